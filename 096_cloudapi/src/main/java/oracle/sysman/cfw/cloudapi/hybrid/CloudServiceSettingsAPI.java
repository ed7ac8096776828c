/*
 * Serves a REST API for reading and changing cloud service settings, either globally or per cloud
 * account, and for starting discovery and cleanup of cloud service instances. GET handlers are
 * chosen by path depth, from a root list of service type links down to four segments that return
 * an account's settings for a tab or its found services. Most handlers call setContext,
 * checkPermission(true) and the service type validator first, and call removeContext in a finally
 * block. They usually map a CfwException to 400 and any other exception to 500 with a logged
 * warning. The two manager fields, filled by initializeManager, are shared by every handler.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CfwGoldImageEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudSettingEntitites;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudSettingEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudSettingsCollection;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudUrlEntity;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.ServiceInstanceEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.core.model.impl.cloud.CfwHybridCloudValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServicePropertyType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.ServiceInstanceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.cloud.CloudServiceInstanceManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.serviceinstance.ServiceInstanceStatusCode;

@Path("/extws/cloudservices/admin/cfw/v2" + "/" + "cloudservicesettings")
/**
 * Cloud service/service type setting configuration rest api. Allows get or
 * update of settings for a account or global level
 */
public class CloudServiceSettingsAPI extends CfwBaseRestAPI
{

	/**
	 * Account-level store used for account lists, stored properties, property definitions,
	 * discovery and cleanup; findservices replaces it by calling initializeManager again.
	 */
	private CloudAccountManager mgr;
	/**
	 * Passed to the validator, which checks a path's service type and returns the id used as the
	 * key for stored properties.
	 */
	private ServiceTypeManager serTypemanager;

	public static final String SERVICE_URL_PROPERTY = "defaultServiceURL";

	/**
	 * To initialize accountManager
	 * 
	 * @throws CfwException
	 */
	@Override
	public void initializeManager() throws CfwException
	{

		// Both managers are built from the CfwContext current at call time, so this has to run
		// after a context is in place; findservices sets one and then calls this.
		HybridCloudAccountManagerFactory hcf = HybridCloudAccountManagerFactory.getFactoryInstance();
		mgr = hcf.getHybridAccountManager(CfwContext.getContext());
		serTypemanager = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
	}

	/**
	 * Shared by every handler; only the 500 paths log, while 400 responses are returned without a
	 * log entry.
	 */
	private final Logger s_log = Logger.getLogger("CloudServiceSettingsAPI.class");

	/**
	 * Path segment values; every comparison with them below ignores case.
	 */
	public static final String ACCOUNTS = "accounts";
	public static final String GLOBAL = "global";
	public static final String CLEANUP = "cleanup";
	public static final String DISCOVER = "discover";

	/**
	 * Lists the fixed service type links. Unlike the other handlers, it sets no context and checks
	 * no permission.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Get all the end points exposed for cloud services: one link per service
	 * type for which cloud service settings are available.
	 */
	public Response getSettings()
	{
		try
		{

			CloudUrlEntity entity = new CloudUrlEntity();
			List<CfwRESTfulBasicLink> urls = new ArrayList<CfwRESTfulBasicLink>();
			CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();

			// Each href is the request URI plus one segment, so a request to
			// .../cloudservicesettings gives .../cloudservicesettings/OPC_CS_SERVICE_TYPE.
			cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "OPC_CS_SERVICE_TYPE");
			cLink.setRel("Canonical");
			urls.add(cLink);

			// The Java cloud link appears only while JCS is not disabled, so the list holds either
			// four links or three.
			if (!CfwHybridCloudUtils.isJCSDisabled())
			{
				cLink = new CfwRESTfulBasicLink();

				cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/"
						+ "java_cloud_service");
				cLink.setRel("Canonical");
				urls.add(cLink);
			}

			cLink = new CfwRESTfulBasicLink();

			cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "OPC_BACKUP_SERVICE_TYPE");
			cLink.setRel("Canonical");
			urls.add(cLink);

			cLink = new CfwRESTfulBasicLink();

			cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "OPC_DBCS_SERVICE_TYPE");
			cLink.setRel("Canonical");
			urls.add(cLink);

			entity.setUrls(urls);
			entity.setDescription("List of service types where cloud service settings available");
			// The count follows the list, so it is 4 with JCS enabled and 3 without.
			entity.setTotalResults(urls.size());

			// The entity is written with the shared mapper and filter provider, and the response
			// body is the resulting JSON string.
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(entity);
			return Response.ok(dataStr).build();

		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
	}

	/**
	 * Returns the global and accounts links for a valid service type. There is no separate
	 * CfwException catch here, so a rejected service type comes back as 500, not 400.
	 */
	@GET
	@Path("{serviceType}")
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Get the global and accounts end points for the given service type.
	 * 
	 * /<<serviceType>>
	 */
	public Response handleOneParamGet(@PathParam(value = "serviceType") String serviceType)
	{
		try
		{
			setContext();
			checkPermission(true);
			CfwHybridCloudValidator.validateServiceType(serviceType, serTypemanager);

			CloudUrlEntity entity = new CloudUrlEntity();
			List<CfwRESTfulBasicLink> urls = new ArrayList<CfwRESTfulBasicLink>();

			CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
			cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + GLOBAL);
			cLink.setRel("Canonical");
			urls.add(cLink);

			cLink = new CfwRESTfulBasicLink();
			cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + ACCOUNTS);
			cLink.setRel("Canonical");
			urls.add(cLink);

			entity.setUrls(urls);
			entity.setDescription("");
			entity.setTotalResults(urls.size());

			String dataStr = oMapper.writer(filterProvider).writeValueAsString(entity);
			return Response.ok(dataStr).build();

		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Either lists the setting names by tab or lists the tab links under global or accounts. The
	 * tab links are the same for both, because only the service type changes the list.
	 */
	@GET
	@Path("{serviceType}/{variable}")
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Get all the setting names, or the tab end points under global or accounts
	 * 
	 * /<<serviceType>>/settingnames, /<<serviceType>>/global, /<<serviceType>>/accounts
	 */
	public Response handleTwoParamGet(@PathParam(value = "serviceType") String serviceType,
			@PathParam(value = "variable") String variable)
	{
		try
		{
			setContext();
			checkPermission(true);
			CfwHybridCloudValidator.validateServiceType(serviceType, serTypemanager);

			// "settingnames" is checked before the global/accounts test. A CfwException, such as
			// an invalid endpoint, is reported as 400 and any other failure as 500.
			if ("settingnames".equalsIgnoreCase(variable))
				return getAllSettings(serviceType);
			else
			{
				// Any second segment other than settingnames, global or accounts becomes a
				// CfwException and so a 400 response.
				if (!variable.equalsIgnoreCase(GLOBAL) && !variable.equalsIgnoreCase(ACCOUNTS))
					throw new CfwException(CfwAPIUtils.getResourceString("ENDPOINT_INVALID", locale));

				CloudUrlEntity entity = new CloudUrlEntity();
				List<CfwRESTfulBasicLink> urls = new ArrayList<CfwRESTfulBasicLink>();

				// The backup service type gets a single "backup" tab link. Every other valid type
				// gets five links: agentdeployment, discovery, access, targetproperties and
				// autodiscoveryschedule.
				if (serviceType.equalsIgnoreCase("OPC_BACKUP_SERVICE_TYPE"))
				{
					CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
					cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "backup");
					cLink.setRel("Canonical");
					urls.add(cLink);

					entity.setTotalResults(urls.size());
					entity.setUrls(urls);
					String dataStr = oMapper.writer(filterProvider).writeValueAsString(entity);
					return Response.ok(dataStr).build();
				}
				else
				{
					CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
					cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "agentdeployment");
					cLink.setRel("Canonical");
					urls.add(cLink);

					cLink = new CfwRESTfulBasicLink();
					cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "discovery");
					cLink.setRel("Canonical");
					urls.add(cLink);

					cLink = new CfwRESTfulBasicLink();
					cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "access");
					cLink.setRel("Canonical");
					urls.add(cLink);

					cLink = new CfwRESTfulBasicLink();
					cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "targetproperties");
					cLink.setRel("Canonical");
					urls.add(cLink);

					cLink = new CfwRESTfulBasicLink();
					cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + "autodiscoveryschedule");
					cLink.setRel("Canonical");
					urls.add(cLink);
					// Five links were added on this branch, so totalResults is 5.
					entity.setTotalResults(urls.size());
					entity.setUrls(urls);
					String dataStr = oMapper.writer(filterProvider).writeValueAsString(entity);
					return Response.ok(dataStr).build();
				}
			}

		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * With accounts, the third segment is not used and each account is listed. With metadata, it
	 * names the setting. With global, it names the tab whose global settings are returned.
	 */
	@GET
	@Path("{serviceType}/{variable1}/{variable2}")
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Get the account end points, the metadata of a setting, or all the
	 * settings in a global level for the tab name given
	 * 
	 * /<<serviceType>>/global/<<tabName>>
	 */
	public Response handleThreeParamGet(@PathParam(value = "serviceType") String serviceType,
			@PathParam(value = "variable1") String variable1, @PathParam(value = "variable2") String variable2)
	{
		try
		{
			setContext();
			checkPermission(true);
			// The id returned by the validator, not the raw path text, keys the property lookups
			// below.
			String serviceTypeId = CfwHybridCloudValidator.validateServiceType(serviceType, serTypemanager);

			if (ACCOUNTS.equalsIgnoreCase(variable1))
			{
				List<CloudAccount> accounts = mgr.fetchCloudAccounts();
				CloudUrlEntity entity = new CloudUrlEntity();
				List<CfwRESTfulBasicLink> urls = new ArrayList<CfwRESTfulBasicLink>();
				// A null account list is treated like an empty one and yields zero links with
				// totalResults 0.
				if (accounts != null)
				{
					for (CloudAccount account : accounts)
					{
						CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();

						cLink.setHref(uriInfo.getRequestUri().toASCIIString() + "/" + account.getId());
						cLink.setRel("Canonical");
						urls.add(cLink);
					}
				}
				entity.setTotalResults(urls.size());
				entity.setUrls(urls);
				String dataStr = oMapper.writer(filterProvider).writeValueAsString(entity);
				return Response.ok(dataStr).build();
			}

			else if ("metadata".equalsIgnoreCase(variable1))
				return findMetadata(variable2);
			else
			{
				if (!GLOBAL.equalsIgnoreCase(variable1))
				{
					throw new CfwException(CfwAPIUtils.getResourceString("ENDPOINT_INVALID", locale));
				}
				// A null or empty map for the tab name is reported as an invalid tab with a 400
				// response.
				Map<String, List<String>> settingsMap = CloudServiceProperty.getSettingsForTab(variable2);

				if (settingsMap == null || settingsMap.isEmpty())
				{
					throw new CfwException(CfwAPIUtils.getResourceString("SERVICE_SETTING_INV_TAB", locale));
				}
				// The settings list is looked up with variable2 exactly as it was sent, case
				// included.
				List<String> tabSettings = settingsMap.get(variable2);

				// A null account id asks for the global-level properties. handleFourParamGet
				// passes an account id here instead.
				List<CloudServiceProperty> properties = mgr.getServiceProperties(serviceTypeId, null);

				List<CloudSettingEntity> settingEntities = convertToSettingEntities(properties, tabSettings);
				CloudSettingEntitites entities = new CloudSettingEntitites();
				entities.setCloudSettings(settingEntities);

				String dataStr = oMapper.writer(filterProvider).writeValueAsString(entities);
				return Response.ok(dataStr).build();
			}
		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Needs accounts as the second segment. The third segment is findservices, which lists the
	 * account's cloud services, or a tab name, which returns that account's settings for the tab.
	 */
	@GET
	@Path("{serviceType}/{variable1}/{variable2}/{accountId}")
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Find the services of an account, or get all the settings in an account
	 * level for the tab name given
	 * 
	 * /<<serviceType>>/accounts/<<tabName>>/<<accountId>>
	 */
	public Response handleFourParamGet(@PathParam(value = "serviceType") String serviceType,
			@PathParam(value = "variable1") String variable1, @PathParam(value = "variable2") String variable2,
			@PathParam(value = "accountId") String accountId)
	{
		try
		{
			setContext();
			checkPermission(true);
			String serviceTypeId = CfwHybridCloudValidator.validateServiceType(serviceType, serTypemanager);

			if (!ACCOUNTS.equalsIgnoreCase(variable1))
			{
				throw new CfwException(CfwAPIUtils.getResourceString("ENDPOINT_INVALID", locale));
			}
			if ("findservices".equalsIgnoreCase(variable2))
			{
				// Only the findservices branch validates the account. The tab branch passes the
				// raw accountId string straight to the property lookup.
				CloudAccount account = CfwHybridCloudValidator.validateAccount(mgr, accountId);
				return findservices(serviceTypeId, account, serviceType);

			}
			else
			{
				Map<String, List<String>> settingsMap = CloudServiceProperty.getSettingsForTab(variable2);

				if (settingsMap == null || settingsMap.isEmpty())
				{
					throw new CfwException(CfwAPIUtils.getResourceString("SERVICE_SETTING_INV_TAB", locale));
				}
				List<String> tabSettings = settingsMap.get(variable2);

				List<CloudServiceProperty> properties = mgr.getServiceProperties(serviceTypeId, accountId);

				List<CloudSettingEntity> settingEntities = convertToSettingEntities(properties, tabSettings);
				CloudSettingEntitites entities = new CloudSettingEntitites();
				entities.setCloudSettings(settingEntities);

				String dataStr = oMapper.writer(filterProvider).writeValueAsString(entities);
				return Response.ok(dataStr).build();
			}
		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Keeps the properties whose name is in tabSettings, in the order the properties come. It
	 * copies five fields into a response entity. Matching uses List.contains, so it is exact and
	 * case-sensitive. For example, tabSettings [a, b] and properties named a and c give one
	 * entity, for a. An empty property list gives an empty result.
	 */
	private List<CloudSettingEntity> convertToSettingEntities(List<CloudServiceProperty> properties, List<String> tabSettings)
	{
		List<CloudSettingEntity> entities = new ArrayList<CloudSettingEntity>();

		for (CloudServiceProperty prop : properties)
		{
			if (tabSettings.contains(prop.getPropertyName()))
			{
				CloudSettingEntity entity = new CloudSettingEntity();
				entity.setAccountId(prop.getAccountId());
				entity.setPropertyId(prop.getPropertyId());
				entity.setServiceTypeId(prop.getServiceTypeId());
				entity.setPropertyName(prop.getPropertyName());
				entity.setPropertyValue(prop.getPropertyValue());

				entities.add(entity);
			}
		}

		return entities;
	}

	/**
	 * Accepts only global as the second segment. Anything else gets a 400 whose body is the plain
	 * resource string, not passed through getErrorMessage, and this path sets no context.
	 */
	@PUT
	@Path("{serviceType}/{variable1}/{variable2}")
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Update the settings in a global level for the tab name given
	 * 
	 * /<<serviceType>>/global/<<tabName>>
	 */
	public Response handleThreeParamPut(@PathParam(value = "serviceType") String serviceType,
			@PathParam(value = "variable1") String variable1, @PathParam(value = "variable2") String variable2,
			CloudSettingEntitites cloudSettings)
	{
		if (GLOBAL.equalsIgnoreCase(variable1))
		{
			return updateSettingsGlobalLevel(serviceType, variable2, cloudSettings);
		}
		else
		{
			String msg = CfwAPIUtils.getResourceString("OPERN_INVALID", locale);
			return Response.status(Status.BAD_REQUEST).entity(msg).build();
		}
	}

	/**
	 * Merges the payload into the stored global properties of the service type, validates the
	 * merged list and saves it. It returns a localized success message as JSON.
	 */
	public Response updateSettingsGlobalLevel(String serviceType, String tabName, CloudSettingEntitites cloudSettings)
	{

		try
		{
			setContext();
			checkPermission(true);
			String serviceTypeId = CfwHybridCloudValidator.validateServiceType(serviceType, serTypemanager);

			Map<String, List<String>> settingsMap = CloudServiceProperty.getSettingsForTab(tabName);

			// Only a null map is rejected here, while the GET handlers also reject an empty one.
			// tabName only gates the request: the incoming settings are not filtered by tab.
			if (settingsMap == null)
			{
				throw new CfwException(CfwAPIUtils.getResourceString("ENDPOINT_INVALID", locale));
			}

			// Maps property names to property ids, and is used when a setting in the payload has
			// no stored row yet.
			Map<String, String> currentPropDefs = mgr.getCloudServicePropertyDefs();
			List<CloudServiceProperty> properties = mgr.getServiceProperties(serviceTypeId, null);

			// For each incoming setting, the first stored property with the same service type id
			// and a name equal ignoring case gets the new value.
			for (CloudSettingEntity settingEntity : cloudSettings.getCloudSettings())
			{
				boolean propFound = false;
				for (CloudServiceProperty prop : properties)
				{
					if (serviceTypeId.equalsIgnoreCase(prop.getServiceTypeId()) &&
							prop.getPropertyName().equalsIgnoreCase(settingEntity.getPropertyName()))
					{
						prop.setPropertyValue(settingEntity.getPropertyValue());
						propFound = true;
						break;
					}
				}

				// An unmatched name becomes a new property with the literal id "0" and a null
				// account, but only if a definition exists for it. For example, with stored x,
				// defined-but-unstored y and undefined z, x is updated, y is appended and z is
				// silently dropped.
				if (!propFound)
				{
					// This lookup is an exact get on the map, so, unlike the matching loop above,
					// it is case-sensitive.
					String mPropertyId = currentPropDefs.get(settingEntity.getPropertyName());
					//if property name is same then propertyId will be same.
					if (mPropertyId != null)
					{
						CloudServiceProperty newProp = new CloudServiceProperty("0", serviceTypeId, null, mPropertyId,
								settingEntity.getPropertyName(), settingEntity.getPropertyValue());
						properties.add(newProp);
					}
				}
			}

			// Validation covers the whole merged list before the save call, so an exception thrown
			// here means nothing is saved.
			CfwHybridCloudValidator.validateServiceSettingsValues(mgr, properties);
			mgr.saveServiceProperties(properties);
			String successMsg = CfwAPIUtils.getResourceString("CLOUD_SETTINGS_UPDATE_SUCCESS", locale);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
			return Response.ok(statusString).build();

		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Validates the account before branching, so discover, cleanup and settings updates all need
	 * an existing account id in the fourth segment.
	 */
	@PUT
	@Path("{serviceType}/{variable1}/{variable2}/{variable3}")
	@Produces(MediaType.APPLICATION_JSON)
	/**
	 * Discover, clean up, or update the settings in an account level for the
	 * tab name given
	 * 
	 * /<<serviceType>>/accounts/<<tabName>>/<<accountId>>
	 * on discover the payload carries the instances to discover.
	 */
	public Response handleFourParamPut(@PathParam(value = "serviceType") String serviceType,
			@PathParam(value = "variable1") String variable1, @PathParam(value = "variable2") String variable2,
			@PathParam(value = "variable3") String variable3, CloudSettingEntitites cloudSettings)
	{
		try
		{
			setContext();
			checkPermission(true);
			String serviceTypeId = CfwHybridCloudValidator.validateServiceType(serviceType, serTypemanager);

			if (!ACCOUNTS.equalsIgnoreCase(variable1))
			{
				throw new CfwException(CfwAPIUtils.getResourceString("ENDPOINT_INVALID", locale));
			}

			CloudAccount account = CfwHybridCloudValidator.validateAccount(mgr, variable3);
			if (DISCOVER.equalsIgnoreCase(variable2))
			{
				return discover(account, serviceType, cloudSettings);
			}
			else if (CLEANUP.equalsIgnoreCase(variable2))
			{
				return cleanup(account, serviceType);
			}
			else
			{

				// Any other third segment is treated as a tab name. A null map gives
				// ENDPOINT_INVALID here, whereas the GET side uses SERVICE_SETTING_INV_TAB.
				Map<String, List<String>> settingsMap = CloudServiceProperty.getSettingsForTab(variable2);

				if (settingsMap == null)
				{
					throw new CfwException(CfwAPIUtils.getResourceString("ENDPOINT_INVALID", locale));
				}
				Map<String, String> currentPropDefs = mgr.getCloudServicePropertyDefs();
				// String concatenation turns the account id into the string form that the property
				// lookups take.
				List<CloudServiceProperty> properties = mgr.getServiceProperties(serviceTypeId, account.getId() + "");

				// Uses the same merge as the global update, except that new properties carry this
				// account's id instead of null.
				for (CloudSettingEntity settingEntity : cloudSettings.getCloudSettings())
				{
					boolean propFound = false;
					for (CloudServiceProperty prop : properties)
					{
						if (serviceTypeId.equalsIgnoreCase(prop.getServiceTypeId()) &&
								prop.getPropertyName().equalsIgnoreCase(settingEntity.getPropertyName()))
						{
							prop.setPropertyValue(settingEntity.getPropertyValue());
							propFound = true;
							break;
						}
					}

					if (!propFound)
					{
						String mPropertyId = currentPropDefs.get(settingEntity.getPropertyName());
						//if property name is same then propertyId will be same.
						if (mPropertyId != null)
						{
							CloudServiceProperty newProp = new CloudServiceProperty("0", serviceTypeId, account.getId() + "", mPropertyId,
									settingEntity.getPropertyName(), settingEntity.getPropertyValue());
							properties.add(newProp);
						}
					}
				}
				// As on the global path, validation runs on the merged list before the save, so a
				// rejected value stops the save.
				CfwHybridCloudValidator.validateServiceSettingsValues(mgr, properties);
				mgr.saveServiceProperties(properties);
				String successMsg = CfwAPIUtils.getResourceString("CLOUD_SETTINGS_UPDATE_SUCCESS", locale);
				CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
				String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
				return Response.ok(statusString).build();
			}
		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Returns gold image names with their versions, but only for the two agent image setting
	 * names. Any other name gets a 200 response with an empty body.
	 */
	public Response findMetadata(String settingName)
	{
		try
		{
			setContext();
			checkPermission(true);
			String statusString = "";
			if ("defaultAgentImageName".equalsIgnoreCase(settingName) ||
					"defaultAgentImageVersion".equalsIgnoreCase(settingName))
			{
				// The map is keyed by image name and holds that image's versions. A null map is
				// serialized as an empty JSON array.
				Map<String, List<String>> goldImageMap = CfwHybridCloudUtils.getGoldImageMap(EMExecutionContext.getExecutionContext().getConnection());
				List<CfwGoldImageEntity> list = new ArrayList<CfwGoldImageEntity>();
				if (goldImageMap != null)
				{
					for (String imageName : goldImageMap.keySet())
					{
						CfwGoldImageEntity image = new CfwGoldImageEntity();
						image.setImageName(imageName);
						image.setImageVersions(goldImageMap.get(imageName));
						list.add(image);
					}
				}
				statusString = oMapper.writer(filterProvider).writeValueAsString(list);
			}
			return Response.ok(statusString).build();
		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}

	}

	/**
	 * Checks the payload's instances against the account and service type, submits a discovery for
	 * those that pass, and puts the returned submission id into the success message.
	 */
	public Response discover(CloudAccount account, String serviceType, CloudSettingEntitites entity)
	{
		try
		{
			setContext();
			checkPermission(true);

			// The CfwContext is set again from the execution context's connection, locale and
			// user, with the OPC context id, before the service instance manager is fetched.
			CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser(), CfwContext.OPC_CONTEXT_ID);

			ServiceInstanceManagerFactory stmf = ServiceInstanceManagerFactory.getInstance();

			CloudServiceInstanceManager stm = (CloudServiceInstanceManager) stmf.getServiceInstanceManager();
			List<CloudServiceInstance> instances = CfwHybridCloudValidator.validateDiscovery(stm, account, mgr, serviceType,
					entity.getInstances(), serTypemanager);

			// The submission is made by account name, not id, with the instance list that the
			// validator returned.
			String subGuid = mgr.submitDiscover(account.getName(), serviceType, instances);
			String successMsg = CfwAPIUtils.getResourceString("CLOUD_SETTINGS_DISC_SUCCESS", locale, subGuid);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
			return Response.ok(statusString).build();

		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Asks the account manager to remove obsolete instances of the service type for the account,
	 * and reports the returned submission id.
	 */
	public Response cleanup(CloudAccount account, String serviceType)
	{
		try
		{
			setContext();
			checkPermission(true);

			String[] status = mgr.cleanupObsoleteInstances(serviceType, account);

			String subGuid = "";
			// The second element of the status array is used as the submission id. An array with
			// fewer than two elements, or a null one, leaves the message with an empty id.
			if (status != null && status.length > 1)
			{
				subGuid = status[1];
			}
			String successMsg = CfwAPIUtils.getResourceString("CLOUD_SETTINGS_CLEANUP_SUCCESS", locale, subGuid);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
			return Response.ok(statusString).build();

		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Lists the cloud services found for an account. It sets the CfwContext directly instead of
	 * calling setContext, then rebuilds the managers so that mgr uses that context.
	 */
	public Response findservices(String serviceTypeId, CloudAccount account, String serviceType)
	{
		try
		{
			CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser(), CfwContext.OPC_CONTEXT_ID);
			this.initializeManager();
			checkPermission(true);

			// The validator returns the account's service URL property for the service type, and
			// its value is the endpoint passed to fetchCloudServices.
			CloudServiceProperty serviceUrlProp = CfwHybridCloudValidator.validateURLServiceSettings(mgr, account.getId() + "", serviceTypeId);
			ServiceInstanceManagerFactory stmf = ServiceInstanceManagerFactory.getInstance();

			CloudServiceInstanceManager stm = (CloudServiceInstanceManager) stmf.getServiceInstanceManager();
			List<CloudServiceInstance> instances = stm.fetchCloudServices(account, serviceType,
					serviceUrlProp.getPropertyValue());

			List<ServiceInstanceEntity> instList = new ArrayList<ServiceInstanceEntity>();

			// Each instance is mapped to a response entity, with its numeric status code turned
			// into a status name. A null or empty result gives an empty JSON array.
			if (instances != null && !instances.isEmpty())
			{
				for (CloudServiceInstance instance : instances)
				{
					ServiceInstanceEntity restInst = new ServiceInstanceEntity();
					restInst.setTargetName(instance.getTargetName());
					restInst.setTargetType(instance.getTargetType());
					restInst.setStatus(ServiceInstanceStatusCode.getStatus(instance.getStatusCode()).toString());
					restInst.setDescription(instance.getDescription());
					restInst.setTargetName(instance.getTargetName());
					restInst.setTargetType(instance.getTargetType());

					instList.add(restInst);
				}

			}

			String dataStr = oMapper.writer(filterProvider).writeValueAsString(instList);
			return Response.ok(dataStr).build();

		}
		catch (CfwException cfwEx)
		{
			return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();
		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}
		finally
		{
			this.removeContext();
		}
	}

	/**
	 * Returns the settings map of every tab, with the handler's custom property tab names added to
	 * the discovery list. It does no context setup or permission check of its own and depends on
	 * handleTwoParamGet for those.
	 */
	public Response getAllSettings(String serviceType)
	{
		try
		{
			Map<String, List<String>> settingsMap = CloudServiceProperty.getSettingsForTab(null);

			HandlerType hType = new HandlerType(CfwEntityType.SERVICE_TYPE, serviceType);

			// The handler is found by the raw service type string and cast to the cloud handler
			// base class. A different handler type raises an exception and leads to a 500
			// response.
			AbstractCloudServiceTypeHandler cloudSvcHandler = (AbstractCloudServiceTypeHandler) HandlerManager.getHandler(hType);

			List<CloudServicePropertyType> customPropList = cloudSvcHandler.fetchCustomProperties();

			// When there is no discovery entry, a new list is started. Either way, the list is
			// stored back under "discovery", so the response always has that key.
			List<String> settingList = settingsMap.get("discovery");
			if (settingList == null)
				settingList = new ArrayList<String>();

			for (CloudServicePropertyType propType : customPropList)
			{
				settingList.add(propType.getTabName().getName());
			}
			settingsMap.put("discovery", settingList);

			// The collection wraps the modified map, which is serialized as the response body.
			CloudSettingsCollection coll = new CloudSettingsCollection(settingsMap);
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(coll);
			return Response.ok(dataStr).build();

		}
		catch (Exception e)
		{
			s_log.warning("Error occurred while fetching  the global settings: ", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
		}

	}

}
