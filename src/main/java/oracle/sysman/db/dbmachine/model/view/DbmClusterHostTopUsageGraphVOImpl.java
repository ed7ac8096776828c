package oracle.sysman.db.dbmachine.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the cluster host top usage graph; it adds nothing to the base class.
 */
public class DbmClusterHostTopUsageGraphVOImpl extends EMViewObjectImpl {


  /**
   * This is the default constructor (do not remove).
   */
  public DbmClusterHostTopUsageGraphVOImpl() {
  }
}
