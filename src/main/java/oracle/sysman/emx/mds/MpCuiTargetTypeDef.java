package oracle.sysman.emx.mds;

import oracle.sysman.core.app.conf.TargetTypeDef;

/**
 * The UI definition of a target type whose pages a plug-in's custom UI (MPCUI) gives: with the
 * content of its small and large icons once read from the plug-in's metadata.
 */
public class MpCuiTargetTypeDef extends TargetTypeDef
{
  /** The members of a target of this type listed by their type, or by what contains what. */
  public static final String MEM_ORDER_BY_TYPE = "TYPE";
  public static final String MEM_ORDER_BY_CONTAIN = "CONTAIN";

  private String m_memberOrder = MEM_ORDER_BY_TYPE;
  private boolean m_showFrameworkHomepage;
  private byte[] m_smallIconContent;
  private byte[] m_largeIconContent;

  public MpCuiTargetTypeDef(String id)
  {
    super(id);
  }

  /** How the members of a target of this type are listed; by type unless the plug-in says. */
  public String getMemberOrder()
  {
    return m_memberOrder;
  }

  /** Whether the framework's homepage shows the type's targets; false unless the plug-in says. */
  public boolean isShowFrameworkHomepage()
  {
    return m_showFrameworkHomepage;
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
