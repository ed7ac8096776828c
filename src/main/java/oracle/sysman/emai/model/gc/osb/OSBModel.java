/*
 * Page model for a Service Bus home target whose only initialization step logs the target name and
 * type at info level; it loads no data of its own.
 */
package oracle.sysman.emai.model.gc.osb;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class for the Service Bus Home Target
 *
 */
public class OSBModel extends EMObject {
    public static final String BEAN_NAME = "viewScope.emai_model_gc_osb_OSBModel";
    private static Logger s_log = Logger.getLogger(OSBModel.class);

    @Override
    public void initializeData() {
        s_log.info("Inside OSBModel initializeData : targetName and targetType : " + getTargetName() + " : " +
                getTargetType(), new Object[]{});
    }
}
