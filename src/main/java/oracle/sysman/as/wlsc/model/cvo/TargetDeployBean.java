package oracle.sysman.as.wlsc.model.cvo;

import java.util.List;

/**
 * Form bean of a resource deployed to a single target: the chosen target's name and the
 * choices (label and value beans, "(none)" among them).
 */
public class TargetDeployBean extends ConsoleValueObject
{
  private String target;
  private List validTargets;

  public String getTarget()
  {
    return this.target;
  }

  public void setTarget(String value)
  {
    this.target = value;
  }

  public List getValidTargets()
  {
    return this.validTargets;
  }

  public void setValidTargets(List value)
  {
    this.validTargets = value;
  }
}
