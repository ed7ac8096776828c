/*
 * Declares a view definition subclass that adds no behavior; both constructors defer to
 * EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class RFLineGraphTrendsVODefImpl extends EMViewDefImpl {

    /**
     * Passes the given definition name unchanged to the base constructor.
     */
    public RFLineGraphTrendsVODefImpl(String name) {
        super(name);
    }

    public RFLineGraphTrendsVODefImpl() {
    }

}
