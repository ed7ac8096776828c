/*
 * Backs a page that lists the configuration compare checks of one template and runs edit, delete,
 * associate, test and create actions on them. The constructor and initializeVariables take the
 * template name, id and target type from the page context or pageFlowScope, and
 * initializeVariables also requeries the entity view object. Each row action reads the one
 * selected table row, copies its check name and GUIDs into fields, and passes them on through
 * pageFlowScope and an InterPageMessageBean before it returns a navigation outcome. Deleting takes
 * two steps: delete() gathers the selected rows into deletedEntitiesMap and opens a confirmation
 * dialog by script, and then handleDelete(ActionEvent) removes compare definitions and checks
 * through JDBC. The toolbar enable flags are worked out from the selected-row count each time they
 * are read.
 */
package oracle.sysman.core.gccompliance.view.library.rule.configDriftRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigDriftComplianceEntityVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigDriftComplianceEntityVORowImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

public class ConfigCompareEntityDataPageBean
{
  /**
   * One logger shared by every instance of the bean.
   */
  private static Logger logger = Logger.getLogger(ConfigCompareEntityDataPageBean.class);
  

  /**
   * Loaded in the constructor for the request locale. getSelRow and the error dialogs of
   * handleDelete(ActionEvent) use it, while other methods load the bundle again for the client
   * locale from NLSUtil.
   */
  private ResourceBundle complianceRscBundle = null;
  
  
  /**
   * Name of the data control that getLibDataControl looks up in the current binding container.
   */
  public static final String LIB_DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
  
  private String             templateName        = null;
  
  /**
   * Comes either from a DBSequence in the page context or from a numeric string in pageFlowScope;
   * it stays 0 when neither holds it.
   */
  private int                templateId;
  
  private String             targetType          = null;

  private String             checkName           = null;
  
  /**
   * Filled from the selected row by each row action before it is passed on; it holds the CsGuid
   * attribute.
   */
  private Raw csGuid           = null;

  /**
   * Filled together with csGuid from the selected row; isDrift and the edit flow use it.
   */
  private Raw ruleGuid         = null;

  /**
   * Bound toolbar, refreshed after selection changes so that its enabled flags are read again.
   */
  private RichToolbar        toolbar;

  /**
   * Bound table of checks; every selection-based method reads it, and getRowSel returns 0 while it
   * is unbound.
   */
  private RichTable          entityTable;
  
  private String             entityPageTitle     = null;
  
  private String             templateHeader      = null;
  
  /**
   * Confirmation text built by delete() from the selected check names.
   */
  private String             deletedEntities     = null;

  /**
   * Maps a check name to a flat list that alternates CsGuid and RuleGuid, for example [cs1, rule1,
   * cs2, rule2] for two rows named the same. It is null until delete() runs and is rebuilt by each
   * call.
   */
  private Map<String,List<Raw>> deletedEntitiesMap = null;
  
   /**
   * Contains the object type
   */
  private int objectType = 2;
  
  /**
   * Contains the operation type
   */
  private String opType = "DriftAssoc";

  /**
   * COCO constants
   */
  private static final String COCO_ADHOC = "1";
  /**
   * onCompareConfig compares the config type against these; only this value leads to a
   * ConsistencyCreate operation.
   */
  private static final String COCO_CONSISTENCY_CHK = "2";
  /**
   * The fallback that getComplianceConfigType returns when pageFlowScope holds no choice.
   */
  private static final String COCO_DRIFT_CHK = "3";
  
  /** Default compliance config type as "Drift Check."*/
  private String complianceConfigType = COCO_DRIFT_CHK; 
  
  /**
   * Compare config popup id.
   */
  private static final String COMPLIANCE_CONFIG_POPUP_ID = "emT:pc1:cmpPop1";  

  /**
   * Set again by compareConfigPopupFetchListener each time the create popup fetches its content.
   */
  private boolean isConsistencyEnabled;  

  /**
   * One of the two values that targetTypeCategory can take, chosen in
   * compareConfigPopupFetchListener.
   */
  private static final String SIMPLE_TARGET_TYPE = "simple";
  private static final String COMPOSITE_TARGET_TYPE = "composite";

  /**
   * Held as a ComponentReference; the getter returns null while no component has been bound.
   */
  private ComponentReference<RichSelectOneRadio> configCompareTypeRadio = null;  

  private String targetTypeCategory = null;
  
  /**
   * Held as a ComponentReference. launchCreateDialog and closeConfigDialog call methods on the
   * getter's result with no null check, so the popup binding must be set.
   */
  private ComponentReference<RichPopup> createPopup;

  /**
   * Overwritten by every call to isIsMultiSelect, so a value passed to the setter lasts only until
   * the next read.
   */
  private boolean isMultiSelect = false;
   
  /**
   * Overwritten by every call to isNoSelection from the current selection count.
   */
  private boolean noSelection = false;

  /**
   * Default constructor
   */
  public ConfigCompareEntityDataPageBean()
  {
    // The bundle follows the request locale, not NLSUtil's client locale as the other methods do.
    FacesContext fctx = FacesContext.getCurrentInstance();
    ExternalContext ectx = fctx.getExternalContext();
    HttpServletRequest  request = (HttpServletRequest)ectx.getRequest();
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                          request.getLocale());
    setObjectType(2);
    setOpType("DriftAssoc");
    
    // Parameters from the page context win over pageFlowScope. They are copied into pageFlowScope
    // so that later requests in the same flow, which carry no page parameters, can restore them
    // through the else branch.
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    if(ctxParamMap.get("templateName") != null) 
    {
      this.setTemplateName((String)ctxParamMap.get("templateName"));
      // Whenever templateName is present, templateId must be a DBSequence in the same map, or the
      // cast or the call on it fails.
      this.setTemplateId(((DBSequence)ctxParamMap.get("templateId")).getSequenceNumber().intValue());
      this.setTargetType((String)ctxParamMap.get("targetType"));
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("templateName",this.getTemplateName());
      // Stored as a String because the readers in the else branch and in initializeVariables use
      // Integer.parseInt.
      pfs.put("templateId",String.valueOf(this.getTemplateId()));
      pfs.put("targetType",this.getTargetType());
    }
    else 
    {
      // Each key is read on its own, so a missing key leaves that field at its default of null or
      // 0.
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      if(pfs.get("templateName") != null) {
        this.setTemplateName((String)pfs.get("templateName")); }
      if(pfs.get("templateId") != null) {
        this.setTemplateId(Integer.parseInt((String)pfs.get("templateId"))); }
      if(pfs.get("targetType") != null) {
        this.setTargetType((String)pfs.get("targetType")); }
    }
    // Removes any leftover selection; it does nothing while the table is not yet bound.
    clearTableRowSelected();
  }

  /**
   * Gets ApplicationModule Object
   * @return
   */
  public ComplianceLibraryAMImpl getLibDataControl()
  {
    /**
      * Look up the data control from the current binding container
      */
    ApplicationModule am = null;

    // Any NullPointerException along the lookup chain, such as a missing bindings entry or data
    // control, is logged and null is returned. Callers that chain calls on the result then fail
    // with their own NullPointerException.
    try
    {
      DCBindingContainer bc = 
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      am =  bc.findDataControl(LIB_DATA_CONTROLLER).getApplicationModule();
    }
    catch (NullPointerException npe)
    {
      logger.severe("Not able to Find AomplianceLibraryAM from binding controller." +
        npe.getMessage(), npe);
    }
    return (ComplianceLibraryAMImpl)am;
 

  }
  
  public String initializeVariables()
  {
    // Unlike the constructor, this reads pageFlowScope without checks. templateId must be a
    // numeric string there, otherwise Integer.parseInt throws NumberFormatException, null
    // included.
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    this.setTemplateName((String)pfs.get("templateName"));
    this.setTemplateId(Integer.parseInt((String)pfs.get("templateId")));
    this.setTargetType((String)pfs.get("targetType"));
    
    ConfigDriftComplianceEntityVOImpl entityVO = this.getLibDataControl().getConfigDriftComplianceEntity1();
    // The bind values are set before executeQuery so that the list shows only checks of this
    // template and target type.
    entityVO.settemplateId(new oracle.jbo.domain.Number(this.getTemplateId()));
    entityVO.settargetType(this.getTargetType());
    entityVO.executeQuery();
    clearTableRowSelected();
    
    return "continue";

  }
  

  /**
   * Returns the selected Row from Composite table
   * Note: this works for FirstSelectionOnly
   * @return
   */
  private Object getSelRowData()
  {
    RichTable tbl = this.getEntityTable();
    Object rowData = null;
    // Returns null when the table is unbound or nothing is selected; getSelRow turns that into an
    // error message.
    if (tbl != null)
    {
      rowData = tbl.getSelectedRowData();
    }
    return rowData;
  }  
  
  /**
   * @return The selected Row from Composite table
   * Note: This works for FirstSelectOnly
   */
  private Row getSelRow()
  {
    Object rowData = getSelRowData();
    Row rw = null;
    // Without a selection it shows the CCC_ERRNOSELECTION message and returns null, and every
    // caller stops on null.
    if (rowData == null)
    {
      CCCUIUtil.displayErrorMsg(this.complianceRscBundle, "CCC_ERRNOSELECTION", 
        "CCC_ERRNOSELECTION");
    }
    else
    {
      // Table rows are hierarchy node bindings, so the ADF row is taken from the node.
      JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
      rw = (Row)rwData.getRow();
    }
    return rw;
  }  
  
  /**
   * Clear the selection from the owner table
   */
  private void clearTableRowSelected()
  {
    RichTable tbl = this.getEntityTable();
    if (tbl != null)
    {
      RowKeySet rowKeySet = tbl.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        // The key set is cleared in place, then the table and the toolbar are refreshed so that
        // the enabled flags, which come from getRowSel, are drawn again.
        rowKeySet.clear();
        CCCUIUtil.doRefresh(tbl);
        CCCUIUtil.doRefresh(this.getToolbar());
      }
    }
  }

  public void launchAssoc(ActionEvent ae)
  {
     // Action-listener wrapper; the navigation outcome of handleAssoc is dropped here.
     this.handleAssoc();
  }

  public void launchEdit(ActionEvent ae)
  {
     this.handleEdit();
  }

  public void launchDelete(ActionEvent ae)
  {
     // Calls the no-argument handleDelete, which only prepares pageFlowScope, not the JDBC
     // deletion.
     this.handleDelete();
  }

  public String handleEdit()
  {
    // A null return keeps the user on the current page after the no-selection message.
    Row selrow = this.getSelRow();
    if(selrow == null) {
      return null;
    }
    ConfigDriftComplianceEntityVORowImpl row = (ConfigDriftComplianceEntityVORowImpl) selrow;
    this.setCheckName(row.getCheckName());
    this.setCsGuid((Raw)row.getCsGuid());
    this.setRuleGuid((Raw)row.getRuleGuid());

    // The same values go into pageFlowScope and, further down, into the message bean, so the edit
    // flow can read either one.
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
    // Make sure opType is "DriftEdit" for Drift check, otherwise make it "ConsistencyEdit"
    if(isDrift(this.getRuleGuid())) {
      // isDrift runs a query, and this method calls it twice, once for pageFlowScope and once for
      // the message bean.
      pfs.put("opType","DriftEdit");
    }
    else {
      pfs.put("opType","ConsistencyEdit");
    }
    
    pfs.put("csGuid",this.getCsGuid());
    pfs.put("ruleGuid",this.getRuleGuid());
    // The template id travels as a String, matching how the constructor reads it back.
    pfs.put("templateId",String.valueOf(this.getTemplateId()));
    pfs.put("templateName",this.getTemplateName());    
    pfs.put("targetType", this.getTargetType());
    pfs.put("checkName",this.getCheckName());

    // Create an interpage message bean instance and set the values that need to
    // be passed to edit compare check dialog.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // Reuses the current InterPageMessageBean when there is one, otherwise creates a new one.
    if( ipmBean == null ) {
      ipmBean = new InterPageMessageBean();
    }
    Map configCompareParamsMap = new HashMap();

    // Make sure opType is "DriftEdit" for Drift check, otherwise make it "ConsistencyEdit"
    if(isDrift(this.getRuleGuid())) {
      configCompareParamsMap.put("opType","DriftEdit");
    }
    else {
      configCompareParamsMap.put("opType","ConsistencyEdit");
    }
    
    configCompareParamsMap.put("csGuid", this.getCsGuid());
    configCompareParamsMap.put("ruleGuid", this.getRuleGuid());
    configCompareParamsMap.put("templateId", String.valueOf(this.getTemplateId()));
    configCompareParamsMap.put("templateName", this.getTemplateName());    
    configCompareParamsMap.put("targetType", this.getTargetType());
    configCompareParamsMap.put("checkName", this.getCheckName());
    // The rule display name goes only through the message bean, not through pageFlowScope.
    configCompareParamsMap.put("ruleDname", row.getRuleDname());
    ipmBean.setParams(configCompareParamsMap);
    clearTableRowSelected();
    // handleDelete returns the same outcome; the two are told apart by the opType left in
    // pageFlowScope.
    return "editEntity";
  }

  private boolean isDrift(Raw ruleGuid)
  {
    ComplianceLibraryAMImpl am = this.getLibDataControl();

    // Fetches compare_type for each compare definition that EM_CS_RULE_CMP_DEF_MAP links to the
    // rule.
    final String query = " Select compare_type from em_ecm_cmp_def where cmp_def_id in" +
                          " (Select cmp_def_id from EM_CS_RULE_CMP_DEF_MAP where rule_guid = ? )";
    OracleCallableStatement stmt = (OracleCallableStatement)am.getDBTransaction().

      createCallableStatement(query, 1);

    OracleResultSet result = null;
    String compareType =  null;
    boolean isDrift = false;
    try
    {
      // The Raw GUID is bound as its string value.
      stmt.setString(1,ruleGuid.stringValue());
      result = (OracleResultSet)stmt.executeQuery();

      // Returns true when any linked definition has a compare_type other than "C". For example,
      // types {"C", "D"} give true, while {"C"} or no rows at all give false, which leads to
      // ConsistencyEdit.
      while ( result != null && result.next() )
      {
        compareType = result.getString(1);
        if( !("C".equals( compareType ) ) ) {
          isDrift = true;
        }
      }
    }
    catch (SQLException f)
    {
      // SQLException is wrapped in an unchecked RuntimeException, so callers declare nothing.
      throw new RuntimeException(f);
    }
    finally
    {
      // The result set is closed before its statement, and this happens on both the success and
      // the failure path.
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    return isDrift;
  }

  public String handleAssoc()
  {
    // "assoc" is returned even when no row was selected; in that case only the no-selection
    // message was shown and pageFlowScope was not updated.
    this.handleAssocLaunch();  
    this.clearTableRowSelected();
    return "assoc"; 
  }

  public String handleGroupTargetAssoc()
  {
    // Same pattern as handleAssoc, but the launch sends objectType "3".
    this.handleGroupTargetAssocLaunch();  
    this.clearTableRowSelected();
    return "assoc"; 
  }

  public String handleRunTest()
  {
    // handleTestLaunch also returns early without a selection, yet the test flow outcome is still
    // returned.
    this.handleTestLaunch();
    this.clearTableRowSelected();
    return "config-compare-test-assoc-flow"; 
  }

  public String handleDelete()
  {
    // Only opType, csGuid and ruleGuid are written; any other keys stay as earlier calls left
    // them.
    Row selrow = this.getSelRow();
    if(selrow == null) {
      return null;
    }
    ConfigDriftComplianceEntityVORowImpl row = (ConfigDriftComplianceEntityVORowImpl) selrow;
    this.setCheckName(row.getCheckName());
    this.setCsGuid((Raw)row.getCsGuid());
    this.setRuleGuid((Raw)row.getRuleGuid());
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("opType","DriftDelete");
    pfs.put("csGuid",this.getCsGuid());
    pfs.put("ruleGuid",this.getRuleGuid());
    
    this.clearTableRowSelected();
    return "editEntity";

  }
  
  public void delete()
  {
    // getSelRow also shows the no-selection message, so an empty selection stops here without
    // opening the dialog.
    if(getSelRow() == null) {
      return;
    }
    
    RichTable oTable = getEntityTable();
    StringBuffer entityList = new StringBuffer();

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = // look up the message bundle for this Locale
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    
    Row row = null;

    // A fresh map for each call, so only the rows selected now are deleted by
    // handleDelete(ActionEvent).
    deletedEntitiesMap = new HashMap<String,List<Raw>>();
    for(Object opaqueFacesRowKey: oTable.getSelectedRowKeys()) 
    {
      // setRowKey moves the table's current row to each selected key so that getRowData returns
      // that row. The table stays on the last key until handleDelete(ActionEvent) resets it with
      // setRowKey(null).
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      row = (Row)rowData.getRow();
      String checkNameStr = (String)row.getAttribute("CheckName");
      entityList.append(checkNameStr);
      // Each name is followed by ", ", and the trailing one is cut off below, so "A, B, " becomes
      // "A, B".
      entityList = entityList.append(", ");
      // Each row adds its CsGuid and then its RuleGuid, and rows with the same check name share
      // one list. handleDelete reads them back by position.
      List<Raw> csAndRule = deletedEntitiesMap.containsKey(checkNameStr) ?
        deletedEntitiesMap.get(checkNameStr) : new ArrayList<Raw>();
      csAndRule.add((Raw)row.getAttribute("CsGuid"));
      csAndRule.add((Raw)row.getAttribute("RuleGuid"));
      deletedEntitiesMap.put(checkNameStr, csAndRule);
    }

    String entityListStr = entityList.toString();
    if (entityList.toString().endsWith(", "))
      entityListStr = entityListStr.substring(0,entityListStr.length()-2);
    
    // DELETECHECK is formatted with the joined check names as its single argument.
    this.deletedEntities = MessageFormat.format(rb.getString("DELETECHECK"), entityListStr);
    // Opens the confirmation dialog on the client by calling the named JavaScript function, which
    // the page must define.
    addScript("showDeleteEntityDialog();");
  }
  
  /**
   * Deletes every check collected by delete(). For each rule it removes the compare definition and
   * commits, and then for each check it removes the check and commits. Because every step commits
   * on its own, a failure partway leaves the earlier deletions in place. A SQLException is logged
   * and rethrown through ComplianceUtil. Any other exception is logged, the dialog is closed and an
   * error message is shown.
   */
  public void handleDelete(ActionEvent ae)
  {
    PreparedStatement st = null;
    try
    {
      // The statement is created only to reach the transaction's JDBC connection, and it is closed
      // in finally.
      st = this.getLibDataControl().getDBTransaction().createPreparedStatement("commit", 1);
      Connection conn = st.getConnection();      

      // Flattens the map: even positions are CsGuids and odd positions RuleGuids, so [cs1, r1,
      // cs2, r2] gives CsGuids [cs1, cs2] and RuleGuids [r1, r2].
      List<Raw>  deletedCsGuids = new ArrayList<Raw>();
      List<Raw>  deletedRuleGuids = new ArrayList<Raw>();
      
      // If delete() never ran, the map is null, and the resulting NullPointerException lands in
      // the generic catch below.
      Set<String> entitySet = this.deletedEntitiesMap.keySet();
      for(String entityName : entitySet) 
      {
        List<Raw> csAndRule = this.deletedEntitiesMap.get(entityName);
        // Steps by two, which relies on delete() always adding values in CsGuid and RuleGuid
        // pairs.
        for(int i = 0; i < csAndRule.size(); i += 2) {
          deletedCsGuids.add(csAndRule.get(i));
          deletedRuleGuids.add(csAndRule.get(i + 1));
        }
      }
      
      for(Raw ruleGuid : deletedRuleGuids) {
        // getCmpDefIdForEntity returns 0 when the rule has no mapping row.
        long cmpDefId = getCmpDefIdForEntity(ruleGuid.toString());

        CmpDefManager cmpDefMgr = new CmpDefManager();
        CmpDef cmpDef = (CmpDef)CmpDefManager.getCmpDef((OracleConnection)conn, 
                                                new NUMBER(cmpDefId));

        // All compare definitions are removed before any check is removed.
        cmpDefMgr.deleteCmpDef((OracleConnection)conn, cmpDef.getId());
        conn.commit();
      }

      for(Raw csGuid : deletedCsGuids) {
        CompliancePostUpdate.deleteCheckCall(conn, csGuid.toString());
        conn.commit();
      }

      // The dialog is closed before the final commit.
      addScript("closeDeleteEntityDialog();");

      // An EMSystemException on the final commit shows the referred-entity error and returns
      // before the selection is reset, so the table keeps its selected keys.
      try {
        conn.commit();
      }
      catch(EMSystemException e) {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = // look up the message bundle for this Locale
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

        String errMsg = rb.getString("ERRMSG_DELETE_REFERRED_ENTITY");
        String errHdr = rb.getString("ERRHDR_DELETE_REFERRED_ENTITY");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,  errMsg, 
                                  false, null);
        return;
      }
      
      // Clears the selection and the current row key, then queues the table and toolbar for
      // partial refresh so the button flags are computed again.
      getEntityTable().getSelectedRowKeys().clear();
      getEntityTable().setRowKey(null);

      AdfFacesContext.getCurrentInstance().addPartialTarget(getEntityTable());
      AdfFacesContext.getCurrentInstance().addPartialTarget(getToolbar());        
    }
    catch(EMSystemException e) {
      // An EMSystemException from a deletion step closes the dialog and shows the referred-entity
      // error using the constructor's bundle; steps that already committed stay done.
      logger.warning(" Exception ", e);
      addScript("closeDeleteEntityDialog();");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                complianceRscBundle.getString("ERRHDR_DELETE_REFERRED_ENTITY"),
                                complianceRscBundle.getString("ERRMSG_DELETE_REFERRED_ENTITY"),
                                false, null);
    }
    catch(SQLException f) {
      logger.warning("SQL Exception ", f);
      throw ComplianceUtil.setSQLException(f);
    }
    catch(Exception e)
    {
      logger.warning(" Exception ", e);
      addScript("closeDeleteEntityDialog();");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                complianceRscBundle.getString("ERROR_RULE_HDR"),
                                complianceRscBundle.getString("ERROR_RULE_OPERATION"));
    }
    finally
    {
      JDBCUtil.close(st);
    }   
  }
  
  private long getCmpDefIdForEntity(String ruleGuid) {
    // Looks up the compare definition id linked to a rule GUID given as a string.
    final String query = "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid = ? ";
    OracleCallableStatement stmt = (OracleCallableStatement)this.getLibDataControl().getDBTransaction()
      .createCallableStatement(query, 1);
    OracleResultSet result = null;
    // Stays 0 when there is no row; with several rows, the last one read wins.
    long comDefId = 0;
    try {
      stmt.setString(1, ruleGuid);
      result = (OracleResultSet)stmt.executeQuery();

      while (result != null && result.next()) {
        comDefId = result.getNUMBER(1).longValue();
      }
    } catch (SQLException f) {
      // As in isDrift, SQL failures come out as an unchecked RuntimeException.
      throw new RuntimeException(f);
    } finally {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    return comDefId;

  }

  public void launchTestDialog(ActionEvent ae)
  {
     this.handleTestLaunch();
     // The event source must be a UIXCommand. The outcome assigned here becomes the command's
     // action, so the same click navigates to the test flow.
     UIXCommand command = (UIXCommand) ae.getSource();
     command.setAction(new EMActionOutcome("config-compare-test-assoc-flow"));  
  }

  private void handleTestLaunch()
  {
    Row selrow = this.getSelRow();
    if(selrow == null) {
      return;
    }
    ConfigDriftComplianceEntityVORowImpl row = (ConfigDriftComplianceEntityVORowImpl) selrow;
    this.setCheckName(row.getCheckName());
    this.setCsGuid((Raw)row.getCsGuid());
    this.setRuleGuid((Raw)row.getRuleGuid());
    // Uses the row's own target type, overwriting the template's, while the association launches
    // keep the template's.
    this.setTargetType(row.getTargetType());
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    // The test flow gets the check under the keys rootCsGuid and csName.
    pfs.put("rootCsGuid",this.getCsGuid());
    pfs.put("targetType",this.getTargetType());
    pfs.put("csName", this.getCheckName());

     // Create an interpage message bean instance and set the values that need to
     // be passed to the test flow.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
     // Reuse the current InterPageMessageBean if there is one, otherwise create it
    if( ipmBean == null ) {
      ipmBean = new InterPageMessageBean();
    }
    Map configCompareParamsMap = new HashMap();
    configCompareParamsMap.put( "rootCsGuid", this.getCsGuid() );
    configCompareParamsMap.put( "targetType", this.getTargetType() );
    configCompareParamsMap.put( "csName", this.getCheckName() );
    ipmBean.setParams( configCompareParamsMap );  
  }

  public void launchAssocDialog(ActionEvent ae)
  {
    this.handleAssocLaunch();
    // Same pattern as launchTestDialog, with the "assoc" outcome.
    UIXCommand command = (UIXCommand) ae.getSource();
    command.setAction(new EMActionOutcome("assoc"));
  }

  private void handleAssocLaunch()
  {
    Row selrow = this.getSelRow();
    if(selrow == null) {
      return;
    }
    ConfigDriftComplianceEntityVORowImpl row = (ConfigDriftComplianceEntityVORowImpl) selrow;
    this.setCheckName(row.getCheckName());
    this.setCsGuid((Raw)row.getCsGuid());
    this.setRuleGuid((Raw)row.getRuleGuid());
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    // objectType is passed as the string "2" here, not as the int field of the same name.
    pfs.put( "rootCsGuid" ,this.getCsGuid());
    pfs.put( "targetType", this.targetType);
    pfs.put( "objectType", "2" );
    pfs.put( "csName", this.getCheckName() );
    pfs.put( "opType", "DriftAssoc" );

    // Create an interpage message bean instance and set the values that need to
    // be passed to the association flow.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // Reuse the current InterPageMessageBean if there is one, otherwise create it
    if( ipmBean == null ) {
      ipmBean = new InterPageMessageBean();
    }
    Map configCompareParamsMap = new HashMap();
    configCompareParamsMap.put( "rootCsGuid", this.getCsGuid() );
    configCompareParamsMap.put( "targetType", this.targetType );
    configCompareParamsMap.put( "objectType", "2" );
    configCompareParamsMap.put( "csName", this.getCheckName() );
    configCompareParamsMap.put( "opType", "DriftAssoc" );
    ipmBean.setParams( configCompareParamsMap );  
  }
  
  private void handleGroupTargetAssocLaunch()
  {
    Row selrow = this.getSelRow();
    if(selrow == null) {
      return;
    }
    ConfigDriftComplianceEntityVORowImpl row = (ConfigDriftComplianceEntityVORowImpl) selrow;
    setCheckName(row.getCheckName());
    setCsGuid((Raw)row.getCsGuid());
    setRuleGuid((Raw)row.getRuleGuid());
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    // The selected check's CsGuid is sent under rootCsGuid, childGuid and childRqsGuid alike, with
    // objectType "3".
    pfs.put( "rootCsGuid",this.getCsGuid());
    pfs.put( "childGuid", this.getCsGuid() ); 
    pfs.put( "childRqsGuid", this.getCsGuid() );
    pfs.put( "targetType", this.targetType);
    pfs.put( "objectType", "3" );
    pfs.put( "csName", this.getCheckName() );
    pfs.put( "opType", "DriftAssoc" );
    
    // Create an interpage message bean instance and set the values that need to
    // be passed to the association flow.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // Reuse the current InterPageMessageBean if there is one, otherwise create it
    if( ipmBean == null ) {
      ipmBean = new InterPageMessageBean();
    }
    Map configCompareParamsMap = new HashMap();
    configCompareParamsMap.put( "rootCsGuid", this.getCsGuid() );
    configCompareParamsMap.put( "childGuid", this.getCsGuid() ); 
    configCompareParamsMap.put( "childRqsGuid", this.getCsGuid() );
    configCompareParamsMap.put( "targetType", this.targetType );
    configCompareParamsMap.put( "objectType", "3" );
    configCompareParamsMap.put( "csName", this.getCheckName() );
    configCompareParamsMap.put( "opType", "DriftAssoc" );

    ipmBean.setParams( configCompareParamsMap );  
  }

  public int getRowSel()
  {
    int selcount = 0;
    if (getEntityTable() != null)
    {
      // Counts the selected keys but returns 0 when the table has no rows. For example, 3 rows
      // with 2 selected give 2, which enables delete and multi-select and disables the single-row
      // actions.
      selcount = getEntityTable().getRowCount() != 0 ? 
                    getEntityTable().getSelectedRowKeys().size() : 0;
    }
    return selcount;
  }

  public void setNoSelection(boolean noSelection)
  {
    this.noSelection = noSelection;
  }

  public boolean isNoSelection()
  {
    // Computed again on every read, so a value passed to setNoSelection does not last past the
    // next call.
    if(getRowSel() > 0) {
      noSelection = false;
    }
    else {
      noSelection = true;
    }
    return noSelection;
  }
  
  public void setIsMultiSelect(boolean isMultiSelect)
  {
    this.isMultiSelect = isMultiSelect;
  }
  
  public boolean isIsMultiSelect()
  {
    // True only when more than one row is selected.
    this.isMultiSelect = getRowSel() > 1;
    return this.isMultiSelect;
  }
  
  public boolean isAssocDisabled()
  {
    // Single-row actions need exactly one selected row; counts of 0 or 2 disable them.
    return getRowSel() != 1;
  }

  public boolean isGroupAssocDisabled()
  {
    return getRowSel() != 1;
  }

  public boolean isEditDisabled()
  {
    return getRowSel() != 1;
  }

  public boolean isRunTestDisabled() 
  { 
    return getRowSel() != 1;
  }

  public boolean isDeleteDisabled() 
  { 
    // Delete allows any positive count, which matches the multi-row loop in delete().
    return isNoSelection();
  }

  public void launchCreateDialog(ActionEvent dialogEvent) {
    // Shows the popup with default hints; getCreatePopup must not return null.
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getCreatePopup().show(hints);
  }

  public void compareConfigPopupFetchListener(PopupFetchEvent pf)
  {
    // Target types that the data control reports as system or group enable the consistency check
    // and are marked composite; all others are marked simple.
    String targetType = this.getTargetType();
    
    /* Consistency check is only enabled for system or group targets.*/
    if(this.getLibDataControl().isSystemOrGroupTargetType(targetType)) {
      setIsConsistencyEnabled(true);
      this.setTargetTypeCategory(COMPOSITE_TARGET_TYPE);
    }
    else {
      setIsConsistencyEnabled(false);
      this.setTargetTypeCategory(SIMPLE_TARGET_TYPE);
    }
    
  }


  public String onCompareConfig()
  {
    
    String templateName = this.getTemplateName();
    // The template id is put in as a boxed long, not as the String form used by the other flows.
    long templateId = this.getTemplateId();
    String targetType = this.getTargetType();
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if( ipmBean == null ) {
      ipmBean = new InterPageMessageBean();
    }
    Map configCompareParamsMap = new HashMap();
    configCompareParamsMap.put("templateName", templateName);
    configCompareParamsMap.put("templateId", templateId);
    configCompareParamsMap.put("targetType", targetType);
    
    String returnString = null;
    
    // getComplianceConfigType reads pageFlowScope on each call. Only "2" gives ConsistencyCreate;
    // "1" and any other value give DriftCreate, and every branch goes to the same wizard flow.
    if(getComplianceConfigType().equals(COCO_ADHOC)) {
      configCompareParamsMap.put("opType", "DriftCreate");
      ipmBean.setParams(configCompareParamsMap);
      returnString = "config-compare-rule-wizard-flow";
    }
    else if(getComplianceConfigType().equals(COCO_CONSISTENCY_CHK)) {
      configCompareParamsMap.put("opType", "ConsistencyCreate");
      ipmBean.setParams(configCompareParamsMap);
      returnString = "config-compare-rule-wizard-flow";
    }
    else {
      configCompareParamsMap.put("opType", "DriftCreate");
      ipmBean.setParams(configCompareParamsMap);
      returnString = "config-compare-rule-wizard-flow";
    }
    
    return returnString;
  }

  public void closeConfigDialog (ActionEvent ae) {

    RichPopup popup = getCreatePopup();
    // Fails if the popup binding was never set, because the getter then returns null.
    popup.hide();
  }

  public void setComplianceConfigType(String complianceConfigType) {

    // A null value is ignored so the earlier choice stays. The value is kept in pageFlowScope,
    // which the getter reads.
    if (complianceConfigType != null) {
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("complianceConfigType", complianceConfigType);
      this.complianceConfigType = complianceConfigType;
    }
  }

  public String getComplianceConfigType() {

    // Reset to "3" on every read and replaced by the pageFlowScope value when one exists, so the
    // field always mirrors pageFlowScope.
    complianceConfigType = COCO_DRIFT_CHK;
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    if(pfs.get("complianceConfigType") != null) { 
      complianceConfigType = (String)pfs.get("complianceConfigType");
    }

    return complianceConfigType;
  }

  public void addScript(String script)
  {
    FacesContext fcxt = FacesContext.getCurrentInstance();
    // Queues the script to run on the client when the current response is rendered.
    ExtendedRenderKitService erks = 
      Service.getRenderKitService(fcxt, ExtendedRenderKitService.class);
    erks.addScript(fcxt, script);
  }


  public String exceptionHandler()
  {
    ControllerContext cctx = ControllerContext.getInstance();
    // Takes the exception recorded on the current view port and logs its message.
    Exception exception =  cctx.getCurrentViewPort().getExceptionData();
    logger.severe(exception.getMessage());

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = // look up the message bundle for this Locale
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    
    // JboException, and SQLException with any other code, show the generic operation error. Error
    // code -20759 shows ERROR_LOCK_RULE, and all other exception types are only logged.
    if (exception instanceof JboException)
    {
      String errMsg = rb.getString("ERROR_RULE_OPERATION");
      String errHdr = rb.getString("ERROR_RULE_HDR");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,  errMsg);
    }
    else if(exception instanceof SQLException) 
    {
      if(((SQLException)exception).getErrorCode() == -20759) 
      {
        String errMsg = rb.getString("ERROR_LOCK_RULE");
        String errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,  errMsg);
      } 
      else 
      {
        String errMsg = rb.getString("ERROR_RULE_OPERATION");
        String errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,  errMsg);
      }
    }
    // "chk" is returned in every case.
    return "chk";
  }
  
  private void makeSelectionCurrentRow(RichTable table, String binding) {
    // Builds a selection event with an empty set as the unselected keys and the table's current
    // selection as the selected keys.
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    // Invokes the EL method on the collection model so that the selected row becomes the
    // iterator's current row.
    MethodExpression methodExpr = elFactory.createMethodExpression(elctx, binding, Object.class,
                                                                   new Class[]{selectionEvent.getClass()});
    methodExpr.invoke(elctx, new Object[]{selectionEvent});
  }

  public void configTableSelectionListener (SelectionEvent selectionEvent) {

    // Retrieve the table
    RichTable etbl = this.getEntityTable();
    // The incoming event is not used; the table's own selection is passed on, and the binding name
    // must match the page definition's iterator.
    makeSelectionCurrentRow(etbl, "#{bindings.ConfigDriftComplianceEntity11.collectionModel.makeCurrent}");
  }
  
  public String returnToTemplateLib()
  {
    // Navigation outcome back to the template list.
    return "goto_core-ecm-compare-managetemplates";
  }
  

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateId(int templateId) {
    this.templateId = templateId;
  }

  public int getTemplateId() {
    return templateId;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setCheckName(String entityName) {
    this.checkName = entityName;
  }

  public String getCheckName() {
    return checkName;
  }

  public void setCsGuid(Raw csGuid) {
    this.csGuid = csGuid;
  }

  public Raw getCsGuid() {
    return csGuid;
  }

  public void setRuleGuid(Raw ruleGuid) {
    this.ruleGuid = ruleGuid;
  }

  public Raw getRuleGuid() {
    return ruleGuid;
  }

  public void setToolbar(RichToolbar toolbar) {
    this.toolbar = toolbar;
  }

  public RichToolbar getToolbar() {
    return toolbar;
  }

  public void setEntityTable(RichTable entityTable) {
    this.entityTable = entityTable;
  }

  public RichTable getEntityTable() {
    return entityTable;
  }


  public void setEntityPageTitle(String entityPageTitle) {
    this.entityPageTitle = entityPageTitle;
  }

  public String getEntityPageTitle() {

    // Built again on every read from TEMPLATE_ENTITY_PAGE_TITLE and the template name, so the
    // setter's value does not last.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = // look up the message bundle for this Locale
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

    entityPageTitle = MessageFormat.format(rb.getString("TEMPLATE_ENTITY_PAGE_TITLE"), this.getTemplateName());
    return entityPageTitle;
  }

  public void setTemplateHeader(String templateHeader) {
    this.templateHeader = templateHeader;
  }

  public String getTemplateHeader() {
    // Like getEntityPageTitle, it is formatted anew on each read, here from HDR_TEMPLATEDETAILS.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = // look up the message bundle for this Locale
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    
    templateHeader = MessageFormat.format(rb.getString("HDR_TEMPLATEDETAILS"), this.getTemplateName());
    return templateHeader;
  }
  
  public void setDeletedEntities(String deletedEntities) {
    this.deletedEntities = deletedEntities;
  }

  public String getDeletedEntities() {
    return deletedEntities;
  }

  public void setDeletedEntitiesMap(Map<String,List<Raw>> deletedEntitiesMap) {
    this.deletedEntitiesMap = deletedEntitiesMap;
  }

  public Map<String,List<Raw>> getDeletedEntitiesMap() {
    return deletedEntitiesMap;
  }


  public void setObjectType(int objectType) {
    this.objectType = objectType;
  }

  public int getObjectType() {
    return objectType;
  }

  public void setOpType(String opType) {
    this.opType = opType;
  }

  public String getOpType() {
    return opType;
  }

  public void setIsConsistencyEnabled(boolean isConsistencyEnabled) {
    this.isConsistencyEnabled = isConsistencyEnabled;
  }

  public boolean isIsConsistencyEnabled() {
    return isConsistencyEnabled;
  }


  public void setTargetTypeCategory(String targetTypeCategory) {
    this.targetTypeCategory = targetTypeCategory;
  }

  public String getTargetTypeCategory() {
    return targetTypeCategory;
  }

  public void setConfigCompareTypeRadio(RichSelectOneRadio configCompareTypeRadio) {
    // Wraps the component in a ComponentReference instead of storing the component itself.
    this.configCompareTypeRadio = ComponentReference.newUIComponentReference(configCompareTypeRadio);
  }

  public RichSelectOneRadio getConfigCompareTypeRadio() {
    return (configCompareTypeRadio == null)?
      null
      : (RichSelectOneRadio)configCompareTypeRadio.getComponent();
  }

  public void setCreatePopup(RichPopup createPopup) {
    this.createPopup = ComponentReference.newUIComponentReference(createPopup);
  }

  public RichPopup getCreatePopup() {
    // Returns null when no popup has been bound; otherwise it resolves the component through the
    // reference.
    return (createPopup == null)?
      null
      : (RichPopup)createPopup.getComponent();
  }
}
