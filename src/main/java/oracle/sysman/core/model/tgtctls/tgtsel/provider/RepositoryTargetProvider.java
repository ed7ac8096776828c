/*
 * Builds and runs the repository SQL that lists targets for the target selector, then turns each
 * row into a TargetSelectorTarget with its availability state and requested properties. getTargets
 * appends filter clauses, type restrictions, a privilege join and an optional row cap to
 * BASE_QUERY, then binds placeholders in the same order the text was appended.
 * createSelectedTargetsArrayList applies the final Java filter row by row. It calls
 * fetchTargetProperties either once for all targets before reading or once for just the GUIDs read
 * afterwards. getTargetTypes separately lists the types that have at least one target.
 */
package oracle.sysman.core.model.tgtctls.tgtsel.provider;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.model.tgtctls.tgtsel.visitor.TargetFilterGroupVisitor;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds no state besides the logger, so one instance can serve calls with different connections
 * and beans; each method closes the statements and result sets it opens.
 */
public class RepositoryTargetProvider implements TargetProvider
{
  public RepositoryTargetProvider()
  {
  }

  // The following column names must match the column names used in BASE_QUERY in RepositoryTargetProvider for fetching query
  public final static String TARGET_GUID = "TARGET_GUID";
  public final static String TARGET_NAME = "TARGET_NAME";
  public final static String TARGET_TYPE = "TARGET_TYPE";
  public final static String TYPE_META_VER = "TYPE_META_VER";
  public final static String TIMEZONE_REGION = "TIMEZONE_REGION";
  public final static String DISPLAY_NAME = "DISPLAY_NAME";
  public final static String TYPE_DISPLAY_NAME = "TYPE_DISPLAY_NAME";
  public final static String HOST_NAME = "HOST_NAME";
  public final static String EMD_URL = "EMD_URL";
  public final static String CUR_STATUS = "CUR_STATUS";
  /**
   * NVL substitutes the N/A code when the outer join finds no availability row for a target; the
   * sub-status and brownout expressions below do the same with their own N/A codes.
   */
  private final static String AVAIL_CURRENT_STATUS = "NVL(avail.current_status," + AvailState.AVAIL_STATE_NA.getStatusCode() + ")";
  public final static String CUR_SUBSTATUS = "CUR_SUBSTATUS";
  private final static String AVAIL_CURRENT_SUBSTATUS = "NVL(avail.current_sub_status," + AvailState.AVAIL_STATE_NA.getSubStatusCode() + ")";
  public final static String CUR_BROWNOUT_STATUS = "CUR_BROWNOUT_STATUS";
  private final static String AVAIL_BROWNOUT_STATUS = "NVL(avail.brownout_status," + AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode() + ")";

  /**
   * Column names of mgmt_target_properties, read back by addTargetProps.
   */
  private static final String PROPERTY_NAME = "PROPERTY_NAME";
  private static final String PROPERTY_VALUE = "PROPERTY_VALUE";

  // table aliases
  private static final String MAIN_QUERY_TGT_ALIAS = "tgt";
  /**
   * x aliases the whole inner select once getTargets closes it, while tgt aliases mgmt_targets
   * inside it, so clauses appended into the inner WHERE must use tgt.
   */
  private static final String OUTER_QUERY_TGT_ALIAS = "x";
  /**
   * Not modified after the static block; handed to each fragment filter so its placeholder tokens
   * resolve to inner-query columns.
   */
  private static final Map<String, String> FRAGMENT_VAR_MAP = new HashMap<String, String>(3);

  /**
   * Ends with the inner select's WHERE clause still open, with no closing parenthesis, so
   * getTargets can append AND conditions before closing it with ') x'.
   */
  private static final String BASE_QUERY;

  static
  {
    // fragment variables mapped to the columns of the subquery on mgmt_targets
    FRAGMENT_VAR_MAP.put("--TARGET_NAME--", MAIN_QUERY_TGT_ALIAS + "." + TARGET_NAME);
    FRAGMENT_VAR_MAP.put("--TARGET_TYPE--", MAIN_QUERY_TGT_ALIAS + "." + TARGET_TYPE);
    FRAGMENT_VAR_MAP.put("--HOST_NAME--", MAIN_QUERY_TGT_ALIAS + "." + HOST_NAME);
    FRAGMENT_VAR_MAP.put("--TARGET_GUID--", MAIN_QUERY_TGT_ALIAS + "." + TARGET_GUID);
    // Status maps to the NVL expression rather than the CUR_STATUS alias, because a select-list
    // alias cannot be referenced in the same query's WHERE clause.
    FRAGMENT_VAR_MAP.put("--CUR_STATUS--", AVAIL_CURRENT_STATUS);

    // %1$s is the outer alias, %2$s the inner alias and %3$s to %11$s the nine column names in the
    // order passed below; the CARDINALITY hint tells the optimizer to expect about 50 rows from
    // the priv table function.
    BASE_QUERY =
          String.format("SELECT  /*+CARDINALITY(priv 50) */  %1$s.* FROM "
                      + "(SELECT %2$s.%3$s, %2$s.%4$s, %2$s.%5$s, %2$s.%6$s, %2$s.%7$s, %2$s.%8$s, %2$s.%9$s, %2$s.%10$s, %2$s.%11$s, "
                      + AVAIL_CURRENT_STATUS + " " + CUR_STATUS + ", " + AVAIL_CURRENT_SUBSTATUS + " "
                      + CUR_SUBSTATUS + ", " + AVAIL_BROWNOUT_STATUS + " " + CUR_BROWNOUT_STATUS
                      + " FROM mgmt_targets %2$s, MGMT_CURRENT_AVAILABILITY avail" + " where %2$s.target_guid = avail.target_guid (+)",
                OUTER_QUERY_TGT_ALIAS,
                MAIN_QUERY_TGT_ALIAS,
                TARGET_GUID,
                TARGET_NAME,
                TARGET_TYPE,
                TIMEZONE_REGION,
                DISPLAY_NAME,
                TYPE_DISPLAY_NAME,
                HOST_NAME,
                EMD_URL,
                TYPE_META_VER);
  }


  private Logger m_log = Logger.getLogger( RepositoryTargetProvider.class );

  /**
   * Returns the matching targets on success; any failure surfaces as EMSystemException. Only the
   * statement and result set are closed here, and the connection stays open for the caller.
   */
  @Override
  public List<TargetSelectorTarget> getTargets(Connection conn, TargetFilterGroupVisitor visitor, TargetSelectorUIBean targetSelectorUIBean)
  {
    List<TargetSelectorTarget> returnList = new ArrayList<TargetSelectorTarget>();
    PreparedStatement stmt = null;
    ResultSet result = null;

    List<SQLTargetFilter> sqlFilters = visitor.getSqlFilters();

    StringBuilder sqlBuilder = new StringBuilder(BASE_QUERY);

    try
    {

      // Fragment filters
      for (SQLFragmentTargetFilter sqlFragmentFilter : visitor.getSqlFragmentFilters())
      {
        // Each processed fragment is a ready SQL condition, with its tokens replaced from
        // FRAGMENT_VAR_MAP, ANDed straight into the inner WHERE.
        sqlBuilder.append(" AND ");
        sqlBuilder.append(sqlFragmentFilter.toProcessedFragment(FRAGMENT_VAR_MAP));
      }

      // SQL filters
      for (SQLTargetFilter sqlFilter : sqlFilters)
      {
        // Each SQL filter is a subquery returning GUIDs, so a target must appear in every one of
        // them to be kept.
        sqlBuilder.append(" AND " + MAIN_QUERY_TGT_ALIAS + "." + TARGET_GUID + " IN (" + sqlFilter.getSql() + ")");
      }

      List<String> targetTypes = targetSelectorUIBean.getSearchBean().getTargetTypesToChooseFrom();
      // A null or empty type list adds no type restriction, and the type binds below are skipped
      // to match.
      if (targetTypes != null && !targetTypes.isEmpty())
      {
        // Example for types [A, B]: ' AND (tgt.TARGET_TYPE in ( ? , ? ) OR tgt.TARGET_TYPE IN
        // (select target_type from mgmt_target_types where parent_target_type in ( ? , ? )))',
        // four placeholders in all.
        sqlBuilder.append(" AND (" + MAIN_QUERY_TGT_ALIAS + "." + TARGET_TYPE + " in (");

        for (int i = 0; i < targetTypes.size(); i++)
        {
          if (i < targetTypes.size() - 1)
          {
            sqlBuilder.append(" ? ,");
          }
          else
          {
            sqlBuilder.append(" ? )");
          }
        }

        // Fetching of subtypes
        sqlBuilder.append(" OR " + MAIN_QUERY_TGT_ALIAS + "."+TARGET_TYPE+" IN (");
        // This second list matches types whose parent is one of the chosen types, so choosing a
        // parent type also returns targets of its subtypes.
        sqlBuilder.append("select target_type from mgmt_target_types where parent_target_type in (");

        for (int i = 0; i < targetTypes.size(); i++)
        {
          if (i < targetTypes.size() - 1)
          {
            sqlBuilder.append(" ? ,");
          }
          else
          {
            sqlBuilder.append(" ? )");
          }
        }
        sqlBuilder.append("))");
        // end fetching subtypes if user selected a parent type
      }
      // Closes the inner select opened in BASE_QUERY and names it x for the privilege join and
      // ROWNUM filter that follow.
      sqlBuilder.append(") ");
      sqlBuilder.append(OUTER_QUERY_TGT_ALIAS);

      // Only MGMT_USER.VIEW_TARGET, compared case-insensitively, skips the privilege join; a null
      // privilege throws here and is reported through the generic catch below.
      boolean checkPrivileges = !targetSelectorUIBean.getSearchBean().getTargetPrivilege().equalsIgnoreCase("MGMT_USER.VIEW_TARGET");

      if(checkPrivileges)
      {
        // The inner join keeps only targets whose GUID appears among the COLUMN_VALUE rows
        // returned for the current EM user and the bound privilege; its ? is the last placeholder
        // in the text.
        sqlBuilder.append(" INNER JOIN TABLE(EM_TARGET_UI.filter_objects_by_priv_wrapper(UPPER(MGMT_USER.get_current_em_user()), EM_TARGET_UI.get_value_string_default(?, 'VIEW_TARGET' ))) priv ON "+OUTER_QUERY_TGT_ALIAS+"."+TARGET_GUID+"=priv.COLUMN_VALUE");
      }

      int limit = SearchUtil.getMaxNumRows();
      // The SQL cap is used only when the final Java filter is inactive. Otherwise capping in SQL
      // could leave fewer than limit accepted targets, so the cap is applied after filtering
      // instead. A limit of 0 or less means no cap.
      boolean limitRows = limit > 0 && !(visitor.getFinalJavaTargetFilter().isActive());

      if (limitRows)
      {
        // Caps the joined rows; for example, a limit of 500 returns at most 500 rows.
        sqlBuilder.append(" WHERE ROWNUM <= " +  Integer.toString(limit));
      }

      stmt = conn.prepareStatement(sqlBuilder.toString());

      // Placeholder indexes start at 1 and must follow the order the clauses were appended:
      // fragment binds, SQL filter binds, both type lists, then the privilege.
      int iBind = 1;
      for (SQLFragmentTargetFilter sqlFragmentFilter : visitor.getSqlFragmentFilters())
      {
        // A null bind list is skipped without advancing iBind.
        if (sqlFragmentFilter.getBindVariables() == null)
        {
          continue;
        }

        for (TargetFilterBindVariable b : sqlFragmentFilter.getBindVariables())
        {
          bindVariable(stmt, b, iBind++);
        }
      }

      for (SQLTargetFilter sqlFilter : sqlFilters)
      {
        if (sqlFilter.getBindVariables() == null)
        {
          continue;
        }

        for (TargetFilterBindVariable b : sqlFilter.getBindVariables())
        {
          bindVariable(stmt, b, iBind++);
        }
      }

      if (targetTypes != null && !targetTypes.isEmpty())
      {
        // Types are bound twice, for the direct type list and then for the parent-type subquery,
        // in the same order; with [A, B] the values are A, B, A, B.
        for (int j = 0; j < 2; j++)
        {
          for (int i = 0; i < targetTypes.size(); i++)
          {
            bindVariable(stmt, new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetTypes.get(i)), iBind++);
          }
        }
      }

      if(checkPrivileges)
      {
        // Bound last, since its placeholder is appended after all the others
        stmt.setString(iBind++, targetSelectorUIBean.getSearchBean().getTargetPrivilege());
      }
      stmt.setFetchSize(100);

      result = stmt.executeQuery();
      // limitRows is passed on so row reading knows whether properties can be fetched for all
      // targets up front or only for the rows actually read.
      returnList = createSelectedTargetsArrayList(result, visitor, conn, targetSelectorUIBean, limitRows);

    }
    catch (SQLException sqle)
    {
      // Logs the full statement text with the exception before wrapping it, so bind positions can
      // be matched against the failing SQL.
      m_log.finer("Attempted SQL : \n\n"+sqlBuilder.toString()+ "\n\n" +"SQLException while fetching targets:", sqle);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(SDKUIMsg.class.getName(), "ERROR"), new LocalizedMessage(SDKUIMsg.class.getName(), "GENERIC_EXCEPTION_MSG"), sqle); 
    }
    catch (Exception e)
    {
      m_log.finer("Exception while fetching targets:", e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(SDKUIMsg.class.getName(), "ERROR"), new LocalizedMessage(SDKUIMsg.class.getName(), "GENERIC_EXCEPTION_MSG"), e); 
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    return returnList;
  }

  /**
   * This method takes a list of target guids and returns the requested properties for those targets
   * (for all targets when the list is null)
   */

  public Map<String, Map<String, TargetProperty>> fetchTargetProperties(List<String> targetGuids, Connection conn, TargetSelectorUIBean targetSelectorUIBean)
  {
    PreparedStatement stmtProp = null;
    ResultSet resultProp = null;
    int iBind = 1;

    Map<String, Map<String, TargetProperty>> propMap = new HashMap<String, Map<String, TargetProperty>>();

    // An empty GUID list returns an empty map without querying, whereas a null list means all
    // targets.
    if(targetGuids != null && targetGuids.isEmpty())
    {
      return propMap;
    }

    List<AbstractTargetSelectorColumn> cols = targetSelectorUIBean.getColumns();

    // A set, so a property named both by a column and by the search bean is requested once.
    Set<String> propNames = new HashSet<String>();

    for (AbstractTargetSelectorColumn col : cols)
    {
      if (col instanceof PropertyTargetSelectorColumn)
      {
        propNames.add(((PropertyTargetSelectorColumn)col).getPropertyName());
      }
    }

    propNames.addAll(targetSelectorUIBean.getSearchBean().getPropertiesToFetch());


    // With no property names there is nothing to query, and the empty map is returned.
    if(!propNames.isEmpty())
    {
      try
      {
        if (PerfLog.isEnabled())
        {
          PerfLog.begin("Time taken for TS Fetching specific Properties");
        }

        String propArray[] = propNames.toArray(new String[0]);

        // Joins properties against the bound collection of names; the hint tells the optimizer to
        // expect about 10 names.
        StringBuilder sqlBuilder2 = new StringBuilder(String.format("select /*+ cardinality( rp, 10 ) */ p.%s, p.%s, p.%s from mgmt_target_properties p, TABLE(?) rp where ",
                TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE));

        sqlBuilder2.append(String.format("p.%s = rp.column_value ", PROPERTY_NAME));

        // All property names are bound as one MGMT_SHORT_STRING_TABLE collection, so any number of
        // names uses a single placeholder.
        ArrayDescriptor propNameDescriptor = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_TABLE", conn);
        ARRAY propNameArrayBind = new ARRAY(propNameDescriptor, conn, propArray);
        ARRAY guidsBind = null;
        // The GUID restriction is added only for a non-empty list; a null list reads properties of
        // every target.
        if(targetGuids != null && !targetGuids.isEmpty())
        {
          sqlBuilder2.append(String.format("and p.%s in (select column_value from TABLE(?))", TARGET_GUID));
          ArrayDescriptor guid_descriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
          guidsBind = new ARRAY(guid_descriptor, conn, targetGuids.toArray());
        }
        stmtProp = conn.prepareStatement(sqlBuilder2.toString());
        // The name array is placeholder 1 and, when present, the GUID array is placeholder 2,
        // matching their order in the text.
        iBind = 1;
        stmtProp.setArray(iBind++, propNameArrayBind);
        if(targetGuids != null && !targetGuids.isEmpty())
        {
          stmtProp.setArray(iBind++, guidsBind);
        }
        stmtProp.setFetchSize(100);
        resultProp = stmtProp.executeQuery();
        propMap = addTargetProps(resultProp);
      }

      catch (SQLException e)
      {
        if (m_log.isFinestEnabled())
          m_log.finest("Exception while fetching target properties: ", e);
      }
      finally
      {
        // Runs even after an error, so it pairs with the begin call above whenever PerfLog is
        // enabled.
        if (PerfLog.isEnabled())
        {
          PerfLog.end();
        }
        JDBCUtil.close(resultProp);
        JDBCUtil.close(stmtProp);
      }
    }
    return propMap;
  }

  /**
   * Dispatches on the declared type to the matching typed setter. The value must be of the class
   * the case casts to, or a ClassCastException is thrown. A null value fails on unboxing for
   * BOOLEAN, BYTE, DOUBLE, FLOAT, INT, LONG and SHORT.
   */
  private void bindVariable(PreparedStatement stmt, TargetFilterBindVariable b, int iBind) throws SQLException
  {
    TargetFilterBindVariable.BindVariableType type = b.getType();
    Object value = b.getValue();

    switch (type)
    {
      case ARRAY:
        stmt.setArray(iBind, (Array) value);
        break;
      case BIG_DECIMAL:
        stmt.setBigDecimal(iBind, (BigDecimal) value);
        break;
      case BLOB:
        stmt.setBlob(iBind, (Blob) value);
        break;
      case BOOLEAN:
        stmt.setBoolean(iBind, (Boolean) value);
        break;
      case BYTE:
        stmt.setByte(iBind, (Byte) value);
        break;
      case CLOB:
        stmt.setClob(iBind, (Clob) value);
        break;
      case DATE:
        stmt.setDate(iBind, (Date) value);
        break;
      case DOUBLE:
        stmt.setDouble(iBind, (Double) value);
        break;
      case FLOAT:
        stmt.setFloat(iBind, (Float) value);
        break;
      case INT:
        stmt.setInt(iBind, (Integer) value);
        break;
      case LONG:
        stmt.setLong(iBind, (Long) value);
        break;
      case OBJECT:
        stmt.setObject(iBind, value);
        break;
      case REF:
        stmt.setRef(iBind, (Ref) value);
        break;
      case SHORT:
        stmt.setShort(iBind, (Short) value);
        break;
      case STRING:
        stmt.setString(iBind, (String) value);
        break;
      case TIME:
        stmt.setTime(iBind, (Time) value);
        break;
      case TIMESTAMP:
        stmt.setTimestamp(iBind, (Timestamp) value);
        break;
      case URL:
        stmt.setURL(iBind, (URL) value);
        break;
      default:
        // Reached for any enum constant not listed above.
        throw new RuntimeException("Unhandled TargetFilterBindVariable Type!!");
    }
  }

  /**
   * isLimited must match whether the query carried the ROWNUM cap, since it decides when
   * properties are fetched.
   */
  private  ArrayList<TargetSelectorTarget> createSelectedTargetsArrayList(ResultSet resultSet,
                                                                              TargetFilterGroupVisitor visitor,
                                                                              Connection conn,
                                                                              TargetSelectorUIBean targetSelectorUIBean,
                                                                              boolean isLimited) throws SQLException
  {
    ArrayList<TargetSelectorTarget> ret = new ArrayList<TargetSelectorTarget>();
    Map<String, Map<String, TargetProperty>> propMap = null;
    List<String> targetGuids = null;

    if (resultSet == null)
      return ret;

    AbstractJavaTargetFilter javaFilter = visitor.getFinalJavaTargetFilter();

    // Same cap as in getTargets, but here it counts accepted targets, so it still applies when the
    // SQL was uncapped.
    int limit = SearchUtil.getMaxNumRows();

    // For an uncapped result, properties for every target are loaded in one query before reading,
    // so each target has them when the Java filter runs. For a capped result, GUIDs are collected
    // and properties fetched afterwards for just those.
    if(!isLimited)
    {
      propMap = fetchTargetProperties(null, conn, targetSelectorUIBean);
    }
    else
    {
      targetGuids = new ArrayList<String>();
    }

    while (resultSet.next())
    {
      TargetSelectorTarget selectedtarget = new TargetSelectorTarget();
      // Read first because they feed both the setters and the derived state below.
      int cs = resultSet.getInt(CUR_STATUS);
      int css = resultSet.getInt(CUR_SUBSTATUS);
      int cbs = resultSet.getInt(CUR_BROWNOUT_STATUS);

      selectedtarget.setTargetGUID(resultSet.getString(TARGET_GUID));
      selectedtarget.setTargetName(resultSet.getString(TARGET_NAME));
      selectedtarget.setTargetType(resultSet.getString(TARGET_TYPE));
      selectedtarget.setDisplayName(resultSet.getString(DISPLAY_NAME));
      selectedtarget.setTypeDisplayName(resultSet.getString(TYPE_DISPLAY_NAME));
      selectedtarget.setHostName(resultSet.getString(HOST_NAME));
      selectedtarget.setTimeZone(resultSet.getString(TIMEZONE_REGION));
      selectedtarget.setEmdUrl(resultSet.getString(EMD_URL));
      selectedtarget.setTypeMetaVersion(resultSet.getString(TYPE_META_VER));

      selectedtarget.setCurrentStatus(cs);
      selectedtarget.setCurrentSubStatus(css);
      selectedtarget.setBrownoutStatus(cbs);
      // The state string is derived from all three codes together.
      selectedtarget.setCurrentState(AvailState.getAvailState(cs, css, cbs).toString());


      if(!isLimited)
      {
        // A target without properties gets an empty map, never null.
        Map<String, TargetProperty> props = (propMap.get(selectedtarget.getTargetGUID()) == null) ? Collections.<String, TargetProperty>emptyMap() : propMap.get(selectedtarget.getTargetGUID());
        selectedtarget.setTargetProperties(props);

      }
      else
      {
        // In the capped case the filter below runs before any properties are set, and every GUID
        // read is collected, whether or not it is accepted.
        targetGuids.add(selectedtarget.getTargetGUID());
      }
      // Skip this target if the filter throws an exception
      boolean accepted;
      try
      {
        accepted = javaFilter.accept(selectedtarget);
      }
      catch (Exception e)
      {
        if (m_log.isFinestEnabled())
          m_log.finest("Exception while filtering: ", e);

        accepted = false;
      }

      if (accepted)
      {
        ret.add(selectedtarget);
      }

      // Stop if exceeding maximal number of results. we do this check
      // here, instead of doing it in the SQL query, because we do Java-side filtering,
      // especially for security, which may filter out targets, which Java filtering
      // would cause it to return less result than the limit.
      if ((limit > 0) && (ret.size() >= limit))
      {
        // Example: with limit 500 and an uncapped query, reading stops at the 500th accepted
        // target even if more rows remain.
        break;
      }
    }
    if(isLimited)
    {
      // Properties are fetched for every GUID read, including rejected ones, then attached only to
      // the accepted targets.
      propMap = fetchTargetProperties(targetGuids, conn, targetSelectorUIBean);
      applyPropertiesToTargets(ret, propMap);
    }
    return ret;
  }

  /**
   * A null or empty target list does nothing; targets missing from propMap get an empty map.
   */
  private void applyPropertiesToTargets(List<TargetSelectorTarget> targets, Map<String, Map<String, TargetProperty>> propMap)
  {

    if(targets != null && !targets.isEmpty())
    {
      for(TargetSelectorTarget target : targets)
      {
        Map<String, TargetProperty> props = (propMap.get(target.getTargetGUID()) == null) ? Collections.<String, TargetProperty>emptyMap() : propMap.get(target.getTargetGUID());
        target.setTargetProperties(props);
      }
    }
  }

  /**
   * Lists only types with at least one row in mgmt_targets, each with its localized label or, when
   * none exists, its internal name. Any failure is wrapped in EMSystemException.
   */
  @Override
  public List<NamePair> getTargetTypes(Connection conn)
  {
    List<NamePair> ret = new ArrayList<NamePair>();

    String TARGET_TYPE_QUERY = "select a.target_type from mgmt_target_types a where exists (select 1 from mgmt_targets b where b.target_type = a.target_type)";
    OracleCallableStatement stmt = null;
    ResultSet rsViewObject = null;

    try
    {
      // A plain query run through prepareCall; the cast expects the Oracle driver's callable
      // statement.
      stmt = (OracleCallableStatement) conn.prepareCall(TARGET_TYPE_QUERY);

      stmt.setFetchSize(100);
      rsViewObject = stmt.executeQuery();

      while (rsViewObject.next())
      {
        NamePair np = new NamePair();
        String targetType = rsViewObject.getString(1);
        np.setInternalName(targetType);
        String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        np.setDisplayName(displayName != null ? displayName : targetType);
        ret.add(np);
      }
    }

    catch (Exception e)
    {
      if (m_log.isFinestEnabled())
        m_log.finest("Exception while fetching target types: ", e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(SDKUIMsg.class.getName(), "ERROR"), new LocalizedMessage(SDKUIMsg.class.getName(), "GENERIC_EXCEPTION_MSG"), e);
    }
    finally
    {
      JDBCUtil.close(rsViewObject);
      // Unlike in getTargets, the connection is handed to JDBCUtil.close together with the
      // statement.
      JDBCUtil.close(conn, stmt);
    }

    return ret;
  }

  /**
   * Groups rows by GUID into one inner map per target, keyed by property name. If the same name
   * appears twice for a GUID, the later row wins. A null result set yields an empty map.
   */
  private Map<String, Map<String, TargetProperty>> addTargetProps(ResultSet resultSet) throws SQLException
  {
    Map<String, Map<String, TargetProperty>> result = new HashMap<String, Map<String, TargetProperty>>();

    if (resultSet != null)
    {
      while (resultSet.next())
      {
        String guid = resultSet.getString(TARGET_GUID);
        String pname = resultSet.getString(PROPERTY_NAME);
        String pvalue = resultSet.getString(PROPERTY_VALUE);

        Map<String, TargetProperty> map = result.get(guid);

        if (map == null)
        {
          map = new HashMap<String, TargetProperty>();
          result.put(guid, map);
        }
        map.put(pname, new TargetProperty(pname, pvalue));
      }
    }

    return result;
  }
}
