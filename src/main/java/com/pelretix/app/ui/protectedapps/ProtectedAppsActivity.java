/*
 * Lists the installed apps, each with a switch that adds it to the protected set or takes it out.
 * The search field narrows the list by name or package.
 */
package com.pelretix.app.ui.protectedapps;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelretix.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.model.AppInfo;
import app.model.AppRepository;
import app.ui.actions.EditorActionListener;
import app.ui.actions.ListItemAdapter;
import app.ui.actions.SearchTextWatcher;
import app.ui.callbacks.ProtectedAppsCallback;
import data.SettingsRepository;
import listeners.ClickDispatcher;

public final class ProtectedAppsActivity extends AppCompatActivity {

    public String searchQuery = "";
    public SettingsRepository repository;
    public ListItemAdapter adapter;
    public EditText searchEditText;
    public List<AppInfo> allApps = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protected_apps);
        repository = new SettingsRepository(this);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(4, this));
        adapter = new ListItemAdapter(new ProtectedAppsCallback(this));
        adapter.extra = repository.getProtectedApps();
        RecyclerView list = findViewById(R.id.apps_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
        searchEditText.setOnEditorActionListener(new EditorActionListener(this, 1));
        AppRepository apps = new AppRepository(this);
        new Thread(() -> {
            List<AppInfo> loaded = apps.loadApps();
            runOnUiThread(() -> {
                allApps = loaded;
                applyFilter(this);
            });
        }).start();
    }

    public static void applyFilter(ProtectedAppsActivity activity) {
        String query = activity.searchQuery.trim().toLowerCase(Locale.ROOT);
        List<AppInfo> shown = new ArrayList<>();
        for (AppInfo app : activity.allApps) {
            if (query.isEmpty() || app.appName.toLowerCase(Locale.ROOT).contains(query)
                    || app.packageName.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(app);
            }
        }
        activity.adapter.items = shown;
        activity.adapter.notifyDataSetChanged();
    }
}
