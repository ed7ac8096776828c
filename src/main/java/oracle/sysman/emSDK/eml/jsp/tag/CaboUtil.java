package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.eml.jsp.tlb.EMServletRenderingContext;

/**
 * Helpers of the console's UIX tag library.
 */
public class CaboUtil
{
    private CaboUtil()
    {
    }

    /** The rendering context in which a tag outside any container renders its bean: the page's. */
    public static RenderingContext getCaboRenderingContext(PageContext pageContext, Tag tag)
    {
        return new EMServletRenderingContext(pageContext);
    }
}
