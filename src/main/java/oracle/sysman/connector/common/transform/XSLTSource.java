package oracle.sysman.connector.common.transform;

import java.io.InputStream;
import java.util.Map;

import oracle.toplink.ox.XMLContext;
import oracle.toplink.sessions.Project;
import oracle.toplink.tools.workbench.XMLProjectReader;

/**
 * 
 * XSLTSouce wraps a resource used to trasform Java obj to XML or vice versa
 * This source conatins and XSLT style sheet used to performs a transform, and a 
 * collaboratator of this XSLT tranformation is the TL Object-XML mapping 
 * descriptor. Either one of these must be set explicitly 
 */

public class XSLTSource extends TransformSource {

	/**
	 * Use this property to specify the TL deployement details
	 */
	public final static String PROPERTY_TOPLINK_DEPLOYMENT_XML = "ox_deploy_prop";
		
	private Map mProperties = null;
	private InputStream mStyleSheet = null;
	private XMLContext mXMLCntx = null;

	/**
	 * Closes the stylesheet stream only when the object is collected, so a caller that needs the
	 * stream released sooner must close it itself.
	 */
	protected void finalize() throws Throwable {
		try {
		  if (mStyleSheet != null) {
			 mStyleSheet.close();
		  }
		} finally {
		  super.finalize();
		}
	}
	
	/**
	 * Sets the source for a transform
	 * @param InputStream source
	 */
	public void setSource(InputStream source) {
		// Stored as given, not copied; a stream can be read once, so reusing this source for a
		// second transform reads from wherever the first stopped.
		mStyleSheet = source;
	}
	
	/**
	 * Sets properties for a transform
	 * @param Map properties
	 */
	public void setProperties(Map properties) {
		// The map is kept by reference, so later changes by the caller are seen by getProperty.
		mProperties = properties;
		// cannot be sure whether the client has set a new object XML mapping deployement descr. 
		mXMLCntx = null;
	}
	
	/**
	 * Gets stylesheet XSLT resource file configured for a transform
	 * @return InputStream
	 * @throws Exception
	 */
	public InputStream getSource() throws Exception {
		// Throws here rather than returning null so a transformer never builds a stylesheet from a
		// null stream.
		if (mStyleSheet == null) {
			throw new Exception("source isn't set");
		}
		return mStyleSheet;
	}
	
	/**
	 * Gets additional property for a transform
	 * @param String - propertyName 
	 * @return String
	 */
	public String getProperty(String propName) {
		if (mProperties == null) {
			return null;
		} else {
			// Values must be Strings; any other type in the map raises a ClassCastException here.
			return (String)mProperties.get(propName);
		}
	}
	
	/**
	 * Gets an XMLContext to do a Java Object <--> XML tranformation
	 * @return XMLContext
	 * @throws Exception
	 */
	public XMLContext getContext() throws Exception {
	   // Context is created if the source is being used to create an object 
	   if (mXMLCntx == null) {
         // Built lazily and cached until setProperties clears it, so the deployment descriptor is
         // read at most once per property set.
         setContext();
	   }
	   return mXMLCntx;
	}
	
	private void setContext() throws Exception {
		Project proj;
		XMLContext xmlCntx;
		String deployDescr = getProperty(PROPERTY_TOPLINK_DEPLOYMENT_XML);
		if (deployDescr == null) {
			throw new Exception("XSLTSource.PROPERTY_TOPLINK_DEPLOYMENT_XML needs to be set");
		}
		// Schema validation is a static switch on XMLProjectReader, so this turns it off for every
		// reader in the process, not just this source.
		XMLProjectReader.setShouldUseSchemaValidation ( false );
		// Resolved with the thread's context class loader, so the descriptor must be visible to
		// the loader of the calling thread.
		proj = XMLProjectReader.read(deployDescr, Thread.currentThread().getContextClassLoader());	
		xmlCntx = new XMLContext(proj);
		mXMLCntx = xmlCntx;
	}

}
