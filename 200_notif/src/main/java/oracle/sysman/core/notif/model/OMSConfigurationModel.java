/*
 * Loads and saves the configuration inherited from SNMPV3PbsConfiguration over a connection taken
 * from EMSecurityContext. setInputName must run before initModel, because initModel hands
 * inputName to super.init. Load failures appear only as an error dialog, while save failures are
 * logged and rethrown to the caller.
 */
package oracle.sysman.core.notif.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.notification.device.SNMPV3PbsConfiguration;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class OMSConfigurationModel extends SNMPV3PbsConfiguration{

    private Logger mLogger = Logger.getLogger(OMSConfigurationModel.class.getName());

    /**
     * The same fixed text serves as both summary and detail of the error dialog, and as the prefix
     * of the save log message.
     */
    private static final String DATABASE_ERROR = "System error occurred. Contact system administrator.";

    public OMSConfigurationModel(){
    }

     private String inputName;

    /**
     * Loads the model object from the Database
     */
    public void initModel()
    {
        Connection conn = null;
        try  {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            // If setInputName was never called, inputName is still null when it is passed here.
            super.init(conn,inputName);

        }catch (SQLException e)  {
            // The SQLException is not rethrown, so initModel returns normally and callers learn of
            // the failure only through this dialog.
            AdfUtil.showMessageDialog("", AdfUtil.MESSAGE_TYPE.ERROR, DATABASE_ERROR, DATABASE_ERROR);
        }
    }

    public void setInputName(String inputName)
    {
        this.inputName = inputName;
    }

    public String getInputName()
    {
        return this.inputName;
    }


    /**
     * Saves again in to the repository
     */
    public void save() throws SQLException, Exception{
        Connection conn = null;
        try{
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            super.save(conn);
        }catch (SQLException e)  {
            // SQLException is caught first so that it is logged with the database message and
            // rethrown unchanged; any other exception is logged with its own message.
            mLogger.warning(DATABASE_ERROR + e.getMessage(), e);
            throw e;
        }
        catch (Exception ge)  {
            mLogger.warning(ge.getMessage(), ge);
            throw ge;
        }
    }

}
