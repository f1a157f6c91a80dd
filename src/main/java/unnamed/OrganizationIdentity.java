/*
 * Organization subtype with no state of its own: release does nothing, and toString always reports
 * clsId as null.
 */
package unnamed;

public final class OrganizationIdentity extends CrashReport.Session.App.Organization {
  @Override
  public final boolean equals(Object obj) {
    // The same instance is equal, and an argument that is not an Organization gives false.
    if (obj == this) {
      return true;
    }
    if (obj instanceof CrashReport.Session.App.Organization) {
      ((CrashReport.Session.App.Organization) obj).release();
      throw null;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    throw null;
  }

  @Override
  public final String toString() {
    return "Organization{"
            + "clsId=" + null
            + "}";
  }

  @Override
  public final void release() {
  }

}
