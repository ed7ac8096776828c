/*
 * Represents one file staged for a resource, either from an uploaded file or from known details
 * such as path, size, MIME type and source path. Upload constructors capture the upload's stream,
 * name, type and size; detail constructors carry no stream. Display helpers localize the size and
 * status through OSBResourceCompUtil for the client locale. Two entries are equal when their
 * staging paths are equal.
 */
package oracle.sysman.emas.pagemodel.osbresourcecomp;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.osbresourcecomp.OSBResourceCompUtil;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Represents the file-entry. It is the UI representation of the file.
 *
 */
public class UIFileEntry
{
  /**
   * Staging path; it is returned by getStageFilePath and is the only field used by equals.
   */
  String m_filePath = null;
  String m_fileMimetype = null;
  long   m_fileSize = 0;
  InputStream  m_inputStream = null;
  String m_srcPath = null;
  String m_fileType = null;
  /**
   * Defaults to the local machine; only the five-argument constructor that takes uploadFrom
   * changes it.
   */
  String m_uploadFrom = OsbResourceCompUploadPageModel.UploadMechanism.LOCAL_MACHINE;
  /**
   * Set true only by the detail constructor that takes the existing flag.
   */
  boolean m_existing = false;
  /**
   * Display status text, set together with m_statusCode by setFileEntryStatus.
   */
  String m_status;
  FileEntryStatusType m_statusCode;

  /**
   * Creates an entry from an uploaded file.
   * @param uploadedFile
   * @param filePath
   * @throws IOException
   */
  public UIFileEntry(UploadedFile uploadedFile, String filePath)
    throws IOException
  {
    m_filePath = filePath;
    m_srcPath = uploadedFile.getFilename();
    m_fileMimetype = uploadedFile.getContentType();
    m_fileSize    = uploadedFile.getLength();
    // The stream is obtained here and kept; this class only hands it out through getInputStream.
    m_inputStream = uploadedFile.getInputStream();
  }

  /**
   * Same as the two-argument upload constructor, but also records the file type used by
   * getFileTypeDisplay.
   */
  public UIFileEntry(UploadedFile uploadedFile,
                     String filePath,
                     String fileType)
    throws IOException
  {
    m_filePath = filePath;
    m_srcPath = uploadedFile.getFilename();
    m_fileMimetype = uploadedFile.getContentType();
    m_fileSize = uploadedFile.getLength();
    m_inputStream = uploadedFile.getInputStream();
    m_fileType = fileType;
  }

  /**
   * Creates an entry from file details without an input stream.
   * @param filePath
   * @param size
   * @param mimeType
   * @param srcPath
   * @param existing
   */
  public UIFileEntry(String filePath,
                     long size,
                     String mimeType,
                     String srcPath,
                     boolean existing)
  {
    m_filePath = filePath;
    m_fileMimetype = mimeType;
    m_fileSize = size;
    m_srcPath = srcPath;
    m_existing = existing;
  }

  public UIFileEntry(String filePath,
                     long size,
                     String mimeType,
                     String srcPath)
  {
    // Delegates with existing set to false.
    this(filePath, size, mimeType, srcPath, false);
  }

  /**
   * Creates an entry from file details with the given upload mechanism.
   * @param filePath
   * @param size
   * @param mimeType
   * @param srcPath
   * @param uploadFrom
   */
  public UIFileEntry(String filePath,
                     long size,
                     String mimeType,
                     String srcPath,
                     String uploadFrom)
  {
    m_filePath = filePath;
    m_fileMimetype = mimeType;
    m_fileSize = size;
    m_srcPath = srcPath;
    m_uploadFrom = uploadFrom;
  }

  public boolean isExistingFileEntry()
  {
    return m_existing;
  }

  public String getUploadFrom()
  {
    return m_uploadFrom;
  }

  public String getSrcPath()
  {
    return m_srcPath;
  }
  
  public InputStream getInputStream()
  {
    return m_inputStream;
  }

  public void setInputStream(InputStream inputStream)
  {
    m_inputStream = inputStream;
  }

  public String getStageFilePath()
  {
    return m_filePath;
  }

  public String getFileSizeString()
  {
    String retStr;

    // A size of zero or less shows the localized NOT_AVAIL_LBL text. For example, an entry built
    // from details with size 0 shows that label instead of a byte count.
    if (m_fileSize > 0) {
      retStr = OSBResourceCompUtil.getFormattedBytes(m_fileSize);
    }
    else {
      retStr = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
                                                      "NOT_AVAIL_LBL",
                                                      NLSUtil.getClientLocale());
    }
    return retStr;
  }

  public long getLength()
  {
    return m_fileSize;
  }

  public String getMimetype()
  {
    return m_fileMimetype;
  }

  public void setFileEntryStatus(FileEntryStatusType status,
                                 String statusStr)
  {
    m_status = statusStr;
    m_statusCode = status;
  }

  public FileEntryStatusType getFileEntryStatusCode()
  {
    return m_statusCode;
  }

  public String getFileEntryStatus()
  {
    String retStr;
    // When no status has been set, the localized NEW_LBL text is shown.
    if (m_status != null) {
      retStr = m_status;
    }
    else {
      retStr = OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
                                                      "NEW_LBL",
                                                      NLSUtil.getClientLocale());
    }

    return retStr;
  }

  public boolean equals(Object ob)
  {
    boolean equals = false;
    if (ob instanceof UIFileEntry) {
      UIFileEntry ufe = (UIFileEntry)ob;
      // Entries with the same staging path are equal even if their size, source or stream differ.
      equals = ufe.getStageFilePath().equals(getStageFilePath());
    }
    return equals;
  }

  public void setFileType(String fileType) {
    m_fileType = fileType;
  }

  public String getFileType() {
    return m_fileType;
  }

  public String getFileTypeDisplay() {
    // The file type itself is used as the message key in the UI bundle.
    return OSBResourceCompUtil.getLocalizedString(OSBResourceCompUtil.MSGS_UI_BUNDLE,
                                                  m_fileType,
                                                  NLSUtil.getClientLocale());
  }
}
