/*
 * Declares paired getters and setters for a transaction template's type string, its variables
 * block and its array of transactions.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

/**
 * Provides strongly-typed API for the XMLElement.
 */
public interface TransactionTemplateType 
{
  public void setTemplateType(java.lang.String value);
  public java.lang.String getTemplateType();
  public void setVariables(VariablesType value);
  public VariablesType getVariables();
  public void setTransactions(MgmtBcnTransactionArray value);
  public MgmtBcnTransactionArray getTransactions();
  
};
