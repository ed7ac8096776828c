/*
 * Mutable bean for one warehouse row: identifiers, target fields, an int status, five free string
 * columns, two timestamps and a list of GefWarehouseProp entries. The two constructors differ only
 * in whether whCustCol1 to whCustCol5 are filled. Every field also has a setter and a getter that
 * store and return values unchanged. Unlike GefWHConsumer there is no add method for the list, so
 * entries are added through the list that getWarehouseProperties returns.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.ArrayList;
import java.util.Date;

public class GefWarehouse {

	private String warehouseId = null;
	private String targetGuid = null;
	private String targetName = null;
	private String targetType = null;
	private String emInfo = null;
	/**
	 * Stays 0 unless a constructor or setStatus supplies another value.
	 */
	private int status = 0;
	/**
	 * whCustCol1 through whCustCol5 hold uninterpreted strings; only the fourteen-argument
	 * constructor and the individual setters fill them.
	 */
	private String whCustCol1 = null;
	private String whCustCol2 = null;
	private String whCustCol3 = null;
	private String whCustCol4 = null;
	private String whCustCol5 = null;
	private Date creationDate = null;
	private Date lastUpdateDate = null;
	/**
	 * Initialized empty so that a bean from the no-argument constructor can take entries through
	 * getWarehouseProperties().add without a null check.
	 */
	private ArrayList<GefWarehouseProp> warehouseProperties = new ArrayList<GefWarehouseProp>();

	public GefWarehouse() {
		super();
	}

	public GefWarehouse(String warehouseId, String targetGuid, String targetName, String targetType, String emInfo,
			int status, String whCustCol1, String whCustCol2, String whCustCol3, String whCustCol4, String whCustCol5,
			Date creationDate, Date lastUpdateDate, ArrayList<GefWarehouseProp> warehouseProperties) {
		super();
		this.warehouseId = warehouseId;
		this.targetGuid = targetGuid;
		this.targetName = targetName;
		this.targetType = targetType;
		this.emInfo = emInfo;
		this.status = status;
		this.whCustCol1 = whCustCol1;
		this.whCustCol2 = whCustCol2;
		this.whCustCol3 = whCustCol3;
		this.whCustCol4 = whCustCol4;
		this.whCustCol5 = whCustCol5;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
		this.warehouseProperties = warehouseProperties;
	}

	/**
	 * Same as the fourteen-argument constructor minus the five whCustCol values, which stay null.
	 * The list is stored as passed, so a null argument replaces the empty default and
	 * getWarehouseProperties then returns null.
	 */
	public GefWarehouse(String warehouseId, String targetGuid, String targetName, String targetType, String emInfo,
			int status, Date creationDate, Date lastUpdateDate, ArrayList<GefWarehouseProp> warehouseProperties) {
		super();
		this.warehouseId = warehouseId;
		this.targetGuid = targetGuid;
		this.targetName = targetName;
		this.targetType = targetType;
		this.emInfo = emInfo;
		this.status = status;
		this.creationDate = creationDate;
		this.lastUpdateDate = lastUpdateDate;
		this.warehouseProperties = warehouseProperties;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setEmInfo(String emInfo) {
		this.emInfo = emInfo;
	}

	public String getEmInfo() {
		return emInfo;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setWhCustCol1(String whCustCol1) {
		this.whCustCol1 = whCustCol1;
	}

	public String getWhCustCol1() {
		return whCustCol1;
	}

	public void setWhCustCol2(String whCustCol2) {
		this.whCustCol2 = whCustCol2;
	}

	public String getWhCustCol2() {
		return whCustCol2;
	}

	public void setWhCustCol3(String whCustCol3) {
		this.whCustCol3 = whCustCol3;
	}

	public String getWhCustCol3() {
		return whCustCol3;
	}

	public void setWhCustCol4(String whCustCol4) {
		this.whCustCol4 = whCustCol4;
	}

	public String getWhCustCol4() {
		return whCustCol4;
	}

	public void setWhCustCol5(String whCustCol5) {
		this.whCustCol5 = whCustCol5;
	}

	public String getWhCustCol5() {
		return whCustCol5;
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

	/**
	 * Replaces the list reference, so later changes the caller makes to that list show up in this
	 * bean.
	 */
	public void setWarehouseProperties(ArrayList<GefWarehouseProp> warehouseProperties) {
		this.warehouseProperties = warehouseProperties;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<GefWarehouseProp> getWarehouseProperties() {
		return warehouseProperties;
	}

}
