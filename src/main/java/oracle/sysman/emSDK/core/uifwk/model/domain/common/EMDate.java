package oracle.sysman.emSDK.core.uifwk.model.domain.common;

import java.io.Serializable;

import java.util.Date;

/**
 * A point in time as the console's pages and view rows hold it (a date attribute, a time picker's
 * value).
 */
public class EMDate implements Serializable
{
  private final Date m_value;

  public EMDate(Date value)
  {
    m_value = value;
  }

  public EMDate(EMDate date)
  {
    this(date.getValue());
  }

  public Date getValue()
  {
    return m_value;
  }
}
