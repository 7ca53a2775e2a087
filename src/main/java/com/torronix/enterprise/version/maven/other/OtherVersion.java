/*
 * A version of a plugin other than Surefire, ordered by the default Maven qualifier rules.
 */
package com.torronix.enterprise.version.maven.other;

import com.torronix.enterprise.version.Version;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.enterprise.version.maven.QualifierComparator;

public class OtherVersion extends Version {

    public static OtherVersion parse(String version) {
        return new OtherVersion(VersionNumber.parse(version));
    }

    private OtherVersion(VersionNumber versionNumber) {
        super(versionNumber, QualifierComparator.DEFAULT);
    }
}
