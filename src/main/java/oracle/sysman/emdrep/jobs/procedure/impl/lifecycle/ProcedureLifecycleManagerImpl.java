/*
 * Saves, copies and deletes procedures, their configurations and submissions, and answers which
 * procedures deprecate or obsolete a given one. Every call runs through the shared singleton from
 * instance(conn), which hands the caller's connection to PAFDepot before any work. Each operation
 * casts SDK interface types to the concrete Impl classes and delegates to PAFDataSource. SQL and
 * validation failures come back as PAFException or a subclass. The deprecation and obsolescence
 * lookups instead swallow failures and return false or an empty collection.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.lifecycle;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ActiveExecutionPresentException;
import oracle.sysman.emSDK.core.job.procedure.exception.ConfigurationNameNullException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.annotations.AccessControl;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedure;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureLifecycleManager;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

/**
 * Implementation for LifecycleManager interface. Saves and deletes procedures, configurations and submissions, and reports
 * procedures that deprecate or obsolete a given procedure.
 */
public class ProcedureLifecycleManagerImpl implements IProcedureLifecycleManager
{

	/**
	 * Used only at finest level, to record failures that the lookup methods hide from callers.
	 */
	private static final Logger s_log = Logger.getLogger(ProcedureLifecycleManagerImpl.class);

	/**
	 * Resolved once, when the singleton is built, and used by registerCustomProcedure;
	 * createLikeProcedure looks up the manager again instead.
	 */
	private ProcedureManagerImpl m_pMgr = ProcedureManagerImpl.instance();
	private ProcedureLifecycleManagerImpl()
	{
	}
	/**
	 * This field is volatile, so the double-checked lock publishes the instance only after the
	 * constructor has set the m_pMgr field.
	 */
	private static volatile ProcedureLifecycleManagerImpl s_instance;
	/**
	 * Every call passes conn to PAFDepot, not only the first one that creates the instance, so the
	 * connection is refreshed on each request.
	 */
	public static ProcedureLifecycleManagerImpl instance(Connection conn)
	{
		if (s_instance == null)
		{
			synchronized (ProcedureLifecycleManagerImpl.class)
			{
				if (s_instance == null)
				{
					s_instance = new ProcedureLifecycleManagerImpl();
				}
			}
		}
		PAFDepot.instance().setConnection(conn);
		return s_instance;
	}
	@Override
	public void saveProcedure(Procedure proc) throws PAFException
	{
		// All public overloads pass true for checkCreateDP; only registerCustomProcedure saves
		// with false. The cast throws ClassCastException for any Procedure that is not a
		// ProcedureImpl.
		saveProcedure((ProcedureImpl) proc, true);
	}

	@Override
	public void saveProcedure(IProcedure proc) throws PAFException
	{
		saveProcedure((ProcedureImpl) proc, true);

	}

	public void saveProcedure(ProcedureImpl proc) throws PAFException
	{
		saveProcedure(proc, true);
	}

	public void saveProcedure(ProcedureImpl proc, boolean checkCreateDP) throws PAFException
	{
		try
		{
			PAFDataSource.instance().saveProcedure(proc, checkCreateDP);
		}
		catch (SQLException se)
		{
			throw new PAFException("Cannot save Procedure.", se);
		}
		catch (ValidationException ve)
		{
			// Rewraps the framework ValidationException as the SDK type of the same simple name,
			// so callers only need to catch SDK exceptions.
			throw new oracle.sysman.emSDK.core.job.procedure.exception.ValidationException(ve.getMessage(), ve);
		}
	}

	@Override
	public void saveProcedureConfiguration(ProcedureConfiguration config) throws PAFException
	{
		try
		{
			ProcedureConfigurationImpl configImpl = (ProcedureConfigurationImpl) config;
			PAFDataSource.instance().saveProcedureConfiguration(configImpl);
		}
		catch (SQLException sqle)
		{
			String str = sqle.getMessage();
			// A duplicate configuration name is recognised only by the text "unique constraint" in
			// the driver message; any other SQL failure becomes a generic PAFException.
			if (str.contains("unique constraint"))
			{
				throw new PAFException(PAFErrorCode.UNIQUE_NAME_ERROR, new NLSedStringImpl("PROC_CONFIG_NAME_NOT_UNIQUE_ERROR",
						PAResourceBundle.class.getName()), sqle);
			}
			else
				throw new PAFException("Cannot save Configuration: " + sqle.getMessage(), sqle);
		}
		catch (Exception e)
		{
			// Catches other failures, such as a ClassCastException when config is not a
			// ProcedureConfigurationImpl; a PAFException thrown from the SQLException handler
			// above is not caught again here.
			throw new PAFException("Cannot save Configuration: " + e.getMessage(), e);
		}
	}

	@Override
	public ProcedureConfiguration saveAsProcedureConfiguration(ProcedureConfiguration config, String name) throws PAFException
	{
		try
		{
			ProcedureConfigurationImpl configImpl = (ProcedureConfigurationImpl) config;
			// Returns the new configuration that the data source creates under the given name.
			return PAFDataSource.instance().saveAsProcedureConfiguration(configImpl, name);

		}
		catch (SQLException sqle)
		{
			String str = sqle.getMessage();
			int errorCode = sqle.getErrorCode();
			if (str.contains("unique constraint"))
			{
				// Unlike saveProcedureConfiguration, this message key is built without a bundle
				// name.
				throw new PAFException(PAFErrorCode.UNIQUE_NAME_ERROR, new NLSedStringImpl("PROC_CONFIG_NAME_NOT_UNIQUE_ERROR"), sqle);
			}
			else if (errorCode == 1400)
			{
				throw new ConfigurationNameNullException(str, sqle);

			}
			else
				throw new PAFException("Cannot save Configuration: " + sqle.getMessage(), sqle);
		}
		catch (Exception e)
		{
			throw new PAFException("Cannot save Configuration: " + e.getMessage(), e);
		}
	}

	@Override
	@AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception")
	public void deleteProcedureConfiguration(String configGUID) throws PAFException
	{
		try
		{
			PAFDataSource.instance().deleteConfiguration(configGUID);
		}
		catch (SQLException se)
		{
			throw new PAFException(se.getMessage(), se);
		}
	}

	@Override
	@AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception")
	public void deleteSubmission(String submissionGUID, boolean force) throws PAFException
	{
		try
		{
			// The false second argument selects submission deletion in the data source. Every SQL
			// failure is wrapped generically here, unlike the single-argument variant.
			PAFDataSource.instance().deleteConfiguration(submissionGUID, false, force);
		}
		catch (SQLException se)
		{
			throw new PAFException(se.getMessage(), se);
		}
	}

	@AccessControl(priv = "FULL_JOB", object = "EXECUTION", returnType = "exception")
	public void deleteSubmission(String submissionGUID) throws PAFException
	{
		try
		{
			// Same as the forced variant with force set to false, but a SQL error code of 20414 is
			// raised as ActiveExecutionPresentException so callers can tell this case apart.
			PAFDataSource.instance().deleteConfiguration(submissionGUID, false, false);
		}
		catch (SQLException se)
		{
			int errorCode = se.getErrorCode();
			String errMsg = se.getMessage();

			if (errorCode == 20414)
			{
				throw new ActiveExecutionPresentException(errMsg, se);
			}
			else
				throw new PAFException(errMsg, se);
		}

	}

	private Map<String, NLSedString> getDeprecatingProcs(String procName) throws SQLException
	{
		// Keys are procedure names and values are their localized reasons; the public lookups
		// below all build on this map.
		return PAFDataSource.instance().getDeprecatingProcsAndReasons(procName);
	}

	private Map<String, NLSedString> getObsoletingProcs(String procName) throws SQLException
	{
		return PAFDataSource.instance().getObsoletingProcsAndReasons(procName);
	}

	@Override
	public boolean isDeprecated(String procName)
	{
		try
		{
			// Any exception, not only SQLException, yields false. A lookup failure therefore looks
			// the same as "not deprecated".
			Map<String, NLSedString> deprecated = getDeprecatingProcs(procName);
			return deprecated.keySet().size() > 0;
		}
		catch (Exception e)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Issue with isObsolete", e);

			return false;
		}
	}

	@Override
	public boolean isObsolete(String procName)
	{
		try
		{
			// As in isDeprecated, any failure is logged at finest level and reported as false.
			Map<String, NLSedString> obsolete = getObsoletingProcs(procName);
			return obsolete.keySet().size() > 0;

		}
		catch (Exception e)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Issue with isObsolete", e);

			return false;
		}
	}

	@Override
	public List<String> getDeprecatingProcedureNames(String procName)
	{
		try
		{
			Map<String, NLSedString> deprecated = getDeprecatingProcs(procName);
			// Copies the keys into a new list, so the caller can change it without touching the
			// map. The order follows the map's iteration order.
			return new ArrayList<String>(deprecated.keySet());

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Issue with getDeprecatingProcedureNames", se);

			// Only SQLException is caught here. Other runtime exceptions from the lookup reach the
			// caller, unlike in isDeprecated.
			return new ArrayList<String>();
		}
	}

	@Override
	public List<String> getObsoletingProcedureNames(String procName)
	{
		try
		{
			Map<String, NLSedString> obsolete = getObsoletingProcs(procName);
			return new ArrayList<String>(obsolete.keySet());

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Issue with getObsoletingProcedureNames", se);

			return new ArrayList<String>();
		}
	}

	@Override
	public Map<String, NLSedString> getDeprecatingProcsAndReasons(String procName)
	{
		try
		{
			// Returns the data source's map as is. On failure an empty HashMap comes back, which
			// callers cannot tell apart from "no deprecating procedures".
			return getDeprecatingProcs(procName);

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Issue with getDeprecatingProcsAndReasons", se);
			return new HashMap<String, NLSedString>();
		}
	}

	@Override
	public Map<String, NLSedString> getObsoletingProcsAndReasons(String procName)
	{
		try
		{
			return getObsoletingProcs(procName);

		}
		catch (SQLException se)
		{
			if (s_log.isFinestEnabled())
				s_log.finest("Issue with getObsoletingProcsAndReasons", se);
			return new HashMap<String, NLSedString>();
		}
	}

	@Override
	public ProcedureImpl createLikeProcedure(String procName, String procVersion) throws PAFException
	{
		// Looks up by exact name and version; a lookup that finds nothing gives null rather than
		// throwing.
		ProcedureImpl p = (ProcedureImpl) ProcedureManagerImpl.instance().getProcedureByName(procName, procVersion);
		if (p == null)
		{
			throw new PAFException("DP with name " + procName + " and version " + procVersion + " does not exist.");
		}

		// This returns a clone, so changes to the result do not affect the procedure held by the
		// manager. If the lookup returns null, a PAFException is thrown above.
		return (ProcedureImpl) p.clone();
	}

	@Override
	@AccessControl(priv = "FULL_DP", object = "PROCEDURE", returnType = "exception")
	public void deleteProcedure(Procedure p, boolean perm) throws PAFException
	{
		deleteProcedure((ProcedureImpl) p, perm);
	}

	@Override
	@AccessControl(priv = "FULL_DP", object = "PROCEDURE", returnType = "exception")
	public void deleteProcedure(IProcedure p, boolean perm) throws PAFException
	{
		// The cast to Procedure selects the Procedure overload, which then casts again to
		// ProcedureImpl.
		deleteProcedure((Procedure) p, perm);
	}

	public void deleteProcedure(ProcedureImpl p, boolean perm) throws PAFException
	{
		try
		{
			// A true perm calls deleteProcedurePerm with true. A false perm calls the plain
			// deleteProcedure, and both are keyed only by the procedure GUID.
			if (perm)
			{
				PAFDataSource.instance().deleteProcedurePerm(p.getGUID(), true);
			}
			else
			{
				PAFDataSource.instance().deleteProcedure(p.getGUID());
			}
		}
		catch (SQLException se)
		{
			throw new PAFException(se.getMessage(), se);
		}
	}

	@Override
	public void registerCustomProcedure(InputStream dpXml, String oobName, String oobVersion) throws PAFException
	{
		try
		{
			// The base procedure named by oobName and oobVersion must already exist before the XML
			// is parsed.
			ProcedureImpl oob = (ProcedureImpl) m_pMgr.getProcedureByName(oobName, oobVersion);
			if (oob == null)
			{
				throw new PAFException("OOB DP with name " + oobName + " and version " + oobVersion + " does not exist.");
			}
			ProcedureImpl proc = JaxbAdapter.instance().unmarshall(dpXml);

			// The base is set before cloning, so the clone is made from a procedure that already
			// refers to oob. The source GUID is then set on the clone that is saved.
			proc.setBaseProcedure(oob);
			proc = (ProcedureImpl) proc.clone();
			proc.setSourceGUID(oob.getGUID());
			// Saves with checkCreateDP false, unlike the public saveProcedure overloads.
			this.saveProcedure(proc, false);
		}
		catch (Exception e)
		{
			// A PAFException, such as the missing-base error above, is rethrown unchanged.
			// Unmarshalling or cloning failures are wrapped with their message.
			if (e instanceof PAFException)
				throw (PAFException) e;
			throw new PAFException(e.getMessage(), e);
		}
	}
}
