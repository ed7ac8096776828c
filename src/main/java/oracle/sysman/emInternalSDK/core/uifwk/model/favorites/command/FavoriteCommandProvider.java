package oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command;

/**
 * Provides the commands of the favorites of the types it supports.
 */
public interface FavoriteCommandProvider
{
  /** The favorite types this provider serves. */
  public String[] getSupportedTypes();
}
