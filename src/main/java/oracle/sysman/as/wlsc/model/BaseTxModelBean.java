package oracle.sysman.as.wlsc.model;

import java.lang.reflect.Method;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanChangeManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.util.GeneralUtil;

import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.edit.EditTimedOutException;
import weblogic.management.mbeanservers.edit.NotEditorException;
import weblogic.management.mbeanservers.edit.ValidationException;

/**
 * Base class for all transaction based mbeans.
 */
public class BaseTxModelBean extends BaseModelBean
{
   private static final Logger LOG = Logger.getLogger(BaseTxModelBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

   /**
    * The mode is held per instance, so setting it on one bean does not change what getMode
    * returns on any other bean.
    */
   private String mode = "create";

   @Override
   public void initializeData()
   {
      super.initializeData();
      registerChangeCenterRefreshListener();
   }

   @Override
   public void reset()
   {
      super.reset();

      /*  Clear the input fields on the UI.  */

      try
      {
         Class cl = Class.forName("oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils");

         Method m = cl.getMethod("resetInputFields");

         // The target method is invoked with the Class object as receiver, which works only while
         // resetInputFields is static; reflection keeps this model class free of a compile-time
         // dependency on the view package.
         m.invoke(cl);
      }
      catch (Exception e)
      {
         // A missing view class or method is logged, not rethrown, so reset still completes on the
         // model side.
         LOG.warning("Exception occurs while resetting the input fields on UI.", e);
      }
   }

   /**
    * Returns whether the mode of the wizard is in create mode or edit mode.
    * @return Specifies the mode of the operation.
    */
   public String getMode()
   {
      return mode;
   }

   /**
    * This method sets the operation mode of the wizard explicitly.
    * @param mode Specifies the mode of the operation.
    */
   public void setMode(String mode)
   {
      this.mode = mode;
   }

   /**
    * Acquires the edit lock, updates the mbean settings and activates the changes.
    */
   @Deprecated
   public void save(Object context) throws Exception
   {
      try
      {
         beginTransaction();

         update(context);

         endTransaction();
      }
      catch (Exception e)
      {
         // Any failure in lock, update or activation discards pending changes; the rethrow keeps
         // only the message, dropping the original exception type and stack trace.
         MBeanChangeManager.undoUnactivateChanges(getWLSModelContext());
         throw new Exception(e.getMessage());
      }
   }

   @Deprecated
   private void beginTransaction() throws NotEditorException, EditTimedOutException, Exception
   {
      try
      {
         MBeanChangeManager.acquireEditLock(getWLSModelContext());
      }
      catch (NotEditorException ne)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(ne.getMessage(), ne);

         throw ne;
      }
      catch (EditTimedOutException toe)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(toe.getMessage(), toe);

         throw toe;
      }
      catch (Exception e)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(e.getMessage(), e);

         throw e;
      }
   }

   @Deprecated
   private void endTransaction() throws NotEditorException, ValidationException, Exception
   {
      try
      {
         MBeanChangeManager.saveChanges(getWLSModelContext());

         MBeanChangeManager.distributeChanges(getWLSModelContext());

         // A positive count only changes the message text; activation has already happened at this
         // point either way.
         int itemsNeedingRestart = MBeanChangeManager.getItemsNeedingRestart(getWLSModelContext());
         if (itemsNeedingRestart > 0)
         {
            addMessage(1,
                  "All changes have been activated.",
                  "However " + itemsNeedingRestart + " items must be restarted for the changes to take effect.");
         }
         else
         {
            addMessage(1,
                  "All changes have been activated.",
                  "No restarts are necessary.");
         }
      }
      catch (NotEditorException ne)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(ne.getMessage(), ne);

         // Every failure path undoes and stops the edit session before rethrowing, so the edit
         // lock is never left held after a failed activation.
         undoAllChanges();

         throw ne;
      }
      catch (ValidationException ve)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(ve.getMessage(), ve);

         undoAllChanges();

         throw ve;
      }
      catch (Exception e)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(e.getMessage(), e);

         undoAllChanges();

         throw e;
      }
   }

   /**
    * Undoes the unactivated changes and stops the edit session.
    */
   @Deprecated
   public void undoAllChanges()
   {
      try
      {
         EditServiceMBean editService = MBeanUtils.getEditServiceMBean(getWLSModelContext());
         // Undo and stopEdit are guarded separately so a failed undo still lets stopEdit release
         // the lock.
         try
         {
            editService.getConfigurationManager().undoUnactivatedChanges();
         }
         catch (Exception e)
         {
            if (LOG.isLoggable(Level.SEVERE))
               LOG.severe(e.getMessage(), e);
         }

         try
         {
            editService.getConfigurationManager().stopEdit();
         }
         catch (Exception e)
         {
            if (LOG.isLoggable(Level.SEVERE))
               LOG.severe(e.getMessage(), e);
         }
      }
      catch(Exception ex)
      {
         if (LOG.isLoggable(Level.SEVERE))
            LOG.severe(ex.getMessage(), ex);
      }
   }

   /**
    * Retrieves the unique name in the WebLogic domain.
    *
    * @param seedID The seed id for retrieving unique name.
    * @param baseName The base name being used for squencing.
    * @return String specifying a unique name, or the last tried name if none was unique.
    */
   @SuppressWarnings("boxing")
   protected String getUniqueName(String seedID, String baseName)
   {
      // If the localized lookup throws, name stays "DUMMY", which is non-empty, so the check below
      // passes and the loop still runs.
      String name = "DUMMY";
      try
      {
         // Get a validname to start with
         name = MessageUtils.getLocalizedMessage(baseName, seedID);
      }
      catch (Exception e)
      {
         // do nothing, name variable stays DUMMY
      }

      // A null or empty message means the resource key yields no usable name; nothing unique can
      // be built from it.
      if (name == null || name.length() == 0)
      {
         throw new IllegalArgumentException("No message resource found for seed key in getUniqueName()");
      }

      // increment counter till the test name is unique
      for (int i = 0; i < 1000; i++)
      {
         Integer counter = new Integer(i);

         name = MessageUtils.getLocalizedMessage(baseName, seedID, counter);

         if ( isUniqueName(name) )
         {
            return name;
         }
      }

      return (name);
   }

   /**
    * This method verifies the given name is unique in the WebLogic domain.
    * Subclass can override this method if the given name is unique in a specific context.
    *
    * @param name The name of the MBean.
    * @return A boolean specifying whether the name is unique in the domain or not.
    */
   protected boolean isUniqueName(String name)
   {
      // The default treats every name as unique, so getUniqueName returns the counter-0 name
      // unless a subclass overrides this.
      return true ;
   }

   /**
    * This method verifies the given name is unique with routing to protected.
    *
    * @param name The name of the MBean.
    * @return A boolean specifying whether the name is unique in the domain or not.
    */
   public boolean isUniqueNamePublic(String name)
   {
      return isUniqueName(name);
   }

   /**
    * update the mbean settings
    * @param context the object context
    * @throws Exception
    */
   protected void update(Object context) throws Exception
   {
   }

   public void saveChanges() throws Exception
   {
      saveChanges(null);
   }

   /**
    * Releases the pending deployment configurations when the given failure was caused by a
    * ToolFailureException. Returns true if the configurations were released.
    */
   @SuppressWarnings("boxing")
   private boolean _remedyBadPendingDeploymentConfigurations(final Throwable ex, final MBeanServerConnection conn)
   {
      try
      {
         // Runs only after startEdit has failed; returns true only when something was released,
         // which tells the caller a retry is worthwhile.
         if (LOG.isFineEnabled()) LOG.fine("ReleasePendingDeploymentConfigurations ## executed : ", ex);

         // self diagnostic
         if (ex == null) return false;
         ex.printStackTrace();
         final String message = GeneralUtil.getMessage(ex);
         if (message == null) return false;
         if (LOG.isFineEnabled()) LOG.fine("ReleasePendingDeploymentConfigurations ## message : "+message);
         // Only failures whose message mentions ToolFailureException are remedied; any other cause
         // returns false and the original error is rethrown.
         if (message.indexOf("weblogic.utils.compiler.ToolFailureException") == -1) return false;

         // get the deployment config manager
         final ObjectName appConfigManager = new ObjectName("com.bea:Name=AppDeploymentConfigurationManager,Type=weblogic.management.mbeanservers.edit.AppDeploymentConfigurationManagerMBean");
         final ObjectName[] appConfigs = (ObjectName[]) getEditMBeanConnection().getAttribute(appConfigManager, "DeploymentConfigurations");
         if (appConfigs == null) return false;
         // Every pending deployment configuration is released, not just the one tied to the
         // failure.
         for (final ObjectName appConfig : appConfigs)
         {
            final String appName = appConfig.getKeyProperty("Name");
            getEditMBeanConnection().invoke(appConfigManager, "releaseDeploymentConfiguration", new Object[] { appName }, new String[] { String.class.getName() });
            if (LOG.isFineEnabled()) LOG.fine("ReleasePendingDeploymentConfigurations ## release application configurations, completed : "+appName);
         }
         return true;
      }
      catch (Throwable e)
      {
         // Any error while releasing is logged and turns into false, so the caller rethrows the
         // original startEdit failure instead of this one.
         LOG.warning("ReleasePendingDeploymentConfigurations ## release application configurations, failed", e);
      }
      return false;
   }

   public void saveChanges(Object context) throws Exception
   {
      try
      {
         MBeanServerConnection editConn = getEditMBeanConnection();

         if (editConn == null) throw new IllegalArgumentException("Unable to get edit connection.");

         ChangeCenterManager manager = getChangeCenterManager();

         if (manager == null) throw new IllegalArgumentException("Unable to get ChangeCenterManager.");

         WLSModelContext cxt = getWLSModelContext();
         MBeanServerConnection oldEditConn = cxt.getDomainEditMBeanServerConnection();

         // The bulk wrapper is installed before startEdit so that update() writes through it;
         // every exit path below puts the previous connection back.
         BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(editConn);
         cxt.setDomainEditMBeanServerConnection(bulkEditConn);

         try
         {
            manager.startEdit();
         }
         catch(Exception e)
         {
            // Starting the edit session can fail because of bad pending deployment
            // configurations; release them and retry once.
            if (_remedyBadPendingDeploymentConfigurations(e, getEditMBeanConnection())) {
               try
               {
                  manager.startEdit();
               }
               catch (Exception ex)
               {
                  // restore the original edit connection
                  cxt.setDomainEditMBeanServerConnection(oldEditConn);
                  // rethrow the new exception
                  throw ex;
               }
            }
            else
            {
               // restore the original edit connection
               cxt.setDomainEditMBeanServerConnection(oldEditConn);
               // rethrow the exception
               throw e;
            }
         }

         try
         {
            update(context);
            // endEdit runs only if update finished without throwing; otherwise the edit is undone
            // and the update error is rethrown.
            manager.endEdit();
         }
         catch (Exception e)
         {
            try
            {
               manager.undoEdit();
            }
            catch (Exception ex)
            {
               // A failed undo is only logged so it does not hide the original update error.
               LOG.warning("Exception occurs when undo the changes", ex);
            }

            // just rethrow the throwable instance as is.
            throw e;
         }
         finally
         {
            // Refresh and restoring the connection run on success and failure alike; a refresh
            // failure is only logged so it does not hide any pending error or skip the restore.
            try
            {
               manager.refresh();
            }
            catch (Exception ex)
            {
               LOG.warning("Exception occurs when refreshing the change center", ex);
            }

            // restore the original edit connection
            cxt.setDomainEditMBeanServerConnection(oldEditConn);
         }

      }
      catch (Exception e)
      {
         LOG.warning("Exception occurs while calling saveChanges.", e);

         throw e;
      }
   }

   /**
    * Cancels the changes.
    *
    * @throws Exception
    */
   public void cancel() throws Exception
   {
   }

   /**
    * Revert the changes back.
    *
    * @throws Exception
    */
   public void revert() throws Exception
   {
      initializeData();
   }

   public void refreshChangeCenter()
   {
   }

   /**
    * This routine looks up the override MBean of the given name on the partition.
    * 
    * @throws Exception 
    */
   public WLSMBeanWrapper getOverrideMBean(WLSMBeanWrapper partition, String mBeanName, String overrideMBeanName) throws Exception
   {
      // The operation name is built from the prefix "lookup" and the override type, e.g. type
      // "Foo" calls "lookupFoo"; null from the wrapper means no override exists.
      return partition.invokeOperationMBean("lookup" + overrideMBeanName, mBeanName);
   }

   /**
    * This routine returns the override MBean, creating it if it does not exist yet.
    * 
    * @throws Exception 
    */
   public WLSMBeanWrapper getUpdateOverrideMBean(WLSMBeanWrapper partition, String mBeanName, String overrideMBeanName) throws Exception
   {
      WLSMBeanWrapper overrideMBean = getOverrideMBean(partition, mBeanName, overrideMBeanName);
      if (overrideMBean == null)
         overrideMBean = partition.invokeOperationMBean("create" + overrideMBeanName, mBeanName);
      return overrideMBean;
   }

   /**
    * This routine returns the MBean for create
    * 
    * @throws Exception 
    */
   public WLSMBeanWrapper getMBeanForCreate(ObjectName selectedScopeMBean) throws Exception
   {
      // on create, target selection is only dependent on the scope of target object.
      WLSMBeanWrapper scopeMBean = new WLSMBeanWrapper(getEditMBeanConnection(), selectedScopeMBean);
      
      // We never create configuration elements under a Cluster or a Server.  So if there is one of those as a target,
      // replace it by its parent.
      if ("Server".equals(scopeMBean.getType()) || "Cluster".equals(scopeMBean.getType()))
         scopeMBean = scopeMBean.getAttributeMBean("parent");
      return scopeMBean;
   }

   /**
    * Sets the method result to the batch result
    * @param result
    */
   public void setResult(Object result)
   {
      _result = result;
   }

   /**
    * Returns the result of the method
    * @return
    */
   public Object getResult()
   {
      return _result;
   }

   private Object _result;
}
