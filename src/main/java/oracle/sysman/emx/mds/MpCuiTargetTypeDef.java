package oracle.sysman.emx.mds;

import oracle.sysman.core.app.conf.TargetTypeDef;

/**
 * The UI definition of a target type whose pages a plug-in's custom UI (MPCUI) gives: with the
 * content of its small and large icons once read from the plug-in's metadata.
 */
public class MpCuiTargetTypeDef extends TargetTypeDef
{
  private byte[] m_smallIconContent;
  private byte[] m_largeIconContent;

  public MpCuiTargetTypeDef(String id)
  {
    super(id);
  }

  public byte[] getSmallIconContent()
  {
    return m_smallIconContent;
  }

  public void setSmallIconContent(byte[] content)
  {
    m_smallIconContent = content;
  }

  public byte[] getLargeIconContent()
  {
    return m_largeIconContent;
  }

  public void setLargeIconContent(byte[] content)
  {
    m_largeIconContent = content;
  }
}
