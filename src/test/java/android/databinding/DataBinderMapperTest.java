/*
 * Checks under Robolectric, with the app theme, that each layout which the data binding mapper
 * maps back to its own id inflates into a binding whose class is named after the layout.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import world.revl.revl.R;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void everyMapperLayoutInflatesToItsOwnBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        DataBinderMapper mapper = new DataBinderMapper();
        int cases = 0;
        // R.layout holds the ids as public static int fields, so reading each with a null instance
        // gives its id.
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int layoutId = field.getInt(null);
            // A layout is skipped when the mapper gives another id for the tag built from its
            // name.
            if (mapper.getLayoutId("layout/" + name + "_0") != layoutId) {
                continue;
            }
            cases++;
            FrameLayout parent = new FrameLayout(inflater.getContext());
            ViewDataBinding binding;
            try {
                binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            } catch (android.view.InflateException e) {
                // A merge layout can only be inflated into its parent.
                binding = DataBindingUtil.inflate(inflater, layoutId, parent, true);
            }
            assertNotNull(name, binding);
            StringBuilder expected = new StringBuilder();
            // The snake-case name becomes the class name: activity_home gives ActivityHomeBinding.
            for (String part : name.split("_")) {
                expected.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name, expected + "Binding", binding.getClass().getSimpleName());
        }
        // The exact count makes the test fail when the mapper gains or loses a layout.
        assertEquals(209, cases);
    }
}
