/*
 * A parsed major[.minor[.micro]][-qualifier] version number. Missing parts count as 0, and the
 * text it was parsed from is kept, so toString gives back exactly what was parsed. COMPARATOR
 * orders by the three numbers alone; callers that care about the qualifier consult it on a tie.
 */
package com.torronix.enterprise.version;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionNumber {

    private static final Pattern FORMAT = Pattern.compile("(\\d+)(?:\\.(\\d+)(?:\\.(\\d+))?)?(?:-(.+))?");

    public static final Comparator<VersionNumber> COMPARATOR = Comparator
            .comparingInt((VersionNumber number) -> number.major)
            .thenComparingInt(number -> number.minor)
            .thenComparingInt(number -> number.micro);

    private final int major;
    private final int minor;
    private final int micro;
    private final String qualifier;
    private final String text;

    private VersionNumber(int major, int minor, int micro, String qualifier, String text) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        this.qualifier = qualifier;
        this.text = text;
    }

    public static VersionNumber parse(String version) {
        Matcher matcher = FORMAT.matcher(version);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Not a version number: '" + version + "'");
        }
        return new VersionNumber(part(matcher.group(1)), part(matcher.group(2)), part(matcher.group(3)), matcher.group(4), version);
    }

    private static int part(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    private static VersionNumber of(int major, int minor, int micro) {
        return new VersionNumber(major, minor, micro, null, major + "." + minor + "." + micro);
    }

    public String getQualifier() {
        return qualifier;
    }

    public VersionNumber next() {
        return of(major, minor, micro + 1);
    }

    public VersionNumber previous() {
        if (micro == 0) {
            throw new IllegalStateException("No micro version before " + text);
        }
        return of(major, minor, micro - 1);
    }

    @Override
    public String toString() {
        return text;
    }
}
