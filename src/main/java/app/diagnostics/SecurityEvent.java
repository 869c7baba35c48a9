/*
 * Immutable value for one logged event: a database id, a time, type, severity, title, optional
 * details and optional package name. The second constructor takes a bit mask of defaults, and
 * equality and hashing cover all seven fields.
 */
package app.diagnostics;

import java.util.Objects;

public final class SecurityEvent {

    /**
     * This is 0 for events built in memory. SecurityLogDatabase fills it from the id column when
     * reading rows back, so an event and its stored copy are not equal.
     */
    public final long eventId;
    public final long timestamp;
    public final EventType eventType;
    public final Severity severity;
    public final String title;
    public final String details;
    public final String packageName;

    public SecurityEvent(long eventId, long timestamp, EventType eventType, Severity severity, String title, String details, String packageName) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.severity = severity;
        this.title = title;
        this.details = details;
        this.packageName = packageName;
    }

    // Bit 2 of defaults: use the current time as timestamp; bit 0x40: no package name
    public SecurityEvent(long timestamp, EventType eventType, Severity severity, String title, String details, String packageName, int defaults) {
        // Example: 67 sets bits 0x40 and 2, giving the current time and a null package; 65 sets
        // 0x40 but not 2, keeping the given timestamp. eventId is 0 here.
        this(0L, (defaults & 2) != 0 ? System.currentTimeMillis() : timestamp, eventType, severity, title, details, (defaults & 0x40) != 0 ? null : packageName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecurityEvent)) {
            return false;
        }
        SecurityEvent securityEvent = (SecurityEvent) obj;
        if (this.eventId != securityEvent.eventId) {
            return false;
        }
        if (this.timestamp != securityEvent.timestamp) {
            return false;
        }
        if (this.eventType != securityEvent.eventType) {
            return false;
        }
        if (this.severity != securityEvent.severity) {
            return false;
        }
        if (!Objects.equals(this.title, securityEvent.title)) {
            return false;
        }
        if (!Objects.equals(this.details, securityEvent.details)) {
            return false;
        }
        return Objects.equals(this.packageName, securityEvent.packageName);
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier hash over the same fields as equals. title is dereferenced
        // directly, so it must be non-null, while details and packageName may be null.
        int result = Long.hashCode(this.eventId) * 31;
        result = (Long.hashCode(this.timestamp) + result) * 31;
        result = (this.eventType.hashCode() + result) * 31;
        result = (this.severity.hashCode() + result) * 31;
        result = (this.title.hashCode() + result) * 31;
        String str = this.details;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.packageName;
        return result + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SecurityEvent(id=" + this.eventId + ", timestamp=" + this.timestamp + ", eventType=" + this.eventType + ", severity=" + this.severity + ", title=" + this.title + ", details=" + this.details + ", packageName=" + this.packageName + ")";
    }
}
