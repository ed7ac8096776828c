package oracle.sysman.e2e.pagemodel.ad4j.requestinstance;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * Class encapsulating requests UI model row, used to render requests
 * tables on OOTB E2E, Instance and Ecid pages.
 * 
 */
public class RequestInstanceRow extends BaseRow {

  private String ecid;
  private String   stepName;
  private Double   duration;
  private Double   cpuUtilization;
  private Double   memoryUtilization;
  private Long     majorGCTime;
  private Long     minorGCTime;
  private Long     majorGCCount;
  private Long     minorGCCount;
  private Long     gcOverhead;
  private String   startTime;
  private Long     startTimeInLong;
  private String   user;
  private String groupByField;
  private Double actualDuration;
  private Double actualMemoryUtilization;
  private Double actualCpuUtilization;

  public RequestInstanceRow() {
  }
  
  /******************
   * BEGIN Code for Difference
   ******************/

  /**
   * Creates the row representing the overall average difference
   * between the "current" and "compare with"
   * in compare mode.
   */
  @Override
  public BaseRow createDiffModelRow(final BaseRow baselineRow) {

    // Starts from a copy that holds only the ecid, so every other displayed field of the diff row
    // stays null unless it is set below.
    RequestInstanceRow row = (RequestInstanceRow) createDeepCopy();

    // Lets the parent class fill the fields it owns before the subclass sets its own differences.
    updateDiffModelRow(this, baselineRow, row); // from parents

    RequestInstanceRow baseRow = (RequestInstanceRow) baselineRow;
    // With no baseline row the diff row keeps only the ecid and whatever the parent set.
    if (baseRow != null) {
      // Any failure while computing a difference is swallowed, so fields set before the failing
      // one keep their values and later ones stay null.
      try {
        // Step name and user are carried over from the current row unchanged, not differenced.
        row.setStepName(this.stepName);
        row.setUser(this.user);
        row.setDuration((Double) getDifferenceValue(this.getDuration(), baseRow.getDuration(), Double.class));
        row.setCpuUtilization((Double) getDifferenceValue(this.getCpuUtilization(), baseRow.getCpuUtilization(), Double.class));
        row.setMemoryUtilization((Double) getDifferenceValue(this.getMemoryUtilization(), baseRow.getMemoryUtilization(), Double.class));
        row.setMajorGCTime((Long) getDifferenceValue(this.getMajorGCTime(), baseRow.getMajorGCTime(), Long.class));
        row.setMinorGCTime((Long) getDifferenceValue(this.getMinorGCTime(), baseRow.getMinorGCTime(), Long.class));
        row.setMajorGCCount((Long) getDifferenceValue(this.getMajorGCCount(), baseRow.getMajorGCCount(), Long.class));
        row.setMinorGCCount((Long) getDifferenceValue(this.getMinorGCCount(), baseRow.getMinorGCCount(), Long.class));
        // The value passed here comes from getGcOverhead, which is derived from the GC times, not
        // from the stored gcOverhead field.
        row.setGcOverhead((Long) getDifferenceValue(this.getGcOverhead(), baseRow.getGcOverhead(), Long.class));
        row.setActualDuration((Double) getDifferenceValue(this.getActualDuration(), baseRow.getActualDuration(), Double.class));
        row.setActualCpuUtilization((Double) getDifferenceValue(this.getActualCpuUtilization(), baseRow.getActualCpuUtilization(), Double.class));
        row.setActualMemoryUtilization((Double) getDifferenceValue(this.getActualMemoryUtilization(), baseRow.getActualMemoryUtilization(), Double.class));
      } catch(Exception e) {

      }
    }

    return row;
  }
  
  /******************
   * END Code for Difference
   ******************/

  /**
   * Compares the displayed fields of two rows.
   * 
   * @param obj
   * @return true if objects equal
   */
  @Override
  public boolean equals(final Object obj) {

    // The cast throws ClassCastException for another type; that exception is thrown before the try
    // block, so it reaches the caller.
    final RequestInstanceRow row = (RequestInstanceRow) obj;

    // Null obj makes the field access throw inside the try block, so equals returns false instead
    // of throwing.
    try {
      // The GC times and GC counts are compared directly; the displayed GC overhead is derived from
      // the GC times, so the stored gcOverhead field is not compared.
      return equal(this.ecid, row.ecid) && equal(this.stepName, row.stepName) && equal(this.startTime, row.startTime) &&
             equal(this.user, row.user) && equal(this.groupByField, row.groupByField) &&
             equal(this.cpuUtilization, row.cpuUtilization) && equal(this.duration, row.duration) &&
             equal(this.majorGCTime, row.majorGCTime) && equal(this.minorGCTime, row.minorGCTime) &&
             equal(this.majorGCCount, row.majorGCCount) && equal(this.minorGCCount, row.minorGCCount) &&
             equal(this.startTimeInLong, row.startTimeInLong) &&
             equal(this.memoryUtilization, row.memoryUtilization) && equal(this.actualDuration, row.actualDuration) &&
             equal(this.actualMemoryUtilization, row.actualMemoryUtilization) && equal(this.actualCpuUtilization, row.actualCpuUtilization) && super.equals(row);
    } catch(Exception e) {
      return false;
    }
  }
  
  /**
   * Rows are keyed by ecid, so two rows with the same ecid are treated as the same row.
   */
  @Override
  public String getKey() {
    return this.getEcid();
  }
  
  /**
   * Copies only the ecid; createDiffModelRow depends on this and sets the remaining fields itself.
   */
  @Override
  public BaseRow createDeepCopy() {
    final RequestInstanceRow copy = new RequestInstanceRow();
    copy.setEcid(this.getEcid());
    
    return copy;
  }

  /**
   * @param requestinstanceName The ecid to set.
   */
  public void setEcid(final String requestinstanceName) {
    this.ecid = requestinstanceName;
  }

  /**
   * @return Returns the ecid.
   */
  public String getEcid() {
    return this.ecid;
  }
  
  public void setGroupByField(String groupByField) {
      this.groupByField = groupByField;
  }
  public String getGroupByField() {
      return this.groupByField;
  }

  /**
   * @param threadState The step name to set.
   */
  public void setStepName(final String threadState) {
    this.stepName = threadState;
  }

  /**
   * @return Returns the step name.
   */
  public String getStepName() {
    return this.stepName;
  }
  /**
   * @param duration The duration to set.
   */
  public void setDuration(final Double duration) {
    this.duration = duration;
  }

  /**
   * @return Returns the duration.
   */
  public Double getDuration() {
    return this.duration;
  } 
  
  /**
   * @param cpuUtilization The cpuUtilization to set.
   */
  public void setCpuUtilization(final Double cpuUtilization) {
    this.cpuUtilization = cpuUtilization;
  }

  /**
   * @return Returns the cpuUtilization.
   */
  public Double getCpuUtilization() {
    return this.cpuUtilization;
  }
  
  /**
   * @param memoryUtilization The memoryUtilization to set.
   */
  public void setMemoryUtilization(final Double memoryUtilization) {
    this.memoryUtilization = memoryUtilization;
  }

  /**
   * @return Returns the memoryUtilization.
   */
  public Double getMemoryUtilization() {
    return this.memoryUtilization;
  }
  /**
   * @param startTime The start time to set.
   */
  public void setStartTime(final String startTime) {
    this.startTime = startTime;
  }

  /**
   * @return Returns the start time.
   */
  public String getStartTime() {
    return this.startTime;
  }

  /**
   * @param startTimeInLong - startTimeInLong
   */
  public void setStartTimeInLong(Long startTimeInLong) {
    this.startTimeInLong = startTimeInLong;
  }

  /**
   * @return startTimeInLong
   */
  public Long getStartTimeInLong() {
    return this.startTimeInLong;
  }
  /**
   * @param userId The userId to set.
   */
  public void setUser(final String userId) {
    this.user = userId;
  }

  /**
   * @return Returns the user.
   */
  public String getUser() {
    return this.user;
  }

  /**
   * @param gcOverhead The gcOverhead to set.
   */
  public void setGcOverhead(final Long gcOverhead) {
    this.gcOverhead = gcOverhead;
  }

  /**
   * @return Returns the sum of the major and minor GC times.
   */
  public Long getGcOverhead() {
    // Null majorGCTime returns minorGCTime as is, which may also be null; the stored gcOverhead
    // field is never read here.
    if(this.majorGCTime == null) {
        return this.minorGCTime;
    } else if(this.minorGCTime == null) {
        return this.majorGCTime;
    } else {
        // Example: major 120 and minor 30 give 150.
        return this.majorGCTime + this.minorGCTime;
    }
  }
  
  
  /**
   * @param majorGCTime The majorGCTime to set.
   */
  public void setMajorGCTime(final Long majorGCTime) {
    this.majorGCTime = majorGCTime;
  }

  /**
   * @return majorGCTime
   */
  public Long getMajorGCTime() {
    return this.majorGCTime;
  }
  
  /**
   * @param minorGCTime The minorGCTime to set.
   */
  public void setMinorGCTime(final Long minorGCTime) {
    this.minorGCTime = minorGCTime;
  }

  /**
   * @return minorGCTime
   */
  public Long getMinorGCTime() {
    return this.minorGCTime;
  }
  
  
  /**
   * @param majorGCCount The majorGCCount to set.
   */
  public void setMajorGCCount(final Long majorGCCount) {
    this.majorGCCount = majorGCCount;
  }

  /**
   * @return majorGCCount
   */
  public Long getMajorGCCount() {
    return this.majorGCCount;
  }
  
  
  /**
   * @param minorGCCount The minorGCCount to set.
   */
  public void setMinorGCCount(final Long minorGCCount) {
    this.minorGCCount = minorGCCount;
  }

  /**
   * @return minorGCCount
   */
  public Long getMinorGCCount() {
    return this.minorGCCount;
  }

  /**
   * @param actualDuration The actual duration to set.
   */
  public void setActualDuration(final Double actualDuration) {
    this.actualDuration = actualDuration;
  }

  /**
   * @return Returns the actual duration.
   */
  public Double getActualDuration() {
    return this.actualDuration;
  }

  /**
   * @param actualMemoryUtilization The actual memoryUtilization to set.
   */
  public void setActualMemoryUtilization(final Double actualMemoryUtilization) {
    this.actualMemoryUtilization = actualMemoryUtilization;
  }

  /**
   * @return Returns the actualMemoryUtilization.
   */
  public Double getActualMemoryUtilization() {
    return this.actualMemoryUtilization;
  }

  /**
   * @param actualCpuUtilization The actual actualCpuUtilization to set.
   */
  public void setActualCpuUtilization(final Double actualCpuUtilization) {
    this.actualCpuUtilization = actualCpuUtilization;
  }

  /**
   * @return Returns the actualCpuUtilization.
   */
  public Double getActualCpuUtilization() {
    return this.actualCpuUtilization;
  }
}
