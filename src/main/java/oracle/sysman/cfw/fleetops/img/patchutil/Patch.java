/*
 * Describes one patch: its identifiers, fixed bugs, description, type, online flag, language and
 * status, held in package-private fields. Equality rests only on patchId and patchUpi, which lets
 * a HashSet<Patch> such as the one in Version hold each patch once.
 */
package oracle.sysman.cfw.fleetops.img.patchutil;

import java.util.HashSet;

public class Patch
{
  String patchId;
  String patchUpi;
  /**
   * Bug does not override equals or hashCode, so this set treats two Bug objects with equal fields
   * as distinct entries.
   */
  HashSet<Bug> bugsFixed;
  String Description;
  String patchType;
  String isOnlinePatch;
  String patchLang;
  String patchStatus;

  public Patch()
  {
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
    // self check
    if(this == object)
      return true;
    // null check
    if(!(object instanceof Patch))
      return false;
    // type check and cast
    Patch other = (Patch) object;
    // Only the ID and UPI are compared, null-safely; two patches with the same pair but different
    // status or description are equal.
    if(patchId == null ? other.patchId != null : !patchId.equals(other.patchId))
      return false;
    if(patchUpi == null ? other.patchUpi != null : !patchUpi.equals(other.patchUpi))
      return false;

    return true;
  }


  @Override
  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;
    // Uses the same two fields as equals, so equal patches share a hash; with both fields null the
    // result is 37 * (37 * 1 + 0) + 0 = 1369.
    result = PRIME * result + ((patchId == null) ? 0 : patchId.hashCode());
    result = PRIME * result + ((patchUpi == null) ? 0 : patchUpi.hashCode());

    return result;
  }

  public void setPatchStatus(String patchStatus)
  {
    this.patchStatus = patchStatus;
  }

  public String getPatchStatus()
  {
    return patchStatus;
  }
}
