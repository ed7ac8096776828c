/*
 * Maps a search result for DB systems to target properties. Each entry in "items" contributes its
 * shape and CPU core count when present. It also gets a hosting and deployment pair chosen by an
 * Azure subscription tag under systemTags, plus fixed base database service and dedicated
 * infrastructure values. The isOracleDBAtAzure field carries the tag check between the steps for
 * one item and is cleared at the start of every item. DatabaseResourceEntity reaches this class
 * through the factory with the result of a search on a database's parent DB system, and appends
 * the returned list to its own.
 */
package oracle.sysman.emo.db.oci.resource;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants.DeploymentType;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants.HostedOnType;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants.InfrastructureType;
import oracle.sysman.emo.db.oci.resource.ResourceEntityConstants.ServiceType;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class DBSystemResourceEntity extends ResourceEntity
{
	/**
	 * This flag is reset for each item, so it only reflects the Azure tagging of the current item.
	 */
	boolean isOracleDBAtAzure = false;
	/**
	 * Static Logger for this class.
	 */
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(DBSystemResourceEntity.class);

	/**
	 * Returns an empty list when jsonResult is null or lacks an "items" array; otherwise each item
	 * adds four to six properties.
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
						isOracleDBAtAzure = false;
						// Start: CompartmentID, OCI_AVAILABILITY_DOMAIN
						String identifier = jsonObj.optString("identifier", null);
						String compartmentId = jsonObj.optString("compartmentId", null);
						String availabilityDomain = jsonObj.optString("availabilityDomain", null);
						// End: CompartmentID, OCI_AVAILABILITY_DOMAIN

						// Start: CPUCoreCount
						JSONObject identityContext = jsonObj.getJSONObject("identityContext");
						// identityContext comes from getJSONObject, which throws when the key is
						// absent, so such an item fails the whole call; shape and cpuCoreCount
						// fall back to null instead.
						String shape = identityContext.optString("shape", null);
						String cpuCoreCount = identityContext.optString("cpuCoreCount", null);
						if (StringUtils.isNotBlank(shape))
							tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
						if (StringUtils.isNotBlank(cpuCoreCount))
							tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount));

						JSONObject systemTags = jsonObj.optJSONObject("systemTags");
						if (systemTags != null) {
							JSONObject azureTags = systemTags.optJSONObject("orcl-OracleDatabase@Azure");
							if (azureTags != null) {
								// Only the presence of AzureSubscriptionId matters; its value is
								// not inspected.
								if (azureTags.optString("AzureSubscriptionId", null) != null)
									isOracleDBAtAzure = true;
							}
						}

						// Azure case
						if (isOracleDBAtAzure) {
							// Example: systemTags holding "orcl-OracleDatabase@Azure" with any
							// AzureSubscriptionId gives HOSTED_ON "AZURE" and DEPLOYMENT_TYPE
							// "OracleDatabase@Azure"; without it the item gets "OCI" and "Oracle
							// Cloud Infrastructure".
							tgtPropList.add(new TargetProperty("HOSTED_ON", HostedOnType.AZURE.getType()));
							tgtPropList.add(new TargetProperty("DEPLOYMENT_TYPE", DeploymentType.ORACLEDB_AT_AZURE.getType()));
						}
						else {
							// OCI case
							tgtPropList.add(new TargetProperty("DEPLOYMENT_TYPE",
									DeploymentType.ORACLE_CLOUD_INFRASTRUCTURE.getType()));
							tgtPropList.add(new TargetProperty("HOSTED_ON", HostedOnType.OCI.getType()));
						}

						// These two are added for every item whatever the hosting outcome.
						tgtPropList.add(new TargetProperty("SERVICE_TYPE", ServiceType.BASE_DB_SERVICE.getType()));
						tgtPropList.add(new TargetProperty("INFRASTRUCTURE_TYPE", InfrastructureType.DEDICATED.getType()));
					}
				}
			}
		} catch (Exception e) {
			s_log.error("Exception in querying dbsystem resource ", e);
			// Rethrown after logging so the caller still sees the failure and its type.
			throw e;
		}
		return tgtPropList;
	}

}
