package oracle.sysman.core.ecm.uimodel.topo;

import oracle.sysman.sdkImpl.core.ecm.model.topo.EcmTopoNodeImpl;
import oracle.sysman.sdkImpl.core.ecm.model.topo.EcmTopoSourceDestImpl;

public class EcmTopoSourceDestNodeData extends EcmTopoSourceDestImpl
{
    /**
     * EcmTopoSourceDestNodeData constructor
     * 
     * @param source link source
     * @param dest link dest
     */
    public EcmTopoSourceDestNodeData(EcmTopoNodeImpl source, EcmTopoNodeImpl dest)
    {
        // Adds no state; both nodes are handled entirely by the superclass.
        super(source, dest);
    }
}
