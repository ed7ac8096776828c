/*
 * Expands extRef placeholder elements in an already parsed menu DOM. For each placeholder it loads
 * META-INF/em_menu/<id>_menu.xml through the thread's context class loader, parses it with a fresh
 * DocumentBuilder and imports its content in front of the placeholder. processExtRefElements
 * drives the pass: it sends each placeholder to the single-source or multiple-source path, both of
 * which go through getRootElement and insertBefore. It removes every collected placeholder only
 * after all of them have been expanded. Failures are logged and leave the menu without that
 * contribution rather than aborting the pass.
 */
package oracle.sysman.core.app.menu;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class processes the &lt;extRef&gt; elements present in the em_menu XML files.
 *
 * Given a particular &lt;extRef id="abc"&gt; element in a menu file, the
 * content of the file META-INF/em_menu/abc_menu.xml (or of every such file on the
 * classpath, when sources="multiple") is plugged in in its place:
 * <ol>
 * <li>A &lt;menuItem&gt; or &lt;submenu&gt; root element is inserted as is.
 * <li>For an &lt;extMenuContent&gt; root element, its children are inserted.
 * </ol>
 *
 */
class ExtMenuUtil
{
	private static final Logger log	= Logger.getLogger(ExtMenuUtil.class);

	private static final String MULTIPLE_SOURCES_VALUE    = "multiple";
	private static final String EXT_MENU_CONTENT_ELEMENT  = "extMenuContent";

	/**
	 * The resource path is prefix + id + suffix, so id "abc" resolves to
	 * META-INF/em_menu/abc_menu.xml.
	 */
	private static final String EXT_REF_XML_PREFIX	 = "META-INF/em_menu/";
	private static final String EXT_REF_XML_SUFFIX	 = "_menu.xml";

	/**
	 * Replaces all the &lt;extRef&gt; elements in the given menu document with
	 * contents of the corresponding files.
	 */
	static void processExtRefElements(Document document, String menuName)
	{
		// getElementsByTagName returns a live list in document order, which is why removal is
		// deferred to the second loop below.
		NodeList extRefElements	= document.getElementsByTagName("extRef");

		if (extRefElements == null || extRefElements.getLength() == 0)
		{
			if (log.isFinestEnabled())
			{
				log.finest("No extRef elements present in " + menuName + " menu file. So, no processing needs to be done.");
			}
			return;
		}

		int numElem	= extRefElements.getLength();

		List<Element> elemsToRemove = new ArrayList<Element>();
		for (int i = 0; i < numElem; i++)
		{
			Element extRefElem	= (Element) extRefElements.item(i);
			// Every placeholder is queued for removal, including ones with no id or whose
			// expansion threw, so none is left in the final menu.
			elemsToRemove.add(extRefElem);

			String id	= extRefElem.getAttribute("id");

			try
			{
				// DOM getAttribute returns an empty string for an absent attribute, so the empty
				// check is what catches a missing id.
				if (id != null && !"".equals(id))
				{
					String sources	= extRefElem.getAttribute("sources");

					// Any sources value other than exactly "multiple", including an absent one,
					// takes the single-resource path.
					if (MULTIPLE_SOURCES_VALUE.equals(sources))
					{
						replaceMultipleSources(id, extRefElem);
					}
					else
					{
						replaceSingleSource(id, extRefElem);
					}
				}
				else
				{
					log.warning("In menu " + menuName + ", the extRef element does not have the required id attribute specified. So, skipping this element.");
				}

			}
			catch (Exception e)
			{
				// Catching here confines a failure to this one placeholder, and the loop carries
				// on with the next.
				log.warning("Exception " + e + " occurred when processing extRef with id " + id + " in menu " + menuName + ".", e);
			}

		}

		// Removing inside the first loop would shrink the live list and skip elements, so removal
		// happens only after all expansions.
		for (int i = 0; i < numElem; i++)
		{
			removeElement(elemsToRemove.get(i));
		}
	}

	private static void removeElement(Element elem)
	{
		Node elemParent	= elem.getParentNode();

		if (elemParent != null)
		{
			elemParent.removeChild(elem);
		}
	}

	private static void replaceMultipleSources(String id, Element extRefElem)
	{
		String xmlName  = EXT_REF_XML_PREFIX + id + EXT_REF_XML_SUFFIX;

		// There could be multiple elements the extension might
		// have contributed to the same standard menu.
		Enumeration<URL> xmlURLs	= getURLsForName(xmlName);

		// A null result (the lookup threw IOException) and an empty enumeration are both reported
		// as files not found.
		if (xmlURLs != null && xmlURLs.hasMoreElements())
		{
			while (xmlURLs.hasMoreElements())
			{
					URL xmlURL			= xmlURLs.nextElement();

					Element rootElem	= getRootElement(xmlURL);

					if (rootElem != null)
					{
						// Unlike the single-source path, each root is inserted whole whatever its
						// tag, so an extMenuContent root is not unwrapped here. Files land in the
						// order the class loader enumerates them, each placed just before the
						// placeholder.
						insertBefore(rootElem, extRefElem);
					}
					else
					{
						log.warning("Null root element obtained from " + xmlURL.getPath() + " when processing extRef element with id " + id);
					}
			}
		}
		else
		{
			log.warning(xmlName + " files not found when processing extRef element with id " + id);
		}
	}

	private static void replaceSingleSource(String id, Element extRefElem)
	{
		String xmlName  = EXT_REF_XML_PREFIX + id + EXT_REF_XML_SUFFIX;
		// getResource yields only the first match the class loader finds, so other copies of the
		// same name on the classpath are ignored in this mode.
		URL xmlURL		= getURLForName(xmlName);

		if (xmlURL != null)
		{
			Element rootElem	= getRootElement(xmlURL);

			if (rootElem != null)
			{
				if (EXT_MENU_CONTENT_ELEMENT.equals(rootElem.getTagName()))
				{
					// An extMenuContent root is only a wrapper: its children are plugged in.
					if (log.isFinestEnabled())
					{
						log.finest("Replacing extRef id: " + id + " with children of " + EXT_MENU_CONTENT_ELEMENT + "element.");
					}

					// The child list includes whitespace text and comment nodes, which are
					// imported too. Importing copies the nodes, so this list does not change while
					// it is indexed.
					NodeList children	= rootElem.getChildNodes();
					if (children != null)
					{
						for (int i = 0; i < children.getLength(); i++)
						{
							insertBefore(children.item(i), extRefElem);
						}
					}
				}
				else
				{
					if (log.isFinestEnabled())
					{
						log.finest("Replacing extRef id: " + id + " with a single menuItem or submenu element.");
					}
					insertBefore(rootElem, extRefElem);
				}
			}
			else
			{
				log.warning("Null root element obtained from " + xmlURL.getPath() + " when processing extRef element with id " + id);
			}
		}
		else
		{
			log.warning(xmlName + " file not found when processing extRef element with id " + id);
		}
	}

	private static Enumeration<URL> getURLsForName(String name)
	{
		// What is found depends on the calling thread's context class loader, not on the loader of
		// this class.
		ClassLoader cl	= Thread.currentThread().getContextClassLoader();

		Enumeration<URL> urls = null;
		try {
			urls  = cl.getResources(name);
		} catch (IOException ioe) {
			log.warning("Error in obtaining " + name + " files.", ioe);
			return null;
		}
		return urls;
	}

	private static URL getURLForName(String name)
	{
		ClassLoader cl	= Thread.currentThread().getContextClassLoader();
		URL url			= cl.getResource(name);
		return url;
	}

	private static Element getRootElement(URL xmlURL)
	{
		// Every failure path returns null after logging, so callers need only a null check.
		if (xmlURL == null)
		{
			return null;
		}

		InputStream is  = null;
		Element rootElem= null;

		try
		{
			is  = xmlURL.openStream();

			if (is == null)
			{
				log.warning("Null InputStream obtained from " + xmlURL.getPath());
				return null;
			}

			// A new factory and builder are made for each file parsed.
			DocumentBuilder builder = getDocumentBuilder();

			if (builder == null)
			{
				log.warning("Couldn't obtain DocumentBuilder to parse " + xmlURL.getPath());
				return null;
			}

			Document document	= null;

			try
			{
				document	= builder.parse(is);
			}
			catch (IOException ioe)
			{
				log.warning("Error in parsing menu XML file: " + xmlURL.getPath(), ioe);
				return null;
			}
			catch (SAXException sae)
			{
				log.warning("Error in parsing menu XML file: " + xmlURL.getPath(), sae);
				return null;
			}

			if (document != null)
			{
				rootElem	= document.getDocumentElement();
			}
			else
			{
				log.warning("Null Document obtained for: " + xmlURL.getPath());
			}
		}
		catch (IOException ioe)
		{
			log.warning("Error in obtaining input stream from URL for " + xmlURL.getPath(), ioe);
		}
		finally
		{
			// Close errors are swallowed so they cannot replace the result or an earlier
			// exception.
			try {
				if (is != null) 	{
					is.close();
				}
			} catch (Exception e) 	{
			}
		}

		return rootElem;
	}

	// This method inserts a node into the menu XML document owned by the extRef Element.
	private static void insertBefore(Node nodeToAdd, Element extRefElem)
	{
		Document mainDoc		= extRefElem.getOwnerDocument();

		// The node belongs to a different Document, so it is deep-copied into the menu's document
		// first; inserting it directly would raise a DOM wrong-document error.
		Node importedNode		= mainDoc.importNode(nodeToAdd, true);

		// Placing it before the placeholder keeps the content at the placeholder's position once
		// that element is removed.
		extRefElem.getParentNode().insertBefore(importedNode, extRefElem);
	}

	private static DocumentBuilder getDocumentBuilder()
	{
		DocumentBuilderFactory factory	= DocumentBuilderFactory.newInstance();

		// Keep external entities and DTDs out of the parsed menu files
		try
		{
			// Turning off external general and parameter entities and external DTD loading stops
			// the parser fetching outside content named in a menu file. If the parser rejects a
			// feature, the failure is logged and parsing goes ahead with its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException pce)
		{
			log.warning("Error in disabling external entities for reading menu XML files. ", pce);
		}
		factory.setXIncludeAware(false);

		DocumentBuilder builder			= null;

		try
		{
			// A configuration failure leaves builder null, which getRootElement reports and treats
			// as an unparseable file.
			builder	= factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException pce)
		{
			log.warning("Error in configuring parser for reading menu XML files. ", pce);
		}

		return builder;
	}

}
