/*
 * Declares get and set pairs for four string properties of a rule-set reference: results file,
 * rule, file and name.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

public interface RULESETREFType {

  public void setRESULTSFILE(String value);

  public String getRESULTSFILE();

  public void setRULE(String value);

  public String getRULE();

  public void setFILE(String value);

  public String getFILE();

  public void setNAME(String value);

  public String getNAME();

}
