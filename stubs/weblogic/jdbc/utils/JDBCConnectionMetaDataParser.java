/*
 * Stand-in for the application server's JDBC driver metadata: JDBCConnectionMetaDataParser reads
 * the server's driver list (lib/jdbcdrivers.xml below its home). The server can't be had here;
 * this stand-in reads a plain list of its own form:
 *   <drivers>
 *     <driver vendor="Oracle" class="oracle.jdbc.OracleDriver" name="..." xa="false"
 *             host-required="true" port-required="true" dbname-required="true"
 *             user-required="true" password-required="true"
 *             url="jdbc:...${host}...${port}...${dbname}" default-host="..." default-port="..."
 *             default-dbname="..." test-sql="...">
 *       <attribute name="..." default="..." required="false"/>
 *     </driver>
 *   </drivers>
 */
package weblogic.jdbc.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JDBCConnectionMetaDataParser
{
  private final JDBCDriverInfoFactory factory;

  public JDBCConnectionMetaDataParser(String fileName) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    NodeList list = dbf.newDocumentBuilder().parse(new File(fileName)).getDocumentElement()
                       .getElementsByTagName("driver");
    List<JDBCDriverInfo> drivers = new ArrayList<JDBCDriverInfo>();
    for (int i = 0; i < list.getLength(); i++)
      drivers.add(new JDBCDriverInfo((Element) list.item(i)));
    factory = new JDBCDriverInfoFactory(drivers);
  }

  public JDBCDriverInfoFactory getJDBCDriverInfoFactory()
  {
    return factory;
  }
}
