/*
 * Serves the REST endpoints under /emws/emcore for reading, listing, creating, updating and
 * deleting dashboards, which come either from classpath definitions (OOB) or from the repository
 * through DashboardDao. Reading a dashboard walks its tiles and parameter config items, including
 * sub tiles nested under uiConfig.containerInfo.subTiles, to gather saved search ids. It then
 * loads those searches from the classpath or the repository and marks items whose search the
 * repository did not return with state UNAUTHORIZED. Create and update strip those marks again
 * before saving, so a dashboard read and sent back does not store them. Listing pages user-created
 * dashboards through the DAO and OOB dashboards in memory, passing the next page on as a token in
 * the ORCL-EM-NEXT-PAGE header.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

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

import oracle.sysman.core.uifwk.dashboards.ws.dao.DashboardDao;
import oracle.sysman.core.uifwk.dashboards.ws.dao.SavedSearchDao;
import oracle.sysman.core.uifwk.dashboards.ws.loader.OOBDashboardLoader;
import oracle.sysman.core.uifwk.dashboards.ws.model.Dashboard;
import oracle.sysman.core.uifwk.dashboards.ws.model.DashboardSummary;
import oracle.sysman.core.uifwk.dashboards.ws.model.SavedSearch;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.service.entity.ResultsList;
import oracle.sysman.core.uifwk.dashboards.ws.util.SecurityUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.InvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.NotFoundException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParamsToken;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.ListParamsUtil;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/emws/emcore")
public class DashboardService extends BaseService
{

  private final Logger logger = Logger.getLogger(DashboardService.class);
  /**
   * Attribute and value written into a tile or parameter config item whose saved search the
   * repository did not return; removed again by the create and update paths.
   */
  private static final String STATE_ATTR = "state";
  private static final String STATE_UNAUTHORIZED = "UNAUTHORIZED";

  /**
   * These attribute names are shared by the Jackson walker that collects ids and the Jettison
   * walkers that add or remove the state, so both walk the same nesting: savedSearchId on an item,
   * sub tiles under uiConfig.containerInfo.subTiles.
   */
  private static final String SAVED_SEARCH_ID_ATTR = "savedSearchId";
  private static final String UI_CONFIG_ATTR = "uiConfig";
  private static final String CONTAINER_INFO_ATTR = "containerInfo";
  private static final String SUB_TILES_ATTR = "subTiles";


  @Path("dashboards/{dashboardId}")
  @GET
  @Produces({"application/json;charset=utf-8"})
  public Object getDashboard(@PathParam("dashboardId") String dashboardId)
  {
    // The level check keeps the message string from being built when finest logging is off.
    if(logger.isFinestEnabled())
    { logger.finest("In service call to [GET] emws/emcore/dashboards/" + dashboardId); }

    // An empty id gets the same not-found response as an id that matches nothing.
    if(StringUtil.isEmpty(dashboardId))
    {
      logger.warning("Exception : Dashboard Id is required and cannot be empty");
      return createNotFoundErrorResponse(dashboardId);
    }

    Dashboard existing = null;

    //OOB dashboard
    try
    {
      // The classpath is tried first; a NotFoundException from it is what sends the lookup on to
      // the repository.
      existing = OOBDashboardLoader.getDashboardFromClasspath(dashboardId);
    }
    catch (IOException|JSONException eio)
    {
      // A read or parse failure on a classpath definition ends the call with an error and does not
      // fall back to the repository.
      logger.warning("Exception : " + eio.toString());
      return createErrorResponseWithStatusCode(eio);
    }
    catch (NotFoundException eval)
    {

      //Try to get the dashboard from repo
      try
      {
        // A null result from the repository falls through to the not-found response below.
        existing = DashboardDao.getDashboard(dashboardId);
      }
      catch (EMException e)
      {
        logger.warning("Exception : " + e.toString());
        return createErrorResponseWithStatusCode(e);
      }
    }

    if(existing != null)
    {
      try
      {
        //Get saved search tiles for the dashboard
        List<SavedSearch> ss = getAssociatedSavedSearches(existing);

        existing.setSavedSearches(ss);

        return createOKResponse(existing);
      }
      catch (EMException|JSONException |IOException e)
      {
        logger.warning("Exception : " + e.toString());
        return createErrorResponseWithStatusCode(e);
      }
    }
    else
    {
      return createNotFoundErrorResponse(dashboardId);
    }
  }


  /**
   * Collects the saved searches referenced by the dashboard, from the classpath (OOB) or the repository,
   * and marks tiles/param config items whose saved search could not be found as unauthorized.
   *
   * @param dashboard
   * @return the saved searches found
   * @throws EMException
   */
  private List<SavedSearch> getAssociatedSavedSearches(Dashboard dashboard)
  throws JSONException, EMException, IOException
  {

    // Holds the result in load order: OOB searches first, as they are found, then all repository
    // searches at once.
    List<SavedSearch> list = new ArrayList<SavedSearch>();

    // The set removes duplicates, so a search used by several tiles is looked up only once.
    HashSet<String> savedSearchIds = new HashSet<>();

    joinDashboardSavedSearchItemsMetadata(dashboard, savedSearchIds);


    Iterator<String> ssIter = savedSearchIds.iterator();

    HashSet<String> repositoryIds = new HashSet<>();
    HashSet<String> oobIds = new HashSet<>();

    // Splits the collected ids in two: those the classpath can serve are loaded right away, and
    // the rest are gathered for one repository query.
    while(ssIter.hasNext())
    {
      String savedSearchId = ssIter.next();

      // Empty and null ids are skipped; they can arrive from items whose savedSearchId is blank or
      // not text.
      if( ! StringUtil.isEmpty(savedSearchId) )
      {
        //Skip ids already loaded as OOB saved searches
        if( oobIds.contains(savedSearchId))
        {
          continue;
        }

        //If OOB id, load it from classpath if ID exists
        try
        {
          // A null result, not only a NotFoundException, also sends the id on to the repository
          // set.
          SavedSearch existing = OOBDashboardLoader.getSavedSearchFromClasspath(savedSearchId);
          if(existing != null)
          {
            list.add(existing);
            oobIds.add(savedSearchId);
            continue;
          }
        }
        catch (NotFoundException enf)
        {
          //Not an OOB saved search id
        }

        if(repositoryIds.contains(savedSearchId) || oobIds.contains(savedSearchId))
        {
          continue;
        }
        else
        {
          repositoryIds.add(savedSearchId);
        }
      }
    }

    //check for missing saved searches and mark state as unauthorized
    List<SavedSearch> savedSearchList = SavedSearchDao.getSavedSearchList(repositoryIds);
    list.addAll(savedSearchList);

    Set<String> missingSearchIds = new HashSet<>();
    // Starts from every requested repository id and takes away each one that came back. For
    // example, requested {B, C} with only B returned leaves {C}, and items pointing at C get state
    // UNAUTHORIZED.
    missingSearchIds.addAll(repositoryIds); //Copy all search ids

    for (SavedSearch search : savedSearchList)
    {
      if (missingSearchIds.contains(search.getId()))
      {
        missingSearchIds.remove(search.getId());
      }
    }

    //Remaining unauthorized search ids
    if (missingSearchIds.size() > 0)
    {
    	
        // Ids that start with "OOBSS" are dropped from the missing set, so items pointing at them
        // are never marked even if neither the classpath nor the repository returned them.
        missingSearchIds = missingSearchIds.stream().filter(e -> !e.startsWith("OOBSS")).collect(Collectors.toSet()); 
    	
      // getJSONArray builds a separate Jettison copy, so marking edits that copy; the dashboard
      // only changes when a non-null result comes back and is set.
      JsonNode tilesNode = getArrayWithUnauthorizedState(missingSearchIds, getJSONArray(dashboard.getTiles()) );
      if(tilesNode != null)
      {
         dashboard.setTiles(tilesNode);
      }

      JsonNode paramsConfigNode = getArrayWithUnauthorizedState(missingSearchIds, getJSONArray(dashboard.getParametersConfig()));
      if(paramsConfigNode != null)
      {
        dashboard.setParametersConfig(paramsConfigNode);
      }

    }

    return list;
  }

  /**
   * Get saved search ids from the dashboard object
   *
   * @param dashboard
   * @param savedSearchIds
   */
  private void joinDashboardSavedSearchItemsMetadata(Dashboard dashboard, HashSet<String> savedSearchIds)
  throws JSONException
  {
    // getArrayNode always returns an array, empty when tiles are null or not an array, so a
    // dashboard without tiles adds no ids.
    ArrayNode tileArrayNode =  getArrayNode(dashboard.getTiles());

    processNodes(tileArrayNode, savedSearchIds);

    ArrayNode paramConfigArrayNode =  getArrayNode(dashboard.getParametersConfig());

    processNodes(paramConfigArrayNode, savedSearchIds);
  }

  /**
   * Wraps the elements of a JSON array value in a new Jackson ArrayNode; null and non-array input
   * both give an empty array, never null.
   */
  private  ArrayNode getArrayNode(Object obj)
  {
     JsonNode jsonNode = jsonUtil.toJsonNode(obj);

     ArrayNode arrayNode = JsonNodeFactory.instance.arrayNode();

     //Add all tiles to join with saved search metadata
     if(jsonNode != null && jsonNode.isArray())
     {
       arrayNode.addAll((ArrayNode) jsonNode);
     }

     return arrayNode;
  }


  /**
   * Converts a value into a Jettison JSONArray by serialising it and parsing the text, so later
   * in-place edits do not touch the source object. Returns null when the value is null or not an
   * array, or when parsing fails; the failure is only logged.
   */
  private  JSONArray getJSONArray(Object obj)
  {
    JSONArray jsonArray = null;

    try
    {
      JsonNode jsonNode = jsonUtil.toJsonNode(obj);

      //Add all tiles to join with saved search metadata
      if(jsonNode != null && jsonNode.isArray())
      {
        jsonArray = new JSONArray(getArrayNode(jsonNode).toString());
      }
    } catch (JSONException e)
    {
      logger.warning("Exception converting obj to JSON " + e);
    }

    return jsonArray;
  }

  /**
   *  Process the array of tiles/params config items for saved search id
   *
   * @param arrayNode
   * @param savedSearchIds
   */
  private void processNodes(ArrayNode arrayNode, HashSet<String> savedSearchIds)
  {
    // Copies the input into a fresh array, so the loop below works the same on an empty or null
    // input and simply adds nothing.
    ArrayNode tilesArray = JsonNodeFactory.instance.arrayNode();

    if(arrayNode != null && arrayNode.isArray())
    {
      tilesArray.addAll(arrayNode);
    }

    Iterator<JsonNode> itn = tilesArray.iterator();

    while(itn.hasNext())
    {
      JsonNode tile = itn.next();

      // Each item may hold its own id and nested sub tiles, so processNode and processNodes
      // recurse into each other to any depth.
      processNode(tile, savedSearchIds);
    }
  }

  /**
   * Process a tile or param config item for saved search Id
   *
   * @param node
   * @param savedSearchIds
   */
  private void processNode(JsonNode node, HashSet<String> savedSearchIds)
  {
      // A node without savedSearchId adds nothing; a non-text value is added as whatever
      // getTextValue gives, and the empty-id check in getAssociatedSavedSearches later skips it.
      JsonNode searchIdNode = node.get(SAVED_SEARCH_ID_ATTR);

      if(searchIdNode != null)
      {
        //Add the saved search id for this tile
        savedSearchIds.add(searchIdNode.getTextValue());
      }

      JsonNode uiConfig = node.get(UI_CONFIG_ATTR);
      if(uiConfig != null)
      {
        JsonNode containerInfo = uiConfig.get(CONTAINER_INFO_ATTR);
        if(containerInfo != null)
        {
          JsonNode jsonNode = containerInfo.get(SUB_TILES_ATTR);

          // The subTiles value goes through getArrayNode, so a missing or non-array subTiles ends
          // the recursion at this level.
          ArrayNode arrayNode = getArrayNode(jsonNode);
          processNodes(arrayNode, savedSearchIds);
        }
      }
  }

  /**
   * Add state attribute to tiles/param config items whose saved search id is among the missing ones
   *
   * @param missingSearchIds
   * @param jsonArray
   * @return
   * @throws JSONException
   * @throws IOException
   */
  private JsonNode getArrayWithUnauthorizedState(Set<String> missingSearchIds, JSONArray jsonArray) throws JSONException, IOException
  {
    // Edits jsonArray in place, then returns a Jackson copy only when at least one item was
    // marked. Null means nothing changed, so the caller keeps the dashboard's original value.
    boolean modifiedState = false;
    modifiedState = processJSONArrayWithUnauthorizedState(missingSearchIds, jsonArray);


    //Only create and return if is has been updated
    if (modifiedState)
    {

      JsonNode jsonNode = jsonUtil.toJsonNode(jsonArray.toString());

      return jsonNode;

    }

    return null;
  }

  /**
   *  Process JSONArray and mark items whose saved search id is in missingSearchIds with unauthorized state
   *
   * @param missingSearchIds
   * @param jsonArray
   * @return
   * @throws JSONException
   */
  private static boolean processJSONArrayWithUnauthorizedState( Set<String> missingSearchIds, JSONArray jsonArray)
  throws JSONException
  {

    // A null array, for example from getJSONArray on missing tiles or from an item without
    // subTiles, counts as nothing changed and ends the recursion.
    if (jsonArray == null)
    { return false; }

    boolean modifiedState = false;


    //Handle the index based tiles in the dashboard json
    for (int i = 0; i < jsonArray.length(); i++)
    {
      // getJSONObject expects each element to be an object; a non-object element throws
      // JSONException, which ends the whole marking pass.
      JSONObject jsonObject = jsonArray.getJSONObject(i);
      String savedSearchId = null;

      // Items without the attribute keep a null id, and null is never in the missing set, because
      // only non-empty ids are added to the repository set it is built from.
      if(jsonObject != null
          && jsonObject.has(SAVED_SEARCH_ID_ATTR))
      {
        savedSearchId = jsonObject.getString(SAVED_SEARCH_ID_ATTR);
      }

      if (missingSearchIds.contains(savedSearchId))
      {
        jsonObject.put(STATE_ATTR, STATE_UNAUTHORIZED);
        // Marking a single item is enough to report the array as changed.
        modifiedState |= true;
      }

      //Check for any sub tiles
      JSONObject uiConfig = jsonObject.optJSONObject(UI_CONFIG_ATTR);
      if(uiConfig != null)
      {
        JSONObject containerInfo = uiConfig.optJSONObject(CONTAINER_INFO_ATTR);
        if(containerInfo != null)
        {
           JSONArray arrayNode = containerInfo.optJSONArray(SUB_TILES_ATTR);
           // Sub tiles are marked by the same rule, and a change at any depth is reported up to
           // the top level, so a nested mark alone still causes the rebuilt tree to be returned.
           boolean modified = processJSONArrayWithUnauthorizedState(missingSearchIds, arrayNode);
           modifiedState |= modified;
        }
      }

    } //for

    return modifiedState;
  }

  /**
   * Remove the unauthorized state attribute from tiles/param config items
   *
   * @param jsonArray
   * @return
   * @throws JSONException
   * @throws IOException
   */
  private JsonNode getArrayWithoutUnauthorizedState(JSONArray jsonArray) throws JSONException, IOException
  {
    // Mirror of getArrayWithUnauthorizedState: removes the marks in place and returns a rebuilt
    // Jackson tree only when something was removed, or null to keep the original.
    boolean modifiedState = false;
    modifiedState = processJSONArrayWithoutUnauthorizedState(jsonArray);


    //Only create and return if is has been updated
    if (modifiedState)
    {

      JsonNode jsonNode = jsonUtil.toJsonNode(jsonArray.toString());

      return jsonNode;

    }

    return null;
  }


  /**
   * Process JSON array and remove the unauthorized state
   *
   * @param jsonArray
   * @return
   * @throws JSONException
   */
  private static boolean processJSONArrayWithoutUnauthorizedState( JSONArray jsonArray)
  throws JSONException {

      // Null input, such as missing subTiles, reports no change and stops the recursion.
      if (jsonArray == null)
      { return false; }

      boolean modifiedState = false;


      //Handle the index based tiles in the dashboard json
      for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          String state = null;

          if(jsonObject != null
                  && jsonObject.has(STATE_ATTR))
          {
              state = jsonObject.getString(STATE_ATTR);
          }

          // Only the exact value UNAUTHORIZED is removed; any other state value is left in the
          // item.
          if (STATE_UNAUTHORIZED.equals(state))
          {
              jsonObject.remove(STATE_ATTR);
              modifiedState |= true;
          }

          //Check for any sub tiles
          JSONObject uiConfig = jsonObject.optJSONObject(UI_CONFIG_ATTR);
          if(uiConfig != null)
          {
              JSONObject containerInfo = uiConfig.optJSONObject(CONTAINER_INFO_ATTR);
              if(containerInfo != null)
              {
                  JSONArray arrayNode = containerInfo.optJSONArray(SUB_TILES_ATTR);
                  // Recurses into nested sub tiles so marks at any depth are removed, and passes
                  // any removal up to the caller.
                  boolean modified = processJSONArrayWithoutUnauthorizedState(arrayNode);
                  modifiedState |= modified;
              }
          }

      } //for

      return modifiedState;
  }


  @Path("/dashboards")
  @GET
  @Produces({"application/json;charset=utf-8"})
  public Object getDashboards(@QueryParam("type") String type, @QueryParam("displayName") String displayName, @QueryParam("limit") Integer limit,
          @QueryParam("page") String page, @QueryParam("sortOrder") String sortOrder, @QueryParam("sortBy") String sortBy)
  {
      // A missing type is read as OracleProvided, and every value other than UserCreated takes the
      // OracleProvided branch below.
      if (StringUtil.isEmpty(type))
      {
          type = "OracleProvided";
      }
      
      DashboardsListParams params = null;
      
      try
      {
          HashMap<String, String> filters = new HashMap<String, String>();
          // The map always holds the displayName key, even when the query parameter is absent and
          // its value is null.
          filters.put("displayName", displayName);

          // The builder checks the paging and sort parameters; an InvalidParameterException from
          // it ends the call with an invalid-parameter response.
          params = DashboardsListParams.builder().limit(limit).page(page).sortOrder(sortOrder).sortBy(sortBy).filters(filters).build();
      }
      catch (InvalidParameterException e)
      {
          logger.warning("Exception : " + e.toString());
          return createInvalidParameterErrorResponse(e);
      }

      DashboardsListParamsToken pageToken = null;
      // Offset written into the next-page token: 1 for the first page, otherwise the offset in the
      // incoming token plus one, so each token points one page past the one it came from.
      int nextPageOffset = 1;
      
      // set page offset and page token from pageToken string
      if (!StringUtil.isEmpty(page))
      {
          // parse the pageToken string
          try
          {
              // The page value is a serialised token; a decode or deserialise failure is answered
              // with one generic invalid-parameter message.
              pageToken = DashboardsListParamsToken.getFromToken(page);
          }
          catch (IOException | ClassNotFoundException | IllegalArgumentException e)
          {               
              InvalidParameterException ipe = new InvalidParameterException("Invalid page parameter, could not parse");
              return createInvalidParameterErrorResponse(ipe);
          }
          
          // validate that pageToken is correct for given params
          try
          {
              // The decoded token is checked against the params built above; a mismatch returns
              // the exception from that check as an invalid-parameter response.
              DashboardsListParamsToken.validatePageTokenParams(pageToken, params);
          }
          catch (InvalidParameterException ipe)
          {
              return createInvalidParameterErrorResponse(ipe);
          }
          
          // if pageToken is available, then set nextPageOffset to next page
          if (pageToken != null)
          {
              nextPageOffset = pageToken.getNextPageOffset() + 1;
          }
      }

      if (type.equals("UserCreated"))
      {
          int startIndex = 0;

          if (pageToken != null)
          {
              int pageOffset = pageToken.getNextPageOffset();
              int pageSize = pageToken.getPageSize();
              // Rows to skip in the repository query. Example: a token with offset 2 and page size
              // 10 starts at row 20, and the next header token then carries offset 3.
              startIndex = pageOffset * pageSize;
          }

          try
          {
              Results<DashboardSummary> results = DashboardDao.getDashboardList(startIndex, params);

              Map<String, String> headers = null;

              // A next-page header is only produced when the DAO says more rows remain.
              if (results.getHasMore())
              {
                  // The token records the current params and the next offset, so the next request
                  // can be checked against the same params and can compute its start row.
                  DashboardsListParamsToken paramsToken = new DashboardsListParamsToken(params, null, null, nextPageOffset);

                  try
                  {
                      String pageTokenString = DashboardsListParamsToken.getToken(paramsToken);

                      headers = new HashMap<String, String>();
                      headers.put("ORCL-EM-NEXT-PAGE", pageTokenString);
                  }
                  catch (IOException e)
                  {
                      logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
                      return createErrorResponseWithStatusCode(e);
                  }
              }

              List<DashboardSummary> repoList = results.getItems();
              if (repoList != null && repoList.size() > 0)
              {                  
                  ResultsList resultsList = ResultsList.builder().items(repoList).build();
                  // An empty page is answered by the line after this block with an empty list and
                  // without the headers, even if a next-page token was built.
                  return createOKResponse(resultsList, headers);
              }

              // 0 results
              return createOKResponse(ResultsList.builder().build());
          }
          catch (EMException e)
          {
              logger.warning("Exception : " + e.toString());
              return createErrorResponseWithStatusCode(e);
          }
      }
      else // assume OracleProvided
      {          
          // OOB dashboards are paged in memory: every definition is loaded and the filter, sort
          // and paging are applied to the whole list.
          List<String> dashboardIdList = OOBDashboardLoader.getOOBDashboardIds();     
          if (dashboardIdList.isEmpty()) {
              return createOKResponse(ResultsList.builder().build());
          }
          
          // build raw list of OOB dashboard summaries
          List<DashboardSummary> rawList = new ArrayList<DashboardSummary>();          
          for (String id: dashboardIdList) {
              try {
                  // A definition that cannot be loaded is logged and left out, so one broken file
                  // does not fail the whole list.
                  rawList.add(OOBDashboardLoader.getDashboardObjectFromClasspath(id));                  
                  
              } catch (NotFoundException | JSONException | IOException e) {
                  String msg = MessageFormat.format("Failed to get JSON for dashboard {0}, Exception {1}", id, e.getMessage());
                  logger.severe(msg);
              }
          }
          
          if (rawList.isEmpty()) {
              return createOKResponse(ResultsList.builder().build());
          }
          
          // apply the params and nextPageOffset to raw list, get processedList (filtered, sorted list)
          List<DashboardSummary> processedList = ListParamsUtil.applyParamsToList(
                  DashboardSummary.class, rawList, params, pageToken, DashboardSummary::getDisplayName, 
                  DashboardSummary::getTimeCreated, DashboardSummary::getDashboardId);
          
          if (processedList.isEmpty()) {
              return createOKResponse(ResultsList.builder().build());
          }
          
          // get headers for nextPageString
          Map<String, String> headers = null;
          
          try
          {              
              // The token is computed from the processed list before it is cut down to the limit;
              // an empty or null token means no further page and no header.
              String headerToken = ListParamsUtil.getHeaderToken(DashboardSummary.class, params, processedList, DashboardSummary::getDashboardId, nextPageOffset);
              
              if (!StringUtil.isEmpty(headerToken)) 
              {
                  headers = new HashMap<String, String>();
                  headers.put("ORCL-EM-NEXT-PAGE", headerToken);
              }              
          }
          catch (IOException e)
          {
              logger.severe(MessageFormat.format("Failed to serialize nextPageString {0}", e.getMessage()));
              return createErrorResponseWithStatusCode(e);
          }            
          
          // filter processedList based on limit
          processedList = processedList.stream().limit(params.getLimit()).collect(Collectors.toList());
          
          if (processedList != null && processedList.size() > 0)
          {
              ResultsList resultsList = ResultsList.builder().items(processedList).build();
              return createOKResponse(resultsList, headers);
          }

          // 0 results
          return createOKResponse(ResultsList.builder().build());                 
      }    
  }


	/**
	 * API to delete a dashboard from repository. Returns a Not Found response if a OOB dashboard id is requested to be deleted 
	 * @param dashboardId
	 * @return
	 */
	@Path("dashboards/{dashboardId}")
	@DELETE
	@Produces({"application/json;charset=utf-8"})
	public Object deleteDashboard(@PathParam("dashboardId") String dashboardId)
	{
		// Logging is guarded so the message is only built when finest logging is on.
		if(logger.isFinestEnabled())
		{ logger.finest("In service call to [DELETE] emws/emcore/dashboards/" + dashboardId); }

	    if(StringUtil.isEmpty(dashboardId))
	    {
	      logger.warning("Exception : Dashboard Id is required and cannot be empty");
	      return createNotFoundErrorResponse(dashboardId);
	    }


	    try
	    {
	      // Only the repository is consulted here; an id known only as a classpath definition is
	      // answered as not found.
	      Dashboard existing = DashboardDao.getDashboard(dashboardId);

	      //If dashboard id does not exist return not found.
	      if(existing == null)
	      {
	    	  return createNotFoundErrorResponse(dashboardId);
	      }

	      //If the user does not have permission to delete, return Not found (404) instead of Forbidden
	      if( ! (SecurityUtil.isOwnerCurrentUser(existing.getOwner()) || SecurityUtil.hasDashboardPriv(SecurityUtil.PRIV_LEVEL.FULL, existing.getDashboardGuid())))
	      {
	        return createNotFoundErrorResponse(dashboardId);
	      }


	      if (existing.getIsOobDashboard())
	      {
	    	//OOB dashboards cannot be deleted, return Not found
	        logger.warning("Exception : OOB Dashboard cannot be deleted");
	        return createNotFoundErrorResponse(dashboardId);
	      }

	      // Deletion runs only after the existence, permission and OOB checks above have all
	      // passed; success returns an empty no-content response.
	      DashboardDao.deleteDashboard(dashboardId);

	      return createNoContentResponse();
	    }
	    catch (EMException e)
	    {
	      logger.warning("Exception : " + e.toString());
	      return createErrorResponseWithStatusCode(e);
	    }
	}
	
  /**
   * API to create a new dashboard in the repository.
   * 
   * @param jsonInput
   * @return
   */
  @Path("dashboards")
  @POST
  @Consumes({"application/json;charset=utf-8"})
  @Produces({"application/json;charset=utf-8"})
  public Object createDashboard(String jsonInput)
  {
    if(logger.isFinestEnabled())
    { logger.finest("In service call to create dashboard: [POST] emws/emcore/dashboards/"); }

    //Check that the user is allowed to create dashboards
    if( ! SecurityUtil.hasCreateDashboardPriv())
    {
      // conflict;
      return createConflictErrorResponse();
    }


    if(StringUtil.isEmpty(jsonInput))
    {
      logger.warning("Exception : Json body parameter is required and cannot be empty");
      return createMissingParameterErrorResponse(new InvalidParameterException("Json body parameter is required and cannot be empty"));
    }

    try
    {

    	// A body that is not valid JSON, or does not map to Dashboard, raises IOException and is
    	// answered by the outer catch as an invalid-parameter error.
    	Dashboard dashboardInput = jsonUtil.fromJson(jsonInput, Dashboard.class);

      if(StringUtil.isEmpty(dashboardInput.getProviderId()))
      {
        //Parameter providerId is required;
          logger.warning("Exception : 'providerId' is required and cannot be empty");
        return createMissingParameterErrorResponse(new InvalidParameterException("providerId"));
      }

      if(StringUtil.isEmpty(dashboardInput.getDisplayName()))
      {
        //Parameter displayName is required;
          logger.warning("Exception : 'displayName' is required and cannot be empty");
        return createMissingParameterErrorResponse(new InvalidParameterException("displayName"));
      }

      // Only an explicit true is rejected; a false or absent isOobDashboard is accepted.
      if(dashboardInput.getIsOobDashboard() != null && dashboardInput.getIsOobDashboard())
      {
      	String msg = MessageFormat.format("Read-only property {0} cannot be supplied in the json payload", "isOobDashboard");
  		InvalidParameterException ipe = new InvalidParameterException(msg);
  		logger.warning(ipe.getMessage());
  		return createInvalidParameterErrorResponse(ipe);
      }

      //Generate uuid for the input dashboard
      String dashboardId = UUID.randomUUID().toString();
      dashboardInput.setDashboardId(dashboardId);

      String user = LoginUtil.getUserName(this.req);

      try
      {
    	  // Removes UNAUTHORIZED marks that a client may have copied from a GET response, so they
    	  // are not stored with the new dashboard; a failure here is only logged and the save goes
    	  // ahead.
    	  cleanStateMetadata(dashboardInput);

    	  Dashboard newDashboard = DashboardDao.createDashboard(dashboardInput, user);
    	  return  createOKCreationResponse(newDashboard);
      }
      catch (EMException | LocalizedInternalServerErrorException e)
      {
        logger.warning("Exception : " + e.toString());
        return createErrorResponseWithStatusCode(e);
      }
      catch (LocalizedInvalidParameterException e)
      {
        logger.warning("Exception : " + e.toString());
        return createInvalidParameterErrorResponse(new InvalidParameterException(e.getMessage()));
      }

    }
    catch (IOException ioe)
    {
        logger.severe("Exception : " + ioe.toString());
        InvalidParameterException ipe = new InvalidParameterException("Invalid json body parameter, could not parse");
        return createInvalidParameterErrorResponse(ipe);
    }
  }


  /**
   * API to update an existing dashboard in the repository.
   *
   * @param dashboardId
   * @param jsonInput
   * @return
   */
  @Path("dashboards/{dashboardId}")
  @PUT
  @Consumes({"application/json;charset=utf-8"})
  @Produces({"application/json;charset=utf-8"})
  public Object updateDashboard(@PathParam("dashboardId") String dashboardId, String jsonInput)
  {
    if(logger.isFinestEnabled())
    { logger.finest("In service call to update dashboard: [PUT] emws/emcore/dashboards/" + dashboardId); }

    if(StringUtil.isEmpty(dashboardId))
    {
        logger.warning("Exception : Dashboard Id is required and cannot be empty");
        return createNotFoundErrorResponse(dashboardId);
    }


    if(StringUtil.isEmpty(jsonInput))
    {
      logger.warning("Exception : Json body parameter is required and cannot be empty");
      return createMissingParameterErrorResponse(new InvalidParameterException("Json body parameter is required and cannot be empty"));
    }


    try
    {
    	// The raw body is parsed as a tree first so the read-only fields can be compared before
    	// any mapping to Dashboard happens.
    	JsonNode json = jsonUtil.toJsonNode(jsonInput);

       //Check if the user has permissions to update the object (Return 404 otherwise)
        try
        {
        	Dashboard existing = DashboardDao.getDashboard(dashboardId);

            //If dashboard id does not exist return not found.
            if(existing == null)
            {
              return createNotFoundErrorResponse(dashboardId);
            }

            // Updating requires being the owner or holding EDIT privilege; without either the
            // response is not-found rather than forbidden.
            if( ! (SecurityUtil.isOwnerCurrentUser(existing.getOwner()) || SecurityUtil.hasDashboardPriv(SecurityUtil.PRIV_LEVEL.EDIT, existing.getDashboardGuid())))
            {
              return createNotFoundErrorResponse(dashboardId);
            }

          //Check of dashboardId in payload is same as parameter
          if( (json.has("dashboardId") && ! json.get("dashboardId").getTextValue().equals(dashboardId) )
        		   || (json.has("isOobDashboard") && json.get("isOobDashboard").asBoolean() != existing.getIsOobDashboard())
        		  )
          {
        	String msg = MessageFormat.format("Read-only property {0} cannot be modified", "dashboardId/isOobDashboard");
        	InvalidParameterException ipe = new InvalidParameterException(msg);
        	logger.warning(ipe.getMessage());
        	return createInvalidParameterErrorResponse(ipe);
          }

          // OOB dashboards stored in the repository cannot be updated and are reported as not
          // found.
          if(existing.getIsOobDashboard())
          {
        	logger.warning("Cannot update an OOB dashboard");
        	return createNotFoundErrorResponse(dashboardId);
          }

          String user = LoginUtil.getUserName(req);

          Dashboard dashboardInput = jsonUtil.fromJson(jsonInput, Dashboard.class);

          // Marks added on read are removed here too, so sending a fetched dashboard back
          // unchanged does not store UNAUTHORIZED states.
          cleanStateMetadata(dashboardInput);


          Dashboard updDashboard = DashboardDao.updateDashboard(dashboardId, dashboardInput, user);

          return createOKResponse(updDashboard);
        }
        catch (EMException | LocalizedInternalServerErrorException e)
        {
          logger.warning("Exception : " + e.toString());
          return createErrorResponseWithStatusCode(e);
        }
        catch (LocalizedInvalidParameterException e)
        {
          logger.warning("Exception : " + e.toString());
          return createInvalidParameterErrorResponse(new InvalidParameterException(e.getMessage()));
        }
      }
      catch (IOException ioe)
      {
          logger.severe("Exception : " + ioe.toString());
          InvalidParameterException ipe = new InvalidParameterException("Invalid json body parameter, could not parse");
          return createInvalidParameterErrorResponse(ipe);
      }
    }


    /**
     * Applies getArrayWithoutUnauthorizedState to tiles and parameter config and sets only the
     * parts that changed; JSON errors are logged and the dashboard is returned as far as it was
     * cleaned. Returns the same object it received, already modified.
     */
    private Dashboard cleanStateMetadata( Dashboard dashboard)
    {
    	//clean up state metadata
        try
        {
          JsonNode tilesNode = getArrayWithoutUnauthorizedState(getJSONArray(dashboard.getTiles()));
          if(tilesNode != null)
          { dashboard.setTiles(tilesNode); }


          JsonNode paramsConfigNode = getArrayWithoutUnauthorizedState(getJSONArray(dashboard.getParametersConfig()));
          if(paramsConfigNode != null)
          { dashboard.setParametersConfig(paramsConfigNode); }
        } catch (JSONException | IOException ex)
        {
          logger.warning("Unable to cleanup tile metadata for new dashboard " + dashboard.getDashboardId()+ " " + ex.toString());
        }

        return dashboard;
    }
}
