/*
 * Collects failing check results into a list owned by the caller and writes no output. Every
 * callback except handleResultPostCheck(CheckResult) does nothing. After each check, the result is
 * added if it has errors, followed in order by each of its associated results that has errors.
 */
package oracle.sysman.core.patch.check;

import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;
import oracle.sysman.emInternalSDK.core.patch.check.GroupResult;

/**
 * Check result handler which collects the check results, and their associated
 * check results, that have errors into the supplied list.
 */
public class PreAnalysisCheckResultHandler implements CheckResultHandler
{
  /**
   * The caller's list is filled in place; a null list turns collection off.
   */
  private List<CheckResult> checkResults;
  
  public PreAnalysisCheckResultHandler(List<CheckResult> checkResults)
  {
    this.checkResults = checkResults;
  }

  
  @Override
  public void handleResultPreCheck(CheckResult result)
  {
    // No action required
  }

  public void writeMessage(String msg)
  {
    // No action required
  }
  
  
  @Override
  public void handleResultPostCheck(CheckResult result)
  {
    if(this.checkResults != null && result != null)
    {
      if(result.hasErrors())
      {
        this.checkResults.add(result);
      }
      
      // Associated results are examined even when the parent passed, but only one level deep.
      // Reporting the same result twice adds it twice.
      List<CheckResult> associatedCheckResults = result.getAssociatedCheckResults();
      if(associatedCheckResults != null && !associatedCheckResults.isEmpty())
      {
        for(CheckResult assocCheckResult : associatedCheckResults)
        {
          if(assocCheckResult.hasErrors())
          {
            this.checkResults.add(assocCheckResult);
          }
        }
      }
    }    
  }


  public void handleResultPreCheck(GroupResult groupResult)
  {
  }

  public void handleResultPostCheck(GroupResult groupResult)
  {
  }
}
