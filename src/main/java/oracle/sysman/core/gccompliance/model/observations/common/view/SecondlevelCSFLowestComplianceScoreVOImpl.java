/*
 * Gives typed access to three named where-clause params of this view object: a root guid held as
 * Raw, and a start and an end time held as jbo Timestamps. Each getter casts the stored value, so
 * each param must be set with the matching type.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SecondlevelCSFLowestComplianceScoreVOImpl extends EMViewObjectImpl 
{
  public SecondlevelCSFLowestComplianceScoreVOImpl() { }

  public Raw getpRootCSFGuid() {
      return (Raw)getNamedWhereClauseParam("pRootCSFGuid");
  }

  public void setpRootCSFGuid(Raw value) {
      setNamedWhereClauseParam("pRootCSFGuid", value);
  }

  public Timestamp getpStarttime() {
      return (Timestamp)getNamedWhereClauseParam("pStarttime");
  }

  public void setpStarttime(Timestamp value) {
      setNamedWhereClauseParam("pStarttime", value);
  }

  public Timestamp getpEndtime() {
      return (Timestamp)getNamedWhereClauseParam("pEndtime");
  }

  public void setpEndtime(Timestamp value) {
      setNamedWhereClauseParam("pEndtime", value);
  }

}
