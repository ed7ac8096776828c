/*
 * Holds one row of the job event rule table, describing a job by id or a job pattern with its type
 * category, type, owner and status buckets. Setters derive display values as they go: the name is
 * uppercased in the request locale, the display type is localized, and the status label is rebuilt
 * from 1-based bucket codes. setValue fixes the order in which these setters run. equals both
 * compares rows and, when ids match, merges status text.
 */
package oracle.sysman.core.jobs.ui.event;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * this class implements a table row for job event rule
 */
public class JobRuleTableRow
{
    public JobRuleTableRow(String jName, int jTypeCate, String jType, String jOwner, String jStatus, String jId)
    {
        // No bucket codes are passed, so the status label stays as jStatus until
        // setStatusBucketCodes is called.
        setValue(jName, jTypeCate, jType, jOwner, jStatus, jId, null);
    }

    public JobRuleTableRow()
    {
        reset();
    }

    /**
     * Overloads rather than overrides Object.equals. Rows with the same non-blank id are equal
     * whatever their other fields, and this row then takes in the other row's status buckets.
     * Otherwise name, owner, type, status and pattern flag must all match, with two null statuses
     * counting as equal; the other row's name, owner and type must be non-null or a
     * NullPointerException is thrown.
     */
    public boolean equals(JobRuleTableRow row)
    {
        if (row.getJobId() != null && row.getJobId().trim().length() > 0 && row.getJobId().equals(m_jobId)) {

            String statusBucketsString = row.getJobStatus();
            updateStatusBuckets(statusBucketsString);
            return true;
        } else if (row.getJobName().equals(m_jobName) && row.getJobOwner().equals(m_jobOwner)
                && row.getJobType().equals(m_jobType)
                && ((row.getJobStatus() == null && m_jobStatus == null) ||
                        (row.getJobStatus() != null && row.getJobStatus().equals(m_jobStatus)))
                && (row.m_byPattern == m_byPattern))
            return true;

        return false;
    }

    public void setJobName(String jobName)
    {
        // A null name leaves the previous name in place; names are uppercased with the request
        // locale, so equals compares uppercased forms.
        if (jobName != null) {
            HttpServletRequest request = JobADFUtil.getRequestObj();
            m_jobName = jobName.toUpperCase(request.getLocale());
        }
    }

    public String getJobName()
    {
        return m_jobName;
    }

    /**
     * just copy the pass-in jobTypeCategory into the member
     * setup multi-task display label if needed
     *
     * @see isMultiTask()
     */
    public void setJobTypeCategory(int jobTypeCategory)
    {
        m_jobTypeCategory = jobTypeCategory;

        // Category 3 counts as multi-task, and its display type becomes the MULTI_TASK_JOB_TYPE
        // resource text.
        if (isMultiTask()) {
            HttpServletRequest request = JobADFUtil.getRequestObj();
            ResourceBundle jobRes = NLSUtil.getBundle(JobsResource.class.getName(), request);

            setDisplayJobType(jobRes.getString("MULTI_TASK_JOB_TYPE"));
        }
    }

    public int getJobTypeCategory()
    {
        return m_jobTypeCategory;
    }

    private boolean isMultiTask()
    {
        return (m_jobTypeCategory == 3);
    }

    public void setJobType(String jobType)
    {
        if (jobType != null) {
            m_jobType = jobType;

            HttpServletRequest request = JobADFUtil.getRequestObj();
            ResourceBundle jobRes = NLSUtil.getBundle(JobsResource.class.getName(), request);

            // With a request and a non-blank type, "%" shows the DEFAULT_FILTER_JOB_TYPES text and
            // a multi-task row keeps the multi-task text; otherwise the raw type is displayed.
            if (request != null && jobType.trim().length() > 0) {
                if (jobType.equals("%")) {
                    setDisplayJobType(jobRes.getString("DEFAULT_FILTER_JOB_TYPES"));
                } else {
                    if (!isMultiTask()) {
                        setDisplayJobType(JobUIUtil.getLocalizedJobTypeLabel(request, jobType));
                    } else {
                        setDisplayJobType(jobRes.getString("MULTI_TASK_JOB_TYPE"));
                    }
                }
            } else {
                setDisplayJobType(jobType);
            }
        }
    }

    public String getJobType()
    {
        return m_jobType;
    }

    public void setJobOwner(String jobOwner)
    {
        m_jobOwner = jobOwner;
    }

    public String getJobOwner()
    {
        return m_jobOwner;
    }

    public void setJobStatus(String jobStatus)
    {
        m_jobStatus = jobStatus;
    }

    // builds the status label from the status bucket codes
    private void setJobStatus()
    {
        HttpServletRequest request = JobADFUtil.getRequestObj();
        String statusBucketLabels[] = JobADFUtil.getJobStatusBucketLabels(request);
        m_jobStatus = "";

        if (m_statusBucketCodes != null && m_statusBucketCodes.length > 0) {
            // Codes are 1-based into the request's label array, so codes {1,3} give
            // labels[0]+","+labels[2]; no codes give "".
            m_jobStatus = statusBucketLabels[m_statusBucketCodes[0] - 1];
            for (int i = 1; i < m_statusBucketCodes.length; i++) {
                m_jobStatus = m_jobStatus + "," + statusBucketLabels[m_statusBucketCodes[i] - 1];
            }
        }
    }

    /**
     * return status bucket label
     */
    public String getJobStatus()
    {
        return m_jobStatus;
    }

    /**
     * just set the job type to display; do not process it
     *
     * @param displayJobType
     */
    public void setDisplayJobType(String displayJobType)
    {
        m_displayJobType = displayJobType;
    }

    /**
     *
     * @return the displayJobType
     */
    public String getDisplayJobType()
    {
        return m_displayJobType;
    }

    public void setByPattern(boolean byPattern)
    {
        m_byPattern = byPattern;
    }

    public boolean isByPattern()
    {
        return m_byPattern;
    }

    public void reset()
    {
        // Type "%" makes the display type the default filter text when a request is present.
        setValue("", 0, "%", "", "", "", null);
    }

    public void copy(JobRuleTableRow value)
    {
        setValue(value.m_jobName, 
                 value.m_jobTypeCategory, 
                 value.m_jobType, 
                 value.m_jobOwner, 
                 value.m_jobStatus, 
                 value.m_jobId, 
                 value.m_statusBucketCodes);
        // The name passes through setJobName again, and the bucket code array reference is shared
        // with the source row, not cloned.
        m_byPattern = value.m_byPattern;
    }

    /**
     * setup an table row
     * @param jName
     * @param jTypeCate
     * @param jType
     * @param jOwner
     * @param jStatus
     * @param jId
     * @param statusBktCodes - status bucket codes
     */
    public void setValue(String jName, int jTypeCate, String jType, String jOwner,
            String jStatus, String jId, int statusBktCodes[])
    {
        // Category is set before type because setJobType reads it to choose the multi-task label;
        // bucket codes are stored last and directly, so jStatus is kept and not rebuilt from them.
        setJobName(jName);
        setJobTypeCategory(jTypeCate);
        setJobType(jType);
        setJobOwner(jOwner);
        setJobStatus(jStatus);
        setJobId(jId);

        m_statusBucketCodes = statusBktCodes;
    }

    public void setJobId(String jobId)
    {
        m_jobId = jobId;
    }

    public String getJobId()
    {
        return m_jobId;
    }

    public void updateStatusBuckets(String statusBucketsString)
    {
        // Appends each comma-separated bucket whose text does not already occur anywhere in the
        // current status, so "A" merged with "A,B" becomes "A,B"; null or blank input changes
        // nothing.
        if (statusBucketsString != null && statusBucketsString.trim().length() > 0) {
            String[] statusBuckets = statusBucketsString.split(",");
            if (m_jobStatus == null) {
                m_jobStatus = "";
            }
            m_jobStatus = m_jobStatus.trim();
            for (String statusBucket : statusBuckets) {
                if (!(m_jobStatus.indexOf(statusBucket) >= 0)) {
                    if (m_jobStatus.length() == 0) {
                        m_jobStatus = statusBucket;
                    } else {
                        m_jobStatus = m_jobStatus + "," + statusBucket;
                    }
                }
            }
        }
    }

    public void setStatusBucketCodes(int[] selectedStatusBuckets)
    {
        // Setting codes always rebuilds the status label, replacing any text set through
        // setJobStatus.
        m_statusBucketCodes = selectedStatusBuckets;
        setJobStatus();
    }

    public int[] getStatusBucketCodes()
    {
        return m_statusBucketCodes;
    }

    private String m_jobId;
    private String m_jobName;

    private int m_jobTypeCategory;

    private String m_jobType; // job type
    private String m_jobOwner; // job owner

    private String m_jobStatus;

    private String m_displayJobType; // job type that will be displayed

    private int[] m_statusBucketCodes;

    private boolean m_byPattern;
}
