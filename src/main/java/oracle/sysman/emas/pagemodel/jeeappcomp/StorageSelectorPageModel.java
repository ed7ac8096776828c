/*
 * Loads the storage locations of one software library storage type for a selection page and
 * records the user's choice. setInputParamMap must be called first: it supplies the shared input
 * map and the storage type, read under the key STORAGE_TYPE, that the other methods use.
 * initTaskFlow then loads the locations, wrapping each into a UIStorageLocation, and
 * setSelectedLocations writes the chosen entry back into the same input map.
 */
package oracle.sysman.emas.pagemodel.jeeappcomp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.jeeappcomp.JEEProvisionContextImpl;

public class  StorageSelectorPageModel
{
   /**
    * Held by reference, so the selection written into it is visible to whoever passed the map in.
    */
   Map                      m_inputMap;
   StoragePluginType        m_stype;
   /**
    * Null until loadStorageLocations runs, so getStorageLocation returns null when no storage type
    * was given.
    */
   List<UIStorageLocation>  m_storageLocs;
   
   public StorageSelectorPageModel()
   {
   }
   
   /*
    * Action method invoked on initialization. Loads the storage locations
    * when a storage type was given.
    */
   public String initTaskFlow()
   {
      try
      {
         // Without a storage type nothing is loaded, since loadStorageLocations compares against
         // it directly.
         if(m_stype!=null)
         {
            loadStorageLocations();
         }
         
         return "ret_initMethod";
      }
      catch(StorageException se)
      {
         // Checked storage and SQL failures become an unchecked system exception with a generic
         // page message, keeping the cause attached.
         throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered while loading the page. Please see logs for detail."), null, se);
      }
      catch(SQLException se)
      {
         throw new EMSystemException(MessageType.ERROR,
               new LocalizedMessage("An error was encountered while loading the page. Please see logs for detail."), null, se);
      }
   }
   
   public String getStorageType()
   {
      String stype = null;

      // When no storage type was set, or for any type not matched here, the result is
      // "eagent".
      if(StoragePluginType.OMS.equals(m_stype))
      {
         stype = "oms";
      }
      else if(StoragePluginType.HTTP.equals(m_stype))
      {
         stype = "http";
      }
      else if(StoragePluginType.AGENT.equals(m_stype))
      {
         stype = "wagent";
      }
      else if(StoragePluginType.NFS.equals(m_stype))
      {
         stype = "nfs";
      }
      else // default or EXTAGENT
      {
         stype = "eagent";
      }

      return stype;
   }
   
   public void loadStorageLocations() throws StorageException, SQLException
   {
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      // A provisioning context built from the current connection and user is set before the
      // storage manager is obtained.
      ProvisioningRequest.setContext(new JEEProvisionContextImpl(emCtx.getConnection(), emCtx.getEMUser()));
      
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      
      StoragePlugin sp = null;
      
      if(m_stype.equals(StoragePluginType.OMS))
      {
         sp = smgr.getStoragePlugin(StoragePluginType.OMS);
      }
      else if(m_stype.equals(StoragePluginType.HTTP))
      {
         sp = smgr.getStoragePlugin(StoragePluginType.HTTP);
      }
      else if(m_stype.equals(StoragePluginType.AGENT))
      {
         sp = smgr.getStoragePlugin(StoragePluginType.AGENT);
      }
      else if(m_stype.equals(StoragePluginType.NFS))
      {
         sp = smgr.getStoragePlugin(StoragePluginType.NFS);
      }
      else // default or EXTAGENT
      {
         // Any type not matched above, including the external agent, reads from the external agent
         // plugin.
         sp = smgr.getStoragePlugin(StoragePluginType.EXTAGENT);
      }
      
      // A fresh list each call, so reloading replaces earlier results instead of adding to them.
      m_storageLocs = new ArrayList<UIStorageLocation>();

      Iterable locs = sp.getAllStorageLocations();
      
      if(locs!=null)
      {
         Iterator i = locs.iterator();

         while(i.hasNext())
         {
            // The plugin yields location names; each name is resolved to its full location object,
            // and its status is localized to the client locale.
            String storageLocName = (String)i.next();
            StorageLocation sl = sp.getStorageLocation(storageLocName);

            UIStorageLocation tmpSL = null; 
            // Only agent-based locations carry the host name from the HOST_NAME attribute and a
            // reference to the location object; other types leave host, credential and location
            // null.
            if(m_stype.equals(StoragePluginType.AGENT) || m_stype.equals(StoragePluginType.EXTAGENT))
            {
               tmpSL = new UIStorageLocation(sl.getName(), sl.getPathURI().toString(), 
                     sl.getStatus().getKey().localize(NLSUtil.getClientLocale()), 
                     (String)sl.getAdditionalAttributes().get("HOST_NAME"),
                     null,
                     m_stype);
               
               tmpSL.setStorageLocation(sl);
               m_storageLocs.add(tmpSL);
            }
            else
            {
               m_storageLocs.add(new UIStorageLocation(sl.getName(), sl.getPathURI().toString(), 
                     sl.getStatus().getKey().localize(NLSUtil.getClientLocale()),
                     m_stype));
            }
         }
      }
   }
   
   public List<UIStorageLocation> getStorageLocation()
   {
      return m_storageLocs;
   }
   
   @SuppressWarnings("unchecked")
   public void setSelectedLocations(List locs)
   {
      // Only the first selected element is stored; an empty list throws IndexOutOfBoundsException.
      m_inputMap.put("SELECTED_LOCS", locs.get(0));
   }
   
   @SuppressWarnings("unchecked")
   public void setInputParamMap(Map inputMap)
   {
      m_inputMap = inputMap;
      m_stype = (StoragePluginType)inputMap.get("STORAGE_TYPE");
   }
}
