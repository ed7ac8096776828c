/*
 * Lifecycle operations: creating a procedure from a parent GUID under a new name, saving one, and
 * deleting one with a choice to keep folders, all throwing PAFException.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emInternalSDK.job.procedure.ProcLifecycleManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

public interface IProcedureLifecycleManager extends ProcLifecycleManager
{

  IProcedure createLikeProcedure(String parentGuid, String newName)
      throws PAFException;
  
  void saveProcedure(IProcedure proc)
      throws PAFException;
  
  void deleteProcedure(IProcedure proc, boolean keepFolders)
      throws PAFException;
  
}
