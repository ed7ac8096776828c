package oracle.sysman.emInternalSDK.muws.common.util;

import java.util.ArrayList;
import java.util.List;

import org.jsfr.json.JsonSurfer;
import org.jsfr.json.JsonSurferJackson;

/**
 * Reads values out of a message with query expressions.
 */
public class QueryUtil
{
  /**
   * One list for each JSON path expression, holding the values it matches in the message, in
   * document order.
   */
  public static List<List<Object>> getDataByJSON(String msg, List<String> queries)
  {
    JsonSurfer surfer = JsonSurferJackson.INSTANCE;
    List<List<Object>> data = new ArrayList<List<Object>>();
    for (String query : queries)
    {
      data.add(new ArrayList<Object>(surfer.collectAll(msg, query)));
    }
    return data;
  }
}
