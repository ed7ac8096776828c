/*
 * Supplies the Exalytics-specific pieces that an OPlanIntgFactory hands out: a product driver, a
 * command factory and the location of the automation resource bundle. Each getter builds a new
 * instance on every call. The dummy-driver getter throws UnsupportedOperationException instead of
 * returning a driver.
 */
package oracle.sysman.emai.model.exalytics.patching.oplan.intg;

import oracle.oplan.sdk.cmdtranslator.CommandFactory;
import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.osysmodel.driver.sdk.productdriver.DummyProductDriver;
import oracle.osysmodel.driver.sdk.productdriver.ProductDriver;
import oracle.sysman.emai.model.exalytics.patching.driver.ExalyticsDummyDriver;
import oracle.sysman.emai.model.exalytics.patching.oplan.cmdtranslator.ExalyticsCommandFactory;

public class ExalyticsOPlanIntegrationFactory extends OPlanIntgFactory 
{
	@Override
	protected ProductDriver getProductDriverInstance()
	{
		return new ExalyticsDummyDriver();
	}

	@Override
	protected DummyProductDriver getDummyProductDriverInstance() 
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public CommandFactory getCommandFactory() 
	{
		return new ExalyticsCommandFactory();
	}

	@Override
	public String getAutomationResourceBundleLocation() 
	{
		// The inherited field is written before it is returned, so any other read of
		// autoResourceBundleLocation sees this path only after this method has run.
		autoResourceBundleLocation = "oracle/sysman/emai/model/exalytics/patch/resource/AutomationBundle.properties";
		return autoResourceBundleLocation;
	}

}
