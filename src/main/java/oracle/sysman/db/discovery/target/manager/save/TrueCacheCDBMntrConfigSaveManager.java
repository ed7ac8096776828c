/*
 * Updates an existing True Cache CDB target: saves the properties carried by the bean's entity,
 * then stores the monitoring credential built from the bean's credential properties and clears the
 * target's cache. Failures are logged and rethrown with the entity name prefixed.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.discovery.beans.mntrconfig.TrueCacheCDBMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class TrueCacheCDBMntrConfigSaveManager {
    /**
     * Logger instance.
     */
    private static final Logger m_log = Logger.getLogger(TrueCacheCDBMntrConfigSaveManager.class);

    /**
     * Saves the True Cache CDB properties and its monitoring credentials.
     * @param bean
     * @throws Exception
     */
    public void doSave(final TrueCacheCDBMntrConfigBean bean) throws Exception {
        if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "doSave", new Object[] { bean });
        }
        // Holds only the one CDB entity, so the size check below always passes.
        final ArrayList<ManageableEntity> savePropertiesList = new ArrayList<ManageableEntity>();
        Connection conn = null;
        ManageableEntity currentEntity = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            final ManageableEntity trueCacheCDBMe = bean.getManageableEntity();
            // Set before any repository call, so every error message is prefixed with the CDB
            // name.
            currentEntity = trueCacheCDBMe;
            savePropertiesList.add(trueCacheCDBMe);
            m_log.info("Added entity to the savePropertiesList = " + trueCacheCDBMe.getName());
            if (savePropertiesList.size() > 0) {
                // The list passes through TargetUtils.removeUnsupportedProperties before the save.
                TargetUtils.removeUnsupportedProperties(savePropertiesList);
                EntityManager.instance().saveProperties(conn, savePropertiesList.toArray(new ManageableEntity[0]));
            }
            String monitorUserName = "";
            String monitorPassword = "";
            String monitorRole = "";
            // Credential values are matched by exact, case-sensitive name; any that is absent
            // keeps its initial value, and a repeated name keeps the last one.
            for (TargetEntityProperty mntrProp : bean.getMntrCredsProperties()) {
                if ("UserName".equals(mntrProp.getPropertyName())) {
                    monitorUserName = mntrProp.getPropertyValue();
                }
                if ("password".equals(mntrProp.getPropertyName())) {
                    monitorPassword = mntrProp.getPropertyValue();
                }
                if ("Role".equals(mntrProp.getPropertyName())) {
                    monitorRole = mntrProp.getPropertyValue();
                }
            }
            // The factory chooses the credential set name and credential object from the target
            // type and the three values.
            NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(bean.getTargetType(),
                    monitorUserName, monitorPassword, monitorRole);
            EMCredentialService credService = EMSecurityContext.getCredentialService();
            // Stored against the bean's target name and type; by this point the property save
            // above has already been issued.
            credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), credsObject.getName(),
                    credsObject.getValue());
            // The cache is cleared last, after both properties and credential have been written.
            TargetUtils.cleanCache(bean.getTargetName(), bean.getTargetType());
            if (m_log.isFinerEnabled()) {
                m_log.exiting(getClass().getName(), "doSave");
            }
        } catch (Exception ex) {
            m_log.severe("TrueCacheCDBMntrConfigSaveManager-doSave-ex", ex);
            // Only the message is carried over, as "name : message"; the stack trace stays in the
            // severe log entry above.
            Exception wrapperException = null;
            if (currentEntity != null) {
                wrapperException = new Exception(currentEntity.getName() + " : " + ex.getMessage());
            } else {
                wrapperException = new Exception(ex.getMessage());
            }
            throw wrapperException;
        }
    }
}
