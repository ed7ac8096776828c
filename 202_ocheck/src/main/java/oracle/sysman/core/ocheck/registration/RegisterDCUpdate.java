/*
 * Applies a self-update entity that holds one archive by reading it twice. The first pass indexes
 * each subdirectory of the nested payload.zip and parses its DiagMetadata.xml. The second pass
 * collects file contents per directory and registers a directory's checks once all its files are
 * read. The instance maps dirConts and dmetas carry the first pass's results into the second, so
 * parseMetas must run before registerChecks on the same instance. All repository work runs in one
 * application-module transaction that commits after both passes or rolls back on any exception.
 */
package oracle.sysman.core.ocheck.registration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.jbo.client.Configuration;
import oracle.sysman.core.ocheck.uimodel.applicationModule.OCheckAMImpl;
import oracle.sysman.core.ocheck.uimodel.util.DiagCheckEntry;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.ApplyHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emSDK.agent.diagmetadata.DiagGroup;
import oracle.sysman.emSDK.agent.diagmetadata.DiagMetadata;
import oracle.sysman.emSDK.agent.diagmetadata.DiagMetadataFactory;
import oracle.sysman.emSDK.agent.diagmetadata.DiagnosticCheck;
import oracle.sysman.emSDK.agent.diagmetadata.DiagnosticChecks;
import oracle.sysman.emSDK.core.mext.model.applicationModule.common.MextAM;
import oracle.sysman.emSDK.core.mext.model.util.MextAttachment;
import oracle.sysman.emSDK.core.mext.model.util.MextDetails;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextMetric;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.emSDK.emd.dtd.QueryDescriptor;
import oracle.sysman.emSDK.emd.dtd.TableDescriptor;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * This class registers the downloaded DiagCheck self update payload.
*/

public class RegisterDCUpdate implements ApplyHandler {

    /*
     * Applies a downloaded DiagCheck definition.
     * @param HandlerContext context handler context 
     * @param Entity the new entity (list of payloads). In our case we do not make a distinction
     * between Controller and Driver.
     *
     * @throws OperationFailedException if the entity does not contain exactly one archive.
    */
    public void doApply (HandlerContext context, Entity entity)
    throws OperationFailedException, InsufficientPrivilegeException {
        // The connection is used only to open archive streams.
        Connection                  conn                = context.getConnection();

        String                      updateVer           = entity.getVersion();
        ArrayList<EntityArchive>    list                = entity.getArchiveList();
        if (list.size() != 1) {
            throw new OperationFailedException ("Expecting one archive, got " + list.size());
        }
        EntityArchive   arch            = list.get(0);

        InputStream     is              = null;

	try {
		// A fresh root module is created for each apply and released in the finally block, so m_am
		// and m_mextam are valid only during this call.
		m_am = (OCheckAMImpl)Configuration.createRootApplicationModule("oracle.sysman.core.ocheck.uimodel.applicationModule.OCheckAM","OCheckAMLocal");
		m_mextam = m_am.getMextAM();
		// The clear runs before registerChecks can store new pending creates, so the clear and the
		// new rows commit or roll back together.
		m_am.clearPendingDCCreates();

		/* Step 1: Parse metadata files to find all paths and populate the file contents
		 */
		s_logger.fine ("Parsing metadata");
		is = entity.getArchiveStream(conn, arch);
		// A ZipInputStream consumes its source, so each pass opens its own stream on the same
		// archive.
		parseMetas (is);
	  	is.close();
		is = null;

		s_logger.fine ("Registering checks");
		is = entity.getArchiveStream(conn, arch);
		registerChecks (is, updateVer);
	  	is.close();
		is = null;

		s_logger.fine ("Registered checks");
		// Commit happens only after both passes succeed.
		m_am.getTransaction().commit();
	} catch (Exception e)	{
		// Any failure is logged and rolled back, and doApply then returns normally without
		// throwing.
		s_logger.fine ((e.toString()), e);
		s_logger.warning ("Exception in registering diagchecks "+e.toString());
		 if (m_am != null) {
			 m_am.getTransaction().rollback();
		 }
		 return;
         }finally
			    {
			      closeNoException (is);
			      if (m_am != null) {
			          // The false argument is passed through as given to
			          // releaseRootApplicationModule.
			          Configuration.releaseRootApplicationModule (m_am, false);
			      }
			    }
	}
    /**
     * Maps a directory path to its file names in archive order; parseMetas fills it and
     * registerChecks compares against it to tell when a directory is complete.
     */
    HashMap<String, List<String>>             dirConts      = new HashMap<String, List<String>>();
    /**
     * Maps a directory path to the metadata parsed from its DiagMetadata.xml.
     */
    HashMap<String, DiagMetadata>   dmetas        = new HashMap<String, DiagMetadata>();

	private static Logger s_logger = Logger.getLogger(RegisterDCUpdate.class);
	/**
	 * Parse metadata.xml files and store the file contents
	 * @param is contents of the self update payload
	 */
	private void parseMetas (InputStream is) throws Exception {
		ZipInputStream  zis     = new ZipInputStream(is);

		// Find the payload.zip file. This includes all metadata and content
		ZipEntry        entry   = null;
		// The scan stops at the first entry ending in payload.zip; if there is none, entry is null
		// and nothing is parsed.
		while ((entry = zis.getNextEntry()) != null) {
			if (entry.getName().endsWith("payload.zip")) {
				break;
			}
		}

		if (entry != null) {
			s_logger.fine ("Looking into "+entry.getName());
			byte buf[] = new byte[1024];
			// Parse contents of payload.zip
			ZipInputStream  zis2    = new ZipInputStream(zis);
			ZipEntry        entryin = null;
			while ((entryin = zis2.getNextEntry()) != null) {
				if (entryin.isDirectory()) {
					continue;
				}

				String name     = entryin.getName();
				// For "db/DiagMetadata.xml", dir is "db" and fname is "DiagMetadata.xml"; for
				// "a/b/c.xml", dir is "a/b".
				int     slashPos= name.lastIndexOf('/');

				// we ignore all files which are not in subdirs.
				if (slashPos == -1) {
					continue;
				}

				String dir      = name.substring(0, slashPos);
				String fname    = name.substring(slashPos+1);

				List<String> dirFiles= dirConts.get(dir);
				if (dirFiles == null) {
					dirFiles = new ArrayList<String>();
					dirConts.put(dir, dirFiles);
				}

				dirFiles.add(fname);
				// The match ignores case, so "diagmetadata.xml" is also parsed.
				if (fname.equalsIgnoreCase("DiagMetadata.xml")) {
					ByteArrayOutputStream baos      = new ByteArrayOutputStream();
					int     readBytes = -1;
					// ZipInputStream.available returns 0 once the current entry is exhausted, so
					// this reads exactly the rest of the entry.
					while (zis2.available()==1 && (readBytes = zis2.read(buf, 0, 1024)) != -1) {
						baos.write(buf, 0, readBytes);
					}
					// Bytes are decoded with the platform default charset.
					String      diagMetaStr = baos.toString();
					DiagMetadata dmeta = DiagMetadataFactory.getDiagMetadata(diagMetaStr);
					dmetas.put(dir,dmeta);
				}
			}
			zis2.close();
		}
		zis.close();
	}

	/**
	 * Register all potential checks packaged in downloaded DiagCheck payload.
	 */
	public void registerChecks (InputStream is, String updateVer)
	throws Exception {

		ZipInputStream  zis     = new ZipInputStream(is);

		// Find the payload.zip file. This includes all metadata and content
		ZipEntry        entry   = null;
		// Maps a directory to the file-name-to-contents map collected in this pass.
		HashMap<String, HashMap<String,String>>             dcheckFileConts = new HashMap<String, HashMap<String,String>>();
		// Holds the files read so far in this pass; once it equals the dirConts list, the
		// directory is complete.
		HashMap<String, List<String>>   dirConts2     = new HashMap<String, List<String>>();
		// Caches the up-to-date decision per directory, so the version lookup runs once, on that
		// directory's first file.
		HashMap<String, Boolean>        typeUptodate = new HashMap<String, Boolean>();
		while ((entry = zis.getNextEntry()) != null) {
			if (entry.getName().endsWith("payload.zip")) {
				break;
			}
		}

		if (entry != null) {
			s_logger.fine ("Looking into "+entry.getName());
			byte buf[] = new byte[1024];
			// Parse contents of payload.zip
			ZipInputStream  zis2    = new ZipInputStream(zis);
			ZipEntry        entryin = null;
			while ((entryin = zis2.getNextEntry()) != null) {
				if (entryin.isDirectory()) {
					continue;
				}

				String name     = entryin.getName();
				int     slashPos= name.lastIndexOf('/');

				// we ignore all files which are not in subdirs.
				if (slashPos == -1) {
					continue;
				}

				String dir      = name.substring(0, slashPos);

				Boolean     upToDate= typeUptodate.get(dir);
				DiagMetadata dmeta = dmetas.get(dir);

				// A directory with no parsed metadata gets null versions and so counts as not up
				// to date.
				if (upToDate == null) {
					String  tgtType = null;
					String  dver    = null;
					String  rver    = null;

					if (dmeta != null) {
						tgtType= dmeta.getTYPE();
						dver    = dmeta.getVERSION();
						rver    = lookupCurrVer(tgtType);
					} 
					
					s_logger.fine ("Current version for  "+tgtType + " is "+rver+ " comparing against "+dver);
					// For example, if the latest production version comment is "12.1" and the
					// metadata VERSION is "12.1", every file in that directory is skipped.
					if(rver != null && rver.equals(dver)) {
						upToDate = new Boolean(true);
						s_logger.fine ("Diagchecks for "+tgtType+" and version "+dver+" already registered, skipping contents from directory " + dir);
					}else {
						upToDate = new Boolean(false);
					}
					typeUptodate.put(dir, upToDate);
				}

				if (upToDate) {
					// This version is already registered. Don't bother storing the contents.
					s_logger.fine ("Skipping " + name);
					continue;
				}

				String fname    = name.substring(slashPos+1);

				List<String> dirFiles2= dirConts2.get(dir);
				if (dirFiles2 == null) {
					dirFiles2 = new ArrayList<String>();
					dirConts2.put(dir, dirFiles2);
				}

				dirFiles2.add(fname);

				HashMap<String,String>  fconts  = dcheckFileConts.get(dir); 
				if (fconts == null) {
					fconts = new HashMap<String,String> ();  
					dcheckFileConts.put(dir, fconts);
				}
				ByteArrayOutputStream baos      = new ByteArrayOutputStream();


				int     readBytes       = -1;
				while (zis2.available()==1 && (readBytes = zis2.read(buf, 0, 1024)) != -1) {
					baos.write(buf, 0, readBytes);
				}
				// The file is decoded with the default charset, as in parseMetas.
				String  conts   = baos.toString();
				fconts.put(fname,conts);


				List<String> dirFiles   = dirConts.get (dir);

				// Both passes see entries in the same order and skip the same non-file entries, so
				// the lists match right after the directory's last file is read. For example, with
				// dirConts "db" = [DiagMetadata.xml, g1.xml], the match happens after g1.xml.
				if (dirFiles2.equals(dirFiles)) {
					if (dmeta != null) {
						// If the target type exists, check entries and the Mext are registered
						// now; otherwise only a pending create keyed by the update version is
						// stored.
						if (m_am.targetTypeExists(dmeta.getTYPE())) {
							storeDiagCheckInfo (dmeta, fconts);
							registerDiagMeta(dmeta, fconts);
						} else {
							m_am.storePendingDCCreate(updateVer, dmeta.getTYPE(), dmeta.getVERSION());
						}						
					}
					// Only the contents map is dropped here; dirConts2 keeps its list.
					dcheckFileConts.remove(dir);
				}
			}
			zis2.close();
		}
		zis.close();
	}
	/**
	 * Returns the version comment of the latest production Mext in the OCheck group for the type,
	 * or null if the group does not exist or a MextException is thrown.
	 */
	private String lookupCurrVer(String targetType) {
		String  currVer = null;
		if (m_mextam.doesMextGroupExist(targetType, OCHECK_FETCHLET)) {
			try {
				MextID  metid   = m_mextam.getLatestProductionMext(targetType, OCHECK_FETCHLET);
				s_logger.fine ("getLatestProductionVersion for "+targetType+" returns " + metid.getVersion());
				MextDetails     lastVerDetails  = m_mextam.getMextDetails(metid);
				currVer = lastVerDetails.getVersionComment();
			} catch(MextException me) {  }
		}
		return currVer;
	}

	/**
	 * Register the check entries defined in the group files of the metadata.
	 * @param dmeta DiagMetadata instance
	 * @param fconts file name to file contents of the metadata directory
	 */
	private void storeDiagCheckInfo(DiagMetadata dmeta, HashMap<String,String> fconts) {
		String  targetType  = dmeta.getTYPE();
		String  version     = dmeta.getVERSION();
		// Entries are keyed by check name across all groups, so the first definition of a name
		// wins. For example, if group A and then group B both define "cpu", only A's entry is
		// kept.
		HashMap<String, DiagCheckEntry>             checkInfo   = new HashMap<String,DiagCheckEntry>();
		s_logger.fine ("Registering check details for type :" +targetType + " of version : "+version);

		// The early return means registerDiagCheckEntries is not called at all for metadata
		// without groups.
		if (dmeta.getDiagGroup()==null) {
			// No groups defined, nothing to register
			return;
		}
		for (DiagGroup group : dmeta.getDiagGroup()) {
			String  groupName   = group.getNAME();
			String  filename = group.getFILENAME();
			// Group files are looked up by bare file name, matching the keys stored from the part
			// after the last slash.
			String groupXML = fconts.get(filename);

			if (groupXML == null) {
				s_logger.warning ("Cannot find check for group :"+groupName +", missing file - " + filename );
				continue;
			}

			s_logger.fine ("Looking at checks for group : " + groupName + " from file : "+filename);
			DiagnosticChecks    dchecks = DiagMetadataFactory.getDiagChecks(groupXML);
			for (DiagnosticCheck check : dchecks.getDiagnosticCheck()) {
				String  checkName   = check.getNAME();
				DiagCheckEntry  entry       = checkInfo.get(checkName);
				if (entry != null) {
					s_logger.warning ("Skipping duplicate check definition for check : " + checkName + " in group : " + groupName + " (originally in "+ entry.getDiagGroup()+")");
					continue;
				}
				String  desc        = check.getDESCRIPTION();
				String  keyList     = check.getKEYLIST();
				s_logger.fine ("Adding check : " + checkName + " in group : " + groupName); 
				entry = new DiagCheckEntry (targetType, version, checkName, groupName, desc, keyList, check.isExtensible());
				checkInfo.put(checkName, entry);
			}
		}
		List<DiagCheckEntry>        diagChecks  = new ArrayList<DiagCheckEntry>();
		diagChecks.addAll(checkInfo.values());
		// Registers every collected entry for this target type and version.
		m_am.registerDiagCheckEntries(targetType, version, diagChecks);
	}
	/**
	 * The metric and the fetchlet share the name "OCheck"; the fetchlet name also selects the Mext
	 * group in lookupCurrVer.
	 */
	private static final String OCHECK_METRIC="OCheck";
	private static final String OCHECK_FETCHLET="OCheck";
	/**
	 * Every registered Mext passes this fixed version; the metadata's own version goes in a
	 * separate argument.
	 */
	private static final String FIRST_VER="1.0";
	private OCheckAMImpl m_am = null;
	private MextAM m_mextam = null;

	/**
	 * Register target-type associated DiagMetadataXML into the repository
	 */
	private void registerDiagMeta (DiagMetadata dmeta, HashMap<String,String> fconts) {
		// Attachments cover every file collected for the directory, DiagMetadata.xml included.
		m_mextam.updateSystemMext(dmeta.getTYPE(), FIRST_VER, OCHECK_FETCHLET, getOCheckMetric(), 
				OCheckAMImpl.getOCheckCollection(null, null, null), getAttachmentList(fconts), null, 
				dmeta.getVERSION(), null, "OCHECK");
	}	
	/**
	 * OCheck Metric definition, built once and cached.
	 */	

	private static MextMetric   s_ocheckMetric      = null;
	/**
	 * Destination table name, also used as each column's database column name's table.
	 */
	private static final String OCHECK_DEST_TABLE   = "MGMT_DIAGNOSTIC_CHECK_ROWS";

	/**
	 * The metric is built lazily on the first call; synchronization ensures concurrent callers get
	 * one shared instance.
	 */
	private static synchronized MextMetric getOCheckMetric() {
		if (s_ocheckMetric ==  null) {
			Metric metric = new Metric(OCHECK_METRIC, 3);
			metric.setIncremental(true);
			metric.setIncrementalAlgorithm(Metric.INCREMENTAL_ALGORITHM.ROW);
			// Add Table descriptor
			TableDescriptor tblDesc = new TableDescriptor();
			tblDesc.setTableName(OCHECK_DEST_TABLE);
			
			// The arguments after the name are the type code, key membership and diff membership,
			// passed through as given.
			addColumnDesc(tblDesc, "DIAG_NAME", 1, true, true);
			addColumnDesc(tblDesc, "DATA_TYPE", 0, true, true);
			addColumnDesc(tblDesc, "KEY", 1, true, true);
			addColumnDesc(tblDesc, "VALUE", 0, false, true);
			addColumnDesc(tblDesc, "CONTEXT_VALUE1", 1, false, false);
			addColumnDesc(tblDesc, "CONTEXT_VALUE2", 1, false, false);
			addColumnDesc(tblDesc, "CONTEXT_VALUE3", 1, false, false);
			addColumnDesc(tblDesc, "CONTEXT_VALUE4", 1, false, false);
			addColumnDesc(tblDesc, "CONTEXT_VALUE5", 1, false, false);

			metric.setTblDesc(tblDesc);
			// Add query descriptor
			QueryDescriptor qryDesc = new QueryDescriptor(OCHECK_FETCHLET);
			addProperty (qryDesc, "DiagScriptsDir", 3, "scriptsDir", false);
			addProperty (qryDesc, "all_props", 10, "all_props", false);
			addProperty (qryDesc, "ExcludedGroups", 2, "ExcludedGroups", true);
			addProperty (qryDesc, "ExcludedChecks", 2, "ExcludedChecks", true);

			metric.addQueryDescriptor(qryDesc);
			s_ocheckMetric = new MextMetric(metric);
		}
		return s_ocheckMetric;
	}

	/**
	 * Helper method to add a column to column descriptor
	 */
	private static void addColumnDesc (TableDescriptor tableDesc, String columnName, int colType, boolean inKey, boolean inDiff) {
		// If the constructor or addColDesc throws SAXException, the column is left out without
		// logging.
		try {
			ColumnDescriptor colDesc = new ColumnDescriptor(columnName, colType, inKey);

			colDesc.setDBColumnName(columnName);

			// Values can be null. This won't be included in diff.
			if (!inDiff) {
				// setInDiff is called only for false, so columns with inDiff true keep the
				// descriptor's default.
				colDesc.setInDiff(inDiff);
			}

			tableDesc.addColDesc(colDesc);
		} catch (SAXException e) {
		}
	}	

	/**
	 * Helper method to add property
	 */
	private static void addProperty (QueryDescriptor queryDesc, String propName, int scopeType, String contents, boolean optional) {
		// A SAXException here leaves the property out without logging.
		try {
			Property prop = new Property(propName, scopeType);
			prop.setContents(contents);
			prop.setOptional(optional);
			queryDesc.addProperty(prop);
		} catch (SAXException e) {
		}
	} 

	/**
	 * Gets a list of attachments from the file contents. Attachment content is same as file contents.
	 */
	private static List<MextAttachment>  getAttachmentList (HashMap<String,String> fileConts) {
		// Builds one attachment per file, named by the bare file name, with the file text as
		// content.
		ArrayList<MextAttachment>       attachList  = new ArrayList<MextAttachment> ();
		for (Map.Entry<String,String> attachFile : fileConts.entrySet()) {
			attachList.add(new OCheckAttachment(attachFile.getKey(), attachFile.getValue()));
		}
		return attachList;
	}	

	/*
	 * Wrapper around the OCheck file contents.
	 */
	private static class OCheckAttachment extends MextAttachment {
		/**
		 * Holds the file name and its full text; the text is stored as a string and turned back
		 * into bytes on demand.
		 */
		String  m_name  = null;
		String  m_value = null;
		public OCheckAttachment(String name, String value) {
			m_name  = name;
			m_value = value;
		}

		public String getName() { return m_name; }
		public void closeFileContents() { }
		/**
		 * Each call returns a new stream over the default-charset bytes, so closeFileContents has
		 * nothing to release.
		 */
		public InputStream  openFileContents() { return new ByteArrayInputStream(m_value.getBytes()); }

	} 

	/**
	 * Accepts null; an IOException on close is logged only at fine level and does not propagate.
	 */
	private void closeNoException (InputStream s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (IOException ie) {
			if (s_logger.isFineEnabled()) {
				s_logger.fine ("Error closing stream", ie);
			}
		}
	}
}
