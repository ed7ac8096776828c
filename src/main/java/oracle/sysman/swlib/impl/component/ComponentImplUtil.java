/*
 * Groups helpers for software-library components. These are name checks delegated to
 * SoftwareLibraryImpl, a check of which references in a pending state cannot be saved, file-set
 * lookups by GUID or by component URN, and builders of component and category URNs. GUID lookups
 * go through the storage manager from StorageManagerFactory. The URN lookup uses a ComponentDAO
 * built on the current request's provision context. Failures from the storage, URN and DAO layers
 * are rethrown as ComponentException. The string-typed component builder and the category builder
 * return null for a null GUID.
 */
package oracle.sysman.swlib.impl.component;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.UrnRsrc;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentUtil;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.dao.ComponentDAO;
import oracle.sysman.swlib.impl.component.metadata.MetadataUtil;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;

/**
 * Holds no instance state; its instance methods only forward to static checks, so any two
 * instances behave alike.
 */
public class ComponentImplUtil implements ComponentUtil
{
  // ------------------------------------------------------------------------
  // Class Attributes
  // ------------------------------------------------------------------------

  final static String s_LOGGER_NAME = "swlib.comp";
  
  /**
   * Shared by every method under the swlib.comp name, though only the URN-based getFileSet writes
   * to it.
   */
  private static Logger s_log                  = Logger.getLogger(s_LOGGER_NAME);
  // ------------------------------------------------------------------------
  // Constructor
  // ------------------------------------------------------------------------
  public ComponentImplUtil() 
  {
    super();
  }
  
  // ------------------------------------------------------------------------
  // Public methods
  // ------------------------------------------------------------------------
  
  public boolean isValidName(String name)
  {
    // These name checks add no logic of their own, so changing a rule in SoftwareLibraryImpl
    // changes the answers here too.
    return SoftwareLibraryImpl.isValidName(name);
  }
  
  public boolean isValidEntityName (String name)
  {
    return SoftwareLibraryImpl.isValidEntityName(name);
  }
  
  public boolean isValidDirectoryName (String name)
  {
    return SoftwareLibraryImpl.isValidDirectoryName(name);    
  }
  public boolean isValidReferenceName (String name)
  {
    // Also consulted by getInvalidChangedRefNames, so a rule change here alters which new
    // references that method reports.
    return SoftwareLibraryImpl.isValidReferenceName(name);
  }
  /**     
* Given a ComponentState instance and a Component instance, determines   
* if the Component will be able to store all of the references in   
* the ComponentState when the Component is saved later on.   
* 
* @param comp         a non-null Component, as previously retrieved from   
* the Software Manager.   
* @param compState    a non-null ComponentState, as previously saved to the   
* Software Manager or retrieved from a Component.   
* @return a List containing the names/IDs of any references in the ComponentState   
* that will not be able to be saved to the Component. In the event   
* that all changed ComponentState data can be successfully applied to   
* the Component, the list will be empty.   
* */
  public List getInvalidChangedRefNames(Component comp, ComponentState compState) throws ComponentException
  {
    // Gets one entry per state reference whose ID is both absent from comp and rejected by
    // isValidReferenceName.
    List invalidChangedRefNames = new  ArrayList();
    Reference[] savedCompReferences = comp.getReferences();
    List savedCompRefNames = new ArrayList();
    // A null reference array from comp counts as none saved, so every state reference then faces
    // the name check.
    if(savedCompReferences!=null)
    {
      for (int i=0; i < savedCompReferences.length; i++)
      {
        savedCompRefNames.add((savedCompReferences[i]).getReferenceId());
      }
    }
    // A null array from the state means there is nothing to check, and the result stays empty.
    ReferenceState[] compStateRefs = compState.getReferences();
    if(compStateRefs!=null)
    {
      for (int i=0; i < compStateRefs.length; i++)
      {
        String newRefName = (compStateRefs[i]).getReferenceId();
        // IDs already saved on comp pass even if they would now fail the check. Example: saved {a,
        // b} and state {b, c, c}, with c rejected, yields [c, c], because duplicates are not
        // collapsed and b is skipped as saved.
        if((!savedCompRefNames.contains(newRefName)) && (!isValidReferenceName(newRefName)))
        {
          invalidChangedRefNames.add(newRefName);
        }
      }
    }
    
    return invalidChangedRefNames;
  }

    /**
     * The factory's manager must be a StorageManagerImpl, or the cast throws ClassCastException,
     * which is not caught. A StorageException is wrapped in a ComponentException.
     */
    public static FileSet getDeletedFileSet(String fsGuid)
               throws ComponentException
    {
        final StorageManagerFactory STG_MGR_FACTORY = StorageManagerFactory.getInstance();
        try
        {
            StorageManagerImpl smgr = (StorageManagerImpl) (STG_MGR_FACTORY.getStorageManager());
            final FileSet fs = smgr.getDeletedFileSet(fsGuid);
            return fs;
        } catch(StorageException e)
        {
            throw new ComponentException(e);
        }
    }

  /**
   * Follows the same path as getDeletedFileSet, but asks the storage manager for a live file set.
   */
  public static FileSet getFileSet(String fsGuid)
               throws ComponentException
  {
      final StorageManagerFactory STG_MGR_FACTORY = StorageManagerFactory.getInstance();
      try
      {
          StorageManagerImpl smgr = (StorageManagerImpl) (STG_MGR_FACTORY.getStorageManager());
          final FileSet fs = smgr.getFileSet(fsGuid);
          return fs;
      } catch(StorageException e)
      {
          throw new ComponentException(e);
      }
  }

  /**
   * Resolves the file set of the component a URN names, using a DAO built on the current request's
   * provision context.
   */
  public static FileSet getFileSet(URN urn,boolean latestRevision)
               throws ComponentException
  {
    // A null URN is logged at severe and answered with null rather than an exception, so callers
    // must check the result.
    if(urn==null)
    {
      s_log.severe("Unable to retrieve fileset as urn is null", new Object[0]);
      return null;
    }
    // Any non-component URN fails with ERR_UNEXPECTED_TYPE, naming the expected component type and
    // the URN's actual type.
    if(!(urn instanceof ComponentURN))
    {
      throw new ComponentException(ProvisionRsrc.ERR_UNEXPECTED_TYPE, 
                                   new Object[] { UrnRsrc.URN_COMPONENT_TYPE, 
                                                  urn.getUrnType() });
    }
    FileSet fs = null;
    try
    {
      ProvisionContext pc = ((ProvisioningRequest.getContext()));
      ComponentDAO dao = new ComponentDAO(pc);
      String entityId = urn.getGuid();
      String version = null;
      // With latestRevision true, the version stays null and the DAO gets only the entity GUID.
      // Otherwise the URN's own version is passed.
      if(!latestRevision)
      {
        version = ((ComponentURN)(urn)).getVersion();
      }
      fs = dao.getFileSetGivenEntityId(entityId, version);
    }
    catch(ComponentException e)
    {
      // ComponentExceptions pass through unchanged. A validation failure is also logged, but only
      // when fine logging is enabled.
      if(s_log.isFineEnabled())
      {
        if(e.isValidationException())
        {
          s_log.fine("Unable to retrieve fileset, urn="+urn.toString()+", reason="+e.getMessage());
        }
      }
        throw e;
    }
    catch(Exception e)
    {
      // Any other exception, including runtime errors from the context or DAO, is logged at severe
      // with its stack and wrapped.
      s_log.severe("Unable to retrieve fileset, reason="+e.getMessage(), e);
      throw new ComponentException(e);
    }
    return fs;
  }

  /**
   * Both conversions delegate to SoftwareLibraryImpl and add nothing of their own.
   */
  static boolean getBooleanFromInt(int num)
  {
    final boolean result = SoftwareLibraryImpl.getBooleanFromInt(num);
    return result;
  }

  static int getIntegerFromBoolean(boolean val)
  {
    final int result = SoftwareLibraryImpl.getIntegerFromBoolean(val);
    return result;
  }
  /**
   * A null subtype selects the factory method without a subtype; otherwise both are encoded. A
   * UrnException is wrapped in ComponentException. Unlike the string overload, a null guid is
   * passed on to the factory here.
   */
  public static final ComponentURN makeComponentUrn(final ComponentType type
    , final ComponentSubtype subtype
    , final String guid
    , final String revision
                                                  ) throws ComponentException
  {
    ComponentURNFactory componentURNFactory = ComponentURNFactory.getInstance();
    try
    {
      if(null == subtype)
      {
        return componentURNFactory.newComponentURN(type, guid, revision);
      }
      else
      {
        return componentURNFactory.newComponentURN(type, subtype, guid, revision);
      }
    }
    catch(UrnException err)
    {
      throw new ComponentException(err);
    }
  }
  /**
   * Derives type and subtype from one type string and defers to the public overload. A null guid
   * returns null before the string is parsed.
   */
  static final ComponentURN makeComponentUrn(final String  sType
    , final String guid
    , final String revision
                                                 ) throws ComponentException
  {
    ComponentURNFactory componentURNFactory = ComponentURNFactory.getInstance();
    
    if(null == guid)
    {
      return null;
    }
    // Both parts come from the same string, so when the subtype lookup yields null the public
    // overload builds a URN without a subtype.
    final ComponentType   type     = MetadataUtil.typeFromTypesString(sType);
    final ComponentSubtype subtype = MetadataUtil.subTypeFromTypesString(sType);
    return makeComponentUrn(type, subtype, guid, revision);
  }
  
  /**
   * Null in gives null out, and a UrnException from the factory is wrapped in ComponentException.
   */
  static final CategoryURN makeCategoryUrn (final String dirGuid) throws ComponentException
  {
    ComponentURNFactory componentURNFactory = ComponentURNFactory.getInstance();

    if(null == dirGuid)
    {
      return null;
    }
    try
    {
      return componentURNFactory.newCatagoryURN(dirGuid);          
    }
    catch (UrnException err)
    {
      throw new ComponentException(err);          
    }
  }
}
