/*
 * Reads and writes tuning settings for a messaging application's EJBs over a JMX connection to the
 * current target, keeping them in bean fields that callers edit through the accessors.
 * initializeData builds the configuration and runtime MBean names once. It then reads each bean's
 * enabled flag, activation properties (thread count, destination, connection factory) and
 * session-bean instance limits into those fields. apply pushes the fields back to the same MBeans
 * and also writes merged queue strings to a messaging server config MBean. Both phases share the
 * cached ObjectNames, the connection and the useRuntimeMBean flag, so initializeData must run
 * before apply.
 */
package oracle.sysman.emai.model.sdp;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.TabularDataSupport;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.MasUtils;

/**
 * <p>This is an implementation class for SDP Messaging Tuning Configuration model.</p> 
 *
 */
public class TuneConfigModel extends EMASObject
{

  /** The bean name. */
  public static final String BEAN_NAME = "viewScope.emai_sdp_msg_tune_config_model";

  /** SENDING_MDB1_NAME */
  public static final String SENDING_MDB1_NAME    = "MessageForwarderBean";
  /** SENDING_MDB2_NAME */
  public static final String SENDING_MDB2_NAME    = "MessageForwarderBean2";
  /** SENDING_MDB3_NAME */
  public static final String SENDING_MDB3_NAME    = "MessageForwarderBean3";
  /** RECVING_MDB1_NAME */
  public static final String RECVING_MDB1_NAME    = "MessageReceiverBean";
  /** RECVING_MDB2_NAME */
  public static final String RECVING_MDB2_NAME    = "MessageReceiverBean2";
  /** RECVING_MDB3_NAME */
  public static final String RECVING_MDB3_NAME    = "MessageReceiverBean3";
  /** CLIENT_WS_MDB_NAME */
  public static final String CLIENT_WS_MDB_NAME = "MessageDispatcherBean";

  /** STORE_SESSION_BEAN_NAME */
  public static final String STORE_SESSION_BEAN_NAME = "MessagingStore";
  /** CLT_WS_SESSION_BEAN_NAME */
  public static final String CLT_WS_SESSION_BEAN_NAME = "MessagingClientWS";
  /** CLT_PALAYX_SESSION_BEAN_NAME */
  public static final String CLT_PALAYX_SESSION_BEAN_NAME = "MessagingClientParlayX";
  
  
  /** ENGINE_JAR_NAME */
  public static final String ENGINE_JAR_NAME = "\"sdpmessagingengine\"";
  /** WS_JAR_NAME */
  public static final String WS_JAR_NAME = "\"sdpmessaging-ws\"";
  /** CLT_PALAYX_JAR_NAME */
  public static final String CLT_PALAYX_JAR_NAME = "\"sdpmessagingclient-ejb-parlayx\"";
  /** CLT_WS_JAR_NAME */
  public static final String CLT_WS_JAR_NAME = "\"sdpmessagingclient-ejb-ws\"";

  /** RT_OC4J_MBEAN_DOMAIN_NAME */
  public static final String RT_OC4J_MBEAN_DOMAIN_NAME = "oc4j";
  
  /** 
   * EJB_ACT_DEST_PROP_NAME. in mdb, activation config properties use basic 'composite key/value' lists to store its data, following are 
   * the names of items stored in this kind of lists.
   */
  public static final String EJB_ACT_DEST_PROP_NAME = "DestinationName";

  /** EJB_ACT_CONNFACTORY_PROP_NAME */
  public static final String EJB_ACT_CONNFACTORY_PROP_NAME = "ConnectionFactoryJndiName";

  /** EJB_ACT_THREAD_PROP_NAME */
  public static final String EJB_ACT_THREAD_PROP_NAME = "ReceiverThreads";
  
  /** EJB_ACT_PROP_ATTR_NAME */
  public static final String EJB_ACT_PROP_ATTR_NAME = "ActivationConfigProperties";
  
  /** EJB_ENABLED_ATTR_NAME */
  public static final String EJB_ENABLED_ATTR_NAME = "Enabled";

  /** RT_EJB_ENABLED_ATTR_NAME */
  public static final String RT_EJB_ENABLED_ATTR_NAME = "enabled";

  /** RT_EJB_STATE_ATTR_NAME */
  public static final String RT_EJB_STATE_ATTR_NAME = "state";

 
  /** EJB_MIN_INSTANCE_ATTR_NAME */
  public static final String EJB_MIN_INSTANCE_ATTR_NAME = "MinInstances";
  
  /** EJB_MAX_INSTANCE_ATTR_NAME */
  public static final String EJB_MAX_INSTANCE_ATTR_NAME = "MaxInstances";
  
  /** SENDING_QUEUES_ATTR_NAME */
  public static final String SENDING_QUEUES_ATTR_NAME = "EngineSendingQueuesInfo";

  /** RECVING_QUEUES_ATTR_NAME */
  public static final String RECVING_QUEUES_ATTR_NAME = "EngineReceivingQueuesInfo";
 
  /**
   * Messages such as the severe key logged in initializeData are resolved through the resource
   * bundle named here.
   */
  private static Logger s_log = Logger.getLogger(TuneConfigModel.class, "oracle.sysman.emai.rsc.sdp.SDPLogRB"); 

  /**
   * These defaults only last until initializeData, which overwrites them with the MinInstances and
   * MaxInstances attributes read from the store and client WS session beans.
   */
  private Integer minStoreInstance = 1;
  private Integer maxStoreInstance = 5;
  private Integer minListenerInstance = 1;
  private Integer maxListenerInstance = 5;
  /**
   * Read only from the client WS dispatcher MDB (type code 7), but apply writes it to both the
   * ParlayX and the client WS dispatcher MDBs.
   */
  private Integer svcRecvThreads = 5;

  /**
   * The enabled flag, queue destination and connection factory for each of the three sending and
   * three receiving slots are replaced by initOneMDBValues. The three values for a slot are always
   * assigned together.
   */
  private boolean enableSendingBean1 = true;
  private String sendingQueueDest1 = "SendingQueue1";
  private String sendingConnFactory1 = "";
    
  private boolean enableSendingBean2 = false;
  private String sendingQueueDest2 = "";
  private String sendingConnFactory2 = "";
    
  private boolean enableSendingBean3 = false;
  private String sendingQueueDest3 = "";
  private String sendingConnFactory3 = "";

  /**
   * One thread count serves all three sending MDBs: it is read only from sending MDB 1 (type code
   * 1) and apply writes it to all three.
   */
  private Integer sendingThreads = 2;
  
  private boolean enableRecvingBean1 = true;
  private String recvingQueueDest1 = "ReceivingQueue1";
  private String recvingConnFactory1 = "";
    
  private boolean enableRecvingBean2 = false;
  private String recvingQueueDest2 = "";
  private String recvingConnFactory2 = "";
    
  private boolean enableRecvingBean3 = false;
  private String recvingQueueDest3 = "";
  private String recvingConnFactory3 = "";
    
  /**
   * Like sendingThreads, this is read from receiving MDB 1 (type code 4) only and written to all
   * three receiving MDBs.
   */
  private Integer recvingThreads = 2;
  /**
   * The two permission flags are only stored and returned here; no method in this class checks
   * them before reading or writing MBeans.
   */
  private boolean hasWritePermission = false;
  private boolean hasReadPermission = true;
  
  /**
   * Each initOneMDBValues call that has a runtime name overwrites this flag, so after
   * initializeData it reflects the last such read that ran. changeOneMDBValues also clears it when
   * a runtime re-read fails.
   */
  private boolean useRuntimeMBean = false;

  /**
   * Configuration MBean names are built lazily by setConfigObjectNames. The null checks there mean
   * each name is computed once per instance and then reused by apply.
   */
  private ObjectName sendingMDBConfig1ON = null, 
                     sendingMDBConfig2ON = null, 
                     sendingMDBConfig3ON = null,
                     recvingMDBConfig1ON = null, 
                     recvingMDBConfig2ON = null, 
                     recvingMDBConfig3ON = null;

  /**
   * Runtime MBean names exist only for the six sending and receiving MDBs. They are federated
   * names for this target, produced by setRuntimeObjectNames.
   */
  private ObjectName sendingMDBRuntime1ON = null, 
                     sendingMDBRuntime2ON = null, 
                     sendingMDBRuntime3ON = null,
                     recvingMDBRuntime1ON = null, 
                     recvingMDBRuntime2ON = null, 
                     recvingMDBRuntime3ON = null;

  /**
   * palayxMDBConfigON and cltPalayxSessConfigON are never read by initializeData; apply only
   * writes them, using values read from their client WS counterparts.
   */
  private ObjectName palayxMDBConfigON = null, cltWsMDBConfigON = null; 

  private ObjectName storeSessConfigON = null, cltWsSessConfigON = null, cltPalayxSessConfigON = null;

  /**
   * The server config MBean whose EngineSendingQueuesInfo and EngineReceivingQueuesInfo attributes
   * receive the merged queue strings.
   */
  private ObjectName msgSvrConfigON =  null; 

  /**
   * Copied from getMasConn in initializeData and used by every JMX read and write below.
   */
  private MBeanServerConnection m_myMasConn = null;

  @Override
  public void initializeData()
  {
    // When no connection is available, the severe message is logged but execution continues.
    // m_myMasConn stays null, and any exception from the reads that follow is caught at the end of
    // this method.
    if(getMasConn() == null)
    {
      s_log.severe("EM-02201", new Object[] {});
    }
    else
      m_myMasConn = getMasConn();
    
    // A single try covers every read, so the first failure skips all later reads. Fields not yet
    // reached keep their defaults or earlier values.
    try
    {
      setConfigObjectNames();
      setRuntimeObjectNames();

      // The integer code chooses which fields initOneMDBValues fills: 1-3 are the sending slots
      // and 4-6 the receiving slots. Code 7 is the client WS dispatcher, which has no runtime name
      // and therefore reads only its configuration MBean.
      initOneMDBValues(sendingMDBConfig1ON, sendingMDBRuntime1ON, 1);
      initOneMDBValues(sendingMDBConfig2ON, sendingMDBRuntime2ON, 2);
      initOneMDBValues(sendingMDBConfig3ON, sendingMDBRuntime3ON, 3);

      initOneMDBValues(recvingMDBConfig1ON, recvingMDBRuntime1ON, 4);
      initOneMDBValues(recvingMDBConfig2ON, recvingMDBRuntime2ON, 5);
      initOneMDBValues(recvingMDBConfig3ON, recvingMDBRuntime3ON, 6);

      initOneMDBValues(cltWsMDBConfigON, null, 7);
      
      // Code 1 fills the store instance limits and code 2 the listener limits. The ParlayX session
      // bean is not read, but apply gives it these same listener limits.
      initOneSessionBeanValues(storeSessConfigON, 1);
      initOneSessionBeanValues(cltWsSessConfigON, 2);

    } catch (Exception e)
    {
      // The exception is logged only at fine level and then swallowed, so callers get no signal
      // that loading failed.
      if(s_log.isFineEnabled())
        s_log.fine("Error getting the configuration for " + getTargetName(), e);
    }
  }

  /**
   * Reads one MDB's settings into locals and then copies them into the fields for the given type
   * code. The enabled flag comes from the runtime MBean when it can be read, and from the config
   * MBean otherwise.
   */
  private void initOneMDBValues(ObjectName ejbConfigON, ObjectName ejbRuntimeON, int mdbType)
  {
    // These locals stay at their defaults when nothing is read. For codes 1, 4 and 7 a missing
    // activation table leaves threads at 0, and that 0 is then stored in the matching thread
    // field.
    Integer threads = 0;
    boolean enabled = false;
    String dest = "";
    String connFactory = "";
    Boolean enabledBool = null;

    if(ejbRuntimeON != null)
    {
      try
      {
        // The runtime attribute is lowercase "enabled", unlike "Enabled" on the config MBean.
        enabledBool = (Boolean)JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, RT_EJB_ENABLED_ATTR_NAME);
        useRuntimeMBean = true;
      } catch (Exception e)
      {
        // Any failure on the runtime MBean selects the config MBean, both for this read and for
        // the runtime path in later apply calls.
        useRuntimeMBean = false;
        enabledBool = null;
      }
    }

    // Reached when there is no runtime name, the runtime read failed, or the read returned null.
    if(enabledBool == null)
      enabledBool = (Boolean)JMXUtil.getAttributeValue(m_myMasConn, ejbConfigON, EJB_ENABLED_ATTR_NAME);
    enabled = enabledBool.booleanValue();

    // The activation properties form a table of key/value composite rows. get(new Object[]{name})
    // looks up the row whose key equals name, and the row's "value" item holds the setting as a
    // String.
    TabularDataSupport actProps = (TabularDataSupport)JMXUtil.getAttributeValue(m_myMasConn, ejbConfigON, EJB_ACT_PROP_ATTR_NAME);
    if(actProps != null)
    {
      // Only these three beans carry a thread-count property, so the other codes leave threads at
      // 0 and never copy it into a field.
      if((mdbType == 1)||(mdbType == 4)||(mdbType == 7))
      {//only in service receive bean and sending mdb1 and receiving mdb1 has this
        String threadStr = (String)actProps.get(new Object[]{EJB_ACT_THREAD_PROP_NAME}).get("value");
        try
        {
          // A non-numeric value keeps threads at 0. For example, "abc" on sending MDB 1 makes
          // sendingThreads 0.
          threads = Integer.valueOf(threadStr);
        }catch(NumberFormatException e){}
      }

      // Codes 1 through 6 read both the destination and the connection factory rows.
      if(mdbType != 7)
      {//only in service receive bean has no destination attribute
        dest = (String)actProps.get(new Object[]{EJB_ACT_DEST_PROP_NAME}).get("value");
        connFactory = (String)actProps.get(new Object[]{EJB_ACT_CONNFACTORY_PROP_NAME}).get("value");
      }
    }
    
    // Codes 2, 3, 5 and 6 set only the enabled flag, destination and factory. Code 7 sets only
    // svcRecvThreads, and any other code changes nothing.
    switch(mdbType)
    {
      case 1: //sending ejb 1
        enableSendingBean1 = enabled;
        sendingThreads = threads;

        sendingQueueDest1 = dest;
        sendingConnFactory1 = connFactory;

        break;
      case 2: //sending ejb 2
        enableSendingBean2 = enabled;
        sendingQueueDest2 = dest;
        sendingConnFactory2 = connFactory;

        break;
      case 3: //sending ejb 3
        enableSendingBean3 = enabled;
        sendingQueueDest3 = dest;
        sendingConnFactory3 = connFactory;

        break;
      case 4: //receiving ejb 1
        enableRecvingBean1 = enabled;
        recvingThreads = threads;

        recvingQueueDest1 = dest;
        recvingConnFactory1 = connFactory;

        break;
      case 5: //receiving ejb 2
        enableRecvingBean2 = enabled;
        recvingQueueDest2 = dest;
        recvingConnFactory2 = connFactory;

        break;
      case 6: //receiving ejb 3
        enableRecvingBean3 = enabled;
        recvingQueueDest3 = dest;
        recvingConnFactory3 = connFactory;

        break;
      case 7: //service receiving ejb
        svcRecvThreads = threads;

        break;
      default:
        break;
    }
  }
  
  /**
   * Reads MinInstances and MaxInstances from one session bean's config MBean and stores them as
   * returned. Code 1 targets the store fields and code 2 the listener fields.
   */
  private void initOneSessionBeanValues(ObjectName ejbConfigON, int beanType)
  {
    Integer minInt = (Integer)JMXUtil.getAttributeValue(m_myMasConn, ejbConfigON, EJB_MIN_INSTANCE_ATTR_NAME);
    Integer maxInt = (Integer)JMXUtil.getAttributeValue(m_myMasConn, ejbConfigON, EJB_MAX_INSTANCE_ATTR_NAME);
    
    switch(beanType)
    {
      case 1: //store session bean
        minStoreInstance = minInt;
        maxStoreInstance = maxInt;
        
        break;

      case 2: //ws client session bean
        minListenerInstance = minInt;
        maxListenerInstance = maxInt;

        break;
      default:
        break;
    }
  }

  /**
   * apply tuning configuration for SDP Messaging
   */
  public void apply()
  {
    // Writes run in a fixed order: all MDBs first, then session bean limits, then the two server
    // queue strings. Nothing is rolled back, so a failure partway leaves the earlier writes in
    // place.
    try
    {
      // Each sending slot passes the shared sendingThreads value, so all three sending MDBs end up
      // with the same thread count.
      changeOneMDBValues(sendingMDBConfig1ON, 
                       sendingMDBRuntime1ON, 
                       sendingQueueDest1,
                       sendingConnFactory1,
                       sendingThreads, 
                       enableSendingBean1);

      changeOneMDBValues(sendingMDBConfig2ON, 
                       sendingMDBRuntime2ON, 
                       sendingQueueDest2,
                       sendingConnFactory2,
                       sendingThreads, 
                       enableSendingBean2);

      changeOneMDBValues(sendingMDBConfig3ON, 
                       sendingMDBRuntime3ON, 
                       sendingQueueDest3,
                       sendingConnFactory3,
                       sendingThreads, 
                       enableSendingBean3);

      
      changeOneMDBValues(recvingMDBConfig1ON, 
                       recvingMDBRuntime1ON, 
                       recvingQueueDest1,
                       recvingConnFactory1,
                       recvingThreads, 
                       enableRecvingBean1);

      changeOneMDBValues(recvingMDBConfig2ON, 
                       recvingMDBRuntime2ON, 
                       recvingQueueDest2,
                       recvingConnFactory2,
                       recvingThreads, 
                       enableRecvingBean2);

      changeOneMDBValues(recvingMDBConfig3ON, 
                       recvingMDBRuntime3ON, 
                       recvingQueueDest3,
                       recvingConnFactory3,
                       recvingThreads, 
                       enableRecvingBean3);


      // Both dispatcher MDBs get svcRecvThreads. Passing "" for both destination and factory makes
      // changeOneMDBValues skip those rows, and the null runtime name skips any change to the
      // enabled state.
      changeOneMDBValues(palayxMDBConfigON, 
                       null, 
                       "",
                       "",
                       svcRecvThreads, 
                       false);

      changeOneMDBValues(cltWsMDBConfigON, 
                       null, 
                       "",
                       "",
                       svcRecvThreads, 
                       false);

      // The store session bean gets its own limits. Both client session beans below share the
      // listener limits.
      changeOneSessionBeanValues(storeSessConfigON, minStoreInstance, maxStoreInstance);
      if(s_log.isFinestEnabled())
        s_log.finest("change session bean values = " + maxListenerInstance);
      changeOneSessionBeanValues(cltWsSessConfigON, minListenerInstance, maxListenerInstance);
      changeOneSessionBeanValues(cltPalayxSessConfigON, minListenerInstance, maxListenerInstance);

      // Sending and receiving queue strings are merged and written after the MDBs, using the same
      // slot fields the MDB writes just used.
      changeMsgServerQueueInfo(SENDING_QUEUES_ATTR_NAME, 
                                  enableSendingBean1, 
                                  sendingQueueDest1, 
                                  sendingConnFactory1, 
                                  enableSendingBean2,
                                  sendingQueueDest2, 
                                  sendingConnFactory2, 
                                  enableSendingBean3,
                                  sendingQueueDest3, 
                                  sendingConnFactory3);
      
      changeMsgServerQueueInfo(RECVING_QUEUES_ATTR_NAME, 
                                  enableRecvingBean1, 
                                  recvingQueueDest1, 
                                  recvingConnFactory1, 
                                  enableRecvingBean2,
                                  recvingQueueDest2, 
                                  recvingConnFactory2, 
                                  enableRecvingBean3,
                                  recvingQueueDest3, 
                                  recvingConnFactory3);
    } catch (OpenDataException oe)
    {
      // OpenDataException can only come from building replacement activation rows. It is wrapped
      // in an EMSystemException with a fixed message.
      if(s_log.isFineEnabled())
        s_log.fine("Error saving the configuration for " + getTargetName(), oe);

      String msg = "Error creating the CompositeData type";
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null, oe);
    } catch (EMSystemException e)
    {
      // Other EMSystemExceptions are logged and rethrown unchanged. Exceptions of any other type
      // leave this method without being logged here.
      if(s_log.isFineEnabled())
        s_log.fine("Error saving the configuration for " + getTargetName(), e);
      throw e;
    }
  }
  
  /**
   * Builds configuration MBean names in the "oracle.oc4j.config" domain from a single property
   * map. Each block overwrites only the keys it needs, so the order of blocks matters.
   */
  private void setConfigObjectNames() throws MalformedObjectNameException
  {
    // The six MDB blocks rely on the type and jar keys set here, which stay unchanged until the
    // ParlayX block switches the jar.
    Map<String, String> ejbProps = new HashMap<String, String>();
    ejbProps.put("type","ApplicationConfig.EJBConfig.MessageDrivenBeanConfig");
    ejbProps.put("ApplicationConfig.EJBConfig", ENGINE_JAR_NAME);
    
    // The target's ObjectName property is only parsed below. A malformed value throws
    // MalformedObjectNameException before any name is built.
    String topoMBeanName = TargetUtil.getTargetProperty( "ObjectName", getTargetName(), getTargetType() );
    // only checks that the target's object name is well formed
    new ObjectName(topoMBeanName);

    
    
    if(null == sendingMDBConfig1ON)
    {
      // The jar constants already contain quotes, while bean names here are left unquoted, for
      // example name=MessageForwarderBean.
      ejbProps.put("name",SENDING_MDB1_NAME);
      sendingMDBConfig1ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    
    if(null == sendingMDBConfig2ON)
    {
      ejbProps.put("name",SENDING_MDB2_NAME);
      sendingMDBConfig2ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    if(null == sendingMDBConfig3ON)
    {
      ejbProps.put("name",SENDING_MDB3_NAME);
      sendingMDBConfig3ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }

    if(null == recvingMDBConfig1ON)
    {
      ejbProps.put("name",RECVING_MDB1_NAME);
      recvingMDBConfig1ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    if(null == recvingMDBConfig2ON)
    {
      ejbProps.put("name",RECVING_MDB2_NAME);
      recvingMDBConfig2ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    if(null == recvingMDBConfig3ON)
    {
      ejbProps.put("name",RECVING_MDB3_NAME);
      recvingMDBConfig3ON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    
    // The ParlayX and client WS dispatchers share the bean name MessageDispatcherBean. Only the
    // jar key tells their two MBean names apart.
    if(null == palayxMDBConfigON)
    {
      ejbProps.put("ApplicationConfig.EJBConfig", CLT_PALAYX_JAR_NAME);
      ejbProps.put("name",CLIENT_WS_MDB_NAME);
      palayxMDBConfigON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    if(null == cltWsMDBConfigON)
    {
      ejbProps.put("ApplicationConfig.EJBConfig", CLT_WS_JAR_NAME);
      ejbProps.put("name",CLIENT_WS_MDB_NAME);
      cltWsMDBConfigON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }

    // Each session-bean block resets type, jar and name, so it does not depend on which earlier
    // blocks ran.
    if(null == storeSessConfigON)
    {
      ejbProps.put("type","ApplicationConfig.EJBConfig.StatelessSessionBeanConfig");
      ejbProps.put("ApplicationConfig.EJBConfig", ENGINE_JAR_NAME);
      ejbProps.put("name",STORE_SESSION_BEAN_NAME);
      storeSessConfigON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    if(null == cltWsSessConfigON)
    {
      ejbProps.put("type","ApplicationConfig.EJBConfig.StatelessSessionBeanConfig");
      ejbProps.put("ApplicationConfig.EJBConfig", CLT_WS_JAR_NAME);
      ejbProps.put("name",CLT_WS_SESSION_BEAN_NAME);
      cltWsSessConfigON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }
    if(null == cltPalayxSessConfigON)
    {
      ejbProps.put("type","ApplicationConfig.EJBConfig.StatelessSessionBeanConfig");
      ejbProps.put("ApplicationConfig.EJBConfig", CLT_PALAYX_JAR_NAME);
      ejbProps.put("name",CLT_PALAYX_SESSION_BEAN_NAME);
      cltPalayxSessConfigON = JMXUtil.createObjectName("oracle.oc4j.config", ejbProps, false); 
    }

    // The server config name uses its own map and domain, so none of the EJB keys carry over into
    // it.
    if(msgSvrConfigON == null)
    {
      Map<String, String> props = new HashMap<String, String>();
      props.put("type","SDPMessagingServerConfig");
      props.put("name","ServerConfig");
      msgSvrConfigON = JMXUtil.createObjectName("com.oracle.sdp.messaging", props, false);
    }
  }

  /**
   * Builds runtime names in the "oc4j" domain for the six engine MDBs. Each local name is then
   * turned into this target's federated name by MasUtils.getFederationObjectName.
   */
  private void setRuntimeObjectNames() throws MalformedObjectNameException
  {
    Map<String, String> ejbProps = new HashMap<String, String>();
    ejbProps.put("j2eeType","MessageDrivenBean");
    ejbProps.put("EJBModule", ENGINE_JAR_NAME);
    // The application name comes from SDPUtil.getAppName applied to the target name.
    ejbProps.put("J2EEApplication", SDPUtil.getAppName(getTargetName()));
    ejbProps.put("J2EEServer", "standalone");

    // Sending slots each get their own local variable, while the receiving slots reuse
    // localEjbRuntimeON.
    ObjectName localEjbRuntime1ON;
    ObjectName localEjbRuntimeON;
    ObjectName localEjbRuntime2ON;
    ObjectName localEjbRuntime3ON;

    if(null == sendingMDBRuntime1ON)
    {
      // Runtime bean names are wrapped in quotes here, for example name="MessageForwarderBean".
      ejbProps.put("name","\"" + SENDING_MDB1_NAME + "\"");
      localEjbRuntime1ON = JMXUtil.createObjectName(RT_OC4J_MBEAN_DOMAIN_NAME, ejbProps, false); 
      sendingMDBRuntime1ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntime1ON);
    }
    
    if(null == sendingMDBRuntime2ON)
    {
      ejbProps.put("name","\"" + SENDING_MDB2_NAME + "\"");
      localEjbRuntime2ON = JMXUtil.createObjectName(RT_OC4J_MBEAN_DOMAIN_NAME, ejbProps, false); 
      sendingMDBRuntime2ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntime2ON);
    }

    if(null == sendingMDBRuntime3ON)
    {
      ejbProps.put("name","\"" + SENDING_MDB3_NAME + "\"");
      localEjbRuntime3ON = JMXUtil.createObjectName(RT_OC4J_MBEAN_DOMAIN_NAME, ejbProps, false); 
      sendingMDBRuntime3ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntime3ON);
    }

    if(null == recvingMDBRuntime1ON)
    {
      ejbProps.put("name","\"" + RECVING_MDB1_NAME + "\"");
      localEjbRuntimeON = JMXUtil.createObjectName(RT_OC4J_MBEAN_DOMAIN_NAME, ejbProps, false); 
      recvingMDBRuntime1ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntimeON);
    }

    if(null == recvingMDBRuntime2ON)
    {
      ejbProps.put("name","\"" + RECVING_MDB2_NAME + "\"");
      localEjbRuntimeON = JMXUtil.createObjectName(RT_OC4J_MBEAN_DOMAIN_NAME, ejbProps, false); 
      recvingMDBRuntime2ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntimeON);
    }

    if(null == recvingMDBRuntime3ON)
    {
      ejbProps.put("name","\"" + RECVING_MDB3_NAME + "\"");
      localEjbRuntimeON = JMXUtil.createObjectName(RT_OC4J_MBEAN_DOMAIN_NAME, ejbProps, false); 
      recvingMDBRuntime3ON = MasUtils.getFederationObjectName(getTargetName(), localEjbRuntimeON);
    }
  }

  /**
   * Changes the enabled state through the runtime MBean when allowed, then rewrites the thread,
   * destination and factory rows of the config MBean's activation table. The config MBean's
   * Enabled attribute is never written, so enabled only reaches the runtime MBean.
   */
  private void changeOneMDBValues(ObjectName ejbConfigON, ObjectName ejbRuntimeON,
                                  String dest, String connFactory, int threads,
                                  boolean enabled) throws OpenDataException
  {
    Boolean enabledBool = null;

    // Runs only when a runtime name exists and useRuntimeMBean is still true after initializeData
    // or earlier calls.
    if((ejbRuntimeON != null)&&useRuntimeMBean)
    {//try to change ejb's enabling attribute through the runtime mbean
      enabledBool = (Boolean)JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, RT_EJB_ENABLED_ATTR_NAME);
      boolean oldEnabled = enabledBool.booleanValue();
      // Before disabling an enabled bean, it is stopped when its runtime state reads 1.
      if(oldEnabled && (false == enabled))
      {//is going to disable a previous enabled mdb
        Integer state = (Integer)JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, RT_EJB_STATE_ATTR_NAME);
        if(state == 1)
        {
          JMXUtil.invokeOperation(m_myMasConn, ejbRuntimeON, "stop", new Object[]{}, new String[]{});
        }
      }

      // The attribute is written only when the value changes. For example, old true and new false
      // stops the bean if needed and then sets false, while old true and new true makes no call.
      if((oldEnabled && (false == enabled))||((oldEnabled == false)&&(enabled == true)))
      {
        JMXUtil.setAttributeValue(m_myMasConn, ejbRuntimeON, RT_EJB_ENABLED_ATTR_NAME, Boolean.valueOf(enabled));
      }

      // The re-read confirms the runtime MBean still responds. On failure, this call and all later
      // apply calls skip the runtime path.
      try
      {
        enabledBool = (Boolean)JMXUtil.getAttributeValue(m_myMasConn, ejbRuntimeON, RT_EJB_ENABLED_ATTR_NAME);
      } catch (Exception e)
      {
        useRuntimeMBean = false;
      }
    }

    CompositeData oldData = null;
    CompositeData newData = null;
    CompositeType type = null;
    // Rows in the table are keyed by "key", and putting a row whose key already exists is
    // rejected. Each row is therefore removed before its replacement is added.
    TabularDataSupport actProps = (TabularDataSupport)JMXUtil.getAttributeValue(m_myMasConn, ejbConfigON, EJB_ACT_PROP_ATTR_NAME);
    if(actProps != null)
    {
      // The removed row's composite type is reused so the new row matches the table's row type.
      oldData = actProps.remove(new Object[]{EJB_ACT_THREAD_PROP_NAME});
      type = oldData.getCompositeType();
      // The thread count is stored as text, for example 2 becomes "2".
      newData = new CompositeDataSupport(type, new String[]{"key", "value"}, 
                                       new Object[]{EJB_ACT_THREAD_PROP_NAME, String.valueOf(threads)});
      actProps.put(newData);

      // The rows are skipped only when both values are empty. If just the destination is "", both
      // rows are still rewritten and the destination becomes empty.
      if(!("".equals(dest)&&("".equals(connFactory))))
      {//the client dispatcher beans have no 'DestinationName' and 'ConnectionFactoryJndiName', so dest and connFactory are passed as "".
        oldData = actProps.remove(new Object[]{EJB_ACT_DEST_PROP_NAME});
        type = oldData.getCompositeType();
        newData = new CompositeDataSupport(type, new String[]{"key", "value"}, 
                                       new Object[]{EJB_ACT_DEST_PROP_NAME, dest});
        actProps.put(newData);


        oldData = actProps.remove(new Object[]{EJB_ACT_CONNFACTORY_PROP_NAME});
        type = oldData.getCompositeType();
        newData = new CompositeDataSupport(type, new String[]{"key", "value"}, 
                                         new Object[]{EJB_ACT_CONNFACTORY_PROP_NAME, connFactory});
        actProps.put(newData);  
      }
    }

    // The whole table is written back, including the thread row changed above.
    JMXUtil.setAttributeValue(m_myMasConn, ejbConfigON, EJB_ACT_PROP_ATTR_NAME, actProps);
  }

  /**
   * Min and max are written as two separate attributes, min first, and the pair is not compared.
   */
  private void changeOneSessionBeanValues(ObjectName ejbConfigON, int min, int max)
  {
    JMXUtil.setAttributeValue(m_myMasConn, ejbConfigON, EJB_MIN_INSTANCE_ATTR_NAME, Integer.valueOf(min));
    JMXUtil.setAttributeValue(m_myMasConn, ejbConfigON, EJB_MAX_INSTANCE_ATTR_NAME, Integer.valueOf(max));
  }
  
  /**
   * SDPUtil.mergeQueuesInfo merges the three slots' enabled flags, destinations and factories into
   * one string. That string replaces the named attribute on the server config MBean.
   */
  private void changeMsgServerQueueInfo(String queueAttrName, 
                                     boolean enableBean1, 
                                     String dest1,
                                     String connFactory1,
                                     boolean enableBean2,
                                     String dest2,
                                     String connFactory2,
                                     boolean enableBean3,
                                     String dest3,
                                     String connFactory3)
  {
    String queues = SDPUtil.mergeQueuesInfo(enableBean1, 
                                       dest1, 
                                       connFactory1,
                                       enableBean2,
                                       dest2, 
                                       connFactory2,
                                       enableBean3,
                                       dest3, 
                                       connFactory3);
    
    JMXUtil.setAttributeValue(m_myMasConn, this.msgSvrConfigON, queueAttrName, queues);
  }
   
  /** minStoreInstance.  */
  public void setMinStoreInstance(Integer minStoreInstance) {
    this.minStoreInstance = minStoreInstance;
  }
  /** minStoreInstance.  */
  public Integer getMinStoreInstance() {
    return this.minStoreInstance;
  }
  /** maxStoreInstance.  */
  public void setMaxStoreInstance(Integer maxStoreInstance) {
    this.maxStoreInstance = maxStoreInstance;
  }
  /** maxStoreInstance.  */
  public Integer getMaxStoreInstance() {
    return this.maxStoreInstance;
  }
  /** minListenerInstance.  */
  public void setMinListenerInstance(Integer minListenerInstance) {
    this.minListenerInstance = minListenerInstance;
  }
  /** minListenerInstance.  */
  public Integer getMinListenerInstance() {
    return this.minListenerInstance;
  }
  /** maxListenerInstance.  */
  public void setMaxListenerInstance(Integer maxListenerInstance) {
    // This limit is applied to both the client WS and the ParlayX session beans.
    this.maxListenerInstance = maxListenerInstance;
  }
  /** maxListenerInstance.  */
  public Integer getMaxListenerInstance() {
    return this.maxListenerInstance;
  }
  /** svcRecvThreads.  */
  public void setSvcRecvThreads(Integer svcRecvThreads) {
    // This value is applied to both dispatcher MDBs on the next apply.
    this.svcRecvThreads = svcRecvThreads;
  }
  /** svcRecvThreads.  */
  public Integer getSvcRecvThreads() {
    return this.svcRecvThreads;
  }
  /** enableSendingBean1.  */
  public void setEnableSendingBean1(boolean enableSendingBean1) {
    this.enableSendingBean1 = enableSendingBean1;
  }
  /** enableSendingBean1.  */
  public boolean isEnableSendingBean1() {
    return this.enableSendingBean1;
  }
  /** sendingQueueDest1.  */
  public void setSendingQueueDest1(String sendingQueueDest1) {
    // For any slot, an empty destination together with an empty factory makes apply leave those
    // activation rows untouched.
    this.sendingQueueDest1 = sendingQueueDest1;
  }
  /** sendingQueueDest1.  */
  public String getSendingQueueDest1() {
    return this.sendingQueueDest1;
  }
  /** sendingConnFactory1.  */
  public void setSendingConnFactory1(String sendingConnFactory1) {
    this.sendingConnFactory1 = sendingConnFactory1;
  }
  /** sendingConnFactory1.  */
  public String getSendingConnFactory1() {
    return this.sendingConnFactory1;
  }
  /** enableSendingBean2.  */
  public void setEnableSendingBean2(boolean enableSendingBean2) {
    this.enableSendingBean2 = enableSendingBean2;
  }
  /** enableSendingBean2.  */
  public boolean isEnableSendingBean2() {
    return this.enableSendingBean2;
  }
  /** sendingQueueDest2.  */
  public void setSendingQueueDest2(String sendingQueueDest2) {
    this.sendingQueueDest2 = sendingQueueDest2;
  }
  /** sendingQueueDest2.  */
  public String getSendingQueueDest2() {
    return this.sendingQueueDest2;
  }
  /** sendingConnFactory2.  */
  public void setSendingConnFactory2(String sendingConnFactory2) {
    this.sendingConnFactory2 = sendingConnFactory2;
  }
  /** sendingConnFactory2.  */
  public String getSendingConnFactory2() {
    return this.sendingConnFactory2;
  }
  /** enableSendingBean3.  */
  public void setEnableSendingBean3(boolean enableSendingBean3) {
    this.enableSendingBean3 = enableSendingBean3;
  }
  /** enableSendingBean3.  */
  public boolean isEnableSendingBean3() {
    return this.enableSendingBean3;
  }
  /** sendingQueueDest3.  */
  public void setSendingQueueDest3(String sendingQueueDest3) {
    this.sendingQueueDest3 = sendingQueueDest3;
  }
  /** sendingQueueDest3.  */
  public String getSendingQueueDest3() {
    return this.sendingQueueDest3;
  }
  /** sendingConnFactory3.  */
  public void setSendingConnFactory3(String sendingConnFactory3) {
    this.sendingConnFactory3 = sendingConnFactory3;
  }
  /** sendingConnFactory3.  */
  public String getSendingConnFactory3() {
    return this.sendingConnFactory3;
  }
  /** sendingThreads.  */
  public void setSendingThreads(Integer sendingThreads) {
    // This value is applied to all three sending MDBs.
    this.sendingThreads = sendingThreads;
  }
  /** sendingThreads.  */
  public Integer getSendingThreads() {
    return this.sendingThreads;
  }
  /** enableRecvingBean1.  */
  public void setEnableRecvingBean1(boolean enableRecvingBean1) {
    this.enableRecvingBean1 = enableRecvingBean1;
  }
  /** enableRecvingBean1.  */
  public boolean isEnableRecvingBean1() {
    return this.enableRecvingBean1;
  }
  /** recvingQueueDest1.  */
  public void setRecvingQueueDest1(String recvingQueueDest1) {
    this.recvingQueueDest1 = recvingQueueDest1;
  }
  /** recvingQueueDest1.  */
  public String getRecvingQueueDest1() {
    return this.recvingQueueDest1;
  }
  /** recvingConnFactory1.  */
  public void setRecvingConnFactory1(String recvingConnFactory1) {
    this.recvingConnFactory1 = recvingConnFactory1;
  }
  /** recvingConnFactory1.  */
  public String getRecvingConnFactory1() {
    return this.recvingConnFactory1;
  }
  /** enableRecvingBean2.  */
  public void setEnableRecvingBean2(boolean enableRecvingBean2) {
    this.enableRecvingBean2 = enableRecvingBean2;
  }
  /** enableRecvingBean2.  */
  public boolean isEnableRecvingBean2() {
    return this.enableRecvingBean2;
  }
  /** recvingQueueDest2.  */
  public void setRecvingQueueDest2(String recvingQueueDest2) {
    this.recvingQueueDest2 = recvingQueueDest2;
  }
  /** recvingQueueDest2.  */
  public String getRecvingQueueDest2() {
    return this.recvingQueueDest2;
  }
  /** recvingConnFactory2.  */
  public void setRecvingConnFactory2(String recvingConnFactory2) {
    this.recvingConnFactory2 = recvingConnFactory2;
  }
  /** recvingConnFactory2.  */
  public String getRecvingConnFactory2() {
    return this.recvingConnFactory2;
  }
  /** enableRecvingBean3.  */
  public void setEnableRecvingBean3(boolean enableRecvingBean3) {
    this.enableRecvingBean3 = enableRecvingBean3;
  }
  /** enableRecvingBean3.  */
  public boolean isEnableRecvingBean3() {
    return this.enableRecvingBean3;
  }
  /** recvingQueueDest3.  */
  public void setRecvingQueueDest3(String recvingQueueDest3) {
    this.recvingQueueDest3 = recvingQueueDest3;
  }
  /** recvingQueueDest3.  */
  public String getRecvingQueueDest3() {
    return this.recvingQueueDest3;
  }
  /** recvingConnFactory3.  */
  public void setRecvingConnFactory3(String recvingConnFactory3) {
    this.recvingConnFactory3 = recvingConnFactory3;
  }
  /** recvingConnFactory3.  */
  public String getRecvingConnFactory3() {
    return this.recvingConnFactory3;
  }
  /** recvingThreads.  */
  public void setRecvingThreads(Integer recvingThreads) {
    // This value is applied to all three receiving MDBs.
    this.recvingThreads = recvingThreads;
  }
  /** recvingThreads.  */
  public Integer getRecvingThreads() {
    return this.recvingThreads;
  }
  /** hasReadPermission.  */
  public boolean getHasReadPermission() {
    // Only stored here; nothing in this class consults it.
    return hasReadPermission;
  }
  /** hasReadPermission.  */
  public void setHasReadPermission(boolean hasReadPermission) {
    this.hasReadPermission = hasReadPermission;
  }
  /** hasWritePermission.  */
  public boolean getHasWritePermission() {
    return hasWritePermission;
  }
  /** hasWritePermission.  */
  public void setHasWritePermission(boolean hasWritePermission) {
    this.hasWritePermission = hasWritePermission;
  }
  /** useRuntimeMBean - true when the runtime MBean could be read; 
   * otherwise the ejb configure mbean is used.*/
  public boolean getUseRuntimeMBean()
  {
    return useRuntimeMBean;
  }
  /** useRuntimeMBean - true when the runtime MBean could be read; 
   * otherwise the ejb configure mbean is used.*/
  public void setUseRuntimeMBean(boolean useRuntimeMBean)
  {
    // Setting true makes the next apply use the runtime path for every slot that has a runtime
    // name, whatever initializeData found.
    this.useRuntimeMBean = useRuntimeMBean;
  }
}
