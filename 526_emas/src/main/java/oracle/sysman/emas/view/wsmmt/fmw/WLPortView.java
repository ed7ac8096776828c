/*
 * Shows one WLPort held by the view-scoped port model: its name, transport, its parent service's
 * URI and implementation type, its WSDL address and its policies. Each getter looks the model up
 * again by its EL name. Several getters log read failures, report them through setErrorMessage and
 * return the unavailable text. The class supplies OWSMPolicyView with the policy subject, the
 * dialog and partial-target ids and the subject's MBean ObjectName. Whether OWSM can be attached
 * is computed once and cached as a page parameter; the reason for a refusal is kept in a field for
 * display.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.exceptions.OwsmUnattachableException;
import oracle.sysman.emas.model.wsmmt.model.fmw.WLPortModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.WLPort;
import oracle.sysman.emas.model.wsmmt.node.WLWebService;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

public class WLPortView extends OWSMPolicyView {
    public static final String BEAN_NAME = "emas_view_wsmmt_wl_port";
    public static final String BACK_TO_WLS_WSMMT = "goto_as/wsmmt/wlPort";

    //Translatable msgs:
    private String MSG_UNAVAILABLE = Util.getMsg("UNAVAILABLE");
    /**
     * These messages are instance fields, so they are resolved once per bean instance when it is
     * created.
     */
    private String MSG_NOT_ABLE_TO_GET_APP_DATA = Util.getMsg("NOT_ABLE_TO_GET_APP_DATA");
    
    protected static final String IS_OWSM_ATTACHABLE = "isOwsmAttachable";
    /**
     * Set by getIsOwsmAttachable and read by getReasonForUnatachable. Null means there is no
     * reason to show.
     */
    OwsmUnattachableException m_reasonForUnattachable = null;

    public String getModelBeanName() {
        return "viewScope.emas_model_wsmmt_wl_port_model";
    }

    /**
     * Builds base URL + service URI + "?wsdl" and adds a script that opens it in a browser window.
     * For example, base "B" and URI "/svc" give "B/svc?wsdl".
     */
    public void openWsdl() {
        WLPort port = null;
        WLWebService ws = null;
        String s=null;
        
        try {
            port = getPort();
            ws = (WLWebService) port.getParent();
            WLPortModel portModel = (WLPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_wl_port_model");

            s = portModel.getBaseURL() + ws.getUri() + "?wsdl";
            // The URL goes inside single quotes in the script, and the window is named WSDL.
            s = "window.open('"+ s
                    + "','WSDL','location=yes,scrollbars=1,resizable=1,toolbar=1');";
            AdfUtil.addScript(s);
        }catch(Exception e){
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(MSG_NOT_ABLE_TO_GET_APP_DATA);
        }
    }

    /**
     * Builds the same URL as openWsdl but returns it. On failure it returns "".
     */
    public String getWsdl() {
        WLPort port = null;
        WLWebService ws = null;
        String s= "";
          
        try {
            port = getPort();
            ws = (WLWebService) port.getParent();
            WLPortModel portModel = (WLPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_wl_port_model");

            s = portModel.getBaseURL() + ws.getUri() + "?wsdl";
        }catch(Exception e) {
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(MSG_NOT_ABLE_TO_GET_APP_DATA);
        }
        return s;
    }

    public String getImplementationType() {
        WLPort port = null;
        WLWebService ws = null;

        try {
            // The target-down check comes before any model access, so a down target shows the
            // unavailable text instead of an error.
            if (getIsTargetDown())
                return MSG_UNAVAILABLE;
            port = getPort();
            ws = (WLWebService) port.getParent();
            return ws.getImplementationType();
        }catch(Exception e) {
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(MSG_NOT_ABLE_TO_GET_APP_DATA);
        }
        // Reached only after an exception has been logged and reported.
        return MSG_UNAVAILABLE;

    }
    
    public String getServiceUri() {
        WLPort port = null;
        WLWebService ws = null;
        try {
            if (getIsTargetDown()) return MSG_UNAVAILABLE;
            port = getPort();
            ws = (WLWebService) port.getParent();
            return ws.getUri();
        }catch(Exception e) {
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(MSG_NOT_ABLE_TO_GET_APP_DATA);
        }
        return MSG_UNAVAILABLE;
    }

    public String getPortName() {
        WLPort port = null;
        try {
            if (getIsTargetDown()) return MSG_UNAVAILABLE;
            port = getPort();
            return port.getName();
        }catch(Exception e) {
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(MSG_NOT_ABLE_TO_GET_APP_DATA);
        }
        return MSG_UNAVAILABLE;
    }

    /**
     * No null check is made on the model. Callers with a try block turn any resulting exception
     * into the unavailable text; callers without one, such as getPolicyList, pass it on.
     */
    protected WLPort getPort() {
        WLPortModel portModel = (WLPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_wl_port_model");
        return portModel.getPort();
    }

    public WLWebService getWebService() {
        WLPortModel portModel = (WLPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_wl_port_model");
        return portModel.getWebService();
    }

    /**
     * Changes the port's Policy objects in place by giving each one the translated label for its
     * category. A category missing from the map gets a null label.
     */
    public List<Policy> getPolicyList() {
        List<Policy> policyList = null;
        WLPort port = getPort();
        policyList = port.getPolicyList();
        // swap out the category labels to their translated values
        for (Policy pol : policyList) {
            pol.setCategoryLabel((String) getPolicyCategoryLabelMap().get(pol.getCategory()));
        }
        return policyList;
    }

    public String getTransport() {

        WLPort port = null;

        try {
            if (getIsTargetDown())
                return MSG_UNAVAILABLE;
            port = getPort();
            return port.getTransport();
        }catch(Exception e) {
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(MSG_NOT_ABLE_TO_GET_APP_DATA);
        }
        return MSG_UNAVAILABLE;
    }

    public String getWsPolicies() {
        return "";
    }
    
    public String getBackToWSMMT() {
        return BACK_TO_WLS_WSMMT;
    }
    // Handle the user's  response to the "Update Policy Ref Status?" dialog
    // If yes(), call method to update the Policy's status in the MBean
    public void confirmPolRefDialogListener(DialogEvent event) {
        if (event == null) {
            return;
        }
        
        String name = event.getOutcome().name();
        String policyName = (String) super.getParam(PAGE_PROP_POLICY_NAME);
        String policyRefStatus = (String) super.getParam(this.PAGE_PROP_POLREF_STATUS);
        
        // Look up Policy, make update in MBean, set enabled property in memory as well based on the enabled property in the dialog
        if (name.equals("yes")) {
            Policy policy = getPort().getPolicy(policyName);
            WLPortModel model = (WLPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_wl_port_model");
            // Only the exact text "true" enables the reference. Any other string disables it.
            boolean refWouldEnabled = policyRefStatus.equals("true");
            try {
                // The model is updated first, so the in-memory flag changes only after that update
                // succeeds.
                model.updatePolicyRefStatus(policyName, refWouldEnabled);
                policy.setRefEnabled(refWouldEnabled);
            }catch (Exception e) {
                // When the client locale is unknown, the JVM default locale is used to load the
                // message bundle.
                Locale locale = AdfUtil.getClientLocale();
                if (locale == null)
                    locale = Locale.getDefault();
                ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);
                String msg = rb.getString("FAIL_TO_UPDATE_POL_REF_STATUS");
                Util.getLogger().severe(msg, e);
                EMSystemException ems = WsmUtil.getEMSystemException(msg,e);
                // The error is rethrown, so the partial refresh below is skipped on failure.
                throw ems;
            }
        }
        // The policy table is refreshed for both "yes" and "no".
        AdfUtil.addPartialTarget(getPartialTarget());
    }

    /**
     * The first call computes the value and stores it as a Boolean page parameter. Later calls
     * return the stored value without touching m_reasonForUnattachable. A null model returns false
     * before anything is stored, so the next call computes the value again.
     */
    public boolean getIsOwsmAttachable() {
        boolean attachable = false;
        if (super.getParam(IS_OWSM_ATTACHABLE) == null) {
            WLPortModel portModel = (WLPortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_wl_port_model");
            try {
                // The old reason is cleared so that a successful check leaves no stale message.
                m_reasonForUnattachable = null;
                if (portModel == null) {
                    // A missing port model is treated as the target being down.
                    m_reasonForUnattachable = new OwsmUnattachableException("APP_TARGET_DOWN");
                    return false;
                }
                attachable = portModel.getIsOwsmAttachable();
            }catch(OwsmUnattachableException e) {
                // The refusal keeps attachable false. That false is cached together with this
                // reason.
                m_reasonForUnattachable = e;
            }
            super.setParam(IS_OWSM_ATTACHABLE, attachable);
        }else {
            return (Boolean) super.getParam(IS_OWSM_ATTACHABLE);
        }
        return attachable;
    }
    
    /**
     * A single space is returned when there is no reason, so the page still gets a non-empty
     * string.
     */
    public String getReasonForUnatachable() {
        if (m_reasonForUnattachable == null) return " ";
        return m_reasonForUnattachable.getMessage(NLSUtil.getClientLocale());
    }

    /**
     * Partial target to refresh after policy changes on this page.
     */
    @Override
    public String getPartialTarget() {
        // Used with AdfUtil.addPartialTarget after policy actions.
        return "emT:policyConfig_master";
    }
 
    @Override
    public String getConfirmPolRefDialogId() {
        // enableDisablePolicyRef looks up the confirm popup by this client id.
        return "emT:confirmPolRefDialog";
    }
    
    
    @Override
    public WSMMTNode getPolicySubject() {
        // The port itself is the subject that policies are attached to.
        return getPort();
    }

    @Override
    public Policy getPolicy(String policyName) {
        return getPort().getPolicy(policyName);
    }

    
    @Override
    public List<Policy> getGpaPolicyList() {
        // The shared empty list from Collections cannot be changed.
        return Collections.<Policy>emptyList();     // no GPA policies in WLS
    }


    /**
     * Turns the port's MBean name into an ObjectName, and returns null if that name is malformed.
     */
    @Override
    public ObjectName getSubjectMBeanObjectName() {
        WLPort port = getPort();
        ObjectName objName = null;
        try {
            objName = new ObjectName(port.getMbeanObjectName());
            return objName;
        }catch(MalformedObjectNameException e) {
            return null;
        }
    }
}
