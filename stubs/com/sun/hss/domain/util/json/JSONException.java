// Stand-in for the hardware management library's JSON exception (com.sun.hss.domain.util.json), not
// served by any registry: raised when a text is not well-formed JSON.
package com.sun.hss.domain.util.json;

public class JSONException extends Exception
{
  public JSONException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
