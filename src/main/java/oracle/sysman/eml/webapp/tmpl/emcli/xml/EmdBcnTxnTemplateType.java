/*
 * Get/set contract for the six child parts of a transaction template: the transaction with its
 * properties, the step and stepgroup definitions, and three threshold lists.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface EmdBcnTxnTemplateType
{
  public void setMgmtBcnTxnWithProps(MgmtBcnTxnWithPropsType val);
  public MgmtBcnTxnWithPropsType getMgmtBcnTxnWithProps();
  public void setStepsDefnWithProps(MgmtBcnStepWithPropsArray val);
  public MgmtBcnStepWithPropsArray getStepsDefnWithProps();
  public void setStepgroupsDefn(MgmtBcnStepgroupArray val);
  public MgmtBcnStepgroupArray getStepgroupsDefn();
  /**
   * Transaction, step and stepgroup thresholds all use MgmtBcnThresholdArray, so only the accessor
   * name tells them apart.
   */
  public void setTxnThresholds(MgmtBcnThresholdArray val);
  public MgmtBcnThresholdArray getTxnThresholds();
  public void setStepThresholds(MgmtBcnThresholdArray val);
  public MgmtBcnThresholdArray getStepThresholds();
  public void setStepgroupThresholds(MgmtBcnThresholdArray val);
  public MgmtBcnThresholdArray getStepgroupThresholds();
}
