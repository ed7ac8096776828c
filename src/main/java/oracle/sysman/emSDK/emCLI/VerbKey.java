package oracle.sysman.emSDK.emCLI;

import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;

/**
 * Identifies a verb by namespace, name and version; two keys are equal when all three are. The key
 * also carries the verb's state (public unless its definition says otherwise).
 */
public class VerbKey
{
  private String namespace;
  private String name;
  private String version;
  private VerbDefinition.VerbState verbState = VerbDefinition.VerbState.PUBLIC;

  public VerbKey( String namespace, String name, String version )
  {
    this.namespace = namespace;
    this.name = name;
    this.version = version;
  }

  public String getNamespace( )
  {
    return namespace;
  }

  public String getName( )
  {
    return name;
  }

  public String getVersion( )
  {
    return version;
  }

  public VerbDefinition.VerbState getVerbState( )
  {
    return verbState;
  }

  public void setVerbState( VerbDefinition.VerbState verbState )
  {
    this.verbState = verbState;
  }

  public boolean equals( Object o )
  {
    if( !( o instanceof VerbKey ) )
    {
      return false;
    }
    VerbKey k = (VerbKey) o;
    return same( namespace, k.namespace ) && same( name, k.name ) && same( version, k.version );
  }

  public int hashCode( )
  {
    return ( namespace + ":" + name + ":" + version ).hashCode( );
  }

  public String toString( )
  {
    return namespace + ":" + name + ( version != null ? " (" + version + ")" : "" );
  }

  private static boolean same( String a, String b )
  {
    return a == null ? b == null : a.equals( b );
  }
}
