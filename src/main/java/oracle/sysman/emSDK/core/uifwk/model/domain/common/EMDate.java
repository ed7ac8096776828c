package oracle.sysman.emSDK.core.uifwk.model.domain.common;

import java.io.Serializable;

import java.util.Date;

/**
 * A date attribute of a console view object row: the point in time it holds.
 */
public class EMDate implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final Date m_value;

  public EMDate(Date value)
  {
    m_value = value;
  }

  public EMDate(EMDate other)
  {
    this(other.getValue());
  }

  public Date getValue()
  {
    return m_value;
  }
}
