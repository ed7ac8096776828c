/*
 * Holds the criteria of one search: lists of search nodes for entity type, consumer, charge plan
 * and collection status, lookup maps of search nodes keyed by string, an entity name text, a
 * report cycle date range and a map of include-member flags keyed by integer. Every setter stores
 * the caller's collection itself, so later changes the caller makes to it show through the
 * getters.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.domain.Date;

public class SearchBean implements Serializable {
	
	public SearchBean() {
		
	}
	
	public void setEntityTypeSearchCriteria(List<SearchNode> entityTypeSearchCriteria) {
		this.entityTypeSearchCriteria = entityTypeSearchCriteria;
	}
	
	public List<SearchNode> getEntityTypeSearchCriteria() {
		return entityTypeSearchCriteria;
	}
	
	public void setConsumerSearchCriteria(List<SearchNode> consumerSearchCriteria) {
		this.consumerSearchCriteria = consumerSearchCriteria;
	}
	
	public List<SearchNode> getConsumerSearchCriteria() {
		return consumerSearchCriteria;
	}
	
	public void setChargePlanSearchCriteria(List<SearchNode> chargePlanSearchCriteria) {
		this.chargePlanSearchCriteria = chargePlanSearchCriteria;
	}
	
	public List<SearchNode> getChargePlanSearchCriteria() {
		return chargePlanSearchCriteria;
	}
	
	public void setCollectionStatusSearchCriteria(List<SearchNode> collectionStatusSearchCriteria) {
		this.collectionStatusSearchCriteria = collectionStatusSearchCriteria;
	}
	
	public List<SearchNode> getCollectionStatusSearchCriteria() {
		return collectionStatusSearchCriteria;
	}

	/**
	 * The two cycle dates are stored independently, and nothing here checks that the start comes
	 * before the end.
	 */
	public void setReportCycleStartDate(Date reportCycleStartDate) {
		this.reportCycleStartDate = reportCycleStartDate;
	}

	public Date getReportCycleStartDate() {
		return reportCycleStartDate;
	}

	public void setReportCycleEndDate(Date reportCycleEndDate) {
		this.reportCycleEndDate = reportCycleEndDate;
	}

	public Date getReportCycleEndDate() {
		return reportCycleEndDate;
	}
	
	/**
	 * Each map is independent of its matching criteria list, so adding a node to one does not add
	 * it to the other.
	 */
	public void setEntityTypeMap(HashMap<String,SearchNode> entityTypeMap) {
		this.entityTypeMap = entityTypeMap;
	}

	public HashMap<String,SearchNode> getEntityTypeMap() {
		return entityTypeMap;
	}
	
	public void setCostCenterMap(HashMap<String, SearchNode> costCenterMap) {
		this.costCenterMap = costCenterMap;
	}

	public HashMap<String, SearchNode> getCostCenterMap() {
		return costCenterMap;
	}
	
	public void setChargePlanMap(HashMap<String, SearchNode> chargePlanMap) {
		this.chargePlanMap = chargePlanMap;
	}

	public HashMap<String, SearchNode> getChargePlanMap() {
		return chargePlanMap;
	}

	public void setCollectionStatusMap(HashMap<String,SearchNode> collectionStatusMap) {
		this.collectionStatusMap = collectionStatusMap;
	}

	public HashMap<String, SearchNode> getCollectionStatusMap() {
		return collectionStatusMap;
	}
	
	public void setEntityNameSearch(String entityNameSearch) {
		this.entityNameSearch = entityNameSearch;
	}

	public String getEntityNameSearch() {
		return entityNameSearch;
	}
	
	public void setIncludeMemberMap(HashMap<Integer,Boolean> includeMemberMap) {
		this.includeMemberMap = includeMemberMap;
	}

	public HashMap<Integer,Boolean> getIncludeMemberMap() {
		return includeMemberMap;
	}

    /**
     * The lists and maps start empty rather than null, so a fresh bean can be read and added to
     * without setting them first. The name search and the two dates start null.
     */
    private List<SearchNode> entityTypeSearchCriteria = new ArrayList<SearchNode>();
    private List<SearchNode> consumerSearchCriteria = new ArrayList<SearchNode>();
    private List<SearchNode> chargePlanSearchCriteria = new ArrayList<SearchNode>();
    private List<SearchNode> collectionStatusSearchCriteria = new ArrayList<SearchNode>();
    private String entityNameSearch = null;
    private Date reportCycleStartDate;
    private Date reportCycleEndDate;
    private HashMap<String, SearchNode> entityTypeMap = new HashMap<String, SearchNode>();
    private HashMap<String, SearchNode> costCenterMap = new HashMap<String, SearchNode>();
	private HashMap<String, SearchNode> chargePlanMap = new HashMap<String, SearchNode>();
	private HashMap<String, SearchNode> collectionStatusMap = new HashMap<String, SearchNode>();
	/**
	 * Keys are Integer objects. get(5) autoboxes to Integer and matches, but a Long key of the
	 * same value finds nothing, because Integer.equals returns false for a Long.
	 */
	private HashMap<Integer,Boolean> includeMemberMap = new HashMap<Integer,Boolean>();
	
}
