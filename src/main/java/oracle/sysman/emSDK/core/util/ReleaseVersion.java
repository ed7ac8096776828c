/*
 * Parses release version strings that may list several alternate releases separated by '|', each
 * made of four or five dot-separated integers. The outer class keeps the alternates and answers
 * equality, same-major-release and major-version questions by testing the alternates pairwise. The
 * inner class compares a single release part by part and treats patch set numbers 0 and 1 as the
 * same.
 */
package oracle.sysman.emSDK.core.util;

import java.util.ArrayList;
import java.util.List;

public class ReleaseVersion {
	private final List<ReleaseVersionInt> alternates = new ArrayList<ReleaseVersionInt>();
	/**
	 * Returns null for a null string instead of letting the constructor fail; a malformed string
	 * still raises IllegalArgumentException.
	 */
	public static ReleaseVersion createReleaseVersion(String version) {
		if (version == null)
			return null;
		return new ReleaseVersion(version);
	}

	/**
	 * Each '|'-separated piece becomes one alternate, in order, so "12.1.0.1.0|12.1.0.2.0" yields
	 * two alternates; any piece without four or five integer parts stops construction.
	 */
	public ReleaseVersion(String version) throws IllegalArgumentException {
		String[] alternateReleases = version.split("\\|");
		alternates.add(new ReleaseVersionInt(alternateReleases[0]));
		if (alternateReleases.length > 1) {
			for (int i = 1; i < alternateReleases.length; i++) {
				alternates.add(new ReleaseVersionInt(alternateReleases[i]));
			}
		}
	}

	@Override
	public String toString() {
		return alternates.toString();
	}

	/**
	 * Two versions are equal when any alternate of one equals any alternate of the other, so
	 * "12.1.0.1.0|12.1.0.2.0" equals "12.1.0.2.0".
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || o instanceof ReleaseVersion == false)
			return false;
		ReleaseVersion other = (ReleaseVersion) o;
		// either one of them
		for (ReleaseVersionInt currentAlternate : alternates) {
			for (ReleaseVersionInt otherAlternate : other.alternates) {
				if (currentAlternate.equals(otherAlternate))
					return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hashCode = 0;
		for (ReleaseVersionInt alternate : alternates)
			hashCode += alternate.hashCode();
		return hashCode;
	}
	/**
	 * Checks equality first, then accepts any pair of alternates whose first two parts match, such
	 * as 12.1.0.1.0 and 12.1.0.4.0.
	 */
	public boolean isSameMajorRelease(ReleaseVersion other) {
		if (equals(other))
			return true;
		// either one of them
		for (ReleaseVersionInt currentAlternate : alternates) {
			for (ReleaseVersionInt otherAlternate : other.alternates) {
				if (currentAlternate.isSameMajorRelease(otherAlternate))
					return true;
			}
		}
		return false;
	}
 
	/**
	 * True when at least one alternate has patch set 0 or 1.
	 */
	public boolean isMajorVersion() {
		for (ReleaseVersionInt alternate : alternates)
		{
			if (alternate.isMajorVersion())
			  return true;
		}
		return false;
	}
	
	public boolean isMinorVersion() {
		return !isMajorVersion();
	}
	
 
	
	private static class ReleaseVersionInt {
		/**
		 * Holds up to five parsed parts; with a four-part string the fifth stays 0.
		 */
		private final int[] versionParts = new int[5];
		private final String versionStr;

		public ReleaseVersionInt(String version)
				throws IllegalArgumentException {
			this.versionStr = version;
			String[] parts = versionStr.split("\\.");
			if (parts.length < 4 || parts.length > 5)
				throw new IllegalArgumentException(
						"Illegal format for release version");

			int i = 0;
			for (String part : parts) {
				try {
					this.versionParts[i++] = Integer.parseInt(part);
				} catch (NumberFormatException nfe) {
					throw new IllegalArgumentException(
							"Illegal format for version. Parts of version can only be integers: "
									+ nfe.getMessage(), nfe);
				}
			}
		}

		@Override
		public String toString() {
			return versionStr;
		}

		public boolean isMajorVersion() {
			return versionParts[3] == 0 || versionParts[3] == 1;
		}
		
		public boolean isMinorVersion() {
			return !isMajorVersion();
		}

		/**
		 * Compares only the first four parts, so the fifth never affects equality; patch sets 0
		 * and 1 match because their sum is 1, so 12.1.0.1.0 equals 12.1.0.0.3.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof ReleaseVersionInt == false)
				return false;
			ReleaseVersionInt other = (ReleaseVersionInt) o;

			for (int i = 0; i < 3; i++) {
				if (versionParts[i] != other.versionParts[i]) {
					return false;
				}
			}
			// patch set numbers 0 and 1 are considered identical
			if (versionParts[3] != other.versionParts[3]
					&& (versionParts[3] + other.versionParts[3] != 1))
				return false;
			return true;
		}

		/**
		 * Builds the hash from the first three parts and the patch set with 1 folded into 0,
		 * matching equals; any 12.1.0.1.x hashes as the string "12100".
		 */
		@Override
		public int hashCode() {
			String normalizedPatchSetNumber = "0";
			if (versionParts[3] != 0 && versionParts[3] != 1)
				normalizedPatchSetNumber = String.valueOf(versionParts[3]);
			return (String.valueOf(versionParts[0])
					+ String.valueOf(versionParts[1])
					+ String.valueOf(versionParts[2]) + normalizedPatchSetNumber)
					.hashCode();
		}

		public boolean isSameMajorRelease(ReleaseVersionInt other) {
			if (versionParts[0] == other.versionParts[0]
					&& versionParts[1] == other.versionParts[1])
				return true;
			return false;
		}
	}
}
