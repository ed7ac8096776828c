package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.url.URLEncoder;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.page.seg.PageSegmentInstance;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Base class for a EM page handler.
 */
public class PageHandler
{
  private static final Category s_log = Category.getInstance(PageHandler.class);
  private static final String PAGE_MESSAGES_KEY = "oracle.sysman.emSDK.pageMsgBoxData";
  private static final String DESTINATION_PAGE_MESSAGES_KEY = "oracle.sysman.emSDK.destinationPageMsgBoxData";
  private static final String PAGESEGMENT_CONTEXTS_KEY = "oracle.sysman.emSDK.page.seg.pageSegmentContexts";
  private static final String PAGESEGMENT_HANDLERS_KEY = "oracle.sysman.emSDK.page.seg.pageSegmentHandlers";
  private static final String PAGESEGMENT_CONTEXT_KEY = "pageSegmentContext";
  private static final String PAGEHANDLERS_LIST_KEY = "oracle.sysman.emSDK.pageHandlerList";
  private static final String PAGE_NAME_KEY = "oracle.sysman.emSDK.page";

  // Filter out extra parameter/objects that we don't want to go
  // off to the JSP. Only context, SVG and target properties are kept.
  //
  public Map filterPageProperties(String path, Map candidates)
    throws IllegalArgumentException
  {
    // The map is always new, so the caller's candidates map is never modified.
    HashMap newProps = new  HashMap (23);
    Map.Entry targetTypeEntry = null;
    Map.Entry targetNameEntry = null;
    Iterator iter = candidates.entrySet().iterator();
    while(iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      String key = (String)entry.getKey();
      // Keys are kept by prefix for "ctxType"/"ctxName" and by exact match for the two SVG keys.
      // Everything else is dropped.
      if(key.startsWith("ctxType") ||
         key.startsWith("ctxName") ||
         "svgPlugin".equals(key)  || 
         "svgVersion".equals(key)    )
      {
        newProps.put(key, entry.getValue());
      }
      if(key.equals("target"))
        targetTypeEntry = entry; 
      if(key.equals("type"))
        targetNameEntry = entry; 
    }

    // Add back tentatively for page
    if (targetTypeEntry != null && targetNameEntry != null)
    {
      newProps.put(targetTypeEntry.getKey(), targetTypeEntry.getValue());
      newProps.put(targetNameEntry.getKey(), targetNameEntry.getValue());
    }

    return newProps;
  }
  
  /**
   * Copy only those properties whose corresponding values exist in candidates.
   * @param candidates Original set of properties
   * @param newProps   Properties that receive the kept values
   * @param pageNamesToInclude Only these properties are copied into newProps.
   * @param areRequired Whether every property in pageNamesToInclude must be present.
   * @throws IllegalArgumentException If areRequired is set and
   * at least one of the properties in pageNamesToInclude is not present in candidates. 
   */
  final public static void keepSpecificPageProperties(Map candidates,Map newProps,Object[] pageNamesToInclude,
                                                      boolean areRequired)
    throws IllegalArgumentException
  {
    // A null name array copies nothing and never throws.
    if (pageNamesToInclude != null)
    {
      for (int i = 0; i < pageNamesToInclude.length; i++)
      {
	// A key whose value is null counts as absent. It is skipped, or rejected when areRequired is
	// set.
	Object value = candidates.get(pageNamesToInclude[i]);
	if (value != null)
	  newProps.put(pageNamesToInclude[i],value);
	else
	{
	  if (areRequired)
	    throw new IllegalArgumentException(pageNamesToInclude[i].toString());
	}
      }
    }

    
  }
  
  public String buildURL(String path, Map parameters)
  {
    Map props = filterPageProperties(path, parameters);

    return URLUtil.getURL(path, props);
  }

  /**
   * Decode all the values in the Map. This method should be
   * removed once support for auto-url decoding is removed.
   *
   * @param properties
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected void decodeValues(Map properties)
  {
    Iterator iter = properties.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      Object value = entry.getValue();
      if (value instanceof String)
      {
        // Values that are neither String nor String[] are left untouched.
        entry.setValue(URLUtil.decode((String)value));
      }
      else if (value instanceof String[])
      {
        String[] values = (String[]) value;
        String[] decodedValues = new String[values.length];
        for (int i = 0; i < values.length; i++)
        {
          decodedValues[i] = URLUtil.decode(values[i]);
        }
        // A one-element array is collapsed to a plain String, so callers may get either type back
        // for the same key.
        if (decodedValues.length == 1)
          entry.setValue(decodedValues[0]);
        else
          entry.setValue(decodedValues);
      }
    }
  }

  public PageForward handleRequest(String path, Map properties,
                                   Map queryParams, ServletContext context,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException
  {
    long tmpTime=0;

    PageForward pageForward = null;

    // Keep track of the PageHandlers that get called when debugging,
    // so we can see what is going on.

    if ( m_log.isDebugEnabled())
    {
      // The handler class names are collected only when debug logging is enabled. Each class name
      // is added once per request.
      List pageHandlers = (List)request.getAttribute(PageHandler.PAGEHANDLERS_LIST_KEY);
      if (pageHandlers == null)
      {
        pageHandlers = new  ArrayList ();
      }
      if ( ! pageHandlers.contains( this.getClass().getName()) ) {
        pageHandlers.add(this.getClass().getName());
        request.setAttribute(PageHandler.PAGEHANDLERS_LIST_KEY, pageHandlers);
      }
    }

    // Create the PageInfo object which provides
    // additional information besides the "properties".
    PageInfo pageInfo = new PageInfo(path, properties, queryParams,
                                     context, request, response);

    // Get page segment instances that need to be rendered for this page.

    ArrayList pageSegmentContexts = null;
    ArrayList pageSegmentHandlers = null;
    PageHandlerManager phm = PageHandlerManager.getInstance(context);

    try
    {
      tmpTime = System.currentTimeMillis();

      /* Store the requested URL (with query string) in a request attribute
       * so that the log viewer can return to this page.
       */
      if( EMServletUtil.isSingleNodeMode(pageInfo.getServletContext()) || EMServletUtil.isOCSStandaloneMode(pageInfo.getServletContext()) )
       {
         try {
           StringBuffer strReturnToURL = new StringBuffer();
           String strRequestURL = request.getRequestURI();
           String strQueryString = request.getQueryString();

           if ( (strRequestURL != null) &&
                (strQueryString != null) &&
                (strQueryString.length() > 0) ) {
             // The query string is added only when both parts exist and the query is non-empty.
             // For example, "/em/console/x" with "a=1" gives "/em/console/x?a=1". With no query
             // string, the URI alone is stored.
             strReturnToURL.append(strRequestURL+"?"+strQueryString);
           } else {
             strReturnToURL.append(strRequestURL);
           }

           request.setAttribute("LOGVIEWER_RETURNTO_URL", strReturnToURL.toString());
         } catch (Throwable t) {
           if (s_log.isEnabledFor(Priority.ERROR))
             s_log.error("Error computing logviewer returnToURL:",t);
         }
       }

      // Process the inter-page message passed into the URL and put
      // page messages into the request attributes for the JSPs.
      MessageManager mm = MessageManager.getInstance(request.getSession());
      InterPageMessage messagesIPM = mm.peekMessage(request);
      if (messagesIPM != null &&
          messagesIPM.getBody() instanceof PageMsgBoxData)
      {
        PageMsgBoxData pageMsgBoxData = (PageMsgBoxData)messagesIPM.getBody();
        if (pageMsgBoxData != null)
          request.setAttribute(PageHandler.PAGE_MESSAGES_KEY,
                               pageMsgBoxData);
        // The message is consumed only when its body is a PageMsgBoxData. Other inter-page
        // messages are left in place for whoever expects them.
        mm.consumeMessage(request);
      }

    // Get the page segment context instances needed to render this page.

    PageSegmentContext[] outerPageSegmentContexts;
    outerPageSegmentContexts = instantiatePageSegmentContexts(path, request, response);
    if (outerPageSegmentContexts != null)
    {
    // From the top level page segment contexts, add the pageSegmentHandlers to
    // handle those top level pageSegmentContexts. Once this is done, call
    // instantiateNestedPageSegmentContext for these page segment handler/context pairs.
    // Then, find all page segment handlers for all these top level and nested
    // page segment contexts.

      pageSegmentHandlers = new  ArrayList ();
      pageSegmentContexts = new  ArrayList ();
      for (int count = 0; count < outerPageSegmentContexts.length; count++)
      {
        // The top level PageSegmentContexts.
        pageSegmentContexts.add(outerPageSegmentContexts[count]);

        // Find the handler for this top level PageSegmentContext.
        PageSegmentHandler psh = null;
        psh = phm.getPageSegmentHandler(outerPageSegmentContexts[count].getPageSegmentType());
        // A top-level segment with no registered handler fails the whole request. The
        // RuntimeException handler below turns that into the internal error page if the response
        // is not yet committed.
        if (psh == null)
          throw new IllegalArgumentException("no handler registered for segment "+outerPageSegmentContexts[count].getPageSegmentType()); 
        pageSegmentHandlers.add(psh);
      }

      // Now, determine all nested page segment contexts and handlers.
      for (int count = 0; count < pageSegmentHandlers.size(); count++)
      {
        // find all nested page.seg contexts within each count-th page.seg context
        PageSegmentContext[] nestedPageSegmentContexts = ((PageSegmentHandler)pageSegmentHandlers.get(count)).instantiateNestedPageSegmentContexts((PageSegmentContext)pageSegmentContexts.get(count));
        if (nestedPageSegmentContexts != null)
        {
          for(int i = 0; i < nestedPageSegmentContexts.length; i++)
          {
            pageSegmentContexts.add(nestedPageSegmentContexts[i]);
            // Nested types are not checked for a missing handler the way top-level ones are. An
            // unregistered nested type leaves a null entry that fails later when a phase calls it.
            pageSegmentHandlers.add(phm.getPageSegmentHandler(nestedPageSegmentContexts[i].getPageSegmentType()));
          }
        }
      }
    }

    // Store the top level and all nested PageSegmentContexts in the
    // request so the common code can get to the JSPs of each
    // page segment.

    if (pageSegmentContexts != null)
    {
      // Each context sits at the same index as the handler that serves it. Every later pass
      // (validate, handleEvent, prepareData, render, cleanup) pairs the two lists by index, so
      // they must always grow together.
      request.setAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY, pageSegmentContexts);
      request.setAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY, pageSegmentHandlers);
    }

    // Now, call updateForm here for each top level and nested page segment handler.
    if (pageSegmentContexts != null)
    {
      // Segment beans are attached before updateForm, so each handler's updateForm sees a bean on
      // its context. Beans that are already set are left alone.
      populatePageSegmentBeans(request,true);
      for (int count = 0; count < pageSegmentContexts.size(); count++)
      {
        ((PageSegmentHandler)pageSegmentHandlers.get(count)).updateForm((PageSegmentContext)pageSegmentContexts.get(count));
      }
    }

    // The phases run in order: validate, handleEvent, prepareData, render. The first phase that
    // returns a PageForward stops the later ones, and that forward becomes the result.
    pageForward = validate(pageInfo);
    long validateTime = System.currentTimeMillis() - tmpTime;

    if (pageForward == null)
    {
      tmpTime = System.currentTimeMillis();
      // Event may cause redirect handled here
      pageForward = handleEvent(pageInfo);
      long handleEventTime = System.currentTimeMillis() - tmpTime;

      // For "uix" pages, any forward returned by handleEvent is discarded. It is replaced by a
      // non-redirect forward to this page's own path, so prepareData and rendering are skipped
      // here.
      if (pageInfo.getType().equals("uix"))
      {
        pageForward = new PageForward(pageInfo.getPath(), false);
        pageForward.type = "uix";
      }
    }

    if (pageForward == null)
    {
      tmpTime = System.currentTimeMillis();
      pageForward = prepareData(pageInfo);
      long prepareDataTime = System.currentTimeMillis() - tmpTime;
    }
    

    if (pageForward == null)
    {
      tmpTime = System.currentTimeMillis();
      
      // Render once all data is prepared
      myRender(pageInfo);
      long renderTime = System.currentTimeMillis() - tmpTime;
    }


      // Pass page messages meant for the destination page on to it:
      // on a redirect as an inter-page message appended to the URL,
      // otherwise as the page messages of this request.

      if (pageForward!=null)
      {
        // Messages queued for the destination page travel differently by forward kind. A redirect
        // carries them in the URL as an inter-page message, while a server-side forward reuses the
        // request, so they become this request's page messages.
        if ( request.getAttribute( DESTINATION_PAGE_MESSAGES_KEY ) != null )
        {
          if (pageForward.isRedirect() )
          {
            // This cast assumes the forward's query parameters are a HashMap; any other Map type
            // throws ClassCastException.
            queryParams = (HashMap) pageForward.getForwardQueryParams();
            String ipmID = null;
            if (queryParams != null)
              ipmID = (String)queryParams.get("ipMsgID");
            // Only one inter-page message can ride on a URL. If the forward already has an
            // "ipMsgID", the destination messages cannot be attached, so the request fails.
            if (ipmID != null)
              throw new IllegalArgumentException("inter page message already exists. Cannot use page messagebox feature.");
            
            InterPageMessage messageIPM = new InterPageMessage();
            messageIPM.setBody(request.getAttribute(DESTINATION_PAGE_MESSAGES_KEY));
            String fwdPath = pageForward.getPath(); 
            String newPath = mm.appendToURL(fwdPath, messageIPM);
            pageForward.setPath(newPath);
          }
          else
          {
            if ( request.getAttribute(DESTINATION_PAGE_MESSAGES_KEY) != null )
            {
              request.setAttribute(PAGE_MESSAGES_KEY,request.getAttribute(DESTINATION_PAGE_MESSAGES_KEY));
              request.removeAttribute(DESTINATION_PAGE_MESSAGES_KEY);
            }
          }
        }
      }
    }
    catch (ServletException e)
    {
      // An error page can only be sent while nothing has reached the client. Once the response is
      // committed, the exception is rethrown instead. The same rule applies to the IOException and
      // RuntimeException handlers below.
      if (!response.isCommitted())
      {
        m_log.error(e,e);
        return errorPageForward(request);
      }
      else
      {
        throw e;
      }
    }
    catch (IOException e)
    {
      if (!response.isCommitted())
      {
        m_log.error(e,e);
        return errorPageForward(request);
      }
      else
      {
        throw e;
      }

    }
    catch (RuntimeException e)
    {
      if (!response.isCommitted())
      {
        m_log.error(e,e);
        return errorPageForward(request);
      }
      else
      {
        throw e;
      }

    }
    finally
    {
      // Cleanup runs on every path, including error returns and rethrows, so segment handlers
      // always get their cleanup call.
      tmpTime = System.currentTimeMillis();
      cleanup(pageInfo);
      long cleanupTime = System.currentTimeMillis() - tmpTime;
      
    }
    return pageForward;
  }

  private PageForward errorPageForward(HttpServletRequest request)
  {
    // The result is a redirect to the "page/internalError" page under the current context and
    // servlet path.
    String errorPageUrl = request.getContextPath() + request.getServletPath()+ "/"+URLUtil.getURL("page/internalError",null,null);
    PageForward errorPage = new PageForward(errorPageUrl,true);
    return errorPage;
  }

  //
  // Validates each page segment first, then calls validateParameters().
  // A non-null PageForward stops further processing of this page.
  //
  protected PageForward validate(PageInfo pageInfo)
    throws IOException, ServletException
  {
    PageForward pageForward = null;

    // The segment handlers all run before validateParameters, and a segment's validate cannot stop
    // processing, because its result is not used here.
    ArrayList pageSegmentContexts = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    if (pageSegmentContexts != null)
    {
      ArrayList pageSegmentHandlers = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);
      for (int count = 0; count < pageSegmentContexts.size(); count++)
      {
        ((PageSegmentHandler)pageSegmentHandlers.get(count)).validate((PageSegmentContext)pageSegmentContexts.get(count));
      }
    }

    pageForward = validateParameters(pageInfo);
    return pageForward;
  }

  /**
   *
   *
   * @param pageInfo
   * @return PageForward
   * @throws IOException
   * @throws ServletException
   * @deprecated This is now done in validate(PageInfo). We check for either.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected PageForward validateParameters(PageInfo pageInfo)
    throws IOException, ServletException
  {
    PageForward pageForward = null;
    return pageForward;
  }

  //
  // Default implementation calls handleEvent on each page segment
  // handler. Sub-classes should override to do their own event
  // processing (button clicked, etc).
  //
  // If the return is not null then the PageForward
  // indicates another page needs to be forwarded to
  // and this page should not continue rendering.
  //
  protected PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    PageForward pageForward = null;

    ArrayList pageSegmentContexts = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    if (pageSegmentContexts != null)
    {
      ArrayList pageSegmentHandlers = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);
      for (int count = 0; count < pageSegmentContexts.size(); count++)
      {
        // The first segment that returns a forward wins, and the later segments never see the
        // event.
        pageForward = ((PageSegmentHandler)pageSegmentHandlers.get(count)).handleEvent((PageSegmentContext)pageSegmentContexts.get(count));
        if (pageForward != null)
          return pageForward;
      }
    }

    return pageForward;
  }

  // Derived classes should call this method to prepare the Navigator,
  // Action list etc
  protected final void prepareSDKData(String linkName, Map properties,
                                      ServletContext context,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
  {
    // Set up link information obtained from the a combination of link
    // name (File name for a JSP, for example) and properties (from
    // the URL query string.)
    Link link = new  Link ();
    link.setName(linkName);

    if (properties != null)
    {
      Iterator iter = properties.keySet().iterator();
      while(iter.hasNext())
      {
        String name  = (String)iter.next();
        Object value = properties.get(name);
        if (value instanceof String)
        {
          link.setProperty(name, (String)value);
        }
      }
    }

    // Get the product-specific branding.
    LinkUtil.getProductBranding(context, request);

    // Call LinkUtil to figure out what global action buttons need
    // to be displayed.
    LinkUtil.getGlobalButtons(context, request, response);

    // Call LinkUtil to determine the appropriate
    // Bread Crumbs for the navigator.
    LinkUtil.getBreadCrumbs(context, request, link);

    // Call LinkUtil to determine the appropriate Global Header Links
    LinkUtil.getGlobalHeaders(context, request, link);

    // Call LinkUtil to determine the appropriate Global Tabs
    LinkUtil.getGlobalTabs(context, request);
    
    // Get the About Application Link
    LinkUtil.getAboutApplication(context, request);
    
    // Call LinkUtil for user/role License Status/Footer
    if(EMServletUtil.isEnterpriseMode( context ))
      LinkUtil.getLicenseFooter(request, response);
    
    // Call LinkUtil for Copyright message
    LinkUtil.getCopyrightMessage( request );
    
  // Record this PageHandler in the debug list of called PageHandlers.
    
    if ( m_log.isDebugEnabled())
    {
      List pageHandlers = (List)request.getAttribute(PageHandler.PAGEHANDLERS_LIST_KEY);
      if (pageHandlers == null)
      {
        pageHandlers = new  ArrayList ();
      }
      if ( ! pageHandlers.contains( this.getClass().getName()) ) {
        pageHandlers.add(this.getClass().getName());
        request.setAttribute(PageHandler.PAGEHANDLERS_LIST_KEY, pageHandlers);
      }
    }
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Link[] links = new Link[0];
    return links;
  }

  //
  // Override this method to setup any data within the handler.
  // Such as setting up links for Navigator component, etc;
  // derived classes should set page attributes on the request
  // parameter of the PageInfo that will be used in the
  // render() method.
  //
  protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
  {
    PageForward pageForward = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute(PageInfo.class.getName(), pageInfo);


    // Set up the path information for the Navigator Component.
    Link[] navPath = getNavigatorPath(pageInfo);
    if (navPath != null)
    {

      // The first (up to 3) breadcrumbs before any SelectionLink are not rendered.
      for (int i = 0; i < navPath.length && i < 3 && !(navPath[i] instanceof SelectionLink); i++) {
        navPath[i].setRendered(false);
      }

      // For Em2Go Application, set the render property of the last element to "False"
      // so that it is not clickable.
      if (navPath != null && navPath.length > 0 && EMServletUtil.isEm2goApp(request)) {
        Link lastElement = navPath[navPath.length-1];
        if (lastElement != null) {
          lastElement.setRendered(false);
        }
      }

      request.setAttribute("oracle_sysman_emSDK_eml_nav_PageBreadCrumbs",
                           navPath);
    }

    // Set em2go specific request attribute
    if (EMServletUtil.isEm2goApp(request)) {
      request.setAttribute("em2go_logout", "/console/logon/em2go/logoff?event=load");
    }
    // Build the page title from the locale bundle.
    ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(),request);
    // The title starts with bundle entry "0", then the user name in parentheses when not in
    // coexist mode, then " - " and the page header. In coexist mode the header title replaces
    // everything built so far.
    StringBuffer title= new StringBuffer(rb.getString("0"));

    if(EMServletUtil.isEnterpriseMode(pageInfo.getServletContext()) ||
       EMServletUtil.isDBStandaloneMode(pageInfo.getServletContext()) ||
       EMServletUtil.isEmbeddedDBConsoleMode(pageInfo.getServletContext()))
    {
      String username = LoginUtil.getUserName(request);
      if(username != null &&
        !RendererUtil.coexistMode(request))
        title.append(" (").append(username).append(")");
    }

    String tmpStr = getPageHeader(pageInfo);
    if(tmpStr != null)
    {
      if(RendererUtil.coexistMode(request))
      {
        title = new StringBuffer(PageUtil.getFormattedPageTitleWithContext(tmpStr, request));
      }
      else
      {
        title.append(" - ").append(tmpStr);
      }
    }
    request.setAttribute("_emSDK_PageTitle",title);
    request.setAttribute(SDKUIMsg.class.getName(),rb);

    // Setup data used for the global navigation links, page tabs and
    // action buttons.
    // skip this only for Em2go application
    if (! EMServletUtil.isEm2goApp(request)) {
      prepareSDKData(pageInfo.getPath(), pageInfo.getProperties(),
                     pageInfo.getServletContext(),
                     pageInfo.getServletRequest(),
                     pageInfo.getServletResponse());
    }

    ArrayList pageSegmentContexts = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    if (pageSegmentContexts != null)
    {
      ArrayList pageSegmentHandlers = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);
      for (int count = 0; count < pageSegmentContexts.size(); count++)
      {
        // Segment data is prepared after the page-level SDK data. The first segment forward
        // returned ends preparation.
        pageForward = ((PageSegmentHandler)pageSegmentHandlers.get(count)).prepareData((PageSegmentContext)pageSegmentContexts.get(count));
        if (pageForward != null)
          return pageForward;
      }
    }
    return pageForward;
  }

  protected String getPageHeader(PageInfo pageInfo) {
    return null;
  }

  /**
   * Add related links for the specified page type, including default links.
   *
   * @param pageInfo
   * @param pageType
   */
  protected final void addIntegratedRelatedLinks(PageInfo pageInfo,
                                                 String pageType)
  {
    addIntegratedRelatedLinks(pageInfo, pageType, true, null);
  }

  /**
   * Add related links for the page of specified page type.
   *
   * @param pageInfo
   * @param pageType
   */
  protected final void addIntegratedRelatedLinks(PageInfo pageInfo,
                                                 String pageType,
                                                 boolean addDefaultLinks,
                                                 String[] excludedPageTypes)
  {
    // Get the relate links
    ServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    if (pageType != null)
    {
      // Query parameters are added last, so they override page properties that have the same key.
      HashMap map = new  HashMap (pageInfo.getProperties());
      map.putAll(pageInfo.getQueryParams());

      Link[] links = IntegrationManager.getRelatedLinks(context, request,
                                                        pageType, map,
                                                        addDefaultLinks,
                                                        excludedPageTypes);

      if (links != null)
      {
        for (int i = 0; i < links.length; i++)
        {
          addRelatedLink(pageInfo, links[i]);
        }
      }
    }
  }

  /**
   * Add related link to the list of links for the current request.
   *
   * @param pageInfo
   * @param relatedLink
   */
  protected final void addRelatedLink(PageInfo pageInfo,
                                      Link relatedLink)
  {
    ServletRequest request = pageInfo.getServletRequest();
    ArrayList links = (ArrayList)request.getAttribute("oracle.sysman.emSDK.svlt.RelatedLinks");
    if (links == null)
    {
      // The list is created lazily and stored once. Later calls append to the same list, keeping
      // the order in which links were added.
      links = new  ArrayList (3);
      request.setAttribute("oracle.sysman.emSDK.svlt.RelatedLinks", links);
    }
    links.add(relatedLink);
  }

  //
  // Override this method to forward to the appropriate JSP.
  // Derived classes should get the context for the forward
  // via' the request attribute set in prepareData().
  //
  // Note: prepareData() gets a PageInfo object as well.
  // This provides a mechanism to get additional info about
  // the current page (e.g. filename), and properties
  // can be modified before the actual 'forward' happens.
  //
  protected void render(PageInfo pageInfo)
    throws IOException, ServletException
  {
        HttpServletRequest  req  = pageInfo.getServletRequest();
        HttpServletResponse resp = pageInfo.getServletResponse();

        // Rendering on a committed response only logs a warning with the stack trace the wrapper
        // recorded. The forward below is still attempted.
        if ( (resp instanceof oracle.sysman.eml.app.EMResponseWrapper)
             && (resp.isCommitted()) )
        {
          /* Logging stackTrace  */
          String responseStackTrace = ((oracle.sysman.eml.app.EMResponseWrapper)resp).getStackTrace();

          /**
           * If responseStackTrace is not null then log the
           * content from the response stack.
           */
          if ( null != responseStackTrace )
          {
            String msg =  "PageHandler's render method is called when response is already committed. "
                        + "The following stack trace may provide information on how the response was committed."
                        + responseStackTrace;

            m_log.warn  (msg);
          }
        }

    // File name
    String fn  = pageInfo.getFileName();

    // Append the page type as extension to the fileName unless present
    String jspPageName = null;
    String type = pageInfo.getType();
    String ext = "." + type; //Append with period-'.'

  // The type is added as an extension unless it is already there, and a leading "/" is ensured.
  // For example, "home" with type "jsp" becomes "/home.jsp".
  if (fn.endsWith(ext)) {
        // if present then add '/'
        if (fn.startsWith("/"))
          jspPageName = fn;
        else
          jspPageName = "/"+ fn;

  } else {
        // Append fileName with ext
        if (fn.startsWith("/"))
          jspPageName = fn + ext;
        else
          jspPageName = "/" + fn + ext;
        }
    if (m_log.isDebugEnabled())
    {
      // The resolved JSP path is exposed only when debug logging is enabled.
      req.setAttribute("oracle.sysman.emSDK.page", jspPageName);
    }
    RequestDispatcher dispatcher = pageInfo.getServletContext().getRequestDispatcher(jspPageName);
    dispatcher.forward(req, resp);
  }

  /**
   * Puts a URLEncoder onto request scope, renders the page segments
   * and then calls render.
   */
  private void myRender(PageInfo pageInfo)
    throws IOException, ServletException
  {
    HttpServletRequest  req  = pageInfo.getServletRequest();
    HttpServletResponse resp = pageInfo.getServletResponse();

    // The default URL is built from this page's path and its full properties, without
    // filterPageProperties.
    String defaultURL = req.getContextPath()
                      + req.getServletPath()
                      + "/"
                      + URLUtil.getURL(pageInfo.getPath(), pageInfo.getProperties());
    EMURLEncoder emURLEncoder = new  EMURLEncoder(req, resp) ;
    emURLEncoder.setDefaultURL(defaultURL);
    pageInfo.getServletRequest().setAttribute(URLEncoder.class.getName(), emURLEncoder);

    // Render Page segments if available
    ArrayList pageSegmentContexts = (ArrayList)req.getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    ArrayList pageSegmentHandlers = (ArrayList)req.getAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);

    if (pageSegmentContexts != null)
    {
      // The content type is fixed to UTF-8 HTML only when segments exist, and it is set before any
      // segment output is written.
      resp.setContentType("text/html; charset=UTF-8");
      // Segments render in reverse order, nested ones first and top-level ones last. Each
      // segment's context is published under "pageSegmentContext" just before its handler renders,
      // so JSP code sees the current segment.
      for (int count = (pageSegmentContexts.size() - 1); count >= 0; count--)
      {
        req.setAttribute(PageHandler.PAGESEGMENT_CONTEXT_KEY, pageSegmentContexts.get(count));
        ((PageSegmentHandler)pageSegmentHandlers.get(count)).render((PageSegmentContext)pageSegmentContexts.get(count));
      }
    }
    // The page's own render runs after all segments, so segment output is already in the request
    // when the JSP is forwarded to.
    this.render(pageInfo);
  }

  //
  // Override this method to do cleanup.
  // The default cleans up each page segment and removes the
  // page segment contexts and handlers from the request.
  //
  protected void cleanup(PageInfo pageInfo)
  {
    ArrayList pageSegmentContexts = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    if (pageSegmentContexts != null)
    {
      ArrayList pageSegmentHandlers = (ArrayList)pageInfo.getServletRequest().getAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);
      for (int count = 0; count < pageSegmentContexts.size(); count++)
      {
        ((PageSegmentHandler)pageSegmentHandlers.get(count)).cleanup((PageSegmentContext)pageSegmentContexts.get(count));
      }
    }
    // The attributes are removed even when no segments existed, so nothing from this page is left
    // for later code on the same request.
    pageInfo.getServletRequest().removeAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    pageInfo.getServletRequest().removeAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);
  }


  // //////////////////////////////////////////////
  // Place any utility methods below this comment
  // //////////////////////////////////////////////

  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean allowPrivateCache)
  {
    PageSegmentContext[] pageSegmentContexts = getPageSegmentContexts(request);
    if (pageSegmentContexts != null)
    {
      ArrayList pageSegmentHandlers = (ArrayList)request.getAttribute(PageHandler.PAGESEGMENT_HANDLERS_KEY);
      for (int count = 0; count < pageSegmentContexts.length; count++)
      {
        if (pageSegmentContexts[count].getPageSegmentBean() == null)
        {
          // The handler at the same index supplies the bean. This relies on the contexts array and
          // the handlers attribute being index-aligned.
          pageSegmentContexts[count].setPageSegmentBean(((PageSegmentHandler)pageSegmentHandlers.get(count)).getPageSegmentBean(pageSegmentContexts[count], allowPrivateCache));
        }
      }
    }
  }

  protected PageSegmentContext[] instantiatePageSegmentContexts(String path, HttpServletRequest request,
                                      HttpServletResponse response)
  {
    // The manager is found through the session's servlet context, so this call creates a session
    // if the request has none.
    PageHandlerManager phm = PageHandlerManager.getInstance(request.getSession().getServletContext());

    PageSegmentInstance[] pageSegmentInstances;
    pageSegmentInstances = phm.getPageSegmentInstances(path);
    // Null means the path has no segments. An empty array instead yields empty lists, which still
    // switches on segment processing.
    if (pageSegmentInstances != null)
    {
      int numPageSegments = pageSegmentInstances.length;
      PageSegmentContext[] pageSegmentContexts;
      pageSegmentContexts = new  PageSegmentContext[numPageSegments];
      for (int i = 0; i < numPageSegments; i++)
      {
        PageSegmentContext pageSegmentContext;
        pageSegmentContext = new  PageSegmentContext(request, response,
                                      pageSegmentInstances[i].getType(),
                                      pageSegmentInstances[i].getName());
        pageSegmentContexts[i] = pageSegmentContext;
      }
      return pageSegmentContexts;
    }
    else
      return null;
  }

  protected PageSegmentContext[] getPageSegmentContexts(HttpServletRequest request)
  {
    ArrayList pageSegmentContexts = (ArrayList)request.getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    if (pageSegmentContexts == null)
      return null;
    PageSegmentContext[] ps = new  PageSegmentContext[pageSegmentContexts.size()];
    // The result is a copy, so changes to the returned array do not touch the request's list.
    ps = (PageSegmentContext[])pageSegmentContexts.toArray(ps);
    return ps;
  }

  protected PageSegmentContext getPageSegmentContext(HttpServletRequest request, String pageSegmentType,
                                   String pageSegmentInstanceName)
  {
    ArrayList pageSegmentContexts = (ArrayList)request.getAttribute(PageHandler.PAGESEGMENT_CONTEXTS_KEY);
    if (pageSegmentContexts != null)
    {
      for (int count = 0; count < pageSegmentContexts.size(); count++)
      {
        // A context with no instance name matches only a null requested name of the same type.
        // Named contexts need both name and type to match, and the first match in list order is
        // returned.
        if (((PageSegmentContext)pageSegmentContexts.get(count)).getPageSegmentInstanceName() == null)
        {
          if ((pageSegmentInstanceName == null) &&
              (((PageSegmentContext)pageSegmentContexts.get(count)).getPageSegmentType().equals(pageSegmentType)))
          {
            return (PageSegmentContext)pageSegmentContexts.get(count);
          }
        }
        else
        {
          if ((((PageSegmentContext)pageSegmentContexts.get(count)).getPageSegmentInstanceName().equals(pageSegmentInstanceName)) &&
              (((PageSegmentContext)pageSegmentContexts.get(count)).getPageSegmentType().equals(pageSegmentType)))
          {
            return (PageSegmentContext)pageSegmentContexts.get(count);
          }
        }
      }
    }
    return null;
  }


  /**
   * Separate logger from s_log. This one drives the debug-only bookkeeping and the error logging
   * in handleRequest.
   */
  private static Category m_log = Category.getInstance("oracle.sysman.emSDK.svlt.PageHandler");
}
