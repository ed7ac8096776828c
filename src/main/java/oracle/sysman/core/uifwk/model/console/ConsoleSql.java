/*
 * SQL text for the console's availability and target-type regions, kept as constants that the
 * overview and status-region models prepare over their own connection. Every query has a HINT_TAG
 * placeholder after a SELECT. Callers swap it for PARALLEL_HINT or an empty string before
 * preparing. The WITH-type variants take one bind parameter, the target type. The other variants
 * count across all targets.
 */
package oracle.sysman.core.uifwk.model.console;

import oracle.sysman.emSDK.target.AvailState;

public class ConsoleSql
{
    // OMS Parallel Hint property.
    public static final String OMS_PARALLEL_HINT_PROP = "oracle.sysman.core.uifwk.parallelHintEnabled";
    /**
     * Callers replace every occurrence with String.replace before preparing the statement, so this
     * token never reaches the database.
     */
    public static final String HINT_TAG = "{HINT}";
    /**
     * Oracle optimizer hint asking for a parallel degree of 2. It is inserted right after SELECT
     * and only when the OMS parallel-hint property is "true".
     */
    public static final String PARALLEL_HINT = "/*+ PARALLEL(2) */";

    /**
     * Fallback that NVL returns when the DECODE below yields null, for example when the
     * outer-joined availability row is missing.
     */
    static final int NULL_STATUS_CODE = 99;
    /**
     * The display status is current_status when the sub-status equals the up sub-status code.
     * Otherwise, when current_status is agent-down, unreachable or unknown, the sub-status is
     * shown. In every other case current_status is shown. The leading and trailing spaces let the
     * fragment be spliced into a larger statement.
     */
    public static final String STATUS_DECODE_QUERY = 
          " NVL(DECODE(a.current_sub_status, " +
          AvailState.AVAIL_UP.getSubStatusCode() + ", a.current_status, " +
          "DECODE(a.current_status, " + AvailState.AVAIL_AGENT_DOWN.getStatusCode() + ", a.current_sub_status, " +
          AvailState.AVAIL_UNREACHABLE.getStatusCode() + ", a.current_sub_status, " + 
          AvailState.AVAIL_UNKNOWN.getStatusCode() + ", a.current_sub_status, a.current_status)), " + NULL_STATUS_CODE + ") ";

    /**
     * The (+) outer join keeps targets that have no availability row, so they are counted in one
     * group whose three status columns are null.
     */
    static final String STATUS_QUERY_WITHOUT_TARGET_TYPE =
        " SELECT " + HINT_TAG + " current_status, current_sub_status, brownout_status, count(*) as count" + 
        "  FROM em_current_availability a, mgmt_targets t" +
        " WHERE t.target_guid = a.target_guid (+) " + 
        " GROUP BY current_status, current_sub_status, brownout_status ";

    /**
     * Builds one key per group as "status_substatus_brownout" and swaps each null for the matching
     * not-available code. A target with no availability row therefore falls into the NA key rather
     * than a null group.
     */
    static final String STATUS_QUERY_WITHOUT_TYPE =
        " SELECT " + HINT_TAG +
        " to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") " +
        "|| '_' ||" +
        "                nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") "+
        "|| '_' ||" +
        "                nvl(brownout_status,"+"+ " + 
        AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() + ")) as state," + 
        " current_status_ui as statusui,"+ 
        " count(*) as count FROM em_current_availability_for_ui a, mgmt_targets t" +
        " WHERE t.target_guid = a.target_guid (+) " +
        " GROUP BY current_status, current_sub_status, brownout_status, current_status_ui";

    /**
     * Same counts as the all-targets form, limited to the single target type bound to the one "?"
     * parameter.
     */
    static final String STATUS_QUERY_WITH_TARGET_TYPE =
        " SELECT " + HINT_TAG +" current_status, current_sub_status, brownout_status, count(*) as count" + 
        "  FROM em_current_availability a, mgmt_targets t" +
        " WHERE t.target_type = ?" + 
        "        AND t.target_guid = a.target_guid (+) " + 
        " GROUP BY current_status, current_sub_status, brownout_status ";

    /**
     * Keyed form restricted to one target type; callers must bind parameter 1 before executing.
     */
    static final String STATUS_QUERY_WITH_TYPE =
        " SELECT " + HINT_TAG + 
        " to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") " +
        "|| '_' ||" +
        "                nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") "+
        "|| '_' ||" +
        "                nvl(brownout_status,"+"+ " + 
        AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() + ")) as state," + 
        " current_status_ui as statusui,"+ 
        " count(*) as count FROM em_current_availability_for_ui a, mgmt_targets t" +
        " WHERE t.target_type = ?" + 
        "        AND t.target_guid = a.target_guid (+) " +
        " GROUP BY current_status, current_sub_status, brownout_status, current_status_ui ";

    /**
     * Counts targets per type and joins the display name. It sets is_group to 1 through an outer
     * join to types whose is_group property is '1'. DISTINCT keeps a type with several such
     * property rows from multiplying its row. The hint sits inside the counting subquery. Types
     * with no mgmt_target_types row drop out through the inner join.
     */
    static final String TARGET_TYPE_QUERY = " SELECT t.target_type, tt.type_display_name,           " +
          "            NVL2(tp.target_type, 1, 0) AS is_group,     " + 
          "            t.count                                     " + 
          "     FROM    (SELECT " + HINT_TAG + " target_type,       " +
          "                     count(*) as count                   " + 
          "                FROM mgmt_targets                        " + 
          "               GROUP BY target_type) t,                  " + 
          "             mgmt_target_types tt,                       " + 
          "       (SELECT DISTINCT target_type                      " + 
          "          FROM mgmt_type_properties                      " + 
          "         WHERE property_name = 'is_group'                " + 
          "           AND property_value = '1') tp                  " + 
          "         WHERE t.target_type = tt.target_type            " + 
          "           AND t.target_type = tp.target_type (+)        " ;
}
