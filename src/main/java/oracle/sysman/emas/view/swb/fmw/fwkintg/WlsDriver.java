package oracle.sysman.emas.view.swb.fmw.fwkintg;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;

/**
 * WebLogic-specific implementation of the
 * {@link FmwDriver FmwDriver} class.
 */
public class WlsDriver 
  extends 
    FmwDriver
{
}
