/*
 * Backs the access point monitoring configuration page by relaying UI events to a model that
 * getModel looks up lazily from view scope. Selecting an access point copies its name and matching
 * type into the model, reinitializes the model data and partially refreshes three page components.
 * Saving calls the model's save and then opens one of two popups, chosen by agent status. Testing
 * runs the model's connection test and turns the returned messages into a success, warning or
 * error dialog. Popups are opened by queuing JavaScript on the current Faces response, so these
 * handlers need an active FacesContext.
 */
package oracle.sysman.core.multiaccess.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.multiaccess.model.APMonitoringConfigurationModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class APMonitoringConfigurationView
{

    /**
     * Mirrors the model's selected access point; getSelApTarget overwrites it from the model on
     * every read.
     */
    private String selApTarget;
    private static final Category m_log = Category.getInstance(APMonitoringConfigurationView.class);
    /**
     * Bundle for the test-failure text and the no-editable-properties texts.
     */
    private static final String BUNDLE_NAME = "oracle.sysman.core.multiaccess.ui.CoreMultiaccessUiMsg";

    /**
     * Returns to the model's return URL; when none is set it navigates to the target home page
     * through AdfUtil instead.
     */
    public void handleCancel(ActionEvent ae)
    {
        String retUrl = getModel().getReturnUrl();
        if (retUrl == null) {
            AdfUtil.navigateToTargetHome(getModel().getTarget(), getModel().getType());
        }
        try {
            NavigationUtil.redirectToPage(retUrl);
        }  catch(Exception m) {
            // Redirect failures are only logged at debug level, so the user stays on this page.
            m_log.debug("Cannot redirect to page " + retUrl,m);
        }
    }

    public void handleSaveProps(ActionEvent ae)
    {
        try {
            getModel().save();
        }
        catch (Exception sqle) {
            // Any save failure becomes an EMSystemException that carries the original message and
            // cause, and no popup below is opened.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(
                            sqle.getMessage()), sqle);
        }

        //launch popup dialog
        if (getModel().getAgentStatus() == 1) {
            // Agent status 1 opens popup sp1:pm1; any other value opens sp1:pm2.
            launchPopupDialog("sp1:pm1");
        } else {
            launchPopupDialog("sp1:pm2");
        }
    }

    public void handleOkDialog(DialogEvent de)
    {
    }

    /**
     * Null until the first getModel call, then reused for the life of this bean.
     */
    APMonitoringConfigurationModel m_model = null;

    public APMonitoringConfigurationModel getModel()
    {
        if (m_model != null)
            return m_model;

        // Resolved from view scope under a fixed key; if the lookup yields null, the next call
        // looks it up again.
        m_model = (APMonitoringConfigurationModel) EMObjectUtil.getEMObject("viewScope.core_multiaccess_monitoring_model");
        return m_model;
    }


    /**
     * The script runs in the browser when the current response renders.
     */
    public static void pushJavaScript(String script)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
            Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, script);
    }

    /**
     * For componentId "sp1:pm1" the queued script is AdfPage.PAGE.findComponent('sp1:pm1').show();
     */
    public static void launchPopupDialog(String componentId)
    {
        StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        jsResponse.append("').show();");
        pushJavaScript(jsResponse.toString());
    }

    /**
     * Token marking an average-response-time warning in test messages; the text after it, minus
     * one separator character, becomes the warning text.
     */
    private static final String REC_AVG_RESP_TIME_EXCEEDED = "REC_AVG_RESP_TIME_EXCEEDED";

    /**
     * Acts only when the name differs from the model's current selection, so posting the same or a
     * null value does not reinitialize the data.
     */
    public void setSelApTarget(String selApTarget)
    {
        this.selApTarget = selApTarget;

        //clear the values for new focused accesspoint
        if (selApTarget != null && !selApTarget.equals(getModel().getSelApTarget())) {
            getModel().setSelApTarget(selApTarget);
            //find accesspoint type by name
            for (NVPair ap : getModel().getAccessPoints()) {
                // The loop has no break, so when names repeat the last match's type is kept; when
                // nothing matches, the previous type stays.
                if (ap.getName().equals(selApTarget)) {
                    getModel().setSelApType(ap.getValue());
                }
            }

            //initialize model data for selected ap
            getModel().initializeData();

            //refresh UI partially
            AdfUtil.addPartialTarget("emT:kg");
            AdfUtil.addPartialTarget("emT:ki");
            AdfUtil.addPartialTarget("emT:pfl1");
        }
    }

    /**
     * When nothing is selected yet, the model is initialized first, and the value returned is
     * whatever selection that leaves in the model.
     */
    public String getSelApTarget()
    {
        if (getModel().getSelApTarget() == null) {
            getModel().initializeData();
        }
        selApTarget = getModel().getSelApTarget();

        return selApTarget;
    }

    public void credsChanged(ValueChangeEvent event)
    {
        getModel().setCredsChanged(true);
    }


    /**
     * For "x FetchletException: bad login" (with the full anchor) the result is "bad login"; null
     * input returns null.
     */
    private static String parseTestConnectionErrorMessage(String errorMessage)
    {
        //messagge consists of error msg details in this format
        //oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException: Actual error message..
        if (errorMessage == null)
            return null;
        String anchor = "oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException: ";
        int idx = errorMessage.lastIndexOf(anchor);
        // lastIndexOf strips up to the innermost prefix; an anchor with nothing after it leaves
        // the message unchanged.
        if (idx != -1 && errorMessage.length() > idx + anchor.length()) {
            errorMessage = errorMessage.substring(idx + anchor.length());
        }
        return errorMessage;
    }

    /**
     * Each returned message is parsed; messages containing the warning token become the warning,
     * and the last such one wins. All others are collected as errors. Any error outranks a
     * warning; no errors and no warning, including a null message list, shows CONN_SUCCESS.
     */
    public void handleTest(ActionEvent e)
    {
        try {
            ArrayList<String> listOfErrors = new ArrayList<>();

            boolean isTestError = false;
            String warningString = "";

            List<String> errorMessages = getModel().executeTestConnection();

            if (errorMessages != null) {
                for (String errorMessage : errorMessages) {
                    String messageParsed = parseTestConnectionErrorMessage(errorMessage);

                    if (messageParsed != null) {
                        //check for warning message
                        if (messageParsed.contains(REC_AVG_RESP_TIME_EXCEEDED)) {
                            // For "REC_AVG_RESP_TIME_EXCEEDED=slow" the token is 26 characters, so
                            // the substring starts 27 characters after its index and yields
                            // "slow".
                            warningString =
                                    messageParsed.substring(messageParsed
                                            .indexOf(REC_AVG_RESP_TIME_EXCEEDED)
                                            + REC_AVG_RESP_TIME_EXCEEDED.length() + 1);
                            continue;
                        } else {
                            //error message
                            isTestError = true;
                            listOfErrors.add(messageParsed);
                        }
                    }
                }
            }
            if (!isTestError) {
                //Check if any warnings need to be shown
                if (!warningString.isEmpty()) {
                    //show cautionary pop-up
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warningString,
                            warningString);
                } else {
                    //Show success msg here
                    ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                            getCurrentRequest());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                            bundle.getString("CONN_SUCCESS"), bundle.getString("CONN_SUCCESS"));
                }
            } else {
                // show error details pop-up
                String errors = listOfErrors.get(0);
                // Errors are joined in the order the model returned them.
                for (int i = 1; i < listOfErrors.size(); i++) {
                    errors = errors + "'\n'" + listOfErrors.get(i);
                }

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errors, errors);
            }
        } catch (Exception ex) {
            // Any exception, including one from the model or a bundle lookup, is shown as the
            // generic TEST_CONNECTION_ERROR_EXEC text; details go only to the log.
            m_log.warn("There was an error executing test connection " + ex.getMessage(), ex);
            ResourceBundle bundle = NLSUtil.getBundle(BUNDLE_NAME, getCurrentRequest());
            String errText = bundle.getString("TEST_CONNECTION_ERROR_EXEC");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errText, errText);
        }
    }

    /**
     * True only when the target metadata has at least one test metric and the target is not
     * repository-only; null metadata gives false.
     */
    public boolean isTestMetric()
    {
        boolean hasTestMetric = false;
        TargetMetadata targetMetadata = getModel().getTargetMetadata();
        if (targetMetadata != null) {
            Vector allMetrics = targetMetadata.getMetrics();
            for (int i = 0; i < allMetrics.size(); i++) {
                Metric mct = (Metric) allMetrics.get(i);
                if (mct.isTestMetric()) {
                    hasTestMetric = Boolean.TRUE;
                    break;
                }
            }
        }
        if (hasTestMetric && !getModel().isReposOnlyTarget())
            return true;
        else
            return false;
    }

    public static HttpServletRequest getCurrentRequest()
    {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        return request;
    }

    /**
     * The message is formatted with the current selection first; when nothing is selected it is
     * replaced by NO_AP_SEL.
     */
    public String getNoPropsText()
    {
        ResourceBundle rb = NLSUtil.getBundle(BUNDLE_NAME, getCurrentRequest());
        String msg = MessageFormat.format(rb.getString("NO_EDITABLE_PROP_TEXT"), getModel().getSelApTarget());
        if (getModel().getSelApTarget() == null) {
            msg = rb.getString("NO_AP_SEL");
        }
        return msg;
    }
}
