/*
 * Wraps the connector's XSLT transformer. A constructor binds a stylesheet, taken from a file path
 * or from a stream, to an XSLTSource set on a Transformer from XSLTTransformerFactory.
 * doTransformationByDom then runs that stylesheet over an input stream and returns a DOM Document.
 * A constructor failure is only logged, which leaves the transformer without a stylesheet.
 */
package oracle.sysman.connector.event.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;

import oracle.sysman.connector.common.transform.TransformSource;
import oracle.sysman.connector.common.transform.Transformer;
import oracle.sysman.connector.common.transform.TransformerFactory;
import oracle.sysman.connector.common.transform.XSLTSource;
import oracle.sysman.connector.common.transform.XSLTTransformerFactory;

import org.apache.log4j.Category;
import org.w3c.dom.Document;

/**
 * Applies an XSLT stylesheet to an input stream and returns the result as a DOM document.
 */
public class EventTransformer {
	
	private static final Category logger = Category.getInstance(EventTransformer.class);
	/**
	 * Field initialisers run before either constructor body, so transSrc and transformer already
	 * exist when the constructors wire them together.
	 */
	private TransformSource transSrc = new XSLTSource();
	private TransformerFactory transFactory = XSLTTransformerFactory.getInstance();
	private Transformer transformer = transFactory.getTransformer();
	private HashMap props = new HashMap();
	
	public EventTransformer(String xsltFileName)
	{
		transSrc.setProperties(props);
		
		try {
			// The stream opened here goes to the transform source and is not closed in this class.
			File f = new File(xsltFileName);
			FileInputStream xsltFis = new FileInputStream(f);
			transSrc.setSource(xsltFis);
			transformer.setTransformSource(transSrc);
			
		} catch (FileNotFoundException e) {
			logger.error("MomTransformer(String)", e);
			e.printStackTrace();
		}
	}
	
	public Document doTransformationByDom(InputStream src) {
		logger.debug("doTransformationByDom : "+src);

		Document returnDocument;
		try {
			// stream-to-DOM transformation mode
			int mode = 2; 

			// The mode is set again on every call, just before transform, so each run uses
			// stream-to-DOM whatever mode was set before.
			transformer.setProperty("xform_mode", mode);

			logger.debug("doTransformationByDom   : XSLTTransformer.TRANSFORM_MODE_STREAM_TO_DOM 2");


			Object docElement = transformer.transform(src);

			logger.debug("doTransformationByDom   after Transform : "+docElement);
			logger.debug("doTransformationByDom   after Transform : "+docElement.getClass());

			// The cast expects a Document in this mode. Any other result type throws
			// ClassCastException, which the generic catch handles, and the method then returns
			// null.
			returnDocument =  (Document)docElement;
			if(logger.isDebugEnabled()) {
				logger.debug("doTransformationByDom(InputStream) - end");
			}
			return returnDocument;
		} catch (FileNotFoundException e) {
			logger.error("doTransformationByDom(InputStream)", e);
		}catch(Exception e)
		{
			logger.error("doTransformationByDom(InputStream)", e);
			logger.debug(e);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("doTransformationByDom(InputStream) - end");
		}
		// Null stands for every failure, so callers have to check for it before they use the
		// document.
		return null;
	}

	
	public EventTransformer(InputStream in)
	{
		transSrc.setProperties(props);
		
		try {
			
			// The caller's stream is handed to the source as it is, and this class never closes
			// it.
			transSrc.setSource(in);
			transformer.setTransformSource(transSrc);
			
		} catch (Exception e) {
			logger.error("EventTransformer(InputStream) Exception: ", e);
			e.printStackTrace();
		} 
	}
	
}
