/*
 * Builds the settings screen. onCreate inflates the layout, checks that every required view
 * exists, fills the switches and sliders from stored preferences, and attaches listeners only
 * after that, so the starting values never reach them. onResume brings the watermark switch back
 * in line with the overlay permission, refreshes the permission status area, and starts a
 * lifecycle-scoped coroutine that loads service status. Shizuku listeners are added in onStart and
 * removed in onStop. showAdbDialog builds the grant dialog and keeps its binding in a field, which
 * updateAdbDialogForStatus and showDialogError update later.
 */
package com.pelretix.app.ui.settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.pelretix.app.R;

import app.ui.actions.ActionClickListener;
import app.settings.callbacks.DialogOptionListener;
import app.settings.callbacks.SettingsClickListener;
import app.settings.callbacks.SettingsDismissListener;
import app.settings.callbacks.SettingsToggleListener;
import app.settings.callbacks.ShizukuBinderDeadListener;
import app.settings.callbacks.ShizukuBinderReceivedListener;
import app.settings.callbacks.ShizukuPermissionListener;
import app.settings.callbacks.SliderValueListener;
import app.settings.callbacks.StatusLoadTask;
import data.SettingsRepository;
import databinding.AdbDialogBinding;
import databinding.SettingsBinding;
import tasks.DeferredRunnable;
import app.guard.PermissionState;
import app.guard.ShizukuSetup;
import util.MiscUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import rikka.shizuku.Shizuku;

/**
 * 设置界面。
 */
public final class SettingsActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after every required view is found. The methods below dereference
     * it without null checks, so none of them may run before onCreate.
     */
    public SettingsBinding binding;
    /**
     * Stays null until showAdbDialog first runs. While it is null, updateAdbDialogForStatus and
     * showDialogError return without doing anything.
     */
    public AdbDialogBinding adbDialogBinding;
    /**
     * Created in onCreate from the application context. Its prefs are read and written directly
     * under keys such as watermark_enabled, watermark_opacity, alert_debounce_seconds and
     * auto_reenable_accessibility.
     */
    public SettingsRepository repository;
    /**
     * Holds the dialog that showAdbDialog built last, so that the next call can dismiss it before
     * it builds a new one.
     */
    public AlertDialog adbDialog;

    /** 以代码设置开关时为 true，供开关回调忽略这次变化。 */
    public boolean ignoreAccessibilityToggle;
    /**
     * Plays the same role for the watermark switch and is raised only inside setWatermarkToggle.
     */
    public boolean ignoreWatermarkToggle;

    /** 从覆盖权限设置页返回后，按权限结果更新水印开关。 */
    public boolean overlayResultPending;

    public boolean grantInProgress;

    /**
     * The three Shizuku listeners are kept in final fields so that onStop removes exactly the
     * instances that onStart added.
     */
    public final ShizukuPermissionListener permissionResultListener = new ShizukuPermissionListener(this);
    public final ShizukuBinderReceivedListener binderReceivedListener = new ShizukuBinderReceivedListener(this);
    public final ShizukuBinderDeadListener binderDeadListener = new ShizukuBinderDeadListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The whole body runs inside a try. Checked exceptions, such as the NameNotFoundException
        // that getPackageInfo declares, therefore pass through rethrow unchanged, with no throws
        // clause needed.
        try {
            super.onCreate(savedInstanceState);
            View root = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
            int id;
            // Each lookup breaks out of the inner block as soon as a view is missing, and id still
            // holds the ID that failed. The success path leaves through the outer label and skips
            // the throw.
            bind: {
                missing: {
                    id = R.id.alert_debounce_slider;
                    Slider alertDebounceSlider = (Slider) MiscUtils.findChildViewById(root, id);
                    if (alertDebounceSlider == null) break missing;
                    id = R.id.alert_debounce_value;
                    TextView alertDebounceValue = (TextView) MiscUtils.findChildViewById(root, id);
                    if (alertDebounceValue == null) break missing;
                    id = R.id.auto_reenable_description;
                    // This view must exist, but it is not passed to the binding.
                    if ((TextView) MiscUtils.findChildViewById(root, id) == null) break missing;
                    id = R.id.status_value;
                    TextView statusValue = (TextView) MiscUtils.findChildViewById(root, id);
                    if (statusValue == null) break missing;
                    id = R.id.grant_button;
                    MaterialButton grantButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (grantButton == null) break missing;
                    id = R.id.auto_reenable_toggle;
                    SwitchMaterial autoReenableToggle = (SwitchMaterial) MiscUtils.findChildViewById(root, id);
                    if (autoReenableToggle == null) break missing;
                    id = R.id.privacy_policy;
                    MaterialButton privacyPolicy = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (privacyPolicy == null) break missing;
                    id = R.id.disclaimer;
                    MaterialButton disclaimer = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (disclaimer == null) break missing;
                    id = R.id.overlay_warning;
                    MaterialButton overlayWarning = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (overlayWarning == null) break missing;
                    id = R.id.info_button;
                    MaterialCardView infoButton = (MaterialCardView) MiscUtils.findChildViewById(root, id);
                    if (infoButton == null) break missing;
                    id = R.id.current_language;
                    TextView currentLanguage = (TextView) MiscUtils.findChildViewById(root, id);
                    if (currentLanguage == null) break missing;
                    id = R.id.refresh_status_button;
                    MaterialButton refreshStatusButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (refreshStatusButton == null) break missing;
                    id = R.id.opacity_slider;
                    Slider opacitySlider = (Slider) MiscUtils.findChildViewById(root, id);
                    if (opacitySlider == null) break missing;
                    id = R.id.opacity_value;
                    TextView opacityValue = (TextView) MiscUtils.findChildViewById(root, id);
                    if (opacityValue == null) break missing;
                    id = R.id.overlay_status_row;
                    LinearLayout overlayStatusRow = (LinearLayout) MiscUtils.findChildViewById(root, id);
                    if (overlayStatusRow == null) break missing;
                    id = R.id.overlay_status;
                    TextView overlayStatus = (TextView) MiscUtils.findChildViewById(root, id);
                    if (overlayStatus == null) break missing;
                    id = R.id.language_row;
                    MaterialCardView languageRow = (MaterialCardView) MiscUtils.findChildViewById(root, id);
                    if (languageRow == null) break missing;
                    id = R.id.open_accessibility_settings;
                    MaterialButton openAccessibilitySettings = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (openAccessibilitySettings == null) break missing;
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) MiscUtils.findChildViewById(root, id);
                    if (toolbar == null) break missing;
                    id = R.id.github;
                    MaterialButton github = (MaterialButton) MiscUtils.findChildViewById(root, id);
                    if (github == null) break missing;
                    id = R.id.service_status_value;
                    TextView serviceStatusValue = (TextView) MiscUtils.findChildViewById(root, id);
                    if (serviceStatusValue == null) break missing;
                    id = R.id.tv_version;
                    TextView tvVersion = (TextView) MiscUtils.findChildViewById(root, id);
                    if (tvVersion == null) break missing;
                    id = R.id.watermark_toggle;
                    SwitchMaterial watermarkToggle = (SwitchMaterial) MiscUtils.findChildViewById(root, id);
                    if (watermarkToggle == null) break missing;

                    // Built only when all lookups succeed, and the root is cast to
                    // NestedScrollView, so the layout's root must be that type.
                    binding = new SettingsBinding((NestedScrollView) root, alertDebounceSlider, alertDebounceValue,
                            statusValue, grantButton, autoReenableToggle, privacyPolicy, disclaimer,
                            overlayWarning, infoButton, currentLanguage, refreshStatusButton, opacitySlider,
                            opacityValue, overlayStatusRow, overlayStatus, languageRow,
                            openAccessibilitySettings, toolbar, github, serviceStatusValue, tvVersion,
                            watermarkToggle);
                    break bind;
                }
                // Example: if opacity_slider is absent, id is still R.id.opacity_slider, and the
                // message names that resource.
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
            setContentView(root);

            Context context = getApplicationContext();
            repository = new SettingsRepository(context);

            binding.toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 4));
            // post queues the runnable on the UI thread, so it runs after onCreate returns rather
            // than during inflation.
            binding.toolbar.post(new DeferredRunnable(17, this));
            binding.toolbar.setSubtitle(getString(R.string.app_subtitle));

            // 水印
            setWatermarkToggle(repository.isWatermarkEnabled());
            // Falls back to 45 when no opacity has been saved. The label is formatted from the
            // same number, so the slider and its text agree.
            int initialOpacity = repository.prefs.getInt("watermark_opacity", 45);
            binding.opacitySlider.setValue(initialOpacity);
            binding.opacityValue.setText(getString(R.string.settings_opacity_value, initialOpacity));
            // Runs after the switch is set, so the overlay row matches the stored watermark state
            // from the first frame.
            updateOverlayStatus();

            // 辅助功能
            refreshAccessibilityState();

            // 版本
            PackageInfo packageInfo;
            // On API 33 and later the query flags come from PackageFlags. Older versions pass 0.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), android.content.pm.PackageManager.PackageInfoFlags.of(0));
            } else {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            }
            // A null versionName becomes an empty string. On API 28 and later the long version
            // code is narrowed to int for the format argument.
            String versionString = getString(R.string.settings_version,
                    packageInfo.versionName != null ? packageInfo.versionName : "",
                    Build.VERSION.SDK_INT >= 28 ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode);
            binding.tvVersion.setText(versionString);

            // 应用内语言：按第一个每应用区域设置显示标签;列表为空时显示默认标签。
            LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
            // Stays empty when the per-app locale list is empty or its first entry yields no tag.
            // The switch below maps that case to the default label.
            String localeTag = "";
            if (!appLocales.isEmpty()) {
                Locale firstLocale = appLocales.get(0);
                String tag = firstLocale != null ? firstLocale.toLanguageTag() : null;
                if (tag != null) {
                    localeTag = tag;
                }
            }
            // Matching is exact. A first locale of zh-CN picks the zh_cn label, while a tag such
            // as zh-Hans-CN or en-US falls to the default label.
            int languageLabelRes = switch (localeTag) {
                case "en" -> R.string.settings_language_value_en;
                case "zh-CN" -> R.string.settings_language_value_zh_cn;
                case "ja" -> R.string.settings_language_value_ja;
                case "es" -> R.string.settings_language_value_es;
                case "fr" -> R.string.settings_language_value_fr;
                default -> R.string.settings_language_value_default;
            };
            binding.currentLanguage.setText(languageLabelRes);

            // 监听器
            binding.languageRow.setOnClickListener(new SettingsClickListener(this, 11));

            binding.infoButton.setOnClickListener(new SettingsClickListener(this, 0));

            // The toggles and sliders get their listeners only here, after their starting values
            // were set above. setWatermarkToggle, setValue and setAccessibilityToggle in this
            // method therefore never call into them.
            binding.watermarkToggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));

            binding.opacitySlider.addOnChangeListener(new SliderValueListener(this, 0));

            binding.overlayWarning.setOnClickListener(new SettingsClickListener(this, 12));

            // 警报去抖滑块
            binding.alertDebounceSlider.addOnChangeListener(new SliderValueListener(this, 1));

            binding.autoReenableToggle.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));

            binding.grantButton.setOnClickListener(new SettingsClickListener(this, 1));
            binding.refreshStatusButton.setOnClickListener(new SettingsClickListener(this, 2));
            binding.openAccessibilitySettings.setOnClickListener(new SettingsClickListener(this, 3));

            binding.disclaimer.setOnClickListener(new SettingsClickListener(this, 5));
            binding.privacyPolicy.setOnClickListener(new SettingsClickListener(this, 9));

            binding.github.setOnClickListener(new SettingsClickListener(this, 10));
        } catch (Throwable t) {
            // rethrow is typed as returning RuntimeException so the compiler accepts the throw. It
            // never returns, because it throws the original Throwable itself.
            throw rethrow(t);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read once and used by every branch below, so a single resume acts on one permission
        // snapshot.
        boolean overlayGranted = Settings.canDrawOverlays(this);
        // Example: the user returns from the overlay settings page having granted access, so
        // watermark_enabled is stored as true and the switch is checked. If access was denied,
        // both become false.
        if (overlayResultPending) {
            overlayResultPending = false;
            // SharedPreferences.apply updates the in-memory value at once and writes to disk in
            // the background.
            repository.prefs.edit().putBoolean("watermark_enabled", overlayGranted).apply();
            setWatermarkToggle(overlayGranted);
        } else if (!overlayGranted && repository.isWatermarkEnabled()) {
            // 覆盖权限已被撤销：关闭水印。
            repository.prefs.edit().putBoolean("watermark_enabled", false).apply();
            setWatermarkToggle(false);
        } else {
            setWatermarkToggle(repository.isWatermarkEnabled());
        }
        // The overlay row, the accessibility area and the dialog are refreshed after the switch is
        // synced, because permissions may have changed while the activity was in the background.
        updateOverlayStatus();
        refreshAccessibilityState();
        updateAdbDialogForStatus();

        // 在生命周期作用域内异步加载状态。
        binding.serviceStatusValue.setText(getString(R.string.settings_status_loading));
        // The loading text is set before the launch, so the row shows it while the task runs.
        // lifecycleScope cancels the coroutine when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new StatusLoadTask(SettingsActivity.this, null));
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // The sticky variant calls the listener right away if the Shizuku binder has already
            // been received, not only on later arrivals.
            Shizuku.addRequestPermissionResultListener(permissionResultListener);
            Shizuku.addBinderReceivedListenerSticky(binderReceivedListener);
            Shizuku.addBinderDeadListener(binderDeadListener);
        } catch (Throwable e) {
            // The failure value is created and discarded, so an error while registering is
            // swallowed and onStart still completes.
            ResultKt.createFailure(e);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Removes the same field instances that were registered, so the listeners receive
            // callbacks only between onStart and onStop.
            Shizuku.removeRequestPermissionResultListener(permissionResultListener);
            Shizuku.removeBinderReceivedListener(binderReceivedListener);
            Shizuku.removeBinderDeadListener(binderDeadListener);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    /** 按当前权限状态刷新授权对话框。 */
    public final void updateAdbDialogForStatus() {
        // Nothing happens until showAdbDialog has created the dialog binding.
        AdbDialogBinding b = adbDialogBinding;
        if (b == null) return;
        // Each state shows a different set of dialog rows. Only GRANTED shows the granted actions
        // and hint, and NO_PERMISSION is the only state that shows an enabled grant button.
        PermissionState state = ShizukuSetup.checkPermission(this);
        switch (state) {
            // Only this state touches errorText and shizukuHint: it shows the no-Shizuku message
            // in errorText and hides every other status row.
            case NO_SHIZUKU -> {
                b.shizukuHint.setVisibility(View.GONE);
                b.errorText.setVisibility(View.VISIBLE);
                b.errorText.setText(getString(R.string.settings_status_no_shizuku));
                b.errorText.setTextColor(ContextCompat.getColor(this, R.color.terminal_error));
                b.statusText.setVisibility(View.GONE);
                b.grantButton.setVisibility(View.GONE);
                b.alreadyGrantedHint.setVisibility(View.GONE);
                b.grantedActions.setVisibility(View.GONE);
                b.grantedHint.setVisibility(View.GONE);
            }
            // errorText and shizukuHint are left as they were, so an error set by showDialogError
            // stays visible after this refresh.
            case NO_PERMISSION -> {
                b.grantButton.setVisibility(View.VISIBLE);
                b.grantButton.setEnabled(true);
                b.grantButton.setText(getString(R.string.grant));
                b.statusText.setVisibility(View.GONE);
                b.alreadyGrantedHint.setVisibility(View.GONE);
                b.grantedActions.setVisibility(View.GONE);
                b.grantedHint.setVisibility(View.GONE);
            }
            // Shows the status text and the already-granted hint, and hides the grant button and
            // the granted actions.
            case PERMISSION_ACTIVE -> {
                b.statusText.setVisibility(View.VISIBLE);
                b.statusText.setText(getString(R.string.dialog_status_permission_already_granted));
                b.grantButton.setVisibility(View.GONE);
                b.alreadyGrantedHint.setVisibility(View.VISIBLE);
                b.grantedActions.setVisibility(View.GONE);
                b.grantedHint.setVisibility(View.GONE);
            }
            case GRANTED -> {
                b.statusText.setVisibility(View.VISIBLE);
                b.statusText.setText(getString(R.string.dialog_status_permission_active));
                b.grantButton.setVisibility(View.GONE);
                b.alreadyGrantedHint.setVisibility(View.GONE);
                b.grantedActions.setVisibility(View.VISIBLE);
                b.grantedHint.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showDialogError(String msg) {
        // Does nothing when no dialog has been built.
        AdbDialogBinding b = adbDialogBinding;
        if (b == null) return;
        b.errorText.setVisibility(View.VISIBLE);
        b.errorText.setText(msg);
        b.errorText.setTextColor(ContextCompat.getColor(this, R.color.terminal_error));
        // adbSection is hidden only while the Shizuku step is showing, so the Shizuku hint appears
        // alongside errors in that step and stays hidden in the ADB step.
        if (b.adbSection.getVisibility() != View.VISIBLE) {
            b.shizukuHint.setVisibility(View.VISIBLE);
        } else {
            b.shizukuHint.setVisibility(View.GONE);
        }
        // Puts the grant button back to enabled with its default label, so the user can try again
        // after the error.
        b.grantButton.setEnabled(true);
        b.grantButton.setText(getString(R.string.grant));
    }

    /** 显示授权对话框（ADB 命令与 Shizuku 两个步骤）。 */
    public final void showAdbDialog() {
        // Dismisses the previous dialog first, so repeated calls never leave two grant dialogs
        // stacked.
        AlertDialog existing = adbDialog;
        if (existing != null) existing.dismiss();

        View root = getLayoutInflater().inflate(R.layout.dialog_adb, null, false);
        int id;
        // Uses the same missing-view pattern as onCreate. step1Button and step2Button must exist,
        // though only their IDs are used later.
        missing: {
            id = R.id.adb_command_text;
            TextView adbCommandText = (TextView) MiscUtils.findChildViewById(root, id);
            if (adbCommandText == null) break missing;
            id = R.id.adb_layout;
            LinearLayout adbLayout = (LinearLayout) MiscUtils.findChildViewById(root, id);
            if (adbLayout == null) break missing;
            id = R.id.step1Button;
            if ((MaterialButton) MiscUtils.findChildViewById(root, id) == null) break missing;
            id = R.id.close_button;
            MaterialButton closeButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (closeButton == null) break missing;
            id = R.id.copy_button;
            MaterialButton copyButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (copyButton == null) break missing;
            id = R.id.open_settings_button;
            MaterialButton openSettingsButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (openSettingsButton == null) break missing;
            id = R.id.start_guard_button;
            MaterialButton startGuardButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (startGuardButton == null) break missing;
            id = R.id.expand_button;
            MaterialButton expandButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (expandButton == null) break missing;
            id = R.id.shizuku_grant_button;
            MaterialButton shizukuGrantButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (shizukuGrantButton == null) break missing;
            id = R.id.step_toggle_group;
            MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) MiscUtils.findChildViewById(root, id);
            if (toggleGroup == null) break missing;
            id = R.id.install_shizuku_button;
            MaterialButton installShizukuButton = (MaterialButton) MiscUtils.findChildViewById(root, id);
            if (installShizukuButton == null) break missing;
            id = R.id.shizuku_hint_text;
            TextView shizukuHintText = (TextView) MiscUtils.findChildViewById(root, id);
            if (shizukuHintText == null) break missing;
            id = R.id.shizuku_layout;
            LinearLayout shizukuLayout = (LinearLayout) MiscUtils.findChildViewById(root, id);
            if (shizukuLayout == null) break missing;
            id = R.id.shizuku_status_text;
            TextView shizukuStatusText = (TextView) MiscUtils.findChildViewById(root, id);
            if (shizukuStatusText == null) break missing;
            id = R.id.step2Button;
            if ((MaterialButton) MiscUtils.findChildViewById(root, id) == null) break missing;

            // The dialog layout's root must be a NestedScrollView, or this cast throws.
            NestedScrollView scrollRoot = (NestedScrollView) root;
            AdbDialogBinding adbBinding = new AdbDialogBinding(scrollRoot, adbCommandText, adbLayout, closeButton,
                    copyButton, openSettingsButton, startGuardButton, expandButton, shizukuGrantButton,
                    toggleGroup, installShizukuButton, shizukuHintText, shizukuLayout, shizukuStatusText);
            adbDialogBinding = adbBinding;

            List<String> shizukuPackages = ShizukuSetup.SHIZUKU_PACKAGES;
            // The package name is trimmed and spliced in. For a package com.example.app the text
            // reads adb shell pm grant com.example.app android.permission.WRITE_SECURE_SETTINGS,
            // and the copy button receives the same string.
            String adbCommand = "adb shell pm grant " + StringsKt.trim(getPackageName()).toString() + " android.permission.WRITE_SECURE_SETTINGS";
            adbCommandText.setText(adbCommand);

            // 默认选中第一步。
            toggleGroup.check(R.id.step1Button);
            // The first step is checked and its visibility applied before the toggle listener is
            // added, so this initial selection does not reach DialogOptionListener.
            updateDialogStepVisibility(adbBinding, true);

            toggleGroup.addOnButtonCheckedListener(new DialogOptionListener(this, adbBinding));

            copyButton.setOnClickListener(new ActionClickListener(this, 1, adbCommand));
            expandButton.setOnClickListener(v -> adbCommandText.setMaxLines(adbCommandText.getMaxLines() == 1 ? Integer.MAX_VALUE : 1));
            shizukuGrantButton.setOnClickListener(new ActionClickListener(this, 2, adbBinding));

            installShizukuButton.setOnClickListener(new SettingsClickListener(this, 6));
            openSettingsButton.setOnClickListener(new SettingsClickListener(this, 7));
            startGuardButton.setOnClickListener(new SettingsClickListener(this, 8));

            // The dialog is created before the close button is wired, because that listener needs
            // the dialog instance.
            AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                    .setView(scrollRoot)
                    .create();
            closeButton.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(new SettingsDismissListener(this));
            // Stored so that the next showAdbDialog call can dismiss this dialog.
            this.adbDialog = dialog;

            // 第一次打开时应用初始授权状态。
            updateAdbDialogForStatus();
            // The permission state is applied before show, so the first frame already shows the
            // right rows.
            dialog.show();
            return;
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** 去抖滑块文字：0 与大于 0 的秒数使用不同的字符串。 */
    public final void setAlertDebounceText(int seconds) {
        // Example: 0 picks the zero string, and 5 formats the other string with 5.
        String text = seconds == 0
                ? getString(R.string.settings_alert_debounce_value_zero)
                : getString(R.string.settings_alert_debounce_value, seconds);
        binding.alertDebounceValue.setText(text);
    }

    public final void updateOverlayStatus() {
        boolean watermarkOn = repository.isWatermarkEnabled();

        // 仅在水印开启时显示覆盖权限状态行。
        binding.overlayStatusRow.setVisibility(watermarkOn ? View.VISIBLE : View.GONE);
        // When the watermark is off, the method returns here. The overlay status text and
        // overlayWarning keep their previous text, color and visibility.
        if (!watermarkOn) return;

        // Granted shows the granted text in the success color and hides the warning button. Denied
        // shows the denied text in the warning color and shows the warning button.
        boolean granted = Settings.canDrawOverlays(this);
        binding.overlayStatus.setText(granted
                ? getString(R.string.settings_overlay_granted)
                : getString(R.string.settings_overlay_denied));
        int colorTint = ContextCompat.getColor(this,
                granted ? R.color.success : R.color.warning);
        binding.overlayStatus.setTextColor(colorTint);
        binding.overlayWarning.setVisibility(granted ? View.GONE : View.VISIBLE);
    }

    /**
     * 刷新去抖滑块与辅助功能权限状态区域。
     */
    public final void refreshAccessibilityState() {
        // 去抖滑块（持久化偏好，限制在 0-30）。
        int debounce = MiscUtils.clamp(repository.prefs.getInt("alert_debounce_seconds", 5), 0, 30);
        // A stored 45 shows as 30, a stored -3 shows as 0, and a missing value shows as 5. The
        // slider and its label use the same clamped number.
        binding.alertDebounceSlider.setValue(debounce);
        setAlertDebounceText(debounce);

        // Only GRANTED enables the auto re-enable switch. In any other state the switch is
        // disabled and unchecked, but the stored preference is not rewritten, so it is checked
        // again once GRANTED returns.
        PermissionState state = ShizukuSetup.checkPermission(this);
        boolean permissionGranted = state == PermissionState.GRANTED;
        binding.autoReenableToggle.setEnabled(permissionGranted);
        setAccessibilityToggle(permissionGranted
                && repository.prefs.getBoolean("auto_reenable_accessibility", false));

        // The grant button shows in every state except GRANTED, including PERMISSION_ACTIVE.
        binding.grantButton.setVisibility(permissionGranted ? View.GONE : View.VISIBLE);

        // A switch expression over the enum must cover every constant to compile, so a new
        // PermissionState value forces a change here.
        int statusRes = switch (state) {
            case NO_SHIZUKU -> R.string.settings_status_no_shizuku;
            case NO_PERMISSION -> R.string.settings_status_not_authorized;
            case PERMISSION_ACTIVE -> R.string.settings_status_permission_already_granted;
            case GRANTED -> R.string.settings_status_permission_active;
        };
        binding.statusValue.setText(getString(statusRes));
        // Example: PERMISSION_ACTIVE gets its own status text but the error color, because only
        // GRANTED counts as granted here.
        int statusColor = permissionGranted ? R.color.success : R.color.error;
        binding.statusValue.setTextColor(ContextCompat.getColor(this, statusColor));
    }

    // ==================== 覆盖权限与开关 ====================

    public final void requestOverlayPermission() {
        // Opens the system overlay permission page for this package through a package: URI. This
        // method does not set overlayResultPending, which onResume checks to apply the result.
        startActivity(new android.content.Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
    }

    /**
     * Returns early when the switch already shows the value. Otherwise the flag brackets
     * setChecked, which calls the change listener synchronously, and finally clears the flag even
     * if the listener throws.
     */
    public final void setWatermarkToggle(boolean checked) {
        if (binding.watermarkToggle.isChecked() == checked) return;
        ignoreWatermarkToggle = true;
        try {
            binding.watermarkToggle.setChecked(checked);
        } finally {
            ignoreWatermarkToggle = false;
        }
    }

    /**
     * Changes only the switch, never the stored preference. Like setWatermarkToggle, it raises its
     * ignore flag around setChecked and clears it in finally.
     */
    public final void setAccessibilityToggle(boolean enabled) {
        if (binding.autoReenableToggle.isChecked() == enabled) return;
        ignoreAccessibilityToggle = true;
        try {
            binding.autoReenableToggle.setChecked(enabled);
        } finally {
            ignoreAccessibilityToggle = false;
        }
    }

    /** 不经声明地重新抛出任意异常（包括受检异常）。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // as it is.
        throw (T) th;
    }

    /** 切换对话框的两个步骤;显示第一步时同时隐藏提示。 */
    public static void updateDialogStepVisibility(AdbDialogBinding b, boolean showStep1) {
        // Exactly one of the two sections is visible. Showing step 1 also hides the Shizuku hint,
        // while showing step 2 leaves the hint as it was.
        b.adbSection.setVisibility(showStep1 ? View.VISIBLE : View.GONE);
        b.shizukuSection.setVisibility(showStep1 ? View.GONE : View.VISIBLE);
        if (showStep1) {
            b.shizukuHint.setVisibility(View.GONE);
        }
    }
}
