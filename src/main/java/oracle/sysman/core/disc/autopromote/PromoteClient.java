/*
 * Calls the remote PromoteService doCustomPromote operation over HTTPS to pass a custom promotion
 * class name, entity GUIDs and target types to the EM web service. invokeAutoPromotable is the
 * entry point. It first runs initialize, which fills the shared static endpoint address and
 * repository credentials from emgc.properties under the INSTANCE_HOME system property and from the
 * EM credential store. It then calls invokePromote. invokePromote builds and configures a fresh
 * client proxy on each call and lets any failure propagate, so the caller decides whether to
 * retry. Exceptions from the web service call are logged rather than passed back to the caller.
 */
package oracle.sysman.core.disc.autopromote;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javax.xml.ws.BindingProvider;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.outbound.BindingProviderHelper;
import oracle.sysman.emSDK.webservices.outbound.WSInvokeException;
import oracle.sysman.emWebservices.inbound.customAutoPromote.PromoteService;
import oracle.sysman.emWebservices.inbound.customAutoPromote.PromoteService_Service;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.webservices.ImplType;
import oracle.webservices.WsMetaFactory;

/**
 * PromoteClient
 * Invoke emws PromoteSvc: PromoteService
 *
 */
public class PromoteClient
{
  private static Logger logger = Logger.getLogger(PromoteClient.class);

  /**
   * With these values a failing call is retried at most 10 times, each after a 10 second pause, so
   * the caller can block for about 100 seconds plus call time.
   */
  private static final int MAX_RETRY = 10;
  private static final int RETRY_INTERVAL = 1000 * 10; // 10 sec retry

  private static final String INSTANCE_HOME = "INSTANCE_HOME";
  private static final String WS_TARGET_NAMESPACE = "oracle.sysman.emWebservices.inbound.customAutoPromote";
  private static final String WS_NAME = "PromoteService";
  private static final String WS_PORT_NAME = "PromotePort";
  private static final String WS_PROTOCOL = "https";

  /**
   * Set only by initialize, and only once host, port and credentials are all resolved; while it is
   * null, each initialize call repeats the whole lookup.
   */
  private static String endpointAddress = null;
  private static String APP_TYPE = "pbs";
  private static String PBS_APP_TYPE = "pbs";
  private static String WS_PORT = null;
  private static String WS_HOST = null;
  /**
   * Repository user and password from the credential store, sent as the username token in
   * invokePromote.
   */
  private static String WS_USER = null;
  private static String WS_PWD = null;

  /***
   * invoke PromoteService: doCustomPromote, retrying on web service invocation failures
   * @param customClassname
   * @param entityGuids
   * @param targetTypes
   */
  public static void invokeAutoPromotable(String customClassname,
                                          List<String> entityGuids,
                                          List<String> targetTypes)
  {
    // Must run before invokePromote, which reads endpointAddress, WS_USER and WS_PWD.
    initialize();
    if (logger.isFineEnabled())
    {
      StringBuilder sb = new StringBuilder("invokeAutoPromotable: ");
      sb.append("customClassname=");
      sb.append(customClassname);
      sb.append(", entityGuids=");
      sb.append(entityGuids);
      sb.append(", targetTypes=");
      sb.append(targetTypes);
      logger.info(sb.toString());
    }
    String status = null;
    int numRetry = 0;
    try
    {
      status = invokePromote(customClassname, entityGuids, targetTypes);
      logger.info("PromoteClient status: " + status);
    }
    catch (WSInvokeException e)
    {
      // The loop keeps going while status is null, so a retry that returns a null status counts as
      // a failed attempt as well as one that throws.
      while(numRetry<MAX_RETRY && status==null)
      {
        try
        {
          logger.warning("Retry");
          numRetry++;
          Thread.sleep(RETRY_INTERVAL);
          status = invokePromote(customClassname, entityGuids, targetTypes);
        }
        catch (Exception ee)
        {
          logger.warning("Retry failed", ee);
          // Restores the interrupt flag that Thread.sleep cleared and stops retrying, so an
          // interrupted thread is not held for the remaining attempts.
          if (ee instanceof InterruptedException)
          {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
    }
  }
  
  
  private static String invokePromote(String customClassname,
                                      List<String> entityGuids,
                                      List<String> targetTypes) throws Exception
  {
    String status = null;
    PromoteService_Service  objSwapSvc = null;
    PromoteService servicePort = null;
    BindingProviderHelper bph = null;
    
    // A new service proxy is built on every call rather than cached, so each retry starts from a
    // freshly configured port.
    objSwapSvc = (PromoteService_Service)
    WsMetaFactory.newInstance(ImplType.JRF).createClientFactory()
    .create(PromoteService_Service.class);
    servicePort = objSwapSvc.getPromotePort();
    bph = new BindingProviderHelper((BindingProvider)servicePort);
    
    // Endpoint, username-token auth, the client SOAP handler and certificate trust are all set on
    // the binding before doCustomPromote is invoked.
    bph.setEndpointAddress(endpointAddress);  // Set the Service endpoint address
    logger.info("endpointAddress: " + endpointAddress);
    
    bph.setUpUNTAuth(WS_USER, WS_PWD); // Set security context.
    bph.addClientSideSOAPMsgHandler("oracle.sysman.emWebservices.inbound.SOAPMsgHandlers.EMClientTokenHandler"); // Add security Oracle client SOAPHandler

    bph.trustEMCert();

    logger.info("begin call promote");
    status = servicePort.doCustomPromote(customClassname, entityGuids, targetTypes);
    logger.info("complete call promote, status="+status);

    return status;
  }


  /***
   * initialize: resolve the endpoint address and credentials once
   */
  private static void initialize()
  {
    // Run-once guard: if any step below fails, endpointAddress stays null and the lookup repeats
    // on the next invocation.
    if (endpointAddress == null)
    {
      APP_TYPE = AboutApplicationUtil.getApplicationType();
      String instanceHome = System.getProperty(INSTANCE_HOME);
      
      Properties props = new Properties();

      try
      {
        // Procure the WS port and host
        try (FileInputStream in = new FileInputStream(instanceHome + "/emgc.properties"))
        {
          props.load(in);
        }
        WS_PORT = props.getProperty("MS_HTTPS_PORT");
        WS_HOST = props.getProperty("EM_INSTANCE_HOST");
      }
      catch (Exception e)
      {
        logger.warning("Cannot retrieve properties from emgc.properties file: ", e);
      }

      try
      {
        // Credentials
        RepositoryCredInfo repositoryCredInfo = EMCredentialStore.getRepositoryCredInfo();
        // Host, port and credentials must all be present; otherwise nothing is stored and
        // endpointAddress stays null.
        if (repositoryCredInfo != null && WS_HOST != null && WS_PORT != null)
        {
          WS_USER = repositoryCredInfo.getReposUser();
          WS_PWD = new String(repositoryCredInfo.getReposPwd().getPassword());

          endpointAddress = WS_PROTOCOL + "://" + WS_HOST + ":" + WS_PORT + "/em/websvcs/emws/" + WS_NAME;

          logger.info("endpointAddress: " + endpointAddress);
        }
      }
      catch (Exception e)
      {
        logger.warning("Cannot retrieve username and password: ", e);

      }
    }
  }

}
