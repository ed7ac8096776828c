package oracle.sysman.emInternalSDK.cfw.core.common;

import java.util.Locale;

/**
 * The languages that a user of the cloud framework may choose for the notifications, by the
 * locale's name.
 */
public enum CfwLocalePossibleValues
{
  en,
  de,
  es,
  fr,
  it,
  ja,
  ko,
  pt_BR,
  zh_CN,
  zh_TW;

  /**
   * The locale's name.
   */
  public String getShortName()
  {
    return name();
  }

  /**
   * The language's name in that language.
   */
  public String getDisplayName()
  {
    String[] parts = name().split("_");
    Locale locale = (parts.length > 1) ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    return locale.getDisplayName(locale);
  }
}
