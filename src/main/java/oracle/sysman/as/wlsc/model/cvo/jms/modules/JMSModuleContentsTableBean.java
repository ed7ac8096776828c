/*
 * Holds one row of strings: an item's type, its targets, and a domain target name and type. Every
 * field starts null, and each setter stores its argument unchanged.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.modules;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSModuleContentsTableBean extends ConsoleValueObject
{
  private String type;
  private String targets;
  /**
   * The domain target pair is kept apart from targets, so setting one leaves the other untouched.
   */
  private String domainTargetName;
  private String domainTargetType;
  
  public String getTargets()
  {
    return targets;
  }
  public void setTargets(String targets)
  {
    this.targets = targets;
  }
  public String getType()
  {
    return type;
  }
  public void setType(String type)
  {
    this.type = type;
  }
public void setDomainTargetName(String domainTargetName)
  {
    this.domainTargetName = domainTargetName;
  }
  public String getDomainTargetName()
  {
    return domainTargetName;
  }
  public void setDomainTargetType(String domainTargetType)
  {
    this.domainTargetType = domainTargetType;
  }
  public String getDomainTargetType()
  {
    return domainTargetType;
  }

}
