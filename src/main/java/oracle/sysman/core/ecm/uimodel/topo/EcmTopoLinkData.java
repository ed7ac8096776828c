package oracle.sysman.core.ecm.uimodel.topo;

import oracle.sysman.sdkImpl.core.ecm.model.topo.EcmTopoLinkImpl;
import oracle.sysman.sdkImpl.core.ecm.model.topo.EcmTopoSourceDestImpl;

/**
 *  Base implementation for additional topo link data
 */
public class EcmTopoLinkData extends EcmTopoLinkImpl
{
    /**
     * EcmTopoLinkData constructor
     * 
     * @param sourceAndDest link source and dest
     */
    public EcmTopoLinkData(EcmTopoSourceDestImpl sourceAndDest)
    {
        // Adds no state; the source and dest are handled entirely by the superclass.
        super(sourceAndDest);
    }

}
