/*
 * Provides a Quick Settings tile that shows whether protection is enabled and toggles it on tap.
 * The repository created in onCreate supplies the stored state, onStartListening mirrors it on the
 * tile, and onClick flips it through ServiceController and then refreshes the tile.
 */
package com.pelretix.app.service;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import data.SettingsRepository;

import app.guard.ServiceController;

public final class SecureTileService extends TileService {
    /**
     * Assigned in onCreate, which the service lifecycle runs before any listening or click
     * callback reads it.
     */
    public SettingsRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        this.repository = new SettingsRepository(this);
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = this.getQsTile();
        if (tile != null) {
            boolean enabled = this.repository.isProtectionEnabled();
            // 2 = Tile.STATE_ACTIVE, 1 = Tile.STATE_INACTIVE
            tile.setState(enabled ? 2 : 1);
            tile.updateTile();
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        // The new value is the inverse of the stored setting, not of what the tile currently
        // shows.
        boolean enable = !this.repository.isProtectionEnabled();
        ServiceController.setProtectionEnabled(this, enable);
        Tile tile = this.getQsTile();
        if (tile != null) {
            // The tile is set from the requested value right away and is not read back from the
            // repository.
            tile.setState(enable ? 2 : 1);
        }
        // The tile is looked up again, and updateTile pushes the state set above to the system UI.
        Tile tile2 = this.getQsTile();
        if (tile2 != null) {
            tile2.updateTile();
        }
    }
}
