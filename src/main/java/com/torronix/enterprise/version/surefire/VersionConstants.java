/*
 * Holds one shared SurefireVersion per listed release, an ordered list of them, and two named
 * picks from that list. All are built once during class initialization by parsing literal strings
 * with SurefireVersion.create, so callers compare against these instances instead of reparsing.
 * Static fields initialize in textual order, which is why ALL_VERSIONS and the two picks are
 * declared after the constants they reference.
 */
package com.torronix.enterprise.version.surefire;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class VersionConstants {

  /**
   * Each constant is parsed as the class loads; if VersionNumber.parse threw for any literal,
   * initialization would fail and every later access to the class would throw
   * NoClassDefFoundError. Adding a release means adding a field here and also inserting it into
   * ALL_VERSIONS at its position, since the list is not built from the fields automatically.
   */
  public static final SurefireVersion VERSION_3_6_0 = SurefireVersion.create("3.6.0");
  public static final SurefireVersion VERSION_3_5_6 = SurefireVersion.create("3.5.6");
  public static final SurefireVersion VERSION_3_5_5 = SurefireVersion.create("3.5.5");
  public static final SurefireVersion VERSION_3_5_4 = SurefireVersion.create("3.5.4");
  public static final SurefireVersion VERSION_3_5_3 = SurefireVersion.create("3.5.3");
  public static final SurefireVersion VERSION_3_5_2 = SurefireVersion.create("3.5.2");
  public static final SurefireVersion VERSION_3_5_1 = SurefireVersion.create("3.5.1");
  /**
   * This release is the cutoff that pluginClassName tests against: versions strictly below it use
   * the older plugin class name.
   */
  public static final SurefireVersion VERSION_3_5_0 = SurefireVersion.create("3.5.0");
  public static final SurefireVersion VERSION_3_4_0 = SurefireVersion.create("3.4.0");
  public static final SurefireVersion VERSION_3_3_1 = SurefireVersion.create("3.3.1");
  public static final SurefireVersion VERSION_3_3_0 = SurefireVersion.create("3.3.0");
  /**
   * There is no field for 3.2.4, between this constant and VERSION_3_2_3, so neighbouring entries
   * in ALL_VERSIONS are not always consecutive numbers and the list is not a complete range.
   */
  public static final SurefireVersion VERSION_3_2_5 = SurefireVersion.create("3.2.5");
  public static final SurefireVersion VERSION_3_2_3 = SurefireVersion.create("3.2.3");
  public static final SurefireVersion VERSION_3_2_2 = SurefireVersion.create("3.2.2");
  public static final SurefireVersion VERSION_3_1_2 = SurefireVersion.create("3.1.2");
  public static final SurefireVersion VERSION_3_1_0 = SurefireVersion.create("3.1.0");
  public static final SurefireVersion VERSION_3_0_0 = SurefireVersion.create("3.0.0");
  /**
   * The milestone literals share the number 3.0.0 with VERSION_3_0_0 and differ only by their
   * qualifier, so their order relative to each other and to 3.0.0 is decided by
   * QualifierComparator inside SurefireVersion's ORDER.
   */
  public static final SurefireVersion VERSION_3_0_0_M9 = SurefireVersion.create("3.0.0-M9");
  public static final SurefireVersion VERSION_3_0_0_M8 = SurefireVersion.create("3.0.0-M8");
  public static final SurefireVersion VERSION_3_0_0_M7 = SurefireVersion.create("3.0.0-M7");
  public static final SurefireVersion VERSION_3_0_0_M6 = SurefireVersion.create("3.0.0-M6");
  public static final SurefireVersion VERSION_3_0_0_M5 = SurefireVersion.create("3.0.0-M5");
  public static final SurefireVersion VERSION_3_0_0_M4 = SurefireVersion.create("3.0.0-M4");
  public static final SurefireVersion VERSION_3_0_0_M3 = SurefireVersion.create("3.0.0-M3");
  public static final SurefireVersion VERSION_3_0_0_M2 = SurefireVersion.create("3.0.0-M2");
  public static final SurefireVersion VERSION_3_0_0_M1 = SurefireVersion.create("3.0.0-M1");
  public static final SurefireVersion VERSION_2_22_2 = SurefireVersion.create("2.22.2");
  public static final SurefireVersion VERSION_2_22_1 = SurefireVersion.create("2.22.1");
  public static final SurefireVersion VERSION_2_22_0 = SurefireVersion.create("2.22.0");
  public static final SurefireVersion VERSION_2_21_0 = SurefireVersion.create("2.21.0");
  public static final SurefireVersion VERSION_2_20_1 = SurefireVersion.create("2.20.1");
  /**
   * Two-part literals such as this one are passed to VersionNumber.parse unchanged; how a missing
   * third part compares against, say, 2.20.1 is decided by VersionNumber.COMPARATOR.
   */
  public static final SurefireVersion VERSION_2_20 = SurefireVersion.create("2.20");
  public static final SurefireVersion VERSION_2_19_1 = SurefireVersion.create("2.19.1");
  public static final SurefireVersion VERSION_2_19 = SurefireVersion.create("2.19");
  public static final SurefireVersion VERSION_2_18_1 = SurefireVersion.create("2.18.1");
  public static final SurefireVersion VERSION_2_18 = SurefireVersion.create("2.18");
  public static final SurefireVersion VERSION_2_17 = SurefireVersion.create("2.17");
  public static final SurefireVersion VERSION_2_16 = SurefireVersion.create("2.16");
  public static final SurefireVersion VERSION_2_15 = SurefireVersion.create("2.15");
  public static final SurefireVersion VERSION_2_14_1 = SurefireVersion.create("2.14.1");
  public static final SurefireVersion VERSION_2_14 = SurefireVersion.create("2.14");
  public static final SurefireVersion VERSION_2_13 = SurefireVersion.create("2.13");
  public static final SurefireVersion VERSION_2_12_4 = SurefireVersion.create("2.12.4");
  public static final SurefireVersion VERSION_2_12_3 = SurefireVersion.create("2.12.3");
  public static final SurefireVersion VERSION_2_12_2 = SurefireVersion.create("2.12.2");
  public static final SurefireVersion VERSION_2_12_1 = SurefireVersion.create("2.12.1");
  public static final SurefireVersion VERSION_2_12 = SurefireVersion.create("2.12");
  public static final SurefireVersion VERSION_2_11 = SurefireVersion.create("2.11");
  public static final SurefireVersion VERSION_2_10 = SurefireVersion.create("2.10");
  public static final SurefireVersion VERSION_2_9 = SurefireVersion.create("2.9");
  public static final SurefireVersion VERSION_2_8_1 = SurefireVersion.create("2.8.1");
  public static final SurefireVersion VERSION_2_8 = SurefireVersion.create("2.8");
  public static final SurefireVersion VERSION_2_7_2 = SurefireVersion.create("2.7.2");
  public static final SurefireVersion VERSION_2_7_1 = SurefireVersion.create("2.7.1");
  public static final SurefireVersion VERSION_2_7 = SurefireVersion.create("2.7");
  public static final SurefireVersion VERSION_2_6 = SurefireVersion.create("2.6");
  public static final SurefireVersion VERSION_2_5 = SurefireVersion.create("2.5");
  public static final SurefireVersion VERSION_2_4_3 = SurefireVersion.create("2.4.3");
  public static final SurefireVersion VERSION_2_4_2 = SurefireVersion.create("2.4.2");
  public static final SurefireVersion VERSION_2_4_1 = SurefireVersion.create("2.4.1");
  public static final SurefireVersion VERSION_2_4 = SurefireVersion.create("2.4");
  public static final SurefireVersion VERSION_2_3_1 = SurefireVersion.create("2.3.1");
  public static final SurefireVersion VERSION_2_3 = SurefireVersion.create("2.3");
  public static final SurefireVersion VERSION_2_2 = SurefireVersion.create("2.2");
  public static final SurefireVersion VERSION_2_1_3 = SurefireVersion.create("2.1.3");
  public static final SurefireVersion VERSION_2_1_2 = SurefireVersion.create("2.1.2");
  public static final SurefireVersion VERSION_2_1_1 = SurefireVersion.create("2.1.1");
  public static final SurefireVersion VERSION_2_1 = SurefireVersion.create("2.1");
  public static final SurefireVersion VERSION_2_0 = SurefireVersion.create("2.0");
  /**
   * The only entry with a word qualifier; like the milestones, it relies on the qualifier
   * comparison when set against VERSION_2_0, which has the same two-part number.
   */
  public static final SurefireVersion VERSION_2_0_BETA_1 = SurefireVersion.create("2.0-beta-1");
  /**
   * Lists every constant above from 3.6.0 down to 2.0-beta-1, in the same order the fields are
   * declared, so index 0 is 3.6.0 and the last index is 2.0-beta-1 as long as new fields are
   * inserted at the matching place. Arrays.asList gives a fixed-size view and the unmodifiable
   * wrapper also blocks set, so any attempt to change the list throws
   * UnsupportedOperationException.
   */
  public static final List<SurefireVersion> ALL_VERSIONS =
      Collections.unmodifiableList(
              Arrays.asList(
                  VERSION_3_6_0,
                  VERSION_3_5_6,
                  VERSION_3_5_5,
                  VERSION_3_5_4,
                  VERSION_3_5_3,
                  VERSION_3_5_2,
                  VERSION_3_5_1,
                  VERSION_3_5_0,
                  VERSION_3_4_0,
                  VERSION_3_3_1,
                  VERSION_3_3_0,
                  VERSION_3_2_5,
                  VERSION_3_2_3,
                  VERSION_3_2_2,
                  VERSION_3_1_2,
                  VERSION_3_1_0,
                  VERSION_3_0_0,
                  VERSION_3_0_0_M9,
                  VERSION_3_0_0_M8,
                  VERSION_3_0_0_M7,
                  VERSION_3_0_0_M6,
                  VERSION_3_0_0_M5,
                  VERSION_3_0_0_M4,
                  VERSION_3_0_0_M3,
                  VERSION_3_0_0_M2,
                  VERSION_3_0_0_M1,
                  VERSION_2_22_2,
                  VERSION_2_22_1,
                  VERSION_2_22_0,
                  VERSION_2_21_0,
                  VERSION_2_20_1,
                  VERSION_2_20,
                  VERSION_2_19_1,
                  VERSION_2_19,
                  VERSION_2_18_1,
                  VERSION_2_18,
                  VERSION_2_17,
                  VERSION_2_16,
                  VERSION_2_15,
                  VERSION_2_14_1,
                  VERSION_2_14,
                  VERSION_2_13,
                  VERSION_2_12_4,
                  VERSION_2_12_3,
                  VERSION_2_12_2,
                  VERSION_2_12_1,
                  VERSION_2_12,
                  VERSION_2_11,
                  VERSION_2_10,
                  VERSION_2_9,
                  VERSION_2_8_1,
                  VERSION_2_8,
                  VERSION_2_7_2,
                  VERSION_2_7_1,
                  VERSION_2_7,
                  VERSION_2_6,
                  VERSION_2_5,
                  VERSION_2_4_3,
                  VERSION_2_4_2,
                  VERSION_2_4_1,
                  VERSION_2_4,
                  VERSION_2_3_1,
                  VERSION_2_3,
                  VERSION_2_2,
                  VERSION_2_1_3,
                  VERSION_2_1_2,
                  VERSION_2_1_1,
                  VERSION_2_1,
                  VERSION_2_0,
                  VERSION_2_0_BETA_1));

  /**
   * Points at the same instance as VERSION_3_5_6, not at the first list entry VERSION_3_6_0, so a
   * reference comparison with == against VERSION_3_5_6 holds.
   */
  public static final SurefireVersion DEFAULT_VERSION = VERSION_3_5_6;


  /**
   * Also the very instance VERSION_3_5_6, so DEFAULT_VERSION == FALLBACK_VERSION is true;
   * repointing one of them later does not change the other.
   */
  public static final SurefireVersion FALLBACK_VERSION = VERSION_3_5_6;


  /**
   * Private so the holder is never instantiated; together with final, the class serves only as a
   * namespace for its static fields.
   */
  private VersionConstants() {}

}
