/*
 * Exposes the inherited name property as the non-XA resource name, alongside the transaction
 * counters it inherits.
 */
package oracle.sysman.as.wlsc.model.cvo.jta;

public class NonXAResourceNameTableBean extends TransactionStatisticsBean
{
  
  public String getNonXAResourceName() 
  {
    return getName();
  }
  
  public void setNonXAResourceName(String value) 
  {
    setName(value);
  }
  
}
