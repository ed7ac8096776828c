/*
 * Deprecated alias forwarding its name argument to the same-named emSDK core comparator.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class NamedStringComparator extends oracle.sysman.emSDK.core.util.comparator.NamedStringComparator  {

    public NamedStringComparator(String name) {
      super(name);
    }   
}
