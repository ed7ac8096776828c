/*
 * Backing bean for a multi-step wizard that creates, copies or edits a compliance rule whose logic
 * is an XML signature definition, plus a table of violation context columns. initializeVariables
 * reads the operation type and guids from page-flow scope. stepMethod then runs on each train step
 * and prepares model rows according to that operation type and the current step. doNext checks
 * each step before moving on, including validating the signature definition against an inline XSD.
 * doRunTest evaluates the rule against one chosen target through a temporary rule and builds a
 * dynamic result table. doCommit hands the rule guid, operation codes and critical-edit flags to
 * the application module, and the value-change listeners record the old and new values that
 * isCriticalEdit compares. State shared across these calls includes ruleGuid, checkGuid, cdValue,
 * sigDefOld and the created and inserted flags.
 */
package oracle.sysman.core.gccompliance.view.library.rule.wlsSignatureRule;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleViolCtxtDefEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.entity.EmAgentSideRuleCheckDefEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view.EmAgentSideRuleCheckDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view.EmAgentSideRuleCheckDefVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.DynamicTableDataBean;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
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
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;

import org.apache.myfaces.trinidad.component.core.input.CoreInputFile;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Operation type, current step, draft handling, target property filter helpers and flags such as
 * ruleLogicEdited and severityEdited come from SuperRuleTrainBean or its ancestors, not from this
 * class.
 */
public class WlsSignatureRuleTrainBean extends SuperRuleTrainBean
{
  /**
   * Loads the message bundle once and defaults the result to "success". processSubmit therefore
   * reports success unless exceptionHandler later switches it to "failure".
   */
  public WlsSignatureRuleTrainBean()
  {
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
    // This bundle follows the request locale at construction time. Methods that build error
    // dialogs load a fresh bundle for NLSUtil's client locale instead.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request.getLocale());
    super.setRadioChoiceDisabled(true);
    setResultString("success");
  }
  private String className = WlsSignatureRuleTrainBean.class.getName();
  private Object _result;
  private String resultString = null;
  private RichTable violTable;
  /**
   * Set once stepMethod has done the one-time setup for the current operation type. It keeps
   * revisits to a step from copying or re-reading rows a second time, and doNext uses it to choose
   * between creating and modifying target property filters.
   */
  private boolean created = false;
  private boolean isDisabled = false;
  private static Logger logger = Logger.getLogger(WlsSignatureRuleTrainBean.class);
  /**
   * Primary key of the check definition that CREATELIKE and EDITPRODRULE copy the signature
   * definition from.
   */
  private Raw createLikeGuid = null;
  /**
   * Key of this rule's check definition row. It comes from the "policyGuid" page-flow entry or
   * from the current rule row, and it becomes CheckDefGuid on inserted or copied rows.
   */
  private Raw checkGuid = null;
  private Raw ruleGuid = null;
  /**
   * Rule whose violation context rows are copied in CREATELIKE and EDITPRODRULE. handleDraft also
   * uses it as the lock guid.
   */
  private Raw originalRuleGuid = null;
  CoreInputFile inputFileComponent;
  private CoreInputFile fileInputComponent;
  private UploadedFile file = null;
  /**
   * Either "file" or "text". It picks whether the signature definition comes from an upload
   * (cdValue and sigDefOld) or from typed text (sigDef), both in stepMethod and in doNext.
   */
  private String defType = "file";
  private String sigDef = null;
  /**
   * Text of the signature definition last loaded from the database or uploaded. In file mode
   * doNext validates this value, not the upload itself.
   */
  private String sigDefOld = null;
  /**
   * Makes sure the CREATE path inserts its check definition row only once, however often step 2 is
   * re-entered.
   */
  private boolean inserted = false;
  private DCBindingContainer bindingImpl = null;
  private DCIteratorBinding dcIterrule = null;
  private ComplianceLibraryAMImpl am = null;
  private DCIteratorBinding dcIterSigDef = null;
  private InputStream inputStream = null;
  private static final String FILE_TYPE = "file";
  private static final String TEXT_TYPE = "text";
  private String targetType = null;
  private boolean isLcsDisabled = false;
  private String testTargetName = null;
  private boolean render = false;
  /**
   * Rebuilt from scratch on every doRunTest, so the previous test's columns and rows never mix
   * with the new ones.
   */
  private DynamicTableDataBean dynamicTable = null;
  private Raw targetGuid = null;
  /**
   * CLOB form of the signature definition. It is filled from an upload or from the stored check
   * definition and is written to the check definition row in file mode.
   */
  private ClobDomain cdValue = null;
  private boolean fileUploadChanged = false;
  private String dname = null;
  private int complianceScore = 0;
  private ResourceBundle complianceRscBundle = null;
  private List<Integer> opList = new ArrayList<Integer>();
  /**
   * Ensures sigDefOld is taken from the stored definition only on the first load.
   */
  private boolean sigInitialized = false;
  private Raw lockGuid = null;
  /**
   * Semicolon-delimited column type codes, rebuilt as a side effect of getViolationContext and
   * read by doRunTest.
   */
  private String columnTypes = "";
  private RichInputText testTargetBox;

  /**
   * Returns the wizard title. CREATE and CREATELIKE get the create text; every other operation,
   * READONLY included, gets the edit text.
   */
  public String getProcessName()
  {
    String pname = null;
    if ((getOperationType().equals("CREATE")) || 
      (getOperationType().equals("CREATELIKE"))) {
      pname = this.complianceRscBundle.getString("CREATE_RULE_WLS_MSG");
    } else {
      pname = this.complianceRscBundle.getString("EDIT_RULE_WLS_MSG");
    }
    return pname;
  }

  /**
   * Resolves the application module behind the "ComplianceLibraryAMDataControl" data control of
   * the current binding container. Most methods call this again rather than relying on the cached
   * am field.
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl("ComplianceLibraryAMDataControl").getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  /**
   * Caches the binding container and the rule and signature definition iterators. A lookup that
   * returns null leaves the earlier cached value in place, and am is resolved only when it is
   * still null. It also clears testTargetName, so each step starts with no test target chosen.
   */
  public void prepareBindings()
  {
    DCBindingContainer currentBindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    if (currentBindings != null) {
      this.bindingImpl = currentBindings;
    }
    DCIteratorBinding iterRule = this.bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
    if (iterRule != null)
    {
      this.dcIterrule = iterRule;
    }
    if (this.am == null) {
      this.am = getDataControl();
    }
    DCIteratorBinding iterSigDef = this.bindingImpl.findIteratorBinding("EmAgentSideRuleCheckDefVO1Iterator");
    if (iterSigDef != null) {
      this.dcIterSigDef = iterSigDef;
    }
    this.testTargetName = null;
  }

  /**
   * Copies the wizard inputs from page-flow scope and seeds the target property filter lists
   * before the first step runs.
   */
  public String initializeVariables()
  {
    logger.entering(this.className, "initializeVariables", null);

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    String operationType = (String)pfs.get("operationType");
    String op = (String)pfs.get("operationType");
    // A missing operation type becomes READONLY, so the many getOperationType().equals checks
    // elsewhere always have a value to compare.
    setOperationType(op == null ? "READONLY" : op);

    this.ruleGuid = ((Raw)pfs.get("ruleGuid"));
    this.checkGuid = ((Raw)pfs.get("policyGuid"));
    this.originalRuleGuid = ((Raw)pfs.get("originalRuleGuid"));
    this.createLikeGuid = ((Raw)pfs.get("createLikeGuid"));        
    
    // Rules Authoring Tpf Support
    this.radioChoiceDisabled = true;
    // For existing rules the four lists are re-read through this class's getters, which query by
    // getRuleGuid(). For CREATE the lists keep whatever the fields already hold. Either way, the
    // copies into the TPF values below run for every operation.
    if (!getOperationType().equals("CREATE")) {
        // Rules Authoring Tpf Support
        setOsValues(getOsValues());
        setPlatformValues(getPlatformValues());
        setLcsValues(getLcsValues());
        setVersionValues(getVersionValues());
    }
    setOsTpfValuesFromList(this.osValues);
    setLcsTpfValuesFromList(this.lcsValues);
    setPlatformTpfValuesFromList(this.platformValues);
    setVersionTpfValuesFromList(this.versionValues);    
    
    this.lockGuid = ((Raw)pfs.get("ruleGuid"));

    logger.exiting(this.className, "initializeVariables");
    return "continue";
  }

  /**
   * Runs as each train step is entered. The branches are tested in order, so the first match wins.
   * For example, CREATELIKE at step 2 takes the step-2 branch, so its copy of the original rule
   * happens only on a visit to a step other than 2 while created is still false. A CREATE that has
   * already done its setup also reaches the step-2 branch.
   */
  public String stepMethod()
  {
    logger.entering(this.className, "stepMethod", null);
    this.am = getDataControl();
    // The bound test-target input is dropped here. doRunTest reads it, so the page must bind it
    // again before a test runs.
    setTestTargetBox(null);
    prepareBindings();
    RuleLibraryVORowImpl currentRuleRow = (RuleLibraryVORowImpl)this.dcIterrule.getCurrentRow();
    // When page flow supplied no rule guid, both the rule guid and the check guid are taken from
    // the current rule row, which keeps the two consistent.
    if (this.ruleGuid == null) {
      Raw checkguid = currentRuleRow.getCheckGuid();
      this.ruleGuid = currentRuleRow.getRuleGuid();
      this.checkGuid = checkguid;
    }
    // On the first CREATE visit only the target type is recorded and the setup is marked done. The
    // check definition row is inserted later, on step 2.
    if ((getOperationType().equals("CREATE")) && (!this.created)) {
      this.targetType = currentRuleRow.getTargetType();      
      RuleViolCtxtDefVOImpl ruleViolCtxtVO = this.am.getRuleViolCtxtDefVO1();
      NameValuePairs nvp = new NameValuePairs();
      this.created = true;
      
    }
    else if (getCurrentStep() == 2)
    {
      logger.info(getCurrentStepName(), new Object[0]);

      setTestTargetName(null);
      ClobDomain cd = null;
      // The first CREATE visit to step 2 inserts a check definition row keyed by checkGuid. In
      // text mode the CLOB is built from the typed sigDef; in file mode it is the cdValue left by
      // the upload listener. Later visits and the other operations update the existing row
      // instead.
      if ((getOperationType().equals("CREATE")) && (!this.inserted)) {
        if (!this.defType.equals("file"))
        {
          cd = new ClobDomain(this.sigDef);
          setCdValue(cd);
        }
        EmAgentSideRuleCheckDefVOImpl agentvo = this.am.getEmAgentSideRuleCheckDefVO1();
        NameValuePairs nvp = new NameValuePairs();
        nvp.setAttribute("CheckDefGuid", this.checkGuid);
        nvp.setAttribute("Signaturedef", getCdValue());
        Row row = agentvo.createAndInitRow(nvp);
        agentvo.insertRow(row);
        this.inserted = true;
      }
      else
      {
        // Updates the current signature definition row on revisits and for non-CREATE operations.
        EmAgentSideRuleCheckDefVORowImpl ruleRow = (EmAgentSideRuleCheckDefVORowImpl)this.dcIterSigDef.getCurrentRow();
        if (this.defType.equals("file")) {
          ruleRow.setSignaturedef(getCdValue());
        }
        else
        {
          try
          {
            // Typed text is encoded as UTF-8 and decoded as UTF-8 again by
            // newClobDomainForInputStream, so the characters come through unchanged. On failure
            // the error is only logged and the row keeps its earlier value.
            ruleRow.setSignaturedef(newClobDomainForInputStream(new ByteArrayInputStream(this.sigDef.getBytes("UTF-8"))));
          }
          catch (SQLException e)
          {
            logger.severe("SQLException", e);
          }
          catch (IOException e)
          {
            logger.severe("IOException", e);
          }
        }        
      }
    } else if (((getOperationType().equals("CREATELIKE")) || (getOperationType().equals("EDITPRODRULE"))) && (!this.created)) {
      Row row = this.dcIterrule.getCurrentRow();
      this.ruleGuid = ((Raw)row.getAttribute("RuleGuid"));
      
      //Copying Violation Context
      Object[] ruleguid = new Object[]{ this.originalRuleGuid };      
      Key ruleKey = null;
      try
      {
        ruleKey = new Key(ruleguid);
      }
      catch (Exception ruleKeyException)
      {
      }
      // The original rule is loaded through its entity definition, so the copy works from the
      // stored rule and its violation-context children rather than from view rows.
      EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(this.am.getDBTransaction(), ruleKey);
      setTargetType(ruleEO.getTargetType());
      RowIterator ruleViol = ruleEO.getRuleViolCtxtDef();
      RuleViolCtxtDefVOImpl ruleViolVO = this.am.getRuleViolCtxtDefVO1();
      // Each attribute is copied by name, so every attribute the entity exposes is carried over.
      // RuleGuid is then overwritten so the copy belongs to the new rule rather than the original.
      while (ruleViol.hasNext())
      {
        RuleViolCtxtDefEOImpl t = (RuleViolCtxtDefEOImpl)ruleViol.next();
        AttributeListImpl attrList = new AttributeListImpl();
        String[] attrNames = t.getAttributeNames();
        for (String attrName : attrNames) {
          attrList.setAttribute(attrName, t.getAttribute(attrName));
        }
        attrList.setAttribute("RuleGuid", this.ruleGuid);
        logger.info(t.getColumnDnameNlsid(), new Object[0]);
        Row param = ruleViolVO.createAndInitRow(attrList);
        ruleViolVO.insertRow(param);
      }
      Object[] checkguid = new Object[]{ this.createLikeGuid };      
      Key checkKey = null;
      try
      {
        checkKey = new Key(checkguid);
      }
      catch (Exception checkKeyException)
      {
      }
      // The new rule's check guid comes from the current rule row, not from createLikeGuid.
      // createLikeGuid only locates the source definition.
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)this.dcIterrule.getCurrentRow();
      this.checkGuid = ruleRow.getCheckGuid();      
      EntityDefImpl sigDef = EmAgentSideRuleCheckDefEOImpl.getDefinitionObject();
      EmAgentSideRuleCheckDefEOImpl sigEO = (EmAgentSideRuleCheckDefEOImpl)sigDef.findByPrimaryKey(
        this.am.getDBTransaction(), checkKey);
      setCdValue(sigEO.getSignaturedef());
      // sigDefOld is captured only on the first load, so it keeps the stored definition unless an
      // upload replaces it.
      if (!this.sigInitialized) {
        setSigDefOld(sigEO.getSignaturedef().toString());
        this.sigInitialized = true;
      }      
      
      EmAgentSideRuleCheckDefVOImpl checkVO = this.am.getEmAgentSideRuleCheckDefVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      String[] attrNames = sigEO.getAttributeNames();
      for (String attrName : attrNames) {
        attrList.setAttribute(attrName, sigEO.getAttribute(attrName));
      }
      // CheckDefGuid is overwritten after the bulk copy so the new row points at the new rule's
      // check instead of the source check.
      attrList.setAttribute("CheckDefGuid", this.checkGuid);
      Row CheckDef = checkVO.createAndInitRow(attrList);
      checkVO.insertRow(CheckDef);
      this.created = true;
      processTargetPropertyFilter(this.ruleGuid, getOperationType());
    }
    else if (((getOperationType().equals("EDIT")) || (getOperationType().equals("EDITDRAFTRULE"))) && 
      (getCurrentStep() == 1))
    {
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)this.dcIterrule.getCurrentRow();
      Row row = this.dcIterrule.getCurrentRow();
      this.ruleGuid = ((Raw)row.getAttribute("RuleGuid"));
      setTargetType(ruleRow.getTargetType());
      
      this.checkGuid = ruleRow.getCheckGuid();
      Object[] checkguid = new Object[]{ this.checkGuid };
      
      Key checkKey = null;
      try
      {
        checkKey = new Key(checkguid);
      }
      catch (Exception checkKeyException)
      {
      }
      EntityDefImpl sigDef = EmAgentSideRuleCheckDefEOImpl.getDefinitionObject();
      EmAgentSideRuleCheckDefEOImpl sigEO = (EmAgentSideRuleCheckDefEOImpl)sigDef.findByPrimaryKey(this.am.getDBTransaction(), checkKey);
      setCdValue(sigEO.getSignaturedef());
      if (!this.sigInitialized) {
        setSigDefOld(sigEO.getSignaturedef().toString());
        this.sigInitialized = true;
      }

      processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());      
    }
    else if (getCurrentStep() == 3)
    {
      setRender(false);
      setTestTargetName(null);
    }
    else if (getCurrentStep() == 4)
    {
      setRender(false);
      setTestTargetName(null);
    }
    logger.exiting(this.className, "stepMethod");
    return "continue";
  }
  
  /**
   * Opens the target selector limited to targets that a hidden SQL filter allows. The selection
   * comes back through returnFromTargetSelector.
   */
  public void launchFilteredTargetSelector( ActionEvent ae )
  {
      // Step 1. Construct TargetSelectorUIBean
      TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    
      // Step 2. Construct the SQL target filter
      SQLTargetFilter filter = new SQLTargetFilter( );
      
      // A target of the rule's type passes when it has a licensed-target row for one of the listed
      // packs. Inside EXISTS, the UNION ALL branch also returns a row whenever a target of that
      // type exists and the type is absent from the licensable types, so every target of such a
      // type passes.
      String filterSql = " select target_guid from mgmt_targets t " +
          " where t.target_type = ? " +
          "       and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and " +
          "lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') " +
          " UNION ALL " +
          " SELECT 1 FROM mgmt_targets ht WHERE ht.target_type = ? AND NOT EXISTS( SELECT 1 FROM mgmt_licensable_target_types WHERE target_type = ? ) ) ";
      
      filter.setSql( filterSql );
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();      
      // The three binds fill the three placeholders in order, and all of them take the same target
      // type. The targetType field is read directly, so stepMethod or getTargetType must have
      // filled it first.
      bindVars.add(new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING , targetType));
      bindVars.add(new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType  ) );
      bindVars.add(new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType  ) );
      filter.setBindVariables( bindVars );
    
      // Step 3. Construct a hidden filter group holding the filter
      SelectOneTargetFilterGroup targetFilterGroup = new SelectOneTargetFilterGroup();
      targetFilterGroup.setSelectedTargetFilter(filter);
      targetFilterGroup.setTargetFilters(Arrays.asList( new AbstractTargetFilter[] {filter}));
      targetFilterGroup.setVisible( false );
    
      // Step 4. Link the filter group to the target selector ui bean
      targetSelectorUIBean.setSimpleSearchFilters( 1 );
      targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList( new AbstractTargetFilterGroup[]{ targetFilterGroup }));
    
      // Step 5. Set parameters for the TargetSelector before launching it
      TargetSelectorUtils.setTargetSelectorParameters( targetSelectorUIBean );  
  }

  /**
   * Stores the selected target's name and guid. With several selections, each iteration overwrites
   * the previous one, so the last target wins. A guid that cannot be turned into a Raw is rethrown
   * unchecked.
   */
  public void returnFromTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    if ((bean != null) && ((bean == null) || (bean.getSelectedTargets() != null))) {
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      for (TargetSelectorTarget sel : targets) {
        setTestTargetName(sel.getTargetName());
        try
        {
          setTargetGuid(new Raw(sel.getTargetGUID()));
        }
        catch (SQLException e)
        {
          throw new RuntimeException(e);
        }
      }
    }
  }

  /**
   * Checks that a target with the entered test name exists with the current rule row's target
   * type. Any matching row counts, and a null name matches no row under SQL equality. SQL errors
   * are rethrown unchecked.
   */
  public boolean targetExist()
  {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
    String name = getTestTargetName();
    String type = row.getTargetType();
    RAW tguid = null;
    String str = "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt = (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str, 1);
      stmt.setString(1, name);
      stmt.setString(2, type);
      rs = (OracleResultSet)stmt.executeQuery();
      if (!rs.next())
        return false;
      return true;
    } catch (SQLException e) {
      throw new RuntimeException(e);
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
  }

  /**
   * Starts the progress task, which calls doRunTest through the expression bound to the page-flow
   * trainBean, only when the named target exists. Otherwise it shows an invalid-target dialog.
   * Returning null keeps the current view.
   */
  public String launchProgress() {
    if (targetExist())
    {
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{pageFlowScope.trainBean.doRunTest}");
      ph.setTaskName(this.complianceRscBundle.getString("RUN_TEST"));

      ph.launchProgress();
    }
    else {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      String errMsg = rb.getString("ERRMSG_INVALID_TARGET");
      String errHdr = rb.getString("ERRHDR_INVALID_TARGET");
     AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
    }

    return null;
  }

  /**
   * Runs the rule against the test target. A temporary rule is created under a unique name, its
   * violations and score are read on the same connection, a dynamic table is filled, and the
   * temporary rule is always cleaned up in finally.
   */
  public void doRunTest()
  {
    logger.entering(this.className, "doRunTest", null);

    // The check reads the input component, but the test itself uses testTargetName. Both must be
    // set, the second by the target selector or the input binding.
    String testTargetBoxValue = this.testTargetBox.getValue() == null ? null : this.testTargetBox.getValue().toString();
    if ((testTargetBoxValue == null) || (testTargetBoxValue.trim().equals("")))
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
        String errMsg = rb.getString("ERRMSG_EMPTY_RUNTEST");
        String errHdr = rb.getString("ERRHDR_EMPTY_RUNTEST");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
    }
    
    // The stored handler belongs to the progress task started by launchProgress, and its status
    // tells that task whether the run completed or failed.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    setRender(true);

    Raw zeroGuid = null;
    try {
      zeroGuid = new Raw("00000000000000000000000000000000");
    }
    catch (SQLException zeroGuidException)
    {
    }
    this.dynamicTable = new DynamicTableDataBean();
    Connection conn = null;

    JUIteratorBinding iterBinding = (JUIteratorBinding)AdfUtil.resolveVariable("data.oracle_sysman_core_gccompliance_view_agentWizard_step_04PageDef.RuleLibraryVO1Iterator");
    DCBindingContainer bindings = iterBinding.getBindingContainer();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
    // The millisecond suffix gives each run its own rule name. For example, "My Rule" run at 12345
    // ms becomes "My Rule12345", and cleanup finds it by that name and type.
    String ruleName = row.getRuleDname() + System.currentTimeMillis();
    String ruleTargetType = row.getTargetType();
    // The statement is created only to reach the transaction's JDBC connection. It is closed in
    // finally.
    PreparedStatement st = (PreparedStatement)am.getDBTransaction().createPreparedStatement("commit", 1);
    try {
      conn = st.getConnection();
      // With auto-commit off, the test rule's work on this connection is not committed after each
      // statement.
      conn.setAutoCommit(false);
      int numKeyColumns = 0;

      // getViolationContext must run before wlsRuleTest because it refills the columnTypes field
      // that wlsRuleTest receives.
      String violationContext = getViolationContext();
      String keyColumns = getKeyColumns();
      String reader = getCdValue().toString();

      CompliancePostUpdate.wlsRuleTest(conn, ruleName, ruleTargetType, getTestTargetName(), keyColumns, violationContext, this.columnTypes, reader);
      logger.info("Target Guid: " + this.targetGuid.toString(), null);
      // The rule guid is looked up on the same connection, so it can see the rows wlsRuleTest has
      // just written.
      Raw ruleGuid = getRuleGuid(conn, ruleName, ruleTargetType);
      logger.info("Rule Guid: " + ruleGuid.toString(), null);
      TestViolationTableColumnsDefVOImpl columnDef = am.getTestViolationTableColumnsDef1();
      TestViolationTableDefVOImpl ruleViolCtxtVO = am.getTestViolationTableDef1();
      // Both test view objects are filtered to the temporary rule and to the fixed target-guid
      // constant. getComplianceScore is given the same constant as its target guid.
      ruleViolCtxtVO.settargetGuid(zeroGuid);
      ruleViolCtxtVO.setruleGuid(ruleGuid);
      columnDef.setruleGuid(ruleGuid);
      ruleViolCtxtVO.executeQuery();
      columnDef.executeQuery();
      setComplianceScore(getComplianceScore(conn, ruleGuid.toString(), "00000000000000000000000000000000"));
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      String targetNameMsg = rb.getString("TARGET_NAME_CLM");
      // The first column is always the target name header, followed by one column per test column
      // definition in query order.
      this.dynamicTable.addColumn(targetNameMsg);
      while (columnDef.hasNext())
      {
        TestViolationTableColumnsDefVORowImpl temp = (TestViolationTableColumnsDefVORowImpl)columnDef.next();
        this.dynamicTable.addColumn(temp.getColumnIname());
      }

      boolean init = true;
      TestViolationTableVORowImpl violTblRow = null;

      String violationGuid = null;
      List<String> values = new LinkedList<String>();
      List<String> col = new LinkedList<String>();

      // Consecutive result rows with the same violation guid form one table row, and a change of
      // guid flushes the row built so far. For example, (V1,A,a),(V1,B,b),(V2,A,c) gives [target,
      // A=a, B=b] and [target, A=c]. Rows of one violation must therefore arrive together, or that
      // violation is split across several table rows.
      if (ruleViolCtxtVO.hasNext())
      {
        while (ruleViolCtxtVO.hasNext()) {
          TestViolationTableDefVORowImpl temp = (TestViolationTableDefVORowImpl)ruleViolCtxtVO.next();
          if (!temp.getViolationGuid().stringValue().equals(violationGuid)) {
            violationGuid = temp.getViolationGuid().stringValue();
            if (!init) {
              Map newDynamic = this.dynamicTable.createNewRowMap(col, values);
              this.dynamicTable.addRow(newDynamic);
              col = new LinkedList<String>();
              values = new LinkedList<String>();
            }
            else {
              init = false;
            }
            col.add(targetNameMsg);
            values.add(getTestTargetName());
          }
          col.add(temp.getColumnName());
          values.add(temp.getValue());
        }
        // The last group is never followed by a guid change, so it is flushed here after the loop.
        Map newDynamic = this.dynamicTable.createNewRowMap(col, values);
            
        this.dynamicTable.addRow(newDynamic);
      }
      else
      {
        // With no violations, the collection model's cache is cleared so the table shows no rows
        // rather than stale ones.
        this.dynamicTable.getCollectionModel().clearLocalCache();
      }
      
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    catch (SQLException e)
    {
      logger.severe(e.getMessage(), e);
      setRender(false);
      ph.setCurrentMessage(this.complianceRscBundle.getString("ERRMSG_INVALID_TEST_RESULT_WLS"));
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }
    finally
    {
      // Cleanup removes the temporary rule by the same name and type. If it fails, the user sees a
      // generic error message instead of an exception.
      try {
        logger.exiting(this.className, "doRunTest");
        CompliancePostUpdate.wlsRuleTestCleanup(conn, ruleName, ruleTargetType);
        JDBCUtil.close(st);
      } catch (SQLException e) {
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, "Internal Error. Please check log for the details.");
        context.addMessage(null, msg);
      }
    }
  }

  /**
   * Reads the score for a rule and target, passing the same guid as both target and root target.
   * The last row read wins, no row gives 0, and SQL errors are rethrown unchecked.
   */
  private int getComplianceScore(Connection conn, String ruleGuid, String targetGuid)
  {
    int score = 0;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt = (OraclePreparedStatement)conn.prepareStatement("select COMPLIANCE_SCORE from EM_CSR_SCORE where rule_guid = ? and target_guid = ? and root_target_guid = ?");
      stmt.setString(1, ruleGuid);
      stmt.setString(2, targetGuid);
      stmt.setString(3, targetGuid);
      for (rs = (OracleResultSet)stmt.executeQuery(); rs.next(); ) {
        score = rs.getInt("COMPLIANCE_SCORE");
      }
      int result = score;
      return result;
    } catch (SQLException e) {
      throw new RuntimeException(e);
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }
  
  //Returns the violation context for selected rule
  private String getViolationContext() {
      String violationContext = "";
      columnTypes = "";
      
      JUIteratorBinding iterBinding = (JUIteratorBinding)AdfUtil.resolveVariable("data.oracle_sysman_core_gccompliance_view_agentWizard_step_04PageDef.RuleLibraryVO1Iterator");
      DCBindingContainer bindings = iterBinding.getBindingContainer();
      ComplianceLibraryAMImpl am = getDataControl();
      oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl  ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
      // A separate named iterator walks the rows, so the view object's current row is not moved.
      // The iterator is closed before returning.
      RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
      // Loop through the violation context rows and append the column names
      // and column types delimited by ';'
      
      if(ruleViolCtxtDefEOIter.hasNext())
      {
        while( ruleViolCtxtDefEOIter.hasNext() ) {
          RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO = (RuleViolCtxtDefVORowImpl) ruleViolCtxtDefEOIter.next();
          // don't append target_guid or hidden columns to the violation context
          if(!ruleViolCtxtDefEO.getColumnDname().equals("TARGET_GUID") && ruleViolCtxtDefEO.getIsHidden().intValue() != 1){
              violationContext = violationContext.concat("" + ruleViolCtxtDefEO.getColumnDname() + ";");
              columnTypes = columnTypes.concat("" + ruleViolCtxtDefEO.getColumnType().intValue() + ";");
          }
        }      
        // chop off the trailing delimiter ';' character
        if( violationContext.length() > 0 )
            violationContext = violationContext.substring(0, violationContext.length()-1 );
        
        if( columnTypes.length() > 0 )
            columnTypes = columnTypes.substring(0, columnTypes.length()-1 );
    
      }
      if( violationContext.equals("TARGET_GUID"))
      {
          violationContext = null;
          columnTypes = null;
      }
      ruleViolCtxtDefEOIter.closeRowSetIterator();  
      setColumnTypes(columnTypes);
      return violationContext;
  }
  
  //Returns the key columns for selected rule
  private String getKeyColumns(){
      String keyColumns = "";
      
      JUIteratorBinding iterBinding = (JUIteratorBinding)AdfUtil.resolveVariable("data.oracle_sysman_core_gccompliance_view_agentWizard_step_04PageDef.RuleLibraryVO1Iterator");
      DCBindingContainer bindings = iterBinding.getBindingContainer();
      ComplianceLibraryAMImpl am = getDataControl();
      oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl  ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
      RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
      
      if(ruleViolCtxtDefEOIter.hasNext())
      {
        while( ruleViolCtxtDefEOIter.hasNext() ) {
          RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO = (RuleViolCtxtDefVORowImpl) ruleViolCtxtDefEOIter.next();
          // don't append target_guid to the key columns
          if(ruleViolCtxtDefEO.getIsKey().intValue() == 1 && !ruleViolCtxtDefEO.getColumnDname().equals("TARGET_GUID")){
              keyColumns = keyColumns.concat("" + ruleViolCtxtDefEO.getColumnDname() + ";");
          }
        }      
        // chop off the trailing delimiter ';' character
        if( keyColumns.length() > 0 )
            keyColumns = keyColumns.substring(0, keyColumns.length()-1 );
      }
      if( keyColumns.equals("TARGET_GUID"))
      {
          keyColumns = null;
      }
      ruleViolCtxtDefEOIter.closeRowSetIterator();  
      
      return keyColumns;
  }

  /**
   * Finds a rule guid by internal name and target type using the caller's connection, so
   * uncommitted rows on that connection are visible. If several rows match, the last one wins. SQL
   * errors on the query are rethrown unchecked.
   */
  public Raw getRuleGuid(Connection conn, String name, String type) {
    RAW tguid = null;
    String str = "select rule_guid from em_rule where rule_iname = ? and target_type = ? ";
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt = (OraclePreparedStatement)conn.prepareStatement(str);
      stmt.setString(1, name);
      stmt.setString(2, type);
      for (rs = (OracleResultSet)stmt.executeQuery(); rs.next(); ) {
        tguid = rs.getRAW(1);
      }
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    Raw r = null;
    try
    {
      r = new Raw(tguid);
      return r;
    }
    catch (SQLException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The test result table is always rendered; isRender controls whether results are shown.
   */
  public boolean getTableRender()
  {
	  return true;
  }
  
  /**
   * Prepares the application module for commit. It stores the rule guid for page flow and locking,
   * sets the operation list and rule type, reads the rule name for the submit message, and
   * computes the critical-edit and filter-modified flags. Draft operations stop here and open a
   * popup.
   */
  public String doCommit()
  {
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("ruleGuid", this.ruleGuid);
    pfs.put("lockGuid", this.ruleGuid);
    
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();

    // Clearing the cache on commit makes rows read after the commit come fresh from the database.
    am.getDBTransaction().setClearCacheOnCommit(true);

    // opList is cleared before operation code 5 is added, so repeated commits send it once.
    this.opList.clear();
    this.opList.add(Integer.valueOf(5));
    am.setRuleOpList(this.opList);

    am.setRuleGuid(this.ruleGuid.toString());
    am.setRuleType(Integer.valueOf(2));
        
    setRuleType(Integer.valueOf(2));
    Key ruleKey = RuleEOImpl.createPrimaryKey(this.ruleGuid);
            
    EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
    RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
    setDname(ruleEO.getRuleDname());
        
    // EDITDRAFTRULE skips this computation because its branch below forces both flags to 1.
    if (!getOperationType().equals("EDITDRAFTRULE")) {
        boolean critEdit = isCriticalEdit();
        int criticalEditNum = critEdit ? 1 : 0;      
        ruleEO.setis_critical_edit(criticalEditNum);
    
        if (isTargetPropertyFilterValuesModified()) {
          am.setRuleTPFmodified(1);
        } else {
          am.setRuleTPFmodified(0);
        }
    }
        
    // An empty outcome keeps the page open, so the popup decides what happens next through
    // handleDraft or returnCancelPopup.
    if (getOperationType().equals("EDITPRODRULE")) {
      logger.info("DRAFT", new Object[0]);
      if (this.createDraftPopup != null) {
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        this.createDraftPopup.show(ph);
      }
      return "";
    } else if (getOperationType().equals("EDITDRAFTRULE")) {
      
      ruleEO.setis_critical_edit(1);
      am.setRuleTPFmodified(1);
      logger.info("DRAFT", new Object[0]);
      if (this.editDraftPopup != null) {
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        this.editDraftPopup.show(ph);
      }
      return "";
    }
        
    // The operation type reaches the application module only on the non-draft success path.
    am.setRuleOperationType(getOperationType());
    
    setResultString("success");
    return "success";
  }
  
  /**
   * Enables the draft choice once the user picks a radio option.
   */
  public void draftRadioChanged(ValueChangeEvent valueChangeEvent) {
        super.setRadioChoiceDisabled(false);
  }  
  
  /**
   * Delegates draft handling to the superclass, passing the draft's internal name. When the draft
   * operation is "6", the lock guid stored for page flow switches to the original rule.
   */
  public String handleDraft() {
        String status = super.handleDraft(this.ruleGuid, this.originalRuleGuid, super.getDraftRuleIname(this.ruleGuid));
        if ( (getDraftRuleOp() != null) && (getDraftRuleOp().equals("6"))) {
            Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
            pfs.put("lockGuid", this.originalRuleGuid);
        }
        return status;
  }

  /**
   * Runs the superclass cancel, then posts the cancel message through processCancel.
   */
  public String doCancel()
  {
    super.doCancel();     
    processCancel(null);
    
    return "cancel";
  }

  /**
   * Stores the uploaded file and its stream. A non-empty file whose name does not end in "xml"
   * gets an error message, but the upload is still kept. The test is case-sensitive, so "a.XML" is
   * flagged while "a.xml" is not.
   */
  public void onFileUploaded(ValueChangeEvent event) {
    this.file = ((UploadedFile)event.getNewValue());
    try {
      InputStream in = (this.file != null) ? this.file.getInputStream() : null;
      if (in != null) {
        this.inputStream = in;
      }
    }
    catch (IOException uploadException)
    {
    }

    if ((this.file != null) && (!this.file.getFilename().endsWith("xml")) && 
      (this.file != null) && (this.file.getLength() > 0L)) {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Please supply a valid file name to upload", null);
      context.addMessage(null, message);
    }
  }

  /**
   * Copies the stream into a new CLOB as UTF-8 text. Both the input stream and the CLOB writer are
   * closed, so the caller's stream is used up.
   */
  private ClobDomain newClobDomainForInputStream(InputStream in)
    throws SQLException, IOException
  {
    ClobDomain clob = new ClobDomain();
    Writer out = clob.getCharacterOutputStream();

    writeInputStreamToWriter(in, out);

    in.close();
    out.close();
    return clob;
  }

  /**
   * Decodes UTF-8 in chunks of up to 10000 characters and stops when read returns -1. The reader
   * is not closed here; closing the input is left to the caller.
   */
  private static void writeInputStreamToWriter(InputStream in, Writer out)
    throws IOException
  {
    InputStreamReader isr = new InputStreamReader(in, "UTF-8");
    int bufChars = 10000;
    char[] buffer = new char[bufChars];
    int charsRead = 0;
    while ((charsRead = isr.read(buffer, 0, bufChars)) != -1)
      out.write(buffer, 0, charsRead);
  }

  /**
   * Adds a violation context row for the current rule with defaults: key column, visible, type 1,
   * and a blank display name for the user to fill in. The table is then refreshed and the rule
   * logic is marked as edited.
   */
  public void doAddParam(ActionEvent actionEvent)
  {
    RichTable oTable = getViolTable();
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    RuleViolCtxtDefVOImpl vctxt = am.getRuleViolCtxtDefVO1();
    NameValuePairs nvp = new NameValuePairs();
    oracle.jbo.domain.Number num1 = new oracle.jbo.domain.Number(1);
    oracle.jbo.domain.Number num0 = new oracle.jbo.domain.Number(0);
    nvp.setAttribute("RuleGuid", this.ruleGuid);
    nvp.setAttribute("IsKey", num1);
    nvp.setAttribute("IsHidden", num0);
    nvp.setAttribute("ColumnType", num1);
    Random random = new Random();
    // The internal name is milliseconds plus a space plus a random number from 0 to 999. For
    // example, 12345 and 42 give "12345 42". Two rows added in the same millisecond clash only if
    // they also draw the same number.
    nvp.setAttribute("ColumnIname", System.currentTimeMillis() + " " + random.nextInt(1000));
    nvp.setAttribute("ColumnDname", " ");
    Row row2 = null;
    row2 = vctxt.createAndInitRow(nvp);
    vctxt.insertRow(row2);

    AdfFacesContext.getCurrentInstance().addPartialTarget(oTable);
    this.ruleLogicEdited = true;    
  }

  /**
   * Refuses the whole delete if any selected row is TARGET_GUID. Otherwise it runs the page's
   * Delete operation binding and marks the rule logic as edited.
   */
  public void doDeleteParam(ActionEvent ae)
  {
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();

    RichTable oTable = getViolTable();
    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) {
      // Setting the row key makes getRowData return the selected row, so each selection can be
      // checked by its display name.
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      String columnName = (String)rowData.getRow().getAttribute("ColumnDname");
      if (columnName.equals("TARGET_GUID")) {
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage msg = 
          new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                           "Target Guid is mandatory column for violation context, so can not be deleted.");

        context.addMessage(null, msg);
        return;
      }
    }
    OperationBinding operationBinding = bc.getOperationBinding("Delete");
    operationBinding.execute();
    AdfFacesContext.getCurrentInstance().addPartialTarget(oTable);
    this.ruleLogicEdited = true;
  }

  public Object getResult()
  {
    return null;
  }

  /**
   * Posts the cancel message. Create operations get a general message; edits name the rule,
   * falling back to an empty name when the rule iterator is absent.
   */
  public void processCancel(ActionEvent actionEvent)
  {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    String dname = "";
    if (dcIterrule != null) {
      RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      dname = row.getRuleDname();
    }
    this._result = new HashMap();
    ((Map)this._result).put("outcome", "cancel");

    String msgCancelCreate = this.complianceRscBundle.getString("MSGCANCELCREATE");
    String msgCancel = this.complianceRscBundle.getString("MSGCANCEL");
    String msgEdit = MessageFormat.format(this.complianceRscBundle.getString("MSGCANCELEDIT"), new Object[] { dname });

    if ((getOperationType().equals("CREATE")) || (getOperationType().equals("CREATELIKE")))
      addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgCancelCreate);
    else
      addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgEdit);
  }

  /**
   * Chooses the message from resultString. "success" gives a created or edited message with the
   * rule name saved by doCommit, "failure" gives the operation error, and any other value posts
   * nothing.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    String msgCreate = MessageFormat.format(this.complianceRscBundle.getString("MSGRULECREATE"), new Object[] { this.dname });

    String msgEdit = MessageFormat.format(this.complianceRscBundle.getString("MSGRULEEDIT"), new Object[] { this.dname });

    if ("success".equals(getResultString())) {
      if ((getOperationType().equals("CREATE")) || (getOperationType().equals("CREATELIKE")))
        addMessage(FacesMessage.SEVERITY_INFO, null, msgCreate);
      else
        addMessage(FacesMessage.SEVERITY_INFO, null, msgEdit);
    }
    else if ("failure".equals(getResultString()))
      addMessage(FacesMessage.SEVERITY_ERROR, null, 
                 this.complianceRscBundle.getString("ERROR_RULE_OPERATION"));
  }

  public void setCreateLikeGuid(Raw createLikeGuid)
  {
    this.createLikeGuid = createLikeGuid;
  }

  public Raw getCreateLikeGuid() {
    return this.createLikeGuid;
  }

  public void setRuleGuid(Raw ruleGuid) {
    this.ruleGuid = ruleGuid;
  }

  /**
   * Falls back to the current rule row on first use and caches the result, so later calls keep
   * returning that guid.
   */
  public Raw getRuleGuid() {
    if (this.ruleGuid == null) {
      DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ComplianceLibraryAMImpl am = getDataControl();

      DCIteratorBinding dcIterrule = bc.findIteratorBinding("RuleLibraryVO1Iterator");

      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();

      this.ruleGuid = ruleRow.getRuleGuid();
    }

    return this.ruleGuid;
  }

  public void setOriginalRuleGuid(Raw originalRuleGuid)
  {
    this.originalRuleGuid = originalRuleGuid;
  }

  public Raw getOriginalRuleGuid()
  {
    return this.originalRuleGuid;
  }

  public void setCheckGuid(Raw checkGuid) {
    this.checkGuid = checkGuid;
  }

  public Raw getCheckGuid() {
    return this.checkGuid;
  }

  public void setFileInputComponent(CoreInputFile fileInputComponent) {
    this.fileInputComponent = fileInputComponent;
  }

  public CoreInputFile getFileInputComponent() {
    return this.fileInputComponent;
  }

  public void setDefType(String defType) {
    this.defType = defType;
  }

  public String getDefType() {
    return this.defType;
  }

  public void setSigDef(String sigDef) {
    this.sigDef = sigDef;
  }

  public String getSigDef() {
    return this.sigDef;
  }

  public void setFile(UploadedFile file) {
    this.file = file;
  }

  public UploadedFile getFile() {
    return this.file;
  }

  public void setViolTable(RichTable violTable) {
    this.violTable = violTable;
  }

  public RichTable getViolTable() {
    return this.violTable;
  }

  public void setIsDisabled(boolean isDisabled) {
    this.isDisabled = isDisabled;
  }

  /**
   * Forced on for every operation on an existing or copied rule. Only CREATE and READONLY fall
   * back to the isDisabled flag.
   */
  public boolean isIsDisabled() {
    if ((getOperationType().equals("EDIT")) || (getOperationType().equals("CREATELIKE")) || 
     (getOperationType().equals("EDITPRODRULE")) || (getOperationType().equals("EDITDRAFTRULE")))
      return true;
    return this.isDisabled;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * Resolves the type lazily from the current rule row. When the row has none, it returns "host"
   * without caching it, so the next call looks at the row again.
   */
  public String getTargetType() {
    if (this.targetType == null) {
      DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ComplianceLibraryAMImpl am = getDataControl();

      DCIteratorBinding dcIterrule = bc.findIteratorBinding("RuleLibraryVO1Iterator");

      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();

      this.targetType = ruleRow.getTargetType();
    }
    return this.targetType != null ? this.targetType : "host";
  }

  public boolean isIsLcsDisabled() {
	  return super.isIsLcsDisabled(getOperationType());
  }

  public void setTestTargetName(String testTargetName)
  {
    this.testTargetName = testTargetName;
  }

  public String getTestTargetName() {
    return this.testTargetName;
  }

  public void setRender(boolean render) {
    this.render = render;
  }

  public boolean isRender() {
    return this.render;
  }

  public void setTargetGuid(Raw targetGuid) {
    this.targetGuid = targetGuid;
  }

  public Raw getTargetGuid() {
    return this.targetGuid;
  }

  public void setCdValue(ClobDomain cdValue) {
    this.cdValue = cdValue;
  }

  public ClobDomain getCdValue() {
    return this.cdValue;
  }

  public void setDynamicTable(DynamicTableDataBean dynamicTable) {
    this.dynamicTable = dynamicTable;
  }

  public DynamicTableDataBean getDynamicTable() {
    return this.dynamicTable;
  }

  public void setComplianceScore(int complianceScore) {
    this.complianceScore = complianceScore;
  }

  public int getComplianceScore() {
    return this.complianceScore;
  }

  /**
   * Asks the database function for a rule guid by target type and name, and treats a non-null
   * result as an existing rule. A SQL error counts as not existing. It uses the cached am, which
   * prepareBindings fills before doNext calls this.
   */
  public boolean ruleExists(String targetType, String ruleName)
  {
	    logger.entering(this.className, "ruleExists", new Object[] { targetType, ruleName });
	    OracleCallableStatement stmt = null;
	    try
	    {
	      stmt = (OracleCallableStatement)this.am.getDBTransaction().createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }", 1);

	      stmt.registerOutParameter(1, -2);
	      stmt.setString(2, targetType);
	      stmt.setString(3, ruleName);
	      stmt.executeQuery();
	      RAW guid = stmt.getRAW(1);
	      boolean exists = guid != null;
	      return exists;
	    } catch (SQLException lookupException) {
	      return false;
	    } finally {
	      logger.exiting(this.className, "ruleExists");
	      try {
	        stmt.close();
	      } catch (SQLException e) {
	        logger.info("Cannot close connection. Reason: " + e.getMessage(), null);
	      }
	    }
  }
  
  /**
   * Validates the current step before the superclass moves on. Step 1 checks the reference URL,
   * processes target property filters and checks for duplicate names on create operations; step 2
   * checks the signature definition. Any failure shows a dialog and returns "" to stay on the
   * step.
   */
  public String doNext(){
    setTestTargetName(null);
    setRender(false);
    this.prepareBindings();
    
    // Validate reference url
    if( getCurrentStep() == 1 )
    {
        String referUrl = null; 
        DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
        DCIteratorBinding  iterfacetBind = (DCIteratorBinding) dcBindings.get("RuleLibraryVO1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        if( rw != null )
            referUrl = (String) rw.getAttribute("ReferenceUrl");
        
        if( !GCComplianceUtil.isValidWebURL( referUrl ) ){
            String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
            String errHdr = complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return "";
        }
        
        // A CREATE that has not done its stepMethod setup creates the filters; once created is
        // set, later passes record modifications instead.
        if ((getOperationType().equals("CREATE")) && (!this.created))
        {
                processTargetPropertyFilter( getRuleGuid(), getOperationType() );
        }
        else if( created )
                processTargetPropertyFilterModifications( getRuleGuid(), getOperationType() );
    }
    
    //Check for duplicate rule names
    if((getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) && getCurrentStep() == 1)
    {
        // dcIterrule was refreshed by prepareBindings at the start of this method. The display
        // name is trimmed before the lookup, so "Rule " and "Rule" are treated as the same name.
        RuleLibraryVORowImpl check = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
        String ruleInameCheck = check.getRuleDname();
        if(ruleInameCheck != null){
            ruleInameCheck = check.getRuleDname().trim();
        }
        String targetCheck = check.getTargetType();
        if(ruleExists(targetCheck,ruleInameCheck))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
            String errMsg = rb.getString("ERRMSG_DUPLICATE_RULE");
            String errHdr = rb.getString("ERRHDR_DUPLICATE_RULE");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return "";
        }
    }
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);  
    
    // Text mode needs non-empty typed text that also passes schema validation. Empty text and
    // invalid text get different messages.
    if( getCurrentStep() == 2 && getDefType().equals("text") ) {          
          if( getSigDef() == null || getSigDef().equals("") )
          {
             String errMsg = rb.getString("SIGNATURE_DEF_STEP_DESC");
             String errHdr = rb.getString("SIGNATURE_DEF_STEP_DESC");
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
             return "";
          }          
          else if( !isValidSignatureDef( getSigDef() ) )
          {
            String errMsg = rb.getString("ERR_INVALID_SIGN_DEF");
            String errHdr = rb.getString("ERR_INVALID_SIGN_DEF");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return "";
          }
    } else if( getCurrentStep() == 2 && getDefType().equals("file") ) {
          if( this.getSigDefOld() == null && !isXmlUploadFileWellFormed() ){
              String errMsg = rb.getString("SIGNATURE_DEF_STEP_DESC");
              String errHdr = rb.getString("SIGNATURE_DEF_STEP_DESC");
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
              return "";          
          }
           
          if( !isValidSignatureDef( getSigDefOld() ) )
          {
            String errMsg = rb.getString("ERR_INVALID_SIGN_DEF");
            String errHdr = rb.getString("ERR_INVALID_SIGN_DEF");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return "";
          }
    }
     
     return super.doNext();
  }
  
  /**
   * Validates a signature definition against an inline XSD. The text and the schema are written to
   * files relative to the working directory, the text is parsed with schema validation, and the
   * content check's result is returned. Any exception gives false, and both files are deleted in
   * finally.
   */
  private boolean isValidSignatureDef(String signDef)
  {
        //Temporary files
        FileOutputStream fos=null;
        File xmlFile=null;
        FileOutputStream fop=null;
        File schemaFile=null;
        // Return Value
        boolean isValid=false;

        try
        {
            // Document type declarations are not accepted, so no external entities get resolved
            if (signDef.indexOf("<!DOCTYPE") >= 0) {
                return isValid;
            }

            xmlFile= new File("./test.xml");
            fos = new FileOutputStream(xmlFile);
            if (!xmlFile.exists()) {
                xmlFile.createNewFile();
            }

            byte[] contentInBytes = signDef.getBytes("UTF-8");

            fos.write(contentInBytes);
            fos.flush();
            fos.close();
            
            schemaFile= new File("signDef.xsd");
            fop = new FileOutputStream(schemaFile);
            if (!schemaFile.exists()) {
                schemaFile.createNewFile();
            }
                    // Under this schema the root SignatureDefinition must hold, in order, an
                    // MBeanList with at least one MBean, an optional LogicDescription of 1 to 4000
                    // characters after whitespace collapse, and a required XQueryLogic string.
                    // Each MBean needs one or more AttributeName elements of 1 to 128 characters,
                    // plus an mBeanType attribute of 1 to 256 characters. Elements are qualified,
                    // so the document must use the schema's target namespace.
                    StringBuilder signXsd = new StringBuilder("<xsd:schema targetNamespace=\"http://www.oracle.com/DataCenter/ConfigStd\"\n")
                                .append("            xmlns:std=\"http://www.oracle.com/DataCenter/ConfigStd\"\n")
                                .append("            xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\n")
                                .append("            xmlns:xjc=\"http://java.sun.com/xml/ns/jaxb/xjc\"\n")
                                .append("            xmlns:jaxb=\"http://java.sun.com/xml/ns/jaxb\"\n")
                                .append("            jaxb:version=\"1.0\"\n")
                                .append("            jaxb:extensionBindingPrefixes=\"xjc\"\n")
                                .append("            elementFormDefault=\"qualified\"\n")
                                .append("            attributeFormDefault=\"unqualified\">\n")
                                .append("  <xsd:annotation>\n")
                                .append("    <xsd:appinfo>\n")
                                .append("      <jaxb:globalBindings generateIsSetMethod=\"true\">\n")
                                .append("        <xjc:serializable uid=\"1\"/>\n")
                                .append("      </jaxb:globalBindings>\n")
                                .append("    </xsd:appinfo>\n")
                                .append("  </xsd:annotation>\n")
                                .append("  <xsd:simpleType name=\"BooleanDef\">\n")
                                .append("    <xsd:restriction base=\"xsd:string\">\n")
                                .append("     <xsd:enumeration value=\"false\"/>\n")
                                .append("     <xsd:enumeration value=\"FALSE\"/>\n")
                                .append("     <xsd:enumeration value=\"0\"/>\n")
                                .append("     <xsd:enumeration value=\"N\"/>\n")
                                .append("     <xsd:enumeration value=\"true\"/>\n")
                                .append("     <xsd:enumeration value=\"TRUE\"/>\n")
                                .append("     <xsd:enumeration value=\"1\"/>\n")
                                .append("     <xsd:enumeration value=\"Y\"/>\n")
                                .append("    </xsd:restriction>\n")
                                .append("  </xsd:simpleType>\n")
                                .append("  <xsd:simpleType name=\"NameDef\">\n")
                                .append("    <xsd:restriction base=\"xsd:string\">\n")
                                .append("      <xsd:minLength value=\"1\"/>\n")
                                .append("      <xsd:maxLength value=\"128\"/>\n")
                                .append("    </xsd:restriction>\n")
                                .append("  </xsd:simpleType>\n")
                                .append("  <xsd:simpleType name=\"String4000Def\">\n")
                                .append("    <xsd:restriction base=\"xsd:string\">\n")
                                .append("      <xsd:minLength value=\"1\"/>\n")
                                .append("      <xsd:maxLength value=\"4000\"/>\n")
                                .append("      <xsd:whiteSpace value=\"collapse\"/>\n")
                                .append("    </xsd:restriction>\n")
                                .append("  </xsd:simpleType>\n")
                                .append("  <xsd:simpleType name=\"Name256Def\">\n")
                                .append("    <xsd:restriction base=\"xsd:string\">\n")
                                .append("      <xsd:minLength value=\"1\"/>\n")
                                .append("      <xsd:maxLength value=\"256\"/>\n")
                                .append("    </xsd:restriction>\n")
                                .append("  </xsd:simpleType>\n")
                                .append("  <xsd:element name=\"SignatureDefinition\" type=\"std:SignatureDefinitionT\"/>\n")
                                .append("  <xsd:complexType name=\"SignatureDefinitionT\">\n")
                                .append("    <xsd:sequence>\n")
                                .append("      <xsd:element name=\"MBeanList\" type=\"std:MBeanListT\"/>\n")
                                .append("      <xsd:element name=\"LogicDescription\" type=\"std:String4000Def\" minOccurs=\"0\"/>\n")
                                .append("      <xsd:element name=\"XQueryLogic\" type=\"xsd:string\"/>\n")
                                .append("    </xsd:sequence>\n")
                                .append("  </xsd:complexType>\n")
                                .append("  <xsd:complexType name=\"MBeanListT\">\n")
                                .append("    <xsd:sequence>\n")
                                .append("      <xsd:element name=\"MBean\" type=\"std:MBeanT\" maxOccurs=\"unbounded\"/>\n")
                                .append("    </xsd:sequence>\n")
                                .append("  </xsd:complexType>\n")
                                .append("  <xsd:complexType name=\"MBeanT\">\n")
                                .append("    <xsd:sequence>\n")
                                .append("     <xsd:element name=\"AttributeName\" type=\"std:NameDef\" maxOccurs=\"unbounded\"/>\n")
                                .append("    </xsd:sequence>\n")
                                .append("    <xsd:attribute name=\"mBeanType\" type=\"std:Name256Def\" use=\"required\"/>\n")
                                .append("    <xsd:attribute name=\"scoreBase\" type=\"std:BooleanDef\" use=\"optional\"/>\n")
                                .append("    <xsd:attribute name=\"isMEJB\" type=\"std:BooleanDef\" use=\"optional\" default=\"false\"/>\n")
                                .append("  </xsd:complexType>\n")
                                .append("  </xsd:schema>");

            fop.write( signXsd.toString().getBytes("UTF-8"));
            fop.flush();
            fop.close( );
            

            //Create a XMLSchema 
            XSDBuilder builder = new XSDBuilder();

            // The schema is built from its temporary file, so the file must be fully written and
            // closed before this point.
            URL url = schemaFile.toURI().toURL();
            XMLSchema schema = (XMLSchema)builder.build(url);

            //Create the parser
            DOMParser parser = new DOMParser();
            parser.setXMLSchema(schema);

            //Make the parser Schema enforcing and debugging
            parser.setValidationMode(6);
            parser.setDebugMode(true);
            parser.showWarnings(true);

            //Parse the XML
            URL xmlUrl = xmlFile.toURI().toURL();
            parser.parse(xmlUrl); 

            //Validate the content
            isValid = parser.getDocument().validateContent(schema);

        }catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally
        {
            if (fos != null) 
                try {
                        fos.close();
                    } catch (IOException ioe) {
                       ioe.printStackTrace();
                    }
            if (fop != null) {
                try {
                    fop.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (xmlFile != null) {
                           xmlFile.delete();
            }
            if (schemaFile != null) {
                schemaFile.delete();
            }          
           
       }


        return isValid;
   }
  
  /**
   * Reports whether the uploaded file parses as XML, without validation but with namespace
   * awareness, refusing document type declarations when the parser supports that feature. When no
   * file has been uploaded, getFile() is null and the resulting exception makes it return false,
   * as any parse error does.
   */
  public boolean isXmlUploadFileWellFormed(){
          try {
                        
                        getFile();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        factory.setValidating(false);
                        // make the namespace aware
                        factory.setNamespaceAware(true);
                        // refuse document type declarations so no external entities get resolved
                        try {
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException pce) {
                            // parser does not know this feature; keep its defaults
                        }
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        builder.parse(getFile().getInputStream());
                        
                        return true;
           } catch (Exception e){
               
               return false;
           }
  }

  public void setOpList(List<Integer> opList) {
    this.opList = opList;
  }

  public List<Integer> getOpList() {
    return this.opList;
  }

  public void setColumnTypes(String columnTypes)
  {
    this.columnTypes = columnTypes;
  }

  public String getColumnTypes() {
    return this.columnTypes;
  }
   
    
  public void setTestTargetBox(RichInputText testTargetBox)
  {
    this.testTargetBox = testTargetBox;
  }

  public RichInputText getTestTargetBox()
  {
    return this.testTargetBox;
  }
  
  /**
   * Index 0 selects "host"; any other index reads TargetType from the list's row at that range
   * index. For example, 2 takes the third row of the current range.
   */
  public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent)
  {
    Object value = valueChangeEvent.getNewValue();
    if (value != null) {
      Integer newValue = (Integer) value;

      if (newValue.intValue() == 0) {
        this.targetType = "host";
      } else {
        DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        JUCtrlListBinding binding = (JUCtrlListBinding) bc.findCtrlBinding("TargetType");
        DCIteratorBinding dcBinding = (DCIteratorBinding) binding.getListIterBinding(); 
        RowSetIterator iterator = dcBinding.getLovRowSetIterator();   
        Row currentRow = iterator.getRowAtRangeIndex(newValue);
        this.targetType = (String)currentRow.getAttribute("TargetType");
      }
    }
  }
  
  public void setSigDefOld(String sigDefOld)
  {
    this.sigDefOld = sigDefOld;
  }
  
  
  public String getSigDefOld()
  {
    return this.sigDefOld;
  }
  
  /**
   * Each of these four getters asks the superclass for the current values of one filter list,
   * using the current binding container, rule guid and operation type.
   */
  public List<String> getOsValues()
  {
      DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
      return super.getOsValues(bc, this.getRuleGuid(), getOperationType());
  }

  public List<String> getLcsValues()
  {
      DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
      return super.getLcsValues(bc, this.getRuleGuid(), getOperationType());
  }

  public List<String> getPlatformValues()
  {
      DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
      return super.getPlatformValues(bc, this.getRuleGuid(), getOperationType());
  }

  public List<String> getVersionValues()
  {
      DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
      return super.getVersionValues(bc, this.getRuleGuid(), getOperationType());
  }
  
  /**
   * Returns "true" or "false" as text for page expressions. Properties are read-only in READONLY
   * mode or when the relevant rule is tied to a target: the production rule for a draft, the rule
   * itself for EDIT, and the original rule for EDITPRODRULE.
   */
  public String getReadOnlyProperties()
  {
    boolean readOnly = getOperationType().equals("READONLY") || 
    (getOperationType().equals("EDITDRAFTRULE") && 
    isProductionRuleAssociatedWithTarget(getRuleGuid())) || 
    (getOperationType().equals("EDIT") && 
    isRuleAssociatedWithTarget(getRuleGuid())) || 
    (getOperationType().equals("EDITPRODRULE") && 
    isRuleAssociatedWithTarget(getOriginalRuleGuid()));
    return readOnly ? "true" : "false";
  }
  
  /**
   * The size is read before the superclass removes values, so a removal is recorded only when the
   * list had values and the operation works on an existing or copied rule. doRefresh then runs
   * with this list's key.
   */
  public void handleRemoveLCS(ActionEvent ae){
      int currSize = getLcsValues().size();
      super.handleRemoveLCS(ae);
      if( currSize > 0 ) {
        if( getOperationType().equals("EDIT") || 
        getOperationType().equals("CREATELIKE") || 
        getOperationType().equals("EDITPRODRULE") || 
        getOperationType().equals("EDITDRAFTRULE") )
                processTPFRemoveProperty( "orcl_gtp_lifecycle_status", getRuleGuid());
      }
      doRefresh("swlcs");
  }
  
  /**
   * Same pattern as the lifecycle list, applied to the operating system property.
   */
  public void handleRemoveOS(ActionEvent ae){
      int currSize = getOsValues().size();
      super.handleRemoveOS(ae);
      if( currSize > 0 ) {
        if( getOperationType().equals("EDIT") || 
        getOperationType().equals("CREATELIKE") || 
        getOperationType().equals("EDITPRODRULE") || 
        getOperationType().equals("EDITDRAFTRULE") )
                processTPFRemoveProperty( "orcl_gtp_operating_system", getRuleGuid());
      }
      doRefresh("swos");
  }
  
  /**
   * Same pattern, applied to the platform property.
   */
  public void handleRemovePLATFORM(ActionEvent ae){
      int currSize = getPlatformValues().size();
      super.handleRemovePLATFORM(ae);
      if( currSize > 0 ) {
        if( getOperationType().equals("EDIT") || 
        getOperationType().equals("CREATELIKE") || 
        getOperationType().equals("EDITPRODRULE") || 
        getOperationType().equals("EDITDRAFTRULE") )
                processTPFRemoveProperty( "orcl_gtp_platform", getRuleGuid());
      }
      doRefresh("swp");
  }
  
  /**
   * Same pattern, applied to the target version property.
   */
  public void handleRemoveVERSION(ActionEvent ae){
      int currSize = getVersionValues().size();
      super.handleRemoveVERSION(ae);
      if( currSize > 0 ) {
        if( getOperationType().equals("EDIT") || 
        getOperationType().equals("CREATELIKE") || 
        getOperationType().equals("EDITPRODRULE") || 
        getOperationType().equals("EDITDRAFTRULE") )
                processTPFRemoveProperty( "orcl_gtp_target_version", getRuleGuid() );
      }
      doRefresh("swv");
  }
  
  /**
   * Turns a new upload into the CLOB and the text that doNext validates. An upload whose stream
   * reports nothing available clears both, so doNext falls back to its well-formed check. The rule
   * logic is marked as edited even when reading fails.
   */
  public void fileUploadValueChangedListener(ValueChangeEvent valueChangeEvent)
  {
    fileUploadChanged = true;
    UploadedFile fileUpload = (UploadedFile)valueChangeEvent.getNewValue();
    InputStream is = null;
    try
    {
      is = fileUpload.getInputStream();
    }
    catch (IOException e)
    {
      logger.severe("IOException", e); 
    }

    if (is != null) {
      ClobDomain cd = null;
      try {
        if (is.available() != 0) {
          cd = newClobDomainForInputStream(is);
          setCdValue(cd);
          this.sigDefOld = cd.toString();
        } else {
          setCdValue(cd);
          this.sigDefOld = null;
        }
      } catch (SQLException e) {
        logger.severe("SQLException", e);
      } catch (IOException e) {
        logger.severe("IOException", e);
      }
    }
    this.ruleLogicEdited = true;
  }
  
  public void setResultString(String resultString) {
    this.resultString = resultString;
  }

  public String getResultString() {
    return this.resultString;
  }

  /**
   * Entry point that posts the submit message from the current resultString.
   */
  public void resultSet()
  {
    processSubmit(null);
  }

  public void setDname(String dname) {
    this.dname = dname;
  }

  public String getDname() {
    return this.dname;
  }
  /**
   * Marks the operation as failed so processSubmit shows the error, logs the exception and shows a
   * dialog for ADF business component and SQL exceptions. Other exception types are only logged.
   * The fixed outcome "chk" is returned in every case.
   */
  public String exceptionHandler()
  {
    ControllerContext cctx = ControllerContext.getInstance();
    Exception exception =  cctx.getCurrentViewPort().getExceptionData();
    setResultString("failure");
    logger.severe(exception.getMessage(), new Object[0]);

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    if ((exception instanceof JboException)) {
      String errMsg = rb.getString("ERROR_RULE_OPERATION");
      String errHdr = rb.getString("ERROR_RULE_HDR");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
    }
    else if ((exception instanceof SQLException)) {
      // Oracle error 20759 gets the lock-rule message; all other SQL errors get the general
      // operation error.
      if (((SQLException)exception).getErrorCode() == 20759) {
        String errMsg = rb.getString("ERROR_LOCK_RULE");
        String errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }
      else {
        String errMsg = rb.getString("ERROR_RULE_OPERATION");
        String errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }
    }
    return "chk";
  }
  
  /**
   * Each listener below keeps the value from before the first change and the latest new value.
   * Later changes update only the new value, so editing A to B and back to A leaves old A and new
   * A, which isCriticalEdit treats as no change.
   */
  protected boolean signatureDefChangeFlag = false;
  protected String newSignatureDef = null;
  protected String oldSignatureDef = null;
  public void signatureDefChanged(ValueChangeEvent valueChangeEvent) {
      this.newSignatureDef = (String) valueChangeEvent.getNewValue();
      if (!this.signatureDefChangeFlag) {
        this.oldSignatureDef = ((String)valueChangeEvent.getOldValue());
        this.signatureDefChangeFlag = true;
      }
      this.ruleLogicChanged(valueChangeEvent);
  }
  
  protected boolean violCtxtNameChangeFlag = false;
  protected String newViolCtxtName = null;
  protected String oldViolCtxtName = null;
    
  public void violCtxtNameChanged(ValueChangeEvent valueChangeEvent)
  {
      this.newViolCtxtName = (String) valueChangeEvent.getNewValue();
      if (!violCtxtNameChangeFlag) {
          oldViolCtxtName = (String) valueChangeEvent.getOldValue();
          violCtxtNameChangeFlag = true;
      }
      ruleLogicChanged(valueChangeEvent);
  }
  
  protected boolean violCtxtTypeChangeFlag = false;
  protected oracle.jbo.domain.Number newViolCtxtType = null;
  protected oracle.jbo.domain.Number oldViolCtxtType = null;
  
  public void violCtxtTypeChanged(ValueChangeEvent valueChangeEvent)
  {
      this.newViolCtxtType = (oracle.jbo.domain.Number) valueChangeEvent.getNewValue();
      if (!violCtxtTypeChangeFlag) {
          oldViolCtxtType = (oracle.jbo.domain.Number) valueChangeEvent.getOldValue();
          violCtxtTypeChangeFlag = true;
      }
      ruleLogicChanged(valueChangeEvent);
  }
  
  /**
   * Decides whether the edit counts as critical by checking, in order, the signature definition,
   * the violation context name, the violation context type, the severity and the target property
   * filters. The first difference found ends the checks, and a null old or new value counts as no
   * change.
   */
  private boolean isCriticalEdit()
  {
    boolean critEdit = false; 
    if( signatureDefChangeFlag && // a change has been done to the signature def.
        newSignatureDef != null && // the new signature def is not null
        oldSignatureDef != null && // the old signature def is not null
        !newSignatureDef.equals(oldSignatureDef))  // the old and new version don't match
    {
         critEdit = true;
    }
    
    if( !critEdit && // we didn't already find a match of critical edit
          violCtxtNameChangeFlag && // a change has been done to the violation context
          newViolCtxtName != null && // the new violation context name is not null
          oldViolCtxtName != null && // the old violation context name is not null
          !newViolCtxtName.equals(oldViolCtxtName))  // the old and new version don't match
    {
         critEdit = true;
    }
    
    if( !critEdit && // we didn't already find a match of critical edit
          violCtxtTypeChangeFlag && // a change has been done to the violation context type
          newViolCtxtType != null && // the new violation context type is not null
          oldViolCtxtType != null && // the old violation context type is not null
          !newViolCtxtType.equals(oldViolCtxtType))  // the old and new version don't match
    {
        critEdit = true;
    }
    
    // Severity is compared only when the superclass marked it edited, using the current rule row's
    // value against the superclass's original severity.
    if( !critEdit  && severityEdited ){
         // Determine the current severity and compare it to the original severity
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
        RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
        oracle.jbo.domain.Number currentSeverity = rlRow.getSeverity();
        if( currentSeverity != null && originalSeverity != null && !currentSeverity.equals(originalSeverity))
            critEdit = true;
    }
    
    if( !critEdit && isTargetPropertyFilterValuesModified() ){
        critEdit = true;
    }        
    
    return critEdit;
  }
  
  /**
   * Hides the popup that matches the draft operation and returns null to stay on the page.
   */
  public String returnCancelPopup()
  {
    if (getOperationType().equals("EDITPRODRULE")) {
      if (this.createDraftPopup != null) {
        this.createDraftPopup.hide();
      }
    }
    else if ((getOperationType().equals("EDITDRAFTRULE")) && 
      (this.editDraftPopup != null)) {
      this.editDraftPopup.hide();
    }

    return null;
  }

  private RichPopup createDraftPopup;
  private RichPopup editDraftPopup;

  public void setCreateDraftPopup(RichPopup createDraftPopup)
  {
    this.createDraftPopup = createDraftPopup;
  }

  public RichPopup getCreateDraftPopup() {
    return this.createDraftPopup;
  }

  public void setEditDraftPopup(RichPopup editDraftPopup) {
    this.editDraftPopup = editDraftPopup;
  }

  public RichPopup getEditDraftPopup() {
    return this.editDraftPopup;
  }
  
  /**
   * Same data control name that getDataControl uses as a literal.
   */
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
  
  public boolean isRadioChoiceDisabled() {
        return super.isRadioChoiceDisabled();
  }  
}
