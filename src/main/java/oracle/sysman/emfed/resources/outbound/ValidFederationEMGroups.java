/*
 * Exposes REST endpoints under /fed/composites to list, add, update and delete composite groups,
 * delegating storage to EMCredentialStoreUtility. Every handler first checks the static master EM
 * flag and answers 404 when it is off. Each then validates its input and calls the utility. Each
 * failure is turned into a WebApplicationException whose Response, built by
 * AsyncRestClientUtil.createResponse, carries a JSON body with code, id and message fields.
 * Messages come from a ResourceBundle chosen per request, a new EMCredentialStoreUtility is made
 * per call, and the only fields are constant keys and a static ObjectMapper, so calls share no
 * mutable state.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URISyntaxException;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.EMCredentialStoreUtility;
import oracle.sysman.emfed.util.FederationException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * 
 * This class contains declarations for the GET, POST, PUT and DELETE services
 * related to groups or 'targetType' Java classes.
 *   
 */

@Path("/fed/composites")
public class ValidFederationEMGroups
{
	/** log4j logger object  */
	private static final Log4jLogger m_log = Log4jLogger.getLogger(ValidFederationEMGroups.class);

	/**
	 * Keys of the JSON error body: code holds a broad category such as MissingParameter, id holds
	 * the resource key or FederationException code, and message holds the localized text.
	 */
	private final String id_key = "id";
	private final String code_key = "code";
	private final String message_key = "message";

	/**
	 * Field names read from the request payload and echoed back in successful responses.
	 */
	private final String targetName = "targetName";
	private final String targetType = "targetType";
	
	/**
	 * The only targetType accepted; add uses it as the default when the payload omits the key.
	 */
	private final String COMPOSITE = "composite";
	
	/**
	 * Used only to create fresh response nodes, so nothing request-specific is kept in it between
	 * calls.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * It is the getValidEMGroups() method that is received in the GET method, returning the group information added by super admin. 
	 * There is no input parameter to this method.  
	 * 
	 * @return ObjectNode which will contain the total number of groups added and, if there are any, 
	 * the groups as items. Otherwise it will return an error message.
	 * 
	 */
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	public ObjectNode getValidEMGroups() throws URISyntaxException
	{
		ObjectNode respObj =  objectMapper.createObjectNode();
		ArrayNode apiResponse = null;
		Response response = null;
		
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		// The flag test comes before any other work, so a non-master instance answers 404 with
		// only code MASTER_EM_FLAG_NOT_SET and no id or message fields.
		boolean masterEMFlag = EMCredentialStoreUtility.getMasterEMFlag();
		
		if(!masterEMFlag){
			m_log.error("masterEM property is false");
			respObj.put(code_key, "MASTER_EM_FLAG_NOT_SET");
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.NOT_FOUND);
			// JAX-RS sends the Response wrapped in this exception as is, in place of the
			// ObjectNode return value.
			throw new WebApplicationException(response);
		}

		
		// Passes null as the single argument; the array returned becomes the items of the
		// response.
		apiResponse = emCredStoreObj.getEMSiteGroupPreferences(null);
		
		// A null result is reported as 404 with code NotAuthorizedOrNotFound.
		if(apiResponse == null || "".equals(apiResponse)){
			m_log.info("masterEM property is false.");
			respObj.put(code_key, "NotAuthorizedOrNotFound");
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.NOT_FOUND);
			throw new WebApplicationException(response);
		}
		
		// With an empty array the body is just {"totalResults":0} and the items key is left out.
		if(apiResponse.size() == 0)
		{
			m_log.info("There are no groups added by the super admin.");
			respObj.put("totalResults", apiResponse.size());
			return respObj;
		}
		
		m_log.info("The Valid EM Groups info has been returned.");
		// For example, three stored groups give {"totalResults":3,"items":[...]} with the array
		// placed as is.
		respObj.put("totalResults", apiResponse.size());
		respObj.put("items", apiResponse);
		return respObj;
	}//end of getValidEMGroups() method
	
	/**
	 * It is the addValidEMGroups(ObjectNode emGroupObj) method that is received in the POST method, 
	 * adding the the group name and group type.
	 *    
	 * @return ObjectNode which will have the id, target name and target type of the added group if the 
	 * addValidEMGroups() method is invoked successfully. Otherwise it will return an error message.
	 * 
	 * @param ObjectNode emGroupObj which is the payload
	 * @throws URISyntaxException 
	 */
	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes( {MediaType.APPLICATION_JSON} )
	public ObjectNode addValidEMGroups(ObjectNode emGroupObj, @Context HttpServletRequest request) throws URISyntaxException
	{
		ObjectNode respObj =  objectMapper.createObjectNode();
		String emGroupName = null;
		String emGroupType = null;
		String emGroup_GUID = null;
		Response response = null;
		
		// The bundle is resolved from the request before any validation, so every error message
		// below is localized for the caller.
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		boolean masterEMFlag = EMCredentialStoreUtility.getMasterEMFlag();

		if(!masterEMFlag){
			m_log.error("masterEM property is false");
			respObj.put(code_key, "MASTER_EM_FLAG_NOT_SET");				
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.NOT_FOUND);
			throw new WebApplicationException(response);
		}
		
		// Guards a null payload before any has or get call is made on it.
		if(emGroupObj == null)
		{
			m_log.error("Request for addValidEMGroups is empty");
			respObj.put(code_key, "MissingParameter");
			respObj.put(id_key, "REQUEST_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		// On add, targetName is mandatory; update, by contrast, accepts a payload carrying only
		// targetType.
		if(!emGroupObj.has(targetName))
		{
			m_log.error("addValidEMGroups request in bad format");
			respObj.put(code_key, "MissingParameter");
			respObj.put(id_key, "TARGET_NAME_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("TARGET_NAME_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
			
		}
		
		// asText turns whatever node is present into text, so a numeric value such as 5 becomes
		// "5" and is then checked like any name.
		emGroupName = emGroupObj.get(targetName).asText();
		//trim
		if(emGroupName != null && !"".equals(emGroupName)){
			emGroupName = emGroupName.trim();
		}
		
		// Name format rules live in the utility; a rejected name gives 400 with id
		// INVALID_TARGET_NAME_FORMAT_ERROR.
		if(!emCredStoreObj.checksForEMGroupName(emGroupName)){
			m_log.error("Target Name is in a BAD format.");
			respObj.put(code_key, "InvalidParameter");
			respObj.put(id_key, "INVALID_TARGET_NAME_FORMAT_ERROR");
			respObj.put(message_key, fedRB.getString("INVALID_TARGET_NAME_FORMAT_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		//target type checking, defaults to composite when not given
		if(emGroupObj.has(targetType)){
			m_log.info("targetType key has been provided by the user, setting it.");
			emGroupType = emGroupObj.get(targetType).asText();
			
			if(emGroupType == null || "".equals(emGroupType))
			{
				m_log.error("Target Type key was part of the request but no value was given. Bad request.");
				respObj.put(code_key, "MissingParameter");
				respObj.put(id_key, "TARGET_TYPE_EMPTY_ERROR");
				respObj.put(message_key, fedRB.getString("TARGET_TYPE_EMPTY_ERROR"));
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
				throw new WebApplicationException(response);
			}
			
			if(!COMPOSITE.equals(emGroupType))
			{
				m_log.error("Target Type is other than composite, other targetType is not supported. Bad request.");
				respObj.put(code_key, "InvalidParameter");
				respObj.put(id_key, "INVALID_TARGET_TYPE__ERROR");
				respObj.put(message_key, fedRB.getString("INVALID_TARGET_TYPE__ERROR"));
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
				throw new WebApplicationException(response);
			}
		}else{
			emGroupType = COMPOSITE;
		}
		
		
		try
		{
			// Passes null for the id and false as the flag, whereas the update handler passes the
			// path id and true with the same utility method.
			emGroup_GUID = emCredStoreObj.createUpdateEMGroupPreferences(emGroupName, emGroupType, null, false, fedRB);
			// A null id is replaced by "" so the success body always contains an id field.
			emGroup_GUID = emGroup_GUID == null ? "" : emGroup_GUID;
			m_log.info("The createUpdateEMGroupPreferences was added successfully.");
			respObj.put(id_key, emGroup_GUID);
			respObj.put(targetName, emGroupName);
			respObj.put(targetType, emGroupType);
		}
		catch(FederationException fedExp)
		{
			m_log.error("FederationException: The createUpdateEMGroupPreferences was not added due to an error.");
			if((fedExp.getCode()).equals("NOT_SUPER_USER_ERROR"))
			{
				respObj.put(code_key, "NotAuthorized");
				respObj.put(id_key, fedExp.getCode());
				respObj.put(message_key, fedExp.getMessage());
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.FORBIDDEN);
			}
			else
			{
				respObj.put(code_key, "InvalidParameter");
				respObj.put(id_key, fedExp.getCode());
				respObj.put(message_key, fedExp.getMessage());
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			}
			// Thrown from inside a catch clause, so the following catch (Exception) clause of the
			// same try does not intercept it.
			throw new WebApplicationException(response);
		}
		catch(Exception e)
		{
			m_log.error("Exception: The createUpdateEMGroupPreferences was not added due to an error.", e);
			respObj.put(code_key, "InternalServerError");
			respObj.put(id_key, "EXCEPTION_ERROR");
			respObj.put(message_key, fedRB.getString("ADD_OPERATION_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.INTERNAL_SERVER_ERROR);
			throw new WebApplicationException(response);
		}
		
		// Success body example: {"id":"<returned
		// id>","targetName":"grp1","targetType":"composite"}.
		return respObj;
	}//End of addValidEMGroups() method

	
	/**
	 * It is the updateValidEMGroups(ObjectNode emGroupObj) method that is received in the PUT method, 
	 * updating the the group name.
	 *    
	 * @return ObjectNode which will have the id and the provided target name and target type if the 
	 * updateValidEMGroups() method is invoked successfully. Otherwise it will return an error message.
	 * 
	 * @param ObjectNode emGroupObj which is the payload
	 * @param String emGroup_GUID which is the path parameter
	 * @throws URISyntaxException 
	 */
	@PUT
	@Path("{id}")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes( {MediaType.APPLICATION_JSON} )
	public ObjectNode updateValidEMGroups(ObjectNode emGroupObj, @PathParam("id") String emGroup_GUID, @Context HttpServletRequest request) throws URISyntaxException
	{
		ObjectNode respObj =  objectMapper.createObjectNode();
		String emGroupName = null;
		String emGroupType = null;
		String emGroup_GUID_Retrieved = null;
		// These record which fields the caller supplied, so the success response echoes back only
		// those fields.
		boolean isTargetNameProvided = false;
		boolean isTargetTypeProvided = false;
		Response response = null;
		
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		boolean masterEMFlag = EMCredentialStoreUtility.getMasterEMFlag();

		if(!masterEMFlag){
			m_log.error("masterEM property is false");
			respObj.put(code_key, "MASTER_EM_FLAG_NOT_SET");				
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.NOT_FOUND);
			throw new WebApplicationException(response);
		}
		
		if(emGroupObj == null)
		{
			m_log.error("Request for updateValidEMGroups is empty");
			respObj.put(code_key, "MissingParameter");
			respObj.put(id_key, "REQUEST_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		// The path id is required; null or "" gives 400 GUID_EMPTY_ERROR before the payload keys
		// are inspected.
		if(emGroup_GUID == null || "".equals(emGroup_GUID))
		{
			m_log.error("updateValidEMGroups request in bad format, the emSite_GUID value was empty in the path.");
			respObj.put(code_key, "MissingParameter");
			respObj.put(id_key, "GUID_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		// At least one of the two keys must be present; a payload with neither is reported under
		// the TARGET_NAME_EMPTY_ERROR id.
		if(!(emGroupObj.has(targetName) || emGroupObj.has(targetType)))
		{
			m_log.error("The updateValidEMGroups request should contain either the targetName or targetType key, bad request.");
			respObj.put(code_key, "MissingParameter");
			respObj.put(id_key, "TARGET_NAME_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("TARGET_NAME_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		if(emGroupObj.has(targetName))
		{
			m_log.info("Target Name key has been provided by the user, setting it.");
			emGroupName = emGroupObj.get(targetName).asText();
			// A key that is present with an empty value is rejected, while an absent key simply
			// leaves emGroupName null.
			isTargetNameProvided = (emGroupName != null && !"".equals(emGroupName));
			if(!isTargetNameProvided)
			{
				m_log.error("targetName key was provided in the json request without the value, bad request.");
				respObj.put(code_key, "MissingParameter");
				respObj.put(id_key, "TARGET_NAME_EMPTY_ERROR");
				respObj.put(message_key, fedRB.getString("TARGET_NAME_EMPTY_ERROR"));
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
				throw new WebApplicationException(response);
			}
			
			//trim spaces
			if(emGroupName != null && !"".equals(emGroupName)){
				emGroupName = emGroupName.trim();
			}
			
			if(!emCredStoreObj.checksForEMGroupName(emGroupName))
			{
				m_log.error("Target Name is in a BAD format.");
				respObj.put(code_key, "InvalidParameter");
				respObj.put(id_key, "INVALID_TARGET_NAME_FORMAT_ERROR");
				respObj.put(message_key, fedRB.getString("INVALID_TARGET_NAME_FORMAT_ERROR"));
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
				throw new WebApplicationException(response);
			}
		}
		
		// Unlike add, no default is applied here: when targetType is absent, emGroupType stays
		// null and is passed to the utility as null.
		if(emGroupObj.has(targetType))
		{
			m_log.info("targetType key has been provided by the user, setting it.");
			
			emGroupType = emGroupObj.get(targetType).asText();
			isTargetTypeProvided = (emGroupType != null && !"".equals(emGroupType));
			if(!isTargetTypeProvided){
				m_log.error("targetType key was provided in the json request without the value, bad request.");
				respObj.put(code_key, "MissingParameter");
				respObj.put(id_key, "TARGET_TYPE_EMPTY_ERROR");
				respObj.put(message_key, fedRB.getString("TARGET_TYPE_EMPTY_ERROR"));
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
				throw new WebApplicationException(response);
			}
			if(!COMPOSITE.equals(emGroupType)){
				m_log.error("Target Type is other than composite, other targetType is not supported. Bad request.");
				respObj.put(code_key, "InvalidParameter");
				respObj.put(id_key, "INVALID_TARGET_TYPE__ERROR");
				respObj.put(message_key, fedRB.getString("INVALID_TARGET_TYPE__ERROR"));
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
				throw new WebApplicationException(response);
			}
		}
		
		try
		{
			// Either emGroupName or emGroupType may be null here when its key was absent from the
			// payload.
			emGroup_GUID_Retrieved = emCredStoreObj.createUpdateEMGroupPreferences(emGroupName, emGroupType, emGroup_GUID, true, fedRB);
			emGroup_GUID_Retrieved = emGroup_GUID_Retrieved == null ? "" : emGroup_GUID_Retrieved;
			m_log.info("The createUpdateEMGroupPreferences was updated successfully.");
			// The id echoed back is the value returned by the utility, not the path parameter.
			respObj.put(id_key, emGroup_GUID_Retrieved);

			// For example, a body of {"targetName":"g2"} yields {"id":"...","targetName":"g2"}
			// with no targetType field.
			if(isTargetNameProvided)
			{
				respObj.put(targetName, emGroupName);
			}
			if(isTargetTypeProvided)
			{
				respObj.put(targetType, emGroupType);
			}
		}
		catch(FederationException fedExp)
		{
			m_log.error("FederationException: The createUpdateEMGroupPreferences was not updated due to an error.");
			if((fedExp.getCode()).equals("NOT_SUPER_USER_ERROR"))
			{
				respObj.put(code_key, "NotAuthorized");
				respObj.put(id_key, fedExp.getCode());
				respObj.put(message_key, fedExp.getMessage());
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.FORBIDDEN);
			}
			else
			{
				respObj.put(code_key, "InvalidParameter");
				respObj.put(id_key, fedExp.getCode());
				respObj.put(message_key, fedExp.getMessage());
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			}
			throw new WebApplicationException(response);
		}
		catch(Exception e)
		{
			// Unexpected failures give 500 with the localized UPDATE_OPERATION_ERROR text; the
			// cause is only logged.
			m_log.error("Exception: The createUpdateEMGroupPreferences was not updated due to an error.", e);
			respObj.put(code_key, "InternalServerError");
			respObj.put(id_key, "EXCEPTION_ERROR");
			respObj.put(message_key, fedRB.getString("UPDATE_OPERATION_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.INTERNAL_SERVER_ERROR);
			throw new WebApplicationException(response);

		}
		return respObj;
	}//End of updateValidEMGroups() method
	
	/**
	 * It is the deleteValidEMGroups(String emGroup_GUID) method that is received in the DELETE method, 
	 * deleting the the group information.
	 *    
	 * @return ObjectNode which will have the id of the deleted group if the deleteValidEMGroups() method 
	 * is invoked successfully. Otherwise it will return an error message.
	 * 
	 * @param String emGroup_GUID which is the path parameter
	 * @throws URISyntaxException 
	 */
	@DELETE
	@Path("{id}")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes( {MediaType.APPLICATION_JSON} )
	public ObjectNode deleteValidEMGroups(@PathParam("id") String emGroup_GUID, @Context HttpServletRequest request) throws URISyntaxException
	{
		ObjectNode respObj =  objectMapper.createObjectNode();
		String emGroup_GUID_Retrieved = null;
		Response response = null;
		
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		
		// Unlike update, no payload is read; the path id alone identifies what is deleted.
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		
		boolean masterEMFlag = EMCredentialStoreUtility.getMasterEMFlag();

		if(!masterEMFlag){
			m_log.error("masterEM property is false");
			respObj.put(code_key, "MASTER_EM_FLAG_NOT_SET");				
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.NOT_FOUND);
			throw new WebApplicationException(response);
		}
		
		// A null or empty path id is rejected with 400 GUID_EMPTY_ERROR before the store is
		// called.
		if(emGroup_GUID == null || "".equals(emGroup_GUID))
		{
			m_log.error("deleteValidEMGroups request in bad format, the emSite_GUID value was empty in the path.");
			respObj.put(code_key, "MissingParameter");
			respObj.put(id_key, "GUID_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}

		try
		{
			// The returned value, with null replaced by "", becomes the id in the success body
			// {"id":"..."}.
			emGroup_GUID_Retrieved = emCredStoreObj.deleteEMSiteGroupPreferences(emGroup_GUID, fedRB);
			emGroup_GUID_Retrieved = emGroup_GUID_Retrieved == null ? "" : emGroup_GUID_Retrieved;
			m_log.info("The deleteValidEMGroups was deleted successfully.");
			respObj.put(id_key, emGroup_GUID_Retrieved);
		}
		catch(FederationException fedExp)
		{
			// Per the log text, a preference that is not present arrives here as a
			// FederationException, so it gets 400 InvalidParameter unless its code is
			// NOT_SUPER_USER_ERROR.
			m_log.error("FederationException: The deleteValidEMGroups was not deleted due to an error. Or the Group preference was not present.");
			if((fedExp.getCode()).equals("NOT_SUPER_USER_ERROR"))
			{
				respObj.put(code_key, "NotAuthorized");
				respObj.put(id_key, fedExp.getCode());
				respObj.put(message_key, fedExp.getMessage());
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.FORBIDDEN);
			}
			else
			{
				respObj.put(code_key, "InvalidParameter");
				respObj.put(id_key, fedExp.getCode());
				respObj.put(message_key, fedExp.getMessage());
				response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.BAD_REQUEST);
			}
			throw new WebApplicationException(response);
		}
		catch(Exception e)
		{
			// The log line includes the exception message, but the client only receives the
			// localized DELETE_OPERATION_ERROR text with a 500 status.
			m_log.error("Exception: Exception in deleteValidEMGroups: " + e.getMessage(), e);
			respObj.put(code_key, "InternalServerError");
			respObj.put(id_key, "EXCEPTION_ERROR");
			respObj.put(message_key, fedRB.getString("DELETE_OPERATION_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Status.INTERNAL_SERVER_ERROR);
			throw new WebApplicationException(response);
		}
		return respObj;
	}//End of deleteValidEMGroups() method
}
