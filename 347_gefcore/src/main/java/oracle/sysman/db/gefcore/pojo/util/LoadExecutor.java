/*
 * Runs one step of a data load for an analytics id: it builds a LoadHelper from repository data,
 * or from JSON overrides in the first custom parameter, and opens a warehouse connection into it.
 * It then loads the GEFLoader class named by the analytics' first load executable and calls setup,
 * load or cleanup on it. Afterwards it writes the results back to the repository. Each repository
 * access opens and closes its own connection, while the warehouse connection lives in the helper
 * until execute closes it in its finally block. Progress goes to the optional writer.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefLoad;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefframework.pojo.util.LoadHelper;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFLoadHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFLoader;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefWarehouseInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.db.gef.pojo.util.GefSDKUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class LoadExecutor
{
	/**
	 * Null when no writer was given, in which case log prints nothing.
	 */
	private PrintWriter out;

	/**
	 * Picks which loader method execute calls and which repository update postProcess makes.
	 */
	private GEFJobConstants.LOAD_ACTION action;

	private String analyticsId;

	/**
	 * Only the first element is read, as a JSON string of overrides.
	 */
	private String[] customParams;

	private static Logger logger = Logger.getLogger(LoadExecutor.class);

	public LoadExecutor(String analyticsId, String action, String[] customParams,
						Writer out) throws Exception
	{
		if (out != null)
		{
			this.out = new PrintWriter(out);
		}

		// The action is matched case-insensitively, so "load" selects LOAD; an unknown name makes
		// valueOf throw IllegalArgumentException, and a null action throws NullPointerException.
		this.action = GEFJobConstants.LOAD_ACTION.valueOf(action.toUpperCase());
		this.analyticsId = analyticsId;
		this.customParams = customParams;
	}

	private void log(String s)
	{
        // Flushing after each line makes progress visible while a long load is still running.
        if (out != null)
        {
            out.println(s);
            out.flush();
        }
	}

	/**
	 * The repository connection lives only inside this method; the returned helper owns an open
	 * warehouse connection that the caller must release through destroyHelper.
	 */
	public static LoadHelper prepareHelper(String analyticsId, String[] customParam) throws SQLException,
			EMCredentialException, InvalidArgumentException, JSONException
	{
		LoadHelper helper = new LoadHelper();
		// If the first parameter is not valid JSON, getJSONObjectFromString returns null, so both
		// the OCI bridge and the warehouse details come from the repository.
		JSONObject customParamJSON = ((customParam == null || customParam.length == 0) ?
										null : getJSONObjectFromString(customParam[0]));

		try (Connection reposConn = GefUtils.getRepoConnection())
		{
			helper.setAnalyticsId(analyticsId);

			helper.setEMId(GefUtils.getEMId(reposConn));

			// Each override is independent: a JSON with only "oci_bridge" still takes the
			// warehouse details from the repository.
			helper.setOCIBridge((customParamJSON != null && customParamJSON.has("oci_bridge")) ?
							getOCIBridge(customParamJSON) :
							getOCIBridge(reposConn, analyticsId));

			GefWarehouseInfo WHInfo = ((customParamJSON != null && customParamJSON.has("warehouse_detail")) ?
								getWarehouseDetials(customParamJSON) :
								GefDbUtils.getWarehouseInfo(reposConn, analyticsId));

			helper.setWarehouseName(WHInfo.getTargetName());
			helper.setWarehouseType(WHInfo.getTargetType());
			helper.setWarehouseGuid(WHInfo.getTargetGuid());
			helper.setWarehouseConn(getWarehouseConnection(WHInfo.getTargetName(),
															WHInfo.getTargetType(),
															WHInfo.getDbCredGuid()));

			helper.setLastLoadTime(null);

			helper.setLoadInfo(getFilesToLoad(reposConn, analyticsId));

			GefAnalytics service = GefDbApi.getAnalyticInfo(reposConn, analyticsId);

			// Only the first load executable is used; an empty list throws inside the try, so the
			// warehouse connection is still closed.
			String loadExec = service.getLoadExecutables().get(0).getPropertyValue();
			helper.setExecutable(loadExec);
		}
		catch (Exception e)
		{
			// Closes a warehouse connection that was already opened before rethrowing, so a
			// failure in the later steps does not leak it.
			destroyHelper(helper);
			throw e;
		}

		return helper;
	}

	/**
	 * Returns null instead of throwing when the text cannot be parsed.
	 */
	private static JSONObject getJSONObjectFromString(String jsonString)
	{
		JSONObject convertedJSONObject = null;
		try
		{
			convertedJSONObject = new JSONObject(jsonString);
		}
		catch (JSONException e)
		{
		}

		return convertedJSONObject;
	}

	/**
	 * Every key is required; a missing one makes getString throw JSONException, which ends
	 * prepareHelper. The secret values are kept as char arrays.
	 */
	private static GEFLoadHelper.OCIBridge getOCIBridge(JSONObject customParams) throws JSONException
	{
		GEFLoadHelper.OCIBridge bridge = new GEFLoadHelper.OCIBridge();
		JSONObject ociCredJSON = customParams.getJSONObject("oci_bridge");
		bridge.setBaseURL(ociCredJSON.getString("BaseUrl"));
		bridge.setBucket(ociCredJSON.getString("BucketName"));
		bridge.setFingerprint(ociCredJSON.getString("FingerPrint").toCharArray());
		bridge.setPrivateKey(ociCredJSON.getString("PrivateKey").toCharArray());
		bridge.setTenancyOCID(ociCredJSON.getString("TenancyOCID").toCharArray());
		bridge.setUserOCID(ociCredJSON.getString("UserOCID").toCharArray());
		bridge.setPassphrase(ociCredJSON.getString("PassPhrase").toCharArray());

		return bridge;
	}

	/**
	 * Returns null when the repository has no OCI credential for the analytics id; if there are
	 * several, only the first is used.
	 */
	private static GEFLoadHelper.OCIBridge getOCIBridge(Connection reposConn, String analyticsId)
			throws SQLException, IllegalArgumentException, EMCredentialException
	{
		List<GefCredential> ociCreds = GefDbUtils.getOCIBridge(reposConn, analyticsId);
		
		if (ociCreds.isEmpty())
		{
			return null;
		}
		
		GefCredential cred = ociCreds.get(0);

		GEFLoadHelper.OCIBridge bridge = new GEFLoadHelper.OCIBridge();
		bridge.setBaseURL(cred.getBaseUrl());
		bridge.setBucket(cred.getOciBucketName());
		bridge.setFingerprint(cred.getFingerprint());
		bridge.setPrivateKey(cred.getPrivateKey());
		bridge.setTenancyOCID(cred.getTenancyOCID());
		bridge.setUserOCID(cred.getUserOCID());
		bridge.setPassphrase(cred.getPassphrase());

		return bridge;
	}

	/**
	 * All six keys must be present, and they are passed to the constructor in the order id, guid,
	 * name, type, credential name, credential guid.
	 */
	private static GefWarehouseInfo getWarehouseDetials(JSONObject customParams) throws JSONException
	{
		JSONObject warefouseDetailsJSON = customParams.getJSONObject("warehouse_detail");
		GefWarehouseInfo warehouseInfo = new GefWarehouseInfo(
				warefouseDetailsJSON.getString("warehouse_id"),
				warefouseDetailsJSON.getString("target_guid"),
				warefouseDetailsJSON.getString("target_name"),
				warefouseDetailsJSON.getString("target_type"),
				warefouseDetailsJSON.getString("db_cred_name"),
				warefouseDetailsJSON.getString("db_cred_guid"));

		return warehouseInfo;
	}

	/**
	 * Only the warehouse connection is closed here; repository connections are closed by their own
	 * try-with-resources blocks.
	 */
	public static void destroyHelper(GEFLoadHelper helper) throws SQLException
	{
		Connection conn = helper.getWarehouseConnection();

		if (conn != null)
		{
			conn.close();
		}
	}

	/**
	 * Looks up the stored credential by its guid and opens a connection to the named warehouse
	 * target with it.
	 */
	private static Connection getWarehouseConnection(String WHName, String WHType,
			String WHCredGuid)
			throws SQLException, EMCredentialException, InvalidArgumentException
	{
		EMCredential WHCred = GefDbApi.getCredForGuid(WHCredGuid);
		Connection WHConn = GEFJobUtils.getDbConnection(WHName, WHType, WHCred);

		return WHConn;
	}

	/**
	 * Copies file name, source id, load id and retry count from each repository row into the form
	 * the loader works on.
	 */
	private static List<GEFLoadHelper.LoadInfo> getFilesToLoad(Connection conn, String analyticsId)
			throws SQLException
	{
		List<GEFLoadHelper.LoadInfo> loadItems = new ArrayList<GEFLoadHelper.LoadInfo>();

		List<GefLoad> filesToLoad = GefDbApi.getFilesForLoadOp(conn, analyticsId);

		for (GefLoad file : filesToLoad)
		{
			GEFLoadHelper.LoadInfo item = new GEFLoadHelper.LoadInfo();
			item.setFileName(file.getLoadFileName());
			item.setSourceId(file.getSourceId());

			item.setLoadId(file.getLoadId());
			item.setLoadRetryCount(file.getLoadRetryCount());

			loadItems.add(item);
		}

		return loadItems;
	}

	/**
	 * The order matters: prepare, validate, instantiate, run the action, post-process, then close
	 * the warehouse connection. The warehouse connection is closed even when a later step throws.
	 */
	public void execute() throws Exception
	{
		log("Starting Load Executor.");

		log("Preparing run-time helper.");
		LoadHelper helper = prepareHelper(analyticsId, customParams);
		try
		{

		// validate only logs problems, so execution continues even with a missing bridge or a bad
		// warehouse connection.
		validate(helper);

		String loaderClass = helper.getExecutable();
		log("Instantiating: " + loaderClass);

		GEFLoader loader = null;
		try
		{
			// The class must have a public no-argument constructor and implement GEFLoader;
			// otherwise the error is logged and rethrown, and the finally block still closes the
			// connection.
			loader = (GEFLoader) Class.forName(loaderClass).newInstance();
		}
		catch (Exception e)
		{
			log("[ERROR] Instantiating " + loaderClass + ": " + e.getMessage());
			throw e;
		}

		loader.setHelper(helper);

		log("Executing loader action: " + action);
		switch (action)
		{
			case SETUP:
				loader.setup();
				break;
			case LOAD:
				loader.load();
				break;
			case CLEANUP:
				loader.cleanup();
				break;
		}

		boolean hasLoadFailed = false;
		String exceptionMessage = "";

		// Only IllegalArgumentException and IllegalStateException are deferred; a SQLException
		// from post-processing propagates at once.
		try
		{
			postProcess(helper, action);
		}
		catch (IllegalArgumentException | IllegalStateException e)
		{
			hasLoadFailed = true;
			exceptionMessage = e.getMessage();
		}

		// The deferred failure is rethrown inside the outer try, so the warehouse connection is
		// closed before it reaches the caller.
		if (hasLoadFailed)
		{
			log("Some Load Results are in error");
			log("Marking the step to failure");
			throw new IllegalStateException("Some Load Results are in error");
		}
		}
		finally
		{
			destroyHelper(helper);
		}

		// Reached only when no step threw.
		log("Finished Load Executor.");
	}

	/**
	 * The loader's logs are printed first, so they are visible even when the repository update
	 * that follows fails.
	 */
	private void postProcess(LoadHelper helper, GEFJobConstants.LOAD_ACTION action)
			throws SQLException
	{
		log("------ Load Logs ------");
		for (LoadHelper.Log myLog : helper.getLogs())
		{
			log("Load Log: " + GEFJobUtils.getJson(myLog));
		}

		switch (action)
		{
			case SETUP:
				updateWarehouse(7);
				break;
			case LOAD:
				updateLoad(helper.getResult());
				break;
			case CLEANUP:
				log("Consumer cleaned up sussessfully");
				break;
		}
	}

	/**
	 * A failed file gets load status 9 and marks its source for ETL status 15; a successful file
	 * gets 4 and leaves its source untouched. For example, files A and B of source S1, with A
	 * succeeding and B failing, give load rows 4 and 9 and one source update S1→15.
	 */
	private void updateLoad(List<GEFLoadHelper.LoadInfo> loadInfo) throws SQLException
	{
		log(" --- updating GEF tables post Load ---");

		boolean someFailed = false;

		try (Connection reposConn = GefUtils.getRepoConnection())
		{
			ArrayList<GefLoad> loadItems = new ArrayList<GefLoad>();

			// One timestamp is shared by every row written in this pass.
			Timestamp now = Timestamp.from(Instant.now());
			Map<String, GefSource> uniqueSources = new HashMap<String, GefSource>();

			for (GEFLoadHelper.LoadInfo item : loadInfo)
			{
				int loadStatus = 4;

				int retryCount = item.getLoadRetryCount();
				int nextEtlStatus = 0;

				if (GEFLoadHelper.STATUS.FAILURE.equals(item.getStatus()))
				{
					// Set the status accordingly.

					someFailed = true;
					loadStatus = 9;
					nextEtlStatus = 15;
				}

				GefLoad load = new GefLoad();
				load.setLoadId(item.getLoadId());
				load.setSourceId(item.getSourceId());
				// The retry count is written back unchanged from the value read before the load.
				load.setLoadRetryCount(retryCount);
				load.setLoadStatus(loadStatus);
				load.setLoadError(item.getMessage());
				load.setUpdateTimestamp(now);

				GefSource src = new GefSource();
				src.setSourceId(item.getSourceId());
				src.setAnalyticId(analyticsId);
				src.setEtlStatus(nextEtlStatus);

				// Since the load executor updates the status per file,
				// we should ensure that we update the source only
				// once and only at the highest degree.

				if (nextEtlStatus != 0)
				{
					GefSource gs = uniqueSources.get(item.getSourceId());
					if (gs == null || (nextEtlStatus > gs.getEtlStatus()))
					{
						uniqueSources.put(item.getSourceId(), src);
					}
				}

				loadItems.add(load);
			}

			GefDbApi.updateLoadStatus(reposConn, loadItems);

			if (!uniqueSources.isEmpty())
			{
				GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<GefSource>(uniqueSources.values()));
				log("Updated Source ETL status");
			}
			else
			{
				log("No Source ETL status to update");
			}
		}

		// The exception is thrown only after all rows are written and the repository connection is
		// closed, so the failures are recorded first.
		if (someFailed)
		{
			throw new IllegalStateException("Some Load Results are in error");
		}
	}

	private void validate(LoadHelper helper) throws SQLException
	{
		if (helper.getOCIBridge() == null)
		{
			log("[WARNING] OCI bridge not found for analytics id: " + analyticsId);
		}
		
		Connection WHConn = helper.getWarehouseConnection();
		// A timeout of 0 means isValid waits without limit.
		if (WHConn == null || !WHConn.isValid(0))
		{
			log("[ERROR] Warehouse connection is not valid.");
		}
	}

	/**
	 * Uses its own short-lived repository connection, separate from the one used to prepare the
	 * helper.
	 */
	private void updateWarehouse(int status) throws SQLException
	{
		log("Updating warehouse consumer status to ACTIVE.");

		try (Connection reposConn = GefUtils.getRepoConnection())
		{
			GefSDKUtils.updateGefWHConsumerStatus(reposConn, analyticsId, status);
		}
	}
}
