package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.DbTargetEntity;

/**
 * Row of a single-instance databases table, for one discovered database.
 */
public class SIDbTableUIRow extends TableUIRow
{
  public SIDbTableUIRow(DbTargetEntity target)
  {
    super(target);
  }
}
