/*
 * Backs a page that finds or creates a generic system and service for a J2EE application,
 * optionally scoped to one web service, through two stored procedures in wls_svc_dpdncy.
 * initializeData takes a connection from the execution context and runs getSystemAndService, which
 * fills systemName and serviceName from the database or builds default names, and records whether
 * each already existed. submit takes a new connection and runs addSystemAndService, which sends
 * the current names and types and commits. Both database methods close the statement and the
 * shared conn in finally, so conn must be assigned again before each of them runs.
 */
package oracle.sysman.emas.model.j2eeApplication.svcDependency;

import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ServiceDependencyModel extends EMASObject
{

	public static final String BEAN_NAME = "viewScope.emas_model_j2eeApplication_serviceDependency_createService";

	private static final LoggerWrapper m_log = LoggerWrapper
			.getLogger(ServiceDependencyModel.class);

	/**
	 * Shared by both procedure calls and closed at the end of each one, so it holds a usable
	 * connection only between an assignment and the next database method.
	 */
	OracleConnection conn = null;
	/**
	 * Empty until a procedure call runs with a non-null webserviceName, then "_" plus that name;
	 * it keeps that value for later calls and for default names.
	 */
	private String WS_SUFFIX = "";
	
	private static final String SYSTEM_SUFFIX = "_System";
	private static final String SERVICE_SUFFIX = "_Service";
	public static final String SERVICE_HOME_PAGE = "gensvc/view/gensvcHome";
	public static final String SUCCESS = "SUCCESS";
	

	private String callingPage;
	private String serviceName;
	private String systemName;
	/**
	 * No setter is shown, so this and systemType are always sent unchanged as parameters 6 and 4
	 * of ADD_SYSTEM_AND_SERVICE.
	 */
	private String serviceType = "generic_service";
	private String systemType = "generic_system";
	private String j2eeApplicationName;
	private String webserviceName;
	private String j2eeApplicationType;
	private boolean isWebService;
	private boolean serviceExists;
	private boolean systemExists;

	
	/**
	 * Logs every field at info level; the database methods call it around their procedure calls so
	 * the before and after state appears in the log.
	 */
	public void debug()
	{
		StringBuilder  msg = new StringBuilder();
		msg.append("J2ee App Name :" + this.j2eeApplicationName).append("\nJ2ee App Type :" + this.j2eeApplicationType).append("\nService Name :" + this.serviceName).append("\nService Type :" + this.serviceType).append("\nSystem Name :" + this.systemName).append("\nSystem Type :" + this.systemType).append("\nWebService Name :" + this.webserviceName).append("\nCalling Page :" + this.callingPage).append("\n");
		m_log.info("ServiceDependencyModel object is: " + msg.toString());
	}

	/**
	 * @param callingPage the callingPage to set
	 */
	public void setCallingPage(String callingPage)
	{
		this.callingPage = callingPage;
	}

	/**
	 * @return the callingPage
	 */
	public String getCallingPage()
	{
		return this.callingPage;
	}

	/**
	 * @param serviceName the serviceName to set
	 */
	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName()
	{
		return this.serviceName;
	}

	/**
	 * @param systemName the systemName to set
	 */
	public void setSystemName(String systemName)
	{
		this.systemName = systemName;
	}

	/**
	 * @return the systemName
	 */
	public String getSystemName()
	{
		return this.systemName;
	}

	/**
	 * @return the serviceType
	 */
	public String getServiceType()
	{
		return this.serviceType;
	}

	/**
	 * @param j2eeApplicationName the j2eeApplicationName to set
	 */
	public void setJ2eeApplicationName(String j2eeApplicationName)
	{
		this.j2eeApplicationName = j2eeApplicationName;
	}

	/**
	 * @return the j2eeApplicationName
	 */
	public String getJ2eeApplicationName()
	{
		return this.j2eeApplicationName;
	}

	/**
	 * @param j2eeApplicationType the j2eeApplicationType to set
	 */
	public void setJ2eeApplicationType(String j2eeApplicationType)
	{
		this.j2eeApplicationType = j2eeApplicationType;
	}

	/**
	 * @return the j2eeApplicationType
	 */
	public String getJ2eeApplicationType()
	{
		return this.j2eeApplicationType;
	}

	/**
	 * @param webserviceName the webserviceName to set
	 */
	public void setWebserviceName(String webserviceName)
	{
		// A null argument is ignored, so the previous web service name stays in place.
		if (webserviceName != null)
			this.webserviceName = webserviceName;
	}

	/**
	 * @return the webserviceName
	 */
	public String getWebserviceName()
	{
		return this.webserviceName;
	}

	/**
	 * @return the serviceExists
	 */
	public boolean getServiceExists()
	{

		return this.serviceExists;
	}

	public boolean getSystemExists()
	{
		return this.systemExists;
	}

	/**
	 * @return the isWebService
	 */
	public boolean getIsWebService()
	{

		// True only for a non-null, non-empty name, while the suffix logic in the database methods
		// checks only for null.
		if (webserviceName != null && (!"".equals(webserviceName)))
		{

			return true;
		}
		else
			return false;
	}

	@Override
	public void initializeData()
	{
		try
		{
			// getSystemAndService closes this connection in its finally block, so it serves only
			// that one call.
			conn = (OracleConnection) EMExecutionContext.getExecutionContext()
					.getConnection();
			m_log.info("ServiceDependencyModel: connection object is " + conn);

			getSystemAndService();

		}
		catch (Exception ex)
		{
			// Any failure is logged and swallowed, leaving the fields as they were when the
			// failure happened.
			m_log.info("Exception in initializeData()", ex);
			ex.printStackTrace();

		}

	}

	/**
	 * Description: This method looks up the system and service for the J2EE
	 * application, falling back to default names when none exist.
	 * 
	 */
	public void getSystemAndService()
	{
		// Parameters 1, 2 and 7 are inputs (application name, type, web service name); 3 to 6 are
		// VARCHAR outputs for system name, system type, service name and service type.
		String sql = "begin wls_svc_dpdncy.get_service(?,?,?,?,?,?,?); end;";
		OracleCallableStatement stmt = null;
		try
		{
			debug();

			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();
			stmt.setString(1, this.j2eeApplicationName); //j2ee Application Name
			stmt.setString(2, this.j2eeApplicationType); //j2ee Application Type

			stmt.registerOutParameter(3, java.sql.Types.VARCHAR); //systemName
			stmt.registerOutParameter(4, java.sql.Types.VARCHAR); //systemType
			stmt.registerOutParameter(5, java.sql.Types.VARCHAR); //serviceName
			stmt.registerOutParameter(6, java.sql.Types.VARCHAR); //serviceType
			stmt.setString(7, this.webserviceName);
			stmt.execute();

			if (webserviceName != null)
			{
				WS_SUFFIX = "_" + webserviceName;
			}

			// Only the names are read back; the returned types at positions 4 and 6 are not
			// stored.
			this.systemName = stmt.getString(3);
			this.serviceName = stmt.getString(5);

			m_log.info("ServiceDependencyModel: After Get  Service  Called");
			debug();
			// A null name means no row was found, so a default is built; for example, application
			// "orders" with web service "ws1" gives "orders_ws1_Service_System", and with no web
			// service gives "orders_Service_System".
			if (null == this.systemName)
			{
				this.systemExists = false;
				this.systemName = this.j2eeApplicationName + WS_SUFFIX + SERVICE_SUFFIX + SYSTEM_SUFFIX;
			}
			else
			{
				this.systemExists = true;
				m_log.info("ServiceDependencyModel: System exists for "
						+ this.j2eeApplicationName);

			}

			if (null == this.serviceName)
			{
				this.serviceExists = false;
				this.serviceName = this.j2eeApplicationName+WS_SUFFIX+SERVICE_SUFFIX;
			}
			else
			{
				this.serviceExists = true;
				m_log.info("ServiceDependencyModel: Service exists for "
						+ this.j2eeApplicationName);
			}

		}

		catch (SQLException ex)
		{
			ex.printStackTrace();
			m_log.info("Exception in getSystemAndService()", ex);
			// On a database error the same defaults are applied, but only to names that are still
			// null, so names set before the call are kept and their exists flags are left
			// unchanged.
			if (webserviceName != null)
			{
				WS_SUFFIX = "_" + webserviceName;
			}
			if (null == this.systemName)
			{
				this.systemExists = false;
				this.systemName = this.j2eeApplicationName + WS_SUFFIX + SERVICE_SUFFIX + SYSTEM_SUFFIX;
			}
			if (null == this.serviceName)
			{
				this.serviceExists = false;
				this.serviceName = this.j2eeApplicationName+WS_SUFFIX+SERVICE_SUFFIX;
			}

		}
		finally
		{

			// Closing the connection here means submit must obtain a new one before
			// addSystemAndService runs.
			JDBCUtil.close(stmt);
			JDBCUtil.close(this.conn);
			

		}
	}

	/**
	 * Description: This method add system and service
	 * 
	 */
	public void addSystemAndService() throws SQLException
	{
		// Positions 3 to 6 are registered as outputs and also set as inputs, so the procedure
		// receives the current names and types and can return the names it actually used.
		String sql = "begin wls_svc_dpdncy.ADD_SYSTEM_AND_SERVICE(?,?,?,?,?,?,?); end;";
		OracleCallableStatement stmt = null;
		try
		{

			debug();
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();
			stmt.setString(1, this.j2eeApplicationName); //j2ee Application Name
			stmt.setString(2, this.j2eeApplicationType); //j2ee Application Type

			stmt.registerOutParameter(3, java.sql.Types.VARCHAR); //systemName
			stmt.registerOutParameter(4, java.sql.Types.VARCHAR); //systemType
			stmt.registerOutParameter(5, java.sql.Types.VARCHAR); //serviceName
			stmt.registerOutParameter(6, java.sql.Types.VARCHAR); //serviceType

			stmt.setString(3, this.systemName); //systemName
			stmt.setString(4, this.systemType); //systemType
			stmt.setString(5, this.serviceName); //serviceName
			stmt.setString(6, this.serviceType); //serviceType
			stmt.setString(7, this.webserviceName);
			stmt.execute();

			if (webserviceName != null)
			{
				WS_SUFFIX = "_" + webserviceName;
			}
			this.systemName = stmt.getString(3);
			this.serviceName = stmt.getString(5);

			// The commit happens only after the returned names are read; on SQLException the error
			// is printed and rethrown without a commit.
			this.conn.commit();

			

		}

		catch (SQLException ex)
		{
			ex.printStackTrace();
			throw ex;

		}
		finally
		{
			// Runs on both success and failure, so the log shows the state the method ended with.
			debug();

			JDBCUtil.close(stmt);
			JDBCUtil.close(this.conn);

		}
	}

	public String cancel()
	{
		m_log.info("ServiceDependencyModel: Cancel Changes called");

		// With no calling page recorded, a fixed outcome string is returned instead.
		if (this.callingPage != null)
		{
			return this.callingPage;
		}
		return "goto_as-weblogic-webLogicDeploymentHome";
	}

	public String submit()
	{
		m_log.info("ServiceDependencyModel: submitCreateService called");
		try
		{
			// A new connection is required because initializeData closed the earlier one in
			// getSystemAndService.
			this.conn = (OracleConnection) EMExecutionContext
					.getExecutionContext().getConnection();
			m_log.info("ServiceDependencyModel: connection object is "
					+ this.conn);

			this.addSystemAndService();

			return SUCCESS;
		}

		catch (Exception ex)
		{
			m_log.info("Exception in Create Service", ex);
		}

		// Reached only when the connection lookup or addSystemAndService threw; the exception has
		// already been logged, and null is the only failure signal to the caller.
		return null;

	}

}
