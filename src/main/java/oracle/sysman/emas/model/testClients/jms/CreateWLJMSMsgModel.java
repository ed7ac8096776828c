/*
 * Backs a page that builds and sends one JMS message to a chosen destination. initializeData takes
 * the server connection, then builds the request-type list and a fresh message bean whose headers
 * depend on the destination's type and subtype, so setSelDestInfo has to run first. initQueues
 * loads the queue list. sendMessages uses that list for queues, and _prepareDestLovModel uses it
 * to fill two lookup maps and a list-of-values model. The nested converter uses those maps to turn
 * typed text back into destination beans. sendMessages picks a queue or topic path and turns each
 * failure into a single faces message and a false result.
 */
package oracle.sysman.emas.model.testClients.jms;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.model.SelectItem;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.management.MBeanServerConnection;
import javax.naming.NamingException;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.WLListQueues;
import oracle.sysman.emas.model.testClients.jms.regions.StringValueBean;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;
import oracle.sysman.emas.model.testClients.jms.utils.JMSMsgModelUtil;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class CreateWLJMSMsgModel extends EMASObject {
    /**
     * getInstance resolves the model through this name, which is how the static converter reaches
     * the live instance.
     */
    public static final String BEAN_NAME = "viewScope.emas_model_testClients_jms_CreateWLJMSMsgModel";
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(CreateWLJMSMsgModel.class); 
    private MBeanServerConnection conn;
    /**
     * The destination the page works on. initReqList, initCreateView and sendMessages all read it,
     * so it must be set before initializeData runs.
     */
    private JMSDestinationInfo selDestInfo;
    private JMSMessageBean jmsMessage;
    /**
     * Null until initQueues runs, yet both the queue branch of sendMessages and
     * _prepareDestLovModel read it.
     */
    private WLListQueues queues;
    private boolean showFileLoad = true;
    private ArrayList<LabelValuePair> priList;
    private ArrayList<SelectItem> boolList,reqTypeList,delModeList,primitiveTypeList;
    private ResourceBundle m_Bundle;
    private ListOfValuesModel destLovModel;
    private StringValueBean queryValueBean ;
    /**
     * Maps each destination name to its bean. Filled by _prepareDestLovModel and read by the
     * converter.
     */
    private Map<String, StringValueBean> queryMap;
    /**
     * The reverse of queryMap, keyed by the bean's toString text, so the converter can resolve
     * text that is not itself a name.
     */
    private Map<String,String> queryValueMap;
    /**
     * When set, getQueryValueBean builds its result from this name instead of the stored bean.
     */
    private String replyToName;
    
    public CreateWLJMSMsgModel() {
        // The bundle is loaded before any list is built because every label comes from it. A
        // missing key makes getString throw MissingResourceException, and the constructor fails.
        m_Bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg", getLocale());
        priList = new ArrayList<LabelValuePair>();
        LabelValuePair pri = null;
        // Priorities 0 through 9 inclusive, ten entries, each with the same digit text as label
        // and value, for example "4" and "4".
        for(int i=0;i<=9; i++) {
            pri = new LabelValuePair();
            pri.setLabel(Integer.toString(i));
            pri.setValue(Integer.toString(i));
            priList.add(pri);
        }
        // In each SelectItem the first argument is the submitted value and stays untranslated,
        // while the second is the localized label.
        boolList  = new ArrayList<SelectItem> ();
        boolList.add(new SelectItem("TRUE", m_Bundle.getString("TRUE")));
        boolList.add( new SelectItem("FALSE", m_Bundle.getString("FALSE")));
       
        delModeList  = new ArrayList<SelectItem> ();
        delModeList.add( new SelectItem("Persistent", m_Bundle.getString("PERSISTENT")));
        delModeList.add( new SelectItem("Non-Persistent", m_Bundle.getString("NON_PERSISTENT")));
        
        primitiveTypeList  = new ArrayList<SelectItem> ();
        primitiveTypeList.add( new SelectItem("Integer", m_Bundle.getString("INTEGER")));
        primitiveTypeList.add( new SelectItem("String", m_Bundle.getString("STRING")));
        primitiveTypeList.add( new SelectItem("Boolean", m_Bundle.getString("BOOLEAN")));
        primitiveTypeList.add( new SelectItem("Byte", m_Bundle.getString("BYTE")));
        primitiveTypeList.add( new SelectItem("Double", m_Bundle.getString("DOUBLE")));
        primitiveTypeList.add( new SelectItem("Float", m_Bundle.getString("FLOAT")));
        primitiveTypeList.add( new SelectItem("Short", m_Bundle.getString("SHORT")));
        primitiveTypeList.add( new SelectItem("Long", m_Bundle.getString("LONG")));
    }
    
    /**
     * Rebuilds the list from scratch on every call. Its content depends on selDestInfo, which the
     * constructor cannot know yet.
     */
    public void initReqList(){
        //Let's set the types
        reqTypeList  = new ArrayList<SelectItem> ();
        reqTypeList.add(new SelectItem("Text", m_Bundle.getString("TEXT")));
        reqTypeList.add(new SelectItem("XML", m_Bundle.getString("XML")));
        reqTypeList.add(new SelectItem("Map", m_Bundle.getString("MAP")));
        reqTypeList.add(new SelectItem("Stream", m_Bundle.getString("STREAM")));
        reqTypeList.add(new SelectItem("Byte", m_Bundle.getString("BYTE")));
        reqTypeList.add(new SelectItem("Object", m_Bundle.getString("OBJECT")));
        // "None" is added only for the NATIVE subtype. With no destination set, or any other
        // subtype, the list has six entries.
        if(selDestInfo != null && selDestInfo.getDestSubType().equals("NATIVE")) {
            reqTypeList.add(new SelectItem("None", m_Bundle.getString("NONE")));
        }
    }

    @Override
    public void initializeData() {
        // Order matters: conn is taken after the base initialization, and initCreateView then
        // reads selDestInfo.
        super.initializeData();
        conn = getMasConn();
        initCreateView();
    }
    
    public void  initQueues()  throws Exception{
        // Replaces any earlier list. The two true flags and the destination are passed straight to
        // WLListQueues.initQueues.
        queues = new WLListQueues(conn);
        queues.initQueues(true,selDestInfo,true);
    }
    
    public void initCreateView() {
        initReqList();
        // Each call discards the previous message bean, so anything entered into it is lost.
        // Headers are seeded from the destination's type and subtype.
        jmsMessage = new JMSMessageBean(m_Bundle);
        jmsMessage.initJMSMessageHeaders(selDestInfo.getDestType(),selDestInfo.getDestSubType());
    }
       
    /**
     * Returns false on any failure and puts one message on the faces context.
     */
    public boolean sendMessages() {
        // Starts true, and only a caught exception sets it to false.
        boolean success = true;
        try {
            // Any type other than exactly "QUEUE" takes the topic path.
            if(selDestInfo.getDestType().equals("QUEUE")) {
                // Queue sends use the model built around the loaded queue list, so initQueues must
                // have run. Topic sends use the no-argument model instead.
                JMSMsgManagementModel model = new JMSMsgManagementModel(queues);
                if(selDestInfo.getDestSubType().equals("NATIVE")) {
                    String queuename = selDestInfo.getDestName();
                    // NATIVE queues are looked up by name first, and a NamingException here lands
                    // in the JMS_DEST_DELETED branch. If the lookup returns null, nothing is sent
                    // and the method still returns true.
                    Queue queue = JMSJMXMBeanUtil.queueLookUp(queuename,selDestInfo);
                    if(queue != null){
                        model.sendMessagesToQueue(conn,selDestInfo,jmsMessage,m_Bundle);
                    }
                } else {
                   model.sendMessagesToQueue(conn,selDestInfo,jmsMessage,m_Bundle);
                }
            }else{
                JMSMsgManagementModel model = new JMSMsgManagementModel();
                model.sendMessagesToTopic(conn,selDestInfo,jmsMessage,m_Bundle);
            }
        }catch(JMSException e){
            success = false;
            // Each catch adds exactly one message with an empty summary and SEVERITY_INFO. Here
            // the text is the detail of the exception that handleSystemException builds for
            // JMS_MSG_ERROR.
            AdfUtil.facesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "",JMSMsgModelUtil.handleSystemException(e,"JMS_MSG_ERROR").getDetailMessage().toString()));
        } catch(NamingException e) {        
            success = false;
            AdfUtil.facesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "",JMSMsgModelUtil.handleSystemException(e,"JMS_DEST_DELETED").getDetailMessage().toString()));
        }catch(EMSystemException ex){
            success = false;
            if(ex != null){
                // The concise message is rendered in the model's locale and fed as parameters into
                // the JMS_MSG_ERROR text.
                String conciseMessage = ex.getConciseMessage().getValue(this.getLocale());
                String message = JMSMsgModelUtil.getTranslatedMessage("JMS_MSG_ERROR",JMSMsgModelUtil.getParams(conciseMessage));
                AdfUtil.facesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "",message));
            }
        } catch(Exception e){
            success = false;

            // Catch order matters: the specific catches above win, and the rest are split here.
            // Number-format failures map to JMS_MSG_SENT_ERROR, SQL errors map to the AQ message
            // with their database error code, and everything else maps to JMS_MSG_ERROR.
            if(e instanceof NumberFormatException) {
                AdfUtil.facesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "",JMSMsgModelUtil.handleSystemException(e,"JMS_MSG_SENT_ERROR").getDetailMessage().toString()));
            } else  if(e instanceof SQLException) {
                SQLException ex = (SQLException) e;
                AdfUtil.facesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "",JMSMsgModelUtil.handleSystemExceptionForAQ(e,"JMS_MSG_AQ_SENT_ERROR",ex.getErrorCode()).getDetailMessage().toString()));
            } else {
                AdfUtil.facesContext().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "",JMSMsgModelUtil.handleSystemException(e,"JMS_MSG_ERROR").getDetailMessage().toString()));
            }
        }
        return success;
    }
    
    /**
     * Reads the stream with the platform default charset and stores the text as the request
     * payload. readLine drops each terminator and a '\n' is appended after every line, so "a\r\nb"
     * becomes "a\nb\n". A null stream leaves the message unchanged, and closing the stream is left
     * to the caller.
     */
    public void loadXML(InputStream is) throws IOException{
        
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line = null;
        String payload = null;
        StringBuilder lines = null;

        if (is != null) {
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            lines = new StringBuilder(); 
            while ((line = br.readLine()) != null) {
                lines.append(line);
                lines.append('\n');
            }
            payload  = lines.toString();
            jmsMessage.setReqMessage(payload);
        }
                
    }
    
    public void setSelDestInfo(JMSDestinationInfo selDestInfo) {
        this.selDestInfo = selDestInfo;
    }
    
    public JMSDestinationInfo getSelDestInfo() {
        return selDestInfo;
    }
    
    public void setJmsMessage(JMSMessageBean jmsMessage) {
        this.jmsMessage = jmsMessage;
    }

    public JMSMessageBean getJmsMessage() {
        return jmsMessage;
    }

    public void setPriList(ArrayList<LabelValuePair> priList) {
        this.priList = priList;
    }

    public ArrayList<LabelValuePair> getPriList() {
        return priList;
    }

    public void setReqTypeList(ArrayList<SelectItem> reqTypeList) {
        this.reqTypeList = reqTypeList;
    }

    public ArrayList<SelectItem> getReqTypeList() {
        return reqTypeList;
    }

    public void setDelModeList(ArrayList<SelectItem> delModeList) {
        this.delModeList = delModeList;
    }

    public ArrayList<SelectItem> getDelModeList() {
        return delModeList;
    }

    public void setPrimitiveTypeList(ArrayList<SelectItem> primitiveTypeList) {
        this.primitiveTypeList = primitiveTypeList;
    }

    public ArrayList<SelectItem> getPrimitiveTypeList() {
        return primitiveTypeList;
    }
    
    public void setShowFileLoad(boolean showFileLoad) {
        this.showFileLoad = showFileLoad;
    }

    public boolean isShowFileLoad() {
        return showFileLoad;
    }
    
    public void setDestLovModel(ListOfValuesModel destLovModel) {
        this.destLovModel = destLovModel;
    }

    public ListOfValuesModel getDestLovModel() {   
       return destLovModel;
    }
    
    public void setQueryValueBean(StringValueBean queryValueBean) {
        this.queryValueBean = queryValueBean;
    }

    /**
     * While JMSJMXMBeanUtil.isNotNullNotEmptyNotWhiteSpaceOnly accepts replyToName, each call
     * builds a new bean from it. That bean replaces whatever the setter or the converter stored.
     */
    public StringValueBean getQueryValueBean() {
        
        if(JMSJMXMBeanUtil.isNotNullNotEmptyNotWhiteSpaceOnly(replyToName))
            this.queryValueBean = new StringValueBean(this.replyToName);  
        return queryValueBean;
    }
    
    public static class JMSQueryConverter implements Converter{
          
          @Override
          public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String string) {
            
            Object objectVal=null;
            if(string == null || string.trim().length() == 0) return null;
            CreateWLJMSMsgModel model = CreateWLJMSMsgModel.getInstance();
           
            if(!model.getQueryMap().containsKey(string)) {
              string = model.getQueryValueMap().get(string);
              objectVal = new StringValueBean(string);
              model.setQueryValueBean(new StringValueBean(string));
             } else {
                if(model.getQueryMap().containsKey(string)){
                    objectVal = model.getQueryMap().get(string);
                }
            }
            return objectVal;
    }
    

      @Override
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
          // Only a StringValueBean is rendered, as its destination name. Null or any other object
          // renders as null.
          if((object != null) && object instanceof StringValueBean) {
              StringValueBean e = (StringValueBean)object;
              return e.getDestName();
          }
          return null;
      }
    }
    
    /**
     * Resolves the bean through the EL resolver on every call, so it returns whatever instance the
     * current view scope holds.
     */
    public static final CreateWLJMSMsgModel getInstance() {
        return (CreateWLJMSMsgModel)AdfUtil.resolveVariable(BEAN_NAME);
    }
    
    /**
     * One converter per model. The converter keeps no model reference and finds the model through
     * getInstance on every call.
     */
    private final JMSQueryConverter jmsQueryConverter = new JMSQueryConverter();   
    
    public  JMSQueryConverter getJmsQueryConverter(){
        return jmsQueryConverter;
    }
  
    /**
     * Needs initQueues first. Clears the current choice, then rebuilds both maps; a destination
     * name seen twice keeps only the later bean. The LOV lists queryMap values in HashMap order,
     * not queue-list order, under one left-aligned "Destination Name" column bound to destName.
     */
    public void _prepareDestLovModel(){
        queryValueBean = null; 
        queryMap = new HashMap<String, StringValueBean>();  
        queryValueMap = new HashMap<String,String>();
        List<JMSDestinationInfo> queryDestList = queues.getJmsDestinationInfo();
        for(JMSDestinationInfo dest: queryDestList) {
            queryMap.put(dest.getDestName(), new StringValueBean(dest.getDestName()));
        }
         
        for(@SuppressWarnings( "rawtypes" ) Iterator it = queryMap.entrySet().iterator(); it.hasNext();) {
            @SuppressWarnings( "unchecked" ) 
            Map.Entry<String,StringValueBean> pairs = (Map.Entry<String,StringValueBean>)it.next();
            // The reverse index is keyed by the bean's toString. The converter falls back to it
            // when the submitted text is not itself a name.
            queryValueMap.put(pairs.getValue().toString(), pairs.getKey());
          }
    
    //THE LOV 
    List<ColumnDescriptor> myColumnDescriptor = new ArrayList<ColumnDescriptor>( );
        myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Destination Name", "destName"));     
        destLovModel = new EMLovModel(new ArrayList<StringValueBean>(queryMap.values()), myColumnDescriptor);
      }
    
    public void setQueryValueMap(Map<String, String> queryValueMap) {
        this.queryValueMap = queryValueMap;
    }

    public Map<String, String> getQueryValueMap() {
        return queryValueMap;
    }

    public void setQueryMap(Map<String, StringValueBean> queryMap) {
        this.queryMap = queryMap;
    }

    public Map<String, StringValueBean> getQueryMap() {
        return queryMap;
    }

    public void setQueues(WLListQueues queues) {
        this.queues = queues;
    }

    public WLListQueues getQueues() {
        return queues;
    }

    public void setReplyToName(String selQueue) {
        this.replyToName = selQueue;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public void setBoolList(ArrayList<SelectItem> boolList) {
        this.boolList = boolList;
    }

    public ArrayList<SelectItem> getBoolList() {
        return boolList;
    }
}
