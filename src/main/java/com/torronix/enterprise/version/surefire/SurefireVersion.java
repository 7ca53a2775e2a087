/*
 * Wraps a parsed VersionNumber as a comparable Surefire plugin version and answers ordering
 * questions against other versions, raw numbers or strings. Every comparison goes through coerce,
 * which turns the argument into a SurefireVersion, and then through ORDER, which compares numbers
 * first and qualifiers only on a tie. The Version overrides cast their argument and reuse the
 * typed methods, and pluginClassName uses the ordering to pick a class name by release.
 */
package com.torronix.enterprise.version.surefire;

import com.torronix.enterprise.version.Version;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.enterprise.version.maven.QualifierComparator;
import com.torronix.enterprise.version.maven.other.OtherVersion;

import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

public class SurefireVersion extends Version {

    /**
     * The number decides first, and the qualifier comparator is consulted only when two numbers
     * are equal.
     */
    private static final Comparator<SurefireVersion> ORDER = Comparator
            .comparing(SurefireVersion::getNumber, VersionNumber.COMPARATOR)
            .thenComparing(Version::getQualifier, QualifierComparator::compare);

    public static SurefireVersion parse(String version) {
        return of(VersionNumber.parse(version));
    }

    public static SurefireVersion of(VersionNumber versionNumber) {
        return new SurefireVersion(versionNumber);
    }

    public static SurefireVersion create(String version) {
        return new SurefireVersion(VersionNumber.parse(version));
    }

    private SurefireVersion(VersionNumber versionNumber) {
        super(versionNumber, QualifierComparator.DEFAULT);
    }

    private VersionNumber getNumber() {
        return number;
    }

    @Override
    public String toString() {
        // asString() may yield null, and toString then returns an empty string rather than null.
        return Optional.ofNullable(asString()).orElse("");
    }

    public int compareTo(SurefireVersion other) {
        return ORDER.compare(this, coerce(other));
    }

    public int compareVersion(OtherVersion other) {
        // Throws NullPointerException when other has no string form; otherwise the string is
        // parsed and compared exactly like compareString.
        return compareString(Objects.requireNonNull(other.asString()));
    }

    public int compareString(String other) {
        return ORDER.compare(this, coerce(other));
    }

    public int compareNumber(VersionNumber other) {
        return ORDER.compare(this, coerce(other));
    }

    public boolean atLeast(SurefireVersion version) {
        return compareTo(version) >= 0;
    }

    public boolean atMost(SurefireVersion version) {
        return compareTo(version) <= 0;
    }

    public boolean olderThan(SurefireVersion baseline) {
        return compareTo(baseline) < 0;
    }

    public boolean newerThan(SurefireVersion baseline) {
        return compareTo(baseline) > 0;
    }

    public SurefireVersion next() {
        return of(getNumber().next());
    }

    public SurefireVersion previous() {
        return of(getNumber().previous());
    }

    /**
     * A null argument passes no instanceof test and fails with NullPointerException while the
     * message is built; any other unsupported type gets IllegalArgumentException.
     */
    private static SurefireVersion coerce(Object other) {
        if (other instanceof SurefireVersion) {
            return (SurefireVersion) other;
        } else if (other instanceof VersionNumber) {
            return SurefireVersion.of((VersionNumber) other);
        } else if (other instanceof String) {
            return parse((String) other);
        } else {
            throw new IllegalArgumentException("Can't compare " + other.getClass().getSimpleName() + " with " + SurefireVersion.class.getSimpleName());
        }
    }

    public String pluginClassName() {
        // Only versions strictly below 3.5.0 get the SurefirePlugin name, so 3.4.0 maps to
        // SurefirePlugin while 3.5.0 and later map to SurefireMojo.
        return olderThan(VersionConstants.VERSION_3_5_0)
            ? "org.apache.maven.plugin.surefire.SurefirePlugin"
            : "org.apache.maven.plugin.surefire.SurefireMojo";
    }

    @Override
    public int compareTo(Version other) {
        // These casts throw ClassCastException when handed a Version of another subclass.
        return compareTo((SurefireVersion) other);
    }

    @Override
    public boolean isNewerThan(Version baseline) {
        return newerThan((SurefireVersion) baseline);
    }

    @Override
    public boolean isOlderThan(Version baseline) {
        return olderThan((SurefireVersion) baseline);
    }

    @Override
    public boolean isAtMost(Version version) {
        return atMost((SurefireVersion) version);
    }

    @Override
    public boolean isAtLeast(Version version) {
        return atLeast((SurefireVersion) version);
    }

}
