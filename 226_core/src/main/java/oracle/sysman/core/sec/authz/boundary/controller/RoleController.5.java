package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.RoleService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.schema.CreateRoleDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.GranteeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.ReplaceRoleDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.RoleSummary;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.RoleQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.RoleDataForGrantee;
import oracle.sysman.core.sec.authz.pojos.RoleModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@SuppressWarnings("nls")
@Path("roles")
@Consumes({ MediaType.APPLICATION_JSON })
@Produces({ MediaType.APPLICATION_JSON })
public class RoleController {

  private final RestApiConstants CONST = new RestApiConstants();
  private final Logger logger = Logger.getLogger(RoleController.class);
	
  @PUT
  @Path("{roleId}")
  public Response replaceRole(@PathParam("roleId")String roleId, ReplaceRoleDetails pReplaceRoleDetails) {
			try {
					
				//Validate Path Param
				if (!RestUtil.isIdHexaDecimal(roleId)) {
					String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[] {roleId});
					ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT, errMsgToRes);
					return  Response.status(CONST.RESP_CODE_INVALID_INPUT).entity(errorResponse).build();
				}
		    
			  String outMsg = null;
			  Integer outCode = null; 
			  String usersTxt = null;

			  boolean emptyUsers = false; 
			  RoleService svc = new RoleService();
			  RoleDataForGrantee roleDataForGrantee = null;
			  String roleNameInRepos = null;
				String currentUser = RestUtil.getCurrentEMUser();	
				
			  String SEPARATOR = "[^]";
			  String SUBSEPARATOR = "[|]";

			  //Basic Param Checks
			  if (pReplaceRoleDetails == null) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			  } else if (roleId == null || roleId.trim().isEmpty()) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[] {"roleId"});
			  } else if (pReplaceRoleDetails.getName() == null ||pReplaceRoleDetails.getName().trim().isEmpty()) {
					roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
					if (roleDataForGrantee == null) {
						outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
						outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
					} else {
						roleNameInRepos = roleDataForGrantee.getName();
						// With no name in the body, the stored name is filled in because
						// modify_role identifies the role by name, not by id.
						pReplaceRoleDetails.setName(roleNameInRepos);
					}
			  } else {
					roleDataForGrantee = svc.getRoleDataForGrantee(roleId, currentUser, false);
					if (roleDataForGrantee != null) {
						roleNameInRepos = roleDataForGrantee.getName();
					}
					roleNameInRepos = roleNameInRepos == null ? "" : roleNameInRepos;
					
					// The body name must match the stored name of roleId, ignoring case, so this
					// endpoint cannot rename a role. A mismatch is reported as not found, the same
					// as an unknown id.
					if (!roleNameInRepos.equalsIgnoreCase(pReplaceRoleDetails.getName())) {
						outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
						outMsg = CredentialUIUtils.getNLS("ERROR_ROLE_NOT_FOUND_FOR_INPUT");
					}
			  }
			
			  if (outMsg == null) {
					//Allow to proceed only if the roleDataForGrantee is available
					if (roleDataForGrantee.getIsPrivate()) {
						if (!roleDataForGrantee.isGranteeIsTheOwner()) {
					  	outCode = CONST.RESP_CODE_INSUFFICIENT_PRIV;
					  	outMsg = CredentialUIUtils.getNLS("ERROR_ONLY_OWNER_CAN_EDIT_PRIV_ROLE", new Object[] {roleNameInRepos});
			
						}
					} else {
						if (!(RestUtil.currentEMUserHasManageRolePrivilege())) {
								String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[] {currentUser});
								MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, errMsgToRes, new MissingPrivilegeSummary[]{RestUtil.getPrivilegeForErrorResponse("MANAGE_SYSTEM_ROLE")});
								return  UserController.getErrorResponse(errorResponse);
						}
					}

				if (outMsg == null) {
					// Field Size validation
					String contentLengthErrMsg = validateContentLength(pReplaceRoleDetails);
					if (contentLengthErrMsg != null) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = contentLengthErrMsg;
					}
				}
				
			  if (outMsg == null) {
					ArrayList<String> userNamesList = new ArrayList<>();
					ArrayList<String> usersGivenWithAdminAttrb = new ArrayList<>();
					
					
					//Prepare Users String
					if (pReplaceRoleDetails.getGrantees() != null) {
							// A grantees list that is present but holds no User entries is treated
							// as "clear all users", and an empty users value is passed. A null
							// list leaves users unchanged.
							emptyUsers = true;
							for (GranteeSummary grantee : pReplaceRoleDetails.getGrantees()) {
								String granteeType = grantee.getType();
								// A missing type counts as User. Entries of other types are
								// skipped and never reach modify_role.
								granteeType = granteeType == null ? "User" : granteeType;
								if (granteeType.equalsIgnoreCase("User")) {
									String granteeNm = grantee.getName();
									// Each user becomes "name" or "name:WITH_ADMIN", joined by
									// SEPARATOR, e.g. "a[^]b:WITH_ADMIN".
									granteeNm = granteeNm + ((grantee.getIsWithAdmin() != null &&  grantee.getIsWithAdmin()) ? ":WITH_ADMIN": "");
									usersTxt = usersTxt == null ?  granteeNm : usersTxt + SEPARATOR + granteeNm;
									emptyUsers = false;
									userNamesList.add(grantee.getName());
									// Any user whose isWithAdmin is set is recorded here, even
									// when it is false. For a non-private role this alone triggers
									// the error below.
									if (grantee.getIsWithAdmin() != null) {
										usersGivenWithAdminAttrb.add(grantee.getName());
									}
								}
							}
					}
					
					int numOfUsers = userNamesList.size();
					if (numOfUsers > 0) {
						//Check if the users are the Super Users?  If so role can not be non-private
						HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pReplaceRoleDetails.getName(), userNamesList);
				
						String inappropriateUsersAssignTxt = null;
						// The service reports privacy and super-user flags as "YES"/"NO" strings,
						// keyed by "IS_PRIVATE_ROLE" and "IS_SU_" plus the upper-cased user name.
						boolean isRolePrivate = dataForSuperUserValidation.get("IS_PRIVATE_ROLE").equalsIgnoreCase("YES"); 
						// Super-user and with-admin checks apply only to non-private roles. A
						// private role accepts any listed user.
						if (!isRolePrivate) {
						  for (int g = 0; g < numOfUsers; g++) {
								String user = userNamesList.get(g);
								String key = "IS_SU_" + user.toUpperCase();
								String val = dataForSuperUserValidation.get(key);
								if ("YES".equalsIgnoreCase(val)) {
									inappropriateUsersAssignTxt = inappropriateUsersAssignTxt == null ? user : inappropriateUsersAssignTxt + ", " + user;
								}
						  }
						  if (inappropriateUsersAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_USERS", new Object[] {inappropriateUsersAssignTxt});
						  }
						  // The with-admin error is assigned after the super-user error, so when
						  // both apply only the with-admin message is returned.
						  numOfUsers = usersGivenWithAdminAttrb.size();
						  if (numOfUsers > 0) {
								String usersTxtWithAdmin = null;
								for (int g = 0; g < numOfUsers; g++) {
									String user = usersGivenWithAdminAttrb.get(g);
									usersTxtWithAdmin = usersTxtWithAdmin == null ? user : usersTxtWithAdmin + ", " + user;
								}
								
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_USER_WITH_ADMIN_FOR_NON_PRIV_ROLE", new Object[] {"isWithAdmin", usersTxtWithAdmin});
								}
						  }
					  } 
				}
			
			  	List<String> privList = new ArrayList<>();
					boolean emptyPermissions = false;
			  	if (outMsg == null) {
					try {
						// The helper signals bad privilege input by throwing, and its message
						// becomes the 400 response text.
						privList = RestUtil.getPrivilegeInputsForEmcli("roles_replaceRole", pReplaceRoleDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
						// A privilegeGrants list that is present but produces no entries means
						// "clear all privileges". A null list leaves privileges unchanged.
						emptyPermissions = (pReplaceRoleDetails.getPrivilegeGrants() != null && privList.size() == 0);
					} catch (Exception e) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = e.getMessage();
					}
				}
			
							
				//  Call the service
				if (pReplaceRoleDetails != null && outMsg == null) {
					
					String rolesTxt = null;
					boolean emptyRoles = false;
					if (pReplaceRoleDetails.getRoleGrants() != null) {
							// As with users, an empty roleGrants list clears the granted roles,
							// while null leaves them unchanged.
							emptyRoles = true;
							for (RoleGrantSummary roleGrant : pReplaceRoleDetails.getRoleGrants()) {
								rolesTxt =  rolesTxt == null ? roleGrant.getName() : rolesTxt + SEPARATOR + roleGrant.getName();
								emptyRoles = false;
							}
					}
					
					CommandBuilder command = CommandBuilder.For("modify_role");
					command.pass("name", pReplaceRoleDetails.getName());
					if (pReplaceRoleDetails.getDescription() !=null) {
						command.pass("desc", pReplaceRoleDetails.getDescription());	
					}
					if (emptyRoles) {
						command.pass("roles", "");
					} else if (rolesTxt !=  null) {
						command.pass("roles", rolesTxt);
						// Each multi-valued argument gets its own "separator" entry naming the
						// argument, so the emcli side splits only that value on SEPARATOR.
						command.pass("separator", "roles=" + SEPARATOR);				
						}
											
					if (emptyUsers) {
						command.pass("users", "");
					} else if (usersTxt !=  null) {
						command.pass("users", usersTxt);
						command.pass("separator", "users=" + SEPARATOR);				
					}
					
					if (emptyPermissions) {
						command.pass("privilege", "");
					} else if (privList !=  null && privList.size() > 0) {
						// Each privilege is passed as a separate "privilege" argument. Inside one
						// entry, fields are split on SUBSEPARATOR.
						for (String privInput : privList) {
							command.pass("privilege", privInput); 
						}
						command.pass("separator", "privilege=" + SEPARATOR);				
						command.pass("subseparator", "privilege=" + SUBSEPARATOR);				
					}
					CLIResponse response = CommandInvoker.getInstance().invoke(command);
					if (response.isSuccess()) {
						outCode = CONST.RESP_CODE_SUCCESS;
						outMsg = response.getOutput();
						
						// Form Response Content
						RoleQueryCriteria roleQryCriteria = new RoleQueryCriteria();
						roleQryCriteria.setName(pReplaceRoleDetails.getName());
				    QueryResultData queryResultData = svc.getRoles(roleQryCriteria);
				    List<RoleModel> roleModels = (List<RoleModel>) queryResultData.getResultData();
				    List<RoleSummary> roles = roleModels.stream().map((RoleModel roleModel) -> RoleSummary.from(roleModel)).collect(Collectors.toList());
				    RoleSummary role = roles.get(0);				
						String locationUrl = "roles/" + role.getId();
						
						//Form Response Entity
			      ObjectMapper mapper = new ObjectMapper();
			      String jsonOutput = null;

			      try {
			        // Null fields are left out of the JSON output.
			        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);		        
			        jsonOutput = mapper.writeValueAsString(role);
			      } catch (Exception e) {
			        String errMsgToLog = "ERROR: Failed preparing Role json, Message=" + e.getMessage();
			        logger.severe(errMsgToLog,  e);
							String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[] {"Role"});
							ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
							return  Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
			      }
						return Response.status(outCode).header("Location", locationUrl).entity(jsonOutput).build();
					} else {
							outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
							outMsg = response.getError();
					}
				}	
			  }
			  
			  //Send Error Response
			  ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
			  return  Response.status(outCode).entity(errorResponse).build();
		  } catch (Throwable t) {
			  Response response = RestUtil.getErrorInProcessingRequest(t);
				return response;
	  }
	}
	
  // Validates name and description lengths for role creation. Several violations are joined with
  // newlines into one message.
  private String validateContentLength(CreateRoleDetails pCreateRoleDetails) {
		String errMsgOut = null;
		String errMsg = null;
		final String action = "createRole";
		CreateRoleDetails in = pCreateRoleDetails;
		errMsg = getContentLengthError(action, "name", in.getName());
		errMsgOut = (errMsg != null) ? ((errMsgOut == null) ? errMsg : errMsgOut + "\n" + errMsg) : errMsgOut;
		errMsg = getContentLengthError(action, "description", in.getDescription());
		errMsgOut = (errMsg != null) ? ((errMsgOut == null) ? errMsg : errMsgOut + "\n" + errMsg) : errMsgOut;
		return errMsgOut;
	}

  // On replace, only the description is checked. The name has already been matched against the
  // stored role.
  private String validateContentLength(ReplaceRoleDetails pReplaceRoleDetails) {
		String errMsgOut = null;
		String errMsg = null;
		final String action = "replaceRole";
		ReplaceRoleDetails in = pReplaceRoleDetails;
		
		errMsg = getContentLengthError(action, "description", in.getDescription());
		errMsgOut = (errMsg != null) ? ((errMsgOut == null) ? errMsg : errMsgOut + "\n" + errMsg) : errMsgOut;
		return errMsgOut;
	}

	// Returns the localized error when the value is longer than its limit: name 256, description
	// 4000. For example, a 4001-character description fails and 4000 passes. A null or empty
	// value, an unknown attribute, or an unknown action always yields null.
	private String getContentLengthError(final String action, final String attributeName, final String attributeValue) {
		String errMsg = null;
		String aNm = attributeName;
		String aVal = attributeValue;
		if (aVal != null && !aVal.isEmpty()) {
			if ("createRole".equals(action) || "replaceRole".equals(action)) {
				if ("name".equals(aNm)) {
					int maxLength = 256;
					if (aVal.length() > maxLength) {
						errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"name", "" + maxLength});
					}
				} else if ("description".equals(aNm)) {
					int maxLength = 4000;
					if (aVal.length() > maxLength) {
						errMsg = CredentialUIUtils.getNLS("ERROR_EXCEEDS_MAX_LENGTH", new Object[] {"description", "" + maxLength});
					}
				}
			}
			return errMsg;
		}
		return null;
	}

}
