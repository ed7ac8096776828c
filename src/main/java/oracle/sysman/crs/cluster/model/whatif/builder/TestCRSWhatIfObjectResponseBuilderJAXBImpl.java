package oracle.sysman.crs.cluster.model.whatif.builder;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.crs.cluster.model.whatif.xml.jaxb.Result;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TestCRSWhatIfObjectResponseBuilderJAXBImpl - Class to fetch CRSWhatIfObject instance
 * from a sample XML file.
 * This class uses JAXB unmarshalling to fetch a Result object
 * and build the CRSWhatIfObject.
 */
public class TestCRSWhatIfObjectResponseBuilderJAXBImpl implements CRSWhatIfObjectResponseBuilder {

    private static Logger m_logger = Logger.getLogger(TestCRSWhatIfObjectResponseBuilderJAXBImpl.class.getName());
    private final String m_sourceClassName = TestCRSWhatIfObjectResponseBuilderJAXBImpl.class.getName();

    private CRSWhatIfObject m_wif;

    /**
     * The response type only chooses which sample file under SRCHOME is read.
     */
    public TestCRSWhatIfObjectResponseBuilderJAXBImpl(String responseType) {
        String fileName = CRSWhatIfObjectResponseHelper.getSampleXMLFileName(responseType);
        init(fileName);
    }

    /**
     * Method init
     * @param fileName - sample XML file to unmarshal
     */
    private void init(String fileName) {
        if (m_logger.isFinerEnabled()) {
            m_logger.entering(m_sourceClassName, "init", new Object[0]);
        }        
        Unmarshaller unm;
        try {
            JAXBContext jaxbctx = JAXBContext.newInstance(Result.class);
            unm = jaxbctx.createUnmarshaller();
            // Unmarshals straight from the file, without the stream reader setup used in the
            // non-test JAXB builder.
            File xml = new File(fileName);
            Result result = (Result)unm.unmarshal(xml);
            // m_wif stays null if the file is missing, parsing fails, or the result holds no
            // actions.
            if(result != null) {
                m_wif = CRSWhatIfObjectResponseHelper.buildObject(result);
            }
        } catch (Exception ex) {
            m_logger.severe(ex.toString(), ex);
        }

        if (m_logger.isFinerEnabled()) {
            m_logger.exiting(m_sourceClassName, "init");
        }
    }

    /**
     * Returns the built object, or null if building failed.
     * @return CRSWhatIfObject instance.
     */
    public CRSWhatIfObject getObject() {
        return m_wif;
    }

}
