/*
 * Carries a request to compare two existing trials: a reference trial id, a changed trial id,
 * comparison settings and an optional schedule time. validate first checks the three required
 * fields and the time format through PerfUtils. It then rejects equal ids with a localized message
 * and finally delegates to ComparisonDetails.validate. Because validate stops at the first
 * failure, a request with equal ids and bad comparison settings reports only the equal-id error.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Creates comparison details. Represents comparison details passed as input
 * parameter of create request.
 * 
 */
public class CreateComparisonDetails
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateComparisonDetails.class);
    
    // references trial to compare trial with
    Integer referenceTrialId;
    
    // current trial to compare
    Integer changedTrialId;
    
    ComparisonDetails comparison;
    
    // When the request is issued for scheduling a job. Start the job at the given time
    String timeScheduled;

    public void setReferenceTrialId(Integer referenceTrialId)
    {
        this.referenceTrialId = referenceTrialId;
    }

    public Integer getReferenceTrialId()
    {
        return referenceTrialId;
    }
    
    public void setChangedTrialId(Integer changedTrialId)
    {
        this.changedTrialId = changedTrialId;
    }

    public Integer getChangedTrialId()
    {
        return changedTrialId;
    }
    
    public void setComparison(ComparisonDetails comparison)
    {
        this.comparison = comparison;
    }
    
    public ComparisonDetails getComparison()
    {
        return comparison;
    }

    public void setTimeScheduled(String timeScheduled)
    {
        this.timeScheduled = timeScheduled;
    }

    public String getTimeScheduled()
    {
        return timeScheduled;
    }
   
    public void validate() throws IllegalArgumentException
    {
        PerfUtils.validateRequiredParameter("referenceTrialId", referenceTrialId);
        PerfUtils.validateRequiredParameter("changedTrialId", changedTrialId);
        PerfUtils.validateRequiredParameter("comparison", comparison);
        // The required checks must come before the id comparison below, whose intValue calls would
        // throw NullPointerException on a missing id.
        PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);
        
        // Not allow comparing the same trial
        if (referenceTrialId.intValue() == changedTrialId.intValue()) {
            // The ids go through String.valueOf because MessageFormat would otherwise format
            // Integer arguments with locale grouping, so 12345 would be logged as "12,345".
            s_log.error(MessageFormat.format("Attempting to compare the same trial. Reference:{0}, Changed:{1}",
                    String.valueOf(referenceTrialId), String.valueOf(changedTrialId)));
            // The log line is fixed English, while the thrown message is looked up in the SPIAMsg
            // bundle for the caller's locale taken from the execution context.
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
            throw new IllegalArgumentException("InvalidParameter", rb.getString("COMPARING_SAME_TRIAL"));
        }
        
        // Comparison settings are checked only after both ids are present and different.
        comparison.validate();
    }
}
