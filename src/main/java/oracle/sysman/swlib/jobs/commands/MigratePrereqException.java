package oracle.sysman.swlib.jobs.commands;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Localized error of a software library migration check; the resource key selects the message
 * and the arguments fill it in.
 */
class MigratePrereqException extends LocalizedException
{
  public MigratePrereqException( ResourceKey resourceKey, Object[] argumentList )
  {
    super( resourceKey, argumentList );
  }
}
