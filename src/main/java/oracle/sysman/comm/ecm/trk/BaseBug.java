package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * class BaseBug represents a one-off patch fixing a certain bug.
 * It is needed due to one-off patch ids being a part of a key in inventory comonents.
 */
public class BaseBug implements ComparatorInterface
{
  protected String           m_bugId      = null;

  private BaseOneOffPatch           m_oneOff     = null;
  private BaseInventoryComponent    m_component  = null;

  /** Base constructor
   */
  public BaseBug(BaseOneOffPatch patch, String bugId, BaseInventoryComponent icomponent)
  {
    // The component may be null, but the patch and bug id are required because the bug id is the
    // compare key and the patch is part of the description.
    if (patch == null || bugId == null )
                throw new IllegalArgumentException("Internal Error: tried to create a bug without id or corresponding patch.");

    m_oneOff = patch;
    m_bugId  = bugId;
    m_component = icomponent;
  }

  public String getBugId()                  { return m_bugId; }
  public BaseInventoryComponent getBaseComponent() { return m_component; }

  //
  // ComparatorInterface methods
  //
  public String compareKey(int compareId) { return m_bugId; }
  public String shortObjectDescription()
  {
    StringBuffer result = new StringBuffer("Bug: ");

    result.append("bug Id: <"    + m_bugId + ">; ");
    result.append("patch: <"     + (m_oneOff == null ? "" : m_oneOff.shortObjectDescription()) + ">; ");
    result.append("component: <" + (m_component == null ? "" : m_component.shortObjectDescription()) + ">; ");

    return result.toString();
  }

  /**
   * No nested lists are reported for a bug, so callers must accept null here.
   */
  public ArrayList objectDescriptionLists() { return null; }
}
