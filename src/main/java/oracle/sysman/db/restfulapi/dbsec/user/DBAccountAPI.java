/*
 * Handles a JSON PUT that changes the status of one database account, and optionally its password,
 * on a monitored database target. updateAccount prepares the request context, reads and validates
 * the payload, target and inline credentials, and loads the account's current properties by
 * numeric id. It then runs the requested operation, records the result string and derives the HTTP
 * status from it in processBackendResponse. On success it reloads the account and returns it as
 * JSON. The steps share state through instance fields; removeContext runs on every exit.
 */
package oracle.sysman.db.restfulapi.dbsec.user;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.naming.ServiceUnavailableException;
import javax.security.auth.message.AuthException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.dbsec.common.beans.TargetIdentifier;
import oracle.sysman.db.restfulapi.dbsec.user.beans.Account;
import oracle.sysman.db.restfulapi.dbsec.user.common.UserService;
import oracle.sysman.emInternalSDK.db.security.user.UserAccountMgmtOperations;
import oracle.sysman.emInternalSDK.db.security.user.UserManagement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * DBAccountAPI provides the HTTP endpoint to update 
 * database accounts.
 */
@Path("/databases/{databaseId}")
public class DBAccountAPI extends UserService {

	private static final LoggerWrapper s_log   = LoggerWrapper.getInstance(DBAccountAPI.class);
	/**
	 * Raw result text from the backend update; any value containing "success" (any case) counts as
	 * success. It starts empty, so if no operation runs the request ends on the failure path.
	 */
	private String m_stringUpdateResult = "";
	/**
	 * Account properties read before the update; only "userName" is used here, as the account to
	 * change.
	 */
	HashMap<String, String> m_userProperties = new HashMap<>();
	/**
	 * Account properties read again after a successful update, so the response shows the new
	 * status, lock date and expiry date.
	 */
	HashMap<String, String> m_updatedUserProperties = new HashMap<>();
	
	/**
	 * Default constructor. 
	 */
	public DBAccountAPI() {
		
		// Allowed Parameters
		payloadParams.put("accountStatus", "");
		// The dispatch loop in updateAccount and the checks in validatePayload both switch on
		// exactly these two key names.
		payloadParams.put("accountPassword", "");
	}
	
	/**
	 * Order matters: retrieveUserProperties runs before validatePayload, so a bad target, bad
	 * credentials or an unknown account id fail before the payload is checked.
	 */
	@PUT
	@Path("/accounts/{accountNameId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateAccount(@HeaderParam("ORCL-EM-DBTARGET-AUTHORIZATION") String dbTargetCredsStr, 
			@PathParam("databaseId") String dbIdStr, @PathParam("accountNameId") Integer accountId, 
			String inputPayload) {
		
		// Each failure below is rethrown as a WebApplicationException carrying the error code,
		// status and message held in the shared fields.
		try {

			// Setting up context. 
			setContext();
			
			// Retrieving parameters out of payload.
			retrieveParamsFromPayload(inputPayload);
			
			// Validating Target
			TargetIdentifier target = validateDatabaseResource(dbIdStr);
			
			// Validating Target Credentials
			validateTargetCreds(dbTargetCredsStr);
			
			// Parse Inline SYSDBA Crdentials
			parseInlineSYSDBACreds(dbTargetCredsStr);
			
			// User properties to be updated.
			m_userProperties = retrieveUserProperties(target.getTargetName(), target.getTargetType(), DEFAULT_CONN_DESC, 
					m_loginUserName, m_loginUserPassword, m_loginUserRole, accountId);
			
			// Validating Payload
			validatePayload();
			
			// Set response variable as null to avoid issues. 
			m_response = null;
			
			/*
			 *  Command Pattern - DB account operation. 
			 */
			payloadParams.forEach((k,v) -> {
						// The lambda cannot throw checked exceptions, so each backend call catches
						// its own SQL and credential errors and rethrows them as unchecked
						// WebApplicationExceptions. The "accountPassword" key does nothing here;
						// the password is read only by the UNLOCK_AND_SET_PASSWORD branch.
						switch(k) {
						
						case "accountStatus":
						if(!StringUtils.isBlank(v)) {
						
						// The operation is matched on getOperation() ignoring case, as
						// validatePayload does, before falling back to the enum constant name.
						UserAccountMgmtOperations triggeredOperation = findOperation(v);
						
						// The five pure status changes share one backend call that takes the
						// operation itself; only the unlock-with-password case needs a different
						// call.
						switch (triggeredOperation) {
							case LOCK:
							case EXPIRE:
							case LOCK_AND_EXPIRE:
							case UNLOCK:
							case UNLOCK_AND_EXPIRE:
								try {
									m_stringUpdateResult = UserManagement.updateAccountStatus(target.getTargetName(), target.getTargetType(), 
											DEFAULT_CONN_DESC, "", "", "", m_loginUserName, m_loginUserPassword, m_loginUserRole, m_userProperties.get("userName"), triggeredOperation);
								} catch (SQLException e1) {
												s_log.error(" Exception while updating DB account status. " + e1.getMessage());
												setupSQLExceptionProperties(e1);
									    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));
									    }	catch (EMCredentialException e1) {
												s_log.error("Undefined Exception . " + e1.getMessage());
												m_responseStatus = Response.Status.FORBIDDEN;
												m_errorCode = ErrorCode.NOT_AUTHORIZED;
												m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage)?m_rb.getString("FORBIDDEN_ACTION_EM_USER"):m_universalErrorMessage;
									    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
									    }catch (Exception e1) {
												s_log.error("Undefined Exception . " + e1.getMessage());
												m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
												m_errorCode = ErrorCode.INTERNAL_SERVER_ERROR;
												m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage)?m_rb.getString("OMS_GENERAL_ERROR"):m_universalErrorMessage;
									    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
									    } 
									break;
									
						case UNLOCK_AND_SET_PASSWORD:
							// With a blank password no call is made and m_stringUpdateResult keeps
							// its earlier value, which leads to the failure response below.
							if(StringUtils.isNotBlank(payloadParams.get("accountPassword")))
									try {
										m_stringUpdateResult = UserManagement.unlockAccountAndSetNewPassword(target.getTargetName(), target.getTargetType(), 
												DEFAULT_CONN_DESC, "", "", "", m_loginUserName, m_loginUserPassword, 
												m_loginUserRole, m_userProperties.get("userName"), payloadParams.get("accountPassword"));
									} catch (SQLException e1) {
											s_log.error("Exception while updating DB account status and its password. " + e1.getMessage());
											setupSQLExceptionProperties(e1);
									    	throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
									    }catch (EMCredentialException e1) {
											s_log.error("Undefined Exception . " + e1.getMessage());
											m_responseStatus = Response.Status.FORBIDDEN;
											m_errorCode = ErrorCode.NOT_AUTHORIZED;
											m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage)?m_rb.getString("FORBIDDEN_ACTION_EM_USER"):m_universalErrorMessage;
											throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
									    }catch (Exception e1) {
											s_log.error("Undefined Exception . " + e1.getMessage());
											m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
											m_errorCode = ErrorCode.INTERNAL_SERVER_ERROR;
											m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage)?m_rb.getString("OMS_GENERAL_ERROR"):m_universalErrorMessage;
											throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
									    }
							break;
							
							default: break;
						   }
						}
						break;
						
						// Keys other than "accountStatus" trigger no operation.
						default: break;
					 }
				
			});
			
			// Process backend response
			processBackendResponse();
			
			// Process frontend response
			if(StringUtils.containsIgnoreCase(m_stringUpdateResult, "success")) {
				// Runs only after a successful update; at this point processBackendResponse has
				// set m_responseStatus to OK.
				m_links = getLinkList(AccountServices.DATABASE_ACCOUNT.getService());
				m_updatedUserProperties = retrieveUserProperties(target.getTargetName(), target.getTargetType(), DEFAULT_CONN_DESC, 
						m_loginUserName, m_loginUserPassword, m_loginUserRole, accountId);
				Account updatedAccount = new Account(Integer.toString(accountId), m_updatedUserProperties.get("userName"), m_updatedUserProperties.get("accountStatus"), 
						m_updatedUserProperties.get("lockDate"), m_updatedUserProperties.get("expiryDate"), m_updatedUserProperties.get("tablespaceName"), 
						m_updatedUserProperties.get("tempTablespaceName"), m_updatedUserProperties.get("profile"), m_links);
				// The serialized Account goes through filterProvider and pretty-printing before it
				// becomes the response body.
				m_msgResponse = oMapper.writer(filterProvider).withDefaultPrettyPrinter().writeValueAsString(updatedAccount);
				m_response = Response.status(m_responseStatus).entity(m_msgResponse).type(MediaType.APPLICATION_JSON).build();
			}else {
				// Here m_responseStatus is INTERNAL_SERVER_ERROR, because processBackendResponse
				// found no "success" in the result.
				m_response = getExceptionResponse(ErrorCode.INTERNAL_SERVER_ERROR, m_responseStatus,m_rb.getString("UPDATE_USER_UNDEFINED_ISSUE"));
			} 

		} catch (BadRequestException e) {
			s_log.error("Exception while validating input params. " + e.getMessage());
    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));
		}catch (NotFoundException e3) {
			s_log.error("Exception while searching target DB. " + e3.getMessage());
    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
		}catch (AuthException e4) {
			s_log.error("Exception while validating target DB credentials. " + e4.getMessage());
    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
		}catch (ServiceUnavailableException e5) {
			s_log.error("Exception while trying to acces to service. " + e5.getMessage());
    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
		}catch (SQLException e1) {
			s_log.error("Exception Details: " + e1.getMessage());
			setupSQLExceptionProperties(e1);
    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));	
		}catch (WebApplicationException e3) {
    		throw e3;
		}catch (Exception e2) {
			s_log.error("Undefined Exception . " + e2.getMessage());
			m_responseStatus = Response.Status.INTERNAL_SERVER_ERROR;
			m_errorCode = ErrorCode.INTERNAL_SERVER_ERROR;
			m_universalErrorMessage = StringUtils.isBlank(m_universalErrorMessage)?m_rb.getString("OMS_GENERAL_ERROR"):m_universalErrorMessage;
    		throw new WebApplicationException(getExceptionResponse(m_errorCode, m_responseStatus,m_universalErrorMessage));
		}finally {
			// Runs on both the normal return and every thrown exception, so the context set at the
			// start is always cleared.
			removeContext();
		}
		return m_response;
	}
	
	
	/**
	 * Matches the value against each constant's getOperation() ignoring case, then falls back to
	 * valueOf on the constant name. valueOf throws IllegalArgumentException when nothing matches,
	 * and that surfaces as a 500 through the outer catch.
	 */
	private static UserAccountMgmtOperations findOperation(String v) {
		for (UserAccountMgmtOperations op : UserAccountMgmtOperations.values()) {
			if (v.equalsIgnoreCase(op.getOperation())) {
				return op;
			}
		}
		return UserAccountMgmtOperations.valueOf(v);
	}
	
	/**
	 * Maps the result text to OK or INTERNAL_SERVER_ERROR with the same case-insensitive "success"
	 * test that updateAccount uses.
	 */
	@Override
	protected void processBackendResponse() {
		
		m_responseStatus = StringUtils.containsIgnoreCase(m_stringUpdateResult, "success") ? Response.Status.OK : Response.Status.INTERNAL_SERVER_ERROR ;	
		s_log.info(StringUtils.containsIgnoreCase(m_stringUpdateResult, "success")? " Process to update DB account has been completed succesfully.":" Process to update DB account failed. ");
	}
	
	/**
	 *  Validate input parameters out of payload. 
	 *  
	 * @throws BadRequestException
	 */
	private void validatePayload() throws BadRequestException {
		// Both messages are reset so text left over from an earlier step cannot trigger a false
		// validation error.
		m_universalErrorMessage = "";
		m_invalidAccountStatusMsg = "";
		// Names of blank required keys are appended to one string; for example, a blank
		// accountStatus and a blank default key produce " 'accountStatus'  'x' ".
		payloadParams.forEach((k, v) -> {
			switch(k) {
			
			case "accountStatus":
				if(StringUtils.isBlank(v)) {
					m_universalErrorMessage = m_universalErrorMessage + " '" + k + "' ";
					break;
				}
				// The status must equal, ignoring case, the operation string of one of the six
				// supported operations.
				if( !(
					v.equalsIgnoreCase(UserAccountMgmtOperations.LOCK.getOperation()) || v.equalsIgnoreCase(UserAccountMgmtOperations.EXPIRE.getOperation()) || 
					v.equalsIgnoreCase(UserAccountMgmtOperations.LOCK_AND_EXPIRE.getOperation()) || v.equalsIgnoreCase(UserAccountMgmtOperations.UNLOCK.getOperation()) ||
					v.equalsIgnoreCase(UserAccountMgmtOperations.UNLOCK_AND_EXPIRE.getOperation()) || v.equalsIgnoreCase(UserAccountMgmtOperations.UNLOCK_AND_SET_PASSWORD.getOperation())
					)
						) {
					// Only the invalid-value message is stored here; it is reported only when no
					// parameter is missing.
					m_invalidAccountStatusMsg = " The value of " + k + " should be one of : " +
								UserAccountMgmtOperations.LOCK.getOperation() + ", " + 
								UserAccountMgmtOperations.EXPIRE.getOperation() + ", " +
								UserAccountMgmtOperations.LOCK_AND_EXPIRE.getOperation() + ", " +
								UserAccountMgmtOperations.UNLOCK.getOperation() + ", " +
								UserAccountMgmtOperations.UNLOCK_AND_EXPIRE.getOperation() + ", " +
								UserAccountMgmtOperations.UNLOCK_AND_SET_PASSWORD.getOperation();
					
				}
				break;
				
			case "accountPassword":
					String unlock_and_set_psw = UserAccountMgmtOperations.UNLOCK_AND_SET_PASSWORD.getOperation();
					// The password counts as missing only when the status is
					// UNLOCK_AND_SET_PASSWORD. For example, status "lock" with no password passes
					// this check, while the unlock-with-password operation with a blank password
					// fails it.
					if(StringUtils.isBlank(v) && payloadParams.get("accountStatus").equalsIgnoreCase(unlock_and_set_psw)) {
						m_universalErrorMessage = m_universalErrorMessage + " '" + k + "' ";
					}
				break;
				
			// Any other payload key is required to be non-blank.
			default: m_universalErrorMessage = StringUtils.isBlank(v)?m_universalErrorMessage + " '" + k + "' ":m_universalErrorMessage + "";
			 
			}
		});
		
		// Missing parameters are checked first. A request with both a missing value and an invalid
		// status reports only the missing one.
		if(StringUtils.isNotBlank(m_universalErrorMessage)) {
			triggerMissingParamException(MessageFormat.format(m_rb.getString("MISSING_PARAMETER"), m_universalErrorMessage));
		}else if(StringUtils.isNotBlank(m_invalidAccountStatusMsg)) {
			triggerInvalidParamException(MessageFormat.format(m_rb.getString("INVALID_PARAMETER"), m_invalidAccountStatusMsg));
		}	
	}
}
