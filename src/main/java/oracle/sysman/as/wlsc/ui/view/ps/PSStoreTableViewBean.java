/*
 * Backs the domain-level store table. It gives the base class the viewScope model bean name and
 * the jms bundle, tags the region context with the DOMAIN-ENVIRONMENT menu context, and picks a
 * help topic id from that context.
 */
package oracle.sysman.as.wlsc.ui.view.ps;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class PSStoreTableViewBean  extends BaseTableViewBean 
{

    public WLSRegionContext getRegionCtx()
    {
            WLSRegionContext ctx = super.getRegionContext();
            ctx.setMenuContext(MENU_CONTEXT);
            return ctx;
    }    
    private static final Logger LOG = Logger.getLogger(PSStoreTableViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
    public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_ps_PSStoreTableViewBean";

    @Override
    public String getModelBeanName()
    {
        return "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreTableModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }

    /**
     * get help topic id.
     * Returns the help topic id based on the menu context.
     */
    public String getHelpTopicId() {
      // The menu context is matched without regard to case. weblogic_cluster picks the cluster
      // topic, weblogic_j2eeserver picks the store topic, and any other value falls back to the
      // domain topic.
      if(this.getRegionCtx().getMenuContext().equalsIgnoreCase("weblogic_cluster")){
        return "JMSjmsstoresjmsclusterstoretitle";
      } else if(this.getRegionCtx().getMenuContext().equalsIgnoreCase("weblogic_j2eeserver")){
        return "JMSjmsstoresjmsstoretitle";
      } else{
        return "JMSjmsstoresjmsdomainstoretitle";
      }
    }
    
}
