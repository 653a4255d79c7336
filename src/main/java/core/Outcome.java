/* The outcome a finished call hands to its callbacks. */
package core;

public final class Outcome {
}
