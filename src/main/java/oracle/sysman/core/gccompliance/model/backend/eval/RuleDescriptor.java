/*
 * Builds a rule descriptor from one violation list. The constructor copies the list's GUIDs, edit
 * sequence number and total count into public fields. For a rule node it also reads the rule's
 * severity and importance from the database over the supplied connection; other node kinds cause
 * no queries. Because those lookups run during construction, the connection must be open at that
 * point. The descriptor is logged twice: once as formatted XML of the incoming list and once as
 * the flat field summary from stringValue. ScoreHelper later reads totalCount, ruleSeverity and
 * ruleImportance from it to compute a score.
 */
package oracle.sysman.core.gccompliance.model.backend.eval;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NodeTypeDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationListT;

public class RuleDescriptor
{
  private static Logger logger = Logger.getLogger(RuleDescriptor.class);
  
  /**
   * Kept only for the lookups the constructor issues; no other method of this class reads it after
   * construction.
   */
  Connection conn;
  public RAW rootCSGuid;
  public RAW rqsGuid;
  public RAW nodeGuid;
  public RAW ruleGuid;
  public RAW csGuid;
  public RAW rootTargetGuid;
  public RAW targetGuid;
  public int editSeqNum;
  public NodeTypeDef nodeType;
  public int ruleImportance;
  public int ruleSeverity;
  /**
   * Stays 0 when the list carries no total count; ScoreHelper treats 0 as unknown and then scores
   * at the low end of the band.
   */
  public int totalCount;
  /**
   * 3 for a rule node, 1 for a CSS node, and 0 for any other node type, since the switch has only
   * those two cases.
   */
  public int nodeTypeAsInt;
  
  public RuleDescriptor(Connection conn, ViolationListT vlist)
    throws SQLException
  {
    this.conn = conn;
    // A marshalling failure is logged and yields an empty string, so a list that cannot be printed
    // never stops construction.
    logger.info("1. RuleDescriptor.init " + toString(vlist), new Object[0]);
    if (vlist.getTotalCount() != null) {
      this.totalCount = vlist.getTotalCount().intValue();
    }
    // Each GUID passes through fixNull first, so a missing or wrong-length value becomes the fixed
    // 32-character default instead of failing the hex conversion.
    this.rootCSGuid = new RAW(RAW.hexString2Bytes(fixNull(vlist.getRootCSGuid())));
    this.rqsGuid = new RAW(RAW.hexString2Bytes(fixNull(vlist.getRqsGuid())));
    this.nodeGuid = new RAW(RAW.hexString2Bytes(fixNull(vlist.getNodeGuid())));
    this.rootTargetGuid = new RAW(RAW.hexString2Bytes(fixNull(vlist.getRootTargetGuid())));
    this.targetGuid = new RAW(RAW.hexString2Bytes(fixNull(vlist.getTargetGuid())));
    this.editSeqNum = (vlist.getCSAssocEditSeqNum() != null ? vlist.getCSAssocEditSeqNum().intValue() : 0);
    this.nodeType = vlist.getNodeType();
    // Switching on a null node type throws NullPointerException; any type other than RULE or CSS
    // leaves ruleGuid, csGuid, severity and importance at their defaults.
    switch (this.nodeType)
    {
    case RULE: 
      this.ruleGuid = this.nodeGuid;
      this.nodeTypeAsInt = 3;
      this.ruleSeverity = getRuleSeverity(this.ruleGuid);
      // Importance is looked up with the already normalised GUIDs, and comes back as -1 when no
      // association row matches them.
      this.ruleImportance = getRuleImportance(this.rqsGuid, this.ruleGuid, this.rootTargetGuid, this.targetGuid);
      break;
    case CSS: 
      this.csGuid = this.nodeGuid;
      this.nodeTypeAsInt = 1;
    }
    logger.info("init " + stringValue(), new Object[0]);
  }
  
  // Anything that is not a 32-character hex GUID becomes the all-zero GUID.
  private String fixNull(String s)
  {
    return (s != null) && (s.trim().length() != 0) && (s.trim().length() == 32) ? s : "00000000000000000000000000000000";
  }
  
  public String stringValue()
  {
    return "rootCSGuid: " + toString(this.rootCSGuid) + " rqsGuid: " + toString(this.rqsGuid) + 
      " nodeGuid: " + toString(this.nodeGuid) + " ruleGuid: " + toString(this.ruleGuid) + 
      " csGuid: " + toString(this.csGuid) + " rootTargetGuid: " + toString(this.rootTargetGuid) + 
      " targetGuid: " + toString(this.targetGuid) + " editSeqNum: " + this.editSeqNum + 
      " ruleImportance: " + this.ruleImportance + " ruleSeverity: " + this.ruleSeverity + 
      " totalCount: " + this.totalCount + " nodeTypeAsInt: " + this.nodeTypeAsInt;
  }
  
  private static String toString(RAW r)
  {
    return r == null ? "" : r.stringValue();
  }
  
  private static String toString(ViolationListT vlt)
  {
    String r = "";
    try
    {
      // A new JAXB context is built on every call, so each log line of a list pays that cost.
      Marshaller mar = getJaxbMarshaller("oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard");
      
      // Wrapping the list in a JAXBElement gives the marshaller an explicit root element name to
      // write.
      QName qname = new QName("http://www.oracle.com/DataCenter/ConfigStd", "ViolationT");
      JAXBElement<ViolationListT> ele = new JAXBElement<>(qname, ViolationListT.class, vlt);
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      
      System.getProperty("java.io.tmpdir");
      
      mar.marshal(ele, baos);
      
      r = baos.toString();
    }
    catch (Exception e)
    {
      logger.severe("toString(ViolationListT)", e);
    }
    return r;
  }
  
  /**
   * Returns the severity column of the matching em_rule row, or 0 when no row matches; the result
   * set and statement are closed in finally on both paths.
   */
  private int getRuleSeverity(RAW ruleGuid)
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)this.conn.prepareStatement("SELECT severity FROM em_rule WHERE rule_guid = :p_rule_guid ");
      
      stmt.setRAWAtName("p_rule_guid", ruleGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
        return rs.getInt("severity");
      }
      return 0;
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      try
      {
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
    }
  }
  
  // An importance for object type 2 takes precedence over one for object type 1; -1 if none is found.
  private int getRuleImportance(RAW rqsGuid, RAW ruleGuid, RAW rootTargetGuid, RAW targetGuid)
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement)this.conn.prepareStatement("SELECT importance, object_type                FROM em_csr_target_assoc                      WHERE rqs_guid = :p_rqs_guid                    AND rule_guid = :p_rule_guid                  AND root_target_guid = :p_root_target_guid    AND target_guid = :p_target_guid            ");
      
      stmt.setRAWAtName("p_rqs_guid", rqsGuid);
      stmt.setRAWAtName("p_rule_guid", ruleGuid);
      stmt.setRAWAtName("p_root_target_guid", rootTargetGuid);
      stmt.setRAWAtName("p_target_guid", targetGuid);
      rs = stmt.executeQuery();
      // -1 marks an object type not yet seen; if several rows share a type the last one read wins,
      // and rows of any other type are ignored.
      int imp1 = -1;int imp2 = -1;
      while (rs.next())
      {
        int value = rs.getInt("importance");
        int objectType = rs.getInt("object_type");
        if (objectType == 1)
        {
          imp1 = value;
        }
        else if (objectType == 2)
        {
          imp2 = value;
        }
      }
      // Example: rows (5, type 1) and (3, type 2) give 3, while a single row (5, type 1) gives 5.
      if (imp2 >= 0) {
        return imp2;
      }
      return imp1;
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      try
      {
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
    }
  }
  
  /**
   * Produces a marshaller that writes indented UTF-8 XML for the given JAXB context path.
   */
  private static Marshaller getJaxbMarshaller(String packageName)
    throws JAXBException
  {
    JAXBContext jaxbContext = JAXBContext.newInstance(packageName);
    Marshaller m = jaxbContext.createMarshaller();
    m.setProperty("jaxb.formatted.output", Boolean.TRUE);
    m.setProperty("jaxb.encoding", "UTF-8");
    return m;
  }
}
