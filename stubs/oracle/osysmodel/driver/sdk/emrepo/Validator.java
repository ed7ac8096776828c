/*
 * Stand-in for the system model library's oracle.osysmodel.driver.sdk.emrepo.Validator, which
 * checks a built configuration graph against its request. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.osysmodel.driver.sdk.emrepo;

import java.util.List;
import java.util.Map;

import model.SystemInstance;
import model.common.AbstractBaseTarget;

public class Validator {
    private Validator() {
    }

    /** Each requested component was read: it has its GUID and name. */
    public static void validateRequestedAttributes(SystemInstance sys, List<AbstractBaseTarget> requested)
        throws Exception {
        for (AbstractBaseTarget component : requested) {
            if (component.getGUID() == null || component.getName() == null)
                throw new Exception("No " + component.getClass().getSimpleName() + " of type " + component.getType()
                                    + " is in the repository for the system");
        }
    }

    /** Each component of a class with requested properties has a value of each. */
    public static void validateRequestedProperties(SystemInstance sys, Map<Class<?>, Map<String, String>> setters)
        throws Exception {
        for (Map.Entry<Class<?>, Map<String, String>> entry : setters.entrySet()) {
            for (Object component : sys.getTargetsOfType(entry.getKey())) {
                for (Map.Entry<String, String> setter : entry.getValue().entrySet()) {
                    Object value = entry.getKey().getMethod("g" + setter.getValue().substring(1)).invoke(component);
                    if (value == null)
                        throw new Exception("The property " + setter.getKey() + " of "
                                            + ((AbstractBaseTarget)component).getName() + " is not in the repository");
                }
            }
        }
    }

    /** The system holds a component of each class that a requested association relates. */
    public static void validateRequestedAssociations(SystemInstance sys, Map<Class<?>, String> associations)
        throws Exception {
        for (Map.Entry<Class<?>, String> entry : associations.entrySet()) {
            if (sys.getTargetsOfType(entry.getKey()).isEmpty())
                throw new Exception("No " + entry.getKey().getSimpleName() + " is associated by " + entry.getValue());
        }
    }
}
