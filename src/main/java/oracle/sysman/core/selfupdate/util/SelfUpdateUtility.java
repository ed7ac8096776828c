package oracle.sysman.core.selfupdate.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Static helpers for self-update file work: unzipping, copying, hashing, checksums, remote
 * transfer, text wrapping and time formatting.
 */
public class SelfUpdateUtility
{

  private static final Logger m_log = Logger.getLogger(SelfUpdateUtility.class);

  private static final int BUFFER_LENGTH = 2048;

  public static final String CHECKSUM_SHA1 = "SHA-1";

  /**
   * Unzip the zip into the given dir. The dir is marked for deletion on exit.
   * @param zipname The zip to uncompress
   * @param destname The dir to uncompress it into
   * @throws IOException
   */
  public static void uncompress(String zipname, String destname) throws IOException
  {
    uncompress(zipname, destname, true);
  }

  public static void logTimeTaken(long start, String msg)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine(msg + ": " + (System.currentTimeMillis() - start) + "ms");
    }
  }

  /**
   * Unzip the zip into the given dir.
   * @param zipname The zip to uncompress
   * @param destname The dir to uncompress it into
   * @param deleteOnExit Whether to mark the directory for deletion on exit
   * @throws IOException
   */
  public static void uncompress(String zipname, String destname, boolean deleteOnExit) throws IOException
  {
    //Open the zip file
    FileInputStream fis = null;
    if (m_log.isFineEnabled())
    {
      m_log.fine("Uncompressing " + zipname + "in directory " + destname);
    }
    try
    {
      fis = new FileInputStream(zipname);
      uncompress(fis, destname, deleteOnExit);
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
  }

  public static void uncompress(InputStream is, String destname) throws IOException
  {
    uncompress(is, destname, true);
  }

  public static void uncompress(InputStream is, String destname, boolean deleteOnExit) throws IOException
  {
    ZipEntry entry;
    ZipInputStream zis = null;
    try
    {
      File dest = new File(destname);
      dest.mkdirs();
      if (deleteOnExit)
      {
        // Only the top dir is marked; File.deleteOnExit does not remove a non-empty directory, so
        // extracted files can keep it alive.
        dest.deleteOnExit();
      }

      zis = new ZipInputStream(new BufferedInputStream(is));
      //Loop through the entries
      while ((entry = zis.getNextEntry()) != null)
      {
        //Don't bother if it's a directory
        if (entry.isDirectory())
          continue;

        // The entry name is joined to dest as given, so a name holding ".." or an absolute path
        // could point outside dest; the canonical check below guards against that.
        File file = new File(dest, entry.getName());
        //Skip entries that would be written outside the destination dir
        if (!file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator))
          continue;
        // Appending the separator before the prefix test rejects sibling dirs that share the
        // prefix, e.g. "/tmp/out2" against "/tmp/out". Entries that fail it are dropped without an
        // error.
        file.getParentFile().mkdirs();

        // Reads from zis until the current entry ends, so zis itself must not be closed here; the
        // caller's stream stays open until the finally block.
        inputstreamToFile(zis, file);
      }
    }
    finally
    {
      // If mkdirs or stream construction throws before zis is assigned, this close throws
      // NullPointerException and hides the first error.
      zis.close();
    }
  }

  public static void deleteDir(File dir)
  {
    if (dir.isDirectory())
    {
      // delete children
      String[] children = dir.list();
      // list() returns null when the directory cannot be read, which would throw here. Symlinked
      // dirs are followed, not just unlinked.
      for (int i = 0; i < children.length; i++)
      {
        deleteDir(new File(dir, children[i]));
      }
    }
    // delete dir
    dir.delete();
  }

  /**
   * 
   * @param is Stream input to read
   * @param destfile The location to write it to
   * @throws IOException
   */
  public static void inputstreamToFile(InputStream is, File destfile) throws IOException
  {
    int size;
    //Output stream to put the entry data
    BufferedOutputStream bos = null;
    byte buffer[] = new byte[BUFFER_LENGTH];
    // The caller owns is and it is never closed here; the output file is truncated or created. If
    // a read or write throws, bos is still closed.
    bos = new BufferedOutputStream(new FileOutputStream(destfile), buffer.length);
    try
    {
      while ((size = is.read(buffer, 0, buffer.length)) != -1)
      {
        bos.write(buffer, 0, size);
      }
      bos.flush();
    }
    finally
    {
      //Close the output stream
      bos.close();
    }
  }

  /**
   * 
   * @param is Stream input to read
   * @param destfile The location to write it to
   * @param digestname The digest to calc with
   * @return The digest calculated
   * @throws IOException
   */
  public static String inputstreamToFileWithDigest(InputStream is, File destfile, String digestname) throws IOException
  {
    MessageDigest digest;
    try
    {
      digest = MessageDigest.getInstance(digestname);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IOException("Error creating digest", e);
    }

    DigestInputStream dis = new DigestInputStream(is, digest);
    inputstreamToFile(dis, destfile);
    // The digest covers only bytes actually read through dis, so it equals the file's hash only
    // when the stream was read to its end.
    return StringUtil.byteArrayToAsciiString(dis.getMessageDigest().digest());
  }

  public static String inputstreamToString(InputStream is) throws IOException
  {
    if (is == null)
      return "";

    Writer writer = new StringWriter();

    char[] buffer = new char[BUFFER_LENGTH / 2];
    int n;
    try
    {
      // Decodes as UTF-8 regardless of platform default; the input stream is closed even on error,
      // the reader is not.
      Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      while ((n = reader.read(buffer)) != -1)
      {
        writer.write(buffer, 0, n);
      }
    }
    finally
    {
      is.close();
    }
    return writer.toString();
  }

  public static String inputstreamToString(InputStream is, int maxLength) throws IOException
  {
    if (is == null)
      return "";

    Writer writer = new StringWriter();
    int total = 0;
    char[] buffer = new char[BUFFER_LENGTH / 2];
    int n;
    try
    {
      Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      // The length test runs after a read, so one extra buffer can be read and discarded; total
      // counts chars, not bytes.
      while ((n = reader.read(buffer)) != -1 && total < maxLength)
      {
        writer.write(buffer, 0, n);
        total += n;
      }
    }
    finally
    {
      closeStream(is);
    }
    // Trims the last chunk, e.g. maxLength 1500 with chunks of 1024 gives total 2048 and returns
    // the first 1500 chars.
    return writer.toString().substring(0, Math.min(total, maxLength));
  }

  public static void writeToFile(String text, String outFileName) throws IOException
  {
    /*
     * Write the given text to the file
     */
    StringWriter writer = new StringWriter(BUFFER_LENGTH);
    StringBuffer sb = new StringBuffer();
    sb.append(text);
    writer.write(sb.toString());
    // Uses the platform default charset. fw is closed before bw, so bw's later close acts on an
    // already flushed, closed writer.
    FileWriter fw = new FileWriter(outFileName);
    BufferedWriter bw = new BufferedWriter(fw);
    try
    {
      bw.write(writer.toString());
      bw.flush();
      fw.close();
    }
    finally
    {
      bw.close();
    }
  }

  /**
   * Calculate the hash of the given file using the digestname specified.
   * 
   * @param file The file to calculate the hash on
   * @param digestname The type of hash to use
   * @return A string representing the hex of the hash
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SelfUpdateException 
   */
  public static String getDigest(File file, String digestname) throws FileNotFoundException, IOException,
      SelfUpdateException
  {
    FileInputStream fi = null;
    try
    {
      fi = new FileInputStream(file);
      MessageDigest digest = MessageDigest.getInstance(digestname);
      DigestInputStream dis = new DigestInputStream(fi, digest);
      byte[] buffer = new byte[BUFFER_LENGTH];
      int size = 0;
      // The loop body is empty on purpose: reading through dis feeds every byte into digest.
      while ((size = dis.read(buffer, 0, buffer.length)) != -1)
      {
      }
      // Hex or ASCII form depends on StringUtil; the same digest name must be used on both sides
      // to compare values.
      return StringUtil.byteArrayToAsciiString(digest.digest());
    }
    catch (NoSuchAlgorithmException nsae)
    {
      throw new SelfUpdateException("Error: Unable to calculate digest of the given file.", nsae);
    }
    finally
    {
      if (fi != null)
      {
        fi.close();
      }
    }
  }

  /**
   * Returns {crc32 value, byte count}; the stream is read to its end but not closed.
   */
  public static long[] getCRC32(InputStream is) throws IOException
  {
    CheckedInputStream cis = new CheckedInputStream(is, new CRC32());
    byte[] buffer = new byte[BUFFER_LENGTH];
    int size = 0;
    long length = 0;
    while ((size = (cis.read(buffer, 0, buffer.length))) != -1)
    {
      length += size;
    }
    return new long[] { cis.getChecksum().getValue(), length };
  }

  /**
   * Open a stream on the given file that calculates its hash using the digestname specified.
   * 
   * @param file The file to calculate the hash on
   * @param digestname The type of hash to use
   * @return A DigestInputStream for this file
   * @throws FileNotFoundException
   * @throws NoSuchAlgorithmException
   */
  public static DigestInputStream getDigestInputStream(File file, String digestname) throws FileNotFoundException,
      NoSuchAlgorithmException
  {
    // The caller must read and close the returned stream; the digest is only final after the whole
    // file is read.
    FileInputStream fi = new FileInputStream(file);
    MessageDigest digest = MessageDigest.getInstance(digestname);
    return new DigestInputStream(fi, digest);
  }

  public static void copyFile(String src, String dest) throws IOException
  {
    copyFile(src, dest, true);
  }

  public static void copyFile(String src, String dest, boolean create) throws IOException
  {
    FileInputStream fis = null;
    File file = new File(dest);
    // getParentFile() is null for a bare file name; such a dest lies in the working directory.
    if (create && file.getParentFile() != null && !file.getParentFile().exists())
    {
      file.getParentFile().mkdirs();
    }

    try
    {
      fis = new FileInputStream(src);
      inputstreamToFile(fis, new File(dest));
    }
    finally
    {
      if (fis != null)
      {
        fis.close();
      }
    }
  }

  public static void closeStream(InputStream is)
  {
    try
    {
      if (is != null)
        is.close();
    }
    catch (IOException ioe)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Error closing stream: " + ioe.getMessage(), ioe);
      }
    }
  }

  public static void fileToOutputStream(File file, OutputStream out) throws IOException
  {
    FileInputStream in = null;
    try
    {
      in = new FileInputStream(file);
      byte[] buffer = new byte[BUFFER_LENGTH];
      int bytesRead = 0;
      // Stops on 0 as well as -1; out is flushed but left open for the caller.
      while ((bytesRead = in.read(buffer)) > 0)
      {
        out.write(buffer, 0, bytesRead);
      }
      out.flush();
    }
    finally
    {
      if (in != null)
      {
        in.close();
      }
    }
  }

  public static void closeOutputStream(OutputStream is)
  {
    try
    {
      if (is != null)
        is.close();
    }
    catch (IOException ioe)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Error closing stream: " + ioe.getMessage(), ioe);
      }
    }
  }

  public static String getSoftWrappedReadMeString(String readMe)
  {
    String wrapStr = "";
    if (readMe != null)
    {
      readMe = readMe.trim();
      if (!readMe.equals(""))
      {
        Pattern wrapRE;
        int wrapColumns = 105;
        // Takes up to 105 chars ending at whitespace or end of input; a word longer than that is
        // split wherever the match stops.
        wrapRE = Pattern.compile(".{0," + wrapColumns + "}([ $|\\s$]|$)");
        StringBuilder buffer = new StringBuilder();
        Matcher m = wrapRE.matcher(readMe);
        while (m.find())
        {
          buffer.append(m.group()).append("\n");
        }
        wrapStr = buffer.toString();
        // Collapses doubled newlines created when a match already ended in a line break.
        wrapStr = wrapStr.replaceAll("(\n\n)", "\n");
        // Wrapped in pre so the inserted newlines survive HTML display.
        wrapStr = "<pre>" + wrapStr + "</pre>";
      }
    }
    return wrapStr;
  }

  public static boolean checkVersionEquality(final String v1, final String v2, final int limit)
  {
    boolean compareValue = false;
    if (VersionUtil.compareVersions(v1, v2, limit) == 0)
      compareValue = true;
    return compareValue;
  }

  /**
   * Checks if there are 5 digits present in the version passed and whether 5th one is always zero or not.
   * returns false if the constraint is not followed
   * @param version
   * @return true if the version has the expected form
   */
  public static boolean checkVersionDigit(final String version)
  {
    boolean compareVer = false;
    // Requires exactly five dot-separated parts of one or two digits each, with the last part "0",
    // e.g. "13.4.0.1.0" passes and "13.4.0.1.1" fails.
    if (version.matches("^(\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}\\.(0){1})$"))
    {
      compareVer = true;
    }
    return compareVer;
  }

  public static void putRemoteFile(EMCredentialReference ref, File localfile, String remoteHost,
      String remoteFile) throws Exception
  {
    InputStream is = null;
    try
    {
      is = new BufferedInputStream(new FileInputStream(localfile));
      putRemoteFile(ref, is, localfile.length(), remoteHost, remoteFile);

    }
    finally
    {
      closeStream(is);
    }
  }

  public static void putRemoteFile(EMCredentialReference ref, InputStream is, long length, String remoteHost,
      String remoteFile) throws Exception
  {
    RemoteCtrl rc = new RemoteCtrl(remoteHost, "host");
    rc.remotePut(ref, is, length, remoteFile, false);
  }

  public static File getRemoteFile(EMCredentialReference ref, String remoteHost, String remoteFile, Connection m_conn)
      throws Exception
  {
    File tmpfile = null;
    RemoteCtrl rc = new RemoteCtrl(remoteHost, "host");
    InputStream is = null;
    FileOutputStream fos = null;
    BufferedOutputStream bos = null;
    try
    {
      is = rc.remoteGet(ref, remoteFile, false);
      String staging = SelfUpdateConfigManager.getStagingLoc(m_conn);
      SelfUpdateConfigManager.validateStagingLoc(staging, 0);
      // The temp name gets suffix "sar" with no dot. On any failure the partial file is deleted
      // and the exception rethrown; on success the caller owns the file.
      tmpfile = File.createTempFile("suimp", "sar", new File(staging));
      fos = new FileOutputStream(tmpfile);
      bos = new BufferedOutputStream(fos);
      byte[] buffer = new byte[1024];
      int size;
      while ((size = is.read(buffer)) > 0)
      {
        bos.write(buffer, 0, size);
      }
    }
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      if (tmpfile != null)
      {
        tmpfile.delete();
      }
      throw ex;
    }
    finally
    {
      closeStream(is);
      closeOutputStream(bos);
    }

    return tmpfile;
  }

  public static String getSysDate()
  {
    SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Always formats in GMT, independent of the server's zone.
    gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    String date = gmtFormat.format(new Date());
    return date;
  }

  /**
   * Save the data from the given <code>InputStream</code> to a given
   * <code>File</code>.
   * 
   * @param inputStream The <code>InputStream</code> containing the data to save
   *          to the given <code>File</code>.
   * @param file The <code>File</code> which is to receive the data from the
   *          given <code>InputStream</code>.
   * @param seekPosition The position in the <code>File</code> where the
   *          data should be written.
   * @param bufferSize The size of the buffer to use when a large amount
   *          of data needs to be written to the <code>File</code>.
   * @return The <code>long</code> number of bytes written to the
   *         <code>File</code>.
   * @throws IOException when an error occurs in reading from the
   *           <code>InputStream</code> or writing to the <code>File</code>.
   */
  public static long writeToFile(InputStream inputStream, File file, long seekPosition, int bufferSize)
      throws IOException
  {

    ReadableByteChannel channelIn = null;
    ByteBuffer bufferIn = null;
    RandomAccessFile rafOut = null;
    FileChannel channelOut = null;

    try
    {
      channelIn = Channels.newChannel(inputStream);
      bufferIn = ByteBuffer.allocate(bufferSize);
      rafOut = new RandomAccessFile(file, "rw");

      // Later writes continue from seekPosition; bytes beyond the written range stay as they were,
      // since the file is not truncated.
      if (seekPosition != 0)
      {
        rafOut.seek(seekPosition);
      }

      channelOut = rafOut.getChannel();

      long bytesRead = 0;
      long bytesTotal = 0;
      while ((bytesRead = channelIn.read(bufferIn)) != -1)
      {
        bufferIn.flip();
        // A single write may not drain the buffer on all channel types; any unwritten bytes are
        // lost by the clear that follows.
        channelOut.write(bufferIn);
        bufferIn.clear();
        // Counts bytes read, so the return equals bytes written only when every write drained the
        // buffer.
        bytesTotal += bytesRead;
      }

      return bytesTotal;
    }
    finally
    {
      // Close the channels
      closeChannel(channelIn);
      closeChannel(channelOut);
      if (rafOut != null)
      {
        rafOut.close();
      }
    }
  }

  /**
   * Close the given channel passed in as a <code>Channel</code> and
   * possible <code>null</code> value.
   *
   * @param c The <code>Channel</code> to close.
   */
  public static void closeChannel(Channel c)
  {
    try
    {
      if (c != null)
      {
        c.close();
      }
    }
    catch (IOException ioe)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Error closing channel: " + ioe.getMessage(), ioe);
      }
    }
  }

  /**
   * Return the string representation of elapsed time duration in the form of
   * HH:mm:ss.SSS.
   * 
   * @param startTime
   * @param endTime
   * @return String
   */
  public static String getTimeTakenString(long startTime, long endTime)
  {
    String timeString = null;
    long timeTaken = endTime - startTime; // total time in milliseconds
    if (timeTaken > 0)
    {
      // The int cast happens before the modulo. Example: 3723004 ms gives ms 4, sec 3, min 2,
      // hours 1, printed "1:02:03.004".
      int ms = (int) timeTaken % 1000;
      timeTaken = timeTaken / 1000;
      int sec = (int) timeTaken % 60;
      timeTaken = timeTaken / 60;
      int min = (int) timeTaken % 60;
      timeTaken = timeTaken / 60;
      StringBuilder stringBuilder = new StringBuilder();

      // Hrs : if atleast one hour
      if (timeTaken > 0)
      {
        stringBuilder.append(timeTaken);
        stringBuilder.append(":");
      }
      // Mins : if there are hours or if atleast one min
      if (stringBuilder.length() > 0 || min > 0)
      {
        if (min < 10)
        {
          stringBuilder.append("0");
        }

        stringBuilder.append(min);
        stringBuilder.append(":");
      }
      // Secs : if there are hours or if there are mins or if atleast one sec
      if (stringBuilder.length() > 0 || sec > 0)
      {
        if (sec < 10)
        {
          stringBuilder.append("0");
        }
        stringBuilder.append(sec);
        stringBuilder.append(".");
      }

      // ms : append always, padded to three digits after the seconds
      if (stringBuilder.length() > 0)
      {
        if (ms < 100)
        {
          stringBuilder.append("0");
        }
        if (ms < 10)
        {
          stringBuilder.append("0");
        }
      }
      stringBuilder.append(ms);

      // if less than a minute only append seconds & ms
      // if time is less than a second only append ms
      if (timeTaken == 0 && min == 0)
      {
        if (sec > 0)
          stringBuilder.append(" seconds");
        else
          stringBuilder.append(" ms");
      }
      timeString = stringBuilder.toString();
    }
    else
    {
      // invalid timings
      timeString = "Invalid time!!!";
    }
    return timeString;
  }
}
