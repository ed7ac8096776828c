/*
 * Exposes the sudo-binary map as a list of HashMapStringType entries.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import java.util.List;

public interface SudoBinaryExistsMapType { 
    List getHashMapStringType();
}
