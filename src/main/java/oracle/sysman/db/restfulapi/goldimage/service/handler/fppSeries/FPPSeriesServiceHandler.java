/*
 * Serves REST operations for FPP series: it lists series and their images from the DB_GI_FPP_*
 * tables as JSON, and moves series into or out of the gold image catalog through a GIManager.
 * Opt-in handles each series in turn: validate the identifiers, load one joined row per image with
 * getMatchedSeries, drop unusable rows in getNornalizedSeriesImages, and sort by version. It then
 * creates the image, upserts one version per row, sets the series opt-in flag with optInSeries and
 * adds image and version properties. Opt-out checks that the series is opted in and has no
 * subscriptions, then clears the flag and removes the image. Both build one response item per
 * input series and keep going after a failure, so the totals count successes and failures
 * separately.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.fppSeries;

import java.math.BigInteger;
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
import oracle.sql.RAW;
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
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FppServerDetails;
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
import oracle.sysman.emSDK.conf.FeatureMetadata;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 * Holds no per-request state; each call works on the Connection it is given and does not close it,
 * only the statements and result sets it opens itself.
 */
public class FPPSeriesServiceHandler {

	private static final Logger s_log = Logger.getLogger(FPPSeriesServiceHandler.class);

	private static final String SPACE = " ";
	private static final String WHERE = " WHERE ";
	private static final String AND = " AND ";

	/**
	 * Adds two correlated subqueries per series row. CURRENT_VERSION_OPTED_IN is filled only for
	 * opted-in series: the first image name, alphabetically, that also appears as a CURRENT
	 * version of this series in DB_GI_VERSIONS_E. CURRENT_VERSION_CANDIDATE is filled only for
	 * opted-out series: the first image name whose IMAGE_VERSION equals the series'
	 * MAX(IMAGE_VERSION). The query ends at the unaliased FROM so a WHERE clause can be appended.
	 */
	private static final String LIST_SERIES =
			"SELECT s.SERIES_GUID,s.SERIES_NAME,s.SERVER_NAME, s.IS_OPTED_IN, s.IS_MARKED_FOR_DELETED,s.IS_DISCARDED_SERIES, " +
					"(     SELECT m.IMAGE_NAME     FROM   DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m     WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID AND s.is_opted_in = 1 AND " +
					"           EXISTS ( SELECT 1 FROM DB_GI_VERSIONS_E v WHERE v.NAME = m.IMAGE_NAME AND s.SERIES_GUID = v.IMAGE_ID AND v.status = 'CURRENT' )     " +
					"ORDER BY m.IMAGE_NAME     FETCH FIRST 1 ROWS ONLY ) as CURRENT_VERSION_OPTED_IN, " +
					"(     SELECT m.IMAGE_NAME     FROM   DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m     WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID AND s.is_opted_in = 0 AND " +
					"           ( SELECT MAX(IMAGE_VERSION) FROM DB_GI_FPP_SER_IMAGE_ASSOC_E a1, DB_GI_FPP_IMAGE_E m1 WHERE s.SERIES_GUID=a1.SERIES_GUID AND "
					+
					"a1.IMAGE_GUID = m1.IMAGE_GUID ) = m.IMAGE_VERSION      ORDER BY m.IMAGE_NAME     FETCH FIRST 1 ROWS ONLY ) as CURRENT_VERSION_CANDIDATE " +
					"FROM DB_GI_FPP_SERIES_E s";
	private static final String FETCH_SERIES_TOTAL_COUNT = "SELECT count(*) FROM DB_GI_FPP_SERIES_E ";
	/**
	 * The GUID is bound as a hex string and turned into RAW by hextoraw, so the bound value must
	 * be hex text.
	 */
	private static final String WHERE_TARGET_GUID = "SERVER_TARGET_GUID= hextoraw(?)";
	private static final String WHERE_IS_OPTIN = "IS_OPTED_IN= ?";

	/**
	 * Already ends inside a WHERE clause, so callers append further filters with AND rather than
	 * WHERE.
	 */
	private static final String LIST_IMAGES =
			"SELECT m.IMAGE_GUID,m.IMAGE_NAME,m.SITE,m.IMAGE_VERSION,m.IMAGE_PLATFORM,m.IS_MARKED_FOR_DELETED FROM   DB_GI_FPP_SERIES_E s, DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID ";

	private static final String FETCH_IMAGES_TOTAL_COUNT =
			"SELECT count(*) FROM   DB_GI_FPP_SERIES_E s, DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID ";

	/**
	 * Returns one row per image of the series, with the series columns repeated on every row; the
	 * two IS_MARKED_FOR_DELETED columns are aliased apart so both can be read by name.
	 */
	private static final String LIST_SERIES_IMAGES =
			"SELECT s.SERIES_GUID,s.SERIES_NAME,s.SERVER_NAME, s.IS_OPTED_IN,s.IS_MARKED_FOR_DELETED as IS_DELETED_SERIES,s.IS_DISCARDED_SERIES, "
					+
					"      s.LAST_UPDATED,s.COMMENTS,s.SERVER_TARGET_GUID,        m.IMAGE_GUID,m.IMAGE_NAME,m.SITE,m.OWNER,m.SOFTWARE_HOME_PATH,m.IMAGE_STATE,m.IMAGE_TYPE, "
					+
					"      m.IMAGE_VERSION,m.IMAGE_PLATFORM,m.AUTHOR,m.IS_MARKED_FOR_DELETED as IS_DELETED_IMAGE, m.IS_COMPLETE,       "
					+
					"m.HASHCODE FROM   DB_GI_FPP_SERIES_E s, DB_GI_FPP_SER_IMAGE_ASSOC_E a, DB_GI_FPP_IMAGE_E m WHERE  s.SERIES_GUID=a.SERIES_GUID AND a.IMAGE_GUID = m.IMAGE_GUID ";

	private static final String SERIES_QUERY_WHERE_ID = " s.SERIES_GUID =hextoraw(?)";

	/**
	 * Binds two parameters, series name then server name, in that order.
	 */
	private static final String SERIES_QUERY_WHERE_NAME = " s.SERIES_NAME =? and s.SERVER_NAME = ?";
	/**
	 * Makes the rows from getMatchedSeries come back in image name order; opt-in re-sorts them by
	 * version afterwards.
	 */
	private static final String SERIES_QUERY_ORDER_BY = " ORDER BY m.IMAGE_NAME ";

	private static final int ACTION_RESPONSE_CODE_SUC = 1;
	private static final int ACTION_RESPONSE_CODE_FAILED = 0;

	/**
	 * The only image type that getTargetTypeByImageType maps to rac_database.
	 */
	private static final String IMAGE_TYPE_ORACLEDB = "ORACLEDBSOFTWARE";

	/**
	 * Looks the server up by the series' SERVER_TARGET_GUID; the series GUID is bound without
	 * hextoraw.
	 */
	private static final String SQL_FETCH_FPP_SERVER_DETAILS = "SELECT target_guid, target_name, host_name FROM mgmt_targets WHERE target_guid = " +
			"(SELECT SERVER_TARGET_GUID FROM DB_GI_FPP_SERIES_E where SERIES_GUID = ?)";


	private static final String VALID_FPP_SERVER_VERSION = "19.19.0.0.0";

	/**
	 * Returns a new handler on each call; nothing is cached between calls.
	 */
	public static FPPSeriesServiceHandler getInstance() {
		return new FPPSeriesServiceHandler();
	}

	/**
	 * While these are false, the list queries run without ORDER BY, OFFSET or LIMIT and no links
	 * are added to the response.
	 */
	private static boolean getSeriesPagninationOn = false;
	private static boolean getImagesPagninationOn = false;

	/**
	 * Lists series, optionally narrowed to one server target, and returns a JSON string with items
	 * plus total, optedInCount and optedOutCount. Three SQL strings are built side by side (list,
	 * total, opted-in count), each with its own parameter list whose order must match its
	 * placeholders.
	 */
	public String getFppSeries(FPPSeriesInput input, String sort, Integer limit, String page, UriInfo uriInfo,
			Connection conn) {

		// Only when both target name and type are given is the list narrowed; otherwise every
		// series is listed.
		String targetGuid = null;
		if (input != null && input.getTargetName() != null && input.getTargetType() != null) {
			targetGuid = FleetOperationsUtil.getTargetGuid(input.getTargetName(),
					input.getTargetType(), conn);
		}

		StringBuilder sqlQuery = new StringBuilder(LIST_SERIES);
		StringBuilder sqlTotal = new StringBuilder(FETCH_SERIES_TOTAL_COUNT);
		StringBuilder sqlOptinCount = new StringBuilder(FETCH_SERIES_TOTAL_COUNT);
		List<String> queryParams = new ArrayList<>();
		List<String> totalQueryParams = new ArrayList<>();
		List<String> optinCountParams = new ArrayList<>();
		// The same target clause is appended to all three queries so the counts describe the same
		// set of rows as the list.
		if (targetGuid != null) {
			String targetClaus = SPACE + WHERE + SPACE + WHERE_TARGET_GUID + SPACE;
			sqlQuery.append(targetClaus);
			sqlTotal.append(targetClaus);
			// The opted-in count gets the target clause plus IS_OPTED_IN = ?, so it binds the GUID
			// first and then "1".
			sqlOptinCount.append(targetClaus).append(AND).append(SPACE).append(WHERE_IS_OPTIN);
			queryParams.add(targetGuid);
			totalQueryParams.add(targetGuid);
			optinCountParams.add(targetGuid);
			optinCountParams.add("1");
		} else {
			// With no target, the opted-in count still filters on IS_OPTED_IN = "1" so it counts
			// opted-in series across all servers.
			sqlOptinCount.append(SPACE).append(WHERE).append(SPACE).append(WHERE_IS_OPTIN);
			optinCountParams.add("1");
		}

		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			// Counts are run before the list and use their own statements, each closed by
			// getTotalCount.
			int total = getTotalCount(sqlTotal.toString(), totalQueryParams, conn);
			int optinCount = getTotalCount(sqlOptinCount.toString(), optinCountParams, conn);

			// The paging criteria are computed even when paging is off; they are only applied to
			// the SQL and links while the flag is on.
			QueryCriteria queryCriteria = getSeriesQueryCriteria(sort, limit, page, total, Sort.SERVER_TARGET_NAME);

			List<String> sortList = PaginationUtil.getSortList(sort);
			String sortByColName = null;
			// Only the first sort key is looked at, and only seriesName or serverName map to a
			// column; any other key leaves sortByColName null.
			if (sortList != null && sortList.size() > 0) {
				if ("seriesName".equals(sortList.get(0))) {
					sortByColName = "SERIES_NAME";
				} else if ("serverName".equals(sortList.get(0))) {
					sortByColName = "SERVER_NAME";
				}
			}

			if (getSeriesPagninationOn) {
				PaginationUtil.setOrderBy(sqlQuery, null, null, sortByColName);
				PaginationUtil.setOffset(sqlQuery, queryCriteria.getOffset());
				PaginationUtil.setLimit(sqlQuery, queryCriteria.getLimit());
			}

			stmt = conn.prepareStatement(sqlQuery.toString());
			setParametersToStatement(stmt, queryParams);
			rs = stmt.executeQuery();


			List<JSONObject> items = new ArrayList<>();
			while (rs.next()) {
				JSONObject item = new JSONObject();

				// Flags are read as strings; only the exact text "1" counts as true, so null or
				// "0" give false.
				boolean isOptin = getBooleanByStringFlag(rs.getString("IS_OPTED_IN"));
				boolean isDeleted = getBooleanByStringFlag(rs.getString("IS_MARKED_FOR_DELETED"));
				boolean isDiscarded = getBooleanByStringFlag(rs.getString("IS_DISCARDED_SERIES"));

				item.put("seriesId", rs.getString("SERIES_GUID"));
				item.put("seriesName", rs.getString("SERIES_NAME"));
				item.put("serverName", rs.getString("SERVER_NAME"));
				item.put("isOptedIn", isOptin);
				item.put("isMarkedForDeleted", isDeleted);
				item.put("isDiscarded", isDiscarded);

				// Picks the subquery column that matches the flag; the other one is always null
				// for this row because each subquery filters on is_opted_in.
				String currentVersion = isOptin ? rs.getString("CURRENT_VERSION_OPTED_IN") : rs
						.getString("CURRENT_VERSION_CANDIDATE");
				item.put("currentVersion", currentVersion);

				items.add(item);
			}

			JSONObject result = new JSONObject();
			result.put("optedInCount", optinCount);
			// Derived rather than queried: with total 10 and 4 opted in, optedOutCount is 6.
			result.put("optedOutCount", total - optinCount);
			result.put("total", total);

			result.put("items", items);
			if (getSeriesPagninationOn) {
				result.put("links", getPaginationLinks(queryCriteria, uriInfo));
			}
			return result.toString();
		} catch (WebApplicationException e) {
			// Already HTTP-shaped errors, such as validation failures, pass through unchanged;
			// anything else is logged and wrapped as INTERNAL_ERROR.
			throw e;
		} catch (Exception e) {
			s_log.severe("Error occurred while listing FPP fpp series, Error - " + e.getMessage(), e);
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Lists the images of one series, chosen either by series id or by series name plus server
	 * name, and returns JSON with total and items.
	 */
	public String getFppImages(FPPSeriesImagesInput input, String sort, Integer limit, String page, UriInfo uriInfo,
			Connection conn) {
		String seriesID = null;
		String seriesName = null;
		String serverName = null;
		if (input != null) {
			seriesID = input.getSeriesId();
			seriesName = input.getSeriesName();
			serverName = input.getServerName();
		}
		// Rejects the request unless exactly one form of identification is present; the check
		// returns a message key, which becomes the exception text.
		String errorMessage = validateFPPSeriesQueryInput(seriesID, seriesName, serverName);
		if (errorMessage != null) {
			throw new ValidationException(errorMessage);
		}

		StringBuilder sqlQuery = new StringBuilder(LIST_IMAGES);
		StringBuilder sqlTotal = new StringBuilder(FETCH_IMAGES_TOTAL_COUNT);
		List<String> queryParams = new ArrayList<>();
		List<String> totalQueryParams = new ArrayList<>();

		// An id that is blank after trimming is treated as absent, so the name pair is used
		// instead.
		if (!isNullOrEmpty(seriesID)) {
			String whereSeriesID = SPACE + AND + SPACE + SERIES_QUERY_WHERE_ID;
			sqlQuery.append(whereSeriesID);
			sqlTotal.append(whereSeriesID);
			queryParams.add(seriesID);
			totalQueryParams.add(seriesID);
		} else {
			String whereSeriesName = SPACE + AND + SPACE + SERIES_QUERY_WHERE_NAME;
			sqlQuery.append(whereSeriesName);
			sqlTotal.append(whereSeriesName);
			queryParams.add(seriesName);
			queryParams.add(serverName);

			totalQueryParams.add(seriesName);
			totalQueryParams.add(serverName);
		}

		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			int total = getTotalCount(sqlTotal.toString(), totalQueryParams, conn);

			// Reuses the series paging helper; the Sort argument is passed through unchanged.
			QueryCriteria queryCriteria = getSeriesQueryCriteria(sort, limit, page, total, Sort.SERVER_TARGET_NAME);

			List<String> sortList = PaginationUtil.getSortList(sort);
			String sortByColName = null;
			if (sortList != null && sortList.size() > 0) {
				// imageName is the only sort key mapped here.
				if ("imageName".equals(sortList.get(0))) {
					sortByColName = "IMAGE_NAME";
				}
			}

			if (getImagesPagninationOn) {
				PaginationUtil.setOrderBy(sqlQuery, null, null, sortByColName);
				PaginationUtil.setOffset(sqlQuery, queryCriteria.getOffset());
				PaginationUtil.setLimit(sqlQuery, queryCriteria.getLimit());
			}

			stmt = conn.prepareStatement(sqlQuery.toString());
			setParametersToStatement(stmt, queryParams);

			rs = stmt.executeQuery();

			List<JSONObject> items = new ArrayList<>();
			while (rs.next()) {
				JSONObject item = new JSONObject();

				item.put("imageGuid", rs.getString("IMAGE_GUID"));
				item.put("imageName", rs.getString("IMAGE_NAME"));
				item.put("imageVersion", rs.getString("IMAGE_VERSION"));
				item.put("imagePlatform", rs.getString("IMAGE_PLATFORM"));
				// Unlike the series listing, this flag is returned as the raw column string, not a
				// boolean.
				item.put("isMarkedForDeleted", rs.getString("IS_MARKED_FOR_DELETED"));

				items.add(item);
			}

			// Return defaults if no records found
			JSONObject result = new JSONObject();
			// With no matching rows, total comes back as 0 and items as an empty array.
			result.put("total", total);
			result.put("items", items);

			if (getImagesPagninationOn) {
				result.put("links", getPaginationLinks(queryCriteria, uriInfo));
			}
			return result.toString();
		} catch (WebApplicationException e) {
			throw e;
		} catch (Exception e) {
			s_log.severe("Error occurred while listing FPP fpp images for given series, Error - " + e.getMessage(), e);
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}


	/**
	 * Adds an entry shaped like {"next":{"href":"..."}}; a null link adds nothing, so the list may
	 * hold zero to three entries.
	 */
	private void addLinkObject(final List<JSONObject> links, final String name, Link link) throws Exception {
		if (link != null) {
			JSONObject href = new JSONObject();
			href.put("href", link.getHref());

			JSONObject result = new JSONObject();
			result.put(name, href);
			links.add(result);
		}
	}

	private List<JSONObject> getPaginationLinks(QueryCriteria queryCriteria, UriInfo uriInfo)
			throws Exception{

		// Links are built in self, next, previous order and each is skipped when absent.
		Links links = PaginationUtil.buildLinks(queryCriteria, uriInfo);
		List<JSONObject> listsObject = new ArrayList<>();
		if (links != null) {
			addLinkObject(listsObject, "self", links.getSelf());
			addLinkObject(listsObject, "next", links.getNext());
			addLinkObject(listsObject, "previous", links.getPrevious());
		}

		return listsObject;
	}

	/**
	 * Runs a count query and returns its first column; if the query yields no row the result stays
	 * 0. SQL errors are logged and rethrown to the caller.
	 */
	private int getTotalCount(String query, List<String> params, Connection conn) throws SQLException {
		int totalCount = 0;

		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(query);
			setParametersToStatement(stmt, params);
			rs = stmt.executeQuery();
			if (rs.next()) {
				totalCount = rs.getInt(1);
			}
		} catch (SQLException e) {
			s_log.severe("Unable to get total count, Error - " + e.getMessage(), new Object[0]);
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return totalCount;
	}

	/**
	 * Binds every parameter as a string at positions 1, 2, 3 in list order; a null list binds
	 * nothing.
	 */
	private static void setParametersToStatement(PreparedStatement stmt, List<String> parameters)
			throws SQLException {
		if (parameters != null) {
			int index = 1;
			for (String param : parameters) {
				stmt.setString(index++, param);
			}
		}
	}

	/**
	 * Fills a QueryCriteria from the limit, page and total; the limit is set before the offset is
	 * derived from the page.
	 */
	private QueryCriteria getSeriesQueryCriteria(String sort, Integer limit, String page, int total, Sort sortColumn) {
		QueryCriteria queryCriteria = new QueryCriteria();
		if (sort != null) {
			PaginationUtil.getSortList(sort);
		}
		PaginationUtil.setLimitInQueryCriteria(limit, queryCriteria);
		queryCriteria.setTotal(total);
		PaginationUtil.setOffsetInQueryCriteria(page, queryCriteria);
		return queryCriteria;
	}

	/**
	 * Accepts only the exact string "1"; " 1" or "true" give false.
	 */
	private boolean getBooleanByStringFlag(String flag) {
		return flag != null && flag.equals("1");
	}

	/**
	 * Turns a numeric flag string into an int; null or any unparsable text gives 0 instead of an
	 * exception.
	 */
	private int getIntFlagByString(String flag) {
		try {
			return Integer.parseInt(flag);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Whitespace-only strings count as empty here, so "  " is treated like null everywhere this is
	 * used.
	 */
	public boolean isNullOrEmpty(String s) {
		if (s == null || s.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Opts in each listed series and returns per-series results with counts. Inside the loop every
	 * early exit is a continue that has already set errorMessage; the finally block then records
	 * the failure, so continue never skips the bookkeeping.
	 */
	public FPPSeriesOptInOutResponse fppSeriesOptIn(FPPSeriesOptInInput input, GIManager giManager, Connection conn) {
		List<FPPSeriesOptInItem> seriesList = input.getSeries();

		// An empty or missing list fails the whole request, unlike the per-series checks below,
		// which only fail one item.
		if (seriesList == null || seriesList.size() == 0) {
			throw new ValidationException("FPP_SERIES_NO_INPUT");
		}

		FPPSeriesOptInOutResponse result = new FPPSeriesOptInOutResponse();
		int sucCount = 0;
		int failedCount = 0;
		List<FPPSeriesOptInOutResponseItem> items = new ArrayList<>();
		for (FPPSeriesOptInItem series : seriesList) {

			String seriesID = series.getSeriesId();
			String seriesName = series.getSeriesName();
			String currentVersionImageId = series.getCurrentVersionImageId();
			String serverName = series.getServerName();
			String targetType = series.getTargetType();
			String imageFile = series.getImageFile();
			String patchManagerLocation = series.getPatchManagerLocation();
			String errorMessage = null;
			String exadataVersionId = null;

			try {
				// Checks the id-or-name rule; a failure here becomes a per-series error, not a
				// request error.
				String errorCode = validateFPPSeriesQueryInput(seriesID, seriesName, serverName);

				if (errorCode != null) {
					errorMessage = GoldImageUtil.getMessage(errorCode);
					continue;
				}

				List<Map<String, String>> seriesData = null;

				// An empty result also covers a series that exists but has no associated images,
				// since the query is an inner join.
				seriesData = getMatchedSeries(seriesID, seriesName, serverName, conn);
				if (seriesData == null || seriesData.size() == 0) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_NOT_FOUND");
					continue;
				}

				// Rows with null or unmapped type, version or platform are removed; if none remain
				// the series cannot be opted in.
				seriesData = getNornalizedSeriesImages(seriesData);
				if (seriesData == null || seriesData.size() == 0) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_NO_VALID_IMAGE_FOUND");
					continue;
				}

				// The comparator passes v2 before v1, so the list ends up in descending version
				// order.
				Collections.sort(seriesData, (o1, o2) -> {
					String v1 = o1.get("IMAGE_VERSION");
					String v2 = o2.get("IMAGE_VERSION");

					// Sorts by IMAGE_VERSION, descending, so element 0 is treated as the latest
					// image. Numeric components are compared as numbers, and it needs every
					// IMAGE_VERSION to be non-null; getNornalizedSeriesImages has already dropped
					// rows where it is null.
					return compareImageVersions(v2, v1);
				});

				// The highest-version row also carries the series columns used below, since every
				// row repeats them.
				Map<String, String> sDataCurVer = seriesData.get(0);

				// The stored values replace the request values, so the response reports the series
				// as stored even when it was looked up by id alone.
				seriesID = sDataCurVer.get("SERIES_GUID");
				seriesName = sDataCurVer.get("SERIES_NAME");
				serverName = sDataCurVer.get("SERVER_NAME");

				boolean isOptin = getBooleanByStringFlag(sDataCurVer.get("IS_OPTED_IN"));

				if (isOptin) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_ALREADY_OPT_IN");
					continue;
				}

				boolean isDeleted = getBooleanByStringFlag(sDataCurVer.get("IS_DELETED_SERIES"));
				if (isDeleted) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_DELETED");
					continue;
				}

				boolean isDiscardedSeries = getBooleanByStringFlag(sDataCurVer.get("IS_DISCARDED_SERIES"));

				// Returns a message key when exapatch input rules fail; a SQL error inside it is
				// thrown as GoldImageException and lands in the catch below.
				String errorCodeExapatch = validateFPPSeriesExapatchQueryInput(seriesID, currentVersionImageId,
						targetType, imageFile, patchManagerLocation, isDiscardedSeries, conn);

				if (errorCodeExapatch != null) {
					errorMessage = GoldImageUtil.getMessage(errorCodeExapatch);
					continue;
				}

				// With no target type in the request, the type derived from the latest image's
				// IMAGE_TYPE is used, either rac_database or cluster.
				if (isNullOrEmpty(targetType)) { // not exapatch
					targetType = sDataCurVer.get("TARGET_TYPE");
				}

				String emUser = EMExecutionContext.getExecutionContext().getEMUser();
				String currentDate = FPPUtil.getFormattedDateCurrentDate();
				// The image name and description are both server name, a colon and series name,
				// for example "srv1:ser1".
				String name = serverName + ":" + sDataCurVer.get("SERIES_NAME");
				String version = sDataCurVer.get("VERSION");
				String platform = sDataCurVer.get("IMAGE_PLATFORM");
				String platformID = sDataCurVer.get("PLATFORM_ID");

				// The series GUID is reused as the image id, so later version and property calls
				// key on seriesID.
				GIObject giobj = new GIObject(sDataCurVer.get("SERIES_GUID"), name, name, "FPP",
						targetType,
						version, platformID, emUser, "DRAFT", currentDate, // creation time
						currentDate, // modification time
						emUser, platform, "NONE", "0", "DATA_CONTENT", "", "");

				// Creates the catalog image before any version is upserted, since versions refer
				// to it by seriesID.
				giManager.createImage(giobj);

				String currentVersionImageName = null;

				// Mark the requested image as the current version, all others as active
				boolean currentVersion = false;
				for (Map<String, String> imageData : seriesData) {
					// First pass only decides VERSION_STATUS for each row; nothing is written to
					// the catalog yet.
					String imageGUID = imageData.get("IMAGE_GUID");
					String status = GIVersionObject.ACTIVE;
					// Only the first row whose IMAGE_GUID equals the requested id becomes CURRENT;
					// a duplicate match stays ACTIVE.
					if (!currentVersion && imageGUID != null && imageGUID.equals(currentVersionImageId)) {
						currentVersion = true;
						status = GIVersionObject.CURRENT;
						currentVersionImageName = imageData.get("IMAGE_NAME");
					}
					imageData.put("VERSION_STATUS", status);
				}
				// If no current found, set the latest image as the current
				if (!currentVersion) {
					// Because the list is sorted by descending version, this is the highest
					// version. For images 19.3, 19.9 and 19.10 with no id requested, 19.10 becomes
					// CURRENT.
					seriesData.get(0).put("VERSION_STATUS", GIVersionObject.CURRENT);
					currentVersionImageName = seriesData.get(0).get("IMAGE_NAME");
				}

				List<GIVersionObject> existingVersions = giManager.getVersions(seriesID, null);

				// Second pass writes each row as a catalog version, reusing an existing version
				// with the same image id and name when there is one.
				for (Map<String, String> imageData : seriesData) {

					String imageGuid = imageData.get("IMAGE_GUID");
					String imageName = imageData.get("IMAGE_NAME");
					String softwarePath = imageData.get("SOFTWARE_HOME_PATH");
					String hashCode = imageData.get("HASHCODE");
					String status = imageData.get("VERSION_STATUS");
					// Each image's IMAGE_VERSION is split on ":" and the release-version property
					// later reads index 0 or 1. With no ":" in the value, the whole value is used.
					String imageVersion[] = imageData.get("IMAGE_VERSION").split(":");

					GIVersionObject giVersObj = null;
					// try to match existing
					if (existingVersions != null && existingVersions.size() > 0) {
						// Matching versions are removed from existingVersions as they are used, so
						// whatever remains after the loop no longer has a matching image in the
						// series.
						Iterator<GIVersionObject> iter = existingVersions.iterator();
						while (iter.hasNext()) {
							GIVersionObject cObj = iter.next();
							// Compared after trimming, and a null on either side never matches.
							if (equalStringNotNull(seriesID, cObj.getmImageId()) &&
									equalStringNotNull(imageName, cObj.getmName())) {
								giVersObj = cObj;
								giVersObj.setmHashCode(hashCode);
								giVersObj.setmExternalId(softwarePath);
								giVersObj.setmStatus(status);
								giVersObj.setmHashCode(hashCode);
								giVersObj.setmDateCreated(currentDate);
								giVersObj.setmProvisioningStatus(GIVersionObject.READY);
								iter.remove();
								break;
							}
						}
					}
					// if existing not found, create an new one
					if (giVersObj == null) {
						// An empty id asks upsertVersion to create a new version; the id it
						// returns is what the later property writes use.
						giVersObj = new GIVersionObject("", seriesID, imageName, softwarePath, status,
								"-1", hashCode, currentDate, GIVersionObject.READY);
					}

					// Every version is written, including ones left ACTIVE.
					String versionId = giManager.upsertVersion(giVersObj);
					// exadataVersionId holds the id of the version marked CURRENT, so every
					// version-property write after the loop targets the chosen current version.
					if (GIVersionObject.CURRENT.equals(status)) {
						exadataVersionId = versionId;
					}
					// Follow-up writes run only when upsertVersion returned an id.
					if (!isNullOrEmpty(versionId)) {

						// Calls the database procedure that stores bug information for this image
						// against the new version id.
						upsertBugsDetailsForFppImage(imageGuid, versionId, conn);

						// hashcode calculation and update for patch version details

						if (FPPUtil.isPatchDetailsExists(versionId, conn)) {
							// The version id hex string is turned into RAW bytes to compute a new
							// hash; when one comes back, the version is upserted again with the
							// same id and the new hash.
							RAW guid = new RAW(RAW.hexString2Bytes(versionId));
							String newHashcode = FPPUtil.generateHashCode(guid, conn);
							if (!isNullOrEmpty((newHashcode))) {
								// update giobjversion for new hashcode
								giVersObj = new GIVersionObject(versionId, seriesID, imageName, softwarePath,
										status, "-1", newHashcode, currentDate, GIVersionObject.READY);
								s_log.severe("updating new hashcode for version id  " + versionId, new Object[0]);
								versionId = giManager.upsertVersion(giVersObj);
							}
						}

						// The property definition is created on first use; the same
						// check-then-define step guards every property added later.
						if (giManager.getPropertyIDByName(GIPropEnum.RELEASE_VERSION.getValue()) == null) {
							giManager.addImagePropertyDefinition(GIPropEnum.RELEASE_VERSION.getValue(), "scalar");
						}
						// For these three target types the release version is the part before the
						// first ":"; other types use the part after it, or the whole value when
						// there is no ":". With "A:B", switches get "A" and databases get "B".
						if (!isNullOrEmpty(targetType) && (
								targetType.equalsIgnoreCase("oracle_si_netswitch") ||
										targetType.equalsIgnoreCase("host") ||
										targetType.equalsIgnoreCase("oracle_exadata"))) {
							giManager.addImageVersionProperty(versionId,
									GIPropEnum.RELEASE_VERSION, imageVersion[0]);
						} else {
							giManager.addImageVersionProperty(versionId,
									GIPropEnum.RELEASE_VERSION, imageVersion.length > 1 ? imageVersion[1] : imageVersion[0]);
						}
					}
				}

				// If there are any versions not match, that means some images deleted from
				// series
				if (existingVersions != null && existingVersions.size() > 0) {
					// Left-over versions are kept; only those still marked CURRENT are demoted to
					// ACTIVE, so the newly chosen version is the only current one.
					for (GIVersionObject cObj : existingVersions) {
						// can not delete current version
						if (GIVersionObject.CURRENT.equals(cObj.getmStatus())) {
							cObj.setmStatus(GIVersionObject.ACTIVE);
							giManager.upsertVersion(cObj);
						}
					}
				}
				// Opt in series

				optInSeries(sDataCurVer, 1, conn, giManager);

				if (giManager.getPropertyIDByName(GIPropEnum.IS_FPP_IMAGE.getValue()) == null) {
					giManager.addImagePropertyDefinition(GIPropEnum.IS_FPP_IMAGE.getValue(), "scalar");
				}
				// Every opted-in image gets IS_FPP_IMAGE and IMAGE_CREATE_SOURCE; opt-out deletes
				// these two again.
				giManager.addImageProperty(seriesID, GIPropEnum.IS_FPP_IMAGE, "true");
				giManager.addImageProperty(seriesID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");

				if (!isNullOrEmpty(currentVersionImageId) && !isNullOrEmpty(targetType)) {
					// Runs only when the request named a current image and a target type is known,
					// which may be the derived one when the request gave none.
					if (giManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue()) == null) {
						giManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(), "scalar");
					}
					giManager.addImageProperty(seriesID, GIPropEnum.TARGET_TYPE, targetType);

					// For switch-image
					if (targetType.equalsIgnoreCase("oracle_si_netswitch")) {
						// Switch, storage and host files are written on exadataVersionId, the
						// version chosen as CURRENT, and only when no value is stored yet, so a
						// repeated opt-in keeps the first file recorded.
						if (giManager.getPropertyIDByName(GIPropEnum.SWITCH_FILE.getValue()) == null) {
							giManager.addImagePropertyDefinition(GIPropEnum.SWITCH_FILE.getValue(), "scalar");
						}
						if (isNullOrEmpty(giManager.getImageVersionPropertyValue(exadataVersionId,
								GIPropEnum.SWITCH_FILE))) {
							giManager.addImageVersionProperty(exadataVersionId, GIPropEnum.SWITCH_FILE,
									imageFile);
						}
					}
					// For Storage-Server
					if (targetType.equalsIgnoreCase("oracle_exadata")) {
						if (giManager.getPropertyIDByName(GIPropEnum.STORAGE_FILE.getValue()) == null) {
							giManager.addImagePropertyDefinition(GIPropEnum.STORAGE_FILE.getValue(),
									"scalar");
						}
						if (isNullOrEmpty(giManager.getImageVersionPropertyValue(exadataVersionId,
								GIPropEnum.STORAGE_FILE))) {
							giManager.addImageVersionProperty(exadataVersionId,
									GIPropEnum.STORAGE_FILE, imageFile);
						}
					}
					// For DBNode
					if (targetType.equalsIgnoreCase("host")) {
						if (giManager.getPropertyIDByName(GIPropEnum.DBNODE_FILE.getValue()) == null) {
							giManager.addImagePropertyDefinition(GIPropEnum.DBNODE_FILE.getValue(),
									"scalar");
						}
						if (isNullOrEmpty(giManager.getImageVersionPropertyValue(exadataVersionId,
								GIPropEnum.DBNODE_FILE))) {
							giManager.addImageVersionProperty(exadataVersionId, GIPropEnum.DBNODE_FILE,
									imageFile);
						}
						// Add patchmanagerLocation property
						if (giManager.getPropertyIDByName(GIPropEnum.PATCHMGR_LOCATION.getValue()) ==
								null) {
							// Host targets also record the patch manager location, which
							// validateFPPSeriesExapatchQueryInput requires for exapatch host
							// requests.
							giManager.addImagePropertyDefinition(GIPropEnum.PATCHMGR_LOCATION.getValue(),
									"scalar");
						}
						if (isNullOrEmpty(giManager.getImageVersionPropertyValue(exadataVersionId,
								GIPropEnum.PATCHMGR_LOCATION))) {
							giManager.addImageVersionProperty(exadataVersionId,
									GIPropEnum.PATCHMGR_LOCATION, patchManagerLocation);
						}
					}
				}

				// Success items carry code 0 and the name of the image chosen as current.
				sucCount++;
				items.add(getResponseItem(seriesID, serverName, seriesName, 0,
						GoldImageUtil.getMessage("FPP_SERIES_OPTIN_SUCCEEDED"), currentVersionImageName));
			} catch (Exception e) {
				// Any exception ends only this series; the loop continues with the next one.
				s_log.severe("Error occured while opting-in " + seriesID, e);
				errorMessage = GoldImageUtil.getMessage("FPP_SERIES_OPT_IN_ERROR", e.getLocalizedMessage());
			} finally {
				// Reached on success, continue and exception alike; a non-null errorMessage means
				// this series failed.
				if (errorMessage != null) {
					failedCount++;
					items.add(getResponseItem(seriesID, serverName, seriesName, 0, errorMessage, null));
				}
			}
		}

		// Total is the sum of the two counters; each input series adds exactly one to one of them.
		result.setFailed(failedCount);
		result.setSuccessful(sucCount);
		result.setTotal(failedCount + sucCount);
		result.setItems(items);

		return result;
	}


	/**
	 * Opts out each listed series. Unlike opt-in, a null list fails the request but an empty list
	 * returns zero counts.
	 */
	public FPPSeriesOptInOutResponse fppSeriesOptOut(FPPSeriesOptOutInput input, GIManager giManager,
			Connection conn) {

		List<FPPSeriesOptOutItem> seriesList = input.getSeries();

		if (seriesList == null) {
			throw new ValidationException("FPP_SERIES_NO_INPUT");
		}

		FPPSeriesOptInOutResponse result = new FPPSeriesOptInOutResponse();
		int sucCount = 0;
		int failedCount = 0;
		List<FPPSeriesOptInOutResponseItem> items = new ArrayList<>();

		for (FPPSeriesOptOutItem series : seriesList) {
			String seriesID = series.getSeriesId();
			String serverName = series.getServerName();
			String seriesName = series.getSeriesName();
			String errorMessage = null;

			// Validation runs outside the try, so its failure is counted here directly and skips
			// the finally below.
			String errorCode = validateFPPSeriesQueryInput(seriesID, seriesName, serverName);

			if (errorCode != null) {
				errorMessage = GoldImageUtil.getMessage(errorCode);
				failedCount++;
				items.add(getResponseItem(seriesID, serverName, seriesName, 0, errorMessage, null));
				continue;
			}

			try {
				List<Map<String, String>> seriesData = null;

				// Looked up the same way as for opt-in, but the rows are not normalized or sorted
				// since only the series columns are needed.
				seriesData = getMatchedSeries(seriesID, seriesName, serverName, conn);

				if (seriesData == null || seriesData.size() == 0) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_NOT_FOUND");
					continue;
				}

				// Any row will do here because every row repeats the same series columns.
				Map<String, String> sDataCurVer = seriesData.get(0);
				seriesID = sDataCurVer.get("SERIES_GUID");
				seriesName = sDataCurVer.get("SERIES_NAME");
				serverName = sDataCurVer.get("SERVER_NAME");
				boolean isOptin = getBooleanByStringFlag(sDataCurVer.get("IS_OPTED_IN"));

				if (!isOptin) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_ALREADY_OPT_OUT");
					continue;
				}

				// A series with image subscriptions is refused; nothing is changed for it.
				List<GISubscriptionObject> existingsubscriptions = giManager.getImageSubscriptions(seriesID);

				if (existingsubscriptions != null && existingsubscriptions.size() > 0) {
					errorMessage = GoldImageUtil.getMessage("FPP_SERIES_OPTOUT_WITH_SUBSCRIPTIONS");
					continue;
				}

				// The flag is cleared first, then the image properties and the image itself are
				// removed.
				optInSeries(sDataCurVer, 0, conn, giManager);

				giManager.deleteImageProperty(seriesID, GIPropEnum.IS_FPP_IMAGE);
				giManager.deleteImageProperty(seriesID, GIPropEnum.IMAGE_CREATE_SOURCE);
				giManager.deleteFPPImage(seriesID);

				// Success items here carry code 1, while failures carry 0.
				sucCount++;
				items.add(getResponseItem(seriesID, serverName, seriesName, 1, GoldImageUtil.getMessage("FPP_SERIES_OPTOUT_SUCCEEDED"), null));

			} catch (Exception e) {
				e.printStackTrace(System.out);
				s_log.severe("Error occured while opting-out " + seriesID, e);
				errorMessage = GoldImageUtil.getMessage("FPP_SERIES_OPT_OUT_ERROR", e.getLocalizedMessage());
			} finally {
				// Same bookkeeping as opt-in: each continue or caught exception lands here with
				// errorMessage set.
				if (errorMessage != null) {
					failedCount++;
					items.add(getResponseItem(seriesID, serverName, seriesName, 0, errorMessage, null));
				}
			}

		}

		result.setFailed(failedCount);
		result.setSuccessful(sucCount);
		result.setTotal(failedCount + sucCount);
		result.setItems(items);

		return result;
	}

	/**
	 * Returns one map per image row of the matched series, keyed by column name, with all values
	 * read as strings. An unknown series, or one with no associated images, gives an empty list.
	 */
	private List<Map<String, String>> getMatchedSeries(String seriesID, String seriesName, String serverName,
			Connection conn) throws Exception{
		StringBuilder sqlQuery = new StringBuilder(LIST_SERIES_IMAGES);

		List<String> queryParams = new ArrayList<>();
		// The caller has already validated that exactly one of the id or the name pair is present.
		// An empty id takes the name branch.
		if (!isNullOrEmpty(seriesID)) {
			// The appended AND relies on LIST_SERIES_IMAGES already ending inside its WHERE
			// clause.
			sqlQuery.append(SPACE).append(AND).append(SPACE).append(SERIES_QUERY_WHERE_ID);
			queryParams.add(seriesID);
		} else { // seriesName !=null && serverName != null
			sqlQuery.append(SPACE).append(AND).append(SPACE).append(SERIES_QUERY_WHERE_NAME);
			queryParams.add(seriesName);
			queryParams.add(serverName);
		}

		// ORDER BY must come after every filter has been appended.
		sqlQuery.append(SERIES_QUERY_ORDER_BY);

		final String sql = sqlQuery.toString();
		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			if (s_log.isLoggable(Level.INFO)) {
				s_log.info(
						"........ getMatchedSeries sql query : " + sql,
						new Object[0]);
			}
			stmt = conn.prepareStatement(sql);
			setParametersToStatement(stmt,queryParams);
			set = stmt.executeQuery();
			List<Map<String, String>> result = new ArrayList<>();
			// Each map also gets the series columns, which is why callers can read series data
			// from any row.
			while (set.next()) {
				Map<String, String> entry = new HashMap<>();
				result.add(entry);
				entry.put("SERVER_NAME", set.getString("SERVER_NAME"));
				entry.put("SERIES_GUID", set.getString("SERIES_GUID"));
				entry.put("SERIES_NAME", set.getString("SERIES_NAME"));
				entry.put("IS_OPTED_IN", set.getString("IS_OPTED_IN"));
				entry.put("IS_DELETED_SERIES", set.getString("IS_DELETED_SERIES"));
				entry.put("IS_DISCARDED_SERIES", set.getString("IS_DISCARDED_SERIES"));
				entry.put("LAST_UPDATED", set.getString("LAST_UPDATED"));
				entry.put("COMMENTS", set.getString("COMMENTS"));
				entry.put("SERVER_TARGET_GUID", set.getString("SERVER_TARGET_GUID"));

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
			// The list is never null; callers test its size.
			return result;
		} catch (SQLException e) {
			s_log.warning("........ Error occurred in getTargetList : " + e, new Object[0]);
			throw e;
		} finally {
			JDBCUtil.close(stmt, set);
		}
	}


	/**
	 * A null in any of these columns drops the image during normalization.
	 */
	private final String[] FPP_IMAGE_NULLABLE_COLS = { "IMAGE_TYPE", "IMAGE_VERSION", "IMAGE_PLATFORM" };

	/**
	 * Keeps only images whose version, target type and platform can be worked out, and writes
	 * those results into the same maps as VERSION, TARGET_TYPE and PLATFORM_ID. The returned list
	 * is new, but its maps are the caller's maps, now modified.
	 */
	public List<Map<String, String>> getNornalizedSeriesImages(List<Map<String, String>> seriesData) {
		List<Map<String, String>> result = new ArrayList<>();
		for (Map<String, String> imageData : seriesData) {
			// Drop the images with unrecognized data
			boolean invalidNullDataFound = false;

			// Stops at the first null column and skips the row, logging which column was null.
			for (String col : FPP_IMAGE_NULLABLE_COLS) {
				String value = imageData.get(col);
				if (value == null) {
					s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_ID") + "/" +
									imageData.get("IMAGE_NAME") + ". " + "Null " + col + " found.",
							new Object[0]);
					invalidNullDataFound = true;
					break;
				}
			}

			if (invalidNullDataFound) {
				continue;
			}

			String imageType = imageData.get("IMAGE_TYPE");
			String imageVersion = imageData.get("IMAGE_VERSION");

			String platform = imageData.get("IMAGE_PLATFORM");
			// VERSION is the text before the first ":", for example "19.0.0.0.0" from
			// "19.0.0.0.0:19.21".
			String version = getVersionFromImageVersion(imageVersion);
			String targetType = getTargetTypeByImageType(imageType);
			String platformID = getPlatformIDByName(platform);

			if (version == null) {
				s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_ID") + "/" +
								imageData.get("IMAGE_NAME") + ". " + "Unrecognized image version " +
								imageVersion + " found.",
						new Object[0]);
				continue;
			}

			if (targetType == null) {
				s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_ID") + "/" +
								imageData.get("IMAGE_NAME") + ". " + "Unrecognized image type " +
								imageType + " found.",
						new Object[0]);
				continue;
			}

			if (platformID == null) {
				s_log.warning("FPPSeriesOptin: dropped image " + imageData.get("IMAGE_ID") + "/" +
								imageData.get("IMAGE_NAME") + ". " + "Unrecognized image platform " +
								platform + " found.",
						new Object[0]);
				continue;
			}

			// Added only to kept rows; opt-in later reads VERSION, TARGET_TYPE and PLATFORM_ID
			// from the top row.
			imageData.put("VERSION", version);
			imageData.put("TARGET_TYPE", targetType);
			imageData.put("PLATFORM_ID", platformID);
			result.add(imageData);
		}

		return result;
	}

	/**
	 * Returns null when the input is usable, otherwise a message key. Valid: an id alone, or
	 * series name with server name and no id. An id together with either name gives
	 * FPP_SERIES_INVALID_INPUT_DUP; no id and an incomplete name pair gives
	 * FPP_SERIES_INVALID_INPUT_NONE.
	 */
	private String validateFPPSeriesQueryInput(String seriesID, String seriesName, String serverName) {
		if (isNullOrEmpty(seriesID) && (isNullOrEmpty(seriesName) || isNullOrEmpty(serverName))) {
			return "FPP_SERIES_INVALID_INPUT_NONE";
		} else if (!isNullOrEmpty(seriesID) && (!isNullOrEmpty(seriesName) || !isNullOrEmpty(serverName))) {
			// If both ID and name presented, we treat it as a error, NOT use name if ID
			// presented
			return "FPP_SERIES_INVALID_INPUT_DUP";
		}

		return null;
	}

	/**
	 * Returns a message key when exapatch opt-in input is unusable, otherwise null. SQL errors
	 * from the exapatch lookup are thrown as GoldImageException rather than returned.
	 */
	private String validateFPPSeriesExapatchQueryInput(String seriesID, String currentVersionImageId,
			String targetType, String imageFile, String patchManagerLocation, boolean isDiscardedSeries,
			Connection conn) {
		// Validation for exapatch series
		try {
			// These rules apply to exapatch series whether or not a target type was sent.
			if (FPPUtil.isExapatchImage(seriesID)) {
				// Checked before the general rule, so a host request without a location gets this
				// more specific key even if other fields are also missing.
				if (!isNullOrEmpty(targetType) && targetType.equalsIgnoreCase("host") && isNullOrEmpty(patchManagerLocation)) {
					return GoldImageMsgID.MISSING_PATCHMGR_LOCATION_NAME;
				}
				// An exapatch series needs target type, image file and current image id together.
				if (isNullOrEmpty(targetType) || isNullOrEmpty(imageFile) || isNullOrEmpty(currentVersionImageId)) {
					return GoldImageMsgID.EXADATA_OPTIN_MANDATORY_INPUT_VALIDATION_FAILED;
				}
			}
		} catch (SQLException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}

		// Sending a target type is allowed only for exapatch series that are not discarded, and
		// only while the restOptIn feature is enabled.
		if (!isNullOrEmpty(targetType)) {
			try {
				if (!FPPUtil.isExapatchImage(seriesID)) {
					return GoldImageMsgID.IMAGE_NOT_EXAPATCHSOFTWARE;
				} else if (isDiscardedSeries) {
					return "FPP_SERIES_DISCARDED";
				}
			} catch (SQLException ex) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
			}
			if (!FeatureMetadata.isFeatureEnabled("restOptIn")) {
				return GoldImageMsgID.EXADATA_REST_OPTIN;
			}
		}

		return null;
	}

	/**
	 * Writes the series row with the given opt-in flag, 1 for in and 0 for out, keeping its
	 * deleted and discarded flags and comments and stamping the current time.
	 */
	public void optInSeries(Map<String, String> seriesData, int optIn, Connection conn, GIManager giManager)
			throws Exception {
		String seriesID = seriesData.get("SERIES_GUID");
		String seriesName = seriesData.get("SERIES_NAME");
		String serverName = seriesData.get("SERVER_NAME");
		String serverID = seriesData.get("SERVER_TARGET_GUID");

		Timestamp currentDate = FPPUtil.getFormattedCurrentDate();
		// convert string flags to int
		int isDeleted = getIntFlagByString(seriesData.get("IS_DELETED_SERIES"));
		// A missing or non-numeric flag is written as 0 through getIntFlagByString.
		int isDiscarded = getIntFlagByString(seriesData.get("IS_DISCARDED_SERIES"));
		String comments = seriesData.get("COMMENTS");

		FPPSeriesObject fppSeriesObj = new FPPSeriesObject(seriesID, serverID, serverName, seriesName, optIn,
				isDeleted, isDiscarded, currentDate, comments);

		FPPUtil.upsertSeries(fppSeriesObj, conn);
	}

	/**
	 * Builds a result item, setting only the fields that are non-empty, so a blank series id or
	 * message is left unset instead of stored as "".
	 */
	private FPPSeriesOptInOutResponseItem getResponseItem(String seriesID, String serverName, String seriesName,
			int code, String message, String currentVersion) {
		FPPSeriesOptInOutResponseItem resItem = new FPPSeriesOptInOutResponseItem();
		resItem.setCode(code);
		if (!isNullOrEmpty(message)) {
			resItem.setMessage(message);
		}
		if (!isNullOrEmpty(seriesID)) {
			resItem.setSeriesId(seriesID);
		}
		if (!isNullOrEmpty(seriesName)) {
			resItem.setSeriesName(seriesName);
		}
		if (!isNullOrEmpty(serverName)) {
			resItem.setServerName(serverName);
		}
		if (!isNullOrEmpty(currentVersion)) {
			resItem.setCurrentVersion(currentVersion);
		}

		return resItem;
	}

	/**
	 * Checked in order and the first pattern found wins, so the 32-bit and 64-bit rows must stay
	 * before the general "linux.*" or "windows.*" rows.
	 */
	private final String[][] platformMap =
			new String[][] { { "46", "linux.*32.*" }, { "226", "linux.*64.*" },
								{ "226", "linux.*" }, { "912", "windows.*32.*" }, { "233", "windows.*64.*" },
								{ "233", "windows.*" }, { "453", "solaris.*sparc.*32.*" },
								{ "23", "solaris.*sparc.*64.*" },
								{ "173", "solaris.*x32.*" }, { "267", "solaris.*x64.*" },
								{ "319", "aix.*32.*" }, { "212", "aix.*64.*" }, { "2", "hp.*ux.*risc.*32.*" },
								{ "59", "hp.*ux.*risc.*64.*" }, { "278", "hp.*ux.*(ia|itanium).*32.*" },
								{ "197", "hp.*ux.*(ia|itanium).*" } };

	/**
	 * Returns the id of the first pattern found anywhere in the name, ignoring case; null input or
	 * no match gives null, which makes normalization drop the image. For example "Linux x86-64"
	 * skips "linux.*32.*" and matches "linux.*64.*", giving "226".
	 */
	public String getPlatformIDByName(String platformName) {
		if (platformName == null) {
			return null;
		}
		for (String[] platform : platformMap) {
			// find() searches for the pattern inside the name rather than requiring the whole name
			// to match.
			Pattern pattern = Pattern.compile(platform[1], Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(platformName);
			boolean matchFound = matcher.find();
			if (matchFound) {
				return platform[0];
			}
		}
		return null;
	}

	/**
	 * Only null gives null; ORACLEDBSOFTWARE gives rac_database and every other value gives
	 * cluster.
	 */
	public String getTargetTypeByImageType(String imageType) {
		if (imageType == null) {
			return null;
		}

		if (IMAGE_TYPE_ORACLEDB.equals(imageType)) {
			return "rac_database";
		} else {
			// For now it's cluster type by default, but not all go with such way
			return "cluster";
		}
	}

	/**
	 * Returns the text before the first ":", or null for null or blank input.
	 */
	public String getVersionFromImageVersion(final String imageVersion) {
		String result = null;
		// Version is the first token when tokenized by ":"
		if (imageVersion != null && imageVersion.trim().length() > 0) {
			// A value made only of colons splits to an empty array, and then the whole value is
			// returned.
			String[] versions = imageVersion.split(":");
			if (versions != null && versions.length > 0) {
				result = versions[0];
			} else {
				result = imageVersion;
			}
		}

		return result;
	}

	/**
	 * Runs the EM_GOLD_IMAGE.upsert_fpp_version_bug_info procedure with the image GUID and version
	 * id; SQL errors reach the caller after the statement is closed.
	 */
	public void upsertBugsDetailsForFppImage(String fppImageGuid, String versionId, Connection conn) throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement)conn
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_fpp_version_bug_info(?,?); END;");
			cstmt.setString(1, fppImageGuid);
			cstmt.setString(2, versionId);
			cstmt.execute();
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Compares two version strings piece by piece after splitting on "." and ":". Both arguments
	 * must be non-null.
	 */
	private static int compareImageVersions(String v1, String v2) {
		String[] p1 = v1.split("[.:]");
		String[] p2 = v2.split("[.:]");
		for (int i = 0; i < p1.length && i < p2.length; i++) {
			// A piece counts as numeric only if it is all digits; BigInteger avoids overflow on
			// long pieces.
			boolean n1 = p1[i].matches("\\d+");
			boolean n2 = p2[i].matches("\\d+");
			int c;
			if (n1 && n2) {
				// Numeric comparison puts "19.10" above "19.9", where plain string order would
				// not.
				c = new BigInteger(p1[i]).compareTo(new BigInteger(p2[i]));
			} else if (n1 != n2) {
				// A numeric piece ranks above a non-numeric one at the same position.
				c = n1 ? 1 : -1;
			} else {
				// Two non-numeric pieces compare as plain case-sensitive strings.
				c = p1[i].compareTo(p2[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		// When every shared piece is equal the longer version ranks higher, so "19.3.1" sorts
		// above "19.3".
		return Integer.compare(p1.length, p2.length);
	}

	/**
	 * True only when both are non-null and equal after trimming.
	 */
	private boolean equalStringNotNull(String val1, String val2) {
		return (val1 != null && val2 != null && val1.trim().equals(val2.trim()));
	}

	/**
	 * Returns the FPP server target of a series. With no match the returned details object is
	 * empty rather than null; if several rows came back, the last one's values would remain.
	 */
	public FppServerDetails getFppServer(String seriesId, Connection conn) {
		StringBuilder query = new StringBuilder(SQL_FETCH_FPP_SERVER_DETAILS);
		ResultSet rs = null;
		PreparedStatement stmt = null;
		FppServerDetails response = new FppServerDetails();

		try {
			stmt = conn.prepareStatement(query.toString());
			// Set input parameters to the query
			stmt.setString(1, seriesId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				response.setId(rs.getString("target_guid"));
				response.setName(rs.getString("target_name"));
				response.setHostName(rs.getString("host_name"));
			}
		} catch (SQLException ex) {
			s_log.severe("Error occurred while getting FPP server details:" + ex.getMessage(), ex);
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return response;
	}
}
