package oracle.sysman.emai.model.bi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.bi.BIMsg;

public final class FileUtils {

  /**
   * Every copy loop here reads and writes in chunks of this many bytes.
   */
  private static final int BUFFER_SIZE             = 256;
  private static Logger logger = Logger.getLogger(FileUtils.class);

  /**
   * Create a temporary file
   *
   * @see java.io.File#createTempFile(java.lang.String, java.lang.String)
   */
  public static File createTempFile() throws IOException {
    // The file is deleted when the JVM exits, so callers must copy anything they need to keep.
    File tmpFile = File.createTempFile("temporary", ".tmp");
    tmpFile.deleteOnExit();
    return tmpFile;
  }

  /**
   * Create a file in the temp directory
   *
   * @param fileName - name of the file
   * @see File
   * @see File#createNewFile()
   */
  public static File createFile(String fileName) throws ModelException {
    // locate the temp directory
    String tempDir = System.getProperty("java.io.tmpdir");
    if( tempDir == null ) {
      LocalizedMessage errorMessage = new LocalizedMessage(BIMsg.class.getName(), "GENERAL_ERROR_TEMP_DIR_NOT_FOUND_TEXT");
      throw new ModelException(errorMessage.toString());
    }
    File file = new File(new File(tempDir), fileName);
    // create the File
    _createFile(file);
    file.deleteOnExit();
    return file;
  }

  /**
   * Copy the input stream to a new file
   *
   * @param in - the stream to be copied to a file
   * @param file - the target file
   * @throw ModelException if an error occurs
   */
  public static void writeStreamToFile(InputStream in, File file) throws ModelException {
    // The file is created before the null check, so a null stream still leaves an empty file
    // behind.
    _createFile(file);
    
    if( in == null )
      throw new ModelException("InputStream is null");
    
    FileOutputStream outFile = null;
    try {
      outFile = new FileOutputStream(file);
      byte[] byteBuffer = new byte[BUFFER_SIZE];
      int read = 0;
      // A read of 0 bytes keeps the loop going; only -1 ends it.
      while( (read = in.read(byteBuffer)) > -1 ) {
        outFile.write(byteBuffer, 0, read);
      }
    }
    catch( FileNotFoundException ex ) {
      LocalizedMessage errorMessage = new LocalizedMessage(BIMsg.class.getName(),
        "COULD_NOT_FIND_FILE",
        new Object[] {file.getAbsolutePath()});
      throw new ModelException(errorMessage.toString(), ex);
    } 
    catch (IOException ex) {
      LocalizedMessage errorMessage = new LocalizedMessage(BIMsg.class.getName(),
        "GENERAL_ERROR_IO_WRITE",
        new Object[] {file.getAbsolutePath()});
      throw new ModelException(errorMessage.toString(), ex);
    }
    finally {
      if( outFile != null ) {
        try {
          outFile.close();
        } 
        catch (IOException ex) {
          LocalizedMessage errorMessage = new LocalizedMessage(BIMsg.class.getName(),
            "GENERAL_ERROR_CANNOT_CLOSE_STREAM",
            new Object[] {file.getAbsolutePath()});
          throw new ModelException(errorMessage.toString(), ex);
        }
      }
    }
  }

  /**
   * Zip and compress a file.
   *
   * @param fileToZip - the file that needs to be zipped
   * @return the zipped file
   * @throw IOException if an error occurs
   */
  public static File zipFile(File fileToZip) throws IOException {
    ZipOutputStream zipOutStream = null;
    String fileName = fileToZip.getName();
    File zipFile = createTempFile();
    ZipEntry zipEntry = new ZipEntry(fileName);
    try {
      zipOutStream = new ZipOutputStream(new FileOutputStream(zipFile));
      zipOutStream.putNextEntry(zipEntry);
      writeFileToStream(fileToZip, zipOutStream);
    }
    finally {
      if( zipOutStream != null )
        zipOutStream.close();
    }
    return zipFile;
  }

  /**
   * Write a file to the stream.
   *
   * @param sourceFile - the file that needs to be written to the stream
   * @param destination - the output stream where the file needs to be written
   * @throw IOException if an error occurs
   */
  public static void writeFileToStream(File sourceFile, OutputStream destination) throws IOException {
    FileInputStream fileIn = null;

    try {
      fileIn = new FileInputStream(sourceFile);
      byte[] byteBuffer = new byte[BUFFER_SIZE];
      int read = 0;
      while( (read = fileIn.read(byteBuffer)) > -1 ) {
        destination.write(byteBuffer, 0, read);
      }
    }
    finally {
      if( fileIn != null ) {
        fileIn.close();
      }      
    }
  }

  /**
   * Return the file as a byte array.
   *
   * @param file - the file to be read
   * @throw IOException if an error occurs
   */
  public static byte[] getFileAsByteArray(File file) throws IOException {
    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
    FileInputStream fileInStream = null;
    
    try {
      fileInStream = new FileInputStream(file);
      byte[] readBuffer = new byte[BUFFER_SIZE];
      int read = 0;

      while ((read = fileInStream.read(readBuffer)) > -1) {
        byteBuffer.write(readBuffer, 0, read);
      }
    }
    finally {
      if( fileInStream != null ) {
        fileInStream.close();
      }
    }

    return byteBuffer.toByteArray();
  }
  
  /**
   * Calculate the md5 checksum of a byte array.
   *
   * @param data - the byte array containing the file contents
   * @return the md5 checksum value as BigInteger
   * @throw IOException / GeneralSecurityException if an error occurs
   */
  public static BigInteger getMD5Checksum(byte[] data) throws IOException, GeneralSecurityException { 
    // The signum of 1 keeps the value non-negative; printing it in hex drops leading zeros, so a
    // 32-digit hash may print shorter.
    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
    
    messageDigest.reset();
    messageDigest.update(data);

    byte[] bytes = messageDigest.digest();
    BigInteger md5CheckSum = new BigInteger(1, bytes);

    return md5CheckSum;
  }

  /**
   * Return the input stream equivalent of the file
   */
  public static InputStream getInputStream(File file) throws FileNotFoundException {
    return new FileInputStream(file);
  }

  // *******************************************************************************
  //  Private Methods
  // *******************************************************************************

  private static void _createFile(File file) throws ModelException {
    if( !file.exists() ) {
      try {
        file.createNewFile();
      } 
      catch (IOException ex) {
        LocalizedMessage errorMessage = new LocalizedMessage(BIMsg.class.getName(),
          "GENERAL_ERROR_CAN_NOT_CREATE_FILE",
          new Object[] {file.getAbsolutePath()});
        throw new ModelException(errorMessage.toString(), ex);
      }
    }
  }

}
