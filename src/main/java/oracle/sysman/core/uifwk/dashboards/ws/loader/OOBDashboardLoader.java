package oracle.sysman.core.uifwk.dashboards.ws.loader;

import com.fasterxml.jackson.databind.ObjectMapper;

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
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilter;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualFilters;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidget;
import oracle.sysman.core.uifwk.dashboards.ws.model.genai.VirtualWidgets;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.NotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Loads out-of-the-box dashboards, saved searches, virtual widgets and
 * virtual filters from the classpath.
 */
public final class OOBDashboardLoader {
	private OOBDashboardLoader() {
    }

	private static final Logger logger = Logger.getLogger(OOBDashboardLoader.class);
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String OOB_FILE_DASHBOARD_ID_PROP = "dashboardId";
    private static final String OOB_FILE_DASHBOARD_DIR = "dashboards";
    private static final String OOB_FILE_DASHBOARD_ROOT = "dashboardIds";
    private static final String OOB_FILE_DASHBOARD_DESCRIPTION = "Dashboard";
    private static final String OOB_FILE_SAVEDSEARCH_ID_PROP = "id";
    private static final String OOB_FILE_SAVEDSEARCH_DIR = "savedSearches";
    private static final String OOB_FILE_SAVEDSEARCH_ROOT = "savedSearches";
    private static final String OOB_FILE_SAVEDSEARCH_DESCRIPTION = "Saved Search";
    private static final String OOB_FILE_VIRTUAL_WIDGETS_DIR = "virtualWidgets";
    private static final String OOB_FILE_VIRTUAL_FILTERS_DIR = "virtualFilters";
    private static final String DIR_PATH = "META-INF/%s/";
    private static final String OOB_FOLDER = String.format(DIR_PATH, OOB_FILE_DASHBOARD_DIR);
    private static final String ERROR_READING_FILE = "{0} data could not be read {1}";
    private static final String INVALID_ID = "ID does not match - required {0} property {1}:{2} does not match value in json {3}";
    private static final String URL_NOT_FOUND = "File URL not found on classpath {0}";
    private static final String ERROR_GETTING_DOCUMENT_FOR_URL = "Error in obtaining input stream from URL {0}";
    private static final String ERROR_IN_REGISTRATION_FILE = "Error reading or parsing registration file:  {0}";
    private static final String ERROR_LOADING_REGISTRATION_FILES = "Error loading registration files:  {0}";

	/**
	 * Gets the dashboard from classpath.
	 *
	 * @param dashboardId             the dashboard id
	 * @return the dashboard
	 * @throws IOException
	 * the IO exception
	 * @throws NotFoundException             the not found exception
	 * @throws JSONException             the JSON exception
	 */
    public static Dashboard getDashboardFromClasspath(String dashboardId) throws IOException, NotFoundException,
            JSONException {
        return getObjectFromClasspath(Dashboard.class, dashboardId, OOB_FILE_DASHBOARD_ID_PROP, OOB_FILE_DASHBOARD_DIR,
                OOB_FILE_DASHBOARD_DESCRIPTION);
    }

	/**
	 * Gets the saved search from classpath.
	 *
	 * @param id             the id
	 * @return the saved search
	 * @throws IOException
	 * the IO exception
	 * @throws NotFoundException             the not found exception
	 * @throws JSONException             the JSON exception
	 */
    public static SavedSearch getSavedSearchFromClasspath(String id) throws IOException, NotFoundException,
            JSONException {
        return getObjectFromClasspath(SavedSearch.class, id, OOB_FILE_SAVEDSEARCH_ID_PROP, OOB_FILE_SAVEDSEARCH_DIR,
                OOB_FILE_SAVEDSEARCH_DESCRIPTION);
    }

	/**
	 * Gets the OOB dashboard summary from classpath
	 * corresponding to the id
	 * 
	 * @param id
	 *            the id
	 * @return the dashboard summary with given id.
	 * @throws NotFoundException
	 *             when the dashboard could not be read from the classpath.
	 * @throws JSONException
	 *             the JSON exception
	 * @throws IOException
	 *             the IO exception
	 */
    public static DashboardSummary getDashboardObjectFromClasspath(String id) throws NotFoundException, JSONException, IOException {
        return OOBDashboardLoader.getObjectFromClasspath(DashboardSummary.class, id, OOB_FILE_DASHBOARD_ID_PROP,
                OOB_FILE_DASHBOARD_DIR, OOB_FILE_DASHBOARD_DESCRIPTION);
    }

	/**
	 * Gets the saved search object from classpath.
	 *
	 * @param id             the id
	 * @return the SavedSearch decoded with given id
	 * @throws NotFoundException             the not found exception
	 * @throws JSONException             the JSON exception
	 * @throws IOException             the IO exception
	 */
    public static SavedSearch getSavedSearchObjectFromClasspath(String id) throws NotFoundException, JSONException, IOException {
        return OOBDashboardLoader.getObjectFromClasspath(SavedSearch.class, id, OOB_FILE_SAVEDSEARCH_ID_PROP,
                OOB_FILE_SAVEDSEARCH_DIR, OOB_FILE_SAVEDSEARCH_DESCRIPTION);
    }

	/**
	 * Gets the json from classpath.
	 *
	 * @param id             the id
	 * @param idPropertyName the id property name
	 * @param directory             the directory
	 * @param typeName             the type name
	 * @return the json from classpath
	 * @throws NotFoundException             the not found exception
	 * @throws JSONException             the JSON exception
	 */
    private static String getJsonFromClasspath(String id, String idPropertyName, String directory, String typeName)
            throws NotFoundException, JSONException {
    	// Resource path is "META-INF/<directory>/<id>.json"; for example id "home" in directory
    	// "dashboards" resolves to "META-INF/dashboards/home.json". The id is used verbatim, so it
    	// must already be a valid resource name segment.
    	String fileName = String.format(DIR_PATH, directory) + id + ".json";
    	// The "could not be read" message is built up front so that every failure path below,
    	// including an empty document, throws with the same text unless the id check replaces it.
    	String msg = MessageFormat.format(ERROR_READING_FILE, typeName, fileName);

    	URL fileURL = getURLForName(fileName);
    	String document = getDocument(fileURL);
        if (!StringUtil.isEmpty(document)) {
            JSONObject json = new JSONObject(document);
            String itemId = json.optString(idPropertyName);
            // The id inside the file must equal the requested id exactly; a file whose id property
            // is missing gives an empty string from optString and is treated as not found rather
            // than returned under the wrong id.
            if (id.equals(itemId)) {
                return json.toString();
            } else {
            	logger.finest(msg);
            	// On an id mismatch the thrown message is the mismatch text, not the generic read
            	// error, so callers can tell the two cases apart.
            	msg = MessageFormat.format(INVALID_ID, typeName, idPropertyName, id, itemId);
            	logger.finest(msg);
            }

        }
        // Reached for an empty document and for an id mismatch; both surface to callers as
        // NotFoundException, never as a null result.
        throw new NotFoundException(msg);
    }

	/**
	 * Scans all the OOB dashboards and finds list of dashboard Ids.
	 *
	 * @return List of Dashboard IDs
	 */
    public static List<String> getOOBDashboardIds() {
    	List<String> dashboardIdList = new ArrayList<String>();
    	// query for urls
		String fileName = OOB_FOLDER + "registration-config.json";
		Enumeration<URL> fileURLs = null;
		try {
			// getResources returns every copy of the registration file across all jars on the
			// context class loader, so each jar can contribute its own dashboard ids.
			fileURLs = getURLsForName(fileName);
		} catch (IOException | NotFoundException e) {
			logger.finest(MessageFormat.format(ERROR_LOADING_REGISTRATION_FILES, fileName));
			// A failed lookup is logged at finest level only and yields an empty list; this method
			// never throws.
			return dashboardIdList;
		}

		// Each registration file is handled independently: a read or parse failure in one is
		// logged and skipped, and ids from the other files are still collected.
		while (fileURLs.hasMoreElements()) {
			URL fileURL = fileURLs.nextElement();
			String fileContents = null;
			try {
				fileContents = getDocument(fileURL);

	            // parse the json
	            if (!StringUtil.isEmpty(fileContents)) {
	            	JSONObject jsonObject = null;
	            	try {
	                	jsonObject = new JSONObject(fileContents);
	            	} catch (JSONException e) {
	            		logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
	            	}

	                if (jsonObject != null) {
	                	JSONArray dbarr = jsonObject.optJSONArray(OOB_FILE_DASHBOARD_ROOT);
	                	if (dbarr != null ) {
	                		for (int i = 0; i < dbarr.length(); i++) {
	                    		String id = null;
								try {
									// A non-string entry in the array throws ClassCastException
									// here; like JSONException it is logged and the entry is
									// skipped.
									id = (String) dbarr.get(i);
								} catch (JSONException | ClassCastException e) {
		            				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
								}
	                    		// Null or empty ids are dropped. Duplicates across registration
	                    		// files are kept, so the list may contain the same id more than
	                    		// once.
	                    		if (!StringUtil.isEmpty(id)) {
	                    			dashboardIdList.add(id);
	                    		}
	                    	}
	                	}
	                }

	            }
			} catch (NotFoundException e) {
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
			}
		}

		return dashboardIdList;
    }


	/**
	 * Gets the object from classpath.
	 *
	 * @param <T>             the generic type
	 * @param clazz             the clazz
	 * @param id             the id
	 * @param idPropertyName the id property name
	 * @param directory             the directory
	 * @param typeDescription             the type description
	 * @return the object from classpath
	 * @throws JSONException             the JSON exception
	 * @throws NotFoundException             the not found exception
	 * @throws IOException the IO exception
	 */
    public static <T> T getObjectFromClasspath(Class<T> clazz, String id, String idPropertyName, String directory,
            String typeDescription) throws NotFoundException, JSONException, IOException {

        String jsonText = getJsonFromClasspath(id, idPropertyName, directory, typeDescription);
        // The mapper is rebuilt on each call with the ISO-8601 date pattern, for example
        // "2020-01-31T10:15:30.000+01:00", so date fields in the OOB files must follow it.
        JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
        jsonUtil.setDateFormat(DATE_FORMAT);
        return jsonUtil.fromJson(jsonText, clazz);
    }

	/**
	 * Gets the URL for the given resource name.
	 *
	 * @param name             the name
	 * @return the URL for the resource with given name
	 * @throws NotFoundException             the not found exception
	 */
	private static URL getURLForName(String name) throws NotFoundException {
		// The thread context class loader is used so resources are found from the calling
		// application's classpath rather than only from this class's loader; it must not be null
		// here.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		// When several jars hold the same name, getResource returns only the first one the class
		// loader finds.
		URL url = cl.getResource(name);

		if (url == null) {
			throw new NotFoundException(MessageFormat.format(URL_NOT_FOUND, name));
		}
		return url;
	}

	/**
	 * Gets the resource URLs for the given name
	 * 
	 * @param name
	 *            the name to search for.
	 * @return URLs that match the input name param
	 * @throws NotFoundException when the URL cannot be found.
	 * @throws IOException when the resources cannot be looked up.
	 */
	private static Enumeration<URL> getURLsForName(String name) throws NotFoundException, IOException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();

		Enumeration<URL> urls = null;

		urls = cl.getResources(name);

		// ClassLoader.getResources returns an empty enumeration rather than null when nothing
		// matches, so a missing file normally leads to an empty loop in the callers, not to this
		// exception.
		if (urls == null) {
			throw new NotFoundException(MessageFormat.format(URL_NOT_FOUND, name));
		}
		return urls;
	}

	/**
	 * Gets the document given the URL.
	 *
	 * @param fileURL the file URL
	 * @return the document
	 * @throws NotFoundException when the stream cannot be read
	 */
	private static String getDocument(URL fileURL) throws NotFoundException {
		String retString = null;

		// Reads with the platform default charset, so the JSON files must be encoded compatibly
		// with it.
		try (InputStreamReader isReader = new InputStreamReader(fileURL.openStream())){
			try (BufferedReader reader = new BufferedReader(isReader)) {
				// Lines are rejoined with the platform line separator; the trailing newline is
				// dropped, and an empty file gives an empty string, which callers treat as no
				// content.
				retString = reader.lines().collect(Collectors.joining(System.lineSeparator()));
			}
		} catch (IOException ioe) {
			// Any IOException, including a failure to open the stream, is reported as
			// NotFoundException, so callers see one failure type for unreadable resources.
			throw new NotFoundException(MessageFormat.format(ERROR_GETTING_DOCUMENT_FOR_URL, fileURL.getPath()));
		}
		return retString;
	}

	/**
	 * Scans the OOB saved searches and returns a list of saved search ids.
	 *
	 * @return List of Saved Search IDs
	 */
    public static List<String> getOOBSavedSearchIds() {
    	String folder = OOB_FILE_SAVEDSEARCH_DIR;
    	String root = OOB_FILE_SAVEDSEARCH_ROOT;
    	String idPropertyName = OOB_FILE_SAVEDSEARCH_ID_PROP;

    	List<String> idList = new ArrayList<String>();
    	String fileName = String.format(DIR_PATH, folder) + "registration-config.json";

    	Enumeration<URL> fileURLs = null;
		try {
			fileURLs = getURLsForName(fileName);
		} catch (IOException | NotFoundException e) {
			logger.finest(MessageFormat.format(ERROR_LOADING_REGISTRATION_FILES, fileName));
			return idList;
		}

		while (fileURLs.hasMoreElements()) {
			URL fileURL = fileURLs.nextElement();
			String fileContents = null;
			try {
				 fileContents = getDocument(fileURL);

	            // parse the json
	            if (!StringUtil.isEmpty(fileContents)) {
	            	JSONObject jsonObject = null;
	            	try {
	                	jsonObject = new JSONObject(fileContents);
	            	} catch (JSONException e) {
		            	logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
					}

	                if (jsonObject != null) {
	                	// Unlike dashboard registrations, which hold plain id strings, saved
	                	// search registrations are arrays of objects; the id is read from each
	                	// object's id property.
	                	JSONArray items = jsonObject.optJSONArray(root);
	                	if (items != null ) {
	                		for (int i = 0; i < items.length(); i++) {
	                			try {
									JSONObject item = items.getJSONObject(i);
									 // Entries lacking the id property or holding JSON null are
									 // skipped without logging; an entry that is not an object
									 // throws JSONException and is logged, and the loop moves on
									 // to the next entry.
									 if (item != null && !item.isNull(idPropertyName)) {
		                            	 idList.add(item.getString(idPropertyName));
		                             }
								} catch (JSONException e) {
					            	logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
								}
	                    	}
	                	}
	                }
	            }
			} catch (NotFoundException e) {
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, fileURL.getPath()));
			}
		}

		return idList;
    }

	/**
	 * Gets the OOB virtual widgets.
	 *
	 * @return the OOB virtual widgets
	 */
    public static List<VirtualWidget> getOOBVirtualWidgets() {
    	String folder = String.format(DIR_PATH, OOB_FILE_VIRTUAL_WIDGETS_DIR);
    	String registrationFile = folder + "registration-config.json";
    	List<VirtualWidget> virtualWidgets = new ArrayList<VirtualWidget>();
    	Enumeration<URL> resourceURLs = null;
    	// A fresh mapper with default settings is used here, so unknown properties in the
    	// registration file cause a failure for the whole file rather than being ignored.
    	ObjectMapper objectMapper = new ObjectMapper();
		try {
			resourceURLs = getURLsForName(registrationFile);
		} catch (IOException | NotFoundException e) {
			logger.finest(MessageFormat.format(ERROR_LOADING_REGISTRATION_FILES, registrationFile));
			return virtualWidgets;
		}

		while (resourceURLs.hasMoreElements()) {
			URL resourceURL = resourceURLs.nextElement();
			try {
				String fileContents = getDocument(resourceURL);

	            // parse the json
	            if (!StringUtil.isEmpty(fileContents)) {
	            	// Jackson exceptions are IOExceptions, so a malformed file is caught below and
	            	// only that file's widgets are lost.
	            	VirtualWidgets data = objectMapper.readValue(fileContents, VirtualWidgets.class);
	                if (data != null) {
	                	List<VirtualWidget> items = data.getItems();
	                	if (items != null && !items.isEmpty()) {
	                		// Widgets from all registration files are appended in classpath order
	                		// with no de-duplication.
	                		virtualWidgets.addAll(items);
	                	}
	                }
	            }
			} catch (IOException e) {
				e.printStackTrace();
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, resourceURL.getPath()));
			} catch (NotFoundException e) {
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, resourceURL.getPath()));
			}
		}
		return virtualWidgets;
    }

	/**
	 * Gets the OOB virtual filters
	 *
	 * @return the OOB virtual filters
	 */
    public static List<VirtualFilter> getOOBVirtualFilters() {
    	String folder = String.format(DIR_PATH, OOB_FILE_VIRTUAL_FILTERS_DIR);
    	String registrationFile = folder + "registration-config.json";
    	List<VirtualFilter> virtualFilters = new ArrayList<VirtualFilter>();
    	Enumeration<URL> resourceURLs = null;
    	ObjectMapper objectMapper = new ObjectMapper();
		try {
			resourceURLs = getURLsForName(registrationFile);
		} catch (IOException | NotFoundException e) {
			logger.finest(MessageFormat.format(ERROR_LOADING_REGISTRATION_FILES, registrationFile));
			return virtualFilters;
		}

		while (resourceURLs.hasMoreElements()) {
			URL resourceURL = resourceURLs.nextElement();
			try {
				String fileContents = getDocument(resourceURL);

	            // parse the json
	            if (!StringUtil.isEmpty(fileContents)) {
	            	// As with widgets, a parse failure here is an IOException and discards only
	            	// this file's filters.
	            	VirtualFilters data = objectMapper.readValue(fileContents, VirtualFilters.class);
	                if (data != null) {
	                	List<VirtualFilter> items = data.getItems();
	                	if (items != null && !items.isEmpty()) {
	                		// Filters from all registration files are appended in classpath order
	                		// with no de-duplication.
	                		virtualFilters.addAll(items);
	                	}
	                }
	            }
			} catch (IOException e) {
				e.printStackTrace();
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, resourceURL.getPath()));
			} catch (NotFoundException e) {
				logger.finest(MessageFormat.format(ERROR_IN_REGISTRATION_FILE, resourceURL.getPath()));
			}
		}
		return virtualFilters;
    }
}
