package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDAMapReduce2 extends BDASoftwareComponent 
{
    /**
     * All three lists are created in the constructor, so the adders never meet a null list.
     */
    private ArrayList<BDAResourceManager> resourceManagers;
    private ArrayList<BDANodeManager> nodeManagers;
    /**
     * Only one job history server is kept; setting another replaces it.
     */
    private BDAJobHistoryServer jobHistoryServer;
    private ArrayList<BDAFailoverController> failoverControllers;

    public BDAMapReduce2(String name) 
    {
        super(name, "oracle_hadoop_yarn");
        nodeManagers = new ArrayList<BDANodeManager>();
        resourceManagers = new ArrayList<BDAResourceManager>();
        failoverControllers = new ArrayList<BDAFailoverController>();
    }

    /**
     * add Resource Manager to the list of Resource Managers
     * @param resourceManager: Resource Manager
     */
    public void addResourceManager(BDAResourceManager resourceManager) 
    {
        // Parent names are copied when the manager is added, so this service's cluster and target
        // names must be set beforehand.
        resourceManager.setCmParentClusterName(getCmParentClusterName());
        resourceManager.setCmParentServiceName(getCmTargetName());
        resourceManagers.add(resourceManager);
    }

    /**
     * Retrieve the list of Resource Managers
     * @return: list of Resource Managers
     */
    public ArrayList<BDAResourceManager> getResourceManagers() 
    {
        return resourceManagers;
    }

    /**
     * Set the job history server
     * @param jobHistoryServer: JobHistoryServer Module
     */
    public void setJobHistoryServer(BDAJobHistoryServer jobHistoryServer) 
    {
        // A null server throws NullPointerException before the field is assigned.
        jobHistoryServer.setCmParentClusterName(getCmParentClusterName());
        jobHistoryServer.setCmParentServiceName(getCmTargetName());
        this.jobHistoryServer = jobHistoryServer;
    }

    /**
     * Get the jobHistoryServer
     * @return jobHistoryServer
     */
    public BDAJobHistoryServer getJobHistoryServer() 
    {
        return jobHistoryServer;
    }

    /**
     * add the Node Manager to the list of Node Managers
     * @param nodeManager : NodeManager module
     */
    public void addNodeManager(BDANodeManager nodeManager) 
    {
        // Node managers are appended with no duplicate check, so adding the same one twice stores
        // it twice.
        nodeManager.setCmParentClusterName(getCmParentClusterName());
        nodeManager.setCmParentServiceName(getCmTargetName());
        nodeManagers.add(nodeManager);
    }

    /**
     * get the list of Node Managers
     * @return list of node managers
     */
    public ArrayList<BDANodeManager> getNodeManagers() 
    {
        return nodeManagers;
    }

    
    @Override
    public String getName() 
    {
        // This returns the raw name field rather than any computed name from the base class.
        return name;
    }

    /**
     * add an FailoverController
     * @param f: FailoverController Module
     */
    public void addFailoverController(BDAFailoverController f) 
    {
        // Failover controllers get the same parent linkage as the other child modules of this
        // service.
        f.setCmParentClusterName(getCmParentClusterName());
        f.setCmParentServiceName(getCmTargetName());
        failoverControllers.add(f);
    }

    /**
     * Get a list of FailoverControllers
     * @return List of FailoverControllers
     */
    public ArrayList<BDAFailoverController> getFailoverControllers() 
    {
        // This returns the live list, not a copy.
        return failoverControllers;
    }
   
}
