package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.BMPTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImage;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.MACTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DHCP related operations
 *
 */

public class DHCP
{
  /**
   * The logger is declared here but this class never writes to it.
   */
  private static Logger s_log = Logger.getLogger( DHCP.class);
 
  /**
   * Backup the current DHCP file of the input DHCP server as file name + guid + ".bak"
   * 
   * @param target
   * @param credsRef
   * @param deployedImage
   * @throws BMPException when there is any failure in the execution of the command
   */
  public static void backUpDhcpFile( Target target, EMCredentialReference credsRef, DeployedImage deployedImage ) throws BMPException
  {
    // Get the path of DHCP config file from the target object
    String dhcpFile = DHCP.getDhcpFile( target );
    // Stays null only if the copy throws, and that path rethrows before the result is read.
    String[] result = null;

    try
    {
      // The name of the DHCP backup file is , same name as the original DHCP file in the server,concatenated with the GUID of the DeployedImage and appended with .bak.
      //Fetches the GUID
      String backUpFile = dhcpFile + "." + deployedImage.getGuid() + ".bak";      
      // The -f flag makes cp overwrite a backup left by an earlier run for the same image GUID.
      String args[] = { "-f", dhcpFile, backUpFile };
      // Failure is detected by the first output token being "cp:", since cp prefixes its error
      // messages with its own name.
      result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "cp", args );
    }
    catch( BMPException e )
    {
     // The cause is dropped, so only this fixed message reaches the caller.
     throw new BMPException( "DHCP Confinguration failed:: Attempt to back up the DHCP file failed" );
    }
    
    // If the backup was not successful throw the exception
    if( "cp:".equals( result[0] ))
    {
      throw new BMPException( "DHCP Confinguration failed:: Attempt to back up the DHCP file failed" );
    }
  }
 
  /**
   * The DHCP file of the input DHCP server will be configured.
   * If the match criteria is satisfied i.e. if the mac address of any host in the deployed image is being managed by the input DHCP server, a new host entry will be created.
   * 
   * @param target
   * @param credsRef
   * @param deployedImage
   * @throws BMPException when there is any failure in the execution of the command
   */
  public static void configureDHCP( Target target, EMCredentialReference credsRef, DeployedImage deployedImage, ExecutionContext ctx ) throws BMPException
  {
    
    // Fetches the DHCP file property from the target
    String dhcpFile = null;
    
    try
    {
      // The cast fails if the property is absent or not scalar, and the catch below turns that
      // into a BMPException.
      ScalarValue valObj = ( ScalarValue ) target.getProperty( "DHCP_File" );
      dhcpFile = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "DHCP Confinguration failed::Unable to get the DHCP File for DHCP Server" + target.getName() );
    }
    // Get all BMPTargets of the image
    BMPTarget bmpTargets[] =  deployedImage.getTargets();
    // The list of host entries to be created
    List hosts = new ArrayList();
    // Entry of this map will look like 
    // {NETWORK_STATIC_CONFIG_HOSTNAME=test-111, NETWORK_AdminState=UP, NETWORK_NetworkConfig=eth0, NETWORK_AddrType=STATIC, NETWORK_MacAddress=00:00:00:00:00:11, nit_ipv6=N, NETWORK_STATIC_CONFIG_NETMASK=255.255.255.0, NETWORK_ConfigUserClass=EMProvisioning00:00:00:00:00:11, NETWORK_STATIC_CONFIG_IP=10.180.179.111, NETWORK_STATIC_CONFIG_O2FW1=N, NETWORK_STATIC_CONFIG_PRIMARY_IFACE=Y, nit_job=Y, NETWORK_STATIC_CONFIG_O2SV1=N, NETWORK_STATIC_CONFIG_GATEWAY=10.180.179.55}
    Map nics;
    // Reused across targets; only non-null entries are added to the list.
    Host host;
    try
    {
      // Loop over all the targets in the deployed image
      for( BMPTarget bmpTarget : bmpTargets )
      {
        
        // For each host its the list of NIC details for the host are got
        PropertySetter nwProps = bmpTarget.getProperties();
        // Each element is one NIC's property map, shaped like the example entry above; a missing
        // list throws and is wrapped below.
        ArrayList<Map> nics_list = ( ArrayList<Map> ) nwProps.get( "NETWORK_NetworkConfig" );
        // Loop through the list of NICs of the host to check if any of its mac address is managed by the DHCP server
        for( Iterator iterator = nics_list.iterator(); iterator.hasNext(); )
        {
          // The deployed image's target type is checked again for every NIC, and only MAC and
          // RE_IMAGE images can produce entries.
          nics = ( Map ) iterator.next();
          // If the deployed image is for a mac target
          if( TargetType.MAC.equals( deployedImage.getTargetType()) == true )
          {
            // MAC targets carry dash-separated addresses, while the NIC map uses colons, so dashes
            // are converted before comparing.
            String targetMac = ( ( MACTarget ) bmpTarget ).getMACAddress();
            // Convert the mac address by replacing all - with :
            targetMac = targetMac.replace( '-', ':' );
            // The comparison is case-sensitive, so the target and NIC addresses must use the same
            // letter case.
            String currentMac = ( String ) nics.get( "NETWORK_MacAddress" );
            // if the mac address of the host is the same as that of the current nic
            if( currentMac.equals( targetMac ))
            {
              // create a host entry for it
              host = DHCP.createHostEntry( nics, targetMac, deployedImage, ctx );
              if( host != null )
              {
                hosts.add( host );
              }
              // Only the first matching NIC of a target yields an entry.
              break;
            }
          }
          // If the deployed image is for a re image target
          else if( TargetType.RE_IMAGE.equals( deployedImage.getTargetType()) == true )
          {
            // Get the host name for the target
            String targetName = ( ( EMHostTarget ) bmpTarget ).getTargetName();
            // Convert the mac address by replacing all - with :
            targetName = targetName.replace( '-', ':' );
            // For RE_IMAGE images the target name itself is taken as the MAC address to match.
            String currentMac = ( String ) nics.get( "NETWORK_MacAddress" );
            if( currentMac.equals( targetName ))
            {
              // create a host entry for it
              host = DHCP.createHostEntry( nics, targetName, deployedImage, ctx );
              if( host != null )
              {
                hosts.add( host );
              }
              break;
            }
          }
        }
        // The host list is never cleared, so each later target rewrites the file with all entries
        // gathered so far, and the server restarts once per target.
        if( hosts.size() > 0 )
        {
          // Create a group
          Group group = new Group();
          
          group.setHosts( hosts );
          // Now update the dhcp configuration file
          DHCP.updateDhdcpFile( target, credsRef, deployedImage, ctx, group );
        }
      }
    }
    catch( Exception e )
    {
      // Any failure, including a cast or null error in the loop, is wrapped, so callers see only
      // BMPException.
      throw new BMPException( e );
    }
  }
  
  /** 
   * Restore the DHCP file back to its orginal state(i.e this is what it was before parsing the file for overlays).
   * @param target
   * @param credsRef
   * @param deployedImage
   * @throws BMPException when there is any failure in the execution of the command
   */
  public static void restore( Target target, EMCredentialReference credsRef, DeployedImage deployedImage, ExecutionContext ctx ) throws BMPException
  {
    // fetch the dhcp file from the target
    String dhcpFile = DHCP.getDhcpFile( target );
    String[] result = null;
    
    try
    {
      // the backup file name is the same name as the original DHCP file in the server,concatenated with the GUID of the DeployedImage and appended with .bak.
      // Fetch the GUID
      String backUpFile = dhcpFile + "." + deployedImage.getGuid() + ".bak";
      // This is the reverse of the backup copy, so it needs the backup made with the same image
      // GUID.
      String args[] = { "-f", backUpFile, dhcpFile };
      result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "cp", args );
    }
    catch( BMPException e )
    {
      throw new BMPException( "DHCP Confinguration failed:: Attempt to restore the DHCP file failed" );
    }
    
    // If the returned result after running the cp command has the prefix "cp:" then the copy failed
    if( "cp:".equals( result[0] ))
    {
      throw new BMPException( "DHCP Confinguration failed:: Attempt to restore  the DHCP file failed" );
    }
    
    // Now restart the dhdcpd service on the DHCP server
    try
    {
      //Check if its an OL7 or higher then use systemctl else use service
      if( RemoteOps.isOL7OrHigher( target.getName(), credsRef ))
      {
        // On OL7 and later the restart goes through systemd; older releases use the SysV service
        // script.
        String args[] = { "restart", "dhcpd.service" };
        result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "/usr/bin/systemctl", args );
      }
      else
      {
        String args[] = { "restart" };
        result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "/sbin/service dhcpd", args );
      }
    }
    catch( BMPException e )
    {
      throw new BMPException( "DHCP Configuration failed:: Failed to restart the DHCP service" );
    }
    
    // Restart failure is recognised only by the word "failed", in any case, appearing in the
    // output.
    ArrayList<String> resultList = new ArrayList<String>( Arrays.asList( result ));
    for( String str : resultList )
    {
      // If the result contains the word failed
      if( str.toLowerCase().contains( "failed" ) == true )
      {
        throw new BMPException( "DHCP Configuration failed:: Failed to restart the DHCP service" );
      }
    }
  }
  
  /**
   * Fetches the DHCP file property from the target
   *
   * @param target containing the dhcp file property
   * @return the dhcp file from target
   */
  private static String getDhcpFile( Target target ) throws BMPException
  {
    String dhcpFile = null;
    try
    {
      // Reads the DHCP_File property; a missing or non-scalar property becomes a BMPException.
      ScalarValue valObj = ( ScalarValue ) target.getProperty( "DHCP_File" );
      dhcpFile = valObj.getActualValue();
    }
    catch( Exception e )
    {
      throw new BMPException( "DHCP Confinguration failed::Unable to get the DHCP File for DHCP Server" + target.getName() );
    }  
    return dhcpFile;    
  }
  
  /**  
   * Creates the DHCP host entry for the Map containing NIC details of the Host and if the address type is not DHCP.
   * @param nics contains the host details
   * @param targetMac mac address of the target
   * @param deployedImage details of the deployment
   * @param ctx context containing information of the deployment
   * @return the hostdetails
   */
  private static Host createHostEntry( Map nics, String targetMac, DeployedImage deployedImage, ExecutionContext ctx ) throws BMPException
  {
    // Get the PXE server target 
    Target target = ProcedureHelper.getSingleTarget( ctx, "pxeServer" );
    // The PXE directory is read and validated here but not used in the entry.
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
    
    Host host = null;
    try
    {
      // NICs with address type DHCP get no fixed entry, so null is returned; a missing type counts
      // as non-DHCP.
      String addrType = ( String ) nics.get( "NETWORK_AddrType" );
      // If the addrType is DHCP then ignore it for creating host entry
      if( "DHCP".equalsIgnoreCase( addrType ) == false )
      {
        String hostName = ( String ) nics.get( "NETWORK_STATIC_CONFIG_HOSTNAME" );
        String IP = ( String ) nics.get( "NETWORK_STATIC_CONFIG_IP" );
        host = new Host();
        host.setHostname( hostName );
        host.setFixedaddress( IP );
        // The dash-to-colon conversion repeats what callers do, so it has no effect on addresses
        // already converted.
        host.setMacaddress( targetMac.replace( '-', ':' ));
        // The PXE server acts as the boot server
        host.setBootServer( target.getName() );
        // Set the location of the PXE boot loader
        String bootLoc = "\"pxelinux.0\"";
        host.setBootLocation( bootLoc );
        
      }
    }
    catch( Exception e )
    {
      throw new BMPException( e );
    }
    return host;
  }
  
  /**
   * Parses the DHCP file to be configured create the OL DHCP file.
   * @param target
   * @param credsRef
   * @param deployedImage
   * @param group
   * @throws BMPException when there is any failure in the execution of the command
   */
  private static void updateDhdcpFile( Target target, EMCredentialReference credsRef, DeployedImage deployedImage, ExecutionContext ctx, Group group ) throws BMPException
  {
    // Create a DHCP file with temporary name by appending guid to the name of the original file
    InputStream in = null;
    String dhcpFile = DHCP.getDhcpFile( target );
    // Example: /etc/dhcpd.conf with GUID abc becomes /etc/dhcpd.conf.abc, which sits beside the
    // original so the mv below is a rename within one directory.
    String tempDHCPFile = dhcpFile + "." + deployedImage.getGuid();
    try
    {
      // Fetch the DHCP file contents
      in = RemoteOps.getFileStream( target.getName(), credsRef, dhcpFile );
      // The parser builds the new file content from the current file and the group's host entries.
      BootAutomationParser parser = new BootAutomationParser();
      parser.parseForGroup( in, group );
      String parsedOutput = parser.getOutputString();
      // Put the contents into the temo dhcp file
      RemoteOps.putFile( target.getName(), credsRef, parsedOutput, tempDHCPFile );
    }
    catch( Exception e )
    {
      throw new BMPException( e );
    }
    finally
    {
      try
      {
        if( in != null )
        {
          // A failure to close is rethrown and replaces any exception raised in the try block.
          in.close();
        }
      }
      catch( Exception e )
      {
        throw new BMPException( e );
      }
    }
    String[] result = null;
    
    // Change the permission of the temporary config file to 644 
    try
    {
      // The mode and owner are set before the move, because mv keeps the temp file's attributes on
      // the live config.
      String args[] = { "644", tempDHCPFile };
      result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "chmod", args );
    }
    catch( BMPException e )
    {
      throw new BMPException( "DHCP Confinguration failed::Failed to change permission" );
    }
    
    if( "chmod:".equals( result[0] ))
    {
      throw new BMPException( "DHCP Confinguration failed:: Failed to change permission" );
    }
    
    // Change the ownership of the temporary DHCP file to root
    try
    {
      String args[] = { "root:root", tempDHCPFile };
      result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "chown", args );
    }
    catch( BMPException e )
    {
      throw new BMPException( "DHCP Configuration failed:: Failed to change ownership to root" );
    }    
    
    // chown reports errors with a "chown:" prefix, which this check relies on.
    if( "chown:".equals( result[0] ))
    {
      throw new BMPException( "DHCP Configuration failed:: Failed to change ownership to root" );
    }
       
    // Now copy this modified temporary DHCP config file to the original file
    try
    {
      String args[] = { tempDHCPFile, dhcpFile };
      // The new file replaces the original here; from this point only the backup allows going
      // back.
      result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "mv", args );
    }
    catch( BMPException e )
    {
      throw new BMPException( "DHCP Configuration failed:: Failed to copy the modified dhcp file" );
    }
    
    // if the result starts with mv: then its a failure
    if( "mv:".equals( result[0] ))
    {
      throw new BMPException( "DHCP Configuration failed:: Failed to  copy the modified dhcp file" );
    }
    
    // Now restart the dhdcpd service on the DHCP server
    try
    {
      //Check if its an OL7 or higher then use systemctl else use service
      if( RemoteOps.isOL7OrHigher( target.getName(), credsRef ))
      {
        String args[] = { "restart", "dhcpd.service" };
        result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "/usr/bin/systemctl", args );
      }
      else
      {
        String args[] = { "restart" };
        result = RemoteOps.executeRemoteCommand( target.getName(), credsRef, "/sbin/service dhcpd", args );
      }
    }
    
    catch( BMPException e )
    {
      throw new BMPException( "DHCP Configuration failed:: Failed to restart the DHCP service" );
    }
    
    ArrayList<String> resultList = new ArrayList<String>( Arrays.asList( result ));
    for( String str : resultList )
    {
      // If the result contains the word failed
      if( str.toLowerCase().contains( "failed" ) == true )
      {
        // the last successful backup will be restored        
        DHCP.restore( target, credsRef, deployedImage, ctx );
        throw new BMPException( "DHCP Configuration failed:: Failed to restart the DHCP service" );
      }
    }
  }
}
