/*
 * Backs the host PDP settings page, working on top of the view-scoped HostPdpSettingsModelBean.
 * The constructor publishes the model's PdpSettings in the page flow scope under pdpSetting and
 * pushes its type into the PdpTypeLOV1 binding; later actions read that scoped object back.
 * Changing the type radio swaps the region and the type on the model. Saving either validates and
 * stores directly, or goes through a settings test dialog whose passing result triggers the same
 * update.
 */
package oracle.sysman.core.security.ui.pdp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class HostPdpSettingsViewBean 
{
    /**
     * Set during construction from the view scope; every action assumes it is present.
     */
    private HostPdpSettingsModelBean hostPdpSettingModelBean = null;
    private RichSelectOneRadio pdpTypeRadio;
    
    
    private final static Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, HostPdpSettingsViewBean.class);
    
    
    public HostPdpSettingsViewBean()
    { 
         // The field is still null at this point, so the call always resolves the model and
         // reinitializes it.
         hostPdpSettingModelBean = getHostPdpSettingModelBean();

         // publish the current PDP Settings in the page flow scope
         RequestContext requestContext = RequestContext.getCurrentInstance();
         PdpSettings pdpSetting = hostPdpSettingModelBean.getPdpSetting();
         requestContext.getPageFlowScope().put("pdpSetting", pdpSetting);


         // Writes the current type into the LOV binding so the control opens on the stored type.
         setValueToEL("#{bindings.PdpTypeLOV1.inputValue}", pdpSetting.getType());
    }
    
    
    public void radioValueChangeListener(ValueChangeEvent valueChangeEvent) 
    {
        String pdpType = (String)valueChangeEvent.getNewValue();
        
        // The region switch and the type both use the same new value, so the region shown and the
        // stored type stay in step.
        hostPdpSettingModelBean.setPdpTaskFlowByType(pdpType);
        hostPdpSettingModelBean.setPdpType(pdpType);
    }
    
    
    private HostPdpSettingsModelBean getHostPdpSettingModelBean()
    {
        if (hostPdpSettingModelBean == null)
        {
            // Resolves the model by its view-scope name and reruns host lookup, settings load and
            // region choice in the constructor's order, because the settings need the host and the
            // region needs the type.
            hostPdpSettingModelBean = (HostPdpSettingsModelBean)(AdfUtil.resolveVariable("viewScope.core_security_credstore_hostPdpSettingsModelBean"));
            hostPdpSettingModelBean.initHostTargetName();
            hostPdpSettingModelBean.initHostPdpSettings();
            hostPdpSettingModelBean.setPdpTaskFlowByType(hostPdpSettingModelBean.getPdpType());
        }
        
        return hostPdpSettingModelBean;
    }   
    
    
    public void setValueToEL(String el, Object val)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();

        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        // Creates a value expression for the given EL string and assigns the value through it, so
        // the expression must be writable.
        ValueExpression exp =  expressionFactory.createValueExpression(elContext, el , Object.class);
        exp.setValue(elContext, val);
    }
    

    public void setPdpTypeRadio(RichSelectOneRadio pdpTypeRadio) 
    {
        this.pdpTypeRadio = pdpTypeRadio;
    }

    public RichSelectOneRadio getPdpTypeRadio() 
    {
        return pdpTypeRadio;
    }
    
    
    public void prepareSettingsTestBean(ActionEvent actionEvent) 
    {
        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpSettings pdpSetting = hostPdpSettingModelBean.getPdpSetting();
               
        // Publishes the settings and host name for the test dialog to read.
        requestContext.getPageFlowScope().put("pdpSetting", pdpSetting);
        requestContext.getPageFlowScope().put("pdpTestTarget", hostPdpSettingModelBean.getHostName());
    }    
    
    
    public void returnFromSettingsTestBean(ReturnEvent returnEvent) 
    { 
        EMTestResult result = (EMTestResult)returnEvent.getReturnValue();
        
        // A null return value does nothing. A passing test saves the settings and shows a
        // confirmation; a save failure or a failing test is shown as a fatal message carrying the
        // exception text or the test error.
        if (result != null)
        {
            if (result.isTestPass())
            {
                try
                {
                    updatePdpSettings();
                    
                    String outcome = CredentialUIUtils.getNLS("SUCC_EDITED_SETTINGS", new String[] {hostPdpSettingModelBean.getHostName()});
                    
                    AdfUtil.showMessageDialog(
                                 AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                 "Info",
                                 outcome,
                                 true,
                                 "emT:inlineMsgParentLayout");
                }
                catch (EMCredentialException ce)
                {
                    AdfUtil.showMessageDialog(
                                 AdfUtil.MESSAGE_TYPE.FATAL,
                                 "Error",
                                  ce.getMessage(),
                                  true,
                                  "emT:inlineMsgParentLayout");                  
                }
            }
            else
            {                
                AdfUtil.showMessageDialog(
                             AdfUtil.MESSAGE_TYPE.FATAL,
                             CredentialUIUtils.getNLS("TEST_FAILED"),
                             result.getError(),
                             true,
                             "emT:inlineMsgParentLayout");
            }            
        }
    }    

    
    
    
    /**
     * Saves the PDP settings from the page flow scope for the current host.
     * @return the success message
     * @throws EMCredentialException
     */
    public String updatePdpSettings() throws EMCredentialException
    {
        String result = ""; 
        
        try
        {
            RequestContext requestContext = RequestContext.getCurrentInstance();
            PdpSettings pdpSetting = (PdpSettings)requestContext.getPageFlowScope().get("pdpSetting");


            // The type comes from the model, not from the scoped object: for example, Sudo from
            // the radio is written as SUDO, and for None the setting and prompt values are also
            // set to null. An unmatched type leaves the scoped object's type as it was.
            String pdpType = hostPdpSettingModelBean.getPdpType();
            
            if (hostPdpSettingModelBean.NONE.equalsIgnoreCase(pdpType))
            {
                pdpSetting.setType("NONE");
                pdpSetting.addPdpSettingValue("SETTINGS", null);
                pdpSetting.addPdpSettingValue("SETTINGS", null);
                pdpSetting.addPdpSettingValue("PASSWORD_PROMPT_STRING", null);
            }
            else if (hostPdpSettingModelBean.SUDO.equalsIgnoreCase(pdpType))
            {
                pdpSetting.setType("SUDO");
            }
            else if (hostPdpSettingModelBean.POWERBROKER.equalsIgnoreCase(pdpType))
            {
                pdpSetting.setType("POWERBROKER");
            }
            
           
            PdpSettingsService settingService = PdpSettingsService.getInstance();
            
            PdpSetting updatedPdpSetting = settingService.convertToPdpSetting(pdpSetting);
            
            // When conversion returns null nothing is stored, and the success message is still
            // built.
            if (updatedPdpSetting != null)
            {
                PdpSettingsService.getInstance().updateHostSetting(updatedPdpSetting, hostPdpSettingModelBean.getHostName(), "host");
            }
                                
            result = CredentialUIUtils.getNLS("SUCC_EDITED_SETTINGS", new String[]{hostPdpSettingModelBean.getHostName()});
        }
        catch (EMCredentialException ce)
        {
            // Credential failures are logged at debug level and rethrown for the caller to
            // display.
            if(m_log.isDebugEnabled())
                m_log.debug("updatePdpSettings : Exception", ce);
            throw ce;
        }

        return result;
    }
    

    
    public void saveNewSettings(ActionEvent actionEvent) 
    {
        try 
        {
            RequestContext requestContext = RequestContext.getCurrentInstance();
            PdpSettings pdpSetting = (PdpSettings)requestContext.getPageFlowScope().get("pdpSetting");
            
            HashMap<String, String> validationErrors = PdpSettingsService.getInstance().validatePdpSettings(pdpSetting);
                        
            // A null or empty error map means the settings are valid and are saved; otherwise each
            // entry becomes an error message whose key serves as both the client id and the
            // summary.
            if (validationErrors == null || validationErrors.size() == 0)
            {
                updatePdpSettings();

                String outcome = CredentialUIUtils.getNLS("SUCC_EDITED_SETTINGS", new String[] {hostPdpSettingModelBean.getHostName()});
                
                AdfUtil.showMessageDialog(
                             AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                             "Info",
                             outcome,
                             true,
                             "emT:inlineMsgParentLayout");
            }
            else
            {
                Iterator iterator = validationErrors.entrySet().iterator();
                
                while (iterator.hasNext()) 
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, (String)entry.getKey(),(String) entry.getValue() );
                    FacesContext.getCurrentInstance().addMessage((String)entry.getKey(), message);
                }
            }
        }
        catch (EMCredentialException ce)
        {
            AdfUtil.showMessageDialog(
                         AdfUtil.MESSAGE_TYPE.FATAL,
                         "Error",
                         ce.getMessage(),
                         true,
                         "emT:inlineMsgParentLayout");
        }
    }     
}
