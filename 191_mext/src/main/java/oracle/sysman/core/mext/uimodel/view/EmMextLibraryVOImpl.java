/*
 * A view object over the metric extension library. It looks up rows by alternate keys, clones rows
 * into new versions or unnamed copies, runs adapter-property work on the current row in non-UI
 * mode, and imports extensions from archives. Each importMext overload that takes a File,
 * BlobDomain or InputStream ends up in the five-argument InputStream version. That version
 * validates the descriptor, settles the name and version, creates a row and hands the stream to
 * the row's own importMext. parseMextArchiveStructure reads only the mea.xml entry of a zip
 * archive and requires it to describe exactly one extension, while the trailing accessors store
 * search criteria as bind parameters or view-object variables.
 */
package oracle.sysman.core.mext.uimodel.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.BlobDomain;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.common.EmMextLibraryVO;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtension;
import oracle.sysman.emSDK.core.mext.model.dtd.MetricExtensionArchive;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextImportException;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.sdkImpl.core.mext.model.entity.EmMextGroupsEOImpl;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EmMextLibraryVOImpl extends EMViewObjectImpl implements EmMextLibraryVO {

  /**
   * Name of the alternate key that findByMextVersionIdKey searches with a single value, the
   * version id.
   */
  public static String MEXT_VERSION_ID_KEY = "MextVersionIdKey";
  /**
   * Name of the alternate key that findByMextID searches with three values: target type, name and
   * version, in that order.
   */
  public static String MEXT_PRIMARY_KEY = "MextPrimaryKey";

  // Property that marks the view object as running in non-UI mode.
  public static final String ENABLE_NON_UI_MODE = "ENABLE_NON_UI_MODE";

  /**
   * Writes the mode into the ENABLE_NON_UI_MODE property as the string "true" or "false" and sets
   * association consistency to the opposite of the flag. Callers that switch it on undo it in a
   * finally block.
   */
  public void setNonUIMode(boolean nonUIMode) {
    if(nonUIMode) {
      setProperty(ENABLE_NON_UI_MODE, "true");
      // Turn off association consistency maintenance while in non-UI mode.
      setAssociationConsistent(false);
    }
    else {
      setProperty(ENABLE_NON_UI_MODE, "false");
      setAssociationConsistent(true);
    }
  }

  /**
   * Passes -1 as the row limit to findByAltKey and returns the first row of the result. The result
   * is null when no row set comes back at all.
   */
  public EmMextLibraryVORowImpl findByMextVersionIdKey(oracle.jbo.domain.Number mextVersionId) {
    Key mextKey = new Key(new Object[] {mextVersionId});
    RowSet mexts = (RowSet)findByAltKey(MEXT_VERSION_ID_KEY, mextKey, -1, false);
    if (mexts == null)
      return null;
    Row mext = mexts.first();
    return (EmMextLibraryVORowImpl) mext;
  }

  /**
   * Builds the three-part key from the MextID's target type, name and version, then resolves it
   * the same way findByMextVersionIdKey does.
   */
  public EmMextLibraryVORowImpl findByMextID(MextID mextID) {
    Key mextKey = new Key(new Object[] {mextID.getTargetType(),
                                        mextID.getName(),
                                        mextID.getVersion()});
    RowSet mexts = (RowSet)findByAltKey(MEXT_PRIMARY_KEY, mextKey, -1, false);
    if (mexts == null)
      return null;
    Row mext = mexts.first();
    return (EmMextLibraryVORowImpl) mext;
  }

  @Override
  public void callCreateAdapterProps() {
    // Non-UI mode is on only while createAdapterProps runs; the finally restores UI mode even when
    // the row call throws. A current row must exist and must be an EmMextLibraryVORowImpl.
    setNonUIMode(true);
    try {
      EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)getCurrentRow();
      mext.createAdapterProps();
    } finally {
      setNonUIMode(false);
    }
  }

  @Override
  public void callRefreshAdapterProps() {
    // Uses the same on/off bracket as callCreateAdapterProps, here around refreshAdapterProps on
    // the current row.
    setNonUIMode(true);
    try {
      EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)getCurrentRow();
      mext.refreshAdapterProps();
    } finally {
      setNonUIMode(false);
    }
  }

  @Override
  public MextAdapterSetting callGetMextAdapterSetting(){
    // Unlike the two calls above, this read does not switch to non-UI mode.
    EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl)getCurrentRow();
    return mext.getMextAdapterSetting();
  }

  @Override
  public MextID createNextVersion(oracle.jbo.domain.Number mextVersionId) {
    // Copy the current ME into a new row.
    EmMextLibraryVORowImpl curMext = findByMextVersionIdKey(mextVersionId);
    // The version id must resolve to a row, since copyMext and getMextID are called on curMext
    // without a null check.
    EmMextLibraryVORowImpl newMext = (EmMextLibraryVORowImpl)createRow();
    newMext.copyMext(curMext);
    insertRow(newMext);
    // Returns the MextID of the source row, not the new copy, which is inserted but still unsaved.
    return curMext.getMextID();
  }

  @Override
  public void createLike(oracle.jbo.domain.Number mextVersionId) {
    // Clone an ME, clearing its name and new columns.
    EmMextLibraryVORowImpl curMext = findByMextVersionIdKey(mextVersionId);
    // Copies the same way as createNextVersion, but then clears the name and calls
    // resetAllNewColumns so the copy starts unnamed.
    EmMextLibraryVORowImpl newMext = (EmMextLibraryVORowImpl)createRow();
    newMext.copyMext(curMext);
    newMext.setName(null);
    newMext.resetAllNewColumns();
    // Add a new ME row.
    insertRow(newMext);
  }

  public EmMextLibraryVORowImpl importMext(File file, MetricExtension me, String renameMextName) throws MextException,MextImportException  {
    // Keeps the version stated in the descriptor instead of generating the next one.
    Boolean importWithNextVer = false;
    return importMext(file,me,renameMextName,importWithNextVer);
  }

  public EmMextLibraryVORowImpl importMext(File file, MetricExtension me, String renameMextName,
                                 Boolean importWithNextVer) throws MextException,MextImportException  {
    // A null file is rejected before any attempt to open it.
    if(file == null)
      throw new MextImportException("INVALID_ARCHIVE",
                                    "No import file was specified");

    FileInputStream stream;

    try
    {
      stream = new FileInputStream(file);
    }
    catch(IOException e)
    {
      // A failure to open the file is reported as IO_EXCEPTION, wrapping the cause.
      throw new MextImportException("IO_EXCEPTION",
                                    "Could not open import file",e);
    }
    MetricExtension mextDetails = null;
    return importMext(stream,me,renameMextName,importWithNextVer,mextDetails);
  }

  public EmMextLibraryVORowImpl importMext(BlobDomain mextArchive, MetricExtension me, String renameMextName) throws MextException,MextImportException  {
    Boolean importWithNextVer = false;
    MetricExtension mextDetails = null;
    return importMext(mextArchive,me,renameMextName,importWithNextVer,mextDetails);
  }

  public EmMextLibraryVORowImpl importMext(BlobDomain mextArchive, MetricExtension me, String renameMextName,
                                 Boolean importWithNextVer, MetricExtension mextDetails) throws MextException,MextImportException  {
    if(mextArchive == null)
      throw new MextImportException("INVALID_ARCHIVE",
                                    "No import file was specified");

    // The blob's stream is released in the finally block, whether the import returns or throws.
    InputStream stream = mextArchive.getBinaryStream();
    try {
      return importMext(stream,me,renameMextName,importWithNextVer,mextDetails);
    } finally {
      mextArchive.closeInputStream();
    }
  }

  public EmMextLibraryVORowImpl importMext(InputStream stream, MetricExtension me, String renameMextName) throws MextException,MextImportException  {
    Boolean importWithNextVer = false;
    MetricExtension mextDetails = null;
    return importMext(stream,me,renameMextName,importWithNextVer,mextDetails);
  }

  public EmMextLibraryVORowImpl importMext(InputStream stream, MetricExtension me, String renameMextName,
                                 Boolean importWithNextVer, MetricExtension mextDetails) throws MextException,MextImportException  {

    if(stream == null)
      throw new MextImportException("INVALID_ARCHIVE",
                                    "No import file was specified");

    // The descriptor must have a non-empty type, name and display name; an empty string fails the
    // same way as null.
    if(me == null || me.getType() == null || me.getType().length() == 0)
       throw new MextException("INVALID_TARGETTYPE",
            "Invalid target type : null specified");

    if(me.getName() == null || me.getName().length() == 0)
        throw new MextException("INVALID_MEXTNAME",
          "Invalid metric extension name : null specified");

    if(me.getDisplayName() == null || me.getDisplayName().length() == 0)
          throw new MextException("INVALID_MEXTNAME",
             "Invalid metric extension display name : null specified");

    //Determine what the name is going to be... (original or a re-name)
    String mextName;
    // The name is chosen in order: the mextDetails name, else renameMextName, else the
    // descriptor's name. For example, a descriptor named ME$CPU with no details and no rename
    // gives ME$CPU, and a rename of ME$CPU2 gives ME$CPU2. If mextDetails is given but its name is
    // null, the rename is skipped and the descriptor's name is used.
    if(mextDetails != null)
      mextName = mextDetails.getName();
    else {
      mextName = renameMextName;
    }
    if(mextName == null) {
      mextName = me.getName();
    }

    //Both the original name and the new name must be prefixed with 'ME$'.
    if(me.getName().startsWith("ME$") == false) {
      throw new MextException("INVALID_MEXTNAME","User metric extension names must be prefixed with : 'ME$'");
    }
    if(mextName.startsWith("ME$") == false) {
      throw new MextException("INVALID_MEXTNAME","User metric extension names must be prefixed with : 'ME$'");
    }

    // The new row gets its target type and name before the groups accessor on the next lines is
    // read.
    EmMextLibraryVORowImpl mext = (EmMextLibraryVORowImpl) createRow();

    mext.setTargetType(me.getType());
    mext.setName(mextName);

    EmMextLibraryGroupsVORowImpl mextGroup = mext.getEmMextLibraryGroupsVO();

    // Cannot replace system extensions... Error out if a system extension found...
    if(mextGroup.getMeType().equals(EmMextGroupsEOImpl.METYPE_SYSTEM)) {
      throw new MextException("INVALID_MEXTNAME",
                          "A system metric extension  of the same name already exists: " +
                          "target_type=" + me.getType() + ", " +
                          "name=" + mextName);
    }

    String version = null;
    // The version text comes from mextDetails when present, otherwise from the descriptor.
    if(mextDetails != null)
      version = mextDetails.getVersion();
    else
      version = me.getVersion();
    oracle.jbo.domain.Number nextVersion = null;
    try
    {
      // Text that is not a number makes this constructor throw SQLException, which is reported as
      // INVALID_MEXTVERSION.
      nextVersion = new oracle.jbo.domain.Number(version);
    }
    catch(SQLException e)
    {
      throw new MextException("INVALID_MEXTVERSION",
                          "Invalid metric extension version. ");
    }
    // With importWithNextVer the parsed version is replaced by the group's generated next version.
    // Otherwise the parsed version is passed to generateNextVersion and its return value is
    // ignored, so the stated version stays.
    if(importWithNextVer)
      nextVersion = mextGroup.getEmMextGroups().generateNextVersion();
    else
      mextGroup.getEmMextGroups().generateNextVersion(nextVersion);
    //Process the files, save them to repository, and create the Mext.
    mext.importMext(stream,me,nextVersion,renameMextName,importWithNextVer,mextDetails);
    return mext;
  }

  public MetricExtensionArchive parseMextArchiveStructure(BlobDomain mextArchive) throws MextImportException {
    // Parses from the blob's binary stream, then closes that stream.
    InputStream stream = mextArchive.getBinaryStream();
    MetricExtensionArchive archive = parseMextArchiveStructure(stream);
    mextArchive.closeInputStream();
    return archive;
  }

  public MetricExtensionArchive parseMextArchiveStructure(File file) throws MextImportException {

    FileInputStream stream = null;

    try  {
        // An open failure is reported as IO_EXCEPTION, the same way as in the File form of
        // importMext.
        stream = new FileInputStream(file);
    }
    catch(IOException e)
    {
      throw new MextImportException("IO_EXCEPTION",
                                    "Could not open import file",e);
    }
    return parseMextArchiveStructure(stream);
  }

  public MetricExtensionArchive parseMextArchiveStructure(InputStream stream) throws MextImportException {

    ZipInputStream unzipper = null;
    MetricExtensionArchive archive = new MetricExtensionArchive();
    boolean foundMeaXmlFile = false;
    ZipEntry entry;

    try
    {
      unzipper = new ZipInputStream(stream);
      // Entries are read in archive order until one is named exactly mea.xml; that match is
      // case-sensitive and only finds a top-level entry, and every entry before it is skipped.
      while((entry = unzipper.getNextEntry()) != null)
      {
        String entryName = entry.getName();
        System.out.println("parseMextArchiveStructure: entry=" + entryName);
        if(entryName.equals("mea.xml") == true)
        {
          // The reader wraps the zip stream, so it sees only the bytes of the current entry,
          // decoded as UTF-8.
          InputSource meaIs = new InputSource(new InputStreamReader(unzipper, "UTF-8"));
          DelegatingHandler.parseObj(meaIs, archive);
          foundMeaXmlFile = true;
          // Parsing stops at the first mea.xml, so any later entries are never read.
          break;
        }
      }
      unzipper.close();
    }
    catch(IOException e)
    {
      // Read errors in the zip are reported as IO_EXCEPTION, while malformed mea.xml content is
      // reported as INVALID_ARCHIVE.
      throw new MextImportException("IO_EXCEPTION",
                                    "IOException while reading Metric Extension Archive",e);
    }
    catch(SAXException e)
    {
      throw new MextImportException("INVALID_ARCHIVE",
                                    "Error parsing archive structure definition file",e);
    }
    finally
    {
      // Closes the zip stream in every path; a failure while closing is swallowed so it cannot
      // hide the result or the earlier exception.
      if(unzipper != null)
      {
        try
        {
          unzipper.close();
        }
        catch(IOException e)
        {
        }
      }
    }

    //Checks to ensure enough information is available from mea.xml to process.

    if(archive == null)
        throw new MextImportException("INVALID_ARCHIVE",
         MextUiModelUtil.getLocalizedMsg("MEXT_IMPORT_ERROR_PARSE_MEA",
                                     "oracle.sysman.core.mext.ui.CoreMextUiMsg"));

    // An archive with no mea.xml entry gets the localized MEA_XML_MISSING message.
    if(foundMeaXmlFile == false)
        throw new MextImportException("INVALID_ARCHIVE",
          MextUiModelUtil.getLocalizedMsg("MEXT_IMPORT_ERROR_MEA_XML_MISSING",
                                      "oracle.sysman.core.mext.ui.CoreMextUiMsg"));

    Vector<MetricExtension> vme = archive.getMetricExtensions();
    if(vme == null)
       throw new MextImportException("INVALID_ARCHIVE",
               MextUiModelUtil.getLocalizedMsg("MEXT_IMPORT_ERROR_MEA_NO_ME",
                                         "oracle.sysman.core.mext.ui.CoreMextUiMsg"));

    // Exactly one extension is required: an archive describing two fails here, and so does an
    // empty vector, both with the TOO_MANY_ME message.
    if(vme.size() != 1)
      throw new MextImportException("INVALID_ARCHIVE",
        MextUiModelUtil.getLocalizedMsg("MEXT_IMPORT_ERROR_MEA_TOO_MANY_ME",
                                    "oracle.sysman.core.mext.ui.CoreMextUiMsg"));

    return archive;
  }

  /**Gets the pStatus bind parameter.
   */
  public oracle.jbo.domain.Number getpStatus() {
    // pStatus is a named where-clause bind parameter, read from and written to the query itself.
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("pStatus");
  }

  public void setpStatus(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("pStatus", value);
  }

  /**Gets the VOImpl variable for the Target Type search criteria.
   */
  public String getQueryTargetType() {
    // QueryTargetType and the other Query criteria below, except QueryOracleProvided, live in the
    // view object's variable manager, which ensureVariableManager creates when needed.
    return (String)this.ensureVariableManager().getVariableValue("QueryTargetType");
  }

  @Override
  public void setQueryTargetType(String value) {
    this.ensureVariableManager().setVariableValue("QueryTargetType", value);
  }

  /**Gets the VOImpl variable for the Name search criteria.
   */
  public String getQueryName() {
    return (String)this.ensureVariableManager().getVariableValue("QueryName");
  }

  @Override
  public void setQueryName(String value) {
    this.ensureVariableManager().setVariableValue("QueryName", value);
  }

  /**Gets the VOImpl variable for the Version search criteria.
   */
  public oracle.jbo.domain.Number getQueryVersion() {
    return (oracle.jbo.domain.Number)this.ensureVariableManager().getVariableValue("QueryVersion");
  }

  @Override
  public void setQueryVersion(oracle.jbo.domain.Number value) {
    this.ensureVariableManager().setVariableValue("QueryVersion", value);
  }

  /**Gets the VOImpl variable for the Owner search criteria.
   */
  public String getQueryOwner() {
    return (String)this.ensureVariableManager().getVariableValue("QueryOwner");
  }

  public void setQueryOwner(String value) {
    this.ensureVariableManager().setVariableValue("QueryOwner", value);
  }

  /**Gets the VOImpl variable for the Status search criteria.
   */
  public String getQueryStatus() {
    return (String)this.ensureVariableManager().getVariableValue("QueryStatus");
  }

  public void setQueryStatus(String value) {
    this.ensureVariableManager().setVariableValue("QueryStatus", value);
  }

  /**Gets the VOImpl variable for the IsRepository search criteria.
   */
  public oracle.jbo.domain.Number getQueryIsRepository() {
    return (oracle.jbo.domain.Number)this.ensureVariableManager().getVariableValue("QueryIsRepository");
  }

  public void setQueryIsRepository(oracle.jbo.domain.Number value) {
    this.ensureVariableManager().setVariableValue("QueryIsRepository", value);
  }

  /**Gets the QueryOracleProvided bind parameter.
   */
  public Boolean getQueryOracleProvided() {
    // Unlike the other Query criteria, QueryOracleProvided is a named where-clause bind parameter
    // rather than a variable.
    return (Boolean)getNamedWhereClauseParam("QueryOracleProvided");
  }

  public void setQueryOracleProvided(Boolean value) {
    setNamedWhereClauseParam("QueryOracleProvided", value);
  }


}
