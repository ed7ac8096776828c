package oracle.sysman.emInternalSDK.core.selfupdate.model;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Metadata for one downloadable archive, including its checksum for verifying the local copy.
 */
public interface EntityArchive
{
  /**
   * Metadata name of the algorithm; the following constant is the name Java's MessageDigest
   * accepts, and the two must be mapped, not mixed.
   */
  public static final String CHECKSUM_SHA1="SHA1";
  public static final String CHECKSUM_JAVA_SHA1="SHA-1";
  
  /**
   * 
   * @return file name
   */
  public String getFileName();
  
  /**
   * 
   * @return checksumType. Example: SHA1
   */
  public String getChecksumType();
  
  /**
   * Checksum type should be returned in this format to ensure that
   * the calculation of the checksum locally is done in the same way
   * that's required for matching the checksum with the metadata
   * 
   * @return checksum type in a format recognized by Java (like SHA-1)
   */
  public String getChecksumTypeJava();
  
  /**
   * 
   * @return checksum value
   */
  public String getChecksumValue();
  
  /**
   * 
   * @return file size
   */
  public long getFileSize();
  
  /**
   * This is legacy channel from framework specifying the path of the archive at the time
   * it was deployed. However, it pertains to agent. Have deprecated it as of now.
   * 
   * @return the path of the archive inside the DC Metadata directory
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public String getLocalstorePath();
  
  /**
   * True when the archive is held in MDS rather than on a file system path.
   */
  public boolean isMdsArchive();
}
