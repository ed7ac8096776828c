package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.AbstractFavoriteCommand;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *
 * Base class defining the methods necessary for this class to function within the UI Feature
 * Framework's saved search facility.
 *
 */
public abstract class SavedSearchHandler extends FavoriteTranslator 
  implements FavoriteProvider, FavoriteCommandProvider 
{
  /**
   * Basic constructor.
   */
  public SavedSearchHandler()
  {
  }

  // -------------------------------------------------------------------- //
  // Methods defined by FavoriteTranslator
  // -------------------------------------------------------------------- //
  /**
   * Get the translated name of the given favorite type.
   *
   * @param type - The favorite type to translate.
   * @return String - The translated type, or null if the type is not this page's search type.
   */
  public String getTranslatedType(String type)
  {
    String translation = null;

    // Calling equals on the page type means a null type simply yields null rather than failing.
    if (getPageSearchType().equals(type))
    {
      // The bundle is resolved per call with the client locale, so the translation follows the
      // current user's locale.
      ResourceBundle rb = ProxyUtil.getBundle(getPageBundle(), AdfUtil.getClientLocale());
      translation = rb.getString(getPageBundleTypeKey());
    }
    return translation;
  }

  /**
   * The name of the resource bundle for the related page.
   */
  public abstract String getPageBundle();

  /**
   * The name of the key for the bundle for the related page.
   */
  public abstract String getPageBundleTypeKey();

  /**
   * Search type this saved search facility is interested in.
   */
  public abstract String getPageSearchType();

  /**
   * Get a list of all the types supported by this FavoriteProvider.
   *
   * @return String[] - The types supported by this FavoriteProvider.
   */
  public String[] getSupportedTypes()
  {
    // Exactly one type is advertised, so every type check in this class compares against this
    // single value.
    return new String[] { getPageSearchType()};
  }

  // -------------------------------------------------------------------- //
  // Methods defined by FavoriteProvider
  // -------------------------------------------------------------------- //
  /**
   * Get the current favorite from provider. The type of this favorite must match one within the 
   * list provided by getSupportedTypes().
   *
   * @return Favorite - Current favorite information
   */
  public Favorite getCurrentFavorite()
  {
    return getHomeView().generateCurrentFavorite();
  }

  public abstract HomeView getHomeView();

  // -------------------------------------------------------------------- //
  // Methods defined by FavoriteCommandProvider
  // -------------------------------------------------------------------- //
  /**
   * Get a command instance representing the favorite instance.
   *
   * @return Command - The command representing the favorite instance.
   */
  public abstract AbstractFavoriteCommand getFavoriteCommand(Favorite favorite);

  /**
   * Handles logic for new added favorite instance.
   *
   * @param favorite - Favorite instance which was added.
   * @param success - Determines if the add was successful or not.
   */
  public void favoriteAdded(Favorite favorite, boolean success)
  {
    // Notifications for other favorite types are ignored, since several providers may receive the
    // same event.
    if (getPageSearchType().equals(favorite.getType()))
      getHomeView().saveNewSearch(favorite, success);
  }

  /**
   * Handles logic for a removed favorite instance.
   *
   * @param favorite - Favorite instance which was removed.
   * @param success - Determines if removing the favorite instance was successful.
   */
  public void favoriteRemoved(Favorite favorite, boolean success)
  {
    if (getPageSearchType().equals(favorite.getType()))
    {
      // The menu is rebuilt before the saved search list is refreshed.
      getHomeView().reinitializeSavedSearchesMenu(success);
      getHomeView().getHomeRequest().refreshSavedSearches();
    }
  }

  /**
   * Handles update requests by refreshing the saved searches and their menu.
   *
   */
  public void favoritesUpdated()
  {
    // Update the SavedSearch Table
    getHomeView().getHomeRequest().refreshSavedSearches();
    // Unlike favoriteRemoved, this runs for any type and always passes true, since no success flag
    // is available.
    getHomeView().reinitializeSavedSearchesMenu(true);
  }
}
