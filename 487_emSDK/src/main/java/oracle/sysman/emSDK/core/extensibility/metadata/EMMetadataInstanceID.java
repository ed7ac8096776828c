package oracle.sysman.emSDK.core.extensibility.metadata;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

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

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A resource identifier for an EM Metadata Instance object.
 *
 * An EM Metadata Instance is a MDS entry configured in the Enterprise Manager. A configured entry is
 * identified by four attributes: the id attribute of the xml file an artifact is present in, it's version,
 * its dispaly name and the xml file in which it resides. In order to construct an EM Metadata Instance ID,
 * one or more of these components are needed and these can be supplied using objects of this class. See
 * description of the constructor methods of this class to find out specific details.
 *
 */
public class EMMetadataInstanceID extends ObjectIdentifier {

	/**
	 * mdsId is optional. A null mdsId on either object makes equals ignore it.
	 */
	private String mdsId;
	/**
	 * The map is stored by reference, not copied, and is left out of JSON output by the getter
	 * annotation.
	 */
	private Map<String, String> dbObjects = null;
	private static Logger s_log = Logger.getLogger(EMMetadataInstanceID.class.getName());
	/**
	 * Constructs an instance of this class using the specified id and version, display
	 * name, source and database objects.
	 *
	 * @param id the unique id of this resource
	 * @param version version for this resource
	 * @param displayName display name for this resource
	 * @param source source of this resource
	 * @param dbObjects a map describing the database objects tied to a query
	 * @param mdsId MDS id of the object
	 */
	private EMMetadataInstanceID(String id, String version, String displayName, String source, Map<String, String> dbObjects, String mdsId) {
	    super(id, version, displayName, source, ObjectIdentifier.ObjectType.METADATA_INSTANCE);
	    this.mdsId = mdsId;
        this.dbObjects = dbObjects;
    }
	
	/**
	 * Set the MDS id of the object
	 *
	 */
	public void setMdsId(String mdsId) {
	    this.mdsId = mdsId;
	}
	
	/**
     * Get the MDS id of the object
     *
     */
	public String getMdsId()
	{
        return mdsId;
	}
	
	/**
     * Set the database objects.
     * 
     * @param dbObjects a map describing the database objects tied to a query
     */
	public void setDbObjects(Map<String, String> dbObjects)
	{
        this.dbObjects = dbObjects;
	}
	
	/**
     * Get the database objects.
     * 
     * @return a map describing the database objects tied to a query
     */
	@JsonIgnore
	public Map<String, String> getDbObjects()
	{
        return dbObjects;
	}

	/**
     * this class provides the implementation for the builder pattern.
     * <p/>
	 * An example of its usage:
	 * 
     * <PRE>
     * {@code EMMetadataInstanceID instance1 =
     *                                new EMMetadataInstanceID.Builder("queryMainDS.oracle_emd_site_id").
     *                                       source("oracle/sysman/ocs/reports/query/em_catalog.xml").
     *                                       version("version1").
     *                                       displayName("great query").
     *                                       dbObjects(map1).
     *                                       build();}
     * </PRE>
	 */
	public static class Builder{
		private String id;
		private String version = null;
		private String displayName = null;
		private String source = null;
		private String mdsId = null;
		private Map<String, String> dbObjects = null;

		/**
		 * Constructs a Builder object using the supplied resourceId
		 * 
		 * @param id the unique id of this resource
		 */
		public Builder(String id) {
			this.id = id;
		}

		/**
		 * Constructs a Builder object using the supplied resourceId
		 * 
		 * @param id the unique id of this resource
		 * @param mdsId MDS id of the object
		 */
        public Builder(String id, String mdsId) {
            this.id = id;
            this.mdsId = mdsId;
        }
		
		/**
		 * Sets the version to be used by this builder.
		 *
		 * @param version the version for this resource
		 * @return instance of the same builder object with the version set
		 */
		public Builder version(String version) {
			this.version = version;
			return this;
		}

		/**
		 * Sets the display name to be used by this builder.
		 *
		 * @param displayName the display name for this resource
		 * @return instance of the same builder object with the display name set
		 */
		public Builder displayName(String displayName) {
			this.displayName = displayName;
			return this;
		}

		/**
		 * Sets the source to be used by this builder.
		 *
		 * @param source the source for this resource
		 * @return instance of the same builder object with the source set
		 */
		public Builder source(String source) {
			this.source = source;
			return this;
		}

		/**
	     * Set the database objects.
	     * 
       * @param dbObjects a map describing the database objects tied to a query
	     * 
	     * @return instance of the same builder object with the database objects set
	     */
		public Builder dbObjects(Map<String, String> dbObjects)
		{
			this.dbObjects = dbObjects;
	        return this;
		}
		
		/**
		 * Builds an {@code EMMetadataInstanceID} using the information supplied to
		 * the builder
		 *
		 * @return an {@code EMMetadataInstanceID} typed object constructed using the
		 * information set in the builder object
		 */
		public EMMetadataInstanceID build() {
			return new EMMetadataInstanceID(this.id, this.version, this.displayName, this.source, this.dbObjects, this.mdsId);
		}
	}
	
    /**
     * this factory method used by JSON deserialization for construction of this class.
     * 
     * @param id the unique id of this resource
     * @param version version of this resource
     * @param displayName display name of this resource
     * @param source source of this resource
     * @param dbObjects a map describing the database objects tied to a query
     * @param mdsId MDS id of the object
     * @return an instance of {@code EMMetadataInstanceID} identified by these parameters
     */
	@JsonCreator
	public static EMMetadataInstanceID getInstance(@JsonProperty("id") String id, @JsonProperty("version") String version, 
	                                               @JsonProperty("displayName") String displayName, @JsonProperty("source") String source, 
	                                               @JsonProperty("dbObjects") Map<String, String> dbObjects, @JsonProperty("mdsId") String mdsId) {
		return new EMMetadataInstanceID(id, version, displayName, source, dbObjects, mdsId);
	}
	
	/**
     * Get an instance of EMMetadataInstanceID without an MDS id
   *
     * @param id the unique id of this resource
     * @param version version of this resource
     * @param displayName display name of this resource
     * @param source source of this resource
     * @param dbObjects a map describing the database objects tied to a query
     * @return an instance of {@code EMMetadataInstanceID} identified by these parameters
     */
	public static EMMetadataInstanceID getInstance(String id, String version, 
			String displayName, String source, Map<String, String> dbObjects) {
		return new EMMetadataInstanceID(id, version, displayName, source, dbObjects, null); 
	}


    /**
     * This method creates one or more Metadata instance identifiers using the XPaths supplied to it.
     *
     * The Metadata entry from which the id is constructed is file supplied to the method. The parameters idXPath, versionXPath
     * and displayNameXPath are all reletive xpaths to the file.
     *
     * @param xmlFile the File object that needs to be used for constructing the query id.
     * @param idXPath xpath to get query id
     * @param versionXPath xpath to get version (can be null)
     * @param displayNameXPath xpath to get display name (can be null)
     * @return Set<EMMetadataInstanceIDs> a set of metadata instance IDs created with the information in the xml file
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     * @throws XPathExpressionException
     */
    public static Set<EMMetadataInstanceID> createUsingXPaths(File xmlFile, String idXPath,  String versionXPath, String displayNameXPath) throws ParserConfigurationException, IOException, SAXException, XPathExpressionException
    {
        return createUsingXPaths(xmlFile, idXPath, new ArrayList(), versionXPath, displayNameXPath);
    }
    
    /**
     * This method creates one or more Metadata instance identifiers using the XPaths supplied to it.
     *
     * The Metadata entry from which the id is constructed is file supplied to the method. The parameters idXPath, versionXPath
     * and displayNameXPath are all reletive xpaths to the file.
     *
     * @param xmlFile the File object that needs to be used for constructing the query id.
     * @param idXPath xpath to get query id
     * @param idAttribs names of the attributes whose values, joined with '_', form the id (empty to use the node text)
     * @param versionXPath xpath to get version (can be null)
     * @param displayNameXPath xpath to get display name (can be null)
     * @return Set<EMMetadataInstanceIDs> a set of metadata instance IDs created with the information in the xml file
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     * @throws XPathExpressionException
     */
	public static Set<EMMetadataInstanceID> createUsingXPaths(File xmlFile, String idXPath, List<String> idAttribs, String versionXPath, String displayNameXPath) throws ParserConfigurationException, IOException, SAXException, XPathExpressionException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();	 
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		//Resolving every external entity to an empty document so no DTD or schema is loaded.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                // Every entity resolves to an empty XML prolog, so external references add nothing
                // to the document.
                return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
            }
        });
		FileInputStream is = null;
		// Builders are collected first so the version and display-name passes can fill them by
		// position, without re-reading the file.
		List<Builder> allInstanceBuilders = new ArrayList<Builder>();
		try
		{
		    //Defining a list of Builders here because later on when we set the display name and version we
		    //do not want to do too many expensive operations such as open file, get doc builder, put xpath etc.
	    
		    //Then parsing the document using the configured document builder
			is = new FileInputStream(xmlFile);
			Document document = builder.parse(is);
			
			//Now looping through all the ids first.
			XPath xpath = XPathFactory.newInstance().newXPath();
			NodeList nodes = (NodeList) xpath.evaluate(getNormalizedXPath(idXPath), document, XPathConstants.NODESET);
			for(int i = 0; i < nodes.getLength(); i++) {
                Builder newIDBuilder = null;
			    // With no attribute names, the matched node's text is the id. Otherwise the named
			    // attributes are joined with "_". For example, a="x" and b="y" with ["a","b"] give
			    // "x_y".
			    if (idAttribs.isEmpty()) {
		              newIDBuilder = new Builder(nodes.item(i).getTextContent());
			          newIDBuilder.source(xmlFile.getAbsolutePath());
			          allInstanceBuilders.add(newIDBuilder);
			    }
			    else {
		            StringBuilder idString = new StringBuilder();
			        NamedNodeMap attribs = nodes.item(i).getAttributes();
		            String separator = "";

			        for(String attrName : idAttribs) {
	                    idString.append(separator);
		                // An attribute missing from the node gives null from getNamedItem and
		                // contributes an empty value.
		                idString.append(attribs.getNamedItem(attrName) == null ? "" : attribs.getNamedItem(attrName).getTextContent());
	                    separator = "_";
			        }
		            newIDBuilder = new Builder(idString.toString());
			        newIDBuilder.source(xmlFile.getAbsolutePath());
			        allInstanceBuilders.add(newIDBuilder);
			    }
			}
			
			if(versionXPath != null)
			{
			    nodes = (NodeList) xpath.evaluate(getNormalizedXPath(versionXPath), document, XPathConstants.NODESET);
	            for(int i = 0; i < nodes.getLength(); i++) {
	                // Version nodes are matched to ids only by index. More version matches than id
	                // matches throws IndexOutOfBoundsException. Fewer leaves the later ids with a
	                // null version.
	                allInstanceBuilders.get(i).version(nodes.item(i).getTextContent());
	            }
			}
			if(displayNameXPath != null)
			{
			    nodes = (NodeList) xpath.evaluate(getNormalizedXPath(displayNameXPath), document, XPathConstants.NODESET);
	            for(int i = 0; i < nodes.getLength(); i++) {
	                // Display names are paired by index, the same way as versions.
	                allInstanceBuilders.get(i).displayName(nodes.item(i).getTextContent());
	            }
			}
		}
        catch(XPathExpressionException ex) {
            s_log.severe(ex.getMessage(), ex);
            // A bad XPath is logged and yields an empty set. Parse and IO errors still propagate.
            return new HashSet<EMMetadataInstanceID>();
        }
		finally
		{
			if(is != null)
				is.close();
		}
		// The ids go into a HashSet, so entries with equal id, type and mdsId collapse into one.
		Set<EMMetadataInstanceID> allInstances = new HashSet<EMMetadataInstanceID>(); 
		for(Builder instanceBuilder : allInstanceBuilders) {
		    allInstances.add(instanceBuilder.build());
		}
		return allInstances;
	}
	
	/**
	 * A helper method to convert XPath to expected normalized form by replacing '@' and '/' with appropriate xpath
	 * constructs.
	 *
	 * For example the String '/a/z/@b' is converted to '/*[local-name()='a']/*[local-name()='z']/@*[local-name()='b']'.
	 *
	 * @param xpath the xpath that needs to be normalized
	 * @return normalized xpath expression
	 */
	private static String getNormalizedXPath(String xpath){
		// Each non-empty step is matched by local-name only, so namespace prefixes in the file
		// don't stop a match. "//" collapses to "/" because empty parts are skipped, and the
		// result always starts at the root. Predicates or functions inside a step are put into the
		// quoted name as plain text.
		String[] xpathParts = xpath.split("/");
		String separator = "/";
		String normalizedXPath = "";
		
		for (String part : xpathParts) {
			if("".equals(part)) {
				continue;
			}
			if(part.startsWith("@")) {
				normalizedXPath = normalizedXPath + separator + "@*[local-name()='" + part.substring(1) + "']";
			}
			else {
				normalizedXPath = normalizedXPath + separator + "*[local-name()='" + part + "']";
			}
			
		}
		return normalizedXPath;
	}

    /**
     * @see oracle.sysman.emSDK.core.extensibility.objectmgmt.ObjectIdentifier#equals(java.lang.Object)
     *
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o) {
            return true;
        }
        if((o == null) || (o instanceof EMMetadataInstanceID) == false) {
            return false;
        }
        EMMetadataInstanceID other = (EMMetadataInstanceID)o;
        // A null mdsId on either side matches any mdsId on the other side.
        return (super.equals(other) && ((other.mdsId == null) || (this.mdsId == null) || (other.mdsId.equals(this.mdsId) == true)));
    }

    /**
     * @see oracle.sysman.emSDK.core.extensibility.objectmgmt.ObjectIdentifier#hashCode()
     *
     */
    @Override
    public int hashCode()
    {
        // Leaves out mdsId, since equals() lets a null mdsId match any mdsId.
        return (getId() + getType().toString()).hashCode();
    }

    /**
     * Returns the text content of every node in the xml file matched by the given xpath.
     *
     * @param xmlFile the xml file to read
     * @param xPathId xpath of the nodes whose text is returned
     * @return the text content of the matching nodes, in document order
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     * @throws XPathExpressionException
     */
    public static List<String> getValuesForXPath(File xmlFile, String xPathId) throws ParserConfigurationException,
            IOException, SAXException, XPathExpressionException
    {
        List<String> retVal = new ArrayList<String>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Resolving every external entity to an empty document so no DTD or schema is loaded.
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
            }
        });
        FileInputStream is = null;
        try {
            is = new FileInputStream(xmlFile);
            Document document = builder.parse(is);
            // Collecting the text of all matching nodes.
            XPath xpath = XPathFactory.newInstance().newXPath();
            // The path is normalized the same way as in createUsingXPaths, so results line up
            // index for index with its id list.
            NodeList nodes = (NodeList) xpath.evaluate(getNormalizedXPath(xPathId), document, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
               retVal.add(nodes.item(i).getTextContent());
               }
        }
        finally {
            if (is != null)
                is.close();
        }
        return retVal;
        }
    @Override
    public String toString()
    {
        return super.toString() + ", mdsId: " + mdsId;
    }

}
