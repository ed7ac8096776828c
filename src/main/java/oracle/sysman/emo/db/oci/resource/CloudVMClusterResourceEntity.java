/*
 * Turns a search result for cloud VM clusters into target properties. For each entry under "items"
 * it copies the shape and CPU core count from identityContext, then adds fixed service,
 * deployment, hosting and infrastructure values. The deployment and hosting pair is picked per
 * item by looking in systemTags for an Azure subscription id; the result is held in the
 * isOracleDBAtAzure field, which is cleared before each item. Properties of all items go into one
 * flat list, so two items give repeated property names. Any exception is logged and rethrown.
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

public class CloudVMClusterResourceEntity extends ResourceEntity
{
	/**
	 * Set per item; it is reset at the start of each item so it reflects only the current item.
	 */
	boolean isOracleDBAtAzure = false;
	/**
	 * Static Logger for this class.
	 */
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(CloudVMClusterResourceEntity.class);

	/**
	 * Returns an empty list when jsonResult is null or has no "items" array; otherwise each item
	 * adds four to six properties, depending on whether shape and cpuCoreCount are set.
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

						// Start: CPUCore count
						String identifier = jsonObj.optString("identifier", null);
						// getJSONObject throws when identityContext is missing, unlike the opt
						// lookups, so one such item aborts the whole call.
						JSONObject identityContext = jsonObj.getJSONObject("identityContext");
						String shape = identityContext.optString("shape", null);
						String cpuCoreCount = identityContext.optString("cpuCoreCount", null);
						JSONObject systemTags = jsonObj.optJSONObject("systemTags");
						if (systemTags != null) {
							JSONObject azureTags = systemTags.optJSONObject("orcl-OracleDatabase@Azure");
							if (azureTags != null) {
								// Any value under AzureSubscriptionId marks the item as
								// Azure-hosted, since only the key's presence is tested.
								if (azureTags.optString("AzureSubscriptionId", null) != null)
									isOracleDBAtAzure = true;
							}
						}
						// isNotBlank skips null, empty and whitespace-only values, so an absent
						// field adds no property at all rather than an empty one.
						if (StringUtils.isNotBlank(shape))
							tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
						if (StringUtils.isNotBlank(cpuCoreCount))
							tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount));
						tgtPropList.add(new TargetProperty("SERVICE_TYPE", ServiceType.EXADATA_DB_SERVICE.getType()));

						// Azure case
						if (isOracleDBAtAzure) {
							tgtPropList.add(new TargetProperty("HOSTED_ON", HostedOnType.AZURE.getType()));
							tgtPropList.add(new TargetProperty("DEPLOYMENT_TYPE", DeploymentType.ORACLEDB_AT_AZURE.getType()));
						}
						else {
							// OCI case
							tgtPropList.add(new TargetProperty("DEPLOYMENT_TYPE",
									DeploymentType.ORACLE_CLOUD_INFRASTRUCTURE.getType()));
							tgtPropList.add(new TargetProperty("HOSTED_ON", HostedOnType.OCI.getType()));
						}
						tgtPropList.add(new TargetProperty("INFRASTRUCTURE_TYPE", InfrastructureType.DEDICATED.getType()));
					}
				}
			}
		} catch (Exception e) {
			s_log.error("Exception in querying cloudvmcluster resource ", e);
			// Rethrown unchanged after logging, so the caller sees the original exception type.
			throw e;
		}
		return tgtPropList;
	}

}
