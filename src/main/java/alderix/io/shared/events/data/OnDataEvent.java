/*
 * Event wrapping a single payload of any type for the bus.
 */
package alderix.io.shared.events.data;

public class OnDataEvent<T> implements OnEvent {
    private T data;

    public OnDataEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

}
