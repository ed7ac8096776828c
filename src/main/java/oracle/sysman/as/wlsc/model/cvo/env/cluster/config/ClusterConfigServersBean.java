/*
 * Holds a cluster's server settings: whether the cluster is dynamic, the server name prefix, the
 * template name and list of available templates, the maximum dynamic server count, two
 * calculated-value flags, and a machine name match expression. Each setter stores its argument and
 * each getter returns it, with no checks linking the fields. For example, a count can be set while
 * dynamicCluster stays false.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

public class ClusterConfigServersBean extends ConsoleValueObject
{
  private boolean dynamicCluster;
  private String serverNamePrefix;
  private String serverTemplateName;
  /**
   * Has no initializer, so getAvailableServerTemplates returns null until a list is set. Callers
   * that iterate over it must check for null.
   */
  private ArrayList<LabelValueBean> availableServerTemplates;
  /**
   * Starts at 0 and accepts any int, including negative values.
   */
  private int maximumDynamicServerCount;
  private boolean calculatedListenPorts;
  private boolean calculatedMachineNames;
  /**
   * Stored as a plain String. No pattern is compiled or checked here, so an invalid expression is
   * accepted.
   */
  private String machineNameMatchExpression;

  public void setDynamicCluster(boolean dynamicCluster)
  {
    this.dynamicCluster = dynamicCluster;
  }

  public boolean isDynamicCluster()
  {
    return dynamicCluster;
  }

  public void setServerNamePrefix(String serverNamePrefix)
  {
    this.serverNamePrefix = serverNamePrefix;
  }

  public String getServerNamePrefix()
  {
    return serverNamePrefix;
  }

  public void setServerTemplateName(String serverTemplateName)
  {
    this.serverTemplateName = serverTemplateName;
  }

  public String getServerTemplateName()
  {
    return serverTemplateName;
  }

  public void setAvailableServerTemplates(
      ArrayList<LabelValueBean> availableServerTemplates)
  {
    this.availableServerTemplates = availableServerTemplates;
  }

  public ArrayList<LabelValueBean> getAvailableServerTemplates()
  {
    return availableServerTemplates;
  }

  public void setMaximumDynamicServerCount(int maximumDynamicServerCount)
  {
    this.maximumDynamicServerCount = maximumDynamicServerCount;
  }

  public int getMaximumDynamicServerCount()
  {
    return maximumDynamicServerCount;
  }

  public void setCalculatedListenPorts(boolean calculatedListenPorts)
  {
    this.calculatedListenPorts = calculatedListenPorts;
  }

  public boolean isCalculatedListenPorts()
  {
    return calculatedListenPorts;
  }

  public void setCalculatedMachineNames(boolean calculatedMachineNames)
  {
    this.calculatedMachineNames = calculatedMachineNames;
  }

  public boolean isCalculatedMachineNames()
  {
    return calculatedMachineNames;
  }

  public void setMachineNameMatchExpression(String machineNameMatchExpression)
  {
    this.machineNameMatchExpression = machineNameMatchExpression;
  }

  public String getMachineNameMatchExpression()
  {
    return machineNameMatchExpression;
  }
}
