/*
 * Supplies the default English labels for a topology display's navigation, zoom and
 * expand/collapse controls, as key/value pairs that java.util.ResourceBundle looks up by the keys
 * in TVResourceBundleID. When a locale bundle lacks a key, getBundle's parent chain falls back to
 * this table.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * TIER holds a {0} placeholder for a value the caller supplies, while NUMERICSEPERATOR is the
     * separator text itself.
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"Expand/Collapse"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"Expand/Collapse"},
        {TVResourceBundleID.PREVIOUS,"Previous"},
        {TVResourceBundleID.NEXT,"Next"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"System Topology Image"},
        {TVResourceBundleID.UP,"Up"},
        {TVResourceBundleID.DOWN,"Down"},
        {TVResourceBundleID.LEFT,"Left"},
        {TVResourceBundleID.RIGHT,"Right"},
        {TVResourceBundleID.CENTER,"Center"},
        {TVResourceBundleID.ZOOM_IN,"Zoom in"},
        {TVResourceBundleID.ZOOM_OUT,"Zoom out"},
        {TVResourceBundleID.ZOOM_IN,"Zoom in"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"Hide/Show overview"},
        {TVResourceBundleID.TIER,"Tier {0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "Click to Select Next"}
    };
}
