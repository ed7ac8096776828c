/*
 * Supplies registries, either all of them or those bound to one hKey.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.List;

public interface RegistryClient {
    
    public List<EMRegistry> getRegistries();
    public List<EMRegistry> getRegistries(String hKey);    
}
