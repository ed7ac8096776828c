package oracle.sysman.core.swb.ui.login;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IHostLoginSupport;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.swb.console.SwbUtil;

public class HostLoginBean
    extends EMObject
{
  private static Logger logger = Logger.getLogger(HostLoginBean.class);

  // Web Objects
  private EMCredsSegmentBean hostCredsSegmentBean;

  // Private Objects
  private BaseUiProvider uiProvider;

  // UI Parameters
  private String returnUrl;

  // Global
  private String successUrl;

  // ---------------------------------------------------------------------------------------------
  // Method that is called to initialize data for the UI.
  // ---------------------------------------------------------------------------------------------
  public void initializeData()
  {
    try
    {
      // Grab the request
      HttpServletRequest request = SwbUtils.getServletRequest();

      // grab the provider
      uiProvider = (BaseUiProvider) UiProviderFactory.getInstance().getUiProvider(getTargetType(),
          getTargetName());
      // The creds segment is keyed by the fixed name "instance1".
      hostCredsSegmentBean = uiProvider.getCredsSegmentBean("instance1");

      // Any required privilege other than "READ" shows the write instructions.
      String credsSegmentBeanTitle =
          uiProvider.getRequiredPrivileges().equals("READ")
              ? SwbUtils.getLocalizedString("HOST_LOGIN_INSTRUCTIONS_READ") : SwbUtils
                  .getLocalizedString("HOST_LOGIN_INSTRUCTIONS_WRITE");

      // Customize the form title
      hostCredsSegmentBean.setTitle(credsSegmentBeanTitle);

      // URL to redirect to after a successful login
      successUrl = (String)request.getSession().getAttribute("loginSuccessUrl");
    }
    catch (DiagException e)
    {
      // A DiagException here is logged and rethrown as an EMSystemException with localized
      // credential messages, so the page does not load with a missing creds segment.
      logger.severe("Unable to grab hostCredsSegmentBean");
      throw new EMSystemException(MessageType.ERROR,
          SwbUtils.getLocalizedMessage("EXCEPTION_CREDENTIAL_CONCISE"),
          SwbUtils.getLocalizedMessage("EXCEPTION_CREDENTIAL_DETAIL"));
    }
  }

  // ---------------------------------------------------------------------------------------------
  // This is to be called when the user clicks 'cancel'. If a return_url on this server was
  // passed in, then that is where they'll be redirected, otherwise to the target home page.
  // ---------------------------------------------------------------------------------------------
  public void doCancel(ActionEvent actionEvent)
  {
    // Falls back to the target home page when the return URL is blank or fails isLocalUrl, so only
    // relative URLs or absolute http/https URLs naming this request's server are ever redirected
    // to. The field is overwritten, so a later cancel reuses the home page URL.
    if (SwbUtils.isEmpty(returnUrl) || !isLocalUrl(returnUrl, SwbUtils.getServletRequest()))
    {
      returnUrl = getTargetHomePageUrl();
    }
    try
    {
      AdfUtil.externalContext().redirect(returnUrl);
    }
    catch (IOException e)
    {
      logger.severe("An error has occurred while trying to redirect", e);
      SwbUtils.addErrorMessage("UNEXPECTED_ERROR_REVIEW_LOG", e.getMessage());
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Validates and saves credentials and redirects to successUrl upon successful login attempt.
  // ---------------------------------------------------------------------------------------------
  public void doLogin(ActionEvent actionEvent)
  {
    // Grab request
    HttpServletRequest servletRequest = SwbUtils.getServletRequest();
    // This provider is resolved from the request, unlike the field, which initializeData resolves
    // from the target type and name.
    BaseUiProvider uiProvider = (BaseUiProvider) UiProviderFactory.getInstance().getUiProvider(
        servletRequest);
    String readOrWrite = uiProvider.getRequiredPrivileges();
    try
    {
      // 1. Grab the credentialReference from the credsSegmentBean.
      EMCredentialReference adrCredRef = hostCredsSegmentBean.getCredentialReference();

      EMCredential emHostCred = adrCredRef.getCredential();

      // Exadata targets skip the host credential test and go straight to the driver access check.
      if (!getTargetType().equals("oracle_exadata"))
      {
        // 2. Validate that we can access this host before moving on.
        TargetInstance instance = null;
        instance =
            TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
        String hostName = instance.getHost();

        TestHostCredential testHostCredential = new TestHostCredential();
        EMTestResult hostTestResult = testHostCredential.testCredential(hostName, "host", emHostCred);
        // Any nonzero exit code from the host test stops the login with an error message, and
        // nothing is cached or saved.
        if (hostTestResult.getExitCode() != 0)
        {
          SwbUtils.addErrorMessage("HOST_LOGIN_ERROR");
          return;
        }
      }

      // 3. Get the target version. We need this version for the driverContext
      String nextVersionString = uiProvider.getTargetVersion();

      // 4. Get username. will need it for the driverContext
      String username = LoginUtil.getUserName(servletRequest);

      // Passed to the driver context as null.
      EMCredentialReference targetTypeMetaDataQName = null;

      String targetName = getTargetName();
      String targetType = getTargetType();
      boolean isTargetRemotelyMonitored = SwbUtil.isTargetRemotelyMonitored(targetName, targetType);
      // 5. Create a DriverContext and get the driver, needed to validate access.
      DiagDriverContext driverContext =
          new DiagDriverContext(getTargetType(), getTargetName(), nextVersionString, adrCredRef,
              targetTypeMetaDataQName, username, SwbUtils.getLocale(), isTargetRemotelyMonitored);

      IDiagDriver driver = new DriverFactory().getDriver(driverContext);

      // 6. Check for read or write privileges and validate credentials
      if (readOrWrite.equals("READ"))
      {
        if (!driver.hasReadAccess())
        {
          SwbUtils.addErrorMessage("HOST_LOGIN_ADR_ACCESS_READ_ERROR");
          return;
        }
        else
        {
          logger.fine("hasReadAccess: OK: moving on.. ");
        }
      }
      else
      {
        if (!driver.hasWriteAccess())
        {
          SwbUtils.addErrorMessage("HOST_LOGIN_ADR_ACCESS_ERROR");
          return;
        }
        else
        {
          logger.fine("hasWriteAccess: OK: moving on.. ");
        }
      }

      // 7. If you made it this far, save the driver so you can grab it when needed. We add it here
      // so if there are any problems, the driver won't be in memory.
      DriverFactory.replaceDriverInCache(servletRequest, driver);

      // 8. Save the credRef on the provider.
      ((IHostLoginSupport) uiProvider).setHostCredRef(servletRequest, adrCredRef);

      // 9. Go get the credential service. This is needed for saving your credentials.
      EMCredentialService credentialService = EMSecurityContext.getCredentialService();

      // 10. If user wants the credentials to be saved, save them
      if (hostCredsSegmentBean.isSaveCredSelected())
      {
        Connection connection = EMSecurityContext.getConnection();
        credentialService.saveCredentialReference(connection, adrCredRef);
      }

      // 11. Replace the driver in cache, so it will have access to the credentials.
      DriverFactory.replaceDriverInCache(servletRequest, driver);

      // 12. Clear the write access cache so the right menu is shown.
      uiProvider.clearWriteAccessCache(servletRequest);

      // 13. Go to the successUrl.
      AdfUtil.externalContext().redirect(successUrl);
    }
    catch (EMCredentialException e)
    {
      logger.severe("Error obtaining credential", e);
      SwbUtils.addErrorMessage("ERROR_MISSING_CREDENTIALS", e.getMessage());
    }
    catch (TargetException e)
    {
      logger.severe("Unable to obtain target instance", e);
      SwbUtils.addErrorMessage("EXCEPTION_TARGET_INSTANCE", getTargetName());
    }
    catch (SQLException e)
    {
      logger.severe("SQL Exception occurred trying to save credentials", e);
      SwbUtils.addErrorMessage("ERROR_SAVING_CREDENTIALS", e.getMessage());
    }
    catch (IOException e_)
    {
      logger.severe("An error has occurred while trying to redirect", e_);
      SwbUtils.addErrorMessage("UNEXPECTED_ERROR_REVIEW_LOG");
    }
    catch (DiagException e_)
    {
      logger.severe("An error has occurred while trying to perform login", e_);
      SwbUtils.addErrorMessage("ERROR_LOGIN");
    }
  }

  // ---------------------------------------------------------------------------------------------
  // --- Home page URL for the target.
  // ---------------------------------------------------------------------------------------------
  private String getTargetHomePageUrl()
  {
    // The home page URL is built from "type" and "target" arguments set to this bean's target type
    // and name.
    Map<String, String> args = new HashMap<String, String>();

    args.put("type", getTargetType());
    args.put("target", getTargetName());

    String url = IntegrationManager.getTargetHomepageURL(getTargetType(), args);

    return url;
  }

  // ---------------------------------------------------------------------------------------------
  // --- Whether the URL is relative or points to this server.
  // ---------------------------------------------------------------------------------------------
  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    try
    {
      // Trims first so leading or trailing whitespace cannot make an otherwise local URL
      // unparseable. Any URISyntaxException makes the URL count as not local.
      URI uri = new URI(url.trim());
      String scheme = uri.getScheme();
      // With no authority the URL stays on this server only if it also has no scheme; "/swb/home"
      // passes, while "javascript:x" or "mailto:x" are rejected.
      if (uri.getRawAuthority() == null)
      {
        return scheme == null;
      }
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && request != null && request.getServerName().equalsIgnoreCase(uri.getHost());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // - set the hostCredsSegmentBean.
  // ---------------------------------------------------------------------------------------------
  public void setHostCredsSegmentBean(EMCredsSegmentBean hostCredsSegmentBean)
  {
    this.hostCredsSegmentBean = hostCredsSegmentBean;
  }

  // ---------------------------------------------------------------------------------------------
  // - get the hostCredsSegment so it can be used on the JSF page
  // ---------------------------------------------------------------------------------------------
  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return hostCredsSegmentBean;
  }

  // ---------------------------------------------------------------------------------------------
  // - Set the return_url.
  // ---------------------------------------------------------------------------------------------
  public void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }

  // ---------------------------------------------------------------------------------------------
  // - get the return_url.
  // ---------------------------------------------------------------------------------------------
  public String getReturnUrl()
  {
    return returnUrl;
  }

}
