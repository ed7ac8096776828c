package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The body of a group request: the targets whose results are asked for, as in
 * {"targets":[{"targetName":"db1","targetType":"oracle_database"}]}, with the
 * call's further parameters, such as {"params":{"noOfHours":24}}.
 */
public class GroupFilter
{
  private List<TargetFilter> targets = new ArrayList<TargetFilter>();
  private Map<String, Object> params = new HashMap<String, Object>();

  public List<TargetFilter> getTargets()
  {
    return targets;
  }

  public void setTargets(List<TargetFilter> targets)
  {
    this.targets = targets;
  }

  public Map<String, Object> getParams()
  {
    return params;
  }

  public void setParams(Map<String, Object> params)
  {
    this.params = params;
  }

  /** The named parameter of the call, or null. */
  public Object getParam(String name)
  {
    return params == null ? null : params.get(name);
  }
}
