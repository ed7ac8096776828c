package oracle.sysman.emCLI;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * If version.txt cannot be read, the banner helpers below return an empty string.
 */
public class CLIClientUtil{
	
	/* 
     * Returns the version of EM CLI from version.txt in the install directory
     */
    public static String getProductBannerVersion()
    {
        // A read failure leaves the empty string in place.
        String s = "";
        try
        {
            s = CLIClientConfigurationManager.getFwkVersion();
        }
        catch(IOException ioe)
        {
        }
        return s;
    }
    
    /**
     * Returns the product banner header, which differs when the scripting option is present
     */
    public static String getProductBannerHeader(boolean isAdvanved)
    {
        // The release number comes first, for example "13.5" + " EM CLI".
        String s = "";
        String header = " EM CLI";
        if (isAdvanved)
            header = " EM CLI with Scripting option";
        s = getProductBannerReleaseNumber() + header;
        return s;
    }
    
    
    /**
     * Returns the product banner year 
     */
    public static String getCopyrightEndYear()
    {
        String s = "";
        try
        {
            Properties props = CLIClientConfigurationManager.getFwkProperties();
            s = props.getProperty("PRODUCT_BANNER_YEAR");
        }
        catch(IOException ioe)
        {
                        
        }
        return s;
    }
    
    
    /**
     * Returns the product banner release
     */
    public static String getProductBannerRelease()
    {
        String s = "";
        try
        {
            Properties props = CLIClientConfigurationManager.getFwkProperties();
            s = props.getProperty("PRODUCT_BANNER_RELEASE");
        }
        catch(IOException ioe)
        {
                        
        }
        return s;
    }
    
    
    /**
     * Returns the product banner release number
     */
    public static String getProductBannerReleaseNumber()
    {
        String s = "";
        try
        {
            Properties props = CLIClientConfigurationManager.getFwkProperties();
            s = props.getProperty("PRODUCT_BANNER_RELEASE_NUMBER");
        }
        catch(IOException ioe)
        {
                        
        }
        return s;
    }


  /**
   * Looks up the local host's IP address and then resolves that address back to a host name.
   */
  public static String getLocalHostName() throws UnknownHostException
  {
    String hostAddr = InetAddress.getLocalHost().getHostAddress();
    InetAddress localHost = InetAddress.getByName(hostAddr);
    String hostName = localHost.getHostName();
    // Resolves the local address back to a host name.
    return(hostName);
  }

}
