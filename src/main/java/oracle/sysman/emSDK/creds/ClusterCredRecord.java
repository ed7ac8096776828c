/*
 * Cluster-scoped credential record that adds a cluster name, cluster type and target type to the
 * base user name, set name and credential rows. It converts itself to the MGMT_CLUSTER_CRED_RECORD
 * database object, nesting the base record, and binds arrays of itself to a callable statement.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The data used to modify a credential set name in a cluster credential.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class ClusterCredRecord extends CredRecord {

	public String m_clusterName;
	public String m_clusterType;
	public String m_targetType;

	public ClusterCredRecord(String clusterName,
							 String clusterType,
							 String targetType,
							 String userName,
							 String setName,
							 CredRowRecord[] values) {
		// Uses the three-argument base constructor, so the pdp rows stay null and no pdp
		// validation runs.
		super(userName, setName, values);
		m_clusterName = clusterName;
		m_clusterType = clusterType;
		m_targetType = targetType;
	}

	static String getType() {
		final String TYPE_NAME = "MGMT_CLUSTER_CRED_RECORD";
		return TYPE_NAME;
	}
	
	static String getArrayType() {
		final String TYPE_NAME = "MGMT_CLUSTER_CRED_ARRAY";
		return TYPE_NAME;
	}
	
	/**
	 * Builds a four-attribute STRUCT whose last attribute is the nested base-record STRUCT from
	 * CredRecord.toSTRUCT; element order follows the attribute order of the database type.
	 */
	public STRUCT toSTRUCT(Connection conn) throws SQLException {
		Object[] elements = new Object[4];
		elements[0] = m_clusterName;
		elements[1] = m_clusterType;
		elements[2] = m_targetType;
		elements[3] = super.toSTRUCT(conn);
		return JDBCUtil.getStruct(conn, getType(), elements);
	}

	/**
	 * Delegates to CredRecord.bindArray with MGMT_CLUSTER_CRED_ARRAY; each row is converted
	 * through its own toSTRUCT.
	 */
	static void bindArray(Connection conn,
								 OracleCallableStatement stmt,
								 int pos,
								 ClusterCredRecord[] rows)
		throws SQLException {
		CredRecord.bindArray(conn, stmt, pos, getArrayType(), rows);
	}

}
