/*
 * Common view of a fault: id, short and long messages, time, type, recoverable and rejected flags,
 * OWSM policy details, and the raw locator Fault that recovery sends back to an engine.
 */
package oracle.sysman.emai.model.sca.fault;

import java.util.Date;

import oracle.soa.management.facade.Fault;

public interface IFault
{
  void setId(String id);
  String getId();
  void setRecoverable(boolean recoverable);
  boolean isRecoverable();
  boolean isRejected();
  void setRejected(boolean rejected);
  void setLongErrorMessage(String longErrorMessage);
  String getLongErrorMessage();
  void setShortErrorMessage(String shortErrorMessage);
  String getShortErrorMessage();
  void setTime(Date time);
  Date getTime();
  void setFaultLocator(Fault faultLocator);
  Fault getFaultLocator();
  FaultType getType();
  void setType(FaultType type);
  void setOWSMPolicyDetails(OWSMPolicyDetails policyDetails);
  OWSMPolicyDetails getOWSMPolicyDetails();
}
