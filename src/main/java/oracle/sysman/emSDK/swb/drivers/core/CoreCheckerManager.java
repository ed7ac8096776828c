/*
 * Checker manager for the core driver, built from a CoreDriver that it keeps and hands to
 * subclasses through getDriver. The calls that list or look up checkers, start a run, fetch a run
 * report, query runs or summarise findings throw UnsupportedOperationException. The three
 * getCheckerFindings overloads return null instead, so a caller has to guard against both an
 * exception and a null result.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swb.BaseCheckerManager;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagChecker;
import oracle.sysman.emSDK.swb.IDiagCheckerFinding;
import oracle.sysman.emSDK.swb.IDiagCheckerRun;

/**
 * This is derived from BaseCheckerManager.
 *
 */

public class CoreCheckerManager extends BaseCheckerManager 
{
    /**
     * Set only in the constructor and never reassigned here; a null driver is stored as given and
     * returned unchanged by getDriver.
     */
    private CoreDriver m_driver;

    public CoreCheckerManager(CoreDriver driver)
    {
        m_driver = driver;
    }
    
    /**
     * Protected, so subclasses can reach the driver passed to the constructor.
     */
    protected CoreDriver getDriver()
    {
        return m_driver;
    }
    public List<IDiagChecker> getCheckerList() throws DiagException
    {
        throw new UnsupportedOperationException();
    }  
  
    public IDiagChecker getChecker(String checkerName) throws DiagException
    {
        throw new UnsupportedOperationException();
    }  
  
    /**
     * Throws before the name, timeout or parameter map is read, so no run is started and no
     * argument is checked.
     */
    public void runChecker(String checkerName, String runName, int timeout, Map<String,String> checkerParameters) throws DiagException
    {
        throw new UnsupportedOperationException();
    }  
  
    public String getRunReport(long runId) throws DiagException
    { 
        throw new UnsupportedOperationException();
    }  
  
    public List<IDiagCheckerRun> getCheckerRuns() throws DiagException
    {
        throw new UnsupportedOperationException();
    }  
  
    /**
     * The filtered run query throws for any criteria, just as the unfiltered and id-based forms
     * do.
     */
    public List<IDiagCheckerRun> getCheckerRuns(String checkerName,
                                                String runName,
                                                int    status, 
                                                int    runType,
                                                Date   start,
                                                Date   end) throws DiagException
    {
        throw new UnsupportedOperationException();
    }
        
    public List<IDiagCheckerRun> getCheckerRuns(long id, int idType) throws DiagException
    {
        throw new UnsupportedOperationException();
    }
  
    public List<IDiagCheckerRun> getCheckerRuns(List<Long> ids, int idType) throws DiagException
    {
        throw new UnsupportedOperationException();
    }
    
    public Map<String, Integer> getCheckerFindingSummary() throws DiagException
    {
        throw new UnsupportedOperationException();
    }
  
    /**
     * Returns null rather than an empty list for any id and source, so iterating the result
     * without a null check raises NullPointerException.
     */
    public List<IDiagCheckerFinding> getCheckerFindings(long id, int source) throws DiagException
    {
        return null;
    }
  
    public List<IDiagCheckerFinding> getCheckerFindings(List<Long> ids, int source) throws DiagException
    {
        return null;
    }

    /**
     * Every filter, including the id list and source, is ignored, and the result is null as in the
     * id-based overloads above.
     */
    public List<IDiagCheckerFinding> getCheckerFindings(String  description,
                                                        String  damage,
                                                        int     status,
                                                        int     priority,
                                                        Timestamp beginning,
                                                        Timestamp end,
                                                        List<Long> ids,
                                                        int  source) throws DiagException {
        return null;
    }
}
