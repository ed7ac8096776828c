package oracle.sysman.emInternalSDK.fmw.regions.filechooser.view;

/**
 * The value of the middleware pages' file chooser region: the path that the user selected, the
 * file name that completes it when a folder (a path ending in a separator) is selected, and the
 * width of its path field in columns.
 */
public class FileChooserValueObjectBean
{
  private String m_selectedPath;
  private String m_defaultFileNameIfFolderSelected;
  private int m_fieldColumns;

  public void setSelectedPath(String selectedPath)
  {
    m_selectedPath = selectedPath;
  }

  /**
   * The selected path; a selected folder is completed with the default file name when one is set.
   */
  public String getSelectedPath()
  {
    if (m_selectedPath == null || m_defaultFileNameIfFolderSelected == null)
      return m_selectedPath;
    if (m_selectedPath.endsWith("/") || m_selectedPath.endsWith("\\"))
      return m_selectedPath + m_defaultFileNameIfFolderSelected;
    return m_selectedPath;
  }

  public void setDefaultFileNameIfFolderSelected(String fileName)
  {
    m_defaultFileNameIfFolderSelected = fileName;
  }

  public void setFieldColumns(int columns)
  {
    m_fieldColumns = columns;
  }
}
