/*
 * Serves REST calls that list, create, delete and update SSH key named credentials, and that list
 * and change which users may use them. Every endpoint handler follows one frame: set the request
 * context, check permission, and do the work through the CloudAccountManager in mgr or through
 * static helpers. It then serializes the result to JSON, turns any exception into a 500 response
 * carrying its localized message, and removes the context in finally. Lookups by credential id
 * load the full list from the manager and match ignoring case. Grants and revokes go through
 * updateCred, which validates the body and then delegates to grantRevoke.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudKeyCredEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudKeyCredEntityCollection;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudRoleEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudSSHKeyCred;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/cloudsshkeys")
public class CloudSshKeyAPI extends CfwBaseRestAPI{

	private final Logger s_log = Logger.getLogger("CloudSshKeyAPI.class");
	/**
	 * Privilege class name passed to PrivilegesUtil on grant and revoke, so the privileges are
	 * recorded against named credentials.
	 */
	private static final String NAMED_CRED_PRIVS_CLASS = "NAMED_CREDENTIALS";

	public CloudSshKeyAPI() {		
	}
	/**
	 * Set by initializeManager; the credential handlers dereference it, so it must be filled
	 * before they run.
	 */
	private CloudAccountManager mgr;
	
	@Override
	public void initializeManager() throws CfwException {
		// The manager comes from the factory and is bound to the current CfwContext; every
		// credential read and write in this class goes through it.
		HybridCloudAccountManagerFactory hcf = HybridCloudAccountManagerFactory.getFactoryInstance();
		mgr = hcf.getHybridAccountManager(CfwContext.getContext());
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getSSHKeyCreds() {
		try {
			
			// setContext comes first and removeContext runs in finally, so the context is released
			// on success and on failure alike; the other handlers repeat this frame.
			setContext();
			checkPermission(true);
			List<CloudSSHKeyCred> creds = mgr.getSSHKeyCreds();			
			
			// The collection wraps the manager's credentials together with uriInfo from the base
			// class before the shared mapper and filterProvider turn it into the JSON body.
			CloudKeyCredEntityCollection gsColl = new CloudKeyCredEntityCollection(creds,uriInfo);
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(gsColl);
			return Response.ok(dataStr).build();
			
		} catch (Exception e) {	
			
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			
		}finally{
			removeContext();
		}
	}
	
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response saveCred(CloudKeyCredEntity entity) {
		try {
			
			setContext();
			checkPermission(true);	

           // The comparison ignores case, so "sudo" or "Sudo" both take this branch and are
           // rewritten to "SUDO" below; any other value, null included, yields a normal
           // credential.
           if("SUDO".equalsIgnoreCase(entity.getRunPrivilegeOption())) {
            	
            	// SUDO privilege: ROOT credential type, run-as user defaults to root when not specified
            	entity.setCredentialType("ROOT");
            	
            	// Only null gets the default; an empty run-as string sent by the caller is kept as
            	// it is.
            	if(entity.getRunAsOption() == null) {
            		entity.setRunAsOption("root");
            	}
            	entity.setRunPrivilegeOption("SUDO");
           
            } else {
            	// Normal ssh key credential
            	entity.setRunAsOption("");
            	// These fields feed the GUID lookup below, so clearing them keeps sudo settings
            	// out of a normal credential.
            	entity.setRunPrivilegeOption(null);
            	entity.setCredentialType("NORMAL");					
            }
           
			// The normalization above must come first, because the privilege and run-as values
			// read here are the rewritten ones; the returned GUID becomes the credential GUID of
			// the new entry.
			String refGuid  = CfwHybridCloudUtils.getCredentialGuid(entity.getUserName(), entity.getSshPublicKey(), entity.getSshPrivateKey(), entity.getCredentialName(), entity.getRunPrivilegeOption(), entity.getRunAsOption());
			ArrayList<CloudSSHKeyCred> cloudCreds = new ArrayList<CloudSSHKeyCred>(1);
			// The id is the literal "0" and the last four arguments are null; only the GUID and
			// the credential type come from the request.
			CloudSSHKeyCred cloudCred = new CloudSSHKeyCred("0", refGuid, entity.getCredentialType(), null, null, null, null);
			cloudCreds.add(cloudCred);
			// Create the named cred
			mgr.saveSSHKeyCreds(cloudCreds);
            
        String successMsg = CfwAPIUtils.getResourceString("CREDS_CREATE_SUCCESS", locale);
        CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
        String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
        return Response.ok(statusString).build();
        
		} catch (Exception e) {				
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			
		}finally{
			removeContext();
		}
	}
	
	@DELETE
	@Path("{credId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteCred(@PathParam("credId") String credId) {
		try {
			
			setContext();
			checkPermission(true);
			
			// Get the account credential details
            List<CloudSSHKeyCred> credsToDelete = new ArrayList<CloudSSHKeyCred>();
            // The list is reloaded on each call and at most the first matching credential is kept;
            // with an unknown id credsToDelete stays empty and is still handed to the manager.
            List<CloudSSHKeyCred> keyCreds = mgr.getSSHKeyCreds();
            
            for (CloudSSHKeyCred cred : keyCreds) {
            	if (credId.equalsIgnoreCase(cred.getId())) {
            		credsToDelete.add(cred);
            		break;
            	}
            }
            
            mgr.deleteSSHKeyCreds(credsToDelete);
             
        String successMsg = CfwAPIUtils.getResourceString("CRED_DELETE_SUCCESS", locale);
        CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
        String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
        return Response.ok(statusString).build();
        
		} catch (Exception e) {				
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			
		}finally{
			removeContext();
		}
	}
	
	@PUT
	@Path("{credId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateCred(CloudKeyCredEntity credEntity, @PathParam("credId") String credId) {
		try {
			
			setContext();
			checkPermission(true);

            CloudSSHKeyCred keyCred = null;
			
			// Get the account credential details
            List<CloudSSHKeyCred> keyCreds = mgr.getSSHKeyCreds();
            for (CloudSSHKeyCred cred : keyCreds) {
            	if (credId.equalsIgnoreCase(cred.getId())) {
            		keyCred = cred;
            		break;
            	}
            }         
            
            // An unknown id stops here, before the body is checked, and ends as a 500 response
            // with the INVALID_CRED_ID text.
            if (keyCred == null) {
            	throw new CfwException(CfwAPIUtils.getResourceString("INVALID_CRED_ID", locale));
            }
            
			// Id and GUID are taken from the stored credential and overwrite the body's values, so
			// grantRevoke acts on the GUID the manager reports.
			credEntity.setId(keyCred.getId());
			credEntity.setCredentialGuid(keyCred.getCredentialGuid());
			
			// The privilege must match one of the three names, ignoring case; a null privilege
			// throws a NullPointerException, which also ends as a 500 response.
			if (!credEntity.getPrivilege().equalsIgnoreCase("FULL_CREDENTIAL") && !credEntity.getPrivilege().equalsIgnoreCase("EDIT_CREDENTIAL") 
							&& !credEntity.getPrivilege().equalsIgnoreCase("GET_CREDENTIAL")) {
				throw new CfwException(CfwAPIUtils.getResourceString("INVALID_ROLE_PRIVILEGE", locale));
			}
			
			if (credEntity.getUsers() == null || credEntity.getUsers().isEmpty()) {
				throw new CfwException(CfwAPIUtils.getResourceString("MISSING_USERS_LIST", locale));
			}
			
			// For grant or revoke, the response from grantRevoke is returned unchanged; with no
			// action, the method returns the update message after validation alone and changes no
			// credential or privilege.
			if (credEntity.getAction() != null) {
		        if (credEntity.getAction().equalsIgnoreCase("grant")) {
		        	return grantRevoke(credEntity, true);
		        } else if (credEntity.getAction().equalsIgnoreCase("revoke")) {
		        	return grantRevoke(credEntity, false);
		        } else {
		        	throw new CfwException(CfwAPIUtils.getResourceString("HYBRID_INVALID_ACTION", locale));
		        }
			}
					
			String successMsg = CfwAPIUtils.getResourceString("CRED_UPDATE_SUCCESS", locale);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
			return Response.ok(statusString).build();
        
		} catch (Exception e) {				
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			
		}finally{
			removeContext();
		}
	}
	
	/**
	 * Returns the SSA administrators together with the users holding the SSA_ACCESS privilege.
	 */
	@GET
	@Path("/userlist")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUsers() {
		try {
			
			setContext();
			checkPermission(true);

            // The admin set is extended in place with the SSA_ACCESS holders; because it is a Set,
            // a user found by both queries appears once.
            Set<String> users = PrivilegesUtil.getSSAAdminUsers(EMExecutionContext.getExecutionContext().getConnection(), null);
            Set<String> ssaUsers = PrivilegesUtil.getUsersWithPriv("SSA_ACCESS");
            users.addAll(ssaUsers);
                        
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(users);
			return Response.ok(dataStr).build();
			
		} catch (Exception e) {	
			
			s_log.warning("Error occurred while fetching the getRoles: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			
		}finally{
			removeContext();
		}
	}
	
	@GET
	@Path("{credId}/users")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getUsersForSshKey(@PathParam("credId") String credId) {
		try {

			setContext();
			checkPermission(true);

			// Get the account credential details
            List<CloudSSHKeyCred> creds = mgr.getSSHKeyCreds();
            CloudSSHKeyCred selectedCred = null;
            
            for (CloudSSHKeyCred cred : creds) {
            	// As in delete and update, the id match here is case-insensitive. An unknown id
            	// becomes a CfwException, so the caller receives a 500 response with the
            	// localized message.
            	if (credId.equalsIgnoreCase(cred.getId())) {
            		selectedCred = cred;
            		break;
            	}
            }
        
			if (selectedCred == null) {
				throw new CfwException(CfwAPIUtils.getResourceString("INVALID_CRED_ID", locale));
			}

			// Each Role becomes a CloudRoleEntity whose name is the role's display name, in the
			// order getRolesForGuid returns them.
			List<Role> roles = CfwHybridCloudUtils.getRolesForGuid(selectedCred.getCredentialGuid(), false);
			List<CloudRoleEntity> restRoles = new ArrayList<CloudRoleEntity>();
			for (Role role : roles) {
				CloudRoleEntity roleEntity = new CloudRoleEntity();
				roleEntity.setName(role.getDisplayName());
				roleEntity.setPrivilege(role.getPrivilege());
				roleEntity.setType(role.getType());
				roleEntity.setDescription(role.getDescription());
				restRoles.add(roleEntity);
			}
            			
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(restRoles);
			return Response.ok(dataStr).build();
			
		} catch (Exception e) {	
			
			s_log.warning("Error occurred while fetching the getRolesForSshKey: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
			
		}finally{
			removeContext();
		}
	}
	
	
	
	/**
	 * Has no HTTP annotation and is reached from updateCred, whose finally removes the context, so
	 * no context handling appears here. Its own catch turns a PrivilegesUtil failure into a 500
	 * response, which updateCred returns unchanged.
	 */
	public Response grantRevoke(CloudKeyCredEntity credEntity, boolean isGrant) {

		try {
			
			// The list holds the one privilege already checked by updateCred, and the users from
			// the body are the grantees; grant and revoke take the same arguments.
			ArrayList<String> accountPrivileges = new ArrayList<String>(3);		
			accountPrivileges.add(credEntity.getPrivilege());
			
			if (isGrant) {
	            PrivilegesUtil.grantPrivilegesToRoles(EMExecutionContext.getExecutionContext().getConnection(), NAMED_CRED_PRIVS_CLASS, credEntity.getCredentialGuid(), accountPrivileges, credEntity.getUsers());
			} else {
	            PrivilegesUtil.revokePrivilegesFromRoles(EMExecutionContext.getExecutionContext().getConnection(), NAMED_CRED_PRIVS_CLASS, credEntity.getCredentialGuid(), accountPrivileges, credEntity.getUsers());
			}
        
	        String successMsg = CfwAPIUtils.getResourceString("ACCOUNT_ACCESS_OP_SUCCESS", locale, credEntity.getId());
	        CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
	        String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
	        return Response.ok(statusString).build();
        
		} catch (Exception e) {				
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
	}
}
