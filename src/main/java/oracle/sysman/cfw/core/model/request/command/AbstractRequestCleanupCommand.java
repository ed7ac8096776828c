/*
 * Base for job commands that clean up a request. executeCommand reads the requestId parameter,
 * takes the job owner's connection, sets up the cfw context and then hands off to the subclass's
 * processRequestCommand. Afterwards it removes the request processing context and closes any
 * connection it got. Subclasses report through writeOutput and writeError, which commit each line
 * to the job's output or error log; they can also add job parameters or build unique library
 * names. deleteScheduledDeleteRequest cancels a pending delete request and logs the outcome.
 */
package oracle.sysman.cfw.core.model.request.command;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.cfw.core.model.request.execution.RequestProcessingCtxImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

abstract public class AbstractRequestCleanupCommand implements CommandExecutor {

  /**
   * Job owner connection obtained in executeCommand; the writers and commits use it, and it is
   * closed when executeCommand returns.
   */
  protected Connection connection;
  protected CommandManager cmdMgr;
  protected String cmdName;
  protected int requestId;
  protected String jobOwner;

  protected static Logger logger = Logger
      .getLogger(AbstractRequestCleanupCommand.class);

  @Override
  public int[] executeCommand(String commandName, HashMap cmdParams,
      CommandManager manager) {
    try {
      this.cmdName = commandName;
      cmdMgr = manager;
      // A missing or non-numeric requestId makes parseInt throw, which falls to the Throwable
      // handler and returns {4, 4}.
      String requestIdStr = (String) cmdParams.get("requestId");
      requestId = Integer.parseInt(requestIdStr);

      // Need to set up the security context
      EMSecurityContext.getSecurityContext();
      this.connection = EMSecurityContext.getConnection();

      jobOwner = manager.getJobOwner();

      // Context setup has to follow the connection and jobOwner assignments above, because
      // setCfwContext reads both fields.
      loadRequestCtx();
      return processRequestCommand(cmdParams);
    } catch (RequestException rexp) {
      // A RequestException returns {4, 2} without logging; any other failure is logged and returns
      // {4, 4}.
      return new int[] { 4, 2 };
    } catch (Throwable th) {
      logger.severe("Error loading request context", th);
      return new int[] { 4, 4 };
    } finally {
      RequestProcessingCtxImpl.removeContext();
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException sqle) {
          logger.warning(
              "AbstractRequestCleanupProcessCommand: Error while trying to close job owner connection",
              sqle);
        }
      }
    }
  }

  abstract public int[] processRequestCommand(HashMap cmdParams)
      throws Exception;

  private void loadRequestCtx() throws Exception {
    setCfwContext();
  }

  /**
   * Does nothing when a cfw context is already set, so an existing context keeps its own
   * connection and user.
   */
  protected final void setCfwContext() {
    // set up context
    if (!CfwContext.isContextSet()) {
      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      Locale locale = ctx.getLocale();
      CfwContext.setContext(connection, locale, jobOwner);
    }
  }

  /**
   * Null output counts as success and writes nothing. Each call fetches a fresh writer, writes the
   * text plus the platform line separator, then closes the writer and commits; false means the
   * write failed, while close or commit errors are only logged.
   */
  protected final boolean writeOutput(String output) {
    if (output == null) {
      return true;
    }
    Writer outputWriter = null;
    try {
      outputWriter = cmdMgr.getOutputWriter(connection);
      outputWriter.write(output);
      outputWriter.write(System.getProperty("line.separator"));
      return true;
    } catch (SQLException sqle) {
      logger.severe("Error writing job output writer", sqle);
      return false;
    } catch (IOException ioe) {
      logger.severe("Error extracing job output writer.", ioe);
      return false;
    } finally {
      try {
        if (outputWriter != null) {
          outputWriter.close();
          connection.commit();
        }
      } catch (SQLException sqle) {
        logger.severe("Error commiting output writer", sqle);
      } catch (IOException ioe) {
        logger.severe("Error closing job output writer", ioe);
      }
    }
  }

  protected final void addScalarParam(String paramName, String paramValue)
      throws Exception {
    cmdMgr.addJobParams(new Parameter[] { new Parameter(paramName, paramValue) });
  }

  /**
   * Builds executableName_reqId_timestamp in upper case, trimmed from the front to its last 64
   * characters. For example, executable run and request 42 give RUN_42_ plus the 12-digit stamp,
   * 19 characters, so nothing is trimmed; a 70-character name loses its first 6.
   */
  protected final String getLibraryName(int reqId, String executableName) {
    String suffix = reqId + "_" + getUniqueSuffix();
    String libName = executableName + "_" + suffix;
    if (libName.length() > 64) {
      int totalSize = libName.length();
      int extralength = totalSize - 64;
      libName = libName.substring(extralength);
    }
    return libName.toUpperCase(Locale.US);
  }

  /**
   * A null or empty collection is logged at fine level and adds no parameter.
   */
  protected final void addVectorParams(String vectorParamName,
      Collection<String> vectorParamValue) throws Exception {
    if (vectorParamValue == null || vectorParamValue.size() == 0) {
      logger.fine("addVectorParams: Empty param list for param name "
          + vectorParamName);
      return;
    }
    addVectorParams(vectorParamName, vectorParamValue.toArray(new String[0]));
  }

  /**
   * All values go into one vector parameter, added in a single addJobParams call.
   */
  protected final void addVectorParams(String vectorParamName,
      String[] vectorParamValue) throws Exception {
    cmdMgr.addJobParams(new Parameter[] { new Parameter(vectorParamName,
        vectorParamValue) });
  }

  /**
   * Same contract as writeOutput, but writes to the job's error log.
   */
  protected final boolean writeError(String error) {
    if (error == null) {
      return true;
    }
    Writer errorWriter = null;
    try {
      errorWriter = cmdMgr.getErrorWriter(connection);
      errorWriter.write(error);
      errorWriter.write(System.getProperty("line.separator"));
      return true;
    } catch (SQLException sqle) {
      logger.severe("Error writing job error writer", sqle);
      return false;
    } catch (IOException ioe) {
      logger.severe("Error extracing job error writer.", ioe);
      return false;
    } finally {
      try {
        if (errorWriter != null) {
          errorWriter.close();
          connection.commit();
        }
      } catch (SQLException sqle) {
        logger.severe("Error commiting error writer", sqle);
      } catch (IOException ioe) {
        logger.severe("Error closing job error writer", ioe);
      }

    }
  }

  /**
   * The 24-hour "HH" field means two calls made at different hours of the same day give different
   * suffixes.
   */
  private String getUniqueSuffix() {
    Date date = new Date();
    // Precision stops at seconds, so two calls within the same second return the same suffix.
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
    return sdf.format(date);
  }

  protected void deleteScheduledDeleteRequest(
		  RequestDetails delReqDetails, RequestManager reqMgr)
		  throws RequestException, CfwException {
	  // Acts only on a non-null request whose status is SCHEDULED; any other request is left alone
	  // and nothing is written.
	  if (delReqDetails != null
			  && RequestStatus.SCHEDULED.equals(delReqDetails.getStatus())) {
		  writeOutput("  Delete request : " + delReqDetails.getName()
				  + " is scheduled to execute ");
		  writeOutput("  Cancelling the scheduled delete request  ");
		  List<Integer> reqIds = new ArrayList<Integer>(1);
		  reqIds.add(delReqDetails.getRequestId());
		  // False asks the manager to perform the delete rather than only verify it.
		  boolean isVerifyOnly = false;
		  List<OperationResult> opResults = reqMgr.deleteRequests(reqIds,
				  isVerifyOnly);
		  if (opResults != null) {
			  // Only the first result is read, matching the single id submitted; a null result
			  // list writes no outcome line.
			  OperationResult opResult = opResults.get(0);
			  OperationStatus.StatusType statusType = opResult.getStatus().getStatusType();
			  // FAILED or ERROR counts as failure; any other status type is reported as success.
			  if (OperationStatus.StatusType.FAILED.equals(statusType)
					  || OperationStatus.StatusType.ERROR.equals(statusType)) {
				  writeOutput("  Failed to delete the scheduled Delete request: "
						  + delReqDetails.getName());
			  } else {
				  writeOutput("  Successfully deleted the scheduled Delete request: "
						  + delReqDetails.getName());
			  }
		  }
	  }
  }

}
