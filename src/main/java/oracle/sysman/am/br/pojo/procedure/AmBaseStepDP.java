package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;

import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This abstract class is used as a common for the all the DP's. This class has the default
 * implementation of execute() method which does the basic processing like creating the
 * connection information and getting the handle of the target db etc. and calls the child
 * class implementation.
 */
public abstract class AmBaseStepDP extends AmBaseDP {

  /**
   * This logger hides the one in AmBaseDP, so messages from this class go to its own category.
   */
  private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.AmBaseStepDP");

  /**
   * This field hides AmBaseDP.m_out; code in AmBaseDP that reads m_out does not see the writer
   * created here.
   */
  protected OutputWriter m_out = null;

  private Target targetItem = null;
  protected Connection raTargetConnection = null;

  @Override
  public Object execute(ExecutionContext execContext, Object[] args) throws ProcedureException {

    setExecutionContext(execContext);
    mLogger.fine("AmBaseStepDP:execute()");

    // The writer is created before the try block so the catch handlers can still write to it.
    m_out = OutputWriterFactory.createDPOutputWriter(execContext);
    EMCredentialReference raAdminCred = null;
    AMOperationVO amOperationVO = null;

    try {

      setExecutionContext(execContext);
      // Called only to fail early when the repository connection or procedure manager is
      // unavailable; the result is not used.
      getProcedureManager();

      if (args != null) {

        // A null args array skips all work and returns null; a non-null array must start with a
        // Target.
        if (args.length == 0 || (args[0] instanceof Target) == false) {
          mLogger.severe(
              "AmManageProtectedDbDp.execute(): Insufficient number of arguments or invalid arguments passed.");
          throw new IllegalArgumentException(mResourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }

        final Target targetItem = (Target) args[0];
        writeSeparatorDpOutput(m_out);

        if (targetItem != null) {

          setTargetItem(targetItem);

          // The subclass builds the operation object first; the code below assumes it is not null.
          amOperationVO = getOptions(targetItem);

          final String raAdminGuid = getVariableValue(execContext.getExecutionData(),
              "raAdminGuid");
          amOperationVO.setRaAdminGuid(raAdminGuid);

          final String zdlraDBType = getZDLRADbType(amOperationVO.getRaTargetName());
          amOperationVO.setZdlraDBType(zdlraDBType);

          raAdminCred = getRaAdminCred(raAdminGuid, amOperationVO.getRaTargetName());

          // Get the DBConnectionInfo from CredRef
          mJdbcConnectionInfo = extractTargetDbConnectionParams(raAdminCred,
              amOperationVO.getRaTargetName(), zdlraDBType, getRepConn());

          // The connection is opened only when connection info was built; execute(AMOperationVO)
          // then runs with or without raTargetConnection.
          if (mJdbcConnectionInfo != null) {
            amOperationVO.setZdlraDBName(mJdbcConnectionInfo.getTargetName());
            this.raTargetConnection = createTargetDbConnection(mJdbcConnectionInfo);
          }

          execute(amOperationVO);
          writeSeparatorDpOutput(m_out);
        }
      }

    } catch (AMManageException ex) {
      writeNewLine(m_out);
      mLogger.severe(ex.getMessage(), ex);

      // A message id takes priority and is resolved through the bundle; otherwise the exception
      // text is used directly.
      if (ex.getMessageId() != null) {
        throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
      }
      throw new ProcedureException(ex.getMessage(), ex);
    } catch (Exception ex) {
      mLogger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    } finally {
      mLogger.fine("Closing the RA Target Connection in AmBaseStepDP");
      // Always runs, so the RA connection is closed even when the subclass throws; the repository
      // connection is left open.
      releaseDbConnection(this.raTargetConnection);
    }

    return null;
  }

  public void setTargetItem(Target targetItem) {
    this.targetItem = targetItem;
  }

  public Target getTargetItem() {
    return targetItem;
  }

  /**
   * The subclass needs to implement the execute() method which performs the actual operation.
   * 
   * @param amOperationVO The operation details, including the RA target and database information
   * @throws AMManageException If any exception encountered
   */
  protected abstract void execute(final AMOperationVO amOperationVO) 
    throws AMManageException;
  
  protected abstract AMOperationVO getOptions(final Target targetItem) 
      throws AMManageException;

}
