/*
 * Model bean for a B2B infrastructure target that builds a B2BInfraConfig from its JMX connection
 * and target identity, exposes it to the view, and offers one administration quick link.
 */
package oracle.sysman.emai.model.sca.soainfra.core.bindings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * The B2B infrastructure model bean. Uses B2BInfraConfig to retrieve
 * configurations and to update it.
 */
public final class B2BInfrastructure extends SCAObject
{
    public static final String BEAN_NAME = "viewScope.sca_b2b_infra_model";
     
    public static final String HTTP_SERVER_URL = "ServerURL";
    private B2BInfraConfig _config;
        
    public SCAEntityDN _createDN(String commonFormat)
    {       
        // No distinguished name is built for this entity; callers get null.
        return null;
    } 
    
    public B2BInfraConfig getConfig() { return _config; }

    protected  void initializeSCAData()
    {
         try {
             // If construction or init throws, the error is only printed, so getConfig keeps
             // returning its previous value, which is null on first use.
             _config = new B2BInfraConfig(getMasConn(), getTargetType(), getTargetName());
             _config.init();            
         } catch (Throwable ex) {
             ex.printStackTrace();
         }   
    }
    
    public List<Map> getQuickLinks()
    {
      List<Map> lst = new ArrayList<Map>();
      // Each quick link is a map keyed by link_text, link_action, target_from and
      // target_type_from. The text is localized for the current locale, and the target fields
      // carry this bean's type and name.
      Map<String, String> quickLink = new HashMap<String, String>();
      quickLink.put("link_text", ResourceUtils.getAppMessage("ADMINISTRATION_B2B_SERVER", getLocale()));
      quickLink.put("link_action",  "/em/faces/ai/soa/b2bInfraConfig");
      quickLink.put("target_from", getTargetName());
      quickLink.put("target_type_from", getTargetType());      
      lst.add(quickLink);
      return  lst;
    }    
    
}
