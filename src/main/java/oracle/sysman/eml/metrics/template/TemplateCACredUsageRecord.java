package oracle.sysman.eml.metrics.template;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * @brief This class <code>TemplateCACredUsageRecord</code> is used to build credential info for a Custom Collection Agent.
 * 		  This will be inserted into the repository as a STRUCT of type GC_MNTR_CA.
 * 
 * @see JobCredUsageRecord
 */
public class TemplateCACredUsageRecord extends JobCredUsageRecord
{
	// Type names corresponding to the types in the dictionary
	private static final String TYPE_NAME = "GC_MNTR_CA";
	private static final String ARRAY_TYPE_NAME = "GC_MNTR_CA_ARRAY";
	private static final String JOB_TYPE_NAME = "GC_JOB_CRED_RECORD";
	private static final String JOB_ARRAY_TYPE_NAME = "GC_JOB_CRED_ARRAY";
	
	// STRUCT members
	private String caName;
	/**
	 * The job id is what gets written to the STRUCT, and it need not equal the CA name.
	 */
	private String jobid; 		//jobid and ca_name need not be equal
	// Apart from CA name and array of job cred records, we need other info also to 
	// uniquely identify the credentials that will be applied to a target
	// Hence adding these members
	private String targetName;
	private String targetType;
	/**
	 * Each element is converted into the usage record array type when this record becomes a
	 * STRUCT.
	 */
	private JobCredUsageRecord jobCredUsageRecord[];	// name of credential set and credentials
	
	/**
	 * Create an instance of a CACredUsageRecord with only a job id
	 */
	public TemplateCACredUsageRecord(String jobid)
	{
		this.jobid = jobid;
	}
	
	/**
	 * Create an instance of CACredUsageRecord with given values
	 */
	public TemplateCACredUsageRecord (String caName, String jobid, 
            JobCredUsageRecord jobCredUsageRecord[]) 
	{
	    this.caName = caName;
	    this.jobid = jobid;
	    this.jobCredUsageRecord = jobCredUsageRecord;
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
	public void setJobCredUsageRecord(JobCredUsageRecord[] jobCredUsageRecord)
	{
		this.jobCredUsageRecord = jobCredUsageRecord;
	}
	
    /**
     * Get credentials
     * @return Current array of JobCredUsageRecords
     */
    public JobCredUsageRecord[] getJobCredUsageRecord()
    {
        return jobCredUsageRecord;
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
    	// Target info is copied only when both name and type are present; a half-set pair leaves
    	// the nested usage records untouched. A null usage array throws here.
    	if((targetName == null) || (targetType == null))	return;
    	for(int i=0;i<jobCredUsageRecord.length;i++)
    	{
    		jobCredUsageRecord[i].setTargetName(targetName);
    		jobCredUsageRecord[i].setTargetType(targetType);
    	}
    	return;
    }
    
	/**
	 * Function toSTRUCT creates and populates the STRUCT object with credential info
	 */
	public STRUCT toSTRUCT(Connection conn) throws SQLException
	{
	    // Two attributes in dictionary order: job id, then the nested usage array. The CA name and
	    // target fields stay on the Java side only.
	    Object attributes[] = new Object[2];
	    
	    attributes[0] = jobid;
	    attributes[1] = getCredsArray(conn);
	    return JDBCUtil.getStruct(conn, TYPE_NAME, attributes);
	}

	/**
	 * Get credential set array
	 */
	private ARRAY getCredsArray(Connection conn) throws SQLException
	{
		// An empty usage array produces an empty collection, and a null one throws before any
		// STRUCT is built.
		Object elements[] = new STRUCT[jobCredUsageRecord.length];
		for (int i=0; i < jobCredUsageRecord.length; i++)
			elements[i] = jobCredUsageRecord[i].toSTRUCT(conn);
		return JDBCUtil.getArray(conn, JOB_ARRAY_TYPE_NAME, elements);
	}
	
    /**
     * Binds array of CACredUsageRecords to callable statement
     */
    public static void bindArray(Connection conn, OracleCallableStatement stmt, 
            int pos, TemplateCACredUsageRecord[] templateCACredUsageRecord) 
            throws SQLException 
    {
        // A null input is bound as a null array, not as an empty one; an empty input binds an
        // empty collection.
        Object attributes[] = null;
        
        // Generate array
        if(templateCACredUsageRecord != null) 
        {
            attributes = new STRUCT[templateCACredUsageRecord.length];
            for (int i=0; i < templateCACredUsageRecord.length; i++)
            	attributes[i] = templateCACredUsageRecord[i].toSTRUCT(conn);
        }    
        // And bind in
        JDBCUtil.setArray(conn, stmt, pos, ARRAY_TYPE_NAME, attributes);
    }
    
    /**
     * Set job id
     */
    public void setJobid(String jobid)
    {
    	this.jobid = jobid;
    }
    
    /**
     * Return job id
     * @return Current value of job id.
     */
    public String getJobid()
    {
    	return jobid;
    }
}
