/*
 * Defines a bulk job submitter over a list of CredentialNode entries. prepareJobParamsBulk builds
 * the Parameter array from the same inputs that submitJobBulk takes, and getJobName supplies the
 * job's name.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.job.dtd.Parameter;

public interface JobSubmitterInterface {

    public String submitJobBulk (List<CredentialNode> credentialNodes, Connection connection, HashMap ipMap, int jobTimeout, String bulkAgentID)
    throws Exception ;

    public Parameter[] prepareJobParamsBulk(List<CredentialNode> credentialNodes, Connection connection, HashMap ipMap, int jobTimeout, String bulkAgentID);
    public String getJobName();

}
