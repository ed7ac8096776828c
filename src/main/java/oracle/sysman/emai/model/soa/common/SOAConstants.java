package oracle.sysman.emai.model.soa.common;

import oracle.sysman.emai.rsc.soa.SOAInfraMsg;

/**
 * Constants of the SOA pages: the bundle of their messages.
 */
public class SOAConstants
{
  public static final String SOA_BUNDLE_NAME = SOAInfraMsg.class.getName();

  private SOAConstants()
  {
  }
}
