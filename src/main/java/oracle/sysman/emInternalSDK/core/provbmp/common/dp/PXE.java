package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.util.logging.Level;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Contains utility functions for PXE operations during bare metal provisioning process
 */
public class PXE
{
  /**
   * The logger is declared here but this class never writes to it.
   */
  private static Logger s_log = Logger.getLogger( PXE.class);
  
  /**
   * 1. This method will transfer the boot files needed for staging server from stage server to PXE server. 
   * 2. This will also ensures the files are correctly untarred in the correct directory on PXE server.
   * 
   * @param stageTarget
   * @param stageCredsRef
   * @param pxeTarget
   * @param pxeCredsRef
   * @param bmpDeployedImageGuid
   * @param ctx
   * 
   * @throws BMPException
   * @throws ProcedureException
   */
  public static void transferBootFiles( Target stageTarget, EMCredentialReference stageCredsRef, Target pxeTarget, EMCredentialReference pxeCredsRef, String bmpDeployedImageGuid, ExecutionContext ctx )
    throws BMPException, ProcedureException
  {
    // Fetches the stage directory property from the target
    String stageDir = null;
    
    try
    {
      ScalarValue valObj = ( ScalarValue ) stageTarget.getProperty( "STAGE_Directory" );
      stageDir = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "Staging preperation failed::Unable to get the Stage Directory for Stage server target:" + stageTarget.getName() );
    }
    
    // Each deployed image stages its files in its own GUID subdirectory.
    stageDir = stageDir + "/" + bmpDeployedImageGuid;
    
    // Get the pxe directory containing boot files
    String pxeDir = null;
    try
    {
      ScalarValue valObj = ( ScalarValue ) pxeTarget.getProperty( "PXE_Directory" );
      pxeDir = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "Boot Files transfer failed: Unable to get the PXE directory for the target :" + pxeTarget.getName() );
    }
    
    try
    {
      // The tar is fetched into the PXE directory and extracted in place.
      String bootFilesTarLocation = pxeDir + "/bootFiles.tar";
      
      // The PXE side is given first and the stage side second, so copying in the stated direction
      // depends on the helper taking the destination first.
      RemoteOps.copyFileFromSourceToDestination( pxeCredsRef, pxeTarget.getName(), bootFilesTarLocation, stageCredsRef, stageTarget.getName(), stageDir + "/bootFiles.tar" );
      
      //  Untar the bootfiles on the PXE server       
      final String command = "tar";
      // The -p flag keeps the file modes stored in the archive, and -C extracts into the PXE
      // directory.
      String[] args = { "-p", "-x", "-v", "-f", bootFilesTarLocation, "-C", pxeDir };
      // Fixed 30-second wait before extracting, on the assumption that the copied tar is complete
      // by then.
      Thread.sleep( 30000 );      
      
      String[] results = RemoteOps.executeRemoteCommand( pxeTarget.getName(), pxeCredsRef, command, args );
      boolean tarCommandFailed = false;
      String resultMsg = "";
      if( null != results )
      {
        for( int i = 0; i < results.length; i++ )
        {
          resultMsg += results[i] + " ";
        }
      }
      // Failure is detected only by a case-sensitive "Error" in the joined output.
      if( resultMsg.contains( "Error" ) )
      {
        ctx.writeToLog( Level.SEVERE, "Failed to successfully transfer and untar the boot files on the boot server. Please check the permissions of pxelinux.cfg and the credentials provided to run the job" );
        throw new ProcedureException( "Failed to successfully transfer and untar the boot files on the boot server. Please check the permissions of pxelinux.cfg and the credentials provided to run the job." + "\n" + resultMsg );
      }
    }
    catch( BMPException be )
    {
      ctx.writeToLog( Level.SEVERE, be.getMessage(), be );
      // All failures leave as ProcedureException carrying only the message.
      throw new ProcedureException( be.getMessage() );
    }
    catch( Exception e )
    {
      ctx.writeToLog( Level.SEVERE, e.getMessage(), e );
      throw new ProcedureException( e.getMessage() );
    }
  }
}
