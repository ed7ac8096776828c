package oracle.sysman.emSDK.core.extensibility.metadata;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.core.extensibility.objectmgmt.ObjectIdentifier;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/* This class is used to uniquely identify a metadata instance irrespective of the internal
 * version of the 'mrs' used for generating it. There could be multiple versions of a
 * metadata instance (EMDiscoveryDriver, EMReport, EMConfigurationPlan etc.) generated from
 * 'mrs' segments of different versions. Use the EMMetadataInstance class in such cases.
 * EMMetadataInstanceID class is especially useful as a key when dealing with collection
 * of metadata instances of diverse nature.
 */
public class EMMetadataInstanceID extends ObjectIdentifier
{
    private String mdsId;
    /**
     * Null until set through the constructor, the builder or setDbObjects; callers must allow for
     * null.
     */
    private Map<String, String> dbObjects=null;
	private static Logger s_log=Logger.getLogger(EMMetadataInstanceID.class.getName());

	private EMMetadataInstanceID(String id, String version, String displayName, String source, Map<String, String> dbObjects, String mdsId)
	{
		super(id, version, displayName, source, ObjectType.METADATA_INSTANCE);
        this.mdsId=mdsId;
        this.dbObjects=dbObjects;
	}

    public void setMdsId(String mdsId) {
        this.mdsId = mdsId;
    }
	public String getMdsId() {
		return this.mdsId;
	}

    public void setDbObjects(Map<String, String> dbObjects)
    {
        this.dbObjects=dbObjects;
    }

	/**
	 * Left out of JSON output, yet getInstance still accepts a "dbObjects" property when reading
	 * JSON.
	 */
	@JsonIgnore
    public Map<String, String> getDbObjects()
    {
        return this.dbObjects;
    }

	/**
	 * Only id is required. Fields not set stay null, and build() can be called any number of
	 * times.
	 */
	public static class Builder
	{
		private String id;
		private String version=null, displayName=null, source=null, mdsId=null;
        private Map<String, String> dbObjects=null;

		public Builder(String id)
		{
			this.id = id;
		}

		/**
		 * Seeds mdsId, which has no setter of its own in this builder.
		 */
		public Builder(String id, String mdsId) {
		    this.id = id;
            this.mdsId = mdsId;
        }

		public Builder version(String version)
		{
			this.version = version;
			return this;
		}

		public Builder displayName(String displayName)
		{
			this.displayName = displayName;
			return this;
		}

		public Builder source(String source)
		{
			this.source = source;
			return this;
		}

        public Builder dbObjects(Map<String, String> dbObjects)
        {
            this.dbObjects=dbObjects;
            return this;
        }

		public EMMetadataInstanceID build()
		{
			return new EMMetadataInstanceID(id, version, displayName, source, dbObjects, mdsId);
		}
	}

	/**
	 * Factory Jackson uses to rebuild an instance from JSON. Every property is optional and
	 * arrives as null if absent.
	 */
	@JsonCreator
	public static EMMetadataInstanceID getInstance (@JsonProperty("id") String id, @JsonProperty("version") String version,
											@JsonProperty("displayName") String displayName, @JsonProperty("source") String source,
                                            @JsonProperty("dbObjects") Map<String, String> dbObjects, @JsonProperty("mdsId")String mdsId)
	{
		return new EMMetadataInstanceID(id, version, displayName, source, dbObjects, mdsId);
	}

    /**
     * Same as the JSON factory, but leaves mdsId null.
     */
    public static EMMetadataInstanceID getInstance (String id, String version,
                                                    String displayName, String source,  Map<String,String> dbObjects)
    {
        return new EMMetadataInstanceID(id, version, displayName, source, dbObjects, null);
    }

	/* Creates EMMetadataInstanceID objects using xpaths in the specified xml file. One instance is
	 * created for each node matched by idXPath. The version and displayName xpaths are evaluated
	 * against the whole document, and the matched values are assigned to the instances in
	 * document order.
	 */
	public static Set<EMMetadataInstanceID> createUsingXPaths(File xmlFile, String idXPath, String versionXPath,
														String displayNameXPath) throws ParserConfigurationException,
															IOException, SAXException, XPathExpressionException
	{
		return createUsingXPaths(xmlFile, idXPath, new ArrayList<String>(), versionXPath, displayNameXPath);
	}

	/**
	 * With idAttribs non-empty, the id is the values of those attributes on each matched node,
	 * joined with "_". Example: attributes name="a" and ver="2" give "a_2".
	 */
	public static Set<EMMetadataInstanceID> createUsingXPaths(File xmlFile, String idXPath, List<String> idAttribs, String versionXPath,
														String displayNameXPath) throws ParserConfigurationException,
															IOException, SAXException, XPathExpressionException
	{
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		DocumentBuilder builder=factory.newDocumentBuilder();
		// Every external entity, such as a DTD, resolves to an empty XML declaration. This keeps
		// parsing from reading the referenced resource.
		builder.setEntityResolver(new EntityResolver()
		{
			@Override
			public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
			{
				return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
			}
		});
		FileInputStream is=null;

		List<EMMetadataInstanceID.Builder> allInstanceBuilders=new ArrayList<EMMetadataInstanceID.Builder>();
		try
		{
			is=new FileInputStream(xmlFile);
			Document document=builder.parse(is);
			XPath xpath=XPathFactory.newInstance().newXPath();
			// The ids, versions and display names are paired only by list position.
			NodeList nodes=(NodeList)xpath.evaluate(getNormalizedXPath(idXPath), document, XPathConstants.NODESET);
			for (int i=0; i < nodes.getLength(); i++)
			{
				EMMetadataInstanceID.Builder newIDBuilder=null;
				if (idAttribs.isEmpty())
				{
					// The text content of the matched node, which can be an element or an
					// attribute.
					newIDBuilder=new EMMetadataInstanceID.Builder(nodes.item(i).getTextContent());
					newIDBuilder.source(xmlFile.getAbsolutePath());
					allInstanceBuilders.add(newIDBuilder);
				}
				else
				{
					StringBuilder idString=new StringBuilder();
					NamedNodeMap attribs=nodes.item(i).getAttributes();
					String separator="";
					for (String attrName : idAttribs)
					{
						idString.append(separator);
						// An attribute missing from the node contributes an empty value.
						idString.append(attribs.getNamedItem(attrName) == null ? "" : attribs.getNamedItem(attrName).getTextContent());
						separator="_";
					}
					newIDBuilder=new EMMetadataInstanceID.Builder(idString.toString());
					newIDBuilder.source(xmlFile.getAbsolutePath());
					allInstanceBuilders.add(newIDBuilder);
				}
			}

			if (versionXPath != null)
			{
				nodes=(NodeList)xpath.evaluate(getNormalizedXPath(versionXPath), document, XPathConstants.NODESET);
				// The i-th version goes to the i-th id. More version matches than ids throws
				// IndexOutOfBoundsException. Fewer leaves the later ids with a null version.
				for (int i=0; i < nodes.getLength(); i++)
				{
					allInstanceBuilders.get(i).version(nodes.item(i).getTextContent());
				}
			}

			if (displayNameXPath != null)
			{
				// Same positional pairing as versions, with the same bounds rule.
				nodes=(NodeList)xpath.evaluate(getNormalizedXPath(displayNameXPath), document, XPathConstants.NODESET);
				for (int i=0; i < nodes.getLength(); i++)
				{
					allInstanceBuilders.get(i).displayName(nodes.item(i).getTextContent());
				}
			}
		}
		catch (XPathExpressionException ex)
		{
			// An XPath that cannot be evaluated yields an empty set instead of an exception. Parse
			// and I/O errors still propagate.
			s_log.severe(ex.getMessage(), ex);
			// if xpath is invalid always, better return empty.
			return new HashSet<EMMetadataInstanceID>();
		}
		finally
		{
			if (is != null)
			{
				is.close();
			}
		}

		// A set, so ids that compare equal collapse to a single instance.
		Set<EMMetadataInstanceID> allInstances=new HashSet<EMMetadataInstanceID>();
		for (Builder instanceBuilder : allInstanceBuilders)
		{
			allInstances.add(instanceBuilder.build());
		}

		return allInstances;
	}

	/* this method tries to convert any given xpath into an xpath that takes into account
	 * namespace specifications used in the node names of the source xml document by normalizing
	 * each node name or attribute name. So, if a node "status" is referred to, the xpath looks
	 * like ** /*[local-name()='status']/...
	 * The normalized xpath can be fed to XPath.evaluate() to find a node or attribute by specifying
	 * names without namespaces. The next step that this method does is convert every attribute into
	 * a normalized form as well by adding a wildcard prefix @*
	 */
	private static String getNormalizedXPath(String xpath)
	{
		// Splits on every "/", so predicates, functions or axes containing "/" are torn apart.
		// Only plain name steps and @attribute steps survive.
		String xpathParts[]=xpath.split("/");
		String separator="/";
		String normalizedXPath="";
		for (String part : xpathParts)
		{
			if (!"".equals(part))
			{
				if (part.startsWith("@"))
					normalizedXPath+=separator+"@*[local-name()='"+part.substring(1)+"']";
				else
					normalizedXPath+=separator+"*[local-name()='"+part+"']";
			}
		}

		return normalizedXPath;
	}

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // A null mdsId on either side matches any mdsId on the other side.
        if (o == null || !(o instanceof EMMetadataInstanceID)) { return false; }

		EMMetadataInstanceID other=(EMMetadataInstanceID)o;
		return super.equals(other) && (other.mdsId == null || this.mdsId == null || other.mdsId.equals(this.mdsId));
    }

    @Override
    public int hashCode()
    {
		// Leaves out mdsId, since equals() lets a null mdsId match any mdsId.
		return (this.getId()+this.getType().toString()).hashCode();
    }

	/**
	 * get string values of a given xPath
	 * @param xmlFile, metadata file
	 * @param xPathId, given xpath
	 * @return string values of the matching nodes
	 * @throws ParserConfigurationException
	 * @throws IOException
	 * @throws SAXException
	 * @throws XPathExpressionException
	 */
	public static List<String> getValuesForXPath(File xmlFile, String xPathId)
			throws ParserConfigurationException, IOException,
			SAXException, XPathExpressionException
		{
			List<String> retVal = new ArrayList<String>();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver(new EntityResolver()
			{
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
						throws SAXException, IOException
				{
					return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
				}
			});
			// The stream is closed right after parsing, even when parsing fails.
			FileInputStream is = null;

			is = new FileInputStream(xmlFile);
			Document document;
			try
			{
				document = builder.parse(is);
			}
			finally
			{
				is.close();
			}
			XPath xpath = XPathFactory.newInstance().newXPath();
			// Unlike createUsingXPaths, an XPathExpressionException propagates here.
			NodeList nodes = (NodeList) xpath.evaluate(getNormalizedXPath(xPathId), document,
					XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); ++i)
			{
				retVal.add(nodes.item(i).getTextContent());
			}

			return retVal;
		}

	@Override
	public String toString() {
		return super.toString()+", mdsId: "+this.mdsId;
	}
}
