/*
 * Backs a page that builds and sends a test JMS message. Every handler reaches the message through
 * the view-scoped model returned by getModel, and edits one of four row lists on its
 * JMSMessageBean: headers, message properties, map entries or stream entries. Add handlers append
 * a blank row, delete handlers remove the rows the bound table reports as selected, and type or
 * name change handlers swap blank rows for rows with defaults; each then redraws its table by
 * component id. File upload handlers validate and load a payload, and sendMessage runs every check
 * before calling the model's sendMessages and returning a navigation outcome. The bean itself
 * keeps only component bindings, row selections and the last uploaded file.
 */
package oracle.sysman.emas.view.testClients.jms;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.CreateWLJMSMsgModel;
import oracle.sysman.emas.model.testClients.jms.JMSHeader;
import oracle.sysman.emas.model.testClients.jms.JMSMapMessage;
import oracle.sysman.emas.model.testClients.jms.JMSMessageBean;
import oracle.sysman.emas.model.testClients.jms.JMSMessageProperty;
import oracle.sysman.emas.model.testClients.jms.JMSStreamMessage;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.regions.StringValueBean;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;
import oracle.sysman.emas.view.testClients.jms.regions.CreateJMSReplyToDestQueryModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Holds no message data of its own. Every list it edits is read from getModel().getJmsMessage()
 * and written back with the matching setter, so the model is the single owner of message state.
 */
public class CreateWLJMSMsgView implements JMSViewConstants
{

    public static final String BEAN_NAME =
    "emas_view_testClients_jms_CreateWLJMSMsgView";
    /**
     * Binding for the headers table. deleteJMSHeaderRow also assigns it by looking up id jht in
     * the view root, and processTableSelection reads it, so it must be set before a selection
     * event reaches that method.
     */
    private RichTable m_jmsHeadersTable;
    private RichTable m_jmsMsgPropsTable;

    /**
     * Selected row keys of the headers table. getTableSelection fills it on first read with a set
     * holding row key 0, so the first row shows as selected by default.
     */
    private RowKeySet m_tableSelection;
    private RowKeySet m_msgProptableSelection;
    /**
     * Binding for the map-entry table. checkUniqueKeyInMap reads its current row and its full
     * value, so the binding must be set before that validator runs; delMapMsgRow also assigns it
     * from id mapMsg.
     */
    private RichTable m_jmsMapTable;
    private RichTable m_jmsStreamTable;

    /**
     * Selections for the map and stream tables. Unlike m_tableSelection they have no default and
     * stay null until a setter or a selection handler assigns them.
     */
    private RowKeySet m_mapTableSelection;
    private RowKeySet m_streamTableSelection;
    /**
     * Last file the user uploaded. loadXML overwrites it from each change event, and it is null
     * when the upload field is cleared.
     */
    private UploadedFile file = null;
    
    private RichInputFile inputFile;
    private RichInputComboboxListOfValues destComp;

    public CreateWLJMSMsgView() {
    }

    /**
     * This method is called when the Destination choice LOV is launched.
     * A new reply-to destination query model is created.
     * @param ae
     */
    public void processLaunch(LaunchPopupEvent ae)
    {
        CreateJMSReplyToDestQueryModel dm = new 
        CreateJMSReplyToDestQueryModel();


    }

    /**
     * This method adds a new row to the JMSHeaders Table
     * @param ae
     */
    public void addJMSHeaderRow(ActionEvent ae)
    {
        // Re-initialises the message headers for the selected destination's type and subtype
        // before the list is read, so the new blank row is appended to whatever that call leaves
        // in the list. getSelDestInfo must be non-null at this point.
        getModel().getJmsMessage().initJMSMessageHeaders(getModel().getSelDestInfo().getDestType(),getModel().getSelDestInfo().getDestSubType());
        ArrayList<JMSHeader> jmsHeader = getModel().getJmsMessage().getSelJmsHeader();
        JMSHeader jhead = new JMSHeader() ;
        jhead.setJmsHeaderName("");
        jhead.setJmsHeaderValue("");
        jhead.setJmsHeaderValue(""); 
        // The list starts out null on the bean, so the first added row creates it; the setter
        // below stores the new list back on the bean.
        if(jmsHeader == null)
          jmsHeader = new ArrayList<JMSHeader>() ;
        // The row is added with a blank name; changeJmsHeaderName later finds the row by that
        // blank name and replaces it with the chosen header and its default value.
        jmsHeader.add(jhead);
        getModel().getJmsMessage().setSelJmsHeader(jmsHeader);
        // Partial refresh of the component with id jht, which makes the new row appear without
        // reloading the page.
        refreshJMSHeadersTable();
    }

    /**
     * This method deletes the selected row from the table
     * @param ae
     */
    public void deleteJMSHeaderRow(ActionEvent ae)
    {
        // The table is fetched by id jht from the view root and stored in the field, so
        // processTableSelection later works on the same instance.
        this.m_jmsHeadersTable =
            (RichTable)JMSViewUtil.findComponentInRoot("jht");
        ArrayList<JMSHeader> jmsHeader = getModel().getJmsMessage().getSelJmsHeader();
        // Each selected row object is removed with List.remove(Object), which drops the first
        // element equal to it. Selecting two rows removes both; an empty or null selection removes
        // nothing.
        List selectedData = TableUtilBean.getSelectedRowData(m_jmsHeadersTable);
        if (selectedData != null && selectedData.size() != 0)
            {
                for(int i=0;i < selectedData.size();i++){
                JMSHeader jhead = (JMSHeader)selectedData.get(i);
                jmsHeader.remove(jhead);
                }
            }
        // The list is written back and the table refreshed even when nothing was removed.
        getModel().getJmsMessage().setSelJmsHeader(jmsHeader);
        refreshJMSHeadersTable();
    }

    private void refreshJMSHeadersTable()
    {
        JMSViewUtil.refreshUIById("jht");
    }

    /**
     * Reads the chosen destination from the model's query value bean rather than from the event.
     * When it has a non-blank name, every header named with the localized REPLY_TO text is
     * replaced by a new header whose value is that name, and the model's reply-to name is set to
     * match.
     */
    public void returnEventDestLOV(ReturnPopupEvent re)
    {
        String selQueue = null;
        StringValueBean selDest = null;
        // Header names are compared with strings from this bundle in the client's locale, so the
        // names stored on headers are the localized display texts, not fixed keys.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        selDest = this.getModel().getQueryValueBean();
        if (selDest != null)
            {
                selQueue = selDest.getDestName();
                // A blank or whitespace-only destination name leaves the headers and the model
                // untouched.
                if (JMSJMXMBeanUtil.isNotNullNotEmptyNotWhiteSpaceOnly(selDest.getDestName()))
                    {
                        JMSMessageBean bean = getModel().getJmsMessage();
                        ArrayList<JMSHeader> jmsHe =
                            bean.getSelJmsHeader();
                        if (jmsHe != null)
                            {
                                for (int i = 0;
                                     i < jmsHe.size(); i++)
                                    {
                                        JMSHeader existing =
                                            jmsHe.get(i);
                                        if (existing.getJmsHeaderName().equals(rb.getString("REPLY_TO")))
                                            {
                                                // The matching row is removed and its replacement
                                                // appended, so the reply-to row ends up last in the
                                                // list. The list size stays the same, so the loop
                                                // still ends.
                                                jmsHe.remove(i);
                                                JMSHeader replacement =
                                                    new JMSHeader();
                                                replacement.setJmsHeaderName(rb.getString("REPLY_TO"));
                                                replacement.setJmsHeaderValue(selQueue);
                                                jmsHe.add(replacement);
                                                getModel().setReplyToName(selQueue);
                                            }
                                    }
                            }
                    // The headers are written back and the component with id coldest is refreshed
                    // only inside the non-blank branch.
                    getModel().getJmsMessage().setSelJmsHeader(jmsHe);               
                    JMSViewUtil.refreshUIById("coldest");
                    }
            }
    }

    public void addMsgPropRow(ActionEvent ae)
    {
        // Adds a property row with blank name and value; its type is not set here, which lets
        // changeJmsPropType pick out the row by its blank type.
        ArrayList<JMSMessageProperty> jmsMsgProp =
            getModel().getJmsMessage().getSelJmsMsgProp();
        JMSMessageProperty jMsgProp = new JMSMessageProperty();
        jMsgProp.setJmsMsgPropName("");
        jMsgProp.setJmsMsgPropValue("");
        // A null list is created on first use and stored back by the setter below.
        if (jmsMsgProp == null)
            jmsMsgProp = new ArrayList<JMSMessageProperty>();
        jmsMsgProp.add(jMsgProp);
        getModel().getJmsMessage().setSelJmsMsgProp(jmsMsgProp);
        refreshJMSMsgPropsTable();
    }


    public void delMsgPropRow(ActionEvent ae)
    {
        // Looks up the table by id propMsg and stores it, so processMsgPropTableSelection can
        // later read the same binding.
        this.m_jmsMsgPropsTable =
            (RichTable)JMSViewUtil.findComponentInRoot("propMsg");
        ArrayList<JMSMessageProperty> jmsMsgProp =
            getModel().getJmsMessage().getSelJmsMsgProp();
        // Selected row objects are removed from the bean's list one by one; an empty or null
        // selection leaves the list as it was.
        List selectedData =
            TableUtilBean.getSelectedRowData(m_jmsMsgPropsTable);
        if (selectedData != null && selectedData.size() != 0)
            {
                for (int i = 0;
                     i < selectedData.size(); i++)
                    {
                        JMSMessageProperty jMsgProp =
                            (JMSMessageProperty)selectedData.get(i);
                        jmsMsgProp.remove(jMsgProp);
                    }
            }
        // Written back and refreshed even when no row was selected.
        getModel().getJmsMessage().setSelJmsMsgProp(jmsMsgProp);
        refreshJMSMsgPropsTable();
    }


    private void refreshJMSMsgPropsTable()
    {
        JMSViewUtil.refreshUIById("propMsg");
    }

    public void changeReqType(ValueChangeEvent ve)
    {
        // The new value is stored on the bean before the branches below, and it must be non-null
        // because each branch calls equals on it.
        String reqType = (String)ve.getNewValue();
        getModel().getJmsMessage().setRequestType(reqType);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        // File upload is offered for "Text", "XML" and "Byte". Sample payloads are set for "Text",
        // "XML", "Byte" and "Object". For any other type the previous request message is kept.
        if (reqType.equals("Text") || reqType.equals("XML") ||
            reqType.equals("Byte"))
            {
                // The file-load flag is switched before the sample payload is chosen, so both are
                // redrawn by the refreshes at the end.
                getModel().setShowFileLoad(true);
            }
        else
            {
                getModel().setShowFileLoad(false);
            }
        if (reqType.equals("Text"))
            {
                getModel().getJmsMessage().setReqMessage(rb.getString("REQ_SAMPLE_TEXT_MESSAGE"));
            }
        else if (reqType.equals("XML"))
            {
                getModel().getJmsMessage().setReqMessage(rb.getString("REQ_SAMPLE_XML_MESSAGE"));
            }
        else if (reqType.equals("Byte"))
            {
                getModel().getJmsMessage().setReqMessage(rb.getString("REQ_SAMPLE_BYTES_MESSAGE"));
            }
        else if (reqType.equals("Object"))
            {
                // For "Object" the sample object payload is set on the bean; the payload read back
                // right after is held only in a local.
                getModel().getJmsMessage().setReqMessage(rb.getString("REQ_SAMPLE_OBJECT_MESSAGE"));
                JMSMessageBean bean = getModel().getJmsMessage();
                String payLoad = bean.getReqMessage();
            }
        // Refreshes the components with ids if1, reqpg and s1 so the file field, the payload area
        // and the related section reflect the new type.
        JMSViewUtil.refreshUIById("if1");
        JMSViewUtil.refreshUIById("reqpg");
        JMSViewUtil.refreshUIById("s1");
    }


    public void changeJmsHeaderName(ValueChangeEvent ve)
    {
        // Fills the blank header row with the header the user picked. Each row whose name is still
        // blank is removed and replaced at the end of the list by a row with the chosen name, a
        // default value and help text from the bundle.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        ArrayList<JMSHeader> jmsHe =
            getModel().getJmsMessage().getSelJmsHeader();
        // The first group gets the default value "-1" and help matching the header: for example
        // picking the localized DELIVERY_TIME text yields value "-1" with DELIVERY_TIME_HELP. A
        // new value that matches none of the groups leaves the list unchanged.
        if (ve.getNewValue().equals(rb.getString("REDELIVERY_DELAY")) ||
            ve.getNewValue().equals(rb.getString("REDELIVERY_LIMIT")) ||
            ve.getNewValue().equals(rb.getString("EXPIRATION")) ||
            ve.getNewValue().equals(rb.getString("DELIVERY_TIME")))
            {
                if (jmsHe != null)
                    {
                        for (int i = 0;
                             i < jmsHe.size(); i++)
                            {
                                JMSHeader existing = jmsHe.get(i);
                                // Rows are matched by a blank name rather than by row key, so
                                // every row whose name is still blank receives the chosen header.
                                if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getJmsHeaderName()))
                                    {
                                        jmsHe.remove(i);
                                        //Now replace with a new header name as selected by the user
                                        JMSHeader replacement =
                                            new JMSHeader();
                                        replacement.setJmsHeaderName((String)ve.getNewValue());
                                        // All four of these headers share "-1" as their starting
                                        // value; only the help text differs between them.
                                        replacement.setJmsHeaderValue("-1");
                                        if (ve.getNewValue().equals(rb.getString("DELIVERY_TIME")))
                                            {
                                                replacement.setJmsHeaderHelp(rb.getString("DELIVERY_TIME_HELP"));
                                            }
                                        else if (ve.getNewValue().equals(rb.getString("REDELIVERY_DELAY")))
                                            {
                                                replacement.setJmsHeaderHelp(rb.getString("REDELIVERY_DELAY_HELP"));
                                            }
                                        else if (ve.getNewValue().equals(rb.getString("REDELIVERY_LIMIT")))
                                            {
                                                replacement.setJmsHeaderHelp(rb.getString("REDELIVERY_LIMIT_HELP"));
                                            }
                                        else if (ve.getNewValue().equals(rb.getString("EXPIRATION")))
                                            {
                                                replacement.setJmsHeaderHelp(rb.getString("EXPIRATION_HELP"));
                                            }
                                        jmsHe.add(replacement);
                                    }
                            }
                    }
            }
        else if (ve.getNewValue().equals(rb.getString("PRIORITY")))
            {
                // Priority rows start with the value "4" and PRIORITY_HELP as help text.
                if (jmsHe != null)
                    {
                        for (int i = 0;
                             i < jmsHe.size(); i++)
                            {
                                JMSHeader existing = jmsHe.get(i);
                                if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getJmsHeaderName()))
                                    {
                                        jmsHe.remove(i);
                                        //Now replace with a new header name as selected by the user
                                        JMSHeader replacement =
                                            new JMSHeader();
                                        replacement.setJmsHeaderName(rb.getString("PRIORITY"));
                                        replacement.setJmsHeaderHelp(rb.getString("PRIORITY_HELP"));
                                        replacement.setJmsHeaderValue("4");
                                        jmsHe.add(replacement);
                                    }
                            }
                    }
            }
        else if (ve.getNewValue().equals(rb.getString("REPLY_TO")))
            {
                // Any exception from initQueues is caught and dropped, and _prepareDestLovModel
                // still runs afterward so the reply-to destination list is prepared for the LOV.
                try
                    {
                        getModel().initQueues();
                    }
                catch (Exception e)
                    {

                    }
                getModel()._prepareDestLovModel();
                // Reply-to rows start with an empty value; returnEventDestLOV or
                // replyToNameChanged later fill it from the chosen destination.
                if (jmsHe != null)
                    {
                        for (int i = 0;
                             i < jmsHe.size(); i++)
                            {
                                JMSHeader existing = jmsHe.get(i);
                                if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getJmsHeaderName()))
                                    {
                                        jmsHe.remove(i);
                                        //Now replace with a new header name as selected by the user
                                        JMSHeader replacement =
                                            new JMSHeader();
                                        replacement.setJmsHeaderName(rb.getString("REPLY_TO"));
                                        replacement.setJmsHeaderHelp(rb.getString("REPLY_TO_HELP"));
                                        replacement.setJmsHeaderValue("");
                                        jmsHe.add(replacement);
                                    }
                            }
                    }
            }
        else if (ve.getNewValue().equals(rb.getString("CORR_ID")))
            {
                // Correlation ID rows also start empty, with CORR_ID_HELP as help text.
                if (jmsHe != null)
                    {
                        for (int i = 0;
                             i < jmsHe.size(); i++)
                            {
                                JMSHeader existing = jmsHe.get(i);
                                if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getJmsHeaderName()))
                                    {
                                        jmsHe.remove(i);
                                        //Now replace with a new header name as selected by the user
                                        JMSHeader replacement =
                                            new JMSHeader();
                                        replacement.setJmsHeaderName(rb.getString("CORR_ID"));
                                        replacement.setJmsHeaderHelp(rb.getString("CORR_ID_HELP"));
                                        replacement.setJmsHeaderValue("");
                                        jmsHe.add(replacement);
                                    }
                            }
                    }
            }
        // Written back and the jht table refreshed whatever the chosen name was.
        getModel().getJmsMessage().setSelJmsHeader(jmsHe);
        refreshJMSHeadersTable();
    }

    public void changeDelMode(ValueChangeEvent ve)
    {
        // Stores the new delivery mode string on the bean as given, with no check of its value.
        getModel().getJmsMessage().setDeliveryMode((String)ve.getNewValue());
    }

    public void setDestComp(RichInputComboboxListOfValues destChoiceComp)
    {
        this.destComp = destChoiceComp;
    }

    public RichInputComboboxListOfValues getDestComp()
    {
        return destComp;
    }

    /**
     * Validator for a map key cell. It runs its check only when the current row's stored key is
     * empty, that is for a row that is getting its first key; it then scans every row of the
     * table's value and rejects the input when any row already has that key. Example: rows with
     * keys "a" and "" and the user types "a" into the second row, so the scan finds "a" and
     * DUP_KEY_IN_MAP is raised. Editing an already-keyed row skips the check.
     */
    public void checkUniqueKeyInMap(FacesContext facesContext,
                                    UIComponent uiComponent, Object object)
    {
        String key = (String)object;
        // The map table must be positioned on the row being validated, since its row data is taken
        // as the row whose key is edited.
        JMSMapMessage message = (JMSMapMessage)this.m_jmsMapTable.getRowData();
        String curKey = message.getJmsPropKey() ;
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        if(curKey.equals(""))
        {
            // The table's value is cast to a list of map entries; it is the same list that
            // addMapMsgRow stores on the bean.
            final Iterator<JMSMapMessage> itr = ((List<JMSMapMessage>)m_jmsMapTable.getValue()).listIterator();    
            while (itr.hasNext()) {
                if (itr.next().getJmsPropKey().equals(key)) {
                    throw new ValidatorException(new FacesMessage((String) null,
                                                                  rb.getString("DUP_KEY_IN_MAP")));
                }
            }
        }
    }
    public void addMapMsgRow(ActionEvent ae)
    {
        // Adds a map entry with blank key, type and value; the blank type lets
        // changeJmsMapPropType target it, and the blank key lets checkUniqueKeyInMap check its
        // first key.
        ArrayList<JMSMapMessage> jmsMapMsg =
            getModel().getJmsMessage().getSelJmsMapMessage();
        JMSMapMessage jmsMapMsgProp = new JMSMapMessage();
        jmsMapMsgProp.setJmsPropKey("");
        jmsMapMsgProp.setJmsPropType("");
        jmsMapMsgProp.setJmsPropVal("");
        if (jmsMapMsg == null)
            jmsMapMsg = new ArrayList<JMSMapMessage>();
        jmsMapMsg.add(jmsMapMsgProp);
        getModel().getJmsMessage().setSelJmsMapMessage(jmsMapMsg);
        JMSViewUtil.refreshUIById("mapMsg");
    }


    public void delMapMsgRow(ActionEvent ae)
    {
        // Stores the table fetched by id mapMsg, which also makes it available to
        // checkUniqueKeyInMap and processMapTableSelection.
        this.m_jmsMapTable =
            (RichTable)JMSViewUtil.findComponentInRoot("mapMsg");
        ArrayList<JMSMapMessage> jmsMapMsg =
            getModel().getJmsMessage().getSelJmsMapMessage();
        // Each selected entry is removed from the bean's list; nothing is removed when the
        // selection is empty or null.
        List selectedData =
            TableUtilBean.getSelectedRowData(m_jmsMapTable);
        if (selectedData != null && selectedData.size() != 0)
            {
                for (int i = 0;
                     i < selectedData.size(); i++)
                    {
                        JMSMapMessage jMsgProp =
                            (JMSMapMessage)selectedData.get(i);
                        jmsMapMsg.remove(jMsgProp);
                    }
            }
        // The list is written back and the table with id mapMsg refreshed in every case.
        getModel().getJmsMessage().setSelJmsMapMessage(jmsMapMsg);
        JMSViewUtil.refreshUIById("mapMsg");
    }
    
    // STREAM TABLE OPERATIONS
        public void addStreamMsgRow(ActionEvent ae)
        {
            ArrayList<JMSStreamMessage> jmsStreamMsg =
                getModel().getJmsMessage().getSelJmsStreamMessage();
            JMSStreamMessage jmsStreamMsgProp = new JMSStreamMessage();
            jmsStreamMsgProp.setPropType("");
            jmsStreamMsgProp.setPropVal("");
            if (jmsStreamMsg == null)
                jmsStreamMsg = new ArrayList<JMSStreamMessage>();
            jmsStreamMsg.add(jmsStreamMsgProp);
            getModel().getJmsMessage().setSelJmsStreamMessage(jmsStreamMsg);
            JMSViewUtil.refreshUIById("sMsg");
        }


        public void delStreamMsgRow(ActionEvent ae)
        {
            // Stores the table fetched by id sMsg so processStreamTableSelection can read the same
            // binding.
            this.m_jmsStreamTable =
                (RichTable)JMSViewUtil.findComponentInRoot("sMsg");
            ArrayList<JMSStreamMessage> jmsStreamMsg =
                getModel().getJmsMessage().getSelJmsStreamMessage();
            // Selected entries are removed one by one from the bean's list, then the list is
            // written back and sMsg refreshed.
            List selectedData =
                TableUtilBean.getSelectedRowData(m_jmsStreamTable);
            if (selectedData != null && selectedData.size() != 0)
                {
                    for (int i = 0;
                         i < selectedData.size(); i++)
                        {
                            JMSStreamMessage jmsStreamMsgProp =
                                (JMSStreamMessage)selectedData.get(i);
                            jmsStreamMsg.remove(jmsStreamMsgProp);
                        }
                }
            getModel().getJmsMessage().setSelJmsStreamMessage(jmsStreamMsg);
            JMSViewUtil.refreshUIById("sMsg");
        }

    public void setInputFile(RichInputFile inputFile) {
        this.inputFile = inputFile;
    }

    public RichInputFile getInputFile() {
        return inputFile;
    }

    /**
     * File-name validator. A null value means no file was chosen and passes; otherwise the name
     * must end with the letters xml, compared case-sensitively, so "a.xml" passes and "a.XML"
     * fails. The error text comes from the bundle in the locale taken from the current request.
     */
    public void validateName(FacesContext facesContext,
                             UIComponent uIComponent, Object object) {
        
        //object will be null if no file was entered
        if(object!=null && !((UploadedFile)object).getFilename().endsWith("xml")){
        
            FacesContext context = FacesContext.getCurrentInstance();
            
            HttpServletRequest request =
                (HttpServletRequest)context.getExternalContext().getRequest();
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                         locale);
            throw new ValidatorException(new FacesMessage(rb.getString("UNSUPPORTED_FILE_TYPE_MSG_1")));
        }
    }
    public void setFile(UploadedFile file) {
        this.file = file;
    }

    public UploadedFile getFile() {
        return file;
    }



    /**
     * Handles a payload file upload. For request type "Text" the file is loaded only when its
     * content type is "text/plain", and for "XML" only when it is "text/xml". For other types
     * supportedFileType stays true, so the file is loaded whatever its content type. Any
     * exception, including one from getModel().loadXML, is reported through the
     * LOAD_PAYLOAD_FAILED popup instead of propagating.
     */
    public void loadXML(ValueChangeEvent ve) throws IOException
      {
        String fileName = null;
        InputStream is = null;
        boolean supportedFileType = true;
        String reqType = getModel().getJmsMessage().getRequestType();

        try
          {

            // The field is replaced by the event's new value on each call, so after a cleared
            // upload it holds null and nothing further happens.
            file = (UploadedFile)ve.getNewValue();
            if(file!=null){
                fileName = file.getFilename();
                
                // Content types are compared exactly, so for "Text" only the value "text/plain" is
                // accepted and for "XML" only "text/xml". Example: a "Text" upload reported as
                // "text/xml" sets supportedFileType to false and is not loaded.
                if(reqType.equals("Text")){
                   supportedFileType = file.getContentType().equals("text/plain");
                  }
                else if(reqType.equals("XML")){
                   supportedFileType = file.getContentType().equals("text/xml");
                    }
                
                if(supportedFileType){
                
            is = file.getInputStream();          
            // The model reads the payload from the upload's stream. Afterward the component with
            // id mp is refreshed for "Text", and the one with id it5 for every other type.
            getModel().loadXML(is);
                if (reqType.equals("Text"))
                    {
                        JMSViewUtil.refreshUIById("mp");
                    }
                else
                    {
                        JMSViewUtil.refreshUIById("it5");
                    }
                }
                else if(reqType.equals("XML")){
                        if (file!=null && !file.getFilename().endsWith("xml") && file !=null && file.getLength()>0){
                            FacesContext context = FacesContext.getCurrentInstance();
                            HttpServletRequest request =
                                (HttpServletRequest)context.getExternalContext().getRequest();
                            Locale locale = NLSUtil.getClientLocale(request);
                            ResourceBundle rb =
                                ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                                         locale);
                            // The message is added with no client id, so it shows as a page-level
                            // error rather than next to the upload field.
                            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,rb.getString("UNSUPPORTED_FILE_TYPE_MSG_1"),null);
                            context.addMessage(null,message);
                        }
                    }
                else if (reqType.equals("Text")){
                        // For "Text" the same rule applies with the ending txt, and the message
                        // uses UNSUPPORTED_FILE_TYPE_MSG instead of the _1 variant.
                        if (file!=null && !file.getFilename().endsWith("txt") && file !=null && file.getLength()>0){
                    FacesContext context = FacesContext.getCurrentInstance();
                    HttpServletRequest request =
                        (HttpServletRequest)context.getExternalContext().getRequest();
                    Locale locale = NLSUtil.getClientLocale(request);
                    ResourceBundle rb =
                        ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                                 locale);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,rb.getString("UNSUPPORTED_FILE_TYPE_MSG"),null);
                    context.addMessage(null,message);
                    }
                }
            }
          }
        catch (Exception ex){
            // The popup gets the bundle name, a title key, a detail key and the exception itself.
            JMSViewUtil.
                showMsgPopup(TestClientsMsg.class.getName(),
                             "LOAD_PAYLOAD_FAILED_TITLE",
                             "LOAD_PAYLOAD_FAILED_LONG", ex);
                      }

      }
    
    @SuppressWarnings("unchecked")
    public CreateWLJMSMsgModel getModel()
    {
        // Every handler calls this lookup, so the model is stored under this name in view scope
        // and this bean keeps no reference to it between calls.
        return (CreateWLJMSMsgModel)AdfUtil.resolveVariable("viewScope.emas_model_testClients_jms_CreateWLJMSMsgModel");
    }

    public void processTableSelection(SelectionEvent event) throws
                                                                   AbortProcessingException
    {
        // Only the rows added to the selection are walked, and the event's source table is set to
        // each of their keys in turn, so it ends on the last added row. A null added set returns
        // early.
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();


        if (m_rowKey == null)
            return;

        Iterator iter = m_rowKey.iterator();
        while (iter.hasNext())
            {
                Object rowKey = iter.next();
                table.setRowKey(rowKey);
            }
        // The selection is then read from the bound headers table, not from the event source, and
        // written back to it, so m_jmsHeadersTable must be set before this runs.
        m_tableSelection =
                this.m_jmsHeadersTable.getSelectedRowKeys();
        this.m_jmsHeadersTable.setSelectedRowKeys(m_tableSelection);

    }

    public RowKeySet getTableSelection()
    {
        // The first read creates a selection holding row key 0, which marks the first row as
        // selected until the page supplies its own set.
        if (null == m_tableSelection)
            {
                m_tableSelection = new RowKeySetImpl();
                //Select the first row by default
                m_tableSelection.add(0);
            }
        return m_tableSelection;
    }

    public void setTableSelection(RowKeySet tableSelection)
    {
        // Whatever default is built here, the field ends up holding the argument, including null.
        if (null == m_tableSelection)
            {
                m_tableSelection = new RowKeySetImpl();
                //Select the first row by default
                m_tableSelection.add(0);
            }
        this.m_tableSelection = tableSelection;
    }

    public void setJmsHeadersTable(RichTable m_jmsHeadersTable)
    {
        this.m_jmsHeadersTable = m_jmsHeadersTable;
    }

    public RichTable getJmsHeadersTable()
    {
        return m_jmsHeadersTable;
    }
    /**
     * Validates the message in order (native topic name, header duplicates, blank header values,
     * property types, then map or stream entries) and sends it only when every step passes. On
     * success it posts an info message naming the destination and returns the outcome that
     * navigates to the JMS base page; on any failure it returns null so the page stays open with
     * its messages.
     */
    public String sendMessage() {
        boolean success = true;
        boolean errorinHeader = false;
        boolean containsDup = false;
        String dupHeaderName = null;
        JMSMessageBean bean = getModel().getJmsMessage();
	// When no destination info is selected, the whole validation block is skipped and the code
	// after it sends the message directly.
	JMSDestinationInfo info = getModel().getSelDestInfo();
	
	if(info != null){
        //A native topic needs a destination name
        if((info.getDestName().equals("") || !JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(info.getDestName())) && info.getDestType().equals("TOPIC") && info.getDestSubType().equals("NATIVE")){
            success  = false;
            JMSViewUtil.showInlineMessage("ERROR_TITLE", "JMS_MSG_ERROR_3",null,false,null);
        }

        //Check for duplicate header names and empty header values
        if(success){
            ArrayList<JMSHeader> jmsHe =
                bean.getSelJmsHeader();
            // Maps each header name to its value. A name seen a second time stops the scan, so
            // only the first duplicate is reported. Example: headers Priority=4 and Priority=5
            // report "Priority" with JMS_MSG_ERROR_1 at target sdh1.
            HashMap<String, String> map = new HashMap<String,String>();
            if (jmsHe != null)
                {
                    for (int i = 0;
                         i < jmsHe.size(); i++)
                        {
                            JMSHeader existing = jmsHe.get(i);
                            if(map.containsKey(existing.getJmsHeaderName())){
                                containsDup = true;
                                dupHeaderName = existing.getJmsHeaderName();
                                break;
                            }
                            map.put(existing.getJmsHeaderName(), existing.getJmsHeaderValue());
                         }
                 }
            if(containsDup){
                errorinHeader = true;
                success = false;
                JMSViewUtil.showInlineMessage("ERROR_TITLE", "JMS_MSG_ERROR_1",JMSViewUtil.getParams(dupHeaderName),false,"sdh1");
                }
            else
            {
            // With no duplicates each entry is one header. Every blank value produces its own
            // JMS_MSG_ERROR_2 message, and HashMap iteration order decides the order of those
            // messages.
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
             while(it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                if(!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(entry.getValue())){
                    success = false;
                    errorinHeader = true;
                    JMSViewUtil.showInlineMessage("ERROR_TITLE","JMS_MSG_ERROR_2",JMSViewUtil.getParams(entry.getKey()),false,"sdh1");
                }
                }
            }
        }
        
        // errorinHeader is set only by header checks, so a failed native-topic check still lets
        // the property checks run, although success stays false.
        if(!errorinHeader){
            boolean errorinMsgProps = false;
            //Check whether the message properties given are of the correct type
            ArrayList<JMSMessageProperty> jmsMsgProp =
                bean.getSelJmsMsgProp();
            if (jmsMsgProp != null &&
                jmsMsgProp.size() != 0)
                {
                    for (int i = 0;
                         i < jmsMsgProp.size(); i++)
                        {
                            JMSMessageProperty jmsMsgProp1 =
                                jmsMsgProp.get(i);
                            // A property row needs a non-blank name and value; otherwise it is an
                            // error. Numeric types must also pass the matching JMSViewUtil check,
                            // while any other type, such as a Boolean, needs only the non-blank
                            // value.
                            if (JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(jmsMsgProp1.getJmsMsgPropName()) &&
                                JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(jmsMsgProp1.getJmsMsgPropValue()))
                                {
                                    // The type is compared with fixed English names, unlike header
                                    // names, which are compared with bundle strings. Example: type
                                    // "Short" with value "70000" fails only if isShort rejects
                                    // that value.
                                    if (jmsMsgProp1.getJmsMsgPropType().equals("Integer"))
                                        {
                                            if (!JMSViewUtil.isInteger(jmsMsgProp1.getJmsMsgPropValue()))
                                                {
                                                    errorinMsgProps =
                                                            true;
                                                }
                                        }
                                    else if (jmsMsgProp1.getJmsMsgPropType().equals("Float"))
                                        {
                                            if (!JMSViewUtil.isFloat(jmsMsgProp1.getJmsMsgPropValue()))
                                                {
                                                    errorinMsgProps =
                                                            true;
                                                }
                                        }
                                    else if (jmsMsgProp1.getJmsMsgPropType().equals("Double"))
                                        {
                                            if (!JMSViewUtil.isDouble(jmsMsgProp1.getJmsMsgPropValue()))
                                                {
                                                    errorinMsgProps =
                                                            true;
                                                }
                                        }
                                    else if (jmsMsgProp1.getJmsMsgPropType().equals("Byte"))
                                        {
                                            if (!JMSViewUtil.isByte(jmsMsgProp1.getJmsMsgPropValue()))
                                                {
                                                    errorinMsgProps =
                                                            true;
                                                }
                                        }
                                    else if (jmsMsgProp1.getJmsMsgPropType().equals("Short"))
                                        {
                                            if (!JMSViewUtil.isShort(jmsMsgProp1.getJmsMsgPropValue()))
                                                {
                                                    errorinMsgProps =
                                                            true;
                                                }
                                        }
                                    else if (jmsMsgProp1.getJmsMsgPropType().equals("Long"))
                                        {
                                            if (!JMSViewUtil.isLong(jmsMsgProp1.getJmsMsgPropValue()))
                                                {
                                                    errorinMsgProps =
                                                            true;
                                                }    
                                        }
                                }
                            else
                                {
                                    errorinMsgProps = true;
                                }
                        }
                    // Payload entries are checked only after every property passed. Request types
                    // other than "Map" and "Stream" have no entry checks here.
                    if(!errorinMsgProps){
                        //Check whether the req message properties given are of the correct type
                        boolean errorinProps = false;
                        String reqType =
                            getModel().getJmsMessage().getRequestType();
                        if (reqType.equals("Map"))
                            {
                                ArrayList<JMSMapMessage> msgProps = getModel().getJmsMessage().getSelJmsMapMessage();
                                if (msgProps != null &&
                                    msgProps.size() != 0)
                                    {
                                        for (int i =
                                             0; i < msgProps.size();
                                             i++)
                                            {
                                                JMSMapMessage msgProp =
                                                    msgProps.get(i);
                                                // Map entries follow the same rules as properties:
                                                // non-blank key and value, plus a numeric check for
                                                // the six numeric types.
                                                if (JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getJmsPropKey()) &&
                                                    JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getJmsPropVal()))
                                                    {
                                                        if (msgProp.getJmsPropType().equals("Integer"))
                                                            {
                                                                if (!JMSViewUtil.isInteger(msgProp.getJmsPropVal()))
                                                                    {
                                                                        errorinProps =
                                                                                true;
                                                                    }
                                                            }
                                                        else if (msgProp.getJmsPropType().equals("Float"))
                                                            {
                                                                if (!JMSViewUtil.isFloat(msgProp.getJmsPropVal()))
                                                                    {
                                                                        errorinProps =
                                                                                true;
                                                                    }
                                                            }
                                                        else if (msgProp.getJmsPropType().equals("Double"))
                                                            {
                                                                if (!JMSViewUtil.isDouble(msgProp.getJmsPropVal()))
                                                                    {
                                                                        errorinProps =
                                                                                true;
                                                                    }
                                                            }
                                                        else if (msgProp.getJmsPropType().equals("Byte"))
                                                            {
                                                                if (!JMSViewUtil.isByte(msgProp.getJmsPropVal()))
                                                                    {
                                                                        errorinProps =
                                                                                true;
                                                                    }
                                                            }
                                                        else if (msgProp.getJmsPropType().equals("Short"))
                                                            {
                                                                if (!JMSViewUtil.isShort(msgProp.getJmsPropVal()))
                                                                    {
                                                                        errorinProps =
                                                                                true;
                                                                    }
                                                            }
                                                        else if (msgProp.getJmsPropType().equals("Long"))
                                                            {
                                                                if (!JMSViewUtil.isLong(msgProp.getJmsPropVal()))
                                                                    {
                                                                        errorinProps =
                                                                                true;
                                                                    }
                                                            }
                                                    }
                                                else
                                                    {
                                                        errorinProps =
                                                                true;
                                                    }
                                            }
                                            // One context message is added for all map entry
                                            // errors together, not one per entry.
                                            if(errorinProps){
                                                success = false;
                                                JMSViewUtil.addContextMessage();
                                            }
                                    }
                            }
                        else if (reqType.equals("Stream"))
                            {
                                ArrayList<JMSStreamMessage> msgProps =
                                    getModel().getJmsMessage().getSelJmsStreamMessage();
                                if (msgProps != null &&
                                    msgProps.size() != 0)
                                    {
                                        for (int i =
                                             0; i < msgProps.size();
                                             i++)
                                            {
                                                JMSStreamMessage msgProp =
                                                    msgProps.get(i);
                                                
                                                // A blank stream value is an error, and continue
                                                // skips its type check.
                                                if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(msgProp.getPropVal())){
                                                    errorinProps =
                                                            true;
                                                    continue;
                                                }
                                
                                                if (msgProp.getPropType().equals("String"))
                                                {
                                                // A String stream value may contain only letters,
                                                // commas and whitespace, in either case. Example:
                                                // "Hello, world" matches; "abc1" and "a.b" do not.
                                                Pattern pattern =
                                                    Pattern.compile("(?i)[a-z,\\s]+") ;        
                                                if(!pattern.matcher(msgProp.getPropVal()).matches()){
                                                    errorinProps =
                                                            true;
                                                }
                                                }
                                                else if (msgProp.getPropType().equals("Integer"))
                                                    {
                                                        if (!JMSViewUtil.isInteger(msgProp.getPropVal()))
                                                            {
                                                                errorinProps =
                                                                        true;
                                                            }
                                                    }
                                                else if (msgProp.getPropType().equals("Float"))
                                                    {
                                                        if (!JMSViewUtil.isFloat(msgProp.getPropVal()))
                                                            {
                                                                errorinProps =
                                                                        true;
                                                            }
                                                    }
                                                else if (msgProp.getPropType().equals("Double"))
                                                    {
                                                        if (!JMSViewUtil.isDouble(msgProp.getPropVal()))
                                                            {
                                                                errorinProps =
                                                                        true;
                                                            }
                                                    }
                                                else if (msgProp.getPropType().equals("Byte"))
                                                    {
                                                        if (!JMSViewUtil.isByte(msgProp.getPropVal()))
                                                            {
                                                                errorinProps =
                                                                        true;
                                                            }
                                                    }
                                                else if (msgProp.getPropType().equals("Short"))
                                                    {
                                                        if (!JMSViewUtil.isShort(msgProp.getPropVal()))
                                                            {
                                                                errorinProps =
                                                                        true;
                                                            }
                                                    }
                                                else if (msgProp.getPropType().equals("Long"))
                                                    {
                                                        if (!JMSViewUtil.isLong(msgProp.getPropVal()))
                                                            {
                                                                errorinProps =
                                                                        true;
                                                            }
                                                    }
                                            }
                                            // Stream errors, like map errors, are reported with a
                                            // single context message.
                                            if(errorinProps){
                                                success = false;
                                                JMSViewUtil.addContextMessage();
                                            }
                                    }
                            }
                    }
                    else{
                        // Any property error sets success to false and adds one context message;
                        // map and stream entries are then not checked.
                        success = false;
                        JMSViewUtil.addContextMessage();
                    }
                }
            }
        if(success){
            // Sending happens only after every check passed; a false result is reported with the
            // JMS_DEST_DELETED inline message and leaves the page open.
            success = getModel().sendMessages();
            // A failed send also shows the JMS_DEST_DELETED inline message.
            if(!success)
                JMSViewUtil.showInlineMessage("ERROR_TITLE", "JMS_DEST_DELETED",null,false,null);
            }
        if(success){
            // The confirmation names the selected destination, then the returned outcome moves to
            // the JMS base page.
            JMSViewUtil.passADFInfoMessage("SUCCESS", "JMS_CONF_MESSAGE", JMSViewUtil.getParams(getModel().getSelDestInfo().getDestName()));
            return "goto_as/testClients/jms/jmsBase";
        }
        return null;
        }
        // Reached only when no destination info was selected: the message is sent with none of the
        // checks above, and the same success message and outcome follow.
        if(success){
            success = getModel().sendMessages();
            }
        if(success){
            JMSViewUtil.passADFInfoMessage("SUCCESS", "JMS_CONF_MESSAGE", JMSViewUtil.getParams(getModel().getSelDestInfo().getDestName()));
            return "goto_as/testClients/jms/jmsBase";
        }
           else
            return null;
    }

    public String cancelMessage()
    {
        // Returns to the JMS base page without sending or saving anything.
        return "goto_as/testClients/jms/jmsBase";
    }

    public void processMsgPropTableSelection(SelectionEvent event)
    {
        // Same pattern as processTableSelection: the source table is positioned on each added row
        // key, then the selection is read from and written back to the bound properties table,
        // which must already be set.
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();


        if (m_rowKey == null)
            return;

        Iterator iter = m_rowKey.iterator();
        while (iter.hasNext())
            {
                Object rowKey = iter.next();
                table.setRowKey(rowKey);
            }
        this.m_msgProptableSelection =
                this.m_jmsMsgPropsTable.getSelectedRowKeys();
        this.m_jmsMsgPropsTable.setSelectedRowKeys(m_msgProptableSelection);
    }

    /**
     * Plain setter and getter for the properties table selection; the selection has no default and
     * may be null.
     */
    public void setMsgProptableSelection(RowKeySet m_msgProptableSelection)
    {
        this.m_msgProptableSelection = m_msgProptableSelection;
    }

    public RowKeySet getMsgProptableSelection()
    {
        return m_msgProptableSelection;
    }

    public void processMapTableSelection(SelectionEvent event)
    {
        // Positions the event's table on each added key, then reads the selection from the bound
        // map table and writes it back to it; a null added set returns early.
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();


        if (m_rowKey == null)
            return;

        Iterator iter = m_rowKey.iterator();
        while (iter.hasNext())
            {
                Object rowKey = iter.next();
                table.setRowKey(rowKey);
            }
        this.m_mapTableSelection =
                this.m_jmsMapTable.getSelectedRowKeys();
        this.m_jmsMapTable.setSelectedRowKeys(m_mapTableSelection);
    }

    public void setJmsMsgPropsTable(RichTable m_jmsMsgPropsTable)
    {
        this.m_jmsMsgPropsTable = m_jmsMsgPropsTable;
    }

    public RichTable getJmsMsgPropsTable()
    {
        return m_jmsMsgPropsTable;
    }

    public void setJmsMapTable(RichTable m_jmsMapTable)
    {
        this.m_jmsMapTable = m_jmsMapTable;
    }

    public RichTable getJmsMapTable()
    {
        return m_jmsMapTable;
    }

    public void setJmsStreamTable(RichTable m_jmsStreamTable)
    {
        this.m_jmsStreamTable = m_jmsStreamTable;
    }

    public RichTable getJmsStreamTable()
    {
        return m_jmsStreamTable;
    }

    public void setMapTableSelection(RowKeySet m_mapTableSelection)
    {
        this.m_mapTableSelection = m_mapTableSelection;
    }

    public RowKeySet getMapTableSelection()
    {
        return m_mapTableSelection;
    }

    public void processStreamTableSelection(SelectionEvent event)
    {
        // Positions the event's table on each added key, then syncs the selection on the bound
        // stream table, which setJmsStreamTable or delStreamMsgRow must have set.
        RowKeySet m_rowKey = event.getAddedSet();
        RichTable table = (RichTable)event.getSource();


        if (m_rowKey == null)
            return;

        Iterator iter = m_rowKey.iterator();
        while (iter.hasNext())
            {
                Object rowKey = iter.next();
                table.setRowKey(rowKey);
            }
        this.m_streamTableSelection =
                this.m_jmsStreamTable.getSelectedRowKeys();
        this.m_jmsStreamTable.setSelectedRowKeys(m_streamTableSelection);
    }


    public void setStreamTableSelection(RowKeySet m_streamTableSelection)
    {
        this.m_streamTableSelection = m_streamTableSelection;
    }

    public RowKeySet getStreamTableSelection()
    {
        return m_streamTableSelection;
    }
    /**
     * Does what returnEventDestLOV does but takes the destination from the event's new value. Each
     * REPLY_TO header is replaced with one carrying the chosen name, and the model's reply-to name
     * is updated; no component is refreshed here.
     */
    public void replyToNameChanged(ValueChangeEvent ae)
    {
        String selQueue = null;
        StringValueBean selDest = null;
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        // A null new value, or a destination with a blank name, leaves the headers unchanged.
        if (ae.getNewValue() != null)
            {
                selDest = (StringValueBean)ae.getNewValue();
                if (selDest != null)
                    {
                        selQueue = selDest.getDestName();
                        if (JMSJMXMBeanUtil.isNotNullNotEmptyNotWhiteSpaceOnly(selQueue))
                            {
                                JMSMessageBean bean =
                                    getModel().getJmsMessage();
                                ArrayList<JMSHeader> jmsHe =
                                    bean.getSelJmsHeader();
                                if (jmsHe != null)
                                    {
                                        for (int i = 0;
                                             i < jmsHe.size(); i++)
                                            {
                                                JMSHeader existing =
                                                    jmsHe.get(i);
                                                if (existing.getJmsHeaderName().equals(rb.getString("REPLY_TO")))
                                                    {
                                                        // Removing and re-adding moves the reply-to row to
                                                        // the end of the list; the list size is unchanged,
                                                        // so the loop still ends.
                                                        jmsHe.remove(i);
                                                        JMSHeader replacement =
                                                            new JMSHeader();
                                                        replacement.setJmsHeaderName(rb.getString("REPLY_TO"));
                                                        replacement.setJmsHeaderValue(selQueue);
                                                        jmsHe.add(replacement);
                                                        getModel().setReplyToName(selQueue);
                                                    }
                                            }
                                    }
                                getModel().getJmsMessage().setSelJmsHeader(jmsHe);
                            }
                    }
            }
    }

    /**
     * Applies a chosen property type to every row whose type is still blank. Each such row is
     * replaced at the end of the list by one with the same name and the new type, and its value is
     * reset.
     */
    public void changeJmsPropType(ValueChangeEvent ve)
    {
      
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        ArrayList<JMSMessageProperty> msgProps =
            getModel().getJmsMessage().getSelJmsMsgProp();
        if (msgProps != null)
            {
                for (int i = 0;
                     i < msgProps.size(); i++)
                    {
                        JMSMessageProperty existing =
                            msgProps.get(i);
                        if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getJmsMsgPropType()))
                            {
                                String name = existing.getJmsMsgPropName();
                                msgProps.remove(i);
                                //Now replace with a new property of the type selected by the user
                                JMSMessageProperty replacement = new JMSMessageProperty();
                                replacement.setJmsMsgPropName(name);
                                replacement.setJmsMsgPropType((String)ve.getNewValue());
                                // The type is compared with the localized BOOLEAN text. Example:
                                // picking it gives the value from the TRUE key; any other type
                                // gives an empty value, so an entered value is cleared.
                                if (ve.getNewValue().equals(rb.getString("BOOLEAN")))
                                    {
                                        replacement.setJmsMsgPropValue(rb.getString("TRUE"));
                                    }
                                else
                                    {
                                        replacement.setJmsMsgPropValue(""); 
                                    }
                                msgProps.add(replacement);
                            }
                    }
            }
          // Written back and the propMsg table refreshed even when no row had a blank type.
          getModel().getJmsMessage().setSelJmsMsgProp(msgProps);
          refreshJMSMsgPropsTable();        
    }
    
    public void changeJmsStreamPropType(ValueChangeEvent ve)
    {
      
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        ArrayList<JMSStreamMessage> msgProps =
            getModel().getJmsMessage().getSelJmsStreamMessage();
        if (msgProps != null)
            {
                for (int i = 0;
                     i < msgProps.size(); i++)
                    {
                        JMSStreamMessage existing =
                            msgProps.get(i);
                        // Stream rows have no name to carry over, so the replacement holds only
                        // the new type and its starting value.
                        if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getPropType()))
                            {
                                msgProps.remove(i);
                                //Now replace with a new entry of the type selected by the user
                                JMSStreamMessage replacement = new JMSStreamMessage();
                                replacement.setPropType((String)ve.getNewValue());
                                // Boolean entries start with the localized TRUE text; every other
                                // type starts empty.
                                if (ve.getNewValue().equals(rb.getString("BOOLEAN")))
                                    {
                                        replacement.setPropVal(rb.getString("TRUE"));
                                    }
                                else
                                    {
                                        replacement.setPropVal(""); 
                                    }
                                msgProps.add(replacement);  
                            }
                    }
            }
          // The list is written back and the table with id sMsg refreshed in every case.
          getModel().getJmsMessage().setSelJmsStreamMessage(msgProps);
          JMSViewUtil.refreshUIById("sMsg");
    }
    
    public void changeJmsMapPropType(ValueChangeEvent ve)
    {
      
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                     NLSUtil.getClientLocale());
        ArrayList<JMSMapMessage> msgProps =
            getModel().getJmsMessage().getSelJmsMapMessage();
        if (msgProps != null)
            {
                for (int i = 0;
                     i < msgProps.size(); i++)
                    {
                        JMSMapMessage existing =
                            msgProps.get(i);
                        // Only rows with a blank type are replaced; the key is copied to the new
                        // entry, so a key already checked by checkUniqueKeyInMap is kept.
                        if (!JMSViewUtil.isNotNullNotEmptyNotWhiteSpaceOnly(existing.getJmsPropType()))
                            {
                                msgProps.remove(i);
                                //Now replace with a new entry of the type selected by the user
                                JMSMapMessage replacement = new JMSMapMessage();
                                String  jmspropKey = existing.getJmsPropKey();
                                replacement.setJmsPropType((String)ve.getNewValue());
                                replacement.setJmsPropKey(jmspropKey);
                                // As with properties, a Boolean entry starts with the localized
                                // TRUE text and any other type starts with an empty value.
                                if (ve.getNewValue().equals(rb.getString("BOOLEAN")))
                                    {
                                        replacement.setJmsPropVal(rb.getString("TRUE"));
                                    }
                                else
                                    {
                                        replacement.setJmsPropVal(""); 
                                    }
                                msgProps.add(replacement);  
                            }
                    }
            }
          // Written back and the table with id mapMsg refreshed whether or not any row changed.
          getModel().getJmsMessage().setSelJmsMapMessage(msgProps);
          JMSViewUtil.refreshUIById("mapMsg");

    }

}
