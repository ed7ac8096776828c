/*
 * Describes one resource row by name, type, module name and handle, JNDI name, sub-deployment name
 * and targets. Because it extends JMSDestRTTableBean, the same object also carries that class's
 * message, byte and consumer counters. There is no no-argument constructor, so every instance
 * starts with a name and a type.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.modules;

import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDestRTTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

public class JMSResourceTableBean  extends JMSDestRTTableBean
{
  /**
   * getName and setName override the inherited pair and touch only this field.
   */
  private String _name;
  /**
   * Separate from the inherited destination type, so setting one leaves the other unchanged.
   */
  private String _type;
  private String _moduleName;
  private String _jndiName;
  private String _subDeploymentName;
  private String _targets;

  private Handle _moduleHandle;


  /**
   * Leaves sub-deployment name, targets, JNDI name, module name and module handle null until their
   * setters run.
   */
  public JMSResourceTableBean(String name, String type)
  {
    _name = name;
    _type = type;
  }

  public JMSResourceTableBean(String name, String type, String subDeploymentName, String targets)
  {
    _name = name;
    _type = type;
    _subDeploymentName = subDeploymentName;
    _targets = targets;
  }

  @Override
  public String getName()
  {
    return _name;
  }
  @Override
  public void setName(String name)
  {
    _name = name;
  }

  public String getJndiName()
  {
    return _jndiName;
  }
  public void setJndiName(String jndiName)
  {
    _jndiName = jndiName;
  }


  public String getType()
  {
    return _type;
  }
  public void setType(String type)
  {
    _type = type;
  }

  public String getSubDeploymentName()
  {
    return _subDeploymentName;
  }
  public void setSubDeploymentName(String subDeploymentName)
  {
    _subDeploymentName = subDeploymentName;
  }


  public String getTargets()
  {
    return _targets;
  }

  public void setTargets(String targets)
  {
    _targets = targets;
  }


  public void setModuleName(String moduleName)
  {
    _moduleName = moduleName;
  }
  public String getModuleName()
  {
    return _moduleName;
  }


  public void setModuleHandle(Handle moduleHandle)
  {
    _moduleHandle = moduleHandle;
  }
  public Handle getModuleHandle()
  {
    return _moduleHandle;
  }
}
