/*
 * Collects what is needed to test a connection to a True Cache container target on the
 * monitoring-configuration page. The constructor runs init once. init takes the configuration bean
 * from the page flow scope, scans its property list for user, password, role and the two preferred
 * connect strings, and combines them with the bean's builder, agent URL and True Cache connect
 * string into one MonitorCredential. The credential is fixed when the object is made, while
 * getTargetName and getConnectString read the bean again on every call.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.TrueCacheCDBMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class TrueCacheCDBMntrConfigTestConn implements DbTestable
{

  private TrueCacheCDBMntrConfigBean backingBean;
  private MonitorCredential monCred;

  public TrueCacheCDBMntrConfigTestConn()
  {
    // Needs a current Trinidad RequestContext with a TrueCacheCDBMntrConfigBean under
    // "bean_mntrconfigTrueCacheCDB"; if that entry is missing or of another type, init fails.
    init();
  }

  // init & set value to member variables from bean
  @SuppressWarnings("unchecked")
  private void init()
  {
    String monitorUsername = null;
    String monitorPassword = null;
    String monitorRole = null;
    String connectString = null;
    String preferredConnectString = null;
    String agentPCS = null;
    DBConnectionStringBuilder dbConnectStrBuilder = null;
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

    backingBean = (TrueCacheCDBMntrConfigBean)pageFlowScope.get("bean_mntrconfigTrueCacheCDB");
    List<TargetEntityProperty> props = backingBean.getDbProperties();
    
    
    for (TargetEntityProperty p : props)
    {
      // Null entries are skipped, and names are matched exactly and case-sensitively; a duplicate
      // name overwrites, so two "UserName" entries leave the second.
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


      if ("PreferredConnectString".equals(p.getPropertyName()))
      {
        preferredConnectString = p.getPropertyValue();
      }
      if ("AgentPreferredConnectString".equals(p.getPropertyName()))
      {
        agentPCS = p.getPropertyValue();
      }
    }

    dbConnectStrBuilder = backingBean.getDbConnStrBuilder();

    //get agent Url
    String agentUrl = backingBean.getEmdUrl();
    
    //get trueCache connectString
    connectString = backingBean.getTrueCacheConnectString();
    
    monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString,
        preferredConnectString, agentUrl, dbConnectStrBuilder, agentPCS);
  }
  
  @Override
  public String getTargetName()
  {
    return backingBean.getTargetName();
  }

  /*
    * get dbTarget type
    */
  @Override
  public String getTargetType()
  {
    // Fixed type; only the name comes from the bean.
    return "oracle_true_cache_cdb";
  }
  
  /*
   * get trueCache connectString
   */
  public String getConnectString()
  {
    // Read live from the bean, so it can differ from the connect string kept in monCred if the
    // bean changed after construction.
    return backingBean.getTrueCacheConnectString();
  }

  @Override
  public MonitorCredential getMonitorCredential()
  {
    return monCred;
  }
}
