/*
 * Generates a data masking script for a named masking definition. It looks up the definition's
 * GUID and target in the repository, then opens a target connection. It loads the definition into
 * a MaskingBean set for in-database and/or export masking, validates the bean and its masking
 * formats, and generates the script. On failure it sets a display message on the bean and
 * rethrows, and the target connection is closed in the finally block either way. On normal
 * completion the calling thread then polls the bean's in-progress flag until it clears.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.bean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

public class MaskingScriptGenerator
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MaskingScriptGenerator.class);
  /**
   * Cap on the characters of the invalid-column list appended to the format error message; it is a
   * mutable static, so a change affects every instance.
   */
  public static int MAX_LENGTH_PER_MSGKEY = 369;
  private ResourceBundle m_dmrb;

  /**
   * Generates the script
   * @throws Exception
   */
  public void generateMaskingScript(HttpServletRequest request,
                                    ServletContext context,
                                    EMCredential creds,
                                    Connection repConn,
                                    String maskingDfn,
                                    boolean inDb,
                                    boolean inExport) throws Exception
  {
    // Resource Bundle is needed
    m_dmrb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
    // Throws IllegalArgumentException when no definition matches, before any target connection is
    // opened.
    String[] arr = retriveGuidAndTargetInfo(repConn, maskingDfn);
    String dfnGuid = arr[0];
    String targetName = arr[1];
    String targetType = arr[2];
    // Get connection to target
    EMConnection targetConn = DBSQLUtil.getTargetConnection(targetType, targetName, creds);
    // Get stub masking bean
    MaskingBean bean = new MaskingBean(request, context, 3);
    if (bean == null)
    {
      throw new IllegalArgumentException("MaskingBean couldn't initialize ...");
    }
    //populate the masking bean
    try
    {
      bean.setTargetName(targetName);
      bean.setTargetType(targetType);
      bean.setTargetConnection(targetConn);
      if (inDb)
        bean.setGenMask(true);
      else
        bean.setGenMask(false);

      if (inExport)
        bean.setGenDumpMaskScript(true);
      else
        bean.setGenDumpMaskScript(false);
      //populate the masking bean with definition
      copyDefinitionByGuid(bean, dfnGuid);
      //Validate the bean as if it happens when user clicks next on final
      if (bean.validated(request, context))
      {
        StringBuffer invalidColumns = new StringBuffer();
        // When this returns false, invalidColumns holds the offending column names used in the
        // error message below.
        if (bean.maskingFormatsValidated(invalidColumns))
        {
          //reset impact and validate run
          bean.resetImpactReport();
          bean.setGenerateScriptValidated(true);

          //call generate
          bean.generateScript();
          bean.setGenerateScriptGenerated(true);
        }
        else
        {
          String invalidCols = invalidColumns == null ? null : invalidColumns.toString();
          // Example: a 400-character list is cut to its first 369 characters plus " ...", giving
          // 373 characters.
          if ((invalidCols != null) && (invalidCols.length() > MAX_LENGTH_PER_MSGKEY))
          {
            // We need to cut down the names be showing just MAX_LENGTH_PER_MSGKEY
            invalidCols = invalidColumns.substring(0, MAX_LENGTH_PER_MSGKEY) + " ...";
          }
          bean.setGenerateScriptMessage(CMUIUtils.getDisplayString(m_dmrb, "ERR_INVALID_FORMAT") + " " + invalidCols);
          bean.setProcessInProgress(false);
        }
      }
      else
      {
        // Clearing the flag on a failed validation lets the wait loop below exit on its first
        // check.
        bean.setProcessInProgress(false);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Script generation failed:" + e);
      // Falls back to toString when there is no message, so msg is non-null here in practice.
      String msg = e.getMessage() == null ? e.toString() : e.getMessage();
      if (msg == null)
        bean.setGenerateScriptMessage(CMUIUtils.getDisplayString(m_dmrb, "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC"));
      else
        bean.setGenerateScriptMessage(CMUIUtils.getDisplayString(m_dmrb, "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC",
            new String[]{ msg }));

      // The flag is cleared, but the rethrow skips the wait loop entirely; the finally block still
      // closes the connection.
      bean.setProcessInProgress(false);
      throw e;
    }
    finally
    {
      // Really free up db connection.
      if (targetConn != null)
      {
        try
        {
          // Runs on success and on failure; a close error is only logged, so it never replaces the
          // original exception.
          targetConn.close();
        }
        catch (SQLException sqle)
        {
          s_log.error("Error closing target connection", sqle);
        }
      }
    }
    // wait(5) releases this object's monitor and sleeps for up to 5 ms per check, so the call
    // blocks until the bean reports that no process is in progress.
    synchronized (this)
    {
      // Wait for sometime until the process is complete...
      while (bean.getProcessInProgress())
      {
        this.wait(5);
      }
    }
  }

  /**
   * Fills the bean from the stored definition through initLike; a null bean or GUID is a no-op,
   * and any exception is logged and rethrown.
   */
  public static void copyDefinitionByGuid(MaskingBean newBean, String defnGuid)
  throws SQLException, CMUtilAssertionException
  {
    if ((newBean == null) || !(newBean instanceof MaskingBean))
    {
      return;
    }
    if (defnGuid == null)
    {
      return;
    }
    try
    {
      newBean.initLike(defnGuid);
    }
    catch (CMUtilAssertionException e)
    {
      s_log.error("Exception : " + e);
      throw e;
    }
    catch (Exception ex)
    {
      s_log.error("Exception : " + ex);
      throw ex;
    }
  }

  /**
   * Looks up the definition by name with an outer join to targets and returns {guid, targetName,
   * targetType} from the first row only; the target name and type can be null when no target
   * matches source_id.
   */
  public static String[] retriveGuidAndTargetInfo(Connection repConn, String maskingDfn) throws SQLException
  {
    ArrayList rows =
      CommandQueryHandler.instance().executeQuery(
          repConn,
          "select ss_guid,source_name, t.target_type "
          + "from mgmt_dm_scopespecs, mgmt_targets t  where ss_name = ? and t.target_guid (+) = source_id ",
          new String[]{ maskingDfn }, 3);

    if ((rows == null) || (rows.size() == 0))
    {
      throw new IllegalArgumentException(maskingDfn + " masking definition not found");
    }
    String dfnGuid = ((String[])(String[])rows.get(0))[0];
    String targetName = ((String[])(String[])rows.get(0))[1];
    String targetType = ((String[])(String[])rows.get(0))[2];
    return new String[]{ dfnGuid, targetName, targetType };
  }
}
