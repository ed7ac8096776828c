/*
 * Bound value that formats the current time, each time it is read, for the client locale of the
 * rendering request, including a time zone.
 */
package oracle.sysman.emSDK.jsp;

import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

class NowBoundValue implements BoundValue
{
    /**
     * The single instance is shared in an array returned by getInstanceArray; the constructor is
     * private.
     */
    private static final NowBoundValue[] S_NOW_ARRAY = {new NowBoundValue()};

    public static NowBoundValue[] getInstanceArray()
    {
        return S_NOW_ARRAY;
    }
    
    private NowBoundValue()
    {
    }       
    
    public Object getValue(RenderingContext context)
    {
        ServletRequest request = ServletRenderingContext.getServletRequest(context);
        
        Date now = new Date();
        // The locale comes from the servlet request behind the rendering context, so a new Date is
        // formatted on every read.
        Locale locale = NLSUtil.getClientLocale((HttpServletRequest)request, 2);

        return NLSUtil.getFormattedDateWithTZ(locale, now, null);  
    }
}
