/*
 * Declares access to the three child parts of a transaction with properties: the MgmtBcnTxnType
 * itself, its MgmtBcnNvpairArray properties and its MgmtBcnPerbcnNvpairArray per-bcn properties.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnTxnWithPropsType
{

    public abstract void setMgmtBcnTxn(MgmtBcnTxnType mgmtbcntxntype);

    public abstract MgmtBcnTxnType getMgmtBcnTxn();

    public abstract void setProperties(MgmtBcnNvpairArray mgmtbcnnvpairarray);

    public abstract MgmtBcnNvpairArray getProperties();

    public abstract void setPerBcnProperties(MgmtBcnPerbcnNvpairArray mgmtbcnperbcnnvpairarray);

    public abstract MgmtBcnPerbcnNvpairArray getPerBcnProperties();
}
