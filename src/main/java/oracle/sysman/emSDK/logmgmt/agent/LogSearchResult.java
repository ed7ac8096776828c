/*
 * Collects the outcome of a log search: returned record strings, validation and search errors,
 * per-target error lists, per-target log files and an untyped group-by map. Every collection
 * except the group-by map is created lazily, by the first add call or by its getter, so those
 * getters never return null. Add calls ignore null values but still create the empty collection.
 * Setters store the caller's collection itself, and later add calls write into it.
 */
package oracle.sysman.emSDK.logmgmt.agent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to encapsulate all the details related to the log search result.
 * It contains the list of search records, groupBy data, validation errors, search errors
 */
public class LogSearchResult {

    /**
     * Default Constructor.
     */
    public LogSearchResult() {
    }

    //setters
    public void setValidationErrors(List<LogSearchError> value) { m_validationErrors = value; }
    public void addValidationError(LogSearchError value) {
        // The list is created before the null check, so adding null still leaves an empty,
        // non-null list behind.
        if (m_validationErrors == null) m_validationErrors = new ArrayList<LogSearchError>();
        if (value != null) m_validationErrors.add(value);
    }
    public void setSearchErrors(List<LogSearchError> value) { m_searchErrors = value; }
    public void addSearchError(LogSearchError value) {
        if (m_searchErrors == null) m_searchErrors = new ArrayList<LogSearchError>();
        if (value != null) m_searchErrors.add(value);
    }
    /**
     * Replaces the whole record list; passing null resets it, so the next add or get starts a
     * fresh empty list.
     */
    public void setLogRecords(List<String> value) { m_logRecords = value; }
    public void addLogRecord(String value) {
        if (m_logRecords == null) m_logRecords = new ArrayList<String>();
        if (value != null) m_logRecords.add(value);
    }
    public void setTargetErrors(Map<String, List<LogSearchError>> value) { m_targetErrors = value; }

    /**
     * Merges into the list already kept for the target rather than replacing it, and keeps
     * duplicates: adding [a] and then [b, c] for "t1" leaves "t1" mapped to [a, b, c]. A null
     * target name or null list is ignored.
     */
    public void addTargetErrors(String targetName, List<LogSearchError> value) {
        if (m_targetErrors == null) m_targetErrors = new HashMap<String, List<LogSearchError>>();

        if (targetName != null && value != null) {
            List<LogSearchError> errors = m_targetErrors.get(targetName);
            if (errors == null) {
                errors = new ArrayList<LogSearchError>();
                m_targetErrors.put(targetName, errors);
            }

            // Copies the elements into the owned list, so the caller's list is not stored and
            // later changes to it are not seen here.
            errors.addAll(value);
        }
    }
    /**
     * Single-error form of addTargetErrors, creating the target's list on its first error.
     */
    public void addTargetError(String targetName, LogSearchError value) {
        if (m_targetErrors == null) m_targetErrors = new HashMap<String, List<LogSearchError>>();

        if (targetName != null && value != null) {
            List<LogSearchError> errors = m_targetErrors.get(targetName);
            if (errors == null) {
                errors = new ArrayList<LogSearchError>();
                m_targetErrors.put(targetName, errors);
            }

            errors.add(value);
        }
    }

    /**
     * Stores the given map as is; its lists become the ones that addTargetLogFile and
     * addTargetLogFiles append to.
     */
    public void setTargetLogFiles(Map<String, List<LogFile>> value) { m_targetLogFiles = value; }

    public void addTargetLogFiles(String targetName, List<LogFile> value) {
        if (m_targetLogFiles == null) m_targetLogFiles = new HashMap<String, List<LogFile>>();

        if (targetName != null && value != null) {
            List<LogFile> files = m_targetLogFiles.get(targetName);
            if (files == null) {
                files = new ArrayList<LogFile>();
                m_targetLogFiles.put(targetName, files);
            }

            files.addAll(value);
        }
    }

    /**
     * Appends one file under the target; the same LogFile can be listed twice, since nothing
     * checks for duplicates.
     */
    public void addTargetLogFile(String targetName, LogFile value) {
        if (m_targetLogFiles == null) m_targetLogFiles = new HashMap<String, List<LogFile>>();

        if (targetName != null && value != null) {
            List<LogFile> files = m_targetLogFiles.get(targetName);
            if (files == null) {
                files = new ArrayList<LogFile>();
                m_targetLogFiles.put(targetName, files);
            }

            files.add(value);
        }
    }

    /**
     * Raw Map with no key or value types; it is never created lazily, so it stays null unless this
     * is called.
     */
    public void setGroupByMap(Map value) {
        m_groupByMap = value;
    }

    //getters
    public List<LogSearchError> getValidationErrors() {
        // Returns the live list, not a copy: callers that add to or clear it change this result
        // directly.
        if (m_validationErrors == null) m_validationErrors = new ArrayList<LogSearchError>();
        return (m_validationErrors);
    }
    public List<LogSearchError> getSearchErrors() {
        if (m_searchErrors == null) m_searchErrors = new ArrayList<LogSearchError>();
        return (m_searchErrors);
    }
    public List<String> getLogRecords() {
        if (m_logRecords == null) m_logRecords = new ArrayList<String>();
        return (m_logRecords);
    }
    public Map<String, List<LogSearchError>> getTargetErrors() {
        if (m_targetErrors == null) m_targetErrors = new HashMap<String, List<LogSearchError>>();
        return (m_targetErrors);
    }
    public Map<String, List<LogFile>> getTargetLogFiles() {
        if (m_targetLogFiles == null) m_targetLogFiles = new HashMap<String, List<LogFile>>();
        return (m_targetLogFiles);
    }
    /**
     * Unlike the other getters, this can return null.
     */
    public Map getGroupByMap() { return (m_groupByMap); }


    //instance variables
    private List<LogSearchError> m_validationErrors = null;
    private List<LogSearchError> m_searchErrors = null;
    private List<String> m_logRecords = null;
    private Map<String, List<LogSearchError>> m_targetErrors = null;
    private Map<String, List<LogFile>> m_targetLogFiles = null;
    private Map m_groupByMap = null;

} // end class LogSearchResult
