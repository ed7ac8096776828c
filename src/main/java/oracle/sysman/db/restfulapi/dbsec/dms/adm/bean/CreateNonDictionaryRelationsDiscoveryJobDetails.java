/*
 * Holds the request body for submitting a relation discovery job that does not use the dictionary,
 * and checks it in validateForSubmitJob(). At least one of the two sampling detail objects must be
 * given. Each one present validates itself, and the job details are checked last.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.JobDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class CreateNonDictionaryRelationsDiscoveryJobDetails
{
    @JsonProperty(value = "sampleColumnNameDetails")
    private SampleColumnNameDetails sampleColumnNameDetails;

    @JsonProperty(value = "sampleColumnDataDetails")
    private SampleColumnDataDetails sampleColumnDataDetails;

    /**
     * Has no annotation, so Jackson binds it through getJobDetails and setJobDetails under the
     * name jobDetails.
     */
    private JobDetails jobDetails;

    public void validateForSubmitJob()
    {
        // Both being absent is the only case rejected here; giving both is allowed, and then both
        // are validated.
        if (sampleColumnNameDetails == null && sampleColumnDataDetails == null)
        {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("NO_SAMPLING_OPTION_SELECTED", "sampleColumnNameDetails", "sampleColumnDataDetails"));
        }

        if (sampleColumnNameDetails != null)
            sampleColumnNameDetails.validate();

        if (sampleColumnDataDetails != null)
            sampleColumnDataDetails.validate();

        // Read through the getter into a local that shadows the field.
        JobDetails jobDetails = getJobDetails();
        DMSUtils.validateParameters(
                new Parameter("jobDetails", jobDetails)
        );

        // The only guard before this dereference is the validateParameters call just above.
        jobDetails.validate();
    }

    public SampleColumnNameDetails getSampleColumnNameDetails()
    {
        return sampleColumnNameDetails;
    }

    public void setSampleColumnNameDetails(SampleColumnNameDetails sampleColumnNameDetails)
    {
        this.sampleColumnNameDetails = sampleColumnNameDetails;
    }

    public SampleColumnDataDetails getSampleColumnDataDetails()
    {
        return sampleColumnDataDetails;
    }

    public void setSampleColumnDataDetails(SampleColumnDataDetails sampleColumnDataDetails)
    {
        this.sampleColumnDataDetails = sampleColumnDataDetails;
    }

    public JobDetails getJobDetails()
    {
        return jobDetails;
    }

    public void setJobDetails(JobDetails jobDetails)
    {
        this.jobDetails = jobDetails;
    }
}
