package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A named list of the targets of a deployment procedure, each under its target's name, in the
 * order they were added.
 */
public class DeplTargetList
{
  private final String name;
  private final Map<String, DeplTarget> targets = new LinkedHashMap<String, DeplTarget>();

  public DeplTargetList(String name)
  {
    this.name = name;
  }

  /** Adds the target, replacing one of the same name. */
  public void addTarget(String targetName, DeplTarget target)
  {
    targets.put(targetName, target);
  }

  public Set<String> getTargetNames()
  {
    return targets.keySet();
  }

  /** The target of that name, or null. */
  public DeplTarget getTarget(String targetName)
  {
    return targets.get(targetName);
  }
}
