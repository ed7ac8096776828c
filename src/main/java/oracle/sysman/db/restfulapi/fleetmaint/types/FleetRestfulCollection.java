/*
 * Wraps the result of a fleet operation lookup for JAXB and Jackson output. It pairs a total count
 * with three lists of DBGIFleetOperationEntity, each stored and returned exactly as set.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.db.restfulapi.fleetmaint.DBGIFleetOperationEntity;

@XmlRootElement(name = "FleetRestfulCollection")
public class FleetRestfulCollection {
	/**
	 * A primitive int, so it reads 0 until set. It is not derived from the sizes of the three
	 * lists, and callers must keep the two consistent.
	 */
	private int totalResults;
	/**
	 * All three lists start as null and keep the caller's reference once set, so an absent list
	 * reads null rather than empty.
	 */
	private List <DBGIFleetOperationEntity> targetOperationDetails = null;
	private List <DBGIFleetOperationEntity> targetWaitingonOperationDetails = null;
	private List <DBGIFleetOperationEntity> targetInitiatedOnOperationDetails = null;

	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}
	public int getTotalResults() {
		return totalResults;
	}
	public void setTargetInitiatedOnOperationDetails(List <DBGIFleetOperationEntity> targetInitiatedOnOperationDetails) {
                this.targetInitiatedOnOperationDetails = targetInitiatedOnOperationDetails;
        }
	public List<DBGIFleetOperationEntity> getTargetInitiatedOnOperationDetails() {
		return targetInitiatedOnOperationDetails;
	}
	public void setTargetWaitingonOperationDetails(List <DBGIFleetOperationEntity> targetWaitingonOperationDetails) {
		this.targetWaitingonOperationDetails = targetWaitingonOperationDetails;
	}
	public List<DBGIFleetOperationEntity> getTargetWaitingonOperationDetails() {
		return targetWaitingonOperationDetails;
	}
	public void setTargetOperationDetails(List <DBGIFleetOperationEntity> targetOperationDetails) {
		this.targetOperationDetails = targetOperationDetails;
	}
	public List<DBGIFleetOperationEntity> getTargetOperationDetails() {
		return targetOperationDetails;
	}
}
