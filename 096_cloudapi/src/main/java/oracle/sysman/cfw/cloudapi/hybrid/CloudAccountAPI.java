/*
 * Serves a JAX-RS resource for hybrid cloud accounts: it lists accounts, lists roles, lists the
 * roles for one account, registers, updates and removes accounts. Each handler calls setContext
 * and checkPermission first, then works through the managers that initializeManager stores in the
 * instance fields. It serializes the result with the inherited oMapper and filterProvider and
 * returns it as a 200 response. Any exception is logged and turned into a 500 response whose body
 * is the localized error message. The finally block then calls removeContext, so the context is
 * cleared on both paths.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudAccountCollection;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudAccountEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudRoleEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.core.model.impl.cloud.CfwHybridCloudValidator;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.cfw.core.model.util.RoleSelectionModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/cloudaccounts")
public class CloudAccountAPI extends CfwBaseRestAPI {

	/**
	 * Every catch block in this class logs its warning, with the exception, through this logger.
	 */
	private final Logger s_log = Logger.getLogger("CloudAccountAPI.class");
	/**
	 * The three manager fields stay unset until initializeManager runs, and every handler
	 * dereferences them without a null check.
	 */
	private CloudAccountManager mgr;
	private ResourceProviderManagerImpl rscProviderMgr = null;
	private ServiceTypeManager serTypemanager; 

	/**
	 * Takes all three managers from their factories, each bound to the current CfwContext. The
	 * cast throws ClassCastException if the factory returns a different resource provider
	 * implementation.
	 */
	@Override
	public void initializeManager() throws CfwException {
		HybridCloudAccountManagerFactory hcf =  HybridCloudAccountManagerFactory.getFactoryInstance();
		mgr = hcf.getHybridAccountManager(CfwContext.getContext());
		serTypemanager = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
		rscProviderMgr =  (ResourceProviderManagerImpl)ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getCloudAccounts() {
		try {
			setContext();
			checkPermission(true);

			List<CloudAccount> accounts = mgr.fetchCloudAccounts();
			List<CloudAccountEntity> entities = new ArrayList<>();
			// Fetched once before the loop, so each account is matched against the same provider
			// list.
			List<CfwManagedEntityInfo> idDomains = rscProviderMgr.getResourceProviders("opc_identity_domain");

			for (CloudAccount acc : accounts) {
				CloudAccountEntity e = new CloudAccountEntity();
				e.setName(acc.getName());
				// The numeric id is concatenated with an empty string to produce the string form
				// the entity holds.
				e.setId(acc.getId()+"");
				if (acc.getDomain() != null) {
					// The loop has no break, so when several providers share the GUID (compared
					// case-insensitively), the last match sets the name. With no match the name
					// stays unset, but the GUID is still copied below.
					for (CfwManagedEntityInfo domain : idDomains) {
						if (acc.getDomain().equalsIgnoreCase(domain.getTargetGuid()))
							e.setDomainName(domain.getTargetName());
					}
				}
				e.setDomainGuid(acc.getDomain());
				e.setCredentialGuid(acc.getCredentialGuid());
				entities.add(e);
			} 

			// The collection is built with uriInfo as well as the entities.
			CloudAccountCollection accColl = new CloudAccountCollection(entities,uriInfo);
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(accColl);
			
			return Response.ok(dataStr).build();
		} catch (Exception e) {
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}finally{
			removeContext();
		}

	}

	@GET
	@Path("/rolelist")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getRoles() {
		try {
			setContext();
			checkPermission(true);

			List<Role> roles = RoleSelectionModelUtil.getSSARoles();
			List<CloudRoleEntity> restRoles = new ArrayList<>();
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
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}finally{
			removeContext();
		}

	}

	@GET
	@Path("{accountId}/roles")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getRolesForCloudAccount(@PathParam(value = "accountId") Long accountId) {
		try {
			setContext();
			checkPermission(true);

			CloudAccount account = mgr.getAccountDetails(accountId);

			List<Role> roles = CfwHybridCloudUtils.getRolesForGuid(account.getGuid(),true);
			List<CloudRoleEntity> restRoles = new ArrayList<>();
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
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}finally{
			removeContext();
		}
	}


	@PUT
	@Path("{accountId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateCloudAccount(CloudAccountEntity accountEntity, @PathParam(value = "accountId") Long accountId) {
		try {
			setContext();
			checkPermission(true);

			CloudAccount account = mgr.getAccountDetails(accountId);
			accountEntity.setGuid(account.getGuid());
			accountEntity.setId(accountId + "");

			// A null action is rejected here, before the equalsIgnoreCase calls below could run on
			// it.
			if (accountEntity.getAction() == null) {
				throw new CfwException(CfwAPIUtils.getResourceString("HYBRID_MISSING_ACTION", locale));
			}
			// Grant and revoke both need a privilege from the three accepted names and a non-empty
			// role list. A revoke is therefore refused without a valid privilege, even though
			// grantRevoke does not pass it on for revoke.
			if (accountEntity.getAction().equalsIgnoreCase("grant") || accountEntity.getAction().equalsIgnoreCase("revoke")) {
				if (accountEntity.getPrivilege() == null) {
					throw new CfwException(CfwAPIUtils.getResourceString("MISSING_ROLE_PRIVILEGE", locale));
				} else {
					if (!accountEntity.getPrivilege().equalsIgnoreCase("FULL_CFW_CLD_ACCOUNT") && !accountEntity.getPrivilege().equalsIgnoreCase("MANAGE_CFW_CLD_ACCOUNT") && !accountEntity.getPrivilege().equalsIgnoreCase("VIEW_CFW_CLD_ACCOUNT")) {
						throw new CfwException(CfwAPIUtils.getResourceString("INVALID_ROLE_PRIVILEGE", locale));
					}
				}
				if(accountEntity.getRoles() == null || accountEntity.getRoles().isEmpty()) {
					throw new CfwException(CfwAPIUtils.getResourceString("MISSING_ROLE_LIST", locale));
				}

				if (accountEntity.getAction().equalsIgnoreCase("grant")) {
					// grantRevoke builds its own success or error response, and that response is
					// returned as it is.
					return grantRevoke(accountEntity, true); 
				} else if (accountEntity.getAction().equalsIgnoreCase("revoke")) {
					return grantRevoke(accountEntity, false);
				}
			} else if (accountEntity.getAction().equalsIgnoreCase("changePassword")) {
				if (accountEntity.getUserName() == null) {
					throw new CfwException(CfwAPIUtils.getResourceString("ACCOUNT_USERNAME_MISSING", locale));
				}
				if (accountEntity.getPassword() == null) {
					throw new CfwException(CfwAPIUtils.getResourceString("ACCOUNT_PASSWORD_MISSING", locale));
				}
				CloudAccount cloudAccount = account;
				Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
				// toCharArray on the username and password is safe here because both were checked
				// for null just above.
				list.addElement(EMCredentialObjectFactory.createCredentialAttribute("UserName", accountEntity.getUserName().toCharArray()));
				list.addElement(EMCredentialObjectFactory.createCredentialAttribute("Password", accountEntity.getPassword().toCharArray()));
				CfwHybridCloudUtils.updateCredential(list, cloudAccount.getCredentialGuid());
				String successMsg = CfwAPIUtils.getResourceString("ACCOUNT_UPDATE_SUCCESS", locale,accountId);
				CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
				String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);

				return Response.ok(statusString).build();
			} else {
				// Any other action, for example "rename", raises HYBRID_INVALID_ACTION, which the
				// catch block turns into a 500 response.
				throw new CfwException(CfwAPIUtils.getResourceString("HYBRID_INVALID_ACTION", locale));
			}
			mgr.updateCloudAccount(account);
			String successMsg = CfwAPIUtils.getResourceString("ACCOUNT_UPDATE_SUCCESS", locale,accountId);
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

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response registerCloudAccount(CloudAccountEntity accountEntity) {
		try {
			setContext();
			checkPermission(true);
			
			if (accountEntity.getDomainName() == null)
				throw new CfwException(CfwAPIUtils.getResourceString("DOMAIN_NAME_MISSING", locale));
			String serviceTypeId = null;
			if(accountEntity.getServiceType() == null)
			{
				// When the request gives no service type, OPC_DBCS_SERVICE_TYPE is used.
				accountEntity.setServiceType("OPC_DBCS_SERVICE_TYPE");
			}
			// Only whether skipTest is present matters, not its value. No URL and no skipTest is
			// an error. No URL with skipTest set skips validation. A URL without skipTest
			// validates the service type into serviceTypeId. A URL with skipTest set leaves
			// serviceTypeId null.
			if (accountEntity.getUrlToTest() == null) {
				if(accountEntity.getSkipTest()==null)
				{
				  throw new CfwException(CfwAPIUtils.getResourceString("ACCOUNT_TEST_URL_MISSING", locale));
				}
			}
			else if(accountEntity.getSkipTest() == null)
			{
				serviceTypeId = CfwHybridCloudValidator.validateServiceType(accountEntity.getServiceType(), serTypemanager);
			}
			
			
			// convert domain name into domain guid
			List<CfwManagedEntityInfo> idDomains = rscProviderMgr.getResourceProviders("opc_identity_domain");
			// The first provider whose target name matches, ignoring case, wins. Its GUID replaces
			// any domain GUID sent in the body.
			for (CfwManagedEntityInfo domain : idDomains) {
				if (accountEntity.getDomainName().equalsIgnoreCase(domain.getTargetName())) {
					accountEntity.setDomainGuid(domain.getTargetGuid());
					break;
				}
			}
			// Reaching this with a null GUID means no name matched and the body carried no GUID
			// either.
			if (accountEntity.getDomainGuid() == null)
				throw new CfwException(CfwAPIUtils.getResourceString("DOMAIN_NAME_INVALID", locale));

			// Create the credential for the account
			String tempCredGuid = CfwHybridCloudUtils.createCredential(accountEntity.getUserName(), accountEntity.getPassword(), accountEntity.getAccountName(), accountEntity.getDomainGuid(), accountEntity.getDomainName());

			// Passing null as the account makes convertToCloudAccount construct a new account with
			// this credential.
			CloudAccount account = convertToCloudAccount(null, accountEntity, tempCredGuid);
			// Test if REST endpoint is reachable with given url/credentials
			if(accountEntity.getSkipTest()==null)
			{
				try {
			      // Switches CfwContext to the OPC context id, using the execution context's
			      // connection, locale and user, before the services call.
			      CfwContext.setContext(EMExecutionContext.getExecutionContext()
															.getConnection(), 
										    EMExecutionContext.getExecutionContext()
																	.getLocale(), 
									            EMExecutionContext.getExecutionContext()
																     .getEMUser(), 
									     CfwContext.OPC_CONTEXT_ID);
				   CfwHybridCloudUtils.fetchServices(account,accountEntity.getUrlToTest(),serviceTypeId);
				 } catch(CfwException e) {
				  // Only a CfwException is replaced by the message naming the account and URL.
				  // Other exception types reach the outer catch unchanged.
				  throw new CfwException(CfwAPIUtils.getResourceString("ACCOUNT_TEST_URL_FAIL", locale, accountEntity.getAccountName(),accountEntity.getUrlToTest()));
				}
			}
			// The account is saved only after the reachability test passes or is skipped.
			mgr.saveCloudAccount(account);
			String successMsg = CfwAPIUtils.getResourceString("ACCOUNT_CREATE_SUCCESS", locale);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);

			return Response.ok(statusString).build();
		} catch (Exception e) {
			s_log.warning("Error occurred while registering cloud account: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}finally{
			removeContext();
		}
	}

	@DELETE
	@Path("{accountId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response removeCloudAccount(@PathParam(value = "accountId") Long accountId) {
		try {
			setContext();
			checkPermission(true);

			CloudAccount account = mgr.getAccountDetails(accountId);
			mgr.removeCloudAccount(account);

			String successMsg = CfwAPIUtils.getResourceString("ACCOUNT_REMOVE_SUCCESS", locale, accountId);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);

			return Response.ok(statusString).build();
		} catch (Exception e) {
			s_log.warning("Error occurred while removing cloud account: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}finally{
			removeContext();
		}
	}

	/**
	 * When account is null, a new one is made from the name, domain GUID and credential GUID. In
	 * both cases name, domain, username and GUID are then overwritten from the entity, so
	 * tempCredGuid has effect only on creation.
	 */
	public static CloudAccount convertToCloudAccount(CloudAccount account, CloudAccountEntity accountEntity, String tempCredGuid) {
		if (account == null) {
			account = new CloudAccount(accountEntity.getAccountName(), accountEntity.getDomainGuid(), tempCredGuid);
		}
		account.setName(accountEntity.getAccountName());
		account.setDomain(accountEntity.getDomainGuid());
		account.setUsername(accountEntity.getUserName());
		account.setGuid(accountEntity.getGuid());
		return account;
	}


	/**
	 * Grant passes the GUID, roles and privilege, while revoke passes only the GUID and roles. The
	 * method calls neither setContext nor removeContext; when reached from updateCloudAccount,
	 * that caller's finally clears the context.
	 */
	public Response grantRevoke(CloudAccountEntity accountEntity, boolean isGrant) {
		try {

			if (isGrant)
				mgr.grantRoleAccessToAccount(accountEntity.getGuid(), accountEntity.getRoles(), accountEntity.getPrivilege());
			else
				mgr.revokeRoleAccessToAccount(accountEntity.getGuid(), accountEntity.getRoles());

			// The id in the message is the one updateCloudAccount set on the entity from the path.
			String successMsg = CfwAPIUtils.getResourceString("ACCOUNT_ACCESS_OP_SUCCESS", locale, accountEntity.getId());
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);

			return Response.ok(statusString).build();
		} catch (Exception e) {
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
	}
}
