/*
 * Reads clone settings from XML files in the clone directory of the Oracle home: top-level
 * component lists, exclude-file patterns, space-check factors and attachment file lists. Each
 * setting has its own XML utility, which is given the XML path and its XSD path. All eight paths
 * are built once, when the class initializes, from the ORACLE_HOME system property, so later
 * changes to that property are never seen. The helper also resolves a platform ARU id for a
 * container GUID through CloneHomeSql, using a connection the caller supplies.
 */
package oracle.sysman.emInternalSDK.core.clone.util;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.eml.ecm.cloneHome.CloneAttachmentsXMLUtil;
import oracle.sysman.eml.ecm.cloneHome.CloneSettingsXMLUtil;
import oracle.sysman.eml.ecm.cloneHome.ExFilesXMLUtil;
import oracle.sysman.eml.ecm.cloneHome.TLCompXMLUtil;
import oracle.sysman.eml.ecm.cloneHome.repaccess.CloneHomeSql;

@Deprecated
@DeprecatedSince("11.2.0.1")
public class CloneNGComponentHelper {
	/**
	 * If ORACLE_HOME is unset, getProperty returns null, and string concatenation turns it into
	 * the text null, which gives a relative path such as null/clone/toplevelcomps.xml on Unix.
	 */
	private static final String S_TL_COMP_XML = 
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "toplevelcomps.xml";
	
	private static final String S_TL_COMP_XSD = 
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "toplevelcomps.xsd";
	
	private static final String S_EX_FILES_XML = 
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "excludefiles.xml";
	
	private static final String S_EX_FILES_XSD = 
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "excludefiles.xsd";
	
	private static final String S_CLONE_SETTINGS_XML =
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "clonesettings.xml";

	private static final String S_CLONE_SETTINGS_XSD =
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "clonesettings.xsd";
	
	private static final String S_CLONE_ATTACHMENTS_XML =
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "cloneAttachments.xml";

	private static final String S_CLONE_ATTACHMENTS_XSD =
			 System.getProperty("ORACLE_HOME",null) + File.separator + "clone" + File.separator + "cloneAttachments.xsd";
	
	/**
	 * Returns the list TLCompXMLUtil produces without copying it or adding defaults, so whatever
	 * the utility returns, including null, reaches the caller.
	 */
	public static String[] getTopLevelCompsForClone()
	{
		String[] compLists = null ;
		
		String xsd = S_TL_COMP_XSD;
		String xml = S_TL_COMP_XML;
		
		TLCompXMLUtil xmlUtil = TLCompXMLUtil.getInstance(xml,xsd);
		compLists = xmlUtil.getCompLists();
		return compLists;
	}
	
	/**
	 * Passes productInternalNames through unchanged and returns the patterns as one String rather
	 * than a list.
	 */
	public static String getExcludeFilePatterns(String productInternalNames)
	{
		String excludePatterns = null ;
		
		String xsd = S_EX_FILES_XSD;
		String xml = S_EX_FILES_XML;
		
		ExFilesXMLUtil xmlUtil = ExFilesXMLUtil.getInstance(xml, xsd);
		excludePatterns = xmlUtil.getExcludeFiles(productInternalNames);
		return excludePatterns;
	}
	
	/**
	 * Unlike the other readers, this builds a new CloneSettingsXMLUtil on every call instead of
	 * using getInstance, so no reader instance is shared between calls here.
	 */
	public static String getSpaceFactor(String productType, String version)
	{
		String spaceFactor = null;
					
		String xsd = S_CLONE_SETTINGS_XSD;
		String xml = S_CLONE_SETTINGS_XML;
		
		CloneSettingsXMLUtil xmlUtil = new CloneSettingsXMLUtil(xml, xsd);
		spaceFactor = xmlUtil.getSpaceCheckFactor(productType, version);
		return spaceFactor;
	}
	
	/**
	 * Returns the attachment file list that CloneAttachmentsXMLUtil selects by product type and
	 * version.
	 */
	public static ArrayList<String> getCloneAttachments(String productType, String version)
	{
		ArrayList<String> cloneAttachments = new ArrayList<String>();
		String xsd = S_CLONE_ATTACHMENTS_XSD;
		String xml = S_CLONE_ATTACHMENTS_XML;
		
		CloneAttachmentsXMLUtil xmlUtil = CloneAttachmentsXMLUtil.getInstance(xml,xsd);
		cloneAttachments = xmlUtil.getAttachmentFiles(productType, version);
		return cloneAttachments;
	}
	
	/**
	 * Catches every Exception from the repository query, including failures caused by a null
	 * connection or GUID, so no Exception escapes. A null result can therefore mean either no
	 * value or a failed lookup, and the cause is not reported.
	 */
	public static String getARUId(Connection conn, String container_guid)
	{
		String aruId = null;
		
		 try
		 {
			 aruId = CloneHomeSql.getHost_Platform_ARUId(conn, container_guid);
		 }
		 catch(Exception e)
		 {
			 // on failure the ARU id stays null
		 }
		 
		 return aruId;
	}
}
