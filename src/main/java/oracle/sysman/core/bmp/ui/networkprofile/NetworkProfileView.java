/*
 * Backs the network profile pages. Each handler gets the view-scoped page model registered as
 * viewScope.core_np_networkProfileMainPageModel, changes what it holds, and re-renders components
 * or shows popups. Create and edit set the model's edit flag and current profile before the popup
 * opens, and handleSubmit reads them later to choose between adding and updating. Before an
 * AdminManager call, a handler runs initializeContext, which binds BMPContext and assigns
 * adminManager, and the finally block that follows removes the context. Releasing reserved
 * addresses takes two dialogs: the first records the selected addresses in the model, and the
 * second frees them on the server.
 */
package oracle.sysman.core.bmp.ui.networkprofile;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.bmp.ui.BMPCompUIUtil;
import oracle.sysman.core.bmp.ui.BMPUIUtil;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.IPAddressRangeState;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfileState;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class NetworkProfileView{
  private static Logger logger = Logger.getLogger(NetworkProfileView.class.getName());
  
  /**
   * Stays null until initializeContext runs. Each handler that talks to the server calls
   * initializeContext first, so the field holds the manager for the current request's context.
   */
  private AdminManager adminManager = null;
  /**
   * Both flags start true, so the Delete and Edit buttons stay disabled until handleSelectProfile
   * clears them. handleConfirmDeleteEvent sets them back to true, and handleConfirmReleaseEvent
   * sets them to false.
   */
  private boolean disableDeleteBtn = true;
  private boolean disableEditBtn = true;
  /**
   * handleDeleteProfile fills this with a localized confirmation text that contains the chosen
   * profile name, and the delete popup reads it through getDeleteMsg.
   */
  private String deleteMsg;
  /**
   * Loaded once per instance, using the client locale at construction time. validate uses it for
   * field labels and error texts.
   */
  private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg", NLSUtil.getClientLocale());

  public NetworkProfileView() {
    super();
  }

  /**
   * Appends an empty IPAddress row to the current profile's address list in the page model, then
   * re-renders the table so the user can fill in the new row. No server call is made.
   */
  public void handleAddIPAddress(ActionEvent event) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    networkPageModel.getNetworkProfile().addIPAddress(new IPAddress());
    
    // This is the same component that handleDeleteIP re-renders after it removes an address row.
    RichTable table = (RichTable)AdfUtil.findComponent("emT:pc2:t3");
    AdfUtil.addPartialTarget(table);
  }

  /**
   * Saves the profile from the create/edit popup. The fields are copied into a
   * NetworkProfileState, and the model's edit flag decides whether AdminManager adds or updates
   * it. The returned profile then replaces the matching row in the page model's list.
   */
  public void handleSubmit(DialogEvent dialogEvent) {
    // Any outcome other than OK leaves the model and the server untouched.
    if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
       NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
       // validate queues a message for each failing field, so the user sees every problem at once,
       // and no server call is made.
       if(!validate(networkPageModel)) {
          return;
       }
       
       NetworkProfileState  networkProfState = null;
       // The message key starts as the one for creating and is switched to the edit key when
       // editing. The catch block uses whichever key is set to pick the localized summary.
       String error = "EM_03453";
       try {
         if (!networkPageModel.isEditProfile()) {
           networkProfState = new NetworkProfileState();
         } else {
           // An edit starts from the stored NetworkProfile held by the summary bean, so fields not
           // set below keep their stored values.
           networkProfState = new NetworkProfileState(networkPageModel.getNetworkProfile().getNetworkProfile());
           error = "EM_03436";
         }
         
         networkProfState.setName(networkPageModel.getNetworkProfile().getProfileName());
         
         networkProfState.setDomainName(networkPageModel.getNetworkProfile().getDomainName());
         
         networkProfState.setSubnetMask(networkPageModel.getNetworkProfile().getSubnetMask());
         
         String [] addresses = getArrayFromString(networkPageModel.getNetworkProfile().getDnsServers());
         networkProfState.setDnsServerAddresses(addresses);
         
         addresses = getArrayFromString(networkPageModel.getNetworkProfile().getGateway());
         networkProfState.setGatewayAddressess(addresses);
         
         IPAddressRangeState[] ipAddrState = null;
       
         // Only the table for the active mode is sent. Rows left in the other table stay in the
         // model but are ignored. An empty list would yield null, but validate has already
         // rejected that case.
         if (networkPageModel.isList())
           ipAddrState = getIPAddressRangeState(networkPageModel.getNetworkProfile().getIpAddressList());
         else
           ipAddrState = getIPAddressRangesState(networkPageModel.getNetworkProfile().getIpAddressRanges());
         
         networkProfState.setIPAddressRanges(ipAddrState);
         // The context has to be set before any adminManager call, because adminManager is only
         // assigned inside initializeContext. If the context call fails, the error dialog is shown
         // and an EMSystemException is thrown, so no adminManager call is made.
         initializeContext();
         
         NetworkProfile np = null;
         if (!networkPageModel.isEditProfile()) {
           // The summary bean for the returned profile is appended to the model, so the table
           // shows the new row without reloading every profile.
           np =  adminManager.addNetworkProfile(networkProfState);
           
           networkPageModel.getProfiles().add(networkPageModel.getNetworkProfileSumBean(np));
         } else {
           error = "EM_03436";
           np = adminManager.updateNetworkProfile(networkProfState);
           
           // validate skips its name checks when editing, so the form's name is used as the key of
           // the row to replace. The new bean is added at the end of the list, so the edited row
           // moves to the bottom.
           networkPageModel.removeProfile(networkProfState.getName());
           networkPageModel.getProfiles().add(networkPageModel.getNetworkProfileSumBean(np));
           // Clearing the flag means the next submit creates a profile unless handleEditProfile
           // sets the flag again.
           networkPageModel.setEditProfile(false);
          }
         
         RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:t1");           
         AdfUtil.addPartialTarget(table);
       } catch (BMPException bmpex) {
         logger.log(Level.SEVERE, error, bmpex);
         String message = 
           BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), error, 
                                         null, AdfUtil.getClientLocale());
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                   bmpex.getMessage());
       } finally {
         // Runs on success and on failure, so the context set by initializeContext is removed
         // whichever path is taken.
         BMPContext.removeContext();
       }
    }
    
  }
  
  /**
   * Splits on commas and trims each token. StringTokenizer skips empty tokens between adjacent
   * commas, so "a,,b" gives two elements. A blank token such as " " in "a, ,b" is kept as "". A
   * null argument throws NullPointerException, but validate rejects blank DNS and gateway values
   * before this is reached.
   */
  private String [] getArrayFromString(String address) {
    StringTokenizer st = new StringTokenizer(address, ",");
    // countTokens gives the exact token count, so the loop fills every slot.
    String [] addresses = new String[st.countTokens()];
    
    int i = 0;
    while (st.hasMoreTokens())
      addresses[i++] = st.nextToken().trim();
    
    return addresses;
  }
  
  /**
   * Turns each single address into a one-address range whose first and last address are both that
   * IP. A row that already carries a range state, as when editing, has that state reused so its
   * other values are kept. A null or empty list returns null.
   */
  private IPAddressRangeState[] getIPAddressRangeState(List<IPAddress> ipAddresses) throws BMPException {
    IPAddressRangeState[] ipAddrState = null;
    
    if (ipAddresses != null && ipAddresses.size() > 0) {      
      ipAddrState = new IPAddressRangeState[ipAddresses.size()];        
      
      for (int i = 0; i < ipAddresses.size(); i++) {
        if (null == ipAddresses.get(i).getIpRange())
          ipAddrState[i] = new IPAddressRangeState();
        else
          ipAddrState[i] = new IPAddressRangeState(ipAddresses.get(i).getIpRange());
        
        ipAddrState[i].setFirstAddress(ipAddresses.get(i).getIpAddress());
        ipAddrState[i].setLastAddress(ipAddresses.get(i).getIpAddress());
        ipAddrState[i].setHostnamePattern(ipAddresses.get(i).getHostName());
        // The list form always passes -1L here, while the range form passes the start value the
        // user entered.
        ipAddrState[i].setStartingValue(-1L);
      }
    }
    
    return ipAddrState;
  }
  
  /**
   * Same conversion as for single addresses, but the start IP, end IP, hostname pattern and start
   * value all come from the user's range row.
   */
  private IPAddressRangeState[] getIPAddressRangesState(List<IPAddressRange> ipAddresses) throws BMPException {
    IPAddressRangeState[] ipAddrState = null;
    
    if (ipAddresses != null && ipAddresses.size() > 0) {      
      ipAddrState = new IPAddressRangeState[ipAddresses.size()];        
      
      for (int i = 0; i < ipAddresses.size(); i++) {
        if (null == ipAddresses.get(i).getIpRange())
          ipAddrState[i] = new IPAddressRangeState();
        else
          ipAddrState[i] = new IPAddressRangeState(ipAddresses.get(i).getIpRange());
        
        ipAddrState[i].setFirstAddress(ipAddresses.get(i).getStartIP());
        ipAddrState[i].setLastAddress(ipAddresses.get(i).getEndIP());
        ipAddrState[i].setHostnamePattern(ipAddresses.get(i).getHostNamePattern());
        ipAddrState[i].setStartingValue(ipAddresses.get(i).getStartValue());
      }      
    }
    
    return ipAddrState;
  }

  
  /**
   * Binds the current EM connection, locale and user to the BMP context, then gets an AdminManager
   * for that context. Callers that set the context are responsible for removing it in a finally
   * block. A failure is shown in an error dialog and rethrown as an EMSystemException.
   */
  public void initializeContext() {
    EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
    try {
      Connection con = emContext.getConnection();
      Locale locale = emContext.getLocale();
      String user = emContext.getEMUser();
      BMPContext.setContext(con, locale, user);
      // The manager is fetched after the context is set. On either failure below, the rethrown
      // exception ends the caller's handler, and the caller's finally block still removes the
      // context.
      adminManager = AdminManagerFactory.getInstance().getAdminManager();
    } catch (SQLException sqe) {
      logger.log(Level.SEVERE, "EM_03353", sqe);
      String message = 
        BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03353", 
                                      null, AdfUtil.getClientLocale());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                message);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), sqe);
    } catch (BMPException ae) {
        // The BMPException text is shown as both summary and detail without a message-key lookup.
        logger.log(Level.SEVERE, ae.getMessage(), ae);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ae.getMessage(),
                                  ae.getMessage());
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(ae.getMessage()), new LocalizedMessage(ae.getMessage()), ae);
    }
  }
  
  /**
   * Adds an empty range row to the model and re-renders the range table, which is the same
   * component that handleDeleteIPRange re-renders.
   */
  public void handleAddIPAddressRange(ActionEvent event) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    networkPageModel.getNetworkProfile().addIPAddressRange(new IPAddressRange());
    
    RichTable table = (RichTable)AdfUtil.findComponent("emT:pc3:t5");
    AdfUtil.addPartialTarget(table);
  }

  /**
   * Flips between list and range mode whatever value the event carries, so the two flags are
   * always opposite. Rows already entered in either table stay in the model.
   */
  public void processTypeChange(ValueChangeEvent ve) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
       
    if (networkPageModel.isList()) {
      networkPageModel.setList(false);
      networkPageModel.setRange(true);
    } else {
      networkPageModel.setList(true);
      networkPageModel.setRange(false);
    }
  }
  
  public void setDisableDeleteBtn(boolean disableDeleteBtn) {
    this.disableDeleteBtn = disableDeleteBtn;
  }

  public boolean isDisableDeleteBtn() {
    return disableDeleteBtn;
  }

  public void setDisableEditBtn(boolean disableEditBtn) {
    this.disableEditBtn = disableEditBtn;
  }

  public boolean isDisableEditBtn() {
    return disableEditBtn;
  }
  
  /**
   * Any selection enables both buttons. The component with id t2 under the table's parent is
   * re-rendered so the new button state appears. Nothing here disables the buttons again.
   */
  public void handleSelectProfile(SelectionEvent se) {
    disableDeleteBtn = false;
    disableEditBtn = false;
    AdfUtil.addPartialTarget(se.getComponent().getParent().findComponent("t2"));
  }
  
  /**
   * The profile table's selected row keys, read from view scope. The handlers below treat each key
   * as a profile name.
   */
  private RowKeySet getRowKeySet() {
    return (RowKeySet)AdfUtil.resolveVariable("viewScope.core_np_networkProfileRowKeys");
  }
  
  /**
   * Selected rows of the reserved-IP table. handleReservedIpReleaseConfirmation treats each key as
   * an IP address string.
   */
  private RowKeySet getReservedRowKeySet() {
    return (RowKeySet)AdfUtil.resolveVariable("viewScope.core_np_reservdRowKeys");
  }
  
  /**
   * Acts only when exactly one profile row is selected, and otherwise does nothing. It makes the
   * matching summary bean the current profile and picks list or range mode from that bean's data.
   * It then opens the shared create/edit popup in edit mode with the edit title.
   */
  public void handleEditProfile(ActionEvent ae) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    RowKeySet rks = getRowKeySet();      
    
    if(rks.size() == 1) {
      Iterator itr = rks.iterator();
      String profileName = (String)itr.next();
      itr = networkPageModel.getProfiles().iterator();
      NetworkProfileSummaryBean np = null;
      
      while(itr.hasNext()) {
        np = (NetworkProfileSummaryBean)itr.next();
        if (profileName.equals(np.getProfileName())) {
          networkPageModel.setNetworkProfile(np);
          break;
        }          
      }
      
      // A profile with at least one single address opens in list mode, and all others open in
      // range mode.
      if (!np.getIpAddressList().isEmpty()) {
        networkPageModel.setList(true);
        networkPageModel.setRange(false);
      } else {
        networkPageModel.setList(false);
        networkPageModel.setRange(true);
      }
      
      networkPageModel.setEditProfile(true);
      networkPageModel.setTitle(BMPUIUtil.getLocalizedMessage("EDIT_NETWORK_PROFILE", null, AdfUtil.getClientLocale()));
      AdfUtil.addPartialTarget("emT:p2");
      networkPageModel.getNetProfPopup().show(new RichPopup.PopupHints());
    }
            
  }

  /**
   * Resets the popup to a new empty profile in list mode with the create title. Clearing the edit
   * flag makes handleSubmit validate the name and add the profile instead of updating one.
   */
  public void handleCreateProfile(ActionEvent ae) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    networkPageModel.setEditProfile(false);
    networkPageModel.setNetworkProfile(new NetworkProfileSummaryBean());
    networkPageModel.setTitle(BMPUIUtil.getLocalizedMessage("CREATE_NETWORK_PROFILE", null, AdfUtil.getClientLocale()));
    networkPageModel.setList(true);
    networkPageModel.setRange(false);
    AdfUtil.addPartialTarget("emT:p2");
    networkPageModel.getNetProfPopup().show(new RichPopup.PopupHints());
  }
  
  public void setDeleteMsg(String deleteMsg) {
    this.deleteMsg = deleteMsg;
  }

  public String getDeleteMsg() {
    return deleteMsg;
  }
  
  /**
   * Deletes nothing on its own. It records the selected profile as the current one and builds a
   * confirmation text with the profile name as its only argument. handleConfirmDeleteEvent later
   * removes the profile this method stored.
   */
  public void handleDeleteProfile(ActionEvent ae) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    RowKeySet rks = getRowKeySet();      
    
    if(rks.size() == 1) {
      Iterator itr = rks.iterator();
      String profileName = (String)itr.next();
      itr = networkPageModel.getProfiles().iterator();
      NetworkProfileSummaryBean np = null;
      
      while(itr.hasNext()) {
        np = (NetworkProfileSummaryBean)itr.next();
        if (profileName.equals(np.getProfileName())) {
          networkPageModel.setNetworkProfile(np);
          break;
        }          
      }
      
      networkPageModel.setEditProfile(false);
      String [] args = new String[1];
      args[0] = profileName;
      setDeleteMsg(BMPUIUtil.getLocalizedMessage("DELETE_NETWORK_PROFILE_CONFRM", args, AdfUtil.getClientLocale()));
      AdfUtil.addPartialTarget("emT:p3");
      networkPageModel.getDelProfPopup().show(new RichPopup.PopupHints());
    }    
  }
  /**
   * Removes the current profile on the server by its URN, then from the page model by name. It
   * disables both buttons because the deleted row was the selection. On failure the dialog shows
   * the exception's message as both summary and detail.
   */
  public void handleConfirmDeleteEvent(DialogEvent dialogEvent) {
    if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
      
      NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
      
        try {
          initializeContext();
          adminManager.removeNetworkProfile(networkPageModel.getNetworkProfile().getNetworkProfile().getUrn());
          networkPageModel.removeProfile(networkPageModel.getNetworkProfile().getProfileName());
          RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:t1");          
          AdfUtil.addPartialTarget(table);
          this.disableDeleteBtn = true;
          this.disableEditBtn = true;
          AdfUtil.addPartialTarget((AdfUtil.findComponent("emT:pc1:t2")));
        } catch(BMPException bmpex) {
          logger.log(Level.SEVERE, "EM_03444", bmpex);
          String message = 
            BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03444", 
                                          null, AdfUtil.getClientLocale());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bmpex.getMessage(),
                                    bmpex.getMessage());
        } finally {
          BMPContext.removeContext();
        }
      }
    }
  
  /**
   * For the single selected profile, this loads its reserved addresses from the server into the
   * model's reserved list and opens the reserved-IP popup. The list is cleared first, so addresses
   * from an earlier popup are not mixed in.
   */
  public void handleReservedIP(ActionEvent ae) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    RowKeySet rks = getRowKeySet();      
    
    if(rks.size() == 1) {
      Iterator itr = rks.iterator();
      String profileName = (String)itr.next();
      itr = networkPageModel.getProfiles().iterator();
      NetworkProfileSummaryBean np = null;
      
      while(itr.hasNext()) {
        np = (NetworkProfileSummaryBean)itr.next();
        if (profileName.equals(np.getProfileName())) {          
          networkPageModel.setNetworkProfile(np);          
          networkPageModel.getReservedIPs().clear();
          try {
            initializeContext();
            // Each map entry becomes one IPAddress built from the entry's key and value.
            HashMap<String, String> reservedIP = adminManager.getReservedIPs(np.getNetworkProfile().getUrn());
            IPAddress ip = null;
            String s = null;
            
            // A null map leaves the list empty, and the popup still opens.
            if (null != reservedIP) {
              Iterator ir = reservedIP.keySet().iterator();
              while (ir.hasNext()) {
                s = (String)ir.next();
                ip = new IPAddress(s, reservedIP.get(s));
                networkPageModel.getReservedIPs().add(ip);                
              }
            }
            networkPageModel.setEditProfile(false);
            AdfUtil.addPartialTarget("emT:p4");
            networkPageModel.getReservedPopup().show(new RichPopup.PopupHints());
          } catch (BMPException bmpex) {
            logger.log(Level.SEVERE, "EM_03442", bmpex);
            String message = 
              BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03442", 
                                            null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                      message);
          } finally {
            BMPContext.removeContext();
          }
          // Ends the search after the first matching name, so only one profile is loaded and the
          // server is called at most once.
          break;            
        }          
      }
    }
  }
    /**
     * First step of a release. The reserved-IP table's selected keys are copied into the model's
     * release list and a confirmation popup opens. The list is cleared first, so it holds only the
     * current selection. Null keys are skipped, and a null key set shows nothing.
     */
    public void handleReservedIpReleaseConfirmation(DialogEvent dialogEvent) {
      if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
        NetworkProfileSummaryPageModelBean networkPageModel =
          (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel",
                                                                            false);
        AdfUtil.addPartialTarget("emT:p5");
        
        RowKeySet rks = getReservedRowKeySet();
        
        if(rks != null) {
          networkPageModel.getReservedIPMarkedForRelease().clear();
          Iterator itr = rks.iterator();                                       
          
          while(itr.hasNext()) {
            String ip     = (String)itr.next();
            if(ip != null)
              networkPageModel.addReservedIPMarkedForRelease(ip);
          }
          
          networkPageModel.getConfirmationPopup().show(new RichPopup.PopupHints());
        }
      }
    }

    /**
     * Second step of a release. Each marked address is freed in list order. If one call fails, the
     * rest are not attempted, addresses already freed stay freed, and the catch block shows the
     * error. After all succeed, the profile is fetched again from the server so its row shows
     * current data.
     */
    public void handleConfirmReleaseEvent(DialogEvent dialogEvent) {
      if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
        NetworkProfileSummaryPageModelBean networkPageModel =
          (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel",
                                                                            false);
        try {
          initializeContext();
          List<String> ipaddress = networkPageModel.getReservedIPMarkedForRelease();
          
          for(String ip : ipaddress) {
            adminManager.freeIPAddress(ip);
          }
         
         RichTable table = (RichTable)AdfUtil.findComponent("emT:pc1:t1");           
         AdfUtil.addPartialTarget(table);
         this.disableDeleteBtn = false;
         this.disableEditBtn = false;
         // released addresses are no longer marked
         networkPageModel.getReservedIPMarkedForRelease().clear();
         // The old bean is removed by name and a new one is built from the refreshed profile.
         // getNetworkProf calls initializeContext again inside this try, so the finally block here
         // still removes the context.
         networkPageModel.removeProfile(networkPageModel.getNetworkProfile().getProfileName());
         
         networkPageModel.getProfiles().add(networkPageModel.getNetworkProfileSumBean(getNetworkProf(networkPageModel.getNetworkProfile().getNetworkProfile())));
         AdfUtil.addPartialTarget((AdfUtil.findComponent("emT:pc1:t2")));
        } catch (BMPException bmpex) {
          logger.log(Level.SEVERE, "EM_03449", bmpex);
          String message = 
            BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03449", 
                                          null, AdfUtil.getClientLocale());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                    message);
         
       } finally {
         BMPContext.removeContext();
       }
       }
    }
  
  private RowKeySet getIPListRowKeySet() {
    return (RowKeySet)AdfUtil.resolveVariable("viewScope.core_np_ipListRowKeys");
  }
  
  private RowKeySet getIPRangeKeySet() {
    return (RowKeySet)AdfUtil.resolveVariable("viewScope.core_np_ipRangeRowKeys");
  }
  
  /**
   * The IP list table uses row indexes as keys, so the single selected key is an Integer position
   * in the model's address list.
   */
  public void handleDeleteIP(ActionEvent event) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    RowKeySet rks = getIPListRowKeySet();      
    
    if(rks.size() == 1) {
      Iterator itr = rks.iterator();
      Integer index = (Integer)itr.next();
      List ipList = networkPageModel.getNetworkProfile().getIpAddressList();
      
      // The bounds check ignores a stale index. For example, with 3 rows an index of 3 removes
      // nothing. The (int) cast selects List.remove(int index) rather than remove(Object), which
      // would look for an equal element instead.
      if (index < ipList.size())
       ipList.remove((int)index);
        
      AdfUtil.addPartialTarget((AdfUtil.findComponent("emT:pc2:t3")));
    }    
  }
  
  /**
   * Same as handleDeleteIP, but for the range table and the model's range list.
   */
  public void handleDeleteIPRange(ActionEvent event) {
    NetworkProfileSummaryPageModelBean networkPageModel = (NetworkProfileSummaryPageModelBean)BMPUIUtil.getRegisteredObject("viewScope.core_np_networkProfileMainPageModel", false);
    
    RowKeySet rks = getIPRangeKeySet();      
    
    if(rks.size() == 1) {
      Iterator itr = rks.iterator();
      Integer index = (Integer)itr.next();
      List ipList = networkPageModel.getNetworkProfile().getIpAddressRanges();
      if (index < ipList.size())
        ipList.remove((int)index);
        
      AdfUtil.addPartialTarget((AdfUtil.findComponent("emT:pc3:t5")));
    }    
  }
  
  /**
   * Checks every field instead of stopping at the first failure, queuing one message for each
   * problem, and returns false if any check fails. Name checks run only when creating. Each is
   * tried only if the one before passed: blank, then pattern, then duplicate. Gateway and DNS are
   * only checked for being non-blank, and their addresses are not parsed here.
   */
  private boolean validate(NetworkProfileSummaryPageModelBean networkPageModel) {
    boolean flag=true;
    
    if(!networkPageModel.isEditProfile()) {
    
      if(isEmpty(networkPageModel.getNetworkProfile().getProfileName())) {
        // The field label from the bundle is appended to the localized blank-field text, which
        // gets an empty argument.
        BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[]{""}, AdfUtil.getClientLocale()) + bundle.getString("NAME"), FacesMessage.SEVERITY_ERROR);
        flag=false;
      } else if(!isValid(networkPageModel.getNetworkProfile().getProfileName())) {
        BMPUIUtil.showMessage(bundle.getString("NAME_INVALID"), FacesMessage.SEVERITY_ERROR);
        flag=false;
      } else if(isDupliateName(networkPageModel.getNetworkProfile().getProfileName(), networkPageModel.getProfiles())) {
        flag=false;
        BMPUIUtil.showMessage(bundle.getString("DUPLICATE_NAME"), FacesMessage.SEVERITY_ERROR);
      }
    }
    
    String domainName=networkPageModel.getNetworkProfile().getDomainName();
    if(isEmpty(domainName)) {
      BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[]{""}, AdfUtil.getClientLocale()) + bundle.getString("DOMAIN_NAME"), FacesMessage.SEVERITY_ERROR);
      flag=false;
    } else if(!Character.isLetterOrDigit(domainName.charAt(0))) { 
      BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("DOMAIN_INVALID", new String[]{""}, AdfUtil.getClientLocale()), FacesMessage.SEVERITY_ERROR);
      flag=false;
    }
    
    
    if(isEmpty(networkPageModel.getNetworkProfile().getSubnetMask())) {
      BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[]{""}, AdfUtil.getClientLocale()) + bundle.getString("NETMASK"), FacesMessage.SEVERITY_ERROR);
      flag=false;
    } else if(!BMPCompUIUtil.validateIP(networkPageModel.getNetworkProfile().getSubnetMask())) {
      BMPUIUtil.showMessage(bundle.getString("NETMASK_INVALID"), FacesMessage.SEVERITY_ERROR);
      flag=false;
    }
    
    if(isEmpty(networkPageModel.getNetworkProfile().getGateway())) {
      BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[]{""}, AdfUtil.getClientLocale())  + bundle.getString("GATEWAY"), FacesMessage.SEVERITY_ERROR);
      flag=false;
    }
    
    
    if(isEmpty(networkPageModel.getNetworkProfile().getDnsServers())) {
      BMPUIUtil.showMessage(BMPUIUtil.getLocalizedMessage("ERROR_BLANK", new String[]{""}, AdfUtil.getClientLocale())  + bundle.getString("DNS_SERVERS"), FacesMessage.SEVERITY_ERROR);
      flag=false;
    }
    
	// Whichever mode is active must have at least one row, the address list in list mode or the
	// range list in range mode.
	if(networkPageModel.isList()) {
      if(networkPageModel.getNetworkProfile().getIpAddressList().isEmpty()) {
        BMPUIUtil.showMessage(bundle.getString("IP_LIST_EMPTY"), FacesMessage.SEVERITY_ERROR);
	    flag=false;
      }
	} else {
      if(networkPageModel.getNetworkProfile().getIpAddressRanges().isEmpty()) {
        BMPUIUtil.showMessage(bundle.getString("RANGE_EMPTY"), FacesMessage.SEVERITY_ERROR);
		flag=false;
      }
    }		
	
	return flag;
  }
  
  /**
   * Null, empty and whitespace-only strings all count as empty.
   */
  private boolean isEmpty(String name) { 
     return null == name ||"".equals(name.trim());
  }
  
  private boolean isValid(String name) {    
    // String.matches must match the whole name, so the name must be 1 to 200 characters, all from
    // the bracketed class. For example, "prof_1.a" passes, while "my profile" fails on the space.
    return name.matches("[0-9A-Za-z-_.]{1,200}");
  }
  
  /**
   * Reads the stored profile again by URN. Any failure, including one from initializeContext, is
   * logged and wrapped in an EMSystemException without a dialog. Removing the context is left to
   * the caller's finally block.
   */
  private NetworkProfile getNetworkProf(NetworkProfile profile) {
    try {
      initializeContext();
      return adminManager.getNetworkProfile(profile.getUrn());
    } catch (Exception e) {
      logger.log(Level.SEVERE, "EM_03452", e);
      String message = 
        BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03452", 
                                      null, AdfUtil.getClientLocale());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
    }
  }
  
  /**
   * Compares only against the names already in the page model's list, using exact, case-sensitive
   * equality. "Prof" and "prof" do not count as duplicates, and a null name never does.
   */
  private boolean isDupliateName(String name, List<NetworkProfileSummaryBean> profiles) {
    boolean dup = false;
    
    for(NetworkProfileSummaryBean profile : profiles) {
      if (null != name && name.equals(profile.getProfileName())) {
        dup = true;
        break;
      }
    }
    return dup;
  }
}
