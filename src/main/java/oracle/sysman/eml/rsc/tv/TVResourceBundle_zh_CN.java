/*
 * Provides Simplified Chinese strings for the shared key set, picked by getBundle for the zh_CN
 * locale. A plain zh locale matches neither Chinese bundle.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_zh_CN extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Keys mirror TVResourceBundleID exactly, as in every bundle. TIER writes {0} right after the
     * character for tier, so 4 formats as 层4.
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"展开/折叠"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"展开/折叠"},
        {TVResourceBundleID.PREVIOUS,"上一步"},
        {TVResourceBundleID.NEXT,"下一步"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"系统拓扑图像"},
        {TVResourceBundleID.UP,"上"},
        {TVResourceBundleID.DOWN,"下"},
        {TVResourceBundleID.LEFT,"左"},
        {TVResourceBundleID.RIGHT,"右"},
        {TVResourceBundleID.CENTER,"居中"},
        {TVResourceBundleID.ZOOM_IN,"放大"},
        {TVResourceBundleID.ZOOM_OUT,"缩小"},
        {TVResourceBundleID.ZOOM_IN,"放大"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"隐藏/显示概览"},
        {TVResourceBundleID.TIER,"层{0}"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "单击以选择下一个"}
    };
}
