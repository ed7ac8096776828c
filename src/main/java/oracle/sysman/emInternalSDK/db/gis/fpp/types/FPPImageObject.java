/*
 * Maps an image record between Java fields and an Oracle STRUCT of type DB_FPP_IMAGE_OBJ with
 * fourteen attributes. toStruct writes eleven strings followed by three int flags in a fixed slot
 * order. toObject reads a STRUCT back in the same positions, turning the first attribute from raw
 * bytes into hex text and the last three from BigDecimal into int. The setters let callers change
 * single fields before packing, and toString prints all fourteen values.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FPPImageObject 
{
	/**
	 * Holds hex text when filled by toObject, since the STRUCT supplies this attribute as bytes.
	 */
	private String mImageId;
	private String mImageName;
	private String mSite;
	private String mOwner;
	private String mSoftwareHomePath;
	private String mImageState;
	private String mImageType;
	private String mImageVersion;
	private String mImagePlatform;
	private String mAuthor;
	private String mHashCode;
	/**
	 * The three flags are plain ints, so an object built with the empty constructor reports 0 for
	 * each.
	 */
	private int mIsNonRolling;
	private int mIsComplete;
	private int mIsMarkedForDeleted;
	
	public FPPImageObject(){}

	public FPPImageObject(String imageId, String imageName, String site, String owner, String softwareHomePath,
			String imageState, String imageType, String imageVersion, String imagePlatform, String author,
			String hashCode, int isNonRolling, int isComplete, int isMarkedForDeleted) {
		this.mImageId = imageId;
		this.mImageName = imageName;
		this.mSite = site;
		this.mOwner = owner;
		this.mSoftwareHomePath = softwareHomePath;
		this.mImageState = imageState;
		this.mImageType = imageType;
		this.mImageVersion = imageVersion;
		this.mImagePlatform = imagePlatform;
		this.mAuthor = author;
		this.mHashCode = hashCode;
		this.mIsNonRolling = isNonRolling;
		this.mIsComplete = isComplete;
		this.mIsMarkedForDeleted = isMarkedForDeleted;
	}
	
	/**
	 * Values come from fppObject, not from this instance, so a call on one object may pack
	 * another. The int flags are boxed into Integer in slots 11 to 13.
	 */
	public STRUCT toStruct(Connection conn, FPPImageObject fppObject) throws SQLException 
	{	
		Object[] entityObj = new Object[14];
		
		entityObj[0] = fppObject.getMImageId();
		entityObj[1] = fppObject.getMImageName();
		entityObj[2] = fppObject.getMSite();
		entityObj[3] = fppObject.getMOwner();
		entityObj[4] = fppObject.getMSoftwareHomePath();
		entityObj[5] = fppObject.getMImageState();
		entityObj[6] = fppObject.getMImageType();
		entityObj[7] = fppObject.getMImageVersion();
		entityObj[8] = fppObject.getMImagePlatform();
		entityObj[9] = fppObject.getMAuthor();
		entityObj[10] = fppObject.getMHashCode();
		entityObj[11] = fppObject.getMIsNonRolling();
		entityObj[12] = fppObject.getMIsComplete();
		entityObj[13] = fppObject.getMIsMarkedForDeleted();
		
		
		// Slot order is the attribute order handed to getStruct. It has to match toObject's
		// reading order for a round trip to keep each field in place.
		STRUCT s = JDBCUtil.getStruct(conn, "DB_FPP_IMAGE_OBJ", entityObj);

		return s;
	}
	
	/**
	 * The counter j walks the attributes in constructor-parameter order, so each cast must match
	 * the attribute type at that position or a ClassCastException follows.
	 */
	public static FPPImageObject toObject(STRUCT s) throws SQLException
	{
		int j = 0;
		Object[] cols = s.getAttributes();
		// The first attribute must be a byte array; printHexBinary turns bytes {0x0A, 0xFF} into
		// "0AFF". The last three must be BigDecimal. intValue drops any fraction, so 1.9 becomes
		// 1, and a null there throws NullPointerException.
		FPPImageObject obj = new FPPImageObject(
				DatatypeConverter.printHexBinary((byte[])cols[j++]), 
						(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],
						((BigDecimal)cols[j++]).intValue(),((BigDecimal)cols[j++]).intValue(),((BigDecimal)cols[j++]).intValue()
				);
		return obj;
	}

	public void setMImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public String getMImageId() {
		return mImageId;
	}

	public void setMImageName(String mImageName) {
		this.mImageName = mImageName;
	}

	public String getMImageName() {
		return mImageName;
	}

	public void setMSite(String mSite) {
		this.mSite = mSite;
	}

	public String getMSite() {
		return mSite;
	}

	public void setMOwner(String mOwner) {
		this.mOwner = mOwner;
	}

	public String getMOwner() {
		return mOwner;
	}

	public void setMSoftwareHomePath(String mSoftwareHomePath) {
		this.mSoftwareHomePath = mSoftwareHomePath;
	}

	public String getMSoftwareHomePath() {
		return mSoftwareHomePath;
	}

	public void setMImageState(String mImageState) {
		this.mImageState = mImageState;
	}

	public String getMImageState() {
		return mImageState;
	}

	public void setMImageType(String mImageType) {
		this.mImageType = mImageType;
	}

	public String getMImageType() {
		return mImageType;
	}

	public void setMImageVersion(String mImageVersion) {
		this.mImageVersion = mImageVersion;
	}

	public String getMImageVersion() {
		return mImageVersion;
	}

	public void setMImagePlatform(String mImagePlatform) {
		this.mImagePlatform = mImagePlatform;
	}

	public String getMImagePlatform() {
		return mImagePlatform;
	}

	public void setMAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public String getMAuthor() {
		return mAuthor;
	}

	public void setMHashCode(String mHashCode) {
		this.mHashCode = mHashCode;
	}

	public String getMHashCode() {
		return mHashCode;
	}

	public void setMIsNonRolling(int mIsNonRolling) {
		this.mIsNonRolling = mIsNonRolling;
	}

	public int getMIsNonRolling() {
		return mIsNonRolling;
	}

	public void setMIsComplete(int mIsComplete) {
		this.mIsComplete = mIsComplete;
	}

	public int getMIsComplete() {
		return mIsComplete;
	}

	public void setMIsMarkedForDeleted(int mIsMarkedForDeleted) {
		this.mIsMarkedForDeleted = mIsMarkedForDeleted;
	}

	public int getMIsMarkedForDeleted() {
		return mIsMarkedForDeleted;
	}
	
	
	/**
	 * Every field appears, including the software home path and hash code, so the text grows with
	 * those values.
	 */
	@Override
	public String toString() {
		return "FPPImageObject [ImageId=" + mImageId + ", ImageName=" + mImageName + ", "
				+ "Site=" + mSite + ", Owner=" + mOwner + ", SoftwareHomePath=" + mSoftwareHomePath
				+ ", ImageState=" + mImageState + ", ImageType=" + mImageType + ", ImageVersion="
				+ mImageVersion + ", ImagePlatform=" + mImagePlatform + ", Author=" + mAuthor
				+ ", HashCode=" + mHashCode + ", IsNonRolling=" + mIsNonRolling + ", IsComplete=" + mIsComplete
				+ ", IsMarkedForDeleted=" + mIsMarkedForDeleted + "]";
	}
}
