/*
 * Bundles the servlet context, request and response of one image request so an ImageFactory gets
 * them as one argument; the fields are final and set only by the constructor.
 */
package oracle.sysman.emSDK.img;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request that an image factory draws an image for, with its servlet context and response.
 */
public class DynamicImageContext
{
    private final ServletContext m_servletContext;
    private final HttpServletRequest m_request;
    private final HttpServletResponse m_response;

    /**
     * Stores each argument as given, so a null argument comes back as null from its getter.
     */
    public DynamicImageContext(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response)
    {
        m_servletContext = servletContext;
        m_request = request;
        m_response = response;
    }

    public ServletContext getServletContext()
    {
        return m_servletContext;
    }

    public HttpServletRequest getRequest()
    {
        return m_request;
    }

    public HttpServletResponse getResponse()
    {
        return m_response;
    }
}
