/*
 * Builds fixed catalogs that describe REST endpoints, grouped into an administrator collection and
 * a self-service collection. Each collection method calls a per-entity builder once for each
 * resource name, in a fixed order. Each builder rebases the caller's href with
 * CfwAPIUtils.formURI, then appends method, path and description entries from the branch whose
 * name matches case-insensitively. Both collection methods take their go-back link from the part
 * of href before the first "cloudservices", and every call creates new catalog objects, sharing
 * only the constant strings.
 */
package oracle.sysman.cfw.cloudapi.common;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalog;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalogCollection;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalogEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;

/**
 * All members are static and keep no mutable state, so callers use the class without an instance
 * even though it has a public no-argument constructor.
 */
public class RestAPICatalogDefinitions
{

	/**
	 * Label stored on entries either as an availability marker through setAvailable or as a
	 * deprecation marker through setDepricated; both kinds use the same string, so changing it
	 * relabels both.
	 */
	private static final String PLUGIN_VERSION = "Since 13.1.1.1.0";

	/**
	 * Does nothing; every method is static.
	 */
	public RestAPICatalogDefinitions()
	{
	}

	/**
	 * HTTP method names passed as the first constructor argument of each entity; the self-service
	 * builder also passes the literals "POST" and "GET" in two places, which are equal strings and
	 * give the same entries.
	 */
	private static final String GET = "GET";

	private static final String PUT = "PUT";

	private static final String POST = "POST";

	private static final String DELETE = "DELETE";

	/**
	 * Resource names used by both collection methods; they must match the strings tested by the
	 * builders' equalsIgnoreCase checks, or that entity's catalog comes back with an empty list.
	 */
	private static final String SERVICE_TYPES = "servicetypes";

	private static final String QUOTA_USAGES = "quotausage";

	/**
	 * Returns the administrator catalog: six per-entity catalogs in the order resource providers,
	 * service templates, setup request settings, service requests, service instances, service
	 * types. The same href goes unchanged to each builder, which rebases it for its own entity,
	 * and is also used for the go-back link, so it must contain "cloudservices".
	 */
	public static CfwRestAPICatalogCollection getAllAdminEndpoints(String href)
	{

		CfwRestAPICatalogCollection collection = new CfwRestAPICatalogCollection();
		// A new list is made on each call; the order of the add calls below is the order of items
		// in the returned collection.
		List<CfwRestAPICatalog> endPointList = new ArrayList<CfwRestAPICatalog>();

		// RP related endpoints

		endPointList.add(getAdminEndpointsForEntity("resourceproviders", href));

		// Service templates related endpoints

		endPointList.add(getAdminEndpointsForEntity("servicetemplates", href));

		// Setup related endpoints

		endPointList.add(getAdminEndpointsForEntity("setup/requestsettings", href));

		// Service requests related endpoints

		endPointList.add(getAdminEndpointsForEntity("servicerequests", href));

		// serviceinstances related endpoints

		endPointList.add(getAdminEndpointsForEntity("serviceinstances", href));

		endPointList.add(getAdminEndpointsForEntity(SERVICE_TYPES, href));



		// totalResults is the list size, six here; it is set after all adds so it counts every
		// entity.
		collection.setItems(endPointList);
		collection.setTotalResults(endPointList.size());

		// indexOf finds the first "cloudservices"; if href lacks it, loc is -1 and substring(0,
		// -1) throws StringIndexOutOfBoundsException. Example: href
		// "/em/cloudservices/admin/cfw/v2" gives prefix "/em/" and go-back
		// "/em/cloudservices/cfw/api".
		int loc = href.indexOf("cloudservices");
		String prefix = href.substring(0, loc);

		collection.setGoBack(prefix + "cloudservices/cfw/api");

		return collection;
	}

	/**
	 * Returns the self-service catalog, built the same way as the administrator one, with six
	 * entities in the order services, user preferences, service requests, service instances,
	 * service types, quota usage. The shared names servicerequests, serviceinstances and
	 * servicetypes go to the self-service builder, whose branches list different endpoints than
	 * the admin ones.
	 */
	public static CfwRestAPICatalogCollection getAllSSAEndpoints(String href)
	{

		CfwRestAPICatalogCollection collection = new CfwRestAPICatalogCollection();
		List<CfwRestAPICatalog> endPointList = new ArrayList<CfwRestAPICatalog>();

		endPointList.add(getSSAEndpointsForEntity("services", href));

		endPointList.add(getSSAEndpointsForEntity("userpreferences", href));

		endPointList.add(getSSAEndpointsForEntity("servicerequests", href));

		// serviceinstances

		endPointList.add(getSSAEndpointsForEntity("serviceinstances", href));

		endPointList.add(getSSAEndpointsForEntity(SERVICE_TYPES, href));

		// QUOTA_USAGES is "quotausage", which only the self-service builder matches; the admin
		// builder would return an empty list for it.
		endPointList.add(getSSAEndpointsForEntity(QUOTA_USAGES, href));
	
		collection.setItems(endPointList);
		collection.setTotalResults(endPointList.size());

		// Same go-back rule as the admin collection: the text before the first "cloudservices" is
		// kept and "cloudservices/cfw/api" is appended; an href without that word makes substring
		// throw.
		int loc = href.indexOf("cloudservices");
		String prefix = href.substring(0, loc);

		collection.setGoBack(prefix + "cloudservices/cfw/api");

		return collection;
	}

	/**
	 * Builds one admin catalog for entityName. The branches are separate if statements rather than
	 * else-if, but their names are distinct, so at most one adds entries; a name that matches none
	 * gives a catalog with no apis and totalResults 0. The add order inside a branch is the order
	 * of the returned apis list.
	 */
	public static CfwRestAPICatalog getAdminEndpointsForEntity(String entityName, String href)
	{

		CfwRestAPICatalog catalog = new CfwRestAPICatalog();
		catalog.setResource(entityName);

		// href is rebound to the entity base URI from formURI before any path is built, so every
		// entry path below is that base, called B here, plus a suffix; setResource above keeps the
		// raw entityName, not the rebased URI.
		href = CfwAPIUtils.formURI(href, entityName);
		List<CfwRestAPICatalogEntity> endPointList = new ArrayList<CfwRestAPICatalogEntity>();

		// RP related endpoints

		if ("resourceproviders".equalsIgnoreCase(entityName))
		{
			// Each entity gets the method, the full path and the raw entityName, so a caller
			// passing "ResourceProviders" still matches this branch and that casing appears on
			// every entry.
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get all the resource providers");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href, entityName);
			catEntity.setDescription("Create/Add a resource provider");
			endPointList.add(catEntity);

			// With base B this entry's path is B + "/{id}" and it is templated; resource providers
			// add nine entries in all, so totalResults is 9 for this name.
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get details of a resource provider");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/{id}", entityName);
			catEntity.setDescription("Delete/Remove a resource provider");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}", entityName);
			catEntity.setDescription("Edit a resource provider");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/metrics", entityName);
			catEntity.setDescription("Get metrics for a resource provider");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			// The filtered-targets and types-list paths have no placeholder and stay untemplated;
			// the last entry, B + "/types/{rptype}", is templated again.
			catEntity = new CfwRestAPICatalogEntity(POST, href + "/filteredtargets", entityName);
			catEntity.setDescription("Returns filtered targets");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/types", entityName);
			catEntity.setDescription("Get list of resource provider types");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/types/{rptype}", entityName);
			catEntity.setDescription("Get metadata for specified resource provider type");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// Service templates related endpoints

		if ("servicetemplates".equalsIgnoreCase(entityName))
		{

			// Service templates give ten entries; GET and POST both appear on the bare base and
			// differ only by method, and B + "/{id}" appears with PUT, GET and DELETE.
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get all service templates");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/templatetypes", entityName);
			catEntity.setDescription("Create a service template types");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href + "/metadata", entityName);
			catEntity.setDescription("Get the metadata required for creation of  a service template");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href + "/resourceproviders", entityName);
			catEntity
					.setDescription("Get the resource provider characteristic required for creation of  a service template");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href + "/configurations", entityName);
			catEntity.setDescription("Get the configurations required for creation of  a service template");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href, entityName);
			catEntity.setDescription("Create  a service template");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}", entityName);
			catEntity.setDescription("Edit a service template");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get details of  a service template");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/configurations", entityName);
			catEntity.setDescription("Get configurations of  a service template");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/{id}", entityName);
			catEntity.setDescription("Delete  a service template");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// Setup related endpoints

		if ("setup/requestsettings".equalsIgnoreCase(entityName))
		{

			// Request settings have three levels, global, servicefamily/{servicefamily} and
			// servicetype/{servicetype}, each with its own roles subpaths; this branch adds 21
			// entries, seven per level. Its base comes from formURI with the two-segment name
			// "setup/requestsettings".
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href + "/global", entityName);
			catEntity.setDescription("Get all global settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/global", entityName);
			catEntity.setDescription("Update global settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href + "/global/roles", entityName);
			catEntity.setDescription("Create global role settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/global/roles", entityName);
			catEntity.setDescription("Get role list for global settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/global/roles/{rolename}", entityName);
			catEntity.setDescription("Get global role settings details");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/global/roles/{rolename}", entityName);
			catEntity.setDescription("Update global role settings details");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/global/roles/{rolename}", entityName);
			catEntity.setDescription("Delete global role setting");
			endPointList.add(catEntity);

			// Family-level entries mirror the global ones under B +
			// "/servicefamily/{servicefamily}", with role entries one level deeper at
			// .../roles/{rolename}.
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/servicefamily/{servicefamily}", entityName);
			catEntity.setDescription("Get family level settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/servicefamily/{servicefamily}", entityName);
			catEntity.setDescription("Update family level settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/servicefamily/{servicefamily}/roles", entityName);
			catEntity.setDescription("Get family level roles for settings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(POST, href + "/servicefamily/{servicefamily}/roles", entityName);
			catEntity.setDescription("Create family level role setting");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/servicefamily/{servicefamily}/roles/{rolename}", entityName);
			catEntity.setDescription("Delete family level role setting");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/servicefamily/{servicefamily}/roles/{rolename}", entityName);
			catEntity.setDescription("Get family level role setting details");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/servicefamily/{servicefamily}/roles/{rolename}", entityName);
			catEntity.setDescription("Update family level role setting details");
			endPointList.add(catEntity);

			// The service type level has the same shape as the family level, with {servicetype} in
			// place of {servicefamily}.
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/servicetype/{servicetype}", entityName);
			catEntity.setDescription("Get service type level role settings ");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/servicetype/{servicetype}", entityName);
			catEntity.setDescription("Update service type level role settings ");
			endPointList.add(catEntity);
			
			catEntity = new CfwRestAPICatalogEntity(POST, href + "/servicetype/{servicetype}/roles", entityName);
			catEntity.setDescription("Create service type level role settings ");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/servicetype/{servicetype}/roles", entityName);
			catEntity.setDescription("Get service type level roles");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/servicetype/{servicetype}/roles/{rolename}", entityName);
			catEntity.setDescription("Get service type level role setting details");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/servicetype/{servicetype}/roles/{rolename}", entityName);
			catEntity.setDescription("Update service type level role setting details");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/servicetype/{servicetype}/roles/{rolename}", entityName);
			catEntity.setDescription("Delete service type level role setting");
			endPointList.add(catEntity);

		}

		// Service requests related endpoints

		if ("servicerequests".equalsIgnoreCase(entityName))
		{

			// Admin service requests give seven entries; PUT and DELETE each appear twice, once on
			// the bare base for bulk work and once on B + "/{id}" for a single request.
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get all requests");
			endPointList.add(catEntity);

			// Among the request entries, only this bulk PUT carries the PLUGIN_VERSION
			// availability label.
			catEntity = new CfwRestAPICatalogEntity(PUT, href, entityName);
			catEntity.setDescription("Carry out bulk operations. Allowed actions are cleanup, approve, reject");
			catEntity.setAvailable(PLUGIN_VERSION);
			endPointList.add(catEntity);
			
			

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}", entityName);
			catEntity.setDescription("Operates on the specified request based on the action specified. Allowed actions are reschedule, cleanup, approve, reject");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get details of a request");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/{id}", entityName);
			catEntity.setDescription("Delete a request");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			// Bulk delete uses the same bare base path as the list GET and the bulk PUT, so only
			// the method tells the three apart.
			catEntity = new CfwRestAPICatalogEntity(DELETE, href, entityName);
			catEntity.setDescription("Delete bulk requests");			
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/logs", entityName);
			catEntity.setDescription("Get the request logs for the specific request id");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// servicetypes related endpoints

		if ("servicetypes".equalsIgnoreCase(entityName))
		{

			// Service types have a single list entry, so this catalog's totalResults is 1.
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get all service types");
			endPointList.add(catEntity);

		}

		// serviceinstances related endpoints

		if ("serviceinstances".equalsIgnoreCase(entityName))
		{

			// Admin service instances give eleven entries; the six start, stop and delete PUTs,
			// per instance and bulk, are marked deprecated with PLUGIN_VERSION, while both
			// privileges PUTs are marked available with the same label.
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get all service instances");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get details of a service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/actions", entityName);
			catEntity.setDescription("Get list of actions supported on the service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			// Per-instance action paths such as B + "/{id}/start" are templated; the bulk forms
			// further down drop {id} and are not.
			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}/start", entityName);
			catEntity.setDescription("Start the service instance");
			catEntity.setDepricated(PLUGIN_VERSION);
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}/stop", entityName);
			catEntity.setDescription("Stop the service instance");
			catEntity.setDepricated(PLUGIN_VERSION);
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}/delete", entityName);
			catEntity.setDescription("Delete the service instance");
			catEntity.setDepricated(PLUGIN_VERSION);
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/start", entityName);
			catEntity.setDescription("Start multiple service instances");
			catEntity.setDepricated(PLUGIN_VERSION);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/stop", entityName);
			catEntity.setDescription("Stop multiple service instances");
			catEntity.setDepricated(PLUGIN_VERSION);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/delete", entityName);
			catEntity.setDescription("Delete multiple service instances");
			catEntity.setDepricated(PLUGIN_VERSION);
			endPointList.add(catEntity);

			// The list-level privileges entry is not templated; the per-instance one below uses
			// {instanceguid} rather than {id} and is templated.
			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/privileges", entityName);
			catEntity.setDescription("Perform the access operation on list of service instances");
			catEntity.setAvailable(PLUGIN_VERSION);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{instanceguid}/privileges", entityName);
			catEntity.setDescription("Perform the access operation on the service instance");
			catEntity.setTemplated(true);
			catEntity.setAvailable(PLUGIN_VERSION);
			endPointList.add(catEntity);

		}

		// apis and totalResults are set from the same list after all branches, so the count equals
		// the number of entries added.
		catalog.setApis(endPointList);
		catalog.setTotalResults(endPointList.size());

		return catalog;

	}

	/**
	 * Builds one self-service catalog with the same steps as the admin builder: rebase href with
	 * formURI, add the entries of the branch whose name matches case-insensitively, then store the
	 * list and its size. A name that matches no branch here, including admin-only ones such as
	 * "resourceproviders", gives an empty list and totalResults 0.
	 */
	public static CfwRestAPICatalog getSSAEndpointsForEntity(String entityName, String href)
	{

		CfwRestAPICatalog catalog = new CfwRestAPICatalog();
		catalog.setResource(entityName);

		href = CfwAPIUtils.formURI(href, entityName);
		List<CfwRestAPICatalogEntity> endPointList = new ArrayList<CfwRestAPICatalogEntity>();

		if ("services".equalsIgnoreCase(entityName))
		{
			// Services give four entries: list and create on the bare base, then details and
			// metadata under B + "/{id}", the latter two templated.
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get all the service offerings");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity("POST", href, entityName);
			catEntity.setDescription("Create a service");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get details of a service");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/metadata", entityName);
			catEntity.setDescription("Get the metadata for a service");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// User preferences give eleven entries, eight reads and then three updates; the reads
		// cover general and the {service-family} and {service-type} levels, each with a /metadata
		// form.
		if ("userpreferences".equalsIgnoreCase(entityName))
		{
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get user preferences");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/general", entityName);
			catEntity.setDescription("Get the general user preferences");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/general/metadata", entityName);
			catEntity.setDescription("Get the metadata for general user preferences");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/services", entityName);
			catEntity.setDescription("Get the service user preferences");
			endPointList.add(catEntity);

			// Placeholders in this branch use hyphenated tokens such as {service-family}, unlike
			// the admin setup entries, and the path text carries these exact tokens.
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/services/{service-family}", entityName);
			catEntity.setDescription("Get the user preferences for a service family");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/services/{service-family}/metadata", entityName);
			catEntity.setDescription("Get the metadata for user preference at family level");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/services/{service-family}/{service-type}", entityName);
			catEntity.setDescription("Get the user preferences for a service type");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/services/{service-family}/{service-type}/metadata", entityName);
			catEntity.setDescription("Get the metadata for user preference at service type level");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			// Updates exist only for the general, family and type levels; there is no PUT on the
			// bare base or on the /services list.
			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/general", entityName);
			catEntity.setDescription("Update general user preference");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/services/{service-family}", entityName);
			catEntity.setDescription("Update family level user preferences");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/services/{service-family}/{service-type}", entityName);
			catEntity.setDescription("Update service type level user preferences");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// Self-service requests give five entries; unlike the admin set there is no bulk PUT or
		// bulk DELETE on the bare base, and the PUT on B + "/{id}" is described as reschedule
		// only.
		if ("servicerequests".equalsIgnoreCase(entityName))
		{
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get service requests");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{id}", entityName);
			catEntity.setDescription("Reschedule the request");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get the details of request");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(DELETE, href + "/{id}", entityName);
			catEntity.setTemplated(true);
			catEntity.setDescription("Delete the request");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/logs", entityName);
			catEntity.setDescription("Get the request logs for the specific request id");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// Self-service instances give nine entries and name the instance placeholder three ways,
		// {id}, {instanceguid} and {instanceId}, each written literally into the path text.
		if ("serviceinstances".equalsIgnoreCase(entityName))
		{
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get the service instances");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}", entityName);
			catEntity.setDescription("Get details of a service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/actions", entityName);
			catEntity.setDescription("Get actions for a service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			// Nested placeholder path B + "/{id}/actions/{action-id}", templated like the other
			// placeholder paths in this branch.
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{id}/actions/{action-id}", entityName);
			catEntity.setDescription("Get metadata  details of action");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

			// PUT <Resource_Root>/{instanceGuid}

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{instanceguid}", entityName);
			// This PUT on the per-instance path performs an action and carries the availability
			// label, where the admin builder lists separate start, stop and delete paths marked
			// deprecated.
			catEntity.setDescription("Perform the action on the service instance");
			catEntity.setTemplated(true);
			catEntity.setAvailable(PLUGIN_VERSION);
			endPointList.add(catEntity);

			// PUT <Resource_Root>/privileges

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/privileges", entityName);
			catEntity.setDescription("Perform the access operation on list of service instances");
			catEntity.setAvailable(PLUGIN_VERSION);
			endPointList.add(catEntity);

			// <Resource_Root>/{instanceGuid}/privileges

			catEntity = new CfwRestAPICatalogEntity(PUT, href + "/{instanceguid}/privileges", entityName);
			// This per-instance privileges entry is templated but, unlike its admin counterpart,
			// carries no availability label.
			catEntity.setDescription("Perform the access operation on the service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);
			
			// The metrics and attributes paths use {instanceId}; their descriptions begin with a
			// space, which is kept as is.
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{instanceId}/metrics", entityName);
			catEntity.setDescription(" Get metrics for given service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);
			
			catEntity = new CfwRestAPICatalogEntity(GET, href + "/{instanceId}/attributes", entityName);
			catEntity.setDescription(" Get attributes for given service instance");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);
			

		}

		// Service types give a single entry with the same shape as in the admin builder but with
		// its own description text.
		if ("servicetypes".equalsIgnoreCase(entityName))
		{
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get the service types");
			endPointList.add(catEntity);
		}

		// Quota usage gives two entries: the bare base and the templated B + "/{servicefamily}",
		// so totalResults is 2.
		if ("quotausage".equalsIgnoreCase(entityName))
		{
			CfwRestAPICatalogEntity catEntity = new CfwRestAPICatalogEntity(GET, href, entityName);
			catEntity.setDescription("Get quota usages");
			endPointList.add(catEntity);

			catEntity = new CfwRestAPICatalogEntity("GET", href + "/{servicefamily}", entityName);
			catEntity.setDescription("Get quota usage for a  service family");
			catEntity.setTemplated(true);
			endPointList.add(catEntity);

		}

		// Same final step as the admin builder: the count is taken from the list after all
		// branches, so adding an entry in a branch updates it with no other change.
		catalog.setApis(endPointList);
		catalog.setTotalResults(endPointList.size());

		return catalog;

	}
}
