package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

/**
 * A bug that a patch of a gold image fixes, as the patch's XML description lists it.
 */
public class Bug
{
  private String bugId;
  private String bugDescription;

  public String getBugId()
  {
    return bugId;
  }

  public void setBugId(String bugId)
  {
    this.bugId = bugId;
  }

  public String getBugDescription()
  {
    return bugDescription;
  }

  public void setBugDescription(String bugDescription)
  {
    this.bugDescription = bugDescription;
  }
}
