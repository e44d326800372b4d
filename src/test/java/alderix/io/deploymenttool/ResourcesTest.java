/*
 * Lists every file under src/main/res/layout and src/main/res/drawable, turns each file name into
 * a resource id, and checks that each drawable loads and each layout inflates under the app theme.
 * It runs on a plain Application, so MainApplication and its graph are not started.
 */
package alderix.io.deploymenttool;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /**
     * Every layout and drawable in src/main/res loads. activity_deploy is left out: its fragments
     * inject the deploy screen's graph, so only DeployActivity itself can inflate it.
     */
    @Test
    public void everyLayoutInflatesAndEveryDrawableLoads() {
        // The theme wrapper lets theme attributes used by layouts resolve to AppTheme's values.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(context);
        for (String type : new String[]{"layout", "drawable"}) {
            for (String file : new File("src/main/res/" + type).list()) {
                // The name is the text before the first dot, so "frame.9.png" gives "frame", which
                // is the resource name Android uses.
                String name = file.substring(0, file.indexOf('.'));
                int id = context.getResources().getIdentifier(name, type, context.getPackageName());
                if (type.equals("drawable")) {
                    assertNotNull(name, ContextCompat.getDrawable(context, id));
                } else if (!name.equals("activity_deploy")) {
                    // With attachToRoot false, the parent only supplies layout params, and each
                    // view stays out of it.
                    assertNotNull(name, LayoutInflater.from(context).inflate(id, parent, false));
                }
            }
        }
    }
}
