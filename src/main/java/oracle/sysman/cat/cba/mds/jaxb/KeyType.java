package oracle.sysman.cat.cba.mds.jaxb;

/**
 * Three string attributes: displayLabel, labelNlsId and name.
 */
public interface KeyType 
{
/**
 *
 * @param value java.lang.String
 * @return void
 */
void setDisplayLabel(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getDisplayLabel();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setLabelNlsId(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getLabelNlsId();


/**
 *
 * @param value java.lang.String
 * @return void
 */
void setName(java.lang.String value);

/**
 *
 * @return java.lang.String
 */
java.lang.String getName();


}
