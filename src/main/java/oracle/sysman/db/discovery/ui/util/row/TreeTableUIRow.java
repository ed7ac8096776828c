package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.TargetEntity;

/**
 * Row of a discovery results tree table: a discovered target, or a heading row with none.
 */
public class TreeTableUIRow
{
  private TargetEntity m_target;

  public TreeTableUIRow(TargetEntity target)
  {
    m_target = target;
  }

  public TargetEntity getTarget()
  {
    return m_target;
  }
}
