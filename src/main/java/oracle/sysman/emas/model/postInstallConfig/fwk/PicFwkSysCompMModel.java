/*
 * Creates system components through the post-install framework and checks proposed names.
 * createPicClass builds the PicFrameworkBase subclass for a component type by reflection.
 * createSysComp4SDK runs that object's createComponent2, reporting progress through a synchronous
 * listener on the object's MBean server connection and a MessageStore entry keyed by the caller's
 * store ID. checkTopologyNamingRules rejects non-ASCII names locally and passes the rest to the
 * realizedTopology MBean.
 */
package oracle.sysman.emas.model.postInstallConfig.fwk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.postInstallConfig.core.OhsMModel;
import oracle.sysman.emas.sdk.picFramework.PicFrameworkBase;
import oracle.sysman.emas.sdk.progress.listener.ListenerManager;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;

public class PicFwkSysCompMModel extends EMASObject {

    private static final Logger s_log = Logger.getLogger ("oracle.sysman.emas.postInstallConfig","oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

    
    public static final String BEAN_NAME = "emas_model_postInstallConfig_fwk_PicFwkSysCompMModel";

    public PicFwkSysCompMModel() {
    }

    /**
     * A non-empty class name is built with its no-argument constructor; otherwise the class
     * registered for the type is built with its String constructor and given the type. Example:
     * ("X", "") looks up getcompClass("X") and calls that class's constructor with "X". Each
     * reflection failure is logged as severe and rethrown as EMSystemException, whose message is
     * the exception kind followed by the class name.
     */
    public static PicFrameworkBase createPicClass(String cmptType,
                                                  String classString) {
        String componentClassString = null;

        if (classString != null && classString.length() > 0)
            componentClassString = classString;
        else
            componentClassString = PicFrameworkBase.getcompClass(cmptType);

        // create a Object of PicFrameWorkBase
        try {
            // A null class name, when the type is unregistered, is reported as a class that
            // cannot be found.
            if (componentClassString == null)
                throw new ClassNotFoundException(cmptType);
            Class classComponent = Class.forName(componentClassString);
            Class[] classArray = new Class[1];
            classArray[0] = String.class;

            Constructor constructor =
                null; // must be constructed first, before Both of the 2 kind of the Constructor
            PicFrameworkBase picFrameworkBase = null;
            // This test repeats the one above, so a caller-supplied class is always paired with
            // the no-argument constructor and a registered class with the String one.
            if (classString != null && classString.length() > 0) {
                constructor = classComponent.getConstructor(null);

                picFrameworkBase = (PicFrameworkBase)constructor.newInstance();
            }else {
                constructor = classComponent.getConstructor(classArray);
                picFrameworkBase = (PicFrameworkBase)constructor.newInstance(cmptType);
            }
            // Records the class name on the object so later messages can name the implementation.
            picFrameworkBase.setClassName(componentClassString); // for some debug information 
            return picFrameworkBase;
        } catch (java.lang.reflect.InvocationTargetException e) {
            String msg = "InvocationTargetException:"+componentClassString;
            s_log.severe(msg,e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(e.getLocalizedMessage()), e);
        } catch (ClassNotFoundException e) {
            String msg = "ClassNotFoundException:"+componentClassString;
            s_log.severe(msg,e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(e.getLocalizedMessage()), e);
        } catch (NoSuchMethodException e) {
            String msg = "NoSuchMethodException:"+componentClassString;
            s_log.severe(msg,e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(e.getLocalizedMessage()), e);
        } catch (IllegalAccessException e) {
            String msg = "IllegalAccessException:"+componentClassString;
            s_log.severe(msg,e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(e.getLocalizedMessage()), e);
        } catch (InstantiationException e) {
            String msg = "InstantiationException:"+componentClassString;
            s_log.severe(msg,e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(e.getLocalizedMessage()), e);
        }
    }

    /**
     * Runs one creation and records its outcome under messageStoreId for the progress region;
     * every Throwable is caught, so no exception escapes. The ProgressRegionParam gets a success
     * action only when createComponent2 returns normally.
     */
    public void createSysComp4SDK(String messageStoreId,
                                  PicFrameworkBase picFrameworkBase,
                                  ProgressRegionParam para,
                                  ResourceBundle bundle) {

        MasProgressNotificationListener listener = null;
        MBeanServerConnection conn = null;

        ProgressMessage progMsg = null;
        MessageStore messageStore = null;
        Object[] args = null;
        String compName = picFrameworkBase.getComponentName();
        args = new Object[] { compName };

        try {
            long timeBefore = System.currentTimeMillis();

            progMsg = new ProgressMessage();
            messageStore = MessageStore.getInstance();
            // Messages left under this ID are removed first so the progress region shows only this
            // run.
            messageStore.removeLastRecievedMessages(messageStoreId);
            // keep the same messageStoreIdentifier throughout below.
            progMsg.setMessageStoreIdentifier(messageStoreId);

            conn = picFrameworkBase.getMBeanServerConnection();

            // The listener is registered on the connection and removed in finally. It is handed to
            // the framework object before createComponent2 so that call can report its steps
            // through it.
            listener = ListenerManager.setupSync(conn, messageStoreId);

            // A total of -1 and life-cycle value 102 are set before any work; the ProgressMessage
            // gets 103 in finally.
            listener.setTotalSteps(-1);
            listener.setTaskLifeCycle(102);
            listener.showMessage(MessageFormat.format(bundle.getString("PIC_COMMON_StartingTx"),
                                                      null /*args*/));

            // transfer the listener to the core view of MVC
            picFrameworkBase.setMasProgressNotificationListener(listener);
            // core view of MVC
            picFrameworkBase.createComponent2();
            listener.showMessage(MessageFormat.format(bundle.getString("PIC_COMMON_TxCommited"),
                                                      null /*args*/));
            // Status 11 is set only after createComponent2 returns; the failure path sets 12 on
            // the ProgressMessage instead.
            listener.setStatus(11);
            
            para.setSuccessAction( picFrameworkBase.getComponentSpecificGettingStartedUrl() );
            
            long timeAfter = System.currentTimeMillis();
            
            // Example: timestamps 1000 and 4500 give "it takes 3500 ms to create" followed by the
            // component name; the line goes both to the fine log and to standard output.
            String logMsg = "performanceLog:emAdminOP:it takes "+ (timeAfter - timeBefore)  + " ms to create " + picFrameworkBase.getComponentName();
            s_log.fine(logMsg);
            System.out.println(logMsg);
            
        } catch (Throwable e) {
            // The failure is stored twice: first with status 12 and step 400 of 400, then again
            // after the exception text is added as info.
            progMsg.setTaskStatus(12);
            progMsg.setTotalSteps(400);
            progMsg.setCurrentStep(400);
            messageStore.addMessage(progMsg); //1

            // OhsMModel turns the exception into the message text that is logged and shown.
            String msg = OhsMModel.getMBeanExceptionMsg(e);
            s_log.severe(msg, e);
            progMsg.addInfo(msg); //debug message original
            messageStore.addMessage(progMsg); //2
        } finally {
            // The finally block runs on success and on failure, so the store ends with life-cycle
            // 103 either way.
            progMsg.setTaskLifeCycle(103);
            messageStore.addMessage(progMsg); //3

            if (listener != null) {
                try {
                    // Errors while removing the listener are swallowed so they cannot replace the
                    // outcome already recorded.
                    ListenerManager.removeListener(conn, listener);
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * name must not be null. Any character above 127 returns false without contacting the server;
     * for example, "café" stops at "é", which is 233. An all-ASCII name goes to the
     * checkTopologyNamingRules operation of the realizedTopology MBean, whose Boolean result is
     * unboxed and returned.
     */
    public static boolean checkTopologyNamingRules( MBeanServerConnection connection, String name)
    {
        // Check to see if the name contains any high-ascii characters
        for (int i=0; i<name.length(); ++i)
        {
            if (name.charAt(i) > 127 || name.charAt(i) < 0 )
            {
                return false;
            }
        }

        Object params[] = new Object[]{name};
        // The signature names java.lang.String so the JMX call selects the operation that takes
        // one String argument.
        String[] sig = new String[]{String.class.getName()};
        Object result = null;
        ObjectName realizedTopologyServiceObjectName;


        try
        {
            realizedTopologyServiceObjectName  = new ObjectName("OracleAS_Topology_Models:name=realizedTopology");
        }
        catch(MalformedObjectNameException Ex)
        {
           String msg =  "Error getting OracleAS_Topology_Models:name=realizedTopology MBeanObject";
           s_log.severe(msg, Ex);
           // A malformed-name error is logged and rethrown as EMSystemException, with the same
           // text as both message and detail.
           throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), Ex);
      
        }

        boolean isNameGood = (Boolean)JMXUtil.invokeOperation(connection, realizedTopologyServiceObjectName, "checkTopologyNamingRules", params, sig);
        return isNameGood;
    }
}
