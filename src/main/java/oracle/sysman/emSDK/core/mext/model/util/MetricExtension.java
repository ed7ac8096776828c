/*
 * Models one metric extension as an XML element that can be both parsed and written. init reads
 * the name, type, version and other attributes from a SAX start tag, addSubElement collects nested
 * Script children, and printXml writes the same attributes and scripts back out. Three digests
 * travel through the XML as ASCII strings and are held as RAW values. hasSameMetric then uses the
 * name, type, version and two of those digests to find a stored version and decide whether a new
 * Metric definition matches it.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MetricExtension
  implements XmlPrintable, XmlParseable, XmlParseable2, Serializable
{
  public static final String TAGNAME         = "MetricExtension";

  private static final String ATTR_NAME        = "name";
  private static final String ATTR_TYPE        = "type";
  private static final String ATTR_VERSION     = "version";
  private static final String ATTR_DESCRIPTION = "description";
  private static final String ATTR_DISPLAYNAME = "display_name";
  private static final String ATTR_VERSIONCOMMENT = "version_comment";
  private static final String ATTR_METADIGEST  = "metadata_digest";
  private static final String ATTR_COLLDIGEST  = "coll_digest";
  private static final String ATTR_ATTACHDIGEST  = "attach_digest";
  private static final String ATTR_ARCHIVELOCATION  = "archive_location";
  private static final String ATTR_ISREPOS  = "is_repos";
  private static final String ATTR_CHILD_TYPE  = "child_type";
  private static final String ATTR_SOURCE      = "source";

  private static final Category m_log = Category.getInstance("em.Mext");
  
  private String m_name        = null;
  private String m_type        = null;
  private String m_version     = null;
  
  // OMS version followed by the extension version
  private String m_internalVersion = null;
  
  private String m_description = null;
  private String m_displayName = null;
  private String m_versionComment = null;
  private String m_archiveLocation = null;
  /**
   * Created on the first addScript call; until then it stays null, so getScripts returns null when
   * no script has been added.
   */
  private Vector<Script> m_scripts = null;
  /**
   * Each digest is parsed in init from ASCII attribute text and printed back the same way by
   * printXml; a digest left null is left out of the output.
   */
  private RAW metadataDigest = null;
  private RAW collDigest = null;
  private RAW attachDigest = null;
  /**
   * Holds "TRUE" or "FALSE" after init; the constructors that take an isrepos argument store it as
   * passed, and the three-argument constructor leaves it null.
   */
  private String m_isrepos = null;
  private String m_childType = null;
  /**
   * Defaults to a single space, which printXml treats as blank and omits; init replaces it with
   * the attribute value, which is null if the attribute is absent.
   */
  private String m_source = " ";
  /**
   * Defaults to true and is only read or written through its accessors in this class.
   */
  private boolean m_importNextVer = true;
  
 

  public MetricExtension()
  {
  }

  /**
   * Leaves description, display name, repository flag and child type null; the internal version is
   * the OMS version string with version appended directly after it.
   */
  public MetricExtension(String name, String type, String version)
  {
    m_name    = name;
    m_type    = type;
    m_version = version;
    m_internalVersion = MextUtil.getOMSversion() + m_version;
  }

  /**
   * Sets the repository flag to "FALSE" rather than leaving it null.
   */
  public MetricExtension(String name, String target_type, String version, 
      String description, String displayName, String versionComment)
  {
    m_name    = name;
    m_type    = target_type;
    m_version = version;
    m_internalVersion = MextUtil.getOMSversion() + m_version;
    m_description = description;
    m_displayName = displayName;
    m_versionComment = versionComment;
    m_isrepos = "FALSE";
  }
  
  /**
   * Stores isrepos exactly as passed, without the TRUE/FALSE normalisation that init applies.
   */
  public MetricExtension(String name, String target_type, String version, 
      String description, String displayName, String versionComment, String isrepos)
  {
    m_name    = name;
    m_type    = target_type;
    m_version = version;
    m_internalVersion = MextUtil.getOMSversion() + m_version;
    m_description = description;
    m_displayName = displayName;
    m_versionComment = versionComment;
    m_isrepos = isrepos;
  }
  
  public MetricExtension(String name, String target_type, String version, 
      String description, String displayName, String versionComment, String isrepos, String childType)
  {
    m_name    = name;
    m_type    = target_type;
    m_version = version;
    m_internalVersion = MextUtil.getOMSversion() + m_version;
    m_description = description;
    m_displayName = displayName;
    m_versionComment = versionComment;
    m_isrepos = isrepos;
    m_childType = childType;
  }
  
  /**
   * Assigns every field from the attributes first and validates afterwards, so a SAXException for
   * an empty name, type or version leaves the object partly filled. Absent optional attributes
   * become null, including source, which loses its single-space default.
   */
  public void init(Attributes atts) throws SAXException
  {
    m_name  = atts.getValue(ATTR_NAME);
    m_type  = atts.getValue(ATTR_TYPE);
    m_version  = atts.getValue(ATTR_VERSION);
    m_internalVersion = MextUtil.getOMSversion() + m_version;
    m_description = atts.getValue(ATTR_DESCRIPTION);
    m_displayName = atts.getValue(ATTR_DISPLAYNAME);
    m_versionComment =atts.getValue(ATTR_VERSIONCOMMENT);
    m_archiveLocation =atts.getValue(ATTR_ARCHIVELOCATION);
    m_isrepos = atts.getValue(ATTR_ISREPOS);
    m_childType = atts.getValue(ATTR_CHILD_TYPE);
    m_source = atts.getValue(ATTR_SOURCE);
    
    String metaDigestStr =  atts.getValue(ATTR_METADIGEST);
    String collDigestStr = atts.getValue(ATTR_COLLDIGEST);
    String attachDigestStr = atts.getValue(ATTR_ATTACHDIGEST);
    
    // Each digest attribute is optional; when present its ASCII text is turned into bytes by
    // StringUtil and wrapped in a RAW, the inverse of the conversion in printXml.
    if(metaDigestStr != null) {
       byte dbytes[] = StringUtil.asciiStringToByteArray(metaDigestStr);
       metadataDigest = new RAW(dbytes);
    }
    if(collDigestStr != null) {
       byte dbytes[] = StringUtil.asciiStringToByteArray(collDigestStr);
       collDigest = new RAW(dbytes);
    }
    
    if(attachDigestStr != null) {
       byte dbytes[] = StringUtil.asciiStringToByteArray(attachDigestStr);
       attachDigest = new RAW(dbytes);
    }
    
    if (m_name == null || m_name.equals(""))
      throw new SAXException("Invalid value for name in MetricExtension");

    if (m_type == null || m_type.equals(""))
      throw new SAXException("Invalid value for type in MetricExtension");

    if (m_version == null || m_version.equals(""))
      throw new SAXException("Invalid value for version in MetricExtension");

    // Normalises the repository flag without regard to case: "true" or "True" become "TRUE", while
    // a missing or empty value, or any other text such as "yes", becomes "FALSE".
    if (m_isrepos == null ||  m_isrepos.equals(""))
      m_isrepos = "FALSE";
    else if (m_isrepos.toUpperCase().equals("TRUE"))
	m_isrepos = atts.getValue(ATTR_ISREPOS).toUpperCase();
    else
      m_isrepos = "FALSE";

  }

  public void addScript(Script script)
  {
    if (m_scripts == null)
      m_scripts = new Vector<Script>();
	
    m_scripts.addElement(script);
  }

  public Vector<Script> getScripts()
  {
    return m_scripts;
  }


  /**
   * Writes the opening tag with name, type, version, repository flag, display name, description
   * and version comment. Child type and source are added only when non-blank, and each digest only
   * when set. The nested scripts and the end tag follow.
   */
  public void printXml(XmlPrintWriter pw)
  {
    pw.print('<');
    pw.print(TAGNAME);
    pw.printAttr(ATTR_NAME, m_name);
    pw.printAttr(ATTR_TYPE, m_type);
    pw.printAttr(ATTR_VERSION, m_version);
    pw.printAttr(ATTR_ISREPOS, m_isrepos);
    pw.printAttr(ATTR_DISPLAYNAME, m_displayName);
    pw.printAttr(ATTR_DESCRIPTION, m_description);
    pw.printAttr(ATTR_VERSIONCOMMENT, m_versionComment);
    if(m_childType!=null && !m_childType.trim().equals("")) {
      pw.printAttr(ATTR_CHILD_TYPE, m_childType);
    }
    if(metadataDigest!=null) {
       byte dbytes[] = metadataDigest.getBytes();
       String dstr = StringUtil.byteArrayToAsciiString(dbytes);
       pw.printAttr(ATTR_METADIGEST, dstr);
    }
    if(collDigest!=null) {
       byte dbytes[] = collDigest.getBytes();
       String dstr = StringUtil.byteArrayToAsciiString(dbytes);
       pw.printAttr(ATTR_COLLDIGEST, dstr);
    }
    if(attachDigest!=null) {
       byte dbytes[] = attachDigest.getBytes();
       String dstr = StringUtil.byteArrayToAsciiString(dbytes);
       pw.printAttr(ATTR_ATTACHDIGEST, dstr);
    }
    if(this.m_source!=null && !m_source.trim().equals("")) {
      pw.printAttr(ATTR_SOURCE, m_source);
    }
    
    pw.println('>');

    pw.printXml(m_scripts);
    pw.endTag(TAGNAME);
  }

  public String getTagName()
  {
    return TAGNAME;
  }

  /**
   * Returns a new map on each call, keyed by the child element name "scripts" with the Script
   * class name as its value.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("scripts", "oracle.sysman.emSDK.core.mext.model.util.Script");
    return(ctmap);
  }

  /**
   * Only Script children are kept; any other child is logged as a warning and dropped without
   * throwing.
   */
  public void addSubElement(XmlParseable2 child)
    throws SAXException
  {
    if (child instanceof Script)
      addScript((Script)child);
    else
      m_log.warn("Cannot add object of type "+child.getClass().getName()+"under "+TAGNAME);
  }

  /**
   * Text content inside the element is ignored.
   */
  public void     characters(char[] ch, int start, int length)
    throws SAXException
  {
  }

  public String   getName()
  { 
    return m_name;
  }

  public String   getType()
  { 
    return m_type;
  }

  public String   getVersion()
  {
    return m_version;
  }

  public String   getDescription()
  { 
    return m_description;
  }

  public String   getDisplayName()
  { 
    return m_displayName;
  }

  public String   getVersionComment()
  { 
    return m_versionComment;
  }

  public String   getArchiveLocation()
  { 
    return m_archiveLocation;
  }
  
  public void setMetadataDigest(RAW metadataDigest) {
    this.metadataDigest = metadataDigest;
  }

  public RAW getMetadataDigest() {
    return metadataDigest;
  }

  public void setCollDigest(RAW collDigest) {
    this.collDigest = collDigest;
  }

  public RAW getCollDigest() {
    return collDigest;
  }

  public void setAttachDigest(RAW attachDigest) {
    this.attachDigest = attachDigest;
  }

  public RAW getAttachDigest() {
    return attachDigest;
  }

  public void setInternalVersion(String m_internalVersion)
  {
    this.m_internalVersion = m_internalVersion;
  }

  public String getInternalVersion()
  {
    return m_internalVersion;
  }
  
  public void setIsRepos(String isRepos)
  {
    m_isrepos = isRepos;
  }
  
  public String getIsRepos()
  {
    return m_isrepos;
  }
  
   public void setChildType(String m_childType) {
    this.m_childType = m_childType;
  }

  public String getChildType() {
    return m_childType;
  }

  public void setSource(String m_source) {
    this.m_source = m_source;
  }

  public String getSource() {
    return m_source;
  }

  public void setImportNextVer(boolean m_importNextVer) {
    this.m_importNextVer = m_importNextVer;
  }

  public boolean isImportNextVer() {
    return m_importNextVer;
  }
  
  /**
   * Looks up the stored version row that matches this extension's name, type and version and both
   * its collection and attachment digests; with no matching row the result is false. If the stored
   * metadata digest equals this one, the metric counts as the same without any parsing. Otherwise
   * the stored definition XML is parsed into a Metric and compared with newMetric by
   * MextUtil.sameMetrics. Any exception is logged together with the extension's identity, and the
   * method returns false.
   */
  public boolean hasSameMetric(Metric newMetric, Connection conn) 
  {
    if(newMetric == null)
      return false;
    
    boolean sameMe = false;

    OracleResultSet rs = null;
    OraclePreparedStatement stmt = null;
    try
    {
      String GET_MD_DIGEST_SQL =
          "SELECT metadata_digest, metadata_definition " +
           " FROM em_mext_versions mev " +
          "WHERE mev.name = ? " +
              "  AND mev.target_type = ? " +
              "  AND mev.version = ? " +
             "  AND mev.collection_digest = HEXTORAW(?) " +
             "  AND mev.attachs_digest = HEXTORAW(?)";
      boolean compareDetails = false;
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_MD_DIGEST_SQL);
      stmt.clearParameters();
      stmt.setString(1, this.getName());
      stmt.setString(2, this.getType());
      // The version must parse as an int; text such as "1.0" throws NumberFormatException, which
      // the catch below turns into a false result.
      stmt.setInt(3, Integer.parseInt(this.getVersion()));
      // The digests are bound in their RAW string form and converted back to raw values by
      // HEXTORAW inside the query.
      stmt.setString(4, this.getCollDigest().toString());
      stmt.setString(5, this.getAttachDigest().toString());
      rs = (OracleResultSet)stmt.executeQuery();
      
      // Only the first matching row is examined.
      if(rs.next())
      {
        String existingMetadataDigest = rs.getRAW(1).stringValue();
         
        if( existingMetadataDigest.equals(getMetadataDigest().toString()) )
          sameMe = true;
        else {
          String existingDefXml = rs.getString(2);
          Metric existingMetric = new Metric();
          // The stored definition string is encoded to UTF-8 bytes and read back through a UTF-8
          // reader, so the parser gets a character stream that does not depend on the platform's
          // default charset.
          InputSource is = new InputSource( new InputStreamReader( new ByteArrayInputStream(existingDefXml.getBytes("UTF-8")),"UTF-8") );
          DelegatingHandler.parseObj(is, existingMetric);
          sameMe = MextUtil.sameMetrics(existingMetric, newMetric);
        }
      }               
    }
    catch (Exception e)
    {
      StringBuilder b = new StringBuilder("Exception occured during hasSameMetric:");
      b.append(" MeName: " + this.getName());
      b.append(" MeType: " + this.getType());
      b.append(" MeVers: " + this.getVersion());
      m_log.error(b.toString(), e);
    }
    finally
    {
      // Closes the statement and result set whether the query succeeded or threw.
      JDBCUtil.close(stmt, rs);
    }

    return sameMe;
  }
}
