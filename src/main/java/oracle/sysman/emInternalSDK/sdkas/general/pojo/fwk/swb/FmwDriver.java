package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import oracle.sysman.eml.swb.driver.standard.StandardDriver;

/**
 * The support workbench's driver of a middleware target: the standard driver, which a middleware
 * product's driver extends (WlsDriver for the WebLogic servers), as FmwUiProvider extends the
 * standard pages.
 */
public class FmwDriver extends StandardDriver
{
}
