/*
 * Holds the state behind a page that lists clients in a table, tracks the rows the user selects
 * and relocates the chosen client. Table selection events run processSelectedClient, which fills
 * m_selectedClients and m_selectedClient. The ID getter then reads the first selected entry:
 * processShowCommand shows it in an information dialog as an ALTER SYSTEM RELOCATE CLIENT
 * statement, and processRelocate passes it to the list model's relocateIOSClient. setModel must be
 * called before getIOSClients or processRelocate, since both go straight to the list model.
 */
package oracle.sysman.db.ioserver.ui.pagemodel.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.ioserver.model.client.ClientListModel;
import oracle.sysman.db.ioserver.model.client.ClientModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/*
 * Page Model for Relocate IOSever Client
 */

public class ClientPageModel extends EMObject
{   

    /**
     * Bound table used to turn selected row keys into row objects; while it is unbound,
     * processSelectedClient records no selection.
     */
    private RichTable m_iosClientsTable;
	private List<ClientModel> m_IOSClients;
    private List<ClientListModel> m_IOSClientList;
    private ClientListModel m_model;
    /**
     * Null until the first selection event, then replaced by a new list on every event.
     */
    private List<ClientModel> m_selectedClients;
    private String m_selectedClientName;
    private   ClientModel m_selectedClient;
    FacesMessage message = null;
    private static final Logger m_log = Logger.getLogger(ClientPageModel.class);
    
    public ClientListModel getModel()
    {
        return m_model;
    }
        
    public void setModel(ClientListModel model)
    {
        m_model = model;
    }

    public void setIosClientsTable(RichTable m_iosClientsTable) {
        this.m_iosClientsTable = m_iosClientsTable;
    }

    public RichTable getIosClientsTable() {
        return m_iosClientsTable;
    }

    public void setIOSClients(List<ClientModel> m_IOSClients) {
        this.m_IOSClients = m_IOSClients;
    }

    public List<ClientModel> getIOSClients() {
   
        // Each read replaces the cached list with a fresh one from the list model, so a list given
        // to setIOSClients is overwritten on the next read.
        m_IOSClients = getModel().getClientList();
        
        return m_IOSClients;
    }
    
    /**
     * Uses only the first entry when several rows were selected; an empty string means no
     * client is selected.
     */
    public String getSelectedClientID() {
        if(m_selectedClients != null && !m_selectedClients.isEmpty())
        {
            return m_selectedClients.get(0).getClientID();
        }
        else
        {
            return "";
        }
    }
    
    public String getSelectedClientName() {
        if(m_selectedClients != null && !m_selectedClients.isEmpty())
        {
            return m_selectedClients.get(0).getClientName();
        }
        else
        {
            return "";
        }
    }
    
    public ClientModel getSelectedClient() {

        return m_selectedClient;
            
       
    }
    
    public void setSelectedClient(ClientModel m_selectedClient) {
        this.m_selectedClient = m_selectedClient;
    }
    
    public void processShowCommand()
    {
        // The dialog text ends with the selected ID, for example "ALTER SYSTEM RELOCATE  CLIENT 7"
        // for ID 7, or with nothing after CLIENT when no row is selected.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                "Command",
                "ALTER SYSTEM RELOCATE  CLIENT " + getSelectedClientID(),
                false,
                "emT:inlineMsgParentLayout"
                );
    }
    
    public void processRelocate()
    {
        String clientID = getSelectedClientID();
        // With no selection the empty ID string is still passed to the model.
        getModel().relocateIOSClient(clientID);
    }
    
    
    public void processSelectedClient(SelectionEvent selectionEvent)
    {
        // A new list is made rather than cleared, so an event that adds no rows empties the
        // selection while m_selectedClient keeps its earlier value.
        m_selectedClients = new ArrayList<ClientModel>();
		
        if(m_iosClientsTable != null)
        {
            // Only the keys added by this event are read; rows that stay selected from earlier
            // events are not collected again.
            RowKeySet rowKeySet = selectionEvent.getAddedSet();
            if (rowKeySet != null) 
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext()) 
                {
                    Object rowKey = it.next();
                    if (rowKey != null) 
                    {
                        // Making the key current is what lets getRowData return that row; the cast
                        // expects every table row to be a ClientModel.
                        m_iosClientsTable.setRowKey(rowKey);
                        ClientModel selObj = (ClientModel) m_iosClientsTable.getRowData();
                        m_selectedClients.add(selObj);
                    }
                }
            }
        }
        // The selected client is only updated when at least one non-null row key was added.
        if (!m_selectedClients.isEmpty())
        {
            setSelectedClient(m_selectedClients.get(0));
            setSelectedClientName(m_selectedClients.get(0).getClientName());
        }
    }

    public void setSelectedClientName(String m_selectedClientName) {
        this.m_selectedClientName = m_selectedClientName;
    }
}
