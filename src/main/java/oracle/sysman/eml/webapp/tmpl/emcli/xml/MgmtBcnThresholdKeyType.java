/*
 * Accessor contract for one threshold key: string getter and setter pairs for a transaction GUID,
 * a beacon GUID, a metric name and column, and key parts three, four and five.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnThresholdKeyType
{
    public void setKeyPart5(String p0);
    public String getKeyPart5();
    public void setKeyPart4(String p0);
    public String getKeyPart4();
    public void setMetricName(String p0);
    public String getMetricName();
    public void setBcnGuid(String p0);
    public String getBcnGuid();
    public void setTxnGuid(String p0);
    public String getTxnGuid();
    public void setKeyPart3(String p0);
    public String getKeyPart3();
    public void setMetricColumn(String p0);
    public String getMetricColumn();
}
