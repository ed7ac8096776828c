/*
 * Holds a set of string settings (managed server name and home, protocol, host, several ports,
 * URI, root, home and repository directories, and an enabled flag) and persists them in a file
 * named embip.properties under an instance home directory. Callers either fill an instance through
 * a constructor or setters and call saveProperties, or obtain one from getBIPProperties, which
 * reads the file through loadProperties and returns null when the file is absent. Load and save
 * map every field except the instance home to one of the key constants below. The root value is
 * written wrapped in double quotes and has its quotes stripped on read.
 */
package oracle.sysman.eml.ip.bip.props;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Logger;

public class BIPProperties
{
	/**
	 * These strings are the keys inside embip.properties, so renaming any of them stops previously
	 * written files from loading that value.
	 */
	public static final String AS_HOST_PROP = "AS_HOST";
	public static final String BIPMS_HOME_PROP = "BIP_MS_HOME";
	public static final String BIPMS_NAME_PROP = "BIP_MS_NAME";
	public static final String BIP_PROTO_PROP = "BIP_PROTO";
	public static final String BIP_HOST_PROP = "BIP_HOST";
	public static final String BIP_HTTP_PORT_PROP = "BIP_HTTP_PORT";
	public static final String BIP_HTTPS_PORT_PROP = "BIP_HTTPS_PORT";
	public static final String BIP_HTTPS_OHS_PORT_PROP = "BIP_HTTPS_OHS_PORT";
	public static final String BIP_HTTP_OHS_PORT_PROP = "BIP_HTTP_OHS_PORT";
	public static final String BIP_SLB_PORT_PROP = "BIP_SLB_PORT";
	public static final String BIP_URI_PROP = "BIP_URI";
	public static final String BIP_ROOT_PROP = "BIP_ROOT";
	public static final String BIP_ENABLED = "BIP_ENABLED";
	public static final String BIP_HOME_PROP = "BIP_HOME";
	public static final String BIP_REPO_PROP = "BIP_REPOSITORY";
	public static final String HTTP_PROTOCOL = "http";
	public static final String HTTPS_PROTOCOL = "https";
	public static final String EMBIPPROPS_FILENAME = "embip.properties";

    private String m_instanceHome = null;
	private String m_bipMSName = null;
	private String m_bipMSHome = null;
	private String m_bipProto = null;
	private String m_bipHost = null;
	private String m_bipHttpPort = null;
	private String m_bipHttpsPort = null;
    /**
     * The "-1" defaults apply only to objects built by the no-argument constructor and never
     * loaded. loadProperties overwrites these fields with null when a key is missing from the
     * file.
     */
    private String m_bipHttpOHSPort = "-1";
    private String m_bipHttpsOHSPort = "-1";
    private String m_bipSLBPort = "-1";
	private String m_bipUri = null;
	private String m_bipRoot = null;
	private String m_asHost = null;
	/**
	 * Kept as text; isBipEnabled treats only a case-insensitive "true" as enabled, so null or any
	 * other value counts as disabled.
	 */
	private String m_enabled = null;
	private String m_bipHomeDir = null;
    private String m_bipReposDir = null;
    
	public BIPProperties()
	{
	}

	/**
	 * Delegates with the HTTP OHS, HTTPS OHS and SLB ports set to "-1" and the repository set to
	 * "Unknown".
	 */
	public BIPProperties( String instanceHome, String bipMSName, String bipMSHome, String asHost, String bipProto,
	                      String bipHost, String bipHttpPort, String bipHttpsPort, String bipUri, String bipRoot, String bipHome )
	{
        this(instanceHome, bipMSName, bipMSHome, asHost, "-1", "-1", "-1", bipProto, bipHost, bipHttpPort, bipHttpsPort, bipUri, bipRoot, bipHome, "Unknown");
    }
    
	/**
	 * Same as the constructor above, but the home directory is fixed at "bi".
	 */
	public BIPProperties( String instanceHome, String bipMSName, String bipMSHome, String asHost, String bipProto,
	                      String bipHost, String bipHttpPort, String bipHttpsPort, String bipUri, String bipRoot )
	{
        this(instanceHome, bipMSName, bipMSHome, asHost, "-1", "-1", "-1", bipProto, bipHost, bipHttpPort, bipHttpsPort, bipUri, bipRoot, "bi", "Unknown");
    }

	/**
	 * Whatever the arguments, the object ends up enabled, because setBipIsEnabled runs last.
	 */
	public BIPProperties( String instanceHome, String bipMSName, String bipMSHome, String asHost, String bipHttpOHSPort, String bipHttpsOHSPort, String bipSLBPort, String bipProto,
	                        String bipHost, String bipHttpPort, String bipHttpsPort, String bipUri, String bipRoot, String bipHomeDir, String bipReposDir )
	{
		m_instanceHome = instanceHome;
		m_bipMSName = bipMSName;
		m_bipMSHome = bipMSHome;
		m_asHost = asHost;
		m_bipProto = bipProto;
		m_bipHost = bipHost;
		m_bipHttpOHSPort = bipHttpOHSPort;
		m_bipHttpsOHSPort = bipHttpsOHSPort;
		m_bipSLBPort = bipSLBPort;
		m_bipHttpPort = bipHttpPort;
		m_bipHttpsPort = bipHttpsPort;
		m_bipUri = bipUri;
		m_bipRoot = bipRoot;
		m_bipHomeDir = bipHomeDir;
		m_bipReposDir = bipReposDir;
		setBipIsEnabled();

	}

	/**
	 * Joins the path with "/" by string concatenation, so a null instanceHome gives the relative
	 * path "null/embip.properties".
	 */
	public static File getEMBIPPropertyFile( String instanceHome )
	{
		File bipPropertiesFile = new File( instanceHome + "/" + EMBIPPROPS_FILENAME );
		return (bipPropertiesFile);
	}

    /**
     * A missing file gives null, while read failures propagate as the Exception thrown by
     * loadProperties.
     */
    public static BIPProperties getBIPProperties( String instanceHome ) throws Exception
    {
		BIPProperties props = null;
        boolean result = true;

		props = new BIPProperties();
        props.setInstanceHome(instanceHome);
		result = props.loadProperties();
		if(result)
		{
			return props;
		}
		else
		{
			// the properties file does not exist
			return null;
		}
	}

	public void setInstanceHome( String instanceHome )
	{
		m_instanceHome = instanceHome;
	}

	public void setBipMSName( String bipMSName )
	{
		m_bipMSName = bipMSName;
	}

	public void setBipMSHome( String bipMSHome )
	{
		m_bipMSHome = bipMSHome;
	}

	public void setBipProto( String bipProto )
	{
		m_bipProto = bipProto;
	}

	public void setBipHost( String bipHost )
	{
		m_bipHost = bipHost;
	}

	public void setBipHttpPort( String bipPort )
	{
		m_bipHttpPort = bipPort;
	}

	public void setBipHttpsPort( String bipPort )
	{
		m_bipHttpsPort = bipPort;
	}

	public void setBipHttpOHSPort( String bipOHSPort )
	{
		m_bipHttpOHSPort = bipOHSPort;
	}

	public void setBipHttpsOHSPort( String bipOHSPort )
	{
		m_bipHttpsOHSPort = bipOHSPort;
	}

	public void setBipSLBPort( String bipSLBPort )
	{
		m_bipSLBPort = bipSLBPort;
	}

	public void setBipUri( String bipUri )
	{
		m_bipUri = bipUri;
	}

	public void setBipRoot( String bipRoot )
	{
		m_bipRoot = bipRoot;
	}

	public void setAsHost( String asHost )
	{
		m_asHost = asHost;
	}

	public void setBipEnabled( String enabled )
	{
		m_enabled = enabled;
	}
	
	public void setBipIsEnabled()
	{
		m_enabled = "true";
	}

	public void setBipIsDisabled()
	{
		m_enabled = "false";
	}

    public void setBipHome(String bipHomeDir)
    {
        m_bipHomeDir = bipHomeDir;
    }

    public void setBipRepos(String bipReposDir)
    {
        m_bipReposDir = bipReposDir;
    }

	public String getInstanceHome( )
	{
		return m_instanceHome;
	}

	public String getBipMSName( )
	{
		return m_bipMSName;
	}

	public String getBipMSHome( )
	{
		return m_bipMSHome;
	}

	public String getBipProto( )
	{
		return m_bipProto;
	}

	public String getBipHost( )
	{
		return m_bipHost;
	}

	public String getBipHttpPort( )
	{
		return m_bipHttpPort;
	}

	public String getBipHttpsPort( )
	{
		return m_bipHttpsPort;
	}

	public String getBipHttpOHSPort( )
	{
		return m_bipHttpOHSPort;
	}

	public String getBipHttpsOHSPort( )
	{
		return m_bipHttpsOHSPort;
	}

	public String getBipSLBPort( )
	{
		return m_bipSLBPort;
	}

	public String getBipUri( )
	{
		return m_bipUri;
	}

	/**
	 * Requires the root to be set: a null root makes replaceAll throw NullPointerException.
	 */
	public String getBipRoot()
	{
		return(m_bipRoot.replaceAll("\"", ""));
	}

	public String getAsHost( )
	{
		return m_asHost;
	}

	public String getBipEnabled( )
	{
		return m_enabled;
	}

	public boolean isBipEnabled( )
	{
		return ("true".equalsIgnoreCase(m_enabled));
	}

	public String getBipHome()
	{
		return m_bipHomeDir;
	}
    
	public String getBipRepos()
	{
		return m_bipReposDir;
	}

    /**
     * Only an exact, case-sensitive "http" selects the HTTP port. For example, "HTTP", "https" and
     * null all return the HTTPS port.
     */
    public String getBipDefaultPort()
	{
		String port = null;
        
        if(HTTP_PROTOCOL.equals(m_bipProto))
        {
           port = m_bipHttpPort;
        }
        else
        {
           port = m_bipHttpsPort;
        }
        
        return(port);
    }
    
    /**
     * OHS and SLB ports and the enabled flag are not checked, and one of the two plain ports
     * suffices. The root is read from the field directly, because getBipRoot would throw on null.
     */
    public boolean isBipConfigured()
    {
        boolean configured = false;
        
        if( (getBipMSName() != null) && (getBipMSHome() != null) && (getBipProto() != null)
            && (getBipHost() != null) && ((getBipHttpPort() != null) || (getBipHttpsPort() != null) )
            && (getBipUri() != null) && (m_bipRoot != null) && (getAsHost() != null)
            && (getBipHome() != null) && (getBipRepos() != null))
        {
            configured = true;
        }
        
        return(configured);
    }
    
    /**
     * If the file is absent, this returns without doing anything. The boolean from delete() is not
     * examined, so only an exception raised during the attempt reaches the caller, rewrapped with
     * the absolute path.
     */
    public void deleteProperties() throws Exception
    {
		File bipPropertiesFile = getEMBIPPropertyFile( m_instanceHome );
		try
		{
			if (!bipPropertiesFile.exists())
    	    {
        	    return;		// no point in deleting the file if it doesnt exist
	        }
			bipPropertiesFile.delete();
		}
		catch( Exception e )
		{
			String errMsg = "Error deleting '" + bipPropertiesFile.getAbsoluteFile() +"': " + e;
			throw new Exception( errMsg );
		}
    }
    
	/**
	 * Returns false, not an exception, when the file is missing; true means every key was read.
	 */
	public boolean loadProperties() throws Exception
	{
		 FileInputStream is = null;
		 String errMsg = null;
		 Properties props = new Properties();
		 boolean result = false;
		 
		 
		 File bipPropertiesFile = getEMBIPPropertyFile(m_instanceHome);
		 
		 if (!bipPropertiesFile.exists())
    	 {
	        return result;
	     }

		try
		{
			is = new FileInputStream( bipPropertiesFile );
			props.load( is );

			// Properties.getProperty returns null for an absent key, so each missing key leaves
			// its field null, including the ports that otherwise default to "-1".
			setBipMSName( props.getProperty( BIPMS_NAME_PROP ) );
			setBipMSHome( props.getProperty( BIPMS_HOME_PROP ) );
			setBipProto( props.getProperty( BIP_PROTO_PROP ) );
			setBipHost( props.getProperty( BIP_HOST_PROP ) );
			setBipSLBPort( props.getProperty( BIP_SLB_PORT_PROP ) );
			setBipHttpOHSPort( props.getProperty( BIP_HTTP_OHS_PORT_PROP ) );
			setBipHttpsOHSPort( props.getProperty( BIP_HTTPS_OHS_PORT_PROP ) );
			setBipHttpPort( props.getProperty( BIP_HTTP_PORT_PROP ) );
			setBipHttpsPort( props.getProperty( BIP_HTTPS_PORT_PROP ) );
			setBipUri( props.getProperty( BIP_URI_PROP ) );
			// If the file has no BIP_ROOT key, replaceAll throws NullPointerException. The generic
			// catch below turns that into an Exception prefixed "Exception reading
			// embip.properties".
			setBipRoot( props.getProperty( BIP_ROOT_PROP ).replaceAll("\"", "") );	// remove the quotes
			setAsHost( props.getProperty( AS_HOST_PROP ) );
			// The flag comes from the file, so a file saved after setBipIsDisabled loads as
			// disabled.
			setBipEnabled( props.getProperty( BIP_ENABLED ) );
			setBipHome( props.getProperty( BIP_HOME_PROP ) );
			setBipRepos( props.getProperty( BIP_REPO_PROP ) );
	  		
	  		result = true;
	  	}
	  	catch( IOException ie )
        {
        	errMsg = "File I/O Exception reading embip.properties: " + ie;
	  	}
	  	catch( Exception e )
	  	{
        	errMsg = "Exception reading embip.properties: " + e;
	  	}
	  	finally
	  	{
			// The stream is closed before the wrapped exception is thrown. The original exception
			// survives only as text in the message.
			if(is != null)
			{
				is.close();
			}

    		if( errMsg != null )
	    	{
    	    	throw new Exception( errMsg );
    		}
    	}
    	
    	return result;
	}
	
	/**
	 * Same path as getEMBIPPropertyFile. Properties rejects null values, so every getter used
	 * below must return non-null. A null surfaces as "Exception saving embip.properties", raised
	 * after FileOutputStream has already truncated the file.
	 */
	public void saveProperties() throws Exception
	{
		String errMsg = null;
		
		File bipPropertiesFile = new File( m_instanceHome + "/" + EMBIPPROPS_FILENAME );		
		FileOutputStream os = null;

		try
	  	{
        	if (!bipPropertiesFile.exists())
        	{
        		bipPropertiesFile.createNewFile();
        	}

        	os = new FileOutputStream( bipPropertiesFile);
	
        	Properties props = new Properties();

        	// store the props in no particular order
        	props.setProperty( BIPMS_NAME_PROP, getBipMSName() );
        	props.setProperty( BIPMS_HOME_PROP, getBipMSHome() );
	        props.setProperty( BIP_REPO_PROP, getBipRepos() );
        	props.setProperty( BIP_PROTO_PROP, getBipProto() );
	        props.setProperty( BIP_HOST_PROP, getBipHost() );
        	props.setProperty( BIP_HTTP_OHS_PORT_PROP, getBipHttpOHSPort() );
        	props.setProperty( BIP_HTTPS_OHS_PORT_PROP, getBipHttpsOHSPort() );
        	props.setProperty( BIP_SLB_PORT_PROP, getBipSLBPort() );
	        props.setProperty( BIP_HTTP_PORT_PROP, getBipHttpPort() );
        	props.setProperty( BIP_HTTPS_PORT_PROP, getBipHttpsPort() );
	        props.setProperty( BIP_URI_PROP, getBipUri() );
        	// getBipRoot strips existing quotes before the new pair is added, so repeated
        	// save/load cycles do not pile up quotes. For example, /u01/bi is stored as "/u01/bi"
        	// and loaded back as /u01/bi.
        	props.setProperty( BIP_ROOT_PROP, "\"" + getBipRoot() + "\"" );
            props.setProperty( AS_HOST_PROP, getAsHost() );
            props.setProperty( BIP_ENABLED, getBipEnabled() );
            props.setProperty( BIP_HOME_PROP, getBipHome() );
            props.setProperty( BIP_REPO_PROP, getBipRepos() );

        	// Properties.store writes this date text as a comment line at the top of the file.
        	String dt = new Date().toString();
			props.store( os, dt);
		}
		catch( IOException ie )
		{
        	errMsg = "File I/O Exception saving embip.properties: " + ie;
        }
        catch( Exception e )
        {
        	errMsg = "Exception saving embip.properties: " + e;
        }
        finally
        {  
		    if(os != null)
		    {
		        os.close();
		    }

        	if( errMsg != null )
        	{
            	throw new Exception( errMsg );
        	}
        }
	}

	/**
	 * Logs every field except the instance home and the enabled flag. A null root throws here too,
	 * via getBipRoot.
	 */
	public void dumpProperties( Logger log )
	{
		log.info( "BIPMS_NAME_PROP=" + getBipMSName(), new Object[0] );
		log.info( "BIPMS_HOME_PROP=" + getBipMSHome(), new Object[0] );
		log.info( "BIP_PROTO_PROP=" + getBipProto(), new Object[0] );
		log.info( "BIP_HOST_PROP=" + getBipHost(), new Object[0] );
		log.info( "BIP_HTTP_PORT_PROP=" + getBipHttpPort(), new Object[0] );
		log.info( "BIP_HTTPS_PORT_PROP=" + getBipHttpsPort(), new Object[0] );
		log.info( "BIP_HTTP_OHS_PORT_PROP=" + getBipHttpOHSPort(), new Object[0] );
		log.info( "BIP_HTTPS_OHS_PORT_PROP=" + getBipHttpsOHSPort(), new Object[0] );
		log.info( "BIP_SLBPORT_PROP=" + getBipSLBPort(), new Object[0] );
		log.info( "BIP_URI_PROP=" + getBipUri(), new Object[0] );
		log.info( "BIP_ROOT_PROP=" + getBipRoot(), new Object[0] );
		log.info( "AS_HOST_PROP=" + getAsHost(), new Object[0] );
        log.info( "BIP_HOME=" + getBipHome(), new Object[0] );
        log.info( "BIP_REPOSITORY=" + getBipRepos(), new Object[0] );
    }
}
