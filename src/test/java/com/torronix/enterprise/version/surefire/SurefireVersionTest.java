/*
 * Checks SurefireVersion parsing, ordering, micro stepping, plugin-class choice and the
 * VersionConstants release list against fixed version strings. Ordering is checked both through
 * Surefire's own methods and through the base Version methods, which compare the three numbers
 * first and the qualifier only on a tie. No state is shared between tests, so they can run in any
 * order.
 */
package com.torronix.enterprise.version.surefire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.enterprise.version.Version;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.enterprise.version.maven.other.OtherVersion;

import java.util.List;

import org.junit.jupiter.api.Test;

class SurefireVersionTest {

    @Test
    void parsesAndPrintsTheTextBack() {
        // The text comes back exactly as given, so "2.20" is not padded to "2.20.0".
        assertEquals("3.0.0-M9", SurefireVersion.parse("3.0.0-M9").toString());
        assertEquals("2.0-beta-1", SurefireVersion.create("2.0-beta-1").toString());
        assertEquals("2.20", SurefireVersion.of(VersionNumber.parse("2.20")).toString());
        // Neither "3.x" nor the empty string matches VersionNumber's pattern, which needs at least
        // one leading digit and only digits between dots.
        assertThrows(IllegalArgumentException.class, () -> SurefireVersion.parse("3.x"));
        assertThrows(IllegalArgumentException.class, () -> SurefireVersion.parse(""));
    }

    @Test
    void ordersByNumberThenQualifier() {
        SurefireVersion v300 = VersionConstants.VERSION_3_0_0;
        // Qualifiers are expected to compare by their numbers, not as text, so M9 comes before M10
        // even though "M10" sorts first as a plain string; a release with no qualifier ranks above
        // its milestones and betas.
        assertTrue(VersionConstants.VERSION_3_0_0_M1.olderThan(VersionConstants.VERSION_3_0_0_M9));
        assertTrue(VersionConstants.VERSION_3_0_0_M9.olderThan(v300));
        assertTrue(SurefireVersion.parse("3.0.0-M10").newerThan(VersionConstants.VERSION_3_0_0_M9));
        assertTrue(VersionConstants.VERSION_2_0_BETA_1.olderThan(VersionConstants.VERSION_2_0));
        assertTrue(VersionConstants.VERSION_2_20.olderThan(VersionConstants.VERSION_2_20_1));
        // Missing parts count as 0, so 2.20.0 and 2.20 compare equal even though their text
        // differs.
        assertEquals(0, SurefireVersion.parse("2.20.0").compareTo(VersionConstants.VERSION_2_20));

        // 3.0.0 beats 3.0.0-M9 only on the qualifier tie, loses to 3.0.1 on the micro part, and
        // beats an OtherVersion milestone, so comparisons work across version classes.
        assertTrue(v300.compareString("3.0.0-M9") > 0);
        assertTrue(v300.compareNumber(VersionNumber.parse("3.0.1")) < 0);
        assertTrue(v300.compareVersion(OtherVersion.parse("3.0.0-M5")) > 0);
        assertTrue(v300.atLeast(v300) && v300.atMost(v300));

        // Typed as the base Version so the inherited compareTo and is* methods are checked too;
        // 3.0.0 against 2.22.2 is decided at the major part, 3 > 2.
        Version older = VersionConstants.VERSION_2_22_2;
        assertTrue(v300.compareTo(older) > 0);
        assertTrue(v300.isNewerThan(older) && v300.isAtLeast(older));
        assertFalse(v300.isOlderThan(older) || v300.isAtMost(older));
    }

    @Test
    void stepsTheMicroPart() {
        // next drops the qualifier and adds one to micro, so 3.0.0-M9 steps to 3.0.1, not to
        // 3.0.0; previous on a micro of 0 throws IllegalStateException.
        assertEquals("3.5.6", VersionConstants.VERSION_3_5_5.next().toString());
        assertEquals("3.0.1", VersionConstants.VERSION_3_0_0_M9.next().toString());
        assertEquals("2.20.0", VersionConstants.VERSION_2_20_1.previous().toString());
        assertThrows(IllegalStateException.class, () -> VersionConstants.VERSION_2_20.previous());
    }

    @Test
    void picksThePluginClassFromRelease350() {
        // The switch is at 3.5.0: 3.4.0 and 3.5.0-M1 (a milestone, so ordered below 3.5.0) expect
        // SurefirePlugin, while 3.5.0 expects SurefireMojo.
        assertEquals("org.apache.maven.plugin.surefire.SurefirePlugin", VersionConstants.VERSION_3_4_0.pluginClassName());
        assertEquals("org.apache.maven.plugin.surefire.SurefireMojo", VersionConstants.VERSION_3_5_0.pluginClassName());
        assertEquals("org.apache.maven.plugin.surefire.SurefirePlugin", SurefireVersion.parse("3.5.0-M1").pluginClassName());
    }

    @Test
    void listsKnownReleasesNewestFirst() {
        // Every neighbouring pair must be strictly newer then older, which also rules out
        // duplicates; the failure message names the pair.
        List<SurefireVersion> all = VersionConstants.ALL_VERSIONS;
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).newerThan(all.get(i)), all.get(i - 1) + " before " + all.get(i));
        }
        // assertSame checks identity, so both defaults must be the VERSION_3_5_6 constant itself,
        // not an equal copy.
        assertSame(VersionConstants.VERSION_3_5_6, VersionConstants.DEFAULT_VERSION);
        assertSame(VersionConstants.VERSION_3_5_6, VersionConstants.FALLBACK_VERSION);
    }
}
