/*
 * Holds per-JVM summary figures and sorts them. The natural order is ascending by jvmId, while
 * eight static comparators each order by one field in descending order. Objects come from one of
 * two positional constructors or the no-arg one. avgStackDepth, pollRate, monitoringEnabled and
 * agentVersion can be set only afterward through setters, so their readers see the field defaults
 * until then. The comparators read private fields directly rather than through the getters.
 */
package oracle.sysman.e2e.ad4j.pojo;

import java.util.Comparator;
import java.util.Date;

public class TargetSummaryData implements Comparable<TargetSummaryData> {

    private int jvmId;
    private String jvm_name;
    private String targetType;
    private String pool;
    private String status;
    private int reconnectCount = 0;
    private String assocTarget;
    private String assocTargetType;
    private long numRows = 0;
    private double avgActiveThreads = 0;
    private double agentRequestprocessTime = 0;
    private String resourceType;
    private Date earliest;
    private Date latest;
    private double avgStackDepth = 0;
    private double pollRate = 0;
    /**
     * This stays "N" under every constructor; only setMonitoringEnabled changes it.
     */
    private String monitoringEnabled = "N";
    /**
     * This stays "N" unless the 15-argument constructor or setBciEnabled replaces it.
     */
    private String bciEnabled = "N";
    private String agentVersion;

    public TargetSummaryData() {
    }

    /**
     * Sets the fourteen core fields in parameter order. avgStackDepth and pollRate keep 0, both
     * enabled values keep "N", and agentVersion stays null.
     */
    public TargetSummaryData(int jvmId, String jvm_name, String targetType, String pool, String status,
            int reconnectCount, String assocTarget, String assocTargetType, long numRows, double avgActiveThreads,
            double agentRequestprocessTime, String resourceType, Date earliest, Date latest) {
        this.jvmId = jvmId;
        this.jvm_name = jvm_name;
        this.targetType = targetType;
        this.pool = pool;
        this.status = status;
        this.reconnectCount = reconnectCount;
        this.assocTarget = assocTarget;
        this.assocTargetType = assocTargetType;
        this.numRows = numRows;
        this.avgActiveThreads = avgActiveThreads;
        this.agentRequestprocessTime = agentRequestprocessTime;
        this.resourceType = resourceType;
        this.earliest = earliest;
        this.latest = latest;
    }

    public TargetSummaryData(int jvmId, String jvm_name, String targetType, String pool, String status,
            int reconnectCount, String assocTarget, String assocTargetType, long numRows, double avgActiveThreads,
            double agentRequestprocessTime, String resourceType, Date earliest, Date latest, String bciEnabled) {
        // Delegates first so the shared assignments happen in one place, then overwrites the "N"
        // default with the given bciEnabled, which may be null.
        this(jvmId,jvm_name,targetType,pool,status,reconnectCount,assocTarget, assocTargetType,numRows,avgActiveThreads,agentRequestprocessTime, resourceType,earliest, latest);
        this.bciEnabled=bciEnabled;
    }

    public int getJvmId() {
        return jvmId;
    }

    public String getJvm_name() {
        return jvm_name;
    }

    public String getStatus() {
        return status;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public String getAssocTarget() {
        return assocTarget;
    }

    public String getAssocTargetType() {
        return assocTargetType;
    }

    public long getNumRows() {
        return numRows;
    }

    public double getAvgActiveThreads() {
        return avgActiveThreads;
    }

    public double getAgentRequestprocessTime() {
        return agentRequestprocessTime;
    }

    public String getPool() {
        return pool;
    }

    public void setJvmId(int jvmId) {
        this.jvmId = jvmId;
    }

    public void setJvm_name(String jvm_name) {
        this.jvm_name = jvm_name;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public void setAssocTarget(String assocTarget) {
        this.assocTarget = assocTarget;
    }

    public void setAssocTargetType(String assocTargetType) {
        this.assocTargetType = assocTargetType;
    }

    public void setNumRows(long numRows) {
        this.numRows = numRows;
    }

    public void setAvgActiveThreads(double avgActiveThreads) {
        this.avgActiveThreads = avgActiveThreads;
    }

    public void setAgentRequestprocessTime(double agentRequestprocessTime) {
        this.agentRequestprocessTime = agentRequestprocessTime;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setEarliest(Date earliest) {
        this.earliest = earliest;
    }

    public Date getEarliest() {
        return earliest;
    }

    public void setLatest(Date latest) {
        this.latest = latest;
    }

    public Date getLatest() {
        return latest;
    }

    public void setMonitoringEnabled(String monitoringEnabled) {
        this.monitoringEnabled = monitoringEnabled;
    }

    public String getMonitoringEnabled() {
        return monitoringEnabled;
    }

    /**
     * agentVersion has no constructor parameter, so it stays null until this is called.
     */
    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    @Override
    public int compareTo(TargetSummaryData o) {
        // Ascending by jvmId: ids 3 and 7 give 3 - 7 = -4, so id 3 sorts first, and equal ids give
        // 0.
        return this.jvmId - o.jvmId;
    }

    /**
     * Descending by reconnectCount: with o1 at 5 and o2 at 2 the result is 2 - 5 = -3, so the
     * object with more reconnects comes first.
     */
    public static final Comparator<TargetSummaryData> reconnectComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            if (o1.reconnectCount == o2.reconnectCount) {
                return 0;
            }
            return o2.reconnectCount - o1.reconnectCount;
        }
    };
    /**
     * Descending by agentRequestprocessTime, slowest first, because the arguments go to
     * Double.compare in reversed order.
     */
    public static final Comparator<TargetSummaryData> agentResponseComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            // Using == here makes 0.0 and -0.0 compare as equal, where Double.compare alone would
            // order them. NaN fails ==, so Double.compare handles it, and in this reversed order
            // it sorts first.
            if (o2.agentRequestprocessTime == o1.agentRequestprocessTime) {
                return 0;
            }
            return Double.compare(o2.agentRequestprocessTime, o1.agentRequestprocessTime);
        }
    };
    /**
     * Follows the same pattern for avgActiveThreads: the busiest JVMs come first, with the same
     * 0.0 and NaN handling.
     */
    public static final Comparator<TargetSummaryData> activeThreadsComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            if (o2.avgActiveThreads == o1.avgActiveThreads) {
                return 0;
            }
            return Double.compare(o2.avgActiveThreads, o1.avgActiveThreads);
        }
    };
    /**
     * Descending by numRows, so the largest row counts come first.
     */
    public static final Comparator<TargetSummaryData> numRowsComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            if (o2.numRows == o1.numRows) {
                return 0;
            }
            // The values are compared as longs, so any gap keeps its sign.
            return Long.compare(o2.numRows, o1.numRows);
        }
    };
    /**
     * Descending by avgStackDepth. This value is 0 unless setAvgStackDepth was called, so unset
     * objects tie with each other after any positive depth.
     */
    public static final Comparator<TargetSummaryData> stackDepthComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            if (o2.avgStackDepth == o1.avgStackDepth) {
                return 0;
            }
            return Double.compare(o2.avgStackDepth, o1.avgStackDepth);
        }
    };
    /**
     * Descending by pollRate. Like avgStackDepth, it is set only through its setter, so unset
     * objects all compare at 0.
     */
    public static final Comparator<TargetSummaryData> pollRateComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            if (o2.pollRate == o1.pollRate) {
                return 0;
            }
            return Double.compare(o2.pollRate, o1.pollRate);
        }
    };
    /**
     * Descending by earliest date, most recent first, with null dates placed before all non-null
     * ones.
     */
    public static final Comparator<TargetSummaryData> earliestComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {
            // This is a reference comparison: it returns 0 when both are null or are the same Date
            // object. Two distinct Dates with equal times fall through to compareTo, which also
            // returns 0.
            if (o2.earliest == o1.earliest) {
                return 0;
            }
            // A null o1 returns -1, so null earliest dates go to the front; a null o2 returns 1
            // for the same reason.
            if (o1.earliest == null) {
                return -1;
            }
            if (o2.earliest == null) {
                return 1;
            }
            return o2.earliest.compareTo(o1.earliest);
        }
    };
    /**
     * Descending by latest date, but unlike earliestComp, nulls go to the end. If only o1 is null
     * the result is 1, and if only o2 is null it is -1.
     */
    public static final Comparator<TargetSummaryData> latestComp = new Comparator<TargetSummaryData>() {

        @Override
        public int compare(TargetSummaryData o1, TargetSummaryData o2) {

            if (o2.latest != null && o1.latest != null) {
                return o2.latest.compareTo(o1.latest);
            }
            if (o2.latest != null) {
                return 1;
            }
            if (o1.latest != null) {
                return -1;
            }
            // Reached only when both dates are null, which count as equal.
            return 0;
        }
    };

    /**
     * This is the only way to set avgStackDepth, because no constructor takes it.
     */
    public void setAvgStackDepth(double avgStackDepth) {
        this.avgStackDepth = avgStackDepth;
    }

    public double getAvgStackDepth() {
        return avgStackDepth;
    }

    /**
     * This is the only way to set pollRate, the field pollRateComp reads.
     */
    public void setPollRate(double pollRate) {
        this.pollRate = pollRate;
    }

    public double getPollRate() {
        return pollRate;
    }

    /**
     * Overwrites the value from either constructor, including the "N" default.
     */
    public void setBciEnabled(String bciEnabled) {
        this.bciEnabled = bciEnabled;
    }

    public String getBciEnabled() {
        return bciEnabled;
    }

}
