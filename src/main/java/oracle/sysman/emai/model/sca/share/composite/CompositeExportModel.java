/*
 * Exports the target's composite into a file under a new temp directory and tracks the outcome.
 * init looks up the composite DN for the target and its deploy-target prefix, and must run first
 * because the export thread reads _compositeDN. export reads the port and credentials on the
 * calling thread, then starts a background thread that sends the request through
 * CompositeStoreClient. That thread publishes the file and a "success" or "failure" status in
 * volatile fields, which callers poll through getStatus and getExportedFile.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import oracle.fabric.deploy.jaxb2.UpdateType;
import oracle.integration.platform.blocks.deploy.servlet.CompositeStoreClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.util.Credentials;
import oracle.sysman.emai.model.sca.util.Port;
import oracle.sysman.emai.model.sca.util.TargetUtil;

public class CompositeExportModel extends SCAObject {

	public static final String BEAN_NAME="viewScope.emai_sca_composite_export_model";

	private CompositeDN _compositeDN;

	private String _currentDeployTarget;

	/**
	 * Volatile because the export thread writes it while other threads read it through
	 * getExportedFile.
	 */
	private volatile File _exportedFile;

	/**
	 * Holds "progress", "success" or "failure"; it is written by init, by export and by the export
	 * thread.
	 */
	private volatile String _exportStatus;

	// -------------------------------------------------------------------------
	//
	// init methods
	//
	// -------------------------------------------------------------------------
	public void initializeSCAData(){
		init();
	}

	public void init() {
		// Any failure here is swallowed, which leaves _compositeDN and _currentDeployTarget null
		// and the status unchanged.
		try {
			// Get the DN for the composite target
			TargetManager targetManager = TargetManager.getInstance();
			TargetInstance compositeTargetInst = targetManager.getTargetInstance(getTargetName(), getTargetType());
			TargetUtil.getInstance(null);
			_compositeDN = TargetUtil.getCompositeDN(compositeTargetInst);


			// Drops the last path segment, so "a/b/c" gives "a/b"; a name with no "/" makes
			// substring throw, and the catch below swallows it before the status is set.
			_currentDeployTarget=getTargetName().substring(0, getTargetName().lastIndexOf("/"));

			_exportStatus = "progress";
		} catch (Exception x) {
		}
	}

	// -------------------------------------------------------------------------
	//
	// getters
	// / setters
	//
	// -------------------------------------------------------------------------

	public String getSelectedCompositeName() {
		// Returns an empty string rather than null when init failed or never ran.
		return _compositeDN != null ? _compositeDN.getName() : "";
	}

	public String getSelectedCompositeRevision() {
		return _compositeDN != null ? _compositeDN.getRevision() : "";
	}

	public String getCurrentDeploymentTarget() {
		return _currentDeployTarget;
	}

	public String getStatus() {
		return _exportStatus;
	}
	public void setStatus(String status) {
		_exportStatus= status;
	}

	// -------------------------------------------------------------------------
	//
	// export methods
	//
	// -------------------------------------------------------------------------

	public void export(final String exportOptionType, final String exportFileName) {
		try {
			// Port and credentials are read before the thread starts, so a failure here is
			// reported synchronously by the catch at the end of the method.
			final Port _port = getHelper().getConnHelper().getHttpPort();
			final Credentials _credentials = getHelper().getConnHelper().getCredentials();
			
			// Resets the status so that pollers see progress until the background thread finishes.
			_exportStatus = "progress";
			Runnable _runnable = new Runnable()
			{
				public void run()
				{
					try {
						CompositeStoreClient client = new CompositeStoreClient(_port.getProtocol(), _port.getHost(), new Integer(_port.getPortsInUse()));
						client.setBasicAuth(_credentials.getUser(), _credentials.getPassword());
						// A null _compositeDN, left by a failed init, throws here and ends as
						// "failure".
						client.setCompositeDN(_compositeDN.getLocatorFormat());

						client.setUpdateType(getExportType(exportOptionType));
						// The target file is resolved before the request, and its canonical path
						// is handed to the client as the jar file.
						_exportedFile = createTempFileForExport(exportFileName);
						client.setJarFile(_exportedFile.getCanonicalPath());
						int respCode = client.sendRequest();
						// Only HTTP 200 counts as success; any other code, including redirects, is
						// a failure.
						if (respCode == 200) {
							_exportStatus = "success";
						}
						else {
							_exportStatus = "failure";
						}

					}

					catch (Exception ex) {
						_exportStatus = "failure";
					}


				}
			};

			Thread thread = new Thread(_runnable);
			thread.start();


		} catch (Exception x) {
			// Covers only setup and thread-start errors; errors inside the thread are handled at
			// its own catch.
			_exportStatus = "failure";
			x.printStackTrace();
		}
	}

	/**
	 * Finds the temp directory by creating and deleting a probe file, then builds "export" plus
	 * the current millis under it. It returns a path inside that directory without creating the
	 * file, and a name such as "../x.jar" resolves outside the directory and is rejected.
	 */
	static File createTempFileForExport(String fileName) throws IOException {

		File tmpDir = null;
		// 1: Create a temp file to find the temp directory location
		File tmpFile = File.createTempFile("export_tmp_file",null);

		String dirName = "export"+new Date().getTime();


		tmpDir = new File(tmpFile.getParentFile(),dirName);

		// 2: Create a new dir on the same location and delete the temp file
		tmpDir.mkdirs();
		tmpFile.delete();
		File exportFile = new File(tmpDir,fileName);
		// The trailing separator stops a sibling directory that shares the prefix, such as
		// "export123x", from passing the check.
		String dirPath = tmpDir.getCanonicalPath() + File.separator;
		if (!exportFile.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("Invalid export file name: " + fileName);
		}
		return exportFile;
	}

	public File getExportedFile() {
		return this._exportedFile;
	}

	/** convert the string type to UpdateType, default value is UpdateType.ALL:
	 *  none: UpdateType.NONE
	 *  all : UpdateType.ALL
	 *  property : UpdateType.PROPERTY
	 *  runtime:  UpdateType.RUNTIME
	 */
	private UpdateType getExportType(String exportType) {
		if ("all".equals(exportType)){
			return UpdateType.ALL;
		}
		else if ("none".equals(exportType)) {
			return UpdateType.NONE;
		}
		else if ("property".equals(exportType)){
			return UpdateType.PROPERTY;
		}
		else if ("runtime".equals(exportType)) {
			return UpdateType.RUNTIME;
		}
		// A null or unrecognised value also falls through to ALL, since each comparison calls
		// equals on the literal.
		return UpdateType.ALL;
	}


}
