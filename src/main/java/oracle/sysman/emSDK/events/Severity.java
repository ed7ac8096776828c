/*
 * Event severities, each bound at creation to the SeverityCode constant with the same name; the
 * localized label and icon location lookups both delegate to that code.
 */
package oracle.sysman.emSDK.events;

import java.util.Locale;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public enum Severity
{
  FATAL, CRITICAL, WARNING, MINOR_WARNING, CLEAR;

  private SeverityCode mSeverityCode = SeverityCode.valueOf(SeverityCode.class, name());

  @SuppressWarnings("unchecked")
  public String getLocalizedLabel(Locale locale)
  {
    return mSeverityCode.getLocalizedLabel(locale);
  }

  @SuppressWarnings("unchecked")
  public String getIconLocation()
  {
    return mSeverityCode.getIconLocation();
  }

}
