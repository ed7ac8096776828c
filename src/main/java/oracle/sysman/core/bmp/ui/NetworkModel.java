/*
 * Backs a network setup page for bare-metal targets. The no-argument constructor opens a BMP
 * context from the current EM execution context and loads the network profiles through an
 * AdminManager. It turns those profiles into select items and creates a selected target that
 * defaults to the first profile. The other list getters build select items from the ConfigTypes,
 * InterfaceTypes and BondingMode enums on each call. The remaining fields hold page state: the
 * target list, subnet values, the bound table and its selected row keys.
 */
package oracle.sysman.core.bmp.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.BondingMode;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.ConfigTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.InterfaceTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class NetworkModel {
    private static Logger logger = Logger.getLogger(NetworkModel.class.getName());

    private List<NetworkTargetModel> targets;
    private String subnetIp;
    private String subnetMask;
    private boolean targetTypeIsSubnet = false;
    private NetworkTargetModel selectedTarget;
    private RichTable targetTable;
    private RowKeySet selectedTargetRowKey;
    /**
     * The profile array and networkProfileList are built in the same order. Each list item's value
     * is the profile object and its label is the profile name.
     */
    private NetworkProfile[] networkProfiles;
    private List<SelectItem> networkProfileList;
    private AdminManagerFactory ADMIN_FACTORY = AdminManagerFactory.getInstance();
    /**
     * Stays null until the no-argument constructor gets an admin manager, and stays null when the
     * list constructor is used.
     */
    private AdminManager admMgr = null;

    /**
     * A SQLException or BMPException is only logged. Whatever was assigned before the failure
     * stays, so networkProfileList and selectedTarget can be left null.
     */
    public NetworkModel() {
        EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
        try {
            Connection con  = emContext.getConnection();
            Locale locale = emContext.getLocale();
            String user = emContext.getEMUser();
            // The context must be set before the admin manager is fetched and the profiles are
            // read. The finally block removes it whether or not loading succeeds, so it does not
            // outlive this constructor.
            BMPContext.setContext(con, locale, user);
            admMgr = ADMIN_FACTORY.getAdminManager();
            networkProfiles =  admMgr.getNetworkProfiles();
            networkProfileList = new ArrayList<SelectItem>();
            for (NetworkProfile t : networkProfiles) {
                networkProfileList.add(new SelectItem(t, t.getName()));
            }
            // With at least one profile, the target's new and selected interfaces both start on
            // the first profile. An empty profile array leaves them without a profile.
            selectedTarget = new NetworkTargetModel(networkProfiles);
        }
        catch(SQLException sqle) {
            logger.log(Level.SEVERE, sqle.getMessage(), sqle);
        }
        catch (BMPException bmpe) {
            logger.log(Level.SEVERE, bmpe.getMessage(), bmpe);
        } finally {
            BMPContext.removeContext();
        }
    }

    /**
     * Skips the context and profile loading, so admMgr, the profile array, the profile list and
     * selectedTarget stay null.
     */
    public NetworkModel(List<NetworkTargetModel> targets) {
        this.targets = targets;
    }

    /**
     * Builds a new list on each call, with one item per ConfigTypes constant in declaration order.
     * The constant is the item value and its getValue() text is the label.
     */
    public List<SelectItem> getNetworkInterfaceConfigurationTypes() {
        List<SelectItem> networkInterfaceConfigTypes = new ArrayList<SelectItem>();
        List<ConfigTypes> allConfigTypes = Arrays.asList(ConfigTypes.values());
        for (ConfigTypes t : allConfigTypes) {
            networkInterfaceConfigTypes.add(new SelectItem(t, t.getValue()));
        }
        return networkInterfaceConfigTypes;
    }

    public List<SelectItem> getNetworkInterfaceTypes() {
        List<SelectItem> interfaceTypes = new ArrayList<SelectItem>();
        List<InterfaceTypes> allInterfaceTypes = Arrays.asList(InterfaceTypes.values());
        // Same shape as the config-type list: the enum constant is the value and getValue() is the
        // label.
        for (InterfaceTypes t : allInterfaceTypes) {
            interfaceTypes.add(new SelectItem(t, t.getValue()));
        }
        return interfaceTypes;
    }

    /*
     *   Lists all the Bonding mode values available
     */
    public List<SelectItem> getBondingModes() {
        List<SelectItem> bondingModes = new ArrayList<SelectItem>();
        List<BondingMode> allBondingModes = Arrays.asList(BondingMode.values());
        // One item per constant; values() returns the constants in declaration order.
        for (BondingMode t : allBondingModes) {
            bondingModes.add(new SelectItem(t, t.getValue()));
        }
        return bondingModes;
    }

    public void setTargets(List<NetworkTargetModel> targets) {
        this.targets = targets;
    }

    public List<NetworkTargetModel> getTargets() {
        return targets;
    }

    public void setSubnetIp(String subnetIp) {
        this.subnetIp = subnetIp;
    }

    public String getSubnetIp() {
        return subnetIp;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSelectedTarget(NetworkTargetModel selectedTarget) {
        this.selectedTarget = selectedTarget;
    }

    public NetworkTargetModel getSelectedTarget() {
        return selectedTarget;
    }

    public void setTargetTypeIsSubnet(boolean targetTypeIsSubnet) {
        this.targetTypeIsSubnet = targetTypeIsSubnet;
    }

    public boolean isTargetTypeIsSubnet() {
        return targetTypeIsSubnet;
    }

    public void setTargetTable(RichTable targetTable) {
        this.targetTable = targetTable;
    }

    public RichTable getTargetTable() {
        return targetTable;
    }

    public void setSelectedTargetRowKey(RowKeySet selectedTargetRowKey) {
        this.selectedTargetRowKey = selectedTargetRowKey;
    }

    public RowKeySet getSelectedTargetRowKey() {
        return selectedTargetRowKey;
    }

    /**
     * Replaces only the select list. The networkProfiles array read in the constructor is not
     * changed, so the two can differ afterwards.
     */
    public void setNetworkProfileList(List<SelectItem> networkProfileList) {
        this.networkProfileList = networkProfileList;
    }

    public List<SelectItem> getNetworkProfileList() {
        return networkProfileList;
    }
}
