package oracle.sysman.comm.ecm.trk;

/**
 * The types of configuration tracking known to one side (collector or repository), by internal
 * name. A subclass supplies the lookup.
 */
public abstract class BaseTypeRegistry
{
  /** The type of the given internal name, or null when it is not known. */
  protected abstract TypeInterface getType(String internalName);

  /**
   * The types of a snapshot type's components, index for index with its component type names;
   * an unknown name gives null at its index.
   */
  public TypeInterface[] getSnapshotComponentExporterTypes(SnapshotTypeInterface snapshotType)
  {
    String[] names = snapshotType.getComponentTypes();
    TypeInterface[] types = new TypeInterface[names.length];
    for (int i = 0; i < names.length; i++)
      types[i] = getType(names[i]);
    return types;
  }
}
