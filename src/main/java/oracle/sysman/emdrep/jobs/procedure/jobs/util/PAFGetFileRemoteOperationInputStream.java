package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;

/*
 This class wraps a RemoteOperationInputStream of an EMDExpress Get file command
 Input:  The original stream received from the GET file operation
 Output: An inputstream that has all the <BEGIN> <END> stripped out from the
         stream
 Supports all stream operations by pass-through calls except for reading
 */
public class PAFGetFileRemoteOperationInputStream extends PAFRemoteOperationInputStream
{
	protected String m_sFileName;

	/**
	 * Constructor for the PAFGetFileRemoteOperationInputStream
	 * @param a_oRois The remoteoperationinputstream to wrap from the http
	 * get command
	 * @param a_sJobId The jobId
	 * @param a_sFileName The file name
	 */
	public PAFGetFileRemoteOperationInputStream(RemoteOperationInputStream a_oRois,String a_sJobId, String a_sFileName )
	{
		super( a_oRois, a_sJobId, a_sFileName );
		m_sFileName = a_sFileName;
	}
	/**
	 * Returns the error message for file get operation
	 * @param fullEMDString the content returned by EMDExpress
	 * @return String error message for the command
	 */
	protected String getErrorMessage(String fullEMDString) throws CommException
	{
		return "Unable to get file '" + m_sFileName + "' from the agent. \n" +
		"Exit code: " + m_oRois.getExitVal() + "\nError Message\n" + fullEMDString;
	}

}
