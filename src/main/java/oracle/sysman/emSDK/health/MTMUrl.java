package oracle.sysman.emSDK.health;

import java.util.Map;

/**
 * The MTM URL is a wrapper for current EM URLs like UIX, JSP, ADF.
 */
public interface MTMUrl {
    /**
     * Values returned by getPageType, telling how getURLorOutCome is read: a URL for UIX or JSP,
     * an outcome for ADF.
     */
    static public final int UIX = 1;
    static public final int JSP = 2;
    static public final int ADF = 3;

    public int getPageType();

    public String getURLorOutCome();

    public Map<String, String> getParams();
}
