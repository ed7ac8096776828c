/*
 * Stands in for the job-system command manager in unit tests. Only two members complete normally:
 * getContextConnection returns null, and the single-argument writeOutput silently drops its text.
 * Every other method throws UnsupportedOperationException. AutoScapTest takes its database
 * connection from getContextConnection, so the code it drives receives a null connection and must
 * have its database work mocked out or fail. Any path that reaches another member stops with an
 * unchecked exception instead of getting a made-up value, which makes an unexpected dependency
 * visible at once.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implementation of {@link CommandManager}; implements CommandManager interface.
 * @see CommandManager
 *  
 */
public final class CommandManagerTestImpl implements CommandManager
{
	/**
	 * @see CommandManager#getAgentProxy(oracle.sysman.emSDK.job.model.Target, boolean)
	 */
	public AgentProxy getAgentProxy(Target target, boolean bln) throws RemoteOperationException {
		// Agent access is refused outright. The unchecked exception also escapes any catch that is
		// limited to RemoteOperationException.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#executeRemoteCommand(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[])
	 */
	public int executeRemoteCommand(String string, String[] strings, String string1, String string2, String string3, String string4, String string5, String[] strings1) throws RemoteOperationException, CommException {
		// Remote execution addressed by plain strings fails before any command is sent, so no exit
		// code reaches the caller.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#executeRemoteCommand(java.lang.String, java.lang.String[], oracle.sysman.emSDK.job.model.Target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference, java.lang.String, java.lang.String[])
	 */
	public int executeRemoteCommand(String string, String[] strings, Target target, EMCredentialReference emcr, String string1, String[] strings1) throws RemoteOperationException, CommException {
		// The target-and-credential variant behaves the same way; neither the Target nor the
		// EMCredentialReference argument is read.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#requestRemoteCommand(java.lang.String, java.lang.String[], java.io.InputStream, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void requestRemoteCommand(String string, String[] strings, InputStream in, String string1, String string2, String string3, String string4, String string5) throws RemoteOperationException, CommException, IOException {
		// Streaming a remote command request is refused; the supplied InputStream is neither read
		// nor closed here, so the caller keeps ownership of it.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#requestRemoteCommand(java.lang.String, java.lang.String[], java.io.InputStream, oracle.sysman.emSDK.job.model.Target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference, java.lang.String)
	 */
	public void requestRemoteCommand(String string, String[] strings, InputStream in, Target target, EMCredentialReference emcr, String string1) throws RemoteOperationException, CommException, IOException {
		// The credential-based request is refused the same way. Callers that catch only
		// IOException or CommException will not intercept this RuntimeException.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#requestEMDFileTransfer(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String)
	 */
	public void requestEMDFileTransfer(String string, String string1, String string2, String string3, String string4, String string5, String[] strings, String string6, String string7, String string8, String string9, String string10, String[] strings1, String string11, String string12) throws RemoteOperationException, CommException, IOException {
		// File transfer by string coordinates is not simulated; a test that reaches it has to mock
		// the transfer itself.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#requestFileTransfer(oracle.sysman.emSDK.job.model.Target, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference, oracle.sysman.emSDK.job.model.Target, java.lang.String, java.lang.String, java.lang.String[], oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)
	 */
	public void requestFileTransfer(Target target, String string, String string1, String[] strings, String string2, EMCredentialReference emcr, Target target1, String string3, String string4, String[] strings1, EMCredentialReference emcr1) throws RemoteOperationException, CommException, IOException {
		// Target-to-target transfer with two credential references is likewise rejected before any
		// argument is examined.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public InputStream getFile(String string, String string1, String string2, String string3, String string4) throws RemoteOperationException, CommException, IOException {
		// No remote file content is returned; a caller expecting a stream gets an exception, not
		// null or an empty stream.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getFile(oracle.sysman.emSDK.job.model.Target, java.lang.String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)
	 */
	public InputStream getFile(Target target, String string, EMCredentialReference emcr) throws RemoteOperationException, CommException, IOException {
		// The credential-based fetch fails the same way, so reads of a target file cannot be
		// exercised through this class.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#putFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public int putFile(String string, String string1, String string2, String string3, String string4, String string5) throws RemoteOperationException, CommException, IOException {
		// Upload by string coordinates yields no status code; the exception takes the place of the
		// int result.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#putFile(oracle.sysman.emSDK.job.model.Target, java.lang.String, java.lang.String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)
	 */
	public int putFile(Target target, String string, String string1, EMCredentialReference emcr) throws RemoteOperationException, CommException, IOException {
		// Target-based upload is rejected likewise.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#putFile(java.lang.String, java.lang.String, java.io.InputStream, long, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	public int putFile(String string, String string1, InputStream in, long l, String string2, String string3, String string4, boolean bln) throws RemoteOperationException, CommException, IOException {
		// Stream upload with a length and a boolean flag is refused; the length is never compared
		// with the stream.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#putFile(oracle.sysman.emSDK.job.model.Target, java.io.InputStream, long, java.lang.String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference, boolean)
	 */
	public int putFile(Target target, InputStream in, long l, String string, EMCredentialReference emcr, boolean bln) throws RemoteOperationException, CommException, IOException {
		// Target-and-credential stream upload fails the same way.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#putFile(java.lang.String, java.lang.String, java.io.InputStream, long, java.lang.String, java.lang.String, java.lang.String)
	 */
	public int putFile(String string, String string1, InputStream in, long l, String string2, String string3, String string4) throws RemoteOperationException, CommException, IOException {
		// The seven-argument stream upload without the flag fails identically, so none of the five
		// putFile overloads can succeed here.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#writeOutput(java.lang.String)
	 */
	@Override
	public void writeOutput(String string) throws SQLException {
	}

	/**
	 * @see CommandManager#writeOutput(java.sql.Connection, java.lang.String)
	 */
	public void writeOutput(Connection cnctn, String string) throws SQLException {
		// Unlike the single-argument writeOutput, which silently discards its text, writing
		// through an explicit connection throws, so output tied to a connection is not captured
		// anywhere.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getServletContext()
	 */
	public ServletContext getServletContext() {
		// No servlet context exists in this setup; web-tier lookups through the manager fail
		// immediately.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getOutputWriter(java.sql.Connection)
	 */
	@Override
	public Writer getOutputWriter(Connection cnctn) throws IOException, SQLException {
		// No output writer is handed out; only the single-argument writeOutput accepts output
		// without failing.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getErrorWriter(java.sql.Connection)
	 */
	public Writer getErrorWriter(Connection cnctn) throws IOException, SQLException {
		// Error output has no writer either; the declared IOException and SQLException are never
		// thrown, only this unchecked exception.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getOutputBufferSize()
	 */
	public int getOutputBufferSize() {
		// There is no default buffer size to fall back on; callers that size buffers from this
		// fail instead of receiving zero.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#addJobParams(oracle.sysman.emSDK.job.dtd.Parameter[])
	 */
	public void addJobParams(Parameter[] prmtrs) throws SQLException {
		// Job parameters cannot be added with or without a connection, so code paths that record
		// parameters are out of reach.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#addJobParams(java.sql.Connection, oracle.sysman.emSDK.job.dtd.Parameter[])
	 */
	public void addJobParams(Connection cnctn, Parameter[] prmtrs) throws SQLException {
		// The connection-qualified variant is refused too; the connection argument is not used.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#suspendJob(boolean)
	 */
	public void suspendJob(boolean bln) throws RemoteOperationException, SQLException {
		// Suspending a job is refused; this class keeps no job state to suspend.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getSpecialTargetProperty(oracle.sysman.emSDK.job.dtd.Target, java.lang.String)
	 */
	public String getSpecialTargetProperty(oracle.sysman.emSDK.job.dtd.Target target, String string) throws SQLException {
		// Target properties are not looked up; no target data backs this stub.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#setStepTargets(java.sql.Connection, oracle.sysman.emSDK.job.dtd.Target[])
	 */
	public void setStepTargets(Connection cnctn, oracle.sysman.emSDK.job.dtd.Target[] targets) throws SQLException {
		// Step targets can be neither set nor read through any of the three methods, so a setter
		// and getter cannot be paired to round-trip values.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#setStepTargets(oracle.sysman.emSDK.job.dtd.Target[])
	 */
	public void setStepTargets(oracle.sysman.emSDK.job.dtd.Target[] targets) throws SQLException {
		// The connection-less setter fails the same way.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getStepTargets()
	 */
	public oracle.sysman.emSDK.job.dtd.Target[] getStepTargets() {
		// Reading step targets fails rather than returning null or an empty array.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#handleRemoteOperationException(oracle.sysman.emSDK.emd.comm.RemoteOperationException)
	 */
	public int[] handleRemoteOperationException(RemoteOperationException roe) {
		// All three exception-to-status handlers throw. A caller that translates a caught
		// exception through them gets an UnsupportedOperationException instead of the int array.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#handleCommException(oracle.sysman.emSDK.emd.comm.CommException)
	 */
	public int[] handleCommException(CommException ce) {
		// Communication errors are not mapped to status codes.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#handleIOException(java.io.IOException)
	 */
	public int[] handleIOException(IOException ioe) {
		// I/O errors are not mapped either.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#setStatusCodeCategory(int)
	 */
	public void setStatusCodeCategory(int i) {
		// No category is stored, so setting one fails, and a later get could not return it in any
		// case.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getStatusCodeCategory()
	 */
	public int getStatusCodeCategory() {
		// Reading the category fails rather than returning a default such as zero.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#abortOperation(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void abortOperation(String string, String string1, String string2, String string3) throws AbortException {
		// Abort requests given as four strings are refused; AbortException is declared but never
		// thrown here.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#abortOperation(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void abortOperation(String string, String string1, String string2, String string3, String string4, String string5, String string6, String string7) throws AbortException {
		// The eight-string abort variant gives the same result.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#abortOperation(oracle.sysman.emSDK.job.model.Target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference, oracle.sysman.emSDK.job.model.Target, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference)
	 */
	public void abortOperation(Target target, EMCredentialReference emcr, Target target1, EMCredentialReference emcr1) throws AbortException {
		// Target-based abort with two credential references gives the same result, so none of the
		// three abortOperation overloads is usable through this class.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getPdpRuntime(java.lang.String)
	 */
	public PDPRuntime getPdpRuntime(String string) throws CredException, PDPException {
		// No PDP runtime is built; CredException and PDPException are never raised, only the
		// unchecked exception.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getCredentialReference(java.lang.String, oracle.sysman.emSDK.job.model.Target)
	 */
	public EMCredentialReference getCredentialReference(String string, Target target) throws SQLException, CredentialException {
		// Credential references cannot be resolved, so code that needs credentials must have that
		// step mocked.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getConnection()
	 */
	@Override
	public Connection getConnection() throws SQLException {
		// Of the three connection getters, only getContextConnection returns normally;
		// getConnection and getJobOwnerConnection both throw.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getJobOwnerConnection()
	 */
	public Connection getJobOwnerConnection() throws SQLException {
		// The job-owner connection is refused the same way.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#releaseConnections()
	 */
	public void releaseConnections() {
		// Releasing connections throws, so cleanup code that calls it in a finally block would
		// turn a passing run into an exception.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getContextConnection()
	 */
	@Override
	public Connection getContextConnection() throws SQLException {
		// Returns null rather than a live connection. AutoScapTest passes this value into AutoScap
		// and casts it to OracleConnection, which succeeds because casting null never fails; a
		// database call on it from unmocked code would raise NullPointerException.
		return null;
	}

	/**
	 * @see CommandManager#getStepId()
	 */
	public long getStepId() {
		// Job identity values have no defaults: the step id here, and the execution id, job id,
		// type, name and owner below, all throw when read.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getExecutionId()
	 */
	public String getExecutionId() {
		// The execution id cannot be read.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getJobId()
	 */
	public String getJobId() {
		// The job id cannot be read.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getJobType()
	 */
	public String getJobType() {
		// The job type is not reported.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getJobName()
	 */
	public String getJobName() {
		// The job name is not reported.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getJobOwner()
	 */
	public String getJobOwner() {
		// The job owner is not reported, so code that labels its output with the owner cannot run
		// here.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getVariables()
	 */
	public List<Variable> getVariables() {
		// The variable list is refused rather than returned empty.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getVariable(java.lang.String)
	 */
	public Variable getVariable(String string) throws SQLException {
		// Single-variable lookup fails for every name, including null.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getUserLogger()
	 */
	public Logger getUserLogger() {
		// No user logger is available, so logging obtained through the manager fails.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * @see CommandManager#getSupportLogger()
	 */
	@Override
	public Logger getSupportLogger() {
		// The support logger is refused too, so neither logger can be obtained from this class.
		throw new UnsupportedOperationException("Not supported yet.");
	}




}
