package fantasy.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.telnetec.fantasy.R;

/** The data-binding runtime stand-in: a generated binding maps its layout's views and rebinds. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingRuntimeTest {

    @Test
    public void bindingMapsTheViewsOfItsLayoutAndRebindsOnceAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.wl_rules_item_lay, null, false);

        WlRulesItemLayBinding binding = new WlRulesItemLayBinding(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.rules_item_title), binding.titleView);
        assertSame(root.findViewById(R.id.rules_item_desc), binding.descriptionView);
        assertSame(root.findViewById(R.id.rules_item_color), binding.colorView);
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.findBinding(binding.titleView));

        // not attached: the rebind waits for the window
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.hasPendingBindings());

        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());

        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
    }
}
