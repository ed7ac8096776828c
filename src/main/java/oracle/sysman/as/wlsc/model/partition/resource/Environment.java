/*
 * Holds an environment's name and its list of lifecycle partitions, and answers lookups over that
 * list. Each lookup scans the partitions in list order and stops at the first one that matches.
 * When nothing matches, a lookup returns an empty string, null or false.
 */
package oracle.sysman.as.wlsc.model.partition.resource;

import java.util.List;

public class Environment {
    private String m_name;
    /**
     * The lookups below scan this list, but the constructor leaves it null. Call setPartitions
     * before any lookup, or the loops throw NullPointerException.
     */
    private List<LifecyclePartition> m_partitions;

    public Environment(String name) {
        m_name = name;
    }

    public void setName(String m_name) {
        this.m_name = m_name;
    }

    public String getName() {
        return m_name;
    }

    public void setPartitions(List<LifecyclePartition> m_partitions) {
        this.m_partitions = m_partitions;
    }

    public List<LifecyclePartition> getPartitions() {
        return m_partitions;
    }

    /**
     * The type match is exact and case-sensitive. For partitions [wls:A, otd:B, otd:C] this
     * returns B; with no "otd" partition it returns "".
     */
    public String getOtdPartitionName() {
        String otdName = "";
        for (LifecyclePartition p : m_partitions) {
            if (p.getPartitionType().equals("otd")) {
                otdName = p.getPartitionName();
                break;
            }
        }
        return otdName;
    }

    public boolean findPartition(String pName, String pType) {
        boolean found = false;
        for (LifecyclePartition p : m_partitions) {
            // Type is compared first, so a partition's name is read only when its type already
            // matches. The result is true as soon as one partition matches both.
            if (p.getPartitionType().equals(pType) && p.getPartitionName().equals(pName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Same first-match scan as getOtdPartitionName, but it returns the partition's runtime name.
     * That value can itself be null if the partition was built without one.
     */
    public String getOTDRuntimeName() {
        String otdRuntime = "";
        for (LifecyclePartition p : m_partitions) {
            if (p.getPartitionType().equals("otd")) {
                otdRuntime = p.getRuntimeName();
                break;
            }
        }
        return otdRuntime;
    }

    /**
     * Returns the runtime name of the first "wls" partition, or "" when none exists.
     */
    public String getWLSRuntimeName() {
        String wlsRuntime = "";
        for (LifecyclePartition p : m_partitions) {
            if (p.getPartitionType().equals("wls")) {
                wlsRuntime = p.getRuntimeName();
                break;
            }
        }
        return wlsRuntime;
    }

    /**
     * Returns the linked Runtime of the first "otd" partition. The result is null when there is no
     * such partition, and also when that partition never had setRuntime called.
     */
    public Runtime getOtdRuntime() {
        Runtime otd = null;
        for (LifecyclePartition p : m_partitions) {
            if (p.getPartitionType().equals("otd")) {
                otd = p.getRuntime();
                break;
            }
        }
        return otd;
    }
}
