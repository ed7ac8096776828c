/*
 * Builds an ADMBean from an ADM XML document through SAX-style callbacks, starting at the DDRM
 * element. Top-level fields and sensitive types are filled directly. Each APPLICATION element is
 * handed to a new ApplicationHandler, which gets every event until the APPLICATION end tag, when
 * its bean is collected. The parse level set at construction is passed down to application
 * handlers and also filters which sensitive types are kept.
 */
package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveTypeBean;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ADMHandler extends BaseElementHandler
{
	/**
	 * Parse levels for the constructors. ApplicationHandler opens a TABLE_INFO, SENSITIVE_INFO,
	 * REF_RELATION or OBJECT_INFO section only for PARSE_ALL, PARSE_USER_DEFINED or the level
	 * matching that section. PARSE_USER_DEFINED also drops sensitive types not marked
	 * IS_SYS_DEFINED N.
	 */
	public static final int PARSE_ALL = 0;
	public static final int PARSE_APPLICATIONS = 1;
	public static final int PARSE_SENSITIVE_INFO = 2;
	public static final int PARSE_COMPUTE_INFO = 3;
	public static final int PARSE_REF_REL = 4;
	public static final int PARSE_SUBSET_DIV_INFO = 5;
	public static final int PARSE_TRANSACTION_INFO = 6;
	public static final int PARSE_AGGREGATE_INFO = 7;
	public static final int PARSE_TABLE_INFO = 8;
	public static final int PARSE_USER_DEFINED = 9;
	public static final int PARSE_OBJECT_INFO = 10;	
	
	
	private StringBuffer m_accumulator = new StringBuffer();
	/**
	 * Receives the parsed data. It is created at the DDRM start tag unless a bean was passed to
	 * the constructor.
	 */
	private ADMBean m_ddrmBean  = null;
	/**
	 * Set only between a SENSITIVE_TYPE start tag and its end tag; while it is set, child tags
	 * such as NAME fill it instead of the ADM bean.
	 */
	private SensitiveTypeBean m_sensitiveTypeBean = null;
	private ApplicationHandler m_applicationHandler = null;
	private int m_parseLevel  = 0; // 0 = full parsing; 1 = for applications
	/**
	 * Fallback source label, copied onto sensitive types and applications, and onto the ADM bean
	 * when no SOURCE element gave one.
	 */
	private String m_source = null;
	
	public ADMHandler()
	{
		
	}
	
	
	public ADMHandler(int parseLevel)
	{
		m_parseLevel = parseLevel;
	}
	
	public ADMHandler(ADMBean admBean)
	{
		m_ddrmBean = admBean;
	}
	
	public ADMHandler(ADMBean admBean, int parseLevel)
	{
		m_parseLevel = parseLevel;
		m_ddrmBean = admBean;
	}
	
	public void startElement(String uri, String localname, String name,Attributes atts)throws SAXException
	{
		// Because this is cleared at each start tag, an end tag sees only the text that follows
		// the latest start tag; for example, <NAME>HR</NAME> gives "HR".
		m_accumulator.setLength(0);
		
		// Inside an application every start tag is forwarded, nested ones included, so the
		// branches below are not reached there.
		if(m_applicationHandler != null)
		{
			m_applicationHandler.startElement(uri, localname, name, atts);
		}
		else if (name.equalsIgnoreCase("DDRM"))
		{
			// A bean supplied to the constructor is kept. Attribute names are matched
			// case-sensitively, while element names are matched ignoring case.
			if(m_ddrmBean == null)
				m_ddrmBean = new ADMBean();
			
            int iLen = atts.getLength();

            for (int i = 0; i < iLen; i++)
            {

               String aname =  atts.getLocalName(i);
               String value = atts.getValue(i);
               if(aname.equals("META_VER"))
               {
               		m_ddrmBean.setMetaVersion(value);
               }
               else if(aname.equals("PROD_VER"))
               {
               		
               		m_ddrmBean.setProdVersion(value);
               }
            }
		
		}
		else if(name.equalsIgnoreCase("SENSITIVE_TYPE"))
		{
			// The end tag resets the field to null, so each SENSITIVE_TYPE gets a fresh bean,
			// stamped with m_source as it stands at this moment.
			if(m_sensitiveTypeBean == null)
				m_sensitiveTypeBean = new SensitiveTypeBean();
			
			m_sensitiveTypeBean.setSourceOfData(m_source);
			
			int iLen = atts.getLength();
			
            for (int i = 0; i < iLen; i++)
            {

                String aname =  atts.getLocalName(i);
                String value = atts.getValue(i);
                if(aname.equals("IS_SYS_DEFINED"))
                {
                	m_sensitiveTypeBean.setIsSysDefined(value);
                }
            }
		}
		else if(name.equalsIgnoreCase("APPLICATION"))
		{
			// The application handler's constructor reads the ADM bean's key maps and table types,
			// so the bean must exist before any APPLICATION, either from a DDRM start tag or from
			// a constructor.
			m_applicationHandler = new ApplicationHandler(m_parseLevel,m_ddrmBean);
			
			if(m_source != null)
				m_applicationHandler.setSource(m_source);
		}
	}

	
	 public void endElement(String uri, String localname, String name)
	 	throws SAXException
	 {
	 	// The APPLICATION end tag is excluded here so that it reaches the branch below that
	 	// collects the application bean.
	 	if(m_applicationHandler != null && !name.equalsIgnoreCase("APPLICATION"))
	 	{
	 		m_applicationHandler.endElement(uri, localname, name);
	 	}
	 	else if(m_sensitiveTypeBean != null && !name.equalsIgnoreCase("SENSITIVE_TYPE") )
	 	{
	 		// OPERATOR changes the bean only when its text equals AND, ignoring case; any other
	 		// value leaves the operator as it was.
	 		if(name.equalsIgnoreCase("NAME") )
			{
	 			m_sensitiveTypeBean.setName(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("OWNER") )
			{
	 			m_sensitiveTypeBean.setOwner(m_accumulator.toString());
			}
		
	 		else if (name.equalsIgnoreCase("COL_NAME_PATTERN") )
			{
	 			m_sensitiveTypeBean.setColNamePattern(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("COL_COMMENT_PATTERN") )
			{
	 			m_sensitiveTypeBean.setColCommentPattern(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("DATA_REGEX") )
			{
	 			m_sensitiveTypeBean.setDataRegex(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("DESCRIPTION") )
			{
	 			m_sensitiveTypeBean.setUserComment(m_accumulator.toString());
			}
			else if (name.equalsIgnoreCase("OPERATOR") && 
								(m_accumulator.toString().equalsIgnoreCase(SensitiveTypeBean.Operator.AND.toString())))
			
			{
				m_sensitiveTypeBean.setOperator(SensitiveTypeBean.Operator.AND);
			}
	 	}
	 	else if(name.equalsIgnoreCase("NAME") )
		{
			// Reached only outside applications and sensitive types, so a NAME here is the ADM
			// bean's own name.
			m_ddrmBean.setName(m_accumulator.toString());	 	
	 	}
	 	else if(name.equalsIgnoreCase("APP_SUITE_NAME") )
		{
			m_ddrmBean.setAppSuiteName(m_accumulator.toString());	 	
	 	}
	 	else if(name.equalsIgnoreCase("VERSION_INFO"))
		{
			m_ddrmBean.setVersion(m_accumulator.toString());
		}
		else if(name.equalsIgnoreCase("SOURCE"))
		{
			m_ddrmBean.setSourceOfData(m_accumulator.toString());
		}
		else if(name.equalsIgnoreCase("CREATE"))
		{
			m_ddrmBean.setCreate(m_accumulator.toString());
		}
		else if(name.equalsIgnoreCase("APPLICATION"))
		{
			// getApplicationBean runs before canAddApplication because it can switch the flag on
			// when the application's source is USER_DEFINED.
			ApplicationBean appBean = m_applicationHandler.getApplicationBean();
			
			// add the application info in bean
			if(m_applicationHandler.canAddApplication())
				m_ddrmBean.addApplication(appBean);
			
			m_applicationHandler = null;
		}
		else if(name.equalsIgnoreCase("SENSITIVE_TYPE"))
		{
			// Under PARSE_USER_DEFINED only types whose IS_SYS_DEFINED attribute was N are kept;
			// every other level keeps all of them.
			if(m_parseLevel !=ADMHandler.PARSE_USER_DEFINED ||
					"N".equals(m_sensitiveTypeBean.getIsSysDefined()))
			 {
				m_ddrmBean.addSensitiveType(m_sensitiveTypeBean);
			 }
			
			m_sensitiveTypeBean = null;
		}
		else if(name.equalsIgnoreCase("DDRM") && m_ddrmBean.getSourceOfData() == null)
		{
			// A SOURCE element read earlier wins; m_source is used only when none was given.
			m_ddrmBean.setSourceOfData(m_source);
		}
	 }
	
	 public void characters(char[] cbuf, int start, int len)throws SAXException
	 {
	 	if(m_applicationHandler != null)
	 	{
	 		m_applicationHandler.characters(cbuf, start, len);
	 	}
		else
	 		m_accumulator.append(cbuf, start, len);
	 }
	
	 public ADMBean getADMBean()
	 {
	 	return m_ddrmBean;
	 }
	 
	 /**
	  * Command-line check: parses one ADM file, then reports validity, time taken and the
	  * resulting bean. A second argument of debug adds stack traces.
	  */
	 public static void main(String args[])
	 {
	 	if(args.length == 0)
	 	{
	 		System.out.println("Usage:     java ADMHandler <absolute path of ADM XML file> [debug]");
	 		return;
	 	}

	 	boolean debug=false;
	 	
	 	if(args.length==2 && (args[1].equalsIgnoreCase("debug")) )
	 			debug=true;
	 	
	 	ADMHandler ddrmHdlr= new ADMHandler();
	 	
	 	InputStreamReader	in = null;
	 	FileInputStream fis= null;
	    try 
	    {
	    	long startTime=System.currentTimeMillis();
	    	oracle.xml.parser.v2.SAXParser parser = new oracle.xml.parser.v2.SAXParser();
	    	ParseManager parseMgr = new ParseManager();

	    	// The manager forwards events to ddrmHdlr only from the DDRM element onward, counting
	    	// depth until that element's end tag.
	    	parseMgr.setElementHandler("DDRM",ddrmHdlr);
	    	
	    	parser.setValidationMode(2); 
	    	ADMErrorHandler handler = new ADMErrorHandler();
	    	parser.setErrorHandler(handler);
	    	parser.setContentHandler(parseMgr);
	    	
	    	String baseURLStr="file://";
	    	File xmlFile=new File(args[0]).getAbsoluteFile(); // get absolute path
	    	
	    	// built from the file's URI so that its form does not depend on the platform
	    	baseURLStr=new File(xmlFile.getParentFile(),"ADM.dtd").toURI().toString();
	    	
	    	System.out.println("Base URL:"+baseURLStr);
	    	// The base URL names ADM.dtd in the XML file's directory, so relative references such
	    	// as the DTD are resolved there.
	    	URL baseURL=new URL(baseURLStr);
	    	 parser.setBaseURL(baseURL);
	    	 fis=new FileInputStream(args[0]);
	    	 in = new InputStreamReader(fis,"UTF-8");
	    	          
	    	 parser.parse(in);
	    	
	    	 // The error handler's flag and saved exception report a problem found during parsing.
	    	 // On error the streams are closed here, and System.exit ends the JVM without running
	    	 // the finally block, the timing or the bean dump.
	    	 if(handler.validationError==true)
	  		{
	    		 System.out.println("XML Document has Error:" + handler.validationError +" "+ handler.saxParseException.getMessage());
	    		 
	    		 try
	    		 {
	    			 if(fis!= null)
	    				 fis.close();
	    			 if(in!= null)
	    				 in.close();
	    		 }
	    		 catch (IOException ioe)
	    		 {
	    			 System.out.println("Caught IOException: " + ioe.getMessage());
	    			 if(debug)
	    			 {
	    				 System.out.println("DEBUG: ");
	    				 ioe.printStackTrace();
	    			 }
	    		 }
	    		 System.exit(0);
	  		}
	    	 else
	    		 System.out.println("XML Document is valid");
	    	 
	    	 
	    	 long endTime=System.currentTimeMillis();
	    	 long timeTaken=endTime-startTime;
	    	 System.out.println("Time taken = " + timeTaken);
	    } 
	    catch (SAXParseException spe) 
	    {
	    	
	    	System.out.println("Caught SAXParseException: " + spe.getMessage());
	    	 if(debug)
	    	 {
	    		 System.out.println("DEBUG: ");
	    		 spe.printStackTrace();
	    	 }
	    } 
	    catch (SAXException se) 
	    {
	    	System.out.println("Caught SAXException: " + se.getMessage());
	    	 if(debug)
	    	 {
	    		 System.out.println("DEBUG: ");
	    		 se.printStackTrace();
	    	 }
	    } 
	    catch (IOException ioe) 
	    {
	    	System.out.println("Caught IOException: " + ioe.getMessage());
	    	 if(debug)
	    	 {
	    		 System.out.println("DEBUG: ");
	    		 ioe.printStackTrace();
	    	 }
	    }
	    finally
	    {
	    	try
	    	{
	    		if(fis!= null)
	   				fis.close();
	    		if(in!= null)
	   				in.close();
	    	}
	    	 catch (IOException ioe) 
	 	    {
	 	    	System.out.println("Caught IOException: " + ioe.getMessage());
	 	    	 if(debug)
	 	    	 {
	 	    		 System.out.println("DEBUG: ");
	 	    		 ioe.printStackTrace();
	 	    	 }
	 	    }
	    }
	    // Reached even after a caught SAX or I/O error, so it prints whatever was built before the
	    // failure. The bean is null only if no DDRM start tag was reached.
	    ADMBean admBean=ddrmHdlr.getADMBean();
	    if(admBean!=null)
	    {
	    	System.out.println("\nParsed ADM XML file : "+args[0]);
	    	System.out.println(admBean.toString());
	    }
	 }


	 
	 /**
	  * Must be set before parsing. It is read when sensitive types and applications start and when
	  * DDRM ends.
	  */
	 public void setSource(String source)
	 {
	 	m_source = source;
	 }
	 
	 public String getSource()
	 {
	 	return m_source;
	 }     
}
