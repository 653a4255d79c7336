/* Receives the LayoutSnapshot of each window layout. */
package ui;

import consumers.ValueConsumer;

public interface LayoutListener extends ValueConsumer {
}
