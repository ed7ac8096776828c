/*
 * Accessors for a unit: the name, displayNameNlsId and factor string attributes plus one
 * description child.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

public interface UnitType {

// attribute methods
  public void setName( String value );
  public String getName( );
  public void setDisplayNameNlsId( String value );
  public String getDisplayNameNlsId( );
  public void setFactor( String value );
  public String getFactor( );

// element methods
  public void setDescription( DescriptionType value );
  public DescriptionType getDescription( );
}
