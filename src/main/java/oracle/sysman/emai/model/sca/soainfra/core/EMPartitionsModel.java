/*
 * Supplies the SOA context for the SOARuntimeModel base as a new InfraContext built around this
 * model; nothing else is overridden.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import oracle.soa.mgmt.base.model.InfraContext;
import oracle.soa.mgmt.base.model.SOAContext;
import oracle.sysman.emai.model.sca.SOARuntimeModel;

public final class EMPartitionsModel extends SOARuntimeModel {

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emai.model.sca.SOARuntimeModel#_retrieveSOAContext()
     */
    protected SOAContext _retrieveSOAContext() {
        return new InfraContext(this);
    }
}
