/*
 * Exposes archival backup requests as calls that return JSON strings, and all callers share one
 * eagerly created instance. Each public method runs setContext, sets an action name on the shared
 * operation producer, submits the raw input or null, and turns the resulting payload into JSON.
 * removeContext runs in a finally block on every path. An AmRestException yields its own error
 * payload rendered as JSON, and any other exception goes through computeExceptionResponse.
 * initializeManager must have set the producer before any request method runs, otherwise setAction
 * has no object to act on.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.fwk.AmOperationFactoryProducer;
import oracle.sysman.am.restfulapi.payload.AmBaseResponse;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.service.AmBaseService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to orchestrate the actions involved to fetch Archival Backup data.
 */
public class AmArchivalBackupService extends AmBaseService
{
	private static final Logger m_logger = Logger.getLogger(AmArchivalBackupService.class.getName());
	protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg", NLSUtil.getClientLocale());
	/**
	 * Created once at class load, and getInstance hands out this same object, so m_amOpProducer
	 * below is shared by every caller.
	 */
	private static AmArchivalBackupService m_instance = new AmArchivalBackupService();
	protected Connection m_repConn = null;
	protected AmOperationFactoryProducer m_amOpProducer = null;

	public static AmArchivalBackupService getInstance()
	{
		return m_instance;
	}

	public String createArchivalBackupforProtectedDatabase(String input)
	{
		AmBaseResponse payload = null;
		String outputJson = null;

		try
		{
			setContext();
			// setAction always precedes submitAction, and the input string is passed on unchanged.
			m_amOpProducer.setAction("createArchivalBackups");
			payload = m_amOpProducer.submitAction(input);
			// A successful result is serialized here with pretty printing, while the error paths
			// use getJsonPayloadResponse instead.
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		}
		catch (AmRestException e)
		{
			m_logger.severe("Exception occurred while creating archival backup in createArchivalBackupforProtectedDatabase()", e);
			// The exception carries its own error payload, so that payload becomes the response
			// rather than any success payload.
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}
		catch (Exception e)
		{
			m_logger.severe("Exception occurred while creating archival backup in createArchivalBackupforProtectedDatabase()", e);
			return computeExceptionResponse(e);
		}
		finally
		{
			// Runs after any return above, so the context set at the start is cleared even when an
			// exception was turned into a response.
			removeContext();
		}

		return outputJson;
	}

	public String createArchivalBackupForProtectionPolicy(String input)
	{
		AmBaseResponse payload = null;
		String outputJson = null;

		try
		{
			setContext();
			m_amOpProducer.setAction("createArchivalBackupsPolicy");
			payload = m_amOpProducer.submitAction(input);
			outputJson = oMapper.writerWithDefaultPrettyPrinter().writeValueAsString(payload);
		}
		catch (AmRestException e)
		{
			m_logger.severe("Exception occurred while creating archival backup in createArchivalBackupForProtectionPolicy()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}
		catch (Exception e)
		{
			m_logger.severe("Exception occurred while creating archival backup in createArchivalBackupForProtectionPolicy()", e);
			return computeExceptionResponse(e);
		}
		finally
		{
			removeContext();
		}

		return outputJson;
	}

	public String getProtectedDatabaseArchivalBackups()
	{
		AmResponsePayload payload = null;
		try
		{
			setContext();
			m_amOpProducer.setAction("archivalBackups");
			// Fetch actions take no request body, hence the null input, and the result is rendered
			// by getJsonPayloadResponse rather than directly by the mapper.
			payload = m_amOpProducer.submitAction(null);
			return getJsonPayloadResponse(payload);
		}
		catch (AmRestException e)
		{
			m_logger.severe("Exception occurred while fetching protected database archival backups in getProtectedDatabaseArchivalBackups()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}
		catch (Exception e)
		{
			m_logger.severe("Exception occurred while fetching protected database archival backups in getProtectedDatabaseArchivalBackups()", e);
			return computeExceptionResponse(e);
		}
		finally
		{
			removeContext();
		}
	}

	public String getAttributeSets()
	{
		AmResponsePayload payload = null;
		try
		{
			setContext();
			m_amOpProducer.setAction("attributeSets");
			payload = m_amOpProducer.submitAction(null);
			return getJsonPayloadResponse(payload);
		}
		catch (AmRestException e)
		{
			m_logger.severe("Exception occurred while fetching attribute sets in getAttributeSets()", e);
			payload = e.getErrorPayload();
			return getJsonPayloadResponse(payload);
		}
		catch (Exception e)
		{
			m_logger.severe("Exception occurred while fetching attribute sets in getAttributeSets()", e);
			return computeExceptionResponse(e);
		}
		finally
		{
			removeContext();
		}
	}

	@Override
	public void initializeManager() throws Exception
	{
		m_amOpProducer = AmOperationFactoryProducer.getInstance();
		// Fixes the action type as ArchivalBackup, so each request method then only needs to set
		// the action name.
		m_amOpProducer.setActionType("ArchivalBackup");
	}

}
