/*
 * Contract for the steps that create and remove a business application: service creation, suites,
 * suite links and system target links, plus access to the resulting setup and service.
 */
package oracle.sysman.apm.access;

import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.ocamm.service.EmService;

public interface BusinessAppBuilder
{

	public abstract void createBusinessApp () throws BusinessAppException;
	
	public abstract void createSuites () throws BusinessAppException;
	
	public abstract void createLinks () throws BusinessAppException;

	public abstract void removeLinks () throws BusinessAppException;

	public abstract void createTargetLinks () throws BusinessAppException;

	public abstract void removeTargetLinks () throws BusinessAppException;
	
	/**
	 * @return BusinessAppSetup
	 */
	public abstract BusinessAppSetup getBusinessAppSetup ();
	public abstract EmService getBusinessAppService ();

}
