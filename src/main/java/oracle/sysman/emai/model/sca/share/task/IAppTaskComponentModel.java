package oracle.sysman.emai.model.sca.share.task;

import java.util.ArrayList;

/**
 * Task component references; each row is an Object array as described below.
 */
public interface IAppTaskComponentModel {
    /**
     * Get References for task component
     * @return List of Object Array, each Object Array contains types,
     *         the types may be [.String, .Object, String, Object] type
     */
    public ArrayList<Object[]> getReferences();
}
