package oracle.sysman.emSDK.emCLI;

/**
 * This class identifies file source type for file and name of file.
 * File source type identifies where in MT server to find regular
 * target style file. Each file source type uses different start
 * directory to define where file resides.  Refer to file source
 * enum class that defines proper file source type values for
 * usage with this class.
 *
 */
public class DownloadFileInfo
{

  /**
   *  Tags that identify where in the Management Service file will live.
   */
  public static final String FILE_SOURCE_OH = "OH";
  /**
   * These tags are the values returned by FileSource.getSourceType.
   */
  public static final String FILE_SOURCE_IH = "IH";
  public static final String FILE_SOURCE_SWLIB = "SWLIB";

  /**
   *  FileSource enum class defines filesource type
   */
  public enum FileSource {
    /**
     * Each constant carries its tag so it can be sent as a plain string.
     */
    ORACLE_HOME(FILE_SOURCE_OH),        // (file type = OH)
    INSTANCE_HOME(FILE_SOURCE_IH),      // (file type = IH)
    SOFTWARE_LIBRARY(FILE_SOURCE_SWLIB);// (file type = SWLIB)

    private final String m_sourceType;

    /**
     * Private Constructor
     */
    private FileSource(String val) {
      m_sourceType = val;
    }

    /**
     * Return file source type tag
     *
     * @return string tag of this enum
     */
    public String getSourceType()
    {
      return m_sourceType;
    }
  }

  /**
   * Relative path name to download target file.
   */
  private String m_filename;

  /**
   *  Identifies file source type for file
   */
  private FileSource m_fileSource;            // OH, IH, SWLIB

  /**
   * Size of the download file
   */
  private long m_filesize;              // file size in bytes

  /**
   * Constructor
   *
   * @param sourceType  the source tag (OH, IH, SWLIB) of represented by FileSource enum
   *                      OraHome/InstHome/SoftwareLib perspective
   * @param filename  the relative path to download target file.
   * @param filesize the size of the download file.
   */
  public DownloadFileInfo(FileSource sourceType,
                          String filename,
                          long filesize)
  {
    // Values are stored as given; null source or name is not rejected here.
    m_fileSource = sourceType;
    m_filename   = filename;
    m_filesize   = filesize;
  }

  /**
   * Return file source type
   * @return returns file source type
   */
  public FileSource getFileSource()
  {
    return m_fileSource;
  }

  /**
   * Return file name
   * @return returns file name
   */
  public String getFilename()
  {
    return m_filename;
  }

  /**
   * Return file size
   * @return returns file size
   */
  public long getFilesize()
  {
    return m_filesize;
  }

}
