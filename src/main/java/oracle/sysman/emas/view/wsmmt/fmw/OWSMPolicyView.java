package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.ObjectName;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.view.wsmmt.ViewBase;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Common view for a policy subject page: policy table selection, enable or disable of a policy
 * reference through a confirm dialog, and launch of the policy attachment dialog. Subclasses
 * supply the model, the subject and the component ids.
 */
public abstract class OWSMPolicyView extends ViewBase {
    private static final Integer POLICY_ATTACH_WINDOW_WIDTH = new Integer(800);
    private static final Integer POLICY_ATTACH_WINDOW_HEIGHT = new Integer(580);

    // Page properties used for this page and for the confirm Policy Reference dialog 
    protected final String PAGE_PROP_POLICY_NAME = "PAGE_PROP_POLICY_NAME";
    // prop to hold new enabled status
    protected final String PAGE_PROP_POLREF_STATUS = "PAGE_PROP_POLREF_STATUS"; 
    
    // used for disable/enable ref button
    protected final String PAGE_PROP_SELECTED_POLICY = "PAGE_PROP_SELECTED_POLICY";
    private RichTable m_policyTable = null;

    /**
     * Only warns when the target is down; nothing is loaded here.
     */
    public OWSMPolicyView() {
        if (super.getIsTargetDown()) {
            String msg = Util.getMsg("NO_WS_FOUND_TARGET_DOWN");
            setWarnMessage(msg);
        }
    }


    public abstract String getBackToWSMMT(); //implemented by platform-specific classes
    public abstract String getModelBeanName(); //implemented by platform-specific classes
    public abstract String getPartialTarget(); //implemented by platform-specific classes
    public abstract String getConfirmPolRefDialogId(); //implemented by platform-specific classes
    public abstract WSMMTNode getPolicySubject();  //MBean to associate policy to
    public abstract Policy getPolicy(String policyName);  //Given a policy name, get the policy object
    public abstract List<Policy> getPolicyList();
    public abstract List<Policy> getGpaPolicyList();
    public abstract ObjectName getSubjectMBeanObjectName();
    
    /**
     * Meant to be read from the page to trigger loading. It clears the table selection first, so
     * no row stays selected from an earlier showing, then has the model load its data. Model
     * errors are only logged and the partial target is still refreshed. Always returns a single
     * space.
     */
    public String getInitializeModel() {
        AbstractModel model = null;
        try {
            // clear this whenever screen is displayed
            clearPolicySelections();
            model = super.getAbstractModel();
            model.initializeData();
        }catch(WsmmtException e) {
            Util.getLogger().severe("Not able to find Model", e);
        }catch(Exception e) {
            Util.getLogger().severe("Not able to find Model", e);
        }
        
        AdfUtil.addPartialTarget(getPartialTarget());
        return " ";
    }
    
    /**
     * Generate a confirmation message, different for switching between Enabled and Disabled
     * 
     * @return
     */
    public String getConfirmPolRefMsg() {
        String msg = null;
        String [] param = { (String) super.getParam(PAGE_PROP_POLICY_NAME) };
        boolean enabled = Boolean.parseBoolean( (String) super.getParam(PAGE_PROP_POLREF_STATUS));
        if (enabled) {
            msg = Util.getMsg("ENABLE_POLICY_REF");
        }else {
            msg = Util.getMsg("DISABLE_POLICY_REF");
        }
        return Util.getFormattedMsg(msg, param);
    }

    /**
     * An empty or null selection leaves the earlier stored policy in place, so the button state is
     * not reset by deselecting.
     */
    public void policySelectionListener(SelectionEvent selectionEvent) {
        // remember the first selected policy for the enable/disable reference button
        Policy policy = null;
        List selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
        if (selectedPolicies != null && !selectedPolicies.isEmpty()) {
            policy = (Policy) selectedPolicies.get(0);
            super.setParam(PAGE_PROP_SELECTED_POLICY, policy);
        }
        AdfUtil.addPartialTarget(getPartialTarget());
    }

    //~ Navigation Methods ---------------------------------------------------------------------
    /**
     * Handle the user's  response to the "Update Policy Ref Status?" dialog. If yes(), call method to update the Policy's status in the MBean
     * 
     * @param event
     */
    public void confirmPolRefDialogListener(DialogEvent event) {
        if (event == null) {
            return;
        }
        AbstractModel model = null;
        try {
            model = super.getAbstractModel();
        }catch(WsmmtException e) {
            Util.getLogger().severe("Not able to find Model", e);
            return;
        }
        
        String name = event.getOutcome().name();
        Policy policy = null;
        String policyName = (String) super.getParam(PAGE_PROP_POLICY_NAME);
        String policyRefStatus = (String) super.getParam(PAGE_PROP_POLREF_STATUS);
        
        // Look up Policy, make update in MBean, set enabled property in memory as well based on the enabled property in the dialog
        if (name.equals("yes")) {
            policy = getPolicy(policyName);
            policy.updatePolicyRefStatus(policyRefStatus);
            // Subjects whose MBean domain contains "oracle.j2ee.config" get an inline note that
            // the application must be restarted.
            if ( getSubjectMBeanObjectName().getDomain().indexOf("oracle.j2ee.config") > -1) {
                 String msg = Util.getMsg("RESTART_APP_MSG");
                 super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
            }
        }
            
        AdfUtil.addPartialTarget(getPartialTarget());
    }
    
    /**
     * Expects a value of the form "status:policyName". The status is the text before the
     * colon, so for "enabled:p1" it is "enabled" and the name is "p1". A value without a colon
     * makes the end index negative and substring throws.
     */
    public void policyRefChange(ValueChangeEvent valueChangeEvent) {
        Policy policy = null;
        String value = (String) valueChangeEvent.getNewValue();
        int sepPosition = value.indexOf(":");
        // Any status other than "enabled" turns the reference off.
        String status = value.substring(0, sepPosition);
        String policyName = value.substring(sepPosition+1,value.length());
        policy = getPolicy(policyName);
        // set the corresponding Policy Ref status of the selected combo box
        if (status.equals("enabled"))
            policy.setRefEnabled(true);
        else
            policy.setRefEnabled(false);
    }

    /**
     * Navigate to model-driven policy attachment page in a separate dialog window 
     * @param event
     */
    public void goToPolicyAttachment(ActionEvent event) {
        
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, Object> params = new HashMap<String, Object>();
        ViewHandler viewHandler = context.getApplication().getViewHandler();
        String viewID =
            ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simple");
        UIViewRoot dialog = viewHandler.createView(context, viewID);
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("width", POLICY_ATTACH_WINDOW_WIDTH);
        properties.put("height", POLICY_ATTACH_WINDOW_HEIGHT);

        // pass target, subject mbean objectname to policy attachment page 
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map ipmParams = ipmBean.getParams();
        // put the target (as) name or parent (WS) name in there, depending on what model this view is based on
        AbstractModel model = null;
        // Uses getModel, not getAbstractModel, so the model is not fetched through the checked
        // lookup used elsewhere.
        model = getModel();
        ipmParams.put("target", model.getTargetName());
        ipmParams.put("type", model.getTargetType());
        ipmParams.put("mbeanObjectName", getSubjectMBeanObjectName().getCanonicalName());
        ipmParams.put("backToCaller", "NONE");
        ipmBean.setParams(ipmParams);

        RequestContext afContext = RequestContext.getCurrentInstance();
        afContext.launchDialog(dialog, params, event.getComponent(), true, properties);

    }
    
    public boolean getIsPolicySelected() {
        return super.getParam(PAGE_PROP_SELECTED_POLICY) != null;
    }
    
    /**
     * Stores the selected policy's name and the opposite of its current state as the string "true"
     * or "false". The confirm dialog and its listener read both back. Then it shows the popup from
     * client script; if the popup id is not found on the page, nothing is shown.
     */
    public void enableDisablePolicyRef(ActionEvent event) {
        // launch dialog asking for confirmation
        // Asks whether to enable/disable, based on what's currently selected.
        // Determine policy reference status of currently selected policy
        Policy policy = (Policy) super.getParam(PAGE_PROP_SELECTED_POLICY);
        super.setParam(PAGE_PROP_POLICY_NAME, policy.getName());
        // Expects a policy to have been selected first; with none stored, getName fails.
        super.setParam(PAGE_PROP_POLREF_STATUS, !policy.getRefEnabled()+"");

        FacesContext context = FacesContext.getCurrentInstance();

        StringBuilder script = new StringBuilder();
        script.append("var popup = AdfPage.PAGE.findComponent('").append(getConfirmPolRefDialogId()).append("');")
                .append("var hints = {};").append("if (popup) {popup.show(hints); }");
        ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(context, script.toString());
    }
    
    public boolean getIsSelectedPolicyEnabled() {
        if (getIsPolicySelected()) {
            Policy policy = (Policy) super.getParam(PAGE_PROP_SELECTED_POLICY);
            return policy.getRefEnabled();
        }
        return false;
    }
    
    public void returnFromAttach(ReturnEvent event) {
        AdfUtil.addPartialTarget(getPartialTarget());
    }
    
    /**
     * Clears the selected row keys on the bound table, if any. The stored
     * PAGE_PROP_SELECTED_POLICY is left as it is.
     */
    protected void clearPolicySelections() {
        if (m_policyTable != null) {
            RowKeySet selectedRowKeys = m_policyTable.getSelectedRowKeys();
            if (selectedRowKeys != null) selectedRowKeys.clear();
            m_policyTable.setSelectedRowKeys(selectedRowKeys);
        }
    }


    public void setPolicyTable(RichTable table) {
        m_policyTable = table;
    }


    public RichTable getPolicyTable() {
        return m_policyTable;
    }

}
