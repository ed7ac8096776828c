package oracle.sysman.emas.model.wsmgt.repo.wssvctest;

import java.util.ArrayList;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.Beacon;

/**
 * Bean holding the service test details.
 */
public class ServiceTest {
	/**
	 * Plain holder for the test settings that CreateWSTestModel reads when it builds a test. The
	 * fields are public and their getters and setters add no checks.
	 */
	public String serviceName;
	public String testName;
	/**
	 * Passed unchanged as the test's collection frequency. CreateWSTestModel starts it at 15.
	 */
	public int collectionFreq;

	/**
	 * The setter stores the given list itself, so later changes by the caller show up here.
	 * setMonitoringbeacons(null) leaves it null.
	 */
	public ArrayList<Beacon> Monitoringbeacons = new ArrayList<Beacon>();

	/**
	 * @param serviceName
	 *            the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param testName
	 *            the testName to set
	 */
	public void setTestName(String testName) {
		this.testName = testName;
	}

	/**
	 * @return the testName
	 */
	public String getTestName() {
		return testName;
	}

	/**
	 * @param collectionFreq
	 *            the collectionFreq to set
	 */
	public void setCollectionFreq(int collectionFreq) {
		this.collectionFreq = collectionFreq;
	}

	/**
	 * @return the collectionFreq
	 */
	public int getCollectionFreq() {
		return collectionFreq;
	}

	/**
	 * @param Monitoringbeacons
	 *            the Monitoringbeacons to set
	 */
	public void setMonitoringbeacons(ArrayList<Beacon> Monitoringbeacons) {
		this.Monitoringbeacons = Monitoringbeacons;
	}

	/**
	 * @return the Monitoringbeacons
	 */
	public ArrayList<Beacon> getMonitoringbeacons() {
		return Monitoringbeacons;
	}

}
