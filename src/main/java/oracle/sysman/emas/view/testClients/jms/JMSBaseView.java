/*
 * Backs the JMS message table page by tracking which rows are selected, copying the selected
 * message into the view-scoped JMSBaseModel, re-filtering messages and showing the view popup. A
 * selection event runs processTableSelection, which calls initSelectedMessage, which calls
 * setSelJmsMessage on the model. filterMessage clears the table selection, has the model filter,
 * sets the view-button flag from the result, and then repaints the table and buttons by id through
 * JMSViewUtil. The model is not held in a field; each call looks it up again.
 */
package oracle.sysman.emas.view.testClients.jms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.testClients.jms.JMSBaseModel;
import oracle.sysman.emas.model.testClients.jms.data.JMSMessage;
import oracle.sysman.emas.model.testClients.jms.data.WLListMessages;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class JMSBaseView
  implements JMSViewConstants
{
  public static final String BEAN_NAME =
    "emas_view_testClients_jms_JMSBaseView";
  /**
   * Bound by setJmsMsgTable; if still null when initSelectedMessage runs, it is found in the view
   * root by MSG_TABLE_ID and kept here.
   */
  private RichTable m_jmsMsgTable;
  private RowKeySet             m_tableSelection;
  private RichPopup viewPopup;
  private String selectedDeleteOption;

  public JMSBaseView()
  {
    super();
  }

  private JMSBaseModel getModel()
  {
    return (JMSBaseModel) AdfUtil.resolveVariable("viewScope.emas_model_testClients_jms_JMSBaseModel");
  }

  public void setJmsMsgTable(RichTable m_jmsMsgTable)
  {
    this.m_jmsMsgTable = m_jmsMsgTable;
  }

  /**
   * Every read clears the table's selected row keys, and an empty table is created when none was
   * bound, so callers always get a non-null table with nothing selected.
   */
  public RichTable getJmsMsgTable()
  {
    if(m_jmsMsgTable == null){
      m_jmsMsgTable = new RichTable();
    }
    
    if(m_jmsMsgTable != null ){
      RowKeySet rk = m_jmsMsgTable.getSelectedRowKeys();
      if(rk != null){
        m_jmsMsgTable.getSelectedRowKeys().clear();
      }
    }
    return m_jmsMsgTable;
  }
  
  public void processTableSelection(SelectionEvent event)
          throws AbortProcessingException {
        /*
         * Get the row keyset from current selection
         */
        RowKeySet m_rowKey;
        RichTable table;  
          m_rowKey = event.getAddedSet();
          table = (RichTable) event.getSource();
          
        if (m_rowKey == null)
            return;
        
        // Moves the table's current row to each added key in turn, so with several added rows it
        // ends on the last one.
        for (Iterator<Object> iter = m_rowKey.iterator(); iter.hasNext(); ) {
            Object rowKey = iter.next();
            table.setRowKey(rowKey);           
        }
        initSelectedMessage();
    }
  
  public String createMsg(){
    return "goto_as-testClients-createJMSMessage";
  }
  
 
  /**
   * Reloads messages for the model's selected destination and repaints the table; any exception
   * becomes an error popup instead of being thrown.
   */
  private void initMessageView() {
    try {
      getModel().initMessages(getModel().getSelDestInfo());
      JMSViewUtil.refreshUIById(MSG_TABLE_ID);
    } catch (Exception e) {
      JMSViewUtil.showMsgPopup(TestClientsMsg.class.getName(), "ERROR_TITLE",
                               "INIT_MSG_FAILED_ERROR", e);
    }
  }

  public void setTableSelection(RowKeySet tableSelection)
  {
    if(m_tableSelection == null){
      m_tableSelection = new RowKeySetImpl();
      m_tableSelection.add(0);
    } 
    m_tableSelection = tableSelection;
  }

  /**
   * The lazy default is a set holding row key 0, so the first row counts as selected before the
   * user picks one.
   */
  public RowKeySet getTableSelection()
  {
 
    if(m_tableSelection == null){
      m_tableSelection = new RowKeySetImpl();
      m_tableSelection.add(0);
    }
    return m_tableSelection;
  }

  private void initSelectedMessage() {
    
    if (m_jmsMsgTable != null) {
      // Copies the table's own selection into the field so getTableSelection reports the same
      // keys.
      m_tableSelection = m_jmsMsgTable.getSelectedRowKeys();
      m_jmsMsgTable.setSelectedRowKeys(m_tableSelection);
      List selectedData = TableUtilBean.getSelectedRowData(m_jmsMsgTable);
     
      if (selectedData != null && selectedData.size() != 0) {

        // Each selected row is written to the model in order, so the last one wins: with rows 2
        // and 5 selected the model holds row 5's message; the lookup branch below uses only the
        // first.
        for (int i = 0; i < selectedData.size(); i++) {
          JMSMessage selJmsMessage = (JMSMessage)selectedData.get(i);
          getModel().setSelJmsMessage(selJmsMessage);
        }
     }
    } else {
      m_jmsMsgTable = (RichTable)JMSViewUtil.findComponentInRoot(MSG_TABLE_ID);
      List selectedData = TableUtilBean.getSelectedRowData(m_jmsMsgTable);
      if (selectedData != null && selectedData.size() != 0) { 
        getModel().setSelJmsMessage((JMSMessage)selectedData.get(0));
      }
    }
    
  }
  
  public void filterMessage(){
    // Drops the current selection before the model re-filters, so no row stays selected across the
    // new list.
    if(m_jmsMsgTable != null ){
      RowKeySet rk = m_jmsMsgTable.getSelectedRowKeys();
      if(rk != null){
        m_jmsMsgTable.getSelectedRowKeys().clear();
      }
    }
    getModel().filterMessages();
    WLListMessages wlmsgs  =  getModel().getMessages();
    if(wlmsgs != null){
        ArrayList<JMSMessage> msgs = wlmsgs.getJmsMsg();
        if(msgs != null){
        int noofmessages=msgs.size();
        // The view button is enabled only if the filtered list has at least one message; a null
        // list leaves the flag as it was.
        if(noofmessages > 0)
        {
        getModel().setDisableViewButton(false);
        }
        else
        {
        getModel().setDisableViewButton(true);
        }
        }
        // Repaints only run when the model returned a message list; they cover the table and the
        // view, delete, export and import components.
        JMSViewUtil.refreshUIById(MSG_TABLE_ID);
        JMSViewUtil.refreshUIById("view");
        JMSViewUtil.refreshUIById("del");
        JMSViewUtil.refreshUIById("export");
        JMSViewUtil.refreshUIById("import");

        
        }
    }
    
    
  
  public void launchViewPopUp(ActionEvent actionEvent){
    // viewPopup must already be bound through setViewPopup.
    viewPopup.show(new RichPopup.PopupHints());
  }
  
    public void setViewPopup(RichPopup viewPopup) {
        this.viewPopup = viewPopup;
    }

    public RichPopup getViewPopup() {
        return viewPopup;
    }




 

    public void setSelectedDeleteOption(String selectedDeleteOption) {
        this.selectedDeleteOption = selectedDeleteOption;
    }

    public String getSelectedDeleteOption() {
        return selectedDeleteOption;
    }
}
