package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class SDBJobTaskFlow
{
  public void cancelActionListener(ActionEvent actionEvent)
  {
    AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
  }
  
  /**
   * Returns null when the target database can deploy or run the TDM package, otherwise a message
   * to show. Any failure, including a credential lookup or connection error, is turned into a
   * message instead of being thrown.
   */
  public String checkTDMPackages(Logger logger, SDBBaseBean baseBean, String pkg)
  {
    String msg = null;
    ADMJobBean jobBean = baseBean.getJobBean();
    Connection dbConn = null;

    try
    {
      //  Get the credentials object and its credential reference,
      //  then connect to the target database with these credentials
      String targetName = baseBean.getTargetName();
      String targetType = baseBean.getTargetType();
  
      if (logger.isFineEnabled())
        logger.fine("Get credentials object and connect to database: " + targetName + "/" + targetType); // $NON-NLS-1$ //$NON-NLS-2$

      EMCredential creds = baseBean.getDbCredsBean().getCredentialReference().getCredential();
      dbConn = SDBSQLBean.getTargetDBConnection(targetName, targetType, creds);

      //  Check if TDM packages have been deployed yet
      if (logger.isFineEnabled())
        logger.fine("Check if TDM packages exist: " + pkg); // $NON-NLS-1$

      boolean exists = ADMSQLBean.checkTDMPackage(dbConn, pkg);
      boolean isGAOPReq = false;
      
      // Only these two driver packages pass the extra privilege flag to the privilege check.
      if ((pkg != null) && (pkg.equals("MGMT_DDRM_EBS_DRV") || pkg.equals("MGMT_DDRM_FUSION_DRV")) )
        isGAOPReq = true;

      if (logger.isFineEnabled())
        logger.fine("TDM packages exist? " + exists); // $NON-NLS-1$
  
      if (exists)
      {
        if (logger.isFineEnabled())
          logger.fine("Check for execute any procedure."); // $NON-NLS-1$
  
        //  Packages exist, so check for "execute any procedure" privs
        if (ADMSQLBean.checkTDMPrivs(dbConn, "EXECUTE", isGAOPReq)) // $NON-NLS-1$
          jobBean.setDeployTDM("false"); // $NON-NLS-1$
        else
          msg = SDBUiUtils.getMessage("JOB_NEED_ACCESS_PRIVS"); // $NON-NLS-1$
      }
      else
      {
        if (logger.isFineEnabled())
          logger.fine("Check for create any procedure."); // $NON-NLS-1$
  
        //  Packages do not exist, so need to check for "create
        //  any procedure" to deploy them.
        if (ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", isGAOPReq)) // $NON-NLS-1$
          jobBean.setDeployTDM("true"); // $NON-NLS-1$
        else
          msg = SDBUiUtils.getMessage("JOB_NEED_DEPLOY_PRIVS"); // $NON-NLS-1$
      }
    }
    catch (Exception e)
    {
      msg = SDBUiUtils.getMessage("JOB_PKG_CHECK_EXC", e.getMessage()); // $NON-NLS-1$
      logger.warning(msg, e);
    }
    finally
    {
      // The connection is closed on every path. A close failure is only logged, so it never
      // replaces the returned message.
      if (dbConn != null)
      {
        try
        {
          dbConn.close();
        }
        catch (Exception e2)
        {
          logger.warning("Database connection close exception", e2); // $NON-NLS-1$
        }
      }
    }
    
    return msg;
  }

  /**
   * Persists the credentials from the credentials bean and stores the resulting reference in the
   * job bean. Returns null on success or an error message. If persisting fails, the job bean's
   * reference is left unchanged.
   */
  public String saveNamedCredentials(Logger logger, SDBBaseBean baseBean)
  {
    String msg = null;
    
    //  Now save the named credentials
    try
    {
      String credGuid;
      
      if (logger.isFineEnabled())
        logger.fine("Save named credentials."); // $NON-NLS-1$

      credGuid = ADMSQLBean.persistCredentials(baseBean.getDbCredsBean());

      if (logger.isFineEnabled())
        logger.fine("Get credential reference object."); // $NON-NLS-1$

      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredentialReference credRef = cs.getCredentialReference(credGuid);
      
      if (logger.isFineEnabled())
        logger.fine("Save credential reference object in job bean."); // $NON-NLS-1$

      baseBean.getJobBean().setDbCredRef(credRef);
    }
    catch (Exception e)
    {
      msg = SDBUiUtils.getMessage("JOB_CREATE_NAMED_CRED_EXC", e.getMessage());
      logger.warning(msg, e);
    }
    
    return msg;
  }
}
