package oracle.sysman.e2e.model.ad4j.remote;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

/** Maintains the two files for a poolName.
	 * Handles errors from the Buffered writer.
	 * Handles trouble when only SampleWriter successfully created (should never happen).
	 * 
*/
public class BufferedWriterWrapper
{
	/**
	 * One logger shared by every wrapper instance.
	 */
	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(BufferedWriterWrapper.class);
	
	/**
	 * Separator written after the sample type and after each sample element, always followed by a
	 * space.
	 */
	static String rowchar = new String(new char[] {jamDAL.JAMEOROW});
											  
	/**
	 * Either writer may be null: both are nulled when the system file fails to open, and both are
	 * nulled again on close.
	 */
	public BufferedWriter systemWriter = null;
	public BufferedWriter sampleWriter = null;
	
	private boolean isClosed = true;
	private final String fileID;
	private String poolName;
	/**
	 * Static, so write failures from every pool and file share one flood-control count and one
	 * timestamp, and a success in any wrapper resets them for all.
	 */
	private static int floodControlCounter = 0;
	private static Date lastIOExceptionDate = null;
	
	/** Constructor.
	 *  Create the sample and system files for a poolName.
	 *  @param fileID file-name suffix for pool
	*   @param poolName pool name
	*   @param summaryFilePrefix file-name prefix for pool
	*   @param systemFilePrefix file-name prefix for pool
	*   @throws IOException for File writing errors.
	 */
	public BufferedWriterWrapper(String fileID, String poolName, String summaryFilePrefix, String systemFilePrefix) throws IOException {
		try {
			// The sample file is opened first; if it fails, nothing has been assigned and the
			// exception propagates to the caller.
			String sampleFileName = Jam.jamtracefilepath + "/" + summaryFilePrefix + fileID;
			sampleWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sampleFileName), Charset.defaultCharset()), 10240);
		}
		catch (IOException ioe) {
			String msg = "Exception opening Monitoring Sample File [" +
				Jam.jamtracefilepath + "/" + summaryFilePrefix + fileID + "]" + ioe.getMessage();
			s_logger.warn(msg);
			PoolMonitor.setDiagEngineLastErrorMsg(msg);
			throw ioe;
		}
		
		try {
			String systemFileName = Jam.jamtracefilepath + "/" + systemFilePrefix + fileID;
			systemWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(systemFileName), Charset.defaultCharset()), 10240);
		}
		catch (IOException ioe) {
			// The sample file is already open here, and dropping the reference without closing it
			// leaves that stream open.
			String msg = "Exception opening Monitoring System File [" +
				Jam.jamtracefilepath + "/" + systemFilePrefix + fileID + "]" + ioe.getMessage();
			s_logger.warn(msg);
			PoolMonitor.setDiagEngineLastErrorMsg(msg);
			systemWriter = null;
			sampleWriter = null;
			throw ioe;
		}
		// The wrapper is only marked open once both files opened; a failed constructor never
		// returns an object.
		this.isClosed = false;
		this.fileID = fileID;
		this.poolName = poolName;
	}
	
	
	/**
	 * Writes one row: optional sample type, then every element, each followed by the separator and
	 * a space, then a line break. Write errors are logged here and never reach the caller.
	 * Synchronized so rows from different threads are not interleaved and do not race with close.
	 */
	public synchronized void writeSample(String sampleType, Vector currSample, boolean isSystem) {
		if (this.isClosed) {
			s_logger.debug("Not writing samples to closed files " + this.poolName + "." + this.fileID);
			return;
		}
		BufferedWriter bufWriter = isSystem ? systemWriter : sampleWriter;
		if (bufWriter != null) {
			try {
				// An empty sampleType writes no type column; a null sampleType throws
				// NullPointerException, which is not caught.
				if (!sampleType.equals("")) {
					bufWriter.write(sampleType);
					bufWriter.write(this.rowchar + " ");
				}
				// Elements use toString(), so a null element throws NullPointerException. Output
				// stays buffered (10240 chars) until the buffer fills or the writer is closed.
				for (int i = 0; i < currSample.size(); i++) {
					bufWriter.write(currSample.elementAt(i).toString());
					bufWriter.write(this.rowchar + " ");
				}
				bufWriter.newLine();
				// reset flood control counter if no IOException is observed
				this.floodControlCounter = 0;
				this.lastIOExceptionDate = null;
			} catch (IOException ioe) {
				// Errors from the BufferedWriter class are not detectable by caller - so we log them here.
				// Suppress the stack trace for repetitive error conditions.
				this.floodControlCounter++;
				// The first four consecutive failures are logged with a stack trace. After that,
				// the fifth failure records a start time, and later failures are logged only when
				// more than 30 minutes (1800000 ms) have passed since that time, which then
				// restarts.
				if (this.floodControlCounter < 5) {
					s_logger.warn("Error writing Monitoring Sample to file", ioe);
				}
				else {
					final Date currentDate = new Date();
					if (this.lastIOExceptionDate == null) {
						// this is the beginning of a new short batch of exceptions
						this.lastIOExceptionDate = currentDate;
					}
					else if (currentDate.getTime() - this.lastIOExceptionDate.getTime() > 1800000L) {
						// if the last IOException happened more than 30 minutes ago, we should surface it
						s_logger.warn("Error writing Monitoring Sample to file", ioe);
						// now update the lastIOExceptionDate so it is kept for 30 minutes for keeping the flood control message open
						this.lastIOExceptionDate = currentDate;
					}
				}
			}
		}
		else {
			// Reached only when the chosen writer was nulled while the wrapper is still open;
			// close sets isClosed first, so this is not expected in normal use.
			s_logger.warn("Unexpected empty buffer writer for pool " + this.poolName + " with fileID " + this.fileID +
					" , isSystem = " + isSystem);
		}
	}	// writeSample
	

	/** Close the buffered writer files
	 *  If BufferedWriter close throws an exception, that exception will not be sent back to the caller.
	 */
	public synchronized void closeBufferWriter() {
		// Set before closing, so any later writeSample returns early instead of touching the
		// nulled writers.
		this.isClosed = true;
		try {
			if (this.systemWriter != null) {
				// If closing the system file throws, the sample file is skipped and never closed;
				// the finally block still drops both references.
				this.systemWriter.close();
			}
			if (this.sampleWriter != null) {
				this.sampleWriter.close();
			}
			
		} catch (IOException e) {
			//Log the error but try and continue
			s_logger.warn("PoolMonitor: IO Exception closing buffered sample or system file for " + fileID, e);
		}
		finally {
			s_logger.debug("Closing sample files for " + this.poolName + "." + this.fileID);
			systemWriter = null;
			sampleWriter = null;
		}
	}
}
