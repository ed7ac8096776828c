/*
 * Static factory for the check framework. It builds check contexts bound to a repository
 * connection, user name and result handler, and creates result handlers that report through a job
 * CommandManager. It also instantiates checkers reflectively by class name and wraps checker
 * groups and resource-bundle info getters. getCheckerGroup needs a CheckerInfoGetter, which
 * getCheckerInfoGetter can supply.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import java.sql.Connection;

import oracle.sysman.core.patch.check.CheckContextImpl;
import oracle.sysman.core.patch.check.DPCheckResultHandler;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public final class CheckManager {
	private static Logger LOGGER = Logger.getLogger(CheckManager.class);

	// disable default instantiation,
	private CheckManager() {
	}

	/**
	 * Returns a new instance on each call; every other member is static, so the instance holds no
	 * state.
	 */
	public static CheckManager getInstance() {
		return new CheckManager();
	}

	/**
	 * Returns a check context instance which is initialized with the specified
	 * connection object
	 * 
	 * @param conn
	 *            a repository database connection object
	 * @return a check context instance
	 */
	public static CheckContext getCheckContext(Connection conn,
			String username, CheckResultHandler handler) {
		return new CheckContextImpl(conn, username, handler);
	}
	
	public static CheckContext getCheckContext(Connection conn,
		String username, CommandManager cm) {
		// Same as the overload above, but the result handler is a DPCheckResultHandler built from
		// cm.
		return new CheckContextImpl(conn, username, getDPCheckResultHandler(cm));
	}

	public static CheckResultHandler getDPCheckResultHandler(CommandManager cm) {
		return new DPCheckResultHandler(cm);
	}

	public static CheckResultHandler getDPCheckResultHandler(CommandManager cm, Appendable cmdOutStream) {
                return new DPCheckResultHandler(cm, cmdOutStream);
        }

	/**
	 * Returns null when className is null or when loading, instantiating or casting fails. The
	 * failure is logged with message CHK-013 naming the class, not thrown, so callers must check
	 * for null. Class.newInstance needs an accessible no-argument constructor.
	 */
	public static Checker newChecker(String className) {
		Checker checker = null;

		if (className != null) {
			try {
				Class<?> checkerClass = Class.forName(className);
				checker = (Checker) checkerClass.newInstance();
			} catch (Exception ex) {
				LOGGER.severe(CheckUtils.getString("CHK-013",
						new Object[] { className }), ex);
			}
		}

		return checker;
	}

	public static CheckHandler getCheckerGroup(String rootStepID,
			GroupStepHandler rootStepHandler,
			CheckerInfoGetter checkerInfoGetter) {
		return new CheckerGroup(rootStepID, rootStepHandler, checkerInfoGetter);
	}

	public static CheckerInfoGetter getCheckerInfoGetter(
			String checkerInfoRBClass) {
		return new BaseCheckerInfoGetter(checkerInfoRBClass);
	}
}
