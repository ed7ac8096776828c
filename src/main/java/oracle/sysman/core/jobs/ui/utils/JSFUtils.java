package oracle.sysman.core.jobs.ui.utils;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * JSF helpers of the job pages.
 */
public class JSFUtils
{
    /**
     * The value of an EL expression, such as "#{bindings}", in the current request.
     */
    public static Object resolveExpression(String expression)
    {
        return AdfUtil.evaluateExpression(expression, Object.class);
    }
}
