package oracle.sysman.emai.model.bi.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emai.model.bi.Component;
import oracle.sysman.emai.model.bi.ComponentType;
import oracle.sysman.emai.model.bi.Components;
import oracle.sysman.emai.model.bi.Status;

/**
 * Base for every node of the component tree; a node with children takes its status from them, a
 * node without children keeps its own.
 */
public abstract class ComponentImpl implements Component {
    private String name;
    private String host;
    /**
     * -1 means no port has been set.
     */
    private int port = -1;
    /**
     * Empty rather than null until set, so display and compare code can use it directly.
     */
    private String oracleInstance = "";
    private String instanceHome = "";
    private Status status;
    private ComponentType type;
    private Components childComponents = new Components();
    private ObjectName mBeanName;
    private String targetName;
    private String targetType;

    public ComponentImpl() {
        this.status = Status.DOWN;
    }
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Marks this node and passes the same operation down to every child, so the whole subtree
     * changes together.
     */
    public void start() {
        this.status = Status.UP;
        //update child statuses
        this.childComponents.start();
    }

    public void stop() {
        this.status = Status.DOWN;
        //update child statuses
        this.childComponents.stop();
    }

    /**
     * Restart ends in the running state, so the node's own status is set to UP just as start does.
     */
    public void restart() {
        this.status = Status.UP;
        //update child statuses
        this.childComponents.restart();
    }

    public void addChild(Component child) {
        this.childComponents.add(child);
    }

    public Components getChildComponents() {
        return this.childComponents;
    }

    @Override
    public String toString() {
        return ComponentDisplayer.toString(this);
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setOracleInstance(String oracleInstance) {
        this.oracleInstance = oracleInstance;
    }

    public String getOracleInstance() {
        return oracleInstance;
    }

    public ObjectName getMBeanName() {
        return this.mBeanName;
    }

    public void setMBeanName(ObjectName mBeanName) {
        this.mBeanName = mBeanName;
    }

    public void setType(ComponentType type) {
        this.type = type;
    }

    public ComponentType getType() {
        return type;
    }

    /**
     * Once a node has children, its own stored status is ignored: a setStatus call on a cluster
     * node has no effect on what this returns.
     */
    public Status getStatus() {
        //use the node's status for simple node that have no child components
        Status status = this.status;

        if (!this.childComponents.isEmpty()) {
            //use the status of the child components for, for example, cluster
            //nodes
            status = this.childComponents.getStatus();
        } 

        //status for a simple node
        return status;
    }

    /**
     * Counts the children and grandchildrend of this component that are leaf
     * nodes at the specified status. The data model is a tree structure and so
     * leaf nodes are at the end of the branches. Thus leaf nodes have no child
     * nodes. Cluster nodes themselves are not counted.
     * @param requiredStatus Status that leaf nodes must be of
     * @return integer count of all leaf nodes at that status
     */
    @Override
    public int countLeafComponentsAtStatus(Status requiredStatus) {
        
        int count = 0; 
        
        ComponentType ct = getType();
        // Cluster nodes are skipped even when their status matches, so each running server is
        // counted once and never again through its cluster.
        if (getStatus().equals(requiredStatus) && 
                !ct.isClusterType() ) {
            count++;
        }
        
        //now add in number of children
        Iterator<Component> iterator = getChildComponents().iterator();
        while (iterator.hasNext()) {
            Component child = iterator.next();
            count += child.countLeafComponentsAtStatus(requiredStatus);
        }

        return count;
        
    }

    /**
     * Counts the children and grandchildrend of this component that are leaf
     * nodes with the specified typ. The data model is a tree structure and so
     * leaf nodes are at the end of the branches. Thus leaf nodes have no child
     * nodes. 
     * @param requiredType ComponentType that leaf nodes must be of
     * @return integer count of all leaf nodes with that type
     */
    @Override
    public int countLeafComponentsByType(ComponentType requiredType) {
        
        int count = 0; 
        
        ComponentType ct = getType();
        // getType must not be null here or this throws; every concrete subclass sets a type in its
        // constructor.
        if (ct.equals(requiredType) && !ct.isClusterType() ) {
            count++;
        }
                
        //now add in number of children
        Iterator<Component> iterator = getChildComponents().iterator();
        while (iterator.hasNext()) {
            Component child = iterator.next();
            count += child.countLeafComponentsByType(requiredType);
        }

        return count;
        
    }

    /**
     * Depth-first, pre-order: this node first, then each child subtree in iteration order, so the
     * first match in that order wins. Returns null when nothing matches.
     */
    public Component findFirstComponentByType(ComponentType requiredType) {
        
        //if we are the component...
        if (getType().equals(requiredType)) {
            return this;
        }
                
        //otherwise look through each of the direct children and then through 
        // their children
        Iterator<Component> iterator = getChildComponents().iterator();
        while (iterator.hasNext()) {
            Component child = iterator.next();
            Component foundChild = child.findFirstComponentByType(requiredType);
            if (foundChild != null) {
                return foundChild;
            }
        }

        //didn't find it... not matching component
        return null;
        
    }

    /**
     * Get the list of components of the required type
     * @return a list of this component and all its descendants that have that type
     */
    @Override
    public List<Component> findComponentsByType(ComponentType requiredType) {
       
        // Pre-order as well: a parent comes before its descendants in the result. Returns an empty
        // list, never null, when nothing matches.
        List<Component> list = new ArrayList<Component>();
        
        //if we are the component...
        if (getType().equals(requiredType)) {
            list.add(this);
        }
        
        //now add in matching children
        Iterator<Component> iterator = getChildComponents().iterator();
        while (iterator.hasNext()) {
            Component child = iterator.next();
            List<Component> childList = child.findComponentsByType(requiredType);
            list.addAll(childList);
        }

        return list;
    }
    
    /**
     * Sets the target name associated with this model server.
     * The target name as known to OEM for this BI Instance server.
     * @param targetName
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * The target name as known to OEM for this BI Instance server.
     * @return targetName
     */
    @Override
    public String getTargetName(){
        return this.targetName;
    }

    /**
     * Sets the targetType associated with this model server.
     * The targetType for the BI Instance server.
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * The type of the BI Instance associated with this model server.
     * @return targetType
     */
    @Override
    public String getTargetType(){
        return this.targetType;
    }
    public void setInstanceHome(String instanceHome) {
        this.instanceHome = instanceHome;
    }

    @Override
    public String getInstanceHome() {
        return instanceHome;
    }
}
