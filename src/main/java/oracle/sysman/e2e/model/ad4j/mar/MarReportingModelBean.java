/*
 * Reads JVM diagnostics data from the repository for reporting: associated targets and JVM
 * attributes, thread sample counts, stack line-hash rows, and JVM and OS environment
 * configuration. Every query runs through DbDAL.executeQuery on the connection from getConnection,
 * which caches one connection in a field and fetches a new one from the execution context when it
 * is missing or closed. A list of JVM ids is bound as a single Oracle ARRAY of
 * JAM_NUMBER_LIST_TYPE and unnested in SQL with TABLE(CAST(...)), while a comma-separated hash
 * list becomes one bind per value. Most methods return null for missing input, no rows, or a
 * caught exception, which is logged.
 */
package oracle.sysman.e2e.model.ad4j.mar;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger.LOG_LEVEL_AD4J;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class MarReportingModelBean
{
  public static final String BEAN_NAME = "emas_jvmd_marReportingModelBean";


  private static final Ad4jLogger logger =
    Ad4jLogger.getInstance( MarReportingModelBean.class);

  private Connection connection = null;

  private final String HOST_NAME_QUERY =
    "select c.TARGET_NAME host_name,b.TARGET_NAME src_name, b.TARGET_TYPE TARGET_TYPE\n" +
    "        from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C\n" +
    "        where a.SOURCE_ME_GUID = B.TARGET_GUID \n" +
    "        AND A.DEST_ME_GUID = C.TARGET_GUID \n" +
    "         AND B.TARGET_NAME =  ? \n" +
    "        AND B.TARGET_TYPE =  ? \n" +
    "        AND A.ASSOC_TYPE = 'hosted_by'";

  /**
   * Returns one ten-column String row per JVM: JVM name, associated target name and type, machine,
   * min and max heap, start time, vendor, version and platform. Null or empty jvmIDs, no rows, or
   * any exception all give null.
   */
  public List<String[]> getAssociatedTargetsAndFindings( RegionInputParams regionParams )
  {
    // Get the jvmIDs
    int[] jvmIDs = regionParams.getGeneralParams().getJvmIds();
    if( jvmIDs != null && jvmIDs.length > 0 )
    {
      Object[] obj = null;
      List<String[]> resultList = new ArrayList<String[]>();
      try
      {
        // The descriptor and ARRAY are built on the same cached connection the query later runs
        // on, and the ARRAY carries every id as one bind value for the TABLE(CAST) subquery.
        ArrayDescriptor ad =
          ArrayDescriptor.createDescriptor( "JAM_NUMBER_LIST_TYPE",
                                            getConnection() );
        ARRAY array =
          new ARRAY( ad, getConnection(), jvmIDs );
        // The (+) outer join keeps JVMs that have no runs_on association, so those rows have null
        // associated target name and type.
        String query =
          "select j.jvm_name jvm_tgt, t.src_name assc_tgt,T.TARGET_TYPE assc_tgt_type, J.MACHINE HOST, J.MINHEAPSIZE minheapsize_kb, J.MAXHEAPSIZE MAXHEAPSIZE_KB, J.JVM_START_TIME, J.JVM_VENDOR, J.JVM_VERSION, J.PLATFORM from \n" +
          "    ( select B.TARGET_GUID src_guid ,c.target_guid dest_guid, c.TARGET_NAME dest_name,b.TARGET_NAME src_name, b.TARGET_TYPE TARGET_TYPE \n" +
          "    from GC_ASSOC_INSTANCES a, MGMT_TARGETS B, MGMT_TARGETS C \n" +
          "    where a.SOURCE_ME_GUID = B.TARGET_GUID  \n" +
          "    and a.DEST_ME_GUID = C.TARGET_GUID \n" +
          "    and C.TARGET_TYPE =  'java_virtual_machine'  \n" +
          "    AND A.ASSOC_TYPE = 'runs_on') T, JAM_JVM J  \n" +
          "    where j.target_guid=t.dest_guid(+) and J.JAM_JVM_ID in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)";
        Object[] bindvars = { array };
        List<Object[]> result = DbDAL.executeQuery( getConnection(), query, bindvars );

        if( result.size() > 0 )
        {
          for( int i = 0; i < result.size(); i++ )
          {
            obj = result.get( i );
            // Each column is cast to String, so a value of any other type throws
            // ClassCastException, and the catch turns the whole call into null.
            String str[] = { (String)obj[0], (String)obj[1], (String)obj[2],(String)obj[3], (String)obj[4], (String)obj[5],(String)obj[6], (String)obj[7],
                             (String)obj[8], (String)obj[9] };

            resultList.add( str );
          }
        }
        else
        {
          return null;
        }
      }
      catch( Exception e )
      {
        logger.log( LOG_LEVEL_AD4J.ERROR, "Exception in  getAssociatedTargets", e );
        return null;
      }

      return resultList;
    }

    return null;
  }

  /**
   * Counts samples whose number lies in the inclusive range minSampleId..maxSampleId. A non-blank
   * traceId selects the history table filtered by that trace id, and the JVM ids are not bound.
   * Otherwise the live sample table is filtered by jvmIDs. jvmIDs must still be non-empty for
   * either branch to run.
   */
  public Long getSampleCounts(Long minSampleId, Long maxSampleId, int[] jvmIDs, String traceId){
    if( jvmIDs != null && jvmIDs.length > 0 ){
      Object[] obj = null;
      Long sampleCount = 0L;
      try
      {
        String query =null;
        if( traceId != null && !traceId.isEmpty()){
          query =
            "select COUNT(1) from JAM_THREAD_SAMPLES_HISTORY where SAMPLE_NO>= ? and SAMPLE_NO<= ? and  trace_id=? ";
          Long traceIdL = 0L;
          // The trace id string is converted to a Long so it binds against the numeric trace_id
          // column.
          traceIdL = (Long)commonUtil.parseString2Numeric(traceId, traceIdL);
          Object[] bindvars = { minSampleId, maxSampleId, traceIdL };
          List<Object[]>result = DbDAL.executeQuery( getConnection(), query, bindvars );
          if( result.size() > 0 ){
            // COUNT(1) without GROUP BY yields a single row, so the loop sets sampleCount once
            // from its first column, read as a String.
            for( int i = 0; i < result.size(); i++ ){
              obj = result.get( i );
              sampleCount = (Long)commonUtil.parseString2Numeric((String)obj[0], sampleCount);
            }
          }else{
            return null;
          }
        }else{
          // Only this branch builds the JVM id ARRAY, because the history query filters by trace
          // id alone.
          ArrayDescriptor ad = ArrayDescriptor.createDescriptor( "JAM_NUMBER_LIST_TYPE", getConnection());
          ARRAY array = new ARRAY( ad, getConnection(), jvmIDs );
          query =
            "select COUNT(1) from JAM_THREAD_SAMPLES where SAMPLE_NO>= ? and SAMPLE_NO<= ? and  JVM_ID in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)";
          Object[] bindvars = { minSampleId, maxSampleId, array };
          List<Object[]>result = DbDAL.executeQuery( getConnection(), query, bindvars );
          if( result.size() > 0 ){

            for( int i = 0; i < result.size(); i++ ){
              obj = result.get( i );
              sampleCount = (Long)commonUtil.parseString2Numeric((String)obj[0], sampleCount);
            }

          }
          else{
            return null;
          }
        }
      }
      catch( Exception e )
      {
        logger.log( LOG_LEVEL_AD4J.ERROR, "Exception in  getAssociatedTargets", e );
        return null;
      }
      return sampleCount;
    }

    return null;
  }

  /**
   * Fetches stack line rows for a comma-separated list of hash values. Rows are ordered by hash
   * and then by UDEPTH descending, so within each hash the highest UDEPTH comes first.
   */
  public List<Object[]> getLineHashData( String stackHashList )
  {
    if( stackHashList != null && stackHashList.length() > 0 )
    {
      List<Object[]> result = null;

      try
      {
        List<Object> bindvars = new ArrayList<Object>();
        // appendInListBinds runs while the string is built, filling bindvars in the same order as
        // the placeholders it returns.
        String query =
        "SELECT HASHVALUE,UDEPTH, METHOD_NAME,FILE_NAME,LINE_NO FROM JAM_LINEHASH_VIEW WHERE HASHVALUE IN( " +
        appendInListBinds( stackHashList, bindvars ) + ") ORDER BY HASHVALUE,UDEPTH DESC";
        result =
          DbDAL.executeQuery( getConnection(), query, bindvars.toArray() );

        return result;
      }
      catch( Exception e )
      {
        logger.log( LOG_LEVEL_AD4J.ERROR, "Exception in  getLineHashData", e );
        return null;
      }

    }

    return null;
  }

  /**
   * Does the same lookup as getLineHashData against the history view, limited to one trace. Both
   * arguments must be non-blank, and the trace id is trimmed before binding.
   */
  public List<Object[]> getLineHashDataForSnapshot( String stackHashList, String traceId )
  {
    if(( stackHashList != null && !stackHashList.trim().isEmpty()) && (traceId!=null && !traceId.trim().isEmpty()))
    {
      List<Object[]> result = null;

      try
      {
        List<Object> bindvars = new ArrayList<Object>();
        // The trace id must be added before the IN-list values because its placeholder comes first
        // in the SQL. Swapping the order would bind a hash value to TRACE_ID.
        bindvars.add( traceId.trim() );
        String query = "SELECT HASHVALUE,UDEPTH, METHOD_NAME,FILE_NAME,LINE_NO FROM JAM_LINEHASH_VIEW_HISTORY WHERE TRACE_ID = ?"
        +  " AND HASHVALUE IN( " +  appendInListBinds( stackHashList, bindvars ) + ") ORDER BY HASHVALUE,UDEPTH DESC";
        result = DbDAL.executeQuery( getConnection(), query, bindvars.toArray() );
        return result;
      }
      catch( Exception e )
      {
        logger.log( LOG_LEVEL_AD4J.ERROR, "Exception in  getLineHashDataForSnapshot", e );
        return null;
      }

    }

    return null;
  }

  /**
   * Turns a comma-separated list into one ? placeholder per element, joined by commas, and appends
   * each trimmed element to bindvars as a String. For " a, b,c" it returns "?,?,?" and adds "a",
   * "b" and "c". An empty middle element still produces a bind, but String.split drops trailing
   * empty elements, so "a,,b," yields three placeholders.
   */
  private static String appendInListBinds( String valueList, List<Object> bindvars )
  {
    StringBuilder placeholders = new StringBuilder();
    for( String value : valueList.split( "," ) )
    {
      if( placeholders.length() > 0 )
      {
        placeholders.append( "," );
      }
      placeholders.append( "?" );
      bindvars.add( value.trim() );
    }
    return placeholders.toString();
  }

  /**
   * Wraps the single id in an array and delegates to the array overload.
   */
  public List<String[]> getJVMConfigParams( int jvmID )
  {
    int[] jvmIds = { jvmID };
    return getJVMConfigParams( jvmIds );
  }

  /**
   * Returns config name, config value and target name rows from the current configuration snapshot
   * of each listed JVM's target, ordered by config name across all JVMs. Bad input, no rows or an
   * exception give null.
   */
  public List<String[]> getJVMConfigParams( int[] jvmIDs )
  {
    if( jvmIDs != null && jvmIDs.length > 0 )
    {
      Object[] obj = null;
      List<String[]> resultList = new ArrayList<String[]>();
      try
      {
        ArrayDescriptor ad =
          ArrayDescriptor.createDescriptor( "JAM_NUMBER_LIST_TYPE",
                                            getConnection() );
        ARRAY array =
          new ARRAY( ad, getConnection(), jvmIDs );
        String query =
          "SELECT JVM.CONFIGNAME, JVM.CONFIGVALUE, SNAP.TARGET_NAME\n" +
          " FROM MGMT$ECM_CURRENT_SNAPSHOTS SNAP, JAM_JVM JAM, MGMT_JVM_CONFIG_ECM JVM\n" +
          " WHERE JVM.ECM_SNAPSHOT_ID = SNAP.ECM_SNAPSHOT_ID AND SNAP.TARGET_GUID=JAM.TARGET_GUID\n" +
          " AND jam.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)\n"+
          " order by JVM.CONFIGNAME";

        Object[] bindvars = { array };
        List<Object[]> result = DbDAL.executeQuery( getConnection(), query, bindvars );

        if( result == null || result.size() <= 0 )
        {
          return null;
        }

        for( int i = 0; i < result.size(); i++ )
        {
          obj = result.get( i );
          String str[] = { (String)obj[0], (String)obj[1], (String)obj[2] };

          resultList.add( str );
        }
      }
      catch( Exception e )
      {
        logger.log( LOG_LEVEL_AD4J.ERROR, "Exception in  getJVMConfigParams", e );
        return null;
      }

      return resultList;
    }

    return null;
  }

  public List<String[]> getOSEnvConfigParams( int jvmID )
  {
    int[] jvmIds = { jvmID };
    return getOSEnvConfigParams( jvmIds );
  }

  /**
   * Works like getJVMConfigParams but reads the OS environment configuration. It orders by target
   * GUID first, so the rows for each JVM target stay together.
   */
  public List<String[]> getOSEnvConfigParams( int[] jvmIDs )
  {
    if( jvmIDs != null && jvmIDs.length > 0 )
    {
      Object[] obj = null;
      List<String[]> resultList = new ArrayList<String[]>();
      try
      {
        ArrayDescriptor ad =
          ArrayDescriptor.createDescriptor( "JAM_NUMBER_LIST_TYPE",
                                            getConnection() );
        ARRAY array =
          new ARRAY( ad, getConnection(), jvmIDs );
        String query =
          "SELECT JVM.CONFIGNAME, JVM.CONFIGVALUE, SNAP.TARGET_NAME\n" +
          " FROM MGMT$ECM_CURRENT_SNAPSHOTS SNAP, JAM_JVM JAM, MGMT_JVM_ENV_CONFIG_ECM JVM\n" +
          " WHERE JVM.ECM_SNAPSHOT_ID = SNAP.ECM_SNAPSHOT_ID and Snap.TARGET_GUID=JAM.TARGET_GUID\n" +
          " AND jam.jam_jvm_id in (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)\n"+
          " order by jam.target_guid, JVM.CONFIGNAME";

        Object[] bindvars = { array };
        List<Object[]> result = DbDAL.executeQuery( getConnection(), query, bindvars );

        if( result == null || result.size() <= 0 )
        {
          return null;
        }

        for( int i = 0; i < result.size(); i++ )
        {
          obj = result.get( i );
          String str[] = { (String)obj[0], (String)obj[1], (String)obj[2] };

          resultList.add( str );
        }
      }
      catch( Exception e )
      {
        logger.log( LOG_LEVEL_AD4J.ERROR, "Exception in  getJVMConfigParams", e );
        return null;
      }

      return resultList;
    }

    return null;
  }

  /**
   * Lazily caches the execution context's connection and replaces it once it is closed. If
   * isClosed throws, the error is logged and the current field value is returned, which may be
   * null or a closed connection.
   */
  public Connection getConnection()
  {
    try
    {
      if( connection == null || connection.isClosed() )
      {
        connection = EMExecutionContext.getExecutionContext().getConnection();
      }
    }
    catch( SQLException e )
    {
      logger.log( LOG_LEVEL_AD4J.ERROR, "TargetSummaryModelBean::Exception in getting connection", e );
    }

    return connection;
  }
}
