/*
 * Backing bean for a page that streams the client kit jar to the browser and lets users delete
 * registered client installs selected in a table. downloadJar copies the kit file from under
 * ORACLE_HOME into the response stream in fixed-size chunks. The table's selection drives
 * isDeleteDisabled and deleteInstances. A yes answer in the confirmation dialog calls
 * deleteInstances, which deletes every selected row through the view-scoped model on one
 * connection, commits once, then clears the selection and refreshes the model. The table must be
 * bound through setInstanceTable before any selection method runs.
 */
package oracle.sysman.core.cli.ui.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.cli.ui.model.CLIInstallsModel;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class EmcliDownloadView {
  private static final Category s_log =
  Category.getInstance(EmcliDownloadView.class);

  public static final String BEAN_NAME =
  "core_emcli_view_download";

  // Separator between path elements
  public static final String FileSeparator = "/";

  private static final String KIT_NAME = "emclikit.jar";
  private static final String KIT_PATH = "sysman/jlib/emclikit.jar";
  private static final int BUFFER_SIZE = 4096;
  
  private RichTable m_instanceTable = null;

  public void downloadJar(FacesContext context, OutputStream out) throws IOException {
		FileInputStream in = null;
		try {

			String oracleHome = System.getProperty("ORACLE_HOME");
			// For example, ORACLE_HOME /u01/oms gives /u01/oms/sysman/jlib/emclikit.jar.
			File file = new File(oracleHome + FileSeparator+KIT_PATH);
			in = new FileInputStream(file);
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead = 0;
			// read returns -1 at end of file, so the loop stops on any count that is not positive.
			while ((bytesRead = in.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			in.close();
		} catch (Exception sqle) {
			// Any failure, including a missing file, is rethrown as an EMSystemException carrying
			// the localized CLI_ERROR text and the original message.
			throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("oracle.sysman.core.cli.ui.CliUiMsg", "CLI_ERROR"),new LocalizedMessage(sqle.getMessage()),sqle);

		} finally {
			// On the failure path the stream is still open, and it is closed here.
			if (in != null) {
				in.close();
			}
		}

	}

	public String getKitName() {
		return (KIT_NAME);
	}

  /**
   * Delete stays disabled when the table has no selection set or the set is empty.
   */
  public boolean isDeleteDisabled()
  {
    RowKeySet selectedKeySet = m_instanceTable.getSelectedRowKeys();
    if(selectedKeySet == null)
    {
      return true;
    }
    if(selectedKeySet.size() == 0)
    {
      return true;
    }
    
    return false;
  }
  
  public void searchListener(ActionEvent actionEvent)
  {
    CLIInstallsModel model = getModelInstance();
    model.doRefresh();
  }

  private CLIInstallsModel getModelInstance()
  {
    return (CLIInstallsModel)AdfUtil.resolveVariable("viewScope.core_emcli_installs_model");
  }

  public void deleteInstances(ActionEvent actionEvent)
  {
    EMSecurityContext.getSecurityContext(); 
    
    Connection conn = null;
    
    try
    {
      conn = EMSecurityContext.getConnection();
      CLIInstallsModel model = getModelInstance();
      
      int count = 0;
      
      RowKeySet selectedKeySet = m_instanceTable.getSelectedRowKeys();
      
      //
      // Delete
      //
      for(Iterator it = selectedKeySet.iterator();it.hasNext();)
      {
        // Each selected entry is a list of keys; the first key's first attribute holds the raw
        // install id.
        List<Key> selectedRowKeys = (List)it.next();
        Raw rawguid = (Raw)selectedRowKeys.get(0).getAttribute(0);
        // The hex text form matches the HEXTORAW conversion done in the model's delete.
        String guid = rawguid.stringValue();
        model.deleteInstance(conn,guid);
        ++count;
      }
      
      // All deletions share one transaction, so they commit together, and only when at least one
      // row was processed.
      if(count != 0)
      {
        conn.commit();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info","Deleted successfully.", true, "emT:inlineMsgParentLayout"); 
        // Clearing the selection before the refresh keeps stale keys out of the refreshed table
        // and disables delete again.
        m_instanceTable.getSelectedRowKeys().clear();
        model.doRefresh();
      }
      else
      {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,null,getMessage("SELECT_ONE_ROW"));
        FacesContext.getCurrentInstance().addMessage(null,message);
      }
    }
    catch(SQLException e)
    {
      // Rolling back discards every deletion from this pass, so a failure partway through leaves
      // no rows removed.
      JDBCUtil.forceTransactionRollback(conn);
      s_log.debug("Delete failed",e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error",e.getMessage(), true, "emT:inlineMsgParentLayout");
    } 
  }
  
  public void setInstanceTable(RichTable instanceTable)
  {
    this.m_instanceTable = instanceTable;
  }
  
  public RichTable getInstanceTable()
  {
    return m_instanceTable;
  }
  
  private String getMessage(String id)
  {
    return EMCredentialUtil.getLocalizedString("oracle.sysman.core.cli.ui.CoreCliUiMsg",id,null,id);
  }
  
  /**
   * Only the yes outcome deletes; a null event is passed because deleteInstances never reads its
   * argument.
   */
  public void deleteInstance(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
    {
      deleteInstances(null);
    }
  }
}
