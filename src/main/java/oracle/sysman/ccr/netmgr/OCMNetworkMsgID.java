/*
 * Package-private message keys of the OCMNetwork facility, so only classes in
 * oracle.sysman.ccr.netmgr can use them; each ResourceID pairs FACILITY with a key equal to its
 * field name.
 */
package oracle.sysman.ccr.netmgr;

import oracle.sysman.ccr.common.ResourceID;

/**
 * Message identifiers of the diagnostic upload connection; the texts are in
 * resources.oracle.sysman.ccr.netmgr.OCMNetworkMsg.
 */
class OCMNetworkMsgID
{
  static final String FACILITY = "oracle.sysman.ccr.netmgr.OCMNetwork";

  static final ResourceID EXIT_ERROR_WRAPPER = new ResourceID(FACILITY, "EXIT_ERROR_WRAPPER");
  static final ResourceID NETWORK_ACCESS_ERR = new ResourceID(FACILITY, "NETWORK_ACCESS_ERR");
  static final ResourceID SERVER_ACCESS_ERR = new ResourceID(FACILITY, "SERVER_ACCESS_ERR");
  static final ResourceID MISSING_REG_KEY = new ResourceID(FACILITY, "MISSING_REG_KEY");
  static final ResourceID INVALID_RESPONSE = new ResourceID(FACILITY, "INVALID_RESPONSE");
}
