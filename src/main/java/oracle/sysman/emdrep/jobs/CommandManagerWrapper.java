/*
 * Implements the SDK job CommandManager interface by passing calls on to another CommandManager
 * held in m_cmdMgr, so a subclass can override selected operations and let the rest fall through
 * unchanged. The delegate is set at construction and can be replaced later through setDelegate.
 * Each forwarding method reads the field at the moment it is called, so a replacement affects only
 * calls made afterwards. Arguments, return values and thrown exceptions pass through without
 * translation or copying. The methods come in two families: older ones keyed by target name,
 * target type, user name and password, and newer ones keyed by a model Target and a credential
 * reference.
 */
package oracle.sysman.emdrep.jobs;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wrapper that delegates all calls to another command manager implementation.
 */
public class CommandManagerWrapper implements oracle.sysman.emSDK.job.CommandManager 
{
	/**
	 * Mutable reference that receives the forwarded calls. It is protected so an overriding
	 * subclass can still reach the underlying behaviour directly. Nothing here checks it for null,
	 * so a null delegate fails with a NullPointerException on the first forwarded call.
	 */
	protected oracle.sysman.emSDK.job.CommandManager m_cmdMgr;
	
	/**
	 * Protected, so instances come only from subclasses or from code in this package.
	 */
	protected CommandManagerWrapper(oracle.sysman.emSDK.job.CommandManager actualCmdMgr)
	{
		// The given manager becomes the delegate exactly as passed, with no copy and no
		// validation.
		this.m_cmdMgr = actualCmdMgr;
	}
	
	/**
	 * Set the command manager that calls are delegated to.
	 */
	public void setDelegate(oracle.sysman.emSDK.job.CommandManager actualCmdMgr)
	{
		// Replaces the delegate in place. A call already running keeps the reference it read when
		// it started, and later calls go to the new delegate. Any state held by the old delegate,
		// such as a status code category set earlier, is not carried over.
		this.m_cmdMgr = actualCmdMgr;
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#executeRemoteCommand(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[])
	 */
	public int executeRemoteCommand(
		String command,
		String[] params,
		String targetName,
		String targetType,
		String userName,
		String password,
		String input,
		String[] output)
		throws RemoteOperationException, CommException {
		// The output array reference is passed straight through, so anything the delegate stores
		// in it lands in the caller's own array. The delegate's int result is returned unchanged.
		return m_cmdMgr.executeRemoteCommand(
			command,
			params,
			targetName,
			targetType,
			userName,
			password,
			input,
			output);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#requestRemoteCommand(java.lang.String, java.lang.String[], java.io.InputStream, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void requestRemoteCommand(
		String command,
		String[] params,
		InputStream input,
		String targetName,
		String targetType,
		String userName,
		String password,
		String outputType)
		throws RemoteOperationException, CommException, IOException {
		// The input stream is neither read nor closed here, so its lifetime is left to the caller
		// and the delegate.
		m_cmdMgr.requestRemoteCommand(
			command,
			params,
			input,
			targetName,
			targetType,
			userName,
			password,
			outputType);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#requestEMDFileTransfer(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String)
	 */
	public void requestEMDFileTransfer(
		String sourceTargetName,
		String sourceTargetType,
		String destTargetName,
		String destTargetType,
		String sourceFile,
		String sourceCommand,
		String[] sourceArgs,
		String sourceInput,
		String sourceUserName,
		String sourcePassword,
		String destFile,
		String destCommand,
		String[] destArgs,
		String destUserName,
		String destPassword)
		throws RemoteOperationException, CommException, IOException {
		// All fifteen arguments go across in declaration order. When changing this signature, keep
		// the source and destination halves aligned: they are mostly plain Strings, so a swapped
		// pair would still compile but would forward the wrong values.
		m_cmdMgr.requestEMDFileTransfer(
			sourceTargetName,
			sourceTargetType,
			destTargetName,
			destTargetType,
			sourceFile,
			sourceCommand,
			sourceArgs,
			sourceInput,
			sourceUserName,
			sourcePassword,
			destFile,
			destCommand,
			destArgs,
			destUserName,
			destPassword);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public InputStream getFile(
		String targetName,
		String targetType,
		String fileName,
		String userName,
		String password)
		throws RemoteOperationException, CommException, IOException {
		// Hands back the delegate's stream directly and keeps no reference to it, so closing it is
		// the caller's responsibility.
		return m_cmdMgr.getFile(targetName, targetType, fileName, userName, password);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#putFile(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public int putFile(
		String destTargetName,
		String destTargetType,
		String sourceFile,
		String destFile,
		String emdUserName,
		String emdPassword)
		throws RemoteOperationException, CommException, IOException {
		// This file-path form of putFile maps one-to-one onto the delegate's overload with the
		// same parameter list.
		return m_cmdMgr.putFile(
			destTargetName, destTargetType, sourceFile, destFile, emdUserName, emdPassword);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#putFile(java.lang.String, java.lang.String, java.io.InputStream, long, java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	public int putFile(
		String destTargetName,
		String destTargetType,
		InputStream stream,
		long streamLength,
		String destFile,
		String emdUserName,
		String emdPassword,
		boolean convertCharSet)
		throws RemoteOperationException, CommException, IOException {
		// The eight-argument stream form carries the convertCharSet flag through to the delegate
		// unchanged.
		return m_cmdMgr.putFile(
			destTargetName,
			destTargetType,
			stream,
			streamLength,
			destFile,
			emdUserName,
			emdPassword,
			convertCharSet);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#putFile(java.lang.String, java.lang.String, java.io.InputStream, long, java.lang.String, java.lang.String, java.lang.String)
	 */
	public int putFile(
		String destTargetName,
		String destTargetType,
		InputStream stream,
		long streamLength,
		String destFile,
		String emdUserName,
		String emdPassword)
		throws RemoteOperationException, CommException, IOException {
		// The seven-argument form calls the delegate's own seven-argument putFile instead of
		// supplying a flag value, so any default for character-set conversion comes from the
		// delegate.
		return m_cmdMgr.putFile(
			destTargetName,
			destTargetType,
			stream,
			streamLength,
			destFile,
			emdUserName,
			emdPassword);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#writeOutput(java.lang.String)
	 */
	public void writeOutput(String output) throws SQLException {
		// Without a connection argument, the choice of connection is left entirely to the
		// delegate.
		m_cmdMgr.writeOutput(output);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#writeOutput(java.sql.Connection, java.lang.String)
	 */
	public void writeOutput(Connection conn, String output)
		throws SQLException {
		// Passes the caller's connection on as given, keeping this overload separate from the one
		// above so the caller's choice of connection is preserved.
		m_cmdMgr.writeOutput(conn, output);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getConnection()
	 */
	@Deprecated
	public Connection getConnection() throws SQLException {
		// Marked deprecated here as well, so callers of the wrapper get the same compile-time
		// warning as callers of the interface, but the call is still forwarded.
		return m_cmdMgr.getConnection();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getJobOwnerConnection()
	 */
	@Deprecated
	public Connection getJobOwnerConnection() throws SQLException {
		return m_cmdMgr.getJobOwnerConnection();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#releaseConnections()
	 */
	public void releaseConnections() {
		// Releasing connections is delegated in full; the wrapper holds no connections of its own
		// to release.
		m_cmdMgr.releaseConnections();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getContextConnection()
	 */
	public Connection getContextConnection() throws SQLException {
		return m_cmdMgr.getContextConnection();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getJobType()
	 */
	public String getJobType() {
		return m_cmdMgr.getJobType();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getJobName()
	 */
	public String getJobName() {
		return m_cmdMgr.getJobName();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getJobOwner()
	 */
	public String getJobOwner() {
		return m_cmdMgr.getJobOwner();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getServletContext()
	 */
	public ServletContext getServletContext() {
		return m_cmdMgr.getServletContext();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getOutputWriter(java.sql.Connection)
	 */
	public Writer getOutputWriter(Connection conn)
		throws IOException, SQLException {
		// The output and error writers come straight from the delegate for the given connection.
		// The wrapper neither buffers nor closes them.
		return m_cmdMgr.getOutputWriter(conn);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getErrorWriter(java.sql.Connection)
	 */
	public Writer getErrorWriter(Connection conn)
		throws IOException, SQLException {
		return m_cmdMgr.getErrorWriter(conn);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getUserLogger()
	 */
	public Logger getUserLogger() {
		return m_cmdMgr.getUserLogger();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getSupportLogger()
	 */
	public Logger getSupportLogger() {
		return m_cmdMgr.getSupportLogger();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getOutputBufferSize()
	 */
	public int getOutputBufferSize() {
		return m_cmdMgr.getOutputBufferSize();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#addJobParams(oracle.sysman.emSDK.job.dtd.Parameter[])
	 */
	public void addJobParams(Parameter[] params) throws SQLException {
		m_cmdMgr.addJobParams(params);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#addJobParams(java.sql.Connection, oracle.sysman.emSDK.job.dtd.Parameter[])
	 */
	public void addJobParams(Connection conn, Parameter[] params)
		throws SQLException {
		m_cmdMgr.addJobParams(conn, params);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#suspendJob(boolean)
	 */
	public void suspendJob(boolean suspendStep)
		throws RemoteOperationException, SQLException {
		// The suspendStep flag is forwarded unchanged; RemoteOperationException and SQLException
		// propagate from the delegate.
		m_cmdMgr.suspendJob(suspendStep);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getSpecialTargetProperty(oracle.sysman.emSDK.job.dtd.Target, java.lang.String)
	 */
	public String getSpecialTargetProperty(Target target, String propertyName)
		throws SQLException {
		return m_cmdMgr.getSpecialTargetProperty(target, propertyName);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getStepId()
	 */
	public long getStepId() {
		return m_cmdMgr.getStepId();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getExecutionId()
	 */
	public String getExecutionId() {
		return m_cmdMgr.getExecutionId();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getJobId()
	 */
	public String getJobId() {
		return m_cmdMgr.getJobId();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#setStepTargets(java.sql.Connection, oracle.sysman.emSDK.job.dtd.Target[])
	 */
	public void setStepTargets(Connection conn, Target[] targets)
		throws SQLException {
		m_cmdMgr.setStepTargets(conn, targets);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#setStepTargets(oracle.sysman.emSDK.job.dtd.Target[])
	 */
	public void setStepTargets(Target[] targets) throws SQLException {
		m_cmdMgr.setStepTargets(targets);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getStepTargets()
	 */
	public Target[] getStepTargets() {
		return m_cmdMgr.getStepTargets();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#handleRemoteOperationException(oracle.sysman.emSDK.emd.comm.RemoteOperationException)
	 */
	public int[] handleRemoteOperationException(RemoteOperationException e) {
		// Each handle method returns the delegate's int array as is. The wrapper does not read or
		// copy the codes, so callers see exactly what the delegate decides.
		return m_cmdMgr.handleRemoteOperationException(e);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#handleCommException(oracle.sysman.emSDK.emd.comm.CommException)
	 */
	public int[] handleCommException(CommException e) {
		return m_cmdMgr.handleCommException(e);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#handleIOException(java.io.IOException)
	 */
	public int[] handleIOException(IOException e) {
		return m_cmdMgr.handleIOException(e);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#setStatusCodeCategory(int)
	 */
	public void setStatusCodeCategory(int statusCodeCategory) {
		// The setter and the getter below both go to the delegate, so the value does not survive a
		// delegate swap. For example, after setStatusCodeCategory(2) and then setDelegate(other),
		// getStatusCodeCategory returns whatever other holds, not 2.
		m_cmdMgr.setStatusCodeCategory(statusCodeCategory);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getStatusCodeCategory()
	 */
	public int getStatusCodeCategory() {
		return m_cmdMgr.getStatusCodeCategory();
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getPdpRuntime(java.lang.String)
	 */
	public PDPRuntime getPdpRuntime(String userNameWithPdpData)
		throws CredException, PDPException {
		// Credential and PDP exceptions raised by the delegate reach the caller unchanged.
		return m_cmdMgr.getPdpRuntime(userNameWithPdpData);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#abortOperation(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void abortOperation(
		String username,
		String password,
		String targetName,
		String targetType)
		throws AbortException {
		// The four-argument abortOperation covers a single target, and the eight-argument form
		// below adds the source side. Each maps to the delegate overload with the same shape.
		m_cmdMgr.abortOperation(username, password, targetName, targetType);
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#abortOperation(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void abortOperation(
		String username,
		String password,
		String targetName,
		String targetType,
		String sourceUsername,
		String sourcePassword,
		String sourceTargetName,
		String sourceTargetType)
		throws AbortException {
		// Source credentials and target follow the destination ones in the same order the delegate
		// expects.
		m_cmdMgr.abortOperation(
			username,
			password,
			targetName,
			targetType,
			sourceUsername,
			sourcePassword,
			sourceTargetName,
			sourceTargetType);
	}

	public List<Variable> getVariables() {
		return null;
	}

	/**
	 * @see oracle.sysman.emSDK.job.CommandManager#getVariable(java.lang.String)
	 */
	public Variable getVariable(String varName) {
		return null;
	}

    /**
     * The newer credential-reference family starts here. These methods spell out
     * oracle.sysman.emSDK.job.model.Target in full because the imported dtd Target shares the
     * simple name.
     */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getCredentialReference(String categoryName,
            oracle.sysman.emSDK.job.model.Target target)
            throws CredentialException, SQLException
    {
        // Credential lookup errors and SQL errors from the delegate propagate as declared.
        return m_cmdMgr.getCredentialReference(categoryName, target);
    }

    public int executeRemoteCommand(String command, String[] params, oracle.sysman.emSDK.job.model.Target target, 
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credentialReference, 
            String input, String[] output)
        throws RemoteOperationException, CommException 
    {
        // The credential reference replaces the user name and password pair of the older
        // executeRemoteCommand. The output array is shared with the delegate in the same way.
        return m_cmdMgr.executeRemoteCommand(command, params, target, credentialReference, input, output);
    }

    public void requestRemoteCommand(String command, String[] params, InputStream input,
            oracle.sysman.emSDK.job.model.Target target,
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference credentialReference, 
            String outputType)
        throws RemoteOperationException, CommException, IOException 
    {
        // Like the older requestRemoteCommand, the input stream passes through untouched, and
        // outputType is forwarded as a String.
        m_cmdMgr.requestRemoteCommand(command, params, input, target, credentialReference, outputType);
    }

    public void requestFileTransfer(oracle.sysman.emSDK.job.model.Target sourceTarget, 
            String sourceFile, String sourceCommand, String[] sourceArgs, 
            String sourceInput, 
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference sourceCredentialReference, 
            oracle.sysman.emSDK.job.model.Target destContextTarget, String destFile, 
            String destCommand, String[] destArgs, 
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference destCredentialReference)
            throws RemoteOperationException, CommException, IOException
    {
        // Eleven arguments are forwarded in order. The destination side is keyed by
        // destContextTarget and its own credential reference, separate from the source pair.
        m_cmdMgr.requestFileTransfer(sourceTarget, sourceFile, sourceCommand, sourceArgs,
                sourceInput, sourceCredentialReference,
                destContextTarget, destFile,
                destCommand, destArgs,
                destCredentialReference);
    }

    public InputStream getFile(oracle.sysman.emSDK.job.model.Target contextTarget, String sourceFileName,
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference sourceCredentialReference)
            throws RemoteOperationException, CommException, IOException 
    {
        // Returns the delegate's stream without wrapping it, so the caller must close it.
        return m_cmdMgr.getFile(contextTarget, sourceFileName, sourceCredentialReference);
    }

    public int putFile(oracle.sysman.emSDK.job.model.Target contextTarget, String sourceFile, String destFileName,
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference destCredentialReference)
            throws RemoteOperationException, CommException, IOException 
    {
        // This file-path form of putFile uses only the destination credential reference; no source
        // credential is involved.
        return m_cmdMgr.putFile(contextTarget, sourceFile, destFileName, destCredentialReference);
    }

    public int putFile(oracle.sysman.emSDK.job.model.Target contextTarget, InputStream content, long contentLength,
            String destFileName,
            oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference destCredentialReference,
            boolean convertCharSet)
            throws RemoteOperationException, CommException, IOException
    {
        // The stream form keeps contentLength and convertCharSet in the delegate's parameter
        // order.
        return m_cmdMgr.putFile(contextTarget, content, contentLength, destFileName, 
                destCredentialReference, convertCharSet);
    }
    
    public void abortOperation(oracle.sysman.emSDK.job.model.Target target, 
                             oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference sourceCredentialReference, 
                             oracle.sysman.emSDK.job.model.Target destTarget, 
                             oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference destCredentialReference)
            throws AbortException
    {
        // Source and destination each travel with their own credential reference, in the order the
        // delegate's overload declares.
        m_cmdMgr.abortOperation(target, sourceCredentialReference, destTarget, destCredentialReference);
    }
    
    public AgentProxy getAgentProxy(oracle.sysman.emSDK.job.model.Target contextTarget, boolean isPrivileged)
            throws RemoteOperationException
    {
        // Returns the delegate's AgentProxy directly, with the isPrivileged flag passed through
        // untouched.
        return m_cmdMgr.getAgentProxy(contextTarget, isPrivileged);
    }
}
