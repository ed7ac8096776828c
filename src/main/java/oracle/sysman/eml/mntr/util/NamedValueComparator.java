/*
 * Deprecated alias under this package, passing both constructors through to the same-named emSDK
 * core comparator.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class NamedValueComparator extends oracle.sysman.emSDK.core.util.comparator.NamedValueComparator    
{
    public NamedValueComparator() {
        super();
    }
    
    public NamedValueComparator(String newName) {
        super(newName);
    }
}
