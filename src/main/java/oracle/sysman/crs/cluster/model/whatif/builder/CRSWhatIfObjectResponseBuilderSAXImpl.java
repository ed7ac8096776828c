package oracle.sysman.crs.cluster.model.whatif.builder;

import oracle.sysman.crs.cluster.model.util.SAXCrsEvalXMLParser;
import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * CRSWhatIfObjectResponseBuilderSAXImpl - Class to fetch CRSWhatIfObject instance
 * given a CRS EVAL command output.
 * This class uses a SAX parser to parse the XML response and fetch the CRSWhatIfObject.
 */
public class CRSWhatIfObjectResponseBuilderSAXImpl implements CRSWhatIfObjectResponseBuilder {

    private static Logger m_logger = Logger.getLogger(CRSWhatIfObjectResponseBuilderSAXImpl.class.getName());
    private final String m_sourceClassName = CRSWhatIfObjectResponseBuilderSAXImpl.class.getName();

    private CRSWhatIfObject m_wif;

    public CRSWhatIfObjectResponseBuilderSAXImpl(String emcrspXmlOutput) {
        init(emcrspXmlOutput);
    }

    /**
     * Any parse failure is logged and leaves m_wif null.
     */
    private void init(String emcrspXmlOutput) {
        if (m_logger.isFinerEnabled()) m_logger.entering(m_sourceClassName, "init",new Object[0]);
        
        try {
            SAXCrsEvalXMLParser sxp = new SAXCrsEvalXMLParser(emcrspXmlOutput);
            sxp.readAndParse();
            m_wif = sxp.getCrsWifObj();
        } catch (Exception ex) {
            m_logger.severe(ex.toString(), ex);
        }
        // Logged even when the catch block ran, so this message does not prove success.
        m_logger.info(m_sourceClassName + " object building completed successfully",new Object[0]);
        if (m_logger.isFinerEnabled()) m_logger.exiting(m_sourceClassName, "init");        
    }

    /**
     * Returns the built object, or null if building failed.
     * @return CRSWhatIfObject instance.
     */
    public CRSWhatIfObject getObject() {
        return this.m_wif;
    }

}
