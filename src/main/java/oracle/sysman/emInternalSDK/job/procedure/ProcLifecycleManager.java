package oracle.sysman.emInternalSDK.job.procedure;

import java.io.InputStream;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;

/**
 * Lifecycle manager needed by
 * EM Product to be called by em sdk
 */

public interface ProcLifecycleManager
     extends ProcedureLifecycleManager
{
          /**
           * Register custom procedure metadata with the framework.
           * @param metadataStream metadata stream
           * @param metadataId procedure id
           * @param metadataVersion procedure version
           * @throws PAFException metadata could not be registered
           *         with the framework, root exception wraps 
           *         the real exception
           */
   public void registerCustomProcedure(InputStream metadataStream,
                                       String metadataId,
                                       String metadataVersion)
               throws PAFException;
    
          /**
           * Delete the metadata associated with provided procedure
           * @param procedure procedure whose metadata needs to be deleted
           * @param all true for deleting all versions else false
           * @throws PAFException root cause exception wraps the
           *         real exception.
           */
   public void deleteProcedure(Procedure procedure,
                               boolean all)
               throws PAFException;
}
