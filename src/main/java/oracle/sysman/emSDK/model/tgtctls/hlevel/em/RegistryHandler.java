/*
 * Keeps one shared catalogue of registries, grouped by namespace and unique by name within it,
 * each stored with its relation hKeys and the names of the registries it depends on.
 * getDependentEntries returns one namespace's entries ordered so that each entry comes after its
 * dependencies inside that namespace. Separate static state records which node types, within a
 * namespace and category, require a hidden root.
 */
package oracle.sysman.emSDK.model.tgtctls.hlevel.em;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.util.logging.log4j.Log4jLogger;

public final class RegistryHandler {

    private RegistryHandler() {
    }

    public static RegistryHandler getInstance() {
        return _instance;
    }

    public List<RegistryHandler.Entry> getDependentEntries(String namespace) {
        // An unknown namespace gives an empty name list and so an empty result.
        Map<String, RegistryHandler.Entry> registries = _metaRegistry.get(namespace);
        List<String> names;
        if (registries == null) {
            names = Collections.emptyList();
        } else {
            names = new ArrayList<String>(registries.keySet());
        }
        Map<String, Set<String>> dependencies = new HashMap<String, Set<String>>();
        for (String regName : names) {
            // The map holds the entries' own dependency sets, so the pruning below also removes
            // those names from the stored entries.
            dependencies.put(regName, registries.get(regName).getDependencies());
        }
        for (String name : dependencies.keySet()) {
            Set<String> regDeps = dependencies.get(name);
            if (regDeps != null && !regDeps.isEmpty()) {
                for (Iterator<String> regDepIter = regDeps.iterator();
                        regDepIter.hasNext(); ) {
                    // Dependencies on names outside this namespace are dropped, so they cannot
                    // hold an entry back.
                    if (!names.contains(regDepIter.next())) {
                        regDepIter.remove();
                    }
                }
            }
        }
        // Sorting by dependency count puts entries with fewer dependencies first, so most of them
        // can be placed early in the first pass; ties keep the key set's order.
        Collections.sort(names, new HeuristicRegistryComparator(dependencies));
        List<String> orderedNames = new ArrayList<String>();
        // Each pass walks the remaining names and moves every name whose dependencies are all
        // placed, including names placed earlier in the same pass. Example: A has no dependencies,
        // B depends on A, and C depends on B and on an outside X; X is pruned, the sort gives A,
        // B, C, and one pass yields A, B, C.
        while (!names.isEmpty()) {
            for (Iterator<String> nameIter = names.iterator();
                    nameIter.hasNext(); ) {
                boolean noDeps = true;
                String name = nameIter.next();
                if (dependencies.get(name) != null) {
                    for (Iterator<String> depIter = dependencies.get(name).iterator();
                            depIter.hasNext(); ) {
                        if (!orderedNames.contains(depIter.next())) {
                            noDeps = false;
                            break;
                        }
                    }
                }
                if (noDeps) {
                    orderedNames.add(name);
                    nameIter.remove();
                }
            }
        }
        List<RegistryHandler.Entry> orderedRegistries = new ArrayList<RegistryHandler.Entry>();
        for (String reg : orderedNames) {
            orderedRegistries.add(registries.get(reg));
        }
        return orderedRegistries;
    }


    public void addRegistry(EMRegistry registry, String namespace, String name, Set<String> relations,
                            Set<String> dependencies) {
        // A null namespace or name is logged and rejected with IllegalArgumentException before
        // anything is stored.
        if (namespace == null || name == null) {
            IllegalArgumentException iea = new IllegalArgumentException();
            if (name == null) {
                m_log.error("Registry name cannot be null!", iea);
            }
            if (namespace == null) {
                m_log.error("Registr namespace cannot be null!", iea);
            }
            throw iea;
        }
        Map<String, RegistryHandler.Entry> registries = _metaRegistry.get(namespace);
        // Adding a name twice in one namespace is rejected, and the first entry stays.
        if (registries != null && registries.containsKey(name)) {
            IllegalArgumentException iea = new IllegalArgumentException();
            m_log.error("Duplicate registry name (" + name + ") in namespace (" + namespace + ") not allowed!", iea);
            throw iea;
        }
        if (registries == null) {
            registries = new HashMap<String, RegistryHandler.Entry>();
            _metaRegistry.put(namespace, registries);
        }
        // Relations and dependencies are stored as given and may be null; getDependentEntries and
        // the client factory both treat null as empty.
        registries.put(name, new RegistryHandler.Entry(registry, relations, dependencies));
    }
    
    public static boolean setHiddenRootRequired(String namespace, String nodeCategory, String nodeType) {
        Map<String, Set<String>> namespaceMap = _hiddenRootSet.get(namespace);
        if (namespaceMap == null) {
            namespaceMap = new HashMap<String, Set<String>>();
            _hiddenRootSet.put(namespace, namespaceMap);
        }
        Set<String> categorySet = namespaceMap.get(nodeCategory);
        if (categorySet == null) {
            categorySet = new HashSet<String>();
            namespaceMap.put(nodeCategory, categorySet);
        }
        // Returns true only when this type was not yet recorded for the namespace and category.
        return categorySet.add(nodeType);
    }

    /**
     * Returns false when the namespace or category was never recorded.
     */
    public static boolean isHiddenRootRequired(String namespace, String nodeCategory, String nodeType) {
        boolean answer = false;
        Map<String, Set<String>> namespaceMap = _hiddenRootSet.get(namespace);
        if (namespaceMap != null) {
            Set<String> categorySet = namespaceMap.get(nodeCategory);
            if (categorySet != null) {
                answer = categorySet.contains(nodeType);
            }
        }
        return answer;
    }
    
    /**
     * Orders names by how many in-namespace dependencies they have, ascending; a name without a
     * set counts as zero.
     */
    private static class HeuristicRegistryComparator implements Comparator<String> {
        
        private Map<String, Set<String>> _dependencies;
        
        public HeuristicRegistryComparator(Map<String, Set<String>> dependecies) {
            _dependencies = dependecies;
        }
        
        @Override
        public int compare(String s1, String s2) {
            int answer;
            if (_dependencies == null) {
                answer = 0;
            } else {
                Set<String> dep1 = _dependencies.get(s1);
                Set<String> dep2 = _dependencies.get(s2);
                int size1 = (dep1 == null) ? 0 : dep1.size();
                int size2 = (dep2 == null) ? 0 : dep2.size();
                answer = size1 - size2;
            }
            return answer;
        }
        
    }
    
    /**
     * Pairs a registry with its relation hKeys and dependency names; the getters return the stored
     * sets themselves.
     */
    public static class Entry {        
        public Entry(EMRegistry registry, Set<String> relations, Set<String> dependencies) {
            this._registry = registry;
            this._relations = relations;
            this._dependencies = dependencies;
        }        
        public EMRegistry getRegistry() { return _registry; }
        public Set<String> getRelations() { return _relations; }
        public Set<String> getDependencies() { return _dependencies; }
        
        private EMRegistry _registry;
        private Set<String> _relations;
        private Set<String> _dependencies;
    }
    
    private static final Log4jLogger m_log = Log4jLogger.getLogger(RegistryHandler.class);
    private static final RegistryHandler _instance = new RegistryHandler();
    /**
     * Maps each namespace, then each registry name, to its entry.
     */
    private Map<String, Map<String, RegistryHandler.Entry>> _metaRegistry =
        new HashMap<String, Map<String, RegistryHandler.Entry>>();
    /**
     * Maps each namespace, then each node category, to the node types that require a hidden root.
     */
    private static Map<String, Map<String, Set<String>>> _hiddenRootSet = new HashMap<String, Map<String, Set<String>>>();
}
