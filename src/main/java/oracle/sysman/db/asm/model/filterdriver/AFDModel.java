/*
 * Holds one AFD target's two disk strings, its host name and two disk lists, all filled by
 * AFDService queries. initializeData reads the ASM disk string and host name once, then calls
 * refresh, which reloads the AFD disk string and both lists and can be called again later. SQL
 * failures are logged and swallowed, so a field keeps its earlier value, or null, when its query
 * fails.
 */
package oracle.sysman.db.asm.model.filterdriver;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class AFDModel extends EMObject {

    private static Logger s_log = Logger.getLogger(AFDModel.class);
    private String m_afdDiskString;
    private String m_asmDiskString;
    private String m_hostName;
    private List<AFDDiskModel> m_availableDisks;
    private List<AFDDiskModel> m_provisionedDisks;

    public AFDModel() {
    }

    @Override
    public void initializeData() {
        try {
            // The ASM disk string must be loaded before refresh, because getAvailableDisks
            // restores the session asm_diskstring to this value when it finishes.
            m_asmDiskString = AFDService.getASMDiskString(this);
            m_hostName = AFDService.getHostName(this);
            refresh();
        } catch (SQLException ex) {
            s_log.severe(ex.getMessage(), ex);
        }
    }
    
    public void refresh() {
        try {
            // Order matters: getAvailableDisks uses the AFD disk string loaded here both for the
            // temporary session setting and for its path patterns.
            m_afdDiskString = AFDService.getAFDDiskString(this);
            m_availableDisks = AFDService.getAvailableDisks(this);
            m_provisionedDisks = AFDService.getProvisionedDisks(this);
        } catch (SQLException ex) {
            s_log.severe(ex.getMessage(), ex);
        }
    }

    public String getAfdDiskString() {
        return m_afdDiskString;
    }

    public void setAfdDiskString(String afdDiskString) {
        this.m_afdDiskString = afdDiskString;
    }

    public String getAsmDiskString() {
        return m_asmDiskString;
    }

    public void setAsmDiskString(String asmDiskString) {
        this.m_asmDiskString = asmDiskString;
    }

    public List<AFDDiskModel> getAvailableDisks() {
        return m_availableDisks;
    }

    public void setAvailableDisks(List<AFDDiskModel> availableDisks) {
        this.m_availableDisks = availableDisks;
    }

    public List<AFDDiskModel> getProvisionedDisks() {
        return m_provisionedDisks;
    }

    public void setProvisionedDisks(List<AFDDiskModel> provisionedDisks) {
        this.m_provisionedDisks = provisionedDisks;
    }

    public void setHostName(String m_hostName) {
        this.m_hostName = m_hostName;
    }

    public String getHostName() {
        return m_hostName;
    }
}
