/*
 * Adapts lists for two screens, with the mode fixed by the constructor through viewType. Mode 0
 * shows SecurityEvent rows and mode 1 shows AppInfo rows for protected apps. d inflates a row
 * layout and wraps it in LogEntryHolder or ProtectedAppHolder, and c fills that holder from items
 * at the given position. extra changes meaning with the mode: a SimpleDateFormat for log times, or
 * a Set of package names that marks which apps are protected.
 */
package app.ui.actions;


import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.recyclerview.widget.RecyclerView;
import bindings.RowBinding;
import kotlin.Function;
import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.model.AppInfo;
import app.diagnostics.SecurityEvent;
import app.ui.callbacks.ProtectedAppsCallback;
import app.ui.protection.ProtectedAppHolder;
import app.ui.protection.ProtectedAppSwitchListener;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for security logs, 1 for protected apps; every switch below treats any value other than 0
     * as the app mode.
     */
    public final int viewType;
    public final Function<?> host;
    /**
     * Starts as CollectionsKt.emptyList() in both modes; elements must be SecurityEvent in mode 0 and AppInfo in
     * mode 1, or the casts in onBindViewHolder fail.
     */
    public List items;
    /**
     * Read back by cast in onBindViewHolder, so in mode 1 any value stored here must be a Set
     * whose contains is checked against package name strings.
     */
    public Object extra;

    public ListItemAdapter(ProtectedAppsCallback callback) {
        this.viewType = 1;
        this.host = callback;
        this.items = CollectionsKt.emptyList();
        this.extra = java.util.Collections.emptySet();
    }

    public ListItemAdapter(Function1<SecurityEvent, ?> listener) {
        this.viewType = 0;
        this.host = listener;
        this.items = CollectionsKt.emptyList();
        // The pattern gives day, abbreviated month and 24-hour time with seconds, using the
        // default locale as it was at construction.
        this.extra = new SimpleDateFormat("dd MMM, HH:mm:ss", Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                LogEntryHolder logEntryHolder = (LogEntryHolder) viewHolder;
                SecurityEvent securityEvent = (SecurityEvent) this.items.get(position);
                Intrinsics.checkNotNullParameter(securityEvent, "event");
                int warningOrdinal = 1;
                RowBinding binding = logEntryHolder.binding;
                Context context = binding.card.getContext();
                ((TextView) binding.fourth).setText(securityEvent.title);
                String details = securityEvent.details;
                String detailsText = details != null ? details : "";
                TextView detailsView = (TextView) binding.first;
                detailsView.setText(detailsText);
                // The details view is visible (0) only when details is non-null and StringsKt.isBlank
                // returns false for it, and gone (8) otherwise.
                detailsView.setVisibility(details != null && !StringsKt.isBlank(details) ? View.VISIBLE : View.GONE);
                // The time uses this adapter's SimpleDateFormat, with the timestamp read as
                // milliseconds since the epoch by Date.
                ListItemAdapter adapter = logEntryHolder.adapter;
                ((TextView) binding.third).setText(((SimpleDateFormat) adapter.extra).format(new Date(securityEvent.timestamp)));
                // Ordinal 0 is labelled INFO, 1 WARN and 2 ERROR, each with its own color
                // resource.
                int ordinal = securityEvent.severity.ordinal();
                TextView severityView = (TextView) binding.second;
                if (ordinal != 0) {
                    if (ordinal != warningOrdinal) {
                        if (ordinal == 2) {
                            severityView.setText("ERROR");
                            severityView.setTextColor(ContextCompat.getColor(context, 2131034208));
                        }
                    } else {
                        severityView.setText("WARN");
                        severityView.setTextColor(ContextCompat.getColor(context, 2131034907));
                    }
                } else {
                    severityView.setText("INFO");
                    severityView.setTextColor(ContextCompat.getColor(context, 2131034889));
                }
                binding.card.setOnClickListener(new ActionClickListener(adapter, 0, securityEvent));
                break;
            default:
                ProtectedAppHolder appHolder = (ProtectedAppHolder) viewHolder;
                AppInfo appInfo = (AppInfo) this.items.get(position);
                Intrinsics.checkNotNullParameter(appInfo, "item");
                RowBinding appBinding = appHolder.binding;
                ((ImageView) appBinding.first).setImageDrawable(appInfo.icon);
                ((TextView) appBinding.second).setText(appInfo.appName);
                ((TextView) appBinding.third).setText(appInfo.packageName);
                ListItemAdapter appsAdapter = appHolder.adapter;
                // Membership in the extra Set decides both the switch state and the card outline:
                // a protected app gets the first stroke color with width 2, and any other app gets
                // the second with width 1.
                boolean contains = ((Set) appsAdapter.extra).contains(appInfo.packageName);
                SwitchMaterial switchMaterial = (SwitchMaterial) appBinding.fourth;
                // Detach the listener so restoring the state does not report a toggle
                switchMaterial.setOnCheckedChangeListener(null);
                switchMaterial.setChecked(contains);
                // The new listener gets this adapter and the item now bound, so a toggle always
                // refers to this app and not to one the holder showed earlier.
                switchMaterial.setOnCheckedChangeListener(new ProtectedAppSwitchListener(appsAdapter, appInfo));
                MaterialCardView materialCardView = (MaterialCardView) appBinding.card;
                int strokeColor = contains ? 2131034872 : 2131034211;
                Context cardContext = materialCardView.getContext();
                materialCardView.setStrokeColor(ContextCompat.getColor(cardContext, strokeColor));
                materialCardView.setStrokeWidth(contains ? 2 : 1);
                materialCardView.setOnClickListener(v -> switchMaterial.toggle());
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // attachToRoot is false, so the parent supplies only layout parameters and the row
                // is not added to it here.
                View inflated = LayoutInflater.from(viewGroup.getContext()).inflate(2131427383, viewGroup, false);
                // missingId moves to each id just before that id is looked up, so at the first
                // null lookup it names that view; for example, if the details and severity views
                // exist but the time view does not, the exception names the time view's id.
                int missingId = 2131230894;
                TextView detailsView = (TextView) ViewBindings.findChildViewById(inflated, 2131230894);
                if (detailsView != null) {
                    missingId = 2131231194;
                    TextView severityView = (TextView) ViewBindings.findChildViewById(inflated, 2131231194);
                    if (severityView != null) {
                        missingId = 2131231272;
                        TextView timeView = (TextView) ViewBindings.findChildViewById(inflated, 2131231272);
                        if (timeView != null) {
                            missingId = 2131231275;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(inflated, 2131231275);
                            if (titleView != null) {
                                // Views go into RowBinding in the order card, details, severity,
                                // time, title, which onBindViewHolder reads back as fields card,
                                // first, second, third and fourth; swapping arguments would bind
                                // text to the wrong view.
                                return new LogEntryHolder(this, new RowBinding((MaterialCardView) inflated, detailsView, severityView, timeView, titleView));
                            }
                        }
                    }
                }
                String resourceName = inflated.getResources().getResourceName(missingId);
                // Reached only when a lookup returned null; the message carries the resource name
                // from getResourceName.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View appView = LayoutInflater.from(viewGroup.getContext()).inflate(2131427382, viewGroup, false);
                // Uses the same first-missing tracking as the log row, over the icon, name,
                // package and switch views in that order.
                int appMissingId = 2131230809;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(appView, 2131230809);
                if (iconView != null) {
                    appMissingId = 2131230810;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(appView, 2131230810);
                    if (nameView != null) {
                        appMissingId = 2131231124;
                        TextView packageView = (TextView) ViewBindings.findChildViewById(appView, 2131231124);
                        if (packageView != null) {
                            appMissingId = 2131231146;
                            SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(appView, 2131231146);
                            if (switchMaterial != null) {
                                // Fields card to fourth of the binding hold card, icon, name,
                                // package and switch, matching what the app branch of
                                // onBindViewHolder reads.
                                return new ProtectedAppHolder(this, new RowBinding((MaterialCardView) appView, iconView, nameView, packageView, switchMaterial));
                            }
                        }
                    }
                }
                String appResourceName = appView.getResources().getResourceName(appMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(appResourceName));
        }
    }
}
