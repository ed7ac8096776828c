/*
 * Backs the AWR snapshots page. It holds the snapshot rows, the begin and end snapshots the user
 * picked, the selected action, the name and description, and the jump-to date and time, and
 * exposes them as localized strings and lists. init has SnapshotsInitializer append rows to
 * m_snapshots, then seeds the jump fields. Each row is an Object[] read through
 * SnapshotsDataSource's static accessors. getSnapshotsUIDataSource wraps the same list for table
 * display. initSnapshotsToDelete must run after both begin and end snapshots are set, because it
 * builds the two lists that getDeleteSnaps and getDeleteBaselineSnaps render.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

//-----------------------------------------------------------------------------
/**
 *  The bean for the AWR snapshots page.
 */
// -----------------------------------------------------------------------------

public class SnapshotsBean extends DBMonitoringObject
{

  /**
   * Each element is an Object[] row built by SnapshotsInitializer.initializeSnapshots, with the
   * snap ID at index 0. The field is protected so the initializer can append to it directly.
   */
  protected ArrayList m_snapshots                    = new ArrayList();
  private SnapshotsDataSource m_SnapshotsDataSource  = null;
  private SnapshotsUIDataSource m_SnapshotsUIDataSource = null;
  protected HashSet m_baselineSnapshots             = new HashSet();
  /**
   * Snapshots in the begin..end range that lie inside a baseline. Rebuilt on each
   * initSnapshotsToDelete call.
   */
  protected ArrayList m_baselineSnapshotsList             = new ArrayList();
  /**
   * Snapshots in the begin..end range that lie outside any baseline. Rebuilt on each
   * initSnapshotsToDelete call.
   */
  protected ArrayList m_deleteSnapshots = new ArrayList();

  /**
   * Both jump strings use the locale's SHORT style, because getJumpToTimestamp parses them back as
   * "date time" with a SHORT/SHORT formatter.
   */
  private String m_jumpDate = "";
  private String m_jumpTime = "";
  /**
   * Left blank, getBaselineName generates a name instead. validate checks this raw field, not the
   * getter.
   */
  private String m_baselineName  = "";

  /**
   * Holds one of the ACTION_ constants. The show/render getters and the localized label all switch
   * on it.
   */
  private String m_selectedAction    = "";
  private String m_description       = ""; //ADDM STS description

  // State attributes:
  private Object[] m_beginSnapshot;
  /**
   * Many getters below dereference the begin and end rows through SnapshotsDataSource, so they
   * need a row selected first.
   */
  private Object[] m_endSnapshot;
  private String m_sqlID; //SQLID for ADDM SQL analysis type

  /**
   * Set true by SnapshotsInitializer for standby targets. It hides the Advanced options and Create
   * Baseline controls.
   */
  private boolean standbyDBVersionGTEQ23 = false;
  /**
   * Values stored in m_selectedAction. Except for the delete and second or third report actions,
   * getSelectedAction also uses the value as the resource key for its label.
   */
  public static final String ACTION_CREATE_BASELINE       = "CREATE_BASELINE";
  public static final String ACTION_CREATE_STS       = "CREATE_STS";
  public static final String ACTION_VIEW_REPORT           = "VIEW_REPORT";
  public static final String ACTION_VIEW_REPORT_2         = "VIEW_REPORT_2";
  public static final String ACTION_VIEW_REPORT_3         = "VIEW_REPORT_3";
  public static final String ACTION_CREATE_ADDM_TASK  = "CREATE_ADDM_TASK";
  public static final String ACTION_DELETE_SNAPSHOTS      = "DELETE_SNAPSHOTS";
  public static final String ACTION_COMPARE               = "COMPARE";

  public SnapshotsBean()
  {
  }


  public void init(EMConnection conn)  throws SQLException
  {
    // The initializer catches and logs its SQL failures, so m_snapshots can be left empty without
    // an exception reaching this caller.
    SnapshotsInitializer.initialize(this, conn);

    initJumpTimeAndDate();

  }

  /**
   * Rolls the date forward an hour when minutes are 30 or more, so the date agrees with the
   * rounded time from getCurrentTime. At 23:45 the date becomes the next day, paired with a time
   * of 00:00.
   */
  public void initJumpTimeAndDate(){
    Calendar c = Calendar.getInstance(this.getLocale());
    c.setTime(now());
    if (c.get(Calendar.MINUTE) >= 30)
      c.add(Calendar.HOUR_OF_DAY, 1);
    m_jumpDate = DateFormat.getDateInstance(DateFormat.SHORT, this.getLocale()).format(c.getTime());
    m_jumpTime = getCurrentTime();
  }

  /**
   * Splits the begin..end range into baseline and deletable rows. With begin 10, end 12 and 11 in
   * a baseline, it gives delete [10, 12] and baseline [11].
   */
  public void initSnapshotsToDelete()
  {
    int beginSnapID = SnapshotsDataSource.getSnapID(m_beginSnapshot);
    int endSnapID = SnapshotsDataSource.getSnapID(m_endSnapshot);
    Object[] tempSnap;

    // Fresh lists so repeated calls don't accumulate entries from earlier ranges.
    m_deleteSnapshots = new ArrayList();
    m_baselineSnapshotsList = new ArrayList();

    // The begin snapshot is added here, and the loop skips it when it is in m_snapshots.
    if (SnapshotsDataSource.getIsBaseline(m_beginSnapshot))
      m_baselineSnapshotsList.add(m_beginSnapshot);
    else
      m_deleteSnapshots.add(m_beginSnapshot);
    // end if

    for (int i=0; i<m_snapshots.size(); i++){
      tempSnap = (Object[])m_snapshots.get(i);
      // Both bounds are inclusive. Arrays.equals compares element by element, so the begin row
      // added above is not added twice.
      if (SnapshotsDataSource.getSnapID(tempSnap).intValue() >= beginSnapID &&
          SnapshotsDataSource.getSnapID(tempSnap).intValue() <= endSnapID &&
          !Arrays.equals(tempSnap, m_beginSnapshot)){
          if (SnapshotsDataSource.getIsBaseline((Object[]) tempSnap))
            m_baselineSnapshotsList.add(tempSnap);
          else
            m_deleteSnapshots.add(tempSnap);
          // end if
      }
    }

    // Both lists are sorted with the same comparator on index 0, the slot that holds the snap ID.
    Collections.sort(m_deleteSnapshots, new SnapshotsComparator(0, true));
    Collections.sort(m_baselineSnapshotsList, new SnapshotsComparator(0, true));

  }

  /**
   * Each entry reads "ID  --  capture time", with the time in MEDIUM date and time style. When no
   * row qualifies, one localized NONE entry is returned so the list is never empty.
   */
  public DataObjectList getDeleteSnaps(){

    GenDataObjectList list = new GenDataObjectList(false);
    DateFormat df          = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,this.getLocale());

    for (int i=0; i<this.m_deleteSnapshots.size(); i++){
       DictionaryData column = new DictionaryData();
       String text = SnapshotsDataSource.getSnapID((Object[]) m_deleteSnapshots.get(i)).toString();
       text += "  --  ";
       text += df.format(SnapshotsDataSource.getCaptureTime((Object[]) m_deleteSnapshots.get(i)));
       column.put("text", text);
       list.addItem(column);
    }

    if (list.getLength() == 0)
    {
      DictionaryData column = new DictionaryData();
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
      column.put("text", rb.getString("NONE"));
      list.addItem(column);
    }

    return list;
  }

  /**
   * Same text and NONE fallback as getDeleteSnaps, built from the baseline rows in the range.
   */
  public DataObjectList getDeleteBaselineSnaps(){

    GenDataObjectList list = new GenDataObjectList(false);
    DateFormat df          = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,this.getLocale());

    for (int i=0; i<this.m_baselineSnapshotsList.size(); i++){
       DictionaryData column = new DictionaryData();
       String text = SnapshotsDataSource.getSnapID((Object[]) m_baselineSnapshotsList.get(i)).toString();
       text += "  --  ";
       text += df.format(SnapshotsDataSource.getCaptureTime((Object[]) m_baselineSnapshotsList.get(i)));
       column.put("text", text);
       list.addItem(column);
    }

    if (list.getLength() == 0)
    {
      DictionaryData column = new DictionaryData();
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
      column.put("text", rb.getString("NONE"));
      list.addItem(column);
    }

    return list;
  }

  public void setSnapshotsList(ArrayList al){
    // A replaced list reaches an existing UI data source only on the next getSnapshotsUIDataSource
    // call, which passes it through setObjects.
    m_snapshots = al;
  }

  public ArrayList getSnapshotsList(){
    return m_snapshots;
  }

  public String getHeader(){
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    return rb.getString("SNAPSHOTS");
  }

  public void setSelectedAction(String A) {
    m_selectedAction = A;
  }

  // get the localized label of the selected action
  public String getSelectedAction() {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    // Delete uses the range-end label, and both extra report variants share the VIEW_REPORT label.
    // Any other action is looked up by its own string, and ResourceBundle.getString throws
    // MissingResourceException for an unknown key.
    if (m_selectedAction.equals(ACTION_DELETE_SNAPSHOTS))
      return rb.getString("DELETE_SNAP_RANGE_END");
    // end if

    if (m_selectedAction.equals(ACTION_VIEW_REPORT_2) || m_selectedAction.equals(ACTION_VIEW_REPORT_3))
      return rb.getString("VIEW_REPORT");
    else
      return rb.getString(m_selectedAction);
    // end if
  }

  public String getActionEventName() {
    // Returns the raw constant, unlike getSelectedAction, which returns a display label.
    return m_selectedAction;
  }
  public String getBaselineName(){
    // A blank name becomes "AWR_" followed by the current epoch milliseconds. The value is
    // generated on every call, so two calls can return different names.
    if (m_baselineName == null || m_baselineName.equals(""))
      return "AWR_" + Long.toString(now().getTime());
    // end if
    return m_baselineName;
  }
  public void setBaselineName(String name) {
    m_baselineName = name;
  }

  public boolean getShowBaselineName() {
    // The name field serves both baselines and STS. getNameText picks the matching label.
    return (ACTION_CREATE_BASELINE.equals(m_selectedAction) ||ACTION_CREATE_STS.equals(m_selectedAction));
  }

  public boolean getActionIsDeleteSnapshots() {
     return (ACTION_DELETE_SNAPSHOTS.equals(m_selectedAction));
  }

  public boolean getActionIsCreateBaseline() {
     return (ACTION_CREATE_BASELINE.equals(m_selectedAction));
  }

  public String getNameRequired() {
    // Returns the yes/no string form the page expects for its required flag.
    return (getShowBaselineName() ? "yes" : "no");
  }

  public String getNameText() {

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    if (ACTION_CREATE_STS.equals(m_selectedAction))
      return rb.getString("STS_NAME");

    return rb.getString("BASELINE_NAME");
  }

  /**
   * Adds an error under the localized NAME key only when a name is shown, a begin snapshot is
   * chosen and the stored name is null or blank. It reads m_baselineName directly because
   * getBaselineName never returns blank.
   */
  public void validate(Hashtable errors) {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    // don't validate blank name when user did not select a snapshot!
    if (getShowBaselineName() && getBeginSnapshot() != null && (m_baselineName == null || m_baselineName.equals(""))) {
      errors.put(rb.getString("NAME"), rb.getString("ENTER_VALID_NAME"));
    } // end if
  }

  public String getDescription() {
    return m_description;
  }
  public void setDescription(String description) {
    m_description = description;
  }

   public boolean getShowDescription() {
    return (ACTION_CREATE_STS.equals(m_selectedAction));
  }

  public void setSqlID(String sqlID)
  {
    m_sqlID = sqlID;
  }

  public String getSqlID()
  {
    return m_sqlID;
  }


  public void setBeginSnapshot(Object[] snapshot) {
    m_beginSnapshot = snapshot;
  }
  public Object[] getBeginSnapshot() {
    return m_beginSnapshot;
  }
  public void setEndSnapshot(Object[] snapshot) {
    m_endSnapshot = snapshot;
  }
  public Object[] getEndSnapshot() {
    return m_endSnapshot;
  }
  public String getEndSnapshotID() {
    // Throws if no end snapshot has been selected. SnapshotsInitializer parses this string back to
    // int for its procedure calls.
    return SnapshotsDataSource.getSnapID(m_endSnapshot).toString();
  }
  public String getBeginSnapshotID() {
    return SnapshotsDataSource.getSnapID(m_beginSnapshot).toString();
  }
  public String getBeginSnapshotTime() {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, this.getLocale());
    return formatter.format(SnapshotsDataSource.getCaptureTime(m_beginSnapshot));
  }
  public String getEndSnapshotTime() {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, this.getLocale());
    return formatter.format(SnapshotsDataSource.getCaptureTime(m_endSnapshot));
  }
  public Timestamp getBeginTimestamp() {
    return SnapshotsDataSource.getCaptureTime(m_beginSnapshot);
  }
  public Timestamp getEndTimestamp() {
    return SnapshotsDataSource.getCaptureTime(m_endSnapshot);
  }

  public void setStandbyDBVersionGTEQ23(boolean standbyDBVersionGTEQ23) {
    this.standbyDBVersionGTEQ23=standbyDBVersionGTEQ23;
  }

  public boolean isStandbyDBVersionGTEQ23() {
    return standbyDBVersionGTEQ23;
  }

  /**
   * Do not show Advanced options button if standby database version is GT or EQ 23
   */
  public boolean getRenderAdvancedOptions() {
    return !standbyDBVersionGTEQ23;
  }

  /**
   * Render Create Baseline or STS button only for versions before 11g and
   * when standby database version is not GT or EQ 23
   */
  public boolean getRenderCreateBaseline() {
    // getIsVersionLessThan11g is false without a connection, so the button is also hidden then.
    return (getIsVersionLessThan11g() && !standbyDBVersionGTEQ23);
  }


/**
 *  This method tries to create a DataSource object.  If one already exists
 *  the objects are updated.
 *
 */
  public SnapshotsUIDataSource getSnapshotsUIDataSource() {
    // The first call builds the data source chain and copies locale, context path and target into
    // it. Later calls only refresh the rows, so changes to locale or target after that are not
    // passed on.
    if (m_SnapshotsUIDataSource == null) {
      m_SnapshotsDataSource= new SnapshotsDataSource(m_snapshots);
      m_SnapshotsDataSource.setLocale(this.getLocale());
      m_SnapshotsUIDataSource   = new SnapshotsUIDataSource(m_SnapshotsDataSource);
      m_SnapshotsUIDataSource.setIndexOfFirstVisibleRow(0);
      m_SnapshotsUIDataSource.setContextPath(this.getContextPath());
      m_SnapshotsUIDataSource.setTargetName(this.getTargetName());
      m_SnapshotsUIDataSource.setTargetType(this.getTargetType());
    } else {
      m_SnapshotsDataSource.setObjects(m_snapshots);
    }
    return m_SnapshotsUIDataSource;
  }

  /**
   * Null until getSnapshotsUIDataSource has been called once.
   */
  public SnapshotsDataSource getSnapshotsDataSource() {
    return m_SnapshotsDataSource;
  }

  public int getSnapshotSelectedIndex() {
    // Builds the UI data source if it doesn't exist yet.
    return getSnapshotsUIDataSource().getSelectedIndex();
  }


  /*
   * Get list of times
   * @return   Vector of Strings
   */
  public Vector getTimeValues() {
    Vector times =  new Vector();
    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, this.getLocale());

    Calendar c = Calendar.getInstance();
    c.setTime(now());
    for (int i=0; i<24; i++) {
      c.set(Calendar.HOUR_OF_DAY,i);
      c.set(Calendar.MINUTE, 0);
      times.addElement(df.format(c.getTime()));
    } // end for

    return times;
  }

  /**
   * Parses the jump date and time joined by a space. If parsing fails, the exception is logged and
   * the current time is used, so a Timestamp is always returned.
   */
  public Timestamp getJumpToTimestamp() {
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, this.getLocale());
    Date jumpDate = now();

    try {
      jumpDate = df.parse(getJumpDate() + " " + getJumpTime());
    }catch (Exception e) {
      logStackTrace(e);
    }


    return new Timestamp(jumpDate.getTime());
  }

  public String getCurrentDate() {
    // Uses a fixed US format, whereas getCurrentDateWithLocale follows the page locale.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
    return df.format(now());
  }

  public String getCurrentDateWithLocale() {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, this.getLocale());
    return df.format(now());
  }

  /**
   * Rounds to the nearest hour: 10:29 becomes 10:00, and 10:30 becomes 11:00. The hour carries
   * into the date, so 23:45 becomes 00:00 of the next day.
   */
  public String getCurrentTime() {
    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, this.getLocale());
    Calendar c = Calendar.getInstance(this.getLocale());
    c.setTime(now());

    // Minutes are zeroed in both branches and seconds are left as they are. The SHORT time format
    // does not display seconds.
    if (c.get(Calendar.MINUTE) < 30) {
      c.set(Calendar.MINUTE, 0);
    } else {
      c.set(Calendar.MINUTE, 0);
      c.add(Calendar.HOUR_OF_DAY, 1);
    }
    return df.format(c.getTime());
  }

  public String getJumpTime(){
    return m_jumpTime;
  }
  public String getJumpDate(){
    return m_jumpDate;
  }

  public void setJumpDate(String jumpDate){
    m_jumpDate = jumpDate;
  }
  public void setJumpTime(String jumpTime){
    m_jumpTime = jumpTime;
  }

  /**
   * Formats a fixed sample date in the locale's SHORT date style and passes it as argument {0} to
   * the EXAMPLE_HINT message, showing the user the expected input format.
   */
  public String getExampleDate() {
    Calendar myDate = Calendar.getInstance(this.getLocale());
    myDate.set(Calendar.YEAR, 2003);
    myDate.set(Calendar.MONTH, 11);
    myDate.set(Calendar.DATE, 15);

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
    MessageFormat mf  = new MessageFormat(rb.getString("EXAMPLE_HINT"));
    DateFormat df     = DateFormat.getDateInstance(DateFormat.SHORT, this.getLocale());
    String[] args     = {df.format(myDate.getTime())};

    return (mf.format(args));
  }

  /*
   * logStackTrace method converts the stack trace into a string, and logs it
   * as an error.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
  public static final void logStackTrace(Throwable t)
  {
  	StringWriter stack = new StringWriter(1000);
  	t.printStackTrace(new PrintWriter(stack));
  	s_log.error(stack.toString());
  }



  public boolean getIsVersionLessThan11g() {
    EMConnection conn = getConnection();
    // True only with a live connection whose version is below 11.1. Without a connection it
    // returns false.
    return conn != null ? !conn.isVersionEqualOrHigher("11.1") : false;
  }

}
