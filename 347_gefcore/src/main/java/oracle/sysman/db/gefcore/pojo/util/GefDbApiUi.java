/*
 * Supplies the UI and middle tier with data from the repository database. Each static method takes
 * a caller-supplied JDBC Connection, runs one SQL query or callable block from GefSQLList, and
 * turns the result into a JSON string, a JSONArray or a list of bean objects. Lookups either read
 * CLOB output parameters through GefUtils.clobToString or walk result sets. The ETL control
 * methods (pause, resume, toggle, clear errors, group removal, deconfiguration) issue updates and
 * mostly return 0 on success and 9 for a refused request. Each method prepares and closes its own
 * statement, while the connection and its transaction stay with the caller. Some queries are built
 * by splicing placeholder tokens into the SQL text before parameters are bound in a fixed order.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefErrors;
import oracle.sysman.db.gefcore.pojo.bean.GefJobs;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This is an API layer between UI or middle tier and the database. Methods
 * here call DB statements and perform the Java level conversions to POJOs and
 * JSONs.
 */
public class GefDbApiUi
{
   /**
    * Shared static logger. Every catch block writes a severe entry here before rethrowing the
    * error or, in a few methods, turning it into a return value.
    */
   private static final Logger s_log = Logger.getLogger( GefDbApiUi.class );

   /**
    * Fetches pat-oci data
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static String getCloudDetailJson( Connection conn ) throws SQLException
   {
      String clobdata = null;
      CallableStatement cs = null;
      try
      {
         cs = conn.prepareCall( GefSQLList.CLOUD_DETAILS_JSON );
         // The block's only parameter is an output CLOB. It is registered before execute so the
         // JSON can be read back from index 1.
         cs.registerOutParameter( 1, java.sql.Types.CLOB );
         cs.execute();
         Clob clobfromsql = cs.getClob( 1 );
         clobdata = GefUtils.clobToString( clobfromsql );
      }
      catch( Exception e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getCloudDetailJson" + e.getMessage() ) );
         // Exceptions other than SQLException, for example from the CLOB conversion, are wrapped
         // so callers only ever see SQLException. The statement is still closed in finally.
         throw e instanceof SQLException ? ( SQLException )e : new SQLException( e );
      }
      finally
      {
         JDBCUtil.close( cs );
      }
      return clobdata;
   }

   /**
    * gets analytics jsons for gef home UI screen
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static String getAnalyticJson( Connection conn ) throws SQLException
   {
      String clobdata = null;
      CallableStatement cs = null;
      // Running bind index. Incrementing it before each set call keeps the ten inputs at positions
      // 1 to 10 and lands the output CLOB at 11, so a bind can be added or removed without
      // renumbering.
      int pos = 0;
      try
      {
         cs = conn.prepareCall( GefSQLList.GET_ANALYTICTLST_UI_JSON );

         pos++;
         cs.setInt( pos, 7 );

         pos++;
         cs.setString( pos, "yes" );

         pos++;
         cs.setString( pos, "service_description" );

         pos++;
         cs.setString( pos, "license_text" );

         pos++;
         cs.setString( pos, "transfer_destination" );

         pos++;
         cs.setString( pos, "analytic_information" );

         pos++;
         cs.setString( pos, "analytic_properties" );

         // The same three property names are bound a second time, so the SQL text must contain a
         // second set of matching placeholders in this order.
         pos++;
         cs.setString( pos, "service_description" );

         pos++;
         cs.setString( pos, "license_text" );

         pos++;
         cs.setString( pos, "transfer_destination" );
         
         pos++;
         // Registered and read back with the same pos value, so the output index follows any
         // change in the number of inputs.
         cs.registerOutParameter( pos, java.sql.Types.CLOB );
         cs.execute();
         Clob clobfromsql = cs.getClob( pos );
         clobdata = GefUtils.clobToString( clobfromsql );
      }
      catch( Exception e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getAnalyticJson" + e.getMessage() ) );
         throw e instanceof SQLException ? ( SQLException )e : new SQLException( e );
      }

      finally
      {
         JDBCUtil.close( cs );
      }
      return clobdata;
   }

   /**
    * fetch jsons need for gef home UI screen other analytics info
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static ArrayList<String> getETLDashboardJson( Connection conn ) throws SQLException
   {
      ArrayList<String> uiJsons = new ArrayList<String>();
      CallableStatement cs = null;
      try
      {
         cs = conn.prepareCall( GefSQLList.GET_DASHBOARD_UI_JSON );

         // Inputs fill positions 1 to 10 and must follow the placeholder order of
         // GET_DASHBOARD_UI_JSON. The two CLOB outputs sit at 11 and 12.
         cs.setString( 1, "yes" );
         cs.setString( 2, "virtual_source" );
         cs.setString( 3, "virtual_source" );
         cs.setString( 4, "yes" );

         cs.setInt( 5, 6 );
         cs.setInt( 6, 7 );
         cs.setInt( 7, 8 );
         cs.setInt( 8, 9 );

         cs.setString( 9, "virtual_source" );
         cs.setString( 10, "virtual_source" );

         cs.registerOutParameter( 11, java.sql.Types.CLOB );
         cs.registerOutParameter( 12, java.sql.Types.CLOB );
         cs.execute();
         Clob srcClob = cs.getClob( 11 );
         Clob anaClob = cs.getClob( 12 );
         // Callers rely on list order: index 0 holds the JSON from output 11 and index 1 the JSON
         // from output 12.
         uiJsons.add( GefUtils.clobToString( srcClob ) );
         uiJsons.add( GefUtils.clobToString( anaClob ) );
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Eerror in GefDbApiUi.getETLDashboardJson" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( cs );
      }
      return uiJsons;
   }

   /**
    * Builds the dashboard source list from up to five optional filters, then trims rows so at most
    * 100 sources are returned in total, shared across services. A filter array that is null or
    * empty is skipped entirely. Filter values are bound as parameters, never spliced into the SQL.
    * Returns a JSON array string of row maps, or "[]" when nothing matches.
    */
   public static String getSourceDetailsJson( Connection conn, JSONArray ociServiceArr, JSONArray groupNameArr, JSONArray targetNameArr, JSONArray targetTypeArr, JSONArray statusArr) throws SQLException
   {
      String sourceJsons = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      // Collects one SQL fragment per active filter. The order of the add calls here must match
      // the order of the binding loops below, or values bind to the wrong columns.
      StringJoiner condition1 = new StringJoiner( " AND " );
      
      try 
      {
         if( ociServiceArr != null && ociServiceArr.length() > 0 )
         {
            condition1.add( GefUtils.getInString( ociServiceArr.length(), "aty.analytic_type_desc" ) );
         }
         if( targetNameArr != null && targetNameArr.length() > 0 )
         {
            // Name filters use LIKE against lowercased columns. Their bound values below are
            // lowercased and wrapped in percent signs, giving a case-insensitive substring match.
            condition1.add( GefUtils.getLikeString( targetNameArr.length(), "LOWER(src.target_name)" ) );
         }
         if( targetTypeArr != null && targetTypeArr.length() > 0 )
         {
            condition1.add( GefUtils.getInString( targetTypeArr.length(), "tt.type_display_name" ) );
         }
         if( statusArr != null && statusArr.length() > 0 )
         {
            condition1.add( GefUtils.getInString( statusArr.length(), "etl.status_display_name" ) );
         }
         if(  groupNameArr != null && groupNameArr.length() > 0 )
         {
            condition1.add( GefUtils.getLikeString( groupNameArr.length(), "LOWER(mt.target_name)" ) );
         }
         
         StringBuilder sb = new StringBuilder( GefSQLList.GET_SOURCE_DETAILS );
         //modify query for filters
         String from = "condition";
         if( condition1.length() > 0 )
         {  
             // Only the first "condition" token in the query text is replaced. With two active
             // filters it becomes " AND " followed by both fragments joined by " AND ". With no
             // filters the token is simply removed.
             sb = sb.replace(sb.indexOf(from), sb.indexOf(from) + from.length(), " AND " + condition1.toString() ) ;        
         }
         else
         {
            sb = sb.replace(sb.indexOf(from), sb.indexOf(from) + from.length(), "" ) ;
         }

         ps = conn.prepareStatement( sb.toString() );
         int count = 0;
         //where 
         count++;ps.setString( count, "yes" );
         count++;ps.setString( count, "virtual_source" );
         count++;ps.setInt( count, 6 );
         count++;ps.setInt( count, 7 );
         count++;ps.setInt( count, 8 );
         count++;ps.setInt( count, 9 );
         
         //filter condition 1
         if( ociServiceArr != null && ociServiceArr.length() > 0 )
         {
            for( int i = 0 ; i<ociServiceArr.length() ; i++ )
            {
               count++;ps.setString( count, ociServiceArr.optString( i ) );
            }
         }
         
         //filter condition 2
         if( targetNameArr != null && targetNameArr.length() > 0 )
         {
            for( int i = 0 ; i<targetNameArr.length() ; i++ )
            {
               // For example, a target name "DB01" binds as "%db01%".
               count++;ps.setString( count, "%" + targetNameArr.optString( i ).toLowerCase( ) + "%" );
            }
         }
         
         //filter condition 3
         if( targetTypeArr != null && targetTypeArr.length() > 0 )
         {
            for( int i = 0 ; i<targetTypeArr.length() ; i++ )
            {
               count++;ps.setString( count, targetTypeArr.optString( i ) );
            }
         }
         
         //filter condition 4
         if( statusArr != null && statusArr.length() > 0 )
         {
            for( int i = 0 ; i<statusArr.length() ; i++ )
            {
               count++;ps.setString( count, statusArr.optString( i ) );
            }
         }
         
         //filter condition 5
         if( groupNameArr != null && groupNameArr.length() > 0 )
         {
            for( int i = 0 ; i<groupNameArr.length() ; i++ )
            {
               count++;ps.setString( count, "%" + groupNameArr.optString( i ).toLowerCase( ) + "%" );
            }
         }
         
         //set maxCount of source to whom GEF can handle
         int maxCount = 100;
         // The row limit is the last placeholder, after every filter value, so its index depends
         // on how many filter values were bound.
         count++;ps.setInt( count, maxCount );
         rs = ps.executeQuery();
         Map<String,List<Map<String, String>>> sourceMap = GefUtils.resultSetToMap( rs );
         // Returning early here also keeps the divisions below safe, because size is at least 1
         // past this point.
         if( sourceMap.isEmpty() )
         {
            return new JSONArray().toString();
         }
         
         // Services are visited in the order getSortedService returns. That order decides which
         // services keep their full lists and which get trimmed.
         List<Map.Entry< String, List<Map<String, String>>>> sortedList = GefUtils.getSortedService( sourceMap );
         int maxLimit = 100;
         int size = sourceMap.size();
         // Even share per service plus a remainder; for example, 3 services give limitInUse 33 and
         // rem 1.
         int limitInUse = maxLimit/size;
         int rem = maxLimit % size;
          // Worked example with lists of 10, 50 and 80 rows, visited in that order. Start: 100/3 =
          // 33, rem 1. The 10-row list is under 33, so it is kept whole; maxLimit becomes 90, size
          // 2, share 45, rem 0. The 50-row list exceeds 45 with no remainder, so it is cut to 45
          // and maxLimit becomes 45. The 80-row list is then cut to 45, for 10+45+45 = 100 rows.
          for ( Map.Entry<String, List<Map<String, String>>> entry : sortedList ) {
             // if service source count is less than maxlimit*the portion of each service
             if( sourceMap.get( entry.getKey() ).size() < limitInUse )
             {
                // A small service returns its unused share to the pool. The share and remainder
                // for the services still to come are then recomputed from what is left.
                maxLimit-=sourceMap.get( entry.getKey() ).size(); // subtract it from maxlimit
                size--;
                if( size > 0 )
                {
                   limitInUse = maxLimit/size;
                   rem = maxLimit % size;
                   //distribute rem in services having more source if any
                }
             }
             else if( sourceMap.get( entry.getKey() ).size() == limitInUse )
             {
                // if service source count is equal to maxlimit*the portion of each service then directly assign it
                maxLimit-=sourceMap.get( entry.getKey() ).size();
                size--;
             }
             //if service source count is greater than the limitInUse
             else if( sourceMap.get( entry.getKey() ).size() > limitInUse )
             {
                // This service takes the whole remainder and is cut to limitInUse+rem rows.
                // Clearing the tail of the subList changes the list held in sourceMap, so the
                // earliest rows are the ones kept.
                if( rem > 0 && sourceMap.get( entry.getKey() ).size() >= limitInUse+rem)
                {
                   //if rem is present, try to fill it first, assign rem number of source to it
                   sourceMap.get( entry.getKey() ).subList( limitInUse+rem, sourceMap.get( entry.getKey() ).size() ).clear();
                   maxLimit-=( limitInUse+rem );
                   rem = 0;
                }
                else if( rem > 0 )
                {
                   //else assign whatever remaining to it
                   rem-=( sourceMap.get( entry.getKey() ).size()-limitInUse );
                   // This branch keeps the list whole: it is longer than the share but shorter
                   // than share plus remainder. Only the rows past the share are charged to rem
                   // (share 20, rem 3 and 22 rows leave rem 1), and maxLimit drops by the full
                   // list size because limitInUse cancels out.
                   maxLimit-=( limitInUse+sourceMap.get( entry.getKey() ).size()-limitInUse );
                }
                else
                {
                   //if rem is not present, assign limitInUse number of source to it
                   sourceMap.get( entry.getKey() ).subList( limitInUse, sourceMap.get( entry.getKey() ).size() ).clear();
                   // With no remainder left, the service gets exactly its share.
                   maxLimit-=( limitInUse );
                }
                
                // After a trimmed service, limitInUse and rem are not recomputed, so later
                // services keep the same share.
                size--;
             }
         }
        
         JSONArray jsonArray = new JSONArray();
         
         // The output is flattened into one JSON object per kept row, keyed by column name and
         // grouped by service in sourceMap's iteration order.
         for (Map.Entry<String, List<Map<String, String>>> entrySet : sourceMap.entrySet()) {
            List<Map<String, String>> analyticSourceList = entrySet.getValue();
            for (Map<String, String> source : analyticSourceList) {
              JSONObject jsonObject = new JSONObject(source);
              jsonArray.put(jsonObject);
            }
          }
         
         return jsonArray.toString();
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getSourceDetailsJson" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         // Closes both the statement and the result set on every path, including the early "[]"
         // return.
         JDBCUtil.close( ps, rs );
      }
   }

   /**
    * Fetches the last successful ETL details as JSON
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static String getLastSuccessfulETL( Connection conn ) throws SQLException
   {
      String etlJsons = null;
      CallableStatement cs = null;
      try
      {
         cs = conn.prepareCall( GefSQLList.LAST_SUCCESSFUL_ETL_DETAIL );
         cs.setInt( 1, 4 );
         cs.registerOutParameter( 2, java.sql.Types.CLOB );
         cs.execute();
         Clob etlDetailClob = cs.getClob( 2 );

         // The return inside try still runs the finally block, so the statement is closed before
         // the caller receives the string.
         return GefUtils.clobToString( etlDetailClob );

      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Eerror in GefDbApiUi.getLastSuccessfulETL" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( cs );
      }
   }

   /**
    * Toggles the ETL status of the given source
    * 
    * @param conn
    * @param analytic_id
    * @param source_id
    * @return
    * @throws SQLException
    */
   public static int toggleETLStatus( Connection conn, String analytic_id, String source_id ) throws SQLException
   {
      PreparedStatement pstmt = null;
      try
      {
         // Five placeholders: three fixed integers, then the analytic id and source id that select
         // the row.
         pstmt = conn.prepareStatement( GefSQLList.TOGGLE_ETL_STATUS );
         int pos = 0;
         pos++;
         pstmt.setInt( pos, 0 );
         pos++;
         pstmt.setInt( pos, 27 );
         pos++;
         pstmt.setInt( pos, 0 );
         pos++;
         pstmt.setString( pos, analytic_id );
         pos++;
         pstmt.setString( pos, source_id );
         pstmt.executeUpdate();
         // Reports 0 once the update runs, however many rows changed. Failures reach the caller
         // only as SQLException.
         return 0;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApi.toggleETLStatus" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt );
      }
   }

   /**
    * Pauses the ETL for the given analytic or group
    * 
    * @param conn
    * @param analyticId
    * @param emGroupGuid
    * @return
    * @throws SQLException
    */
   public static int pauseETL( Connection conn, String analyticId, String emGroupGuid ) throws SQLException
   {
      PreparedStatement pstmt = null;
      pstmt = conn.prepareStatement( GefSQLList.UPDATE_ETL_STATUS );

      try
      {
         // With both ids null there is nothing to select, so the request is refused with 9 before
         // any bind. The finally block still closes the statement prepared above.
         if( analyticId == null && emGroupGuid == null )
            return 9;
         int pos = 0;
         pos++;
         // The group GUID is bound twice, at positions 1 and 5, so the SQL can use it in two
         // places.
         pstmt.setString( pos, emGroupGuid );
         pos++;
         pstmt.setInt( pos, 25 );
         pos++;
         pstmt.setInt( pos, 12 );
         pos++;
         pstmt.setString( pos, analyticId );
         pos++;
         pstmt.setString( pos, emGroupGuid );
         pos++;
         pstmt.setInt( pos, 7 );
         int UpdateRowCount = pstmt.executeUpdate();
         // Zero updated rows is reported as 9, so the caller can tell a no-op from a real pause.
         if( UpdateRowCount <= 0 )
         {
            return 9;
         }

         return 0;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.pauseETL " + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt );
      }
   }

   /**
    * Resumes the ETL for the given analytic or group
    * 
    * @param conn
    * @param analyticId
    * @param emGroupGuid
    * @return
    * @throws SQLException
    */
   public static int resumeETL( Connection conn, String analyticId, String emGroupGuid ) throws SQLException
   {
      PreparedStatement pstmt = null;
      pstmt = conn.prepareStatement( GefSQLList.RESUME_ETL );

      try
      {   

         // For a cloud-service analytic, the resume is refused with 9 unless its OCI bridge
         // exists. This check runs its own queries before the null check below.
         if( GefUtils.isCloudService( conn, analyticId ) )
         {
            if( !GefDbApi.ociBridgeExists( conn, analyticId ) )
            {
               return 9;
            }
         }
         if( analyticId == null && emGroupGuid == null )
            return 9;
         int pos = 0;
         pos++;
         // Ten placeholders in RESUME_ETL order: group GUID, analytic id, then eight fixed values.
         pstmt.setString( pos, emGroupGuid );

         pos++;
         pstmt.setString( pos, analyticId );

         pos++;
         pstmt.setInt( pos, 0 );

         pos++;
         pstmt.setInt( pos, 7 );

         pos++;
         pstmt.setInt( pos, 0 );

         pos++;
         pstmt.setString( pos, "virtual_source" );

         pos++;
         pstmt.setInt( pos, 9 );

         pos++;
         pstmt.setInt( pos, 9 );

         pos++;
         pstmt.setInt( pos, 5 );

         pos++;
         pstmt.setInt( pos, 9 );

         pstmt.executeUpdate();
         // Returns 0 whatever the update count, unlike pauseETL.
         return 0;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.resumeETL " + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt );
      }
   }

   /**
    * Delivers error messages
    * 
    * @param conn
    * @param analytic_id
    * @param source_id
    * @return
    * @throws SQLException
    */
   public static ArrayList<GefErrors> getSourceErrors( Connection conn, String analytic_id, String source_id ) throws SQLException
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList<GefErrors> srcErrors = new ArrayList<GefErrors>();
      try
      {
         // With only an analytic id, errors for the whole analytic are queried. With both ids, the
         // source-level query binds the two ids across eight placeholders in an interleaved order
         // that must match SHOW_ERROR_SOURCE.
         if( source_id == null && analytic_id != null )
         {
            pstmt = conn.prepareStatement( GefSQLList.SHOW_ERROR_ANALYTICS );
            pstmt.setString( 1, analytic_id );
            pstmt.setString( 2, analytic_id );
            pstmt.setString( 3, analytic_id );
            pstmt.setString( 4, analytic_id );
         }
         else if( source_id != null && analytic_id != null )
         {
            pstmt = conn.prepareStatement( GefSQLList.SHOW_ERROR_SOURCE );
            pstmt.setString( 1, source_id );
            pstmt.setString( 2, analytic_id );
            pstmt.setString( 3, source_id );
            pstmt.setString( 4, analytic_id );
            pstmt.setString( 5, source_id );
            pstmt.setString( 6, analytic_id );
            pstmt.setString( 7, analytic_id );
            pstmt.setString( 8, source_id );
         }
         rs = pstmt.executeQuery();
         while( rs.next() )
         {
            // Only message, module, timestamp and target name are filled; the first three
            // constructor arguments stay null.
            srcErrors.add( new GefErrors( null, null, null, rs.getString( "error_msg" ), rs.getString( "module" ), rs.getTimestamp( "occur_timestamp" ), rs.getString( "target_name" ) ) );
         }
         return srcErrors;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.toggleETLStatus" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt, rs );
      }
   }

   /**
    * Gets the complete list of analytics which are eligible for credential
    * configuration operation.
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static ArrayList<GefAnalytics> getAnalyticsLovForCred( Connection conn ) throws SQLException
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList<GefAnalytics> analyticLov = new ArrayList<GefAnalytics>();
      try
      {
         pstmt = conn.prepareStatement( GefSQLList.GEF_CRED_ANALYTICS_LOV );
         pstmt.setString( 1, "yes" );
         pstmt.setInt( 2, 7 );
         rs = pstmt.executeQuery();
         while( rs.next() )
         {
            // Each bean carries only the analytic id and description. The list keeps the query's
            // row order.
            analyticLov.add( new GefAnalytics( rs.getString( "analytic_id" ), null, rs.getString( "analytic_type_desc" ), null, null, 0, null, null, null, null ) );
         }
         return analyticLov;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getAnalyticsLovForCred" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt, rs );
      }
   }

   /**
    * Fetches the job details for the given analytic for gef_job status UI
    * screen
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static ArrayList<GefJobs> getGefJobInfo( Connection conn, String analyticId, int duration, String durationUom, String status ) throws SQLException
   {
      ArrayList<GefJobs> gefJobDetails = new ArrayList<GefJobs>();
      double precision = 10.0;
      ResultSet rs = null;
      PreparedStatement pstmt = null;
      StringBuilder sql = new StringBuilder( GefSQLList.JOB_DETAILS );
      try
      {
         Map<String, String> timezoneDetails = GefUtils.getTimezone( conn );
         // If any of analyticId, durationUom or status is null, the query is skipped and an empty
         // list is returned. The timezone lookup above has already run by then.
         if( analyticId != null && !( durationUom == null || status == null ) )
         {
            double getJobsFrom;
            if( "hours".equalsIgnoreCase( durationUom ) )
            {
               // The time window is passed in days: hours are divided by 24 and rounded to one
               // decimal. For example, 36 hours gives 1.5, and 5 hours gives 0.2083, which rounds
               // to 0.2.
               getJobsFrom = ( duration / 24.0 );
               getJobsFrom = Math.round( getJobsFrom * precision ) / precision;
            }
            else if( "days".equalsIgnoreCase( durationUom ) )
            {
               // Days pass through unchanged; any other unit returns an empty list.
               getJobsFrom = duration;
            }
            else
            {
               return gefJobDetails;
            }
            // job status filter
            if( "all".equalsIgnoreCase( status ) )
            {
               // The status filter replaces the first "dynamicJobStatus" token with a literal IN
               // list. "all" expands to RUNNING, SUCCEEDED, FAILED and SCHEDULED, and an
               // unrecognised status returns an empty list.
               sql = sql.replace( sql.indexOf( "dynamicJobStatus" ), sql.indexOf( "dynamicJobStatus" ) + "dynamicJobStatus".length(), "('" + "running".toUpperCase() + "','" + "succeeded".toUpperCase() + "','" + "failed".toUpperCase() + "','" + "scheduled".toUpperCase() + "')" );
            }
            else if( "succeeded".equalsIgnoreCase( status ) )
            {
               sql = sql.replace( sql.indexOf( "dynamicJobStatus" ), sql.indexOf( "dynamicJobStatus" ) + "dynamicJobStatus".length(), "('" + "succeeded".toUpperCase() + "')" );
            }
            else if( "failed".equalsIgnoreCase( status ) )
            {
               sql = sql.replace( sql.indexOf( "dynamicJobStatus" ), sql.indexOf( "dynamicJobStatus" ) + "dynamicJobStatus".length(), "('" + "failed".toUpperCase() + "')" );
            }
            else
            {
               return gefJobDetails;
            }
            // The database timezone name replaces the first startTimeZone and endTimeZone tokens
            // in the SQL text, because these are spliced in rather than bound.
            sql = sql.replace( sql.indexOf( "startTimeZone" ), sql.indexOf( "startTimeZone" ) + "startTimeZone".length(), timezoneDetails.get( "timezonename" ) );
            sql = sql.replace( sql.indexOf( "endTimeZone" ), sql.indexOf( "endTimeZone" ) + "endTimeZone".length(), timezoneDetails.get( "timezonename" ) );
            pstmt = conn.prepareStatement( sql.toString() );
            int pos = 0;
            pos++;
            pstmt.setString( pos, analyticId );

            pos++;
            pstmt.setString( pos, "other_extractor" );
            pos++;
            pstmt.setString( pos, "other_extractor_name" );

            pos++;
            pstmt.setString( pos, "analytic_type_extract" );
            pos++;
            pstmt.setString( pos, "extractor_name" );
            pos++;
            pstmt.setString( pos, analyticId );

            pos++;
            // Seven placeholders in order: analytic id, four property key strings, the analytic id
            // again, then the window in days.
            pstmt.setDouble( pos, getJobsFrom );
            rs = pstmt.executeQuery();
            while( rs.next() )
            {
               // Start and end times get the timezone label appended as text. A null end time
               // stays null instead of becoming just the label.
               gefJobDetails.add( new GefJobs( rs.getString( "analytic_id" ), null, null, rs.getString( "gef_extractor_type" ), rs.getString( "job_name" ), rs.getString( "job_type" ), rs.getString( "execution_id" ), rs.getString( "status" ), rs.getString( "start_time" ) + " " + timezoneDetails.get( "timezone" ), rs.getString( "end_time" ) == null ? null : rs.getString( "end_time" ) + " " + timezoneDetails.get( "timezone" ), rs.getString( "state_cycle" ), null, null ) );
            }

         }
         return gefJobDetails;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getGefJobInfo: " + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt, rs );
      }
   }
   
  /**
   *Method to delete the group target 
   *@param conn
   *@param grpTgtGuid
   * @param analyticId
   *@throws Exception
   */
   public static int removeGroup( Connection conn, String grpTgtGuid, String analyticId ) throws Exception
   {
      OracleCallableStatement cs = null;
      try
      {
         // The access check comes first, so a refused caller fails before anything is deleted.
         // Nothing in this method catches exceptions, so they reach the caller after the statement
         // is closed.
         GEFJobUtils.verifyUserAccess( conn, analyticId);
       cs = ( OracleCallableStatement )conn.prepareCall( GefSQLList.DELETE_GROUP );
       cs.setString( 1, analyticId );
       cs.setString( 2, grpTgtGuid );
       cs.executeUpdate();
       // After the group is deleted, the analytic is deconfigured only when no non-virtual sources
       // remain and pauseOp returns true. Otherwise 0 is returned and the analytic stays
       // configured.
       if( GefDbApi.nonVirtualSourcesExist( conn, analyticId ) || !GefUtils.pauseOp( conn, analyticId ) )
       {
          /*
           * if non-virtual sources still exist for the analytic type or the
           * pause operation does not apply then return
           */
          return 0;
       }
       else
       {
          // Passes on deConfigureAnalyticsType's result, 0 or 9.
          return deConfigureAnalyticsType( conn, analyticId );
       }
      }
      finally
      {
         JDBCUtil.close( cs );       
      }
   }
   
   
    
   /**
    * Stops analytics e.g deletes it from gef model
    * 
    * @param conn
    * @param analyticId
    * @return
    * @throws Exception
    * 
    */
   public static int deConfigureAnalyticsType( Connection conn, String analyticId ) throws Exception
   {
      OracleCallableStatement cs = null;
      try
      {
         if( analyticId == null )
         {
            return 9;
         }
          cs = ( OracleCallableStatement )conn.prepareCall( GefSQLList.DECONF_ANALYTICS );
          cs.setString( 1, analyticId );
          cs.setString( 2, "virtual_source" );
          cs.setInt( 3, 0 );
          cs.setString( 4, "virtual_source" );
         // Zero deleted rows means there was nothing to deconfigure, reported as 9 before any
         // cleanup runs.
         int deleteRowCount = cs.executeUpdate();
         if( deleteRowCount == 0 )
         {
            return 9;
         }
         // When no load is defined for the analytic, it is also removed as a consumer from its OCI
         // bridge, using credentials read from the repository.
         if( !GefUtils.isLoadDefined( conn, analyticId ) )
         {
            GefCredential bridgeDetails = GefDbApi.getOCICred( conn, analyticId );
            GefUtils.removeConsumerFromBridge( conn, analyticId, bridgeDetails );
         }
         // The monitoring target is removed only once every analytic type is deconfigured, and
         // only if the target exists.
         if( GefUtils.allAnalyticsTypeDeconfigured( conn ) && GefUtils.gefMonitoringTargetExists( conn ) )
         {
            GefUtils.removeGefMonitoringTarget( conn );
         }
         return 0;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.deConfigureAnalyticsType " + e.getMessage() ) );
         // Only SQLException rolls back the caller's transaction; exceptions from the other helper
         // calls propagate without a rollback. A failing rollback is only logged, and the original
         // exception is still thrown.
         try
         {
            conn.rollback();
         }
         catch( SQLException ex )
         {
            s_log.severe( "Error in GefDbApiUi.deConfigureAnalyticsType ", ex );
         }
         throw e;
      }
      finally
      {
         JDBCUtil.close( cs );       
      }
   }

   /**
    * Get the UI Json for last transfer summary
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static String getTransferSummary( Connection conn ) throws SQLException
   {
      String transSummary = null;
      CallableStatement cs = null;
      try
      {

         Map<String, String> timezoneDetails = GefUtils.getTimezone( conn );
         // String.replace swaps every "timezonename" in the SQL text for the database timezone
         // name before the call is prepared.
         cs = conn.prepareCall( GefSQLList.TRANSFER_SUMMARY.replace( "timezonename", timezoneDetails.get( "timezonename" ) ) );
         cs.setInt( 1, 0 );
         cs.setInt( 2, 4 );
         cs.setInt( 3, 18 );
         cs.registerOutParameter( 4, java.sql.Types.CLOB );
         cs.execute();
         Clob clobfromsql = cs.getClob( 4 );
         transSummary = GefUtils.clobToString( clobfromsql );
         // First, a quote directly followed by " timezone" collapses to the quote alone, so an
         // empty time value gets no label. Then every remaining "timezone" anywhere in the text
         // becomes the timezone label from the database.
         transSummary = transSummary.replace( "\" timezone", "\"" );
         return transSummary.replace( "timezone", timezoneDetails.get( "timezone" ) );
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getTransferSummary" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( cs );
      }
   }

   /**
    * Get the summary of analytics types it's various status it has faced.
    * 
    * @param conn
    * @return
    * @throws SQLException
    * @throws JSONException
    */
   public static JSONArray getETLSummary( Connection conn ) throws SQLException, JSONException
   {
      JSONArray opArray = new JSONArray();
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      try
      {
         pstmt = conn.prepareStatement( GefSQLList.ETL_SUMMARY );
         rs = pstmt.executeQuery();

         while( rs.next() )
         {
            // Columns are read by position, so the SELECT list of ETL_SUMMARY must keep these six
            // columns in this order.
            String analyticTypeDesc = rs.getString( 1 );
            String analyticShortDesc = rs.getString( 2 );
            int analyticTypeStatus = rs.getInt( 3 );
            int totSrcCnt = rs.getInt( 4 );
            int pauErrSrcCnt = rs.getInt( 5 );
            String dataExportStatus = rs.getString( 6 );

            JSONObject t = new JSONObject();
            t.put( "analytic_type_desc", analyticTypeDesc );
            t.put( "analytic_short_name", analyticShortDesc );
            t.put( "status", analyticTypeStatus );
            t.put( "tot_src_cnt", totSrcCnt );
            t.put( "pau_err_src_cnt", pauErrSrcCnt );
            t.put( "data_export_status", dataExportStatus );
            opArray.put( t );
         }
         return opArray;
      }
      catch( JSONException | SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getETLSummary" + e.getMessage() ) );
         throw e;
      }
      finally
      {
         JDBCUtil.close( pstmt, rs );
      }
   }

   /**
    * Run diagnostics at analytics level
    * 
    * @param conn
    * @param analyticsId
    * @param diagAction
    * @return
    * @throws SQLException
    */
   public static ArrayList<GefHealthCheck> runAnalyticsDiagnosis( Connection conn, String analyticsId, String diagAction ) throws SQLException
   {
      ArrayList<GefHealthCheck> diagOutput = new ArrayList<GefHealthCheck>();
      try
      {
         // Pure delegation: the empty list created above is replaced by the utility's result.
         diagOutput = GefDiagnosticUtils.runGefDiagnosis( conn, analyticsId, diagAction );
         return diagOutput;
      }
      catch( SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.runAnalyticsDiagnosis" + e.getMessage() ) );
         throw e;
      }
   }

   /**
    * Run diagnostics at source level
    * 
    * @param conn
    * @param analyticsId
    * @param sourceTargetGuid
    * @param diagAction
    * @return
    * @throws SQLException
    * @throws EMCredentialException
    * @throws Exception
    */
   public static List<GefHealthCheck> runSourceDiagnosis( Connection conn, String analyticsId, String sourceTargetGuid, String diagAction ) throws ClassNotFoundException, IllegalAccessException, InstantiationException, SQLException, EMCredentialException, Exception
   {
      List<GefHealthCheck> diagOutput = new ArrayList<GefHealthCheck>();
      try
      {
         // ValidationExecutor takes the source GUID before the analytics id, the reverse of this
         // method's parameter order.
         diagOutput = ValidationExecutor.runGefSourceDiagnosis( conn, sourceTargetGuid, analyticsId, diagAction );
         return diagOutput;
      }
      catch( ClassNotFoundException | IllegalAccessException | InstantiationException | SQLException e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.runAnalyticsDiagnosis" + e.getMessage() ) );
         throw e;
      }
   }

   /**
    * Get list of analytics available for configuring load
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static ArrayList<GefAnalytics> getAnalyticsForLoad( Connection conn ) throws SQLException
   {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList<GefAnalytics> analyticLov = new ArrayList<GefAnalytics>();
      try
      {
         pstmt = conn.prepareStatement( GefSQLList.GEF_LOAD_ANALYTICS_LOV );
         pstmt.setString( 1, "yes" );
         pstmt.setString( 2, "analytic_properties" );
         pstmt.setString( 3, "load_destination" );
         rs = pstmt.executeQuery();
         while( rs.next() )
         {
            analyticLov.add( new GefAnalytics( rs.getString( "analytic_id" ), null, rs.getString( "analytic_type_desc" ), null, null, 0, null, null, null, null ) );
         }
      }
      catch( Exception e )
      {
         s_log.severe( String.format( "Error in GefDbApiUi.getAnalyticsForLoad" + e.getMessage() ) );
         // Same wrapping as in getCloudDetailJson. The list is returned only after the finally
         // block has closed the statement and result set.
         throw e instanceof SQLException ? ( SQLException )e : new SQLException( e );

      }
      finally
      {
         JDBCUtil.close( pstmt, rs );
      }
      return analyticLov;
   }

   /**
    * Check whether proxy input is enabled
    * 
    * @param conn
    * @return
    * @throws SQLException
    */
   public static boolean enableProxyInput( Connection conn ) throws SQLException
   {
      ArrayList<GefAnalyticProp> enableProxy = new ArrayList<GefAnalyticProp>();
      try
      {
         enableProxy = GefDbApi.getPropertyValue( conn, "gef", "custom_runtime_parameters", "proxy_input_enabled", "custom_runtime_parameters" );
         // A null result or more than one matching row counts as disabled. A single row counts as
         // enabled only when its value is exactly the lowercase "yes".
         if( enableProxy == null || enableProxy.size() > 1 )
         {
            return false;
         }
         else
         {
            return "yes".equals( enableProxy.get( 0 ).getPropertyValue() );
         }
      }
      catch( Exception e )
      {
         // Any failure is logged and reported as disabled rather than thrown.
         s_log.severe( String.format( "Error in GefDbApiUi.enableProxyInput" + e.getMessage() ) );
      }
      return false;
   }

   /**
    * Clears the errors for all sources of the given analytics
    * 
    * @param conn
    * @param analyticId
    * @return
    * @throws SQLException
    */
   public static int clearErrors( Connection conn, String analyticId ) throws SQLException
   {
      PreparedStatement pstmt = null;

      pstmt = conn.prepareStatement( GefSQLList.CLEAR_ERRORS );
      try
      {

         // A null id returns 9; the finally block still closes the statement prepared above.
         if( analyticId == null )
            return 9;

         pstmt.setString( 1, analyticId );
         pstmt.executeUpdate();
      }
      catch( SQLException e )
      {
         // Unlike most methods here, an SQL error is logged and reported as 9 instead of being
         // thrown.
         s_log.severe( String.format( "Error in GefDbApiUi.clearErrors " + e.getMessage() ) );
         return 9;

      }
      finally
      {
         JDBCUtil.close( pstmt );
      }
      return 0;
   }

}
