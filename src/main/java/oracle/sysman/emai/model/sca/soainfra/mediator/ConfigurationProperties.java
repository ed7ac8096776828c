/*
 * Mediator engine settings bridged to the MediatorConfig MBean over a JMX MBeanServerConnection.
 * The engine passed at construction supplies the target name and type, which MBeanUtils turns into
 * the MBean's ObjectName on each read or write. readConfig copies the DeferredListenerThreadCount
 * attribute into the matching field, and updateConfig writes that field back as a string. The
 * topic and flag properties are held only in memory in this class and appear in toString. Progress
 * and errors go both to the logger and to standard output.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.io.IOException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;
import oracle.sysman.emai.model.sca.util.MBeanUtils;

/**
 * Mediator engine configuration properties, read from and written to the
 * MediatorConfig MBean.
 */
public class ConfigurationProperties extends SCAEntityConfig
{
    private Integer _deferredListenerThreadCount;
    private String _deferredTopic ;
    private String _errorTopic;
    private String _errorRetryTopic;
    private Boolean _instanceTrackingEnabled;
    private Boolean _topicConnectionFactory;

    /**
     * Attribute names fetched and written over JMX; index 0 must stay DeferredListenerThreadCount,
     * because readConfig reads the first returned attribute and updateConfig writes by position.
     */
    private String[] _attributeNames = { "DeferredListenerThreadCount" };
    /**
     * Source of the target name and type used to locate the MBean; it is assigned only in the
     * constructor.
     */
    private MediatorEngineConfig _engine;

    private static final LoggerWrapper _log =
          LoggerWrapper.getLogger(ConfigurationProperties.class);
    public  ConfigurationProperties( MediatorEngineConfig engine, MBeanServerConnection masConn )
    {
        super(masConn);
        _engine = engine;
    }

    protected void readConfig()
    {
      _debug("------------>>>>>> ConfigurationProperties.readConfig() --- starts");
      MBeanServerConnection masConnection = getMasConn();
      // The ObjectName is resolved fresh on each call from the engine's current target name and
      // type.
      ObjectName mediatorConfigDN = MBeanUtils.getMBeanObjectName(masConnection,_engine.getTargetName(), _engine.getTargetType(),
                                                                 "mediator", "MediatorConfig");

      try {
          _debug("=====>>>> readConfig() MEDIATOR CONFIG DN\t: "+mediatorConfigDN);
          _debug("=====>>>> readConfig() MAS CONNECTION OBJECT : "+masConnection);
          AttributeList attributeList = masConnection.getAttributes( mediatorConfigDN, _attributeNames);
          // The value is cast to String and parsed, so "5" becomes Integer 5. A non-numeric
          // string, an empty result list or any JMX failure throws; the catch below logs it and
          // leaves the previous thread count unchanged.
          if (attributeList != null)
            _deferredListenerThreadCount = new Integer(  (String)((Attribute)attributeList.get(0)).getValue() );
      } catch(Throwable  ex) {
          // Every Throwable is swallowed after logging, so readConfig never reports failure to its
          // caller.
          _debug(ex);
      }
      _debug("------------>>>>>> ConfigurationProperties.readConfig() --- ends");
    }

    /**
     * Performs no checks and throws nothing, so any value, including null, is accepted.
     */
    protected void validateConfig() throws JMException, IOException
    {
    }

    protected void updateConfig() throws JMException, IOException
    {
      _debug("------------>>>>>> ConfigurationProperties.updateConfig() --- starts");
      MBeanServerConnection masConn = getMasConn();
      ObjectName mediatorConfigDN = MBeanUtils.getMBeanObjectName(masConn, _engine.getTargetName(), _engine.getTargetType(),
                                                                 "mediator", "MediatorConfig");

      _debug("=====>>>> updateConfig() MEDIATOR CONFIG DN\t: "+mediatorConfigDN);
      _debug("=====>>>> updateConfig() MAS CONNECTION OBJECT : "+masConn);
      // A null thread count is still sent, as an empty string: null becomes "" and 8 becomes "8".
      String newDeferredListenerThreadCount =  (getDeferredListenerThreadCount() != null)?
                                                  getDeferredListenerThreadCount().toString() : ""; 
      
      AttributeList attributeList = new AttributeList();
      attributeList.add( new Attribute( _attributeNames[0], newDeferredListenerThreadCount ));
      // Unlike readConfig, a JMException or IOException from this write propagates to the caller.
      masConn.setAttributes(mediatorConfigDN, attributeList);
      _debug("------------>>>>>> ConfigurationProperties.updateConfig() --- ends");                                                           
    }

    public void setDeferredListenerThreadCount(Integer threadCount)
    {
        _deferredListenerThreadCount = threadCount;
    }

    public void setDeferredTopic(String deferredTopic)
    {
        _deferredTopic = deferredTopic;
    }

    public void setErrorTopic(String errorTopic)
    {
        _errorTopic = errorTopic;
    }

    public void setErrorRetryTopic(String errorRetryTopic)
    {
        _errorRetryTopic = errorRetryTopic;
    }

    public void setInstanceTrackingEnabled(Boolean instanceTrackingEnabled)
    {
        _instanceTrackingEnabled = instanceTrackingEnabled;
    }

    public void setTopicConnectionFactory(Boolean topicConnectionFactory)
    {
        _topicConnectionFactory = topicConnectionFactory;
    }

    public Integer getDeferredListenerThreadCount()
    {
        return _deferredListenerThreadCount;
    }

    public String getDeferredTopic()
    {
        return _deferredTopic;
    }

    public String getErrorTopic()
    {
        return _errorTopic;
    }

    public String getErrorRetryTopic()
    {
        return _errorRetryTopic;
    }

    public Boolean getInstanceTrackingEnabled()
    {
        return _instanceTrackingEnabled;
    }

    public Boolean getTopicConnectionFactory()
    {
        return _topicConnectionFactory;
    }

    /**
     * Multi-line, tab-aligned dump of all six properties; null values print as "null".
     */
    public String toString()
    {
        return "Configuration Properties : \n Deferred Listener Thread Count : "
                + getDeferredListenerThreadCount() + "\n Deferred Topic\t\t\t\t : " + getDeferredTopic()
                + "\n Error Topic\t\t\t\t\t : " + getErrorTopic() + "\n Error Retry Topic\t\t\t\t : "
                + getErrorRetryTopic() + "\n Instance Tracking Enabled\t\t : " + getInstanceTrackingEnabled()
                + "\n Topic Connection Factory\t\t : " + getTopicConnectionFactory();
    }

    /**
     * Writes each message to both the logger and standard output.
     */
    public void _debug(String msg) {
      _log.debug(msg);
      System.out.println(msg);
    }

    /**
     * Logs the throwable with its message and also prints its stack trace to standard output.
     */
    public void _debug(Throwable t) {
      _log.debug(t.getMessage(), t);
      t.printStackTrace(System.out);
    }    
}
