/*
 * Passes when the target named in the context exists in the repository and every parameter equals
 * the property of that name. The target is the first match of a query on name and type; when none
 * is found, a warning is logged and the result is false.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.PersistenceUtil;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Condition for check if a certain property associated with the Target has a certain value.
 */
public class PropertyCondition extends HwViewCondition {

    private static final Logger logger = Logger.getLogger(PropertyCondition.class);

    @Override
    public boolean evaluate(Map<String, String> params) {
        Target target = PersistenceUtil
                .getFirstResult(
                        "SELECT t FROM  Target t WHERE  t.targetName = :name  AND t.targetType = :type",
                        getContext().getTargetName(), getContext().getTargetType(), Target.class);

        if (target == null) {
            logger.log(Level.WARNING, String.format(
                    "Unable to find any Target instance in repository for targetName = '%s' and targetType = '%s'",
                    getContext().getTargetName(), getContext().getTargetType()));
            return false;
        }

        // Each key is a property name and each value the required value. A null required value
        // matches only an absent property, and the first mismatch returns false. With no
        // parameters, any existing target passes, so name=A with property A stored as A gives
        // true.
        for (Map.Entry<String, String> param : params.entrySet()) {
            String propertyValue = target.getPropertyValue(param.getKey());

            if (propertyValue == null) {
                if (param.getValue() != null) {
                    return false;
                }
            } else if (!propertyValue.equals(param.getValue())) {
                return false;
            }
        }

        return true;
    }

}
