package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.PropertyManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardCustomProperties;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.DatabasePropertiesValidator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Purpose to get/set/update/delete the database properties like Apply_Lag, Transport Lag.
 */
public class SiteGuardCustomPropertiesImpl extends SiteGuardImplBase implements SiteGuardCustomProperties
{
	/**
	 * Log records from this class are filed under its own logger, so logging levels are set on
	 * this class to see its entry and exit traces.
	 */
	private static Logger logger = Logger.getLogger(SiteGuardCustomPropertiesImpl.class);
	private final String className = SiteGuardCustomPropertiesImpl.class.getSimpleName();
	private ConfigurationManager configurationManager = null;
	private PropertyManager propertyManager = null;
	private DatabasePropertiesValidator validator = null;
	private ResourceBundle rb = null;
	private Connection connection = null;
	private static final String NEWLINE = "\n";

	/**
	 * The super constructor runs first and clears the shared CacheManager cache, so every new
	 * instance starts with no cached data. The connection is shared by the managers and validator
	 * built here.
	 */
	public SiteGuardCustomPropertiesImpl(Connection connection, ResourceBundle rb) throws Exception
	{
		this.connection = connection;
		this.rb = rb;
		this.configurationManager = new ConfigurationManager(this.connection);
		this.propertyManager = new PropertyManager(this.connection);
		this.validator = new DatabasePropertiesValidator(this.connection, this.rb);
	}

	/**
	 * To set Apply Lag custom database property.
	 * Input : System name, list of database target names, value
	 * Output : Success message.
	 */ 
	public String setApplyLag(String systemName, List<String> databaseNames, String value) throws Exception
	{

		try
		{
			// The anonymous class exists only so getEnclosingMethod() can give this method's name
			// for the trace calls. It is built even when finer logging is off.
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName, databaseNames, value });
			}

			// Validation runs before the write, so a ValidationException leaves the stored
			// property unchanged. The finally block still releases the application module either
			// way.
			this.validator.validateSetApplyLag(systemName, databaseNames, value);
			propertyManager.setApplyLag(systemName, databaseNames, value);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			// A null list means the value was applied at system level, and the reply uses the
			// system message. An empty list is not null and takes the per-target message with an
			// empty name list.
			if (databaseNames == null)
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_APPLY_LAG_CONFIGURED_SUCCESSFULLY", systemName) + NEWLINE;
			}
			else
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "TARGET_APPLY_LAG_CONFIGURED_SUCCESSFULLY", systemName, makeStringFromNameList(databaseNames)) + NEWLINE;
			}
		}
		finally
		{
			// This runs on every exit, including a thrown exception. When called through
			// setProperty it runs again in the outer finally, so the release must tolerate being
			// called twice.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To update Apply Lag custom database property.
	 * Input : System name, list of database target names, value
	 * Output : Success message.
	 */ 
	public String updateApplyLag(String systemName, List<String> databaseNames, String value) throws Exception
	{

		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName, databaseNames, value });
			}

			// Update and set call separate validators, so update may reject cases that set
			// accepts.
			this.validator.validateUpdateApplyLag(systemName, databaseNames, value);
			propertyManager.updateApplyLag(systemName, databaseNames, value);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			if (databaseNames == null)
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_APPLY_LAG_UPDATED_SUCCESSFULLY", systemName) + NEWLINE;
			}
			else
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "TARGET_APPLY_LAG_UPDATED_SUCCESSFULLY", systemName, makeStringFromNameList(databaseNames)) + NEWLINE;
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To get Apply Lag custom database property value. Displays it for all database targets in the selected system.
	 * Input : System name
	 * Output : List of database targets and property values
	 */
	public Map<String, String> getApplyLag(String systemName) throws Exception
	{
		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName });
			}

			// A null database name asks the validator and the manager for every database target in
			// the system.
			this.validator.validateGetApplyLag(systemName, null);

			Map<String, String> properties = propertyManager.getApplyLag(systemName, null);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			return properties;
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To get Apply Lag custom database property value of a specific database target.
	 * Input : System name, database target name
	 * Output : List of database targets and property values
	 */
	public Map<String, String> getApplyLag(String systemName, String databaseName) throws Exception
	{
		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				// Only the system name is traced, even though a database name is also passed.
				logger.entering(className, methodName, new Object[] { systemName });
			}

			this.validator.validateGetApplyLag(systemName, databaseName);

			Map<String, String> properties = propertyManager.getApplyLag(systemName, databaseName);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			return properties;
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To set Transport Lag custom database property. 
	 * Input : System name, list of database target names, value
	 * Output : Success message.
	 */ 
	public String setTransportLag(String systemName, List<String> databaseNames, String value) throws Exception
	{

		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName, databaseNames, value });
			}

			this.validator.validateSetTransportLag(systemName, databaseNames, value);
			propertyManager.setTransportLag(systemName, databaseNames, value);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			if (databaseNames == null)
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TRANSPORT_LAG_CONFIGURED_SUCCESSFULLY", systemName) + NEWLINE;
			}
			else
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "TARGET_TRANSPORT_LAG_CONFIGURED_SUCCESSFULLY", systemName, makeStringFromNameList(databaseNames)) + NEWLINE;
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To update Transport Lag custom database property. 
	 * Input : System name, list of database target names, value
	 * Output : Success message.
	 */ 
	public String updateTransportLag(String systemName, List<String> databaseNames, String value) throws Exception
	{

		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName, databaseNames, value });
			}

			this.validator.validateUpdateTransportLag(systemName, databaseNames, value);
			propertyManager.updateTransportLag(systemName, databaseNames, value);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			// Same null rule as in setApplyLag: null picks the system-wide message, and any list,
			// even an empty one, picks the per-target message.
			if (databaseNames == null)
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TRANSPORT_LAG_UPDATED_SUCCESSFULLY", systemName) + NEWLINE;
			}
			else
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "TARGET_TRANSPORT_LAG_UPDATED_SUCCESSFULLY", systemName, makeStringFromNameList(databaseNames)) + NEWLINE;
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To get Transport Lag custom database property value of the database targets in the selected system.
	 * Input : System name, database target name
	 * Output : List of database targets and property values
	 */
	public Map<String, String> getTransportLag(String systemName, String databaseName) throws Exception
	{
		try
		{
			// There is no single-argument overload for transport lag. Callers wanting every target
			// pass null as databaseName, as getApplyLag(String) does for apply lag.
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName });
			}

			this.validator.validateGetTransportLag(systemName, databaseName);

			Map<String, String> properties = propertyManager.getTransportLag(systemName, databaseName);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			return properties;
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To delete an Apply Lag custom database property on one or more targets
	 * Input : System name, list of database target names
	 * Output : Success message.
	 */
	public String deleteApplyLag(String systemName, List<String> databaseNames) throws Exception
	{
		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName });
			}

			// Delete takes no value. A null list goes through the same system-level path as set
			// and update.
			this.validator.validateDeleteApplyLag(systemName, databaseNames);
			propertyManager.deleteApplyLag(systemName, databaseNames);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			if (databaseNames == null)
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_APPLY_LAG_DELETED_SUCCESSFULLY", systemName) + NEWLINE;
			}
			else
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "TARGET_APPLY_LAG_DELETED_SUCCESSFULLY", systemName, makeStringFromNameList(databaseNames)) + NEWLINE;
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To delete an Transport Lag custom database property on one or more targets
	 * Input : System name, list of database target names
	 * Output : Success message.
	 */
	public String deleteTransportLag(String systemName, List<String> databaseNames) throws Exception
	{
		try
		{
			String methodName = new Object()
			{
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
			{
				logger.entering(className, methodName, new Object[] { systemName });
			}

			this.validator.validateDeleteTransportLag(systemName, databaseNames);
			propertyManager.deleteTransportLag(systemName, databaseNames);

			if (logger.isFinerEnabled())
			{
				logger.exiting(className, methodName);
			}

			if (databaseNames == null)
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "SYSTEM_TRANSPORT_LAG_DELETED_SUCCESSFULLY", systemName) + NEWLINE;
			}
			else
			{
				return SiteGuardMsgFormatter.formatMsg(this.rb, "TARGET_TRANSPORT_LAG_DELETED_SUCCESSFULLY", systemName, makeStringFromNameList(databaseNames)) + NEWLINE;
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/** 
	 * To set a custom property on one or more targets
	 * Input : System name, propertyName, list of database target names, value
	 * Output : Success message.
	 */ 
	@Override
	public String setProperty(String propertyName, String systemName,
			List<String> targetNames, String value) throws Exception {

		try
		{
			// Property names must match exactly and are case-sensitive, so "Apply_Lag" is
			// rejected. A null propertyName throws NullPointerException before validation. The
			// finally block still runs.
			if (propertyName.equals("apply_lag"))
			{
				return this.setApplyLag(systemName, targetNames, value);
			}
			else if (propertyName.equals("transport_lag"))
			{
				return this.setTransportLag(systemName, targetNames, value);
			}
			else
			{
				// The unknown name is placed into the INVALID_PROPERTY_NAME message so the caller
				// can see what was rejected.
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "INVALID_PROPERTY_NAME", propertyName));
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To update a custom property on one or more targets. 
	 * Input : System name, list of database target names, value
	 * Output : Success message.
	 */ 
	@Override
	public String updateProperty(String propertyName, String systemName,
			List<String> targetNames, String value) throws Exception {

		try
		{
			// The dispatch keys are the same literals used in setProperty. A new property has to
			// be added to all four dispatch methods.
			if (propertyName.equals("apply_lag"))
			{
				return this.updateApplyLag(systemName, targetNames, value);
			}
			else if (propertyName.equals("transport_lag"))
			{
				return this.updateTransportLag(systemName, targetNames, value);
			}
			else
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "INVALID_PROPERTY_NAME", propertyName));
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To get a custom property value on a target. 
	 * Input : System name
	 * Output : List of database targets and property values
	 */
	@Override
	public Map<String, String> getProperties(String propertyName, String systemName, String targetName) throws Exception
	{
		try
		{
			// targetName is passed through as is, so a null value returns the property for all
			// targets in the system.
			if (propertyName.equals("apply_lag"))
			{
				return this.getApplyLag(systemName, targetName);
			}
			else if (propertyName.equals("transport_lag"))
			{
				return this.getTransportLag(systemName, targetName);
			}
			else
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "INVALID_PROPERTY_NAME", propertyName));
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	/**
	 * To delete a custom property on one or more targets in a system
	 * Input : System name
	 * Output : Success message.
	 */
	@Override
	public String deleteProperty(String propertyName, String systemName, List<String> targetNames) throws Exception
	{
		try
		{
			// Unlike the get dispatch, this takes a list. A null list deletes at system level.
			if (propertyName.equals("apply_lag"))
			{
				return this.deleteApplyLag(systemName, targetNames);
			}
			else if (propertyName.equals("transport_lag"))
			{
				return this.deleteTransportLag(systemName, targetNames);
			}
			else
			{
				throw new ValidationException(SiteGuardMsgFormatter.formatMsg(this.rb, "INVALID_PROPERTY_NAME", propertyName));
			}
		}
		finally
		{
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}


	/**
	 * Joins names with a comma and a space for the success messages, for example ["db1","db2"]
	 * becomes "db1, db2".
	 */
	private String makeStringFromNameList(List<String> databaseNames)
	{
		return StringUtil.collectionToDelimitedString(databaseNames, ", ");
	}
}
