package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonObject;
import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonParser;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestHelper;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emInternalSDK.ssa.cloudapi.util.SoftwareLibraryExplorer;
import oracle.sysman.emInternalSDK.ssa.cloudapi.util.SoftwareLibraryHandler;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

/**
 * Abstract class from where all Software Library components should derive
 * It mainly provides code to expedite creation of new component instances
 */
abstract public class SoftwareLibraryComponent extends CloudServiceTemplate
{
	private static final String Attr_version = "version";
	private static final String Attr_versioneds = "versioneds";
	private static final String Attr_created = "created";
	private static final String Attr_directory = "directory";
	private static final String Attr_updated = "updated";
	private static final String Attr_creator = "creator";
	private static final String Attr_last_modified_by = "last_modified_by";
	private static final String Attr_component_type = "componenttype";
	private static final String Attr_status = "status";
	private static final String Attr_oracle_owned = "oracle_owned";
	private static final String Attr_files = "files";
	private static final String Attr_component_params = "component_params";
	private static final String Attr_revision_params = "revision_params";
	private static final String Attr_type = "type";


	private static final String[] attributes = {Attr_version, Attr_versioneds, Attr_created, Attr_directory, Attr_updated,
			Attr_creator, Attr_last_modified_by, Attr_component_type, Attr_status, Attr_oracle_owned,
			Attr_files, Attr_component_params, Attr_revision_params, Attr_type};

	/**
	 * version attribute of the resource
	 */
	public final String VERSION = Attr_version;
	/**
	 * list of versions attribute of the resource
	 */
	public final String VERSIONEDS = Attr_versioneds;
	/**
	 * creation timestamp attribute of the resource
	 */
	public final String CREATED = Attr_created;
	/**
	 * home directory attribute of the resource
	 */
	public final String DIRECTORY = Attr_directory;
	/**
	 * last update timestamp attribute of the resource
	 */
	public final String UPDATED = Attr_updated;
	/**
	 * creator name attribute of the resource
	 */
	public final String CREATOR = Attr_creator;
	/**
	 * last modified by attribute of the resource
	 */
	public final String LAST_MODIFIED_BY = Attr_last_modified_by;
	/**
	 * corresponding component type attribute of the resource
	 */
	public final String COMPONENT_TYPE = Attr_component_type;
	/**
	 * corresponding component status attribute of the resource
	 */
	public final String STATUS = Attr_status;
	/**
	 * indication of if component is oracle owned
	 */
	public final String ORACLE_OWNED = Attr_oracle_owned;
	/**
	 * collection of all files attached
	 */
	public final String FILES = Attr_files;
	/**
	 * component parameters attribute of the resource
	 */
	public final String COMPONENT_PARAMS = Attr_component_params;
	/**
	 * revision parameters attribute of the resource
	 */
	public final String REVISION_PARAMS = Attr_revision_params;
	/**
	 * type attribute of the resource
	 */
	public final String TYPE = Attr_type;


	protected ComponentSummary componentSummary = null;
	protected Component component = null;

	public SoftwareLibraryComponent()
	{
		super();
	}

	public void setComponentSummary(ComponentSummary componentSummary) throws RestServletException
	{
		this.componentSummary = componentSummary;
		String type = getSwlibComponentType();
		String subtype = getSwlibComponentSubtype();
		// The summary is assigned before it is checked, so a mismatch still leaves it stored on
		// this instance. getType() must not be null here.
		if (! this.componentSummary.getType().getInternalName().equals(type))
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03662-1",
					new Object[]{"component type", this.componentSummary.getType().getInternalName(), type}));
		// A null subtype from the subclass means any subtype is accepted. Otherwise the summary
		// must have a subtype and its internal name must match exactly.
		if ((subtype != null) && (! subtype.equals(this.componentSummary.getSubtype().getInternalName())))
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03662-1",
					new Object[]{"component subtype", this.componentSummary.getSubtype().getInternalName(), subtype}));		
	}

	/**
	 * Process the http request
	 */
	public RestResponse processRequest(HttpServletRequest request)
	throws RestServletException
	{
		ResourceInteraction ri = CloudServiceProvider.DescribeResourceInteraction(request);
		EMSecurityContext securityContext = CloudServiceProvider.GetSecurityContext(request);

		if (! interactionSupported(securityContext, ri)) {
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-2",
					new Object[]{ri.getMethod(), ri.getContentType(), ri.getAcceptType(), getDefaultInstanceMediaType()}));
		}

		if (ri.getMethod() == HttpConstant.Method.GET) {
			String urn = getComponentUrn(securityContext, request);

			// The summary is cached on the instance, so a second GET on the same instance skips
			// the lookup and reuses the first result, even if the URN has changed.
			if (componentSummary == null) {
				// first usage , go load it
				setComponentSummary(SoftwareLibraryExplorer.SearchComponentSummary(securityContext, urn));
			}			
			populateAttributes(securityContext);
			return RestResponse.createResponse(this);
		}
		// Besides GET, only a POST with a multipart/form-data body gets through. That body creates
		// the component.
		if (ri.getMethod() == HttpConstant.Method.POST
				&& CloudCommonMediaType.getType(ri.getContentType()) == CloudCommonMediaType.MultipartFormData) {
			return processMultipartRequest (securityContext, request);
		}
		// any other interaction is rejected
		throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-2",
				new Object[]{ri.getMethod(), ri.getContentType(), ri.getAcceptType(), getDefaultInstanceMediaType()}));
	}

	protected abstract String getComponentUrn(EMSecurityContext securityContext, 
			HttpServletRequest request)
	throws RestServletException;

	/**
	 * Check if the Http request is supported
	 * @param securityContext EMSecurityContext context for checking if user has access to the given method of resource
	 * @param ri interaction of a resource which has details of http request
	 * @return true for supported interaction
	 */
	protected abstract boolean interactionSupported(EMSecurityContext securityContext, ResourceInteraction ri);

	/**
	 * Get media type of the resource interacted
	 * @return media type of the resource
	 */
	public abstract String getMediaType();

	/**
	 * Populate Software Library related query parameters in request
	 * @param requestQueries All the received query parameters
	 * @return Software Library specific query parameters
	 */
	public static Map<String, String> SoftwareLibraryQueries (Map<String, String> requestQueries) {

		Map<String, String> queries = new HashMap<String, String>();

		return queries;
	}

	public void populateAttributes(EMSecurityContext securityContext)
	throws RestServletException
	{
		// Attributes cannot be filled in until a summary has been set, either by a GET lookup or
		// after a multipart POST.
		if (componentSummary == null)
			throw new RestServletException(HttpConstant.Code.C500, "message");

		List<String> attributes = getAttributesToPopulate();
		for (String attribute: attributes) {
			// The branches for the default media type and the resource URI end with continue. The
			// MEDIA_TYPE branch does not, so it falls through to the second if-chain; since no
			// later test matches MEDIA_TYPE, that chain then passes it on to populateAttribute as
			// well.
			if (attribute.equals(DEFAULT_INSTANCE_MEDIA_TYPE)) {
				if (getDefaultInstanceMediaType() != null)
					setAttribute(DEFAULT_INSTANCE_MEDIA_TYPE, getDefaultInstanceMediaType());
				continue;
			}
			else if (attribute.equals(RESOURCE_URI)) {
				setAttribute(RESOURCE_URI, constructURI ());
				continue;
			}
			else if (attribute.equals(MEDIA_TYPE)) {
				setAttribute(MEDIA_TYPE, getMediaType());
			}
			// This chain is separate from the one above, so any attribute the first chain does not
			// handle is tested here.
			if (attribute.equals(NAME)) {
				setAttribute(NAME, componentSummary.getDisplayName());
			}
			else if (attribute.equals(DESCRIPTION)) {
				setAttribute(DESCRIPTION, componentSummary.getDescription());
			}
			else if (attribute.equals (CONTEXT_ID)) {
				setAttribute(CONTEXT_ID, componentSummary.getUrn().toString());
			}
			else if (attribute.equals (Attr_created)) {
				setAttribute(Attr_created, RestHelper.formateISO8601Date(componentSummary.getCreatTime()));
			}
			else if (attribute.equals (Attr_directory)) {
				try {
					// A failure to look up the parent category does not stop the response. It is
					// recorded as a message, and the directory attribute is left unset.
					setAttribute(Attr_directory, componentSummary.getParentCategoryDisplayName());
				} catch (Exception e) {
					// on failure, record the problem and carry on
					addExceptionToMessages("", e);
				}
			}
			else if (attribute.equals (Attr_updated)) {
				setAttribute(Attr_updated, RestHelper.formateISO8601Date(componentSummary.getLastModifiedTime()));
			}
			else if (attribute.equals (Attr_creator)) {
				setAttribute(Attr_creator, componentSummary.getCreator());
			}
			else if (attribute.equals (Attr_last_modified_by)) {
				setAttribute(Attr_last_modified_by, componentSummary.getLastModifier());
			}
			else if (attribute.equals (Attr_type)) {
				// Components without a subtype leave the type attribute unset instead of raising
				// an error.
				if (componentSummary.getSubtype() != null)
					setAttribute(Attr_type, componentSummary.getSubtype().getDisplayName());
			}
			else if (attribute.equals (Attr_component_type)) {
				setAttribute(Attr_component_type, componentSummary.getType().getDisplayName());
			}
			else if (attribute.equals (Attr_oracle_owned)) {
				setAttribute(Attr_oracle_owned, new Boolean(componentSummary.isOracleOwned()));
			}
			else {
				// Attributes this class does not know about, such as files or component_params,
				// are left for subclasses to fill in. The default hook does nothing.
				populateAttribute(securityContext, attribute);
			}
		}
	}

	protected void populateAttribute(EMSecurityContext securityContext, String attribute) {} 

	/**
	 * create URI of the individual resource 
	 * @return URI of the specific resource
	 * @throws RestServletException in case of errors
	 */
	protected abstract String constructURI() throws RestServletException;


	/**
	 * Determine the specific component type for component creation
	 */
	protected abstract String getSwlibComponentType();

	/**
	 * Determine the specific component subtype for component creation
	 */
	protected abstract String getSwlibComponentSubtype();

	/**
	 * Determine the target category for this component for component creation
	 */
	protected abstract ComponentCategory getSwlibComponentCategory(EMSecurityContext securityContext) 
	throws RestServletException;

	/**
	 * Based on the Json body received during the multi part process. Set up the resource before creating the component
	 */
	protected abstract void setupResourceForMultipartPost(EMSecurityContext securityContext, JsonObject jsonObject, String contentType)
	throws RestServletException;

	/**
	 * Determine the component name for component creation
	 */
	protected String getSwlibComponentName() {
		// These return whatever NAME and DESCRIPTION hold after setupResourceForMultipartPost has
		// run. The cast fails if another type was stored.
		return (String) getAttributeValue (NAME);
	}

	/**
	 * Determine the component description for component creation
	 */
	protected String getSwlibComponentDescription() {
		return (String) getAttributeValue (DESCRIPTION);
	}

	/**
	 * provide a hook if customization is required to the newly created component state
	 */
	protected void customizeNewComponentState(EMSecurityContext securityContext, ComponentState componentState)
	throws RestServletException
	{
		return;
	}

	/**
	 * Check if the eligible content type is used by a resource for the request to be processed
	 */
	protected boolean eligibleContentType (String contentType, HttpConstant.Method method) {
		// By default every part content type is refused, so a subclass must override this before
		// any multipart POST can succeed.
		return false;
	}

	/**
	 * Determine if Software Library Storage is pluggable and in turn file entries are writable
	 * If true, content for each file revisions doesn't have to be streamed
	 */
	protected boolean isWriteableStorage() {
		return false;
	}

	/**
	 * Determine the File Collection for the component creation
	 */
	protected List<SoftwareLibraryHandler.FileItem> getFileItems() {

		return null;
	}

	/**
	 * Get the plugin type to use for the Storage. If null, will use the default for the category.
	 */
	protected StoragePluginType getStoragePluginType() {

		return null;
	}
	/**
	 * Process Multi part post request for creation of the resource
	 * @throws RestServletException
	 */
	protected RestResponse processMultipartRequest (EMSecurityContext securityContext, HttpServletRequest request)
	throws RestServletException
	{
		ResourceInteraction ri =
			CloudServiceProvider.DescribeResourceInteraction(request);
		CloudCommonMediaType contentType =
			CloudCommonMediaType.getType(ri.getContentType());
		// The caller has already checked this, but the method stays guarded so that a subclass can
		// call it directly.
		if (contentType != null && contentType == CloudCommonMediaType.MultipartFormData) {

			HttpConstant.Method method = ri.getMethod();
			switch (method) {
			case POST:
				try	{
					processMultipartPost (securityContext, request);
				} catch (IOException e)	{
					throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03662-4", new Object[]{}), e);
				}
				// The response is built only after processMultipartPost has finished. By then the
				// component and its summary are set, even when some file streams failed.
				return generateResponseAfterMultipart (securityContext, HttpConstant.Method.POST);
			default:
				throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-5", new Object[]{method}));
			}
		}
		throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-3", new Object[]{ri.getContentType(),CloudCommonMediaType.MultipartFormData.getMediaType()}));
	}

	/**
	 * Generate the response after completing multi part posting
	 * @throws RestServletException
	 */
	protected abstract RestResponse generateResponseAfterMultipart (EMSecurityContext securityContext, HttpConstant.Method method)
	throws RestServletException;
	
	/**
	 * Process multipart requests by pulling all the parts from the input form.
	 * Stream the content of each file received if Software Library doesn't provide pluggable storage
	 * @throws RestServletException
	 * @throws IOException
	 */
	protected void processMultipartPost(EMSecurityContext securityContext, HttpServletRequest request)
	throws RestServletException, IOException
	{
		MultipartFormHandler multipartFormHandler = new MultipartFormHandler(request);
		MultipartFormItem mfItem = multipartFormHandler.getNextPart();

		// An empty form is rejected because the first part has to carry the JSON description.
		if (mfItem == null) {
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-6",new Object[]{}));
		}

		// We should stop if the content type isn't eligible
		if (! eligibleContentType (mfItem.getContentType(), HttpConstant.Method.POST)) {
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-7", new Object[]{mfItem.getContentType(), HttpConstant.Method.POST, getMediaType()}));			
		}		


		try {
			// Only the first part is read as the JSON body, held whole in memory through
			// getValue(). Any exception or error raised while parsing it or during
			// setupResourceForMultipartPost is reported as a 400, since it is taken to be a bad
			// request body.
			JsonObject jsonObject = JsonParser.parseContent(new ByteArrayInputStream(mfItem.getValue().getBytes()));	
			setupResourceForMultipartPost (securityContext, jsonObject, mfItem.getContentType());
		}
		catch (Throwable e) {
			throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM_03662-8", new Object[]{}), e);			
		}

		List<SoftwareLibraryHandler.FileItem> fileItems = getFileItems();

		// Start by creating the component.
		ComponentState componentState;
		try {
			// The category, name, description, storage and file list all come from the subclass.
			// They reflect whatever state setupResourceForMultipartPost left behind.
			componentState = SoftwareLibraryHandler.CreateComponentState (securityContext, getSwlibComponentCategory(securityContext),
					getSwlibComponentType(), getSwlibComponentSubtype(), getSwlibComponentName(), getSwlibComponentDescription(), 
					isWriteableStorage(), fileItems, getStoragePluginType());
		} catch (Exception e) {
			// The failure is both recorded in the messages and thrown, so it shows up in both
			// places.
			addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM_03662-9", new Object[]{}), e);
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03662-9", new Object[]{}), e);
		}


		// provide ability to customize componentState if required
		customizeNewComponentState (securityContext, componentState);

		Component newcomponent = SoftwareLibraryHandler.CreateComponent(securityContext, componentState);

		// Once set, failures is never cleared, so a single failed file stream marks the whole
		// component INACTIVE with an error upload status. The loop still goes on to stream the
		// remaining files.
		boolean failures = false;
		// Now stream the contents to the component state;
		while ((mfItem = multipartFormHandler.getNextPart()) != null) {

			// Now stream it over
			String contentType = mfItem.getContentType();
			String filename = mfItem.getFilename();

			// Parts without a filename are plain form fields rather than file uploads, so they are
			// skipped.
			if (filename == null) {
				continue;
			}

			// Files are matched by comparing the uploaded filename with each FileItem's source. A
			// file that was not declared in the JSON body is quietly ignored.
			SoftwareLibraryHandler.FileItem item = findFileItem (fileItems, filename);
			if (item == null) {
				// not match with anything of interest. move on.
				continue;
			}
			try {
				// StreamFileEntry hands back the component it has updated, and that result feeds
				// the next iteration. Later files and the final ComponentState are built from the
				// latest component, not from the one first created.
				newcomponent = SoftwareLibraryHandler.StreamFileEntry(securityContext, newcomponent, contentType, item, mfItem.getInputStream());
			} catch (Throwable e) {
				failures = true;
				addExceptionToMessages(SSACloudapiRBMsg.GETRBMSG("EM_03662-10", new Object[]{item.getFilename()}), e);
			}
		}


		try {
			// The state is rebuilt from the component after streaming, so the status update
			// carries every file entry that was added.
			componentState = new ComponentState(newcomponent);
			if (! failures) {
				componentState.setStatus(StateType.READY);
				componentState.setUploadStatus(UploadStatusType.getDone().getKey().toString());
			} else {
				componentState.setStatus(StateType.INACTIVE);
				componentState.setUploadStatus(UploadStatusType.getError().getKey().toString());
			}
			// This update is what moves the component out of its creation state into READY or
			// INACTIVE. If it does not happen, the component stays in the state set up by
			// CreateComponentState.
			component = SoftwareLibraryHandler.UpdateComponent(securityContext, componentState, false);

			// Now get the componentSummary
			setComponentSummary(SoftwareLibraryExplorer.SearchComponentSummary(securityContext, component.getUrn().toString()));

		} catch (RestServletException e) {
			throw e;
		} catch (Throwable e) {
			throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM_03662-11", new Object[]{}), e);
		}
	}

	private SoftwareLibraryHandler.FileItem findFileItem(List<SoftwareLibraryHandler.FileItem> fileItems, String source) {

		// This throws a NullPointerException if fileItems is null, which is what the base
		// getFileItems returns. A subclass that accepts file parts must override getFileItems.
		for (SoftwareLibraryHandler.FileItem item: fileItems) {
			if (source.equals(item.getSource())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Get simplified attributes for listing resources
	 * @return Array of simplified attributes
	 */
	public String[] getSimplifiedAttributes() {

		// A short set used when resources are listed. SERVICE_TYPE comes from the parent, not from
		// this class's own attribute list.
		String[] simplifiedAttributes = { RESOURCE_URI, MEDIA_TYPE, NAME, Attr_type, SERVICE_TYPE};
		return simplifiedAttributes;
	}

	/**
	 * Get a set of attribute names supported by the resource
	 * @return Array of all attributes
	 */
	protected String[] getAttributes() {
		// The parent's attributes come first and this class's follow. For example, 5 inherited
		// plus these 14 gives an array of 19. A null from the parent is treated as empty.
		String[] inherents = super.getAttributes();
		if (inherents == null) inherents = new String[0];
		String[] own = attributes;

		String[] attributes = Arrays.copyOf(inherents, inherents.length + own.length);
		System.arraycopy(own, 0, attributes, inherents.length, own.length);
		return attributes;
	}

}
