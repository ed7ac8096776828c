/*
 * Picks the restriction evaluator for a component. It looks the component up in the quota cache
 * and returns whatever evaluator that component's QuotaEvaluator enum constant supplies.
 */
package oracle.sysman.core.sec.quota.services.evaluator.factory;

import oracle.sysman.core.sec.error.quota.QuotaErrMsgID;
import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.enums.QuotaEvaluator;
import oracle.sysman.core.sec.quota.services.evaluator.IEMQuotaRestrictionEvaluator;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public class EMQuotaRestrictionEvaluatorFactory
{
	private EMQuotaRestrictionEvaluatorFactory()
	{

	}

	public static IEMQuotaRestrictionEvaluator getEvaluator(EMQuotaCacheManager cacheMgr, String componentName) throws EMSecLocalizedException
	{
		IEMQuotaRestrictionEvaluator evaluator = null;
		EMQuotaComponent cObj = cacheMgr.getComponent(componentName);
		// A component the cache cannot find is reported as EMSEC_507, with its name in the
		// message.
		if (cObj == null)
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507, new Object[] { "Component " + componentName + " is not registered." });
		QuotaEvaluator evalEnum = cObj.getEvaluatorType();

		return evalEnum.getEvaluator();
	}
}
