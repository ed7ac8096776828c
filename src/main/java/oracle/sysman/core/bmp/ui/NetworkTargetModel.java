/*
 * Holds one network target, meaning its name and list of network interfaces, for the page model.
 * It also keeps working objects for the interface being added and for the interface selected in
 * the UI, along with that selection's index. The index drives whether the delete and edit buttons
 * are disabled. getSlaveDevices filters the interface list down to bonding slaves.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.InterfaceTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.NetworkInterface;

public class NetworkTargetModel {
    private String targetName;
    private List<NetworkInterface> networkInterfaces;

    /**
     * Field initializers run before this body, so both interface objects already exist here even
     * though they are declared further down. The new interface always takes the first profile. The
     * selected one takes it only when it has no profile yet.
     */
    public NetworkTargetModel(NetworkProfile[] networkProfiles) {
        if (networkProfiles.length > 0) {
           newNetworkInterface.setNetworkProfile(networkProfiles[0]);
            if (selectedNetworkInterface.getNetworkProfile() == null) {
                selectedNetworkInterface.setNetworkProfile(networkProfiles[0]);
            }
        }
    }
    /**
     * Leaves the name and interface list null; getNumberOfInterfaces and getSlaveDevices both
     * handle the null list.
     */
    public NetworkTargetModel() {
        super();
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up here.
     */
    public NetworkTargetModel(String targetName, List<NetworkInterface> networkInterfaces) {
        this.targetName = targetName;
        this.networkInterfaces = networkInterfaces;
    }

    /*
     * Holds the network interface being added
     */
    private NetworkInterface newNetworkInterface = new NetworkInterface();

    /*
     * Used to store the selected Network Interface from UI
     */
    private NetworkInterface selectedNetworkInterface = new NetworkInterface();

    /**
     * -1 means no interface row is selected; isDisableDeleteEditButtons depends on this value.
     */
    private int selectedNetworkInterfaceIndex = -1;

    /**
     * Returns a new list in the original order. For interfaces typed ETH, BONDING_SLAVE and
     * BONDING_SLAVE it holds the two slaves. It is empty when there are no slaves or the interface
     * list is null.
     */
    public List<NetworkInterface> getSlaveDevices() {
        List<NetworkInterface> slaves = new ArrayList<NetworkInterface>();
        if(null != networkInterfaces){
            for(NetworkInterface t : networkInterfaces) {
                if(t.getInterfaceType().equals(InterfaceTypes.BONDING_SLAVE)) {
                    slaves.add(t);
                }
            }
        }

        return slaves;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * A null interface list counts as zero interfaces rather than failing.
     */
    public int getNumberOfInterfaces() {
        if (null == networkInterfaces) {
            return 0;
        } else {
            return networkInterfaces.size();
        }
    }

    public void setNetworkInterfaces(List<NetworkInterface> networkInterfaces) {
        this.networkInterfaces = networkInterfaces;
    }

    public List<NetworkInterface> getNetworkInterfaces() {
        return networkInterfaces;
    }

    public void setNewNetworkInterface(NetworkInterface newNetworkInterface) {
        this.newNetworkInterface = newNetworkInterface;
    }

    public NetworkInterface getNewNetworkInterface() {
        return newNetworkInterface;
    }

    public void setSelectedNetworkInterface(NetworkInterface selectedNetworkInterface) {
        this.selectedNetworkInterface = selectedNetworkInterface;
    }

    public NetworkInterface getSelectedNetworkInterface() {
        return selectedNetworkInterface;
    }

    public void setSelectedNetworkInterfaceIndex(int selectedNetworkInterfaceIndex) {
        this.selectedNetworkInterfaceIndex = selectedNetworkInterfaceIndex;
    }

    public int getSelectedNetworkInterfaceIndex() {
        return selectedNetworkInterfaceIndex;
    }
    /**
     * True only for exactly -1. Index 0 returns false, and so does any other value, even another
     * negative one.
     */
    public boolean isDisableDeleteEditButtons(){
        if(selectedNetworkInterfaceIndex==-1){
            return true;
        }
        return false;
    }


}
