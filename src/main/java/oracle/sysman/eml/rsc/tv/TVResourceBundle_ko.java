/*
 * Provides Korean strings for the shared key set, selected by getBundle for Korean locales.
 */
package oracle.sysman.eml.rsc.tv;

import java.util.ListResourceBundle;

public class TVResourceBundle_ko extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }

    /**
     * Here TIER puts {0} before the word for tier, so the placeholder's position must come from
     * each translation. With 3, this pattern yields "3 계층" while the base bundle yields "Tier 3".
     */
    static final Object[][] contents = 
    {
        {TVResourceBundleID.EXPAND_COLLAPSE,"확장/축소"},
        {TVResourceBundleID.EXPAND_COLLAPSE_GROUP,"확장/축소"},
        {TVResourceBundleID.PREVIOUS,"이전"},
        {TVResourceBundleID.NEXT,"다음"},
        {TVResourceBundleID.SYSTEM_TOPOLOGY_IMG,"시스템 토폴로지 이미지"},
        {TVResourceBundleID.UP,"위쪽"},
        {TVResourceBundleID.DOWN,"아래쪽"},
        {TVResourceBundleID.LEFT,"왼쪽"},
        {TVResourceBundleID.RIGHT,"오른쪽"},
        {TVResourceBundleID.CENTER,"중앙"},
        {TVResourceBundleID.ZOOM_IN,"확대"},
        {TVResourceBundleID.ZOOM_OUT,"축소"},
        {TVResourceBundleID.ZOOM_IN,"확대"},
        {TVResourceBundleID.HIDE_SHOW_OVERVIEW,"개요 숨기기/표시"},
        {TVResourceBundleID.TIER,"{0} 계층"},
        {TVResourceBundleID.NUMERICSEPERATOR, ", "},
        {TVResourceBundleID.CLICKTOISOLATELINKS, "다음을 선택하려면 누르십시오."}
    };
}
