/*
 * Dispatches GET requests to a TVJSFIVBackingBean, found through JSF expression evaluation when a
 * FacesContext is active and otherwise from the tvBeanIv session attribute. The cmd, getMap and
 * iconId parameters choose, in that priority, which bean method writes the response; without a
 * bean the response is left empty.
 */
package oracle.sysman.eml.tv;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TVIVServlet extends HttpServlet
{

   private static final long serialVersionUID = 666L;

   @Override
   public void init (ServletConfig config) throws ServletException
   {
      super.init (config);
   }

   public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
   {

      FacesContext facesContext = FacesContext.getCurrentInstance ();
      TVJSFIVBackingBean tvBean = null;

      if (facesContext != null)
      {
         // resolve the backing bean through the EL expression
         try
         {
            // The expression is evaluated against the current EL context, and a failure in lookup
            // or cast is rethrown as ServletException.
            tvBean = (TVJSFIVBackingBean) facesContext.getApplication ().getExpressionFactory ().createValueExpression (facesContext.getELContext (), "#{tvBeanIv.instance}",
                    Class.forName ("oracle.sysman.eml.tv.TVJSFIVBackingBean")).getValue (facesContext.getELContext ());
         } catch (Exception e)
         {
            throw new ServletException (e);

         }

      } else
      {
         // getSession(true) creates a session if none exists, so a first request finds no
         // attribute and gets no bean.
         HttpSession session = request.getSession (true);
         if (session != null)
         {
            tvBean = (TVJSFIVBackingBean) session.getAttribute ("tvBeanIv");
         }
      }

      if (tvBean != null)
      {
         String getMapParam = request.getParameter ("getMap");
         String iconId = request.getParameter ("iconId");
         String cmd = request.getParameter ("cmd");
         // Checks run in order, so cmd=search together with getMap=true runs findNode and ignores
         // getMap.
         if ("getAllSelected".equals (cmd))
         {
            tvBean.getAllSelected (request, response);
         } else if ("search".equals (cmd))
         {
            tvBean.findNode (request, response);
         } else if ("true".equalsIgnoreCase (getMapParam))
         {
            String imageMap = null;
            try
            {
               imageMap = tvBean.getImageMapCode ("topoImageMap", request);
            } catch (Exception ex)
            {
               throw new ServletException (ex);
            }
            response.setContentType ("text/xml");

            // This to prevent Browser from caching results.
            response.setHeader ("Cache-Control", "no-cache");
            // The image-map code is written as the whole body, after the headers are set.
            response.getWriter ().write (imageMap);
         } else if (iconId != null)
         {
            tvBean.generateIconImage (request, response);
         } else
         {
            // Reached when no other parameter matched, so a request with no parameters renders the
            // main image.
            tvBean.generateImage (request, response);
         }
      }

   }
}
