package oracle.sysman.as.coherence.ui.node;

import java.util.Locale;

/**
 * NodeComponentTable
 * This class can be used as mapping class for the Node Components table datatable:
 * one cache, service, connection or connection manager of the node.
 *
 */
public class NodeComponentTable implements Comparable<NodeComponentTable> {

    private String name;
    private String type;
    private String cacheTargetName;
    private String nodeId;
    private String uuId;
    private String elementTargetType;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCacheTargetName(String cacheTargetName) {
        this.cacheTargetName = cacheTargetName;
    }

    public String getCacheTargetName() {
        return cacheTargetName;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setElementTargetType(String elementTargetType) {
        this.elementTargetType = elementTargetType;
    }

    public String getElementTargetType() {
        return elementTargetType;
    }

    @Override
    public int compareTo(NodeComponentTable o) {
      // Case-insensitive ordering by component name using Locale.US, as the other component tables.
      return this.name.toUpperCase(Locale.US).compareTo(o.name.toUpperCase(Locale.US));
    }
}
