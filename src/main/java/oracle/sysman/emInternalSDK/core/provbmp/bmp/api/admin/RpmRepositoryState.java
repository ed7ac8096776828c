/*
 * Editable copy of an RPM repository's URN, name, directory path and last-modified date. It is
 * filled from an RpmRepository or from another state, and clone goes through the copy constructor.
 */
package oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

/**
 * Represents the state of the RPM repository.
 */
public class RpmRepositoryState 
   implements Cloneable 
{

   private final URN _urn;

   private Date _lastModified;
   private String _name;
   private String _rootPath;

   public RpmRepositoryState() {
      _urn = null;
   }

   /**
    * Rejects a null repository up front with a NullPointerException naming the argument, before
    * any field is read.
    */
   public RpmRepositoryState(RpmRepository existing) {
      if (null == existing) {
         throw new NullPointerException("existing");
      }
      _urn = existing.getUrn();
      _lastModified = existing.getLastModified();
      _name = existing.getName();
      _rootPath = existing.getDirectoryPath();
   }

   public RpmRepositoryState(RpmRepositoryState other)  {
      _urn = other._urn;
      _lastModified = other._lastModified;
      _name = other._name;
      _rootPath = other._rootPath;
   }

   public Object clone() {
      return new RpmRepositoryState(this);
   }

   public URN getUrn() {
      return _urn;
   }
   public String getName() {
      return _name;
   }
   public String getDirectoryPath() {
      return _rootPath;
   }
   public Date getLastModified() {
      return _lastModified;
   }

   /**
    * Null names and paths are refused here, though the empty constructor leaves both null until
    * they are set.
    */
   public void setName(String name) {
      if (null == name) {
         throw new NullPointerException("name");
      }
      _name = name;
   }

   public void setDirectoryPath(String path) {
      if (null == path) {
         throw new NullPointerException("path");
      }
      _rootPath = path;
   }

   /**
    * Replaces only the last-modified date with the one from the conflict; name and path keep their
    * edited values.
    */
   public void overrideConflict(AdminUpdateConflictException override) {
      _lastModified = override.getLastModified();
   }
}
