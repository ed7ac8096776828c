/*
 * Holds the backup list for a service backup page, loaded through DbcsHomePageUtil for this target
 * on initialization or reset, together with service information set from outside.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.List;

import oracle.sysman.db.cloudhomepage.model.BackupInfo;
import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class SMBackupPageModel extends EMObject {
    private static Logger s_log = Logger.getLogger(SMBackupPageModel.class);
    private ServiceInformation serviceInfo;
    private List<BackupInfo> availableBackups;


    public SMBackupPageModel() {
        super();
    }

    public void setServiceInfo(ServiceInformation serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public ServiceInformation getServiceInfo() {
        return serviceInfo;
    }

    /**
     * Stores the backup list that getAvailableBackups returns.
     */
    public void setAvailablePatches(List<BackupInfo> availableBackups) {
        this.availableBackups = availableBackups;
    }

    public List<BackupInfo> getAvailableBackups() {
        return availableBackups;
    }

    @Override
    public void initializeData() {
        initializeAvailableBackups();
    }

    /**
     * A failure is logged as severe rather than shown to the user. availableBackups then keeps its
     * previous value, which is null before the first successful load.
     */
    private void initializeAvailableBackups() {
        try {
            availableBackups = DbcsHomePageUtil.getBackupList(getTargetName(), getTargetType());
        } catch (Exception ex) {
            s_log.severe("Error while get list of available backups: " + ex.getLocalizedMessage(), ex);
        }
    }

    public void reset() {
        initializeData();
    }
}
