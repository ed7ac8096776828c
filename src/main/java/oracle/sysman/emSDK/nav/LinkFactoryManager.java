package oracle.sysman.emSDK.nav;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

/**

A class that manages the registration of all link factories to link names, and the mapping of link names to parent link names.

Each mapping is associated with an index to specify its position in the ordered list of children (integrated factories).
This index is optional.
*/

public class LinkFactoryManager implements Service
{

    /**
     * All three tables are keyed by upper-cased names, so lookups are case-insensitive. Hashtable
     * gives per-call synchronization only.
     */
    private Hashtable _intgFactoryNamesTable = new Hashtable();
    private Hashtable _parentLinkNameTable = new Hashtable();
    private Hashtable _factoryTable = new Hashtable();

    /** The service name for the singleton. */
    public static final String SERVICE_NAME="oracle.sysman.emSDK.nav.LinkFactoryManager";

    /** The root of all link factories. */
    public static final String LINKFACTORY_ROOT = "/";

    /** Constructor - registers the root link factory. */
    public LinkFactoryManager() {
        // The root factory is registered under "/", so prefix lookups that fall back to "/" always
        // find a factory.
        SimpleLinkFactory slf = new SimpleLinkFactory();
        slf.setName(LINKFACTORY_ROOT);
        addLinkFactory(slf);
    }

    /** Adds a mapping between a parent link name and a factory name. */
    public void addIntegratedFactory(String parentLinkName, String factoryName) {
        addIntegratedFactory(parentLinkName, factoryName, -1);
    }


    /** Adds a mapping between a parent link name and a factory name, with the factory name child having an index associated with it. */
    public void addIntegratedFactory(String parentLinkName, String factoryName, int index) {
        // Source <prnt, intgFactories>:
        String upName = factoryName.toUpperCase();
        // Placeholder slots are plain Objects; only String elements count as real factory names.
        String upPrntName = parentLinkName.toUpperCase();

        Vector v = (Vector) _intgFactoryNamesTable.get(upPrntName);
        if (null == v) {
            v = new Vector();

            _intgFactoryNamesTable.put(upPrntName, v);
        }
        int size = v.size();

        // Without an index, the name fills the first placeholder left by an earlier indexed
        // insert. For example, [A, obj, B] becomes [A, new, B].
        if (index < 0) {
            // Search for a free place to assign the index, if none found - append to the end.
            boolean added = false;
            for (int i = 0; (i < size); ++i) {
                if (!((v.get(i)) instanceof String)) {
                    v.set(i, upName);
                    added = true;
                    break;
                }
            }

            if (!added) {
                v.addElement(upName);
            }
        } else {
            // Fill in empty slots.
            v.ensureCapacity(index + 1);
            // Pads with placeholders up to the index. For example, size 1 with index 3 adds 3
            // placeholders, giving size 4.
            if (size < index + 1) {
                for (int i = size; (i < index + 1); ++i) {
                    v.add(new Object());
                }
            }

            // Index a position, possibly taking a hit to shift the vector.
            if ((v.get(index)) instanceof String) 
                v.add(index, upName);
            else
                v.set(index, upName);
        }
        // Target <nestedFactoryName, prntLinkName>:
        _parentLinkNameTable.put(upName, upPrntName);
    }

    /** Returns the array of integrated factory names for a parent link. */
    public String[] getIntegratedFactories(String linkName)
    {
        String[] links = null;

        String upName = linkName.toUpperCase();
        Vector v = (Vector) _intgFactoryNamesTable.get(upName);
        if (null != v)
        {
            // Skip the empty placeholder slots.
            Vector names = new Vector();
            synchronized(v)
            {
                // Placeholders stay in the stored vector, so indexes given in later inserts keep
                // referring to the original positions.
                for(int i = 0; (i < v.size()); ++i) 
                {
                    if (((v.get(i)) instanceof String)) 
                        names.add(v.get(i));
                }
            }

            links = new String[names.size()];
            names.copyInto(links);
        } else {
            // An unknown parent yields an empty array, never null.
            links = new String[0];
        }

        return links;
    }

    /** Returns the parent link name for a factory. */
    public String getParentLink(String factoryName)
    {
        String upName = factoryName.toUpperCase();
        return (String) _parentLinkNameTable.get(upName);
    }

    /** Updates the mapping of a link factory name to a factory instance. */
    public void addLinkFactory(LinkFactory factory)
    {
        String upName = (factory.getName()).toUpperCase();
        _factoryTable.put(upName, factory);
    }

    /** Returns the factory instance for a given factory name. */
    public LinkFactory getLinkFactory(String factoryName)
    {
        String upName = factoryName.toUpperCase();
        return (LinkFactory) _factoryTable.get(upName);
    }

    /**
     * Returns a link factory that knows how to generate children links of the given link name.
     * This function is more powerful than getLinkFactory(), since it allows link name prefix matching.
     * For example, if link "/app/f1/f2/a.uix" is asked to the system, the process is:

     * <li>first search in the internal map for the exact name "/APP/F1/F2/A.UIX"
     * <li>if not found, search for "/APP/F1/F2" which is the closer prefix to the original name
     *
     * <li>if not found, search for "/APP/F1", if not found, search for "/APP"
     * <li>if not found, search for the empty prefix; returns null if nothing matched
     */
    public LinkFactory getLinkFactoryOfLink(String linkName)
    {
        String upName = linkName.toUpperCase();
        LinkFactory factory = (LinkFactory) _factoryTable.get(upName);

        // Strips one trailing path segment per pass. For example, "/APP/A.UIX" is tried, then
        // "/APP", then "" (empty). The empty prefix has no "/", so the loop ends with null unless
        // the empty name was registered. The root "/" is reached only when the link itself is "/".
        while ((null == factory) && (null != upName))
        {
            int idx = upName.lastIndexOf("/");
            if (idx >= 0) {
                upName = upName.substring(0, idx);
            } else {
                upName = null;
            }

            if (null != upName)
                factory = (LinkFactory) _factoryTable.get(upName);
        }
        return factory;
    }

    /** Returns the instance of the link factory manager. */
    public static LinkFactoryManager getInstance(ServletContext context)
    {
        return (LinkFactoryManager) ServiceUtil.getService(context, SERVICE_NAME);
    }

    /** Initializes the service. */
    public void init(ServletContext context) throws Exception
    {
    }

    /** Destroys the service. */
    public void destroy() {}

}
