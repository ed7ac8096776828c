/*
 * Client-side proxy for the CentralStandardAM operations: each method forwards its call to the
 * server-side application module through riInvokeExportedMethod. It passes the method name, the
 * fully qualified parameter type names and the argument values, in matching order. No state is
 * kept here and every method returns void, so any effect of a call lies on the remote side.
 */
package oracle.sysman.core.gccompliance.model.central.standard.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

public class CentralStandardAMClient extends ApplicationModuleImpl implements CentralStandardAM {

  /**This is the default constructor.
   */
  public CentralStandardAMClient() {
  }

  /**
   * Not declared in CentralStandardAM; null type and argument arrays select the server method that
   * takes no arguments.
   */
  public void executeVO() {
    riInvokeExportedMethod(this, "executeVO", null, null);
  }

  /**
   * This two-argument overload is also outside the interface; the type-name array is what tells
   * the remote side which executeVO overload to run.
   */
  public void executeVO(Raw rootTargetGuid, Raw rootCsGuid) {
    riInvokeExportedMethod(this, "executeVO", new String[] {
                           "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                           new Object[] { rootTargetGuid, rootCsGuid });
  }

  /**
   * The type name must spell ReadOnlyEvent's full class name exactly, because the remote method is
   * matched by these strings.
   */
  public void createViolContextDetailsVO(ReadOnlyEvent readOnlyEvent) {
    riInvokeExportedMethod(this, "createViolContextDetailsVO",
                           new String[] {
                           "oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent" },
                           new Object[] { readOnlyEvent });
  }

  public void executeCSManualViolsVO() {
    riInvokeExportedMethod(this, "executeCSManualViolsVO", null, null);
  }

  /**
   * The Object array must follow the type-name order (name, author, version), since values are
   * matched to types by position.
   */
  public void executeCSRowWithParams(String csName, String csAuthor,
                                     String csVersion) {
    riInvokeExportedMethod(this, "executeCSRowWithParams", new String[] {
                           "java.lang.String", "java.lang.String",
                           "java.lang.String" }, new Object[] { csName, csAuthor,
                           csVersion });
  }

  public void executeCSUnSuppressedViolVO() {
    riInvokeExportedMethod(this, "executeCSUnSuppressedViolVO", null, null);
  }

  public void executeCSVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid,
                          boolean isICS, Number csType) {
    // isICS is boxed because arguments travel in an Object array, while its type name stays
    // "boolean" so that the server method with a primitive parameter is matched.
    riInvokeExportedMethod(this, "executeCSVO", new String[] {
                           "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw",
                           "oracle.jbo.domain.Raw", "boolean",
                           "oracle.jbo.domain.Number" }, new Object[] {
                           rootCsGuid, csGuid, csRqsGuid, new Boolean(isICS),
                           csType });
  }

  public void executeRFVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid) {
    riInvokeExportedMethod(this, "executeRFVO", new String[] {
                           "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw",
                           "oracle.jbo.domain.Raw" }, new Object[] { rfGuid,
                           rfRqsGuid, rootCsGuid });
  }

  public void executeRuleVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid) {
    riInvokeExportedMethod(this, "executeRuleVO", new String[] {
                           "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw",
                           "oracle.jbo.domain.Raw" }, new Object[] { ruleGuid,
                           ruleRqsGuid, rootCsGuid });
  }

  /**
   * Its third type name, java.lang.String, is what separates this overload from the two-argument
   * executeVO above.
   */
  public void executeVO(Raw rootTargetGuid, Raw rootCsGuid, String icsTargetVo) {
    riInvokeExportedMethod(this, "executeVO", new String[] {
                           "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw",
                           "java.lang.String" }, new Object[] { rootTargetGuid,
                           rootCsGuid, icsTargetVo });
  }
}
