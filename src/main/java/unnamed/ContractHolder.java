/*
 * Empty generic base class with input type I; it declares no members.
 */
package unnamed;

public abstract class ContractHolder<I> {
}
