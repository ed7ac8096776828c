/*
 * Holds one certificate row and packs it into an Oracle STRUCT of type DB_GI_FPP_CERT_OBJ. The row
 * holds a server GUID, the certificate as a Clob, a checksum, two timestamps and a comment.
 * Instances start empty or are fully set through the six-argument constructor, and toStruct reads
 * them back through the getters. Nothing here converts a STRUCT back into this class.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp.types;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FPPCertificateObject 
{
	private String mServerGuid;
	/**
	 * Kept as a Clob reference rather than text, and handed to toStruct unchanged.
	 */
	private Clob mSslCertificate;
	private String mChecksum;
	private Timestamp mDateCreated;
	private Timestamp mLastUpdated;
	private String mComment;
	
	public FPPCertificateObject(){}

	public FPPCertificateObject(String mServerGuid, Clob mSslCertificate, String mChecksum, Timestamp mDateCreated,
			Timestamp mLastUpdated, String mComment) {
		super();
		this.mServerGuid = mServerGuid;
		this.mSslCertificate = mSslCertificate;
		this.mChecksum = mChecksum;
		this.mDateCreated = mDateCreated;
		this.mLastUpdated = mLastUpdated;
		this.mComment = mComment;
	}

	/**
	 * Reads from the argument, not from this instance. Slots 0 to 5 are the order in which values
	 * reach JDBCUtil.getStruct, so moving a line changes which STRUCT attribute receives each
	 * field.
	 */
	public static STRUCT toStruct(Connection conn, FPPCertificateObject fppCertObject) throws SQLException 
	{	
		Object[] entityObj = new Object[6];
		
		entityObj[0] = fppCertObject.getMServerGuid();
		entityObj[1] = fppCertObject.getMSslCertificate();
		entityObj[2] = fppCertObject.getMChecksum();
		entityObj[3] = fppCertObject.getMDateCreated();
		entityObj[4] = fppCertObject.getMLastUpdated();
		entityObj[5] = fppCertObject.getMComment();
		
		STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_FPP_CERT_OBJ", entityObj);

		return s;
	}
	
	public void setMServerGuid(String mServerGuid) {
		this.mServerGuid = mServerGuid;
	}

	public String getMServerGuid() {
		return mServerGuid;
	}

	public void setMSslCertificate(Clob mSslCertificate) {
		this.mSslCertificate = mSslCertificate;
	}

	public Clob getMSslCertificate() {
		return mSslCertificate;
	}

	public void setMChecksum(String mChecksum) {
		this.mChecksum = mChecksum;
	}

	public String getMChecksum() {
		return mChecksum;
	}

	public void setMDateCreated(Timestamp mDateCreated) {
		this.mDateCreated = mDateCreated;
	}

	public Timestamp getMDateCreated() {
		return mDateCreated;
	}

	public void setMLastUpdated(Timestamp mLastUpdated) {
		this.mLastUpdated = mLastUpdated;
	}

	public Timestamp getMLastUpdated() {
		return mLastUpdated;
	}

	public void setMComment(String mComment) {
		this.mComment = mComment;
	}

	public String getMComment() {
		return mComment;
	}
}
