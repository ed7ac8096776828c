/*
 * Holds a fixed bug's identifier text and its description as two independent strings, set and read
 * through plain accessors, with neither one checked or required.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

/**
 * Bug Object
 */
public class Bug
{
  private String bugFixed;

  private String bugDescription;

  public void setBugFixed(String BugFixed)
  {
    this.bugFixed = BugFixed;
  }

  public String getBugFixed()
  {
    return this.bugFixed;
  }

  public void setBugDescription(String BugDescription)
  {
    this.bugDescription = BugDescription;
  }

  public String getBugDescription()
  {
    return this.bugDescription;
  }
}
