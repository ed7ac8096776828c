/*
 * Filters a text column by a case-insensitive substring match, using NLS_UPPER on both sides of
 * LIKE. The constructor reads the column value once; an empty or null value yields no condition
 * and no binding.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * 
 * Part of a complex system for managing columns

 */
public class QueryWhereFragValue implements QueryWhereFrag
{
    private static final Logger s_log = Logger.getLogger(QueryWhereFragValue.class);
    
    protected final ColumnAbstractValue m_column;
	protected final String m_value;

	QueryWhereFragValue( ColumnAbstractValue column )
	{
		super();
		m_column = column;
		String value = m_column.getValue();
		// Turning the empty string into null lets each method test only m_value.
		if( null != value && ! "".equals(value) ) {
			m_value = value;
		} else {
			m_value = null;
		}
	}

	// Appending  part of the where fragment for non pie queries
	@Override
	public String appendFragment()
	{
		String answer = null;
		if( null != m_value ) {
            answer = " NLS_UPPER( "+m_column.getSQLColumnName()+") LIKE NLS_UPPER(?) ";
        }
		return answer;
	}
	
	// Appending  part of the where fragment for pie queries
    @Override
    public String appendPieFragment()
    {
        String answer = null;
        if( null != m_value ) {
            // Same test as appendFragment, with the column qualified by its table name.
            answer =  " NLS_UPPER( "+
                                m_column.getSQLTableName()+"."+m_column.getSQLColumnName()+
                     ") LIKE NLS_UPPER(?) ";
        }
        return answer;
    }

	@Override
	public int bindVars(int index, OracleConnection conn, 
                        OraclePreparedStatement stmt) throws SQLException
	{
		if( null != m_value ) {
            if ( s_log.isFinestEnabled() ) 
            {
              s_log.finer("Bind variable index "+index+" = "+m_value);
            }

            // The % wrappers let LIKE match anywhere: value "db" binds "%db%", which matches
            // "MyDB1" once both sides are upper-cased.
            stmt.setString(index++, "%"+m_value+"%");
        }
		return index;
	}


}
