package alderix.io.shared.events.data;

/**
 * Base interface for all the events
 */

public interface OnEvent {
}
