/*
 * Holds one request's metrics as a table row: name, target, durations, throughput, CPU and memory
 * figures, and a parallel set of BCI figures. A null field means the value is absent.
 * createDiffModelRow builds a comparison row. It copies the name through createDeepCopy, then sets
 * each metric to what the inherited getDifferenceValue returns for this row and a baseline row.
 * equals, getKey and the two static comparators serve matching and sorting of rows, and
 * getLatencyLevel grades the average duration against a fixed 5000 ms threshold. The selected
 * flag, true by default, holds the row's checkbox state, which TopRequestsViewBean sets for all
 * rows at once.
 */
package oracle.sysman.e2e.view.ad4j.request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class Request extends BaseRow {
    // The request name
    private String requestName;
    // The target name.
    private String targetName;

    /**
     * Shown name for the target, kept apart from targetName, which is the one equals compares.
     */
    private String targetDisplayName;

    // To store the jvmName if Request grouped by JVM
    private String jvmName;

    /**
     * Left out of equals, though createDiffModelRow does diff it, as it does actualCpuUtilization.
     */
    private Double actualMemoryUtilization;

    private Double actualCpuUtilization;

    /* Number of samples of this request */
    private Long sampleCount;

    /* request duration in milliseconds on average */
    private Long duration;

    /* request minimum duration in milliseconds */
    private Long minDuration;

    /* request maximum duration in milliseconds */
    private Long maxDuration;

    /*  standard deviation in milliseconds */
    private Long standardDeviation;

    /* Number of instances of this request */
    private int requestInstances;

    /* Requests completed in the time period */
    private Float throughput;

    /* Total CPU consumption */
    private Float cpuConsumed;


    /* Total Memory consumption */
    private Float memoryAllocated;

    /**
     * Request count from the BCI data; like the other bci-prefixed fields it takes part both in
     * equals and in the diff row.
     */
    private Long bciRequestCount;

    /* Actual Memory Utilization  */
    private Double bciActualMemory;

    /* Average duration from the BCI data */
    private Long bciActualAvgDuration;

    /* Actual CPU Utilization */
    private Double bciActualCPU;

    /* request minimum duration in milliseconds from the BCI data */
    private Long minDurationBci;

    /* request maximum duration in milliseconds from the BCI data */
    private Long maxDurationBci;


    public void setJvmName(String jvmName) {
        this.jvmName = jvmName;
    }

    public String getJvmName() {
        return jvmName;
    }

    public void setTargetDisplayName(String targetDisplayName) {
        this.targetDisplayName = targetDisplayName;
    }

    public String getTargetDisplayName() {
        return targetDisplayName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }


    /**
     * Returns a new row whose metrics are getDifferenceValue of this row's value and the
     * baseline's, field by field. baselineRow must be a Request or null, since the cast happens
     * before the try block. With null, the result keeps only what createDeepCopy and
     * updateDiffModelRow put on it. sampleCount, standardDeviation, jvmName and the target fields
     * are not diffed in this method.
     */
    public BaseRow createDiffModelRow(BaseRow baselineRow) {
        // The copy starts with just the request name, so any metric not set below stays null and
        // selected is true.
        Request row = (Request)createDeepCopy();
        updateDiffModelRow(this, baselineRow, row);
        Request baseRow = (Request)baselineRow;

        if (baseRow != null) {
            // Any exception from a cast or from getDifferenceValue ends the whole block silently:
            // fields set before the failure keep their differences, and the rest keep the copy's
            // values.
            try {

                row.setCpuConsumed((Float)getDifferenceValue(getCpuConsumed(),
                                                           baseRow.getCpuConsumed(),
                                                           Float.class));
                row.setMemoryAllocated((Float)getDifferenceValue(getMemoryAllocated(),
                                                               baseRow.getMemoryAllocated(),
                                                               Float.class));
                // requestInstances is an int, so both arguments are autoboxed to Integer and the
                // result is unboxed into the setter; a null result would throw here and, through
                // the catch, leave this and every later field unset.
                row.setRequestInstances((Integer)getDifferenceValue(getRequestInstances(),
                                                                  baseRow.getRequestInstances(),
                                                                  Integer.class));
                row.setThroughput((Float)getDifferenceValue(getThroughput(),
                                                          baseRow.getThroughput(),
                                                          Float.class));

                row.setMinDuration((Long)getDifferenceValue(getMinDuration(),
                                                            baseRow.getMinDuration(),
                                                            Long.class));
                row.setMaxDuration((Long)getDifferenceValue(getMaxDuration(),
                                                            baseRow.getMaxDuration(),
                                                            Long.class));
                row.setDuration((Long)getDifferenceValue(getDuration(),
                                                            baseRow.getDuration(),
                                                            Long.class));
                row.setActualCpuUtilization((Double)getDifferenceValue(getActualCpuUtilization(),
                                                            baseRow.getActualCpuUtilization(),
                                                            Double.class));
                row.setActualMemoryUtilization((Double)getDifferenceValue(getActualMemoryUtilization(),
                                                            baseRow.getActualMemoryUtilization(),
                                                            Double.class));
                row.setBciRequestCount((Long)getDifferenceValue(getBciRequestCount(),
                                                            baseRow.getBciRequestCount(),
                                                            Long.class));
                row.setBciActualMemory((Double)getDifferenceValue(getBciActualMemory(),
                                                            baseRow.getBciActualMemory(),
                                                            Double.class));
                row.setBciActualAvgDuration((Long)getDifferenceValue(getBciActualAvgDuration(),
                                                            baseRow.getBciActualAvgDuration(),
                                                            Long.class));
                row.setBciActualCPU((Double)getDifferenceValue(getBciActualCPU(),
                                                            baseRow.getBciActualCPU(),
                                                            Double.class));
                row.setMinDurationBci((Long)getDifferenceValue(getMinDurationBci(),
                                                            baseRow.getMinDurationBci(),
                                                            Long.class));
                row.setMaxDurationBci((Long)getDifferenceValue(getMaxDurationBci(),
                                                            baseRow.getMaxDurationBci(),
                                                            Long.class));


            } catch (Exception e) {
            }
        }
        return row;
    }
    
    /**
     * Checkbox state of the row; it starts true, and a copy from createDeepCopy also starts true
     * instead of taking this value.
     */
    private Boolean selected = true;


    /**
     * Compares the name, the diffable and sample metrics and targetName, then defers to the base
     * class. actualCpuUtilization, actualMemoryUtilization, targetDisplayName, jvmName and
     * selected are not compared. A null argument or one that is not a Request makes the field
     * access or the cast throw, which is caught and returned as false.
     */
    public boolean equals(Object obj) {
        try {
            Request row = (Request)obj;
            return equal(requestName, row.requestName) &&
                    equal(cpuConsumed, row.cpuConsumed) &&
                    equal(duration, row.duration) && 
                    equal(sampleCount, row.sampleCount) &&
                    equal(minDuration, row.minDuration) && 
                    equal(maxDuration, row.maxDuration) && 
                    equal(standardDeviation, row.standardDeviation) && 
                    equal(requestInstances, row.requestInstances) && 
                    equal(throughput, row.throughput) && 
                    equal(memoryAllocated, row.memoryAllocated) && 
                    equal(bciRequestCount, row.bciRequestCount) && 
                    equal(bciActualMemory, row.bciActualMemory) &&
                    equal(bciActualAvgDuration, row.bciActualAvgDuration) &&
                    equal(bciActualCPU, row.bciActualCPU) && 
                    equal(minDurationBci, row.minDurationBci) && 
                    equal(maxDurationBci, row.maxDurationBci) && 
                    equal(targetName, row.targetName) &&
                    super.equals(row);
        } catch (Exception e) {
            return false;
        }
    }

    /* Setter/Getter methods starts here */
    public void setRequestName(String requestName) {

        this.requestName = requestName;
    }

    public String getRequestName() {

        return requestName;
    }
    
    public void setSampleCount(Long sampleCount) {
        this.sampleCount = sampleCount;
    }

    public Long getSampleCount() {
        return sampleCount;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getDuration() {
        return duration;
    }

    public void setMinDuration(Long minDuration) {
        this.minDuration = minDuration;
    }

    public Long getMinDuration() {
        return minDuration;
    }

    public void setMaxDuration(Long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public Long getMaxDuration() {
        return maxDuration;
    }

    public void setStandardDeviation(Long standardDeviation) {
        this.standardDeviation = standardDeviation;
    }

    public Long getStandardDeviation() {
        return standardDeviation;
    }

    /**
     * Unlike the boxed metrics this count is a primitive, so an unset row reads 0 rather than
     * null.
     */
    public void setRequestInstances(int requestInstances) {
        this.requestInstances = requestInstances;
    }

    public int getRequestInstances() {
        return requestInstances;
    }

    public void setThroughput(Float throughput) {
        this.throughput = throughput;
    }

    public Float getThroughput() {
        return throughput;
    }
    
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * The row's key is the request name alone, so rows for the same name on different targets or
     * JVMs share a key.
     */
    public String getKey() {
        return requestName;
    }

    /**
     * Despite the name, only requestName is carried over; every metric, target and JVM field of
     * the copy is null.
     */
    public BaseRow createDeepCopy() {
        Request copy = new Request();
        copy.setRequestName(getRequestName());
        return copy;
    }

    public void setCpuConsumed(Float cpuConsumed) {
        this.cpuConsumed = cpuConsumed;
    }

    public Float getCpuConsumed() {
        return cpuConsumed;
    }

    public void setMemoryAllocated(Float memoryAllocated) {
        this.memoryAllocated = memoryAllocated;
    }

    public Float getMemoryAllocated() {
        return memoryAllocated;
    }

    public void setActualMemoryUtilization(Double actualMemoryUtilization) {
        this.actualMemoryUtilization = actualMemoryUtilization;
    }

    public Double getActualMemoryUtilization() {
        return actualMemoryUtilization;
    }

    public void setActualCpuUtilization(Double actualCpuUtilization) {
        this.actualCpuUtilization = actualCpuUtilization;
    }

    public Double getActualCpuUtilization() {
        return actualCpuUtilization;
    }

    public void setBciRequestCount(Long bciRequestCount) {
        this.bciRequestCount = bciRequestCount;
    }

    public Long getBciRequestCount() {
        return bciRequestCount;
    }

    public void setBciActualMemory(Double bciActualMemory) {
        this.bciActualMemory = bciActualMemory;
    }

    public Double getBciActualMemory() {
        return bciActualMemory;
    }

    public void setBciActualAvgDuration(Long bciActualAvgDuration) {
        this.bciActualAvgDuration = bciActualAvgDuration;
    }

    public Long getBciActualAvgDuration() {
        return bciActualAvgDuration;
    }

    public void setBciActualCPU(Double bciActualCPU) {
        this.bciActualCPU = bciActualCPU;
    }

    public Double getBciActualCPU() {
        return bciActualCPU;
    }

    public void setMinDurationBci(Long minDurationBci) {
        this.minDurationBci = minDurationBci;
    }

    public Long getMinDurationBci() {
        return minDurationBci;
    }

    public void setMaxDurationBci(Long maxDurationBci) {
        this.maxDurationBci = maxDurationBci;
    }

    public Long getMaxDurationBci() {
        return maxDurationBci;
    }
    
    /**
     * Grades the average duration: above 5000 ms is CRITICAL, above 80% of that (4000 ms) is
     * WARNING, and anything else, including a null duration, is NORMAL. Both bounds are strict, so
     * 5000 gives WARNING, 4500 gives WARNING and 4000 gives NORMAL.
     */
    public String getLatencyLevel(){
        int LATENCY_THRESHOLD_MILLIS = 5000;
        String latencyLevel = "NORMAL";
        if (duration != null) {
                if (duration > LATENCY_THRESHOLD_MILLIS) {
                      latencyLevel =  "CRITICAL";
                } else if (duration > (0.8 *
                        LATENCY_THRESHOLD_MILLIS)) {
                      latencyLevel =  "WARNING";
                }
            }
            return latencyLevel;
        }


    /* Getter and setter for the sub-requests of this Request */
    public List getChildRequests() {
        // A fresh empty list on each call; no sub-requests are kept, and setChildRequests discards
        // its argument.
        return new ArrayList();
    }

    public void setChildRequests(List childRequests) {
    }
    
    /**
     * Sorts rows by rounded memoryAllocated in descending order. With o1 at 3.4 (rounds to 3) and
     * o2 at 7.6 (rounds to 8) it returns 8 - 3 = 5, so o2 comes first. When only one side has an
     * amount, the result is that amount rounded, signed so that a positive amount sorts ahead of
     * the missing one; an amount that rounds to 0 ties with it.
     */
    public static Comparator MEMORY_ALLOCATED_COMPARATOR = new Comparator<oracle.sysman.e2e.view.ad4j.request.Request>() {
            @Override
            public int compare(oracle.sysman.e2e.view.ad4j.request.Request o1,
                               oracle.sysman.e2e.view.ad4j.request.Request o2) {
                if((o1 == null) || (o2 == null)) {
                    if((o1 == null) && (o2 != null) && (o2.getMemoryAllocated() != null)) {
                        return Math.round(o2.getMemoryAllocated());
                    } else if((o2 == null) && (o1.getMemoryAllocated() != null)) {
                        return -1 * Math.round(o1.getMemoryAllocated());
                    }
                } else {
                    if((o2.getMemoryAllocated() != null) && (o1.getMemoryAllocated() != null)) {
                        return Math.round(o2.getMemoryAllocated()) - Math.round(o1.getMemoryAllocated());
                    } else if(o2.getMemoryAllocated() != null) {
                        return Math.round(o2.getMemoryAllocated());
                    } else if(o1.getMemoryAllocated() != null) {
                        return -1 * Math.round(o1.getMemoryAllocated());
                    }
                }

                // Reached when neither side offers an amount to compare, giving a tie.
                return 0;
            }

        };
        
    /**
     * Same descending order by rounded cpuConsumed: o1 at 12.2 and o2 at 20.5 returns 21 - 12 = 9,
     * putting o2 first. Every null check comes before a dereference, so null rows and null amounts
     * tie with each other. A positive amount sorts ahead of a missing one.
     */
    public static Comparator CPU_CONSUMED_COMPARATOR = new Comparator<oracle.sysman.e2e.view.ad4j.request.Request>() {
            @Override
            public int compare(oracle.sysman.e2e.view.ad4j.request.Request o1,
                               oracle.sysman.e2e.view.ad4j.request.Request o2) {
                if((o1 != null) && (o1.getCpuConsumed() != null) && (o2 != null) && (o2.getCpuConsumed() != null)) {
                    return Math.round(o2.getCpuConsumed()) - Math.round(o1.getCpuConsumed());
                } else if((o1 != null) && (o1.getCpuConsumed() != null)) {
                    if((o2 != null) && (o2.getCpuConsumed() != null)) {
                        return 0;
                    } else {
                        return -1 * Math.round(o1.getCpuConsumed());
                    }
                } else if((o2 != null) && (o2.getCpuConsumed() != null)) {
                    return Math.round(o2.getCpuConsumed());
                }

                return 0;
            }

        };
        
    }
