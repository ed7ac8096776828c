/*
 * Holds one message, whose {0} names the patch that is already being downloaded to the Software
 * Library.
 */
package oracle.sysman.core.patch.aru.resource;

import java.util.ListResourceBundle;

/**
 * Message texts of PatchDownloadException and PatchDownload.
 */
public class CorePatchDownloadMsg extends ListResourceBundle
{
  static final Object[][] contents = {
    { "PADWND_ERR_PATCH_BEING_DOWNLOADED", "The patch {0} is already being downloaded to the Software Library." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
