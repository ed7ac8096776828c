/*
 * Provides Spanish strings for the shared key set, chosen by ResourceBundle.getBundle when the
 * requested locale's language is Spanish. Lookups for keys not listed here continue to the base
 * bundle.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_es extends ListResourceBundle 
{
    /**
     * Returns the same static table on every call, and ListResourceBundle reads it when it first
     * needs to look up a key.
     */
    public Object[][] getContents() 
    {
        return contents;
    }

    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"Ampliar/Reducir"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"Ampliar/Reducir"},
        {TVResourceBundleID.PREVIOUS,"Anterior"},
        {TVResourceBundleID.NEXT,"Siguiente"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"Imagen de Topología del Sistema"},
        {TVResourceBundleID.UP,"Activo"},
        {TVResourceBundleID.DOWN,"Inactivo"},
        {TVResourceBundleID.LEFT,"Izquierda"},
        {TVResourceBundleID.RIGHT,"Derecha"},
        {TVResourceBundleID.CENTER,"Centro"},
        {TVResourceBundleID.ZOOM_IN,"Ampliar"},
        {TVResourceBundleID.ZOOM_OUT,"Reducir"},
        {TVResourceBundleID.ZOOM_IN,"Ampliar"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"Ocultar/Mostrar Visión General"},
        {TVResourceBundleID.TIER,"Nivel {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "Haga clic para seleccionar Siguiente"}
    };
}
