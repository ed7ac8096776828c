/*
 * Checks a package file on construction, records its length and modification time, and hashes the
 * whole file once to get its digest. Callers then read it in chunks, either in order or at an
 * offset, through one RandomAccessFile opened on the first read and shared by both readChunk
 * forms. Each read first compares the file's current length and time with the recorded ones. close
 * releases the file, and a later read reopens it at the start.
 */
package oracle.sysman.ccr.diagnostic.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.InvalidPackageException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.PackageAccessException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.PackageModifiedException;
import oracle.sysman.ccr.diagnostic.common.exception.diagpkg.PackageNotFoundException;
import oracle.sysman.ccr.common.exception.InternalException;
import oracle.sysman.ccr.util.Utils;

/**
 * A diagnostic package to upload: a file, its size and digest (SHA-256, in hex), read in
 * chunks. A package whose size or modification time changes while it is read is refused.
 */
public class DiagPackage
{
  private static MessageBundle s_msgBundle = MessageBundle.getInstance(UploaderMsgID.FACILITY);

  private File             m_file;
  private long             m_size;
  private long             m_lastModified;
  private String           m_digest;
  private RandomAccessFile m_input = null;

  public DiagPackage(String path)
    throws InvalidPackageException, PackageNotFoundException, PackageAccessException, InternalException
  {
    m_file = new File(path);
    // A missing path and a path that exists but is not a regular file, such as a directory, raise
    // different exceptions.
    if (!m_file.exists())
      throw new PackageNotFoundException(s_msgBundle.getMessage(UploaderMsgID.PACKAGE_NOT_FOUND, false, new Object[] { path }));
    if (!m_file.isFile())
      throw new InvalidPackageException(s_msgBundle.getMessage(UploaderMsgID.INVALID_PACKAGE, false, new Object[] { path }));
    // Size and time are recorded before hashing, so a change during the hash pass shows up at the
    // first read.
    m_size = m_file.length();
    m_lastModified = m_file.lastModified();
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      InputStream in = Files.newInputStream(m_file.toPath());
      try
      {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end; with a non-empty buffer it never returns 0 before then.
        while ((n = in.read(buffer)) > 0)
          md.update(buffer, 0, n);
      }
      finally
      {
        in.close();
      }
      m_digest = Utils.toHex(md.digest());
    }
    catch (NoSuchAlgorithmException e)
    {
      // Every Java platform must provide SHA-256, so this branch is not expected to run.
      throw new InternalException(s_msgBundle.getMessage(UploaderMsgID.INTERNAL_ERR, false, new Object[] { e.getMessage() }));
    }
    catch (IOException e)
    {
      throw new PackageAccessException(s_msgBundle.getMessage(UploaderMsgID.PACKAGE_ACCESS_ERR, false, new Object[] { path, e.getMessage() }));
    }
  }

  public String getName()
  {
    return m_file.getPath();
  }

  public long getSize()
  {
    return m_size;
  }

  public String getDigest()
  {
    return m_digest;
  }

  /**
   * Reads the next chunk into the buffer.
   *
   * @return the bytes read, -1 at the end of the package
   */
  public int readChunk(byte[] chunk) throws PackageAccessException, PackageModifiedException
  {
    try
    {
      // Checked before every read, so a file changed after construction fails with
      // PackageModifiedException rather than returning bytes that may not match the digest.
      checkUnchanged();
      if (m_input == null)
        m_input = new RandomAccessFile(m_file, "r");
      // Returns up to chunk.length bytes. For example, a 10000-byte package read with an 8192-byte
      // buffer gives 8192, then 1808, then -1.
      return m_input.read(chunk);
    }
    catch (IOException e)
    {
      throw new PackageAccessException(s_msgBundle.getMessage(UploaderMsgID.PACKAGE_ACCESS_ERR, false, new Object[] { getName(), e.getMessage() }));
    }
  }

  /**
   * Reads the chunk that starts at the offset; the next readChunk(byte[]) goes on after it.
   */
  public int readChunk(long offset, byte[] chunk) throws PackageAccessException, PackageModifiedException
  {
    try
    {
      checkUnchanged();
      if (m_input == null)
        m_input = new RandomAccessFile(m_file, "r");
      // seek moves the shared file position, so the next readChunk(byte[]) continues from offset
      // plus the bytes read here. An offset at or past the end makes read return -1.
      m_input.seek(offset);
      return m_input.read(chunk);
    }
    catch (IOException e)
    {
      throw new PackageAccessException(s_msgBundle.getMessage(UploaderMsgID.PACKAGE_ACCESS_ERR, false, new Object[] { getName(), e.getMessage() }));
    }
  }

  private void checkUnchanged() throws PackageModifiedException
  {
    // A difference in either the length or the modification time counts as a change.
    if (m_file.length() != m_size || m_file.lastModified() != m_lastModified)
      throw new PackageModifiedException(s_msgBundle.getMessage(UploaderMsgID.PACKAGE_MODIFIED_ERR, false, new Object[] { getName() }));
  }

  public void close()
  {
    try
    {
      // An error while closing is ignored, and the handle is dropped either way.
      if (m_input != null)
        m_input.close();
    }
    catch (IOException e)
    {
      // nothing more to read
    }
    // Clearing the handle lets a later readChunk reopen the file, starting again at position 0.
    m_input = null;
  }
}
