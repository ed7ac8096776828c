package oracle.sysman.db.restfulapi.dbsec.dms.format.manager;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.FormatEntryTemplate;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * Validation of format entries only (nothing is written), so no repository connection is needed.
 */
public class FormatManagerTest
{
  /**
   * A list of values for a NUMBER column holds numbers only: an item that merely begins with one
   * is refused.
   */
  @Test
  public void listItemThatOnlyBeginsWithANumberIsRefusedForANumberColumn() throws Exception
  {
    EMExecutionContext.getExecutionContext().setLocale(Locale.US);
    Map<String, Object> entry = new HashMap<>();
    entry.put("type", FormatEntryTemplate.ARRAY_LIST.type);
    entry.put("items", new ArrayList<Object>(Arrays.asList("12", "34ab")));

    expectThrows(InvalidParameterException.class, () -> new FormatManager(null).validateFormatEntries(null,
        Collections.singletonList(entry), null, false, new TypeMetadata("NUMBER", "22", "10", "0", null)));
  }

  /**
   * A fixed number sent with spaces around it is taken, and put back without them.
   */
  @Test
  public void fixedNumberWithSpacesAroundItIsTaken() throws Exception
  {
    Map<String, Object> entry = new HashMap<>();
    entry.put("type", FormatEntryTemplate.FIXED_NUMBER.type);
    entry.put("number", " 42 ");
    List<Map<String, Object>> entries = Collections.singletonList(entry);

    new FormatManager(null).validateFormatEntries(null, entries, null, false, null);

    assertEquals(entry.get("number"), BigInteger.valueOf(42));
  }
}
