/*
 * Callback that deletes an entity, reporting failure or missing privileges through checked
 * exceptions.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;

public interface DeleteHandler
{
  public void doDelete(HandlerContext context, Entity e) throws OperationFailedException, InsufficientPrivilegeException;
}
