/*
 * Parses XML into a DOM Document or streams it through a SAX handler. Subclasses supply
 * fetchAsInputStream, which both parse methods call to get the raw bytes. Each parse method closes
 * the stream it opened and converts SAX and IO failures into RFMException with a message ID from
 * RFMMsgID. The base class reports no online connection; a subclass overrides this when it has
 * one.
 */
package oracle.sysman.core.patch.rfm;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import oracle.sysman.emInternalSDK.core.patch.CountInputStream;
import oracle.sysman.emInternalSDK.core.patch.rfm.ARUXMLFetcher;
import oracle.sysman.emInternalSDK.core.patch.rfm.RFMException;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BasicARUXMLFetcher implements ARUXMLFetcher {

    /**
     * Answers every external entity or DTD request with empty input, so the parser never reads
     * whatever the systemId points to; entities resolved this way contribute no content.
     */
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /**
     * Wraps the fetched stream in a CountInputStream so that its count can be read back after
     * parsing; the parser drops whitespace between elements and reads the bytes as ISO-8859-1.
     */
    public Document fetchAsDOMDocument(String path) throws RFMException {
        CountInputStream inStream = null;

        try {
            inStream = new CountInputStream(fetchAsInputStream(path));

            DOMParser theParser = new DOMParser();
            theParser.setPreserveWhitespace(false);
            theParser.setEntityResolver(EMPTY_ENTITY_RESOLVER);

            InputSource inputSource = new InputSource(inStream);
            inputSource.setEncoding("ISO-8859-1");
            theParser.parse(inputSource);

            Document doc = theParser.getDocument();
            // The cast expects the document's first child node to be the root element. The count
            // from the wrapper is written on that element as a SIZE attribute, so a caller can
            // read the count without holding the stream.
            Element elem = (Element)((doc.getFirstChild()));
            elem.setAttribute("SIZE", String.valueOf(inStream.getCount()));
            return doc;
        }catch(SAXException e) {
            throw RFMUtils.newRFMException(RFMMsgID.DATA_PARSE_ERROR, "Unable to parse XML", e);
        }catch(IOException e) {
            throw RFMUtils.newRFMException(RFMMsgID.UNEXPECTED_IO_EXCEPTION, "Unexpected IO exception", e);
        }finally {
            if(inStream != null) {
                try {
                    inStream.close();
                }catch(IOException e){
                    throw RFMUtils.newRFMException(RFMMsgID.UNEXPECTED_IO_EXCEPTION, "Unexpected IO exception", e);
                }
            }
        }

    }

    public void fetchBySAX(String path, final DefaultHandler handler) throws RFMException {
        InputStream inStream = null;
        try {
            // This stream is closed in the finally block once parsing finishes or fails.
            inStream = fetchAsInputStream(path);

            InputSource inputSource = new InputSource(inStream);
            inputSource.setEncoding("ISO-8859-1");

            SAXParser parser = new SAXParser();
            parser.setPreserveWhitespace(false);
            parser.setContentHandler(handler);
            parser.setEntityResolver(EMPTY_ENTITY_RESOLVER);
            parser.parse(inputSource);
        }catch(SAXException e) {
            throw RFMUtils.newRFMException(RFMMsgID.DATA_PARSE_ERROR, "Unable to parse XML", e);
        }catch(IOException e) {
            throw RFMUtils.newRFMException(RFMMsgID.UNEXPECTED_IO_EXCEPTION, "Unexpected IO exception", e);
        }finally {
            if(inStream != null) {
                try {
                    inStream.close();
                }catch(IOException e){
                    // A failure while closing is ignored so it cannot replace an earlier exception.
                }
            }
        }
    }

    /**
     * Returns null here; OnlineARUXMLFetcher overrides this, and OfflineARUXMLFetcher inherits the
     * null.
     */
    public EMHTTPConnection getOnlineConnection() throws RFMException {
        return null;
    }

}
