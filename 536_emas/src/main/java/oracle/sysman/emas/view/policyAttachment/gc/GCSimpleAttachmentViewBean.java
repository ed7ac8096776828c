/*
 * Backs a dialog in which policies are moved between an available table and an attached table for
 * one subject, then validated, checked for compatibility and committed. Nearly every action
 * delegates to a GCPolicyAttachmentModel that is looked up lazily and cached in m_model. The model
 * holds the attached, available and filtered-available lists. This bean keeps its own sorted copy
 * of the available list in m_availablePolicies and the last table query event, so a filter can be
 * re-run after a detach. Attach, detach, OK and the available list all depend on the model
 * reporting itself initialized, and getInitialized is the getter that calls initializeData.
 * doOkAction validates, applies the attachment, clears state with reset, then returns a navigation
 * outcome chosen from the back-to-caller value or the subject type, or closes the dialog when
 * there is none.
 */
package oracle.sysman.emas.view.policyAttachment.gc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policyAttachment.gc.GCPolicyAttachmentModel;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsm.AbstractWsmView;
import oracle.sysman.emas.view.wsm.TableQueryBean;
import oracle.wsm.policyimport.compatibility.IPolicyCompatibilityResult;
import oracle.wsm.policymanager.PolicyManagerException;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Parameter storage (setParam/getParam) and the fallback model (getModel) come from
 * AbstractWsmView.
 */
public class GCSimpleAttachmentViewBean extends AbstractWsmView
{
    public static final String BEAN_NAME = "emas_view_policyAttachment_gc_GCSimpleAttachmentViewBean";
    /**
     * Key under which policyColumnChange stores the search value through setParam.
     */
    private static final String POLICY_SEARCH_VALUE = "POLICY_SEARCH_VALUE";
    /**
     * Key for the flow outcome. setBackToCaller writes it, and getBackToCaller reads it before
     * falling back to the model's value.
     */
    private static final String BACK_TO_CALLER = "BACK_TO_CALLER";
    private static String PAGE_DEF = "PAGE_DEF";    
    
    private RichTable m_availablePolicyTable = null;
    private RichTable m_attachedPolicyTable = null;

    /**
     * Static, so one LOVPolicyCategory instance is shared by every instance of this bean;
     * getPolicyCategory and getPolicyCategoryLabel read it.
     */
    private static LOVPolicyCategory m_policyCategory = new LOVPolicyCategory();
    /**
     * Cached per bean instance and replaced whenever the client locale is no longer equivalent to
     * the bundle's locale.
     */
    private ResourceBundle m_paBundle = null;
    private ResourceBundle m_wsmBundle = null;
    /**
     * Set true by validateActionListener and set false again by reset.
     */
    private boolean m_toValidate = false;
    
    /**
     * Once this is non-null it is not looked up again, so the bean uses the same model for its
     * whole life.
     */
    private GCPolicyAttachmentModel m_model = null;
    
 
    /**
     * Compared with the new value in policyColumnChange to decide which default search value to
     * store.
     */
    private static String SEARCH_POLICY_CATEGORY = "policy_category";
    private static String SEARCH_POLICY_NAME = "policy_name";   
    /**
     * Last filter query run on the available table. When it is non-null, detachAction and
     * getFilteredAvailablePolicies re-apply it to a fresh list.
     */
    protected QueryEvent m_lastQueryEvent;    
    
    /**
     * Client id of the status text that refreshAvailablePoliciesStatusBar re-renders after a
     * filter.
     */
    private static final String AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID = "emT:core_page:pc_010:statusText";

    
    public GCSimpleAttachmentViewBean()
    {

    }

    
    public List<WSPolicy> getGpaPolicyList()
    {
       // When there is no model, a fresh empty list is returned instead of touching the model.
       if (this.getAttachmentModel() != null)
       {
           return this.getAttachmentModel().getGpaPolicyList();
       }               
        
       return new ArrayList<WSPolicy>();
    }
    
    
    public boolean getIsAttachmentReady()
    {
        // Unlike the neighbouring getters this does not check for a null model before calling it.
        return this.getAttachmentModel().getIsReadyForAttachment();
    }    


    public GCPolicyAttachmentModel getAttachmentModel()
    {
        // Lookup order is the page-flow scope entry first, then the superclass model. If both are
        // null, m_model stays null and the lookup is repeated on the next call.
        if (m_model == null)
        {
           m_model = (GCPolicyAttachmentModel) AdfUtil.pageFlowScope().get("emas_model_policyAttachment_gc_GCPolicyAttachmentModel");
            if (m_model == null)
            {
                m_model = (GCPolicyAttachmentModel) super.getModel();
            }
        }

        return m_model;
    }
    
    /**
     * Return the list of attached policies.
     */
    public List<WSPolicy> getAttachedPolicy()
    {
        GCPolicyAttachmentModel model = this.getAttachmentModel();
        if (model != null)
        {
            return model.getAttachedPolicy();
        }
        else
        {
            return new ArrayList<WSPolicy>();
        }
    }

    /**
     * Return row size for attached policy table.
     *
     * @return
     */
    public int getAttachedPolicyRangeSize()
    {
          // Sized from the model's attached list at the moment of the call; it returns 0 when
          // there is no model.
          GCPolicyAttachmentModel model = this.getAttachmentModel();
          if (model != null)
          {
            return model.getAttachedPolicy().size();
          }
          else
          {
            return 0;
          }          
    }

    /**
     * Set the attached policy table to be viewable.
     *
     * @return
     */
    public boolean getAttachedPolicyViewable()
    {
        return true;
    }

    /**
     * Return the size of available policy table.
     *
     * @return
     */
    public int getAvailablePolicyRangeSize()
    {
          // Sized from the model's own available list, not from the bean's sorted copy; it returns
          // 0 when there is no model.
          GCPolicyAttachmentModel model = this.getAttachmentModel();
          if (model != null)
          {
            return model.getAvailablePolicy().size();
          }
          else
          {
            return 0;
          }          
    }

    /**
     * Set available policy table to be viewable.
     *
     * @return
     */
    public boolean getAvailablePolicyViewable()
    {
        return true;
    }
    
    /**
     * Perform attach action, which attaches selected available policy
     * to the subject.
     * 
     * @param event
     */
    public void attachAction(ActionEvent event)
    {
        // Nothing happens, and no message is shown, until the model reports it is initialized.
        if (!this.getIsAttachmentAvailable())
        {
            return;
        }

        // The table must already be bound through setAvailablePolicyTable, because the selection
        // is read from that component.
        List<WSPolicy> info = TableUtilBean.getSelectedRowData(m_availablePolicyTable);
        
        // A null or empty selection shows the SELECT_AVL_POLICY error dialog and leaves the model
        // unchanged.
        if (info == null || info.size() == 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        PolicyAttachmentMsg.class.getName(),
                                        "SELECT_AVL_POLICY",                                                              
                                        null);
           return;                                             
        }

        

        // Each selected row becomes one attachPolicy call on the model, keyed by policy name.
        for(WSPolicy wsp : info)
        {
          getAttachmentModel().attachPolicy(wsp.getName());
        }
        
        // Clears the selection so that no stale row keys remain selected after the rows have moved
        // out of this table.
        RowKeySet selectedKeys = m_availablePolicyTable.getSelectedRowKeys();
        selectedKeys.clear();
        m_availablePolicyTable.setSelectedRowKeys(selectedKeys);  
        // Stores the model's post-attach list so that later filtering and counts start from it.
        // The last query is not re-run here.
        m_availablePolicies = this.getAttachmentModel().getAvailablePolicy();      
        
        
    }
    
    
    /**
     * Set the available policy table.
     *
     * @param table
     */
    public void setAvailablePolicyTable(RichTable table)
    {
        m_availablePolicyTable = table;
    }

    /**
    * Get the available policy table.
    *
    * @return m_availablePolicyTable
    */
    public RichTable getAvailablePolicyTable()
    {
        return m_availablePolicyTable;
    }

    /**
     * Set he attached policy table.
     *
     * @param table
     */
    public void setAttachedPolicyTable(RichTable table)
    {
        m_attachedPolicyTable = table;
    }

    /**
     * Get the attached policy table.
     *
     * @return m_attachedPolicyTable
     */
    public RichTable getAttachedPolicyTable()
    {
        return m_attachedPolicyTable;
    }
    
    /**
     * Detach selected policies from attached policy table.
     * 
     * @param event
     */
    public void detachAction(ActionEvent event)
    {
        
        // Same guard as attachAction: an uninitialized model makes this a silent no-op.
        if (!this.getIsAttachmentAvailable())
        {
            return;
        }        
        
        List<WSPolicy> info = TableUtilBean.getSelectedRowData(m_attachedPolicyTable);
        
        // A null or empty selection shows the SELECT_ATT_POLICY error dialog and leaves the model
        // unchanged.
        if (info == null || info.size() == 0)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        PolicyAttachmentMsg.class.getName(),
                                        "SELECT_ATT_POLICY",                                                                                                    null);
           return;                                           
        }        
        
        // Each selected row becomes one detachPolicy call on the model, keyed by policy name.
        for(WSPolicy wsp : info)
        {
          getAttachmentModel().detachPolicy(wsp.getName());
        }
        
        RowKeySet selectedKeys = m_attachedPolicyTable.getSelectedRowKeys();
        selectedKeys.clear();
        m_attachedPolicyTable.setSelectedRowKeys(selectedKeys); 
        // Holds the model's available list itself, not the sorted copy that getAvailablePolicy
        // would build.
        m_availablePolicies = this.getAttachmentModel().getAvailablePolicy();
        
        QueryEvent lastEvent = this.getLastQueryEvent();

        // When a filter was run before, it is re-run on the updated list and stored on the model.
        // For example, after filtering on "sec" and detaching a policy whose name contains "sec",
        // that policy appears in the filtered table again.
        if (lastEvent != null)
        {
          List<WSPolicy> l_list =  this.getTableQueryBean().processTableFilter(lastEvent, m_availablePolicies, this.getExactSearchColumns());
          getAttachmentModel().setFilteredAvailablePolicy(l_list);                          
        }                
        
    }    

    /**
     * Used only for its side effect: each evaluation calls initializeData on the model, and the
     * empty string renders nothing.
     */
    public String getInitialized()
    {
        getAttachmentModel().initializeData();        
        return "";
    }
    


    /**
    * Set BackToCaller to let the model know the outcome,
    * so that the the parent (framework) object can navigate 
    * the data back to the callers after whether the attach action
    * is proceeded or not. 
    * 
    * @param flowOutcome
    */
    public void setBackToCaller(String flowOutcome)
    {        
        // Stored in two places. getBackToCaller prefers the parameter, while
        // getTargetPageControlflow reads only the model's copy.
        super.setParam(BACK_TO_CALLER, flowOutcome);
        getAttachmentModel().setBackToCaller(flowOutcome);
    }

    public String getBackToCaller()
    {

        // The bean parameter wins; the model's value is used only when no parameter was set.
        String backToCaller = (String) super.getParam(BACK_TO_CALLER);
        if (backToCaller == null)
        {
            backToCaller = getAttachmentModel().getBackToCaller();
        }
        return backToCaller;                        
    }    
    
    /**
     * Handle cancel action.
     * 
     * @return
     */
    public String doCancelAction()
    {
        // Clears the cached list before leaving, so a reopened dialog starts without it.
        reset();

        // A non-empty outcome means navigate. An empty one falls through to closing the dialog.
        if (this.getTargetPageControlflow().length() > 0)
        {
          return this.getTargetPageControlflow();
        }
 
        // no navigation outcome, so close the dialog
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
        return "";
    }

    public boolean getIsAttachmentAvailable()
    {
        // The model's initialized state gates attach, detach, OK and getAvailablePolicy.
        return this.getAttachmentModel().isInitialized();
    }
    

    public boolean getNeedCompatibilityCheck()
    {
        // True only for the five simple type names listed, compared without regard to case. Any
        // exception, such as a null type name, leaves the result false.
        boolean result = false;
        try
        {
            String subjectType = this.getAttachmentModel().getSubjectSimpleTypeName();
            result = subjectType.equalsIgnoreCase("WS_CONNECTION") || subjectType.equalsIgnoreCase("WS_CLIENT")||  subjectType.equalsIgnoreCase("SCA_REFERENCE") || 
                     subjectType.equalsIgnoreCase("SCA_JCA_REFERENCE") || subjectType.equalsIgnoreCase("SCA_REST_REFERENCE");        
        }
        catch(Exception ex)
        {            
        }    
        
        return result;
    }

    /**
     * Whether to show Validate button or not.  The validate button
     * is only displayed when there is policy(s) attached.
     * 
     * @return
     */
    public boolean getShowValidateButton()
    {
       // Counts the attached list on each call, so the button follows every attach and detach.
       return getAttachedPolicy().size() > 0;
    }

    /**
     * Handle validation action.  Validates the policy against the target subject.
     *
     * @param event
     */
    public void validateActionListener(ActionEvent event)
    {
        ResourceBundle msgBundle = this.getPolicyAttachmentMsgBundle();
        m_toValidate = true; 

        // With nothing attached, an informational message is added and the model's validation is
        // never called.
        if (this.getAttachedPolicy().size() <= 0)
        {            
            String summaryMsg = msgBundle.getString("SUBJECT_VALIDATION_MSG");
            String detailMsg = msgBundle.getString("NO_POLICY_ATTACHMENT");                                              
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg, detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);            
            return;
        }


        List<String> validationMsgs = null;
 
        
        try
        {        
          // Each returned string becomes its own error message, with the same text as summary and
          // detail.
          validationMsgs = this.getAttachmentModel().validatePolicySubject();
          if (validationMsgs != null)
          {
              for(int i = 0; i < validationMsgs.size(); i++)
              {
                  this.addErrorMessage(validationMsgs.get(i));
              }
          }          
        }
        catch(Exception ex)
        {
           // The failure is logged and its message shown, and the early return skips the success
           // message.
           Util.getLogger().severe("Failed to validate policies.", ex);
           this.addErrorMessage(ex.getMessage());
           return;
        }

        
        // if there are no errors, then let the user knows that validation is successful        
        if (validationMsgs == null || validationMsgs.size() == 0)
        {
            // Reached only when validation returned null or an empty list.
            String summaryMsg = msgBundle.getString("SUBJECT_VALIDATION_MSG");
            String detailMsg = msgBundle.getString("VALIDATION_SUCCESS_MSG");                                              
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg, detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);            
        }

    }



    /**
     * Handle compatibility check.
     * 
     * @param event
     */
    public void compatibilityCheckActionListener(ActionEvent event)
    {
        ResourceBundle msgBundle = this.getPolicyAttachmentMsgBundle();

        // Same short-circuit as validation, but under the COMPATIBILITY_CHK_MSG summary.
        if (this.getAttachedPolicy().size() <= 0)
        {            
            
            String summaryMsg = msgBundle.getString("COMPATIBILITY_CHK_MSG");
            String detailMsg = msgBundle.getString("NO_POLICY_ATTACHMENT");                                              
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, summaryMsg, detailMsg);
            FacesContext.getCurrentInstance().addMessage(null, message);           

            return;
        }


        try
        {

            // The model performs the check against the attached policies.
            IPolicyCompatibilityResult result = this.getAttachmentModel().checkCompatibility();

            if (result.isCompatible())
            {
                // The WSDL carried by a compatible result is only written to the log at INFO, not
                // shown to the user.
                String resultWsdl = result.getWSDL();

                Util.getLogger().log(Level.INFO, resultWsdl, new Object[0]);

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                       msgBundle.getString("COMPATIBILITY_CHK_MSG"), msgBundle.getString("CHECK_SUCCESSFUL_MSG"));
            }
            else
            {
                // An incompatible result gets a generic error dialog with no details from the
                // result.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                        msgBundle.getString("COMPATIBILITY_CHK_UNEXPECTED_ERROR_MSG"));
            }
        }
        catch(PolicyManagerException pmex)
        {
            // shown to the user as a warning, without logging
            String msg = null;
            // The cause's message is preferred over the wrapper's, and it is filled into
            // CHECK_UNSUCCESSFUL_MSG as the first format argument.
            if (pmex.getCause() != null)
              msg = pmex.getCause().getMessage();
            else
              msg = pmex.getMessage();
            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                                    msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                    MessageFormat.format(msgBundle.getString("CHECK_UNSUCCESSFUL_MSG"),
                                                           msg));
        }
        catch(Exception ex)
        {
           // Any other failure is logged as severe and shown as an error using
           // COMPATIBILITY_CHK_FAILED, with the same cause-first choice of message.
           String msg = null;
            if (ex.getCause() != null)
              msg = ex.getCause().getMessage();
            else
              msg = ex.getMessage();
            
          Util.getLogger().severe("Failed to perform compatibility check.", ex);
          
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      msgBundle.getString("COMPATIBILITY_CHK_MSG"),
                                      MessageFormat.format(msgBundle.getString("COMPATIBILITY_CHK_FAILED"),
                                                           msg));
        }

    }
        
    
    
    /**
     * OK action; if everything is valid, then attach the policy(s)
     * and navigate back to the callers; if not, then display the
     * error and stay on the dialog.
     * 
     * @return
     */
    public String doOkAction() throws EMSystemException
    {    
    
        // Order matters here: validation must pass, the model must be initialized, and only then
        // is the attachment committed and the state reset.
        List<String> validationMsgs = null;
 
        
        try
        {
          validationMsgs = this.getAttachmentModel().validatePolicySubject(); 
          // Any validation message blocks the commit. The messages are added as errors, and ""
          // keeps the dialog on screen.
          if (validationMsgs != null && validationMsgs.size() > 0)
          {
              for(int i = 0; i < validationMsgs.size(); i++)
              {
                  this.addErrorMessage(validationMsgs.get(i));
              }
               return "";
          }
        }
        catch(Exception ex)
        {
          // The client locale is used when known, otherwise the JVM default, so the message key
          // can always be resolved.
          Locale locale = AdfUtil.getClientLocale();
          if (locale == null)
          {
            locale = Locale.getDefault();
          }          
          ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(),
                                                           locale);
          String msg = rb.getString("FAIL_TO_ATTCH_POLICY");
          Util.getLogger().severe(msg, ex);
          // State is cleared and the dialog closed when there is no outcome, before the exception
          // is thrown, so the failure leaves no dialog open with cached data.
          reset();
          
          if (this.getTargetPageControlflow().length() < 1)
          {              
              AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
          }
         
          
          // The wrapped exception propagates to the caller of this action.
          EMSystemException ems =  WsmUtil.getEMSystemException(msg, ex);              
          throw ems;
        }
        
        
        // When validation passed but the model is not initialized, it returns "" without attaching
        // anything.
        if (!this.getIsAttachmentAvailable())                                     
        {                                   
            return "";
        } 
        
        this.doAttachment();
        
        reset();

        // Same navigation rule as doCancelAction: a non-empty outcome navigates, otherwise the
        // dialog is closed.
        if (this.getTargetPageControlflow().length() > 0)
        {
          return this.getTargetPageControlflow();
        }
        else
        {
           AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
           return "";
        }
        
    }
    
    protected void doAttachment()
    {
        
        GCPolicyAttachmentModel model = this.getAttachmentModel();
        if (model != null)
        {

            // The model commits the pending attachments. An informational restart message is then
            // passed to AdfUtil.passMessage, with the same text as summary and detail.
            model.setAttachment();

            String msg = Util.getMsg("RESTART_APP_MSG_12_1_2_0_0");

            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        }
    }

    protected String getTargetPageControlflow()
    {

        // Resolution order is the model's back-to-caller value first, then the subject type name
        // compared exactly and case-sensitively. For example, WS_SERVICE on a provider endpoint
        // gives goto_as/wsmmt/providerPort, and WS_SERVICE otherwise gives goto_as/wsmmt/port.
        String outcome = this.getAttachmentModel().getBackToCaller();
        if (outcome != null)
        {
            return outcome;
        }

        String subjectType = this.getAttachmentModel().getSubjectTypeName();
        if (subjectType != null)
        {
            if (subjectType.equals("BIZ_SERVICE") || subjectType.equals("BIZ_JCA_SERVICE")
                || subjectType.equals("BIZ_REST_SERVICE") || subjectType.equals("PROXY_SERVICE") || 
                subjectType.equals("PROXY_JCA_SERVICE") || subjectType.equals("PROXY_REST_SERVICE"))
            {
                return "return_from_task_flow";
            }
            else if (subjectType.equals("WS_CONNECTION"))
            {
                return "goto_as/wsmmt/adfClient";
            }
            else if (subjectType.equals("WS_CALLBACK"))
            {
                return "goto_as/wsmmt/callbackClient";
            }
            else if (subjectType.equals("WS_SERVICE"))
            {

                if (this.getAttachmentModel().getIsProviderEndpoint())
                {
                    return "goto_as/wsmmt/providerPort";
                }
                else
                {
                    return "goto_as/wsmmt/port";
                }
            }
            else if (subjectType.equals("WLS_SERVICE"))
            {
                return "goto_as/wsmmt/wlPort";
            }
            else if (subjectType.equals("WLS_REFERENCE"))
            {
                return "goto_as/wsmmt/jeeClientPortInfo";
            }
            else if(subjectType.equals("REST_APPLICATION")){
                return "goto_as/wsmmt/j2eeJaxRsAppSummary";
            }


        }

        // A null or unlisted type yields "", which both the cancel and OK actions treat as "close
        // the dialog".
        return "";
    }

    protected void addErrorMessage(String msgStr)
    {

        // The same text is used for summary and detail. The null client id passed below makes this
        // a global message rather than one tied to a component.
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, msgStr, msgStr);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, message);
    }    
    
    /**
        * reset previous saved data, so that if there is an attempt to 
        * reopen the dialog, data is cleared out.
        */
       public void reset()
       {
          // Only the bean's cached list and the validation flag are cleared. The model's filtered
          // list and the last query event keep their values.
          m_availablePolicies = null;
          m_toValidate = false;
       }

    
     /**
      * Null means the list is not built yet or was cleared by reset. Attach and detach replace it
      * with the model's list.
      */
     List<WSPolicy> m_availablePolicies = null;
     
     public void setAvailablePolicies(List<WSPolicy> list)
     {
         m_availablePolicies = list;
     }
     
    public List<WSPolicy> getAvailablePolicy() {

         GCPolicyAttachmentModel model = this.getAttachmentModel();
         List<WSPolicy> fullList = null;
        
         // Before initialization, whatever is cached is returned, which is null after reset or
         // when nothing was set.
         if (!this.getIsAttachmentAvailable())                                     
         {                                               
            return m_availablePolicies;   
         }
         
         // keep a sorted copy of the model's list for filtering
          fullList = model.getAvailablePolicy();
          // Each call builds a new sorted copy and replaces the field, so callers always see the
          // model's current contents in sorted order.
          m_availablePolicies = new ArrayList<WSPolicy>();
          m_availablePolicies.addAll(fullList);
          Collections.sort(m_availablePolicies);
          return m_availablePolicies;
    }    
    

    public List<WSPolicy> getFilteredAvailablePolicies() {
                    
       List<WSPolicy> l_list = null;
       
       GCPolicyAttachmentModel model = this.getAttachmentModel();
       // The model's filtered list works as a cache. A non-null value is returned as is, and it
       // changes only when filtering, detaching or another caller replaces it.
       l_list= model.getFilteredAvailablePolicy();
       if (l_list == null)
       {
           List<WSPolicy> l_availList = this.getAvailablePolicy();              
           QueryEvent lastEvent = this.getLastQueryEvent();

           // With a previous query, the filter is re-applied; without one, the whole available
           // list is copied. Either way the result is sorted before it is stored on the model.
           if (lastEvent != null)
           {
             l_list =  this.getTableQueryBean().processTableFilter(lastEvent, l_availList, this.getExactSearchColumns());
           }
           else
           {
              // no filter, so use a copy of the full list
              l_list = new ArrayList<WSPolicy>();
              l_list.addAll(l_availList);
           }  
           
           Collections.sort(l_list);
           model.setFilteredAvailablePolicy(l_list);
           
       }
       
       return l_list;                          
                                         
    }
    

    
    
    public String getSubjectName() {
        return " ";
    }
    
    public void policyColumnChange(ValueChangeEvent valueChangeEvent) {

        // Switching the column to name clears the search value. Switching to category stores
        // "all", which showRow treats as matching every row.
        if (valueChangeEvent.getNewValue().equals(SEARCH_POLICY_NAME))
        {
            super.setParam(POLICY_SEARCH_VALUE,"");
        }
        if (valueChangeEvent.getNewValue().equals(SEARCH_POLICY_CATEGORY))
        {
                super.setParam(POLICY_SEARCH_VALUE,"all");
        }
    }
    public String getModelBeanName() {
        // Expression path to the model bean in view scope.
        return "viewScope.emas_model_policyAttachment_gc_GCPolicyAttachmentModel";  
    }

    String getPolicyCategoryLabel(String categoryName)
    {
          // Looks up the display value in the shared category list of values.
          return m_policyCategory.getDVByName(categoryName);
    }    
    
    Map<String, String> m_policyCategoryLabelMap = null;
    
    protected Map<String, String> getPolicyCategoryLabelMap()
    {
        ResourceBundle msgBundle = this.getWsmMsgBundle();
        
        // Built once per bean from the bundle in effect at the first call; a later change of
        // locale does not rebuild it.
        if (m_policyCategoryLabelMap == null ) {
            m_policyCategoryLabelMap = new HashMap<String, String>(); 
            m_policyCategoryLabelMap.put( "management", msgBundle.getString("POL_CATEGORY_MANAGEMENT") ); 
            m_policyCategoryLabelMap.put( "security", msgBundle.getString("POL_CATEGORY_SECURITY") ); 
            m_policyCategoryLabelMap.put( "wsrm", msgBundle.getString("POL_CATEGORY_WSRM") ); 
            m_policyCategoryLabelMap.put( "mtom", msgBundle.getString("POL_CATEGORY_MTOM") );
            m_policyCategoryLabelMap.put( "addressing", msgBundle.getString("POL_CATEGORY_ADDRESSING") );  
            m_policyCategoryLabelMap.put( "wstx", msgBundle.getString("POL_CATEGORY_WSTX") );
            m_policyCategoryLabelMap.put( "wsconfig", msgBundle.getString("POL_CATEGORY_CONFIG") );
            m_policyCategoryLabelMap.put( "wssoapjms", msgBundle.getString("POL_CATEGORY_WSSOAPJMS") );
        }
        
        return m_policyCategoryLabelMap;
        
    }
    
    /**
     * Static cache shared by all instances, holding one option list per bundle locale.
     */
    static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;
    
    public List<Item> getLocalOptimizationOptionList() {

       
       final ResourceBundle msgBundle = this.getWsmMsgBundle();
       Locale lbundleLocale = msgBundle.getLocale(); 
       // Locking on the class guards both the lazy creation of the map and the adding of each
       // locale's entry, so each locale's list is built once and reused.
       synchronized (GCSimpleAttachmentViewBean.class)
       {
       if (_LOCAL_OPTIMIZATION_MAP != null)
       {
           if (_LOCAL_OPTIMIZATION_MAP.get(lbundleLocale) == null)
           {
               _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale, this.fetchLOVLocalOptimizationOptionList());               
           }
       }
       else
       {
          _LOCAL_OPTIMIZATION_MAP = new HashMap<Locale, List<Item>>();
          _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale, this.fetchLOVLocalOptimizationOptionList());                        
       }

       return _LOCAL_OPTIMIZATION_MAP.get(lbundleLocale);
       }
        
    }
    
     private List<Item> fetchLOVLocalOptimizationOptionList()
      {
         // Three options with the values off, on and check-identity, each labelled from the WSM
         // bundle.
         List<Item> _LOCAL_OPTIMIZATION_LIST = new ArrayList<Item>();
         final ResourceBundle msgBundle = this.getWsmMsgBundle();
         _LOCAL_OPTIMIZATION_LIST.add ( new Item ("off", msgBundle.getString("OFF")) );
        _LOCAL_OPTIMIZATION_LIST.add ( new Item ("on", msgBundle.getString("ON") ) );
        _LOCAL_OPTIMIZATION_LIST.add ( new Item ("check-identity", msgBundle.getString("CHECK_IDENTITY") ) );
       
         return _LOCAL_OPTIMIZATION_LIST;
      }
          
    protected ResourceBundle getWsmMsgBundle()
    {

        // The bundle is fetched again when none is cached or when the client locale is no longer
        // equivalent to the cached bundle's locale.
        if (m_wsmBundle == null ||
            !WsmUtil.areEquivalentLocales(m_wsmBundle.getLocale(), AdfUtil.getClientLocale()))
        {
            m_wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
        }
        
        return m_wsmBundle;
    }      
    
    protected ResourceBundle getPolicyAttachmentMsgBundle()
    {

        if (m_paBundle == null ||
            !WsmUtil.areEquivalentLocales(m_paBundle.getLocale(), AdfUtil.getClientLocale()))
        {
            m_paBundle = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), AdfUtil.getClientLocale());
        }
        
        return m_paBundle;
    }      
    
    
    protected void addTargetNameTargetTypeToErrorPopupData(ErrorPopupData error) 
    {
        // Tags the error with the associated domain, or with the farm when no domain is found,
        // unless the current target is itself a weblogic_domain. Any exception is ignored and
        // leaves the error unchanged.
        try
        {
          String type = this.getCurrentTargetInstance().getType();
          if (!"weblogic_domain".equalsIgnoreCase(type))
          {
            AssocTargetInstance assoc = this.getAssociatedWeblogicDomainTarget();
            if (assoc == null)
            {
              assoc = this.getAssociatedFarmTarget();
            }
            if (assoc != null)
            {
              error.setTargetType(assoc.getAssocTgtType());
              error.setTargetName(assoc.getAssocTgtName());
            }
          }          
        }
        catch(Exception ex)
        {          
        }            
    }             
    
     private TargetInstance getCurrentTargetInstance() throws Exception
    {
        TargetInstance ret = null;
        // The target is identified by the "target" and "type" request parameters of the current
        // request.
        FacesContext ctx = FacesContext.getCurrentInstance();
        final HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
        String name = req.getParameter("target");
        String type = req.getParameter("type");
        ret = TargetUtil.getTargetInstance(name, type);
        
        return ret;
    }

    private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception
    {
      AssocTargetInstance ret = this.getAssocFarmOrDomain(false);
      return ret;
    }
    
    private AssocTargetInstance getAssociatedFarmTarget() throws Exception
    {
      AssocTargetInstance ret = this.getAssocFarmOrDomain(true);
      return ret;
    }    

    


    private AssocTargetInstance getAssocFarmOrDomain(boolean farm) throws Exception
    {
        AssocTargetInstance ret = null;
        String type = null;
        // The flag selects which association type to search for: farm or domain.
        if (farm)
        {
            type = "oracle_ias_farm";
        }
        else
        {
            type = "weblogic_domain";
        }
      
        // The current target is resolved again from the request on each call.
        TargetInstance current = this.getCurrentTargetInstance();
        Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();
        // The first association whose type matches, ignoring case, wins; null is returned when
        // none matches.
        for(AssocTargetInstance assoc : assocs)
        {
            String targetType = assoc.getAssocTgtType();
            if (type.equalsIgnoreCase(targetType))
            {
                ret = assoc;
                break;
            }
        }
        
     
        return ret;
    }      
    
    public LOVPolicyCategory getPolicyCategory()
    {
        return m_policyCategory;
    }
    
    private WSPolicyTableQueryBean _queryBean = null;
    protected WSPolicyTableQueryBean getTableQueryBean()
    {

        // Created lazily, one instance per bean, so its query descriptor persists across requests
        // for as long as this bean lives.
        if (_queryBean == null)
        {
            _queryBean = new WSPolicyTableQueryBean();
        }
        return _queryBean;
    }    
    
    public QueryDescriptor getQueryDescriptor()
    {
        return this.getTableQueryBean().getQueryDescriptor();
    }

    
    public void processTableFilter(QueryEvent event)
    {
        
        try {
        GCPolicyAttachmentModel model = this.getAttachmentModel();
        List<WSPolicy> l_list = new ArrayList<WSPolicy>();
        
        // The filter starts from a copy of the bean's cached list when it has one, and otherwise
        // from a freshly built sorted list.
        if (m_availablePolicies != null)
        {            
            l_list.addAll(m_availablePolicies);    
        }
        else
        {
            l_list = this.getAvailablePolicy();
        }

        Set<String> exactSearchColumns = this.getExactSearchColumns();

            // The filtered result goes onto the model, where getFilteredAvailablePolicies picks it
            // up.
            List<WSPolicy> newList =
                        this.getTableQueryBean().processTableFilter(event, l_list, exactSearchColumns);
            model.setFilteredAvailablePolicy(newList);               

        
        // The event is saved only after a successful filter, so a failure keeps the earlier event
        // for later re-use.
        this.setLastQueryEvent(event);              
        
        this.refreshAvailablePoliciesStatusBar();
        
        } catch (Exception e) { 
            // Failures are logged and swallowed, which leaves the previous filtered list in place.
            Util.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
        
    }
    
    
    private Set<String> getExactSearchColumns()
    {
        // Empty, so no column is matched exactly and every criterion is matched by substring.
        return Collections.emptySet();
    }
    
    private class WSPolicyTableQueryBean extends TableQueryBean
    {
        
        public WSPolicyTableQueryBean()
        {
            super();
        }


        /**
         * Decides whether one row passes one column's criterion. For example, the criterion "!Sec"
         * without case sensitivity becomes "!sec", and a cell "My_Security" becomes "my_security".
         * That cell contains "sec", so the row is hidden.
         */
        public boolean showRow(Object rowObj, String property, String criteria,
                               boolean isCaseSensitive, boolean isExactSearch)
        {
            if (rowObj instanceof WSPolicy)
            {
                try
                {
                    // A null, empty or "all" criterion matches every row, which is why
                    // policyColumnChange stores "all".
                    if (criteria == null || criteria.length() == 0 ||
                        criteria.equalsIgnoreCase("all"))
                    {
                        return true;
                    }

                    // The column value is read by bean property name and converted to a String.
                    final Object propertyValue =
                        PropertyUtils.getProperty((WSPolicy)(WSPolicy)rowObj, property);
                    String cellValue =
                        (String)ConvertUtils.convert(propertyValue);

                    // With a real criterion in place, a row whose value is null never matches.
                    if (cellValue == null)
                    {
                        return false;
                    }

                    if (!isCaseSensitive)
                    {
                        criteria = criteria.toLowerCase();
                        cellValue = cellValue.toLowerCase();
                    }

                    if (isExactSearch)
                    {
                        if (criteria.startsWith("!"))
                        {
                            // For an exact search, a leading "!" inverts an equality test on the
                            // rest of the criterion.
                            return !cellValue.equals(criteria.substring(1));
                        }
                        else
                        {
                            // An exact match falls through to the final return true.
                            if (!cellValue.equals(criteria))
                            {
                                return false;
                            }
                        }
                    }
                    else
                    {
                        // first, determine if negation is used: fieldName='!<value>'
                        if (criteria.startsWith("!"))
                        {
                            return !cellValue.contains(criteria.substring(1));
                        }
                        else
                        {
                            if (cellValue.contains(criteria))
                            {
                                return true;
                            }
                            else
                            {
                                return false;
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure while reading or converting the property keeps the row visible.
                    return true;
                }
            }

            // Rows that are not WSPolicy objects are always shown.
            return true;
        }
    }
    
    
    /**
     * Formats "count of total" from the filtered and full available lists. A failure is logged and
     * the counts stay 0. The message comes from getWsmMsgBundle, so it follows the client locale
     * of the current request.
     */
    public String getShowingRowsString()
    {
        int count = 0;
        int totalCount = 0;
        
        try {

        // When the model already holds a filtered list, no filtering is done here; the call only
        // sizes the cached list.
        if (this.getFilteredAvailablePolicies() != null)
        {
            count = this.getFilteredAvailablePolicies().size();
        }   
        
        // The total uses the bean's cached list when present. Its size matches the model's list
        // even when it is not sorted.
        if (m_availablePolicies != null)
        {
            totalCount = m_availablePolicies.size();
        }
        else
        {
           totalCount = this.getAvailablePolicy().size();
        }        
        
        
        } catch (Exception e) { Util.getLogger().log(Level.SEVERE, e.getMessage(), e); }     
        
        
        String msg = getWsmMsgBundle().getString("SHOW_TABLE_ROWCOUNT_STATUS");
        // The count fills the first placeholder and the total the second. For example, 3 matches
        // out of 10 available policies pass 3 and 10.
        String formattedMsg = MessageFormat.format(msg, new Integer[] {Integer.valueOf(count), Integer.valueOf(totalCount)});
        return formattedMsg;
    }        

    /**
     * Refresh status bar for policies in project panel.
     */
    protected void refreshAvailablePoliciesStatusBar() {
       // Adding the status text as a partial target makes it re-render with the new counts after a
       // filter.
       AdfUtil.addPartialTarget(this.getAvailablePoliciesStatusTextCompID());
    }         
    /**
    * Get the available policies status bar text id.
    * 
    * @return
    */
    protected String getAvailablePoliciesStatusTextCompID() {

        return AVAILABLE_POL_PANEL_COLL_STATUS_TXT_COMP_ID;
    }    
    
    protected void setLastQueryEvent(QueryEvent m_lastQueryEvent) {
        // Written by processTableFilter; detachAction and getFilteredAvailablePolicies read it to
        // re-apply the same query.
        this.m_lastQueryEvent = m_lastQueryEvent;
    }

    protected QueryEvent getLastQueryEvent() {
        return m_lastQueryEvent;
    }    
  
}
