package app.battery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceStatusChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private boolean enabledWith(String services) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services);
        return ServiceStatusChecks.isServiceEnabledInSettings(app);
    }

    @Test
    public void accessibilityEntryIsFoundInAnyFormAndNoOther() {
        assertTrue(enabledWith("com.other/.Reader:com.pelretix.app/.service.SecureAccessibilityService"));
        assertTrue(enabledWith("com.pelretix.app/com.pelretix.app.service.SecureAccessibilityService"));
        assertFalse(enabledWith("com.pelretix.app/com.pelretix.app.service.OtherService"));
        assertFalse(enabledWith(""));
    }
}
