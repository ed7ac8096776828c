/*
 * Holds one row of a cache component table (target name, target type, persistence type and node
 * target name), with rows ordered by target name regardless of case.
 */
package oracle.sysman.as.coherence.ui.cache;

import java.util.Locale;

/**
 * CacheComponentTable
 * This class can be used as mapping class for Cache Component table datatable.
 *
 */
public class CacheComponentTable implements Comparable<CacheComponentTable> {
  
    public String targetName = null;
    public String targetType = null;
    public String persistenceType = null;
    private String nodeTargetName;

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setPersistenceType(String persistenceType) {
        this.persistenceType = persistenceType;
    }

    public String getPersistenceType() {
        return persistenceType;
    }

    /**
     * Both names are uppercased under Locale.US so the order doesn't depend on the default locale;
     * for example "cacheB" sorts after "CacheA". A null targetName on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(CacheComponentTable o) {
      return this.targetName.toUpperCase(Locale.US).compareTo(o.targetName.toUpperCase(Locale.US));

    }

    public void setNodeTargetName(String nodeTargetName) {
        this.nodeTargetName = nodeTargetName;
    }

    public String getNodeTargetName() {
        return nodeTargetName;
    }
}
