package oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator;

import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;

/**
 * Shows the favorites of the types it supports: the message that tells whether one was added.
 */
public abstract class FavoriteTranslator
{
  /** The favorite types this translator shows. */
  public abstract String[] getSupportedTypes();

  /** The message shown once the favorite was added, or failed to be. */
  public abstract String getFavoriteAddedMessage(Favorite fav, boolean success);
}
