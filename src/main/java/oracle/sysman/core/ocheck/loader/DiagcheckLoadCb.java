/*
 * Passes an uploaded diagnostic check collection through the repository's loader callbacks by
 * building name-value arrays of type SMP_EMD_NVPAIR_ARRAY and calling EMD_LOADER stored
 * procedures. executePreLoad runs first: it sends the collection attributes and supplementary
 * data, commits, and returns the callback's output pairs with normalized names. executePostLoad
 * takes that output back, builds a second input listing the changed metric tables and the
 * collection type, and passes both arrays to the post-load callback. If the post-load step fails,
 * the agent at the given URL is asked to clear the collection's incremental config state.
 */
package oracle.sysman.core.ocheck.loader;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DiagcheckLoadCb
{
    private static Connection         s_connection  = null;
    public static final String        OCHECK_METRIC = "OCheck";

    /**
     * The first bind is the callback name, the second the input pairs, and the third the pre-load
     * output, which is passed back in as an input array.
     */
    private static final String       EXECUTE_POSTLOAD_PROC = "BEGIN EMD_LOADER.EXECUTE_POST_LOAD_CALLBACK(?, ?, ?); END;";

    private static final String       VERSION_ATTR = "VERSION";
    private static final String       EMDURL_ATTR  = "EMD_URL";
    private static final String       TARGET_GUID_ATTR = "TARGET_GUID";
    private static final String       COLL_TS_ATTR = "COLLECTION_TIMESTAMP";
    private static final String       COLL_NAME_ATTR = "COLLECTION_NAME";
    private static final String       LOAD_ID_ATTR = "LOAD_ID";
    private static final String       CONF_METADT_VER_ATTR = "CONFIG_METADATA_VERSION";
    private static final String       SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
    /**
     * Sent with a numeric suffix, one pair per changed table, such as ECM_TABLE_NAME0 and
     * ECM_TABLE_NAME1.
     */
    private static final String       ECM_TABLE_NAME = "ECM_TABLE_NAME";
    private static final String       DATA_COLLECTION_TYPE = "DATA_COLLECTION_TYPE";
    /**
     * Matched against pre-load output names after they are trimmed and upper-cased, so this key
     * must stay upper case to ever match.
     */
    private static final String       REGISTERED_METADATA_VER = "REGISTERED_METADATA_VER";
    private static final String       IS_CCS = "IS_CCS";

    private static final String        HOST_CONFIG_SNAP_TYPE = "ll_host_config";

    private static final Logger s_log = Logger.getLogger(DiagcheckLoadCb.class);


    /**
     * executePreLoad. Runs the diagcheck pre-load callback in the repository for the uploaded collection
     *                 and returns the name-value pairs it produces.
     * @param     conn  Connection to repository
     * @param     targetGuid,targetName, targetType, collectionName, timestamp,  emdURL, version, configMetadataVer, isEmpty, supData from request xml
     * @return    2D name-value array returned by the pre-load callback
     */  
    public static String[][] executePreLoad(final Connection conn, final String targetGuid, final String targetType, final String targetName, final String collectionName, final String timestamp,
                                              final String emdURLString, final String version,final String configMetadataVer, final boolean isEmpty, final HashMap<String, String> supData) throws SQLException
    {
        // Captured from the callback output only for the fine-level log below.
        String registeredMetadataVer  = null;
        OracleCallableStatement cStmt = null;
        String[][] nvPairArrayPreLoadOut = null;
        if (s_log.isFineEnabled()) {
            s_log.fine("executePreLoad for " + (isEmpty? "empty ": "") + "collectionName: " + collectionName + "timestamp: " + timestamp + "\nsupData: " + supData);
        }

        try {
            // Resolves the database collection type by name on this connection, so the type must
            // exist in the repository schema or this throws SQLException.
            ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);
            //construct the 2D array as input passed to EXECUTE_PRE_LOAD_CALLBACK stored procedure 
            String[][] nvPairArray = new String[6 + (isEmpty?1:0) + + supData.size()][2];
            // j is the next free row. The array holds six fixed rows, one more for an empty
            // collection, and one per supData entry, so an empty collection with two supData
            // entries gives 9 rows. supData must not be null because its size is read when sizing
            // the array.
            int j = 0;
            nvPairArray[j][0] = TARGET_GUID_ATTR;
            nvPairArray[j++][1] = targetGuid;
            nvPairArray[j][0] = COLL_NAME_ATTR;
            nvPairArray[j++][1] = collectionName;
            nvPairArray[j][0] = COLL_TS_ATTR;
            nvPairArray[j++][1] = timestamp;
            nvPairArray[j][0] = EMDURL_ATTR;
            nvPairArray[j++][1] = emdURLString;
            nvPairArray[j][0] = VERSION_ATTR;
            nvPairArray[j++][1] = version;
            nvPairArray[j][0] = CONF_METADT_VER_ATTR;
            nvPairArray[j++][1] = configMetadataVer;
            // An empty collection is reported only here as NO_CHANGE_COLLECTION, because
            // executePostLoad returns early for empty collections.
            if(isEmpty) {
                nvPairArray[j][0] = DATA_COLLECTION_TYPE;
                nvPairArray[j++][1] = "NO_CHANGE_COLLECTION";
            }

            // Supplementary pairs follow the fixed attributes in the map's iteration order. A key
            // equal to a fixed attribute name is sent as a second pair, not as a replacement.
            for ( final Map.Entry<String, String> e: supData.entrySet()) {
                nvPairArray[j][0] =  e.getKey();
                nvPairArray[j++][1] =  e.getValue();
            }
 
            // Each row of the Java 2D array becomes one name-value element of the SQL collection.
            final ARRAY nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);

            //construct database store procedure that will be invoked
            cStmt = (OracleCallableStatement) conn.prepareCall("BEGIN EMD_LOADER.EXECUTE_PRE_LOAD_CALLBACK(?, ?, ?); END;");

            //set Java out parameter convert to an associate array of strings in Java to an ARRAY
            cStmt.setString(1, "em_diagcheck.DIAGCHECK_PRELOAD_CALLBACK");
            // Position 1 names the callback that EMD_LOADER should run for this collection.
            cStmt.setARRAY(2, nvArrayObj);
            // Registered with the same collection type name so the driver can build the returned
            // ARRAY.
            cStmt.registerOutParameter(3, OracleTypes.ARRAY, SMP_EMD_NVPAIR_ARRAY);

            cStmt.execute();

            //get out array to local 2D array
            conn.commit();
            // The output is read only after the commit, so a commit failure leaves nothing
            // returned.
            final ARRAY nvArrayObjOut = cStmt.getARRAY(3);
            // Each element arrives as a STRUCT datum holding one name-value pair.
            Datum structArray[] = (Datum[]) nvArrayObjOut.getOracleArray();            
            //convert ARRAY to Java local
            nvPairArrayPreLoadOut = new String[structArray.length][];
            // j is reused here as the output row index.
            for (j = 0; j < nvPairArrayPreLoadOut.length; j++) {
                nvPairArrayPreLoadOut[j] = new String[2];
                // The first attribute of each struct is the name and the second is the value.
                final Object[] objArray = (Object[])((STRUCT) structArray[j]).getAttributes();
                // Names are trimmed and upper-cased so later lookups by constant name work
                // regardless of padding or case, while values are kept as returned. A null name
                // would throw NullPointerException here.
                nvPairArrayPreLoadOut[j][0] = ((String)objArray[0]).trim().toUpperCase();
                nvPairArrayPreLoadOut[j][1] = (String) objArray[1];
                if (REGISTERED_METADATA_VER.equals(nvPairArrayPreLoadOut[j][0])) {
                    registeredMetadataVer = nvPairArrayPreLoadOut[j][1];
                }
            }
            if (s_log.isFineEnabled()) {
                s_log.fine("executePreLoad results:" +
                           "\nregisteredMetadataVer : " + registeredMetadataVer
                  );
            }
        } finally {
            // Closes the statement on every path. The connection stays open and belongs to the
            // caller.
            JDBCUtil.close(cStmt);
        }
        return nvPairArrayPreLoadOut;
    }

    /**
     * executePostLoad. Runs the diagcheck post-load callback in the repository for the changed metric tables.
     *                  On failure the agent's incremental config state for the collection is cleared.
     * @param     conn  Connection to repository
     * @param     targetGuid,targetName, targetType, collectionName, timestamp,  emdURL, version, configMetadataVer request xml attributes
     * @param     listMetricGuids list of changed metric guids
     * @param     listTableNames list of changed metric tables to remove
     * @param     arrayNoPrevious per-metric flags; any true value marks the collection as a full collection
     * @param     supData supdata key-value pairs
     * @param     nvPairArrayPreLoadOut 2D output array from PreCallback proc
     */
    public static void executePostLoad(final Connection conn, final boolean isEmpty, final String targetGuid, final String targetType, final String targetName, final String collectionName,
                                      final String timestamp, final String emdURLString, final String version,
                                      final String configMetadataVer, final String loadId,
                                      final ArrayList<String> listMetricGuids, final ArrayList<String> listTableNames,
                                      final boolean[] arrayNoPrevious, final HashMap<String, String> supData,
                                      final String[][] nvPairArrayPreLoadOut ) throws SQLException, Exception
    {
        // Created outside the try block, so a failure here goes straight to the caller without
        // clearing the agent's incremental state.
        final ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);
        OracleCallableStatement cStmt = null;
        String registeredMetadataVer = null;
        String isCcs = null;
        if (s_log.isFineEnabled()) {
            s_log.fine("executePostLoad for collectionName " + collectionName);
        }
        // Returns before the pre-load output is touched, so that array may be null for empty
        // collections.
        if(isEmpty) {
            //no processing needed, empty incremental collection was already processed in preload.
            return;
        }
        // For non-empty collections nvPairArrayPreLoadOut must be non-null. Its names are compared
        // as executePreLoad produced them, already upper-cased.
        for (final String[] nvpair: nvPairArrayPreLoadOut) {
            if (REGISTERED_METADATA_VER.equals(nvpair[0])) {
                registeredMetadataVer = nvpair[1];
            }
        }
        if (s_log.isFineEnabled()) {
            s_log.fine("executePostLoad input:" +
                       "\nregisteredMetadataVer : " + registeredMetadataVer +
                       "\ntimestamp : " + timestamp
                  );
        }

        try {
            // The callback runs only when changed tables are given; otherwise the else branch just
            // logs a warning.
            if (null != listTableNames && 0 < listTableNames.size()) {                
                //tables that need to be cleaned are provided, set up input array
                final List<String> ccsTableNames = new ArrayList<String>();

                // Eight rows cover the six attributes, an optional LOAD_ID and the collection
                // type; ccsTableNames is created empty just above, so it adds no rows. With two
                // tables, one supData entry and a null loadId, the array has 11 rows, 10 are
                // filled, and the last keeps a null name and value.
                final String[][] nvPairArray = new String[8 + supData.size() + listTableNames.size() + ccsTableNames.size()][2];
                int j = 0;
                nvPairArray[j][0] = TARGET_GUID_ATTR;
                nvPairArray[j++][1] = targetGuid; 
                nvPairArray[j][0] = COLL_NAME_ATTR;
                nvPairArray[j++][1] = collectionName;
                nvPairArray[j][0] = COLL_TS_ATTR;
                nvPairArray[j++][1] = timestamp;
                nvPairArray[j][0] = EMDURL_ATTR;
                nvPairArray[j++][1] = emdURLString;
                nvPairArray[j][0] = VERSION_ATTR;
                nvPairArray[j++][1] = version;
                nvPairArray[j][0] = CONF_METADT_VER_ATTR;
                nvPairArray[j++][1] = configMetadataVer;
                // LOAD_ID is sent only when the caller supplies one.
                if (loadId != null) {
                    nvPairArray[j][0] = LOAD_ID_ATTR;
                    nvPairArray[j++][1] = loadId;
                }
                nvPairArray[j][0] = DATA_COLLECTION_TYPE;
                nvPairArray[j++][1] = "PARTIAL_COLLECTION";
                // The type defaults to PARTIAL_COLLECTION, and any true flag rewrites the row just
                // written at j-1. For example, {false, true} sends FULL_COLLECTION, while an empty
                // array keeps PARTIAL_COLLECTION.
                for (boolean fullMetricCollection : arrayNoPrevious) {
                    if (fullMetricCollection) {
                        nvPairArray[j-1][1] = "FULL_COLLECTION";
                        break;
                    }
                }
                int k;
                // Tables are numbered from 0 in list order. k is declared outside the loop so the
                // next loop continues the numbering.
                for (k=0; k<listTableNames.size();k++) {
                    nvPairArray[j][0] = ECM_TABLE_NAME+k;
                    nvPairArray[j++][1] = listTableNames.get(k);
                }
                // Continues the suffix from k, so any extra tables would follow the changed tables
                // without clashing names.
                for (int m=0; m<ccsTableNames.size();m++) {
                    nvPairArray[j][0] = ECM_TABLE_NAME+k++;
                    nvPairArray[j++][1] = ccsTableNames.get(m);
                }
                // Supplementary pairs come last, after all table rows.
                for ( final Map.Entry<String, String> e: supData.entrySet()) {
                    nvPairArray[j][0] =  e.getKey();
                    nvPairArray[j++][1] =  e.getValue();
                }
                // convert the nvPairArray to an ARRAY
                final ARRAY nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);
                // The pre-load output is sent back unchanged, built with the same collection type
                // as the input.
                final ARRAY nvArrayObjPreLoadOut = new ARRAY(nvArrayDesc, conn, nvPairArrayPreLoadOut);

                // construct database store procedure that will be invoked
                cStmt = (OracleCallableStatement) conn.prepareCall(EXECUTE_POSTLOAD_PROC);

                // set Java out parameter convert to an associate array of strings in Java to an ARRAY
                cStmt.setString(1, "em_diagcheck.DIAGCHECK_POSTLOAD_CALLBACK");
                cStmt.setARRAY(2, nvArrayObj);
                cStmt.setARRAY(3, nvArrayObjPreLoadOut);

                // No commit is issued in this method, so the post-load work is committed or rolled
                // back by whoever owns the connection.
                cStmt.execute();
            } else {//listTableNames
                // With no changed tables nothing is sent to the repository, and the collection
                // attributes are logged for tracing.
                s_log.warning("executePostLoad called when no config changed:\n" +
                              "Target Id       : " + targetGuid + "\n" +
                              "Collection Name : " + collectionName + "\n" +
                              "Agent Url       : " + emdURLString+ "\n" +
                              "version         : " + version + "\n" +
                              "metadata version: " + configMetadataVer);
            }
        } catch (final Exception e) {
            // Any exception from the try block, including a SQLException from the callback, is
            // only logged here. The caller sees a normal return unless clearing the agent state
            // also fails.
            s_log.severe("Error: "+e.getMessage());
            final TMClient client;
            try {
                // Obtains a client for the agent that uploaded the collection, addressed by its
                // EMD URL.
                client = TMClientFactory.getTMClient(emdURLString);
                final List<CollectionID> coll_ids = new ArrayList<CollectionID>();
                // The collection is identified by an ID built from target type and name, plus the
                // collection name, not by the target GUID.
                coll_ids.add(new CollectionID(TargetID.generateID(targetType, targetName), collectionName));
                client.clearIncrementalConfigState(coll_ids);
            } catch (final Exception e3) {
                s_log.severe("Error trying TMClient.clearIncrementalConfigState: "+e3.getMessage());
                // Only the clearing failure is rethrown; the original post-load error survives
                // only in the log.
                throw(e3);
            }
        } finally {
            // Closes the statement on success, on the empty-table path, and after error handling.
            JDBCUtil.close(cStmt);
        }
        return;
    }
}
