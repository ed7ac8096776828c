/*
 * Backs a credential-selection segment on a JSF page and forwards each user action to an
 * EMCredsSegmentBeanImpl, which holds the real state. That segment bean must be injected through
 * setCredsSegmentBean before any listener, setter or getter here runs, because every one of them
 * dereferences it. Value-change listeners push the newly chosen name or type into the segment
 * bean. String properties from the page are translated into the segment bean's enums, and the
 * task-flow getter picks the region used to create a new credential.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.sql.SQLException;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

public class EMCredsSegmentRegionBean   
{
	  /*===========================================
    *        INSTANCE VARIABLES
    *===========================================*/

    /** logging.. */
    public final static Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,EMCredsSegmentRegionBean.class);

    /** the backing bean that does all the real stuff for this bean */
    private EMCredsSegmentBeanImpl m_credsSegmentBean =  null;

    private String m_selectionType = "credname";
		
	/**
	 * Fallback task flow, used when the segment bean reports an empty task flow name for the
	 * chosen credential type.
	 */
	private String taskFlowId = "/WEB-INF/core/security/region/credstore/newcred-credtypenotsupported-task-flow.xml#newcred-credtypenotsupported";


	public EMCredsSegmentRegionBean() {
		super();
	}
	
	
    public void crednameSelectionChangeListener(ValueChangeEvent vce) throws SQLException
    {
        
        String credname = (String) vce.getNewValue();
         m_credsSegmentBean.setCredname(credname);
         refresh();
    }


    public void credsetnameSelectionChangeListener(ValueChangeEvent vce) throws SQLException
    {
        
        String credname = (String) vce.getNewValue();
         m_credsSegmentBean.setPrefCredName(credname);
         refresh();
    }
    
    public void credtypeSelectionChangeListener(ValueChangeEvent vce) throws SQLException
    {
        String credtype = (String) vce.getNewValue();
        // The new type string is handed over as is, and picking the matching handler is left to
        // the segment bean.
        m_credsSegmentBean.changeNewCredTypeNameAndHandler(credtype);

        refresh();
    }

    public String doSubmit()
    {
    	return "";
    }

    private void refresh()
    {
    }

    
    public void setCredsSegmentBean(EMCredsSegmentBeanImpl credsSegBean)
    {
         m_credsSegmentBean = credsSegBean;
   }
    
    public EMCredsSegmentBeanImpl getCredsSegmentBean()
    {
             return m_credsSegmentBean;
    }
       
    /**
     * This method is used to set the Segment Selection Mode
     * 1. credset - Use Credential in Credential Set
     * 2. credname - Use Specific Named Credential
     * 3. anything else - Add New Credential
     */
    public void setSelectionType(String selType)
   {
          // A null selection is ignored and leaves the current mode unchanged; any unrecognised
          // string, for example "new", selects the new-credential mode.
          if(selType != null)
          {
            if(selType.equals("credset"))
            {
                m_credsSegmentBean.setSelectionMode(EMCredsSegmentBeanImpl.CredSegmentSelectionType.CredsSegmentSelection_CredSet);
            }
            else if(selType.equals("credname"))
            {
                m_credsSegmentBean.setSelectionMode(EMCredsSegmentBeanImpl.CredSegmentSelectionType.CredsSegmentSelection_CredName);
            }
            else
            {
                m_credsSegmentBean.setSelectionMode(EMCredsSegmentBeanImpl.CredSegmentSelectionType.CredsSegmentSelection_NewCred);
            }
          }
   }

    /**
     * Returns the "New" credential task flow id.
     * @return the id of the task flow
     */ 
   public TaskFlowId getDynamicTaskFlowId()
   {
       String credTypeTargetType = m_credsSegmentBean.getCredTypeTargetType();
       // Starts from the default id, so an empty task flow name or an EMCredentialException from
       // the metadata lookup still yields a parsable id.
       String tfId = taskFlowId;
       try
       {
        EMCredTypeMetadataService credMetaDataSvc = EMCredTypeMetadataService.getInstance();
        String newtf_name = m_credsSegmentBean.getNewcredTaskflowname();
        if(newtf_name.length() != 0)
        {
            tfId = newtf_name;
        }
       } catch (EMCredentialException e)
       {
           // The exception is only logged; the default id is kept and the page still renders.
           s_log.error("Error", e);
       }
    
       return TaskFlowId.parse(tfId);
   }
        

    public void setNewCredScope(String scope)
    {
        // Null leaves the scope unchanged; "global" selects global scope and any other value, such
        // as "instance", selects instance scope.
        if(scope != null)
        {
    if(scope.equals("global"))
        {
            m_credsSegmentBean.setNewcredscope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
        }
        else
        {
            m_credsSegmentBean.setNewcredscope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
        }
        }
    }

    public String getNewCredScope()
    {
        String scope = null;

        EMCredentialInfo.CredScope sc = m_credsSegmentBean.getNewcredscope();
        // Every scope other than global, including null, is reported as "instance", so this getter
        // round-trips with setNewCredScope.
        if(sc == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
         scope = "global";
        else
            scope = "instance";
        return scope;
    }
    
        

    public void moreInfoClicked(ActionEvent ae)
    {
        // Both buttons use the same segment-bean call and differ only in the flag: true here,
        // false in lessInfoClicked.
        m_credsSegmentBean.moreClicked(true);
    }

    public void lessInfoClicked(ActionEvent ae)
    {
        m_credsSegmentBean.moreClicked(false);
    }

    public void testClicked(ActionEvent ae)
    {
        try
        {
            m_credsSegmentBean.testCredential();
            
        // The result component is looked up relative to the clicked button, and its client id goes
        // to the showpopup script, so the popup opens only after the test call returns without an
        // exception.
        UIComponent uic = ((UIComponent) ae.getSource()).findComponent("test_result");
        String comp_id = uic.getClientId(FacesContext.getCurrentInstance());
        AdfUtil.addScript("showpopup(\"" + comp_id + "\");");
        }
        catch (EMCredentialException e)
        {
            // On failure no popup is scripted; the exception text becomes a page-level error
            // instead, because the null client id attaches it to no component.
            FacesMessage facesMsg = new FacesMessage(
                    FacesMessage.SEVERITY_ERROR,null,e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null,facesMsg);      
            
        }
    }
      
    public void doSearchCredName(javax.faces.event.ActionEvent actionEvent) {
        m_credsSegmentBean.narrowSearchbyCredName();
    }
}
