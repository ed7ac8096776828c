package oracle.sysman.comm.ecm.trk;

/**
 * A tracked object that snapshots are compared by: it gives a key for each kind of comparison,
 * and describes itself.
 */
public interface ComparatorInterface extends ObjectDescriptionBuilderInterface
{
  /** The key that identifies the object in the comparison of the given id. */
  public String compareKey(int compareId);
}
