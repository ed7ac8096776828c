/*
 * Plain mutable holder for one file's display data: its number, name, type, size in GB, and the
 * number and name of its file group. The numbers are kept as strings, and every field is null
 * until set, including the boxed sizeGb, which callers must check before unboxing.
 */
package oracle.sysman.db.asm.model.flexdiskgroup;

public class FileModel
{
  private String fileNumber;
  private String fileName;
  private String fileType;
  private Double sizeGb;
  private String fileGroupNumber;
  private String fileGroupName;
  
  public void setFileNumber(final String pFileNumber)
  {
    fileNumber = pFileNumber;
  }
  
  public String getFileNumber()
  {
    return fileNumber;
  }
  
  public void setFileName(final String pFileName)
  {
    fileName = pFileName;
  }
  
  public String getFileName()
  {
    return fileName;
  }
  
  public void setFileType(final String pFileType)
  {
    fileType = pFileType;
  }
  
  public String getFileType()
  {
    return fileType;
  }
  
  public void setSizeGb(final Double pSizeGb)
  {
    sizeGb = pSizeGb;
  }
  
  public Double getSizeGb()
  {
    return sizeGb;
  }
  
  public void setFileGroupNumber(final String pFileGroupNumber)
  {
    fileGroupNumber = pFileGroupNumber;
  }
  
  public String getFileGroupNumber()
  {
    return fileGroupNumber;
  }
  
  public void setFileGroupName(final String pFileGroupName)
  {
    fileGroupName = pFileGroupName;
  }
  
  public String getFileGroupName()
  {
    return fileGroupName;
  }
  
  
}
