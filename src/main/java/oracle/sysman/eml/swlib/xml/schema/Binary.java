package oracle.sysman.eml.swlib.xml.schema;

/***
 * Interface representing subelement binary of entity,
 * which gives binary archive image identifier and its 
 * MIME type.
 */
public interface Binary
{
  /***
   * Sets the value of binary identifier.
   */
  void setValue(String value);

  /***
   * Obtains the value of binary identifier.
   */
  String getValue();

  /***
   * Sets the type of archive file.
   */
  void setType(String type);

  /***
   * Obtains the type of archive file.
   */
  String getType();

} //Class Binary
