/*
 * Exposes create, read, update and delete endpoints under /fed/credentials for the current user's
 * site credentials. Each method builds its own EMCredentialStoreUtility and hands storage to it.
 * POST and PUT both call createUpdateSiteAuthCredPreferences: POST passes a null id and false, PUT
 * passes the path id and true. DELETE calls deleteSiteAuthCredPreferences. In POST, PUT and
 * DELETE, every validation failure and store error is thrown as a WebApplicationException carrying
 * a 400 response whose JSON body has a code and a message from the request's resource bundle,
 * while GET answers 404 when no credentials come back; successes return an object with the id and
 * responseCode "200".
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

import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.EMCredentialStoreUtility;
import oracle.sysman.emfed.util.FederationException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Path("/fed/credentials")
public class EMSiteCredResource {

	/**
	 * Shared by all requests, and in this class it only creates empty array and object nodes.
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();
	private static final Log4jLogger m_log = Log4jLogger.getLogger(EMSiteCredResource.class);
	
	/**
	 * Sent as the string value of responseCode in successful bodies; it does not set the HTTP
	 * status itself.
	 */
	private final String SUCCESS_ERROR_CODE = "200";
	private final String INVALID_ERROR_CODE = "405";
	
	/**
	 * JSON field names used both to read request bodies and to build responses; userName and
	 * password are required in POST and PUT bodies, while name is optional.
	 */
	private final String userName_key = "userName";
	private final String password_key = "password";
	private final String responseCode_key = "responseCode";
	private final String id_key = "id";
	private final String name_key = "name";
	
	/**
	 * Keys of every error body: code carries an error key and message the text looked up in the
	 * bundle chosen for the request.
	 */
	private final String code_key = "code";
	private final String message_key = "message";
	
	/**
	 * Returns the caller's credential list from getEMSiteCredPreferences(false). A null or
	 * zero-length result is turned into 404 NOT_FOUND rather than an empty array, so clients must
	 * read 404 as "nothing configured".
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public ArrayNode getUserEMSites() throws URISyntaxException {
		ArrayNode apiResponse = objectMapper.createArrayNode();
		
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		// The array created above is replaced by the store's result, which may be null and is
		// checked next.
		apiResponse = emCredStoreObj.getEMSiteCredPreferences(false);
		
		if(apiResponse != null && !"".equals(apiResponse)) {
			if(apiResponse.size() == 0) {
				m_log.info("No EM Site Credentials have been setup by the current user.");
				throw new WebApplicationException(Response.Status.NOT_FOUND);
			}
		} else {
			m_log.info("No EM Site Credentials have been setup by the current user.");
			throw new WebApplicationException(Response.Status.NOT_FOUND);
		}
		
		return apiResponse;
	}
	
	/**
	 * Creates a credential. The body must hold non-empty userName and password values. If name is
	 * present it must be non-empty; if it is absent it defaults to userName. For example, the body
	 * {userName: a, password: p} is stored under name a and returns id, userName a, name a and
	 * responseCode 200, and the password is not put in the response.
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	public ObjectNode addEMSiteCred(ObjectNode emSiteCredNameObj, @Context HttpServletRequest request) throws URISyntaxException {
		ObjectNode respObj = objectMapper.createObjectNode();
		
		String emSiteCredName = null;
		String userName = null;
		String password = null;
		
		boolean isEMSiteCredNameProvided = false;
		String emSiteGUID = null;
		
		Response response = null;
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		
		// A null body is rejected with REQUEST_EMPTY_ERROR before any field is read.
		if(emSiteCredNameObj == null) {
			// This api does not support empty requests
			m_log.error("Request for addEMSiteCred is empty");
			respObj.put(code_key, "REQUEST_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		
		// Both keys must exist. A body missing either one falls to the else branch, which reports
		// the same USERNAME_OR_PASSWORD_EMPTY_ERROR code as an empty value does.
		if(emSiteCredNameObj.has(userName_key) && emSiteCredNameObj.has(password_key)) {
				// asText() converts non-string JSON values to text, so the emptiness check below
				// tests the converted string.
				userName = emSiteCredNameObj.get(userName_key).asText();
				password = emSiteCredNameObj.get(password_key).asText();
				
				if(userName == null || "".equals(userName) || password == null || "".equals(password)) {
					m_log.error("addEMSiteCred request in bad format, the emCredName_GUID or the userName or the password value was empty for the respective key in the request.");
					respObj.put(code_key, "USERNAME_OR_PASSWORD_EMPTY_ERROR");
					respObj.put(message_key, fedRB.getString("USERNAME_OR_PASSWORD_EMPTY_ERROR"));
					response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
					throw new WebApplicationException(response);
				}
				if(emSiteCredNameObj.has(name_key)) {
					m_log.info("Credential Name key has been provided by the user, setting it.");
					emSiteCredName = emSiteCredNameObj.get(name_key).asText();
					
					if(emSiteCredName == null || "".equals(emSiteCredName)) {
						m_log.error("The name key was part of the request but no value provided. Bad request.");
						respObj.put(code_key, "NAME_EMPTY_ERROR");
						respObj.put(message_key, fedRB.getString("NAME_EMPTY_ERROR"));
						response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
						throw new WebApplicationException(response);
					}
				} else {
					// Without a name key, the credential is named after the user name.
					emSiteCredName = userName;
				}
				
				try {
					// Called with no id and the flag false, unlike the update path, which passes
					// the path id and true; the returned string becomes the response id.
					emSiteGUID = emCredStoreObj.createUpdateSiteAuthCredPreferences(emSiteCredName, userName, password, 
							null, false, fedRB);
					
					// A null id is reported as an empty string, so a successful response always
					// carries an id field.
					emSiteGUID = (emSiteGUID == null) ? "" : emSiteGUID;
					
					m_log.info("The createUpdateSiteAuthCredPreferences was added successfully.");
					respObj.put(id_key, emSiteGUID);
					respObj.put(userName_key, userName);
					respObj.put(name_key, emSiteCredName);
					
					respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
				} catch(FederationException fedExp) {
					m_log.error("FederationException: The createUpdateSiteAuthCredPreferences was not added due to an error.");
					respObj.put(code_key, fedExp.getCode());
					respObj.put(message_key, fedExp.getMessage());
					
				    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
				    throw new WebApplicationException(response);
				} catch(Exception e) {
					m_log.error("Exception: The createUpdateSiteAuthCredPreferences was not added due to an error.", e);
					respObj.put(code_key, "EXCEPTION_ERROR");
					respObj.put(message_key, fedRB.getString("ADD_OPERATION_ERROR"));
					
				    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
				    throw new WebApplicationException(response);
				}
		} else {
			m_log.error("addEMSiteCred request in bad format");
			respObj.put(code_key, "USERNAME_OR_PASSWORD_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("USERNAME_OR_PASSWORD_EMPTY_ERROR"));
			
		    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
		    throw new WebApplicationException(response);
		}
		
		return respObj;
	}
	
	/**
	 * Updates the credential named by the path id. Checks run in this order: body present,
	 * userName and password keys present, path id non-empty, userName and password non-empty, then
	 * name non-empty if its key is given. Unlike POST, a missing name is not defaulted: null goes
	 * to the store, and name appears in the response only when it was sent.
	 */
	@PUT
	@Path("{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	public ObjectNode updateEMSiteCred(ObjectNode emSiteCredNameObj, @PathParam("id") String emCredName_GUID, @Context HttpServletRequest request) throws URISyntaxException {
		ObjectNode respObj = objectMapper.createObjectNode();
		
		String emSiteCredName = null;
		String userName = null;
		String password = null;
		
		boolean isEMSiteCredNameProvided = false;
		String emCredGUID_received = null;
		
		Response response = null;
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		
		if(emSiteCredNameObj == null) {
			// This api does not support empty requests
			m_log.error("Request for addEMSiteCred is empty");
			respObj.put(code_key, "REQUEST_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("REQUEST_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		
		if(emSiteCredNameObj.has(userName_key) && emSiteCredNameObj.has(password_key)) {
				userName = emSiteCredNameObj.get(userName_key).asText();
				password = emSiteCredNameObj.get(password_key).asText();
				
				// The path id is checked only after both credential keys are found. A body missing
				// either key therefore reports USERNAME_OR_PASSWORD_EMPTY_ERROR even when the id
				// is also empty.
				if(emCredName_GUID == null || "".equals(emCredName_GUID)) {
					m_log.error("addEMSiteCred request in bad format, the emCredName_GUID value was empty in the request.");
					respObj.put(code_key, "GUID_EMPTY_ERROR");
					respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
					response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
					throw new WebApplicationException(response);
				} else if(userName == null || "".equals(userName) || password == null || "".equals(password)) {
					m_log.error("addEMSiteCred request in bad format, the emCredName_GUID or the userName or the password value was empty for the respective key in the request.");
					respObj.put(code_key, "USERNAME_OR_PASSWORD_EMPTY_ERROR");
					respObj.put(message_key, fedRB.getString("USERNAME_OR_PASSWORD_EMPTY_ERROR"));
					response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
					throw new WebApplicationException(response);
				}
				
				if(emSiteCredNameObj.has(name_key)) {
					m_log.info("emSiteCredName key has been provided by the user, setting it.");
					emSiteCredName = emSiteCredNameObj.get(name_key).asText();
					
					isEMSiteCredNameProvided = (emSiteCredName != null && !"".equals(emSiteCredName)) ? true : false;
					
					if(!isEMSiteCredNameProvided) {
						m_log.error("emSiteCredName key was provided in the json request without the value, bad request.");
						respObj.put(code_key, "NAME_EMPTY_ERROR");
						respObj.put(message_key, fedRB.getString("NAME_EMPTY_ERROR"));
						response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
						throw new WebApplicationException(response);
					}
				}
				
				try {
					// Passes the path id and the flag true; emSiteCredName is still null here when
					// no name key was sent.
					emCredGUID_received = emCredStoreObj.createUpdateSiteAuthCredPreferences(emSiteCredName, userName, password, 
							emCredName_GUID, true, fedRB);
					
					emCredGUID_received = (emCredGUID_received == null) ? "" : emCredGUID_received;
					
					respObj.put(id_key, emCredGUID_received);
					respObj.put(userName_key, userName);
					// Echoes name only when the caller sent one, since otherwise the local value
					// is null.
					if(isEMSiteCredNameProvided) {
						respObj.put(name_key, emSiteCredName);
					}
					
					m_log.info("The createUpdateSiteAuthCredPreferences was updated successfully.");
					respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
				} catch(FederationException fedExp) {
					m_log.error("FederationException: The createUpdateSiteAuthCredPreferences was not updated due to an error.");
					respObj.put(code_key, fedExp.getCode());
					respObj.put(message_key, fedExp.getMessage());
					
				    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
				    throw new WebApplicationException(response);
				} catch(Exception e) {
					m_log.error("Exception: The createUpdateSiteAuthCredPreferences was not updated due to an error.", e);
					respObj.put(code_key, "EXCEPTION_ERROR");
					respObj.put(message_key, fedRB.getString("UPDATE_OPERATION_ERROR"));
					
				    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
				    throw new WebApplicationException(response);
				}
		} else {
			m_log.error("addEMSiteCred request in bad format");
			respObj.put(code_key, "USERNAME_OR_PASSWORD_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("USERNAME_OR_PASSWORD_EMPTY_ERROR"));
			
		    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
		    throw new WebApplicationException(response);
		}
		
		return respObj;
	}
	
	/**
	 * Deletes the credential with the path id and returns the id the store reports plus
	 * responseCode 200. No request body is read; only the path id is used.
	 */
	@DELETE
	@Path("{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	public ObjectNode deleteEMSiteCred(@PathParam("id") String emCredName_GUID, @Context HttpServletRequest request) throws URISyntaxException {
		ObjectNode respObj = objectMapper.createObjectNode();
		String emCredGUID_received = null;
		
		Response response = null;
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		
		if(emCredName_GUID == null || "".equals(emCredName_GUID)) {
			m_log.error("deleteEMSiteCred request in bad format, the emCredName_GUID value was empty in the path.");
			respObj.put(code_key, "GUID_EMPTY_ERROR");
			respObj.put(message_key, fedRB.getString("GUID_EMPTY_ERROR"));
			response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
			throw new WebApplicationException(response);
		}
		
		EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
		try {
			emCredGUID_received = emCredStoreObj.deleteSiteAuthCredPreferences(emCredName_GUID, fedRB);
			
			// A null from the store is reported as an empty id rather than leaving the field out.
			emCredGUID_received = (emCredGUID_received == null) ? "" : emCredGUID_received;
			
			m_log.info("The deleteSiteAuthCredPreferences was deleted successfully.");
			respObj.put(id_key, emCredGUID_received);
			
			respObj.put(responseCode_key, SUCCESS_ERROR_CODE);
		} catch(FederationException fedExp) {
			m_log.error("FederationException: The deleteSiteAuthCredPreferences was not deleted due to an error.");
			respObj.put(code_key, fedExp.getCode());
			respObj.put(message_key, fedExp.getMessage());
			
		    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
		    throw new WebApplicationException(response);
		} catch(Exception e) {
			m_log.error("Exception: The deleteSiteAuthCredPreferences was not deleted due to an error.", e);
			respObj.put(code_key, "EXCEPTION_ERROR");
			respObj.put(message_key, fedRB.getString("DELETE_OPERATION_ERROR"));
			
		    response = AsyncRestClientUtil.createResponse(respObj.toString(), Response.Status.BAD_REQUEST);
		    throw new WebApplicationException(response);
		}
		
		return respObj;
	}
}
