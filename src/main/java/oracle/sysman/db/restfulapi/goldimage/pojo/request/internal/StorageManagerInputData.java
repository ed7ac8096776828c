/*
 * Holds one storage type String, null until set, as input for a storage manager request.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.internal;

public class StorageManagerInputData {
	private String storageType;

	public void setStorageType(String storageType) {
		this.storageType = storageType;
	}

	public String getStorageType() {
		return storageType;
	}
}
