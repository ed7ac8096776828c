/*
 * Backs a target search page: it parses a bookmarkable query string of underscore-prefixed
 * property criteria, calls database procedures and queries for the matching targets and
 * per-property value counts, and turns those rows into sorted facet, bucket and criterion models
 * for a view. initialize runs the whole pipeline in a fixed order, because each step reads fields
 * that earlier steps set. The calculate methods then build new query strings from the parsed
 * criteria for facet links, facet clears and name searches. Saved searches are stored as favorites
 * keyed by the query string's hash code, and lifecycle and site translations are cached per
 * instance.
 */
package oracle.sysman.core.uifwk.model.targetSearch.pagemodel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.uifwk.model.targetSearch.data.BucketData;
import oracle.sysman.core.uifwk.model.targetSearch.data.CriterionData;
import oracle.sysman.core.uifwk.model.targetSearch.data.FacetData;
import oracle.sysman.core.uifwk.model.targetSearch.data.UserPropertyData;
import oracle.sysman.core.uifwk.model.targetSearch.model.BucketModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.CriterionModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.FacetModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.StatusModel;
import oracle.sysman.core.uifwk.model.targetSearch.model.TargetSearchSessionCache;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAO;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**  This controller implements the Target Search - Home page.
 *  It makes all the data available to the view.
 */
public class TargetSearchHomeController
{
    /** Initialize the controller. */
    public void initialize(boolean executeSearch)
    {
        // Order matters. initCriteria fills the criteria and resets m_types. fetchUserProperties
        // must come before fetchData, because buildColumnArray appends one column per user
        // property. processTargets and processStatus read the target rows that fetchData produced.
        // fetchDataNLS uses the target type that processStatus stored. processFacets and
        // processCriteria translate names with the metadata that fetchDataNLS loaded, and
        // processCriteria also uses the types collected while the target rows were parsed.
        initCriteria();
        fetchUserProperties();
        fetchData(executeSearch);
        fetchUnpromotedData();
        processTargets();
        processStatus();
        fetchDataNLS();
        // Facets are built only when the search ran; otherwise fetchData leaves the raw facet data
        // unset and the facet model list is not rebuilt.
        if (executeSearch)
            processFacets();
        processCriteria();

        // Publishes the raw query string to the session cache instance after all the model fields
        // have been built.
        TargetSearchSessionCache.instance().setQueryString(getQueryString());

        // Runs last so the active favorite is matched against the same query string that
        // initCriteria parsed.
        initSavedSearches();
    }

    /**
     * Loads child-to-parent target type pairs into m_typeHierarchy. Each put overwrites, so
     * repeated calls refresh entries rather than duplicate them. Types without a parent are
     * excluded by the query, so a type absent from the map is a root. With no connection or on an
     * SQL failure, the map keeps whatever it held and the failure is only logged.
     */
    private void initTypeHierarchy()
    {
        Connection conn = getConnection();
        if (conn != null) {
            OracleCallableStatement stmt = null;
            ResultSet result = null;
            try {
                String query = "SELECT target_type , parent_target_type FROM mgmt_target_types WHERE parent_target_type IS NOT NULL";
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                stmt.execute();
                result = stmt.getResultSet();

                while (result.next()) {
                    m_typeHierarchy.put(result.getString(1), result.getString(2));
                }
            }
            catch (SQLException e) {
                m_log.fine("SQLException in Target Type hierarchy", e);
            }
            catch (Exception e) {
                m_log.fine("Unexpected Exception in Target Search: Target Type Hierarchy", e);
            }
            finally {
                JDBCUtil.close(stmt);
                JDBCUtil.close(result);
            }

        }
    }

    /** Retrieve facets and matching targets. */
    private void fetchData(boolean executeSearch)
    {
        // The row limit is read first because it is passed to the procedure as parameter 3. It
        // also presizes the target map and decides whether processStatus shows the maximum-rows
        // message.
        setMaxRowCount(SearchUtil.getMaxNumRows());
        
        Connection conn = getConnection();
        if (conn != null) {
            OracleCallableStatement stmt = null;
            ResultSet cursorFilteredTargets = null;
            ResultSet cursorFacets = null;
            ResultSet cursorFacetOrder = null;
            try {
                String query = FACET_TARGET_SEARCH_QUERY;
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                stmt.clearParameters();
                // Parameters 1 and 2 are Oracle collection values built from the fixed-plus-user
                // column list and from the parsed criteria. Parameters 4 to 6 return cursors for
                // the target rows, the facet counts and the facet order. Parameter 7 is 1 when
                // facets should be computed and 0 otherwise.
                stmt.setArray(1, buildColumnArray(conn));
                stmt.setArray(2, buildCriteriaArray(conn));
                stmt.setInt(3, getMaxRowCount());
                stmt.registerOutParameter(4, OracleTypes.CURSOR);
                stmt.registerOutParameter(5, OracleTypes.CURSOR);
                stmt.registerOutParameter(6, OracleTypes.CURSOR);
                if (executeSearch)
                    stmt.setInt(7, 1);
                else
                    stmt.setInt(7, 0);
                stmt.execute();

                cursorFilteredTargets = stmt.getCursor(4);
                cursorFacets = stmt.getCursor(5);
                cursorFacetOrder = stmt.getCursor(6);

                // The order cursor is read before the facet cursor because processFacetCursor
                // looks up each facet's order in the map that processFacetOrderCursor stores. When
                // executeSearch is false neither cursor is read, so m_facetData and
                // m_facetOrderLookup stay unset.
                if (executeSearch) {
                    processFacetOrderCursor(cursorFacetOrder);
                    JDBCUtil.close(cursorFacetOrder);
                    processFacetCursor(cursorFacets);
                    JDBCUtil.close(cursorFacets);
                }

                // Target rows are parsed even when facets are skipped, so the result list and the
                // set of target types found are still filled.
                processTargetCursor(cursorFilteredTargets);
                JDBCUtil.close(cursorFilteredTargets);
            }
            catch (SQLException e) {
                // Errors are logged at fine level and not rethrown, so initialize carries on with
                // whatever fields were set before the failure.
                m_log.fine("SQLException in Target Search", e);
            }
            catch (Exception e) {
                m_log.fine("Unexpected Exception in Target Search", e);
            }
            finally {
                JDBCUtil.close(stmt);
                JDBCUtil.close(cursorFilteredTargets);
                JDBCUtil.close(cursorFacets);
                JDBCUtil.close(cursorFacetOrder);
            }
        }
    }

    /** Retrieve the count of unpromoted targets. */
    private void fetchUnpromotedData()
    {
        
        Connection conn = getConnection();
        if (conn != null) {
            OracleCallableStatement stmt = null;
            ResultSet result = null;
            try {
                String query = UNPROMOTED_TARGET_COUNT_QUERY;
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                stmt.clearParameters();
                stmt.execute();
                result = stmt.getResultSet();

                // -1 means no count. It stays when the query returns no row, and with several rows
                // the last one wins. On a failure the setter is never reached, so the field keeps
                // its earlier value.
                int count = -1;
                while (result.next()) {
                    count = result.getInt(1);
                }

                setUnpromotedCount(count);
            }
            catch (SQLException e) {
                m_log.fine("SQLException in Target Search (unpromoted)", e);
            }
            catch (Exception e) {
                m_log.fine("Unexpected Exception in Target Search (unpromoted)", e);
            }
            finally {
                JDBCUtil.close(stmt, result);
            }
        }
    }

    /** Retrieve the user defined target properties. */
    private void fetchUserProperties()
    {
        Connection conn = getConnection();
        if (conn != null) {
            OracleCallableStatement stmt = null;
            ResultSet result = null;
            try {
                String query = USER_PROPERTIES_QUERY;
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                stmt.clearParameters();
                stmt.execute();
                result = stmt.getResultSet();

                // Cleared first so a repeated fetch replaces the list instead of appending to it.
                // The query returns only properties whose name starts with udtp_, and each one
                // becomes an extra tp column in buildColumnArray.
                m_udtp.clear();
                while (result.next()) {
                    m_udtp.add(new UserPropertyData(result.getString("pn"), result.getString("pv")));
                }
            }
            catch (SQLException e) {
                m_log.fine("SQLException in Target Search (User Defined Properties)", e);
            }
            catch (Exception e) {
                m_log.fine("Unexpected Exception in Target Search (User Defined Properties)", e);
            }
            finally {
                JDBCUtil.close(stmt, result);
            }
        }
    }

    /** Collect and parse the criteria used to constrain the search. */
    private void initCriteria()
    {
        Collection<CriterionData> criteriaData = new ArrayList<CriterionData>();

        String queryString = getQueryString();
        // m_types is reset to null and becomes a set only when a target_type criterion is present.
        // processTargetCursor fills it, and processCriteria depends on it being non-null for that
        // criterion.
        m_types = null;
        String queryParams[];
        // A null or blank query gives an empty criteria collection, not one empty entry, so
        // buildCriteriaArray then sends an empty array.
        if ((queryString == null) || queryString.trim().equals(""))
            queryParams = new String[0];
        else
            queryParams = queryString.split(MAP_DELIM);

        // Worked example: 't_target_type=host&gp_site=A%20B' splits on '&' into two entries. The
        // first gives type 't', name 'target_type' and value 'host'. The second gives type 'gp',
        // name 'site' and value 'A B' after URL decoding. Only the first underscore separates type
        // from name, so 'gp_line_of_business' yields the name 'line_of_business'.
        for (String queryParam : queryParams) {
            int delimIndex;
            String propertyName, propertyValue;
            delimIndex = queryParam.indexOf(ENTRY_DELIM);
            // An entry without '=' is a criterion with no value. updateQueryString writes this
            // form for a facet link whose bucket is null.
            if (delimIndex < 0) {
                propertyName = queryParam;
                propertyValue = null;
            }
            else {
                propertyName = queryParam.substring(0, delimIndex);
                propertyValue = decode(queryParam.substring(delimIndex + ENTRY_DELIM.length()));
                // The literal text 'null', in any case, is read back as a null value.
                // clearFromQueryString writes 'null' for a valueless criterion, because encode
                // returns null and string concatenation prints it.
                if (NULL_STRING.equalsIgnoreCase(propertyValue))
                    propertyValue = null;
            }
            delimIndex = propertyName.indexOf(PROPERTY_DELIM);
            // An entry whose name has no underscore has no type prefix and is dropped without
            // notice.
            if (delimIndex < 0)
                continue;
            String propertyType = propertyName.substring(0, delimIndex);
            propertyName = propertyName.substring(delimIndex + PROPERTY_DELIM.length());

            CriterionData c = new CriterionData();
            c.setPropertyType(propertyType);
            c.setPropertyName(propertyName);
            c.setPropertyValue(propertyValue);

            // Only the name is checked, so a target_type criterion under any prefix turns on type
            // collection.
            if (propertyName.equals(TARGET_TYPE_PROPERTY)) {
                m_types = new HashSet<String>();
            }
            criteriaData.add(c);
        }
        setCriteriaData(criteriaData);
    }

    /** Build a table of columns to be passed to the facet target search procedure. */
    private Array buildColumnArray(Connection conn) throws SQLException
    {
        // Slots 0 to 19 hold the fixed columns, assigned out of index order, and user property i
        // goes into slot 20 + i. With 3 user properties the array has 23 rows of (type prefix,
        // property name). column_size must equal the number of fixed slots filled above, or the
        // user rows would overlap them or leave gaps.
        int column_size = 20;
        int user_columns = m_udtp.size();
        Object[][] columns = new Object[column_size + user_columns][2];
        columns[0][0] = TARGET_INTRINSIC_TYPE;
        columns[0][1] = TARGET_NAME_PROPERTY;
        columns[1][0] = TARGET_INTRINSIC_TYPE;
        columns[1][1] = TARGET_TYPE_PROPERTY;
        // availability columns: current status and sub status
        columns[2][0] = TARGET_AVAILABILITY_TYPE;
        columns[2][1] = TARGET_STATUS_PROPERTY;
        columns[6][0] = TARGET_AVAILABILITY_TYPE;
        columns[6][1] = TARGET_SUB_STATUS_PROPERTY;
        // global target property columns
        columns[3][0] = TARGET_GLOBAL_TYPE;
        columns[3][1] = "user_comment";
        columns[4][0] = TARGET_GLOBAL_TYPE;
        columns[4][1] = "contact";
        columns[5][0] = TARGET_GLOBAL_TYPE;
        columns[5][1] = "department";
        columns[7][0] = TARGET_GLOBAL_TYPE;
        columns[7][1] = "lifecycle_status";
        columns[8][0] = TARGET_GLOBAL_TYPE;
        columns[8][1] = "line_of_business";
        columns[9][0] = TARGET_GLOBAL_TYPE;
        columns[9][1] = "location";
        columns[10][0] = TARGET_GLOBAL_TYPE;
        columns[10][1] = "target_version";
        columns[11][0] = TARGET_GLOBAL_TYPE;
        columns[11][1] = "operating_system";
        columns[12][0] = TARGET_GLOBAL_TYPE;
        columns[12][1] = "platform";
        columns[13][0] = TARGET_GLOBAL_TYPE;
        columns[13][1] = "cost_center";
        columns[14][0] = TARGET_GLOBAL_TYPE;
        columns[14][1] = "csi";
        columns[15][0] = TARGET_INTRINSIC_TYPE;
        columns[15][1] = TARGET_OWNER_PROPERTY;
        columns[16][0] = TARGET_INTRINSIC_TYPE;
        columns[16][1] = "display_name";
        columns[17][0] = TARGET_AVAILABILITY_TYPE;
        columns[17][1] = TARGET_BROWNOUT_STATUS;
        columns[18][0] = TARGET_GLOBAL_TYPE;
        columns[18][1] = "site";
        columns[19][0] = TARGET_INTRINSIC_TYPE;
        columns[19][1] = "on_remote_host";
        // PUT ALL USER PROPERTIES
        for (int i = 0; i < user_columns; i++) {
            columns[column_size + i][0] = TARGET_PROPERTY_TYPE;
            columns[column_size + i][1] = m_udtp.get(i).getPropertyId();
        }
        // Each two-element row becomes one element of the database collection type
        // EM_TARGET_SEARCH_COL_LIST. fetchDataNLS reuses the same type for its (tp, name) rows.
        return ((OracleConnection) conn).createOracleArray("EM_TARGET_SEARCH_COL_LIST", columns);
    }

    /** Build a table of search criteria to be passed to the facet target search procedure. */
    private Array buildCriteriaArray(Connection conn) throws SQLException
    {
        Collection<CriterionData> criteriaData = getCriteriaData();
        // One (type, name, value) row per criterion, in the collection's iteration order. A null
        // value is passed as is, and an empty criteria collection gives an empty array.
        Object[][] criteria = new Object[criteriaData.size()][3];
        int i = 0;
        for (CriterionData criterionData : criteriaData) {
            criteria[i][0] = criterionData.getPropertyType();
            criteria[i][1] = criterionData.getPropertyName();
            criteria[i][2] = criterionData.getPropertyValue();
            i++;
        }
        return ((OracleConnection) conn).createOracleArray("EM_TARGET_SEARCH_CRIT_LIST", criteria);
    }

    /** Parse the target cursor to get the basic target properties. */
    private void processTargetCursor(ResultSet cursorFilteredTargets) throws SQLException
    {
        // Rows arrive one per target property as (iid, pn, pv) and are pivoted into one map per
        // target, keyed by the prefixed property name such as t_target_type. The outer map is
        // presized to the row limit with load factor 1.0, so it need not resize for up to that
        // many targets.
        int approxNumTargets = getMaxRowCount();
        int approxNumColumns = 32;

        // Fetching 100 rows per round trip; a target with many properties spans several rows.
        cursorFilteredTargets.setFetchSize(100);
        Map<String, Map<String, String>> itemMap = new HashMap<String, Map<String, String>>(approxNumTargets,
                                                                                            (float) 1.0);
        while (cursorFilteredTargets.next()) {
            String itemId = cursorFilteredTargets.getString(TARGET_ID_COLUMN);
            Map<String, String> item = itemMap.get(itemId);
            if (item == null) {
                item = new HashMap<String, String>(approxNumColumns);
                itemMap.put(itemId, item);
            }

            /* the format of propertyName is "{type prefix}_{property name}" */
            String propertyName = cursorFilteredTargets.getString(PROPERTY_NAME_COLUMN);
            String propertyValue = cursorFilteredTargets.getString(PROPERTY_VALUE_COLUMN);

            // translate lifecycle status and site values
            if ("gp_lifecycle_status".equals(propertyName)) {
                // Lifecycle and site values are swapped for their translations here, so the view
                // gets display text for those two columns. Each distinct value is looked up once
                // and then served from the per-instance cache.
                propertyValue = getNlsLifeCycleStatus(propertyValue);
            }
            if ("gp_site".equals(propertyName)) {
                propertyValue = getNlsSite(propertyValue);
            }

            // collect the target types found when a target type criterion is active
            if (m_types != null && propertyName.equals("t_target_type")) {
                // processCriteria later removes the selected type from this set and lists the
                // remaining types as an extra criterion.
                m_types.add(propertyValue);
            }
            item.put(propertyName, propertyValue);
        }

        // The target maps are copied in hash order, so the result list has no defined sort order.
        Collection<Map<String, String>> targetList = new ArrayList<Map<String, String>>(approxNumTargets);
        for (Map<String, String> target : itemMap.values()) {
            targetList.add(target);
        }

        setTargetData(targetList);
    }

    /** Parse the facet order cursor. */
    private void processFacetOrderCursor(ResultSet cursor) throws SQLException
    {
        // Maps each prefixed facet name, such as gp_site, to the integer order from the cursor; a
        // repeated name keeps its last order. Each name must contain an underscore. Without one,
        // substring(0, -1) throws, and fetchData logs the failure and skips the rest of its
        // processing.
        Map<String, Integer> orderMap = new HashMap<String, Integer>(40);
        cursor.setFetchSize(FACET_ORDER_FETCH_SIZE);
        while (cursor.next()) {
            String facetName = cursor.getString(1);
            int facetOrder = cursor.getInt(2);

            /* the format of propertyName is "{type prefix}_{property name}" */
            int delimIndex = facetName.indexOf(PROPERTY_DELIM);
            String propertyType = facetName.substring(0, delimIndex);
            String propertyName = facetName.substring(delimIndex + PROPERTY_DELIM.length());
            orderMap.put(facetName, facetOrder);
        }
        setFacetOrderLookup(orderMap);
    }

    /** Parse the facet cursor to get the facets. */
    private void processFacetCursor(ResultSet cursorFacets) throws SQLException

    {
        // Rows are (pn, pv, vc): one bucket per distinct value with its count, grouped under the
        // prefixed facet name. The rebuilt facetName equals the cursor value, because the split is
        // at the first underscore, so it matches the keys in the order map.
        Map<String, FacetData> facets = new HashMap<String, FacetData>(50);
        FacetData facet;

        cursorFacets.setFetchSize(100);
        while (cursorFacets.next()) {
            String facetName = cursorFacets.getString(PROPERTY_NAME_COLUMN);

            /* the format of propertyName is "{type prefix}_{property name}" */
            int delimIndex = facetName.indexOf(PROPERTY_DELIM);
            String propertyType = facetName.substring(0, delimIndex);
            String propertyName = facetName.substring(delimIndex + PROPERTY_DELIM.length());
            facetName = propertyType + PROPERTY_DELIM + propertyName;

            // The first row for a facet creates it with tier 0 and with its order from the order
            // map. A facet missing from that map keeps FacetData's default order.
            facet = facets.get(facetName);
            if (facet == null) {
                facet = new FacetData();
                facet.setPropertyType(propertyType);
                facet.setPropertyName(propertyName);
                facet.setBuckets(new ArrayList<BucketData>(50));
                facet.setFacetTier(0);
                //Apply the provided order, if any
                Integer facetOrder = getFacetOrderLookup().get(facetName);
                if (facetOrder != null) {
                    facet.setFacetOrder(facetOrder);
                }
                facets.put(facetName, facet);
            }
            String propertyValue = cursorFacets.getString(PROPERTY_VALUE_COLUMN);
            int count = cursorFacets.getInt(PROPERTY_COUNT_COLUMN);

            BucketData bucket = new BucketData();
            bucket.setPropertyValue(propertyValue);
            bucket.setCount(count);
            facet.getBuckets().add(bucket);
        }

        // Facets that the order cursor names but that have no value rows are still created, with
        // an empty bucket list, so they appear in the view even when the results have no values
        // for them.
        for (String k : getFacetOrderLookup().keySet()) {
            if (!facets.containsKey(k)) {
                int delimIndex = k.indexOf(PROPERTY_DELIM);
                String propertyType = k.substring(0, delimIndex);
                String propertyName = k.substring(delimIndex + PROPERTY_DELIM.length());

                facet = new FacetData();
                facet.setPropertyType(propertyType);
                facet.setPropertyName(propertyName);
                facet.setBuckets(new ArrayList<BucketData>(50));
                facet.setFacetTier(0);
                //Apply the provided order, if any
                Integer facetOrder = getFacetOrderLookup().get(k);
                if (facetOrder != null) {
                    facet.setFacetOrder(facetOrder);
                }
                facets.put(k, facet);
            }
        }

        // The map's values carry no order; processFacets sorts the models it builds from them.
        setFacetData(facets.values());
    }

    /** Generate summary status values to be used by the view. */
    private void processStatus()
    {
        String targetName = null;
        String targetType = null;

        /* the criteria are based on the query string */
        Collection<CriterionData> criteria = getCriteriaData();
        if ((criteria != null) && !criteria.isEmpty()) {
            // Only the t_target_name and t_target_type criteria are used here. If either appears
            // more than once, the last one wins.
            for (CriterionData criterion : criteria) {
                if (TARGET_INTRINSIC_TYPE.equalsIgnoreCase(criterion.getPropertyType())) {
                    if (TARGET_NAME_PROPERTY.equalsIgnoreCase(criterion.getPropertyName())) {
                        targetName = criterion.getPropertyValue();
                    }
                    else if (TARGET_TYPE_PROPERTY.equalsIgnoreCase(criterion.getPropertyName())) {
                        targetType = criterion.getPropertyValue();
                    }
                }
            }
        }

        // The raw type, possibly null, is stored before localisation because fetchDataNLS and
        // translatePropertyName use it to choose the property metadata and the per-type resource
        // bundle.
        setTargetTypeEntry(targetType);

        if (targetName == null || targetName.trim().equals("")) {
            targetName = "";
        }
        if (targetType == null || targetType.trim().equals("")) {
            targetType = "";
        }
        else {
            targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        }

        setTargetNameEntry(targetName);
        setResultsType(targetType);
        // getFilteredTargets is non-null here because processTargets always sets a list, even when
        // fetchData failed.
        setResultsCount(getFilteredTargets().size()); // returned results

        String message = null;
        // A full page is taken to mean the limit was reached. With a limit of 2000 and 2000
        // results, the message shows '2000'. A limit of zero or less never produces a message.
        if ((getMaxRowCount() <= getResultsCount()) && getMaxRowCount() > 0) {
            ResourceBundle bundle = TargetSearchSessionCache.instance().getSearchBundle();
            String count = Integer.toString(getMaxRowCount());
            message = MessageFormat.format(bundle.getString("MAXIMUM_ROWS_DETAIL"), count);
        }
        setMaxRowMessage(message);

    }

    /** Retrieve the property metadata needed for NLS. */
    private void fetchDataNLS()
    {
        // Collects distinct tp property names from the facets and the criteria. Other prefixes
        // have fixed translations in translatePropertyName and need no metadata.
        Set<String> propNames = new HashSet<String>();

        Collection<FacetData> dataFacets = getFacetData();
        // getFacetData is null when facets were not fetched. The loop then throws
        // NullPointerException, which is caught here, and only the criteria names are sent.
        try {
            for (FacetData dataFacet : dataFacets) {
                String propertyType = dataFacet.getPropertyType();
                if (TARGET_PROPERTY_TYPE.equals(propertyType)) {
                    String propertyName = dataFacet.getPropertyName();
                    propNames.add(propertyName);
                }
            }
        }
        catch (NullPointerException e) {
            m_log.fine("All Targets - No Facet Data Found");
        }

        Collection<CriterionData> dataCriteria = getCriteriaData();
        for (CriterionData dataCriterion : dataCriteria) {
            String propertyType = dataCriterion.getPropertyType();
            if (TARGET_PROPERTY_TYPE.equals(propertyType)) {
                String propertyName = dataCriterion.getPropertyName();
                propNames.add(propertyName);
            }
        }

        OracleConnection conn = (OracleConnection) getConnection();
        if (conn != null) {
            OracleCallableStatement stmt = null;
            ResultSet cursorPropertyNLS = null;
            try {
                // Each name becomes a (tp, name) row. An empty set still sends an empty
                // collection, so the procedure is always called when a connection exists.
                Object[][] columns = new Object[propNames.size()][2];
                int index = 0;
                for (String propName : propNames) {
                    columns[index][0] = TARGET_PROPERTY_TYPE;
                    columns[index][1] = propName;
                    index++;
                }

                String query = TARGET_PROPERTY_NLS_QUERY;
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                stmt.clearParameters();
                // Parameter 1 is the target type from the criteria, possibly null. processStatus
                // sets it, so processStatus has to run before this method.
                stmt.setString(1, getTargetTypeEntry());
                stmt.setArray(2, conn.createOracleArray("EM_TARGET_SEARCH_COL_LIST", columns));
                stmt.registerOutParameter(3, OracleTypes.CURSOR);
                stmt.execute();
                cursorPropertyNLS = stmt.getCursor(3);

                // Keyed by property name only, so the type column is ignored and a repeated name
                // keeps its last row. Each inner map holds the display name and the NLS id under
                // DISPLAY_NAME_KEY and DISPLAY_NLSID_KEY.
                Map<String, Map<String, String>> propMap = new HashMap<String, Map<String, String>>();
                while (cursorPropertyNLS.next()) {
                    String propertyType = cursorPropertyNLS.getString(1);
                    String propertyName = cursorPropertyNLS.getString(2);
                    String propertyDisplayName = cursorPropertyNLS.getString(3);
                    String propertyDisplayNlsid = cursorPropertyNLS.getString(4);
                    Map<String, String> innerMap = new HashMap<String, String>();
                    innerMap.put(DISPLAY_NLSID_KEY, propertyDisplayNlsid);
                    innerMap.put(DISPLAY_NAME_KEY, propertyDisplayName);
                    propMap.put(propertyName,innerMap);
                }
                // Set only on success. Otherwise m_propertyMetadata keeps its earlier value, which
                // is null on a first run.
                setPropertyMetadata(propMap);
            }
            catch (SQLException e) {
                m_log.fine("SQLException in Target Search", e);
            }
            catch (Exception e) {
                m_log.fine("Unexpected Exception in Target Search", e);
            }
            finally {
                JDBCUtil.close(stmt);
                JDBCUtil.close(cursorPropertyNLS);
            }
        }
    }

    /** Generate facet values to be used by the view. */
    private void processFacets()
    {
        FacetModel facet;
        BucketModel bucket;

        // Turns each raw facet into a FacetModel with translated names and one bucket per shown
        // value, then sorts the facets by order and display name.
        Collection<FacetData> dataFacets = getFacetData();
        List<FacetModel> facets = new ArrayList<FacetModel>();

        String propertyType;
        String propertyName;
        String propertyValue;

        for (FacetData dataFacet : dataFacets) {
            facet = new FacetModel();
            propertyType = dataFacet.getPropertyType();
            propertyName = dataFacet.getPropertyName();
            facet.setProperty(propertyName);
            facet.setDisplayName(translatePropertyName(propertyType, propertyName));
            facet.setDataFacetOrder(dataFacet.getFacetOrder());

            List<BucketModel> buckets = new ArrayList<BucketModel>();
            Collection<BucketData> dataBuckets = dataFacet.getBuckets();
            // The current_status facet gets its buckets from StatusModel.groupStates. It skips
            // value translation, bucket sorting and customizeFacet.
            if (dataFacet.getPropertyName().equals(TARGET_STATUS_PROPERTY)) {
                buckets = StatusModel.groupStates(dataFacet.getBuckets(), true);
                facet.setBuckets(buckets);
                facets.add(facet);
                continue;
            }
            // Target type buckets are first merged so that each parent type's count includes its
            // descendants. For example, a parent with 2 targets and a child with 3 shows 5.
            if (dataFacet.getPropertyName().equals(TARGET_TYPE_PROPERTY)) {
                dataBuckets = targetTypeHierarchy(dataFacet.getBuckets());          
            }
            for (BucketData dataBucket : dataBuckets) {
                propertyValue = dataBucket.getPropertyValue();
                String displayName = translatePropertyValue(propertyType, propertyName, propertyValue);
                // A value whose translation is null or blank gets no bucket and so does not appear
                // in the facet.
                if (displayName != null && !"".equals(displayName.trim())) {
                    bucket = new BucketModel();
                    bucket.setDisplayName(displayName);
                    bucket.setCount(Integer.toString(dataBucket.getCount()));
                    bucket.setDataCount(dataBucket.getCount());
                    // The bookmark param is 'type_name=value' with the raw value, or just
                    // 'type_name' when the value is null. calculateFacetLinkQuery splits it at the
                    // first '=' and encodes the value.
                    if (propertyValue != null) {
                        bucket.setBookmarkParam(propertyType + PROPERTY_DELIM + propertyName + ENTRY_DELIM + propertyValue);
                    }
                    else {
                        bucket.setBookmarkParam(propertyType + PROPERTY_DELIM + propertyName);
                    }
                    buckets.add(bucket);
                }
            }
            // Buckets are sorted by display name with String.compareTo, which is case-sensitive; a
            // null name sorts as empty.
            Collections.sort(buckets, DEFAULT_BUCKET_COMPARATOR);
            facet.setBuckets(buckets);
            facets.add(facet);

            // Called after the facet is added to the list because customizeFacet edits it in
            // place. If it throws before its last step, the facet keeps its plain buckets.
            try {
                customizeFacet(facet);
            }
            catch (Exception e) {
                m_log.fine("Problem customizing target search facet.  Continuing...");
            }
        }
        
        // Facets sort by ascending data facet order, then by display name.
        Collections.sort(facets, DEFAULT_FACET_COMPARATOR);

        setNewFacets(facets);
    }

    /**
     * Customize the Target Type facet by introducing Target Categories.
     */
    private void customizeFacet(FacetModel facet)
    {
        // The target type facet is recognised by its display name matching the SDK bundle's
        // TARGET_TYPE string, which is what translatePropertyName returns for t_target_type.
        if ((facet != null) && TargetSearchSessionCache.instance().getSdkBundle().getString("TARGET_TYPE").equals(facet.getDisplayName())) {
            // Maps each target type to its category. A type listed twice keeps its last category,
            // and the map stays empty if the query fails.
            Map<String, String> categoryMap = new HashMap<String, String>();

            Connection conn = getConnection();
            if (conn != null) {
                OracleCallableStatement stmt = null;
                ResultSet result = null;
                try {
                    String query = TARGET_TYPE_CATEGORY_QUERY;
                    stmt = (OracleCallableStatement) conn.prepareCall(query);
                    stmt.clearParameters();
                    stmt.execute();
                    result = stmt.getResultSet();
                    result.setFetchSize(100);

                    while (result.next()) {
                        String targetType = result.getString(1);
                        String category = result.getString(2);

                        categoryMap.put(targetType, category);
                    }
                }
                catch (SQLException e) {
                    m_log.fine("SQLException in Target Search (category)", e);
                }
                catch (Exception e) {
                    m_log.fine("Unexpected Exception in Target Search (category)", e);
                }
                finally {
                    JDBCUtil.close(stmt, result);
                }
            }

            Map<String, List<BucketModel>> subFacets = new HashMap<String, List<BucketModel>>();

            for (BucketModel bucket : facet.getBuckets()) {
                String param = bucket.getBookmarkParam();
                // A target type bucket's bookmark param is 't_target_type=<type>', so element 1 of
                // the split on '=' is the type. For example, 't_target_type=host' gives 'host'.
                String type = param.split(ENTRY_DELIM)[1];

                String cat = categoryMap.get(type);
                // Types with no category row go under Others; if the category query failed, every
                // type does.
                if (cat == null) {
                    cat = TARGET_TYPE_CATEGORY_OTHERS; // for types that don't have a category
                }

                List<BucketModel> subBuckets = subFacets.get(cat);
                if (subBuckets == null) {
                    subBuckets = new ArrayList<BucketModel>();
                    subFacets.put(cat, subBuckets);
                }
                subBuckets.add(bucket);
            }

            Map<String, String> categoryNLSMap = new HashMap<String, String>();

            conn = getConnection();
            if (conn != null) {
                OracleCallableStatement stmt = null;
                ResultSet result = null;
                try {
                    String query = TARGET_TYPE_CATEGORY_NLS_QUERY;
                    stmt = (OracleCallableStatement) conn.prepareCall(query);
                    stmt.clearParameters();
                    stmt.execute();
                    result = stmt.getResultSet();

                    // catTrans is declared outside the loop and reset for each row, so a row without
                    // bundle or NLS id falls back to its own display name.
                    String catTrans = null;
                    while (result.next()) {
                        catTrans = null;
                        String category = result.getString(1);
                        String categoryDisplayName = result.getString(2);

                        String categoryDisplayBundle = result.getString(3);
                        String categoryDisplayNLSID = result.getString(4);

                        // The bundle is read only when both the bundle name and the NLS id are
                        // present. A missing bundle or key is caught and treated as no
                        // translation.
                        if (categoryDisplayBundle != null && categoryDisplayNLSID != null) {
                            try {
                                ResourceBundle bundle = ResourceBundle.getBundle(categoryDisplayBundle, 
                                                                                 TargetSearchSessionCache.instance().getLocale());
                                catTrans = bundle.getString(categoryDisplayNLSID);
                            }
                            catch (Exception e) {
                                catTrans = null;
                            }
                        }

                        // Fallback order: bundle text first, then the display name column, then
                        // the raw category key.
                        if (catTrans == null || "".equals(catTrans.trim())) {
                            catTrans = categoryDisplayName;
                        }
                        if (catTrans == null || "".equals(catTrans.trim())) {
                            catTrans = category;
                        }

                        categoryNLSMap.put(category, catTrans);
                    }
                }
                catch (SQLException e) {
                    m_log.fine("SQLException in Target Search (category NLS)", e);
                }
                catch (Exception e) {
                    m_log.fine("Unexpected Exception in Target Search (category NLS)", e);
                }
                finally {
                    JDBCUtil.close(stmt, result);
                }
            }

            List<FacetModel> subFacetModels = new ArrayList<FacetModel>();
            // One sub-facet per category that actually has buckets; categories with no buckets are
            // skipped.
            for (String category : subFacets.keySet()) {
                String catTrans = categoryNLSMap.get(category);

                if (catTrans == null || "".equals(catTrans.trim())) {
                    catTrans = category;
                }


                FacetModel subFacet = new FacetModel();
                subFacet.setDisplayName(catTrans);
                subFacet.setBuckets(subFacets.get(category));
                // Real categories get order 1, Others 98 and Internal 99, so after sorting
                // Internal comes last and Others just before it. Sub-facets with order 1 sort
                // among themselves by translated name.
                if (TARGET_TYPE_CATEGORY_INTERNAL.equals(category)) {
                    subFacet.setDataFacetOrder(99);
                }
                else if (TARGET_TYPE_CATEGORY_OTHERS.equals(category)) {
                    subFacet.setDataFacetOrder(98);
                }
                else {
                    subFacet.setDataFacetOrder(1);
                }

                subFacetModels.add(subFacet);
            }

            Collections.sort(subFacetModels, DEFAULT_FACET_COMPARATOR);

            // The buckets now live only in the sub-facets, and this facet's own bucket list is set
            // to null.
            facet.setBuckets(null);
            facet.setSubFacets(subFacetModels);
        }
    }

    /** Generate criteria values to be used by the view. */
    private void processCriteria()
    {
        String propertyType;
        String propertyName;
        String propertyValue;
        // Builds display criteria from the parsed criteria, in their query-string order.
        List<CriterionModel> activeCriteria = new ArrayList<CriterionModel>();
        Collection<CriterionData> criteriaData = getCriteriaData();
        for (CriterionData e : criteriaData) {
            propertyType = e.getPropertyType();
            propertyName = e.getPropertyName();

            // handle target_type property specially:
            //		the other target types found are listed as an additional criterion
            if (TARGET_TYPE_PROPERTY.equals(propertyName)) {
                CriterionModel criterion = new CriterionModel();
                criterion.setName(propertyType + PROPERTY_DELIM + propertyName);
                criterion.setActiveDisplayName(translatePropertyName(propertyType, propertyName));
                criterion.setActiveDisplayValue(translatePropertyValue(propertyType, propertyName,
                                                                       e.getPropertyValue()));
                activeCriteria.add(criterion);

                // m_types holds the types found in the results. Removing the selected value leaves
                // only the other types, and if none remain no extra criterion is added. This
                // changes m_types itself.
                m_types.remove(e.getPropertyValue());
                if (m_types.isEmpty()) {
                    continue;
                }

                // Example: with other types a and b found, the value becomes '(A, B)' using their
                // translated labels, in set iteration order. The trailing ', ' is cut before ')'
                // is added. This extra criterion has a display value but no name.
                String displayValue = "(";
                for (String s : m_types) {
                    displayValue += translatePropertyValue(propertyType, propertyName, s) + ", ";
                }
                displayValue = displayValue.substring(0, displayValue.length() - 2) + ")";
                criterion = new CriterionModel();
                criterion.setActiveDisplayValue(displayValue);
                activeCriteria.add(criterion);
            }
            else if (!TARGET_INTRINSIC_TYPE.equals(propertyType) || !TARGET_NAME_PROPERTY.equals(propertyName)) {
                // the target name criterion is not shown
                propertyValue = e.getPropertyValue();
                // The value goes through translatePropertyValue, so status, type, lifecycle, site
                // and remote-host values appear as labels rather than stored values.
                CriterionModel criterion = new CriterionModel();
                criterion.setName(propertyType + PROPERTY_DELIM + propertyName);
                criterion.setActiveDisplayName(translatePropertyName(propertyType, propertyName));
                criterion.setActiveDisplayValue(translatePropertyValue(propertyType, propertyName, propertyValue));
                activeCriteria.add(criterion);
            }
        }
        setNewActiveCriteria(activeCriteria);
    }

    /** Generate the matching target data to be used by the view. */
    private void processTargets()
    {
        // A null target collection, for example when fetchData failed, becomes an empty list, so
        // processStatus can take its size.
        Collection<Map<String, String>> dataTargets = getTargetData();
        if (dataTargets == null) {
            dataTargets = Collections.emptyList();
        }
        List<Map<String, String>> modelTargets = new ArrayList<Map<String, String>>(dataTargets);
        setFilteredTargets(modelTargets);
    }

    /** Retrieve the list of saved searches for the current session. */
    private void initSavedSearches()
    {
        // Favorites are looked up under the upper-cased user name, the same form
        // generateCurrentFavorite stores.
        String username = getNormalizedEMUser();
        String favType = "SAVED_SEARCH";

        FavoritesDAO favoritesDAO = FavoritesDAOFactory.getInstance().getFavoritesDAO();
        List<Favorite> savedSearches = favoritesDAO.findFavorites(username, favType);
        setSavedSearches(savedSearches);
        // The lookup is keyed by favorite id; if two favorites share an id, the last one wins.
        Map<String, Favorite> lookup = new HashMap<String, Favorite>();
        for (Favorite fav : savedSearches) {
            lookup.put(fav.getId(), fav);
        }
        setSavedSearchLookup(lookup);

        // A saved search's id is the decimal hash code of its query string, the same value
        // generateCurrentFavorite assigns. A null query hashes the text 'null'.
        String code = "" + ("" + getQueryString()).hashCode();
        Favorite fav = getSavedSearchLookup().get(code);
        setActiveSearchFavorite(fav);
        // Only a matching saved search has its last-visited time updated.
        if (fav != null) {
            favoritesDAO.updateLastVisited(fav);
        }
    }

    /** Generate a refined query for the global search. */
    public static String calculateGlobalTargetNameQuery(String term)
    {
        String queryString;
        // A blank term gives an empty query. Otherwise, for example, 'my db' becomes
        // 't_target_name=my+db', since URLEncoder encodes a space as '+'. A null term throws at
        // trim.
        if (term.trim().equals("")) {
            queryString = "";
        }
        else {
            queryString = TARGET_INTRINSIC_TYPE + PROPERTY_DELIM + TARGET_NAME_PROPERTY + ENTRY_DELIM + encode(term);
        }
        return queryString;
    }

    /** Generate a refined query for the local search. */
    public String calculateLocalTargetNameQuery()
    {
        // Uses the name typed into the view: a blank entry removes the target name criterion, and
        // any other value replaces it while keeping every other criterion.
        String facetName = TARGET_INTRINSIC_TYPE + PROPERTY_DELIM + TARGET_NAME_PROPERTY;
        String bucketName = getTargetNameEntry().trim();
        String queryString;
        if (bucketName == null || bucketName.trim().equals("")) {
            queryString = clearFromQueryString(facetName);
        }
        else {
            queryString = updateQueryString(facetName, bucketName);
        }
        return queryString;
    }

    /** Generate a refined query for the specified facet link. */
    public String calculateFacetLinkQuery(String bookmarkParam)
    {
        String queryString = "";
        if (bookmarkParam != null) {
            String facetName;
            String bucketName;
            // The bookmark param is split at its first '=': 'gp_site=A' gives facet 'gp_site' and
            // bucket 'A'. Without '=', the whole param is the facet and the bucket is null. A null
            // param returns an empty query string.
            int delim = bookmarkParam.indexOf(ENTRY_DELIM);
            if (delim >= 0) {
                facetName = bookmarkParam.substring(0, delim);
                bucketName = bookmarkParam.substring(delim + ENTRY_DELIM.length());
            }
            else {
                facetName = bookmarkParam;
                bucketName = null;
            }
            queryString = updateQueryString(facetName, bucketName);
        }

        return queryString;
    }

    /** Generate a refined query to clear the specified facet from the query. */
    public String calculateFacetClearQuery(String facetName)
    {
        // Removes every criterion for the facet, matched ignoring case, and keeps the rest.
        return clearFromQueryString(facetName);
    }

    /**
     * Save This Search
     */
    public SaveThisSearchResult handleSaveThisSearch()
    {
        // The favorite is null when the current query is blank. The result pairs the DAO's success
        // flag with whichever favorite was passed to it.
        Favorite thisFav = generateCurrentFavorite();

        FavoritesDAOFactory favoritesDAOFactory = FavoritesDAOFactory.getInstance();
        FavoritesDAO favoritesDAO = favoritesDAOFactory.getFavoritesDAO();
        boolean success = favoritesDAO.addFavorite(thisFav);

        // On success the saved search list and lookup are reloaded. The new favorite then becomes
        // the active search, because its id is the hash of the current query.
        handleSaveThisSearchHelper(success);

        return new SaveThisSearchResult(success, thisFav);
    }

    public void handleSaveThisSearchHelper(boolean success)
    {
        if (success) {
            initSavedSearches();
        }
    }

    public Favorite generateCurrentFavorite()
    {
        // The name takes the form '<name>: <value>, <name>: <value>' from translated criteria,
        // with the last ', ' removed. When no criteria were parsed, the bundle's all-targets title
        // is used instead.
        String criteria = "";
        Collection<CriterionData> criteriaData = getCriteriaData();
        String propertyValue;
        String propertyType;
        String propertyName;
        for (CriterionData e : criteriaData) {
            propertyType = e.getPropertyType();
            propertyName = e.getPropertyName();
            propertyValue = e.getPropertyValue();
            propertyValue = translatePropertyValue(propertyType, propertyName, propertyValue);
            propertyName = translatePropertyName(propertyType, propertyName);

            criteria += propertyName + ": " + propertyValue + ", ";
        }
        if ("".equals(criteria)) {
            criteria =
                    TargetSearchSessionCache.instance().getSearchBundle().getString("SEARCH_ALL_TARGETS_TITLE");
        }
        else {
            criteria = criteria.substring(0, criteria.length() - 2);
        }

        // A favorite is made only for a non-blank query. Its id is the query string's hash code in
        // decimal, for example '-42', which matches the key that initSavedSearches looks up.
        Favorite thisFav = null;
        String context = getQueryString();
        if (context != null && !"".equals(context.trim())) {
            String group = null;
            String favType = "SAVED_SEARCH";
            String id = Integer.toString(context.hashCode());
            String username = getNormalizedEMUser();
            String name = criteria;

            // Construct a Favorite
            thisFav = new Favorite(username, favType, id);
            thisFav.setContext(context);
            thisFav.setName(name);
        }
        return thisFav;
    }

    public void handleManageSavedSearchesReturn(String action)
    {
        // The saved search list is reloaded for any action except CANCEL and NAVIGATE, including a
        // null action.
        if (!"CANCEL".equals(action) && !"NAVIGATE".equals(action)) {
            initSavedSearches();
        }
    }

    /**
     * Returns the Favorite corresponding to the specified ID.
     * <p>
     * 
     * @param favID
     *            the ID of the <tt>Favorite</tt> to return.
     * @return the corresponding <tt>Favorite</tt>, if any; otherwise,
     *         <tt>null</tt>.
     */
    public Favorite lookupFavorite(String favID)
    {
        Favorite savedSearch = null;
        // Returns null before initSavedSearches has run, because the lookup is unset until then.
        Map<String, Favorite> lookup = getSavedSearchLookup();
        if (lookup != null) {
            savedSearch = lookup.get(favID);
        }
        return savedSearch;
    }

    /**
     * Returns a list of supported types of favorites that can be used with the
     * Target Search page
     * 
     * @return a list of supported favorites, represented as <tt>String</tt>.
     */
    public List<String> getSupportedTypeList()
    {
        // Arrays.asList returns a fixed-size list backed by that array, so callers cannot add or
        // remove entries.
        return Arrays.asList(SavedSearchBase.getSupportedTypeArray());
    }

    /**
     * Simple wrapper to get the connection.
     * 
     * @return The current Connection.
     */
    protected static Connection getConnection()
    {
        // Returns null instead of throwing when the execution context cannot supply a connection.
        // Every caller of this method in the class checks for null and skips its query.
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException sqle) {
            m_log.fine("Cannot get Connection!", sqle);
        }
        catch (Exception e) {
            m_log.fine("Unexpected exception; cannot get Connection!", e);
        }
        return conn;
    }

    /**
     * Decode the specified string into a UTF-8 decoded string.
     * 
     * @param query
     *            the string to decode
     * @return the UTF-8 decoded string
     */
    public static final String decode(String query)
    {
        // A null input gives null. Percent escapes and '+' are decoded as UTF-8, so both 'A%20B'
        // and 'A+B' become 'A B'.
        String decodedQuery = null;
        if (query != null) {
            try {
                decodedQuery = URLDecoder.decode(query, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                m_log.finest("Could not decode!", e);
            }
        }
        return decodedQuery;
    }

    /**
     * Encode the specified string into a UTF-8 encoded string.
     * 
     * @param query
     *            the string to encode
     * @return the UTF-8 encoded string
     */
    public static final String encode(String query)
    {
        // A null input gives null, which string concatenation in the query builders prints as
        // 'null'; initCriteria reads that text back as a null value.
        String encodedQuery = null;
        if (query != null) {
            try {
                encodedQuery = URLEncoder.encode(query, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                m_log.finest("Could not encode!", e);
            }
        }
        return encodedQuery;
    }

    /**
     * update the query string based on the new parameters. Does not allow multiselected
     * 
     * @param newFacet
     *            the new parameter being considered
     * @param newBucket
     *            the new parameter value being considered
     * @return an updated string that accounts for the new values
     */
    private String updateQueryString(String newFacet, String newBucket)
    {
        // Rebuilds the query from the parsed criteria, dropping any whose 'type_name' equals
        // newFacet ignoring case, then appends newFacet, so a facet holds one value. Example:
        // criteria t_target_type=host and gp_site=A, with newFacet gp_site and bucket B, give
        // 't_target_type=host&gp_site=B'. The trailing '&' is cut at the end.
        String params = "";
        String facetName;
        String bucketName;
        Collection<CriterionData> criteriaData = getCriteriaData();
        for (CriterionData c : criteriaData) {
            facetName = c.getPropertyType() + PROPERTY_DELIM + c.getPropertyName();
            if (!facetName.equalsIgnoreCase(newFacet)) {
                bucketName = c.getPropertyValue();
                // A valueless criterion is written as the bare facet name, which initCriteria
                // parses back to a null value.
                if (bucketName != null) {
                    params += facetName + ENTRY_DELIM + encode(bucketName) + MAP_DELIM;
                }
                else {
                    params += facetName + MAP_DELIM;
                }
            }
        }
        // The new facet always goes last, so selecting a facet again moves it to the end of the
        // query string.
        if (newBucket != null) {
            params += newFacet + ENTRY_DELIM + encode(newBucket) + MAP_DELIM;
        }
        else {
            params += newFacet + MAP_DELIM;
        }
        if (!"".equals(params)) {
            params = params.substring(0, params.length() - 1);
        }
        return params;
    }

    /**
     * A helper method for updating the query when a facet is deselected. Does
     * not add any parameters.
     * 
     * @param oldFacet
     *            the parameter value being removed
     * @return an updated query string based on the removed parameter
     */
    private String clearFromQueryString(String oldFacet)
    {
        // Unlike updateQueryString, every remaining criterion is written with '=', so a null value
        // appears as 'facet=null', which initCriteria maps back to null. Clearing the only
        // criterion gives an empty string.
        String params = "";
        String facetName;
        String bucketName;
        Collection<CriterionData> criteriaData = getCriteriaData();
        for (CriterionData c : criteriaData) {
            facetName = c.getPropertyType() + PROPERTY_DELIM + c.getPropertyName();
            if (!facetName.equalsIgnoreCase(oldFacet)) {
                bucketName = c.getPropertyValue();
                params += facetName + ENTRY_DELIM + encode(bucketName) + MAP_DELIM;
            }
        }
        if (!"".equals(params)) {
            params = params.substring(0, params.length() - 1);
        }
        return params;
    }

    /* Routines to "translate" NLS terms for properties and values. */
    private String translatePropertyName(String propertyType, String propertyName)
    {
        String translation = null;


        // For tp properties the label comes from a per-type bundle, keyed by the property's NLS
        // id; for example, type 'host' selects 'oracle.sysman.eml.rsc.gen.hostMsg'. A missing
        // bundle or key falls back to the metadata display name. A property absent from the
        // metadata keeps its raw name.
        if (TARGET_PROPERTY_TYPE.equals(propertyType)) {
            Map<String, Map<String, String>> propMap = getPropertyMetadata();
            if (propMap.containsKey(propertyName)) {
                String fromBundle = null;
                try {
                    ResourceBundle b =
                        ResourceBundle.getBundle("oracle.sysman.eml.rsc.gen." + getTargetTypeEntry() +
                                                 "Msg", TargetSearchSessionCache.instance().getLocale());
                    fromBundle = b.getString(propMap.get(propertyName).get(DISPLAY_NLSID_KEY));
                }
                catch (Exception e) {
                    m_log.finest("Could not retrieve property name from bundles.  Defaulting to display name.",
                                 e);
                }
                if (fromBundle == null) {
                    translation = (propMap.get(propertyName)).get(DISPLAY_NAME_KEY);
                }
                else {
                    translation = fromBundle;
                }
            }
        }
        else if (TARGET_GLOBAL_TYPE.equals(propertyType)) {
            // Platform and operating system come from the host bundle, the rest from the sys bundle
            ResourceBundle bundle = null;

            // Keys are built by upper-casing the name with Locale.US, so cost_center gives
            // EM__SYS__GTP_COST_CENTER. Four names use other keys, and platform and operating
            // system are read from the host bundle.
            String key = "EM__SYS__GTP_" + propertyName.toUpperCase(Locale.US);

            if ("EM__SYS__GTP_USER_COMMENT".equals(key)) {
                key = "EM__SYS__GTP_COMMENT";
            }
            else if ("EM__SYS__GTP_LINE_OF_BUSINESS".equals(key)) {
                key = "EM__SYS__GTP_LINE_OF_BUS";
            }
            else if ("EM__SYS__GTP_PLATFORM" .equals(key)) {
                key = "host_osConfig_platform";
                bundle = TargetSearchSessionCache.instance().getHostBundle();
            }
            else if ("EM__SYS__GTP_OPERATING_SYSTEM" .equals(key)) {
                key = "host_osConfig_osName";
                bundle = TargetSearchSessionCache.instance().getHostBundle();
            }

            if (bundle == null) {
                bundle = TargetSearchSessionCache.instance().getSysBundle();
            }

            // A missing key is logged and leaves translation null, so the raw property name is
            // shown.
            try {
                translation = bundle.getString(key);
            }
            catch (Exception e) {
                m_log.fine("Could not translate (Sys) key: " + key);
            }

        }
        else if (TARGET_AVAILABILITY_TYPE.equals(propertyType)) {
            // Among ca properties only current_status gets a label; others such as
            // current_sub_status fall back to their raw name.
            if (TARGET_STATUS_PROPERTY.equals(propertyName)) {
                translation = TargetSearchSessionCache.instance().getSdkBundle().getString("TARGET_STATUS");
            }
        }
        else if (TARGET_INTRINSIC_TYPE.equals(propertyType)) {
            if (TARGET_NAME_PROPERTY.equals(propertyName)) {
                translation = TargetSearchSessionCache.instance().getSdkBundle().getString("TARGET_NAME");
            }
            else if (TARGET_TYPE_PROPERTY.equals(propertyName)) {
                translation = TargetSearchSessionCache.instance().getSdkBundle().getString("TARGET_TYPE");
            }
            else if (TARGET_OWNER_PROPERTY.equals(propertyName)) {
                translation = TargetSearchSessionCache.instance().getSdkBundle().getString("OWNER");
            }
            else if ("on_remote_host".equals(propertyName)) {
                translation = TargetSearchSessionCache.instance().getSdkBundle().getString("ON_REMOTE_HOST");
            }
        }

        // Every branch falls back to the untranslated name, so the result is null only when
        // propertyName is null.
        if (translation == null) {
            translation = propertyName;
        }

        return translation;
    }

    private String translatePropertyValue(String propertyType, String propertyName, String propertyValue)
    {
        String translation = null;
        if (TARGET_AVAILABILITY_TYPE.equals(propertyType)) {
            if (TARGET_STATUS_PROPERTY.equals(propertyName)) {

                // Defaults to the not-available label. It is replaced only when the value is
                // exactly three underscore-separated integers, which go to
                // AvailState.getAvailState. A non-numeric part throws NumberFormatException to the
                // caller.
                translation = AvailState.AVAIL_STATE_NA.getLocalizedStatus();

                if (propertyValue != null) {
                    String[] caValues = propertyValue.split(PROPERTY_DELIM);
                    if (caValues.length == 3) {
                        translation =
                                AvailState.getAvailState(Integer.parseInt(caValues[0]),
                                                         Integer.parseInt(caValues[1]),
                                                         Integer.parseInt(caValues[2]))
                                          .getLocalizedStatus();
                    }
                }
            }
        }
        else if (TARGET_INTRINSIC_TYPE.equals(propertyType)) {
            if (TARGET_TYPE_PROPERTY.equals(propertyName)) {
                translation = TargetMetricUtil.getLocalizedTargetTypeLabel(propertyValue);
            }

            else if ("on_remote_host".equals(propertyName)) {
                String key;
                // '0' maps to the NO label and any other value to YES; a null value throws here.
                key = (propertyValue.equals("0")) ? "NO" : "YES";
                translation = TargetSearchSessionCache.instance().getSdkBundle().getString(key);
            }

        }
        else if (TARGET_GLOBAL_TYPE.equals(propertyType)) {
            // OVERWRITE the translation if available
            if ("lifecycle_status".equals(propertyName)) {
                // Lifecycle and site values use the cached lookups, which return the raw value
                // when there is no translation.
                translation = getNlsLifeCycleStatus(propertyValue);
            }
            else if ("site".equals(propertyName)) {
                translation = getNlsSite(propertyValue);
            }
        }

        // Values with no specific translation are returned unchanged, so a null value stays null
        // and callers drop that bucket.
        if (translation == null) {
            translation = propertyValue;
        }
        return translation;
    }

    /*
    * Recompute the buckets of the facet for the specified global target property.
    */
    public void egtpFacet(String pn)
    {
        // The query counts targets per distinct value of the global property column pn. It is only
        // built here; it runs only after pn passes the identifier check below.
        String query = "SELECT /*+ OPT_PARAM('_optimizer_use_feedback', 'FALSE') "+
                        " OPT_PARAM('_optimizer_gather_feedback', 'FALSE') */ "+
                        " gp." + pn + " AS pv, " +
                        "COUNT(*) AS vc " +
                        "FROM MGMT_TARGETS m, EM_GLOBAL_TARGET_PROPERTIES_E gp " +
                        "WHERE m.TARGET_GUID = gp.TARGET_GUID " +
                        "GROUP BY gp." +pn;
        
        
        List<BucketData> buckets = new ArrayList<BucketData>();
        
        Connection conn = getConnection();
        // pn is placed into the query as a column name, so only plain identifiers are accepted
        if (conn != null && pn != null && pn.matches("[A-Za-z0-9_$#]+")) {
            OracleCallableStatement stmt = null;
            ResultSet result = null;
            try {

                // Rows are (value, count). Under SQL GROUP BY, a null value forms its own group.
                stmt = (OracleCallableStatement) conn.prepareCall(query);
                stmt.clearParameters();
                stmt.execute();
                result = stmt.getResultSet();
                String pv = "";
                int vc = 0;
                while (result.next()) {
                    BucketData bd = new BucketData();
                    bd.setPropertyValue(result.getString(1));
                    bd.setCount(result.getInt(2));
                    buckets.add(bd);
                }
            }
            catch (SQLException e) {
                m_log.fine("SQLException in Target Search (unpromoted)", e);
            }
            catch (Exception e) {
                m_log.fine("Unexpected Exception in Target Search (unpromoted)", e);
            }
            finally {
                JDBCUtil.close(stmt, result);

            }
        }
         
        
        List<BucketModel> bucketsM = new ArrayList<BucketModel>();
        // Buckets are built as in processFacets: blank translations are dropped, and the bookmark
        // param is 'gp_<pn>=<value>' or 'gp_<pn>' for a null value.
        for (BucketData dataBucket : buckets) {
            String propertyValue = dataBucket.getPropertyValue();
            String displayName = translatePropertyValue(TARGET_GLOBAL_TYPE, pn, propertyValue);
            if (displayName != null && !"".equals(displayName.trim())) {
                BucketModel bucket = new BucketModel();
                bucket.setDisplayName(displayName);
                bucket.setCount(Integer.toString(dataBucket.getCount()));
                bucket.setDataCount(dataBucket.getCount());
                if (propertyValue != null) {
                    bucket.setBookmarkParam("gp" + PROPERTY_DELIM + pn + ENTRY_DELIM + propertyValue);
                }
                else {
                    bucket.setBookmarkParam("gp" + PROPERTY_DELIM + pn);
                }
                bucketsM.add(bucket);
            }
        }
        if (!buckets.isEmpty()) {
            Collections.sort(bucketsM, DEFAULT_BUCKET_COMPARATOR);
        }

        List<FacetModel> facets = new ArrayList<FacetModel>();
        facets = getNewFacets();
        FacetModel f = null;
        int i;
        // Precondition: getNewFacets must hold a facet whose property equals pn, meaning
        // processFacets has already produced it. The loop stops with i at that facet's index.
        for (i=0; i<facets.size(); i++) {
            f = facets.get(i);
            if (f.getProperty().equals(pn)) {
                break;
            }
        }
        
        // The facet is removed, given the recounted buckets and added back, then the list is
        // sorted again so its position follows the usual facet order. The list returned by
        // getNewFacets is changed in place.
        facets.remove(i);
        f.setBuckets(bucketsM);
        facets.add(f);
        
        Collections.sort(facets, DEFAULT_FACET_COMPARATOR);
        
        setNewFacets(facets);
        
    }

    private final String getNormalizedEMUser() {
        // Upper-casing with Locale.US keeps the result independent of the server's default locale,
        // where letters such as i can map differently.
        String username = EMExecutionContext.getExecutionContext().getEMUser();
        // NormalizedEMUser is in upper case, so need to convert key to upper case as well
        return username.toUpperCase(Locale.US);
    }
    
    /**
     * Pairs the DAO's success flag with the favorite that was passed to it, which may be null; the
     * fields are set only through the constructor.
     */
    public static class SaveThisSearchResult
    {
        private boolean m_successful = false;
        private Favorite m_favorite = null;

        public SaveThisSearchResult(boolean successful, Favorite fav)
        {
            setSuccessful(successful);
            setFavorite(fav);
        }

        private void setSuccessful(boolean successful)
        {
            this.m_successful = successful;
        }

        public boolean isSuccessful()
        {
            return m_successful;
        }

        private void setFavorite(Favorite m_favorite)
        {
            this.m_favorite = m_favorite;
        }

        public Favorite getFavorite()
        {
            return m_favorite;
        }
    }

    // PROPERTIES
    // The current query string
    public void setQueryString(String queryString)
    {
        this.m_queryString = queryString;
    }

    public String getQueryString()
    {
        return this.m_queryString;
    }


    // Target name entry (may be different from actual target criteria).
    public void setTargetNameEntry(String targetNameEntry)
    {
        // processStatus also sets this, from the t_target_name criterion or to '' when there is
        // none; calculateLocalTargetNameQuery reads it.
        this.m_targetNameEntry = targetNameEntry;
    }

    public String getTargetNameEntry()
    {
        return m_targetNameEntry;
    }
    
    // Count of unconfigured targets.
    private void setUnconfigCount(int unconfigCount)
    {
        m_unconfigCount = unconfigCount;
    }

    public int getUnconfigCount()
    {
        return m_unconfigCount;
    }

    // Count of unpromoted targets.
    private void setUnpromotedCount(int unpromotedCount)
    {
        m_unpromotedCount = unpromotedCount;
    }

    public int getUnpromotedCount()
    {
        return m_unpromotedCount;
    }

    // Result count returned.
    
    private void setResultsCount(int resultsCount)
    {
        m_resultsCount = resultsCount;
    }

    public int getResultsCount()
    {
        return m_resultsCount;
    }

    // Maximum row count.
    private void setMaxRowCount(int maxRowCount)
    {
        m_maxRowCount = maxRowCount;
    }

    public int getMaxRowCount()
    {
        return m_maxRowCount;
    }
    

    //  Maximum row message.
    public void setMaxRowMessage(String maxRowMessage)
    {
        m_maxRowMessage = maxRowMessage;
    }

    public String getMaxRowMessage()
    {
        return m_maxRowMessage;
    }

    // Target type of returned targets.
    private void setResultsType(String resultsType)
    {
        m_resultsType = resultsType;
    }

    public String getResultsType()
    {
        return m_resultsType;
    }

    // List of filtered targets
    private void setFilteredTargets(List<Map<String, String>> filteredTargets)
    {
        m_filteredTargets = filteredTargets;
    }

    public List<Map<String, String>> getFilteredTargets()
    {
        return m_filteredTargets;
    }
    
    // The model facets data
    private void setNewFacets(List<FacetModel> newFacets)
    {
        m_modelFacets = newFacets;
    }

    public List<FacetModel> getNewFacets()
    {
        return m_modelFacets;
    }


    // The model active criteria data
    private void setNewActiveCriteria(List<CriterionModel> newActiveCriteria)
    {
        m_modelCriteria = newActiveCriteria;
    }


    public List<CriterionModel> getNewActiveCriteria()
    {
        return m_modelCriteria;
    }

    // The resulting raw facet data
    private void setFacetData(Collection<FacetData> facetData)
    {
        m_facetData = facetData;
    }


    private Collection<FacetData> getFacetData()
    {
        return m_facetData;
    }


    // The raw criteria data
    private void setCriteriaData(Collection<CriterionData> criteriaData)
    {
        m_criteriaData = criteriaData;
    }

    private Collection<CriterionData> getCriteriaData()
    {
        return m_criteriaData;
    }


    // The raw target data
    private void setTargetData(Collection<Map<String, String>> targetData)
    {
        m_targetData = targetData;
    }


    private Collection<Map<String, String>> getTargetData()
    {
        return m_targetData;
    }

    // Target type entry.
    private void setTargetTypeEntry(String targetTypeEntry)
    {
        m_targetTypeEntry = targetTypeEntry;
    }

    private String getTargetTypeEntry()
    {
        return m_targetTypeEntry;
    }

    // METADATA For NLS
    private void setPropertyMetadata(Map<String, Map<String, String>> propertyMetadata)
    {
        this.m_propertyMetadata = propertyMetadata;
    }

    private Map<String, Map<String, String>> getPropertyMetadata()
    {
        return m_propertyMetadata;
    }

    // The resulting raw facet order
    private void setFacetOrderLookup(Map<String, Integer> facetOrderLookup)
    {
        this.m_facetOrderLookup = facetOrderLookup;
    }

    private Map<String, Integer> getFacetOrderLookup()
    {
        return m_facetOrderLookup;
    }

    // The names of the saved searches for this user
    private void setSavedSearches(List<Favorite> savedSearches)
    {
        this.m_savedSearches = savedSearches;
    }


    /**
     * Returns a collection of saved searches for this user.
     * <p>
     * 
     * @return a collection of <tt>Favorite</tt> saved searches.
     */
    public List<Favorite> getSavedSearches()
    {
        return m_savedSearches;
    }

    // A lookup Map of the saved searches for this user
    private void setSavedSearchLookup(Map<String, Favorite> savedSearchLookup)
    {
        this.m_savedSearchLookup = savedSearchLookup;
    }

    private Map<String, Favorite> getSavedSearchLookup()
    {
        return m_savedSearchLookup;
    }

    // The active search saved search (null if not currently saved)
    private void setActiveSearchFavorite(Favorite activeSearchFavorite)
    {
        this.m_activeSearchFavorite = activeSearchFavorite;
    }

    /**
     * Returns the Favorite (saved search) corresponding to the current query.
     * <p>
     * 
     * @return the corresponding <tt>Favorite</tt>, if any; otherwise, <tt>null</tt>.
     */
    public Favorite getActiveSearchFavorite()
    {
        return m_activeSearchFavorite;
    }

    // UDTP columns found
    public List<UserPropertyData> getUDTP()
    {
        return m_udtp;
    }
    
    // Fields
    private String m_targetNameEntry = ""; // initialize to "" instead of default to null
    /**
     * Raw target type from the criteria, null when there is none; it selects the bundle in
     * translatePropertyName and is passed to the NLS procedure.
     */
    private String m_targetTypeEntry;
    private int m_unconfigCount = -1;
    private int m_resultsCount = -1;
    private int m_maxRowCount = -1;
    private int m_unpromotedCount = -1;
    private String m_maxRowMessage = null;
    private String m_resultsType = null;
    private Collection<Map<String, String>> m_targetData;
    private Collection<CriterionData> m_criteriaData;
    private Collection<FacetData> m_facetData;
    /**
     * Null unless a target_type criterion is active; then it holds the target types seen in the
     * results.
     */
    private Set<String> m_types;
    private List<FacetModel> m_modelFacets;
    private List<CriterionModel> m_modelCriteria;
    private List<Map<String, String>> m_filteredTargets;
    /**
     * Maps a prefixed facet name to its display order; set only when facets are fetched.
     */
    private Map<String, Integer> m_facetOrderLookup;
    /**
     * Maps a tp property name to its display name and NLS id, as filled by fetchDataNLS.
     */
    private Map<String, Map<String, String>> m_propertyMetadata;
    private List<Favorite> m_savedSearches;
    private Map<String, Favorite> m_savedSearchLookup;
    private Favorite m_activeSearchFavorite;
    /**
     * Starts empty so buildColumnArray still works, with only the fixed columns, when
     * fetchUserProperties gets no connection.
     */
    private List<UserPropertyData> m_udtp = new ArrayList<UserPropertyData>();
    private String m_queryString;
    /**
     * Per-instance caches of lifecycle and site translations keyed by raw value. A null key can be
     * stored but is never read back, because the lookup checks for null first.
     */
    private HashMap<String, String> m_lifecycleT = new HashMap<String, String> ();
    private HashMap<String, String> m_siteT = new HashMap<String, String> ();
    
    /**
     * Seven bind positions, matching the parameters set in fetchData.
     */
    private static final String FACET_TARGET_SEARCH_QUERY =
            "BEGIN mgmt_tgtnav.em_facet_target_search(?, ?, ?, ?, ?, ?, ?); END;";
    private static final String UNCONFIGURED_TARGET_COUNT_QUERY =
            "SELECT {HINT} count(*) AS num_unconfig_targets " + "FROM mgmt_targets " +
            "WHERE broken_reason > 0 AND broken_reason != 256";
    
    private static final String TARGET_TYPE_CATEGORY_QUERY =
            "SELECT target_type, category FROM gc$target_type_categories";
    private static final String TARGET_TYPE_CATEGORY_NLS_QUERY =
            "SELECT category, category_display_name, category_display_bundle, category_display_nlsid FROM gc$target_type_categories_nls";

    /**
     * Retrieves property metadata (i.e. display names and NLSIDs) for
     * the specified target type and properties parameters.
     */
    private static final String TARGET_PROPERTY_NLS_QUERY =
            "BEGIN mgmt_tgtnav.em_target_property_nls(?, ?, ?); END;";
    /**
     * Counts entities with PROMOTE_STATUS 1 and MANAGE_STATUS 1 whose type does not opt out
     * through DISCOVERY_FWK_OPTOUT set to '1' and whose ME class is not EXISTENCE.
     */
    private static final String UNPROMOTED_TARGET_COUNT_QUERY =
            "SELECT count(*) FROM EM_MANAGEABLE_ENTITIES MEEO, MGMT_TARGET_TYPES METEO " +
            "WHERE MEEO.PROMOTE_STATUS=1 AND MEEO.MANAGE_STATUS=1 AND MEEO.ENTITY_TYPE=METEO.TARGET_TYPE " +
            "AND     (not exists         (select 1" +
            "         from mgmt_type_properties mtp" +
            "         where mtp.target_type = MEEO.entity_type and" + 
            "             mtp.property_name='DISCOVERY_FWK_OPTOUT' and" +
            "             mtp.property_value='1'))" +
            "     AND METEO.ME_CLASS != 'EXISTENCE' ";
    /**
     * The aliases pn and pv are the column labels that fetchUserProperties reads.
     */
    private static final String USER_PROPERTIES_QUERY =
        "SELECT matp.PROPERTY_NAME AS pn, matp.PROPERTY_DISPLAY_NAME AS pv " +
        "FROM MGMT_ALL_TARGET_PROPS matp WHERE matp.PROPERTY_NAME LIKE 'udtp_%'";

    /**
     * QUERY PARAM: target id column
     */
    private static final String TARGET_ID_COLUMN = "iid";

    /**
     * QUERY PARAM: property name column
     */
    private static final String PROPERTY_NAME_COLUMN = "pn";

    /**
     * QUERY PARAM: property value column
     */
    private static final String PROPERTY_VALUE_COLUMN = "pv";
    /**
     * Count column of the facet cursor, read into each bucket.
     */
    private static final String PROPERTY_COUNT_COLUMN = "vc";

    /**
     * STRING PARAM: Map key for the property display name
     */
    private static final String DISPLAY_NAME_KEY = "property_display_name";
    private static final String DISPLAY_NLSID_KEY = "property_display_nlsid";

    /**
     * STRING PARAM: Map delimiter (delimits facet/criterion rows)
     */
    private static final String MAP_DELIM = "&";

    /**
     * STRING PARAM: Key delimiter (delimits name/value pairs)
     */
    private static final String ENTRY_DELIM = "=";

    /**
     * STRING PARAM: Property delimiter (delimits category prefix and property
     * name)
     */
    private static final String PROPERTY_DELIM = "_";

    /**
     * STRING PARAM: Target type property category
     */
    private static final String TARGET_INTRINSIC_TYPE = "t";
    /**
     * Type prefixes: t intrinsic, ca availability, tp target property and gp global property. Each
     * prefix decides how names and values are translated.
     */
    private static final String TARGET_AVAILABILITY_TYPE = "ca";
    private static final String TARGET_PROPERTY_TYPE = "tp";
    private static final String TARGET_GLOBAL_TYPE = "gp";

    private static final String TARGET_NAME_PROPERTY = "target_name";
    private static final String TARGET_TYPE_PROPERTY = "target_type";

    private static final String TARGET_STATUS_PROPERTY = "current_status";
    private static final String TARGET_SUB_STATUS_PROPERTY = "current_sub_status";
    private static final String TARGET_BROWNOUT_STATUS = "brownout_status";

    @Deprecated
    private static final String TARGET_MIGRATION_STAUTS_PROPERTY = "migration_status";
    private static final String TARGET_OWNER_PROPERTY = "owner";

    private static final String TARGET_TYPE_CATEGORY_INTERNAL = "Internal";
    private static final String TARGET_TYPE_CATEGORY_OTHERS = "Others";

    /**
     * Text that initCriteria, ignoring case, reads as a null value.
     */
    private static final String NULL_STRING = "null";
    /**
     * Fetch size for the facet order cursor, smaller than the 100 rows used for the other cursors.
     */
    private static final int FACET_ORDER_FETCH_SIZE = 20;

    private static final Logger m_log = Logger.getLogger(TargetSearchHomeController.class);

    /**
     * Compares display names with String.compareTo, so the order is case-sensitive and ignores the
     * locale; a null name counts as empty.
     */
    private static final Comparator<BucketModel> DEFAULT_BUCKET_COMPARATOR =
        new Comparator<BucketModel>() {
            @Override
            public int compare(BucketModel o1, BucketModel o2) {
                String dName1 = o1.getDisplayName();
                if (dName1 == null) {
                    dName1 = "";
                }

                String dName2 = o2.getDisplayName();
                if (dName2 == null) {
                    dName2 = "";
                }
                
                return dName1.compareTo(dName2);
            }
    };
    /**
     * Lower data facet order comes first; ties are broken by display name, as in the bucket
     * comparator.
     */
    private static final Comparator<FacetModel> DEFAULT_FACET_COMPARATOR =
        new Comparator<FacetModel>() {
            @Override
            public int compare(FacetModel o1, FacetModel o2) {
                if (o1.getDataFacetOrder() != o2.getDataFacetOrder()) {
                    return o1.getDataFacetOrder() - o2.getDataFacetOrder();
                }
                
                String dName1 = o1.getDisplayName();
                if (dName1 == null) {
                    dName1 = "";
                }
                
                String dName2 = o2.getDisplayName();
                if (dName2 == null) {
                    dName2 = "";
                }
                
                return dName1.compareTo(dName2);
            }
    };    
    
    /**
     * Returns the cached translation when one exists for a non-null value. Otherwise it asks
     * TargetUtil with the session locale, swallows any failure, falls back to the raw value and
     * caches the result. A null value triggers the lookup every time, since the cache check needs
     * a non-null value.
     */
    private String getNlsLifeCycleStatus(String propertyValue)
    {
        String translation = null;
        if (propertyValue != null && m_lifecycleT.containsKey(propertyValue)) {
            return m_lifecycleT.get(propertyValue);
        }
        
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            translation = TargetUtil.getNlsLifeCycleStatus(conn, TargetSearchSessionCache.instance().getLocale(), propertyValue);
        }
        catch (Exception e) {}

        if (translation == null) {
            translation = propertyValue;
        }
        
        m_lifecycleT.put(propertyValue, translation);
        return translation;
    }
    
    /**
     * Same cache-then-lookup scheme as getNlsLifeCycleStatus, using TargetUtil.getNlsSites and
     * m_siteT.
     */
    private String getNlsSite(String propertyValue)
    {
        String translation = null;
        if (propertyValue != null && m_siteT.containsKey(propertyValue)) {
            return m_siteT.get(propertyValue);
        }
        
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            translation = TargetUtil.getNlsSites(conn, TargetSearchSessionCache.instance().getLocale(), propertyValue);
        }
        catch (Exception e) {}

        if (translation == null) {
            translation = propertyValue;
        }
        
        m_siteT.put(propertyValue, translation);
        return translation;
    }
    
    /**
     * Maps a child type to its parent type; initTypeHierarchy refills it on each
     * targetTypeHierarchy call.
     */
    private HashMap<String, String> m_typeHierarchy = new HashMap<String, String>();
    private static final String TARGET_TYPE_HIERARCHY = "SELECT target_type , parent_target_type FROM mgmt_target_types WHERE parent_target_type IS NOT NULL";

    /** Merge the target type buckets and add their counts to all parent types. */
    private List<BucketData> targetTypeHierarchy(Collection<BucketData> bds) {
        // Reloads the hierarchy on each call, so the merge uses the current parent links.
        initTypeHierarchy();
        
        HashMap<String, BucketData> result = new HashMap<String, BucketData>();
        BucketData bd;
        // Buckets with the same value are merged into the first one by adding their counts. The
        // input BucketData objects are updated in place, not copied.
        for (BucketData b : bds) {
            if (!result.containsKey(b.getPropertyValue())) {
                result.put(b.getPropertyValue(), b);
            } else {
                bd = result.get(b.getPropertyValue());
                bd.setCount(bd.getCount() + b.getCount());
                result.put(b.getPropertyValue(), bd);
            }
            
            String sparent;
            String parent = b.getPropertyValue();
            // Walks up the parent chain, adding this bucket's own count to every ancestor and
            // creating ancestor buckets that had no rows. Example: child A (3) and its parent P
            // (2) give A 3 and P 5 in either input order, and a grandparent G would get 3 from A
            // plus 2 from P. The walk stops at a type with no parent entry.
            while (m_typeHierarchy.containsKey(parent)) {
                sparent = m_typeHierarchy.get(parent);
                
                if (result.containsKey(sparent)) {
                    bd = result.get(sparent);
                    bd.setCount(bd.getCount() + b.getCount());
                } else {
                    bd = new BucketData();
                    bd.setPropertyValue(sparent);
                    bd.setCount(b.getCount());
                }
                
                result.put(sparent, bd);
                parent = sparent;
            }
        }

        // Returned in hash order; processFacets sorts the resulting bucket models afterwards.
        return new ArrayList<BucketData>(result.values());
    }
}
