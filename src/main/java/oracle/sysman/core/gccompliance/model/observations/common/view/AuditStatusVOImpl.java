package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * Relies entirely on the view definition and adds no custom behavior.
 */
public class AuditStatusVOImpl extends ViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public AuditStatusVOImpl() {
    }
}
