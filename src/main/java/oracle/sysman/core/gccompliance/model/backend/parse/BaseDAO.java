package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ObjectFactory;

/**
 * This abstract is used for all common methods that the DAO classes can use. The
 * common methods that can be added are generic database utilities to remove rows
 * from tables and etc.
 */
public abstract class BaseDAO
{
	private static Logger log = Logger.getLogger( BaseDAO.class );
	public static final ObjectFactory FACTORY = new ObjectFactory();
	protected final Locale            locale  = Locale.getDefault();
	protected Connection              conn;

	public BaseDAO( Connection conn )
	{
		super();
		this.conn = conn;

	}

	public void removeMap( String sqlCall, RAW guid ) throws SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			stmt = ( OracleCallableStatement ) conn.prepareCall( sqlCall );
			stmt.setRAW( 1, guid );
			stmt.execute();
		}
		catch ( SQLException e )
		{
			log.severe( "BaseDAO.removeMap(...), SQLException : ", e );
			throw e;
		}
		finally
		{
			JDBCUtil.close( stmt );
		}
	}

}
