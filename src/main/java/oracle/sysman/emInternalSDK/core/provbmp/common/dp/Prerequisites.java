/*
 * Checks that the staging, PXE and DHCP servers are ready before provisioning, and throws
 * BMPException on the first problem found. Each check runs a remote command through RemoteOps and
 * treats a first output token made of the command name plus a colon (such as "stat:", "mkdir:" or
 * "touch:") as that command's error message. checkOELVersion reads the release file and returns
 * "7+", "6" or an empty string. That result decides whether services are checked with
 * checkServiceOL7AndAbove or checkService, and which port-mapper service name is used.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class Prerequisites
{
  /**
   * Makes sure the stage directory exists, is readable by others and is writable, creating it if
   * needed. It then runs the NFS server check. A null or empty result from fetchFileDetails is an
   * error rather than a missing directory.
   */
  public static void runStagePrereq( Target target, EMCredentialReference credsRef ) throws BMPException
  {
    String stageDir = null;
    String[] result = null;
    try
    {
      ScalarValue valObj = ( ScalarValue ) target.getProperty( "STAGE_Directory" );
      stageDir = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "Unable to get the Stage Directory for Stage server target:" + target.getName() );
    }
    
    String[] dirDetails = RemoteOps.fetchFileDetails( target.getName(), credsRef, stageDir );
    if( null != dirDetails && dirDetails.length != 0 )
    {
      // A leading "stat:" token means stat could not read the directory. It is then created with
      // its parent directories and mode 755.
      if( "stat:".equals( dirDetails[0] ) )
      {
        // Directory does not exist, create the directory if its an invalid directory
        try
        {
          String args[] = { "-p", "-m", "755", stageDir };
          result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "mkdir", args );
        }
        catch( BMPException e )
        {
          throw new BMPException( "Prerequisite Error: Directory does not exist: Attempt to create the directory failed" );
        }
        
        if( "mkdir:".equals( result[0] ) )
        {
          throw new BMPException( "Prerequisite Error: Directory does not exist: Attempt to create the directory failed" );
        }
      }
      
      // Check if directory is readable and writable
      else
      {
        // The first detail token is taken as the directory's numeric permission mode.
        if( checkReadableByAll( dirDetails[0] ) == false )
        {
          throw new BMPException( "Prerequisite Error: Directory permission check failed: Directory is not readable" );
        }
        else
        {
          try
          {
            // Writability is proven by touching a BmpTemp file inside the directory. If touch
            // reports "touch:", the directory is not writable.
            String args[] = { stageDir + "/BmpTemp" };
            result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "touch", args );
          }
          catch( BMPException e )
          {
            throw new BMPException( "Prerequisite Error: Directory is not writable" );
          }
          
          if( "touch:".equals( result[0] ) )
          {
            throw new BMPException( "Prerequisite Error: Directory is not writable" );
          }
        }
      }
      
      // Runs after both branches, so a newly created stage directory is also followed by the NFS
      // check.
      runNFSServerCheck( target, credsRef );
    }
    else
    {
      throw new BMPException( "Unable to fetch the  directory details for :" + dirDetails );
    }
  }
  
  /**
   * The PXE server must run xinetd and a port mapper, and its PXE directory must already exist, be
   * readable by others and be writable.
   */
  public static void runPxePrereq( Target target, EMCredentialReference credsRef ) throws BMPException
  {  
    String oelver = "";
    try
    {
      oelver = Prerequisites.checkOELVersion( target, credsRef );
      if( "7+".equals( oelver ) )
      {
        RemoteOps.checkServiceOL7AndAbove( target.getName(), credsRef, "xinetd" );
      }
      else
      {
        RemoteOps.checkService( target.getName(), credsRef, "xinetd" );
      }
    }
    catch( BMPException be )
    {
      throw new BMPException( "Prerequisite check for xinetd service failed. " + be.getMessage() );
    }
    
      
    //Check for portmap|rpcbind  should be running  
    try
    {
      // The port-mapper name depends on the version: "6" checks rpcbind with checkService, "7+"
      // checks rpcbind with checkServiceOL7AndAbove, and an empty version falls back to portmap.
      if( "6".equals( oelver ) )
      {
        RemoteOps.checkService( target.getName(), credsRef, "rpcbind" );
      }
      else if( "7+".equals( oelver ) )
      {
        RemoteOps.checkServiceOL7AndAbove( target.getName(), credsRef, "rpcbind" );
      }
      else
      {
        RemoteOps.checkService( target.getName(), credsRef, "portmap" );
      }
    }
    catch( BMPException be )
    {
      throw new BMPException( "Prerequisite check for portmap|rpcbind service failed. " + be.getMessage() );
    }
    
    //Get Directory:
    String pxeDir = null;    
    try
    {
      ScalarValue valObj = ( ScalarValue ) target.getProperty( "PXE_Directory" );
      pxeDir = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "Unable to get the PXE Directory for PXE server target:" + target.getName() );
    }
    String[] dirDetails = RemoteOps.fetchFileDetails( target.getName(), credsRef, pxeDir );
    if( null != dirDetails && dirDetails.length != 0 )
    {
      String[] result = null; 
      // Check if directory exists   
      if( "stat:".equals( dirDetails[0] ) )
      {
        // Directory does not exist
        throw new BMPException( "Prerequisite Error: PXE Directory does not exist:" );
      }      
      
      // Check if directory is readable and writable
      else
      {
        if( checkReadableByAll( dirDetails[0] ) == false )
        {
          throw new BMPException( "Prerequisite Error: Directory permission check failed: Directory is not readable" );
        }
        else
        {
          try
          {
            String args[] = { pxeDir + "/BmpTemp" };
            result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "touch", args );
          }
          catch( BMPException e )
          {
            // The RemoteOps message is passed on unchanged instead of being replaced with a fixed
            // text.
            throw new BMPException( e.getMessage() );
          }
          if( "touch:".equals( result[0] ) )
          {
            throw new BMPException( "Prerequisite Error: Directory is not writable" );
          }
        }
      }
    }
    else
    {
      throw new BMPException( "Unable to fetch the  directory details for :" + dirDetails );
    }  
  }  
  
  /**
   * The DHCP server must be running dhcpd, and its configured DHCP file must be writable by the
   * given credentials.
   */
  public static void runDHCPPrereq( Target target, EMCredentialReference credsRef ) throws BMPException
  {
  
    //Check for dhcpd service should be running
    try
    {
      String oelver = Prerequisites.checkOELVersion( target, credsRef );
      if( "7+".equals( oelver ) )
      {
        RemoteOps.checkServiceOL7AndAbove( target.getName(), credsRef, "dhcpd" );
      }
      else
      {
        RemoteOps.checkService( target.getName(), credsRef, "dhcpd" );
      }
    }
    catch( BMPException be )
    {
      throw new BMPException( "Prerequisite check for dhcpd service failed. " + be.getMessage() );
    }
    
    //Get DHCP File property:
    String dhcpFile = null;    
    try
    {
      ScalarValue valObj = ( ScalarValue ) target.getProperty( "DHCP_File" );
      dhcpFile = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "Unable to get the DHCP configuration file for the server:" + target.getName() );
    }
    

    // Check if the file is writable      
    String[] result = null;
    try
    {
      // Touching the configured file tests write access. Standard touch also creates the file if
      // it does not exist, so an absent path passes this check.
      String args[] = { dhcpFile };
      result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "touch", args );
    }
    catch( BMPException e )
    {
      throw new BMPException( "Prerequisite Error: DHCP configuration file is not writable" );
    }
    if( "touch:".equals( result[0] ) )
    {
      throw new BMPException( "Prerequisite Error: DHCP configuration file is not writable" );
    }
  }
  
  // The permission string is a four digit mode; everything from the fourth character on
  // is taken as the permission digit for others.
  /**
   * Checks if the input file is readable by others
   * 
   * @param filePermission
   * @return true if the permission digit for others is 4 or more
   * @throws BMPException if the permission mode cannot be parsed
   */
  public static boolean checkReadableByAll( String filePermission ) throws BMPException
  {
    boolean readable = false;
    int fileModeBit;
    try
    {
      // Takes everything from index 3 on. "0755" gives 5, while a null string, or one of three
      // characters or fewer, fails parsing and becomes BMPException.
      fileModeBit = Integer.parseInt( filePermission.substring( 3 ) );
    }
    catch( Exception e )
    {
      throw new BMPException( "Unexpected Error: Error in parsing the File Permission Mode" );
    }
    // Octal digits 4 to 7 all include the read bit, which is worth 4. So "0755" (5) counts as
    // readable and "0750" (0) does not.
    if( fileModeBit >= 4 )
    {
      readable = true;
    }
    return readable;
  }
  
  /**
   * Only OL7 and higher are checked for nfs-server. An empty or "6" version passes without any
   * service check.
   */
  private static void runNFSServerCheck( Target target, EMCredentialReference credsRef ) throws BMPException
  {

    try
    {
      String oelver = Prerequisites.checkOELVersion( target, credsRef );
      if( "7+".equals( oelver ) )
      {
        RemoteOps.checkServiceOL7AndAbove( target.getName(), credsRef, "nfs-server" );
      }

    }
    catch( BMPException be )
    {
      throw new BMPException( "Prerequisite check for nfs-server service failed. " + be.getMessage() );
    }

  }
  
  /**
   * Its result is compared against "7+" and "6" by the prerequisite checks above. Those exact
   * strings must stay in step with the callers.
   */
  public static String checkOELVersion( Target target, EMCredentialReference credsRef ) throws BMPException
  {
    String ol = "";
    try
    {
      String[] args = { "/etc/oracle-release" };
      String result[] = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "/bin/cat", args );
      // Only the last output token is parsed. For example, "7.9" gives "7+", "6.10" parses as 6.1
      // and gives "6", and "5.11" leaves the empty string. A non-numeric token throws
      // NumberFormatException, which this catch does not handle.
      float oelVersion = Float.parseFloat( result[result.length - 1] );
      //Return 7+ if it is OL7 or higher, 6 if it is OL6, else an empty string
      if( oelVersion >= 7.0 )
      {
        ol = "7+";
      }
      else if( oelVersion >= 6.0 && oelVersion < 7.0 )
      {
        ol = "6";
      }
      return ol;
    }
    catch( BMPException e )
    {
      throw new BMPException( "Prerequisite Error: cat /etc/oracle-release is not available" );
    }
  }
    
  
}
