package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocVORowImpl;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class AssociationBean
{
  int selectedRowSize=0;
  private String  totalRows;
  private String compositeTotalRows;
  private ResourceBundle complianceRscBundle        =   null;
  private Raw csguid = null;
  private String assocHdr= null;
  private String treeAssocHdr= null;
  private String targetAssocHdr= null;
  private int compositeTargetInstance = 1;
  private boolean noSelection = true;
  private oracle.jbo.domain.Number notCustomized=new oracle.jbo.domain.Number(1);
  private static Logger logger = Logger.getLogger(AssociationBean.class);
  /**
   * 1 means target, 2 means composite; getCompositeTargetInstance reads this value.
   */
  private int object=1;  //1- target ,2-composite
  private boolean compositeType =true; //defaults as composite
  private List<String> lockParamList = new ArrayList<String>();
  private RichTable topLevelCsTargetAssocTable;
  private RichTable topLevelTargetCsAssocTable;
  private boolean isTargetContext=false;
  
	
	public ComplianceAssocAMImpl getRootAssocAM()
	{

		// Looks up the data control through the current binding container, so this only works
		// while a page with ComplianceAssocAMDataControl bindings is active.
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");
		ComplianceAssocAMImpl assocImpl=null;
		try{
			// The root data control's provider is the top-level AM, so nested AMs share its
			// transaction. Any failure in the cast or lookup falls back to getAssocAM().
			assocImpl = (ComplianceAssocAMImpl) dc.getRootDataControl().getDataProvider();
		}catch (Exception e) {
			// fall back to the current AM
		    assocImpl=getAssocAM();
		}
		return assocImpl;
	
	} 

	
	// obtains the AM's JDBC connection through a throwaway statement
	private Connection getConnection()
	{
	    // Borrows the JDBC connection behind the AM's transaction by preparing a statement that is
	    // never run and closing it again. The connection itself is not closed here; its lifetime
	    // belongs to the transaction.
	    Connection conn = null;
	    PreparedStatement st =
	      getRootAssocAM().getDBTransaction().createPreparedStatement("commit", 1);
	    try
	    {
	      conn = st.getConnection();
	    }
	    catch (SQLException e)
	    {
	      // Wraps the checked exception so callers such as syncID need not declare it.
	      throw new RuntimeException(e);
	    }
	    finally
	    {
	      // Closing the statement does not close the returned connection.
	      JDBCUtil.close(st);
	    }
	    return conn;
	} 
	
	
     public void setCsguid(Raw csguid) {
        this.csguid = csguid;
    }

    public Raw getCsguid() {
        // The result of toString is discarded; the call throws when csguid is null.
        csguid.toString();
        return csguid;
    }
    
    public void setAssocHdr(String assocHdr) {
        this.assocHdr = assocHdr;
    }

    public String getAssocHdr() {
        return assocHdr;
    }

    public void setTreeAssocHdr(String treeAssocHdr) {
        this.treeAssocHdr = treeAssocHdr;
    }

    public String getTreeAssocHdr() {
        return treeAssocHdr;
    }
    
    public String exceptionHandler() {
          
       ControllerContext cctx = ControllerContext.getInstance();
       Exception exception = cctx.getCurrentViewPort().getExceptionData();
       // Only runtime and SQL exceptions get the popup and error dialog; other exception types,
       // and no exception at all, go straight to the "chk" outcome.
       if (exception instanceof RuntimeException || exception instanceof java.sql.SQLException ) {
        
        // Passing exception.getMessage() here throws if exception is null, but the instanceof test
        // above already rules out null.
        logger.severe(exception.getMessage(), new Object[0]);
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
          (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
         
        String errMsg = rb.getString("ERRMSG_CS_TARGET_ASSOC_FAILURE");
        String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_FAILURE");
         
         
        RichPopup popup = getConfPopup();
        if(popup !=null)
            popup.hide();
        // In the target context the error dialog is shown by a client-side script instead of the
        // ADF message dialog.
        if(isTargetContext)
            addScript("showErrorDialog();");
        else
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      }
       
      return "chk";
    }
      
    public void setNoSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }

    public boolean isNoSelection() {
        // Derived on every read from getRowSel(); any value set through setNoSelection is
        // overwritten.
        if (getRowSel() > 0)
            noSelection = false;
        else
            noSelection = true;
        return noSelection;
    }

    public void setTargetAssocHdr(String targetAssocHdr) {
        this.targetAssocHdr = targetAssocHdr;
    }

    public String getTargetAssocHdr() {
        return targetAssocHdr;
    }



    public void setNotCustomized(oracle.jbo.domain.Number notCustomized) {
        this.notCustomized = notCustomized;
    }

    public oracle.jbo.domain.Number getNotCustomized() {
        return notCustomized;
    }
    
    
    /**
     * Stores the flag in page-flow scope so that handleOk can read it even when it is invoked on
     * its own.
     */
    public String handleAssocOk(Boolean isAssocOpListEmpty){
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
        return handleOk();
    }
    
    public String handleOk(){
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
          (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =  
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
        String message = null;
        String header = null;
        ADFContext.getCurrent().getSessionScope();
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        boolean isAssocOpListEmpty = true;
        // With no flag in page-flow scope, the "no changes" message is shown.
        if(pfs.get("isAssocOpListEmpty") != null)
            isAssocOpListEmpty = (Boolean)pfs.get("isAssocOpListEmpty");
        if(isAssocOpListEmpty){
            message = rb.getString("MESSAGE_CS_TARGET_ASSOC_NO_CHANGES");
            header = rb.getString("HEADER_CS_TARGET_ASSOC_NO_CHANGES");  
        }
        else{
            message = rb.getString("MESSAGE_CS_TARGET_ASSOC_PROCESSING");
            header = rb.getString("HEADER_CS_TARGET_ASSOC_PROCESSING");
        }
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, header, message, false, null);
        return "ok";
    }
    
    
    public String handleRollback()
    {
      // Puts the target named in page-flow scope back into the EM page context and the inter-page
      // message parameters before navigating with "cancel".
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

      String targetName = (String)pageFlowScope.get("targetName");
      String targetType = (String)pageFlowScope.get("tType");

      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      pageContext.setName(targetName);
      pageContext.setType(targetType);
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

      ipmBean.getParams().put("target", targetName);
      ipmBean.getParams().put("type", targetType);


      return "cancel";
    }
    
    public void onSortCSTargetTable(SortEvent sortEvent) {
        // Only the first sort criterion is used; an event with an empty list throws.
        java.util.List sortList = sortEvent.getSortCriteria();
        SortCriterion sc =
            (SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
        // Sorting by TargetName also sorts by Tdn. The direction keyword applies only to Tdn, so
        // TargetName keeps the default ascending order.
        if (sc.getProperty().equalsIgnoreCase("TargetName")) {
            
            ViewObjectImpl vo =
                (ViewObjectImpl)getAssocAM().getCSTargetAssocVO1();
            if (direction)
                vo.setSortBy("TargetName,Tdn asc"); 
            else
                vo.setSortBy("TargetName,Tdn desc");  
            vo.executeQuery();

        }
    }
    
    public static void setIpmBeanValue(String name,String value){
        Map params = getIpmBeanParams();
        params.put(name,value);
    }

    public static Map getIpmBeanParams() {
        InterPageMessageBean ipmBean = null;
        try {
            // A failure to get the current bean is ignored. A fresh InterPageMessageBean is used
            // instead, and values put into it are not tied to any request.
            ipmBean = InterPageMessageBean.getCurrentInstance();
        } catch (Exception ex) {
        }
        if (ipmBean == null)
            ipmBean = new InterPageMessageBean();
        return ipmBean.getParams();
    }

    public void onSortTargetCSTable(SortEvent sortEvent) {

        java.util.List sortList = sortEvent.getSortCriteria();
        SortCriterion sc =
            (SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
        // Same pattern as above: the direction applies only to CsDname, the second key.
        if (sc.getProperty().equalsIgnoreCase("RootCsName")) {
            
            ViewObjectImpl vo =
                (ViewObjectImpl)getAssocAM().getTargetCSAssocVO1();
            if (direction)
                vo.setSortBy("RootCsName,CsDname asc"); 
            else
                vo.setSortBy("RootCsName,CsDname desc");  
            vo.executeQuery();

        }
    }


  public void setSelectedRowSize(int selectedRowSize)
  {
    this.selectedRowSize = selectedRowSize;
  }

  public int getSelectedRowSize()
  {
    return selectedRowSize;
  }
  
  public String getCompositeTotalRows()
  {
    RichTreeTable treeTable  = null;
    RichTable table = null;
    int totalCount = 0;
    // Instance 2 reads the flat table "emT:comp_pc:t2"; otherwise the tree table "emT:pc:t1". If
    // the component is missing or of the other type, the reference stays null and getRowCount
    // throws.
    if(getCompositeTargetInstance()==2){
        Object obj = AdfUtil.findComponent("emT:comp_pc:t2");      
    
        if ((obj instanceof RichTable))
            table = (RichTable)obj;
        totalCount  = table.getRowCount();
    }else{
        Object obj = AdfUtil.findComponent("emT:pc:t1");      
    
        if ((obj instanceof RichTreeTable))
            treeTable = (RichTreeTable)obj;
        totalCount  = treeTable.getRowCount();
    }
    // complianceRscBundle is only ever set to null in this class, so it must be assigned elsewhere
    // before this runs.
    compositeTotalRows = 
        MessageFormat.format(complianceRscBundle.getString("TOTAL_ROWS"), 
                             Integer.valueOf(totalCount));
    return compositeTotalRows;      
  }

  public String getTotalRows()
  {
    RichTreeTable treeTable  = null;
    RichTable table = null;
    int totalCount = 0;
        // Expects "emT:pc:t1" to be a RichTable here, while getCompositeTotalRows expects a
        // RichTreeTable under the same id.
        Object obj = AdfUtil.findComponent("emT:pc:t1");      
    
        if ((obj instanceof RichTable))
            table = (RichTable)obj;
        totalCount  = table.getRowCount();
    
    totalRows = 
        MessageFormat.format(complianceRscBundle.getString("TOTAL_ROWS"), 
                             Integer.valueOf(totalCount));
    return totalRows;  
  }
  
  public void setObject(int object) {
        this.object = object;
    }

    public int getObject() {
        return object;
    }
    public void setCompositeType(boolean compositeType) {
        this.compositeType = compositeType;
    }

    public boolean getCompositeType() {
        return compositeType;
    }

    public void setLockParamList(List<String> lockParamList) {
        this.lockParamList = lockParamList;
    }

    public List<String> getLockParamList() {
        return lockParamList;
    }
    
    
    public boolean isEoTableRendered()
    {
      return getAssocAM().isEoTableRendered();
    }    
  
    // true when a pending transfer request for the association has a sync id or is a group association
    private boolean syncID(String rootCsGuid, String rootTargetGuid) {
        boolean syncID = false;
        String str =
            new StringBuffer("select count(*) ").append("from em_cs_tgt_assoc_txf_req ").append("WHERE ROOT_CS_GUID=? ").append("      and CS_GUID = ? ").append("      and RQS_GUID=? ").append("      and TARGET_GUID=? ").append("      and ROOT_TARGET_GUID = ? ").append("      and (SYNC_ID IS NOT NULL OR IS_GROUP_ASSOC = 1) ").toString();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        int count;
        try {
            stmt= (OraclePreparedStatement)getConnection().prepareStatement(str);
            // The GUID arguments are hex strings; each pair of hex digits becomes one byte of the
            // RAW bind value.
            RAW rootCsGuidRaw = new RAW(RAW.hexString2Bytes(rootCsGuid));
            RAW rootTargetGuidRaw =
                new RAW(RAW.hexString2Bytes(rootTargetGuid));
            // The same root configuration-standard GUID is bound to ROOT_CS_GUID, CS_GUID and
            // RQS_GUID, and the same root target GUID to TARGET_GUID and ROOT_TARGET_GUID. So only
            // rows where each of those column pairs or triples hold the same value can match.
            stmt.setRAW(1, rootCsGuidRaw);
            stmt.setRAW(2, rootCsGuidRaw);
            stmt.setRAW(3, rootCsGuidRaw);
            stmt.setRAW(4, rootTargetGuidRaw);
            stmt.setRAW(5, rootTargetGuidRaw);
            rs = (OracleResultSet)stmt.executeQuery();
            // count(*) always yields one row; the else branch only keeps the result false.
            if (rs.next()) {
                count = rs.getInt(1);
                if (count > 0) {
                    syncID = true;
                }else{
                    syncID = false;
                }
            }else{
                syncID = false;
            }
        } catch (SQLException e) {
            syncID = false;
            return syncID;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return syncID;
    }
    
    public void handleCsTargetAssocEdit(ActionEvent ae)
    {

      makeSelectionCurrentRow();
      RichTable oTable = (RichTable)getTopLevelCsTargetAssocTable();
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                   locale);
      // Each selected row is checked in turn. The first row that fails the privilege,
      // transfer-status or status check shows an error and stops the loop. Page-flow values
      // written for earlier rows stay in place.
      for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
      {
        // setRowKey moves the table's current row so that getRowData returns the selected row's
        // node binding.
        oTable.setRowKey(opaqueFacesRowKey);
        Object o = oTable.getRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        CSTargetAssocVORowImpl assocRow = (CSTargetAssocVORowImpl)rowData.getRow();

        oracle.jbo.domain.Number txfStatus = assocRow.getTransferStatus();
        Raw rootTargetGuid = (Raw)assocRow.getAttribute("RootTargetGuid");
        if (!CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM()))
        {
          String errMsg = MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"), 
                                               new Object[] { assocRow.getTargetName() });
          String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
        // Transfer status 0 or 2 blocks editing with the "transfer pending" message. A null status
        // lets the edit go on.
        if ((txfStatus != null) && ((txfStatus.intValue() == 0) || (txfStatus.intValue() == 2)))
        {
          String errMsg = rb.getString("ERRMSG_TRANSFER_STATUS_PENDING");
          String errHdr = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
        oracle.jbo.domain.Number status = (oracle.jbo.domain.Number)rowData.getRow().getAttribute("Status");
        // Status 2 is the disabled association; editing it is refused.
        if ((status != null) && (status.intValue() == 2))
        {
          String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
          String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("rootCsGuid", assocRow.getRootCsGuid());
        // These calls have no stored result. They throw if either root GUID is null, before the
        // GUID is put into page-flow scope.
        assocRow.getRootCsGuid().stringValue();
        assocRow.getRootTargetGuid().stringValue();
        pfs.put("rootTargetGuid", assocRow.getRootTargetGuid());
        pfs.put("childGuid", assocRow.getCsGuid());
        pfs.put("childRqsGuid", assocRow.getRqsGuid());
        pfs.put("targetGuid", assocRow.getTargetGuid());
        pfs.put("targetType", assocRow.getTargetType());
        UIXCommand command = (UIXCommand)ae.getSource();
        // The navigation outcome is set on the command itself, so the "edit" action fires only
        // after every selected row has passed the checks.
        command.setAction(new EMActionOutcome("edit"));
      }
    }
   
    public void setTopLevelCsTargetAssocTable(RichTable topLevelCsTargetAssocTable) {
        this.topLevelCsTargetAssocTable = topLevelCsTargetAssocTable;
    }

    public RichTable getTopLevelCsTargetAssocTable() {
        return topLevelCsTargetAssocTable;
    }
    
    public void addScript(String script)  {
        FacesContext fcxt   =   FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = 
               Service.getRenderKitService( fcxt, 
                                             ExtendedRenderKitService.class);
        // The script is queued for the current render pass, so it runs in the browser only after
        // the response is sent.
        service.addScript(fcxt, script);
     }
    
    public void setTopLevelTargetCsAssocTable(RichTable topLevelTargetCsAssocTable) {
        this.topLevelTargetCsAssocTable = topLevelTargetCsAssocTable;
    }

    public RichTable getTopLevelTargetCsAssocTable() {
        return topLevelTargetCsAssocTable;
    }

    public void setCompositeTargetInstance(int compositeTargetInstance) {
        this.compositeTargetInstance = compositeTargetInstance;
    }

    public int getCompositeTargetInstance() {
        // Whenever object is 2 (composite) and compositeType is true, the instance is forced to 2
        // and stays 2 after that. Otherwise the last value set is returned, which is 1 by default.
        if(object==2  && getCompositeType())
        compositeTargetInstance = 2;
        return compositeTargetInstance;
    }
}
