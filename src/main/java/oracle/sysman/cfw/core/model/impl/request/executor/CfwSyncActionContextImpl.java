/*
 * Holds the service instance, request details, custom data map and connection given to the
 * constructor, and returns each through its getters. No setters exist, so the values are fixed
 * after construction, but the map and connection are returned as the same references. Changes a
 * caller makes to the map are therefore seen by every holder of this context.
 */
package oracle.sysman.cfw.core.model.impl.request.executor;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwSyncActionContext;

/**
 * The Sub Actions context
 * 
 */
public class CfwSyncActionContextImpl implements CfwSyncActionContext {
  private CfwServiceInstance svcInstance;

  private Map<String, Object> customData;

  private Connection conn;

  private RequestDetails reqDts;

  /**
   * The request details come second in the parameters but are stored in reqDts.
   */
  public CfwSyncActionContextImpl(CfwServiceInstance serviceInstance, RequestDetails reqDetails, Map<String, Object> customData,
      Connection conn) {
    this.svcInstance = serviceInstance;
    this.customData = customData;
    this.conn = conn;
    this.reqDts = reqDetails;
  }

  public CfwServiceInstance getCurrentServiceInstance() {
    return this.svcInstance;
  }

  public Map<String, Object> customData() {
    return this.customData;
  }

  public Connection getConnection() {
    return conn;
  }

  public RequestDetails getCurrentRequestDetails() {
    return reqDts;
  }
}
