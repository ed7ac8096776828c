package oracle.sysman.swlib.impl.component.metadata;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleWallet;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.InvalidPluginException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginNotDeployedOnOMSException;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Comment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.CompImplRsrc;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.metadata.schema.AddedDef;
import oracle.sysman.swlib.impl.component.metadata.schema.AttachmentDef;
import oracle.sysman.swlib.impl.component.metadata.schema.AttachmentFileDef;
import oracle.sysman.swlib.impl.component.metadata.schema.AttachmentsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CommentDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CommentsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ConfigPropsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.Document;
import oracle.sysman.swlib.impl.component.metadata.schema.EntitiesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityPropertiesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.EntityPropertyDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtAgentFilesetConfiguration;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtAgentLocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtHTTPFilesetConfiguration;
import oracle.sysman.swlib.impl.component.metadata.schema.ExtNFSFilesetConfiguration;
import oracle.sysman.swlib.impl.component.metadata.schema.FileEntryDef;
import oracle.sysman.swlib.impl.component.metadata.schema.FilesetDef;
import oracle.sysman.swlib.impl.component.metadata.schema.HttpLocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.NfsLocationsDef;
import oracle.sysman.swlib.impl.component.metadata.schema.Parameter;
import oracle.sysman.swlib.impl.component.metadata.schema.PluginDef;
import oracle.sysman.swlib.impl.component.metadata.schema.PropDictDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ReferenceDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ReferencesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.SoftwareLibrary;
import oracle.sysman.swlib.impl.component.metadata.schema.TenantInfo;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.HTTPStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.NFSStorageLocationImpl;

/**
 * This class coordinates the export of Entities stored in the Software Library.
 * It writes the entities, their documents, attachments and binaries into a directory,
 * described by a swlib.xml file.
 */
public class Exporter
{
  private Logger              m_logger       = null;
  private boolean             m_lazy         = false;
  private Map<String,FileEntry> m_lazyFileTransferMap = new HashMap<String,FileEntry>();
  public static final String FILE_SEP = "/";
  //create a map which will represent values of status according to its numeric values
  private Map statusMap = new HashMap();

  /**
   * We contatin the component as well as a few fields like
   * entityId and revision which will be used immediately during the processing
   * of the export
   */
  public static class ExportableEntityInfo {
    Component  component;
    String     entityId;
    String     revision;
    String     dirAsString;
    Map        encryptedProps ;
  }

  /**
   * constructor
   */
  public Exporter(Logger logger)
  {
    // A null logger falls back to the "swlib.md" logger.
    if (logger == null)
      m_logger = Logger.getLogger("swlib.md");
    else
      m_logger = logger;

  }

  /**
   * just an overloaded method
   * @param path
   * @param entityList
   */
  public void exportEntities(String path, List<ComponentURN> entityList, String tenantName) throws ComponentException {
    exportEntities(path, entityList, false, tenantName);
  }

  public void exportEntities(String path, List<ComponentURN> componentUrns, boolean metadataOnly, String tenantName) throws ComponentException{
    exportEntities(path, componentUrns, metadataOnly, null, tenantName);
  }

  public void exportEntities(String path, List<ComponentURN> componentUrns, boolean metadataOnly, String oracleWalletPasswd, String tenantName) throws ComponentException{

    //path should be an absolute dir in the file system
    File file = new File(path);
    // The target must be an existing directory. Any other path, or one that does not exist, fails
    // before anything is written.
    if (file.isDirectory())
      processExport(path, componentUrns, metadataOnly, oracleWalletPasswd, tenantName);
    else
      throw new ComponentException(CompImplRsrc.ERR_FILESYSTEM_LAYOUT,new Object[]{path});
  }

  /**
   * Writes the exportable entities and the swlib.xml describing them under path
   * @throws ComponentException
   */
  private void processExport(String path, List<ComponentURN> componentUrns, boolean metadataOnly, String oracleWalletPasswd, String tenantName) throws ComponentException
  {
    //define all params required
    statusMap = defineStatusParams();

    // Shared by every entity of this export, so binaries common to several entities are copied
    // once.
    Map binaryPaths = new HashMap();

    //	lsw gets a list of all entities that can export
    LibraryServiceWrapper lsw = new LibraryServiceWrapper(m_logger);

    List<ExportableEntityInfo> allActiveExportableEntities = lsw.processEntitiesForExport(componentUrns, m_logger);

    //create documents dir under path
    createDir(path, "documents");

    //create binaries dir under path if metadataOnly is false
    if (!metadataOnly)
    createDir(path, "binaries");


    //jaxb objects
    SoftwareLibrary swlib = new SoftwareLibrary();

    if (tenantName != null) {
    	TenantInfo tenant = new TenantInfo();
    	tenant.setTenantName(tenantName);
    	try {
    		// A failed tenant id lookup is only logged. The tenant element is still written with
    		// its name and no id.
    		tenant.setTenantId(TenantUtil.getTenantIdFromName(tenantName));
    	} catch (Exception e) {
    		m_logger.severe("While exporting, could not get the tenant id for the tenant " + tenantName, e);
    	}

    	swlib.setTenant(tenant);
    }

    EntitiesDef entities = new EntitiesDef();
    List<EntityDef> entityList = entities.getEntity();

    //set locations for fileset
    HttpLocationsDef hlsd = new HttpLocationsDef();
    List<ExtHTTPFilesetConfiguration> httpLocations = hlsd.getHTTPLocation();

    NfsLocationsDef nlsd = new NfsLocationsDef();
    List<ExtNFSFilesetConfiguration> nfsLocations = nlsd.getNFSLocation();

    ExtAgentLocationsDef ealsd = new ExtAgentLocationsDef();
    List<ExtAgentFilesetConfiguration> extAgentLocations = ealsd.getExtAgentLocation();

    //for each entity, write out
    for (ExportableEntityInfo entityInfo : allActiveExportableEntities)
    {
      // set locations for fileset
      Component comp = entityInfo.component;
      FileSet fs = comp.getFileSet();
      if(fs!=null)
      {
        Iterable<? extends FileEntry> fileEntries = null;
        try {
          fileEntries = fs.getFileEntries();
        } catch (StorageException se) {
          m_logger.severe("While exporting Software Library entity " + comp.getDisplayName()+ ", could not get the files associated with it. Error is "+se.getMessage()+". Skipping this entity", se);
          // A failure to list the files skips the whole entity: nothing of it, including its
          // metadata, goes into swlib.xml.
          continue;
        }

        if(fileEntries != null)
        {
          Iterator<? extends FileEntry> it = fileEntries.iterator();
          FileEntry fe = null;
          if (it != null)
          {
            while(it.hasNext())
            {
              fe = it.next();
              if (fe != null)
              {
                StorageLocation sl = null;
                try {
                  sl = fe.getStorageLocation();
                } catch (StorageException se) {
                  m_logger.severe("While exporting Software Library entity " + comp.getDisplayName()+ ", could not get the storage location used by file "+fe.getPath()+". Error is "+se.getMessage()+". Skipping this entity", se);
                  // This continue belongs to the file-entry loop, so only this one file entry is
                  // passed over and the entity itself is still exported.
                  continue;
                }
                if (sl instanceof HTTPStorageLocationImpl)
                {
                  ExtHTTPFilesetConfiguration httpLoc = getJaxbObjForLoc((HTTPStorageLocationImpl)sl);
                  httpLocations.add(httpLoc);
                }
                else if (sl instanceof NFSStorageLocationImpl)
                {
                  ExtNFSFilesetConfiguration nfsLoc = getJaxbObjForLoc((NFSStorageLocationImpl)sl);
                  nfsLocations.add(nfsLoc);
                }
                else if (sl instanceof EXAGTStorageLocationImpl)
                {
                  ExtAgentFilesetConfiguration extAgentLoc = getJaxbObjForLoc((EXAGTStorageLocationImpl)sl);
                  extAgentLocations.add(extAgentLoc);
                }
              }
            }
          }
        }
      }
      // A new LocationsDef is built on each pass, but it wraps the same shared holders, so the one
      // set last carries the locations of all entities processed so far.
      LocationsDef lsd = new LocationsDef();
      //1. This will be set only if at least one child is set into it
      boolean atLeastOneLocation = false;
      //2. If the number of HTTP locations is > 0, add
      if(httpLocations.size() > 0)
      {
        lsd.setHTTPLocations(hlsd);
        atLeastOneLocation = true;
      }
      //3. If the number of NFS locations is > 0, add
      if(nfsLocations.size() > 0)
      {
        lsd.setNFSLocations(nlsd);
        atLeastOneLocation = true;
      }
      //4. If the number of EXTAGENT locations is > 0, add
      if(extAgentLocations.size() > 0)
      {
        lsd.setExtAgentLocations(ealsd);
        atLeastOneLocation = true;
      }

      //5. If there is at least one location added, then add it to
      if(atLeastOneLocation)
        swlib.setLocations(lsd);

      // encryptedval : create a certificate store and validate, and save to the path
      Map encryptedProps = entityInfo.encryptedProps;
      // Encrypted properties can only travel inside a wallet, so an entity that has them needs a
      // non-empty wallet password. Files already written for earlier entities stay on disk when
      // this throws.
      if (encryptedProps != null && !encryptedProps.isEmpty())
      {
        // The urn names the cert subdirectory, e.g. entity id "E1" and revision "3" give
        // cert/E1_3.
        String urn = entityInfo.entityId + "_" + entityInfo.revision;
        if (oracleWalletPasswd == null || "".equals(oracleWalletPasswd)) {
          // The entity is shown as id(revision) in the error, e.g. E1(3).
          throw new ComponentException(CompImplRsrc.ERR_EXPORT_NO_WALLET_PASSWORD, new Object[]{entityInfo.entityId + "(" + entityInfo.revision + ")"});
        }
        prepareCertStore(path, urn, encryptedProps, oracleWalletPasswd);
      }

      EntityDef entityDef = generateJaxb(entityInfo, path, binaryPaths, metadataOnly);
      entityList.add(entityDef);

    }

    swlib.setEntities(entities);

    // u need to write to swlib.xml
    String filepath = "";
    try {
      filepath = path + FILE_SEP +"swlib.xml";
      // The context is built from the whole schema package, so every generated class there can be
      // marshalled.
      JAXBContext jaxbContext = JAXBContext.newInstance("oracle.sysman.swlib.impl.component.metadata.schema");
      Marshaller marshaller = jaxbContext.createMarshaller();
      //set a little further control to ensure that the output xml is formatted for ease of look and feel
      //a little more control can be added here
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean (true));
      FileOutputStream fos = new FileOutputStream(filepath);
      try {
        marshaller.marshal(swlib, fos);
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      // Any failure while writing swlib.xml is reported against its full path. The files already
      // written under path stay in place.
      throw new ComponentException(CompImplRsrc.ERR_WRITE_FILE,new Object[]{filepath},e);
    }
    return;
  }

  /*
  * This method returns true only if the Software Library entity has a binary associated with it.
  */
  private boolean isBinaryAssociated(Component component) throws ComponentException {
    //check whether there is a file set associated with this entity
    FileSet fs = component.getFileSet();
    //if the file set for the component is not null
    if (fs != null) {
      // Having a file set counts as having a binary, even if the file set holds no entries.
      return true;
    }
    return false;
  }
  /**
   * Project the component and its properties into the JAXB objects
   * @param entityInfo
   * @return
   */
  private EntityDef generateJaxb(ExportableEntityInfo entityInfo, String path, Map alreadyLoadedPaths, boolean metadataOnly) throws ComponentException {
    EntityDef jaxbEntity = new EntityDef();
    Component component = entityInfo.component;
    String diAsString = entityInfo.dirAsString;

    //set all simple properties like name, displayName, description, type, subtype, maturity and directory
    setSimplePropInJaxb(entityInfo, jaxbEntity);
    setReferencePropInJaxb(component, jaxbEntity);
    try {

      setDocumentPropInJaxb(entityInfo, path, jaxbEntity);
    } catch (PropertyException pe) {
      throw new ComponentException(pe.getMessageKey(), pe.getMessageArguments(), pe);
    }

    try {
      setEntityPropsInJaxb(component, jaxbEntity);
    } catch (PropertyException pe) {
      throw new ComponentException(pe.getMessageKey(), pe.getMessageArguments(), pe);
    }

    String binaryProp = "";
    //set binaries if existent
    //if binary is associated with the Software Library entity, then only set binary properties
    boolean isBinaryAssociated = isBinaryAssociated(component);
    if (isBinaryAssociated) {
      try {
        setBinaryPropInJaxb(entityInfo, path, alreadyLoadedPaths, jaxbEntity, metadataOnly);
      } catch (StorageException se) {

        throw new ComponentException(se.getMessageKey(), se.getMessageArguments(), se);
      }
    }
    // Parameters and status depend on whether a binary exists, so both get the same
    // isBinaryAssociated flag.
    setParamPropInJaxb(component, metadataOnly, isBinaryAssociated, jaxbEntity);

    setStatusPropInJaxb(component, metadataOnly, isBinaryAssociated, jaxbEntity);

    setUrnPropInJaxb(entityInfo, jaxbEntity);

    setAttachmentsInJaxb(entityInfo, path, jaxbEntity);

    setCommentsInJaxb(component, jaxbEntity);

    return jaxbEntity;
  }

  /**
   *
   * @param component
   * @throws ComponentException
   */
  private void setCommentsInJaxb(Component component, EntityDef jaxbEntity) throws ComponentException {

    //set comments
    CommentsDef commentsDef = jaxbEntity.getComments();
    if (commentsDef == null) {
      commentsDef  = new CommentsDef();
      jaxbEntity.setComments(commentsDef);
    }
    List<CommentDef> commentDefList = commentsDef.getComment();
    Iterable<? extends Comment> comments = component.getComments();

    //we have to know whether there was a comment set on the Jaxb object, else set the Comments Def to null,
    //because the xsd requires that the comments object
    //cannot exist with no children
    boolean nonZeroComments = false;
    if (comments != null) {
      Iterator<? extends Comment> it = comments.iterator();
      while (it.hasNext()) {
        Comment comment = it.next();
        if (comment != null) {
          nonZeroComments = true;
          CommentDef commentDef = new CommentDef();
          //set the "added" property
          AddedDef ad = new AddedDef();
          ad.setBy(comment.getAddedBy());
          Date addedOnDate = comment.getCreatedDate();
          GregorianCalendar gregCal = new GregorianCalendar();
          // Each comment's creation date becomes an xsd dateTime in the default time zone.
          gregCal.setTime(addedOnDate);

          XMLGregorianCalendar xmlGregCal =  null;
          try {
            xmlGregCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregCal);
          } catch (DatatypeConfigurationException e) {
            throw new ComponentException(CompImplRsrc.ERR_DATE_FORMAT, e);
          }
          ad.setOn(xmlGregCal);
          commentDef.setAdded(ad);
          //set text
          commentDef.setText(comment.getText());
          //add a new comment to comments def
          commentDefList.add(commentDef);
        }
      }
    }
    // The schema does not allow an empty comments element, so it is removed when no comment was
    // added.
    if (!nonZeroComments) {
      // there were 0 comments on the comment property of the component
      // so also set the comment property to null of the jaxb object, because
      // the xsd requires that the comment object not be present without a child
      jaxbEntity.setComments(null);
    }
   }

  /**
   *
   * @throws ComponentException
   */
  private void setAttachmentsInJaxb(ExportableEntityInfo entityInfo, String path, EntityDef jaxbEntity) throws ComponentException {
    Component component = entityInfo.component;
    //set the attachment properties
    AttachmentsDef attsDef = jaxbEntity.getAttachments();
    if (attsDef == null) {
      attsDef = new AttachmentsDef();
      jaxbEntity.setAttachments(attsDef);
    }

    List<AttachmentDef> attDefList = attsDef.getAttachment();
    Iterable<? extends Attachment> attachments = component.getAttachments();

    //we have to know whether there was an attachment set on the Jaxb object, else set the Attachments Def to null,
    //because the xsd requires that the Attachments Def cannot exist with no children
    boolean nonZeroAtts = false;
    if (attachments != null) {

      //first create an "attachments" directory under the export directory
      createDir(path, "attachments");
      int attachI = 0;
      Iterator<? extends Attachment> it = attachments.iterator();
      while(it.hasNext()) {

        Attachment attachment = it.next();
        if (attachment!=null) {
          AttachmentDef attDef = new AttachmentDef();
          InputStream is = attachment.getInputStream();
          // Attachments with no content stream are skipped entirely and do not use up an index
          // number.
          if(is != null) {
            nonZeroAtts = true;
            // Files are numbered in write order, e.g. E1_3_0, E1_3_1. The original file name is
            // kept only in the XML, so two attachments with the same name cannot collide on disk.
            String filename = entityInfo.entityId + "_" + entityInfo.revision + "_"+ attachI;
            String filepath = path+ FILE_SEP +"attachments" + FILE_SEP + filename;
            attachI++;
            writeFile(filepath, is);
            AttachmentFileDef afd = new AttachmentFileDef();
            //now place the full relative path from swlib.xml here
            afd.setSrcFilename("attachments/" + filename);
            afd.setFilename(attachment.getFileName());
            afd.setContentType(attachment.getContentType());
            attDef.setFile(afd);
            //set the "added" property
            AddedDef ad   = new AddedDef();
            ad.setBy(attachment.getAddedBy());
            Date addedOnDate = attachment.getCreatedDate();
            GregorianCalendar gregCal = new GregorianCalendar();
            gregCal.setTime(addedOnDate);
            XMLGregorianCalendar xmlGregCal =  null;
            try {
              xmlGregCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregCal);
            } catch (DatatypeConfigurationException e) {
              throw new ComponentException(CompImplRsrc.ERR_DATE_FORMAT, e);
            }

            ad.setOn(xmlGregCal);
            attDef.setAdded(ad);
            //set hidden property
            attDef.setHidden(new Boolean(attachment.isHidden()));
            //add to attachments the new attachment
            attDefList.add(attDef);
          }
        }
      }
    }
    // The schema does not allow an empty attachments element, so it is removed when nothing was
    // written.
    if (!nonZeroAtts) {
      // there were 0 attachments on the Attachment property of the component
      // so also set the attachment property to null of the jaxb object, because
      // the xsd requires that the Attachment object not be present without a child
      jaxbEntity.setAttachments(null);
    }

  }

  /**
   *
   * @param filepath
   * @param is
   * @throws ComponentException
   */
  private void writeFile(String filepath, InputStream is) throws ComponentException {

    // A null stream writes nothing and creates no file.
    if (is == null)
      return;

    try {

      BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filepath));
      byte buffer[] = new byte[10000];
      int read = 0;

      try {
        // The loop copies until read returns -1, in chunks of up to 10000 bytes.
        while((read = is.read(buffer)) > -1)
          out.write(buffer, 0, read);
      } finally {
          // Both streams are closed even when the copy fails, so the caller's input stream is
          // consumed and closed either way.
          is.close();
          out.close();
      }
    } catch (IOException e) {
      throw new ComponentException(CompImplRsrc.ERR_WRITE_FILE, new Object [] {filepath},e);
    }

  }

  /**
   * Places a generated urn of the entity into the jaxb object
   * @param entityInfo
   * @param jaxbEntity
   */
  private void setUrnPropInJaxb(ExportableEntityInfo entityInfo, EntityDef jaxbEntity) {
    // generate the URN
    String entityId = entityInfo.entityId;
    String revision = entityInfo.revision;
    // The urn has the form entityId_revision, e.g. E1_3, matching the prefix used for the file
    // names of documents, attachments and binaries.
    jaxbEntity.setUrn(entityId+ "_" + revision);
  }

  /**
   * Place the status property of this component into the Jaxb object
   * @param component
   * @param jaxbEntity
   */
  private void setStatusPropInJaxb(Component component, boolean metadataOnly, boolean isBinaryAssociated, EntityDef jaxbEntity)
  {
    StateType st = component.getStateType();
    if (st == null) return;
    int status = st.getCode();
    String statusStr = "";
    // In a metadata-only export the binaries are not copied, so an entity that has a file set is
    // marked with code 0, "Incomplete", and not with its stored state. Lazy mode is excluded
    // because its files are transferred later through the lazy file map.
    if (metadataOnly && isBinaryAssociated && !m_lazy) {
      statusStr = (String)statusMap.get(new Integer(0));
    }
    else
      statusStr = (String)statusMap.get(new Integer(status));
    jaxbEntity.setStatus(statusStr);
  }

  /**
   *
   * @param component
   * @param jaxbEntity
   */
  private void setParamPropInJaxb(Component component, boolean metadataOnly, boolean isBinaryAssociated, EntityDef jaxbEntity) {
    Map revPropsMap = component.getCompRevParameters();

    if (revPropsMap != null) {
      Set revPropKeySet = revPropsMap.keySet();
      // A map that has no key set adds no parameters element at all.
      if (revPropKeySet == null) return;
      Iterator revProp = revPropKeySet.iterator();

      EntityDef.Parameters params = jaxbEntity.getParameters();
      if (params == null) {
        params = new EntityDef.Parameters();
        jaxbEntity.setParameters(params);
      }

      List<Parameter> paramList = params.getParameter();
      while(revProp.hasNext()) {
        Parameter param = new Parameter();
        // Every parameter taken from getCompRevParameters is marked as a revision parameter.
        param.setRevision(true);
        String key = (String)revProp.next();
        String value = (String)revPropsMap.get(key);
        param.setName(key);

        // These two parameters describe the uploaded binary. In a metadata-only, non-lazy export
        // of an entity with a file set, the continue skips the add below, so they are left out of
        // the list.
        if (key.equals("upload_status")) {
          // binaries are not exported with the metadata, so the upload status becomes pending
          if (metadataOnly && isBinaryAssociated && !m_lazy) {
            param.setValue("STATUS_Pending");
            continue;
          }
        }
        else if (key.equals("filename")) {
          if (metadataOnly && isBinaryAssociated && !m_lazy) {
            param.setValue("");
            continue;
          }
        }

        param.setValue(value);
        paramList.add(param);
      }
    }
  }


  /**
   * write out all binary files associated with the file set
   * and write out the sourcePath attribute of the file entry
   * alreadyLoadedPaths is a map that will record which have paths of files that have been processed and copied into the current directory
   * @throws ComponentException
   */
  private void setBinaryPropInJaxb(ExportableEntityInfo entityInfo, String path, Map alreadyLoadedPaths, EntityDef jaxbEntity, boolean metadataOnly) throws ComponentException, StorageException
  {
    StorageManager smgr = null;
    smgr = StorageManagerFactory.getInstance().getStorageManager();
    Component component = entityInfo.component;
    FilesetDef fsd = new FilesetDef();
    List<FileEntryDef> feDefList = fsd.getFileEntry();
    FileSet fs = component.getFileSet();
    StoragePluginType spt = fs.getStoragePluginType();
    //set the storage plugin type here itself into the jaxb object
    fsd.setStoragePluginType(spt.getKey().toString());
    StoragePlugin sp = smgr.getStoragePlugin(spt);

    //there is a specific behaviour exhibited by storage locations that are associated with a fileset
    //they have to be set outside the loop of fileentries, since they have to be set only once
    boolean alreadySetLocationInFileSet = false;

    // In a metadata-only export no file set is written at all; only the storage plugin lookup
    // above runs.
    if (!metadataOnly) {
      Iterable<? extends FileEntry> feIter = fs.getFileEntries();
  
      if (feIter == null) return;
  
      Iterator<? extends FileEntry> it = feIter.iterator();
      while(it.hasNext()) {
        FileEntry fe = it.next();
        if (fe == null)
          continue;
        // set storage location once.
        if (!alreadySetLocationInFileSet) {
          // HTTP and NFS file sets keep a single base URI at file-set level. It is taken from the
          // first non-null entry, on the rule that every entry of one file set shares the same
          // location.
          if (StoragePluginType.HTTP.equals(spt) || StoragePluginType.NFS.equals(spt)) {
            //here there is a special type of behaviour
            //when the Storage Plugin is HTTP or NFS, the storage location's URI is set into the
            //FileSet and NOT into the FileEntry
            StorageLocation extStorLoc = fe.getStorageLocation();
            fsd.setStorageLocation(extStorLoc.getPathURI().toString());
            alreadySetLocationInFileSet = true;
          }
          else if (StoragePluginType.EXTAGENT.equals(spt)) {
            //when the Storage Plugin is EXTAGENT, the storage location's Name is set into the
            //FileSet and NOT into the FileEntry
            StorageLocation extStorLoc = fe.getStorageLocation();
            fsd.setStorageLocation(extStorLoc.getName());
            alreadySetLocationInFileSet = true;
          }
        }
        //else process the fileentry
        FileEntryDef feDef = new FileEntryDef();
        //based on the kind of file set, we have different behaviours exhibited
        if (sp.isWriteable()) {
          String binaryPath = fe.getRelativeSrcPath();
          //if the binaryPath now exists in the alreadyLoadedPaths map,
          // we don't need to load it again, we just see the value
          // which is the new path to be put into the feDef
          String newBinaryPath = (String)(alreadyLoadedPaths.get(binaryPath));
          String filename      = "";
          String type          = fe.getContentType() == null ? "" : fe.getContentType();
          String relFilePathWithSwlibXml = ""; //the src path
          if (newBinaryPath != null) {
            filename = newBinaryPath;
            relFilePathWithSwlibXml = "binaries/" + filename;
          }
          else {
            // For example, entity id "E1", revision "3" and file "a.zip" give binaries/E1_3_a.zip.
            filename = entityInfo.entityId + "_" + entityInfo.revision + "_" + fe.getFileName();
            //u need this to write to the actual relative path from swlibXml
            relFilePathWithSwlibXml = "binaries/" + filename;
            // In lazy mode nothing is copied here. The entry is recorded under its bundle-relative
            // path so the caller can move it later through getLazyFileTransferMap, and the path is
            // not put in alreadyLoadedPaths.
            if (!m_lazy) {
              //entity processing
              InputStream is = fe.getInputStream();
              if(is != null) {
                String filepath = path + FILE_SEP + relFilePathWithSwlibXml;
                //write the contents of is into a file in this directoy
                writeFile(filepath, is);
                // Recorded only after a successful write, so an entry with no input stream is not
                // marked as loaded.
                alreadyLoadedPaths.put(binaryPath, filename);
              }
            }
            else
              m_lazyFileTransferMap.put(relFilePathWithSwlibXml, fe);
          }
          // write path and SourcePath
          feDef.setPath(fe.getPath());
          feDef.setSourcePath(relFilePathWithSwlibXml);
          feDef.setMainfile(fe.isMainFile());
          feDefList.add(feDef);
          // The continue keeps a writeable entry from also reaching the plugin-specific branches
          // below.
          continue;
        }
        else if (StoragePluginType.HTTP.equals(spt)) {
          // write path and fullPathOnServer (no need to copy binary into the bundle directory)
          feDef.setPath(fe.getPath());
          StorageLocation sl = fe.getStorageLocation();
          if (sl == null) continue;
          URI uri = sl.getPathURI();
          if (uri == null) continue;
          String fullPathOnServer = uri.toString() ;
          // the storage location has already been set
          //this is done because when HTTP is used, this property actually represents the
          //target file path of the binary at the time of download. eg. /tmp/HTTP312384123/file.zip
          feDef.setSourcePath(fe.getRelativeSrcPath());
          feDef.setMainfile(fe.isMainFile());
          feDefList.add(feDef);
        }
        else if (StoragePluginType.NFS.equals(spt)) {
          // write path and fullPathOnServer (no need to copy binary into the bundle directory)
          feDef.setPath(fe.getPath());
          StorageLocation sl = fe.getStorageLocation();
          if (sl == null) continue;
          URI uri = sl.getPathURI();
          if (uri == null) continue;
          String fullPathOnServer = uri.toString() ;
          feDef.setSourcePath(fe.getRelativeSrcPath());
          feDef.setMainfile(fe.isMainFile());
          feDefList.add(feDef);
        }
        // This is a separate if, not part of the else chain. Writeable entries never reach it
        // because of the continue above.
        if (StoragePluginType.EXTAGENT.equals(spt)) {
          // write path and fullPathOnServer (no need to copy binary into the bundle directory)
          feDef.setPath(fe.getPath());
          StorageLocation sl = fe.getStorageLocation();
          if (sl == null) continue;
          String fullPathOnServer = sl.getName();
          feDef.setSourcePath(fe.getRelativeSrcPath());
          feDef.setMainfile(fe.isMainFile());
          feDefList.add(feDef);
        }
      }
      // Set only when binaries are exported, so metadata-only output has no fileset element.
      jaxbEntity.setFileset(fsd);
    }
  }

  /**
   * Sets the simple properties and the type and subtype plugins of the entity into the jaxb object.
   * @param entityInfo
   * @throws ComponentException
   */
  private void setSimplePropInJaxb(ExportableEntityInfo entityInfo, EntityDef jaxbEntity) throws ComponentException {

    Component component = entityInfo.component;
    String name = component.getInternalName();
    String displayName = component.getDisplayName();

    String type = component.getType().getInternalName();
    String subtype = null;
    String typePluginId = null;
    String subtypePluginId = null;
    String typePluginDispName = null;
    String subtypePluginDispName = null;
    EMPlugin typePlugin = null;
    EMPlugin subtypePlugin = null;
    Connection conn = null;
    //get the connection
    try {
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
    } catch (ProvisionContextException ce) {
      throw new ComponentException(ce.getMessageKey(), ce.getMessageArguments(), ce);
    }

    // get type and subtype plugin details for this component
    ComponentType ct = component.getType();
    if (ct != null){
      // Plugin-owned types carry a plugin URN. The built-in COMPONENT and DIRECTIVES types get no
      // type plugin tag.
      if (!ComponentType.COMPONENT.equals(ct) && !ComponentType.DIRECTIVES.equals(ct)) {
        ComponentTypeMetadata typeMd = ct.getMetadata();
        if (typeMd instanceof TypeMetadataImpl) {
          typePluginId = ((TypeMetadataImpl)typeMd).getPluginUrn();
          if (typePluginId != null) {
            //build the EMPlugin object
            try {
              // A failed plugin lookup is only logged. The plugin tag is still written below, with
              // the id as its display name.
              typePlugin = getEMPlugin(typePluginId);
            } catch (Exception e) {
              //we give a warning and don't put in the plugin tag
              m_logger.warning("While exporting Software Library entity " + name
              +", could not retrieve plugin of its type, with ID " + typePluginId
              +". Details : " + e.getMessage(), e );
            }
            if (typePlugin != null) {
              try {
                //get the display name of the plugin
                typePluginDispName = typePlugin.getDisplayName(conn);
              } catch (InvalidPluginException ipe) {
                //we give a warning and don't put in the plugin tag
                m_logger.warning("While exporting Software Library entity " + name
                + ", retrieved plugin of its type, with ID " + typePluginId
                + " is not a valid plugin. Details : " + ipe.getMessage(), ipe);
              } catch (SQLException se) {
                m_logger.warning("While exporting Software Library entity " + name +
                ", error retrieving display name of the plugin of its type, plugin ID is " + typePluginId, se);
                //we don't error out, continue.
              }
              //fill up the plugin now to enter in the jaxb object
              PluginDef typePluginDef = new PluginDef();
              typePluginDef.setId(typePluginId);
              EMPluginVersion epv = typePlugin.getPluginVersion();
              if (epv != null)
                typePluginDef.setVersion(epv.getVersion());
              typePluginDef.setDisplayName(typePluginDispName);
              //set the jaxb entity type plugin into jaxb
              jaxbEntity.setTypePlugin(typePluginDef);
            }
            else {
              PluginDef typePluginDef = new PluginDef();
              typePluginDef.setId(typePluginId);
              typePluginDef.setDisplayName(typePluginId);
              //set the jaxb entity type plugin into jaxb
              jaxbEntity.setTypePlugin(typePluginDef);
            }
          }
          else
            m_logger.warning("While exporting Software Library entity " + name
                            + ", could not get the plugin ID of its type " + type);
        }
      }
      // now get subEntity type plugin , if it exists
      ComponentSubtype cst = component.getSubtype();
      if (cst != null) {
        ComponentTypeMetadata subtypeMd = cst.getMetadata();
        if (subtypeMd instanceof TypeMetadataImpl) {
          //IN CASE WE HAVE A SUBENTITY OF SUBTYPE GENERIC, we also need to not place it
          //inside the jaxb, so we compare with the predefined SUB_Generic type and skip it if it is equal
          if (!cst.equals(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic")))
          {
            //as usual, we try to construct the EMPlugin object
            subtypePluginId = ((TypeMetadataImpl)subtypeMd).getPluginUrn();
            if (subtypePluginId != null) {
              //build the EMPlugin object
              try {
                subtypePlugin = getEMPlugin(subtypePluginId);
              } catch (Exception e) {
                //we give a warning and don't put in the plugin tag
                m_logger.warning("While exporting Software Library entity " + name
                                 + ", could not retrieve plugin of its subtype, with ID " + subtypePluginId
                                 +". Details : " + e.getMessage(), e);
              }
              if (subtypePlugin != null) {
                try {
                  //get the display name of the plugin
                  subtypePluginDispName = subtypePlugin.getDisplayName(conn);
                } catch (InvalidPluginException ipe) {
                  //we give a warning and don't put in the plugin tag
                  m_logger.warning("While exporting Software Library entity " + name
                                   + ", retrieved plugin of its subtype, with ID " + subtypePluginId
                                   + " is not a valid plugin. Details : " + ipe.getMessage(), ipe);
                } catch (SQLException se) {
                  m_logger.warning("While exporting Software Library entity " + name +
                                   ", error retrieving display name of the plugin of its subtype, plugin ID is " + subtypePluginId, se);
                  //we don't error out, continue.
                }
                //fill up the plugin now to enter in the jaxb object
                PluginDef subtypePluginDef = new PluginDef();
                subtypePluginDef.setId(subtypePluginId);
                EMPluginVersion epv = subtypePlugin.getPluginVersion();
                if (epv != null)
                  subtypePluginDef.setVersion(epv.getVersion());
                subtypePluginDef.setDisplayName(subtypePluginDispName);
                //set the jaxb entity subtype plugin into jaxb
                jaxbEntity.setSubtypePlugin(subtypePluginDef);
              }
              else {
                PluginDef subtypePluginDef = new PluginDef();
                subtypePluginDef.setId(subtypePluginId);
                subtypePluginDef.setDisplayName(subtypePluginId);
                //set the jaxb entity SUBtype plugin into jaxb
                jaxbEntity.setSubtypePlugin(subtypePluginDef);
              }
            }
            else
              m_logger.warning("While exporting Software Library entity " + name
                              + ", could not get the plugin ID of its subtype " + subtype);
          }
        }
      }
    }
    else
      m_logger.warning("While exporting Software Library entity " +name + ", could not get its type" );


    if (component.getSubtype() != null)
      subtype = component.getSubtype().getInternalName();
    String desc = component.getDescription() == null?"" : component.getDescription();
    String dirAsString = entityInfo.dirAsString;
    String maturity = component.getMaturity().toString();
    // The maturity string is split on the "MAT_" token, and only the first piece is written.
    String[] mat = maturity.split("MAT_");
    jaxbEntity.setName(name);
    jaxbEntity.setDisplayName(displayName);
    jaxbEntity.setType(type);
    jaxbEntity.setSubtype(subtype);
    jaxbEntity.setDescription(desc);
    jaxbEntity.setDirectory(dirAsString);
    jaxbEntity.setMaturity(mat[0]);
  }


  private void setReferencePropInJaxb(Component component, EntityDef jaxbEntity) throws ComponentException
  {
    ReferencesDef refsDef = new ReferencesDef();
    List<ReferenceDef> refDefList = refsDef.getReference();
    Reference[] references = component.getReferences();
    // A references element is written only when there is at least one reference, so the schema
    // never sees an empty one.
    if(references != null && references.length!=0)
    {
      for(int i = 0; i<references.length; i++)
      {
        ReferenceDef refDef = new ReferenceDef();
        Reference ref = references[i];
        // get the name of this reference
        String referenceName = ref.getReferenceName(Locale.getDefault());
        // get the URN of the referenced entity
        String referencedEntityUrn = ref.getReferenceId();
        // get the type
        String type = null;
        ComponentType ct = ref.getReferenceType();
        if (ct != null)
          type = ct.getInternalName();
        // get the subtype
        String subtype = null;
        ComponentSubtype cst = ref.getReferenceSubtype();
        if (cst != null)
          subtype = cst.getInternalName();

        // set the properties of the references def
        refDef.setValue(referencedEntityUrn);
        refDef.setName(referenceName);
        refDef.setType(type);
        refDef.setSubtype(subtype);
        // References are resolved by urn on import, not by name.
        refDef.setReferBy("urn");
        refDefList.add(refDef);
      }
      //add references into jaxb object
      jaxbEntity.setReferences(refsDef);
    }
  }

  /**
   * Just set the entity property information into the jaxb objects.
   * Only the initial value is filled in
   * @param component
   * @param jaxbEntity
   * @throws ComponentException
   * @throws PropertyException
   */
  private void setEntityPropsInJaxb(Component component, EntityDef jaxbEntity) throws ComponentException, PropertyException
  {
    EntityPropertyDictionary epd = component.getEntityPropertyDictionary();
    // epd may be null
    EntityPropertiesDef epsDef = new EntityPropertiesDef();
    if (epd != null){
      String[] typeIds = epd.getTypeIds();
      List<EntityPropertyDef> epDefList = epsDef.getEntityProperty();
      if (typeIds != null && typeIds.length>0) {
        for(int i = 0; i< typeIds.length; i++)
        {
          EntityPropertyType ept = epd.getType(typeIds[i]);
          // Only the initial value of each entity property is exported.
          String initVal = (String)ept.getInitialValue();
          EntityPropertyDef epDef = new EntityPropertyDef();
          epDef.setName(typeIds[i]);
          epDef.setValue(initVal);
          epDefList.add(epDef);
        }
      }
    }
    // The entity-properties element is set on every entity, even when the dictionary is null or
    // has no types.
    jaxbEntity.setEntityProperties(epsDef);
  }

  /*
   * Write the documents of the entity and of its references into the documents dir,
   * named with the document key, the entity id and the revision
   */
  private void setDocumentPropInJaxb(ExportableEntityInfo entityInfo, String path, EntityDef jaxbEntity) throws ComponentException, PropertyException {

    Component component = entityInfo.component;

    Map<String, String> entityDocuments = new HashMap<String, String>();
    PropertyDictionary pd = component.getPropertyDictionary();
    // An entity without its own dictionary is exported with the default one, so every entity gets
    // both a dictionary and a properties document.
    pd = pd == null ? PropertyDictionaryFactory.getInstance().getDefaultDictionary() : pd;
    String pdString = pd.toXml();
    entityDocuments.put("dictionary", pdString);
    PropertyGetter pg = component.getFullConfigurationProperties();
    // Without stored configuration properties, an empty property set from the dictionary is
    // written instead.
    pg = pg == null ? pd.newProperties() : pg;
    String pgString = pg.toXml();
    entityDocuments.put("properties", pgString);
    if (entityDocuments != null) {
      Iterator it = entityDocuments.keySet().iterator();
      while(it.hasNext()) {
        String key = (String)it.next();
        String value = entityDocuments.get(key);
        // The key is joined directly to the entity id, e.g. "properties" + "E1" + "_" + "3" gives
        // documents/propertiesE1_3.
        String filename = key + entityInfo.entityId + "_" + entityInfo.revision ;
        String filepath = path + FILE_SEP + "documents" + FILE_SEP + filename;
        InputStream is = new ByteArrayInputStream(value.getBytes());
        //write the contents of is into a file in this directoy
        writeFile(filepath, is);
        //now set this file into the jaxbentity, depending on whether the key
        //is "properties" or "dictionary"
        if ("properties".equals(key)) {
          ConfigPropsDef cpd = new ConfigPropsDef();
          cpd.setFilename("documents/"+ filename);
          jaxbEntity.setConfigProps(cpd);
        }
        else if ("dictionary".equals(key)){
          PropDictDef pdd = new PropDictDef();
          pdd.setFilename("documents/"+ filename);
          jaxbEntity.setDictionary(pdd);
        }
      }
    }


    Reference[] references =  component.getReferences();
    EntityDef.Documents docs = jaxbEntity.getDocuments();
    if (docs == null) {
      docs = new EntityDef.Documents();
      jaxbEntity.setDocuments(docs);
    }
    List<Document> documentList = docs.getDocument();
    if (references != null && references.length!=0)
    {
      for(int i = 0;i<references.length; i++)
      {
        Reference ref = references[i];
        // Each reference gets only the documents it actually has, so a reference may get none, one
        // or two files.
        Map<String, String> referenceDocuments = new HashMap<String, String>();
        //read the value of Reference prop dict and reference configuration property
        PropertyDictionary pd1 = ref.getPropertyDictionary();
        if (pd1 != null)
        {
          String pdString1 = pd1.toXml();
          referenceDocuments.put("dictionary", pdString1);
        }

        // we have to get the properties (configurationProperties)
        PropertyGetter pg1 = ref.getConfigurationProperties();
        if (pg1!=null)
        {
          String pgString1 = pg1.toXml();
          referenceDocuments.put("properties", pgString1);
        }
        if (referenceDocuments != null && referenceDocuments.size()>0)
        {
          Iterator it2 = referenceDocuments.keySet().iterator();
          while(it2.hasNext()) {
            String key = (String)it2.next();
            String value = referenceDocuments.get(key);
            // each reference gets its own file per document kind, named after the reference
            String filename = key + "_" +ref.getReferenceName(Locale.getDefault()) + "_" + entityInfo.entityId + "_" + entityInfo.revision;
            String filepath = path + FILE_SEP + "documents" + FILE_SEP + filename;
            InputStream is = new ByteArrayInputStream(value.getBytes());
            //write the contents of is into a file in this directoy
            writeFile(filepath, is);
            // add as a document
            Document doc = new Document();
            doc.setValue("documents/"+ filename);
            doc.setName(key);
            documentList.add(doc);
          }
        }
      }
    }

  }

  /*
   * Write out an Oracle CertStore into the bundle directory
   */
  private void prepareCertStore(String path, String urn, Map encryptedProps, String oracleWalletPasswd) throws ComponentException
  {
    //create a cert dir under the top level dir
    createDir(path, "cert");
    //create a sub dir inside cert dir named with the urn of the entity
    String newPath = path + FILE_SEP + "cert";
    createDir(newPath, urn);
    newPath = newPath + FILE_SEP + urn;
    // Open an Oracle Wallet , addSecret() and save to newPath
    try {
    OracleWallet wallet = new OracleWallet();
    // Each entity gets a new wallet protected by the export password. The importer needs that same
    // password to read the secrets back.
    wallet.create(oracleWalletPasswd.toCharArray());
    OracleSecretStore store = wallet.getSecretStore();
    Iterator it = encryptedProps.keySet().iterator();
    while (it.hasNext()) {
      String key = (String)it.next();
      LibraryServiceWrapper lsw = new LibraryServiceWrapper(m_logger);
      // The stored values are bytes, which are turned back into clear text here so they can be
      // placed in the wallet's secret store.
      String clearTextVal = lsw.getValue((byte[])encryptedProps.get(key));
      store.setSecret(key, clearTextVal.toCharArray());
    }
    wallet.setSecretStore(store);
    // The wallet is saved into cert/<urn>, which createDir made just above.
    wallet.saveAs(newPath);
    }catch (Exception e) {
      // Any wallet or decryption failure aborts the whole export with a single wallet error.
      throw new ComponentException(CompImplRsrc.ERR_PROCESSING_WALLET, e);
    }
  }

  // create a directory under the parent and name the dir
  private void createDir(String path, String dirName) throws ComponentException
  {
    String dirPath = path + FILE_SEP + dirName;
    //if the path already exists, then we don't need to re-create it
    File dir = new File(dirPath);
    // An existing path is reused as is, so repeated calls for documents, attachments or cert are
    // harmless. mkdir creates only the last level, so the parent must already exist.
    if (!dir.exists())
    {
      try {
        boolean createDir = dir.mkdir();
        // mkdir returning false, for example when the parent is missing or cannot be written, is
        // reported as a layout error for that path.
        if(!createDir)
          throw new ComponentException(CompImplRsrc.ERR_FILESYSTEM_LAYOUT, new Object [] {dirPath});
      } catch (SecurityException se) {
        throw new ComponentException(CompImplRsrc.ERR_UNKNOWN, new Object [] {se.getMessage()}, se);
      }
    }
  }

  private Map defineStatusParams()
  {
    Map status = new HashMap();
    // these correspond to the StateType codes
    status.put(new Integer(0), "Incomplete");
    status.put(new Integer(1), "Active");
    status.put(new Integer(3), "Inactive");
    status.put(new Integer(4), "Ready");
    return status;
  }

  /**
   * Convert a HTTP Storage Location into a corresponding Jaxb object
   * @param loc
   */
  private ExtHTTPFilesetConfiguration getJaxbObjForLoc(HTTPStorageLocationImpl loc)
  {
    // A null location is returned as null. The callers only pass locations they have already
    // type-checked.
    if (loc == null) return null;
    ExtHTTPFilesetConfiguration httpLoc = new ExtHTTPFilesetConfiguration();
    URL url                             = loc.getPathURL();
    httpLoc.setBaseURL(url.toString());
    httpLoc.setName(loc.getName());
    return httpLoc;
  }

    /**
  * Convert a NFS Storage Location into a corresponding Jaxb object
  * @param loc
  */
  private ExtNFSFilesetConfiguration getJaxbObjForLoc(NFSStorageLocationImpl loc)
  {
    if (loc == null) return null;
    ExtNFSFilesetConfiguration nfsLoc = new ExtNFSFilesetConfiguration();
    URI uri                             = loc.getPathURI();
    nfsLoc.setBaseURL(uri.toString());
    nfsLoc.setName(loc.getName());
    return nfsLoc;
  }

    /**
  * Convert a EXTAGENT Storage Location into a corresponding Jaxb object
  * @param loc
  */
  private ExtAgentFilesetConfiguration getJaxbObjForLoc(EXAGTStorageLocationImpl loc)
  {
    if (loc == null) return null;
    ExtAgentFilesetConfiguration agLoc = new ExtAgentFilesetConfiguration();
    agLoc.setName(loc.getName());
    return agLoc;
  }

   /**
   * get the Plugin interface object corresponding to plugin id specified by "URN"
   * @param pluginId
   * @return EMPlugin
   */
  private EMPlugin getEMPlugin(String pluginId) throws Exception {
    EMPlugin l_plugin = null;
    EMPluginInventoryManager l_invManager = new EMPluginInventoryManager();
    Connection conn = null;
    //get the connection
    try {
      conn = ProvisioningRequest.getContext().getRepositoryConnection();
    } catch (ProvisionContextException e) {
      throw new ComponentException(e.getMessageKey(), e.getMessageArguments(), e);
    }

    String l_pluginVer = null;
    //find the latest version for this plugin id
    l_pluginVer = l_invManager.getLatestPluginVersion(pluginId, conn);

    if (l_pluginVer == null) {
      m_logger.severe("The plug-in " + pluginId + " is not currently deployed");
      // An id with no deployed version is logged and thrown. The callers catch this and fall back
      // to a tag holding only the id.
      throw new EMPluginNotDeployedOnOMSException(EMPluginErrMsgID.EMS1004, new Object [] { pluginId });
    }

    //create the plugin using emsdk
    l_plugin = new EMPluginInt(new EMPluginId(pluginId), new EMPluginVersion(l_pluginVer), conn, m_logger);
    m_logger.fine("Successfully constructed EMPluginInt object");
    return l_plugin;
  }

  public void setLazy(boolean lazy)
  {
    // Lazy mode must be set before exportEntities is called, because it decides both binary
    // copying and status values during the export.
    m_lazy = lazy;
  }

  public boolean getLazy()
  {
    return m_lazy;
  }

  public Map<String,FileEntry> getLazyFileTransferMap() {
  // This returns the live map, filled only in lazy mode, from bundle-relative path to the file
  // entry that still has to be copied there.
  return m_lazyFileTransferMap;
  }
}
