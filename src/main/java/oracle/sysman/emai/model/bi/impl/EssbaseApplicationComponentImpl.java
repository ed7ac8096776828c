/*
 * Component node preset to the Essbase application type; all other behaviour comes from the shared
 * component base class.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

/**
 * Implementation of a Essbase Application.
 */
public class EssbaseApplicationComponentImpl extends ComponentImpl {

    public EssbaseApplicationComponentImpl() {
        setType(ComponentType.EssbaseApplication);
    }
}
