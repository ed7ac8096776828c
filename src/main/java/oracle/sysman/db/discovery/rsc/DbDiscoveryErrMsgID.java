/*
 * Names the error identifiers of the discovery pages as shared constants. Each one wraps its
 * number in an EMDBErrorID, so callers refer to an error by constant rather than by number.
 */
package oracle.sysman.db.discovery.rsc;

import oracle.sysman.emInternalSDK.db.error.EMDBErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Error identifiers of the database discovery pages (facility "EMDB").
 */
public class DbDiscoveryErrMsgID
{
  public static final ErrorID EMDB957 = new EMDBErrorID(957);
  public static final ErrorID EMDB958 = new EMDBErrorID(958);
  public static final ErrorID EMDB959 = new EMDBErrorID(959);
  public static final ErrorID EMDB960 = new EMDBErrorID(960);
}
