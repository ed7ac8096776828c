package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

/**
 * What a folder of the middleware navigation tree shows: the targets of a target type.
 */
public class FolderContent
{
  private final StaticFolder m_folder;
  private final String m_targetType;

  FolderContent(StaticFolder pFolder, String pTargetType)
  {
    m_folder = pFolder;
    m_targetType = pTargetType;
  }

  StaticFolder getFolder()
  {
    return m_folder;
  }

  String getTargetType()
  {
    return m_targetType;
  }
}
