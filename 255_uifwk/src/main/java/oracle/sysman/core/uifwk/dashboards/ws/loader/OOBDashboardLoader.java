package oracle.sysman.core.uifwk.dashboards.ws.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;

import oracle.sysman.core.uifwk.dashboards.ws.model.Dashboard;
import oracle.sysman.core.uifwk.dashboards.ws.model.DashboardSummary;
import oracle.sysman.core.uifwk.dashboards.ws.model.SavedSearch;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.NotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

// @formatter:off
/**
 * Util for loading OOB dashboard/search definitions that ship with the Dashboard WS from the classpath
 * 
 */
public final class OOBDashboardLoader {
	private static final Logger logger = Logger
			.getLogger(OOBDashboardLoader.class);

	private OOBDashboardLoader() {
	}

	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	private static final String OOB_FILE_DASHBOARD_ID_PROP = "dashboardId";
	private static final String OOB_FILE_DASHBOARD_DIR = "dashboards";
	private static final String OOB_FILE_DASHBOARD_ROOT = "dashboardIds";
	private static final String OOB_FILE_DASHBOARD_DESCRIPTION = "Dashboard";
	private static final String OOB_FILE_SAVEDSEARCH_ID_PROP = "id";
	private static final String OOB_FILE_SAVEDSEARCH_DIR = "savedSearches";
	private static final String OOB_FILE_SAVEDSEARCH_ROOT = "savedSearches";
	private static final String OOB_FILE_SAVEDSEARCH_DESCRIPTION = "Saved Search";

	private static final String DIR_PATH = "META-INF/%s/";
	private static final String OOB_FOLDER = String.format(DIR_PATH,
			OOB_FILE_DASHBOARD_DIR);

	private static final String ERROR_READING_FILE = "{0} data could not be read {1}";
	private static final String INVALID_ID = "{0} file name and ID do not match - invalid combination {1} {2}";

	private static final String URL_NOT_FOUND = "File URL not found on classpath {0}";
	private static final String ERROR_GETTING_DOCUMENT_FOR_URL = "Error in obtaining input stream from URL {0}";
	private static final String ERROR_IN_REGISTRATION_FILE = "Error reading or parsing registration file:  {0}";
	private static final String ERROR_LOADING_REGISTRATION_FILES = "Error loading registration files:  {0}";

	/**
	 * Get an OOB dashboard by ID
	 * 
	 * @param id
	 *            dashboard ID
	 * @return The OOB dashboard bean
	 * @throws IOException
	 *             error while loading or parsing the JSON
	 * @throws NotFoundException
	 *             requested dashboard ID not found
	 * @throws JSONException
	 *             if JSON is badly formed
	 */
	public static Dashboard getDashboardFromClasspath(String id)
			throws IOException, NotFoundException, JSONException {
		// Both dashboard getters read the same file; they differ only in the bean the JSON is
		// bound to.
		return getObjectFromClasspath(Dashboard.class, id,
				OOB_FILE_DASHBOARD_ID_PROP, OOB_FILE_DASHBOARD_DIR,
				OOB_FILE_DASHBOARD_DESCRIPTION);
	}

	/**
	 * Get an OOB saved search by ID
	 * 
	 * @param id
	 *            saved search ID
	 * @return The OOB saved search bean
	 * @throws IOException
	 *             error while loading or parsing the JSON
	 * @throws NotFoundException
	 *             requested saved search ID not found
	 * @throws JSONException
	 *             if JSON is badly formed
	 */
	public static SavedSearch getSavedSearchFromClasspath(String id)
			throws IOException, NotFoundException, JSONException {
		return getObjectFromClasspath(SavedSearch.class, id,
				OOB_FILE_SAVEDSEARCH_ID_PROP, OOB_FILE_SAVEDSEARCH_DIR,
				OOB_FILE_SAVEDSEARCH_DESCRIPTION);
	}

	/**
	 * Get an OOB dashboard summary by ID
	 * 
	 * @param id
	 *            dashboard ID
	 * @return The OOB dashboard summary bean
	 * @throws NotFoundException
	 *             requested dashboard ID not found
	 * @throws JSONException
	 *             if JSON is badly formed
	 * @throws IOException
	 *             if error while loading or parsing the JSON
	 */
	public static DashboardSummary getDashboardObjectFromClasspath(String id)
			throws NotFoundException, JSONException, IOException {
		return getObjectFromClasspath(DashboardSummary.class, id,
				OOB_FILE_DASHBOARD_ID_PROP, OOB_FILE_DASHBOARD_DIR,
				OOB_FILE_DASHBOARD_DESCRIPTION);
	}

	/**
	 * Get an OOB saved search by ID
	 * 
	 * @param id
	 *            search ID
	 * @return The OOB saved search bean
	 * @throws NotFoundException
	 *             requested saved search ID not found
	 * @throws JSONException
	 *             if JSON is badly formed
	 * @throws IOException
	 *             if error while loading or parsing the JSON
	 */
	public static SavedSearch getSavedSearchObjectFromClasspath(String id)
			throws NotFoundException, JSONException, IOException {
		return getObjectFromClasspath(SavedSearch.class, id,
				OOB_FILE_SAVEDSEARCH_ID_PROP, OOB_FILE_SAVEDSEARCH_DIR,
				OOB_FILE_SAVEDSEARCH_DESCRIPTION);
	}

	/**
	 * Load OOB dashboard/search file from the classpath and find in it a JSON
	 * object with the specified ID
	 * 
	 * @param id
	 *            the dashboard/search ID
	 * @param idPropertyName
	 *            the name of the property containing the ID
	 * @param folderName
	 *            folder name in the classpath to look for dashboard/search
	 * @param typeDescription
	 *            description of the type of object being returned used for
	 *            error messages
	 * @return the JSON string
	 * @throws NotFoundException
	 *             requested ID not found
	 * @throws JSONException
	 *             if JSON is badly formed
	 */
	private static String getJsonFromClasspath(String id, String idPropertyName,
			String folderName, String typeDescription)
			throws NotFoundException, JSONException {
		// Builds the classpath path from folder and ID, e.g. ID "home" in folder "dashboards"
		// gives "META-INF/dashboards/home.json".
		String fileName = String.format(DIR_PATH, folderName) + id + ".json";
		// Default failure message, kept when the file is empty or has no ID property; replaced
		// only when the stored ID differs.
		String msg = MessageFormat.format(ERROR_READING_FILE, typeDescription,
				fileName);
		URL fileURL = getURLForName(fileName);
		String str = getDocument(fileURL);
		if (!StringUtil.isEmpty(str)) {
			JSONObject json = new JSONObject(str);
			if (json.has(idPropertyName)) {
				String itemId = json.getString(idPropertyName);
				// The ID inside the file must equal the requested ID exactly (case-sensitive), so
				// a copied file that is renamed but not edited is rejected.
				if (id.equals(itemId)) {
					// Returns the parsed object written out again, not the raw file text, so
					// formatting and key order may differ from the file.
					return json.toString();
				} else {
					msg = MessageFormat.format(INVALID_ID, typeDescription, id,
							itemId);
				}
			}
		}

		// Reached for an empty file, a file without the ID property, or an ID mismatch; all are
		// reported as not found.
		throw new NotFoundException(msg);
	}

	/**
	 * Find all OOB dashboards that are to be registered/asserted by looking at
	 * the META-INF registration JSON files.
	 * 
	 * @return List of dashboard id's
	 */
	public static List<String> getOOBDashboardIds() {
		List<String> dashboardIdList = new ArrayList<>();
		// Resolves to "META-INF/dashboards/registration-config.json"; each jar on the classpath
		// may ship its own copy.
		String fileName = OOB_FOLDER + "registration-config.json";
		Enumeration<URL> fileURLs = null;
		try {
			// getResources returns every copy visible to the class loader, so IDs from all jars
			// are merged. An absent file gives an empty enumeration and an empty list.
			fileURLs = getURLsForName(fileName);
		} catch (IOException | NotFoundException e) {
			// Note, it is not an error if there are no OOB files found.
			logger.finest(
					MessageFormat.format(ERROR_LOADING_REGISTRATION_FILES, fileName));
			return dashboardIdList;
		}

		// A failure in one registration file is logged at finest level and skipped, so other jars
		// still contribute their IDs.
		while (fileURLs.hasMoreElements()) {
			URL fileURL = fileURLs.nextElement();

			String fileContents = null;
			try {
				fileContents = getDocument(fileURL);
				if (!StringUtil.isEmpty(fileContents)) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(fileContents);
					} catch (JSONException e) {
						logger.finest(
								MessageFormat.format(ERROR_IN_REGISTRATION_FILE,
										fileURL.getPath()));
					}

					if (jsonObject != null) {
						// Files without a "dashboardIds" array add nothing rather than failing.
						JSONArray dbarr = jsonObject
								.optJSONArray(OOB_FILE_DASHBOARD_ROOT);
						if (dbarr != null) {
							for (int i = 0; i < dbarr.length(); i++) {
								String id = null;
								try {
									// Entries in "dashboardIds" are expected to be plain strings.
									id = (String) dbarr.get(i);
								} catch (JSONException e) {
									logger.finest(MessageFormat.format(
											ERROR_IN_REGISTRATION_FILE,
											fileURL.getPath()));
								}

								// Null or empty entries are dropped. Duplicates across or within
								// files are kept, so callers see each occurrence.
								if (!StringUtil.isEmpty(id)) {
									dashboardIdList.add(id);
								}
							}
						}
					}
				}
			} catch (NotFoundException ex) {
				logger.finest(MessageFormat
						.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
				continue;
			}
		}

		return dashboardIdList;
	}

	/**
	 * Load OOB dashboard/search file from the classpath and find in it a JSON
	 * object with the specified ID and convert to the specified bean class
	 * 
	 * @param clazz
	 *            result class
	 * @param id
	 *            the dashboard/search ID
	 * @param idPropertyName
	 *            the name of the property containing the ID
	 * @param folderName
	 *            folder name in the classpath to look for dashboard/search
	 * @param typeDescription
	 *            description of the type of object being returned, used for
	 *            error messages
	 * @return the object
	 * @throws NotFoundException
	 *             requested ID not found
	 * @throws JSONException
	 *             if JSON is badly formed
	 * @throws IOException
	 *             error while loading or parsing the JSON
	 */
	public static <T> T getObjectFromClasspath(Class<T> clazz, String id,
			String idPropertyName, String folderName, String typeDescription)
			throws NotFoundException, JSONException, IOException {
		String str = getJsonFromClasspath(id, idPropertyName, folderName,
				typeDescription);
		// The non-null mapper is built per call; the date pattern takes an ISO offset such as
		// "2017-03-01T10:15:30.000-08:00".
		JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
		jsonUtil.setDateFormat(DATE_FORMAT);

		return jsonUtil.fromJson(str, clazz);
	}

	/**
	 * Get URL for the specified name or throw exception if not found
	 * 
	 * @param name
	 *            file name or directory
	 * @return the URL
	 * @throws NotFoundException
	 *             file/folder not found
	 */
	private static URL getURLForName(String name) throws NotFoundException {
		// Uses the thread's context class loader, so resources are looked up as seen by the
		// calling application, not this class's loader.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL url = cl.getResource(name);

		if (url == null) {
			throw new NotFoundException(MessageFormat.format(URL_NOT_FOUND, name));
		}

		return url;
	}

	/**
	 * Get URLs for the specified name or throw exception if not found
	 * 
	 * @param name
	 *            registration file name or directory name
	 * @return the URLs
	 * @throws NotFoundException
	 *             file/folder not found
	 */
	private static Enumeration<URL> getURLsForName(String name)
			throws NotFoundException, IOException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Enumeration<URL> urls = cl.getResources(name);

		if (urls == null) {
			throw new NotFoundException(MessageFormat.format(URL_NOT_FOUND, name));
		}

		return urls;
	}

	/**
	 * Get String from the passed URL
	 * 
	 * @param fileURL
	 *            URL for the file on the classpath
	 * 
	 * @return String with the document contents
	 * @throws NotFoundException
	 *             if the document could not be read
	 */
	private static String getDocument(URL fileURL) throws NotFoundException {
		String retString = null;
		// Both readers are closed by try-with-resources even if reading fails.
		try (InputStreamReader isReader = new InputStreamReader(fileURL.openStream())) {
			try (BufferedReader reader = new BufferedReader(isReader)){
				// Lines are rejoined with the platform separator; a trailing newline is dropped
				// and CRLF becomes the local line ending.
				retString = reader.lines().collect(Collectors.joining(System.lineSeparator()));
			}
		} catch (IOException ioe) {
			// Read failures are turned into NotFoundException, so callers treat an unreadable file
			// the same as a missing one.
			throw new NotFoundException(MessageFormat
					.format(ERROR_GETTING_DOCUMENT_FOR_URL, fileURL.getPath()));
		}

		return retString;
	}

	/**
	 * Find all OOB saved search IDs listed in the registration files
	 * 
	 * @return The OOB saved search ID list
	 */
	public static List<String> getOOBSavedSearchIds() {
		String folder = OOB_FILE_SAVEDSEARCH_DIR;
		String root = OOB_FILE_SAVEDSEARCH_ROOT;
		String idPropertyName = OOB_FILE_SAVEDSEARCH_ID_PROP;

		List<String> idList = new ArrayList<>();

		// Resolves to "META-INF/savedSearches/registration-config.json". Unlike dashboards,
		// entries are objects holding an "id" property.
		String fileName = String.format(DIR_PATH, folder) + "registration-config.json";
		Enumeration<URL> fileURLs = null;
		try {
			fileURLs = getURLsForName(fileName);
		} catch (IOException | NotFoundException e) {
			// Note, it is not an error if there are no OOB files found.
			logger.finest(MessageFormat.format(ERROR_LOADING_REGISTRATION_FILES, fileName));
			return idList;
		}

		while (fileURLs.hasMoreElements()) {
			URL fileURL = fileURLs.nextElement();

			String fileContents = null;
			try {
				fileContents = getDocument(fileURL);
				if (!StringUtil.isEmpty(fileContents)) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(fileContents);
					} catch (JSONException je) {
						logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
					}
					
					if (jsonObject != null) {
						JSONArray items = jsonObject.optJSONArray(root);
						if (items != null) {
							for (int i = 0; i < items.length(); i++) {
								try {
									// A non-object entry throws here; it is logged and the loop
									// moves to the next entry.
									JSONObject item = items.getJSONObject(i);
									if (item != null) {
										// Entries with a missing or null "id" are skipped without
										// logging.
										if (!item.isNull(idPropertyName)) {
											String id = item.getString(idPropertyName);
											// No duplicate check, so the same ID from two jars
											// appears twice.
											idList.add(id);
										}
									}
								} catch (JSONException je) {
									logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
								}
							}
						}
					}
				}
			} catch (NotFoundException ex) {
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
				continue;
			}
		}

		return idList;
	}
}
