/*
 * Builds a cache key for the current JSF view as a one-element list holding its view id.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.logging.Logger;

class CacheKeyGen {
    public static String CACHE_KEYS_LIST_KEY = "_cache_key_list";
    private static final String OLD_PAGE_VIEW_ID = "oracle.sysman.emSDK.adfext.ctlr.oldPageViewId";
    private static final Logger m_log =
        Logger.getLogger(CacheKeyGen.class);
    
    static Object generateKey() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Without a view root there is no view id to key on, so null is returned and callers must
        // handle a missing key.
        if ( facesContext.getViewRoot() == null )
            return null;
        String viewId = facesContext.getViewRoot().getViewId();
            List key = new ArrayList();
            key.add(viewId);
            return key;
        }

    
}
