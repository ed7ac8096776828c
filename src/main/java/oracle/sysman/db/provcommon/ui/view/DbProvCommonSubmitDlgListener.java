/*
 * Submits the configured deployment procedure when the user confirms, then redirects to a page for
 * following it. submitProcedure takes the shared configuration page model and submits either a
 * custom procedure configuration from the interview parameters or the model's own. It then reads
 * back the first execution of that submission. That execution's GUID is stored in execGuid before
 * the inherited redirectUI runs, so the return URL carries it as DP_INSTANCE_ID. Its tracking URL
 * also replaces the activity page as the fallback target. Connection and procedure framework
 * failures add an error message to the page and skip the redirect.
 */
package oracle.sysman.db.provcommon.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;

public class DbProvCommonSubmitDlgListener extends DbProvCommonDlgListener implements ConfirmationDlgListener 
{
  private static final Logger logger = Logger.getLogger(DbProvCommonSubmitDlgListener.class);
  /**
   * Shared by startWithEMPrefix and appendEMIfNeeded for splitting and prefixing paths.
   */
  final static String PATH_SEP = "/";
  /**
   * Null until a submission yields at least one execution; kept on the instance so
   * getExecutionGuid can pass it to redirectUI.
   */
  private String execGuid;
  
  @Override
  public String getExecutionGuid() 
  {
    return this.execGuid;
  }

  @Override
  public void handleConfirmation(ActionEvent event) 
  {
    // Only the component with id sdk_cnf_yes_id triggers a submission; any other component does
    // nothing here.
    if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      submitProcedure();
    }
  }

  public void  submitProcedure()
  {
    DbProvCommonProcedureConfigData procDataBean =(DbProvCommonProcedureConfigData)DbProvCommonUIUtil.getEMObject(
        "db_provcommon_configprop_pagemodel", true);

    FacesContext context = FacesContext.getCurrentInstance( );
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    // When present, CUSTOM_PROC_CONFIG replaces the model's procedure configuration, and
    // PROV_OH_CONFIG_DATA_VAR names the variable in it that receives the model's config data.
    ProcedureConfiguration customProcConfig =(ProcedureConfiguration)DbProvCommonUtil.getInterviewParam(request, "CUSTOM_PROC_CONFIG");
    String deployDbConfigDataVar = (String)DbProvCommonUtil.getInterviewParam(request, "PROV_OH_CONFIG_DATA_VAR");
    
    if(procDataBean != null)
    {
      if(procDataBean.getProcConfig() == null)
      {
        DbProvCommonUIUtil.addErrorMessage(null, "Error",
            "The interview context or configuration object is null.");
      }
      try
      {
        ProcedureManagerFactory pmFactory=  getManagerFactory();
        String guid = null;
        if (customProcConfig != null)
        {
          // The model's config data is written into the custom configuration before submission, so
          // the submitted configuration carries it.
          Variable<ConfigData> dynamicVal = customProcConfig.getConfigData().getVar(deployDbConfigDataVar);
          dynamicVal.setValue(procDataBean.getConfigData());
          
          // In both branches a non-empty procedure instance name is passed to the submit call;
          // otherwise the single-argument submit is used.
          if(!DbProvCommonUtil.isNullOrEmpty(procDataBean.getProcedureInstanceName()))
            guid = pmFactory.getExecutionManager().submitProcedure(customProcConfig, procDataBean.getProcedureInstanceName());
          else
            guid = pmFactory.getExecutionManager().submitProcedure(customProcConfig);
        }
        else
        {
          if(!DbProvCommonUtil.isNullOrEmpty(procDataBean.getProcedureInstanceName()))
            guid = pmFactory.getExecutionManager().submitProcedure(procDataBean.getProcConfig(), procDataBean.getProcedureInstanceName());
          else
            guid = pmFactory.getExecutionManager().submitProcedure(procDataBean.getProcConfig());
        } 
    
        // The activity page URL is the fallback target, kept when no execution is found or the
        // execution has no tracking URL.
        String url = pmFactory.getUIManager().
          getProcedureActivityURL(DbProvCommonUIUtil.getRequest().getSession().getServletContext());
    
        ProcedureExecutionManager pem= pmFactory.getExecutionManager();
        // The submit call returned a submission ID; executions are looked up by it, and only the
        // first one is used.
        List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
        if(procInfoList != null && procInfoList.size() > 0)
        {
          ProcedureExecutionInfo execInfo = procInfoList.get(0);
          String execGuid = execInfo.getGUID();
          String customUrl = pmFactory.getUIManager().
            getExecutionTrackingURL(execGuid, DbProvCommonUIUtil.getRequest().getSession().getServletContext());
          if (!DbProvCommonUtil.isNullOrEmpty(customUrl)) 
          {
            // The tracking URL is made to start with an em segment before it becomes the fallback
            // target.
            url =  appendEMIfNeeded(customUrl);
          }
          // What is stored is the execution GUID that was just read.
          setExecGuid(execGuid);
        }
        // redirectUI prefers a non-empty RETURN_SUBMIT_URL interview parameter and uses url only
        // as the fallback. setExecGuid must run before this call, since redirectUI reads
        // getExecutionGuid.
        super.redirectUI("RETURN_SUBMIT_URL", url);
      }
      catch(SQLException e)
      {
        // On either failure no redirect is made; the page shows this message and the full
        // exception goes to the log.
        DbProvCommonUIUtil.addErrorMessage(null, "Error",
          "Error occured while submitting the deployment procedure. " +
          "Please refer the log for more details.");
        logger.severe("Error occured while submitting the deployment procedure. " +e.getMessage(), e);
      }
      catch(PAFException e)
      {
        DbProvCommonUIUtil.addErrorMessage(null, "Error",
          "Error occured while submitting the deployment procedure. " +
          "Please refer the log for more details.");
        logger.severe("Error occured while submitting the deployment procedure. " +e.getMessage(), e);
      }
    }
    else
    {
      DbProvCommonUIUtil.addErrorMessage(null, "Error",
          "Unable to find the instance DbProvCommonProcedureConfigDataBean" +
          "from the task flow context. Ensure the object is included in the " +
          "task flow. ");
    }
  }
  
  
  /**
   * This method initialises the Procedure manager factory by getting the user connection object. 
   * @return
   * @throws SQLException
   */
  protected ProcedureManagerFactory getManagerFactory() throws SQLException
  {
    // Protected, so subclasses can supply the factory another way; a SQLException from getting the
    // connection reaches the handlers in submitProcedure.
    Connection conn = null;
    EMSecurityContext.getSecurityContext();
    conn = EMSecurityContext.getConnection();
    return ProcedureManagerFactory.instance(conn);
  }
  
      /**
     * This method indicates if the supplied value starts with "em/".
     * @param pageName page name
     * @return true/false
     */
    private static boolean startWithEMPrefix(String pageName) 
    {
      // Examples: /em/faces/x and em/x give true, /faces/x and emx/y give false, and a bare em
      // gives false because split yields only one piece.
      boolean retval = false;

      if(!DbProvCommonUtil.isNullOrEmpty(pageName)) {
        String[] cont = pageName.split(PATH_SEP);
        if(cont != null && cont.length > 1) {
          String val = cont[0];

          if(pageName.startsWith(PATH_SEP))
            val = cont[1];

          if(val.equalsIgnoreCase("em"))
            retval = true;
        }
      }

      return retval;
    }

   /**
    *  This method adds the "/em" prefix to the given url if it does not
    *  already start with it.
    *  
    * @param url page url
    * @return updated url
    */
    private String appendEMIfNeeded(String url)
   {
    String returl = url;
    if(!DbProvCommonUtil.isNullOrEmpty(url)  && !startWithEMPrefix(url)) 
    {
      // Traced: /faces/x and faces/x both become /em/faces/x, /em/faces/x is returned unchanged,
      // and null or empty input is returned as given.
      if(url.startsWith(PATH_SEP))
        returl = "/em" + url; 
      else
        returl = "/em/" + url;     
    }
    return returl; 
  }

    /**
   * Sets the execution guid 
   * @param execGuid
   */
  public void setExecGuid(String execGuid)
  {
    // Also called by submitProcedure; a later submission that finds no execution leaves the
    // previous value in place.
    this.execGuid = execGuid;
  }



}
