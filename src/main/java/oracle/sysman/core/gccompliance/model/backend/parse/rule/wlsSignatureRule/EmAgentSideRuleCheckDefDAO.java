/*
 * Stores, updates, deletes and reads a signature definition (an MBean list with attribute names, a
 * logic description and XQuery logic) keyed by a RAW check GUID. insert and update have the
 * database call hand back a CLOB in out parameter 2. They then serialize the definition with
 * getSigDefString and stream the text into that CLOB through writeClob. select reads the
 * SIGNATUREDEF column of the single matching row and unmarshals it with JAXB. delete removes the
 * row by the same GUID. SQL, I/O and JAXB failures in these paths are logged and rethrown as
 * ParseException with a code specific to the operation.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MBeanListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MBeanT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SignatureDefinitionT;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

import weblogic.jdbc.wrapper.Clob;

public class EmAgentSideRuleCheckDefDAO extends BaseDAO
{
  
  private static Logger log = Logger.getLogger(EmAgentSideRuleCheckDefDAO.class);
  private static final String ELEMENT_NAME = "SignatureDefinition";
  /**
   * JAXB context path that select passes to MarshallingUtil.unmarshall; it is taken from the
   * generated SignatureDefinitionT class, so it always matches the package that type lives in.
   */
  private static final String PACKAGE_NAME = SignatureDefinitionT.class.getPackage().getName();
  
  /**
   * Named bind variable for the GUID; delete and select bind it with setRAWAtName, so their SQL
   * must use this exact name.
   */
  private static final String P_CHECK_DEF_GUID = "P_CHECK_DEF_GUID";

  private static final String P_SIGNATUREDEF = "P_SIGNATUREDEF";
  
  public EmAgentSideRuleCheckDefDAO(Connection conn)
  {
    super(conn);
  }
  
  /**
   * Binds the GUID to position 1, runs the call, then fills the CLOB returned in out parameter 2.
   * Any SQLException or IOException is rethrown as ParseException with the insertion-failure code.
   */
  public void insert(final RAW pk, final SignatureDefinitionT xml) throws SQLException, ParseException 
  {
    OracleCallableStatement st = null;
    try 
    {
      st = (OracleCallableStatement)conn.prepareCall(DBConstants.AGENT_INSERT);
      st.setRAW(1, pk);
      st.registerOutParameter(2, oracle.jdbc.OracleTypes.CLOB);
      st.execute();
      CLOB clob = null;
      try 
      {
        // The content is written after execute, so it lands in whatever CLOB the call returned; a
        // null out value makes writeClob do nothing.
        clob = (CLOB)st.getObject(2);
           writeClob(clob, getSigDefString(xml));
      }
      catch (IOException e) 
      {
        log.severe("EmAgentSideRuleCheckDefDAO.insert(...), IOException : Error inserting wls rule", e);
        throw new ParseException(ErrorConstants.AGENT_SIDE_CHECK_DEF_INSERTION_FAILURE);
      }
      finally 
      {
        // Only a temporary CLOB is freed here; a locator for a persistent column value is left
        // alone.
        if (clob != null && clob.isTemporary())
        {
          clob.freeTemporary();
        }
      }
    }
    catch (SQLException e) 
    {
        log.severe("EmAgentSideRuleCheckDefDAO.insert(...), SQLException : Error inserting wls rule", e);
        throw new ParseException(ErrorConstants.AGENT_SIDE_CHECK_DEF_INSERTION_FAILURE);
    }
    finally {
      // Runs on success and on every failure path, so the statement is closed even when a
      // ParseException is thrown.
      JDBCUtil.close(st);
    }
  }
  
  /**
   * Same flow as insert, using the update call and the updation-failure error code.
   */
  public void update(final RAW pk, final SignatureDefinitionT xml) throws SQLException, ParseException {
    OracleCallableStatement st = null;
    try {
      st = (OracleCallableStatement)conn.prepareCall(DBConstants.AGENT_UPDATE);
      st.setRAW(1, pk);
      st.registerOutParameter(2, oracle.jdbc.OracleTypes.CLOB);
      st.execute();
      CLOB clob = null;
      try {
        clob = (CLOB)st.getObject(2);
        writeClob(clob, getSigDefString(xml));
      }
      catch (IOException e) {
        log.severe("EmAgentSideRuleCheckDefDAO.update(...), IOException : Error updating wls rule", e);
        throw new ParseException(ErrorConstants.AGENT_SIDE_CHECK_DEF_UPDATION_FAILURE);
      }
      finally {
        if (clob != null && clob.isTemporary()) {
          clob.freeTemporary();
        }
      }
    }
    catch (SQLException e) {
        log.severe("EmAgentSideRuleCheckDefDAO.update(...), SQLException : Error updating wls rule", e);
        throw new ParseException(ErrorConstants.AGENT_SIDE_CHECK_DEF_UPDATION_FAILURE);
    }
    finally {
      JDBCUtil.close(st);
    }
  }
  
  /**
   * Binds the GUID by name rather than position; any SQLException becomes ParseException with the
   * deletion-failure code.
   */
  public void delete(final RAW pk)throws SQLException, ParseException {
    OraclePreparedStatement stmt = null;
    try {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.AGENT_DELETE);
      stmt.setRAWAtName(P_CHECK_DEF_GUID, pk);
      stmt.execute();
    }
    catch (SQLException e) {
        log.severe("EmAgentSideRuleCheckDefDAO.delete(...), SQLException error deleting agent side check definition against guid=" +pk, e);
        throw new ParseException(ErrorConstants.AGENT_SIDE_CHECK_DEF_DELETION_FAILURE);
    }
    finally {
      JDBCUtil.close(stmt);
      
    }
  }
  
  /**
   * Requires exactly one row for the GUID: none gives AGENT_SIDE_CHECK_DEF_NOT_FOUND, and a second
   * row gives EXPECTING_ONE_BUT_FOUND_MORE. The second check runs only after the first row has
   * been unmarshalled.
   */
  public SignatureDefinitionT select(final RAW pk)throws SQLException, ParseException {
    SignatureDefinitionT xml = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    InputStream is = null;
    MarshallingUtil<SignatureDefinitionT> mu = new MarshallingUtil<SignatureDefinitionT>();
    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.AGENT_SELECT);
      stmt.setRAWAtName(P_CHECK_DEF_GUID, pk); 
      rs = (OracleResultSet)stmt.executeQuery();
      CLOB sigdef = null;
      Object obj = null;
      if (!rs.next()) {
        throw new ParseException(ErrorConstants.AGENT_SIDE_CHECK_DEF_NOT_FOUND);
      }
      obj = rs.getObject("SIGNATUREDEF");
      // Under a WebLogic data source the column can come back as a wrapper Clob. It is unwrapped
      // to oracle.sql.CLOB so the Oracle-specific getAsciiStream can be used.
      if (obj instanceof Clob ) {
        try {
          sigdef = (CLOB)((Clob)obj).unwrap(Class.forName("oracle.sql.CLOB"));
        } catch (ClassNotFoundException e) {
            log.severe("EmAgentSideRuleCheckDefDAO.select(...), ClassNotFoundException : Error received while casting to CLOB.", e);
            throw new ParseException(ErrorConstants.AGENT_RULE_FETCH_FAILURE);
        }
      } else if (obj instanceof CLOB) {
        sigdef = (CLOB)obj;
      }
      is = sigdef.getAsciiStream();       
      try {
        // The stream is parsed with the JAXB context for PACKAGE_NAME; a JAXBException becomes
        // ParseException with the unmarshalling code.
        xml = mu.unmarshall(PACKAGE_NAME, is);
      } catch (JAXBException e) {
          log.severe("EmAgentSideRuleCheckDefDAO.select(...), JAXBException : Error received while unmarshalling.", e);
          throw new ParseException(ErrorConstants.JAXBEXCEPTION_UNMARSHALLING);
      }
      if (rs.next()) {
        throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE);
      }
    }
    finally {
      // The stream is closed before the statement and result set; an IOException on close is
      // reported as its own ParseException code.
      try {
        if(is!=null) is.close();
        JDBCUtil.close(stmt, rs);
      }
        catch (IOException e) {
          throw new ParseException(ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
        }
    }
    return xml;
  }
  
  private String getSigDef(final SignatureDefinitionT xml)throws ParseException
  {
    MarshallingUtil<SignatureDefinitionT> mu = new MarshallingUtil<SignatureDefinitionT>();
    try {
      String s = mu.toString(xml, ELEMENT_NAME);
      return s;
    } catch (JAXBException e) {
      throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
    }
  }
  
  /**
   * Null CLOB or null text is a no-op. Otherwise the text is copied from position 1 in chunks of
   * the CLOB's preferred buffer size. For example, buffer 32 and 70 characters give reads of 32,
   * 32 and 6, then -1 ends the loop.
   */
  private void writeClob(CLOB clob, String value) throws SQLException, IOException
  {
    if (clob == null || value == null) {
      return;
    }
    Writer writer = clob.setCharacterStream(1);
    int bufferSize = clob.getBufferSize();
    char[] buffer = new char[bufferSize];
    int length = -1;
    
    Reader reader = new StringReader(value);
    try
    {
      while((length = reader.read(buffer, 0, bufferSize)) >= 0) {
        writer.write(buffer, 0, length);
      }
    } finally {
      if (reader != null) {
        reader.close();
      }
      // Flush and close push the buffered characters into the CLOB; skipping them could leave the
      // last chunk unwritten.
      if (writer != null) {
        writer.flush();
        writer.close();
      }
    }
  }
  
  /**
   * Builds the XML by hand as a DOM rather than marshalling with JAXB. All elements share one
   * fixed namespace. Children of SignatureDefinition appear in the order MBeanList,
   * LogicDescription, XQueryLogic, and each is added only when its source value is non-null.
   */
  public String getSigDefString(final SignatureDefinitionT xml) {
    try
    {
      DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
      DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
      Document doc = docBuilder.newDocument();
      Element sigDef = doc.createElementNS("http://www.oracle.com/DataCenter/ConfigStd", "SignatureDefinition");
      doc.appendChild(sigDef);
      MBeanListT mlist = xml.getMBeanList();
      if(mlist!= null){
      Element mBeanList = doc.createElementNS("http://www.oracle.com/DataCenter/ConfigStd", "MBeanList");
      List<MBeanT> blist = new ArrayList<MBeanT>();
      blist = mlist.getMBean();
      for(int j=0; j<blist.size(); j++){
        Element mBean = doc.createElementNS("http://www.oracle.com/DataCenter/ConfigStd", "MBean");
      MBeanT mbean = blist.get(j);
      // mBeanType and scoreBase become attributes only when set; each attribute name becomes its
      // own AttributeName child, in list order.
      if(mbean.getMBeanType()!= null)
      mBean.setAttribute("mBeanType", mbean.getMBeanType());
      if(mbean.getScoreBase()!=null)
      mBean.setAttribute("scoreBase", mbean.getScoreBase());
      List<String> attList = new ArrayList<String>();
      attList = mbean.getAttributeName();
      for(int t=0; t<attList.size();t++){
      Element att = doc.createElementNS("http://www.oracle.com/DataCenter/ConfigStd", "AttributeName");
      Text text = doc.createTextNode(attList.get(t));
      att.appendChild(text);
      mBean.appendChild(att);
      }
      mBeanList.appendChild(mBean);
    }
      sigDef.appendChild(mBeanList);
      }
      if(xml.getLogicDescription() != null){
      Element logicDesc = doc.createElementNS("http://www.oracle.com/DataCenter/ConfigStd", "LogicDescription");
      // Text nodes let the serializer escape markup characters in the logic strings.
      Text logic = doc.createTextNode(xml.getLogicDescription());
      logicDesc.appendChild(logic);
      sigDef.appendChild(logicDesc);
      }
      if(xml.getXQueryLogic()!= null)
      {
        Element queryLogic = doc.createElementNS("http://www.oracle.com/DataCenter/ConfigStd", "XQueryLogic");
        String chk = xml.getXQueryLogic();
        Text qlogic = doc.createTextNode(chk);
        queryLogic.appendChild(qlogic);
        sigDef.appendChild(queryLogic);
      }
      TransformerFactory transfac = TransformerFactory.newInstance();
      Transformer trans = transfac.newTransformer();
      // The output has no XML declaration and is indented. This is the exact text that insert and
      // update store.
      trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      trans.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter sw = new StringWriter();
      StreamResult result = new StreamResult(sw);
      DOMSource source = new DOMSource(doc);
      trans.transform(source, result);
        String xmlString = sw.toString();
        return xmlString;
    }
    catch (Exception e)
    {
      log.severe("EmAgentSideRuleCheckDefDAO.insert(...), Exception : ", e);
      throw new RuntimeException(e);
    }
  }
  
}
