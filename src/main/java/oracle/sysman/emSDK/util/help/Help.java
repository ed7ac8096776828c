/*
 * Stores a page's help topic as a request attribute and builds javascript: link values that open
 * the help window. The BajaContext overloads unwrap the servlet request and delegate to the
 * HttpServletRequest versions. Before storing, the setter looks the topic up through PageHelpUtils
 * and, when a definition exists, stores an extended value instead of the bare topic. The getter
 * returns whatever the setter stored in the same request.
 */
package oracle.sysman.emSDK.util.help;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.core.app.conf.HelpTopicDef;
import oracle.sysman.core.pagemodel.help.PageHelpUtils;
import oracle.sysman.emSDK.nav.LinkUtil;

public class Help
{
  public final static String HELP_TOPIC = "helpTopic";

  public static void setHelpTopic( BajaContext context, String helpTopic )
  {
    if ( context == null || helpTopic == null )
      return;

    HttpServletRequest request = context.getServletRequest();

    setHelpTopic(request, helpTopic);
  }

  public static String getHelpTopic(BajaContext context)
  {
    if ( context == null )
      return null;

    HttpServletRequest request = context.getServletRequest();
    
    return getHelpTopic( request );
  }

  public static void setHelpTopic( HttpServletRequest request, String helpTopic )
  {
    if ( request == null || helpTopic == null )
      return;

    // getSession() with no argument creates a session if the request has none.
    ServletContext context = request.getSession().getServletContext();
    
    if ( context != null )    
    {
      HelpTopicDef helpTopicDef = PageHelpUtils.getObjectForOtn(context, helpTopic);

      // Without a topic definition the plain topic name is stored.
      if (helpTopicDef == null)
           request.setAttribute( HELP_TOPIC, helpTopic );
     else
           {
            
         // The stored value becomes the topic, the "!OTN!" marker, then the generated URL, so
         // readers must split on the marker.
         String urlVal =  helpTopic
                          + "!OTN!"
                          + PageHelpUtils.getOTNURL(context, 
                                             helpTopic, 
                                             helpTopicDef.getContextId(), 
                                             helpTopicDef.getDocTopicId());
           
           request.setAttribute( HELP_TOPIC, urlVal);

         }

      }
     
    // Runs even when no servlet context was found or nothing was stored.
    LinkUtil.setHelpGlobalButton( request); 
  } 
    
  public static String getHelpTopic(HttpServletRequest request)
  {
    return ( request == null ) ? null : (String) request.getAttribute(HELP_TOPIC);
  }

  public static String selectHelpTopicsValue( ServletContext context, String helpTopic )                           
  {
   return "javascript:helpTopicWindowLaunch('" 
       + helpTopic
       + "');";
  }

  /**
   * For the topic "foo" this yields javascript:helpTopicWindowLaunch('foo');.
   */
  public static String selectHelpTopicsValue( HttpServletRequest req, HttpServletResponse resp, String helpTopic )
  {                                             
    return "javascript:helpTopicWindowLaunch('" 
          + helpTopic
          + "');"; 
  }


  public static String selectHelpSystemValue( ServletContext context )                           
  {
   return "javascript:helpTopicWindowLaunch('frontPage');"; 
  }

}
