package alderix.io.deploymenttool;

import org.junit.Test;

/**
 * The start command (see README): runs the app under Robolectric against the server stand-in and
 * prints what the launcher's screen shows.
 */
public class Start extends AppTest {
    @Test
    public void start() {
        System.out.print(screenText(launch()));
    }
}
