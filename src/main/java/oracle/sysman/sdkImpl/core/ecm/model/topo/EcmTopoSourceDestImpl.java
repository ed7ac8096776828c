package oracle.sysman.sdkImpl.core.ecm.model.topo;

/**
 * The two ends of a link of a configuration topology.
 */
public class EcmTopoSourceDestImpl
{
  private final EcmTopoNodeImpl m_source;
  private final EcmTopoNodeImpl m_dest;

  public EcmTopoSourceDestImpl(EcmTopoNodeImpl source, EcmTopoNodeImpl dest)
  {
    m_source = source;
    m_dest = dest;
  }
}
