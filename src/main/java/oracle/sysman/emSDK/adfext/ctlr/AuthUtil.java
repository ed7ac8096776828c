/*
 * Decides, for each faces page request, whether target authentication lets the page through or
 * sends a redirect; on a redirect it also calls responseComplete so JSF skips rendering.
 * doTargetAuthProcessing times doTargetAuthProcessingRaw, which checks in order: committed
 * response, expired account, ignore list, then the auth config found by view id and target type.
 * That config marks the view as unregistered, a login page or a feature page, and its connection
 * handler answers the prerequisite, privilege, login and feature-access questions. Before most
 * redirects the URL to return to is stored in the target login service, after
 * adjustUrlIfNotBookmarkable.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.core.sec.stats.EMPerfStats;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.eml.app.EMTargetAuthConfigService;
import oracle.sysman.eml.app.EMTargetAuthUtils;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.logging.log4j.Log4jLogger;

class AuthUtil {
  private static final Log4jLogger s_log = Log4jLogger.getLogger(AuthUtil.class);

  /**
   * Only static helpers live here, and the private constructor keeps the class from being
   * instantiated.
   */
  private AuthUtil () {

  }

  /**
   * The finally block adds the elapsed milliseconds to the security context's operation stats even
   * when the raw method returns early or throws; the time is dropped when there is no security
   * context.
   */
  static void doTargetAuthProcessing (String p_viewId, EMContext emContext, HttpServletRequest request, HttpServletResponse response) {
    long startTime = System.currentTimeMillis();
    try {
      doTargetAuthProcessingRaw(p_viewId, emContext, request, response);
    } finally {
      long endTime   = System.currentTimeMillis();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      if (sc != null) {
        sc.addOneOperationTime(EMPerfStats.OperationName.TargetAuthProcessingFaces, (endTime - startTime));
      }
    }
  }

  private static void doTargetAuthProcessingRaw (String p_viewId, EMContext emContext, HttpServletRequest request, HttpServletResponse response) {
    EMTargetConnectionHandler handler = null;
    EMTargetInfo targetInfo = null;

    // Rebuilds the full request path of the view, e.g. context path /em and view id
    // /core-security-changepwd give /em/faces/core-security-changepwd, the form used by every
    // comparison, the ignore list and the config lookup below.
    String viewId = new StringBuilder()
      .append(request.getContextPath())
      .append("/")
      .append("faces")
      .append(p_viewId)
      .toString();

    if (s_log.isDebugEnabled()) {
      s_log.debug("doTargetAuthProcessing: request viewId=" + viewId);
    }

    // A committed response can no longer be redirected, so processing stops and the page is left
    // as it is.
    if (response.isCommitted()) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("doTargetAuthProcessing: response already commited. Don't do any thing");
      }
      return;
    }

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // An expired account is sent to the change-password view from every page except that view and
    // the post-login page, so those two can still load and the redirect cannot loop back onto
    // itself.
    if (sc != null && sc.isAccountExpired()) {
      if (!viewId.equals("/em/faces/core-uifwk-postLoginFlow-postLoginPage") && !"/em/faces/core-security-changepwd".equals(viewId)) {
        try {
          response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL("/em/faces/core-security-changepwd")));
          FacesContext.getCurrentInstance().responseComplete();
          return;
        } catch (IOException e) {
          s_log.error("Error in Redirecting ", e);
          throw new RuntimeException(e);
        }
      }
    }

    EMTargetAuthConfigService targetAuthConfigService = EMTargetAuthConfigService.getInstance();
    // Views on the ignore list skip all target checks.
    if (targetAuthConfigService.isURLInIgnoreList(viewId)) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("doTargetAuthProcessing: Found in ignoreList");
      }
      return;
    }

    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    EMTargetLoginService tls = securityContext.getTargetLoginService();

    String sTargetName = null;
    String sTargetType = null;
    // Name and type each come from the page context of emContext when it holds them, and otherwise
    // fall back separately to the target and type request parameters; either may still end up
    // null.
    if(emContext != null && emContext.getPageContext() != null && emContext.getPageContext().getName() != null) {
      sTargetName = emContext.getPageContext().getName();
    } else {
      sTargetName = request.getParameter("target");
    }
    
    if(emContext != null && emContext.getPageContext() != null && emContext.getPageContext().getType() != null) {
      sTargetType = emContext.getPageContext().getType();
    } else {
      sTargetType = request.getParameter("type");
    }

    // A null config means the view is neither a registered login page nor a feature page.
    EMTargetAuthConfigInfo targetAuthConfigInfo = targetAuthConfigService
     .getTargetHandlerConfigInfoUsingViewId(viewId,sTargetType);
    if (s_log.isDebugEnabled()) {
      s_log.debug("handlerinfo to process request:" + targetAuthConfigInfo);
    }
    if (targetAuthConfigInfo == null) {
      // Neither login page nor Feature page. In that case, we need to allow the page.
      if (EMServletUtil.isEMRepositoryless() && tls.getTargetConnectionCount() == 0) {// no target connected yet
        RepolessTargetManager targetManager = RepolessTargetManager.getInstance();
        Collection<TargetInstance> secureTargets = targetManager.getSecureTargets();
        int size = secureTargets.size();
        if (size == 1) {
          String u1 = adjustUrlIfNotBookmarkable(request, EMTargetAuthUtils.getURLString(viewId, emContext));
          tls.setTargetUrl(u1);
          if (s_log.isDebugEnabled()) {
            s_log.debug("doTargetAuthProcessing: Redirecting to single target login page");
          }
          try {
            // toArray gives indexed access to the single element, which a Collection lacks.
            Object[] _targets = secureTargets.toArray();
            TargetInstance target = (TargetInstance) _targets[0];
            EMTargetAuthUtils.redirectToSingleTargetLoginPage(target, response);
          } catch (IOException e) {
            // Redirect failures in this branch are wrapped in an EMSystemException whose message
            // is the localized ERR_OCCUR text formatted with the exception message.
            s_log.debug("Error in redirect", e);
            ResourceBundle mrb = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), NLSUtil.getClientLocale());
            String errorMessage = MessageFormat.format(mrb.getString("ERR_OCCUR"), e
              .getMessage());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(e
              .toString()), e);
          }
        } else if (size > 1) {
          String u1 = adjustUrlIfNotBookmarkable(request, EMTargetAuthUtils.getURLString(viewId, emContext));
          tls.setTargetUrl(u1);
          if (s_log.isDebugEnabled()) {
            s_log.debug("doTargetAuthProcessing: Redirecting to target list page");
          }
          try {
            EMTargetAuthUtils.redirectToMultiTargetLoginPage(response);
          } catch (IOException e) {
            s_log.debug("Error in redirect", e);
            ResourceBundle mrb = ResourceBundle.getBundle(MntrResourceBundle.class.getName(), NLSUtil.getClientLocale());
            String errorMessage = MessageFormat.format(mrb.getString("ERR_OCCUR"), e
              .getMessage());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(e
              .toString()), e);
          }
        }
        //else return and allow the page in all other cases
      }
      //else return and allow the page
    } else if (targetAuthConfigInfo.getConnectionHandler().getLoginPage(request).equals(viewId)) { // It is login page.
      // When the request is for the handler's own login page, the current child target is cleared
      // only if both name and type are non-empty, and the page is then allowed.
      if (sTargetName != null && sTargetName.length() > 0 && sTargetType != null && sTargetType.length() > 0) {
        tls.clearCurrentChildME(sTargetName, sTargetType);
      }
    } else { // Feature page. Do target authorization logic here
      // For a feature page the handler drives every remaining check; the child target is cleared
      // first, under the same non-empty rule as for the login page.
      handler = targetAuthConfigInfo.getConnectionHandler();

      if (sTargetName != null && sTargetName.length() > 0 && sTargetType != null && sTargetType.length() > 0) {
        tls.clearCurrentChildME(sTargetName, sTargetType);
      }

      // Unmet prerequisites lead to a redirect only when the handler names a page for that case;
      // with a null or empty page name processing carries on to the authentication checks.
      if (!handler.isRequestPreRequisitiesSatisfied(viewId, emContext)) {
        String sPreRequisitiesUnSatisfiedPage = handler.getRequestPreRequisitiesUnSatisfiedPage(viewId, emContext);
        if (sPreRequisitiesUnSatisfiedPage != null && sPreRequisitiesUnSatisfiedPage.length() > 0) {
          try {
            response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(sPreRequisitiesUnSatisfiedPage)));
            FacesContext.getCurrentInstance().responseComplete();
            return;
          } catch (IOException e) {
            s_log.error("Error in Redirecting ", e);
            throw new RuntimeException(e);
          }
        }
      }

      // If the handler reports that no authentication is needed, nothing else happens and the page
      // is allowed.
      boolean authenticationRequired = handler.isAuthenticationRequired(viewId, emContext);
      if (authenticationRequired) {
        // A null target info means the context lacks the target details, and the page is allowed.
        targetInfo = handler.getTargetInfo(emContext);
        if (targetInfo == null) { // Cannot do anything
          if (s_log.isDebugEnabled()) {
            s_log.debug("EMContext does not have enough information to prcoess it. viewId=" + viewId);
          }
        } else {
          // When the secure target name equals this fixed marker string, the user is always sent
          // to the handler's login page, with the message type, name and indicator from the target
          // properties appended as query parameters.
          if ("m_SpecialTargetName123_#!Imporssible345987".equals(targetInfo.getSecureTargetName())) { // Special
                                                                                                       // Application
                                                                                                       // Server
                                                                                                       // URL
            String loginPage = handler.getLoginPage(request);

            // Remember this URL so that once login is done, I can redirect to this URL
            String u1 = adjustUrlIfNotBookmarkable(request, EMTargetAuthUtils.getURLString(viewId, emContext));
            tls.setTargetUrl(u1);

            String errorType = (String) targetInfo.getTargetProperties().get(
              "EMASConnectionHandler_m_AppServerLoginMsgType");
            String errorName = (String) targetInfo.getTargetProperties().get(
              "EMASConnectionHandler_m_AppServerLoginMsgName");
            boolean indicator = ((Boolean) targetInfo.getTargetProperties().get(
              "EMASConnectionHandler_m_AppServerLoginMsgIndicator")).booleanValue();

            StringBuffer sb = new StringBuffer(2560);
            sb.append(loginPage);
            // The first parameter is joined with ? unless the login page already has a query, e.g.
            // /login becomes /login?EMASConnectionHandler_m_AppServerLoginMsgType=..., while
            // /login?a=1 gets &EMASConnectionHandler_m_AppServerLoginMsgType=... instead.
            if (loginPage.indexOf("?") < 0) {
              sb.append("?");
            } else {
              sb.append("&");
            }

            sb.append("EMASConnectionHandler_m_AppServerLoginMsgType=" + errorType);
            sb.append("&EMASConnectionHandler_m_AppServerLoginMsgName=" + errorName);
            sb.append("&EMASConnectionHandler_m_AppServerLoginMsgIndicator=" + indicator);

            // This could be an additional parameter
            String disableAutoLogin = request.getParameter("disableAutoLogin");
            // disableAutoLogin is passed on only when its value is exactly true; any other value,
            // or none, leaves it out.
            if ("true".equals(disableAutoLogin)) {
              sb.append("&disableAutoLogin=true");
            }
            loginPage = sb.toString();

            try {
              if (s_log.isDebugEnabled()) {
                s_log.debug("dotargetAuthProcessing: redirecting to " + loginPage);
              }
              response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(loginPage)));
              FacesContext.getCurrentInstance().responseComplete();
              return;
            } catch (IOException e) {
              s_log.error("Error in Redirecting ", e);
              throw new RuntimeException(e);
            }
          }

          // A user not yet logged into the secure target must first hold the connect privilege;
          // without it the user goes to the insufficient-privilege page, which gets the
          // URL-encoded target name and type.
          if (!tls.isUserLoggedIntoTarget(targetInfo.getSecureTargetName(), targetInfo.getSecureTargetType())) { // User
                                                                                                                 // NOT
                                                                                                                 // Logged
                                                                                                                 // In
            if (!handler.isUserPrivilegedForConnect(targetInfo)) {
              String insufficentPrivsPage = handler.getInsufficentPrivilegePage(request);

              String t_page = EMTargetAuthUtils.addSecTargetParamsToUrl(insufficentPrivsPage, URLUtil
                .encode(targetInfo.getTargetName()), URLUtil.encode(targetInfo.getTargetType()));

              try {
                response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(t_page)));
                FacesContext.getCurrentInstance().responseComplete();
                return;
              } catch (IOException e) {
                s_log.error("Error in Redirecting ", e);
                throw new RuntimeException(e);
              }
            }

            // Before redirecting
            // - Set the original URL to be continued to to in TargetLoginService
            // - Redirect to EM Login page (Eg. EM Login ADF Page or Peformance Login JSP Page)

            // For task-flow requests the URL to continue to is built from the request itself;
            // otherwise it is built from the view id and the secure target parameters.
            String uri = request.getRequestURI();
            String u1 = null;
            if (uri.equals("/em/faces/adf.task-flow")) {
              u1 = EMTargetAuthUtils.getURLString(request);
            } else {
              u1 = adjustUrlIfNotBookmarkable(request, EMTargetAuthUtils.getURLString(viewId, emContext));
              u1 = EMTargetAuthUtils.addSecTargetParamsToUrl(u1, URLUtil.encode(targetInfo.getTargetName()), URLUtil
                .encode(targetInfo.getTargetType()));
              // In repository-less mode the original query string is also appended after an &, so
              // request parameters survive the round trip through login.
              if (EMServletUtil.isEMRepositoryless()) {
                StringBuffer urlBuf = new StringBuffer(u1);
                String queryString = request.getQueryString();
                if (queryString != null) {
                  urlBuf.append("&" + queryString);
                }
                u1 = urlBuf.toString();
              }
            }            
            // if the user has logged in using transient credentials then u1 will take the user to same target. 
            // This flow caters to the logging in using transient credentials
            if (!EMTargetAuthUtils.isAuthenticatedUsingPrefCreds(request, targetInfo, targetAuthConfigInfo, securityContext)
              && !EMTargetAuthUtils.isAuthenticatedUsingParentCreds(request, targetInfo, targetAuthConfigInfo, securityContext)
              && !EMTargetAuthUtils.isAuthenticatedUsingKerberosSubject(request, targetInfo, targetAuthConfigInfo, securityContext)
              && !EMTargetAuthUtils.isAuthenticatedUsingSSOCreds(request, targetInfo, targetAuthConfigInfo, securityContext)) {
              // The four credential checks run in order (preferred, parent, Kerberos subject, SSO)
              // and stop at the first that returns true; only when all four fail is u1 saved and
              // the user sent to the login page with the target parameters.
              String loginPage = handler.getLoginPage(request);
              tls.setTargetUrl(u1);

              String t_page = EMTargetAuthUtils.addSecTargetParamsToUrl(loginPage, URLUtil
                .encode(targetInfo.getTargetName()), URLUtil.encode(targetInfo.getTargetType()));
              try {
                if (s_log.isDebugEnabled()) {
                  s_log.debug("dotargetAuthProcessing: redirecting to " + t_page);
                }
                response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(t_page)));
                FacesContext.getCurrentInstance().responseComplete();
              } catch (IOException e) {
                s_log.error("Error in Redirecting ", e);
                throw new RuntimeException(e);
              }
            } else {
              // One of the credential checks returned true, so the user goes straight to u1 and
              // nothing is saved in the login service.
              try {
                if (s_log.isDebugEnabled()) {
                  s_log.debug("dotargetAuthProcessing: redirecting to " + u1);
                }
                response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(u1)));
                FacesContext.getCurrentInstance().responseComplete();
              } catch (IOException e) {
                s_log.error("Error in Redirecting ", e);
                throw new RuntimeException(e);
              }
            }
          } else { // User Logged In
            // A logged-in user whose connection cannot reach this feature is sent to the
            // feature-inaccessible page; the return URL is saved first, built as in the
            // not-logged-in branch but without the added target or query parameters.
            if (!handler.isFeatureAccessibleByConnection(request)) {
              String uri = request.getRequestURI();
              String u1 = null;
              if (uri.equals("/em/faces/adf.task-flow")) {
                u1 = EMTargetAuthUtils.getURLString(request);
              } else {
                u1 = adjustUrlIfNotBookmarkable(request, EMTargetAuthUtils.getURLString(viewId, emContext));
              }

              tls.setTargetUrl(u1);

              String insufficentPrivsPage = handler.getFeatureInAccessiblePage(request);
              String t_page = EMTargetAuthUtils.addSecTargetParamsToUrl(insufficentPrivsPage, URLUtil
                .encode(targetInfo.getTargetName()), URLUtil.encode(targetInfo.getTargetType()));

              try {
                response.sendRedirect(response.encodeRedirectURL(EMEncodeUtil.encodeRedirectURL(t_page)));
                FacesContext.getCurrentInstance().responseComplete();
                return;
              } catch (IOException e) {
                s_log.error("Error in Redirecting ", e);
                throw new RuntimeException(e);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns s unchanged when the current view port is bookmarkable; otherwise it returns the home
   * URL, so a saved return URL never points at a view that cannot be opened again from a URL.
   */
  private static String adjustUrlIfNotBookmarkable(HttpServletRequest req, String s) {
    String retUrl = s;
    ControllerContext ctrl = ControllerContext.getInstance();
    if (!ctrl.getCurrentViewPort().isViewBookmarkable()) {
      // take user to home
      retUrl = LoginUtil.getHomeUrl(req);
    }
    return retUrl;
  }

}
