/*
 * Turns a list column's selected values into a WHERE condition and binds one string per non-NULL
 * value. The text is built only for a ColumnType column or one whose getShowResetImage is true;
 * otherwise the fragment is null and bindVars binds nothing. appendFragment writes the bare column
 * name and appendPieFragment prefixes the table name. bindVars must then fill exactly the
 * placeholders the fragment created, starting at the index the caller passes in.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Part of a complex system for managing all the columns within the TargetSearch UI.
 * This class builds the SQL where fragment for a list column, restricting it to the
 * chosen values (and NULL, when chosen), and binds the matching variables.
 */
public class QueryWhereFragList implements QueryWhereFrag
{

    protected final ColumnAbstractList m_column;
    private static final Logger s_log = Logger.getLogger(QueryWhereFrag.class);
    

	QueryWhereFragList(ColumnAbstractList column)
	{
		super();
		m_column = column;
	}

  @Override
  public String appendFragment()
  {
    return appendFrag(null, m_column.getSQLColumnName());
  }
  @Override
  public String appendPieFragment()
  {
    return appendFrag( m_column.getSQLTableName(), m_column.getSQLColumnName() );
  }
  
  /**
   * The "_NULL" choice becomes an IS NULL test rather than a bound value; one non-NULL value gives
   * "= ?" and several give an IN list. Example: choices {a, _NULL} with table T and column C give
   * " ( T.C = ? OR T.C IS NULL  ) ".
   */
  private String appendFrag( String table_name, String table_col )
  {
    String answer = null;
    boolean haveNonNullItem = false;
    boolean haveNullItem = false;
    boolean needComma = false;
    if(
            (  m_column instanceof ColumnType
            || m_column.getShowResetImage()
            )
    )
    {
      if(m_column.hasChoice( "_NULL" )) {  
        haveNullItem = true;
      }
     
      // When nothing is chosen, every entry of the column's array counts, matching the fallback in
      // bindVars.
      int choices_size = m_column.getChoices().size();
      if(0 == choices_size){
        choices_size = m_column.getArray().size();
      }
      if( (! haveNullItem && choices_size == 1)
          || ( haveNullItem && choices_size == 2)   
        ) {
        haveNonNullItem = true;
        answer = "";
        if( null != table_name )
        {
          answer += table_name+".";
        }
        answer += table_col;
        answer += " = ?";

      } else if  (   (! haveNullItem ) || choices_size>1 )
      {
        haveNonNullItem = true;
        answer = "";
        if( null != table_name )
        {
          answer += table_name+".";
        }
        answer += table_col;
        answer += " IN ( ";
        // the NULL choice is not bound, so it gets no placeholder
        int placeholders = haveNullItem ? choices_size - 1 : choices_size;
        for( int count= 0; count < placeholders; count++ )
        {
          if( needComma )
          {
            answer = answer + " , ";
          }
          needComma = true;
          answer += " ? ";
        }
        answer += " )";
      }
      // With only the NULL choice no earlier branch ran, so the text starts empty and holds just
      // the IS NULL test.
      if(haveNullItem) 
      {
        if( haveNonNullItem) 
        {
          answer = " ( "+answer + " OR ";
        } else {
          answer = "";
        }
        if( null != table_name )
          answer += table_name+".";
       
        answer += table_col+" IS NULL ";
        if( haveNonNullItem )
        {
          answer = answer + " ) ";
        }
      }
    }
    
    return answer;
  }

  @Override
  public int bindVars(int index, OracleConnection conn, OraclePreparedStatement stmt) throws SQLException
  {
    if(
            (  m_column instanceof ColumnType
        || m_column.getShowResetImage()
        )
    )
	  
    {
      // A set collects the values; any order works because every placeholder belongs to the same =
      // or IN test.
      Set< ColumnListItem > choices = new HashSet< ColumnListItem >();
      choices.addAll( m_column.getChoices() );

      if(choices.isEmpty())
      {
        choices.addAll( m_column.getArray() );
      }
  
      for( ColumnListItem item : choices ) {
        // NULL has no placeholder in the fragment, so binding it would shift every later index.
        if( "_NULL".equals(item.getValue()) ) 
        { 
          continue; 
        }
        stmt.setString(index++, item.getValue() );
        if ( s_log.isFinestEnabled() ) 
        {
          s_log.finer("Bind variable for "+m_column.getDisplayName()+
              "column, index = "+index+" = "+item.getValue());
        }
      }
    }
    return index;
  }

  
}
