package oracle.sysman.core.selfupdate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import oracle.sysman.core.selfupdate.model.certify.BugFixImpl;
import oracle.sysman.core.selfupdate.model.certify.CertificationImpl;
import oracle.sysman.core.selfupdate.model.certify.EMPlatformCertificationImpl;
import oracle.sysman.core.selfupdate.model.certify.EMPlatformImpl;
import oracle.sysman.core.selfupdate.model.certify.OSPlatformCertificationImpl;
import oracle.sysman.core.selfupdate.model.certify.OSPlatformImpl;
import oracle.sysman.core.selfupdate.model.certify.PluginImpl;
import oracle.sysman.core.selfupdate.model.certify.ProductImpl;
import oracle.sysman.core.selfupdate.model.certify.RequiredIfEMPlatformImpl;
import oracle.sysman.core.selfupdate.model.certify.RequiredIfPluginImpl;
import oracle.sysman.core.selfupdate.model.certify.RequiredPluginCertificationImpl;
import oracle.sysman.core.selfupdate.model.certify.TargetCertificationImpl;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.BugFix;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Certification;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.ComponentType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.EMPlatform;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.LevelType;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.OSPlatform;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Plugin;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.Product;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredIfEMPlatform;
import oracle.sysman.emInternalSDK.core.selfupdate.model.certify.RequiredIfPlugin;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.schemavalidator.XSDValidator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This handler class which takes care of converting the XML to instance of
 * certification and vice versa.
 */

public class CertifyHandler extends DefaultHandler
{

	/**
	 * The saxParser instance
	 */
	private SAXParser m_saxParser = null;
	/**
	 * Category available with the class, Used for logging debug messages &
	 * exceptions.
	 */
	public static final Logger m_log = Logger.getLogger(CertifyHandler.class);

	private CertificationImpl m_cert = null;
	private BugFixImpl m_bugfix;

	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
	private static final String WARNING = "<!--\n"
			+ "################################################\n"
			+ "# THIS FILE IS MACHINE GENERATED. DO NOT EDIT! #\n"
			+ "################################################\n" + "-->\n";

	/** Constants used for the Parsing and default values */
	private static final String CERT_SCHEMA = "xmlns=\"http://www.oracle.com/EnterpriseManagerCloudControl/certify\"";
	private static final String FQ_CERTIFY_XSD = "oracle/sysman/emSDK/core/selfupdate/model/extn_certify.xsd";
	private static final String TAG_CERTIFICATION = "Certification";
	private static final String TAG_TARGET_CERT = "TargetCertification";
	private static final String TAG_OSPLATFORM_CERT = "OSPlatformCertification";
	private static final String TAG_EMPLATFORM_CERT = "EMPlatformCertification";
	private static final String TAG_REQPLUGIN_CERT = "RequiredPluginCertification";

	private static final String TAG_PRODUCT = "Product";
	private static final String TAG_OSPLATFORM = "OSPlatform";
	private static final String TAG_BUGFIX = "BugFix";

	private static final String TAG_REQ_IF_EMPLAT = "RequiredIfEMPlatform";
	private static final String TAG_REQ_IF_PLUGIN = "RequiredIfPlugin";
	private static final String TAG_EMPLATFORM = "EMPlatform";
	private static final String TAG_PLUGIN = "Plugin";

	private static final String ATTR_ID = "id";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_LABEL = "label";
	private static final String ATTR_TS = "timestamp";
	private static final String ATTR_LEVEL = "level";
	private static final String ATTR_COMPONENT = "component";
	private static final String ATTR_OSPLATFORM = "OSPlatform";

	private StringBuilder m_tempValue = new StringBuilder();
	private String m_currentCertContext;

	private static final String LT = "<";
	private static final String GT = ">";
	private static final String EQUALS = "=";
	private static final String NL = "\n";
	private static final String SPACE = " ";
	private static final String SLASH = "/";
	private static final String INDENT = "    ";

	public CertifyHandler()
	{
		m_saxParser = new SAXParser();
		m_saxParser.setContentHandler(this); // register handler
		m_saxParser.setErrorHandler(this);
		m_saxParser.setValidationMode(3); // via schema
	}

	/**
	 * validate xml for XSD
	 * 
	 * @param xml
	 * @throws SAXException
	 * @throws IOException
	 * @throws XSDException
	 * @throws SUXSDValidationException
	 */
	public void validateXML(String xml) throws SAXException, IOException,
			XSDException, SUXSDValidationException
	{
		XSDBuilder builder = new XSDBuilder();
		URL schemaUrl = CertifyHandler.class.getClassLoader().getResource(
				FQ_CERTIFY_XSD);
		XMLSchema schemaDoc = builder.build(schemaUrl);

		// parse and validate instance document
		XSDValidator xsdValidator = new XSDValidator();
		xsdValidator.setSchema(schemaDoc);
		XSDErrorHandler errorHandler = new XSDErrorHandler();
		XMLError xmlError = new XMLError();
		xmlError.setErrorHandler(errorHandler);
		xsdValidator.setError(xmlError);
		xsdValidator.validate(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		if (errorHandler.hasValidationError)
		{
			throw new SUXSDValidationException(
					"\nXML Document has ValidationError: \n"
							+ errorHandler.getErrorMessage());
		}
	}

	public Certification parseXML(String xml) throws SelfUpdateException
	{
		try
		{
			m_log.fine(xml);
			validateXML(xml);

			XSDBuilder builder = new XSDBuilder();
			URL schemaUrl = EntityHandler.class.getClassLoader().getResource(
					FQ_CERTIFY_XSD);
			XMLSchema schemaDoc = builder.build(schemaUrl);

			// parse with the SAX parser and build the certification instance
			m_saxParser.setXMLSchema(schemaDoc);
			m_saxParser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));

			return m_cert;
		}
		catch (Exception ex)
		{
			throw new SelfUpdateException("Parsing error: " + ex, ex);
		}
	}

	/**
	 * SAX event to initialize any time and resources
	 */
	public void startDocument()
	{

	}

	/**
	 * SAX event to de-initialize any resources acquired and finalize things.
	 */
	public void endDocument()
	{

	}

	/**
	 * SAX event to implement parsing of elements.
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @param atts
	 * @throws org.xml.sax.SAXException
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws org.xml.sax.SAXException
	{
		try
		{
			if (TAG_CERTIFICATION.equals(localName))
			{
				m_cert = new CertificationImpl();
				m_cert.setId(atts.getValue(ATTR_ID));
				m_cert.setLabel(atts.getValue(ATTR_LABEL));
				m_cert.setVersion(atts.getValue(ATTR_VERSION));
				m_cert.setTimestamp(atts.getValue(ATTR_TS));
			}

			if (TAG_TARGET_CERT.equals(localName))
			{
				TargetCertificationImpl tc = new TargetCertificationImpl();
				m_cert.setTargetCertification(tc);
				m_currentCertContext = TAG_TARGET_CERT;
			}

			if (TAG_OSPLATFORM_CERT.equals(localName))
			{
				OSPlatformCertificationImpl ospc = new OSPlatformCertificationImpl();
				m_cert.setOSPlatformCertification(ospc);
				m_currentCertContext = TAG_OSPLATFORM_CERT;
			}

			if (TAG_EMPLATFORM_CERT.equals(localName))
			{
				EMPlatformCertificationImpl empc = new EMPlatformCertificationImpl();
				m_cert.setEMPlatformCertification(empc);
				m_currentCertContext = TAG_EMPLATFORM_CERT;
			}

			if (TAG_REQPLUGIN_CERT.equals(localName))
			{
				RequiredPluginCertificationImpl tc = new RequiredPluginCertificationImpl();
				m_cert.setRequiredPluginCertification(tc);
				m_currentCertContext = TAG_REQPLUGIN_CERT;
			}

			if (TAG_PRODUCT.equals(localName))
			{
				ProductImpl p = new ProductImpl();
				p.setId(atts.getValue(ATTR_ID));
				p.setLabel(atts.getValue(ATTR_LABEL));
				p.setLevel((LevelType.fromValue(atts.getValue(ATTR_LEVEL))));
				p.setVersion(atts.getValue(ATTR_VERSION));
				m_cert.getTargetCertification().getProductList().add(p);
			}

			if (TAG_OSPLATFORM.equals(localName))
			{
				OSPlatformImpl p = new OSPlatformImpl();
				p.setId(atts.getValue(ATTR_ID));
				p.setLabel(atts.getValue(ATTR_LABEL));
				p.setComponent((ComponentType.fromValue(atts
						.getValue(ATTR_COMPONENT))));
				m_cert.getOSPlatformCertification().getOSPlatformList().add(p);
			}

			if (TAG_EMPLATFORM.equals(localName))
			{
				EMPlatformImpl p = new EMPlatformImpl();
				p.setVersion(atts.getValue(ATTR_VERSION));
				m_cert.getEMPlatformCertification().getEMPlatformList().add(p);
			}

			if (TAG_PLUGIN.equals(localName))
			{
				PluginImpl p = new PluginImpl();
				p.setId(atts.getValue(ATTR_ID));
				p.setLabel(atts.getValue(ATTR_LABEL));
				p.setVersion(atts.getValue(ATTR_VERSION));
				m_cert.getRequiredPluginCertification().getPluginList().add(p);
			}

			if (TAG_BUGFIX.equals(localName))
			{
				m_bugfix = new BugFixImpl();
				if (atts.getValue(ATTR_ID) != null)
				{
					m_bugfix.setId(atts.getValue(ATTR_ID));
				}
				if (atts.getValue(ATTR_OSPLATFORM) != null)
				{
					m_bugfix.setOSPlatform(atts.getValue(ATTR_OSPLATFORM));
				}
				if (atts.getValue(ATTR_COMPONENT) != null)
				{
					m_bugfix.setComponent(ComponentType.fromValue(atts
							.getValue(ATTR_COMPONENT)));
				}
			}

			if (TAG_REQ_IF_EMPLAT.equals(localName))
			{
				RequiredIfEMPlatformImpl remp = new RequiredIfEMPlatformImpl();
				remp.setVersion(atts.getValue(ATTR_VERSION));
				m_bugfix.getRequiredIfEMPlatformList().add(remp);
			}

			if (TAG_REQ_IF_PLUGIN.equals(localName))
			{
				RequiredIfPluginImpl rp = new RequiredIfPluginImpl();
				rp.setId(atts.getValue(ATTR_ID));
				rp.setLabel(atts.getValue(ATTR_LABEL));
				rp.setVersion(atts.getValue(ATTR_VERSION));
				m_bugfix.getRequiredIfPluginList().add(rp);
			}
		}
		catch (Exception ie)
		{
			throw new SAXException("Parsing error", ie);
		}
	}

	/**
	 * SAX Event for handling character data.
	 * 
	 * @param ch
	 * @param start
	 * @param length
	 * @throws org.xml.sax.SAXException
	 */
	public void characters(char ch[], int start, int length)
			throws org.xml.sax.SAXException
	{
		m_tempValue.append(new String(ch, start, length));
	}

	/**
	 * SAX Event for handling the end of element.
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param qName
	 * @throws org.xml.sax.SAXException
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws org.xml.sax.SAXException
	{
		try
		{
			if (TAG_TARGET_CERT.equals(localName)
					|| TAG_OSPLATFORM_CERT.equals(localName)
					|| TAG_EMPLATFORM_CERT.equals(localName)
					|| TAG_REQPLUGIN_CERT.equals(localName))
			{
				m_currentCertContext = null;
			}
			if (TAG_BUGFIX.equals(localName))
			{
				if (TAG_OSPLATFORM_CERT.equals(m_currentCertContext))
				{
					List<OSPlatform> list = m_cert.getOSPlatformCertification()
							.getOSPlatformList();
					list.get(list.size() - 1).getBugFixList().add(m_bugfix);
				}
				else if (TAG_EMPLATFORM_CERT.equals(m_currentCertContext))
				{
					List<EMPlatform> list = m_cert.getEMPlatformCertification()
							.getEMPlatformList();
					list.get(list.size() - 1).getBugFixList().add(m_bugfix);
				}
				else if (TAG_REQPLUGIN_CERT.equals(m_currentCertContext))
				{
					List<Plugin> list = m_cert.getRequiredPluginCertification()
							.getPluginList();
					list.get(list.size() - 1).getBugFixList().add(m_bugfix);
				}
			}
		}
		catch (Exception ie)
		{
			ie.printStackTrace();
		}
	}

	/**
	 * Sax error handler to be called when parsing error happens.
	 */
	private class XSDErrorHandler extends DefaultHandler
	{

		protected boolean hasValidationError = false;
		protected SAXParseException saxParseException = null;
		protected StringBuffer errorMsg = new StringBuffer();

		XSDErrorHandler()
		{

		}

		public void error(SAXParseException exception)
		{
			hasValidationError = true;
			saxParseException = exception;
			errorMsg = errorMsg.append("Error :" + exception.getMessage()
					+ "\n");
		}

		public void fatalError(SAXParseException exception)
		{
			hasValidationError = true;
			saxParseException = exception;
			errorMsg = errorMsg.append("Error :" + exception.getMessage()
					+ "\n");
		}

		public void warning(SAXParseException exception)
		{
		}

		public String getErrorMessage()
		{
			return errorMsg.toString();
		}

	}

	/**
	 * Aid to generate XML
	 * 
	 * @param text
	 * @return
	 */
	private String quoted(String text)
	{
		return "\"" + text + "\"";
	}

	private String beginTag(String text)
	{
		return LT + text + GT;
	}

	private String endTag(String text)
	{
		return beginTag(SLASH + text);
	}

	private String indent(int count)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			sb.append(INDENT);
		}
		return sb.toString();
	}

	private String attribute(String key, String value)
	{
		return SPACE + key + EQUALS + quoted(escape(value));
	}

	private String escape(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Generate XML Certification with headers.
	 * 
	 * @param cert
	 * @return
	 */
	public String toXML(Certification cert)
	{
		return toXML(cert, false);
	}

	/**
	 * Generate XML Certification
	 * 
	 * @param cert
	 * @param noHeader
	 * @return
	 */
	public String toXML(Certification cert, boolean noHeader)
	{
		StringBuilder sb = new StringBuilder();
		// Line 1
		sb.append(HEADER).append(NL);
		if (!noHeader)
		{
			sb.append(WARNING).append(NL);
		}

		sb.append(LT).append(TAG_CERTIFICATION).append(SPACE);
		sb.append(CERT_SCHEMA).append(NL);
		sb.append(INDENT).append(attribute(ATTR_ID, cert.getId())).append(NL);
		sb.append(INDENT).append(attribute(ATTR_LABEL, cert.getLabel()))
				.append(NL);
		sb.append(INDENT).append(attribute(ATTR_VERSION, cert.getVersion()))
				.append(NL);
		sb.append(INDENT).append(attribute(ATTR_TS, cert.getTimestamp()));
		sb.append(GT).append(NL).append(NL);

		// Target certification
		if (cert.getTargetCertification() != null)
		{
			sb.append(indent(1)).append(beginTag(TAG_TARGET_CERT))
					.append(NL);
			for (Product p : cert.getTargetCertification().getProductList())
			{
				sb.append(indent(2)).append(LT).append(TAG_PRODUCT);
				// add attributes for products
				sb.append(attribute(ATTR_ID, p.getId()));
				sb.append(attribute(ATTR_LABEL, p.getLabel()));
				sb.append(attribute(ATTR_VERSION, p.getVersion()));
				sb.append(attribute(ATTR_LEVEL, p.getLevel().value()));
				sb.append(SLASH).append(GT).append(NL);
			}
			sb.append(indent(1)).append(endTag(TAG_TARGET_CERT))
					.append(NL).append(NL);
		}
		// OSPlatform certification
		if (cert.getOSPlatformCertification() != null)
		{
			sb.append(indent(1)).append(beginTag(TAG_OSPLATFORM_CERT))
					.append(NL);
			for (OSPlatform p : cert.getOSPlatformCertification()
					.getOSPlatformList())
			{
				sb.append(indent(2)).append(LT).append(TAG_OSPLATFORM);

				sb.append(attribute(ATTR_ID, p.getId()));
				sb.append(attribute(ATTR_LABEL, p.getLabel()));
				sb.append(attribute(ATTR_COMPONENT, p.getComponent().value()));
				sb.append(GT).append(NL);
				// optionally bugfixList
				if (p.getBugFixList() != null && p.getBugFixList().size() > 0)
				{
					for (BugFix b : p.getBugFixList())
					{
						sb.append(indent(3)).append(LT).append(TAG_BUGFIX);
						sb.append(attribute(ATTR_ID, b.getId()));
						sb.append(GT).append(NL);
						// E.g.:
						// <BugFix id="11774892" >
						// <RequiredIfEMPlatform version="13.1.0.0.0" />
						if (b.getRequiredIfEMPlatformList() != null
								&& b.getRequiredIfEMPlatformList().size() > 0)
						{
							for (RequiredIfEMPlatform e : b
									.getRequiredIfEMPlatformList())
							{
								sb.append(indent(4)).append(LT)
										.append(TAG_REQ_IF_EMPLAT);
								sb.append(attribute(ATTR_VERSION,
										e.getVersion()));
								sb.append(SLASH).append(GT).append(NL);
							}
						}
						if (b.getRequiredIfPluginList() != null
								&& b.getRequiredIfPluginList().size() > 0)
						{
							for (RequiredIfPlugin e : b
									.getRequiredIfPluginList())
							{
								sb.append(indent(4)).append(LT)
										.append(TAG_REQ_IF_PLUGIN);
								sb.append(attribute(ATTR_ID, e.getId()));
								sb.append(attribute(ATTR_LABEL, e.getLabel()));
								sb.append(attribute(ATTR_VERSION,
										e.getVersion()));
								sb.append(SLASH).append(GT).append(NL);
							}
						}
						sb.append(indent(3)).append(endTag(TAG_BUGFIX))
								.append(NL);
					}
				}
				sb.append(indent(2)).append(endTag(TAG_OSPLATFORM))
						.append(NL);
			}
			sb.append(indent(1)).append(endTag(TAG_OSPLATFORM_CERT))
					.append(NL).append(NL);
		}
		if (cert.getEMPlatformCertification() != null)
		{
			sb.append(indent(1)).append(beginTag(TAG_EMPLATFORM_CERT))
					.append(NL);
			for (EMPlatform p : cert.getEMPlatformCertification()
					.getEMPlatformList())
			{
				sb.append(indent(2)).append(LT).append(TAG_EMPLATFORM);
				sb.append(attribute(ATTR_VERSION, p.getVersion()));
				sb.append(GT).append(NL);
				// optionally bugfixList
				if (p.getBugFixList() != null && p.getBugFixList().size() > 0)
				{
					for (BugFix b : p.getBugFixList())
					{
						sb.append(indent(3)).append(LT).append(TAG_BUGFIX);
						sb.append(attribute(ATTR_ID, b.getId()));
						sb.append(attribute(ATTR_COMPONENT, b.getComponent()
								.value()));
						// check the optional attr
						if (b.getOSPlatform() != null)
						{
							sb.append(attribute(ATTR_OSPLATFORM,
									b.getOSPlatform()));
						}
						sb.append(SLASH).append(GT).append(NL);
					}
				}
				sb.append(indent(2)).append(endTag(TAG_EMPLATFORM))
						.append(NL);
			}
			sb.append(indent(1)).append(endTag(TAG_EMPLATFORM_CERT))
					.append(NL).append(NL);
		}

		if (cert.getRequiredPluginCertification() != null)
		{
			sb.append(indent(1)).append(beginTag(TAG_REQPLUGIN_CERT))
					.append(NL);
			for (Plugin p : cert.getRequiredPluginCertification()
					.getPluginList())
			{
				sb.append(indent(2)).append(LT).append(TAG_PLUGIN);
				sb.append(attribute(ATTR_ID, p.getId()));
				sb.append(attribute(ATTR_LABEL, p.getLabel()));
				sb.append(attribute(ATTR_VERSION, p.getVersion()));
				sb.append(GT).append(NL);
				// optionally bugfixList
				if (p.getBugFixList() != null && p.getBugFixList().size() > 0)
				{
					for (BugFix b : p.getBugFixList())
					{
						sb.append(indent(3)).append(LT).append(TAG_BUGFIX);
						sb.append(attribute(ATTR_ID, b.getId()));
						sb.append(SLASH).append(GT).append(NL);
					}
				}
				sb.append(indent(2)).append(endTag(TAG_PLUGIN))
						.append(NL);
			}
			sb.append(indent(1)).append(endTag(TAG_REQPLUGIN_CERT))
					.append(NL).append(NL);
		}
		sb.append(endTag(TAG_CERTIFICATION)).append(NL);
		return sb.toString();
	}
}
