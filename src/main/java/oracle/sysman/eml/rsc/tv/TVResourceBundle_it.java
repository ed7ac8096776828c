/*
 * Provides Italian strings for the shared key set, returned by getBundle for Italian locales. Keys
 * not present here fall back to the base bundle through the parent chain.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_it extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Values here are plain text except TIER, where {0} marks the spot for the caller's value. For
     * example, "Livello {0}" formatted with 2 gives "Livello 2".
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"Espandi/comprimi"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"Espandi/comprimi"},
        {TVResourceBundleID.PREVIOUS,"Precedente"},
        {TVResourceBundleID.NEXT,"Successivo"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"Immagine topologia sistema"},
        {TVResourceBundleID.UP,"Su"},
        {TVResourceBundleID.DOWN,"Giù"},
        {TVResourceBundleID.LEFT,"A sinistra"},
        {TVResourceBundleID.RIGHT,"A destra"},
        {TVResourceBundleID.CENTER,"Al centro"},
        {TVResourceBundleID.ZOOM_IN,"Ingrandisci"},
        {TVResourceBundleID.ZOOM_OUT,"Riduci"},
        {TVResourceBundleID.ZOOM_IN,"Ingrandisci"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"Nascondi/mostra panoramica"},
        {TVResourceBundleID.TIER,"Livello {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "Fare clic per selezionare successivo"}
    };
}
