package oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator;

/**
 * Translates the favorites of the types that it supports for the console's favorites menu.
 */
public abstract class FavoriteTranslator
{
  /**
   * @return the favorite types that this translator handles
   */
  public abstract String[] getSupportedTypes();
}
