package oracle.sysman.eml.ip.publishJob;

import org.apache.log4j.Category;

/**
 * Holds one job publish outcome. Only the name, description and error message can change after
 * construction.
 */
public class PublishInfo
{
    private static Category s_log = Category.getInstance(PublishInfo.class);

    private String  m_jobId           = null;
    private String  m_execId          = null;
    private String  m_jobName         = null;
    private String  m_jobDesc         = null;
    /**
     * The value is stored as given and never checked against a range.
     */
    private int     m_statusBucket;
    private String  m_publishErrorMsg = null;

    /**
     * Constructor for PublishInfo
     * 
     * @param jobID
     *            job id
     * @param execID
     *            exec id
     * @param jobName
     *            job name
     * @param jobDesc
     *            job desc
     * @param statusBucket
     *            status of job
     * @param errorMsgTxt
     *            error message if any
     */
    public PublishInfo(String jobID, String execID, String jobName, String jobDesc, int statusBucket, String errorMsgTxt)
    {
        m_jobId = jobID;
        m_execId = execID;
        m_jobName = jobName;
        m_jobDesc = jobDesc;
        m_statusBucket = statusBucket;
        m_publishErrorMsg = errorMsgTxt;
    }

    /**
     * Method to get exec id
     * 
     * @return Exec Id
     */
    public String getExecID()
    {
        return m_execId;
    }

    /**
     * Method to get job display name
     * 
     * @return Job Display Name
     */
    public String getName()
    {
        return m_jobName;
    }

    /**
     * Method to set the job display name
     * 
     * @param name
     *            name to set
     */
    public void setName(String name)
    {
        m_jobName = name;
    }

    /**
     * Method to get job description
     * 
     * @return job desc
     */
    public String getDesc()
    {
        return m_jobDesc;
    }

    /**
     * Method to set the job description
     * 
     * @param description
     *            value to set the Job Description
     */
    public void setDesc(String description)
    {
        m_jobDesc = description;
    }

    /**
     * Method to get status bucket of job publish
     * 
     * @return status of job publish
     */
    public int getStatusBucket()
    {
        return m_statusBucket;
    }

    /**
     * Method to get the error message if any
     * 
     * @return publish error message
     */
    public String getPublishErrorMsg()
    {
        return m_publishErrorMsg;
    }

    /**
     * Method to set the error message
     * 
     * @param msg
     *            message to set the publish msg
     */
    public void setPublishErrorMsg(String msg)
    {
        m_publishErrorMsg = msg;
    }
}
