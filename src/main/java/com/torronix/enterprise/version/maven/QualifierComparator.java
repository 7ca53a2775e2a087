/*
 * Orders version qualifiers the way Maven does: a release (no qualifier, null) ranks above every
 * qualifier, and two qualifiers are compared by maven-artifact's ComparableVersion, so M9 comes
 * before M10 and beta-1 before the release.
 */
package com.torronix.enterprise.version.maven;

import java.util.Comparator;

import org.apache.maven.artifact.versioning.ComparableVersion;

public final class QualifierComparator {

    public static final Comparator<String> DEFAULT = QualifierComparator::compare;

    private QualifierComparator() {}

    public static int compare(String qualifier, String other) {
        if (qualifier == null || other == null) {
            return qualifier == other ? 0 : qualifier == null ? 1 : -1;
        }
        return new ComparableVersion(qualifier).compareTo(new ComparableVersion(other));
    }
}
