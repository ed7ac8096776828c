package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;

/**
 * The action manager of service instances: besides the actions, the batch operations that ran an
 * action on several instances.
 */
public interface ServiceInstanceActionManager extends CfwActionManager
{
  /** Every batch operation that is not archived, the newest first. */
  List<CfwServiceActionDetails> getAllServiceActionDetails(Connection conn) throws SQLException;
}
