/*
 * Mutable holder that pairs a target type's internal name with the label shown for it;
 * RepositoryTargetProvider.getTargetTypes fills one per type, falling back to the internal name
 * when no label exists.
 */
package oracle.sysman.core.model.tgtctls.tgtsel.provider;

public class NamePair
{

  private String m_internalName;
  private String m_displayName;

  public NamePair()
  {
  }

  public void setInternalName(String internalName)
  {
    this.m_internalName = internalName;
  }

  public String getInternalName()
  {
    return this.m_internalName;
  }

  public void setDisplayName(String displayName)
  {
    this.m_displayName = displayName;
  }

  public String getDisplayName()
  {
    return this.m_displayName;
  }

}
