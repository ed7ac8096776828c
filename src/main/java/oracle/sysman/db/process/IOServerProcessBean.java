/*
 * Reads and changes the asm_power_limit system parameter on a target database, using a connection
 * from the security context for this object's target name and type. initializeProcessCount loads
 * the current value from v$parameter into processCount. setProcessCount() copies processCount into
 * oldProcessCount and then applies processCount with ALTER SYSTEM. revertProcessCount applies
 * oldProcessCount and, on success, copies it into processCount. The outcome text for the page,
 * success or failure plus the exception message, goes into errorMsg.
 */
package oracle.sysman.db.process;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class IOServerProcessBean extends EMObject {

  /**
   * Bindings for the page components that select and report the count.
   */
  private RichSelectOneChoice processCountRange;
  private RichMessage applyProcessCountMsg;
  /**
   * Holds the success text as well as failure text.
   */
  private String errorMsg;
  private int processCount;
  //To capture the old value.
  private int oldProcessCount;

  public ResourceBundle getUIBundle() {
      return ResourceBundle.getBundle("oracle.sysman.db.ioserver.process.IOServerUIMsg", NLSUtil.getClientLocale());
  }

  /*
   * Revert process count to the previously captured value.
   */
  public void revertProcessCount()
  {
    // The new value is passed as a bind parameter, not concatenated into the statement.
    String sql = "ALTER SYSTEM SET asm_power_limit = ?";
    boolean error = false;
    // The connection is obtained outside the try block, so an exception here is not turned into
    // errorMsg.
    Connection conn = getTargetConnection();
    int count = getOldProcessCount();
    PreparedStatement stmt = null;
    try
    {
      if (conn != null)
      {
        stmt = conn.prepareStatement(sql);
        stmt.setInt(1,count);
        stmt.execute();
                // processCount is updated only after the statement has executed.
                setProcessCount(count);
      }
    }
    catch (SQLException sqle)
    {
      error = true;
      // Failure text is the bundle string directly followed by the exception message.
      setErrorMsg(getUIBundle().getString("PROCESS_COUNT_SET_FAILURE") + sqle.getMessage());
      sqle.printStackTrace();
    }
    catch (Exception e)
    {
        error = true;
        setErrorMsg(getUIBundle().getString("PROCESS_COUNT_SET_FAILURE") + e.getMessage());
    }
    finally
    {
      // Only the statement is closed here; the connection is not closed by this bean.
      JDBCUtil.close(stmt);
    }

    if (!error) {
      setErrorMsg(getUIBundle().getString("PROCESS_COUNT_SET_SUCCESS"));
    }


  }

    /**
     * No-argument action method, distinct from the setProcessCount(int) property setter.
     * oldProcessCount takes the current processCount value before the write, even when the write
     * then fails.
     */
    public void setProcessCount() {
        boolean error=false;
        PreparedStatement stmt = null;
        try {
            //To capture the old value.
            int count = getProcessCount();
            setOldProcessCount(count);

            Connection conn = getTargetConnection();
            if (conn != null) {
                stmt = conn.prepareStatement("ALTER SYSTEM SET asm_power_limit = ?");
                stmt.setInt(1,count);
                stmt.execute();
            }
        } catch (SQLException sqle) {
            error = true;
            setErrorMsg(getUIBundle().getString("PROCESS_COUNT_SET_FAILURE") + sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            error = true;
            setErrorMsg(getUIBundle().getString("PROCESS_COUNT_SET_FAILURE") + e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt);
           }

        if (!error) {
            setErrorMsg(getUIBundle().getString("PROCESS_COUNT_SET_SUCCESS"));
        }

    }

    /**
     * Target name and type come from the inherited EMObject getters. The wrapped connection is
     * cast to a JDBC Connection.
     */
    private Connection getTargetConnection() {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMTargetConnection conn =
            sc.getTargetConnection(getTargetName(), getTargetType());
        return (Connection)conn.getConnection();
    }

    public void setProcessCountRange(RichSelectOneChoice processCountRange) {
        this.processCountRange = processCountRange;
    }

    public RichSelectOneChoice getProcessCountRange() {
        return processCountRange;
    }

    public void setApplyProcessCountMsg(RichMessage applyProcessCountMsg) {
        this.applyProcessCountMsg = applyProcessCountMsg;
    }

    public RichMessage getApplyProcessCountMsg() {
        return applyProcessCountMsg;
    }

    public void setErrorMsg(String error) {
        this.errorMsg = error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

      public void setProcessCount(int processCount) {
        this.processCount = processCount;
    }

    public int getProcessCount() {
        return processCount;
    }

    public void setOldProcessCount(int oldProcessCount) {
        this.oldProcessCount = oldProcessCount;
    }

    public int getOldProcessCount() {
        return oldProcessCount;
    }

    public void initializeProcessCount(){
        boolean error = false;
        PreparedStatement stmt = null;
        ResultSet rs =null;
        try {
             Connection conn = getTargetConnection();
             if (conn != null) {
                 // Only the first row is read; with no row, processCount keeps its previous value.
                 stmt =
                         conn.prepareStatement("select value from v$parameter where name='asm_power_limit'");
                 rs = stmt.executeQuery();
                 if (rs.next())
                     setProcessCount(Integer.parseInt(rs.getString(1)));
            }
        } catch (SQLException sqle) {

            // A SQL failure is only printed, and errorMsg is left unchanged; the finally block
            // still closes the statement and result set.
            sqle.printStackTrace();
            return;

         }
        finally {
            JDBCUtil.close(stmt,rs);
           }

       }

}
