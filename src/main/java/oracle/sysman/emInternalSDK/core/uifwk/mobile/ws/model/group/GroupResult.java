package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a group request: one result a target, and their number.
 */
public class GroupResult
{
  private int total;
  private List<TargetResult> results = new ArrayList<TargetResult>();

  public int getTotal()
  {
    return total;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public List<TargetResult> getResults()
  {
    return results;
  }

  public void setResults(List<TargetResult> results)
  {
    this.results = results;
  }
}
