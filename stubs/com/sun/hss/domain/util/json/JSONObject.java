// Stand-in for the hardware management library's JSON object (com.sun.hss.domain.util.json), not
// served by any registry: parses a JSON object's text, handing on to Jettison's parser.
package com.sun.hss.domain.util.json;

public class JSONObject
{
  private final org.codehaus.jettison.json.JSONObject m_object;

  public JSONObject(String source) throws JSONException
  {
    try
    {
      m_object = new org.codehaus.jettison.json.JSONObject(source);
    }
    catch (org.codehaus.jettison.json.JSONException e)
    {
      throw new JSONException(e.getMessage(), e);
    }
  }

  @Override
  public String toString()
  {
    return m_object.toString();
  }
}
