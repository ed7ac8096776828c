/*
 * Mutable bean for one consumer row. The row is keyed by warehouseId and analyticId and also holds
 * two int status codes, two timestamps and a list of GefWHConsumerProp children. Values go in
 * through the constructors or setters and come back unchanged through the getters, with no
 * validation or conversion.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.ArrayList;
import java.util.Date;

public class GefWHConsumer {

	private String warehouseId = null;
	private String analyticId = null;
	private String ociBridge = null;
	private String analyticsDisplayName = null;
	/**
	 * Defaults to 0 unless the seven-argument constructor or setStatus supplies a value; etlStatus
	 * behaves the same way.
	 */
	private int status = 0;
	private String statusDisplayName = null;
	private int etlStatus = 0;
	private Date creationDate = null;
	private Date lastUpdateDate = null;
	/**
	 * Starts as an empty list so addWarehouseConsumerProp works on a bean built with the
	 * no-argument constructor.
	 */
	private ArrayList<GefWHConsumerProp> warehouseConsumerProp = new ArrayList<GefWHConsumerProp>();

	public GefWHConsumer() {
		super();
	}

	/**
	 * Leaves ociBridge, analyticsDisplayName and statusDisplayName null; they can only be filled
	 * through their setters. The list argument is stored as given, so passing null makes a later
	 * addWarehouseConsumerProp throw NullPointerException.
	 */
	public GefWHConsumer(String warehouseId, String analyticId, int status, int etlStatus, Date creationDate,
			Date lastUpdateDate, ArrayList<GefWHConsumerProp> warehouseConsumerProp) {
		this.warehouseId = warehouseId;
		this.analyticId = analyticId;
		this.status = status;
		this.etlStatus = etlStatus;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
		this.warehouseConsumerProp = warehouseConsumerProp;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setAnalyticId(String analyticId) {
		this.analyticId = analyticId;
	}

	public String getAnalyticId() {
		return analyticId;
	}

	public void setOciBridge(String ociBridge) {
		this.ociBridge = ociBridge;
	}

	public String getOciBridge() {
		return ociBridge;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setEtlStatus(int etlStatus) {
		this.etlStatus = etlStatus;
	}

	public int getEtlStatus() {
		return etlStatus;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setAnalyticsDisplayName(String analyticsDisplayName) {
		this.analyticsDisplayName = analyticsDisplayName;
	}

	public String getAnalyticsDisplayName() {
		return analyticsDisplayName;
	}

	public void setStatusDisplayName(String statusDisplayName) {
		this.statusDisplayName = statusDisplayName;
	}

	public String getStatusDisplayName() {
		return statusDisplayName;
	}

	public void setWarehouseConsumerProp(ArrayList<GefWHConsumerProp> warehouseConsumerProp) {
		this.warehouseConsumerProp = warehouseConsumerProp;
	}

	/**
	 * Appends to whatever list the field currently holds, including one passed to the constructor
	 * or to setWarehouseConsumerProp, so the caller's list gains the element too.
	 */
	public void addWarehouseConsumerProp(GefWHConsumerProp warehouseConsumerProp) {
		this.warehouseConsumerProp.add(warehouseConsumerProp);
	}

	/**
	 * Returns the stored list itself, so changes made through it change this bean.
	 */
	public ArrayList<GefWHConsumerProp> getWarehouseConsumerProp() {
		return warehouseConsumerProp;
	}

}
