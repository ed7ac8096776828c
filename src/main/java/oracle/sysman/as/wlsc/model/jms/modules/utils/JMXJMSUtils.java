/*
 * Builds the choices offered when picking a JMS server target. It gathers all server targets, then
 * cluster targets, then migratable targets. Each one becomes a label/value pair that uses the
 * target's name for both parts. The list keeps that grouping order and nothing is filtered or
 * de-duplicated, so a name found in two groups appears twice.
 */
package oracle.sysman.as.wlsc.model.jms.modules.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.TargetedBean;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * JMXJMSUtils consists of utility methods
 * 
 */
public class JMXJMSUtils {


    private static final Logger LOG = Logger.getLogger(
            JMXJMSUtils.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    
    /**
     * Returns a list of JMS Server targets
     *
     * @param cxt WLSModelContext
     * @return A list containing JMS Server targets
     * @throws Exception
     */
    public static ArrayList getJMSServerTargetOptions(WLSModelContext cxt) throws Exception {
        ArrayList options = new ArrayList();

        Collection servers = JMXDeploymentUtils.getAllServerTargets(cxt);
        addTargetsToOptions(options, servers);

        Collection clusters = JMXDeploymentUtils.getClusterTargets(cxt);
        addTargetsToOptions(options, clusters);

        Collection migratables = JMXDeploymentUtils.getMigratableTargets(cxt);
        addTargetsToOptions(options, migratables);

        return options;
    }
    
    /**
     * Appends one LabelValueBean per element, in the collection's iteration order; every element
     * must be a TargetedBean or the cast throws ClassCastException, and an empty collection adds
     * nothing.
     */
    private static void addTargetsToOptions(ArrayList options, Collection targets) {
        for (Iterator i = targets.iterator(); i.hasNext();) {
            TargetedBean target = (TargetedBean) i.next();
            String name = target.getName();
            options.add(new LabelValueBean(name, name));
        }
    }
    
}
