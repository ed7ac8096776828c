/*
 * Accepts a selector target only when its type is oracle_emd and its Version property starts with
 * "12." or "13."; any other target, including an agent with no Version property, is rejected.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

public class MWMAgent11PlusJavaTargetFilter extends AbstractJavaTargetFilter
{  
  public boolean accept(TargetSelectorTarget target)
  {  
    boolean result = false;  

    if (VALID_AGENT_TARGET_TYPE.equals(target.getTargetType()))  
    {  
      TargetProperty version  = target.getTargetProperties().get("Version");
      
      // A version of "11.1" fails both prefix checks, so that agent is rejected.
      if (version != null && (version.getValue().startsWith("12.") || version.getValue().startsWith("13.")))  
      {  
        result = true;  
      }  
    }  

    return result;  
  }  
  
  private static final String VALID_AGENT_TARGET_TYPE = "oracle_emd";
}
