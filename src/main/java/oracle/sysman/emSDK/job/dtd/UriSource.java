package oracle.sysman.emSDK.job.dtd;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <I>URI Source</I>.<br>
 * The uriSource element maps a job type usage ('use') to a URI, the
 * file type of the page it points to and an optional class factory.
 */
public class UriSource
		implements XmlPrintable, XmlParseable {
	public static final String TAGNAME = "uriSource";
	
	private static final String ATTR_USE = "use";
	private static final String ATTR_URI = "uri";
	private static final String ATTR_JSP = "jsp";
	private static final String ATTR_CLASS = "class";
	private static final String ATTR_FILETYPE = "fileType";
	
	private String m_use = null;
	private int m_useIndex = -1;
	private String m_uri = null;
	
	private String m_clsName = null;	// the classFactory class
	private Object m_clsObj = null;		// the classFactory instance
	
	static private final String FILETYPE_VAL_UIX = "uix";
	static private final String FILETYPE_VAL_JSP = "jsp";
	static private final String FILETYPE_VAL_XML = "xml";

	static private final int FILETYPE_UIX = 0;
	static private final int FILETYPE_JSP = 1;
	static private final int FILETYPE_XML = 2;

	private int m_fileType = FILETYPE_JSP;

	// The following are the mapping indexes of URI usages:
	// Views in the parent tab.
	public static final int URI_USE_PARAMETERS_INCLUDE = 0;	// Parameters
	public static final int URI_USE_RESULTS_INCLUDE = 1;	// Results
	public static final int URI_USE_SUMMARY_INCLUDE = 2;	// Summary
	public static final int URI_USE_LOGS_INCLUDE = 3;		// Logs

	// "complete page"
	public static final int URI_USE_RESULTS_PAGE = 4;		// Results
	public static final int URI_USE_SUMMARY_PAGE = 5;		// Summary
	public static final int URI_USE_LOGS_PAGE = 6;			// Logs
	
	// URI for Job Administration.
	public static final int URI_USE_CREATE = 7;
	public static final int URI_USE_CREATE_LIKE = 8;
	public static final int URI_USE_EDIT = 9;
	public static final int URI_USE_VIEW = 10;
	
	// URI for advanced summary page
	public static final int URI_USE_ADVANCED_SUMMARY_INCLUDE = 11;

	
	/**
	 * Also the expected length of m_s_uriNames, whose entries are indexed by the URI_USE
	 * constants.
	 */
	public static final int URI_USE_MAX_NUM = 12;

	/* URI_USE_MAX_NUM is the number of use elements for uriSource element. */
	/* Keep it 1 more than the largest 'URI_USE_xxx' value above when adding new use elements. */	
	
	private static final String [] m_s_uriNames = {
		"parametersInclude",	// 0
		"resultsInclude",		// 1
		"summaryInclude",		// 2
		"logsInclude",			// 3		
		"resultsPage",			// 4
		"summaryPage",			// 5
		"logsPage",				// 6
		"create",				// 7
		"createLike",			// 8
		"edit",					// 9
		"view",					// 10
		"advancedSummaryInclude" // 11
	};
	
	/**
	 * Case-insensitive lookup; returns -1 for an unknown or null name.
	 */
	static int getUriIndex(String uriName) {
		for (int i=0; i<m_s_uriNames.length; i++) {
			if (m_s_uriNames[i].equalsIgnoreCase(uriName)) {
				return i;
			}
		}
		return -1;	
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for -1 or any index not below URI_USE_MAX_NUM.
	 */
	static String getUriName(int uriIndex) {
		return m_s_uriNames[uriIndex];
	}
	

	public UriSource()
	{}

	/**
	 * @param uriUseIndex the enum value for URI usage
	 */
	public UriSource(int uriUseIndex, String uri, boolean isJsp, String clsName) {
		this(uriUseIndex,uri,clsName, (isJsp? FILETYPE_JSP : FILETYPE_UIX));
	}

	public UriSource(String uriUse, String uri, boolean isJsp, String clsName) {
		// An unknown use name gives index -1, which then fails in getUriName.
		this(getUriIndex(uriUse),uriUse,uri,isJsp,clsName);
	}


	/**
	 * @param uriUseIndex the enum value for URI usage
	 */
	private UriSource(int uriUseIndex,String uriUse,String uri, boolean isJsp, String clsName) {
		this(uriUseIndex,uri,clsName, (isJsp? FILETYPE_JSP : FILETYPE_UIX));
	}

	/**
	 * The use name is derived from the index, so the index must be valid here.
	 */
	public UriSource(int uriUseIndex, String uri, String clsName, int fileType) {
		this.m_useIndex    = uriUseIndex;
		this.m_uri   = uri;
		this.m_clsName = clsName;
		this.m_fileType = fileType;
		this.m_use = getUriName(uriUseIndex);
	}

	public UriSource(String uriUse, String uri, String clsName, int fileType) {
		this(getUriIndex(uriUse),uri,clsName,fileType);
	}


	public void init(Attributes atts) throws SAXException
	{		
		if ((m_uri = atts.getValue(ATTR_URI)) == null) {
			TagException.missingAttribute(TAGNAME, ATTR_URI);
		}
 
		if ((m_use = atts.getValue(ATTR_USE)) == null) {
			TagException.missingAttribute(TAGNAME, ATTR_USE);
		}

		if ((m_useIndex = getUriIndex(m_use)) == -1) {
			TagException.invalidAttribute(TAGNAME, ATTR_USE, m_use);			
		}
		
		// Include views and the results page need a non-empty URI; other usages may leave it empty
		// and end up with a null URI.
		switch (m_useIndex) {
		case URI_USE_SUMMARY_INCLUDE:
		case URI_USE_RESULTS_INCLUDE:
		case URI_USE_LOGS_INCLUDE:
		case URI_USE_RESULTS_PAGE:
			if (m_uri.length() == 0) {
				TagException.invalidAttribute(TAGNAME,ATTR_URI, m_uri);
			}
			break;	
		default:
			// do nothing
		}
		switch (m_useIndex) {
		// complete pages must not point to the generic "jobs/results" uri
	    case URI_USE_SUMMARY_PAGE:
		case URI_USE_LOGS_PAGE:
		case URI_USE_RESULTS_PAGE: 
			if ("jobs/results".equals(m_uri)) {
				TagException.invalidAttribute(TAGNAME,ATTR_URI, m_uri);
			}
			break; 
		default:
			// do nothing
		}
		
		String fileType = null;
		String strJsp = null;
		// Only "uix" and "jsp" are accepted for fileType; "xml" is rejected even though a constant
		// exists for it. Without fileType, the older jsp attribute is used and is required only
		// when the URI is non-empty.
		if ((fileType = atts.getValue(ATTR_FILETYPE)) == null) {
			// try checking for legacy "jsp" attribute
			if ((strJsp = atts.getValue(ATTR_JSP)) == null && m_uri.length()>0) {
					TagException.missingAttribute(TAGNAME, ATTR_JSP);
			}
			// A missing jsp attribute reads as false and selects UIX.
			boolean isJsp = Boolean.valueOf(strJsp).booleanValue();
			this.m_fileType = (isJsp ? FILETYPE_JSP : FILETYPE_UIX);
		} else if (FILETYPE_VAL_UIX.equals(fileType)) {
			this.m_fileType = FILETYPE_UIX;
		} else if (FILETYPE_VAL_JSP.equals(fileType)) {
			this.m_fileType = FILETYPE_JSP;
		} else {
			TagException.invalidAttribute(TAGNAME,ATTR_FILETYPE, fileType);
		}
		
		m_clsName = atts.getValue(ATTR_CLASS);
		
		// Runs last because the checks above call length() on the URI and need it non-null.
		if (m_uri.length()==0) {
			m_uri = null;
		}
	}
	
	public int getUriUseIndex()
	{
		return m_useIndex;
	}

	public String getUriUse()
	{
		return m_use;
	}
		
	public String getUri()
	{
		return m_uri;
	}
	
	@Deprecated
	@DeprecatedSince(value="12.1.0.1.0")
	public boolean isJsp()
	{
		return m_fileType == FILETYPE_JSP;
	}
	
	public String getClassName()
	{
		return m_clsName;
	}
	
	/**
	 * Creates the factory once and caches it; a null or empty class name gives null.
	 */
	public Object getClassObject() throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		if ((m_clsObj == null) && (m_clsName != null) && (m_clsName.length() > 0))
		{
			Class cls = Class.forName(m_clsName);
			m_clsObj = cls.newInstance();
		}
		return m_clsObj;		
	}

	public void printXml(XmlPrintWriter pw)
	{				
		pw.printIndent();
		pw.print('<');
		pw.print(TAGNAME);
		pw.printAttr(ATTR_USE, UriSource.getUriName(m_useIndex));		
		pw.printAttr(ATTR_URI, m_uri);
		// The file type is written as the "uix", "jsp" or "xml" text rather than its integer code.
		pw.printAttr(ATTR_FILETYPE, (this.m_fileType == FILETYPE_UIX) ? FILETYPE_VAL_UIX
				: ((this.m_fileType == FILETYPE_XML) ? FILETYPE_VAL_XML : FILETYPE_VAL_JSP));
		pw.printAttr(ATTR_CLASS, m_clsName);
		pw.println("/>");
	}

   /** Return string representation of this object.
    * @return string representation of this object.
    */   	
    public String toString()
    {
    	return XmlPrintWriter.getXmlStr(this);
    }



    /** Sets the fileType attribute.
     * @param fileType fileType attribute.
     */   	
	public void setFileType(int fileType) {
		m_fileType = fileType;
	}

	/** Returns the fileType attribute.
	 * @return fileType attribute
	 */
	public int getFileType() {
		return m_fileType;
	}
	
	public static UriSource[] fromARRAY(ARRAY arr) throws SQLException{
		Object[] Fields = (Object[])arr.getArray();
	      UriSource[] rows = new UriSource[Fields.length];
	      for(int i=0; i<Fields.length; i++){
	         STRUCT Fields2 = (STRUCT)Fields[i];
	         UriSource row = UriSource.extractRow(Fields2);
          rows[i] = row;
	      }
	      return rows;
		}
	
	/**
	 * Expects the struct attributes in the order job type, use index, URI, class name, file type;
	 * the job type is read but not kept.
	 */
	private static UriSource extractRow(STRUCT struct) throws SQLException {
        Object [] fields = struct.getAttributes();
        String jobType = (String) fields[0];
        int uriUse = ((BigDecimal) fields[1]).intValue();
        String uri = (String) fields[2];
        String clsName = (String) fields[3];
        int fileType = ((BigDecimal) fields[4]).intValue();
        return new UriSource(uriUse,uri, clsName,fileType);
	}
	
}
