/*
 * Adds provisioning parameters to a navigation menu command and decides how its menu item is
 * shown. execute takes the result built by the base command and puts the page target's type into
 * its params. For any action other than domain profile creation it then picks the first deployment
 * procedure matching those params and launches its interview. getMenuItem enables the item from a
 * license check and shows it only when writable software library storage is configured, a fact
 * cached in a static flag shared by every instance. Failures in either method are logged rather
 * than thrown.
 */
package oracle.sysman.emas.pagemodel.fmwprov.menu;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emInternalSDK.core.patch.util.ProvisionContextImpl;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.fmw.provcommon.ui.util.FmwProvCommonUIUtil;
import oracle.sysman.emInternalSDK.sdkas.fmwprov.FMWProcedureInfo;
import oracle.sysman.emInternalSDK.sdkas.fmwprov.FMWProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * FMWNavigationMenuCommand
 */
public class FMWNavigationMenuCommand extends EMNavigationMenuCommand
{
   /**
    * Initialize class logger
    */
   private final Logger logger = Logger.getLogger(FMWNavigationMenuCommand.class);

   /**
    * Whether writable software library storage was found to be configured
    */
   private static boolean swlibSetup = false;

   /**
    *  Extend the menu command & parse the menu action to determine what to do
    */
   @Override
   public EMMenuCommandResult execute(EMContext emContext)
   {
      // The base result is reused and returned, so every parameter put below reaches the caller
      // through its params map.
      EMMenuCommandResult result = super.execute(emContext);
      EMMenuItem mi = super.getMenuItem(emContext);
      String id = mi.getId();
      ContextObject con = emContext.getPageContext();
      String targetType = con.getType();
      String targetName = con.getName();
      Map<String, String> paramsMap = null;
      paramsMap = result.getParamsMap();
      // Added before the branch so both the domain creation path and the interview path carry the
      // target type.
      paramsMap.put("fmwTargetType", targetType);

      /* Handle domain creation separately from other actions */
      if (id.contains("weblogic_domain_create_profile")) {
         paramsMap.put("fmwTargetName", targetName);
         paramsMap.put("RETURN_URL", "/em/faces/as-fmwhome-fmwHome");
      } else {
         try
         {
            Map<String, String> customMap = new HashMap<String, String>();
            customMap.put("fmwTargetType", targetType);
            // The action comes from the params the base command built; if it has none, the custom
            // map holds null for this key.
            customMap.put("fmwProvAction", paramsMap.get("fmwProvAction"));
            customMap.put("fmwTargetName", targetName);
            customMap.put("RETURN_URL", "/em/faces/as-fmwhome-fmwHome");

            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();

            FMWProvAdapter fmwProvAdapter = FMWProvAdapter.getCurrentInstance(conn);
            // The lookup is keyed by the whole params map, which by now also holds the target
            // type.
            List<FMWProcedureInfo> procList = FMWProvAdapter.getFMWProcedureInfoList(paramsMap);
            FMWProcedureInfo proc = fetchOutOfBoxDP(procList);
            // Any failure here, including an empty procedure list, is caught below and logged as
            // severe, and the result is still returned.
            fmwProvAdapter.launchInterview(proc, customMap, FmwProvCommonUIUtil.getRequest());
         }
         catch (Exception e)
         {
            logger.severe("Launching from menu failed with: " + e.getMessage(), e);
         }
      }
      return result;

   }

   /**
    * Extend the menu command & parse the menu item to determine if it
    * should be visible or not
    */
   @Override
   public EMMenuItem getMenuItem(EMContext emContext)
   {
      EMMenuItem mi = super.getMenuItem(emContext);
      ContextObject con = emContext.getPageContext();
      boolean fmwConsoleLicensed = false;
      boolean visible = false;
      String id = mi.getId();
      con.getType();
      con.getName();
      try
      {
         /** Check if the current user 'has the required license' **/
         fmwConsoleLicensed = LicenseUtil.isLicensed(FmwProvCommonUIUtil.getRequest(),
               "/emas-fmwprov-fmwProvConsole", new Vector<String>());

         /** Check whether writable storage is configured **/
         Connection conn = EMSecurityContext.getConnection();
         // The flag is static and only written here, so once storage is found writable the check
         // is skipped for all later calls on any instance; a false outcome is queried again on
         // each call.
         if (!swlibSetup) {
           ProvisionContext provContext = new ProvisionContextImpl(
                 conn, EMExecutionContext.getExecutionContext().getEMUser());
            ProvisioningRequest.setContext(provContext);

            StorageManagerFactory smf = StorageManagerFactory.getInstance();
            StorageManager sm = smf.getStorageManager();
            swlibSetup = sm.isWriteableStorageConfigured();
         }
         /* Visible only when writable storage is configured */
         visible = swlibSetup;
      }
      catch (Exception e)
      {
         // Any failure, in the license check or the storage query, hides the item; a license
         // failure also leaves it disabled, since the licensed flag keeps its false start value.
         visible = false;
         logger.info("Creation of menu item " + id + " failed with: " + e.getMessage(), new Object[]
         { e });
      }
      finally
      {
         // Runs on every path so the context set for the storage query does not outlive this call;
         // it also runs when the cached flag skipped setting one.
         ProvisioningRequest.clearContext();
      }

      /* Enable only if the license exists */
      mi.setDisabled(!fmwConsoleLicensed);
      /* Packs named in the license message */
      if (LicenseUtil.isShowPackMsg())
      {
         Map<String, String> licPacks = new HashMap<String, String>(1);
         licPacks.put("licMenuPackAbbr", "(WLSEE,SOAM,MPWCS,OBIM,IDM,COHMP,DNOM)");
         mi.setLicAbbrParam(licPacks);
      }
      /* Finally, use the visible flag for determining if display item or not */
      mi.setVisible(visible);

      // Disabled and visible are set independently: an unlicensed user with writable storage
      // configured sees the item but cannot use it.
      return mi;
   }
   
   /**
    * Return the out of box deployment procedure
    * 
    * @return FMWProcedureInfo
    * @throws ProvAppMissingDataException
    */
   private FMWProcedureInfo fetchOutOfBoxDP(List<FMWProcedureInfo> procList) throws ProvAppMissingDataException
   {
      FMWProcedureInfo outOfBoxDP = null;
      // Only the first procedure is taken: with a list of three matches, the first one from the
      // list's iterator is launched and the other two are ignored.
      Iterator iterator = procList.iterator();
      if (iterator.hasNext())
      {
         FMWProcedureInfo dp = (FMWProcedureInfo) iterator.next();
         outOfBoxDP = dp;
      }
      // Reached only for an empty list; the exception carries up to execute, which logs it.
      if (outOfBoxDP == null)
      {
         throw new ProvAppMissingDataException("No out of box deployment procedure found for the given action.");
      }
      return outOfBoxDP;
   }   
}
