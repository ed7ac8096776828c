/*
 * Loads and saves a service monitoring template through repository stored procedures, on top of
 * the inherited Template state. init fills owner, description, labels and the monitoring settings'
 * remote flag from the repository, or in "create" mode only the target's monitoring details and
 * the logged-in user as owner. The webapp template data is loaded in init only when the remote
 * flag is set, or is passed to a constructor. save writes the template row and, when the remote
 * flag is set and that data exists, the webapp data, then commits them together.
 */
package oracle.sysman.eml.gensvc.tmpl.ctrl;

import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.ServiceTemplateException;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.WebappTemplateData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.template.Template;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SvcTemplate extends Template
{
  /**
   * Stays null unless supplied to the five-argument constructor or loaded by init when the remote
   * flag is set; save skips it while null.
   */
  private WebappTemplateData m_webappTemplateData = null;
  
  /**
   * Initialize a new Template with given Target Type and Mode
   *
   */
  public SvcTemplate(String targetName, String targetType, String owner, String mode)
  {
    super(targetName, targetType, mode);
    setOwner(owner);
  }
  
  /**
   * Initialize a new Template with given Target Type, Mode and Webapp Template Data
   *
   */
  public SvcTemplate(String targetName, String targetType, String owner, String mode, WebappTemplateData w_data)
  {
    super(targetName, targetType, mode);
    m_webappTemplateData = w_data;
    setOwner(owner);
  }
    
  private static Logger s_log = Logger.getLogger(SvcTemplate.class.getName());
  
  public SvcTemplate(String templateName,  String templateTargetType, String mode)
  {
    super(templateName, templateTargetType, mode);
  }
 
  public MonitoringSettings getMonitoringSettings()
  {
    return super.getMonitoringSettings();
  }
  
  public void setMonitoringSettings(MonitoringSettings monitoringSettings)
  {
    super.setMonitoringSettings(monitoringSettings);
  }
  
  public WebappTemplateData getWebappTemplateData()
  {
    return m_webappTemplateData;
  }
  
  /**
   * Reports failure by returning the exception instead of throwing it, and returns null on
   * success; callers must check the result.
   */
  public Exception init(ServletContext context,HttpServletRequest req) 
  {
    if("create".equals(this.getMode())) 
    {
      try
      {
        loadTargetMntrData(context, req);
      }
      catch (Exception ex)
      {
        return ex;
      }

      return null;
    }
    
    Exception  ex        = null;
    OracleConnection conn          = null;
    OracleCallableStatement stmtTmplDet = null;
   
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName ());
      conn = (OracleConnection) connSrv.getConnection(req);    
      
      // Parameters 1 and 2 are the template name and target type; 3 to 9 are outputs, of which
      // only 4 (description), 5 (owner) and 9 (remote flag) are read below.
      stmtTmplDet = (OracleCallableStatement) conn.prepareCall("BEGIN MGMT_GENSVC_MONTMPL.GET_TEMPLATE_DETAILS(?,?,?,?,?,?,?,?,?); END;");
      stmtTmplDet.clearParameters();
      stmtTmplDet.setString(1,getName());
      stmtTmplDet.setString(2, getTargetType());
      
      stmtTmplDet.registerOutParameter(3, java.sql.Types.VARCHAR);
      stmtTmplDet.registerOutParameter(4, java.sql.Types.VARCHAR);
      stmtTmplDet.registerOutParameter(5, java.sql.Types.VARCHAR);
      stmtTmplDet.registerOutParameter(6, java.sql.Types.DATE);
      stmtTmplDet.registerOutParameter(7, java.sql.Types.DATE);
      stmtTmplDet.registerOutParameter(8, java.sql.Types.VARCHAR);
      stmtTmplDet.registerOutParameter(9, java.sql.Types.NUMERIC);
      stmtTmplDet.execute();	  
      setOwner(stmtTmplDet.getString(5));
      setDescription(stmtTmplDet.getString(4));
      // The numeric output 9 is handed straight to the monitoring settings, and the branch below
      // depends on the flag they derive from it.
      this.getMonitoringSettings().setHasRemote(stmtTmplDet.getInt(9));
      this.getMonitoringSettings().setTargetType(getTargetType());
      if ( this.getMonitoringSettings().getHasRemote())
      {
        // The base path is the request's context path plus a slash, so "/em" becomes "/em/"; the
        // data is loaded on the same connection before the finally block closes it.
        m_webappTemplateData = new WebappTemplateData(req.getContextPath()+"/");
        m_webappTemplateData.load(getName(),getTargetType(),conn);
      }
      // Both labels start null, so the fallbacks below set the description label to the
      // description and the display label to the template name.
      String displayLabel = null;
      String descriptionLabel = null;
	  
      if ( descriptionLabel == null || "".equals(descriptionLabel.trim()) )
      {
        descriptionLabel = this.getDescription();
      }
      if ( displayLabel == null || "".equals(displayLabel.trim()))
      {
        displayLabel = this.getName(); 
      }
      this.setDisplayLabel(displayLabel);
      this.setDescriptionLabel(descriptionLabel);
      this.getMonitoringSettings().setDisplayLabel(displayLabel);
          
	  
    }
    catch(ServiceTemplateException e)
    {
      s_log.severe("SvcTemplate: init:: Caught Exception :" + e.getMessage(), e);
      ex = e;
    }
    catch(SQLException e)
    {
      s_log.severe("SvcTemplate: init:: Caught Exception :" + e.getMessage(), e);
      // Error code 20775 from the procedure is turned into a ServiceTemplateException that names
      // the template; any other SQL error is returned unchanged.
      if (e.getErrorCode() == 20775)
      {
        ex = new ServiceTemplateException(20775,"Template with the name " + getName() + " does not exists");
      }
      else
        ex = e;
    }
    catch(Exception e)
    {
      s_log.severe("SvcTemplate: init:: Caught Exception :" + e.getMessage(), e);
      ex = e;
    }
    finally
    {
      // Runs on success as well as failure, so the connection is released on every path.
      JDBCUtil.close(conn, stmtTmplDet);
    } 
    return ex;
  }
  
  
 
  
  /**
   * "create" and "createLike" insert the template and mark tests for creation, and "edit" updates
   * it; any other mode changes neither, yet still saves the webapp data and commits.
   */
  public void save(ServletContext context, HttpServletRequest request, String mode) throws Exception
  {
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName ());
    OracleConnection conn     = null ;
    Exception ex              = null;
    boolean validMessages     = false;
    boolean createTests       = false;
    try
    {
      conn = (OracleConnection) connSrv.getConnection(request);    
      if ( "create".equals(mode) || "createLike".equals(mode))
      {   
        WebappTemplateData.createSvcTemplate(getName(),
                                             getTargetType(), 
                                             getDescription(), 
                                             getOwner(), 
                                             conn);
        createTests = true;
      }
      else if( "edit".equals(mode))
      {
        WebappTemplateData.editSvcTemplate(getName(),
                                           getTargetType(), 
                                           getDescription(),
                                           conn);
        createTests   = false;
      }
      validMessages = true;
      if (getMonitoringSettings().getHasRemote())
      {
        if ( m_webappTemplateData != null)
        {
          // Passes createTests, which is true only for the two create modes.
          m_webappTemplateData.save(getName(),getTargetType(),createTests,conn);          
        }
      }
      // The commit comes after the template row and the webapp data are written, so a failure in
      // either leaves both uncommitted.
      conn.commit();  
    }
    catch(SQLException e)
    {
      s_log.severe("SvcTemplate : save : SQLException : Template Name = "+this.getName()+
                    " Target Type = "+ this.getTargetType() + "  Exception in template settings",e);    
      ex=e;
      throw e;
    }
    catch(Exception e)
    {
      ex=e;
      s_log.severe("SvcTemplate : save : SQLException : Template Name = "+this.getName()+
                    " Target Type = "+ this.getTargetType() + "  Exception in template settings",e);    
      throw e;
    }
    finally  
    {
      // Both catch blocks set ex before rethrowing, so the rollback runs only when something
      // failed, while the close always runs.
      if(ex!=null) JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(conn); 
    }
  }
  /**
   * loadTargetMntrData.
   *
   * 1.Fetch Target Monitoring details.
   * 2.Decide the has_remote flag 
   * -- getMonitoringSettings.setHasRemote()/Target Type
   * 3.Set the Owner ID i.e. Logged in User ID 
   * -- setOwner(LoginUtil.getUserName(request))
   */
  private void loadTargetMntrData(ServletContext context, HttpServletRequest request) throws Exception
  { 
    OracleConnection conn           = null;
    OracleCallableStatement stmtMntrDet = null;
   
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName ());
      conn = (OracleConnection) connSrv.getConnection(request);    
      
      // Unlike the details call in init, this one returns only the remote flag, and the owner
      // comes from the logged-in user rather than from the repository.
      stmtMntrDet = (OracleCallableStatement) conn.prepareCall("BEGIN MGMT_GENSVC_MONTMPL.GET_TARGET_MNTR_DETAILS(?,?,?); END;");
      stmtMntrDet.clearParameters();
      stmtMntrDet.setString(1,getName());
      stmtMntrDet.setString(2, getTargetType());
      stmtMntrDet.registerOutParameter(3, java.sql.Types.NUMERIC);
      stmtMntrDet.execute();
      getMonitoringSettings().setHasRemote(stmtMntrDet.getInt(3));
      getMonitoringSettings().setTargetType(getTargetType());
      setOwner(LoginUtil.getUserName(request));
    }
    catch(SQLException e)
    {
      // SQL errors are logged and rethrown for init to return; other exceptions propagate without
      // being logged here.
      s_log.severe("SvcTemplate: init:: Caught Exception :" + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmtMntrDet);
    } 
    
  }
  
}
