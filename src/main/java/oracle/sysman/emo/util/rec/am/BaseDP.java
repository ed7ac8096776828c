/*
 * Serves as a base for job procedure steps: it holds the ExecutionContext of the current run, a
 * localized message bundle, helpers that read and write scalar properties on a Target, a
 * job-output writer, and a method that opens a database connection to a target. Subclasses call
 * setExecutionContext first, because writeOutput does nothing and createTargetConnection returns
 * null while no context is set. Invalid arguments to the helpers are reported by
 * IllegalArgumentException with the INVALID_ARGUMENTS_ERROR message from the bundle.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

public class BaseDP
{
	private ExecutionContext m_executionContext;
	
	private static final EMLogger   m_logger = new EMLogger(BaseDP.class);

	/**
	 * Loaded per instance for the client locale; ResourceBundle.getBundle throws
	 * MissingResourceException at construction if the bundle cannot be found.
	 */
	protected ResourceBundle m_resourceBundle  = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.ProcedureMsg", NLSUtil.getClientLocale());

	public BaseDP()
	{
	}
	
	protected ExecutionContext getExecutionContext()
	{
		return m_executionContext;
	}

	protected void setExecutionContext(ExecutionContext ec)
	{
		m_executionContext = ec;
	}
	
	/**
	 * Returns "" rather than null when the target has no such property, so callers test for
	 * emptiness; a null target or property name throws IllegalArgumentException.
	 */
	protected String getTargetScalarValue(Target target, String propertyName) 
	{
		String scalarValue = "";
	   
		if (target != null && propertyName != null) 
		{
			ScalarValue scalarProperty = (ScalarValue) target.getProperty(propertyName);
			if (scalarProperty != null)
			{
				scalarValue = scalarProperty.getActualValue();
			}
		}
		else
		{
			m_logger.error("BaseDP.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
			throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
		}

		return scalarValue;
	}
	
	/**
	 * The property must already exist on the target as a ScalarValue; a null value is rejected, so
	 * callers pass "" to clear a property.
	 */
	protected void setTargetScalarValue(Target target, String propertyName, String propertyValue) throws LockedVariableException 
	{
		if (target != null && propertyName != null && propertyValue != null) 
		{
			((ScalarValue) target.getProperty(propertyName)).setActualValue(propertyValue);
		}
		else
		{
			m_logger.error("BaseDP.setTargetScalarValue() Insufficient number of arguments or invalid arguments passed.");
			throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
		}
	}
	
	/**
	 * Appends a newline to each string; an SQLException while writing is dropped, so failing
	 * output never stops the procedure.
	 */
	protected void writeOutput(String outputString) 
	{
		try 
		{
			if(this.getExecutionContext() != null)
			{
				this.getExecutionContext().writeOutput(outputString+"\n");
			}
		}
		catch(SQLException se)
		{
		}
	}
	
	/**
	 * Resolves a connect descriptor for the target through the repository connection of the
	 * execution context, then connects with the credential held by dbCredRef.
	 * EMCredentialException from fetching the credential propagates, while descriptor and
	 * connection failures are logged and yield null.
	 */
	protected EMConnection createTargetConnection(String targetName, String targetType, EMCredentialReference  dbCredRef) throws EMCredentialException, SQLException
	{
		m_logger.debug("BaseDP:createTargetConnection()");

		// Empty names and types count as missing, as does a null credential reference.
		if (targetName == null || targetName.length() == 0 ||
			targetType == null || targetType.length() == 0 ||
			dbCredRef  == null)
		{
			m_logger.error("BaseDP:createTargetConnection() Insufficient number of arguments or invalid arguments passed.");
			throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
		}
		
		EMConnection   targetConn = null;
		Connection  repoConn = null;
		String dbConnectString = null;
		
		// Runs before the context check, so the credential reference is updated even when the
		// method then returns null.
		HAUtil.updateCredRef(dbCredRef, targetName, targetType);
		if (this.getExecutionContext() != null)
		{
			repoConn = this.getExecutionContext().getContextConnection();
			m_logger.debug("BaseDP.createTargetConnection(): Establishing database connection to Target Name: " + targetName + " and Target Type: " + targetType);
			
			try 
			{
				dbConnectString = DBJobObject.getConnectDescriptor(targetName, targetType, repoConn);
				
				// the anonymous class supplies the name of the current method
				RecUtils.logConnectDescriptor(
						BaseDP.class.getName(), 
						new Object() {}.getClass().getEnclosingMethod().getName(),
						dbConnectString, 
						" Constructed using DBJobObject.getConnectDescriptor API for scan based connect Descriptor for databases ","" + targetName + " , " + targetType + " , " + repoConn);
				
				m_logger.debug("BaseDP:createTargetConnection() dbConnectString=" + dbConnectString);
				targetConn =  (EMConnection) DBConnectionUtil.getConnection(dbConnectString, dbCredRef.getCredential(), false);
			}
			catch (InvalidArgumentException | SQLException ex) 
			{
				m_logger.error("BaseDP.createTargetConnection() : Exception occured while establishing database connection to Target Name: " +  targetName + " and Target Type: " + targetType, ex);
			}
			
		}
		
		// Null when no context is set or a caught failure occurred, so callers must check before
		// use.
		return targetConn;
	}
}
