package oracle.sysman.csp.common.xslt;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import oracle.xml.jaxp.JXSAXTransformerFactory;

/**
 * Utility class that holds a cache of template objects for faster xml 
 * transformations
 *
 */
public class TransformerCache {

	//classpath location of the stylesheets that are used to transform xml
	public static final String XSL_PATH_PREFIX = "/oracle/sysman/csp/common/xslt/";

	//the static map of templates that contains the cache
	private static final Map xslTemplatesMap = Collections.synchronizedMap(new HashMap());

	//hide the default constructor
	private TransformerCache(){
	}
	
	public static Transformer getTransformer(String relativeName){
		return getTransformer(relativeName, null);
	}
	
	/**
	 * Get an xml transformer that can transform an existing xml document into the desired format
	 * @param relativeName the name of the xsl transform file
	 * @param paramsMap a map of parameters that can be accessed by the transform document
	 * @return a transformer
	 */
	public static Transformer getTransformer(String relativeName, Map paramsMap){
		// The map is synchronized per operation only. Concurrent first requests for the
		// same name can each compile the template, and the last put wins.
		Templates xslTemplates = (Templates) xslTemplatesMap.get(relativeName);
		Transformer transformer = null;
		try {
			if (xslTemplates == null){
				// Compiled Templates are reused across calls, while each call receives a fresh
				// Transformer.
				xslTemplates = xslTemplates = createTemplate(relativeName);
				xslTemplatesMap.put(relativeName, xslTemplates);
			}
			// A new Transformer per call, so the parameters set below never leak into other
			// callers.
			transformer  = xslTemplates.newTransformer();
			if(paramsMap != null){
				setParameters(transformer, paramsMap);
			}
		} catch (TransformerConfigurationException e) {
			// Missing or invalid stylesheets surface as an unchecked exception. Since nothing is
			// cached on failure, the next call tries again.
			throw new RuntimeException("Unable to get a transformer", e);
		}
		return transformer;
	}
	
	/**
	 * add all of the parameters in paramsMap to the underlying xsl document
	 * @param transformer
	 * @param paramsMap
	 */
	public static void setParameters(Transformer transformer, Map paramsMap){
		Iterator paramsMapIter = paramsMap.entrySet().iterator();
		while(paramsMapIter.hasNext()){
			Map.Entry entry = (Map.Entry) paramsMapIter.next();
			// Keys must be Strings, or the cast throws ClassCastException. Null values are passed
			// through unchanged.
			transformer.setParameter((String)entry.getKey(), entry.getValue());
		}
	}
		
	/**
	 * Create a template from an xsl file
	 * @param relativeName the name of the xsl file
	 * @return a new template instance
	 * @throws TransformerConfigurationException
	 */
	public static Templates createTemplate(String relativeName) throws TransformerConfigurationException{
		// A new factory is created for each template. This happens only on a cache miss.
		TransformerFactory factory = new JXSAXTransformerFactory();
		Source xslSource = getXslSource(relativeName);
		Templates xslTemplates = factory.newTemplates(xslSource);
		return xslTemplates;
	}
	
	/**
	 * Get a source object for a xsl stylesheet
	 * @param relativeName the name of the xsl stylesheet
	 * @return a source object that points to the stylesheet
	 */
	public static Source getXslSource(String relativeName){
		// The source is built from a URL string rather than a stream, which lets relative imports
		// inside the stylesheet resolve against its own location.
		StreamSource xslSource = new StreamSource(getURLAsString(relativeName));
		return xslSource;
	}
	
	/**
	 * Get the location of a xsl stylesheet
	 * @param relativeName the name of the xsl stylesheet
	 * @return a String representation of a URL
	 */
	public static String getURLAsString(String relativeName){
		String name = XSL_PATH_PREFIX + relativeName;
		URL url = TransformerCache.class.getResource(name); 
		// This fails fast with the full classpath name in the message, instead of leaving the
		// transformer to report an empty source.
		if (url == null) { 
			throw new RuntimeException("Unable to locate resource: " + name); 
		}
		return url.toString();
	}
}
