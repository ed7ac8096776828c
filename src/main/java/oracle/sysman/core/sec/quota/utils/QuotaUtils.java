package oracle.sysman.core.sec.quota.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.sec.error.quota.QuotaErrMsgID;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;

public class QuotaUtils
{

	/**
	 * addErrorMessage add faces messages to the view component.
	 * @param e
	 * @param locale
	 */
	public static void addErrorMessage(EMSecLocalizedException e, Locale locale)
	{
		// The locale picks the language of the text that the user sees; the summary is always the
		// fixed word "Error".
		String errorMessage = e.getMessage(locale);
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
		                                        "Error", errorMessage);
		// A null client id makes this a global message, not tied to any one component.
		FacesContext.getCurrentInstance().addMessage(null, message);
	}

	/**
	 * addErrorMessage add faces messages to the view component with custom
	 * message.
	 * @param errMsg
	 * @param field
	 */
	public static void addErrorMessage(String errMsg, String field)
	{
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
		                                        "Error", errMsg);
		// The field is used as the client id, so the message shows next to that component; a null
		// field makes it global.
		FacesContext.getCurrentInstance().addMessage(field, message);
	}

	/**
	 * Returns the distinct component names in an empty set for a null or empty list; names are
	 * kept in their original case, unlike getUniqueComponentName.
	 */
	public static Set<String> getDistinctComponentNames(
	        List<QuotaDataObject> quotaRequests)
	{

		Set<String> componentNameSet = new HashSet<String>();

		if (quotaRequests == null || quotaRequests.size() < 1)
			return componentNameSet;

		for (QuotaDataObject req : quotaRequests)
		{
			componentNameSet.add(req.getComponentName());
		}

		return componentNameSet;
	}

	/**
	 * 
	 * This method is used to get Map containing Entity name as o key and all
	 * reservation request of that entity as value.
	 * 
	 * @param quotaDataList
	 * @return map of <Entity,QuotaDataList> <br>
	 */
	public static Map<String, List<QuotaDataObject>> getEntityListIndexedByComponentName(
	        List<QuotaDataObject> quotaDataList)
	{
		Map<String, List<QuotaDataObject>> indexedMap = new HashMap<String, List<QuotaDataObject>>();
		for (QuotaDataObject obj : quotaDataList)
		{
			String cname = obj.getComponentName();
			if (!indexedMap.containsKey(cname))
			{
				indexedMap.put(cname, new ArrayList<QuotaDataObject>());
			}
			indexedMap.get(cname).add(obj);
		}
		return indexedMap;
	}

	/**
	 * Indexes by component key; on duplicate keys the later entry overwrites the earlier one, and
	 * a null or empty list gives an empty map.
	 */
	public static Map<String, QuotaDataObject> getAllocationsIndexedMap(
	        List<QuotaDataObject> allocations)
	{

		Map<String, QuotaDataObject> indexedAllocsMap = new HashMap<String, QuotaDataObject>();
		if (allocations == null || allocations.size() < 1)
			return indexedAllocsMap;

		for (QuotaDataObject alloc : allocations)
		{
			String key = alloc.getComponentKey();
			indexedAllocsMap.put(key, alloc);
		}

		return indexedAllocsMap;
	}

	/**
	 * This method validate input parameter and return Component name from the
	 * quota data objects.
	 * 
	 * @param quotaObjs
	 * @return component name
	 * @throws EMSecLocalizedException
	 */
	public static String getUniqueComponentName(
	        List<QuotaDataObject> quotaObjs) throws EMSecLocalizedException
	{
		Set<String> compNameSet = new HashSet<String>();

		if (quotaObjs == null || quotaObjs.size() < 1)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507,
			                                  new String[] { "Null value passed as input parameters" });
		}

		for (QuotaDataObject qObj : quotaObjs)
		{
			// Names are compared in upper case, so "db" and "DB" count as one, and the upper-cased
			// form is returned.
			compNameSet.add(qObj.getComponentName().toUpperCase());
		}

		if (compNameSet.size() > 1)
		{
			throw new EMSecLocalizedException(QuotaErrMsgID.EMSEC_507,
			                                  new String[] { "Multiple component names found in the request." });
		}

		// The checks above leave exactly one name in the set, so next() always finds an element.
		return compNameSet.iterator().next();

	}

}
