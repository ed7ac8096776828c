/*
 * Holds one node of a tree of persistent classes: a name, a display form of that name, and three
 * cache figures stored as strings. Children are attached with addNode and read back through
 * getNodeList. That getter is the child property that ToplinkSession.getTreeModel names when it
 * wraps a list of these nodes in a ChildPropertyTreeModel.
 */
package oracle.sysman.emas.model.toplink;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PersistentClass {

    private String name;
    private String formattedName;
    
    /**
     * Stays null until the first addNode call, so a node with no children reports null rather than
     * an empty list.
     */
    private List<PersistentClass> nodeList;

    private String cacheType;
    private String cachedObjects;
    private String configuredSize;

    private static LoggerWrapper log = LoggerWrapper.getLogger(PersistentClass.class);

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public List<PersistentClass> getNodeList() {
        return nodeList;
    }    
    
    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCachedObjects(String cachedObjects) {
        this.cachedObjects = cachedObjects;
    }

    public String getCachedObjects() {
        return cachedObjects;
    }

    public void setConfiguredSize(String configuredSize) {
        this.configuredSize = configuredSize;
    }

    public String getConfiguredSize() {
        return configuredSize;
    }
    
    /**
     * Appends without checking for duplicates, so adding the same child twice lists it twice.
     */
    public void addNode(PersistentClass node) {
        if (nodeList == null) {
            nodeList = new ArrayList<PersistentClass>();
        }
        nodeList.add(node);
    }
    
}
