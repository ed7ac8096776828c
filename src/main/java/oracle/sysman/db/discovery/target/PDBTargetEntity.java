package oracle.sysman.db.discovery.target;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * A pluggable database found in a container database.
 */
public class PDBTargetEntity extends TargetEntity
{
  public PDBTargetEntity(TargetInstance tgtInstance)
  {
    super(tgtInstance);
  }
}
