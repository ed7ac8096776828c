package oracle.sysman.emSDK.core.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * This interface represents a Procedure step.
 */
public interface ProcedureStep extends Step, BindingOwner
{
  /**
   * Name of the base procedure that's being bound.
   * @return the bound procedure name
   */
  public String getBaseBoundProcedureName();

  /**
   * @return A {@link Procedure} instance that represents the base procedure being bound.
   */
  @Deprecated
  public Procedure getBaseBoundProcedure();

  /**
   * @return A {@link Procedure} instance that represents the base procedure being bound.
   * @throws PAFException in case of issues
   */
  public Procedure getBaseBoundProc() throws PAFException;

  /**
   * See {@link ProcedureStep#getBoundProcedureName}
   * @param sBoundProcedureName The name of the bound procedure.
   */
  public void setBoundProcedureName(String sBoundProcedureName);

  /**
   * See {@link ProcedureStep#getBoundProcedure}
   * @param procBound The bound procedure.
   */
  public void setBoundProcedure(Procedure procBound);

  /**
   * If this procedure step is bound to a procedure, then this is the name
   * of the bound procedure, in the form <b><code>Procedure@Version</code></b>.
   * @return the bound procedure name
   */
  public String getBoundProcedureName();

  /**
   * See {@link ProcedureStep#getBoundProcedureName}
   * @return the bound procedure, if this is a bound procedure.
   */
  @Deprecated
  public Procedure getBoundProcedure();

  /**
   * See {@link ProcedureStep#getBoundProcedureName}
   * @return the bound procedure, if this is a bound procedure.
   * @throws PAFException in case of issues
   */
  public Procedure getBoundProc() throws PAFException;
  
  /**
   * Get the type of the begin/end block for the phase
   * @return the phase block type.
   */
  public BlockType getBlockType();
}
