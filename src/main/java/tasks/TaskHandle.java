/* The context element that stands for a running task. */
package tasks;

import contexts.ContextElement;

public interface TaskHandle extends ContextElement {
}
