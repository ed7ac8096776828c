package oracle.sysman.emdrep.jobs.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class ComponentInfo
{
    private String m_urn;
    private String m_name;
    private String m_path;
    private String m_file;
    private String m_recipes;

    private ComponentInfo(final String  urn, final String  name, final String  path, final String  file, final String  recipes)
    {
        m_urn = urn;
        m_name = name;
        m_path = path;
        m_file = file;
        m_recipes = recipes;
    } // ComponentInfo()



    public String  getUrn()
    {
        return  m_urn;
    } // getUrn()

    public String  getName()
    {
        return  m_name;
    } // getName()

    public String  getPathName()
    {
        return  m_path;
    } // getPathName()

    public String  getFile()
    {
        return  m_file;
    } // getFile()

    public String  getRecipeString()
    {
        return  m_recipes;
    } // getRecipeString()

    public String []  getRecipes()
    {
        // Recipe names are stored as one ';' separated string, e.g. "a;b" gives two recipes; no
        // stored value gives null.
        return  (null == m_recipes) ? null : m_recipes.split(";");
    } // getRecipes()


    private boolean  matches(final String  name, final String  urn)
    {
        // The name may be the display name or the library path; an empty URN matches any
        // component, otherwise the URN must equal this component's.
        return (getName().equals(name) || getPathName().equals(name)) && (LangUtil.isEmpty(urn) || getUrn().equals(urn));
    } // matches()


    /**
     *****************************************************************************************
     * Get ComponentInfos for all Chef Cookbooks found in the Software Library.
     * @return Map of ComponentInfos, each one of which represents a Cookbook component
     *         found in the Software Library, keyed by its URN, empty if none found.
     * @throws Exception if the software library search fails.
     *****************************************************************************************/
    public static Map<String, ComponentInfo>  getCookbookInfo()
        throws Exception
    {
        ComponentManagerFactory cmf = ComponentManagerFactory.getInstance();
        ComponentManager cm = cmf.getComponentManager();
        SearchManager sm = cmf.getSearchManager();

        // Only look for component cookbooks with valid versions (ACTIVE/READY)
        List<StateType> states = new ArrayList<StateType>();
        states.add(StateType.ACTIVE);
        states.add(StateType.READY);
        Filter stateFilter = sm.createStatusFilter(states);

        // Get component cookbooks
        ComponentType type = ComponentType.COMPONENT;
        List<ComponentType> types = new ArrayList<ComponentType>();
        types.add(type);
        Filter typeFilter = sm.createTypeFilter(types);

        // Only components of the Chef cookbook subtype are searched for.
        ComponentSubtype subType = type.getSubtypeFromInternalName(ChefRecipeValidator.s_SUB_COMPONENT_NAME);
        List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
        subtypesList.add(subType);
        Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);

        // AND these three filters together
        ANDFilter andFilter = sm.createANDFilter();
        andFilter.addFilter(stateFilter);
        andFilter.addFilter(typeFilter);
        andFilter.addFilter(subtypeFilter);

        // Execute search and get summaries
        boolean  getLatestRevision = true;
        // Only the latest revision of each cookbook is returned, so each URN in the map is that
        // revision.
        ComponentSummary[] summ = sm.search(andFilter, getLatestRevision);

        Map<String, ComponentInfo>  map = new HashMap<String, ComponentInfo>();
        for (int i = 0; i < summ.length; i++)
        {
            String u = summ[i].getUrn().toString();
            String n = summ[i].getDisplayName();
            String p = cm.getComponentPath(summ[i].getUrn());
            final String  file = getGZFile(summ[i]);
            // Should be exactly one recipe_names property.
            Component comp = cm.getComponent(summ[i].getUrn());
            EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
            // The recipe list is the initial value of the component's recipe_names property.
            String iv = (String) epd.getType("recipe_names").getInitialValue();

            // Results
            map.put(u, new ComponentInfo(u, n, p, file, iv));
        }
        return  map;
    } // getCookbookInfo()





        /**
         *****************************************************************************************
         * Get the component Names and component paths of all components in the map.
         * @param map map of all the components found in the DB, keyed by URN.
         * @return set of Component names and paths, no name ever returned more
         *         than once; null if the map is null.
         *****************************************************************************************/
        public static Set<String>  getComponentNames(final Map<String, ComponentInfo>  map)
        {
            if (null == map) {
                return  null;
            }
            // Display names and paths go into one sorted set, so a value that is both a name and a
            // path, or is shared by several components, appears once.
            final Set<String>  names = new TreeSet<String>();
            final Set<Map.Entry<String, ComponentInfo>> entrySet = map.entrySet();
            for (final Map.Entry<String, ComponentInfo>  entry : entrySet) {
                names.add(entry.getValue().getName());
                names.add(entry.getValue().getPathName());
            }
            return  names;
        } // getComponentNames()




        public static ComponentInfo  getComponentByName(final Map<String, ComponentInfo>  map, final String  name, final String urnValue)
        {
            ComponentInfo  comp = null;
            // Display names may repeat across components but paths do not, so counting distinct
            // paths tells whether the name is ambiguous.
            final Set<String>  dups = new TreeSet<String>();
            if ((null != map) && ! LangUtil.isEmpty(name)) {
                final Collection<ComponentInfo> vals = map.values();
                for (final ComponentInfo  value : vals) {
                    if (value.matches(name, urnValue)) {
                        comp = value;
                        // component names are not necessarily unique, but paths are.
                        dups.add(value.getPathName());
                    }
                }
            }
            // More than one matching path means the name is ambiguous; the paths joined together
            // become the message. With exactly one, the last match is returned; with none, null.
            if (1 < dups.size()) {
                throw  new IllegalArgumentException(LangUtil.concat(dups));
            }
            return  comp;
        } // getComponentByName()



    private static String getGZFile(ComponentSummary summ)
        throws Exception
    {
        FileSet  fset = summ.getFileSet();
        if (null != fset) {
            // we should only have one file per component, but just to be safe ...
            final Iterator<FileEntry>  iter = fset.getFileEntries().iterator();
            // Only the first file entry is used; a component with no file set or no entries gives
            // null.
            if (iter.hasNext()) {
                final FileEntry  fEntry = iter.next();
                return  fEntry.getFileName();
            }
        }
        return  null;
    } // getGZFile()

} // public class ComponentInfo
