/*
 * Describes a target by its GUID, type, name, TZ value, lifecycle status and version, plus a type
 * label rendered for a given locale.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.Locale;

public abstract interface TargetInfo
{
  public abstract String getTargetGUID();

  public abstract String getTargetType();

  public abstract String getTargetName();

  public abstract String getTargetTZ();

  public abstract String getTargetTypeLabel(Locale paramLocale);

  public abstract String getLifecycleStatus();

  public abstract String getTargetVersion();
}
