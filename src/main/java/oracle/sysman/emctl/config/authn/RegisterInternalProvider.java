/*
 * Registers an internal token producer and a matching token asserter in the repository database
 * from the command line. main reads the INSTANCE_HOME and ORACLE_HOME system properties, sends
 * logging to sysman/log/secure.log under the instance home, parses the one mandatory sysman_pwd
 * argument and calls registerInternalProvider. That method opens a repository connection, creates
 * the producer, hands its keys to the asserter and commits. Each failure is logged at fatal, a
 * message is printed and the exception is rethrown, and main turns it into an exit code.
 */
package oracle.sysman.emctl.config.authn;

import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.sec.rest.authn.TokenAsserterException;
import oracle.sysman.core.sec.rest.authn.TokenAsserterService;
import oracle.sysman.core.sec.rest.authn.TokenProducer;
import oracle.sysman.core.sec.rest.authn.TokenProducerException;
import oracle.sysman.core.sec.rest.authn.TokenProducerService;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;

import org.apache.log4j.Logger;

public class RegisterInternalProvider {

	private static Logger logger = Logger.getLogger(RegisterInternalProvider.class);
	private static String RECYCLE_KEYS = "recycle_keys";

	/**
	 * The process exit status is the ordinal, so INVALID_INPUT exits with 2 and UNEXPECTED_ERROR
	 * with 1; reordering these constants changes the exit codes.
	 */
	private enum ErrorCodes {
		SUCCESS,
		UNEXPECTED_ERROR,
		INVALID_INPUT;
	}

	public static void main(String args[]) {
		String ih = System.getProperty("INSTANCE_HOME");
		String oh = System.getProperty("ORACLE_HOME");
		String logLoc = String.valueOf(Paths.get(ih, "sysman", "log",
				"secure.log"));
		EmctlUtil.initLogging(logLoc,
				Boolean.valueOf(System.getenv("EMCTL_DEBUG")));
		try {
			ArrayList<CommandArgument> validArgs = getValidArgs();
			CommandContext cmdCtxt = makeCommandContext(args, ih, oh,
					validArgs, new CommandContext());
			cmdCtxt.validateAndSetDfltVals(validArgs);

			Password sysmanPwd = cmdCtxt
					.getSensitiveParam("sysman_pwd");
			registerInternalProvider(ih, sysmanPwd);
		} catch (CommandContextException | PasswordException ex) {
			// A PasswordException rethrown from getConnection also lands here and exits with 2;
			// anything else, such as a TokenProducerException or a failed commit, exits with 1,
			// while a successful run returns without calling System.exit.
			System.exit(ErrorCodes.INVALID_INPUT.ordinal());
		} catch (Exception ex) {
			System.exit(ErrorCodes.UNEXPECTED_ERROR.ordinal());
		}
	}

	/**
	 * Initialises logging itself, so a caller other than main also writes to secure.log; any
	 * failure is printed, logged and then thrown on to the caller.
	 */
	public static void registerInternalProvider(String ih, Password pwd)
			throws Exception {
		String logLoc = String.valueOf(Paths.get(ih, "sysman", "log",
				"secure.log"));
		EmctlUtil.initLogging(logLoc,
				Boolean.valueOf(System.getenv("EMCTL_DEBUG")));
		OracleConnection conn = null;

		try {
			conn = getConnection(ih, pwd);
			logger.info("Registering internal provider");
			TokenProducerService tokenProducerService = new TokenProducerService(
					conn);
			TokenAsserterService tokenAsserterService = new TokenAsserterService(
					conn);

			// The producer has to exist first because the asserter is created from its keys.
			TokenProducer tokenProducer = tokenProducerService.createInternal();
			logger.info("Producer created");
			tokenAsserterService.createInternal(tokenProducer.getKeys());
			logger.info("Asserter created");
		} catch (TokenProducerException | TokenAsserterException tpe) {
			logger.fatal("Exception while creating providers", tpe);
			System.out.println(tpe.getLocalizedMessage());
			throw tpe;
		} catch (Exception ex) {
			logger.fatal("Unknown Exception while creating providers", ex);
			System.out.println(EmctlCommadsErrorMsg
					.localizedMessageOf(EmctlCommadsErrorMsgID.SYSTEM_ERROR));
			throw ex;
		}
		try {
			// Reached only when both creations succeeded; any failure above rethrows before this
			// point, so nothing is committed here in that case.
			conn.commit();
		} catch (SQLException sqle) {
			logger.fatal("Error committing the changes", sqle);
			System.out.println(EmctlCommadsErrorMsg
					.localizedMessageOf(EmctlCommadsErrorMsgID.SYSTEM_ERROR));
			throw sqle;
		}
	}

	private static CommandContext makeCommandContext(String[] args, String ih,
			String oh, ArrayList<CommandArgument> validArgs,
			CommandContext cmdCtxt) throws Exception {
		try {
			cmdCtxt = CommandContext.processArguments(validArgs, args);
			cmdCtxt.setEnvParameter("ORACLE_HOME", oh);
			cmdCtxt.setEnvParameter("INSTANCE_HOME", ih);
			return cmdCtxt;
		} catch (CommandContextException cce) {
			logger.fatal("Error reading instance or oracle home "
					+ cce.getMessage());
			System.out.println("System error");
			throw cce;
		}
	}

	private static OracleConnection getConnection(String ih, Password sysmanPwd)
			throws Exception {
		OracleConnection conn = null;
		try {
			// Password reading errors print PASSWORD_READING_ERROR and other connection errors
			// print SYSTEM_ERROR; both are logged and rethrown.
			conn = EmctlUtil.getReposConn(ih,
					sysmanPwd.getPassword(), false);
		} catch (PasswordException pwdex) {
			System.out
					.println(EmctlCommadsErrorMsg
							.localizedMessageOf(EmctlCommadsErrorMsgID.PASSWORD_READING_ERROR));
			logger.fatal("Password exception", pwdex);
			throw pwdex;
		} catch (Exception ex) {
			System.out.print(EmctlCommadsErrorMsg
					.localizedMessageOf(EmctlCommadsErrorMsgID.SYSTEM_ERROR));
			logger.fatal("Unexpected Exception", ex);
			throw ex;
		}
		return conn;
	}

	private static ArrayList<CommandArgument> getValidArgs() throws Exception {
		ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
		try {
			// The only accepted argument: sysman_pwd, marked mandatory and of password kind, with
			// the SYSMAN password text as its last field.
			validArgs.add(new CommandArgument("sysman_pwd", "mandatory",
					"password", "onearg", null,
					"Enter Enterprise Manager Root (SYSMAN) Password : "));
		} catch (CommandContextException cce) {
			logger.fatal("Exception processing arguments", cce);
			throw cce;
		}
		return validArgs;
	}
}
