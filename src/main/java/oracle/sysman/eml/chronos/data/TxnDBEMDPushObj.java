package oracle.sysman.eml.chronos.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.aslm.chronos.admin.TargetContext;
import oracle.sysman.emSDK.aslm.chronos.data.MetricBaseObject;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.testMetadata.CollectionDescriptor;
import oracle.sysman.emSDK.testMetadata.CollectionGenerator;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;
import oracle.sysman.eml.beacon.util.BeaconPush;
import oracle.sysman.eml.chronos.util.TargetUtil;
import oracle.sysman.eml.chronos.util.TransactionCollectionHelper;
import oracle.sysman.eml.chronos.util.TransactionDBHelper;
import oracle.sysman.eml.chronos.util.TxnDBObjectParserException;

/**
 * This class is responsible for handling data operations on the Chronos
 * Transactions from the Enterprise Manager Database. It is able to add, delete
 * transactions and start/stop transactions. This class also determines the
 * status of the transaction and the beacons associated with a transaction. It
 * makes use of the helper class TransactionDBHelper to get/set the data
 * required for Transactions from the Oracle JDBC DB object.
 */
public class TxnDBEMDPushObj extends MetricBaseObject implements TxnCollectionInterface, TxnPersistenceInterface
{

	private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance("console.csm.target");
	
	/**
	 * Both result table columns use type code 0. The table is sized from this array, so adding a
	 * column means adding an entry here too.
	 */
	private static final int[] columnTypes = {0, 0};
	
	/**
	 * Transaction data object containing the data relevant to the UI
	 */
	private oracle.sysman.emSDK.aslm.chronos.data.TransactionData txnData;


	/**
	 * Beacons associated to the transaction in DB.
	 */
	private Beacon beacons[];
	private oracle.sysman.emSDK.data.TableUIDataSourceImpl txnBcnResultsData = null;
	
	/**
	 * Set by createTxnData once the create procedure has executed without throwing.
	 */
	boolean isTxnCreated = false;
	private javax.servlet.ServletContext context = null;

	/**
	 * Default Constructor
	 */
	public TxnDBEMDPushObj()
	{
	}

	/**
	 * This constructor ignores the given transaction data.
	 * 
	 * @param inTxnData TransactionData
	 */
	
	public TxnDBEMDPushObj(oracle.sysman.eml.chronos.data.TransactionData inTxnData)
	{
	}

	/**
	 * Copies the target name, type and locale only when present. A failure is logged and the
	 * object is kept, so construction never throws from these setters. A null inInTxnData causes
	 * an exception that is caught and logged the same way.
	 */
	public TxnDBEMDPushObj(oracle.sysman.emSDK.aslm.chronos.data.TransactionData inTxnData)
	{
		this();
		txnData = inTxnData;
		try{
			if (txnData.getTargetName() != null)
			{
				setTargetName(txnData.getTargetName());
			}
	
			if (txnData.getTargetType() != null)
			{
				setTargetType(txnData.getTargetType());
			}
	
			if (txnData.getLocale() != null)
			{
				setLocale(txnData.getLocale());
			}
		} catch (Exception e)
		{
			m_log.error("Error creating object.", e);
		}
	}
	
	public void setContext(ServletContext ctx) {
		context = ctx;
	}
	
	
	public boolean getIsTxnCreated() {
		return isTxnCreated;
	}
	
	public oracle.sysman.emSDK.data.TableUIDataSourceImpl getTxnBcnResultsData()
	{
		// A fresh table is built on every call, with two columns: beacon name and push status.
		txnBcnResultsData = new oracle.sysman.emSDK.data.TableUIDataSourceImpl(columnTypes);
		//Set up the column names
		String[] colNames = {getString("oracle.sysman.resources.beacon.BeaconResourceBundle", "BEACON"),
			                 getString("oracle.sysman.resources.beacon.BeaconResourceBundle", "STATUS")};

		txnBcnResultsData.setColumnNames(colNames);
		
		if ((beacons == null) || (beacons.length == 0)) {
			return txnBcnResultsData;
		}
		txnBcnResultsData.addRows(beacons.length);
		for (int i = 0; i < beacons.length; i++)
		{
			Beacon bcn = beacons[i];
			//"Local"
			if (bcn.getName().equals(getTargetName()) && bcn.getType().equals(getTargetType()))
			{
				String localStr = getString("oracle.sysman.resources.website.WebsiteResourceBundle", "LOCAL_HEADER");
				txnBcnResultsData.setDataAt(i, 0, localStr);
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Setting the Locale target " + localStr);
				}
			}
			else
			{
				txnBcnResultsData.setDataAt(i, 0, bcn.getName());
			}

			String resultStr = null;
			if (bcn.inSync())
			{
				resultStr = getString("oracle.sysman.resources.website.WebsiteResourceBundle", "SUCCESSFUL");
			}
			else
			{
				resultStr = getString("oracle.sysman.resources.website.WebsiteResourceBundle", "FAILED");
			}
			txnBcnResultsData.setDataAt(i, 1, resultStr);
		}
		return txnBcnResultsData;
	}
	
	/**
	 * @return String: Returns the alternate text for the transaction push result table.
	 */
	public String getPushResultAlternateText()
	{
		return getString("oracle.sysman.resources.website.WebsiteResourceBundle", "PUSH_RES_ALT_TEXT_MSG");
	}
	/**
	 * @param inTxnData TransactionData : Sets the txnData.
	 */
	public void setTransactionData(oracle.sysman.emSDK.aslm.chronos.data.TransactionData inTxnData)
	{
		txnData = inTxnData;
	}

	/**
	 * @return TransactionData : Returns the txnData.
	 */
	public oracle.sysman.emSDK.aslm.chronos.data.TransactionData getTransactionData()
	{
		return txnData;
	}

	public Hashtable pushCollection(OracleConnection connection) throws Exception {
		Hashtable errors = null;

		if (txnData == null)
		{
			return errors;
		}

		// With no loaded beacons there is nothing to push. This returns null, the same value as
		// success, so a caller cannot tell the two apart.
		if (beacons == null)
		{
			return errors;
		}

		boolean gotError = false;
		try
		{
			// The map is keyed by beacon id, so beacons with the same id collapse into one entry
			// for the push.
			HashMap beaconDataList = new HashMap();
			for (int i = 0; i < beacons.length; i++)
			{
				beaconDataList.put(beacons[i].getId(), beacons[i]);
			}

			//Add Collections to emd_desired_states and begin push
			TransactionCollectionHelper.addCollectionProperties(connection, beacons, getTargetName(), getTargetType());
			BeaconPush.push(beaconDataList, getLocale());

			Object[] statusArray = null;

			HashMap txnDataHash = new HashMap(1);
			txnDataHash.put(txnData.getId(), txnData);

			statusArray = TransactionCollectionHelper.getBeaconStatusArray(beacons, txnDataHash);
			String msg = savePushStatus(statusArray, connection);
			
			if (msg == null)
			{
				return errors;
			}

			errors = getMainErrorData(msg);
			return errors;
		} catch (TxnDBObjectParserException ex)
		{
			gotError = true;
			m_log.error("Caught exception!", ex);
			String msgId = TxnDBObjectParserException.getTxnDBParserError(ex);
			return getMainErrorData(
					getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
					msgId));
		} catch (Throwable e)
		{
			gotError = true;
			m_log.error("Caught exception!", e);
			return getMainErrorData(e.getMessage());
		} finally
		{
			// The target is unlocked only on an exception path. Success, and errors reported
			// through savePushStatus, leave the lock in place.
			if (gotError)
			{
				TargetUtil.unlockTarget(context, connection, txnData.getTargetId());
			}
		}
	}

	public String getPushMessage(String bcnId)
	{
		String msg = null;
		if (beacons == null)
		{
			return null;
		}
		for (int i = 0; i < beacons.length; i++)
		{
			Beacon bcn = beacons[i];
			if (bcn.getId().equals(bcnId))
			{
				msg = bcn.getErrMsg();
				break;
			}
		}
		return msg;
	}	
	
	/**
	 * Maps a procedure error code to a localized message. Codes 1 and 2 append the detail text.
	 * Codes 21 and 35–38 substitute it into the message pattern as argument {0}. Any code not
	 * listed, including 12, 13 and 16–20, returns the detail text unchanged. A null detail becomes
	 * "" first, so the concatenation never yields "null".
	 */
	private String parseError(int errCode, String errMsg) {
		m_log.error("Got Error: Code " + errCode);
		if (errMsg == null)
			errMsg = "";
		String msg = null;
		
		switch (errCode) {
			case 1 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"ORACLE_ERROR_MSG");
				msg += errMsg;
				break;
			}

			case 2 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
				"INVALID_PARAMS_MSG");
				msg += errMsg;
				break;
			}

			case 3 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
				"DUPLICATE_TXN_MSG");
				break;
			}

			case 4 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
				"TARGET_NOT_FOUND_MSG");
				break;
			}

			case 5 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"TARGET_IN_USE_MSG");
				break;
			}
			case 6 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"TXN_NOT_FOUND_MSG");
				break;
			}
			case 7 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"BCN_NOT_FOUND_MSG");
				break;
			}
			case 8 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"REP_TXN_ERR_MSG");
				break;
			}
			case 9 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"TXN_MONITORING_MSG");
				break;
			}
			case 10 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"TXN_NOT_MONITORING_MSG");
				break;
			}
			case 11 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
				"TXN_DELETING_MSG");
				break;
			}
			case 14 : {
				msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
				"INVALID_METRIC_MSG");
				break;
			}
		
		case 15 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
			"TXN_OUTOF_SYNC_MSG");
			break;
		}
			
		case 21 : {
			String int_msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"USE_BCN_PRIV_REQ_BCN_LIST_MSG");
			// MessageFormat treats single quotes in the pattern as escapes, so the bundle text
			// controls how the detail text appears.
			msg = java.text.MessageFormat.format(int_msg, new Object[]{errMsg});
			break;
		}
		case 22 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"OPERATOR_PRIV_REQ_MSG");
			break;
		}
		case 23 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",          
			"VIEW_PRIV_REQ_MSG");
			break;
		}
		case 24 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
			"UNKNOWN_FUNCTION_MSG");
			break;
		}
			
		case 30 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
			"VIEW_TMPL_PRIV_REQ_MSG");
			break;
		}
		case 31 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle",
			"FULL_TMPL_PRIV_REQ_MSG");
			break;
		}
		case 32 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"HTTP_STEP_PARENT_NOT_FOUND_ERR_MSG");
			break;
		}
		case 33 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"HTTP_STEP_MALFORMED_STEPGROUP_ERR_MSG");
			break;
		}
		case 34 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"HTTP_STEP_LOOP_FOUND_ERR_MSG");
			break;
		}			
		case 35 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"TXN_DUPLICATE_USER_ACTION_ERR_MSG");
			msg = java.text.MessageFormat.format(msg, new Object[]{errMsg});
			break;
		}
		case 36 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"TXN_DUPLICATE_USER_ACTION_GROUP_ERR_MSG");
			msg = java.text.MessageFormat.format(msg, new Object[]{errMsg});
			break;
		}
		case 37 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"TXN_DUP_NAME_IN_STEPS_AND_GROUPS_ERR_MSG");
			msg = java.text.MessageFormat.format(msg, new Object[]{errMsg});
			break;
		}
		case 38 : {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"REMOVE_KEY_TXN_ERR_MSG");
			msg = java.text.MessageFormat.format(msg, new Object[]{errMsg});
			break;
		}
			
	
		default : {
			msg = errMsg;
		}
	}
		return msg;		
	}
	
	/**
	 * A null message falls back to the INTERNAL_ERR text, so the returned table always has
	 * non-null titleText and mainText entries.
	 */
	private Hashtable getMainErrorData(String msg) {
		if (msg == null) {
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", 
			"INTERNAL_ERR");			
		}
		m_log.error("ERROR " + msg);
		
		Hashtable errors = new Hashtable();
		errors.put("titleText", getString("oracle.sysman.resources.website.WebsiteResourceBundle", "ERROR_TEXT"));
		errors.put("mainText", msg);
		
		return errors;
	}
	
	private Hashtable getMainErrorData(Throwable ex)
	{
		Hashtable errors = new Hashtable();
		String msg = ex.getMessage();
		if (msg == null)
		{
			msg = getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INTERNAL_ERR");
		}

		m_log.error("ERROR " + msg);

		errors.put("titleText", getString("oracle.sysman.resources.website.WebsiteResourceBundle", "ERROR_TEXT"));
		errors.put("mainText", msg);

		// Only SQL exceptions are attached under exceptionObject, so callers can inspect vendor
		// codes for those and nothing else.
		if (ex instanceof java.sql.SQLException)
		{
			errors.put("exceptionObject", ex);
		}

		return errors;
	}
	
	/**
	 * This method generates the (add/remove) collections for the 
	 * selected beacons for the underlying collection type for the transaction.
	 * 
	 * @param bcns Beacons for which the collections are to be generated.
	 * @param forAdd 
	 * 		<br><code>true</code>: Add collections are to be generated.</br>
	 * 		<br><code>false</code>: Remove collections are to be generated.</br>
	 * @param metadata Descriptor for the underlying collection type in the desired
	 * 			Collection State to be sent to the Beacon. It contains the version for the
	 * 			collection type, new properties like defaultFrequency to be set, etc.
	 *  	
	 * @return the collection items for the selected beacons.
	 */
	
	public CollectionItem[] generateCollections(Beacon[] bcns, boolean forAdd, CollectionDescriptor metadata) {
		if ((bcns == null) || (bcns.length == 0)) {
			return null;
		}
		
		CollectionItem[] collections = null;
		
		//HTTP Transactions
		if (("HTTP").equals(txnData.getType())) {
			// HTTP and PING each use their own generator. Any other type returns null, which
			// populateCollections treats as failure.
			CollectionGenerator HTTPCollGen = new HTTPTxnCollGeneratorV2();
			if (forAdd)
				collections = HTTPCollGen.generateCollection(bcns, txnData, metadata);
			else {
				// Remove collections are generated without the metadata. Each non-null item is
				// then flagged as a removal; a null item is skipped. If generateCollectionToRemove
				// returns null, the loop throws a NullPointerException.
				collections = HTTPCollGen.generateCollectionToRemove(bcns, txnData);
				for (int i=0; i < collections.length; i++) {
					if ( collections[i] != null) {
						((BeaconCollectionItem)collections[i]).isAddCollection(forAdd);
					}
				}
			}
			return collections;
		}

		//Ping Transactions
		if (("PING").equals(txnData.getType())) {
			CollectionGenerator ICMPPingCollGen = new ICMPPingTxnCollGeneratorV1();
			if (forAdd)
				collections = ICMPPingCollGen.generateCollection(bcns, txnData, metadata);
			else {
				collections = ICMPPingCollGen.generateCollectionToRemove(bcns, txnData);
				for (int i=0; i < collections.length; i++) {
					if ( collections[i] != null) {
						((BeaconCollectionItem)collections[i]).isAddCollection(forAdd);
					}
				}
			}
			return collections;
		}
		
		return null;
	}
	
	
	/**
	 * This method generate the (add/remove) collections for the 
	 * selected beacons for the underlying collection type for the transaction
	 * and populates it in the collection list for that beacon.
	 * 
	 * @param bcns Beacons for which the collections have to be generated.
	 * @param forAdd 
	 * 		<br><code>true</code>: Add collections have to be generated.</br>
	 * 		<br><code>false</code>: Remove collections have to be generated.</br>
	 * @param metadata Descriptor for the underlying collection type in the desired
	 * 			Collection State to be sent to the Beacon. It contains the version for the
	 * 			collection type, new properties like defaultFrequency to be set, etc.
	 *  	
	 * @return <br><code>true</code>: If the generation of collections is successful.</br>
	 * 		   <br><code>false</code>: Otherwise.</br>
	 */	
	public boolean populateCollections(Beacon[] bcns, boolean forAdd, CollectionDescriptor metadata) {
		if ((bcns == null) || (bcns.length == 0)) {
			return false;
		}
		
		CollectionItem collItems[] = generateCollections(bcns, forAdd, metadata);
		// The generated items must line up one-to-one with bcns by index. A length mismatch is
		// rejected rather than guessing which beacon each item belongs to.
		if((collItems == null) || (collItems.length != bcns.length))
			return false;
		
		for (int i=0; i<bcns.length; i++) {
			// A null item means no collection for that beacon. It is skipped, and the method still
			// reports success.
			if (collItems[i] != null)
				bcns[i].collListAdd((BeaconCollectionItem)collItems[i]);
		}
		
		return true;
	}
	
	
	/**
	 * This method generate the (add/remove) collections for the 
	 * selected transactions for the underlying collection type for the transaction
	 * and populates it in the collection list for that beacon.
	 * 
	 * @param bcns Beacons for which the collections have to be generated.
	 * @param transactions Transactions for which the collections have to be generated.
	 * @param forAdd 
	 * 		<br><code>true</code>: Add collections have to be generated.</br>
	 * 		<br><code>false</code>: Remove collections have to be generated.</br>
	 * @param metadata Descriptor for the underlying collection type in the desired
	 * 			Collection State to be sent to the Beacon. It contains the version for the
	 * 			collection type, new properties like defaultFrequency to be set, etc.
	 *  	
	 * @return <br><code>true</code>: If the generation of collections is successful.</br>
	 * 		   <br><code>false</code>: Otherwise.</br>
	 */	
	public static boolean populateCollections(Beacon[] bcns, oracle.sysman.emSDK.aslm.chronos.data.TransactionData[] transactions,
												boolean forAdd, CollectionDescriptor metadata) 
	{
		if ((bcns == null) || (bcns.length == 0)) {
			return false;
		}

		if ((transactions == null) || (transactions.length == 0)) {
			return false;
		}

		// Null transactions are skipped. The first failure stops the loop, so collections already
		// added to beacons for earlier transactions stay in place.
		for(int i = 0; i < transactions.length; i++)
		{
			if(transactions[i] != null)
			{
				TxnCollectionInterface collInterface = transactions[i].getCollectionInterface();
				if(collInterface.populateCollections(bcns, forAdd, metadata) == false)
					return false;
			}
		}
		
		return true;
	}

	
	/**
	 * This method invokes the stored procedure EMD_BCN_TXN_VIEW, populates the
	 * transaction data and its beacons from the result and sets up the errors if any.
	 * 
	 * @return errors : Error Hashtable , if any.
	 */ 
	public Hashtable retrieveTxnDetails(OracleConnection connection) 
	{
		// txnData must be set beforehand; a null txnData throws a NullPointerException at the id
		// check, outside the try.
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		if (txnData.getId() == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TXN_NOT_FOUND_MSG"));
		}
		
		try
		{	
				
				if (txnData.getTargetId() == null)
				{
					return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
				}
	
 				// EMD_BCN_TXN_VIEW takes 11 binds: target id and transaction id as inputs, then
 				// nine outputs in the order registered below. Adding or reordering an output means
 				// changing both the registration block and the read-back block, since both walk
 				// iBind from the same starting index.
 				String query = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_VIEW(?,?,?,?,?,?,?,?,?,?,?); END; "; // calling PL/SQL procedure
				
				if (m_log.isDebugEnabled()) m_log.debug("Query is " + query);
				stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);
	
	
				stmt.clearParameters();
	
				int iBind = 1;
	
				stmt.setString(iBind++, txnData.getTargetId());
				stmt.setString(iBind++, txnData.getId());
	
				int firstOutParam = iBind;
				
				/* OUT PARAM 1 */
				stmt.registerOutParameter(iBind++, java.sql.Types.STRUCT, "MGMT_BCN_TXN_WITH_PROPS");
	
				/* OUT PARAM 2 */
				stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_STEP_WITH_PROPS_ARRAY");
	
				/* OUT PARAM 3 */
				stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_STEPGROUP_ARRAY");
				
				/* OUT PARAM 4 */
				stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
				
				/* OUT PARAM 5 */
				stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
				
				/* OUT PARAM 6 */
				stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
	
				/* OUT PARAM 7 */
				stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_ARRAY");
	
				/* OUT PARAM 8 */
				stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);
	
				/* OUT PARAM 9 */
				stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);
	
				java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
				if( m_log.isInfoEnabled() )
				{
					m_log.info("==================================");
					m_log.info("PL/SQL statment EMD_BCN_TXN_VIEW:  " + query);
				}
				stmt.execute();
				if( m_log.isInfoEnabled() )
				{
					java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
					float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
					m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
					m_log.info("==================================");
				}
				
	
				// Resetting iBind to firstOutParam makes the reads walk the outputs in exactly the
				// order they were registered: 3 through 11, with the error code at 10 and the
				// message at 11.
				iBind = firstOutParam;
	
				STRUCT txnWithProps = stmt.getSTRUCT(iBind++);
	
				ARRAY stepsWithProps = stmt.getARRAY(iBind++);
				ARRAY stepgroups = stmt.getARRAY(iBind++);
				ARRAY txnThresholds = stmt.getARRAY(iBind++);
				ARRAY stepThresholds = stmt.getARRAY(iBind++);
				ARRAY stepgroupThresholds = stmt.getARRAY(iBind++);
				ARRAY beaconsArray = stmt.getARRAY(iBind++);
	
				int errCode = stmt.getInt(iBind++);
				String errMsg = stmt.getString(iBind);
	
				stmt.close();
	
				// A non-zero error code returns before any populate call, so on a procedure error
				// txnData and beacons are left exactly as they were before the call.
				if (errCode != 0)
				{
					m_log.error("Got Error: Code " + errCode);
	 
					String msg = parseError(errCode, errMsg);
	
					m_log.error("Error Message " + msg);	
	
					Hashtable errors = getMainErrorData(msg);
	
					return errors;
				}
				
				// The populate calls run only after the error check, and each one writes into
				// txnData in place. If one of them throws, the earlier ones have already changed
				// txnData, and the catch returns an error with txnData partly updated.
				TransactionDBHelper.populateTxn(txnWithProps, txnData);
				TransactionDBHelper.populateSteps(stepsWithProps, txnData);
				TransactionDBHelper.populateStepgroups(stepgroups, txnData);
				TransactionDBHelper.populateTxnThresholds(txnThresholds, txnData);
				TransactionDBHelper.populateStepThresholds(stepThresholds, txnData);
				TransactionDBHelper.populateStepgroupThresholds(stepgroupThresholds, txnData);
				
				beacons = TransactionDBHelper.getBeacons(beaconsArray);
	
				// The dirty flag is cleared only after a full successful load, so txnData counts
				// as matching the repository until something edits it again.
				txnData.setDirty(false); //No changes yet
		}
		catch (Throwable e)
		{
			m_log.error("Exception caught!", e);
			return getMainErrorData(e);
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
		}

		return null;
		
	}

	/**
	 * This method creates a new Transaction and pushes it to the monitoring Beacons.
	 * 
	 * @param connection : Connection object to get the data from the repository
	 * @return errors : Returns a hashtable of error information's if any.
	 */
	
	public Hashtable createAndPush(OracleConnection connection)
	{
		Hashtable errors = null;
		try
		{
			if (m_log.isDebugEnabled()) m_log.debug("CREATING WITH PUSH ");
			errors = createTxnData("Y", connection);
			
		} catch (Throwable e)
		{
			// The unlock result code is reused to pick the message. When it is non-zero,
			// parseError maps it and e.getMessage() becomes the detail; when it is zero, the raw
			// exception message is shown.
			int errCode = TargetUtil.unlockTarget(context, connection, txnData.getTargetId());
			
			String msg = null;
			if (errCode != 0)
			{
				msg = parseError(errCode, e.getMessage());
			}
			else
			{
				msg = e.getMessage();
			}
	
			m_log.error("Error Message " + msg);
	
			m_log.error("Caught Exception " + e);
	
			return getMainErrorData(msg);
		}
		return errors;
	}

	public Hashtable createTxn(OracleConnection connection)
	{
		return createTxnData("N", connection);
	}
	
	/**
	 * This method invokes the stored procedure EMD_BCN_TXN_CREATE
	 * and sets up the errors if any.
	 * @param operation String : Does a push along with save if it is "Y"
	 * @param connection : Connection object to get the data from the repository
	 * @return errors : Returns a hashtable of error information's if any.
	 */
	public Hashtable createTxnData(String operation, OracleConnection connection)
	{
		Hashtable errors = null;
		oracle.jdbc.OracleCallableStatement stmt = null;
		boolean gotError = false;
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		
		if (txnData.getTargetId() == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
		}
		
		try
		{
			
			STRUCT txnDefnWithProps = TransactionDBHelper.getTxnWithPropsDBObj(txnData, connection);
			ARRAY stepsWithProps = TransactionDBHelper.getStepsWithPropsDBObj(txnData, connection);
			ARRAY stepgroups = TransactionDBHelper.getStepgroupsDBObj(txnData, connection);
			ARRAY txnThresholds = TransactionDBHelper.getTxnThresholdsDBObj(txnData, connection);
			ARRAY stepThresholds = TransactionDBHelper.getStepThresholdsDBObj(txnData, connection);
			ARRAY stepgroupThresholds = TransactionDBHelper.getStepgroupThresholdsDBObj(txnData, connection);
			
			String query = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_CREATE(?,?,?,?,?,?,?,?,?,?,?,?,?); END;";

			if (m_log.isDebugEnabled()) m_log.debug("Query is " + query);
			
			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Target " + txnData.getTargetName());
				m_log.debug("Txn Nmae " + txnData.getName());
				m_log.debug("Txn count " + txnData.getNumberOfSteps());
			}
			stmt.clearParameters();
			
			int iBind = 1;
			
			stmt.setString(iBind++, txnData.getTargetId());
			stmt.setSTRUCT(iBind++, txnDefnWithProps);
			stmt.setARRAY(iBind++, stepsWithProps);
			stmt.setARRAY(iBind++, stepgroups);
			stmt.setARRAY(iBind++, txnThresholds);
			stmt.setARRAY(iBind++, stepThresholds);
			stmt.setARRAY(iBind++, stepgroupThresholds);
			if (m_log.isDebugEnabled()) m_log.debug("FOR PUSH " + operation);
			stmt.setString(iBind++, operation);
						
			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind++, java.sql.Types.VARCHAR);

			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 3 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_ARRAY");

			/* OUT PARAM 4 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 5 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);
			
			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment EMD_BCN_TXN_CREATE:  " + query);
			}
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}

			// errCode is still 0 at this point, so isTxnCreated is always set to true once execute
			// returns, even if the procedure then reports an error. Only an exception thrown by
			// execute or earlier leaves it false.
			String msg = null;
			int errCode = 0;
			if(errCode == 0)
				isTxnCreated = true;
			
			iBind = firstOutParam;
			
			// The outputs are read back in registration order: new transaction id, version, beacon
			// array, error code, message. The beacon array is read and its value discarded.
			String txnId = stmt.getString(iBind++);
			int version = stmt.getInt(iBind++);
			
			stmt.getARRAY(iBind++);
			
			errCode = stmt.getInt(iBind++);
			String errMsg = stmt.getString(iBind);
			
			stmt.close();
			
			if (errCode != 0)
			{
				m_log.error("Got Error: Code " + errCode);
 
				msg = parseError(errCode, errMsg);

				m_log.error("Error Message " + msg);	

				errors = getMainErrorData(msg);
				return errors;
			}
			
			// The id and version are stored only when errCode is 0. On an error return txnData
			// keeps its previous id.
			txnData.setId(txnId);
			txnData.setVersion(version);
			
		} catch (Throwable e)
		{
			gotError = true;

			m_log.error("Caught exception!", e);			
			return getMainErrorData(e.getMessage());
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
			// The target is unlocked only for the push variant ("Y") and only when an exception
			// was thrown. An error code returned by the procedure does not unlock here.
			if (operation.equals("Y") && gotError)
			{
				TargetUtil.unlockTarget(context, connection, txnData.getTargetId());
			}
		}

		return errors;
		
	}

	/**
	 *  This method invokes the stored procedure EMD_BCN_TXN_MODIFY
	 * and sets up the errors, if any.

	 * @return errors:  Error Hashtable, if any occurs.
	 */
	public Hashtable modifyTxnData(OracleConnection connection)
	{
		Hashtable errors = null;
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		
		// Both null and empty ids are rejected before any repository work. The same check guards
		// start, stop/delete and set-representative.
		if ((txnData.getId() == null) || (txnData.getId().length() == 0))
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_TXN_ID_MSG"));
		}

		boolean gotError = false;
		try
		{
			STRUCT txnDefnWithProps = TransactionDBHelper.getTxnWithPropsDBObj(txnData, connection);
			ARRAY stepsWithProps = TransactionDBHelper.getStepsWithPropsDBObj(txnData, connection);
			// The removed steps and step groups are sent as separate id arrays. The procedure
			// receives both the current definitions and the ids to remove in one call.
			ARRAY rmSteps = TransactionDBHelper.getStepidsDBObj(txnData.getRmSteps(), connection);
			ARRAY stepgroups = TransactionDBHelper.getStepgroupsDBObj(txnData, connection);
			ARRAY rmStepgroups = TransactionDBHelper.getStepgroupidsDBObj(txnData.getRmStepgroups(), connection);
			ARRAY txnThresholds = TransactionDBHelper.getTxnThresholdsDBObj(txnData, connection);
			ARRAY stepThresholds = TransactionDBHelper.getStepThresholdsDBObj(txnData, connection);
			ARRAY stepgroupThresholds = TransactionDBHelper.getStepgroupThresholdsDBObj(txnData, connection);
			
			//Check if Target GUID has a value set else get a value and set it
			if (txnData.getTargetId() == null)
			{
				txnData.setTargetId(oracle.sysman.emSDK.aslm.chronos.admin.MetaDataUtil.getTargetId(txnData.getTargetName(), txnData.getTargetType(), connection));
			}
			
			if (txnData.getTargetId() == null)
			{
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
			}

			String query = "BEGIN EMD_BCNTXN.EMD_BCN_TXN_MODIFY(?,?,?,?,?,?,?,?,?,?,?,?,?); END; "; // calling PL/SQL procedure

			if(m_log.isDebugEnabled()) m_log.debug("Query is " + query);
		
			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);
							
			stmt.clearParameters();

			int iBind = 1;

			stmt.setString(iBind++, txnData.getTargetId());
			stmt.setSTRUCT(iBind++, txnDefnWithProps);
			stmt.setARRAY(iBind++, stepsWithProps);
			stmt.setARRAY(iBind++, rmSteps);
			stmt.setARRAY(iBind++, stepgroups);
			stmt.setARRAY(iBind++, rmStepgroups);
			stmt.setARRAY(iBind++, txnThresholds);
			stmt.setARRAY(iBind++, stepThresholds);
			stmt.setARRAY(iBind++, stepgroupThresholds);
		
		
			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_ARRAY");

			/* OUT PARAM 3 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 4 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);

			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment :  " + query);
			}
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}

			String msg = null;

			iBind = firstOutParam;
			
			int version = stmt.getInt(iBind++);
			
			stmt.getARRAY(iBind++);
			
			int errCode = stmt.getInt(iBind++);
			String errMsg = stmt.getString(iBind);
			
			stmt.close();
			
			if (errCode != 0)
			{
				m_log.error("Got Error: Code " + errCode);
 
				msg = parseError(errCode, errMsg);

				m_log.error("Error Message " + msg);	

				errors = getMainErrorData(msg);
				return errors;				
			}

			txnData.setVersion(version);
			
		} catch (Throwable e)
		{
			gotError = true;
			m_log.error("Caught exception!", e);			
			return getMainErrorData(e.getMessage());
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
			// Only an exception unlocks the target. A non-zero errCode returned by the procedure
			// leaves the lock as it is.
			if (gotError)
			{
				TargetUtil.unlockTarget(context, connection, txnData.getTargetId());
			}
		}	

		return errors;
		
	}

	/**
	 *  This method the start monitoring process for the transaction.
	 *  It invokes the stored procedure EMD_BCN_TXN_START_MONITOR
	 *  and sets up the errors, if any.
	 * @return errors : Error Hashtable , if any.
	 */		
	public Hashtable processStartMonitor(OracleConnection connection)
	{
		Hashtable errors = null;
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		
		if ((txnData.getId() == null) || (txnData.getId().length() == 0))
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_TXN_ID_MSG"));
		}

		if (m_log.isDebugEnabled()) m_log.debug("Inside processStartMonitor ***");

		boolean gotError = false;
		try
		{
			//Check if Target GUID has a value set else get a value and set it
			if (txnData.getTargetId() == null)
			{
				txnData.setTargetId(oracle.sysman.emSDK.aslm.chronos.admin.MetaDataUtil.getTargetId(txnData.getTargetName(), txnData.getTargetType(), connection));
			}
			
			if (txnData.getTargetId() == null)
			{
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
			}

			String query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_START_MONITOR(?,?,?,?,?,?,?,?,?,?,?); END;"; // calling PL/SQL procedure
				
			if (m_log.isDebugEnabled()) m_log.debug("Query is " + query);

			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);

			stmt.clearParameters();
			
			int iBind = 1;
			
			stmt.setString(iBind++, txnData.getTargetId());
			stmt.setString(iBind++, txnData.getId());

			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind++, java.sql.Types.STRUCT, "MGMT_BCN_TXN_WITH_PROPS");

			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_STEP_WITH_PROPS_ARRAY");

			/* OUT PARAM 3 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_STEPGROUP_ARRAY");
			
			/* OUT PARAM 4 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
			
			/* OUT PARAM 5 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");
			
			/* OUT PARAM 6 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_THRESHOLD_ARRAY");

			/* OUT PARAM 7 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_ARRAY");

			/* OUT PARAM 8 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 9 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);

			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment :  " + query);
			}
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}

			String msg = null;
			Object[] bcnArray = null;

			iBind = firstOutParam;

			STRUCT txnWithProps = stmt.getSTRUCT(iBind++);

			ARRAY stepsWithProps = stmt.getARRAY(iBind++);
			ARRAY stepgroups = stmt.getARRAY(iBind++);
			ARRAY txnThresholds = stmt.getARRAY(iBind++);
			ARRAY stepThresholds = stmt.getARRAY(iBind++);
			ARRAY stepgroupThresholds = stmt.getARRAY(iBind++);

			ARRAY beaconsArray = stmt.getARRAY(iBind++);
			
			int errCode = stmt.getInt(iBind++);
			String errMsg = stmt.getString(iBind);
			
			stmt.close();
			
			if (errCode != 0)
			{
				m_log.error("Got Error: Code " + errCode);
 
				msg = parseError(errCode, errMsg);

				m_log.error("Error Message " + msg);	

				errors = getMainErrorData(msg);
				return errors;				
			}

			TransactionDBHelper.populateTxn(txnWithProps, txnData);
			TransactionDBHelper.populateSteps(stepsWithProps, txnData);
			TransactionDBHelper.populateStepgroups(stepgroups, txnData);
			TransactionDBHelper.populateTxnThresholds(txnThresholds, txnData);
			TransactionDBHelper.populateStepThresholds(stepThresholds, txnData);
			TransactionDBHelper.populateStepgroupThresholds(stepgroupThresholds, txnData);
			
			beacons = TransactionDBHelper.getBeacons(beaconsArray);
			
			// Unlike the other procedures, this success path returns immediately and leaves
			// txnData's dirty flag untouched.
			return null;
		} catch (Throwable e)
		{
			gotError = true;
			m_log.error("Caught exception!", e);			
			return getMainErrorData(e.getMessage());
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
			if (gotError)
			{
				TargetUtil.unlockTarget(context, connection, txnData.getTargetId());
			}
		}

	}

	/**
	 *  This method stops the collection of transaction status or deletes the transaction.
	 *  It invokes the stored procedure EMD_BCN_TXN_STOP_MONITOR or EMD_BCN_TXN_DELETE
	 *  (depending on the action parameter) and sets up the errors, if any.
	 *  @param action: 1 stops monitoring, any other value deletes.
	 *  @return errors : Error Hashtable, if any occurs.
	 */
	public Hashtable processStopDelete(int action, OracleConnection connection)
	{
		Hashtable errors = null;
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		
		if ((txnData.getId() == null) || (txnData.getId().length() == 0))
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_TXN_ID_MSG"));
		}

		if (m_log.isDebugEnabled()) m_log.debug("Inside processStopDelete ***");

		boolean gotError = false;
		try
		{
			//Check if Target GUID has a value set else get a value and set it
			if (txnData.getTargetId() == null)
			{
				txnData.setTargetId(oracle.sysman.emSDK.aslm.chronos.admin.MetaDataUtil.getTargetId(txnData.getTargetName(), txnData.getTargetType(), connection));
			}
			
			if (txnData.getTargetId() == null)
			{
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
			}
			
			// Read the collection descriptor for the current txn type
			TestMetadataUtil.readCollectionDescriptor(txnData.getType(), connection);
			
			String stmtStr = null;
			// Action 1 selects stop monitoring; every other value, including 0 and negatives,
			// selects delete. Both procedures take the same five binds, so the bind code is
			// shared.
			if(action == 1)
			{
				stmtStr = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_STOP_MONITOR(?, ?, ?, ?, ? ); END;";
			}
			else
			{
				stmtStr = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_DELETE(?, ?, ?, ?, ? ); END;";
			}

			if (m_log.isDebugEnabled()) m_log.debug("Query is " + stmtStr);

			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(stmtStr);
			
			stmt.clearParameters();
			
			int iBind = 1;
			
			stmt.setString(iBind++, txnData.getTargetId());
			stmt.setString(iBind++, txnData.getId());

			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_ARRAY");
						
			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 3 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);
			
			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment :  " + stmtStr);
			}
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}

			String msg = null;

			iBind = firstOutParam;
			
			ARRAY beaconsArray = stmt.getARRAY(iBind++);

			int errCode = stmt.getInt(iBind++);
			String errMsg = stmt.getString(iBind);
			
			stmt.close();
			
			if (errCode != 0)
			{
				m_log.error("Got Error: Code " + errCode);
 
				msg = parseError(errCode, errMsg);

				m_log.error("Error Message " + msg);	

				errors = getMainErrorData(msg);
				return errors;				
			}
			
			// beacons is replaced only on success, so a failed stop or delete keeps the previous
			// beacon list.
			beacons = TransactionDBHelper.getBeacons(beaconsArray);
			
		} catch (Throwable e)
		{
			gotError = true;
			m_log.error("Caught exception!", e);			
			return getMainErrorData(e.getMessage());
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
			if (gotError)
			{
				TargetUtil.unlockTarget(context, connection, txnData.getTargetId());
			}
		}

		return errors;
	}


	/**
	 * This saves the push status of the beacons for the transaction in the DB.
	 * 
	 * @return the error message, or null if there was none.
	 */
	public String savePushStatus(Object[] statusArray, OracleConnection connection) throws SQLException
	{
		// A null status array means there is nothing to save, and it is treated as "no error"
		// without touching the connection.
		if (statusArray == null)
		{
			return null;
		}
		String msg = null;
		OracleCallableStatement cStmt = null;
		try
		{
			int iBind = 1;
	
			cStmt = (OracleCallableStatement) connection.prepareCall("BEGIN   EMD_BCNTXN.EMD_BCN_TXN_SET_STATUS(?, ?, ?, ? ); END;");

			cStmt.clearParameters();
	
			//Add Targets Guid
			if (m_log.isDebugEnabled()) m_log.debug("Target Id: " + txnData.getTargetId());

			cStmt.setString(iBind++, txnData.getTargetId());
	
			// The ARRAY must be built with a descriptor for the repository type
			// MGMT_BCN_TXN_STATUS_ARRAY on the same connection. The elements of statusArray must
			// match that type's element structure.
			ArrayDescriptor auxDescriptor = ArrayDescriptor.createDescriptor("MGMT_BCN_TXN_STATUS_ARRAY", connection);
				
			//create the status ARRAY to be passed to the procedure
			ARRAY bcnStatusArray = new ARRAY(auxDescriptor, connection, statusArray);
	
			cStmt.setARRAY(iBind++, bcnStatusArray);

			int firstOutParam = iBind;

			/* OUT PARAM 1 */
			cStmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 2 */
			cStmt.registerOutParameter(iBind++, java.sql.Types.VARCHAR);

			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment EMD_BCN_TXN_SET_STATUS:  " + "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_SET_STATUS(?, ?, ?, ? ); END;");
			}
			cStmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}

			iBind = firstOutParam;
			if (m_log.isDebugEnabled()) m_log.debug("iBind is: " + iBind);

			int errCode = cStmt.getInt(iBind++);
			String errMsg = cStmt.getString(iBind);

			msg = null;
			// Only a non-zero code produces a message. A null return is what pushCollection reads
			// as "no error".
			if (errCode != 0)
			{
				msg = parseError(errCode, errMsg);
			}

		}
		catch (SQLException ex)
		{
			// SQLException is rethrown unchanged to the caller, while the finally block still
			// closes the statement.
			throw ex;
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(cStmt);
		}
		
		return msg;		
	}
	
	public Hashtable processTxnSync(OracleConnection connection) {
		return null;
	}

	/**
	 *  This method initiates an attempt to set a certain monitoring transaction as the given target's
	 *  representative transaction.
  	 *  It invokes the stored procedure EMD_BCN_TXN_SET_REPRESENTATIVE
	 *  and sets up the errors, if any.
	 * @return errors : Error Hashtable , if any.
	 */		
	public Hashtable setRepTxn(OracleConnection connection)
	{
		Hashtable errors = null;
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		
		if ((txnData.getId() == null) || (txnData.getId().length() == 0))
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_TXN_ID_MSG"));
		}

		try
		{
			//Check if Target GUID has a value set else get a value and set it
			if (txnData.getTargetId() == null)
			{
				txnData.setTargetId(oracle.sysman.emSDK.aslm.chronos.admin.MetaDataUtil.getTargetId(txnData.getTargetName(), txnData.getTargetType(), connection));
			}
			
			if (txnData.getTargetId() == null)
			{
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
			}
				
			String query = "BEGIN   EMD_BCNTXN.EMD_BCN_TXN_SET_REPRESENTATIVE(?, ?, ?, ? ); END;";
			if (m_log.isDebugEnabled()) m_log.debug("Query is " + query);
			
			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);
			stmt.clearParameters();
			
			int iBind = 1;
			
			// The binds are the target id and transaction id, then the error code and message
			// outputs at positions 3 and 4.
			stmt.setString(iBind, txnData.getTargetId());
			iBind++;
			stmt.setString(iBind, txnData.getId());
			iBind++;

			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind, java.sql.Types.INTEGER);
			iBind++;

			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);
			iBind++;
			
			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment :  " + query);
			}
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}
								
			String msg = null;
			int errCode = 0;
			String errMsg = null;

			iBind = firstOutParam;
			
			errCode = stmt.getInt(iBind);
			iBind++;
			errMsg = stmt.getString(iBind);
			
			stmt.close();
									
			// Success returns null, and the finally block still closes the statement.
			if (errCode == 0)
			{
				return errors;
			}
			
			m_log.error("Got Error: Code " + errCode);
 
			msg = parseError(errCode, errMsg);

			m_log.error("Error Message " + msg);	

			errors = getMainErrorData(msg);
				
		} catch (Throwable e)
		{
			m_log.error("Caught exception!", e);			
			return getMainErrorData(e.getMessage());
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
		}	

		return errors;
	}
	
	/**
	 * This method is responsible for returning the Beacons array for a given transaction.
	 * @return the value of beacons.
	 */
	public Beacon[] getBeacons()
	{
		if (beacons == null)
		{
			return null;
		}
		// Returns a new array, so callers cannot replace entries in the internal array. The Beacon
		// objects themselves are shared, not copied.
		Beacon[] ret = new Beacon[beacons.length];
		Object[] tmp = beacons.clone();
		for (int i = 0; i < ret.length; i++)
		{
			ret[i] = (Beacon) tmp[i];
		}
		return ret;
	}
	
	
	/**
	 * Returns the transactions,-- all their members-- for specified IDs.
	 * 
	 * @param connection DB Connection
	 * @param targetId Target ID of Transactions that will be queried
	 * @param txnIds list containing transaction IDS for all transactions that needs 
	 * to be returned. This cannot be null or empty.
	 * @param includeThresholds whether the thresholds are fetched as well.
	 * 
	 * @return array of TransactionData objects corresponding to the transaction ID's.
	 */
	
	public static oracle.sysman.emSDK.aslm.chronos.data.TransactionData [] getTransactions(
			OracleConnection connection, String targetId, ArrayList txnIds, boolean includeThresholds)
		
	{
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		if (connection == null)
		{
			return null;
		}
		try
		{
			// Null or empty inputs return null, the same value used for a procedure error or a
			// caught exception, so callers cannot tell these cases apart.
			if( (txnIds == null) || (txnIds.size() == 0) || (targetId == null) )
				return null;

			String query = "BEGIN   EMD_BCNTXN.EMD_BCN_GET_TXNS(?, ?, ?, ?, ?, ?); END;";
			if (m_log.isDebugEnabled()) m_log.debug("Query is " + query);
			
			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);

			stmt.clearParameters();
	
			int iBind = 1;
			
			// input parameters
			stmt.setString(iBind++, targetId);	
			ARRAY txnIdsARRAY = TransactionDBHelper.getTxnidsDBObj(txnIds, connection);			
			stmt.setARRAY(iBind++, txnIdsARRAY);				
			
			// The flag is passed to the procedure as the integer 1 or 0.
			stmt.setInt(iBind++, (includeThresholds) ? 1 : 0);			
			
			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_TRANSACTION_ARRAY");

			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 3 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);

			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment EMD_BCN_GET_TRANSACTIONS:  " + query);
			}			
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}			

			iBind = firstOutParam;

			ARRAY transactions = stmt.getARRAY(iBind++);	
			
			int errCode = stmt.getInt(iBind++);
			String errMsg = stmt.getString(iBind);
			
			stmt.close();
			
			// A procedure error discards errMsg and returns null without logging it.
			if (errCode != 0) {	
				return null;				
			}
			
			oracle.sysman.emSDK.aslm.chronos.data.TransactionData[] ret = TransactionDBHelper.getTransactions(transactions, new TargetContext());
			return ret;
			
		} catch (Throwable e) {	
			m_log.error("Exception caught!", e);
			return null;
		}
		finally {
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);			
		}

	}
	
	/**
	 * Returns all transactions of the specified types
	 * 
	 * @param connection DB Connection
	 * @param targetId Target ID of Transactions that will be queried
	 * @param txnTypes list containing transaction types. cannot be null or empty
	 * @param includeThresholds whether the thresholds are fetched as well.
	 * 	
	 * @return array of TransactionData objects with the specified type, and if <code>includeThresholds</code> is true,
	 * all their thresholds fetched as well.
	 */
	public static oracle.sysman.emSDK.aslm.chronos.data.TransactionData [] getTransactionsByType(
		OracleConnection connection, String targetId, ArrayList txnTypes, boolean includeThresholds)
		
	{
		oracle.jdbc.OracleCallableStatement stmt = null;
		
		if (connection == null)
		{
			return null;
		}
		
		try
		{
			if( (txnTypes == null) || (txnTypes.size() == 0) || (targetId == null) )
				return null;
			
			String query = "BEGIN   EMD_BCNTXN.EMD_BCN_GET_TXNS_BY_TYPE(?, ?, ?, ?, ?, ?); END;";
			if (m_log.isDebugEnabled()) m_log.debug("Query is " + query);
			
			stmt = (oracle.jdbc.OracleCallableStatement) connection.prepareCall(query);

			stmt.clearParameters();
	
			int iBind = 1;
			
			// input parameters
			stmt.setString(iBind++, targetId);	
			ARRAY txnTypesARRAY = TransactionDBHelper.getTxnTypesDBObj(txnTypes, connection);			
			stmt.setARRAY(iBind++, txnTypesARRAY);				
			
			stmt.setInt(iBind++, (includeThresholds) ? 1 : 0);
			
			int firstOutParam = iBind;
			
			/* OUT PARAM 1 */
			stmt.registerOutParameter(iBind++, java.sql.Types.ARRAY, "MGMT_BCN_TRANSACTION_ARRAY");

			/* OUT PARAM 2 */
			stmt.registerOutParameter(iBind++, java.sql.Types.INTEGER);

			/* OUT PARAM 3 */
			stmt.registerOutParameter(iBind, java.sql.Types.VARCHAR);

			java.util.Date dateStart = new java.util.Date(System.currentTimeMillis());
			if( m_log.isInfoEnabled() )
			{
				m_log.info("==================================");
				m_log.info("PL/SQL statment EMD_BCN_GET_TRANSACTIONS:  " + query);
			}			
			stmt.execute();
			if( m_log.isInfoEnabled() )
			{
				java.util.Date dateEnd = new java.util.Date(System.currentTimeMillis());
				float iElapsed = ((float)(dateEnd.getTime()-dateStart.getTime())) / (float)1000;
				m_log.info("   Elapsed Time:  " + iElapsed + " seconds");
				m_log.info("==================================");
			}			

			iBind = firstOutParam;

			ARRAY transactions = stmt.getARRAY(iBind++);	
			
			int errCode = stmt.getInt(iBind++);
			String errMsg = stmt.getString(iBind);
			
			stmt.close();
			
			if (errCode != 0) {
				return null;				
			}
			
			oracle.sysman.emSDK.aslm.chronos.data.TransactionData[] ret = TransactionDBHelper.getTransactions(transactions, new oracle.sysman.emSDK.aslm.chronos.admin.TargetContext());
			return ret;
			
		} catch (SQLException sqe) {	
			m_log.error("Exception caught!", sqe);
			return null;
		}
		finally {
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt);			
		}
	}
	
	/**
	 * This method fetches the representative transaction ID for the target and updates the transaction ID of the transaction data object
	 * @param connection : Connection object to get the data from the repository Not Null
	 * @return errors : Returns a hashtable of error information's if any.
	 */
	public Hashtable retrieveRepTxnId(OracleConnection connection)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Invalid result set ");
		}
		PreparedStatement stmt = null;
	
		ResultSet result = null;
			
		if (connection == null)
		{
			return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "INVALID_DB_CONNECTION_MSG"));
		}
		
		try
		{
			if (txnData.getTargetId() == null)
			{
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TARGET_NOT_FOUND_MSG"));
			}
			
			// Only the first matching row is used. If several transactions for the target are
			// marked representative, whichever row the database returns first wins.
			String query = "SELECT TXN_GUID FROM MGMT_BCN_TXN_DEFN WHERE TARGET_GUID = ? AND IS_REPRESENTATIVE = 'Y'";
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Query is " + query);
			}
			
			String tgtId = txnData.getTargetId();
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Target GUID " + tgtId);
			}
			
			stmt = connection.prepareStatement(query);
 		
			stmt.clearParameters();
		 
			stmt.setString(1, tgtId);
			
			result = stmt.executeQuery();
			
			
			// A ResultSet from executeQuery is not null under JDBC, so a missing representative
			// row is reported through the else branch below.
			if (result == null)
			{	
				m_log.error("Invalid result set ");	
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TXN_NOT_FOUND_MSG"));
			}
			
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Executed query ");	
			}
			
			if (result.next())
			{
				String id = result.getString(1);
				
				if (m_log.isDebugEnabled())
				{
					m_log.debug("Representative Transaction ID " + id);	
				}
				
				txnData.setId(result.getString(1));
			}
			else
			{
				m_log.error("Invalid result set ");
				return getMainErrorData(getString("oracle.sysman.resources.website.WebsiteResourceBundle", "TXN_NOT_FOUND_MSG"));
			}
		}
		catch (Throwable e)
		{	
			m_log.error("Got exception", e);			
			return getMainErrorData(e.getMessage());
		}
		finally
		{
			oracle.sysman.util.jdbc.JDBCUtil.close(stmt, result);
		}
		
		return null;
	}
}
