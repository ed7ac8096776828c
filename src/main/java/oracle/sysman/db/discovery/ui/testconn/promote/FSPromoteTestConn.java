/*
 * Builds the set of connection tests for the targets chosen in the promote flow. The constructor
 * reads the promote bean from the Trinidad page flow scope under "bean_promote" and walks its
 * promote results. Each selected entity whose type passes the filter is wrapped in an anonymous
 * DbTestable. Each wrapper reads the connection details from the entity's instance properties on
 * every call. getTestableList then hands back the internal list itself.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

import org.apache.myfaces.trinidad.context.RequestContext;

public class FSPromoteTestConn implements DbMultiTestable
{
  private static final Log4jLogger m_log =  Log4jLogger.getLogger(FSPromoteTestConn.class);

  /**
   * Holds the promote bean taken from page flow scope; only init reads it.
   */
  private DbDiscoveryPromoteBean backingBean;

  /**
   * Filled once during construction, in the same order as the promote results.
   */
  private List<DbTestable> list = new ArrayList<DbTestable>();

  public FSPromoteTestConn()
  {
    // The bean must already be in page flow scope, because init dereferences it without a null
    // check.
    init();
  }

  private void init()
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    this.backingBean = ((DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote"));

    TargetEntityList targets = this.backingBean.getPromoteResults();
    List<ITargetEntity> allTargets = targets.getTargetEntities();

    for (ITargetEntity target : allTargets)
    {
      // Null entries are skipped so that one empty slot does not stop the loop.
      if (target == null)
      {
        continue;
      }
      String targetType = getTargetType();

      // A null type would admit every selected entity; getTargetType returns a fixed value, so
      // only entities of that exact type pass.
      if ((target.getIsSelected()) && ((targetType == null) || (target.getTargetType().equals(targetType)))) {
        DbTestable t = createTestable(target);
        this.list.add(t);
      }
    }
  }

  /**
   * Returns null for a null entity, but init never passes one.
   */
  private DbTestable createTestable(final ITargetEntity t)
  {
    if (t == null) {
      return null;
    }
    DbTestable testable = new DbTestable()
    {
      public String getTargetName() {
        return t.getTargetName();
      }

      public String getTargetType() {
        return t.getTargetType();
      }

      // The SID is always set, and the service name is set only when DBUtil.showServiceName is
      // true. An invalid listener argument is logged, and the builder is still returned without
      // that listener.
      public DBConnectionStringBuilder getConnStrBuilder()
      {
        boolean showServiceName = DBUtil.showServiceName();
        DBConnectionStringBuilder connStrBuilder = DBConnectionStringBuilder.getInstance();

        connStrBuilder.setSid(t.getTgtInstance().getProperty("SID"));

        if (showServiceName) {
          connStrBuilder.setServiceName(t.getTgtInstance().getProperty("ServiceName"));
        }
        try
        {
          connStrBuilder.addListener(t.getTgtInstance().getProperty("MachineName"), t.getTgtInstance().getProperty("Port"), t.getTgtInstance().getProperty("Protocol"), t.getTgtInstance().getEmdUrl());
        }
        catch (InvalidArgumentException e)
        {
          FSPromoteTestConn.m_log.severe("FSPromoteTestConn getConnectStringBuilder error", e);
        }
        return connStrBuilder;
      }

      // Returns null when the builder cannot produce a descriptor, so the credential may carry a
      // null connect string.
      private String getConnectString()
      {
        String connStr = null;
        try {
          connStr = getConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
          FSPromoteTestConn.m_log.severe("FSPromoteTestConn getConnectString error", e);
        }

        return connStr;
      }

      public MonitorCredential getMonitorCredential() {
        String monitorUsername = t.getMonitorUserName();
        String monitorPassword = t.getMonitorPassword();
        String monitorRole = t.getRole();

        // getConnStrBuilder runs twice here, once inside getConnectString and once for the
        // credential, so a listener error is logged twice.
        String connectString = getConnectString();
        DBConnectionStringBuilder connStrBuilder = getConnStrBuilder();
        String preferredConnectString = t.getTgtInstance().getProperty("PreferredConnectString");
        String agentPCS = t.getTgtInstance().getProperty("AgentPreferredConnectString");
        String agentUrl = t.getTgtInstance().getEmdUrl();

        MonitorCredential monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString, preferredConnectString, agentUrl, connStrBuilder, agentPCS);
        return monCred;
      }
    };
    return testable;
  }

  /**
   * Acts as the fixed type filter for init.
   */
  private String getTargetType()
  {
    return "oracle_farsync";
  }

  /**
   * Callers receive the live list, so any change they make also changes this object's state.
   */
  public List<DbTestable> getTestableList()
  {
    return this.list;
  }
}
