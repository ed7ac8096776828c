package oracle.sysman.emInternalSDK.cfw.core.userportal;

import oracle.sysman.emInternalSDK.cfw.core.quota.QuotaType;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * One line of a user's quota usage: what the quota counts, how much of it is used (the value
 * holder, with its label and unit), the total allowed, and the number format of both.
 */
public class CfwUsageItem
{
  private final String m_usageId;
  private final QuotaType m_quotaType;
  private final ValueHolder m_valueHolder;
  private final double m_totalValue;
  private final String m_format;
  private final String m_serviceType;
  private final String m_description;

  public CfwUsageItem(String usageId, QuotaType quotaType, ValueHolder valueHolder, double totalValue,
                      String format, String serviceType, String description)
  {
    m_usageId = usageId;
    m_quotaType = quotaType;
    m_valueHolder = valueHolder;
    m_totalValue = totalValue;
    m_format = format;
    m_serviceType = serviceType;
    m_description = description;
  }
}
