/* An element of a task's context. */
package contexts;

public interface ContextElement {
}
