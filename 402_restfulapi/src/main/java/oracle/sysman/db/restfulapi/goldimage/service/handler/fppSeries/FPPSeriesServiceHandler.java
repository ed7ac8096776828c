/*
 * Serves REST requests that list FPP image series and their images from repository tables, and
 * that opt series in or out of gold-image management. The listing methods build SQL from constant
 * fragments and keep a parallel list of string parameters, bound in order. Each runs a count query
 * and a row query and returns a JSON string. Opt-in loads a series' image rows, drops rows with
 * missing or unrecognized type, version or platform, and orders the rest by version. It then
 * creates a gold image with one version per remaining image, marks one version CURRENT, sets the
 * series flag and adds image properties. Opt-out clears the flag and removes the properties and
 * the image when the image has no subscriptions, and each opt item gets its own success or failure
 * entry in one combined response.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.fppSeries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.UriInfo;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.fpp.pojo.request.QueryCriteria;
import oracle.sysman.db.restfulapi.fpp.pojo.request.Sort;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Link;
import oracle.sysman.db.restfulapi.fpp.pojo.response.Links;
import oracle.sysman.db.restfulapi.fpp.util.PaginationUtil;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesImagesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptInInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptInItem;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptOutInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptOutItem;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FPPSeriesOptInOutResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FPPSeriesOptInOutResponseItem;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 * Instances hold no per-request state; every request supplies its own connection and, for opt
 * actions, its own GIManager.
 */
@SuppressWarnings("unchecked")
public class FPPSeriesServiceHandler {

    /**
     * Logs SQL failures and the reason each image row is dropped during opt-in normalization.
     */
    private static final Logger s_log = Logger.getLogger(FPPSeriesServiceHandler.class);

    private static final String SPACE = " ";

    private static final String WHERE = " WHERE ";

    private static final String AND = " AND ";

    /**
     * Has no WHERE clause of its own, so a target filter is appended with a leading WHERE. The
     * first subquery names an image of an opted-in series that also has a CURRENT gold-image
     * version. The second, for opted-out series, names the image with the highest IMAGE_VERSION.
     * Each takes the first such row by image name.
     */
    private static final String LIST_SERIES = "SELECT s.SERIES_GUID,s.SERIES_NAME,s.SERVER_NAME, s.IS_OPTED_IN, s.IS_MARKED_FOR_DELETED,s.IS_DISCARDED_SERIES, " +
            "(     SELECT m.IMAGE_NAME     FROM   DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m     WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID AND s.is_opted_in = 1 AND " +
            "           EXISTS ( SELECT 1 FROM DB_GI_VERSIONS_E v WHERE v.NAME = m.IMAGE_NAME AND s.SERIES_GUID = v.IMAGE_ID AND v.status = 'CURRENT' ) " +
            "    ORDER BY m.IMAGE_NAME     FETCH FIRST 1 ROWS ONLY ) as CURRENT_VERSION_OPTED_IN, (     SELECT m.IMAGE_NAME     FROM   DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m " +
            "    WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID AND s.is_opted_in = 0 AND            ( SELECT MAX(IMAGE_VERSION) FROM DB_GI_FPP_SER_IMAGE_ASSOC_E a1, DB_GI_FPP_IMAGE_E m1 " +
            "WHERE s.SERIES_GUID=a1.SERIES_GUID AND a1.IMAGE_GUID = m1.IMAGE_GUID ) = m.IMAGE_VERSION      ORDER BY m.IMAGE_NAME     FETCH FIRST 1 ROWS ONLY ) as CURRENT_VERSION_CANDIDATE " +
            "FROM DB_GI_FPP_SERIES_E s";

    /**
     * Shared by the total and the opted-in counts; the caller appends the WHERE clause, so the
     * trailing space keeps the SQL well formed.
     */
    private static final String FETCH_SERIES_TOTAL_COUNT = "SELECT count(*) FROM DB_GI_FPP_SERIES_E ";

    /**
     * The GUID parameter is bound as a hex string and converted to RAW in SQL.
     */
    private static final String WHERE_TARGET_GUID = "SERVER_TARGET_GUID= hextoraw(?)";

    /**
     * Bound as the string "1" by the listing code to count opted-in series.
     */
    private static final String WHERE_IS_OPTIN = "IS_OPTED_IN= ?";

    /**
     * Already ends in a WHERE with the join conditions, so filters added to it must start with
     * AND.
     */
    private static final String LIST_IMAGES = "SELECT m.IMAGE_GUID,m.IMAGE_NAME,m.SITE,m.IMAGE_VERSION,m.IMAGE_PLATFORM,m.IS_MARKED_FOR_DELETED " +
            "FROM   DB_GI_FPP_SERIES_E s, DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m " +
            "WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID ";

    /**
     * Same join as LIST_IMAGES, so the total matches the number of rows the list query would
     * return before any limit.
     */
    private static final String FETCH_IMAGES_TOTAL_COUNT = "SELECT count(*) " +
            "FROM   DB_GI_FPP_SERIES_E s, DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m " +
            "WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID ";

    /**
     * Aliases the two deletion flags as IS_DELETED_SERIES and IS_DELETED_IMAGE; getMatchedSeries
     * reads the columns by these aliases. Because of the inner join, a series with no associated
     * images returns no rows.
     */
    private static final String LIST_SERIES_IMAGES = "SELECT s.SERIES_GUID,s.SERIES_NAME,s.SERVER_NAME, s.IS_OPTED_IN,s.IS_MARKED_FOR_DELETED as IS_DELETED_SERIES,s.IS_DISCARDED_SERIES," +
                                                "       s.LAST_UPDATED,s.COMMENTS,s.SERVER_TARGET_GUID, " +
                                                "       m.IMAGE_GUID,m.IMAGE_NAME,m.SITE,m.OWNER,m.SOFTWARE_HOME_PATH,m.IMAGE_STATE,m.IMAGE_TYPE," +
                                                "       m.IMAGE_VERSION,m.IMAGE_PLATFORM,m.AUTHOR,m.IS_MARKED_FOR_DELETED as IS_DELETED_IMAGE, m.IS_COMPLETE," +
                                                "       m.HASHCODE " +
                                                "FROM   DB_GI_FPP_SERIES_E s, DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m " +
                                                "WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID ";

    /**
     * Appended after an existing WHERE, so callers prefix it with AND.
     */
    private static final String SERIES_QUERY_WHERE_ID = " s.SERIES_GUID =hextoraw(?)";

    /**
     * Takes two parameters, bound in this order: series name, then server name.
     */
    private static final String SERIES_QUERY_WHERE_NAME = " s.SERIES_NAME =? and s.SERVER_NAME = ?";

    /**
     * Gives rows a fixed order by image name, so the first row of a match is predictable.
     */
    private static final String SERIES_QUERY_ORDER_BY=" ORDER BY m.IMAGE_NAME ";



    /**
     * Response code for an item that was processed; ACTION_RESPONSE_CODE_FAILED marks an item that
     * was rejected or failed.
     */
    private static final int ACTION_RESPONSE_CODE_SUC=1;

    private static final int ACTION_RESPONSE_CODE_FAILED=0;

    /**
     * The only image type that maps to rac_database; every other non-null type maps to cluster.
     */
    private static final String IMAGE_TYPE_ORACLEDB="ORACLEDBSOFTWARE";

    // Pagination switches for listing series and images (currently off)
    private static boolean getSeriesPagninationOn = false;
    private static boolean getImagesPagninationOn = false;

    /**
     * Returns a new handler on each call; the instance holds no fields that change.
     */
    public static FPPSeriesServiceHandler getInstance()
    {
        return new FPPSeriesServiceHandler();
    }

    /**
     * Returns JSON with optedInCount, optedOutCount, total and items. When pagination is on, it
     * also returns links. Without a resolvable target, it lists every series.
     */
    public String getFppSeries(FPPSeriesInput input, String sort, Integer limit, String page, UriInfo uriInfo, Connection conn)
    {
        String targetGuid = null;
        // The target is resolved only when both name and type are given; otherwise targetGuid
        // stays null and no target filter is added.
        if(input != null && input.getTargetName() != null && input.getTargetType() != null)
        {
            targetGuid = FleetOperationsUtil.getTargetGuid(input.getTargetName(), input.getTargetType(), conn);
        }
        final StringBuilder sqlQuery = new StringBuilder(LIST_SERIES);
        final StringBuilder sqlTotal = new StringBuilder(FETCH_SERIES_TOTAL_COUNT);
        final StringBuilder sqlOptinCount = new StringBuilder(FETCH_SERIES_TOTAL_COUNT);

        final List<String> queryParams = new ArrayList<String>();
        final List<String> totalQueryParams = new ArrayList<String>();
        final List<String> optinCountParams = new ArrayList<String>();

        if(targetGuid != null)
        {
            // The same clause goes into all three queries, so the counts and the row list cover
            // the same set of series.
            final String targetClaus="  WHERE  " + WHERE_TARGET_GUID+" ";
            sqlQuery.append(targetClaus);
            sqlTotal.append(targetClaus);
            // Gives "... WHERE SERVER_TARGET_GUID= hextoraw(?)  AND  IS_OPTED_IN= ?", with
            // parameters [guid, "1"] in placeholder order.
            sqlOptinCount.append(targetClaus).append(AND).append(SPACE).append(WHERE_IS_OPTIN);

            queryParams.add(targetGuid);
            totalQueryParams.add(targetGuid);
            optinCountParams.add(targetGuid);
            optinCountParams.add("1");
        }
        else
        {
            // Without a target, the opted-in count still needs its own WHERE, with just the single
            // "1" parameter.
            sqlOptinCount.append(SPACE).append(WHERE).append(SPACE).append(WHERE_IS_OPTIN);
            optinCountParams.add("1");
        }

        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
            // Both counts run before the row query, and the total feeds the paging criteria.
            final int total = getTotalCount(sqlTotal.toString(), totalQueryParams, conn);
            final int optinCount = getTotalCount(sqlOptinCount.toString(), optinCountParams, conn);

            final QueryCriteria queryCriteria = this.getSeriesQueryCriteria(sort, limit, page, total, Sort.SERVER_TARGET_NAME);

            // Only the first sort key is mapped. "seriesName" and "serverName" map to columns, and
            // any other key leaves the column null.
            final List<String> sortList = PaginationUtil.getSortList(sort);
            String sortByColName=null;
            if(sortList != null && sortList.size() > 0)
            {
                if("seriesName".equals(sortList.get(0)))
                {
                    sortByColName="SERIES_NAME";
                }
                else if("serverName".equals(sortList.get(0)))
                {
                    sortByColName="SERVER_NAME";
                }
            }

// Sorting and paging are applied only when pagination is switched on
if(getSeriesPagninationOn)
{
            PaginationUtil.setOrderBy(sqlQuery, null, null, sortByColName);
            PaginationUtil.setOffset(sqlQuery, queryCriteria.getOffset());
            PaginationUtil.setLimit(sqlQuery, queryCriteria.getLimit());
}

            // queryParams holds either the target GUID or nothing, matching the placeholders
            // appended above.
            stmt = conn.prepareStatement(sqlQuery.toString());
            setParametersToStatement(stmt, queryParams);
            rs = stmt.executeQuery();

            // Populate the result
            final List<JSONObject> items = new ArrayList<JSONObject>();
            while (rs.next())
            {
                final JSONObject item = new JSONObject();
                // A flag is true only when the column text is exactly "1"; null or any other value
                // gives false.
                final boolean isOptin = getBooleanByStringFlag(rs.getString("IS_OPTED_IN"));
                final boolean isDeleted = getBooleanByStringFlag(rs.getString("IS_MARKED_FOR_DELETED"));
                final boolean isDiscarded = getBooleanByStringFlag(rs.getString("IS_DISCARDED_SERIES"));

                item.put("seriesId", rs.getString("SERIES_GUID"));
                item.put("seriesName", rs.getString("SERIES_NAME"));
                item.put("serverName", rs.getString("SERVER_NAME"));
                item.put("isOptedIn", isOptin);
                item.put("isMarkedForDeleted", isDeleted);
                item.put("isDiscarded", isDiscarded);
                // Picks whichever of the two subquery columns applies to the series' opt-in state;
                // either can be null when no image qualifies.
                final String currentVersion = isOptin? rs.getString("CURRENT_VERSION_OPTED_IN"): rs.getString("CURRENT_VERSION_CANDIDATE");
                item.put("currentVersion", currentVersion);

                items.add(item);
            }
            final JSONObject result = new JSONObject();
            result.put("optedInCount", optinCount);
            // Every counted series is treated as opted out unless counted as opted in, for example
            // a total of 10 with 3 opted in gives 7.
            result.put("optedOutCount", (total-optinCount));
            result.put("total", total);
            result.put("items", items);
            if(getSeriesPagninationOn)
                result.put("links", getPaginationLinks(queryCriteria, uriInfo));


            return result.toString();
        }
        catch(final WebApplicationException e)
        {
            throw e;
        }
        catch(final Exception e)
        {
            s_log.severe("Error occurred while listing FPP fpp series, Error - " + e.getMessage(), e);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
        }
        finally
        {
            // Runs on success and failure alike, so the statement and result set are closed even
            // when the JSON building throws.
            JDBCUtil.close(stmt, rs);
        }
    }


    /**
     * Lists the images of one series, chosen either by series id or by series name plus server
     * name. An input that names both forms, or neither, is rejected before any SQL runs.
     */
    public String getFppImages(FPPSeriesImagesInput input, String sort, Integer limit, String page, UriInfo uriInfo, Connection conn)
    {
        String seriesID = null;
        String seriesName = null;
        String serverName = null;

        if(input != null)
        {
            seriesID = input.getSeriesId();
            seriesName = input.getSeriesName();
            serverName = input.getServerName();
        }
        // Returns a message code, not text, and that code is what the ValidationException carries.
        final String errorMessage = validateFPPSeriesQueryInput(seriesID, seriesName, serverName);
        if(errorMessage != null)
        {
            throw new ValidationException(errorMessage);
        }

        final StringBuilder sqlQuery = new StringBuilder(LIST_IMAGES);
        final StringBuilder sqlTotal = new StringBuilder(FETCH_IMAGES_TOTAL_COUNT);

        final List<String> queryParams = new ArrayList<String>();
        final List<String> totalQueryParams = new ArrayList<String>();

        // A non-blank id selects the id filter; otherwise validation has already ensured that both
        // the name and the server are present.
        if(!isNullOrEmpty(seriesID))
        {
            String whereSeriesID="  AND  " +SERIES_QUERY_WHERE_ID;
            sqlQuery.append(whereSeriesID);
            sqlTotal.append(whereSeriesID);
            queryParams.add(seriesID);
            totalQueryParams.add(seriesID);
        }
        else
        {
            String whereSeriesName="  AND  " +SERIES_QUERY_WHERE_NAME;
            sqlQuery.append(whereSeriesName);
            sqlTotal.append(whereSeriesName);

            queryParams.add(seriesName);
            queryParams.add(serverName);

            totalQueryParams.add(seriesName);
            totalQueryParams.add(serverName);
        }


        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
            final int total = getTotalCount(sqlTotal.toString(), totalQueryParams, conn);

            // Reuses the series criteria builder, so limit and page parsing follow the same rules
            // as series listing.
            final QueryCriteria queryCriteria = this.getSeriesQueryCriteria(sort, limit, page, total, Sort.SERVER_TARGET_NAME);

            final List<String> sortList = PaginationUtil.getSortList(sort);
            String sortByColName=null;
            if(sortList != null && sortList.size() > 0)
            {
                if("imageName".equals(sortList.get(0)))
                {
                    sortByColName="IMAGE_NAME";
                }
            }
// Sorting and paging are applied only when pagination is switched on
if(getImagesPagninationOn)
{
            PaginationUtil.setOrderBy(sqlQuery, null, null, sortByColName);
            PaginationUtil.setOffset(sqlQuery, queryCriteria.getOffset());
            PaginationUtil.setLimit(sqlQuery, queryCriteria.getLimit());
}

            stmt = conn.prepareStatement(sqlQuery.toString());
            setParametersToStatement(stmt, queryParams);
            rs = stmt.executeQuery();

            // Populate the result
            final List<JSONObject> items = new ArrayList<JSONObject>();
            while (rs.next())
            {
                final JSONObject item = new JSONObject();

                item.put("imageGuid", rs.getString("IMAGE_GUID"));
                item.put("imageName", rs.getString("IMAGE_NAME"));
                item.put("imageVersion", rs.getString("IMAGE_VERSION"));
                item.put("imagePlatform", rs.getString("IMAGE_PLATFORM"));
                // Unlike the series listing, this flag is returned as the raw column text rather
                // than converted to a boolean.
                item.put("isMarkedForDeleted", rs.getString("IS_MARKED_FOR_DELETED"));

                items.add(item);
            }
            final JSONObject result = new JSONObject();
            result.put("total", total);
            result.put("items", items);
            if(getImagesPagninationOn)
                result.put("links", getPaginationLinks(queryCriteria, uriInfo));

            return result.toString();
        }
        catch(final WebApplicationException e)
        {
            throw e;
        }
        catch(final Exception e)
        {
            s_log.severe("Error occurred while listing FPP fpp images for given series, Error - " + e.getMessage(), e);
            throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
    /**
     * Adds an entry of the form {name: {"href": ...}} only for links that exist, so missing next
     * or previous links are omitted.
     */
    private void addLinkObject(List<JSONObject> links,final String name, final Link link) throws Exception
    {
        if(link != null)
        {
            final JSONObject href = new JSONObject();
            href.put("href", link.getHref());
            final JSONObject result = new JSONObject();
            result.put(name, href);
            links.add(result);
        }
    }
    /**
     * Returns an empty list when PaginationUtil builds no links at all.
     */
    private List<JSONObject> getPaginationLinks(QueryCriteria queryCriteria, UriInfo uriInfo) throws Exception
    {
        final Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);

        List<JSONObject> listsObject=new ArrayList<JSONObject>();
        if(links != null)
        {
            addLinkObject(listsObject,"self", links.getSelf());
            addLinkObject(listsObject,"next", links.getNext());
            addLinkObject(listsObject,"previous", links.getPrevious());
        }
        return listsObject;
    }

    /**
     * Returns 0 when the query yields no row. SQL errors are logged and rethrown to the caller.
     */
    private int getTotalCount(final String query, final List<String> params, final Connection conn) throws SQLException
    {
        int totalCount = 0;
        ResultSet rs = null;
        PreparedStatement stmt= null;
        try
        {
            stmt = conn.prepareStatement(query);
            setParametersToStatement(stmt, params);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                totalCount = rs.getInt(1);
            }
        }
        catch(final SQLException e)
        {
            s_log.severe("Unable to get total count, Error - " + e.getMessage(), new Object[]{});
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return totalCount;
    }
    /**
     * Binds each parameter as a string at positions 1, 2, 3 and so on, so the list order must
     * match the placeholder order in the SQL.
     */
    private static void setParametersToStatement(final PreparedStatement stmt, final List<String> parameters)
            throws SQLException
    {
        if (parameters != null)
        {
            int index = 1;
            for (final String param : parameters)
            {
                stmt.setString(index++, param);
            }
        }
    }
    /**
     * Fills limit, total and offset from the request values through PaginationUtil; the offset is
     * derived from the page value.
     */
    private QueryCriteria getSeriesQueryCriteria(final String sort, final Integer limit, final String page, final int total, final Sort sortColumn)
    {
        final QueryCriteria queryCriteria = new QueryCriteria();

        if (sort != null)
        {
            PaginationUtil.getSortList(sort);
        }
        PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);

        queryCriteria.setTotal(total);

        PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);
        return queryCriteria;
    }
    private boolean getBooleanByStringFlag(final String flag)
    {
        return flag != null && flag.equals("1");
    }

    /**
     * Gives 0 for null or non-numeric text, because parseInt throws on both and the exception is
     * caught.
     */
    private int getIntFlagByString(final String flag)
    {
        try
        {
            return Integer.parseInt(flag);
        }
        catch(final Exception e)
        {
            return 0;
        }
    }
    /**
     * Whitespace-only text counts as empty, so "  " is treated the same as null.
     */
    public boolean isNullOrEmpty(String s)
    {
        if(s == null || s.trim().equals(""))
        {
            return true;
        }
        return false;
    }
    /**
     * Processes every requested series in turn. A failure on one item is recorded in its response
     * entry and does not stop the rest. Only an empty or missing list aborts the whole call.
     */
    public FPPSeriesOptInOutResponse fppSeriesOptIn(final FPPSeriesOptInInput input, final GIManager giManager, final Connection conn)
    {
        final List<FPPSeriesOptInItem> seriesList=input.getSeries();
        if(seriesList == null || seriesList.size() == 0)
        {
            throw new ValidationException("FPP_SERIES_NO_INPUT");
        }
        final  FPPSeriesOptInOutResponse result=new FPPSeriesOptInOutResponse();
        int sucCount=0;
        int failedCount=0;
        final List<FPPSeriesOptInOutResponseItem> items=new ArrayList<FPPSeriesOptInOutResponseItem>();
        // Each item gets exactly one response entry, either from the success path or from the
        // finally block when errorMessage was set.
        for(final FPPSeriesOptInItem  series:seriesList)
        {
            String seriesID=series.getSeriesId();
            String seriesName=series.getSeriesName();
            String serverName=series.getServerName();

            String errorMessage=null;
            String errorCode=null;
            // Each continue below leaves the try through the finally block, which counts the
            // failure and adds the failed item using errorMessage.
            try
            {
                errorCode = validateFPPSeriesQueryInput(seriesID, seriesName, serverName);
                if(errorCode != null)
                {
                    errorMessage = GoldImageUtil.getMessage(errorCode);
                    continue;
                }
                List<Map<String, String>> seriesData=null;
                seriesData=getMatchedSeries(seriesID, seriesName, serverName, conn);
                if(seriesData == null || seriesData.size() == 0)
                {
                    errorMessage = GoldImageUtil.getMessage("FPP_SERIES_NOT_FOUND");
                    continue;
                }
                // Rows are dropped here when type, version or platform is null or unrecognized; if
                // none survive, the series cannot be opted in.
                seriesData=getNornalizedSeriesImages(seriesData);
                if(seriesData == null || seriesData.size() == 0)
                {
                    errorMessage = GoldImageUtil.getMessage("FPP_SERIES_NO_VALID_IMAGE_FOUND");
                    continue;
                }
                // The comparison works on the raw version strings character by character, in
                // descending order. For example, "21.1" sorts before "19.3" because '2' is greater
                // than '1'.
                Collections.sort(seriesData,
                                 (Map<String, String> o1, Map<String, String> o2) ->
                                 {
                                     String v1=o1.get("IMAGE_VERSION");
                                     String v2=o2.get("IMAGE_VERSION");
                                     return (-v1.compareTo(v2)); // Get descending
                                 });
                // After sorting, the first row carries the highest version, and its series columns
                // are used for the gold image and for the series update.
                final Map<String, String> sDataCurVer=seriesData.get(0);
                // The values stored in the database replace the request values, so the response
                // and later calls use the series' own GUID and names.
                seriesID=sDataCurVer.get("SERIES_GUID");
                seriesName=sDataCurVer.get("SERIES_NAME");
                serverName=sDataCurVer.get("SERVER_NAME");

                boolean isOptin=getBooleanByStringFlag(sDataCurVer.get("IS_OPTED_IN"));
                if(isOptin)
                {
                    errorMessage = GoldImageUtil.getMessage("FPP_SERIES_ALREADY_OPT_IN");
                    continue;
                }
                boolean isDeleted=getBooleanByStringFlag(sDataCurVer.get("IS_DELETED_SERIES"));
                if(isDeleted)
                {
                   errorMessage = GoldImageUtil.getMessage("FPP_SERIES_DELETED");
                    continue;
                }

                final String targetType=sDataCurVer.get("TARGET_TYPE");
                final String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                final String currentDate = FPPUtil.getFormattedDateCurrentDate();
                // The image name joins server and series names with a colon, for example
                // "srv1:ser1". The same value is passed as both name and description.
                final String name=serverName+":"+sDataCurVer.get("SERIES_NAME");
                final String version=sDataCurVer.get("VERSION");
                final String platform=sDataCurVer.get("IMAGE_PLATFORM");
                final String platformID=sDataCurVer.get("PLATFORM_ID");


                //Create Gold Image
                final GIObject giobj = new GIObject(sDataCurVer.get("SERIES_GUID"), name, name, "FPP",
                        targetType, version, platformID, emUser, "DRAFT", currentDate, currentDate, emUser,
                        platform, "NONE", "0", "DATA_CONTENT", "", "");
                // The gold image takes the series GUID as its id, so its versions and properties
                // are keyed by that same seriesID.
                giManager.createImage(giobj);

                // Create Gold Image version with status "CURRENT"
                    final String currentVersionImageId = series.getCurrentVersionImageId(); 
                    // Holds the name reported back as currentVersion in the success entry.
                    String currentVersionImageName=null;                 
                    boolean currentVersion = false;

                    for(final Map<String, String> imageData :seriesData)
                    {
                        String imageGUID=imageData.get("IMAGE_GUID");
                         String status=GIVersionObject.ACTIVE;

                        // Only the first image whose GUID equals the requested id becomes CURRENT;
                        // every other image is ACTIVE.
                        if(!currentVersion && imageGUID != null && imageGUID.equals(currentVersionImageId))
                        {
                            currentVersion=true; 
                            status=GIVersionObject.CURRENT;
                            currentVersionImageName=imageData.get("IMAGE_NAME");
                        }
                         imageData.put("VERSION_STATUS", status);
                    }
                    // When no requested id matches, including when none was given, the
                    // highest-version image from the sort becomes CURRENT.
                    if(!currentVersion)
                    {
                        seriesData.get(0).put("VERSION_STATUS", GIVersionObject.CURRENT);
                        currentVersionImageName=seriesData.get(0).get("IMAGE_NAME");
                    }                    

                // Create or update the image versions, reusing existing ones by name

                List<GIVersionObject> existingVersions=giManager.getVersions(seriesID, null);
                // Each surviving image becomes one version. An existing version with the same
                // series id and image name is updated in place; otherwise a new one is built.
                for(final Map<String, String> imageData :seriesData)
                {
                    final String imageGuid=imageData.get("IMAGE_GUID");
                    final String imageName=imageData.get("IMAGE_NAME");
                    final String softwarePath=imageData.get("SOFTWARE_HOME_PATH");
                    final String hashCode=imageData.get("HASHCODE");
                    final String status=imageData.get("VERSION_STATUS");

                    GIVersionObject giVersObj=null;
                    if(existingVersions != null && existingVersions.size() > 0)
                    {
                        Iterator<GIVersionObject> iter=existingVersions.iterator();
                        while(iter.hasNext() )
                        {
                            GIVersionObject cObj=(GIVersionObject)iter.next();
                            // The match compares trimmed strings and fails when either side is
                            // null.
                            if(this.equalStringNotNull(seriesID, cObj.getmImageId()) && this.equalStringNotNull(imageName, cObj.getmName()))
                            {
                                giVersObj = cObj;
                                giVersObj.setmHashCode(hashCode);
                                giVersObj.setmExternalId(softwarePath);
                                giVersObj.setmStatus(status);
                                giVersObj.setmHashCode(hashCode);
                                giVersObj.setmDateCreated(currentDate);
                                giVersObj.setmProvisioningStatus(GIVersionObject.READY);
                                // Removing a matched version leaves in existingVersions only those
                                // versions that no current image matched.
                                iter.remove();
                                break;
                            }
                        }
                    }
                    if(giVersObj == null)
                    {
                        giVersObj = new GIVersionObject("", seriesID, imageName, softwarePath, status, "-1", hashCode, currentDate,
                            GIVersionObject.READY);
                    }

                    // The returned id is used to record bug details; a blank id skips that step.
                    String versionId=giManager.upsertVersion(giVersObj);

                    // Record bug details for the new version
                    if(!isNullOrEmpty(versionId))
                    {
                        upsertBugsDetailsForFppImage(imageGuid, versionId, conn);
                    }
                }
                // Unmatched leftover versions that were CURRENT are set back to ACTIVE, so the
                // version chosen above is the only CURRENT one among those handled here.
                if(existingVersions != null && existingVersions.size() > 0)
                {
                    for (GIVersionObject cObj:existingVersions)
                    {
                        if(GIVersionObject.CURRENT.equals(cObj.getmStatus()))
                        {
                            cObj.setmStatus(GIVersionObject.ACTIVE);
                            giManager.upsertVersion(cObj);
                        }
                    }
                }
                //Insert into FPP Series table
               optInSeries(sDataCurVer,1,conn,giManager);
                // Add the property definition and the FPP properties
                if(giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null)
                {
                    // The property definition is created once, on the first opt-in that finds it
                    // missing, before any image property of that name is added.
                    giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
                }
                giManager.addImageProperty(seriesID, GIPropEnum.IS_FPP_IMAGE, "true");
                giManager.addImageProperty(seriesID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
                // The success count and entry are added only after every step above has returned
                // without an exception.
                sucCount++;
                final  FPPSeriesOptInOutResponseItem item=getResponseItem(seriesID, serverName, seriesName, ACTION_RESPONSE_CODE_SUC, GoldImageUtil.getMessage("FPP_SERIES_OPTIN_SUCCEEDED"),currentVersionImageName);
                items.add(item);
            }
            catch (Exception e)
            {
                // Any exception from these steps turns into a failed entry with the exception
                // message. Steps that finished before it are not undone in this method.
                s_log.severe("Error occured while opting-in " + seriesID,e);
                errorMessage = GoldImageUtil.getMessage("FPP_SERIES_OPT_IN_ERROR",e.getLocalizedMessage());
            }
            finally
            {
                if(errorMessage != null)
                {
                    failedCount++;
                    final  FPPSeriesOptInOutResponseItem item=getResponseItem(seriesID, serverName, seriesName, ACTION_RESPONSE_CODE_FAILED, errorMessage,null);
                    items.add(item);
                }
            }

        }
       // The total equals the number of entries added, because each item adds exactly one success
       // or one failure.
       result.setFailed(failedCount);
       result.setSuccessful(sucCount);
       result.setTotal(failedCount+sucCount);
       result.setItems(items);
       return result;
    }

    /**
     * Works in reverse to opt-in, but rejects a series that is not opted in or still has
     * subscriptions, and leaves its image rows untouched.
     */
    public FPPSeriesOptInOutResponse fppSeriesOptOut(final FPPSeriesOptOutInput input, final GIManager giManager, final Connection conn)
    {
        // As in opt-in, a missing series list is rejected. Unlike opt-in, an empty list returns a
        // response with total 0.
        final List<FPPSeriesOptOutItem> seriesList=input.getSeries();
        if(seriesList == null)
        {
            throw new ValidationException("FPP_SERIES_NO_INPUT");
        }

        final  FPPSeriesOptInOutResponse result=new FPPSeriesOptInOutResponse();
        int sucCount=0;
        int failedCount=0;
        final List<FPPSeriesOptInOutResponseItem> items=new ArrayList<FPPSeriesOptInOutResponseItem>();
        for(final FPPSeriesOptOutItem  series:seriesList)
        {
            String seriesID = series.getSeriesId();
            String serverName = series.getServerName();
            String seriesName = series.getSeriesName();
            String errorMessage=null;
            // A validation failure is counted and reported here, before the try block, so the
            // finally block below does not see it.
            String errorCode=validateFPPSeriesQueryInput(seriesID, seriesName, serverName);
            if(errorCode != null)
            {
                errorMessage = GoldImageUtil.getMessage(errorCode);
                failedCount++;
                items.add(getResponseItem(seriesID, serverName, seriesName, ACTION_RESPONSE_CODE_FAILED, errorMessage,null));
                continue;
            }
            try
            {
                List<Map<String, String>> seriesData=null;
                seriesData=getMatchedSeries(seriesID, seriesName, serverName, conn);

                if(seriesData == null || seriesData.size() == 0)
                {
                    errorMessage = GoldImageUtil.getMessage("FPP_SERIES_NOT_FOUND");
                    continue;
                }

                // No normalization or sort happens here; the first row, by image name, only
                // supplies the series columns.
                final Map<String, String> sDataCurVer=seriesData.get(0);

                seriesID=sDataCurVer.get("SERIES_GUID");
                seriesName=sDataCurVer.get("SERIES_NAME");
                serverName=sDataCurVer.get("SERVER_NAME");

                boolean isOptin=getBooleanByStringFlag(sDataCurVer.get("IS_OPTED_IN"));
                if(!isOptin)
                {
                    errorMessage = GoldImageUtil.getMessage("FPP_SERIES_ALREADY_OPT_OUT");
                    continue;
                }
                // A subscribed image blocks opt-out, and nothing has been changed at that point.
                final List<GISubscriptionObject> existingsubscriptions=giManager.getImageSubscriptions(seriesID);
                if(existingsubscriptions != null && existingsubscriptions.size() > 0)
                {
                    errorMessage = GoldImageUtil.getMessage("FPP_SERIES_OPTOUT_WITH_SUBSCRIPTIONS");
                    continue;
                }
                // Writes the series row back with opt-in 0, keeping its deleted and discarded
                // flags, before the gold image properties and the image itself are removed.
                optInSeries(sDataCurVer,0,conn,giManager);
                giManager.deleteImageProperty(seriesID, GIPropEnum.IS_FPP_IMAGE);
                giManager.deleteImageProperty(seriesID, GIPropEnum.IMAGE_CREATE_SOURCE);
                giManager.deleteFPPImage(seriesID);
                sucCount++;
                final  FPPSeriesOptInOutResponseItem item=getResponseItem(seriesID, serverName, seriesName, ACTION_RESPONSE_CODE_SUC, GoldImageUtil.getMessage("FPP_SERIES_OPTOUT_SUCCEEDED"),null);
                items.add(item);
            }
            catch (Exception e)
            {
                e.printStackTrace(System.out);
                s_log.severe("Error occured while opting-out " + seriesID,e);
                errorMessage = GoldImageUtil.getMessage("FPP_SERIES_OPT_OUT_ERROR",e.getLocalizedMessage());
            }
            finally
                {
                if(errorMessage != null)
                {
                    failedCount++;
                    final  FPPSeriesOptInOutResponseItem item=getResponseItem(seriesID, serverName, seriesName, ACTION_RESPONSE_CODE_FAILED, errorMessage,null);
                    items.add(item);
                    }
                }

        }
       result.setFailed(failedCount);
       result.setSuccessful(sucCount);
       result.setTotal(failedCount+sucCount);
       result.setItems(items);
       return result;
    }
    /**
     * Loads one row per image in the series, joined with the series columns and ordered by image
     * name. The result is an empty list when nothing matches. The id filter is used whenever
     * seriesID is not empty. Callers check the input beforehand, so exactly one form of filter
     * applies.
     */
    private List<Map<String, String>> getMatchedSeries(String seriesID,String seriesName,String serverName,Connection conn) throws Exception
    {
        // Used by both opt actions. Each returned map holds one image row plus the series columns
        // repeated on it.
        final StringBuilder sqlQuery = new StringBuilder(LIST_SERIES_IMAGES);
        final List<String> queryParams = new ArrayList<String>();

        if(!isNullOrEmpty(seriesID))
        {
            sqlQuery.append(SPACE).append(AND).append(SPACE).append(SERIES_QUERY_WHERE_ID);
            queryParams.add(seriesID);
        }
        else
        {
            sqlQuery.append(SPACE).append(AND).append(SPACE).append(SERIES_QUERY_WHERE_NAME);
            queryParams.add(seriesName);
            queryParams.add(serverName);
        }
        // The ORDER BY is added after the filter so it comes last in the statement.
        sqlQuery.append(SERIES_QUERY_ORDER_BY);

        final String sql = sqlQuery.toString();

        PreparedStatement stmt = null;
        ResultSet set = null;
        try
        {
            if (s_log.isLoggable(Level.INFO))s_log.info("........ getMatchedSeries sql query : " + sql, new Object[] {});
            stmt = conn.prepareStatement(sql);
            setParametersToStatement(stmt, queryParams);
            set = stmt.executeQuery();

            // Every map has the same key set, and a null column value becomes a null map value.
            List<Map<String, String>> result=new ArrayList<Map<String, String>>();
            while (set.next())
            {
                Map<String, String> entry=new HashMap<String, String>();
                result.add(entry);
                entry.put("SERVER_NAME", set.getString("SERVER_NAME"));
                entry.put("SERIES_GUID",set.getString("SERIES_GUID"));
                entry.put("SERIES_NAME",set.getString("SERIES_NAME"));
                entry.put("IS_OPTED_IN",set.getString("IS_OPTED_IN"));
                entry.put("IS_DELETED_SERIES",set.getString("IS_DELETED_SERIES"));
                entry.put("IS_DISCARDED_SERIES",set.getString("IS_DISCARDED_SERIES"));
                entry.put("LAST_UPDATED",set.getString("LAST_UPDATED"));
                entry.put("COMMENTS",set.getString("COMMENTS"));
                entry.put("SERVER_TARGET_GUID",set.getString("SERVER_TARGET_GUID"));
                entry.put("IMAGE_GUID", set.getString("IMAGE_GUID"));
                entry.put("IMAGE_NAME", set.getString("IMAGE_NAME"));
                entry.put("SITE", set.getString("SITE"));
                entry.put("OWNER", set.getString("OWNER"));
                entry.put("SOFTWARE_HOME_PATH", set.getString("SOFTWARE_HOME_PATH"));
                entry.put("IMAGE_TYPE", set.getString("IMAGE_TYPE"));
                entry.put("IMAGE_STATE", set.getString("IMAGE_STATE"));
                entry.put("IMAGE_VERSION", set.getString("IMAGE_VERSION"));
                entry.put("IMAGE_PLATFORM", set.getString("IMAGE_PLATFORM"));
                entry.put("AUTHOR", set.getString("AUTHOR"));
                entry.put("IS_DELETED_IMAGE", set.getString("IS_DELETED_IMAGE"));
                entry.put("IS_COMPLETE", set.getString("IS_COMPLETE"));
                entry.put("HASHCODE", set.getString("HASHCODE"));

            }
            return result;
        }
        catch (SQLException se)
        {
            s_log.warning("........ Error occurred in getTargetList : " + se, new Object[] {});
            throw se;
        }
        finally
        {
            JDBCUtil.close(stmt, set);
        }
    }

    // COLS with Null check required for FPP image import
    private final String FPP_IMAGE_NULLABLE_COLS[] = {
            "IMAGE_TYPE",
            "IMAGE_VERSION",
            "IMAGE_PLATFORM",
    };

    /**
     * Returns a new list holding the same map objects, each with VERSION, TARGET_TYPE and
     * PLATFORM_ID added; rows that fail any check are left out and logged.
     */
    public List<Map<String, String>> getNornalizedSeriesImages(List<Map<String, String>> seriesData)
    {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>> ();
        for (final Map<String, String> imageData: seriesData)
        {
            boolean invalidNullDataFound = false;
            // The first null among the three columns drops the row, so only one reason is logged
            // for it.
            for (final String col: FPP_IMAGE_NULLABLE_COLS)
            {
                final String value = imageData.get(col);
                if (value == null)
                {
                    s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_GUID") + "/" + imageData.get("IMAGE_NAME") + ". Null " + col + " found.");
                    invalidNullDataFound = true;
                    break;
                }
            }

            if (invalidNullDataFound)
                continue;

            final String imageType = imageData.get("IMAGE_TYPE");
            final String imageVersion = imageData.get("IMAGE_VERSION");
            final String platform = imageData.get("IMAGE_PLATFORM");

            // All three values are derived before any check, and the checks then drop the row on
            // the first null result: version, then type, then platform.
            final String version = getVersionFromImageVersion(imageVersion);          
            final String targetType = getTargetTypeByImageType(imageType);
            final String platformID = getPlatformIDByName(platform);
            if (version == null)
            {
                s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_GUID") + "/" + imageData.get("IMAGE_NAME") + ". Unrecognized image version " + imageVersion + " found.");
                continue;
            }

            if (targetType == null)
            {
                s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_GUID") + "/" + imageData.get("IMAGE_NAME") + ". Unrecognized image type " + imageType + " found.");
                continue;
            }

            if (platformID == null)
            {
                s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_GUID") + "/" + imageData.get("IMAGE_NAME") + ". Unrecognized image platform " + platform + " found.");
                continue;
            }

            imageData.put("VERSION", version);
            imageData.put("TARGET_TYPE", targetType);
            imageData.put("PLATFORM_ID", platformID);

            // Only rows that pass every check are added, and they keep their original relative
            // order.
            result.add (imageData);
        }

        return result;
    }
    /**
     * Returns a message code or null. Giving neither an id nor a full name pair yields the NONE
     * code, and giving an id together with a name or server yields the DUP code.
     */
    private String validateFPPSeriesQueryInput(String seriesID,String seriesName,String serverName)
    {

        // For example, an id of "  " with seriesName "s" and no serverName counts as having no id
        // and no full pair, so NONE is returned.
        if(isNullOrEmpty(seriesID) && (isNullOrEmpty(seriesName) || isNullOrEmpty(serverName)))
        {
           return "FPP_SERIES_INVALID_INPUT_NONE";
        }
        else if(!isNullOrEmpty(seriesID) && (!isNullOrEmpty(seriesName) || !isNullOrEmpty(serverName)))
        {
            return "FPP_SERIES_INVALID_INPUT_DUP";
        }
        return null;
    }

    /**
     * Writes the series row with the given opt-in value (1 or 0) and a current timestamp, carrying
     * over the other columns from the loaded row.
     */
    public void optInSeries(Map<String, String> seriesData, int optIn, Connection conn, GIManager giManager) throws Exception
    {
        String seriesID=seriesData.get("SERIES_GUID");
        String seriesName=seriesData.get("SERIES_NAME");
        String serverName=seriesData.get("SERVER_NAME");
        String serverID=seriesData.get("SERVER_TARGET_GUID");

        Timestamp currentDate = FPPUtil.getFormattedCurrentDate();
        // A null or non-numeric flag is stored as 0.
        int isDeleted=getIntFlagByString(seriesData.get("IS_DELETED_SERIES"));
        int isDiscarded=getIntFlagByString(seriesData.get("IS_DISCARDED_SERIES"));
        final String comments=seriesData.get("COMMENTS");
        final FPPSeriesObject fppSeriesObj = new FPPSeriesObject(seriesID, serverID,serverName,seriesName,optIn,isDeleted,isDiscarded,
                                                            currentDate,comments);
        // Runs on the caller's connection; no commit or rollback is issued in this method.
        FPPUtil.upsertSeries(fppSeriesObj, conn);
    }
    /**
     * Blank or null text fields are not set on the item, so only the code is always present.
     */
    private FPPSeriesOptInOutResponseItem getResponseItem(String seriesID,String serverName,String seriesName,
                                                          int code,String message,String currentVersion)
    {
        final  FPPSeriesOptInOutResponseItem resItem=new FPPSeriesOptInOutResponseItem();
        resItem.setCode(code);
        if(!isNullOrEmpty(message))
            resItem.setMessage(message);
        if(!isNullOrEmpty(seriesID))
            resItem.setSeriesId(seriesID);
        if(!isNullOrEmpty(seriesName))
            resItem.setSeriesName(seriesName);
        if(!isNullOrEmpty(serverName))
            resItem.setServerName(serverName);
        if(!isNullOrEmpty(currentVersion))
            resItem.setCurrentVersion(currentVersion);
        return resItem;
    }
    /**
     * Rows are tried in order and the first pattern found wins, so the more specific 32-bit and
     * 64-bit patterns must stay ahead of the general ones. For example, "Linux x86-64" skips the
     * first row and matches the second.
     */
    private final String platformMap[][] = {
            {"46", "linux.*32.*"},
            {"226", "linux.*64.*"},
            {"226", "linux.*"},
            {"912", "windows.*32.*"},
            {"233", "windows.*64.*"},
            {"233", "windows.*"},
            {"453", "solaris.*sparc.*32.*"},
            {"23", "solaris.*sparc.*64.*"},
            {"173", "solaris.*x32.*"},
            {"267", "solaris.*x64.*"},
            {"319", "aix.*32.*"},
            {"212", "aix.*64.*"},
            {"2", "hp.*ux.*risc.*32.*"},
            {"59", "hp.*ux.*risc.*64.*"},
            {"278", "hp.*ux.*(ia|itanium).*32.*"},
            {"197", "hp.*ux.*(ia|itanium).*"},
    };
    /**
     * Returns the id of the first matching row, or null when the name is null or no pattern
     * matches.
     */
    public String getPlatformIDByName(final String platformName)
    {
        if (platformName == null)
            return null;

        for (final String[] platform: platformMap)
        {
            // Each pattern is compiled on every call and matched without regard to case.
            Pattern pattern = Pattern.compile(platform[1], Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(platformName);

            // find() matches anywhere in the name, so the pattern need not cover the whole string.
            boolean matchFound = matcher.find();
            if (matchFound)
                return platform[0];
        }

        return null;
    }
    /**
     * Returns null only for a null type; "ORACLEDBSOFTWARE" gives rac_database and any other value
     * gives cluster.
     */
    public String getTargetTypeByImageType(String imageType)
    {
        if (imageType == null)
            return null;
        if(IMAGE_TYPE_ORACLEDB.equals(imageType))
            return "rac_database";
        else
            return "cluster";
    }
     public String getVersionFromImageVersion(String imageVersion)
     {
         String result=null;
        if(imageVersion != null && imageVersion.trim().length() > 0)
        {
         // The image version is colon separated; its first part is the version
            String[] versions=imageVersion.split(":");
        // Text made only of colons splits to an empty array, so the whole string is returned
        // instead.
        if(versions != null && versions.length > 0)
        {
                result=versions[0];
        }
        else
        {
            result=imageVersion;
        }
        }
        return result;

    }
    /**
     * Calls a stored procedure with the FPP image GUID and the gold-image version id. SQL errors
     * reach the caller, which records the opt-in item as failed.
     */
    public void upsertBugsDetailsForFppImage(String fppImageGuid, String versionId, Connection conn) throws SQLException
    {
        OracleCallableStatement cstmt=null;
        try
        {
        cstmt = (OracleCallableStatement) conn
                .prepareCall("BEGIN EM_GOLD_IMAGE.upsert_fpp_version_bug_info(?,?); END;");
        cstmt.setString(1, fppImageGuid);
        cstmt.setString(2, versionId);
        cstmt.execute();
    }
        finally
    {
            // The statement is closed even when the call fails.
            JDBCUtil.close(cstmt);
    }
    }
    /**
     * Compares after trimming, so " a" equals "a"; a null on either side gives false.
     */
    private boolean equalStringNotNull(String val1,String val2)
    {
        if(val1 != null && val2 != null && val1.trim().equals(val2.trim()))
            return true;
        else
            return false;
    }
}
