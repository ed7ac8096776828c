/*
 * Contract for a step group: three string values (stepgroup type, stepgroup guid and name) plus a
 * MgmtBcnStepNameArray of steps, each exposed through a getter and a setter.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public abstract interface MgmtBcnStepgroupType
{
  public abstract void setStepgroupType(String paramString);

  public abstract String getStepgroupType();

  public abstract void setStepgroupGuid(String paramString);

  public abstract String getStepgroupGuid();

  public abstract void setName(String paramString);

  public abstract String getName();

  public abstract void setSteps(MgmtBcnStepNameArray paramMgmtBcnStepNameArray);

  public abstract MgmtBcnStepNameArray getSteps();
}
