/*
 * Declares the properties of a transaction as typed getter and setter pairs, four strings, two
 * booleans and an int version, which MgmtBcnTxnTypeImpl keeps as XML attributes.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnTxnType
{

    public abstract void setTxnType(String txnType);

    public abstract String getTxnType();

    public abstract void setTgtTz(String tgtTz);

    public abstract String getTgtTz();

    public abstract void setName(String name);

    public abstract String getName();

    public abstract void setDescription(String description);

    public abstract String getDescription();

    public abstract void setMonitoring(boolean flag);

    public abstract boolean isMonitoring();

    public abstract void setIsRepresentative(boolean flag);

    public abstract boolean isIsRepresentative();

    public abstract void setVersion(int i);

    public abstract int getVersion();
}
