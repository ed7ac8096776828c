package oracle.sysman.emInternalSDK.core.uifwk.model.favorites;

/**
 * A page that the user can keep favorites of: it gives the favorite of what it shows now, of one
 * of the types it supports.
 */
public interface FavoriteProvider
{
  /** The favorite types this provider serves. */
  public String[] getSupportedTypes();

  /** The favorite of what the page shows now, of one of the supported types. */
  public Favorite getCurrentFavorite();
}
