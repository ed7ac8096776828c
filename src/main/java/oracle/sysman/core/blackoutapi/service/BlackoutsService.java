/*
 * Exposes blackout management to the REST layer by turning API payloads into Schedule and
 * EMBlackoutExtended objects for BlackoutDAO, and by answering reads with placeholder-marked SQL
 * templates whose rows are mapped back into API model objects. Each instance captures the caller's
 * locale and a message helper at construction, and every public method opens its own connection
 * through RestfulUtil, labelled with a module and action name. Create and modify share one path:
 * validate input, resolve target ids to names and types, merge a patch with the stored blackout,
 * persist, then re-read. List endpoints find the next page by fetching one row more than the
 * limit, and DAO errors go through one error-code mapper.
 */
package oracle.sysman.core.blackoutapi.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.blackoutapi.model.ApiBlackout;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutBase;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutDashboard;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutReason;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutReasonSearchCriteria;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutSearchCriteria;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutSelectedTarget;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutStatus;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutSummary;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutSummaryImpl;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutTargetsSearchCriteria;
import oracle.sysman.core.blackoutapi.model.ApiBlackoutType;
import oracle.sysman.core.blackoutapi.model.ApiDayOfYear;
import oracle.sysman.core.blackoutapi.model.ApiRepeat;
import oracle.sysman.core.blackoutapi.model.ApiRetroactiveBlackoutBase;
import oracle.sysman.core.blackoutapi.model.ApiTargetIdentifier;
import oracle.sysman.core.blackoutapi.model.CreateBlackoutPayload;
import oracle.sysman.core.blackoutapi.model.CreateBlackoutReasonPayload;
import oracle.sysman.core.blackoutapi.model.EnableDiagnosticsPayload;
import oracle.sysman.core.blackoutapi.model.EnableRetroactiveBlackoutPayload;
import oracle.sysman.core.blackoutapi.model.ModifyBlackoutPayload;
import oracle.sysman.core.blackoutapi.resources.BlackoutMsg;
import oracle.sysman.core.blackoutapi.restful.BlackoutsController;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.core.common.blackouts.BlackoutReasonDAO;
import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.blackouts.model.BlackoutFactory;
import oracle.sysman.core.common.blackouts.model.EMBlackoutExtended;
import oracle.sysman.core.common.blackouts.model.internal.TargetAvlDetails;
import oracle.sysman.core.common.blackouts.util.BlackoutNLSUtil;
import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.ApiTargetDescriptor;
import oracle.sysman.core.tmapi.model.ItemsList;
import oracle.sysman.core.tmapi.service.ApiException;
import oracle.sysman.core.tmapi.service.ErrorCode;
import oracle.sysman.core.tmapi.service.RestfulMessageUtil;
import oracle.sysman.core.tmapi.service.RestfulUtil;
import oracle.sysman.core.tmapi.service.TargetListExtractor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.emSDK.schedule.ScheduleMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Blackout Service implementation.
 * 
 */
public class BlackoutsService {

    /**
     * Module label passed with each ACTION_ constant to RestfulUtil.getConnection, so every
     * connection is tagged with the operation it serves.
     */
    private static final String     MODULE_ID                                  = "BLACKOUT";

    private static final String     ACTION_GET_BLACKOUTS                       = "BLACKOUT.GET_BLACKOUTS";

    private static final String     ACTION_GET_BLACKOUT                        = "BLACKOUT.GET_BLACKOUT";

    private static final String     ACTION_GET_BLACKOUT_TARGETS                = "BLACKOUT.GET_BLACKOUT_TARGETS";

    private static final String     ACTION_POST_BLACKOUT                       = "BLACKOUT.POST_BLACKOUT";

    private static final String     ACTION_PATCH_BLACKOUT                      = "BLACKOUT.PATCH_BLACKOUT";

    private static final String     ACTION_DELETE_BLACKOUT                     = "BLACKOUT.DELETE_BLACKOUT";

    private static final String     ACTION_STOP_BLACKOUT                       = "BLACKOUT.STOP_BLACKOUT";

    private static final String     ACTION_GET_BLACKOUT_REASONS                = "BLACKOUT.GET_BLACKOUT_REASONS";

    private static final String     ACTION_POST_BLACKOUT_REASON                = "BLACKOUT.POST_BLACKOUT_REASON";

    private static final String     ACTION_GET_BLACKOUT_DASHBOARD              = "BLACKOUT.GET_BLACKOUT_DASHBOARD";

    private static final String     ACTION_DELETE_BLACKOUT_REASON              = "BLACKOUT" + "DELETE_BLACKOUT_REASON";

    /**
     * Labels for the retroactive-blackout and diagnostics switches, which read and write rows in
     * mgmt_parameters rather than blackout tables.
     */
    private static final String     ACTION_ENABLE_RETROACTIVE_BLACKOUT         = "BLACKOUT.ACTION_ENABLE_RETROACTIVE_BLACKOUT";
    private static final String     ACTION_IS_ENABLE_RETROACTIVE_BLACKOUT      = "BLACKOUT.ACTION_IS_ENABLE_RETROACTIVE_BLACKOUT";

    private static final String     ACTION_POST_RBK_BLACKOUT                   = "BLACKOUT.ACTION_POST_RBK_BLACKOUT";

    private static final String     ACTION_ENABLE_DIAGNOSTICS                  = "BLACKOUT.ACTION_ENABLE_DIAGNOSTICS";

    private static final String     ACTION_IS_ENABLE_DIAGNOSTICS               = "BLACKOUT.ACTION_IS_ENABLE_DIAGNOSTICS";

    private static final String     ACTION_VALIDATE_AVAILABILITY_PERIOD_FOR_RBK_TARGETS = "BLACKOUT.TARGET_AVAILABILITY";

    private static final String     ACTION_VALIDATE_TIME_FOR_SELECTED_TARGETS  = "BLACKOUT.VALIDATE_TIME";

    /**
     * Base path for self and paging links; the targets and reasons endpoints append
     * "/{id}/targets" and "/reasons" to it.
     */
    public static final String      BLACKOUTS_API_PREFIX                       = "/em/api/blackouts";

    /**
     * Length quoted in BLACKOUT_REASON_TOO_LONG when the DAO raises error 12899; the retroactive
     * path checks the same limit as a literal 64.
     */
    private static final int        MAX_REASON_LENGTH                          = 64;

    /**
     * Page size used when a search criteria object carries no limit.
     */
    private static final int        DEFAULT_LIMIT                              = 20;

    /**
     * Directly selected targets of one blackout with their include_members flag, ordered by type
     * and then name so reads return them in a stable order; HEXTORAW lets the guid be bound as hex
     * text.
     */
    private static final String     GET_SELECTED_TARGETS_SQL                   = "SELECT t.target_guid, t.target_name, t.target_type, bt.include_members " + "  FROM mgmt_targets t, em_blackout_targets bt " + " WHERE t.target_guid = bt.target_guid "
                                                                                       + "   AND bt.blackout_guid = HEXTORAW(?) " + " ORDER BY t.target_type, t.target_name";

    /**
     * Targets-endpoint template: <<BLACKOUT_TARGETS>> becomes the direct or the flattened target
     * table, <<WHERE_CLAUSE>> gets " AND ..." filters, <<ORDER_BY_CLAUSE>> a full ORDER BY, and
     * the two trailing binds are offset and limit+1. DISTINCT keeps a target reached through
     * several members once.
     */
    private static final String     GET_TARGETS_SQL                            = "SELECT DISTINCT t.target_guid, t.target_name, t.target_type, t.display_name, t.owner "
                                                                                       + "  FROM mgmt_targets t, <<BLACKOUT_TARGETS>> b " + " WHERE b.blackout_guid = HEXTORAW(?) "
                                                                                       + "   AND b.target_guid = t.target_guid " + " <<WHERE_CLAUSE>> " + " <<ORDER_BY_CLAUSE>> " + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";

    /**
     * List template. The (+) outer joins keep blackouts that have no current occurrence or no
     * reason, leaving those columns null; <<EXTRA_TABLES>> is empty or the flat-target join. The
     * selected columns must cover everything extractBlackoutSummary reads.
     */
    private static final String     GET_BLACKOUTS_SQL                          = "SELECT b.blackout_guid, b.blackout_name, b.created_by, b.updated_by, b.blackout_status, b.is_patching_blackout,       "
                                                                                       + " b.is_sla_required,  b.reason_id, r.reason, r.reason_nls_id, s.frequency_code, s.interval, s.days,       "
                                                                                       + " s.months, s.duration_source, s.duration, s.duration_end_time, s.timezone_region, s.end_time repeat_end_time,       "
                                                                                       + " o.start_time, o.end_time " + "  FROM em_blackouts_ng b, mgmt_blackout_reason r, em_blackout_schedule s, em_blackout_occurrences o <<EXTRA_TABLES>>"
                                                                                       + " WHERE b.blackout_guid = s.blackout_guid " + "   AND b.blackout_guid = o.blackout_guid (+) "
                                                                                       + "   AND b.current_occurrence = o.occurrence_number (+) " + "   AND b.reason_id = r.reason_id (+) " + " <<WHERE_CLAUSE>> " + " <<ORDER_BY_CLAUSE>> "
                                                                                       + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";

    /**
     * Same joins and filters as the list query but without ordering or paging, so the bind list
     * saved before offset and limit were appended fits it exactly.
     */
    private static final String     GET_BLACKOUTS_TOTAL_SQL                    = "SELECT count(*) " + "  FROM em_blackouts_ng b, mgmt_blackout_reason r, em_blackout_schedule s, em_blackout_occurrences o <<EXTRA_TABLES>>"
                                                                                       + " WHERE b.blackout_guid = s.blackout_guid " + "   AND b.blackout_guid = o.blackout_guid (+) "
                                                                                       + "   AND b.current_occurrence = o.occurrence_number (+) " + "   AND b.reason_id = r.reason_id (+) " + " <<WHERE_CLAUSE>> ";

    /**
     * Single-blackout query; besides the summary columns it reads description, reason id and the
     * schedule's own start aliased creation_start_time, which getBlackout uses for the creation
     * times.
     */
    private static final String     GET_BLACKOUT_SQL                           = "SELECT b.blackout_guid, b.blackout_name, b.blackout_desc, b.created_by, b.is_patching_blackout, b.is_sla_required, "
                                                                                       + "       b.blackout_status, r.reason, r.reason_nls_id, r.reason_id, s.timezone_region, o.start_time, o.end_time, "
                                                                                       + "       s.frequency_code, s.interval, s.days, s.months, "
                                                                                       + "       s.duration_source, s.duration, s.duration_end_time, s.start_time creation_start_time, s.end_time repeat_end_time " + "  FROM em_blackouts_ng b, mgmt_blackout_reason r, em_blackout_schedule s, em_blackout_occurrences o "
                                                                                       + " WHERE b.blackout_guid = HEXTORAW(?) " + "   AND b.blackout_guid = s.blackout_guid " + "   AND b.blackout_guid = o.blackout_guid (+) "
                                                                                       + "   AND b.current_occurrence = o.occurrence_number (+) " + "   AND b.reason_id = r.reason_id (+)";

    /**
     * Reasons page template; the WHERE placeholder is either empty or an IN over a bound
     * MGMT_INTEGER_TABLE of ids.
     */
    private static final String     GET_BLACKOUT_REASONS_SQL                   = "SELECT reason_id, reason, reason_nls_id " + "  FROM mgmt_blackout_reason " + " <<WHERE_CLAUSE>> " + " <<ORDER_BY_CLAUSE>> " + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";

    /**
     * Resolves many target guids in one round trip: the single bind is an array of hex strings
     * cast to MGMT_MEDIUM_STRING_TABLE and unnested with TABLE().
     */
    private static final String     GET_NAME_TYPE_FROM_ID_SQL                  = "SELECT target_guid, target_name, target_type " + "  FROM mgmt_targets "
                                                                                       + " WHERE target_guid IN (SELECT /* cardinality(x, 10) */ HEXTORAW(column_value) FROM TABLE(CAST(? AS MGMT_MEDIUM_STRING_TABLE)) x)";

    /**
     * Parsed client date-time: the wall-clock part plus exactly one of a region ZoneId or a fixed
     * ZoneOffset, the other left null; getZoneId, getDateClause and the retroactive path branch on
     * which one is set.
     */
    private class SplittedDateTime {
        public SplittedDateTime(LocalDateTime dateTime, ZoneId zoneId) {
            this.dateTime = dateTime;
            this.zoneId = zoneId;
            this.zoneOffset = null;
        }

        public SplittedDateTime(LocalDateTime dateTime, ZoneOffset zoneOffset) {
            this.dateTime = dateTime;
            this.zoneOffset = zoneOffset;
            this.zoneId = null;
        }

        /**
         * The wall-clock value carries no zone, so Timestamp.valueOf on it stores the client's
         * local time as given, and the zone travels separately as the schedule's time zone.
         */
        public LocalDateTime dateTime;
        public ZoneId        zoneId;
        public ZoneOffset    zoneOffset;
    };

    /**
     * Counts distinct blackouts per state for the three states the dashboard shows; the IN list is
     * built at class load from the status codes by getSqlList.
     */
    private static final String     GET_DASHBOARD_BLACKOUTS_SQL                = "SELECT blackout_status, count(distinct blackout_guid) cnt FROM em_blackouts_ng WHERE blackout_status IN "
                                                                                       + getSqlList(Arrays.asList(BlackoutStatus.BLK_STATE_SCHEDULED, BlackoutStatus.BLK_STATE_START_FAILED, BlackoutStatus.BLK_STATE_STARTED))
                                                                                       + " GROUP BY blackout_status";

    /**
     * Distinct targets, after member expansion, covered by started blackouts; a target inside two
     * started blackouts counts once.
     */
    private static final String     GET_DASHBOARD_ACTIVE_TARGETS_SQL           = "SELECT count(distinct t.target_guid) cnt " + "  FROM em_blackouts_ng b, em_blackout_flat_targets t "
                                                                                       + " WHERE b.blackout_guid = t.blackout_guid " + "   AND b.blackout_status = " + BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusCode();

    /**
     * Distinct targets in any blackout that is not stopped, ended or failed to start, so scheduled
     * and running blackouts count together.
     */
    private static final String     GET_DASHBOARD_TOTAL_TARGETS_SQL            = "SELECT count(distinct t.target_guid) cnt " + "  FROM em_blackouts_ng b, em_blackout_flat_targets t "
                                                                                       + " WHERE b.blackout_guid = t.blackout_guid " + "   AND b.blackout_status NOT IN "
                                                                                       + getSqlList(Arrays.asList(BlackoutStatus.BLK_STATE_STOPPED, BlackoutStatus.BLK_STATE_ENDED, BlackoutStatus.BLK_STATE_START_FAILED));

    /**
     * Reason text by id; deleteBlackoutReason needs the text because the DAO deletes by reason
     * string.
     */
    private static final String     GET_REASON_FROM_ID_SQL                     = "SELECT reason " + "  FROM mgmt_blackout_reason " + " WHERE reason_id = ?";

    /**
     * Both kinds of exclusion live in one table: a row with a blank or null target_name is an
     * excluded type, any other row an excluded target (see enrichWithExcludes).
     */
    private static final String     GET_BLACKOUT_EXCLUDES_SQL                  = "SELECT target_name, target_type " + "  FROM em_blackout_excludes " + " WHERE blackout_guid = HEXTORAW(?) " + " ORDER BY target_type, target_name";

    /**
     * Existence probe that yields the guid or no row; used before stopping a blackout and before
     * listing its targets.
     */
    private static final String     CHECK_BLACKOUT_EXISTS_SQL                  = "SELECT blackout_guid FROM em_blackouts_ng WHERE blackout_guid = HEXTORAW(?)";

    /**
     * Reads the retroactive-blackout switch; isRBKEnabled reads a missing row as false.
     */
    private static final String     CHECK_RBK_ENABLED_SQL                      = "SELECT parameter_value FROM mgmt_parameters WHERE parameter_name = 'RBK_CONFIG_PARAMETER_NAME'";

    private static final String     UPDATE_RBK_ENABLE_SQL                      = "BEGIN " + "  DECLARE cnt NUMBER; " + "  BEGIN " + "    SELECT COUNT(*) INTO cnt FROM mgmt_parameters "
                                                                                       + "    WHERE parameter_name = 'RBK_CONFIG_PARAMETER_NAME'; " + "    IF cnt = 0 THEN " + "      INSERT INTO mgmt_parameters (parameter_name, parameter_value) "
                                                                                       + "      VALUES ('RBK_CONFIG_PARAMETER_NAME', ?); " + "    ELSE " + "      UPDATE mgmt_parameters " + "      SET parameter_value = ? "
                                                                                       + "      WHERE parameter_name = 'RBK_CONFIG_PARAMETER_NAME'; " + "    END IF; " + "  END; END;";

    /**
     * Upsert of the diagnostics flag in one PL/SQL block: count the row, insert when absent,
     * otherwise update; both placeholders receive the same "true" or "false" text.
     */
    private static final String     UPDATE_DIAGNOSTICS_ENABLED_FLAG            = "BEGIN " + "  DECLARE cnt NUMBER; " + "  BEGIN " + "    SELECT COUNT(*) INTO cnt FROM mgmt_parameters "
                                                                                       + "    WHERE parameter_name = 'ENABLE_BLACKOUT_DIAGNOSTICS'; " + "    IF cnt = 0 THEN " + "      INSERT INTO mgmt_parameters (parameter_name, parameter_value) "
                                                                                       + "      VALUES ('ENABLE_BLACKOUT_DIAGNOSTICS', ?); " + "    ELSE " + "      UPDATE mgmt_parameters " + "      SET parameter_value = ? "
                                                                                       + "      WHERE parameter_name = 'ENABLE_BLACKOUT_DIAGNOSTICS'; " + "    END IF; " + "  END; END;";

    /**
     * Read side of the diagnostics flag; no row means disabled.
     */
    private static final String     CHECK_DIAGNOSTICS_ENABLED_FLAG             = "SELECT parameter_value FROM mgmt_parameters WHERE parameter_name = 'ENABLE_BLACKOUT_DIAGNOSTICS'";

    private Logger                  logger                                     = Logger.getLogger(BlackoutsController.class);

    /**
     * Resolves message keys against the BlackoutMsg bundle for every ApiException raised here.
     */
    private RestfulMessageUtil      msgUtil;

    /**
     * Locale of the execution context at construction, used for localized reason names; the
     * day-of-week methods fetch the locale again on each call.
     */
    private Locale                  clientLocale;

    /**
     * Accepts a date alone, or a date with an hour, optional minutes and seconds and no zone;
     * parseDateTime tries it last and treats the result as UTC.
     */
    private final static DateTimeFormatter localTimeParser                        = DateTimeFormatter.ofPattern("yyyy-MM-dd['T'HH[:mm[:ss]]]");

    /**
     * Same layout ending in an offset (pattern X, which also accepts "Z"); parseDateTime tries it
     * first.
     */
    private final static DateTimeFormatter offsetTimeParser                       = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH[:mm[:ss]]X");

    /**
     * Same layout ending in a zone name (pattern z); tried when no offset could be parsed.
     */
    private final static DateTimeFormatter zonedTimeParser                        = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH[:mm[:ss]]z");

    /**
     * Renders a filter bound as "yyyy-MM-dd HH:mm +hh:mm", matching the 'YYYY-MM-DD HH24:MI
     * TZH:TZM' mask used in getDateClause.
     */
    private final static DateTimeFormatter dateFormatterForQuery                  = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm xxx");

    /**
     * Output format for every time returned to clients: minute precision plus offset, printed as
     * "Z" when the offset is zero.
     */
    private final static DateTimeFormatter dateFormatter                          = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmX");

    /**
     * Whitelists from public sort keys to SQL columns; getOrderByClause emits only columns taken
     * from these maps, so client text never becomes part of the ORDER BY.
     */
    private static final Map<String, String> allowedSortAttributesTargets = new HashMap<>();

    private static final Map<String, String> allowedSortAttributesBlackouts = new HashMap<>();

    private static final Map<String, String> allowedSortAttributesReasons  = new HashMap<>();

    /**
     * For the sort keys listed here, whether nulls come first when sorting ascending; a descending
     * sort inverts it.
     */
    private static final Map<String, Boolean> blackoutsSortNullsFirst = new HashMap<>();

    static {
        allowedSortAttributesTargets.put("name", "t.target_name");
        allowedSortAttributesTargets.put("typeName", "t.target_type");
        allowedSortAttributesBlackouts.put("name", "b.blackout_name");
        allowedSortAttributesBlackouts.put("owner", "b.created_by");
        allowedSortAttributesBlackouts.put("timeToStart", "o.start_time");
        allowedSortAttributesBlackouts.put("timeToEnd", "o.end_time");
        // Ascending by start puts blackouts without a current occurrence first, while ascending by
        // end puts blackouts without an end last.
        blackoutsSortNullsFirst.put("timeToStart", Boolean.TRUE);
        blackoutsSortNullsFirst.put("timeToEnd", Boolean.FALSE);
        allowedSortAttributesReasons.put("id", "reason_id");
        allowedSortAttributesReasons.put("reason", "reason");

    }

    /**
     * Bundle keys from Sunday to Saturday; index i corresponds to stored day number i+1 in both
     * getDaysOfWeek and extractDaysOfWeek.
     */
    private final static List<String>     weekDaysNLSIDs                       = new ArrayList<>();

    static {
        weekDaysNLSIDs.add("SUNDAY");
        weekDaysNLSIDs.add("MONDAY");
        weekDaysNLSIDs.add("TUESDAY");
        weekDaysNLSIDs.add("WEDNESDAY");
        weekDaysNLSIDs.add("THURSDAY");
        weekDaysNLSIDs.add("FRIDAY");
        weekDaysNLSIDs.add("SATURDAY");
    }

    /**
     * Comma-joined names of all ApiBlackoutStatus constants, built once for the invalid-status
     * error message.
     */
    private final static String allowedBlackoutStatesMessage = getAllowedBlackoutStatesMessage();

    /**
     * Locale and message bundle come from the current execution context, so an instance belongs to
     * the request during which it is created.
     */
    public BlackoutsService() {
        super();

        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        clientLocale = execCtx.getLocale();
        msgUtil = new RestfulMessageUtil(BlackoutMsg.class.getName());
    }

    /**
     * Maps a DAO or repository error code to an ApiException with a message key and category.
     * Every branch throws, so the method never returns normally, and codes not listed are logged
     * and become an internal server error. Callers wrap SQLExceptions in EMBlackoutException to
     * reuse this table.
     */
    public void handleBlackoutApiException(EMBlackoutException ex) throws ApiException {
        switch (ex.getErrorCode()) {

        case -20982:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "RBK_DISABLED_ERR");
        case -20981:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "NO_RBK_PARAMETER_FOUND_ERR");
        // Three codes share one not-authorized-or-not-found answer, so a caller cannot tell a
        // missing blackout from one it may not see.
        case 20703:
        case 20714:
        case 1403:
            throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrNotFound, "BLACKOUT_NOT_AUTHORIZED_OR_NOT_EXISTS_ERROR");
        case 1882:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_TIMEZONE_REGION_ERROR");
        case 17072:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_VALUE_TOO_LONG");
        case 20206:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_TARGET_NOT_EXIST_ERR");
        case 20221:
            throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrResourceAlreadyExists, "INSUFFICIENT_PRIVILEGES_ERR");
        case 20233:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_NAME_NULL_OR_TARGET_NOT_EXIST_ERR");
        case 20410:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_SCHEDULE_ERROR");
        case 20411:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_INTERVAL_DURATION_ERROR");
        case 20412:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_BLACKOUT_DURATION_ZERO_ERROR");
        case 20413:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_ENDTIME_IN_PAST_ERROR");
        case 20414:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_BLACKOUT_DURATION_MINIMUM_ERROR");
        case 20415:
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "BLACKOUT_TIMEZONE_MISSING");
        case 20416:
        case 20417:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_EDIT_STARTED_BLACKOUT_SCHEDULE_ERROR");
        case 20418:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_EDIT_DURATION_ERROR");
        case 20419:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "FAILED_START_BLACKOUT_AGENT_ERR");
        case 20421:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_AGENT_SELECTED_FOR_BLACKOUT_ERROR");
        case 20422:
            throw new ApiException(msgUtil, ErrorCode.NotAuthorized, "BLACKOUT_REASON_SYS_REASON_DELETE_ERROR");
        case 20442:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_NEVER_OCCURS_ERROR");
        case 20700:
            throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrResourceAlreadyExists, "BLACKOUT_REASON_NOT_AUTHORIZED_OR_REASON_EXISTS");
        case 20701:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "DEL_REASON_ASSOC_BLACKOUT_EXISTS_ERR");
        case 20702:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_ALREADY_STOPPED");
        case 20704:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_NOT_STOPPED_ERROR");
        case 20705:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_PENDING_EDITS_ERROR");
        case 20706:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_PENDING_STOP_ERROR");
        case 20708:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_START_PROCESS_ERROR");
        case 20709:
            throw new ApiException(msgUtil, ErrorCode.NotAuthorized, "BLACKOUT_NOT_CREATED_BY_CURRENT_USER");
        case 20710:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLKOUT_STARTED_AT_AGENT_ERR");
        case 20713:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLKOUT_INVALID_STATE_STOP");
        case 20716:
            throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrResourceAlreadyExists, "BLACKOUT_NOT_AUTHORIZED_OR_ALREADY_EXISTS_ERROR");
        case 20720:
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_TARGETS_NOT_ON_SAME_AGENT");
        case 20723:
            throw new ApiException(msgUtil, ErrorCode.IncorrectState, "BLACKOUT_TARGETS_NOT_STOPPED_ERROR");
        default:
            logger.severe("Found unhandled blackout exception, errorCode = " + ex.getErrorCode(), ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Builds a Schedule from payload times, repeat rule and duration. No start and no repeat means
     * a blackout starting now; otherwise the frequency code records the rule: 1 one-off, 2 every N
     * minutes, 3 every N days, 4 weekdays, 5 month days, 6 year days. Exactly one duration style
     * is set: an hours and minutes interval, an end date, or indefinite. Mixed zones, an empty
     * repeat, conflicting or non-positive durations and a repeat without any end raise
     * InvalidParameter.
     */
    public Schedule getSchedule(ApiBlackoutBase payload) throws ApiException {
        Schedule schedule = new Schedule();

        SplittedDateTime timeToStart = null;
        SplittedDateTime timeToEnd = null;
        SplittedDateTime timeToEndRepeat = null;
        ApiRepeat repeat = payload.getRepeat();

        if (payload.getTimeToStart() != null) {
            timeToStart = parseDateTime(payload.getTimeToStart(), "timeToStart");
        }
        if (payload.getTimeToEnd() != null) {
            timeToEnd = parseDateTime(payload.getTimeToEnd(), "timeToEnd");
        }
        if (repeat != null && repeat.getTimeToEndRepeat() != null) {
            timeToEndRepeat = parseDateTime(repeat.getTimeToEndRepeat(), "timeToEndRepeat");
        }

        // All supplied times must name the same zone; the result, "UTC" when no time is given,
        // becomes the schedule's time zone.
        String tzr = getZoneId(timeToStart, timeToEnd, timeToEndRepeat);

        schedule.setTimeZoneInfo(new TimeZoneInfo(tzr));

        if (timeToStart == null && repeat == null) {

            // Run now blackout
            schedule.setFrequencyCode(0);
            schedule.setNow(true);
        } else {

            // We have either a future blackout or a repeating blackout.
            // First set the start time.
            if (timeToStart == null) {
                // A repeat without a start time begins from the server's current local time,
                // labelled with the request's zone, and the schedule is also marked as starting
                // now.
                timeToStart = new SplittedDateTime(LocalDateTime.now(), ZoneId.of(tzr));
                schedule.setNow(true);
            } else {
                schedule.setStartDateAvailable(true);
                schedule.setStart_time(Timestamp.valueOf(timeToStart.dateTime));
            }

            if (repeat == null) {

                // Future blackout without repeat

                schedule.setFrequencyCode(1);

            } else {

                // Repeating blackout
                if (repeat.getEveryNMinutes() != null) {
                    // Hours are stored as minutes under code 2: every 3 hours becomes interval 180
                    // with code 2.
                    schedule.setFrequencyCode(2);
                    schedule.setInterval(repeat.getEveryNMinutes(), 2);
                } else if (repeat.getEveryNHours() != null) {
                    schedule.setFrequencyCode(2);
                    schedule.setInterval(repeat.getEveryNHours() * 60, 2);
                } else if (repeat.getEveryNDays() != null) {
                    schedule.setFrequencyCode(3);
                    schedule.setInterval(repeat.getEveryNDays(), 3);
                } else if (repeat.getEveryNWeeks() != null) {
                    // Weeks are stored as days under code 3: every 2 weeks becomes interval 14.
                    schedule.setFrequencyCode(3);
                    schedule.setInterval(repeat.getEveryNWeeks() * 7, 3);
                } else if (repeat.getDaysOfWeek() != null) {
                    // Day names are matched against localized names and become sorted numbers 1
                    // (Sunday) to 7 with duplicates removed.
                    schedule.setFrequencyCode(4);
                    List<Integer> weekDaysList = getDaysOfWeek(repeat.getDaysOfWeek());
                    int[] weekDays = weekDaysList.stream().mapToInt(i -> i).toArray();
                    schedule.setDays(weekDays);
                } else if (repeat.getDaysOfMonth() != null) {
                    schedule.setFrequencyCode(5);
                    int[] monthDays = repeat.getDaysOfMonth().stream().mapToInt(i -> i).toArray();
                    schedule.setDays(monthDays);
                } else if (repeat.getDaysOfYear() != null) {
                    // Each ApiDayOfYear puts its month and its day at the same index of two
                    // parallel arrays; month 3, day 15 puts 3 in months[i] and 15 in days[i].
                    schedule.setFrequencyCode(6);
                    List<Integer> monthsList = new ArrayList<>();
                    List<Integer> daysList = new ArrayList<>();

                    for (ApiDayOfYear day : repeat.getDaysOfYear()) {
                        monthsList.add(day.getMonth());
                        daysList.add(day.getDay());
                    }
                    int[] months = monthsList.stream().mapToInt(i -> i).toArray();
                    int[] days = daysList.stream().mapToInt(i -> i).toArray();
                    schedule.setMonths(months);
                    schedule.setDays(days);
                } else {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "EMPTY_REPEAT_ERROR");
                }
            }

            // The repeat end is the local wall-clock value in the same zone checked above.
            if (repeat != null && repeat.getTimeToEndRepeat() != null) {
                schedule.setEndDateAvailable(true);
                schedule.setEnd_time(Timestamp.valueOf(timeToEndRepeat.dateTime));
            } else {
                schedule.setEndDateAvailable(false);
            }
        }

        // Now the duration information is added
        if (payload.getDurationHours() != null || payload.getDurationMinutes() != null) {
            // Duration fields together with an end time are rejected rather than letting one of
            // them win.
            if (timeToEnd != null) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_AMBIGUOUS_DURATION");
            }

            schedule.setDurationType("interval_duration");

            int durationHours = 0;
            int durationMinutes = 0;
            if (payload.getDurationHours() != null) {
                durationHours = payload.getDurationHours().intValue();
            }
            if (payload.getDurationMinutes() != null) {
                durationMinutes = payload.getDurationMinutes();
            }
            // A missing field counts as 0, so hours 2 alone passes, while both zero or either
            // negative is refused.
            if (durationHours < 0 || durationMinutes < 0 || (durationHours == 0 && durationMinutes == 0)) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_BLACKOUT_DURATION_MINIMUM_ERROR");
            }

            schedule.setDurationIntervalHours(durationHours);
            schedule.setDurationIntervalMinutes(durationMinutes);
        } else if (timeToEnd != null) {
            // A one-off blackout may end at an absolute time; a repeating one needs a length per
            // occurrence, so the end is turned into its distance from the start.
            if (repeat == null) {
                schedule.setDurationType("end_date_duration");
                schedule.setDurationEndTime(Timestamp.valueOf(timeToEnd.dateTime));
            } else {
                // Calculate the interval duration
                Duration duration = Duration.between(timeToStart.dateTime, timeToEnd.dateTime);

                // Start 09:00 and end 11:45 give 165 minutes, stored as 2 hours and 45 minutes;
                // both values are local times, so a clock change between them is not counted.
                long totalMinutes = duration.toMinutes();
                long hours = totalMinutes / 60;
                long minutes = totalMinutes % 60;

                schedule.setDurationIntervalHours((int) hours);
                schedule.setDurationIntervalMinutes((int) minutes);

                schedule.setDurationType("interval_duration");
            }
        } else {
            // With no end and no duration only a non-repeating blackout is accepted, and it runs
            // until stopped.
            if (repeat != null) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_REPEAT_FOR_INDEFINITE_DURATION");
            }

            schedule.setDurationType("indef_duration");
        }
        return schedule;
    }

    /**
     * Shared create and modify path; a null blackoutId means create. On modify each payload field
     * left null takes the stored value from getBlackout, which also rejects unknown or non-hex ids
     * before anything is written. After the DAO call and commit the blackout is read again, so the
     * response shows the stored state.
     */
    private ApiBlackout createOrModifiyBlackout(HttpServletRequest request, ApiBlackoutBase payload, String blackoutId) throws ApiException {
        if (payload == null) {
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "BLACKOUT_EMPTY_PAYLOAD_PASSED_ERROR");
        }

        boolean isCreate = blackoutId == null;

        EMBlackoutService blackoutService = EMBlackoutService.getInstance();
        Connection conn = isCreate ? RestfulUtil.getConnection(MODULE_ID, ACTION_POST_BLACKOUT) : RestfulUtil.getConnection(MODULE_ID, ACTION_PATCH_BLACKOUT);

        ApiBlackout existingBlackout = isCreate ? null : getBlackout(request, blackoutId);

        boolean isScheduleModified = false;

        EMBlackoutExtended blackout = (EMBlackoutExtended) BlackoutFactory.getInstance().createBlackoutInstance();
        String blackoutGuid = null;

        // *** Set name ***

        if (isCreate) {
            // On modify the stored name is always kept; the payload's name is not read.
            if (payload.getName() == null || payload.getName().isEmpty()) {
                throw new ApiException(msgUtil, ErrorCode.MissingParameter, "BLACKOUT_NAME_MISSING");
            }
            blackout.setBlackoutName(payload.getName());
        } else {
            blackout.setBlackoutName(existingBlackout.getName());
        }

        // *** Set targets ***
        if (isCreate) {
            if (payload.getTargets() == null || payload.getTargets().isEmpty()) {
                throw new ApiException(msgUtil, ErrorCode.MissingParameter, "BLACKOUT_TARGETS_MISSING");
            }
            // Targets given only by id are resolved here, because the DAO entities below are built
            // from name and type.
            payload.setTargets(enrichWithNameAndType(conn, payload.getTargets(), payload));
        } else {
            if (payload.getTargets() == null || payload.getTargets().isEmpty()) {
                // Stored targets come back from getBlackout with name, type and include flag
                // already set, so they skip resolution.
                payload.setTargets(existingBlackout.getTargets());
            } else {
                payload.setTargets(enrichWithNameAndType(conn, payload.getTargets(), payload));
            }
        }

        Set<EMBlackoutSelectedEntity> targets = new HashSet<>();
        for (ApiBlackoutSelectedTarget target : payload.getTargets()) {
            EMBlackoutSelectedEntity blackoutTarget = blackoutService.createSelectedEntityInstance();
            blackoutTarget.setTargetName(target.getName());
            blackoutTarget.setTargetType(target.getTypeName());
            // A missing includeMembers defaults to true, so a selected group covers its members
            // unless the client says otherwise.
            blackoutTarget.setIncludeMembers(target.getIncludeMembers() == null ? true : target.getIncludeMembers());
            targets.add(blackoutTarget);
        }

        blackout.setSelectedTargetList(targets);

        // *** description

        if (isCreate || payload.getDescription() != null) {
            // On create a missing description is stored as null; on modify null means keep the
            // stored text, so sending null cannot clear it.
            blackout.setBlackoutDescription(payload.getDescription());
        } else {
            blackout.setBlackoutDescription(existingBlackout.getDescription());
        }

        // *** reason ***
        if (isCreate || payload.getReasonId() != null) {
            // Same keep-if-null rule for the reason id.
            blackout.setReasonId(payload.getReasonId());
        } else {
            blackout.setReasonId(existingBlackout.getReasonId());
        }

        // *** exclude types ***
        List<String> excludeTypes = null;
        if (isCreate || payload.getExcludeTypes() != null) {
            excludeTypes = payload.getExcludeTypes();
        } else {
            excludeTypes = existingBlackout.getExcludeTypes();
        }
        // A null list leaves exclusions unset on the new instance; on modify this happens when
        // neither the payload nor the stored blackout has any.
        if (excludeTypes != null) {
            Set<String> excludeTypeSet = new HashSet<>();
            for (String type : excludeTypes) {
                excludeTypeSet.add(type);
            }
            blackout.setExcludeTypes(excludeTypeSet);
        }

        // *** exclude targets ***
        List<ApiTargetIdentifier> excludeTargets = null;
        if (isCreate || payload.getExcludeTargets() != null) {
            excludeTargets = payload.getExcludeTargets();
        } else {
            excludeTargets = existingBlackout.getExcludeTargets();
        }
        if (excludeTargets != null) {
            // Stored exclusions already carry name and type, so the database is queried only for
            // entries given by id.
            excludeTargets = enrichWithNameAndType(conn, excludeTargets, payload);

            Set<TargetKey> excludeTargetSet = new HashSet<>();
            for (ApiTargetIdentifier target : excludeTargets) {
                TargetKey excludedTarget = new TargetKey(target.getName(), target.getTypeName());
                excludeTargetSet.add(excludedTarget);
            }
            blackout.setExcludeTargets(excludeTargetSet);
        }

        // *** set isFullBlackoutOnHost ***
        Boolean isFullBlackoutOnHost = null;
        if (isCreate || payload.getIsFullBlackoutOnHost() != null) {
            isFullBlackoutOnHost = payload.getIsFullBlackoutOnHost();
        } else {
            isFullBlackoutOnHost = existingBlackout.getIsFullBlackoutOnHost();
        }
        // Defaults when neither payload nor stored blackout sets them: full blackout on the host
        // is true, allowing jobs is false.
        blackout.setFullBlackoutOnAllHosts(isFullBlackoutOnHost != null ? isFullBlackoutOnHost : true);

        // *** allow Jobs ***
        Boolean isAllowJobs = null;
        if (isCreate || payload.getIsAllowJobs() != null) {
            isAllowJobs = payload.getIsAllowJobs();
        } else {
            isAllowJobs = existingBlackout.getIsAllowJobs();
        }
        blackout.setJobsAllowed(isAllowJobs != null ? isAllowJobs : false);

        // *** blackout type ***

        ApiBlackoutType blackoutType = null;
        if (isCreate || payload.getType() != null) {
            blackoutType = payload.getType();
        } else {
            blackoutType = existingBlackout.getType();
        }
        // A missing type means patching. Patching sets only the patching flag, notification sets
        // SLA required, and any other type clears both; getBlackoutType reads the same two flags
        // back.
        if (blackoutType == null || blackoutType == ApiBlackoutType.PATCHING) {
            blackout.setPatchingBlackout(true);
        } else if (blackoutType == ApiBlackoutType.NOTIFICATION) {
            blackout.setPatchingBlackout(false);
            blackout.setSLARequired(true);
        } else {
            blackout.setPatchingBlackout(false);
            blackout.setSLARequired(false);
        }

        blackout.setSyncMode(false);

        // *** Schedule ***
        if (!isCreate) {
            // The flag tells the DAO whether the patch touched the schedule; it is decided before
            // fillScheduleFromExisting copies stored values in, after which every field would look
            // supplied.
            if (payload.getRepeat() != null || payload.getTimeToStart() != null || payload.getTimeToEnd() != null || payload.getDurationHours() != null
                    || payload.getDurationMinutes() != null) {
                isScheduleModified = true;
            }

            // Stored start, end or duration, and repeat fill the gaps so getSchedule receives a
            // complete schedule.
            fillScheduleFromExisting(payload, existingBlackout);

            blackout.setBlackoutSchedule(getSchedule(payload));
        }

        // *** Set schedule ***

        blackout.setBlackoutSchedule(getSchedule(payload));

        // Rule violations reported by the DAO as EMBlackoutException become client errors; plain
        // SQL failures are logged with the payload as JSON and become an internal error.
        try {

            // *** Now we have a complete blackout instance. Persist it.

            if (isCreate) {
                blackoutGuid = BlackoutDAO.getInstance().createBlackoutRestAPI(conn, blackout);
            } else {
                BlackoutDAO.getInstance().editBlackout(conn, blackout, blackoutId, isScheduleModified);
                blackoutGuid = blackoutId;
            }
            conn.commit();

        } catch (EMBlackoutException e) {
            handleBlackoutApiException(e);
        } catch (SQLException ex) {
            if (isCreate) {
                logger.severe("Error creating blackout with payload = " + getPayloadLogMessage(payload), ex);
            } else {
                logger.severe("Error modifying blackout with id " + blackoutId + " and payload = " + getPayloadLogMessage(payload), ex);
            }
            throw ApiException.internalServerError();
        }

        // The re-read uses the guid returned by the DAO on create, or the given id on modify.
        return getBlackout(request, blackoutGuid);
    }

    /**
     * Create entry point; the payload must carry a name and at least one target.
     */
    public ApiBlackout createBlackout(HttpServletRequest request, CreateBlackoutPayload payload) throws ApiException {
        return createOrModifiyBlackout(request, payload, null);
    }

    /**
     * Modify entry point; null payload fields keep their stored values.
     */
    public ApiBlackout modifyBlackout(HttpServletRequest request, String blackoutId, ModifyBlackoutPayload payload) throws ApiException {
        return createOrModifiyBlackout(request, payload, blackoutId);
    }

    /**
     * Returns the one zone shared by all non-null arguments, compared as id text, so a region and
     * a fixed offset are rejected as different even when they agree at that moment. "Z" and the
     * case of no zone at all both become "UTC".
     */
    private String getZoneId(SplittedDateTime... dates) throws ApiException {
        String id = null;
        for (SplittedDateTime date : dates) {
            if (date != null) {
                String zone = date.zoneId == null ? date.zoneOffset.getId() : date.zoneId.getId();
                if (id == null) {
                    id = zone;
                } else if (!id.equals(zone)) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_TIMEZONES_NOT_SAME_ERROR");
                }
            }
        }
        if (id == null) {
            return "UTC";
        }

        return id.equals("Z") ? "UTC" : id;
    }

    /**
     * Completes a partial payload with the stored schedule. Start is copied only when missing; end
     * and duration are copied only when the payload gives none of them, so sending any one of them
     * replaces the stored choice.
     */
    private void fillScheduleFromExisting(ApiBlackoutBase payload, ApiBlackout existingBlackout) {
        if (payload.getTimeToStart() == null) {
            payload.setTimeToStart(existingBlackout.getTimeToStart());
        }
        if (payload.getTimeToEnd() == null && payload.getDurationHours() == null && payload.getDurationMinutes() == null) {
            payload.setTimeToEnd(existingBlackout.getTimeToEnd());
            payload.setDurationMinutes(existingBlackout.getDurationMinutes());
            payload.setDurationHours(existingBlackout.getDurationHours());
        }

        if (payload.getRepeat() == null) {
            payload.setRepeat(existingBlackout.getRepeat());
        } else {
            // First check, if the repeat structure is empty (might be the case in a patch operation)
            ApiRepeat repeat = payload.getRepeat();
            // An all-null repeat object is cleared instead of being filled from the stored rule,
            // so sending an empty repeat turns repetition off rather than failing with
            // EMPTY_REPEAT_ERROR in getSchedule.
            if (repeat.getDaysOfMonth() == null && repeat.getDaysOfWeek() == null && repeat.getDaysOfYear() == null && repeat.getEveryNDays() == null && repeat.getEveryNHours() == null
                    && repeat.getEveryNMinutes() == null && repeat.getEveryNWeeks() == null && repeat.getTimeToEndRepeat() == null) {
                payload.setRepeat(null);
            }
        }
    }

    /**
     * Returns targets that all carry name and type. Each entry needs either an id alone or both
     * name and type; an id with a name or type, or a name without a type, is rejected. Ids are
     * upper-cased with Locale.ROOT, so the same id in two cases counts as ambiguous, and all ids
     * are resolved in one query. Resolved entries are appended after the named ones, so input
     * order is not kept.
     */
    @SuppressWarnings("unchecked")
    private <T extends ApiTargetIdentifier> List<T> enrichWithNameAndType(Connection conn, List<T> targets, ApiBlackoutBase payload) throws ApiException {
        Map<String, T> targetsWithoutNameType = new HashMap<>();

        List<T> result = new ArrayList<>();

        for (T target : targets) {
            if (target.getId() != null) {
                if (target.getName() == null && target.getTypeName() == null) {
                    if (targetsWithoutNameType.containsKey(target.getId().toUpperCase(Locale.ROOT)))
                        throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_TARGET_AMBIGUOUSLY_DEFINED");
                    else {
                        targetsWithoutNameType.put(target.getId().toUpperCase(Locale.ROOT), target);
                        continue;
                    }
                }
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_TARGET_AMBIGUOUSLY_DEFINED");
            }
            if (target.getName() != null && target.getTypeName() != null) {
                result.add(target);
            } else {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "TARGET_PROPERTY_MISSING");
            }
        }

        if (!targetsWithoutNameType.isEmpty()) {
            PreparedStatement stmt = null;
            ResultSet rset = null;
            try {
                stmt = conn.prepareStatement(GET_NAME_TYPE_FROM_ID_SQL);
                List<String> ids = new ArrayList<>();
                for (String id : targetsWithoutNameType.keySet()) {
                    if (RestfulUtil.isHex(id)) {
                        ids.add(id);
                    }
                }
                // Ids that fail RestfulUtil.isHex are not bound, so they can never be found and
                // end up in the count mismatch below.
                stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", ids.toArray()));

                rset = stmt.executeQuery();
                int count = 0;
                while (rset.next()) {
                    count++;

                    // Fill in name and type of the target with this id
                    T target = targetsWithoutNameType.get(rset.getString(1));
                    // The payload's own target object is completed in place, found by the guid
                    // text of the row, and appended to the result.
                    target.setName(rset.getString(2));
                    target.setTypeName(rset.getString(3));
                    result.add(target);
                }

                // Three ids sent and two found gives count 2 against size 3, so the whole request
                // fails even though two targets resolved.
                if (count != targetsWithoutNameType.size()) {
                    throw new ApiException(msgUtil, ErrorCode.RelatedResourceNotAuthorizedOrNotFound, "BLACKOUT_TARGET_NOT_FOUND");
                }
            } catch (SQLException ex) {
                logger.severe("Error getting targets for blackout with payload = " + getPayloadLogMessage(payload), ex);
                throw ApiException.internalServerError();
            } finally {
                JDBCUtil.close(stmt, rset);
            }
        }
        return result;
    }

    /**
     * Loads one blackout with targets, exclusions, reason and schedule; a non-hex id and an id the
     * query does not return both give BLACKOUT_NOT_AUTHORIZED_OR_NOT_EXISTS_ERROR.
     */
    public ApiBlackout getBlackout(HttpServletRequest request, String blackoutId) throws ApiException {
        // Checked before a connection is taken, so malformed ids never reach the database.
        checkBlackoutId(blackoutId);

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_BLACKOUT);
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement(GET_BLACKOUT_SQL);
            stmt.setString(1, blackoutId);
            rset = stmt.executeQuery();

            if (!rset.next()) {
                throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrNotFound, "BLACKOUT_NOT_AUTHORIZED_OR_NOT_EXISTS_ERROR");
            }

            ApiBlackout blackout = new ApiBlackout();
            extractBlackoutSummary(rset, blackout);
            blackout.setDescription(rset.getString("blackout_desc"));

            // reason_id comes from an outer join; a null means no reason, and the reason text and
            // display name are only set when an id is present.
            int reasonId = rset.getInt("reason_id");
            if (!rset.wasNull()) {
                blackout.setReason(rset.getString("reason"));
                blackout.setReasonId(reasonId);
                blackout.setReasonDisplayName(getBlackoutNLSReason(rset));
            }

            // Add the targets
            blackout.setTargets(getBlackoutSelectedTargets(conn, blackoutId));

            enrichWithExcludes(conn, blackout);
            String timezoneRegion = rset.getString("timezone_region");

            // Set time to start and time to end

            Timestamp tempDate = rset.getTimestamp("creation_start_time");
            // Creation times come from the schedule's own start rather than the current occurrence
            // and are shown in the blackout's stored region.
            if (tempDate != null) {
                blackout.setCreationTimeToStart(formatDate(tempDate, timezoneRegion));
            }
            // For an end-date blackout the stored end is shown; otherwise the end is derived from
            // the creation start plus the interval, so 08:00 with 1 hour 30 minutes gives 09:30.
            // The durations were filled by extractBlackoutSummary above, which is why that call
            // comes first.
            String durationSource = rset.getString("duration_source");
            if (!rset.wasNull() && durationSource.equals("end_date_duration")) {
                tempDate = rset.getTimestamp("duration_end_time");
                if (tempDate == null) {
                    logger.severe("Found Blackout with end date duration but empty end date for blackout id = " + blackout.getId() + " and name = " + blackout.getName());
                    throw ApiException.internalServerError();
                }
                blackout.setCreationTimeToEnd(formatDate(tempDate, timezoneRegion));
            } else {
                int hours = (blackout.getDurationHours() == null ? 0 : blackout.getDurationHours());
                int minutes = (blackout.getDurationMinutes() == null ? 0 : blackout.getDurationMinutes());

                Duration duration = Duration.ofMinutes(hours * 60 + minutes);
                if (tempDate != null) {
                    blackout.setCreationTimeToEnd(formatDate(tempDate, timezoneRegion, duration));
                }
            }

            // Adds a targets link beside the self link set by extractBlackoutSummary.
            blackout.getLinks().put("targets", new ApiLink("/em/api/blackouts/" + RestfulUtil.encode(blackout.getId()) + "/targets"));

            return blackout;
        } catch (SQLException ex) {
            logger.severe("Error getting blackout for blackout_guid " + blackoutId, ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Lists blackouts matching the criteria one page at a time. Each filter adds an " AND ..."
     * fragment and appends its bind values in the same order the fragments appear, since binds are
     * positional. A next page is detected by fetching limit+1 rows, and a total is computed only
     * when include=total.
     */
    public ItemsList<ApiBlackoutSummary> getBlackouts(HttpServletRequest request, ApiBlackoutSearchCriteria criteria) throws ApiException {

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_BLACKOUT_TARGETS);
        PreparedStatement stmt = null;
        ResultSet rset = null;

        String extraTables = "";

        String selfPage = null;

        // The self link encodes the criteria as received, before its offset is changed for the
        // next and previous links below.
        try {
            selfPage = ApiBlackoutSearchCriteria.encodePage(criteria);
        } catch (Exception ex) {
            logger.severe("Error encoding blackout search criteria for criteria = " + criteria.toString(), ex);
            throw ApiException.internalServerError();
        }

        int limit = criteria.getLimit() == null ? DEFAULT_LIMIT : criteria.getLimit();
        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();

        RestfulUtil.checkOffsetLimit(offset, limit);

        boolean includeTotal = false;

        // "total" is the only accepted include value; anything else is refused.
        if (criteria.getInclude() != null) {
            if (!criteria.getInclude().equals("total")) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_INCLUDE_PARAM_ERROR", "total");
            } else {
                includeTotal = true;
            }
        }

        List<Object> bindVars = new ArrayList<>();
        List<Object> bindVarsTotal = new ArrayList<>();
        StringBuilder whereClause = new StringBuilder();
        String sep = " AND ";
        String clause = RestfulUtil.getClause("b.blackout_name", criteria.getName(), criteria.getNameMatches(), "OR", bindVars);
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        // add reason
        clause = RestfulUtil.getClause("r.reason", criteria.getReason(), null, "OR", bindVars);
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        // add owners
        clause = RestfulUtil.getClause("b.created_by", criteria.getOwners(), null, "OR", bindVars);
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        // add status
        if (criteria.getStatus() != null && !criteria.getStatus().isEmpty()) {
            // Each status name must equal an ApiBlackoutStatus constant name; valueOf throws
            // IllegalArgumentException otherwise, and the error lists all allowed names.
            try {
                List<Integer> statusList = new ArrayList<>();
                for (String status : criteria.getStatus()) {
                    statusList.add(ApiBlackoutStatus.valueOf(status).getStatusCode());
                }
                clause = RestfulUtil.getClause("b.blackout_status", statusList, null, "OR", bindVars);
                if (!clause.isEmpty()) {
                    whereClause.append(sep).append(clause);
                }
            } catch (IllegalArgumentException ex) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_STATE_ERROR", allowedBlackoutStatesMessage);
            }
        }

        // add time filters
        clause = getDateClause(criteria.getTimeToStartBefore(), "o.start_time", "<", bindVars, "timeToStartBefore");
        // Time bounds compare against the current occurrence, shifted into each blackout's own
        // region, and are strict (< and >).
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        clause = getDateClause(criteria.getTimeToStartAfter(), "o.start_time", ">", bindVars, "timeToStartAfter");
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        clause = getDateClause(criteria.getTimeToEndBefore(), "o.end_time", "<", bindVars, "timeToEndBefore");
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        clause = getDateClause(criteria.getTimeToEndAfter(), "o.end_time", ">", bindVars, "timeToEndAfter");
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        if (criteria.getTargetId() != null && !criteria.getTargetId().isEmpty()) {

            if (!RestfulUtil.isHex(criteria.getTargetId())) {
                // Target id is not hex. So there can be no result. Return empty list immediately
                return new ItemsList<>(new ArrayList<>(), BLACKOUTS_API_PREFIX, selfPage, null, null, includeTotal ? 0 : null);
            }
            // Filtering by target joins the flattened target table, so a target reached as a group
            // member also matches; the join condition goes here and the table arrives through
            // <<EXTRA_TABLES>>.
            whereClause.append(sep).append("bft.target_guid = HEXTORAW(?) AND bft.blackout_guid = b.blackout_guid");
            bindVars.add(criteria.getTargetId());
            extraTables = ", em_blackout_flat_targets bft";
        }

        // Each requested type sets one flag; a value that is not a constant name fails the whole
        // request.
        if (criteria.getType() != null && !criteria.getType().isEmpty()) {
            boolean includePatching = false;
            boolean includeNotification = false;
            boolean includeNotificationMaintenance = false;
            for (String type : criteria.getType()) {
                try {
                    ApiBlackoutType blackoutType = ApiBlackoutType.valueOf(type);
                    if (blackoutType == ApiBlackoutType.PATCHING) {
                        includePatching = true;
                    } else if (blackoutType == ApiBlackoutType.NOTIFICATION) {
                        includeNotification = true;
                    } else {
                        includeNotificationMaintenance = true;
                    }
                } catch (Exception ex) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_BLACKOUT_TYPE_ERROR");
                }
            }

            // Asking for all three types, like asking for none, adds no condition; otherwise the
            // chosen cases are ORed, e.g. PATCHING plus NOTIFICATION gives
            // "(b.is_patching_blackout = 1 OR (b.is_patching_blackout = 0 AND b.is_sla_required =
            // 1))".
            if (!(includePatching && includeNotification && includeNotificationMaintenance)) {
                if (!(!includePatching && !includeNotification && !includeNotificationMaintenance)) {

                    StringBuilder builder = new StringBuilder();
                    builder.append("(");

                    String separator = "";
                    if (includePatching) {
                        builder.append("b.is_patching_blackout = 1");
                        separator = " OR ";
                    }

                    if (includeNotification) {
                        builder.append(separator).append("(b.is_patching_blackout = 0 AND b.is_sla_required = 1)");
                        separator = " OR ";
                    }

                    if (includeNotificationMaintenance) {
                        builder.append(separator).append("(b.is_patching_blackout = 0 AND b.is_sla_required = 0)");
                    }

                    builder.append(")");
                    whereClause.append(sep).append(builder.toString());
                }
            }

        }

        // The same where text is later reused for the count query, so page and total always see
        // identical filters.
        String sql = GET_BLACKOUTS_SQL;

        String whereClauseStr = whereClause.toString();

        // Placeholders are filled by plain text replacement; the inserted fragments contain only
        // column names and ? markers, with client values going into bindVars.
        sql = sql.replace("<<EXTRA_TABLES>>", extraTables);
        sql = sql.replace("<<WHERE_CLAUSE>>", whereClauseStr);

        // Default order is name then owner; any sort parameter replaces it entirely.
        clause = getOrderByClause(msgUtil, allowedSortAttributesBlackouts, blackoutsSortNullsFirst, criteria.getSort(), "b.blackout_name ASC, b.created_by ASC");

        sql = sql.replace("<<ORDER_BY_CLAUSE>>", clause);

        // The count query has no paging binds, so its list is copied before offset and limit are
        // appended.
        if (includeTotal) {
            bindVarsTotal.addAll(bindVars);
        }

        // With offset 40 and limit 20 the binds are 40 and 21; receiving 21 rows means at least
        // one more page exists.
        bindVars.add(new Integer(offset));
        bindVars.add(new Integer(limit + 1));

        List<ApiBlackoutSummary> items = new ArrayList<>();
        Object currentBindVar = null;
        try {

            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(100);

            int i = 1;
            for (Object bindVar : bindVars) {
                currentBindVar = bindVar;
                stmt.setObject(i++, bindVar);
            }

            rset = stmt.executeQuery();
            while (rset.next()) {
                ApiBlackoutSummary blackout = new ApiBlackoutSummaryImpl();

                extractBlackoutSummary(rset, blackout);
                items.add(blackout);
            }

            // Closing here frees the variables for the count statement; the finally block closes
            // whichever pair is current.
            JDBCUtil.close(stmt, rset);

            String prevPage = null;
            String nextPage = null;

            // The extra row only signals a next page and is dropped; the next link starts at
            // offset+limit.
            if (items.size() > limit) {
                criteria.setOffset(offset + limit);
                nextPage = ApiBlackoutSearchCriteria.encodePage(criteria);
                items.remove(limit);
            }

            // The previous link steps back one limit; offset 10 with limit 20 would give -10 and
            // is rejected as a misused page token.
            if (offset > 0) {
                offset -= limit;
                if (offset < 0) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR");
                }
                criteria.setOffset(offset);
                prevPage = ApiBlackoutSearchCriteria.encodePage(criteria);
            }

            Integer total = null;
            if (includeTotal) {
                // When the result fits on one page the item count is the total and no count query
                // runs.
                if (prevPage == null && nextPage == null) {
                    total = items.size();
                } else {
                    sql = GET_BLACKOUTS_TOTAL_SQL;
                    sql = sql.replace("<<EXTRA_TABLES>>", extraTables);
                    sql = sql.replace("<<WHERE_CLAUSE>>", whereClauseStr);
                    stmt = conn.prepareStatement(sql);
                    stmt.setFetchSize(100);
                    i = 1;
                    for (Object bindVar : bindVarsTotal) {
                        currentBindVar = bindVar;
                        stmt.setObject(i++, bindVar);
                    }
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        total = rset.getInt(1);
                    } else {
                        logger.severe("No result computing blackout count.");
                        throw ApiException.internalServerError();
                    }
                }
            }
            return new ItemsList<>(items, BLACKOUTS_API_PREFIX, selfPage, prevPage, nextPage, total);
        } catch (ApiException ex) {
            throw ex;
        } catch (SQLException ex) {
            logger.severe("Error getting blackouts list with criteria = " + criteria.toString(), ex);
            throw ApiException.internalServerError();
        } catch (Exception ex) {
            logger.severe("Error getting blackouts list with criteria = " + criteria.toString(), ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Lists a blackout's targets, paged like getBlackouts. Group members are included by default
     * through the flattened table, while exclude=indirectBlackoutMembers restricts the list to
     * directly selected targets. The blackout's existence is checked first, so an unknown id gives
     * not-found rather than an empty page.
     */
    public ItemsList<ApiTargetDescriptor> getBlackoutTargets(HttpServletRequest request, String blackoutId, ApiBlackoutTargetsSearchCriteria criteria) throws ApiException {
        checkBlackoutId(blackoutId);

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_BLACKOUT_TARGETS);
        PreparedStatement stmt = null;
        ResultSet rset = null;

        boolean excludeIndirectBlackoutMembers = false;

        String exclude = criteria.getExclude();
        if (exclude != null) {
            if (!exclude.equals("indirectBlackoutMembers")) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_EXCLUDE_PARAMETER_ERROR");
            } else {
                excludeIndirectBlackoutMembers = true;
            }
        }

        int limit = criteria.getLimit() == null ? DEFAULT_LIMIT : criteria.getLimit();
        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();

        RestfulUtil.checkOffsetLimit(offset, limit);

        // make sure the blackout exists
        checkBlackoutExists(conn, blackoutId);

        // get the targets for filtering
        List<Object> bindVars = new ArrayList<>();

        // The direct table holds what was selected; the flat table also holds members reached
        // through selected groups.
        String sql = GET_TARGETS_SQL.replace("<<BLACKOUT_TARGETS>>", excludeIndirectBlackoutMembers ? "em_blackout_targets" : "em_blackout_flat_targets");

        // The guid is the first positional bind, matching HEXTORAW(?) ahead of the filter
        // placeholders.
        bindVars.add(blackoutId);
        String sep = " AND ";
        StringBuilder whereClause = new StringBuilder();
        String clause = RestfulUtil.getClause("t.target_type", criteria.getTypeName(), criteria.getTypeNameMatches(), "OR", bindVars);
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }
        clause = RestfulUtil.getClause("t.target_name", criteria.getName(), criteria.getNameMatches(), "OR", bindVars);
        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
        }

        sql = sql.replace("<<WHERE_CLAUSE>>", whereClause.toString());

        clause = getOrderByClause(msgUtil, allowedSortAttributesTargets, null, criteria.getSort(), "t.target_type ASC,t.target_name ASC");

        sql = sql.replace("<<ORDER_BY_CLAUSE>>", clause);

        // Same limit+1 scheme as getBlackouts to detect a next page.
        bindVars.add(new Integer(offset));
        bindVars.add(new Integer(limit + 1));

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(100);
            int i = 1;
            for (Object bindVar : bindVars) {
                stmt.setObject(i++, bindVar);
            }
            rset = stmt.executeQuery();

            TargetListExtractor extractor = new TargetListExtractor();
            List<ApiTargetDescriptor> items = extractor.extractTargetSummary(request, rset, false);

            // Page links are encoded from a copy of the criteria whose offset is changed per link.
            ApiBlackoutTargetsSearchCriteria temp = criteria.copy();
            String selfPage = ApiBlackoutTargetsSearchCriteria.encodePage(temp);
            String prevPage = null;
            String nextPage = null;

            if (items.size() > limit) {
                temp.setOffset(offset + limit);
                nextPage = ApiBlackoutTargetsSearchCriteria.encodePage(temp);
                items.remove(limit);
            }

            if (offset > 0) {
                offset -= limit;
                if (offset < 0) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR");
                }
                temp.setOffset(offset);
                prevPage = ApiBlackoutTargetsSearchCriteria.encodePage(temp);
            }

            // No total is offered for targets; the last argument is always null.
            return new ItemsList<>(items, BLACKOUTS_API_PREFIX + "/" + RestfulUtil.encode(blackoutId) + "/targets", selfPage, prevPage, nextPage, null);
        } catch (ApiException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.severe("Error getting targets for blackout with criteria = " + criteria.toString(), ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Deletes through the DAO and commits; DAO errors are mapped by handleBlackoutApiException and
     * anything else becomes an internal error.
     */
    public void deleteBlackout(HttpServletRequest request, String blackoutId) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_DELETE_BLACKOUT);
        checkBlackoutId(blackoutId);
        try {
            BlackoutDAO blackoutDAO = BlackoutDAO.getInstance();
            blackoutDAO.deleteBlackout(conn, blackoutId);
            conn.commit();
        } catch (EMBlackoutException ex) {
            handleBlackoutApiException(ex);
        } catch (Exception ex) {
            logger.severe("Error deleteing blackout guid=" + blackoutId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Unlike delete, existence is checked with a query first, so a missing blackout is reported
     * before the DAO is called.
     */
    public void stopBlackout(HttpServletRequest request, String blackoutId) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_STOP_BLACKOUT);
        checkBlackoutExists(conn, blackoutId);

        try {
            BlackoutDAO blackoutDAO = BlackoutDAO.getInstance();
            blackoutDAO.stopBlackout(conn, blackoutId);
            conn.commit();
        } catch (EMBlackoutException ex) {
            handleBlackoutApiException(ex);
        } catch (Exception ex) {
            logger.severe("Error stopping blackout guid=" + blackoutId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Creates a retroactive blackout by invoking the create_rbk command with reason, schedule text
     * and target list. With customTargetDowntime false the schedule text stays empty and
     * availability data must exist for some target; with it true both times are required and are
     * written into the schedule text. Non-zero command responses are mapped to API errors, and
     * unlisted codes become an internal error.
     */
    public void createRetroactiveBlackout(HttpServletRequest request, ApiRetroactiveBlackoutBase payload) throws ApiException {

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_POST_RBK_BLACKOUT);
        Timestamp startTS = null;
        Timestamp durEndTS = null;

        String blkSchedule = "";
        if (payload == null) {
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "RBK_PAYLOAD_MISSING");
        }

        if (payload.getTargets() == null || payload.getTargets().isEmpty()) {
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "RBK_TARGETS_MISSING");
        }

        //Reason mandatory
        if (payload.getReason() == null || payload.getReason().trim().isEmpty()) {
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "RBK_REASON_MISSING");
        }
        // LENGTH CHECKS
        if (payload.getReason().length() > 64) {
            throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "SYNTAX_CHECK_BLACKOUT_REASON_ERR");
        }
        // The availability window found here only decides whether the request may proceed; its
        // start and end are not passed to the command.
        if (payload.getCustomTargetDowntime() == false) {
            BlackoutDAO blackoutDAO = BlackoutDAO.getInstance();
            List<NVPair> allSelectedTargetsForTgtDownTime = convertToNVPair(payload.getTargets());
            Map<String, List<TargetAvlDetails>> targetAvailabilityMap = new HashMap<String, List<TargetAvlDetails>>();
            try {
                targetAvailabilityMap = blackoutDAO.getTargetAvailability(conn, allSelectedTargetsForTgtDownTime);
            } catch (EMBlackoutException ex) {
                handleBlackoutApiException(ex);
            }

            // Map iteration order decides which target's entry is used; the loop stops at the
            // first non-empty list and takes its first element.
            for (List<TargetAvlDetails> avlDetailsList : targetAvailabilityMap.values()) {
                if (avlDetailsList != null && !avlDetailsList.isEmpty()) {
                    // Take the first value
                    TargetAvlDetails selTargetRowData = avlDetailsList.get(0);
                    startTS = selTargetRowData.getStartTime();
                    durEndTS = selTargetRowData.getEndTime();
                    break;
                }
            }

            // Check if startTS, durEndTS are empty or incomplete
            if (startTS == null || durEndTS == null) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_AVAILABILITY_TIME");
            }
        }

        // Times keep the client's wall clock at seconds precision ("yyyy-MM-dd HH:mm:ss"), and the
        // zone is given as the region id or as "UTC" for a zero offset.
        if (payload.getTimeToStart() != null && payload.getTimeToEnd() != null && payload.getCustomTargetDowntime()) {
            SplittedDateTime start = parseDateTime(payload.getTimeToStart(), "time_to_start");
            SplittedDateTime end = parseDateTime(payload.getTimeToEnd(), "time_to_end");
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String formattedStart = formatter.format(start.dateTime);
            String formattedEnd = formatter.format(end.dateTime);
            String tzRegion = null;

            // Only the start time's zone is used for tzregion; the end time's zone is not compared
            // with it.
            if (start.zoneId != null) {
                tzRegion = start.zoneId.toString();
            } else if (start.zoneOffset != null) {
                if (ZoneOffset.UTC.equals(start.zoneOffset)) {
                    tzRegion = "UTC";
                } else {
                    // Handle unsupported zone offsets
                    logger.severe("Unsupported time zone offset: " + start.zoneOffset);
                }
            } else {
                // Handle the case where no time zone information is found
                logger.severe("No time zone information found in start time.");
            }

            // The result has the shape "start_time:<start>;end_time:<end>;tzregion:<zone>".
            blkSchedule = String.format("start_time:%s;end_time:%s;tzregion:%s", formattedStart, formattedEnd, tzRegion);
        }

        // This check comes after the formatting step, so a custom request with a missing time
        // skips formatting and fails here.
        if (payload.getCustomTargetDowntime() && (payload.getTimeToStart() == null || payload.getTimeToEnd() == null)) {
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "INVALID_RBK_SCHEDULE");
        }

        // Each target becomes its id when present, otherwise "name:type", joined with ";".
        String blkTargets = transformTargets(payload.getTargets());

        CommandBuilder builder = CommandBuilder.For("create_rbk").pass("reason", payload.getReason()).pass("schedule", blkSchedule).pass("add_targets", blkTargets);
        CLIResponse response = CommandInvoker.getInstance().invoke(builder);
        if (!response.isSuccess()) {
            logger.severe("Error creating a retroactive blackout, status code = " + response.getResponseCode() + ", output = " + response.getOutput() + ", error = " + response.getError());

            // The command's numeric response code selects the API error; the error output is
            // logged for unlisted codes.
            switch (response.getResponseCode()) {
            case 1:
                throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrResourceAlreadyExists, "BLACKOUT_NOT_AUTHORIZED_OR_ALREADY_EXISTS_ERROR");
            case 3:
                throw new ApiException(msgUtil, ErrorCode.IncorrectState, "RBK_DISABLED_ERR");
            case 4:
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_RBK_START_TIME");
            case 5:
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_RBK_END_TIME");
            case 6:
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_AVAILABILITY_TIME");
            case 7:
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "INVALID_BLACKOUT_REASON_ERRNUM");
            case 8:
                throw new ApiException(msgUtil, ErrorCode.MissingParameter, "INVALID_RBK_SCHEDULE");
            default:
                logger.severe(response.getError());
                throw ApiException.internalServerError();
            }
        }
    }

    /**
     * Stores "true" or "false" for the retroactive switch with a PL/SQL upsert; SQL errors are
     * wrapped so their vendor code goes through the shared error mapping.
     */
    public void updateRBKEnable(HttpServletRequest request, Boolean enableRBK) throws ApiException, EMBlackoutException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_ENABLE_RETROACTIVE_BLACKOUT);

        String sql = "BEGIN " + "  DECLARE cnt NUMBER; " + "  BEGIN " + "    SELECT COUNT(*) INTO cnt FROM mgmt_parameters "
                + "    WHERE parameter_name = 'RBK_CONFIG_PARAMETER_NAME'; " + "    IF cnt = 0 THEN " + "      INSERT INTO mgmt_parameters (parameter_name, parameter_value) "
                + "      VALUES ('RBK_CONFIG_PARAMETER_NAME', ?); " + "    ELSE " + "      UPDATE mgmt_parameters " + "      SET parameter_value = ? "
                + "      WHERE parameter_name = 'RBK_CONFIG_PARAMETER_NAME'; " + "    END IF; " + "  END; END;";

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.prepareStatement(sql);
            // The same text is bound to the insert and to the update placeholder.
            stmt.setString(1, Boolean.toString(enableRBK));
            stmt.setString(2, Boolean.toString(enableRBK));
            rset = stmt.executeQuery();
        } catch (SQLException ex) {
            logger.severe("Error enabling/disabling retroactive blackout" + ex.getMessage(), ex);
            EMBlackoutException blackoutException = new EMBlackoutException(ex.getErrorCode(), ex.getMessage(), BlackoutMsg.class.getName());
            handleBlackoutApiException(blackoutException);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Reads the switch; a missing row or any value other than "true" (ignoring case, per
     * Boolean.parseBoolean) reports false.
     */
    public EnableRetroactiveBlackoutPayload isRBKEnabled(HttpServletRequest request) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_IS_ENABLE_RETROACTIVE_BLACKOUT);
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String isRBKEnabled = "false";
        EnableRetroactiveBlackoutPayload enableRBK = new EnableRetroactiveBlackoutPayload();
        try {
            stmt = conn.prepareStatement(CHECK_RBK_ENABLED_SQL);
            rset = stmt.executeQuery();
            if (rset.next()) {
                isRBKEnabled = rset.getString("parameter_value");
            }
            enableRBK.setEnableRBK(Boolean.parseBoolean(isRBKEnabled));
        } catch (SQLException ex) {
            logger.severe("Error enabling/disabling retroactive blackout" + ex.getMessage(), ex);
            EMBlackoutException blackoutException = new EMBlackoutException(ex.getErrorCode(), ex.getMessage(), BlackoutMsg.class.getName());
            handleBlackoutApiException(blackoutException);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return enableRBK;
    }

    /**
     * Same upsert and error handling as the retroactive switch, applied to the diagnostics flag.
     */
    public void updateDiagnosticsEnable(HttpServletRequest request, Boolean enableDiagnostics) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_ENABLE_DIAGNOSTICS);

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(UPDATE_DIAGNOSTICS_ENABLED_FLAG);
            stmt.setString(1, Boolean.toString(enableDiagnostics));
            stmt.setString(2, Boolean.toString(enableDiagnostics));
            stmt.executeUpdate();
        } catch (SQLException ex) {
            logger.severe("Error enabling/disabling diagnostics: " + ex.getMessage(), ex);
            EMBlackoutException blackoutException = new EMBlackoutException(ex.getErrorCode(), ex.getMessage(), BlackoutMsg.class.getName());
            handleBlackoutApiException(blackoutException);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Reads the diagnostics flag; a missing row or a value other than "true" reports false.
     */
    public EnableDiagnosticsPayload isDiagnosticsEnabled(HttpServletRequest request) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_IS_ENABLE_DIAGNOSTICS);
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String isDiagnosticsEnabled = "false";
        EnableDiagnosticsPayload diagnosticsEnabled = new EnableDiagnosticsPayload();
        try {
            stmt = conn.prepareStatement(CHECK_DIAGNOSTICS_ENABLED_FLAG);
            rset = stmt.executeQuery();
            if (rset.next()) {
                isDiagnosticsEnabled = rset.getString("parameter_value");
            }
            diagnosticsEnabled.setEnableDiagnostics(Boolean.parseBoolean(isDiagnosticsEnabled));
        } catch (SQLException ex) {
            logger.severe("Error retrieving diagnostics state: " + ex.getMessage(), ex);
            EMBlackoutException blackoutException = new EMBlackoutException(ex.getErrorCode(), ex.getMessage(), BlackoutMsg.class.getName());
            handleBlackoutApiException(blackoutException);
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return diagnosticsEnabled;
    }

    /**
     * Builds the dashboard from three queries run in sequence on one connection: blackouts per
     * state, distinct targets in started blackouts, and distinct targets in scheduled or running
     * blackouts.
     */
    public ApiBlackoutDashboard getBlackoutDashboard(HttpServletRequest request) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_BLACKOUT_DASHBOARD);
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            ApiBlackoutDashboard dashboard = new ApiBlackoutDashboard();

            stmt = conn.prepareStatement(GET_DASHBOARD_BLACKOUTS_SQL);
            rset = stmt.executeQuery();

            int totalActiveBlackouts = 0;
            int totalFutureBlackouts = 0;
            int totalFailedBlackouts = 0;
            // A state without blackouts returns no row, so its count keeps its initial 0.
            while (rset.next()) {
                int status = rset.getInt("blackout_status");
                if (status == BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusCode()) {
                    totalActiveBlackouts = rset.getInt("cnt");
                } else if (status == BlackoutStatus.BLK_STATE_SCHEDULED.getBlackoutStatusCode()) {
                    totalFutureBlackouts = rset.getInt("cnt");
                } else if (status == BlackoutStatus.BLK_STATE_START_FAILED.getBlackoutStatusCode()) {
                    totalFailedBlackouts = rset.getInt("cnt");
                }
            }

            dashboard.setTotalActiveBlackouts(totalActiveBlackouts);
            dashboard.setTotalFutureBlackouts(totalFutureBlackouts);
            dashboard.setTotalFailedBlackouts(totalFailedBlackouts);

            // Closed before the variables are reused; the finally block closes the last pair.
            JDBCUtil.close(stmt, rset);

            stmt = conn.prepareStatement(GET_DASHBOARD_ACTIVE_TARGETS_SQL);
            rset = stmt.executeQuery();
            rset.next();
            dashboard.setTotalTargetsInActiveBlackout(rset.getInt("cnt"));
            JDBCUtil.close(stmt, rset);

            stmt = conn.prepareStatement(GET_DASHBOARD_TOTAL_TARGETS_SQL);
            rset = stmt.executeQuery();
            rset.next();
            dashboard.setTotalTargetsInBlackout(rset.getInt("cnt"));
            return dashboard;
        } catch (SQLException ex) {
            logger.severe("Error getting blackout dashboard data", ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Pages blackout reasons, optionally restricted to ids bound as one MGMT_INTEGER_TABLE array;
     * sorting accepts "id" and "reason" and defaults to ascending id.
     */
    public ItemsList<ApiBlackoutReason> getBlackoutReasons(HttpServletRequest request, ApiBlackoutReasonSearchCriteria criteria) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_BLACKOUT_REASONS);
        PreparedStatement stmt = null;
        ResultSet rset = null;

        int limit = criteria.getLimit() == null ? DEFAULT_LIMIT : criteria.getLimit();
        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();

        RestfulUtil.checkOffsetLimit(offset, limit);

        String whereClause = "";
        List<Integer> ids = criteria.getId();
        // An empty id list is treated like no filter, so it returns all reasons rather than none.
        if (criteria.getId() == null || criteria.getId().isEmpty()) {
            ids = null;
        } else {
            whereClause = "WHERE reason_id IN (SELECT /* cardinality(x, 10) */ * FROM TABLE(CAST(? AS MGMT_INTEGER_TABLE)) x)";
        }

        String orderByClause = getOrderByClause(msgUtil, allowedSortAttributesReasons, null, criteria.getSort(), "reason_id ASC");
        String sql = GET_BLACKOUT_REASONS_SQL.replace("<<WHERE_CLAUSE>>", whereClause).replace("<<ORDER_BY_CLAUSE>>", orderByClause);

        List<ApiBlackoutReason> items = new ArrayList<>();
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(100);
            int i = 1;

            // The array bind, when present, takes position 1, so i tracks where offset and limit
            // go.
            if (ids != null) {
                stmt.setArray(i++, JDBCUtil.getArray(conn, "MGMT_INTEGER_TABLE", ids.toArray()));
            }

            stmt.setInt(i++, offset);
            stmt.setInt(i++, limit + 1);

            rset = stmt.executeQuery();

            while (rset.next()) {
                ApiBlackoutReason reason = new ApiBlackoutReason();
                reason.setId(rset.getInt("reason_id"));
                reason.setReason(rset.getString("reason"));
                // Read only to set wasNull: reasons without an NLS id show their raw text, the
                // others a localized name.
                rset.getString("reason_nls_id");
                if (rset.wasNull()) {
                    reason.setReasonDisplayName(reason.getReason());
                } else {
                    reason.setReasonDisplayName(getBlackoutNLSReason(rset));
                }

                items.add(reason);
            }

            String selfPage = ApiBlackoutReasonSearchCriteria.encodePage(criteria);
            String prevPage = null;
            String nextPage = null;

            // Same limit+1 paging as getBlackouts; the criteria's offset is changed for the links
            // after selfPage was encoded.
            if (items.size() > limit) {
                criteria.setOffset(offset + limit);
                nextPage = ApiBlackoutReasonSearchCriteria.encodePage(criteria);
                items.remove(limit);
            }

            if (offset > 0) {
                offset -= limit;
                if (offset < 0) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_USE_OF_PAGE_TOKEN_ERROR");
                }
                criteria.setOffset(offset);
                prevPage = ApiBlackoutReasonSearchCriteria.encodePage(criteria);
            }

            return new ItemsList<ApiBlackoutReason>(items, BLACKOUTS_API_PREFIX + "/reasons", selfPage, prevPage, nextPage, null);
        } catch (ApiException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.severe("Error getting blackout reasons", ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Creates a reason after checking that no reason with the same text exists, reporting a
     * duplicate as not-authorized-or-exists. Database error 12899 from the DAO is reported as a
     * too-long reason quoting MAX_REASON_LENGTH.
     */
    public ApiBlackoutReason createBlackoutReason(HttpServletRequest request, CreateBlackoutReasonPayload payload) throws ApiException {
        if (payload == null || payload.getReason() == null || payload.getReason().isEmpty()) {
            throw new ApiException(msgUtil, ErrorCode.MissingParameter, "BLACKOUT_REASON_MISSING");
        }

        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_POST_BLACKOUT_REASON);
        try {
            BlackoutReasonDAO blackoutReasonService = BlackoutReasonDAO.getInstance();

            EMBlackoutReason reason = blackoutReasonService.getBlackoutReason(conn, payload.getReason());
            if (reason != null) {
                throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrResourceAlreadyExists, "BLACKOUT_REASON_NOT_AUTHORIZED_OR_REASON_EXISTS");
            }

            // The response carries the new id, the text and its localized name for the client
            // locale.
            reason = BlackoutReasonDAO.getInstance().addBlackoutReason(conn, payload.getReason());

            return new ApiBlackoutReason(reason.getReasonId(), reason.getReason(), reason.getBlackoutNLSReason(clientLocale));
        } catch (EMBlackoutException ex) {
            if (ex.getErrorCode() == 12899) {
                // The given reason is too long
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_REASON_TOO_LONG", (Object) MAX_REASON_LENGTH);
            }
            handleBlackoutApiException(ex);
            // handleBlackoutApiException always throws, so this return is never reached; Java
            // still requires it because the call is not declared as one that cannot return.
            return null;
        }
    }

    /**
     * Deletes a reason by id by first looking up its text, because the DAO deletes by text; a
     * missing id gives not-found before the DAO is called.
     */
    public void deleteBlackoutReason(HttpServletRequest request, Integer reasonId) throws ApiException {
        Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_DELETE_BLACKOUT_REASON);
        try {

            BlackoutReasonDAO blackoutReasonService = BlackoutReasonDAO.getInstance();

            String reason = RestfulUtil.runSingleRowSql(conn, GET_REASON_FROM_ID_SQL, reasonId);
            if (reason == null) {
                throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrNotFound, "BLACKOUT_REASON_NOT_AUTHORIZED_OR_NOT_EXISTS");
            } else {
                blackoutReasonService.deleteBlackoutReason(conn, reason);
            }
        } catch (EMBlackoutException ex) {
            // Here DAO code 20700 is reported as not found, whereas the shared mapping would
            // report it as not authorized or already existing.
            if (ex.getErrorCode() == 20700) {
                throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrNotFound, "BLACKOUT_REASON_NOT_AUTHORIZED_OR_NOT_EXISTS");
            } else {
                handleBlackoutApiException(ex);
            }
        } catch (SQLException ex) {
            logger.severe("Error while deleting a blackout reason with id = " + reasonId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Reads the directly selected targets and their include-members flag; a null flag is read as 0
     * and returned as false.
     */
    private List<ApiBlackoutSelectedTarget> getBlackoutSelectedTargets(Connection conn, String blackoutId) throws ApiException {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        checkBlackoutId(blackoutId);

        try {
            stmt = conn.prepareStatement(GET_SELECTED_TARGETS_SQL);
            stmt.setString(1, blackoutId);
            rset = stmt.executeQuery();

            List<ApiBlackoutSelectedTarget> result = new ArrayList<>();

            while (rset.next()) {
                int includeMembers = rset.getInt("include_members");
                if (rset.wasNull()) {
                    includeMembers = 0;
                }
                result.add(new ApiBlackoutSelectedTarget(rset.getString("target_name"), rset.getString("target_type"), includeMembers != 0));
            }

            return result;
        } catch (SQLException ex) {
            logger.severe("Error getting selected blackout targets for blackout id = " + blackoutId, ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Fills the summary fields shared by list and single reads from the current row. Times are
     * shown in the blackout's own region, "Z" (UTC) when none is stored; an interval duration is
     * split into hours and minutes; the repeat rule is rebuilt from the frequency code. Any
     * inconsistency is logged with the blackout id and name and becomes an internal error.
     */
    private void extractBlackoutSummary(ResultSet rset, ApiBlackoutSummary blackout) throws ApiException, SQLException {
        try {
            blackout.setId(rset.getString("blackout_guid"));
            blackout.setName(rset.getString("blackout_name"));
            blackout.setOwner(rset.getString("created_by"));

            // The type comes from the patching and SLA flags; its display name is taken right
            // after, so the type must be set first.
            blackout.setType(getBlackoutType(rset));
            blackout.setTypeDisplayName(blackout.getType().getDisplayName());

            ApiBlackoutStatus status = ApiBlackoutStatus.getStatus(rset.getInt("blackout_status"));
            blackout.setStatus(status);
            blackout.setStatusDisplayName(blackout.getStatus().getDisplayName());

            String timezoneRegion = rset.getString("timezone_region");
            if (rset.wasNull()) {
                timezoneRegion = "Z";
            }
            rset.getInt("frequency_code");

            // start_time and end_time belong to the outer-joined current occurrence and are null
            // when there is none, leaving the fields unset.
            Timestamp tempDate = rset.getTimestamp("start_time");
            if (tempDate != null) {
                blackout.setTimeToStart(formatDate(tempDate, timezoneRegion));
            }

            tempDate = rset.getTimestamp("end_time");
            if (tempDate != null) {
                blackout.setTimeToEnd(formatDate(tempDate, timezoneRegion));
            }

            // A stored interval of 150 gives 2 hours and 30 minutes; a null or non-positive
            // interval under interval_duration is treated as corrupt data.
            String durationSource = rset.getString("duration_source");
            if (!rset.wasNull() && durationSource.equals("interval_duration")) {

                int duration = rset.getInt("duration");
                if (rset.wasNull()) {
                    logger.severe("Found Blackout with interval duration but empty duration column for blackout id = " + blackout.getId() + " and name = " + blackout.getName());
                    throw ApiException.internalServerError();
                }

                if (duration <= 0) {
                    logger.severe("Found Blackout with interval duration but duration not a positive number for blackout id = " + blackout.getId() + " and name = " + blackout.getName());
                    throw ApiException.internalServerError();
                }

                blackout.setDurationHours(duration / 60);
                blackout.setDurationMinutes(duration % 60);
            }

            blackout.setRepeat(extractRepeat(rset, timezoneRegion, blackout.getId()));

            // Replaces the links map with one holding the self link; getBlackout adds the targets
            // link after this call.
            blackout.setLinks(RestfulUtil.getLinks("self", new ApiLink("/em/api/blackouts/" + RestfulUtil.encode(blackout.getId()))));
        } catch (EMBlackoutException ex) {
            logger.severe("Error with inconsistent data for blackout status in repository for blackout id = " + blackout.getId() + " and name = " + blackout.getName(), ex);
            throw ApiException.internalServerError();
        } catch (Exception ex) {
            logger.severe("Error extracting blackout data for blackout id = " + blackout.getId() + " and name = " + blackout.getName(), ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Builds one time filter and appends its bind. The client time is reduced to an offset
     * date-time and bound as text; the stored column is cast and shifted into each row's
     * timezone_region before comparing. A null bound returns an empty string, so the caller adds
     * nothing.
     */
    private String getDateClause(String date, String column, String operator, List<Object> bindVars, String attribute) throws ApiException {

        if (date == null) {
            return "";
        }

        SplittedDateTime sdt = parseDateTime(date, attribute);
        // A region zone is turned into the offset valid at that local time.
        OffsetDateTime odt = sdt.zoneId == null ? sdt.dateTime.atOffset(sdt.zoneOffset) : sdt.dateTime.atZone(sdt.zoneId).toOffsetDateTime();

        String clause = "(CAST(" + column + " AS TIMESTAMP WITH TIME ZONE) AT TIME ZONE timezone_region) " + operator + " TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD HH24:MI TZH:TZM')";

        // The bind is appended here, in the same order as the fragment is appended by the caller.
        bindVars.add(dateFormatterForQuery.format(odt));
        return clause;
    }

    /**
     * Builds the log text for a bad stored schedule value, printing NULL when the last read hit
     * SQL NULL; it must be called right after that read because wasNull refers to the most recent
     * column.
     */
    private String logInvalidValue(ResultSet rset, String name, String blackoutId, int value) {
        String message = "Error in stored blackout schedule: Invalid value for blackout id = " + blackoutId + "and value for " + name + ": ";

        try {
            if (rset.wasNull()) {
                return message + "NULL";
            } else {
                return message + String.valueOf(value);
            }
        } catch (Exception ex) {
            return message + "N/A";
        }
    }

    /**
     * Rebuilds the API repeat rule from the stored schedule columns; codes 0 and 1 mean no repeat
     * and return null. Codes 8 and 9 are read as hours and weeks, while getSchedule stores hours
     * as code 2 minutes and weeks as code 3 days, so a rule saved through it reads back as minutes
     * or days, e.g. every 2 weeks as everyNDays 14. Other codes, and missing or non-positive
     * intervals, are treated as corrupt.
     */
    private ApiRepeat extractRepeat(ResultSet rset, String timezoneRegion, String blackoutId) throws ApiException {
        try {

            ApiRepeat repeat = new ApiRepeat();

            // The repeat end is formatted before the switch; for codes 0 and 1 the object is
            // discarded anyway.
            Timestamp tempDate = rset.getTimestamp("repeat_end_time");
            if (tempDate != null) {
                repeat.setTimeToEndRepeat(formatDate(tempDate, timezoneRegion));
            }
            int frequencyCode = rset.getInt("frequency_code");
            int minutes;
            int days;
            int weeks;
            int hours;

            switch (frequencyCode) {
            case 0:
            case 1:
                // No repeat
                return null;

            case 2:
                minutes = rset.getInt("interval");
                if (rset.wasNull() || minutes <= 0) {
                    logger.severe(logInvalidValue(rset, "BY_MINUTES", blackoutId, minutes));
                    throw ApiException.internalServerError();
                }
                repeat.setEveryNMinutes(minutes);
                break;

            case 8:
                hours = rset.getInt("interval");
                if (rset.wasNull() || hours <= 0) {
                    logger.severe(logInvalidValue(rset, "BY_HOURS", blackoutId, hours));
                    throw ApiException.internalServerError();
                }
                repeat.setEveryNHours(hours);
                break;

            case 3:
                days = rset.getInt("interval");
                if (rset.wasNull() || days <= 0) {
                    logger.severe(logInvalidValue(rset, "BY_DAYS", blackoutId, days));
                    throw ApiException.internalServerError();
                }
                repeat.setEveryNDays(days);
                break;

            case 9:
                weeks = rset.getInt("interval");
                if (rset.wasNull() || weeks <= 0) {
                    logger.severe(logInvalidValue(rset, "BY_WEEKS", blackoutId, weeks));
                    throw ApiException.internalServerError();
                }
                repeat.setEveryNWeeks(weeks);
                break;

            case 5:
                repeat.setDaysOfMonth(extractDaysOfMonth(rset, blackoutId));
                break;

            case 4:
                repeat.setDaysOfWeek(extractDaysOfWeek(rset, blackoutId));
                break;

            case 6:
                repeat.setDaysOfYear(extractDaysOfYear(rset, blackoutId));
                break;

            default:
                logger.severe("Found unsupported frequecy code for blackout id = " + blackoutId + ": " + frequencyCode);
                throw ApiException.internalServerError();
            }
            return repeat;
        } catch (SQLException ex) {
            logger.severe("Error extracting blackout repeat for blackout id = " + blackoutId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Returns the elements of an SQL array column as Numbers, or null for SQL NULL; the Array
     * handle is freed in the finally block.
     */
    private Number[] extractIntegerArray(ResultSet rset, String column) throws SQLException {
        Array intArray = null;
        ResultSet arraySet = null;

        try {

            intArray = rset.getArray(column);
            if (rset.wasNull()) {
                return null;
            }
            return (Number[]) intArray.getArray();
        } finally {
            if (arraySet != null) {
                arraySet.close();
            }

            if (intArray != null) {
                intArray.free();
            }
        }
    }

    /**
     * Turns stored day numbers into localized names in the context locale, using index number-1 of
     * weekDaysNLSIDs, so 1 gives the Sunday entry. A null array or a number outside 1 to 7 is
     * treated as corrupt.
     */
    private List<String> extractDaysOfWeek(ResultSet rset, String blackoutId) throws ApiException {
        try {
            Number[] dayNums = extractIntegerArray(rset, "days");
            if (dayNums == null) {
                logger.severe("Error extracting repeat for DAYS_OF_WEEK schedule with empty days array for blackout " + blackoutId);
                throw ApiException.internalServerError();
            }

            List<String> localizedWeekDays = new ArrayList<>();

            EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
            Locale locale = execCtx.getLocale();
            ResourceBundle schedBundle = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);

            for (Number num : dayNums) {

                int numOfDay = num.intValue();

                // Checked before indexing, since number-1 must be a valid index 0 to 6.
                if (numOfDay < 1 || numOfDay > 7) {
                    logger.severe("Error extracting repeat for DAYS_OF_WEEK schedule with invalid day num " + numOfDay + " for blackout = " + blackoutId);
                    throw ApiException.internalServerError();
                }

                localizedWeekDays.add(schedBundle.getString(weekDaysNLSIDs.get(numOfDay - 1)));
            }
            return localizedWeekDays;

        } catch (SQLException ex) {
            logger.severe("Error extracting days of week for blackout id = " + blackoutId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Validates stored month days and returns them unchanged; 1 to 31 and -1 are the only accepted
     * values.
     */
    private List<Integer> extractDaysOfMonth(ResultSet rset, String blackoutId) throws ApiException {

        try {
            Number[] dayNums = extractIntegerArray(rset, "days");

            if (dayNums == null) {
                logger.severe("Error extracting repeat for DAYS_OF_MONTH schedule with empty days array for blackout " + blackoutId);
                throw ApiException.internalServerError();
            }

            List<Integer> daysOfMonth = new ArrayList<>();

            for (Number num : dayNums) {
                int numOfDay = num.intValue();
                // -1 stands for the last day of the month
                if ((numOfDay < 1 || numOfDay > 31) && numOfDay != -1) {
                    logger.severe("Error extracting repeat for DAYS_OF_MONTH schedule, invalid month day " + numOfDay + " for blackout = " + blackoutId);
                    throw ApiException.internalServerError();
                }
                daysOfMonth.add(numOfDay);
            }
            return daysOfMonth;
        } catch (SQLException ex) {
            logger.severe("Error extracting days of Month for blackoutId " + blackoutId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Days and months are parallel arrays of equal length; pair i becomes one ApiDayOfYear(month,
     * day), with day -1 accepted as in days of month and months limited to 1 to 12.
     */
    private List<ApiDayOfYear> extractDaysOfYear(ResultSet rset, String blackoutId) throws ApiException {
        try {

            Number[] dayNums = extractIntegerArray(rset, "days");
            Number[] monthNums = extractIntegerArray(rset, "months");
            if (dayNums == null || monthNums == null || dayNums.length != monthNums.length) {
                logger.severe("Error extracting repeat for DAYS_OF_YEAR schedule with inconsistent days/months array for blackout = " + blackoutId);
                throw ApiException.internalServerError();
            }

            List<ApiDayOfYear> daysOfYear = new ArrayList<>();

            for (int i = 0; i < dayNums.length; i++) {
                int numOfDay = dayNums[i].intValue();
                int numOfMonth = monthNums[i].intValue();

                if ((numOfDay >= 1 && numOfDay <= 31) || numOfDay == -1) {
                    if (numOfMonth >= 1 && numOfMonth <= 12) {
                        daysOfYear.add(new ApiDayOfYear(numOfMonth, numOfDay));
                    } else {
                        logger.severe("Error extracting repeat for DAYS_OF_YEAR schedule, invalid month " + numOfMonth + " for blackout " + blackoutId);
                        throw ApiException.internalServerError();
                    }
                } else {
                    logger.severe("Error extracting repeat for DAYS_OF_YEAR schedule, invalid day " + numOfDay + " for blackout " + blackoutId);
                    throw ApiException.internalServerError();
                }
            }

            return daysOfYear;
        } catch (SQLException ex) {
            logger.severe("Error extracting days of year from result set for blackout id = " + blackoutId);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Splits exclusion rows into excluded types and excluded targets, setting each to null when
     * empty; createOrModifiyBlackout's keep-if-null step then finds nothing to copy for a blackout
     * without exclusions.
     */
    private void enrichWithExcludes(Connection conn, ApiBlackout blackout) throws ApiException {
        checkBlackoutId(blackout.getId());

        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            List<String> excludeTypes = new ArrayList<>();
            List<ApiTargetIdentifier> excludeTargets = new ArrayList<>();

            stmt = conn.prepareStatement(GET_BLACKOUT_EXCLUDES_SQL);
            stmt.setString(1, blackout.getId());
            rset = stmt.executeQuery();
            while (rset.next()) {
                String type = rset.getString("target_type");
                String name = rset.getString("target_name");
                // wasNull refers to target_name, the last column read, so a null name or a blank
                // one makes the row an excluded type.
                if (rset.wasNull() || name == null || name.trim().isEmpty()) {
                    excludeTypes.add(type);
                } else {
                    excludeTargets.add(new ApiTargetIdentifier(name, type));
                }
            }

            blackout.setExcludeTypes(excludeTypes.isEmpty() ? null : excludeTypes);
            blackout.setExcludeTargets(excludeTargets.isEmpty() ? null : excludeTargets);
        } catch (SQLException ex) {
            logger.severe("Error getting blackout excludes for blackout = " + blackout.getId(), ex);
            throw ApiException.internalServerError();
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    /**
     * Converts day names to numbers 1 to 7 (Sunday is 1) by case-insensitive prefix match against
     * localized names in the context locale. A prefix matching two names is ambiguous and one
     * matching none is illegal; duplicates collapse and the result is sorted. With English names,
     * "T" matches Tuesday and Thursday and is rejected, while "tu" yields 3.
     */
    private List<Integer> getDaysOfWeek(List<String> days) throws ApiException {
        EMExecutionContext execCtx = EMExecutionContext.getExecutionContext();
        Locale locale = execCtx.getLocale();
        ResourceBundle schedBundle = ResourceBundle.getBundle(ScheduleMsg.class.getName(), locale);

        // Names are upper-cased with the same locale as the input, so the prefix comparison
        // ignores case.
        List<String> localizedNames = weekDaysNLSIDs.stream().map(id -> schedBundle.getString(id).toUpperCase(locale)).collect(Collectors.toList());

        Set<Integer> daysNums = new HashSet<>();

        for (String day : days) {
            String upperDay = day.toUpperCase(locale);
            int num = -1;

            for (int i = 0; i < 7; i++) {
                if (localizedNames.get(i).startsWith(upperDay)) {
                    if (num >= 0) {
                        throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_AMBIGUOUS_DAY_OF_WEEK_ERROR");
                    } else {
                        num = i;
                    }
                }
            }

            if (num < 0) {
                throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_ILLEGAL_DAY_OF_WEEK_ERROR");
            }

            // The set removes repeats, so "mon" sent twice yields one entry.
            daysNums.add(num + 1);
        }

        ArrayList<Integer> daysList = new ArrayList<>();
        daysList.addAll(daysNums);
        Collections.sort(daysList);
        return daysList;
    }

    /**
     * Patching wins over SLA: a patching flag of 1 gives PATCHING, otherwise an SLA flag of 1
     * gives NOTIFICATION, and anything else gives NOTIFICATION_MAINTENANCE.
     */
    private ApiBlackoutType getBlackoutType(ResultSet rset) throws SQLException {
        boolean isPatchingBlackout = rset.getInt("is_patching_blackout") == 1;
        boolean isSLARequired = rset.getInt("is_sla_required") == 1;

        if (isPatchingBlackout) {
            return ApiBlackoutType.PATCHING;
        } else if (isSLARequired) {
            return ApiBlackoutType.NOTIFICATION;
        } else {
            return ApiBlackoutType.NOTIFICATION_MAINTENANCE;
        }
    }

    /**
     * Localized reason name from the reason text and its NLS id in the client locale.
     */
    private String getBlackoutNLSReason(ResultSet rset) throws SQLException {
        return BlackoutNLSUtil.getNLSReason(rset.getString("reason"), rset.getString("reason_nls_id"), clientLocale);
    }

    /**
     * Translates "key[:direction],..." into an ORDER BY built only from whitelisted columns. The
     * direction must be an upper-case prefix of ASCENDING or DESCENDING, so "D" and "DESC" work
     * while "desc" does not; none means ascending. "timeToStart:DESC,name" gives "ORDER BY
     * o.start_time DESC NULLS LAST,b.blackout_name ASC". A blank parameter yields the default. The
     * msgUtil parameter hides the field of that name.
     */
    private String getOrderByClause(RestfulMessageUtil msgUtil, Map<String, String> allowed, Map<String, Boolean> nullsFirst, String sortParameter, String defaultValue) throws ApiException {
        StringBuilder orderByClause = new StringBuilder();

        // Now check the sort criteria
        orderByClause.append("ORDER BY ");
        if (sortParameter == null || sortParameter.trim().isEmpty()) {
            orderByClause.append(defaultValue);
        } else {
            // Parts are not trimmed, so a space after a comma makes the key unknown.
            String[] parts = sortParameter.split(",");

            String separator = "";
            for (int i = 0; i < parts.length; i++) {
                // String.split drops trailing empty strings, so "name:" is a single part and sorts
                // ascending.
                String[] subParts = parts[i].split(":");
                if (subParts.length > 2) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_SORT_PARAMTER_SYNTAX_ERROR");
                }

                String attrib = subParts[0];

                // The error lists the allowed keys so the client can correct the request.
                if (!allowed.containsKey(attrib)) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_SORT_PARAMETER_ERROR", String.join(",", allowed.keySet()));
                }

                orderByClause.append(separator).append(allowed.get(attrib));

                boolean isAscending = true;

                if (subParts.length == 2) {
                    if ("ASCENDING".startsWith(subParts[1])) {
                        orderByClause.append(" ASC");
                    } else if ("DESCENDING".startsWith(subParts[1])) {
                        orderByClause.append(" DESC");
                        isAscending = false;
                    } else {
                        throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_SORT_DIRECTION_ERROR");
                    }
                } else {
                    orderByClause.append(" ASC");
                }

                // The NULLS FIRST clause is inverted for descending sort direction.
                if (nullsFirst != null && nullsFirst.containsKey(attrib)) {
                    if (isAscending) {
                        orderByClause.append(nullsFirst.get(attrib) ? " NULLS FIRST" : " NULLS LAST");
                    } else {
                        orderByClause.append(nullsFirst.get(attrib) ? " NULLS LAST" : " NULLS FIRST");
                    }
                }
                // Columns after the first are separated by a comma without a space.
                separator = ",";
            }
        }
        return orderByClause.toString();
    }

    /**
     * Formats a stored timestamp as an instant in the given region, optionally plus a duration, in
     * dateFormatter's minute-and-offset form. Timestamp.toInstant reads the wall-clock value in
     * the JVM default zone. An invalid region id is logged and becomes an internal server error.
     */
    private String formatDate(Timestamp timestamp, String timezoneRegion, Duration duration) throws ApiException {
        try {

            Instant instant = timestamp.toInstant();
            ZonedDateTime zdt = instant.atZone(ZoneId.of(timezoneRegion));
            if (duration != null) {
                // Adding to a ZonedDateTime keeps the region, so the printed offset is the one
                // valid at the resulting time.
                return ((ZonedDateTime) duration.addTo(zdt)).format(dateFormatter);
            }
            return zdt.format(dateFormatter);
        } catch (DateTimeException ex) {
            logger.severe("Cannot convert date and timezone int OffsetDateTime for date " + timestamp.toString() + " and timezone " + timezoneRegion, ex);
            throw ApiException.internalServerError();
        }
    }

    private String formatDate(Timestamp timestamp, String timezoneRegion) throws ApiException {
        return formatDate(timestamp, timezoneRegion, null);
    }

    /**
     * Parses a client date-time by trying three layouts: with an offset or "Z", with a zone name,
     * then with no zone, which is read as UTC. A date without a time becomes midnight UTC, and
     * minutes and seconds are optional, so "T10" means 10:00. Text matching none of them fails
     * with the attribute name in the message.
     */
    private SplittedDateTime parseDateTime(String dateTime, String attribute) throws ApiException {

        TemporalAccessor ta = null;

        try {
            // parseBest can also yield a LocalDateTime or LocalDate; OffsetDateTime.from then
            // throws DateTimeException, which moves on to the next layout.
            ta = offsetTimeParser.parseBest(dateTime, OffsetDateTime::from, LocalDateTime::from, LocalDate::from);
            OffsetDateTime odt = OffsetDateTime.from(ta);
            return new SplittedDateTime(odt.toLocalDateTime(), odt.getOffset());
        } catch (DateTimeException e) {
            try {
                // Same fallback for zone names: a result without a zone fails ZonedDateTime.from
                // and falls through to the local layout.
                ta = zonedTimeParser.parseBest(dateTime, ZonedDateTime::from, LocalDateTime::from, LocalDate::from);
                ZonedDateTime zdt = ZonedDateTime.from(ta);
                return new SplittedDateTime(zdt.toLocalDateTime(), zdt.getZone());
            } catch (DateTimeException e1) {
                try {
                    ta = localTimeParser.parseBest(dateTime, LocalDateTime::from, LocalDate::from);
                    // The localTime query is null when only a date was given, which selects the
                    // midnight branch.
                    LocalTime localTime = ta.query(TemporalQueries.localTime());
                    if (localTime == null) {
                        LocalDateTime ldt = LocalDate.from(ta).atTime(0, 0);
                        return new SplittedDateTime(ldt, ZoneOffset.UTC);
                    } else {
                        return new SplittedDateTime(LocalDateTime.from(ta), ZoneOffset.UTC);
                    }
                } catch (DateTimeException ex) {
                    throw new ApiException(msgUtil, ErrorCode.InvalidParameter, "BLACKOUT_INVALID_DATE_TIME_FORMAT_ERROR", attribute);
                }
            }
        }
    }

    private Timestamp convertToSqlTimestamp(SplittedDateTime dt) {
        if (dt == null || dt.dateTime == null) {
            return null;
        }
        return Timestamp.valueOf(dt.dateTime);
    }

    /**
     * Names appear in the enum's declaration order, separated by commas.
     */
    private static String getAllowedBlackoutStatesMessage() {
        StringBuilder allowedStates = new StringBuilder();
        String sep = "";
        for (ApiBlackoutStatus status : EnumSet.allOf(ApiBlackoutStatus.class)) {
            allowedStates.append(sep).append(status.name());
            sep = ",";
        }
        return allowedStates.toString();
    }

    /**
     * Ids failing RestfulUtil.isHex get the same not-found answer as a missing blackout rather
     * than a bad-parameter error.
     */
    private void checkBlackoutId(String id) throws ApiException {
        if (!RestfulUtil.isHex(id)) {
            throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrNotFound, "BLACKOUT_NOT_AUTHORIZED_OR_NOT_EXISTS_ERROR");
        }
    }

    /**
     * Serializes the payload with Jackson for log lines only; any failure returns a fixed text so
     * logging never throws.
     */
    private String getPayloadLogMessage(ApiBlackoutBase payload) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(payload);
        } catch (Exception ex) {
            return "Error creating payload representation";
        }
    }

    /**
     * Runs the hex check and then an existence query; both failures give the same not-found error.
     */
    private void checkBlackoutExists(Connection conn, String blackoutId) throws ApiException {

        checkBlackoutId(blackoutId);

        try {
            String guid = RestfulUtil.runSingleRowSql(conn, CHECK_BLACKOUT_EXISTS_SQL, blackoutId);
            if (guid == null) {
                throw new ApiException(msgUtil, ErrorCode.NotAuthorizedOrNotFound, "BLACKOUT_NOT_AUTHORIZED_OR_NOT_EXISTS_ERROR");
            }
        } catch (SQLException ex) {
            logger.severe("Error checking for blackout existance for blackout id=" + blackoutId, ex);
            throw ApiException.internalServerError();
        }
    }

    /**
     * Only name and type are taken; a target's id is not passed on to the availability lookup.
     */
    public static List<NVPair> convertToNVPair(List<ApiBlackoutSelectedTarget> targets) {
        return targets.stream().map(target -> new NVPair(target.getName(), target.getTypeName())).collect(Collectors.toList());
    }

    /**
     * A target with an id contributes the id, any other one "name:type"; a host named h1 after a
     * target given by id yields "<id>;h1:host".
     */
    private String transformTargets(List<ApiBlackoutSelectedTarget> targets) {
        if (targets == null || targets.isEmpty()) {
            return "";
        }

        StringBuilder targetBuilder = new StringBuilder();
        for (int i = 0; i < targets.size(); i++) {
            ApiBlackoutSelectedTarget target = targets.get(i);
            if (target.getId() != null) {
                targetBuilder.append(target.getId());
            } else {
                targetBuilder.append(target.getName()).append(":").append(target.getTypeName());
            }
            // The separator goes only between entries, never after the last one.
            if (i < targets.size() - 1) {
                targetBuilder.append(";");
            }
        }
        return targetBuilder.toString();
    }

    private String transformSchedule(String timeToStart, String timeToEnd) {
        if (timeToStart == null || timeToEnd == null) {
            return "";
        }

        DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        LocalDateTime startTime = LocalDateTime.parse(timeToStart, inputFormatter);
        LocalDateTime endTime = LocalDateTime.parse(timeToEnd, inputFormatter);

        String formattedStartTime = outputFormatter.format(startTime);
        String formattedEndTime = outputFormatter.format(endTime);

        return String.format("start_time:%s;end_time:%s;tzregion:UTC", formattedStartTime, formattedEndTime);
    }

    /**
     * Renders status codes as an SQL IN list; codes 1 and 2 give "(1,2)". It is static because the
     * dashboard query constants call it during class initialization.
     */
    public static String getSqlList(List<BlackoutStatus> list) {
        StringJoiner joiner = new StringJoiner(",", "(", ")");
        for (BlackoutStatus item : list) {
            joiner.add(String.valueOf(item.getBlackoutStatusCode()));
        }
        return joiner.toString();
    }

}
