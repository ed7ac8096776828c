package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssocAddRmvObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.TargetCSAssocVOImpl;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class AssociationBean 
{

  private ResourceBundle complianceRscBundle = null;
  private Raw csguid = null;
  private static Logger logger = Logger.getLogger(AssociationBean.class);
  private String selCSName = null;
  private boolean isTargetContext = false;
  private List<String> allSelectedTargets = new ArrayList<String>();
  
  /**
   * Removes the selected associations, recording each removal in the
   * add/delete maps. Associations that cannot be removed are reported
   * in an error dialog.
   */
  
  @SuppressWarnings("unchecked")
  public void handleDialogClose()
  {
    logger.entering(AssociationBean.class.getName(), "handleDialogClose", null);
    List < String > failedAssoc = new ArrayList < String > ();
     

    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
    RowKeySet rks = table.getSelectedRowKeys();


    Row row = null;
    String targetName = null;
    String tName = null;

    Iterator selectedRowIterator = rks.iterator();

    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;

      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      row = rowWrapper.getRow();
      oracle.jbo.domain.Number txfStatus = (oracle.jbo.domain.Number)row.getAttribute("TransferStatus");

      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      
      Raw rootCsGuid = (Raw)pageFlowScope.get("rootCsGuid"); 
      Raw rootTargetGuid = (Raw)row.getAttribute("RootTargetGuid");
      int index;
     
      // we delete the removed association from the 
      // list of selected targets
      for (index = 0; index < allSelectedTargets.size(); index++) {
             if (allSelectedTargets.get(index).equalsIgnoreCase(rootTargetGuid.toString()))
                break;
      }
        
      if (index < allSelectedTargets.size())        
        allSelectedTargets.remove(index);
        
      if (rootCsGuid == null)
        rootCsGuid = (Raw)row.getAttribute("RootCsGuid");

      if (isTargetContext) 
        tName = (String)row.getAttribute("RootCsName");
      else
        tName = (String)row.getAttribute("TargetName");

      targetName = (String)row.getAttribute("TargetName");

      String key1 = new StringBuffer(rootCsGuid.stringValue())
      .append(";")
      .append(rootTargetGuid.stringValue())
      .append(";")
      .append(rootCsGuid.stringValue())
      .append(";")
      .append(rootCsGuid.stringValue())
      .append(";")
      .append(rootTargetGuid.stringValue()).toString();

      if (logger.isLoggable(Level.INFO))
      {
        logger.info("Key: "+ key1, null);
      }

      if (!syncID(rootCsGuid.stringValue(), rootTargetGuid.stringValue())
          && (txfStatus == null || txfStatus.intValue() != 0)) {
        //Check If the Any Previous Delete has been recorded

        EmCSAssocAddRmvObj obj = getRootAssocAM().getAddDeleteMap().get(key1);

        if (obj == null) { //Not Present as Delete too
          //tag this association as Removed   
          EmCSAssocAddRmvObj editObj = new EmCSAssocAddRmvObj(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), 
                                                              selCSName , targetName, 0);
          
          getRootAssocAM().getAddDeleteMap().put(key1, editObj);
         
          //Cntx Dependent Map
          getAssocAM().getAddDeleteMap().put(key1, editObj);
        } else if (obj != null) { //Present as Delete
										//Set It to Transient Delete
          if (obj.getState() == 1)
            obj.setState(0);
          
          getRootAssocAM().getAddDeleteMap().put(key1, obj);
          //Update Cntx Dependent Map
          getAssocAM().getAddDeleteMap().put(key1, obj);
        }

        HashMap<String, EmCSAssocAddRmvObj> addRmvMap = getAssocAM().getAddDeleteMap();
        if (logger.isLoggable(Level.INFO))
        {
          logger.info("EmCSAssocAddRmvObj map: "+ addRmvMap, null);
        }
				//Delete Row from TransCache
        deleteTargetInstanceAssocRowsFromCache(rootCsGuid, rootTargetGuid);
				
				//Also delete it from base EO
        Raw rqsGuid = rootCsGuid; 
        Raw csGuid = rootCsGuid;  
        Raw targetGuid = rootTargetGuid;
        
        Key entityKey = EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, 
                                                               rqsGuid, 
                                                               csGuid, 
                                                               rootTargetGuid, 
                                                               targetGuid);
        
        EntityDefImpl csTargetAssocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
        EmCsTargetAssocEOImpl csTargetAssocEO = (EmCsTargetAssocEOImpl)csTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(), entityKey);
        
        if (csTargetAssocEO != null)
          csTargetAssocEO.remove();

        if (isTargetContext) { // targetcsassoc
          TargetCSAssocVOImpl vo = getAssocAM().getTargetCSAssocVO1();
          String tname = (String)pageFlowScope.get("targetName");
          String tType = (String)pageFlowScope.get("tType");
          vo.settName(tname);
          vo.settType(tType);
          vo.executeQuery();
        } else { // cstargetassoc
          CSTargetAssocVOImpl vo = getAssocAM().getCSTargetAssocVO1();
          vo.setQueryMode(5);
          vo.setroot_cs_guid(rootCsGuid);
          vo.setcs_guid(rootCsGuid);
          vo.setrqs_guid(rootCsGuid);
          vo.setobject_type(2);
          vo.setRowMatch(new RowMatch("RootCsGuid = :root_cs_guid and RqsGuid = :rqs_guid and CsGuid = :cs_guid "+
            "and ObjectType = 2"));
          vo.executeQuery();
        }
      } 
      else {
				failedAssoc.add(tName);
      }
    }
    // now clear all selected rows
    table.getSelectedRowKeys().clear();    
    AdfUtil.addPartialTarget("emT:pc:rmvTlbBtn");
    AdfUtil.addPartialTarget("emT:pc:editTlbBtn");
    AdfUtil.addPartialTarget("emT:pc:bulkEnableTblBtn");
    AdfUtil.addPartialTarget("emT:pc:bulkDisableTblBtn");    
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:totalText");

    if (failedAssoc.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (String x: failedAssoc) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();

      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                   locale);
      String errMsg = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_REMOVE"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      addScript("closeRemoveDialog();");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
    } else {
      addScript("closeRemoveDialog();");
    }      
  }

  
  public void handleEnable(ActionEvent event) {
    if (!isAuthorizedWithManageTargetCompliancePriv())
      return;
    
    makeSelectionCurrentRow(); 

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null)
      ipmBean = new InterPageMessageBean();

    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
    RowKeySet rks = table.getSelectedRowKeys();
    
    List<String> failedAssocEnable = new ArrayList<String>(); 
    Iterator selectedRowIterator = rks.iterator();
    String names = "";
    Row tableRow = null;
    String tName = null;
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                 locale);
    
    while (selectedRowIterator.hasNext()) {
      try {
        Object key = selectedRowIterator.next();
        table.setRowKey(key);
        JUCtrlHierNodeBinding rowWrapper = null;
        rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
        tableRow = rowWrapper.getRow();
        if (isTargetContext) 
          tName=(String)tableRow.getAttribute("RootCsName");
        else
          tName=(String)tableRow.getAttribute("TargetName");
        
        oracle.jbo.domain.Number txfStatus = (oracle.jbo.domain.Number)tableRow.getAttribute("TransferStatus");
        
        if (txfStatus != null &&
            (txfStatus.intValue() == 0 || 
              txfStatus.intValue() == 2)) {
          failedAssocEnable.add(tName);
          continue;
        }
        
        oracle.jbo.domain.Number previousStatus = (oracle.jbo.domain.Number)tableRow.getAttribute("Status");
        tableRow.setAttribute("Status",
                              new oracle.jbo.domain.Number(1));
        tableRow.setAttribute("StatusString", 
                              complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
        Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
        Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
        Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
        
        csguid = childGuid;
        CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
        vo.setchildGuid(childGuid);
        vo.setchildRqsGuid(childRqsGuid);
        vo.setrootCsGuid(rootCsGuid);
        vo.setrootTargetGuid((Raw)tableRow.getAttribute("RootTargetGuid"));
        vo.settargetGuid((Raw)tableRow.getAttribute("TargetGuid"));
        vo.executeQuery();
      
        CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      
        String mapKey =new StringBuffer(rootCsGuid.stringValue())
            .append(";")
            .append(tableRow.getAttribute("RootTargetGuid").toString())
            .append(";")
            .append(childGuid.stringValue()).append(";")
            .append(childRqsGuid.stringValue()).append(";")
            .append(tableRow.getAttribute("TargetGuid").toString()).toString();
        
        EmCSAssoCEditObj obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(mapKey);
        
        if (obj == null) {
          if (row.getImportance() == null)
            row.setImportance(new oracle.jbo.domain.Number(2));
          EmCSAssoCEditObj editObj = new EmCSAssoCEditObj(-1,
                                                          previousStatus.intValue(),
                                                          row.getCritThreshold().intValue(),
                                                          row.getWarnThreshold().intValue(),
                                                          row.getImportance().intValue());
        
          //Handle CustomTemplate Status Change
          if (previousStatus.intValue() == 1)
            editObj.setStatusChanged(false);
          else if(previousStatus.intValue() == 5)  {
            editObj.setStatus(2);
            editObj.setStatusChanged(true);
          }
          else
            editObj.setStatusChanged(true);

          getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
          getAssocAM().getEditCSLevel1().put(mapKey, editObj);
        } else {
          if (obj.getStatus() == 1) {
            // we toggled value in case edit happened before
            obj.setStatusChanged(false);
          } else {
            obj.setStatusChanged(true);
          }
          getRootAssocAM().getEditCSLevel1().put(mapKey, obj);
          getAssocAM().getEditCSLevel1().put(mapKey, obj);
        } 
      
        //update vo to default values if not customized
        if (row.getIsCustomized().intValue() == 0) {
          CSDefaultAssocDetailVOImpl defVO = getAssocAM().getCSDefaultAssocDetailVO1();
          defVO.setchildGuid(childGuid);
          defVO.setchildRqsGuid(childRqsGuid);
          defVO.setrootCsGuid(rootCsGuid);
          defVO.setRowMatch(new RowMatch("CsGuid = :childGuid "+
                                         "and RqsGuid = :childRqsGuid "+
                                         "and RootCsGuid = :rootCsGuid "+
                                         "and ObjectType = 1"));
          defVO.executeQuery();
          CSDefaultAssocDetailVORowImpl defRowVO = (CSDefaultAssocDetailVORowImpl)defVO.first();
          row.setImportance(defRowVO.getImportance()); 
          row.setStatus(new oracle.jbo.domain.Number(1));
          row.setWarnThreshold(defRowVO.getWarnThreshold());
          row.setCritThreshold(defRowVO.getCritThreshold());
          row.setReason(defRowVO.getReason());
          if (!previousStatus.equals(new oracle.jbo.domain.Number(1))) {
            row.setIsCustomized(new oracle.jbo.domain.Number(1));
            tableRow.setAttribute("IsCustomized", 
                                  new oracle.jbo.domain.Number(1));
          }else {
            row.setIsCustomized(new oracle.jbo.domain.Number(0));
          }
        }
        names+=tName+", ";
      } catch (Exception e) {
        throw new RuntimeException(e);
      }                    
    }

    if (failedAssocEnable.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (String x: failedAssocEnable) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();
      String errMsg = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_ENABLE"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
    }      
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:ftbar");
    doPPR("emT:pc:tablemenu");
    doPPR("emT:pc:totalText");
  }
  
  public boolean isAuthorizedWithManageTargetCompliancePriv() {
    logger.entering(AssociationBean.class.getName(), "handleDialogClose", null);
    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
    RowKeySet rks = table.getSelectedRowKeys();
    Row row = null;
    String tName = null;
    
    List<String> unAuthorizedToOperate = new ArrayList<String>(); 

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                 locale);
    Iterator selectedRowIterator = rks.iterator();
    
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;

      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      row = rowWrapper.getRow();
      
      if (isTargetContext) 
        tName = (String)row.getAttribute("RootCsName");
      else
        tName = (String)row.getAttribute("TargetName");

      Raw rootTargetGuid = (Raw)row.getAttribute("RootTargetGuid");       

      if (!CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM())) {
        unAuthorizedToOperate.add(tName);
      }
    }    
    
    if (!unAuthorizedToOperate.isEmpty()) {
      StringBuilder sb = new StringBuilder();
      for (String x: unAuthorizedToOperate) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();
      String errMsg = MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return false;
    }
    return true;
  }

  private RichPopup rerunPopup;
  private String rerunPopupMessage;
  private RichTable _resultByTargetTable;

  public void setRerunPopup(RichPopup p) {
    rerunPopup = p;
  }

  public RichPopup getRerunPopup() {
    return rerunPopup;
  }

  public String getRerunPopupMessage() {
    return rerunPopupMessage;
  }


  public void rerunDialogListener(DialogEvent event) {
    if (rerunPopup != null) {
      rerunPopup.hide();
    }
  }

  public void rerunAll(ActionEvent event) {
    RowKeySet rks = new RowKeySetImpl();

    // Select all rows
    CollectionModel m = (CollectionModel)_resultByTargetTable.getValue();
    int count = m.getRowCount();
    for (int i = 0; i < count; i++) {
      m.setRowIndex(i);
      Object key = m.getRowKey();
      rks.add(key);
    }
    rerunImpl(rks);
  }

  public void rerun(ActionEvent event) {
    RowKeySet rks = _resultByTargetTable.getSelectedRowKeys();
    rerunImpl(rks);
  }

}
