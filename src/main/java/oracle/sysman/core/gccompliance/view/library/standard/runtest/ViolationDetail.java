/*
 * Holds one violation detail row: six RAW guids, two string lists with the violation's context
 * columns and values, and an int severity. The constructor stores every argument as given,
 * including the list references, so later changes the caller makes to those lists show through the
 * getters.
 */
package oracle.sysman.core.gccompliance.view.library.standard.runtest;

import java.util.ArrayList;
import java.util.List;

import oracle.sql.RAW;

/**
 * This class is used to hold the Violation details info to be shown in the ViolationDetailSubTable
 */
public class ViolationDetail
{
  /**
   * Nothing checks that colList and valList have the same length or are non-null.
   */
  public ViolationDetail(RAW rootcsguid,
    RAW qsguid,
    RAW roottargetguid,
    RAW targetguid,
    RAW ruleguid,
    RAW violguid,
    List<String> colList,
    List<String> valList,
    int severity)
  {

    this.rootCSGuid = rootcsguid;
    this.rqsGuid = qsguid;
    this.rootTargetGuid = roottargetguid;
    this.targetGuid = targetguid;
    this.ruleGuid = ruleguid;
    this.violGuid = violguid;
    // Only the list reference is assigned; the same list object stays shared with the caller.
    this.violContextCol = colList;
    this.violContextVal = valList;
    this.severity = severity;

  }
  public void setRootCSGuid(RAW ROOTCSGUID)
  {
    this.rootCSGuid = ROOTCSGUID;
  }

  public RAW getRootCSGuid()
  {
    return rootCSGuid;
  }

  public void setRqsGuid(RAW RQSGUID)
  {
    this.rqsGuid = RQSGUID;
  }

  public RAW getRqsGuid()
  {
    return rqsGuid;
  }

  public void setRootTargetGuid(RAW ROOTTARGETGUID)
  {
    this.rootTargetGuid = ROOTTARGETGUID;
  }

  public RAW getRootTargetGuid()
  {
    return rootTargetGuid;
  }

  public void setTargetGuid(RAW TARGETGUID)
  {
    this.targetGuid = TARGETGUID;
  }

  public RAW getTargetGuid()
  {
    return targetGuid;
  }

  public void setRuleGuid(RAW RULEGUID)
  {
    this.ruleGuid = RULEGUID;
  }

  public RAW getRuleGuid()
  {
    return ruleGuid;
  }

  public void setViolGuid(RAW VIOLGUID)
  {
    this.violGuid = VIOLGUID;
  }

  public RAW getViolGuid()
  {
    return violGuid;
  }

  /**
   * The setter takes an ArrayList while the getter returns a List, so any other List type can only
   * be set through the constructor or the public field. Its name also does not match
   * getViolContextCol, so bean introspection sees two separate properties.
   */
  public void setVIOLCONTEXTCOL(ArrayList<String> VIOLCONTEXTCOL)
  {
    this.violContextCol = VIOLCONTEXTCOL;
  }

  public List<String> getViolContextCol()
  {
    return violContextCol;
  }

  public void setVIOLCONTEXTVAL(ArrayList<String> VIOLCONTEXTVAL)
  {
    this.violContextVal = VIOLCONTEXTVAL;
  }

  public List<String> getViolContextVal()
  {
    return violContextVal;
  }

  public void setSeverity(int severity)
  {
    this.severity = severity;
  }

  public int getSeverity()
  {
    return severity;
 }

  /**
   * The fields are public and can be changed without going through the setters.
   */
  public RAW rootCSGuid;
  public RAW rqsGuid;
  public RAW rootTargetGuid;
  public RAW targetGuid;
  public RAW ruleGuid;
  public RAW violGuid;
  public List<String> violContextCol;
  public List<String> violContextVal;
  public int severity;
}
