/*
 * Holds a named group of component types; the registration reader takes the name from a Group
 * element and adds the matching entries from its own component list as members.
 */
package oracle.sysman.emas.sdk.picFramework;

import java.util.List;

public class PicGroup
{
  /**
   * Name of Group
   */
  private String m_groupName;

  /**
   * Members of the group
   */
  private List<ASComponentTypes> m_memberList;

  public PicGroup()
  {
  }

  public void setGroupName(String groupName)
  {
    this.m_groupName = groupName;
  }

  public String getGroupName()
  {
    return m_groupName;
  }

  public void setMemberList(List<ASComponentTypes> memberList)
  {
    // Keeps the caller's list itself, so later changes to it show through here.
    this.m_memberList = memberList;
  }

  public List<ASComponentTypes> getMemberList()
  {
    return m_memberList;
  }

}
