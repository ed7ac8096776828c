package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlParam;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlValidIf;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.cache.HwViewConditionCache;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Evaluates xml predefined conditions
 */
public class ConditionEvaluator {

    /**
     * Shared by all evaluations; conditions are looked up by class name per call.
     */
    private static final Logger logger = Logger.getLogger(ConditionEvaluator.class);

    private ConditionEvaluator() {
    }

    /**
     * Evaluates {@link XmlValidIf}. If the condition cannot be performed due to internal errors the result is
     * negative.
     * 
     * @param xmlValidIf the condition to evaluate, may be null
     * @param context the context parameters
     * @return true if there is no condition or the condition is satisfied
     */
    public static boolean isValid(XmlValidIf xmlValidIf, HwViewContextParameters context) {
        // no condition is the same as always true
        if (xmlValidIf == null) {
            return true;
        }

        // Parameters with duplicate names collapse to the last value given.
        Map<String, String> params = new HashMap<String, String>();
        for (XmlParam xmlParam : xmlValidIf.getParams()) {
            params.put(xmlParam.getName(), xmlParam.getValue());
        }

        // A named condition takes precedence over an explicit class; a validIf with neither is
        // treated as not satisfied.
        if (xmlValidIf.getConditionName() != null) {
            return getConditionResult(xmlValidIf.getConditionName().getClassName(), context, params);
        } else if (xmlValidIf.getConditionClass() != null) {
            return getConditionResult(xmlValidIf.getConditionClass(), context, params);
        } else {
            return false;
        }
    }

    /**
     * Any failure while obtaining or running the condition yields false, so an unevaluable action
     * is shown as invalid rather than breaking the view.
     */
    private static boolean getConditionResult(String conditionClass, HwViewContextParameters context,
            Map<String, String> params) {
        try {
            // The cache receives the context, so the returned instance is expected to carry it
            // before evaluate runs.
            HwViewCondition condition = HwViewConditionCache.getInstance().getClassInstance(conditionClass, context);
            return condition.evaluate(params);
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            logger.log(Level.WARNING, String.format("Unable to evaluate validity of action. Condition class: '%s'",
                    conditionClass), e);
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }

        return false;
    }

}
