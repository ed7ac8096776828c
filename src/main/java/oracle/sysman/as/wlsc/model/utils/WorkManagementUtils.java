/*
 * Maps a work-manager configuration object to a localized display name for its kind. Two families
 * are accepted: weblogic.j2ee.descriptor.wl beans and weblogic.management.configuration MBeans.
 * Each descriptor type and its configuration MBean counterpart share one resource key in the
 * oracle.sysman.as.wlsc.model.rsc.core bundle. For example, a CapacityBean and a CapacityMBean
 * both resolve through core.workmanagers.type.capacity.
 */
package oracle.sysman.as.wlsc.model.utils;

import weblogic.j2ee.descriptor.wl.CapacityBean;
import weblogic.j2ee.descriptor.wl.ContextRequestClassBean;
import weblogic.j2ee.descriptor.wl.FairShareRequestClassBean;
import weblogic.j2ee.descriptor.wl.MaxThreadsConstraintBean;
import weblogic.j2ee.descriptor.wl.MinThreadsConstraintBean;
import weblogic.j2ee.descriptor.wl.ResponseTimeRequestClassBean;
import weblogic.j2ee.descriptor.wl.WorkManagerBean;
import weblogic.management.configuration.CapacityMBean;
import weblogic.management.configuration.ContextRequestClassMBean;
import weblogic.management.configuration.FairShareRequestClassMBean;
import weblogic.management.configuration.MaxThreadsConstraintMBean;
import weblogic.management.configuration.MinThreadsConstraintMBean;
import weblogic.management.configuration.ResponseTimeRequestClassMBean;
import weblogic.management.configuration.WorkManagerMBean;

public class WorkManagementUtils {

    /**
     * Checks descriptor bean types first, then configuration MBean types, and the first match
     * wins, so an object implementing several of these interfaces gets the key of the earliest one
     * tested.
     */
    public static String getType(Object bean) {
        String resource = null;
        if (bean instanceof CapacityBean) {
            resource = "core.workmanagers.type.capacity";
        } else if (bean instanceof ContextRequestClassBean) {
            resource = "core.workmanagers.type.contextrequestclass";
        } else if (bean instanceof FairShareRequestClassBean) {
            resource = "core.workmanagers.type.fairsharerequestclass";
        } else if (bean instanceof MaxThreadsConstraintBean) {
            resource = "core.workmanagers.type.maxthreadsconstraint";
        } else if (bean instanceof MinThreadsConstraintBean) {
            resource = "core.workmanagers.type.minthreadsconstraint";
        } else if (bean instanceof ResponseTimeRequestClassBean) {
            resource = "core.workmanagers.type.responsetimerequestclass";
        } else if (bean instanceof WorkManagerBean) {
            resource = "core.workmanagers.type.workmanager";
        } else if (bean instanceof CapacityMBean) {
            resource = "core.workmanagers.type.capacity";
        } else if (bean instanceof ContextRequestClassMBean) {
            resource = "core.workmanagers.type.contextrequestclass";
        } else if (bean instanceof FairShareRequestClassMBean) {
            resource = "core.workmanagers.type.fairsharerequestclass";
        } else if (bean instanceof MaxThreadsConstraintMBean) {
            resource = "core.workmanagers.type.maxthreadsconstraint";
        } else if (bean instanceof MinThreadsConstraintMBean) {
            resource = "core.workmanagers.type.minthreadsconstraint";
        } else if (bean instanceof ResponseTimeRequestClassMBean) {
            resource = "core.workmanagers.type.responsetimerequestclass";
        } else if (bean instanceof WorkManagerMBean) {
            resource = "core.workmanagers.type.workmanager";
        }
        // An unmatched object, including null since instanceof is false for null, leaves the key
        // null, and the message lookup is still made with that null key.
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", resource);
    }

}
