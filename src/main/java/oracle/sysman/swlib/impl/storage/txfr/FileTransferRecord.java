/*
 * Declares the properties of one file transfer record as getter and setter pairs. They cover the
 * source host, location and credential, and the destination location and credential. Progress is
 * tracked through bytes done, status and the start, last-status and end times. Further properties
 * identify the entity, revision, file entry and targets, and the cache node and job step involved.
 * getDataTransferRate and getElapsedTime have no setters, so they cannot be assigned through this
 * interface.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.Date;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface FileTransferRecord {
	/**
	 * The boxed Long and Integer properties, such as this id, can hold null, whereas the int and
	 * long ones always carry a value.
	 */
	Long    getId                      	();
	void    setId                      	(Long id);
	String  getSrcHost                   ();
	void    setSrcHost                   (String hostname);
	String  getSrcLoc                    ();
	void    setSrcLoc                    (String srcLoc);
	EMCredentialReference getSrcCred     ();
	void    setSrcCred                   (EMCredentialReference cred);
	String  getDestLoc                   ();
	void    setDestLoc                   (String destLoc);
	EMCredentialReference getDestCred    ();
	void    setDestCred                  (EMCredentialReference cred);
	/**
	 * The dependee transfer, transfer id, cache node id and job step id are boxed Long values like
	 * getId, so each may be left null.
	 */
	Long    getDependeeTransfer          ();
	void    setDependeeTransfer          (Long depId);
	Long    getTransferId                ();
	void    setTransferId                (Long transferId);
	int     getFileTransferType          ();
	void    setFileTransferType          (int txfrType);
	long    getBytesDone                 ();
	void    setBytesDone                 (long bytesDone);
	int     getStatus                    ();
	void    setStatus                    (int status);
	Date    getStartTime                 ();
	void    setStartTime                 (Date startTime);
	Date    getLastStatTime              ();
	void    setLastStatTime              (Date lastStatTime);
	Date    getEndTime                   ();
	void    setEndTime                   (Date endTime);
	long    getTempId                    ();
	void    setTempId                   (long tntId);
	void    setFallbackNum             (int fallbackNum);
	int     getFallbackNum             ();
	String  getEntityId				   ();
	void	setEntityId				   (String entityId);
	String  getRevision    			   ();
	void    setRevision    			   (String revision);
	String  getFileEntryGuid		   ();
	void	setFileEntryGuid		   (String fileEntryGuid);
	String  getTargetName			   ();
	void    setTargetName			   (String targetName);
	/**
	 * The rate is a String and the elapsed time a Long; both are read-only here, unlike every
	 * other property.
	 */
	String  getDataTransferRate		   ();
	Long    getElapsedTime             ();
	String  getDestTgtName             ();
	void    setDestTgtName             (String destTgtName);
	String  getDestTgtType             ();
	void    setDestTgtType             (String destTgtType);
	void    setFileSize                (long fileSize);
	long    getFileSize                ();
	String  getTargetType              ();
	void    setTargetType              (String targetType);
	String  getRevisionId              ();
	void    setRevisionId              (String revId);
	Long    getCacheNodeId             ();
	void    setCacheNodeId             (Long cnId);
	Long    getJobStepId               ();
	void    setJobStepId               (Long jobId);
	String  getJobError                ();
	void    setJobError                (String jobErr);
	/**
	 * The reason is a boxed Integer, so null is available alongside any numeric code.
	 */
	Integer getCacheNotUsedReason      ();
	void    setCacheNotUsedReason      (Integer reason);
}
