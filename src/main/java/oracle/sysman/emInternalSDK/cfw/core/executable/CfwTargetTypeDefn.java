package oracle.sysman.emInternalSDK.cfw.core.executable;

/**
 * A target type that a payload takes targets of.
 */
public class CfwTargetTypeDefn implements java.io.Serializable
{
  private String m_targetTypeName;

  public CfwTargetTypeDefn(String targetTypeName)
  {
    m_targetTypeName = targetTypeName;
  }

  public String getTargetTypeName()
  {
    return m_targetTypeName;
  }
}
