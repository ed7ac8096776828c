/*
 * Keeps a resources string and a targets string for one row. Both start null, and the setters
 * store values as given, unchecked.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.modules;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSModuleSubDeploymentTableBean extends ConsoleValueObject
{
  private String _resources;
  private String _targets;

  public String getResources()
  {
    return _resources;
  }
  public void setResources(String resources)
  {
    this._resources = resources;
  }

  public String getTargets()
  {
    return _targets;
  }
  public void setTargets(String targets)
  {
    this._targets = targets;
  }
}
