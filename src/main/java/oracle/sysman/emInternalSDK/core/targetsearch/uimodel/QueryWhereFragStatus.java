/*
 * Builds the status column's WHERE condition from the chosen status items and binds their status
 * codes. Each chosen item maps to a set of status integers, one placeholder each; an item with no
 * set becomes a CURRENT_STATUS IS NULL test. Nothing is built or bound unless getShowResetImage is
 * true. The pie variant qualifies every column with MGMT_CURRENT_AVAILABILITY, and bindVars walks
 * the choices the same way as appendFrag so the placeholders line up.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.SQLException;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;

/**
 * 
 * Custom decomposition of the SQL query for the status column, one that needs
 * to take into account availability tables, status, maintenance, etc.  It has to
 * do exactly what the column does when it is enclosed in a list of choices.
 * 
 */

public class QueryWhereFragStatus extends QueryWhereFragList
{

  public QueryWhereFragStatus( ColumnAbstractList columnAbstractList )
  {
    super( columnAbstractList );
  }
  @Override
  public String appendFragment()
  {
    return appendFrag( false );
  }
  @Override
  public String appendPieFragment()
  {
    return appendFrag( true );
  }
  
  private String appendFrag(boolean includeTableName)
  {
    String answer = null;
    String current_status_list = "";
    boolean hasMaintenance = false;
    boolean hasStatusList = false;
    boolean hasNull = false;
    
    if( m_column.getShowResetImage() )
    {
      answer = "";
      for ( ColumnListItem item : m_column.getChoices() ) {
        
        // Choices that are not status items add no condition, and bindVars skips them too.
        if( !(item instanceof ColumnStatusListItem) )
        {
          continue;
        }
        ColumnStatusUtils.STATUS_LIST_ITEM status_item = 
            ColumnStatusUtils.getListItem( item.getValue() );

        if( ColumnStatusUtils.STATUS_LIST_ITEM.MAINTENANCE.equals( status_item ) ) {
          hasMaintenance = true;
        }
        
        Set< Integer > statusInts = ColumnStatusUtils.getStatusInts( status_item );
        if( null != statusInts) {
          for( Integer s: statusInts ) {
            if( hasStatusList ) {
              current_status_list = current_status_list+",";
            }
            hasStatusList = true;
            current_status_list += " ? ";
          }
        } else { 
          hasNull = true;
          continue;
        }
      }
      
      if( hasNull ) {
        if(includeTableName)
        {
          answer += "MGMT_CURRENT_AVAILABILITY.";
        }
        answer += "CURRENT_STATUS IS NULL ";
      }

      // Example with two status codes and no maintenance or NULL choice, spacing aside: " (
      // CURRENT_STATUS IN ( ?, ? ) AND BROWNOUT_STATUS IN (0,1) ) ". Choosing maintenance swaps
      // the AND test for OR BROWNOUT_STATUS = 2, and a NULL choice wraps the whole thing in an OR
      // with the IS NULL test.
      if(hasStatusList) {
        if(hasNull) {
          answer = " ( "+answer + " OR ";
        }
        answer += " ( ";
        
        if(includeTableName)
        {
          answer += "MGMT_CURRENT_AVAILABILITY.";
        }
        answer += "CURRENT_STATUS IN (" + current_status_list + " ) ";

        if( hasMaintenance ) {
          answer += " OR ";
          if(includeTableName)
          {
            answer += "MGMT_CURRENT_AVAILABILITY.";
          }
          answer += "BROWNOUT_STATUS = 2 ";
          
        } else {
          answer += " AND ";
          if(includeTableName)
          {
            answer += "MGMT_CURRENT_AVAILABILITY.";
          }
          answer += "BROWNOUT_STATUS IN (0,1) ";
        }
        answer += " ) ";
        if( hasNull) {
          answer += " ) ";
        }
      }
    } 
    return answer;
  }
  
  @Override
  public int bindVars(int index, OracleConnection conn, OraclePreparedStatement stmt)
      throws SQLException
  {
    
    // Matches appendFrag producing no condition here, so the index passes through unchanged.
    if( !m_column.getShowResetImage() )
    {
      return index;
    }
    for ( ColumnListItem item : m_column.getChoices() ) {
      if( !(item instanceof ColumnStatusListItem) ) 
      {
        continue;
      }
      
      Set< Integer > statusInts = ColumnStatusUtils.getStatusInts(
          ColumnStatusUtils.getListItem( item.getValue() ) );
      
      if( null != statusInts) {
        for( Integer s: statusInts ) {
          // Status codes are bound as strings, one per placeholder, visiting the same sets
          // appendFrag counted.
          stmt.setString( index++, s.toString() );
        }
      }
    }
    return index;
  }
}
