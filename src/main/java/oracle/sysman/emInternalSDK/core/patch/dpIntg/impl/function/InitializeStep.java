/*
 * Initializes a patching job: it gets the repository connection, confirms the software library is
 * configured for the EM user, runs the patch download, then checks that an OPatch upgrade patch ID
 * is present when an upgrade was requested. Each stage logs and throws ProcedureException on
 * failure. A missing library or missing upgrade patch ID also writes a localized message and
 * action to the command output. execute stores the execution data in a field that
 * checkOpatchComponentExist reads, so execute must run first. On success a DONE status line is
 * written.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.function;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchDownloadException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;

public class InitializeStep implements Function
{

  private static final PatchProcedureHelper dpHelper = PatchHelperFactory.getPatchProcedureHelper();
  /**
   * Logs under PatchProcedureHelper's category rather than this class.
   */
  private static final Logger s_logger = Logger.getLogger(PatchProcedureHelper.class);
  /**
   * Set at the start of each execute and read by checkOpatchComponentExist.
   */
  private ExecutionData ed;

  @Override
  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    Connection conn = null;
    ed = ctx.getExecutionData();
    boolean isSwlibConfigured;
    
    try {
      if (s_logger.isFineEnabled()) {
        s_logger.fine("Getting the Repository Connection.");
      }
      conn = ctx.getConnection();
      isSwlibConfigured = false;

    } catch (Exception e) {
      s_logger.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      ProcedureException pe = new ProcedureException("Error getting connection", e);
      throw pe;
    }
    try {
      // The EM user found from this connection is the one whose software library setup is checked.
      String emUser = PAUtils.getEMUser( conn );
      PatchStoreHelper patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
      isSwlibConfigured = patchStoreHelper.isSoftwareLibraryConfigured(conn, emUser);
    }
    catch (Exception e) {
       s_logger.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
       ProcedureException pe = new ProcedureException("Error checking software library is configured.", e);
       throw pe;
    }
      // A missing library writes the message and its action, then stops the job before any
      // download starts.
      if (!isSwlibConfigured) {
        String msg = PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg","SOFTWARE_LIBRARY_IS_NOT_CONFIGURED");
        dpHelper.writeCommandMsg(ctx, msg);
        String action = PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg","SOFTWARE_LIBRARY_IS_NOT_CONFIGURED_ACTION");
        dpHelper.writeCommandMsg(ctx, action);
        s_logger.severe(msg, new Object[0]);
        throw new ProcedureException(msg);
      } 
      try
      {
        // The download runs before the OPatch check, so a download failure stops the step without
        // checking. A ProcedureException from checkOpatchComponentExist is caught by the generic
        // handler below and rewrapped as "Unexpected Error Occured!".
        dpHelper.doDownload(ctx, 7);
    
        checkOpatchComponentExist(ctx);
      
      }catch (PatchDownloadException pde) {
      s_logger.severe(PAUtils.getAdvisorMessage("EM-01901"), pde);
      dpHelper.writeCommandMsg(ctx, "ERROR: " + PAUtils.getString("PATCH_DOWNLOAD_FAIL") + pde.getMessage());
      ProcedureException pe = new ProcedureException(PAUtils.getString("PDF_INIT_STEP_ERROR"), pde);
      throw pe;
    } catch (Exception e) {
      s_logger.severe(PAUtils.getAdvisorMessage("EM-01901"), e);
      dpHelper.writeCommandMsg(ctx, "ERROR: " + e.getMessage());
      ProcedureException pe = new ProcedureException("Unexpected Error Occured!", e);
      throw pe;
    }
        
    // Reached only when every stage has passed.
    dpHelper.writeCommandMsg(ctx, "STATUS: " + PAUtils.getString("DONE_INITIALIZER"));
    return null;
  }


  /**
   * The check applies only when runOpatchUpgrade is exactly "true" (case-sensitive) and an
   * opatchUpgradePatchID variable exists. It fails only when that list or its values are null, so
   * an empty list passes. The runOpatchUpgrade variable itself must exist, because getValue is
   * called on it without a null check.
   */
  public void checkOpatchComponentExist(ExecutionContext ctx) throws ProcedureException {
  
              ScalarValue opatchUpgrade = (ScalarValue)ed.getVar("runOpatchUpgrade").getValue();
              
              if (opatchUpgrade != null && "true".equals(opatchUpgrade.getActualValue())              
                                      && ed.getVar("opatchUpgradePatchID") != null) {
  
                                ListValue opatchPatchIdSV = (ListValue)ed.getVar("opatchUpgradePatchID").getValue();
                                if (opatchPatchIdSV == null || opatchPatchIdSV.getValues() == null) {
              
                                    // The EM-01916 message is formatted with an empty argument.
                                    String msg = PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg","EM-01916", new Object[]{""});
                                                        
                                    dpHelper.writeCommandMsg(ctx, msg);
                                    
                                    String action = PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceAttrMsg","EM-01916_ACTION_1");
    
                                    dpHelper.writeCommandMsg(ctx, action);
    
                                    s_logger.severe(msg, new Object[0]);
                                    
                                    throw new ProcedureException(msg);
                                }
      }
  }
  

}
