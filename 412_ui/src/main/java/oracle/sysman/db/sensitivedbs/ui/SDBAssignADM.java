package oracle.sysman.db.sensitivedbs.ui;

import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Key;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This bean is also used to assign ADM to database from the ADM discovery job results page.
 */
public class SDBAssignADM extends SDBNewADM
{

  /**
   * Bit mask tested against the row's Flags attribute; an ADM with this bit set counts as locked.
   */
  private static Logger m_log = Logger.getLogger(SDBAssignADM.class);
  private static int NEEDS_UPGRADE = 1;

  // ---------------------------------------------------------------------------

  /*
   * Get UI table
   */
  public static RichTable getADMTable()
  {
    return (RichTable) AdfUtil.findComponent("emT:admtbl");
  }

  /**
   * Get name of binding model data source based on the type of ADM assignment.
   */
  private String getDataSourceName()
  {
    String name;
    if (getAssignAdmBean().getAssignAdmType().equals(SDBAssignADMBean.TYPE_HOME_PAGE))
      name = "SDBAppDataModel1";
    else
      name = "SDBJobDDiscAdm1";
    return name;
  }
  
  /**
   * Called when a new row is selected on the UI
   */
  public void selectionListener(SelectionEvent selectionEvent)
  {
    String id = selectionEvent.getComponent().getId();
    if (id == null)
      return;
    // The makeCurrent EL expression targets whichever binding matches the assignment type, so the
    // table and the bound iterator stay on the same row.
    String EL = "#{bindings."+getDataSourceName()+".collectionModel.makeCurrent}";
    if (id.contains("admtbl"))
    {
      AdfUtil.invokeEL(EL,new Class[]{SelectionEvent.class},
          new Object[]{selectionEvent});
      // Re-render the area holding the OK button so its enabled state follows the new selection.
      AdfUtil.addPartialTarget("emT:t1");
    }
  }

  /*
   * Return true when the selected ADM is locked to run a job. 
   */
  private boolean isSelectedADMLocked()
  {
    // Starts locked and is cleared only when no row is selected or every unlock condition holds.
    boolean admLocked = true;
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getADMTable().getSelectedRowData();
    if (node == null)
      admLocked = false;
    else
    {
      Integer flags = (Integer) node.getAttribute("Flags");
      Integer jobStatus = (Integer) node.getAttribute("JobStatus");
      // NumActiveJobs is unboxed in the test below, so a null value throws instead of counting as
      // zero.
      Integer numActiveJobs = (Integer) node.getAttribute("NumActiveJobs");
      // Job status 4 and 5 are the finished states
      if ((flags == null || ((flags & NEEDS_UPGRADE) != NEEDS_UPGRADE)) && 
         (jobStatus == null || 
            (jobStatus == 4) || 
            (jobStatus == 5)) &&
          (numActiveJobs == 0))
      {
          admLocked = false;    
      }
    }
    return admLocked;
  }
  
  /*
   * Return true if the selected ADM has one or more applications. 
   */
  private boolean hasOneOrMoreApplications()
  {
    // With no selected row this returns true, leaving the OK button's state to the single-row
    // check in isEnableOkButton.
    boolean oneOrMoreApps = false;
    // Using JUCtrlHierNodeBinding to get the row for the ADM table
    JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getADMTable().getSelectedRowData();
    if (node == null)
      oneOrMoreApps = true;   // Probably not ready yet, don't disable OK button
    else
    {
      Integer numApplications = (Integer) node.getAttribute("NumApplications");
      // A null NumApplications throws on unboxing here.
      if (numApplications > 0)
        oneOrMoreApps = true;
    }
    return oneOrMoreApps;
  }
  
  /*
   * Return true if the selected ADM has appropriate number of applications 
   * based on ADM assignment type. For DDISC type true is returned when the
   * DbAssocStatus is "SOURCE", whatever the number of applications.
   */
  private boolean hasAppropriateNumApps()
  {
    boolean appropriateNumApps = false;
    if (getAssignAdmBean().getAssignAdmType().equals(SDBAssignADMBean.TYPE_DDISC_JOB))
    {
      // Relies on exactly one selected row; with none, getCurrentRow returns null and the
      // attribute read fails.
      EMViewRowImpl row = getCurrentRow();
      if (row.getAttribute("DbAssocStatus").toString().equals("SOURCE"))
      {
        appropriateNumApps = true;
      }
      else
      {
       appropriateNumApps = hasOneOrMoreApplications();
      }
    }
    else
    {
      appropriateNumApps = hasOneOrMoreApplications();
    }    
    return appropriateNumApps;
  }
  
  /**
   * Return true if a table row is selected whose ADM is not locked and
   * has an appropriate number of applications
   */
  public boolean isEnableOkButton()
  {
    // Short-circuit order matters: the lock and application checks read the selected row, so the
    // single-row check runs first.
    return (SDBUiUtils.isOneRowSelected(getADMTable()) &&
        !isSelectedADMLocked() && 
        hasAppropriateNumApps());
  }
  
  /**
   * Get message to select an ADM for a database.
   */
  public String getSelectText()
  {
    String db = getAssignAdmBean().getTargetName();
    return SDBUiUtils.getMessage("SELECT_ADM_FOR_DATABASE", db);
  }

  /**
   * Get the name of the selected (visible) row by oracle ADF.
   */
  private String getADMName()
  {
    String bindName = "bindings." + getDataSourceName();
    JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable(bindName);
    EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
    String name = null;
    RowKeySet rks = getADMTable().getSelectedRowKeys();
    // Only a single selection yields a name; zero or several rows give null.
    if (rks != null && (rks.size()) == 1)
    {
      Iterator rki = rks.iterator();
      // Each entry in the row key set is a list of keys; the first key locates the view row.
      List<Key> rowkey = (List<Key>) rki.next();
      EMViewRowImpl voRow = (EMViewRowImpl)vo.getRow(rowkey.get(0));
      name = (String) voRow.getAttribute("Name");
    }
    return name;
  }
  
  /**
   * Get the DdrmId of the selected row
   */
  private String getDdrmId()
  {
    String bindName = "bindings." + getDataSourceName();
    JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable(bindName);
    EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
    String ddrmId = null;
    RowKeySet rks = getADMTable().getSelectedRowKeys();
    if (rks != null && (rks.size()) == 1)
    {
      Iterator rki = rks.iterator();
      List<Key> rowkey = (List<Key>) rki.next();
      EMViewRowImpl voRow = (EMViewRowImpl)vo.getRow(rowkey.get(0));
      // toString throws if DdrmId is null on the selected row.
      ddrmId = voRow.getAttribute("DdrmId").toString();
    }
    return ddrmId;
  }
  /**
   * Get the current row
   */
  private EMViewRowImpl getCurrentRow()
  {
    String bindName = "bindings." + getDataSourceName();
    JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable(bindName);
    EMViewObjectImpl vo = (EMViewObjectImpl) bind.getRowIterator();
    EMViewRowImpl voRow = null;
    RowKeySet rks = getADMTable().getSelectedRowKeys();
    if (rks != null && (rks.size()) == 1)
    {
      Iterator rki = rks.iterator();
      List<Key> rowkey = (List<Key>) rki.next();
      voRow = (EMViewRowImpl)vo.getRow(rowkey.get(0));
    }
    return voRow;
  }
  /**
   * Call from dialog OK button
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if (id == null)
      return;
    
    // Only the two known button ids act; any other id is ignored.
    if (id.equals("bOkExstAdm"))  
    {
      try   
      {
        // Associate the database with the selected ADM
        SDBSQLBean.addAssocDb(getADMName(),
                  getAssignAdmBean().getTargetGuid());
        // Dialog return value: index 0 holds the ADM name, index 1 its DdrmId.
        String[] returnValue = new String[2];
        returnValue[0] = getADMName();
        returnValue[1] = getDdrmId();
        AdfFacesContext.getCurrentInstance().returnFromDialog(returnValue, null);
      }
      catch (Exception e)
      {
        String msg = SDBUiUtils.getMessage("ASSIGN_ADM_EXCEPTION", e.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        m_log.warning(msg, e);
      }
    }
    else if (id.equals("bOkJobAdm"))
    {
      try
      {
        EMViewRowImpl row = getCurrentRow();
        // Association is added only when the row has none, then the ADM is always added to the
        // discovery job.
        if (row.getAttribute("DbAssocStatus").toString().equals("NONE"))
        {
          SDBSQLBean.addAssocDb(getADMName(),
              getAssignAdmBean().getTargetGuid());
        }
        
        SDBSQLBean.addAdmToJob(row.getAttribute("DdrmId").toString(),
            getAssignAdmBean().getDiscoveryJobId().toString());
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
      }
      catch (Exception e)
      {
        String msg = SDBUiUtils.getMessage("ASSIGN_ADM_EXCEPTION", e.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        m_log.warning(msg, e);
      }
    }
  }
}
