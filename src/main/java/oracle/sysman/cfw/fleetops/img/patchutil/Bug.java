/*
 * Holds one fixed bug as two strings, its identifier and its description, each set and read
 * through its own accessor with no checks.
 */
package oracle.sysman.cfw.fleetops.img.patchutil;

public class Bug
{
  private String bugFixed;
  private String bugDescription;

  public Bug()
  {

  }

  public void setBugFixed(String BugFixed)
  {
    this.bugFixed = BugFixed;
  }

  public String getBugFixed()
  {
    return bugFixed;
  }

  public void setBugDescription(String BugDescription)
  {
    this.bugDescription = BugDescription;
  }

  public String getBugDescription()
  {
    return bugDescription;
  }

}
