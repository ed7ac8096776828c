/*
 * Declares the operations that the discovery application module exports to clients.
 * BDADiscoveryAMClient implements each one by forwarding it to the server by name and parameter
 * types. Only getClouderaManagers, getSoftwareDetails and initializeBDAs declare a checked
 * exception.
 */
package oracle.sysman.bda.discovery.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface BDADiscoveryAM  extends ApplicationModule {
    void getClouderaManagers() throws Exception;

    void getSoftwareDetails() throws Exception;

    void createTargets();

    void updatePDUDetails(String bdaName, String pduName, String communityString,
                          String timeout, String port, String module);

    void updateCiscoSwitchDetails(String bdaName, String ciscoSwitchName, String communityString,
                                  String timeout, String port);

    void updateAgentCredentials(String bdaName, String hostname, EMCredentialReference credRef);

    void updateIlomCredentials(String bdaName, String ilomName, EMCredentialReference credRef);

    void updateSwitchCredentials(String bdaName, String switchName, EMCredentialReference credRef);

    void updateClouderaManagerDetails(String oldClouderaUrl, String clouderaUrl, EMCredentialReference cmCredRef);

    void initializeBDAs(String hostname, EMCredentialReference agentCredRef) throws Exception;

    /**
     * This is the only declared method that returns a value, which the client proxy unboxes from
     * the server's Boolean reply.
     */
    boolean isAllClouderaManagerValid();

    void longRunningProcess();
   
}
