/*
 * Shows security log entries in a list that can be filtered by search text and by severity chips,
 * and reloads when a logs-updated broadcast arrives. onCreate inflates the layout, checks that
 * every required child view exists, builds the binding and then wires the toolbar, adapter, chip
 * group and search field to helper classes that are each handed this activity. loadLogs starts a
 * LogsLoader coroutine in the activity's lifecycle scope; it runs once at the end of onCreate. The
 * update receiver is registered in onStart and unregistered in onStop, so broadcasts are only
 * received while the screen is visible.
 */
package com.pelretix.app.ui.logs;

import app.ui.actions.EditorActionListener;
import app.ui.actions.ListItemAdapter;
import app.ui.actions.LogsLoader;
import app.ui.actions.SearchTextWatcher;
import app.ui.actions.SecurityLogsListener;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.LogsBinding;

import callbacks.ItemClickHandler;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelretix.app.R;

import app.diagnostics.SecurityLogDatabase;
import app.diagnostics.Severity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listeners.ClickDispatcher;

import receivers.UpdateReceiver;

import tasks.DeferredRunnable;

public final class SecurityLogsActivity extends AppCompatActivity {
    /**
     * Starts as an empty string; levelFilter is left null when the activity is constructed.
     */
    public String searchQuery = "";
    public Severity levelFilter;
    public SecurityLogDatabase store;
    public LogsBinding binding;
    public ListItemAdapter adapter;
    /**
     * A single instance is created with the activity and reused, because unregisterReceiver needs
     * the same object that was registered.
     */
    public final UpdateReceiver updateReceiver = new UpdateReceiver(3, this);

    public final void loadLogs() {
        // Uses the lifecycle scope, so the launched coroutine is cancelled when the activity is
        // destroyed. Each call launches another coroutine.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LogsLoader.INSTANCE.load(this, continuation));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attach false; the result becomes the content view only after
        // every lookup below succeeds.
        View view = this.getLayoutInflater().inflate(2131427360, null, false);
        // Every child view of the layout is required; the last id checked is reported if one is missing
        int missingId = 2131230928;
        TextView countText = ViewBindings.findChildViewById(view, 2131230928);
        if (countText != null) {
            missingId = 2131230940;
            if ((Chip) ViewBindings.findChildViewById(view, 2131230940) != null) {
                missingId = 2131230941;
                if ((Chip) ViewBindings.findChildViewById(view, 2131230941) != null) {
                    missingId = 2131230942;
                    if ((Chip) ViewBindings.findChildViewById(view, 2131230942) != null) {
                        missingId = 2131230943;
                        if ((Chip) ViewBindings.findChildViewById(view, 2131230943) != null) {
                            missingId = 2131231008;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131231008);
                            if (recyclerView != null) {
                                missingId = 2131231086;
                                LinearLayout emptyStateLayout = ViewBindings.findChildViewById(view, 2131231086);
                                if (emptyStateLayout != null) {
                                    missingId = 2131231172;
                                    EditText searchEditText = ViewBindings.findChildViewById(view, 2131231172);
                                    if (searchEditText != null) {
                                        missingId = 2131231195;
                                        ChipGroup chipGroup = ViewBindings.findChildViewById(view, 2131231195);
                                        if (chipGroup != null) {
                                            missingId = 2131231279;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, 2131231279);
                                            if (toolbar != null) {
                                                missingId = 2131231281;
                                                TextView toolbarTitle = ViewBindings.findChildViewById(view, 2131231281);
                                                if (toolbarTitle != null) {
                                                    missingId = 2131231312;
                                                    TextView totalText = ViewBindings.findChildViewById(view, 2131231312);
                                                    if (totalText != null) {
                                                        // The layout root must be a LinearLayout, or this
                                                        // cast throws a ClassCastException.
                                                        LinearLayout root = (LinearLayout) view;
                                                        this.binding = new LogsBinding(root, countText, recyclerView, emptyStateLayout, searchEditText, chipGroup,
                                                                toolbar, toolbarTitle, totalText);
                                                        // The content view is set before any listener is
                                                        // attached.
                                                        this.setContentView(root);
                                                        Context applicationContext = this.getApplicationContext();
                                                        // The store is built from the application context
                                                        // rather than the activity.
                                                        this.store = new SecurityLogDatabase(applicationContext);
                                                        this.binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(4, this));
                                                        // The runnable is posted to the toolbar's message
                                                        // queue, so it runs after the current onCreate pass
                                                        // instead of during it.
                                                        this.binding.toolbar.post(new DeferredRunnable(14, this));
                                                        // The menu is inflated before the item listener is
                                                        // set, so every item already exists when clicks can
                                                        // arrive.
                                                        this.binding.toolbar.inflateMenu(R.menu.menu_logs);
                                                        this.binding.toolbar.setOnMenuItemClickListener(new SecurityLogsListener(this));
                                                        this.adapter = new ListItemAdapter(new ItemClickHandler(5, this));
                                                        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                                        this.binding.recyclerView.setAdapter(this.adapter);
                                                        // A separate SecurityLogsListener instance from the
                                                        // one on the toolbar menu receives chip selection
                                                        // changes.
                                                        this.binding.chipGroup.setOnCheckedStateChangeListener(new SecurityLogsListener(this));
                                                        EditText searchField = this.binding.searchEditText;
                                                        // Typing is watched through the text watcher, while
                                                        // the IME action key is handled separately by the
                                                        // editor action listener on the next line.
                                                        searchField.addTextChangedListener(new SearchTextWatcher(this, 0));
                                                        this.binding.searchEditText.setOnEditorActionListener(new EditorActionListener(this, 0));
                                                        // Runs last, after the adapter is attached, so
                                                        // loaded entries have a list to go into.
                                                        this.loadLogs();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. missingId then holds the id just checked, so if
        // the RecyclerView is missing, for example, the message names 2131231008's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.pelretix.app.action.SECURITY_LOGS_UPDATED");
        // The not-exported flag exists only from API 33 on. Earlier versions register with the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            // 4 = Context.RECEIVER_NOT_EXPORTED
            this.registerReceiver(this.updateReceiver, filter, 4);
        } else {
            this.registerReceiver(this.updateReceiver, filter);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Unregistering a receiver that is not registered throws, so that case is caught here
            // and the stop goes on.
            this.unregisterReceiver(this.updateReceiver);
        } catch (Throwable ignored) {
            // the receiver may not be registered
        }

    }
}
