/*
 * Wraps a URN as the handle by which a stored entity is referred to.
 */
package oracle.sysman.core.selfupdate.localstore;

import oracle.sysman.emSDK.swlib.URN;

public class EntityHandle {
    private URN m_urn;

    public EntityHandle(URN urn) {
        m_urn = urn;
    }

    public URN getURN() {
        return m_urn;
    }
}
