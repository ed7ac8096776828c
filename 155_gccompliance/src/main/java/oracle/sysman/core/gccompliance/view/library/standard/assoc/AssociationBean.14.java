package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Key;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeTargetRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsTgtAssocTxfReqVORowImpl;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;

/**
 * Backing bean for the compliance standard association pages: disables composite associations and
 * checks that a selected member and its parents are enabled before editing.
 */
public class AssociationBean{
  
  private ResourceBundle           complianceRscBundle     = null;
  private Raw                      csguid                  = null;
  
  /**
   * Disables every selected row in the object type 2 table. For each row it records status 2 in
   * the association detail VO, creating a detail row from the object type 1 defaults when none
   * exists, and stores an edit object under the row key in the level 2 edit maps of both the root
   * and the current application module.
   */
  public void handleDisableCompositeOT2(ActionEvent event)
  {
    logger.entering(AssociationBean.class.getName(), "handleDisableCompositeOT2", new Object[] {event});

    RichTable          table                   = (RichTable) AdfUtil.findComponent("emT:comp_pc:t2");
    Iterator<Object> selectedRowIterator = table.getSelectedRowKeys().iterator();
    EmCsTgtAssocTxfReqVORowImpl tableRow = null;
    String mapKey = "";

    FacesContext      context  = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale             locale  = NLSUtil.getClientLocale(request);
    ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
        locale);
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      tableRow = (EmCsTgtAssocTxfReqVORowImpl)rowWrapper.getRow();
      
      Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
      Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
      Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
      Raw rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
      Raw targetGuid = (Raw)tableRow.getAttribute("TargetGuid");
      // The last selected row's guid is left in the csguid field once the loop ends.
      csguid = childGuid;
   
      Integer previousStatus = (Integer) tableRow.getAttribute("AssocStatus");
      
      /* Block to take care of display of status icon and String */
      tableRow.setAssocStatus(new Integer("2"));
      // complianceRscBundle is only read here; the bundle loaded above is not assigned to it.
      tableRow.setStatusString(complianceRscBundle.getString("EVAL_STATUS_DISABLED"));
      
      // Look if there is already an entry for this association
      CSDefaultAssocDetailVORowImpl defrow = null;
      CSAssocDetailVOImpl vo;
      // assoc VO for Level 2
        vo = getAssocAM().getCSAssocDetailVO1();
      // Set the where clause params
      vo.setchildGuid(childGuid) ;
      vo.setchildRqsGuid(childRqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      vo.settargetGuid(targetGuid);
      vo.executeQuery();
      
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      if (row==null)
      {
        // Get the defaults from the default assoc VO (object type 1)
        CSDefaultAssocDetailVOImpl defVO=  getAssocAM().getCSDefaultAssocDetailVO1();
        defVO.setchildGuid(childGuid) ;
        defVO.setchildRqsGuid(childRqsGuid);
        defVO.setrootCsGuid(rootCsGuid);
        // The row match narrows the defaults to the object type 1 row for this child and rule set.
        defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid "
            + "and RootCsGuid = :rootCsGuid and ObjectType = 1"));
        defVO.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl)defVO.first();

        // Since it is not found we create 
        // a new row in the assoc vo
        row = (CSAssocDetailVORowImpl)vo.createRow();
        // Get the defaults  
        copyCsTargetTypeToTarget(defrow,row);                                    
        row.setAttribute("RootCsGuid", rootCsGuid);
        row.setAttribute("RootTargetGuid", rootTargetGuid);
        row.setAttribute("RqsGuid", childRqsGuid);
        row.setAttribute("CsGuid", childGuid);
        row.setAttribute("TargetGuid", targetGuid);
        row.setAttribute("Status", new Number(2));
        // If the default case is not equal to the customized case
        // set it to 1 else 0
        if(!previousStatus.equals(new Number(2)))
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));
        vo.insertRow(row);
      }
      else 
      {
        row.setAttribute("Status", new Number(2));
        // If the default case is not equal to the customized case
        // set it to 1 else 0
        if(!previousStatus.equals(new Number(2)))
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));

      }
      // Set the EmCSAssoCEditObj object in the RootAssocAM.
      mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
              .append(rootTargetGuid.stringValue()).append(";")
              .append(childGuid.stringValue()).append(";")
              .append(childRqsGuid.stringValue()).append(";")
              .append(targetGuid.stringValue()).toString();
      if (logger.isLoggable(Level.INFO))
        logger.info("looking up for EmCSAssoCEditObj in EditCSLevel2 with key :" + mapKey, null);
      EmCSAssoCEditObj obj = null;
      // Level 2 edits take priority; level 1 is checked only when no level 2 entry exists.
      obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel2().get(mapKey);
      if (obj == null)
      {
        if (logger.isLoggable(Level.INFO))
          logger.info("EmCSAssoCEditObj not found in EditCSLevel2, looking up in EditCSLevel1", null);
        obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(mapKey);
      }
      if (obj == null)
      {
        EmCSAssoCEditObj editObj = null;
        if (row != null)
        {
          if (logger.isLoggable(Level.INFO))
            logger.info("EmCSAssoCEditObj not found in EditCSLevel1, creating a new EmCSAssoCEditObj", null);
          
          // A missing importance is set to 2 before the edit object is built, because intValue is
          // called on it.
          if (row.getImportance() == null)
            row.setImportance(new Number(2));
          // The thresholds are read with intValue, so both must be present on the row.
          editObj = new  EmCSAssoCEditObj(-1, 1/*entityLevel*/, row.getCritThreshold().intValue(),
              row.getWarnThreshold().intValue(), row.getImportance().intValue());
        }
        editObj.setStatusChanged(true);
        getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
        getAssocAM().getEditCSLevel2().put(mapKey, editObj);

        // A new edit object has already been stored in both maps, so the rest of the loop body is
        // skipped.
        continue;
      }
      EmCSAssoCEditObj editObj = (EmCSAssoCEditObj)obj;
      // An edit object whose status is already 2 is not marked as changed; any other status is.
      if (editObj.getStatus() == 2)
        editObj.setStatusChanged(false);
      else
        editObj.setStatusChanged(true);
      getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
      
      getAssocAM().getEditCSLevel2().put(mapKey, editObj);
    }

    if (logger.isLoggable(Level.INFO))
      logger.info("EditCSLevel 2 Map: " + getAssocAM().getEditCSLevel2(), null);
    // After a disable, the disable menu item is greyed and enable is offered, then the table and
    // total text are refreshed.
    setDisableMenuOT2(true);
    setEnableMenuOT2(false);
    AdfUtil.addPartialTarget(table);  
    doPPR("emT:comp_pc:t2"); 
    doPPR("emT:comp_pc:comp_totalText");
    logger.entering(AssociationBean.class.getName(), "handleDisableCompositeOT2", new Object[0]);
  }
  /**
   * Copies the default (object type 1) settings onto a new object type 2 association row.
   * IsCustomized starts at 0 here and is then set by the caller.
   */
  private void copyCsTargetTypeToTarget(CSDefaultAssocDetailVORowImpl defRowVO,CSAssocDetailVORowImpl row)
  {
    row.setImportance(defRowVO.getImportance());
    row.setStatus(defRowVO.getStatus());
    row.setWarnThreshold(defRowVO.getWarnThreshold());
    row.setCritThreshold(defRowVO.getCritThreshold());
    row.setReason(defRowVO.getReason());
    // Hard coded value since new rows are always object type 2
    row.setAttribute("ObjectType", "2");
    row.setAttribute("IsCustomized", "0");
    row.setDisableUntilDate(defRowVO.getDisableUntilDate());
    
  }
  /**
   * Handler to check that the selected member and its parents are enabled.
   * If true, allow access to the policy configuration page.
   * If false, display an error msg to indicate the same.
   *
   * @param ae ActionEvent
   *
   */

  public void handleCompositeHierarchyEditOT1(ActionEvent ae)
  {
    RichTreeTable  oTable = (RichTreeTable)AdfUtil.findComponent("emT:pc:t1");
    FacesContext      context  = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale             locale  = NLSUtil.getClientLocale(request);
    ResourceBundle rb   = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    JUCtrlHierNodeBinding rowData = null;

    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) 
    {
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      rowData = (JUCtrlHierNodeBinding)o;
      int status=0;
      // Retrieving the status of the component/System from the ViewDataSet.
      Raw childGuid = null;
      Raw childRqsGuid = null;
      Raw rootCsGuid = null;

      if( rowData.getRow() instanceof CompositeCSRowVORowImpl)
      {
        CompositeCSRowVORowImpl assocRow = (CompositeCSRowVORowImpl)rowData.getRow();
        if (assocRow.getStatus() != null)
          status = Integer.parseInt(assocRow.getStatus());
        childGuid = assocRow.getChildGuid();
        childRqsGuid = assocRow.getChildRqsGuid();
        rootCsGuid = assocRow.getRootCsGuid();
      }
      else
      {
        CompositeTargetRowVORowImpl assocRow = (CompositeTargetRowVORowImpl)rowData.getRow();
        // Target rows must carry a status, because intValue is called on it directly.
        status = assocRow.getStatus().intValue();
        childGuid = assocRow.getCsGuid();
        childRqsGuid = assocRow.getRqsGuid();
        rootCsGuid = assocRow.getRootCsGuid();
      }

      if (status == 2)
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      else if (status == 1)
      {
        // This status can be 1 as recorded in the Cache
        // or as calculated by the model i.e. if the parent is disabled
        // the effective status is 2

        boolean enableAllowed = enableAllowed(rootCsGuid,childRqsGuid,childGuid,/*rootTargetGuid*/null,/*targetGuid*/null);
        if( !enableAllowed )
        {
          String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
          String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;

        }

      }
      // The edit outcome is set once for each selected row that passes the checks; any failed row
      // returns before it is set.
      UIXCommand command = (UIXCommand)ae.getSource();
      command.setAction(new EMActionOutcome("edit"));
    }
  }
  
  /**
   * Edit check for the object type 2 table. A system status code of 2 is reported before the
   * association's own status, and the parent walk runs only when both values are 1. The edit
   * outcome is set once, after every selected row has passed.
   */
  public void handleCompositeHierarchyEditOT2(ActionEvent ae)
  {
    // The selection is made the current row first, so the edit page opens on the selected row.
    makeSelectionCurrentRow();
    RichTable            oTable = (RichTable)AdfUtil.findComponent("emT:comp_pc:t2");
    JUCtrlHierNodeBinding rowData;
    FacesContext      context  = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale             locale  = NLSUtil.getClientLocale(request);
    ResourceBundle rb   = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    int status =0;
    int statusCode=0;

    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) 
    {
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      rowData = (JUCtrlHierNodeBinding)o;
      EmCsTgtAssocTxfReqVORowImpl assocRow = (EmCsTgtAssocTxfReqVORowImpl)rowData.getRow();
      status = assocRow.getAssocStatus();
      statusCode = assocRow.getStatusCode();

      // The nonzero test is redundant; the branch runs only when statusCode equals 2.
      if ((statusCode != 0) && (statusCode == 2 ))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_SYSTEM_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_SYSTEM_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      else if (status == 2)
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      else if (status == 1 && statusCode== 1)
      {
        // This status can be 1 as recorded in the Cache
        // or as calculated by the model i.e. if the parent is disabled
        // the effective status is 2

        Raw childGuid = (Raw)assocRow.getAttribute("CsGuid");
        Raw childRqsGuid = (Raw)assocRow.getAttribute("RqsGuid");
        Raw rootCsGuid = (Raw)assocRow.getAttribute("RootCsGuid");
        Raw rootTargetGuid = (Raw)assocRow.getAttribute("RootTargetGuid");
        Raw targetGuid = (Raw)assocRow.getAttribute("TargetGuid");
        boolean enableAllowed = enableAllowed(rootCsGuid,childRqsGuid,childGuid,rootTargetGuid,targetGuid);
        if( !enableAllowed )
        {
          String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
          String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
      }
    }
    UIXCommand command = (UIXCommand)ae.getSource();
    command.setAction(new EMActionOutcome("edit"));
  }
  
  /**
   * Walks up the association hierarchy from the given node until it reaches the root standard or
   * meets a parent whose status is 2 (disabled); returns false only in that second case. The walk
   * stops at the root when rootCsGuid equals the current parent rule-set guid.
   */
  private boolean enableAllowed(Raw rootCsGuid, Raw rqsGuid, Raw csGuid, 
      Raw rootTargetGuid, Raw targetGuid )
  {

    boolean isEnableAllowed = true;
    boolean isDone = false;
    Raw parentRqsGuid = rqsGuid;
    Raw parentCsGuid = csGuid;
    Raw parentTargetGuid = targetGuid;
    oracle.jbo.domain.Number status = new oracle.jbo.domain.Number(1);
    while(!isDone)
    {
      if( rootCsGuid.equals(parentRqsGuid))
      {
        isDone = true;
        break;
      }
      Map<String, Object> outputMap = new HashMap<String, Object>();
      // Object type 1 and 2 use different parent lookups; any other value leaves outputMap empty,
      // so status becomes null on the next lines.
      int objectType = getObject();
      if( objectType == 1)
        outputMap = isParentEnabledInCacheOT1(rootCsGuid,parentRqsGuid,parentCsGuid);
      if( objectType == 2)
        outputMap = isParentEnabledInCacheOT2(rootCsGuid,parentRqsGuid,parentCsGuid,
            rootTargetGuid,parentTargetGuid);
      // When no hierarchy row is found the lookup returns null parent guids, and the next pass
      // compares rootCsGuid with null, so the loop relies on every chain reaching the root or a
      // disabled parent.
      parentRqsGuid = (Raw)outputMap.get("parentRqsGuid");
      parentCsGuid = (Raw)outputMap.get("parentCsGuid");
      parentTargetGuid = (Raw)outputMap.get("parentTargetGuid");
      status = (oracle.jbo.domain.Number)outputMap.get("status");
      // Stop walking up once a disabled parent is found
      if (status.equals(new oracle.jbo.domain.Number(2)))
        isDone = true;
    }
    if( status != null)
    {
      if (status.equals( new oracle.jbo.domain.Number(2)))
      {
        isEnableAllowed = false;
      }
    }
    // If no parent is disabled then return true
    return isEnableAllowed;
  }

  /**
   * Finds the parent of one node and that parent's status. Returns a map with keys parentRqsGuid,
   * parentCsGuid, parentTargetGuid and status; status stays 1 when the parent row or its entity
   * cannot be found, and the parent guids stay null when no hierarchy row matches.
   */
  private Map<String, Object> isParentEnabledInCacheOT2(Raw rootCsGuid, Raw rqsGuid, 
                          Raw csGuid, Raw rootTargetGuid, Raw targetGuid) 
  { 
    Raw parentTargetGuid = null;
    Raw parentGuid = null;
    Raw parentCsGuid = null;
    Raw parentRqsGuid = null;
    oracle.jbo.domain.Number status = new oracle.jbo.domain.Number(1);
    Map<String, Object> outputMap = new HashMap<String, Object>();
    ComplianceAssocAMImpl am = getAssocAM();
    OracleCallableStatement call = null;
      // Get the parent target guid
      String targetQuery = 
        "select source_me_guid from gc_system_topo_by_stencil " 
        + "where system_guid = ? and dest_me_guid = ?";
    OraclePreparedStatement stmt =  (OraclePreparedStatement) am.getDBTransaction().
      createPreparedStatement(targetQuery, 1);
    String  hierQuery =  
      new StringBuffer("select parent_guid,parent_rqs_guid ")
        .append("from  mgmt_cs_rqs_hierarchy where root_cs_guid = hextoraw(?)  ")
        .append("and child_rqs_guid = hextoraw(?) and child_guid = hextoraw(?) ")  
        .toString(); 
    OraclePreparedStatement hierstmt =  (OraclePreparedStatement) am.getDBTransaction().
      createPreparedStatement(hierQuery, 1);
    OracleResultSet result = null;
    OracleResultSet hierresult=  null; ;
       try {
        stmt.setRAW(1, rootTargetGuid);
        stmt.setRAW(2, targetGuid);
        stmt.execute();
        result = (OracleResultSet)stmt.getResultSet();
        // A target with no source in the system topology keeps its own guid as the parent target,
        // so the status lookup uses the same target.
        if ( result.next() ) {
          parentTargetGuid = new Raw(result.getRAW(1));
        } else  
          parentTargetGuid = targetGuid;

      hierstmt.setRAW(1, rootCsGuid);
      hierstmt.setRAW(2, rqsGuid);
      hierstmt.setRAW(3, csGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      if(hierresult.next())
      {
        parentCsGuid= new Raw( hierresult.getRAW("parent_guid"));
        parentRqsGuid = new Raw(hierresult.getRAW("parent_rqs_guid"));
      }
       
       // The status is read only when the hierarchy gave both parent guids; the entity key also
       // needs the resolved parent target guid.
       if ( parentRqsGuid != null && parentCsGuid != null )
       {
         // get the Status
         Key k = EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, parentRqsGuid,
                         parentCsGuid,rootTargetGuid,parentTargetGuid);
         if ( k != null ) {
           EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
           EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(am.getDBTransaction(), k);
           if (assocEO !=null )
             status = assocEO.getStatus();
         } 
       }
      } catch(SQLException se) {
        throw new RuntimeException(se);
      }
       finally
       {
         // Both statements are closed on every path, including when an error is thrown.
         JDBCUtil.close(stmt, result);
         JDBCUtil.close(hierstmt,hierresult);
       }
      outputMap.put("parentRqsGuid",parentRqsGuid);
      outputMap.put("parentCsGuid",parentCsGuid);
      outputMap.put("parentTargetGuid",parentTargetGuid);
      outputMap.put("status",status);
      return outputMap;
  }

  private static Logger logger = Logger.getLogger(AssociationBean.class);
}
