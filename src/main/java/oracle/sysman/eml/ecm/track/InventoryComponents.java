/*
 * Writes one inventory snapshot into the repository: Oracle homes, their patchsets, one-off
 * patches and properties, then components and their links, then fixed bugs and home files.
 * saveIntoRepository runs three phases in a fixed order. Each phase stores the GUIDs returned by
 * stored-procedure inserts on the in-memory objects, and later phases read those GUIDs to fill
 * foreign-key columns. Child rows are gathered as Object[] lists and written by
 * insertIntoRepository. When a batch fails, that method rolls back to a savepoint, drops rows
 * whose key columns repeat an earlier row and retries once. None of the code shown commits; that
 * is left to whoever owns the connection.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleSavepoint;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseHome;
import oracle.sysman.comm.ecm.trk.BaseInvCompInstType;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponents;
import oracle.sysman.comm.ecm.trk.PatchedFileInterface;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;

import org.apache.log4j.Category;

/**
 * Typed view over the base inventory that makes the base class build Home and InventoryComponent
 * objects, so the casts used throughout the save code hold.
 */
public class InventoryComponents extends BaseInventoryComponents implements SnapshotComponentInterface
{
  /**
   * Shared logger for all save phases; progress goes to debug and skipped or duplicate rows go to
   * error.
   */
  private static final Category s_log = Category.getInstance(InventoryComponents.class.getName());

  /**
   * Get an array of Home objects.
   */
  public Home[] getHomes()
  {
    // The cast succeeds only if the base class returns a Home[] array object, which is what
    // createBaseHomeArray below creates.
    return (Home[]) super.getBaseHomes();
  }

  /**
   * Get a Home object by index.
   */
  public Home getHome(int i)
  {
    // Returns the base home at index i cast to Home; the cast depends on createBaseHome producing
    // Home instances.
    return (Home)super.getBaseHome(i);
  }

  /**
   * Get a Home object by location.
   */
  public Home getHome(String location)
  {
    // Looks a home up by its location string and casts it; the cast holds for homes made through
    // createBaseHome.
    return (Home)super.getBaseHome(location);
  }
  
  /**
   * Factory hook, so every home the base class creates is a Home and the casts in getHome and the
   * save methods succeed.
   */
  @Override
  protected BaseHome createBaseHome()
  {
    return new Home();
  }

  /**
   * Array factory paired with createBaseHome; getHomes and the (Home[]) casts of m_homes rely on
   * the array's runtime type being Home[].
   */
  @Override
  protected BaseHome[] createBaseHomeArray(int size)
  {
    return new Home[size];
  }

  /**
   * Factory hook, so components created by the base class are InventoryComponent instances, as
   * getComponent and saveComponentsEtc expect.
   */
  @Override
  public BaseInventoryComponent createBaseInventoryComponent(int homeIndex, String name, String version)
  {
    return new InventoryComponent(homeIndex, name, version);
  }


  /**
   * Looks a component up by id and casts it to InventoryComponent, relying on
   * createBaseInventoryComponent.
   */
  public InventoryComponent getComponent(String id)
  {
    return (InventoryComponent)super.getBaseComponent(id);
  }
  
  /**
  * Insert this InventoryComponent into the EM Repository, duplicate entries are deleted
  * @param connection
  * @param snapshotId
  * @throws RepositoryOperationException
  */
  @Override
  public void saveIntoRepository( OracleConnection connection, RAW snapshotId  )
    throws RepositoryOperationException
  {

    // Fails before any database work, so nothing is half written when no connection is given.
    if (connection==null)
    {
      throw new RepositoryOperationException("Missing Repository Connection.",
        TrackResourceBundle.class.getName(),"REP_CONN_MISSING",
        (Object[])null, (Throwable)null);
    }

    try
    {
      s_log.debug("ECM:  Saving Homes, Patchset and OneOff Patch information into Repository ...");
      // Must run first: it sets the GUIDs on homes, patchsets and one-off patches, and the later
      // phases read those GUIDs.
      saveHomesPatchsetsAndOneOffs(connection, snapshotId, (Home[])m_homes);
      s_log.debug("ECM:  Homes, Patchset and OneOff Patch information inserted succesfully." +
           " commit is yet to be done.");
      
      s_log.debug("ECM:  Saving Components Related information into Repository ...");
      // Needs the home, patchset and one-off GUIDs from the previous step, and sets the component
      // GUIDs that saveBugs uses for bug rows.
      saveComponentsEtc(connection);
      s_log.debug("ECM:  Components information inserted succesfully." +
            " commit is yet to be done.");

      s_log.debug("ECM:  Saving Bugs and Related informations into Repository ...");
      // Last phase, because bug rows point at both one-off patch GUIDs and component GUIDs.
      saveBugs(connection, (Home[])m_homes);
      s_log.debug("ECM:  Bugs information inserted succesfully." +
            " commit is yet to be done.");


      s_log.debug("ECM: Inventory data is successfully inserted into Repository, very much"+
        " ready for commit though commit is yet to be done." );
    }
    catch (SQLException e)
    {
      // Only the SQL message is carried into the new exception; the SQLException object itself is
      // not passed on.
      throw new RepositoryOperationException(e.getMessage());
    }
    catch (ParseException e)
    {
      // A ParseException can come from converting install and patch timestamps, so it is reported
      // under the INVALID_TIMESTAMP resource key.
      throw new RepositoryOperationException("Parse Exception.",
        TrackResourceBundle.class.getName(),"INVALID_TIMESTAMP",
        (Object[])null, (Throwable)null);
    }
    catch (RepositoryOperationException e)
    {
      // Rethrown as is, so repository errors raised inside the phases reach the caller unchanged.
      throw e;
    }
  }

  
  /**
  * Save the given Home objects into repository
  * @param connection
  * @param snapshotId
  * @param homes
  * @throws SQLException
  * @throws ParseException
  * @throws RepositoryOperationException
  */
  private void saveHomesPatchsetsAndOneOffs( OracleConnection connection,
                                             RAW snapshotId, Home[] homes)
    throws SQLException,
    ParseException , RepositoryOperationException
  {
    // Rows for container properties and patched files are gathered across all homes and inserted
    // in one batch each after the loop.
    ArrayList propertyParams = new ArrayList();
    ArrayList patchedFileParams = new ArrayList();

    int numberOfHomes = homes.length;
    for (int i = 0; i < numberOfHomes; i++)
    {
      Home home = homes[i];

      int ouiPlatform = home.getOUIPlatform();
      // A platform value of 0 is sent as null instead of as the number 0.
      Integer ouiPlatformInt = (ouiPlatform == 0) ? null : new Integer(ouiPlatform);

      s_log.debug("ECM: Inserting Oracle Home "+home.getName()+" into repository.");
      // Inserts the home through the stored procedure and casts the result to the home's GUID. Six
      // parameter types (1 for strings, 5 for RAW, 2 paired with the Integer platform) match the
      // six values, and the seventh placeholder has no entry in either array.
      RAW homeGuid= (RAW)TrackUtilities.executeCallableStatement(connection,
              "begin ECM_CT.INSERT_CONTAINER(?, ?, ?, ?, ?, ?, ?); end;",
              new int[]{
                5 , 1, 1,
                1, 2, 1},
                new Object[]{
                  snapshotId,
                  TrackUtilities.fitIntoRepository(home.getType(), 64,
                    false, "home type", home, false),
                  TrackUtilities.fitIntoRepository(home.getName(), 64,
                    false, "home name", home, false),
                  TrackUtilities.fitIntoRepository(home.getLocation(),128,
                    false, "home location", home, false),
                  ouiPlatformInt,
                  (home.getIsClonable()? "Y":"N")},
                  5);
      s_log.debug("ECM:  Home inserted succesfully. HOME_GUID generated is "+homeGuid.stringValue()+
        " commit is yet to be done.");
      // Kept on the Home so components, one-off patches and file rows can refer to this container.
      home.setGuid(homeGuid);

      Enumeration pNames = home.getPropertyNames();
      if (pNames!=null)
      {
        String pName = null;
        while(pNames.hasMoreElements())
        {
          pName = (String)pNames.nextElement();
          // Each property row is (container GUID, name, value). The later insert treats the first
          // two as the key, so a repeated name within one home is dropped and logged.
          propertyParams.add( new Object[] {
            homeGuid,
            TrackUtilities.fitIntoRepository(pName,64,false,"home property name",home,false),
            TrackUtilities.fitIntoRepository(home.getProperty(pName),1024,true,"home property value",home,false)});
        }
      }

      ArrayList patchsets =  home.getPatchSets();
      if (patchsets != null)
      {
        int numberOfPatchsets = patchsets.size();

        PatchSet patchset = null;
        for (int j=0; j<numberOfPatchsets; j++)
        {
          patchset = (PatchSet)(patchsets.get(j));
          // A failure while inserting a patchset is logged and skipped so the remaining patchsets
          // still go in; setGuid is not reached for that patchset.
          try{
              s_log.debug("ECM:  Inserting PatchSet "+patchset.getName()+" into Repository");
              RAW patchsetGuid = (RAW)TrackUtilities.executeCallableStatement(connection,
                "begin ECM_CT.INSERT_PATCHSET(?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
                new int[]{1, 1, 5,
                  1, 1, 1,
                  1, 1},
                  new Object[]{
                    TrackUtilities.fitIntoRepository(patchset.getName(),128,
                      false, "patchset internal name", patchset, false),
                    TrackUtilities.fitIntoRepository(patchset.getVersion(),64,
                      false, "patchset version", patchset,false),
                    homeGuid,
                    TrackUtilities.fitIntoRepository(patchset.getDescription(),1024,
                      true, "patchset description",patchset, true),
                    TrackUtilities.fitIntoRepository(patchset.getExternalName(),128,
                      true, "patchset (external) name", patchset, false),
                    TrackUtilities.fitIntoRepository(patchset.getInstallerVersion(),64,
                      true, "installer version for patchset", patchset, true),
                    TrackUtilities.fitIntoRepository(patchset.getMinDeinstallerVersion(),64,
                      true, "minimum installer version to deinstall patchset", patchset, true),
                    TrackUtilities.convertStringToTS_UTC(patchset.getInstallTime(),null)
                  },
                  5);
              s_log.debug("ECM:  Patchset inserted succesfully. PATCHSET_GUID generated is "+patchsetGuid.stringValue()+
                " commit is yet to be done.");
              patchset.setGuid(patchsetGuid);
          }
          catch(SQLException e)
          {
            // The message assumes a failure here means a duplicate patchset, and includes the
            // external name and home name to help find it.
            s_log.error("ECM: " + TrackUtilities.getMessageAndStackTrace(e) +" Duplicate entry found for patchset "+ patchset.getExternalName()+" in Oracle Home " + patchset.getHome().getName());
          }
        }
      }

      ArrayList oneOffPatches = home.getOneOffPatches();
      if (oneOffPatches != null)
      {
        int num = oneOffPatches.size();
        OneOffPatch oneOffPatch = null;
        for (int j=0; j<num; j++)
        {
          oneOffPatch = (OneOffPatch)(oneOffPatches.get(j));
          s_log.debug("ECM:  Inserting OneOff Patch with ID "+oneOffPatch.getId()+" into Repository");
          // Unlike the patchset insert, this call is not wrapped, so an SQLException here ends the
          // whole phase and surfaces from saveIntoRepository.
          RAW patchGuid = (RAW)TrackUtilities.executeCallableStatement(connection,
            "begin ECM_CT.INSERT_PATCH(?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
            new int[]{
              1, 5, 1,
              1, 1, 1,
              1, 1},
              new Object[]{
                TrackUtilities.fitIntoRepository(oneOffPatch.getId(),128,
                  false, "oneoff patch id", oneOffPatch, false),
                homeGuid,
                TrackUtilities.convertStringToTS_UTC(oneOffPatch.getTimestamp(),null),
                TrackUtilities.fitIntoRepository(oneOffPatch.getDescription(),1024,
                  true, "oneoff patch description", oneOffPatch, true),
                TrackUtilities.fitIntoRepository(oneOffPatch.getUPI(),256,
                  true, "unique patch id", oneOffPatch, true),
                TrackUtilities.fitIntoRepository(oneOffPatch.getProfile(),1024,
                  true, "patch profile", oneOffPatch, true),
                  oneOffPatch.canBeRolledBack() ? "Y":"N",
                  oneOffPatch.isPsu() ? "Y":"N"
              },
              5);
          s_log.debug("ECM:  OneOff patch inserted succesfully. PATCH_GUID generated is "+patchGuid.stringValue()+
                " commit is yet to be done.");
          // This GUID is read again for component links, PSU links (PSUs are OneOffPatch objects),
          // bug rows and the last_patch_guid of home files.
          oneOffPatch.setGuid(patchGuid);

          ArrayList patchedFiles = oneOffPatch.getFiles();
          if(patchedFiles != null)
          {
            int numOfPatchedFiles = patchedFiles.size();
            OneOffPatchedFile patchedFile = null;
            for (int k=0; k<numOfPatchedFiles; k++)
            {
              patchedFile = (OneOffPatchedFile)(patchedFiles.get(k));
              // Each patched-file row is (patch GUID, file name, version, checksum); only the
              // first two act as the duplicate key below.
              patchedFileParams.add(
                new Object[] {
                  patchGuid,
                  TrackUtilities.fitIntoRepository(patchedFile.getFile().getFileName(),1024,
                    false, "patched file name",patchedFile,false),
                  TrackUtilities.fitIntoRepository(patchedFile.getVersion(),64,
                    false, "patched file version",patchedFile,true),
                  TrackUtilities.fitIntoRepository(patchedFile.getChecksum(),32,
                    false, "patched file checksum",patchedFile,true)
                }
              );
            }
          }

        }
      }
    }// end of main for loop

    // The batch insert runs only when some home had properties, so no empty statement is executed.
    if(!propertyParams.isEmpty())
    {

      int [] paramTypes = new int []{
        5, 1, 1};
      s_log.debug("ECM: Inserting PropertyParams into Repository ..");
      // The key positions {0,1} make two rows with the same container GUID and property name
      // duplicates; only the first occurrence is stored.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_CONTAINER_PROPERTY"+
        " (container_guid, property_name, property_value) "+
        " VALUES (?, ?, ?)",
        propertyParams,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          // obj[1] is the property name and obj[0] the container GUID, following the row layout
          // built above.
          s_log.error("ECM:  Duplicate entry found for oracle home "+
              "property with property name "+
              (String)obj[1]+ " in oracle home with guid "+
              ((RAW)obj[0]).stringValue() + " check oraclehomeproperties.xml in corresponding home ");
        }
      }
    }

    if(!patchedFileParams.isEmpty())
    {

      int [] paramTypes =new int []{
        5, 1, 1, 1};
      s_log.debug("ECM: Inserting patchedFileParams into Repository ..");
      // The same key rule applies to patched files: patch GUID plus file name. A file listed twice
      // under one patch is kept once.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_PATCHED_FILE"+
        " (patch_guid, file_name, version, checksum) "+
        " VALUES (?, ?, ?, ?)",
        patchedFileParams,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          // obj[1] is the file name in these rows.
          s_log.error("ECM:  Duplicate entry found for patched file "+
                (String)obj[1]);
        }
      }
    }
  }

  /**
   * saves all components of this object, with their versioned patches, oneoff and
   * PSU relationships, install types, patched files and dependencies into the repository
   *
   * @param connection
   * @return void
   */
  private void saveComponentsEtc( OracleConnection connection )
    throws SQLException, ParseException, RepositoryOperationException
  {
    // One row list per child table; rows are gathered while components are inserted and written in
    // batches after the loop.
    ArrayList versionedPatchParams = new ArrayList();
    ArrayList oneOffCompRelationshipParams = new ArrayList();
    ArrayList psuCompRelationshipParams = new ArrayList();
    
    ArrayList compInstallTypes = new ArrayList();
    
    ArrayList compDependeeParams = new ArrayList();
    ArrayList compPatchedFilesParams = new ArrayList();
    ArrayList component_OnlineConflictsParams = new ArrayList();
    // Components from every home, in base-class order; the same list is walked again for
    // dependencies, after all components have GUIDs.
    ArrayList components = getAllComponents();
    
    int numberOfComponents = components.size();
    
    InventoryComponent component = null;
    
    VersionedPatch versionedPatch = null;
    PatchSet patchset = null;
    RAW patchsetGuid = null;
    RAW psuGuid = null;
    RAW componentGuid = null;
    RAW oneOffPatchGuid = null;
    
    for (int i=0; i<numberOfComponents; i++)
    {
      component = (InventoryComponent)(components.get(i));
      // An SQLException for one component is logged and that component is skipped; none of its
      // child rows are collected and the loop continues with the next component.
      try
      {
        //  Component needs to be inserted first in order to get the GUID
        s_log.debug("ECM:  Inserting Component "+component.getName()+" into Repository");
        // Eleven types and values for twelve placeholders; the returned RAW becomes the component
        // GUID.
        componentGuid = (RAW)TrackUtilities.executeCallableStatement( connection,
          "begin ECM_CT.INSERT_COMPONENT(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); end;",
          new int[]{ 1, 1, 5,
            1, 1, 1,
            1, 1, 1,
            1, 1 },
          new Object[]{
            TrackUtilities.fitIntoRepository(component.getName(),128,
              false, "component (internal) name", component,false),
            TrackUtilities.fitIntoRepository(component.getVersion(),64,
              false, "component (base) version", component, false),
            component.getHome().getGuid(),
            TrackUtilities.fitIntoRepository(component.getDescription(),1024,
              true, "component description", component, true),
            TrackUtilities.fitIntoRepository(component.getExternalName(),128,
              true, "component (external) name",  component, false),
            TrackUtilities.fitIntoRepository(component.getLanguages(),1024,
              true, "component language list",  component, true),
            TrackUtilities.fitIntoRepository(component.getInstallationLocation(),1024,
              true, "component installed location",  component, true),
            TrackUtilities.fitIntoRepository(component.getInstallerVersion(),64,
              true, "installer version for component", component, true),
            TrackUtilities.fitIntoRepository(component.getMinDeinstallerVersion(),64,
              true, "minimum installer version to deinstall component", component, true),
            component.isTopLevel() ? "Y":"N",
            TrackUtilities.convertStringToTS_UTC(component.getTimestamp(),null)
          },
          5);
        s_log.debug("ECM:  Component inserted succesfully. COMPONENT_GUID generated is "+componentGuid.stringValue()+
                " commit is yet to be done.");
        // Stored on the component because the dependency loop below and the bug rows in saveBugs
        // read it back.
        component.setGuid(componentGuid);
        versionedPatch = component.getVersionedPatch();
        if (versionedPatch != null)
        {
          patchset = versionedPatch.getPatchSet();
          s_log.debug("ECM: Found versioned patch "+versionedPatch.getName());
          // A versioned patch without a patchset gets a null patchset GUID, which is bound as a
          // RAW parameter.
          patchsetGuid = (patchset == null) ? null : patchset.getGuid();
          // Values follow the column order of the MGMT_INV_VERSIONED_PATCH insert below, with the
          // component GUID at index 2, which is that insert's only key position.
          versionedPatchParams.add(
            new Object[]
            {
              TrackUtilities.fitIntoRepository(versionedPatch.getName(),128,
                false, "versioned patch (internal) name", versionedPatch, false),
              TrackUtilities.fitIntoRepository(versionedPatch.getVersion(),64,
                false, "versioned patch version", versionedPatch, false),
              componentGuid,
              patchsetGuid,
              TrackUtilities.fitIntoRepository(versionedPatch.getDescription(),1024,
                true, "versioned patch description", versionedPatch, true),
              TrackUtilities.fitIntoRepository(versionedPatch.getExternalName(),128,
                true, "versioned patch (external) name", versionedPatch, false),
              TrackUtilities.fitIntoRepository(versionedPatch.getLanguages(),1024,
                true, "versioned patch language list", versionedPatch, true),
              TrackUtilities.fitIntoRepository(versionedPatch.getLocation(),1024,
                true, "versioned patch installed location", versionedPatch, true),
              TrackUtilities.fitIntoRepository(versionedPatch.getInstallerVersion(),64,
                true, "installer version for versioned patch", versionedPatch, true),
              TrackUtilities.fitIntoRepository(versionedPatch.getMinDeinstallerVersion(),64,
                true, "minimum installer version to deinstall versioned patch", versionedPatch, true),
              TrackUtilities.convertStringToTS_UTC(versionedPatch.getInstallTime(),null)
            }
          );
        }// end of versionedPatch != null

        // collect rows for the mgmt_inv_component_patch table
        ArrayList oneOffPatches =  component.getOneOffPatches();
        if(oneOffPatches != null)
        {

          int num = oneOffPatches.size();
          OneOffPatch oneOffPatch = null;
          // Reset per component so no value from the previous component lingers.
          oneOffPatchGuid = null;
          for (int j=0; j<num; j++)
          {
            oneOffPatch=(OneOffPatch)(oneOffPatches.get(j));
            // Reads the GUID set when the one-off was inserted under its home; the row links this
            // component to that patch.
            oneOffPatchGuid=oneOffPatch.getGuid();
            oneOffCompRelationshipParams.add( new Object[]{componentGuid, oneOffPatchGuid });

          } //end of inner loop
        }//end of oneoffPatches !=null

        // collect rows for the component PSU table
        HashMap PSUs = component.getPSUs();
        if(PSUs != null)
        {

          s_log.error("ECM:  Reading the PSUs now.... ");

          Set set = null;
          Iterator itr=null;
          set = PSUs.entrySet();
          itr = set.iterator();
          Map.Entry me;
          OneOffPatch psu = null;

          while(itr.hasNext())
          {
            me = (Map.Entry)itr.next();
            psu = (OneOffPatch)me.getKey();
            // The PSU is a OneOffPatch, so its GUID comes from the one-off insert in the first
            // phase.
            psuGuid = psu.getGuid();

            // The value must contain '$'. Example: "1.0$1.5" gives pos 3, fromVersion "1.0" and
            // toVersion "1.5". Without '$', substring(0, -1) throws
            // StringIndexOutOfBoundsException, which none of the catch blocks here handle.
            String version = (String)me.getValue();
            // the value holds "fromVersion$toVersion"
            int pos = version.lastIndexOf("$");
            String fromVersion = version.substring(0,pos);
            String toVersion = version.substring(pos+1,version.length());

            // PSU row layout is (component GUID, patch GUID, from version, to version); only the
            // first two are the duplicate key.
            psuCompRelationshipParams.add(new Object[]{componentGuid, psuGuid,fromVersion,toVersion});
            s_log.debug("ECM:  Adding PSU "+psu.getId()+" in Oracle Home "+psu.getHome().getName());

          }
        }//end of PsUs != null


        // collect the install type information
        ArrayList instTypes = component.getInstTypeList();
        if(instTypes != null)
        {

        s_log.debug("ECM:  Reading the Install Types now.... ");

        int num = instTypes.size();
        BaseInvCompInstType instType = null;

        for (int j=0; j<num; j++)
        {
          instType = (BaseInvCompInstType)instTypes.get(j);
          String nameId = instType.getNameId();
          // An install type without a name id is not stored; it is only logged, because name_id is
          // part of the key of the install-type rows.
          if(nameId != null)
          {
            String name = instType.getName();
            String descId = instType.getDescId();

            // The null label and owner passed to fitIntoRepository differ from the other calls in
            // this method, which all pass a label and the owning object.
            compInstallTypes.add(
              new Object[]{
                componentGuid,
                TrackUtilities.fitIntoRepository(nameId,128,
                  true, null, null, false),
                TrackUtilities.fitIntoRepository(name,128,
                  true, null, null, true),
                TrackUtilities.fitIntoRepository(descId,128,
                  true, null, null, true)

              }
            );
          }
          else 
          {
            String msg = "No Install Type NAME_ID found for Component " +component.getName()+ "-" + component.getVersion();
            s_log.error("ECM: " + msg);
          }
        }
        s_log.debug("ECM: Added Install Type " + instType.getName()+" for Component " +component.getName()+ "-" + component.getVersion());
        }
        
        ArrayList patchedFiles = component.getPatchedFiles();
        if(patchedFiles != null)
        {
          int numOfFiles = patchedFiles.size();
          for (int j=0; j<numOfFiles; j++)
          {
            // One row per patched file of the component, keyed on component GUID and file name.
            compPatchedFilesParams.add(
              new Object[] {
                componentGuid,
                TrackUtilities.fitIntoRepository(((PatchedFileInterface)patchedFiles.get(j)).getFileName(),1024,
                  false, "file name", component, false)
              }
            );
          }
        }
        
      }
      catch(SQLException e)
      {
        // As with patchsets, a failure here is assumed to be a duplicate component and is logged
        // with its external name and home.
        s_log.error("ECM: " + TrackUtilities.getMessageAndStackTrace(e) +" Duplicate entry found for component "+ component.getExternalName()+" in Oracle Home "+ component.getHome().getName());
      }
    }// main for loop


    // Versioned patches are inserted only after the loop, because the component GUID in each row
    // exists only once its component has been inserted.
    if(!versionedPatchParams.isEmpty())
    {
      // Index 3 (patchset GUID) is RAW like the component GUID. The final value is bound as a
      // string (type 1) and converted by to_date with the mask in the SQL.
      int [] paramTypes =new int []{
        1, 1, 5, 5,
        1, 1, 1, 1,
        1, 1, 1};
      s_log.debug("ECM: Inserting versionedPatchParams into Repository ..");
      // The key is just position 2, the component GUID, so at most one versioned patch per
      // component is kept and later ones are logged as duplicates.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_VERSIONED_PATCH"+
        " (name, version, component_guid, patchset_guid,"+
        " description,  external_name, languages, installed_location,"+
        " installer_version,  min_deinstaller_version, timestamp) "+
        " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+
        "   to_date(?,'yyyy-mm-dd hh24:mi:ss'))",
        versionedPatchParams,
        paramTypes,
        new int[]{2});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          // obj[5] is the external name and obj[7] the installed location, following the row
          // layout built in the loop.
          s_log.error("ECM:  Duplicate entry found for versioned patch "+ (String)obj[5]+" installlocation "+(String)obj[7]);
        }
      }
    }

    if(!oneOffCompRelationshipParams.isEmpty())
    {

      int [] paramTypes =new int []{5, 5};
      s_log.debug("ECM: Inserting oneOffCompRelationshipParams into Repository ..");
      // The key is the whole row, (component GUID, patch GUID), so a one-off listed twice on one
      // component is stored once.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_COMPONENT_PATCH"+
        " (component_guid, patch_guid) "+
        "VALUES (?, ?) ",
        oneOffCompRelationshipParams,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for oneoff patch "+
                "with oneoffpatch_guid "+
                ((RAW)obj[1]).stringValue()+" applied on component "+
                "with component guid "+
                ((RAW)obj[0]).stringValue());
        }
      }
    }

    if(!psuCompRelationshipParams.isEmpty())
    {

      int [] paramTypes =new int []{5, 5,1,1};
      s_log.debug("ECM: Inserting psuCompRelationshipParams into Repository ..");
      // The key is (component GUID, patch GUID), so a second row for the same pair is dropped even
      // when its versions differ.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_COMPONENT_PSU"+
        "(component_guid, patch_guid,from_version,to_version) "+
        "VALUES (?, ?, ?, ?)",
        psuCompRelationshipParams,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for PSU "+
                "with PSU_guid "+
                ((RAW)obj[1]).stringValue()+" applied on component "+
                "with component guid "+
                ((RAW)obj[0]).stringValue());
        }
      }
    }



    if(!compInstallTypes.isEmpty())
    {

      int [] paramTypes =new int []{5, 1, 1, 1};
      s_log.debug("ECM: Inserting install types into Repository ..");
      // The key is (component GUID, name id); name and description id are not compared.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_COMP_INST_TYPE"+
        "(component_guid, name_id, name, desc_id ) "+
        "VALUES (?, ?, ?, ?)",
        compInstallTypes,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for Install type "+
                "applied on component "+
                "with component guid "+
                ((RAW)obj[0]).stringValue());
        }
      }
    }


    if(!compPatchedFilesParams.isEmpty())
    {

      int [] paramTypes =new int []{5, 1};
      s_log.debug("ECM: Inserting compPatchedFilesParams into Repository ..");
      // The key is the whole row, component GUID and file name.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_PATCHED_FILE_COMP "+
        "(component_guid, file_name) VALUES (?, ?) ",
        compPatchedFilesParams,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for patched file "+((String)obj[1])+"in component with component guid "+
            ((RAW)obj[0]).stringValue());
        }
      }
    }

    // We do the dependency updates in a loop after all the components are in

    for (int i=0; i<numberOfComponents; i++)
    {
      component = (InventoryComponent)(components.get(i));

      // Dependees are InventoryComponent objects from the same inventory, so their GUIDs were set
      // in the first loop, whatever their position in the list.
      ArrayList dependees = component.getDependees();
      if  (dependees != null)
      {
        int numberOfDependees = dependees.size();
        for(int j=0; j<numberOfDependees; j++)
        {
          compDependeeParams.add(
            new Object[] {
              component.getGuid(),
              ((InventoryComponent)dependees.get(j)).getGuid()
            }
          );
        }
      }
    }

    if(!compDependeeParams.isEmpty())
    {
      int [] paramTypes =new int []{5, 5};
      s_log.debug("ECM: Inserting compDependeeParams into Repository ..");
      // Rows are (referencer GUID, dependee GUID), and a repeated pair is stored only once.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_DEPENDENCY_RULE "+
        "(referencer_guid, dependee_guid) VALUES (?, ?) ",
        compDependeeParams,
        paramTypes,
        new int[]{0,1});
      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for dependent Component "+
                "with component guid  "+
                ((RAW)obj[0]).stringValue()+" and dependent component guid "+
                ((RAW)obj[1]).stringValue());
        }
      }
    }

  }

  /**
   * Saves the bugs fixed by the oneoff patches and the files of the given homes
   * @param connection
   * @param homes
   * @throws SQLException
   * @throws ParseException
   */
  private void saveBugs(OracleConnection connection, Home[] homes)
    throws SQLException, ParseException,RepositoryOperationException
  {
    // Bug rows and file rows are gathered across every home, then inserted in one batch each.
    ArrayList bugParams = new ArrayList();
    ArrayList fileParams = new ArrayList();
    int numberOfHomes = homes.length;

    for (int i = 0; i < numberOfHomes; i++)
    {
      // populate with values from the home's oneoff patches
      ArrayList oneOffPatches = homes[i].getOneOffPatches();

      if(oneOffPatches != null)
      {
        int num = oneOffPatches.size();
        OneOffPatch oneOffPatch = null;
        RAW oneOffPatchGuid = null;
        for (int j=0; j<num; j++)
        {
          oneOffPatch=(OneOffPatch)(oneOffPatches.get(j));
          // The GUID set in saveHomesPatchsetsAndOneOffs; bug rows point at the patch that fixes
          // them.
          oneOffPatchGuid = oneOffPatch.getGuid();

          ArrayList bugs =  oneOffPatch.getBugs();
          if(bugs != null)
          {
            int numOfBugs = bugs.size();

            for (int ii=0; ii<numOfBugs; ii++)
            {
              Bug bug = (Bug)(bugs.get(ii));
              InventoryComponent bugComponent = bug.getComponent();
              // Row layout is (patch GUID, bug id, component GUID or null when the bug names no
              // component); the duplicate key is patch GUID plus bug id.
              bugParams.add(
                new Object[] {
                  oneOffPatchGuid,
                  TrackUtilities.fitIntoRepository(bug.getBugId(),10,false,"bug id",bug,false),
                  bugComponent == null ? (RAW)null : (RAW)bugComponent.getGuid()
                }
              );
              s_log.debug("ECM: Added bug "+ bug.getBugId() + " to oneoff " + oneOffPatch.getId());

            }
          } //end of bugs != null
        }
        //end of oneOffPatches != null
      }

      // populate with values from home's files
      ArrayList files = homes[i].getFiles();

      if (files!=null)
      {
        PatchedFile file = null;
        OneOffPatchedFile patchedFile = null;
        int numOfFiles = files.size();
        for (int j=0; j<numOfFiles; j++)
        {
          file = (PatchedFile)(files.get(j));
          // getLatest gives the latest one-off record for the file, or null; null leaves
          // last_patch_guid empty.
          patchedFile = file.getLatest();
          // The column order here starts with the file name, unlike the other row lists, so the
          // key {0,1} means file name plus container GUID.
          fileParams.add( new Object[] {
            TrackUtilities.fitIntoRepository(file.getFileName(),1024,false,"file name",file,false),
            (RAW)homes[i].getGuid(),
            TrackUtilities.fitIntoRepository(file.getParentFileName(),1024,false,"parent file name",file,true),
            patchedFile==null?(RAW)null:patchedFile.getOneOff().getGuid()
          });
        }
      }// end of files handling
    }


    if(!bugParams.isEmpty())
    {
      int [] paramTypes =new int [] { 5, 1, 5};
      s_log.debug("ECM: Inserting bugParams into Repository ..");
      // A bug repeated within the same patch is stored once, and the repeats are logged by bug id.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_PATCH_FIXED_BUG" +
        " (patch_guid, bug_number, component_guid) " +
        " VALUES (?, ?, ?)",
        bugParams,
        paramTypes,
        new int[]{0,1});

      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for bug id "+
                (String)obj[1]);
        }
      }
    }

    if(!fileParams.isEmpty())
    {

      int [] paramTypes =new int [] { 1, 5, 1, 5};
      s_log.debug("ECM: Inserting fileParams into Repository ..");
      // A file name that appears twice in one home keeps only its first row.
      ArrayList duplicates = insertIntoRepository(connection,
        "INSERT INTO MGMT_INV_FILE" +
        " (file_name, container_guid, parent_file_name, last_patch_guid) " +
        " VALUES (?, ?, ?, ?)",
        fileParams,
        paramTypes,
        new int[]{0,1});

      if(duplicates != null)
      {
        int numberOfDuplicates = duplicates.size();
        for (int i=0; i<numberOfDuplicates;i++)
        {
          Object[] obj =(Object[])(duplicates.get(i));
          s_log.error("ECM:  Duplicate entry found for patched file "+
                (String)obj[1]);
        }
      }
    }
  }


  /**
   * Inserts records represented by passed in ArrayList of Object[]; when the
   * insert fails, records with a duplicate primary key are removed from the list,
   * the transaction is rolled back to a savepoint and the insert is executed again
   * with the remaining records
   *
   * @param connection to repository
   * @param statement to execute
   * @param params  list of elements each being an Object[] array of parameters
   *        to a single instance of the PreparedStatement
   * @param paramTypes parameter types (1 for strings, 5 for RAW values)
   * @param pk  list of indices off the Object[] arrays indicating the elements
   *        forming primary key of this data structure
   * @return ArrayList of Object[] list of duplicate records, null if none had to be removed
   */
  private ArrayList insertIntoRepository( OracleConnection connection, String statement,
                                          ArrayList params, int [] paramTypes, int [] pk)
    throws SQLException, ParseException, RepositoryOperationException
  { OracleSavepoint svpt1 = connection.oracleSetSavepoint();
    // The savepoint taken just above marks the state before this batch, so a failed batch can be
    // undone without losing rows written earlier in the transaction.
    try
    {
      // Runs the statement once per Object[] in params, binding each value with the matching entry
      // of paramTypes.
      TrackUtilities.executePreparedStatement(connection, statement, paramTypes, params,
        null, null, true);
      // null tells the caller that no row was dropped.
      return null;
    }
    catch (SQLException e)
    {
      // removeDuplicates changes params in place, so the retry below sends only the rows that
      // remain.
      ArrayList duplicates = removeDuplicates (params, pk, paramTypes);

      // Only repeats inside this batch are detected. If none are found, the failure has another
      // cause (such as a clash with rows already in the table) and the original exception is
      // rethrown.
      if (!duplicates.isEmpty())
      {  // rollback the transaction upto savepoint ...
        // Example: rows (g1,"a"), (g1,"b"), (g1,"a") with key {0,1}. The third row is removed, the
        // batch is rolled back, (g1,"a") and (g1,"b") are inserted again, and the removed row is
        // returned.
        try
        { connection.oracleRollback(svpt1);
          TrackUtilities.executePreparedStatement(connection, statement, paramTypes, params,
            null, null, true);


          // The caller logs each returned row as a duplicate.
          return duplicates;
        }
        catch (SQLException ee)
        {  throw new SQLException("Retry Insert Failed, giving up - "+ee.getMessage(),
            TrackResourceBundle.class.getName());
        }
      }
      else throw e;
    }
  }


  /**
   * from the ArrayList, locate Object[] holding duplicated primary key
   * and return them in a separate ArrayList and remove them from original
   * ArrayList
   *
   * @param params list of Object[] arrays each of which is one set of primary key values
   * @param pk     list of positions identifying fields in the Object[] which form primary key
   * @param paramTypes parameter types (1 for strings, 5 for RAW values)
   * @return List of Object[] containing duplicates; the first occurrence of each key
   *         stays in the original list of params
   */
  private ArrayList removeDuplicates( ArrayList params, int[] pk, int [] paramTypes )
  {
    // Returns an empty list, never null, so the caller can call isEmpty directly; a null params
    // also gives an empty list.
    ArrayList duplicates = new ArrayList();
    if (params != null)
    {
      int num = params.size();
      for (int i=0;i<num; i++)
      {
        // Each surviving row is compared with every later row; earlier rows win, so the first
        // occurrence of a key stays in params.
        Object[] obj = (Object[])(params.get(i));

        for (int j=i+1;j<num; j++)
        {
          Object[] obj1 = (Object[])(params.get(j));
          if (isDuplicate(obj, obj1, paramTypes, pk))
          {
            // Removing shifts later rows left by one, so num drops by one and j steps back to
            // re-check the row now at that index. Example: keys A,B,A,A give i=0 removing both
            // later A rows, leaving A,B.
            Object[] obj2 = (Object[])(params.remove(j));
            duplicates.add(obj2);
            num--;
            j--;
          }
        }
      }
    }
    return duplicates;
  }


  /**
   * return true if 'obj' and 'obj1' have same values for elements forming a primary key
   *
   * @param obj
   * @param obj1
   * @param paramTypes
   * @param pk
   * @return  boolean
   */
  private static boolean isDuplicate (Object[] obj, Object[] obj1, int [] paramTypes, int [] pk)
  {
    // Only the key positions listed in pk are compared, each as a string, and the first unequal
    // position ends the check.
    int npk = pk.length;
    String s1 = "";
    String s2 = "";

    for (int i=0; i< npk; i++)
    {
      // The type of a key column selects how its values are read: strings directly, RAW values
      // through stringValue.
      switch (paramTypes[pk[i]])
      {
        // string parameter
        case 1 :
          s1 = (String)obj[pk[i]];
          s2 = (String)obj1[pk[i]];
          break;
        // RAW parameter
        case 5 :
          s1 = ((RAW)obj[pk[i]]).stringValue();
          s2 = ((RAW)obj1[pk[i]]).stringValue();
          break;
        // A key column whose type is neither 1 nor 5 leaves s1 and s2 as they were, so that column
        // can never cause a mismatch by itself.
        default :
          break;
      }
      if (!s1.equals(s2))  return false;
    }
    // Reached only when every key column matched.
    return true;
  }  // isDuplicate

  /**
   * If the passed String contains '/' or '\', the sub-string, from the most
   * inner sub-folder is returned excluding the file separator. In case no file
   * separator is detected, same String gets returned back.
   * @param path
   */
  private static String getMostInnerSubdirectory(String path)
  {
    // A null path gives null back.
    if(path == null)
    {
      return null;
    }

    int length = path.length();
    boolean isForwardSlashSeparator=true;
    int lastForwardSlash=path.lastIndexOf("/");
    // Both separators are looked up because the path may use either style.
    int lastBackSlash=path.lastIndexOf("\\");

    // Neither of the file separators are used
    if(lastForwardSlash == -1 && lastBackSlash==-1)
    {
      // Without any separator the whole string is its own last segment; for example "spfile"
      // returns "spfile".
      return path;
    }

    //check which file separator to use
    if(lastForwardSlash!=-1)
    {
      // both separators present (case : /home/.../abc\spfile): "/" is used if the path starts with it
      if(lastBackSlash!=-1)   isForwardSlashSeparator=path.startsWith("/");
      else isForwardSlashSeparator=true;
    }
    else isForwardSlashSeparator=false;

    // For example:
    // For "abc\spfile" or "abc/ORACLE_HOME/spfile", we want "spfile"

    int firstIndex=isForwardSlashSeparator?lastForwardSlash:lastBackSlash;
    // Moves past the separator so it is not part of the result.
    ++firstIndex;
    int lastIndexPlusOne=length;

    // handling a trailing separator like "abc/private_home/":
    // here firstIndex==length, so we are getting from the second last occurrance of the File Separator
    if(firstIndex==length)
    {
      // With a trailing separator the search restarts just before it. Example: "abc/private_home/"
      // has length 17; lastIndexOf("/", 15) is 3, so the result is substring(4, 16) =
      // "private_home".
      if(isForwardSlashSeparator) firstIndex=path.lastIndexOf("/",length-2);
      else firstIndex=path.lastIndexOf("\\",length-2);
      // Returns null when no separator comes before the trailing one, as in "abc/" or "/".
      if(firstIndex==-1)    return null;
      ++firstIndex;
      lastIndexPlusOne=length-1;
    }
    // The end index is length, or length - 1 when a trailing separator is dropped.
    return path.substring(firstIndex,lastIndexPlusOne);
  }

}
