package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

/**
 * This class can be extended for creating a new HwViewCondition
 * the main purpose of a HwViewCondition is to decide if a specific action should be activated or not
 * In the template the condition can be specify with the tag <validIf>
 * the parameter that should be passed to the condition is setup through nested tasg <params>
 */
public abstract class HwViewCondition {

    /**
     * Set before evaluate; subclasses read it through getContext and see null if it was never set.
     */
    private HwViewContextParameters context;

    /**
     * Set the context parameter.
     * @param context the context parameter
     */
    public void setContext(HwViewContextParameters context) {
        this.context = context;
    }

    /**
     * Get the context parameters
     * @return a {@link HwViewContextParameters}
     */
    public HwViewContextParameters getContext() {
        return context;
    }

    /**
     * The method used in order to run the check
     * @param params the parameter specify in <validIf> tag
     * @return true if the condition is satisfied
     */
    public abstract boolean evaluate(Map<String, String> params);

    /**
     * Optional initialization hook. Does nothing by default.
     */
    public void init() {
    }
}
