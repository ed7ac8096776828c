/*
 * Describes one patch by id, UPI, type, language, online flag, status, description and the set of
 * bugs it fixes. Equality and hash code use only the patch id and UPI, so a HashSet of patches,
 * like those held by OracleHome and Version, keeps one entry per id and UPI pair.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import java.util.HashSet;

/**
 * Patch object
 * 
 */
public class Patch
{

  String patchId;

  String patchUpi;

  HashSet<Bug> bugsFixed;

  String Description;

  String patchType;

  String isOnlinePatch;

  String patchLang;

  String patchStatus;

  public Patch() {

  }

  /**
   * Copies every field except patchStatus, which stays null. The bug set is shared with the source
   * rather than copied, so a change to one patch's bugs shows up in the other.
   */
  public Patch(Patch p) {
    this.patchId = p.getPatchId();
    this.patchUpi = p.getPatchUpi();
    this.bugsFixed = p.getBugsFixed();
    this.Description = p.getDescription();
    this.patchType = p.getPatchType();
    this.isOnlinePatch = p.getIsOnlinePatch();
    this.patchLang = p.getPatchLang();
  }

  public void setPatchId(String patchId)
  {
    this.patchId = patchId;
  }

  public String getPatchId()
  {
    return patchId;
  }

  public void setPatchUpi(String patchUpi)
  {
    this.patchUpi = patchUpi;
  }

  public String getPatchUpi()
  {
    return patchUpi;
  }

  public void setBugsFixed(HashSet<Bug> bugsFixed)
  {
    this.bugsFixed = bugsFixed;
  }

  public HashSet<Bug> getBugsFixed()
  {
    return bugsFixed;
  }

  public void setDescription(String Description)
  {
    this.Description = Description;
  }

  public String getDescription()
  {
    return Description;
  }

  public void setPatchType(String patchType)
  {
    this.patchType = patchType;
  }

  public String getPatchType()
  {
    return patchType;
  }

  public void setIsOnlinePatch(String isOnlinePatch)
  {
    this.isOnlinePatch = isOnlinePatch;
  }

  public String getIsOnlinePatch()
  {
    return isOnlinePatch;
  }

  public void setPatchLang(String patchLang)
  {
    this.patchLang = patchLang;
  }

  public String getPatchLang()
  {
    return patchLang;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Patch)) {
      return false;
    }
    Patch other = (Patch) object;
    // Two patches are equal when their ids match, or are both null, and their UPIs match the same
    // way; description, type, bugs and status are ignored.
    if (patchId == null ? other.patchId != null : !patchId.equals(other.patchId)) {
      return false;
    }
    if (patchUpi == null ? other.patchUpi != null : !patchUpi.equals(other.patchUpi)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;
    // Uses the same two fields as equals so that equal patches hash alike. Changing the id or UPI
    // after the patch is in a HashSet leaves it in the wrong bucket, and lookups then miss it.
    result = PRIME * result + ((patchId == null) ? 0 : patchId.hashCode());
    result = PRIME * result + ((patchUpi == null) ? 0 : patchUpi.hashCode());
    return result;
  }

  /**
   * @param patchStatus the patchStatus to set
   */
  public void setPatchStatus(String patchStatus)
  {
    this.patchStatus = patchStatus;
  }

  /**
   * @return the patchStatus
   */
  public String getPatchStatus()
  {
    return patchStatus;
  }

}
