/*
 * Serves the REST handlers for management-server (OMS) properties. It lists visible property
 * definitions page by page, with filters, and builds the full detail of one property, including
 * the value in effect on each OMS. It changes a value through a CLI command and removes a stored
 * value through ManagePropertyInstance.deleteProperty. Listing SQL is built by replacing
 * placeholder words in template queries and collecting bind values in marker order;
 * getListMetaPrepare then wraps that query and joins the stored values. Per-OMS value slots come
 * from a static OMS list that is loaded from mgmt_oms_parameters on first use and shared by every
 * call. Empty slots are filled from the global value, or else from the default.
 */
package oracle.sysman.core.omsproperties.service;

import static oracle.sysman.core.omsproperties.service.ErrorCode.InternalServerError;
import static oracle.sysman.core.omsproperties.service.ErrorCode.InvalidParameter;
import static oracle.sysman.core.omsproperties.service.ErrorCode.LimitExceeded;
import static oracle.sysman.core.omsproperties.service.ErrorCode.MissingParameter;
import static oracle.sysman.core.omsproperties.service.ErrorCode.NotAuthorized;
import static oracle.sysman.core.omsproperties.service.ErrorCode.RelatedResourceNotAuthorizedOrNotFound;
import static oracle.sysman.core.omsproperties.service.RestfulUtil.OMSPROPERTIES_API_PREFIX;
import static oracle.sysman.core.omsproperties.service.RestfulUtil.OMSPROPERTY_SEARCH_API_PREFIX;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.core.omsproperties.controller.OmsPropertiesController;
import oracle.sysman.core.omsproperties.model.CursorField;
import oracle.sysman.core.omsproperties.model.Link;
import oracle.sysman.core.omsproperties.model.OmsPropertyCollection;
import oracle.sysman.core.omsproperties.model.OmsPropertyDetailSummary;
import oracle.sysman.core.omsproperties.model.OmsPropertyQueryCriteria;
import oracle.sysman.core.omsproperties.model.OmsPropertySearchQueryCriteria;
import oracle.sysman.core.omsproperties.model.OmsPropertySummary;
import oracle.sysman.core.omsproperties.model.OmsValueMeta;
import oracle.sysman.core.omsproperties.model.RestoreOmsProperty;
import oracle.sysman.core.omsproperties.model.SetOmsProperty;
import oracle.sysman.core.omsproperties.ui.pagemodel.MgmtServerInfo;
import oracle.sysman.core.omsproperties.ui.util.OmsPropertiesConstants.DataType;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.omsproperties.CategoryType;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyDefinitionException;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.ScopeType;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Singleton reached through getInstance. Its only mutable state is the static OMS list, which
 * every request shares.
 */
public class OmsPropertyService {

    private static Logger logger = Logger.getLogger(OmsPropertyService.class);
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static OmsPropertyService instance = new OmsPropertyService();

    /**
     * A stored row with this oms_id carries the global value, not the value for one OMS.
     * restoreToDefaultValue passes it when no OMS name is given. VALUE_IN_EFFECT_SQL and
     * NON_DEFAULT_OMS_SQL hard-code the same -9999, so changing this constant means editing those
     * strings as well.
     */
    public static final int ALL_OMS_ID = -9999;
    
    /**
     * Both listing methods copy this into useOffset. While it is true, pages are chosen by
     * OFFSET/FETCH rather than by comparing against the sort keys of the last row returned.
     */
    public static final boolean USE_OFFSET_PAGINATION = true;
    
    /**
     * Takes two binds, in order the number of rows to skip and then the number of rows to fetch.
     * Both builders append exactly these two values last.
     */
    private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR = "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
    /**
     * Takes only the row-count bind, for paging where a cursor predicate in the WHERE clause
     * positions the page instead of an offset.
     */
    private static final String OFFSET_LIMIT_CLAUSE_CURSOR = "FETCH NEXT ? ROWS ONLY";

    /**
     * The sortBy keys accepted by RestfulUtil.extractCursorFields. The static block fills this set
     * from the keys of fieldColumnMapping so the two cannot drift apart.
     */
    private static Set<String> allowedFields;
    /**
     * Maps API field names to view columns. The mapping is used in ORDER BY and in the cursor
     * comparisons, so each value must be a column of both listing views.
     */
    private static Map<String, String> fieldColumnMapping;

    /**
     * One entry per known OMS (id and host_url), kept in query order. Every summary gets its
     * per-OMS value slots in this order, and getOmsIdFromOmsName searches only this list.
     */
    private static List<MgmtServerInfo> m_omsInfoList = new ArrayList<MgmtServerInfo>();

    /**
     * Condition for a visible definition. The same is_hidden/category test is written inline in
     * the three detail queries below, so a change to visibility must be made in all of them.
     */
    private static final String VISIBLEPROP_SQL = " is_hidden = 0 "
            + "AND category in (1,2) ";

    /**
     * Definition columns read from view alias v. plugin_name falls back to 'EM Platform' when it
     * is null. The names must stay in step with META_COLUMNS_ALIAS, because the wrapper in
     * getListMetaPrepare reads them back by these names from the inner query.
     */
    private static final String META_COLUMNS =
                    " v.functional_category, "
                            + "v.functional_category_id, "
                            + "v.func_category_disp_name_nlsid, "
                            + "v.func_category_description, "
                            + "v.func_category_desc_nlsid, "
                            + "v.func_category_resource_bundle, "
                            + " v.plugin_id, "
                            + "NVL(v.plugin_name, 'EM Platform') plugin_name, "
                            + " v.property_id, "
                            + "v.property_name, "
                            + "v.property_display_name, "
                            + "v.property_display_name_nlsid, "
                            + "v.description, "
                            + "v.module_name, "
                            + "v.resource_bundle, "
                            + "v.scope, "
                            + "v.data_type, "
                            + "v.require_restart, "
                            + "v.category, "
                            + "v.lower_range, "
                            + "v.upper_range, "
                            + "v.description_nlsid, "
                            + "v.is_modifiable, "
                            + "v.is_hidden, "
                            + "v.default_value ";

    /**
     * The same definition columns, read from the metaInfo wrapper m, plus three columns from the
     * left-joined tables: stored value, its oms_id, and the OMS host_url (as oms_name).
     * setBasicMetaDetails and getListMetaPrepare read these exact names.
     */
    private static final String META_COLUMNS_ALIAS =
                    " m.functional_category, "
                            + "m.functional_category_id, "
                            + "m.func_category_disp_name_nlsid, "
                            + "m.func_category_description, "
                            + "m.func_category_desc_nlsid, "
                            + "m.func_category_resource_bundle, "
                            + " m.plugin_id, "
                            + "NVL(m.plugin_name, 'EM Platform') plugin_name, "
                            + " m.property_id, "
                            + "m.property_name, "
                            + "m.property_display_name, "
                            + "m.property_display_name_nlsid, "
                            + "m.description, "
                            + "m.module_name, "
                            + "m.resource_bundle, "
                            + "m.scope, "
                            + "m.data_type, "
                            + "m.require_restart, "
                            + "m.category, "
                            + "m.lower_range, "
                            + "m.upper_range, "
                            + "m.description_nlsid, "
                            + "m.is_modifiable, "
                            + "m.is_hidden, "
                            + "m.default_value, "
                            + "param.host_url oms_name, val.oms_id, val.property_value ";

    /**
     * Template for the plain listing. buildCriteriaSql swaps WHERE_CLAUSE, ORDER_BY_CLAUSE and
     * OFFSET_LIMIT_CLAUSE with replaceFirst. Because of DISTINCT, identical definition rows count
     * once toward the page size.
     */
    private static final String GET_OMSPROPERTIES_GETALL_SQL =
                    " SELECT distinct "
                            + META_COLUMNS
                            + " FROM EM_OMS_PROPERTY_GETALL v"
                            + " WHERE_CLAUSE "
                            + " ORDER_BY_CLAUSE "
                            + " OFFSET_LIMIT_CLAUSE ";

    /**
     * Template for the search listing. It has an extra MODIFIED_IN_LAST_7DAYS_CLAUSE slot before
     * WHERE_CLAUSE, which receives a join to the history table or nothing. DISTINCT collapses the
     * extra rows such a join can add per definition.
     */
    private static final String GET_OMSPROPERTIES_ADVSEARCH_SQL =
                    " SELECT distinct "
                                + META_COLUMNS
                            + " FROM EM_OMS_PROPERTY_ADVSEARCH v"
                            + " MODIFIED_IN_LAST_7DAYS_CLAUSE "
                            + " WHERE_CLAUSE "
                            + " ORDER_BY_CLAUSE "
                            + " OFFSET_LIMIT_CLAUSE ";

    /**
     * Matches rows that hold a stored value, when that value differs from the default or no
     * default exists.
     */
    private static final String NON_DEFAULT_SQL =
                    " (property_value is not null AND (default_value != property_value OR default_value is null OR property_value is null ) ) ";

    /**
     * Matches rows whose stored value belongs to a specific OMS rather than to the global -9999
     * row.
     */
    private static final String NON_DEFAULT_OMS_SQL =
                    " (property_value is not null AND oms_id != -9999) ";

    /**
     * Refers to alias hist. That alias exists only when buildCriteriaSearch also adds the history
     * join, so the two must always be used together.
     */
    private static final String MODIFIED_IN_LAST_7DAYS_SQL =
                    " ( hist.CHANGED_ON > SYSTIMESTAMP - INTERVAL '7' DAY ) ";

    /**
     * Lists every OMS as its id (the value of the OMS_ID parameter) and its host_url.
     */
    private static final String SQL_OMS_INFO_LIST =
                    " SELECT value omsid, host_url FROM mgmt_oms_parameters WHERE name='OMS_ID' ";

    /**
     * Looks a definition up by id. The id is bound as a hexadecimal string and converted with
     * HEXTORAW.
     */
    private static final String PROPERTY_DETAILS_ID_SQL =
                    " SELECT property_name,property_id,module_name from MGMT_OMS_PROPERTY_DEF"
                            + " WHERE property_id = HEXTORAW(?) and  is_hidden = 0 AND category in (1,2) ";

    /**
     * Looks a definition up by exact name. It returns scope and is_modifiable, which
     * restoreToDefaultValue checks before it deletes anything.
     */
    private static final String PROPERTY_DETAILS_NAME_SQL =
                    " SELECT property_name,property_id,scope,is_modifiable from MGMT_OMS_PROPERTY_DEF"
                            + " WHERE property_name = ?  and  is_hidden = 0 AND category in (1,2) ";

    /**
     * Feeds getOmsProperty. The definition columns are taken from the first row, and
     * oms_id/property_value are read from every row. Zero rows means the id is unknown or not
     * visible.
     */
    private static final String OMS_PROP_DETAILS_SQL =
                    " SELECT oms_name,oms_id,property_value,functional_category,functional_category_id,func_category_disp_name_nlsid,func_category_description, "
                            + "     func_category_desc_nlsid,func_category_resource_bundle,plugin_id, NVL(plugin_name, 'EM Platform') plugin_name,property_id,property_name, "
                            + "     property_display_name,property_display_name_nlsid,description,module_name,resource_bundle,scope,data_type,require_restart,category, "
                            + "     lower_range,upper_range,description_nlsid,is_modifiable,is_hidden,default_value "
                            + "     from em_oms_property where property_id = HEXTORAW(?) and  is_hidden = 0 AND category in (1,2) ";

    /**
     * Enumerated allowed values. If any row exists, getOmsProperty reports the data type as
     * LIST_OF_VALUES. There is no ORDER BY, so the order of the values is whatever the database
     * returns.
     */
    private static final String APPLICABLE_VALUES_SQL =
                    " SELECT property_id,value "
                            + "     FROM mgmt_oms_property_enum where property_id = HEXTORAW(?) ";

    /**
     * oms_data pairs each OMS id with its TIMESTAMP parameter, parsed as the restart time.
     * hist_data keeps, per curr_oms_id, the latest change made at or before a restart. The global
     * id -9999 is joined to every OMS, so its cutoff is in effect the latest restart of any OMS.
     * value_effect picks the new_value recorded at that moment, and the left join adds host_url,
     * which is null for -9999. Example: an OMS restarted at 10:00 with changes to A at 09:00 and
     * to B at 11:00 reports A.
     */
    private static final String VALUE_IN_EFFECT_SQL =
                    " WITH oms_data as( "
                            + "        SELECT p2.value oms_id, TO_DATE(p1.value, 'dd-MM-yyyy hh24:mi:ss') AS restart_time "
                            + "  FROM mgmt_oms_parameters p1, mgmt_oms_parameters p2 "
                            + "        WHERE p1.name = 'TIMESTAMP' "
                            + "        and p2.name = 'OMS_ID' "
                            + "        and p1.host_url = p2.host_url "
                            + "     ), "
                            + "     hist_data as ( "
                            + "        SELECT hi.curr_oms_id, max(changed_on) curr_value_set_on FROM em_oms_property_hist hi, oms_data od "
                            + "        WHERE (hi.curr_oms_id = od.oms_id OR hi.curr_oms_id = -9999) "
                            + "        and hi.property_id = HEXTORAW(?) "
                            + "        and hi.changed_on <= od.restart_time "
                            + "        group by hi.curr_oms_id "
                            + "     ), "
                            + "     value_effect as ( "
                            + "         SELECT hist.curr_oms_id, hist.new_value "
                            + "         FROM em_oms_property_hist hist, hist_data hd "
                            + "         WHERE hist.curr_oms_id = hd.curr_oms_id and hist.changed_on = hd.curr_value_set_on "
                            + "     ) "
                            + "     SELECT ve.curr_oms_id,ve.new_value,os.host_url  oms_name "
                            + "     FROM value_effect ve "
                            + "     LEFT JOIN mgmt_oms_parameters os "
                            + "     ON os.value = ve.curr_oms_id AND os.name = 'OMS_ID' ";

    static {
        // Only these four API names can be sorted on. A new sortable field needs a put here and a
        // matching case in both buildCursorFields and buildCursorFieldsForSearch, whose default
        // branch rejects unknown names.
        fieldColumnMapping = new HashMap<String, String>();
        fieldColumnMapping.put("name", "property_name");
        fieldColumnMapping.put("restartRequired", "require_restart");
        fieldColumnMapping.put("plugin", "plugin_name");
        fieldColumnMapping.put("functionalCategory", "functional_category");

        allowedFields = new HashSet<String>();
        allowedFields.addAll(fieldColumnMapping.keySet());
    }

    /**
     * Private so the only instance is the one reached through getInstance.
     */
    private OmsPropertyService() {
    }

    public static OmsPropertyService getInstance() {
        return instance;
    }

    /**
     * Loads the OMS id/name list once into a static list shared by all requests; once it is
     * non-empty it is never reloaded, so OMSs added later are not seen. The check-then-fill is
     * synchronised, so concurrent first calls load the list only once.
     */
    private synchronized void setAndUpdateOmsInfoList() throws ApiException {
        // When the query returns no rows the list stays empty, so the next caller queries again;
        // only a non-empty list is treated as loaded.
        if (LangUtil.isEmpty(m_omsInfoList)) {
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                // Uses its own connection, independent of any connection the caller holds. The
                // finally block closes the connection, statement and result set on success and on
                // failure.
                conn = RestfulUtil.getConnection();
                stmt = conn.prepareStatement(SQL_OMS_INFO_LIST);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    int omsId = rs.getInt("omsid");
                    String omsName = rs.getString("host_url");
                    MgmtServerInfo omsInfo = new MgmtServerInfo(omsId, omsName);
                    m_omsInfoList.add(omsInfo);
                }
            }
            catch (Exception ex) {
                logger.severe("Error in setAndUpdateOmsInfoList, " + ex.getMessage(), ex);
                throw new ApiException(InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
            }
            finally {
                JDBCUtil.close(conn, stmt, rs);
            }
        }
    }

    /**
     * Builds the full detail of one property on one connection with three queries: definition and
     * stored-value rows, enumerated values, and values in effect. The results are merged into one
     * slot per known OMS. An id with no visible definition row ends in InvalidParameter, which is
     * caught, logged and rethrown unchanged. Any other failure is logged and reported as
     * InternalServerError.
     */
    public OmsPropertyDetailSummary getOmsProperty(String omsPropid) throws ApiException, SQLException {
        Connection conn = null;
        PreparedStatement detailStmt = null;
        PreparedStatement applicableStmt = null;
        PreparedStatement valueInEffectStmt = null;
        ResultSet rset = null;
        ResultSet applicableValuesCursor = null;
        ResultSet valueInEffectCursor = null;
        try {
            OmsPropertyDetailSummary summary = new OmsPropertyDetailSummary();

            conn = RestfulUtil.getConnection();
            detailStmt = conn.prepareStatement(OMS_PROP_DETAILS_SQL);

            // Each of the three queries binds the same hexadecimal id at its single marker.
            detailStmt.setString(1, omsPropid);
            rset = detailStmt.executeQuery();

            applicableStmt = conn.prepareStatement(APPLICABLE_VALUES_SQL);
            applicableStmt.setString(1, omsPropid);
            applicableValuesCursor = applicableStmt.executeQuery();

            valueInEffectStmt = conn.prepareStatement(VALUE_IN_EFFECT_SQL);
            valueInEffectStmt.setString(1, omsPropid);
            valueInEffectCursor = valueInEffectStmt.executeQuery();

            List<String> possibleValues = new ArrayList<String>();

            // The enumerated values are collected first, because the first definition row needs
            // them to decide the reported data type.
            while (applicableValuesCursor.next()) {
                possibleValues.add(applicableValuesCursor.getString("value"));
            }

            // Keyed by curr_oms_id, so the global history has key -9999. If two history rows for
            // one id share the same change time, the row read later replaces the earlier one.
            Map<Integer, OmsValueMeta> valueInEffectModelsMap = new HashMap<Integer, OmsValueMeta>();

            while (valueInEffectCursor.next()) {
                OmsValueMeta valueInEffectModel = new OmsValueMeta();
                int omsId = valueInEffectCursor.getInt("curr_oms_id");
                valueInEffectModel.setOmsId(omsId);
                valueInEffectModel.setOmsName(valueInEffectCursor.getString("oms_name"));
                valueInEffectModel.setValueInEffect(valueInEffectCursor.getString("new_value"));
                valueInEffectModelsMap.put(omsId, valueInEffectModel);
            }

            // One slot per OMS in m_omsInfoList. An OMS with no stored value still appears and is
            // filled later from the global value or the default. This call may trigger the
            // one-time OMS list load.
            List<OmsValueMeta> omsValueMetaList = createOmsValueMetaList();
            summary.setValues(omsValueMetaList);

            // Counts every row, global rows included, so that after the merge zero rows can be
            // reported as not found.
            int items = 0;

            while (rset.next()) {
                items++;

                String propId = rset.getString("property_id");

                if (summary.getId() != propId) {
                    // setBasicMetaDetails fills the fields shared with list summaries: id, names,
                    // localized texts, flags, scope and links. Module name, ranges, category, data
                    // type and applicable values are set below only for the detail.
                    setBasicMetaDetails(rset, summary, propId);
                    summary.setModuleName(rset.getString("module_name"));

                    // getInt returns 0 for SQL NULL, so 0 is read as "no bound". A stored bound of
                    // 0 is therefore also reported as null; for example a NULL or 0 lower_range
                    // both come out as null.
                    Integer lowerRange = rset.getInt("lower_range");
                    lowerRange = (lowerRange == 0) ? null : lowerRange;
                    summary.setLowerRange(lowerRange);

                    Integer upperRange = rset.getInt("upper_range");
                    upperRange = (upperRange == 0) ? null : upperRange;
                    summary.setUpperRange(upperRange);

                    // The numeric category is turned into a CategoryType, and its enum name is
                    // what the API returns.
                    CategoryType categoryType = CategoryType.getCategoryType(rset
                        .getInt("category"));
                    summary.setCategoryType(categoryType.name());

                    DataType dataType = DataType.getDataType(rset.getInt("data_type"));

                    // Enumerated values take precedence over the declared type. A property whose
                    // data_type maps to any other DataType but has enum rows is reported as
                    // LIST_OF_VALUES.
                    if (!LangUtil.isEmpty(possibleValues)) {
                        dataType = DataType.LIST_OF_VALUES;
                    }

                    summary.setDataType(dataType.name());
                    summary.setApplicableValues(possibleValues);
                }

                int omsId = rset.getInt("oms_id");
                String propVal = rset.getString("property_value");

                // The -9999 row sets the global value. continue keeps it out of the per-OMS slots,
                // because no known OMS has that id.
                if (ALL_OMS_ID == omsId) {
                    // The global value
                    summary.setGlobalValue(propVal);
                    continue;
                }

                // The value for a specific OMS
                OmsValueMeta valueObj = findByOmsId(summary.getValues(), omsId);
                
                // No entry when the OMS is not in the known OMS list
                if (valueObj != null) {
                    // An empty stored value leaves the slot blank, so populateMissingValues fills
                    // it from the global value or the default.
                    if (!LangUtil.isEmpty(propVal)) {
                        valueObj.setValue(propVal);
                    }

                    // The value in effect is tracked only for properties that need a restart. For
                    // the rest, valueInEffect stays empty here and populateMissingValues later
                    // copies the current value into it.
                    if (summary.isIsRestartRequired()) {
                        String valueInEffectStr = "";

                        if (valueInEffectModelsMap.get(omsId) != null) {
                            valueInEffectStr = valueInEffectModelsMap.get(omsId).getValueInEffect();
                        }

                        if (!LangUtil.isEmpty(valueInEffectStr)) {
                            valueObj.setValueInEffect(valueInEffectStr);
                        }
                    }
                }
            }

            // Fill the value in effect for OMSs that did not get one from the property rows

            if (summary.isIsRestartRequired()) {
                // Second pass for OMS ids that have history but did not pass through the row loop,
                // so their slot still has no value in effect. The -9999 key has no slot, and
                // findByOmsId returns null for it.
                for (int omsId : valueInEffectModelsMap.keySet()) {
                    OmsValueMeta valueObj = findByOmsId(summary.getValues(), omsId);

                    // A value in effect set by the row loop is kept; only empty slots with a
                    // non-empty history value are changed.
                    if (valueObj != null && LangUtil.isEmpty(valueObj.getValueInEffect())
                        && !LangUtil.isEmpty(valueInEffectModelsMap.get(omsId).getValueInEffect())) {
                        valueObj.setValueInEffect(valueInEffectModelsMap.get(omsId).getValueInEffect());
                    }
                }
            }

            // Fill missing values
            populateMissingValues(summary.getValues(), summary.getDefaultValue(),
                summary.getGlobalValue(), true);

            // Checked only after the merge, so an unknown id still runs all three queries. The
            // thrown ApiException is caught just below, logged and rethrown as is.
            if (items == 0) {
                throw new ApiException(InvalidParameter,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR"));
            }

            return summary;
        }
        catch (ApiException apiEx) {
            logger.severe("Error in getOmsProperty, " + apiEx.getMessage(), apiEx);
            throw apiEx;
        }
        catch (Exception ex) {
            logger.severe("Error in getOmsProperty, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
        finally {
            // Connection, statements and cursors are released on every path, including when the
            // not-found exception is thrown.
            JDBCUtil.close(conn);
            JDBCUtil.close(detailStmt, rset);
            JDBCUtil.close(applicableStmt, applicableValuesCursor);
            JDBCUtil.close(valueInEffectStmt, valueInEffectCursor);
        }
    }

    /**
     * Returns one page of properties matching name filters, with self, previous and next page
     * tokens. Invert is forced to false and the cursor fields are cleared before the SQL is built.
     * One row more than the limit is fetched only to learn whether a next page exists. The
     * caller's criteria object is changed: invert, cursor fields, and offset when there are more
     * rows.
     */
    public OmsPropertyCollection getOmsProperties(OmsPropertyQueryCriteria criteria)
        throws ApiException, SQLException {
        if (null != criteria.getInvert()) {
            // will override any set value
        }

        // Any invert value from the request is replaced, so the reversed-order branch below
        // applies only if invert is set true somewhere else.
        criteria.setInvert(false);
        List<CursorField> cursorFields = null;
        boolean useOffset = USE_OFFSET_PAGINATION;
        // Cleared first. buildCriteriaSql then sets the cursor fields again from sortBy, and the
        // ORDER BY is built from them.
        criteria.setCursorField(cursorFields);

        try {
            List<Object> bindVars = new ArrayList<Object>();
            // buildCriteriaSql appends bind values in the same order as the ? markers it writes,
            // ending with offset and limit + 1. getListMetaPrepare binds them in list order.
            String sql = buildCriteriaSql(criteria, bindVars, useOffset);
            // May hold limit + 1 summaries. The extra one only signals that a next page exists.
            List<OmsPropertySummary> items = getListMetaPrepare(bindVars, sql);

            // The self token encodes a copy of the criteria. With offset paging the cursor fields
            // are removed, so the token carries only filters, sort and offset.
            OmsPropertyQueryCriteria selfCriteria = criteria.copy();

            if (useOffset) {
                selfCriteria.setCursorField(null);
            }

            String selfPage = OmsPropertyQueryCriteria.encodePage(selfCriteria);
            String prevPage = null;
            String nextPage = null;

            // Same defaulting as buildCriteriaSql, which has already rejected non-positive limits.
            // Worked example: limit 20, offset 40 and 21 rows returned means there is a next page.
            int limit = (criteria.getLimit() == null || criteria.getLimit() <= 0) ? RestfulUtil.DEFAULT_LIMIT_API
                : criteria.getLimit();
            int offset = (null == criteria.getOffset()) ? 0 : criteria.getOffset();

            // Cursor paging in reverse: the rows arrive in reverse sort order and are turned back.
            // Any surplus row then sits at the front, and the new first row anchors the previous
            // token.
            if (criteria.getInvert() && !useOffset) {
                Collections.reverse(items);

                if (items.size() > limit) {
                    items.remove(0);
                    prevPage = getPageToken(criteria, true, items.get(0));
                }

                if (items.size() > 0) {
                    nextPage = getPageToken(criteria, false, items.get(items.size() - 1));
                }
            }
            else {
                // Worked example continued: with 21 rows the item at index 20 is dropped, leaving
                // 20 to return.
                if (items.size() > limit) {
                    // There must be one more, have paging
                    items.remove(limit);

                    if (useOffset) {
                        // Changes the caller's criteria. The next token still carries offset +
                        // limit, because getOffsetPageToken sets the offset on its own copy.
                        criteria.setOffset(limit);
                    }

                    // Worked example: offset 40 and limit 20 give a next token with offset 60.
                    nextPage = getOffsetPageToken(criteria, (offset + limit));
                }

                // With offset paging, a previous token is made only past the first page and only
                // when this page has rows. Worked example: offset 40 gives a previous offset of
                // 20, and offset 5 gives -15, which getOffsetPageToken clamps to 0.
                if (items.size() > 0 && ((useOffset && offset > 0) || (!useOffset))) {
                    // Have paging
                    prevPage = getOffsetPageToken(criteria, (offset - limit));
                }
            }

            // The API prefix is passed with the tokens so the collection can form its paging
            // links.
            return new OmsPropertyCollection(items, OMSPROPERTIES_API_PREFIX, selfPage, prevPage,
                nextPage);
        }
        catch (ApiException apiEx) {
            logger.severe("Error in getOmsProperties, " + apiEx.getMessage(), apiEx);
            throw apiEx;
        }
        catch (Exception ex) {
            logger.severe("Error in getOmsProperties, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Same paging flow as getOmsProperties, for the search endpoint. The SQL comes from
     * buildCriteriaSearch, which adds category, OMS, plugin and advanced filters. Tokens are
     * encoded with OmsPropertySearchQueryCriteria, and links use the search prefix. The caller's
     * criteria is changed in the same way.
     */
    public OmsPropertyCollection getOmsPropertiesForActSearch(OmsPropertySearchQueryCriteria criteria)
        throws ApiException, SQLException {
        if (null != criteria.getInvert()) {
            // will override any set value
        }

        // Any requested invert is replaced by false, so the reversed branch below needs invert set
        // true elsewhere to apply.
        criteria.setInvert(false);
        List<CursorField> cursorFields = null;
        boolean useOffset = USE_OFFSET_PAGINATION;
        criteria.setCursorField(cursorFields);

        try {
            List<Object> bindVars = new ArrayList<Object>();
            // Bind values are collected in marker order by buildCriteriaSearch, with offset and
            // limit + 1 last.
            String sql = buildCriteriaSearch(criteria, bindVars, useOffset);
            List<OmsPropertySummary> items = getListMetaPrepare(bindVars, sql);

            OmsPropertySearchQueryCriteria selfCriteria = criteria.copy();

            if (useOffset) {
                selfCriteria.setCursorField(null);
            }

            // The self token is encoded from the copy with its cursor fields removed.
            String selfPage = OmsPropertySearchQueryCriteria.encodePage(selfCriteria);
            String prevPage = null;
            String nextPage = null;

            // Defaults an empty or non-positive limit. buildCriteriaSearch has already rejected
            // non-positive values.
            int limit = (criteria.getLimit() == null || criteria.getLimit() <= 0) ? RestfulUtil.DEFAULT_LIMIT_API
                : criteria.getLimit();
            int offset = (null == criteria.getOffset()) ? 0 : criteria.getOffset();

            if (criteria.getInvert() && !useOffset) {
                // Reverse-order rows are restored to the sort order; a surplus row sits at the
                // front and is removed.
                Collections.reverse(items);

                if (items.size() > limit) {
                    items.remove(0);
                    prevPage = getPageTokenForSearch(criteria, true, items.get(0));
                }

                if (items.size() > 0) {
                    nextPage = getPageTokenForSearch(criteria, false,
                        items.get(items.size() - 1));
                }
            }
            else {
                // Surplus row present: drop it and emit a next token at offset + limit, e.g. 0 +
                // 25 = 25.
                if (items.size() > limit) {
                    // There must be one more, have paging
                    items.remove(limit);

                    if (useOffset) {
                        criteria.setOffset(limit);
                    }

                    nextPage = getOffsetPageTokenForSearch(criteria, (offset + limit));
                }

                // A previous token only past the first page. Negative offsets are clamped to 0 by
                // getOffsetPageTokenForSearch.
                if (items.size() > 0 && ((useOffset && offset > 0) || (!useOffset))) {
                    // Have paging
                    prevPage = getOffsetPageTokenForSearch(criteria, (offset - limit));
                }
            }

            // Links are formed under the search path, which is the properties prefix followed by
            // the search prefix.
            return new OmsPropertyCollection(items, OMSPROPERTIES_API_PREFIX
                + OMSPROPERTY_SEARCH_API_PREFIX, selfPage, prevPage, nextPage);
        }
        catch (ApiException apiEx) {
            logger.severe("Error in getOmsPropertiesForActSearch, " + apiEx.getMessage(), apiEx);
            throw apiEx;
        }
        catch (Exception ex) {
            logger.severe("Error in getOmsPropertiesForActSearch, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Changes a property's value by running a CLI command and then returns the freshly read
     * detail. The definition is looked up by id. An unknown or invisible id and an empty value are
     * rejected as InvalidParameter. Listed CLI return codes become InvalidParameter carrying the
     * CLI error text, and other CLI failures become InternalServerError.
     */
    public OmsPropertyDetailSummary setOmsPropertyValue(SetOmsProperty payload, String propId)
        throws ApiException {
        try {

            OmsPropertyDetailSummary omspropertyDetailsSummary = new OmsPropertyDetailSummary();
            // Leaves the summary untouched when no visible definition matches the id, so the empty
            // name checked next signals not found.
            setOmsPropertyDetailsFromPropId(propId, omspropertyDetailsSummary);

            String propName = omspropertyDetailsSummary.getName();
            if (LangUtil.isEmpty(propName)) {
                throw new ApiException(InvalidParameter,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR"));
            }

            String value = payload.getValue();
            // A null and an empty string are both rejected, because LangUtil.isEmpty covers both.
            if (LangUtil.isEmpty(payload.getValue())) {
                throw new ApiException(InvalidParameter,
                    RestfulUtil.getLocalized("MISSING_ATTRIBUTE", "value"));
            }

            String command = "set_oms_property";

            // Properties of the LOGGING module go through a different CLI verb. A definition whose
            // module_name is null throws here, and the generic catch reports that as
            // InternalServerError.
            if (omspropertyDetailsSummary.getModuleName().equals("LOGGING")) {
                command = "set_logging_property";
            }

            CommandBuilder builder = CommandBuilder.For(command).pass("property_name", propName)
                .pass("property_value", value);

            // oms_name is passed only when given; otherwise the command carries just the property
            // name and value.
            if (!LangUtil.isEmpty(payload.getOmsName())) {
                builder.pass("oms_name", payload.getOmsName());
            }

            CLIResponse response = CommandInvoker.getInstance().invoke(builder);

            if (!response.isSuccess()) {
                int resCode = response.getResponseCode();
                String errorStr = response.getError();

                logger.warning("set oms property value return code is " + resCode
                    + " . Error message: " + errorStr);

                // The return codes in this list are reported to the client with the CLI's own
                // error text. Any other failing code gets the generic message that points to the
                // log files.
                List<Integer> responseCodes = new ArrayList<Integer>();
                responseCodes.add(2);
                responseCodes.add(3);
                responseCodes.add(9);
                responseCodes.add(10);
                responseCodes.add(12);
                responseCodes.add(13);
                responseCodes.add(14);
                responseCodes.add(15);

                if (responseCodes.contains(resCode)) {
                    throw new ApiException(InvalidParameter, errorStr);
                }

                throw new ApiException(InternalServerError,
                    RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
            }

            // Rereads the property through getOmsProperty, so the response shows the stored state
            // after the command rather than the payload.
            return getOmsProperty(propId);
        }
        catch (ApiException apiEx) {
            logger.severe("Error in setOmsPropertyValue, " + apiEx.getMessage(), apiEx);
            throw apiEx;
        }
        catch (Exception ex) {
            logger.severe("Error in setOmsPropertyValue, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Validates the request and resolves the target OMS id: -9999 when no omsName is given,
     * otherwise the id found in the cached OMS list. It then checks that a visible definition with
     * that name exists, that it is modifiable, and that the scope matches the presence of omsName.
     * Only then does it call deleteProperty for that name and id. Validation failures keep their
     * error codes, and everything else becomes InternalServerError.
     */
    public void restoreToDefaultValue(RestoreOmsProperty payload) throws ApiException {
        Connection conn = null;

        try {

            if (payload == null) {
                throw new ApiException(MissingParameter,
                    RestfulUtil.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
            }

            if (LangUtil.isEmpty(payload.getName())) {
                throw new ApiException(MissingParameter,
                    RestfulUtil.getLocalized("MISSING_ATTRIBUTE", "name"));
            }

            int omsId = ALL_OMS_ID;

            if (!LangUtil.isEmpty(payload.getOmsName())) {
                // getOmsIdFromOmsName searches only the cached list, so the list is loaded first.
                // An unknown name fails with InvalidParameter before any property lookup.
                setAndUpdateOmsInfoList();
                omsId = getOmsIdFromOmsName(payload.getOmsName());
            }

            String propName = payload.getName();

            OmsPropertyDetailSummary omsPropertiesDetailSummary = new OmsPropertyDetailSummary();
            setOmsPropertyDetailsFromPropName(propName, omsPropertiesDetailSummary);

            // An empty id means no visible definition has this name, because
            // setOmsPropertyDetailsFromPropName leaves the summary untouched when no row matches.
            if (LangUtil.isEmpty(omsPropertiesDetailSummary.getId())) {
                throw new ApiException(RelatedResourceNotAuthorizedOrNotFound,
                    RestfulUtil.getLocalized("UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR"));
            }

            if (!omsPropertiesDetailSummary.isIsModifiable()) {
                throw new ApiException(NotAuthorized,
                    RestfulUtil.getLocalized("PROP_UNMODIFIABLE_RESTORE"));
            }
            
            // Holds the ScopeType enum name set by setOmsPropertyDetailsFromPropName. LOCAL
            // requires omsName, GLOBAL forbids it, and any other scope name passes both checks.
            String Scope = omsPropertiesDetailSummary.getScope();

            if (LangUtil.isEmpty(payload.getOmsName()) ) {
                if(Scope.equalsIgnoreCase(ScopeType.LOCAL.name()) ) {
                    throw new ApiException(InvalidParameter,
                        RestfulUtil.getLocalized("OMSNAME_REQ_LOCAL", "omsName", propName));
                }
            } else {
                if(Scope.equalsIgnoreCase(ScopeType.GLOBAL.name()) ) {
                    throw new ApiException(InvalidParameter,
                        RestfulUtil.getLocalized("OMSNAME_NOTREQ_FOR_GLOBAL", "omsName", propName));
                }
            }

            // A connection is obtained only after every check has passed, so rejected requests
            // never touch the property tables. It is closed in finally.
            conn = RestfulUtil.getConnection();

            // The payload name is passed as given, since the earlier lookup matched it exactly
            // against property_name.
            ManagePropertyInstance.getInstance().deleteProperty(conn, payload.getName(), omsId);
        }
        catch (ApiException apiEx) {
            logger.severe("Error in restoreToDefaultValue, " + apiEx.getMessage(), apiEx);
            throw apiEx;
        }
        catch (Exception ex) {
            logger.severe("Error in restoreToDefaultValue, " + ex.getMessage(), ex);

            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
        finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Copies id, name and module name of the visible definition with this hexadecimal id into the
     * given summary. With no match the summary is left as it was; with several rows the last one
     * wins. Query failures become InternalServerError.
     */
    public void setOmsPropertyDetailsFromPropId(String propIdParameter,
        OmsPropertyDetailSummary omsPropertiesDetailSummary) throws ApiException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            conn = RestfulUtil.getConnection();
            stmt = conn.prepareStatement(PROPERTY_DETAILS_ID_SQL);
            stmt.setString(1, propIdParameter);

            rset = stmt.executeQuery();

            while (rset.next()) {

                String propId = rset.getString("property_id");
                omsPropertiesDetailSummary.setId(propId);
                omsPropertiesDetailSummary.setName(rset.getString("property_name"));
                omsPropertiesDetailSummary.setModuleName(rset.getString("module_name"));
            }
        }
        catch (Exception ex) {
            logger.severe("Error in setOmsPropertyDetailsFromPropId, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
        finally {
            JDBCUtil.close(conn, stmt, rset);
        }
    }

    /**
     * Copies id, scope name and the modifiable flag of the visible definition with this exact name
     * into the given summary. With no match the summary is left as it was, which callers test
     * through an empty id.
     */
    private void setOmsPropertyDetailsFromPropName(String propName,
        OmsPropertyDetailSummary omsPropertiesDetailSummary) throws ApiException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            conn = RestfulUtil.getConnection();
            stmt = conn.prepareStatement(PROPERTY_DETAILS_NAME_SQL);
            stmt.setString(1, propName);

            rset = stmt.executeQuery();

            while (rset.next()) {

                String propId = rset.getString("property_id");
                omsPropertiesDetailSummary.setId(propId);
                int scopeInt = rset.getInt("scope");
                ScopeType scope = ScopeType.getScopeType(scopeInt);
                // The stored scope number is turned into a ScopeType, and only its enum name is
                // kept; restoreToDefaultValue compares that name without regard to case.
                omsPropertiesDetailSummary.setScope(scope.name());
                omsPropertiesDetailSummary.setIsModifiable(rset.getBoolean("is_modifiable"));

            }
        }
        catch (Exception ex) {
            logger.severe("Error in setOmsPropertyDetailsFromPropName, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
        finally {
            JDBCUtil.close(conn, stmt, rset);
        }
    }

    /**
     * Validates paging, sets the cursor fields from sortBy, and fills the GETALL template. A null
     * limit defaults; a limit above RestfulUtil.getMaxNumRows gives LimitExceeded; a limit of 0 or
     * less gives InvalidParameter; a negative offset is reported as an invalid page token. Bind
     * values are appended in marker order: name filter values, cursor values when used, then
     * offset and limit + 1.
     */
    private static String buildCriteriaSql(OmsPropertyQueryCriteria criteria,
        List<Object> bindVars, boolean useOffset) throws ApiException {
        int limit = (criteria.getLimit() == null) ? RestfulUtil.DEFAULT_LIMIT_API : criteria.getLimit();
        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();

        int maxNumRows = RestfulUtil.getMaxNumRows();

        if (limit > maxNumRows) {
            throw new ApiException(LimitExceeded,
                RestfulUtil.getLocalized("LIMIT_EXCEEDED_ERROR", new Integer(maxNumRows)));
        }

        if (limit <= 0) {
            throw new ApiException(InvalidParameter,
                RestfulUtil.getLocalized("LIMIT_LESS_THAN_ZERO_ERROR", "limit"));
        }
        else if (offset < 0) {
            throw new ApiException(InvalidParameter,
                RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
        }

        // Strings are immutable, so each replaceFirst below returns a new copy and the template
        // constant stays intact.
        String sql = GET_OMSPROPERTIES_GETALL_SQL;

        // sortBy is parsed against allowedFields, with "name" and true also passed. The result is
        // stored on criteria because both ORDER BY and the page tokens read it back from there.
        List<CursorField> fields = RestfulUtil
            .extractCursorFields(criteria.getSortBy(), allowedFields, "name", true);

        criteria.setCursorField(fields);

        StringBuilder whereClause = new StringBuilder();
        String sep = "";

        // Exact names and name fragments are combined with OR. getClause appends the values it
        // needs to bindVars, so it must run before any later clause adds binds.
        String clause = RestfulUtil.getClause("property_name", criteria.getName(),
            criteria.getNameContains(), "OR", bindVars, false);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
            sep = " AND ";
        }

        // The cursor predicate is used only for cursor paging past the first page; with offset
        // paging the OFFSET bind positions the page instead.
        if (!useOffset && offset != 0) {
            clause = buildCursorClause(criteria, bindVars);

            if (!clause.isEmpty()) {
                whereClause.append(sep).append(clause);
                sep = " AND ";
            }
        }

        // sep becomes non-empty only after a clause was appended, so an empty filter leaves no
        // bare WHERE.
        if (!sep.isEmpty()) {
            sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
        }
        else {
            sql = sql.replaceFirst("WHERE_CLAUSE", "");
        }

        // ORDER BY follows the cursor fields, mapped to columns and reversed when invert is true.
        // Page order must match the order the cursor fields describe.
        sql = sql.replaceFirst(
            "ORDER_BY_CLAUSE",
            RestfulUtil.getOrderByClause(criteria.getCursorField(), criteria.getInvert(),
                fieldColumnMapping));

        // Offset paging is always used here. Worked example: limit 20, offset 40 appends 40 and
        // 21, skipping 40 rows and fetching one extra.
        sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);
        bindVars.add(new Integer(offset));
        bindVars.add(new Integer(limit + 1));

        return sql;
    }

    /**
     * Builds a keyset predicate that selects rows after the boundary row in sort order. For fields
     * f1..fn it emits (f1 > ?) OR (f1 = ? AND f2 > ?) and so on, using < when a field's ascending
     * flag equals invert. Worked example with name and plugin both ascending, invert false and
     * values x and p: ( ( property_name > ?) OR ( property_name = ? AND plugin_name > ?) ), with
     * binds x, x, p. A null boundary value drops the whole predicate.
     */
    private static String buildCursorClause(OmsPropertyQueryCriteria criteria, List<Object> bindVars)
        throws ApiException {
        if (LangUtil.isEmpty(criteria.getCursorField())) {
            return "";
        }

        boolean hasValue = true;
        StringBuilder clause = new StringBuilder();
        clause.append("(");
        String sep = "";

        List<CursorField> fields = criteria.getCursorField();

        for (int i = 0; i < fields.size(); i++) {
            clause.append(sep).append(" ( ");

            String sep2 = "";

            for (int j = 0; j < i; j++) {
                clause.append(sep2).append(
                    RestfulUtil.getColumnName(fields.get(j).getFilterName(), fieldColumnMapping));
                clause.append(" = ? ");
                bindVars.add(fields.get(j).getFilterValue());
                sep2 = " AND ";
            }

            clause.append(sep2).append(
                RestfulUtil.getColumnName(fields.get(i).getFilterName(), fieldColumnMapping));
            // Ascending without invert, or descending with invert, means the next rows sort after
            // the boundary, so > is used; otherwise <.
            clause.append(fields.get(i).isAscending() == criteria.getInvert() ? " < ?)" : " > ?)");

            if (null == fields.get(i).getFilterValue()) {
                hasValue = false;
                break;
            }

            bindVars.add(fields.get(i).getFilterValue());
            sep = " OR ";
        }

        clause.append(")");

        return hasValue ? clause.toString() : "";
    }

    /**
     * Encodes a token that continues from a boundary row. A copy of the criteria gets the invert
     * flag and cursor fields that carry the row's sort-key values, so the request's criteria is
     * not changed. An encoding failure is logged and reported as InternalServerError.
     */
    private static String getPageToken(OmsPropertyQueryCriteria criteria, boolean invert,
        OmsPropertySummary omsPropSummary) throws ApiException {
        OmsPropertyQueryCriteria crit = criteria.copy();
        crit.setInvert(invert);
        crit.setCursorField(buildCursorFields(crit, omsPropSummary));

        try {
            return OmsPropertyQueryCriteria.encodePage(crit);
        }
        catch (Exception ex) {
            logger.severe("Can not encode cursor criteria, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Encodes a token for the given offset, with cursor fields removed and negative offsets
     * clamped to 0. Worked example: offset 10 and limit 20 give -10, which becomes 0.
     */
    private static String getOffsetPageToken(OmsPropertyQueryCriteria criteria, int offset)
        throws ApiException {
        OmsPropertyQueryCriteria crit = criteria.copy();
        crit.setCursorField(null);
        crit.setOffset(offset < 0 ? 0 : offset);

        try {
            return OmsPropertyQueryCriteria.encodePage(crit);
        }
        catch (Exception ex) {
            logger.severe("Can not encode offset criteria, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Turns the sort fields into cursor fields holding the summary's values for those fields,
     * keeping each direction. restartRequired is stored as 1 or 0. Any other field name is
     * rejected as an invalid page token.
     */
    private static List<CursorField> buildCursorFields(OmsPropertyQueryCriteria criteria,
        OmsPropertySummary summary) throws ApiException {
        List<CursorField> fields = new ArrayList<CursorField>();

        for (CursorField field : criteria.getCursorField()) {
            switch (field.getFilterName()) {
                case "name":
                    fields.add(new CursorField("name", summary.getName(), field.isAscending()));
                break;
                case "restartRequired": {
                    fields.add(new CursorField("restartRequired", (summary.isIsRestartRequired() ? 1
                        : 0), field.isAscending()));
                }
                break;
                case "plugin":
                    fields.add(new CursorField("plugin", summary.getPluginName(), field.isAscending()));
                break;
                case "functionalCategory":
                    fields.add(new CursorField("functionalCategory", summary.getFunctionalCategory(),
                        field.isAscending()));
                break;
                default:
                    throw new ApiException(InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
            }
        }

        return fields;
    }

    /**
     * Validates paging like buildCriteriaSql and fills the ADVSEARCH template. Name matches,
     * functional categories, OMS names and plugins each become an OR group, and the groups are
     * joined with AND. Advanced filters form one more OR group, and unknown filter names are
     * ignored. Bind values follow marker order, with offset and limit + 1 last.
     */
    private static String buildCriteriaSearch(OmsPropertySearchQueryCriteria criteria,
        List<Object> bindVars, boolean useOffset) throws ApiException {
        int limit = (criteria.getLimit() == null) ? RestfulUtil.DEFAULT_LIMIT_API : criteria.getLimit();
        int offset = criteria.getOffset() == null ? 0 : criteria.getOffset();

        int maxNumRows = RestfulUtil.getMaxNumRows();

        if (limit > maxNumRows) {
            throw new ApiException(LimitExceeded,
                RestfulUtil.getLocalized("LIMIT_EXCEEDED_ERROR", new Integer(maxNumRows)));
        }

        if (limit <= 0) {
            throw new ApiException(InvalidParameter,
                RestfulUtil.getLocalized("LIMIT_LESS_THAN_ZERO_ERROR", "limit"));
        }
        else if (offset < 0) {
            throw new ApiException(InvalidParameter,
                RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
        }

        String sql = GET_OMSPROPERTIES_ADVSEARCH_SQL;

        List<CursorField> fields = RestfulUtil
            .extractCursorFields(criteria.getSortBy(), allowedFields, "name", true);

        criteria.setCursorField(fields);

        StringBuilder whereClause = new StringBuilder();
        String sep = "";
        boolean isModified7DaysAvailable = false;

        // Only the match list is passed, with true as the last argument, unlike the plain listing,
        // which passes both exact names and fragments with false.
        String clause = RestfulUtil.getClause("property_name", null,
            criteria.getomsPropertyNameMatches(), "OR", bindVars, true);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
            sep = " AND ";
        }

        clause = RestfulUtil.getClause("functional_category", criteria.getFunctionalCategories(),
            null, "OR", bindVars, false);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
            sep = " AND ";
        }

        // Filters on oms_name, a column of the search view, so a property can match through the
        // value of any one OMS.
        clause = RestfulUtil.getClause("oms_name", criteria.getOmsNames(), null, "OR", bindVars,
            false);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
            sep = " AND ";
        }

        clause = RestfulUtil.getClause("plugin_name", criteria.getPlugins(), null, "OR", bindVars,
            false);

        if (!clause.isEmpty()) {
            whereClause.append(sep).append(clause);
            sep = " AND ";
        }

        // Worked example: [NON_DEFAULT, X, MODIFIED_IN_LAST_7DAYS] yields ( NON_DEFAULT_SQL OR
        // MODIFIED_IN_LAST_7DAYS_SQL ). X adds nothing, and the OR separator appears only after
        // the first valid filter.
        if (criteria.getAdvanceSearch() != null && criteria.getAdvanceSearch().size() > 0) {
            StringBuilder advSearch = new StringBuilder();
            // The group starts with the outer separator so it joins earlier clauses with AND. When
            // no filter is valid the whole buffer, separator included, is discarded.
            advSearch.append(sep);
            advSearch.append(" (");

            int validFilter = 0;
            sep = "";

            for (String filter : criteria.getAdvanceSearch()) {
                if (AdvanceSearchConstant.NON_DEFAULT.name().equals(filter)) {
                    validFilter++;
                    advSearch.append(sep).append(NON_DEFAULT_SQL);
                }
                else if (AdvanceSearchConstant.NON_DEFAULT_OMS.name().equals(filter)) {
                    validFilter++;
                    advSearch.append(sep).append(NON_DEFAULT_OMS_SQL);
                }
                else if (AdvanceSearchConstant.MODIFIED_IN_LAST_7DAYS.name().equals(filter)) {
                    validFilter++;
                    advSearch.append(sep).append(MODIFIED_IN_LAST_7DAYS_SQL);
                    isModified7DaysAvailable = true;
                }

                // sep is reset on every pass, so an unknown first filter leaves it empty and the
                // next valid filter is not preceded by a stray OR.
                sep = (validFilter > 0) ? " OR " : "";
            }

            advSearch.append(" )");

            if (validFilter > 0) {
                whereClause.append(advSearch.toString());
            }

            // Set only when whereClause holds a condition, so an empty WHERE is never produced.
            sep = (whereClause.length() > 0) ? " AND " : "";
        }

        // The cursor predicate applies only to cursor paging past the first page; with offset
        // paging it is not built.
        if (!useOffset && offset != 0) {
            clause = buildCursorClauseForSearch(criteria, bindVars);

            if (!clause.isEmpty()) {
                whereClause.append(sep).append(clause);
                sep = " AND ";
            }
        }

        // The history join is added only when the 7-day filter was chosen, because that filter's
        // SQL refers to alias hist. Otherwise the placeholder is removed.
        if (isModified7DaysAvailable) {
            sql = sql
                .replaceFirst(
                    "MODIFIED_IN_LAST_7DAYS_CLAUSE",
                    " JOIN em_oms_property_hist hist ON hist.property_id = v.property_id ");
        }
        else {
            sql = sql.replaceFirst("MODIFIED_IN_LAST_7DAYS_CLAUSE", "");
        }

        if (!sep.isEmpty()) {
            sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
        }
        else {
            sql = sql.replaceFirst("WHERE_CLAUSE", "");
        }

        sql = sql.replaceFirst(
            "ORDER_BY_CLAUSE",
            RestfulUtil.getOrderByClause(criteria.getCursorField(), criteria.getInvert(),
                fieldColumnMapping));

        // Offset paging always applies here. Worked example: limit 25, offset 50 appends 50 and
        // 26.
        sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);
        bindVars.add(new Integer(offset));
        bindVars.add(new Integer(limit + 1));

        return sql;
    }

    /**
     * Keyset predicate for search criteria, built exactly like buildCursorClause: OR of
     * prefix-equal groups ending in < or > by direction and invert. It returns an empty string
     * when there are no fields or a boundary value is null.
     */
    private static String buildCursorClauseForSearch(OmsPropertySearchQueryCriteria criteria,
        List<Object> bindVars) throws ApiException {
        if (LangUtil.isEmpty(criteria.getCursorField())) {
            return "";
        }

        boolean hasValue = true;
        StringBuilder clause = new StringBuilder();
        clause.append("(");
        String sep = "";

        List<CursorField> fields = criteria.getCursorField();

        for (int i = 0; i < fields.size(); i++) {
            clause.append(sep).append(" ( ");

            String sep2 = "";

            for (int j = 0; j < i; j++) {
                clause.append(sep2).append(
                    RestfulUtil.getColumnName(fields.get(j).getFilterName(), fieldColumnMapping));
                clause.append(" = ? ");
                bindVars.add(fields.get(j).getFilterValue());
                sep2 = " AND ";
            }

            clause.append(sep2).append(
                RestfulUtil.getColumnName(fields.get(i).getFilterName(), fieldColumnMapping));
            clause.append(fields.get(i).isAscending() == criteria.getInvert() ? " < ?)" : " > ?)");

            if (null == fields.get(i).getFilterValue()) {
                hasValue = false;
                break;
            }

            bindVars.add(fields.get(i).getFilterValue());
            sep = " OR ";
        }

        clause.append(")");

        return hasValue ? clause.toString() : "";
    }

    /**
     * Copies the search criteria, sets invert, and sets cursor fields from the boundary row, then
     * encodes the copy. The caller's criteria is not changed, and encoding failures become
     * InternalServerError.
     */
    private static String getPageTokenForSearch(OmsPropertySearchQueryCriteria criteria,
        boolean invert, OmsPropertySummary omsPropSummary) throws ApiException {
        OmsPropertySearchQueryCriteria crit = criteria.copy();
        crit.setInvert(invert);
        crit.setCursorField(buildCursorFieldsForSearch(crit, omsPropSummary));

        try {
            return OmsPropertySearchQueryCriteria.encodePage(crit);
        }
        catch (Exception ex) {
            logger.severe("Can not encode cursor criteria, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Encodes a search token for the given offset with cursor fields removed. A negative offset is
     * clamped to 0, e.g. 0 - 25 becomes 0.
     */
    private static String getOffsetPageTokenForSearch(OmsPropertySearchQueryCriteria criteria,
        int offset) throws ApiException {
        OmsPropertySearchQueryCriteria crit = criteria.copy();
        crit.setCursorField(null);
        crit.setOffset(offset < 0 ? 0 : offset);

        try {
            return OmsPropertySearchQueryCriteria.encodePage(crit);
        }
        catch (Exception ex) {
            logger.severe("Can not encode offset criteria, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
    }

    /**
     * Reads each sort field's value from the summary for a search cursor token, storing
     * restartRequired as 1 or 0. An unknown field name is rejected as an invalid page token.
     */
    private static List<CursorField> buildCursorFieldsForSearch(
        OmsPropertySearchQueryCriteria criteria, OmsPropertySummary summary) throws ApiException {
        List<CursorField> fields = new ArrayList<CursorField>();

        for (CursorField field : criteria.getCursorField()) {
            switch (field.getFilterName()) {
                case "name":
                    fields.add(new CursorField("name", summary.getName(), field.isAscending()));
                break;
                case "restartRequired": {
                    fields.add(new CursorField("restartRequired", (summary.isIsRestartRequired() ? 1
                        : 0), field.isAscending()));
                }
                break;
                case "plugin":
                    fields.add(new CursorField("plugin", summary.getPluginName(), field.isAscending()));
                break;
                case "functionalCategory":
                    fields.add(new CursorField("functionalCategory", summary.getFunctionalCategory(),
                        field.isAscending()));
                break;
                default:
                    throw new ApiException(InvalidParameter,
                        RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
            }
        }

        return fields;
    }
    
    /**
     * Fills the fields shared by list and detail summaries from the current row. Display name,
     * functional category name and description, and description are each resolved through
     * RestfulUtil.getMessage from a resource bundle, a message id and the stored text. Scope
     * becomes its enum name, and self and history links are built from the controller path and the
     * id.
     */
    private void setBasicMetaDetails(ResultSet rset, OmsPropertySummary summary, String propId)
        throws SQLException, InvalidPropertyDefinitionException, ApiException {

        summary.setId(propId);
        summary.setName(rset.getString("property_name"));

        String resourceBundle = rset.getString("resource_bundle");
        String propDispName = rset.getString("property_display_name");
        String propDispNlsId = rset.getString("property_display_name_nlsid");

        // The display name and description use the property's resource_bundle, while the
        // functional category texts below use func_category_resource_bundle.
        String propStr = RestfulUtil.getMessage(resourceBundle, propDispNlsId, propDispName);
        summary.setDisplayName(propStr);

        summary.setDefaultValue(rset.getString("default_value"));
        summary.setIsModifiable(rset.getBoolean("is_modifiable"));
        summary.setIsRestartRequired(rset.getBoolean("require_restart"));

        String funcCategoryResBundle = rset.getString("func_category_resource_bundle");
        String funcCategory = rset.getString("functional_category");
        String funcCategoryNlsId = rset.getString("func_category_disp_name_nlsid");

        String funcCategoryStr = RestfulUtil.getMessage(funcCategoryResBundle, funcCategoryNlsId,
            funcCategory);

        summary.setFunctionalCategory(funcCategoryStr);

        String funcCategoryDesc = rset.getString("func_category_description");
        String funcCategoryDescNlsId = rset.getString("func_category_desc_nlsid");

        String funcCategoryDescStr = RestfulUtil.getMessage(funcCategoryResBundle,
            funcCategoryDescNlsId, funcCategoryDesc);

        summary.setFunctionalDesciption(funcCategoryDescStr);

        // getInt reads NULL as 0, so 0 is reported as no category id; a real id of 0 would also
        // come out as null.
        Integer funcCateId = rset.getInt("functional_category_id");
        funcCateId = (funcCateId == 0) ? null : funcCateId;

        summary.setFunctionalCategoryId(funcCateId);

        String description = rset.getString("description");
        String descNlsId = rset.getString("description_nlsid");

        String descStr = RestfulUtil.getMessage(resourceBundle, descNlsId, description);

        summary.setDescription(descStr);

        String pluginId = rset.getString("plugin_id");
        summary.setPluginId(pluginId);

        String pluginName = rset.getString("plugin_name"); // This will be 'EM Platform' if pluginname is null
        summary.setPluginName(pluginName);

        int scopeInt = rset.getInt("scope");
        ScopeType scope = ScopeType.getScopeType(scopeInt);
        summary.setScope(scope.name());

        // Setup self and history links
        Map<String, Link> links = new HashMap<String, Link>();
        // Link segments are joined with '/' as URL separators.
        String link = RestfulUtil.getUriBuilder().path(OmsPropertiesController.class).toString() + "/" + propId;
        // self is the controller path followed by the id; history adds a further /history segment.
        links.put("self", new Link(link));
        link = RestfulUtil.getUriBuilder().path(OmsPropertiesController.class).toString() + "/" + propId + "/history";
        links.put("history", new Link(link));
        
        summary.setLinks(links);
    }

    /**
     * Runs a listing query and groups its rows into summaries. The page query becomes the metaInfo
     * subquery, numbered with ROWNUM to keep its order, and is left-joined to stored values and to
     * the OMS host_url. Each property's rows fold into one summary with a slot per known OMS; the
     * global row sets the global value. Empty slots are then filled from the global value or the
     * default.
     */
    private List<OmsPropertySummary> getListMetaPrepare(List<Object> bindVars, String sql)
        throws ApiException {
        logger.fine("Inside getListMetaPrepare:  sql = " + sql);
        logger.fine("Inside getListMetaPrepare:  number of bindvars = " + bindVars.size());

        // Obtained before the try, and closed in finally together with the statement and result
        // set.
        Connection conn = RestfulUtil.getConnection();
        PreparedStatement stmt = null;
        ResultSet rset = null;

        // ROWNUM is taken after the inner ORDER BY and OFFSET/FETCH, so meta_rn records page
        // order. The outer ORDER BY keeps the joined rows in that order, grouped by property.
        String finalSql = new StringBuilder().append("WITH metaInfo AS ( SELECT ROWNUM meta_rn, q.* FROM ( ").append(sql)
            .append(" ) q ) SELECT ")
            .append(META_COLUMNS_ALIAS)
            .append(" from metaInfo m ")
            .append(" LEFT JOIN mgmt_oms_property val ON m.property_id = val.property_id ")
            .append("LEFT JOIN mgmt_oms_parameters param ON val.oms_id = param.value and name='OMS_ID' ")
            .append(" ORDER BY m.meta_rn ")
            .toString();

        try {
            stmt = conn.prepareStatement(finalSql);

            int i = 1;

            // Markers are numbered from 1 in list order; Strings go through setString and Integers
            // through setInt.
            for (Object bindVar : bindVars) {
                if (bindVar instanceof String) {
                    stmt.setString(i++, bindVar.toString());
                }
                else if (bindVar instanceof Integer) {
                    stmt.setInt(i++, (Integer) bindVar);
                }
            }

            rset = stmt.executeQuery();

            // A LinkedHashMap keeps each property in the position of its first row, which is the
            // requested sort order.
            Map<String, OmsPropertySummary> omsPropertiesModels = new LinkedHashMap<>();

            while (rset.next()) {
                String propId = rset.getString("property_id");

                // The first row of each property builds its summary and fresh value slots; later
                // rows only add values.
                if (null == omsPropertiesModels.get(propId)) {
                    OmsPropertySummary summary = new OmsPropertySummary();

                    List<OmsValueMeta> omsValueMetaList = createOmsValueMetaList();
                    summary.setValues(omsValueMetaList);
                    setBasicMetaDetails(rset, summary, propId);

                    omsPropertiesModels.put(propId, summary);
                }

                OmsPropertySummary existingPropSummary = omsPropertiesModels.get(propId);
                String propVal = rset.getString("property_value");

                // A property with no stored value has null joined columns, so oms_id reads as 0
                // and the value is null; no slot or global value is set.
                int omsId = rset.getInt("oms_id");

                if (ALL_OMS_ID == omsId) {
                    // The global value
                    existingPropSummary.setGlobalValue(propVal);
                    continue;
                }

                // Only non-empty values are placed. findByOmsId returns null for an OMS missing
                // from the cached list, and that value is dropped.
                if (!LangUtil.isEmpty(propVal)) {                       
                    OmsValueMeta valueObj = findByOmsId(existingPropSummary.getValues(), omsId);
                    
                    // No entry when the OMS is not in the known OMS list
                    if (valueObj != null) {
                        valueObj.setValue(propVal);
                    }
                }
            }

            List<OmsPropertySummary> omsPropertySummaryList = omsPropertiesModels.values().stream()
                .collect(Collectors.toList());

            // false leaves valueInEffect unset, since listings do not compute values in effect.
            for (OmsPropertySummary summary : omsPropertySummaryList) {
                populateMissingValues(summary.getValues(), summary.getDefaultValue(),
                    summary.getGlobalValue(), false);
            }

            return omsPropertySummaryList;
        }
        catch (Exception ex) {
            logger.severe("Error in getListMetaPrepare, " + ex.getMessage(), ex);
            throw new ApiException(InternalServerError,
                RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }
        finally {
            JDBCUtil.close(conn, stmt, rset);
        }
    }

    /**
     * Searches the cached OMS list for an exact, case-sensitive host_url match. The id stays 0
     * until a match is found, and 0 at the end is reported as InvalidParameter.
     */
    private int getOmsIdFromOmsName(String omsName) throws ApiException {
        int omsId = 0;

        for (int i = 0; i < m_omsInfoList.size(); i++) {
            MgmtServerInfo omsInfo = m_omsInfoList.get(i);

            if (omsInfo.getOmsName().equals(omsName)) {
                omsId = omsInfo.getOmsId();
                break;
            }
        }

        if (omsId == 0) {
            throw new ApiException(InvalidParameter,
                RestfulUtil.getLocalized("INVALID_OMSNAME_RESETDEFAULT", "omsName"));
        }

        return omsId;
    }
    
    /**
     * Linear search returning the first slot with this id, or null when the OMS has no slot;
     * callers then skip the value.
     */
    private OmsValueMeta findByOmsId(List<OmsValueMeta> valuesArr, int omsId) {
        return valuesArr.stream().filter(obj -> obj.getOmsId() == omsId).findFirst().orElse(null);
    }

    /**
     * Fills blank slots with the global value if it is non-empty, else the default, else an empty
     * string. With detailed set, a blank valueInEffect is then copied from the already filled
     * value. Worked example: global null, default "10" and a blank slot give value "10", and in
     * detail also valueInEffect "10".
     */
    private void populateMissingValues(List<OmsValueMeta> valuesArr, String defaultVal,
        String globalVal, boolean detailed) {
        String fillValue = "";

        if (!LangUtil.isEmpty(globalVal)) {
            fillValue = globalVal;
        }
        else if (!LangUtil.isEmpty(defaultVal)) {
            fillValue = defaultVal;
        }

        for (OmsValueMeta valueObj : valuesArr) {
            if (LangUtil.isEmpty(valueObj.getValue())) {
                valueObj.setValue(fillValue);
            }

            // Runs after the value fill, so an OMS with no history shows in effect the value it
            // would use.
            if (detailed && LangUtil.isEmpty(valueObj.getValueInEffect())) {
                valueObj.setValueInEffect(valueObj.getValue());
            }
        }
    }

    /**
     * Makes new slots, one per cached OMS with name and id and no value, so summaries never share
     * slot objects. It first ensures the OMS list is loaded.
     */
    private List<OmsValueMeta> createOmsValueMetaList() throws ApiException {
        setAndUpdateOmsInfoList();

        List<OmsValueMeta> valuesArr = new ArrayList<OmsValueMeta>();

        for (int i = 0; i < m_omsInfoList.size(); i++) {
            MgmtServerInfo omsInfo = m_omsInfoList.get(i);
            OmsValueMeta omsValueMeta = new OmsValueMeta();

            omsValueMeta.setOmsName(omsInfo.getOmsName());
            omsValueMeta.setOmsId(omsInfo.getOmsId());

            valuesArr.add(omsValueMeta);
        }

        return valuesArr;
    }
}
