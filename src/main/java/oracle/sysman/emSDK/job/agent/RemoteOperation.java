/*
 * Declares an operation run on a remote agent. Callers set the credential, command, arguments,
 * input, output limit, runtime limit and encoding through setters that each return a
 * RemoteOperation, so calls can be chained. They then start it with performSyncOperation, which
 * returns an int, or performAsyncOperation, which returns nothing. The same work is also offered
 * as PrivilegedExceptionAction objects, and pipeOperations takes a second operation as the output
 * provider.
 */
package oracle.sysman.emSDK.job.agent;

import java.io.InputStream;
import java.security.PrivilegedExceptionAction;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;

/**
 * Wraps an agent operation.
 */
public interface RemoteOperation
{
  RemoteOperation setCredential(EMCredentialReference credential);

  RemoteOperation setCommand(String cmd);
  RemoteOperation setArgs(String[] args);
  RemoteOperation setOutputSizeLimit(long sizeLimit);
  RemoteOperation setInputStream(InputStream input);
  RemoteOperation setMaxRuntimeSeconds(int maxRuntimeSeconds);
  RemoteOperation setInput(String input);
  RemoteOperation setAllowCommandBlocks(boolean allow);
  RemoteOperation setKeepAlive(boolean keepAlive);
  RemoteOperation setEncodeOutput(boolean encode);
  RemoteOperation setEncodeInput(boolean encode);
  long getNotificationID();
  String getOutput();
  TMAuthScheme createTMAuthScheme() throws EMCredentialException;
  TMOperationInput createTMOpInput();
  TMOperation createTMOperation();

  void performAsyncOperation() throws AbortException, ClientException,
      EMCredentialException;

  int performSyncOperation() throws AbortException,
      EMCredentialException, ClientException;

  /**
   * The action types mirror the two perform methods: Void for the async form and Integer for the
   * int that the sync form returns.
   */
  PrivilegedExceptionAction<Void> getAsyncPrivilegedAction();
  PrivilegedExceptionAction<Integer> getSyncPrivilegedAction();

  void pipeOperations(RemoteOperation outputProvider) throws
      EMCredentialException, ClientException,
      AbortException;

}
