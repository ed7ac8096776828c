/*
 * Builds a CRSWhatIfObject from a sample XML file. The constructor resolves the file path with
 * getSampleXMLFileName and then calls init. init reads the whole file into a string, parses it
 * with SAXCrsEvalXMLParser and keeps the parser's object. Any failure, such as a missing file or
 * an empty path when SRCHOME is unset, is logged and leaves the object null, and getObject then
 * returns null.
 */
package oracle.sysman.crs.cluster.model.whatif.builder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import oracle.sysman.crs.cluster.model.util.SAXCrsEvalXMLParser;
import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TestCRSWhatIfObjectResponseBuilderSAXImpl - Class to fetch CRSWhatIfObject instance
 * from a sample XML file.
 * This class uses SAX parsing to build the CRSWhatIfObject.
 */
public class TestCRSWhatIfObjectResponseBuilderSAXImpl implements CRSWhatIfObjectResponseBuilder {

    private static Logger m_logger = Logger.getLogger(TestCRSWhatIfObjectResponseBuilderSAXImpl.class.getName());
    private final String m_sourceClassName = TestCRSWhatIfObjectResponseBuilderSAXImpl.class.getName();

    private CRSWhatIfObject m_wif;

    public TestCRSWhatIfObjectResponseBuilderSAXImpl(String responseType) {
        String fileName = CRSWhatIfObjectResponseHelper.getSampleXMLFileName(responseType);
        init(fileName);
    }

    /**
     * Method init
     * @param fileName - sample XML file to parse
     */
    private void init(String fileName) {
        if (m_logger.isFinerEnabled()) { m_logger.entering(m_sourceClassName, "init", new Object[0]); }
        try {
            // The file is read before the parser is created, so an IOException skips parsing
            // altogether and lands in the catch below.
            SAXCrsEvalXMLParser sxp = new SAXCrsEvalXMLParser(readFile(fileName));
            sxp.readAndParse();
            // readAndParse must run before getCrsWifObj, since the object comes from the parse.
            m_wif = sxp.getCrsWifObj();
        } catch (Exception ex) {
            m_logger.severe(ex.toString(), ex);
        }
        if (m_logger.isFinerEnabled()) m_logger.exiting(m_sourceClassName, "init");        
    }

    /**
     * Returns the built object, or null if building failed.
     * @return CRSWhatIfObject instance.
     */
    public CRSWhatIfObject getObject() {
        return m_wif;
    }

    /**
     * Reads the file line by line and appends the platform line separator after every line. Line
     * endings therefore become the platform's own, and the text always ends with a separator. For
     * example, "a\r\nb" read on a Unix-like system becomes "a\nb\n". Try-with-resources closes the
     * reader even when reading fails, but the exiting log is written only on success.
     */
    private String readFile(String file) throws IOException {
        if (m_logger.isFinerEnabled()) {
            m_logger.entering(m_sourceClassName, "readFile", new Object[0]);
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            String ls = System.getProperty("line.separator");

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append(ls);
            }

            if (m_logger.isFinerEnabled()) {
                m_logger.exiting(m_sourceClassName, "readFile");
            }
            return stringBuilder.toString();
        }
    }

}
