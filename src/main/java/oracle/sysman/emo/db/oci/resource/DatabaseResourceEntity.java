/*
 * Builds target properties for a database resource from a search result and enriches them with the
 * properties of its parent DB system or VM cluster. Each item is first checked: a dbUniqueName in
 * identityContext that differs, ignoring case, from the one given to initializeResourceEntity
 * throws, unless skipResourceValidation is set, in which case it is only logged. Compartment,
 * availability domain, home and parent ids, display name and resource type are copied when not
 * blank. When the item has an identifier, the parent is fetched by a new search through
 * ResourceIdentifierUtil. A fresh entity from ResourceEntityFactory, set up with this entity's
 * context, turns that result into more properties appended to the same list.
 */
package oracle.sysman.emo.db.oci.resource;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants.ResourceType;
import oracle.sysman.emo.db.oci.resource.helper.ResourceIdentifierUtil;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class DatabaseResourceEntity extends ResourceEntity
{
	/**
	 * Static Logger for this class.
	 */
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(DatabaseResourceEntity.class);

	/**
	 * initializeResourceEntity must run first: dbUniqueName, region, realm, agent URL and
	 * credentials feed both the name check and the parent searches. Returns an empty list when
	 * jsonResult is null or has no "items".
	 */
	@Override
	public List<TargetProperty> getResourceProperties( JSONObject jsonResult ) throws Exception
	{
		List<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();

		try {
			if (jsonResult != null) {
				JSONArray list = jsonResult.optJSONArray("items");
				if (list != null) {
					for (int i = 0; i < list.length(); i++) {
						JSONObject jsonObj = list.getJSONObject(i);
						// Start: CompartmentID, OCI_AVAILABILITY_DOMAIN
						String identifier = jsonObj.optString("identifier", null);
						String compartmentId = jsonObj.optString("compartmentId", null);
						String availabilityDomain = jsonObj.optString("availabilityDomain", null);
						String displayName = jsonObj.optString("displayName", null);
						// End: CompartmentID, OCI_AVAILABILITY_DOMAIN
						JSONObject identityContext = jsonObj.getJSONObject("identityContext");
						String dbHomeOcid = identityContext.optString("dbHomeId", null);
						String dbSystemOcid = identityContext.optString("dbSystemId", null);
						String vmClusterOcid = identityContext.optString("vmClusterId", null);

						String resourceType = jsonObj.optString("resourceType", null);
						String dbUniqueNameVal = identityContext.optString("dbUniqueName", null);

						// The resource's db unique name must match the target's
						if (StringUtils.isNotBlank(dbUniqueNameVal)) {
							// Only a non-blank name from the resource is compared; a blank or
							// absent one skips the check. Example: resource "ORCL_A" against
							// target "orcl_a" passes, while "ORCL_B" fails.
							if (!dbUniqueNameVal.equalsIgnoreCase(dbUniqueName)) {
								// The bundle message receives the resource's name as the first
								// argument and the target's name as the second.
								String message = MessageFormat.format(m_configBundle.getString("DB_UNIQUE_NAME_VALIDATION_FAILED"),
										dbUniqueNameVal, dbUniqueName);
								if (!skipResourceValidation) {
									throw new Exception(message);
								}
								else {
									s_log.warn(message);
								}
							}
						}

						if (StringUtils.isNotBlank(compartmentId))
							tgtPropList.add(new TargetProperty("OCI_COMPARTMENT_ID", compartmentId));
						if (StringUtils.isNotBlank(availabilityDomain))
							tgtPropList.add(new TargetProperty("OCI_AVAILABILITY_DOMAIN", availabilityDomain));

						if (StringUtils.isNotBlank(dbHomeOcid)) {
							tgtPropList.add(new TargetProperty("DBHOME_OCID", dbHomeOcid));
						}
						if (StringUtils.isNotBlank(dbSystemOcid)) {
							tgtPropList.add(new TargetProperty("PARENT_RESOURCE_OCID", dbSystemOcid));
						}
						if (StringUtils.isNotBlank(vmClusterOcid)) {
							tgtPropList.add(new TargetProperty("PARENT_RESOURCE_OCID", vmClusterOcid));
						}

						if (StringUtils.isNotBlank(displayName)) {
							tgtPropList.add(new TargetProperty("OCI_RESOURCE_NAME", displayName));
						}
						if (StringUtils.isNotBlank(resourceType)) {
							tgtPropList.add(new TargetProperty("OCI_RESOURCE_TYPE", resourceType));
						}

						// Parent lookup needs a non-blank identifier; the DB system id is tried
						// before the VM cluster id, so at most one parent search runs per item.
						if (StringUtils.isNotBlank(identifier)) {
							
							// derive properties from the parent dbsystem or vm cluster
							if (StringUtils.isNotBlank(dbSystemOcid)) {
								String jsonSearchResponseString = ResourceIdentifierUtil.getSearchQueryResponse(dbSystemOcid,
										ResourceType.DBSYSTEM.getType(), ociRegion, ociRealm, emdUrl, ociCredsRef, cloudRestCredential);

								// The search response must parse as JSON; its "result" object may
								// be null, and DBSystemResourceEntity then returns an empty list.
								JSONObject response = new JSONObject(jsonSearchResponseString);
								JSONObject jsonResultN = response.optJSONObject("result");

								IResourceEntity rHandler = ResourceEntityFactory.getInstance().getResourceEntity(
										ResourceType.DBSYSTEM.getType());
								// The child gets this entity's full context so its lookups use the
								// same region, realm, agent URL and credentials.
								rHandler.initializeResourceEntity(targetName, targetType, dbUniqueName, ociIdentifier, ociRegion, ociRealm, emdUrl, ociCredsRef, cloudRestCredential);
								tgtPropList.addAll(rHandler.getResourceProperties(jsonResultN));
							}
							else if (StringUtils.isNotBlank(vmClusterOcid)) {
								// The type name comes from ResourceIdentifierUtil for the cluster
								// id and drives both the search and the factory choice; for
								// example "cloudvmcluster" yields CloudVMClusterResourceEntity.
								String clusterIdType = ResourceIdentifierUtil.getResourceType(vmClusterOcid).getType();
								if (StringUtils.isNotBlank(clusterIdType)) {
									String jsonSearchResponseString = ResourceIdentifierUtil.getSearchQueryResponse(vmClusterOcid,
											clusterIdType, ociRegion, ociRealm, emdUrl, ociCredsRef, cloudRestCredential);

									JSONObject response = new JSONObject(jsonSearchResponseString);
									JSONObject jsonResultN = response.optJSONObject("result");

									IResourceEntity rHandler = ResourceEntityFactory.getInstance().getResourceEntity(clusterIdType);
									rHandler.initializeResourceEntity(targetName, targetType, dbUniqueName, ociIdentifier, ociRegion, ociRealm, emdUrl, ociCredsRef, cloudRestCredential);
									tgtPropList.addAll(rHandler.getResourceProperties(jsonResultN));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			s_log.error("Exception in querying database resource ", e);
			throw e;
		} catch (Throwable e) {
			s_log.error("Exception in querying database resource ", e);
			throw new Exception(e.getMessage());
		}
		// The size includes properties added from the parent lookups.
		s_log.info("Returning properties for " + targetName + ". Properties list size = " + tgtPropList.size());
		return tgtPropList;
	}

}
