/*
 * Holds the open or close request for one pluggable database and the outcome of that request, as a
 * plain mutable bean. The requested state and the live state share the Status enum. The result
 * starts as PENDING, the live status filter starts as OTHERS, and the live state starts as CLOSE
 * until a caller sets them. A bean can carry a list of per-instance beans, each naming its own
 * instance target. getStateImageSource maps the live state to an icon path.
 */
package oracle.sysman.db.pdb.model.config;

import java.util.List;

import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.util.PDBConstants;

public class PDBStatusBean {

  public enum Status {
    OPEN_READ_WRITE,
    OPEN_READ_ONLY,
    CLOSE
  }

  public enum Result{
    PENDING,
    SUCCEEDED,
    FAILED,
    NO_CHANGE_NEEDED
  }

  private Database m_database;

  private Status m_requestedStatus;

  private Result m_result = Result.PENDING;

  private List<PDBStatusBean> m_instancesForPDBList;

  private String m_instanceTargetName;

  private String m_instanceTargetType;

  private PDBConstants.PDBTargetStatusFilter realTimeStatus = PDBConstants.PDBTargetStatusFilter.OTHERS;

  private Status realTimeState =  Status.CLOSE;

  public void setDatabase(final Database m_db)
  {
    this.m_database = m_db;
  }

  public Database getDatabase()
  {
    return this.m_database;
  }

  public void setRequestedStatus(final Status m_requestedStatus)
  {
    this.m_requestedStatus = m_requestedStatus;
  }

  /**
   * Compares the string with each constant name exactly and case-sensitively. Any string that
   * matches no constant, such as "open_read_write" or "READ ONLY", falls back to OPEN_READ_WRITE.
   * A null argument throws NullPointerException at the equals call.
   */
  public void setRequestedStatus (final String requestedStatus){
    Status reqStatus = Status.OPEN_READ_WRITE;
    for (Status sts : Status.values())
    {
      if (requestedStatus.equals(sts.toString()))
      {
        reqStatus = sts;
        break;
      }
    }
    setRequestedStatus(reqStatus);
  }

  public Status getRequestedStatus()
  {
    return this.m_requestedStatus;
  }

  public void setResult(final Result m_result)
  {
    this.m_result = m_result;
  }

  public Result getResult()
  {
    return this.m_result;
  }

  /**
   * Two beans are equal when their databases are equal. Requested status, result, live state and
   * instance fields are ignored, so List.contains or indexOf finds the bean for the same database
   * whatever its status.
   */
  @Override
  public boolean equals(final Object input)
  {
    boolean boolEqual = false;
    if (input instanceof PDBStatusBean)
    {
      PDBStatusBean bean = (PDBStatusBean)input;
      boolEqual = this.getDatabase().equals(bean.getDatabase());
    }
    return boolEqual;
  }

  public void setInstancesForPDBList(final List<PDBStatusBean> instancesForPDBList)
  {
    this.m_instancesForPDBList = instancesForPDBList;
  }

  public List<PDBStatusBean> getInstancesForPDBList()
  {
    return this.m_instancesForPDBList;
  }

  public void setInstanceTargetName(final String instanceTargetName)
  {
    this.m_instanceTargetName = instanceTargetName;
  }

  public String getInstanceTargetName()
  {
    return this.m_instanceTargetName;
  }

  public void setInstanceTargetType(final String instanceTargetType)
  {
    this.m_instanceTargetType = instanceTargetType;
  }

  public String getInstanceTargetType()
  {
    return this.m_instanceTargetType;
  }

  /**
   * @param realTimeStatus the realTimeStatus to set
   */
  public void setRealTimeStatus(final PDBConstants.PDBTargetStatusFilter realTimeStatus) {
    this.realTimeStatus = realTimeStatus;
  }

  /**
   * @return the realTimeStatus
   */
  public PDBConstants.PDBTargetStatusFilter getRealTimeStatus() {
    return this.realTimeStatus;
  }

  /**
   * Returns true only for the UP filter value. The default OTHERS and every other value give
   * false.
   */
  public boolean isUp(){
    return this.realTimeStatus.equals(PDBConstants.PDBTargetStatusFilter.UP);
  }

  /**
   * @param realTimeState the realTimeState to set
   */
  public void setRealTimeState(final Status realTimeState) {
    this.realTimeState = realTimeState;
  }

  /**
   * @return the realTimeState
   */
  public Status getRealTimeState() {
    return this.realTimeState;
  }

  /**
   * CLOSE, which is also the initial state, gets the closed icon. The two open states get the same
   * paths as PDB_OPEN_READ_ONLY_IMG and PDB_OPEN_READ_WRITE_IMG in PdbCloneConstants.
   */
  public String getStateImageSource(){
    String retVal = "/images/database/pdb/pdb_closed.png"; // default for all the non-open states of pdb.
    if (this.realTimeState.equals(Status.OPEN_READ_ONLY))
    {
      retVal = "/images/database/pdb/pdb_open_ro.png";
    }
    else if (this.realTimeState.equals(Status.OPEN_READ_WRITE))
    {
      retVal = "/images/database/pdb/pdb_open_rw.png";
    }
    return retVal;
  }
}
