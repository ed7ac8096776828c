/*
 * Wraps the SDK cloud service instance as a REST payload with XML root cfwCloudServiceInstance,
 * and leaves null fields out of its JSON output.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;

@XmlRootElement (name="cfwCloudServiceInstance")
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
public class CfwCloudServiceInstanceEntity extends CloudServiceInstance
{
  // The no-argument form starts both target name and target type as empty strings.
  public CfwCloudServiceInstanceEntity () {
    super ("","");
  }
  
  public CfwCloudServiceInstanceEntity (String tgtName, String tgtType) {    
    super (tgtName, tgtType);
  }
  
 

}
