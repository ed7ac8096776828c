package oracle.sysman.eml.metrics.template;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * @brief This class <code>TemplateCACredRecord</code> is used to build credential info for a Custom Collection Agent.
 * 		  This will be inserted into the repository as a STRUCT of type MGMT_MNTR_CA.
 * 
 * @see JobCredRecord
 */
public class TemplateCACredRecord extends JobCredRecord
{
	// Type names corresponding to the types in the dictionary
	private static final String TYPE_NAME = "MGMT_MNTR_CA";
	private static final String ARRAY_TYPE_NAME = "MGMT_MNTR_CA_ARRAY";
	private static final String JOB_TYPE_NAME = "MGMT_JOB_CRED_RECORD";
	private static final String JOB_ARRAY_TYPE_NAME = "MGMT_JOB_CRED_ARRAY";
	
	// STRUCT members
	private String caName;
	/**
	 * The STRUCT carries the job id, not the CA name, so two records with the same CA name can
	 * still differ by job.
	 */
	private String jobId; 		//jobid and ca_name need not be equal
	// Apart from CA name and array of job cred records, we need other info also to 
	// uniquely identify the credentials that will be applied to a target
	// Hence adding these members
	private String targetName;
	private String targetType;
	/**
	 * Each element supplies one STRUCT of the job credential array type when the record is
	 * converted.
	 */
	private JobCredRecord jobCredRecord[];	// name of credential set and credentials
	
	/**
	 * Create an instance of a CACredRecord with only a job id
	 */
	public TemplateCACredRecord(String jobId)
	{
		this.jobId = jobId;
	}
	
	/**
	 * Create an instance of CACredRecord with given values
	 */
	public TemplateCACredRecord (String caName, String jobId, 
            JobCredRecord jobCredRecord[]) 
	{
	    this.caName = caName;
	    this.jobId = jobId;
	    this.jobCredRecord = jobCredRecord;
	}
	
    /**
     * Set CA name
     */
    public void setCAName(String caName)
    {
    	this.caName = caName;
    }

    /**
     * Return CA name
     * @return Current value of CA name
     */
    public String getCAName()
    {
        return caName;
    }
    
	/**
	 * Set the credentials
	 */
	public void setJobCredRecord(JobCredRecord[] jobCredRecord)
	{
		this.jobCredRecord = jobCredRecord;
	}
	
    /**
     * Get credentials
     * @return Current array of JobCredRecords
     */
    public JobCredRecord[] getJobCredRecord()
    {
        return jobCredRecord;
    }
    
    /**
     * Set target name
     */
    public void setTargetName(String targetName)
    {
    	this.targetName = targetName;
    }
    
    /**
     * Return target name
     * @return Current value of target name
     */
    public String getTargetName()
    {
    	return targetName;
    }
    
    /**
     * Set target type
     */
    public void setTargetType(String targetType)
    {
    	this.targetType = targetType;
    }
    
    /**
     * Return target type
     * @return Current value of target type
     */
    public String getTargetType()
    {
    	return targetType;
    }
    
    /**
     * The java.util.HashMap maintains target name and target type
     * at union of creds level
     * but we may need this information inside the member variables
     * This is utility method for passing information from union 
     * of creds to member variables.
     */
    public void assignTargetInfoToCreds()
    {
    	// Target info is pushed down only when both name and type are set; otherwise every nested
    	// record keeps its own values. The records are changed in place, and a null credential
    	// array throws here.
    	if((targetName == null) || (targetType == null))	return;
    	for(int i=0;i<jobCredRecord.length;i++)
    	{
    		jobCredRecord[i].setTargetName(targetName);
    		jobCredRecord[i].setTargetType(targetType);
    	}
    	return;
    }
    
	/**
	 * Function toSTRUCT creates and populates the STRUCT object with credential info
	 */
	public STRUCT toSTRUCT(Connection conn) throws SQLException
	{
	    // The attribute order must match the dictionary type: job id first, then the credential
	    // array. The CA name and target fields are not written to the STRUCT.
	    Object attributes[] = new Object[2];
	    
	    attributes[0] = getJobId();
	    attributes[1] = getCredsArray(conn);
	    return JDBCUtil.getStruct(conn, TYPE_NAME, attributes);
	}

	/**
	 * Get credential set array
	 */
	private ARRAY getCredsArray(Connection conn) throws SQLException
	{
		// A zero-length credential array yields an empty collection rather than null, and a null
		// array throws before any database call.
		Object elements[] = new STRUCT[jobCredRecord.length];
		for (int i=0; i < jobCredRecord.length; i++)
			elements[i] = jobCredRecord[i].toSTRUCT(conn);
		return JDBCUtil.getArray(conn, JOB_ARRAY_TYPE_NAME, elements);
	}
	
    /**
     * Binds array of CACredRecords to callable statement
     */
    public static void bindArray(Connection conn, OracleCallableStatement stmt, 
            int pos, TemplateCACredRecord[] templateCACredRecord) 
            throws SQLException 
    {
        // A null input array is passed on as null rather than as an empty array, so the bound
        // value depends on how JDBCUtil.setArray handles null.
        Object attributes[] = null;
        
        // Generate array
        if(templateCACredRecord != null) 
        {
            // Each element becomes its own STRUCT through toSTRUCT, so every record needs a
            // non-null credential array at bind time.
            attributes = new STRUCT[templateCACredRecord.length];
            for (int i=0; i < templateCACredRecord.length; i++)
            	attributes[i] = templateCACredRecord[i].toSTRUCT(conn);
        }    
        // And bind in
        JDBCUtil.setArray(conn, stmt, pos, ARRAY_TYPE_NAME, attributes);
    }
    
    /**
     * Set job id
     */
    public void setJobId(String jobId)
    {
    	this.jobId = jobId;
    }
    
    /**
     * Return job id
     * @return Current value of job id.
     */
    public String getJobId()
    {
    	return jobId;
    }
}
