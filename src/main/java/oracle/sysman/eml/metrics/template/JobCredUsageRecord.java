package oracle.sysman.eml.metrics.template;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Credential usage information of a target, bindable as a database
 * object type
 */
public class JobCredUsageRecord implements Cloneable{
	private String m_targetName = null;
	private String m_targetType = null;
	
	private String m_usage = null;
	private String m_credentialGuid = null;
	private String m_credentialName = null;
	
	// database stored type name
	private final static String TYPE_NAME = "GC_JOB_CRED_RECORD";
	private final static String ARRAY_TYPE_NAME = "GC_JOB_CRED_ARRAY";
	/*
	 * Constructor
	 */
	public JobCredUsageRecord()
	{	// target info
		m_targetName = null;
		m_targetType = null;
		
		// creddential info
		m_usage = null;
		m_credentialGuid = null;
		m_credentialName = null;		
	}
	
	public JobCredUsageRecord(String targetName, String targetType, String usage,
			                  String credentialGuid, String credentialName)
	{
		// target info
		m_targetName = targetName;
		m_targetType = targetType;
		
		// creddential info
		m_usage = usage;
		m_credentialGuid = credentialGuid;
		m_credentialName = credentialName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}
	
	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}
	
	public String getTargetType()
	{
		return m_targetType;
	}
	
	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}
	
	public String getUsage()
	{
		return m_usage;
	}
	
	public void setUsage(String usage)
	{
		m_usage = usage;
	}
	
	public String getCredentialGuid()
	{
		return m_credentialGuid;
	}
	
	public void setCredentialGuid(String credentialGuid)
	{
		m_credentialGuid = credentialGuid;
	}
	
	public String getCredentialName()
	{
		return m_credentialName;
	}
	
	public void setCredentialName(String credentialName)
	{
		m_credentialName = credentialName;
	}


	/*
	 * Get database stored type name 
	 */
	static String getType()
	{
		return TYPE_NAME;
	}

	/*
	 * Get database stored array type name 
	 */
	static String getArrayType()
	{
		return ARRAY_TYPE_NAME;
	}


	/**
	 * STRUCT instance for this record; the credential name is not included
	 */
	public STRUCT toSTRUCT(Connection conn) throws SQLException
	{
		// Four attributes in the declared order of the database type. The credential name is left
		// out, so it never reaches the database.
		final int size = 4;
		Object[] obj_attrs = new Object[size];

		// target info
		obj_attrs[0] = m_targetName;
		obj_attrs[1] = m_targetType;

		// credential info
		obj_attrs[2] = m_usage;
		obj_attrs[3] = m_credentialGuid;
		
		// Structure for this multi-column record
		return JDBCUtil.getStruct(conn, getType(), obj_attrs);
	}

	/**
	 * bind the records as an array parameter of the statement
	 * @throws SQLException
	 */
	public static void bindArray(Connection conn, OracleCallableStatement stmt, int pos, JobCredUsageRecord[] rows) throws SQLException
	{
		// prepare the value STRUCT array
		Object[] arr = null;
		// A null rows array binds a null array rather than an empty one. A null element inside
		// rows throws.
		if ( rows != null )
		{
			arr = new STRUCT[rows.length];
			for ( int i=0; i<rows.length; i++ )
			{
				arr[i] = rows[i].toSTRUCT(conn);
			}
		}
		JDBCUtil.setArray(conn, stmt, pos, getArrayType(), arr);
	}

	public Object clone()
	{
		JobCredUsageRecord jobCredUsageRecord = null;
	 	try{
			jobCredUsageRecord = (JobCredUsageRecord)super.clone();
		}catch(CloneNotSupportedException e) {
			// This cannot happen, because the class implements Cloneable.
			; // do not expect this error
		}		
		return jobCredUsageRecord;
	}	
}
