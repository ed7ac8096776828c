/*
 * Deprecated alias under this package, forwarding both constructors unchanged to the same-named
 * emSDK core comparator.
 */
package oracle.sysman.eml.mntr.util;

@Deprecated
public class NamedValueAndSevComparator extends oracle.sysman.emSDK.core.util.comparator.NamedValueAndSevComparator  
{
    public NamedValueAndSevComparator() {
        super();
    }
    
    public NamedValueAndSevComparator(String newName) {
        super(newName);
    }
    
}
