/*
 * Contract for a step-with-properties node: one MgmtBcnStepType paired with a MgmtBcnNvpairArray
 * of properties, each with a getter and a setter.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public abstract interface MgmtBcnStepWithPropsType
{
  public abstract void setMgmtBcnStep(MgmtBcnStepType paramMgmtBcnStepType);

  public abstract MgmtBcnStepType getMgmtBcnStep();

  public abstract void setProperties(MgmtBcnNvpairArray paramMgmtBcnNvpairArray);

  public abstract MgmtBcnNvpairArray getProperties();
}
