/*
 * Runs one prerequisite command by reflection: execute builds an instance of the given handler
 * class and, by the command's type, calls either its SQL or its PL/SQL method with the component,
 * command, listener, mode and arguments, returning that method's Result. In SHOW_PREREQ mode it
 * returns an empty Result without calling either. Each reflective failure is logged and rethrown
 * as an EMPKException tagged with its kind. The constructor stores a listener, mode, launcher and
 * logger, but the static execute reads only its own parameters.
 */
package oracle.sysman.emdrep.emprereqkit.command;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitArguments;
import oracle.sysman.emdrep.emprereqkit.core.EMPrereqKitConstants;
import oracle.sysman.emdrep.emprereqkit.core.IProgressListener;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;
import oracle.sysman.emdrep.emprereqkit.logger.IEMPrereqKitLogger;
import oracle.sysman.emdrep.emprereqkit.xsd.Command;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;
import oracle.sysman.emdrep.emprereqkit.xsd.ObjectFactory;
import oracle.sysman.emdrep.emprereqkit.xsd.Result;

public class CommandExecutor implements ICommandExecutor {
  private IProgressListener ipl;

  private ICommandLauncher cmdLauncher;

  private EMPrereqKitConstants.PREREQ_EXEC_MODE execMode;

  private IEMPrereqKitLogger logger = null;
  public CommandExecutor(IProgressListener pl,
      EMPrereqKitConstants.PREREQ_EXEC_MODE em, Class ph,
      ICommandLauncher cl, IEMPrereqKitLogger logger) {
    this.ipl = pl;
    this.execMode = em;
    this.cmdLauncher = cl;
    this.logger = logger;
  }

  /**
   * The handler class needs a public no-argument constructor and public methods executeSQLCmd and
   * executePLSQLCmd, each taking ComponentType, Command, IProgressListener, PREREQ_EXEC_MODE and
   * EMPrereqKitArguments in that order and returning a Result.
   */
  public static Result execute(ComponentType comp, Command cmd, Class prerequisiteHandler,
      IProgressListener ipl, EMPrereqKitConstants.PREREQ_EXEC_MODE execMode, EMPrereqKitArguments emPrereqKitArguments)
      throws EMPKException {
    Result result = null;
    IEMPrereqKitLogger logger = (EMPrereqKitLogger) emPrereqKitArguments.getLogger();
    try {
      // The handler is built before the mode is checked, so a class that can't be instantiated
      // raises an EMPKException even in SHOW_PREREQ mode.
      Object obj = prerequisiteHandler.newInstance();

      Method m = null;
      // Show mode only lists prerequisites: the Result has empty output and no command runs.
      if (execMode.equals(EMPrereqKitConstants.PREREQ_EXEC_MODE.SHOW_PREREQ)) {
        ObjectFactory objFactory = new ObjectFactory();
        result = objFactory.createResult();
        result.setOutput("");
        return result;
      }
      // The type is matched ignoring case, so "sql_inline" also selects executeSQLCmd.
      if (cmd.getType().equalsIgnoreCase("SQL_INLINE")) {
        m = prerequisiteHandler.getMethod("executeSQLCmd", new Class[] { ComponentType.class,
            Command.class, IProgressListener.class, EMPrereqKitConstants.PREREQ_EXEC_MODE.class,
            EMPrereqKitArguments.class});
        result = (Result) m.invoke(obj, new Object[] { comp, cmd, ipl, execMode,
            emPrereqKitArguments});
        return result;
      }

      if (cmd.getType().equalsIgnoreCase("PL_SQL")) {

        m = prerequisiteHandler.getMethod("executePLSQLCmd", new Class[] { ComponentType.class,
            Command.class, IProgressListener.class, EMPrereqKitConstants.PREREQ_EXEC_MODE.class,
            EMPrereqKitArguments.class});

        result = (Result) m.invoke(obj, new Object[] { comp, cmd, ipl, execMode,
            emPrereqKitArguments});
        return result;

      }

    } catch (IllegalAccessException iae) {
      logger.logError("IllegalMethod Access in Command Executor", iae);
      throw new EMPKException("ILLEGAL_ACCESS_EXCEPTION", "CommandExecutor", "execute", iae);
    } catch (NoSuchMethodException nsme) {
      logger.logError("No Such method exception  in Command Executor",nsme);
      throw new EMPKException("NOSUCHMETHODEXCEPTION", "CommandExecutor", "execute", nsme);
    } catch (InstantiationException ie) {
      logger.logError("Instantiation exception  in Command Executor",ie);
      throw new EMPKException("INSTANTIATIONEXCEPTION", "CommandExecutor", "execute", ie);
    } catch (InvocationTargetException ite) {
      // Wraps whatever the handler's own method threw while running the command.
      logger.logError("InvocationTargetException  in Command Executor",ite);
      throw new EMPKException("INVOCATIONTARGETEXCEPTION", "CommandExecutor", "execute", ite);
    } catch(SecurityException se){
      logger.logError("SecurityException  in Command Executor",se);
      throw new EMPKException("SECURITYEXCEPTION", "CommandExecutor", "execute", se);
    }

    // Reached only when the type is neither SQL_INLINE nor PL_SQL; the caller then gets null.
    return null;
  }

}
