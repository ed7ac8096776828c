package oracle.sysman.db.restfulapi.dbsec.dms.format.bean;

import static org.testng.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.testng.annotations.Test;

public class FormatEntryTemplateTest
{
  /**
   * A template's fields give their data type in JSON by its lower-case name.
   */
  @Test
  public void fieldDataTypeIsWrittenInLowerCase() throws Exception
  {
    JsonNode template = new ObjectMapper().valueToTree(FormatEntryTemplate.FIXED_NUMBER);

    assertEquals(template.get("fields").get(0).get("dataType").asText(), "integer");
  }
}
