/*
 * Describes one repository partition: a name and two application lists fixed at construction, plus
 * read and write response-time and load figures that callers set later, for example from metric
 * rows.
 */
package oracle.sysman.emai.model.mds;

import java.util.List;

public class RepositoryPartitionInfo {

    /**
     * Either list may be null; the metrics-only path in RepositoryPartitionsModel passes null for
     * both.
     */
    public RepositoryPartitionInfo(String name, List<Application> deployedApps, List<Application> referencingApps) {
        mName = name;
        mDeployedApplications = deployedApps;
        mReferencingApplications = referencingApps;
    }

    public String getName() {
        return mName;
    }

    public List<Application> getDeployedApplications() {
        return mDeployedApplications;
    }

    public List<Application> getReferencingApplications() {
        return mReferencingApplications;
    }
   
    public float getResponseTime() {
        return mResponseTime;
    }
    
    public void setResponseTime(float newTime) {
        mResponseTime = newTime;
    }
    
    public float getLoad() {
        return mLoad;
    }
    
    public void setLoad(float newLoad) {
        mLoad = newLoad;
    }
    
    public float getWriteResponseTime() {
        return mWriteResponseTime;
    }
    
    public void setWriteResponseTime(float newTime) {
        mWriteResponseTime = newTime;
    }
    
    public float getWriteLoad() {
        return mWriteLoad;
    }
    
    public void setWriteLoad(float newLoad) {
        mWriteLoad = newLoad;
    }
          
    private String mName;
    private List<Application> mDeployedApplications;
    private List<Application> mReferencingApplications;
    /**
     * The four metric fields stay 0.0 until a setter runs, so a partition with no matching metric
     * row reports zeros.
     */
    private float mResponseTime;
    private float mLoad;
    private float mWriteResponseTime;
    private float mWriteLoad;
}
