/*
 * Describes one partition by id, name, type, runtime name, an optional linked Runtime object and a
 * map of named property values. Three constructors fill different subsets of these fields, and
 * setters can change all of them later. Environment reads the type, name, runtime name and Runtime
 * when it searches its partitions.
 */
package oracle.sysman.as.wlsc.model.partition.resource;

import java.util.HashMap;
import java.util.Map;

public class LifecyclePartition {
    private String m_partitionName;
    private String m_partitionType;
    private String m_id;
    private String m_runtimeName;
    /**
     * Linked runtime object, which no constructor fills; only setRuntime sets it. m_runtimeName
     * holds just the runtime's name and is set independently of this field.
     */
    private Runtime m_runtime;
    private Map<String, PropertyValue> m_properties;


    public LifecyclePartition(String id, String partitionName,
                              String partitionType, String runtimeName) {
        // Delegates with a fresh empty HashMap, so partitions built this way start with a
        // non-null, empty property map.
        this(id, partitionName, partitionType, runtimeName, new HashMap());
    }

    public LifecyclePartition(String id, String partitionName,
                              String partitionType, String runtimeName,
                              Map<String, PropertyValue> properties) {
        m_id = id;
        m_partitionName = partitionName;
        m_partitionType = partitionType;
        m_runtimeName = runtimeName;
        // The caller's map is stored by reference, so later changes the caller makes to it show
        // through getProperties.
        m_properties = properties;
    }

    /**
     * Sets only the name and runtime name; id, type and properties stay null. Set a type with
     * setPartitionType before Environment's lookups scan this partition, because they call equals
     * on the type.
     */
    public LifecyclePartition(String name, String runtime) {
        m_partitionName = name;
        m_runtimeName = runtime;
    }

    public void setPartitionName(String m_partitionName) {
        this.m_partitionName = m_partitionName;
    }

    public String getPartitionName() {
        return m_partitionName;
    }

    public void setPartitionType(String m_partitionType) {
        this.m_partitionType = m_partitionType;
    }

    public String getPartitionType() {
        return m_partitionType;
    }

    public void setId(String m_id) {
        this.m_id = m_id;
    }

    public String getId() {
        return m_id;
    }

    public void setRuntimeName(String m_runtimeName) {
        this.m_runtimeName = m_runtimeName;
    }

    public String getRuntimeName() {
        return m_runtimeName;
    }

    public void setProperties(Map<String, PropertyValue> m_properties) {
        this.m_properties = m_properties;
    }

    public Map<String, PropertyValue> getProperties() {
        return m_properties;
    }

    public void setRuntime(Runtime m_runtime) {
        this.m_runtime = m_runtime;
    }

    public Runtime getRuntime() {
        return m_runtime;
    }
}
