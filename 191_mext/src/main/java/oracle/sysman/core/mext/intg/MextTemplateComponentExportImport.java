/*
 * Exports, imports and validates the metric extensions tied to a monitoring template, working
 * through the MextUiAMImpl application module the caller passes in. Export writes each extension
 * associated with the template GUID to its own zip in a timestamped temp directory and returns
 * those files. Import parses each zip, reuses an identical extension or imports and publishes a
 * new one, then attaches it to the template. Export and import go on past per-item failures,
 * collect the messages and throw one TemplateComponentExportImportException carrying all of them
 * at the end.
 */
package oracle.sysman.core.mext.intg;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.core.mext.uimodel.applicationModule.MextUiAMImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.core.mext.model.applicationModule.common.MextAM;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtensionArchive;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextExportException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextImportException;
import oracle.sysman.emSDK.core.mext.model.util.MextTemplateAssoc;
import oracle.sysman.emSDK.template.TemplateComponentExportImport;
import oracle.sysman.emSDK.template.TemplateComponentExportImportException;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;
import oracle.sysman.emSDK.util.logging.Logger;

public class MextTemplateComponentExportImport  extends TemplateComponentExportImport {

  private static Logger s_log  = Logger.getLogger(MextTemplateComponentExportImport.class.getName()); 

  /**

  This method exports each ME component of the template into its own zip file given the locale,target type, templateGuid, and the MextUiAMImpl
  @param templateGuid
  @param targetType
  @param locale
  @param expImpAM
  @return List<File>

    @throws oracle.sysman.emSDK.template.TemplateComponentExportImportException
  **/
  public List<File> exportComponent(String templateGuid, String targetType, Locale locale, ApplicationModuleImpl expImpAM) throws TemplateComponentExportImportException
  {
    s_log.info("Invoking MextTemplateComponentExportImport exportComponent API with: templateGuid="+templateGuid +"-- targetType="+targetType +"-- locale="+locale, new Object[0]);  
    
    boolean errorOccured = false;
    List<String> errorList = new ArrayList<String>();
    List<File> filesList = new ArrayList<File>();
    // The cast requires the caller's module to be a MextUiAMImpl; any other module class fails
    // with ClassCastException before any work is done.
    MextUiAMImpl mextUiAM = (MextUiAMImpl)expImpAM;
    MextAM mextAM = mextUiAM.getMextAM();
    String SLASH = "/";
    Long ts = new Long(System.currentTimeMillis());

    // The timestamp is appended to the GUID with no separator, so GUID ABC at time 12345 gives
    // INSTANCE_HOME/sysman/tmp/ExportTemplate/ABC12345.
    String destDirPath = System.getProperty("INSTANCE_HOME") + SLASH + "sysman" + SLASH + "tmp" + SLASH + "ExportTemplate"
                         + SLASH + templateGuid + ts.toString();
    File destDir = null;
    String mextName = null;

    try {
      // Looks up the extensions associated with the template, with the GUID wrapped as a Raw; an
      // SQLException here becomes a single recorded error.
      List<MextTemplateAssoc> templateMextAssocs = 
        mextAM.getMextsForTemplate(MextTemplateAssoc.TemplateType.TEMPLATE, new Raw(templateGuid), false);

      // The directory is created only when there is something to export, so an empty association
      // list returns an empty list and creates no directory.
      if (templateMextAssocs.size() > 0) {
        destDir = new File(destDirPath);
        destDir.mkdirs();
      }

      for (MextTemplateAssoc templateAssoc : templateMextAssocs) {
        try {
          mextName = templateAssoc.getMext().getName();
          
          File file = new File(destDir, mextName + ".zip");
          mextUiAM.exportMextArchive(templateAssoc.getMext(), file);
          filesList.add(file);
        } catch (MextExportException ex) {
      s_log.severe("MextExportException during import API with: templateGuid="+templateGuid +"-- targetType="+targetType
                    +"-- mextName="+ mextName +"--" + ex.getMessage(), ex);              
          
          errorOccured=true;
          errorList.add(ex.getLocalizedMessage(locale));
        }
        catch (MextException ex) {
        s_log.severe("MextException during import API with: templateGuid="+templateGuid +"-- targetType="+targetType
                   +"-- mextName="+ mextName +"--" + ex.getMessage(), ex);                        
          
          errorOccured=true;
          errorList.add(ex.getLocalizedMessage(locale));
        }

      }
    } catch(SQLException ex)
    {
    s_log.severe("SQLException during import API with: templateGuid="+templateGuid +"-- targetType="+targetType
               +"-- mextName="+ mextName +"--" + ex.getMessage(), ex);    
      
      // A database failure ends the loop for all remaining extensions, and its plain message, not
      // a localized one, is recorded.
      errorOccured=true;
      errorList.add(ex.getMessage());
    }
    finally
    {
      // Cleanup the generated files if exception occurred

      if (destDir != null && errorOccured && destDir.isDirectory()) {

        // File.delete removes only an empty directory, so the files written so far are deleted one
        // by one before destDir itself.
        String[] names = destDir.list();
        for (int i = 0; i < names.length; i++) {
          File temp = new File(destDir + "/" + names[i]);
          if (temp.exists())
            temp.delete();
        }
        if (destDir.exists())
          destDir.delete();
      }
    }

    // Every catch sets both conditions, so any failure ends in an exception carrying all collected
    // messages instead of a partial file list.
    if (errorOccured && errorList.size() > 0) {
      TemplateComponentExportImportException exp = new TemplateComponentExportImportException(errorList);
      throw exp;
    }

    return filesList;
  }




  /**

  This method imports the ME components from a list of files into the template tempateGuid using the given locale.
  The additional information is also included in the expImpAM
  @param componentZipFiles
  @param templateGuid
  @param targetType
  @param locale
  @param expImpAM
  @param force

    @throws oracle.sysman.emSDK.template.TemplateComponentExportImportException
  **/
  public void importComponent(List<File> componentZipFiles, String templateGuid, String targetType, Locale locale,
                              ApplicationModuleImpl expImpAM, boolean force) throws TemplateComponentExportImportException

  {
  s_log.info("Invoking MextTemplateComponentExportImport importComponent API with: templateGuid="+templateGuid +"-- targetType="+targetType
              +"-- locale="+locale
                             +"--componentZipFiles="+componentZipFiles.size(), new Object[0]);                
    
    
    // Once a NO_PERMISSIONS import error sets noPrivError, every later file in the list is skipped
    // without being parsed.
    boolean errorOccured = false;
    boolean noPrivError=false;
    List<String> errorList = new ArrayList<String>();
    MextUiAMImpl mextUiAM = (MextUiAMImpl)expImpAM;
    MextAM mextAM = mextUiAM.getMextAM();
   
    for (File file : componentZipFiles) {
      MextID mextID =null;
     //  Check if the ME is already imported, In such case just template associate.

      try {
        if (!noPrivError) {
          // The archive must hold exactly one metric extension. A null, empty or multi-extension
          // list throws INVALID_ARCHIVE, which the MextImportException handler records for this
          // file.
          MetricExtensionArchive mea = mextUiAM.parseMextArchive(file);
          Vector<MetricExtension> vme = mea.getMetricExtensions();
          if (vme !=null  && vme.size()==1)
          {
            
              MetricExtension me = (MetricExtension)vme.get(0);
              // A non-null ID means an identical extension already exists, so nothing is imported
              // and the file only leads to a template attachment.
              mextID = mextUiAM.checkForIdenticalME(file,me);
              if (mextID == null) {
                // Check for an already imported ME with the same version.
                mextID =mextUiAM.checkForSameVersionME(me);
                // If an extension with the same version exists and force is false, the file is
                // rejected with a MEXT_ALREADY_PRESENT message naming the extension and its
                // version. With force true it is imported with importNextVer true. With no match
                // it is imported with importNextVer false.
                boolean importNextVer = (mextID!=null && force);
                if (mextID!=null && !force)
                {
                  errorOccured = true;
                  String meAlreadyExists =
                      MextUiModelUtil.resolveString(true, "MEXT_ALREADY_PRESENT", "oracle.sysman.core.mext.mrs.MextResourceMsg",
                                                    new Object[] { me.getName(), me.getVersion().toString() });
                  errorList.add(meAlreadyExists);
                }
                else
                {   
                   // The extension is imported, saved as a deployable draft and then published, in
                   // that order, all with the ID importMext returns; a failure at any step skips
                   // the attachment.
                   mextID = mextUiAM.importMext(file, null, importNextVer);
                  mextUiAM.saveAsDeployableDraft(mextID);
                  mextUiAM.publishMext(mextID);
                }
              } 
              if (errorOccured == false)
              {
                mextID.getVersion().toString();
                // Attaches the found or newly published extension to the template, identified by
                // its GUID as a Raw, only while no error has been recorded.
                mextAM.attachMextToTemplate(mextID, MextTemplateAssoc.TemplateType.TEMPLATE, new Raw(templateGuid), false);
              }
            }
          else
          {
            throw new MextImportException("INVALID_ARCHIVE", null);
          }
        }
      } catch (MextImportException ex) {
        String mextName = (mextID != null ? mextID.getName() : "NULL");

      s_log.severe(
                         "MextImportException during import API with: templateGuid="+templateGuid +"-- targetType="+targetType +"-- mextName="+ mextName +"--" + ex.getMessage(), ex);
        // A permission failure stops all remaining files through noPrivError; any other import
        // error affects only this file.
        if ("NO_PERMISSIONS".equals(ex.getErrorCode())) {
          noPrivError = true;
          errorOccured = true;
          errorList.add(ex.getLocalizedMessage(locale));
        }  else {
          errorOccured = true;
          errorList.add(ex.getLocalizedMessage(locale));
        }
      } catch (MextException ex) {
        String mextName = (mextID != null ? mextID.getName() : "NULL");
      s_log.severe(
                         "MextException during import API with: templateGuid="+templateGuid +"-- targetType="+targetType +"-- mextName="+ mextName +"--" + ex.getMessage(), ex);
        errorOccured = true;
        errorList.add(ex.getLocalizedMessage(locale));
      } catch(SQLException ex)
      {
        String mextName = (mextID != null ? mextID.getName() : "NULL");
      s_log.severe(
                         "SQLException during import API with: templateGuid="+templateGuid +"-- targetType="+targetType +"-- mextName="+ mextName +"--" + ex.getMessage(), ex);
        errorOccured = true;
        errorList.add(ex.getMessage());
      }

    }

    // Runs after every file has been tried; this method rolls back none of the imports or
    // attachments already made.
    if (errorOccured && errorList.size() > 0) {
      TemplateComponentExportImportException exp = new TemplateComponentExportImportException(errorList);
      throw exp;
    }

  }


  /**

  This method validates the list of ME files to ensure that they can be imported into the template.
  @param componentZipFiles
  @param templateGuid
  @param targetType
  @param locale
  @param expImpAM
  @return List<TemplateComponentExportImportValidateMessage>

   **/
  public List<TemplateComponentExportImportValidateMessage> validateImportComponent(List<File> componentZipFiles,
                                                                                    String templateGuid,
                                                                                    String targetType, Locale locale,
                                                                                    ApplicationModuleImpl expImpAM)
  {
  
  
  s_log.info("Invoking MextTemplateComponentExportImport validateImportComponent API with: templateGuid="+templateGuid +"-- targetType="+targetType
                                +"-- locale="+locale
                               +"--componentZipFiles="+componentZipFiles.size(), new Object[0]);  

      
    // Returns a non-null list: each file is checked by the module's validateImportME, and its
    // messages, if any, are appended in file order, so an empty file list gives an empty result.
    List<TemplateComponentExportImportValidateMessage> finalResult = new ArrayList<TemplateComponentExportImportValidateMessage>();
    MextUiAMImpl mextUiAM = (MextUiAMImpl)expImpAM;
    for (File file : componentZipFiles) {

      List<TemplateComponentExportImportValidateMessage> messages = mextUiAM.validateImportME(file,null);
      if (messages != null && messages.size() > 0)
        finalResult.addAll(messages);

    } 

    return finalResult;
  }

  /**
   * Fixed name of the application module definition for this component; the other methods cast the
   * module they receive to MextUiAMImpl.
   */
  public String getComponentAmDefName()
  {
    return "MextUiAM1";
  }
  
}
