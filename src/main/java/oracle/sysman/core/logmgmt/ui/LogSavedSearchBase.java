/*
 * Base for saved-search favorites, acting as both translator and command provider. It reports
 * "LOG_SAVED_SEARCH" as its one supported favorite type.
 */
package oracle.sysman.core.logmgmt.ui;

import java.util.Arrays;

import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.command.FavoriteCommandProvider;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;

public abstract class LogSavedSearchBase extends FavoriteTranslator implements FavoriteCommandProvider {

    public static final String SAVED_SEARCH_FAV_TYPE = "LOG_SAVED_SEARCH";

    @Override
    public String[] getSupportedTypes() {
        return getSupportedTypeArray();
    }

    public static String[] getSupportedTypeArray() {
        // Returns a copy, so a caller that changes the returned array leaves SUPPORTED_TYPES
        // unchanged for later calls.
        return Arrays.copyOf(SUPPORTED_TYPES, SUPPORTED_TYPES.length);
    }

    private static final String[] SUPPORTED_TYPES = new String[] { SAVED_SEARCH_FAV_TYPE };

}
