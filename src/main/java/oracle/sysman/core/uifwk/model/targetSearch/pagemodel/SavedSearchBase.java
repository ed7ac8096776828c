/*
 * Abstract favorite translator and command provider for saved searches, reporting "SAVED_SEARCH"
 * as its one supported favorite type. After a save attempt, it builds a user message by choosing
 * the success or failure pattern from the client-locale bundle and putting the favorite's name
 * into it.
 */
package oracle.sysman.core.uifwk.model.targetSearch.pagemodel;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public abstract class SavedSearchBase  extends FavoriteTranslator implements FavoriteCommandProvider
{
  public static final String SAVED_SEARCH_FAV_TYPE = "SAVED_SEARCH";

  @Override
  public String[] getSupportedTypes()
  {
    return SavedSearchBase.getSupportedTypeArray();
  }

  @Override
  public String getFavoriteAddedMessage( Favorite fav, boolean success )
  {
    Locale l = NLSUtil.getClientLocale();
    ResourceBundle messageBundle = NLSUtil.getBundle( l, "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg" );
    String pattern = "";
    if( success )
    {
      pattern = messageBundle.getString( "SAVE_SEARCH_SUCCESS_MESSAGE" );
    }
    else
    {
      pattern = messageBundle.getString( "SAVE_SEARCH_FAILURE_MESSAGE" );
    }
    // MessageFormat places fav.getName() at argument index 0 of the chosen pattern, so a
    // placeholder such as {0} in the bundle text becomes the favorite's name.
    String message = MessageFormat.format( pattern, fav.getName() );
    return message;
  }

  /**
   * Being static, this is initialized when the class loads, before getSupportedTypes can run, even
   * though it is declared below the methods.
   */
  private static final String[] SUPPORTED_TYPES = new String[] { SavedSearchBase.SAVED_SEARCH_FAV_TYPE };

  /***
   * Convenience method which returns a copy of the SUPPORTED_TYPES array.
   *
   * @return The array
   */
  public static String[] getSupportedTypeArray()
  {
    // Returning a copy means a caller that writes into the result cannot change the array shared
    // by every instance.
    return Arrays.copyOf( SavedSearchBase.SUPPORTED_TYPES, SavedSearchBase.SUPPORTED_TYPES.length );
  }
}
