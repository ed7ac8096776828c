package oracle.sysman.crs.cluster.model.whatif.builder;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.crs.cluster.model.whatif.xml.jaxb.Result;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * CRSWhatIfObjectResponseBuilderJAXBImpl - Class to fetch CRSWhatIfObject instance
 * given a CRS EVAL command output.
 * This class unmarshalls CRS EVAL command output into a JAXB Result object and
 * invokes CRSWhatIfObjectResponseHelper.buildObject to get the CRSWhatIfObject.
 */
public class CRSWhatIfObjectResponseBuilderJAXBImpl implements CRSWhatIfObjectResponseBuilder {

    private static Logger m_logger = Logger.getLogger(CRSWhatIfObjectResponseBuilderJAXBImpl.class.getName());
    private final String m_sourceClassName = CRSWhatIfObjectResponseBuilderJAXBImpl.class.getName();

    private CRSWhatIfObject m_wif;

    /**
     * Parsing happens in the constructor; failures are only logged, so callers must check
     * getObject for null.
     */
    public CRSWhatIfObjectResponseBuilderJAXBImpl(String emcrspXmlOutput) {
        init(emcrspXmlOutput);
    }

    private void init(String emcrspXmlOutput) {
        if (m_logger.isFinerEnabled()) m_logger.entering(m_sourceClassName, "init", new Object[0]);
        Unmarshaller unm;
        try {
            JAXBContext jaxbctx = JAXBContext.newInstance(Result.class);
            unm = jaxbctx.createUnmarshaller();
            StringReader reader = new StringReader(emcrspXmlOutput);
            // External entities in the command output are not resolved
            XMLInputFactory xif = XMLInputFactory.newInstance();
            // Must be set before the stream reader is created; the factory reads it only at that
            // point.
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(reader);
            // Unmarshalling from a stream reader rather than the raw string is what lets the
            // factory setting above take effect.
            Result result = (Result)unm.unmarshal(xsr);
            m_logger.info(m_sourceClassName + " Unmarshalling completed successfully", new Object[0]);

            // m_wif stays null if the result is null, if buildObject returns null, or if any step
            // above throws.
            if(result != null) {
                m_wif = CRSWhatIfObjectResponseHelper.buildObject(result);
            }
            m_logger.info(m_sourceClassName + " object building completed successfully", new Object[0]);
        } catch (Exception ex) {
            // All exceptions, including runtime ones from buildObject, end here, so nothing
            // propagates to the caller.
            m_logger.severe(ex.toString(), ex);
        }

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
