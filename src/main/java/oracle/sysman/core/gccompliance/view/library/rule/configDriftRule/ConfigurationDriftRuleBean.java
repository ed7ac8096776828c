/*
 * Drives the wizard for creating, copying, editing or viewing a configuration drift or consistency
 * compliance rule, holding its state between pages. initializeVariables reads the operation type
 * and rule GUIDs from page flow scope and, for anything but CREATE, loads the rule entity and its
 * stored compare definition into "original" fields. stepMethod then takes the rule identity from
 * the RuleLibraryVO1Iterator row, sets the page title and records target property filters once,
 * guarded by created. Value-change and dialog-return listeners track the compare template and the
 * source: a target's latest configuration, a saved configuration, or baseline. doCommit validates,
 * compares current values against the originals to build operation codes and a critical-edit flag,
 * and passes them to the application module; processSubmit and processCancel then post user
 * messages.
 */
package oracle.sysman.core.gccompliance.view.library.rule.configDriftRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.core.ecm.uimodel.snapshots.view.GcEcmSavedConfigVORowImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.RuleCompareDefMapPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.ComplianceRuleUtil;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ConfigurationDriftRuleBean extends SuperRuleTrainBean {
    private static Logger logger = Logger.getLogger(ConfigurationDriftRuleBean.class);
    /**
     * Operation code added by populateOperations when the severity or the target property filter
     * values changed; it is added at most once per commit.
     */
    private static int G_SEVERITY_OR_TPF_OR_VIOL_CTX = 4;
    /**
     * Operation code added when the compare template changed or, for rule type 7, the chosen
     * source changed.
     */
    private static int G_CRIT_RULE_EDIT = 5;
    /**
     * Operation code added when the source target or the saved snapshot differs from what was
     * stored, whatever the rule type.
     */
    private static int G_SRC_INFO_EDIT = 6;
    
    /**
     * Values returned by getConfigType for the latest, saved and baseline source choices.
     */
    private static String CMP_LATEST = "1";
    private static String CMP_SAVED = "2";
    private static String CMP_BASELINE = "3";
    
    /**
     * Key in the map returned by the saved-configuration selector dialog under which the chosen
     * rows are stored.
     */
    private static final String SELECTED_ROWS = "selectedRows";
	/**
	 * Message bundle for dialog texts; the constructor and exceptionHandler load the same bundle
	 * by its literal name.
	 */
	private static final String RB_KEY_FILE = 
	  "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
	private static final String MESSAGE_KEY = "ERRMSG_NO_SAVED_CONFIG_SELECTED";
	private static final String HEADER_KEY = "ERRHDR_NO_SAVED_CONFIG_SELECTED";
    /**
     * Client ids of the saved-configuration input fields on the create and edit pages, refreshed
     * by returnFromSavedConfigSelector.
     */
    private static final String METRIC_INPUT_TXT_COMP_ID = "emT:it1metric";
	private static final String EDIT_INPUT_TXT_COMP_ID = "emT:it3";

    /**
     * Attribute names read from TargetTypesWithConfigTemplates rows; the labels shown in the lists
     * come from TargetMetricUtil, not from the display-name attribute.
     */
    private static final String LABEL_TYPE_DISPLAY_NAME =
        "LblTypeDisplayName";
    private static final String LABEL_TARGET_TYPE = "LblTargetType";
    /**
     * Holds a map whose "outcome" key is rebuilt by processSubmit and processCancel.
     */
    private Object _result;
    private String dname = null;
    /**
     * Null is reported as READONLY by getOperationType, so every string comparison on the getter
     * is made against a non-null value.
     */
    private String operationType = null;
    private Raw policyGuid = null;
    private Raw ruleGuid = null;
    /**
     * When set, initializeVariables loads the rule entity by this key instead of ruleGuid, and
     * getReadOnlyProperties checks it for EDITPRODRULE.
     */
    private Raw originalRuleGuid = null;
    private Raw createLikeGuid = null;
    /**
     * Taken from the page flow ruleGuid at the end of initializeVariables.
     */
    private Raw lockGuid = null;
    private ResourceBundle complianceRscBundle = null;
    /**
     * Makes the per-operation work in stepMethod run once; doCommit uses it to choose between
     * recording new filters and recording modifications.
     */
    private boolean created = false;
    private Raw zeroGuid = null;
    private String resultString = null;
    /**
     * Cached by prepareBindings; a failed lookup keeps the earlier value rather than clearing it.
     */
    private DCBindingContainer bindingImpl = null;
    private DCIteratorBinding dcIterrule = null;
    private boolean isDisabled = false;
    private String targetType = null;
    /**
     * Built lazily for the current target type and set back to null by targetTypeValueChanged so
     * the next read requeries.
     */
    private List<SelectItem> compareTemplateList = null;
    private List<SelectItem> systemTargetTypes = null;
    /**
     * Compared with originalCmpTemplateId at commit; any difference counts as a critical edit and
     * adds G_CRIT_RULE_EDIT.
     */
    private long compareTemplateId;
    private long originalCmpTemplateId;
    /**
     * Source mode flags; getDriftRuleDetails sends the source target GUID only while this is true
     * and the saved snapshot only while savedConfigSelected is true.
     */
    private boolean latestConfigSelected = true;
    private boolean isSystemTarget = false;
    private String sourceTargetName = null;
    private String savedConfigTargetName = null;
    /**
     * GUID of the target whose latest configuration is the source; compared with
     * originalSrcTargetGuid by isSourceTargetChanged.
     */
    private Raw sourceTargetGuid = null;
    private Raw originalSrcTargetGuid = null;
    private List<SelectItem> savedConfigList = null;
    private boolean savedConfigSelected;
    /**
     * Snapshot GUID of the chosen saved configuration; compared with originalSrcConfigInfo by
     * isSourceConfigInfoChanged.
     */
    private Raw sourceConfigInfo;
    private String savedConfigInfoString;
    private Raw originalSrcConfigInfo;
    private boolean baselineConfigSelected = true;
    /**
     * True only when the stored compare definition had neither a source target nor a saved
     * snapshot.
     */
    private boolean originalBaselineCfgSelected = false;
    /**
     * Operation codes handed to the application module; rebuilt from scratch on each
     * populateOperations call.
     */
    private List<Integer> opList = new ArrayList<Integer>();

    /**
     * Shown by doCommit for EDITPRODRULE and EDITDRAFTRULE and hidden by returnCancelPopup; null
     * when the page has no binding for them.
     */
    private RichPopup createDraftPopup;
    private RichPopup editDraftPopup;
    
    /**
     * Computed on the first getConfigType call and then reused, so later radio changes do not
     * alter it.
     */
    private String configType = null;
    /**
     * Bound input components refreshed through partial page rendering when a target is chosen in
     * the selector.
     */
    private RichInputText latestConfig;
    private RichInputText latestConfigEdit;
    private RichInputText savedConfigReference;
    private RichInputText savedConfigReferenceEdit;
    /**
     * Built once by getAllTargetTypesWithTemplates and never reset by this class.
     */
    private List<SelectItem> allTargetTypesWithTemplates = null;
    
    /**
     * Loads the message bundle for the request locale only when a FacesContext exists; the
     * message-posting methods read complianceRscBundle, so they rely on the bean being built
     * inside a faces request.
     */
    public ConfigurationDriftRuleBean() {
        created = false;
        if (FacesContext.getCurrentInstance() != null) {
            ExternalContext ectx =
                FacesContext.getCurrentInstance().getExternalContext();
            HttpServletRequest request =
                (HttpServletRequest)ectx.getRequest();
            complianceRscBundle =
                    ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                             request.getLocale());

        }
        try {
            // Parsing the hex string into a Raw can throw SQLException; it is swallowed, which
            // leaves zeroGuid null.
            zeroGuid = new Raw("00000000000000000000000000000000");
        } catch (SQLException e) {
            //Ignore
        }
        // Starts as success so processSubmit posts the create or edit message unless
        // exceptionHandler has switched it to failure.
        setResultString("success");
    }

    /**
     * Entry step of the flow: copies the wizard parameters from page flow scope into fields and,
     * for an existing rule, preloads filters, severity, target type, rule type and the compare
     * definition. Returns the "continue" outcome.
     */
    public String initializeVariables() {
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        String op = (String)pfs.get("operationType");
        // An absent operation type is treated as read-only viewing.
        setOperationType(op == null ? "READONLY" : op);
        ruleGuid = (Raw)pfs.get("ruleGuid");
        policyGuid = (Raw)pfs.get("policyGuid");
        originalRuleGuid = (Raw)pfs.get("originalRuleGuid");
        createLikeGuid = (Raw)pfs.get("createLikeGuid");
        // The draft radio choice starts disabled and is enabled only by draftRadioChanged.
        super.setRadioChoiceDisabled(true);
        // Every operation other than CREATE works on a rule that already exists, so its stored
        // values are loaded before the page renders.
        if (!getOperationType().equals("CREATE")) {
            // Each getter asks the superclass for the filter values stored for the current rule
            // and operation; the setters keep them so the lists converted below start from the
            // stored rule.
            setOsValues(getOsValues());
            setPlatformValues(getPlatformValues());
            setLcsValues(getLcsValues());
            setVersionValues(getVersionValues());
            Key ruleKey = null;
            // When originalRuleGuid is present the entity is looked up by it rather than by
            // ruleGuid.
            if (originalRuleGuid == null) {
                Object[] objrule = new Object[] { ruleGuid };
                ruleKey = new Key(objrule);
            } else {
                Object[] objrule = new Object[] { originalRuleGuid };
                ruleKey = new Key(objrule);
            }
            EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
            RuleEOImpl ruleEO =
                (RuleEOImpl)ruleDef.findByPrimaryKey(getDataControl().getDBTransaction(),
                                                     ruleKey);
            // Kept so isCriticalEdit and populateOperations can detect a severity change at commit
            // time.
            originalSeverity = (oracle.jbo.domain.Number) ruleEO.getAttribute("Severity");
            targetType =
                    (String)ruleEO.getAttribute("TargetType");
            setRuleType(((oracle.jbo.domain.Number)ruleEO.getAttribute("RuleType")).intValue());
            // Runs with ruleGuid, not originalRuleGuid, so the compare definition comes from the
            // rule named by ruleGuid.
            initConfigDriftRuleCmpDef();
        }
        // Runs for every operation; on CREATE the lists are whatever values the superclass fields
        // already hold.
        setOsTpfValuesFromList(osValues);
        setLcsTpfValuesFromList(lcsValues);
        setPlatformTpfValuesFromList(platformValues);
        setVersionTpfValuesFromList(versionValues);
        lockGuid = (Raw)pfs.get("ruleGuid");
        return "continue";
    }

    /**
     * Reads the stored compare definition for ruleGuid; only the first row is used. Any exception
     * is logged and the fields keep their defaults: template id 0, latest selected, baseline
     * selected.
     */
    private void initConfigDriftRuleCmpDef() {
        try {
            EmCsRuleCmpDefMapVOImpl cmpDefVO =
                getDataControl().getEmCsRuleCmpDefMap1();
            cmpDefVO.setruleGuid(ruleGuid);
            cmpDefVO.executeQuery();
            RowSetIterator setItr = cmpDefVO.createRowSetIterator(null);
            if (setItr.hasNext()) {
                EmCsRuleCmpDefMapVORowImpl row =
                    (EmCsRuleCmpDefMapVORowImpl)setItr.next();
                // Both ids start equal, so no template change is reported until the user picks
                // another template.
                originalCmpTemplateId = row.getTemplateId().longValue();
                compareTemplateId = originalCmpTemplateId;
                originalSrcTargetGuid = row.getSourceTargetGuid();
                // A stored source target means the latest-configuration mode; its display name is
                // resolved over the transaction's JDBC connection.
                if (originalSrcTargetGuid != null) {
                    sourceTargetGuid = originalSrcTargetGuid;
                    latestConfigSelected = true;
                    savedConfigSelected = false;
                    
                   PreparedStatement st = null;
		           try {
		                // The prepared statement is never executed; it only lends its JDBC
		                // connection to getTargetName and is closed in finally.
		                st =
		                        getDataControl().getDBTransaction().createPreparedStatement("commit",
		                                                                     1);
		                Connection conn = st.getConnection();
		                sourceTargetName =
		                        ComplianceRuleUtil.getTargetName(conn, sourceTargetGuid);
		            } catch (SQLException e) {
		                throw new RuntimeException(e);
		            } finally {
		                JDBCUtil.close(st);
		            }
                }
                // A stored saved snapshot is checked after the target, so when both are stored the
                // saved mode wins: savedConfigSelected ends true and latestConfigSelected false.
                originalSrcConfigInfo = row.getSourceSavedGuid();
                if (originalSrcConfigInfo != null) {
                    sourceConfigInfo = originalSrcConfigInfo;
                    savedConfigSelected = true;
                    latestConfigSelected = false;
                }
                //Baseline configuration has been selected
                if (originalSrcConfigInfo == null &&
                    originalSrcTargetGuid == null) {
                    // latestConfigSelected is left as it was, true by default, so a baseline rule
                    // has both latest and baseline flags set; getConfigType still returns the
                    // baseline value because its last check wins.
                    baselineConfigSelected = true;
                    savedConfigSelected = false;
                    originalBaselineCfgSelected = true;
                } else {
                    baselineConfigSelected = false;
                    originalBaselineCfgSelected = false;
                }
            }
        } catch (Exception e) {
            // Only the cause is logged, which is null for an exception without one.
            logger.info("Exception", new Object[] { e.getCause() });
        }

    }


    /**
     * Runs when the wizard advances: refreshes the cached bindings, fills in rule identity from
     * the current row when needed, does the once-only filter work for the operation type, and sets
     * the page title.
     */
    public String stepMethod() {
        prepareBindings();
        ComplianceLibraryAMImpl am = getDataControl();
        Raw zeroGuid = null;
        try {
            zeroGuid = new Raw("00000000000000000000000000000000");
        } catch (SQLException e) {
            //Ignore
        }
        // On CREATE no rule GUID arrives in page flow scope, so the policy GUID, rule GUID and
        // rule type come from the current iterator row.
        if (ruleGuid == null) {
            RuleLibraryVORowImpl ruleRow =
                (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
            policyGuid = ruleRow.getCheckGuid();
            ruleGuid = ruleRow.getRuleGuid();
            setRuleType(ruleRow.getRuleType().intValue()); 
        }
        RuleLibraryVORowImpl ruleTest =
            (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
        // First CREATE step: the policy GUID is looked up from the row's target type and display
        // name and written back as the row's check GUID; created stops this from running again on
        // later steps.
        if (getOperationType().equals("CREATE") && !created) {
            //Create rule: resolve the policy guid for the new rule
            RuleLibraryVORowImpl row =
                (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
            String policyName = row.getRuleDname(); //Rule dname is used as the policy name
            targetType = row.getTargetType();
            policyGuid = am.getPolicyGuid(targetType, policyName);
            setRuleType(row.getRuleType().intValue());
            row.setCheckGuid(policyGuid);
            created = true;
        } else if ((getOperationType().equals("CREATELIKE") 
        || getOperationType().equals("EDITPRODRULE")) && !created) {
                // The rule GUID is taken from the copied or draft row, and its target property
                // filters are recorded once.
                Row row = dcIterrule.getCurrentRow();
                ruleGuid = (Raw)row.getAttribute("RuleGuid");
                setRuleType(
                ((oracle.jbo.domain.Number)row.getAttribute("RuleType")).intValue());
                created = true;
                processTargetPropertyFilter(ruleGuid, getOperationType());
            } else if ((getOperationType().equals("EDIT") || getOperationType().equals("EDITDRAFTRULE")) &&
                       !created) {
                // Existing-rule edits record filter modifications once per bean, keyed by the
                // resolved rule GUID.
                processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
                created = true;
            }
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        // Rule type 7 gets the drift titles and any other type the consistency titles; CREATE and
        // CREATELIKE share the create text.
        if (getRuleType() == 7) {
            if ("CREATELIKE".equals(getOperationType()) || "CREATE".equals(getOperationType())) {
                pfs.put("configRulePageTitle", complianceRscBundle.getString("CREATE_CONFIG_DRIFT_RULE_MSG"));
            } else {
                pfs.put("configRulePageTitle", complianceRscBundle.getString("EDIT_CONFIG_DRIFT_RULE_MSG"));
            }
        } else {
            if ("CREATELIKE".equals(getOperationType()) || "CREATE".equals(getOperationType())) {
                pfs.put("configRulePageTitle", complianceRscBundle.getString("CONFIG_CONSISTENCY_RULE_CREATE_DESC"));
            } else {
                pfs.put("configRulePageTitle", complianceRscBundle.getString("CONFIG_CONSISTENCY_RULE_EDIT_DESC"));
            }
        }
        return "continue";
    }

    /**
     * Refreshes bindingImpl and dcIterrule from the current bindings entry, keeping the previous
     * values whenever a lookup returns null.
     */
    public void prepareBindings() {
        DCBindingContainer bindingImpl1 =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        if (bindingImpl1 != null) {
            bindingImpl = bindingImpl1;
        }
        DCIteratorBinding dcIterrule1 =
            bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
        if (dcIterrule1 != null) {
            dcIterrule = dcIterrule1;
        }
    }

    /**
     * Each of these four getters passes the current binding container, the lazily resolved rule
     * GUID and the operation type to the superclass query of the same name.
     */
    public List<String> getOsValues() {
        DCBindingContainer bc =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        return super.getOsValues(bc, getRuleGuid(), getOperationType());
    }


    public List<String> getLcsValues() {
        DCBindingContainer bc =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        return super.getLcsValues(bc, getRuleGuid(), getOperationType());
    }

    public List<String> getPlatformValues() {
        DCBindingContainer bc =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        return super.getPlatformValues(bc, getRuleGuid(), getOperationType());
    }

    public List<String> getVersionValues() {
        DCBindingContainer bc =
            (DCBindingContainer)ADFUtils.getBindingContainer();
        return super.getVersionValues(bc, getRuleGuid(), getOperationType());
    }

    public void setRuleGuid(Raw ruleGuid) {
        this.ruleGuid = ruleGuid;
    }

    /**
     * Resolves the GUID lazily from the current RuleLibraryVO1Iterator row and caches it, so later
     * calls return the same value even if the row changes.
     */
    public Raw getRuleGuid() {
        if (ruleGuid == null) {
            DCBindingContainer bc =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            getDataControl();
            DCIteratorBinding dcIterrule1 =
                bc.findIteratorBinding("RuleLibraryVO1Iterator");
            RuleLibraryVORowImpl ruleRow =
                (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
            ruleGuid = ruleRow.getRuleGuid();
        }
        return ruleGuid;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /**
     * For EDIT, CREATELIKE, EDITPRODRULE and EDITDRAFTRULE the answer is true whatever isDisabled
     * holds; the flag only decides the result for other operation types.
     */
    public boolean isIsDisabled() {
        if (getOperationType().equals("EDIT") 
        || getOperationType().equals("CREATELIKE") 
        || getOperationType().equals("EDITPRODRULE") 
        || getOperationType().equals("EDITDRAFTRULE")) {
            return true;
        }

        return isDisabled;
    }

    public boolean isIsLcsDisabled() {
        return super.isIsLcsDisabled(getOperationType());

    }

    /**
     * Switching the target type invalidates everything tied to the old type: the system flag is
     * recomputed, both cached lists are dropped so their getters requery, source names are cleared
     * and the type is written into the rule row. A null new value is ignored.
     */
    public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
            targetType = (String)value;
            isSystemTarget = isSystemTarget(targetType);
            compareTemplateList = null;
            savedConfigList = null;
            clearConfiguration();
            DCBindingContainer bc =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIterrule1 =
                bc.findIteratorBinding("RuleLibraryVO1Iterator");
            RuleLibraryVORowImpl ruleRow =
                (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
            ruleRow.setTargetType(targetType);
        }
    }

    /**
     * Resets the saved-configuration field's local value and forgets both source names; the source
     * GUIDs are left untouched.
     */
    private void clearConfiguration() {
        if (savedConfigReference != null) {
            savedConfigReference.resetValue();
        }
        this.sourceTargetName = null;
        this.savedConfigTargetName = null;
    }

    /**
     * Built once and cached: lists every target type that has a configuration template, with the
     * class criteria removed so no class filter applies.
     */
    public List<SelectItem> getAllTargetTypesWithTemplates() {
        if (allTargetTypesWithTemplates == null) {
            allTargetTypesWithTemplates= new ArrayList<SelectItem>();

            Set<String> distinctTypes = new TreeSet<String>();

            TargetTypesWithConfigTemplatesVOImpl vo =
                getDataControl().getTargetTypesWithConfigTemplates1();
            // Clears rows from an earlier execution before the criteria are changed and the query
            // rerun.
            vo.executeEmptyRowSet();
            vo.removeApplyViewCriteriaName("TargetTypesWithConfigTemplatesVOMeClassCriteria");
            vo.executeQuery();
            RowSetIterator itr = vo.createRowSetIterator(null);

            while (itr.hasNext()) {
                TargetTypesWithConfigTemplatesVORowImpl voRow =
                    (TargetTypesWithConfigTemplatesVORowImpl)itr.next();
                String targetType =
                    (String)voRow.getAttribute(LABEL_TARGET_TYPE);
                String targetTypeLabel =
                    (String)voRow.getAttribute(LABEL_TYPE_DISPLAY_NAME);
                // A type can appear on several rows; the TreeSet keeps only its first occurrence,
                // so each type is offered once.
                if (!distinctTypes.contains(targetType)) {
                    allTargetTypesWithTemplates.add(new SelectItem(targetType,                                                                   TargetMetricUtil.getLocalizedTargetTypeLabel(targetType))); 
                    distinctTypes.add(targetType);
                }
            }
            // Sorts by localized label with String.compareTo, which is case-sensitive: "Zeta"
            // sorts before "alpha".
            Collections.sort(allTargetTypesWithTemplates,
                             new Comparator<SelectItem>() {
                                  @Override
                    public int compare(SelectItem o1, SelectItem o2) {
                        return o1.getLabel().compareTo(o2.getLabel());
                    }
                });

        }
        return allTargetTypesWithTemplates;

    }

    /**
     * Built once and cached: runs the query unfiltered, then again with the class criteria bound
     * to SYSTEM, and keeps one item per distinct target type.
     */
    public List<SelectItem> getSystemTargetTypes() {
        if (systemTargetTypes == null) {
            systemTargetTypes = new ArrayList<SelectItem>();

            Set<String> distinctTypes = new TreeSet<String>();

            TargetTypesWithConfigTemplatesVOImpl vo =
                getDataControl().getTargetTypesWithConfigTemplates1();
            vo.executeEmptyRowSet();
            vo.removeApplyViewCriteriaName("TargetTypesWithConfigTemplatesVOMeClassCriteria");
            vo.executeQuery();
            vo.setApplyViewCriteriaName("TargetTypesWithConfigTemplatesVOMeClassCriteria");
            vo.setmeClass("SYSTEM");
            vo.executeQuery();
            RowSetIterator itr = vo.createRowSetIterator(null);

            while (itr.hasNext()) {
                TargetTypesWithConfigTemplatesVORowImpl voRow =
                    (TargetTypesWithConfigTemplatesVORowImpl)itr.next();
                String targetType =
                    (String)voRow.getAttribute(LABEL_TARGET_TYPE);
                String targetTypeLabel =
                    (String)voRow.getAttribute(LABEL_TYPE_DISPLAY_NAME);
                if (!distinctTypes.contains(targetType)) {
                    systemTargetTypes.add(new SelectItem(targetType, TargetMetricUtil.getLocalizedTargetTypeLabel(targetType))); 
                    distinctTypes.add(targetType);
                }
            }
            // On CREATE the bean's target type defaults to the first item before sorting, that is
            // the first in query order, not necessarily the first shown.
            if (systemTargetTypes.size() > 0 && getOperationType().equals("CREATE")) {
                this.targetType = (String)systemTargetTypes.get(0).getValue();
            }
            Collections.sort(systemTargetTypes,
                             new Comparator<SelectItem>() {
                                  @Override
                    public int compare(SelectItem o1, SelectItem o2) {
                        return o1.getLabel().compareTo(o2.getLabel());
                    }
                });
        }
        return systemTargetTypes;
    }

    @Override
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @Override
    public String getOperationType() {
        return operationType == null ? "READONLY" : operationType;
    }

    /**
     * Error handler of the task flow: marks the result as failure, logs the exception and shows a
     * localized dialog for JboException and SQLException; other exception types are only logged.
     * Returns the "chk" outcome.
     */
    public String exceptionHandler() {
        ControllerContext cctx = ControllerContext.getInstance();
        Exception exception =
            (Exception)cctx.getCurrentViewPort().getExceptionData();
        setResultString("failure");
        logger.severe(exception.getMessage(), new Object[] { });
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);

        if (exception instanceof JboException) {
            String errMsg = rb.getString("ERROR_RULE_OPERATION");
            String errHdr = rb.getString("ERROR_RULE_HDR");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                      errMsg);
        } else if (exception instanceof SQLException) {
            // Error code 20759 is reported as a lock error; any other SQL error gets the generic
            // message.
            if (((SQLException)exception).getErrorCode() == 20759) {
                String errMsg = rb.getString("ERROR_LOCK_RULE");
                String errHdr = rb.getString("ERROR_RULE_HDR");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                          errMsg);
            } else {
                String errMsg = rb.getString("ERROR_RULE_OPERATION");
                String errHdr = rb.getString("ERROR_RULE_HDR");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
            }
        }

        return "chk";
    }

    @Override
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Lazily taken from the current rule row and cached until setTargetType or a target type
     * change replaces it.
     */
    @Override
    public String getTargetType() {
        if (targetType == null) {
            DCBindingContainer bc =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIterrule1 =
                bc.findIteratorBinding("RuleLibraryVO1Iterator");
            RuleLibraryVORowImpl ruleRow =
                (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
            targetType = ruleRow.getTargetType();
        }

        return targetType;
    }

    public void setDcIterrule(DCIteratorBinding dcIterrule) {
        this.dcIterrule = dcIterrule;
    }

    public DCIteratorBinding getDcIterrule() {
        return dcIterrule;
    }

    public void setCompareTemplateList(List<SelectItem> compareTemplateList) {
        this.compareTemplateList = compareTemplateList;
    }

    /**
     * Builds one item per template of the current target type; the value is the template id boxed
     * as Long, which compareTemplateChanged casts back. The label is localized with the row's
     * bundle, NLS id and template name.
     */
    public List<SelectItem> getCompareTemplateList() {
        if (compareTemplateList == null) {
            compareTemplateList = new ArrayList<SelectItem>();
            ConfigurationTemplatesVOImpl configTempVO =
                getDataControl().getConfigurationTemplates1();
            configTempVO.setApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
            configTempVO.settargetType(targetType);
            configTempVO.executeQuery();
            RowSetIterator itr = configTempVO.createRowSetIterator(null);
            while (itr.hasNext()) {
                ConfigurationTemplatesVORowImpl row =
                    (ConfigurationTemplatesVORowImpl)itr.next();
                String templateName =
                    EcmModelNLSUtil.getString(row.getNlsBundle(),
                                              row.getNameNlsid(),
                                              row.getTemplateName());
                compareTemplateList.add(new SelectItem(Long.valueOf(row.getTemplateId().longValue()),
                                                       templateName));
            }
            // The criteria is removed afterwards so other users of the shared view object see it
            // without the target type filter.
            configTempVO.removeApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
        }
        return compareTemplateList;
    }

    /**
     * Only the three listed type names count as system targets; targetTypeValueChanged stores the
     * result in isSystemTarget.
     */
    public boolean isSystemTarget(String targettype) {
        if ("cluster".equals(targettype) || "rac_database".equals(targettype) ||
            "osm_cluster".equals(targettype))
            return true;

        return false;
    }

    /**
     * Configures and launches a single-select target selector restricted to targets of the current
     * target type. The prepared statement only lends its connection to the licensing check and is
     * closed in finally.
     */
    public void launchFilteredTargetSelector(ActionEvent ae) {
        PreparedStatement st = null;
		Connection conn = null;

		try {
			try{
				st =
                         getDataControl().getDBTransaction().createPreparedStatement("commit",
		                                                     1);
		        conn = st.getConnection();
			}
			catch(SQLException f){
				throw new RuntimeException(f);
			}

            TargetSelectorUIBean targetSelectorUIBean =
                new TargetSelectorUIBean();
            SQLTargetFilter filter = new SQLTargetFilter();
            // When isNonLicensedTgt reports the type as not licensed, any target of the type is
            // offered; otherwise a target also needs a row in mgmt_licensed_targets for one of the
            // listed packs.
            if(GCComplianceUtil.isNonLicensedTgt(conn, targetType)) {
                filter.setSql(" select target_guid from mgmt_targets t where t.target_type = ? ");
            } else {
                filter.setSql(" select target_guid from mgmt_targets t " +
                                " where t.target_type = ?        and EXISTS " +
                                "(select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in " +
                                "('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') ) ");
            }
            List<TargetFilterBindVariable> bindVars =
                new ArrayList<TargetFilterBindVariable>();
            // The one bind variable fills the single placeholder in either SQL text with the
            // current target type.
            bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                                                      targetType));
            filter.setBindVariables(bindVars);
            SelectOneTargetFilterGroup targetFilterGroup =
                new SelectOneTargetFilterGroup();
            targetFilterGroup.setSelectedTargetFilter(filter);
            targetFilterGroup.setTargetFilters(Arrays.asList((AbstractTargetFilter)filter));
            // The filter group is hidden, so the restriction is applied without the user being
            // able to change it.
            targetFilterGroup.setVisible(false);
            targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList((AbstractTargetFilterGroup)targetFilterGroup));
            targetSelectorUIBean.setSingleSelect(true);
            targetSelectorUIBean.setSimpleSearchFilters(1);
            TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

        } finally {
			JDBCUtil.close(st);
		}

    }

    /**
     * Handles the selector's return; a null value, as when the dialog is dismissed, changes
     * nothing.
     */
    public void returnFromTargetSelector(ReturnEvent re) {
        TargetSelectorUIBean bean =
            (TargetSelectorUIBean)re.getReturnValue();
        if (bean == null)
            return;
        //Single select
        if (bean == null || bean.getSelectedTargets() != null) {
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            // Each selected target overwrites name and GUID, so with more than one selection the
            // last one wins; single-select mode normally yields one.
            for (TargetSelectorTarget sel : targets) {
                setSourceTargetName(sel.getTargetName());
                try {
                    setSourceTargetGuid(new Raw(sel.getTargetGUID()));
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
            // Only bound input fields are refreshed, so the page that is not showing is skipped.
            if(latestConfig!=null){
                AdfFacesContext.getCurrentInstance().addPartialTarget(latestConfig);            
            }
            if(latestConfigEdit!=null){
                AdfFacesContext.getCurrentInstance().addPartialTarget(latestConfigEdit);            
            }
        }
    }

    /**
     * Built once per target type: names come out of the TreeSet sorted and unique, and each name
     * maps to the snapshot GUID of the last row seen with it. Example: rows ("B", g1), ("A", g2),
     * ("B", g3) give items A→g2 then B→g3.
     */
    public List<SelectItem> getSavedConfigList() {
        if (savedConfigList == null) {
            SavedConfigurationsVOImpl savedConfigVO =
                getDataControl().getSavedConfigurations1();
            savedConfigVO.setApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
            savedConfigVO.settargetType(targetType);
            savedConfigVO.executeQuery();
            RowSetIterator itr = savedConfigVO.createRowSetIterator(null);
            savedConfigList = new ArrayList<SelectItem>();
            Map<String, Raw> savedConfigsMap = new HashMap<String, Raw>();
            Set<String> distinctSavedConfigs = new TreeSet<String>();
            while (itr.hasNext()) {
                SavedConfigurationsVORowImpl row =
                    (SavedConfigurationsVORowImpl)itr.next();
                String savedConfigName = row.getName();
                distinctSavedConfigs.add(savedConfigName);
                savedConfigsMap.put(savedConfigName,
                                    row.getContainerSnapshotGuid());
            }
            savedConfigList = new ArrayList<SelectItem>();
            for (String savedConfig : distinctSavedConfigs) {
                savedConfigList.add(new SelectItem(savedConfigsMap.get(savedConfig),
                                                   savedConfig));
            }
            savedConfigVO.removeApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
        }
        return savedConfigList;
    }

    /**
     * Commit step: stores the GUIDs in page flow scope, validates, records filters, hands
     * operation codes and compare details to the application module, and sets the critical-edit
     * flag. An empty outcome keeps the user on the page after a failed validation or a shown draft
     * popup.
     */
    public String doCommit() {
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("ruleGuid", ruleGuid);
        pfs.put("lockGuid", ruleGuid);
        if (!validateRuleDetails()) {
            return "";
        }
        // A CREATE commit without the once-only step still records the filters fresh; once that
        // step has run, modifications are recorded instead.
        if (getOperationType().equals("CREATE") && !created) {
            processTargetPropertyFilter(getRuleGuid(), getOperationType());
        } else if (created) {
            processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
        }
        ComplianceLibraryAMImpl am = getDataControl();
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        populateOperations(bindings, am);
        am.setRuleOpList(opList);
        am.setDriftRuleDetails(this.getDriftRuleDetails());
        // The transaction clears its cache on commit.
        am.getDBTransaction().setClearCacheOnCommit(true);
        am.setRuleGuid(ruleGuid.toString());
        am.setRuleType(getRuleType());
        Key ruleKey =
        RuleEOImpl.createPrimaryKey(ruleGuid);
        EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO =
            (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(),
        ruleKey);
        // The display name read here is what processSubmit later formats into its success
        // messages.
        setDname(ruleEO.getRuleDname());
        
        // For every operation except EDITDRAFTRULE the critical-edit and filter-modified flags are
        // set here; EDITDRAFTRULE sets them below just before its popup.
        if(!getOperationType().equals("EDITDRAFTRULE")){
            boolean critEdit=isCriticalEdit();
            int criticalEditNum=critEdit?1:0;
            ruleEO.setis_critical_edit(criticalEditNum);
            if(isTargetPropertyFilterValuesModified()){
                am.setRuleTPFmodified(1);
            }else{
                am.setRuleTPFmodified(0);
            }

        
        }
        // EDITPRODRULE stops here with a popup; the application module's operation type is not set
        // on this path.
        if(getOperationType().equals("EDITPRODRULE")){
            if (createDraftPopup != null) {
                RichPopup.PopupHints ph = new RichPopup.PopupHints();
                createDraftPopup.show(ph);
            }
            
             return "";
            
        }
        if(getOperationType().equals("EDITDRAFTRULE")){
            boolean critEdit=isCriticalEdit();
            int criticalEditNum=critEdit?1:0;
            ruleEO.setis_critical_edit(criticalEditNum);
            if(isTargetPropertyFilterValuesModified()){
                am.setRuleTPFmodified(1);
            }else{
                am.setRuleTPFmodified(0);
            }
            if (editDraftPopup != null) {
                RichPopup.PopupHints ph = new RichPopup.PopupHints();
                editDraftPopup.show(ph);
            }
            
             return "";
        }


        // Reached for CREATE, CREATELIKE, EDIT and any other operation type that has no popup.
        am.setRuleOperationType(operationType);
        setResultString("success");
        return "success";
    }

    /**
     * Checks are made in order and the first true one decides; the source checks apply only to
     * rule type 7. Example: rule type 8, template unchanged, severityEdited set and severity 2
     * changed to 3 gives true.
     */
    private boolean isCriticalEdit(){
    	boolean critEdit = false;
        //A changed compare template marks the rule as critically edited
		if (originalCmpTemplateId != compareTemplateId) {
			critEdit = true;
		}
		if (!critEdit && getRuleType() == 7 && isSourceTargetChanged()) {
			critEdit = true;
		}
		if (!critEdit && getRuleType() == 7 && isSourceConfigInfoChanged()) {
			critEdit = true;
		}
		if (!critEdit && getRuleType() == 7
				&& originalBaselineCfgSelected != baselineConfigSelected) {
			critEdit = true;
		}
        if (!critEdit && severityEdited) {
            DCBindingContainer bindings =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIter =
                bindings.findIteratorBinding("RuleLibraryVO1Iterator");
            RuleLibraryVORowImpl rlRow =
                (RuleLibraryVORowImpl)dcIter.getCurrentRow();
            oracle.jbo.domain.Number currentSeverity =
                rlRow.getSeverity();
            if (currentSeverity != null && originalSeverity!=null && !currentSeverity.equals(originalSeverity))
                critEdit = true;
                    
        }
        if (!critEdit && isTargetPropertyFilterValuesModified()) {
            critEdit = true;
        }
        return critEdit;
    }
    
    /**
     * Rebuilds opList with the operation codes; the list is cleared first, so calling doCommit a
     * second time on the same bean does not add the same codes again.
     */
    private void populateOperations(DCBindingContainer bindings,
                                    ComplianceLibraryAMImpl am) {
        opList.clear();

        DCIteratorBinding dcIter =
            bindings.findIteratorBinding("RuleLibraryVO1Iterator");
        RuleLibraryVORowImpl rlRow =
            (RuleLibraryVORowImpl)dcIter.getCurrentRow();
        oracle.jbo.domain.Number currentSeverity =
            rlRow.getSeverity();
        // A severity that differs from the one loaded at initialization adds the severity/filter
        // code; on CREATE originalSeverity is null, so nothing is added.
        if (originalSeverity != null && !currentSeverity.equals(originalSeverity))
            opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);

        if (isTargetPropertyFilterValuesModified() &&
            !opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX))
            opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
        // Example: a type 7 rule switched from latest to saved configuration makes
        // isSourceTargetChanged true, so codes 5 and 6 are added; with a severity change too the
        // list is [4, 5, 6].
        if (originalCmpTemplateId != compareTemplateId || (getRuleType() == 7 && 
         (baselineConfigSelected != originalBaselineCfgSelected || 
        isSourceTargetChanged() || isSourceConfigInfoChanged())))
            opList.add(G_CRIT_RULE_EDIT);
        if (isSourceTargetChanged() || isSourceConfigInfoChanged())
            opList.add(G_SRC_INFO_EDIT);
    }

    /**
     * Returns false after showing an error dialog, which makes doCommit stay on the page. The
     * duplicate-name check runs only for CREATE and CREATELIKE; the source check runs for every
     * operation.
     */
    private boolean validateRuleDetails() {
        if (getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) {
            
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
              DCIteratorBinding dcIterrule =
                  bindings.findIteratorBinding("RuleLibraryVO1Iterator");
              if (dcIterrule != null) {
                  RuleLibraryVORowImpl check =
                      (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();

                  // The display name is trimmed before the lookup, so "Rule A " and "Rule A" are
                  // treated as the same name.
                  String ruleInameCheck = check.getRuleDname();
                  if (ruleInameCheck != null)
                      ruleInameCheck = check.getRuleDname().trim();
                 
                  String targetCheck = check.getTargetType();
                  if (ruleExists(targetCheck,ruleInameCheck)) {
                      String errMsg = complianceRscBundle.getString("ERRMSG_DUPLICATE_RULE");
                      String errHdr = complianceRscBundle.getString("ERRHDR_DUPLICATE_RULE");
                       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                   return false;
              }
                  }
        }
        // The message bundle is loaded for the client locale here rather than taken from
        // complianceRscBundle.
        if (!isValidSourceConfig()) {
        	FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context
					.getExternalContext().getRequest();
			Locale locale = NLSUtil.getClientLocale(request);
			ResourceBundle rb = ResourceBundle.getBundle(RB_KEY_FILE,
					locale);
 	        String errMsg = rb.getString("ERRMSG_MISSING_SOURCE_CONFIG");
 	        String errHdr = rb.getString("ERRHDR_MISSING_SOURCE_CONFIG");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return false;
        }
        return true;
    }

    /**
     * Asks the database function for the GUID of a rule with this target type and name; a non-null
     * GUID means the name is taken. Any SQLException yields false, so validation lets the name
     * through.
     */
    public boolean ruleExists(String targetType, String ruleName) {
        OracleCallableStatement stmt = null;
        ComplianceLibraryAMImpl am = getDataControl();
        try {
            stmt =
(OracleCallableStatement)am.getDBTransaction().createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }",
                                                                               1);
            // Registers the return value as java.sql.Types.BINARY so it can be read back as a RAW.
            stmt.registerOutParameter(1, -2);
            stmt.setString(2, targetType);
            stmt.setString(3, ruleName);
            stmt.execute();
            RAW guid = stmt.getRAW(1);

            return guid != null;
        } catch (SQLException e) {
            return false;

        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Only the GUID for the active source mode is sent and the other is null. Example: saved mode
     * with template 12 gives (12, null, snapshot GUID, ruleType==7?1:0, baseline flag, target
     * type).
     */
    private RuleCompareDefMapPOJO getDriftRuleDetails() {
        RuleCompareDefMapPOJO driftRuleDetails =
            new RuleCompareDefMapPOJO(compareTemplateId,
                                      latestConfigSelected ? sourceTargetGuid :
                                      null,
                                      savedConfigSelected ? sourceConfigInfo :
                                      null,
                                      getRuleType() == 7 ? 1 : 0,
                                      isBaselineConfigSelected() ? 1 : 0,
                                      targetType);
        return driftRuleDetails;
    }

    /**
     * Posts the submit messages without an action event.
     */
    public void resultSet() {
        processSubmit(null);
    }

    /**
     * The outcome map always names the submit outcome; the message depends on resultString:
     * success gives the create or edit text formatted with dname, failure gives the generic error,
     * and any other value posts nothing.
     */
    @Override
    public void processSubmit(ActionEvent actionEvent) {
        _result = new HashMap();
        ((Map)_result).put("outcome", "configDrift-rulewizard-submit");
        String msgCreate =
            MessageFormat.format(complianceRscBundle.getString("MSGRULECREATE"),
                                 dname);
        String msgEdit =
            MessageFormat.format(complianceRscBundle.getString("MSGRULEEDIT"),
                                 dname);
        if ("success".equals(getResultString())) {
            if (operationType.equals("CREATE") || operationType.equals("CREATELIKE") ){ 
                addMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgCreate);
            } else {
                addMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgEdit);
            }
        } else if ("failure".equals(getResultString())) {
            addMessage(FacesMessage.SEVERITY_ERROR, "Cancel",
                       complianceRscBundle.getString("ERROR_RULE_OPERATION"));
        }
    }

    @Override
    public String doCancel() {
        super.doCancel();
        processCancel(null);
        return "cancel";
    }

    /**
     * The rule name comes from the current row and is empty when the iterator is absent; the
     * create-cancel message does not include it.
     */
    @Override
    public void processCancel(ActionEvent actionEvent) {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIterrule =
            bindings.findIteratorBinding("RuleLibraryVO1Iterator");
        String dname = "";
        if (dcIterrule != null) {
            RuleLibraryVORowImpl row =
                (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
            dname = row.getRuleDname();
        }
        _result = new HashMap();
        ((Map)_result).put("outcome", "cancel");
        String msgCancelCreate =
            complianceRscBundle.getString("MSGCANCELCREATE");
        String msgCancel = complianceRscBundle.getString("MSGCANCEL");
        String msgEdit =
            MessageFormat.format(complianceRscBundle.getString("MSGCANCELEDIT"),
                                 dname);
        if (getOperationType().equals("CREATE") || getOperationType().equals("CREATELIKE") ) {
            addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgCancelCreate);
        } else {
            addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgEdit);
        }
    }

	/**
	 * Reports whether the saved-snapshot source differs from what was stored. Example: stored
	 * snapshot and user now in latest mode gives true; no stored snapshot and saved mode off gives
	 * false. With both present the GUIDs are compared through their string forms.
	 */
	private boolean isSourceConfigInfoChanged() {
		boolean prevSelected = originalSrcConfigInfo != null;
		if (!prevSelected && !savedConfigSelected) {
			return false;
		}
		if ((prevSelected && !savedConfigSelected)
				|| (!prevSelected && savedConfigSelected)) {
			return true;
		}
		if (!originalSrcConfigInfo.toString().equals(
				sourceConfigInfo.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Same comparison as isSourceConfigInfoChanged, applied to the stored source target and the
	 * latest-configuration mode.
	 */
	private boolean isSourceTargetChanged() {
		boolean prevSelected = originalSrcTargetGuid != null;
		if (!prevSelected && !latestConfigSelected) {
			return false;
		}
		if ((prevSelected && !latestConfigSelected)
				|| (!prevSelected && latestConfigSelected)) {
			return true;
		}
		if (!originalSrcTargetGuid.toString().equals(
				sourceTargetGuid.toString())) {
			return true;
		}
		return false;
	}

    public void compareTemplateChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
            // The new value is the Long template id placed in each item by getCompareTemplateList.
            compareTemplateId = (Long)value;
        }
    }

    /**
     * Resolves a typed saved-configuration name to its snapshot GUID for the current target type;
     * an unknown name clears the GUID, text and name so isValidSourceConfig fails at commit.
     */
    public void savedConfigValueChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
            Raw snapshotGuid =
                ComplianceRuleUtil.getSavedSnapshotGuid(getDataControl().getDBTransaction(),
                                                        (String)value,
                                                        targetType);
            if (snapshotGuid == null) {
                sourceConfigInfo = null;
                savedConfigInfoString = null;
                savedConfigTargetName = null;
                return;
            }
            sourceConfigInfo = snapshotGuid;
            savedConfigInfoString = (String)value;
        }
    }

    /**
     * Looks up the name of the row whose snapshot GUID matches sourceConfigInfo, running the query
     * on every call while a snapshot is set. Without a match the previously held name is returned.
     */
    public String getSavedConfigTargetName() {
        if (sourceConfigInfo != null) {
            SavedConfigurationsVOImpl savedConfigVO =
                getDataControl().getSavedConfigurations1();
            savedConfigVO.setApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
            savedConfigVO.settargetType(targetType);
            savedConfigVO.executeQuery();
            RowSetIterator itr = savedConfigVO.createRowSetIterator(null);
            while (itr.hasNext()) {
                SavedConfigurationsVORowImpl row =
                    (SavedConfigurationsVORowImpl)itr.next();
                Raw configInfo = row.getContainerSnapshotGuid();
                if (configInfo == null)
                    continue;
                else if (configInfo.toString().equals(sourceConfigInfo.toString())) {
                    savedConfigTargetName = row.getName();
                    break;
                }
            }
            // Closes the secondary iterator so repeated calls do not leave iterators open on the
            // view object.
            itr.closeRowSetIterator();
        }
        return savedConfigTargetName;
    }

    public void setSavedConfigTargetName(String savedConfigTargetName) {
        this.savedConfigTargetName = savedConfigTargetName;
    }

    /**
     * Read-only for READONLY, and for edits of a rule already associated with a target;
     * EDITPRODRULE checks the original production rule rather than the current GUID. Returned as a
     * string for use in page expressions.
     */
    @Override
    public String getReadOnlyProperties() {
        boolean readOnly=getOperationType().equals("READONLY") 
        || (getOperationType().equals("EDITDRAFTRULE")&& isProductionRuleAssociatedWithTarget(getRuleGuid()))
                           || (getOperationType().equals("EDIT") && isRuleAssociatedWithTarget(getRuleGuid()))
                           || (getOperationType().equals("EDITPRODRULE")&& isRuleAssociatedWithTarget(originalRuleGuid));
                           
        return readOnly ? "true" : "false";

    }

    /**
     * The size is taken before the superclass removes the values; only when values existed and the
     * rule already exists is the property removal recorded for the rule, then the component is
     * refreshed.
     */
    @Override
    public void handleRemoveLCS(ActionEvent ae) {
        int currSize = getLcsValues().size();
        super.handleRemoveLCS(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT")
                || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")|| getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_lifecycle_status", getRuleGuid());
        }
        doRefresh("swlcs");
    }

    /**
     * Same pattern as handleRemoveLCS for the operating system property and component.
     */
    @Override
    public void handleRemoveOS(ActionEvent ae) {
        int currSize = getOsValues().size();
        super.handleRemoveOS(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT")
                || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")|| getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_operating_system", getRuleGuid());
        }
         doRefresh("swos");
    }

    /**
     * Same pattern as handleRemoveLCS for the platform property and component.
     */
    @Override
    public void handleRemovePLATFORM(ActionEvent ae) {
        int currSize = getPlatformValues().size();
        super.handleRemovePLATFORM(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT")
                || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")|| getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_platform", getRuleGuid());
        }
        doRefresh("swp");
    }

    /**
     * Same pattern as handleRemoveLCS for the target version property and component.
     */
    @Override
    public void handleRemoveVERSION(ActionEvent ae) {
        int currSize = getVersionValues().size();
        super.handleRemoveVERSION(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT")
                || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")|| getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_target_version", getRuleGuid());
        }
        doRefresh("swv");
    }
    
    /**
     * Enables the draft radio choice that initializeVariables disabled.
     */
    public void draftRadioChanged(ValueChangeEvent valueChangeEvent) {
        super.setRadioChoiceDisabled(false);
    }
    
    /**
     * Delegates using the current rule, the original rule and the draft internal name derived from
     * the current rule GUID.
     */
    public String handleDraft(){
        return super.handleDraft(ruleGuid,originalRuleGuid,super.getDraftRuleIname(ruleGuid));            
                           }
    
    /**
     * Hides the popup that doCommit showed for the current operation type; the null outcome keeps
     * the current view.
     */
    public String returnCancelPopup() {
        if(getOperationType().equals("EDITPRODRULE")){
            if (createDraftPopup != null) {
            createDraftPopup.hide();
            }
        }else if(getOperationType().equals("EDITDRAFTRULE")){
            if (editDraftPopup != null) {
                editDraftPopup.hide();
                }
        }

        return null;
    }
    
        public void setCreateDraftPopup(RichPopup createDraftPopup) {
            this.createDraftPopup = createDraftPopup;
        }

        public RichPopup getCreateDraftPopup() {
            return createDraftPopup;
        }
        
        public void setEditDraftPopup(RichPopup editDraftPopup) {
            this.editDraftPopup = editDraftPopup;
        }

        public RichPopup getEditDraftPopup() {
            return editDraftPopup;
        }


	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getDname() {
		return dname;
	}

	public void setBindingImpl(DCBindingContainer bindingImpl) {
		this.bindingImpl = bindingImpl;
	}

	public DCBindingContainer getBindingImpl() {
		return bindingImpl;
	}

	public void setLatestConfigSelected(boolean latestConfigSelected) {
		this.latestConfigSelected = latestConfigSelected;
	}

	public boolean isLatestConfigSelected() {
		return latestConfigSelected;
	}

	public void setSavedConfigSelected(boolean savedConfigSelected) {
		this.savedConfigSelected = savedConfigSelected;
	}

	public boolean isSavedConfigSelected() {
		return savedConfigSelected;
	}

	public void setBaselineConfigSelected(boolean baselineConfigSelected) {
		this.baselineConfigSelected = baselineConfigSelected;
	}

	public boolean isBaselineConfigSelected() {
		return baselineConfigSelected;
	}

	public void setSourceTargetName(String sourceTargetName) {
		this.sourceTargetName = sourceTargetName;
	}

	public String getSourceTargetName() {
		return sourceTargetName;
	}

	public void setSourceTargetGuid(Raw sourceTargetGuid) {
		this.sourceTargetGuid = sourceTargetGuid;
	}

	public Raw getSourceTargetGuid() {
		return sourceTargetGuid;
	}

	public void setCreated(boolean created) {
		this.created = created;
	}

	public boolean isCreated() {
		return created;
	}

	public void setSavedConfigList(List<SelectItem> savedConfigList) {
		this.savedConfigList = savedConfigList;
	}

	public void setSourceConfigInfo(Raw sourceConfigInfo) {
		this.sourceConfigInfo = sourceConfigInfo;
	}

	public Raw getSourceConfigInfo() {
		return sourceConfigInfo;
	}
    
    public void setCompareTemplateId(long compareTemplateId) {
        this.compareTemplateId = compareTemplateId;
    }

    public long getCompareTemplateId() {
        return compareTemplateId;
    }
    
    /**
     * Later checks override earlier ones, so baseline beats saved and saved beats latest. Example:
     * latest and baseline both true, as initConfigDriftRuleCmpDef leaves a baseline rule, gives
     * "3".
     */
    public String getConfigType() {
         if (configType == null) {
               if (isLatestConfigSelected()) {
                   configType = CMP_LATEST;
               }
               if (isSavedConfigSelected()) {
                   configType = CMP_SAVED;
               }
               if (isBaselineConfigSelected()) {
                   configType = CMP_BASELINE;
               }
           }
           return configType;
    }
		
    /**
     * Resolves a typed target name to its GUID for the current target type; an unknown name clears
     * both GUID and name so isValidSourceConfig fails at commit.
     */
    public void latestConfigValueChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
            Raw targetGuid =
       
                ComplianceRuleUtil.getTargetGuidFromName(getDataControl().getDBTransaction(),
                                                         (String)value,
                                                         targetType);
            if (targetGuid == null) {
               setSourceTargetGuid(null);
               setSourceTargetName(null);
                return;
            }
            setSourceTargetGuid(targetGuid);
                
        }
    }
	
	/**
	 * Rule type 8 needs no source. Otherwise latest or saved mode must be on with a non-blank name
	 * and a GUID; if both are off the check fails even when baseline is selected.
	 */
	private boolean isValidSourceConfig() {
		if (getRuleType() == 8) {
			return true;
		}
		if (!isLatestConfigSelected() && !isSavedConfigSelected()) {
			return false;
		}
		if (isLatestConfigSelected()) {
			if (getSourceTargetName() == null
					|| getSourceTargetName().trim().length() == 0) {
				return false;
			}
			if (getSourceTargetGuid() == null) {
				return false;
			}
		} else if (isSavedConfigSelected()) {
			// The name comes from getSavedConfigTargetName, which queries the saved configurations
			// for the held snapshot GUID.
			if (getSavedConfigTargetName() == null
					|| getSavedConfigTargetName().trim().length() == 0) {
				return false;
			}
			if (getSourceConfigInfo() == null) {
				return false;
			}
		}
		return true;
	}

    public void setLatestConfig(RichInputText latestConfig) {
        this.latestConfig = latestConfig;
    }

    public RichInputText getLatestConfig() {
        return latestConfig;
    }

    public void setLatestConfigEdit(RichInputText latestConfigEdit) {
        this.latestConfigEdit = latestConfigEdit;
    }

    public RichInputText getLatestConfigEdit() {
        return latestConfigEdit;
    }

    public void setSavedConfigInfoString(String savedConfigInfoString) {
        this.savedConfigInfoString = savedConfigInfoString;
    }

    public String getSavedConfigInfoString() {
        return savedConfigInfoString;
    }

    public void setSavedConfigReference(RichInputText savedConfigReference) {
        this.savedConfigReference = savedConfigReference;
    }

    public RichInputText getSavedConfigReference() {
        return savedConfigReference;
    }

    public void setSavedConfigReferenceEdit(RichInputText savedConfigReferenceEdit) {
        this.savedConfigReferenceEdit = savedConfigReferenceEdit;
    }

    public RichInputText getSavedConfigReferenceEdit() {
        return savedConfigReferenceEdit;
    }
    
    /**
     * Finds the component by client id from the view root and adds it as a partial target; an id
     * not found in the view is skipped.
     */
    private void doPPR(String componentId) {
		UIComponent component =
            FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
		if (component != null)
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
	}

	/**
	 * Handles the saved-configuration dialog's return: a null value is ignored, a map without
	 * selected rows shows an error dialog, and otherwise the first selected row's snapshot GUID
	 * and name become the source.
	 */
	public void returnFromSavedConfigSelector(ReturnEvent re) {
		HashMap savedConfiguration = (HashMap) re.getReturnValue();
		if (savedConfiguration != null) {
			if (savedConfiguration.get(SELECTED_ROWS) == null) {
				FacesContext context = FacesContext.getCurrentInstance();
				HttpServletRequest request = (HttpServletRequest) context
						.getExternalContext().getRequest();
				Locale locale = NLSUtil.getClientLocale(request);
				ResourceBundle rb = ResourceBundle.getBundle(RB_KEY_FILE,
						locale);
				String errMsg = rb.getString(MESSAGE_KEY);
				String errHdr = rb.getString(HEADER_KEY);
				AdfUtil.showMessageDialog(null,
						AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
						null);
			} else {
				List<GcEcmSavedConfigVORowImpl> selectedRows = (List<GcEcmSavedConfigVORowImpl>) savedConfiguration
						.get(SELECTED_ROWS);
				GcEcmSavedConfigVORowImpl gcEcmSavedConfigVORowImpl = selectedRows
						.get(0);
				sourceConfigInfo = gcEcmSavedConfigVORowImpl
						.getContainerSnapshotGuid();
				savedConfigInfoString = gcEcmSavedConfigVORowImpl.getName();
				// Resetting the bound fields drops their local values so the refreshed fields show
				// the newly chosen configuration.
				if(getSavedConfigReference()!=null){
					getSavedConfigReference().resetValue();
					doPPR(METRIC_INPUT_TXT_COMP_ID); 
				}
				if(getSavedConfigReferenceEdit()!=null){
					getSavedConfigReferenceEdit().resetValue();
					doPPR(EDIT_INPUT_TXT_COMP_ID); 
				}
			}
		}
	}

    /**
     * Delegates to the superclass state that initializeVariables and draftRadioChanged set.
     */
    @Override
    public boolean isRadioChoiceDisabled() {
        return super.isRadioChoiceDisabled();
    }
}
