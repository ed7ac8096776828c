package oracle.sysman.emai.model.sca.soainfra.core.bridge;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

/**
 * Defines SOA Model for the RFID Event Bridge.
 * This is an extension of SCAEntityObject, which provides
 * lots of the common functionality that should be in every SCA Model page.
 *
 *The model is used to communicate between the view pages and
 * the database metrics that are actually being published.
 */
public class RFIDHomeModel extends SCAEntityObject {

    /**
     * The RFID Metrics.
     */
    private RFIDMetrics m_metrics = null;
    /** Faults model */
    private RFIDFaultsModel m_faultModel = null;


    /**
     * Store the DN string representing this entity.
     */
    private String m_dnString = null;

    /** name of the RFID home Model bean */
    public static final String BEAN_NAME = "rfidHome";


    /**
     * Constructor.
     *
     */
    public RFIDHomeModel() {
        // The DN string starts empty. This home-page entity has no DN of its own to parse.
        super();
        setDnString("");
    }

    /**
     * Just needed to override the abstract method.  No data to initialize because this entity object is just for a HOME page.
     */
    @Override
    protected void _initializeEntityData() {
    }

    /**
     * Implementation just needed to override some abstract method.
     */
    @Override
    public SCAEntityDN _createDN(String commonFormat) {
        // No DN object is built for this entity, so callers get null.
        return null;
    }

    /**
     * Gets metrics for RFID devices
     * @return metrics
     */
    public RFIDMetrics getMetrics() {
        // Created lazily, one instance per model. Later calls reuse it.
        if(m_metrics == null) {
            m_metrics = new RFIDMetrics(this);
        }
        return m_metrics;
    }

    /**
     * Get the fault model for the container.
     * @return fault model
     */
    public RFIDFaultsModel getFaultModel() {
        if (m_faultModel == null) {
            // The locator is read only on the first call. A locator that changes later is not
            // picked up by the cached fault model.
            m_faultModel = new RFIDFaultsModel(getLocator());
        }
        return m_faultModel;
    }

    /**
     * Return engine name
     * @return engine name
     */
    public String getEngineName() {
        // Fixed display name. It is not read from the target.
        return "RFID Event Bridge";
    }
}
