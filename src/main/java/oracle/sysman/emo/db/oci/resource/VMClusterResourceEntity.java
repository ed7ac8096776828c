/*
 * Converts a JSON search result into target properties for a VM cluster. For each element of the
 * "items" array, it adds the shape and CPU core count from that element's identityContext when
 * they are not blank. It then adds fixed service, deployment, infrastructure and hosting
 * properties. Exceptions are logged rather than thrown, and the properties collected up to that
 * point are returned.
 */
package oracle.sysman.emo.db.oci.resource;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class VMClusterResourceEntity extends ResourceEntity
{

  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(VMClusterResourceEntity.class);

  @Override
  public List<TargetProperty> getResourceProperties(JSONObject jsonResult) throws Exception
  {

    // Comes back empty when jsonResult is null or has no "items" array.
    List<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();
    try
    {

      if (jsonResult != null)
      {
        JSONArray list = jsonResult.optJSONArray("items");
        if (list != null)
        {
          for (int i = 0; i < list.length(); i++)
          {
            JSONObject jsonObj = list.getJSONObject(i);
            jsonObj.optString("identifier", null);

            // getJSONObject throws when identityContext is missing; the catch then ends the loop,
            // keeping the properties from earlier items.
            JSONObject identityContext = jsonObj.getJSONObject("identityContext");

            String shape = identityContext.optString("shape", null);
            String cpuCoreCount = identityContext.optString("cpuCoreCount", null);

            if (StringUtils.isNotBlank(shape))
            {
              tgtPropList.add(new TargetProperty("OCI_SHAPE", shape));
            }
            if (StringUtils.isNotBlank(cpuCoreCount))
            {
              tgtPropList.add(new TargetProperty("OCI_CPUCORE_COUNT", cpuCoreCount));
            }

            // These four fixed properties are added once per item, so a result with 3 items yields
            // 3 copies of each.
            tgtPropList.add(new TargetProperty("SERVICE_TYPE", ResourceEntityConstants.ServiceType.EXADATA_DB_SERVICE.getType()));
            tgtPropList.add(new TargetProperty("DEPLOYMENT_TYPE", ResourceEntityConstants.DeploymentType.CLOUD_AT_CUSTOMER.getType()));
            tgtPropList.add(new TargetProperty("INFRASTRUCTURE_TYPE", ResourceEntityConstants.InfrastructureType.DEDICATED.getType()));
            tgtPropList.add(new TargetProperty("HOSTED_ON", ResourceEntityConstants.HostedOnType.OCI.getType()));


          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception in querying vmcluster resource ", e);

    }
    return tgtPropList;
  }

}
