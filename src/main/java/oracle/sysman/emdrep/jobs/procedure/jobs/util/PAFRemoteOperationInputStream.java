package oracle.sysman.emdrep.jobs.procedure.jobs.util;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;

/**
 * This class wraps a RemoteOperationInputStream of an EMDExpress command
 * Input: The original stream received from the emd Express command
 * Output: An inputstream that has all the <BEGIN> <END> stripped
 * out from the stream
 * Supports all stream operations by pass-through calls except for reading
 */
public class PAFRemoteOperationInputStream extends InputStream
{
	/**
	 * The remoteOperationInputStream for the command
	 */
	protected RemoteOperationInputStream m_oRois;
	/**
	 * The JobId
	 */
	protected String m_sJobId;
	/**
	 * The command
	 */
	protected String m_sCommand;
	/**
	 * The begin token as formatted by emd Express
	 */
	protected static final String S_BEGIN_TOKEN = "BEGIN ";
	/**
	 * The end token as formatted by emd Express
	 */
	protected static final String S_END_TOKEN   = "END ";
	/**
	 * Flag to indicate whether encountered begin token
	 */
	protected boolean m_bBeginEncountered;
	/**
	 * Flag to indicate whether encountered end token has been encountered
	 */
	protected boolean m_bEndEncountered;
	/**
	 * THe begin token to search for in the stream
	 */
	protected String m_sBeginToken;
	/**
	 * The end token to search for in the stream
	 */
	protected String m_sEndToken;

	/**
	 * Constructor for the PAFRemoteOperationInputStream
	 * @param a_oRois The remoteoperationinputstream to wrap from the http
	 * command
	 * @param a_sJobId The jobId
	 * @param a_sCommand The command
	 */
	public PAFRemoteOperationInputStream(RemoteOperationInputStream a_oRois,String a_sJobId, String a_sCommand )
	{
		/*
		 * Just set the member variables
		 */
		this.m_oRois = a_oRois;
		this.m_sJobId = a_sJobId;
		this.m_sCommand = a_sCommand;

		this.m_sBeginToken = S_BEGIN_TOKEN + m_sJobId;
		this.m_sEndToken = S_END_TOKEN + m_sJobId;
	}
	/**
	 * Basic read of remoteoperationinputstream
	 * @return int
	 */
	public int read() throws IOException
	{
		return m_oRois.read();
	}
	/**
	 * Read an array of bytes from the remoteoperationinputstream
	 * @param b the array to store the bytes to be read.
	 * @return int total number of bytes read
	 */
	public int read(byte[] b) throws IOException
	{
		return read(b,0,b.length);
	}

	/**
	 * Read an array of bytes from the remoteoperationinputstream
	 * @param b the array to store the bytes to be read.
	 * @param off the offset into b to begin storing bytes read
	 * @param length the number of bytes to try to read
	 * @return int total number of bytes read
	 */
	public int read(byte[] b, int off, int length) throws IOException
	{
		/*
		 * If we are past end token, then just return -1
		 */
		if (m_bEndEncountered)
			return -1;

		byte[] temp = new byte[b.length];

		/*
		 * First read into an intermediate buffer
		 * If we get -1 then just propogate the -1
		 */
		int numBytesRead = m_oRois.read(temp,off,length);
		int startIndex = 0;
		int endIndex = numBytesRead;
		if ( numBytesRead == -1 )
		{
			return numBytesRead;
		}
		else
		{
			/*
			 * Create a string and see if we have encountered begin token
			 */
			String tempAsString = new String(temp);

			if (!m_bBeginEncountered)
			{
				int index = -1;
				index = tempAsString.indexOf(m_sBeginToken);
				if (index >= 0)
				{
					m_bBeginEncountered = true;
					/*
					 * Skip past the begin token and the newline that follows it
					 */
					startIndex = index + m_sBeginToken.length() + "\n".length();
				}
				else
				{
					/*
					 * This is a way we have encountered an error.  So try to reget the data
					 * and store it until the entire error has been collected.
					 */
					String ignoreString = tempAsString.substring(0, endIndex);
					numBytesRead = this.read(b,off,length);
					if (numBytesRead == -1)
					{
						try
						{
							throw new IOException(getErrorMessage(ignoreString));
						}
						catch(CommException ce)
						{
							throw new IOException("Comm Exception encountered ["+ce.getMessage()+"]");
						}
					}
					else
					{
						tempAsString="";
						temp = new byte[b.length];
						numBytesRead = 0;
					}
				}
			}

			int index = -1;
			index = tempAsString.indexOf(m_sEndToken);

			/*
			 * Have encountered end token.  Stop the data at the token
			 */
			if (index >= 0)
			{
				m_bEndEncountered = true;
				endIndex = index;
			}
		}

		System.arraycopy(temp,startIndex,b,0,endIndex-startIndex);
		return (endIndex-startIndex);

	}
	/**
	 * Returns the error message for the command
	 * @param fullEMDString the content returned by the command
	 * @return String error message for the command
	 */
	protected String getErrorMessage(String fullEMDString) throws CommException
	{
		return "Failed to execute command '" + m_sCommand + "' at the agent. \n" +
		"Exit code: " + m_oRois.getExitVal() + "\nError Message\n" + fullEMDString;
	}

	/**
	 * Skips bytes on the underlying stream
	 * @param n the number of bytes to skip
	 * @return long total number of bytes skipped
	 */
	public long skip(long n) throws IOException
	{
		return m_oRois.skip(n);
	}
	/**
	 * See how many bytes are available
	 * @return int total number available
	 */
	public int available() throws IOException
	{
		return m_oRois.available();
	}
	/**
	 * Close the stream
	 */
	public void close() throws IOException
	{
		m_oRois.close();
	}
	/**
	 * Marks the current position of the underlying stream
	 * @param readLimit how many bytes may be read before the mark becomes invalid
	 */
	public synchronized void mark(int readLimit)
	{
		m_oRois.mark(readLimit);
	}
	/**
	 * Reset the stream
	 */
	public synchronized void reset() throws IOException
	{
		m_oRois.reset();
	}
	/**
	 * Determines if mark is supported on the underlying inputstream
	 */
	public boolean markSupported()
	{
		return m_oRois.markSupported();
	}
}
