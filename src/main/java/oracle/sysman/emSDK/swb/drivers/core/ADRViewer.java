/*
 * Turns ADR viewer operations into argument arrays whose first element is the command name, and
 * runs them through the access method taken from the driver. Queries check the cache manager
 * first, keyed by relation and argument array. A hit is rewrapped as a new result over the cached
 * text; a miss is invoked and its full text stored. queryColumn builds on query to return one
 * column as a typed list, while getTrace and invokeADR call the access method directly without the
 * cache. The constants name the commands and keywords sent as those first elements.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.framework.cache.AdrCacheManager;

/**
 * Methods to run ADR viewer commands through the driver's access method.
 * 
 *
 */
public class ADRViewer implements IADRViewer 
{
  private static Logger s_logger = Logger.getLogger( ADRViewer.class );

  /**
   * queryColumn compares this name case-sensitively, whereas ADRResult.getArray ignores case.
   */
  public static final String ARRAY_RELATION_NAME="array";

  private DiagDriverContext m_driverContext;
  private AdrAccessMethod m_adrAccessMethod;
  private AdrCacheManager m_cacheManager;

  public static final String ADR_METRIC = "adr_viewer";

  public static final String ADR_ARG = "ARG";
  /**
   * Built from ADR_ARG, so its value is ARGLIST.
   */
  public static final String ADR_ARGLIST = ADR_ARG + "LIST";
  public static final String ADR_CORRKEY = "CORRKEY";
  public static final String ADR_SWEEP = "SWEEP";
  public static final String ADR_getSchema = "getSchema";
  public static final String ADR_purgeData = "purgeData";
  public static final String ADR_query = "query";
  public static final String ADR_getTempFolder = "getTempFolder";
  public static final String ADR_checkDirWritePermissions = "checkDirWritePermissions";
  public static final String ADR_getTrace = "getTrace";
  public static final String ADR_getXMLTraceMap = "getXMLTraceMap";
  public static final String ADR_getXMLTrace = "getXMLTrace";
  public static final String ADR_showXMLTraceMap = "showXMLTraceMap";
  public static final String ADR_showTraceSection = "showTraceSection";
  public static final String ADR_addActivityLog = "addActivityLog";
  public static final String ADR_getSummary = "getSummary";
  public static final String ADR_getSettings = "getSettings";
  public static final String ADR_setSettings = "setSettings";

  /**
   * The command text sent is createIncident.
   */
  public static final String ADR_createManualIncident = "createIncident";
  public static final String ADR_closeIncident = "closeIncident";
  public static final String ADR_setIncidentTracking = "setIncidentTracking";
  public static final String ADR_updateSR = "updateSR";
  public static final String ADR_updateBugNo = "updateBugNo";

  public static final String ADR_getPackageNameFromPid = "getPackageNameFromPid";
  public static final String ADR_createPackage = "createPackage";
  public static final String ADR_deletePackage = "deletePackage";
  public static final String ADR_addProblemsToPackage = "addProblemsToPackage";
  public static final String ADR_removeProblemsFromPackage = "removeProblemsFromPackage";
  public static final String ADR_addIncidentsToPackage = "addIncidentsToPackage";
  public static final String ADR_removeIncidentsFromPackage = "removeIncidentsFromPackage";
  public static final String ADR_addRecentIncidentsToPackage = "addRecentIncidentsToPackage";
  public static final String ADR_addFilesToPackage = "addFilesToPackage";
  public static final String ADR_removeFilesFromPackage = "removeFilesFromPackage";
  public static final String ADR_getPackageManifest = "getPackageManifest";
  public static final String ADR_addExernalFileToPackage = "addExternalFileToPackage";
  public static final String ADR_copyInFilesToPackage = "copyInFilesToPackage";
  public static final String ADR_copyOutFilesFromPackage = "copyOutFilesFromPackage";
  public static final String ADR_copyPackageFile = "copyPackageFile";
  public static final String ADR_getRemoteCorrKeysFromPackage = "getRemoteCorrKeysFromPackage";
  public static final String ADR_checkRemoteCorrKeysFromPackage = "checkRemoteCorrKeysFromPackage";
  public static final String ADR_createPackageCorrelated = "createPackageCorrelated";
  public static final String ADR_useRemoteCorrKeysFromPackage = "useRemoteCorrKeysFromPackage";
  public static final String ADR_registerCorrelatedPackage = "registerCorrelatedPackage";
  public static final String ADR_deregisterCorrelatedPackage = "deregisterCorrelatedPackage";
  public static final String ADR_finalizePackage = "finalizePackage";
  public static final String ADR_getPackageSize = "getPackageSize";
  public static final String ADR_generatePhysicalPackage = "generatePhysicalPackage";
  public static final String ADR_uploadPhysicalPackage = "uploadPhysicalPackage";
  public static final String ADR_setPackageUploadedState = "setPackageUploadedState";

  public static final String ADR_executeAction = "executeAction";
  public static final String ADR_getFileInfo = "getFileInfo";
  public static final String ADR_readFile = "readFile";
  public static final String ADR_checkFileExist = "checkFileExist";
  public static final String ADR_registerIncidentFile = "registerIncidentFile";
  public static final String ADR_checkMenuExist = "checkMenuExist";
  public static final String ADR_insert = "insert";
  public static final String ADR_update = "update";
  public static final String ADR_readDaFile = "readDaFile";
  public static final String ADR_executeDa = "executeDa";
  public static final String ADR_createAdrHome = "createAdrHome";
  public static final String ADR_getEnvVariable = "getEnvVariable";
  public static final String ADR_zipIncidentFiles = "zipIncidentFiles";
  public static final String ADR_removeTempDirectory = "removeTempDirectory";
  public static final String ADR_copyCustomMenu = "copyCustomMenu";
  public static final String ADR_getDaEnvVariables = "getDaEnvVariables";

  /**
   * Package-private, built from a core driver whose context, cache manager and access method serve
   * every later call.
   */
  ADRViewer( CoreDriver driver ) throws DiagException
  {
    m_driverContext = driver.getContext();
    m_cacheManager = driver.getCacheManager();
    m_adrAccessMethod = driver.getAdrAccessMethod();
  }

  @Override
  public IADRResult query( String relationName, String predicate ) throws DiagException
  {
    // Defaults are no sort key, ascending false, and -1 for both column index and prefetch rows.
    return query( relationName, predicate, "", false, -1, -1 );
  }

  @Override
  public IADRResult query( String relationName, String predicate, String sortKey, boolean ascending ) throws DiagException
  {
    return query( relationName, predicate, sortKey, ascending, -1, -1 );
  }

  @Override
  public IADRResult query( String relationName, String predicate, String sortKey, boolean ascending, int colIndex, int prefetchRows ) throws DiagException
  {
    // results are cached per relation and argument list
  	String[] args = new String[8];
  	// This array is both the argument list sent to the access method and part of the cache key, so
  	// every value here, including sort order and prefetch, separates cache entries.
  	args[0]=ADR_query;
  	args[1]=relationName;
  	args[2]=predicate;
  	args[3]=sortKey;
  	// The sort direction is sent as 1 or 0.
  	args[4]=(ascending) ? "1" : "0";
        args[5]=Integer.toString(colIndex);
        args[6]=Integer.toString(prefetchRows);
        String result = m_cacheManager.getEntry(relationName, args);
        if (result != null)
        {
            s_logger.fine(String.format("Cache hit. Relation: %s; Predicate: %s", relationName, predicate));
            // A cache hit wraps the cached text in a fresh ADRResult, whose cursor starts before
            // the first row.
            return new ADRResult(m_driverContext, result);
        }
        else
        {
            s_logger.fine(String.format("Cache miss. Relation: %s; Predicate: %s", relationName, predicate));
            IADRResult adrResult = m_adrAccessMethod.invoke(args);
            // The full text is stored under the relation and argument array, so a later identical
            // query is answered from the cache.
            m_cacheManager.addEntry(relationName, args, adrResult.getRowResult());
            return adrResult;
        }
  }

  @Override
  public List queryColumn( String relationName, String predicate, int colIndex ) throws DiagException
  {
    return queryColumn( relationName, predicate, "", false, colIndex );
  }

  @Override
  @SuppressWarnings("unchecked")
  public List queryColumn( String relationName, String predicate, String sortKey, boolean ascending, int colIndex ) throws DiagException
  {
    // Rejects negative indexes before any access-method call is made.
    if (colIndex < 0)
    {
      throw new IllegalArgumentException( "column index must be 0 or greater" );
    }
    // Rows are scanned until the first one whose first column is exactly array; that row's values
    // come back through getArray, and all other rows are skipped.
    IADRResult adrResult = query( relationName, predicate, sortKey, ascending, colIndex, 1 );
    while (adrResult.next())
    {
      relationName = adrResult.getString(0);
      if( ARRAY_RELATION_NAME.equals(relationName) )
      {
        return adrResult.getArray();
      }
    }
    // With no array row, the shared immutable empty list is returned, so callers must not add to
    // it.
    return Collections.EMPTY_LIST;
  }

  @Override
  public String getTrace( String fullpath, String position ) throws DiagException
  {
    // Runs showTraceSection with the path and position through the access method, bypassing the
    // cache, and returns the whole result text.
    Object[] argsArray = new Object[4];
    argsArray[0] = ADR_showTraceSection;
    argsArray[1] = fullpath;
    argsArray[2] = position;
    IADRResult result = m_adrAccessMethod.invoke(argsArray);
    return result.getRowResult();
  }
  
  /**
   * Invokes the given command through the access method. The arguments are
   * passed exactly as they are given, with <code>command</code> prepended
   * as the first argument.
   */
  @Override
  public IADRResult invokeADR( String command, Object... arguments ) throws DiagException
  {
    // For example, invokeADR("getSummary", a, b) sends the array getSummary, a, b.
    Object[] adrArguments = new Object[ 1 + arguments.length ];
    adrArguments[0] = command;
    System.arraycopy( arguments, 0, adrArguments, 1, arguments.length );
    return m_adrAccessMethod.invoke( adrArguments );
  }
  
}
