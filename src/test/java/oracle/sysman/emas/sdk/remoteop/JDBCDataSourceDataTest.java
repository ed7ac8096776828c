/*
 * Writes a data source's name, two properties and two JNDI names to an element of a new
 * XMLDocument, loads a fresh object from that element, and checks that the properties map and the
 * JNDI name array, in order, come back equal.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.util.HashMap;
import java.util.Map;

import oracle.xml.parser.v2.XMLDocument;

import org.testng.Assert;
import org.testng.annotations.Test;

public class JDBCDataSourceDataTest
{
  /**
   * The XML a data source is sent in reads back with all its properties and JNDI names.
   */
  @Test
  public void xmlKeepsEveryPropertyAndJndiName()
  {
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("user", "scott");
    properties.put("databaseName", "orcl");
    JDBCDataSourceData sent = new JDBCDataSourceData();
    sent.setDsName("ds1");
    sent.setProperties(properties);
    sent.setJndiName(new String[] { "jdbc/ds1", "jdbc/ds1b" });

    JDBCDataSourceData read = new JDBCDataSourceData();
    read.loadFromXml(sent.toXMLElement(new XMLDocument()));

    Assert.assertEquals(read.getProperties(), properties);
    Assert.assertEquals(read.getJndiName(), new String[] { "jdbc/ds1", "jdbc/ds1b" });
  }
}
