/*
 * Serves the cli page by passing each request to the shared InlineEmcliBase instance and turning
 * its failures into the IOException or ServletException that render may throw. Reflection errors
 * and command errors are unwrapped to their cause, which is rethrown as-is when it is already one
 * of those two types and otherwise wrapped in a new ServletException. After the page, cleanup
 * closes the request input and response output streams and ignores failures to close them.
 */
package oracle.sysman.emCLI;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class EMCLILoaderPageHandler extends PageHandler
{
    private Map           lastModifiedXLib = new HashMap();
    private Method        method           = null;
    private Object        inner            = null;
    private final static Category   m_log            = Category.getInstance(EMCLILoaderPageHandler.class);

    protected void render (PageInfo pageInfo) throws IOException, ServletException
    {
        pageInfo.getServletContext();
        InlineEmcliBase exec =  InlineEmcliBase.getInstance();
        try {
            exec.render(pageInfo);
        }
        catch (IllegalAccessException e) 
        {
            ServletException ex = new ServletException();
            ex.initCause(e);
            System.out.println("FFF " );
            e.printStackTrace();
            throw ex;
        } 
        catch (InvocationTargetException e) 
        {
            // The reflective call failed inside the invoked code, so the real error is its cause,
            // and rethrowing that keeps the original IOException or ServletException visible to
            // callers.
            Throwable ex = e.getCause();
            ex.printStackTrace();
            if (ex instanceof IOException) 
            {
                throw (IOException)ex;
            } 
            else if(ex instanceof ServletException) 
            {
                throw (ServletException)ex;
            }
            else
            {
                ServletException exx = new ServletException();
                exx.initCause(ex);
                throw exx;
            }
        } 
        catch (InlineEmcliBase.EmcliException e) 
        {
            // Handled like InvocationTargetException: the type of the cause decides which
            // exception leaves render.
            Throwable ex = e.getCause();
            ex.printStackTrace();
            if (ex instanceof IOException) 
            {
                throw (IOException)ex;
            } 
            else if(ex instanceof ServletException) 
            {
                throw (ServletException)ex;
            }
            else
            {
                ServletException exx = new ServletException();
                exx.initCause(ex);
                throw exx;
            }
        } 
    }

    /**
     * Each stream is closed in its own try, so a failure closing the input still lets the output
     * be closed.
     */
    protected void cleanup(PageInfo pageInfo) 
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        HttpServletResponse resp = pageInfo.getServletResponse();
        try {
          req.getInputStream().close();
        } catch (IOException ioe) { /* ignore */}
        try {
          resp.getOutputStream().close();
        } catch (IOException ioe) { /* ignore */}                
    }   
}
