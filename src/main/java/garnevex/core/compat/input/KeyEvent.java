package garnevex.core.compat.input;

/**
 * Bundles key-press arguments (key code, scan code and modifier bits).
 */
public record KeyEvent(int key, int scancode, int modifiers) {
}
