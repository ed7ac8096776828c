/*
 * Builds a collection item with one metric collection holding a property and a threshold
 * condition. It writes the item with printXml and parses it back through DelegatingHandler into an
 * empty item. It then checks how equals differs from matchAttributes, and that a clone does not
 * share its lists with its source. It also checks that a cloned target collection does not follow
 * later changes to the original's items.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.io.StringReader;
import java.io.StringWriter;

import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.testng.annotations.Test;
import org.xml.sax.InputSource;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** A collection item sent to the agent and read back is unchanged until a setting changes. */
public class CollectionItemTest
{
  @Test
  public void anItemReadBackFromItsXmlIsUnchangedUntilASettingChanges() throws Exception
  {
    CollectionItem item = new CollectionItem("host", "ccs_snapshot");
    item.setConfig(true);
    MetricColl metricColl = new MetricColl("host", "ccs_snapshot", "ccs_snapshot");
    ItemProperty prop = new ItemProperty();
    prop.setName("ECMCCSBASEPATH");
    // The ampersand checks that the value is escaped when written and restored when read.
    prop.setValue("/a & b");
    metricColl.addItemProperty(prop);
    Condition condition = new Condition();
    condition.setColumnName("pctUsed");
    condition.setWarning("80");
    KeyColumn key = new KeyColumn();
    key.setName("mount");
    key.setValue("/u01");
    condition.addKeyColumn(key);
    metricColl.addCondition(condition);
    item.addMetricColl(metricColl);

    StringWriter writer = new StringWriter();
    item.printXml(new XmlPrintWriter(writer, true));
    CollectionItem read = new CollectionItem();
    DelegatingHandler.parseObj(new InputSource(new StringReader(writer.toString())), read);
    assertEquals(read.getMetricColl("ccs_snapshot").getItemProperty("ECMCCSBASEPATH").getValue(),
                 "/a & b");
    // After the round trip, both equals and matchAttributes hold against the source item.
    assertTrue(read.equals(item) && read.matchAttributes(item));
    Condition readCondition = read.getMetricColl("ccs_snapshot").getConditions().get(0);
    assertEquals(readCondition.getKeyColumns().get(0).getValue(), "/u01");
    ((Condition) readCondition.clone()).getKeyColumns().clear();
    assertEquals(readCondition.getKeyColumns().size(), 1);

    // The disabled setting is compared by matchAttributes, so changing it breaks the match.
    read.setDisabled(true);
    assertFalse(read.matchAttributes(item));
    read.setDisabled(false);
    // After the metric collection is removed, matchAttributes still holds but equals fails. So
    // matchAttributes looks only at the item's own settings, while equals also compares its metric
    // collections.
    read.removeMetricColl("ccs_snapshot");
    assertTrue(read.matchAttributes(item));
    assertFalse(read.equals(item));

    TargetCollection collection = new TargetCollection("host", "host1");
    collection.addCollectionItem(item);
    // The copy is made before the item is disabled, and it keeps the old setting. Removing the
    // item from the original collection also leaves the copy with one item.
    TargetCollection copy = (TargetCollection) collection.clone();
    item.setDisabled(true);
    CollectionItem copied = copy.getColls().get(0);
    assertEquals(copied.getTargetType(), "host");
    assertFalse(copied.matchAttributes(item));
    collection.removeCollectionItem("ccs_snapshot");
    assertEquals(copy.getColls().size(), 1);
  }
}
