/*
 * Declares the operations a client can ask the central standard application module to run, each
 * keyed by GUIDs, names or an event and returning nothing.
 */
package oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

public interface CentralStandardAM extends ApplicationModule {
  void executeRuleVO(Raw pRuleGuid, Raw pRuleRqsGuid, Raw pRootCsGuid);
  void executeRFVO(Raw pRFGuid, Raw pRFRqsGuid, Raw pRootCsGuid);
  /**
   * pIsIcs is a primitive boolean, so callers send it under the type name "boolean".
   */
  void executeCSVO(Raw pRootCsGuid, Raw pCsGuid, Raw pCsRqsGuid, boolean pIsIcs, Number pCsType);
  void executeCSRowWithParams(String csName, String csAuthor, String csVersion);
  void executeVO(Raw pRootTargetGuid, Raw pRootCsGuid, String pViewObjectName);
  void createViolContextDetailsVO(ReadOnlyEvent readOnlyEvent);
  void executeCSManualViolsVO();
  void executeCSUnSuppressedViolVO();
}
