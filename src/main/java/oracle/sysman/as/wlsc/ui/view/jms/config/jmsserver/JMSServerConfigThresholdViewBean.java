/*
 * View bean for a JMS server's thresholds configuration page. It reads the thresholds bean from
 * the view-scoped model, saves edits with doSave and undoes them with doRevert. It also offers the
 * two blocking send policy choices as label/value pairs. Save and revert share one error path: a
 * missing model or any exception is logged and shown in an error popup with a localized summary.
 * Both re-render the bound root component after the model call; revert also reloads the model data
 * and resets the inputs before re-rendering.
 */
package oracle.sysman.as.wlsc.ui.view.jms.config.jmsserver;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.jms.server.config.JMSServerConfigThresholdsBean;
import oracle.sysman.as.wlsc.model.jms.config.jmsserver.JMSServerConfigThresholdModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class JMSServerConfigThresholdViewBean extends BaseViewBean {
    // Logger for this class
    private static final Logger LOG = Logger.getLogger(JMSServerConfigThresholdViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_config_jmsserver_JMSServerConfigThresholdViewBean";

    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";


    /**
     * Root of the page's component tree, null until the page binds it; doSave and doRevert
     * re-render it, and doRevert also resets the inputs under it.
     */
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    }

    public void setPageRootUIComponent(UIComponent data) {
        this._pageRootUIComponent = data;
    }

    protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    }

    public void initPage() {
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }

    public JMSServerConfigThresholdViewBean() {
        super();
    }

    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_jms_config_jmsserver_JMSServerConfigThresholdModelBean";
    }

    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.jms";
    }

    /**
     * Returns null both when no model is found and on any failure. The warning logs the key
     * data.retrieve.error itself rather than its localized text.
     */
    public JMSServerConfigThresholdsBean getJMSServerConfigThresholdsBean() {
        try {
            JMSServerConfigThresholdModelBean model = (JMSServerConfigThresholdModelBean)getModel();

            if (model == null) {
                return null;
            }

            return model.getJMSServerConfigThresholdsBean();
        }
        catch (Exception e) {
            LOG.warning("data.retrieve.error", e);

            return null;
        }
    }
    @Override
    public void doRevert(ActionEvent event){
        // Steps run in order. The model reverts and then reloads its data; initPage resets the
        // inputs; only then is the root re-rendered, so the re-render follows the reload and the
        // reset.
        JMSServerConfigThresholdModelBean model = null;
        
        try {
            model = (JMSServerConfigThresholdModelBean)getModel();

            if (model == null) {
                // A missing model becomes an exception so it takes the shared log-and-popup path
                // below.
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }
            model.revert();
            model.initializeData();
            initPage();
            _renderPageRootUIComponent();
        }
        catch (Exception e) {
            // The popup summary is the global updateaction.errors text and its detail is
            // GeneralUtil's message for the exception.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }
    /**
     * Unlike doRevert, a save neither reloads the model nor resets the inputs. It only shows the
     * global updateaction.success message and re-renders the root. If saveChanges throws, no
     * confirmation is shown and the error popup appears instead.
     */
    public void doSave(ActionEvent event) {
        JMSServerConfigThresholdModelBean model = null;
        try {
            model = (JMSServerConfigThresholdModelBean)getModel();

            if (model == null) {
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            }
            model.saveChanges();

            String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");

            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

            _renderPageRootUIComponent();
        }
        catch (Exception e) {
            // Same handling as in doRevert: the localized summary plus GeneralUtil's message for
            // the exception go to the error popup, and the exception is also logged as a warning.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }

    /**
     * Builds a new list on each call with two entries in fixed order. The first is the localized
     * FIFO label with value FIFO, the second the localized preemptive label with value Preemptive.
     * Labels come from the jms bundle while the values are fixed strings.
     */
    public List<LabelValueBean> getBlockingSendPolicys() {
        List<LabelValueBean> list = new ArrayList<LabelValueBean>();
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                     "jms.server.jmsserverconfigthresholds.blockingsendpolicy.fifo.label"),
                                    "FIFO"));
        list.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                                     "jms.server.jmsserverconfigthresholds.blockingsendpolicy.preemptive.label"),
                                    "Preemptive"));
        return list;
    }
}
