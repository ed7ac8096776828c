/*
 * Serves the REST endpoints under /fed/emSites/{id}/credential, which read, create, replace and
 * remove the credential GUID mapped to one EM site. Each handler checks the site GUID from the
 * path, and for POST and PUT also checks the JSON body. A failed check becomes a 400
 * WebApplicationException whose JSON body holds a code and a message taken from the request's
 * resource bundle. Reads and writes go through a new EMCredentialStoreUtility on each call. After
 * a successful write, AdminMsgUtil broadcasts the current user name and the site GUID. The only
 * state shared across requests is the static ObjectMapper and the key constants.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AdminMsgUtil;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.EMCredentialStoreUtility;
import oracle.sysman.emfed.util.EMSiteCacheManager;
import oracle.sysman.emfed.util.EMSiteConnectionUtility;
import oracle.sysman.emfed.util.FederationException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * <p>
 * A resource class which manages CRUD operations for the credential mapped
 * to an EM Site.
 */
@Path("/fed/emSites/{id}/credential")
public class EMSiteCredMapResource
{
  /**
   * Log4jLogger.
   */
  private static final Log4jLogger m_log        = Log4jLogger.getLogger(EMSiteCredMapResource.class);

  /**
   * Put as the string "200" in the responseCode field of every success body; it is a body value,
   * while the HTTP status comes from the framework's normal return path.
   */
  private final String SUCCESS_ERROR_CODE = "200";
  /**
   * Success bodies carry the id and responseCode keys, and error bodies carry the code and message
   * keys; callers parse these names, so renaming them changes the wire format.
   */
  private final String responseCode_key = "responseCode";
  private final String id_key = "id";
  private final String code_key = "code";
  private final String message_key = "message";

  /**
   * Used only to create a fresh ObjectNode for each request, so no response content is shared
   * between concurrent calls.
   */
  private static final ObjectMapper objectMapper = new ObjectMapper();

  /*
   * To get the Credential Name for EM Site based on the EM Site ID. 
   * @context request The context passed by the resource framework
   * @param emSite_GUID the emSite_GUID  value passed in the path.
   * @throws URISyntaxException
   */
  @GET
  @Produces("application/json")
  public ObjectNode getUserEMCredMap(@PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    String emSiteCred = null;
    // Serves both error paths and the success path, so whichever branch runs fills this one node.
    ObjectNode respObj = objectMapper.createObjectNode();
    
    // Error messages are looked up in this bundle, which is chosen from the current request, so
    // each client can get its own localized text for the same error code.
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    Response response = null;
    // Both a null and an empty path value are rejected, giving a 400 with code GUID_EMPTY_ERROR
    // and no store lookup.
    if(emSite_GUID == null || "".equals(emSite_GUID)){
      m_log.error("getUserEMCredMap request in bad format, the emSite_GUID value was empty in the path.");
      respObj.put(code_key,"GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // The JSON error text is wrapped in a 400 Response and thrown, so JAX-RS sends this body
      // instead of any return value.
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    
        
    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
    emSiteCred = emCredStoreObj.getEMSiteCredGUID(emSite_GUID);
    
    // A missing or empty mapping gives a bare 404 with no JSON body, unlike the validation errors,
    // so clients must not expect a code or message field here.
    if(emSiteCred == null || "".equals(emSiteCred)){
      m_log.info("No EM Site Cred Map Credential have been setup by the current user for the emSite_GUID: " + emSite_GUID);
      throw new WebApplicationException(Response.Status.NOT_FOUND);
    }
    
    // Success body, for example {"id":"<credential GUID>","responseCode":"200"}.
    respObj.put(id_key, emSiteCred);
    respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
    return respObj;

  }
  
    
  
  /*
   * To add the Credential for an EM Site based on the EM Site ID.
   * @param emSiteCredMapObj the ObjectNode value passed in the request body. Should Not be null. This will contain the  emSiteCredName_GUID to be mapped against the EM Site.
   * @context request The context passed by the resource framework
   * @param emSite_GUID the emSite_GUID  value passed in the path.
   * @throws URISyntaxException
   */
  @POST
  @Produces("application/json")
  @Consumes("application/json")
  public ObjectNode addEMSiteCredMap(ObjectNode emSiteCredMapObj, @PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSiteCredName_GUID = null;
    String responseVal = null;
    Response response = null;
    
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // The body is checked before the path, so a request missing both gets REQUEST_EMPTY_ERROR
    // rather than GUID_EMPTY_ERROR.
    if(emSiteCredMapObj == null){
      m_log.error("Request for addEMSiteCredMap is empty");
      respObj.put(code_key, "REQUEST_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    if(emSite_GUID == null || "".equals(emSite_GUID)){
      m_log.error("addEMSiteCredMap request in bad format, the emSite_GUID value was empty in the path.");
      respObj.put(code_key,"GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
    // The instances returned by these two getInstance calls are not used in this method.
    EMSiteConnectionUtility.getInstance();
    EMSiteCacheManager.getInstance();
    // has only checks that the key is present, so {"id":null} passes here; Jackson's asText then
    // yields the text "null", which the empty check below does not reject.
    if(!emSiteCredMapObj.has(id_key)){
      m_log.error("addEMSiteCredMap request in bad format");
      respObj.put(code_key,"CRED_GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("CRED_GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    // asText returns "" for an object or array value, so {"id":{}} falls into the empty check
    // below and gets CRED_GUID_EMPTY_ERROR.
    emSiteCredName_GUID = emSiteCredMapObj.get(id_key).asText();
    // Rejects an explicit empty string such as {"id":""} with the same code as a missing key.
    if(emSiteCredName_GUID == null || "".equals(emSiteCredName_GUID)){
      m_log.error("addEMSiteCredMap request in bad format, the emSiteCredName_GUID value was empty for the respective key in the request.");
      respObj.put(code_key,"CRED_GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("CRED_GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // Create the EM site credential map for the user.
    try
    {
      // The false flag selects the create path of the shared create/update call;
      // updateEMSiteCredMap passes true. The bundle is passed so the store can localize its own
      // messages.
      responseVal = emCredStoreObj.createUpdateEMSiteCredMapPreferences(emSite_GUID, emSiteCredName_GUID, false, fedRB);
      // A null result becomes "", so the id field of the response is always a string.
      responseVal = (responseVal == null) ? "" : responseVal;

      //log success message
      m_log.info("The createUpdateEMSiteCredMapPreferences was added successfully.");

      respObj.put(id_key, responseVal);
      respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
    }
    catch (FederationException fedExp){
      m_log.error("FederationException: The createUpdateEMSiteCredMapPreferences was not added due to an error.");
      respObj.put(code_key,fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception e)
    {
      m_log.error("Exception: The createUpdateEMSiteCredMapPreferences was not added due to an error.", e);
      respObj.put(code_key,"EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("ADD_OPERATION_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    //broadcast the change
    try{
      Map<String, String> msgMap = new HashMap<String, String>();
      // Receivers get the acting user and the site GUID but not the credential GUID, along with
      // the ADD operation code.
      msgMap.put("user", EMCredentialStoreUtility.getUserName());
      msgMap.put("emSite_GUID", emSite_GUID);
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_USER_CRED_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_ADD, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    // Reached only when both the store write and the broadcast succeeded.
    return respObj;
  }
  
  
  
  /*
   * To update the Credential for an EM Site based on the EM Site ID.
   * @param emSiteCredMapObj the ObjectNode value passed in the request body. Should Not be null. This will contain the  emSiteCredName_GUID to be mapped against the EM Site.
   * @context request The context passed by the resource framework
   * @param emSite_GUID the emSite_GUID  value passed in the path.
   * @throws URISyntaxException
   */
  @PUT
  @Produces("application/json")
  @Consumes("application/json")
  public ObjectNode updateEMSiteCredMap(ObjectNode emSiteCredMapObj, @PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSiteCredName_GUID = null;
    String responseVal = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);


    // The checks run in the same order as in addEMSiteCredMap: body, path GUID, id key, then empty
    // id value.
    if(emSiteCredMapObj == null){
      m_log.error("Request for addEMSiteCredMap is empty");
      respObj.put(code_key, "REQUEST_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    if(emSite_GUID == null || "".equals(emSite_GUID)){
      m_log.error("updateEMSiteCredMap request in bad format, the emSite_GUID value was empty in the path.");
      respObj.put(code_key,"GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }


    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
    EMSiteConnectionUtility.getInstance();
    EMSiteCacheManager.getInstance();

    // As with POST, a JSON null id passes this key check and is then stored as the text "null".
    if(!emSiteCredMapObj.has(id_key)){
      m_log.error("updateEMSiteCredMap request in bad format");
      respObj.put(code_key,"CRED_GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("CRED_GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    emSiteCredName_GUID = emSiteCredMapObj.get(id_key).asText();
    if(emSiteCredName_GUID == null || "".equals(emSiteCredName_GUID)){
      m_log.error("addEMSiteCredMap request in bad format, the emSiteCredName_GUID value was empty for the respective key in the request.");
      respObj.put(code_key,"CRED_GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("CRED_GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // Update the EM site credential map for the user.
    try
    {
      // The true flag tells the shared store call to update the existing mapping rather than
      // create one; the rest of the flow matches addEMSiteCredMap.
      responseVal = emCredStoreObj.createUpdateEMSiteCredMapPreferences(emSite_GUID, emSiteCredName_GUID, true, fedRB);
      responseVal = (responseVal == null) ? "" : responseVal;

      //log success message
      m_log.info("The createUpdateEMSiteCredMapPreferences was updated successfully.");

      respObj.put(id_key, responseVal);
      respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
    }
    catch (FederationException fedExp){
      m_log.error("FederationException: The createUpdateEMSiteCredMapPreferences was not updated due to an error.");
      respObj.put(code_key,fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception e)
    {
      m_log.error("Exception: The createUpdateEMSiteCredMapPreferences was not updated due to an error.", e);
      respObj.put(code_key,"EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("UPDATE_OPERATION_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    //broadcast the change
    try{
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("user", EMCredentialStoreUtility.getUserName());
      msgMap.put("emSite_GUID", emSite_GUID);
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_USER_CRED_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_UPDATE, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    // The id field holds whatever the store call returned, or "" when it returned null.
    return respObj;
  }
  

  /*
   * To delete the Credential for an EM Site based on the EM Site ID.
   * @param emSite_GUID the unique identifier of the EM Site whose credential map is deleted
   * @context request The context passed by the resource framework
   * @throws URISyntaxException
   */
  @DELETE
  @Produces("application/json")
  @Consumes("application/json")
  public ObjectNode deleteEMSiteCredMap(@PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    ObjectNode respObj = objectMapper.createObjectNode();
    String responseVal = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);


    // Only the path GUID is validated; the method reads no request body even though it is
    // annotated to consume JSON.
    if(emSite_GUID == null || "".equals(emSite_GUID)){
      m_log.error("deleteEMSiteCredMap request in bad format, the emSite_GUID value was empty for the respective key in the request.");
      respObj.put(code_key,"GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }


    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
    EMSiteConnectionUtility.getInstance();
    EMSiteCacheManager.getInstance();


    try
    {
      // Removes the mapping for this site through the store utility; the returned value, or "" for
      // null, becomes the id of the response.
      responseVal = emCredStoreObj.deleteEMSiteCredMapPreferences(emSite_GUID, fedRB);
      responseVal = (responseVal == null) ? "" : responseVal;

      //log success message
      m_log.info("The deleteEMSiteCredMapPreferences was deleted successfully.");

      respObj.put(id_key, responseVal);
      respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
    }
    catch (FederationException fedExp){
      m_log.error("FederationException: The deleteEMSiteCredMapPreferences was not deleted due to an error.");
      respObj.put(code_key,fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception e)
    {
      m_log.error("Exception: The deleteEMSiteCredMapPreferences was not deleted due to an error.", e);
      respObj.put(code_key,"EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("DELETE_OPERATION_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    //broadcast the change
    try{
      // The message map has the same two entries as for add and update, so receivers tell the
      // operations apart only by the operation code.
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("user", EMCredentialStoreUtility.getUserName());
      msgMap.put("emSite_GUID", emSite_GUID);
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_USER_CRED_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_DELETE, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    // Success body has the same shape as for the other writes: the id from the store call and
    // responseCode "200".
    return respObj;
  }
  

}
