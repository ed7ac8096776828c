package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

/**
 * Java content interface for PassedHostListType complex type.
 */
public interface PassedHostListType
{

    /**
     * Get Vector of all StringValue member elements.
     * 
     * @return Vector of member elements of type String
     */
    public List getStringValue ();
}
