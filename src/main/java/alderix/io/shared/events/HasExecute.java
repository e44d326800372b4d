/*
 * Contract for a cancellable task started with input data.
 */
package alderix.io.shared.events;

public interface HasExecute<Data> {

    void execute(Data data);
    boolean isExecuting();
    void cancel();

}
