package oracle.sysman.e2e.pagemodel.ad4j.session;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * Class encapsulating session table model row.
 */
public class SessionRow extends BaseRow {

  private String sessionID;
  private String userName;
  private Long   requestCount;  
  private Long   majorGCTime;
  private Long   minorGCTime;
  private Long   majorGCCount;
  private Long   minorGCCount;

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

    // The copy holds only the session id and user name, which are kept as they are rather than
    // differenced.
    SessionRow row = (SessionRow) createDeepCopy();

    updateDiffModelRow(this, baselineRow, row); // from parents

    SessionRow baseRow = (SessionRow) baselineRow;
    if (baseRow != null) {
      // A failure is swallowed, so differences computed before the failing one are kept and the
      // rest stay null.
      try {
        row.setRequestCount((Long) getDifferenceValue(this.getRequestCount(), baseRow.getRequestCount(), Long.class));
        row.setMajorGCTime((Long) getDifferenceValue(this.getMajorGCTime(), baseRow.getMajorGCTime(), Long.class));
        row.setMinorGCTime((Long) getDifferenceValue(this.getMinorGCTime(), baseRow.getMinorGCTime(), Long.class));
        row.setMajorGCCount((Long) getDifferenceValue(this.getMajorGCCount(), baseRow.getMajorGCCount(), Long.class));
        row.setMinorGCCount((Long) getDifferenceValue(this.getMinorGCCount(), baseRow.getMinorGCCount(), Long.class));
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

    // A cast of another type throws before the try block; a null obj makes equals return false.
    final SessionRow row = (SessionRow) obj;

    try {
      // Only the id, user name and request count are compared; GC values are not.
      return equal(this.sessionID, row.sessionID) &&
             equal(this.userName, row.userName) &&
             equal(this.requestCount, row.requestCount) &&
             super.equals(row);
    } catch(Exception e) {
      return false;
    }
  }
  
  //Generally overridden to decipher the key that uniquely denotes the row.
  @Override
  public String getKey() {
    // Rows are keyed by session id.
    return getSessionID();
  }  

  //Generally overridden to make a deep copy of the required row.attributes
  @Override
  public BaseRow createDeepCopy() {
    SessionRow copy = new SessionRow();
    copy.setSessionID(getSessionID());
    copy.setUserName(getUserName());

    return copy;
  }

  /**
   * @param sessionID - session id
   */
  public void setSessionID(final String sessionID) {
    this.sessionID = sessionID;
  }

  /**
   * @return session id
   */
  public String getSessionID() {
    return this.sessionID;
  }

  /**
   * @param userName - user name
   */
  public void setUserName(final String userName) {

    // Null, empty, or the text "null" in any case is ignored, so the current name is kept;
    // String.valueOf of a null cell produces exactly that text.
    if(userName != null && !userName.isEmpty() && !userName.equalsIgnoreCase("null")) {
      this.userName = userName;
    }
  }

  /**
   * @return user name
   */
  public String getUserName() {
    return this.userName;
  }

  /**
   * @param requestCount - The requestCount to set.
   */
  public void setRequestCount(final Long requestCount) {
    this.requestCount = requestCount;
  }

  /**
   * @return requestCount
   */
  public Long getRequestCount() {
    return this.requestCount;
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
}
