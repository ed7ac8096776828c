package oracle.sysman.emai.model.sca.share.composite;

import java.util.List;

import oracle.sysman.emai.model.sca.share.IAppModel;

/**
 * Model for composite instance lists, with hooks for purge and abort errors and for checking abort
 * dependencies.
 */
public interface IAppCompositeInstancesModel extends IAppModel
{
  /**
     * Handles exceptions those occur in purge operation
     * @param ex Exception Object
     */
  public void handlePurgeException( Exception ex);

  /**
     * Handles exceptions those occur in abort operation
     * @param ex Exception Object
     */
  public void handleAbortException( Exception ex);

  /**
   * Verifies the dependency for abort operation
   * @param sels Composite Instances List
   * @return filter String
   */
  public String validateAbort(List<CompositeInstanceInfo> sels);
}
