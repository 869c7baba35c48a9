/*
 * Immutable description of an available version: its name, numeric code and source URL, compared
 * and hashed by all three.
 */
package app.battery;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final String versionName;
    public final long versionCode;
    public final String sourceUrl;

    /**
     * Takes the version code first, unlike the field order, so positional calls must pass the long
     * before the two strings.
     */
    public UpdateInfo(long versionCode, String versionName, String sourceUrl) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateInfo)) return false;
        UpdateInfo updateInfo = (UpdateInfo) other;
        // Equal only when name, code and URL all match; two entries with the same code but
        // different URLs count as different updates.
        return Intrinsics.areEqual(this.versionName, updateInfo.versionName)
                && this.versionCode == updateInfo.versionCode
                && Intrinsics.areEqual(this.sourceUrl, updateInfo.sourceUrl);
    }

    public int hashCode() {
        // Hash is (nameHash * 31 + Long.hashCode(code)) * 31 + urlHash; both strings must be
        // non-null here.
        int hash = this.versionName.hashCode() * 31;
        int hash2 = (Long.hashCode(this.versionCode) + hash) * 31;
        return this.sourceUrl.hashCode() + hash2;
    }

    @Override
    public String toString() {
        String versionName = this.versionName;
        long versionCode = this.versionCode;
        String sourceUrl = this.sourceUrl;
        StringBuilder sb = new StringBuilder("UpdateInfo(versionName=");
        sb.append(versionName);
        sb.append(", versionCode=");
        sb.append(versionCode);
        sb.append(", sourceUrl=");
        sb.append(sourceUrl);
        sb.append(")");
        return sb.toString();
    }
}
