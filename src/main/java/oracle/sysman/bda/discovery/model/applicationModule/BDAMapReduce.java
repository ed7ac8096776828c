/*
 * Models a MapReduce service as a component that collects job trackers, task trackers and failover
 * controllers in three lists. Every add method stamps the child with this service's parent cluster
 * name and target name before appending it, so those names should be set first. Adds only append,
 * so duplicates are kept, and the getters return the live lists, so edits through them change the
 * service itself.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

/**
 * 
 * BDA Model class Representing MapReduce Service As a Service 
 */

public class BDAMapReduce extends BDASoftwareComponent 
{
    private ArrayList<BDAJobTracker> jobTrackers;
    /**
     * This list is created at declaration; the job tracker and failover lists are created in
     * each constructor.
     */
    private ArrayList<BDATaskTracker> taskTrackers = new ArrayList<BDATaskTracker>();
    private ArrayList<BDAFailoverController> failoverController;

    /**
     * Uses the fixed type "oracle_hadoop_mapreduce"; the two-argument constructor sets up the same
     * lists with a caller-chosen type.
     */
    public BDAMapReduce(String name) 
    {
        super(name, "oracle_hadoop_mapreduce");
        jobTrackers =  new ArrayList<BDAJobTracker>();
        failoverController = new ArrayList<BDAFailoverController>();
    }
    
    /**
     * This constructor takes the target type explicitly and creates the job tracker and
     * failover lists.
     */
    public BDAMapReduce(String name, String type) 
    {
        super(name, type);
        jobTrackers =  new ArrayList<BDAJobTracker>();
        failoverController = new ArrayList<BDAFailoverController>();
    }
    
    public void addTaskTracker(BDATaskTracker t) 
    {
        t.setCmParentClusterName(getCmParentClusterName());
        t.setCmParentServiceName(getCmTargetName());
        taskTrackers.add(t);
    }
    
    public void addJobTracker(BDAJobTracker t) 
    {
        t.setCmParentClusterName(getCmParentClusterName());
        t.setCmParentServiceName(getCmTargetName());
        jobTrackers.add(t);
    }
    
    /**
     * Builds a new task tracker for the host and stamps it like the overload above, so each call
     * adds one entry even when that host is already listed.
     */
    public void addTaskTracker(String host) 
    {
        BDATaskTracker t = new BDATaskTracker();
        t.setHost(host);
        t.setCmParentClusterName(getCmParentClusterName());
        t.setCmParentServiceName(getCmTargetName());
        taskTrackers.add(t);
    }
    
    public ArrayList<BDATaskTracker> getTaskTrackers() 
    {
        return taskTrackers;
    }
    
    public ArrayList<BDAJobTracker> getJobTrackers() 
    {
        return jobTrackers;
    }
    
    /**
     * Returns the inherited name field as it stands.
     */
    @Override
    public String getName() 
    {
        return name;
    }

    public void addFailoverController(BDAFailoverController f) 
    {
        f.setCmParentClusterName(getCmParentClusterName());
        f.setCmParentServiceName(getCmTargetName());
        failoverController.add(f);
    }
    
    public ArrayList<BDAFailoverController> getFailoverController() 
    {
        return failoverController;
    }    
}
