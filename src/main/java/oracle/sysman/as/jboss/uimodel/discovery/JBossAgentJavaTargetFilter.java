/*
 * Accepts a target-selector entry only when its type is oracle_emd and its property map has a
 * Version entry; every other target is rejected.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * Filter class that lists only oracle_emd targets which have a Version property.
 */
public class JBossAgentJavaTargetFilter extends AbstractJavaTargetFilter {

    public boolean accept(TargetSelectorTarget target) {

            boolean result = false;
            String type = target.getTargetType();
            // The constant goes first, so a null target type gives false instead of throwing.
            if ("oracle_emd".equals(type)) {
                TargetProperty lversionAttr = target.getTargetProperties().get("Version");
                // A null lookup means the target has no usable Version entry, so result stays
                // false.
                if (lversionAttr != null) {
                    result = true;
                }
            }
            return result;
        }
}
