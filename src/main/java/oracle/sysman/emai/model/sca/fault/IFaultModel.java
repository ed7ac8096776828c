/*
 * Fault operations implemented by FaultModel: paged and recent reads, cache resets, recovery by
 * list or by filter, rejected-message payload and purge, sort state and the empty-list message.
 */
package oracle.sysman.emai.model.sca.fault;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public interface IFaultModel
{
  /**
   * In FaultModel this returns null when the locator call fails.
   */
  List<IFault> getFaults(
    IFaultFilter faultFilter,
    int startIndex,
    int pageSize) throws  Exception;

  SCADataModel getFaults(SCADataModel.RangeChangeListener listener);

  List<IFault> getRecentFaults(IFaultFilter filter);
  void resetRecentFaults();
  void resetFaultModel();
  void recoverFaults(List<IFault> faults, RecoveryAction recoveryAction);
  Object getRejectionPayload(IFault fault);
  void deleteRejectedMessages(IFaultFilter filter) throws Exception;
  void setSortProperty(String sortProperty);
  String getSortProperty();
  void setSortOrder(String sortOrder);
  String getSortOrder();
  void recoverFaultsWithOptions(IFaultFilter filter, String recoveryAction) throws Exception;
  String validateRecovery(List<IFault> faults);
  String validateBulkRecovery();
  String getNoFaultsDetails();
}
