/*
 * Holds the list of per-file results that ConfigOfSelectedInstance carries as its ccsData field.
 * The list is stored exactly as given, including null.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.util.List;

public class CCSFilesList
{
  private List<CCSSingleFileDetails> ccsFiles     = null;
  public CCSFilesList()
  {
  }
  public void setCcsFiles(List<CCSSingleFileDetails> ccsFiles)
  {
    this.ccsFiles = ccsFiles;
  }
  public List<CCSSingleFileDetails> getCcsFiles()
  {
    return ccsFiles;
  }

}
