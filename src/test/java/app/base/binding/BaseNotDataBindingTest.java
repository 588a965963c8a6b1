package app.base.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.live.module.base.binding.BaseNotDataBinding;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseNotDataBindingTest {

    @Test
    public void theNoDataPlaceholderShowsOnlyWhileTheFlagIsTrue() {
        BaseNotDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), CommonIds.base_not_data, null, false);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.getRoot().getVisibility());

        binding.setLoading(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.getRoot().getVisibility());

        binding.setLoading(null);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.getRoot().getVisibility());
    }
}
