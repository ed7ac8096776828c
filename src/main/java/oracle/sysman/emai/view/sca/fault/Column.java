/*
 * Holds a column's header text and property name, both fixed by the constructor and only read
 * afterward.
 */
package oracle.sysman.emai.view.sca.fault;

public class Column {
  private String _header;
  private String _property;

  public Column(String header, String property) {
    _header = header;
    _property = property;
  }

  public String getHeader() {
    return _header;
  }

  public String getProperty() {
    return _property;
  }

}
