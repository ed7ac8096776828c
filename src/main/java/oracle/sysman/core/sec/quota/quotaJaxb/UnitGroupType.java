/*
 * Accessors for a unit group: two string attributes, one description child, and the list of its
 * unit children.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import java.util.List;

public interface UnitGroupType {

// attribute methods
  public void setName( String value );
  public String getName( );
  public void setDisplayNameNlsId( String value );
  public String getDisplayNameNlsId( );

// element methods
  public void setDescription( DescriptionType value );
  public DescriptionType getDescription( );
  public List getUnit( );
}
