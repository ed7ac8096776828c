/*
 * Deployment target for a WebSphere SOA server, which is always treated as a single server. Its
 * own target name serves as the soa-infra target, the target list holds only itself, and exactly
 * one connection is built.
 */
package oracle.sysman.emai.model.sca.deploy;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.deploy.DeployConstants.DeployTargetType;
import oracle.sysman.emai.model.sca.util.SCAInfraWASConnectionHelper;

public final class WASSOADeployTargetInfo extends SOADeployTargetInfo {
   
    public WASSOADeployTargetInfo(TargetInstance targetInstance, DeployModel ctxModel) {
        super(targetInstance,ctxModel);
    }

    /**
     * The EM type is ignored, and the result is always a server.
     */
    protected DeployTargetType mapType(String emType) {
        return DeployTargetType.server;
    }

    public String getSOAInfraTarget() {
        return _targetInstance.getName();
    }
    
    protected List<TargetInstance> retrieveDeployTargetDetails() {
        List<TargetInstance> deployTargetInstances = new ArrayList<TargetInstance>();
        deployTargetInstances.add(_targetInstance);
        return deployTargetInstances;    
    }
        
    /**
     * The HTTP port is looked up for the context model's target rather than for this node's
     * instance, and the credentials come from the same helper.
     */
    protected List<SOADeployConnectionInfo> retrieveConnectionInfos(){
        List<SOADeployConnectionInfo> connectionInfos = new ArrayList<SOADeployConnectionInfo>();
        SCAInfraWASConnectionHelper connHelper = new SCAInfraWASConnectionHelper(_ctxModel);
        SOADeployConnectionInfo serverConnInfo = new SOADeployConnectionInfo(connHelper.getHttpPort(_ctxModel.getTargetName(),_ctxModel.getTargetType()),connHelper.getCredentials());
        connectionInfos.add(serverConnInfo);
        return connectionInfos;
    }


    /**
     * Every deploy type maps to the same WebSphere server type, so the display label never varies.
     */
    public String getEMTargetType(DeployTargetType type) {
        return "websphere_j2eeserver";
    }        

    /*-------------------------------------------------------------------------
     * private members
     *-------------------------------------------------------------------------*/
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WASSOADeployTargetInfo.class);

    
    
    
}
