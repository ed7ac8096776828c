/*
 * Collects the results of the individual checks run inside one checker group, together with the
 * group's name and its passed and failed messages. The result list is created on the first add, so
 * getCheckResults returns null until something has been added.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

public class GroupResult
{
    private String name;
    private String passedMsg;
    private String failedMsg;
    private java.util.List<CheckResult> checkResults;
    
    public GroupResult() {
    }
    
    public GroupResult(String name) {
        this.name = name;
    }
    
    /**
     * Creates the list on first use; duplicates and nulls are added as given.
     */
    public void addCheckResult(CheckResult checkResult) {
        if(checkResults == null)
            checkResults = new java.util.ArrayList<CheckResult>();
        
        checkResults.add(checkResult);
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setFailedMsg(String failedMsg)
    {
        this.failedMsg = failedMsg;
    }
    
    public String getFailedMsg()
    {
        return failedMsg;
    }
    
    public void setPassedMsg(String passedMsg)
    {
        this.passedMsg = passedMsg;
    }
    
    public String getPassedMsg()
    {
        return passedMsg;
    }
    
    /**
     * Returns true as soon as any contained result reports errors; it returns false when no result
     * was added.
     */
    public boolean hasErrors()
    {
        if(checkResults != null)
        {
            java.util.Iterator<CheckResult> ite = checkResults.iterator();
            while(ite.hasNext())
            {
                CheckResult checkResult = ite.next();
                if(checkResult.hasErrors())
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Treats a null list and an empty list alike, so a group whose steps all skipped counts as not
     * executed.
     */
    public boolean isNotExecuted()
    {
        if(checkResults == null || checkResults.size() <= 0)
        {
            return true;
        }
        return false;
    }
    
    public java.util.List<CheckResult> getCheckResults()
    {
        return checkResults;
    }
    
    /**
     * The three header lines are always written, with "null" for unset values; the per-result
     * section appears only when at least one result exists.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("Checker Group Name: " + name + "\n");
        result.append("Checker Group Passed Message: " + passedMsg + "\n");
        result.append("Checker Group Failed Message: " + failedMsg + "\n");
        
        if(checkResults != null && checkResults.size() > 0)
        {
            result.append("All check reuslts included in this group result are below:" + "\n");
            result.append("================================================" + "\n");
            java.util.Iterator<CheckResult> ite = checkResults.iterator();
            while(ite.hasNext())
            {
                CheckResult checkResult = ite.next();
                result.append(checkResult.toString());
                result.append("------------------------------------------" + "\n");
            }
        }
        
        return result.toString();
    }
}
