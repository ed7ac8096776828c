package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;

/**
 * Checker developers need to implement this interface to design their checks configuration. This
 * defines the check result collection sources (stages)
 * 
 */
public interface CheckCollectorBuilder
{
  /**
   * Configures the collection source
   * 
   * @param execInst Execution Instance
   * @param conn The database connection to be used to fetch all the needed data for check.
   * @return Collection source definition
   * @throws CheckCollectionException if an error occurs
   * 
   * @see CollectionSourceDef
   * @see CollectionSourceType
   */
  public CollectionSourceDef buidlCollectionSourceDef(ExecutionInstance execInst, Connection conn)
      throws CheckCollectionException;
}
