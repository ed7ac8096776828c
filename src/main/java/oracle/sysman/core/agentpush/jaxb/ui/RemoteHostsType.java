/*
 * Exposes a remote hosts element as a list of string values.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

public interface RemoteHostsType {
    List getStringValue();
}
