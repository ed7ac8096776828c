/*
 * Static forwarders to oracle.sysman.util.cabo.BajaUtil. Each method passes its BajaContext and
 * string argument unchanged and returns the target's String, and no state is kept here.
 */
package oracle.sysman.emInternalSDK.core.uifwk.cabo;

import oracle.cabo.servlet.BajaContext;

/**
 * Delegates to oracle.sysman.util.cabo.BajaUtil
 */
public class BajaUtil {
    /**
     * Private constructor, so this class only holds static methods.
     */
    private BajaUtil() {
    }

    public static String getInitParameter(BajaContext bc, String attribute)
    {
    	return oracle.sysman.util.cabo.BajaUtil.getInitParameter(bc, attribute);
    }
        
    public static String getContextPath(BajaContext context, String uri)
    {
    	return oracle.sysman.util.cabo.BajaUtil.getContextPath(context, uri);
    }

    public static String getServletContextPath(BajaContext context, String uri)
    {
    	return oracle.sysman.util.cabo.BajaUtil.getServletContextPath(context, uri);
    }
}
