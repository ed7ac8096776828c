/*
 * Builds the list of testable targets of type oracle_farsync for a guided discovery flow. On
 * construction it reads the guided-discovery bean from page-flow scope, keeps each selected result
 * of that type, and wraps it in a DbTestable whose credential and connect descriptor come from the
 * target's instance properties. The list is filled once at construction, so later selection
 * changes are not seen.
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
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

public class FSDiscoveryTestConn implements DbMultiTestable {

    private static final Log4jLogger m_log = Log4jLogger.getLogger(FSDiscoveryTestConn.class);
    /**
     * Bean found under "bean_guidedDisc"; it must exist when this object is built, or init fails.
     */
    private DbGuidedDiscoveryBean backingBean;
    /**
     * Filled once by init and returned directly by getTestableList.
     */
    private List<DbTestable> list = new ArrayList<DbTestable>();

    public FSDiscoveryTestConn() {
        init();
    }

    private void init() {
        // Requires an active Trinidad request context, so this object can only be built during a
        // request.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();        
        backingBean = (DbGuidedDiscoveryBean) pageFlowScope.get("bean_guidedDisc");
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();        
        List<ITargetEntity> allTargets = targets.getTargetEntities();

        for (ITargetEntity target : allTargets) {
            if (target == null)
                continue;

            String targetType = getTargetType();

            // With the fixed type, a selected oracle_farsync target is kept, while an unselected
            // one or one of another type is skipped.
            if (target.getIsSelected()
                    && (targetType == null || target.getTargetType().equals(targetType))) {
                DbTestable t = createTestable(target);
                list.add(t);
            }

        }
    }

    private DbTestable createTestable(final ITargetEntity t) {
        if (t == null) {
            return null;
        }

        DbTestable testable = new DbTestable() {

            public String getTargetName() {
                return t.getTargetName();
            }

            public String getTargetType() {
                return t.getTargetType();
            }

            // Each call takes a builder from getInstance and fills in the SID, optionally the
            // service name, and one listener from the target's MachineName, Port and Protocol
            // properties plus the agent URL.
            public DBConnectionStringBuilder getConnStrBuilder() {                
                boolean showServiceName = DBUtil.showServiceName();
                DBConnectionStringBuilder connStrBuilder = DBConnectionStringBuilder.getInstance();
                connStrBuilder.setSid(t.getTgtInstance().getProperty("SID"));
                // The service name is added only when DBUtil.showServiceName() is true.
                if (showServiceName) {
                    connStrBuilder.setServiceName(t.getTgtInstance().getProperty(
                            "ServiceName"));
                }
                // A missing Protocol property defaults to TCP.
                try {
                    connStrBuilder
                            .addListener(t.getTgtInstance().getProperty(
                                    "MachineName"),
                                    t.getTgtInstance().getProperty(
                                            "Port"),
                                    (t.getTgtInstance().getProperty(
                                            "Protocol")) == null ? "TCP"
                                            : t.getTgtInstance()
                                                    .getProperty(
                                                            "Protocol"),
                                    t.getTgtInstance().getEmdUrl());
                } catch (InvalidArgumentException e) {
                    // An invalid listener is only logged; the builder is still returned, so
                    // callers must cope with an incomplete builder.
                    m_log.severe("FSDiscoveryTestConn getConnStringBuilder error", e);
                }
                
                return connStrBuilder;
            }

            // Returns the descriptor built by a new getConnStrBuilder call, or null if building it
            // fails.
            private String getConnectString() {

                String connStr = null;
                try {
                    connStr = getConnStrBuilder().getConnectDescriptor();
                } catch (InvalidArgumentException e) {
                    m_log.severe("FSDiscoveryTestConn getConnectString error", e);
                }
                return connStr;
            }

            // Gathers the user, password and role from the target and both preferred connect
            // strings from its instance; getConnStrBuilder runs twice here, once for the
            // descriptor and once for the builder passed to the credential.
            public MonitorCredential getMonitorCredential() {
                String monitorUsername = t.getMonitorUserName();
                String monitorPassword = t.getMonitorPassword();
                String monitorRole = t.getRole();
                String connectString = getConnectString();
                String preferredConnectString = t.getTgtInstance().getProperty(
                        "PreferredConnectString");
                String agentPCS = t.getTgtInstance().getProperty(
                        "AgentPreferredConnectString");
                DBConnectionStringBuilder connStrBuilder = getConnStrBuilder();
                String agentUrl = t.getTgtInstance().getEmdUrl();
                MonitorCredential monCred = new MonitorCredential(monitorUsername,
                        monitorPassword, monitorRole, connectString, preferredConnectString,
                        agentUrl, connStrBuilder, agentPCS);

                return monCred;
            }
        };
        return testable;
    }

    private String getTargetType() {
        return "oracle_farsync";
    }

    @Override
    public List<DbTestable> getTestableList() {
        return list;
    }

}
