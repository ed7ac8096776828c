package oracle.sysman.emai.view.soa;

import oracle.sysman.emSDK.model.ctxHeader.ContextHdrCustomizer;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

/**
 * This class handles customizing the context header.
 * It can be used to append or modify the target display name.
 * As an example if we are supporting something like SOA then we
 * may setup clusters.  In this scenario we probably want to 
 * present something like "ClusterName : cluster1
 *                        Target Name : soa1 (server1)"
 * Instead of what we have now which is "ClusterName : cluster1
 *                                     Target Name : soa1"
 * Showing this information makes it easier for people
 * to know which server they are looking at from the Context header.
 */
public class SOACtxHdrCustomizer implements ContextHdrCustomizer
{
    /**
     * The display name gets the WebLogic server name appended, e.g. "soa1" becomes "soa1
     * (server1)"; when no server name is found the display name is left unchanged.
     */
    public static final String BEAN_NAME = "viewScope.emai_view_soa_SOACtxHdrCustomizer";
    
  public void customizeContextHeader(ContextHeaderModel ctxHdrModel)
  {
      String wlserverName = SOADataUtil.getWeblogicServerName(ctxHdrModel.getTargetName(), ctxHdrModel.getTargetType()); 
      if (wlserverName != null)
      {
           // Set the display name to be "<targetName> (<serverName>)"
           ctxHdrModel.setTargetDisplayName(ctxHdrModel.getTargetDisplayName() + " (" + wlserverName + ")");          
      }      
  }
}
