/*
 * Wraps one discovered target as a table row. Every getter and setter reads or writes straight
 * through to that target, so an edit in the table changes the entity itself, including its role
 * and credential properties.
 */
package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.TargetEntity;

/**
 * Row of a discovery results table, for one discovered target and its monitoring credentials.
 */
public class TableUIRow
{
  /**
   * Holds the entity the caller passed in, not a copy, so other holders of it see the row's edits.
   */
  private TargetEntity m_target;

  public TableUIRow(TargetEntity target)
  {
    m_target = target;
  }

  public TargetEntity getTarget()
  {
    return m_target;
  }

  public String getTargetName()
  {
    return m_target.getTargetName();
  }

  public boolean getIsSelected()
  {
    return m_target.getIsSelected();
  }

  public void setIsSelected(boolean isSelected)
  {
    m_target.setIsSelected(isSelected);
  }

  public void setGroupName(String groupName)
  {
    m_target.setGroupName(groupName);
  }

  public void setRole(String role)
  {
    m_target.setRole(role);
  }

  public void setMonitorUserName(String monitorUserName)
  {
    m_target.setMonitorUserName(monitorUserName);
  }

  public void setMonitorPassword(String monitorPassword)
  {
    m_target.setMonitorPassword(monitorPassword);
  }
}
