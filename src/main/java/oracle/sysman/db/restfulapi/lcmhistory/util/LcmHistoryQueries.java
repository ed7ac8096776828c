/*
 * Holds SQL fragments and full query templates for reading lcm history, in two families: one over
 * the maintenance window and job history tables, and the LCM variants over the lcm_history table.
 * Each full query opens with a target_details common table expression full of filter tokens, may
 * add a patch_details expression listing patch ids per version, and ends with a select whose
 * start-time tokens take the time-window filters. The filter fragments are shaped to fill those
 * token slots, so their leading and, spacing and ? binds must match the slot. The count and
 * pagination wrappers take an already assembled query.
 */
package oracle.sysman.db.restfulapi.lcmhistory.util;

import static oracle.sysman.db.restfulapi.lcmhistory.util.Constants.GET_TARGET_DETAILS_PLACEHOLDER;
import static oracle.sysman.db.restfulapi.lcmhistory.util.Constants.STARTED_TIME_GREATER_THAN_PLACEHOLDER;
import static oracle.sysman.db.restfulapi.lcmhistory.util.Constants.STARTED_TIME_LESS_THAN_PLACEHOLDER;

import java.util.Arrays;
import java.util.List;

public class LcmHistoryQueries {

    /**
     * Fragments ending in like or in need a pattern or a parenthesised list appended. The name
     * filters compare upper-cased names, so a matching pattern has to be upper case too.
     */
    public static final String              TARGET_NAME_FILTER               = " upper(mt.target_name) like ";
    public static final String              TARGET_GUID_FILTER               = " mt.target_guid in ";
    public static final String              LCM_TARGET_NAME_FILTER           = " upper(lcm.target_name) like ";
    public static final String              LCM_TARGET_GUID_FILTER           = " lcm.target_guid in ";
    /**
     * Each holds one ? bind and re-parses the start_date string that target_details built with
     * TO_CHAR in the same format, so the bound value must have the form YYYY-MM-DD HH24:MI:SS.
     */
    public static final String              STARTED_TIME_GREATER_THAN_FILTER = "to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
    public static final String              STARTED_TIME_LESS_THAN_FILTER    = "to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
    public static final String              CUSTOM_TARGET_TYPE_FILTER        = " mt.target_type in ";
    public static final String              LCM_TARGET_TYPE_FILTER           = " lcm.target_type in ";
    /**
     * Seven ? marks, one for each element of DEFAULT_TARGET_TYPE_LIST, bound in list order;
     * changing the list size needs the same change here.
     */
    public static final String              DEFAULT_TARGET_TYPE_FILTER       = "mt.target_type in ( ?, ?, ?, ?, ?, ?, ?)";

    public static final List<String>        DEFAULT_TARGET_TYPE_LIST         = Arrays.asList("oracle_database", "cluster", "rac_database", "has", "host", "oracle_exadata",
            "oracle_si_netswitch");

    /**
     * 'UPDATE%' matches only purposes that start with UPDATE, so PS_UPDATE_DB is caught by the
     * upgrade filter through its 'PS_UPDATE%' branch instead.
     */
    public static final String              UPDATE_TASK_FILTER               = "( win.purpose like 'UPDATE%')";
    public static final String              UPGRADE_TASK_FILTER              = "( win.purpose like '%UPGRADE%' or win.purpose like 'PS_UPDATE%')";

    /**
     * Matches UPDATE or UPGRADE anywhere in the purpose, so UPDATE_GI, PS_UPDATE_DB and
     * UPGRADE_PDB all pass.
     */
    public static final String              DEFAULT_TASK_FILTER              = " (win.purpose like '%UPDATE%' or win.purpose like '%UPGRADE%')";
    public static final String              TASK_FILTER                      = " AND lcm.task in ";
    /**
     * Status and owner fragments start with and and put their token inside quotes, so the
     * replacing text becomes part of a SQL literal instead of a bind.
     */
    public static final String              STATUS_FILTER                    = "and win.status = 'STATUS_PLACEHOLDER'";
    public static final String              LCM_STATUS_FILTER                = "and lcm.execution_status = 'STATUS_PLACEHOLDER'";

    public static final String              OWNER_FILTER                     = "and upper(win.owner) = 'OWNER_PLACEHOLDER'";
    public static final String              LCM_OWNER_FILTER                 = "and upper(lcm.owner) = 'OWNER_PLACEHOLDER'";
    /**
     * Wraps an assembled query so that it returns only its row count.
     */
    public static final String              TOTAL_PLACEHOLDER_SQL            = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)";

    public static final String              PAGINATION_PLACEHOLDER_SQL       = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";

    /**
     * Widens the submission_time window by one month past each key, so rows submitted shortly
     * before the start key or after the end key are still scanned. The variant without a
     * start-time filter keeps only the upper limit.
     */
    public static final String              LCM_PARTITION_SQL                = " AND submission_time BETWEEN add_months(TO_DATE('START_KEY_PLACEHOLDER', 'YYYY-MM-DD'), - 1) AND add_months(TO_DATE('END_KEY_PLACEHOLDER', 'YYYY-MM-DD'), 1) ";

    public static final String              LCM_PARTITION_SQL_NO_START_TIME_FILTER = " AND submission_time <=  add_months(TO_DATE('END_KEY_PLACEHOLDER', 'YYYY-MM-DD'), 1) ";

    /**
     * The task, status and owner tokens sit back to back without spaces, so the status and owner
     * text must begin with and (as STATUS_FILTER and OWNER_FILTER do) or be empty. The task token
     * follows and, so it needs a complete condition such as DEFAULT_TASK_FILTER.
     */
    public static String GET_TARGET_DETAILS = " WITH target_details  AS ( select mt.target_guid,mt.target_name,mt.target_type, mt.display_name, win.version_id,  win.purpose,  win.owner, "
            + "TO_CHAR(jobs.start_time, 'YYYY-MM-DD HH24:MI:SS') start_date ,TO_CHAR(jobs.end_time, 'YYYY-MM-DD HH24:MI:SS') end_date, win.status  "
            + "from mgmt_targets mt,DB_GI_TGT_MAINT_WINDOW_TGTS tgt,DB_GI_TGT_MAINT_WINDOW_DEF  win, MGMT$JOB_EXECUTION_HISTORY jobs  "
            + "where mt.target_guid=hextoraw(tgt.TARGET_GUID)  and TARGET_FILTER_PLACEHOLDER and tgt.MAINT_WINDOW_ID=win.id  "
            + "and tgt.input_data_nvp like '%PREREQS_ONLY=false%' and TASK_FILTER_PLACEHOLDERSTATUS_FILTER_PLACEHOLDEROWNER_FILTER_PLACEHOLDER and hextoraw(tgt.job_id)=jobs.execution_id )";

    /**
     * LISTAGG with distinct joins each version's patch ids into one sorted, comma-separated
     * string. The fragment has no WITH keyword, so it only works after the target_details
     * expression and a comma.
     */
    public static String GET_PATCH_DETAILS  = "patch_details as ( select version_id, LISTAGG( distinct patch_id,',') WITHIN GROUP(ORDER BY patch_id)patch_id from db_gi_patch_info  group by version_id) ";

    /**
     * "td" runs straight into the greater-than token with no space, so its replacement must start
     * with whitespace and bring its own where, or be empty; the less-than token likewise needs its
     * own leading and.
     */
    public static String GET_HISTORY = GET_TARGET_DETAILS_PLACEHOLDER + "select target_guid, target_name, target_type, display_name, start_date, end_date, status, purpose, owner "
            + "from target_details td" +
            STARTED_TIME_GREATER_THAN_PLACEHOLDER + " " + STARTED_TIME_LESS_THAN_PLACEHOLDER;

    /**
     * The left join keeps targets whose version has no patch rows; their patch_id comes back null.
     */
    public static String GET_HISTORY_WITH_PATCHLIST = GET_TARGET_DETAILS_PLACEHOLDER + ", " + GET_PATCH_DETAILS
            + " select target_guid, target_name, target_type, display_name, start_date, end_date, "
            + "status, purpose, owner, patch_id "
            + "from "
            + " target_details td left join patch_details pd  "
            + " on td.version_id=pd.version_id "
            + STARTED_TIME_GREATER_THAN_PLACEHOLDER + " " + STARTED_TIME_LESS_THAN_PLACEHOLDER;

    /**
     * TARGET_FILTER_PLACEHOLDER follows where directly, so it needs a bare condition. The task,
     * status, owner and partition fragments (TASK_FILTER, LCM_STATUS_FILTER, LCM_OWNER_FILTER,
     * LCM_PARTITION_SQL) each start with and. display_name and version_id are read from
     * additional_props by dot notation.
     */
    public static String GET_TARGET_DETAILS_LCM = " WITH target_details  AS ( \n" +
            "select lcm.target_guid,lcm.target_name,lcm.target_type, \n" +
            "lcm.additional_props.displayName as display_name, \n" +
            "lcm.task as purpose,  lcm.owner, lcm.additional_props.VERSION_ID as version_id, \n" +
            "TO_CHAR(lcm.start_time, 'YYYY-MM-DD HH24:MI:SS') start_date, \n" +
            "TO_CHAR(lcm.end_time, 'YYYY-MM-DD HH24:MI:SS') end_date, \n" +
            "lcm.execution_status as status  \n" +
            "from lcm_history lcm \n where \n" +
            "TARGET_FILTER_PLACEHOLDER\n" +
            "TASK_FILTER_PLACEHOLDER\n" +
            "STATUS_FILTER_PLACEHOLDER\n" +
            "OWNER_FILTER_PLACEHOLDER\n" +
            "PARTITION_KEY_PLACEHOLDER\n" +
            ")";

    /**
     * Newlines separate the tokens here, so unlike GET_HISTORY an empty replacement does not run
     * words together.
     */
    public static String GET_LCM_HISTORY = GET_TARGET_DETAILS_PLACEHOLDER + "select target_guid, target_name, target_type, display_name, \n" +
            "start_date, end_date, status, purpose, owner \n" +
            "from \n" +
            "target_details td \n" +
            STARTED_TIME_GREATER_THAN_PLACEHOLDER + " \n" + STARTED_TIME_LESS_THAN_PLACEHOLDER;

    public static String GET_LCM_HISTORY_WITH_PATCHLIST = GET_TARGET_DETAILS_PLACEHOLDER + ", " + GET_PATCH_DETAILS
            + " select target_guid, target_name, target_type, display_name, \n"
            + " start_date, end_date, "
            + "status, purpose, owner, patch_id \n"
            + " from \n"
            + " target_details td left join patch_details pd  \n"
            + " on td.version_id=pd.version_id \n"
            + STARTED_TIME_GREATER_THAN_PLACEHOLDER + " \n" + STARTED_TIME_LESS_THAN_PLACEHOLDER;

}
