/*
 * Collects a user's saved searches: the list of items, a list of display strings, and lookup maps
 * from search ID to item, from display string to encoded search and from search ID to a new
 * display name, plus the default search. Nothing here keeps the list and the maps in step, and
 * each is replaced whole by its setter.
 */
package oracle.sysman.cat.cba.model.tree;

import java.util.HashMap;
import java.util.List;

public class SaveSearchModel  {

    public SaveSearchModel() {        
        super();
    }

    
	
	public void setSaveSearchItemList(List<SaveSearchItem> saveSearchItemList) {
		this.saveSearchItemList = saveSearchItemList;
	}

	public List<SaveSearchItem> getSaveSearchItemList() {
		return saveSearchItemList;
	}
	
	public void setSaveSearchDisplayList(List<String> saveSearchDisplayList) {
		this.saveSearchDisplayList = saveSearchDisplayList;
	}

	public List<String> getSaveSearchDisplayList() {
		return saveSearchDisplayList;
	}
	
	public void setSearchIdToSearchItemMap(HashMap<String,SaveSearchItem> searchMap) {
		this.searchIdToSearchItemMap = searchMap;
	}

	public HashMap<String,SaveSearchItem> getSearchIdToSearchItemMap() {
		return searchIdToSearchItemMap;
	}
	
	public void setDisplaySearchToEncodeMap(HashMap<String,String> displaySearchToEncodeMap) {
		this.displaySearchToEncodeMap = displaySearchToEncodeMap;
	}

	public HashMap<String,String> getDisplaySearchToEncodeMap() {
		return displaySearchToEncodeMap;
	}
	
	public void setSearchIdToNewDisplayNameMap(HashMap<String,String> searchIdToNewDisplayNameMap) {
		this.searchIdToNewDisplayNameMap = searchIdToNewDisplayNameMap;
	}

	public HashMap<String,String> getSearchIdToNewDisplayNameMap() {
		return searchIdToNewDisplayNameMap;
	}
	
	public void setDefaultSearch(SaveSearchItem defaultSearch) {
		this.defaultSearch = defaultSearch;
	}

	public SaveSearchItem getDefaultSearch() {
		return defaultSearch;
	}
	
	/**
	 * These fields start null, so each must be set before use. Only searchIdToNewDisplayNameMap
	 * starts as an empty map that callers can put into directly.
	 */
	private List<SaveSearchItem> saveSearchItemList = null;
	private List<String> saveSearchDisplayList = null;
	private HashMap<String,SaveSearchItem> searchIdToSearchItemMap = null;
	private HashMap<String,String> displaySearchToEncodeMap = null;
	private HashMap<String,String> searchIdToNewDisplayNameMap = new HashMap<String,String>();
	private SaveSearchItem defaultSearch = null;
	
}
