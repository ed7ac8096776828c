/*
 * Holds a page link's type, URL or outcome and parameter map, set once in the constructor and
 * returned unchanged by the getters.
 */
package oracle.sysman.emSDK.health;

import java.util.Map;

public class GenericMTMUrl implements MTMUrl {
    private int pageType;
    private String URLorOutcome;
    private Map<String, String> params;

    public GenericMTMUrl(int pageType, String URLorOutcome, Map<String,String> params) {
        this.pageType      = pageType;
        this.URLorOutcome  = URLorOutcome;
        this.params        = params;
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Override
    public String getURLorOutCome() {
        return URLorOutcome;
    }

    @Override
    public Map<String,String> getParams() {
        // Returns the caller's own map reference, not a copy.
        return params;
    }
}
