package oracle.sysman.core.sec.authz.boundary.controller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import oracle.sysman.core.sec.authz.UserService;
import oracle.sysman.core.sec.authz.boundary.RestApiConstants;
import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.enums.PropagationPolicy;
import oracle.sysman.core.sec.authz.boundary.schema.ErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivErrorResponse;
import oracle.sysman.core.sec.authz.boundary.schema.MissingPrivilegeSummary;
import oracle.sysman.core.sec.authz.boundary.schema.PrivilegeGrantDetails;
import oracle.sysman.core.sec.authz.boundary.schema.ReplaceUserDetails;
import oracle.sysman.core.sec.authz.boundary.schema.RoleGrantSummary;
import oracle.sysman.core.sec.authz.boundary.schema.SecureResourceDetails;
import oracle.sysman.core.sec.authz.boundary.schema.User;
import oracle.sysman.core.sec.authz.enums.AuthenticationType;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.filters.UserQueryCriteria;
import oracle.sysman.core.sec.authz.pojos.UserModel;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/users")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class UserController {

	private final RestApiConstants CONST = new RestApiConstants();
	private final Logger logger = Logger.getLogger(UserController.class);

	@PUT
	@Path("{userId}")
	public Response replaceUser(@PathParam("userId") String userId, ReplaceUserDetails pReplaceUserDetails) {
		try {
			
			//verify if incoming user id is a hex-decimal string
			if(!RestUtil.isIdHexaDecimal(userId)) {
				String errMsgToRes = CredentialUIUtils.getNLS("ERROR_INVALID_PATH_PARAM_INPUT", new Object[]{userId});
				ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INVALID_INPUT.intValue(), errMsgToRes);
				return Response.status(CONST.RESP_CODE_INVALID_INPUT.intValue()).entity(errorResponse).build(); 
			}
			
			//current EM user must be allowed to manage users
			if (!RestUtil.currentEMUserHasManageUserPrivilege()) {
				String errMsgToRes = CredentialUIUtils.getNLS("USER_HAS_INSUFFICIENT_PRIV", new Object[]{RestUtil.getCurrentEMUser()});
				MissingPrivErrorResponse errorResponse = new MissingPrivErrorResponse(CONST.RESP_CODE_INSUFFICIENT_PRIV, 
																 errMsgToRes, 
																 new MissingPrivilegeSummary[] {RestUtil.getPrivilegeForErrorResponse("USER_MGMT")}); 
				return getErrorResponse(errorResponse);
			}

			// status code for the response. We will use failure code and error message
			// for some validations.
			Integer outCode = null;
			String outMsg = null;
			
			String userAuthTypeToCmd = "EM_USER";  //user supplied value or the default
			List<String> privList = new ArrayList<String>();
			boolean emptyPermissions = false;
			String rolesTxt = null;
			boolean emptyRoles = false;
			boolean isUserSuperAdmin = false;
			UserService svc = new UserService();
			String userNameInRepos = null;
			String SEPARATOR = "[^]";
			String SUBSEPARATOR = "[|]";

			if (pReplaceUserDetails == null) {   
				outCode = CONST.RESP_CODE_INVALID_INPUT;
				outMsg = CredentialUIUtils.getNLS("ERROR_NO_INPUT_FOUND");
			} else if (userId == null || userId.trim().isEmpty()) {   
				outCode = CONST.RESP_CODE_INVALID_INPUT;
				outMsg = CredentialUIUtils.getNLS("ERROR_MISSING_PATH_PARAM_INPUT", new Object[]{"userId"});
			} else if (pReplaceUserDetails.getName() == null || pReplaceUserDetails.getName().trim().isEmpty()) {
				// With no name in the body, the name is filled in from the user id so later steps
				// and the command have one.
				userNameInRepos = svc.getUserName(userId);  //check if user name can be picked for user id
				if(userNameInRepos == null) {  //ERROR
					outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
					outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");
				}else
					pReplaceUserDetails.setName(userNameInRepos);
			} else {
				userNameInRepos = svc.getUserName(userId);
				// A missing user becomes "" so the name comparison fails and reports not found
				// instead of throwing.
				userNameInRepos = (userNameInRepos == null) ? "" : userNameInRepos;
				// Name match ignores case; a body name that differs from the id's user is treated
				// as not found.
				if(!userNameInRepos.equalsIgnoreCase(pReplaceUserDetails.getName())) {
					outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
					outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND_FOR_INPUT");					
				}
			}
			
			//the first error found is kept: later checks run only while outCode is still null
			if(outCode == null) {
				// Runs only after the name is known, since the name may have just been filled in
				// from the repository.
				String contentLengthErrMsg = validateContentLength(pReplaceUserDetails);
				if(contentLengthErrMsg != null) {
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = contentLengthErrMsg;
				}
			}
			
			if(outCode == null) {
				String userType = pReplaceUserDetails.getAuthenticationType();
				if(userType != null) {
					// A null type keeps the EM_USER default; any unrecognised value maps to
					// UNKNOWN and is rejected below.
					userAuthTypeToCmd = AuthenticationType.REPOSITORY.getName().equalsIgnoreCase(userType) ? "EM_USER" : 
						AuthenticationType.SSO.getName().equalsIgnoreCase(userType) ? "EXTERNAL_USER" :
							AuthenticationType.ENTERPRISE.getName().equalsIgnoreCase(userType) ? "DB_EXTERNAL_USER":"UNKNOWN";
				}
				if(userAuthTypeToCmd.equals("UNKNOWN")) {  
					outCode = CONST.RESP_CODE_INVALID_INPUT;
					outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_AUTHENTICATION_TYPE");
				} else if ((userAuthTypeToCmd.equals("EXTERNAL_USER") || userAuthTypeToCmd.equals("DB_EXTERNAL_USER"))) {   //external users take no password or password profile
					if (pReplaceUserDetails.getPassword() != null && !pReplaceUserDetails.getPassword().trim().isEmpty()) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{"password"});
					} else if (pReplaceUserDetails.getPasswordProfile() != null && !pReplaceUserDetails.getPasswordProfile().trim().isEmpty()) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = CredentialUIUtils.getNLS("ERROR_INVALID_ATTRIBUTE_INPUT", new Object[]{"passwordProfile"});
					}
				}
					// This runs even if an external user check above already failed; the outMsg ==
					// null tests below keep that earlier error.
					boolean expirePwdNow = (pReplaceUserDetails.getExpirePasswordNow() != null) ? 
							pReplaceUserDetails.getExpirePasswordNow().booleanValue() : false;  //if incoming null, it will be false by default
					boolean isPwdChangeAllowed = (pReplaceUserDetails.getIsPasswordChangeAllowed() != null) ? 
							pReplaceUserDetails.getIsPasswordChangeAllowed().booleanValue() : false;  //if incoming null, it will be false by default
							
					// Expiring the password now while changes are not allowed would leave the user
					// unable to log in, so the pair is refused.
					if (outMsg == null && expirePwdNow && !isPwdChangeAllowed) {
						outCode = CONST.RESP_CODE_INVALID_INPUT;
						outMsg = CredentialUIUtils.getNLS("EXPIRE_AND_PREVENT_BOTH_SET");
					} else if (outMsg == null) { 
						ArrayList<String> privNamesList = new ArrayList<String>();
						ArrayList<String> roleNamesList = new ArrayList<String>();
						HashSet<String> invalidPropaPolicySet = new HashSet<>();
						if (pReplaceUserDetails.getPrivilegeGrants() != null) {
							// An empty but present list sets this flag, and then all privileges
							// are cleared by passing an empty privilege; a null list leaves
							// privileges untouched.
							emptyPermissions = true;
							for (PrivilegeGrantDetails privGrantDetail : pReplaceUserDetails.getPrivilegeGrants()) {
								emptyPermissions = false;
								String permName = privGrantDetail.getName();
								
								List<SecureResourceDetails> secObjs = privGrantDetail.getSecureResources();
								if(secObjs != null && secObjs.size() > 0) { //if any secure object is provided with this perm then we will have to validate propagation policy value
									for(SecureResourceDetails secObj : secObjs) {
										String propagationPolicy = secObj.getPropagationPolicy();
										// A null or empty propagation policy is accepted; only a
										// non-empty value other than SELF, MEMBERS or ALL (any
										// case) is collected as invalid.
										if(!PropagationPolicy.SELF.getName().equalsIgnoreCase(propagationPolicy) && !PropagationPolicy.MEMBERS.getName().equalsIgnoreCase(propagationPolicy) &&
												!PropagationPolicy.ALL.getName().equalsIgnoreCase(propagationPolicy) && propagationPolicy != null && !propagationPolicy.isEmpty())
											invalidPropaPolicySet.add(secObj.getPropagationPolicy());
									}
								}
								
								privNamesList.add(permName);
								if(!isUserSuperAdmin) isUserSuperAdmin = permName.equalsIgnoreCase("SUPER_USER");
							}
							
							// Privilege inputs are built for the command only when every
							// propagation policy was valid; otherwise the error is reported later,
							// after the super user checks.
							if(invalidPropaPolicySet.size() == 0) {
								try {
									List<String> privInputsForEMCLI = RestUtil.getPrivilegeInputsForEmcli("users_repalceUser", pReplaceUserDetails.getPrivilegeGrants(), SEPARATOR, SUBSEPARATOR);
									privList.addAll(privInputsForEMCLI);
								} catch(Exception e) {
									// An exception here means the privilege input could not be
									// turned into command arguments; its message is returned as
									// the client error.
									outCode = CONST.RESP_CODE_INVALID_INPUT;
									outMsg = e.getMessage();
								}
							}
						}
						if (pReplaceUserDetails.getRoleGrants() != null) {
							// Same rule as privileges: an empty list clears all roles, a null list
							// leaves roles unchanged.
							emptyRoles = true;  //if no roles found in input
							for (RoleGrantSummary roleGrant : pReplaceUserDetails.getRoleGrants()) {
								Boolean isWithAdmin = roleGrant.getIsWithAdmin();  //May be null in case of user provided JSON
								String roleNm = roleGrant.getName();
								if(isWithAdmin != null && isWithAdmin)
									roleNm += ":WITH_ADMIN";
								
	 							// Roles are joined with SEPARATOR, e.g. ["A" with admin, "B"]
	 							// gives "A:WITH_ADMIN[^]B".
	 							rolesTxt = (rolesTxt == null) ? roleNm : (rolesTxt+=(SEPARATOR+roleNm));
								emptyRoles = false;
								// The plain role name is kept here, without the ":WITH_ADMIN"
								// suffix, so the super user lookups match on name.
								roleNamesList.add(roleGrant.getName());
							}
						}
						
						
						HashMap<String, String> dataForSuperUserValidation = svc.getDataForSuperUserValidation(pReplaceUserDetails.getName(), privNamesList, roleNamesList);

						// With an empty privilege list in the input, super user status is taken
						// from the repository instead, so a current super user still gets the
						// super user checks.
						if(emptyPermissions) {
							String userFoundTxt = dataForSuperUserValidation.get("UserFound");
							String isSuperUserTxt = dataForSuperUserValidation.get("IsSuperUser");
							isUserSuperAdmin = "YES".equalsIgnoreCase(userFoundTxt) && "YES".equalsIgnoreCase(isSuperUserTxt);						
						}
						
						if(isUserSuperAdmin) {
							String inappropriatePrivsAssignTxt = null;
							String inappropriateRolesAssignTxt = null;
							
							for(String privNm : privNamesList) {
								//super user privilege itself, and privileges not auto-assigned to super users, are allowed
								if(privNm.equalsIgnoreCase("SUPER_USER") || !dataForSuperUserValidation.containsKey("AutoAssignedPrivName_" + privNm.toUpperCase())) 
									continue;
								
								inappropriatePrivsAssignTxt = (inappropriatePrivsAssignTxt==null) ? privNm : (inappropriatePrivsAssignTxt+", "+privNm);
								
							}

							for(String roleNm : roleNamesList) {
								if(dataForSuperUserValidation.containsKey("NonPrivateRoleName_" + roleNm.toUpperCase())) {
									inappropriateRolesAssignTxt = (inappropriateRolesAssignTxt==null) ? roleNm : (inappropriateRolesAssignTxt+", "+roleNm);
								}
							}

							//below logic takes care of different possible combinations of invalid input for a super user
							if(inappropriatePrivsAssignTxt != null && inappropriateRolesAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PRIVS_AND_ROLES", new Object[]{inappropriatePrivsAssignTxt, inappropriateRolesAssignTxt});
							} else if(inappropriatePrivsAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PRIVS", new Object[]{inappropriatePrivsAssignTxt});
							} else if(inappropriateRolesAssignTxt != null) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_ROLES", new Object[]{inappropriateRolesAssignTxt});
							} else if(pReplaceUserDetails.getIsPasswordChangeAllowed() != null && !pReplaceUserDetails.getIsPasswordChangeAllowed()) {
								outCode = CONST.RESP_CODE_INVALID_INPUT;
								outMsg = CredentialUIUtils.getNLS("ERROR_SUPER_USER_CHANGE_PWD");
							}
						}
						
						//we have determined presence of invalid propagation policies, if invalidPropaPolicySet is non empty
						if(outMsg == null && invalidPropaPolicySet.size() > 0) {
							String policyNames = null;
							for(String policyNm: invalidPropaPolicySet) {
								policyNames = (policyNames == null) ?  policyNm : (policyNames+=(", "+policyNm));
							}
							outCode = CONST.RESP_CODE_INVALID_INPUT;
							outMsg = CredentialUIUtils.getNLS("ERROR_INAPPROP_PROPAG_POLICIES", new Object[]{policyNames});
						}
				}
				
				// The existence check by name is last, after all input checks, so input errors are
				// reported first.
				if(outMsg == null) {  //check for user's existence if no other validation error found
					boolean userExists = svc.isUserExist(pReplaceUserDetails.getName());
					if(!userExists) {
						outCode = CONST.RESP_CODE_RESOURCE_NOT_FOUND;
						outMsg = CredentialUIUtils.getNLS("ERROR_USER_NOT_FOUND");
					}
				}
			}
			

			// pReplaceUserDetails is checked for null again because the null-body path reaches
			// here with an error set.
			if (pReplaceUserDetails != null && outMsg==null ) { // run the command only if all validations passed
				
				//replace comma(,) with semicolon(;) before passing emails to the command
		        String emailsTxt = pReplaceUserDetails.getEmails();
		        if(emailsTxt != null) {
		        	emailsTxt = emailsTxt.replace(",", ";");
		        }
				CommandBuilder command = CommandBuilder.For("modify_user");
				command.pass("name", pReplaceUserDetails.getName());
				// Never null at this point; this keeps the default if that changes.
				if(userAuthTypeToCmd == null) { userAuthTypeToCmd = "EM_USER"; } //provide the default user type
				command.pass("type", userAuthTypeToCmd);
				if (pReplaceUserDetails.getPassword() != null && !pReplaceUserDetails.getPassword().trim().isEmpty()) {
					command.pass("password", pReplaceUserDetails.getPassword());
				}
				if (emailsTxt != null) 
					command.pass("email", emailsTxt);
				if (pReplaceUserDetails.getDescription() != null)
					command.pass("desc", pReplaceUserDetails.getDescription());
				if (pReplaceUserDetails.getPasswordProfile() != null)
					command.pass("profile", pReplaceUserDetails.getPasswordProfile());
				if (pReplaceUserDetails.getExpirePasswordNow() != null) 
					command.pass("expired", pReplaceUserDetails.getExpirePasswordNow() + "");
				// The command takes the opposite flag: isPasswordChangeAllowed true is passed as
				// prevent_change_password false.
				if (pReplaceUserDetails.getIsPasswordChangeAllowed() != null) 
					command.pass("prevent_change_password", !pReplaceUserDetails.getIsPasswordChangeAllowed() + "");
				
				if (pReplaceUserDetails.getDepartment() != null)
					command.pass("department", pReplaceUserDetails.getDepartment());
				if (pReplaceUserDetails.getCostCenter() != null)
					command.pass("cost_center", pReplaceUserDetails.getCostCenter());
				if (pReplaceUserDetails.getLineOfBusiness() != null)
					command.pass("line_of_business", pReplaceUserDetails.getLineOfBusiness());
				if (pReplaceUserDetails.getContact() != null)
					command.pass("contact", pReplaceUserDetails.getContact());
				if (pReplaceUserDetails.getLocation() != null)
					command.pass("location", pReplaceUserDetails.getLocation());
				
				if(emptyRoles) {
					command.pass("roles", "");
				} else if (rolesTxt != null) {
					command.pass("roles", rolesTxt);
					// The separator is named per option ("roles=[^]") so the command splits only
					// that value.
					command.pass("separator", "roles="+SEPARATOR);
				}
				
				if(emptyPermissions) {
					command.pass("privilege", "");
				} else if(privList != null && privList.size() > 0) {
					// iterate over input privileges and populate commands
					for(String pvPriv : privList) {
						// Each privilege entry is passed as its own privilege argument, split
						// further by the separators below.
						command.pass("privilege", pvPriv);
					}
					command.pass("separator", "privilege="+SEPARATOR);
					command.pass("subseparator", "privilege="+SUBSEPARATOR);
				}
				CLIResponse response = CommandInvoker.getInstance().invoke(command);
				if(response.isSuccess()) { 
					outCode = CONST.RESP_CODE_SUCCESS;
					outMsg = response.getOutput();
					
					UserQueryCriteria userQryCriteria = new UserQueryCriteria();
					userQryCriteria.setName(pReplaceUserDetails.getName());
					QueryResultData queryResultData = svc.getUsers(userQryCriteria);
					List<UserModel> userModels = (List<UserModel>) queryResultData.getResultData();
					List<User> users = userModels.stream().map(e -> User.from(e)).collect(Collectors.toList());
					// The user was just modified, so the name query is expected to return it; the
					// first match is used for the Location header and body.
					User user = users.get(0);
					String locationUrl = "users/"+user.getId();
					String jsonOutput = null;
					ObjectMapper mapper = new ObjectMapper();
					try {
						// Null fields are left out of the returned JSON.
						mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
						jsonOutput = mapper.writeValueAsString(user);
					} catch(Exception e) {
						String errMsgToLog = "ERROR: Failed preparing User json, Message=" + e.getMessage();
						logger.severe(errMsgToLog, e);
				        String errMsgToRes = CredentialUIUtils.getNLS("JSON_TEXT_PREPRATION_FAILURE", new Object[]{"User"});
				        ErrorResponse errorResponse = new ErrorResponse(CONST.RESP_CODE_INTERNAL_SERVER_ERROR, errMsgToRes);
						return Response.status(CONST.RESP_CODE_INTERNAL_SERVER_ERROR).entity(errorResponse).build();
					}
					return Response.status(outCode).header("Location", locationUrl).entity(jsonOutput).build();
				} else {
					// A failed command is reported as a server error carrying the command's error
					// text.
					outCode = CONST.RESP_CODE_INTERNAL_SERVER_ERROR;
					outMsg = response.getError();
				}
			}

			// Reached for any validation error or failed command; outCode and outMsg always hold
			// the first error found.
			ErrorResponse errorResponse = new ErrorResponse(outCode, outMsg);
			return Response.status(outCode).entity(errorResponse).build();
		} catch(Throwable t) {
			// Any unexpected failure, including runtime errors, is turned into a generic error
			// response instead of escaping the resource.
			return RestUtil.getErrorInProcessingRequest(t);
		}
	}
}
