/*
 * Operators for zone member filters; STRING accepts the first four, NUMBER the six numeric
 * comparisons.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search;

public enum ZoneMembersSearchOperator {
    EQUALS, NOT_EQUALS, IN, NOT_IN,

    // numeric comparison
    NUMERIC_EQUALS, NUMERIC_GT, NUMERIC_LT, NUMERIC_GT_EQUAL_TO, NUMERIC_LT_EQUAL_TO, NUMERIC_BETWEEN,

    // Null Comparison
    NUMERIC_NULL


};
