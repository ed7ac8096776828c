package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for the TSDP databases page
 */
public class ADMTSDPHomeBean
{
  private static Logger m_log = Logger.getLogger(ADMTSDPHomeBean.class);

  // Navigation outcome of the export button, set by actionListener
  String buttonAction = null;

  /**
   * Get the UI table that contains the tsdp databases.
   *
   * @return
   */
  public RichTable getDatabasesTable()
  {
    return (RichTable)AdfUtil.findComponent("emT:pc1:t1");
  }

  /**
   * Check if the table has one and only one row selected.
   *
   * @return
   */
  public boolean isOneRowSelected()
  {
    // Any exception while reading the table or its selection is treated as nothing selected, so
    // the row getters below return null rather than fail.
    try {
    RichTable databasesTable = getDatabasesTable();

    // OK if there is only one row selected
    if ( databasesTable != null
      && databasesTable.getRowCount() > 0
      && databasesTable.getSelectedRowKeys() != null
      && databasesTable.getSelectedRowKeys().size() == 1 )
    {
      return true;
    }

    // Otherwise, return false
    return false;
    } catch (Exception e){
      return false;}
  }

  /**
   * Get the DDRM_ID for the currently selected row
   *
   * @return
   */
  public String getDdrmId()
  {
    String ddrmId = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getDatabasesTable().getSelectedRowData());
      // DdrmId is held as a jbo Number and converted to its string form. The export later parses
      // it back with Integer.parseInt.
      ddrmId = ((oracle.jbo.domain.Number)node.getAttribute("DdrmId")).stringValue();
    }

    return ddrmId;
  }


  /**
   * Get the target name for the currently selected row
   *
   * @return
   */
  public String getTargetName()
  {
    String targetName = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getDatabasesTable().getSelectedRowData());
      targetName = (String) node.getAttribute("TargetName");
    }

    return targetName;
  }


  /**
   * Get the target type for the currently selected row
   *
   * @return
   */
  public String getTargetType()
  {
    String targetType = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getDatabasesTable().getSelectedRowData());
      targetType = (String) node.getAttribute("TargetType");
    }

    return targetType;
  }


  /**
   * Get the target GUID for the currently selected row
   *
   * @return
   */
  public String getTargetGuid()
  {
    String targetGuid = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getDatabasesTable().getSelectedRowData());
      // The GUID is a Raw, and its toString form is what the export receives.
      targetGuid = ((Raw) (node.getAttribute("DdrmRefTgtId"))).toString();
    }

    return targetGuid;
  }


  /**
   * Get the default flag for the currently selected row
   *
   * @return
   */
  public String getDefaultFlag()
  {
    String defaultFlag = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getDatabasesTable().getSelectedRowData());
      defaultFlag = (String) node.getAttribute("AdmDefault");
    }

    return defaultFlag;
  }


  /**
   * Get the status for the currently selected row
   *
   * @return
   */
  public Integer getStatus()
  {
    Integer status = null;

    if (isOneRowSelected())
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)(getDatabasesTable().getSelectedRowData());
      status = (Integer) node.getAttribute("AdmStatus");
    }

    return status;
  }


  /**
   * Get the button action name
   *
   */
  public String buttonAction()
  {
    return buttonAction;
  }


  /**
   * Perform the export
   *
   */
  public void actionListener(ActionEvent actionEvent)
  {
    // If database version is lower than 12, error out
    if ( ADMUiUtils.isDbVersionGte12(ADMUiUtils.getDatabaseVersion(getTargetName(), getTargetType())) )
    {
      // Get the database connection data
      Object[] data = ADMUiUtils.getTargetConnectionData(getTargetName(), getTargetType());
  
      // If a database connection is available, do the export now
      if ( data != null && data[0] != null )
      {
        // The string "null" is a navigation outcome, not a null reference. It keeps the page in
        // place after the direct export, unlike the dialog outcome set below.
        buttonAction = "null";
  
        // The export closes the target connection it is given, so the connection data cannot be
        // reused after this call.
        TSDPPushResultBean retval = exportToTSDP(((Connection)data[0]), Integer.parseInt(getDdrmId()), getTargetGuid());
  
        returnFromExportToTSDP(retval);
      }
      else
      {
        // Trigger the dialog to ask for connection info
        buttonAction = "dialog:goto-admtsdpexport";
      }
    }
    else
    {
      String msg = ADMUiUtils.getMessage("TSDP_NOT_SUPPORTED");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
      // A null outcome leaves the user on the page after the error dialog.
      buttonAction = null;
    }
  }


  /**
   * Export to tsdp manager
   *
   * @param dbConn database connection
   * @param ddrmId TDM ddrmId
   * @param targetGuid target GUID
   */
  public static TSDPPushResultBean exportToTSDP(Connection dbConn, int ddrmId, String targetGuid)
  {
    Connection repConn = null;
    TSDPPushResultBean retval = null;
  
    try
    {
      if ( m_log.isFineEnabled() )
        m_log.fine("Export sensitive data for ddrmId: " + ddrmId);
    
      repConn = ADMSQLBean.getRepositoryConnection();
    
      boolean addScanMetadata = false;

      // Scan metadata is never included in this export path.
      retval = oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.exportToTSDP(repConn, dbConn, ddrmId, addScanMetadata, targetGuid);
    
      // Only the repository connection is committed here; the target connection is closed without
      // an explicit commit.
      repConn.commit();
    }
    catch (Exception e)
    {
      String msg = e.getMessage();

      // Try to make the error message easier to understand
      if ( msg == null )
      {
        msg = "Unknown exception";
      }
      else if ( msg.contains("PLS-00201") && msg.contains("DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT") )
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL");
      }
      else if ( msg.contains("PLS-00201") && msg.contains("DBMS_TSDP_MANAGE") )
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_NEEDS_EXE_PRIV");
      }
      else if ( msg.contains("PLS-00201")
             && msg.contains("MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM") )
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL");
      }
      else if ( msg.contains("ORA-44003") )
      {
        msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_INVALID_SQL_NAME");
      }

      // On failure the dialog is shown and null is returned, so returnFromExportToTSDP shows no
      // confirmation.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
    finally
    {
      // Each close is guarded separately, so a failure closing one connection still lets the other
      // close. Close errors are ignored.
      try
      {
        if ( repConn != null )
        {
          repConn.close();
        }
      }
      catch (Exception e)
      {
      }

      try
      {
        if ( dbConn != null )
        {
          dbConn.close();
        }
      }
      catch (Exception e)
      {
      }

    }

    return retval;
  }


  /**
   * Listener for return from the export dialog
   *
   * @param returnEvent
   */
  public void returnListener(ReturnEvent returnEvent)
  {
    String id = returnEvent.getComponent().getId();
    TSDPPushResultBean retval = (TSDPPushResultBean)returnEvent.getReturnValue();

    // Only returns from the export button are handled; any other return value is ignored.
    if ( "ctbExport".equals(id) )
      returnFromExportToTSDP(retval);
  }


  /**
   * Show the export result and refresh the table
   *
   * @param retval
   */
  private void returnFromExportToTSDP(TSDPPushResultBean retval)
  {
    if ( retval == null )
      return;

    // Add a confirmation message to the page
    String msg = ADMUiUtils.getMessage("EXPORT_TO_TSDP_DATA_AND_TYPES",
                                       new Integer(retval.getNumberOfColumnsPushed()).toString(),
                                       new Integer(retval.getNumberOfTypesPushed()).toString());
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");

    // Refresh the table
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iter = ((DCBindingContainer) bindings).findIteratorBinding("ADMTSDPDatabase1Iterator");
    // The iterator is re-queried so the table reflects the pushed results before its partial
    // refresh.
    iter.executeQuery();
    AdfUtil.addPartialTarget("emT:pc1:t1");
  }


  // Database version >= 12 calculator
  private CVCalculatorIsGte12 cvIsGte12 = new CVCalculatorIsGte12();

  /**
   * Get the DB version information
   *
   * @return
   */
  public CVCalculatorIsGte12 getIsGte12()
  {
    return cvIsGte12;
  }


  /**
   * This map is used for keyed lookups of a version string and answers "yes" or "no" instead of
   * looking up stored entries. Null or non-string keys give "no".
   */
  public static class CVCalculatorIsGte12 extends HashMap<Object, Object>
  {
    private static final long serialVersionUID = 1L;

    @Override
    public Object get(Object key)
    {
      String isGte12 = "no";

      if ( key != null && (key instanceof String) && ADMUiUtils.isDbVersionGte12((String)key) )
        isGte12 = "yes";

      return isGte12;
    }

  }

  public boolean isNewUiSwitchRendered()
  {
    return ADMUiUtils.isDmsNewUiSwitchPropertyEnabled();
  }
}
