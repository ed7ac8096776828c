package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a group request: the targets whose results are asked for, as in
 * {"targets":[{"targetName":"db1","targetType":"oracle_database"}]}.
 */
public class GroupFilter
{
  private List<TargetFilter> targets = new ArrayList<TargetFilter>();

  public List<TargetFilter> getTargets()
  {
    return targets;
  }

  public void setTargets(List<TargetFilter> targets)
  {
    this.targets = targets;
  }
}
