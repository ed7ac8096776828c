/*
 * Holds one JVM's summary metrics as a single table row: identity and platform strings, heap sizes
 * and usage, CPU, Java CPU and GC times, host resource percentages, and average thread counts per
 * wait category. It joins the BaseRow framework through getKey, createDeepCopy, createDiffModelRow
 * and equals, so a row can be compared with, or diffed against, a baseline row of the same type. A
 * threshold map supplied by callers drives two lookups. getFieldValueForThresholdMetric maps a
 * threshold name to the value it is checked against, and getFieldToStyleMap turns each metric into
 * a warning or critical cell style. CPU, Java CPU and GC percentages are not stored; they are
 * derived on each call from the stored millisecond totals.
 */
package oracle.sysman.e2e.pagemodel.ad4j.oviewjvm;

import java.util.Map;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class OviewJVMRow extends BaseRow
{
        
    /**
     * Shared by all rows and used only by getFieldValueForThresholdMetric, which logs an error
     * when a threshold name is empty or unknown.
     */
    private static final Ad4jLogger logger = Ad4jLogger.getInstance( OviewJVMRow.class );

  /**
   * Serves as the row key through getKey and is one of only two values createDeepCopy carries
   * over, so a copy always keeps the same key as its source.
   */
  private String jvmName;

    /**
     * Starts as null, unlike the counters below, so callers reading it must allow for a missing
     * value; it is both diffed and compared in equals.
     */
    private Long minHeapSize;

    private Long maxHeapSize;

  /**
   * Only stored and read through its accessors; it is not copied, diffed, compared in equals or
   * checked against any threshold.
   */
  private Long jvmStartTime;

  /**
   * Denominator for the three derived percentage getters; while it is null or not above zero those
   * getters return null instead of a percentage.
   */
  private Long totalTimeMillis;

  /**
   * Defaults to 0F so a freshly built row reports zero rather than null; the JCPU threshold is
   * compared against this stored value as is.
   */
  private Float jcpuTimeMillis = 0F;

  private Float cpuTimeMillis = 0F;

  /**
   * Not part of equals, but it is diffed in createDiffModelRow and feeds getPercentGCTime, which
   * is what the GC threshold checks.
   */
  private Float gcTimeMillis = 0F;

  /**
   * Left null until set, and checked against the same Heap threshold as avgPercentHeapUsed in
   * getFieldToStyleMap.
   */
  private Long maxPercentHeapUsed;

  private Long avgPercentHeapUsed;

  /**
   * Only stored and read; no diff, equality check or threshold uses it.
   */
  private Long avgPercentHeapAfterGC;

  /**
   * The GC counters and times default to 0L, so diffs and equality checks see zero rather than
   * null on rows that never set them.
   */
  private Long majorGCCount = 0L;

  private Long minorGCCount = 0L;

  private Long majorGCTime = 0L;

  private Long minorGCTime = 0L;

  /**
   * These host percentages default to 0L; each is diffed, compared in equals and matched to its
   * own threshold.
   */
  private Long avgOpenFilePerc = 0L;

  private Long avgSwapSpaceUsedPerc = 0L;

  private Long avgPhysicalMemoryUsedPerc = 0L;

  /**
   * The average thread counts are Doubles defaulting to 0D; they take part only in threshold
   * styling, not in createDiffModelRow or equals.
   */
  private Double dbAvgThrCount = 0D;

public void setDbAvgThrCount(Double dbAvgThrCount)
{
  this.dbAvgThrCount = dbAvgThrCount;
}

public Double getDbAvgThrCount()
{
  return dbAvgThrCount;
}

/**
 * Stored value is styled against the Run threshold in getFieldToStyleMap, which has no
 * CPU-specific thread threshold.
 */
public void setCpuAvgThrCount(Double cpuAvgThrCount)
{
  this.cpuAvgThrCount = cpuAvgThrCount;
}

public Double getCpuAvgThrCount()
{
  return cpuAvgThrCount;
}

public void setRmiAvgThrCount(Double rmiAvgThrCount)
{
  this.rmiAvgThrCount = rmiAvgThrCount;
}

public Double getRmiAvgThrCount()
{
  return rmiAvgThrCount;
}

public void setIoAvgThrCount(Double ioAvgThrCount)
{
  this.ioAvgThrCount = ioAvgThrCount;
}

public Double getIoAvgThrCount()
{
  return ioAvgThrCount;
}

public void setNetworkAvgThrCount(Double networkAvgThrCount)
{
  this.networkAvgThrCount = networkAvgThrCount;
}

public Double getNetworkAvgThrCount()
{
  return networkAvgThrCount;
}

public void setLockAvgThrCount(Double lockAvgThrCount)
{
  this.lockAvgThrCount = lockAvgThrCount;
}

public Double getLockAvgThrCount()
{
  return lockAvgThrCount;
}

  /**
   * These defaults run at construction, even though they are declared after the accessors that use
   * them.
   */
  private Double cpuAvgThrCount = 0D;

  private Double rmiAvgThrCount = 0D;

  private Double ioAvgThrCount = 0D;

  private Double networkAvgThrCount = 0D;

  private Double lockAvgThrCount = 0D;

  /**
   * Readable and writable, but no threshold lookup or style entry refers to it.
   */
  private Double otherAvgThrCount = 0D;

public void setOtherAvgThrCount(Double otherAvgThrCount)
{
  this.otherAvgThrCount = otherAvgThrCount;
}

public Double getOtherAvgThrCount()
{
  return otherAvgThrCount;
}

  /**
   * Defaults to 0L and is the value returned for the OSR threshold name in
   * getFieldValueForThresholdMetric.
   */
  private Long osr = 0L;

  /**
   * Diffed and compared in equals, but it has no threshold and never gets a style entry.
   */
  private Long contextSwitchRate = 0L;

  /**
   * Not part of equals, so two rows differing only in host compare equal at this level.
   */
  private String jvmHost;

  private String os;

  private String platform;

  private String jvmVendor;

  private String jvmVersion;

  /**
   * Container name and type take part in equals; containerInternalType and status below do not.
   */
  private String containerName;

  private String containerType;

  private String containerInternalType;

  private String status;

  /**
   * The two utilisation percentages default to null and are diffed as Doubles.
   */
  private Double externalResUtilPerc;

  private Double internalResUtilPerc;

  /**
   * Raw map keyed by THRESHOLD_NAME constant names; getFieldToStyleMap casts each value to int[]
   * and reads index 0 as warning and index 1 as critical, so any other value type fails that cast
   * with ClassCastException.
   */
  private Map jvmThresholdValuesMap = null;

  /**
   * Builds a new row holding this row's metrics relative to baselineRow, starting from a key-only
   * copy and then letting BaseRow apply its common update before the JVM-specific fields are
   * filled.
   */
  @Override
  public BaseRow createDiffModelRow(BaseRow baselineRow)
  {
    // The copy holds only jvmName and the shared threshold map; every other field starts at its
    // declared default.
    OviewJVMRow row = (OviewJVMRow) createDeepCopy();

    // Runs before the field differences below, so anything it sets on row for these metrics is
    // replaced when the baseline is present.
    super.updateDiffModelRow(this, baselineRow, row);

    // The cast sits outside the try, so a baseline of a different BaseRow subtype throws
    // ClassCastException to the caller instead of being swallowed.
    OviewJVMRow baseRow = (OviewJVMRow) baselineRow;
    // With no baseline, the result is just the key copy after the BaseRow update, and the metrics
    // keep their defaults.
    if (baseRow != null)
    {
      try
      {
        // Each call passes this row's value first and the baseline's second, with the expected
        // result class for the cast; fields not listed, such as thread counts, jvmStartTime and
        // avgPercentHeapAfterGC, keep whatever the copy left.
        row.setTotalTimeMillis((Long) getDifferenceValue(getTotalTimeMillis(), baseRow.getTotalTimeMillis(), Long.class));
        row.setJcpuTimeMillis((Float) getDifferenceValue(getJcpuTimeMillis(), baseRow.getJcpuTimeMillis(), Float.class));
        row.setCpuTimeMillis((Float) getDifferenceValue(getCpuTimeMillis(), baseRow.getCpuTimeMillis(), Float.class));
        row.setGcTimeMillis((Float) getDifferenceValue(getGcTimeMillis(), baseRow.getGcTimeMillis(), Float.class));
        row.setMaxPercentHeapUsed((Long) getDifferenceValue(getMaxPercentHeapUsed(), baseRow.getMaxPercentHeapUsed(), Long.class));
        row.setAvgPercentHeapUsed((Long) getDifferenceValue(getAvgPercentHeapUsed(), baseRow.getAvgPercentHeapUsed(), Long.class));
        row.setMinorGCCount((Long) getDifferenceValue(getMinorGCCount(), baseRow.getMinorGCCount(), Long.class));
        row.setMajorGCCount((Long) getDifferenceValue(getMajorGCCount(), baseRow.getMajorGCCount(), Long.class));
        row.setMinorGCTime((Long) getDifferenceValue(getMinorGCTime(), baseRow.getMinorGCTime(), Long.class));
        row.setMajorGCTime((Long) getDifferenceValue(getMajorGCTime(), baseRow.getMajorGCTime(), Long.class));
            row.setMinHeapSize((Long) getDifferenceValue(getMinHeapSize(), baseRow.getMinHeapSize(), Long.class));
            row.setMaxHeapSize((Long) getDifferenceValue(getMaxHeapSize(), baseRow.getMaxHeapSize(), Long.class));
          row.setInternalResUtilPerc((Double) getDifferenceValue(getInternalResUtilPerc(), baseRow.getInternalResUtilPerc(), Double.class));
          row.setExternalResUtilPerc((Double) getDifferenceValue(getExternalResUtilPerc(), baseRow.getExternalResUtilPerc(), Double.class));
          row.setAvgOpenFilePerc((Long) getDifferenceValue(getAvgOpenFilePerc(), baseRow.getAvgOpenFilePerc(), Long.class));
          row.setAvgSwapSpaceUsedPerc((Long) getDifferenceValue(getAvgSwapSpaceUsedPerc(), baseRow.getAvgSwapSpaceUsedPerc(), Long.class));
             row.setAvgPhysicalMemoryUsedPerc((Long) getDifferenceValue(getAvgPhysicalMemoryUsedPerc(), baseRow.getAvgPhysicalMemoryUsedPerc(), Long.class));
        row.setOsr((Long) getDifferenceValue(getOsr(), baseRow.getOsr(), Long.class));
        row.setContextSwitchRate((Long) getDifferenceValue(getContextSwitchRate(), baseRow.getContextSwitchRate(), Long.class));
        }
        // Any failure leaves the remaining differences unset
        catch (Exception e)
        {
        }
    }

    return row;
  }

  /**
   * Compares this row's metrics and platform strings with another row's, then defers to
   * BaseRow.equals for the rest. Fields outside the list, such as jvmName, gcTimeMillis, jvmHost,
   * status and the thread counts, don't affect the result.
   */
  @Override
  public boolean equals(Object obj)
  {
    try
    {
      // A non-OviewJVMRow argument throws ClassCastException, and a null one throws
      // NullPointerException on the first field read; both land in the catch and yield false.
      OviewJVMRow row = (OviewJVMRow) obj;
      // Every field check short-circuits, so the first mismatch stops the chain before
      // super.equals is reached.
      return equal(this.totalTimeMillis, row.totalTimeMillis) && equal(this.jcpuTimeMillis, row.jcpuTimeMillis) && equal(this.cpuTimeMillis, row.cpuTimeMillis) && equal(this.maxPercentHeapUsed, row.maxPercentHeapUsed) && equal(this.avgPercentHeapUsed, row.avgPercentHeapUsed) && equal(this.majorGCCount, row.majorGCCount) && equal(this.minorGCCount, row.minorGCCount) && equal(this.majorGCTime, row.majorGCTime) && equal(this.minorGCTime, row.minorGCTime) && equal(this.os, row.os) && equal(this.platform, row.platform) && equal(this.jvmVendor, row.jvmVendor) && equal(this.jvmVersion, row.jvmVersion) && equal(this.containerName, row.containerName) && equal(this.containerType, row.containerType) && equal(this.minHeapSize, row.minHeapSize) && equal(this.maxHeapSize, row.maxHeapSize) && equal(this.internalResUtilPerc, row.internalResUtilPerc) && equal(this.externalResUtilPerc, row.externalResUtilPerc) && equal(this.osr, row.osr) && equal(this.contextSwitchRate, row.contextSwitchRate) && equal(this.avgSwapSpaceUsedPerc, row.avgSwapSpaceUsedPerc) && equal(this.avgPhysicalMemoryUsedPerc, row.avgPhysicalMemoryUsedPerc) && equal(this.avgOpenFilePerc, row.avgOpenFilePerc) && super.equals(row);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Rows are identified by jvmName alone, so two rows for JVMs with the same name share a key, and
   * an unset name gives a null key.
   */
  @Override
  public String getKey()
  {
    return getJvmName();
  }

  /**
   * Produces a near-empty row: only the name and threshold map move across, and createDiffModelRow
   * fills in the rest.
   */
  @Override
  public BaseRow createDeepCopy()
  {
    OviewJVMRow row = new OviewJVMRow();
    row.setJvmName(getJvmName());
    // The reference is handed over as is, so the copy and the source share one threshold map
    // object, and a change through either is seen by both.
    row.setJvmThresholdValuesMap(this.getJvmThresholdValuesMap());
    return row;
  }

  
  /**
   * Returns the value that the named threshold is checked against. Null, empty, unknown or
   * unhandled names all give 0F, and a handled name can still give null when the underlying getter
   * does.
   */
  public Number getFieldValueForThresholdMetric(String thresNameStr)
  {
        // Checked before valueOf, which would throw on null; the log message includes the
        // offending name, which may print as null.
        if(thresNameStr==null || thresNameStr.isEmpty()){
            logger.error(thresNameStr+" threshold name given in empty. Returning 0 from getFieldValueForThresholdMetric.");
            return 0F;
        }
    Number fieldValue = null;
        try{
            // Enum valueOf matches the exact constant name, case included, and throws
            // IllegalArgumentException for anything else, which the catch below turns into 0F.
            JVMDConstants.THRESHOLD_NAME thresholdName = JVMDConstants.THRESHOLD_NAME.valueOf(thresNameStr);
      

          switch (thresholdName)
          {            
            case HOST_MEMORY_USED_PERC:
              fieldValue=getAvgPhysicalMemoryUsedPerc();
              break;
            case Heap:
              fieldValue=getAvgPercentHeapUsed();
              break;            
            // Gives the derived percentage, not the raw GC milliseconds, so it is null when
            // totalTimeMillis is null or not above zero.
            case GC:
              fieldValue=getPercentGCTime();
              break;

            // CPU and JCPU return the stored Float values, while Heap, memory, file, swap and OSR
            // return Longs, so callers get mixed Number subtypes.
            case CPU:
              fieldValue=getCpuTimeMillis();
              break;

            case JCPU:
              fieldValue= getJcpuTimeMillis();
              break;

            case OPEN_FILE_DESCRIPTOR:
              fieldValue= getAvgOpenFilePerc();
              break;

            case SWAP_SPACE:
              fieldValue= getAvgSwapSpaceUsedPerc();
              break;

            case OSR:
              fieldValue= getOsr();
              break;
              
            
            // Constants such as DB, Lock, Net, IO, Run and RMI are valid names but reach this
            // branch, so they report 0F here even though getFieldToStyleMap checks them.
            default:
              fieldValue = 0F;
              break;
          }
        }catch(Exception illargex){
            fieldValue = 0F;
            logger.error(thresNameStr+" threshold not defined in JVMDConstants.THRESHOLD_NAME enum. Returning 0 from getFieldValueForThresholdMetric.",illargex);
        }
    return fieldValue;
  }

  /**
   * Fills the inherited field-to-style map with a background style for each metric that crosses
   * its threshold. This runs only when that map comes back empty and a threshold map is set;
   * otherwise the map from the superclass is returned untouched.
   */
  @Override
  public Map<String,String> getFieldToStyleMap()
  {
        Map<String,String> styleToFieldMap=super.getFieldToStyleMap();
        
        // A non-empty map from the superclass skips all threshold work, so styles already present
        // there are kept as is.
        if(styleToFieldMap.isEmpty() && jvmThresholdValuesMap!=null){
            // Fixed order of style keys. Each name must match a case label below exactly, or its
            // value and thresholds stay null and it gets an empty style.
            String[] fieldNames = {"avgPhysicalMemoryUsedPerc","maxPercentHeapUsed","avgPercentHeapUsed","percentGCTime","cpuTimeMillis","jcpuTimeMillis","avgOpenFilePerc","avgSwapSpaceUsedPerc","osr","percentDbWaitTime","percentLockTime","percentNetworkWaitTime","percentIOWaitTime","percentRunnableTime","percentRmiWaitTime","dbThrCount","cpuThrCount","ioThrCount","networkThrCount","rmiThrCount","lockThrCount"};
            
            for(String fieldName:fieldNames){   
                // Reset on each pass so one field's value or thresholds can't leak into the next
                // field's check.
                Number fieldValue=null;
                int[] thresholdVals=null;
                switch(fieldName){
                    case "avgPhysicalMemoryUsedPerc":
                        // Unboxed straight away, so a null avgPhysicalMemoryUsedPerc throws
                        // NullPointerException here instead of reaching the null check below.
                        fieldValue=getAvgPhysicalMemoryUsedPerc().floatValue();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.HOST_MEMORY_USED_PERC.name());                    
                        break;
                    case "maxPercentHeapUsed":
                        fieldValue=getMaxPercentHeapUsed();
                        // Both heap fields read the single Heap entry, so they always share
                        // warning and critical limits.
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Heap.name());
                        break;
                    case "avgPercentHeapUsed":
                        fieldValue=getAvgPercentHeapUsed();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Heap.name());
                        break;
                    case "percentGCTime":
                        fieldValue=getPercentGCTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.GC.name());                    
                        break;
                    case "cpuTimeMillis":
                        fieldValue=getCpuTimeMillis();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.CPU.name());                    
                        break;
                    case "jcpuTimeMillis":
                        fieldValue=getJcpuTimeMillis();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.JCPU.name());                    
                        break;
                    case "avgOpenFilePerc":
                        fieldValue=getAvgOpenFilePerc();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.OPEN_FILE_DESCRIPTOR.name());                    
                        break;
                    case "avgSwapSpaceUsedPerc":
                        fieldValue=getAvgSwapSpaceUsedPerc();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.SWAP_SPACE.name());                    
                        break;
                    case "osr":
                        fieldValue=getOsr();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.OSR.name());                    
                        break;
                    case "percentDbWaitTime":
                        fieldValue=getPercentDbWaitTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.DB.name());                    
                        break;
                    case "percentLockTime":
                        fieldValue=getPercentLockTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Lock.name());                    
                        break;
                    case "percentNetworkWaitTime":
                        fieldValue=getPercentNetworkWaitTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Net.name());                    
                        break;
                    case "percentIOWaitTime":
                        fieldValue=getPercentNetworkWaitTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.IO.name());                    
                        break;
                    case "percentRunnableTime":
                        fieldValue=getPercentRunnableTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Run.name());                    
                        break;
                    case "percentRmiWaitTime":
                        fieldValue=getPercentRmiWaitTime();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.RMI.name());                    
                        break;
                    // The thread-count fields reuse the threshold entries of their matching
                    // wait-time fields, so one entry limits both a percentage and a thread count.
                    case "dbThrCount":
                        fieldValue=getDbAvgThrCount();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.DB.name());                    
                        break;
                    case "cpuThrCount":
                        fieldValue=getCpuAvgThrCount();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Run.name());                    
                        break;
                    case "ioThrCount":
                        fieldValue=getIoAvgThrCount();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.IO.name());                    
                        break;
                    case "networkThrCount":
                        fieldValue=getNetworkAvgThrCount();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Net.name());                    
                        break;
                    case "lockThrCount":
                        fieldValue=getLockAvgThrCount();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.Lock.name());                    
                        break;
                    case "rmiThrCount":
                        fieldValue=getRmiAvgThrCount();
                        thresholdVals=(int[])jvmThresholdValuesMap.get(JVMDConstants.THRESHOLD_NAME.RMI.name());                    
                        break;
                }
                    
                // Needs a value and at least two threshold numbers; any entries past index 1 are
                // ignored. With thresholds {70, 90}, a value of 95 exceeds 90 and gets the
                // critical style. A value of 80 exceeds only 70 and gets the warning style. A
                // value of exactly 70 exceeds neither, so no entry is written for that field.
                if(fieldValue!=null && thresholdVals!=null && thresholdVals.length>=2){
                    if (fieldValue.floatValue()>thresholdVals[1]){
                        // critical threshold is breached
                        styleToFieldMap.put(fieldName,"background-color:#CC3333;");
                    }else if(fieldValue.floatValue()>thresholdVals[0]){
                        // warning threshold is breached
                        styleToFieldMap.put(fieldName,"background-color:#FFFF66;");
                    }
                }else{
                    // No value or no threshold numbers are defined.
                    styleToFieldMap.put(fieldName,"");
                }                
            }    
            // Returns the same map object obtained from the superclass, now holding the added
            // entries.
            return styleToFieldMap;
        }
    return styleToFieldMap;
  }

        /**
         * @param externalResUtilPerc the externalResUtilPerc to set
         */
        public void setExternalResUtilPerc(Double externalResUtilPerc) {
            this.externalResUtilPerc = externalResUtilPerc;
        }

        /**
         * @return the externalResUtilPerc
         */
        public Double getExternalResUtilPerc() {
            return externalResUtilPerc;
        }

        /**
         * @param internalResUtilPerc the internalResUtilPerc to set
         */
        public void setInternalResUtilPerc(Double internalResUtilPerc) {
            this.internalResUtilPerc = internalResUtilPerc;
        }

        /**
         * @return the internalResUtilPerc
         */
        public Double getInternalResUtilPerc() {
            return internalResUtilPerc;
        }

        /**
         * @param jvmHost the jvmHost to set
         */
        public void setJvmHost(String jvmHost) {
            this.jvmHost = jvmHost;
        }

        /**
         * @return the jvmHost
         */
        public String getJvmHost() {
            return jvmHost;
        }

        /**
         * @param os the os to set
         */
        public void setOs(String os) {
            this.os = os;
        }

        /**
         * @return the os
         */
        public String getOs() {
            return os;
        }

        /**
         * @param platform the platform to set
         */
        public void setPlatform(String platform) {
            this.platform = platform;
        }

        /**
         * @return the platform
         */
        public String getPlatform() {
            return platform;
        }

        /**
         * @param jvmVendor the jvmVendor to set
         */
        public void setJvmVendor(String jvmVendor) {
            this.jvmVendor = jvmVendor;
        }

        /**
         * @return the jvmVendor
         */
        public String getJvmVendor() {
            return jvmVendor;
        }

        /**
         * @param jvmVersion the jvmVersion to set
         */
        public void setJvmVersion(String jvmVersion) {
            this.jvmVersion = jvmVersion;
        }

        /**
         * @return the jvmVersion
         */
        public String getJvmVersion() {
            return jvmVersion;
        }

        /**
         * @param containerName the containerName to set
         */
        public void setContainerName(String containerName) {
            this.containerName = containerName;
        }

        /**
         * @return the containerName
         */
        public String getContainerName() {
            return containerName;
        }

        /**
         * @param containerType the containerType to set
         */
        public void setContainerType(String containerType) {
            this.containerType = containerType;
        }

        /**
         * @return the containerType
         */
        public String getContainerType() {
            return containerType;
        }
        
        /**
         * @param minHeapSize the minHeapSize to set
         */
        public void setMinHeapSize(Long minHeapSize) {
            this.minHeapSize = minHeapSize;
        }

        /**
         * @return the minHeapSize
         */
        public Long getMinHeapSize() {
            return minHeapSize;
        }

        /**
         * @param maxHeapSize the maxHeapSize to set
         */
        public void setMaxHeapSize(Long maxHeapSize) {
            this.maxHeapSize = maxHeapSize;
        }

        /**
         * @return the maxHeapSize
         */
        public Long getMaxHeapSize() {
            return maxHeapSize;
        }

        /**
     * @param containerInternalType the containerInternalType to set
     */
    public void setContainerInternalType(String containerInternalType) {
        this.containerInternalType = containerInternalType;
    }

    /**
     * @return the containerInternalType
     */
    public String getContainerInternalType() {
        return containerInternalType;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }
  
  /**
   * Stores the caller's map by reference; createDeepCopy passes the same object on, and
   * getFieldToStyleMap does nothing while it is null.
   */
  public void setJvmThresholdValuesMap(Map jvmThresholdValuesMap){
    this.jvmThresholdValuesMap=jvmThresholdValuesMap;
  }
  
  public Map getJvmThresholdValuesMap(){
    return this.jvmThresholdValuesMap;
  }


	/**
	 * The stored name becomes the row key returned by getKey.
	 */
	public void setJvmName(String oviewjvmName)
	{
		this.jvmName = oviewjvmName;
	}

    public String getJvmName()
    {
        return jvmName;
    }
    
	/**
	 * Acts as the denominator for all three percentage getters, so changing it shifts every
	 * derived percentage and, through getPercentGCTime, the GC style.
	 */
	public void setTotalTimeMillis(Long totalTimeMillis)
	{
		this.totalTimeMillis = totalTimeMillis;
	}

    public Long getTotalTimeMillis()
    {
        return totalTimeMillis;
    }
    
	public void setJcpuTimeMillis(Float jcpuTimeMillis)
	{
		this.jcpuTimeMillis = jcpuTimeMillis;
	}

    public Float getJcpuTimeMillis()
    {
        return jcpuTimeMillis;
    }
    
	/**
	 * The CPU threshold and the cpuTimeMillis style are checked against this stored value
	 * directly, not against getPercentCpuTime.
	 */
	public void setCpuTimeMillis(Float cpuTimeMillis)
	{
		this.cpuTimeMillis = cpuTimeMillis;
	}

    public Float getCpuTimeMillis()
    {
        return cpuTimeMillis;
    }
    
	public void setGcTimeMillis(Float gcTimeMillis)
	{
		this.gcTimeMillis = gcTimeMillis;
	}

    public Float getGcTimeMillis()
    {
        return gcTimeMillis;
    }
    
	public void setMaxPercentHeapUsed(Long maxPercentHeapUsed)
	{
		this.maxPercentHeapUsed = maxPercentHeapUsed;
	}

    public Long getMaxPercentHeapUsed()
    {
        return maxPercentHeapUsed;
    }
    
	public void setAvgPercentHeapUsed(Long avgPercentHeapUsed)
	{
		this.avgPercentHeapUsed = avgPercentHeapUsed;
	}

    public Long getAvgPercentHeapUsed()
    {
        return avgPercentHeapUsed;
    }
    
	public void setAvgPercentHeapAfterGC(Long avgPercentHeapAfterGC)
	{
		this.avgPercentHeapAfterGC = avgPercentHeapAfterGC;
	}

    public Long getAvgPercentHeapAfterGC()
    {
        return avgPercentHeapAfterGC;
    }

    /**
     * Computes the percentage in float arithmetic, e.g. jcpuTimeMillis 300 over totalTimeMillis
     * 1200 gives 100 * 300 / 1200 = 25.0. The positive-total guard returns null instead of the
     * infinity or NaN that float division by zero would give.
     */
    public Float getPercentJavaCpuTime()
    {
        if ((totalTimeMillis != null) && (jcpuTimeMillis != null) && (totalTimeMillis > 0F))
        {
            return (100 * jcpuTimeMillis) / totalTimeMillis;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Same formula with cpuTimeMillis: 450 over a total of 1500 gives 30.0, and a zero or null
     * total gives null.
     */
    public Float getPercentCpuTime()
    {
        if ((totalTimeMillis != null) && (cpuTimeMillis != null) && (totalTimeMillis > 0F))
        {
            return (100 * cpuTimeMillis) / totalTimeMillis;
        }
        else
        {
            return null;
        }
    }

    /**
     * GC share of total time, e.g. gcTimeMillis 50 over totalTimeMillis 2000 gives 100 * 50 / 2000
     * = 2.5. This is the value both GC threshold lookups use, so a null here leaves percentGCTime
     * with an empty style.
     */
    public Float getPercentGCTime()
    {
        if ((totalTimeMillis != null) && (gcTimeMillis != null) && (totalTimeMillis > 0F))
        {
            return (100 * gcTimeMillis) / totalTimeMillis;
        }
        else
        {
            return null;
        }
    }    
    
	/**
	 * Major and minor GC counts and times are each diffed and compared in equals, but none has a
	 * threshold or style entry.
	 */
	public void setMajorGCCount(Long majorGCCount)
	{
		this.majorGCCount = majorGCCount;
	}

    public Long getMajorGCCount()
    {
        return majorGCCount;
    }
    
	public void setMinorGCCount(Long minorGCCount)
	{
		this.minorGCCount = minorGCCount;
	}

    public Long getMinorGCCount()
    {
        return minorGCCount;
    }
    
	public void setMajorGCTime(Long majorGCTime)
	{
		this.majorGCTime = majorGCTime;
	}

    public Long getMajorGCTime()
    {
        return majorGCTime;
    }
    
	public void setMinorGCTime(Long minorGCTime)
	{
		this.minorGCTime = minorGCTime;
	}

    public Long getMinorGCTime()
    {
        return minorGCTime;
    }

  
  /**
   * Checked against the OPEN_FILE_DESCRIPTOR threshold both by name lookup and in the style map.
   */
  public void setAvgOpenFilePerc(Long avgOpenFilePerc)
  {
    this.avgOpenFilePerc = avgOpenFilePerc;
  }

  public Long getAvgOpenFilePerc()
  {
    return avgOpenFilePerc;
  }
  
  /**
   * Checked against the SWAP_SPACE threshold; setting null leaves that field with an empty style.
   */
  public void setAvgSwapSpaceUsedPerc(Long avgSwapSpaceUsedPerc)
  {
    this.avgSwapSpaceUsedPerc = avgSwapSpaceUsedPerc;
  }
  
  public Long getAvgSwapSpaceUsedPerc()
  {
    return avgSwapSpaceUsedPerc;
  }
  
    /**
     * Feeds both the OSR name lookup and the osr style entry; setting null makes the lookup return
     * null and the style blank.
     */
    public void setOsr(Long osr)
    {
      this.osr = osr;
    }
    
    public Long getOsr()
    {
      return osr;
    }
    
    public void setContextSwitchRate(Long contextSwitchRate)
    {
      this.contextSwitchRate = contextSwitchRate;
    }
    
    public Long getContextSwitchRate()
    {
      return contextSwitchRate;
    }
    
  /**
   * The start time is kept only for display or callers; nothing else in the row reads it.
   */
  public void setJvmStartTime(Long jvmStartTime)
  {
    this.jvmStartTime = jvmStartTime;
  }
  
  public Long getJvmStartTime()
  {
    return jvmStartTime;
  }
  /**
   * Must stay non-null while a threshold map is set, because getFieldToStyleMap unboxes this value
   * without a null check.
   */
  public void setAvgPhysicalMemoryUsedPerc(Long avgPhysicalMemoryUsedPerc)
  {
    this.avgPhysicalMemoryUsedPerc = avgPhysicalMemoryUsedPerc;
  }

  public Long getAvgPhysicalMemoryUsedPerc()
  {
    return avgPhysicalMemoryUsedPerc;
  }

}
