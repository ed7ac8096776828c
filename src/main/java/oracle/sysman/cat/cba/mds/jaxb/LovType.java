package oracle.sysman.cat.cba.mds.jaxb;

/**
 * The lov is the Lov Type
 */
public interface LovType {

  /**
   * Sets the value of the displayLabel attribute.
   * .
   *
   * @param value
   *                        allowed object is{@link String }
   *
   */
  void setDisplayLabel(String value);

  /**
   * Gets the value of the displayLabel attribute. .
   *
   * @return
   *         possible object is{@link String }
   *
   */
  String getDisplayLabel();

  /**
   * Sets the value of the labelNlsId attribute. .
   *
   * @param value
   *                        allowed object is {@link String }
   *
   */
  void setLabelNlsId(String value);

  /**
   * Gets the value of the labelNlsId attribute. .
   *
   * @return
   *         possible object is {@link String }
   *
   */
  String getLabelNlsId();

  /**
   * Sets the value of the name attribute. .
   *
   * @param value
   *                        allowed object is {@link String }
   *
   */
  void setName(String value);

  /**
   * Gets the value of the name attribute. .
   *
   * @return
   *         possible object is {@link String }
   *
   */
  String getName();

}
