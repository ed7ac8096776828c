package oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command;

/**
 * Provides the commands of the favorites of the types that it supports.
 */
public interface FavoriteCommandProvider
{
  /**
   * @return the favorite types that this provider handles
   */
  public String[] getSupportedTypes();
}
