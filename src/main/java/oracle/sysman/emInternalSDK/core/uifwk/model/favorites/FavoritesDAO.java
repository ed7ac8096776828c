package oracle.sysman.emInternalSDK.core.uifwk.model.favorites;

import java.util.List;

/**
 * The users' favorites in the repository.
 */
public interface FavoritesDAO
{
  /** The user's favorites of the type, the most recently visited first. */
  List<Favorite> findFavorites(String username, String type);

  /** Adds the favorite; false when it could not be added (the user has it already). */
  boolean addFavorite(Favorite fav);

  /** Removes the favorite; false when the user has no such favorite. */
  boolean removeFavorite(Favorite fav);

  /** Marks the favorite visited now. */
  void updateLastVisited(Favorite fav);
}
