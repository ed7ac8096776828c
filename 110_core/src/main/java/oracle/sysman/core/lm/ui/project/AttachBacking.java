/*
 * Backs the attachment lists of a plan or a task: two tables, one for the plan and one for the
 * task, feed selection events in, and the isPlan flag decides which table each selection-based
 * method reads. Add and edit dialogs are opened by adding a script call. Their popups load attname
 * and atturl, and their listeners check for duplicate names, write into the ProjectTaskBase held
 * in the UiUtil.getPFS() map, then refresh the table. Deletion is a confirm dialog whose text and
 * button type come from getDeleteAttMsg, followed by confirmDelAtt.
 */
package oracle.sysman.core.lm.ui.project;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.util.Attachment;
import oracle.sysman.sdkImpl.core.lm.model.util.ProjectTaskBase;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class AttachBacking
{

  /**
   * Set from the "attachType" entry at construction, then switched by each table's selection
   * listener; whichTable reads it, so selection, delete and edit all act on the table that was
   * last selected.
   */
  private boolean isPlan     = true;  // if selected row is for Plan or for Task
  private String  deleteAttMsg;
  private String  deleteAttType;
  /**
   * The tables are held through ComponentReference rather than directly, and the getters return
   * null until the setters have run.
   */
  private ComponentReference<RichTable> attPlanRef;
  private ComponentReference<RichTable> attTaskRef;
  private boolean checkOwnerPriv         = false;
  private String  selRowUrl;
  private static String C_TB1 = "tb1";
  private static String C_TARMV = "tarmv";
  private static String C_UNDEFINED = "undefined";
  
  private String attname;
  private String atturl;
  /**
   * Set by attNameChange and cleared whenever either popup is fetched; only editAttDialogListener
   * reads it.
   */
  private boolean dupName = false;

  public AttachBacking()
  {
    super();
    init();
  }

  private RichTable whichTable()
  {
    RichTable table = null;
    if (isPlan)
    {
      table = getAttPlanTable();
    } else
    {
      table = getAttTaskTable();
    }
    return table;
  }

  
  /**
   * isPlan is switched before the url is saved, so it is read through the table that fired this
   * event.
   */
  public void attplanTableSelectionListener(SelectionEvent selectionEvent) 
  {
    setIsPlan(true);
    saveUrlSelection();
  }

  
  public void atttaskTableSelectionListener(SelectionEvent selectionEvent )
  {
    setIsPlan(false);
    saveUrlSelection();
  }

  
  private void init()
  {
    // Throws if the "attachType" entry is missing, since equals is called on the value.
    String atttype = (String) UiUtil.getPFS().get("attachType");
    isPlan = atttype.equals("plan");
  }

  /**
  * Get current row selected cnt.
  * @return rowsel cnt.
  */
  public int getRowSel()
  {
    int selcount = 0;
    RichTable atttbl = whichTable();
    if (atttbl != null)
    {
      // Returns 0 when no table is bound or nothing is selected.
      selcount = (atttbl.getSelectedRowKeys() != null) ? atttbl.getSelectedRowKeys().size() : 0;
    }

    return selcount;
  }

  
  public void confirmDelAtt(DialogEvent dialogEvent)
  {
    RichTable atttbl = whichTable();
    RowKeySet rks = atttbl.getSelectedRowKeys();
    // With nothing selected it returns before the outcome is checked, so the selection is not
    // cleared and nothing is refreshed.
    if ((rks == null) || (rks.getSize() == 0))
    {
      return;
    }

    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      ProjectTaskBase task = getProjectTaskBase();
      List<Attachment> atts = getSelectedAttachments(atttbl, rks);
      for (Attachment att : atts)
      {
        task.removeAttachment(att); 
      }
    }
    // The selection is cleared on either outcome, so a "no" answer also deselects the rows.
    atttbl.getSelectedRowKeys().clear();
    UiUtil.doRefresh(atttbl);
    // cleared selection, so we need to
    // refresh the rm button state.
    UiUtil.doRefresh(C_TB1);
  }
  
  // utils
  private Object getSelRowData()
  {
    RichTable attTbl = whichTable();
    Object rowData = null;
    if (attTbl != null)
    {
      rowData = attTbl.getSelectedRowData();
    }

    return rowData;
  }
  
    
  private List<Attachment> getSelectedAttachments(RichTable table,
                                                  RowKeySet rks)
  {
    // Moves the table's current row to each selected key in turn to read its data, so afterwards
    // the table's current row is the last key the iterator returned.
    ArrayList<Attachment> atts = new ArrayList(rks.getSize());
    
    // get the selected rows.
    Iterator iter = rks.iterator();
    while (iter.hasNext())
    {
      table.setRowKey(iter.next());
      Attachment att = (Attachment)table.getRowData();
      atts.add(att);
    }
    
    return atts;
  } 
  
  
  /**
   * On a null selection an error dialog is shown and null is still returned, so callers must check
   * for null.
   */
  private Attachment getSelRow()
  {
    Attachment att = (Attachment) getSelRowData();
    if (att == null)
    {
      String errHdr = "";
      String errMsg = "";
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
    }
    
    return att;
  }

  
  public void doAddAttach( ActionEvent actionEvent )
  {
    // Only queues a script call for the page, and the dialog itself is opened on the client.
    AdfUtil.addScript("showAddAttDialog();");
  }
  
  
  public void doEditAttach(ActionEvent actionEvent)
  {
    AdfUtil.addScript("showEditAttDialog();");
  }
  
  
  public void attNameChange(ValueChangeEvent vce)
  {
    String oldval = (String)vce.getOldValue();
    String newval = (String)vce.getNewValue();
    
    // nothing to do if a name is missing or unchanged
    if (oldval != null && newval != null && !oldval.equals(newval))
    {
      setIsDupName(findAttName(newval));
    }
  }
  
  
  public void urlChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue(); 
    // A blank URL only shows an error, and selRowUrl keeps its earlier value.
    if (newval.trim().length() == 0)
    {
      UiUtil.displayErrorMsg(UiUtil.getRB(), "ERRHDR_ATTRREQ", "ERRMSG_URLREQ");
    }
    else
    {
      setSelRowUrl(newval);
    }
  }
  
  
  public boolean findAttName(String name)
  {
    ProjectTaskBase ptb = getProjectTaskBase();
    // Duplicate detection is delegated to ProjectTaskBase, and the error dialog is shown here only
    // when it reports a duplicate.
    boolean isdup = ptb.isDupeAttachmentName(name);
    if (isdup)
    {
      String errhdr = UiUtil.getRB().getString("ERRHDR_ADDATT");
      String errmsg = MessageFormat.format(UiUtil.getRB().getString("MSG_DUPADDATT"), name);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errhdr, errmsg);
    }
    
    return isdup;
  }
  
  
  public void initAddAttPopup(PopupFetchEvent popupFetchEvent) 
  {
    // Fields are emptied on each fetch so the add popup never shows values left over from an
    // earlier edit.
    attname = "";
    atturl = "";
    setIsDupName(false);
  }  
  
  
  public void initEditAttPopup(PopupFetchEvent popupFetchEvent) 
  {
    Attachment currow = getSelRow();
    if (currow != null)
    {
      attname = currow.getName();
      atturl  = currow.getUrl();
    }
    setIsDupName(false);
  }
  
  
  public void addAttDialogListener(DialogEvent dialogEvent)
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    // Both the yes and ok outcomes count as confirmation.
    boolean ok = (DialogEvent.Outcome.yes.equals(outcome)) ||
                 (DialogEvent.Outcome.ok.equals(outcome));
    if (ok)
    {
      String sName = getAttname();
      // Returning here skips the hide script, so the dialog stays open for the user to change the
      // duplicate name.
      if (findAttName(sName))
      {
        return;
      }
      
      doAddAttRow();
      UiUtil.doRefresh(whichTable());
    }
    AdfUtil.addScript("hideAddAttDialog();");
  }
  
  
  public void editAttDialogListener(DialogEvent dialogEvent)
  {
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    boolean ok = (DialogEvent.Outcome.yes.equals(outcome)) ||
                 (DialogEvent.Outcome.ok.equals(outcome));
    // When a duplicate name was flagged, the edits are dropped but the dialog is still hidden.
    if (ok && !isDupName())
    {
      String sName = getAttname();
      
      Attachment r = getSelRow();
      // The attachment object from the table row is changed in place, and no call on
      // ProjectTaskBase is made.
      r.setName(sName);
      r.setUrl(getAtturl());
      
      UiUtil.doRefresh(whichTable());
    }
    AdfUtil.addScript("hideEditAttDialog();");    
  }
  
  
  private void showUnexpErr(oracle.jbo.domain.Number id, String sName, String sUrl)
  {
    String errhdr = UiUtil.getRB().getString("ERRHDR_ADDATT");
    // The task id, name and URL fill the message's placeholders {0}, {1} and {2} in that order.
    String errmsg = MessageFormat.format(UiUtil.getRB().getString("ERRMSG_ADDATT"), id, sName, sUrl);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errhdr, errmsg);
  }  

  
  private void doAddAttRow()
  {
    // The task id is used only in the error message.
    oracle.jbo.domain.Number tid = (oracle.jbo.domain.Number) UiUtil.getPFS().get("taskId");
    ProjectTaskBase ptb = getProjectTaskBase();

    String sName = getAttname();
    String sUrl  = getAtturl();
    // A name or URL made only of spaces counts as missing; for example a name of "  " trims to
    // length 0 and leads to the error message instead of an add.
    if (ptb != null && (sName != null) && (sName.trim().length() > 0) &&
        (sUrl != null) && (sUrl.trim().length() > 0))
    {
      ptb.addAttachment(new Attachment(sName, sUrl));
    }
    else
    {
      showUnexpErr(tid, sName, sUrl);
    }      
  }


  public void setIsPlan(boolean isPlan)
  {
    this.isPlan = isPlan;
  }

  public boolean isPlan()
  {
    return isPlan;
  }
  
  
  public void setAttPlanTable( RichTable attPlan )
  {
    attPlanRef = ComponentReference.newUIComponentReference( attPlan );
  }


  public RichTable getAttPlanTable()
  {
    RichTable attPlan = (attPlanRef == null) ? null : attPlanRef.getComponent();
    return attPlan;
  }
  

  public void setAttTaskTable( RichTable attTask )
  {
    attTaskRef = ComponentReference.newUIComponentReference( attTask );
  }


  public RichTable getAttTaskTable()
  {
    RichTable attTask = (attTaskRef == null) ? null : attTaskRef.getComponent();
    return attTask;
  }
  

  public void setDeleteAttMsg(String deleteAttMsg)
  {
    this.deleteAttMsg = deleteAttMsg;
  }

  /**
   * This getter also sets deleteAttType and refreshes components: with nothing selected the type
   * is "ok" and the text is NOREMOVESELECTION; with one row it is "yesNo" and the row's name fills
   * MSG_REMOVE_ATTACHMENT; with, say, 3 rows the count 3 fills MSG_REMOVE_ATTACHMULT.
   */
  public String getDeleteAttMsg()
  {
    RichTable atttbl = whichTable();
    int selectedRowCount = 0;
    if (atttbl != null)
    {
      selectedRowCount = 
        (atttbl.getSelectedRowKeys() != null) ? atttbl.getSelectedRowKeys().size() : 0;
    }

    if (selectedRowCount == 0)
    {
      String retMsg = UiUtil.getRB().getString("NOREMOVESELECTION");
      setDeleteAttType("ok");
      UiUtil.doRefresh(C_TARMV);
      UiUtil.doRefresh(C_TB1);
      return retMsg;
    } 
    else
    {
      setDeleteAttType("yesNo");
      if (selectedRowCount == 1)
      {
        String name = ((Attachment) getSelRow()).getName();
        if (name == null)
        {
          name = "";
        }
        deleteAttMsg = 
            MessageFormat.format(UiUtil.getRB().getString("MSG_REMOVE_ATTACHMENT"),
                                 name);
      } else
      {
        deleteAttMsg = 
            MessageFormat.format(UiUtil.getRB().getString("MSG_REMOVE_ATTACHMULT"),
                                 Integer.valueOf(selectedRowCount));
      }
    }     
    
    return deleteAttMsg;
  }


  public void setDeleteAttType(String deleteAttType)
  {
    this.deleteAttType = deleteAttType;
  }

  public String getDeleteAttType()
  {
    return deleteAttType;
  }


  public void setCheckOwnerPriv(boolean checkOwnerPriv)
  {
    this.checkOwnerPriv = checkOwnerPriv;
  }

  /**
   * Computed on each call from the task action rather than from the stored field; a null action,
   * "create" or "createlike" gives true.
   */
  public boolean isCheckOwnerPriv()
  {
    boolean haspriv = true;
    
    // for an existing project, true only when the user is not the project owner
    String action = getTaskAction();
    if (action != null && !action.equals("create") && !action.equals("createlike"))
    {
      oracle.jbo.domain.Number pid = (oracle.jbo.domain.Number) UiUtil.getPFS().get("projectId");
      haspriv = !UiUtil.isProjectOwner(UiUtil.getSdkLmDataControl().getApplicationModule(), pid);
    }
    
    return haspriv;
  }


  // remember the url of the single selected row, otherwise "undefined"
  private void saveUrlSelection()
  {
    // Reset first, so zero or several selected rows never leave the previous row's URL behind.
    selRowUrl = C_UNDEFINED;
    RichTable atttbl = whichTable();
    int selectedRowCount = 0;
    if (atttbl != null)
    {
      selectedRowCount = 
        (atttbl.getSelectedRowKeys() != null) ? atttbl.getSelectedRowKeys().size() : 0;
    }

    if (selectedRowCount == 1)
    {
      selRowUrl = getSelRow().getUrl();
    }
  }
  
  
  public ProjectTaskBase getProjectTaskBase()
  {
    return (ProjectTaskBase)UiUtil.getPFS().get("projectTaskBase");
  }
  
  
  public String getTaskAction()
  {
    return (String)UiUtil.getPFS().get("taskaction");
  }

  public void setSelRowUrl(String selRowUrl)
  {
    this.selRowUrl = selRowUrl;
  }

  public String getSelRowUrl()
  {
    return selRowUrl;
  }

  public void setAttname(String attname)
  {
    this.attname = attname;
  }

  public String getAttname()
  {
    return attname;
  }

  public void setAtturl(String atturl)
  {
    this.atturl = atturl;
  }

  public String getAtturl()
  {
    return atturl;
  }

  private void setIsDupName(boolean dupName)
  {
    this.dupName = dupName;
  }

  private boolean isDupName()
  {
    return dupName;
  }
}
