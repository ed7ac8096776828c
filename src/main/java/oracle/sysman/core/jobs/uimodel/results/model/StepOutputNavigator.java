/*
 * Reads a StepOutput stream once, at construction, into a list of strings and exposes that list
 * and its size.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.results.StepOutput;

public class StepOutputNavigator
{
  Logger m_log = Logger.getLogger(StepOutputNavigator.class);
  List<String> allPages;
  
  public StepOutputNavigator( StepOutput stepOutput)
  {
    initialize(stepOutput);
  }
  
  private void initialize(StepOutput stepOutput)
  {
    // Needs a non-null stream; StepDetailsModel.getNavigator checks for this before constructing.
    this.allPages              = getStepOutputList(stepOutput);
    if (m_log.isFinestEnabled())
    {
      m_log.finest("Output length :"+allPages.size());
    }
  }

  public void setAllPages(List<String> allPages)
  {
    this.allPages = allPages;
  }
  
  public List<String> getAllPages()
  {
    return allPages;
  }
  
  public long getTotalRowCount()
  {    
    // Counts the list entries, widened to long.
    return allPages.size();
  }
  
  private List<String> getStepOutputList(StepOutput stepOutput)
  {
    List<String> list = null;
    list = stepOutput.readOutput();
    // A null readOutput result becomes an empty list, so getTotalRowCount reports 0 instead of
    // failing.
    if ( list == null)
    {
      list = new ArrayList<String>();
    }
    return list;
  }
}
