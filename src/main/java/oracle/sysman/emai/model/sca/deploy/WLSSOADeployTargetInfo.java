/*
 * Deployment target for WebLogic, where the EM target is either a cluster or a single server. For
 * a cluster, the soa-infra target, the target list and the connection list are all derived from
 * its WebLogic server members, and the lists are ordered by each server's response metric. For a
 * single server, they come from the target itself.
 */
package oracle.sysman.emai.model.sca.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.deploy.DeployConstants.DeployTargetType;
import oracle.sysman.emai.model.sca.util.SCAInfraWLSConnectionHelper;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public final class WLSSOADeployTargetInfo extends SOADeployTargetInfo {
   
    public WLSSOADeployTargetInfo(TargetInstance targetInstance, DeployModel ctxModel) {
        super(targetInstance,ctxModel);
    }

    /**
     * Only the cluster type maps to a cluster; any other type, null included, becomes a server.
     */
    protected DeployTargetType mapType(String emType) {
        if ("weblogic_cluster".equals(emType))
            return DeployTargetType.cluster;
        else
            return DeployTargetType.server;
    }

    /**
     * For a cluster, it asks each server member in turn for its soa-infra target and returns the
     * first one found, or null when no member has one. A single server asks for its own.
     */
    public String getSOAInfraTarget() {
        String soaInfraName=null;
        if (_targetType == DeployTargetType.cluster) {
            Vector<Member> members = _targetInstance.getMembers();
            for (Member member : members) {
                if ("weblogic_j2eeserver".equals(member.getType())) {
                    soaInfraName = TargetUtil.getInstance(null).getSOAInfraTargetNameForParent(member.getName());
                    if (soaInfraName != null)
                        return soaInfraName;
                }
            }
        } else {
            soaInfraName = TargetUtil.getInstance(null).getSOAInfraTargetNameForParent(_targetInstance.getName());
        }
        
        return soaInfraName;
    }
    
    /**
     * Servers whose response metric is 1 are inserted at the front and the rest are appended, so
     * later metric-1 servers end up ahead of earlier ones. For example, members s1 (0), s2 (1) and
     * s3 (1) give [s3, s2, s1].
     */
    protected List<TargetInstance> retrieveDeployTargetDetails() {
        List<TargetInstance> deployTargetInstances = new ArrayList<TargetInstance>();
        if (_targetType==DeployTargetType.cluster) {
            Vector<Member> members=_targetInstance.getMembers();
            Vector<MetricTargetDetail> serverTargets = new Vector<MetricTargetDetail>();
            for(Member member : members) {
                if ("weblogic_j2eeserver".equals(member.getType())) {
                    serverTargets.add(new MetricTargetDetail(member.getName(),member.getType()));
                }
            }
            Map<MetricTargetDetail,Integer> responseMetrics = new HashMap<MetricTargetDetail,Integer>();
            try {
                // On failure the map stays empty, so no server counts as metric 1 and all servers
                // keep their member order.
                responseMetrics = MetricUtil.getResponseMetrics(serverTargets);
            } catch(Exception ex) {
                _sLog.error("Error retrieving the metric details",ex);
            }
            for(MetricTargetDetail serverTarget : serverTargets) {
                Integer responseMetric = responseMetrics.get(serverTarget);
                TargetInstance serverInstance = oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil.getTargetInstance(serverTarget.getTargetName(),serverTarget.getTargetType());
                if (responseMetric != null && responseMetric.equals(1)) {
                    deployTargetInstances.add(0, serverInstance);
                } else {
                    deployTargetInstances.add(serverInstance);
                }
            }
        } else {
            deployTargetInstances.add(_targetInstance);
        }
        return deployTargetInstances;    
    }
        
    /**
     * Applies the same front-insertion rule as retrieveDeployTargetDetails but fetches the metrics
     * again. It builds one connection per server member from that server's HTTP port, with
     * credentials from the shared helper.
     */
    protected List<SOADeployConnectionInfo> retrieveConnectionInfos(){
        List<SOADeployConnectionInfo> connectionInfos = new ArrayList<SOADeployConnectionInfo>();
        SCAInfraWLSConnectionHelper connHelper = new SCAInfraWLSConnectionHelper(_ctxModel);
        if (_targetType==DeployTargetType.cluster) {
            Vector<Member> members=_targetInstance.getMembers();
            Vector<MetricTargetDetail> serverTargets = new Vector<MetricTargetDetail>();
            for(Member member : members) {
                if ("weblogic_j2eeserver".equals(member.getType())) {
                    serverTargets.add(new MetricTargetDetail(member.getName(),member.getType()));
                }
            }
            Map<MetricTargetDetail,Integer> responseMetrics = new HashMap<MetricTargetDetail,Integer>();
            try {
                responseMetrics = MetricUtil.getResponseMetrics(serverTargets);
            } catch(Exception ex) {
                _sLog.error("Error retrieving the metric details",ex);
            }
            for(MetricTargetDetail serverTarget : serverTargets) {
                SOADeployConnectionInfo serverConnInfo;
                serverConnInfo = new SOADeployConnectionInfo(connHelper.getHttpPort(serverTarget.getTargetName(),serverTarget.getTargetType()),connHelper.getCredentials());
                Integer responseMetric = responseMetrics.get(serverTarget);
                if (responseMetric != null && responseMetric.equals(1)) {
                    connectionInfos.add(0, serverConnInfo);
                } else {
                    connectionInfos.add(serverConnInfo);
                }
           }
     } else {
         // A single server connects through the HTTP port of this node's own target instance.
         SOADeployConnectionInfo serverConnInfo = new SOADeployConnectionInfo(connHelper.getHttpPort(_targetInstance.getName(),_targetInstance.getType()),connHelper.getCredentials());
         connectionInfos.add(serverConnInfo);
     }
     return connectionInfos;
    }


    /**
     * Returns null for any type other than server or cluster, which leaves the display label null.
     */
    public String getEMTargetType(DeployTargetType type) {
        if (type==DeployTargetType.server) {
            return "weblogic_j2eeserver";
        } else if (type == DeployTargetType.cluster) {
            return "weblogic_cluster";
        }
        return null;
    }        

    /*-------------------------------------------------------------------------
     * private members
     *-------------------------------------------------------------------------*/
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WLSSOADeployTargetInfo.class);
    /**
     * Logger for metric lookup failures in this class; the base class logger is private and cannot
     * be reached here.
     */
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(WLSSOADeployTargetInfo.class);
}
