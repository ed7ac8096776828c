/*
 * Turns a braced, comma-separated metric identifier into a map of named parts. The first four
 * parts become target type, target name, metric name and metric column. A single key part is
 * stored as-is, while two or more are resolved to one key value by a query against the latest
 * metric values, using the execution context's connection. The map's keys are the public constants
 * below.
 */
package oracle.sysman.core.probanalysis.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ParseMetricId
{
	private static Logger s_log = Logger.getLogger(ParseMetricId.class);
	
	public static final String RELATED_TARGET_TYPE = "RELATED_TARGET_TYPE";
	public static final String RELATED_METRIC_NAME = "RELATED_METRIC_NAME";
	public static final String RELATED_METRIC_COLUMN = "RELATED_METRIC_COLUMN";
	public static final String RELATED_TARGET_NAME = "RELATED_TARGET_NAME";
	public static final String RELATED_METRIC_KEY = "RELATED_METRIC_KEY";

	/**
	 * Placeholder order matters: 1 to 7 take key parts, 8 the metric column, 9 the entity (target)
	 * name, 10 the metric group name.
	 */
	public static final String data = "SELECT metric_key_value from gc_metric_values_latest where key_part_1 = ? and key_part_2 = ? and key_part_3 = ? and key_part_4 = ? and key_part_5 = ? and key_part_6 = ? and key_part_7 = ? and metric_column_name = ? and entity_name = ? and metric_group_name = ?";
	

	/**
	 * The input must be non-null, at least two characters long and hold at least four
	 * comma-separated parts, or the substring or index calls throw. Parts are not trimmed.
	 * Examples: "{t,n,m,c}" gives four entries and no key; "{t,n,m,c,k1}" stores "k1";
	 * "{t,n,m,c,k1,k2}" stores the queried value.
	 */
	public static HashMap<String,String> getMapOfParsedMetricAttributes( String metricId )
	{

		// remove the outer { }
		String metricId1 = metricId.substring( 1, metricId.length() - 1 );


		// String.split drops trailing empty strings, so a trailing comma does not add an empty key
		// part.
		String metadata[] = metricId1.split(",");

		HashMap<String, String> mapCache = new HashMap<String, String>();
		
		
		mapCache.put( RELATED_TARGET_TYPE, metadata[ 0 ] );
		mapCache.put( RELATED_TARGET_NAME, metadata[ 1 ] );
		mapCache.put( RELATED_METRIC_NAME, metadata[ 2 ] );
		mapCache.put( RELATED_METRIC_COLUMN, metadata[ 3 ] );

		// get the key count
		
		int keynum = metadata.length - 4;
		if( keynum > 0 )
		{
		    if( keynum > 1 )
		    {
			mapCache.put( RELATED_METRIC_KEY, getMetricGuid( metadata, keynum ) );
		    }
		    else
		    {
			mapCache.put( RELATED_METRIC_KEY, metadata[ 4 ] );
		    }
		}
		
		return mapCache;
	}

	/**
	 * Returns the first column of the first matching row, or null if no row matches or the query
	 * fails. With kNum 2, key_part_1 and 2 take arr[4] and arr[5] and parts 3 to 7 get the blank;
	 * past 7 key parts, the rest are not bound.
	 */
	private static String getMetricGuid( String[] arr, int kNum )
	{
	    Connection conn = null;
		String guid = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			pStmt = conn.prepareStatement( data );
			pStmt.clearParameters();

			// key parts beyond the given key count are bound as a single blank
			for( int i = 0; i < 7; i++ )
			{
			    if( i < kNum )
			    {
				pStmt.setString(i+1, arr[ 4 + i ] );
			    }
			    else
			    {
				pStmt.setString(i+1, " ");
			    }
			}

			pStmt.setString( 8 , arr[ 3 ] );
			pStmt.setString( 9 , arr[ 1 ] );
			pStmt.setString( 10 , arr[ 2 ] );
			rs = pStmt.executeQuery();
			int i = 1;

			if( rs.next() )
				guid = rs.getString( i );

		}
		catch ( SQLException sqlex )
		{
		    // A failure is logged with the query text and returns null, which the caller then
		    // stores under RELATED_METRIC_KEY.
		    sqlex.printStackTrace();
		    s_log.warning(data, sqlex);
		}
		finally
		{
			// Closes the statement before the connection, in finally, so both run even after a
			// failed query.
			JDBCUtil.close( pStmt );
			JDBCUtil.close( conn );
		}

		return guid;
	}

}
