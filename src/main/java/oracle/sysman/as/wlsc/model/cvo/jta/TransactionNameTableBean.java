/*
 * Gives the inherited name property a transaction name alias and keeps all the inherited
 * transaction counters.
 */
package oracle.sysman.as.wlsc.model.cvo.jta;

public class TransactionNameTableBean extends TransactionStatisticsBean
{
    
  public String getTransactionName() {
    return getName();
  }
  
  public void setTransactionName(String value) {
    setName(value);
  }
  
}
