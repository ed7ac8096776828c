/*
 * Maps a series record between Java fields and an Oracle STRUCT of type DB_FPP_SERIES_OBJ with
 * nine attributes. toStruct packs the fields by position through the getters. toObject unpacks a
 * STRUCT in the same order, turning the first two attributes from raw bytes into hex text and
 * three numeric attributes into int flags.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FPPSeriesObject 
{
	private String mId;
	private String mServerGuid;
	private String mServerName;
	private String mSeriesName;
	private int mIsOptedIn;
	private int mIsMarkedForDeleted;
	private int mIsDiscardedSeries;
	private Timestamp mLastUpdated;
	private String mComments;
	
	public FPPSeriesObject(){}

	/**
	 * The parameter fppServerId fills mServerGuid, and isMarkedAsDeleted fills
	 * mIsMarkedForDeleted.
	 */
	public FPPSeriesObject(String id, String fppServerId, String serverName, String seriesName, int isOptedIn,
			int isMarkedAsDeleted, int isDiscardedSeries, Timestamp  lastUpdated, String comments) {
		this.mId = id;
		this.mServerGuid = fppServerId;
		this.mServerName = serverName;
		this.mSeriesName = seriesName;
		this.mIsOptedIn = isOptedIn;
		this.mIsMarkedForDeleted = isMarkedAsDeleted;
		this.mIsDiscardedSeries = isDiscardedSeries;
		this.mLastUpdated = lastUpdated;
		this.mComments = comments;
	}
	
	/**
	 * Static, so all values come from fppObject. Slots 0 to 8 are the order handed to getStruct
	 * and must line up with toObject's reading order. The int flags are boxed into Integer in
	 * slots 4 to 6.
	 */
	public static STRUCT toStruct(Connection conn, FPPSeriesObject fppObject) throws SQLException 
	{	
		Object[] entityObj = new Object[9];
		
		entityObj[0] = fppObject.getmId();
		entityObj[1] = fppObject.getMServerGuid();
		entityObj[2] = fppObject.getMServerName(); 
		entityObj[3] = fppObject.getMSeriesName();
		entityObj[4] = fppObject.getMIsOptedIn(); 
		entityObj[5] = fppObject.getMIsMarkedForDeleted();
		entityObj[6] = fppObject.getMIsDiscardedSeries();
		entityObj[7] = fppObject.getMLastUpdated();
		entityObj[8] = fppObject.getMComments();
		
		STRUCT s = JDBCUtil.getStruct(conn, "DB_FPP_SERIES_OBJ", entityObj);

		return s;
	}
	
	/**
	 * Position decides meaning, and a wrong type at any position makes its cast throw
	 * ClassCastException. Attributes 0 and 1 must be byte arrays, which printHexBinary turns into
	 * uppercase hex such as "0AFF" for bytes {0x0A, 0xFF}. Attributes 2 and 3 must be String, 4 to
	 * 6 BigDecimal, 7 Timestamp and 8 String. For the BigDecimal flags, intValue drops fractions
	 * and a null throws NullPointerException.
	 */
	public static FPPSeriesObject toObject(STRUCT s) throws SQLException
	{
		int j = 0;
		Object[] cols = s.getAttributes();
		
		FPPSeriesObject obj = new FPPSeriesObject(
		         DatatypeConverter.printHexBinary((byte[])cols[j++]),
		         DatatypeConverter.printHexBinary((byte[])cols[j++]),
												 (String)cols[j++],
												 (String)cols[j++],
										((BigDecimal)cols[j++]).intValue(),
										((BigDecimal)cols[j++]).intValue(),
										((BigDecimal)cols[j++]).intValue(),
												 (Timestamp)cols[j++],
												 (String)cols[j++]);
		return obj;
	}

	public void setmId(String ID) {
		this.mId = ID;
	}

	public String getmId() {
		return mId;
	}

	public void setMServerGuid(String mServerGuid) {
		this.mServerGuid = mServerGuid;
	}

	public String getMServerGuid() {
		return mServerGuid;
	}

	public void setMServerName(String mServerName) {
		this.mServerName = mServerName;
	}

	public String getMServerName() {
		return mServerName;
	}

	public void setMSeriesName(String mSeriesName) {
		this.mSeriesName = mSeriesName;
	}

	public String getMSeriesName() {
		return mSeriesName;
	}

	public void setMIsOptedIn(int isOptedIn) {
		this.mIsOptedIn = isOptedIn;
	}

	public int getMIsOptedIn() {
		return mIsOptedIn;
	}

	public void setMIsMarkedForDeleted(int isMarkedForDeleted) {
		this.mIsMarkedForDeleted = isMarkedForDeleted;
	}

	public int getMIsMarkedForDeleted() {
		return mIsMarkedForDeleted;
	}

	public void setMIsDiscardedSeries(int isDiscardedSeries) {
		this.mIsDiscardedSeries = isDiscardedSeries;
	}

	public int getMIsDiscardedSeries() {
		return mIsDiscardedSeries;
	}

	public void setMLastUpdated(Timestamp  lastUpdated) {
		this.mLastUpdated = lastUpdated;
	}

	public Timestamp  getMLastUpdated() {
		return mLastUpdated;
	}

	public void setMComments(String comments_p) {
		this.mComments = comments_p;
	}

	public String getMComments() {
		return mComments;
	}
}
