/*
 * Holds one servlet row of the most-requested data: the name parts arrive together as a string
 * array, the request count and per-minute rate are set separately, and getCammTip builds a
 * localized text from the name.
 */
package oracle.sysman.emas.model.mostRequested;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;

public class MostRequestedInfoServlet extends MostRequestedInfo
{
  private String   m_webModule;
  private Integer  m_nRequestsProcessed;
  private Float    m_requestsPerMinute;

  // Resources
  private ResourceBundle  m_asBundle = ResourceBundle.getBundle( AppServerMsg.class.getName(), NLSUtil.getClientLocale() );

  // Positions of the name parts passed to setNameStrings
  private static final int s_namePosition = 0;
  private static final int s_webModPosition = 1;
  private static final int s_appPosition = 2;

  @Override
  public void setNameStrings( String[] values )
  {
    // values needs at least two entries or the indexing throws ArrayIndexOutOfBoundsException; a
    // third entry is optional, so {"login", "shop-web"} sets the name and web module and leaves
    // the app name unchanged.
    setName( values[ s_namePosition ] );
    m_webModule = values[ s_webModPosition ];
    if ( values.length > s_appPosition )
    {
      setAppName( values[ s_appPosition ] );
    }
  }

  public void setWebModule( String webModule )
  {
    m_webModule = webModule;
  }

  public String getWebModule()
  {
    return m_webModule;
  }

  @Override
  public void setRequestsProcessed( Integer nRequestsProcessed )
  {
    m_nRequestsProcessed = nRequestsProcessed;
  }

  @Override
  public Integer getRequestsProcessed()
  {
    return m_nRequestsProcessed;
  }

  @Override
  public void setRequestsPerMinute( Float requestsPerMinute )
  {
    m_requestsPerMinute = requestsPerMinute;
  }

  @Override
  public Float getRequestsPerMinute()
  {
    return m_requestsPerMinute;
  }

  public String getCammTip()
  {
    // The OBSOLETE pattern comes from the bundle loaded for the client locale, and the name fills
    // its first argument.
    return MessageFormat.format( m_asBundle.getString( "OBSOLETE" ), getName() );
  }
}
