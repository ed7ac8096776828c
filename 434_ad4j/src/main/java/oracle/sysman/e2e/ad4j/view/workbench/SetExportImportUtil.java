/*
 * Moves metadata sets and diagnostic collections in and out of zip archives. Export writes a
 * temporary CSV through getMetadataFile (three header lines, then one comma-joined line per
 * content row) and zips it as the set name plus ".csv". Import reads that same header layout back,
 * creates a new set and stores one filter per row. getImportCollectionParams inspects an uploaded
 * zip to tell a metadata set from a diag_collection.xml collection, returning its name,
 * description and a metadataSet flag. exportSnapshot writes a named collection of the logged-in
 * user to a zip.
 */
package oracle.sysman.e2e.ad4j.view.workbench;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.sysman.e2e.ad4j.model.workbench.SetUtil;
import oracle.sysman.e2e.ad4j.pagemodel.workbench.WorkbenchPageModel;
import oracle.sysman.e2e.model.ad4j.ui.Jam;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionExportImportUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

import org.apache.myfaces.trinidad.model.UploadedFile;

public class SetExportImportUtil {


	/**
	 * Read once when the class loads; doUpload builds its saveFile path from it.
	 */
	private static final String tracedir = Jam.jamtracefilepath();

	/**
	 * Imports an uploaded zip: a .csv entry is imported as set metadata,
	 * a .txt entry is uploaded as collection data.
	 * 
	 * @param file
	 *            : zip input stream
	 */
	public static boolean doUpload(InputStream file, String fileName, String collName,
			String collDes) throws Exception {
		ZipInputStream zIs = null;
		try {

			if (file == null) {
				return false;
			}
			String saveFile = null;
			saveFile =
					tracedir + "" + fileName;
			zIs = new java.util.zip.ZipInputStream(file);
			ZipEntry entry = null;
			String fileN;
			// Only the first entry ending in .csv or .txt is handled, because both branches return
			// from inside the loop; entries with other names are skipped, and a zip holding
			// neither ends in the final return false.
			while ((entry = zIs.getNextEntry()) != null) {
				fileN = entry.getName();
				if (fileN.endsWith(".csv")) {
					BufferedReader in =
							new BufferedReader(new InputStreamReader(zIs,Charset.defaultCharset()));
					return importSetMetadata(in);
				}

				if (fileN.endsWith(".txt")) {
					// The whole .txt entry is buffered in memory and then wrapped in a new
					// ZipInputStream, so commonUtil.uploadData reads the entry's bytes as a zip
					// archive of their own.
					byte[] buff = new byte[1024];
					ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
					int i;
					try {
						// read gives -1 at the end of the current entry, which stops the loop.
						while ((i = zIs.read(buff, 0, buff.length)) > 0) {
							byteOut.write(buff, 0, i);
						}
					}
					catch (IOException e1) {
						// a read error means the entry is incomplete, so nothing is uploaded
						return false;
					}
					InputStream bis = new ByteArrayInputStream(byteOut.toByteArray());

					return commonUtil.uploadData(new ZipInputStream(bis), collName, collDes);
				}
			}
		}
		finally {
			try {
				if (zIs != null) {
					zIs.closeEntry();
				}
				zIs.close();
			}
			catch (Exception e) {}

		}
		return false;
	}

	private static boolean importSetMetadata(BufferedReader in) {
		try {
			// The first two lines are the version and type headers written by getMetadataFile. The
			// third line is "Metadata <name> <desc>" split on spaces into at most three parts, so a
			// name containing spaces is cut short.
			in.readLine();
			in.readLine();
			String[] setDetails = in.readLine().split(" ", 3);
			String setName = setDetails[1];
			String setDesc = setDetails[2];
			// The timestamp suffix keeps the new name apart from the exported one, e.g. "Demo"
			// becomes "Demo " plus the Date string; getSetId below must then be given that exact
			// suffixed name.
			setName = setName + " " + new Date();
			SetUtil.createSet(
					WorkbenchPageModel.getInstance().getConnection(),
					setName, setDesc);
			Connection conn =
					WorkbenchPageModel.getInstance().getConnection();
			Integer setId = SetUtil.getSetId(conn,
					setName);
			String metadataType = null;
			String operator = null;
			String dataType = null;
			String value;
			String line;
			Integer metaDataId = null;
			HashMap<String, Integer> metaDataTypeMap =
					new HashMap<String, Integer>();
			while ((line = in.readLine()) != null) {
				// getMetadataFile ends every line with a comma, and split drops trailing empty
				// strings, so "A,B,C,D," gives four fields while "A,B,C,," (empty value) gives
				// three, hence the default of "" for the value.
				String[] row = line.split(",");
				metadataType = row[0];
				dataType = row[1];
				operator = row[2];
				value = (row.length > 3) ? row[3] : "";

				metaDataId = null;
				// Caches one metadata id per type, so each type is stored once per set and later
				// rows of the same type reuse that id.
				if ((metaDataId = metaDataTypeMap.get(metadataType)) == null) {
					metaDataId =
							SetUtil.storeMetadataId(conn,
									setId, metadataType);
					metaDataTypeMap.put(metadataType, metaDataId);
				}

				SetUtil.storeLocalFilters(conn, metaDataId,
						new String[] { value }, dataType, operator);
			}
		}
		catch (Exception e) {
			// Any failure, including a short or missing header line, ends here with false; by then
			// createSet may already have made the set.
			return false;
		}

		return true;
	}


	public static boolean exportSet(OutputStream out, String metadataName,
			String metadataDesc) throws Exception {

		ZipOutputStream zipOut = null;
		BufferedInputStream input = null;
		File metaFile = null;
		try{
			zipOut = new ZipOutputStream(out);
			
			int length = 0;
			byte[] buf = new byte[8000];
			// The temporary file is deleted in the finally block whether or not the export
			// succeeds.
			metaFile = getMetadataFile(metadataName, metadataDesc);
			
			input = new BufferedInputStream(new FileInputStream(metaFile));
			// The .csv suffix is what doUpload and getImportCollectionParams look for when reading
			// the archive back.
			zipOut.putNextEntry(new ZipEntry(metadataName + ".csv"));
			
			while ( ( length = input.read( buf ) ) != -1)
			{
			
				zipOut.write( buf, 0, length );
			}
			zipOut.closeEntry();
			input.close();
			// Closing the zip also closes the caller's stream. On an exception, the streams are
			// closed and false is returned.
			zipOut.close();
			
			return true;
		}catch(Exception e)
		{
			return false;
		}
		finally {
			if (input != null) {
				try { input.close(); } catch (IOException e) {}
			}
			if (zipOut != null) {
				try { zipOut.close(); } catch (IOException e) {}
			}
			if (metaFile != null) {
				metaFile.delete();
			}
		}

	}


	public static Map<String, Object> getImportCollectionParams(UploadedFile file,
			Connection conn)
			throws DiagnosticCollectionException {

		ZipInputStream zis = null;
		ZipEntry entry = null;
		// Keys "setName", "setDesc" and "metadataSet" are filled in either branch; the collection
		// branch also carries every key from importCollectionInfo.
		Map setMap = new HashMap();
		try {
			zis =
					new ZipInputStream(file.getInputStream());

			Map<String, Object> impMap =
					new HashMap<String, Object>();
			while ((entry = zis.getNextEntry()) != null) {
				// The first .csv entry marks the file as a metadata set. Only its header is read,
				// giving setName from word 2 and setDesc from the rest.
				if (entry.getName().endsWith(".csv")) {

					BufferedReader in =
							new BufferedReader(new InputStreamReader(zis,Charset.defaultCharset()));

					in.readLine();
					in.readLine();
					String[] setDetails = in.readLine().split(" ", 3);
					setMap.put("setName", setDetails[1]);
					setMap.put("setDesc", setDetails[2]);
					setMap.put("metadataSet", true);
					return setMap;
				}

				// Matched by suffix, so an entry at any path ending in this name is accepted; the
				// JVMD type at version 1.0 is looked up on conn before the import.
				if (entry.getName().endsWith("diag_collection.xml")) {
					// import main collection file
					List<DiagnosticType> diagTypeList =
							new ArrayList<DiagnosticType>();
					DiagnosticType diagType =
							DiagnosticCollectionUtil.getDiagnosticType(
									"JVMD",
									"1.0", conn);
					diagTypeList.add(diagType);

					impMap =
							DiagnosticCollectionExportImportUtil.importCollectionInfo(
									zis, diagTypeList);
					setMap.putAll(impMap);
					DiagnosticCollectionInstance importCollectionInstance =
							(DiagnosticCollectionInstance) impMap.get("diag_collection");
					// Put after putAll, so these values replace any setName or setDesc keys the
					// import map held.
					setMap.put("setName", importCollectionInstance.getCollectionName());
					setMap.put("setDesc",
							importCollectionInstance.getCollectionDescription());
					setMap.put("metadataSet", false);
					return setMap;
				}

			}
			// Reached only when no entry matched either suffix; caught by the first handler and
			// rethrown unchanged.
			throw new DiagnosticCollectionException(
					"Unable to find the main diagnostic collection file diag_collection.xml");
		}
		catch (DiagnosticCollectionException e) {
			throw e;
		}
		catch (Throwable ex) {
			// Any other error, such as a short .csv header, is wrapped with its cause kept.
			throw new DiagnosticCollectionException(ex.getMessage(), ex);
		}
		finally {
			try {
				if (zis != null)
					zis.close();
			}
			catch (Throwable e) {
			}
		}
	}


	public static File getMetadataFile(String metadataName, String metadataDesc)
			throws Exception {

		File temp = null;

		// The caller owns this file and must delete it, as exportSet does.
		temp = File.createTempFile("Metadata", ".csv");

		BufferedWriter out =
				new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(temp),Charset.defaultCharset()));

		out.write("JVMDExportTrace_Version : 13.1GC");
		out.newLine();
		out.write("JVMDExportTrace_Type : SET_METADATA");
		out.newLine();
		// Name and description are joined by single spaces; readers split on the first two spaces
		// to get them back.
		out.write("Metadata" + " " + metadataName + " " + metadataDesc);
		out.newLine();
		Connection conn = WorkbenchPageModel.getInstance().getConnection();
		int setId = SetUtil.getSetId(conn, metadataName);
		List<Object[]> resultList =
				SetUtil.getMetadataSetContent(conn, setId);
		// With a null or empty result only the three header lines are written, so an import
		// creates a set with no filters.
		if (resultList != null && resultList.size() > 0) {
			for (Object[] row : resultList) {
				for (Object obj : row) {
					if (obj == null) {
						// A null cell becomes an empty field rather than the text "null".
						obj = "";
					}
					out.write(obj.toString());
					out.write(",");
				}
				out.newLine();
			}
		}
		out.close();
		return temp;
	}

	public static boolean exportSnapshot(OutputStream out, String collName,
			Connection conn)
			throws Exception {
		// Closing zout in the finally block also closes the caller's stream, on success and on
		// failure alike.
		ZipOutputStream zout = new ZipOutputStream(out);

		try {
			List<DiagnosticType> diagTypeList =
					new ArrayList<DiagnosticType>();
			DiagnosticType diagType =
					DiagnosticCollectionUtil.getDiagnosticType("JVMD",
							"1.0", conn);
			diagTypeList.add(diagType);
			DiagnosticCollectionInstance diagCollectionInstance =
					DiagnosticCollectionInternalUtil.getCollectionInstance(
							collName, JdaaSUtil.getLoggedInUserName(),
							diagTypeList, null);
			DiagnosticCollectionInternalUtil.exportCollection(
					diagCollectionInstance, zout);
		}
		catch (Throwable ex) {
			String msg =
					UIUtil.getResourceBundleString(
							"EXPORT_COLLECTION_FAILED_MSG",
							"Export snapshot failed  for collection : " +
									collName, new Object[] { collName });
			// The error message comes from the resource bundle, falling back to the English text
			// with the collection name, and the original throwable is kept as the cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
					new LocalizedMessage(""), ex);
		}
		finally {
			try {
				zout.close();
			}
			catch (Exception e) {
			}
		}
		return true;

	}

	/**
	 * Copy bin data from input stream to output stream
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	public static final void copyInputStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		// Loops until read gives -1; both streams are closed afterwards, so callers cannot reuse
		// them.
		while ((len = in.read(buffer)) >= 0)
			out.write(buffer, 0, len);
		in.close();
		out.close();
	}


}
