/*
 * Holds one host's topology data: its name and guid, three groups of interconnect tallies
 * (private, public, unknown), and two lazily created Hashtables, one of member target nodes and
 * one of association copies, each keyed by a caller-chosen string. Each group has a total count,
 * critical, warning and healthy counts, and an icon status. Callers fill these tallies through the
 * setters, and the class never computes them. addMember and addAssoc create their tables on first
 * use, and getMember and getAssoc return null until then. printContents writes everything to
 * standard output and hands each member and association to its own printContents.
 */
package oracle.sysman.crs.cluster.model;

import java.util.Enumeration;
import java.util.Hashtable;

public class TopoHostNode {

  //class variables to store host as an entity
  private String name;
  private String guid;

  //crs state variables to determine icon status for complete host
  private int privateInterconStatus, publicInterconStatus, 
              unknownInterconStatus;

  //crs status state variables to determine count of interconnects
  private int privateCount, privateCrit, privateWarn, privateHealthy;
  /**
   * The counts start at zero and the class never derives or cross-checks them, so a count of 3
   * with crit 1, warn 0 and healthy 1 is stored and printed as given.
   */
  private int publicCount, publicCrit, publicWarn, publicHealthy;
  private int unknownCount, unknownCrit, unknownWarn, unknownHealthy;

  //class variables to store members targets of the host and the associations for those targets
  private Hashtable memberHash;
  /**
   * Filled by addAssoc with copies of the caller's AssocObj, or replaced outright through
   * setMemberAssocHash.
   */
  private Hashtable memberAssocHash; 

  //Constructors

  public TopoHostNode()
  {
  }

  public TopoHostNode(String name, String guid )
  {
     this.name = name;
     this.guid = guid;
  }

  public void setName( String name ) { this.name = name; }
  public String getName() { return name; }

  public void setGuid( String guid ) { this.guid = guid; }
  public String getGuid() { return guid; }

  /**
   * Stores the caller's table by reference, so later addMember calls put into that same table.
   * Passing null makes the next addMember start a fresh one.
   */
  public void setMemberHash( Hashtable members ) { this.memberHash = members; }
  public Hashtable getMemberHash() { return memberHash; }

  public void setPrivateInterconStatus( int privateInterconStatus ) { this.privateInterconStatus = privateInterconStatus; }
  public int getPrivateInterconStatus() { return privateInterconStatus; }

  public void setPublicInterconStatus( int publicInterconStatus ) { this.publicInterconStatus = publicInterconStatus; }
  public int getPublicInterconStatus() { return publicInterconStatus; }

  public void setUnknownInterconStatus( int unknownInterconStatus ) { this.unknownInterconStatus = unknownInterconStatus; }
  public int getUnknownInterconStatus() { return unknownInterconStatus; }

  public void setPrivateCrit( int privateCrit ) { this.privateCrit = privateCrit; }
  public int getPrivateCrit() { return privateCrit; }

  public void setPrivateWarn( int privateWarn ) { this.privateWarn = privateWarn; }
  public int getPrivateWarn() { return privateWarn; }
  
  public void setPrivateHealthy( int privateHealthy ) { this.privateHealthy = privateHealthy; }
  public int getPrivateHealthy() { return privateHealthy; }

  public void setPublicCrit( int publicCrit ) { this.publicCrit = publicCrit; }
  public int getPublicCrit() { return publicCrit; }

  public void setPublicWarn( int publicWarn ) { this.publicWarn = publicWarn; }
  public int getPublicWarn() { return publicWarn; }
  
  public void setPublicHealthy( int publicHealthy ) { this.publicHealthy = publicHealthy; }
  public int getPublicHealthy() { return publicHealthy; }

  public void setUnknownCrit( int unknownCrit ) { this.unknownCrit = unknownCrit; }
  public int getUnknownCrit() { return unknownCrit; }

  public void setUnknownWarn( int unknownWarn ) { this.unknownWarn = unknownWarn; }
  public int getUnknownWarn() { return unknownWarn; }
  
  public void setUnknownHealthy( int unknownHealthy ) { this.unknownHealthy = unknownHealthy; }
  public int getUnknownHealthy() { return unknownHealthy; }

  public void setMemberAssocHash( Hashtable memberAssocs ) { this.memberAssocHash = memberAssocs;}
  public Hashtable getMemberAssocHash() { return memberAssocHash; }

  public void addMember( String key, TopoTargetNode node )
  {
     // Without lazy creation the put below would throw a NullPointerException on a host that has
     // no members yet. Hashtable.put also throws on a null key or node, and a repeated key
     // replaces the earlier node.
     if( memberHash == null ) 
       memberHash = new Hashtable();
     memberHash.put( key, node );
  }

  public TopoTargetNode getMember( String key )
  {
     // Returns null both when no member has been added yet and when the key is absent, and callers
     // cannot tell these cases apart.
     TopoTargetNode node = null;
     if( memberHash != null )
       node = (TopoTargetNode) memberHash.get( key );
     return node;
  }

  /**
   * A null a throws a NullPointerException at the first getter. The table is created only after
   * the null check on it, the same way as in addMember.
   */
  public void addAssoc( String key, AssocObj a )
  {
      if( memberAssocHash == null )
         memberAssocHash = new Hashtable();

      // Stores a new AssocObj carrying the nine copied fields, so the entry is a distinct object
      // from a and later setter calls on a leave it unchanged.
      AssocObj newa = new AssocObj();

      newa.setAssoc_type( a.getAssoc_type() );

      newa.setDest_me_guid( a.getDest_me_guid() );
      newa.setDest_me_host( a.getDest_me_host() );
      newa.setDest_me_name( a.getDest_me_name() );
      newa.setDest_me_type( a.getDest_me_type() );

      newa.setSrc_me_guid( a.getSrc_me_guid() );
      newa.setSrc_me_host( a.getSrc_me_host() );
      newa.setSrc_me_name( a.getSrc_me_name() );
      newa.setSrc_me_type( a.getSrc_me_type() );

      // A repeated key replaces the earlier association.
      memberAssocHash.put( key, newa );
  }

  public AssocObj getAssoc( String key )
  {
     AssocObj node = null;
     if( memberAssocHash != null ) 
       node = (AssocObj) memberAssocHash.get( key );
     return node;
  }
  
  public void setPrivateCount(int count) {this.privateCount = count;}
  public int getPrivateCount() {return privateCount;}

  public void setPublicCount(int count) {this.publicCount = count;}
  public int getPublicCount() {return publicCount;}
  
  public void setUnknownCount(int count) {this.unknownCount = count;}
  public int getUnknownCount() {return unknownCount;}
 
  public void printContents()
  {
     // The output order is the host line, then the public, private and unknown tallies, then the
     // members, then the associations. Empty tables print only their header line.
     System.out.println( "Host : " + name + ", Guid : " + guid );
     System.out.println( "Public Interfaces : " + publicCount + ", Critical: " + publicCrit + ", Warning: " + publicWarn + ", Healthy: " + publicHealthy + " IconStatus: " + publicInterconStatus );
     System.out.println( "Private Interfaces : " + privateCount + ", Critical: " + privateCrit + ", Warning: " + privateWarn + ", Healthy: " + privateHealthy + " IconStatus: " + privateInterconStatus );
     System.out.println( "Unknown Interfaces : " + unknownCount + ", Critical: " + unknownCrit + ", Warning: " + unknownWarn + ", Healthy: " + unknownHealthy + " IconStatus: " + unknownInterconStatus );
     System.out.println( " Host target Members ------------------------------------>");
      
     if( memberHash != null )
     {
        // Hashtable enumeration order is unspecified, so members do not print in insertion order.
        Enumeration e = memberHash.elements();

        while( e.hasMoreElements() )
        {
           // The cast throws a ClassCastException if a table installed through setMemberHash holds
           // anything other than TopoTargetNode values.
           TopoTargetNode t = (TopoTargetNode) e.nextElement();
           if( t != null )
   	     t.printContents();
        }
     }
     System.out.println( "Host Member Assocs ------------------------------->"); 

     if( memberAssocHash != null )
     {
        Enumeration e = memberAssocHash.elements();

        while( e.hasMoreElements() )
        {
           AssocObj a = (AssocObj) e.nextElement();
           if( a != null )
   	     a.printContents();
        }
     }
  }
}
