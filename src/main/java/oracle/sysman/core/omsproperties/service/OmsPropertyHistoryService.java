package oracle.sysman.core.omsproperties.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.omsproperties.model.CursorField;
import oracle.sysman.core.omsproperties.model.OmsPropertyHistoryCollection;
import oracle.sysman.core.omsproperties.model.OmsPropertyHistoryCriteria;
import oracle.sysman.core.omsproperties.model.OmsPropertyHistorySummary;
import oracle.sysman.core.omsproperties.model.OmsValueMeta;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class OmsPropertyHistoryService
{
  private static Logger logger = Logger.getLogger(OmsPropertyHistoryService.class);

  // Single instance
  private static OmsPropertyHistoryService instance = new OmsPropertyHistoryService();

  public static final boolean USE_OFFSET_PAGINATION = true;

  private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR = "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
  private static final String OFFSET_LIMIT_CLAUSE_CURSOR    = "FETCH NEXT ? ROWS ONLY";


  // Allowed request fields and their corresponding column names
  private static Set<String> allowedFields = null;

  private static Map<String, String> fieldColumnMapping = null;

  static {
    // Maps API sort field names to history table columns; allowedFields is derived from its keys
    // so both stay in step.
    fieldColumnMapping = new HashMap<String, String>();
    fieldColumnMapping.put("changedDate", "changed_on");
    fieldColumnMapping.put("changedBy", "changed_by");

    allowedFields = new HashSet<String>();
    allowedFields.addAll(fieldColumnMapping.keySet());
  }
  
  
  
  private static final String GET_OMSPROPERTY_HISTORY_SQL = 
    " WITH omsDetails AS "
  + "( " 
  + "SELECT value omsid, host_url FROM mgmt_oms_parameters WHERE name='OMS_ID'"
  + ")"
  + "  SELECT hist.prev_oms_id, hist.curr_oms_id, prev_oms.host_url prev_oms_name, curr_oms.host_url curr_oms_name,"
  + " hist.old_value, hist.new_value, hist.changed_by, SYS_EXTRACT_UTC(hist.changed_on) "
  + " changed_on "
  + " FROM em_oms_property_hist hist, mgmt_oms_property_def def, omsDetails curr_oms, omsDetails "
  + " prev_oms "
  + " WHERE_CLAUSE "
  + " ORDER_BY_CLAUSE "
  + " OFFSET_LIMIT_CLAUSE";
  /**
   * The outer joins keep history rows whose OMS id has no OMS_ID entry; only visible properties in
   * categories 1 and 2 are returned.
   */
  private static final String GET_OMSPROPERTY_HISTORY_WHERE_SQL = 
               "def.property_id = hist.property_id " +
               "   AND hist.curr_oms_id = curr_oms.omsid(+) " +
               " AND hist.prev_oms_id = prev_oms.omsid(+) " +
               " AND def.is_hidden = 0 "+
               " AND def.category in (1, 2) "
               + " AND hist.property_id = hextoraw(?) "
               + " ";

  /**
   * Private constructor to enforce singleton behavior
   */
  private OmsPropertyHistoryService()
  {
  }

  /**
   * Method to get single instance of this class
   */
  public static OmsPropertyHistoryService getInstance()
  {
    return instance;
  }

  /**
   * Get list of OMS property changes for given criteria.
   *
   * @param criteria
   * @param omsPropid property id
   *
   * @return collection of property history entries with paging links
   * @throws ApiException
   * @throws SQLException
   */
  public OmsPropertyHistoryCollection getOmsPropertyHistory(OmsPropertyHistoryCriteria criteria, String omsPropid) throws ApiException,
                                                                                                 SQLException
  {
    Connection conn = RestfulUtil.getConnection();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    // Because USE_OFFSET_PAGINATION is a true constant, useOffset is always true and the cursor
    // paths below never run.
    boolean useOffset = USE_OFFSET_PAGINATION || (criteria.getInvert() != null) || criteria.getSortBy() == null;
    // Invert is forced to false for offset paging, so later unboxing of getInvert() never sees
    // null.
    if ((criteria.getInvert() == null) || USE_OFFSET_PAGINATION) {
      criteria.setInvert(false);
    }
    List<CursorField> cursorFields = null;
    // Any cursor carried in the incoming criteria is dropped; buildCriteriaSql sets the fields
    // derived from sortBy.
    criteria.setCursorField(cursorFields);
    
    try {

      // Build SQL
      List<Object> bindVars = new ArrayList<Object>();
      // Fills bindVars in placeholder order: property id, then any cursor values, then offset,
      // then limit + 1.
      String sql = buildCriteriaSql(criteria, bindVars, useOffset,omsPropid);
      logger.fine(RestfulUtil.createLog("Inside Oms prop History", sql, bindVars));

      // Prepare statement
      List<OmsPropertyHistorySummary> items = new ArrayList<>();
      stmt = conn.prepareStatement(sql);

      // Bind parameters
      int i = 1;
     
      // Only String and Integer bind values are set; any other type is skipped without advancing
      // i, which would shift all later placeholders.
      for (Object bindVar : bindVars) {
        if (bindVar instanceof String) {
          stmt.setString(i++, bindVar.toString());
        } else if (bindVar instanceof Integer) {
          stmt.setInt(i++, ((Integer) bindVar).intValue());
        }
      }

      // Query database:
      rset = stmt.executeQuery();

      // Format results
      int count = 0;
      while (rset.next()) {
        count++;

        OmsPropertyHistorySummary omsPropertyHistorySummary = new OmsPropertyHistorySummary();
        omsPropertyHistorySummary.setChangedBy(rset.getString("changed_by"));
        // Formats the UTC timestamp selected in the query; a null changed_on would make format
        // throw and surface as an internal server error.
        String formattedDate;
        synchronized (sdf) {
          formattedDate = sdf.format(rset.getTimestamp("changed_on"));
        }
        omsPropertyHistorySummary.setChangedDate(formattedDate);
        OmsValueMeta omsValuesModel = new OmsValueMeta();
        // The prev/curr OMS columns come from outer joins; getInt returns 0 when the id is null
        // and the name then comes back null.
        omsValuesModel.setOmsId(rset.getInt("curr_oms_id"));
        omsValuesModel.setValue(rset.getString("new_value"));
        omsValuesModel.setOmsName(rset.getString("curr_oms_name"));
        omsPropertyHistorySummary.setNewValue(omsValuesModel);
        omsValuesModel = new OmsValueMeta();
        omsValuesModel.setOmsId(rset.getInt("prev_oms_id"));
        omsValuesModel.setValue(rset.getString("old_value"));
        omsValuesModel.setOmsName(rset.getString("prev_oms_name"));
        omsPropertyHistorySummary.setPrevValue(omsValuesModel);
        
        items.add(omsPropertyHistorySummary);
      }

      // Build paging links
      OmsPropertyHistoryCriteria selfCriteria = criteria.copy();
      if (useOffset) {
        selfCriteria.setCursorField(null);
      }
      String selfPage = OmsPropertyHistoryCriteria.encodePage(selfCriteria);
      String prevPage = null;
      String nextPage = null;

      // The limit here must match the one used in buildCriteriaSql, or the extra-row check below
      // gives wrong paging links.
      int limit = ((criteria.getLimit() == null) || (criteria.getLimit() <= 0))
        ? RestfulUtil.DEFAULT_LIMIT_API
        : criteria.getLimit();
      int offset = (criteria.getOffset() == null) ? 0 : criteria.getOffset();
      // getInvert() is non-null here because it was set to false above when offset paging is used.
      if (criteria.getInvert() && !useOffset) {
        // If invert, reverse list to normal sort order
        Collections.reverse(items);

        // One row beyond the limit is fetched only to tell whether another page exists; its
        // presence sets the page link.
        if (items.size() > limit) {
          // Remove extra item
          items.remove(0);
          prevPage = getPageToken(criteria, true, items.get(0));
        }

        if (items.size() > 0) {
          // Use last item to build next page token
          nextPage = getPageToken(criteria, false, items.get(items.size() - 1));
        }
      } else {

        // Remove extra item to get back to limit
        if (items.size() > limit) {
          // Drops the extra row at index limit; with limit 20 and 21 rows returned, row 21 is
          // removed and the next page starts at offset + 20.
          items.remove(limit);
          if (useOffset) {
            // Mutates the caller's criteria after the self page token has already been encoded
            // from a copy.
            criteria.setOffset(limit);
          }

          nextPage = getOffsetPageToken(criteria, offset + limit);
        }

        // Build prev criteria
        if ((items.size() > 0) && (!useOffset || (useOffset && (offset > 0)))) {
          // A negative result is clamped to 0 by getOffsetPageToken; offset 5 with limit 20 gives
          // a previous page at offset 0.
          prevPage = getOffsetPageToken(criteria, offset - limit);
        }
      }

      // Build response object
      StringBuilder uri = new StringBuilder(RestfulUtil.OMSPROPERTIES_API_PREFIX).append("/").append(omsPropid).append(RestfulUtil.OMSHISTORY_API_PREFIX);
      
      return (new OmsPropertyHistoryCollection(items, uri.toString(), selfPage, prevPage, nextPage));
    } catch (ApiException apiEx) {
      throw apiEx;
    } catch (Exception ex) {
      logger.severe("Error in getOmsPropertyHistory, " + ex.getMessage(), ex);
      throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized(OmsPropertyApiMsgID.INTERNAL_SERVER_ERROR));
    } finally {

      // Cleanup jdbc resources
      JDBCUtil.close(conn, stmt, rset);
    }
  }

  /*
   * Build full SQL for offset pages.
   *
   * @param criteria  OMS property history criteria
   * @param bindVars  list of bind variables
   * @param useOffset boolean indicating if offset is being used
   * @param omsPropid property id
   *
   * @return SQL statement
   * @throws ApiException
   */
  private static String buildCriteriaSql(OmsPropertyHistoryCriteria criteria, List<Object> bindVars,
                                         boolean useOffset, String omsPropid) throws ApiException
  {

    // First set limit
    int limit = (criteria.getLimit() == null)
      ? RestfulUtil.DEFAULT_LIMIT_API
      : criteria.getLimit();
    int offset = (criteria.getOffset() == null) ? 0 : criteria.getOffset();
    int maxNumRows = RestfulUtil.getMaxNumRows();
    // Limit must lie in 1..maxNumRows; limit + 1 rows are then requested to detect a further page.
    if (limit > maxNumRows) {
      throw new ApiException(ErrorCode.LimitExceeded,
                             RestfulUtil.getLocalized(OmsPropertyApiMsgID.LIMIT_EXCEEDED_ERROR, new Integer(maxNumRows)));
    }
    if (limit <= 0) {
      throw new ApiException(ErrorCode.InvalidParameter,
                             RestfulUtil.getLocalized(OmsPropertyApiMsgID.LIMIT_LESS_THAN_ZERO_ERROR, "limit"));
    }
    // A negative offset can only come from a decoded page token, hence the page token message.
    if (offset < 0) {
      throw new ApiException(ErrorCode.InvalidParameter,
                             RestfulUtil.getLocalized(OmsPropertyApiMsgID.INVALID_PAGE_TOKEN_ERROR));
    }

    // Set up basic SQL
    String sql = GET_OMSPROPERTY_HISTORY_SQL;

    // Set up order by sort columns
    List<CursorField> fields =
      RestfulUtil.extractCursorFields(criteria.getSortBy(), allowedFields, "changedDate", false);
    criteria.setCursorField(fields);

    // Set up WHERE clause, and handle sorting for offset paging
    StringBuilder whereClause = new StringBuilder();   
    whereClause.append(GET_OMSPROPERTY_HISTORY_WHERE_SQL);
    // Bound as a String into hextoraw(?), so omsPropid must be a hex string or the query fails.
    bindVars.add(omsPropid);
    String sep = " AND ";
    String clause = "";
    // Cursor conditions apply only for cursor paging with a nonzero offset; with offset paging
    // none are added.
    if (!useOffset && (offset != 0)) {
      clause = buildCursorClause(criteria, bindVars);
      if (!clause.isEmpty()) {
        whereClause.append(sep).append(clause);
        sep = " AND ";
      }
    }

    // Install where and order by clauses
    sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
    sql = sql.replaceFirst("ORDER_BY_CLAUSE",
                           RestfulUtil.getOrderByClause(criteria.getCursorField(),
                                                        criteria.getInvert(), fieldColumnMapping));

    // Offset paging
    sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);
    // Bound in the order OFFSET ? then FETCH NEXT ?; limit + 1 fetches one extra row to signal a
    // next page.
    bindVars.add(new Integer(offset));
    bindVars.add(new Integer(limit + 1));

    // Return SQL
    return sql;
  }

  /*
   * Build the cursor WHERE clause constraint using applied cursor fields.
   *
   * @param criteria  criteria
   * @param bindVars  list of bind variables
   *
   * @return cursor WHERE clause
   *
   * @throws ApiException
   */
  private static String buildCursorClause(OmsPropertyHistoryCriteria criteria, List<Object> bindVars)
    throws ApiException
  {
    if (LangUtil.isEmpty(criteria.getCursorField())) {
      return ("");
    }

    boolean hasValue = true;
    StringBuilder clause = new StringBuilder();
    clause.append("(");
    String sep = "";
    List<CursorField> fields = criteria.getCursorField();
    // Builds a keyset condition: for sort fields (a, b) it yields (a > ?) OR (a = ? AND b > ?),
    // with each prior value bound again per term.
    for (int i = 0; i < fields.size(); i++) {
      clause.append(sep).append(" ( ");

      // Set = clause for fields before current index  
      String sep2 = "";
      for (int j = 0; j < i; j++) {
        clause.append(sep2).append(RestfulUtil.getColumnName(fields.get(j).getFilterName(), fieldColumnMapping));    
        clause.append(" = ? ");
        bindVars.add(fields.get(j).getFilterValue());
        sep2 = " AND ";
      }

      // Set < or > clause for field at current index  
      clause.append(sep2).append(RestfulUtil.getColumnName(fields.get(i).getFilterName(), fieldColumnMapping));  
      // Comparison flips when invert matches direction: an ascending field with invert false uses
      // > to move forward.
      clause.append((((Boolean) fields.get(i).isAscending()).booleanValue() == criteria.getInvert().booleanValue()) ? " < ?)" : " > ?)");     

      // A missing cursor value drops the whole clause, though earlier values were already added to
      // bindVars.
      if (fields.get(i).getFilterValue() == null) {
        hasValue = false;
        break;
      } else {
        bindVars.add(fields.get(i).getFilterValue());
        sep = " OR ";
      }
    }
    clause.append(")");

    if (hasValue) {
      return (clause.toString());
    } else { // We have no cursor value for some field
      return ("");
    }
  }

  /*
   * Return page token for cursor page.
   *
   * @param criteria  criteria used for original request
   * @param invert    invert sort order for token
   * @param omsPropSummary first or last item in list, used to set cursor values
   *
   * @return page token
   */
  private static String getPageToken(OmsPropertyHistoryCriteria criteria, boolean invert, OmsPropertyHistorySummary omsPropSummary)     
    throws ApiException
  {
    // Copy criteria from original request, set invert
    OmsPropertyHistoryCriteria crit = criteria.copy();
    // The token differs from the request only in direction and cursor values; limit and sort are
    // kept from the copy.
    crit.setInvert(invert);

    // Set sortBy fields from first or last entry as needed
    crit.setCursorField(buildCursorFields(crit, omsPropSummary));

    try {
      return (OmsPropertyHistoryCriteria.encodePage(crit));
    } catch (Exception ex) {
      logger.severe("Can not encode cursor criteria, " + ex.getMessage(), ex);
      throw new ApiException(ErrorCode.InternalServerError,
                             RestfulUtil.getLocalized(OmsPropertyApiMsgID.INTERNAL_SERVER_ERROR));
    }
  }

  /*
   * Return page token for offset page.
   *
   * @param criteria  criteria used for original request
   * @param offset    offset to be used
   *
   * @return page token
   * @throws ApiException an error in building page token
   */
  private static String getOffsetPageToken(OmsPropertyHistoryCriteria criteria, int offset)
    throws ApiException
  {

    // Copy criteria from original request, set offset
    OmsPropertyHistoryCriteria crit = criteria.copy();
    crit.setCursorField(null);
    // Negative offsets are clamped to 0 so a previous link from an early page points at the first
    // page.
    crit.setOffset(offset < 0 ? 0 : offset);

    try {
      return (OmsPropertyHistoryCriteria.encodePage(crit));
    } catch (Exception ex) {
      logger.severe("Can not encode offset criteria, " + ex.getMessage(), ex);
      throw new ApiException(ErrorCode.InternalServerError,
                                RestfulUtil.getLocalized(OmsPropertyApiMsgID.INTERNAL_SERVER_ERROR));
    }
  }

  /*
   * Build cursor field list from applied fields and summary object.
   *
   * @param criteria  criteria used for original request
   * @param summary   summary object with data for new cursor fields
   *
   * @return new list of cursor fields
   * @throws ApiException
   */
  private static List<CursorField> buildCursorFields(OmsPropertyHistoryCriteria criteria,
                                                     OmsPropertyHistorySummary summary)
    throws ApiException
  {

    // Cursor values come from the boundary row, in the same order as the applied sort fields.
    List<CursorField> fields = new ArrayList<CursorField>();
    for (CursorField field : criteria.getCursorField()) {

      switch (field.getFilterName()) {
      case "changedDate": {
        String dateString = summary.getChangedDate();
        Timestamp parsedTimestamp = null;        
        try {
        
        // Parses back the string made by sdf in the result loop; on failure the cursor value stays
        // null and buildCursorClause later yields no condition.
        Date parsedDate;
        synchronized (sdf) {
          parsedDate = sdf.parse(dateString);
        }
        parsedTimestamp =  new java.sql.Timestamp(parsedDate.getTime());
      }
      catch(Exception ex) {
        logger.severe("Error in parsing the date format for history api, "+ex.getMessage(),ex);
      }
        fields.add(new CursorField("changedDate", parsedTimestamp, field.isAscending()));        
      }
        break;
      case "changedBy": {
        fields.add(new CursorField("changedBy", summary.getChangedBy(), field.isAscending()));        
      }
        break;
      // Only fields in fieldColumnMapping can be in a cursor, so any other name means a tampered
      // or stale page token.
      default:
        throw new ApiException(ErrorCode.InvalidParameter,
                                 RestfulUtil.getLocalized(OmsPropertyApiMsgID.INVALID_PAGE_TOKEN_ERROR));
      }
    }

    return (fields);
  }
  /**
   * Shared SimpleDateFormat is not thread-safe; every format and parse here synchronizes on it. The
   * 'Z' is a literal, so the value is meant to hold UTC from SYS_EXTRACT_UTC, but the default time
   * zone is still applied.
   */
  public static final SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
}
