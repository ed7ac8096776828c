/*
 * Holds one test run for display: name, id, status, counts and success rate as strings, start and
 * end times, the locale, its test cases and coverages, and the raw TestRunResults object. Times
 * are kept twice, as preformatted strings and as Date objects; the time getters format the Date
 * with the stored locale through DateUtil and fall back to the string when the Date is null or
 * formatting throws. Status maps to a label key, tooltip key and icon path much as in TestCase,
 * but the status is only what setStatus stored, with no aggregation over the cases.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.soa.management.facade.tst.TestRunResults;
import oracle.sysman.emai.model.sca.util.DateUtil;

public class TestRun {

    private String _name = null;

    private String _id = null;

    private String _startTime = null;

    private String _endTime = null;

    private String _status = null;
    
    /**
     * When set, takes precedence over the start-time string in getStartTime.
     */
    private Date _startDateTimeObject = null;
    
    private Date _endDateTimeObject = null;

    private String _successRate = null;
    
    /**
     * Counts are strings stored as given; nothing here parses them or checks them against each
     * other.
     */
    private String _total = null;

    private String _passed = null;
    
    private String _failed = null;
    
    private String _running = null;
    
    private String _completed = null;
    
    private String _errored = null;    
  
    /**
     * Defaults to an empty string, unlike the success rate itself, which stays null until set.
     */
    private String _successRateText = "";        

    /**
     * Read only by the time getters; stays null unless setLocale is called, in which case DateUtil
     * receives null.
     */
    private Locale _locale;
    
    /**
     * Both lists start empty and are returned live; setTestCases replaces the reference.
     */
    private List<TestCase> _testCases = new ArrayList<TestCase>();
    
    private List<TestCoverage> _testCoverages = new ArrayList<TestCoverage>();    

    private static final String PASSED_ICON = "/ai/sca/images/passed.gif";

    private static final String FAILED_ICON = "/ai/sca/images/error.gif";

    private static final String ERRORED_ICON = "/ai/sca/images/instance_unknown.png";

    private static final String RUNNING_ICON = "/ai/sca/images/space_1x16.gif";

    private static final String COMPLETION_PENDING_ICON = "/ai/sca/images/space_1x16.gif";

    private static final String SPACE_ICON = "/ai/sca/images/space_1x16.gif";    
    
    /**
     * Kept only to be handed back by getTestRunResults; no other method here reads it.
     */
    private TestRunResults _testRunResults = null;    
    
    public TestRun() {
    }
    
    public List<TestCase> getTestCases() {
        return _testCases;
    }
    
    public List<TestCoverage> getTestCoverages() {
        return _testCoverages;
    }    
    
    public void setTestCases (List<TestCase> testCases) {
        _testCases = testCases;
    }
    
    public void setTestRunResults(TestRunResults testRunResults) {
        _testRunResults = testRunResults;
    }
    
    public TestRunResults getTestRunResults() {
        return _testRunResults;
    }    
    
    public void setName(String name) {
        _name = name;
    }

    /**
     * @param id
     */
    public void setId(String id) {
        _id = id;
    }

    public void setStartTime(String startTime) {
        _startTime = startTime;
    }

    /**
     * @param startDataTimeObject
     */
    public void setStartDateTimeObject(Date startDataTimeObject) {
        _startDateTimeObject = startDataTimeObject;
    }        
    
    public void setEndTime(String endTime) {
        _endTime = endTime;
    }

    /**
     * @param endDateTimeObject
     */
    public void setEndDateTimeObject(Date endDateTimeObject) {
        _endDateTimeObject = endDateTimeObject;
    }    
    
    public void setStatus(String status) {
        _status = status;
    }    
    
    public void setSuccessRate(String successRate) {
        _successRate = successRate;
    }    
    
    public void setSuccessRateText(String successRateText) {
        _successRateText = successRateText;
    }       

    /**
     * @param total
     */
    public void setTotal(String total) {
        _total = total;
    }

    /**
     * @param passed
     */
    public void setPassed(String passed) {
        _passed = passed;
    }

    /**
     * @param failed
     */
    public void setFailed(String failed) {
        _failed = failed;
    }

    /**
     * @param running
     */
    public void setRunning(String running) {
        _running = running;
    }

    /**
     * @param completed
     */
    public void setCompleted(String completed) {
        _completed = completed;
    }

    /**
     * @param errored
     */
    public void setErrored(String errored) {
        _errored = errored;
    }    
    
    /**
     * @param locale
     */
    public void setLocale(Locale locale) {
        _locale = locale;
    }     
    
    public String getName() {
        return _name;
    }


    public String getId() {
        return _id;
    }

    public String getStartTime() {  
        // Any exception from formatting is swallowed and the plain string returned instead, so a
        // Date that cannot be formatted silently shows the preformatted text, which may itself be
        // null.
        try {
            if (_startDateTimeObject != null)
                return DateUtil.format (_startDateTimeObject, getLocale ());
            }
        catch (Exception e) {
        }
        return _startTime;
    }
    
    public Date getStartDateTimeObject() {
        return _startDateTimeObject;
    }

    public String getEndTime() {
       // Same precedence and fallback as getStartTime, using the end Date and end string.
       try {
            if (_endDateTimeObject != null)
                return DateUtil.format (_endDateTimeObject, getLocale ());
        }
        catch (Exception e) {
        }
        return _endTime;
    }

    public Date getEndDateTimeObject() {
        return _endDateTimeObject;
    }

    public String getStatus() {
        return _status;
    }

    /**
     * Unlike TestCase, completionPending maps to the in-progress label key here; a null or unknown
     * status gives an empty key.
     */
    public String getStatusResourceKey() {
        String st = getStatus();
        String rsc="";
        if ("passed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_PASSED";
        else if ("failed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_FAILED";
        else if ("errored".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_ERRORED";        
        else if ("inProgress".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS";
        else if ("completionPending".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS";            
        return rsc;
    }    
    
    /**
     * completionPending shares the inProgress tooltip key, matching its label key above.
     */
    public String getStatusDesc() {
        String st = getStatus();
        String rsc = "";
        if ("passed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_PASSED_TOOLTIP";
        else if ("failed".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_FAILED_TOOLTIP";
        else if ("errored".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_ERRORED_TOOLTIP";         
        else if ("inProgress".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS_TOOLTIP";
        else if ("completionPending".equalsIgnoreCase(st))
            rsc = "UNITTEST_STATUS_INPROGRESS_TOOLTIP";
                
        return rsc;
    }    

    public String getStatusIcon() {
       
        // The comparisons are made on the status field itself, so setStatus must have been given a
        // non-null value; the errored image differs from the one TestCase uses.
        if ((_status).equalsIgnoreCase("passed"))
            return PASSED_ICON;
        else if ((_status).equalsIgnoreCase("failed"))
            return FAILED_ICON;
        else if ((_status).equalsIgnoreCase("errored"))
            return ERRORED_ICON;        
        else if ((_status).equalsIgnoreCase("inProgress"))
            return RUNNING_ICON;
        else if ((_status).equalsIgnoreCase("completionPending"))
            return COMPLETION_PENDING_ICON;
        else
            return SPACE_ICON;
    } 
    
    public String getSuccessRate() {
        return _successRate;
    }
    
    public String getSuccessRateText() {
        return _successRateText;
    }           
    
    public String getTotal() {
        return _total;
    }

    public String getPassed() {
        return _passed;
    }

    public String getFailed() {
        return _failed;
    }

    public String getRunning() {
        return _running;
    }

    public String getCompleted() {
        return _completed;
    }

    public String getErrored() {
        return _errored;
    }  
    
    public Locale getLocale() {
        return _locale;
    }     
    
    /**
     * Includes only name and id.
     */
    public String toString() {
        return "\t TestRun[ name : " + _name + ", id : " + _id + "]";
    }      
}
