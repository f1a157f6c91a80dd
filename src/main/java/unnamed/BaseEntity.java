/*
 * Declares a subclass of BaseObject that adds no members of its own.
 */
package unnamed;

public class BaseEntity extends BaseObject
{
}
