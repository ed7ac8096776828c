package oracle.sysman.core.config.ecm.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * ECM Metadata Utilities. A lightweight way to access ECM Metadata.
 * 
 * Returns ECM metadata information using direct database lookups. Results of
 * most lookups are cached, and the caches are periodically validated against
 * the latest SCN of the metadata repository.
 * 
 * The caller is responsible for obtaining the database Connection passed
 * to the methods of this class.
 */
public class EcmMetadataUtils
{


  /**
   * designates presentation snapshot types
   */
  public static final int KIND_PRESENTATION = 1 ;
  
  /**
   * designates loader snapshot types
   */
  public static final int KIND_LOADER = 2 ;
  
  // constant when getting common global properties
  protected static final String ALL_TARGET_TYPES = "ALL_TARGET_TYPES" ;
  
  // logging utility
  private static Logger s_logger = Logger.getLogger(EcmMetadataUtils.class);
  
  /**
   * common prefix to indicate that logging is for this class
   */
  public static final String PREFIX_FOR_LOGGING = "EcmMeta: " ;
  
  // a lock for synchronizing use of caches
  private static final Object s_lockCache = new Object() ;
  
  // caches of queried information
  public static HashMap<String, Vector<EcmMetaSnapshotType>> s_targetTypeMap = new HashMap<String, Vector<EcmMetaSnapshotType>>();
  public static HashMap<String, EcmMetaSnapshotType> s_snapshotTypeMap = new HashMap<String, EcmMetaSnapshotType>();
  public static HashMap<String, Vector<EcmMetaSnapshotType>> s_partialTargetTypeMap = new HashMap<String, Vector<EcmMetaSnapshotType>>();
  public static HashMap<String, EcmMetaSnapshotType> s_partialSnapshotTypeMap = new HashMap<String, EcmMetaSnapshotType>();
  public static HashMap<String, Vector<EcmMetaTargetProperty>> s_propMap = new HashMap<String, Vector<EcmMetaTargetProperty>>();
  public static HashMap<String, String> s_propNLSIDMap = new HashMap<String, String>();
  public static HashMap<String, String> s_propDisplayMap = new HashMap<String, String>();

  // global cache validator - last retrieved SCN of the metadata repository
  public static long s_latest_scn = 0L ;
  
  // cache invalidation timer task scheduling
  public static Timer s_timer = null ;
  private static EcmMetadataUtilsTimerTask s_timerTask = null ;
  private static final long S_TIMERDELAYMILLIS = 300000L ; // 5 min
  
  /* -- class methods start here -- */
  
  
  /* disallow instantiation */
  private EcmMetadataUtils() { /* does nothing */ } ;
  
  
  
  /**
   * Lookup the ECM snapshot types defined for a target type. A parameter
   * controls whether closure column information is retrieved together with
   * the snapshot type and table definitions.
   * Results are cached when argFull is true.
   * 
   * @param argConn existing database Connection
   * @param argTargetType (required) name of target, non-null
   * @param argSnapshotKind (required: valid values 1,2) desired type of snapshot
   * @param argFull (required) if true will include the column set
   * @return Vector of EcmMetaSnapshotType objects, or null
   */
  public static Vector<EcmMetaSnapshotType> getSnapshotTypes(final Connection argConn,
      final String argTargetType, final int argSnapshotKind, final boolean argFull)
  {
    
    Vector<EcmMetaSnapshotType> retVal = null ;
    OracleCallableStatement stmt = null ;

    if(null == argTargetType || 0 == argTargetType.length())
    {
      return null ;
    } // end if
    
    // check cache, return if in cache
    if(null != s_targetTypeMap)
    {
      try
      {
        // This read takes s_lockCache, the same lock under which other threads write the plain
        // HashMap. Entries are keyed by target type and snapshot kind. The catch turns any failure
        // of the read into a cache miss, and the method then queries the database.
        synchronized(s_lockCache)
        {
          retVal = s_targetTypeMap.get(argTargetType + ":" + argSnapshotKind) ;
        }
      }
      catch (Exception he)
      {
        retVal = null ;
      }
      if(null != retVal)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("getSnapshotTypes(): returning from cache") ;
        }
        return retVal ;
      } // end if info returned from cache
    } // end if returning from cache
    
    // synchronize for making DB call and caching values
    synchronized(s_lockCache)
    {
      // check for cache invalidation timer task
      if(null == s_timerTask)
      {
        // The first call that reaches the database starts the 5-minute SCN check, so the caches
        // are validated only once something has been cached.
        registerCacheTimerTask() ;
      } // end if time to start timer task
      
      // now query for values
      try
      {
        stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_SNAPSHOTS) ;
        stmt.clearParameters();
  
        // registering out parameter
        stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_SNAPTYPE_ARRAY") ;
  
        // set input parameters
        stmt.setString(2, argTargetType) ;
        // Any kind other than KIND_LOADER is sent as presentation ("P"), so an out-of-range kind
        // silently becomes presentation.
        if(EcmMetadataUtils.KIND_LOADER == argSnapshotKind)
        {
          stmt.setString(3, "L") ;
        }
        else
        {
          stmt.setString(3, "P") ;
        } // end if
        if(argFull)
        {
          stmt.setInt(4, 1) ;
        }
        else
        {
          stmt.setInt(4, 0) ;
        }
        
        // invoke PL/SQL
        stmt.execute() ;
  
        ARRAY retArray = stmt.getARRAY(1) ;
        if(null == retArray)
        {
          // An empty out-array returns null without caching anything, so the next call queries
          // again.
          return retVal ;
        } // end if returned nothing
        
        Object[] snapTypesArr = null ;
        snapTypesArr = (Object[])retArray.getArray() ;
        if(null == snapTypesArr)
        {
          return retVal ;
        } // end if nothing obtained
          
        // got something back, create storage
        retVal = new Vector<EcmMetaSnapshotType>() ;
        
        // loop over the returned values
        for(Object nextSnapTypeObj : snapTypesArr)
        {
          STRUCT struct = (STRUCT)nextSnapTypeObj ;
          if(null == struct)
          {
            continue ;
          } // end if error condition
          
          EcmMetaSnapshotType nextSnap = EcmMetaSnapshotType.createFromStruct(struct) ;
          
          retVal.add(nextSnap) ;
          
          // cache the extra info
          if(argFull)
          {
            // Per-snapshot entries are keyed "targetType:snapshotType", for example
            // "host:inventory". getTables reads this same key format to skip the database.
            s_snapshotTypeMap.put(argTargetType + ":" + nextSnap.getSnapshotType(), nextSnap) ;
          } // end if we have closure info
        } // end for each table
        
      } // end of try block
      catch(SQLException se)
      {
        retVal = null ;
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + se.getMessage()) ;
        } // end if fine debug level logging
      } // end catch block
      catch(Exception e)
      {
        retVal = null ;
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + e.getMessage()) ;
        } // end if fine logging of exception
      }
      finally
      {
        JDBCUtil.close(stmt) ;
      } // end of try block
      
      // cache the information
      if(argFull)
      {
        // cache the returned data
        s_targetTypeMap.put(argTargetType + ":" + argSnapshotKind, retVal) ;
      } // end if we should cache info
      
      // returning
      return retVal ;
    } // end synch block
    
  } // getSnapshotTypes
  
  /**
   * Lookup the ECM snapshot types defined for a target type, together with
   * their tables but without column metadata.
   * The results are cached.
   * 
   * @param argConn existing database Connection
   * @param argTargetType (required) name of target, non-null
   * @param argSnapshotKind (required: valid values 1,2) desired type of snapshot
   * @return Vector of EcmMetaSnapshotType objects, or null
   */
  public static Vector<EcmMetaSnapshotType> getSnapshotTypesAndTables(final Connection argConn,
      final String argTargetType, final int argSnapshotKind )
  {
    
    Vector<EcmMetaSnapshotType> retVal = null ;
    OracleCallableStatement stmt = null ;

    if(null == argTargetType || 0 == argTargetType.length())
    {
      return null ;
    } // end if
    
    // check partial snapshot cache, return if in cache
    if (null != s_partialTargetTypeMap)
    {
      try
      {
        retVal = s_partialTargetTypeMap.get(argTargetType) ;
      }
      catch (Exception he1)
      {
        retVal = null ;
      }
      if(null != retVal)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("getSnapshotTypesAndTables(): returning from cache") ;
        }
        return retVal ;
      } // end if we are returning from cache
    } // end if returning from cache
    
    // check full snapshot cache, return if in cache
    if(null != s_targetTypeMap)
    {
      try
      {
        // read under s_lockCache, by target type and snapshot kind as getSnapshotTypes writes it
        synchronized(s_lockCache)
        {
          retVal = s_targetTypeMap.get(argTargetType + ":" + argSnapshotKind) ;
        }
      }
      catch (Exception he2)
      {
        retVal = null ;
      }
      if(null != retVal)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("getSnapshotTypesAndTables(): returning from cache") ;
        }
        return retVal ;
      } // end if we are returning from cache
    } // end if returning from cache   
        
    // synchronize for making DB call and caching values
    synchronized(s_lockCache)
    {
      // check for cache invalidation timer task
      if(null == s_timerTask)
      {
        registerCacheTimerTask() ;
      } // end if time to start timer task

      // now query for values
      try
      {
        stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_SNAPSHOTSANDTABLES) ;
        stmt.clearParameters();

        // registering out parameter
        stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_SNAPTYPE_ARRAY") ;

        // set input parameters
        stmt.setString(2, argTargetType) ;
        if(EcmMetadataUtils.KIND_LOADER == argSnapshotKind)
        {
          stmt.setString(3, "L") ;
        }
        else
        {
          stmt.setString(3, "P") ;
        } // if logger loader

        // invoke PL/SQL
        stmt.execute() ;

        ARRAY retArray = stmt.getARRAY(1) ;
        if(null == retArray)
        {
          return retVal ;
        } // end if returned nothing
                
        Object[] snapTypesArr = null ;
        snapTypesArr = (Object[])retArray.getArray() ;
        if(null == snapTypesArr)
        {
          return retVal ;
        } // end if nothing obtained
          
        // got something back, create storage
        retVal = new Vector<EcmMetaSnapshotType>() ;
        
        // loop over the returned values
        for(Object nextSnapTypeObj : snapTypesArr)
        {
          STRUCT struct = (STRUCT)nextSnapTypeObj ;
          if(null == struct)
          {
            continue ;
          } // end if error condition
          
          EcmMetaSnapshotType nextSnap = EcmMetaSnapshotType.createFromStruct(struct) ;
          
          retVal.add(nextSnap) ;
          
          // The partial per-snapshot map is written here but never read by the lookups in this
          // class. getTables only consults s_snapshotTypeMap.
          s_partialSnapshotTypeMap.put(argTargetType + ":" + nextSnap.getSnapshotType(), nextSnap) ;
        } // end for each table
      } // end of try block
      catch(SQLException se)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + se.getMessage()) ;
        } // end if logging fine
      } // end catch block
      catch(Exception e)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + e.getMessage()) ;
        } // end if logging fine
      }
      finally
      {
        JDBCUtil.close(stmt) ;
      } // end of try block

      // cache the returned data
      s_partialTargetTypeMap.put(argTargetType, retVal) ;

      // returning
      return retVal ;
    } // end synch block
  
  } // end of getSnapshotTypesAndTables()
  
  
  
  /**
   * Lookup the tables that make up an ECM snapshot type. This will only return
   * tables, optionally including closure lists, but will not explicitly include
   * the columns defined for a table. Those can be requested using getColumns.
   * 
   * @param argConn (required) existing database connection
   * @param argTargetType (required) the name of the target type, not null
   * @param argSnapshotType (required) the name of the snapshot type, not null
   * @param argSnapshotKind (required: valid values 1,2) desired type of snapshot
   * @param argFull (required) indicator of whether or not to include closure lists
   * @return (variable) Vector of EcmMetaTable objects, or null
   */
  public static Vector<EcmMetaTable> getTables(final Connection argConn,
      final String argTargetType, final String argSnapshotType,
      final int argSnapshotKind, final boolean argFull)
  {
  
    Vector<EcmMetaTable> retVal = null ;
    OracleCallableStatement stmt = null ;
    
    if(null == argTargetType || 0 == argTargetType.length() ||
       null == argSnapshotType || 0 == argSnapshotType.length())
    {
      return null ;
    } // end if
  
    // check cache for a SnapshotType object
    if(null != s_snapshotTypeMap)
    {
      EcmMetaSnapshotType snapType = null ;
      try
      {
        snapType = s_snapshotTypeMap.get(argTargetType + ":" + argSnapshotType) ;
      }
      catch (Exception he)
      {
        snapType = null ;
      }
      if(null != snapType)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("getTables(): returning from cache") ;
        }
        retVal = snapType.getTables() ;
        return retVal ;
      } // end if we have an object in the cache
    } // end if s_snapshotTypeMap exists
  
    // This query runs without s_lockCache and its result is not cached, so every miss goes to the
    // database.
    try
    {
      stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_TABLES) ;
      stmt.clearParameters();
      
      // registering out parameter the return type object
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_TABLE_ARRAY") ;
      
      // set input parameters
      stmt.setString(2, argTargetType) ;
      stmt.setString(3, argSnapshotType) ;
      if(EcmMetadataUtils.KIND_LOADER == argSnapshotKind)
      {
        stmt.setString(4, "L") ;
      }
      else
      {
        stmt.setString(4, "P") ;
      } // end if
      if(argFull)
      {
        stmt.setInt(5, 1) ;
      }
      else
      {
        stmt.setInt(5, 0) ;
      }
  
      // invoke PL/SQL
      stmt.execute() ;
      
      ARRAY retArray = stmt.getARRAY(1) ;
      if(null == retArray)
      {
        return retVal ;
      } // end if returned nothing
      
      Object[] tablesArr = null ;
      tablesArr = (Object[])retArray.getArray() ;
      if(null == tablesArr)
      {
        return retVal ;
      } // end if nothing obtained
      
      // got something back, create storage
      retVal = new Vector<EcmMetaTable>() ;
      
      // loop over the returned values
      for(Object nextTableObj : tablesArr)
      {
        STRUCT struct = (STRUCT)nextTableObj ;
        if(null == struct)
        {
          continue ;
        } // end if error condition
        
        EcmMetaTable nextTable = EcmMetaTable.createFromStruct(struct) ;
        
        // a table that could not be read is left out
        if(null != nextTable)
        {
          retVal.add(nextTable) ;
        }
      } // end for each table
      
    } // end of try block
    catch(SQLException se)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + se.getMessage()) ;
      }
    } // end catch block
    catch(Exception e)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
    }
    finally
    {
      JDBCUtil.close(stmt) ;
    } // end of try block
    
    return retVal ;    
  } // end of getTables()
  
  
  
  /**
   * Get table definition information given a snapshot ID (EM_SNAPSHOT_TYPES.TYPE_ID).
   * @param argConn (required) existing database connection
   * @param argMetadataID (required) ID of the snapshot type, not null
   * @param argFull (required) indicator of whether or not to include closure lists
   * @return (variable) Vector of EcmMetaTable objects, or null
   */
  public static Vector<EcmMetaTable> getTables(final Connection argConn, final String argMetadataID, final boolean argFull)
  {
    
    Vector<EcmMetaTable> retVal = null ;
    OracleCallableStatement stmt = null ;
    
    if(null == argMetadataID || 0 == argMetadataID.length())
    {
      return null ;
    } // end if
    
    // no cache lookup: the cache is keyed off targetType:snapshotType and the snapshotType is unknown here
    
    try
    {
      stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_TABLES_ID) ;
      stmt.clearParameters();
      
      // registering out parameter the return type object
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_TABLE_ARRAY") ;
      
      // set input parameters
      byte[] bargMetadataID = RAW.hexString2Bytes(argMetadataID);
      stmt.setRAW(2, new RAW(bargMetadataID)) ;
      if(argFull)
      {
        stmt.setInt(3, 1) ;
      }
      else
      {
        stmt.setInt(3, 0) ;
      }
  
      // invoke PL/SQL
      stmt.execute() ;
      
      ARRAY retArray = stmt.getARRAY(1) ;
      if(null == retArray)
      {
        return retVal ;
      } // end if returned nothing
      
      Object[] tablesArr = null ;
      tablesArr = (Object[])retArray.getArray() ;
      if(null == tablesArr)
      {
        return retVal ;
      } // end if nothing obtained
      
      // got something back, create storage
      retVal = new Vector<EcmMetaTable>() ;
      
      // loop over the returned values
      for(Object nextTableObj : tablesArr)
      {
        STRUCT struct = (STRUCT)nextTableObj ;
        if(null == struct)
        {
          continue ;
        } // end if error condition
        
        EcmMetaTable nextTable = EcmMetaTable.createFromStruct(struct) ;
        
        // a table that could not be read is left out
        if(null != nextTable)
        {
          retVal.add(nextTable) ;
        }
      } // end for each table
      
    } // end of try block
    catch(SQLException se)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + se.getMessage()) ;
      }
    } // end catch block
    catch(Exception e)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
    }
    finally
    {
      JDBCUtil.close(stmt) ;
    } // end of try block
    
    return retVal ;    
  } // end of getTables()
  
  
  
  /**
   * Lookup the columns that make up an ECM snapshot table. This returns only
   * the columns directly defined for a table. The location of the columns
   * within the Vector is not defined and should not be relied upon.
   * 
   * @param argConn (required) existing database connection
   * @param argTargetType (required) the name of the target type, not null
   * @param argSnapshotType (required) the name of the snapshot type, not null
   * @param argSnapshotKind (required: valid values 1,2) desired type of snapshot
   * @param argTable (required) the name of the table, not null
   * @param argFull (required) indicator of whether or not to include extra column information
   * @return (variable) Vector of EcmMetaColumn objects, or null
   */
  public static Vector<EcmMetaColumn> getColumns(final Connection argConn,
      final String argTargetType, final String argSnapshotType, final int argSnapshotKind,
      final String argTable, final boolean argFull)
  {
    
    
    Vector<EcmMetaColumn> retVal = null ;
    OracleCallableStatement stmt = null ;
    
    if(null == argTargetType || 0 == argTargetType.length() ||
       null == argSnapshotType || 0 == argSnapshotType.length() ||
       null == argTable || 0 == argTable.length() )
    {
      return null ;
    } // end if
    
    // Column lookups are never cached and never start the invalidation timer.
    try
    {
      stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_COLUMNS) ;
      stmt.clearParameters();
      
      // registering out parameter the return type object
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_COLUMN_ARRAY") ;
      
      // set input parameters
      stmt.setString(2, argTargetType) ;
      stmt.setString(3, argSnapshotType) ;
      if(EcmMetadataUtils.KIND_LOADER == argSnapshotKind)
      {
        stmt.setString(4, "L") ;
      }
      else
      {
        stmt.setString(4, "P") ;
      } // end if
      stmt.setString(5, argTable) ;
      if(argFull)
      {
        stmt.setInt(6, 1) ;
      }
      else
      {
        stmt.setInt(6, 0) ;
      } // end if extra column information requested
  
      // invoke PL/SQL
      stmt.execute() ;
      
      ARRAY retArray = stmt.getARRAY(1) ;
      if(null == retArray)
      {
        return retVal ;
      } // end if returned nothing
      
      Object[] columnsArr = null ;
      columnsArr = (Object[])retArray.getArray() ;
      if(null == columnsArr)
      {
        return retVal ;
      } // end if nothing obtained
      
      // got something back, create storage
      retVal = new Vector<EcmMetaColumn>() ;
      
      // loop over the returned values
      for(Object nextColumnObj : columnsArr)
      {
        STRUCT struct = (STRUCT)nextColumnObj ;
        if(null == struct)
        {
          continue ;
        } // end if error condition
        
        EcmMetaColumn nextColumn = EcmMetaColumn.createFromStruct(struct) ;
        
        // a column that could not be read is left out
        if(null != nextColumn)
        {
          retVal.add(nextColumn) ;
        }
      } // end for each column
      
    } // end of try block
    catch(SQLException se)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + se.getMessage()) ;
      }
    } // end catch block
    catch(Exception e)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
    }
    finally
    {
      JDBCUtil.close(stmt) ;
    } // end of try block
    
    return retVal ;

  } // end of getColumns()
  
  
  
  /**
   * Get column definition information given a snapshot ID (EM_SNAPSHOT_TYPES.TYPE_ID).
   * @param argConn (required) existing database connection
   * @param argMetadataID (required) id of the snapshot type, not null
   * @param argTable (required) the name of the table, not null
   * @param argFull (required) indicator of whether or not to include extra column information
   * @return (variable) Vector of EcmMetaColumn objects, or null
   */
  public static Vector<EcmMetaColumn> getColumns(final Connection argConn, final String argMetadataID,
      final String argTable, final boolean argFull)
  {
    
    
    Vector<EcmMetaColumn> retVal = null ;
    OracleCallableStatement stmt = null ;
    
    if(null == argMetadataID || 0 == argMetadataID.length() ||
       null == argTable || 0 == argTable.length() )
    {
      return null ;
    } // end if
    
    try
    {
      stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_COLUMNS_ID) ;
      stmt.clearParameters();
      
      // registering out parameter the return type object
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_COLUMN_ARRAY") ;
      
      // set input parameters
      byte[] bargMetadataID = RAW.hexString2Bytes(argMetadataID);
      stmt.setRAW(2, new RAW(bargMetadataID)) ;
      stmt.setString(3, argTable) ;
      if(argFull)
      {
        stmt.setInt(4, 1) ;
      }
      else
      {
        stmt.setInt(4, 0) ;
      } // end if extra column information requested
  
      // invoke PL/SQL
      stmt.execute() ;
      
      ARRAY retArray = stmt.getARRAY(1) ;
      if(null == retArray)
      {
        return retVal ;
      } // end if returned nothing
      
      Object[] columnsArr = null ;
      columnsArr = (Object[])retArray.getArray() ;
      if(null == columnsArr)
      {
        return retVal ;
      } // end if nothing obtained
      
      // got something back, create storage
      retVal = new Vector<EcmMetaColumn>() ;
      
      // loop over the returned values
      for(Object nextColumnObj : columnsArr)
      {
        STRUCT struct = (STRUCT)nextColumnObj ;
        if(null == struct)
        {
          continue ;
        } // end if error condition
        
        EcmMetaColumn nextColumn = EcmMetaColumn.createFromStruct(struct) ;
        
        // a column that could not be read is left out
        if(null != nextColumn)
        {
          retVal.add(nextColumn) ;
        }
      } // end for each column
      
    } // end of try block
    catch(SQLException se)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + se.getMessage()) ;
      }
    } // end catch block
    catch(Exception e)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
    }
    finally
    {
      JDBCUtil.close(stmt) ;
    } // end of try block
    
    return retVal ;
    
  } // end of getColumns()
  
  
  
  /**
   * Returns the latest SCN of the metadata repository. This is used to decide
   * whether cached metadata information should be invalidated.
   * 
   * @param argConn (required) existing database connection
   * @return (variable) long SCN for the metadata repository, or 0 on error
   */
  public static long getLatestScn(final Connection argConn)
  {
    
    // 0 doubles as the error value. After a failed lookup validateCache sees 0, and if the last
    // SCN was non-zero it clears every cache and records 0.
    long retVal = 0L ;
    OracleCallableStatement stmt = null ;
    
    try
    {
      stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_LATEST_ROWSCN) ;
      stmt.clearParameters();
      
      stmt.registerOutParameter(1, java.sql.Types.BIGINT) ;
  
      // invoke PL/SQL
      stmt.execute() ;
  
      // getLong returns 0 for a SQL NULL, which then behaves the same as the error value above.
      retVal = stmt.getLong(1) ;
      
    } // end of try block
    catch(SQLException se)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + se.getMessage()) ;
      }
    } // end catch block
    catch(Exception e)
    {
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
    }
    finally
    {
      JDBCUtil.close(stmt) ;
    } // end of try block
    
    return retVal ;

  } // end of getLatestScn()
  
  
  
  /**
   * Get the target property definitions for a given target type name.
   * Results are cached.
   * 
   * @param argConn (required) Connection to the metadata repository
   * @param argTargetType (required) name of the target type, not null
   * @return a Vector of EcmMetaTargetProperty objects holding details about
   * the target properties, or null.
   * 
   * @see getCommonTargetPropertyDefs()
   */
  public static Vector<EcmMetaTargetProperty> getTargetPropertyDefs(final Connection argConn, final String argTargetType)
  {
     
    Vector<EcmMetaTargetProperty> retVal = null ;
    OraclePreparedStatement stmt = null ;
    ResultSet res = null ;
    
    // check cache
    if(null != s_propMap)
    {
      try
      {
        // A null argTargetType is passed straight to the map get and to the query. A HashMap
        // accepts a null key, so a null result can be cached under it.
        retVal = s_propMap.get(argTargetType) ;
      }
      catch (Exception he)
      {
        retVal = null ;
      }
      if(null != retVal)
      {
        return retVal ;
      } // end if returning values from cache
    } // end if s_propMap set up
    
    // synchronize cache and invocations to avoid thrashing
    synchronized(s_lockCache)
    {
      // check for cache invalidation timer task
      if(null == s_timerTask)
      {
        registerCacheTimerTask() ;
      } // end if time to start timer task
      
    // perform the query
    try
    {
      stmt = (OraclePreparedStatement)argConn.prepareStatement(EcmMetaSQLs.GET_META_TARGET_PROPDEFS) ;
      stmt.setString(1, argTargetType) ;
      res = stmt.executeQuery() ;
  
      // executeQuery does not return null under standard JDBC, so in practice retVal stays null
      // only when there are no rows. That null is still cached by the put below.
      if(null == res)
      {
        return retVal ;
      } // end if returning nothing, without caching
  
      // got something back, so process it
      while(res.next())
      {
        // create a local store for the data
        String nextPropName = res.getString(1) ;
        String nextPropType = res.getString(2) ;
        String nextPropDisplayName = res.getString(3) ;
        String nextPropDisplayNLSID = res.getString(4) ;
        EcmMetaTargetProperty nextProp = new EcmMetaTargetProperty(
            argTargetType, nextPropName, nextPropType, nextPropDisplayName, nextPropDisplayNLSID) ;
        
        // add the object to return storage
        if(null == retVal)
        {
          retVal = new Vector<EcmMetaTargetProperty>() ;
        } // end if creating storage for the data
        
        // cache the extra property info
        s_propNLSIDMap.put(argTargetType + ":" + nextPropName, nextPropDisplayNLSID) ;
        s_propDisplayMap.put(argTargetType + ":" + nextPropName, nextPropDisplayName) ;
        
        // add the target property object to the return Vector
        retVal.add(nextProp) ;
      } // end while there are rows
    } // end of try block
    catch(Exception e)
    {
      // the partial list is discarded so that it is not cached as complete
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
      retVal = null ;
    } // end catch block
    finally
    {
      JDBCUtil.close(stmt, res) ;
    } // end of finally block
      
    // cache the returned data
    s_propMap.put(argTargetType, retVal) ;
  
    // returning
    return retVal ;
    } // end synch block
    
    } // getTargetPropertyDefs

  
  
  /**
   * Get target property definitions that are applicable to all targets.
   * Results are cached.
   * 
   * @param argConn (required) Connection to the metadata repository
   * @return a Vector of EcmMetaTargetProperty objects holding details about
   * the target properties, or null.
   */
  public static Vector<EcmMetaTargetProperty> getCommonTargetPropertyDefs(final Connection argConn)
  {
    
    Vector<EcmMetaTargetProperty> retVal = null ;
    OraclePreparedStatement stmt = null ;
    ResultSet res = null ;
    
    // check cache
    if(null != s_propMap)
    {
      try
      {
        // Common properties live in s_propMap under the ALL_TARGET_TYPES key, so a real target
        // type with that name would collide with them.
        retVal = s_propMap.get(EcmMetadataUtils.ALL_TARGET_TYPES) ;
      }
      catch (Exception he)
      {
        retVal = null ;
      }
      if(null != retVal)
      {
        return retVal ;
      } // end if returning values from cache
    } // end if s_propMap set up
    
    
    synchronized(s_lockCache)
    {
      // check for cache invalidation timer task
      if(null == s_timerTask)
      {
        registerCacheTimerTask() ;
      } // end if time to start timer task
      
    // perform the query
    try
    {
      stmt = (OraclePreparedStatement)argConn.prepareStatement(EcmMetaSQLs.GET_META_COMMON_TARGET_PROPDEFS) ;
      res = stmt.executeQuery() ;
  
      if(null == res)
      {
        return retVal ;
      } // end if returning nothing, without caching
  
      // got something back, so process it
      while(res.next())
      {
        // create a local store for the data
        String nextPropName = res.getString(1) ;
        String nextPropType = res.getString(2) ;
        String nextPropDisplayName = res.getString(3) ;
        String nextPropDisplayNLSID = res.getString(4) ;
        EcmMetaTargetProperty nextProp = new EcmMetaTargetProperty(
            null, nextPropName, nextPropType, nextPropDisplayName, nextPropDisplayNLSID) ;
        
        // add the object to return storage
        if(null == retVal)
        {
          retVal = new Vector<EcmMetaTargetProperty>() ;
        } // end if creating storage for the data
        
        // cache the extra property info
        s_propNLSIDMap.put(EcmMetadataUtils.ALL_TARGET_TYPES + ":" + nextPropName, nextPropDisplayNLSID) ;
        s_propDisplayMap.put(EcmMetadataUtils.ALL_TARGET_TYPES + ":" + nextPropName, nextPropDisplayName) ;
        
        // add the target property object to the return Vector
        retVal.add(nextProp) ;
      } // end while there are rows
    } // end of try block
    catch(Exception e)
    {
      // the partial list is discarded so that it is not cached as complete
      if(s_logger.isFineEnabled())
      {
        s_logger.fine("caught exception: " + e.getMessage()) ;
      }
      retVal = null ;
    } // end catch block
    finally
    {
      JDBCUtil.close(stmt, res) ;
    } // end of finally block
      
    // cache the data
    s_propMap.put(EcmMetadataUtils.ALL_TARGET_TYPES, retVal) ;

    // returning
    return retVal ;
    } // end synch block
    
    } // end of getCommonTargetPropertyDefs()
  
  
  
  /**
   * Get the localized display label for a target property.
   * @param argConn (required) Connection to the metadata repository
   * @param argLocale locale of the caller (not used)
   * @param argTargetType String containing the target type name; "host" is used when null
   * @param argPropertyName (required) String containing the target property name
   * @return String containing the localized display label
   */
  public static String getLocalizedLabelForTargetProperty(
      final Connection argConn,
      final Locale argLocale,
      final String argTargetType,
      final String argPropertyName)
  {
    
    // This default is overwritten on every path. The returned label is whatever TargetMetricUtil
    // makes of the display name and NLS id, which are both null when the property is unknown.
    String retVal = argPropertyName ;
    
    String targetType = argTargetType;
    
    if( targetType== null)
    {
        // A null target type falls back to "host" so the cache keys and the query both get a
        // usable name. Callers that mean common properties still get the host definitions, not the
        // ALL_TARGET_TYPES entries.
        targetType = "host";
    }
    
    // get it from the local cache
    Vector<EcmMetaTargetProperty> tpropdefs = null ;
    // The whole lookup runs under s_lockCache, and getTargetPropertyDefs re-enters the same
    // monitor, which works because Java monitors are reentrant. The two display maps are then read
    // under the lock, so a clearCaches() cannot slip in between the refill and the reads.
    synchronized(s_lockCache)
    {
      try
      {
        tpropdefs = s_propMap.get(targetType) ;
      }
      catch (Exception e){}
      
      // not currently in local cache, retrieve targetprop defs and cache them
      if(null == tpropdefs)
      {
        // The return value is ignored on purpose. This call only fills s_propDisplayMap and
        // s_propNLSIDMap, which the lines below read by the "targetType:propertyName" key.
        EcmMetadataUtils.getTargetPropertyDefs(argConn, targetType) ;
      } // end if we need to update local cache
      
      String key = targetType + ":" + argPropertyName ;
      
      // get the info from the local map
      String propDisplay = s_propDisplayMap.get(key);
      String propNLSID = s_propNLSIDMap.get(key) ;
      
      // do the localization
      retVal = TargetMetricUtil.getLocalizedDisplayLabel(
          targetType, propDisplay, propNLSID) ;
      
      return retVal ;
    } // end synch block
    
  } // end of getLocalizedLabel... method
  
  
  
  /**
   * Clear all cached values. This flushes caches and other temporary storage.
   */
  public static void clearCaches()
  {
    
    // cleanup storage
    synchronized(s_lockCache)
    {
      if(null != s_targetTypeMap)
      {
        try
        {
          s_targetTypeMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      } // end if there is a cache
      
      if(null != s_snapshotTypeMap)
      {
        try
        {
          s_snapshotTypeMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      } // end if there is a cache
      
      if (null != s_partialTargetTypeMap)
      {
        try
        {
          s_partialTargetTypeMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      }
      
      if (null != s_partialSnapshotTypeMap)
      {
        try
        {
          s_partialSnapshotTypeMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      }
      
      if(null != s_propMap)
      {
        try
        {
          s_propMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      } // end if there is a cache
      
      if(null != s_propNLSIDMap)
      {
        try
        {
          s_propNLSIDMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      } // end if there is a cache
      
      if(null != s_propDisplayMap)
      {
        try
        {
          s_propDisplayMap.clear() ;
        }
        catch (Exception e){/* does nothing */}
      } // end if there is a cache
      
    } // end synch block allowing other threads to flush if necessary
    
  } // end of clearCaches() method
  

  
  /**
   * This is a convenience method.
   * Determine if information in cache is valid by retrieving the latest SCN
   * of the metadata repository. If the SCN differs from the last known SCN,
   * flush local cache.
   * @param argConn (required) existing database connection, not null
   */
  public static void validateCache(final Connection argConn)
  {
    // This makes a database round trip on every call. A failed SCN read returns 0 and so counts as
    // a change.
    long newscn = getLatestScn(argConn) ;
    validateCache(newscn) ;
  } // end validateCache...
  


  /**
   * Determine if information in cache is valid by comparing the given
   * SCN with the last known SCN for repository modifications.
   * If the SCN differs from the last known SCN, flush local cache.
   * @param argSCN (required) the latest scn of the repository
   */
  public static void validateCache(final long argSCN)
  {
    
    // only invalidate if the SCN has changed
    if(argSCN != EcmMetadataUtils.s_latest_scn)
    {
      // flush the cache
      clearCaches() ;
      
      // save latest SCN
      EcmMetadataUtils.s_latest_scn = argSCN ;
      
    } // end if scn has changed
    
  } // end of validateCache()/scn
  
  
  // timer task for invalidating cache
  static class EcmMetadataUtilsTimerTask extends TimerTask
  {
    public EcmMetadataUtilsTimerTask()
    {
      super() ;
    }
    // method for validating cached values
    public void run()
    {
      OracleConnection conn = null ;
      
      try
      {
        // Retrieve a connection from connection service pool
        conn = (OracleConnection)ConnectionService.getInstance().getPrivateConnection();
        
        // Every exception is swallowed so the periodic task keeps running. An exception escaping
        // run() would cancel the whole Timer.
        EcmMetadataUtils.validateCache(conn) ;
      } // end of try block
      catch(Exception e)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + e.getMessage()) ;
        }
      } // end catch block
      finally
      {
        JDBCUtil.close(conn) ;
      } // end of finally block
    }
  } // end of EcmMetadataUtilsTimerTask class
  
  
  /**
   * Returns the static Timer object used for scheduling cache flushing,
   * creating it if necessary.
   */
  public static synchronized Timer getTimer()
  {
    
    // check for preexisting timer object
    if(null != s_timer)
    {
      return s_timer ;
    }
    
    // make a timer with a "daemon" thread so it doesn't block the VM
    // from exiting
    s_timer = new Timer ("ecmMetadataTimer", true) ;
    return s_timer ;
    
  } // end of getTimer method
  
  /**
   * cancel any static Timer object started
   */
  public static void stopTimer()
  {
    if(null != s_timer)
    {
      // After cancel, scheduling on this Timer throws IllegalStateException, and getTimer still
      // returns this cancelled instance.
      s_timer.cancel() ;
    } // end if there is a timer
  }
  
  /**
   *  Schedules a TimerTask to invalidate the caches. The Timer object
   *  will be started if it is not yet ready. The TimerTask will be
   *  run every 5 mins
   */
  protected synchronized static void registerCacheTimerTask()
  {
    
    // just check for non-null object
    if(null == s_timerTask)
    {
      Timer tm = getTimer() ;
      s_timerTask = new EcmMetadataUtilsTimerTask() ;
      tm.schedule(s_timerTask, S_TIMERDELAYMILLIS, S_TIMERDELAYMILLIS) ;
    } // end if singleton timer task
    
  } // end of registerCacheTimerTask method

  
  
  
  
  /**
   * Lookup the ECM snapshot types defined for several target types at once.
   * Target types already in the cache are taken from there; the rest are
   * queried in a single database call. Results are cached when argFull is true.
   * 
   * @param argConn (required) existing database connection
   * @param argTargetTypes (required) the names of the target types, not null or empty
   * @param argSnapshotKind (required: valid values 1,2) desired type of snapshot
   * @param argFull (required) if true will include the column set
   * @return (variable) Map that uses target type names as keys with values of Vector
   *         objects containing the snapshot type definitions, or null if no
   *         target types were given.
   */
  public static Map<String, Vector<EcmMetaSnapshotType>> 
          getSnapshotAndTableMetadataWithColumnsForMultipleTargetTypes(
              final Connection argConn, final List<String> argTargetTypes,
              final int argSnapshotKind, boolean argFull)
  {
    OracleCallableStatement stmt = null ;

    
  if(null == argTargetTypes || 0 == argTargetTypes.size())
    {
      return null ;
    } // end if
  // Duplicate type names are collapsed, so each type is looked up and bound only once.
  Set<String> targetTypeSet = new HashSet<String>();
  targetTypeSet.addAll(argTargetTypes);

  // Cached entries are copied into the result first. The iterator then removes them, so only the
  // types still missing go to the database.
  Map<String, Vector<EcmMetaSnapshotType>> retSnapshotMap = new ConcurrentHashMap<String, Vector<EcmMetaSnapshotType>>();
  // check cache, return if in cache
  if(null != s_targetTypeMap)
  {
    Iterator<String> iterator = targetTypeSet.iterator();
    while(iterator.hasNext())
    {
      Vector<EcmMetaSnapshotType> snapshot=null;
      String target = iterator.next();
      try
      {
        synchronized(s_lockCache)
        {
          snapshot = s_targetTypeMap.get(target + ":" + argSnapshotKind);
        }
      }
      catch (Exception he)
      {
        snapshot = null ;
      }
      if(null != snapshot)
      {
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("getSnapshotTypes(): returning from cache") ;
        }
      retSnapshotMap.put(target, snapshot);
      iterator.remove() ;
      } // end if info returned from cache
    }// end of while
  } // end if returning from cache
  // When every type came from cache, there is no lock, no timer start and no query.
  if(targetTypeSet.size() ==0)
  {
    return retSnapshotMap ;
  }// end if, returning from cache
      // synchronize for making DB call and caching values
    synchronized(s_lockCache)
    {
      // check for cache invalidation timer task
      if(null == s_timerTask)
      {
        registerCacheTimerTask() ;
      } // end if time to start timer task
      // now query for values
      ARRAY targettypesArray = null;
      boolean queryFailed = false ;
      ArrayDescriptor targettypeDescriptor = null;
      try
      {
        // The input collection type named here is MGMT_SHORT_STRING_TABLE. The property variant
        // below binds a type with a different name.
        targettypeDescriptor = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_TABLE", argConn); 
        String[] targetTypes = (String [])targetTypeSet.toArray(new String[targetTypeSet.size()]);
        targettypesArray = new ARRAY(targettypeDescriptor, argConn, (Object)targetTypes);
        
        stmt = (OracleCallableStatement)argConn.prepareCall(EcmMetaSQLs.GET_META_SNAPSHOTS_FOR_MULTIPLE_TARGETS) ;
        // registering out parameter
        stmt.registerOutParameter(1, java.sql.Types.ARRAY, "EM_ECM_META_SNAPTYPE_ARRAY") ;
        // set input parameters
        stmt.setArray(2, targettypesArray);
       
        if(EcmMetadataUtils.KIND_LOADER == argSnapshotKind)
        {
          stmt.setString(3, "L") ;
        }
        else
        {
          stmt.setString(3, "P") ;
        } // end if
        if(argFull)
        {
          stmt.setInt(4, 1) ;
        }
        else
        {
          stmt.setInt(4, 0) ;
        }       // invoke PL/SQL
        stmt.execute() ;
        ARRAY retArray = stmt.getARRAY(1) ;
        if(null == retArray)
        {
          return retSnapshotMap ;
        } // end if returned nothing
        Object[] snapTypesArr = null ;
        snapTypesArr = (Object[])retArray.getArray() ;
        if(null == snapTypesArr)
        {
          return retSnapshotMap ;
        } // end if nothing obtained
        // loop over the returned values
        for(Object nextSnapTypeObj : snapTypesArr)
        {
          STRUCT struct = (STRUCT)nextSnapTypeObj ;
          if(null == struct)
          {
            continue ;
          } // end if error condition
          EcmMetaSnapshotType nextSnap = EcmMetaSnapshotType.createFromStruct(struct) ;
          // Results are grouped by the target type each struct reports, not by the request order.
          // A requested type with no snapshot types gets no key at all.
          String targetType = nextSnap.getTargetType();
          if(retSnapshotMap.get(targetType) == null)
          {
            retSnapshotMap.put(targetType, new Vector<EcmMetaSnapshotType>());
          } // end if
          retSnapshotMap.get(targetType).add(nextSnap) ;
          // cache the extra info
          if(argFull)
          {
            // Snapshot types of unknown kind and argFull false still land in retSnapshotMap. Only
            // full results go into the shared caches.
            s_snapshotTypeMap.put(targetType + ":" + nextSnap.getSnapshotType(), nextSnap) ;
          } // end if we have closure info
        } // end for each table
      } // end of try block
      catch(SQLException se)
      {
        queryFailed = true ;
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + se.getMessage()) ;
        } // end if fine debug level logging
      } // end catch block
      catch(Exception e)
      {
        queryFailed = true ;
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + e.getMessage()) ;
        } // end if fine logging of exception
      }
      finally
      {
        JDBCUtil.close(stmt) ;
      } // end of try block
     
      // cache the information
      if(argFull && !queryFailed)
      {
        // cache the returned data, keyed by target type and snapshot kind
      for(Map.Entry<String, Vector<EcmMetaSnapshotType>> entry : retSnapshotMap.entrySet())
      {
        s_targetTypeMap.put(entry.getKey() + ":" + argSnapshotKind, entry.getValue()) ;
      }
      } // end if we should cache info
      // returning
      return retSnapshotMap ;
    } // end synch block
  } // getSnapshotAndTableMetadataWithColumnsForMultipleTargetTypes
  
  
  
  /**
   * Get target property definitions for several target types at once.
   * Target types already in the cache are taken from there; the rest are
   * queried in a single database call. Results are cached.
   * 
   * @param argConn (required) Connection to the metadata repository
   * @param argTargetTypes (required) names of the target types, not null or empty
   * @return a Map using keys target types with values being Vector of
   * EcmMetaTargetProperty objects holding details about the target properties,
   * or null if no target types were given.
   */
  public static Map<String, Vector<EcmMetaTargetProperty>> 
       getTargetPropertyDefsForMultipleTargetTypes( final Connection argConn
          ,  final List<String> argTargetTypes)
  {  

    if(null == argTargetTypes || 0 == argTargetTypes.size())
    {
      return null ;
    } // end if
    Set<String> targetTypeSet = new HashSet<String>();
    targetTypeSet.addAll(argTargetTypes);
    
    Map<String, Vector<EcmMetaTargetProperty>> retTargetPropMap =new ConcurrentHashMap<String, Vector<EcmMetaTargetProperty>>();
    // check cache
    if(null != s_propMap)
    {
      Iterator<String> iterator = targetTypeSet.iterator();
      while(iterator.hasNext())
      {
        Vector<EcmMetaTargetProperty> targetProp = null;
        String target = iterator.next();
        try
        {
          targetProp = s_propMap.get(target);
        }
        catch (Exception he)
        {
          targetProp = null ;
        }
        if(null != targetProp )
        {
          if(s_logger.isFineEnabled())
          {
            s_logger.fine("getSnapshotTypes(): returning from cache") ;
          }
        retTargetPropMap.put(target, targetProp);
        iterator.remove() ;
        } // end if info returned from cache
      }// end of while
    } // end if returning from cache
    if(targetTypeSet.size() ==0)
    {
      return retTargetPropMap ;
    } // end if returning from cache
    
    synchronized(s_lockCache)
    {
      // check for cache invalidation timer task
      if(null == s_timerTask)
      {
        registerCacheTimerTask() ;
      } // end if time to start timer task
      
      try
      {
        // The array type named here is MGMT_SHORT_STRING_ARRAY, the one the property query
        // expects.
        ArrayDescriptor targetArrDesc = ArrayDescriptor.createDescriptor(("MGMT_SHORT_STRING_ARRAY"),argConn);
        ARRAY targetArr = new ARRAY(targetArrDesc, argConn, 
            (Object[])targetTypeSet.toArray(new String[targetTypeSet.size()]));
        // params holds one Object[] per execution. This one row binds the single array parameter.
        ArrayList params= new ArrayList() ;
        params.add(new Object[] {targetArr});
        
        String sql = EcmMetaSQLs.GET_LATEST_META_TARGET_PROPDEFS ;
        // bind and result type codes as expected by TrackUtilities
        ArrayList result = TrackUtilities.executePreparedStatement(
            (OracleConnection)argConn, EcmMetaSQLs.GET_LATEST_META_TARGET_PROPDEFS,
            new int[]{7}, params, 
            new int[]{1, 1, 1, 1, 1},
            null, false);
        // A null result returns the map with only the cached entries, and the putAll below is
        // skipped.
        if(null == result)
        {
          return retTargetPropMap ;
        } // end if returning nothing
       // got something back, so process it
        for(int i=0; i<result.size(); i++)
        {
          Object[]  resultRow = (Object[])result.get(i);
          int indx = 0;
          String targetType = (String)resultRow[indx++];
          String nextPropName = (String)resultRow[indx++] ;
          String nextPropType = (String)resultRow[indx++] ;
          String nextPropDisplayName = (String)resultRow[indx++] ;
          String nextPropDisplayNLSID = (String)resultRow[indx++] ;
          EcmMetaTargetProperty nextProp = new EcmMetaTargetProperty(
              targetType, nextPropName, nextPropType, nextPropDisplayName, nextPropDisplayNLSID) ;
          
          if(null == retTargetPropMap.get(targetType))
          {
            retTargetPropMap.put(targetType, new Vector<EcmMetaTargetProperty>()) ;
          } // end 
          
          // cache the extra property info
          s_propNLSIDMap.put(targetType + ":" + nextPropName, nextPropDisplayNLSID) ;
          s_propDisplayMap.put(targetType + ":" + nextPropName, nextPropDisplayName) ;
          retTargetPropMap.get(targetType).add(nextProp) ;
        } // end for each row
      }// end of try block
      catch (SQLException | RepositoryOperationException e)
      {
          e.printStackTrace();
        if(s_logger.isFineEnabled())
        {
          s_logger.fine("caught exception: " + e.getMessage()) ;
        }
      } // end catch block
            
      // cache the data
      s_propMap.putAll(retTargetPropMap) ;
      return retTargetPropMap;
    }// end synch block
  
    } // end of getTargetPropertyDefsForMultipleTargetTypes()
 

} // end of EcmMetadataUtils class
