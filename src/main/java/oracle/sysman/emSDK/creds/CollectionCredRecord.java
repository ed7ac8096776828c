/*
 * Collection-scoped credential record identified by target name and type, metric name and column,
 * and collection name, with no user name: both value constructors pass null as the user name to
 * CredRecord. It serializes to the MGMT_COLLECTION_CRED_RECORD database object with the base
 * record nested last, and binds arrays of itself as MGMT_COLLECTION_CRED_ARRAY. Unlike the cluster
 * and container records it also has setters, a no-argument constructor and a shallow clone.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The data used to modify a credential set name in a collection credential.
 */

@Deprecated
@DeprecatedSince("11.1.0.0")
public class CollectionCredRecord extends CredRecord implements Cloneable {
	public String m_targetName 		= null;
	public String m_targetType 		= null;
	public String m_metricName 		= null;
	public String m_metricColumn 	= null;
	public String m_collectionName 	= null;

	private final static String TYPE_NAME = "MGMT_COLLECTION_CRED_RECORD";
	private final static String ARRAY_TYPE_NAME = "MGMT_COLLECTION_CRED_ARRAY";
	
	/**
	 * Leaves every field null through CredRecord's no-argument constructor; m_values has to be set
	 * before toSTRUCT, which reads its length.
	 */
	public CollectionCredRecord() {
	}

	public CollectionCredRecord(String targetName,
														  String targetType,
														  String metricName,
														  String metricColumn,
														  String collectionName,
														  String setName,
														  CredRowRecord[] values) {
		super(null, setName, values);
		m_targetName = targetName;
		m_targetType = targetType;
		m_metricName = metricName;
		m_metricColumn = metricColumn;
		m_collectionName = collectionName;
	}
	
	public CollectionCredRecord(String targetName,
														  String targetType,
														  String metricName,
														  String metricColumn,
														  String collectionName,
														  String setName,
														  CredRowRecord[] values, 
														  CredRowRecord[] pdpValues) throws CredException {
	    // The base constructor validates non-null pdpValues through setPdpValues, so a
	    // CredException thrown there aborts construction before any field of this class is set.
	    super(null, setName, values, pdpValues);
	    m_targetName = targetName;
	    m_targetType = targetType;
	    m_metricName = metricName;
	    m_metricColumn = metricColumn;
	    m_collectionName = collectionName;
	  }
	
	
	public String getTargetName() {
		return m_targetName;
	}
	
	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}
	
	public String getTargetType() {
		return m_targetType;
	}
	
	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}
	
	public String getMetricName() {
		return m_metricName;
	}
	
	public void setMetricName(String metricName) {
		m_metricName = metricName;
	}
	
	public String getMetricColumn() {
		return m_metricColumn;
	}
	
	public void setMetricColumn(String metricColumn) {
		m_metricColumn = metricColumn;
	}
	
	public String getCollectionName() {
		return m_collectionName;
	}
	
	public void setCollectionName(String collectionName) {
		m_collectionName = collectionName;
	}


	static String getType() {
		return TYPE_NAME;
	}
	
	static String getArrayType() {
		return ARRAY_TYPE_NAME;
	}
	
	/**
	 * Six attributes in the order of the database type; index 5 holds the nested base-record
	 * STRUCT, which carries the credential rows and the pdp data string.
	 */
	public STRUCT toSTRUCT(Connection conn) throws SQLException {
		Object[] elements = new Object[6];
		
		elements[0] = m_targetName;
		elements[1] = m_targetType;
		elements[2] = m_metricName;
		elements[3] = m_metricColumn;
		elements[4] = m_collectionName;
		elements[5] = super.toSTRUCT(conn);
		
		return JDBCUtil.getStruct(conn, getType(), elements);
	}
	
	public static void bindArray(Connection conn,
								 OracleCallableStatement stmt,
								 int pos,
								 CollectionCredRecord[] rows)
		throws SQLException {
		CredRecord.bindArray(conn, stmt, pos, getArrayType(), rows);
	}
	  /**
	   * Shallow copy through Object.clone, permitted because this class implements Cloneable: the
	   * m_values and m_pdpValues arrays are shared with the original, so changing an array element
	   * through the copy also changes the original.
	   */
	  public Object clone()
	  {
	    CollectionCredRecord collCredRecord = null;
	    
	    try {
	      collCredRecord = (CollectionCredRecord)super.clone();
	    }
	    catch( CloneNotSupportedException e ) {}
	    
	    return collCredRecord;
	  }
}
