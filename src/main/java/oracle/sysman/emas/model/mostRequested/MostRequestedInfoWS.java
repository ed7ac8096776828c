/*
 * Holds one web service row of the most-requested data: name, port and module arrive together as a
 * string array, while the module type and six counters are set one by one. The three average
 * getters divide the matching total by the invocation count. Every counter starts at 0, so each
 * average reads 0 until an invocation count is set.
 */
package oracle.sysman.emas.model.mostRequested;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;

public class MostRequestedInfoWS extends MostRequestedInfo
{
  private String   m_strPortName;
  private String   m_strModule;
  private String   m_strModuleType;
  /**
   * This is the divisor for all three averages; the response count plays no part in them.
   */
  private long     m_invocationCount   = 0;
  private long     m_responseCount     = 0;
  private long     m_responseErrorCount= 0;
  private long     m_responseTimeTotal = 0;
  private long     m_executionTimeTotal= 0;
  private long     m_dispatchTimeTotal = 0;

  private static final int s_namePosition = 0;
  private static final int s_portPosition = 1;
  private static final int s_modPosition  = 2;
  private static final int s_appPosition  = 3;

  // Resources
  private ResourceBundle  m_asBundle = ResourceBundle.getBundle( AppServerMsg.class.getName(), NLSUtil.getClientLocale() );

  @Override
  public void setNameStrings( String[] values )
  {
    // values needs at least three entries or the indexing throws; a fourth entry sets the app
    // name. The module type is never taken from the array.
    setName( values[ s_namePosition ]);
    m_strPortName = values[ s_portPosition ];
    m_strModule = values[ s_modPosition ];
    if ( values.length > s_appPosition )
    {
      setAppName( values[ s_appPosition ] );
    }
  }

  public void setPortName( String strPortName )
  {
    m_strPortName = strPortName;
  }

  public String getPortName()
  {
    return m_strPortName;
  }

  public void setModule( String strModule )
  {
    m_strModule = strModule;
  }

  public String getModule()
  {
    return m_strModule;
  }
  
  public void setModuleType( String strModuleType )
  {
    m_strModuleType = strModuleType;
  }
    
  public String getModuleType()
  {
    return m_strModuleType;
  }

  public void setInvocationCount( long invocation )
  {
    m_invocationCount = invocation;
  }
    
  public void setResponseCount( long count )
  {
    m_responseCount = count;
  }
  
  public void setResponseErrorCount( long count )
  {
    m_responseErrorCount = count;
  }

  public void setResponseTimeTotal( long count )
  {
    m_responseTimeTotal = count;
  }
    
  public void setExecutionTimeTotal( long count )
  {
    m_executionTimeTotal = count;
  }
    
  public void setDispatchTimeTotal( long count )
  {
    m_dispatchTimeTotal = count;
  }

  public long getInvocationCount()
  {
    return m_invocationCount;
  }

  public long getResponseCount()
  {
    return m_responseCount;
  }
  
  public long getResponseErrorCount()
  {
    return m_responseErrorCount;
  }

  public long getResponseTimeTotal()
  {
    return m_responseTimeTotal;
  }
  
  public double getResponseTimeAvg()
  {
    // Returning 0 here avoids the Infinity or NaN that a zero count would produce once the
    // division is done in double.
    if ( m_invocationCount == 0 )
    {
      return 0;
    }
    // Casting before dividing keeps the fraction: a total of 501 over 4 invocations gives 125.25
    // rather than the 125 of long division.
    return (double)m_responseTimeTotal/m_invocationCount;
  }
    
  public long getExecutionTimeTotal()
  {
    return m_executionTimeTotal;
  }
  
  public double getExecutionTimeAvg()
  {
    if ( m_invocationCount == 0 )
    {
      return 0;
    }
    // This uses the same zero guard and double division as the response-time average, applied to
    // the execution-time total.
    return (double)m_executionTimeTotal/m_invocationCount;
  }
  
  public long getDispatchTimeTotal()
  {
    return m_dispatchTimeTotal;
  }

  public double getDispatchTimeAvg()
  {
    if ( m_invocationCount == 0 )
    {
      return 0;
    }
    return (double)m_dispatchTimeTotal/m_invocationCount;
  }

  public String getCammTip()
  {
    return MessageFormat.format( m_asBundle.getString( "OBSOLETE" ), getName() ); 
  }
}
