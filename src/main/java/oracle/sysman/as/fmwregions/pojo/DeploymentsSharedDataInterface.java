/*
 * Contract for storing and returning a shared list of DeploymentsInfo objects.
 */
package oracle.sysman.as.fmwregions.pojo;

import java.util.List;

public interface DeploymentsSharedDataInterface {
    
    void setDeploymentsList(List<DeploymentsInfo> eventsList);
    List<DeploymentsInfo> getDeploymentsList();
    
}
