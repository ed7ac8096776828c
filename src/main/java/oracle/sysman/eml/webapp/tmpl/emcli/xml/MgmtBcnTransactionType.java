/*
 * Accessor contract for one transaction definition: the transaction with its properties, its step
 * and step-group definitions, and separate threshold lists for the transaction, its steps and its
 * step groups. All three threshold lists share the MgmtBcnThresholdArray type.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnTransactionType
{
    public void setMgmtBcnTxnWithProps(MgmtBcnTxnWithPropsType p0);
    public MgmtBcnTxnWithPropsType getMgmtBcnTxnWithProps();
    public void setStepsDefnWithProps(MgmtBcnStepWithPropsArray p0);
    public MgmtBcnStepWithPropsArray getStepsDefnWithProps();
    public void setStepgroupsDefn(MgmtBcnStepgroupArray p0);
    public MgmtBcnStepgroupArray getStepgroupsDefn();
    public void setTxnThresholds(MgmtBcnThresholdArray p0);
    public MgmtBcnThresholdArray getTxnThresholds();
    public void setStepThresholds(MgmtBcnThresholdArray p0);
    public MgmtBcnThresholdArray getStepThresholds();
    public void setStepgroupThresholds(MgmtBcnThresholdArray p0);
    public MgmtBcnThresholdArray getStepgroupThresholds();
}
