/*
 * Backs a page that builds and sends a WebSocket test request, keeping every request value in a
 * view-scoped WebSocketModel that is looked up again on each call. Action and value-change
 * listeners edit the model's protocol, message type, payload and query-parameter list, then mark
 * the affected components for partial refresh by searching the view tree for their ids. An
 * uploaded text or XML file can supply the payload. Sending first checks that the port, connection
 * timeout and proxy port are integers, and only then calls the model's send. Errors go out as
 * Faces messages or an error popup.
 */
package oracle.sysman.emas.view.wsmgt.websocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmgt.websocket.WebSocketModel;
import oracle.sysman.emas.model.wsmgt.websocket.WebSocketQueryParameter;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class WebSocketView 
{
    public static final String BEAN_NAME = "emas_view_wsmgt_websocket_WebSocketView";
 
    /**
     * Selected row keys of the query-parameter table; stays null until the getter first builds a
     * default.
     */
    private RowKeySet m_tableSelection;
    /**
     * Query-parameter table, set through its setter by the page binding or found by id in
     * delMsgPropRow; processTableSelection reads it.
     */
    private RichTable m_queryParamTable;
    
    public WebSocketView()
    {
    }
  
    /**
     * Clears the model and partially refreshes every input listed below so the page shows the
     * cleared values. Returning null keeps the user on the same view.
     */
    public String cancelWSReq()
    {
         getModel().clear();
         // Ids with no matching component are skipped, because refreshUI ignores null.
         refreshUIById("hc");
         refreshUIById("pc");
         refreshUIById("ph");
         refreshUIById("it4");
         refreshUIById("pp");
         refreshUIById("it5");
         refreshUIById("pp1");
         refreshUIById("qryP");
         refreshUIById("it3");
         refreshUIById ("pp12");
         refreshUIById("soc1");
         refreshUIById("ir");
         refreshUIById("ot2");    
         return null;
    }
    
    private void refreshUIById(String id)
    {
        // Searches from the view root on each call; the result is not cached.
        UIComponent comp = findComponentInRoot(id);
        refreshUI(comp);
    }

    
    private void refreshUI(UIComponent comp)
    {
        if(comp != null)
        {
            AdfUtil.addPartialTarget(comp);
        }     
    }
	
    // Depth-first search of the component tree for the given id
    private UIComponent findComponent(UIComponent base, String id)
    {
        // Checks the start node first, so a search whose base already has the id returns it
        // without walking its children.
        if(id.equals(base.getId()))
        {
            return base;
        }
    
        UIComponent child = null;
        UIComponent result = null;
        // Facets are searched as well as children, so components placed in facets can be found
        // too. Returns null when no component in the subtree has the id.
        Iterator childIterator = base.getFacetsAndChildren();
        while(childIterator.hasNext() && (result == null))
        {
            child = (UIComponent)childIterator.next();
            if(id.equals(child.getId()))
            {
                result = child;
                break;
            }
            result = findComponent(child, id);
            if(result != null)
            {
                break;
            }
        }
    
        return result;
    }
    
    /**
     * Builds the default on first use, a set holding row key 0, so the first row shows as selected
     * before the user picks one.
     */
    public RowKeySet getTableSelection()
    {
        if(m_tableSelection == null)
        {
            m_tableSelection = new RowKeySetImpl();
            m_tableSelection.add(0);
        }
    
        return m_tableSelection;
    }
    
    public void setTableSelection(RowKeySet tableSelection)
    {
        if(m_tableSelection == null)
        {
            m_tableSelection = new RowKeySetImpl();
            m_tableSelection.add(0);
        }
        // Whatever is passed replaces the field; passing null leaves it null, so the next getter
        // call rebuilds the row-0 default.
        m_tableSelection = tableSelection;
    }

	
    private UIComponent findComponentInRoot(String id)
    {
        UIComponent component = null;
    
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Outside a Faces request there is no context and the method returns null, so
        // refreshUIById does nothing.
        if(facesContext != null)
        {
            UIComponent root = facesContext.getViewRoot();
            component = findComponent(root, id);
        }
        return component;
    }

    public void processTableSelection(SelectionEvent event) throws AbortProcessingException 
    {   
        RowKeySet addedSet = event.getAddedSet();

        // Each added key is made the table's current row in turn, so the last one visited is
        // current when the loop ends. Needs m_queryParamTable to be set already, since its
        // selection is copied into m_tableSelection below.
        RichTable table = (RichTable) event.getSource();

        if (addedSet == null)
            return;

        Iterator iter = addedSet.iterator();

        while (iter.hasNext() ) 
        {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);
        }
        m_tableSelection = m_queryParamTable.getSelectedRowKeys();
        m_queryParamTable.setSelectedRowKeys(m_tableSelection);
    }
    
    /**
     * Passing true shows the request tab and passing false shows the response tab; the other tab
     * is closed. Any exception, such as a missing component or a failed cast, is caught and
     * ignored, so the calling action carries on.
     */
    private void switchTab(boolean request)
    {
        try
        {
             RichPanelTabbed rpt = (RichPanelTabbed) AdfUtil.findComponent("emT:pt1");
             RichShowDetailItem req = (RichShowDetailItem) AdfUtil.findComponent("emT:sdi2");
             RichShowDetailItem resp = (RichShowDetailItem) AdfUtil.findComponent("emT:sdi1");
             req.setDisclosed(request);
             resp.setDisclosed(!request);
             AdfUtil.addPartialTarget(rpt);
             AdfUtil.addPartialTarget(req);
             AdfUtil.addPartialTarget(resp);
            
        }
        catch (Exception e)
        {
        }
    }
    
    private WebSocketModel getModel()
    {
        // Resolved by EL expression, so within one view every call gets the same model instance.
        return (WebSocketModel)AdfUtil.resolveVariable("viewScope.emas_model_wsmgt_websocket_WebSocketModel");
    }
    
    public void addMsgPropRow(ActionEvent actionEvent) 
    {
        // Appends a row with an empty name and empty value. A null or empty list is replaced by a
        // new one, and the list is always written back so a new list reaches the model.
        ArrayList<WebSocketQueryParameter> queryParams = getModel().getQueryParams();
        WebSocketQueryParameter wQueryParam = new  WebSocketQueryParameter();
        wQueryParam.setParamName("");
        wQueryParam.setParamValue("");

        if (queryParams == null || queryParams.isEmpty() || queryParams.size() == 0)
        {
            queryParams = new ArrayList<WebSocketQueryParameter>();
        }
        queryParams.add(wQueryParam);            
        getModel().setQueryParams(queryParams); 
        refreshQueryParamTable();
   
    }
    
    private void refreshQueryParamTable ()
    {
        refreshUIById("qryP");
    }

    public void delMsgPropRow(ActionEvent actionEvent) 
    {
        // Caches the table found by id, which also supplies the table that processTableSelection
        // later reads.
        m_queryParamTable = (RichTable)findComponentInRoot("qryP");
        ArrayList<WebSocketQueryParameter> queryParams = getModel().getQueryParams();   
        List selectedData = TableUtilBean.getSelectedRowData(m_queryParamTable);
        if ( selectedData != null && selectedData.size() != 0 ) 
        {     
            for(int i = 0; i < selectedData.size(); i++)
            {    
                WebSocketQueryParameter wQueryParam = (WebSocketQueryParameter)selectedData.get(i);
                // remove(Object) matches by equals, so each selected row object is removed at most
                // once. If nothing is selected the list is left unchanged.
                queryParams.remove(wQueryParam);
            }
        }
        refreshQueryParamTable ();
    }

    public void setQueryParamTable(RichTable m_queryParamTable) 
    {
        this.m_queryParamTable = m_queryParamTable;
    }

    public RichTable getQueryParamTable() 
    {
        return m_queryParamTable;
    }

    public void changeProtocol(ValueChangeEvent valueChangeEvent) 
    {
        String protocol = (String) valueChangeEvent.getNewValue();
        // Stores the new value only; no components are refreshed here.
        getModel().setProtocol(protocol);
    }

    public void changeMessageType(ValueChangeEvent valueChangeEvent) 
    {
        String messageType = (String) valueChangeEvent.getNewValue();
        getModel().setMessageType(messageType);
        Locale loc = NLSUtil.getClientLocale();
        // The message-type value is compared with the localized PING label, so the choice list
        // must offer that same localized text as its value.
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.wsmgt.WebSocketTestMsg", loc);
        // Opens the request tab before changing the payload, so the user sees the new request
        // text.
        switchTab(true);
        if (messageType.equals(rb.getString("PING")))
        { 
            // For PING the payload is a fixed text from the bundle, and both the request tab and
            // the response pattern are locked. Any other type resets the payload to a single space
            // and unlocks both.
            getModel().setRequest(rb.getString("PING_MSG_REQ"));
            getModel().setReqTabReadOnly(true);
            getModel().setResPatternDisable(true);
            refreshUIById("p1");
            refreshUIById("ir");
       }
       else
       {
            getModel().setRequest(" ");
            getModel().setReqTabReadOnly(false);
            getModel().setResPatternDisable(false);
            refreshUIById("p1");
            refreshUIById("ir");
       }
    }
    
    private String getDetailMessage(String localizedString, Object[] messageArguments)
    {  
        // Formats with the client locale, so numbers in arguments follow that locale. For example,
        // a pattern "File {0} rejected" with arguments {"a.xml"} gives "File a.xml rejected".
        MessageFormat messageFormat = new MessageFormat("");
        messageFormat.setLocale(NLSUtil.getClientLocale());
        messageFormat.applyPattern(localizedString);
    
        return messageFormat.format(messageArguments);
    }
     
    private void showInlineMessage(String summaryKey, String detailKey, Object[] messageArguments, boolean successMsg, String messageId)
    {  
        // Both keys must exist in the bundle, or getString throws MissingResourceException.
        // Without arguments the detail text is shown exactly as stored and is not run through
        // MessageFormat.
        String summary = getBundle().getString(summaryKey);
        String detailTemplate = getBundle().getString(detailKey);
        String detailmessage = null;
        if (messageArguments != null)
        {
            detailmessage = getDetailMessage(detailTemplate, messageArguments);
        }
        else
        {
            detailmessage = detailTemplate;
        }
        if (successMsg)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, summary, detailmessage, true, messageId);
        }
        else
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary, detailmessage, true, messageId);
        }
    }
    
    private ResourceBundle getBundle() 
    {
        // Looks up the bundle for the client locale on every call instead of keeping it in a
        // field.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.wsmgt.WebSocketTestMsg", NLSUtil.getClientLocale());
        return bundle;
     }
     
    private Object[] getParams(String name) 
    {      
        // Wraps one value as argument {0} for a message pattern.
        Object[] messageArguments = { name };
        return messageArguments;
    }
    
    public void loadXML(ValueChangeEvent event)
    {
        UploadedFile file = null;
        String fileName = null;
        boolean valid = true;
        InputStream is = null;
                     
        try
        {
            file = (UploadedFile) event.getNewValue();
            if(file != null) 
            {
                fileName = file.getFilename();
                // Only text/plain and text/xml content types pass; a null content type throws and
                // ends in the error popup below.
                final boolean supportedFileType = file.getContentType().equals("text/plain") || file.getContentType().equals("text/xml");
                if (supportedFileType != true)
                {
                    valid = false;
                    addContextMessage("UNSUPPORTED_FILE_TYPE_MSG", "UNSUPPORTED_FILE_TYPE", getParams(fileName), false, "ifxml");
                }
                // Files larger than 2 MB are rejected
                else if (file.getLength() > 2097152)
                {
                    valid = false;
                    addContextMessage("ATTACHMENT_FILESIZE_ERROR_MSG", "ATTACHMENT_FILESIZE_ERROR", getParams(fileName), false, "ifxml");   
                }
                if (valid == true)
                {
                    is = file.getInputStream();
                    // The whole file is decoded as UTF-8 into a single string and becomes the
                    // request payload.
                    String payload = convertStreamToString(is);
                    RichInputText text = (RichInputText)AdfUtil.findComponent("emT:ir");
                    if(payload != null ) 
                    {
                        getModel().setRequest(payload);
                        AdfUtil.addPartialTarget(text);
                    }
                }
                else
                {
                    // A rejected file is cleared from the input, and the payload is set to null so
                    // no earlier content stays in the request area.
                    RichInputFile inputFile = (RichInputFile)event.getComponent();
                    inputFile.setValue(null);
                    RichInputText text = (RichInputText)AdfUtil.findComponent("emT:ir");
                    getModel().setRequest(null);
                    AdfUtil.addPartialTarget(text);
                }
            }
        }
        catch (Exception ex)
        {
            Locale loc = NLSUtil.getClientLocale();
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.wsmgt.WebSocketTestMsg", loc);
            String tmp = rb.getString("LOAD_PAYLOAD_FAILED_SHORT");   
            MessageFormat.format(tmp, new String[]
              {fileName});
            ex.printStackTrace();
            // Any exception raised while checking or reading the upload, including IO errors, is
            // reported through the error popup built from the bundle keys.
            ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.wsmgt.WebSocketTestMsg", "LOAD_PAYLOAD_FAILED_TITLE", "LOAD_PAYLOAD_FAILED_SHORT", "LOAD_PAYLOAD_FAILED_LONG", ex, loc);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }
    
    private String convertStreamToString(InputStream is) throws IOException
    {
        if (is != null) 
        {
            // Reads 1024 chars at a time into an in-memory writer, so the whole payload is held in
            // memory. The size check in loadXML limits its input to 2097152 bytes.
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try 
            {
                Reader reader = new BufferedReader(
                new InputStreamReader(is, "UTF-8"));
                int n;
              
                while ((n = reader.read(buffer)) != -1) 
                {
                    writer.write(buffer, 0, n);
                }
            } 
            finally 
            {
                // The caller's stream is closed even when decoding or reading fails. A null stream
                // gives an empty string.
                is.close();
            }
            return writer.toString();

        } else 
        {        
            return "";
        }
    }
    
    private boolean isNotNullNotEmptyNotWhiteSpaceOnly (String s)
    {
       // Examples: null, "" and "   " give false, while " 8" gives true. The trim() check alone
       // would cover the isEmpty() case.
       return (s != null && !s.isEmpty() && !s.trim().isEmpty());
    }
    
    private boolean isInteger(String  s)
    {
       boolean valid = true;
       try
       {
           // parseInt does not trim, so " 80" fails here even though it passed the blank check.
           // Values outside the int range, such as "2147483648", also fail, while "-1" passes.
           Integer.parseInt(s);
       }
       catch(NumberFormatException em)
       {
           valid = false;
       }
       return valid;
    }
    
    /**
     * Every non-blank field among port, connection timeout and proxy port is checked; when several
     * are invalid, the last one checked is reported.
     */
    public void sendWSReq(ActionEvent actionEvent) 
    {
        boolean validReq = true;
        String field = null;
        // Blank fields are not checked and do not block the send. For example, port "abc" with an
        // empty timeout reports only PORT.
        if (isNotNullNotEmptyNotWhiteSpaceOnly(getModel().getPort()))
        {
            if (!isInteger(getModel().getPort()))
            {
                validReq = false;
                field = "PORT";
            }
        }
        if (isNotNullNotEmptyNotWhiteSpaceOnly(getModel().getConnTimeOut()))
        {
            if (!isInteger(getModel().getConnTimeOut()))
            {
                validReq = false;
                field = "CONN_TIMEOUT";
            }
        }
        if (isNotNullNotEmptyNotWhiteSpaceOnly(getModel().getProxyPort()))
        {
            if (!isInteger(getModel().getProxyPort()))
            {
                validReq = false;
                field = "PROXY_PORT";
            }
        }  
        if (validReq)
        {
            getModel().sendReq();
        }
        else 
        {
            // At most one error message is added per send attempt, however many fields are wrong.
            addContextMessage(field);
        }
        // Opens the response tab after every attempt, whether or not the request was sent.
        switchTab(false);         
    }
    
    private String getMessage(ResourceBundle rb, String localizedString, String field)
    {   
        // The field key is first resolved to its localized label and then put in as {0}. For
        // example, "PORT" becomes the bundle's PORT label inside the INVALID_ERROR_FIELD_VALUE
        // pattern.
        field = rb.getString(field);
        Object[] messageArguments = { field };
        MessageFormat messageFormat = new MessageFormat("");
        messageFormat.setLocale(NLSUtil.getClientLocale());
        messageFormat.applyPattern(localizedString);
        return messageFormat.format(messageArguments);
    }
    
    private void addContextMessage(String field) 
    {
        
        FacesContext context = FacesContext.getCurrentInstance();  
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest(); 
        // Takes the locale from the servlet request instead of the no-argument lookup used
        // elsewhere in this class.
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.wsmgt.WebSocketTestMsg", locale);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, getMessage(rb,rb.getString("INVALID_ERROR_FIELD_VALUE"), field ), null);
        // A null client id makes this a global message, not one tied to a single input. The detail
        // is null, so only the summary text is shown.
        context.addMessage(null, message);
    }
    
    private void addContextMessage(String summaryKey, String detailKey, Object[] messageArguments, boolean successMsg, String messageId) 
    {
        String summary = getBundle().getString(summaryKey);
        String detailTemplate = getBundle().getString(detailKey);
        String detailmessage = null;
        FacesMessage message = null;
        FacesContext context = FacesContext.getCurrentInstance();  
        if (messageArguments != null)
        {
            detailmessage = getDetailMessage(detailTemplate, messageArguments);
        }
        else
        {
            detailmessage = detailTemplate;
        }
        if (successMsg)
        {
            // The formatted detail text is passed as the FacesMessage summary and the summary text
            // as its detail. The message is added globally with a null client id.
            message = new FacesMessage(FacesMessage.SEVERITY_INFO, detailmessage, summary);
        }
        else
        {
            message = new FacesMessage(FacesMessage.SEVERITY_ERROR, detailmessage, summary);
        }
        context.addMessage(null, message);
    }
}
