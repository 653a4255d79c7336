/* The executor a layout listener is added with. */
package dispatch;

import java.util.concurrent.Executor;

public interface ListenerExecutor extends Executor {
}
