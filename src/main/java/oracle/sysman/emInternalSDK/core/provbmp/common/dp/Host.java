/*
 * Plain holder for the fields of one DHCP host declaration. toString turns them into a dhcpd host
 * block with hardware ethernet, fixed-address, next-server and filename statements. Every value is
 * appended verbatim, and an unset field prints as "null".
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

/*
 * Represents host entry in DHCP file.
 */
public class Host
{  
  String hostname;
  String macaddress;
  String fixedaddress;
  String bootServer;
  String bootLocation;

  public void setHostname( String hostname )
  {
    this.hostname = hostname;
  }

  public String getHostname()
  {
    return hostname;
  }

  public void setMacaddress( String macaddress )
  {
    this.macaddress = macaddress;
  }

  public String getMacaddress()
  {
    return macaddress;
  }

  public void setFixedaddress( String fixedaddress )
  {
    this.fixedaddress = fixedaddress;
  }

  public String getFixedaddress()
  {
    return fixedaddress;
  }

  public void setBootServer( String bootServer )
  {
    this.bootServer = bootServer;
  }

  public String getBootServer()
  {
    return bootServer;
  }

  public void setBootLocation( String bootLocation )
  {
    this.bootLocation = bootLocation;
  }

  public String getBootLocation()
  {
    return bootLocation;
  }

  public String toString()
  {
    StringBuffer host_entry = new StringBuffer();
    // Values get no quoting or escaping here, so the boot location must already carry its own
    // quotes. For example, hostname "test-111", MAC 00:00:00:00:00:11 and location
    // "\"pxelinux.0\"" produce lines such as "hardware ethernet 00:00:00:00:00:11;" and filename
    // "pxelinux.0";.
    host_entry.append( "  host " ).append( hostname );
    host_entry.append( " {\n    " );
    host_entry.append( "hardware ethernet " ).append( macaddress ).append( ";\n    " );
    host_entry.append( "fixed-address " ).append( fixedaddress ).append( ";\n    " );
    host_entry.append( "next-server " ).append( bootServer ).append( ";\n    " );
    host_entry.append( "filename " ).append( bootLocation ).append( ";\n  " );
    host_entry.append( "}" );
    return host_entry.toString();

  }   
}
