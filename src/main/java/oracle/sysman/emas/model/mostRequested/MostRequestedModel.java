package oracle.sysman.emas.model.mostRequested;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsmmt.util.Util2;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

public class MostRequestedModel extends EMASObject
{
  private static Logger s_log = Logger.getLogger( MostRequestedModel.class );
  public static final String BEAN_NAME = "pageFlowScope.emas_model_mostRequested_MostRequestedModel";

  // Duration to report
  private MetricUtil.Duration m_duration = EMServletUtil.isEMRepositoryless() ? MetricUtil.Duration.REALTIME : MetricUtil.Duration.ONE_DAY;

  // Resources
  private ResourceBundle  m_bundle;

  // Private Members
  private boolean m_hasAppName;

  private MostRequestedData m_mostRequestData;

  // Lists used to hold the data
  private List<MostRequestedInfoServlet> m_listMostRequestedServlets;
  private List<MostRequestedInfoJRFWS> m_listMostRequestedJRFWS;
  private List<MostRequestedInfoWS> m_listMostRequestedWS;
  private List<MostRequestedInfoJaxRs> m_listMostRequestedJaxRs;

  // Flags to indicate if the data has been fetched
  private boolean m_fetchedData = false;
  private boolean m_fetchedJrfWSData = false;
  private boolean m_fetchedWSData = false;
  private boolean m_fetchedJaxRsData = false;
  
  // Last error messages that can be displayed when there is no data
  private String m_servletsEmptyText;
  private String m_webServicesEmptyText;

  @Override
  public void initializeData()
  {
    m_bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());

    // Determine the target type
    String targetType = getTargetType();

    // Create an instance of the correct data class for the target type
    // This class also contains the data
    m_hasAppName = "weblogic_j2eeserver".equals( targetType );
    // Only server targets report an application name per row and use the server data class; every
    // other target type reads deployment data. The duration is fixed when the object is built:
    // realtime when running repository-less, otherwise one day.
    if ( m_hasAppName )
    {
      m_mostRequestData = new MostRequestedDataServer( m_duration , this);
    }
    else
      m_mostRequestData = new MostRequestedDataDeployment( m_duration , this);

    // Initialize members
    m_listMostRequestedServlets = null;
    m_listMostRequestedWS = null;
    m_listMostRequestedJaxRs = null;
    m_listMostRequestedJRFWS = null;
    // Clearing both the lists and the fetched flags lets a repeated initialization fetch again
    // instead of returning the previous target's data.
    m_fetchedData = false;
    m_fetchedJrfWSData = false;
    m_fetchedWSData = false;
    m_fetchedJaxRsData = false;
    // Default empty texts; a failed fetch replaces them with an error message.
    m_servletsEmptyText = m_bundle.getString( "NO_SERVLETS" );
    m_webServicesEmptyText = m_bundle.getString( "NO_WEB_SERVICES" );
  }

  /**
   * Get the correct error text for when an exception occurs
   * @param errorPrefix - prefix text to show before exception message
   * @param t - Exception
   * @return error text
   */
  private String getErrorText( String errorPrefix, Throwable t )
  {
    // Falls back to toString when the message is null or empty, so the detail still names the
    // exception class.
    String exceptionText = t.getMessage();
    if ( SDKUtil.isEmpty( exceptionText ) )
    {
      exceptionText = t.toString();
    }

    LocalizedMessage conciseMsg = null;

    // Check if we can get concise message from exception, message from exception may not be too descriptive.
    if ( t instanceof EMApplicationException )
    {
      EMApplicationExceptionMessage msg = ( ( EMApplicationException )t ).getExceptionMessage();
      if ( msg != null )
      {
        conciseMsg = msg.getConciseMessage();
      }
    }
    else
    if ( t instanceof EMSystemException )
    {
      conciseMsg = ( ( EMSystemException )t ).getConciseMessage();
    }

    // A non-empty concise message from either exception type takes precedence over the raw
    // message.
    if ( conciseMsg != null )
    {
      String conciseTxt = SDKUtil.getMessage( conciseMsg );
      if ( !SDKUtil.isEmpty( conciseTxt ) )
      {
        exceptionText = conciseTxt;
      }
    }

    // ERROR_WITH_DETAIL receives the prefix as {0} and the detail as {1}.
    return MessageFormat.format( m_bundle.getString( "ERROR_WITH_DETAIL" ), errorPrefix, exceptionText );
  }

  /*
   * The following get methods fetch the data once and keep the result.
   */

  public List<MostRequestedInfoServlet> getServlets()
  {
    if ( m_listMostRequestedServlets == null && !m_fetchedData )
    {
      try
      {
        // The flag is set before the fetch so a failure is not retried on every call. Throwables
        // are logged and not rethrown; the list stays null and the empty text carries the error.
        m_fetchedData = true;
        m_listMostRequestedServlets = m_mostRequestData.getServletData();
      }
      catch ( Throwable t )
      {
        // Display the error message
        m_servletsEmptyText = getErrorText( m_bundle.getString( "NO_SERVLETS" ), t );

        // Report the error
        s_log.severe( "Error getting Most Requested region Servlets for target: " + getTargetName(), t );
      }
    }
    return m_listMostRequestedServlets;
  }

  /**
   * The servlet getter rebuilds its prefix from NO_SERVLETS, but the three web-service getters
   * share m_webServicesEmptyText and use its current value as prefix, so a second failure wraps
   * the first error text.
   */
  public List<MostRequestedInfoJRFWS> getJrfWebServices()
  {
    if ( m_listMostRequestedJRFWS == null && !m_fetchedJrfWSData )
    {
      try
      {
        m_fetchedJrfWSData = true;
        m_listMostRequestedJRFWS = m_mostRequestData.getJRFWebserviceData();
      }
      catch ( Throwable t )
      {
        // Display the error message
        m_webServicesEmptyText = getErrorText( m_webServicesEmptyText, t );

        // Report the error
        s_log.severe( "Error getting Most Requested region Web Services for target: " + getTargetName(), t );
      }
    }
    return m_listMostRequestedJRFWS;
  }

  /**
   * Returns the number of JRF web service records, fetching them first if needed.
   * @return number of records, or 0 when none could be fetched
   */
  public int getJrfWebServicesRecordCount()
  {
    // Returns 0 both when the fetch failed and when it returned null; because the fetched flag is
    // already set, later calls do not retry.
    if ( m_listMostRequestedJRFWS == null )
    {
      getJrfWebServices();
      if ( m_listMostRequestedJRFWS == null )
      {
        return 0;
      }
    }
    
    return m_listMostRequestedJRFWS.size();
  }

  public List<MostRequestedInfoWS> getWebServices()
  {
    if ( m_listMostRequestedWS == null && !m_fetchedWSData )
    {
      try
      {
        m_fetchedWSData = true;
        m_listMostRequestedWS = m_mostRequestData.getWebserviceData();
      }
      catch ( Throwable t )
      {
        // Display the error message
        m_webServicesEmptyText = getErrorText( m_webServicesEmptyText, t );

        // Report the error
        s_log.severe( "Error getting Most Requested region Web Services for target: " + getTargetName(), t );
      }
    }
    return m_listMostRequestedWS;
  }

  public int getWebServicesRecordCount()
  {
    if ( m_listMostRequestedWS == null )
    {
      getWebServices();
      if ( m_listMostRequestedWS == null )
        return 0;
    }
    return m_listMostRequestedWS.size();
  }
  
  public List<MostRequestedInfoJaxRs> getJaxRsServices()
  {
    if ( m_listMostRequestedJaxRs == null && !m_fetchedJaxRsData )
    {
      try
      {
        m_fetchedJaxRsData = true;
        m_listMostRequestedJaxRs = m_mostRequestData.getJaxRsSrviceData();
      }
      catch ( Throwable t )
      {
        // Display the error message
        m_webServicesEmptyText = getErrorText( m_webServicesEmptyText, t );

        // Report the error
        s_log.severe( "Error getting Most Requested region Web Services for target: " + getTargetName(), t );
      }
    }
    return m_listMostRequestedJaxRs;
  }

  public int getJaxRsServicesRecordCount()
  {
    if ( m_listMostRequestedJaxRs == null )
    {
      getJaxRsServices();
      if ( m_listMostRequestedJaxRs == null )
        return 0;
    }
    return m_listMostRequestedJaxRs.size();
  }

  // The following getIs... methods are used to determine if there are any WebServices of this type
  public boolean getIsJRFWebServices()
  {
    
    // If Repository-Less EM and not a server target, decide whether to display the JRF Web Services subtab.
    if (EMServletUtil.isEMRepositoryless()  && !"weblogic_j2eeserver".equals(getTargetType())) {
      // Only repository-less mode with a non-server target consults the deployed services;
      // otherwise the subtab is always shown.
      return Util2.isJRFWebService( this );
    } else
      return true;
  }

  public boolean getIsWeblogicWebServices()
  {
      // If Repository-Less EM and not a server target, decide whether to display the Weblogic Web Services subtab.
      
      if (EMServletUtil.isEMRepositoryless()  && !"weblogic_j2eeserver".equals(getTargetType())) {
          return Util2.isWeblogicWebService( this );
      } else
        return true;
  }

  public boolean getHasAppName()
  {
    return m_hasAppName;
  }

  public String getServletsEmptyText()
  {
    return m_servletsEmptyText;
  }

  public String getWebServicesEmptyText()
  {
    return m_webServicesEmptyText;
  }
}
