/*
 * Get/set contract pairing a BcnGuid string with an MgmtBcnNvpairArray list.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

public interface MgmtBcnPerbcnNvpairType
{
  public void setBcnGuid(String val);
  public String getBcnGuid();
  public void setNvpairlist(MgmtBcnNvpairArray val);
  public MgmtBcnNvpairArray getNvpairlist();
}
