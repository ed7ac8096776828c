package oracle.sysman.emas.model.mwm.swb.fwk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.common.DiagSummary;
import oracle.sysman.emSDK.swb.drivers.core.AdrAccessMethod;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;
import oracle.sysman.emSDK.swb.drivers.core.CoreSummary;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Diagnostic driver for Exalogic targets; it caches the ADR home and agent URL read from the
 * target instance.
 */
public class MWMDriver extends CoreDriver
{
	private static LoggerWrapper s_logger = LoggerWrapper.getLogger(MWMDriver.class);

	private String m_adrHome;

	private String m_emdUrl;
	

	private CoreIncidentManager m_incidentManager;

	private CoreUserActionManager m_userActionManager = null;

	/**
	 * Convert an InputStream to a String by reading
	 * the stream until no more lines are found.
	 * 
	 * @param inputStream to read from
	 * @return String representation of the output
	 * @throws IOException
	 */
	public static String convertStreamToString( InputStream inputStream )
		throws IOException
	{
		BufferedReader reader = new BufferedReader( new InputStreamReader( inputStream ) );
		String result = new String();
		String line = null;
		
		// read lines until EOF
		try {
			while ( ( line = reader.readLine() ) != null ) {
				// remove leading and tailing whitespace
				result = result + line.trim();
			}
		}
		finally {
			// make sure this is closed when we're done with it
			inputStream.close();
		}
		return result;
	}

	public void setContext(DiagDriverContext driverContext, Connection connection, Map<String,Object> state) throws DiagException
	{
		super.setContext( driverContext );

		setConnectionAndResource( driverContext );
	}

	/**
	 * Fills in the ADR home and agent URL. When the target is missing, both stay as they were and
	 * the failure is only logged.
	 */
	protected void setConnectionAndResource( DiagDriverContext driverContext )  
	{
		String targetName = driverContext.getTargetName();
		String targetType = driverContext.getTargetType();
		
		Connection connection = null;
		try
		{
			connection = getConnection();
			
			if ( connection != null )
			{
				TargetManager manager = TargetManager.getInstance();
				// read the ADR home and agent URL from the target instance
				TargetInstance instance =  manager.getTargetInstance( targetName, targetType, connection );
				
				m_adrHome = instance.getProperty( "AdrHome" );
				m_emdUrl = instance.getEmdUrl();
			}
		}
		// if we can't find the resource, ignore and just leave
		catch ( TargetException te )
		{
			s_logger.warn( "Unable to find the Exalogic target for targetName=" + targetName + " and targetType=" + targetType, te );
			return;
		}
		finally
		{
			JDBCUtil.close(connection);
		}
	}
	
	/**
	 * A SQLException is wrapped unchecked, so callers see it as a RuntimeException.
	 */
	public Connection getConnection() {
		try {
			return EMSecurityContext.getConnection();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	public String getAdrHome()
	{
		return m_adrHome;
	}
	
	public String getEmdUrl()
	{
		return m_emdUrl;
	}
	
	
	/**
	 * Created lazily once per driver; synchronized so concurrent callers share a single instance.
	 */
	@Override
	public synchronized CoreUserActionManager getUserActionManager()
	{
		if ( m_userActionManager == null )
		{
			m_userActionManager = new MWMUserActionManager( this.getContext().getTargetName(), this.getContext().getTargetType(), this );
		}
		return m_userActionManager;
	}

	//This method creates a driver instance specific IncidentManager object
	@Override
	public synchronized CoreIncidentManager getIncidentManager()
	{
		if ( m_incidentManager == null )
		{
			m_incidentManager = new MWMIncidentManager( this );
		}
		return m_incidentManager;
	}
	
	/**
	 * Get the username from the saved credential
	 * @return host user name
	 * @throws EMCredentialException
	 */
	public String getHostUserName() throws EMCredentialException
	{
		// Throws NullPointerException if the credential lacks this attribute.
		return new String( 
			getContext().getAdrCredRef().getCredential().getAttributeValue( "HostUserName" ) 
		);
	}

	/**
	 * Get the password from the saved credential
	 * @return host password
	 * @throws EMCredentialException
	 */
	public String getHostPassword() throws EMCredentialException
	{
		return new String( 
			getContext().getAdrCredRef().getCredential().getAttributeValue( "HostPassword" )
		);
	}
	
	/**
	 * This method creates a driver instance specific AdrAccessMethod object
	 */
	protected AdrAccessMethod getAdrAccessMethod() throws DiagException
	{
		return new MWMExalogicAdrAccessMethod( getContext() );
	}
	

	/* Get the driver summary. 
	 * If we catch a DiagException here we just return an empty DiagSummary.
	 * 
	 * @see oracle.sysman.emSDK.swb.drivers.core.CoreDriver#getSummary()
	 */
	@Override
	public DiagSummary getSummary() throws DiagException
	{
		DiagSummary summary = new DiagSummary();
		if (hasWriteAccess())
		{
			try
			{
				summary = (CoreSummary) super.getSummary();
			}
			catch(DiagException d)
			{
				s_logger.debug("Unable to get summary", d);
			}
		}
		return summary;
	}

	public void setAdrHome(String m_adrHome) {
		this.m_adrHome = m_adrHome;
	}

	public void setEmdUrl(String m_emdUrl) {
		this.m_emdUrl = m_emdUrl;
	}
}
