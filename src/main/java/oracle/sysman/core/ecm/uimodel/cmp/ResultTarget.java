/*
 * Summarises comparison results for one target: its GUID and name, a total difference count, and
 * counts split into left-only, right-only and differing values and keys, plus the comparison
 * definition target id and the result id. Identity rests on the target GUID alone, so two results
 * for the same GUID compare equal whatever their counts.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.io.Serializable;

import oracle.sql.NUMBER;
import oracle.sql.RAW;

public class ResultTarget
  implements Serializable
{
  private RAW m_targetGuid;
  private String m_targetName;
  private int m_differences;
  private NUMBER m_cmpDefTargetId;
  private int leftonlydiffs;
  private int rightonlydiffs;
  private int leftonlykeys;
  private int rightonlykeys;
  private int diffkeys;
  private int leftrightcis;
  private long cmpRsltId;
  private static final long serialVersionUID = 1L;

  /**
   * Leaves every field unset: counts stay at 0 and the GUID stays null until setTargetGuid is
   * called.
   */
  public ResultTarget()
  {
  }

  /**
   * Delegates to the GUID, which therefore has to be set before the object is hashed.
   */
  public int hashCode()
  {
    return this.m_targetGuid.hashCode();
  }

  /**
   * Equal when both GUIDs are null or the GUIDs are equal by RAW.equals; no other field is
   * compared.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }

    ResultTarget resultTarget = (ResultTarget)obj;

    return this.m_targetGuid == null ? resultTarget.getTargetGuid() == null : this.m_targetGuid.equals(resultTarget.getTargetGuid());
  }

  /**
   * Sets only the GUID, name and total difference count; the split counts and ids keep their
   * defaults of 0 or null.
   */
  public ResultTarget(RAW targetGuid, String targetName, int differences)
  {
    this.m_targetGuid = targetGuid;
    this.m_targetName = targetName;
    this.m_differences = differences;
  }

  public void setTargetGuid(RAW targetGuid) {
    this.m_targetGuid = targetGuid;
  }

  public RAW getTargetGuid() {
    return this.m_targetGuid;
  }

  public void setTargetName(String targetName) {
    this.m_targetName = targetName;
  }

  public String getTargetName() {
    return this.m_targetName;
  }

  public void setDifferences(int differences) {
    this.m_differences = differences;
  }

  public int getDifferences() {
    return this.m_differences;
  }

  public NUMBER getCmpDefTargetId()
  {
    return this.m_cmpDefTargetId;
  }

  public void setCmpDefTargetId(NUMBER cmpDefTargetId) {
    this.m_cmpDefTargetId = cmpDefTargetId;
  }

  public void setLeftonlydiffs(int leftonlydiffs) {
    this.leftonlydiffs = leftonlydiffs;
  }

  public int getLeftonlydiffs() {
    return this.leftonlydiffs;
  }

  public void setRightonlydiffs(int rightonlydiffs) {
    this.rightonlydiffs = rightonlydiffs;
  }

  public int getRightonlydiffs() {
    return this.rightonlydiffs;
  }

  public void setLeftonlykeys(int leftonlykeys) {
    this.leftonlykeys = leftonlykeys;
  }

  public int getLeftonlykeys() {
    return this.leftonlykeys;
  }

  public void setRightonlykeys(int rightonlykeys) {
    this.rightonlykeys = rightonlykeys;
  }

  public int getRightonlykeys() {
    return this.rightonlykeys;
  }

  public void setDiffkeys(int diffkeys) {
    this.diffkeys = diffkeys;
  }

  public int getDiffkeys() {
    return this.diffkeys;
  }

  public void setLeftrightcis(int leftrightcis) {
    this.leftrightcis = leftrightcis;
  }

  public int getLeftrightcis() {
    return this.leftrightcis;
  }

  public void setCmpRsltId(long cmpRsltId) {
    this.cmpRsltId = cmpRsltId;
  }

  public long getCmpRsltId() {
    return this.cmpRsltId;
  }
}
