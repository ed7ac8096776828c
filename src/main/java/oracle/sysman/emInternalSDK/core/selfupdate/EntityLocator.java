/*
 * Holds an entity type name and an ordered list of attributes that identify an entity. The
 * constructor turns each non-null version, revision and OS platform value into an attribute named
 * "version", "revision" or "osplatform", in that order, with an empty NLS id. It then appends each
 * caller-supplied attribute.
 */
package oracle.sysman.emInternalSDK.core.selfupdate;

import java.util.ArrayList;

import oracle.sysman.core.selfupdate.model.EntityAttributeImpl;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;

public class EntityLocator
{
  private String                     m_etName;

  private ArrayList<EntityAttribute> m_attributeList = new ArrayList<EntityAttribute>();
  
  @SuppressWarnings("static-access")
  public EntityLocator(String etName,String version,String revision,String osplatform,ArrayList<EntityAttribute> attributes)
  {
    setEtName( etName );
    if( version != null )
    {
      setVersion( version );
    }
    if( revision != null )
    {
      setRevision( revision );
    }
    if( osplatform != null )
    {
      setOSPlatform( osplatform );
    }
    // The attributes list must not be null because it is iterated directly. Its entries come after
    // the built-in ones, so a supplied "version" attribute adds a second entry rather than
    // replacing the first.
    for( EntityAttribute attrib : attributes )
    {
      setAttribute( attrib );
    }
  }

  private void setVersion(String version)
  {
    setAttribute( new EntityAttributeImpl( "version", version, "", "Version" ) );
  }
  
  private void setRevision(String revision)
  {
    setAttribute( new EntityAttributeImpl( "revision", revision, "", "Revision" ) );
  }
  
  private void setOSPlatform(String osp)
  {
    setAttribute( new EntityAttributeImpl( "osplatform", osp, "", "OS Platform" ) );
  }
  
  private void setEtName(String etName)
  {
    m_etName = etName;
  }
  
  private void setAttribute(EntityAttribute attrib)
  {
    if( m_attributeList == null )
    {
      m_attributeList = new ArrayList<EntityAttribute>();
    }
    m_attributeList.add( attrib );
  }  
  
  public String getEtName()
  {
    return m_etName;
  }
  
  /**
   * Returns the field itself, so changes a caller makes to the list are seen by this locator.
   */
  public ArrayList<EntityAttribute> getAttributeList()
  {
    return m_attributeList;
  }
}
