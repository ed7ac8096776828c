/*
 * Backs a page region that lists JMS destinations and, for topics, their durable subscribers, as
 * pick lists for a test client. initializeData reads the selected destination to set the
 * queue/topic and native/foreign flags. It then reloads the destination list through a
 * WLListQueues built on the management connection and rebuilds the lookup maps and list-of-values
 * models. The two nested converters turn submitted strings back into StringValueBean items. They
 * do this by fetching the page-flow-scoped instance through getInstance and reading the maps, so
 * the matching _prepare method must have run on that instance first.
 */
package oracle.sysman.emas.model.testClients.jms.regions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.management.MBeanServerConnection;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.constants.JMSConstants;
import oracle.sysman.emas.model.testClients.jms.data.DurableSubscriber;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.WLListQueues;
import oracle.sysman.emas.model.testClients.jms.utils.JMSMsgModelUtil;

public class JMSDestinationsRegionModel

  extends EMASObject
  implements JMSConstants {
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMSDestinationsRegionModel.class);
  /**
   * Expression under which the page flow stores this model; getInstance resolves it, and both
   * converters use that lookup to reach shared state.
   */
  public static final String BEAN_NAME = "pageFlowScope.emas_model_testClients_jms_regions_JMSDestinationsRegionModel";

  private MBeanServerConnection conn;
  /**
   * The two pairs isQueue/isTopic and isNative/isForeign are set as opposites by initializeData,
   * but their setters write each flag on its own, so both flags of a pair can end up false.
   */
  private boolean isQueue = true;
  private boolean isTopic = false;
  private boolean isNative = true;
  private boolean isForeign = false;
  private ResourceBundle m_Bundle;
  /**
   * Starts as an empty WLListQueues from the constructor, so size checks work before any load;
   * initQueues and initTopics replace it.
   */
  private WLListQueues queues = null;
  private JMSDestinationInfo selDestInfo;
  private DurableSubscriber durSub;
  private String mode;
  private ArrayList<DurableSubscriber> dsInfo;
  private String aqUser;
  private String aqPwd;
  private String durableSubHdr;

  private boolean renderDurSub = false;
  private boolean renderWarningMessage = false;
  private ListOfValuesModel destLovModel;
  private ListOfValuesModel destDSLovModel;
  private StringValueBean queryValueBean;
  /**
   * Keyed by destination name; the value maps below are keyed by each bean's toString and map back
   * to that name.
   */
  private Map<String, StringValueBean> queryMap;
  private Map<String, String> queryValueMap;
  private StringValueBean queryDSValueBean;
  private Map<String, StringValueBean> queryDSMap;
  private Map<String, String> queryDSValueMap;

  public JMSDestinationsRegionModel() {
    queues = new WLListQueues();
  }

  /**
   * Uses the client locale rather than the default, so numbers and dates in arguments follow the
   * user's locale. Example: pattern "Subscribers of {0}" with arguments {"Q1"} gives "Subscribers
   * of Q1".
   */
  public static String getDetailMessage(String localizedString, Object[] messageArguments) {
    MessageFormat messageFormat = new MessageFormat("");
    messageFormat.setLocale(NLSUtil.getClientLocale());
    messageFormat.applyPattern(localizedString);
    return messageFormat.format(messageArguments);
  }

  /**
   * Wraps one name as the single argument {0} for getDetailMessage; the array is never null.
   */
  public static Object[] getParams(String name) {
    Object[] messageArguments = new Object[] {
      name
    };
    return messageArguments;
  }


  /**
   * Loads the connection and bundle before the flags are derived, because initDestination and
   * initDurableSubHdr depend on them. Any subtype other than "NATIVE" counts as foreign, and any
   * type other than "QUEUE" counts as topic. Failures are logged and rethrown as a system
   * exception keyed "NO_JMSDESTQUEUE_CONFIGURED". An empty result only turns the warning on;
   * nothing here turns it off again.
   */
  public void initializeData() {
    try {
      super.initializeData();
      conn = getMasConn();
      m_Bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg", this.getLocale());
      if (selDestInfo != null) {
        if (selDestInfo.getDestSubType().equals("NATIVE")) {
          isNative = true;
          isForeign = false;
        } else {
          isForeign = true;
          isNative = false;
        }
        if (selDestInfo.getDestType().equals("QUEUE")) {
          isQueue = true;
          isTopic = false;
        } else {
          isTopic = true;
          isQueue = false;
        }
          // Pushes the page's mode into the selected destination before the list is loaded from
          // it.
          selDestInfo.setMode(mode);
      }
      initDestination();
    } catch (Exception ex) {
      s_log.error("Exception occured JMSDestinationsRegionModel:initializeData()", ex);
      throw JMSMsgModelUtil.handleSystemException(ex, "NO_JMSDESTQUEUE_CONFIGURED");
    }
    if (queues.getJmsDestinationInfo().size() == 0)
      this.renderWarningMessage = true;
  }

  /**
   * Requires initializeData to have set m_Bundle. It fills the header pattern with the currently
   * selected destination name as {0}.
   */
  public void initDurableSubHdr() {
    String key = m_Bundle.getString("DURABALE_SUBSCRIBER_HEADER");
    Object[] messageArguments = getParams(queues.getJmsSelectedDest());
    if (messageArguments != null) {
      durableSubHdr = getDetailMessage(key, messageArguments);
    }
  }


  public void setDestLovModel(ListOfValuesModel destLovModel) {
    this.destLovModel = destLovModel;
  }

  public ListOfValuesModel getDestLovModel() {
    return destLovModel;
  }

    private final JMSQueryConverter jmsQueryConverter = new JMSQueryConverter();

    public JMSQueryConverter getJmsQueryConverter()
    {
        return jmsQueryConverter;
    }
    private final JMSDSQueryConverter jmsDSQueryConverter = new JMSDSQueryConverter();

    public JMSDSQueryConverter getJmsDSQueryConverter()
    {
        return jmsDSQueryConverter;
    }

  public void setQueryValueBean(StringValueBean queryValueBean) {
    this.queryValueBean = queryValueBean;
  }

  /**
   * Rebuilds the bean from the selected destination on every read, so any value stored through the
   * setter is replaced at the next get.
   */
  public StringValueBean getQueryValueBean() {
    queryValueBean = new StringValueBean(queues.getJmsSelectedDest());
    return queryValueBean;
  }


  public void setQueryDSValueBean(StringValueBean queryDSValueBean) {
    this.queryDSValueBean = queryDSValueBean;
  }

  /**
   * Follows the current durable subscriber's name, or an empty string when there is none, and also
   * ignores what the setter stored.
   */
  public StringValueBean getQueryDSValueBean() {
    if(getDurSub() != null)
    {
    queryDSValueBean = new StringValueBean(getDurSub().getSubscriptionName()); 
    }
    else
    queryDSValueBean = new StringValueBean("");
    return queryDSValueBean;
  }


  public void setQueryMap(Map<String, StringValueBean> queryMap) {
    this.queryMap = queryMap;
  }

  public Map<String, StringValueBean> getQueryMap() {
    return queryMap;
  }

  public static final JMSDestinationsRegionModel getInstance() {
    return (JMSDestinationsRegionModel)AdfUtil.resolveVariable(BEAN_NAME);
  }


  public void setQueryValueMap(Map<String, String> queryValueMap) {
    this.queryValueMap = queryValueMap;
  }

  public Map<String, String> getQueryValueMap() {
    return queryValueMap;
  }

  public void setDestDSLovModel(ListOfValuesModel destDSLovModel) {
    this.destDSLovModel = destDSLovModel;
  }

  public ListOfValuesModel getDestDSLovModel() {
    return destDSLovModel;
  }

  public void setQueryDSMap(Map<String, StringValueBean> queryDSMap) {
    this.queryDSMap = queryDSMap;
  }

  public Map<String, StringValueBean> getQueryDSMap() {
    return queryDSMap;
  }

  public void setQueryDSValueMap(Map<String, String> queryDSValueMap) {
    this.queryDSValueMap = queryDSValueMap;
  }

  public Map<String, String> getQueryDSValueMap() {
    return queryDSValueMap;
  }
    /**
     * Maps destination-name strings from the list-of-values component to StringValueBean items,
     * using the queryMap and queryValueMap built by _prepareDestLovModel.
     */
    public static class JMSQueryConverter implements Converter
    {

        public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value)
        {
            Object objectVal = null;
            // Blank or whitespace-only input converts to null, which clears the selection.
            if (value == null || value.trim().length() == 0)
                return null;

            JMSDestinationsRegionModel model = JMSDestinationsRegionModel.getInstance();
            // A string that is not a destination name is looked up in queryValueMap by its bean
            // text. If it is in neither map, the lookup gives null and a bean wrapping null is
            // returned. The result is also stored as the model's query bean.
            if (!model.getQueryMap().containsKey(value))
            {
                value = model.getQueryValueMap().get(value);
                objectVal = new StringValueBean(value);
                model.setQueryValueBean(new StringValueBean(value));
            }
            else
                // return the Object corresponding to the string value
                if (model.getQueryMap().containsKey(value))
                {
                    objectVal = model.getQueryMap().get(value);
                }
            return objectVal;
        }

        public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value)
        {
            // Anything that is not a StringValueBean renders as null; otherwise the displayed text
            // is the bean's destination name.
            if (value == null || !(value instanceof StringValueBean))
                return null;

            StringValueBean bean = (StringValueBean)value;
            return bean.getDestName();
        }
    }

    /**
     * Same conversion as JMSQueryConverter, but over subscription names, using queryDSMap and
     * queryDSValueMap from _prepareDestDSLovModel.
     */
    public static class JMSDSQueryConverter implements Converter
    {

        public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value)
        {
            Object objectVal = null;
            if (value == null || value.trim().length() == 0)
                return null;

            JMSDestinationsRegionModel model = JMSDestinationsRegionModel.getInstance();
            // Unknown strings go through the reverse map and update the durable-subscriber query
            // bean, mirroring the destination converter.
            if (!model.getQueryDSMap().containsKey(value))
            {
                value = model.getQueryDSValueMap().get(value);
                objectVal = new StringValueBean(value);
                model.setQueryDSValueBean(new StringValueBean(value));
            }
            else
                // return the Object corresponding to the string value
                if (model.getQueryDSMap().containsKey(value))
                {
                    objectVal = model.getQueryDSMap().get(value);
                }
            return objectVal;
        }

        public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value)
        {
            if (value == null || !(value instanceof StringValueBean))
                return null;

            StringValueBean bean = (StringValueBean)value;
            return bean.getDestName();
        }
    }
    /**
     * Rebuilds the destination pick list from the loaded destinations. Duplicate names collapse
     * into one HashMap entry, so the list holds one row per distinct name, in hash order rather
     * than load order.
     */
    public void _prepareDestLovModel() {
        queryValueBean = null;
        queryMap = new HashMap<String, StringValueBean>();
        queryValueMap = new HashMap<String, String>();
        List<JMSDestinationInfo> queryDestList = queues.getJmsDestinationInfo();
        for (JMSDestinationInfo dest : queryDestList) {
            queryMap.put(dest.getDestName(), new StringValueBean(dest.getDestName()));
        }
        // Builds the reverse map from each bean's text back to its name; JMSQueryConverter uses it
        // for strings that are not names.
        Iterator it = queryMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            queryValueMap.put(pairs.getValue().toString(), (String)pairs.getKey());
        }
        //Prepare columns descriptor for LOV Model.
        List<ColumnDescriptor> myColumnDescriptor = new ArrayList<ColumnDescriptor>();
        // One left-aligned column bound to the item's destName property.
        myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Destination Name", "destName"));
        destLovModel = new EMLovModel(new ArrayList(queryMap.values()), myColumnDescriptor);
    }

        /**
         * Rebuilds the subscriber pick list for the selected topic. dsInfo is reloaded from
         * selDestInfo only when it has a selected subscriber; otherwise the list from an earlier
         * call or from setDsInfo is kept.
         */
        public void _prepareDestDSLovModel()
        {
            queryDSValueBean = null;
            if (selDestInfo != null)
            {
                DurableSubscriber sub = selDestInfo.getSelDurSub();
                if (sub != null)
                {
                    // Makes the selected subscriber current, so getQueryDSValueBean shows its
                    // name.
                    setDurSub(sub);
                    String subscriptionName = sub.getSubscriptionName();
                    queryDSValueBean = new StringValueBean(subscriptionName);
                    dsInfo = selDestInfo.getDurSub();
                }
            }
            queryDSMap = new HashMap<String, StringValueBean>();
            queryDSValueMap = new HashMap<String, String>();


            // A null dsInfo still produces empty maps and an empty model, so the converters can
            // read the maps without a null check.
            if (dsInfo != null)
            {
                for (DurableSubscriber ds : dsInfo)
                {
                    queryDSMap.put(ds.getSubscriptionName(), new StringValueBean(ds.getSubscriptionName()));
                }
            }
            Iterator it = queryDSMap.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry pairs = (Map.Entry)it.next();
                queryDSValueMap.put(pairs.getValue().toString(), (String)pairs.getKey());
            }
            //Prepare columns descriptor for LOV Model.
            List<ColumnDescriptor> myColumnDescriptor = new ArrayList<ColumnDescriptor>();
            myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Subscription Name", "subscriptionName"));
            myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Client ID", "clientID"));
            // Two columns bound to subscriptionName and clientID; the rows are the distinct
            // subscription-name beans.
            destDSLovModel = new EMLovModel(new ArrayList(queryDSMap.values()), myColumnDescriptor);
        }

  /**
   * Replaces the destination list with one loaded over the current connection. The isQueue flag
   * passed last decides whether queues or topics are listed.
   */
  public void initQueues() throws Exception {
          queues = new WLListQueues(conn);
          queues.initQueues(isNative, selDestInfo, isQueue);
  }

  /**
   * If neither isQueue nor isTopic is set, no reload happens and the pick list is built from the
   * previous destination list. The subscriber list is built only for topics.
   */
  public void initDestination() throws Exception {
    if (isQueue) {
      initQueues();
    } else if (isTopic) {
      initTopics();
    }
    _prepareDestLovModel();
    if (isTopic)
      _prepareDestDSLovModel();

  }


  /**
   * Same load as initQueues; with isTopic set by initializeData, isQueue is false here, so topics
   * are requested.
   */
  private void initTopics() throws Exception {
          queues = new WLListQueues(conn);
          queues.initQueues(isNative, selDestInfo, isQueue);
  }


  public void setIsNative(boolean isNative) {
    this.isNative = isNative;
  }

  public boolean isIsNative() {
    return isNative;
  }

  public void setIsForeign(boolean isForeign) {
    this.isForeign = isForeign;
  }

  public boolean isIsForeign() {
    return isForeign;
  }


  public void setQueues(WLListQueues queues) {
    this.queues = queues;
  }

  public WLListQueues getQueues() {
    return queues;
  }

  public void setIsQueue(boolean isQueue) {
    this.isQueue = isQueue;
  }

  public boolean isIsQueue() {
    return isQueue;
  }

  public void setIsTopic(boolean isTopic) {
    this.isTopic = isTopic;
  }

  public boolean isIsTopic() {
    return isTopic;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getMode() {
    return mode;
  }

  public void setAqUser(String aqUser) {
    this.aqUser = aqUser;
  }

  public String getAqUser() {
    return aqUser;
  }

  public void setAqPwd(String aqPwd) {
    this.aqPwd = aqPwd;
  }

  public String getAqPwd() {
    return aqPwd;
  }

  public void setSelDestInfo(JMSDestinationInfo selDestInfo) {
    this.selDestInfo = selDestInfo;
  }

  public JMSDestinationInfo getSelDestInfo() {
    return selDestInfo;
  }

  public void setRenderWarningMessage(boolean renderWarningMessage) {
    this.renderWarningMessage = renderWarningMessage;
  }

  public boolean isRenderWarningMessage() {
    return renderWarningMessage;
  }


  public void setDurSub(DurableSubscriber durSub) {
    this.durSub = durSub;
  }

  public DurableSubscriber getDurSub() {
    return durSub;
  }


  /**
   * Source rows for the subscriber pick list; _prepareDestDSLovModel may overwrite this from the
   * selected destination.
   */
  public void setDsInfo(ArrayList<DurableSubscriber> dsInfo) {
    this.dsInfo = dsInfo;
  }

  public ArrayList<DurableSubscriber> getDsInfo() {
    return dsInfo;
  }

  public void setDurableSubHdr(String durableSubHdr) {
    this.durableSubHdr = durableSubHdr;
  }

  public String getDurableSubHdr() {
    return durableSubHdr;
  }

  public void setRenderDurSub(boolean renderDurSub) {
    this.renderDurSub = renderDurSub;
  }

  public boolean isRenderDurSub() {
    return renderDurSub;
  }
}
