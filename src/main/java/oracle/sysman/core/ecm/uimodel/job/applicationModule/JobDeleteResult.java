/*
 * Collects per-job error messages during a bulk delete and reports success as an error count of
 * zero. A result with no addError calls reports success and an empty name list.
 */
package oracle.sysman.core.ecm.uimodel.job.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to transfer job deletion information.
 * 
 */
public class JobDeleteResult {
    /**
     * Created on the first error, so it stays null while every delete succeeds. Keys are job
     * names.
     */
    private Map<String, List<String>> m_errors;
    /**
     * Counts messages, not jobs: two errors for one job give a count of 2, but that name is listed
     * once.
     */
    private int m_errorCount = 0;

    public void addError(String jobName, String errorMessage) {
        if (m_errors == null) {
            m_errors = new HashMap<String, List<String>>();
        }
        List<String> jobErrorList = m_errors.get(jobName);
        if (jobErrorList == null) {
            jobErrorList = new ArrayList<String>();
            m_errors.put(jobName, jobErrorList);
        }
        jobErrorList.add(errorMessage);
        m_errorCount++;
    }

    public boolean isDeleteSuccessful() {
        return m_errorCount == 0;
    }
    
    public int getErrorCount() {
        return m_errorCount;
    }
    
    /**
     * Names are joined with ", " in HashMap key order, which is unspecified. Returns an empty
     * string when there are no errors.
     */
    public String getErrorJobNamesAsString() {
        StringBuilder jobNames = new StringBuilder();
        if (m_errors != null) {
            for (String jName : m_errors.keySet()) {
                if (jobNames.length() > 0) {
                    jobNames.append(", ");
                }
                jobNames.append(jName);
            }
        }
        return jobNames.toString();
    }
    
}
