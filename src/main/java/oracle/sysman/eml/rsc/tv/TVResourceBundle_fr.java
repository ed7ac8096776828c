/*
 * Provides French strings for the shared key set, used when getBundle resolves a French locale.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_fr extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Each row is a key/value pair whose key comes from TVResourceBundleID, so it matches the base
     * bundle exactly. The TIER text "Niveau {0}" keeps its placeholder, and NUMERICSEPERATOR stays
     * ", " as in the other bundles.
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"Développer/Réduire"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"Développer/Réduire"},
        {TVResourceBundleID.PREVIOUS,"Précédent"},
        {TVResourceBundleID.NEXT,"Suivant"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"Image de topologie système"},
        {TVResourceBundleID.UP,"Haut"},
        {TVResourceBundleID.DOWN,"Bas"},
        {TVResourceBundleID.LEFT,"Gauche"},
        {TVResourceBundleID.RIGHT,"Droite"},
        {TVResourceBundleID.CENTER,"Centre"},
        {TVResourceBundleID.ZOOM_IN,"Zoom avant"},
        {TVResourceBundleID.ZOOM_OUT,"Zoom arrière"},
        {TVResourceBundleID.ZOOM_IN,"Zoom avant"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"Masquer/afficher l'aperçu"},
        {TVResourceBundleID.TIER,"Niveau {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "Cliquez pour sélectionner l'élément suivant"}
    };
}
