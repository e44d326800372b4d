/*
 * Execute contract that also exposes the data of the current run.
 */
package alderix.io.shared.events;

public interface HasSingleExecute<Data> extends HasExecute<Data> {
    Data getExecutingData();
}
