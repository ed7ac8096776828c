package oracle.sysman.connector.common.transform;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.toplink.ox.XMLContext;
import oracle.toplink.ox.XMLMarshaller;
import oracle.toplink.ox.XMLUnmarshaller;

import org.apache.log4j.Category;
import org.w3c.dom.Node;

/**
 * 
 * XSLT transformer class is a wrapper around the javax.xml.transform API. It is a single place for transformations
 * b/w object and XML of any type. The XSLT functionality can be the most powerful in a 
 * transformation than any other mechanism. For example, when the delta between XML structures is small, and Java classes
 * need to change less and at the same time a 1-to-many relationship must be considered during the transformation
 * process. 
 *
 * When using Java Objects <--> XML transformations the intermediate format is always
 * DOM ( instance of org.w3c.dom.Node ). There are various DOM readers-writers who can directly convert
 * stream <--> DOM and DOM<-->stream. One better way to create a DOM instance is the JAXP API.
 * Thus, a XSLT transformer can: 
 *   1. write an DOM obj to a java obj, 
 *   2. write an XML stream to a java obj, 
 *   3. write a Java object to DOM 
 *   4. transform an DOM obj in to another DOM obj 
 *   5. transform an XML stream in to another DOM obj
 *   6. reads an XML stream and writes it as string  
 *   7. reads DOM and writes it as string
 */

public final class XSLTTransformer implements Transformer {
	
	/**
	 * Only key accepted for setProperty; its value selects one of the TRANSFORM_MODE constants
	 * below.
	 */
	public final static String PROPERTY_TRANSFORM_MODE="xform_mode";
	public final static int TRANSFORM_MODE_JAVAOBJ_TO_DOM = 0;
	public final static int TRANSFORM_MODE_DOM_TO_DOM = 1;
	public final static int TRANSFORM_MODE_STREAM_TO_DOM=2;
	public final static int TRANSFORM_MODE_DOM_TO_JAVAOBJ=3;
	public final static int TRANSFORM_MODE_STREAM_TO_JAVAOBJ=4;
	public final static int TRANSFORM_MODE_DOM_TO_STRING = 5;
	public final static int TRANSFORM_MODE_STREAM_TO_STRING = 6;
		
	private XSLTSource mXSLTSrc = null;
	private HashMap mProps = null;
	private static final Category m_log = Category.getInstance(XSLTTransformer.class);
	
	/****************
     * Constructors *
     ****************/
	protected XSLTTransformer() {
		// A failure in init is only printed, leaving mProps possibly null so the first transform
		// would then throw a NullPointerException.
		try {
		  init();
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}

	/*************************
     * Transformer Interface *
     *************************/
	
	private void init() throws Exception {
		mProps = new HashMap(1);
		// Defaults to object-to-DOM, which needs an XSLTSource with a deployment descriptor before
		// transform is called.
		setProperty(PROPERTY_TRANSFORM_MODE, TRANSFORM_MODE_JAVAOBJ_TO_DOM); // this is the default mode of transformation
	}
	
	public void setProperty(String propertyName, int val) throws Exception {
		if (!(isValidProperty(propertyName))) {
			throw new Exception("Invalid property");
		}
		mProps.put(propertyName, new Integer(val));
	}
	
	private boolean isValidProperty(String name) {
	  // Only the transform-mode key is accepted; a null name throws a
	  // NullPointerException.
	  return (name.compareTo(PROPERTY_TRANSFORM_MODE) == 0) ? true : false;
	}
	public Object transform(Object in) throws Exception {
		// The mode is read on each call, so changing it between calls switches the conversion
		// without a new transformer.
		int xformMode = ((Integer)mProps.get(PROPERTY_TRANSFORM_MODE)).intValue();
		Object res = null;
		switch(xformMode) {
		  case TRANSFORM_MODE_JAVAOBJ_TO_DOM : 
			res = objToDom(in);
		    break;
		  case TRANSFORM_MODE_DOM_TO_DOM : 
			res = domToDom((Node)in);
		    break;
		  case TRANSFORM_MODE_STREAM_TO_DOM : 
			res = streamToDom((InputStream)in);
		    break;
		  case TRANSFORM_MODE_DOM_TO_JAVAOBJ : 
			res = domToObj((Node)in);
		    break;
		  case TRANSFORM_MODE_STREAM_TO_JAVAOBJ : 
			res = streamToObj((InputStream)in);
		    break;
		  case TRANSFORM_MODE_DOM_TO_STRING :
			res = domToString((Node)in);
			break;
		  case TRANSFORM_MODE_STREAM_TO_STRING : 
			res = streamToString((InputStream)in);
		    break;
		  default: 
			throw new Exception("unsupported transformation mode");
		}
		return res;
	}
	
	/***********************
     * Writer Private APIs *
     ***********************/
	
	private String streamToString(InputStream in) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Decodes with the platform default charset and rewrites every line ending as a single
		// newline, so a last line without one gains it.
		BufferedReader reader = new BufferedReader( new InputStreamReader(in));
		String line = null;
		while((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		return sb.toString();
	}
	
	private String domToString(Node in) throws Exception {
		String res = null;
		Source src = new DOMSource(in);
		res = xmlSourceToString(src);
		return res;
	}

	private Object domToObj(Node in) throws Exception {
		Object res;
		// The node first passes through the stylesheet, so the unmarshaller sees the transformed
		// tree, not the input.
		Node node = domToDom(in);
		res = deserializeFromXML(node);
		return res;
	}
	
	private Object streamToObj(InputStream in) throws Exception {
		Object res;
		Node node = streamToDom(in);
		res = deserializeFromXML(node);
		return res;
	}
	
	private Node objToDom(Object in) throws Exception {
		InputStream xmlSrc = serializeToXML(in);
		// Marshalled XML is re-parsed and then run through the stylesheet if one is set.
		return streamToDom(xmlSrc);
	}
	
	private Node domToDom(Node in) throws Exception {
		Node out;
		Source src = new DOMSource(in);
		out = xmlSourceToDom(src);
		return out;
	}

	private Node streamToDom(InputStream in) throws Exception {
		Node out;
		Source src = new StreamSource(in);
		out = xmlSourceToDom(src);
		return out;
	}
	
	private javax.xml.transform.TransformerFactory newTransformerFactory() {
		javax.xml.transform.TransformerFactory tFactory = javax.xml.transform.TransformerFactory.newInstance();
		try {
		  // An empty value forbids fetching external DTDs during transformation; factories that
		  // reject the attribute are used without it.
		  tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		} catch (IllegalArgumentException e) {
		  m_log.debug("TransformerFactory does not support " + XMLConstants.ACCESS_EXTERNAL_DTD);
		}
		return tFactory;
	}

	private String xmlSourceToString(Source src) throws Exception {
		StreamResult xformResult = null;
		String res = null;
		javax.xml.transform.TransformerFactory tFactory = newTransformerFactory();
		javax.xml.transform.Transformer xformer = null;
		// Without a source the identity transformer copies the input unchanged. With one, the
		// stylesheet stream is consumed here, so a second call on the same source gets an
		// exhausted stream.
		if (mXSLTSrc != null) {
		  StreamSource stylesource = new StreamSource(mXSLTSrc.getSource());
		  Templates template = tFactory.newTemplates(stylesource);
		  xformer = template.newTransformer();
		} else {
		  xformer = tFactory.newTransformer();
		}
		StringWriter sw = new StringWriter();
		xformResult = new StreamResult(sw);
				
		// now transform
		xformer.transform(src, xformResult);
		
		res = sw.toString();
		
		return res;
	}

	private Node xmlSourceToDom(Source src) throws Exception {
		DOMResult xformResult = null;
		Node res = null;
		javax.xml.transform.TransformerFactory tFactory = newTransformerFactory();
		javax.xml.transform.Transformer xformer = null;
		// Same stylesheet rule as xmlSourceToString: identity copy without a source, otherwise the
		// stream is read once.
		if (mXSLTSrc != null) {
		  StreamSource stylesource = new StreamSource(mXSLTSrc.getSource());
		  Templates template = tFactory.newTemplates(stylesource);
		  xformer = template.newTransformer();
		} else {
		  xformer = tFactory.newTransformer();
		}
		xformResult = new DOMResult();
				
		// now transform
		xformer.transform(src, xformResult);
		
		// transformation done!
		res = xformResult.getNode();
		return res;
	}

	private Object deserializeFromXML(Node in) throws Exception {
		// Requires a source to be set; a null mXSLTSrc throws a NullPointerException.
		XMLContext xmlCntx = mXSLTSrc.getContext();
		XMLUnmarshaller xmlUnmarshaller = xmlCntx.createUnmarshaller();
		return xmlUnmarshaller.unmarshal(in);
	}
	
	private InputStream serializeToXML(Object inModel) throws Exception {
		XMLContext xmlCntx;
		XMLMarshaller xmlMarshaller;
		ByteArrayOutputStream outBytes = null;
		ByteArrayInputStream inBytes = null;
		try {
		  xmlCntx = mXSLTSrc.getContext();
		  xmlMarshaller = xmlCntx.createMarshaller();
		   // marshal to a java objects to XML and get it back in a stream
		  outBytes = new ByteArrayOutputStream();
		  xmlMarshaller.marshal(inModel, outBytes);
		  // The whole marshalled document is buffered in memory before being parsed again.
		  inBytes = new ByteArrayInputStream( outBytes.toByteArray());
		}
		catch(Exception e) {
		  // Logs only the cause, which may be null; the original exception is still rethrown.
		  m_log.error(e.getCause());
		  throw e;
		}
		finally {
		  if (outBytes != null) {
			outBytes.close();
		  }
		}
		  
		return inBytes;
	}
	
	public void setTransformSource(TransformSource src) {
		// Any other TransformSource subclass raises a ClassCastException here.
		mXSLTSrc = (XSLTSource)src;
	}
	
}
