/*
 * Drives a five-step train wizard that creates a multi data source from existing data sources on
 * chosen targets. Each navigation through trainAction, doNext or doPrev first copies the target
 * name and type into the inter-page message params and then calls the base train. Moving forward
 * out of STEP1 validates the name, and moving forward out of STEP2 validates the selected targets
 * and loads the XA and non-XA candidate lists from the create model. Those lists, the XA/non-XA
 * choice and the chosen data source names live in fields that the page reads and writes through
 * the getters and setters. doSubmit passes the comma-joined selection to the model before creation
 * and reports full success, partial success or failure.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterHelpUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.jdbc.DSCreateModelBean;
import oracle.sysman.emas.model.jdbc.DSInfo;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.PageUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardPageUtil;

/**
 * View logic code bean for "Create Data Source" main flow
 */
public class CreateMultiDSViewBean
    extends AbstractTrainViewBean
{
    /**
     * Lookup key for this bean, in the same "pageFlowScope."-prefixed form used below to fetch the
     * create model bean.
     */
    public static final String BEAN_NAME = "pageFlowScope.trainBean";

    //Define the keys of page flow scope map.
    public static final String PAGEFLOW_MAP_KEY_RES_BUNDLE = "jdbcCreationWizard_JDBCResBundle";
    /**
     * _getStepByTrainStopAction matches train outcomes against these view ids by suffix, so each
     * id must end differently from the others.
     */
    public static final String CREATE_DS_STEP1_VIEWID = "as-jdbc-createMtultiDSStep1";
    public static final String CREATE_DS_STEP2_VIEWID = "as-jdbc-createMtultiDSStep2";
    public static final String CREATE_DS_STEP3_VIEWID = "as-jdbc-createMtultiDSStep3";
    public static final String CREATE_DS_STEP4_VIEWID = "as-jdbc-createMtultiDSStep4";
    public static final String CREATE_DS_STEP5_VIEWID = "as-jdbc-createMtultiDSStep5";
    private static final Logger s_log = Logger.getLogger(CreateMultiDSViewBean.class, JDBCMsg.class.getName());

    /**
     * Declaration order matters: trainAction compares ordinals to detect a forward jump, and
     * getStep maps step number n to the entry at index n-1.
     */
    public static enum Step {
        STEP1,
        STEP2,
        STEP3,
        STEP4,
        STEP5
    };

    private Step[] _trainStopValues = Step.values();

    /**
     * Each row holds the step name, the page's view id and the message key of the step's label;
     * getStepDisplayName reads columns 0 and 2.
     */
    public static final String[][] STEP_MAP = {
        {
            Step.STEP1.toString(),
            CREATE_DS_STEP1_VIEWID,
            "CREATE_MULTI_DS_STEP1_DISPLAY_NAME"

        },
        {
            Step.STEP2.toString(),
            CREATE_DS_STEP2_VIEWID,
            "CREATE_MULTI_DS_STEP2_DISPLAY_NAME"

        },
        {
            Step.STEP3.toString(),
            CREATE_DS_STEP3_VIEWID,
            "CREATE_MULTI_DS_STEP3_DISPLAY_NAME"             },
        {
            Step.STEP4.toString(),
            CREATE_DS_STEP4_VIEWID,
            "CREATE_MULTI_DS_STEP4_DISPLAY_NAME"             },
        {
            Step.STEP5.toString(),
            CREATE_DS_STEP5_VIEWID,
            "CREATE_MULTI_DS_STEP5_DISPLAY_NAME"             }
    };

    /**
     * Reverse lookup from view id to step name; _getStepByTrainStopAction loops over STEP_MAP's
     * length but indexes this table, so both tables need the same number of rows.
     */
    public static final String[][] VIEW_ID_STEP_MAP = {
        {
            CREATE_DS_STEP1_VIEWID,
            Step.STEP1.toString()
        },
        {
            CREATE_DS_STEP2_VIEWID,
            Step.STEP2.toString()
        },
        {
            CREATE_DS_STEP3_VIEWID,
            Step.STEP3.toString()
        },
        {
            CREATE_DS_STEP4_VIEWID,
            Step.STEP4.toString()
        },
        {
            CREATE_DS_STEP5_VIEWID,
            Step.STEP5.toString()
        }
    };

    private int _currentStep = 0;

    public CreateMultiDSViewBean()
    {
        setEnablePlusOne(false); //Do not show "NEW" button on wizard panel.
    }

    /**
     * Set target information to IPM bean before train steps execute
     */
    private void _setTargetInfoToIPMBean()
    {
        // Nothing is written when the create model or the param map is missing, so the params keep
        // whatever target and type they already held.
        DSCreateModelBean model = _getCreateModelBean();
        if (model != null) {
            Map params = InterPageMessageBean.getCurrentInstance().getParams();
            if (params != null) {
                params.put("target", model.getTargetName());
                params.put("type", model.getTargetType());
            }
        }
    }

    /**
     * Set parameters to be returned to target page
     * before page is returned to.
     */
    private void _setParamsForReturn()
    {
        DSCreateModelBean model = _getCreateModelBean();
        if (model != null) {
            // Target, type and selected data source name go into the inter-page params for the
            // page the wizard returns to; when no model is found only the refresh flag is set.
            DeployWizardPageUtil.setIpmBeanParem("target", model.getTargetName());
            DeployWizardPageUtil.setIpmBeanParem("type", model.getTargetType());
            DeployWizardPageUtil.setIpmBeanParem("selectedDatasourceName",
                model.getSelectedDatasourceName());
        }
        //Parent view may set the param to false manually 
        //if it fetches data from model bean.
        DeployWizardPageUtil.setIpmBeanParem("SDK_REFRESH_PAGE", "true");
    }

    private void _refreshCachedData()
    {

    }

    private void _releaseModel()
    {
    }

    private DSConfigViewBean _getConfigViewBean()
    {
        // Fetches the shared config view bean under its registered name; every caller in this
        // class tests the result for null before using it.
        return (DSConfigViewBean)EMObjectUtil
            .getEMObject("oracle_sysman_emas_view_jdbc_DSConfigViewBean");
    }

    private DSCreateModelBean _getCreateModelBean()
    {
        // Fetches the create model bean under its page-flow-scope key; every method in this class
        // reaches the model through this lookup.
        return (DSCreateModelBean)EMObjectUtil
            .getEMObject("pageFlowScope.emas_model_jdbc_DSCreateModelBean");
    }

    private Step _getStepByTrainStopAction(String stopAction)
    {
        // An outcome is matched by its ending, so one ending in "as-jdbc-createMtultiDSStep3"
        // gives STEP3; a null outcome, or one that matches no view id, gives null, and trainAction
        // then skips its checks.
        for (int i = 0; i < STEP_MAP.length; i++) {
            if (stopAction != null && stopAction.endsWith(VIEW_ID_STEP_MAP[i][0])) {
                return Step.valueOf((VIEW_ID_STEP_MAP[i][1]));
            }
        }
        return null;
    }

    /**
     * Returns help id for each step of the wizard.
     */
    public String getPageHelpID()
    {
        Step step = getStep();

        if (step == Step.STEP1) {
            return "JDBCjdbcvirtualdatasourcescreatevirtualdatasourcetitle";
        }
        else if (step == Step.STEP2) {
            return "JDBCjdbcvirtualdatasourcescreatevirtualdatasource2title";
        }
        else if (step == Step.STEP3) {
            return "JDBCjdbcvirtualdatasourcescreatevirtualdatasource3title";
        }
        else if (step == Step.STEP4) {
            return "JDBCjdbcvirtualdatasourcescreatevirtualdatasource4title";
        }
        else if (step == Step.STEP5) {
            return "JDBCjdbcvirtualdatasourcescreatevirtualdatasource5title";
        }
        // Not reached for the five current steps, since getStep never returns null; it keeps the
        // first page's help id as the fallback.
        return "JDBCjdbcvirtualdatasourcescreatevirtualdatasourcetitle";
    }

    /**
     * Executed when the wizard returned /cancelled without 
     * any updates applied to target instance.
     * 
     * @param avent
     */
    //handler for Cancel button 
    public void processCancel(ActionEvent avent)
    {
        // Cancel changes no model state; it only fills the return params, including the refresh
        // flag.
        _setParamsForReturn();
    }

    /**
     * Process the wizard data to target instance.
     * 
     * @param avent
     */
    //handler for "Submit" button
    public void processSubmit(ActionEvent avent)
    {
        // Submit fills the same return params as cancel before the cached-data refresh.
        _setParamsForReturn();
        _refreshCachedData();
    }

    /**
     * Returns result to train stop which called this wizard.
     */
    public Object getResult()
    {
        //No detail implementation now. 
        return true;
    }

    /**
     * Set result returned from train stop which called this wizard.
     */
    public void setResult(Object data)
    {
        //Not used.
    }

    @Override
    public String trainAction()
    {
        _setTargetInfoToIPMBean();
        // getStep is read after the base call and is treated below as the step being left, while
        // newStep is the stop the outcome points to.
        String result = super.trainAction();
        Step newStep = _getStepByTrainStopAction(result);
        Step currentStep = getStep();
        //To trim the xa ds list for multi ds
        if (s_log.isFineEnabled()) {
            s_log.fine("The currentStep = " + currentStep);
            s_log.fine("The newStep = " + newStep);
        }

        // A forward jump out of STEP1 validates the data source name, as the Next button does.
        if (newStep != null && currentStep != null && currentStep == Step.STEP1 && newStep.ordinal() > currentStep.ordinal()) {
            DSConfigViewBean viewBean = _getConfigViewBean();
            if (viewBean != null && !viewBean.validateDSName()) {
                // An empty outcome matches no navigation case, so the user stays on the current
                // page.
                return "";
            }
        }

        // A forward jump out of STEP2 repeats the work doNext does there: it stores the chosen
        // targets and then reloads the candidate lists and the current selection.
        if (newStep != null && currentStep != null && currentStep == Step.STEP2 && newStep.ordinal() > currentStep.ordinal()) {
            DSConfigViewBean viewBean = _getConfigViewBean();
            DSCreateModelBean model = _getCreateModelBean();
            if (model == null || viewBean == null) {
                // A missing model or config bean is raised as an exception instead of being shown
                // as a page message.
                throw new IllegalArgumentException(getLocalizedMessage("INIT_ERROR_NO_MODEL"));
            }
            try {
                // An invalid target selection raises EMSystemException; its concise message is
                // shown as a page error and "" keeps the user on the page.
                List<AbstractTreeNode> selectedRows = viewBean.getAndValidateTargetSelected();
                model.setSelectedTargets(selectedRows);
            }
            catch (EMSystemException emse) {
                String msg = emse.getConciseMessage().getLocalizedMessage();
                EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
                return "";
            }
            List<String>[] dsLists = model.getAvailalbeDsListForMultiDS();
            //Must return a list with two elements: xa ds list and non xa ds list.
            if (dsLists != null && dsLists.length == 2) {
                _xaDSList = dsLists[0];
                _nonXADSList = dsLists[1];
                // The XA option starts selected only when XA candidates exist, so with none the
                // page opens on the non-XA list.
                _xaDriver = isHavingAvailableXADS();
            }

            _selectedDataSourcesString = model.getDSListOfMultiDS();
            // For example, "ds1,ds2" splits to {"ds1","ds2"}; an empty value gives an empty array,
            // because splitting "" would give one empty element.
            _selectedDataSources = GeneralUtil.isEmpty(_selectedDataSourcesString)
                ? new String[0]
                : _selectedDataSourcesString.split(","); //comma
        }
        return result;
    }

    @Override
    public String doNext()
    {
        _setTargetInfoToIPMBean();
        // The step checks below use getStep as read after the base call, and the cached step
        // number is refreshed from the base class.
        String result = super.doNext();
        _currentStep = super.getCurrentStep();
        Step step = getStep();
        if (step == Step.STEP1) {
            DSConfigViewBean viewBean = _getConfigViewBean();
            //Has to validate ds name here 
            if (viewBean != null && !viewBean.validateDSName()) {
                return "";
            }
            DSCreateModelBean model = _getCreateModelBean();
            // For non-global scope getSkip hides STEP2, so the lists are loaded here against an
            // empty target selection because the target page never runs.
            if (!model.getDsInfo().isGlobalScope()) {
                //Not global scope just prepare the list for multi-ds
                model.setSelectedTargets(new ArrayList<AbstractTreeNode>()); //Nothing selected
                List<String>[] dsLists = model.getAvailalbeDsListForMultiDS();
                //Must return a list with two elements: xa ds list and non xa ds list.
                if (dsLists != null && dsLists.length == 2) {
                    _xaDSList = dsLists[0];
                    _nonXADSList = dsLists[1];
                   _xaDriver = isHavingAvailableXADS();
                }

                _selectedDataSourcesString = model.getDSListOfMultiDS();
                _selectedDataSources = GeneralUtil.isEmpty(_selectedDataSourcesString)
                    ? new String[0]
                    : _selectedDataSourcesString.split(","); //comma
            }
        }
        if (step == Step.STEP2) {
            DSConfigViewBean viewBean = _getConfigViewBean();
            DSCreateModelBean model = _getCreateModelBean();
            if (model == null || viewBean == null) {
                throw new IllegalArgumentException(getLocalizedMessage("INIT_ERROR_NO_MODEL"));
            }
            try {
                // Same handling as in trainAction: a validation failure shows its message and
                // returns "", and otherwise the lists are reloaded for the stored targets.
                List<AbstractTreeNode> selectedRows = viewBean.getAndValidateTargetSelected();
                model.setSelectedTargets(selectedRows);
            }
            catch (EMSystemException emse) {
                String msg = emse.getConciseMessage().getLocalizedMessage();
                EmasViewUtil.addFaceMessage(null, msg, null, FacesMessage.SEVERITY_ERROR);
                return "";
            }
            List<String>[] dsLists = model.getAvailalbeDsListForMultiDS();
            //Must return a list with two elements: xa ds list and non xa ds list.
            if (dsLists != null && dsLists.length == 2) {
                _xaDSList = dsLists[0];
                _nonXADSList = dsLists[1];
            	_xaDriver = isHavingAvailableXADS();
            }

            _selectedDataSourcesString = model.getDSListOfMultiDS();
            _selectedDataSources = GeneralUtil.isEmpty(_selectedDataSourcesString)
                ? new String[0]
                : _selectedDataSourcesString.split(","); //comma
        }
        return result;
    }

    @Override
    public String doPrev()
    {
        _setTargetInfoToIPMBean();
        // Back navigation neither validates nor reloads lists; it only refreshes the target params
        // and the cached step number.
        String result = super.doPrev();
        _currentStep = super.getCurrentStep();
        return result;
    }

    @Override
    public String doCancel()
    {
        _releaseModel();
        return super.doCancel();
    }

    @Override
    public String doSubmit()
    {
        DSConfigViewBean viewBean = _getConfigViewBean();
        DSCreateModelBean model = _getCreateModelBean();
        try {
            //Perform validation here to provide messages for entire page.
            if (model == null || viewBean == null) {
                throw new IllegalArgumentException(getLocalizedMessage("INIT_ERROR_NO_MODEL"));
            }
            // The final data source selection reaches the model only here, as the comma string
            // that setSelectedDataSources keeps in sync with the array.
            model.setDSListForMultiDS(_selectedDataSourcesString);

            viewBean.doSubmitCreate(model);
            //No detailed exception occurs
            String msg = model.getLocalizedMessage("CREATION_CONFIRMATION_MSG"); //$NON-NLS-1$

            DSInfo dsInfo = model.getDsInfo();

            if (dsInfo != null) {
                // The template's first argument becomes the new data source name; without a DSInfo
                // the template text is used unformatted.
                msg = MessageFormat.format(msg, new Object[] { dsInfo.getName() });
            }

            String activationMsg = ChangeCenterHelpUtil.getActivationConfirmationMessage(model
                .getChangeCenterManager());
            // The change-center activation text is appended after a space, so both parts appear in
            // one confirmation.
            msg += " " + activationMsg;
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
            _releaseModel();
            // The base submit, which finishes the train, runs only after creation and the
            // confirmation message succeed.
            return super.doSubmit();

        }
        catch (EMSystemException e) {
            // An EMSystemException is reported as it is; any other exception goes through the
            // partial-success check below.
            s_log.warning("Exception occurs while updating data source.", e); //$NON-NLS-1$
            DeployWizardPageUtil.reportEMSystemException(e, false);
            return "";
        }
        catch (Exception e) {
            s_log.warning("Exception occurs while updating data source.", e); //$NON-NLS-1$

            //Check if data source has been created, if so, report the partial success
            try {
                // Creation can have succeeded even though a later step threw; in that case the
                // wizard finishes with an information message instead of an error.
                if (model.isDatasourceCreated()) {
                    String dsName = "";
                    DSInfo dsInfo = model.getDsInfo();
                    if (dsInfo != null) {
                        dsName = dsInfo.getName();
                    }

                    String notStarted = model.getTargetsDatasourceNotStarted();
                    String detailMsg = GeneralUtil.getMessage(e);
                    String msg = "";
                    // When there are targets where the data source did not start, the template
                    // gets three arguments (name, targets, detail); otherwise it gets two (name,
                    // detail).
                    if (!GeneralUtil.isEmpty(notStarted)) {
                        msg = model.getLocalizedMessage("CREATION_AVTIVATION_FAILED_CONFIRMATION_MSG_WITH_DETAILS"); //$NON-NLS-1$
                        msg = MessageFormat.format(msg, new Object[] { dsName, notStarted, detailMsg });
                    }
                    else {
                        msg = model.getLocalizedMessage("CREATION_AVTIVATION_FAILED_CONFIRMATION_MSG_NO_DETAILS"); //$NON-NLS-1$
                        msg = MessageFormat.format(msg, new Object[] { dsName, detailMsg });
                    }

                    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg, true); //$NON-NLS-1$
                    _releaseModel();
                    return super.doSubmit();
                }
            }
            catch (Exception exc) {
                // Any failure while building the partial-success message falls through to the
                // generic error report below.
                s_log.warning("Unexpected exception occurs while finding the targets on which "
                    + "the data source failed in starting. Ignored.", exc); //$NON-NLS-1$
                //just ignore the exception, go with general orders. 
            }

            String msg = getLocalizedMessage("CREATION_ERROR_MSG_WITH_EX");
            String nestedMsg = GeneralUtil.getMessage(e);
            // A null detail becomes "", so the formatted message does not show the word "null".
            nestedMsg = (nestedMsg == null) ? "" : nestedMsg;

            msg = MessageFormat.format(msg, new Object[] { nestedMsg });

            EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
                new LocalizedMessage(msg), e);
            // The cause is attached only if the constructor has not already recorded it.
            if (e != null && esc.getCause() == null) {
                esc.initCause(e);
            }
            DeployWizardPageUtil.reportEMSystemException(esc, false);
            return "";
        }
    }

    public Step getStep()
    {
        int currentStep = getCurrentStep();
        // Treats the base step number as 1-based: 1 gives STEP1 and 5 gives STEP5.
        return Step.values()[currentStep - 1];
    }

    public String getProcessName()
    {
        return getLocalizedMessage("WIZARD_TITLE_CREATE_MULTI_DS"); //$NON-NLS-1$
    }

    public Map<String, String> getStepDisplayName()
    {
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < STEP_MAP.length; i++) {
            // Keys are step names such as "STEP2", and values are the localized labels looked up
            // from each step's message key.
            result.put(STEP_MAP[i][0], getLocalizedMessage(STEP_MAP[i][2]));
        }
        return result;
    }

    public Map<String, Boolean> getSkip()
    {
        DSCreateModelBean model = _getCreateModelBean();
        // A true value tells the train to skip that step. STEP2 (target selection) is skipped
        // outside global scope, and STEP4 and STEP5 are skipped while both candidate lists are
        // null or empty, as they are before any list has been loaded.
        Map<String, Boolean> result = new HashMap<String, Boolean>();
        result.put(Step.STEP1.toString(), Boolean.FALSE);
        result.put(Step.STEP2.toString(), !model.getDsInfo().isGlobalScope());
        result.put(Step.STEP3.toString(), Boolean.FALSE);
        result.put(Step.STEP4.toString(), !isHavingAvailableNonXADS() && !isHavingAvailableXADS());
        result.put(Step.STEP5.toString(), !isHavingAvailableNonXADS() && !isHavingAvailableXADS());
        return result;
    }

    public static ResourceBundle getBundle()
    {
        // The first call in a flow loads the JDBCMsg bundle for the client locale and caches it;
        // later calls reuse the cached bundle.
        ResourceBundle rscBundle = (ResourceBundle)PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE);
        if (rscBundle == null) {
            rscBundle = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
            PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE, rscBundle);
        }
        return rscBundle;
    }

    public static String getLocalizedMessage(String msgId)
    {
        ResourceBundle rscBundle = getBundle();
        // ResourceBundle.getString throws MissingResourceException for an unknown key.
        return rscBundle.getString(msgId);
    }

    //Fields for the DS list to create multiple ds
    private boolean _xaDriver = true; //Initial value
    /**
     * Candidate lists are filled when the user leaves STEP1 in non-global scope or leaves STEP2,
     * and stay null until then.
     */
    private List<String> _xaDSList = null;
    private List<String> _nonXADSList = null;
    /**
     * The selection is kept both as an array for the page and as the comma string for the model;
     * setSelectedDataSources updates both.
     */
    private String[] _selectedDataSources = new String[0];
    private String _selectedDataSourcesString = "";

    public boolean isHavingAvailableXADS()
    {
        return _xaDSList != null && _xaDSList.size() > 0;
    }

    public boolean isHavingAvailableNonXADS()
    {
        return _nonXADSList != null && _nonXADSList.size() > 0;
    }

    public boolean isXADriver()
    {
        return _xaDriver;
    }

    public void setXADriver(boolean xaDriver)
    {
        _xaDriver = xaDriver;
    }

    public boolean isNonXADriver()
    {
        return !_xaDriver;
    }

    public void setNonXADriver(boolean xaDriver)
    {
        // Both radio options bind to the single XA flag: setting non-XA to true sets the XA flag
        // to false.
        _xaDriver = !xaDriver;
    }

    public List<SelectItem> getDsSelects()
    {
        // Offers only the list that matches the chosen driver type; a list that is not loaded
        // yields an empty choice list.
        if (_xaDriver) {
            return _xaDSList == null ? new ArrayList<SelectItem>() : GeneralUtil.getSelectChoiceUIData(_xaDSList
                .toArray(new String[] {}));
        }
        return _nonXADSList == null ? new ArrayList<SelectItem>() : GeneralUtil.getSelectChoiceUIData(_nonXADSList
            .toArray(new String[] {}));
    }

    public String[] getSelectedDataSources()
    {
        if (_selectedDataSources != null && _selectedDataSources.length == 0) {
        }
        return _selectedDataSources;
    }

    public void setSelectedDataSources(String[] data)
    {
        _selectedDataSources = data;
        // For example, {"ds1","ds2"} is joined into "ds1,ds2", which is the string doSubmit hands
        // to the model.
        _selectedDataSourcesString = GeneralUtil.getConcatenatedString(data, ",");
    }

    public String getSelectedDataSourceString()
    {
        return _selectedDataSourcesString;
    }
}
