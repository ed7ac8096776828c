package oracle.sysman.as.asreplay.ui.filedownloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;

/**
 * This class provides an abstraction of the {@link RemoteCtrl} class for remote file access that allows decoupling the
 * client of the class from the remote file access capability library.
 *
 */
public class FileDownloader
{
  /**
   * Carries no state of its own; the underlying failure is attached as its cause, so callers
   * handle one type for remote, communication and I/O failures.
   */
  public static final class RemoteOperationException extends ClientException {
    // marker
  }

  /**
   * Copy buffer size for download: 4096 bytes per read.
   */
  private static final int DEFAULT_CHUNK_SIZE = 1024 * 4;

  private String hostName;

  private EMCredentialReference hostCredRef;

  private String fileFullPath;

  private RemoteOperationInputStream fileOutput;

  private boolean ready = false;

  public FileDownloader(String hostName, EMCredentialReference hostCredRef)
  {
    this.hostName = hostName;
    this.hostCredRef = hostCredRef;
  }

  public String getHostName()
  {
    return this.hostName;
  }

  public EMCredentialReference getHostCredendtialReference() {
    return this.hostCredRef;
  }

  public String getFilePath()
  {
    return this.fileFullPath;
  }

  public void reset()
  {
    // Closing is best effort; close failures are swallowed so that reset always clears the fields
    // below.
    if (this.fileOutput != null) {
      try {
        final InputStream is = this.fileOutput;

        if (is != null) {
          is.close();
        }
      }
      catch (IllegalStateException | IOException ioe) {
      }
    }

    this.fileOutput = null;
    this.fileFullPath = null;

    this.ready = false;
  }

  public boolean prepare(final String filePath) throws RemoteOperationException, EMCredentialException
  {
    // Any stream from an earlier prepare is closed first, so one downloader holds at most one open
    // remote stream.
    this.reset();

    this.fileFullPath = filePath;

    try {
      final RemoteCtrl client = new RemoteCtrl(this.hostName, "host");
      // The returned stream stays open until download finishes or reset is called; the caller owns
      // closing it through reset.
      this.fileOutput = client.remoteGet(hostCredRef, this.fileFullPath, false);

      this.ready = true;
    }
    catch (oracle.sysman.emSDK.emd.comm.RemoteOperationException roe) {
      this.ready = false;
      throw generateRemoteOperationException(roe);
    }
    catch (CommException ce) {
      this.ready = false;
      throw generateRemoteOperationException(ce);
    }
    catch (IOException ioe) {
      this.ready = false;
      throw generateRemoteOperationException(ioe);
    }
    catch (EMCredentialException ce) {
      this.ready = false;
      throw ce;
    }

    return this.ready;
  }

  public boolean isReady()
  {
    return this.ready;
  }

  /**
   * This method downloads the contents of the file collected by the prior call to the {@link #prepare} method into the
   * specified stream.
   *
   * @param outStream The stream into which the contents of the file are to be downloaded.
   *
   * @exception IOException If an I/O error has occurred
   * @exception IllegalStateException If the file data has already been downloaded, or if the prior call to
   *            {@link #prepare} has not successfully established a readable stream with the contents of the file.
   */
  public void download(final OutputStream outStream) throws IOException
  {
    // The ready flag makes this a one-shot call; a second download without a new prepare fails
    // here.
    if (!this.isReady()) {
      throw new IllegalStateException("File data has already been downloaded or file download preparation did not " +
                                      "successfully complete.");
    }

    final InputStream inStream = this.fileOutput;

    if (inStream == null) {
      this.ready = false;
      throw new IOException("Null input stream encountered.");
    }

    int bytesRead = 0;
    final byte[] buf = new byte[DEFAULT_CHUNK_SIZE];

    // Copies until end of stream; a read of zero bytes writes nothing and the loop continues.
    while ((bytesRead = inStream.read(buf, 0, buf.length)) != -1) {
      outStream.write(buf, 0, bytesRead);
    }

    outStream.flush();

    // The input stream is left open here; reset must still be called to close it.
    this.ready = false;
  }

  private static RemoteOperationException generateRemoteOperationException(final Throwable t) {
    final RemoteOperationException roe = new RemoteOperationException();
    roe.initCause(t);
    return roe;
  }
}
