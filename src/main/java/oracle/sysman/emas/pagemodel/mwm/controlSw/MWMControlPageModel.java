/*
 * Prepares the control page state for the current target. initializeData opens a connection, reads
 * the target's IsFoxtrotPlus property through getIsFoxtrot and, only when that is false, counts
 * the system's members through MWMUtil. A count of zero raises the display-warning flag and shows
 * a warning dialog. The connection is closed in a finally block whether or not the checks succeed.
 * The remaining members are plain properties for the view to read and write.
 */
package oracle.sysman.emas.pagemodel.mwm.controlSw;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMUtil;

public class MWMControlPageModel extends EMASObject {
    
    public static final String BEAN_NAME             = "viewScope.emas_pagemodel_mwm_MWMControlPageModel";
    private static final LoggerWrapper s_log         = LoggerWrapper.getLogger(MWMControlPageModel.class);
    
    private String               m_discoveryType;
    private boolean              m_showDisplayWarning;
    private String               m_selectedTargetName;
    private String               m_selectedTargetType;
    private String               m_status;
    /**
     * Set by initializeData from getIsFoxtrot(conn), which does the lookup; isIsFoxtrot only
     * returns the stored value.
     */
    private boolean isFoxtrot;
    
    
    @Override
    public void initializeData() {
        Connection conn = null;
        int controlSwMem  = 0;
        try {
            conn = getConnection();
            // getIsFoxtrot catches its own errors and returns false, so a failed lookup still
            // falls through to the member count check.
            isFoxtrot = getIsFoxtrot(conn);

            if(!isFoxtrot)
            {
                controlSwMem = MWMUtil.getSystemMemberCount(getTargetName(), getTargetType(), conn);
                // A count of 3 clears the flag; a count of 0, or any non-positive value, sets it
                // and shows the warning.
                if(controlSwMem > 0)
                    m_showDisplayWarning = false;
                else
                {
                    m_showDisplayWarning = true;
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.emas.rsc.mwm.MWMMsg", "NO_CONTROL_SW_FOUND", "NO_CONTROL_SW_FOUND", true);
                }
            }

        } catch (Exception se) {
            // Errors from the connection or the member count land here; the warning flag keeps
            // whatever value it had before.
            s_log.error("Error in retrieving Exalogic Control Target Details. Error:" + se.getMessage(), se);
            // The finally block still closes the connection after this return.
            return;
        } finally {
            JDBCUtil.close(conn);
        }
    }
    public boolean getIsFoxtrot(Connection conn)
    {
        // parseBoolean gives true only for the text "true" in any case, so a missing property or
        // any other text yields false.
        Boolean retVal = false;
        try {
            TargetInstance exalogicControl = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType(), conn);
            // A null target instance throws here, is caught below, and leaves the result false.
            retVal = Boolean.parseBoolean(exalogicControl.getProperty("IsFoxtrotPlus"));
        }
        catch (Exception se) {
            s_log.error("Exception in determining the version of Exalogic Control System", se);
        }
        return retVal;
    }

    public void setIsFoxtrot(boolean isFoxtrot) {
        this.isFoxtrot = isFoxtrot;
    }

    public boolean isIsFoxtrot() {
        return isFoxtrot;
    }

    /**
     * A VM counts as selected whenever the selected target name is not empty by MWMUtil's test.
     */
    public boolean isVMSelected() {
      return !MWMUtil.isEmptyString(getSelectedTargetName());
    }
   
    public void setDiscoveryType(String m_discoveryType) {
        this.m_discoveryType = m_discoveryType;
    }

    public String getDiscoveryType() {
        return m_discoveryType;
    }

    public void setSelectedTargetName(String m_selectedTargetName) {
        this.m_selectedTargetName = m_selectedTargetName;
    }

    public String getSelectedTargetName() {
        return m_selectedTargetName;
    }

    public void setStatus(String m_status) {
        this.m_status = m_status;
    }

    public String getStatus() {
        return m_status;
    }

    public void setSelectedTargetType(String m_selectedTargetType) {
        this.m_selectedTargetType = m_selectedTargetType;
    }

    public String getSelectedTargetType() {
        return m_selectedTargetType;
    }
    
    public void setShowDisplayWarning(boolean m_showDisplayWarning) {
        this.m_showDisplayWarning = m_showDisplayWarning;
    }

    public boolean isShowDisplayWarning() {
        return m_showDisplayWarning;
    }
}
