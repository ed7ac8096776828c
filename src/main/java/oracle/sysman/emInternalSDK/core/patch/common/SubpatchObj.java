/*
 * Pairs a bundle Subpatch with its version strings before and after patching. The two-argument
 * constructor leaves versionBeforePatching null, and the three-argument one delegates to it before
 * setting that field. No setters exist.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import model.bundle_xml.Subpatch;

public class SubpatchObj {
	private String versionBeforePatching;
	private String versionAfterPatching;
	private Subpatch subpatch;
	
	public SubpatchObj(String versionAfterPatching, Subpatch subpatch) {
		this.versionAfterPatching=versionAfterPatching;
		this.subpatch=subpatch;
	}
	
	public SubpatchObj(String versionAfterPatching,
			Subpatch subpatch, String versionBeforePatching) {
		this(versionAfterPatching,subpatch);
		this.versionBeforePatching=versionBeforePatching;
	}
	
	public String getVersionBeforePatching() {
		return versionBeforePatching;
	}
	public String getVersionAfterPatching() {
		return versionAfterPatching;
	}
	public Subpatch getSubpatch() {
		return subpatch;
	}

}
