package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/*******************************************************************************
 | File
 | ---------------------------------------------------------------------
 | RuleLineGraphTrendsVODefImpl.java
 |
 | Description
 | -----------
 | This class is the implenentation class for View Definition:
 | RuleLineGraphTrendsVO
 |
 ******************************************************************************/
/**
 * Implementation of the View Definition backing the RuleLineGraphTrendsVO view object. <br>
 *******************************************************************************************************************************************************
 * @see oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl
 */

public class RuleLineGraphTrendsVODefImpl extends EMViewDefImpl {
    /**
     * Default Constructor.
     */
    public RuleLineGraphTrendsVODefImpl() {
        // Default constructor; the definition name comes from the superclass.
        super();
    }

    /**
     * Constructs a RuleLineGraphTrendsVODefImpl with the given name.
     *
     * @param name Name of the view Definition.
     */
    public RuleLineGraphTrendsVODefImpl(String name) {
        // Creates the definition under the given name, which is passed straight to the superclass.
        super(name);
    }
}
