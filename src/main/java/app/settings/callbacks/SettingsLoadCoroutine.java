/*
 * Coroutine body that calls a.a_2.j with the settings activity's application context and returns
 * its value as the coroutine's result.
 */
package app.settings.callbacks;

import L1.p_2;

import U1.t_2;

import com.pelretix.app.ui.settings.SettingsActivity;

import y0.q_2;

public final class SettingsLoadCoroutine extends F1.h_2 implements p_2 {
    public final SettingsActivity activity;

    public SettingsLoadCoroutine(SettingsActivity settingsActivity, D1.d_2 d_2Var) {
        super(2, d_2Var);
        this.activity = settingsActivity;
    }

    @Override // L1.p_2
    public final Object b(Object obj, Object obj2) {
        // b builds a fresh instance through f with the given continuation and runs h on it with
        // z1.i.a.
        return ((SettingsLoadCoroutine) f((t_2) obj, (D1.d_2) obj2)).h(z1.i.a);
    }

    @Override
    public final D1.d_2 f(Object obj, D1.d_2 d_2Var) {
        return new SettingsLoadCoroutine(this.activity, d_2Var);
    }

    @Override
    public final Object h(Object obj) {
        q_2.c(obj);
        SettingsActivity settingsActivity = this.activity;
        // The application context is passed to a.a_2.j, not the activity itself.
        android.content.Context applicationContext = settingsActivity.getApplicationContext();
        M1.h_2.d(applicationContext, "getApplicationContext(...)");
        return a.a_2.j(applicationContext);
    }
}
