package oracle.sysman.emSDK.core.sec.access;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class AccessPageUtils
{
	/**
	 * Sets the accessPageBean in the PageFlow Scope.
	 *
	 * @param accessPageBean
	 */
	public static void setAccessPageBeanContext(AccessPageBean accessPageBean)
	{
		// Stores the bean in pageFlowScope under accessPageBean, so EL expressions on the page
		// resolve it by that name.
		AdfUtil.valueExpression("#{pageFlowScope.accessPageBean}", AccessPageBean.class).setValue(AdfUtil.elContext(), accessPageBean);
	}
	
}
