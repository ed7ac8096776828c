/*
 * Opens JDBC connections to the recovery appliance's own database. The target name decides the
 * database target type, the repository connection maps the target to its associated database name,
 * and those values plus the admin credential reference build a JdbcConnectionInfo labelled "EM
 * ZDLRA Admin Connection". A data source made from that info supplies the connection, and when the
 * info is null the connection methods return null instead of connecting.
 */
package oracle.sysman.am.br.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class AmConnectionUtils {

	/**
	 * Development-view targets map to the single-instance database type, all others to the
	 * clustered type; getAmDbConnectionInfo passes this value both to the association lookup and
	 * to the connection info.
	 */
	public static String getZDLRADbType(String raTargetName){

		String zdlraDBType;

		if(AmBrUtil.isDevelopmentView(raTargetName)) {

			zdlraDBType = AmConstants.AM_DB_ASSOCATED_TARGET_TYPE; //oracle_database

		} else {

			zdlraDBType = AmConstants.AM_RAC_ASSOCATED_TARGET_TYPE; //rac_database
		}

		return zdlraDBType;
	}

	/** return a connection to the ZDLRA jdbcUrl
	 * 
	 * @param radminCredRef
	 * @param raTargetName
	 * @param repConn
	 * @return
	 * @throws DAOException
	 * @throws SQLException
	 * @throws EMCredentialException
	 */
	public static Connection getAmDbConnection(EMCredentialReference radminCredRef, String raTargetName, Connection repConn) throws DAOException, SQLException, EMCredentialException {
		
		// Resolves the target to connection info first; a null result gives a null connection
		// rather than an exception.
		JdbcConnectionInfo connectionInfo = getAmDbConnectionInfo(radminCredRef, raTargetName, repConn);

		if (connectionInfo != null) {

			return getAmDbConnection(connectionInfo);
		}

		return null;
	}

	public static Connection getAmDbConnection(JdbcConnectionInfo connectionInfo) throws DAOException, SQLException, EMCredentialException {

		if (connectionInfo != null) {

			// A data source is created on every call from the given info before a connection is
			// taken from it.
			EmDataSource ds = EmDataSourceFactory.createTargetDataSource(connectionInfo);
		
                        return ds.getConnection();
		}

		return null;
	}

	/** return a connection to the ZDLRA jdbcUrl
	 * 
	 * @param raDbName
	 * @param raDbType
	 * @param radminCredRef
	 * @return
	 * @throws DAOException
	 * @throws SQLException
	 * @throws EMCredentialException
	 */
	public static Connection getAmDbConnection(String raDbName, String raDbType, EMCredentialReference radminCredRef) throws DAOException, SQLException, EMCredentialException {

		JdbcConnectionInfo connectionInfo = null;
		
		// Skips the repository lookup, because the caller supplies the database name and type
		// directly.
		connectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(raDbName, raDbType, radminCredRef, "EM ZDLRA Admin Connection");
		
		if (connectionInfo != null) {

			EmDataSource ds = EmDataSourceFactory.createTargetDataSource(connectionInfo);
		
                        return ds.getConnection();
		}

		return null;
	}
        
	/** return JdbcConnectionInfo for the ZDLRA jdbcUrl
	 * 
	 * @param radminCredRef
	 * @param raTargetName
	 * @param repConn
	 * @return
	 * @throws DAOException
	 * @throws SQLException
	 * @throws EMCredentialException
	 */
	public static JdbcConnectionInfo getAmDbConnectionInfo(EMCredentialReference radminCredRef, String raTargetName, Connection repConn) throws DAOException, SQLException, EMCredentialException {

		JdbcConnectionInfo connectionInfo = null;
		String zdlraDBName = null;
		String zdlraDBType = null;

		// A missing repository connection fails fast with an unchecked exception before any name
		// resolution.
		if (repConn == null) {
                
                        throw new IllegalArgumentException("Invalid RA Database Connection");
		}

		zdlraDBType = getZDLRADbType(raTargetName);

		// The type is resolved first because the association lookup takes it as an argument.
		zdlraDBName = TargetDAO.getDbFromDBLRAAssociation(repConn, raTargetName, zdlraDBType);

		connectionInfo = JdbcConnectionInfoFactory.createConnectionInfo(zdlraDBName,
                                                                        zdlraDBType,
									radminCredRef, "EM ZDLRA Admin Connection");
		
		return connectionInfo;
	}        

}
