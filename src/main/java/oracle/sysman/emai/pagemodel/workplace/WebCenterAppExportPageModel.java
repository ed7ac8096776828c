/*
 * Exports an application through JMX into a local archive file and supplies the export page's
 * title and header. doExport first prepares the file. It then finds the lifecycle manager MBean
 * for the current target, asks it for an export instance and starts that instance. The returned
 * handle goes to copyBytesToExportFile, which pulls the archive in chunks and writes it to disk. A
 * finally block destroys the export instance however the run ends. A nested listener class can
 * turn export notifications into Faces messages.
 */
package oracle.sysman.emai.pagemodel.workplace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.workplace.WorkplaceJMXUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceAppMsg;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class WebCenterAppExportPageModel extends EMASObject
  implements TemplateModelCustomization {
  private static final Logger s_log =
    Logger.getLogger(WebCenterAppExportPageModel.class,
                     WorkplaceMsg.class.getName());
  /**
   * Before lookup, this name is extended with location properties for the target by
   * WorkplaceJMXUtil.appendLocationAttr.
   */
  private static final String EXPORTER_MBEAN_OBJECT_NAME =
    "oracle.webcenter.lifecycle:name=LifecycleManager,type=LifecycleManager";
  public static final String BEAN_NAME =
    "viewScope.emai_pagemodel_workplace_WebCenterAppExportPageModel";

  private static final String CREATE_EXPORT_INS_METHOD =
    "createExportInstance";

  private String pageHeader;

  /**
  * Exports the application through the lifecycle MBean into the given archive file.
  * @param archiveName
  * @param exportBaseDoc
  * @param exportData
  * @param exportCustomization
  * @param exportPersonalization
  * @param exportSecurity
  */
  public void doExport(String archiveName, boolean exportBaseDoc, boolean exportData, boolean exportCustomization, boolean exportPersonalization, boolean exportSecurity ){

    // These are declared outside the try so that finally can pass them to destroyExportInstance.
    // They stay null until the matching step succeeds.
    MBeanServerConnection mbscDirect = null;

    String exportInstanceNameString = null;

    ObjectName exporterOName = null;

    mbscDirect = this.getMasConn();

    try {
      try {
        // A bad path fails here, before any MBean work. An existing file is left untouched at this
        // point and is truncated later when the bytes are written.
        createNewFile(archiveName);

      } catch (IOException ioe) { 
        String msgSummary = "Can not create file.";
        String msgDetail = "Failed to create file structure specified by user";
        // EMApplicationException is unchecked, so the one raised here is caught by the catch
        // (Exception) below and routed to handleMBeanException. In that case no export instance is
        // ever created.
        throwEMApplicationException(ioe, msgSummary, msgDetail); 
      }

		ObjectName exportObjBaseName = new ObjectName(EXPORTER_MBEAN_OBJECT_NAME + WorkplaceJMXUtil.appendLocationAttr(this.getTargetName(),this.getTargetType()));
		// Appending ",*" makes a property-list pattern, so queryNames matches every registered
		// name that has these key properties plus any others.
		ObjectName exportMBeanNamePattern1 =
          new ObjectName(exportObjBaseName.toString() + ",*");
     Set<ObjectName> exportObjMBeanNames1 =
          mbscDirect.queryNames(exportMBeanNamePattern1, null);
		   Iterator itr = exportObjMBeanNames1.iterator();
		   // Only the first match is used; with several matches, which one comes first depends on
		   // the Set's iteration order. An empty result makes next() throw NoSuchElementException,
		   // which lands in the generic catch.
		   exporterOName = (ObjectName) itr.next();
   	  // The arguments follow the six-entry signature: a null String[] first, then base documents,
   	  // customization, personalization, security and data. So exportData goes last although it is
   	  // this method's third flag. The call returns the new instance's object name as a string.
   	  exportInstanceNameString = (String) mbscDirect.invoke(exporterOName,
                                                            CREATE_EXPORT_INS_METHOD,
                                                            new Object[] { null, exportBaseDoc, exportCustomization, exportPersonalization, exportSecurity, exportData},
                                                            new String[] {
         String[].class.getName(), Boolean.class.getName(), Boolean.class.getName(), Boolean.class.getName(), Boolean.class.getName(), Boolean.class.getName() });

      ObjectName exportInstanceBaseName =
          new ObjectName(exportInstanceNameString);
      ObjectName exportInstanceMBeanNamePattern =
          new ObjectName(exportInstanceBaseName.toString() + ",*");
      Set<ObjectName> exportInstMBeanNames =
          mbscDirect.queryNames(exportInstanceMBeanNamePattern, null);
      Iterator itrt = exportInstMBeanNames.iterator();
      ObjectName exportInstanceName1 = (ObjectName) itrt.next();
      // startExport takes no arguments. The handle string it returns identifies the stream that
      // getBytes reads.
      String fileHandle = (String) mbscDirect.invoke(exportInstanceName1, "startExport",
      new Object[] { }, new String[] { });
      copyBytesToExportFile(mbscDirect,exportInstanceName1, fileHandle, archiveName);
        } catch (MalformedObjectNameException e) {
           
			// Every catch reports through handleMBeanException and returns. The finally block
			// still runs on these returns.
			WorkplaceJMXUtil.handleMBeanException(e);
			return;
        } catch (InstanceNotFoundException e) {
                        WorkplaceJMXUtil.handleMBeanException(e);
                        return;
        } catch (MBeanException e) {
                        WorkplaceJMXUtil.handleMBeanException(e);
                        return;
        } catch (ReflectionException e) {
                        WorkplaceJMXUtil.handleMBeanException(e);
                        return;
        } catch (IOException e) {
                        WorkplaceJMXUtil.handleMBeanException(e);
                        return;
        } catch (Exception e) {
                        WorkplaceJMXUtil.handleMBeanException(e);
                        return;
        } finally {
			// If the failure happened before createExportInstance returned, the names are still
			// null and this call does nothing.
			destroyExportInstance(mbscDirect, exporterOName, exportInstanceNameString);
        }
      }

	  /**
	   * Reads the archive in chunks of 131072 bytes (1024 * 128) per getBytes call and appends
	   * each chunk to the file until the MBean returns null. A failure is logged under EM-02027
	   * and rethrown with the translated text as both summary and detail. The stream is closed in
	   * finally either way.
	   */
	  private void copyBytesToExportFile(MBeanServerConnection mbsc, ObjectName exportInstanceMBeanName,
      String streamHandle, String archiveName) {
    OutputStream outStream = null;
    long totalBytesRead = 0;
    try {
      File outFile = new File(archiveName);
      // Opening without append truncates the empty or existing file left by createNewFile.
      outStream = new FileOutputStream(outFile);
      byte[] bytes = null;
      boolean repeat = true;
      while (repeat) {
        bytes =
(byte[]) mbsc.invoke(exportInstanceMBeanName, "getBytes", new Object[] {
streamHandle, 1024 * 128 }, new String[] { String.class.getName(),
int.class.getCanonicalName() });
        // Only null ends the loop. An empty array writes nothing and the loop asks again.
        if (bytes != null) {
          totalBytesRead += bytes.length;
          outStream.write(bytes);
        } else
          repeat = false;
      }
    } catch (Exception e) {
      String msgSummary =
        WorkplaceJMXUtil.getTranslatedMessage(WorkplaceMsg.class.getName(),
                                              "EM-02027", null, null);
      s_log.severe("EM-02027", archiveName, e);
      throwEMApplicationException(e, msgSummary, msgSummary);
    } finally {
      if (outStream != null) {
        try {
          outStream.close();
        } catch (IOException ioe) {
          s_log.severe("EM-02002", ioe);

          //don't need to throw an exception or show message to user,
          //if we cannot close the stream, the code still
          //continues processing
        }
      }
    }
  }

	
  private void removeExportNotificationListener(MBeanServerConnection mbsc,
                                                ObjectName exportInstanceOName,
                                                NotificationListener listener) {
  }


  /**
   * Registers a Listener on the export instance and returns it. If registration fails with either
   * caught exception, it shows a warning and returns null.
   */
  private NotificationListener addExportNotificationListener(MBeanServerConnection mbsc,
                                                             ObjectName exportInstanceOName) {

    try {

      NotificationListener listener = new Listener(this);
      // add listener
      mbsc.addNotificationListener(exportInstanceOName, listener, null, null);

      return listener;

    } catch (InstanceNotFoundException e) {
      addMessage(FacesMessage.SEVERITY_WARN,
                 "Failed to add notification listenr. No export update message can be displayed.");
    } catch (IOException e) {
      addMessage(FacesMessage.SEVERITY_WARN,
                 "Failed to add notification listenr. No export update message can be displayed.");
    }

    return null;
  }

  /**
   * The text is logged at warning level whatever the severity. It is then added as a global Faces
   * message, with a null client id and no detail.
   */
  private void addMessage(FacesMessage.Severity severity, String msg) {
    s_log.warning(msg);
    FacesMessage fMsg = new FacesMessage(severity, msg, null);
    FacesContext facesContext = FacesContext.getCurrentInstance();
    facesContext.addMessage(null, fMsg);
  }

  /**
   * Does nothing if the file exists. Otherwise it creates any missing parents and then the file,
   * and a false result from either step becomes an IOException with no message. Example: for
   * out/exp/app.ear with only out present, mkdirs creates exp and then an empty app.ear is made.
   * For a bare app.ear, getParentFile is null and only the file is created.
   */
  private static void createNewFile(String fileName) throws IOException {
    File file = new File(fileName);
    if (!file.exists()) {

      File parentDir = file.getParentFile();
      if (parentDir != null && !parentDir.exists()) {
        boolean createdDir = parentDir.mkdirs();
        if (!createdDir) {
          throw new IOException();
        }
      }

      boolean createdFile = false;
      createdFile = file.createNewFile();
      if (!createdFile) {
        throw new IOException();
      }
    }
  }

  private void destroyExportInstance(MBeanServerConnection mbsc,
                                     ObjectName exporterOName,
                                     String exportInstanceName) {

    try {

      // A null here means the instance was never created, so there is nothing to destroy.
      if (mbsc == null || exporterOName == null ||
          exportInstanceName == null) {
        return;
      }

      mbsc.invoke(exporterOName, "destroyInstance",
                  new Object[] { exportInstanceName },
                  new String[] { String.class.getName() });

    } catch (Exception e) {
      //ignore all exceptions, won't do anything
      s_log.severe("EM-02005", exportInstanceName, e);
    }
  }

  /**
   * Always throws. Both strings become LocalizedMessage objects in a WARNING-type
   * EMApplicationException that keeps e as its cause.
   */
  private void throwEMApplicationException(Exception e, String msgSummary,
                                           String msgDetail) {
    LocalizedMessage lMsgSummary = new LocalizedMessage(msgSummary);
    LocalizedMessage lMsgDetail = new LocalizedMessage(msgDetail);

    EMApplicationException emExc =
      new EMApplicationException(MessageType.WARNING, lMsgSummary, lMsgDetail,
                                 e);

    throw emExc;

  }

  /**
   * Passes notification text to the owning page model as Faces messages. mMaxSequence starts at
   * -1, so the first notification with sequence 0 or more is recorded. Example: sequences 0, 1, 1
   * record 0 and 1, and the second 1 adds a warning as well as the info message that every
   * notification adds.
   */
  class Listener implements NotificationListener {

    WebCenterAppExportPageModel mPageModel;
    long mMaxSequence;

    Listener(WebCenterAppExportPageModel pageModel) {
      mPageModel = pageModel;
      mMaxSequence = -1;
    }

    public void handleNotification(Notification notification, Object handback) {

      if (notification.getSequenceNumber() > mMaxSequence) {
        mMaxSequence = notification.getSequenceNumber();
      } else {
        mPageModel.addMessage(FacesMessage.SEVERITY_WARN,
                              notification.getMessage());
      }

      mPageModel.addMessage(FacesMessage.SEVERITY_INFO,
                            notification.getMessage());
    }
  }


  public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm) {

    ResourceBundle rb =
      ResourceBundle.getBundle(WorkplaceAppMsg.class.getName(), getLocale());

    // The title comes from the WorkplaceAppMsg bundle, while the header below uses WorkplaceMsg.
    String title = rb.getString("COMMUNITY_APPLICATION_EXPORT");
    ptm.setPageTitle(PageUtil.getFormattedPageTitleWithContext(title));
    return ptm;
  }


  public String getPageHeader() {
    ResourceBundle rb =
      ResourceBundle.getBundle(WorkplaceMsg.class.getName(), getLocale());
    // Argument 0 is the target name and argument 1 the localized target-name label. The text is
    // rebuilt on every call.
    pageHeader =
        MessageFormat.format(rb.getString("WORKPLACE_HOMEPAGE_HEADER"),
                                       getTargetName(),
                                       rb.getString("WORKPLACE_TARGET_NAME"));

    return pageHeader;
  }
}
