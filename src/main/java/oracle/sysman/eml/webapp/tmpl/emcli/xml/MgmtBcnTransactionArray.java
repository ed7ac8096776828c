/*
 * Contract for a container that exposes its transaction entries as a List.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnTransactionArray
{
    public java.util.List getMgmtBcnTransaction();
}
