package oracle.sysman.emCLI;

import java.io.IOException;

import oracle.sysman.emSDK.emCLI.DownloadFileInfo;

/**
 * Writes a file to download as one line, "source:size:filename" (source OH, IH or SWLIB), the
 * form in which the OMS lists the files of a download verb, and reads it back.
 */
public class DownloadFileUtil
{
  private static final String SEPARATOR = ":";

  public static String serialize(DownloadFileInfo fileinfo)
  {
    return fileinfo.getFileSource().getSourceType() + SEPARATOR + fileinfo.getFilesize() + SEPARATOR
           + fileinfo.getFilename();
  }

  /**
   * @throws IOException if the line is not in the form serialize writes
   */
  public static DownloadFileInfo deserialize(String line) throws IOException
  {
    String[] parts = line.split(SEPARATOR, 3);
    if (parts.length == 3 && parts[2].length() > 0)
    {
      for (DownloadFileInfo.FileSource source : DownloadFileInfo.FileSource.values())
      {
        if (source.getSourceType().equals(parts[0]))
        {
          try
          {
            return new DownloadFileInfo(source, parts[2], Long.parseLong(parts[1]));
          }
          catch (NumberFormatException e)
          {
            break;
          }
        }
      }
    }
    throw new IOException("Invalid download file entry: " + line);
  }

  /**
   * A file to download is named relative to the folder of its source: a name that is absolute or
   * steps out through ".." is refused.
   *
   * @throws IOException if the name leaves the folder of its source
   */
  public static void validateFilename(DownloadFileInfo fileinfo) throws IOException
  {
    String name = fileinfo.getFilename().replace('\\', '/');
    if (name.startsWith("/") || name.matches("^[A-Za-z]:.*") || ("/" + name + "/").contains("/../"))
      throw new IOException("Invalid download file name: " + fileinfo.getFilename());
  }
}
