/*
 * Keeps a standby OMS deployment bean for one Trinidad page flow and records the procedure GUID
 * that came with the request. The getter reads the bean from page flow scope; on the first access
 * it takes the bean from the model, runs the model's entry validation, saves the request's
 * proc_guid, and then stores the bean through the setter. Later calls in the same page flow get
 * the stored bean and skip that setup.
 */
package oracle.sysman.core.standbyoms.ui.view;

import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.standbyoms.ui.model.StandbyomsDeploymentBean;
import oracle.sysman.core.standbyoms.ui.util.StandbyomsDeploymentUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;

public class StandbyomsDeploymentView
{
 
     private StandbyomsDeploymentBean standbyomsdbBean = null;
     private static final Category m_log = Category.getInstance(StandbyomsDeploymentView.class);
     public static final String VIEW_NAME = "standbyoms_deployment_view";
     public static final String STANDBYOMS_BEAN_NAME = "standbyoms.deployment.bean";

     public StandbyomsDeploymentView()
     {
     }

     /**
      * Sets the OMS deployment bean in the Page flow scope
      * @param standbyomsdbBean The OMS deployment bean
      */
     public void setStandbyomsdbBean(StandbyomsDeploymentBean standbyomsdbBean)
     {
       m_log.debug("StandbyomsDeploymentView setstandbyomsdbBean...");
       // The getter reads only page flow scope, not the field, so this put is what lets later
       // calls reuse the bean.
       StandbyomsDeploymentUtil.setPageFlowScopeValue(STANDBYOMS_BEAN_NAME, standbyomsdbBean);
       this.standbyomsdbBean = standbyomsdbBean;
     }
     
     /**
      * Gets the OMS deployment bean in the Page flow scope
      * @return db The OMS deployment bean
      */
     public StandbyomsDeploymentBean getStandbyomsdbBean()
     {
       m_log.debug("StandbyomsDeploymentView getStandbyomsdbBean()......");
       StandbyomsDeploymentBean standbyomsBean = (StandbyomsDeploymentBean) StandbyomsDeploymentUtil.getPageFlowScopeValue(STANDBYOMS_BEAN_NAME);
       if (standbyomsBean == null)
       {
         m_log.debug("StandbyomsDeploymentView, bean is null setting up");
         // The setup below runs only while the scope has no bean, so validateOnEntry runs once per
         // page flow unless the scope entry is cleared.
         standbyomsBean = StandbyomsDeploymentUtil.getModel().getStandbyomsDPBean();
         StandbyomsDeploymentUtil.getModel().validateOnEntry();
         saveProcedureGuid();
         setStandbyomsdbBean(standbyomsBean);
       }
       return standbyomsBean;
     }
     
     public String saveProcedureGuid(){
       FacesContext facesContext = FacesContext.getCurrentInstance();
       ExternalContext externalContext = facesContext.getExternalContext();
       String procGUID = externalContext.getRequestParameterMap().get("proc_guid");; 
        HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
        
        RequestContext reqCtx = RequestContext.getCurrentInstance();
        Map pageFlowScope = reqCtx.getPageFlowScope();

        
        // Overwrites the scope only when the parameter is present, so requests without it keep the
        // value stored earlier.
        if (procGUID != null) {
          pageFlowScope.put("proc_guid", procGUID);
        }

       Object val = pageFlowScope.get("proc_guid");
       // Example: a request with proc_guid=abc stores and returns "abc"; a later request without
       // the parameter still returns "abc"; with nothing stored, it returns "1".
       String retValue = "1"; // default value for proc_guid
       if (val != null) {
         retValue = val.toString();

       }  
        return retValue;
                   
   }
 }
