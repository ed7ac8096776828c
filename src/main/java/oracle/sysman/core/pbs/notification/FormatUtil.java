/*
 * Builds the named content items (tags) that notification templates fill in, held in a HashMap
 * from tag name to ContentItem that callers pass into the add* helpers one after another. Event
 * sources, targets, categories, corrective-action jobs, root-cause results, compressed events and
 * annotation updates each become either plain tags or numbered tags such as
 * EVENT_SOURCE_2_TARGET_NAME. Many helpers shape their text by an integer device type: type 1 gets
 * HTML with escaped values, bold markup and links, type 5 gets plain text split by newlines, and
 * other types get comma- or semicolon-joined text. getEmailContents then picks a customization
 * template and runs the parser over a copy of the finished map. Localized labels come from the
 * NotificationMsg resource bundle, and annotations whose message IDs are in the blackout set are
 * left out of the update lists.
 */
package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.Annotation;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.AnnotationImpl;
import oracle.sysman.core.common.events.model.CADetailsImpl;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.model.UserDefTargetProp;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.core.common.notification.EmailContent;
import oracle.sysman.core.common.notification.EmailCustomizationMgr;
import oracle.sysman.core.common.notification.EmailCustomizationParser;
import oracle.sysman.core.common.notification.EmailCustomizationTemplate;
import oracle.sysman.core.common.notification.ParserException;
import oracle.sysman.core.common.notification.rsc.NotificationMsg;
import oracle.sysman.emInternalSDK.core.common.events.Category;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.rca.RcaContentProvider;
import oracle.sysman.emdrep.rca.RcaNotificationContent;

/**
 * Stateless holder of static helpers; it has package-private access, and every method reads its
 * inputs and writes only into the content map it is given.
 */
class FormatUtil
{
	private static final Logger s_log = Logger.getLogger("em.notification.pbs");
	/**
	 * Bundle name used by getRscString, taken from the NotificationMsg class name.
	 */
	private static final String NOTIF_RB = NotificationMsg.class.getName();
	/**
	 * Message IDs of annotations that isValidForUpdates rejects, so they never appear in the
	 * UPDATES tags.
	 */
	private static final Set<String> BLACKOUT_NLSIDS; 
	
	static {
		// Wrapping the HashSet keeps the shared static set read-only while contains lookups stay
		// constant-time.
		BLACKOUT_NLSIDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(new String[] 
			{ 
				"EVENT_IN_BLACKOUT", "INCIDENT_IN_BLACKOUT", 
				"SKIP_RECONCILIATION", "INCIDENT_SKIP_RECONCILIATION",
				"PERFORM_RECONCILIATION", "INCIDENT_PERFORM_RECONCILIATION",
				"DEFER_REPEAT_NOTIFICATION", "DEFER_DURATION_ACTION",
				"DEFER_MANUAL_CLEAR_ACTION", "EXEMPT_FROM_BLACKOUT", "INTERMEDIATE_EVENT_CLOSURE"
			}
		)));
	}
	

	/**
	 * Builds one HTML line for a source and its target, for example Job=<a
	 * href="u">nightly</a>(Backup), Target=<a href="t">db1</a>(Database). Each half is written
	 * only when its names are present, so the result is an empty string when neither is. Names,
	 * URLs and types are escaped, but the localized Target label is not.
	 */
	static String getEventSourceDetails(
			String srcObjType, String srcObjName, String srcObjSubType, String srcObjUrl,
			String targetName, String targetType, String targetUrl,
			Locale locale)
	{
		StringBuffer buf = new StringBuffer();
		
		// The source object half needs both type and name; a subtype or URL without them is
		// ignored.
		if ((srcObjType != null) && (srcObjName != null))
		{
			buf.append(escapeHtml(srcObjType) + "=");
			if (srcObjUrl != null)
				buf.append("<a href=\"" + escapeHtml(srcObjUrl) + "\">" + escapeHtml(srcObjName) +"</a>");				
			else
				buf.append(escapeHtml(srcObjName));
			if (srcObjSubType != null)  
				buf.append("(" + escapeHtml(srcObjSubType) + ")");
		}
		if (targetName != null)
		{
			// The comma goes in only when the source half was written, so a target-only result
			// starts with the label.
			if (buf.length() > 0)
				buf.append(", ");   // A separator between Source Object type and Target type.
			buf.append(getRscString("TARGET", locale) + "=");
			if (targetUrl != null)
				buf.append("<a href=\"" + escapeHtml(targetUrl) + "\">" + escapeHtml(targetName) +"</a>");				
			else
				buf.append(escapeHtml(targetName));
			buf.append("(" + escapeHtml(targetType) + ")");
		}
		
		return buf.toString();
	}
	
	// Overloaded method that leaves out the html links.
	static String getEventSourceDetails(String srcObjType, String srcObjName,
            String srcObjSubType,
            String targetName, String targetType,
            Locale locale)
	{
		
		// Same layout as the linked variant, but values are appended as given, with no HTML
		// escaping, for example Job=nightly(Backup), Target=db1(Database).
		StringBuffer buf = new StringBuffer();
		if ((srcObjType != null) && (srcObjName != null))
		{
			buf.append(srcObjType + "=" +srcObjName );
			if (srcObjSubType != null)  
				buf.append("(" + srcObjSubType + ")");
		}
		if (targetName != null)
		{
			if (buf.length() > 0)
				buf.append(", ");   // A separator between Source Object type and Target type.
			buf.append(getRscString("TARGET", locale) + "=" + targetName);
			buf.append("(" + targetType + ")");				
		}
		
		return buf.toString();
	}

	/**
	 * Looks up nlsid in the NotificationMsg bundle for the locale; the ID itself is also passed as
	 * the final argument of the lookup.
	 */
	static String getRscString(String nlsid, Locale locale)
	{
		return RemoteResourceBundle.getString(NOTIF_RB, locale, nlsid, nlsid);
	}
	
	/**
	 * Chooses the template for the issue type, key and format, tries failbackTemplateKey only when
	 * the first lookup returns null, and hands the template and tags to a new parser. Copying the
	 * map keeps added or replaced entries away from the caller. However, the MESSAGE ContentItem
	 * is the same object the caller holds, so its value is changed in place.
	 */
	static EmailContent getEmailContents(NotificationContent nc, 
			int issueType, int format, String eventClass, 
			String templateKey, String failbackTemplateKey, 
			Locale locale)  throws NoContentsException, ParserException
	{
		HashMap<String, ContentItem> itemsMap = new HashMap<String, ContentItem>(nc.getNotificationContentMap());
		
		if (itemsMap == null) 
			throw new NoContentsException("Notification payload is null");

		
		EmailCustomizationMgr cMgr = EmailCustomizationMgr.getInstance();
		EmailCustomizationTemplate ecTemplate = 
			cMgr.getEmailCustomizationTemplate(issueType, templateKey, format);
		if (ecTemplate == null && failbackTemplateKey != null)
			ecTemplate = cMgr.getEmailCustomizationTemplate(issueType, failbackTemplateKey, format);
		
		ContentItem msgIt = itemsMap.get("MESSAGE");
		// Requires a MESSAGE item with a non-null value. Only '<' is replaced, so a<b&c becomes
		// a&lt;b&c; the pattern has no regex meaning, which lets replaceAll treat it literally.
		msgIt.setValue(msgIt.getValue().replaceAll("<","&lt;"));
		itemsMap.put("MESSAGE", msgIt);		
		
		// A parser is created per call for the requested locale.
		EmailCustomizationParser parser = new EmailCustomizationParser(locale);
		return parser.getEmail(issueType, eventClass, format, ecTemplate, itemsMap);
	}
	
	/**
	 * Uses the fixed OOB_TEMPLATE key and no fallback key.
	 */
	static EmailContent getOOBEmailContents(NotificationContent nc, 
			int issueType, int format, String eventClass, Locale locale)  
	throws NoContentsException, ParserException
	{
		return getEmailContents(nc, issueType, format, eventClass, "OOB_TEMPLATE", null, locale);
	}
	
	/**
	 * Joins the category labels and codes with ", " into CATEGORIES and CATEGORY_CODES, for
	 * example labels Availability, Capacity with matching codes. An empty list stores two empty
	 * strings, and a null list stores nothing.
	 */
	static void addCategoryStringListContents(List<Category> listCategories, 
			HashMap<String, ContentItem> contentMap, Locale locale)
	{
		String categories = "";
		String categoryCodes = "";
		if (listCategories != null) {
			Iterator<Category> it = listCategories.iterator();
			while (it.hasNext()) {
				// The separator test reads only the labels string, but both strings get a
				// separator together so their positions stay aligned.
				if (categories.length() != 0) {
					categories += ", ";
					categoryCodes += ", ";
				}
				Category cat = it.next();
				categories += cat.getLocalizedLabel(locale);
				categoryCodes += cat.getInternalName();
			}

			contentMap.put("CATEGORIES", new ContentItem("CATEGORIES", categories, null));
			contentMap.put("CATEGORY_CODES", new ContentItem("CATEGORY_CODES", categoryCodes, null));
		}		
	}
	
	/**
	 * Fills the plain tags for one event source. Source-object tags are added only when the source
	 * is not itself a target. Target and user-defined property tags are added when a related
	 * target exists. EVENT_SOURCE_DETAILS is then set only for device types 1 and 5.
	 */
	static void addSrcTargetContents(EventSourceImpl evSrc, 
			HashMap<String, ContentItem> contentMap, Connection conn, 
			int deviceType, Locale locale)
	{
		if (evSrc == null) 
			return;
		
		String srcObjName = null, srcObjType = null, srcObjSubType = null, srcObjUrl = null;
		String targetName = null, targetType = null, targetUrl = null;

		TargetInfoImpl tgt = (TargetInfoImpl)evSrc.getRelatedTargetInfo();

		// For a source of type TARGET, the source is described only through its related target, so
		// the source fields stay null in the details line.
		if (!SourceObjectType.TARGET.equals(evSrc.getSourceObjType())) {
			addSourceObjectTags(evSrc, locale, contentMap, conn);
			srcObjName = evSrc.getObjName();
			srcObjType = evSrc.getSourceObjTypeLabel(locale);
			srcObjSubType = evSrc.getSourceObjSubTypeLabel(conn, locale);
			srcObjUrl = URLHelper.getEventSourceURL(evSrc);
		}
		if (tgt != null) {
			addTargetTags(conn, tgt, locale, contentMap);
			// The device type is passed on so USER_DEFINED_TARGET_PROP gets the matching markup.
			addUDTPTags(tgt, deviceType, contentMap);
			targetName = tgt.getTargetName();
			targetType = tgt.getTargetTypeLabel(locale);
			targetUrl = URLHelper.getTargetURL(tgt);
		}

		// Device type 1 gets the linked, escaped form; any type other than 1 or 5 leaves
		// EVENT_SOURCE_DETAILS unset.
		if (deviceType == 1)
			contentMap.put("EVENT_SOURCE_DETAILS", new ContentItem(
				"EVENT_SOURCE_DETAILS", getEventSourceDetails(srcObjType,
						srcObjName, srcObjSubType, srcObjUrl, targetName,
						targetType, targetUrl, locale), null));
		// Event Source Details without URL
		else if (deviceType == 5)
			contentMap.put(
							"EVENT_SOURCE_DETAILS",
							new ContentItem(
								"EVENT_SOURCE_DETAILS",
								getEventSourceDetails(srcObjType, srcObjName,
									       srcObjSubType, targetName, targetType, locale), null));
	}
	
	/**
	 * Writes numbered tags starting at 1. Two categories give CATEGORIES_COUNT=2, CATEGORY_1,
	 * CATEGORY_CODE_1, CATEGORY_2 and CATEGORY_CODE_2. A null or empty list still sets both counts
	 * to "0", so templates can always read them.
	 */
	static void addCategoriesContents(List<Category> listCategories, 
			HashMap<String, ContentItem> contentMap, Locale locale)
	{
		if (listCategories != null && listCategories.size() > 0) {
			int size = listCategories.size();
			contentMap.put("CATEGORIES_COUNT", new ContentItem("CATEGORIES_COUNT", size+"", null));
			contentMap.put("CATEGORY_CODES_COUNT", new ContentItem("CATEGORY_CODES_COUNT", size+"", null));
			
			int count = 1;
			for(Category cat : listCategories) {
				// The [NUM] placeholder becomes the 1-based position, which matches the order of
				// the list.
				String catName = "CATEGORY_[NUM]".replace("[NUM]", count + "");
				String catCode = "CATEGORY_CODE_[NUM]".replace("[NUM]", count + "");
				
				contentMap.put(catName, new ContentItem(catName, cat.getLocalizedLabel(locale), null));
				contentMap.put(catCode, new ContentItem(catCode, cat.getInternalName(), null));
				count++;
			}

		}
		else {
			contentMap.put("CATEGORIES_COUNT", new ContentItem("CATEGORIES_COUNT", "0", null));
			contentMap.put("CATEGORY_CODES_COUNT", new ContentItem("CATEGORY_CODES_COUNT", "0", null));				
		}		
	}

	/**
	 * Writes the numbered tags for one source at position count, for example count 3 gives
	 * EVENT_SOURCE_3_SOURCE_NAME. Values are stored without escaping, and the source subtype and
	 * target type are the raw values rather than the localized labels used in the plain tags.
	 */
	private static void addSourceObjectContents(EventSourceImpl evSrc, int count,
			HashMap<String, ContentItem> contentMap, Connection conn,
			Locale locale) {
		if (evSrc == null) 
			return;
		
		TargetInfoImpl tgt = (TargetInfoImpl)evSrc.getRelatedTargetInfo();

		// Source fields are written only for non-target sources, so a target-type source
		// contributes only the EVENT_SOURCE_n_TARGET_* tags.
		if (!SourceObjectType.TARGET.equals(evSrc.getSourceObjType())) {
			contentMap.put("EVENT_SOURCE_[NUM]_SOURCE_GUID".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_SOURCE_GUID".replace("[NUM]", count + ""), evSrc.getObjID(), null));				
			contentMap.put("EVENT_SOURCE_[NUM]_SOURCE_TYPE".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_SOURCE_TYPE".replace("[NUM]", count + ""), evSrc.getSourceObjTypeLabel(locale), null));				
			contentMap.put("EVENT_SOURCE_[NUM]_SOURCE_NAME".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_SOURCE_NAME".replace("[NUM]", count + ""), evSrc.getObjName(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_SOURCE_OWNER".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_SOURCE_OWNER".replace("[NUM]", count + ""), evSrc.getObjOwner(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_SOURCE_SUB_TYPE".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_SOURCE_SUB_TYPE".replace("[NUM]", count + ""), evSrc.getSourceObjSubType(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_SOURCE_URL".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_SOURCE_URL".replace("[NUM]", count + ""), URLHelper.getEventSourceURL(evSrc), null));
		}
		if (tgt != null) {
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_GUID".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_GUID".replace("[NUM]", count + ""), tgt.getTargetGUID(), null));				
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_NAME".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_NAME".replace("[NUM]", count + ""), tgt.getTargetName(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_OWNER".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_OWNER".replace("[NUM]", count + ""), tgt.getTargetOwner(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_TYPE".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_TYPE".replace("[NUM]", count + ""), tgt.getTargetType(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_HOST_NAME".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_HOST_NAME".replace("[NUM]", count + ""), tgt.getTargetHost(), null));
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_URL".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_URL".replace("[NUM]", count + ""), URLHelper.getTargetURL(tgt), null));
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_LIFECYCLE_STATUS".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_LIFECYCLE_STATUS".replace("[NUM]", count + ""), tgt.getLifecycleStatusLabel(conn, locale), null));
			contentMap.put("EVENT_SOURCE_[NUM]_TARGET_VERSION".replace("[NUM]", count + ""), 
					new ContentItem("EVENT_SOURCE_[NUM]_TARGET_VERSION".replace("[NUM]", count + ""), tgt.getTargetVersion(), null));
		}
	}	
	
	/**
	 * Returns at once when the root-cause status code is 2. Otherwise it stores the localized
	 * RCA_STATUS when there is one. It then fetches the root-cause items for this notification and
	 * joins them by device type into RCA_DETAILS. With items Cause=Disk full and Host=h1, a type
	 * other than 1 or 5 gives Cause=Disk full; Host=h1.
	 */
	static void addRcaAttributes(EventImpl event, Notification notif, 
			HashMap<String, ContentItem> contentMap, Connection conn, ServletContext ctxt, Locale locale)
	{
		int statusCode = event.getRcaStatusCode();
		if (statusCode == 2)
			return;		
		
		if (event.getRcaStatus(locale) != null)
			contentMap.put("RCA_STATUS", new ContentItem("RCA_STATUS", event.getRcaStatus(locale), null));

		// The provider instance is obtained for this connection before content is requested for
		// the notification and servlet context.
		RcaContentProvider rcaCtProv = RcaContentProvider.getInstance(conn);
		RcaNotificationContent rcaContent = rcaCtProv.getContent(notif, ctxt);
		if (rcaContent != null) {
			ContentItem[] rcaItems = rcaContent.getItems();
			if (rcaItems != null) {
				StringBuffer str = new StringBuffer();
				for (int r = 0; r < rcaItems.length; r++) {
					if (notif.getDeviceType() == 1) {
						// Each HTML item starts with a closing bold tag and puts the escaped value
						// in bold; <br> goes between items but not after the last one.
						str.append("</b>"+escapeHtml(rcaItems[r].getName()) + "=<b>" + escapeHtml(rcaItems[r].getValue()) + "</b>");
						if (r + 1 < rcaItems.length)
							str.append("<br>");
					}
					else if (notif.getDeviceType() == 5) {
						str.append(rcaItems[r].getName() + "=" + rcaItems[r].getValue());
						if (r + 1 < rcaItems.length)
							str.append("\n");						
					}
					else {
						str.append(rcaItems[r].getName() + "=" + rcaItems[r].getValue());
						if (r + 1 < rcaItems.length)
							str.append("; ");						
					}
				}
				// trim only strips whitespace at the ends, such as a newline left at the end of
				// the last value.
				contentMap.put("RCA_DETAILS", new ContentItem("RCA_DETAILS", str.toString().trim(), null));
			}
		}
	}

	/**
	 * Fills the numbered per-source tags used by OS command notifications. EVENT_SOURCE_COUNT is
	 * the list size including null elements, while numbering counts only non-null sources. So [a,
	 * null, b] gives a count of 3 and tags numbered 1 and 2.
	 */
	static void addOSCommandSpecificSourceObjectContents(Notification notif, 
			List<EventSource> evSrcList, HashMap<String, ContentItem> contentMap, 
			Connection conn, Locale locale)
	{		
		int evSrcTotalCount = 0;

		if (evSrcList != null) 
			evSrcTotalCount = evSrcList.size();
			
		contentMap.put("EVENT_SOURCE_COUNT", new ContentItem("EVENT_SOURCE_COUNT", "" + evSrcTotalCount, null));
		
		if (evSrcTotalCount > 0) {
			Iterator<EventSource> it = evSrcList.iterator();
			StringBuffer evSrcDetails = new StringBuffer();
			int count = 0;
			boolean nullTargetExists = false;
			TargetInfoImpl firstTgt = null;
			Set<String> targetSet = new HashSet<String>();

			while (it.hasNext()) {
				EventSourceImpl evSrc = (EventSourceImpl) it.next();
				if (evSrc == null) //reqd because we may have an empty element
					continue;
				
				count++;
				// count is raised before use, so the first non-null source gets number 1.
				addSourceObjectContents(evSrc, count, contentMap, conn, locale);
				
				TargetInfoImpl tgt = (TargetInfoImpl)evSrc.getRelatedTargetInfo();
				if (tgt != null) {
					// Collecting GUIDs in a set collapses repeats, so three sources on one target
					// leave a set of size one.
					targetSet.add(tgt.getTargetGUID());
					if (firstTgt == null)
						firstTgt = tgt;
				}
				else if (!nullTargetExists)
					nullTargetExists = true;
			}

			// There could be one or more Event Sources and the UDTPs will be available for 
			// tags only when the number of targets is exactly one.
			if (!nullTargetExists && targetSet.size() == 1) {
				// Device type 2 is neither 1 nor 5, so USER_DEFINED_TARGET_PROP is built as a ", "
				// joined, unescaped list whatever the notification device is.
				addUDTPTags(firstTgt, 2, contentMap);
			}		
		}
	}	
	
	/**
	 * Builds EVENT_SOURCE_DETAILS from every non-null source and decides which plain tags can be
	 * used. Source-object tags need every source to be a non-target source sharing one object ID.
	 * Target tags need every source to have a target. User-defined properties are added only when
	 * all targets share one GUID.
	 */
	static void addEmailSpecificSourceTargetContents(Notification notif, 
			List<EventSource> evSrcList, HashMap<String, ContentItem> contentMap, 
			Connection conn, Locale locale)
	{
		int deviceType = notif.getDeviceType();
		int evSrcCount = 0;

		if (evSrcList != null) 
			evSrcCount = evSrcList.size();
		
		contentMap.put("EVENT_SOURCE_COUNT", new ContentItem("EVENT_SOURCE_COUNT", "" + evSrcCount, null));
		
		if (evSrcCount > 0) {
			Iterator<EventSource> it = evSrcList.iterator();
			StringBuffer evSrcDetails = new StringBuffer();
			TargetInfoImpl firstTarget = null;
			String firstTargetGUID = null;
			boolean multipleTargetsExist = false;
			boolean nullTargetExists = false;
			
			EventSource firstSourceObject = null;
			String firstSourceObjectID = null;
			boolean multipleSourceObjectsExist = false;
			boolean nullSourceObjectExists = false;

			while (it.hasNext()) {
				EventSource evSrc = it.next();
				if (evSrc == null) //reqd because we may have an empty element
					continue;
				
				String srcObjName = null, srcObjType = null, srcObjSubType = null, srcObjUrl = null;
				String targetName = null, targetType = null, targetUrl = null;

				TargetInfoImpl tgt = (TargetInfoImpl)evSrc.getRelatedTargetInfo();

				if (!SourceObjectType.TARGET.equals(evSrc.getSourceObjType())) {
					// The first non-target source becomes the reference, and later ones are
					// compared with it by object ID.
					if (firstSourceObject == null) {
						firstSourceObject = evSrc;
						firstSourceObjectID = evSrc.getObjID();
					}
					else if (!nullSourceObjectExists && !multipleSourceObjectsExist) {
						if (!evSrc.getObjID().equals(firstSourceObjectID)) {
							multipleSourceObjectsExist = true;
						}
					}
					
					srcObjName = evSrc.getObjName();
					srcObjType = evSrc.getSourceObjTypeLabel(locale);
					srcObjSubType = evSrc.getSourceObjSubTypeLabel(conn, locale);
					srcObjUrl = URLHelper.getEventSourceURL((EventSourceImpl) evSrc);
				}
				else {
					// A target-type source counts as a missing source object, which suppresses the
					// plain source-object tags for the whole list.
					nullSourceObjectExists = true;
				}
				if (tgt != null) {
					if (firstTarget == null) {
						firstTarget = tgt;
						firstTargetGUID = tgt.getTargetGUID();
					}
					else if (!multipleTargetsExist && !nullTargetExists) {
						// Target identity is by GUID, so two sources on the same target do not
						// count as multiple targets.
						if (tgt.getTargetGUID().equals(firstTargetGUID) == false) {
							multipleTargetsExist = true;
						}
					}

					targetName = tgt.getTargetName();
					targetType = tgt.getTargetTypeLabel(locale);
					targetUrl = URLHelper.getTargetURL(tgt);
				}
				else // tgt == null
					nullTargetExists = true;

				// Types 1 and 5 both separate entries with <br>; other device types append
				// nothing, so the details stay empty.
				if (deviceType == 1) {
					if (evSrcDetails.length() > 0)
						evSrcDetails.append("<br>");
					evSrcDetails.append(getEventSourceDetails(srcObjType, srcObjName, srcObjSubType, 
							srcObjUrl, targetName, targetType, targetUrl, locale));
				}
				// Event Source Details without URL
				else if (deviceType == 5) {
					if (evSrcDetails.length() > 0)
						evSrcDetails.append("<br>");
					evSrcDetails.append(getEventSourceDetails(srcObjType, srcObjName, srcObjSubType,
									 targetName, targetType, locale));
				}
			}
			

			// Set even when no text was built, which gives an empty EVENT_SOURCE_DETAILS for other
			// device types.
			contentMap.put("EVENT_SOURCE_DETAILS", new ContentItem(
					"EVENT_SOURCE_DETAILS", evSrcDetails.toString(), null));
			
			//If there are multiple event sources, we can not use the non-qualified 
			//tags of form <object_type>. We can use such tags only when all the srcObj info
			//tied to the event is same across all event sources.
			if (!nullSourceObjectExists && !multipleSourceObjectsExist) {
				// firstSourceObject can still be null here when the list held only null elements.
				if (firstSourceObject != null)
					addSourceObjectTags(firstSourceObject, locale, contentMap, conn);
			}
			if (!nullTargetExists) {
				if (firstTarget != null) {
					// The plain target tags come from the first target even when several distinct
					// targets exist.
					addTargetTags(conn, firstTarget, locale, contentMap);
					//There could be one or more Event Sources and the UDTPs will be available for 
					//tags only when the number of targets is exactly one.
					if (multipleTargetsExist) {
						// With distinct targets, only the orcl_gtp_ properties of the first target
						// are exposed, not its user-defined properties.
						addGlobalTargetPropTags(firstTarget,deviceType,contentMap);
					}
					else {
						addUDTPTags(firstTarget, deviceType, contentMap);
					}
				}
			}
		}
	}
	
	/**
	 * Maps each notification attribute name of the event class to its localized label; a repeated
	 * name keeps the last label. The event class must be known to the metadata manager, since its
	 * result is used directly.
	 */
	static Map<String,String> getEventNotifAttrNameNLS(String eventClass, Locale locale)
	{
		EventMetadataManager metamgr = EventMetadataManager.getInstance();
		EventClass evtClass = metamgr.getEventClass(eventClass);
		List<EventAttribute> evtAttrs = evtClass.getNotifAttributes();

		Map<String,String> nameNLSMap = new HashMap<String,String>();
		for (Iterator<EventAttribute> it = evtAttrs.iterator(); it.hasNext();) {
			EventAttribute attr = it.next();
			nameNLSMap.put(attr.getName(), attr.getLocalizedLabel(locale));
		}
		return nameNLSMap;
	}
	/**
	 * Adds the corrective-action job tags only when the event has a job and its details are
	 * present. Appending "" turns a null name, owner or type into the text null. For device type 1
	 * the step output is escaped and its newlines become <br>, and blank or null output becomes a
	 * single <br>. Other types keep the raw output.
	 */
	static void addCorrectiveActionContents(EventImpl event,
			HashMap<String, ContentItem> contentMap, Locale locale,
			int deviceType)
	{
		if (event.hasCAJob() && event.getCADetails() != null) {
			CADetailsImpl caDetails = event.getCADetails();
			String caStatusStr = JobEngineConstants.getNLSStatus(locale, caDetails.getCAStatus());

			contentMap.put("CA_JOB_STATUS", new ContentItem("CA_JOB_STATUS", "" + caStatusStr, null));
			contentMap.put("CA_JOB_NAME", new ContentItem("CA_JOB_NAME", caDetails.getCAJobName() + "", null));
			contentMap.put("CA_JOB_OWNER", new ContentItem("CA_JOB_OWNER", caDetails.getCAJobOwner() + "", null));
			contentMap.put("CA_JOB_TYPE", new ContentItem("CA_JOB_TYPE", caDetails.getCAJobType() + "", null));

			String job_step_output = caDetails.getCAJobStepOutput();
			
			if (deviceType == 1) { 
				if (job_step_output != null && !job_step_output.trim().equals("")) {
					job_step_output = escapeHtml(job_step_output).replace("\n", "<br>");
				}
				else {
					job_step_output = "<br>";
				}					
			}
			
			contentMap.put("CA_JOB_STEP_OUTPUT", new ContentItem("CA_JOB_STEP_OUTPUT", job_step_output + "", null));
		}		
	}	
	
	/**
	 * Sets the plain source-object tags; SOURCE_OBJ_NAME carries the source URL as its third
	 * argument, and the cast requires an EventSourceImpl.
	 */
	private static void addSourceObjectTags(EventSource evSrc, Locale locale, 
			HashMap<String, ContentItem> contentMap, Connection conn) 
	{
		contentMap.put("SOURCE_OBJ_TYPE", 
				new ContentItem("SOURCE_OBJ_TYPE", evSrc.getSourceObjTypeLabel(locale), null));				
		contentMap.put("SOURCE_OBJ_NAME", 
				new ContentItem("SOURCE_OBJ_NAME", evSrc.getObjName(), 
						URLHelper.getEventSourceURL((EventSourceImpl) evSrc)));
		contentMap.put("SOURCE_OBJ_SUB_TYPE", 
				new ContentItem("SOURCE_OBJ_SUB_TYPE", 
						evSrc.getSourceObjSubTypeLabel(conn, locale), null));
		contentMap.put("SOURCE_OBJ_OWNER", 
				new ContentItem("SOURCE_OBJ_OWNER", evSrc.getObjOwner(), null));
	}
	
	/**
	 * Stores each property with a value under its upper-cased name and also joins them into
	 * USER_DEFINED_TARGET_PROP. Type 1 gives Location=<b>DC1</b><br>Owner=<b>ops</b>, type 5 puts
	 * newlines between entries, and others give Location=DC1, Owner=ops. A null property list adds
	 * nothing; an empty list stores an empty summary.
	 */
	private static void addUDTPTags(TargetInfoImpl tgt,
			int deviceType, HashMap<String, ContentItem> contentMap) 
	{
		List<UserDefTargetProp> props = tgt.getUDTProps();
		if (props != null) {
			StringBuffer udtpBuf = new StringBuffer();
			for (Iterator it = props.iterator(); it.hasNext();) {
				UserDefTargetProp p = (UserDefTargetProp) it.next();
				// Upper-casing makes the tag name independent of how the property name was stored,
				// so location and LOCATION both map to LOCATION.
				String propName = p.getPropName().toUpperCase();
				/** Don't add the tags meant for global tgt props here **/
				if (propName.equals("ORCL_GTP_LIFECYCLE_STATUS") || 
						propName.equals("ORCL_GTP_TARGET_VERSION")) 
					continue;
				if (p.getPropValue() == null )
					continue;

				contentMap.put(propName, new ContentItem(propName, 
						p.getPropValue(), null));
				
				if (deviceType == 1) {
					udtpBuf.append(escapeHtml(p.getLocalizedPropName()) +"=<b>" + escapeHtml(p.getPropValue()) + "</b>");
					if (it.hasNext())
						udtpBuf.append("<br>");
				}
				else if (deviceType == 5) {
					udtpBuf.append(p.getLocalizedPropName() +"=" + p.getPropValue());
					if (it.hasNext())
						udtpBuf.append("\n");
				}
				else {
					udtpBuf.append(p.getLocalizedPropName() +"=" + p.getPropValue());
					if (it.hasNext())
						udtpBuf.append(", ");
				}				
			}
			contentMap.put("USER_DEFINED_TARGET_PROP", 
					new ContentItem("USER_DEFINED_TARGET_PROP", udtpBuf.toString().trim(), null));
		}		
	}	
	
	/**
	 * Copies each property whose key starts with orcl_gtp_ and whose value is not blank. The map
	 * key is upper-cased while the ContentItem keeps the original name, so orcl_gtp_contact is
	 * stored under ORCL_GTP_CONTACT. The prefix match is case-sensitive.
	 */
	private static void addGlobalTargetPropTags(TargetInfoImpl tgt,
			int deviceType, HashMap<String, ContentItem> contentMap) 
	{
		/** Add orcl_gtp_* properties **/
		Map<String, String> props = tgt.getTargetProps();
		if (props != null) {
			Iterator<Map.Entry<String, String>> iter = props.entrySet().iterator();
			while( iter.hasNext()) {
				Map.Entry<String, String> prop = iter.next();
				if (prop.getKey() != null && 
					prop.getKey().startsWith("orcl_gtp_") &&
					prop.getValue() != null && !prop.getValue().trim().isEmpty()) {
					contentMap.put(prop.getKey().toUpperCase(), 
							new ContentItem(prop.getKey(), 
									prop.getValue(), null));
				}
			}
		}
	}
	
	/**
	 * Sets the plain target tags; TARGET_NAME carries the target URL, and the type is the
	 * localized label.
	 */
	private static void addTargetTags(Connection conn, TargetInfoImpl tgt,
			Locale locale, HashMap<String, ContentItem> contentMap) 
	{
		contentMap.put("TARGET_NAME", 
				new ContentItem("TARGET_NAME", tgt.getTargetName(), URLHelper.getTargetURL(tgt)));
		contentMap.put("TARGET_TYPE", 
				new ContentItem("TARGET_TYPE", tgt.getTargetTypeLabel(locale), null));
		contentMap.put("TARGET_OWNER", 
				new ContentItem("TARGET_OWNER", tgt.getTargetOwner(), null));
		contentMap.put("HOST_NAME", 
				new ContentItem("HOST_NAME", tgt.getTargetHost(), null));
		contentMap.put("TARGET_LIFECYCLE_STATUS", 
				new ContentItem("TARGET_LIFECYCLE_STATUS", tgt.getLifecycleStatusLabel(conn, locale), null));
		contentMap.put("TARGET_VERSION", 
				new ContentItem("TARGET_VERSION", tgt.getTargetVersion(), null));			
	}

	/**
	 * Produces the localized COMMENT_BY label, a space, the author, a colon and the localized
	 * message, for example Comment by admin: checked disk.
	 */
	public static String getCommentsString(Annotation annotation, Locale locale) 
	{
		return getRscString("COMMENT_BY", locale) + " " + 
		   	annotation.getAnnotatedBy() + ": " + annotation.getLocalizedMsg(locale);
	}

	/**
	 * Builds the HTML UPDATES text. Each comment and each non-blackout annotation is escaped and
	 * prefixed with <br>, followed by the blackout delay sentence when there is one. USER_COMMENTS
	 * keeps only the last comment in the list. UPDATES is set only when something was appended.
	 */
	public static void addUpdatesAndCommentsForEmail(Notification notif, List<? extends Annotation> updates, Locale locale, 
			HashMap<String, ContentItem> contentMap) 
	{
		StringBuffer updatesString = new StringBuffer();

		String userComment = null;
		if (updates != null && updates.size() > 0) {
			for (Annotation a : updates) {
				if (a.getType().equals(AnnotationType.COMMENT))  {
					// Escaping is applied to the whole comment string, including the localized
					// label and the author.
					userComment = escapeHtml(getCommentsString(a, locale));
					updatesString.append("<br>" + userComment);
				}
				else if (isValidForUpdates(a)) {
					updatesString.append("<br>" + escapeHtml(a.getLocalizedMsg(locale)));							
				}
			}
			if (userComment != null) {
				contentMap.put("USER_COMMENTS", new ContentItem(
						"USER_COMMENTS", userComment, null));
			}
		}
		
		String blackoutDelay = getDelayDueToBlackout(notif, locale);
		// The delay sentence is appended without escaping.
		if (blackoutDelay != null)  { updatesString.append("<br>").append(blackoutDelay); }		

		if (updatesString.length() > 0) {
			contentMap.put("UPDATES", new ContentItem(
					"UPDATES", updatesString.toString(), null));
		}
	}	
	
	/**
	 * Lists the compressed events as HTML lines with date, severity, a message cut to 80
	 * characters and the target. Once the display limit is reached, it adds one link to the
	 * incident and stops, so a limit of 5 with 7 events gives 5 lines and the link. An empty list
	 * stores an empty block.
	 */
	public static void addEventDetailsForCompressedIncident(Notification notif, Locale locale, HashMap<String, ContentItem> contentMap) 
	{ 
		StringBuilder sb = new StringBuilder();
		int i;
		for (i = 0 ; i < notif.getCompressedEvents().size(); i++) {
			oracle.sysman.core.common.notification.Notification.CompressedEvent ce =
				(oracle.sysman.core.common.notification.Notification.CompressedEvent) notif.getCompressedEvents().get(i);
			// The limit is checked before an event is written, so the event at index
			// MAX_COMPRESSED_EVENT_DISPLAY and those after it are not listed.
			if (i >= Notification.MAX_COMPRESSED_EVENT_DISPLAY.intValue()) {
				sb.append("<br/> <a href=\"" + escapeHtml(URLHelper.getMessageURL(notif.getIncident())) +"\">[ ... see more for additional event details ]</a>");
				break;
			}
			sb.append("<br/> <b>").append(NLSUtilZDT.getFormattedDateWithTZ(locale, ce.creationDate, notif.getIncident().getDisplayTZ())).append("</b> &nbsp &nbsp &nbsp").append(ce.severity.getLocalizedLabel(locale)).append(": &nbsp &nbsp &nbsp '").append(escapeHtml(truncatMessage(ce.msg,80))).append("' occurred on target ").append(escapeHtml(ce.targetName)).append("(").append(escapeHtml(ce.targetType)).append(")");
		}
		// A closing <br/> is added only when at least one event was read, which also covers the
		// case where the loop stopped at the link.
		if (i > 0) {
			sb.append("<br/>");
		}
		contentMap.put("COMPRESSED_EVENTS_BLOCK", new ContentItem("COMPRESSED_EVENTS_BLOCK",  "" +  sb.toString(), null));
	}

	/**
	 * Writes numbered, unescaped tags starting at 1, and the blackout delay becomes the next
	 * UPDATES number. For 2 comments, 1 update and a delay, it sets USER_COMMENTS_1,
	 * USER_COMMENTS_2, UPDATES_1, UPDATES_2 (the delay), USER_COMMENTS_COUNT=2 and
	 * UPDATES_COUNT=2. Count tags appear only when their count is above zero.
	 */
	public static void addUpdatesAndCommentsForOSCmd(Notification notif, List<? extends Annotation> updates, Locale locale, HashMap<String, ContentItem> contentMap) {
		String updatesString = null;
		String userComment = null;		
		String tagName = null;
		int cCount = 0;
		int uCount = 0;

		if (updates != null && updates.size() > 0) {
			for (Annotation a : updates) {
				if (a.getType().equals(AnnotationType.COMMENT))  {
					cCount++;
					userComment = getCommentsString(a, locale);
					
					tagName = "USER_COMMENTS_[NUM]".replace("[NUM]", cCount + "");
					contentMap.put(tagName, new ContentItem(
							tagName, userComment, null));
				}
				else if (isValidForUpdates(a)) {
					uCount++;
					updatesString = a.getLocalizedMsg(locale);							
					tagName = "UPDATES_[NUM]".replace("[NUM]", uCount + "");
					contentMap.put(tagName, new ContentItem(
										tagName, updatesString, null));
				}
			}
			if (cCount > 0)
				contentMap.put("USER_COMMENTS_COUNT", new ContentItem("USER_COMMENTS_COUNT", cCount + "", null));
		}

		String blackoutDelay = getDelayDueToBlackout(notif, locale);
		if (blackoutDelay != null)  { 
			uCount++;
			tagName = "UPDATES_[NUM]".replace("[NUM]", uCount + "");
			contentMap.put(tagName, new ContentItem(tagName, blackoutDelay, null)); 
		}

		if (uCount > 0)
			contentMap.put("UPDATES_COUNT", new ContentItem("UPDATES_COUNT", uCount + "", null));
	}

	/**
	 * Every piece is followed by ", " and the last two characters are cut at the end, so A, B,
	 * becomes A, B. The blackout delay, when present, is the last update.
	 */
	public static void addUpdatesAndCommentsForSNMP(Notification notif, List<? extends Annotation> updates, Locale locale, HashMap<String, ContentItem> contentMap) 
	{
		StringBuffer updatesString = new StringBuffer();
		StringBuffer userComment = new StringBuffer();

		if (updates != null && updates.size() > 0) {
			for (Annotation a : updates) {
				if (a.getType().equals(AnnotationType.COMMENT))  {
					userComment.append(getCommentsString(a, locale) + ", ");							
				}
				else if (isValidForUpdates(a)) {
					updatesString.append(a.getLocalizedMsg(locale) + ", ");							
				}
			}
			if (userComment.length() > 0) {
				contentMap.put("USER_COMMENTS", new ContentItem(
						"USER_COMMENTS", 
						userComment.toString().substring(0,userComment.length()-2), null));
			}
		}
		
		String blackoutDelay = getDelayDueToBlackout(notif, locale);
		if (blackoutDelay != null)  { updatesString.append(blackoutDelay).append(", "); }
		
	
		if (updatesString.length() > 0) {
			contentMap.put("UPDATES", new ContentItem(
					"UPDATES", updatesString.toString().substring(0,updatesString.length()-2), null));
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities and returns null for null, so a<b &
	 * "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return null;
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * A message longer than maxSize is cut to maxSize - 4 characters plus " ...", so the result is
	 * exactly maxSize long. A 100-character message with limit 80 gives 76 characters and the
	 * marker. maxSize must be at least 4 for a long message, otherwise substring throws.
	 */
	public static String truncatMessage(String msg, int maxSize)
	{
		if (msg != null && msg.length() > maxSize) {
			return msg.substring(0, maxSize - 4) + " ..." ;
		}
		else {
			return msg;
		}
	}
	
    /**
     * Returns null unless the notification reports a positive blackout delay. The final argument
     * is an English sentence with the duration already filled in, so 15 gives Notification was
     * delayed by 15 minutes due to a blackout on the target.
     */
    public static String getDelayDueToBlackout(Notification notif, Locale locale) { 
    	String label = null;
    	if (notif.getDelayDueToBlackout() > 0) {
    	    String duration = notif.getDelayDueToBlackout() + "";
    	    String[] params = { duration };
    	    label = EventMessageUtil.getLocalizedLabel(locale, "DELAY_DUE_TO_BLACKOUT", NotificationMsg.class.getName(), params, "Notification was delayed by " + duration + " minutes due to a blackout on the target.");
    	}
    	return label;
    }

	/**
	 * Callers test for comments first, so only non-comment annotations reach this filter; the cast
	 * requires an AnnotationImpl.
	 */
	private static boolean isValidForUpdates(Annotation annotation) {
		return !BLACKOUT_NLSIDS.contains(((AnnotationImpl)annotation).getNLSID());
	}
	
}
