/*
 * Decides whether a deployment still needs a plan saved. Each overload returns false unless it has
 * an MBean name whose Type is AppDeployment and a usable connection. The model-bean overload takes
 * the name and edit connection from the bean's JMX handle and passes them to the connection
 * overload, which returns true only when AbsolutePlanPath is empty. The context overload applies
 * partition rules before that read: an overridden deployment gets false and an inherited one gets
 * true.
 */
package oracle.sysman.as.wlsc.model.plansaver;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emas.sdk.util.GeneralUtil;

/**
 * Helper methods for saving plan action.
 */
public class PlanSaverModelUtils {

    public static boolean isPlanSaverNeeded(BaseModelBean modelBean) throws Exception {

        if (modelBean == null) {
            return false;
        }

        Handle handle = modelBean.getJMXHandle();

        // A null handle or any handle that is not a JMXHandle or subclass returns false, since the
        // ObjectName is read from the JMXHandle.
        if (handle == null ||
            !JMXHandle.class.isAssignableFrom(handle.getClass())) {
            return false;
        }

        ObjectName appDeploymentMbeanName = ((JMXHandle)handle).getObjectName();
        MBeanServerConnection editConn = modelBean.getEditMBeanConnection();

        return isPlanSaverNeeded(appDeploymentMbeanName, editConn);
    }

    public static boolean isPlanSaverNeeded(ObjectName appDeploymentMbeanName,
                                            MBeanServerConnection editConn) throws Exception {

        if (appDeploymentMbeanName == null || editConn == null) {
            return false;
        }

        // Only configuration MBeans qualify, so a name with Type=AppDeploymentRuntime returns
        // false without contacting the server.
        String type = appDeploymentMbeanName.getKeyProperty("Type");
        if (!"AppDeployment".equals(type)) {
            return false;
        }

        Object absPlanPath =
            editConn.getAttribute(appDeploymentMbeanName, "AbsolutePlanPath");

        // A plan path that GeneralUtil reports as empty means the deployment has no plan yet, so a
        // plan is needed.
        if (GeneralUtil.isEmpty(absPlanPath)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPlanSaverNeeded(ObjectName appDeploymentMbeanName,
                                            WLSModelContext context) throws Exception {

        // The context is used before any null check, so a null context throws instead of returning
        // false.
        MBeanServerConnection conn =
            context.getDomainEditMBeanServerConnection();

        if (appDeploymentMbeanName == null || conn == null) {
            return false;
        }

        String type = appDeploymentMbeanName.getKeyProperty("Type");
        if (!"AppDeployment".equals(type)) {
            return false;
        }

        // The override check runs before the inheritance check, so a deployment that is both
        // overridden and inherited returns false. isOverridden takes the context, while
        // isInherited takes the edit connection.
        if (WLSMTUtils.isOverridden(appDeploymentMbeanName, context)) {
            return false;
        }

        if (WLSMTUtils.isInherited(appDeploymentMbeanName, conn)) {
            return true;
        }

        // The plan path is read through a connection newly requested from the context rather than
        // through conn.
        Object absPlanPath =
            context.getDomainEditMBeanServerConnection().getAttribute(appDeploymentMbeanName,
                                                                      "AbsolutePlanPath");

        if (GeneralUtil.isEmpty(absPlanPath)) {
            return true;
        } else {
            return false;
        }
    }
}
