/*
 * Holds the list of clients serviced by the current ioserver target and offers a relocate action
 * on one of them. initializeData fills the list through ClientService. relocateIOSClient runs
 * ClientService.executeRelocate and reports the outcome in an information dialog.
 */
package oracle.sysman.db.ioserver.model.client;

import java.util.List;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ClientListModel extends EMObject{

    private List<ClientModel> m_clientList;
    
    private static final Logger m_log =  Logger.getLogger(ClientListModel.class);
    
    /**
     * Loads the clients serviced by this ioserver.
     */
    @Override
    public void initializeData() {
        super.initializeData();
        setClients(ClientService.getiosClientDetails(this));
    }

    
    public void relocateIOSClient(String clientID){
      
        int exe_code = 0;
        String msg = "";
        try{
           // executeRelocate returns 1 on success, 0 when no target connection was obtained and -1
           // on a SQL failure, so only a positive code counts as success.
           exe_code = ClientService.executeRelocate(clientID, getTargetName(), getTargetType());
           if(exe_code > 0){
               msg = "Client : " + clientID + "relocated sucessfully. ";            
            }else{
               msg = "Failed to relocate the client : " + clientID;            
            }
        } catch(Exception e) {
            // The return below still runs the finally block, so the dialog shows this error text.
            msg = "Failed to relocate the selected client.\nError : " + e.getMessage();
            m_log.severe("IOServer Relocate Client : Failed to relocate the selected client :", e);
            return;
        } finally {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                      "Command", msg, false,
                                      "emT:inlineMsgParentLayout");
        } 
    }
  
    public void setClients(List<ClientModel> m_clientList) {
        this.m_clientList = m_clientList;
    }

    public List<ClientModel> getClientList() {
        return m_clientList;
    }

}
