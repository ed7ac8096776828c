package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;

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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AdminMsgUtil;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.EMCredentialStoreUtility;
import oracle.sysman.emfed.util.EMSiteCacheManager;
import oracle.sysman.emfed.util.EMSiteConnectionUtility;
import oracle.sysman.emfed.util.FederationException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * All methods answer under this path. {id} is the site GUID, and "certificates" selects that
 * site's certificate.
 */
@Path("/fed/emSites")
public class ValidFederationEMSites
{

  private static final Log4jLogger m_log           = Log4jLogger.getLogger(ValidFederationEMSites.class);

  /**
   * A single shared mapper, used only to create new nodes for each request, so no node is shared
   * between requests.
   */
  private static final ObjectMapper objectMapper   = new ObjectMapper();

  /**
   * This is the string "200" placed in the JSON body. The HTTP status comes from the framework's
   * default for a returned entity.
   */
  private final String              SUCCESS_ERROR_CODE = "200";
  private final String              siteURL_key    = "siteURL";
  private final String              file_key       = "file";
  private final String              responseCode_key = "responseCode";
  private final String              name_key       = "name";
  private final String              id_key         = "id";
  private final String              code_key       = "code";
  private final String              message_key    = "message";

  /**
   * This API is called to get all the valid EM Sites that are in the Federation ecosystem.
   * 
   * @return the JSON array of all the valid EM Sites that are part of the federation.
   * In the following format.
   *                    <p>
   *                    [ { "id": "F4A895E5B6242005E857B2886E00A04A7590E4A1", "siteURL": "https://foo.example:4563", "name": "foo"
   *                    }, {.........}, {..... ..}, .........]
   *                    </p>
   * @throws URISyntaxException 
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public ArrayNode getValidEMSites() throws URISyntaxException
  {
    ArrayNode apiResponse = null;
    Response response = null;

    // Create an instance of EMCredentialStoreUtility and call the method to get the sites info.
    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
    // A null result is answered with 404 and no JSON body.
    apiResponse = emCredStoreObj.getEMSiteUrlPreferences();

    if (apiResponse == null || "".equals(apiResponse))
    {
      m_log.info("Either the masterEM property is false so this is not the masterEM or the validFederationEMSites property has not been set.");
      // Return a 404 status code response if the masterEM property is false.
      throw new WebApplicationException(Response.Status.NOT_FOUND);
    }
    else
    {
      // An empty list is answered like an unconfigured site: 404, not an empty array.
      if (apiResponse.size() == 0)
      {
        m_log.info("There are no sites added by the super admin.");
        // If the size of Valid EM Sites is 0 then return a 404 status code response.
        throw new WebApplicationException(Response.Status.NOT_FOUND);
      }
      // Return the JSON array of the valid EM Sites.
      m_log.info("The Valid EM Sites info has been returned.");
      return apiResponse;
    }
  }

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public ObjectNode addValidEMSites(ObjectNode emSiteNameURLObj, @Context HttpServletRequest request) throws URISyntaxException // ObjectNode is from Jackson library, Dont confuse with EM internal library classes.
  {
    // Prepare the response objects.
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSiteValue = null;
    String siteURLValue = null;
    String emSite_GUID = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // Create an instance of EMCredentialStoreUtility
    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

    // Make sure these 2 singleton objects are instantiated.
    EMSiteConnectionUtility.getInstance();
    // These calls are made only for their side effect of creating the singletons before the
    // credential store utility is used.
    EMSiteCacheManager.getInstance();

    // Every validation failure below answers 400, with a "code" key and a "message" key localized
    // through the request's resource bundle.
    if (emSiteNameURLObj == null)
    {
      m_log.error("Request for addValidEMSites is empty");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "REQUEST_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // If the siteURL key is not present then throw a 400 bad request error.
    if (!emSiteNameURLObj.has(siteURL_key))
    {
      m_log.error("addValidEMSites request in bad format");

      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "SITE_URL_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("SITE_URL_EMPTY_ERROR"));

      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    else
    // the siteURL key is present in the request but check the value to be properly formed.
    {
      // asText returns the text form of a non-string JSON value, so a number or boolean still
      // reaches the URL format check as a string.
      siteURLValue = emSiteNameURLObj.get(siteURL_key).asText();
      // Check the siteURLValue is in proper URL format or not.
      if (!(emCredStoreObj.checksForEMSiteURL(siteURLValue)))
      {
        m_log.error("Site URL is in a BAD format.");
        // Add the error JSON object to the "code" and "message" key.
        respObj.put(code_key, "INVALID_SITE_URL_FORMAT_ERROR");
        respObj.put(message_key, fedRB.getString("INVALID_SITE_URL_FORMAT_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }

    // Once the request has been confirmed to be no-null and a proper siteURL value is present. Next
    // Get the value of the name_key or set it appropriately.
    // Default is the name extracted from the siteURL.
    if (emSiteNameURLObj.has(name_key))
    { // the "name" key was provided by the user.
      m_log.info("emSiteName key has been provided by the user, setting it.");
      // asText on a present node does not return null, so in practice an empty string is what
      // fails this check.
      emSiteValue = emSiteNameURLObj.get(name_key).asText();
      if (emSiteValue == null || "".equals(emSiteValue))
      {
        // If the name key was added in the request and it is empty as value
        m_log.error("name key was part of the request but no value was given. Bad request.");
        // Add the error JSON object to the "code" and "message" key.
        respObj.put(code_key, "NAME_EMPTY_ERROR");
        respObj.put(message_key, fedRB.getString("NAME_EMPTY_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }
    else
    { // Take the siteURL value and extract the siteName from there.
      // Any exception from the substring calls is reported as a 400 with NAME_EXTRACTION_ERROR,
      // never as a server error.
      try
      {
        if (siteURLValue.lastIndexOf(":") > 5)
        {
          // extract the name between the slash before the port colon and that colon
          // ex: https://emsite.example:7271/em (the scheme colon is at index 5 at most)
          emSiteValue = siteURLValue.substring(siteURLValue.lastIndexOf("/", siteURLValue.lastIndexOf(":")) + 1, siteURLValue.lastIndexOf(":"));
        }
        else
        {
          // no port, take everything after the last slash ex: https://emsite.example/emsite-1
          emSiteValue = siteURLValue.substring(siteURLValue.lastIndexOf("/") + 1);
        }
      }
      catch (Exception ex)
      {
        m_log.error("Exception in addValidEMSites while extracting the EMSiteName from the SiteURL: ", ex);
        // Add the error JSON object to the "code" and "message" key.
        respObj.put(code_key, "NAME_EXTRACTION_ERROR");
        respObj.put(message_key, fedRB.getString("NAME_EXTRACTION_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }

    // Now the emSiteValue and siteURLValue has been set correctly. So now let us
    // call the utility to add the Site name and URL preferences.
    try
    { // Call the createUpdateEMSiteURLPreferences API in the EMCredentialStoreUtility class with the below parameters.
      // A null GUID with the false flag requests a new entry. The returned id is what the response
      // and the broadcast carry.
      emSite_GUID = emCredStoreObj.createUpdateEMSiteURLPreferences(emSiteValue, siteURLValue, null, false, fedRB);
      // A null id is turned into "" so the response always has an "id" field.
      emSite_GUID = (emSite_GUID == null) ? "" : emSite_GUID;
      // The operation was successful let us now update the objectNode with the name and siteURL values.
      m_log.info("The createUpdateEMSiteURLPreferences was added successfully.");
      // Add the id(emSiteID), siteURL and name (siteName) to the object.
      respObj.put(id_key, emSite_GUID);
      respObj.put(siteURL_key, siteURLValue);
      respObj.put(name_key, emSiteValue);
      // Also the response should also have the responseCode of 200 (for success).
      respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
    }
    catch (FederationException fedExp)
    {
      m_log.error("FederationException: The createUpdateEMSiteURLPreferences was not added due to an error.");
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception exception)
    {
      m_log.error("Exception: The createUpdateEMSiteURLPreferences was not added due to an error.", exception);
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, "EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("ADD_OPERATION_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // if we come here, broadcast the change and return the objectNode
    try
    {
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("emSite_GUID", emSite_GUID);
      // The broadcast runs only after the store call succeeded. If the broadcast fails, the site
      // is already stored, and the WebApplicationException built from the cause is returned
      // without the JSON error body.
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_ADD, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    return respObj;
  }

  /**
   * This API is called from the REST Client (super admin) to update the EM site details (name, siteURL) for a given emSite_GUID.
   * It will basically take what is required to add a valid site, but will also take the existing emSite_GUID of the EM site you are trying
   * to update. Then after updating the EM site, it will broadcast the update message.
   * 
   * @param emSiteNameURLObj the ObjectNode (in JSON) that is getting sent in the REST API Call. It contains the name and siteURL of the emSite.
   * 
   * @param emSite_GUID the GUID of the emSite that is being updated. It is sent as a String by the REST client.
   * @return the JSON object with the id of the updated site, the name and siteURL if they were provided, and the responseCode.
   *                    <p>
   *                    { "id": "F4A895E5B6242005E857B2886E00A04A7590E4A1", "siteURL": "https://foo.example:4563", "name": "foo",
   *                    "responseCode": "200" }
   *                    </p>
   * @throws URISyntaxException 
   */
  @PUT
  @Path("{id}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public ObjectNode updateValidEMSites(ObjectNode emSiteNameURLObj, @PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException // ObjectNode is from Jackson library, Dont confuse with EM internal library classes.
  {

    // Prepare the response objects.
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSiteValue = null;
    String siteURLValue = null;

    boolean isEMSiteNameProvided = false;
    boolean isSiteURLProvided = false;
    String emSite_GUID_Retrieved = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // Create an instance of EMCredentialStoreUtility
    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

    // Make sure these 2 singleton objects are instantiated.
    EMSiteConnectionUtility.getInstance();
    // Called only to make sure both singletons exist before the update.
    EMSiteCacheManager.getInstance();

    if (emSiteNameURLObj == null)
    {
      m_log.error("Request for updateValidEMSites is empty");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "REQUEST_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // The id path segment is also checked for null and empty before any store call.
    if (emSite_GUID == null || "".equals(emSite_GUID))
    { // if the emSite is null then return the bad request.
      m_log.error("updateValidEMSites request in bad format, the emSite_GUID value was empty in the path.");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // if the request json has none of the name and siteURL keys present then it is a bad request.
    if (!emSiteNameURLObj.has(name_key) && !emSiteNameURLObj.has(siteURL_key))
    { // None of the keys are present so then return it as a bad request.
      m_log.error("The updateValidEMSites request should contain either the name or siteURL key, bad request.");
      // Then it should be a bad request.
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "SITE_URL_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("SITE_URL_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // If here it means that at least one of the keys is present (name or siteURL)
    // First check if the name key is present or not.
    if (emSiteNameURLObj.has(name_key))
    {
      // the name key is present in the request.
      m_log.info("Name key has been provided by the user, setting it.");
      emSiteValue = emSiteNameURLObj.get(name_key).asText();
      // If the name key was provided with a value then it can be updated. Else throw an error.
      isEMSiteNameProvided = (emSiteValue != null && !"".equals(emSiteValue)) ? true : false;
      if (!isEMSiteNameProvided)
      {
        m_log.error("emSiteName key was provided in the json request without the value, bad request.");
        // Add the error JSON object to the "code" and "message" key.
        respObj.put(code_key, "NAME_EMPTY_ERROR");
        respObj.put(message_key, fedRB.getString("NAME_EMPTY_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }

    // Next check if the siteURL key is present or not. It can be provided or not provided.
    if (emSiteNameURLObj.has(siteURL_key))
    {
      // the siteURL key is present in the request.
      m_log.info("siteURL key has been provided by the user, setting it.");
      siteURLValue = emSiteNameURLObj.get(siteURL_key).asText();
      // If the siteURL key was provided with a value or left blank.
      isSiteURLProvided = (siteURLValue != null && !"".equals(siteURLValue)) ? true : false;
      if (!isSiteURLProvided)
      {
        // if the siteURL key is empty in value
        m_log.error("siteURL key was provided in the json request without the value, bad request.");
        // Add the error JSON object to the "code" and "message" key.
        respObj.put(code_key, "SITE_URL_EMPTY_ERROR");
        respObj.put(message_key, fedRB.getString("SITE_URL_EMPTY_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
      else
      // the siteURL key is present in the request but check the value to be properly formed.
      // Check the siteURLValue is in proper URL format or not.
      if (!(emCredStoreObj.checksForEMSiteURL(siteURLValue)))
      {
        m_log.error("Site URL is in a BAD format.");
        // Add the error JSON object to the "code" and "message" key.
        respObj.put(code_key, "INVALID_SITE_URL_FORMAT_ERROR");
        respObj.put(message_key, fedRB.getString("INVALID_SITE_URL_FORMAT_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }

    // Now the emSiteValue, siteURLValue, emSite_GUID has been set correctly. So now let us
    // call the utility to update the Site name and URL preferences.
    try
    { // Call the createUpdateEMSiteURLPreferences API in the EMCredentialStoreUtility class with the below parameters.
      // Fields the request left out are passed as null. The true flag asks for an update of the
      // existing GUID, not the creation of a new entry.
      emSite_GUID_Retrieved = emCredStoreObj.createUpdateEMSiteURLPreferences(emSiteValue, siteURLValue, emSite_GUID, true, fedRB);
      // A null id is turned into "" so the "id" field is always present.
      emSite_GUID_Retrieved = (emSite_GUID_Retrieved == null) ? "" : emSite_GUID_Retrieved;
      // The operation was successful let us now update the objectNode with the name and siteURL values.
      m_log.info("The createUpdateEMSiteURLPreferences was updated successfully.");
      // Add the id(emSiteID)
      respObj.put(id_key, emSite_GUID_Retrieved);
      // Only the fields the client sent are echoed back. A partial update returns just the id, the
      // changed fields and the responseCode.
      if (isSiteURLProvided)
      {
        // Add the siteURL if only provided in the json.
        respObj.put(siteURL_key, siteURLValue);
      }
      if (isEMSiteNameProvided)
      {
        // Add the name (siteName) if only provided in the json.
        respObj.put(name_key, emSiteValue);
      }
      respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
    }
    catch (FederationException fedExp)
    {
      m_log.error("FederationException: The createUpdateEMSiteURLPreferences was not updated due to an error.");
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception exception)
    {
      m_log.error("Exception: The createUpdateEMSiteURLPreferences was not updated due to an error.", exception);
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, "EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("UPDATE_OPERATION_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // if we come here, broadcast the change and return the objectNode
    try
    {
      Map<String, String> msgMap = new HashMap<String, String>();
      // The broadcast carries the GUID from the path, not the one returned by the store.
      msgMap.put("emSite_GUID", emSite_GUID);
      // Runs only after a successful update. A broadcast failure does not undo the stored change.
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_UPDATE, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    return respObj;
  }

  /**
   * This API is called by the REST client to delete an EM Site from the valid EM Sites list. It will basically delete an EM site from the 
   * federation ecosystem. After the EM site is deleted a delete message is broadcast.
   * 
   * @param emSite_GUID the GUID of the emSite that is being deleted. It is sent as a String by the REST client.
   * @return the JSON object with the id of the deleted site and the responseCode.
   *                    <p>
   *                    { "id": "F4A895E5B6242005E857B2886E00A04A7590E4A1", "responseCode": "200" }
   *                    </p>
   * @throws URISyntaxException 
   */
  @DELETE
  @Path("{id}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public ObjectNode deleteValidEMSites(@PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException // ObjectNode is from Jackson library, Dont confuse with EM internal library classes.
  {
    // Prepare the response objects.
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSite_GUID_Retrieved = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // An empty GUID is rejected before the singletons are touched or the store is called.
    if (emSite_GUID == null || "".equals(emSite_GUID))
    { // if the emSite is null then return the bad request.
      m_log.error("deleteValidEMSites request in bad format, the emSite_GUID value was empty in the path.");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    else
    // if the emSite_GUID is not null.
    {
      // Create an instance of EMCredentialStoreUtility
      EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

      // Make sure these 2 singleton objects are instantiated.
      EMSiteConnectionUtility.getInstance();
      // Called only to make sure both singletons exist before the delete.
      EMSiteCacheManager.getInstance();

      // Now we can call the API to delete the site preferences.
      try
      { // Call the deleteEMSiteUrlPreferences API in the EMCredentialStoreUtility class with the below parameters.
        // A FederationException from the store, including one for a missing site, is sent as 400,
        // not 404.
        emSite_GUID_Retrieved = emCredStoreObj.deleteEMSiteUrlPreferences(emSite_GUID, fedRB);
        emSite_GUID_Retrieved = (emSite_GUID_Retrieved == null) ? "" : emSite_GUID_Retrieved;
        // The operation was successful let us now update the objectNode with the id and responseCode values.
        m_log.info("The deleteValidEMSites was deleted successfully.");
        respObj.put(id_key, emSite_GUID_Retrieved);
        respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
      }
      catch (FederationException fedExp)
      {
        m_log.error("FederationException: The deleteValidEMSites was not deleted due to an error. Or the Site preference was not present.");
        // Add the code and message json for reason of the failure.
        respObj.put(code_key, fedExp.getCode());
        respObj.put(message_key, fedExp.getMessage());
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
      catch (Exception e)
      {
        m_log.error("Exception: Exception in deleteValidEMSites: " + e.getMessage(), e);
        // Add the code and message json for reason of the failure.
        respObj.put(code_key, "EXCEPTION_ERROR");
        respObj.put(message_key, fedRB.getString("DELETE_OPERATION_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }

    // if we come here, broadcast the change and return the objectNode
    try
    {
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("emSite_GUID", emSite_GUID);
      // Runs only after a successful delete. A broadcast failure leaves the site deleted.
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_DELETE, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    return respObj;
  }

  /**
   * This API is called by the REST client to Add or Upload a certificate/PEM file to an existing emSite registered in the federation.
   * 
   * @param uploadedInputStream the inputStream coming in the request.
   * @param emSite_GUID the GUID of the emSite that is being updated. It is sent as a String by the REST client.
   * @return the JSON object with the id of the site and the uploaded PEM content.
   *                    <p>
   *                    { "id": "F4A895E5B6242005E857B2886E00A04A7590E4A1", "file": "-----BEGIN CERTIFICATE-----..." }
   *                    </p>
   * @throws URISyntaxException 
   */
  @POST
  @Path("{id}/certificates")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public ObjectNode uploadFile(@FormDataParam("file") InputStream uploadedInputStream, @PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException // ObjectNode is from Jackson library, Dont confuse with EM internal library classes.
  {
    // Prepare the response objects.
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSite_GUID_Retrieved = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // A missing "file" form part gives a null stream and is rejected before anything is read.
    if (uploadedInputStream == null)
    {
      m_log.error("PEM file is empty");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "PEM_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("PEM_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // Create an instance of EMCredentialStoreUtility
    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

    // Make sure these 2 singleton objects are instantiated.
    EMSiteConnectionUtility.getInstance();
    // Called only to make sure both singletons exist before the certificate is stored.
    EMSiteCacheManager.getInstance();

    // Read the whole uploaded stream as the PEM content.
    Scanner scanner = new Scanner(uploadedInputStream);
    // The "\\Z" delimiter makes next() return the whole stream up to its final line terminator as
    // one token. An empty stream is rejected with a 400 before next() is called.
    if (!scanner.useDelimiter("\\Z").hasNext())
    {
      m_log.error("PEM file is empty");
      respObj.put(code_key, "PEM_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("PEM_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    String pemContent = scanner.useDelimiter("\\Z").next();

    if (emSite_GUID == null || "".equals(emSite_GUID))
    { // if the emSite is null then return the bad request.
      // Reached only after the upload has been read.
      m_log.error("uploadFile request in bad format, the emSite_GUID value was empty in the request.");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // the emSite_GUID is NOT empty so we can now add the cert.
    try
    { // Call the createUpdateSiteCertPreferences API in the EMCredentialStoreUtility class with the below parameters.
      // The false flag makes this a create; updateCert passes true for the same call.
      emSite_GUID_Retrieved = emCredStoreObj.createUpdateSiteCertPreferences(emSite_GUID, pemContent, false, fedRB);
      emSite_GUID_Retrieved = (emSite_GUID_Retrieved == null) ? "" : emSite_GUID_Retrieved;
      // The operation was successful let us now update the objectNode with the guid and file values.
      m_log.info("The createUpdateSiteCertPreferences was successful, cert was created.");
      // Add the id i.e. site's GUID
      respObj.put(id_key, emSite_GUID);
      // Add the cert file that has been uploaded successfully.
      respObj.put(file_key, pemContent);
    }
    catch (FederationException fedExp)
    {
      // emSite_GUID_Retrieved is still null here, because the call that sets it is the one that
      // threw.
      m_log.error("FederationException: The error received in createUpdateSiteCertPreferences: " + emSite_GUID_Retrieved);
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception exception)
    {
      m_log.error("Exception: The error received in createUpdateSiteCertPreferences: ", exception);
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, "EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("ADD_OPERATION_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // if we come here, send message
    try
    {
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("emSite_GUID", emSite_GUID);
      msgMap.put("isCertificateOp", "true");
      // The isCertificateOp flag tells receivers that this add concerns the certificate, not the
      // site entry. The same message type and operation are used for both.
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_ADD, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    // return the objectNode.
    return respObj;
  }

  /**
   * This API is called by the REST client to Get a certificate/PEM file of an existing emSite registered in the federation.
   * 
   * @param emSite_GUID the GUID of the emSite. It is sent as a String by the REST client.
   * @return the plain text content of the PEM file. 
   * @throws URISyntaxException 
   */
  @GET
  @Path("{id}/certificates")
  @Produces(MediaType.TEXT_PLAIN)
  public String getCert(@PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    // Prepare the response object
    ObjectNode respObj = objectMapper.createObjectNode();
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // The same empty-GUID check as the other endpoints. The error body is JSON even though this
    // method produces text/plain.
    if (emSite_GUID == null || "".equals(emSite_GUID))
    { // if the emSite is null then return the bad request.
      m_log.error("getCert request in bad format, the emSite_GUID value was empty in the path.");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    else
    {

      // Create an instance of EMCredentialStoreUtility
      EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

      // Now try to get the PEM content and return it as a String.
      String pemContent = emCredStoreObj.getPemContent(emSite_GUID);

      // A null result covers both an unknown GUID and a site without a certificate. Both give 404
      // with no body.
      if (pemContent == null)
      { // No Content found for the emSite GUID or it does not exists then return a 404 error.
        m_log.info("No Certificate found for EM Site GUID " + emSite_GUID);
        throw new WebApplicationException(Response.Status.NOT_FOUND);
      }

      // Returned as text/plain, exactly as it was stored.
      return pemContent;
    }
  }

  /**
   * This API is called by the REST client to Delete a certificate/PEM file of an existing emSite registered in the federation.
   * 
   * @param emSite_GUID the GUID of the emSite. It is sent as a String by the REST client.
   * @return the JSON content with the site's GUID in "id" and "responseCode": "200". 
   * @throws URISyntaxException 
   */
  @DELETE
  @Path("{id}/certificates")
  @Produces(MediaType.APPLICATION_JSON)
  public ObjectNode deleteCert(@PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    // Prepare the response objects.
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSite_GUID_Retrieved = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    if (emSite_GUID == null || "".equals(emSite_GUID))
    { // if the emSite is null then return the bad request.
      m_log.error("deleteCert request in bad format, the emSite_GUID value was empty in the path.");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    else
    // if the emSite_GUID is not null.
    {
      // Create an instance of EMCredentialStoreUtility
      EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

      // Make sure these 2 singleton objects are instantiated.
      EMSiteConnectionUtility.getInstance();
      // Called only to make sure both singletons exist before the certificate is removed.
      EMSiteCacheManager.getInstance();

      // Now we can call the API to delete the site cert preferences.
      try
      { // Call the deleteEMSiteCertPreferences API in the EMCredentialStoreUtility class with the below parameters.
        // Only the certificate is removed; the site entry itself is not deleted here.
        emSite_GUID_Retrieved = emCredStoreObj.deleteEMSiteCertPreferences(emSite_GUID, fedRB);
        emSite_GUID_Retrieved = (emSite_GUID_Retrieved == null) ? "" : emSite_GUID_Retrieved;
        // The operation was successful let us now update the objectNode with the response success value.
        m_log.info("The deleteEMSiteCertPreferences was successful, cert was created.");
        // The path GUID is echoed back. The returned value is only used in the error log.
        respObj.put(id_key, emSite_GUID);
        respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
      }
      catch (FederationException fedExp)
      {
        m_log.error("FederationException: The error received in deleteEMSiteCertPreferences: " + emSite_GUID_Retrieved);
        // Add the code and message json for reason of the failure.
        respObj.put(code_key, fedExp.getCode());
        respObj.put(message_key, fedExp.getMessage());
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
      catch (Exception exception)
      {
        m_log.error("Exception: Exception in  deleteEMSiteCertPreferences: ", exception);
        // Add the code and message json for reason of the failure.
        respObj.put(code_key, "EXCEPTION_ERROR");
        respObj.put(message_key, fedRB.getString("DELETE_OPERATION_ERROR"));
        // Set the response status to be 400 - Bad Request
        response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
        throw new WebApplicationException(response);
      }
    }

    // if we come here, send message
    try
    {
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("emSite_GUID", emSite_GUID);
      msgMap.put("isCertificateOp", "true");
      // The isCertificateOp flag marks this delete as a certificate removal. Without it, the
      // message is the same as a whole-site delete.
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_DELETE, msgMap);
    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    return respObj;
  }

  /**
   * This API is called by the REST client to Update a certificate/PEM file of an existing emSite registered in the federation.
   * 
   * @param emSite_GUID the GUID of the emSite that is being updated. It is sent as a String by the REST client.
   * @return the JSON content with the site's GUID in "id" and the uploaded PEM content in "file". 
   * @throws URISyntaxException 
   */
  @PUT
  @Path("{id}/certificates")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public ObjectNode updateCert(@FormDataParam("file") InputStream uploadedInputStream, @PathParam("id") String emSite_GUID, @Context HttpServletRequest request) throws URISyntaxException
  {
    // Prepare the response objects.
    ObjectNode respObj = objectMapper.createObjectNode();
    String emSite_GUID_Retrieved = null;
    Response response = null;
    ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);

    // A missing "file" form part gives a null stream.
    if (uploadedInputStream == null)
    {
      m_log.error("PEM file is empty");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "PEM_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("PEM_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // Create an instance of EMCredentialStoreUtility
    EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();

    // Make sure these 2 singleton objects are instantiated.
    EMSiteConnectionUtility.getInstance();
    // Called only to make sure both singletons exist before the certificate is replaced.
    EMSiteCacheManager.getInstance();

    // The stream is read before the GUID is checked, so the body is consumed even when the request
    // is rejected.
    Scanner scanner = new Scanner(uploadedInputStream);
    // Same whole-stream read as in uploadFile. An empty stream is rejected with a 400 here,
    // before the GUID check.
    if (!scanner.useDelimiter("\\Z").hasNext())
    {
      m_log.error("PEM file is empty");
      respObj.put(code_key, "PEM_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("PEM_EMPTY_ERROR"));
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    String pemContent = scanner.useDelimiter("\\Z").next();

    if (emSite_GUID == null || "".equals(emSite_GUID))
    { // if the emSite is null then return the bad request.
      m_log.error("updateCert request in bad format, the emSite_GUID value was empty in the path.");
      // Add the error JSON object to the "code" and "message" key.
      respObj.put(code_key, "GUID_EMPTY_ERROR");
      respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // the emSite_GUID is NOT empty so we can now update the cert.
    try
    { // Call the createUpdateSiteCertPreferences API in the EMCredentialStoreUtility class with the below parameters.
      // The true flag replaces the certificate already stored for this GUID.
      emSite_GUID_Retrieved = emCredStoreObj.createUpdateSiteCertPreferences(emSite_GUID, pemContent, true, fedRB);
      emSite_GUID_Retrieved = (emSite_GUID_Retrieved == null) ? "" : emSite_GUID_Retrieved;
      // The operation was successful let us now update the objectNode with the guid and file values.
      m_log.info("The createUpdateSiteCertPreferences was successful, cert was updated.");
      // Add the id i.e. site's GUID
      respObj.put(id_key, emSite_GUID);
      // Add the cert file that has been uploaded successfully.
      respObj.put(file_key, pemContent);
    }
    catch (FederationException fedExp)
    {
      m_log.error("FederationException: The error received in createUpdateSiteCertPreferences: " + emSite_GUID_Retrieved);
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, fedExp.getCode());
      respObj.put(message_key, fedExp.getMessage());
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }
    catch (Exception exception)
    {
      m_log.error("Exception: The error received in createUpdateSiteCertPreferences: ", exception);
      // Add the code and message json for reason of the failure.
      respObj.put(code_key, "EXCEPTION_ERROR");
      respObj.put(message_key, fedRB.getString("UPDATE_OPERATION_ERROR"));
      // Set the response status to be 400 - Bad Request
      response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
      throw new WebApplicationException(response);
    }

    // if we come here, send message and return the objectNode
    try
    {
      Map<String, String> msgMap = new HashMap<String, String>();
      msgMap.put("emSite_GUID", emSite_GUID);
      msgMap.put("isCertificateOp", "true");
      // The isCertificateOp flag marks this update as a certificate change rather than a
      // site-entry change.
      AdminMsgUtil.broadcastMsg(AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE, AdminMsgUtil.ADMIN_MSG_OPERATION_UPDATE, msgMap);

    }
    catch (Exception exception)
    {
      throw new WebApplicationException(exception);
    }

    return respObj;
  }

}
