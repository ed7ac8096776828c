// Stand-in for the hardware management library's JSON array (com.sun.hss.domain.util.json), not
// served by any registry: parses a JSON array's text, handing on to Jettison's parser.
package com.sun.hss.domain.util.json;

public class JSONArray
{
  private final org.codehaus.jettison.json.JSONArray m_array;

  public JSONArray(String source) throws JSONException
  {
    try
    {
      m_array = new org.codehaus.jettison.json.JSONArray(source);
    }
    catch (org.codehaus.jettison.json.JSONException e)
    {
      throw new JSONException(e.getMessage(), e);
    }
  }

  @Override
  public String toString()
  {
    return m_array.toString();
  }
}
