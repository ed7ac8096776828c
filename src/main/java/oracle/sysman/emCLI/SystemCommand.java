/*
 * Runs an external process, optionally writes bytes to its standard input, and records its stdout
 * and stderr as a list of byte buffers that keeps the order in which output from the two streams
 * interleaved. execute starts one Drain thread per output stream, and each one pipes through an
 * SCOutputStream into pump, which opens a new buffer whenever the writing stream differs from the
 * one that wrote last. currentStream, recordStream, results and streamError are shared by the two
 * drain threads and are changed only under the object's lock. After closing stdin, execute joins
 * both drains, reads the exit code, and raises an IOException caused by the first drain error, if
 * one occurred.
 */
package oracle.sysman.emCLI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SystemCommand
{
  private String[] command;
  private String[] environment;
  private File workingDirectory;
  /**
   * The stream that wrote last; pump compares the writer against it to decide whether to start a
   * new buffer.
   */
  private InputStream currentStream;
  private ByteArrayOutputStream recordStream;
  private CommandResult results;
  /**
   * First error reported by either drain; any later ones are dropped.
   */
  private Throwable streamError;
  /**
   * Bytes for the process's stdin; null or empty writes nothing before stdin is closed.
   */
  private byte[] feed;
  
  public SystemCommand(String[] command, String[] environment, File workingDirectory, byte[] feed)
  {
    this.command = command;
    this.environment = environment;
    this.workingDirectory = workingDirectory;
    this.currentStream = null;
    this.recordStream = null;
    this.results = null;
    this.streamError = null;
    this.feed = feed;
  }
  
  public CommandResult execute()
    throws IOException
  {
    Runtime rt = Runtime.getRuntime();
    Process process = rt.exec(this.command, this.environment, this.workingDirectory);
    OutputStream stdin = process.getOutputStream();
    InputStream stderr = process.getErrorStream();
    InputStream stdout = process.getInputStream();
    
    // stdout starts as current, so its first output goes into the initial buffer. For example,
    // stdout "a", stderr "b", stdout "c" gives three buffers.
    this.currentStream = stdout;
    this.recordStream = new ByteArrayOutputStream();
    this.results = new CommandResult(this.recordStream);
    
    // Drains start before stdin is fed so the process's output is read while input is written; a
    // full output pipe could otherwise block the process.
    Thread inDrain = new Thread(new Drain(this.currentStream, new SCOutputStream(this.currentStream, this)));
    Thread errDrain = new Thread(new Drain(stderr, new SCOutputStream(stderr, this)));
    inDrain.start();
    errDrain.start();
    
    boolean success = false;
    try
    {
      if ((this.feed != null) && (this.feed.length > 0)) {
        stdin.write(this.feed);
      }
    }
    catch (Throwable e)
    {
      // Feeding stdin failed: close it, kill the process and rethrow
      IOException err = null;
      try
      {
        stdin.close();
      }
      catch (IOException ex)
      {
        if (success) {
          err = ex;
        }
        success = false;
      }
      if (!success) {
        process.destroy();
      }
      if (err != null) {
        throw err;
      }
      throw e;
    }
    IOException err = null;
    try
    {
      // success is set before the close, so a close failure is kept in err and rethrown after the
      // process is destroyed.
      success = true;
      err = null;
      stdin.close();
    }
    catch (IOException ex)
    {
      if (success) {
        err = ex;
      }
      success = false;
    }
    if (!success) {
      process.destroy();
    }
    if (err != null) {
      throw err;
    }
    try
    {
      // Both drains are joined before the exit code is read, so every byte is in results before it
      // is returned.
      errDrain.join();
      inDrain.join();
      this.results.exit = process.waitFor();
    }
    catch (InterruptedException e)
    {
      IOException ex = new IOException();
      ex.initCause(e);
      throw ex;
    }
    finally
    {
      // Runs on every path, including after a normal exit.
      process.destroy();
    }
    if (this.streamError != null)
    {
      IOException ex = new IOException();
      ex.initCause(this.streamError);
      throw ex;
    }
    return this.results;
  }
  
  /**
   * Exit code plus output buffers in arrival order; the first buffer belongs to stdout and may
   * stay empty.
   */
  public static class CommandResult
  {
    public int exit;
    public List<ByteArrayOutputStream> output = new ArrayList<>();
    
    public CommandResult(ByteArrayOutputStream startStream)
    {
      this.output.add(startStream);
    }
  }
  
  private void pump(InputStream stream, byte[] b, int offset, int length)
  {
    // Zero-length writes return early so they cannot open an empty buffer or change the current
    // stream.
    if (length == 0) {
      return;
    }
    ByteArrayOutputStream outputStream = null;
    synchronized (this)
    {
      // Switching buffers under the lock keeps the two drain threads from each adding a buffer for
      // the same change of stream.
      if (stream != this.currentStream)
      {
        this.recordStream = new ByteArrayOutputStream(length);
        this.results.output.add(this.recordStream);
        this.currentStream = stream;
      }
      outputStream = this.recordStream;
    }
    outputStream.write(b, offset, length);
  }
  
  /**
   * Only the first error is kept, so the cause raised by execute is the earliest failure.
   */
  private void streamError(InputStream stream, Throwable ex)
  {
    synchronized (this)
    {
      if (this.streamError == null) {
        this.streamError = ex;
      }
    }
  }
  
  private static class Drain
    implements Runnable
  {
    private InputStream in = null;
    private SCOutputStream out = null;
    
    public Drain(InputStream in, SCOutputStream out)
    {
      this.in = in;
      this.out = out;
    }
    
    /**
     * Write size 1 passes on each read as soon as it arrives, which keeps the interleaving of the
     * two streams close to arrival order. pipeAndClose closes the process stream; closing the
     * SCOutputStream does nothing. Errors are recorded rather than thrown because run cannot throw
     * checked exceptions.
     */
    public void run()
    {
      try
      {
        StreamUtility.pipeAndClose(this.in, this.out, -1, 1);
      }
      catch (IOException e)
      {
        this.out.setError(e);
      }
    }
  }
  
  /**
   * Routes each write to pump together with its source stream, so output can be split by origin.
   */
  private class SCOutputStream
    extends OutputStream
  {
    private InputStream in = null;
    private SystemCommand target = null;
    
    public SCOutputStream(InputStream in, SystemCommand target)
    {
      this.in = in;
      this.target = target;
    }
    
    public void close()
      throws IOException
    {}
    
    public void flush()
      throws IOException
    {}
    
    public void write(int b)
      throws IOException
    {
      byte[] barr = new byte[1];
      // Only the low 8 bits of b are kept, as OutputStream.write(int) requires.
      barr[0] = ((byte)(b & 0xFF));
      write(barr);
    }
    
    public void write(byte[] barr)
      throws IOException
    {
      write(barr, 0, barr.length);
    }
    
    public void write(byte[] barr, int off, int len)
      throws IOException
    {
      this.target.pump(this.in, barr, off, len);
    }
    
    public void setError(Throwable ex)
    {
      this.target.streamError(this.in, ex);
    }
  }
}
