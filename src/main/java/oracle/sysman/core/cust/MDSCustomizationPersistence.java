/*
 * Loads customization properties from MDS documents whose root element attributes hold name-value
 * pairs, and buffers edits until write. getCustomizer caches one EMProperties per full path in
 * pendingWrites, so repeated calls within an instance share one object; when the document is
 * missing it seeds one from a class-path properties file. write applies each buffered object that
 * has changes to its document and flushes the session once. The MDS session is opened lazily from
 * the current ADF context unless one was passed in.
 */
package oracle.sysman.core.cust;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.naming.ReferenceException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MDSCustomizationPersistence implements EMCustomizationPersistence {

	static Log4jLogger log = Log4jLogger
			.getLogger(MDSCustomizationPersistence.class);

	/**
	 * Keyed by full MDS path; entries stay after write, which only clears their contents.
	 */
	Map<String, EMProperties> pendingWrites = new HashMap<String, EMProperties>();

	public MDSCustomizationPersistence() {

	}

	MDSSession mdsSession;

	public MDSCustomizationPersistence(MDSSession sess) {
		this.mdsSession = sess;
	}

	/**
	 * Created once from the MDS instance of the current ADF context's session and reused by every
	 * later call.
	 */
	private MDSSession getSession() {

		if (mdsSession == null) {
			MDSInstance inst = ((MDSSession) ADFContext.getCurrent()
					.getMDSSessionAsObject()).getMDSInstance();
			MDSSession sess = inst.createSession(null, null);
			mdsSession = sess;
		}

		return mdsSession;
	}

	public Properties getCustomizer(String prefix, String path) {
		// Example: prefix "/ctx" and path "pages/a" give the full path
		// "/ctx/pages/a_properties.xml".
		if (path.startsWith("/") == false) {
			path = "/" + path;
		}

		String fullpath = prefix + path + "_properties.xml";

		MDSSession sess = this.getSession();

		// A cached object is returned as is, with any unsaved edits, so MDS is not read again for
		// this path.
		if (pendingWrites.containsKey(fullpath)) {
			return pendingWrites.get(fullpath);
		}

		Properties prop = new Properties();
		MOReference moRef;
		try {
			moRef = sess.getMOReference(fullpath);
			MetadataObject mo = sess.getMetadataObject(moRef);
			Document doc = mo.getDocument();
			Element elem = doc.getDocumentElement();
			NamedNodeMap attrs = elem.getAttributes();
			int i = attrs.getLength();
			// Every root attribute becomes a property; attributes are walked from last to first.
			while (i > 0) {
				i--;
				Node attr = attrs.item(i);
				String name = attr.getNodeName();
				String value = attr.getNodeValue();
				prop.put(name, value);
			}

		} catch (ReferenceException re) {
			// After a reference error the object is still cached, with no values.
			log.error("Reference exception", re);
		} catch (MetadataNotFoundException mnfe) {
			// Not an error if it isn't there, fall back to the .properties
			// file in the class path
			try {
				// With the leading slash added above, the resource is looked up from the
				// class-path root, e.g. "/pages/a.properties"; a missing file leaves prop empty
				// and an empty document is still created.
				InputStream is = this.getClass()
						.getResourceAsStream(path + ".properties");

				if (is != null) {
					prop.load(is);
				}

			} catch (IOException ie) {
				log.error("Couldn't find " + path + " in class path");
			}

			// save prop to mds
			try {
				DocumentBuilder providedDocumentBuilder = DocumentBuilderFactory
						.newInstance().newDocumentBuilder();
				Document basedoc = providedDocumentBuilder.newDocument();

				// The new document mirrors the read format, one root element with each property as
				// an attribute, and is flushed at once so the next lookup finds it.
				Element root = basedoc.createElementNS(null, "properties");
				basedoc.appendChild(root);
				root.setAttribute("xml:id", "pid");

				Iterator i = prop.keySet().iterator();
				while (i.hasNext()) {
					String key = (String) i.next();
					String value = prop.getProperty(key);
					root.setAttribute(key, value);
				}
				sess.createMetadataObject(fullpath, basedoc);
				sess.flushChanges();
			} catch (Exception e) {
				log.error("Metadata exception", e);
			}

		}

		// Here we store the emprop in the pending map, however we
		// need to wrap it first
		EMProperties emprop = new EMProperties(prop);

		// Wrapping makes the loaded values defaults, so only later edits are written back.
		pendingWrites.put(fullpath, emprop);

		return emprop;

	}

	/**
	 * Each path is written separately and the session is flushed once afterward; a failing path is
	 * logged inside the helper and does not stop the others.
	 */
	public void write() {
		if (pendingWrites.size() > 0) {
			MDSSession sess = this.getSession();
			Iterator<String> i = pendingWrites.keySet().iterator();
			while (i.hasNext()) {
				String path = i.next();
				EMProperties prop = pendingWrites.get(path);
				if (prop.hasWrites()) {
					write(sess, path, prop);
				}
			}

			try {
				sess.flushChanges();
			} catch (Exception e) {
				log.error("mds flush error", e);
			}
		}
	}

	/**
	 * Sets the changed values as root attributes and removes recorded names, then clears the
	 * object so the same edits are not applied again; a failure at any step is logged and that
	 * path is skipped.
	 */
	private void write(MDSSession sess, String path, EMProperties prop) {
		MOReference moRef;

		try {
			moRef = sess.getMOReference(path);
		} catch (Exception e) {
			log.error("Error creating metadata ref " + path, e);
			return;
		}

		Document doc;

		try {
			MOReference ref;
			ref = sess.getMOReference(path);

			// A mutable copy is fetched because the attribute edits below change this document.
			MetadataObject mo = sess.getMutableMO(ref);
			doc = mo.getDocument();

		} catch (java.lang.Exception e) {
			log.error("EM-MDS: Couldn't create MDS document " + path, e);
			return;
		}

		try {
			Element node = doc.getDocumentElement();

			// keySet holds only values set since wrapping, not the loaded defaults.
			Iterator i = prop.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				String value = prop.getProperty(key);
				node.setAttribute(key, value);
			}

			i = prop.getRemovals().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				node.removeAttribute(key);
			}

			prop.clear();

		} catch (java.lang.Exception e) {
			log.error("Error setting properties", e);
		}
	}

	/**
	 * Returns null for every context and path.
	 */
	public Document getCustomDocument(String context, String pathName) {
		return null;
	}

}
