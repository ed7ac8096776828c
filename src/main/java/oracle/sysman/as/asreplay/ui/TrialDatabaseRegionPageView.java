/*
 * Backs the database part of the trial-creation page. It validates the choice to enable database
 * synchronization and rejects it when the workload or the trial system does not support it; on
 * rejection the radio selector is reset to false and re-rendered. It also reads the properties of
 * the trial's database target once and caches them, exposing its version, SID and port as strings.
 */
package oracle.sysman.as.asreplay.ui;

import java.sql.SQLException;
import java.util.HashMap;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.sysman.as.asreplay.ui.model.AsreplayTrial;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.TargetUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TrialDatabaseRegionPageView
{
    private CreateTrialTaskFlow     taskFlowBean;
    /**
     * Cache of the database target's properties, filled on first access; it stays null while the
     * trial has no database name or type, so loading is tried again on each property read.
     */
    private HashMap<String, TargetProperty> dbProperties;
    private RichSelectOneRadio databaseSynchronizationRadioSelector;
    
    public TrialDatabaseRegionPageView() {
        super();
    }

    /**
     * The value passes through String.valueOf and then Boolean.valueOf, so only the text "true" in
     * any case goes on to the checks; null becomes "null", then false, and returns at once. The
     * workload check runs before the trial-system check.
     */
    public void validateDbSync(FacesContext context, UIComponent toValidate, Object value)
            throws ValidatorException {

        RichSelectOneRadio dbSyncSelector = (RichSelectOneRadio)toValidate;
        
        if (!Boolean.valueOf(String.valueOf(value))) {
            return;
        }
        
        if (!taskFlowBean.isSynchronizationSupportedByWorkload()) {
            resetDbSync(dbSyncSelector);
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                          AsAsreplayUiMsgUtil.getString("CRTF_SYNC_NO_DB_CAPTURE_ERROR_SHORT"),
                                                          AsAsreplayUiMsgUtil.getString("CRTF_SYNC_NO_DB_CAPTURE_ERROR_SHORT")));
        }
        
        if (!taskFlowBean.isSynchronizationSupportedByTrialSystem()) {
            resetDbSync(dbSyncSelector);
            throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                          AsAsreplayUiMsgUtil.getString("CRTF_SYNC_NO_DB_ERROR_SHORT"),
                                                          AsAsreplayUiMsgUtil.getString("CRTF_SYNC_NO_DB_ERROR")));
        }
    }
    
    /**
     * The selector is marked invalid, its value is forced to false and its local value reset, then
     * it is queued for partial refresh so the page shows the unchecked state.
     */
    private void resetDbSync(RichSelectOneRadio dbSyncSelector) {
        dbSyncSelector.setValid(false);
        dbSyncSelector.setValue(false);
        dbSyncSelector.resetValue();
        AdfUtil.addPartialTarget(dbSyncSelector);
    }

    /**
     * Loads the properties only while the cache is null, and only when both the name and the type
     * are known. Each of the three lookup failures is wrapped in the same system error, with the
     * database name as its argument.
     */
    private void initializeDbProperties() {
        if (dbProperties == null) {
            AsreplayTrial trialProperties = getTaskFlowBean().getTrialProperties();
            String dbName = trialProperties.getDbName();
            String dbType = trialProperties.getDbType();
            
            if (dbName != null && dbType != null) {
                try {
                    dbProperties = TargetUtil.getTargetProperties(dbName, dbType);
                } catch (SQLException e) {
                    EMSystemException ex;
                    ex = AsAsreplayUiMsgUtil.generateSystemException(e,
                                                                     MessageType.ERROR, 
                                                                     "ERR_RETRIEVING_TGT_PROPS", 
                                                                     dbName);
                    throw ex;
                } catch (InvalidEntityException e) {
                    EMSystemException ex;
                    ex = AsAsreplayUiMsgUtil.generateSystemException(e,
                                                                     MessageType.ERROR, 
                                                                     "ERR_RETRIEVING_TGT_PROPS", 
                                                                     dbName);
                    throw ex;
                } catch (EntityException e) {
                    EMSystemException ex;
                    ex = AsAsreplayUiMsgUtil.generateSystemException(e,
                                                                     MessageType.ERROR, 
                                                                     "ERR_RETRIEVING_TGT_PROPS", 
                                                                     dbName);
                    throw ex;
                }
            }
        }
    }
    
    /**
     * Returns null when there is no database, when the properties could not be loaded, or when the
     * named property is missing.
     */
    private String getDbProperty(String name) {
        initializeDbProperties();
        String val = null;
        if (dbProperties != null) {
            TargetProperty prop = dbProperties.get(name);
            if (prop != null) {
                val = prop.getValue();
            }
        }
        return val;
    }
    
    /**
     * Looks up the "Version" entry; SID and port below use the "SID" and "Port" keys in the same
     * way.
     */
    public String getDbVersion() {
        String val = getDbProperty("Version");
        return val;
    }
    
    public String getDbSid() {
        String val = getDbProperty("SID");
        return val;
    }
    
    public String getDbPort() {
        String val = getDbProperty("Port");
        return val;
    }

    public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean) {
        this.taskFlowBean = taskFlowBean;
    }

    private CreateTrialTaskFlow getTaskFlowBean() {
        return taskFlowBean;
    }
    
    public TrialValidator getValidator() {
        return taskFlowBean.getTrialValidator();
    }
    
    /**
     * Registers the selector with the trial validator, so setTaskFlowBean must have run first.
     */
    public void setDatabaseSynchronizationRadioSelector(RichSelectOneRadio databaseSynchronizationRadioSelector) {
        this.databaseSynchronizationRadioSelector = databaseSynchronizationRadioSelector;
        getValidator().setEnableSynchronizationComponent(databaseSynchronizationRadioSelector);
    }

    public RichSelectOneRadio getDatabaseSynchronizationRadioSelector() {
        return databaseSynchronizationRadioSelector;
    }
}
