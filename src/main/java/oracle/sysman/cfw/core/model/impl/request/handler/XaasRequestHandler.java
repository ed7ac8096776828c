/*
 * Supplies fixed request handling answers for Xaas entities. Both validations always pass, user
 * preferences are left unchanged, no task flow id or config id is given, and no charge plan is
 * reported for any offering. The task flow, the user-context decision and the chargeback
 * association are passed straight to the inherited handler.
 */
package oracle.sysman.cfw.core.model.impl.request.handler;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.common.action.CfwTaskflow;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * RequestHandler implementation for Xaas entities.
 * 
 */
@SuppressWarnings("rawtypes")
public class XaasRequestHandler extends AbstractRequestHandler {

  public boolean validateRequestSettings(RequestContext requestContext) throws RequestException {
    return true;
  }

  public boolean validateServiceConfiguration(RequestContext requestContext) throws RequestException {
    return true;
  }

  public String getTaskFlowConfigId(RequestAction requestAction) {
    return null;
  }

  public String getTaskFlowId(RequestAction requestAction) {
    return null;
  }

  public List<ValueDescriptor> getValueDescriptors(RequestAction requestAction) {
    // Returns an immutable empty list rather than null, so callers can iterate it but adding to it
    // throws UnsupportedOperationException.
    return Collections.emptyList();
  }

  /**
   * Nothing is applied; the request context is left as it was.
   */
  public void applyUserPreferences(RequestContext requestContext) throws RequestException {

  }

  public String getDefaultInstanceName(String svcType) {
    // For example, svcType "db" gives "Service_db", and a null type gives "Service_null".
    return "Service_" + svcType;
  }

  @Override
  public boolean executeRequestInUserContext(RequestAction requestAction) {
    return super.executeRequestInUserContext(requestAction);
  }

  @Override
  public CfwTaskflow getTaskFlow(RequestAction requestAction) {
    return super.getTaskFlow(requestAction);
  }

  @Override
  public boolean isChargePlanAssociatedWithOffering(String serviceName) {
    // False for every service name, including null.
    return false;
  }

  @Override
  public void createChargebackAssociation(Connection conn, ManageableEntity serviceInstance, ManageableEntity provider)
      throws ProcedureException {
    super.createChargebackAssociation(conn, serviceInstance, provider);
  }

  public Boolean isCfwRequestLogs(long requestId, RequestActionSummary requestAction) throws RequestException {

    // Reports true for every request id and action, without looking at either.
    return true;
  }
}
