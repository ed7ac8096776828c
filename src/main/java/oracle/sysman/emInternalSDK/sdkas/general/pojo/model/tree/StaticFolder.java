package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree;

/**
 * A fixed folder of the middleware navigation tree: its label is the text under the key in the
 * message bundle, and it stands under its parent folder (none for a top folder).
 */
public class StaticFolder
{
  private final String m_bundle;
  private final String m_key;
  private final StaticFolder m_parent;

  StaticFolder(String pBundle, String pKey, StaticFolder pParent)
  {
    m_bundle = pBundle;
    m_key = pKey;
    m_parent = pParent;
  }
}
