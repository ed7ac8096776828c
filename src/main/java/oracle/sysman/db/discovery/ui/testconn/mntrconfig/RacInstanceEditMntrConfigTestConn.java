/*
 * Builds the test-connection data for a RAC instance being edited in the monitoring-configuration
 * dialog. init reads the monitoring user, password and role from the RAC database bean. It reads
 * the listener machine, port, SID, protocol and preferred connect strings from the edit-dialog
 * page model. It reads a service name from the database's own properties only when
 * DBUtil.showServiceName() allows it. getConnStrBuilder turns these fields into a builder whose
 * connect descriptor becomes the credential's connect string, and the target type is always
 * "oracle_database".
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.RacInstanceMntrConfigEditDialogPageModel;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacInstanceEditMntrConfigTestConn implements DbTestable
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(RacInstanceEditMntrConfigTestConn.class);
  private RacDbMntrConfigBean backingBean;
  private RacInstanceMntrConfigEditDialogPageModel pageModelBean;
  private MonitorCredential monCred;
  private String listenerMachineName;
  private String sid;
  private String serviceName;
  private String port;
  private String protocol;
  /**
   * Set once at the start of init from DBUtil.showServiceName(); it controls both reading the
   * service name and passing it to the builder.
   */
  private boolean showServiceName = false;
  
  public RacInstanceEditMntrConfigTestConn() throws InvalidArgumentException
  {
    init();
  }

  // init & set value to member variables from bean
  @SuppressWarnings("unchecked")
  private void init() throws InvalidArgumentException
  {
    // Read first because the service-name loop and getConnStrBuilder below depend on it.
    showServiceName = DBUtil.showServiceName();
    
    String monitorUsername = null;
    String monitorPassword = null;
    String monitorRole = null;
    String connectString = null;
    String preferredConnectString = null;
    String agentPCS = null;
    DBConnectionStringBuilder dbConnectStrBuilder = null;
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

    backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
    // The edit-dialog model is stored under "pagemodel_editRacInstance", and its full property
    // list gives the per-instance connect data.
    pageModelBean = (RacInstanceMntrConfigEditDialogPageModel) pageFlowScope.get("pagemodel_editRacInstance");
    
    //get username, password, and role
    List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
    // Only credential names are matched; null entries are skipped and a repeated name keeps its
    // last value.
    for (TargetEntityProperty p : mntrCredentials)
    {
      if (p == null)
        continue;
      if ("UserName".equals(p.getPropertyName()))
      {
        monitorUsername = p.getPropertyValue();
      }
      if ("password".equals(p.getPropertyName()))
      {
        monitorPassword = p.getPropertyValue();
      }

      if ("Role".equals(p.getPropertyName()))
      {
        monitorRole = p.getPropertyValue();
      }
    }
    
    List<TargetEntityProperty> allProperties = pageModelBean.getRacInstanceAllProperties();
    // Connect data for this one instance comes from the dialog model, so edited host, port, SID or
    // protocol values are what gets tested.
    for (TargetEntityProperty p : allProperties)
    {
      if (p == null)
        continue;
      
      if ("PreferredConnectString".equals(p.getPropertyName()))
      {
        preferredConnectString = p.getPropertyValue();
      }
      if ("AgentPreferredConnectString".equals(p.getPropertyName()))
      {
        agentPCS = p.getPropertyValue();
      }
      
      //set connectData-- ListenerMc, Port, Protocol, SID
      if("MachineName".equals(p.getPropertyName()))
      {
        listenerMachineName = p.getPropertyValue();
      }
      if("Port".equals(p.getPropertyName()))
      {
        port = p.getPropertyValue();
      }
      if("SID".equals(p.getPropertyName()))
      {
        sid = p.getPropertyValue();
      }
      if("Protocol".equals(p.getPropertyName()))
      {
        protocol = p.getPropertyValue();
      }
    }
    
    //get serviceName
    List<TargetEntityProperty> racdbAllProperties = backingBean.getAllProperties();
    // The first "ServiceName" wins because of the break; with the flag off the loop assigns
    // nothing and serviceName stays null.
    for (TargetEntityProperty p : racdbAllProperties)
    {
      if("ServiceName".equals(p.getPropertyName()) && showServiceName)
      {
        serviceName = p.getPropertyValue();
        break;
      }
    }
    
    //get machineName,port,protocol,connectDescriptor
    dbConnectStrBuilder = getConnStrBuilder();
    try
    {
      // Builds a fresh builder through getConnStrBuilder from the same field values; only a
      // failure from getConnectDescriptor reaches this call as an exception.
      connectString = getConnectString(); 
    }
    catch(InvalidArgumentException e)
    {
      throw e;
    }
    
    //get agent Url
    String agentUrl = backingBean.getSelectedRacInstance().getEmdUrl();

    monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString,
        preferredConnectString, agentUrl, dbConnectStrBuilder, agentPCS);
    
  }
  
  @Override
  public String getTargetName()
  {
    return pageModelBean.getTargetName();
  }

  /*
   * get dbTarget type
   */
  @Override
  public String getTargetType()
  {
    // Constant, not read from the page model.
    return "oracle_database";
  }

  /*
   * get connectDescriptor
   */
  public String getConnectString() throws InvalidArgumentException
  {
    // Any InvalidArgumentException seen here comes from getConnectDescriptor, since
    // getConnStrBuilder does not throw it; it is logged and rethrown.
    String connStr = null;
    try
    {
      connStr  = getConnStrBuilder().getConnectDescriptor();
    }
    catch(InvalidArgumentException e)
    {
      m_log.severe("RacInstanceEditMntrConfigtestConn getConnectString error", e);
      throw e;
    } 

    return connStr;
  }
  
  /*
   * get DBConnectionStringBuilder
   */
  public DBConnectionStringBuilder getConnStrBuilder()
  {
    DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();

    // SID is always set; the service name is set only with the flag on, so with the flag off the
    // builder has only the SID and the listener.
    dbConnectStringBuilder.setSid(sid);
    if (getShowServiceName())
    {
      dbConnectStringBuilder.setServiceName(serviceName);
    }
    
    try
    {
      // An addListener failure is logged here and the builder is still returned, so this method
      // itself never throws InvalidArgumentException.
      dbConnectStringBuilder.addListener(listenerMachineName, port, protocol, backingBean.getSelectedRacInstance().getEmdUrl());
    }
    catch(InvalidArgumentException e)
    {
      m_log.severe("RacInstanceEditMntrConfigtestConn getConnStrBuilder error", e);
    }
    return dbConnectStringBuilder;
  }

  @Override
  public MonitorCredential getMonitorCredential()
  {
    return monCred;
  }
  
  private boolean getShowServiceName()
  {
    return this.showServiceName;
  }
}
