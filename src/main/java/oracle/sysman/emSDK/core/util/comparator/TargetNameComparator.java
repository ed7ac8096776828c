package oracle.sysman.emSDK.core.util.comparator;

/**
 * A TargetNameComparator compares DataObject objects on their "targetName" values.
 */
public class TargetNameComparator extends NamedStringComparator
{
  public TargetNameComparator()
  {
    super("targetName");
  }
}
