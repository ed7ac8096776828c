/*
 * Container-scoped credential record that adds a target name, target type and container location
 * to the base user name, set name and credential rows. It serializes to the
 * MGMT_CONTAINER_CRED_RECORD database object with the base record nested last. Arrays of it bind
 * as MGMT_CONTAINER_CRED_ARRAY through CredRecord.bindArray.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The data used to modify a credential set name in a container credential.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class ContainerCredRecord extends CredRecord {

	public final static String CONTAINER_TYPE_ORACLEHOME = "OracleHome";
	public final static String CONTAINER_TYPE_APPLTOP = "Appltop";

	public String m_targetName;
	public String m_targetType;
	public String m_containerLocation;

	public ContainerCredRecord(String targetName,
							   String targetType,
							   String containerLocation,
							   String userName,
							   String setName,
							   CredRowRecord[] values) {
		// Three-argument base form: the pdp rows stay null, so toSTRUCT sends null pdp data.
		super(userName, setName, values);
		m_targetName = targetName;
		m_targetType = targetType;
		m_containerLocation = containerLocation;
	}
	
	/**
	 * Pdp variant: the base constructor validates non-null pdpValues, and a failing check throws
	 * CredException.
	 */
	public ContainerCredRecord(String targetName,
            String targetType,
            String containerLocation,
            String userName,
            String setName,
            CredRowRecord[] values, 
            CredRowRecord[] pdpValues) throws CredException {
      super(userName, setName, values, pdpValues);
      m_targetName = targetName;
      m_targetType = targetType;
      m_containerLocation = containerLocation;
    }

	static String getType() {
		final String TYPE_NAME = "MGMT_CONTAINER_CRED_RECORD";
		return TYPE_NAME;
	}
	
	static String getArrayType() {
		final String TYPE_NAME = "MGMT_CONTAINER_CRED_ARRAY";
		return TYPE_NAME;
	}
	
	/**
	 * Four attributes: target name, target type, container location, then the base-record STRUCT,
	 * in the attribute order of the database type.
	 */
	public STRUCT toSTRUCT(Connection conn) throws SQLException {
		Object[] elements = new Object[4];
		elements[0] = m_targetName;
		elements[1] = m_targetType;
		elements[2] = m_containerLocation;
		elements[3] = super.toSTRUCT(conn);
		return JDBCUtil.getStruct(conn, getType(), elements);
	}

	public static void bindArray(Connection conn,
								 OracleCallableStatement stmt,
								 int pos,
								 ContainerCredRecord[] rows)
		throws SQLException {
		CredRecord.bindArray(conn, stmt, pos, getArrayType(), rows);
	}
}
