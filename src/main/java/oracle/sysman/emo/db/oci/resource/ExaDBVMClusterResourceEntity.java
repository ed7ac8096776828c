/*
 * Converts a search result for exadbvmcluster resources into target properties. Each entry in
 * "items" adds its shape and CPU core count when not blank, then four fixed values: Exadata
 * service, OCI deployment, shared infrastructure and OCI hosting. No Azure tag check is made here,
 * so hosting is always OCI.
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

public class ExaDBVMClusterResourceEntity extends ResourceEntity
{
	/**
	 * Static Logger for this class.
	 */
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(ExaDBVMClusterResourceEntity.class);

	/**
	 * Returns an empty list for a null result or one without "items"; an item lacking
	 * identityContext makes getJSONObject throw and ends the call.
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

						// Start: CPUCore count
						JSONObject identityContext = jsonObj.getJSONObject("identityContext");
						String shape = identityContext.optString("shape", null);
						String cpuCoreCount = identityContext.optString("cpuCoreCount", null);
						if (StringUtils.isNotBlank(shape))
							tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
						if (StringUtils.isNotBlank(cpuCoreCount))
							tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount));

						tgtPropList.add(new TargetProperty("SERVICE_TYPE", ServiceType.EXADATA_DB_SERVICE.getType()));
						tgtPropList.add(new TargetProperty("DEPLOYMENT_TYPE",
								DeploymentType.ORACLE_CLOUD_INFRASTRUCTURE.getType()));
						// Shared here, whereas the DB system and cloud VM cluster entities report
						// Dedicated.
						tgtPropList.add(new TargetProperty("INFRASTRUCTURE_TYPE", InfrastructureType.SHARED.getType()));
						tgtPropList.add(new TargetProperty("HOSTED_ON", HostedOnType.OCI.getType()));
					}
				}
			}
		} catch (Exception e) {
			s_log.error("Exception in querying exadbvmcluster resource ", e);
			// Logged and rethrown unchanged to the caller.
			throw e;
		}
		return tgtPropList;
	}

}
