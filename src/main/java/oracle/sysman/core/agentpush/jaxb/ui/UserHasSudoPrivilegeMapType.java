/*
 * Read-only view of the sudo-privilege map as a raw list of HashMapStringType entries.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

public interface UserHasSudoPrivilegeMapType {
    public List getHashMapStringType();
}
