package app.model;

import kotlin.jvm.internal.Intrinsics;

/** Güncelleme sürüm bilgisi. */
public final class UpdateInfo {
    public final String versionName;
    public final long versionCode;
    public final String sourceUrl;

    /**
     * versionCode comes first in the parameters, although versionName is the first field, so
     * positional callers must follow this order.
     */
    public UpdateInfo(long versionCode, String versionName, String sourceUrl) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.sourceUrl = sourceUrl;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo other = (UpdateInfo) o;
        if (!Intrinsics.areEqual(this.versionName, other.versionName)) {
            return false;
        }
        if (this.versionCode != other.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceUrl, other.sourceUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same three fields that equals compares, with multiplier 31, in the order
     * versionName, versionCode, sourceUrl. Long.hashCode folds the high and low 32 bits of
     * versionCode.
     */
    public final int hashCode() {
        int hashCode = this.versionName.hashCode() * 31;
        int hashCode2 = (Long.hashCode(this.versionCode) + hashCode) * 31;
        int hashCode3 = this.sourceUrl.hashCode();
        return hashCode2 + hashCode3;
    }

    public final String toString() {
        return "UpdateInfo(versionName=" + this.versionName + ", versionCode=" + this.versionCode + ", sourceUrl=" + this.sourceUrl + ")";
    }
}
