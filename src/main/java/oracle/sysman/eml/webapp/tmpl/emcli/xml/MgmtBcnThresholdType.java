/*
 * Accessor contract for one threshold rule: integer warning and critical operators and an
 * occurrence count, string warning and critical threshold values, and one nested threshold key.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnThresholdType
{
    public void setCriticalOperator(int p0);
    public int getCriticalOperator();
    public void setNumOccurrences(int p0);
    public int getNumOccurrences();
    public void setWarningOperator(int p0);
    public int getWarningOperator();
    public void setCriticalThreshold(String p0);
    public String getCriticalThreshold();
    public void setWarningThreshold(String p0);
    public String getWarningThreshold();
    public void setMgmtBcnThresholdKey(MgmtBcnThresholdKeyType p0);
    public MgmtBcnThresholdKeyType getMgmtBcnThresholdKey();
}
