package oracle.sysman.core.uifwk.dashboards.ws.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.dao.DashboardDao;
import oracle.sysman.core.uifwk.dashboards.ws.dao.SavedSearchDao;
import oracle.sysman.core.uifwk.dashboards.ws.dao.VirtualFilterDao;
import oracle.sysman.core.uifwk.dashboards.ws.dao.VirtualWidgetDao;
import oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader;
import oracle.sysman.core.uifwk.dashboards.ws.model.Dashboard;
import oracle.sysman.core.uifwk.dashboards.ws.model.DashboardExpImp;
import oracle.sysman.core.uifwk.dashboards.ws.model.DashboardSummary;
import oracle.sysman.core.uifwk.dashboards.ws.model.SavedSearch;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilters;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidgets;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.util.SecurityUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedCannotParseRequestException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedMissingParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrNotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedNotAuthorizedOrResourceAlreadyExistsException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.NotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParamsToken;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.ListParamsUtil;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Dashboard service.
 */
@Path("/emws/emcore")
public class DashboardService extends BaseService
{
	private final Logger logger = Logger.getLogger(DashboardService.class);
	private static final String STATE_ATTR = "state";
	private static final String STATE_UNAUTHORIZED = "UNAUTHORIZED";
	private static final String SAVED_SEARCH_ID_ATTR = "savedSearchId";
	private static final String UI_CONFIG_ATTR = "uiConfig";
	private static final String CONTAINER_INFO_ATTR = "containerInfo";
	private static final String SUB_TILES_ATTR = "subTiles";
	private static final String OOBSS_PREFIX = "OOBSS";

	/**
	 * Get details of a specific Dashboard given a unique dashboard id.
	 * @param dashboardId - dashboard id, unique.
	 *
	 * @return Returns information of the Dashboard identified by the given dashboard id.
	 */
	@Path("dashboards/{dashboardId}")
	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object getDashboard(@PathParam("dashboardId")
	String dashboardId)
	{
		if (logger.isFinestEnabled()) {
			logger.finest("In service call to [GET] emws/emcore/dashboards/" + dashboardId);
		}

		Dashboard existing = null;
		if (StringUtil.isEmpty(dashboardId)) {
			logger.warning("Exception : Dashboard Id is required and cannot be empty");
			return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
		}

		try {
			try {
				existing = OOBDashboardLoader.getDashboardFromClasspath(dashboardId);
			}
			catch (IOException |  JSONException ioOrJsonException) {
				logger.warning("Exception : " + ioOrJsonException.toString());
				return createErrorResponseWithStatusCode(ioOrJsonException);
			}
			catch (NotFoundException notFoundException) {
				//Check in db
				try {
					existing = DashboardDao.getDashboard(dashboardId);
				}
				catch (EMException e) {
					logger.warning("Exception : " + e.toString());
					return createErrorResponseWithStatusCode(e);
				}
			}
			if (existing == null) {
				return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
			}
			else {
				//get savedSearch
				try {
					List<SavedSearch> ss = getAssociatedSavedSearches(existing, true);
					existing.setSavedSearches(ss);
					return createOKResponse(existing);
				}
				catch (EMException | JSONException | IOException e) {
					logger.warning("Exception : " + e.toString());
					return createErrorResponseWithStatusCode(e);
				}
			}
		}
		catch (Throwable t) {
			logger.severe("Throwable: \n", t);
			return BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	* Find all SavedSearch ids in a dashboards tiles and parameterConfig
	* @param dashboard, dashboard object.
	* @param savedSearchIds, save the savedSearch ids to a hashset
	*/
	private void joinDashboardSavedSearchItemsMetadata(Dashboard dashboard, HashSet<String> savedSearchIds) throws JSONException
	{
		// check tiles
		ArrayNode tileArrayNode = getArrayNode(dashboard.getTiles());
		processNodes(tileArrayNode, savedSearchIds);

		//check parameterConfig
		ArrayNode paramConfigArrayNode = getArrayNode(dashboard.getParametersConfig());
		processNodes(paramConfigArrayNode, savedSearchIds);
	}

	private ArrayNode getArrayNode(Object value)
	{
		JsonNode jsonNode = jsonUtil.toJsonNode(value);
		ArrayNode arrayNode = JsonNodeFactory.instance.arrayNode();
		if (jsonNode != null && jsonNode.isArray()) {
			arrayNode.addAll((ArrayNode) jsonNode);
		}
		return arrayNode;
	}

	private JSONArray getJSONArray(Object value)
	{
		JSONArray jsonArray = null;
		try {
			JsonNode jsonNode = jsonUtil.toJsonNode(value);
			if (jsonNode != null && jsonNode.isArray()) {
				jsonArray = new JSONArray(getArrayNode(jsonNode).toString());
			}
		}
		catch (JSONException e) {
			logger.warning("Exception converting obj to JSON " + e);
		}
		return jsonArray;
	}

	private void processNodes(ArrayNode arrayNode, HashSet<String> savedSearchIds)
	{
		ArrayNode tilesArray = JsonNodeFactory.instance.arrayNode();
		if (arrayNode != null && arrayNode.isArray()) {
			tilesArray.addAll((ArrayNode) arrayNode);
		}
		Iterator<JsonNode> tileIterator = tilesArray.iterator();
		while (tileIterator.hasNext()) {
			JsonNode tile = tileIterator.next();
			processNode(tile, savedSearchIds);
		}
	}

	private void processNode(JsonNode node, HashSet<String> savedSearchIds)
	{
		JsonNode searchIdNode = node.get(SAVED_SEARCH_ID_ATTR);
		if (searchIdNode != null) {
			savedSearchIds.add(searchIdNode.textValue());
		}
		JsonNode uiConfig = node.get(UI_CONFIG_ATTR);
		if (uiConfig != null) {
			JsonNode containerInfo = uiConfig.get(CONTAINER_INFO_ATTR);
			if (containerInfo != null) {
				JsonNode jsonNode = containerInfo.get(SUB_TILES_ATTR);
				processNodes(getArrayNode(jsonNode), savedSearchIds);
			}
		}
	}

	/*
	 * Returns null if no state is updated
	 */
	private JsonNode getArrayWithUnauthorizedState(Set<String> missingSearchIds, JSONArray jsonArray) throws JSONException, IOException
	{
		boolean modifiedState = false;
		modifiedState = processJSONArrayWithUnauthorizedState(missingSearchIds, jsonArray);
		if (modifiedState) {
			JsonNode jsonNode = jsonUtil.toJsonNode(jsonArray.toString());
			return jsonNode;
		}
		return null;
	}

	private static boolean processJSONArrayWithUnauthorizedState(Set<String> missingSearchIds, JSONArray jsonArray)
			throws JSONException
	{
		if (jsonArray == null) {
			return false;
		}

		boolean modifiedState = false;
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String savedSearchId = null;
			if (jsonObject != null && jsonObject.has(SAVED_SEARCH_ID_ATTR)) {
				savedSearchId = jsonObject.getString(SAVED_SEARCH_ID_ATTR);
			}
			if (missingSearchIds.contains(savedSearchId)) {
				jsonObject.put(STATE_ATTR, STATE_UNAUTHORIZED);
				modifiedState |= true;
			}

			//Check for sub-tiles
			JSONObject uiConfig = jsonObject.optJSONObject(UI_CONFIG_ATTR);
			if (uiConfig != null) {
				JSONObject containerInfo = uiConfig.optJSONObject(CONTAINER_INFO_ATTR);
				if (containerInfo != null) {
					JSONArray subTilesArray = containerInfo.optJSONArray(SUB_TILES_ATTR);
					modifiedState |= processJSONArrayWithUnauthorizedState(missingSearchIds, subTilesArray);
				}
			}
		}
		return modifiedState;
	}

	/*
	 * Returns null if no state is updated
	 */
	private JsonNode getArrayWithSavedSearchIdFixes(Map<String, String> savedSearchIdFixes, JSONArray jsonArray)
			throws JSONException, IOException
	{
		boolean modifiedState = false;
		modifiedState = processJSONArrayWithSavedSearchIdFixes(savedSearchIdFixes, jsonArray);
		if (modifiedState) {
			JsonNode jsonNode = jsonUtil.toJsonNode(jsonArray.toString());
			return jsonNode;
		}
		return null;
	}

	/*
	 * Use the savedSearchIdFixes map to fix up any tile positions with new savedSearchIds issued
	 */
	private static boolean processJSONArrayWithSavedSearchIdFixes(Map<String, String> savedSearchIdFixes, JSONArray jsonArray)
			throws JSONException
	{
		if (jsonArray == null) {
			return false;
		}

		boolean modifiedState = false;
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String savedSearchId = null;
			if (jsonObject != null && jsonObject.has(SAVED_SEARCH_ID_ATTR)) {
				savedSearchId = jsonObject.getString(SAVED_SEARCH_ID_ATTR);
			}
			if (savedSearchIdFixes.containsKey(savedSearchId)) {
				jsonObject.put(SAVED_SEARCH_ID_ATTR, savedSearchIdFixes.get(savedSearchId));
				modifiedState |= true;
			}

			//Check for sub-tiles
			JSONObject uiConfig = jsonObject.optJSONObject(UI_CONFIG_ATTR);
			if (uiConfig != null) {
				JSONObject containerInfo = uiConfig.optJSONObject(CONTAINER_INFO_ATTR);
				if (containerInfo != null) {
					JSONArray subTilesArray = containerInfo.optJSONArray(SUB_TILES_ATTR);
					modifiedState |= processJSONArrayWithSavedSearchIdFixes(savedSearchIdFixes, subTilesArray);
				}
			}
		}
		return modifiedState;
	}

	/*
	 * Returns null if no state is updated
	 */
	private JsonNode getArrayWithoutUnauthorizedState(JSONArray jsonArray) throws JSONException, IOException
	{
		boolean modifiedState = false;
		modifiedState = processJSONArrayWithoutUnauthorizedState(jsonArray);
		if (modifiedState) {
			JsonNode jsonNode = jsonUtil.toJsonNode(jsonArray.toString());
			return jsonNode;
		}
		return null;
	}

	private static boolean processJSONArrayWithoutUnauthorizedState(JSONArray jsonArray) throws JSONException
	{
		if (jsonArray == null) {
			return false;
		}

		boolean modifiedState = false;
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String state = null;
			if (jsonObject != null && jsonObject.has(STATE_ATTR)) {
				state = jsonObject.getString(STATE_ATTR);
			}
			if (STATE_UNAUTHORIZED.equals(state)) {
				jsonObject.remove(STATE_ATTR);
				modifiedState |= true;
			}
			//Check for sub-tiles
			JSONObject uiConfig = jsonObject.optJSONObject(UI_CONFIG_ATTR);
			if (uiConfig != null) {
				JSONObject containerInfo = uiConfig.optJSONObject(CONTAINER_INFO_ATTR);
				if (containerInfo != null) {
					JSONArray subTilesArray = containerInfo.optJSONArray(SUB_TILES_ATTR);
					modifiedState |= processJSONArrayWithoutUnauthorizedState(subTilesArray);
				}
			}
		}
		return modifiedState;
	}

	/**
	* Get details of all savedSearch for a given dashboard
	* @param dashboard, dashboard object.
	* @param includeOOBSS, whether OOB saved searches from the classpath are included
	* @return list of SavedSearch objects for the given dashboard.
	*/
	private List<SavedSearch> getAssociatedSavedSearches(Dashboard dashboard, boolean includeOOBSS)
			throws JSONException, EMException, IOException
	{
		List<SavedSearch> list = new ArrayList<>();

		// saved search ids used in this dashboard
		HashSet<String> savedSearchIds = new HashSet<>();

		// parse out savedSearchIds from dashboard tiles and parameter config
		joinDashboardSavedSearchItemsMetadata(dashboard, savedSearchIds);

		Iterator<String> savedSearchIdIterator = savedSearchIds.iterator();
		HashSet<String> repositoryIds = new HashSet<>();
		HashSet<String> oobIds = new HashSet<>();
		while (savedSearchIdIterator.hasNext()) {
			String savedSearchId = savedSearchIdIterator.next();

			//check if the savedSearch has been added previously or a savedSearchId is empty
			if (StringUtil.isEmpty(savedSearchId) || oobIds.contains(savedSearchId)) {
				continue;
			}

			// check the classloader for any OOB saved searches
			try {
				SavedSearch existing = null;
				if (includeOOBSS) {
					existing = OOBDashboardLoader.getSavedSearchFromClasspath(savedSearchId);
				}
				if (existing != null) {
					list.add(existing);
					oobIds.add(savedSearchId);
					continue;
				}
			}
			catch (NotFoundException e) {
				//not an OOB saved search, look it up in the repository
			}

			if (repositoryIds.contains(savedSearchId) || oobIds.contains(savedSearchId)) {
				continue;
			}
			repositoryIds.add(savedSearchId);
		}

		// retrieve the repository saved search information
		List<SavedSearch> savedSearchList = SavedSearchDao.getSavedSearchList(repositoryIds);
		list.addAll(savedSearchList);

		// check for missing ids and set flag in the json
		Set<String> missingSearchIds = new HashSet<>();
		missingSearchIds.addAll(repositoryIds);
		for (SavedSearch search : savedSearchList) {
			if (missingSearchIds.contains(search.getId())) {
				missingSearchIds.remove(search.getId());
			}
		}

		if (missingSearchIds.size() > 0) {
			// OOB Saved Searches should not be flagged as unauthorized
			missingSearchIds = missingSearchIds.stream().filter(searchId -> !searchId.startsWith(OOBSS_PREFIX))
					.collect(Collectors.toSet());

			//fix up the tiles and parameter config with UNAUTHORIZED state
			JsonNode tilesNode = getArrayWithUnauthorizedState(missingSearchIds, getJSONArray(dashboard.getTiles()));
			if (tilesNode != null) {
				dashboard.setTiles(tilesNode);
			}

			JsonNode paramsConfigNode = getArrayWithUnauthorizedState(missingSearchIds, getJSONArray(dashboard.getParametersConfig()));
			if (paramsConfigNode != null) {
				dashboard.setParametersConfig(paramsConfigNode);
			}
		}
		return list;
	}

	/**
	 * Get a list of Dashboards, limited by parameters from a GET request.
	 * @param type - Used to list UserCreated or OracleProvided dashboards. Optional.
	 * @param displayName - display name filter. Optional.
	 * @param limit - {@code Integer} to limit the number of items to return. Optional.
	 * @param page - Page token returned with the previous set of results. Optional.
	 * @param sortOrder{@code SortOrder} to sort the resulting data desc or ascending order. Optional.
	 * @param sortBy - {@code SortBy} used to sort a list of dashboards by property. Optional.
	 *
	 * @return Returns {@code ResultsList<Dashboard>} based on filters or not, with the next page token in a header when there are more results.
	 */
	@Path("/dashboards")
	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object getDashboards(@QueryParam("type")
	String type, @QueryParam("displayName")
	String displayName, @QueryParam("limit")
	Integer limit, @QueryParam("page")
	String page, @QueryParam("sortOrder")
	String sortOrder, @QueryParam("sortBy")
	String sortBy

	)
	{

		if (StringUtil.isEmpty(type)) {
			type = "OracleProvided";
		}

		//Input params that can be validated immediately.
		DashboardsListParams params = null;
		try {
			HashMap<String, String> filters = new HashMap<>();
			filters.put("displayName", displayName);

			params = DashboardsListParams.builder().limit(limit).page(page).sortOrder(sortOrder).sortBy(sortBy).filters(filters).build();
		}
		catch (LocalizedInvalidParameterException e) {
			logger.warning("Exception : " + e.toString());
			return createLocalizedErrorResponse(e);
		}

		try {

			DashboardsListParamsToken pageToken = null;
			int nextPageOffset = 1;

			if (!StringUtil.isEmpty(page)) {
				try {
					pageToken = DashboardsListParamsToken.getFromToken(page);
				}
				catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
					// Not possible to get token
					return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAGE_PARAMETER_COULD_NOT_PARSE"));
				}
				try {
					DashboardsListParamsToken.validatePageTokenParams(pageToken, params);
				}
				catch (LocalizedInvalidParameterException ipe) {
					return createLocalizedErrorResponse(ipe);
				}
				if (pageToken != null) {
					nextPageOffset = pageToken.getNextPageOffset() + 1;
				}
			}

			if (type.equals("UserCreated")) {
				// find user dashboards, process start and limit parameters

				//Starting index for the list
				int startIndex = 0;

				// check if there was a "page" parameter that contains locator info from the previous set of results
				if (pageToken != null) {
					int pageOffset = pageToken.getNextPageOffset();
					int pageSize = pageToken.getPageSize(); //page size for paging through the list
					startIndex = pageOffset * pageSize;
				}

				try {
					Results<DashboardSummary> results = DashboardDao.getDashboardList(startIndex, params);

					Map<String, String> headers = null;
					if (results.getHasMore()) {

						//next page offset will be the offset to start from
						DashboardsListParamsToken paramsToken = new DashboardsListParamsToken(params, null, null, nextPageOffset);

						try {
							String pageTokenString = DashboardsListParamsToken.getToken(paramsToken);
							headers = new HashMap<>();
							headers.put("ORCL-EM-NEXT-PAGE", pageTokenString);
						}
						catch (IOException e) {
							logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
							return createErrorResponseWithStatusCode(e);
						}
					}

					List<DashboardSummary> repoList = results.getItems();
					if (repoList != null && repoList.size() > 0) {
						ResultsList resultsList = ResultsList.builder().items(repoList).build();
						return createOKResponse(resultsList, headers);
					}
					else {
						return createOKResponse(ResultsList.builder().build());
					}
	
				}
				catch (EMException e) {
					logger.warning("Exception : " + e.toString());
					return createErrorResponseWithStatusCode(e);
				}				
			}

			List<String> dashboardIdList = OOBDashboardLoader.getOOBDashboardIds();
			if (dashboardIdList.isEmpty()) {
				return createOKResponse(ResultsList.builder().build());
			}

			List<DashboardSummary> rawList = new ArrayList<>();
			for (String id : dashboardIdList) {
				try {
					rawList.add(OOBDashboardLoader.getDashboardObjectFromClasspath(id));
				}
				catch (NotFoundException | JSONException | IOException e) {
					String msg = MessageFormat.format("Failed to get JSON for dashboard {0}, Exception {1}", id, e.getMessage());
					logger.severe(msg);
				}
			}

			if (rawList.isEmpty()) {
				return createOKResponse(ResultsList.builder().build());
			}

			List<DashboardSummary> processedList = ListParamsUtil.applyParamsToList(DashboardSummary.class, rawList, params, pageToken,
					DashboardSummary::getDisplayName, DashboardSummary::getTimeCreated, DashboardSummary::getDashboardId);

			if (processedList.isEmpty()) {
				return createOKResponse(ResultsList.builder().build());
			}
			
			// generate header information
			Map<String, String> headers = null;
			try {
				String headerToken = ListParamsUtil.getHeaderToken(DashboardSummary.class, params, processedList,
						DashboardSummary::getDashboardId, nextPageOffset);

				if (StringUtil.isEmpty(headerToken) == false) {
					headers = new HashMap<>();
					headers.put("ORCL-EM-NEXT-PAGE", headerToken);
				}
			}
			catch (IOException e) {
				logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
				return createErrorResponseWithStatusCode(e);
			}

			processedList = processedList.stream().limit(params.getLimit()).collect(Collectors.toList());
			if (processedList != null && processedList.size() > 0) {
				ResultsList resultsList = ResultsList.builder().items(processedList).build();
				return createOKResponse(resultsList, headers);
			}

			return createOKResponse(ResultsList.builder().build());
		}
		catch (Throwable t) {
			logger.severe("Throwable: \n", t);
			return BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	 * Delete an existing dashboard defined by a dashboard Id.
	 *
	 * @param dashboardId - UUID string that is the Id of the dashboard.
	 * @return no content response if successful, otherwise an error response.
	 */
	@Path("dashboards/{dashboardId}")
	@DELETE
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object deleteDashboard(@PathParam("dashboardId")
	String dashboardId)
	{
		if (logger.isFinestEnabled()) {
			logger.finest("In service call to [DELETE] emws/emcore/dashboards/" + dashboardId);
		}

		if (StringUtil.isEmpty(dashboardId)) {
			logger.warning("Exception : Dashboard Id is required and cannot be empty");
			return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
		}

		// check user privs
		try {
			Dashboard existing = DashboardDao.getDashboard(dashboardId);
			if (existing == null) {
				return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
			}

			if ((SecurityUtil.isOwnerCurrentUser(existing.getOwner()) != true)
					&& (SecurityUtil.hasDashboardPriv(SecurityUtil.PRIV_LEVEL.FULL, existing.getDashboardGuid()) != true)) {
				// no privileges, just record we didn't find this object
				return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
			}

			if (existing.getIsOobDashboard()) {
				logger.warning("Exception : OOB Dashboard cannot be deleted");
				return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
			}

			//Perform Delete
			DashboardDao.deleteDashboard(dashboardId);

			return createNoContentResponse();
		}
		catch (EMException e) {
			logger.warning("Exception : " + e.toString());
			return createErrorResponseWithStatusCode(e);
		}
	}

	/**
	* Creates a new dashboard defined by a JSON string specifying the required attributes.
	* @param jsonInput - String presentation of a JSON payload to create the dashboard.
	*
	* @return Returns a JSON string with dashboard details, dashboardId will be assigned dynamically
	*
	*/
	@Path("dashboards")
	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object createDashboard(String jsonInput)
	{
		if (logger.isFinestEnabled()) {
			logger.finest("In service call to create dashboard: [POST] emws/emcore/dashboards/");
		}

		if (SecurityUtil.hasCreateDashboardPriv() == false) {
			return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrResourceAlreadyExistsException());
		}

		if (StringUtil.isEmpty(jsonInput)) {
			LocalizedMissingParameterException mpe = new LocalizedMissingParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE");
			logger.warning("Exception : " + mpe.getMessage());
			return createLocalizedErrorResponse(mpe);
		}

		try {
			Dashboard dashboardInput = jsonUtil.fromJson(jsonInput, Dashboard.class);

			if (StringUtil.isEmpty(dashboardInput.getProviderId())) {
				logger.warning("Exception : 'providerId' is required and cannot be empty");
				return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_DASHBOARD_PARAMETER", "providerId"));
			}

			if (StringUtil.isEmpty(dashboardInput.getDisplayName())) {
				logger.warning("Exception : 'displayName' is required and cannot be empty");
				return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_DASHBOARD_PARAMETER", "displayName"));
			}

			//Do not allow clients to create OOB entities via this endpoint
			if (dashboardInput.getIsOobDashboard() != null && dashboardInput.getIsOobDashboard()) {
				LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("READ_ONLY_ERROR_MESSAGE", "isOobDashboard");
				logger.warning(ipe.getMessage());
				return createLocalizedErrorResponse(ipe);
			}

			//dashboardId is generated using UUID
			String dashboardId = UUID.randomUUID().toString();
			dashboardInput.setDashboardId(dashboardId);

			//Perform Create
			String user = LoginUtil.getUserName(req); //Get logging user name in the current user context

			try {
				cleanStateMetadata(dashboardInput);
				Dashboard newDashboard = DashboardDao.createDashboard(dashboardInput, user);

				return createOKCreationResponse(newDashboard);
			}
			catch (EMException e) {
				logger.warning("Exception : " + e.toString());
				return createErrorResponseWithStatusCode(e);
			}
		}
		catch (IOException ioe) {
			logger.severe("Exception : " + ioe.toString());
			return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAYLOAD_ERROR_MESSAGE"));
		}
		catch (LocalizedInvalidParameterException ipe) {
			return createLocalizedErrorResponse(ipe);
		}
		catch (LocalizedInternalServerErrorException isee) {
			return createLocalizedErrorResponse(isee);
		}
		catch (Throwable t) {
			logger.severe("Throwable: \n", t);
			return BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	* Updates an existing dashboard defined by a JSON string specifying the required attributes.
	* @param dashboardId - Id of the dashboard to update.
	* @param jsonInput - String presentation of a JSON payload to update the dashboard.
	*
	* @return Returns a JSON string with the updated dashboard details
	*
	*/
	@Path("dashboards/{dashboardId}")
	@PUT
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object updateDashboard(@PathParam("dashboardId")
	String dashboardId, String jsonInput)
	{
		if (logger.isFinestEnabled()) {
			logger.finest("In service call to update dashboard: [PUT] emws/emcore/dashboards/" + dashboardId);
		}

		//Required input parameter and payload checking
		if (StringUtil.isEmpty(dashboardId)) {
			logger.warning("Exception : Dashboard Id is required and cannot be empty");
			return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
		}

		if (StringUtil.isEmpty(jsonInput)) {
			LocalizedMissingParameterException mpe = new LocalizedMissingParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE");
			logger.warning("Exception : " + mpe.getMessage());
			return createLocalizedErrorResponse(new LocalizedMissingParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
		}

		try {
			//Do some basic validation of JSON and check for some immutable parameters, i.e. isOobDashboard and dashboardId
			JsonNode json = jsonUtil.toJsonNode(jsonInput);

			try {
				// check if dashboard already exists
				Dashboard existing = DashboardDao.getDashboard(dashboardId);
				if (existing == null) {
					return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
				}

				if ((SecurityUtil.isOwnerCurrentUser(existing.getOwner()) != true)
						&& (SecurityUtil.hasDashboardPriv(SecurityUtil.PRIV_LEVEL.EDIT, existing.getDashboardGuid()) != true)) {
					return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
				}

				//Validate immutable properties
				if ((json.has("dashboardId") && json.get("dashboardId").textValue().equals(dashboardId) == false)
						|| (json.has("isOobDashboard") && (json.get("isOobDashboard").asBoolean() != existing.getIsOobDashboard()))) {
					LocalizedInvalidParameterException ipe = new LocalizedInvalidParameterException("READ_ONLY_UPDATE_ERROR_MESSAGE",
							"dashboardId/isOobDashboard");
					logger.warning(ipe.getMessage());
					return createLocalizedErrorResponse(ipe);
				}

				if (existing.getIsOobDashboard()) {
					//Cannot update OOB Dashboard
					logger.warning("Cannot update an OOB dashboard");
					return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
				}

				//Perform update
				String user = LoginUtil.getUserName(req);
				Dashboard dashboardInput = jsonUtil.fromJson(jsonInput, Dashboard.class);

				cleanStateMetadata(dashboardInput);
				Dashboard updDashboard = DashboardDao.updateDashboard(dashboardId, dashboardInput, user);

				return createOKResponse(updDashboard);
			}
			catch (LocalizedInvalidParameterException ipe) {
				return createLocalizedErrorResponse(ipe);
			}
			catch (LocalizedInternalServerErrorException isee) {
				return createLocalizedErrorResponse(isee);
			}
			catch (EMException e) {
				logger.warning("Exception : " + e.toString());
				return createErrorResponseWithStatusCode(e);
			}
		}
		catch (IOException ioe) {
			logger.severe("Exception : " + ioe.toString());
			return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_PAYLOAD_ERROR_MESSAGE"));
		}
		catch (Throwable t) {
			logger.severe("Throwable: \n", t);
			return BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	 * Cleanup State Metadata
	 * @param dashboard
	 */
	private Dashboard cleanStateMetadata(Dashboard dashboard)
	{
		try {
			JsonNode tilesNode = getArrayWithoutUnauthorizedState(getJSONArray(dashboard.getTiles()));
			if (tilesNode != null) {
				dashboard.setTiles(tilesNode);
			}

			JsonNode paramsConfigNode = getArrayWithoutUnauthorizedState(getJSONArray(dashboard.getParametersConfig()));
			if (paramsConfigNode != null) {
				dashboard.setParametersConfig(paramsConfigNode);
			}
		}
		catch (JSONException | IOException ex) {
			logger.warning("Unable to cleanup tile metadata for new dashboard " + dashboard.getDashboardId() + " " + ex.toString());
		}
		return dashboard;
	}

	/**
	 * Request payload example:
	 *
	 *  { "dashboardIds": [
	 *      "7E7B78985704C1C6D41DBDB487810FF6D739B8C207C70187289B55FC3CB690C2",
	 *      "\"425ADB5E6E9129CD91AB92A8043379DE9EEF96352C8C81E8B24EB01206BCEEBF\"",
	 *      "\"10!c2cc40e4-1b3f-4ffb-90f1-65ab34853508\""],
	 *  }
	 *
	 * @param exportDashboardId - JSON String of an export payload, typically a list of dashboards to export.
	 *
	 * @return the found dashboards with their saved searches; ids that are not found are skipped.
	 */
	@Path("dashboards/actions/exportDashboard/{exportDashboardId}")
	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object exportDashboard(@PathParam("exportDashboardId")
	String exportDashboardId)
	{
		if (logger.isFinestEnabled()) {
			logger.finest("In service call to [GET] emws/emcore/dashboards/actions/" + exportDashboardId);
		}

		if (StringUtil.isEmpty(exportDashboardId)) {
			logger.warning("Exception : exportDashboardId is required and cannot be empty");
			return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_REQUIRED_PARAMETER", "dashboardIds"));
		}

		try {
			JsonNode input = null;
			try {
				input = jsonUtil.toJsonNode(exportDashboardId);
			}
			catch (IOException e) {
				// bad input format
				return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_EXPORT_DASHBOARD_PARAMETER",
						"exportDashboardId"));
			}

			if (input == null) {
				return createLocalizedErrorResponse(new LocalizedMissingParameterException("INVALID_EXPORT_DASHBOARD_PARAMETER",
						"exportDashboardId"));
			}

			ArrayNode dashboardIds = (ArrayNode) input.get("dashboardIds");
			if (dashboardIds == null) {
				return createLocalizedErrorResponse(new LocalizedMissingParameterException("INVALID_EXPORT_DASHBOARD_PARAMETER",
						"dashboardIds"));
			}

			if (logger.isFinestEnabled()) {
				logger.finest("Attempting to export dashboards: " + dashboardIds.toString());
			}

			List<Dashboard> dashboards = new ArrayList<>();

			Iterator<JsonNode> dashboardIdIterator = dashboardIds.iterator();
			while (dashboardIdIterator.hasNext()) {
				JsonNode dashboardId = dashboardIdIterator.next();

				// remove the " quotes from the string
				String id = dashboardId.toString().replace("\"", "");
				Dashboard existing = null;
				try {
					existing = DashboardDao.getDashboard(id);
				}
				catch (EMException e) {
					logger.warning("Exception : " + e.toString());
					return createErrorResponseWithStatusCode(e);
				}

				if (existing != null) {
					// clear out the audit information
					existing.setCreatedBy(null);
					existing.setUpdatedBy(null);
					existing.setTimeCreated(null);
					existing.setTimeUpdated(null);

					try {
						// Get the dashboard's saved searches from the repository
						List<SavedSearch> ss = getAssociatedSavedSearches(existing, false);
						if (ss != null) {
							// loop through and clear out audit data
							for (SavedSearch search : ss) {
								search.setCreatedBy(null);
								search.setUpdatedBy(null);
							}
							existing.setSavedSearches(ss);
						}
					}
					catch (EMException | JSONException | IOException e) {
						logger.warning("Exception : " + e.toString());
						return createErrorResponseWithStatusCode(e);
					}
					dashboards.add(existing);
				}
			}
			DashboardExpImp expImp = new DashboardExpImp();
			expImp.setDashboards(dashboards);
			return createOKResponse(expImp);
		}
		catch (Throwable t) {
			logger.severe("Throwable: \n", t);
			return BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
		}
	}

	/**
	* Example Import json payload
	*
	* {
	* 	"dashboards": [{
	* 		"dashboardId": "3EDCE738717E39F500A17F5AFB001AC69C88B015DA971197E5B6CCB87FE65BC3",
	* 		"description": "This dashboard shows databases in the fleet.",
	* 		"displayName": "Databases",
	* 		"providerId": "oracle.db",
	* 		"providerVersion": "1.0.0",
	* 		"isOobDashboard": false,
	* 		"isShowInHome": true,
	* 		"parametersConfig": "[{\"type\":\"relative-time\",\"isMandatory\":true,\"name\":\"Databases timeframe\",\"label\":\"timeframe\",
	* 		                       \"description\":\"timeframe for showing health\"}]",
	* 		"tiles": "[{\"id\":\"databases-1\",\"size\":{\"width\":4},\"tileProviderId\":\"oracle.db\",\"tileVersion\":\"1.0\",
	*                      \"name\":\"Databases - Top Filters\",\"tileId\":\"header\",\"position\":{\"r\":0,\"c\":0}},
	*                      {\"id\":\"maximized_aa45b75b-6154-3699-8cbb-c22822d41885\",\"size\":{\"width\":2},\"name\":\"Database Availability\",
	*                       \"tileId\":\"81CDB13C8E4C8CCCB8D04577C12CABEC\",\"position\":{\"r\":2,\"c\":0}}]",
	* 		"savedSearches": [{
	* 			"savedSearchId": "81CDB13C8E4C8CCCB8D04577C12CABEC",
	* 			"displayName": "-7b3b0322-6fec-4c72-bf8f-4d04a5bfb990",
	* 			"description": "",
	* 			"providerId": "oracle.db",
	* 			"savedSearchVersion": "1.0",
	* 			"query": "{\"filters\":{\"parameters\":[{\"label\":\"type\",\"name\":\"Entity type\",\"type\":\"term\",\"val\":\"OracleDatabase\"}]},
	*                       \"text\":\"\"}"
	*                }]
	*            }]
	*      }
	*
	**/
	@Path("dashboards/actions/importDashboard")
	@POST
	@Consumes(MediaType.APPLICATION_JSON + ";charset=utf-8")
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Object importDashboard(String jsonInput)
	{
		if (logger.isFinestEnabled()) {
			logger.finest("Importing dashboards");
		}
		List<Dashboard> listDashboardsToReturn = new ArrayList<>();

		if (StringUtil.isEmpty(jsonInput)) {
			LocalizedMissingParameterException mpe = new LocalizedMissingParameterException("MISSING_IMPORT_EMTPY_DASHBOARD_DOC");
			logger.warning("Exception : " + mpe.getMessage());
			return createLocalizedErrorResponse(mpe);
		}

		DashboardExpImp dashboardsInput = null;
		boolean success = false;

		try {
			// parse import file return object
			dashboardsInput = jsonUtil.fromJson(jsonInput, DashboardExpImp.class);
			if (dashboardsInput.getDashboards() == null) {
				logger.warning("Exception : 'dashboards' array is required and cannot be empty");
				return createLocalizedErrorResponse(new LocalizedMissingParameterException("INVALID_IMPORT_DASHB0ARD_DOC", "dashboards"));
			}
		}
		catch (IOException ioe) {
			logger.severe("Exception : " + ioe.toString());
			return createLocalizedErrorResponse(new LocalizedCannotParseRequestException("INVALID_IMPORT_DASHBOARD_BAD_JSON"));
		}

		String user = LoginUtil.getUserName(req); //Get logging user name in the current user context 

		boolean isDashboardCreatePriv = false;
		boolean isSavedSearchCreatePriv = false;

		try {
			List<Dashboard> importDashboards = dashboardsInput.getDashboards();
			if (importDashboards == null) {
				importDashboards = new ArrayList<>();
			}

			for (Dashboard dashboard : importDashboards) {
				Dashboard importedDashboard = null;
				if (logger.isFinestEnabled()) {
					if (dashboard.getDashboardId() != null) {
						logger.finest("Importing dashboard " + dashboard.getDashboardId());
					}
				}

				if (dashboard.getIsOobDashboard() != null && dashboard.getIsOobDashboard() == true) {
					// isOob is true in import, this is not allowed
					logger.warning("Rejecting attempt to import a dashboard with isOobDashboard=true");
					return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_IMPORT_DASHBOARD_ISOOB"));
				}

				if (dashboard.getDisplayName() == null) {
					// displayName is missing a dashboard cannot be created
					logger.warning("Rejecting attempt to import a dashboard without a displayName");
					return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_DASHBOARD_PARAMETER", "displayName"));
				}

				if (dashboard.getProviderId() == null) {
					// providerId is missing a dashboard cannot be created
					logger.warning("Rejecting attempt to import a dashboard without a providerId");
					return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_DASHBOARD_PARAMETER", "providerId"));
				}

				List<SavedSearch> savedSearchesWithDashboardImport = dashboard.getSavedSearches();
				if (savedSearchesWithDashboardImport == null) {
					savedSearchesWithDashboardImport = new ArrayList<>();
				}

				// check dashboard and savedSearch ids for potential problems
				HashSet<String> importSavedSearches = new HashSet<>();
				for (SavedSearch savedSearch : savedSearchesWithDashboardImport) {
					//only add non-OOB saved search ids which should ultimately be stored
					if (savedSearch.getId() != null && !savedSearch.getId().startsWith(OOBSS_PREFIX)) {
						importSavedSearches.add(savedSearch.getId());
					}
				}

				HashSet<String> referencedSavedSearches = new HashSet<>();
				try {
					joinDashboardSavedSearchItemsMetadata(dashboard, referencedSavedSearches);
				}
				catch (JSONException e) {
					//cannot parse imported dashboard, continue with the import
				}

				//filter out OOB saved searches
				referencedSavedSearches = (HashSet) referencedSavedSearches.stream().filter(searchId -> !searchId.startsWith(OOBSS_PREFIX))
						.collect(Collectors.toSet());

				if (importSavedSearches.containsAll(referencedSavedSearches) == false) {
					// there are some missing saved searches from the import. This is not allowed
					referencedSavedSearches.removeAll(importSavedSearches);
					logger.warning("Missing saved searches from import dashboard " + referencedSavedSearches.toString());
					return createLocalizedErrorResponse(new LocalizedInvalidParameterException("MISSING_IMPORT_SEARCHES",
							referencedSavedSearches.toString()));
				}

				List<SavedSearch> dashboardSearches = new ArrayList<>();
				Map<String, String> savedSearchIdFixes = new HashMap<>();
				// handle the saved search import objects
				for (SavedSearch search : savedSearchesWithDashboardImport) {
					if (search.getIsOobSavedSearch() != null && search.getIsOobSavedSearch() == true) {
						// isOob is true in import, this is not allowed
						logger.warning("Rejecting attempt to import a saved search with isOobSavedSearch=true");
						return createLocalizedErrorResponse(new LocalizedInvalidParameterException("INVALID_IMPORT_SEARCH_ISOOB"));
					}
					if (search.getDisplayName() == null) {
						// displayName is missing a saved search cannot be created
						logger.warning("Rejecting attempt to import a saved search without a displayName");
						return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_SAVEDSEARCH_PARAMETER",
								"displayName"));
					}
					if (search.getProviderId() == null) {
						// providerId is missing a saved search cannot be created
						logger.warning("Rejecting attempt to import a saved search without a providerId");
						return createLocalizedErrorResponse(new LocalizedMissingParameterException("MISSING_SAVEDSEARCH_PARAMETER",
								"providerId"));
					}

					if (search.getId() == null) {
						// no ID was specified, we will just create it
						if (logger.isFinestEnabled()) {
							logger.finest("Import Dashboard: No saved search ID was specified for saved search " + search.getDisplayName());
						}
					}

					SavedSearch existingSearch = SavedSearchDao.getSavedSearch(search.getId());
					SavedSearch importedSearch;
					if (existingSearch != null) {
						// check user priv for update
						if ((SecurityUtil.isOwnerCurrentUser(existingSearch.getOwner()) != true)
								&& (SecurityUtil.hasSavedSearchPriv(SecurityUtil.PRIV_LEVEL.EDIT, existingSearch.getSavedSearchGuid()) != true)) {
							if (logger.isFinestEnabled()) {
								logger.finest("User " + user + " missing edit privs to import and update saved search for " + search.getId());
							}
							return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException("VERIFY_IMPORT_PRIVS"));
						}
						importedSearch = SavedSearchDao.updateSavedSearch(existingSearch.getId(), search, user, false);
						if (logger.isFinestEnabled()) {
							logger.finest("User " + user + " update saved search via import " + importedSearch.getId());
						}
					}
					else {
						// check user priv for create
						if (isSavedSearchCreatePriv || SecurityUtil.hasCreateSavedSearchPriv()) {
							isSavedSearchCreatePriv = true;
						}
						else {
							if (logger.isFinestEnabled()) {
								logger.finest("User " + user + " missing create privs to import and create saved search for " + search.getId());
							}
							return createLocalizedErrorResponse(
									new LocalizedNotAuthorizedOrResourceAlreadyExistsException("VERIFY_IMPORT_PRIVS"));
						}
						//issue a new id for the created saved search
						String savedSearchId = UUID.randomUUID().toString();
						// a search without an id is not referenced by any tile, so there is nothing to remap
						if (search.getId() != null) {
							savedSearchIdFixes.put(search.getId(), savedSearchId);
						}
						search.setId(savedSearchId);
						importedSearch = SavedSearchDao.createSavedSearch(search, user, false);
						if (logger.isFinestEnabled()) {
							logger.finest("User " + user + " create saved search via import " + importedSearch.getId());
						}
					}

					dashboardSearches.add(importedSearch);
				}

				if (!savedSearchIdFixes.isEmpty()) {
					//new ids were issued to created saved searches, adjust the dashboard content to reference them
					JsonNode tilesNode = getArrayWithSavedSearchIdFixes(savedSearchIdFixes, getJSONArray(dashboard.getTiles()));
					if (tilesNode != null) {
						dashboard.setTiles(tilesNode);
					}

					JsonNode paramsConfigNode = getArrayWithSavedSearchIdFixes(savedSearchIdFixes, getJSONArray(dashboard.getParametersConfig()));
					if (paramsConfigNode != null) {
						dashboard.setParametersConfig(paramsConfigNode);
					}
				}

				Dashboard existingDashboard = null;

				try {
					existingDashboard = DashboardDao.getDashboard(dashboard.getDashboardId());
				}
				catch (EMException e) {
					//ignore exception, the dashboard is created below
				}

				// dashboard exists, check priv
				if (existingDashboard != null) {
					if (logger.isFinestEnabled()) {
						logger.finest("Importing Dashboard that already exists, id: " + existingDashboard.getDashboardId());
					}
					if ((SecurityUtil.isOwnerCurrentUser(existingDashboard.getOwner()) != true)
							&& SecurityUtil.hasDashboardPriv(SecurityUtil.PRIV_LEVEL.EDIT, existingDashboard.getDashboardGuid()) != true) {
						if (logger.isFinestEnabled()) {
							logger.finest("User " + user + " missing edit privs to import and update dashboard for "
									+ dashboard.getDashboardId());
						}

						// user doesn't have edit privs for this dashboard
						return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException("VERIFY_IMPORT_PRIVS"));
					}
					if (existingDashboard.getIsOobDashboard()) {
						//Cannot update OOB Dashboard
						logger.warning("Cannot update an OOB dashboard");
						return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrNotFoundException());
					}
				}
				else {
					if (logger.isFinestEnabled()) {
						logger.finest("Dashboard does not exist so create.");
					}

					if (isDashboardCreatePriv || SecurityUtil.hasCreateDashboardPriv()) {
						isDashboardCreatePriv = true;
					}
					else {
						if (logger.isFinestEnabled()) {
							logger.finest("User " + user + " missing create privs to import and create dashboard for "
									+ dashboard.getDashboardId());
						}

						// user doesn't have privs to create
						return createLocalizedErrorResponse(new LocalizedNotAuthorizedOrResourceAlreadyExistsException("VERIFY_IMPORT_PRIVS"));
					}
				}

				// ready to import
				try {
					if (existingDashboard != null) {
						importedDashboard = DashboardDao.updateDashboard(dashboard.getDashboardId(), dashboard, user, false);
						if (logger.isFinestEnabled()) {
							logger.finest("User " + user + " update dashboard via import " + dashboard.getDashboardId());
						}
					}
					else {
						//create the dashboard with a generated ID
						String dashboardId = UUID.randomUUID().toString();
						dashboard.setDashboardId(dashboardId);
						importedDashboard = DashboardDao.createDashboard(dashboard, user, false);
						if (logger.isFinestEnabled()) {
							logger.finest("User " + user + " create dashboard via import " + importedDashboard.getDashboardId());
						}
					}

					listDashboardsToReturn.add(importedDashboard);
				}
				catch (LocalizedInvalidParameterException ipe) {
					return createLocalizedErrorResponse(ipe);
				}
				catch (LocalizedInternalServerErrorException isee) {
					return createLocalizedErrorResponse(isee);
				}
				catch (IOException | EMException e) {
					logger.warning("Exception : " + e.toString());
					return createErrorResponseWithStatusCode(e);
				}

				// Must do this at the end since we may have made changes above to create or update the import dashboard
				importedDashboard.setSavedSearches(dashboardSearches);
			}
			success = true;
		}
		catch (LocalizedInvalidParameterException ipe) {
			return createLocalizedErrorResponse(ipe);
		}
		catch (LocalizedInternalServerErrorException isee) {
			return createLocalizedErrorResponse(isee);
		}
		catch (JSONException | EMException | IOException e) {
			logger.warning("Import failed " + e.getMessage());
			return createErrorResponseWithStatusCode(e);
		}
		catch (Throwable t) {
			logger.severe("Throwable: \n", t);
			return BaseErrorResponse.createErrorResponseWithStatusCode(jsonUtil);
		}
		finally {
			// end transaction
			try {
				if (success) {
					DashboardDao.commitTransaction();
					if (logger.isFinestEnabled()) {
						logger.finest("Committed import dashboard transaction for user " + user);
					}
				}
				else {
					DashboardDao.forceTransactionRollback();
					if (logger.isFinestEnabled()) {
						logger.finest("Rollback of import dashboard transaction for user " + user);
					}
				}
			}
			catch (EMException e) {
				logger.warning("Exception : " + e.toString());
				return createErrorResponseWithStatusCode(e);
			}
		}
		if (logger.isFinestEnabled()) {
			logger.finest("Import operation completed.");
		}

		// return the dashboards that were imported, including new ids
		DashboardExpImp expImp = new DashboardExpImp();
		expImp.setDashboards(listDashboardsToReturn);

		return createOKCreationResponse(expImp);
	}

	@Path("virtualWidgets")
	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Response getVirtualWidgets(@QueryParam("includeAll") boolean includeAll)
	{
		try {
			VirtualWidgetDao dao = new VirtualWidgetDao(req);
			VirtualWidgets res = dao.getVirtualWidgets(includeAll);
            return createOKResponse(res);

		}
		catch (Exception e) {
			logger.severe("getVirtualWidgets", e);
			return createErrorResponseWithStatusCode(e);
		}
	}

	@Path("virtualFilters")
	@GET
	@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
	public Response getVirtualFilters()
	{
		try {
			VirtualFilterDao dao = new VirtualFilterDao(req);
			VirtualFilters res = dao.getVirtualFilters();	
			return createOKResponse(res);
		}
		catch (Exception e) {
			logger.severe("getVirtualFilters", e);
			return createErrorResponseWithStatusCode(e);
		}
	}
}
