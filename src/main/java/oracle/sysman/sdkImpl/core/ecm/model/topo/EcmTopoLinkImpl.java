package oracle.sysman.sdkImpl.core.ecm.model.topo;

/**
 * A link of a configuration topology, between its source and its destination.
 */
public class EcmTopoLinkImpl
{
  private final EcmTopoSourceDestImpl m_sourceAndDest;

  public EcmTopoLinkImpl(EcmTopoSourceDestImpl sourceAndDest)
  {
    m_sourceAndDest = sourceAndDest;
  }
}
