package oracle.sysman.emInternalSDK.db.discovery;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.db.pdb.util.PDBConstants;

/**
 * Checks of the database discovery on the entities that an agent discovered before they are
 * promoted to targets.
 */
public class DiscoverAndPromoteOps
{
  /**
   * Whether the discovered pluggable database is a tombstone: its PDB_Status property says it was
   * relocated to another container database.
   */
  public static boolean isPDBMETombstoned(ManageableEntity me)
  {
    TargetProperty[] props = me.getProperties();
    if (props == null)
      return false;
    for (TargetProperty prop : props)
    {
      if (prop != null && "PDB_Status".equalsIgnoreCase(prop.getName()))
        return PDBConstants.RELOCATED_STATUS.equalsIgnoreCase(prop.getValue());
    }
    return false;
  }
}
