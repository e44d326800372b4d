/*
 * Contract for a startable, stoppable service whose calls report success and which keeps its data.
 */
package alderix.io.shared.events;

public interface HasStartStop<Data> {

    boolean start(Data data);

    boolean stop();

    Data getData();

    boolean hasStarted();

}
