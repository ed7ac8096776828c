/*
 * Presents a remote-local hosts element as a list of strings.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

public interface RemoteLocalHostsType { 
    List getStringValue();
}
