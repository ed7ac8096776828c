/*
 * Provides German strings for the same keys the base bundle defines, returned by
 * ResourceBundle.getBundle for German locales. Any key absent here resolves through the parent
 * chain to the base table.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_de extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Each row pairs a TVResourceBundleID key with its display text, and the TIER value keeps the
     * {0} placeholder so callers can insert the tier value.
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"Einblenden/Ausblenden"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"Einblenden/Ausblenden"},
        {TVResourceBundleID.PREVIOUS,"Zurück"},
        {TVResourceBundleID.NEXT,"Weiter"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"Systemtopologiebild"},
        {TVResourceBundleID.UP,"Hochgefahren"},
        {TVResourceBundleID.DOWN,"Heruntergefahren"},
        {TVResourceBundleID.LEFT,"Links"},
        {TVResourceBundleID.RIGHT,"Rechts"},
        {TVResourceBundleID.CENTER,"Mitte"},
        {TVResourceBundleID.ZOOM_IN,"Vergrößern"},
        {TVResourceBundleID.ZOOM_OUT,"Verkleinern"},
        {TVResourceBundleID.ZOOM_IN,"Vergrößern"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"Überblick ausblenden/anzeigen"},
        {TVResourceBundleID.TIER,"Tier {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "Klicken, um nächsten zu wählen"}
    };
}
