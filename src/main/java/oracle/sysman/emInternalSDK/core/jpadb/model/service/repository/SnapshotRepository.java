package oracle.sysman.emInternalSDK.core.jpadb.model.service.repository;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.persistence.EntityManager;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.exception.ConcurrentCollectionInProgressSnapshotException;
import oracle.sysman.emInternalSDK.core.model.persistence.ConnectionUtils;
import oracle.sysman.emInternalSDK.core.model.persistence.StatementUtils;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.service.exception.TargetNotFoundException;
import oracle.sysman.emInternalSDK.core.model.service.exception.UnexpectedEmApiCallException;
import oracle.sysman.emInternalSDK.core.model.utils.CollectionUtils;

import weblogic.utils.wrapper.Wrapper;

/**
 * Repository used for the preload and postload callbacks of snapshot storage in DB.
 */
public class SnapshotRepository
{

  /**
   * SimpleDateFormat is not thread-safe, so each call formats with its own copy of this shared
   * static instance. Locale.US keeps the digits and
   * layout independent of the server locale, e.g. "2020-01-31 13:05:09".
   */
  private static final DateFormat SNAPSHOT_DATE_FORMAT = //
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  private static final String FULL_DATA_COLLECTION_TYPE = "FULL_COLLECTION";

  private static final String EXECUTE_POSTLOAD_PROC = // 
      "BEGIN ECM_REPOSCOLL.POSTLOAD_CALLBACK(?, ?); END;";

  private static final String EXECUTE_PRELOAD_PROC = //
      "BEGIN ECM_REPOSCOLL.PRELOAD_CALLBACK(?, ?); END;";

  private static final String VERSION_ATTR = "VERSION";

  private static final String EMDURL_ATTR = "EMD_URL";

  private static final String TARGET_GUID_ATTR = "TARGET_GUID";

  private static final String COLL_TS_ATTR = "COLLECTION_TIMESTAMP";

  private static final String COLL_NAME_ATTR = "COLLECTION_NAME";

  private static final String CONF_METADT_VER_ATTR = "CONFIG_METADATA_VERSION";

  private static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";

  private static final String ECM_TABLE_NAME = "ECM_TABLE_NAME";

  private static final String DATA_COLLECTION_TYPE = "DATA_COLLECTION_TYPE";

  /**
   * Sent as the VERSION pair in both preload and postload input, so the two calls always report
   * the same value.
   */
  private static final String VERSION = "13.01";

  private static final String CONFIG_METADATA_VERSION = "1";

  private EntityManager em;

  /**
   * Sets entity manager instance that will be used for the repository
   *
   * @param em {@link EntityManager} instance
   */
  public SnapshotRepository(EntityManager em)
  {
    // Fails at construction rather than at the first callback when no entity manager is supplied.
    this.em = Objects.requireNonNull(em);
  }

  /**
   * Executes repository preload before doing snapshot storage
   *
   * @param collectedTargetGuid    GUID of the target for which the snapshot is collected
   * @param collectedTargetId      collected target NameTypeId
   * @param collectionName         snapshot collection name
   * @param collectionDate         snapshot collection date
   * @return data required for postload call
   */
  public String[][] executePreLoad(String collectedTargetGuid,//
      TargetNameTypeIdentifier collectedTargetId,//
      String collectionName,//
      Date collectionDate)
  {
    Connection conn = ConnectionUtils.getSqlConnection(em);

    OracleCallableStatement cStmt = null;
    String[][] nvPairArrayPreLoadOut = null;
    try {

      // create input arguments using data from discovered target
      ARRAY nvArrayObj;
      ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);
      // Seven rows, one per name/value pair written below; adding a pair means growing this size,
      // or the next write throws ArrayIndexOutOfBoundsException.
      String[][] nvPairArray = new String[7][2];
      int j = 0;
      nvPairArray[j][0] = TARGET_GUID_ATTR;
      nvPairArray[j++][1] = collectedTargetGuid;
      nvPairArray[j][0] = COLL_NAME_ATTR;
      nvPairArray[j++][1] = collectionName;
      nvPairArray[j][0] = COLL_TS_ATTR;
      nvPairArray[j++][1] = ((DateFormat) SNAPSHOT_DATE_FORMAT.clone()).format(collectionDate);
      nvPairArray[j][0] = EMDURL_ATTR;
      // The EMD URL pair is always sent with a null value; only its name is filled in.
      nvPairArray[j++][1] = null;
      nvPairArray[j][0] = VERSION_ATTR;
      nvPairArray[j++][1] = VERSION;
      nvPairArray[j][0] = CONF_METADT_VER_ATTR;
      nvPairArray[j++][1] = CONFIG_METADATA_VERSION;
      nvPairArray[j][0] = DATA_COLLECTION_TYPE;
      nvPairArray[j++][1] = FULL_DATA_COLLECTION_TYPE;
      nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);

      // Prepare and execute PRELOAD_CALLBACK procedure
      cStmt = (OracleCallableStatement) conn.prepareCall(EXECUTE_PRELOAD_PROC);
      cStmt.setARRAY(1, nvArrayObj);
      // The procedure fills parameter 2 with a name/value array of the same SQL type as the input.
      cStmt.registerOutParameter(2, java.sql.Types.ARRAY, SMP_EMD_NVPAIR_ARRAY);
      cStmt.execute();

      // convert PRELOAD_CALLBACK procedure output to postload input
      oracle.sql.Datum[] structArray;

      Wrapper vWrapper;
      Object nvArrayObjObjectOut = cStmt.getObject(2);
      ARRAY nvArrayObjOut;
      // Depending on the data source, the driver may hand back the array wrapped in a vendor
      // wrapper; it is unwrapped to the raw Oracle ARRAY here.
      if (nvArrayObjObjectOut instanceof oracle.sql.ARRAY) {
        nvArrayObjOut = (oracle.sql.ARRAY) nvArrayObjObjectOut;
      } else {
        vWrapper = (Wrapper) nvArrayObjObjectOut;
        nvArrayObjOut = (oracle.sql.ARRAY) vWrapper.getVendorObj();
      }

      structArray = nvArrayObjOut.getOracleArray();

      nvPairArrayPreLoadOut = new String[structArray.length][];
      for (j = 0; j < nvPairArrayPreLoadOut.length; j++) {
        nvPairArrayPreLoadOut[j] = new String[2];

        Object[] objArray;

        objArray = ((oracle.sql.STRUCT) structArray[j]).getAttributes();
        // Names are trimmed and upper-cased in the US locale so lookups do not depend on padding,
        // case or the server locale; a null name throws NullPointerException. Values are kept
        // exactly as returned.
        nvPairArrayPreLoadOut[j][0] = ((String) objArray[0]).trim().toUpperCase(Locale.US);
        nvPairArrayPreLoadOut[j][1] = (String) objArray[1];
      }
    } catch (java.sql.SQLException e) {
      // Always throws, so the return below is reached only after success, with a non-null array.
      wrapExceptions(e, collectedTargetId, collectionName);
    } finally {
      StatementUtils.closeStatement(cStmt);
    }
    // Pass this array unchanged to executePostLoad, which sends it back to the database as its
    // second argument.
    return nvPairArrayPreLoadOut;
  }

  /**
   * Postload method executed at end of snapshot storage operation 
   *
   * @param collectedTargetGuid    GUID of the target for which the snapshot is collected
   * @param collectedTargetId      collected target NameTypeId
   * @param collectionName         snapshot collection name
   * @param collectionDate         snapshot collection date
   * @param repositoryTableNames   names of stored repository tables in the snapshot
   * @param nvPairArrayPreLoadOut  info array returned from the preload function
   */
  public void executePostLoad(final String collectedTargetGuid,//
      TargetNameTypeIdentifier collectedTargetId,//
      String collectionName,//
      Date collectionDate,//
      List<String> repositoryTableNames,//
      String[][] nvPairArrayPreLoadOut)
  {
    Connection conn = ConnectionUtils.getSqlConnection(em);
    // Holds the single extra pair; its size feeds into the array length below.
    HashMap<String, String> supData = new HashMap<>(CollectionUtils.calcHashMapSize(1));
    supData.put(DATA_COLLECTION_TYPE, FULL_DATA_COLLECTION_TYPE);

    OracleCallableStatement cStmt = null;
    try {
      ARRAY nvArrayObj;
      ARRAY nvArrayObjPreLoadOut;
      ArrayDescriptor nvArrayDesc = ArrayDescriptor.createDescriptor(SMP_EMD_NVPAIR_ARRAY, conn);
      // Six fixed pairs, plus one per extra pair (the data collection type), plus one per table
      // name; e.g. three tables gives 6 + 1 + 3 = 10 rows.
      String[][] nvPairArray = new String[6 + supData.size() + repositoryTableNames.size()][2];
      int j = 0;
      nvPairArray[j][0] = TARGET_GUID_ATTR;
      nvPairArray[j++][1] = collectedTargetGuid;
      nvPairArray[j][0] = COLL_NAME_ATTR;
      nvPairArray[j++][1] = collectionName;
      nvPairArray[j][0] = COLL_TS_ATTR;
      nvPairArray[j++][1] = ((DateFormat) SNAPSHOT_DATE_FORMAT.clone()).format(collectionDate);
      nvPairArray[j][0] = EMDURL_ATTR;
      nvPairArray[j++][1] = null;
      nvPairArray[j][0] = VERSION_ATTR;
      nvPairArray[j++][1] = VERSION;
      nvPairArray[j][0] = CONF_METADT_VER_ATTR;
      nvPairArray[j++][1] = CONFIG_METADATA_VERSION;
      nvPairArray[j][0] = DATA_COLLECTION_TYPE;
      nvPairArray[j++][1] = FULL_DATA_COLLECTION_TYPE;

      for (int k = 0; k < repositoryTableNames.size(); k++) {
        // Table names become numbered keys starting at zero, e.g. ECM_TABLE_NAME0,
        // ECM_TABLE_NAME1.
        nvPairArray[j][0] = ECM_TABLE_NAME + k;
        nvPairArray[j++][1] = repositoryTableNames.get(k);
      }

      nvArrayObj = new ARRAY(nvArrayDesc, conn, nvPairArray);
      // Returns the preload output to the database as-is; a null array from a failed preload is
      // not checked here.
      nvArrayObjPreLoadOut = new ARRAY(nvArrayDesc, conn, nvPairArrayPreLoadOut);

      cStmt = (OracleCallableStatement) conn.prepareCall(EXECUTE_POSTLOAD_PROC);
      cStmt.setARRAY(1, nvArrayObj);
      cStmt.setARRAY(2, nvArrayObjPreLoadOut);

      cStmt.execute();
    } catch (java.sql.SQLException e) {
      wrapExceptions(e, collectedTargetId, collectionName);
    } finally {
      StatementUtils.closeStatement(cStmt);
    }
  }

  /**
   * Never returns: every branch throws. Preload and postload both map the same database error
   * codes.
   */
  private static void wrapExceptions(final java.sql.SQLException e,//
      final TargetNameTypeIdentifier targetId,//
      final String snapshotName)
  {
    switch (e.getErrorCode()) {
      case 20206:
        // target not found
        TargetNotFoundException ex = new TargetNotFoundException(targetId);
        throw ex;

      // concurrent collection is in progress
      case 20817:
        // Raised when the database signals that another collection is already in progress for this
        // target and snapshot.
        ConcurrentCollectionInProgressSnapshotException ex2 = //
            new ConcurrentCollectionInProgressSnapshotException(snapshotName, targetId);
        throw ex2;

      // any other database error is reported as unexpected
      default:
        UnexpectedEmApiCallException ex3 = new UnexpectedEmApiCallException(e);
        throw ex3;
    }
  }
}
