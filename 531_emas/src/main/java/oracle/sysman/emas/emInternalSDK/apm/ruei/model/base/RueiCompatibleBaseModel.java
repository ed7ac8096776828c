/*
 * Older model for end user service targets only: initializeModel looks up the service through the
 * service manager on the execution context's connection, takes the RUEI id from the name of the
 * service's system, and takes the target GUID from the entity manager. Both values are then read
 * through plain getters, which do no lookup of their own, so they stay null until initializeModel
 * or the setters fill them.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.base;

import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.core.aslm.ServiceManager;
import oracle.sysman.emSDK.core.aslm.ServiceSystem;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKConstants;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKMsgUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;

/**
 * RueiCompatibleBaseModel hold basic ruei model/variable for end user service targets.
 */
@Deprecated
public class RueiCompatibleBaseModel extends EMObject {
    private String targetGuid;
    private String rueiID;

    @Deprecated
    public void initializeModel() throws Exception {
        // Any other target type fails before the connection is taken from the execution context.
        if (!getTargetType().equals(RueiSDKConstants.RUEI_EUS_EMTYPE)) {
            throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_UNSUPPORTED_TARGET_TYPE",
                                                                       getTargetType(),
                                                                       RueiSDKConstants.RUEI_EUS_EMTYPE));
        } else {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            AslmManagerFactory factory = AslmManagerFactory.getFactory();
            ServiceManager manager = factory.getServiceManager();
            Service service = null;
            // A lookup failure is rethrown as a not-found error with the cause kept, and the RUEI
            // id and GUID stay unset.
            try {
                service = manager.getService(getTargetName(), getTargetType(), false, conn);
            } catch (Exception e) {
                throw new RueiSDKException(RueiSDKMsgUtil.getBundleMessage("ERROR_EUS_TARGET_NOT_FOUND", getTargetName()),
                                           e);
            }

            ServiceSystem system = service.getSystem();
            setRueiID(system.getName());

            // The GUID is read on the same connection used for the service lookup.
            EntityManager mgr = EntityManager.instance();
            ManageableEntity entity = new ManageableEntity(getTargetType(), getTargetName());
            setTargetGuid(mgr.getEntityGuid(conn, entity));
        }
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setRueiID(String rueiID) {
        this.rueiID = rueiID;
    }

    public String getRueiID() {
        return rueiID;
    }

}
