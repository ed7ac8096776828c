package oracle.sysman.emSDK.core.gccompliance.model.patchRecommendation;

import java.math.BigDecimal;
import java.util.Arrays;

import oracle.sql.RAW;

/**
 * Plain holder filled through setters. Fields never set keep their defaults: null for references,
 * 0 for ids, and false for superseded.
 */
public class PatchRecommendation
{
	private String productName;
	/**
	 * An unset id reads as 0, which cannot be told apart from a real id of 0.
	 */
	private long productId;

	private String releaseName;
	private long releaseID;
	private long releaseCompId;
	
	private String platformName;
	private long platformId;

	private String targetType;

	private String version;
	private String collectedVersion;

	private long patchId;
	/**
	 * patchUid and patchUidString stay in step only through setPatchUid. There is no setter for
	 * the string alone.
	 */
	private RAW patchUid;
	private String patchUidString;
	
	private String patchAbstract;

	/**
	 * recomUid and recomUidString are paired the same way, through setRecomUid only.
	 */
	private RAW recomUid;
	private String recomUidString;
	
	private String language;
	private long languageId;
	private long classificationId;
	private String classification;
	/**
	 * Derived rather than set directly. Only setClassificationId writes it, so it follows the most
	 * recent classificationId.
	 */
	private boolean superseded;

	/**
	 * The setters keep the caller's array, and the getters hand out that same array, so changes on
	 * either side show through.
	 */
	private BigDecimal[] fixesBugs;
	private BigDecimal[] supersededPatches;
	private BigDecimal[] supersededByPatches;

	/**
	 * Prints the UID strings rather than the RAW objects, and leaves out patchAbstract.
	 * Arrays.toString prints "null" for an unset array.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("PatchRecommendation [productName=").append(productName).append(", productId=").append(productId)
				.append(", releaseName=").append(releaseName).append(", releaseID=").append(releaseID)
				.append(", releaseCompId=").append(releaseCompId).append(", platformName=").append(platformName)
				.append(", platformId=").append(platformId).append(", targetType=").append(targetType)
				.append(", version=").append(version).append(", collectedVersion=").append(collectedVersion)
				.append(", patchId=").append(patchId).append(", patchUidString=").append(patchUidString)
				.append(", recomUidString=").append(recomUidString).append(", language=").append(language)
				.append(", languageId=").append(languageId).append(", classificationId=").append(classificationId)
				.append(", classification=").append(classification).append(", superseded=").append(superseded)
				.append(", fixesBugs=").append(Arrays.toString(fixesBugs)).append(", supersededPatches=")
				.append(Arrays.toString(supersededPatches)).append(", supersededByPatches=")
				.append(Arrays.toString(supersededByPatches)).append("]");
		return builder.toString();
	}

	/**
	 * @return the productName
	 */
	public String getProductName()
	{
		return productName;
	}

	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	/**
	 * @return the productId
	 */
	public long getProductId()
	{
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(long productId)
	{
		this.productId = productId;
	}

	/**
	 * @return the releaseName
	 */
	public String getReleaseName()
	{
		return releaseName;
	}

	/**
	 * @param releaseName the releaseName to set
	 */
	public void setReleaseName(String releaseName)
	{
		this.releaseName = releaseName;
	}

	/**
	 * @return the releaseID
	 */
	public long getReleaseID()
	{
		return releaseID;
	}

	/**
	 * @param releaseID the releaseID to set
	 */
	public void setReleaseID(long releaseID)
	{
		this.releaseID = releaseID;
	}

	/**
	 * @return the platformName
	 */
	public String getPlatformName()
	{
		return platformName;
	}

	/**
	 * @param platformName the platformName to set
	 */
	public void setPlatformName(String platformName)
	{
		this.platformName = platformName;
	}

	/**
	 * @return the platformId
	 */
	public long getPlatformId()
	{
		return platformId;
	}

	/**
	 * @param platformId the platformId to set
	 */
	public void setPlatformId(long platformId)
	{
		this.platformId = platformId;
	}

	/**
	 * @return the targetType
	 */
	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	/**
	 * @return the releaseCompId
	 */
	public long getReleaseCompId()
	{
		return releaseCompId;
	}

	/**
	 * @param releaseCompId the releaseCompId to set
	 */
	public void setReleaseCompId(long releaseCompId)
	{
		this.releaseCompId = releaseCompId;
	}

	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}

	/**
	 * @return the collectedVersion
	 */
	public String getCollectedVersion()
	{
		return collectedVersion;
	}

	/**
	 * @param collectedVersion the collectedVersion to set
	 */
	public void setCollectedVersion(String collectedVersion)
	{
		this.collectedVersion = collectedVersion;
	}

	/**
	 * @return the patchId
	 */
	public long getPatchId()
	{
		return patchId;
	}

	/**
	 * @param patchId the patchId to set
	 */
	public void setPatchId(long patchId)
	{
		this.patchId = patchId;
	}

	/**
	 * @return the patchUid
	 */
	public RAW getPatchUid()
	{
		return patchUid;
	}

	/**
	 * @param patchUid the patchUid to set
	 */
	public void setPatchUid(RAW patchUid)
	{
		this.patchUid = patchUid;
		// The field is assigned first. A null argument therefore leaves patchUid null and
		// patchUidString holding its earlier value, then throws NullPointerException.
		this.patchUidString = patchUid.stringValue();
	}

	/**
	 * @return the patchUidString
	 */
	public String getPatchUidString()
	{
		return patchUidString;
	}

	/**
	 * @return the recomUid
	 */
	public RAW getRecomUid()
	{
		return recomUid;
	}

	/**
	 * @param recomUid the recomUid to set
	 */
	public void setRecomUid(RAW recomUid)
	{
		this.recomUid = recomUid;
		// Same order as setPatchUid. A null argument clears recomUid, keeps the old
		// recomUidString, and throws NullPointerException.
		this.recomUidString = recomUid.stringValue();
	}

	/**
	 * @return the recomUidString
	 */
	public String getRecomUidString()
	{
		return recomUidString;
	}

	/**
	 * @return the language
	 */
	public String getLanguage()
	{
		return language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language)
	{
		this.language = language;
	}

	/**
	 * @return the languageId
	 */
	public long getLanguageId()
	{
		return languageId;
	}

	/**
	 * @param languageId the languageId to set
	 */
	public void setLanguageId(long languageId)
	{
		this.languageId = languageId;
	}

	/**
	 * @return the fixesBugs
	 */
	public BigDecimal[] getFixesBugs()
	{
		return fixesBugs;
	}

	/**
	 * @param fixesBugs the fixesBugs to set
	 */
	public void setFixesBugs(BigDecimal[] fixesBugs)
	{
		this.fixesBugs = fixesBugs;
	}

	/**
	 * @return the supersededPatches
	 */
	public BigDecimal[] getSupersededPatches()
	{
		return supersededPatches;
	}

	/**
	 * @param supersededPatches the supersededPatches to set
	 */
	public void setSupersededPatches(BigDecimal[] supersededPatches)
	{
		this.supersededPatches = supersededPatches;
	}

	/**
	 * @return the supersededByPatches
	 */
	public BigDecimal[] getSupersededByPatches()
	{
		return supersededByPatches;
	}

	/**
	 * @param supersededByPatches the supersededByPatches to set
	 */
	public void setSupersededByPatches(BigDecimal[] supersededByPatches)
	{
		this.supersededByPatches = supersededByPatches;
	}

	/**
	 * @return the classificationId
	 */
	public long getClassificationId()
	{
		return classificationId;
	}

	/**
	 * @param classificationId the classificationId to set
	 */
	public void setClassificationId(long classificationId)
	{
		// Recomputed on every call, so setting any other id afterwards clears superseded.
		this.classificationId = classificationId;
		// classification id 178 marks the patch as superseded
		this.superseded = classificationId == 178;
	}

	/**
	 * @return the classification
	 */
	public String getClassification()
	{
		return classification;
	}

	/**
	 * @param classification the classification to set
	 */
	public void setClassification(String classification)
	{
		// Independent of classificationId. Changing the text does not affect superseded.
		this.classification = classification;
	}

	/**
	 * @return the superseded
	 */
	public boolean isSuperseded()
	{
		return superseded;
	}

	/**
	 * Not included in toString output.
	 */
	public void setPatchAbstract(String patchAbstract) {
		this.patchAbstract = patchAbstract;
	}
	
	public String getPatchAbstract() {
		return patchAbstract;
	}
}
