package oracle.sysman.db.discovery.ui.util.row;

import oracle.sysman.db.discovery.target.PDBTargetEntity;

/**
 * Row of a pluggable databases table, for one PDB of the container database being configured.
 */
public class PDBTableUIRow extends TableUIRow
{
  public PDBTableUIRow(PDBTargetEntity target)
  {
    super(target);
  }

  @Override
  public PDBTargetEntity getTarget()
  {
    return (PDBTargetEntity) super.getTarget();
  }
}
