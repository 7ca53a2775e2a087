/*
 * A version of some plugin: a VersionNumber plus the rule that orders qualifiers on a tie.
 * Numbers decide first through VersionNumber.COMPARATOR; subclasses may narrow the comparisons.
 */
package com.torronix.enterprise.version;

import java.util.Comparator;

public abstract class Version implements Comparable<Version> {

    protected final VersionNumber number;
    private final Comparator<String> qualifierComparator;

    protected Version(VersionNumber number, Comparator<String> qualifierComparator) {
        this.number = number;
        this.qualifierComparator = qualifierComparator;
    }

    public String getQualifier() {
        return number.getQualifier();
    }

    public String asString() {
        return number.toString();
    }

    @Override
    public int compareTo(Version other) {
        int byNumber = VersionNumber.COMPARATOR.compare(number, other.number);
        return byNumber != 0 ? byNumber : qualifierComparator.compare(getQualifier(), other.getQualifier());
    }

    public boolean isNewerThan(Version baseline) {
        return compareTo(baseline) > 0;
    }

    public boolean isOlderThan(Version baseline) {
        return compareTo(baseline) < 0;
    }

    public boolean isAtMost(Version version) {
        return compareTo(version) <= 0;
    }

    public boolean isAtLeast(Version version) {
        return compareTo(version) >= 0;
    }
}
