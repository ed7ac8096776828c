package oracle.sysman.eml.ecm.track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.comm.ecm.trk.BaseTypeRegistry;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.TypeInterface;
import oracle.sysman.comm.ecm.trk.UnsupportedVersionException;
import oracle.sysman.comm.ecm.trk.hc.BaseHostConfigurationType;

/**
 * The snapshot types and snapshot component types that the repository side knows, by internal
 * name: the host configuration snapshot type, and the component types that implement
 * SnapshotComponentTypeInterface.
 */
public class TypeRegistry extends BaseTypeRegistry
{
    private static TypeRegistry s_instance = null;

    private final Map<String, TypeInterface> m_types = new HashMap<String, TypeInterface>();

    private TypeRegistry()
    {
        register(BaseHostConfigurationType.getInstance());
    }

    private void register(TypeInterface type)
    {
        m_types.put(type.getInternalName(), type);
    }

    public static synchronized TypeRegistry getInstance()
    {
        if (s_instance == null)
            s_instance = new TypeRegistry();
        return s_instance;
    }

    @Override
    protected TypeInterface getType(String internalName)
    {
        return (internalName == null) ? null : m_types.get(internalName);
    }

    /** The snapshot type of the internal name, or null when it is not known. */
    public SnapshotTypeInterface getSnapshotType(String internalName)
    {
        TypeInterface type = getType(internalName);
        return (type instanceof SnapshotTypeInterface) ? (SnapshotTypeInterface) type : null;
    }

    /** The snapshot component type of the internal name, or null when it is not known. */
    public SnapshotComponentTypeInterface getSnapshotComponentType(String internalName)
    {
        TypeInterface type = getType(internalName);
        return (type instanceof SnapshotComponentTypeInterface) ? (SnapshotComponentTypeInterface) type : null;
    }

    /**
     * The known component types of a snapshot type, in the order that the snapshot type names
     * them; a name that is not known here is left out.
     */
    public SnapshotComponentTypeInterface[] getSnapshotComponentTypes(SnapshotTypeInterface snapshotType)
    {
        List<SnapshotComponentTypeInterface> types = new ArrayList<SnapshotComponentTypeInterface>();
        String[] names = snapshotType.getComponentTypes();
        for (int i = 0; names != null && i < names.length; i++)
        {
            SnapshotComponentTypeInterface type = getSnapshotComponentType(names[i]);
            if (type != null)
                types.add(type);
        }
        return types.toArray(new SnapshotComponentTypeInterface[types.size()]);
    }

    /**
     * Checks that data of the given type version can be read here: the version is this side's
     * version (TypeInterface.INTERNAL_VERSION), or the versions that understand the data
     * (comma-separated, may be null) name it.
     *
     * @throws UnsupportedVersionException otherwise
     */
    public static void checkVersionSupport(String version, String understoodBy)
        throws UnsupportedVersionException
    {
        if (TypeInterface.INTERNAL_VERSION.equals(version))
            return;
        if (understoodBy != null)
        {
            String[] versions = understoodBy.split(",");
            for (int i = 0; i < versions.length; i++)
            {
                if (TypeInterface.INTERNAL_VERSION.equals(versions[i].trim()))
                    return;
            }
        }
        throw new UnsupportedVersionException("Unsupported version " + version + " of configuration information.");
    }
}
