/*
 * Carries a snapshot of one software library directory: its location, when its figures were
 * computed, its free space, used space and space used by deleted entities, all set in the
 * constructor and read back through getters.
 */
package oracle.sysman.emSDK.swlib.component;

import java.util.Date;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Holds information about a software library directory
 */
@Deprecated
@DeprecatedSince( "12.1.0.1.0" )
public class SoftwareLibraryDirDetails
{
  /**
   * Fields are package-private, so classes in this package can read them directly; getDirectory
   * returns this location.
   */
  String location;
  /**
   * Kept by reference, so getLastComputed returns the same mutable Date the caller passed in.
   */
  Date   lastComputed;
  /**
   * The space figures are stored as given; the constructor does not check their sign or how they
   * relate.
   */
  long   freeSpace;
  long   usedSpace;
  long   usedSpaceByDeletedEntities;
  
  public SoftwareLibraryDirDetails( String location, 
                                        Date lastComputed, 
                                        long freeSpace, 
                                        long usedSpace, 
                                        long usedSpaceByDeletedEntities )
  {
    this.location = location;
    this.lastComputed = lastComputed;
    this.freeSpace = freeSpace;
    this.usedSpace = usedSpace;
    this.usedSpaceByDeletedEntities = usedSpaceByDeletedEntities;
  }
  
  public String getDirectory()
  {
    return location;
  }
  
  public Date getLastComputed()
  {
    return lastComputed;
  }
  
  public long getFreeSpace()
  {
    return freeSpace;
  }
  
  public long getUsedSpace()
  {
    return usedSpace;
  }
  
  public long getUsedSpaceByDeletedEntities()
  {
    return usedSpaceByDeletedEntities;
  }
}
