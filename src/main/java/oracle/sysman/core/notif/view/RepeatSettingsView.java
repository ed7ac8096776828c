/*
 * Backs a panel for the global notification repeat settings: an enable switch, a repeat frequency
 * and a maximum number of notifications. The getters load all three values at once from the
 * database through a stored procedure, guarded by mInitialized. The setters change only the
 * fields, so edits stay in this bean until apply writes all three back through the matching
 * procedure and commits. revert drops the loaded state so the next getter reloads, and both revert
 * and toggling the switch repaint the three inputs.
 */
package oracle.sysman.core.notif.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.notif.util.CoreNotifUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkAdfUtils;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RepeatSettingsView {
    private static final Logger sLog = Logger.getLogger(RepeatSettingsView.class.getName());

    /**
     * Both calls use the same parameter order: enable flag, frequency, maximum; the get call
     * returns them as OUT parameters and the set call takes them as IN parameters.
     */
    private static final String GET_REPEAT_SETTINGS =
        "BEGIN EMD_NOTIFICATION.get_global_repeat_settings(?, ?, ?); END;";
    private static final String SET_REPEAT_SETTINGS =
        "BEGIN EMD_NOTIFICATION.set_global_repeat_settings(?, ?, ?); END;";
    private static final String PANEL_BOX_ID = "pbRptSt";
    private static final String ENABLE_REPEAT_ID = "sbcEna";
    private static final String REPEAT_FREQUENCY_ID = "itFreq";
    private static final String MAX_NOTIFICATIONS_ID = "itMax";

    private boolean mEnableRepeat;
    /**
     * Hold 1 until init loads the stored values; a failed load leaves these or any entered values
     * in place.
     */
    private int mRepeatFrequency = 1;
    private int mMaximumNotifications = 1;
    /**
     * False means the next getter queries the database; set to true after a successful load or
     * apply.
     */
    private boolean mInitialized;

    public RepeatSettingsView() {
    }

    public void apply(ActionEvent actionEvent) {
        Connection conn = null;
        OracleCallableStatement stmt = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(SET_REPEAT_SETTINGS);
            // The flag is sent as 1 or 0, which matches init's test for 1.
            stmt.setInt(1, mEnableRepeat ? 1 : 0);
            stmt.setInt(2, mRepeatFrequency);
            stmt.setInt(3, mMaximumNotifications);
            stmt.execute();
            conn.commit();

            final String message = CoreNotifUtil.getResourceBundleString("REPEAT_SETTINGS_APPLY_SUCCESS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                      message, message, true, "emT:inlineMsgParentLayout");
            // Marks the bean as loaded, so the getters keep showing the values just saved instead
            // of reading them again.
            mInitialized = true;
        } catch (SQLException e) {
            sLog.severe("error while setting repeat settings", e);
            // On failure the transaction is rolled back and the entered values stay in the fields,
            // so the user can correct them and apply again.
            JDBCUtil.forceTransactionRollback(conn);

            final String message = CoreNotifUtil.getResourceBundleString("REPEAT_SETTINGS_APPLY_FAIL");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      message, message, true, "emT:inlineMsgParentLayout");
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    public void revert(ActionEvent actionEvent) {
        // Unsaved edits are discarded because the getters reload from the database when the
        // refreshed inputs render.
        mInitialized = false;
        refresh();
    }

    public void setEnableRepeat(boolean enableRepeat) {
        this.mEnableRepeat = enableRepeat;
        // Toggling the switch also repaints the frequency and maximum inputs, so they render again
        // against the new value.
        refresh();
    }

    public boolean getEnableRepeat() {
        init();
        return mEnableRepeat;
    }

    public void setRepeatFrequency(int repeatFrequency) {
        this.mRepeatFrequency = repeatFrequency;
    }

    public int getRepeatFrequency() {
        init();
        return mRepeatFrequency;
    }

    public void setMaximumNotifications(int maximumNotifications) {
        this.mMaximumNotifications = maximumNotifications;
    }

    public int getMaximumNotifications() {
        init();
        return mMaximumNotifications;
    }

    private void init() {
        // Skips the query once values are loaded; of the three getters, only the first call after
        // construction or revert reaches the database.
        if (mInitialized) {
            return;
        }
        OracleCallableStatement stmt = null;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(GET_REPEAT_SETTINGS);
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.registerOutParameter(2, Types.INTEGER);
            stmt.registerOutParameter(3, Types.INTEGER);

            stmt.execute();

            // Any stored value other than 1 means repeats are off.
            mEnableRepeat = stmt.getInt(1) == 1;
            mRepeatFrequency = stmt.getInt(2);
            mMaximumNotifications = stmt.getInt(3);
            mInitialized = true;
        } catch (SQLException e) {
            // mInitialized stays false after an error, so each later getter retries the query and
            // can show the error again.
            sLog.severe("error while repeat settings", e);
            AdfUtil.showMessageDialog(getClientId(PANEL_BOX_ID),
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      CoreNotifUtil.getResourceBundleString("REPEAT_SETTINGS_LOAD_ERROR"),
                                      CoreNotifUtil.getResourceBundleString("REPEAT_SETTINGS_LOAD_ERROR"));
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    private void refresh() {
        final AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(ENABLE_REPEAT_ID));
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(REPEAT_FREQUENCY_ID));
        context.addPartialTarget(EcmSdkAdfUtils.findComponentInRoot(MAX_NOTIFICATIONS_ID));
    }

    private String getClientId(String simpleId) {
        return EcmSdkAdfUtils.findComponentInRoot(simpleId).getClientId(FacesContext.getCurrentInstance());
    }
}
