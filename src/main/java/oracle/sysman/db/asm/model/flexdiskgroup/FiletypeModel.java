package oracle.sysman.db.asm.model.flexdiskgroup;

/**
 * One file type of a file group's properties (such as DATAFILE or ONLINELOG), a row of the file
 * types list of values; its column is "fileType".
 */
public class FiletypeModel
{
  private String fileType;

  public FiletypeModel(final String pFileType)
  {
    fileType = pFileType;
  }

  public String getFileType()
  {
    return fileType;
  }
}
