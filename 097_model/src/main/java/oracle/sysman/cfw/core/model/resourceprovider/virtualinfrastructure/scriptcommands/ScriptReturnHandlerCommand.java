/*
 * Reads a result file from the host target and hands its text to the adapter's handler for
 * unmarshalling. The file path comes from the output_file_path variable, and the file is fetched
 * with the host's defaultHostCred credential. processCommand sets the CfwContext and fetches the
 * file into memory through getRemoteFileInputStream. It flattens the file to one string with
 * getStringFromInputStream and passes it to the handler registered for the adapter type of
 * adaptorId. The context is removed in the finally block on every path, and failures are logged,
 * written to the error output and surfaced as CfwException.
 */
package oracle.sysman.cfw.core.model.resourceprovider.virtualinfrastructure.scriptcommands;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AbstractAdapterActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class ScriptReturnHandlerCommand extends ScriptCommand
{
	@SuppressWarnings("deprecation")
	@Override
	public Object processCommand(Object[] params) throws CfwException
	{
		logger.info("Script Result Run:" + params);
		try {
			InputStream	resultTextStream;
			
			
			String outFile = getVariableValueAsString("output_file_path");
			
			writeOutput("outFile = " + outFile);
			// The context is set before the remote read so that CfwContext.getContext() on the
			// unmarshall call finds it. The finally block removes it even when outFile is null or
			// empty and nothing else runs.
			setCfwContext();
			if ((outFile != null) && !outFile.isEmpty()) {
				
				// The whole remote file is buffered before any handler is looked up, so a failing
				// fetch raises before a handler is chosen.
				resultTextStream = getRemoteFileInputStream(hostTarget.getName(), (EMCredentialReference) hostTarget.getCredentials().get("defaultHostCred"), outFile);
			
				// The handler receives the action name, execution id and adapter id through
				// paramObj. The action type is ADAPTER_ACTION_PROVISION whatever the adapter type
				// is.
				ActionParamObject paramObj = new ActionParamObject(CfwActionType.ADAPTER_ACTION_PROVISION, actionName, execId, adaptorId);
       	        paramObj.setExecId(execId);
       	        paramObj.setAdaptorId(adaptorId);
				paramObj.setActionName(actionName);
		        VirtualMachineAdapterManager pzm = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
		        String adapterType = pzm.getAdapterType(adaptorId);
		        writeOutput("Adapater type=" + adapterType);
		        // The handler is chosen by adapter type: an adaptorId whose type is X resolves to
		        // the handler registered for VIRTUALIZATION_INFRA_ADAPTER with type X. The cast
		        // requires that handler to extend AbstractAdapterActionHandler.
		        HandlerType handlerType = new HandlerType(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, adapterType);
		        AbstractAdapterActionHandler h = (AbstractAdapterActionHandler) (HandlerManager.getHandler(handlerType));
		        h.unmarshall(CfwContext.getContext().getConnection(), paramObj, getStringFromInputStream(resultTextStream));
			}
		}
		catch (Exception e) {
			logger.warning("Execution error:" + e.getMessage());
			writeError("Execution error:" + e.getMessage());
			// A CfwException passes through unchanged so callers keep its type; any other
			// exception is wrapped with its message and kept as the cause.
			if (e instanceof CfwException)
				throw (CfwException) e;
			else
				throw new CfwException(e.getMessage(), e);
		}
		finally {
			CfwContext.removeContext();
		}
		logger.info("Script Result Run Done");
		// Success always returns an empty string; the result data goes to the handler, not to the
		// caller.
		return "";
	}
	
	protected InputStream getRemoteFileInputStream(String hostName, EMCredentialReference hostCredRef, String remotePath) throws CfwException {
		InputStream fileContents = null;
		try {
			RemoteCtrl remoteOp =  new RemoteCtrl(hostName, "host"); //$NON-NLS-1$
			RemoteOperationInputStream inputStream = remoteOp.remoteGet(hostCredRef, remotePath, true);
			try {
				//Read the remote file into memory
				byte[] bytes = new byte[(int) inputStream.getLength()];
				int off = 0;
				int n;
				// The buffer is sized from the length the remote stream reports. The loop keeps
				// reading until that many bytes have arrived or read returns zero or -1.
				while (off < bytes.length && (n = inputStream.read(bytes, off, bytes.length - off)) > 0) {
					off += n;
				}
				// The remote stream is closed in the finally below, so the caller gets an
				// in-memory copy that does not depend on it.
				fileContents = new ByteArrayInputStream(bytes);
			} finally {
				inputStream.close();
			}
		} catch (RemoteOperationException e) {
			// Each remote, communication, I/O or credential failure writes a message to the error
			// output and is rethrown as CfwException with the original exception as cause.
			writeError("Unable to perform operation on the remote host. \n" + e.getLocalizedMessage());
			throw new CfwException(e.getMessage(), e);
		} catch (CommException e) {
			writeError("Unable to perform operation on the remote host. \n" + e.getLocalizedMessage());
			throw new CfwException(e.getMessage(), e);
		} catch (IOException e) {
			writeError("Unable to generate bootstrap xml. \n" + e.getLocalizedMessage());
			throw new CfwException(e.getMessage(), e);
		} catch (EMCredentialException e) {
			writeError("Unable to fetch the host credential. \n" + e.getLocalizedMessage());
			throw new CfwException(e.getMessage(), e);
		}
		return fileContents;
	}
	
	private static StringBuilder getStringFromInputStream(InputStream is) {
		 
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {

			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			// readLine strips line terminators and lines are appended directly, so a file holding
			// "a" and "b" on two lines yields "ab".
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			// A read error is printed, and whatever was read before it is still returned.
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb;

	}
}
