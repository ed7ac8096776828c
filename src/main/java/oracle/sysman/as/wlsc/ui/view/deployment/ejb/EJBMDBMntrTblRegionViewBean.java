package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.model.deployment.ejb.EJBMDBMntrTblRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * view bean for EJB MDB tab-partial section.
 * @see EJBMDBMntrTblRegionModelBean
 * @see BaseTableViewBean
 */
public class EJBMDBMntrTblRegionViewBean extends BaseTableViewBean
{
   /** Logging. */
   private static final Logger LOG = Logger.getLogger(EJBMDBMntrTblRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

   /**
    * The bean-name of this partial.
    */
   public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBMDBMntrTblRegionViewBean";

   // Private model store
   EJBMDBMntrTblRegionModelBean _model;


   /**
    * constructor
    */
   public EJBMDBMntrTblRegionViewBean()
   {
      super();
   }

   /**
    * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
    */
   @Override
   public String getModelBeanName()
   {
      // Page flow scope keeps this model across the pages of one flow.
      return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMDBMntrTblRegionModelBean";
   }

   /**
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
      // The model is fetched once and cached; if getModel returns null, the next line throws a
      // NullPointerException.
      if(_model == null)
      {
         _model = (EJBMDBMntrTblRegionModelBean) getModel();
      }
      return _model.getIsEJBComponent();
   }
}
