package oracle.sysman.emInternalSDK.cfw.core.executable;

/**
 * The kind of software library component that a payload takes: its component type and subtype.
 */
public class CfwSwlibDefn implements java.io.Serializable
{
  private String m_swComp;
  private String m_swSubcomp;

  public CfwSwlibDefn(String swComp, String swSubcomp)
  {
    m_swComp = swComp;
    m_swSubcomp = swSubcomp;
  }

  public String getSwComp()
  {
    return m_swComp;
  }

  public String getSwSubcomp()
  {
    return m_swSubcomp;
  }
}
