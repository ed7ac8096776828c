package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeTargetRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsTgtAssocTxfReqVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AssociationBean
{
  private ResourceBundle complianceRscBundle = null;

  /** For disable target or composite event **/
  private Raw csguid     = null;

  private static Logger logger = Logger.getLogger(AssociationBean.class);

  public void handleDisableCompositeOT1(ActionEvent event) {

    logger.entering(AssociationBean.class.getName(), "handleDisableCompositeOT1", new Object[] { event });

    RichTreeTable table = (RichTreeTable)AdfUtil.findComponent("emT:pc:t1");
    Object        oldRowKeys = table.getRowKey();
    RowKeySet     rks = table.getSelectedRowKeys();
    Iterator      selectedRowIterator = rks.iterator();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    Locale        locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",  locale);

    while (selectedRowIterator.hasNext()) {

      Object key = selectedRowIterator.next();
      table.setRowKey(key);

      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();

      Raw csGuid = null;
      Raw rqsGuid = null;
      Raw rootCsGuid = null;
      Raw rootTargetGuid = null;
      Raw targetGuid = null;
      Integer previousStatus = 0;
      EMViewRowImpl tableRow =null;

      // Composite CS rows store Status as an Integer and target rows store it as a jbo Number, so
      // each is read with its own cast.
      if(rowWrapper.getRow() instanceof CompositeCSRowVORowImpl)
      {
        tableRow = (CompositeCSRowVORowImpl)rowWrapper.getRow();
        previousStatus = (Integer)tableRow.getAttribute("Status");
      }
      else
      {
        tableRow = (CompositeTargetRowVORowImpl)rowWrapper.getRow();
        previousStatus = ((Number)tableRow.getAttribute("Status")).intValue();
      }

      csGuid = (Raw)tableRow.getAttribute("CsGuid");
      rqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
      rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
      rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
      targetGuid = (Raw)tableRow.getAttribute("TargetGuid");
      this.csguid = csGuid;

      // Only the first selected row that fails this check shows the error. Rows handled before it
      // keep their changes, and the loop stops at this row.
      if(rootCsGuid.equals(rqsGuid))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_ROOT_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_ROOT_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        // The table's current row key was moved while iterating and is put back before returning,
        // so later rendering uses the original row.
        table.setRowKey(oldRowKeys);
        AdfUtil.addPartialTarget(table);
        doPPR("emT:pc:totalText");
        doPPR("emT:pc:t1");
        return;        
      }

      tableRow.setAttribute("Status", new java.lang.Integer(2));
      // Disabling the composite row alone is not enough. The matching detail row (or the default
      // row when there is none) and the pending edit maps are updated next so that a later save
      // sees the change.
      tableRow.setAttribute("StatusString", this.complianceRscBundle.getString("EVAL_STATUS_DISABLED"));
      tableRow.setAttribute("Customized", new Number(1));

      getObject();
      CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
      vo.setchildGuid(csGuid);
      vo.setchildRqsGuid(rqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      vo.settargetGuid(targetGuid);
      vo.executeQuery();
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      CSDefaultAssocDetailVORowImpl defrow = null;
      // No target-specific detail row exists for this association, so its values are read from the
      // default association row, which is keyed without the target GUIDs.
      if(row == null )
      {
        CSDefaultAssocDetailVOImpl defVo = getAssocAM().getCSDefaultAssocDetailVO1();
        defVo.setchildGuid(csGuid);
        defVo.setchildRqsGuid(rqsGuid);
        defVo.setrootCsGuid(rootCsGuid);
        defVo.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl) defVo.first();
      }
      else  
      {
        row.setAttribute("Status", new Number(2));
        // IsCustomized is 1 only when the status actually changes. A row that was already disabled
        // (status 2) stays uncustomized.
        if(previousStatus.intValue() != 2)
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));
      }
      // The key joins the five GUIDs with ";" in a fixed order: root CS, root target, CS, RQS,
      // target. Lookups into EditCSLevel1 and EditCSLevel2 only match if this order is kept. For
      // example, GUIDs A, B, C, D, E give "A;B;C;D;E".
      String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
            .append(rootTargetGuid.stringValue()).append(";")
            .append(csGuid.stringValue()).append(";")
            .append(rqsGuid.stringValue()).append(";")
            .append(targetGuid.stringValue()).toString();

      if(logger.isLoggable(Level.INFO))
        logger.info("Loking up for EditCSObject with key : "+ mapKey, null);

      EmCSAssoCEditObj obj = null;
      obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(mapKey);

      // If we havent inserted into the hashtable yet, do it now
      if(obj == null)
      {
        if(logger.isLoggable(Level.INFO))
          logger.info("Object not found in EditCSLevel 1, creating a new EmCSAssoCEditObj", null);

        EmCSAssoCEditObj editObj = null;
        // At most one of row and defrow is non-null here. If the default query also returned
        // nothing, editObj stays null and the next call fails.
        if(row != null)
        {
          if(row.getImportance() == null) row.setImportance(new Number(2));
          // The second argument is 1, which marks a level-1 (disable) edit. The handler for
          // enabling uses 2. A missing importance defaults to 2 before its value is read.
          editObj = new EmCSAssoCEditObj(-1, 1, row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(), row.getImportance().intValue());
        }
        if(defrow != null)
        {
          defrow.setStatus(new Number(2));
          if(defrow.getImportance() == null) defrow.setImportance(new Number(2));
          editObj = new EmCSAssoCEditObj(-1, 1, defrow.getCritThreshold().intValue(), defrow.getWarnThreshold().intValue(), defrow.getImportance().intValue());
        }

        editObj.setStatusChanged(true);
        // The same edit object is stored in both the root and the current application module maps,
        // so the two always hold one shared instance per key.
        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
        getAssocAM().getEditCSLevel1().put(mapKey, editObj);

        continue;
      }

      EmCSAssoCEditObj editObj = obj;
      // An existing edit already set to status 2 means this disable repeats the pending state, so
      // it is not flagged as a status change.
      if(editObj.getStatus() == 2)
        editObj.setStatusChanged(false);
      else
        editObj.setStatusChanged(true);

      getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
      getAssocAM().getEditCSLevel1().put(mapKey, editObj);

    }

    if(logger.isLoggable(Level.INFO))
    logger.info("EditCSLevel1 Map: " + getAssocAM().getEditCSLevel1(), null);

    table.setRowKey(oldRowKeys);

    // After disabling, the menu state is flipped: further disable is blocked and enable is
    // offered.
    this.setDisableMenuOT1(true);
    this.setEnableMenuOT1(false);
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:totalText");
    doPPR("emT:pc:t1");
    logger.exiting(AssociationBean.class.getName(), "handleDisableCompositeOT1");
  }

  public void handleEnableCompositeOT2(ActionEvent event) {   
    logger.entering(AssociationBean.class.getName(), "handleEnableCompositeOT2", new Object[] { event });
    RichTable table = (RichTable)AdfUtil.findComponent("emT:comp_pc:t2");
    RowKeySet     rks = table.getSelectedRowKeys();
    Iterator      selectedRowIterator = rks.iterator();
    EmCsTgtAssocTxfReqVORowImpl tableRow=null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    Locale        locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",  locale);

    while (selectedRowIterator.hasNext()) {

      Object key = selectedRowIterator.next();
      table.setRowKey(key);

      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();

      tableRow = (EmCsTgtAssocTxfReqVORowImpl)rowWrapper.getRow();
      Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
      Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
      Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
      Raw rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
      Raw targetGuid = (Raw)tableRow.getAttribute("TargetGuid");
      int status = tableRow.getAssocStatus();
      int statusCode = tableRow.getStatusCode();
      this.csguid = childGuid; 

      //If the system is disabled then the association cannot be enabled
      if (statusCode == 2)
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_SYSTEM_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_SYSTEM_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,errMsg, false, null);
        return;
      }
      //A currently disabled association cannot be enabled unless enableAllowed permits it
      else if ((status == 2) && (statusCode == 1) && !enableAllowed(rootCsGuid,childRqsGuid, childGuid,rootTargetGuid, targetGuid))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,errMsg, false, null);
        return;
      }

      getObject();

      Integer previousStatus = (Integer)tableRow.getAttribute("AssocStatus");                

      //Enable the table row
      tableRow.setAssocStatus(new java.lang.Integer(1));
      tableRow.setStatusString(this.complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
      CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
      vo.setchildGuid(childGuid);
      vo.setchildRqsGuid(childRqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      vo.settargetGuid(targetGuid);
      vo.executeQuery();
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      CSDefaultAssocDetailVORowImpl defrow = null;

      if(row == null )
      {
        CSDefaultAssocDetailVOImpl defVo = getAssocAM().getCSDefaultAssocDetailVO1();
        defVo.setchildGuid(childGuid);
        defVo.setchildRqsGuid(childRqsGuid);
        defVo.setrootCsGuid(rootCsGuid);
        // The row match narrows the default rows to object type 1 with the same child and root
        // GUIDs.
        defVo.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
        defVo.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl)defVo.first();

        // If the default row is already enabled, no override row is created, and row stays null.
        if(defrow.getStatus().intValue() != 1)
        {
          // When the default row is not enabled, a target-specific override row is built from it
          // with status 1, so enabling this target does not change the default.
          row =(CSAssocDetailVORowImpl)vo.createRow();

          copyCsTargetTypeToTarget(defrow, row);
          row.setAttribute("RootCsGuid", rootCsGuid);
          row.setAttribute("RootTargetGuid", rootTargetGuid);
          row.setAttribute("RqsGuid", childRqsGuid);
          row.setAttribute("CsGuid", childGuid);
          row.setAttribute("TargetGuid", targetGuid);
          row.setAttribute("Status", new Number(1));

          if(previousStatus.intValue() != 1)
            row.setIsCustomized(new Number(1));
          else
            row.setIsCustomized(new Number(0));

          vo.insertRow(row);                    
        }
      }
      else
      {

        row.setAttribute("Status", new Number(1));

        if(previousStatus.intValue() != 1)
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));

      }

      String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
          .append(rootTargetGuid.stringValue()).append(";")
          .append(childGuid.stringValue()).append(";")
          .append(childRqsGuid.stringValue()).append(";")
          .append(targetGuid.stringValue()).toString();

      if(logger.isLoggable(Level.INFO))
        logger.info("Looking up for EmCSAssoCEditObj in EditCSLevel2 with key : "+ mapKey, null);

      EmCSAssoCEditObj obj = null;
      // Nothing was created or changed for an already-enabled default, so no edit entry is
      // recorded for it.
      if(row == null  && (defrow == null || defrow.getStatus().intValue() == 1))
        continue;

      // EditCSLevel2 is checked first, then EditCSLevel1. An edit found in level 1 is then also
      // stored in level 2 under the same key.
      obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(mapKey);

      if(obj == null)
      {

        if(logger.isLoggable(Level.INFO))
          logger.info("EmCSAssoCEditObj not found in EditCSLevel2 , looking up in EditCSLevel1", null);
        obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(mapKey);
      }

      // Doesn't exist either at level 1 or 2, need to insert into Level 2
      if(obj == null)
      {
        if(logger.isLoggable(Level.INFO))
          logger.info("EmCSAssoCEditObj not found in EditCSLevel1 , creating a new EmCSAssoCEditObj", null);

        EmCSAssoCEditObj editObj = null;
        if(row != null)
        {
          if(row.getImportance() == null) row.setImportance(new Number(2));
          // The level argument is 2 here, matching the EditCSLevel2 map it goes into.
          editObj = new EmCSAssoCEditObj(-1, 2, row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(), row.getImportance().intValue());
        }
        else {
          if(defrow.getImportance() == null) defrow.setImportance(new Number(2));
          editObj = new EmCSAssoCEditObj(-1, 2, defrow.getCritThreshold().intValue(), defrow.getWarnThreshold().intValue(), defrow.getImportance().intValue());
        }

        editObj.setStatusChanged(true);
        getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
        getAssocAM().getEditCSLevel2().put(mapKey, editObj);
        continue;
      }

      EmCSAssoCEditObj  editObj = obj;
      // An edit whose status is already 1 needs no change flag, because enabling it again is not a
      // transition.
      if(editObj.getStatus() == 1)
        editObj.setStatusChanged(false);
      else
        editObj.setStatusChanged(true);
      getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
      getAssocAM().getEditCSLevel2().put(mapKey, editObj);
    }
    if(logger.isLoggable(Level.INFO))
    logger.info("EditCSLevel2 map: " + getAssocAM().getEditCSLevel2(), null);

    // After enabling, the OT2 disable menu is offered and enable is blocked.
    this.setDisableMenuOT2(false);
    this.setEnableMenuOT2(true);
    AdfUtil.addPartialTarget(table);
    doPPR("emT:comp_pc:comp_totalText");
    doPPR("emT:comp_pc:t2");
    logger.exiting(AssociationBean.class.getName(), "handleEnableCompositeOT2");
  }
}
