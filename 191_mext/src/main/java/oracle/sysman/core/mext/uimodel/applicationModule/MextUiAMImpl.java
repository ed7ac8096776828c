/*
 * Serves the metric-extension UI as an ADF application module: it exports archives, parses and
 * validates uploaded archives, imports them into the repository, deletes them, submits deploy,
 * detach and upgrade jobs, refreshes library queries and manages per-ME privileges. View objects,
 * view links and the nested MextAM are looked up by instance name on each call, and most lifecycle
 * work is handed to MextAM, the service from MextServiceFactory or the library VO rows. The public
 * import methods first check create privileges against an isrepos flag and then funnel into the
 * private stream-based importMextArchive, which settles the final name and version, calls the
 * service on the module's transaction connection and clears VO caches. The only state shared
 * across calls is that DB transaction and the static logger.
 */
package oracle.sysman.core.mext.uimodel.applicationModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.mext.uimodel.applicationModule.common.MextUiAM;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVOImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryGroupsVOImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryGroupsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVOImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.uimodel.view.MgmtTargetPropDefsVOImpl;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.mext.model.applicationModule.common.MextAM;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtensionArchive;
import oracle.sysman.emSDK.core.mext.model.dtd.Script;
import oracle.sysman.emSDK.core.mext.model.util.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextExportException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextImportException;
import oracle.sysman.emSDK.core.mext.model.util.MextPermissionException;
import oracle.sysman.emSDK.core.mext.model.util.MextService;
import oracle.sysman.emSDK.core.mext.model.util.MextServiceFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.CategoryValue;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.TargetCollectionExt;
import oracle.sysman.emSDK.emd.dtd.TargetMetadataExt;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextGroupsEOImpl;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextTargetAssocVOImpl;
import oracle.sysman.sdkImpl.core.mext.model.view.MgmtTargetsVORowImpl;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This application module exposes all the functionality of the
 * mext model that the UI will require. It delegates most
 * of these requirements to MextAM.
 */
public class MextUiAMImpl extends EMApplicationModuleImpl implements MextUiAM {
    
    /**
     * Class-wide logger. Failures that are swallowed or rewrapped (export, import, identity
     * checks, SQL lookups) are logged at severe level with their stack trace before the caller
     * sees a shorter exception or an empty result.
     */
    private static Logger m_log = Logger.getLogger(MextUiAMImpl.class);
    
    public MextUiAMImpl() {
    }

    /**
     * Looks up the nested application module by instance name on every call; deletion, deploy,
     * detach, abort, group-existence and version lookups in this class all delegate to it. The
     * cast assumes the instance named "MextAM" implements MextAM.
     */
    public MextAM getMextAM() {
        return (MextAM)findApplicationModule("MextAM");
    }



    /**
     * The groups VO is keyed by target type and ME name; import validation, updateMextOwner and
     * createMextGroup call findByPrimaryKey on it to find an existing ME of the same name.
     */
    public EmMextLibraryGroupsVOImpl getEmMextLibraryGroupsVO() {
        return (EmMextLibraryGroupsVOImpl)findViewObject("EmMextLibraryGroupsVO");
    }

    /**
     * The library VO parses archives (parseMextArchiveStructure) and finds ME rows by MextID, so
     * most import and row-level operations go through it.
     */
    public EmMextLibraryVOImpl getEmMextLibraryVO() {
        return (EmMextLibraryVOImpl)findViewObject("EmMextLibraryVO");
    }

    public EmMextTargetAssocVOImpl getEmMextTargetAssoc() {
        return (EmMextTargetAssocVOImpl)findViewObject("EmMextTargetAssoc");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextTargetAssoc1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextTargetAssoc1");
    }

    public EMViewObjectImpl getEmMextAdapterPropsVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterPropsVO");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextAdapterProps1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAdapterProps1");
    }

    public EmMextColumnsVOImpl getEmMextColumnsVO() {
        return (EmMextColumnsVOImpl)findViewObject("EmMextColumnsVO");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextColumns1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextColumns1");
    }

    public EMViewObjectImpl getEmMextAttachments() {
        return (EMViewObjectImpl)findViewObject("EmMextAttachments");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextAttachments1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAttachments1");
    }

    public EMViewObjectImpl getEmMextPendingOperationsVO() {
        return (EMViewObjectImpl)findViewObject("EmMextPendingOperationsVO");
    }

    /**
     * Searched by getTargetRow, either through the alternate key TargetGuidKey or through its
     * (name, type) key.
     */
    public EMViewObjectImpl getMgmtTargetsVO() {
        return (EMViewObjectImpl)findViewObject("MgmtTargetsVO");
    }
 
    /**
     * convenience method to throw an exception if we don't have
     * a row for mextID that we can work with.
     * @param mextID
     */
    protected EmMextLibraryVORowImpl getMextOrThrowException(MextID mextID) throws MextException {
    	EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
    	EmMextLibraryVORowImpl mext = mextLibraryVo.findByMextID(mextID);
    	// A null from findByMextID becomes a MextException with code INVALID_MEXTID whose text
    	// includes the id, so getMextArchive, saveAsDeployableDraft, publishMext and
    	// getPrimaryAdapterCredRef never act on a missing row.
    	if (null == mext) {
            throw new MextException("INVALID_MEXTID",
                                    "Invalid metric extension: " + mextID);
    	}
    	return mext;
    }

    /*
     * Derive target row from target guid
     */
    protected MgmtTargetsVORowImpl getTargetRow(Raw targetGuid) {
        // A null or zero-length GUID returns null without querying, so getMextTargetID and
        // translateTargetGuidList see the same null they get for an unknown target.
        if (null == targetGuid || 0 == targetGuid.getLength()) {
            return null;
        }
        EMViewObjectImpl targetsVo = getMgmtTargetsVO();
        Key key = new Key(new Object[]{targetGuid});
        // Searches the alternate key TargetGuidKey with -1 as the row limit, meaning no limit, and
        // casts the result to a RowSet.
        RowSet foundTargets =
            (RowSet)targetsVo.findByAltKey("TargetGuidKey",key, -1, false);
        if (foundTargets == null) {
             return null;
        }
        // If the set is empty first() yields null, so a GUID with no target returns null just as a
        // null result does; with several matches the first row is taken.
        MgmtTargetsVORowImpl targetR = (MgmtTargetsVORowImpl)foundTargets.first();
        return targetR;
    }
    /*
     * Derive target row from target name and type
     */
    protected MgmtTargetsVORowImpl getTargetRow(String targetType, String targetName)
    {
        // Name and type must both be non-empty; any null or empty value returns null before the VO
        // is touched.
        if ((null == targetName) || (null == targetType) ||
            (targetName.length() == 0) || (targetType.length() == 0))
        {
            return null;
        }
        EMViewObjectImpl targetsVo = getMgmtTargetsVO();
        // The key is built as name then type, the reverse of this method's parameter order.
        Key key = new Key(new Object[]{targetName, targetType});
        Row[] foundTargets = targetsVo.findByKey(key, -1, false);
        // Only a single match is accepted; no match and more than one row both yield null rather
        // than an exception.
        if (foundTargets == null || foundTargets.length != 1) 
        {
            return null;
        }
        MgmtTargetsVORowImpl targetR = (MgmtTargetsVORowImpl) foundTargets[0];
        return targetR;
    } 
    /**
     * export a MEXT to a file
     * @param mextID - mext name and version
     * @param file - file to export to
     */
    @Override
    public void exportMextArchive(MextID mextID, File file) 
                                                throws MextException, MextExportException { 

        // The export runs in two guarded phases so the caller can tell them apart: failures
        // obtaining the archive become INVALID_STATUS, failures writing it to the file become
        // IO_EXCEPTION.
        Blob mextArchive = null;
        
        try{
            MextService mextService = MextServiceFactory.getService();
            // The service object is keyed by name, target type and the version's string form; a
            // null mextID or version throws here and is reported as INVALID_STATUS by the catch
            // below.
            MetricExtension mextObj = new MetricExtension(mextID.getName(),mextID.getTargetType(),(mextID.getVersion()).stringValue());
            
            // call mext API.. get bytes from mextObj.. convert to file.
            mextArchive = mextService.exportMetricExtension(MextUtil.getTransactionConnection(getDBTransaction()), mextObj);
        }catch(Exception e){
            // Every exception, checked or runtime, is logged with its trace and replaced by a
            // MextExportException carrying only the original message.
            m_log.severe("Exception occured during exportMetricExtension",e);
            throw new MextExportException("INVALID_STATUS",e.getMessage());
         }
        try{
            // A null blob from the service throws here and is reported through the IO_EXCEPTION
            // catch below.
            InputStream mextIs = mextArchive.getBinaryStream();
            // The target file is created or truncated. Streams are closed whether or not the
            // copy succeeds.
            FileOutputStream out = null;
            try {
                // The file is opened only after the blob has been obtained, so a failed export in
                // the first phase never creates or truncates the target file.
                out = new FileOutputStream(file);
                MextUtil.copyInputToOutputStream(mextIs, out);
                out.flush();
            } finally {
                mextIs.close();
                if (out != null) {
                    out.close();
                }
            }
        }catch(Exception e){
            // Open, copy and close failures share this catch and are all reported as IO_EXCEPTION
            // with the underlying message.
            m_log.severe("Exception occured during exportMetricExtension-copyInputToOutputStream",e);
            throw new MextExportException("IO_EXCEPTION",e.getMessage());
        }

    }

    /**
     * export a MEXT and return its bytes as a BlobDomain
     * @param mextID - mext name and version
     */
    @Override
    public BlobDomain exportMextArchive(MextID mextID) 
                                                throws MextException, MextExportException { 

        // Same export call as the file overload, but the result is handed back wrapped in a
        // BlobDomain instead of being copied to disk.
        Blob mextArchive = null;
        
        try{
            MextService mextService = MextServiceFactory.getService();
            MetricExtension mextObj = new MetricExtension(mextID.getName(),mextID.getTargetType(),(mextID.getVersion()).stringValue());
            
            // call mext API.. get bytes from mextObj.
            mextArchive = mextService.exportMetricExtension(MextUtil.getTransactionConnection(getDBTransaction()), mextObj);
        }catch(Exception e){
            m_log.severe("Exception occured during exportMetricExtension",e);
            throw new MextExportException("INVALID_STATUS",e.getMessage());
         }
        // Only the first phase can fail here; the returned BlobDomain wraps the Blob the service
        // produced.
        return new BlobDomain(mextArchive);

    }


     /**
     * get the zip file of an editable or deployable draft MEXT
     * @param mextID - mext name and version
     */
    @Override
    public BlobDomain getMextArchive(MextID mextID)
        throws MextException { 
        // Throws INVALID_MEXTID if the library holds no row for this id; otherwise returns
        // whatever archive the row currently stores.
        EmMextLibraryVORowImpl mext = getMextOrThrowException(mextID);
        return mext.getMextArchive();
    }


    /**
     * parses out an archive file, extracts the ME details from it 
     * and returns the MetricExtensionArchive DTD object.
     * @param file MEA file
     * @return metric extension archive DTD
     */
    public MetricExtensionArchive parseMextArchive(File file) throws
                                                               MextImportException {
        // Delegates parsing to the library VO; a malformed archive surfaces as its
        // MextImportException. validateImportME(File, String), importMextSU and the File import
        // overloads all parse through here.
        EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
        return mextLibraryVo.parseMextArchiveStructure(file);
    }
    
    /**
     * @param mextArchive
     * @return name of the extended metadata inside the MEA
     * @throws MextImportException
     */
    @Override
    public String getArchiveMextName(BlobDomain mextArchive) 
        throws MextImportException 
    {
        String name = null;
        EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
        MetricExtensionArchive mea =
            mextLibraryVo.parseMextArchiveStructure(mextArchive);
        
        Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme =
            mea.getMetricExtensions();
        // The name is returned only for an archive holding exactly one ME; none or several yield
        // null rather than an error, and the name is returned as stored, without adding the ME$
        // prefix.
        if(vme!=null && vme.size() == 1)
        {
            name = vme.get(0).getName();
        }
        return name;
    }
    /**
     * @param mextArchive
     * @return metric extension details from MEA
     * @throws MextImportException
     */
    @Override
    public oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension getArchiveMextDetails(BlobDomain mextArchive)
        throws MextImportException 
    {
        oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension mext = null;
        EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
        MetricExtensionArchive mea =
            mextLibraryVo.parseMextArchiveStructure(mextArchive);
        
        List<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme =
            mea.getMetricExtensions();
        // Same rule as getArchiveMextName: the DTD object comes back only when the archive holds
        // exactly one ME, otherwise null.
        if(vme!=null && vme.size() == 1)
        {
            mext = vme.get(0);
        }
        return mext;
    }

    /**
     * Imports an MEA into MREP.
     * 
     * @param file - import file
     * @param me - Details of me to be imported.
     * @param renameMextName - optional name to be used to rename the mext being imported.
     */
    private MextID importMextArchive(File file, oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me, String renameMextName)
        throws MextException, MextImportException {
        
        // Defaults to importing with the archive's own version rather than asking the repository
        // for the next free one.
        Boolean importWithNextVer = false;
        
        return importMextArchive(file,me,renameMextName, importWithNextVer);
    
    }
   /**
    * Core import step reached from every import overload: it settles the final ME name and
    * version, optionally moves to the next version the repository allows, then hands the stream to
    * MextService.importMext on the transaction connection and clears VO caches. The caller owns
    * the stream and must close it; this method reads it but never closes it.
    */
   private MextID importMextArchive(InputStream stream, 
                                    oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me, 
                                    String renameMextName,
                                    Boolean importWithNextVer,
                                    boolean isSystemME,
                                    boolean publish,
                                    String sourceIdentifier,
                                    boolean isOracleProvided,
                                    String internalVersion)
                                    throws MextException, MextImportException{
        // Name and target type start from the archive's ME; only the name can be replaced by
        // renameMextName, the target type never changes.
        String mextName = me.getName();
        String targetType = me.getType();
        oracle.jbo.domain.Number version = null;
        String versionComment = me.getVersionComment();
        
        // A null or whitespace-only rename is ignored. Otherwise the rename is trimmed and gets
        // the ME$ prefix unless it already starts with it: "cpu " becomes "ME$cpu" and "ME$cpu"
        // stays as it is.
        if ((renameMextName != null) && !renameMextName.trim().isEmpty())
        {
            if (!renameMextName.startsWith("ME$"))
            {
                mextName = "ME$" + renameMextName.trim();
            }
            else
            {
                mextName = renameMextName.trim();
            }
        }
        
        try
        {
            // The archive version must parse as a number; a parse failure is rethrown as
            // MextException carrying only the parse message, before any database work.
            version = new oracle.jbo.domain.Number(me.getVersion());
        }
        catch (Exception e)
        {
            //if there is no integer number input at last, throw exception
            throw new MextException(e.getMessage());    
        }
        
        // if we want to import the MEA as the latest version, we ask the
        // repository for the next version we can import; if it differs from
        // the MEA version, the version is changed and the version comment is
        // extended to show what we did and why.
        
        if (importWithNextVer) // they want to import with next version...
          {
            OracleCallableStatement stmt=null;
            try
            {
                OracleConnection conn = MextUtil.getTransactionConnection(getDBTransaction()); 
                // Asks the em_mext.get_mext_next_version procedure for the version this import may
                // use, passing target type, the final (possibly renamed) name and the archive
                // version as an int; the answer comes back in the fourth, INTEGER out parameter.
                stmt = (OracleCallableStatement)conn.prepareCall("begin em_mext.get_mext_next_version(?,?,?,?); end;");
                stmt.clearParameters();
                stmt.setString(1, targetType);
                stmt.setString(2, mextName);
                stmt.setInt(3, version.intValue());
                stmt.registerOutParameter(4,Types.INTEGER);
                stmt.execute();
            
                // Example: the archive says version 3 and the procedure answers 5, so the import
                // proceeds as version 5 and the comment is extended; an answer of 3 leaves version
                // and comment untouched.
                int result = stmt.getInt(4);
                if (result != version.intValue())
                {
                    // A non-blank comment gets " :: " before the appended note, a null comment
                    // starts from empty, and a whitespace-only comment keeps its whitespace with
                    // no separator. The note is resolved with the name, the archive version and
                    // the new version, e.g. (ME$cpu, 3, 5).
                    if ((versionComment != null) && (versionComment.trim().length() > 0))
                    {
                        versionComment = versionComment + " :: ";
                    }
                    else if (versionComment == null)
                    {
                        versionComment = "";
                    } // if
                    versionComment = versionComment + MextUiModelUtil.resolveString(true, "MEXT_IMPORT_CONFLICT_COMMENT", 
                                                                                    "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                    new Object[] {mextName, new Integer(version.intValue()), new Integer(result)});
                    version = new oracle.jbo.domain.Number(result);
                } 

            }
            catch (Exception e)
            {
                 // Any failure of the lookup, including SQL errors, is rethrown as MextException
                 // with the message only; the statement is closed in finally, while the
                 // connection, taken from the module's transaction, is left open.
                 throw new MextException(e.getMessage());
            } finally { JDBCUtil.close(stmt); }
            
          } 
        
        MextID mextID = null;

        try
        {
            MextService mextService = MextServiceFactory.getService();
            // initMextObject builds the service object from the archive's DTD details but with the
            // final name, version string and comment worked out above, so a rename or version
            // change reaches the repository.
            MetricExtension mextObj = MextUtil.initMextObject(me, mextName,version.stringValue(),versionComment);
      
            // The service also receives the next-version flag, even though the version was already
            // adjusted above.
            mextObj.setImportNextVer(importWithNextVer);
            
            // A blank internal version skips setInternalVersion; a null value throws on trim and
            // ends up as the INVALID_MEXT failure below.
            if(!internalVersion.trim().equals("")) 
                mextObj.setInternalVersion(internalVersion);
            
            mextObj.setSource(me.getSource());
            
            // The service reads the archive from the caller's stream; isSystemME, publish,
            // sourceIdentifier and isOracleProvided pass straight through from the caller.
            mextObj = mextService.importMext(MextUtil.getTransactionConnection(getDBTransaction()),mextObj,stream, isSystemME, publish, sourceIdentifier, isOracleProvided);
            // The returned id is built from the target type, final name and final version computed
            // here, not read back from the service's result.
            mextID = new MextID(targetType, mextName, version);
            
            //list of mgmt target props must be reloaded because an import
            //of an ME may have added a new custom property
            clearVOCaches(null, true);
            
            return mextID;
        }
         catch(Exception e)
        {
            // Any failure inside the service call or the cache clear, checked or runtime, is
            // logged and rethrown as MextImportException with code INVALID_MEXT and the original
            // message.
            m_log.severe("Exception occured during importMext", e);
            throw new MextImportException("INVALID_MEXT",e.getMessage());
        } 
    }
    
    /**
     * Imports an MEA into MREP.
     * 
     * @param file - import file
     * @param me - Details of me to be imported.
     * @param renameMextName - optional name to be used to rename the mext being imported.
     * @param importWithNextVer flag on whether to import the ME with its
     * actual version or the next version that we are allowed to have
     */
     private MextID importMextArchive(File file, oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me, String renameMextName, Boolean importWithNextVer)
        throws MextException, MextImportException {
        MextID mextID=null;
        try
        {
            // Only opening the file can raise IOException here; it becomes IO_EXCEPTION. The fixed
            // arguments describe an ordinary user import: not a system ME, not published, source
            // "SYSTEM", isOracleProvided false and no internal version.
            FileInputStream stream = new FileInputStream(file);
            mextID = importMextArchive(stream,me,renameMextName,importWithNextVer, false, false, "SYSTEM", false, "");
         }
         catch(IOException e)
        {
            throw new MextImportException("IO_EXCEPTION","Could not open import file",e);
        } 
        return mextID;
    }
   
    /**
     * Pre-import checks for the ME of an archive under an optional rename: the archive must hold
     * exactly one ME, and an existing ME with the same target type and final name must have no
     * editable version, must be editable by the current user and, unless importing with the next
     * version, must not already hold the archive's version. When all checks pass, the ME group row
     * is created if it is missing.
     */
    private void validateImportME (Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme, String renameMextName, Boolean importWithNextVer) throws MextImportException
    
    {
        if(vme != null && vme.size() == 1)
        {
            String tgtType = vme.get(0).getType();
            String version = vme.get(0).getVersion();
            //add the prefix only if it is not already present.
            if (renameMextName != null && !renameMextName.startsWith("ME$"))
            {
                renameMextName = "ME$" + renameMextName;
            }
            String meName = (renameMextName != null && !renameMextName.isEmpty())? renameMextName : vme.get(0).getName();
            EmMextLibraryGroupsVOImpl groupsVO = getEmMextLibraryGroupsVO();
            // The group row is looked up by target type and final name; null means no ME of that
            // name exists yet, which skips all three checks below.
            EmMextLibraryGroupsVORowImpl group = groupsVO.findByPrimaryKey(tgtType, meName);

            // The order of checks decides which error the user sees first: an editable version,
            // then missing edit privilege, then a version clash.
            if ((group != null) && group.hasEditableMextVersion())
            {
                throw new MextImportException("INVALID_STATUS",
                                              MextUiModelUtil.resolveString(true, "MEXT_IMPORT_EXCEPTION_EDITABLE",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] {meName, version}));
            }
            
            boolean isRepos = false;
            // isrepos counts as true only for a case-insensitive "TRUE"; Locale.US keeps the
            // upper-casing independent of the server locale. Null, empty or any other text means a
            // non-repository ME, which selects the edit permission the group checks.
            if (vme.get(0).getIsRepos() != null && !vme.get(0).getIsRepos().equals("") && vme.get(0).getIsRepos().toUpperCase(Locale.US).equals("TRUE")) {
                isRepos = true;
            }
            
            if (group != null && 
                (!group.hasMextObjectEditPermission(isRepos)))
            {
              throw new MextPermissionException("NO_ME_OBJECT_PRIV", MextUiModelUtil.resolveString(true, "ERROR_NO_EDIT_MEXT_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] {EMExecutionContext.getExecutionContext().getEMUser(), meName}));
            }

           // With importWithNextVer the version clash is allowed, because importMextArchive then
           // moves the import to the next version the repository allows.
           if (!importWithNextVer && (group != null) && (group.hasSameMextVersion(version)))
           {
                throw new MextImportException("VERSION_CONFLICT",
                                              MextUiModelUtil.resolveString(true, "MEXT_IMPORT_EXCEPTION_VERSION_CONFLICT",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] {meName, version}));
            }

            // The group row is created only after every check passes; createMextGroup does nothing
            // if the row already exists and inserts a new one otherwise.
            createMextGroup(tgtType, meName);
        }
        else
        {
            throw new MextImportException("INVALID_ARCHIVE",
                                          MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_MEA_INVALID_ME_COUNT","oracle.sysman.core.mext.ui.CoreMextUiMsg",null));
        }
    }

    /**
     * Checks a self-update archive against the attributes supplied in params: the single ME must
     * match the expected name, target type and version, and an existing ME of that name must come
     * from the same publisher and must not already be past that version. Every failure is an
     * OperationFailedException with a resolved message.
     */
    private void validateSUApplyME (Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme, HashMap params) throws OperationFailedException
    
    {
        if(vme != null && vme.size() == 1)
        {
            // These are the params keys read here; importMextSU overwrites the publisher entry
            // before calling this.
            String etNameAttr = "mextname";
            String etVersionAttr = "mextversion";
            String etTgtTypAttr = "mexttargettype";
            String etPublisherAttr = "publisher";

            if (params == null)
            {
                throw new OperationFailedException(MextUiModelUtil.resolveString(true, "MEXT_SU_ERROR_MEA_INVALID",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 null));
            }
            String mextName = (String)params.get(etNameAttr);
            String publisher = (String)params.get(etPublisherAttr);  
            String tgtType = (String)params.get(etTgtTypAttr);
            // The mextversion entry must be an Integer; it is widened to double so it can be
            // compared with the archive's version string parsed as Double.
            double version =(Integer)params.get(etVersionAttr);
            if (mextName != null && !mextName.startsWith("ME$"))
            {
            mextName = "ME$" + mextName;
            }
            double ver = new Double(vme.get(0).getVersion());
            
            // All three must agree. Example: params mextname "cpu", mexttargettype "host" and
            // mextversion 3 against an archive ME "ME$cpu" of type "host" with version "3" or
            // "3.0" passes, since both versions become 3.0; an archive version "4" fails.
            if (!(mextName.equals(vme.get(0).getName()) && (tgtType.equals(vme.get(0).getType())) &&
               (version == ver )))
            {
                throw new OperationFailedException(MextUiModelUtil.resolveString(true, "MEXT_SU_ERROR_MEA_MISMATCH",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 null));
            }
              
            EmMextLibraryGroupsVOImpl groupsVO = getEmMextLibraryGroupsVO();
            EmMextLibraryGroupsVORowImpl group = groupsVO.findByPrimaryKey(tgtType, mextName);
           
            // For an existing group the publisher must equal its source identifier, and the
            // version must be at least the group's next version. Example: a next version of 4
            // rejects version 3 and accepts 4 or 5.
            if (group != null)
            {
               String sourceID = group.getSourceIdentifier();
               double nextVer = group.getNextVersion().getValue();
               if (!sourceID.equals(publisher))
               {
                  throw new OperationFailedException(MextUiModelUtil.resolveString(true, "MEXT_SU_ERROR_ME_EXISTS_DIFF_SOURCE",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 null));
               }
            
               if (version < nextVer)
               {
                    throw new OperationFailedException(MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_ME_LATER_VERSION_EXISTS",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 null));
               }
            }
               
        }
        else
        {
            throw new OperationFailedException(MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_MEA_INVALID_ME_COUNT",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 null));
        }
    }

    /**
     * Checks to see if an ME with the same metrics already exist in the repository
     *
     * @param file - archive file
     * @param me - Details of the ME
     * @return MextID - returns MextID of the ME
     */    
    public MextID checkForIdenticalME (File file,oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me) 
    {
      // Returns null both when no matching metric is found and when anything fails, since every
      // exception is logged and swallowed; a non-null result carries the archive's type, name and
      // version, not those of the ME already in the repository.
      MextID existingME = null;
      OracleConnection conn= null;

      try
      {
        // The connection comes from the module's transaction and is only passed to the metric
        // comparison; it is not closed here.
        conn = MextUtil.getTransactionConnection(getDBTransaction());
        if (me != null)
        {
          MetricExtension mext = MextUtil.initMextObject(me, null, null, null);
          // compare metrics to find any one that has same signature of metric already defined in repository
          if (mext.hasSameMetric(extractMetricFromME(file, me), conn))
          {
            existingME = new MextID(me.getType(), me.getName(), new oracle.jbo.domain.Number(me.getVersion()));
          }
        }
           
      }
      catch(Exception e)
      {
          m_log.severe("Exception occured during checkForIdenticalME", e);
     } 

      return existingME;
    }

    /**
     * Checks to see if another ME has same name,type and version already in the repository
     *
     * @param me - Details of the ME
     * @return MextID - return MextID of the ME
     */    
    public MextID checkForSameVersionME (oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me) 
    {
      MextID existingME = null;
      OracleConnection conn= null;

      try
        {
          conn = MextUtil.getTransactionConnection(getDBTransaction());
          if (me != null )
          {
            EmMextLibraryGroupsVOImpl groupsVO = getEmMextLibraryGroupsVO();
            // The group is looked up by the name exactly as stored in the archive, without adding
            // ME$; a group holding the same version yields an id built from the archive's values.
            // Failures are logged and produce null, the same as no match.
            EmMextLibraryGroupsVORowImpl group = groupsVO.findByPrimaryKey(me.getType(), me.getName());
            
            if ((group != null) && group.hasSameMextVersion(me.getVersion())) 
            {
             existingME = new MextID(me.getType(), me.getName(), new oracle.jbo.domain.Number(me.getVersion()));
             }
          }
           
      }
      catch(Exception e)
      {
          m_log.severe("Exception occured during checkForSameVersionME", e);
     } 

      return existingME;
    }
    /** Parse and extract Metric from Import archive file.
     *
     */
    private Metric extractMetricFromME(File file, oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me) throws MextImportException 
    {
      // There cannot be multiple metrics in the MEA, or no metrics in the MEA
    if (file != null && me != null ) {
            // The metadata entry is found by the washed ME name, so an ME named N is read from
            // "metadata/" + washString(N) + ".xml"; all other entries are skipped.
            String mextFilename = MextUtil.washString(me.getName());
 
 
            Metric metric = null;
            FileInputStream stream = null;
            ZipInputStream unzipper = null;
            ZipEntry entry = null;
            try {
                stream = new FileInputStream(file);
                unzipper = new ZipInputStream(stream);
 
                // Every entry is scanned; if the archive held two matching entries, the later one
                // would set metric.
                while ((entry = unzipper.getNextEntry())!=null) {
                    if (entry.isDirectory()) 
                    {
                        continue;
                    }
                    
                    String entryName = entry.getName();            
                    if (entryName.equals("metadata/"+mextFilename+".xml")) {
                        // The entry is first copied into a temporary BlobDomain so the XML parser
                        // reads its own stream instead of the shared zip stream, which must stay
                        // usable for getNextEntry.
                        BlobDomain temp = new BlobDomain();
                        OutputStream tempOut = temp.getBinaryOutputStream();
                           MextUtil.copyInputToOutputStream(unzipper, tempOut);
                        tempOut.close();
                        InputStream tempIn = temp.getBinaryStream();
                        // create a Metric, run the parse metrics code on them
                        TargetMetadataExt targetMetadataExt = new TargetMetadataExt();
                        // Entry bytes are decoded as UTF-8 whatever encoding the XML declares,
                        // because a character stream is passed to the parser.
                        InputSource targetMetadataExtIs = new InputSource (new InputStreamReader(tempIn, "UTF-8"));
                        DelegatingHandler.parseObj(targetMetadataExtIs, targetMetadataExt);
 
                        Vector metrics = targetMetadataExt.getMetrics();
                        int numMetrics = (metrics!=null) ? metrics.size() : 0;
                        // Exactly one metric must be defined: none raises METRIC_MISSING with the
                        // ME name, several raise TOO_MANY_METRICS with the count; the zip stream
                        // is closed first.
                        if (numMetrics !=1) {
                            unzipper.close();
                            if (numMetrics>1) {  // can't be > 1
                                throw new MextImportException("INVALID_ARCHIVE",MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_TOO_MANY_METRICS", "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[] {Integer.toString(numMetrics)}));
                            } 
                            else 
                            if (numMetrics==0) {
                                throw new MextImportException("INVALID_ARCHIVE",MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_METRIC_MISSING", "oracle.sysman.core.mext.ui.CoreMextUiMsg",new Object[] {me.getName()}));
                            }
                        }
 
                        metric = (Metric) metrics.get(0);
                     } // if
                } // while
            } 
            catch (IOException | SAXException | SQLException e) {
                    // I/O, XML and blob SQL failures all become one generic parse error with code
                    // IO_EXCEPTION; the MextImportExceptions thrown above pass through unchanged.
                    final String message = MextUiModelUtil.resolveString(true,"MEXT_IMPORT_ERROR_PARSE_MEA",                                   "oracle.sysman.core.mext.ui.CoreMextUiMsg",new Object[] {});
                    throw new MextImportException("IO_EXCEPTION",message);
                } // catch
            finally {
                // Both streams are closed even on failure; a close error is only logged so it
                // cannot replace the exception already in flight.
                try {
                    if(stream != null) {
                        stream.close();
                    }
                    if (unzipper != null) {
                        unzipper.close();
                    }
                }catch(Exception e) {
                    m_log.severe("Error closing zip/import file during ME import.",e);
                }
            } // finally
            return metric;
        }
        // A null file or null ME details skip the scan and yield null, the same as an archive
        // without a matching metadata entry.
        return null;
    
    }
    /**
     * Validates whether a archive file is a valid metric extension file.
     * @param file - archive file
     * @param renameMextName - optional new name for the ME
     * @return the validation warnings and errors, empty if there are none
     */
    @Override
    public List<TemplateComponentExportImportValidateMessage> validateImportME(File file,
                                                                 String renameMextName)
    {

        // Warnings are added as validation goes on; any exception ends validation and, through the
        // catches at the end, adds at most one ERROR after them. An empty list means the archive
        // passed.
        List<TemplateComponentExportImportValidateMessage> finalResult =
            new ArrayList<TemplateComponentExportImportValidateMessage>();

        String validateMessage = null;
        MetricExtensionArchive mea = null;
        Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme =
            null;

        try
        {
            String message = null;

            // Parsing failures are caught below, so an unreadable archive becomes an error entry
            // rather than an exception.
            mea = parseMextArchive(file);
            vme = mea.getMetricExtensions();

            // The archive must declare exactly one ME; its target type, name and display name must
            // then all be non-empty.
            if (vme == null || (vme.size() != 1))
            {
                message = MextUiModelUtil.resolveString(true,
                        "NONE_OR_MUTIPLE_ME_IN_ARCHIVE" ,
                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                        new Object[] { });
                throw new MextImportException("INVALID_ARCHIVE", message);
            }


            oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension me =
                vme.get(0);
            
            if (me == null || me.getType() == null ||
                me.getType().length() == 0)
            {
                message = MextUiModelUtil.resolveString(true,
                                                        "MEXT_IMPORT_ERROR_INVALID_TARGET_TYPE",
                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                        new Object[] { "null" });
                throw new MextException("INVALID_TARGETTYPE", message);
            }
            
            if ((me.getName() == null) || (me.getName().length() == 0))
            {
                message = MextUiModelUtil.resolveString(true,
                                                        "MEXT_IMPORT_ERROR_INVALID_NAME",
                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                        new Object[] { "null" });
                throw new MextException("INVALID_MEXTNAME", message);
            }
            
            if ((me.getDisplayName() == null) || (me.getDisplayName().length() == 0))
            {
                message = MextUiModelUtil.resolveString(true,
                                                        "MEXT_IMPORT_ERROR_INVALID_DISPLAY_NAME",
                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                        new Object[] { "null" });
                throw new MextException("INVALID_MEXTNAME", message);
            }
            // Check whether the user can create MEs. If /isrepos/ is true then the user must have 
            // create repository privilege.
            boolean isRepos = false;
            if (me.getIsRepos() != null && !me.getIsRepos().equals("") && me.getIsRepos().toUpperCase(Locale.US).equals("TRUE")) {
                isRepos = true;
            }
            
            // Repository MEs need the repository designer privilege, others the ordinary create
            // privilege; the current user name goes into the message.
            if(isRepos) {
                if(!MextCheckPermission.hasCreateRepoPermission()) {
                    message =  MextUiModelUtil.resolveString(true, "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE", 
                                                         "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                                                         new Object[] { EMExecutionContext.getExecutionContext().getEMUser() });
                    throw new MextImportException("NO_PERMISSIONS", message);
                }
            } else {
                   if(!MextCheckPermission.hasCreatePermission()) {
                    message =  MextUiModelUtil.resolveString(true, "ERROR_NO_DESIGNER_PRIVILEGE", 
                                                         "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                                                         new Object[] { EMExecutionContext.getExecutionContext().getEMUser() });
                    throw new MextImportException("NO_PERMISSIONS", message);
                }
            }
           
            //add the prefix only if it is not already present.
            if (renameMextName != null && 
                !renameMextName.startsWith("ME$"))
            {
                // Same prefix rule as the import: "cpu" becomes "ME$cpu", and a value already
                // starting with ME$ is kept.
                renameMextName = "ME$" + renameMextName;
            }
            String meName = me.getName();
            String version = me.getVersion();
            boolean useReName = false;
            // useReName records that the metric id and the collection names must be rewritten to
            // the new name when the archive entries are read.
            if (renameMextName != null && !renameMextName.isEmpty())
            {
                meName = renameMextName;
                useReName = true;
            }
            //check that both the name and the re-name have ME$ as the prefix
            if (!me.getName().startsWith("ME$") ||
                !meName.startsWith("ME$"))
            {
                // Both the archive's own name and the final name must carry the ME$ prefix.
                // Example: archive "ME$cpu" renamed to "mem" passes as "ME$mem", but an archive
                // named "cpu" fails even with a rename.
                message = MextUiModelUtil.resolveString(true,
                                                        "MEXT_IMPORT_ERROR_INVALID_PREFIX",
                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                        new Object[] { "ME$" });
                throw new MextException("INVALID_MEXTNAME", message);
            }
            
            String tgtType = me.getType();
            EmMextLibraryGroupsVOImpl groupsVO = getEmMextLibraryGroupsVO();
            // The existing-ME checks use the final name, so renaming to an unused name skips all
            // of them.
            EmMextLibraryGroupsVORowImpl group = groupsVO.findByPrimaryKey(tgtType, meName);
            oracle.jbo.domain.Number nextVersion = new oracle.jbo.domain.Number(1);
          
            if (group != null)
            {
                // Theres a MEXT of same name.
                //getNextVersion on group returns next version after the latest version of the ME in library 
                nextVersion = group.getEmMextGroups().getNextVersion();
                // For an existing ME, an editable version or missing edit privilege is an error,
                // the same version is only a warning, and a different version of a system ME is an
                // error.
                if (group.hasEditableMextVersion())
                {
                    // there is a metric that is editable
                    message = MextUiModelUtil.resolveString(true,
                                                            "MEXT_IMPORT_EXCEPTION_EDITABLE",
                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                            new Object[] {meName,
                                                                          version });
                    throw new MextImportException("INVALID_STATUS", message);
                }

                if (!group.hasMextObjectEditPermission(isRepos))
                {
                    message = MextUiModelUtil.resolveString(true,
                                         "ERROR_NO_EDIT_MEXT_PRIVILEGE",
                                         "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                         new Object[] {EMExecutionContext.getExecutionContext().getEMUser(),
                                                       meName });
                    throw new MextImportException("INVALID_STATUS", message);
                }

                // Check for same version
                if (group.hasSameMextVersion(version))
                {
                    message =
                            MextUiModelUtil.resolveString(true, "MEXT_IMPORT_EXCEPTION_VERSION_CONFLICT",
                                                          "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                          new Object[] { meName,
                                                                         version });
                    // A version clash is only reported as a warning and validation goes on,
                    // whereas the other validateImportME overloads throw VERSION_CONFLICT for it.
                    finalResult.add(new TemplateComponentExportImportValidateMessage(message,
                                                                     TemplateComponentExportImportValidateMessage.MessageType.WARNING));
                }
                //No need to check for same creator, just disallow overwrite for system MEs
                else if (group.getMeType().equals(EmMextGroupsEOImpl.METYPE_SYSTEM)) {
                                    // The system-ME check applies only when the version differs,
                                    // since it sits in the else branch of the version test.
                                    message = MextUiModelUtil.resolveString(true,
                                                            "MEXT_IMPORT_ERROR_SYSTEM_ME",
                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                            new Object[] { tgtType,
                                                                           meName });
                    throw new MextImportException("INVALID_STATUS", message);
                }
            }

            //Check for metrics in the ME's
            Metric metric = null;
            CollectionItem collItem = null;
            // scriptHash starts with every declared script name; each declared script found under
            // scripts/ is removed, so what remains at the end are declared scripts missing from
            // the archive.
            HashSet<String> scriptHash = new HashSet<String>();
            if (me.getScripts() != null)
            {
                for (Script script : me.getScripts())
                {
                    scriptHash.add(script.getName());
                }
            }
            FileInputStream stream = null;
            try
            {
                // A failure to open the file is reported with the generic parse message.
                stream = new FileInputStream(file);
            }
            catch (IOException e)
            {
                message = MextUiModelUtil.resolveString(true,
                                                        "MEXT_IMPORT_ERROR_PARSE_MEA",
                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                        new Object[] { });
                throw new MextImportException("IO_EXCEPTION",
                                              message);
            }

            // Entries are matched against the archive's original washed name even when renaming,
            // since the archive's files keep that name.
            String mextFilename = MextUtil.washString(me.getName());
            ZipInputStream unzipper = null;
            ZipEntry entry = null;
            unzipper = new ZipInputStream(stream);
            try
            {
            while ((entry = unzipper.getNextEntry()) != null)
            {
                if (entry.isDirectory())
                {
                    continue;
                }
                String entryName = entry.getName();
                // The metadata entry is read the same way as in extractMetricFromME: copied to a
                // temporary blob, parsed as UTF-8 and required to define exactly one metric.
                if (entryName.equals("metadata/" + mextFilename + ".xml"))
                {
                    BlobDomain temp = new BlobDomain();
                    OutputStream tempOut = temp.getBinaryOutputStream();
                    MextUtil.copyInputToOutputStream(unzipper, tempOut);
                    tempOut.close();
                    InputStream tempIn = temp.getBinaryStream();
                    // create a Metric, run the parse metrics code on them
                    TargetMetadataExt targetMetadataExt = new TargetMetadataExt();
                    InputSource targetMetadataExtIs  = new InputSource(new InputStreamReader(tempIn, "UTF-8"));
                    DelegatingHandler.parseObj(targetMetadataExtIs, targetMetadataExt);

                    Vector metrics = targetMetadataExt.getMetrics();
                    int numMetrics = (metrics != null) ? metrics.size() : 0;
                    // Exactly one metric is required. The stream is closed here before the throw,
                    // and the finally block after the loop closes it again harmlessly.
                    if (numMetrics != 1)
                    {
                        unzipper.close();
                        if (numMetrics > 1)
                        { // can't be > 1
                           throw new MextImportException("INVALID_ARCHIVE",
                                                          MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_TOO_MANY_METRICS",
                                                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                        new Object[] { Integer.toString(numMetrics) }));
                        }
                        else if (numMetrics == 0)
                        {
                            throw new MextImportException("INVALID_ARCHIVE",
                                                          MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_METRIC_MISSING",
                                                                                        "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                        new Object[] { me.getName() }));
                        }      
                    }

                    metric = (Metric)metrics.get(0);
                    // With a rename the metric id is overwritten, so the collection lookup by
                    // metric id further down uses the new name.
                    if(useReName)
                    {
                        //just overwrite the metric name with the new name
                        metric.setMetricId(meName);
                    }
                 
                    String versionErrors = null;
                    // The archive version is parsed as a number again here; a non-numeric version
                    // throws and ends up as an error entry through the catches below.
                    oracle.jbo.domain.Number ver = new oracle.jbo.domain.Number(version);
                    //Check:
                    //a. The archive is of valid format.
                    //b. The archive not containing multiple metrics
                    //c. The metrics contained in archive matches with the MEXT Version
                    if (group != null) {
                        // Version rules are checked only against an existing ME of the same name;
                        // a new ME skips them.
                        MetricExtension mext = MextUtil.initMextObject(me, null,null,null);                           
                        versionErrors = MextUtil.checkVersionRules(mext, metric,group.getEmMextGroups(), ver);
                    }
                    if(versionErrors != null) {
                        // The "already present" text is resolved with the name and the integer
                        // version; when the errors contain it, it is removed together with its
                        // leading newline, since that clash was already reported as a warning.
                        // Example: errors "\n" plus that text shrink to "", which is then ignored.
                        String meAlreadyExists = MextUiModelUtil.resolveString(true,"MEXT_ALREADY_PRESENT", "oracle.sysman.core.mext.mrs.MextResourceMsg",new Object[] {meName,new Integer(ver.intValue())});
                        
                        if (versionErrors.contains(meAlreadyExists)) {
                            StringBuffer errorBuf = new StringBuffer();  
                            errorBuf.append("\n");
                            errorBuf.append(meAlreadyExists);
                            versionErrors = versionErrors.replace(errorBuf.toString(), "");
                        }
                        
                        
                        // Errors that are empty after that removal, or that contain
                        // MEXT_IS_DUPLICATE, pass; any other text fails with the remaining errors
                        // quoted in the message.
                        if (versionErrors.contains("MEXT_IS_DUPLICATE") || "".equals((versionErrors.trim()))) {
                            //MEXT_IS_DUPLICATE and empty results are not treated as validation errors here
                        }
                        else {
                            throw new MextImportException("INVALID_ARCHIVE",               MextUiModelUtil.resolveString(true,"MEXT_IMPORT_ERROR_VERSION_CHECKS",                                   "oracle.sysman.core.mext.ui.CoreMextUiMsg",new Object[] {versionErrors})                                          );
                            
                        }
                    }
                } // if
                else if (entryName.equals("collection/" + mextFilename + ".xml"))
                {
                    // The collection entry may define at most one collection; with none, collItem
                    // stays null and the condition checks further down are skipped.
                    BlobDomain temp = new BlobDomain();
                    OutputStream tempOut = temp.getBinaryOutputStream();
                    MextUtil.copyInputToOutputStream(unzipper, tempOut);
                    tempOut.close();
                    InputStream tempIn = temp.getBinaryStream();
                    // create a TargetCollectionExt, run the parse metrics code on them
                    TargetCollectionExt targetCollectionExt = new TargetCollectionExt();
                    InputSource targetCollectionExtIs = new InputSource (new InputStreamReader(tempIn, "UTF-8"));
                    DelegatingHandler.parseObj(targetCollectionExtIs, targetCollectionExt);
                    Vector collections = targetCollectionExt.getCollections();
                    int numCollections = (collections != null) ? collections.size() : 0;
                    if (numCollections > 1) {
                        collItem = null;
                        unzipper.close();
                        throw new MextImportException("INVALID_ARCHIVE",
                                                      MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_TOO_MANY_COLLECTIONS",
                                                                                    "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                    new Object[] { Integer.toString(numCollections) }));
                    }
                    else if (numCollections == 1) {
                        collItem = (CollectionItem)collections.get(0);
                        // With a rename every MetricColl gets the new metric name and the
                        // collection takes the new name, matching the renamed metric id.
                        if(useReName)
                        {
                            //reset the metric name inside the collection if the
                            //metric name is being changed.
                            //a collItem can contain MetricColls tables
                            Enumeration<MetricColl> metricColls = collItem.getMetricCollsEn();
                            while(metricColls.hasMoreElements())
                            {
                                MetricColl mc = metricColls.nextElement();
                                mc.setMetricName(meName);
                                collItem.setCollName(meName);
                            }
                        }
                    }
                }
                else if (entryName.startsWith("scripts/"))
                {
                    // substring(8) strips the 8-character "scripts/" prefix: "scripts/run.sh"
                    // gives "run.sh", and "scripts/lib/a.pl" gives "lib/a.pl", which must match a
                    // declared name exactly.
                    String scriptName = entryName.substring(8);
                    // An undeclared script is only a warning; a second entry for a script already
                    // removed from the set is warned about in the same way.
                    if (!scriptHash.contains(scriptName))
                    {
                        message =
                                MextUiModelUtil.resolveString(true, "MEXT_IMPORT_WARNING_SCRIPT_NOT_DECLARED",
                                                              "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                              new Object[] {me.getName(),
                                                                            scriptName });
                        TemplateComponentExportImportValidateMessage validationWarning =
                            new TemplateComponentExportImportValidateMessage(message,
                                                                             TemplateComponentExportImportValidateMessage.MessageType.WARNING);
                        finalResult.add(validationWarning);
                        // continue import, ignore extra script.
                        continue;
                    }
                    // Removing scripts that are valid.
                    // Just to keep track of the missing scripts.
                    scriptHash.remove(scriptName);
                }
            }

            }
            finally
            {
                // The zip stream is closed on every path out of the loop, including an exception.
                unzipper.close();
            }
            // An archive with no metadata entry for the ME leaves metric null and fails here.
            if (metric == null)
            {
                throw new MextImportException("INVALID_ARCHIVE",
                                              MextUiModelUtil.resolveString(true,
                                                                            "MEXT_IMPORT_ERROR_METRIC_MISSING",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] {
                                                                            me.getName() }));
            }

        
            // Any declared script not found under scripts/ fails validation; the message lists the
            // remaining names.
            if (scriptHash.size() != 0)
            {
                throw new MextImportException("INVALID_ARCHIVE",
                                              MextUiModelUtil.resolveString(true,
                                                                            "MEXT_IMPORT_ERROR_SCRIPT_MISSING",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] {
                                                                            scriptHash.toString() }));
            }

            //now check for column order.
            //get the collitem and just check for columns.
            final String CATEGORY_CLASS_DEFAULT = "Default";
            Vector<Condition> conds = null;
            // conditionMap holds this metric's conditions keyed by column name; a later condition
            // on the same column replaces an earlier one, and conditions without a column name are
            // ignored.
            HashMap<String, Condition> conditionMap = new HashMap<String, Condition>();
            String[] columnNames = null;
            HashMap<String, Integer> keyColPos = null;
            
            if (collItem != null)
            {
                // The MetricColl is found by metric id, which already holds the new name when
                // renaming.
                MetricColl mc = collItem.getMetricColl(metric.getMetricId());
                if (mc != null)
                {
                    conds = mc.getConditions();
                    
                    if (conds != null && conds.size() > 0)
                    {
                        for (Condition cond : conds)
                        {
                            if (cond.getColumnName() != null)
                            {
                                conditionMap.put(cond.getColumnName(), cond);
                            }
                        }
                    }
                }
            }
            Vector<ColumnDescriptor> columns = (Vector<ColumnDescriptor>)metric.getColDescsVector();
            int numCols = 0;
            if (columns != null && columns.size() > 0)
            {
                numCols = columns.size();
            }

            // columnNames mirrors the column order: a key column keeps its name, a non-key column
            // leaves null at its position.
            columnNames = new String[numCols];
            String colName = null;
            int index = 0;

            for (ColumnDescriptor coldesc : columns)
            {
                colName = coldesc.getName();
                if (coldesc.isKey())
                {
                    columnNames[index] = colName;
                }
                else
                {
                    columnNames[index] = null;
                }

                Vector<CategoryValue> cvs = coldesc.getCategoryValues();
                for (CategoryValue cv : cvs)
                {
                    if (cv.getClassName().equalsIgnoreCase(CATEGORY_CLASS_DEFAULT))
                    {
                        break;
                    }
                }

                index++;

            }

            // keyColPos gives each key column its rank among key columns only. Example: columns k1
            // (key), v (not key), k2 (key) give columnNames [k1, null, k2] and ranks k1 to 0, k2
            // to 1.
            keyColPos = new HashMap<String, Integer>();
            //column names are in seq, populate the keyColPos(i.e Key and Position)
            int pos = 0;
            for (int i = 0; i < columnNames.length; i++)
            {
                colName = columnNames[i];

                if (colName != null)
                {
                    keyColPos.put(colName, new Integer(pos++));
                }

            }
            
            // For each metric column that has a condition, every key column the condition names
            // must be a key column of the metric whose rank is at most the number of key columns
            // in that condition. Example: ranks k1 0, k2 1, k3 2 and a condition naming only k3
            // give 2 > 1, an error; naming an unknown column is an error as well.
            if (conds != null)
            {
                for (ColumnDescriptor coldesc: columns)
                {
                
                    if (conditionMap.containsKey(coldesc.getName()))
                {
                    Vector<KeyColumn> keyColumns = conditionMap.get(coldesc.getName()).getKeyColumns();
                    if (keyColumns != null && keyColumns.size() > 0)
                {
                    int numKeyColumns = keyColumns.size();
                    for (int i = 0; i < numKeyColumns; i++)
                {
                    KeyColumn kc = keyColumns.get(i);
                    Integer keyPos = keyColPos.get(kc.getName());
                    int colPos = (keyPos != null) ? keyPos.intValue() : -1;
                    //pos should be less than the number of key columns
                    if (keyPos == null || colPos > numKeyColumns)
                {
                    message =
                            MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_KEY_ORDER",
                                                          "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                          new Object[] {});
                    throw new MextImportException(message);
                }
                }
                }
                }
                }
                }
        }
        catch (MextImportException e)
        {
            // Validation and import exceptions contribute their base message as the single error.
            validateMessage = e.getBaseMessage();
        }
        catch (MextException e)
        {
            validateMessage = e.getBaseMessage();
        }
        catch(IOException e)
        {
            // I/O, XML and SQL failures all produce the same generic parse message.
            validateMessage =
                    MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_PARSE_MEA",
                                                  "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                  new Object[] {});
        }
        catch(SAXException e)
        {
            validateMessage =
                    MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_PARSE_MEA",
                                                  "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                  new Object[] {});
        }
        catch(SQLException e)
        {
            validateMessage =
                    MextUiModelUtil.resolveString(true, "MEXT_IMPORT_ERROR_PARSE_MEA",
                                                  "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                  new Object[] {});
        }
        catch (Exception e)
        {
            //This is for runtime exceptions from ADF.
            validateMessage = e.getMessage();
        }

        // At most one error is ever added, after any warnings, so the caller can tell a blocked
        // import from a warning-only result by message type.
        if (validateMessage != null)
        {
            TemplateComponentExportImportValidateMessage validationError =
                new TemplateComponentExportImportValidateMessage(validateMessage,
                                                                 TemplateComponentExportImportValidateMessage.MessageType.ERROR);
            finalResult.add(validationError);
        }

        return finalResult;
    }

    /**
     * Checks whether the ME described by mextDetails can be imported: the archive
     * must hold exactly one ME, and an existing ME of the same name must not have
     * an editable version or the same version, and must be editable by the user.
     * @throws MextImportException if any of these checks fails
     */         
    private void validateImportME (List<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme, 
                                 oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension mextDetails) 
              throws MextImportException
    {
        // Unlike the rename overload, the name and version come from mextDetails when present,
        // while the target type and isrepos always come from the archive; no group row is created
        // here.
        if(vme != null && vme.size() == 1)
        {    
            String tgtType = vme.get(0).getType();
            String version = mextDetails.getVersion();
            String meName = mextDetails.getName(); 
            // A name from mextDetails gets ME$ unless already prefixed, and only a null name falls
            // back to the archive's name; a null or empty version falls back to the archive's
            // version.
            if (meName != null && !meName.startsWith("ME$"))
            {
            meName = "ME$" + meName;
            }
            meName = (meName != null && !meName.isEmpty())? meName : vme.get(0).getName();
            version = (version != null && !version.isEmpty())? version : vme.get(0).getVersion();
            EmMextLibraryGroupsVOImpl groupsVO = getEmMextLibraryGroupsVO();
            EmMextLibraryGroupsVORowImpl group = groupsVO.findByPrimaryKey(tgtType, meName);
           
            boolean isRepos = false;
            if (vme.get(0).getIsRepos() != null && !vme.get(0).getIsRepos().equals("") && vme.get(0).getIsRepos().toUpperCase(Locale.US).equals("TRUE")) {
                isRepos = true;
            }
            
            // Same order as the other overloads: editable version, then edit privilege for the
            // isrepos kind, then an identical existing version, which here is always an error.
            if ((group != null) && group.hasEditableMextVersion())
            {
                throw new MextImportException("INVALID_STATUS", MextUiModelUtil.resolveString(true, "MEXT_IMPORT_EXCEPTION_EDITABLE", 
                                                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                                                    new Object[] {meName, version}));
            }
            
            if (group != null && 
                (!group.hasMextObjectEditPermission(isRepos)))
            {
              throw new MextPermissionException("NO_ME_OBJECT_PRIV", MextUiModelUtil.resolveString(true, "ERROR_NO_EDIT_MEXT_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] {EMExecutionContext.getExecutionContext().getEMUser(), meName}));
            }
                            
            if ((group != null) && (group.hasSameMextVersion(version)))
            {
                throw new MextImportException("VERSION_CONFLICT", MextUiModelUtil.resolveString(true, "MEXT_IMPORT_EXCEPTION_VERSION_CONFLICT", 
                                "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[] {meName, version}));
            }

        }
        else
        {
            // The none-or-multiple message here is a fixed text, not a resolved resource string.
            throw new MextImportException("INVALID_ARCHIVE",
                                          "Found none or multiple Metric Extensions inside archive file.");
        }
    }

    /**
     * Checks the user's create privilege and whether the ME in the archive
     * can be imported with the given details.
     * @throws MextImportException if the user lacks privileges or the ME
     *         cannot be imported
     */         
    @Override
    public void validateImportME  (BlobDomain mextArchive,
                                   oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension mextDetails)
                                 throws  MextImportException
    {
        // The privilege check uses the caller's isrepos value, so mextDetails must not be null;
        // the archive is parsed only after that check passes.
        String isRepos = mextDetails.getIsRepos();
        if (isRepos != null &&
            !isRepos.equals("") &&
            isRepos.toUpperCase(Locale.US).equals("TRUE"))
        {
            if (!MextCheckPermission.hasCreateRepoPermission())
            {
                throw new MextImportException("NO_PERMISSIONS",
                                              MextUiModelUtil.resolveString(true,
                                                                            "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] {
                                                                            EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        else
        {
            if (!MextCheckPermission.hasCreatePermission())
            {
                throw new MextImportException("NO_PERMISSIONS",
                                              MextUiModelUtil.resolveString(true,
                                                                            "ERROR_NO_DESIGNER_PRIVILEGE",
                                                                            "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                            new Object[] {
                                                                            EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        
        EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
        // An archive holding none or several MEs fails in the delegate with INVALID_ARCHIVE.
        MetricExtensionArchive mea = mextLibraryVo.parseMextArchiveStructure(mextArchive);
        List<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme = mea.getMetricExtensions();
        validateImportME (vme,  mextDetails);
    }
    
    /**
     * Imports the ME in the archive using the given ME details.
     * @param mextArchive
     * @param mextDetails
     * @return id of the imported ME
     * @throws MextException
     * @throws MextImportException
     */
    @Override
    public MextID importMext (BlobDomain mextArchive,
                              oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension mextDetails)
        throws MextException, MextImportException 
    {
       // The privilege is checked against the isrepos value the caller supplied. The archive's
       // isrepos and child type are then copied over the details, and the archive's value is
       // checked as well.
       String isRepos = (mextDetails != null) ? mextDetails.getIsRepos() : null;
       
        if (isRepos != null && !isRepos.equals("") && isRepos.toUpperCase(Locale.US).equals("TRUE"))  
        {
            if (!MextCheckPermission.hasCreateRepoPermission())
            {
                throw new MextImportException("NO_PERMISSIONS", 
                MextUiModelUtil.resolveString(true, "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        else 
        {
            if (!MextCheckPermission.hasCreatePermission())
            {
                throw new MextImportException("NO_PERMISSIONS", 
                MextUiModelUtil.resolveString(true, "ERROR_NO_DESIGNER_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }

        EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
        MetricExtensionArchive mea = mextLibraryVo.parseMextArchiveStructure(mextArchive);
        
        Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme = mea.getMetricExtensions();
        
        MextID mextID=null;
        // Without details the archive's first ME is imported as it stands; the archive must then
        // hold at least one ME.
        if(mextDetails == null)
            mextDetails = vme.get(0);

        // The archive's isrepos and child type overwrite the caller's values, and repository
        // privilege is checked again against the archive's flag, so an archive marked as a
        // repository ME always needs that privilege.
        if(vme.size() > 0) {
            mextDetails.setIsRepos(vme.get(0).getIsRepos());
            mextDetails.setChildType(vme.get(0).getChildType());
            isRepos = vme.get(0).getIsRepos();
            if (isRepos != null && isRepos.toUpperCase(Locale.US).equals("TRUE") &&
                !MextCheckPermission.hasCreateRepoPermission())
            {
                throw new MextImportException("NO_PERMISSIONS", 
                MextUiModelUtil.resolveString(true, "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        
         //check if the version is not an integer then throw exception 
        boolean isInteger = isPositiveInteger(mextDetails.getVersion());
        // The version must parse as an int greater than zero: "3" passes, while "0", "-2", "3.0",
        // "abc" and null fail with INVALID_MEXTVERSION before anything is written.
        if(!isInteger){
            String message = MextUiModelUtil.resolveString(true, "MEXT_INVALID_VERSION_NUM", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[] {"null"});
            throw new MextImportException("INVALID_MEXTVERSION", message);
        }
        InputStream stream = mextArchive.getBinaryStream();
   
        try {
            // Imports under the details' name with no rename and the ordinary user flags; closing
            // the blob stream in finally also covers a failed import.
            mextID = importMextArchive(stream, mextDetails, null, false, false,false, "SYSTEM",false, "");
        } finally {
            // The blob input stream is closed whether or not the import succeeds.
            mextArchive.closeInputStream();
        }
        
        //list of mgmt target props must be reloaded because an import
        //of an ME may have added a new custom property
        clearVOCaches(null, true);
        
        return mextID;
    }
        
    
    /**
     * Imports an ME archive delivered through self update, using the
     * attributes in params. The archive is rejected if it does not match
     * the params or if an ME of the same name exists from a different source.
     * @param file
     * @param params
     * @return id of the imported ME
     * @throws OperationFailedException
     */
    @Override
    public MextID importMextSU (File file, HashMap params)
            throws OperationFailedException 
    {
        // These params keys carry the self-update name, publisher and internal version.
        String etNameAttr = "mextname";
        String etPublisherAttr = "publisher";
        String etInternalVersionAttr = "mextinternalversion";    
    
        if (params == null)
        {
            throw new OperationFailedException(MextUiModelUtil.resolveString(true, "MEXT_SU_ERROR_MEA_INVALID",
                                                                             "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                             null));
        }
        
        // The mextname param is passed as the rename, so the import uses the name supplied by
        // self-update, prefixed with ME$ if needed, rather than the archive's.
        String renameMextName = (String)params.get(etNameAttr);
        MetricExtensionArchive mea = parseMextArchive(file);

        Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme =
            mea.getMetricExtensions();
        // isrepos comes from the archive's first ME; an archive with no ME counts as
        // non-repository here and is rejected afterwards by validateSUApplyME.
        String isRepos = (vme != null && vme.size() > 0) ? vme.get(0).getIsRepos() : null;
        
        if (isRepos != null &&
            !isRepos.equals("") &&
            isRepos.toUpperCase(Locale.US).equals("TRUE"))
        {
            if (!MextCheckPermission.hasCreateRepoPermission())
            {
                throw new OperationFailedException(MextUiModelUtil.resolveString(true,
                                                                                 "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 new Object[] {
                                                                                 EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        else
        {
            if (!MextCheckPermission.hasCreatePermission())
            {
                throw new OperationFailedException(MextUiModelUtil.resolveString(true,
                                                                                 "ERROR_NO_DESIGNER_PRIVILEGE",
                                                                                 "oracle.sysman.core.mext.ui.CoreMextUiMsg",
                                                                                 new Object[] {
                                                                                 EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }


        // The publisher is fixed here and written into params, replacing any supplied value;
        // validateSUApplyME compares an existing group's source identifier with it, and it is
        // passed as the import's source identifier.
        String publisher = "ORACLE";

        // Update the publisher parameter with publisher information;
        params.put(etPublisherAttr, publisher);


        // Validate for internal version also
        String internalVersion = (String)params.get(etInternalVersionAttr);
        // Validation runs before the file is opened, so a mismatched or outdated archive never
        // reaches the service.
        validateSUApplyME(vme, params);
        MextID mextID = null;

        try
        {
            FileInputStream stream = new FileInputStream(file);
            try
            {
            // A self-update import is published, has isOracleProvided set and carries the internal
            // version from params; the next-version adjustment is not used.
            mextID =
                    importMextArchive(stream, vme.get(0), renameMextName, Boolean.valueOf(false), false, true, publisher,
                                      true, internalVersion);
            }
            finally
            {
                // The stream is closed even when the import fails; an IOException from opening or
                // closing becomes IO_EXCEPTION.
                stream.close();
            }
        }
        catch (IOException e)
        {
            throw new MextImportException("IO_EXCEPTION", "Could not open import file",
                                          e);
        }

        return mextID;
    }
    
    /**
     * Imports an MEA into MREP.
     * @param file note that this file is indeed the zip archive
     *                 File which is copied to the
     *                 temporary folder of the app server
     * @Throws MextException - caught during import
     */
    @Override
    public MextID importMext(File file, String renameMextName)
        throws MextException, MextImportException {
        // Defaults to importing with the archive's own version.
        Boolean importWithNextVer = false;
        return importMext(file,renameMextName,importWithNextVer);
    }

    /**
     * Imports an MEA into MREP.
     * @param file note that this file is indeed the zip archive
     *                 File which is copied to the
     *                 temporary folder of the app server
     * @param importWithNextVer flag on whether to import the ME with its
     * actual version or the next version that we are allowed to have
     * @Throws MextException - caught during import
     */
    @Override
    public MextID importMext(File file, String renameMextName, Boolean importWithNextVer)
        throws MextException, MextImportException {

        // The archive is parsed once here for the checks and read again from the file for the
        // import itself.
        MetricExtensionArchive mea = parseMextArchive(file);

        Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme =
            mea.getMetricExtensions();
     
        MextID mextID = null;

        boolean isRepos = false;
        // Assumes at least one ME in the archive; only the first is examined and imported.
        if (vme.get(0).getIsRepos() != null && !vme.get(0).getIsRepos().equals("") && vme.get(0).getIsRepos().toUpperCase(Locale.US).equals("TRUE")) {
            isRepos = true;
        }


        if (isRepos) {
            if(!MextCheckPermission.hasCreateRepoPermission()) {
	            throw new MextImportException("NO_PERMISSIONS", 
                    MextUiModelUtil.resolveString(true, "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE", 
                     "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        } else {
            if(!MextCheckPermission.hasCreatePermission()) {
                throw new MextImportException("NO_PERMISSIONS", 
                    MextUiModelUtil.resolveString(true, "ERROR_NO_DESIGNER_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        
       
        //check if the version is not an integer then throw exception 
        boolean isInteger = isPositiveInteger((vme.get(0)).getVersion());
        // The positive-integer rule is applied to the archive's version; a rename does not affect
        // it.
        if(!isInteger){
            String message = MextUiModelUtil.resolveString(true, "MEXT_INVALID_VERSION_NUM", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[] {"null"});
            throw new MextImportException("INVALID_MEXTVERSION", message);
        }
          
        try
        {
            // The stream is closed in finally whatever the import's outcome; only opening or
            // closing can produce the IO_EXCEPTION below.
            FileInputStream stream = new FileInputStream(file);
            try
            {
                mextID = importMextArchive(stream, vme.get(0), renameMextName, importWithNextVer, false, false, "SYSTEM", false, "");
            }
            finally
            {
                stream.close();
            }
         }
         catch(IOException e)
        {
            throw new MextImportException("IO_EXCEPTION","Could not open import file",e);
        }
        return mextID;
    }

    /**
     * Imports an MEA into MREP.
     * @param mextArchive note that this is indeed
     *  the zip archive which was passed down to the AM
     * @Throws MextException - caught during import
     */
    @Override
    public MextID importMext(BlobDomain mextArchive, String renameMextName)
        throws MextException, MextImportException {
        // Defaults to importing with the archive's own version.
        Boolean importWithNextVer = false;
        return importMext(mextArchive,renameMextName, importWithNextVer);
    }
    
    /**
     * Imports an MEA into MREP.
     * @param mextArchive note that this is indeed
     *  the zip archive which was passed down to the AM
     * @param importWithNextVer flag on whether to import the ME with its
     * actual version or the next version that we are allowed to have
     * @Throws MextException - caught during import
     */
    @Override
    public MextID importMext(BlobDomain mextArchive, String renameMextName, Boolean importWithNextVer)
        throws MextException, MextImportException {
        EmMextLibraryVOImpl mextLibraryVo = getEmMextLibraryVO();
        // Assumes the parsed archive holds at least one ME; only the first is checked and
        // imported.
        MetricExtensionArchive mea = mextLibraryVo.parseMextArchiveStructure(mextArchive);
        Vector<oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension> vme = mea.getMetricExtensions();
        MextID mextID = null;

        boolean isRepos = false;
        if (vme.get(0).getIsRepos() != null && !vme.get(0).getIsRepos().equals("") && vme.get(0).getIsRepos().toUpperCase(Locale.US).equals("TRUE")) {
            isRepos = true;
        }

        if (isRepos) {
            if(!MextCheckPermission.hasCreateRepoPermission()) {
                throw new MextImportException("NO_PERMISSIONS", 
                    MextUiModelUtil.resolveString(true, "ERROR_NO_REPOSITORY_DESIGNER_PRIVILEGE", 
                     "oracle.sysman.core.mext.ui.CoreMextUiMsg", new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        } else {
            if(!MextCheckPermission.hasCreatePermission()) {
                throw new MextImportException("NO_PERMISSIONS", 
                    MextUiModelUtil.resolveString(true, "ERROR_NO_DESIGNER_PRIVILEGE", 
                    "oracle.sysman.core.mext.ui.CoreMextUiMsg", 
                    new Object[] { EMExecutionContext.getExecutionContext().getEMUser() }));
            }
        }
        
      
        
        // The version is not pre-checked here; a non-numeric version surfaces as the MextException
        // from importMextArchive. The blob stream is closed in finally either way.
        InputStream stream = mextArchive.getBinaryStream();
    
        try {
            mextID = importMextArchive(stream, vme.get(0), renameMextName, importWithNextVer, false,false, "SYSTEM",false, "");
        } finally {
            // As in the other blob import, the stream is closed whether or not the import succeeds.
            mextArchive.closeInputStream();
        }
        return mextID;
    }


    /**
     * Checks if a Metric Extension Group with same
     * name, type exists in repository
     */
    @Override
    public boolean doesMextGroupExist(String targetType, String mextName) {
        // The name is passed as given; no ME$ prefix is added here.
        return getMextAM().doesMextGroupExist(targetType, mextName);
    }

    /**
     * Check for pre-conditions to delete a ME from MREP.
     * @throws MextException - if the ME cannot be deleted
     */
    @Override
    public void validateDeleteMext(MextID mextID) throws MextException {
        try{
            MextService mextService = MextServiceFactory.getService();
            // Builds the service object from the id and calls the service's delete with its last
            // argument true; whatever it throws becomes a MextException carrying only the message.
            MetricExtension mextObj = new MetricExtension(mextID.getName(),mextID.getTargetType(),(mextID.getVersion()).stringValue());
            mextService.deleteMetricExtension(MextUtil.getTransactionConnection(getDBTransaction()), mextObj, true);
         }catch(Exception ex) {
            throw new MextException(ex.getMessage());
        }

    }
     /**
     * Delete an ME from MREP.
     */
    @Override
    public void deleteMext(MextID mextID) {
        getMextAM().deleteMext(mextID);
        // Caches are cleared after the delete, as after an import, so the views requery instead of
        // showing cached rows.
        clearVOCaches(null, true);
    }


   
    /**
     * Submit a deploy job for the specified MEXT to this set of targets
     *
     */
    @Override
    public oracle.jbo.domain.Number submitDeployMextJob(MextID mextID,
    		List targetIDs)
        throws MextException, MextDeployException {
            
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        mextIDs.add(mextID);
        ArrayList<MextTargetID> targetIDArray = new ArrayList<MextTargetID>();
        // Elements must already be MextTargetID objects; detach and upgrade take target GUIDs
        // instead and translate them.
        for (int i = 0; i < targetIDs.size(); i++) {
            MextTargetID targetID = (MextTargetID) targetIDs.get(i);
            targetIDArray.add(targetID);   
        }
        // A deploy of one ME; the two nulls and false pass through to MextAM unchanged.
        oracle.jbo.domain.Number opID =
            getMextAM().submitDeployMextsJob(mextIDs, targetIDArray, null, null, false);
        return opID;
    }

    @Override
    public void hideOracleProvidedMEs() {
        EMViewObjectImpl vo = getEmMextLibraryVO();
        // Only an explicit true in QueryOracleProvided stays true; null and false both become
        // false. The criteria are then reapplied and the query rerun so the library reflects the
        // value at once.
        Boolean showOracleProvMes = (Boolean)
                vo.getNamedWhereClauseParam("QueryOracleProvided");

        // if no where clause param is set, default it to false
        if(showOracleProvMes!=null && showOracleProvMes == true)  {
            vo.setNamedWhereClauseParam("QueryOracleProvided", true);
        } else  {
            vo.setNamedWhereClauseParam("QueryOracleProvided", false);
        }

        vo.setApplyViewCriteriaName("LibrarySearchCriteria");
        vo.executeQuery();
    }

    @Override
    public void findPendingOperations(String mextName) {
        EMViewObjectImpl vo = getEmMextPendingOperationsVO();
        // A null or empty name is replaced by "ME$%", so the QueryName parameter always gets a
        // value.
        if (mextName == null || mextName.equals(""))
            mextName = "ME$%";
        vo.setNamedWhereClauseParam("QueryName", mextName);
        vo.setApplyViewCriteriaName("PendingOperationsSearchCriteria");
        vo.executeQuery();
    }

    @Override
    public void abortDeployOperation(oracle.jbo.domain.Number operationID,
                                     Raw executionID) throws	MextDeployException {
        getMextAM().abortDeployOperation(operationID, executionID);
    }

    public MextTargetID getMextTargetID(Raw targetGuid) {
        MgmtTargetsVORowImpl target = getTargetRow(targetGuid);
        // Null covers a null or empty GUID as well as an unknown target.
        if (null == target) {
            return null;
        }
        return target.getMextTargetID();
    }

    private ArrayList<MextTargetID> translateTargetGuidList(List targetGuids) throws MextException {
        ArrayList<MextTargetID> targetIDArray = new ArrayList<MextTargetID>();
        // Each element must be a Raw GUID; order is kept, an empty list gives an empty result, and
        // the first unknown GUID aborts the whole translation with INVALID_TARGET, so no job is
        // submitted for a partial list.
        for (int i = 0; i < targetGuids.size(); i++) {
            Raw targetGuid = (Raw) targetGuids.get(i);
            MextTargetID targetID = getMextTargetID(targetGuid);
            if (null == targetID) {
                throw new MextException("INVALID_TARGET",
                                        "Invalid target " + targetGuid.toString());
            }
            targetIDArray.add(targetID);
        }
        return targetIDArray;
    }

    /**
     * Submit a detach job for the specified MEXT to this set of targets
     *
     */
    @Override
    public oracle.jbo.domain.Number submitDetachMextJob(MextID mextID,
    	List targetIDs)
        throws MextException, MextDeployException {
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        mextIDs.add(mextID);
        // Target GUIDs are translated first, so an unknown target fails before MextAM is called.
        ArrayList<MextTargetID> targetIDArray = translateTargetGuidList(targetIDs);
        oracle.jbo.domain.Number opID =
            getMextAM().submitDetachMextsJob(mextIDs, targetIDArray, null, null, false);
        return opID;
    }

    @Override
    public oracle.jbo.domain.Number submitUpgradeMextJob(MextID mextID,
    	List targetIDs)
        throws MextException, MextDeployException {
     
        ArrayList<MextID> mextIDs = new ArrayList<MextID>();
        mextIDs.add(mextID);
        ArrayList<MextTargetID> targetIDArray = translateTargetGuidList(targetIDs);
        // An upgrade is submitted as a deploy job of the given version to the translated targets.
        oracle.jbo.domain.Number opID =
            getMextAM().submitDeployMextsJob(mextIDs, targetIDArray, null, null, false);
        return opID;
    }

    @Override
    public MextID getLatestProductionMext(MextID mextID) {
        // A null id returns null without calling MextAM.
        if (mextID == null)
            return null;
        return getMextAM().getLatestProductionMext(mextID.getTargetType(),
                                                   mextID.getName());
    }

    /** This method is used to create a MEXT GROUP in the
     * Database.
     * @param String MEXT TargetType
     * @param String MEXT Name
     * @throws MextException if the TargetType or MEXT Name is invalid
     *
     */
    @Override
    public void createMextGroup (String targetType, String mextName) throws MextException
    {
        // Validate the inputs
        boolean isValidParams = false;
        // Valid only when both values are non-null and non-empty and the name starts with ME$.
        // Example: "cpu" fails with INVALID_MEXTGROUP, "ME$cpu" passes.
        if (targetType != null && mextName != null)
        {
            if (targetType.length() != 0 && mextName.length() != 0 && mextName.startsWith("ME$"))
            {
                isValidParams = true;
            }
        }

        if (!isValidParams)
        {
            throw new MextException("INVALID_MEXTGROUP", "createMextGroup: Invalid target type / name");
        }

        EmMextLibraryGroupsVOImpl libraryGroupsVo = getEmMextLibraryGroupsVO();
        // An existing row makes the call return without changes, so repeated calls leave a single
        // group.
        EmMextLibraryGroupsVORowImpl group = libraryGroupsVo.findByPrimaryKey(targetType, mextName);
        
        // If the group already exists, do nothing
        if (group != null)
        {
            return;
        }
        
        // Create a new group in the database
        EmMextLibraryGroupsVORowImpl newGroup = (EmMextLibraryGroupsVORowImpl)libraryGroupsVo.createRow();
        // New groups are always of the user ME type; the row is inserted into the VO and not
        // committed here.
        newGroup.createMextGroup(targetType,  mextName, EmMextGroupsEOImpl.METYPE_USER);
        libraryGroupsVo.insertRow(newGroup);
    }

    // argument is a Boolean since it can be null
    @Override
    public void refreshVOs(Boolean designerPriv) {
        // a default value
        boolean dPriv = (designerPriv != null)? designerPriv.booleanValue(): false;

         
            // get the vo
            EmMextLibraryVOImpl libraryVo = getEmMextLibraryVO();
            // With designer privilege the status filter is cleared; without it the filter is set
            // to the fixed value 2. A null designerPriv counts as no privilege.
            if(dPriv) {
                libraryVo.setpStatus(null);
            } else {
                // without designer privilege, restrict the status filter
                libraryVo.setpStatus(new oracle.jbo.domain.Number(2));
            }

            // apply the view criteria
            libraryVo.setApplyViewCriteriaName("LibrarySearchCriteria");
            libraryVo.executeQuery();
        

        // get pending VO
        EMViewObjectImpl numPendingOpsVO = getEmMextNumPendingOperationsVO();
        // The count VOs are requeried immediately, while the selected target types VO only has its
        // cache cleared.
        numPendingOpsVO.executeQuery();
        
        // get failed VO
        EMViewObjectImpl numFailedOpsVO = getEmMextNumFailedOperationsVO();
        numFailedOpsVO.executeQuery();

        // selected targetTypes
        EMViewObjectImpl selectedTargetTypes = getEmMextSelectedTargetTypesVO();
        selectedTargetTypes.clearCache();
    }

    @Override
    public void refreshPendingOperationVO() {
        EMViewObjectImpl pendingVo = getEmMextPendingOperationsVO();
        // Only the cache is cleared here; no new query is run, unlike findPendingOperations.
        pendingVo.clearCache();
    }
    
    
    @Override
    public void refreshFailedOperationVO() {
        EMViewObjectImpl failedVo = getEmMextFailedOperationsVO();
        failedVo.clearCache();
    }

    @Override
    public void refreshTargetAssocVO() 
    {
        EmMextTargetAssocVOImpl targetAssocVo = getEmMextTargetAssoc();
        targetAssocVo.clearCache();
    }
    
    @Override
    public void refreshTemplateAssocVO() 
    {
        EMViewObjectImpl templateAssocVo = getEmMextTemplateAssocView();
        templateAssocVo.clearCache();
    }

    @Override
    public MextDetails findDeployedMextVersion(  
    		                               String targetType,
                                           String mextName,
                                           String targetName) {
        MextTargetAssoc assoc = null;
        try {
        	// The target is identified by type and name; null is returned both when nothing is
        	// deployed on it and when MextAM throws, so callers cannot tell these apart.
        	assoc = getMextAM().getMextOnTarget(
                    mextName,
                    new MextTargetID(targetType, targetName));
        	if (assoc == null) 
        		return null;
            MextID mextID = assoc.getMext();
            return getMextAM().getMextDetails(mextID);
        }catch (MextException me) {
        	return null;
        }
    }
    
    @Override
    public List<String> getCompositeTargetsWithType(String targetType) {
        List<String> resultList = new ArrayList<String>();
        // The inner query collects the source targets of membership associations whose member
        // target has the given type; the outer query returns the distinct target types of those
        // sources. Example: members of the given type inside two composites of type X and one of
        // type Y give X and Y once each.
        String sqlString = 
            " select distinct t.target_type as target_type " +
            " from " +
            " mgmt_targets t, " +
            "        (select unique a.source_target_guid as source_target_guid, t.target_name " +
            "           from mgmt_flat_target_assoc a, " +
            "                mgmt_targets t " +
            "          where a.is_membership=1 " +
            "            and   a.assoc_target_guid=t.target_guid " +
            "            and   t.target_type=?) b " +
            " where b.source_target_guid=t.target_guid ";
        ResultSet result = null;
        OracleConnection conn = null;
        OracleCallableStatement st = null;
        
        try {
            conn = MextUtil.getTransactionConnection(getDBTransaction());
            st = (OracleCallableStatement)conn.prepareCall(sqlString);
            st.clearParameters();
            st.setString(1, targetType);
                  
            result = st.executeQuery();
            int typeIndex = result.findColumn("target_type");
            
            while (result.next()) {
                resultList.add(result.getString(typeIndex));
            }
        }
        catch (SQLException se) {
            // On an SQL error the rows read so far are returned after logging; the statement and
            // result set are closed in finally either way.
            m_log.severe(se.getMessage(),se);
            return resultList;
          }
        finally{
          JDBCUtil.close(st, result);
        }
        
        return resultList;
    }
    
    @Override
    public List<String> getFlatTargetListWithType(String targetType) {
        List<String> resultList = new ArrayList<String>();
        ResultSet result = null;
        OracleConnection conn = null;
        OracleCallableStatement st = null;
        
        try  {
            conn = MextUtil.getTransactionConnection(getDBTransaction());
            // Calls em_template.fetch_included_targets with the target type and the fixed value 1,
            // and reads its third parameter as an array of the named SQL type
            // MGMT_USER_GUID_ARRAY.
            st =(OracleCallableStatement)conn.prepareCall(
                    "begin em_template.fetch_included_targets(?,?,?); end; ");
            
              
            st.clearParameters();
            st.setString(1, targetType);
            st.setInt(2, 1);
            
            // the out parameter is an array of the named SQL type
            st.registerOutParameter(3, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
            st.execute();
            
            // Array.getResultSet yields one row per element with the index in column 1 and the
            // element in column 2, which is why column 2 is read.
            result = st.getARRAY(3).getResultSet();
                    
            while (result.next()) 
            {
              // pick the target_name from column 2 of result
              resultList.add(result.getString(2));
            } // while
        } // try
        catch (SQLException se) {
            // As in getCompositeTargetsWithType, an SQL error is logged and the rows read so far
            // are returned.
            m_log.severe(se.getMessage(),se);
            return resultList;
       }

        finally
        {
          JDBCUtil.close(st, result);
        }

        return resultList;
    }

    /** Grants a user the privilege to edit a Metric Extension.
        @param    String groupid A numeric id unique across a targettype value and 
        mextname tuple.
        @param    String targettype Targettype part of the mext key.
        @param    String mextname Mext string part of the mext key.
        @param    String name user to grant the privilege to.
     */
    @Override
    public void grantEditOnMext(String groupid, String targettype, String mextname, String name) {
        // Hands the request and the module's DB transaction to MextCheckPermission; the grant and
        // revoke methods below work the same way.
        MextCheckPermission.grantEditOnMext(groupid, targettype, mextname, name, 
                                            getDBTransaction());
      }


    /** Grants a user full access to a Metric Extension.
        @param    String groupid A numeric id unique across a targettype value and 
        mextname tuple.
        @param    String targettype Targettype part of the mext key.
        @param    String mextname Mext string part of the mext key.
        @param    String name user to grant the privilege to.
     */
    @Override
    public void grantFullOnMext(String groupid, String targettype, String mextname, String name) {
        MextCheckPermission.grantFullOnMext(groupid, targettype, mextname, name, 
                                            getDBTransaction());
      }

    /** Revokes a user's privilege to edit a Metric Extension.
        @param    String groupid A numeric id unique across a targettype value and 
        mextname tuple.
        @param    String targettype Targettype part of the mext key.
        @param    String mextname Mext string part of the mext key.
        @param    String name user to revoke the privilege from.
     */
    @Override
    public void revokeEditOnMext(String groupid, String targettype, String mextname, String name) { 
        MextCheckPermission.revokeEditOnMext(groupid, targettype, mextname, name, 
                                             getDBTransaction());
      }

    /** Revokes a user's full access to a Metric Extension.
        @param    String groupid A numeric id unique across a targettype value and 
        mextname tuple.
        @param    String targettype Targettype part of the mext key.
        @param    String mextname Mext string part of the mext key.
        @param    String name user to revoke the privilege from.
     */
    @Override
    public void revokeFullOnMext(String groupid, String targettype, String mextname, String name) {
         MextCheckPermission.revokeFullOnMext(groupid, targettype, mextname, name, 
                                              getDBTransaction());
      }

    /** This method is used to update mext owner and commit the change.
        @param    String groupid A numeric id unique across a targettype value and 
        mextname tuple.
        @param    String targettype Targettype part of the mext key.
        @param    String mextname Mext string part of the mext key.
        @param    String name new owner.
     */
    @Override
    public void updateMextOwner(String groupid, String targettype, String mextname, String name) { 
        // First retrieving the record from VOs.
        EmMextLibraryGroupsVOImpl groupsVo = getEmMextLibraryGroupsVO();

        // If the VO or the group is missing nothing changes and nothing is committed; groupid is
        // not used for the lookup, only target type and name.
        if(groupsVo != null) {
            EmMextLibraryGroupsVORowImpl group = 
                 groupsVo.findByPrimaryKey(targettype, mextname);


            if(group != null) {
                group.setOwner(name);
                 // The commit covers the whole module transaction, so any other pending changes,
                 // such as a group row inserted by createMextGroup, are committed with the owner
                 // change.
                 getDBTransaction().commit();
              
            }
        }
     }

    /**
     * Lists user/s and corresponding privilege/s on given Metric Extension
     * Filter the list based on groupid, targettype and mextname 
     *
     * @param  String groupid A numeric id unique across a targettype value and 
     *  mextname tuple.
     * @param  String targettype Targettype part of the mext key.
     * @param  String mextname Mext string part of the mext key.
     */
    @Override
    public List<String> listUserPrivsOnMext(String groupid, String targettype, String mextname) {
          
      List<String> resultList = new ArrayList<String>();
      
      try{
          // On an SQL error the empty list created above is returned after logging.
          resultList = MextCheckPermission.listUserPrivsOnMext(groupid,targettype, mextname, 
                                                               MextUtil.getTransactionConnection(getDBTransaction()));
      }
      catch (SQLException se) {
              m_log.severe(se.getMessage(),se);
              return resultList;
          }
      return resultList;

    }

    /**
     * saves a MEXT as a deployable draft
     * @param mextID
     */
    @Override
    public void saveAsDeployableDraft(MextID mextID)
        throws MextException {
        // Throws INVALID_MEXTID for an unknown id before the row is asked to change state;
        // publishMext follows the same pattern.
        EmMextLibraryVORowImpl mext = getMextOrThrowException(mextID);
        mext.saveAsDeployableDraft();
    }

    /**
     * publishes a MEXT
     * @param mextID
     */
    @Override
    public void publishMext(MextID mextID)
        throws MextException {
        
        EmMextLibraryVORowImpl mext = getMextOrThrowException(mextID);
        mext.publishMext();
    }

    @Override
    public List<TargetTypeProperty> getTargetTypeProperties(String targetType) {
       // Delegates to the property definitions VO, whose cache the import and delete paths clear.
       return getMgmtTargetPropDefsVO().getTargetTypeProperties(targetType);
    }



    /**
     * returns the primary adapter credential reference details of a MEXT
     * @param mextID
     */
    @Override
    public MextAdapterCredRefDetails getPrimaryAdapterCredRef(MextID mextID)
        throws MextException {
        EmMextLibraryVORowImpl mext = getMextOrThrowException(mextID);
        return mext.getPrimaryAdapterCredRef();
    }

    public EMViewObjectImpl getEmMextAdapterPrefixPropsVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterPrefixPropsVO");
    }
    
    public ViewLinkImpl getEmMextAdapterPropsVOToEmMextAdapterPrefixProps1() {
        return (ViewLinkImpl)findViewLink("EmMextAdapterPropsVOToEmMextAdapterPrefixProps1");
    }
    
    public EMViewObjectImpl getEmMextAdapterPrefixPropsAllVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterPrefixPropsAllVO");
    }
    
    public ViewLinkImpl getEmMextLibraryVOToEmMextAdapterPrefixProps1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAdapterPrefixProps1");
    }

    /**
     * Requeried by refreshVOs together with the failed-operations count VO.
     */
    public EMViewObjectImpl getEmMextNumPendingOperationsVO() {
        return (EMViewObjectImpl)findViewObject("EmMextNumPendingOperationsVO");
    }

    public EMViewObjectImpl getEmMextAdapterCredRefVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterCredRefVO");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextAdapterCredRef1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAdapterCredRef1");
    }


    public EMViewObjectImpl getEmMextAdapterPrefixCredRefVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterPrefixCredRefVO");
    }

    public ViewLinkImpl getEmMextAdapterCredRefVOToEmMextAdapterPrefixCredRef1() {
        return (ViewLinkImpl)findViewLink("EmMextAdapterCredRefVOToEmMextAdapterPrefixCredRef1");
    }

    public EMViewObjectImpl getEmMextAdapterPrefixCredRefAllVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterPrefixCredRefAllVO");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextAdapterPrefixCredRef1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAdapterPrefixCredRef1");
    }

    /**
     * Cleared by refreshTemplateAssocVO.
     */
    public EMViewObjectImpl getEmMextTemplateAssocView() {
        return (EMViewObjectImpl)findViewObject("EmMextTemplateAssocView");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextTemplateAssocView1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextTemplateAssocView1");
    }

    public EMViewObjectImpl getEmMextAdaptersVO() {
        return (EMViewObjectImpl)findViewObject("EmMextAdaptersVO");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextAdapters1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAdapters1");
    }

    public EMViewObjectImpl getEmMextAdapterParams() {
        return (EMViewObjectImpl)findViewObject("EmMextAdapterParams");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextAdapterParams1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextAdapterParams1");
    }

    public EMViewObjectImpl getEmMextTargetAssocView() {
        return (EMViewObjectImpl)findViewObject("EmMextTargetAssocView");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextTargetAssocView1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextTargetAssocView1");
    }

    public MgmtTargetPropDefsVOImpl getMgmtTargetPropDefsVO() {
        return (MgmtTargetPropDefsVOImpl)findViewObject("MgmtTargetPropDefsVO");
    }

    public EMViewObjectImpl getEmMextNumFailedOperationsVO()
    {
        return (EMViewObjectImpl)findViewObject("EmMextNumFailedOperationsVO");
    }

    /**
     * Cleared by refreshFailedOperationVO.
     */
    public EMViewObjectImpl getEmMextFailedOperationsVO()
    {
        return (EMViewObjectImpl)findViewObject("EmMextFailedOperationsVO");
    }

    public EMViewObjectImpl getEmMextCollSkip() {
        return (EMViewObjectImpl)findViewObject("EmMextCollSkip");
    }

    public ViewLinkImpl getEmMextLibraryVOToEmMextCollSkip1() {
        return (ViewLinkImpl)findViewLink("EmMextLibraryVOToEmMextCollSkip1");
    }
    
    
    /**
     * Only cleared, never requeried, by refreshVOs.
     */
    public EMViewObjectImpl getEmMextSelectedTargetTypesVO() {
        return (EMViewObjectImpl)findViewObject("EmMextSelectedTargetTypesVO");
    }
    
    /**
     * Used by the File and details-based imports to reject a version before anything is written.
     */
    private boolean isPositiveInteger(String input)
    {
        try
        {
            // Integer.parseInt accepts an optional sign and leading zeros, so "+3" and "007" pass,
            // while null, "", " 3", "3.0" and values above Integer.MAX_VALUE throw and return
            // false.
            int value = Integer.parseInt(input); 
            if(value <= 0) {
                return false;
            }
        } 
        catch(Exception e) 
        {
            return false;
        }
        return true;
    }
}
