/*
 * Backs a page where the user picks SOA composites, fault filters, a recovery action and a
 * schedule, and then either checks prerequisites or submits a bulk fault recovery job for the
 * soa-infra target in context. Every choice is stored in one BulkRecoveryOptions object. The
 * page-facing getters and setters convert between localized resource-bundle labels and the enum or
 * flag values held there. The injected BulkRecoveryModel resolves composites, counts faults and
 * submits the job, so it must be set before initializeData runs. Errors become page messages,
 * application exceptions, a credential popup or an error popup, depending on their type.
 */
package oracle.sysman.emai.pagemodel.faultmgmt.bulk;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultTimePeriod;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultType;
import oracle.sysman.emai.model.soa.common.faultmgmt.NavigationType;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryAction;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkPrereqOutput;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryOptions;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.BulkRecoveryInputException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.PluginVerIncorrectException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.common.flow.CompositeType;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.faultmgmt.bulk.BulkRecoveryModel;
import oracle.sysman.emai.model.soa.regions.faultmgmt.ErrorMessage;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

/**
 * Backing bean class for Bulk Recovery Options Page
 *
 */
public class BulkRecoveryOptionsPageModel extends EMASObject
{
    /**
     * Public lookup key for this bean; the viewScope prefix places it in the view scope, so other
     * code can reach the same instance by this name.
     */
    public static final String BEAN_NAME = "viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel";

    /**
     * Single holder of every user choice on the page. The label-converting accessors below read
     * and write it, and it is passed as a whole to the model for the prerequisite check and for
     * submission.
     */
    private BulkRecoveryOptions options;

    /**
     * Model layer used for composite lookups, fault counting, plugin checks and submission. It is
     * never created here, so setModel must run before initializeData or any action method, or
     * those calls fail with a NullPointerException.
     */
    private BulkRecoveryModel model;

    List<String> selectedComposites;

    /**
     * Bound table listing the chosen composites; its selected rows drive onRemove, and
     * checkAndEnable re-renders it.
     */
    private RichTable table;

    private Locale locale;

    /**
     * Repeat-interval unit drop-down. Its value is a localized label that scheduleChanged compares
     * with the HOURS entry.
     */
    private RichSelectOneChoice period;

    /**
     * Repeat-interval count as entered text; scheduleChanged parses it as an integer.
     */
    private RichInputText periodValue;

    private RichSelectOneRadio scheduleTypeRadio;

    private RichSelectOneChoice faultTimePeriodDropDown;

    private List<SelectItem> faultTypes;

    private TimeZone timezone;

    private boolean prereqFailed;

    /**
     * Reflects whether the composite list is non-empty after the latest add or remove. It stays
     * null until checkAndEnable first runs.
     */
    private Boolean visible;

    /**
     * Text shown in the credential popup, built by showCredPopup just before the popup opens.
     */
    private String prefCredMessage;

    private static Logger s_log = Logger.getLogger(BulkRecoveryOptionsPageModel.class);

    private RichCommandToolbarButton removeButton;

    private RichPopup credPopup;

    /**
     * Three-state cache for the agent plugin check: null means not yet checked, true means it
     * failed and pluginDetails holds the exception to rethrow, and false means it passed.
     */
    private Boolean incorrectPlugin;

    private PluginVerIncorrectException pluginDetails;

    /**
     * Version category of the current target, resolved in initializeData. It stays null if that
     * lookup throws and is still passed to the model defaults.
     */
    private String targetVerCat;

    private RichPopup errorPopup;

    // detailed error message to be shown when show details is clicked
    private String errorMsg;

    // user-friendly, concise error message to be shown first
    private String conciseErrorMsg;

    /**
     * Selects how returnFromTargetSelector turns a composite target name into a DN. It is computed
     * in initializeData from the complete version category, which is null if that lookup failed.
     */
    private boolean compositeConsolidation;

    private boolean loadtgtSelData;

    /**
     * Seeds a non-null options object, an empty selection list and the client locale, so page
     * bindings have values before initializeData runs.
     */
    public BulkRecoveryOptionsPageModel()
    {
        this.setOptions(new BulkRecoveryOptions());
        this.setSelectedComposites(new ArrayList<String>());
        this.setLocale(NLSUtil.getClientLocale());
    }

    /**
     * Runs once after construction and injection. The steps run in order: target version category
     * (a failure is only logged), model defaults, soa-infra timezone, the composite carried in the
     * search parameters, and finally the consolidation flag. Each later step tolerates an earlier
     * lookup having failed.
     */
    @PostConstruct
    public void initializeData()
    {
        // set defaults
        try
        {
            this.setTargetVerCat(BulkRecoveryModel.getTargetVerCat(this.getTargetName(), this.getTargetType()));
        }
        catch (Exception ex)
        {
            s_log.warning("Couldn't initialize target version category",ex);
        }
        
        // The constructor already sets options, so this branch only runs if options was reset to
        // null before this point. It then builds a fresh instance with the resolved version
        // category and no navigation source.
        if(options == null)
            options =  new BulkRecoveryOptions(null,null,targetVerCat,NavigationType.NONE);

        // Applies model defaults to the options using the version category; this is the reason the
        // model must already be injected.
        this.model.setDefaults(options, targetVerCat);

        // set timezone
        this.setTimezone(SOADataUtil.getSoaInfraTimeZone(this.getTargetName(), this.getTargetType(), this.getConnection()));

        // if composites exist in searchParams, add it to composites table
        SearchParameters params = options.getParams();
        // When the search parameters name a composite target but carry no resolved composite, that
        // target is converted to a DN and added to the composite list, so it shows in the
        // composites table when the page opens.
        if (params != null)
        {
            String compositeTgt = params.getCompositeTgt();
            CompositeDN comp = params.getComposite();

            if (!SOADataUtil.isEmpty(compositeTgt) && comp == null)
            {
                try
                {
                    CompositeDN compDN = this.model.getCompositeDN(compositeTgt);
                    // Adds the composite only when the list exists and does not already contain an
                    // equal DN, which keeps the table free of duplicates.
                    if (options.getComposites() != null && !options.getComposites().contains(compDN))
                        options.getComposites().add(compDN);
                }
                catch (Exception e)
                {
                    // Only logs the failure; the page still opens, just without that composite
                    // preselected.
                    s_log.severe("Exception while getting composite dn  for target " + compositeTgt, e);
                }
            }
        }
        // Stays null if the lookup throws, and that null is then passed to
        // isCompositeConsolidation.
        String completeVerCat = null;
        try
        {
            completeVerCat = SOADataUtil.getSOAVersionCategory(getConnection(), this.getTargetName(), this.getTargetType());
        }
        catch (TargetException e)
        {
            s_log.severe("Exception while fetching the version category ", e);
        }

       compositeConsolidation = SOADataUtil.isCompositeConsolidation(completeVerCat);
    }

    // for testing
    private BulkRecoveryOptions getTestOptions()
    {
        SearchParameters12c params12 = new SearchParameters12c();

        BulkRecoveryOptions options = BulkRecoveryOptions.getInstance(params12, null, this.targetVerCat,
                NavigationType.ERR_HOSP);
        return options;
    }

    /**
     * Submit action. It returns "back" on success, and "" to stay on the page after showing an
     * in-place error or the credential popup. It throws application exceptions when the target is
     * missing or is not of type oracle_soainfra, and for most input errors.
     */
    public String getSubmitAction()
    {
        String target = this.getTargetName();
        String type = this.getTargetType();
        String action = "back";

        if (target == null || type == null)
            throw SOADataUtil.getApplicationException("NO_TARGET_IN_CONTEXT", null, null);

        if (!type.equals("oracle_soainfra"))
            throw SOADataUtil.getApplicationException("NOT_SOAINFRA_TGT_CONTEXT", null, null);

        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // The plugin check runs before submission and is cached, so repeated submits do not
            // repeat the remote check.
            this.checkOlderAgents(target, conn);

            String jobName = this.getModel().submitBulkRecoveryJob(target, options, conn);
            // The confirmation message carries the job name returned by the model as its only
            // argument.
            SOADataUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "OPER_SUC", new Object[] { jobName });
        }
        catch (PluginVerIncorrectException e)
        {
            action = "";
            SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_PLUGIN_VER", null);
        }
        catch (BulkRecoveryInputException e)
        {
            // Maps each input-error type to its message key. NO_COMPOSITES,
            // COMPOSITES_LIMIT_EXCEED and GRACE_PERIOD_ERR keep the cause, while the others pass
            // null. A type not listed here throws nothing and shows nothing, and the method
            // returns "". COMPOSITES_LIMIT_EXCEED takes SOAConstants.COMPOSITES_LIMIT as its
            // single argument.
            action = "";
            if (e.getType() == BulkRecoveryInputException.ExceptionType.NO_COMPOSITES)
                throw SOADataUtil.getApplicationException("NO_COMPOSITES", null, e);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.COMPOSITES_LIMIT_EXCEED)
                throw SOADataUtil.getApplicationException("COMPOSITES_LIMIT_EXCEED",
                        new Object[] { SOAConstants.COMPOSITES_LIMIT }, e);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.GRACE_PERIOD_ERR)
                throw SOADataUtil.getApplicationException("GRACE_PERIOD_ERR", e.getArgs(), e);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.JOB_EXISTS)
                throw SOADataUtil.getApplicationException("BULK_REC_JOB_EXISTS_ERR", e.getArgs(), null);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.MIN_DETAILS_ERR)
                throw SOADataUtil.getApplicationException("MIN_DETAILS_ERR", e.getArgs(), null);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.REMOTE_MON_NOT_SUPPORTED_ERR)
                throw SOADataUtil.getApplicationException("REMOTE_MON_NOT_SUPPORTED_ERR", e.getArgs(), null);
        }
        catch (SoaInfraPropertiesException e)
        {
            action = "";
            // Logs the soa-infra properties that were read, for diagnosis, before showing a
            // generic error to the user.
            s_log.severe("Error fetching soa-infra properties", e.getProps().toString(), e);

            SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);
        }
        catch (CredentialNotFoundException e)
        {
            action = "";
            // Missing preferred credentials open the credential popup naming the affected target,
            // instead of raising an error.
            this.showCredPopup(e.getTargetName());

        }
        catch (Exception e)
        {
            action = "";
            // Any other failure is wrapped in an EMSystemException, with the original message as
            // the detail and the original exception as the cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(SOAInfraMsg.class.getName(),
                    "EXCEPTION_IN_JOB_SUBMIT", null), new LocalizedMessage(e.getMessage()), e);
        }

        return action;
    }

    /**
     * Prerequisite check that does not submit. It runs the same cached plugin check, then asks the
     * model for the fault totals matching the current options and reports them as page messages.
     * Unlike submit, NO_COMPOSITES only shows a message. Input-error types not listed below are
     * ignored, and unexpected exceptions go to the error popup instead of being thrown.
     */
    public void onPreReq()
    {
        BulkPrereqOutput output = null;
        Boolean status = null;
        boolean err = false;

        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            this.checkOlderAgents(this.getTargetName(), conn);
            output = this.getModel().getTotalFaults(this.getTargetName(), this.getOptions());

            // The total is shown as text; for example, a total of 42 becomes the argument "42".
            if (output != null && output.getTotalFaults() != null)
                SOADataUtil.showInfoMsg("PREREQ_INFO_TOTAL_FAULTS", new Object[] { output.getTotalFaults() + "" });

            // Generic error scenarios in the raw output are checked before per-composite errors
            // are reported.
            SOADataUtil.checkGenericErrorScenarios(output.getOutput());

            // Shows one summary error first, then the total-count error if any, and then each
            // composite name followed by its message. Each of these is a separate page message
            // ending in a newline, and each composite error is also logged.
            if (output.getTotalFaultsErr() != null || output.getCompErrs().size() > 0)
            {
                SOADataUtil.showErrMsg("PREREQ_ERR_COMP_ERR", null);
                if (output.getTotalFaultsErr() != null)
                    SOADataUtil.showErrMsg(output.getTotalFaultsErr());

                if (output.getCompErrs().size() > 0)
                {
                    for (String comp : output.getCompErrs().keySet())
                    {
                        SOADataUtil.showErrMsg(comp + "\n");
                        String msg = output.getCompErrs().get(comp);
                        SOADataUtil.showErrMsg(msg + "\n");

                        s_log.severe("Errors found for composite " + comp, new Object[] {});
                        s_log.severe(msg, new Object[] {});
                    }
                }
            }
        }
        catch (PluginVerIncorrectException e)
        {
            SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_PLUGIN_VER", null);
        }
        catch (BulkRecoveryInputException e)
        {
            if (e.getType() == BulkRecoveryInputException.ExceptionType.NO_COMPOSITES)
                SOADataUtil.showErrMsg("NO_COMPOSITES", null);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.COMPOSITES_LIMIT_EXCEED)
                throw SOADataUtil.getApplicationException("COMPOSITES_LIMIT_EXCEED",
                        new Object[] { SOAConstants.COMPOSITES_LIMIT }, e);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.MIN_DETAILS_ERR)
                throw SOADataUtil.getApplicationException("MIN_DETAILS_ERR", e.getArgs(), null);
            else if (e.getType() == BulkRecoveryInputException.ExceptionType.REMOTE_MON_NOT_SUPPORTED_ERR)
                throw SOADataUtil.getApplicationException("REMOTE_MON_NOT_SUPPORTED_ERR", e.getArgs(), null);
        }
        catch (SoaInfraPropertiesException e)
        {
            s_log.severe("Error fetching soa-infra properties", e.getProps().toString(), e);

            SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);
        }
        catch (CredentialNotFoundException e)
        {
            this.showCredPopup(e.getTargetName());

        }
        catch (Exception e)
        {
            this.showErrorPopup(e.getMessage());
        }
    }

    /**
     * Runs the model's agent plugin check at most once per bean. On the first failure it records
     * true, keeps the exception and rethrows it, and every later call rethrows that same exception
     * without checking again. On success it records false, and later calls return at once. Nothing
     * resets the cache, so a later agent change is only seen by a new bean instance.
     */
    public void checkOlderAgents(String target, Connection conn) throws PluginVerIncorrectException, Exception
    {
        if (this.incorrectPlugin == null)
        {
            try
            {
                this.getModel().checkOlderAgents(target, conn);
            }
            catch (PluginVerIncorrectException e)
            {
                this.incorrectPlugin = true;
                this.pluginDetails = e;
                throw e;
            }
            this.incorrectPlugin = false;
        }
        // Unboxing is safe here because the block above always leaves the flag non-null when it
        // does not throw.
        if (this.incorrectPlugin)
            throw this.pluginDetails;
    }

    /**
     * Builds the credential message from the target name plus two localized strings, and stores it
     * before opening the popup so the popup renders the new text. It needs credPopup to be bound.
     */
    private void showCredPopup(String target)
    {
        String msg = SOADataUtil.getMessage("PREF_CREDS_NOT_SET_LINK", new Object[] { target,
                SOADataUtil.getMessage("MGMT_SELF_CHECK", null), SOADataUtil.getMessage("OK", null) });

        this.setPrefCredMessage(msg);

        RichPopup popup = this.getCredPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);

    }

    /**
     * Hides the bound credential popup; requires the popup binding to be set.
     */
    public void closeCredPopup()
    {
        RichPopup popup = this.getCredPopup();
        popup.hide();
    }

    /**
     * Turns a raw exception message into a concise and a detailed message through the scenario
     * lookup. The raw text is logged only when the detail equals the ERR_CONN_001 message. Both
     * messages are stored before the popup is shown, so it displays the current error.
     */
    private void showErrorPopup(String ex)
    {
        ErrorMessage msg = SOADataUtil.getErrMsgByScenario(ex);
        if (msg.getDetailMsg() != null && msg.getDetailMsg().equals(SOADataUtil.getMessage("ERR_CONN_001", null)))
        {
            s_log.severe("Error during fault search/recovery", new Object[] { ex });
        }

        this.setErrorMsg(msg.getDetailMsg());
        this.setConciseErrorMsg(msg.getConciseMsg());

        RichPopup popup = this.getErrorPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);
    }

    /**
     * Hides the bound error popup; requires the popup binding to be set.
     */
    public void closeErrorPopup()
    {
        RichPopup popup = this.getErrorPopup();
        popup.hide();
    }

    /**
     * Display pattern using an abbreviated month name, a two-digit day, a four-digit year, a
     * 24-hour clock (HH) and the time-zone name (z).
     */
    public String getDateDisplayPattern()
    {
        return "MMM dd, yyyy HH:mm:ss z";
    }

    /**
     * Builds a new list on every call, with four localized entries in a fixed order: all, system,
     * business and policy faults.
     */
    public List<SelectItem> getFaultTypes()
    {
        List<SelectItem> faultTypes = new ArrayList<SelectItem>();
        faultTypes.add(getSelectItem(FaultType.ALL, "ALL_FAULTS_DROP_DOWN", null));
        faultTypes.add(getSelectItem(FaultType.SYSTEM_FAULT, "SYSTEM_FAULTS", null));
        faultTypes.add(getSelectItem(FaultType.BUSINESS_FAULT, "BUSINESS_FAULTS", null));
        faultTypes.add(getSelectItem(FaultType.POLICY_FAULT, "OWSM_FAULT_DROP_DOWN", null));

        return faultTypes;
    }

    /**
     * Returns SelectItem instance with the given value and a label keyed as key with optional vals used for string substitution.
     * 
     * @param value
     *            Value of the select item.
     * @param key
     *            The key from the resource bundle for label
     * @param vals
     *            Values for string template substitution.
     * @return The SelectItem instance for the parameters
     */
    public static SelectItem getSelectItem(Object value, final String key, final Object[] vals)
    {
        // The label is resolved through SOADataUtil at call time, with vals substituted into the
        // message template.
        final String label = SOADataUtil.getMessage(key, vals);
        SelectItem item = new SelectItem(value, label);
        return item;
    }

    /**
     * Configures the shared target selector before it opens. It offers only oracle_soa_composite
     * targets, shows name and status columns, and adds a hidden member filter built from the
     * current target and the composite child type.
     */
    public void prepareTargetSelector()
    {
        TargetSelectorUIBean uiBean = new TargetSelectorUIBean();

        TargetSelectorSearchBean searchBean = uiBean.getSearchBean();

        List<String> targetTypes = new ArrayList<String>();
        List<String> childTypes = new ArrayList<String>();

        childTypes.add("oracle_soa_composite");
        List<AbstractTargetSelectorColumn> cols = new ArrayList<AbstractTargetSelectorColumn>();
        cols.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
        cols.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
        uiBean.setColumns(cols);
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // If the filter cannot be built, the error is logged and shown, and a member filter
            // without a connection, which accepts no target, keeps the selector restricted.
            filters.add(new MemberJavaTargetFilter(this.getTargetName(), this.getTargetType(), childTypes, conn));
        }
        catch (Exception e)
        {
            s_log.severe("Exception while preparing the target selector member filter", e);
            filters.add(new MemberJavaTargetFilter(this.getTargetName(), this.getTargetType(), childTypes, null));
            // Besides the fallback filter, the failure is reported to the user through the error
            // popup.
            this.showErrorPopup(e.getMessage());
        }

        if (filters.size() > 0)
            searchBean.setHiddenFilters(filters);

        targetTypes.add("oracle_soa_composite");
        // The same single-type list serves as both the searched types and the types the user may
        // choose from.
        searchBean.setTargetTypes(targetTypes);
        searchBean.setTargetTypesToChooseFrom(targetTypes);
        TargetSelectorUtils.setTargetSelectorParameters(uiBean);
    }

    /**
     * Handles the selector's result. Each chosen name is resolved to a DN through the
     * consolidation path or the model, depending on compositeConsolidation. A DN is added only
     * when its composite, revision and partition are all non-null and it is not already listed;
     * otherwise an error naming the target is shown. One failed name does not stop the rest. A
     * null list does nothing, not even a refresh.
     */
    public void returnFromTargetSelector(List<TargetSelectorTarget> targets)
    {
        if (targets != null)
        {
            for (TargetSelectorTarget tgt : targets)
            {
                String name = tgt.getTargetName();
                try
                {
                    CompositeDN dn = null;
                    if (compositeConsolidation)
                    {
                       dn = SOADataUtil.getCompositeDNCC( name);
                    }
                    else
                    {       // call model layer method to get composite dn
                        dn = this.model.getCompositeDN(name);  
                    }
                    
                    if (dn != null && dn.getComposite() != null && dn.getRevision() != null
                            && dn.getPartition() != null)
                    {
                        if (!getOptions().getComposites().contains(dn))
                            getOptions().getComposites().add(dn);
                    }
                    else
                        SOADataUtil.showErrMsg("COMPOSITE_DN_ERR", new Object[] { name });
                }
                catch (Exception e)
                {
                    s_log.severe("Exception when fetching compositeDN for " + name, e);

                    SOADataUtil.showErrMsg("COMPOSITE_DN_ERR", new Object[] { name });
                }
            }
            // Refreshes the table and the remove button once, after all targets are processed.
            checkAndEnable();
        }
    }

    /**
     * Removes each selected table row from the composite list. Removal matches entries with
     * CompositeDN equality, and the table and button are refreshed afterwards.
     */
    public void onRemove()
    {
        List<CompositeDN> data = TableUtilBean.getSelectedRowData(table);
        for (CompositeDN composite : data)
        {
            getOptions().getComposites().remove(composite);
        }
        checkAndEnable();
    }

    /**
     * Re-renders the table and remove button, and sets visible to whether any composite remains.
     * For example, removing the only composite leaves size 0, so visible becomes false.
     */
    private void checkAndEnable()
    {
        AdfUtil.addPartialTarget(table);
        List data = getOptions().getComposites();
        if (data.size() == 0)
            this.setVisible(false);
        else
            this.setVisible(true);

        AdfUtil.addPartialTarget(removeButton);
    }

    /**
     * Converts the stored action to its localized label. A null action shows as RETRY, and any
     * value other than RETRY or CONTINUE shows as ABORT.
     */
    public String getRecoveryAction()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getRecoveryAction() == null)
            return rb.getString("RETRY");
        else if (getOptions().getRecoveryAction() == RecoveryAction.RETRY)
            return rb.getString("RETRY");
        else if (getOptions().getRecoveryAction() == RecoveryAction.CONTINUE)
            return rb.getString("CONTINUE");
        else
            return rb.getString("ABORT");
    }

    /**
     * Reverse of getRecoveryAction: the value is compared with labels from the same bundle and
     * client locale, so the round trip only works if both sides use the same locale. An unmatched
     * value leaves the action unchanged, and a null value throws a NullPointerException.
     */
    public void setRecoveryAction(String value)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (value.equals(rb.getString("RETRY")))
            getOptions().setRecoveryAction(RecoveryAction.RETRY);
        else if (value.equals(rb.getString("ABORT")))
            getOptions().setRecoveryAction(RecoveryAction.ABORT);
        else if (value.equals(rb.getString("CONTINUE")))
            getOptions().setRecoveryAction(RecoveryAction.CONTINUE);
    }

    /**
     * Any label that matches no known category, not only the ALL label, stores FaultCategory.ALL.
     */
    public void setFaultCategory(String category)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (category.equals(rb.getString("BPEL_CATEGORY")))
            getOptions().setFaultCategory(FaultCategory.BPEL);
        else if (category.equals(rb.getString("MEDIATOR_CATEGORY")))
            getOptions().setFaultCategory(FaultCategory.MEDIATOR);
        else if (category.equals(rb.getString("BPMN_CATEGORY")))
            getOptions().setFaultCategory(FaultCategory.BPMN);
        else if (category.equals(rb.getString("FAULT_STATE_ALL")))
            getOptions().setFaultCategory(FaultCategory.ALL);
        else
            getOptions().setFaultCategory(FaultCategory.ALL);
    }

    /**
     * Null and ALL both show the all-faults label, so a category that was never set displays the
     * same as ALL.
     */
    public String getFaultCategory()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getFaultCategory() == null || getOptions().getFaultCategory() == FaultCategory.ALL)
        {
            return rb.getString("FAULT_STATE_ALL");
        }
        else if (getOptions().getFaultCategory() == FaultCategory.BPEL)
            return rb.getString("BPEL_CATEGORY");
        else if (getOptions().getFaultCategory() == FaultCategory.BPMN)
            return rb.getString("BPMN_CATEGORY");
        else if (getOptions().getFaultCategory() == FaultCategory.MEDIATOR)
            return rb.getString("MEDIATOR_CATEGORY");
        else
            return rb.getString("FAULT_STATE_ALL");
    }

    /**
     * Only CUSTOM gets its own label; LAST_1_DAY, null and any other period all show the one-day
     * label.
     */
    public String getTimePeriod()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getTimePeriod() == FaultTimePeriod.LAST_1_DAY)
            return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
        else if (getOptions().getTimePeriod() == FaultTimePeriod.CUSTOM)
            return rb.getString("BULK_TIME_PERIOD_CUSTOM");
        else
            return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
    }

    /**
     * Choosing one day, or any unrecognized label, also clears the custom from and to bounds.
     * CUSTOM keeps whatever bounds were already entered.
     */
    public void setTimePeriod(String period)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (period.equals(rb.getString("BULK_TIME_PERIOD_ONE_DAY")))
        {
            getOptions().setTimePeriod(FaultTimePeriod.LAST_1_DAY);
            getOptions().setFaultTimeFrom(null);
            getOptions().setFaultTimeTo(null);
        }
        else if (period.equals(rb.getString("BULK_TIME_PERIOD_CUSTOM")))
            getOptions().setTimePeriod(FaultTimePeriod.CUSTOM);
        else
        {
            getOptions().setTimePeriod(FaultTimePeriod.LAST_1_DAY);
            getOptions().setFaultTimeFrom(null);
            getOptions().setFaultTimeTo(null);
        }
    }

    /**
     * Reads the period from the 12c search parameters, so getParams12 must return a non-null
     * object.
     */
    public String getInstCrTimePeriod()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getParams12().getInstCrTimePeriod() == FaultTimePeriod.LAST_1_DAY)
            return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
        else if (getOptions().getParams12().getInstCrTimePeriod() == FaultTimePeriod.CUSTOM)
            return rb.getString("BULK_TIME_PERIOD_CUSTOM");
        else
            return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
    }

    /**
     * Same mapping as setTimePeriod, but applied to the instance-creation period and bounds in the
     * 12c parameters.
     */
    public void setInstCrTimePeriod(String period)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (period.equals(rb.getString("BULK_TIME_PERIOD_ONE_DAY")))
        {
            getOptions().getParams12().setInstCrTimePeriod(FaultTimePeriod.LAST_1_DAY);
            getOptions().getParams12().setInstCreatedTimeFrom(null);
            getOptions().getParams12().setInstCreatedTimeTo(null);
        }
        else if (period.equals(rb.getString("BULK_TIME_PERIOD_CUSTOM")))
            getOptions().getParams12().setInstCrTimePeriod(FaultTimePeriod.CUSTOM);
        else
        {
            getOptions().getParams12().setInstCrTimePeriod(FaultTimePeriod.LAST_1_DAY);
            getOptions().getParams12().setInstCreatedTimeFrom(null);
            getOptions().getParams12().setInstCreatedTimeTo(null);
        }
    }

    /**
     * NONE, null and any unknown period all show the label stored under
     * BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT.
     */
    public String getInstUpTimePeriod()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getParams12().getInstUpdatedTimePeriod() == FaultTimePeriod.LAST_1_DAY)
            return rb.getString("BULK_TIME_PERIOD_ONE_DAY");
        else if (getOptions().getParams12().getInstUpdatedTimePeriod() == FaultTimePeriod.CUSTOM)
            return rb.getString("BULK_TIME_PERIOD_CUSTOM");
        else if (getOptions().getParams12().getInstUpdatedTimePeriod() == FaultTimePeriod.NONE)
            return rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT");
        else
            return rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT");
    }

    /**
     * That default label, and any unmatched label, map back to NONE and clear the update-time
     * bounds. ONE_DAY also clears them, while CUSTOM keeps them.
     */
    public void setInstUpTimePeriod(String period)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());

        if (period.equals(rb.getString("BULK_TIME_PERIOD_ONE_DAY")))
        {
            getOptions().getParams12().setInstUpdatedTimePeriod(FaultTimePeriod.LAST_1_DAY);
            getOptions().getParams12().setInstUpdatedTimeFrom(null);
            getOptions().getParams12().setInstUpdatedTimeTo(null);
        }
        else if (period.equals(rb.getString("BULK_TIME_PERIOD_CUSTOM")))
            getOptions().getParams12().setInstUpdatedTimePeriod(FaultTimePeriod.CUSTOM);
        else if (period.equals(rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT")))
        {
            getOptions().getParams12().setInstUpdatedTimePeriod(FaultTimePeriod.NONE);
            getOptions().getParams12().setInstUpdatedTimeFrom(null);
            getOptions().getParams12().setInstUpdatedTimeTo(null);
        }
        else
        {
            getOptions().getParams12().setInstUpdatedTimePeriod(FaultTimePeriod.NONE);
            getOptions().getParams12().setInstUpdatedTimeFrom(null);
            getOptions().getParams12().setInstUpdatedTimeTo(null);
        }
    }

    /**
     * Only PARTICIPATING has its own label; every other value, including null, shows the
     * initiating label.
     */
    public String getCompositeType()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getParams12().getCompositeType() == CompositeType.INIT)
            return rb.getString("COMPOSITE_TYPE_INIT");
        else if (getOptions().getParams12().getCompositeType() == CompositeType.PARTICIPATING)
            return rb.getString("COMPOSITE_TYPE_PART");
        else
            return rb.getString("COMPOSITE_TYPE_INIT");
    }

    /**
     * Unmatched labels store INIT, mirroring the getter's fallback.
     */
    public void setCompositeType(String type)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (type.equals(rb.getString("COMPOSITE_TYPE_INIT")))
            getOptions().getParams12().setCompositeType(CompositeType.INIT);
        else if (type.equals(rb.getString("COMPOSITE_TYPE_PART")))
            getOptions().getParams12().setCompositeType(CompositeType.PARTICIPATING);
        else
            getOptions().getParams12().setCompositeType(CompositeType.INIT);
    }

    /**
     * Sets exactly one of the three schedule flags to true for a recognized label. An unmatched
     * label leaves all three flags as they were.
     */
    public void setScheduleType(String schedule)
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());

        if (schedule.equals(rb.getString("IMMEDIATELY")))
        {
            getOptions().setImmediate(true);
            getOptions().setOnce(false);
            getOptions().setScheduled(false);
        }
        else if (schedule.equals(rb.getString("RUN_ONCE")))
        {
            getOptions().setImmediate(false);
            getOptions().setOnce(true);
            getOptions().setScheduled(false);
        }
        else if (schedule.equals(rb.getString("REPEATING")))
        {
            getOptions().setImmediate(false);
            getOptions().setOnce(false);
            getOptions().setScheduled(true);
        }
    }

    /**
     * Checks the flags in priority order: immediate, once, then scheduled. A null flag counts as
     * false, and when none is true the immediate label is shown.
     */
    public String getScheduleType()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        if (getOptions().getImmediate() != null && getOptions().getImmediate())
            return rb.getString("IMMEDIATELY");
        else if (getOptions().getOnce() != null && getOptions().getOnce())
            return rb.getString("RUN_ONCE");
        else if (getOptions().getScheduled() != null && getOptions().getScheduled())
            return rb.getString("REPEATING");
        else
            return rb.getString("IMMEDIATELY");
    }

    /**
     * Reads both components directly. If the unit label equals HOURS, the count goes into hours
     * and days is cleared; any other unit goes into days and hours is cleared. For example, "6"
     * with HOURS gives hours 6 and days null. Empty or non-numeric text makes parseInt throw a
     * NumberFormatException.
     */
    public void scheduleChanged()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        String per = (String) getPeriod().getValue();
        Integer val = Integer.parseInt((String) periodValue.getValue());

        if (per.equals(rb.getString("HOURS")))
        {
            getOptions().setRepeatIntervalHrs(val);
            getOptions().setRepeatIntervalDays(null);
        }
        else
        {
            getOptions().setRepeatIntervalDays(val);
            getOptions().setRepeatIntervalHrs(null);
        }

    }

    /**
     * Replaces the whole options holder; every label accessor and action reads through getOptions,
     * so they all see the new instance.
     */
    public void setOptions(BulkRecoveryOptions options)
    {
        this.options = options;
    }

    public BulkRecoveryOptions getOptions()
    {
        return options;
    }

    /**
     * Injection point for the model; it must be called before initializeData.
     */
    public void setModel(BulkRecoveryModel model)
    {
        this.model = model;
    }

    public BulkRecoveryModel getModel()
    {
        return model;
    }

    public void setSelectedComposites(List<String> selectedComposites)
    {
        this.selectedComposites = selectedComposites;
    }

    public List<String> getSelectedComposites()
    {
        return selectedComposites;
    }

    public void setTable(RichTable table)
    {
        this.table = table;
    }

    public RichTable getTable()
    {
        return table;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setPeriod(RichSelectOneChoice period)
    {
        this.period = period;
    }

    public RichSelectOneChoice getPeriod()
    {
        return period;
    }

    public void setPeriodValue(RichInputText periodValue)
    {
        this.periodValue = periodValue;
    }

    public RichInputText getPeriodValue()
    {
        return periodValue;
    }

    public void setScheduleTypeRadio(RichSelectOneRadio scheduleTypeRadio)
    {
        this.scheduleTypeRadio = scheduleTypeRadio;
    }

    public RichSelectOneRadio getScheduleTypeRadio()
    {
        return scheduleTypeRadio;
    }

    public void setFaultTimePeriodDropDown(RichSelectOneChoice faultTimePeriodDropDown)
    {
        this.faultTimePeriodDropDown = faultTimePeriodDropDown;
    }

    public RichSelectOneChoice getFaultTimePeriodDropDown()
    {
        return faultTimePeriodDropDown;
    }

    public void setTimezone(TimeZone timezone)
    {
        this.timezone = timezone;
    }

    public TimeZone getTimezone()
    {
        return timezone;
    }

    /**
     * Set by checkAndEnable after each add or remove.
     */
    public void setVisible(Boolean visible)
    {
        this.visible = visible;
    }

    public Boolean getVisible()
    {
        return visible;
    }

    public void setRemoveButton(RichCommandToolbarButton removeButton)
    {
        this.removeButton = removeButton;
    }

    public RichCommandToolbarButton getRemoveButton()
    {
        return removeButton;
    }

    /**
     * Binding used by showCredPopup and closeCredPopup; both need it to be set.
     */
    public void setCredPopup(RichPopup credPopup)
    {
        this.credPopup = credPopup;
    }

    public RichPopup getCredPopup()
    {
        return credPopup;
    }

    public void setPrefCredMessage(String prefCredMessage)
    {
        this.prefCredMessage = prefCredMessage;
    }

    public String getPrefCredMessage()
    {
        return prefCredMessage;
    }

    public void setTargetVerCat(String targetVerCat)
    {
        this.targetVerCat = targetVerCat;
    }

    public String getTargetVerCat()
    {
        return targetVerCat;
    }

    public void setFaultTypes(List<SelectItem> faultTypes)
    {
        this.faultTypes = faultTypes;
    }

    /**
     * Binding used by showErrorPopup and closeErrorPopup; both need it to be set.
     */
    public void setErrorPopup(RichPopup errorPopup)
    {
        this.errorPopup = errorPopup;
    }

    public RichPopup getErrorPopup()
    {
        return errorPopup;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setConciseErrorMsg(String conciseErrorMsg)
    {
        this.conciseErrorMsg = conciseErrorMsg;
    }

    public String getConciseErrorMsg()
    {
        return conciseErrorMsg;
    }

    /**
     * Normally computed in initializeData; a value set here changes how returnFromTargetSelector
     * resolves the next selection.
     */
    public void setCompositeConsolidation(boolean compositeConsolidation)
    {
        this.compositeConsolidation = compositeConsolidation;
    }

    public boolean isCompositeConsolidation()
    {
        return compositeConsolidation;
    }


    public void setLoadtgtSelData(boolean loadtgtSelData) {
        this.loadtgtSelData = loadtgtSelData;
    }

    public boolean isLoadtgtSelData() {
        return loadtgtSelData;
    }
}
