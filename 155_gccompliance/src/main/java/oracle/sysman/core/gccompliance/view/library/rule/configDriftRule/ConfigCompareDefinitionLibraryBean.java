/*
 * Backs a library page that lists configuration comparison checks, each either a drift or a
 * consistency comparison, and drives create, edit, associate, test and delete actions from it. A
 * table selection is pushed into the "ConfigCompareDefinitionLib1Iterator" current row, and the
 * launch methods copy that row's check name, GUIDs and target type into page flow scope and an
 * InterPageMessageBean before returning a navigation outcome. Deleting is two-phase: delete()
 * records the selected rows and opens a confirmation popup, then handleDelete(ActionEvent) removes
 * comparison definitions and checks over the application module's JDBC connection, audits the
 * result and re-queries the table. The create popup chains a compare type radio, cached target
 * type lists and a template list built for the chosen target type. Toolbar button states are
 * recomputed from the table's selected row count on each read.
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
import java.util.TreeSet;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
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
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUSearchBindingCustomizer;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.ComparisonTemplateData;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigCompareDefinitionLibVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigCompareDefinitionLibVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVORowImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXSwitcher;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Managed bean for the configuration compare definition library.
 *
 */
public class ConfigCompareDefinitionLibraryBean  {

    /**
     * Shared by every instance; used for failures in the delete, audit and data control lookup
     * paths.
     */
    private static Logger                logger                         = Logger.getLogger(ConfigCompareDefinitionLibraryBean.class);

    /**
     * Loaded in the constructor with the request locale and used for the no-selection message and
     * the generic delete failure message; other methods load the same bundle again with NLSUtil's
     * client locale.
     */
    private ResourceBundle               complianceRscBundle            = null;                                                      // App message bundle

    public static final String LIB_DATA_CONTROLLER = "ComplianceLibraryAMDataControl"; //This is to use to get the domain specific AM
    private static final String TEMPLATE_NLS_BUNDLE = "TemplateNlsBundle";
    private static final String TEMPLATE_NAME_NLS_ID = "TemplateNameNlsid";
    private static final String TEMPLATE_NAME = "TemplateName";
    /**
     * Confirmation text built by delete() from the DELETECHECK pattern and the comma-joined check
     * names, then read by the delete popup through its getter.
     */
    private String                       deletedEntities                = null;
    /**
     * Check name mapped to a flat list of alternating CS GUID and rule GUID entries. It stays null
     * until delete() first runs and is rebuilt from scratch on each delete() call.
     */
    private Map<String, List<Raw>>       deletedEntitiesMap             = null;
    /**
     * Drift flag per check name, filled by handleDelete(ActionEvent) before any definition is
     * removed; handleAuditAction prefers it over a fresh isDrift query.
     */
    private Map<String, Boolean>         deletedDriftMap                = new HashMap<String, Boolean>();
    /**
     * UI components are held through ComponentReference rather than directly, and each getter
     * returns null until the page has bound the matching setter.
     */
    private ComponentReference<RichToolbar>       toolbar                  = null;
    private ComponentReference<RichTable>         entityTable              = null;
    private ComponentReference<RichSelectOneRadio>  configCompareTypeRadio = null;
    private ComponentReference<RichPopup>         createPopup;
    private ComponentReference<RichPopup>         createPopup2;
    private ComponentReference<RichPopup>         deletePopup;
    private ComponentReference<RichSelectOneChoice> driftTargetTypeSOC;
    private ComponentReference<RichSelectOneChoice> consTargetTypeSOC;
    private ComponentReference<RichSelectOneChoice> templateSOC ;
    private ComponentReference<UIXSwitcher>       targetTypeSwitcherUI;

    /**
     * Set from the current iterator row by the launch methods and by initSelRowAttr, then passed
     * on to the next page.
     */
    private String                       templateName                   = null;
    /**
     * Stays 0 until a table selection runs initSelRowAttr.
     */
    private int                          templateId;
    private String                       targetType                     = null;
    private String                       driftTargetType                     = null;
    private String                       consTargetType                     = null;
    private String                       checkName                      = null;
    private Raw                          csGuid                         = null;
    private Raw                          ruleGuid                       = null;
    private String                       templateHeader                 = null;

    /**
     * Only read and written through its accessors; the associate launch methods write the literal
     * strings "2" and "3" instead.
     */
    private int                          objectType                     = 2;

    private String                       opType                         = "DefLibDriftAssoc";

    /**
     * Values of the compare type radio, compared against complianceConfigType to choose between
     * the drift and consistency fields and operation types.
     */
    private static final String  COCO_DRIFT_CHK = "1";
    private static final String COCO_CONSISTENCY_CHK ="2";

    /**
     * Starts as drift, but getComplianceConfigType replaces it with any value already stored in
     * page flow scope.
     */
    private String complianceConfigType = COCO_DRIFT_CHK;
    private boolean isConsistencyEnabled;
    /**
     * Lazily built choice lists, where null means "rebuild on next read"; the value change
     * listeners reset compareTemplateList and systemTargetTypes to null, while
     * allTargetTypesWithTemplates is never reset here.
     */
    private List<SelectItem> allTargetTypesWithTemplates = null;
    private List<SelectItem> systemTargetTypes = null;
    private List<SelectItem> compareTemplateList = null;
    /**
     * Written only by compareTemplateChanged.
     */
    private long compareTemplateId;
    private String compareTemplateName=null;
    private String targetTypeCategory = null;
    /**
     * Defaulted to the first entry whenever getCompareTemplateList builds a non-empty list,
     * cleared when the target type changes, and required to be non-null by onOkCreatePopup1.
     */
    private ComparisonTemplateData selectedTemplate=null;

    /**
     * Bound query method that executeQuery invokes, passing the last stored QueryEvent.
     */
    private String mexpr =
      "#{bindings.ConfigCompareDefinitionLib11Query.processQuery}";
    /**
     * Stored by processQuery and reused by executeQuery; if executeQuery runs before any
     * processQuery, the bound query method receives null.
     */
    private QueryEvent qEvt;
    /**
     * Recomputed from the table selection each time its getter is read, so setter values do not
     * persist.
     */
    private boolean isMultiSelect = false;
    private boolean noSelection   = false;

    /** Constant for the label "Target Type Display Name" */
    private static final String LABEL_TYPE_DISPLAY_NAME = "LblTypeDisplayName";

    /** Constant for the label "Target Type" */
    private static final String LABEL_TARGET_TYPE = "LblTargetType";


    /**
     * Fields are initialised before this body runs, so entityTable is still null here and
     * clearTableRowSelected finds no table and returns without any change.
     */
    public ConfigCompareDefinitionLibraryBean() {

        FacesContext fctx = FacesContext.getCurrentInstance();
        ExternalContext ectx = fctx.getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        complianceRscBundle = ResourceBundle.
            getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request.
                      getLocale());
        clearTableRowSelected();
    }

    /**
     * Get the backing data object for selected row
     */
    private Object getSelRowData() {
        // Null when the table is not yet bound or when nothing is selected.
        RichTable tbl = getEntityTable();
        Object rowData = null;
        if (tbl != null) {
          rowData = tbl.getSelectedRowData();
        }
        return rowData;
    }

    /**
     * Get the selected row data
     */
    private Row getSelRow() {
        // Callers treat a null result as "abort"; the error message is already shown here, so they
        // return without showing another.
        Object rowData = getSelRowData();
        Row rw = null;
        if (rowData == null) {
            // The same key serves as both header and message text.
            CCCUIUtil.displayErrorMsg(complianceRscBundle, "CCC_ERRNOSELECTION", "CCC_ERRNOSELECTION");
        } else {
            // Rows of the bound table are hierarchy node bindings, and the underlying model row is
            // taken from the binding.
            JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
            rw = rwData.getRow();
        }
        return rw;
    }



    /** Set the selected table row to be the current row of the iterator */
    private void makeSelectionCurrentRow() {
      // Assumes the table is bound. The selection event carries an empty old key set and the
      // current keys, and invoking the collection model's makeCurrent with it moves the iterator's
      // current row to the selection, which initSelRowAttr then reads.
      RichTable table = getEntityTable();
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if(rowKeySet != null && rowKeySet.size() > 0) {
          SelectionEvent selectionEvent =  new SelectionEvent(table, new RowKeySetImpl(),rowKeySet);
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elctx = fc.getELContext();
          ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
          MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx,
                                             "#{bindings.ConfigCompareDefinitionLib11.collectionModel.makeCurrent}", Object.class,
                            new Class[] { selectionEvent.getClass() });
          methodExpr.invoke(elctx, new Object[] { selectionEvent });
          // Runs only when at least one key is selected, because it reads the iterator's current
          // row.
          this.initSelRowAttr();
      }
    }

    /** initialize the attributes associated with the currently selected row */
    private void initSelRowAttr() {
      // Reads the current row's template id and target type, then looks up the template name in
      // the database.
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
      DCIteratorBinding dcIter = bc.findIteratorBinding("ConfigCompareDefinitionLib1Iterator"); 
      ConfigCompareDefinitionLibVORowImpl row = (ConfigCompareDefinitionLibVORowImpl) dcIter.getCurrentRow(); 
      // Template id and target type must be set before getTemplateNameForId, because that query
      // binds both fields; its return value is ignored since the name is stored in templateName.
      this.setTemplateId(row.getTemplateId().intValue());
      this.setTargetType(row.getTargetType());
      this.getTemplateNameForId();
    }


    /** Clears any table selection before the page is shown */
    public void init() {
      this.clearTableRowSelected();
    }

    /** Returns the AM to use for the library data control */
    public ComplianceLibraryAMImpl getLibDataControl() {
        // Returns null when the binding container or the named data control is missing, because
        // the resulting NullPointerException is caught and only logged; callers use the result
        // directly.
        ApplicationModule am = null;
        try {
            DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            am = bc.findDataControl(LIB_DATA_CONTROLLER).getApplicationModule();
        } catch (NullPointerException npe) {
            logger.severe("Not able to Find ComplianceLibraryAMImpl from binding controller." + npe.getMessage(), npe);
        }
        return (ComplianceLibraryAMImpl)am;
    }

    /**
     * Shows an error dialog for the exception of the current view port
     */
    public String exceptionHandler() {

	    // Reads the exception recorded for the current view port and maps it to a dialog: a
	    // JboException or an SQLException shows the generic rule operation error, except error
	    // code -20759, which shows ERROR_LOCK_RULE. Other exception types are only logged.
	    ControllerContext cctx = ControllerContext.getInstance();
	    Exception exception = cctx.getCurrentViewPort().getExceptionData();
	    logger.severe(exception.getMessage());

	    FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		Locale locale = NLSUtil.getClientLocale(request);		
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
		locale);
		if(exception instanceof JboException){
			String errMsg = rb.getString("ERROR_RULE_OPERATION");
			String errHdr = rb.getString("ERROR_RULE_HDR");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
		}
		else if (exception instanceof SQLException){
			if( ((SQLException)exception).getErrorCode() == -20759 ){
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
		// Returns the "chk" outcome for every exception type.
		return "chk";
    }

    /**
     * @param selectionEvent
     */
   public void processLibTableSelection(SelectionEvent selectionEvent) {
       // The event itself is ignored; the selection is read again from the bound table.
       this.makeSelectionCurrentRow();
    }

    /** Clears out any selected rows */
    private void clearTableRowSelected() {
      // Clears the selected keys in place and re-renders both the table and the toolbar, so the
      // toolbar's disabled states, which derive from getRowSel, are recomputed.
      RichTable tbl = this.getEntityTable();
      if (tbl != null) {
          RowKeySet rowKeySet = tbl.getSelectedRowKeys();
          if(rowKeySet != null) {
            rowKeySet.clear();
            CCCUIUtil.doRefresh(tbl);
            CCCUIUtil.doRefresh(this.getToolbar());
         }
      }
    }



   /**
    * With no selection getSelRow has already shown an error, so no popup opens.
    */
   public void delete() {
      if (this.getSelRow() == null) {
         return;
      }
      RichTable oTable = this.getEntityTable();
      // Check names collect here in selection order. For example, rows named A and B give "A, B,
      // ", and the trailing separator is trimmed afterwards to "A, B".
      StringBuffer entityList = new StringBuffer();
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
 
      Row row = null;
      // A fresh map on each call, so rows recorded by an earlier delete() that was cancelled are
      // not deleted.
      deletedEntitiesMap = new HashMap<String, List<Raw>>();
      // Builds the confirmation text and the map of check name to CS and rule GUIDs for every
      // selected row. The text is built once all selected rows are read, and the delete popup is
      // shown once with all the names.
      for(Object opaqueFacesRowKey:oTable.getSelectedRowKeys()) {
        // Moving the table's row key makes getRowData return the row for that selected key; the
        // table is left positioned on the last selected key.
        oTable.setRowKey(opaqueFacesRowKey);
        Object o = oTable.getRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        if (rowData != null) {
          row = rowData.getRow();
          String checkNameStr = (String)row.getAttribute("CheckName");
          entityList.append(checkNameStr);
          entityList = entityList.append(", ");
          // Each row adds its CS GUID and then its rule GUID, and rows with the same check name
          // share one list. handleDelete(ActionEvent) and handleAuditAction read them by position.
          List<Raw> csAndRule = deletedEntitiesMap.containsKey(checkNameStr) ?
              deletedEntitiesMap.get(checkNameStr) : new ArrayList<Raw>();
          csAndRule.add((Raw) row.getAttribute("CsGuid"));
          csAndRule.add((Raw) row.getAttribute("RuleGuid"));
          deletedEntitiesMap.put(checkNameStr, csAndRule);
        }
      }

      // A row with a duplicate check name appears twice in the text but shares one map entry.
      String entityListStr = entityList.toString();
      if (entityList.toString().endsWith(", ")) {
        entityListStr = entityListStr.substring(0, entityListStr.length()-2);
      }
      // The DELETECHECK pattern receives the joined names as its first argument.
      this.deletedEntities = MessageFormat.format(rb.getString("DELETECHECK"),entityListStr);
      launchDeleteDialog();
    }

    /**
     * Launch the warning dialog
     */
    public void launchDeleteDialog() {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      getDeletePopup().show(hints);
    }

    /** Delete confirmation an operation performed */
    public void handleDelete(ActionEvent ae) {
   	     PreparedStatement st = null;
        try {
     	  // A prepared "commit" statement is created only to reach the transaction's JDBC
     	  // connection; the finally block closes the statement, and the connection is not closed
     	  // here.
     	  st = getLibDataControl().getDBTransaction().createPreparedStatement("commit", 1);
    	  Connection conn = st.getConnection();
          List<Raw> deletedCsGuids = new ArrayList<Raw>();
          List<Raw> deletedRuleGuids = new ArrayList<Raw>();
          Set<String> entitySet = deletedEntitiesMap.keySet();
          // Cleared so that flags from an earlier delete do not reach this audit.
          deletedDriftMap.clear();
          for(String entityName: entitySet) {
            List<Raw> csAndRule = deletedEntitiesMap.get(entityName);
            // Reads the list in CS and rule pairs, relying on delete() adding exactly two entries
            // per row. For example, a list [cs1, rule1, cs2, rule2] yields cs1 and cs2 as CS GUIDs
            // and rule1 and rule2 as rule GUIDs.
            for (int i = 0; i < csAndRule.size(); i += 2) {
              deletedCsGuids.add(csAndRule.get(i));
              deletedRuleGuids.add(csAndRule.get(i + 1));
            }
            // Index 1 is the first row's rule GUID, so every row sharing a check name is audited
            // with one drift flag.
            deletedDriftMap.put(entityName, this.isDrift(csAndRule.get(1)));
          }
          // All comparison definitions are removed and committed one at a time before any check is
          // removed. A rule whose definition is not found shows an error and is logged, but the
          // loop continues with the remaining rules.
          for(Raw ruleGuid : deletedRuleGuids) {
            long cmpDefId = getCmpDefIdForEntity(ruleGuid.toString());
            CmpDefManager cmpDefMngr = new CmpDefManager(); 
            // The id is 0 when no mapping row exists.
            CmpDef cmpDef = CmpDefManager.getCmpDef((OracleConnection)conn, new NUMBER(cmpDefId)); 
            if(null != cmpDef) {
                CmpDefManager.deleteCmpDef((OracleConnection)conn, cmpDef.getId()); 
                conn.commit();
            }
            else {
             CCCUIUtil.displayErrorMsg(CCCUIUtil.getResourceBundle(),"ERRHDR_DELETE", "ERRMSG_DELETE_DEFINITION");
             logger.warning("Failed to delete rule with ruleGuid:"+ruleGuid.toString() + " and cmpDefId:"+cmpDefId);
            }
          }
          // Each check is removed and committed separately, so commits already issued stay in
          // effect even if a later step fails.
          for(Raw csGuid : deletedCsGuids) {
	          CompliancePostUpdate.deleteCheckCall(conn, csGuid.toString());
	          conn.commit();
          }
          // Success is audited here, before the final commit. If that commit or a later step then
          // throws an exception that is not caught locally, the outer catch blocks also audit a
          // failure.
          this.handleAuditAction(true, " ");
          this.getDeletePopup().hide();
          // When this final commit raises EMSystemException, the referred-entity dialog is shown
          // and the method returns early. In that case the popup is already hidden, but the table
          // is not re-queried and the trailing selection clear does not run.
          try {
            conn.commit();
          }
          catch(EMSystemException e) {
             FacesContext context = FacesContext.getCurrentInstance();
             HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
             Locale locale = NLSUtil.getClientLocale(request);
             ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
             String errMsg = rb.getString("ERRMSG_DELETE_REFERRED_ENTITY");
			 String errHdr = rb.getString("ERRHDR_DELETE_REFERRED_ENTITY");
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false, null);
             return;
          }
          // Drops the selection and row key before re-querying, so the deleted rows' keys no
          // longer point into the refreshed collection.
          this.getEntityTable().getSelectedRowKeys().clear();
          this.getEntityTable().setRowKey(null);
          ConfigCompareDefinitionLibVOImpl libVO = this.getLibDataControl().getConfigCompareDefinitionLib1();
          // Empties the row set and then re-executes the query, so the deleted rows disappear; the
          // table and toolbar are then re-rendered in place.
          libVO.executeEmptyRowSet();
          libVO.executeQuery();
         AdfFacesContext.getCurrentInstance().addPartialTarget(this.getEntityTable());
	  	 AdfFacesContext.getCurrentInstance().addPartialTarget(this.getToolbar());
      } catch (SQLException f) {
          this.handleAuditAction(false, f.getMessage());
          logger.warning("SQL Exception ", f);
          throw ComplianceUtil.setSQLException(f);
      } catch (Exception e) {
          this.handleAuditAction(false, e.getMessage());
          logger.warning(" Exception ", e);
          CCCUIUtil.displayErrorMsg(complianceRscBundle, "ERROR_RULE_HDR", "ERROR_RULE_OPERATION");
          this.getDeletePopup().hide();
          this.getEntityTable().getSelectedRowKeys().clear();
          this.getEntityTable().setRowKey(null);
          ConfigCompareDefinitionLibVOImpl libVO = this.getLibDataControl().getConfigCompareDefinitionLib1();
          libVO.executeEmptyRowSet();
          libVO.executeQuery();
          AdfFacesContext.getCurrentInstance().addPartialTarget(this.getEntityTable());
          AdfFacesContext.getCurrentInstance().addPartialTarget(this.getToolbar());
      } finally {
          JDBCUtil.close(st);
      }
      // Reached after success and after the generic failure path.
      this.clearTableRowSelected();
    }

    /**
     * Binds the GUID's string form through hextoraw. If several mapping rows match, the last one
     * wins; with no rows the result is 0. A SQLException is rethrown unchecked.
     */
    private long getCmpDefIdForEntity(String ruleGuid) {
    	String query = "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid = hextoraw(?) ";
        ComplianceLibraryAMImpl am = getLibDataControl();
        OracleCallableStatement stmt = (OracleCallableStatement) am.getDBTransaction().createCallableStatement(query, 1);
        OracleResultSet result = null;
        long comDefId = 0L;
        try {
            stmt.setString(1, ruleGuid);
            result = (OracleResultSet) stmt.executeQuery();

            while (result != null && result.next()) {
              comDefId = result.getNUMBER(1).longValue();
            }
        } catch (SQLException f) {
            throw new RuntimeException(f);
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }
        return comDefId;
    }


    /**
     * Re-queries the library view and clears any selection before returning the "continue"
     * outcome.
     */
    public String initializeVariables() {
      ConfigCompareDefinitionLibVOImpl libVO = this.getLibDataControl().getConfigCompareDefinitionLib1();
      libVO.executeQuery();
      this.clearTableRowSelected();
      return "continue";
    }

	public void launchAssoc(ActionEvent ae){
		handleAssoc();
	}

	public void launchEdit(ActionEvent ae){
		handleEdit();
	}

	/**
	 * Calls the no-argument handleDelete, which only passes the row's GUIDs to the next page
	 * through page flow scope; the JDBC deletion runs only through delete() and
	 * handleDelete(ActionEvent).
	 */
	public void launchDelete(ActionEvent ae){
		handleDelete();
	}

    /**
     * Edit an entity - This will drill down to the Entity Wizard
     */
    public String handleEdit() {
        // Relies on the iterator's current row matching the table selection, which
        // makeSelectionCurrentRow sets up when the selection changes.
        if ( getSelRow() == null) {
            return null;
        } else {
        		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
        		DCIteratorBinding dcIter = bc.findIteratorBinding("ConfigCompareDefinitionLib1Iterator"); 
        		ConfigCompareDefinitionLibVORowImpl row = (ConfigCompareDefinitionLibVORowImpl) dcIter.getCurrentRow(); 
        		this.setCheckName(row.getCheckName());
        		this.setCsGuid(row.getCsGuid());
        		this.setRuleGuid(row.getRuleGuid());
        		this.setTargetType(row.getTargetType());
        		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        		// Each isDrift call runs its own query, and the result selects the edit operation
        		// type for drift or consistency.
        		if  ( this.isDrift(this.getRuleGuid())) {
        			pfs.put("opType", "DefLibDriftEdit");
        		} else {
        			pfs.put("opType", "DefLibConsistencyEdit");
        		}
        		pfs.put("csGuid", this.getCsGuid());
        		pfs.put("ruleGuid", this.getRuleGuid());
        		// The template id comes from bean state set by initSelRowAttr and is passed as a
        		// String.
        		pfs.put("templateId", String.valueOf(this.getTemplateId()));
        		// Page flow scope gets templateName as it stands now, while the message bean map
        		// below gets a fresh lookup that uses the target type just copied from the row.
        		pfs.put("templateName", this.getTemplateName());
        		pfs.put("targetType", this.getTargetType());
        		pfs.put("checkName", this.getCheckName());

        		// Additionally put this info in the ipm which can be used from the entity wizard
        		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        		// If no current message bean exists, the parameters are set on a new instance.
        		if (ipmBean == null) {
        		    ipmBean = new InterPageMessageBean();
        		}
        		Map configCompareParamsMap = new HashMap();
        		if  ( this.isDrift(this.getRuleGuid())) {
        			configCompareParamsMap.put("opType", "DefLibDriftEdit");
        		} else {
        			configCompareParamsMap.put("opType", "DefLibConsistencyEdit");
        		}
        		configCompareParamsMap.put("csGuid", this.getCsGuid());
        		configCompareParamsMap.put("ruleGuid", this.getRuleGuid());
        		configCompareParamsMap.put("templateId", String.valueOf(this.getTemplateId()));
        		configCompareParamsMap.put("templateName", this.getTemplateNameForId());

        		configCompareParamsMap.put("targetType", this.getTargetType());
        		configCompareParamsMap.put("checkName", this.getCheckName());
        		// Only the message bean map receives the rule display name.
        		configCompareParamsMap.put("ruleDname", row.getRuleDname());
        		ipmBean.setParams(configCompareParamsMap);
        		// The selection is cleared before navigating, so the toolbar re-renders disabled
        		// when the user returns.
        		this.clearTableRowSelected();
            return "goto-core-entity-wizard";
        }
    }
    
    /**
     * Reads the compare type of every definition mapped to the rule and returns true if any type
     * is not "C". For example, types C and D give true, only C gives false, and no mapping rows
     * give false. A null compare type also counts as drift.
     */
    private boolean isDrift(Raw ruleGuid) {
    	ComplianceLibraryAMImpl am = getLibDataControl();
    	String query = " Select compare_type from em_ecm_cmp_def where cmp_def_id in (Select cmp_def_id from EM_CS_RULE_CMP_DEF_MAP where rule_guid = hextoraw(?) )";
    	OracleCallableStatement stmt = (OracleCallableStatement) am.getDBTransaction().createCallableStatement(query, 1);
    	OracleResultSet result = null;
    	String compareType = null;
    	boolean isDrift = false;
    	try {
    	stmt.setString(1, ruleGuid.stringValue());
    	result = (OracleResultSet) stmt.executeQuery();

    	while (result != null && result.next()) {
    		compareType  = result.getString(1);
    		if(!"C".equals(compareType)) {
    			isDrift = true;
    		}

    	}
    	}
    	catch (SQLException f) {
    		throw new RuntimeException(f);
    	} finally {
    		JDBCUtil.close(result);
    		JDBCUtil.close(stmt);
    	}
    	return isDrift;
    }
    
    /**
     * Binds the current templateId and targetType, and the last matching row wins. With no match,
     * templateName keeps its previous value, and that previous value is what is returned.
     */
    private String getTemplateNameForId() {
    	ComplianceLibraryAMImpl am = getLibDataControl();
    	String query = " Select template_name from EM_ECM_CONFIG_TEMPLATE where template_id=? and target_type=? ";
    	OracleCallableStatement stmt = (OracleCallableStatement) am.getDBTransaction().createCallableStatement(query, 1);
    	OracleResultSet result = null;
    	boolean isDrift = false;
    	try {
    	stmt.setInt(1, this.getTemplateId());
    	stmt.setString(2, this.getTargetType());
    	
    	result = (OracleResultSet) stmt.executeQuery();

    	while (result != null && result.next()) {
    		this.templateName = result.getString(1);
    	}
    	}
    	catch (SQLException f) {
    		throw new RuntimeException(f);
    	} finally {
    		JDBCUtil.close(result);
    		JDBCUtil.close(stmt);
    	}
    	return this.templateName;
    }



	/**
	 * The outcome is returned even when nothing is selected, because the launch helper only
	 * returns early and does not stop navigation.
	 */
	public String handleAssoc() {
		this.handleAssocLaunch();
        this.clearTableRowSelected();
        return "assoc";
	}

	public String handleGroupTargetAssoc() {
		this.handleGroupTargetAssocLaunch();
        this.clearTableRowSelected();
        return "assoc";
	}

	/**
	 * As with the associate outcomes, navigation proceeds even if handleTestLaunch found no
	 * selection.
	 */
	public String handleRunTest() {
		this.handleTestLaunch();
        this.clearTableRowSelected();
        return "goto-core-entity-test-assoc";
	}



  /*
   * Delete an entity
   */
    public String handleDelete() {
      // Copies only the check name and the two GUIDs, marks the operation as "DriftDelete" in page
      // flow scope and navigates; nothing is deleted here.
      if (this.getSelRow() == null) {
        return null;
      } 
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
      DCIteratorBinding dcIter = bc.findIteratorBinding("ConfigCompareDefinitionLib1Iterator"); 
      ConfigCompareDefinitionLibVORowImpl row = (ConfigCompareDefinitionLibVORowImpl) dcIter.getCurrentRow(); 
      this.setCheckName(row.getCheckName());
      this.setCsGuid(row.getCsGuid());
      this.setRuleGuid(row.getRuleGuid());
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("opType", "DriftDelete");
      pfs.put("csGuid", this.getCsGuid());
      pfs.put("ruleGuid", this.getRuleGuid());
      this.clearTableRowSelected();

      return "editEntity";
    }

	
	// launch the test dialog
	public void launchTestDialog(ActionEvent ae) {
		// Parameters are filled first, and then the triggering command's action is replaced so
		// that it routes to the test association flow.
		handleTestLaunch();
	    UIXCommand command = (UIXCommand)ae.getSource();
	    command.setAction(new EMActionOutcome("config-compare-test-assoc-flow"));
	}	

  /*
   * Handle the test operation for the config rule
   */
    private void handleTestLaunch() {
      // Uses the keys "rootCsGuid", "targetType" and "csName", matching those read by the
      // associate pages, with no operation type.
      if (this.getSelRow() == null) {
        return;
      } 
      
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dcIter = bc.findIteratorBinding("ConfigCompareDefinitionLib1Iterator");
      ConfigCompareDefinitionLibVORowImpl row = (ConfigCompareDefinitionLibVORowImpl)dcIter.getCurrentRow();
      this.setCheckName(row.getCheckName());
      this.setCsGuid(row.getCsGuid());
      this.setRuleGuid(row.getRuleGuid());
      this.setTargetType(row.getTargetType());
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      /* Note : For test, The operation type is not needed*/
      pfs.put("rootCsGuid", this.getCsGuid());
      pfs.put("targetType", this.getTargetType());
      pfs.put("csName", this.getCheckName());

      // Additionally put this info in the ipm which can be used from the test rule wizard
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      if (ipmBean == null) {
          ipmBean = new InterPageMessageBean();
      }
      Map configCompareParamsMap = new HashMap();
      /* Note : For test, The operation type is not needed*/     
      configCompareParamsMap.put("rootCsGuid", this.getCsGuid());
      configCompareParamsMap.put("targetType", this.getTargetType());
      configCompareParamsMap.put("csName", this.getCheckName());
      ipmBean.setParams(configCompareParamsMap);
    }

  /*
   * Launches the assoc dialog
   */
    public void launchAssocDialog(ActionEvent ae) {
        // Same pattern as launchTestDialog: the parameters are filled first, and then the source
        // command's action is set to the "assoc" outcome.
        this.handleAssocLaunch();
        UIXCommand command = (UIXCommand)ae.getSource();
        command.setAction(new EMActionOutcome("assoc"));
    }

    /*
     * Handle Assoc Launch
     */
     private void handleAssocLaunch() {
     	// Object type "2" and operation type "DefLibDriftAssoc" are sent whether the rule is drift
     	// or consistency; no isDrift query runs here.
     	if (this.getSelRow() == null) {
	        return;
	      } 
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
      DCIteratorBinding dcIter = bc.findIteratorBinding("ConfigCompareDefinitionLib1Iterator"); 
      ConfigCompareDefinitionLibVORowImpl row = (ConfigCompareDefinitionLibVORowImpl) dcIter.getCurrentRow(); 
      this.setCheckName(row.getCheckName());
      this.setCsGuid(row.getCsGuid());
      this.setRuleGuid(row.getRuleGuid());
      this.setTargetType(row.getTargetType());
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("rootCsGuid", this.getCsGuid());
      pfs.put("targetType", this.getTargetType());
      pfs.put("objectType", "2");
      pfs.put("csName", this.getCheckName());
      pfs.put("opType", "DefLibDriftAssoc");

      // Additionally put this info in the ipm which can be used from the assoc page
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      if (ipmBean == null) {
        ipmBean = new InterPageMessageBean();
      }

      Map configCompareParamsMap = new HashMap();
      configCompareParamsMap.put("rootCsGuid", this.getCsGuid());
      configCompareParamsMap.put("targetType", this.getTargetType());
      configCompareParamsMap.put("objectType", "2");
      configCompareParamsMap.put("csName", this.getCheckName());
      configCompareParamsMap.put("opType", "DefLibDriftAssoc");
      ipmBean.setParams(configCompareParamsMap);

    }

    /*
     * Handle Group Target Assoc Launch
     */
    private void handleGroupTargetAssocLaunch() {
      // Differs from handleAssocLaunch only in object type "3" and in also passing the CS GUID as
      // both childGuid and childRqsGuid.
      if (this.getSelRow() == null) {
        return;
      } 
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry(); 
      DCIteratorBinding dcIter = bc.findIteratorBinding("ConfigCompareDefinitionLib1Iterator"); 
      ConfigCompareDefinitionLibVORowImpl row = (ConfigCompareDefinitionLibVORowImpl) dcIter.getCurrentRow(); 
      this.setCheckName(row.getCheckName());
      this.setCsGuid(row.getCsGuid());
      this.setRuleGuid(row.getRuleGuid());
      this.setTargetType(row.getTargetType());
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("rootCsGuid", this.getCsGuid());
      pfs.put("childGuid", this.getCsGuid());
      pfs.put("childRqsGuid", this.getCsGuid());
      pfs.put("targetType", this.getTargetType());
      pfs.put("objectType", "3");
      pfs.put("csName", this.getCheckName());
      pfs.put("opType", "DefLibDriftAssoc");

      // Additionally put this info in the ipm which can be used from the assoc page
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      if (ipmBean == null) {
        ipmBean = new InterPageMessageBean();
      }

      Map configCompareParamsMap = new HashMap();
      configCompareParamsMap.put("rootCsGuid", this.getCsGuid());
      configCompareParamsMap.put("childGuid", this.getCsGuid());
      configCompareParamsMap.put("childRqsGuid", this.getCsGuid());
      configCompareParamsMap.put("targetType", this.getTargetType());
      configCompareParamsMap.put("objectType", "3");
      configCompareParamsMap.put("csName", this.getCheckName());
      configCompareParamsMap.put("opType", "DefLibDriftAssoc");
      ipmBean.setParams(configCompareParamsMap);

    }
    
    
    /**
     * The dialog event is ignored; the popup opens with default hints.
     */
    public void launchCreateDialog(ActionEvent dialogEvent){
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        getCreatePopup().show(hints);
    }

    /**
     * Proceed to the Entity Wizard page to create the entity
     */
    public String onOkCreatePopup1() {
        // Needs a template plus at least one target type, but the value sent is chosen by the
        // compare type, not by which field is set. For example, with type "2" the consistency
        // target type and "DefLibConsistencyCreate" are used even if only the drift field holds a
        // value.
        if((selectedTemplate != null) && 
           (driftTargetType != null || consTargetType != null)) {
          RichPopup popup = getCreatePopup();
          // The popup is cancelled before navigation so it does not remain open on return.
          popup.cancel();

          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
          if (ipmBean == null) {
            ipmBean = new InterPageMessageBean();
          }
          Map configCompareParamsMap = new HashMap();
          configCompareParamsMap.put("templateName", selectedTemplate.getTranslatedTemplateName());
          // The id is unwrapped from the template's DBSequence.
          configCompareParamsMap.put("templateId", selectedTemplate.getTemplateId().getValue());
          if (COCO_CONSISTENCY_CHK.equalsIgnoreCase(complianceConfigType)){
             configCompareParamsMap.put("targetType", consTargetType);
             configCompareParamsMap.put("opType", "DefLibConsistencyCreate");
          }else {
             configCompareParamsMap.put("targetType", driftTargetType);
             configCompareParamsMap.put("opType", "DefLibDriftCreate");
          }
          ipmBean.setParams(configCompareParamsMap);
          this.clearTableRowSelected();
          return "goto-core-entity-wizard";
        }else{
           FacesContext context = FacesContext.getCurrentInstance();
           HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
           Locale locale = NLSUtil.getClientLocale(request);
           ResourceBundle rb =
             ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
           String errMsg = rb.getString("ERRMSG_PARAMS_NOT_SELECTED");
           String errHdr = rb.getString("ERRHDR_PARAMS_NOT_SELECTED");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false, null);
           // An empty outcome keeps the user on the page with the error dialog shown.
           return "";
        }

        
    }

    /**
     * Cancel a pop up dialog
     */
    public void onCancelCreatePopup1(ActionEvent ae) {
        RichPopup popup = getCreatePopup();
        popup.cancel();
        this.clearTableRowSelected();
    }

    public void onCancelDeletePopup(ActionEvent ae) {
          RichPopup popup = getDeletePopup();
          popup.cancel();
          this.clearTableRowSelected();
      }

    /**
     * Closes the second create popup without clearing the table selection, unlike the other cancel
     * handlers.
     */
    public void onCancel(ActionEvent ae) {
      RichPopup popup = getCreatePopup2();
      popup.cancel();
    }
    
    /**
     * A new compare type invalidates both target types and the cached template and system type
     * lists. resetValue drops the choice components' submitted values so that they re-render from
     * the cleared bean values; selectedTemplate and allTargetTypesWithTemplates are left as they
     * are.
     */
    public void complianceConfigTypeChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
        
        	driftTargetType = null;
        	consTargetType = null;
        	compareTemplateList = null;
        	systemTargetTypes = null;
        	
        	if(this.getDriftTargetTypeSOC() != null) {
        		this.getDriftTargetTypeSOC().resetValue();
        	}
        	
        	if(this.getConsTargetTypeSOC() != null) {
        		this.getConsTargetTypeSOC().resetValue();
        	}
        	
        	if(this.getTemplateSOC() != null) {
        		this.getTemplateSOC().resetValue();
        	}
        	
        	AdfFacesContext.getCurrentInstance().addPartialTarget(this.getTargetTypeSwitcherUI());
        	AdfFacesContext.getCurrentInstance().addPartialTarget(this.getDriftTargetTypeSOC());
        	AdfFacesContext.getCurrentInstance().addPartialTarget(this.getConsTargetTypeSOC());
        	AdfFacesContext.getCurrentInstance().addPartialTarget(this.getTemplateSOC());
        	
        }

    }
    
    /**
     * The new value goes to the drift or consistency field according to the current compare type.
     * Clearing the template cache and selectedTemplate makes the next getCompareTemplateList
     * rebuild the list and default to its first entry.
     */
    public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
        	if(COCO_DRIFT_CHK.equals(this.getComplianceConfigType())){
	            driftTargetType = (String)value;
	            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getDriftTargetTypeSOC());
            }
            else{
            	consTargetType = (String)value;
            	AdfFacesContext.getCurrentInstance().addPartialTarget(this.getConsTargetTypeSOC());
            }
        	compareTemplateList = null;  
        	selectedTemplate = null;
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getTemplateSOC());
        }

    }
    
    /**
     * The choice values are the ComparisonTemplateData objects created by getCompareTemplateList,
     * so the cast holds; this listener does not change selectedTemplate.
     */
    public void compareTemplateChanged(ValueChangeEvent valueChangeEvent) {
        Object value = valueChangeEvent.getNewValue();
        if (value != null) {
            compareTemplateId = ((ComparisonTemplateData)value).getTemplateId().getValue();
            compareTemplateName =((ComparisonTemplateData)value).getTranslatedTemplateName();
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getDriftTargetTypeSOC());
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getConsTargetTypeSOC());
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getTemplateSOC());
        }

    }
    
    /**
     * Built once and then cached until complianceConfigTypeChanged clears it. The list comes from
     * the second execution, which applies the ME class criteria with "SYSTEM".
     */
    public List<SelectItem> getSystemTargetTypes() {
    	if(systemTargetTypes == null){
    		systemTargetTypes = new ArrayList<SelectItem>();
    		Set<String> distinctTypes = new TreeSet<String>();
    		TargetTypesWithConfigTemplatesVOImpl vo = this.getLibDataControl().getTargetTypesWithConfigTemplates1();
    		vo.executeEmptyRowSet();
    		vo.removeApplyViewCriteriaName("TargetTypesWithConfigTemplatesVOMeClassCriteria");
    		vo.executeQuery();
    		vo.setApplyViewCriteriaName("TargetTypesWithConfigTemplatesVOMeClassCriteria");
    		vo.setmeClass("SYSTEM"); 
    		vo.executeQuery();
    		
    		RowSetIterator itr = vo.createRowSetIterator(null);
        	while(itr.hasNext()){
        		TargetTypesWithConfigTemplatesVORowImpl voRow = (TargetTypesWithConfigTemplatesVORowImpl)itr.next();
        		String targetType = (String)voRow.getAttribute( LABEL_TARGET_TYPE);
        		String targetTypeLabel = (String)voRow.getAttribute(LABEL_TYPE_DISPLAY_NAME);
        		// The TreeSet only filters duplicates, so the list keeps the row order. Labels
        		// come from TargetMetricUtil rather than the row's display name attribute.
        		if ( !distinctTypes.contains(targetType)) {  	
		    		systemTargetTypes.add(
		                        new SelectItem(targetType,
		                            TargetMetricUtil.getLocalizedTargetTypeLabel(targetType)));
		    		distinctTypes.add(targetType);
        		}
        	}
        	itr.closeRowSetIterator();
    	}
    	return systemTargetTypes;
    }
    
    /**
     * Same construction as getSystemTargetTypes but with the criteria removed, so every row's
     * target type is offered once; nothing here resets this cache.
     */
    public List<SelectItem> getAllTargetTypesWithTemplates() {
    	if(allTargetTypesWithTemplates == null){

    		allTargetTypesWithTemplates = new ArrayList<SelectItem>();
    		Set<String> distinctTypes = new TreeSet<String>();
    		TargetTypesWithConfigTemplatesVOImpl vo = this.getLibDataControl().getTargetTypesWithConfigTemplates1();
    		vo.executeEmptyRowSet();
    		vo.removeApplyViewCriteriaName("TargetTypesWithConfigTemplatesVOMeClassCriteria");
    		vo.executeQuery();
    		
    		RowSetIterator itr = vo.createRowSetIterator(null);
        	while(itr.hasNext()){
        		TargetTypesWithConfigTemplatesVORowImpl voRow = (TargetTypesWithConfigTemplatesVORowImpl)itr.next();
        		String targetType = (String)voRow.getAttribute( LABEL_TARGET_TYPE);
        		String targetTypeLabel = (String)voRow.getAttribute(LABEL_TYPE_DISPLAY_NAME);
        		if ( !distinctTypes.contains(targetType)) {  	
			    		allTargetTypesWithTemplates.add(
			                        new SelectItem(targetType,
			                            TargetMetricUtil.getLocalizedTargetTypeLabel(targetType)));
		    		
		    		distinctTypes.add(targetType);
        		}
        	}
        	itr.closeRowSetIterator();
    	}
    	return allTargetTypesWithTemplates;
    }
    
    
    /**
     * True only for the three type names listed here.
     */
    public boolean isSystemTarget(String targettype){
    	if("cluster".equals(targettype) || "rac_database".equals(targettype) || "osm_cluster".equals(targettype)){
    		return true;
    	}
    	return false;
    }

    public void setCompareTemplateList(List<SelectItem> compareTemplateList) {
			this.compareTemplateList = compareTemplateList;
    }

    /**
     * When neither target type is set, an empty list is cached and returned, and it stays cached
     * until targetTypeValueChanged or complianceConfigTypeChanged clears it.
     */
    public List<SelectItem> getCompareTemplateList() {
    	if(compareTemplateList == null){
    		compareTemplateList = new ArrayList<SelectItem>();
    		if(driftTargetType == null && consTargetType == null){
    			return compareTemplateList;
    		}
    		
    		String targetType = null;
    		// The compare type decides which field is used, so the other field's value is ignored
    		// even when it is set.
    		if(COCO_DRIFT_CHK.equals(this.getComplianceConfigType())){
	            targetType = driftTargetType;
            }
            else{
            	targetType = consTargetType;
            }
            
    		ConfigurationTemplatesVOImpl configTempVO = this.getLibDataControl().getConfigurationTemplates1();
    		// Filters the shared templates view by target type; the criteria are removed after
    		// reading, so the next user of the view sees it unfiltered.
    		configTempVO.setApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
    		configTempVO.settargetType(targetType);
    		configTempVO.executeQuery();
    		
    		RowSetIterator itr = configTempVO.createRowSetIterator(null);
        	while(itr.hasNext()){
        		ConfigurationTemplatesVORowImpl row = (ConfigurationTemplatesVORowImpl)itr.next();
        		// Each entry carries the template id, the translated name and the target type, and
        		// the translated name is also used as the choice label.
        		DBSequence templateIdSeq = new DBSequence(row.getTemplateId());
        		String templateName = EcmModelNLSUtil.getString(row.getNlsBundle(), row.getNameNlsid(), row.getTemplateName()); 
        		ComparisonTemplateData template = new ComparisonTemplateData(templateIdSeq, templateName, targetType);
        		compareTemplateList.add(new SelectItem(template, templateName));
        	}
        	// The first template becomes the default selection, which is what lets
        	// onOkCreatePopup1 proceed without an explicit template choice.
        	if(compareTemplateList.size() > 0){
        		selectedTemplate = (ComparisonTemplateData)(compareTemplateList.get(0)).getValue();
        	}
        	itr.closeRowSetIterator();
        	configTempVO.removeApplyViewCriteriaName("ConfigTemplatesTargetTypeViewCriteria");
    		 
    	}
        return compareTemplateList;
    }

    /**
     * Stores the event for executeQuery. The view criteria lookup runs only for its side effects,
     * since its return value is unused.
     */
    public void processQuery(QueryEvent queryEvent) {
        qEvt = queryEvent;
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        JUSearchBindingCustomizer.getViewCriteria((DCBindingContainer)bc.findExecutableBinding("ConfigCompareDefinitionLib11"),
                                                  "ConfigCompareDefinitionLibVOCriteria");
        this.executeQuery();
    }


    /**
     * Invokes the bound query method with the stored event and then re-renders the table.
     */
    public void executeQuery() {
        this.processMethodExpression(mexpr, new Object[] { qEvt },
                                     new Class[] { QueryEvent.class });


        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        adfFacesContext.addPartialTarget(this.getEntityTable());

    }

    /**
     * Resolves the expression against the current EL context with an Object return type and
     * invokes it; argument types must match expectedParamTypes.
     */
    private Object processMethodExpression(String methodExpression, Object[] parameters,
                                           Class[] expectedParamTypes) {
        FacesContext fctx = FacesContext.getCurrentInstance();
        ELContext elctx = fctx.getELContext();
        Application app = fctx.getApplication();
        ExpressionFactory exprFactory = app.getExpressionFactory();
        MethodExpression methodExpr =
            exprFactory.createMethodExpression(elctx, methodExpression, Object.class,
                                               expectedParamTypes);
        return methodExpr.invoke(elctx, parameters);
    }

    public void setConfigCompareTypeRadio(RichSelectOneRadio configCompareTypeRadio) {
      this.configCompareTypeRadio = ComponentReference.newUIComponentReference(configCompareTypeRadio);
    }

    public RichSelectOneRadio getConfigCompareTypeRadio() {
      return this.configCompareTypeRadio == null ? null : (RichSelectOneRadio)this.configCompareTypeRadio.getComponent();
    }

    public void setCreatePopup(RichPopup createPopup) {
      this.createPopup = ComponentReference.newUIComponentReference(createPopup);
    }

    public RichPopup getCreatePopup() {
      return this.createPopup == null ? null : (RichPopup)this.createPopup.getComponent();
    }

    public void setDeletePopup(RichPopup deletePopup) {
      this.deletePopup = ComponentReference.newUIComponentReference(deletePopup);
    }

    public RichPopup getDeletePopup() {
      return this.deletePopup == null ? null : (RichPopup)this.deletePopup.getComponent();
    }
    
    public void setCreatePopup2(RichPopup createPopup2) {
      this.createPopup2 = ComponentReference.newUIComponentReference(createPopup2);
    }

    public RichPopup getCreatePopup2() {
      return this.createPopup2 == null ? null : (RichPopup)this.createPopup2.getComponent();
    }

    public void setToolbar(RichToolbar toolbar) {
       this.toolbar = ComponentReference.newUIComponentReference(toolbar);
    }

    public RichToolbar getToolbar() {
       return this.toolbar == null ? null : (RichToolbar)this.toolbar.getComponent();
    }

    public void setEntityTable(RichTable entityTable) {
       this.entityTable = ComponentReference.newUIComponentReference(entityTable);
    }

    public RichTable getEntityTable() {
       return this.entityTable == null ? null : (RichTable)this.entityTable.getComponent();
    }

    /**
     * A null value is ignored. Otherwise the value is also written to page flow scope, which
     * getComplianceConfigType reads first.
     */
    public void setComplianceConfigType(String complianceConfigType) {
    	if(complianceConfigType != null) {
    		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    		pfs.put("complianceConfigType", complianceConfigType);
	        this.complianceConfigType = complianceConfigType;
        }
    }

    /**
     * Page flow scope takes precedence over the field and overwrites it when present.
     */
    public String getComplianceConfigType() {
    	Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    	if(pfs.get("complianceConfigType") != null) {
    	 complianceConfigType = (String)pfs.get("complianceConfigType");
    	}
        return complianceConfigType;
    }

    public String returnToTemplateLib(){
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

    public void setDriftTargetType(String targetType) {
        this.driftTargetType = targetType;
    }

    public String getDriftTargetType() {
        return driftTargetType;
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

    public void setTemplateHeader(String templateHeader) {
        this.templateHeader = templateHeader;
    }


    /**
     * Rebuilt on every read from HDR_TEMPLATEDETAILS and the current template name, so any value
     * passed to the setter is overwritten.
     */
    public String getTemplateHeader() {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
        this.templateHeader =  MessageFormat.format(rb.getString("HDR_TEMPLATEDETAILS"),this.getTemplateName());
        return templateHeader;
    }

    public void setDeletedEntities(String deletedEntities) {
       this.deletedEntities = deletedEntities;
    }

    public String getDeletedEntities() {
       return deletedEntities;
    }

    public void setDeletedEntitiesMap(Map<String, List<Raw>> deletedEntitiesMap) {
        this.deletedEntitiesMap = deletedEntitiesMap;
    }

    public Map<String, List<Raw>> getDeletedEntitiesMap() {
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

    public void setSystemTargetTypes(List<SelectItem> systemTargetTypes) {
        this.systemTargetTypes = systemTargetTypes;
    }


    public void setAllTargetTypesWithTemplates(List<SelectItem> allTargetTypesWithTemplates) {
        this.allTargetTypesWithTemplates = allTargetTypesWithTemplates;
    }

    public void setCompareTemplateId(long compareTemplateId) {
        this.compareTemplateId = compareTemplateId;
    }

    public long getCompareTemplateId() {
        return compareTemplateId;
    }

    public void setSelectedTemplate(ComparisonTemplateData selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    public ComparisonTemplateData getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setCompareTemplateName(String compareTemplateName) {
        this.compareTemplateName = compareTemplateName;
    }

    public String getCompareTemplateName() {
        return compareTemplateName;
    }

    public void setDriftTargetTypeSOC(RichSelectOneChoice driftTargetTypeSOC) {
        this.driftTargetTypeSOC = ComponentReference.newUIComponentReference(driftTargetTypeSOC);
    }

    public RichSelectOneChoice getDriftTargetTypeSOC() {
    	return this.driftTargetTypeSOC == null ? null : (RichSelectOneChoice)this.driftTargetTypeSOC.getComponent();
    }

    public void setConsTargetTypeSOC(RichSelectOneChoice consTargetTypeSOC) {
        this.consTargetTypeSOC = ComponentReference.newUIComponentReference(consTargetTypeSOC);
    }

    public RichSelectOneChoice getConsTargetTypeSOC() {
        return this.consTargetTypeSOC == null ? null : (RichSelectOneChoice)this.consTargetTypeSOC.getComponent();
    }

    public void setTemplateSOC(RichSelectOneChoice templateSOC) {
        this.templateSOC = ComponentReference.newUIComponentReference(templateSOC);
    }

    public RichSelectOneChoice getTemplateSOC() {
       return this.templateSOC == null ? null : (RichSelectOneChoice)this.templateSOC.getComponent();
    }

    public void setConsTargetType(String consTargetType) {
        this.consTargetType = consTargetType;
    }

    public String getConsTargetType() {
        return consTargetType;
    }

    public void setTargetType(String targetType) {
      this.targetType = targetType;
    }

    public String getTargetType() {
      return targetType;
    }

  public void setTargetTypeSwitcherUI(UIXSwitcher targetTypeSwitcherUI) {
      this.targetTypeSwitcherUI = ComponentReference.newUIComponentReference(targetTypeSwitcherUI);
  }

  public UIXSwitcher getTargetTypeSwitcherUI() {
      return this.targetTypeSwitcherUI == null ? null : (UIXSwitcher)this.targetTypeSwitcherUI.getComponent();
  }



    /**
     * Gives 0 when the table is unbound or empty, and otherwise the number of selected keys. For
     * example, three selected rows give 3, which makes isIsMultiSelect true and disables edit,
     * test and both associate buttons.
     */
    public int getRowSel() {
        int selcount = 0;
        if(this.getEntityTable() != null) {
            selcount =
                    (this.getEntityTable().getRowCount() != 0) ? this.getEntityTable().getSelectedRowKeys().size() :
                    0;
        }
        return selcount;
    }
    
    public void setNoSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }


    /**
     * Recomputed and stored on each read, so setNoSelection has no lasting effect.
     */
    public boolean isNoSelection() {
        if (this.getRowSel() > 0) {
            noSelection = false;
        } else {
            noSelection = true;
        }
        return noSelection;
    }
    
    public void setIsMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public boolean isIsMultiSelect() {
        isMultiSelect = this.getRowSel() > 1;
        return isMultiSelect;
    }

    /**
     * Edit, test and both associate actions act on the iterator's single current row, so they are
     * enabled only when exactly one row is selected.
     */
    public boolean isAssocDisabled() {
        return this.getRowSel() != 1;
    }

    public boolean isGroupAssocDisabled() {
    	return this.getRowSel() != 1;
    }

    public boolean isEditDisabled() {
        return this.getRowSel() != 1;
    }


    public boolean isRunTestDisabled() {
        return this.getRowSel() != 1;
    }

    /**
     * Delete handles several rows at once, so one or more selected rows enable it.
     */
    public boolean isDeleteDisabled() {
        return this.isNoSelection();
    }
    
    
	
	/**
	 * Writes a CS and a rule audit record for each deleted entry, with drift or consistency
	 * taken from what handleDelete recorded before the deletion, or decided from the database
	 * when nothing was recorded for the entry. It also overwrites the ruleGuid
	 * field, and targetType is the bean's last value, not each entry's own.
	 */
	private void handleAuditAction(boolean isSuccess, String failMsg) {
		// Writes nothing when deletedEntitiesMap has no entries.
		ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();		
		
		Set<String> entitySet = deletedEntitiesMap.keySet();
		PreparedStatement st = null;
		try {
			// Uses the same "commit" statement approach as handleDelete to reach the transaction's
			// connection for the audit calls.
			st = getLibDataControl().getDBTransaction().createPreparedStatement(
					"commit", 1);
			Connection conn = st.getConnection();
			
			for (String entityName : entitySet) {
				List<Raw> csAndRule = deletedEntitiesMap.get(entityName);
				// Index 1 holds the first row's rule GUID under this check name.
				this.ruleGuid = csAndRule.get(1);
				Boolean recordedDrift = deletedDriftMap.get(entityName);
				boolean isDrift = recordedDrift != null ? recordedDrift.booleanValue() : this.isDrift(ruleGuid);
				// The current EM user is recorded in the CS audit entry only; the rule audit call
				// does not receive it.
				String user = EMExecutionContext.getExecutionContext()
						.getEMUser();
				if (isDrift) {
					// Each audit kind is checked separately, so either the CS record or the rule
					// record can be written alone. The final argument is true for drift and false
					// for consistency.
					if (auditManager.isAuditOn("DELETE_CS")) {
						auditManager.auditDeleteDriftOrConsisCS(
								conn,
								entityName,
								targetType,
								user,
								isSuccess,
								failMsg,true);
					}
					if (auditManager.isAuditOn("DELETE_RULE")) {
						auditManager.auditDeleteDriftOrConsisRULE(conn,
								entityName, targetType, isSuccess, failMsg,true);
					}
				} else {
					if (auditManager.isAuditOn("DELETE_CS")) {
						auditManager.auditDeleteDriftOrConsisCS(
								conn,
								entityName,
								targetType,
								user,
								isSuccess,
								failMsg,false);
					}
					if (auditManager.isAuditOn("DELETE_RULE")) {
						auditManager.auditDeleteDriftOrConsisRULE(conn,
								entityName, targetType, isSuccess, failMsg,false);
					}
				}
			}			
		} catch (Exception e) {
			logger.severe("Exception in handleAuditAction ", e);
		} finally {
			JDBCUtil.close(st);
		}
	}
	
}
