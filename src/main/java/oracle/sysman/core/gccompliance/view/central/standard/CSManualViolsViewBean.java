/*
 * Backs a page that lists the manual rule violations of a compliance standard, shows details for
 * the rows a user selects, and clears the selected violations in the database with an optional
 * expiry date and annotation. Expanding the panel or running either search re-executes the view
 * object, then empties both the table selection and the selected-violation list in the view-scope
 * ViolDetailsPageModel. Row selection then fills that list, and the clear action reads it back to
 * attach details to one audit record per cleared violation. The shared state is the bound
 * violations table, the page model and curViolTab, which selection passes on when loading details.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSManualViolsVORowImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.central.ViolDetailsBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class CSManualViolsViewBean {
	
	private RichTable violationsTable;
	
	/**
	 * Search mode flag, either "1" or "2"; the constructor picks "2" only when the page flow names
	 * a target whose type is neither a group nor a generic system.
	 */
	private String csSearchFromTarget = "1";
	
	private static Logger logger = Logger.getLogger(CSManualViolsViewBean.class);
	
	public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";
	
	/**
	 * Anonymous PL/SQL block with three positional binds: the GUID array, the expiry date and the
	 * annotation text. clearManualViols binds them in that order as indexes 1, 2 and 3.
	 */
	public static final String clearManualQuery =
      new StringBuffer(" BEGIN EM_COMPLIANCE_MANUAL.clear_manual_viols(")
       .append(     	"     p_viol_list           => ?, ")
       .append(     	"     p_expiry_date         => ?, ")
       .append(     	"     p_annotation          => ?); END; ")
       .toString();
	
	private RichInputDate violExpiryDate;
	
	/**
	 * Recomputed from the table's selection on every call of isNoSelection, so any stored value is
	 * overwritten.
	 */
	private boolean noSelection = true;
	
	private boolean clearViolDisable = true;
	
	private String clearViolsOp = null;
	
	private RichPanelGroupLayout resultsManualPanelDetail;
	
	/**
	 * Client id of the clear button, repainted after each search so its disabled state follows the
	 * now empty selection.
	 */
	private String CLEARVIOL_BTN = "emT:CSR6:CSR27";
	
	/**
	 * Set to "CLEAR_MANUAL_VIOLATION" when the panel is disclosed, and passed to
	 * GCComplianceUtil.getViolDetails for each selected row.
	 */
	private String curViolTab = null;
	
	private String clearAnnoMsg = null;
	
	private RichPopup clearPopup;
	
	private String clearAnnoText = null;
	
	/**
	 * Example: targetName "db1" with a non-group type gives "2"; a null or empty targetName, a
	 * null type, or a group or generic-system type gives "1".
	 */
	public CSManualViolsViewBean() {
		Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
		
    String targetName = (String)pageFlowScope.get("targetName");
    String targetType = (String)pageFlowScope.get("targetType");
    
    if ((targetName == null) || targetName.equals("")) {
    	setCsSearchFromTarget("1");
    } else {
    	if ((targetType != null) && (!GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType))) {    		
    		setCsSearchFromTarget("2");
    	}
    	else {
    		setCsSearchFromTarget("1");
    	}
    }
    	
    // at beginning, select the 1st operation
    setClearViolsOp("0");
	}
	
  /**
   * Finds the data control registered as DATA_CONTROLLER in the current binding container; the
   * cast fails if that control's application module is not a CentralStandardAMImpl.
   */
  public CentralStandardAMImpl getDataControl() {
  	DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CentralStandardAMImpl)am;
  }
  
  /**
   * Makes the table's selected rows current in the bound
   * collection model.
   */
  private void makeSelectionCurrentRow() {
  	RichTable table = null;
  	
 		table = getViolationsTable();
    if (table != null) {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      rowKeySet.size();
      // The event runs from an empty key set to the current selection, so makeCurrent sees every
      // selected key as newly added.
      SelectionEvent selectionEvent = new SelectionEvent(table, 
        new RowKeySetImpl(), rowKeySet);
       
      FacesContext fc = FacesContext.getCurrentInstance();
      ELContext elctx = fc.getELContext();
      ExpressionFactory elFactory = 
        fc.getApplication().getExpressionFactory();
      MethodExpression methodExpr = null;
      
      // Runs the collection model's makeCurrent on the CSManualViolsVO1 binding through EL, just
      // as a selection listener declared on the page would.
      methodExpr = 
          elFactory.createMethodExpression( elctx, "#{bindings.CSManualViolsVO1.collectionModel.makeCurrent}", 
          		Object.class, new Class[]{selectionEvent.getClass()});        
      methodExpr.invoke(elctx, new Object[]{selectionEvent});
    }
  }	
	
  /**
   * Loads violation details for the selected rows into the view-scope page model and stores the
   * full selection size under "moreThan1000". Detail loading stops at 1000 rows once the selection
   * is larger: with 1500 selected, the loop breaks when count reaches 1001, so 1000 details are
   * kept while "moreThan1000" holds 1500. A selection of exactly 1000 loads all rows.
   */
  public void processViolRowSelection(SelectionEvent evt) {
    ArrayList<ViolDetailsBean> selectedViols = new ArrayList<ViolDetailsBean>();
    
    ViolDetailsPageModel pageModel = (ViolDetailsPageModel)
    		EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");
    
    RichTable table = (RichTable)evt.getComponent();
    int selectedRowsCount = 0;
    int count = 0;

    if(table != null) {
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      if(rowKeySet != null) {
      	selectedRowsCount = rowKeySet.size();
        // remember the current row to restore it afterwards
        Object oldRowKey = table.getRowKey();

        // Transaction and locale are fetched once, before the loop, and shared by every detail
        // lookup.
        DBTransaction dbTrans = this.getDataControl().getDBTransaction();
        Locale locale = this.getDataControl().getSession().getLocale();
        
      	for (Object rowKey : rowKeySet) {
      		count ++;
      		if ((selectedRowsCount > 1000) && (count > 1000))
      			break;
            // Moving the table's row key makes getRowData return that row, which is why the
            // original key is restored after the loop.
            table.setRowKey(rowKey);
            Object o = table.getRowData();
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            CSManualViolsVORowImpl violRow = (CSManualViolsVORowImpl) rowData.getRow();
            
            selectedViols.add(GCComplianceUtil.getViolDetails(dbTrans, 
            		violRow.getViolationGuid(), locale, getCurViolTab()));
      	}
        // reset the original row
        table.setRowKey(oldRowKey);
      }
      // Runs even when the row key set is null, so the model then gets an empty list.
      pageModel.setSelectedViols(selectedViols);
    }
    
    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("moreThan1000", selectedRowsCount);
    
		RequestContext.getCurrentInstance().addPartialTarget(getResultsManualPanelDetail());
  }
  
  /**
   * Clears the selected manual violations in one database call, then writes one audit record per
   * cleared violation. Rows are read from the table's selection, while details come from the page
   * model filled by processViolRowSelection. The expiry date and annotation come from the bound
   * date field and clearAnnoText.
   */
  public void clearManualViols(ActionEvent ae) {
  	Object dExpiryDateStr = null;
  	Date expiryDate = null;
    List<ViolDetailsBean> selectedViolList = null;
    String violGuid = null;
    ViolDetailsPageModel pageModel = null;
    ViolDetailsBean violDetailsBean = null;
  	List<ViolAuditData> auditDataList = null;
  	ViolAuditData auditData = null;
  	String strAnnoText = null;
  	
  	List<String>  vList= new ArrayList<String> ();
  	
    OracleCallableStatement cstmt = null;
    ResultSet result = null;
    
    OracleConnection conn = null;
		
		// need selection current
		makeSelectionCurrentRow(); 
		
  	RichTable oTable = getViolationsTable();
  	
  	try {
  		conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
  		
  		// Rows are gathered only when the table has a row at index 0; otherwise vList stays empty
  		// and the PL/SQL block still runs with an empty array.
  		if ((oTable != null) && (oTable.isRowAvailable(0))) {
  			
	    	Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
	    	String rootCsName = (String)pageFlowScope.get("rootCsName");
  			
  			auditDataList = new ArrayList<ViolAuditData>();
  			pageModel =(ViolDetailsPageModel) EMObjectUtil.getEMObject(
	    			"viewScope.ViolDetailsPageModel");
		    if (pageModel != null) {
         selectedViolList = pageModel.getSelectedViols();  				
		    } 			
  			
				for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) {
				  // Navigate to each selected row in turn
				  oTable.setRowKey(opaqueFacesRowKey);
				  Object o = oTable.getRowData();
				  // Cast as the type of tree binding-node JUCtrlHierNodeBinding
				  JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
				  // Cast the row to the view-row extension class for this project.
				  CSManualViolsVORowImpl violRow = (CSManualViolsVORowImpl) rowData.getRow();
          Raw violationGuid = violRow.getViolationGuid();
          
          // Rows without a GUID are left out of both the cleared list and the audit list.
          if(violationGuid != null) {
          	vList.add(violationGuid.stringValue());
            auditData = new ViolAuditData(conn, violationGuid.stringValue());
            auditData.setRootCsName(rootCsName);
            
            // The row's own standard name is not read; the root standard name from the page flow
            // fills both fields.
            auditData.setCsName(rootCsName);
                        
            auditData.setTargetName(violRow.getTargetName());
            
            auditData.setRuleName(violRow.getRuleName());
            
    		    // Details are matched by GUID string, so a row outside the page model's list, such
    		    // as one past the 1000-row cap, is audited without a violation list.
    		    if (selectedViolList != null) {
		          // here have to match the GUID
		          for (int j=0; j<selectedViolList.size(); j++) {
		          	violDetailsBean = selectedViolList.get(j);
		          	
		            violGuid = violDetailsBean.getViolationGuid();
		            if ((violGuid != null) && (violGuid.equals(violationGuid.stringValue()))) {
		          	  auditData.setViolList(violDetailsBean.getViolations());
		            	break;
		            }
		          }
            } 
            
            auditDataList.add(auditData);
          }
				}  			
  		}
			
			String[] vGuidArr = null;
			vGuidArr = vList.toArray(new String[0]);
			
    	dExpiryDateStr = getViolExpiryDate().getValue();
    	
    	// A null or empty value binds SQL NULL for the expiry date; any other value must be a
    	// java.util.Date, whose milliseconds become a java.sql.Date.
    	if ((dExpiryDateStr == null) || ("".equals(dExpiryDateStr)) ){
    		expiryDate = null;
    	} else {
   		  expiryDate = new Date(((java.util.Date)dExpiryDateStr).getTime());
    	}
    	
		  FacesContext context = FacesContext.getCurrentInstance();
		  HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
		  Locale locale = NLSUtil.getClientLocale(request);
		  ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
		                                               locale);
		  String emUser = EMExecutionContext.getExecutionContext().getEMUser();
		  
		  // get anno text
		  strAnnoText =  getClearAnnoText();
    	
		  // Annotation text that is blank after trimming, such as "  ", yields CS_VIOL_MSG_CLEAR
		  // formatted with the user only; otherwise CS_VIOL_ANNOT_MSG_CLEAR takes the user and the
		  // text.
		  if ( (strAnnoText != null) && (strAnnoText.trim().length() > 0) ) {
		  	strAnnoText = MessageFormat.format(rb.getString("CS_VIOL_ANNOT_MSG_CLEAR"), emUser, strAnnoText);		  			
		  } else {
		  	strAnnoText = MessageFormat.format(rb.getString("CS_VIOL_MSG_CLEAR"), emUser);
		  }
    	
    	cstmt = (OracleCallableStatement) conn.prepareCall(clearManualQuery);
			// The GUID strings are passed as the database collection type GUID_ARRAY.
			cstmt.setARRAY(1, JDBCUtil.getArray(conn, "GUID_ARRAY", vGuidArr));
			
   		// The expiry date is bound through a calendar in the user's time zone, the same zone the
   		// date field used to build it, so the chosen day is kept.
   		Calendar cal = new GregorianCalendar(RequestContext.getCurrentInstance().getTimeZone(), Locale.US);
    	cstmt.setDate(2, expiryDate, cal);    	
    	
    	cstmt.setString(3, strAnnoText);    	
    			
    	// Success audits are written only after execute returns, so a failing call leads to the
    	// failure audits in the catch block.
    	cstmt.execute();
			
			if ( (auditDataList != null) && (!auditDataList.isEmpty()) ) {
			
				for (int i = 0; i < auditDataList.size(); i++) {
					auditData = auditDataList.get(i);
  			
  				if (auditData != null) {
  					// Each audit is guarded on its own, so one failed audit is logged and the
  					// remaining violations are still audited.
  					try {
  					ComplianceAuditManager.getInstance().auditClearManualViol(conn,
  						                        auditData.getRootCsName(), 
  					                          auditData.getICSNameByViol(),
                                    auditData.getRootTargetNameByVoil(),
                                    auditData.getTargetName(), 
                                    auditData.getRuleName(),  					                             
  					                          auditData.getViolDetail(),  					                             					                             
  					                          auditData.getViolationGuid(),
  					                          true);
  					} catch (SQLException seq) {
  					  logger.severe("Failed to audit clear manual rule violation operation", seq);
  					}
  				}
  			}
				
			}
    	
    	
    } catch (SQLException sqle) {
    	// Any SQLException from the connection, prepare or execute lands here; every gathered
    	// violation is audited as failed with the exception message. The caller then receives a
    	// RuntimeException carrying only the text "sql exception".
    	try {
				if ( (auditDataList != null) && (!auditDataList.isEmpty()) ) {
			
					for (int i = 0; i < auditDataList.size(); i++) {
						auditData = auditDataList.get(i);
  			
  					if (auditData != null) {
  						ComplianceAuditManager.getInstance().auditClearManualViol(conn,
  						                          auditData.getRootCsName(), 
  					                            auditData.getICSNameByViol(),
                                      auditData.getRootTargetNameByVoil(),
                                      auditData.getTargetName(), 
                                      auditData.getRuleName(),  					                             
  					                            auditData.getViolDetail(),  					                             					                             
  					                            auditData.getViolationGuid(), 
  					                            false, sqle.getMessage());
  					}
  				}
				
			}
				
			} catch (SQLException seq) {
			  logger.severe("Failed to audit clear manual rule violation operation", seq);
			}		
    	throw new RuntimeException("sql exception");    	
    } finally {
        // Only the statement is closed; the connection belongs to the execution context.
        JDBCUtil.close(cstmt);    	
    } 
    	
	}
		
	/**
	 * Acts only on expansion: re-queries the view object, drops the old table selection and the
	 * page model's details, and marks the current tab for later detail lookups.
	 */
	public void executeCSManualViolsVO(DisclosureEvent e) {
			if (e.isExpanded()) {
				CentralStandardAMImpl am = getDataControl();
			  am.executeCSManualViolsVO();
			  
			  if (getViolationsTable() != null) {
			  	// anyway clear old selection
			  	getViolationsTable().setSelectedRowKeys(null);
			  }
			  
			  ViolDetailsPageModel pageModel = (ViolDetailsPageModel)
	    		EMObjectUtil.getEMObject("viewScope.ViolDetailsPageModel");

			  pageModel.setSelectedViols(null);
			  
			  setCurViolTab("CLEAR_MANUAL_VIOLATION");
			}
	}

	/**
	 * Returns zero when the table is unbound, has no row at index 0, or reports no selected-key
	 * set.
	 */
	private int getRowSel() {
		int selCount = 0;
		if (violationsTable != null) {
      selCount = (violationsTable.isRowAvailable(0) && (violationsTable.getSelectedRowKeys() != null)) ?
      		violationsTable.getSelectedRowKeys().size() : 0;
		}
		return selCount;
	}
	
	private boolean isNoSelection() {
    if (getRowSel() > 0) {
    	noSelection = false;
    }	else {
    	noSelection = true;
    }
    return noSelection;
	}

	public void setViolationsTable(RichTable violationsTable) {
		this.violationsTable = violationsTable;
	}

	public RichTable getViolationsTable() {
		return violationsTable;
	}

	public void setCsSearchFromTarget(String csSearchFromTarget) {
		this.csSearchFromTarget = csSearchFromTarget;
	}

	public String getCsSearchFromTarget() {
		return csSearchFromTarget;
	}

	public void setViolExpiryDate(RichInputDate violExpiryDate) {
		this.violExpiryDate = violExpiryDate;
	}

	public RichInputDate getViolExpiryDate() {
		return violExpiryDate;
	}

	public void setClearViolDisable(boolean clearViolDisable) {
		this.clearViolDisable = clearViolDisable;
	}

	/**
	 * Derived from the current selection on each call, so the value given to the setter is never
	 * returned.
	 */
	public boolean isClearViolDisable() {
		return isNoSelection();
	}

	public void setClearViolsOp(String clearViolsOp) {
		this.clearViolsOp = clearViolsOp;
	}

	public String getClearViolsOp() {
		return clearViolsOp;
	}

	public void setResultsManualPanelDetail(
	  RichPanelGroupLayout resultsManualPanelDetail) {
		this.resultsManualPanelDetail = resultsManualPanelDetail;
	}

	public RichPanelGroupLayout getResultsManualPanelDetail() {
		return resultsManualPanelDetail;
	}
	
  /**
   * Delegates the query to the CSManualViolsVOCriteriaQuery binding before clearing the selection,
   * so the reset applies to the new result. It then empties the page model's details and repaints
   * the table, the clear button and the detail panel.
   */
  public void processManualSearchQuery(QueryEvent queryEvent) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = 
      fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
      
    methodExpr = 
        elFactory.createMethodExpression( elctx, 
        		"#{bindings.CSManualViolsVOCriteriaQuery.processQuery}", 
        		Object.class, 
        		new Class[]{queryEvent.getClass()});
    methodExpr.invoke(elctx, new Object[]{queryEvent});

    if (getViolationsTable() != null) {
    	// anyway clear old selection
    	RowKeySet rowKeySet = getViolationsTable().getSelectedRowKeys();
    	if (rowKeySet != null) {
    		rowKeySet.clear();
    	}
    }
    
    ViolDetailsPageModel pageModel =(ViolDetailsPageModel) EMObjectUtil.getEMObject(
    			"viewScope.ViolDetailsPageModel");
    
    pageModel.setSelectedViols(null);
    
  	if (getViolationsTable() != null) {
  		RequestContext.getCurrentInstance().addPartialTarget(getViolationsTable());
  	}
  	
  	AdfUtil.addPartialTarget(CLEARVIOL_BTN);
  	
  	if (getResultsManualPanelDetail() != null) {  		
  		RequestContext.getCurrentInstance().addPartialTarget(getResultsManualPanelDetail());
    }
  }
  
  /**
   * Same sequence as processManualSearchQuery, but the query runs through the
   * CSManualViolsVOCriteria1Query binding.
   */
  public void processManualSearch1Query(QueryEvent queryEvent) {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = 
      fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
      
    methodExpr = 
        elFactory.createMethodExpression( elctx, 
        		"#{bindings.CSManualViolsVOCriteria1Query.processQuery}", 
        		Object.class, 
        		new Class[]{queryEvent.getClass()});
    methodExpr.invoke(elctx, new Object[]{queryEvent});
    
    if (getViolationsTable() != null) {
    	// anyway clear old selection
    	RowKeySet rowKeySet = getViolationsTable().getSelectedRowKeys();
    	if (rowKeySet != null) {
    		rowKeySet.clear();
    	}
    }
    
    ViolDetailsPageModel pageModel =(ViolDetailsPageModel) EMObjectUtil.getEMObject(
    			"viewScope.ViolDetailsPageModel");
    
    pageModel.setSelectedViols(null);
    
    if (getViolationsTable() != null) {
  		RequestContext.getCurrentInstance().addPartialTarget(getViolationsTable());
  	}
    
  	AdfUtil.addPartialTarget(CLEARVIOL_BTN);
  	
  	if (getResultsManualPanelDetail() != null) {  		
  		RequestContext.getCurrentInstance().addPartialTarget(getResultsManualPanelDetail());
    }
  }

	/**
	 * Shows the clear popup with default hints, and does nothing if the popup is not bound.
	 */
	public void handleClearPopup(ActionEvent ae) {
		if (clearPopup != null) {
			RichPopup.PopupHints ph = new RichPopup.PopupHints();
			clearPopup.show(ph);
		}
	}
	
  /**
   * Returning null keeps JSF on the current view after the popup closes.
   */
  public String returnCancelClearPopup() {
  	if (clearPopup != null) {
			clearPopup.hide();
  	}
		return null;
	}

	public void setCurViolTab(String curViolTab) {
		this.curViolTab = curViolTab;
	}

	public String getCurViolTab() {
		return curViolTab;
	}

	public void setClearAnnoMsg(String clearAnnoMsg) {
		this.clearAnnoMsg = clearAnnoMsg;
	}

	/**
	 * Rebuilt on every call from the client-locale bundle, with the user and an empty annotation,
	 * so a value set through the setter is overwritten.
	 */
	public String getClearAnnoMsg() {
		
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
		Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
		                                             locale);
		String emUser = EMExecutionContext.getExecutionContext().getEMUser();
		clearAnnoMsg = MessageFormat.format(rb.getString("CS_VIOL_ANNOT_MSG_CLEAR"), emUser, "");
		
		return clearAnnoMsg;
	}

	public void setClearPopup(RichPopup clearPopup) {
		this.clearPopup = clearPopup;
	}

	public RichPopup getClearPopup() {
		return clearPopup;
	}

	public void setClearAnnoText(String clearAnnoText) {
		this.clearAnnoText = clearAnnoText;
	}

	/**
	 * Read by clearManualViols to decide which clear message is stored as the annotation.
	 */
	public String getClearAnnoText() {
		return clearAnnoText;
	}
}
