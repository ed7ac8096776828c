/*
 * Extends EMViewDefImpl without adding behavior; each of its two constructors calls the superclass
 * constructor with the same arguments.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class CSGLineGraphTrendsVODefImpl extends EMViewDefImpl {
    public CSGLineGraphTrendsVODefImpl(String s) {
        super(s);
    }

    public CSGLineGraphTrendsVODefImpl() {
        super();
    }
}
