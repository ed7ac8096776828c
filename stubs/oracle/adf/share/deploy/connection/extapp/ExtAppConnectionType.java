/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.connection.extapp.ExtAppConnectionType, a connection to an external application, with its additional fields in order. The
 * framework's connection descriptors are not rebuilt and no registry serves them: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.connection.extapp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;

public class ExtAppConnectionType extends AdfConnectionsChildType {
  private final Map<String, String> _fields = new LinkedHashMap<String, String>();

  public List<String> getFieldNames() {
    return new ArrayList<String>(_fields.keySet());
  }

  public String getFieldValue(String name) {
    return _fields.get(name);
  }

  public void setFieldValue(String name, String value) {
    _fields.put(name, value);
  }
}
