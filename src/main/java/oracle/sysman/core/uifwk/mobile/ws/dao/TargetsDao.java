/*
 * Reads target inventory and availability data from the repository over JDBC and reshapes it into
 * maps and model objects for the mobile REST layer. It covers target types with counts,
 * availability status buckets, per-group member status, a single target, composite membership, and
 * target property sections. The query methods take a connection from the current
 * EMExecutionContext, build SQL by replacing tokens such as HINT_TAG, :statusSql or :targetNames,
 * bind values in the order the placeholders appear, and close everything through JDBCUtil in a
 * finally block. The status methods pass raw (state, count) rows through StatusModel.groupStates,
 * then parse each bucket's bookmark parameter back into status, sub-status and brownout codes to
 * build Status items with localized labels. Shared inputs are the inherited request (for locale)
 * and the parallel-hint flag read from configuration.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.core.uifwk.mobile.ws.model.target.Status;
import oracle.sysman.core.uifwk.mobile.ws.model.target.Target;
import oracle.sysman.core.uifwk.mobile.ws.model.target.TargetFilters;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetsConstraint;
import oracle.sysman.core.uifwk.model.targetSearch.data.BucketData;
import oracle.sysman.core.uifwk.model.targetSearch.model.BucketModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.StatusModel;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupMembersViewQueryType;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.GroupMembersViewType;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group.TargetResult;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionInterface;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Targets DAO class.
 */
public class TargetsDao
  extends BaseTargetsDao
{
  /**
   * Keys that getTargetInfo reads from the map getTarget returns, to copy the target name and type
   * into a Target model.
   */
  public static final String PROPERTY_TARGET_NAME = "targetName";
  public static final String PROPERTY_TARGET_TYPE = "targetType";
  /**
   * Per-instance logger; severe entries come just before exceptions are rethrown, and info entries
   * record generated SQL and results.
   */
  private final Logger logger = Logger.getLogger(TargetsDao.class);
  /**
   * The four property section names accepted by getTargetProperties. Each one selects one private
   * helper, and the same string is the key of that section in the result.
   */
  private static final String GENERAL_REGION_PROPERTIES = "general";
  private static final String TARGET_PROPERTIES = "target";
  private static final String CATEGORY_PROPERTIES = "category";
  private static final String INTEGRATOR_PROPERTIES = "integrator";
  /**
   * Type name of group targets. It is placed as a quoted literal into the plain group status
   * queries, so those queries need no bind value for the group type.
   */
  public static final String TARGET_TYPE_GROUPS = "composite";
  /**
   * Keys of the status result maps: counts holds the two totals, totalResults the number of items,
   * and items the list itself.
   */
  private static final String COUNTS_KEY = "counts";
  private static final String TOTAL_RESULTS_KEY = "totalResults";
  private static final String ITEMS_KEY = "items";
  /**
   * Keys inside the counts map. monitoredTargets sums every row's count, and targetsWithStatus
   * leaves out rows whose state equals the NA key.
   */
  private static final String MONITORED_TARGETS_KEY = "monitoredTargets";
  private static final String TARGETS_WITH_STATUS_KEY = "targetsWithStatus";
  /**
   * Insertion-ordered set of the allowed property sections, filled by an instance initializer of
   * an anonymous subclass. getTargetProperties uses it both to validate requested types and as the
   * default when none are given.
   */
  private static final Set<String> PROPERTY_TYPES = new LinkedHashSet<String>()
  {
    {
      add(GENERAL_REGION_PROPERTIES);
      add(TARGET_PROPERTIES);
      add(CATEGORY_PROPERTIES);
      add(INTEGRATOR_PROPERTIES);
    }
  };

  /**
   * Marker placed in each SQL string and replaced at run time by PARALLEL_HINT or an empty string,
   * depending on enableParallelHint.
   */
  private static final String HINT_TAG = "{HINT}";
  private static final String PARALLEL_HINT = "/*+ PARALLEL(2) */";
  /**
   * Configuration property that switches on the parallel optimizer hint.
   */
  private static final String OMS_PARALLEL_HINT_PROP = "oracle.sysman.core.uifwk.parallelHintEnabled";

  /**
   * Read once when the DAO is constructed. It is true only if the property value equals "true"
   * exactly, because the comparison uses case-sensitive equals; a missing property defaults to
   * "false".
   */
  private final boolean enableParallelHint =
  Boolean.TRUE.toString().equals(ConfigManager.getInstance().getProperty(OMS_PARALLEL_HINT_PROP, Boolean.FALSE.toString()));

  /**
   * Counts the members of each named composite group by combined state, built as
   * status_substatus_brownout with the NA codes filled in by nvl. It joins the flattened
   * association (is_membership = 1) to em_current_availability, so members with no availability
   * row are left out. :targetNames becomes one "?" per group, and rows are sorted by group name so
   * getTargetGroupStatus can cut the result into groups.
   */
  private static final String targetGroupStatusSQL = "SELECT " + HINT_TAG + " t.target_name, t.target_type, "
                    + "to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") || '_'"
                    + " || nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") || '_'" 
                    + " || nvl(brownout_status,+ " + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() 
                    + ")) as state, count(*) as count "
                    + "FROM em_current_availability a, mgmt_targets t, mgmt_flat_target_assoc_e assoc " 
                    + "WHERE t.target_guid = assoc.SOURCE_TARGET_GUID and t.target_name in (:targetNames) and t.target_type= '" 
                    + TARGET_TYPE_GROUPS + "' and assoc.is_membership = 1" 
                    + "and a.target_guid = assoc.ASSOC_TARGET_GUID GROUP BY t.target_name, t.target_type," 
                    + "current_status, current_sub_status, brownout_status ORDER BY target_name, target_type, state";

  /**
   * Variant used when includeNA is set. The first branch is the member count, and :includeNA there
   * turns into "(+)", an outer join on availability. A second UNION ALL branch counts the group
   * target itself, with an outer join so a missing availability row still yields an NA state. The
   * outer SELECT sums counts per name, type and state. :targetNames appears twice, so the names
   * must be bound twice.
   */
  private static final String targetGroupStatusNASQL =
          "SELECT  target_name, target_type, state,SUM (count) as count from ("
          + "SELECT " + HINT_TAG + " t.target_name, t.target_type, "
          + "to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") || '_'"
          + " || nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") || '_'"
          + " || nvl(brownout_status,+ " + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode()
          + ")) as state, count(*) as count "
          + "FROM em_current_availability a, mgmt_targets t, mgmt_flat_target_assoc_e assoc "
          + "WHERE t.target_guid = assoc.SOURCE_TARGET_GUID and t.target_name in (:targetNames) and t.target_type= '"
          + TARGET_TYPE_GROUPS + "' and assoc.is_membership = 1" + "and a.target_guid:includeNA = assoc.ASSOC_TARGET_GUID "
          + "GROUP BY t.target_name, t.target_type," + "current_status, current_sub_status, brownout_status UNION ALL "
          + "SELECT " + HINT_TAG + " t.target_name, t.target_type, "
          + "to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") || '_'"
          + " || nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") || '_'"
          + " || nvl(brownout_status,+ " + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode()
          + ")) as state, count(*) as count "
          + "FROM em_current_availability a, mgmt_targets t "
          + "WHERE t.target_name in (:targetNames) and t.target_type= '"
          + TARGET_TYPE_GROUPS + "' and a.target_guid (+)= t.target_guid "
          + "GROUP BY t.target_name, t.target_type,"
          + "current_status, current_sub_status, brownout_status) "
          + "group by target_name, target_type, state ORDER BY target_name, target_type, state";


  /**
   * Every member of a composite, taken from the flattened association table with is_membership =
   * 1. It is bound by name through :compositeTargetGuid.
   */
  private static final String GROUP_ALL_MEMBERS_SQL =
                    "SELECT mt.target_guid "
                    + " FROM mgmt_flat_target_assoc a, mgmt_targets mt "
                    + " WHERE a.source_target_guid = :compositeTargetGuid "
                    + "     AND a.is_membership = 1 "
                    + "     AND mt.target_guid = a.assoc_target_guid ";

  /**
   * Direct members only: targets reached through an internal_contains association whose source is
   * the composite.
   */
  private static final String GROUP_DIRECT_MEMBERS_SQL =
                    "SELECT mt.target_guid "
                    + " FROM mgmt_assoc_instances a, mgmt_targets mt "
                    + " WHERE a.source_me_guid = :compositeTargetGuid "
                    + "     AND a.assoc_type = 'internal_contains' "
                    + "     AND mt.target_guid = a.dest_me_guid ";

  /**
   * Indirect members: flattened members whose GUID is not among the direct internal_contains
   * destinations. :compositeTargetGuid appears twice, in the outer and inner WHERE.
   */
  private static final String GROUP_INDIRECT_MEMBERS_SQL =
                    "SELECT mt.target_guid "
                    + " FROM mgmt_targets mt, mgmt_flat_target_assoc mfta "
                    + " WHERE mfta.source_target_guid = :compositeTargetGuid "
                    + "     AND mfta.is_membership = 1 "
                    + "     AND mfta.assoc_target_guid "
                    + "NOT IN (SELECT a.dest_me_guid "
                    + "                                        FROM mgmt_assoc_instances a "
                    + "                                        WHERE a.source_me_guid = :compositeTargetGuid "
                    + "                                        AND a.assoc_type = 'internal_contains') "
                    + "     AND mt.target_guid = mfta.assoc_target_guid";


  /**
   * Token in targetGroupStatusGrpTgtTypeSQL. It is replaced by nothing for "ALL" or by an extra
   * member-type predicate with its own "?".
   */
  private static final String TARGET_TYPE_FILTER = "TARGET_TYPE_FILTER";
  /**
   * Status counts per group split by member target type, over em_current_availability_for_ui and
   * mgmt$target_flat_members. Placeholders appear in this order: the aggregate type "?", the
   * :targetNames list, then the optional member type from TARGET_TYPE_FILTER. Rows are ordered by
   * member type and then state.
   */
  private static final String targetGroupStatusGrpTgtTypeSQL =
         " SELECT " + HINT_TAG + "   "
         + " assoc.aggregate_target_name AS target_name,   "
         + " assoc.member_target_type AS target_type,   "
         + " to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ")           "
         + " || '_'           "
         + " || nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ")           "
         + " || '_'           "
         + " || nvl(brownout_status, " + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() + ")) AS STATE,   "
         + " COUNT(*) AS COUNT "
         + " FROM   "
         + " em_current_availability_for_ui avail,   "
         + " mgmt$target_flat_members  assoc "
         + " WHERE   "
         + " avail.target_guid = assoc.member_target_guid   "
         + " AND assoc.aggregate_target_type = ?   "
         + " AND assoc.aggregate_target_name IN (:targetNames) " + TARGET_TYPE_FILTER + " GROUP BY   "
         + " assoc.aggregate_target_name, assoc.member_target_type,   "
         + " current_status, current_sub_status, brownout_status   "
         + " ORDER BY  assoc.member_target_type, STATE  ";

  // Group-by type value that stands for all target types
  private static final String GROUP_BY_TYPE_ALL = "ALL";

  /**
   * Hands the servlet context, the request and the targets constraint to BaseTargetsDao; the
   * request later supplies the locale for labels.
   */
  public TargetsDao(
    ServletContext ctx, HttpServletRequest req,
    TargetsConstraint targetsConstraint)
  {
    super(ctx, req, targetsConstraint);
  }

  /**
  * Get the target types and their total counts.
  * @param status a list of availability status values
* @return a map containing the targetTypes.
  */
  public Map<String, Object> getTargetTypes(List<Integer> status)
    throws EMException
  {
    // res ends up holding totalResults (the number of non-group types) and items (a leading "All"
    // entry followed by the sorted types).
    Map<String, Object> res = new LinkedHashMap<String, Object>();
    // totalResults counts the non-group types, and count sums their target counts to become the
    // "All" entry's count. For example, types with 3 and 5 targets give totalResults 2 and count
    // 8.
    int totalResults = 0;
    int count = 0;
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Get all non group target types and add First the null/ALL
      String sql =
        " SELECT t.target_type, tt.type_display_name, " +
          "        NVL2(tp.target_type, 1, 0) AS is_group, " +
          "        t.count " +
          " FROM   " +
          "   (SELECT " + HINT_TAG +" target_type, " +
          "         count(*) as count " +
          "       FROM mgmt_targets " +
          "       :statusSql " +
          "       GROUP BY target_type) t, " +
          "      mgmt_target_types tt, " +
          "     (SELECT DISTINCT target_type " +
          "      FROM mgmt_type_properties " +
          "          WHERE property_name = 'is_group' " +
          "                    AND property_value = '1') tp " +
          " WHERE t.target_type = tt.target_type " +
          " AND t.target_type = tp.target_type (+) ";
      // The hint marker is swapped out before :statusSql is replaced, so the final statement
      // contains neither token.
      sql = sql.replace(HINT_TAG, enableParallelHint? PARALLEL_HINT : "");

      // With an empty status list, :statusSql is removed and every target is counted. Otherwise
      // mgmt_targets gets the alias tgt, outer-joined to availability and filtered with an IN list
      // of one placeholder per status.
      String statusSql = "";
      if (!status.isEmpty()) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<status.size(); i++) {
            // Appends "?," for each status but the last, which gets a bare "?". For example, three
            // statuses give "?,?,?".
            sb = (i < status.size()-1) ? sb.append("?,") : sb.append("?");
        }
        statusSql = " tgt, mgmt_current_availability avail WHERE tgt.target_guid = avail.target_guid (+) AND avail.current_status IN (" +
            sb.toString() + ") ";
      }
      sql = sql.replace(":statusSql", statusSql);

      stmt = conn.prepareStatement(sql);

      // Binds the statuses in list order from index 1, only when the IN list was generated, so the
      // number of binds always matches the number of placeholders.
      if (statusSql.length() > 0){
        int i = 1;
        for (Integer st : status) {
            stmt.setInt(i++, st);
        }
      }

      rs = stmt.executeQuery();

      // Column positions are resolved once by name and then reused for every row.
      int targetTypeIdx = rs.findColumn("target_type");
      int typeDisplayNameIdx = rs.findColumn("type_display_name");
      int isGroupIdx = rs.findColumn("is_group");
      int countIdx = rs.findColumn("count");

      // Each row is one target type with its is_group flag and its count under the optional status
      // filter.
      while ((rs != null) && rs.next()) {
        String targetType = rs.getString(targetTypeIdx);
        String targetTypeLabel = rs.getString(typeDisplayNameIdx);
        int isGroup = rs.getInt(isGroupIdx);
        int targetTypeCount = rs.getInt(countIdx);

        // Get the localized target type label if available. Fallback to the label from the DB if needed.
        String localizedTargetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        // Label order: the localized label from TargetMetricUtil, then the DB display name, then
        // the raw type name when the DB name is null or blank.
        if (localizedTargetTypeLabel != null) {
            targetTypeLabel = localizedTargetTypeLabel;
        }
        else if(targetTypeLabel == null || targetTypeLabel.trim().length() == 0) {
            targetTypeLabel = targetType;
        }

        // Group types are filtered out

        if (isGroup == 0) {
          // Only types with is_group 0 become items. Group types, marked by an is_group property
          // of '1', add nothing to totalResults or to the "All" count.
          Map<String, Object> item = new LinkedHashMap<String, Object>();
          item.put("value", targetType);
          item.put("displayName", targetTypeLabel);
          item.put("count", targetTypeCount);

          items.add(item);

          totalResults++;
          count += targetTypeCount;

        }
      }

      // Sorting happens before the "All" entry is added, so that entry is not sorted and stays
      // first.
      Collections.sort(items, new TargetTypeSort());

      // First the All (18n)...add after sorting the rest
      Map<String, Object> item = new LinkedHashMap<String, Object>();
      // The "All" entry carries an empty value, so a client that sends it back applies no type
      // filter.
      item.put("value", "");
      // Loads the bundle in the request's locale to get the localized "all targets" label.
      ResourceBundle rb =
        NLSUtil.getBundle(req.getLocale(),
                          "oracle.sysman.core.uifwk.model.CoreUifwkUiModelMsg");
      String displayName = rb.getString("ALL_TARGETS_LABEL");

      // Keeps the text before the first "(" and trims it. The label must contain "("; otherwise
      // indexOf gives -1, substring throws, and the catch turns this into an EMException.
      displayName = displayName.substring(0, displayName.indexOf("(")).trim();
      item.put("displayName", displayName);
      item.put("count", count);

      // Put at index 0 so the "All" entry comes before the type list.
      items.add(0, item);

      // totalResults counts only the real types, not the "All" entry.
      res.put(TOTAL_RESULTS_KEY, totalResults);
      res.put(ITEMS_KEY, items);

    } catch (Exception e) {
      // Any SQL, bundle or parsing failure is reported as a single EMException with the cause
      // attached.
      throw new EMException("Failed to get targetTypes.", e);

    } finally {
      // Closes the connection, statement and result set whether or not the query succeeded.
      JDBCUtil.close(conn, stmt, rs);
    }

    return res;
  }

  /**
   * Get a target GUID given an explicit target name and target type.
   * @param targetName the target's name.
   * @param targetType the target's type.
   * @return the target GUID or null if not found.
   * @throws EMException
   */
  public String getTargetGuid(
    String targetName, String targetType)
    throws EMException
  {
    // Stays null when either argument is null (no query runs) or when no row matches.
    String ret = null;

    if ((targetName != null) && (targetType != null)) {
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();

        // Matches on the exact name and type, bound as the two positional parameters.
        String sql = "select tgt.target_guid from mgmt_targets tgt where " +
          "tgt.target_name = ? and tgt.target_type = ?";

        stmt = conn.prepareStatement(sql);

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);

        rs = stmt.executeQuery();

        // Only the first matching row is read.
        if (rs.next())
          ret = rs.getString(1);
      } catch (Exception e) {
        // The failure is logged as severe and then rethrown wrapped, so callers see an
        // EMException.
        String msg = "Error getting target guid.";
        logger.severe(msg, e);
        throw new EMException(msg, e);
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
    }

    return ret;
  }

  /**
   * Return the target status counts grouped by target type.
   * @param groupByType The target type used to groupBy, or "ALL" for every type
   * @return a map containing the totals and an ordered ArrayList<Status>
   * @throws EMException
   */
  public Map<String, Object> getTargetStatus(
    String groupByType, boolean isGroupTyp)
    throws EMException
  {

    // Result shape: counts (the two totals), totalResults (the number of buckets) and items (a
    // list of Status).
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    List<Status> items = new ArrayList<Status>();
    int totalTargetsWithStatus = 0;
    int totalMonitoredTargets = 0;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetType = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Counts targets per type and combined state string, with NA codes filled in by nvl. The
      // inner join with em_current_availability_for_ui drops targets that have no row there.
      String sql = " SELECT " + HINT_TAG + " target_type, "
                    + "to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") || '_'"
                    + " || nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") || '_'" 
                    + " || nvl(brownout_status,+ " + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() 
                    + ")) as state, count(*) as count "
                    + "FROM em_current_availability_for_ui a, mgmt_targets t "
                    + "WHERE t.target_guid = a.target_guid "
                    + "AND t.target_type like ? "
                    + "GROUP BY target_type, current_status, current_sub_status, brownout_status";

      sql = sql.replace(HINT_TAG, enableParallelHint? PARALLEL_HINT : "");
      
      // "ALL" becomes the LIKE wildcard "%" so every type matches. Any other value goes to LIKE
      // unchanged, so "%" or "_" inside it also act as patterns.
      if (GROUP_BY_TYPE_ALL.equals(groupByType)) {
          groupByType = "%";
      }

      stmt = conn.prepareStatement(sql);
      // The single bind is the type pattern used by "t.target_type like ?".
      stmt.setString(1, groupByType);
      rs = stmt.executeQuery();
      int stateIdx = rs.findColumn("state");
      int countIdx = rs.findColumn("count");
      int targetTypeIdx = rs.findColumn("target_type");
      Collection<BucketData> bucketDatas = new ArrayList<BucketData>();
      // Each row becomes a BucketData tagged with its target type, so groupStates can keep the
      // type on each bucket.
      while ((rs != null) && rs.next()) {
        String state = rs.getString(stateIdx);
        int count = rs.getInt(countIdx);
        targetType = rs.getString(targetTypeIdx);
        BucketData bucketData = new BucketData();
        bucketData.setCount(count);
        bucketData.setPropertyValue(state);
        bucketData.setTargetType(targetType);

        // Every row counts toward monitored targets, including NA rows.
        totalMonitoredTargets += count;

        // The row's state string is compared with StatusModel's key for the NA state. Rows that
        // match are left out of targetsWithStatus, so for example 10 targets with 2 NA give 10
        // monitored and 8 with status.
        if (!state.equals(
              StatusModel.genKey(AvailState.AVAIL_STATE_NA))) {
          totalTargetsWithStatus += count;
        }

        bucketDatas.add(bucketData);

      }

      // groupStates merges the raw per-state rows into display buckets; each bucket exposes a
      // display name, a count string, a type and a bookmark parameter.
      List<BucketModel> bucketModels = StatusModel.groupStates(bucketDatas, false);

      // Tricky bit to extract the model for the WS ReST API
      // Get the displayName and loop until valid code
      for (BucketModel bucketModel : bucketModels) {
        // Get the icon and model

        String bookmarkParam = bucketModel.getBookmarkParam();
        // The part of the bookmark parameter after the first "=" holds the three codes joined by
        // "_". For example, "x=a_b_c" gives a, b and c, parsed in order as status, sub-status and
        // brownout.
        String fullStatus =
          bookmarkParam.substring(bookmarkParam.indexOf("=") + 1);
        String[] values = fullStatus.split("_");

        // parseInt throws on a non-numeric part, which ends the call with an EMException. When
        // parsing succeeds the three Integers are never null, so the null check below always
        // passes.
        Integer status = Integer.parseInt(values[0]);
        Integer subStatus = Integer.parseInt(values[1]);
        Integer brownoutStatus = Integer.parseInt(values[2]);

        String statusLabel = null;
        String reasonLabel = null;
        String statusIcon = null;
        String brownoutLabel = null;

        if ((null != status) && (null != subStatus) &&
            (null != brownoutStatus)) {

          // Looks up the matching AvailState. If there is none, the status, reason, icon and
          // brownout labels all stay null.
          AvailState as =
            AvailState.getAvailState(status, subStatus, brownoutStatus);

          if (null != as) {
            statusLabel = as.getStatus(req.getLocale());
            reasonLabel = as.getReason(req.getLocale());
            statusIcon = AvailState.getStatusIcon(as);
            // Keeps only the icon file name after the last "/", dropping any path.
            if ((null != statusIcon) && (statusIcon.length() > 0)) {
              statusIcon =
                  statusIcon.substring(statusIcon.lastIndexOf("/") + 1);
            }
            brownoutLabel =
                AvailState.getBrownoutLabel(as.getBrownoutStatusCode().getBrownoutStatusCode());
          }
        }

        String label = bucketModel.getDisplayName();
        // The bucket count is held as a string and parsed back into an Integer for the Status
        // model.
        Integer count = Integer.parseInt(bucketModel.getCount());
        targetType = bucketModel.getTargetType();

        Status model = new Status(status, subStatus, brownoutStatus, label,
                                  count, statusLabel, reasonLabel,
                                  statusIcon, brownoutLabel);
        // Tags each Status with the bucket's target type, so a client can group items by type.
        model.setGroupByType(targetType);
        items.add(model);
      }   
      
    } catch (Exception e) {
      String msg = "Error getting target status counts.";
      logger.severe(msg, e);
      throw new EMException(msg, e);

    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }

    // The totals are put into the result after the finally block, so they are built only when the
    // query succeeded.
    Map<String, Integer> counts = new HashMap<String, Integer>();
    counts.put(TARGETS_WITH_STATUS_KEY, totalTargetsWithStatus);
    counts.put(MONITORED_TARGETS_KEY, totalMonitoredTargets);

    map.put(COUNTS_KEY, counts);
    // totalResults is the number of status buckets, not the number of targets.
    map.put(TOTAL_RESULTS_KEY, items.size());
    map.put(ITEMS_KEY, items);

    return map;
  }

  /**
   * Return the target status counts of an optional list of target types.
   * @param targetType The Target Types used for filtering
   * @return a map containing the totals and an ordered ArrayList<Status>
   * @throws EMException
   */
  public Map<String, Object> getTargetStatus(List<String> targetType) throws EMException{

    // Same result shape as the type-grouped overload, but buckets are not tagged with a target
    // type.
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    List<Status> items = new ArrayList<Status>();
    int totalTargetsWithStatus = 0;
    int totalMonitoredTargets = 0;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // The outer join on availability means targets with no availability row still appear,
      // counted under the NA state. There is no type column, so all selected types are merged into
      // one set of buckets.
      String sql = " SELECT " + HINT_TAG + " "
              + "to_char(nvl(current_status, " + AvailState.AVAIL_STATE_NA.getStatusCode() + ") || '_'"
              + " || nvl(current_sub_status, " + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") || '_'"
              + " || nvl(brownout_status,+ " + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode()
              + ")) as state, count(*) as count "
              + "FROM em_current_availability a, mgmt_targets t "
              + "WHERE t.target_guid = a.target_guid (+) "
              + ":targetTypeSql "
              + "GROUP BY current_status, current_sub_status, brownout_status ";
      
      sql = sql.replace(HINT_TAG, enableParallelHint? PARALLEL_HINT : "");

      // An empty type list removes :targetTypeSql and counts every target. Otherwise an IN list
      // gets one "?" per type.
      String targetTypeSql = "";
      if (!targetType.isEmpty()) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<targetType.size(); i++) {
            sb = (i < targetType.size()-1) ? sb.append("?,") : sb.append("?");
        }
        targetTypeSql = "AND t.target_type IN (" + sb.toString() + ") ";
      }
      sql = sql.replace(":targetTypeSql", targetTypeSql);

      stmt = conn.prepareStatement(sql);

      // Binds the types in list order from index 1, only when the IN list exists.
      if (targetTypeSql.length() > 0){
        int i = 1;
        for (String tt: targetType){
          stmt.setString(i++, tt);
        }
      }

      rs = stmt.executeQuery();
      int stateIdx = rs.findColumn("state");
      int countIdx = rs.findColumn("count");
      Collection<BucketData> bucketDatas = new ArrayList<BucketData>();

      // Each row is one state with its count; the totals are built as in the other overload.
      while ((rs != null) && rs.next()) {
        String state = rs.getString(stateIdx);
        int count = rs.getInt(countIdx);
        BucketData bucketData = new BucketData();
        bucketData.setCount(count);
        bucketData.setPropertyValue(state);

        totalMonitoredTargets += count;

        // NA rows count as monitored but not as having a status.
        if (!state.equals(
              StatusModel.genKey(AvailState.AVAIL_STATE_NA))) {
          totalTargetsWithStatus += count;
        }

        bucketDatas.add(bucketData);

      }

      // Merges the rows into display buckets, then turns each bucket into a Status exactly as the
      // type-grouped overload does.
      List<BucketModel> bucketModels = StatusModel.groupStates(bucketDatas, false);

      // Tricky bit to extract the model for the WS ReST API
      // Get the displayName and loop until valid code
      for (BucketModel bucketModel : bucketModels) {
        // Get the icon and model

        String bookmarkParam = bucketModel.getBookmarkParam();
        // Takes the text after "=" in the bookmark parameter and splits it on "_" into status,
        // sub-status and brownout codes.
        String fullStatus =
          bookmarkParam.substring(bookmarkParam.indexOf("=") + 1);
        String[] values = fullStatus.split("_");

        Integer status = Integer.parseInt(values[0]);
        Integer subStatus = Integer.parseInt(values[1]);
        Integer brownoutStatus = Integer.parseInt(values[2]);

        String statusLabel = null;
        String reasonLabel = null;
        String statusIcon = null;
        String brownoutLabel = null;

        if ((null != status) && (null != subStatus) &&
            (null != brownoutStatus)) {

          AvailState as =
            AvailState.getAvailState(status, subStatus, brownoutStatus);

          // Localized status and reason come from the request locale; the icon is cut to its file
          // name after the last "/".
          if (null != as) {
            statusLabel = as.getStatus(req.getLocale());
            reasonLabel = as.getReason(req.getLocale());
            statusIcon = AvailState.getStatusIcon(as);
            if ((null != statusIcon) && (statusIcon.length() > 0)) {
              statusIcon =
                  statusIcon.substring(statusIcon.lastIndexOf("/") + 1);
            }
            brownoutLabel =
                AvailState.getBrownoutLabel(as.getBrownoutStatusCode().getBrownoutStatusCode());
          }
        }

        // The label is the bucket's display name, and the count is its count string parsed back to
        // an Integer.
        String label = bucketModel.getDisplayName();
        Integer count = Integer.parseInt(bucketModel.getCount());

        Status model = new Status(status, subStatus, brownoutStatus, label,
                                  count, statusLabel, reasonLabel,
                                  statusIcon, brownoutLabel);
        // No setGroupByType here, because these buckets carry no target type.
        items.add(model);
      }

    } catch (Exception e) {
      String msg = "Error getting target status counts.";
      logger.severe(msg, e);
      throw new EMException(msg, e);

    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }

    Map<String, Integer> counts = new HashMap<String, Integer>();
    counts.put(TARGETS_WITH_STATUS_KEY, totalTargetsWithStatus);
    counts.put(MONITORED_TARGETS_KEY, totalMonitoredTargets);

    map.put(COUNTS_KEY, counts);
    map.put(TOTAL_RESULTS_KEY, items.size());
    map.put(ITEMS_KEY, items);

    return map;
  }

  /**
   * Return the member status counts of each of the given groups.
   * This API uses status SQL by individual groups.
   * @param targetNames The names of the groups
   * @param aggregateTargetType The type of the groups
   * @param includeNA Whether to include targets without availability data
   * @param groupByType The member target type used to groupBy, or "ALL" for every type
   * @return a list with one TargetResult per group
   * @throws EMException
   */
  public List<TargetResult> getTargetGroupStatus(List<String> targetNames, 
           String aggregateTargetType, 
           boolean includeNA, String groupByType) throws EMException {

    Map<String, Object> map = new LinkedHashMap<String, Object>();
    List<Status> items = new ArrayList<Status>();
    int totalTargetsWithStatus = 0;
    int totalMonitoredTargets = 0;
    Map<String, Map<String, Integer>> targetDetailsMap = new LinkedHashMap<String, Map<String, Integer>>();
    // One TargetResult per group that returned rows, in the order the rows arrive; a group with no
    // rows gets no entry.
    List<TargetResult> targetResults = new ArrayList<TargetResult>();
    TargetResult targetResult = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Replaced with a new list whenever the group name changes, so each group's buckets stay
    // separate.
    Collection<BucketData> bucketDatas = null;
    // For an empty name list this stays null. The later replace of ":targetNames" with null then
    // throws NullPointerException, which reaches the caller as an EMException.
    String targetNamesSql = null;
    boolean isGroupByType = false;

    if (!targetNames.isEmpty()) {
      StringBuilder sb = new StringBuilder();
      // Builds one "?" per group name, separated by commas. For example, two names give "?,?".
      for (int i = 0; i < targetNames.size(); i++) {
        sb = (i < targetNames.size() - 1) ? sb.append("?,") : sb.append("?");
      }
      targetNamesSql = sb.toString();
    }
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      String sql = "";
      // Picks the NA variant, which also counts the group target itself through an outer join, or
      // the plain member count query.
      if (includeNA) {
        sql = targetGroupStatusNASQL;
      } else {
        sql = targetGroupStatusSQL;
      }

      // Any non-empty groupByType switches to the type-grouped query, which overrides both plain
      // queries. That query has no :includeNA token and lists the names only once, so includeNA
      // then changes nothing.
      if (groupByType != null && !"".equals(groupByType)) {
        isGroupByType = true;
        sql = targetGroupStatusGrpTgtTypeSQL;

        // "ALL" removes the type predicate; any other value adds "and assoc.member_target_type =
        // ?", bound last.
        if (GROUP_BY_TYPE_ALL.equals(groupByType)) {
          sql = sql.replace(TARGET_TYPE_FILTER, "");
        } else {
          sql = sql.replace(TARGET_TYPE_FILTER, "and assoc.member_target_type = ?");
        }

      }
      
      // Replacing :includeNA with "(+)" turns the member join in the NA variant into an outer
      // join; the other queries have no such token, so the call leaves them unchanged.
      sql = sql.replace(HINT_TAG, enableParallelHint? PARALLEL_HINT : "");
      sql = sql.replace(":targetNames", targetNamesSql);
      sql = sql.replace(":includeNA", includeNA ? "(+)" : "");

      stmt = conn.prepareStatement(sql);
      // Bind order follows the placeholders in the type-grouped query. For example, names [g1, g2]
      // with type "host" bind 1 = aggregateTargetType, 2 = g1, 3 = g2, 4 = "host".
      if (isGroupByType) {
        int i = 1;
        stmt.setString(i++, aggregateTargetType);
        for (String targetName : targetNames) {
          stmt.setString(i++, targetName);
        }
        if (!GROUP_BY_TYPE_ALL.equals(groupByType)) {
          stmt.setString(i++, groupByType);
        }

      } else if (targetNames.size() > 0) {
        int i = 1;
        for (String targetName : targetNames) {
          stmt.setString(i++, targetName);
        }
        if (includeNA) {
          for (String targetName : targetNames) {
            stmt.setString(i++, targetName);
          }
        }

      }
      // Logs the final SQL with its placeholders, not the bound values.
      logger.info(" SQL for groupTargetStatus " + sql);
      rs = stmt.executeQuery();
      int stateIdx = rs.findColumn("state");
      int countIdx = rs.findColumn("count");
      int targetNameIdx = rs.findColumn("target_name");
      int targetTypeIdx = rs.findColumn("target_type");
      String targetName = null;
      String targetType = null;
      while ((rs != null) && rs.next()) {
        String state = rs.getString(stateIdx);
        int count = rs.getInt(countIdx);
        targetName = rs.getString(targetNameIdx);
        targetType = rs.getString(targetTypeIdx);

        // Rows for one group are expected to be consecutive, which the ORDER BY is there to
        // ensure. A row whose name matches the current group (ignoring case) adds a bucket; a new
        // name closes the previous group.
        if (targetResult != null && targetName.equalsIgnoreCase(targetResult.getTargetName())) {
          BucketData bucketData = new BucketData();
          bucketData.setCount(count);
          bucketData.setPropertyValue(state);
          if (isGroupByType) {
            bucketData.setTargetType(targetType);
          }
          totalMonitoredTargets += count;
          if (!state.equals(StatusModel.genKey(AvailState.AVAIL_STATE_NA))) {
            totalTargetsWithStatus += count;
          }
          bucketDatas.add(bucketData);
        } else {
          // Before starting a new group, the previous one is turned into its result map and the
          // running totals are reset to zero, so totals never carry over between groups.
          if (targetResult != null) {
            targetResult.setContents(populateResultMap(bucketDatas, totalTargetsWithStatus, totalMonitoredTargets));
            targetResults.add(targetResult);
            targetResult = null;
            totalTargetsWithStatus = 0;
            totalMonitoredTargets = 0;
          }
          bucketDatas = new ArrayList<BucketData>();
          // The group type recorded is the caller's aggregateTargetType, not the target_type
          // column of the row.
          targetResult = new TargetResult(targetName, aggregateTargetType);
          BucketData bucketData = new BucketData();
          bucketData.setCount(count);
          bucketData.setPropertyValue(state);
          if (isGroupByType) {
            bucketData.setTargetType(targetType);
          }
          totalMonitoredTargets += count;
          if (!state.equals(StatusModel.genKey(AvailState.AVAIL_STATE_NA))) {
            totalTargetsWithStatus += count;
          }
          bucketDatas.add(bucketData);
        }

      }
      // Save the last set of data for a group
      if (targetResult != null) {
        // The loop only closes a group when the next name appears, so the last group is finished
        // here once the rows run out.
        targetResult.setContents(populateResultMap(bucketDatas, totalTargetsWithStatus, totalMonitoredTargets));
        targetResults.add(targetResult);
      }

    } catch (Exception e) {
      String msg = "Error getting target status counts.";
      logger.severe(msg, e);
      throw new EMException(msg, e);

    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }

    return targetResults;
  }

  /**
   * Turns one group's buckets into the same map shape getTargetStatus returns (counts,
   * totalResults, items), using the running totals the caller kept for that group.
   */
  private Map<String, Object> populateResultMap(Collection<BucketData> bucketDatas, 
      int totalTargetsWithStatus, int totalMonitoredTargets) {
    
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    List<Status> items = new ArrayList<Status>();
    // groupStates merges the raw state rows into display buckets. Each bucket's bookmark parameter
    // is parsed below into the three codes, as in getTargetStatus.
    List<BucketModel> bucketModels = StatusModel.groupStates(bucketDatas, false);

    // Tricky bit to extract the model for the WS ReST API
    // Get the displayName and loop until valid code
    for (BucketModel bucketModel : bucketModels) {
      // Get the icon and model

      String bookmarkParam = bucketModel.getBookmarkParam();
      // Text after "=" in the bookmark parameter is split on "_" into status, sub-status and
      // brownout codes, each parsed with parseInt.
      String fullStatus =
              bookmarkParam.substring(bookmarkParam.indexOf("=") + 1);
      String[] values = fullStatus.split("_");

      Integer status = Integer.parseInt(values[0]);
      Integer subStatus = Integer.parseInt(values[1]);
      Integer brownoutStatus = Integer.parseInt(values[2]);

      String statusLabel = null;
      String reasonLabel = null;
      String statusIcon = null;
      String brownoutLabel = null;
      String targetType = null;
      if ((null != status) && (null != subStatus) &&
              (null != brownoutStatus)) {

        AvailState as =
                AvailState.getAvailState(status, subStatus, brownoutStatus);

        // If no AvailState matches, the labels and icon stay null while the codes and count are
        // still reported.
        if (null != as) {
          statusLabel = as.getStatus(req.getLocale());
          reasonLabel = as.getReason(req.getLocale());
          statusIcon = AvailState.getStatusIcon(as);
          if ((null != statusIcon) && (statusIcon.length() > 0)) {
            statusIcon =
                    statusIcon.substring(statusIcon.lastIndexOf("/") + 1);
          }
          brownoutLabel =
                  AvailState.getBrownoutLabel(as.getBrownoutStatusCode().getBrownoutStatusCode());
        }
      }

      String label = bucketModel.getDisplayName();
      Integer count = Integer.parseInt(bucketModel.getCount());
      targetType = bucketModel.getTargetType();
      Status model = new Status(status, subStatus, brownoutStatus, label,
              count, statusLabel, reasonLabel,
              statusIcon, brownoutLabel);
      // groupByType is set only when the bucket has a non-empty target type, which happens only
      // for rows from the type-grouped query.
      if (targetType != null && !"".equals(targetType)) {
        model.setGroupByType(targetType);
      }
      items.add(model);
      
    }
    Map<String, Integer> counts = new HashMap<String, Integer>();
    counts.put(TARGETS_WITH_STATUS_KEY, totalTargetsWithStatus);
    counts.put(MONITORED_TARGETS_KEY, totalMonitoredTargets);

    map.put(COUNTS_KEY, counts);
    map.put(TOTAL_RESULTS_KEY, items.size());
    map.put(ITEMS_KEY, items);

    return map;
  }

  /**
  * Get the target by targetGuid.
  * @param targetGuid The guid of the target
  * @return a target Object (Map) with the details.
  */
  public Object getTarget(String targetGuid) throws EMException, 
  ConstraintViolationException {

    // A null GUID is rejected before any connection is opened, so this
    // ConstraintViolationException reaches the caller unwrapped.
    if (null == targetGuid) {
      throw new ConstraintViolationException("Illegal Argument: targetGuid is null.");
      
    }

    // TargetFilters controls both the extra WHERE conditions added by getWhereClause and how
    // getItem reads the columns of the row.
    Filters filters = new TargetFilters();

    Connection conn = null;
    NamedParameterStatement stmt = null;
    ResultSet rs = null;

    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Selects the identity columns plus availability codes. An outer join with nvl defaults
      // makes a target with no availability row report the NA codes.
      String sql = "SELECT mgmt.target_guid, "
            + "mgmt.target_name, "
            + "mgmt.target_type, "
            + "mgmt.type_display_name, "
            + "mgmt.display_name, "
            + "nvl(avail.current_status," + AvailState.AVAIL_STATE_NA.getStatusCode() + ") as status, " 
            + "nvl(avail.current_sub_status," + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") as sub_status, "
            + "nvl(avail.brownout_status," + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() + ") as brownout_status "
            + "FROM mgmt_targets mgmt, mgmt_current_availability avail ";

      // Add the filtered bind params
      String whereClause =  "WHERE mgmt.target_guid =:targetGuid " 
                            + "AND mgmt.target_guid=avail.target_guid (+)";
      // The inherited getWhereClause builds the final condition from this base clause and the
      // filters.
      sql += getWhereClause(whereClause, filters);

      logger.info("whereClause: {0}", sql);

      stmt = new NamedParameterStatement(conn, sql);

      Set<ParameterBinding> bindings = new HashSet<ParameterBinding>();
      // The GUID is bound by name as a RAW value for :targetGuid.
      bindings.add(new ParameterBinding("targetGuid", targetGuid,
                                        ParameterType.RAW, true));
      addBindings(stmt, bindings);

      rs = stmt.executeQuery();
      // Because the targetGuid is unique we do not need to check
      rs.next();
      // getItem turns the current row into a map according to the filters and the column metadata.
      Map<String, Object> target = getItem(filters, rs, rs.getMetaData());

      // updateTargetItem receives the request, so it can adjust the item for the caller.
      updateTargetItem(target, req);

      logger.info("target: {0}", target);
      
      return target;
    } catch (Exception e) {
      // Failures inside the try, including any constraint violation raised there, reach the caller
      // as an EMException.
      throw new EMException ("Failed to get target.", e);

    } finally {
      // NamedParameterStatement wraps a JDBC statement; the wrapped statement is what gets closed,
      // or null when the wrapper was never created.
      JDBCUtil.close(conn, stmt != null? stmt.getStatement() : null, rs);

    }
  }

  /**
     * getTargetInfo
     * This method gets a Target Info.
     *
     * @param targetGuid String
     * @return target Object with the details
     */
    public Target getTargetInfo(String targetGuid) throws EMException, ConstraintViolationException{

        // Stays null when getTarget returns a null or empty map.
        Target targetInfo = null;
        
        // getTarget is declared to return Object, so the result is cast back to the map it builds.
        Map<String, Object> target = (Map <String, Object>)getTarget(targetGuid);

        if(target != null && !target.isEmpty() ){
            targetInfo = new Target();
            // The GUID comes from the argument; the name and type come from the map under
            // PROPERTY_TARGET_NAME and PROPERTY_TARGET_TYPE.
            targetInfo.setTargetGuid(targetGuid);
            targetInfo.setTargetName((String) target.get(PROPERTY_TARGET_NAME));
            targetInfo.setTargetType((String) target.get(PROPERTY_TARGET_TYPE));
        }
        
        return targetInfo;
    }
    
  /**
   * Returns how many targets the chosen membership view holds for a composite. membersView null
   * means the ALL view; otherwise it must be the number of a GroupMembersViewType.
   */
  public int getCompositeMemberCount(String compositeTargetGuid, String membersView) throws EMException, ConstraintViolationException{

    // A null GUID is logged and thrown before any SQL is built.
    if (null == compositeTargetGuid) {
          String msg = "compositeTargetGuid is null";
          ConstraintViolationException e = new ConstraintViolationException(msg);
          logger.severe(msg, e);
      throw e;
  }
    
    int memberCount = 0;
    Connection conn = null;
    NamedParameterStatement stmt = null;
    ResultSet rs = null;
    // The SQL is built outside the try, so an invalid membersView throws
    // ConstraintViolationException unwrapped and no connection is opened.
    String sql = getGroupCompositeSql(compositeTargetGuid, membersView, GroupMembersViewQueryType.COUNT);

    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = new NamedParameterStatement(conn, sql);

      // Binds the composite GUID as RAW to the named :compositeTargetGuid placeholder.
      stmt.setRAW("compositeTargetGuid", compositeTargetGuid);

      rs = stmt.executeQuery();
      // The count query is wrapped in SELECT count(*), so it returns one row, and column 1 holds
      // the count.
      rs.next();

      if (null != rs) {
        memberCount = rs.getInt(1);
      }

    }
    catch (Throwable thrown) {
      String msg = "Unhandled exception in TargetDao.getCompositeMemberCount";
      logger.severe(msg, thrown);
      throw new EMException(msg, thrown);

    }
    finally {
      JDBCUtil.close(conn, stmt != null? stmt.getStatement() : null, rs);
    }

    return memberCount;
    
  }
  
  /**
   * Returns the member GUIDs for the chosen membership view, using the same validation and SQL
   * builder as getCompositeMemberCount but without the count wrapper.
   */
  public List<String> getCompositeMembers(String compositeTargetGuid, String membersView) throws EMException, ConstraintViolationException {

    if (null == compositeTargetGuid) {
        String msg = "compositeTargetGuid is null";
        ConstraintViolationException e = new ConstraintViolationException(msg);
        logger.severe(msg, e);
    throw e;
    }

    List<String> targetGuids = null;
    Connection conn = null;
    NamedParameterStatement stmt = null;
    ResultSet rs = null;
    // Built before the try, so an invalid membersView throws ConstraintViolationException directly
    // to the caller.
    String sql = getGroupCompositeSql(compositeTargetGuid, membersView, GroupMembersViewQueryType.TARGETS);

    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = new NamedParameterStatement(conn, sql);

      stmt.setRAW("compositeTargetGuid", compositeTargetGuid);

      rs = stmt.executeQuery();

      // The list is created before reading, so a composite with no members in the view gives an
      // empty list.
      if (null != rs) {
        targetGuids = new ArrayList<String>();

        while (rs.next()) {
          // Each row holds one member GUID in column 1, read as a string.
          targetGuids.add(rs.getString(1));
        }

      }

    }
    catch (Throwable thrown) {
      String msg = "Unhandled exception in TargetDao.getCompositeMembers";
      logger.severe(msg, thrown);
      throw new EMException(msg, thrown);

    }
    finally {
      JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
    }

    return targetGuids;  
  }
  
  private String getGroupCompositeSql(String compositeTargetGuid, String membersView, 
                                      GroupMembersViewQueryType queryType) 
                            throws ConstraintViolationException {
    // With membersView null, the ALL view is used.
    Integer view = GroupMembersViewType.ALL.getValue();
    if (membersView != null) {
        try {
            // A non-numeric membersView, such as "abc", is logged and thrown as
            // ConstraintViolationException.
            int x = Integer.parseInt(membersView);
            view = x;
        } catch(NumberFormatException e) {
            String msg = "Invalid membersView: " + membersView;
            ConstraintViolationException cve =
            new ConstraintViolationException(msg);
            logger.severe(msg, cve);
            throw cve;
        }
    }
    final Integer value = view;
       // The parsed number must equal the value of some GroupMembersViewType; a number that
       // matches none fails the check.
       boolean isValidValue = Stream.of(GroupMembersViewType.values()).anyMatch(v -> v.getValue()==value.intValue());    
            
    if (!isValidValue) {
        String msg = "Invalid membersView: " + membersView;
        ConstraintViolationException cve = new ConstraintViolationException(msg);
        logger.severe(msg, cve);
      throw cve;
    }
    StringBuilder sb = new StringBuilder("");
    // Chooses the all, direct or indirect membership query according to the view value.
    if (view.intValue() == GroupMembersViewType.ALL.getValue()) {
        sb.append(GROUP_ALL_MEMBERS_SQL);
    } else if (view.intValue() == GroupMembersViewType.DIRECT.getValue()) {
        sb.append(GROUP_DIRECT_MEMBERS_SQL);
    } else if (view.intValue() == GroupMembersViewType.INDIRECT.getValue()) {
        sb.append(GROUP_INDIRECT_MEMBERS_SQL);
    }
    
    // For COUNT the member query becomes a subquery, giving "SELECT count(*) FROM ( <member query>
    // )" with one row.
    if (queryType == GroupMembersViewQueryType.COUNT) {
      sb.insert(0, "SELECT count(*) FROM ( ");
      sb.append(" )");
    }
    String sql = sb.toString();
    return sql;
  }
  
  /**
   * Comparator class for target type sorting.
   */
  private static class TargetTypeSort
    implements Comparator<Map<String, Object>>
  {
    /**
     * Orders type entries by displayName using a Collator for the client locale, so accents and
     * case follow local rules. A new Collator is fetched on every comparison.
     */
    @Override
    public int compare(
      Map<String, Object> map, Map<String, Object> map1)
    {
      // Comparing on localized target type label using the client locale.
      Collator col = Collator.getInstance(NLSUtil.getClientLocale());

      return col.compare(map.get("displayName"), map1.get("displayName"));

    }
  }


  /**
   * Get the requested target properties given its targetGuid
   * @param propertyTypes The property types to return; all of them if null or empty
   * @return a map of the requested properties
   */
  public Map<String, Object> getTargetProperties(
    String targetGuid, List<String> propertyTypes)
    throws EMException, ConstraintViolationException {

    // A null GUID is rejected before validation or any query, unwrapped.
    if (null == targetGuid) {
      throw new ConstraintViolationException("Illegal Argument: targetGuid is null.");
    }

    Set<String> filteredPropertyTypes = new HashSet<String>();

    // With null or empty propertyTypes, all four sections are returned.
    if ((null == propertyTypes) || propertyTypes.isEmpty()) {
      filteredPropertyTypes = PROPERTY_TYPES;

    } else {
      for (String propertyType : propertyTypes) {
        // Any name outside PROPERTY_TYPES stops the call with a message that names it. Repeated
        // names collapse in the set, so each section is built at most once.
        if (!PROPERTY_TYPES.contains(propertyType)) {
          String msg =
            MessageFormat.format("Illegal Argument: propertyType {0} is not allowed.",
                                 propertyType);
          throw new ConstraintViolationException(msg);

        } else {
          filteredPropertyTypes.add(propertyType);

        }
      }
    }

    // A TreeMap keeps the section keys in alphabetical order in the result.
    Map<String, Object> props = new TreeMap<String, Object>();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Get the target name and type
      String sql = "select target_name, target_type from mgmt_targets tgt where " +
        "tgt.target_guid = ?";

      stmt = conn.prepareStatement(sql);

      // The GUID string is turned into an Oracle RAW, and the statement is cast to
      // OraclePreparedStatement so setRAW can bind it.
      RAW raw = RAW.newRAW(targetGuid);
      ((OraclePreparedStatement)stmt).setRAW(1, raw);

      rs = stmt.executeQuery();

      // Because the targetGuid is unique we do not need to check
      rs.next();
      // Only one row is read, on the basis that target_guid is unique; name and type are read by
      // column label.
      String targetName = rs.getString("target_name");
      String targetType = rs.getString("target_type");

      // Build a target instance for the property lookups
      TargetInstance instance = new TargetInstance();
      // The instance carries the name, type and GUID that the section helpers need; the helpers
      // read the GUID and type back from it.
      instance.setName(targetName);
      instance.setType(targetType);
      instance.setGUID(targetGuid);

      // At this stage we know what are the 4 top-level optional categories
      for (String propertyType : filteredPropertyTypes) {

        // Each requested section is built by its own helper. The TARGET_PROPERTIES case calls the
        // private overload that takes a TargetInstance.
        if (propertyType.equals(GENERAL_REGION_PROPERTIES)) {
          props.put(GENERAL_REGION_PROPERTIES,
                    getGeneralRegionProperties(instance));
        }
        if (propertyType.equals(TARGET_PROPERTIES)) {
          props.put(TARGET_PROPERTIES, getTargetProperties(instance));
        }
        if (propertyType.equals(CATEGORY_PROPERTIES)) {
          props.put(CATEGORY_PROPERTIES, getCategoryProperties(instance));
        }
        if (propertyType.equals(INTEGRATOR_PROPERTIES)) {
          props.put(INTEGRATOR_PROPERTIES, getIntegratorProperties(instance));
        }
      }    
    
    } catch (Exception e) {
      // Any failure, including one from a helper, is wrapped without a message.
      throw new EMException(e);


    } finally {
      // Closes this method's connection; the helpers open and close their own.
      JDBCUtil.close(conn, stmt, rs);
    }

    return props;
  }
  
  /**
   * Uses GeneralRegion code to get the target properties
   * @param instance a Target instance
   * @return a map of the general region properties
   */
  private Map<String, Object> getGeneralRegionProperties(
    TargetInstance instance)
  {

    // TreeMap keeps the property keys sorted alphabetically.
    Map<String, Object> props = new TreeMap<String, Object>();
    GeneralRegionBean generalRegionBean = new GeneralRegionBean();

    if (null != generalRegionBean) {

      Map<String, String> availabilityPercentage =
        new HashMap<String, String>();
      Map<String, String> currentAvailabilitySince =
        new HashMap<String, String>();

      // The bean fills the maps passed to it, so each map is created empty, handed over, and then
      // stored under its own key.
      generalRegionBean.getAvailabilityPercentageAndSinceTime(instance,
                                                              availabilityPercentage,
                                                              currentAvailabilitySince);

      props.put("availabilityPercentage", availabilityPercentage);
      props.put("currentAvailabilitySince", currentAvailabilitySince);

      Map<String, Object> memberOf = new HashMap<String, Object>();
      generalRegionBean.getMemberOf(instance, memberOf);
      props.put("memberOf", memberOf);

      Map<String, String> agent = new HashMap<String, String>();
      generalRegionBean.getAgent(instance, agent);
      props.put("agent", agent);

      Map<String, String> hostMap = new HashMap<String, String>();
      generalRegionBean.getHost(instance, hostMap);
      props.put("host", hostMap);

      // time Zone
      Map<String, String> timeZoneMap = new HashMap<String, String>();
      generalRegionBean.getTimeZone(instance, timeZoneMap);
      props.put("timeZone", timeZoneMap);

      Map<String, String> oracleHome = new HashMap<String, String>();
      Map<String, String> oracleInstance = new HashMap<String, String>();
      Map<String, String> middlewareHome = new HashMap<String, String>();
      Map<String, String> domainHome = new HashMap<String, String>();
      Map<String, String> cellHome = new HashMap<String, String>();
      Map<String, String> version = new HashMap<String, String>();
      Map<String, String> comment = new HashMap<String, String>();
      Map<String, String> contact = new HashMap<String, String>();
      Map<String, String> costCenter = new HashMap<String, String>();
      Map<String, String> customerSupportId = new HashMap<String, String>();
      Map<String, String> department = new HashMap<String, String>();
      Map<String, String> deploymentType = new HashMap<String, String>();
      Map<String, String> lifecycleStatus = new HashMap<String, String>();
      Map<String, String> lineOfBusiness = new HashMap<String, String>();
      Map<String, String> location = new HashMap<String, String>();
      Map<String, String> userProps = new HashMap<String, String>();

      // Passes null for the second argument; the bean fills one map per target property kind in
      // the order given.
      generalRegionBean.getTargetProperties(instance, null, oracleHome,
                                            oracleInstance, middlewareHome,
                                            domainHome, cellHome, version,
                                            comment, contact, costCenter,
                                            customerSupportId, department,
                                            deploymentType, lifecycleStatus,
                                            lineOfBusiness, location,
                                            userProps);

      // Each filled map is stored under a key matching its variable name.
      props.put("oracleHome", oracleHome);
      props.put("oracleInstance", oracleInstance);
      props.put("middlewareHome", middlewareHome);
      props.put("version", version);
      props.put("comment", comment);
      props.put("contact", contact);
      props.put("costCenter", costCenter);
      props.put("customerSupportId", customerSupportId);
      props.put("department", department);
      props.put("deploymentType", deploymentType);
      props.put("lifecycleStatus", lifecycleStatus);
      props.put("lineOfBusiness", lineOfBusiness);
      props.put("lifecycleStatus", lifecycleStatus);
      props.put("location", location);
      props.put("userProps", userProps);
    }

    return props;
  }

  /**
   * The target properties.
   * @param instance a Target instance
   * @return a list of Maps containing the properties
   * @throws EMException
   */
  private List<Map<String, String>> getTargetProperties(
    TargetInstance instance)
    throws EMException
  {
    // Filled by the query below; on failure an EMException is thrown instead.
    List<Map<String, String>> targetProperties = null;
    String targetGuid = instance.getGUID();

    Connection conn = null;
    NamedParameterStatement stmt = null;
    ResultSet rs = null;

    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Get the target's properties
      String sql =
        "SELECT property_name, property_value FROM mgmt_target_properties WHERE target_guid = :targetGuid " +
        "ORDER BY property_name";

      // The GUID is bound as RAW to the named :targetGuid placeholder.
      stmt = new NamedParameterStatement(conn, sql);

      stmt.setRAW("targetGuid", targetGuid);

      rs = stmt.executeQuery();

      targetProperties = new ArrayList<Map<String, String>>();

      // Each row becomes a map with name and value, and the list keeps the ORDER BY property_name
      // order.
      while (rs.next()) {
        Map<String, String> property = new HashMap<String, String>();
        property.put("name", rs.getString(1));
        property.put("value", rs.getString(2));

        if (!property.isEmpty()) {
          targetProperties.add(property);
        }
      }
      
    logger.info("targetProperties: {0}", targetProperties); 
    } catch (Exception e) {
      throw new EMException("Failed to get target properties.", e);

    } finally {
      JDBCUtil.close(conn, stmt != null? stmt.getStatement() : null, rs);

    }

    return targetProperties;
  }

  /**
   * Get the category properties.
   * @param instance a Target instance
   * @return a map of the requested properties
   * @throws EMException
   */
  private Map<String, Object> getCategoryProperties(
    TargetInstance instance)
    throws EMException
  {
    // Filled from the single target row; on failure an EMException is thrown.
    Map<String, Object> categoryProperties = null;
    String targetGuid = instance.getGUID();
    
    Connection conn = null;
    NamedParameterStatement stmt = null;
    ResultSet rs = null;

    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Get the target's category properties
      String sql =
        "SELECT mgmt.category_prop_1, " + "mgmt.category_prop_2, " +
        "mgmt.category_prop_3, " + "mgmt.category_prop_4, " +
        "mgmt.category_prop_5 FROM mgmt_targets mgmt WHERE " +
        "mgmt.target_guid = :targetGuid";
      // Logs the SQL text; the GUID is bound separately.
      logger.info("sql: {0}", sql);
      
      stmt = new NamedParameterStatement(conn, sql);

      // Binds the GUID as RAW to :targetGuid.
      stmt.setRAW("targetGuid", targetGuid);

      rs = stmt.executeQuery();

      // Because the targetGuid is unique we do not need to check
      rs.next();

      if (null != rs) {
        categoryProperties = new TreeMap<String, Object>();

        // Columns 1 to 5 become keys categoryProp1 to categoryProp5 in the TreeMap; null column
        // values are stored as null.
        for (int i = 1; i < 6; i++) {
          String key = "categoryProp" + i;
          String value = rs.getString(i);
          categoryProperties.put(key, value);
        }
      }
      
    logger.info("categoryProperties: {0}", categoryProperties); 
    } catch (Exception e) {
      throw new EMException("Failed to get categoryProperties.", e);

    } finally {
      JDBCUtil.close(conn, stmt != null? stmt.getStatement() : null, rs);

    }

    return categoryProperties; 
  }

  /**
   * Get the integrator properties (if available).
   * @param instance
   * @return a Map containing the integrator properties, empty if not
   *         available
   */
  private Map<String, Object> getIntegratorProperties(
    TargetInstance instance)
  {
    // LinkedHashMap keeps the keys in the order they are added below.
    Map<String, Object> props = new LinkedHashMap<String, Object>();

    // The integrator class is looked up by target type. When there is none, the method returns an
    // empty map.
    GeneralRegionInterface gri =
      GeneralRegionManager.getGeneralRegionClass(instance.getType());

    // Copies the integrator's labels and visibility flags into the map, one entry per getter, each
    // under its own key.
    if (null != gri) {
      props.put("upSinceMetric", gri.getUpSinceMetric());
      String dataSource = gri.getDataSource();
      props.put("dataSource", dataSource);
      String versionPropertyName = gri.getVersionPropertyName();
      props.put("versionPropertyName", versionPropertyName);
      boolean isStandarNameValuePairsShown =
        gri.isStandarNameValuePairsShown();
      props.put("isStandarNameValuePairsShown", isStandarNameValuePairsShown);
      String fullTargetNameLabel = gri.getFullTargetNameLabel();
      props.put("fullTargetNameLabel", fullTargetNameLabel);
      String hostLabel = gri.getHostLabel();
      props.put("hostLabel", hostLabel);
      String availabilityPercentageLabel =
        gri.getAvailabilityPercentageLabel();
      props.put("availabilityPercentageLabel", availabilityPercentageLabel);
      String versionLabel = gri.getVersionLabel();
      props.put("versionLabel", versionLabel);
      String oracleHomeLabel = gri.getOracleHomeLabel();
      props.put("oracleHomeLabel", oracleHomeLabel);
      String middlewareHomeLabel = gri.getMiddlewareHomeLabel();
      props.put("middlewareHomeLabel", middlewareHomeLabel);
      String domainHomeLabel = gri.getDomainHomeLabel();
      props.put("domainHomeLabel", domainHomeLabel);
      String cellHomeLabel = gri.getCellHomeLabel();
      props.put("cellHomeLabel", cellHomeLabel);
      String commentLabel = gri.getCommentLabel();
      props.put("commentLabel", commentLabel);
      String contactLabel = gri.getContactLabel();
      props.put("contactLabel", contactLabel);
      String costCenterLabel = gri.getCostCenterLabel();
      props.put("costCenterLabel", costCenterLabel);
      String customerSupportIdentifierLabel =
        gri.getCustomerSupportIdentifierLabel();
      props.put("customerSupportIdentifierLabel",
                customerSupportIdentifierLabel);
      String departmentLabel = gri.getDepartmentLabel();
      props.put("departmentLabel", departmentLabel);
      String deploymentTypeLabel = gri.getDeploymentTypeLabel();
      props.put("deploymentTypeLabel", deploymentTypeLabel);
      String lineOfBusinessLabel = gri.getLineOfBusinessLabel();
      props.put("lineOfBusinessLabel", lineOfBusinessLabel);
      String locationLabel = gri.getLocationLabel();
      props.put("locationLabel", locationLabel);
      String oracleInstanceLabel = gri.getOracleInstanceLabel();
      props.put("oracleInstanceLabel", oracleInstanceLabel);
      String agentLabel = gri.getAgentLabel();
      props.put("agentLabel", agentLabel);
      String memberOfLabel = gri.getMemberOfLabel();
      props.put("memberOfLabel", memberOfLabel);
      String timeZoneLabel = gri.getTimeZoneLabel();
      props.put("timeZoneLabel", timeZoneLabel);
      boolean fullTargetNameShown = gri.isFullTargetNameShown();
      props.put("fullTargetNameShown", fullTargetNameShown);
      boolean hostShown = gri.isHostShown();
      props.put("hostShown", hostShown);
      boolean tcSyncStatusShown = gri.isTcSyncStatusShown();
      props.put("tcSyncStatusShown", tcSyncStatusShown);
      boolean availabilityStatusPairShown = gri.isAvailabilityStatusPairShown();
      props.put("availabilityStatusPairShown", availabilityStatusPairShown);
      boolean availabilityPercentagePairShown = gri.isAvailabilityPercentagePairShown();
      props.put("availabilityPercentagePairShown", availabilityPercentagePairShown);
      boolean versionPairShown = gri.isVersionPairShown();
      props.put("versionPairShow", versionPairShown);
      boolean oracleHomePairShown = gri.isOracleHomePairShown();
      props.put("oracleHomePairShown", oracleHomePairShown);
      boolean middlewareHomePairShown = gri.isMiddlewareHomePairShown();
      props.put("middlewareHomePairShown", middlewareHomePairShown);
      boolean domainHomePairShown = gri.isDomainHomePairShown();
      props.put("domainHomePairShown", domainHomePairShown);
      boolean cellHomePairShown = gri.isCellHomePairShown();
      props.put("cellHomePairShown", cellHomePairShown);
      boolean commentPairShown = gri.isCommentPairShown();
      props.put("commentPairShown", commentPairShown);
      boolean contactPairShown = gri.isContactPairShown();
      props.put("contactPairShown", contactPairShown);
      boolean costCenterPairShown = gri.isCostCenterPairShown();
      props.put("costCenterPairShown", costCenterPairShown);
      boolean customerSupportIdentifierPairShown =
        gri.isCustomerSupportIdentifierPairShown();
      props.put("customerSupportIdentifierPairShown",
                customerSupportIdentifierPairShown);
      boolean departmentPairShown = gri.isDepartmentPairShown();
      props.put("departmentPairShown", departmentPairShown);
      boolean deploymentTypePairShown = gri.isDeploymentTypePairShown();
      props.put("deploymentTypePairShown", deploymentTypePairShown);
      boolean lifecycleStatusPairShown = gri.isLifecycleStatusPairShown();
      props.put("lifecycleStatusPairShown", lifecycleStatusPairShown);
      boolean lineOfBusinessPairShown = gri.isLineOfBusinessPairShown();
      props.put("lineOfBusinessPairShown", lineOfBusinessPairShown);
      boolean locationPairShown = gri.isLocationPairShown();
      props.put("locationPairShown", locationPairShown);
      boolean oracleInstancePairShown = gri.isOracleInstancePairShown();
      props.put("oracleInstancePairShown", oracleInstancePairShown);
      boolean agentPairShown = gri.isAgentPairShown();
      props.put("agentPairShown", agentPairShown);
      boolean memberOfPairShown = gri.isMemberOfPairShown();
      props.put("memberOfPairShown", memberOfPairShown);
      boolean timeZonePairShown = gri.isTimeZonePairShown();
      props.put("timeZonePairShown", timeZonePairShown);

      // The name-value pairs are nested as one map entry; the value is null when the integrator
      // has none or reading them failed.
      props.put("nameValuePairs", getIntegratorNameValuePairs(gri, instance));     
    }

    return props;
  }

  /**
   * Get the NV paris from a given integrator class
   * @param gri A genral region implementation
   * @return a map of name value pairs, or null if there are none
   */
  private Map<String, Object> getIntegratorNameValuePairs(
          GeneralRegionInterface gri,
          TargetInstance instance)
  {
    // Null unless the integrator returns at least one bean.
    Map<String, Object> nvpairs = null;
    Connection conn = null;

    try {
      // Opens its own connection, separate from the caller's, and hands it to the integrator
      // together with the request locale.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      Locale locale = req.getLocale();
      String targetName = instance.getName();
      String targetType = instance.getType();
      List<NameValuePairBean> nvbeans =
              gri.getNVBeans(conn, targetName, targetType, locale);

      if ((null != nvbeans) && !nvbeans.isEmpty()) {
        nvpairs = new LinkedHashMap<String, Object>();

        // Keeps the bean order. A repeated name overwrites the earlier value, so the last one
        // wins.
        for (NameValuePairBean bean : nvbeans) {
          String name = bean.getName();
          String value = bean.getValue();
          nvpairs.put(name, value); 
        }
      }

    } catch (Exception e) {
      // Failures are logged with the integrator class name and not rethrown, so the other
      // integrator properties are still returned with nvpairs null.
      String className = gri.getClass().getName();
      String msg =
              MessageFormat.format("Failed to get integrator name value pairs for GeneralRegionInterface class: {0}",
                                   className);
      logger.severe(msg, e);

    } finally {
      // Only the connection is closed here; getNVBeans receives the connection and creates any
      // statements itself.
      JDBCUtil.close(conn);
    }

    return nvpairs;
  }
}
