/*
 * Supplies localized prompt and header text for a command-entry page, choosing the prompt by
 * target type, and exposes the ExaCLI support flag. The constructor loads the bundle and the flag
 * at once, so the cell admin model must already be in page flow scope. setTrainRequestBeanValues
 * has to run before getCellCliCmdtoPerform, because equals is called on the target type.
 */
package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.admin.model.TrainRequestBean;
import oracle.sysman.db.exadata.rb.ExaAdminMsg;
import oracle.sysman.emSDK.model.EMObject;

public class ExaCellCliCmdPageModel extends EMObject
{

  ResourceBundle rscBundle;
  boolean m_exacliSupport = false;
  public ExaCellCliCmdPageModel()
  {
    initializeData();
  }
  public void initializeData()
  {
    rscBundle = ResourceBundle.getBundle(ExaAdminMsg.class.getName(), getLocale());
    m_exacliSupport = ExaAdminCredsPageModel.getExaCellAdminModel().isExaCliSupport();
  }
  public String getCellCliCmdtoPerform()
  {
    // Cell targets get the plain prompt; any other type gets the other prompt, and a null type
    // makes this call throw NullPointerException.
    if(getTargetType().equals("oracle_exadata"))
      return rscBundle.getString("ENTER_CELLCLI_CMD");
    else
      return rscBundle.getString("ENTER_SYS_CELLCLI_CMD");
  }
  public void setTrainRequestBeanValues(TrainRequestBean trb)
  {
    setTargetName(trb.getSourceTargetName());
    setTargetType(trb.getSourceTargetType());
  }
  public String getCliHeader()
  {
    return rscBundle.getString("CELL_CLI_CMD_HEADER_GENERAL");
  }
  public boolean isExacliSupport()
  {
    return m_exacliSupport;
  }
}
