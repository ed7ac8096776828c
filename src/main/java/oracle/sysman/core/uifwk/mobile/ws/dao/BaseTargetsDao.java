/*
 * Builds and runs the paged target list query for the mobile service, and enriches each row with
 * localized availability labels and icon file names. getTargets puts a base query over targets
 * joined to current availability together with the guid, filter, status, order and paging clauses
 * taken from the TargetsConstraint. It runs a count of the same query without paging, then the
 * paged query, and packs both into a ResultsList. The constraint field is shared state set by the
 * constructor or setter and read on every call. Icon lookups use the application's target type
 * definitions and fall back to a default image.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.app.conf.TargetTypeDef;
import oracle.sysman.core.uifwk.mobile.ws.model.target.Status;
import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetsConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class BaseTargetsDao extends BaseDao {

  private final Logger logger = Logger.getLogger(BaseTargetsDao.class);
  private static final String DEFAULT_TARGET_TYPE_ICON = "generictarget_ena.png";

  protected TargetsConstraint targetsConstraint;
  private static final String TARGET_TYPES_QUERY = "SELECT distinct target_type FROM mgmt$target_type_def";

  public BaseTargetsDao(ServletContext ctx, HttpServletRequest req, TargetsConstraint targetsConstraint) {
    super(ctx, req);
    this.targetsConstraint = targetsConstraint;
  }

  public void setTargetsConstraint(TargetsConstraint targetsConstraint) {
    this.targetsConstraint = targetsConstraint;
  }

  /**
   * The outer join with nvl means targets with no availability row still appear, with the
   * not-available status codes of AvailState. The count statement wraps the same SQL minus ORDER
   * BY and OFFSET/FETCH, so totalResults counts every matching row, not only one page.
   */
  public ResultsList getTargets() throws EMException {
    Connection conn = null;
    NamedParameterStatement stmt = null;
    NamedParameterStatement totalResultsStatement = null;
    try {

      conn = EMExecutionContext.getExecutionContext().getConnection();

      String countsStart = "SELECT count(*) FROM ( ";
      String countEnd = ")";
      String itemsSql =
          "SELECT target_guid, target_name, target_type, type_display_name, display_name, status, sub_status, brownout_status FROM ( " + " SELECT " + "    mgmt.target_guid, "
              + "   mgmt.target_name, " + "   mgmt.target_type, " + "   mgmt.type_display_name, " + "   mgmt.display_name, " + "   nvl(avail.current_status,"
              + AvailState.AVAIL_STATE_NA.getStatusCode() + ") as status," + "    nvl(avail.current_sub_status," + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ") as sub_status,"
              + "    nvl(avail.brownout_status," + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode()
              + ") as brownout_status " + " FROM " + "    mgmt_targets mgmt, " + "    mgmt_current_availability avail " + " WHERE mgmt.target_guid = avail.target_guid (+) ";
      Filters filters = targetsConstraint.getFilters();

      // This call removes the targetGuids filter and binding from filters. It must run before the
      // WHERE clause and the binding copies are built, so the guid list is handled only by the
      // array bind below.
      Map targetGuidsMap = getTargetGuidsMap(filters);
      Object targetGuids[] = (Object[]) targetGuidsMap.get("targetGuids");
      String targetGuidsSql = (String) targetGuidsMap.get("sql");
      itemsSql = itemsSql + targetGuidsSql;
      itemsSql = itemsSql + getWhereClause("", filters);
      // The copy is taken after the guid removal and before paging is added. Its bindings lack
      // startIndex and fetchSize, which the count SQL has no placeholders for.
      Filters filtersForTotalResults = getFiltersForTotalResults(filters);
      // The status condition is appended after the inner query is closed, so it filters on the
      // aliased status, sub_status and brownout_status columns that already carry the nvl
      // defaults.
      itemsSql = itemsSql + ")  ";

      Map<String, Object> statusMap = getStatusMap(filters);
      if (!targetsConstraint.getStatuses().isEmpty()) {
        itemsSql = itemsSql + statusMap.get("sql");
      }

      String totalResultsSql = countsStart + itemsSql + countEnd;
      totalResultsStatement = new NamedParameterStatement(conn, totalResultsSql);

      addBindings(totalResultsStatement, filtersForTotalResults.getBindings());

      itemsSql = itemsSql + getOrderByClause(filters, targetsConstraint.getSort(), targetsConstraint.getSortDir());
      
      // Oracle row-limiting syntax; startIndex and fetchSize come from the full filter bindings
      // added just below.
      itemsSql = itemsSql + " OFFSET :startIndex ROWS FETCH NEXT :fetchSize ROWS ONLY ";

      stmt = new NamedParameterStatement(conn, itemsSql);

      addBindings(stmt, filters.getBindings());

      // Status values are bound to both statements, because the status clause is part of the SQL
      // that the count query wraps.
      if (!targetsConstraint.getStatuses().isEmpty()) {
        HashMap<String, Integer> bindings = (HashMap<String, Integer>) statusMap.get("bindings");
        for (Map.Entry<String, Integer> entry : bindings.entrySet()) {
          String key = entry.getKey();
          int value = entry.getValue();
          stmt.setInt(key, value);
          totalResultsStatement.setInt(key, value);
        }
      }
    
     // Each statement gets its own ARRAY of type MGMT_TARGET_GUID_ARRAY, built from the same
     // guids, for the CAST(:targetGuids ...) subquery.
     if (null != targetGuids) {
        ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor(
            "MGMT_TARGET_GUID_ARRAY", conn);
        ARRAY array = new ARRAY(arrayDescriptor, conn, targetGuids);
        stmt.setArray("targetGuids", array);

        ArrayDescriptor arrayDescriptor2 = ArrayDescriptor.createDescriptor(
            "MGMT_TARGET_GUID_ARRAY", conn);
        ARRAY array2 = new ARRAY(arrayDescriptor2, conn, targetGuids);
        totalResultsStatement.setArray("targetGuids", array2);
      }
     
      Integer totalResults = getTotalResults(totalResultsStatement);

      List<Object> items = getItems(filters, stmt);
      List<Map<String, Object>> targetItems = (List<Map<String, Object>>) (List) items;
      for (Map<String, Object> target : targetItems) {
        this.updateTargetItem(target, req);
      }
      int count = items.size();
      // For example, startIndex 0, fetchSize 25 and totalResults 30 give 25 < 30, so hasMore is
      // true; with totalResults 25 it is false.
      boolean hasMore = (targetsConstraint.getStartIndex() + targetsConstraint.getFetchSize()) < totalResults;
      ResultsList list =
          ResultsList.builder().totalResults(totalResults).limit(targetsConstraint.getFetchSize()).count(count).offset(targetsConstraint.getStartIndex())
              .hasMore(hasMore).items(targetItems).build();
      return list;
    } catch (Exception e) {
      EMException ex = new EMException("Failed to get targets.", e);
      logger.severe(ex.getMessage(), ex);
      throw ex;
    } finally {
      JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null);
    }
  }

  /**
   * Works on a copy, so the filters used for the items query keep their paging bindings. For each
   * of startIndex and fetchSize, both the binding and any filter tied to it are removed.
   */
  private Filters getFiltersForTotalResults(Filters filters) {
    Filters f = new Filters(filters);
    if (null != f) {
      String keys[] = { "startIndex", "fetchSize" };
      for (String key : keys) {
        ParameterBinding binding = f.getBindingForClientName(key);
        if (null != binding) {
          Filter filter = f.getFilterForBinding(binding);
          if (null != filter) {
            f.removeFilter(filter);
          }
          f.removeBinding(binding);
        }
      }
    }
    return f;
  }

  /**
   * Builds one parenthesized condition per requested status, joined with OR after WHERE, plus the
   * integer bindings named status<i> and sub_status<i>. Example: status -9 then (1, 2, brownout 0)
   * gives " WHERE (status = :status0) OR (status = :status1 AND sub_status = :sub_status1 AND
   * (brownout_status = 0 OR brownout_status = 1))".
   */
  private Map<String, Object> getStatusMap(Filters filters) {
    Map<String, Object> map = new HashMap<>();
    List<String> list = new ArrayList<>();
    Map<String, Integer> bindings = new HashMap<>();
    if (!targetsConstraint.getStatuses().isEmpty()) {
      int size = targetsConstraint.getStatuses().size();
      for (int i = 0; i < size; i++) {
        Status item = targetsConstraint.getStatuses().get(i);
        Integer status = item.getStatus();
        Integer sub_status = item.getSubStatus();
        Integer brownout_status = item.getBrownoutStatus();
        String s = "";
        // Status -9 is matched on status alone, with no sub-status or brownout condition.
        if (status.intValue() == -9) {
          s = "status = :status" + i;
          bindings.put("status" + i, -9);
        } else {
          // In the sub-status 31 branch, status is overwritten with sub_status, so the later check
          // against 5 sees 31 and the brownout condition is always appended.
          if (sub_status.intValue() == 31) {
            s = "sub_status = :status" + i;
            bindings.put("status" + i, status);
            status = sub_status;
          } else {
            // For statuses 0 and 3, one binding is used twice: rows match either that status with
            // sub_status 99, or a sub_status equal to it.
            if (status.intValue() == 0 || status.intValue() == 3) {
              s = "((status = :status" + i + " AND sub_status = 99) OR sub_status = :status" + i + ")";
              bindings.put("status" + i, status);
            } else {
              s = "status = :status" + i + " AND sub_status = :sub_status" + i;
              bindings.put("status" + i, status);
              bindings.put("sub_status" + i, sub_status);
            }
          }
          // Brownout 0 and 1 are treated as one group, 2 matches alone, and any other value adds
          // no brownout condition.
          if (status.intValue() != 5) {
            if (brownout_status.intValue() == 0 || brownout_status.intValue() == 1) {
              s = s + " AND (brownout_status = 0 OR brownout_status = 1)";
            } else {
              if (brownout_status.intValue() == 2) {
                s = s + " AND (brownout_status = 2)";
              }
            }
          }
        }
        if (!s.isEmpty()) {
          s = "(" + s + ")";
          list.add(s);
        }
      }
    }
    
    // If no statuses were requested, the empty string is returned and getTargets does not append
    // it.
    String sql = "";
    if (!list.isEmpty()) {
      sql = " WHERE ";
      if (list.size() > 1) {
        sql = sql + String.join(" OR ", list);
      } else {
        sql = sql + list.get(0);
      }
    }
    map.put("sql", sql);
    map.put("bindings", bindings);
    return map;
  }

  /**
   * When a targetGuids binding and its filter both exist, the guid list is taken out of filters
   * (which mutates the caller's object) and replaced by an IN subquery over the bound array.
   * Otherwise the SQL is empty and the guids entry is null, which getTargets uses to skip the
   * array bind.
   */
  private Map<String, Object> getTargetGuidsMap(Filters filters) {
    Map<String, Object> map = new HashMap<>();
    ParameterBinding binding = filters.getBindingForClientName("targetGuids");
    Filter filter = filters.getFilterForBinding(binding);
    Object[] guids = null;
    String sql = "";
    if (null != binding && null != filter) {
      guids = ((List<?>)binding.getValue()).toArray();
      filters.removeFilter(filter);
      filters.removeBinding(binding);
      sql = sql + "AND mgmt.target_guid IN (SELECT /*+CARDINALITY(x 10) */ COLUMN_VALUE FROM TABLE(CAST (:targetGuids AS MGMT_TARGET_GUID_ARRAY)) x) ";
    }
    map.put("targetGuids", guids);
    map.put("targetGuidsBinding", binding);
    map.put("targetGuidsFilter", filter);
    map.put("sql", sql);
    return map;
  }

  /**
   * Reads status, subStatus and brownoutStatus from the row. If any is null or no AvailState
   * matches, all four label and icon entries are still written, as null. Labels use the request
   * locale.
   */
  protected void updateTargetItem(Map<String, Object> target, HttpServletRequest req) {

    String statusLabel = null;
    String reasonLabel = null;
    String statusIcon = null;
    String brownoutLabel = null;
    if (null == target)
      return;
    Integer status = (Integer) target.get("status");
    Integer subStatus = (Integer) target.get("subStatus");
    Integer brownoutStatus = (Integer) target.get("brownoutStatus");
    if (null != status && null != subStatus && null != brownoutStatus) {
      AvailState as = AvailState.getAvailState(status, subStatus, brownoutStatus);
      if (null != as) {
        statusLabel = as.getStatus(req.getLocale());
        reasonLabel = as.getReason(req.getLocale());
        statusIcon = AvailState.getStatusIcon(as);
        // Keeps only the file name after the last slash; with no slash, lastIndexOf gives -1 and
        // the whole string is kept.
        if (null != statusIcon && statusIcon.length() > 0) {
          statusIcon = statusIcon.substring(statusIcon.lastIndexOf("/") + 1);
        }
        brownoutLabel = AvailState.getBrownoutLabel(as.getBrownoutStatusCode().getBrownoutStatusCode());
      }
    }
    target.put("statusLabel", statusLabel);
    target.put("reasonLabel", reasonLabel);
    target.put("statusIcon", statusIcon);
    target.put("brownoutLabel", brownoutLabel);

    String targetType = (String) target.get("targetType");
    target.put("targetTypeIcon", getTargetTypeIcon(targetType));

    String targetTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    target.put("typeDisplayName", targetTypeDisplayName);

  }

  /**
   * Maps each known target type to its icon file name. The empty-string key maps to the default
   * icon, so a lookup for an empty type still finds an image.
   */
  public Map<String, String> getTargetTypeIcons() throws EMException {
    Map<String, String> iconMap = new HashMap();
    List<String> targetTypes = getAllTargetTypes();
    if (targetTypes != null) {
      for (String targetType : targetTypes) {
        if (targetType != null) {
          String icon = getTargetTypeIcon(targetType);
          iconMap.put(targetType, icon);
        }
      }
    }
    iconMap.put("", DEFAULT_TARGET_TYPE_ICON);
    return iconMap;
  }

  /**
   * Falls back to the default icon when the type is null, no manager or definition exists, or the
   * definition has no small icon. Otherwise it returns the file name after the last slash, e.g. a
   * path ending in "/db.png" gives "db.png".
   */
  private String getTargetTypeIcon(String targetType) {
    String icon = DEFAULT_TARGET_TYPE_ICON;
    if (null != targetType) {
      ApplicationManager am = ApplicationManager.getInstance();
      if (null != am) {
        TargetTypeDef targetTypeDef = am.getTargetTypeDef(targetType);
        if (null != targetTypeDef) {
          String ttIcon = targetTypeDef.getSmallIcon();
          if (null != ttIcon && ttIcon.length() > 0) {
            icon = ttIcon.substring(ttIcon.lastIndexOf("/") + 1);
          }
        }
      }
    }
    return icon;
  }

  /**
   * Returns the distinct target type names from the type definition view, skipping nulls; any
   * failure is wrapped in EMException after the resources are closed.
   */
  public List<String> getAllTargetTypes() throws EMException {
    List<String> targetTypes = new ArrayList<String>();
    Connection conn = null;
    ResultSet rs = null;
    NamedParameterStatement stmt = null;
    String sql = TARGET_TYPES_QUERY;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = new NamedParameterStatement(conn, sql);
      rs = stmt.executeQuery();
      while (rs != null && rs.next()) {
        String targetType = rs.getString(1);
        if (targetType != null) {
          targetTypes.add(targetType);
        }
      }
    } catch (java.lang.Exception e) {
      throw new EMException("Failed to get target types.", e);
    } finally {
      oracle.sysman.util.jdbc.JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
    }
    return targetTypes;
  }
}
