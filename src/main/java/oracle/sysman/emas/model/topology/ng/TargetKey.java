/*
 * Immutable key that identifies a target by name and type; both are required and both must match
 * exactly for two keys to be equal.
 */
package oracle.sysman.emas.model.topology.ng;

class TargetKey
{
  final String  name;
  final String  type;

  TargetKey(String name, String type)
  {
    if (name == null || type == null)
    {
      throw new IllegalArgumentException("Target name and type may not be null");
    }

    this.name = name;
    this.type = type;
  }

  @Override
  public int hashCode()
  {
    return name.hashCode() ^ type.hashCode();
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof TargetKey && ((TargetKey)obj).name.equals(name) && ((TargetKey)obj).type.equals(type);
  }
}
