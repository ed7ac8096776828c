/*
 * Maps web-service target category names to the internal TargetCategory through a shared integer
 * code. Each constant carries its code, mapToInternal passes it to TargetCategory, and a static
 * table keyed by code serves the reverse mapping.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.job.model.TargetCategory;

@XmlType(name = "TargetCategoryType", namespace = "oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum TargetCategoryType {
	/**
	 * The XML names differ from two constant names: TARGETS is serialized as TARGETS_ONLY and
	 * GROUPS as GROUPS_ONLY.
	 */
	@XmlEnumValue("ANY_TARGET")
	ANY_TARGET(-1), @XmlEnumValue("TARGETS_ONLY")
	TARGETS(3), @XmlEnumValue("GROUPS_ONLY")
	GROUPS(2), @XmlEnumValue("GROUP_MEMBERS")
	GROUP_MEMBERS(1), @XmlEnumValue("TARGET_LESS")
	TARGET_LESS(0);

	private final int m_code;

	TargetCategoryType(int code) {
		m_code = code;
	}

	private int getCode() {
		return this.m_code;
	}

	/**
	 * Filled once, after all constants exist; the five codes are distinct, so each holds one
	 * constant.
	 */
	private static final Map<Integer, TargetCategoryType> codeLookup = new HashMap<Integer, TargetCategoryType>();
	static {
		for (TargetCategoryType e : EnumSet.allOf(TargetCategoryType.class)) {
			codeLookup.put(e.getCode(), e);
		}
	}

	public TargetCategory mapToInternal() throws JobServiceFault {
		// the external target category enums and internal target category enum codes must stay in sync
		return TargetCategory.getTargetCategory(getCode());
	}

	public static TargetCategoryType mapToExternal(TargetCategory intTargetCategory) throws JobServiceFault {
		// An internal code with no matching constant yields null rather than an exception.
		return codeLookup.get(intTargetCategory.getCode());
	}
	
	/**
	 * Matches Java constant names case-insensitively, not XML names: "targets" gives TARGETS, but
	 * "TARGETS_ONLY" gives null.
	 */
	public static TargetCategoryType get(String targetCategoryType) {
		try {
			return TargetCategoryType.valueOf(targetCategoryType.toUpperCase());
		} catch (IllegalArgumentException iae) {
			return null;
		}
	}
}
