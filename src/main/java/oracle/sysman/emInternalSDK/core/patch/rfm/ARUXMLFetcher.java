/*
 * Contract for reading ARU XML by path as a raw stream, as text, as a parsed DOM document or
 * through SAX callbacks, plus the EM catalog stream. ARUXMLManager hands out its offline and
 * online implementations, and each read reports failure as RFMException.
 */
package oracle.sysman.emInternalSDK.core.patch.rfm;

import java.io.InputStream;

import oracle.sysman.emSDK.util.http.EMHTTPConnection;

import org.w3c.dom.Document;
import org.xml.sax.helpers.DefaultHandler;

public interface ARUXMLFetcher
{

	InputStream fetchEMCatalogAsInputStream() throws RFMException;

	InputStream fetchAsInputStream(final String path) throws RFMException;

	String fetchAsText(final String path) throws RFMException;

	Document fetchAsDOMDocument(final String path) throws RFMException;

	void fetchBySAX(final String path, final DefaultHandler defaultHandler) throws RFMException;

	boolean isOnline();

	EMHTTPConnection getOnlineConnection() throws RFMException;

}
