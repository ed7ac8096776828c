package oracle.sysman.db.datasecurity.tde.tablespace;

/**
 * One data file of a tablespace that is encrypted, decrypted or rekeyed: its file number, its path and the path it is copied to (offline operations), whether it is selected and managed by Oracle (OMF), its status and how far its operation has come.
 */
public class DatafileInfo
{
  private int fileId;
  private String sourcePath;
  private String targetPath;
  private boolean dataFileSelected;
  private boolean isOMFFile;
  private String onlineStatus;
  private String status;
  private int currentPercentageComplete;

  public void setFileId(int fileId)
  {
    this.fileId = fileId;
  }

  public int getFileId()
  {
    return fileId;
  }

  public void setSourcePath(String sourcePath)
  {
    this.sourcePath = sourcePath;
  }

  public String getSourcePath()
  {
    return sourcePath;
  }

  public void setTargetPath(String targetPath)
  {
    this.targetPath = targetPath;
  }

  public String getTargetPath()
  {
    return targetPath;
  }

  public void setDataFileSelected(boolean dataFileSelected)
  {
    this.dataFileSelected = dataFileSelected;
  }

  public boolean isDataFileSelected()
  {
    return dataFileSelected;
  }

  public void setIsOMFFIle(boolean isOMFFile)
  {
    this.isOMFFile = isOMFFile;
  }

  public boolean getIsOMFFile()
  {
    return isOMFFile;
  }

  public void setOnlineStatus(String onlineStatus)
  {
    this.onlineStatus = onlineStatus;
  }

  public String getOnlineStatus()
  {
    return onlineStatus;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setCurrentPercentageComplete(int currentPercentageComplete)
  {
    this.currentPercentageComplete = currentPercentageComplete;
  }

  public int getCurrentPercentageComplete()
  {
    return currentPercentageComplete;
  }
}
