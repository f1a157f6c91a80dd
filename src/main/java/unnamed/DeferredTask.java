/*
 * Task whose run passes its owner and target to the static TaskManager.execute, so nothing happens
 * until run is called.
 */
package unnamed;

public final class DeferredTask extends BaseTask {
  public final TaskTarget target;
  public final TaskManager owner;

  public DeferredTask(final TaskManager _owner, final TaskTarget _target) {
    super();
    this.owner = _owner;
    this.target = _target;
  }

  @Override public final void run() throws Exception {
    TaskManager.execute(this.owner, this.target);
  }
}
