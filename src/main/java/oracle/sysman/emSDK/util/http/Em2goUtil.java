/*
 * Static helpers for pages served to the em2go application. Code that renders or routes a page
 * asks isEm2goApp whether the request belongs to em2go, and only then reads parameters through
 * ServletRequestParameters or rewrites a link so that an "/em2go" segment sits in its path. The
 * class also names the image keys that getLogoSource fills for the page header, and it holds no
 * state between calls.
 */
package oracle.sysman.emSDK.util.http;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.data.ServletRequestParameters;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.nav.NavData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.cabo.BajaUtil;

public class Em2goUtil{
    public static final String POCKETPC_ROOT = "/em2go";

    /**
     * getEm2goPathForLink searches for this segment, and its offset of 8 is this string's length.
     */
    public static final String DB_NS = "database";
    public static final String ORACLELOGO = "oraclelogo";
    public static final String PDAHOME = "pdahome";
    public static final String PDAHELP = "pdahelp";
    public static final String PDALOGOUT = "pdalogout";
    public static final String SEP_RENDERED = "sepRendered";
    public static final String MAX_POCKETPC_IMG_WIDTH = "200";

    /**
     * A null or blank name returns an empty string; otherwise the result is whatever the chosen
     * source yields for the name.
     */
    public static String getParameterFromRequest( HttpServletRequest request, String name ) {

        String val = "";

        if ( name == null || name.trim().length() == 0 ){
            return val;
        }

        if (EMServletUtil.isEm2goApp(request)) {
            ServletRequestParameters paramsrequest = new ServletRequestParameters( request );
            val = paramsrequest.getParameter( name );
        } else {
            val = request.getParameter( name );
        }
        return val;
    }

    /**
     * Exact, case-sensitive match against five target types; null yields false.
     */
    public static boolean isTargetTypeSitemapSupported(String targetType) {
        return
            ( "oracle_database".equals(targetType) 
              || "host".equals(targetType)
              || "host_group".equals(targetType)
              || "oracle_database_group".equals(targetType)
              || "oracle_listener".equals(targetType)
            );
    }

    /**
     * A destination already containing "em2go" anywhere, or an empty or null one, is returned
     * unchanged.
     */
    public static String getEm2goPathForLink(String destination) {
        int index = -1;
        int split = -1;
        int dindex = -1;

        if ( destination == null || destination.length() == 0) {
            return destination;
        }

        index = destination.indexOf( DB_NS );
        dindex = destination.indexOf( "$" );
        String dest = null;

        // Only a "$" after position 0 sets dest, so later searches look only at the part before
        // it; a leading "$" leaves dest null.
        if (dindex > 0) {
            dest = destination.substring( 0, destination.indexOf( "$" ) );
        }

        if ( destination.indexOf( "em2go" ) >= 0 ) {
            return destination;
        }

        // Example: "x/database/p.uix" has no "$", "database" sits at 2, split becomes 10, and the
        // result is "x/database/em2go/p.uix".
        if ( dest == null) {
            split = destination.lastIndexOf( '/' );
            // With no slash at all the link gets a relative "em2go/" prefix instead.
            if ( split < 0 ) {
                return "em2go/" + destination;
            }
            index = destination.indexOf( DB_NS );
            // A match at position 0 is not taken, so split stays at the last slash; "a/b/p"
            // becomes "a/b/em2go/p".
            if ( index > 0) {
                split = index + 8;
            }
        } else {
            split = dest.lastIndexOf( '/' );
            if ( split < 0 ) {
                return "em2go/" + destination;
            }
            // "monitoring" takes precedence over "database"; "db/monitoring/x$y" splits at 13,
            // giving "db/monitoring/em2go/x$y".
            index = dest.indexOf( "monitoring" );
            if (index > 0) {
                split = index + 10;
            } else {
                index = dest.indexOf( DB_NS );
                if ( index > 0) {
                    split = index + 8;
                }
            }
        }

        StringBuffer desturl = new StringBuffer();

        desturl.append( destination.substring( 0, split ) )
                .append( "/em2go" )
                .append( destination.substring( split ) );

        return desturl.toString();
    }

    /**
     * Each header image key maps to its path resolved against the context path of the current
     * rendering context.
     */
    public static DataObject getLogoSource( RenderingContext rc, String namespaceURI, String name ) {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);

        DictionaryData data = new DictionaryData();

        data.put( ORACLELOGO, BajaUtil.getContextPath( bajaContext, "images/em2go/pdaOracle.gif" ) );
        data.put( PDAHOME, BajaUtil.getContextPath( bajaContext, "images/em2go/home.gif" ) );
        data.put( PDAHELP, BajaUtil.getContextPath( bajaContext, "images/em2go/help.gif" ) );
        data.put( PDALOGOUT, BajaUtil.getContextPath( bajaContext, "images/em2go/logout.gif" ) );

        return data;
    }

    /**
     * The NavData result is returned as it came back, null included.
     */
    public static DataObject getBreadCrumbs( RenderingContext context, String namespaceURI, String name ) {
        DataObject breadCrumbs = NavData.getBreadCrumbs( context, namespaceURI, name );
        if (breadCrumbs != null ) {

            DataObjectList list = (DataObjectList) breadCrumbs.selectValue( null, "breadCrumbs" );

        }

        return breadCrumbs;
    }

    /**
     * em2go requests get the rewritten link path, and all other requests get pageName unchanged.
     */
    public static String getPageName(HttpServletRequest request, String pageName) {
	    String includeUrl = EMServletUtil.isEm2goApp(request)? getEm2goPathForLink(pageName) : pageName;
	    return includeUrl;
    }
}
