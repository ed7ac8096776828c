/*
 * Holds Oracle SQL text for LCM history. GET_TARGET_DETAILS is a WITH clause named target_details
 * that joins targets, maintenance-window targets, window definitions and job execution history.
 * GET_HISTORY and GET_HISTORY_WITH_PATCHLIST select from that clause, and the second also
 * left-joins each version's patch ids. The templates hold Constants placeholder tokens that must
 * be substituted before execution. TOTAL_PLACEHOLDER_SQL and PAGINATION_PLACEHOLDER_SQL wrap or
 * extend a finished query for counting and paging.
 */
package oracle.sysman.db.restfulapi.lcmhistory.util;

import java.util.Arrays;
import java.util.List;

public class LcmHistoryQueries {
  // SQL queries 
  public static final String TARGET_NAME_FILTER = " mt.target_name in ";
  /**
   * These "in" prefixes need a parenthesized value list appended after them.
   */
  public static final String TARGET_GUID_FILTER = " mt.target_guid in ";
  /**
   * start_date is text in 'YYYY-MM-DD HH24:MI:SS' form, so the bound value must use that same
   * format.
   */
  public static final String STARTED_TIME_GREATER_THAN_FILTER="to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
  public static final String STARTED_TIME_LESS_THAN_FILTER="to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
  public static final String CUSTOM_TARGET_TYPE_FILTER = " mt.target_type in ";
  /**
   * There is one "?" per entry of DEFAULT_TARGET_TYPE_LIST, so adding a type means adding a marker
   * too.
   */
  public static final String DEFAULT_TARGET_TYPE_FILTER = "mt.target_type in ( ?, ?, ?, ?, ?, ?, ?)";
  public static final List<String> DEFAULT_TARGET_TYPE_LIST = Arrays.asList("oracle_database",

      "cluster", "rac_database", "has", "host", "oracle_exadata", "oracle_si_netswitch");
  /**
   * A purpose such as "PS_UPDATE_X" does not start with UPDATE, so the update filter skips it. The
   * upgrade filter and the default filter both match it.
   */
  public static final String UPDATE_TASK_FILTER = "( win.purpose like 'UPDATE%')";
  public static final String UPGRADE_TASK_FILTER = "( win.purpose like '%UPGRADE%' or win.purpose like 'PS_UPDATE%')";
  public static final String DEFAULT_TASK_FILTER = " (win.purpose like '%UPDATE%' or win.purpose like '%UPGRADE%')";
  /**
   * The status is placed inside a quoted SQL literal as text instead of being bound. The leading
   * "and" lets it follow the task token directly.
   */
  public static final String STATUS_FILTER="and win.status = 'STATUS_PLACEHOLDER'";
  /**
   * The owner is compared upper-cased, so the replacement matches only if it is given in upper
   * case.
   */
  public static final String OWNER_FILTER="and upper(win.owner) = 'OWNER_PLACEHOLDER'";
  public static final String TOTAL_PLACEHOLDER_SQL="SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)";
  /**
   * Uses Oracle row limiting. For example, an offset of 40 with 20 rows returns rows 41 to 60 of
   * the ordered result.
   */
  public static final String PAGINATION_PLACEHOLDER_SQL=" OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";

  public static String GET_TARGET_DETAILS;
  /**
   * Gathers distinct patch ids per version, sorted and comma-joined, so patches 3, 1, 3 become
   * "1,3". It has no WITH keyword and is meant to follow target_details after a comma.
   */
  public static     String GET_PATCH_DETAILS="patch_details as ( select version_id, LISTAGG( distinct patch_id,',') WITHIN "
      + "GROUP(ORDER BY patch_id)patch_id from db_gi_patch_info  group by version_id) ";   
  public static  String GET_HISTORY;
  public static  String GET_HISTORY_WITH_PATCHLIST;
  static {     
    // Rows are kept only when the input data contains PREREQS_ONLY=false. The target token follows
    // "and", so its replacement must be a complete condition.
    GET_TARGET_DETAILS = " WITH target_details  AS ( select mt.target_guid,mt.target_name,mt.target_type, mt.display_name, win.version_id, "
     + " win.purpose,  win.owner, TO_CHAR(jobs.start_time, 'YYYY-MM-DD HH24:MI:SS') start_date ,"
     + "TO_CHAR(jobs.end_time, 'YYYY-MM-DD HH24:MI:SS') end_date, win.status  from mgmt_targets mt,DB_GI_TGT_MAINT_WINDOW_TGTS tgt,"
     + "DB_GI_TGT_MAINT_WINDOW_DEF  win, MGMT$JOB_EXECUTION_HISTORY jobs  where mt.target_guid=hextoraw(tgt.TARGET_GUID) "
     + " and TARGET_FILTER_PLACEHOLDER and tgt.MAINT_WINDOW_ID=win.id  and tgt.input_data_nvp like '%PREREQS_ONLY=false%' "
     + "and TASK_FILTER_PLACEHOLDERSTATUS_FILTER_PLACEHOLDEROWNER_FILTER_PLACEHOLDER and hextoraw(tgt.job_id)=jobs.execution_id )";
 

    // The start-time token comes right after the alias "td" with no space, so its replacement must
    // begin with whitespace or be empty.
    GET_HISTORY = "GET_TARGET_DETAILS_PLACEHOLDERselect target_guid, target_name, target_type, display_name, start_date, end_date, "
        + "status, purpose, owner from target_details tdSTARTED_TIME_GREATER_THAN_PLACEHOLDER STARTED_TIME_LESS_THAN_PLACEHOLDER";
     
    
    // The ", " after the placeholder continues the WITH clause with patch_details. The left join
    // keeps histories that have no patch rows, and for those patch_id is null.
    GET_HISTORY_WITH_PATCHLIST ="GET_TARGET_DETAILS_PLACEHOLDER, "+GET_PATCH_DETAILS +" select target_guid, target_name, target_type, display_name, "
        + "start_date, end_date, "
        + "status, purpose, owner, patch_id from "
        + " target_details td left join patch_details pd  "
        + " on td.version_id=pd.version_id "+Constants.STARTED_TIME_GREATER_THAN_PLACEHOLDER+" "+Constants.STARTED_TIME_LESS_THAN_PLACEHOLDER;    
  }

}
