/*
 * Handles the answer to a cancel confirmation dialog. When confirmed, it asks the procedure
 * manager factory for the procedure manager page URL. It then hands that URL to the inherited
 * redirectUI as the fallback behind the RETURN_CANCEL_URL interview parameter. A failure to get
 * the connection falls back to a fixed console path.
 */
package oracle.sysman.db.provcommon.ui.view;

import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;

public class DbProvCommonCancelDlgListener  extends DbProvCommonDlgListener implements ConfirmationDlgListener
{
  private static final Logger logger = Logger.getLogger(DbProvCommonCancelDlgListener.class);
  
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener#handleConfirmation(javax.faces.event.ActionEvent)
   */
  @Override
  public void handleConfirmation(ActionEvent event) 
  {
    String cancelURL = null;
    DbProvCommonProcedureConfigData procDataBean =(DbProvCommonProcedureConfigData)DbProvCommonUIUtil.getEMObject(
                                                              "db_provcommon_configprop_pagemodel", true);
    Connection conn = null;
    EMSecurityContext.getSecurityContext();
    try 
    {
      conn = EMSecurityContext.getConnection();
      // Only the component with id sdk_cnf_yes_id sets a URL. With any other component and no
      // exception, cancelURL stays null, so no redirect is made.
      if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
      {
        ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(conn);
        cancelURL = pmFactory.getUIManager().
            getProcedureManagerURL(DbProvCommonUIUtil.getRequest().getSession().getServletContext());
      }
    } 
    catch (SQLException e) 
    {
      // A SQLException from getting the connection or building the factory still leads to a
      // redirect, with this fixed path as the fallback.
      cancelURL = "/em/faces/db-provisioning-dbProvConsole";
    }

     if( null != cancelURL)
     {
       // redirectUI prefers a non-empty RETURN_CANCEL_URL from the interview parameters; cancelURL
       // is only used when that is missing.
       super.redirectUI("RETURN_CANCEL_URL", cancelURL);
     }
  } 
  
  /**
   * Gets the execution guid of current procedure.
   */
  @Override
  public String getExecutionGuid() 
  {
    // A cancel has no execution to report, so redirectUI adds no DP_INSTANCE_ID parameter.
    return null;
  }
}
