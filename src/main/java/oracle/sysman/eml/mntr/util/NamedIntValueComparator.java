/*
 * Deprecated alias under this package, forwarding both constructors to the same-named emSDK core
 * comparator.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class NamedIntValueComparator extends oracle.sysman.emSDK.core.util.comparator.NamedIntValueComparator {
    public NamedIntValueComparator() {
        super();
    }
    
    public NamedIntValueComparator(String newName) {
        super(newName);
    }
    
}
