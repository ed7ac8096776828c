package oracle.sysman.as.wlsc.model.jms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.Attribute;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeGroup;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.AttributeMetaData;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg.LabelValuePair;

import org.testng.annotations.Test;

/**
 * The JMS server's log file page: the file name, then the rotation group with its members in
 * order, their labels as plain text (no bundle), the rotation type's choices and the attributes
 * that can't be changed.
 */
public class JMSLogConfigMetaDataTest
{
  @Test
  public void pageListsFileNameThenRotationGroup()
  {
    List<AttributeMetaData> list = new JMSLogConfigMetaData().getAttributeMetaDataList();
    assertEquals(list.size(), 2);
    Attribute fileName = (Attribute) list.get(0);
    assertEquals(fileName.getAttrKey(), "FileName");
    assertEquals(fileName.getLabel(Locale.US), "Log File Name");
    assertEquals(fileName.getValueType(), Attribute.ValueType.Text);

    List<Attribute> rotation = ((AttributeGroup) list.get(1)).getAttrList();
    assertEquals(rotation.size(), 8);
    for (int i = 0; i < rotation.size(); i++)
      assertEquals(rotation.get(i).getSequence().intValue(), i + 3);

    List<LabelValuePair> choices = rotation.get(0).getListValue(Locale.US);
    assertEquals(choices.get(1).getLabel(), "By Time");
    assertEquals(choices.get(1).getValue(), "byTime");
    assertTrue(rotation.get(0).getIsWriteable());
    assertFalse(rotation.get(2).getIsWriteable()); // RotationTime
  }
}
