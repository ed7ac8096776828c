package oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command;

import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;

/**
 * The command that opens a favorite; a provider of the favorite's type gives it.
 */
public abstract class AbstractFavoriteCommand
{
  /** The favorite this command opens. */
  protected Favorite m_favorite;

  public AbstractFavoriteCommand(Favorite favorite)
  {
    m_favorite = favorite;
  }
}
