/*
 * Returns the given list itself, with no copy or filtering.
 */
package oracle.sysman.core.swb.ui.host;

import java.util.List;

public class DownloadFileHelper
{
  public List<DownloadFile> getDownloadFiles( List<DownloadFile> files )
  {
    return files;
  }
}
