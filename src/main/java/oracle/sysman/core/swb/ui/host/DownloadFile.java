/*
 * Holds one entry of a file listing and exposes it through getters and setters. The constructor
 * uses the entry type to choose the icon, the localized type text and whether a download icon is
 * offered. The localized text is looked up once, through SwbUtils.getLocalizedString, so the
 * current execution context locale applies.
 */
package oracle.sysman.core.swb.ui.host;

import oracle.sysman.core.swb.ui.general.SwbUtils;

public class DownloadFile
{
  private String fileTypeIcon;
  private String fileTypeDesc;
  private String fileType;
  private String fileName;
  private String filePath;
  private String fileSize;

  private String downloadIcon;
  private String downloadIconDesc;
  private boolean showDownloadIcon;

  /**
   * The constructor compares fileType only against FILE_TYPE_FOLDER, so FILE_TYPE_FILE and any
   * other string both take the file branch.
   */
  public final static String FILE_TYPE_FOLDER = "folder";
  public final static String FILE_TYPE_FILE = "file";

  private static final String FILE_ICON_URI =
        "/images/rfb/tree_document.gif";
  private static final String FOLDER_ICON_URI =
        "/images/folder_ena.png";
  private static final String DOWNLOAD_ICON_URI =
        "/images/download_ena.png";

  public DownloadFile( String fileType, String filePath, String fileName,
    String fileSize )
  {
    this.fileType = fileType;
    this.filePath = filePath;
    this.fileName = fileName;
    this.fileSize = fileSize;

    // This match is exact and case-sensitive, and a null fileType throws NullPointerException
    // here.
    if( fileType.equals( FILE_TYPE_FOLDER ) )
    {
      this.fileTypeIcon = FOLDER_ICON_URI;
      this.fileTypeDesc = SwbUtils.getLocalizedString("FILE_TYPE_FOLDER_DESC");
      // For folders, downloadIcon and downloadIconDesc stay null.
      this.showDownloadIcon = false;
    }
    else
    {
      this.fileTypeIcon = FILE_ICON_URI;
      this.fileTypeDesc = SwbUtils.getLocalizedString("FILE_TYPE_FILE_DESC");
      this.downloadIcon = DOWNLOAD_ICON_URI;
      this.downloadIconDesc = SwbUtils.getLocalizedString("DOWNLOAD_DESC");
      this.showDownloadIcon = true;
    }
  }

  public void setFileTypeIcon( String fileTypeIcon )
  {
    this.fileTypeIcon = fileTypeIcon;
  }

  public String getFileTypeIcon()
  {
    return fileTypeIcon;
  }

  public void setFilePath( String filePath )
  {
    this.filePath = filePath;
  }

  public String getFilePath()
  {
    return filePath;
  }

  public void setDownloadIcon( String downloadIcon )
  {
    this.downloadIcon = downloadIcon;
  }

  public String getDownloadIcon()
  {
    return downloadIcon;
  }

  public void setFileTypeDesc( String fileTypeDesc )
  {
    this.fileTypeDesc = fileTypeDesc;
  }

  public String getFileTypeDesc()
  {
    return fileTypeDesc;
  }

  public void setDownloadIconDesc( String downloadIconDesc )
  {
    this.downloadIconDesc = downloadIconDesc;
  }

  public String getDownloadIconDesc()
  {
    return downloadIconDesc;
  }

  /**
   * There is no setter, so the constructor fixes this flag, and changing the icon setters later
   * does not change it.
   */
  public boolean isShowDownloadIcon()
  {
    return showDownloadIcon;
  }

  public void setFileName( String fileName )
  {
    this.fileName = fileName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setFileSize( String fileSize )
  {
    this.fileSize = fileSize;
  }

  public String getFileSize()
  {
    return fileSize;
  }
}
