/*
 * Declares a final class whose only member is a private static log4j Logger obtained for this
 * class.
 */
package oracle.sysman.emai.model.sca.bpel.audit;

import org.apache.log4j.Logger;

public final class EMBPELAuditTrailModel
{
    // ------------------------------------------------------------------------
    // static variables.
    // ------------------------------------------------------------------------
    private static final Logger _sLog = Logger.getLogger(EMBPELAuditTrailModel.class);
}
