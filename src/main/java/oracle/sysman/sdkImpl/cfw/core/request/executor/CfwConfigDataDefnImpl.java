package oracle.sysman.sdkImpl.cfw.core.request.executor;

import java.util.List;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;

/**
 * The definition of the configuration of an executable: the values it takes, under the
 * executable's name.
 */
public class CfwConfigDataDefnImpl implements CfwConfigDataDefn
{
  private List<ValueDescriptor> m_configuration;
  private String m_name;

  public CfwConfigDataDefnImpl(List<ValueDescriptor> configuration, String name)
  {
    m_configuration = configuration;
    m_name = name;
  }

  public List<ValueDescriptor> getConfiguration()
  {
    return m_configuration;
  }

  public String getName()
  {
    return m_name;
  }
}
