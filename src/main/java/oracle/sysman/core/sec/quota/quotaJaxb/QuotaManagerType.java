/*
 * Root type whose only content is a list of managed components.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface QuotaManagerType
{
  public java.util.List getQuotaManagedComponent();
}
