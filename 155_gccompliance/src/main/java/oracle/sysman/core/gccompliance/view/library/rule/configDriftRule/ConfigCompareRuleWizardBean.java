/*
 * Backs the one-page wizard that creates or edits a configuration drift or consistency check, with
 * its state kept in a bean that getBean finds in page flow scope. initializeVariables reads the
 * operation type and template data from the page flow scope. It then either seeds defaults for a
 * create or loads the stored rule, comparison definition and source choice for an edit.
 * Value-change and return listeners update the source, names, severity, lifecycle, description and
 * rationale, and record which of these were edited. The three commit actions validate input,
 * choose any follow-up flow and call doCommit, which saves the comparison definition, writes the
 * check content, commits, audits and picks a navigation outcome.
 */
package oracle.sysman.core.gccompliance.view.library.rule.configDriftRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.JboException;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.ecm.uimodel.snapshots.view.GcEcmSavedConfigVORowImpl;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.ComplianceRuleUtil;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleWizardBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Relies on SuperRuleWizardBean for the data control, rule GUID, operation type, the resource
 * bundle rb and the target property filter helpers used throughout.
 */
public class ConfigCompareRuleWizardBean extends SuperRuleWizardBean {
	
	private static Logger logger = Logger.getLogger(ConfigCompareRuleWizardBean.class);
	private String resultString = null;
	private boolean isDisabled = false;
	private Object _result ;
	public static final String LIB_DATA_CONTROLLER =  "ComplianceLibraryAMDataControl";
	/**
	 * getBean evaluates this expression, so it returns the instance stored as trainBean in the
	 * page flow scope.
	 */
	public static final String S_BEAN_NAME = "#{pageFlowScope.trainBean}";
	private String templateName = null;
	private long templateId ;
	private String targetType = null;
	private String versionCategory = null;

	//Initialize variables for use in ConfigDriftRuleWizard
	private String compareType = "Latest Configuration";
	/**
	 * Codes held in configType: CMP_LATEST when the source is a live target, CMP_SAVED for a saved
	 * configuration, CMP_BASELINE when neither source is stored.
	 */
	private static String CMP_LATEST = "1";
	private static String CMP_SAVED = "2";
	private static String CMP_BASELINE = "3";

	/**
	 * Source-choice flags, defaulting to latest configuration; when a mapping row exists,
	 * initConfigDriftRuleCmpDef leaves exactly one of them true, and createCmpObjects,
	 * getConfigType and getCompareType read them.
	 */
	private boolean latestConfigSelected = true;
	private boolean savedConfigSelected = false;
	private boolean baselineConfigSelected = false;
	
	private boolean isSystemTarget = false;
	private String sourceTargetName = null;
	private String savedConfigTargetName =null;
	private Raw sourceTargetGuid = null;
	private Raw zeroGuid = null;

	private Boolean assocCheckBoxValue = false;
	private String ruleDname = null;
	private int ruleLifeCycle = 2;
	/**
	 * Defaults for a new check, the same 2 and 25 that initializeVariables sets in create flows;
	 * isProductionRule reports true only for lifecycle 2.
	 */
	private int ruleSeverity = 25;
	private String Description = null;

	private String ruleRationale = null;
	/**
	 * Set by severityChanged on the first change; originalSeverity keeps the value from before it,
	 * and severityEdited adds code 8 to getModificationList.
	 */
	protected boolean severityEdited = false;
	protected int originalSeverity;
	private String author = null;
	private String csName = null;
	
	private List<SelectItem> compareTemplateList = null;
	private List<SelectItem> savedConfigList=null;
	private Raw sourceConfigInfo;
	private String savedConfigInfoString;

	private long cmpDefId;

	private String opTypeForOnePageWizard = null;
	private String driftCheckName = null;
	private RichOutputText ruleDnameUi = null;
	private RichOutputText csNameUi = null;

	private long originalCmpTemplateId;
	private long compareTemplateId;
	/**
	 * Snapshots of the stored source, taken by initConfigDriftRuleCmpDef in edit flows;
	 * isSourceTargetChanged and isSourceConfigInfoChanged compare the current choice against them.
	 */
	private Raw originalSrcTargetGuid;
	private Raw originalSrcConfigInfo;
	private boolean originalBaselineCfgSelected ;

	private Raw csGuid = null;
	private String configType=null;
	/**
	 * Edit flags set by the value-change listeners; each true flag adds its code to
	 * getModificationList.
	 */
	private boolean descriptionEdited ;
	private String originalDesc;
	private boolean rationaleEdited;
	private String originalRationale;
	private boolean lifecycleEdited;
	/**
	 * Set by doCommitForTest, doCommitForAssoc and doCommitAndSave; they decide which outcome
	 * doCommit returns after a successful commit.
	 */
	private boolean isAssocFlowNeeded ;
	private boolean isTestFlowNeeded;
	private boolean isDefLibFlowNeeded;
	/**
	 * Comparison definition held in memory from initCmpDef, createCmpObjects or editCmpObjects
	 * until saveCmpDefAndGetDefTgtIds writes it and stores its id in cmpDefId.
	 */
	private CmpDef cmpDef = null;

	private boolean isCheckNameChanged;

	/**
	 * Bindings for the latest-configuration input in the create and edit layouts;
	 * returnFromTargetSelectorForCfg refreshes whichever is bound.
	 */
	private RichInputText latestConfig;
	
	private RichInputText latestConfigEdit;
	
	/**
	 * Appended to the template name to form the default check name in create flows, e.g. template
	 * "Host Template" gives "Host Template - Drift".
	 */
	private static final String DRIFT_NAME = " - Drift";
	private static final String CONSISTENCY_NAME = " - Consistency";
	/**
	 * Component ids given to doPPR after a saved configuration is chosen: the first for the create
	 * layout, the second for the edit layout.
	 */
	private static final String METRIC_INPUT_TXT_COMP_ID = "emT:it1metric";
	private static final String EDIT_INPUT_TXT_COMP_ID = "emT:it1e";

	/**
	 * Key of the row list in the map returned by the saved-configuration selector, and the
	 * resource keys for the error shown when that list is absent.
	 */
	private static final String SELECTED_ROWS = "selectedRows";
	private static final String MESSAGE_KEY = "ERRMSG_NO_SAVED_CONFIG_SELECTED";
	private static final String HEADER_KEY = "ERRHDR_NO_SAVED_CONFIG_SELECTED";
	
	private RichInputText savedConfigReference;
	private RichInputText savedConfigReferenceEdit;
	private AbstractParameterizedTargetFilter versionTargetFilter;

	/** 
	 * Constructor calls the super class constructor 
	 */
	public ConfigCompareRuleWizardBean() 
	{
		
		// Only inside an active Faces request is the message bundle loaded into rb, using the
		// browser locale; every later message lookup reads rb.
		if(FacesContext.getCurrentInstance()!= null){
			ExternalContext ectx =
			FacesContext.getCurrentInstance().getExternalContext();
			HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
			rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
					 request.getLocale()) ;
		}
		
		try {
			zeroGuid = new Raw("00000000000000000000000000000000");
		} catch (SQLException e) {
			logger.info("Not able to get zero guid.", null);
		}
		
		// Starting result is "success", the value processSubmit checks before showing the
		// created-check message.
		setResultString("success");

		//set operation type
		if(RequestContext.getCurrentInstance() != null){
			// Takes the operation type (e.g. DriftCreate, ConsistencyEdit) from the page flow
			// scope, so the operation-dependent getters work before initializeVariables runs.
			Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
			super.setOperationType((String)pfs.get("opType"));
		}

	}
	
	/** Convenience method to get the bean instance.
	 * @return instance of bean
	 */
	public static ConfigCompareRuleWizardBean getBean() {
		ConfigCompareRuleWizardBean thisBean = 
		(ConfigCompareRuleWizardBean) AdfUtil.evaluateExpression(S_BEAN_NAME, 
		                         ConfigCompareRuleWizardBean.class);
		return thisBean;
	}

	/**
	 * Called to initialize variables specific to Config Drift Rule when user wishes to edit a rule.
	 * 
	 */

	private void initConfigDriftRuleCmpDef() {

		RowSetIterator setItr = null;
		try 
		{
			// Loads the rule-to-comparison mapping rows for the current rule GUID; only the first
			// row is read.
			EmCsRuleCmpDefMapVOImpl cmpDefVO = super.getDataControl().getEmCsRuleCmpDefMap1();
			cmpDefVO.setruleGuid(super.getRuleGuid());	
			cmpDefVO.executeQuery();
			setItr = cmpDefVO.createRowSetIterator(null);

			//get the first row and save props into corresponding variables
			if(setItr.hasNext())
			{
				EmCsRuleCmpDefMapVORowImpl row = (EmCsRuleCmpDefMapVORowImpl)setItr.next();

				// A stored source target means a latest-configuration comparison; the target name
				// is looked up so the edit page can display it.
				originalSrcTargetGuid = row.getSourceTargetGuid();

				if(originalSrcTargetGuid !=null) {

					sourceTargetGuid = originalSrcTargetGuid;
					latestConfigSelected = true;
					savedConfigSelected = false;
					baselineConfigSelected = false;
					setConfigType(CMP_LATEST);
					Connection conn = null;
					PreparedStatement st = null;

					try {
						// This statement is never executed; it is created only so getConnection
						// can return the transaction's JDBC connection, a pattern the other
						// database methods in this class repeat.
						st =
							super.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
						conn = st.getConnection();
						
						sourceTargetName = ComplianceRuleUtil.getTargetName(conn , sourceTargetGuid );
						
					} catch (SQLException se) {
						logger.severe("Failed to initConfigDriftRuleCmpDef.", se);
						throw ComplianceUtil.setSQLException(se);
					} finally {
						JDBCUtil.close(st);
					}
					
				}

				// Tested after the target, so if a row carried both values the saved-configuration
				// flags win.
				originalSrcConfigInfo = row.getSourceSavedGuid();

				if(originalSrcConfigInfo != null) {

					sourceConfigInfo = originalSrcConfigInfo;
					savedConfigSelected = true;
					latestConfigSelected = false;
					baselineConfigSelected = false;
					setConfigType(CMP_SAVED);
				}

				// With neither source stored the check is a baseline comparison;
				// originalBaselineCfgSelected records that, and is cleared in the other cases.
				if(originalSrcConfigInfo == null && originalSrcTargetGuid == null) {

					baselineConfigSelected = true;
					savedConfigSelected = false;
					latestConfigSelected = false;
					setConfigType(CMP_BASELINE);
					originalBaselineCfgSelected = true;
				} else {
					baselineConfigSelected = false;
					originalBaselineCfgSelected = false;
				}
			}
		} catch (Exception e) {
			// Every exception thrown inside the try, including the one built from a SQL failure
			// above, ends here and is rethrown wrapped by setSystemException.
			logger.severe("Exception in initConfigDriftRuleCmpDef.", e);
			throw ComplianceUtil.setSystemException(e);

		} finally {
			if(setItr != null) {
				setItr.closeRowSetIterator();
			}
		}
	}

	/**
	 * called to initialize rule details when a rule is being edited.
	 */
	private void initRuleDetails(){

		RowSetIterator setItr = null;		

		try {
			// The rule view object is filtered to this rule's GUID by named view criteria; only
			// the first row fills description, severity, rationale and lifecycle, and a null
			// severity or lifecycle keeps the current value.
			RuleLibraryVOImpl ruleVO = super.getDataControl().getRuleLibraryVO1();
			ruleVO.setApplyViewCriteriaName("RuleLibraryVOCriteriaGuid");
			ruleVO.setruleGuid(super.getRuleGuid());	
			ruleVO.executeQuery();
			setItr = ruleVO.createRowSetIterator(null);
			//get the first row
			if(setItr.hasNext()) {
				RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)setItr.next();
				setDescription(row.getDescriptionTransient());
				if(row.getSeverity() != null) {
					setRuleSeverity(row.getSeverity().intValue());
				}
				setRuleRationale(row.getRationale());
				if(row.getLifecycleState() != null) {
					setRuleLifeCycle(row.getLifecycleState().intValue());
				}
			}
			// Removing the criteria and re-querying returns the view object to its unfiltered
			// query after this lookup.
			ruleVO.closeRowSetIterator();
			ruleVO.removeApplyViewCriteriaName("RuleLibraryVOCriteriaGuid"); 
			ruleVO.executeQuery();

			//initialize keywords list
			RuleKeywordMapVOImpl ruleKeyVO = super.getDataControl().getRuleKeywordMap1();
			// The keyword view object is left filtered to this rule's keywords; its criteria are
			// not removed here.
			ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
			ruleKeyVO.setruleGuid(super.getRuleGuid());
			ruleKeyVO.executeQuery();

			//initialize targetPropertyFilterList
			if(!isCreateOp()){
				setOsValues(getOsValues());
				setPlatformValues(getPlatformValues());
				setLcsValues(getLcsValues());
				setVersionValues(getVersionValues());
			}
			// In edit flows the four value lists are first passed back through their setters; in
			// every flow the Tpf values are then built from osValues, lcsValues, platformValues
			// and versionValues.
			setOsTpfValuesFromList(osValues); 
			setLcsTpfValuesFromList(lcsValues); 
			setPlatformTpfValuesFromList(platformValues);
			setVersionTpfValuesFromList(versionValues);

		} catch (Exception e) {
			logger.severe("Exception initRuleDetails", e);
			throw ComplianceUtil.setSystemException(e);

		} finally {
			if(setItr != null) {
				setItr.closeRowSetIterator();
			}
		}
	}
	/**
	 * initializes variables required for One page wizard
	 */
	public String initializeVariables() {

		// Needs a live request context and an opType entry in the page flow scope, since the
		// equals calls below dereference it.
		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

		String opType=(String)pfs.get("opType");
		super.setOperationType(opType);

		// Create flows: a fresh GUID from the data control becomes the rule GUID, the current user
		// becomes author, the keyword view object is emptied, and the check, rule and standard
		// names all default to the template name plus " - Drift".
		if(opType.equals("DriftCreate") || opType.equals("DefLibDriftCreate") ){
			//drift check create flow
			setTemplateName((String)pfs.get("templateName"));
			// templateId arrives as a string; a missing or non-numeric value makes parseInt throw.
			setTemplateId(Integer.parseInt((String)pfs.get("templateId")));

			setTargetType((String)pfs.get("targetType"));
			super.setRuleGuid(super.getDataControl().getGuid());
			setAuthor(EMExecutionContext.getExecutionContext().getEMUser());
			RuleKeywordMapVOImpl ruleKeyVO = super.getDataControl().getRuleKeywordMap1();
			ruleKeyVO.executeEmptyRowSet();
			setDriftCheckName(getTemplateName()+DRIFT_NAME);
			setRuleDname(getDriftCheckName());
			setDescription(rb.getString("CMP_DRIFT_RULE_DESC"));
			
			setRuleRationale(rb.getString("CMP_RULE_RATIONALE"));
			setRuleLifeCycle(2);
			setRuleSeverity(25);
			setCsName(getDriftCheckName());


		} else if(opType.equals("DriftEdit") || opType.equals("DefLibDriftEdit") ) {

			//drift check edit flow. Initialize all state variables.

			setDriftCheckName((String)pfs.get("checkName"));
			// Edit flows take names and GUIDs from the page flow scope; when ruleDname is absent
			// the check name is used as the rule name.
			setTemplateName((String)pfs.get("templateName"));
			setTemplateId(Integer.parseInt((String)pfs.get("templateId")));

			setTargetType((String)pfs.get("targetType"));
			super.setRuleGuid((Raw)pfs.get("ruleGuid"));
			setCsGuid((Raw)pfs.get("csGuid"));
			String ruleDname = (String)pfs.get("ruleDname");
			setRuleDname(ruleDname==null?getDriftCheckName():ruleDname);

			setCsName(getDriftCheckName());
			// Order matters: initCmpDef loads the stored definition, initConfigDriftRuleCmpDef
			// restores the source choice and the originals used for change detection, and
			// initRuleDetails restores rule text, severity, lifecycle, keywords and filters.
			initCmpDef();
			initConfigDriftRuleCmpDef();
			initRuleDetails();
			
		} else if(opType.equals("ConsistencyCreate") || opType.equals("DefLibConsistencyCreate") ){
			//consistency check create workflow

			setTemplateName((String)pfs.get("templateName"));
			setTemplateId(Integer.parseInt((String)pfs.get("templateId")));

			setTargetType((String)pfs.get("targetType"));
			super.setRuleGuid(super.getDataControl().getGuid());
			setAuthor(EMExecutionContext.getExecutionContext().getEMUser());
			RuleKeywordMapVOImpl ruleKeyVO = super.getDataControl().getRuleKeywordMap1();
			ruleKeyVO.executeEmptyRowSet();

			// Same defaults as a drift create, with the " - Consistency" suffix and the
			// consistency description.
			setDriftCheckName(getTemplateName() + CONSISTENCY_NAME); 
			setRuleDname(getDriftCheckName());
			setDescription(rb.getString("CMP_CONSISTENCY_RULE_DESC"));
			setRuleRationale(rb.getString("CMP_RULE_RATIONALE"));
			setRuleLifeCycle(2);
			setRuleSeverity(25);
			setCsName(getDriftCheckName());

		} else if(opType.equals("ConsistencyEdit") || opType.equals("DefLibConsistencyEdit")) {
			
			//consistency check edit flow. Initialize all state variables.

			setDriftCheckName((String)pfs.get("checkName"));
			setTemplateName((String)pfs.get("templateName"));
			setTemplateId(Integer.parseInt((String)pfs.get("templateId")));
			setTargetType((String)pfs.get("targetType"));
			super.setRuleGuid((Raw)pfs.get("ruleGuid"));
			setCsGuid((Raw)pfs.get("csGuid"));
			String ruleDname = (String)pfs.get("ruleDname");
			setRuleDname(ruleDname==null?getDriftCheckName():ruleDname);

			setCsName(getDriftCheckName());

			// Consistency checks have no source, so only the definition and the rule details are
			// loaded.
			initCmpDef();
			initRuleDetails();

		} 
		// Returns "continue" in every branch, including an unrecognised operation type that
		// initialises nothing.
		return "continue";
	}

	/**
	 * Initializes the comparison definition: creates it in create flows, loads it in edit flows.
	 */
	private void initCmpDef() {

		Connection conn = null;
		PreparedStatement st = null;

		try {
			st =
				super.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
			conn = st.getConnection();

			new CmpDefManager();
			// Create flows build the definition in memory through createCmpObjects; edit flows
			// find its id through the rule mapping table and load it on the transaction's
			// connection.
			if(isCreateOp() == true){
				createCmpObjects();
			} else {
				long cmpDefId = getCmpDefIdForEntity(super.getRuleGuid().toString());

				//get cmpdef for this rule guid
				CmpDef cmpDef  = (CmpDef)CmpDefManager.getCmpDef((OracleConnection)conn, 
				    new NUMBER(cmpDefId));
				// A null definition is only logged, leaving cmpDef and cmpDefId as they were.
				if(cmpDef != null) {
					setCmpDef(cmpDef);
					setCmpDefId(cmpDef.getId().longValue());
				} else {
					//exceptional case
					logger.warning("Error setting cmpDef: value is NULL", new Object[] {
					               });
				}
			}

		}
		catch(SQLException e){
			logger.severe("Exception in initCmpDef.",e);
			throw ComplianceUtil.setSQLException(e);
		}finally {
			JDBCUtil.close(st); 

		}

	}

	/**
	 * Returns the mapped definition id for the rule GUID string; with several rows the last one
	 * read wins, and with no row the result is 0.
	 */
	private long getCmpDefIdForEntity(String ruleGuid) {

		String query = "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid = ? ";
		OracleCallableStatement stmt = (OracleCallableStatement)super.getDataControl().getDBTransaction().createCallableStatement(query,1);
		OracleResultSet result = null;
		long comDefId = 0;

		try {

			stmt.setString(1, ruleGuid);
			result = (OracleResultSet)stmt.executeQuery();

			while (result != null && result.next()) {
				comDefId=result.getNUMBER(1).longValue();
			}
		}
		catch(SQLException f) {
			logger.severe("Exception in getCmpDefIdForEntity.", f);
			throw ComplianceUtil.setSQLException(f);
		}finally {
			JDBCUtil.close(stmt, result);
		} 

		return comDefId;
	}

	/***
	 * Fetches names of previously saved configurations
	 * @return
	 */
	public List<SelectItem> getSavedConfigList(){

		// Built once and cached, so later calls return the same list even if targetType changes.
		if (savedConfigList == null) {
			SavedConfigurationsVOImpl savedConfigVO = getDataControl().getSavedConfigurations1();
			savedConfigVO.setApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
			savedConfigVO.settargetType(targetType);
			savedConfigVO.executeQuery();
			RowSetIterator itr = savedConfigVO.createRowSetIterator(null);
			savedConfigList = new ArrayList<SelectItem>();
			SavedConfigurationsVORowImpl row = null;
			Map<String, Raw> savedConfigsMap = new HashMap<String,Raw>();
			// The TreeSet drops duplicate names and sorts them, while the map keeps the last GUID
			// read for each name; e.g. rows (b, G1), (a, G2), (b, G3) give items a with G2, then b
			// with G3.
			Set<String> distinctSavedConfigs = new TreeSet<String>();
			
			while (itr.hasNext()) {
				row = (SavedConfigurationsVORowImpl) itr.next();
				String savedConfigName=row.getName();
				distinctSavedConfigs.add(savedConfigName);
				savedConfigsMap.put(savedConfigName, row.getContainerSnapshotGuid());
			}
			itr.closeRowSetIterator();
			savedConfigList = new ArrayList<SelectItem>();
			for (String savedConfig: distinctSavedConfigs) {
				savedConfigList.add(new SelectItem(savedConfigsMap.get(savedConfig), savedConfig));
			}

			// Restores the view object's unfiltered query once the list is built.
			savedConfigVO.removeApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
		}
		return savedConfigList;
	}

	/**
	 * Fetches list of compare templates
	 * @return
	 */
	public List<SelectItem> getCompareTemplateList() {

		// Cached like the saved-configuration list; each item's value is the template id as a Long
		// and its label the template name.
		if (compareTemplateList == null) {
			compareTemplateList = new ArrayList<SelectItem>();
			ConfigurationTemplatesVOImpl configTempVO = getDataControl().getConfigurationTemplates1();
			configTempVO.setApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
			configTempVO.settargetType(getTargetType());
			configTempVO.executeQuery();
			RowSetIterator itr = configTempVO.createRowSetIterator(null);
			while (itr.hasNext()) {
				ConfigurationTemplatesVORowImpl row = (ConfigurationTemplatesVORowImpl) itr.next();
				compareTemplateList.add(new SelectItem(Long.valueOf(row.getTemplateId().longValue()), row.getTemplateName()));
			}
			itr.closeRowSetIterator();
			configTempVO.removeApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
		}
		return compareTemplateList;
	}
	
	public String getSourceTargetName() {
		return sourceTargetName;
	}

	public void setSourceTargetName(String sourceTargetName) {
		this.sourceTargetName = sourceTargetName;
	}

	/**
	 * Fetches target name for saved configuration
	 * @return
	 */
	public String getSavedConfigTargetName() {
		// Re-queries saved configurations for the target type on every call and takes the name of
		// the one whose GUID string equals sourceConfigInfo's; with no match, or no selection, the
		// previously stored name is returned.
		if(sourceConfigInfo!=null){
			SavedConfigurationsVOImpl savedConfigVO = getDataControl().getSavedConfigurations1();
			savedConfigVO.setApplyViewCriteriaName("SavedConfigsVOTargetTypeViewCriteria");
			savedConfigVO.settargetType(targetType);
			savedConfigVO.executeQuery();
			RowSetIterator itr = savedConfigVO.createRowSetIterator(null);
			while (itr.hasNext()) {
				SavedConfigurationsVORowImpl row = (SavedConfigurationsVORowImpl) itr.next();
				Raw configInfo = row.getContainerSnapshotGuid();
				if(configInfo != null && configInfo.toString().equals(sourceConfigInfo.toString())) {
					savedConfigTargetName = row.getName();
					break;

				}
			}
			itr.closeRowSetIterator();
		}
		return savedConfigTargetName;
	}
	/**
	 * @param savedConfigTargetName
	 */
	public void setSavedConfigTargetName(String savedConfigTargetName) {
		this.savedConfigTargetName = savedConfigTargetName;
	}
	

	/**
	 * Target Selector for choosing the specific source target for Config Drift
	 * @param ae
	 */
	public void launchFilteredTargetSelector(ActionEvent ae) {
	
		PreparedStatement st = null;
		Connection conn = null;
		List<AbstractTargetFilterGroup> mainFilterGroups = new ArrayList<AbstractTargetFilterGroup>();
		List<AbstractTargetSelectorColumn> myColumns = new ArrayList<AbstractTargetSelectorColumn>();
		try {
			// Only this step throws a checked SQLException; it is wrapped unchecked so the outer
			// try needs just the finally that closes the statement.
			try {
				st =
					getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
				conn = st.getConnection();
			} catch (SQLException f) {
				
				throw new RuntimeException(f);
			}

			TargetSelectorUIBean targetSelectorUIBean =
				new TargetSelectorUIBean();
			SQLTargetFilter filter = new SQLTargetFilter();
		
			// Target types reported as non-licensed list every target of that type; otherwise a
			// target qualifies only with a licence row for one of a fixed list of pack names. Both
			// queries bind targetType as their single parameter.
			if ( GCComplianceUtil.isNonLicensedTgt(conn, targetType) )
			       filter.setSql(" select target_guid from mgmt_targets t where t.target_type = ? ");
			else
		           filter.setSql(" select target_guid from mgmt_targets t  where t.target_type = ? " +
	               "       and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in (" + 
	               "'db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft'" +
	               ") ) "
	             );

			List<TargetFilterBindVariable> bindVars =
				new ArrayList<TargetFilterBindVariable>();
			bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
			                                          targetType));
			filter.setBindVariables(bindVars);

			// A single hidden group always applies the type query, so the user sees only the
			// visible filters.
			SelectOneTargetFilterGroup targetFilterGroup =
				new SelectOneTargetFilterGroup();
			targetFilterGroup.setSelectedTargetFilter(filter);
			targetFilterGroup.setTargetFilters(Arrays.asList((AbstractTargetFilter)filter));
			targetFilterGroup.setVisible(false);
			mainFilterGroups.add(targetFilterGroup);

			myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
			                                       TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
			myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
			                                       TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));

			// Database targets also get a visible version search matched against the DBVersion
			// property, plus a version column.
			if (targetType.equals("oracle_database")) {
							
				// This local variable, not the versionTargetFilter field, holds the SQL;
				// SQLParameterizedMatchFilter turns the typed text into the LIKE pattern it binds.
				SQLTargetFilter versionTargetFilter =new SQLTargetFilter();
				versionTargetFilter.setSql(" select t.target_guid from mgmt$target t , mgmt$target_properties tp where t.target_name = tp.target_name" +
				                           " and property_name ='DBVersion' " +
				                           " and property_value LIKE ? and tp.target_type ='oracle_database'");
				AbstractParameterizedTargetFilter tgtVersionTargetFilter = new SQLParameterizedMatchFilter( versionTargetFilter );
				tgtVersionTargetFilter.setActive(true);
				InputTextTargetFilterGroup versionFilterGroup = new InputTextTargetFilterGroup(tgtVersionTargetFilter);
				versionFilterGroup.setFilter(tgtVersionTargetFilter);
				versionFilterGroup.setVisible(true);
				versionFilterGroup.setDisplayName(rb.getString("TARGET_VERSION"));	
				mainFilterGroups.add(versionFilterGroup);
				myColumns.add(new PropertyTargetSelectorColumn(rb.getString("TARGET_VERSION"),"DBVersion"));		
				
			} 

			myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),
			                                       TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME));

			myColumns.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
			                                       TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

			// Single selection with one simple-search filter; setTargetSelectorParameters passes
			// the configuration to the selector, whose result comes back through
			// returnFromTargetSelectorForCfg.
			targetSelectorUIBean.getSearchBean().setFilterGroups(mainFilterGroups);
			targetSelectorUIBean.setSingleSelect(true);
			targetSelectorUIBean.setColumns(myColumns);
			targetSelectorUIBean.setSimpleSearchFilters(1);

			TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

		} finally {
			JDBCUtil.close(st); 
		}
	}

	/**
	 * Method to handle return event from target selector 
	 * @param re
	 */
	public void returnFromTargetSelectorForCfg(ReturnEvent re) {
		TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
		List<TargetSelectorTarget> targets = null;
		// A null bean or selection leaves the source unchanged.
		if (bean != null && (bean != null && bean.getSelectedTargets() != null))
		{
			targets = bean.getSelectedTargets();		

			// Selection is single, but if several targets came back the last one would set both
			// GUID and name.
			for(TargetSelectorTarget sel : targets)
			{
				try {
					setSourceTargetGuid(new Raw(sel.getTargetGUID()));
					setSourceTargetName(sel.getTargetName());
				} catch (SQLException e) {
					logger.severe("Exception in getCmpDefIdForEntity.", e);
					throw ComplianceUtil.setSQLException(e);
				}
			}

			// Both create and edit inputs are refreshed if bound, so the chosen name shows without
			// a full page submit.
			if(latestConfig != null) {
				AdfFacesContext.getCurrentInstance().addPartialTarget(latestConfig);
			} 

			if (latestConfigEdit != null) {
				AdfFacesContext.getCurrentInstance().addPartialTarget(latestConfigEdit);
			}
		}

	}

	/**
	 * Like doCommitForAssoc and doCommitAndSave: returns null, keeping the current page, when
	 * validation fails, and otherwise records which follow-up flow doCommit routes to and returns
	 * its outcome.
	 */
	public String doCommitForTest() {
		
		if(validateInputFields()) {
			setIsAssocFlowNeeded(false);
			setIsTestFlowNeeded(true);
			return doCommit();
		}
		return null;

	}
	
	public String doCommitForAssoc(){
		
		if(validateInputFields()) {
			setIsAssocFlowNeeded(true);
			setIsTestFlowNeeded(false);
	       return doCommit();
		}
		return null;
	}
	
	public String doCommitAndSave(){
		
		if(validateInputFields()) {
			setIsAssocFlowNeeded(false);
			setIsTestFlowNeeded(false);
	       return doCommit();
		}
		return null;
	}
	
	private boolean validateInputFields() {
		
		// The check name must contain a non-blank character.
		if(this.driftCheckName==null || this.driftCheckName.trim().length()==0) {
			CCCUIUtil.displayErrorMsg(rb, "ERRHDR_MISSING_DEFINITION_NAME", "ERRHDR_MISSING_DEFINITION_NAME");
			return false;
		}
		// Only drift checks need a source; a baseline drift passes because isValidSourceConfig
		// tests neither source in that case.
		if(isIsDrift() && !isValidSourceConfig()) {
			CCCUIUtil.displayErrorMsg(rb, "ERRHDR_MISSING_SOURCE_CONFIG", "ERRMSG_MISSING_SOURCE_CONFIG");
			return false;
		}

		return true;
	}

	/**
	 * Reads the rule's target property filters as a database ARRAY through the inherited
	 * getRuleTargetPropertyFilters, on the transaction's connection.
	 */
	private ARRAY getTPF()
	{
		ARRAY targetPropArr = null;
		Connection conn = null;
		PreparedStatement st = null;

		try
		{
			st =
				super.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
			conn = st.getConnection();
			targetPropArr = getRuleTargetPropertyFilters(conn, super.getRuleGuid());
		}
		catch (SQLException se)
		{
			logger.warning("Failed to get TPF" + se.getMessage(), new Object[] {});
			throw ComplianceUtil.setSQLException(se);
		} finally {
			JDBCUtil.close(st); 
		}

		return targetPropArr;
	}


	/**
	 * Rolls back the transaction's connection; failures are only logged, so the caller's original
	 * exception is the one rethrown.
	 */
	private void doRollback() {

		Connection conn = null;
		PreparedStatement st = null;

		try {
			st =
				super.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
			conn = st.getConnection();
			conn.rollback();
		}
		catch (Exception e) {
			logger.severe("Rollback exception: " + e.getMessage(), new Object[] {});
		} finally{
			JDBCUtil.close(st); 
		}
	}

	/**
	 * Deals with commit for create,edit flow for both drift and consistency
	 * @return
	 */
	public String doCommit()
	{
		// obj labels the log, audit and error messages, e.g. "Host Check : DriftEdit".
		String opType = super.getOperationType();
		String obj = getCsName() + " : " + opType;

		Connection conn = null;
		PreparedStatement st = null;		
		
		try
		{
			st =
				super.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
			conn = st.getConnection();

			// Create flows build the definition if initialization did not, save it, store target
			// property filter changes, then write the check content with author, template, source
			// GUIDs, and the drift and baseline flags as 1 or 0.
			if (opType.equals("DriftCreate") || opType.equals("DefLibDriftCreate") )
			{
				
				if(getCmpDef()==null) {
					initCmpDef();
				}
				
				//commit
				saveCmpDefAndGetDefTgtIds(conn);
				processTargetPropertyFilterModifications(super.getRuleGuid(),super.getOperationType());
				
				CompliancePostUpdate.createConfigCompareCheckContent(conn, getTargetType(),
				                                                     getTPF(), getRuleDname(),
				                                                     getCsName(),
				                                                     super.getRuleGuid(),
				                                                     getAuthor(),
				                                                     getTemplateName(),
				                                                     this.getSourceTargetGuid(),
				                                                     this.getSourceConfigInfo(),
				                                                     getTemplateId(), getCmpDefId(),
				                                                     isIsDrift() ? 1 : 0,
				                                                     isBaselineConfigSelected() ?
				                                                     1 : 0, null, null,
				                                                     getDescription(), null,
				                                                     getRuleRationale(),
				                                                     getRuleSeverity(),
				                                                     getRuleLifeCycle(),
				                                                     super.getRuleKeywords(), 1, super.getAllKeywords());
				
			} else if (opType.equals("DriftEdit")|| opType.equals("DefLibDriftEdit") )
			{
				// Edit flows write only when something changed; with an empty list nothing is
				// written, but the commit, audit and navigation below still run.
				List<Integer> modList = this.getModificationList();
				if(modList != null && !modList.isEmpty()) {

					// Codes 5 and 6 come from a changed source target or saved configuration, the
					// only changes that alter the in-memory definition before it is saved.
					if (modList.contains(5) || modList.contains(6))
						editCmpObjects();

					saveCmpDefAndGetDefTgtIds(conn);
					// Edits are attributed to the current user rather than to the stored author.
					String emUser = EMExecutionContext.getExecutionContext().getEMUser();
					processTargetPropertyFilterModifications(super.getRuleGuid(),super.getOperationType());
					CompliancePostUpdate.createConfigCompareCheckContent(conn, getTargetType(),
					                                                     getTPF(),
					                                                     getRuleDname(),
					                                                     getCsName(),
					                                                     super.getRuleGuid(),
					                                                     emUser, getTemplateName(),
					                                                     this.getSourceTargetGuid(),
					                                                     this.getSourceConfigInfo(),
					                                                     getTemplateId(),
					                                                     getCmpDefId(),
					                                                     isIsDrift() ? 1 : 0,
					                                                     isBaselineConfigSelected() ?
					                                                     1 : 0, null,
					                                                     getCsGuid(),
					                                                     getDescription(),
					                                                     modList,
					                                                     getRuleRationale(),
					                                                     getRuleSeverity(),
					                                                     getRuleLifeCycle(),
					                                                     super.getRuleKeywords(), 1, super.getAllKeywords());
				
				}
			} else if (opType.equals("ConsistencyCreate")|| opType.equals("DefLibConsistencyCreate") ) 
			{
				if(getCmpDef()==null) {
					initCmpDef();
				}
				//commit
				saveCmpDefAndGetDefTgtIds(conn);
				processTargetPropertyFilterModifications(super.getRuleGuid(),super.getOperationType());
				CompliancePostUpdate.createConfigCompareCheckContent(conn, getTargetType(),
				                                                     getTPF(), getRuleDname(),
				                                                     getCsName(),
				                                                     super.getRuleGuid(),
				                                                     getAuthor(),
				                                                     getTemplateName(),
				                                                     this.getSourceTargetGuid(),
				                                                     this.getSourceConfigInfo(),
				                                                     getTemplateId(),
				                                                     getCmpDefId(),
				                                                     isIsDrift() ? 1 : 0,
				                                                     isBaselineConfigSelected() ?
				                                                     1 : 0, null,
				                                                     null, getDescription(), null,
				                                                     getRuleRationale(),
				                                                     getRuleSeverity(),
				                                                     getRuleLifeCycle(),
				                                                     super.getRuleKeywords(), 1, super.getAllKeywords());

			} else if (opType.equals("ConsistencyEdit") || opType.equals("DefLibConsistencyEdit")) 
			{
				List<Integer> modList = this.getModificationList();
				if(modList != null && !modList.isEmpty()) {

					if (modList.contains(5) || modList.contains(6))
						editCmpObjects();

					saveCmpDefAndGetDefTgtIds(conn);
					String emUser = EMExecutionContext.getExecutionContext().getEMUser();
					processTargetPropertyFilterModifications(super.getRuleGuid(),super.getOperationType());
					CompliancePostUpdate.createConfigCompareCheckContent(conn, getTargetType(),
					                                                     getTPF(),
					                                                     getRuleDname(),
					                                                     getCsName(),
					                                                     super.getRuleGuid(),
					                                                     emUser,
					                                                     getTemplateName(),
					                                                     this.getSourceTargetGuid(),
					                                                     this.getSourceConfigInfo(),
					                                                     getTemplateId(),
					                                                     getCmpDefId(),
					                                                     isIsDrift() ? 1 : 0,
					                                                     isBaselineConfigSelected() ?
					                                                     1 : 0,
					                                                     null, getCsGuid(),
					                                                     getDescription(), modList,
					                                                     getRuleRationale(),
					                                                     getRuleSeverity(),
					                                                     getRuleLifeCycle(),
					                                                     super.getRuleKeywords(), 1, super.getAllKeywords());
				
				}
			}

			// The final commit covers the content written above; the audit records success only
			// after it succeeds.
			logger.warning("Commit operation for " + obj, new Object[] {});
			conn.commit();
			performAuditAction(true, "");
		} catch (SQLException e) {
			// On failure the audit records the message, the user sees FAILED_COMMIT with obj, the
			// transaction is rolled back and the exception is rethrown wrapped.
			performAuditAction(false, e.getMessage());
			logger.severe("Unexpected SQL Exception during doCommit: ", e.getCause());
			CCCUIUtil.displayErrorMsg(rb, "MSGERROR", "FAILED_COMMIT", new Object[]{obj});
			doRollback();
			throw ComplianceUtil.setSQLException(e);
		} catch (Exception e) {
			performAuditAction(false, e.getMessage());
			logger.severe("Unexpected Exception during doCommit: ", e.getCause());
			CCCUIUtil.displayErrorMsg(rb, "MSGERROR", "FAILED_COMMIT", new Object[]{obj});
			doRollback();
			throw ComplianceUtil.setSystemException(e);
		} finally {
			JDBCUtil.close(st); 
		}


		// After a successful commit, the association and test flows first fill the page flow scope
		// through populatePFSWithComplianceData; otherwise the outcome depends on whether the flow
		// came from the definitions library, a create or an edit.
		if(isAssocFlowNeeded) {

			Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
			pfs.put("isAssocFromTemplate", 1);
			populatePFSWithComplianceData();
			setResultString("successCommitAssoc");

		} else if (isTestFlowNeeded) {

			Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
			pfs.put("isTestAssoc", 1);
			populatePFSWithComplianceData();
			setResultString("successCommitTest");

		}else{

			// Library flows reopen the defLib tab, replacing any earlier inter-page parameters.
			if(opType.equals("DefLibDriftCreate")||opType.equals("DefLibConsistencyCreate")
					|| opType.equals("DefLibDriftEdit")|| opType.equals("DefLibConsistencyEdit")){
				//coming from definitions
				setResultString("successCommitDefLib");
				InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
				if (ipmBean == null)
					ipmBean = new InterPageMessageBean();
				Map configCompareParamsMap = new HashMap();
				configCompareParamsMap.put("selectedCdTab", "defLib");
				ipmBean.setParams(configCompareParamsMap);

			} else {
				// Create flows pass on the tab the user came from, when the page flow scope holds
				// one, by adding it to the existing inter-page parameters.
				if(opType.equals("DriftCreate") || opType.equals("ConsistencyCreate")) {

					Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
					Object val=pfs.get("selectedCdTab");

					if(val!=null){
						InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
						if (ipmBean == null)
							ipmBean = new InterPageMessageBean();
						Map configCompareParamsMap = ipmBean.getParams();
						configCompareParamsMap.put("selectedCdTab", val);

						ipmBean.setParams(configCompareParamsMap);
					}
					setResultString("successCommit");

				} else if(opType.equals("DriftEdit") || opType.equals("ConsistencyEdit")){

					setResultString("successCommitEntity");
				}
			}

		}

		// An operation type matching none of the branches keeps the earlier result string.
		return getResultString();
	}

	/**
	 * Save The CmpDef object and Get the Definition Target Ids
	 * @param conn
	 * @throws SQLException
	 */
	private void saveCmpDefAndGetDefTgtIds(Connection conn)
	throws SQLException
{
	logger.warning("Save compare definition", new Object[] {});
	long comparisonId = 0;

	// Without a definition nothing is saved and cmpDefId is unchanged. Otherwise save returns the
	// definition id, which replaces cmpDefId, and the connection is committed at once, so a later
	// rollback in doCommit does not undo this save.
	if(getCmpDef() != null)
	{
		CmpDef cmpDef = getCmpDef();
		NUMBER cid = cmpDef.save((OracleConnection)conn);
		conn.commit();
		comparisonId = cid.longValue();
		setCmpDefId(comparisonId);
	}
}

/**
 * Used for editing the CmpDef Object
 * @throws SQLException
 */
private void editCmpObjects()
      throws SQLException
{
	// Applies one change per call: a new target source for latest-configuration drift, a new saved
	// source for saved-configuration drift, or else a new check name. Changes stay in memory until
	// saveCmpDefAndGetDefTgtIds writes them.
	CmpDef cmpDef = getCmpDef();
	Raw srcGuid = null;
	//get the source Guid
	if(cmpDef.getCmpType().equals(CmpType.DRIFT_LATEST) && isSourceTargetChanged()) 
	{
		srcGuid = getSourceTargetGuid();
		cmpDef.setSourceGuid(srcGuid);
	}
	else if(cmpDef.getCmpType().equals(CmpType.DRIFT_SAVED) && isSourceConfigInfoChanged())
	{
		srcGuid = getSourceConfigInfo();
		cmpDef.setSourceGuid(srcGuid);
	} else if(isIsCheckNameChanged()) {
		cmpDef.setName(getDriftCheckName());
	}

}

/**
 * used for creating the CmpDef Object
 * @throws SQLException
 */
private void createCmpObjects() throws SQLException {
   
	new CmpDefManager();
	CmpType cmpType = null;
	Raw srcGuid = null;
	// For drift the flags are tested in the order latest, saved, baseline, so a later true flag
	// overrides an earlier one; baseline and consistency definitions carry no source GUID.
	if(isIsDrift()) 
	{
		if(isLatestConfigSelected()) {
		srcGuid = getSourceTargetGuid();
		cmpType = CmpType.DRIFT_LATEST;
	}
	if(isSavedConfigSelected()){
		srcGuid = getSourceConfigInfo();
		cmpType = CmpType.DRIFT_SAVED;
	}
	if(isBaselineConfigSelected()){
		srcGuid = null;
		cmpType = CmpType.BASELINE;
	}
	}
	else
	{
		cmpType = CmpType.CONSISTENCY;
	}
	// create the object in memory only; it is saved on commit
	CmpDef cmpDef = (CmpDef)CmpDefManager.createCmpDef(this.getCsName(),
            CmpDefType.COMPLIANCE, cmpType, this.getTargetType(),
            new oracle.jbo.domain.Number(this.getTemplateId()),
           srcGuid);
	setCmpDef(cmpDef);
}

	/**
	 * Method to check if the rule details was modified in edit operation
	 * @return
	 */
	public List<Integer> getModificationList(){
		// Codes are added in the order 1, 2, 5, 6, 8, 9, 3, 4 for description, rationale, source
		// target, saved source, severity, lifecycle, target property filters and keywords; e.g.
		// editing only severity and keywords gives [8, 4].
		List<Integer> modList = new ArrayList<Integer>();

		if(descriptionEdited == true){
			modList.add(1);
		}

		if(rationaleEdited == true){
			modList.add(2);
		}

		if(isSourceTargetChanged()){
			modList.add(5);
		}

		if(isSourceConfigInfoChanged()){
			modList.add(6);
		}

		if(isSeverityEdited()) {
			modList.add(8);
		}

		if(lifecycleEdited) {
			modList.add(9);
		}

		if(super.isTargetPropertyFilterValuesModified()) {
			    modList.add(3);
		}
		if(super.isKeywordsChanged()) {
			modList.add(4);
		}

		return modList;
	}

	/**
	 * Retrieves the Consistency Check GUID associated with the Template
	 * @return
	 */
	private Raw getCsGuidForTemplate() {

		ComplianceLibraryAMImpl am = super.getDataControl();
		// Finds the compliance standard by the check's csName, target type and version 1; with
		// several rows the last one read wins.
		String query = "Select cs_guid from mgmt_cs_config_standard where cs_dname=? and target_type=? and version=? ";
		OracleCallableStatement stmt =
			(OracleCallableStatement)am.getDBTransaction().createCallableStatement(query, 1);
		OracleResultSet result = null;
		RAW csGuid = null;

		Raw csGuidRaw = null;

		try 
		{
			stmt.setString(1, getCsName());
			stmt.setString(2, getTargetType());
			stmt.setInt(3, 1);

			result = (OracleResultSet)stmt.executeQuery();

			while (result != null && result.next()) {
				csGuid = result.getRAW(1);
			}
			csGuidRaw = new Raw(csGuid);
		}
		catch (SQLException f) {
			logger.warning("Failed to getCsGuidForTemplate" + f.getMessage(), new Object[] {});
			throw ComplianceUtil.setSQLException(f);
		} finally
		{
			JDBCUtil.close(stmt, result);		
		}

		return csGuidRaw;
	}

	/**
	 * Populates the Page Flow Scope with data required for association flow
	 */
	public void populatePFSWithComplianceData() 
	{
		// Writes the same parameters to the page flow scope and to the inter-page message bean,
		// replacing the bean's earlier params; getCsGuidForTemplate runs its query once for each.
		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
		pfs.put("isAssocFromTemplate", 1);
		pfs.put("rootCsGuid", getCsGuidForTemplate());
		pfs.put("targetType", getTargetType());
		pfs.put("objectType", "2");
		pfs.put("opType", super.getOperationType());
		pfs.put("csName", this.getCsName());

		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		if (ipmBean == null)
			ipmBean = new InterPageMessageBean();
		Map configCompareParamsMap = new HashMap();
		configCompareParamsMap.put("isAssocFromTemplate", 1);
		configCompareParamsMap.put("rootCsGuid", getCsGuidForTemplate());
		configCompareParamsMap.put("targetType", getTargetType());
		configCompareParamsMap.put("objectType", "2");
		configCompareParamsMap.put("opType", super.getOperationType());
		configCompareParamsMap.put("csName", getCsName());
		// The selected tab is carried over only when present.
		Object selectedTab = pfs.get("selectedCdTab");
		if (selectedTab != null)
			configCompareParamsMap.put("selectedCdTab", selectedTab);
		
		ipmBean.setParams(configCompareParamsMap);
	}

	public void resultSet() {
		processSubmit(null);
	}

	public String getReadOnlyProperties() {
		boolean readOnly=false;
		// Returns "true" only in an edit whose rule is already associated with a target.
		if (isEditOp() && isRuleAssociatedWithTarget(super.getRuleGuid()))
			readOnly=true;
		return (readOnly?"true":"false");
	}

	/**
	 * Action Listener for submit button
	 * @param actionEvent
	 */
	public void processSubmit(ActionEvent actionEvent) 
	{
		// _result is exposed through getResult; its outcome names the submit navigation.
		_result = new HashMap();
		((Map)_result).put("outcome", "configDrift-rulewizard-submit");

		String msgCreate = MessageFormat.format(rb.getString("MSGCMPCHKCREATE"), 
		                                        new Object[] { templateName });
		// The message depends on the result string: "success" shows the created message for
		// templateName, "failure" an error, and any other value, such as the outcomes doCommit
		// sets, shows nothing.
		if ("success".equals(getResultString()))
		{
			showMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgCreate);
		}
		else if ("failure".equals(getResultString()))
		{
			showMessage(FacesMessage.SEVERITY_ERROR, "Cancel", 
			            rb.getString("ERROR_CMPCHK_CREATE"));
		}

	}

	/**
	 * Displays a pop up message
	 * @param severity
	 * @param summaryMessage
	 * @param detailMessage
	 */
	public final void showMessage(FacesMessage.Severity severity, String summaryMessage, 
	                              String detailMessage)
	{
		// FATAL, ERROR and WARN map to their own types; every other severity gives an information
		// message.
		AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.INFORMATION;

		if (severity.equals(FacesMessage.SEVERITY_FATAL))
		{
			type = AdfUtil.MESSAGE_TYPE.FATAL;
		}
		else if (severity.equals(FacesMessage.SEVERITY_ERROR))
		{
			type = AdfUtil.MESSAGE_TYPE.ERROR;
		}
		else if (severity.equals(FacesMessage.SEVERITY_WARN))
		{
			type = AdfUtil.MESSAGE_TYPE.WARNING;
		}

		AdfUtil.passMessage(type, summaryMessage, detailMessage, false);
	}

	public String getProcessName() 
	{
		String pname = null;
		// Only drift create flows get the create title; every other operation, consistency create
		// included, gets the edit title.
		if (super.getOperationType().equals("DriftCreate") || 
		    super.getOperationType().equals("DefLibDriftCreate") )
		{

			pname = rb.getString("CREATE_DRIFT_CHECK_MSG");
		}
		else
		{
			pname = rb.getString("EDIT_DRIFT_CHECK_MSG");
		}
		return pname;
	}

	/**
	 * Returns result string for Cancel button listener
	 * @return
	 */
	public String doCancel() 
	{
		String opType = super.getOperationType();
		// Create flows pass on the source tab as doCommit does; library flows reopen defLib; edits
		// just set their own outcome.
		if (opType.equals("DriftCreate") || opType.equals("ConsistencyCreate") )
		{
			Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
			Object val=pfs.get("selectedCdTab");

			if(val!=null){
				InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
				if (ipmBean == null)
					ipmBean = new InterPageMessageBean();
				Map configCompareParamsMap = ipmBean.getParams();
				configCompareParamsMap.put("selectedCdTab", val);

				ipmBean.setParams(configCompareParamsMap);
			}
			setResultString("cancel");
		}
		else if (opType.equals("DriftEdit") || opType.equals("ConsistencyEdit") ) 
		{
			setResultString("cancelEdit");
		} else if (opType.equals("DefLibDriftCreate")||opType.equals("DefLibConsistencyCreate") 
				|| opType.equals("DefLibDriftEdit")|| opType.equals("DefLibConsistencyEdit")){
			//coming from definitions
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			if (ipmBean == null)
				ipmBean = new InterPageMessageBean();
			Map configCompareParamsMap = new HashMap();
			configCompareParamsMap.put("selectedCdTab", "defLib");
			ipmBean.setParams(configCompareParamsMap);
			setResultString("cancelDefLib");

		}
		// processCancel shows the cancel message; the result string set above is the navigation
		// outcome.
		processCancel(null);
		return getResultString();
	}

	/***
	 * Displays pop up message for cancel operation
	 * @param actionEvent
	 */
	public void processCancel(ActionEvent actionEvent) {
		
		String opType = super.getOperationType();
		_result = new HashMap();
		((Map)_result).put("outcome", "cancel");

		String msgHdr = rb.getString("MSGCANCEL");
		String msgTxt = null;

		// msgTxt stays null for an unrecognised operation type.
		if (opType.equals("DriftCreate")|| opType.equals("DefLibDriftCreate") 
				|| opType.equals("ConsistencyCreate")|| opType.equals("DefLibConsistencyCreate"))
		{
			msgTxt = rb.getString("MSGCANCELCREATE_CMPCHK");
		}
		else if (opType.equals("DriftEdit") || opType.equals("DefLibDriftEdit")
				 || opType.equals("ConsistencyEdit") || opType.equals("DefLibConsistencyEdit")) 
		{
			msgTxt = rb.getString("MSGCANCELEDIT_CMPCHK");
		}

		showMessage(FacesMessage.SEVERITY_INFO, msgHdr, msgTxt);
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

	public boolean isIsDisabled() 
	{
		// Drift edits report disabled regardless of the stored flag; other operations use the
		// flag.
		if (super.getOperationType().equals("DriftEdit") || super.getOperationType().equals("DefLibDriftEdit"))
		{
			return true;
		}
		return isDisabled;
	}

	public void assocSelectionChanged(ValueChangeEvent valueChangeEvent) {

		Boolean value = (Boolean)valueChangeEvent.getNewValue();

		if(value != null) 
		{
			this.assocCheckBoxValue = value;			
		}

	}

	public void compareTemplateChanged(ValueChangeEvent valueChangeEvent) {

		Object value = valueChangeEvent.getNewValue();
		if(value != null) 
		{
			// The value must be an ADF Number; it is stored as cmpDefId, not as compareTemplateId.
			this.cmpDefId = ((oracle.jbo.domain.Number)value).longValue();
		}
	}

	public void savedConfigValueChanged(ValueChangeEvent valueChangeEvent) {

		Object value = valueChangeEvent.getNewValue();
		if(value != null) 
		{
			// Resolves the typed name to a snapshot GUID for the target type; no match clears both
			// the GUID and the displayed name.
			Raw snapshotGuid = ComplianceRuleUtil.getSavedSnapshotGuid(getDataControl().getDBTransaction(), (String)value, targetType);
			if(snapshotGuid==null) {
				sourceConfigInfo=null;
				savedConfigInfoString=null;
			} else {
				
				sourceConfigInfo=snapshotGuid;
				this.savedConfigInfoString = (String)value;
			}
		}
	}

	public void latestConfigValueChanged(ValueChangeEvent valueChangeEvent) {

		Object value = valueChangeEvent.getNewValue();
		if(value != null) 
		{
			// Only the GUID is updated, to whatever the lookup returns; a null GUID then fails
			// isValidSourceConfig.
			Raw targetGuid= ComplianceRuleUtil.getTargetGuidFromName(getDataControl().getDBTransaction(), (String)value, targetType);
			setSourceTargetGuid(targetGuid);

		}
	}

	public void driftCheckNameValueChanged(ValueChangeEvent valueChangeEvent) {

		Object value = valueChangeEvent.getNewValue();
		if(value != null) 
		{
			// Keeps check, rule and standard names identical and marks the name changed, which
			// editCmpObjects uses to rename the definition; the two bound outputs are then
			// refreshed.
			this.setDriftCheckName((String)value);
			setRuleDname(this.getDriftCheckName());
			setCsName(this.getDriftCheckName());
			this.setIsCheckNameChanged(true);
			AdfFacesContext.getCurrentInstance().addPartialTarget(this.getRuleDnameUi());
			AdfFacesContext.getCurrentInstance().addPartialTarget(this.getCsNameUi());

		}
	}

	public String exceptionHandler() {

		// Reads the exception the controller stored for the current view port and shows an error
		// dialog; exceptions that are neither JboException nor SQLException are only logged.
		// Returns "chk" in every case.
		ControllerContext cctx = ControllerContext.getInstance(); 
		Exception exception = cctx.getCurrentViewPort().getExceptionData(); 
		logger.severe(exception.getMessage(), new Object[] {});

		if (exception instanceof JboException) 
		{
			String errMsg = rb.getString("ERROR_RULE_OPERATION");
			String errHdr = rb.getString("ERROR_RULE_HDR");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
		}
		else if (exception instanceof SQLException)
		{

			// Error code -20759 selects the ERROR_LOCK_RULE message; other SQL errors get the
			// generic one.
			if (((SQLException) exception).getErrorCode() == -20759)
			{
				String errMsg = rb.getString("ERROR_LOCK_RULE");
				String errHdr = rb.getString("ERROR_RULE_HDR");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
			}
			else
			{
				String errMsg = rb.getString("ERROR_RULE_OPERATION");
				String errHdr = rb.getString("ERROR_RULE_HDR");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
			}
		}           
		return "chk";
	}


	public void ruleNameValueChanged(ValueChangeEvent valueChangeEvent) 
	{
		Object value = valueChangeEvent.getNewValue();
		if (value != null)
		{
			String newValue = (String)value;
			setRuleDname(newValue);
		}
	}

	public void csNameValueChanged(ValueChangeEvent valueChangeEvent) 
	{
		Object value = valueChangeEvent.getNewValue();
		if (value != null)
		{
			String newValue = (String)value;
			setCsName(newValue);
		}
	}

	public boolean isSystemTarget(String targettype) {

		// True only for these three type names.
		if("cluster".equals(targettype) || "rac_database".equals(targettype) || "osm_cluster".equals(targettype)) {
			return true;
		}
		return false;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public long getTemplateId() {
		return templateId;
	}

	@Override
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	@Override
	public String getTargetType() {
		return targetType;
	}

	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}

	public String getTargetTypeDisplayName() {
		String tgtLabel = null;
		tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
		if(tgtLabel == null) {
			tgtLabel = this.getTargetType();
		}
		return tgtLabel;
	}

	public String getCompareType() {
		
		// Recomputed from the flags on each read, latest tested first; with no flag set the
		// previous value, default "Latest Configuration", is kept.
		if(isLatestConfigSelected()) 
		{
			compareType = "Latest Configuration";
		} else if(isBaselineConfigSelected()) { 
			compareType = "Baseline Configuration";
		} else if(isSavedConfigSelected()) {
			compareType = "Saved Configuartion";
		}
		return compareType;
	}
	
	public void severityChanged(ValueChangeEvent valueChangeEvent) {

		// The old value is captured only on the first change, so originalSeverity keeps the stored
		// severity across repeated edits; soc13 is then refreshed.
		if(this.severityEdited !=true) {
			this.originalSeverity = (Integer)valueChangeEvent.getOldValue();
		}
		this.severityEdited = true;
		setRuleSeverity((Integer)valueChangeEvent.getNewValue());
		UIComponent component = ADFUtils.findComponentInRoot("soc13");
		if(component != null) {
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
		}
	}

	public void lifeCycleChanged(ValueChangeEvent valueChangeEvent) {

		// Unlike severity, no original value is kept; the flag only adds code 9 to the
		// modification list.
		if(lifecycleEdited !=true) {
			lifecycleEdited = true;
		}
		setRuleLifeCycle((Integer)valueChangeEvent.getNewValue());
		UIComponent component = ADFUtils.findComponentInRoot("soc21");
		if(component != null) {
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
		}
	}

	public void descriptionValueChanged(ValueChangeEvent valueChangeEvent) {

		// Same first-change capture as severity, into originalDesc, then it4d is refreshed.
		if(descriptionEdited != true) {
			originalDesc = (String)valueChangeEvent.getOldValue();
		}
		descriptionEdited = true;
		setDescription((String)valueChangeEvent.getNewValue());
		UIComponent component =ADFUtils.findComponentInRoot("it4d");
		if(component != null) {
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
		}

	}

	public void ruleRationaleValueChanged(ValueChangeEvent valueChangeEvent) {

		// Same first-change capture, into originalRationale, then itrn is refreshed.
		if(rationaleEdited !=true) {

			originalRationale = (String)valueChangeEvent.getOldValue();
		}
		rationaleEdited = true;
		setRuleRationale((String)valueChangeEvent.getNewValue());
		UIComponent component =ADFUtils.findComponentInRoot("itrn");
		if(component != null) {
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
		}
	}

	/**
	 * Compares the Configuration Source and return true if saved configration source was changed
	 * @return
	 */
	private boolean isSourceConfigInfoChanged() {

		CmpDef cmpDef = null;
		// Decides code 6. Saved neither originally nor now gives false; switching into or out of
		// saved gives true. Otherwise GUID strings are compared, e.g. original G1 and current G2
		// give true, G1 and G1 false.
		boolean prevSelected = originalSrcConfigInfo != null;
		if (!prevSelected && !savedConfigSelected)
			return false;
		if(prevSelected && savedConfigSelected == false ||
		   prevSelected == false && savedConfigSelected == true)
			return true;
		cmpDef = getCmpDef();
		if (cmpDef != null &&
		    cmpDef.getSourceGuid().toString().equals(this.sourceConfigInfo))
			return true;
		if (!originalSrcConfigInfo.toString().equals(this.sourceConfigInfo.toString()))
			return true;
		return false;


	}
	/**
	 * Compares the Host Target Source and return true if host target source was changed
	 * @return
	 */
	private boolean isSourceTargetChanged() {

		// Decides code 5 the same way for the latest-configuration target: a switch into or out of
		// latest gives true, otherwise the original and current target GUID strings are compared.
		boolean prevSelected = originalSrcTargetGuid != null;

		if(prevSelected == false && latestConfigSelected == false) {
			return false;
		}
		if(prevSelected && latestConfigSelected == false ||
		   prevSelected == false && latestConfigSelected == true) {
			return true;
		}
		CmpDef cmpDef = getCmpDef();
		
		if(cmpDef!=null && cmpDef.getSourceGuid().toString().equals(this.sourceTargetGuid)) {
			return true;
		}
			
		if (!originalSrcTargetGuid.toString().equals(this.sourceTargetGuid.toString())) 
		{
			return true;
		}
		return false;
	}

	public void setRuleDname(String ruleDname) {
		this.ruleDname = ruleDname;
	}

	public String getRuleDname() {
		return ruleDname;
	}

	public void setRuleLifeCycle(int ruleLifeCycle) {
		this.ruleLifeCycle = ruleLifeCycle;
	}

	public int getRuleLifeCycle() {
		return ruleLifeCycle;
	}

	public boolean isProductionRule() {
		boolean isProd = false;
		if(getRuleLifeCycle() == 2) {
			isProd = true;
		} else {
			isProd = false;
		}
		return isProd;
	}

	public void setRuleSeverity(int ruleSeverity) {
		this.ruleSeverity = ruleSeverity;
	}

	public int getRuleSeverity() {
		return ruleSeverity;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getDescription() {
		return Description;
	}

	public void setRuleRationale(String ruleRationale) {
		this.ruleRationale = ruleRationale;
	}

	public String getRuleRationale() {
		return ruleRationale;
	}

	public void setCsName(String csName) {
		this.csName = csName;
	}

	public String getCsName() {
		return csName;
	}	

	public void setLatestConfigSelected(boolean latestConfigSelected) {
		this.latestConfigSelected = latestConfigSelected;
	}

	public boolean isLatestConfigSelected() {
		return latestConfigSelected;
	}

	public String getLatestConfigReq() {
		// Reading this value also selects latest configuration, so it returns "true" every time.
		latestConfigSelected = true;

		boolean b=latestConfigSelected;
		return (b?"true":"false");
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

	public void setIsSystemTarget(boolean isSystemTarget) {
		this.isSystemTarget = isSystemTarget;
	}

	public boolean isIsSystemTarget() {
		return isSystemTarget;
	}

	public void setSourceTargetGuid(Raw sourceTargetGuid) {
		this.sourceTargetGuid = sourceTargetGuid;
	}

	public Raw getSourceTargetGuid() {
		return sourceTargetGuid;
	}

	public void setSourceConfigInfo(Raw sourceConfigInfo) {
		this.sourceConfigInfo = sourceConfigInfo;
	}

	public Raw getSourceConfigInfo() {
		return sourceConfigInfo;
	}

	public void setCmpDefId(long compareTemplateId) {
		this.cmpDefId = compareTemplateId;
	}

	public long getCmpDefId() {
		return cmpDefId;
	}

	public void setAssocCheckBoxValue(Boolean assocCheckBoxValue) {
		this.assocCheckBoxValue = assocCheckBoxValue;
	}

	public Boolean getAssocCheckBoxValue() {
		return assocCheckBoxValue;
	}

	public void setResult(Object _result) {
		this._result = _result;
	}

	public Object getResult() {
		return _result;
	}

	public void setDriftCheckName(String driftCheckName) {
		this.driftCheckName = driftCheckName;
	}

	public String getDriftCheckName() {
		return driftCheckName;
	}

	public void setRuleDnameUi(RichOutputText rule)
	{
		this.ruleDnameUi = rule;
	}

	public RichOutputText getRuleDnameUi() {
		return ruleDnameUi;
	}

	public void setCsNameUi(RichOutputText csName) {
		this.csNameUi = csName;
	}

	public RichOutputText getCsNameUi() {
		return csNameUi;
	}

	public void setCsGuid(Raw csGuid) {
		this.csGuid = csGuid;
	}

	public Raw getCsGuid() {
		return csGuid;
	}

	public boolean isIsEditFlow() {
		return super.isEditOp();
	}

	public void setSeverityEdited(boolean severityEdited) {
		this.severityEdited = severityEdited;
	}

	public boolean isSeverityEdited() {
		return severityEdited;
	}

	public void setOriginalSeverity(int originalSeverity) {
		this.originalSeverity = originalSeverity;
	}

	public int getOriginalSeverity() {
		return originalSeverity;
	}

	public void setOriginalCmpTemplateId(long originalCmpTemplateId) {
		this.originalCmpTemplateId = originalCmpTemplateId;
	}

	public long getOriginalCmpTemplateId() {
		return originalCmpTemplateId;
	}

	public void setCompareTemplateId(long compareTemplateId) {
		this.compareTemplateId = compareTemplateId;
	}

	public long getCompareTemplateId() {
		return compareTemplateId;
	}

	public void setOriginalSrcTargetGuid(Raw originalSrcTargetGuid) {
		this.originalSrcTargetGuid = originalSrcTargetGuid;
	}

	public Raw getOriginalSrcTargetGuid() {
		return originalSrcTargetGuid;
	}

	public void setOriginalSrcConfigInfo(Raw originalSrcConfigInfo) {
		this.originalSrcConfigInfo = originalSrcConfigInfo;
	}

	public Raw getOriginalSrcConfigInfo() {
		return originalSrcConfigInfo;
	}

	public void setOriginalBaselineCfgSelected(boolean originalBaselineCfgSelected) {
		this.originalBaselineCfgSelected = originalBaselineCfgSelected;
	}

	public boolean isOriginalBaselineCfgSelected() {
		return originalBaselineCfgSelected;
	}

	public void setConfigType(String configType) {
		this.configType = configType;
	}

	public String getConfigType() {
		
		// Derived only while unset, testing latest, saved, then baseline so the last true flag
		// wins; the result stays cached afterwards.
		if(this.configType == null) 
		{
			if(isLatestConfigSelected()) {
				this.configType = CMP_LATEST;
			}
			if(isSavedConfigSelected()) {
				this.configType = CMP_SAVED;
			}
			if(isBaselineConfigSelected()) {
				this.configType = CMP_BASELINE;
			}
		}
		return configType;
	}

	public void setRationaleEdited(boolean rationaleEdited) {
		this.rationaleEdited = rationaleEdited;
	}

	public boolean isRationaleEdited() {
		return rationaleEdited;
	}

	public void setIsAssocFlowNeeded(boolean isAssocFlowNeeded) {
		this.isAssocFlowNeeded = isAssocFlowNeeded;
	}

	public boolean isIsAssocFlowNeeded() {
		return isAssocFlowNeeded;
	}

	public boolean isIsDrift() {

		// Every operation type except the four consistency ones counts as drift, an unrecognised
		// type included.
		if(super.getOperationType().equals("ConsistencyCreate")||super.getOperationType().equals("ConsistencyEdit")
				|| super.getOperationType().equals("DefLibConsistencyCreate")|| super.getOperationType().equals("DefLibConsistencyEdit") ) {
			return false;
		}
		return true;
	}

	public void setCmpDef(CmpDef cmpDef) {
		this.cmpDef = cmpDef;
	}

	public CmpDef getCmpDef() {
		return cmpDef;
	}

	public void setIsCheckNameChanged(boolean isCheckNameChanged) {
		this.isCheckNameChanged = isCheckNameChanged;
	}

	public boolean isIsCheckNameChanged() {
		return isCheckNameChanged;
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

	public void checkNameValidation(FacesContext facesContext, UIComponent uIComponent,
	                                Object object) 
{
	// Empty names pass here. A name already used by a comparison definition, or by a rule of this
	// target type, fails with ERRMSG_CHECK_ALREADY_PRESENT; the rule lookup runs only when the
	// first finds none.
	String name = (String)object;
	boolean exists = false;
	if(name==null || name.length()==0) {
		return;
	}
	if(GCComplianceUtil.compareDefNameExists(getDataControl().getDBTransaction(), name))
		exists = true;
	if(!exists && GCComplianceUtil.ruleExists(getDataControl().getDBTransaction(), this.getTargetType(), name)){
		exists = true;
	}
	if(exists){
		String errMsg = rb.getString("ERRMSG_CHECK_ALREADY_PRESENT");
		throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, null));
	}
}	

	public void setIsTestFlowNeeded(boolean isTestFlowNeeded) {
		this.isTestFlowNeeded = isTestFlowNeeded;
	}

	public boolean isIsTestFlowNeeded() {
		return isTestFlowNeeded;
	}

	private boolean isValidSourceConfig() {

		// Latest needs a non-blank name and a GUID; saved needs a non-blank name, found by
		// getSavedConfigTargetName's query, and a GUID; baseline passes.
		if(isLatestConfigSelected()) {
			if(getSourceTargetName()==null || getSourceTargetName().trim().length()==0)
				return false;
			if(getSourceTargetGuid()==null)
				return false;
		} else if(isSavedConfigSelected()){
			if(getSavedConfigTargetName()==null || getSavedConfigTargetName().trim().length()==0)
				return false;
			if(getSourceConfigInfo()==null)
				return false;
		}
		
		return true;
	}

	public void setIsDefLibFlowNeeded(boolean isDefLibFlowNeeded) {
		this.isDefLibFlowNeeded = isDefLibFlowNeeded;
	}

	public boolean isIsDefLibFlowNeeded() {
		return isDefLibFlowNeeded;
	}

	public void returnFromSavedConfigSelector(ReturnEvent re)
	{

		HashMap savedConfiguration = (HashMap)re.getReturnValue();

		if (savedConfiguration != null)
		{
			// A map without selectedRows shows the no-selection error and leaves the source
			// unchanged.
			if (savedConfiguration.get(SELECTED_ROWS) == null)
			{
				String errMsg = rb.getString(MESSAGE_KEY);
				String errHdr = rb.getString(HEADER_KEY);

				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,null);
			}
			else
			{
				List<GcEcmSavedConfigVORowImpl> selectedRows =
					(List<GcEcmSavedConfigVORowImpl>)savedConfiguration.get(SELECTED_ROWS);
				// Only the first selected row is used.
				GcEcmSavedConfigVORowImpl gcEcmSavedConfigVORowImpl = selectedRows.get(0);
				this.sourceConfigInfo = gcEcmSavedConfigVORowImpl.getContainerSnapshotGuid();
				this.savedConfigInfoString = gcEcmSavedConfigVORowImpl.getName();
				
				// resetValue drops the input's submitted value so it redisplays the new name; the
				// matching layout's component is then refreshed by id and by binding.
				if (!isIsEditFlow())
				{
					this.getSavedConfigReference().resetValue();
					doPPR(ConfigCompareRuleWizardBean.METRIC_INPUT_TXT_COMP_ID);
				}
				else
				{
					this.getSavedConfigReferenceEdit().resetValue();
					doPPR(ConfigCompareRuleWizardBean.EDIT_INPUT_TXT_COMP_ID);
				}

				if(savedConfigReference != null) {
					AdfFacesContext.getCurrentInstance().addPartialTarget(this.getSavedConfigReference());
				}

				if(savedConfigReferenceEdit != null) {
					AdfFacesContext.getCurrentInstance().addPartialTarget(this.getSavedConfigReferenceEdit());
				}
			}
		}
	}

	public void setSavedConfigReference(RichInputText savedConfig) {
		this.savedConfigReference = savedConfig;
	}

	public RichInputText getSavedConfigReference() {
		return savedConfigReference;
	}

	private void doPPR(String componentId) {
		// Searches from the view root by id; an id that finds nothing is ignored.
		UIComponent component =
			FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
		if (component != null)
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);

	}

	public void setSavedConfigReferenceEdit(RichInputText savedConfigReferenceEdit) {
		this.savedConfigReferenceEdit = savedConfigReferenceEdit;
	}

	public RichInputText getSavedConfigReferenceEdit() {
		return savedConfigReferenceEdit;
	}

	public void setSavedConfigInfoString(String savedConfigInfoString) {
		this.savedConfigInfoString = savedConfigInfoString;
	}

	public String getSavedConfigInfoString() {
		return savedConfigInfoString;
	}

	public void setOpTypeForOnePageWizard(String opTypeForOnePageWizard) {

	}

	public String getOpTypeForOnePageWizard() 
	{
		String opType = super.getOperationType();
		// Drift edit types give "DriftEdit"; every other type, consistency ones included, gives
		// "DriftCreate".
		opTypeForOnePageWizard = "DriftCreate";

		if(opType.equals("DriftEdit")||opType.equals("DefLibDriftEdit")) {
			opTypeForOnePageWizard = "DriftEdit";
		}
		return opTypeForOnePageWizard;
	}

	/**
	 * perform Audit Action
	 * @param successFlag
	 * @param failMsg
	 */
	private void performAuditAction(boolean successFlag, String failMsg){
		ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
		Connection conn = null;
		PreparedStatement st = null;

		try {
			st =
				super.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
			conn = st.getConnection();
			// Create and edit operations write a rule audit entry and a standard audit entry,
			// passing true for drift and false for consistency; other operations are not audited,
			// and this method issues no commit.
			String checkName = driftCheckName;
			if (isEditOp() || isCreateOp()){
				if(isIsDrift()) {

					auditManager.auditCreateDriftOrConsisRULE(conn, checkName, targetType, successFlag, failMsg, true);
					auditManager.auditCreateDriftOrConsisCS(conn, checkName, targetType, author, successFlag, failMsg, true);

				} else {
					auditManager.auditCreateDriftOrConsisRULE(conn, checkName, targetType, successFlag, failMsg, false);
					auditManager.auditCreateDriftOrConsisCS(conn, checkName, targetType, author, successFlag, failMsg, false);

				}

			}
		} catch (SQLException e) {
			logger.severe("Exception in performAuditAction.", e);
			throw ComplianceUtil.setSQLException(e);
		} finally {
			JDBCUtil.close(st); 

		}

	}

	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param rguid the ruleGuid to set
	 */
	@Override
	public void setRuleGuid(Raw rguid) {
		super.setRuleGuid(rguid);
	}

	/**
	 * @return the rule Guid
	 */
	@Override
	public Raw getRuleGuid() {
		return super.getRuleGuid();
	}
	
	/**
	 * Wraps a SQL target filter whose query has one LIKE placeholder, turning the user's text into
	 * the bound pattern.
	 */
	public static class SQLParameterizedMatchFilter extends AbstractParameterizedTargetFilter {
		public SQLParameterizedMatchFilter(AbstractTargetFilter f) {
		super(f);
		}

		public void applyValue(final String value) {
		String value1;
		// Trace: null, empty or blank text becomes "%"; "11.2" becomes "%11.2%"; "12*" becomes
		// "%12*%", then "%12%%" once the asterisk is replaced.
		if (value == null) {
		value1 = "%"; //$NON-NLS-1$
		} else {
		value1 = value.trim();
		}
		if (value1.equals("")) { //$NON-NLS-1$
		value1 = "%"; //$NON-NLS-1$
		}
		if (!value1.startsWith("%")) { //$NON-NLS-1$
		value1 = "%" + value1; //$NON-NLS-1$
		}
		if (!value1.endsWith("%")) { //$NON-NLS-1$
		value1 = value1 + "%"; //$NON-NLS-1$
		}
		value1 = value1.replace('*', '%');
		// A pattern of percent signs alone matches everything, so the filter is switched off
		// rather than applied.
		getFilter().setActive(!value1.matches("^%*$")); //$NON-NLS-1$
		List<TargetFilterBindVariable> bindings = new ArrayList<TargetFilterBindVariable>();
		bindings.add(new TargetFilterBindVariable(
		TargetFilterBindVariable.BindVariableType.STRING, value1));
		// The binding goes to whichever SQL filter kind was wrapped; any other kind gets none.
		if (getFilter() instanceof SQLTargetFilter) {
		SQLTargetFilter filter = (SQLTargetFilter)this.getFilter();
		filter.setBindVariables(bindings);
		} else if (getFilter() instanceof SQLFragmentTargetFilter) {
		SQLFragmentTargetFilter filter =
		(SQLFragmentTargetFilter)this.getFilter();
		filter.setBindVariables(bindings);
		}
		}
		}

	
	
}
