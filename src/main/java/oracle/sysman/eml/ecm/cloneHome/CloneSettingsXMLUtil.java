/*
 * Loads a clone settings XML document, validates it against its schema through the inherited
 * validate methods, and answers space-check-factor lookups from it. Each constructor turns the XML
 * file, and the schema as a file or a stream, into file URLs and stores the validation result in
 * m_valid, which isValid exposes and getSpaceCheckFactor checks before it reads m_xmlDoc.
 * getInstance chooses between the stream route and the path route, and in the stream route it
 * closes the stream in a finally block. A lookup matches a Product element by its home attribute,
 * then matches that product's SpaceCheckFactor children by version range, and falls back to the
 * first DefaultSpaceCheckFactor element.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.io.InputStream;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.w3c.dom.NodeList;

public class CloneSettingsXMLUtil extends CloneXMLUtilCommon{
	
	private static final Category s_log    = Category.getInstance(CloneSettingsXMLUtil.class);
	
	//--------------------------------------------------------------------------
    // Private/Protected variables
	//--------------------------------------------------------------------------
	private boolean m_valid  = false;
	
	//--------------------------------------------------------------------------
    // Constants
	//--------------------------------------------------------------------------
	
	// Product  Constants
	private static String S_PRODUCT 			     	   = "Product";
	
	// Product Attribute Constants
	private static String S_HOME		     		       = "home";
    
	// Space Check  Constants
	private static String S_VERSION_MIN		     		   = "verMin";
	/**
	 * Together with verMin, this attribute bounds the version range that a SpaceCheckFactor
	 * element applies to.
	 */
	private static String S_VERSION_MAX		     		   = "verMax";
	private static String S_SPACE_CHECK_FACTOR		       = "SpaceCheckFactor";
	private static String S_DEFAULT_SPACE_CHECK_FACTOR	   = "DefaultSpaceCheckFactor";
	
    public CloneSettingsXMLUtil()
    {
    	// Both files are looked up in the clone directory under the Oracle home that ConfigManager
    	// reports.
    	String xml   = ConfigManager.getOracleHomeDir() + File.separator + "clone"
		+ File.separator + "clonesettings.xml";

		String xsd = ConfigManager.getOracleHomeDir() + File.separator 
		+ "clone" + File.separator + "clonesettings.xsd";
    	
		// Prepend "file:" to build the file urls
		String url       = "file:"+ new File(xml).getAbsolutePath();
		String schemaUrl = "file:"+ new File(xsd).getAbsolutePath();
		// The boolean result of validate becomes m_valid; when it is false, every
		// getSpaceCheckFactor call returns null.
		m_valid = validate(url, schemaUrl);
    }
    
    public CloneSettingsXMLUtil(String xmlFileName, String xsdFileName)
    {
        // Null names are rejected before any file access, so the caller gets an
        // IllegalArgumentException instead of a failed validation.
        if (xmlFileName == null || xsdFileName == null)
            throw new IllegalArgumentException("xml/xsd filename argument/s missing");

        String url       = "file:"+ new File(xmlFileName).getAbsolutePath();
        String schemaUrl = "file:"+ new File(xsdFileName).getAbsolutePath();

        m_valid = validate(url, schemaUrl);

    }

    /**
     * This constructor is private because the stream belongs to the caller; within this class only
     * getInstance calls it, and getInstance closes the stream afterwards.
     */
    private CloneSettingsXMLUtil(String xmlFileName, InputStream xsdIS)
    {
        if (xmlFileName == null || xsdIS == null)
            throw new IllegalArgumentException("xml filename or xsd stream are missing");

        String url       = "file:"+ new File(xmlFileName).getAbsolutePath();
        
        m_valid = validate(url, xsdIS);

    }

    public boolean isValid(){
    	return m_valid;
    }
    
    public static CloneSettingsXMLUtil getInstance(String xmlFileName, String xsdFileName, boolean useStream)
    {
        if(useStream)
        {
            InputStream xsdStream = null;
            CloneSettingsXMLUtil obj = null;
            try
            {
                // The finally block closes the stream even when opening it or building the object
                // throws, and the close runs before the object is returned.
                xsdStream = getXsdInputStream(xsdFileName);
                obj = new CloneSettingsXMLUtil(xmlFileName, xsdStream);
                return obj;
            }
            finally
            {
                closeXsdInputStream(xsdStream);
            }
        }
        else
            return new CloneSettingsXMLUtil(xmlFileName, xsdFileName);
    }


    /**
     * Returns the space check factor for the given product and version,
     * falling back to the default space check factor.
     * @param productType
     * @param version
     * @return String		  the space check factor, or null if none found
     */
    public String getSpaceCheckFactor(String productType,String version){
        String spaceCheckFactor = null;

        String spaceCheckFactorTag = "SpaceCheckFactor";
        String defaultSpaceCheckFactorTag = "DefaultSpaceCheckFactor";

        // An invalid document yields null without m_xmlDoc being read.
        if(m_valid){
            try
            {
                // Product nodeList
                NodeList productNodeList = m_xmlDoc.getElementsByTagName(S_PRODUCT);
                if (productNodeList != null)
                {					
                	//Loop variable and product nodes count
                	boolean loopFlag = true;
                	int nProducts = productNodeList.getLength();
                	
                    // Iterate over all products to find this product and return
                	// spaceCheckFactor pertaining to the version within the range
                    for (int i = 0; i < nProducts && loopFlag; i++)
                    {
                    	XMLElement productNode = (XMLElement) productNodeList.item(i);    				
        				
        				String home = productNode.getAttribute(S_HOME);
        				// The comparison ignores case, so a home attribute of Database matches a
        				// productType of database.
        				if (home.equalsIgnoreCase(productType))
        				{
        					NodeList spaceCheckFactorNL = productNode
							.getChildrenByTagName(S_SPACE_CHECK_FACTOR);
        					// Iterate over spaceCheckFactors and return the factor that
        					// falls in the given version range
        					if (spaceCheckFactorNL != null
                   					&& spaceCheckFactorNL.getLength() != 0)
        					{
        						int nSpaceCheckFactors = spaceCheckFactorNL
                   				.getLength();
        						// The first factor whose verMin and verMax range versionSupported
        						// accepts is the one used, and later factors of this product are
        						// not examined. For example, if two factors both accept the
        						// version, only the first in document order is returned.
        						spaceCheckFactorLoop: for (int j = 0; j < nSpaceCheckFactors; j++)
        						{
        							XMLElement spaceCheckFactorElement = (XMLElement) spaceCheckFactorNL
        							.item(j);
        							String verMin = spaceCheckFactorElement
        							.getAttribute(S_VERSION_MIN);
        							String verMax = spaceCheckFactorElement
        							.getAttribute(S_VERSION_MAX);
        							if (versionSupported(verMin, verMax, version))
        							{
        								spaceCheckFactor = spaceCheckFactorElement.getText();
        								// Clearing loopFlag ends the outer product loop once the
        								// labelled break and the continue below have run.
        								loopFlag = false;
        								break spaceCheckFactorLoop;
        							}
        							
        						}
        						// Keep looking at the remaining products unless a factor was found
        						continue;
        					}
        					// This point is reached only when the matching product has no
        					// SpaceCheckFactor children; the product scan stops and the default
        					// factor is used.
        					break;
        				}
        			}
        			
        			// Returning the spaceCheckFactor 
        			if (spaceCheckFactor != null && spaceCheckFactor.length() != 0)
        			{
        				// Empty factor text counts as not found, so in that case the default is
        				// looked up.
        				return spaceCheckFactor;
        			}

        			// Now get the default space check factor
        			NodeList nl = m_xmlDoc.getElementsByTagName(defaultSpaceCheckFactorTag);

        			// Only the first DefaultSpaceCheckFactor element in the document is read.
        			if (nl != null)
        			{
        				// Return the default space check factor
        				XMLElement elem = (XMLElement) nl.item(0);
        				spaceCheckFactor = elem.getText();
        			}

        			return spaceCheckFactor;
        		}
        	}
        	catch(Throwable t)
        	{
        		// Any Throwable raised during the lookup is logged and not propagated; the method
        		// then returns whatever value was assigned so far, or null if none was.
        		s_log.error("Exception while getting the spaceCheckFactor for product: " +
        				productType + " version: " + version, t);
        	}

        }
        
        return spaceCheckFactor;
        
    }
    
}
