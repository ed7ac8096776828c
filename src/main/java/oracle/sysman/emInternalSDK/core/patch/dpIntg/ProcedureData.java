/*
 * Holds a Procedure with its target type; both are set once in the constructor and only read
 * afterwards.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import oracle.sysman.emSDK.core.job.procedure.Procedure;

public class ProcedureData
{
  private Procedure procedure;

  private String targetType;

  public ProcedureData(Procedure procedure, String tgtType)
  {
    this.procedure = procedure;
    this.targetType = tgtType;
  }

  public Procedure getProcedure()
  {
    return procedure;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
