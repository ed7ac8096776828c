/*
 * Runs software-library job commands inside one repository transaction. executeCommand builds a
 * job-scoped provision context, takes its connection, turns auto-commit off and calls the
 * subclass's executeSwlibCommand, then commits or rolls back based on the returned status array.
 * Text collected in m_outputBuffer is written to the job output and committed in a finally block
 * before the connection is closed. Static helpers read typed command parameters, check component
 * file sets, map path separators and fetch host credentials. Instance helpers resolve credential
 * references, redirected to a non-host target when callerId matches, and record, wait on and
 * size-check file transfers through the job engine.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.CommonUtil;
import oracle.sysman.swlib.common.util.LogUtil;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTFileEntryImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.HTTPFileEntryImpl;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecordImpl;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferStatusType;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferType;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Subclasses supply only executeSwlibCommand; executeCommand is final, so every command gets the
 * same connection, commit and output handling. The instance fields hold state built up during an
 * execution and read by the helper methods below.
 */
public abstract class AbstractSwlibCommand implements CommandExecutor
{
	/**
	 * error statuses for command execution
	 */
	protected static final int INTERNAL_ERROR = 0x15; //21
	protected static final int INVALID_PARAMETER = 0x16; //22
	protected static final int NULL_INPUT = 0x17; //23
	  
	protected static final int REMOTE_OP_EXCEPTION = 0x18; //24
	protected static final int COMM_EXCEPTION = 0x19; //25
	protected static final int IO_EXCEPTION = 0x1A; //26

	/**
	 * Every logging helper below passes this logger to LogUtil together with the caller's buffer.
	 */
	protected static final Logger s_log = Logger.getLogger("swlib.jobs");

	/**
	 * The factories are fetched once when the class loads and are shared by all command instances.
	 */
	protected static final ComponentManagerFactory COMP_MGR_FACTORY = ComponentManagerFactory.getInstance();
	protected static final StorageManagerFactory STRG_MGR_FACTORY = StorageManagerFactory.getInstance();
	protected static final FileTransferManagerFactory FTXFR_MGR_FACTORY = FileTransferManagerFactory.getInstance();
	
    public static final char UNIX_SEP_CHAR = '/';
    static public final char WIN_SEP_CHAR = '\\';
    /**
     * setHackParams reads these parameters with literal strings of the same value, so a renamed
     * constant must be matched there.
     */
    public static final String CALLER_ID_PARAM = "callerId";
    public static final String NON_HOST_TARGET_NAME_PARAM = "nonHostTargetName";
    public static final String NON_HOST_TARGET_TYPE_PARAM = "nonHostTargetType";
    public static final String IS_NON_HOST_TGT_PARAM = "isNonHostTarget";
    
    protected String m_callerId = null;
    protected String m_nonHostTargetName = null;
    protected String m_nonHostTargetType = null;
    /**
     * Set to true only by setHackParams, for the three caller ids it checks; nothing in this class
     * sets it back to false.
     */
    protected boolean m_hackIsActive = false;
    /**
     * Collects messages for the whole execution; executeCommand writes its entire contents to the
     * job output in its finally block.
     */
    protected StringBuffer m_outputBuffer = new StringBuffer(); 
    
	protected static final String HOST_TARGET_TYPE = "host";
	
	/**
	 * The first element of the returned array decides the transaction: 5 commits, any other value
	 * rolls back. A LocalizedException maps to {4, 21}. A null array makes retType[0] throw
	 * NullPointerException, which the Throwable branch also maps to {4, 21}.
	 */
	protected abstract int[] executeSwlibCommand(String commandName, HashMap commandParameters,CommandManager manager,ProvisionContext context) throws LocalizedException;
	


	/**
	 * Wraps the subclass call in one transaction and always returns an int array: the subclass's
	 * own array on success, {4, 7} for a missing connection or an SQL failure, {4, 21} for a
	 * LocalizedException or any other Throwable.
	 */
	@Override
	public final int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
	  {
	    try {
		      // The context is set before the subclass runs so code it calls can reach the same
		      // connection; the outer finally clears it on every exit path, including the early
		      // return.
		      ProvisionContext context = new SwlibJobContext(commandName, manager);
		      ProvisioningRequest.setContext(context);
		      Connection conn = null;

		      // Holds the connection's original auto-commit mode so the finally block can restore
		      // it before closing.
		      boolean commitFlag = false;
		      int[] retType = null;
		      try {
		        // A connection failure is only logged here and leaves conn null, so the next check
		        // returns {4, 7}.
		        conn = context.getRepositoryConnection();
		      } catch (ProvisionContextException e) {
		        s_log.severe("Unable to get Repository Connection", e);
		        int[] is = { 3, 7 };
		      }
		      // This return comes before the inner try, so nothing in m_outputBuffer is written to
		      // the job output on this path.
		      if (conn == null) return new int[] { 4, 7 };
			      try {
			    	  commitFlag = conn.getAutoCommit();
			    	  // With auto-commit off, the subclass's statements stay pending until the
			    	  // commit or rollback chosen from its return value.
			    	  conn.setAutoCommit(false);			    	
			    	  retType = executeSwlibCommand(commandName,commandParameters,manager,context);
			    	  if(retType[0] == 5)
			    	  {
			    		  conn.commit();
			    	  }
			    	  else
			    	  {
			    		  conn.rollback();
			    	  }	    	  
			      }
			      
			      catch (LocalizedException e)  {
			        s_log.severe("executeCommand:LocalizedException:=>", e);
			        s_log.severe("so rollback the transaction", new Object[0]);
			        // The second element, 21, equals INTERNAL_ERROR.
			        int[] arrayOfInt1 = { 4, 21 };
			        try { conn.rollback();
			        }
			        catch (SQLException ex)
			        {
			          s_log.severe("Got SQLException in executeCommand", ex);
			        }
				    return arrayOfInt1;
			      } catch (SQLException e) {
				        s_log.severe("Got SQLException in executeCommand", e);
				        // The rollback is attempted even after an SQL failure; a second failure is
				        // only logged, and the caller still gets {4, 7}.
				        try { conn.rollback();
				        } catch (SQLException ex) {
				        s_log.severe("Got SQLException in executeCommand", ex);
				        }
				        int[] arrayOfInt2 = { 4, 7 };
				        return arrayOfInt2;
			      }
			      catch (Throwable e) {
			    	  // Catches runtime errors from the subclass as well, such as a
			    	  // NullPointerException from a null or empty result array.
			    	  e.printStackTrace();
				      s_log.severe("executeCommand:Throwable:=>", e);
				      s_log.severe("so rollback the transaction", new Object[0]);
				      int[] arrayOfInt1 = { 4, 21 };
				      try { conn.rollback();
				      }
				      catch (SQLException ex)
				      {
				          s_log.severe("Got SQLException in executeCommand", ex);
				      }
				      return arrayOfInt1;
			      }
			      finally { if (conn != null)
					        {
					          try {	
					            try {
					            // Runs after the commit or rollback above and on the catch paths'
					            // returns as well; the output gets its own commit, so it is kept
					            // even when the command's work was rolled back.
					            writeJobOutput(conn, manager,m_outputBuffer.toString());
					            conn.commit(); 
					            conn.setAutoCommit(commitFlag);
					            } finally {
					            // The connection is closed even if writing, committing or
					            // restoring auto-commit fails; those SQL errors are only logged
					            // and never change the returned status.
					            JDBCUtil.close(conn);	
					            }
					          } catch (SQLException ex) {
					            s_log.severe("Got SQLException in executeCommand", ex); }
					          
					          }
					          
					 }
			      // Reached only when no exception escaped, so retType is the subclass's array.
			      return retType;
		    } finally {
	      ProvisioningRequest.clearContext();
	    }
	    
	    
	  }

	  /**
	   * callerId is read silently and is null when absent. For "PAF", "PATCHING" or "DBCONFIG" the
	   * non-host name and type are read with getStringParam, which throws IllegalArgumentException
	   * when CommandHelper reports a message for a missing value. Any other id leaves all three
	   * fields unchanged.
	   */
	  public void setHackParams(HashMap commandParameters, StringBuffer outputBuf)
	  {
	    this.m_callerId = getStringParamNullIfAbsent(commandParameters, "callerId", outputBuf);

	    if ((this.m_callerId != null) && ((this.m_callerId.equals("PAF")) || (this.m_callerId.equals("PATCHING")) || (this.m_callerId.equals("DBCONFIG"))))
	    {
	      this.m_nonHostTargetName = getStringParam(commandParameters, "nonHostTargetName", outputBuf);
	      this.m_nonHostTargetType = getStringParam(commandParameters, "nonHostTargetType", outputBuf);

	      this.m_hackIsActive = true;
	    }
	  }

	  /**
	   * The debug, incident, error, warn and info helpers all pass the buffer and s_log to
	   * LogUtil; the overloads without a Throwable pass null.
	   */
	  public static void debug(StringBuffer outputBuf, String msg, Throwable t)
	  {
	    LogUtil.debug(outputBuf, msg, t, s_log);
	  }

	  public static void debug(StringBuffer outputBuf, String msg)
	  {
	    debug(outputBuf, msg, null);
	  }

	  public static void incident(StringBuffer outputBuf, CommandManager cmgr, String msg, Throwable t)
	  {
	    LogUtil.incident(outputBuf, cmgr, msg, t, s_log);
	  }

	  public static void error(StringBuffer outputBuf, CommandManager cmgr, String msg, Throwable t)
	  {
	    LogUtil.error(outputBuf, cmgr, msg, t, s_log);
	  }

	  public static void error(StringBuffer outputBuf, String msg, Throwable t)
	  {
	    LogUtil.error(outputBuf, msg, t, s_log);
	  }

	  public static void error(StringBuffer outputBuf, String msg)
	  {
	    error(outputBuf, msg, null);
	  }

	  public static void warn(StringBuffer outputBuf, String msg, Throwable t)
	  {
	    LogUtil.warn(outputBuf, msg, t, s_log);
	  }

	  public static void warn(StringBuffer outputBuf, String msg)
	  {
	    warn(outputBuf, msg, null);
	  }

	  public static void info(StringBuffer outputBuf, String msg)
	  {
	    LogUtil.info(outputBuf, msg, s_log);
	  }

	  /**
	   * A null msg is ignored. Callers in this class pass text that already ends in "\n", so their
	   * messages end in two newlines.
	   */
	  public static void appendOutputMsg(StringBuffer outputBuf, String msg)
	  {
	    if (msg != null)
	    {
	      outputBuf.append(msg + "\n");
	    }
	  }

	  /**
	   * Parses the URN string and returns the component the component manager resolves for it;
	   * parse and lookup exceptions propagate to the caller.
	   */
	  public static Component checkValidEntity(String entityUrnStr, StringBuffer outputBuf) throws Exception
	  {
	    ComponentManager cmgr = COMP_MGR_FACTORY.getComponentManager();
	    URN entityURN = URN.fromString(entityUrnStr);
	    Component comp = cmgr.getComponent(entityURN);

	    return comp;
	  }

	  /**
	   * Returns true only when the file set exists, every path names an entry and, if the set can
	   * supply streams, every READY entry opens one. Each failure is reported to outputBuf, and
	   * any exception yields false. Once a path fails, later paths are still checked for existence
	   * but no longer have streams opened: with paths {a, b} and a missing, b is reported only if
	   * it is missing too.
	   */
	  public static boolean isValidFileEntryPathList(Component comp, String[] fileEntryPaths, StringBuffer outputBuf)
	  {
	    try {
	      String entName = comp.getDisplayName();
	      FileSet fs = comp.getFileSet();
	      if (fs == null) {
	        String msg = JobsMsgID.ERR_FILESET_DOES_NOT_EXIST.localize(new String[] { entName });
	        error(outputBuf, msg);
	        return false;
	      }

	      boolean pathChkFailed = false;
	      boolean canGetStream = fs.canRetrieveInputStream();
	      for (String path : fileEntryPaths) {
	        FileEntry fe = fs.getFileEntry(path);
	        if (fe == null) {
	          String msg = JobsMsgID.ERR_FILEENTRY_DOES_NOT_EXIST.localize(new String[] { path, entName });
	          error(outputBuf, msg);
	          pathChkFailed = true;
	        }
	        if (!pathChkFailed) {
	          FileEntryStatusType feStatus = fe.getStatus();
	          InputStream is = null;

	          is = fe.getInputStream();

	          // Only READY entries in a stream-capable file set must yield a stream; entries in
	          // other states pass even when the stream is null.
	          if (canGetStream && (FileEntryStatusType.READY.equals(feStatus)) && (is == null))
	          {
	            String msg = JobsMsgID.ERR_FILEENTRY_NO_ACCESS.localize(new String[] { path, entName });
	            error(outputBuf, msg);
	            pathChkFailed = true;
	          }
	          if (is != null) {
	            is.close();
	          }
	        }

	      }

	      if (pathChkFailed) {
	        return false;
	      }
	    }
	    catch (Exception e)
	    {
	      error(outputBuf, "Internal error. Reason: " + e.getMessage(), e);
	      return false;
	    }

	    return true;
	  }

	  /**
	   * Assumes the component has a file set; a null set from getFileSet throws
	   * NullPointerException at the lookup.
	   */
	  public static FileEntry getFileEntry(String entityUrnStr, String fileEntryPath, StringBuffer outputBuf)
	    throws Exception
	  {
	    Component comp = checkValidEntity(entityUrnStr, outputBuf);
	    FileSet fs = comp.getFileSet();
	    FileEntry fe = fs.getFileEntry(fileEntryPath);

	    return fe;
	  }

	  /**
	   * Collects each entry's path in file-set iteration order. Because toArray gets a length-1
	   * array, an empty file set returns an array holding a single null rather than an empty
	   * array.
	   */
	  public String[] getAllFileEntriesList(CommandManager manager, FileSet fs, StringBuffer outputBuf)
	    throws StorageException
	  {
	    ArrayList stageFEPaths = new ArrayList();
	    String path = null;

	    Iterable<? extends FileEntry> feList = fs.getFileEntries();
	    for (FileEntry fe : feList)
	    {
		     path = fe.getPath();
		     debug(outputBuf, "adding file path [" + path + "]");

		     stageFEPaths.add(path);
	    }

	    return (String[])stageFEPaths.toArray(new String[1]);
	  }

	  /**
	   * Same as getAllFileEntriesList but collects relative source paths; an empty file set
	   * likewise yields a single-element array holding null.
	   */
	  public String[] getAllFileEntriesSrcPathlist(CommandManager manager, FileSet fs, StringBuffer outputBuf)
	    throws StorageException
	  {
	    ArrayList stageFEPaths = new ArrayList();
	    String relPath = null;

	    Iterable<? extends FileEntry> feList = fs.getFileEntries();
	    for (FileEntry fe : feList)
	    {
	      relPath = fe.getRelativeSrcPath();
	      debug(outputBuf, "adding file source path [" + relPath + "]");

	      stageFEPaths.add(relPath);
	    }

	    return (String[])stageFEPaths.toArray(new String[1]);
	  }

	  /**
	   * Keeps the relative source path of each file-set entry whose path appears in
	   * fileEntryPaths, in file-set order rather than request order. Requested paths with no entry
	   * are skipped without a message, and the break stops a path listed twice from being added
	   * twice.
	   */
	  public String[] getFileEntriesSrcPathlist(CommandManager manager, FileSet fs, String[] fileEntryPaths, StringBuffer outputBuf)
	    throws StorageException
	  {
	    ArrayList stageFEPaths = new ArrayList();
	    String relPath = null;

	    Iterable<? extends FileEntry> feList = fs.getFileEntries();
	    for (FileEntry fe : feList)
	    {
	      relPath = fe.getRelativeSrcPath();
	      String path = fe.getPath();

	      for (String fileEntry : fileEntryPaths) {
	        if (path.equals(fileEntry)) {
	          debug(outputBuf, "adding file source path [" + relPath + "]");

	          stageFEPaths.add(relPath);
	          break;
	        }
	      }

	    }

	    return (String[])stageFEPaths.toArray(new String[1]);
	  }

	  public static String getStringParam(HashMap commandParameters, String param, StringBuffer outputBuf, boolean silent)
	    throws IllegalArgumentException
	  {
	    String[] outputMsg = new String[1];
	    // CommandHelper reports problems through outputMsg[0], so the one-element array acts as an
	    // out parameter.
	    String paramVal = CommandHelper.getStringParam(commandParameters, param, outputMsg);
	    // A missing value throws only when CommandHelper gave a non-empty message and silent is
	    // false; in silent mode null is returned instead. The message is copied to outputBuf only
	    // at fine log level.
	    if ((paramVal == null) && (outputMsg[0] != null) && (outputMsg[0].length() > 0) && (!silent))
	    {
	      if (s_log.isFineEnabled()) {
	        appendOutputMsg(outputBuf, outputMsg[0] + "\n");
	      }
	      throw new IllegalArgumentException(outputMsg[0]);
	    }

	    return paramVal;
	  }

	  public static String getStringParam(HashMap commandParameters, String param, StringBuffer outputBuf)
	    throws IllegalArgumentException
	  {
	    return getStringParam(commandParameters, param, outputBuf, false);
	  }

	  /**
	   * Never throws itself: a missing value returns null, and CommandHelper's message is copied
	   * to outputBuf only at fine log level.
	   */
	  public static String getStringParamNullVal(HashMap commandParameters, String param, StringBuffer outputBuf)
	    throws IllegalArgumentException
	  {
	    String[] outputMsg = new String[1];
	    String paramVal = CommandHelper.getStringParam(commandParameters, param, outputMsg);

	    if ((s_log.isFineEnabled()) && (outputMsg[0] != null)) {
	      appendOutputMsg(outputBuf, outputMsg[0] + "\n");
	    }

	    return paramVal;
	  }

	  /**
	   * Any exception, including one from CommandHelper, is swallowed, so the only failure signal
	   * is a null result.
	   */
	  String getStringParamNullIfAbsent(HashMap commandParameters, String paramName, StringBuffer sb) {
	    String paramVal = null;
	    try {
	      paramVal = getStringParam(commandParameters, paramName, sb, true);
	    } catch (Exception e) {
	    }
	    return paramVal;
	  }

	  /**
	   * Returns whatever CommandHelper returns, null included; its message is discarded.
	   */
	  public static String[] getStringArrayParamNullVal(HashMap commandParameters, String param, StringBuffer outputBuf)
	    throws IllegalArgumentException
	  {
	    String[] outputMsg = new String[1];
	    String[] paramVal = CommandHelper.getStringArrayParam(commandParameters, param, outputMsg);

	    return paramVal;
	  }

	  /**
	   * Same rule as getStringParam without the silent option: null with a non-empty CommandHelper
	   * message throws IllegalArgumentException.
	   */
	  public static String[] getStringArrayParam(HashMap commandParameters, String param, StringBuffer outputBuf)
	    throws IllegalArgumentException
	  {
	    String[] outputMsg = new String[1];
	    String[] paramVal = CommandHelper.getStringArrayParam(commandParameters, param, outputMsg);
	    if ((paramVal == null) && (outputMsg[0] != null) && (outputMsg[0].length() > 0))
	    {
	      if (s_log.isFineEnabled()) {
	        appendOutputMsg(outputBuf, outputMsg[0] + "\n");
	      }
	      throw new IllegalArgumentException(outputMsg[0]);
	    }

	    return paramVal;
	  }

	  public static long getLongParam(HashMap commandParameters, String param, StringBuffer outputBuf)
	    throws IllegalArgumentException
	  {
	    String msg = null;
	    // The raw map value is cast to String, so a non-String value throws ClassCastException
	    // rather than IllegalArgumentException.
	    String paramVal = (String)commandParameters.get(param);
	    if ((paramVal == null) || (paramVal.length() == 0)) {
	      msg = "Param " + param + " not provided";
	      if (s_log.isFineEnabled()) {
	        appendOutputMsg(outputBuf, msg + "\n");
	      }
	      throw new IllegalArgumentException(msg);
	    }
	    // Surrounding whitespace is trimmed before parsing: " 42 " gives 42, while "4x" throws
	    // IllegalArgumentException and, unlike the missing case, its message is appended at every
	    // log level.
	    paramVal = paramVal.trim();
	    try
	    {
	      return new Long(paramVal).longValue();
	    } catch (NumberFormatException e) {
	      msg = "Param " + param + " value provided is not in correct format";
	      appendOutputMsg(outputBuf, msg + "\n");
	      throw new IllegalArgumentException(msg);
	    }
	  }

	  public static String prepareTargetPath(Connection conn, String targetName, String targetType, String path)
	  {
	    String prepPath = null;
	    char sepChar;
	    boolean winOS = false;
	    try
	    {
	      // If the OS lookup fails, the target is treated as non-Windows.
	      winOS = isTargetOSWindows(conn, targetName, targetType);
	    } catch (Exception e) {
	      s_log.severe("Unable to retrieve the OS property for host [" + targetName + "]!, reason: " + e.getMessage(), new Object[0]);
	      winOS = false;
	    }
	    if (winOS) {
	      sepChar = '\\';

	      // On Windows each backslash becomes '/', so the characters C:\a\\b become C:/a//b.
	      prepPath = path.replaceAll("\\\\", "/");
	    } else {
	      sepChar = '/';

	      // Elsewhere each run of backslashes collapses to one '/', so the same C:\a\\b becomes
	      // C:/a/b.
	      prepPath = path.replaceAll("[\\\\]+", "" + sepChar);
	    }

	    return prepPath;
	  }

	  public static boolean isTargetOSWindows(Connection conn, String targetName, String targetType)
	    throws TargetException
	  {
	    boolean winOS = false;

	    TargetManager tgtMgr = TargetManager.getInstance();

	    TargetInstance tgt = tgtMgr.getTargetInstance(targetName, targetType);

	    // Only an OS property exactly equal to "Windows" counts, case-sensitive; a null or
	    // different value gives false.
	    String os = tgt.getProperty("OS");

	    if ("Windows".equals(os)) {
	      winOS = true;
	    }

	    return winOS;
	  }

	  /**
	   * Returns {username, password} for the credential usage. An empty list, as returned for a
	   * non-host or missing credential, throws NullPointerException with "Credentials invalid!".
	   */
	  public static String[] getCredentialDetails(CommandManager manager, String targetName, String targetType, String credUsage)
	    throws SQLException, CredentialException
	  {
	    Target target = new Target(targetName, targetType);

	    EMCredentialReference ref = manager.getCredentialReference(credUsage, target);

	    List userPwd = getUsernamePasswordFromEMCredentialReference(ref);

	    if ((userPwd == null) || (userPwd.size() < 2)) {
	      throw new NullPointerException("Credentials invalid!");
	    }
	    String[] credDet = new String[2];
	    credDet[0] = ((String)userPwd.get(0));
	    credDet[1] = ((String)userPwd.get(1));

	    return credDet;
	  }

	  public static List<String> getUsernamePasswordFromEMCredentialReference(EMCredentialReference ref) throws CredentialException, SQLException
	  {
	    List attrs = new ArrayList();
	    try
	    {
	      EMCredential emc = ref.getCredential();
	      // Only host-type credentials are read; a null credential or any other target type yields
	      // an empty list.
	      if ((emc != null) && (emc.getTargetType().equalsIgnoreCase("host")))
	      {
	    
	        attrs.add(new String(emc.getAttributeValue("HostUserName")));
	        attrs.add(new String(emc.getAttributeValue("HostPassword")));
	      }
	    }
	    catch (EMCredentialException e) {
	      // Credential-store failures are rethrown as CredentialException with the same message
	      // and cause.
	      throw new CredentialException(e.getMessage(), e.getCause());
	    }

	    return attrs;
	  }

	  /**
	   * Does nothing for a null or empty target name. The cast requires the repository
	   * CommandManager implementation, and any other implementation throws ClassCastException. SQL
	   * failures are noted in outputBuf when it is non-null and rethrown as
	   * IllegalArgumentException.
	   */
	  protected void replaceTargetProperties(CommandManager cmdMgr, HashMap cmdParams, String targetName, String targetType, StringBuffer outputBuf, String... paramNames)
	  {
	    if ((targetName != null) && (!"".equals(targetName))) {
	      try
	      {
	        oracle.sysman.emdrep.jobs.CommandManager cmdMgrImpl = (oracle.sysman.emdrep.jobs.CommandManager)cmdMgr;
	        cmdMgrImpl.replaceTargetProperties(cmdParams, targetName, targetType, paramNames);
	      } catch (SQLException se) {
	        if (outputBuf != null) {
	          outputBuf.append("Unable to replace properties for target " + targetName + ":" + targetType + ". Cause : " + se.getMessage() + "\n");
	        }

	        throw new IllegalArgumentException("Unable to replace properties for target " + targetName + ":" + targetType, se);
	      }
	     
	    }
	  }

	  /**
	   * Returns the text with that target's properties substituted. With a null or empty target
	   * name it returns null, not the original text, so callers must handle that case.
	   */
	  protected String replaceTargetProperties(CommandManager cmdMgr, String text, String targetName, String targetType, StringBuffer outputBuf)
	  {
	    if ((targetName != null) && (!"".equals(targetName))) {
	      try
	      {
	        oracle.sysman.emdrep.jobs.CommandManager cmdMgrImpl = (oracle.sysman.emdrep.jobs.CommandManager)cmdMgr;
	        return cmdMgrImpl.replaceTargetProperties(text, targetName, targetType);
	      } catch (SQLException se) {
	        if (outputBuf != null) {
	          outputBuf.append("Unable to replace properties for target " + targetName + ":" + targetType + ". Cause : " + se.getMessage() + "\n");
	        }

	        throw new IllegalArgumentException("Unable to replace properties for target " + targetName + ":" + targetType, se);
	      }
	    }

	    return null;
	  }

	  /**
	   * Children are removed depth-first before their directory, since a non-empty directory
	   * cannot be deleted. File.delete results are not checked, so the method returns normally
	   * even if something remains. A null from listFiles skips the children.
	   */
	  protected void cleanup(File f)
	    throws IOException
	  {
	    if (f.isDirectory()) {
	      File[] files = f.listFiles();

	      if (files != null) {
	        for (int i = 0; i < files.length; i++) {
	          cleanup(files[i]);
	        }
	      }
	    }

	    f.delete();
	  }

	  String getFormattedBytes(long bytes)
	  {
	    String result = CommonUtil.getFormattedBytes(bytes, null);

	    return result;
	  }

	  /**
	   * Uses the connection passed in; executeCommand commits right after this call. Failures to
	   * get or write the writer are only logged, so output problems never change the job's status.
	   */
	  protected void writeJobOutput(Connection conn, CommandManager manager, String message)
	  {
	    Writer outWriter = null;
	    try {
	      outWriter = manager.getOutputWriter(conn);
	    } catch (IOException e) {
	      s_log.severe("Unable to get job output writer : " + e.getMessage(), new Object[0]);
	    } catch (SQLException e) {
	      s_log.severe("Unable to get job output writer : " + e.getMessage(), new Object[0]);
	    }

	    if (outWriter != null) {
	      try {
	        outWriter.write(message);
	        outWriter.flush();
	      }
	      catch (IOException ioe) {
	        s_log.severe("Unable to write to job output : " + ioe.getMessage(), new Object[0]);
	      }
	    }
	  }

	  /**
	   * Fetches the command manager's connection on first request and returns that same connection
	   * afterwards, so the subclass and executeCommand share one transaction. setRollbackOnly is a
	   * no-op here; only the returned status array decides the outcome.
	   */
	  private static class SwlibJobContext
	    implements ProvisionContext
	  {
	    private final CommandManager _cmdMgr;
	    private Connection _conn = null;
	    private final String _cmdName;

	    private SwlibJobContext(String commandName, CommandManager cmdMgr) {
	      this._cmdMgr = cmdMgr;
	      this._cmdName = commandName;
	    }

	    public Connection getRepositoryConnection()
	      throws ProvisionContextException
	    {
	      try
	      {
	        if (this._conn == null) this._conn = this._cmdMgr.getConnection();
	      }
	      catch (SQLException err) {
	        // The failure is wrapped with the command name and job id.
	        throw new ProvisionContextException(JobsMsgID.ERR_GETTING_CONNECTION, new Object[] { this._cmdName, this._cmdMgr.getJobId() }, err);
	      }
	      return this._conn;
	    }

	    public String getCallerUsername()
	    {
	      return EMExecutionContext.getExecutionContext().getEMUser();
	    }

	    public void setRollbackOnly()
	    {
	    }
	  }
	  
	/**
	 * Registers this execution step for the named event with the given timeout and returns the
	 * subscription id that suspend and notify expect.
	 */
	String subscribe(String eventName, CommandManager manager, Connection conn, int timeout) throws Exception {
		    String subscriptionId = JobEngine.instance().subscribeExecutionToEvent(conn, manager.getExecutionId(), 
		    		manager.getStepId(), timeout, eventName, new HashMap());
		    return subscriptionId;
	}

	void suspend(String subscriptionId, CommandManager manager, Connection conn, String eventName) throws Exception {
		    info(m_outputBuffer,"Suspending for " + subscriptionId+", eventName="+eventName);
		    // Must follow subscribe, because it uses that subscription id.
		    JobEngine.instance().suspendExecutionOnEvent(conn, manager.getExecutionId(), manager.getStepId(), subscriptionId);
	    
	}

	void notify(Connection conn, String subsId) throws Exception {
	    PreparedStatement stmt = null;
	    try {
	      info(m_outputBuffer,"Notifying for " + subsId);
	      String sql = "begin swlib_filetransfer.notify(?); end;";
	      stmt = conn.prepareStatement(sql);
	      stmt.setString(1, subsId);
	      stmt.execute();
	      // Commits at once on the shared connection, so any work the subclass has done so far is
	      // committed before executeCommand makes its own commit or rollback decision.
	      conn.commit();
	    }
	    finally {
	      JDBCUtil.close(stmt);
	    }
    }
	
	/**
	 * Calls setHackParams on every use, which can throw IllegalArgumentException for a matching
	 * callerId with missing non-host parameters. Returns null for a null reference and the given
	 * reference for cache transfers and non-set references. A credential-set reference is replaced
	 * by its named credential for the non-host target when that mode is active with both values
	 * set, otherwise for the given target. A lookup failure is logged and the original reference
	 * is kept.
	 */
	EMCredentialReference nonHostNameCredIfRequired(HashMap commandParameters, EMCredentialReference credRef, FileTransferType ftType, String targetName, String targetType) {
		// Check if input params form the HACK string
	    setHackParams(commandParameters,m_outputBuffer);
	    if (credRef == null) {
	      return null;
	    }
	    // transfers to the cache keep the given credential
     	if (ftType == FileTransferType.SWLIBTOCACHE) return credRef;

		EMCredentialReference result = credRef;
		EMCredentialReference.CredReferenceType credRefType = credRef.getCredReferenceType();
		
		if (m_hackIsActive &&
		    EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRefType) && 
		    (m_nonHostTargetName != null) && (m_nonHostTargetType != null)) {
		      EMCredentialReferenceForCredSet credRefForSet = (EMCredentialReferenceForCredSet)credRef;
		      try {
		        result = credRefForSet.getAssociatedNamedCredentialReference(m_nonHostTargetName, m_nonHostTargetType);
		      } catch (Exception e) {
		        error(m_outputBuffer, "Error getting non-host credential. Cause : " + e.getMessage());
		      }		
		} else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.equals(credRefType)) {
	      EMCredentialReferenceForCredSet credRefForSet = (EMCredentialReferenceForCredSet)credRef;
	      try {
	        result = credRefForSet.getAssociatedNamedCredentialReference(targetName, targetType);
	      } catch (Exception e) {
	        error(m_outputBuffer, "Error getting non-host credential. Cause : " + e.getMessage());
	      }
		}
		return result;
	}


	/**
	 * Depends on m_hackIsActive having been set earlier by setHackParams. Lookup errors and a null
	 * reference both become IllegalArgumentException; for "stageNfsCreds" the message adds a hint
	 * about the preferred privileged host credential.
	 */
	EMCredentialReference validateCredential(CommandManager manager, String credUsage, String tgtName, String tgtType) {
	    if (s_log.isFineEnabled()) {
	    	debug(m_outputBuffer, "Validating credential usage ...");
	    }
	    
	    // Get the credentials for the specified credential usage
	    EMCredentialReference ref = null;
	    try {
	      ref = getCredentialReference(manager, credUsage, tgtName, tgtType);
	    } catch (Exception e) {
	      String msg = "Error retrieving the credential for usage [" + credUsage + "]. Reason: " + e.getMessage();
	      throw new IllegalArgumentException(msg);
	    }

	    // examine credential 
	    if (ref == null) {
	      String msg = "No credential specified for usage [" + credUsage + "]!";
	      if ("stageNfsCreds".equals(credUsage)) {
	        msg = msg 
	          + " Check if the preferred privileged credential is set for the host target [" + tgtType + "].";
	      }
	      throw new IllegalArgumentException(msg);
	      
	    }
	    String targetName = tgtName;
	    String targetType = tgtType;
	    if (m_hackIsActive) {
	      targetName = m_nonHostTargetName;
	      targetType = m_nonHostTargetType;
	    }
	    try {
	      // When the non-host mode is active, the credential is tested against the non-host target
	      // rather than tgtName and tgtType.
	      AdminUtil.testCredential(ref, targetName, targetType);
	    } catch (AdminException ae) {
	      s_log.severe("Error while testing credential", ae.getCause());
	      throw new IllegalArgumentException(ae);
	    }
	    return ref;
	}


	/**
	 * The target used for lookup is the non-host one when m_hackIsActive is true, otherwise
	 * tgtName and tgtType.
	 */
	EMCredentialReference getCredentialReference(CommandManager manager, String credUsage, String tgtName, String tgtType) 
	throws SQLException, CredentialException {
	    Target target = null;
	    if (m_hackIsActive) {
	      if (s_log.isFineEnabled()) {
	      	debug(m_outputBuffer, "Retrieving credential usage for non-host target...");
	      }
	      target = new Target(m_nonHostTargetName, m_nonHostTargetType);
	    } else {
	      if (s_log.isFineEnabled()) {
	      	debug(m_outputBuffer, "Retrieving credential usage for host target...");
	      }
	      target = new Target(tgtName, tgtType);
	    }
	    EMCredentialReference ref = manager.getCredentialReference(credUsage, target);
	    return ref;
	}

    /**
     * Saves a target-transfer record in PREPARING state and returns the id assigned when it is
     * stored. The destination keeps the entry path below the stage location: "/stage" with
     * "bin/x.zip" gives "/stage/bin/x.zip", and a trailing slash on the stage location yields a
     * double slash.
     */
    long makeReposEntryForFileTransfer (
    		long tId, 
    		EMCredentialReference destCred, 
    		Component comp,
    		FileSet fs,
    		FileEntry fe,
    		String stageLocation,
    		String destHostName,
    		String destHostType) throws Exception {
	    // make ft repos entry for fe
		FileTransferType fileTransferType = FileTransferType.SWLIBTOTARGET;
		String srcHost = null;
		EMCredentialReference srcCred = null;
		// Only EXAGT entries carry a source host and credential, taken from their storage
		// location; HTTP and other entry types leave both null.
		if (fe instanceof EXAGTFileEntryImpl) {
			EXAGTStorageLocationImpl eloc = ((EXAGTFileEntryImpl) fe).getStorageLocation();
			srcHost = eloc.getHostName();
			srcCred = eloc.getAuthInfo();
		} else if (fe instanceof HTTPFileEntryImpl) {
			srcHost =  null;
			srcCred = null;
		}
		String srcLoc = fe.getSrcPath();
		// destination keeps the entry's path below the stage location
		String destLoc = stageLocation + '/' + fe.getPath();
		ComponentURN urn = (ComponentURN)comp.getUrn();
		long fileSize = fe.getSize();
		FileTransferRecordImpl ftr = new FileTransferRecordImpl(
				null, 0, Long.valueOf(tId),
				fileTransferType.getCode(),
				srcHost, srcLoc, srcCred, 
				destHostName, destHostType, destLoc, destCred,
				null, 0L, FileTransferStatusType.PREPARING.getCode(),
				null, null, null, urn.getGuid(), urn.getVersion(),
				fe.getGUID(), 
				destHostName, destHostType,
                fileSize,
                null, null, 
                null, null, null);
		
		DistributedFileTransferDAO ddao = new DistributedFileTransferDAO();
		long ftrId = ddao.saveFileTransferRecord(ftr);
		return ftrId;
	 }
	 
    // logs the size of the transferred file on the remote host
    void checkSizeOfFile(EMCredentialReference destCred, String destTargetName, String destTargetType, String destLoc, StringBuffer outputBuffer, HashMap commandParameters) throws Exception {
    	 // The credential is resolved the same way as for a target transfer, which also reloads
    	 // the non-host parameters. The size is read only for host targets with a credential, name
    	 // and location; it is reported as a warning in the outputBuffer argument, while
    	 // RemoteUtil writes to m_outputBuffer.
    	 EMCredentialReference destCred1 = this.nonHostNameCredIfRequired(commandParameters, destCred, FileTransferType.SWLIBTOTARGET, destTargetName, destTargetType);
         if (HOST_TARGET_TYPE.equals(destTargetType) && destCred1 != null && destTargetName != null && destLoc != null) { 
          long fileSize = RemoteUtil.getRemoteFileSize(destTargetName, destLoc, destCred1, m_outputBuffer);
          warn(outputBuffer, "Size of transferred file " +  destLoc + " to host " + destTargetName + " is " + fileSize + " bytes");
         }
    }
    
    /**
     * For example, 614400 bytes gives 614400 / 61440 + 5 = 15 minutes, and an empty file gives 5.
     */
    int getTimeOutInMinForFileTransferWait (long fileSize) {
    	// one minute per 60 KB (61440 bytes) plus five minutes
    	long timeout =  fileSize/(61440) + 5;
    	// Sizes near Long.MAX_VALUE give quotients far above the int range, so the value is capped
    	// instead of overflowing when cast.
    	if (timeout > Integer.MAX_VALUE) {
    		return Integer.MAX_VALUE;
    	}
    	return (int)timeout;
    }
	
	 
}
