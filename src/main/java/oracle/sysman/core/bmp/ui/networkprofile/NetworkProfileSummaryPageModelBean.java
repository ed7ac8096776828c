/*
 * Backs the network profile summary page. The constructor binds the current EM connection, locale
 * and user into BMPContext and obtains the admin manager. After construction the @PostConstruct
 * method loads every profile through that manager, converts each into a NetworkProfileSummaryBean
 * and clears the context in its finally block. Beyond the loaded list it holds UI state: the
 * selected profile, list and range view flags, an edit flag, popup bindings, a title, and reserved
 * addresses plus those marked for release. Setup and manager errors are shown as error dialogs;
 * other load errors become an EMSystemException.
 */
package oracle.sysman.core.bmp.ui.networkprofile;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.bmp.ui.BMPUIUtil;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class NetworkProfileSummaryPageModelBean extends EMObject {
    private static Logger logger =
        Logger.getLogger(NetworkProfileSummaryPageModelBean.class.getName());
    /**
     * Starts empty and stays empty when no manager or no profiles are available.
     */
    private List<NetworkProfileSummaryBean>  profiles;
    private NetworkProfileSummaryBean networkProfile;
    /**
     * Declared as ArrayList, so its setter only accepts an ArrayList even though the getter
     * exposes a List.
     */
    private ArrayList<String>             reservedIPMarkedForRelease;
    /**
     * The default view shows the list with range off; the two flags are set independently and
     * nothing here keeps them exclusive.
     */
    private boolean list= true; 
    private boolean range= false;
    private AdminManagerFactory ADMIN_FACTORY =  AdminManagerFactory.getInstance();
    
    /**
     * Stays null when initializeContext fails, which makes initData load nothing.
     */
    private AdminManager adminManager = null;
    private boolean editProfile = false;

    /**
     * Popup components bound from the page; this class only stores them.
     */
    private RichPopup netProfPopup;
    private RichPopup delProfPopup;
    private RichPopup reservedPopup;
    private RichPopup confirmationPopup;
    private String title;

    private List<IPAddress> reservedIPs;
    
    /**
     * initializeContext runs here, so the context is already bound when the container calls
     * initData.
     */
    public NetworkProfileSummaryPageModelBean() {
        super();
        profiles = new ArrayList<NetworkProfileSummaryBean> ();
        networkProfile =  new NetworkProfileSummaryBean();
        reservedIPs = new ArrayList<IPAddress> ();

        reservedIPMarkedForRelease = new ArrayList<String> ();

        initializeContext();
    }

    /**
     * Initialize the Connection, Locale and User details
     * for further BMP API calls.
     */
    public void initializeContext(){

        EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
        // A SQLException from getConnection is logged and shown as the localized EM_03353 message
        // before any context is bound; a BMPException from getAdminManager is shown with its own
        // message after the context was bound. In both cases adminManager remains null and neither
        // exception leaves the constructor.
        try {
            Connection  con    = emContext.getConnection();
            Locale      locale = emContext.getLocale();
            String      user   = emContext.getEMUser();
            BMPContext.setContext(con, locale,user);
            adminManager = ADMIN_FACTORY.getAdminManager();
        } catch (SQLException sqe) { logger.log(Level.SEVERE, "EM_03353", sqe);
            		                 String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
            		                                                                "EM_03353", 
            		                                                                null, AdfUtil.getClientLocale());
                                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
            		                                           message, message);
        } catch (BMPException ae)     { logger.log(Level.SEVERE, ae.getMessage(), ae);
                                         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                                                   ae.getMessage(), ae.getMessage());
        }

    }

    


    /**
     * Get the network profiles from the admin manager and
     * add a summary bean for each of them to the list of profiles.
    */
    @PostConstruct
    public void initData() { 
        // Manager errors end the load with an error dialog and keep whatever part of the list was
        // already built; any other failure is logged under EM_03452 and rethrown as an
        // EMSystemException carrying the localized text.
        try {                   
            if (null != adminManager) { 
                // A null array keeps the empty list from the constructor; otherwise the list is
                // replaced by one bean per profile, in the order the manager returns them.
                NetworkProfile[] networkProfiles = adminManager.getNetworkProfiles();
                 if (null != networkProfiles) {
                    profiles = new ArrayList<NetworkProfileSummaryBean> (networkProfiles.length);
                    NetworkProfileSummaryBean  npf     =  null;
                     for (int i = 0; i < networkProfiles.length; i++)
                     { 
                         profiles.add(getNetworkProfileSumBean(networkProfiles[i]));
                    }
                }
            }            
        } catch (BMPException bmpe) { AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                                   bmpe.getMessage(), bmpe.getMessage());
        } catch(Exception e) { logger.log(Level.SEVERE,"EM_03452",e);
                               String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(),
                                                                              "EM_03452",
                                                                              null, AdfUtil.getClientLocale());
                                throw new EMSystemException(MessageType.ERROR, 
                                                            new LocalizedMessage(message),
                                                            new LocalizedMessage(message),e);
        } finally { BMPContext.removeContext(); }
    }
    

    public void setProfiles(List<NetworkProfileSummaryBean> profiles) {
        this.profiles = profiles;
    }

    public List<NetworkProfileSummaryBean> getProfiles() {
        return profiles;
    }


    public void setNetworkProfile(NetworkProfileSummaryBean networkProfile) {
        this.networkProfile = networkProfile;
    }

    public NetworkProfileSummaryBean getNetworkProfile() {
        return networkProfile;
    }
    
    /**
     * Joins with commas and no spaces: [a, b, c] gives "a,b,c", a one-element array gives just
     * that element, and an empty array gives ""; a null array throws NullPointerException.
     */
    private String fromArrayToString(String[] addresses)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < addresses.length; i++)
        {
           sb.append(addresses[i]);
           if (i < addresses.length - 1)sb.append(",");
        }
        return sb.toString();
    }

   
    public void setList(boolean list)
    {
       this.list = list;
    }

    public boolean isList()
    {
       return list;
    }

    public void setRange(boolean range)
    {
       this.range = range;
    }

    public boolean isRange()
    {
       return range;
    }
   /**
    * Copies the scalar profile fields, then sorts each SDK range by its starting value: a negative
    * value such as -1 becomes a single IPAddress holding the hostname pattern and first address,
    * while 0 or more, such as 1, becomes an IPAddressRange with start value, pattern, first and
    * last address. Every entry keeps its SDK range object, and a null or empty range array leaves
    * both lists empty.
    */
   public NetworkProfileSummaryBean getNetworkProfileSumBean(NetworkProfile np)
    throws BMPException {

    NetworkProfileSummaryBean  npf  =  new NetworkProfileSummaryBean();
       IPAddress ipAdr;
       IPAddressRange ipRange;
       
       
       npf.setProfileName(np.getName());
       npf.setDomainName(np.getDomainName());
       npf.setSubnetMask(np.getSubnetMask());
       npf.setTotalIP(np.getTotalIPAddresses());
       npf.setFreeIP(np.getTotalAvailableIPAddresses());
       npf.setGateway(fromArrayToString(np.getGatewayAddresses()));
       npf.setDnsServers(fromArrayToString(np.getDnsServerAddresses()));
       npf.setNetworkProfile(np);
       oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.IPAddressRange[] ipAddress =  
                                                                 np.getIPAddressRanges();
       ipAdr = null;
       ipRange= null;
       if (null != ipAddress && ipAddress.length > 0) {
          for (int i = 0; i < ipAddress.length; i++){
              if (ipAddress[i].getStartingValue() < 0) {

                  ipAdr =  new IPAddress();
                  ipAdr.setHostName(ipAddress[i].getHostnamePattern());
                  ipAdr.setIpAddress(ipAddress[i].getFirstAddress());
                  ipAdr.setIpRange(ipAddress[i]);
                  npf.getIpAddressList().add(ipAdr);

              } else {
                  ipRange =  new IPAddressRange();
                  ipRange.setStartValue(ipAddress[i].getStartingValue());
                  ipRange.setHostNamePattern(ipAddress[i].getHostnamePattern());
                  ipRange.setStartIP(ipAddress[i].getFirstAddress());
                  ipRange.setEndIP(ipAddress[i].getLastAddress());
                  ipRange.setIpRange(ipAddress[i]);
                  npf.getIpAddressRanges().add(ipRange);
              } 

          }//for end
       }//if end 
       return npf;
       
    }
      public void setEditProfile(boolean editProfile) {
          this.editProfile = editProfile;
      }

      public boolean isEditProfile() {
          return editProfile;
      }

    public void setNetProfPopup(RichPopup netProfPopup) {
        this.netProfPopup = netProfPopup;
    }

    public RichPopup getNetProfPopup() {
        return netProfPopup;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
    /**
     * Removes at most the first bean whose name matches, and only from this in-memory list; a null
     * name or no match leaves the list unchanged.
     */
    public void removeProfile(String profileName) {
        Iterator itr = profiles.iterator();
        NetworkProfileSummaryBean np = null;
        while(itr.hasNext()) {
            np = (NetworkProfileSummaryBean)itr.next();
            if(null != profileName && profileName.equals(np.getProfileName())) {
                 itr.remove();
                 break;
             }   
        }
    }

    public void setDelProfPopup(RichPopup delProfPopup) {
        this.delProfPopup = delProfPopup;
    }

    public RichPopup getDelProfPopup() {
        return delProfPopup;
    }

    public void setReservedIPs(List<IPAddress> reservedIPs) {
        this.reservedIPs = reservedIPs;
    }

    public List<IPAddress> getReservedIPs() {
        return reservedIPs;
    }

    public void setReservedPopup(RichPopup reservedPopup) {
        this.reservedPopup = reservedPopup;
    }

    public RichPopup getReservedPopup() {
        return reservedPopup;
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    public void setReservedIPMarkedForRelease(ArrayList<String> reservedIP) {
        this.reservedIPMarkedForRelease = reservedIP;
    }

    public List<String> getReservedIPMarkedForRelease() {
        return reservedIPMarkedForRelease;
    }

    /**
     * Appends without checking for duplicates, so the same address can be marked more than once.
     */
    public void addReservedIPMarkedForRelease(String ipaddress) {
        this.reservedIPMarkedForRelease.add(ipaddress);
    }
}
