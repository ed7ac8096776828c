/*
 * Takes a snapshot of the registries in one namespace, in dependency order, and serves them both
 * as a full list and grouped by hKey. factory does all the work once, and an instance only reads
 * the two prebuilt collections.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegistryClientImpl implements RegistryClient {

    private final List<EMRegistry> _registriesList;
    private final Map<String, List<EMRegistry>> _regMappings;

    private RegistryClientImpl(List<EMRegistry> registriesList, Map<String, List<EMRegistry>> regMappings) {
        _registriesList = registriesList;
        _regMappings = regMappings;
    }

    public static RegistryClient factory(String registryKey) {
        // Entries come back ordered so that a registry follows those it depends on, and both
        // collections below keep that order.
        List<RegistryHandler.Entry> entries = RegistryHandler.getInstance().getDependentEntries(registryKey);
        List<EMRegistry> registriesList = new ArrayList<EMRegistry>();
        Map<String, List<EMRegistry>> regMappings = new HashMap<String, List<EMRegistry>>();
        for (RegistryHandler.Entry entry : entries) {
            EMRegistry registry = entry.getRegistry();
            registriesList.add(registry);
            Set<String> relations = entry.getRelations();
            if (relations != null && !relations.isEmpty()) {
                for (String hKey : relations) {
                    // Null hKeys in a relation set are skipped; a registry related to two hKeys
                    // appears in both lists.
                    if (hKey != null) {
                        List<EMRegistry> regList = regMappings.get(hKey);
                        if (regList == null) {
                            regList = new ArrayList<EMRegistry>();
                            regMappings.put(hKey, regList);
                        }
                        regList.add(registry);
                    }
                }
            }
        }
        // The lists are wrapped read-only before they leave this method, so callers cannot change
        // the registry order.
        List<EMRegistry> unmod_registriesList = Collections.unmodifiableList(registriesList);
        Map<String, List<EMRegistry>> unmod_regMappings =
            new HashMap<String, List<EMRegistry>>();
        for (Map.Entry<String, List<EMRegistry>> entry : regMappings.entrySet()) {
            unmod_regMappings.put(entry.getKey(),
                                  Collections.unmodifiableList(entry.getValue()));
        }
        RegistryClient answer = new RegistryClientImpl(unmod_registriesList,
                                                       unmod_regMappings);
        return answer;
    }
    
    @Override
    public List<EMRegistry> getRegistries() {
        return _registriesList;
    }
    
    @Override
    public List<EMRegistry> getRegistries(String hKey) {
        List<EMRegistry> registries = _regMappings.get(hKey);
        if (registries == null) {
            // Unknown hKeys, including null, give an empty list instead of null, so callers can
            // loop without a check.
            registries = Collections.emptyList();
        }
        return registries;
    }
    
}
