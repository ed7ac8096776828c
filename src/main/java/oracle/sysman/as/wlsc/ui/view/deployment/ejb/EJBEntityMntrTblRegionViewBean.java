/*
 * A table view for an entity region that names its model bean and message bundle and also reports
 * whether its model holds a concrete EJB component.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.model.deployment.ejb.EJBEntityMntrTblRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBEntityMntrTblRegionViewBean extends BaseTableViewBean
{
   /** Logging. */
   private static final Logger LOG = Logger.getLogger(EJBEntityMntrTblRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

   /**
    * Unlike the viewScope names in the sibling table views, this bean name carries a
    * backingBeanScope prefix, and its model name a pageFlowScope prefix.
    */
   public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBEntityMntrTblRegionViewBean";

   // Private model store
   EJBEntityMntrTblRegionModelBean _model;

   public EJBEntityMntrTblRegionViewBean()
   {
      super();
   }

   /*
    * (non-Javadoc)
    * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
    */
   @Override
   public String getModelBeanName()
   {
      return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBEntityMntrTblRegionModelBean";
   }

   /*
    * (non-Javadoc)
    * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
    */
   @Override
   public String getMsgResourceClassName()
   {
      return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
   }

   /**
    * @return whether or not we have a concrete ejb component
    */
   public boolean getIsEJBComponent()
   {
      // The model is fetched once and kept in _model; later calls reuse it and do not call
      // getModel() again.
      if(_model == null)
      {
         _model = (EJBEntityMntrTblRegionModelBean) getModel();
      }
      return _model.getIsEJBComponent();
   }
}
