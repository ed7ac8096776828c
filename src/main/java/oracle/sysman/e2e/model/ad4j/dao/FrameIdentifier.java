/*
 * Serializable bean of five String values, frameType, sp, pc, fp and methodOop, set all at once by
 * the five-argument constructor or one by one through the setters.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class FrameIdentifier implements Serializable {
	private String frameType;
	private String sp;
	private String pc;
	private String fp;
	private String methodOop;

	public FrameIdentifier() {
		super();
	}

	/**
	 * Arguments are stored as given, with no parsing or null checks, so each getter returns
	 * exactly the String that was passed in.
	 */
	public FrameIdentifier(String frameType, String sp, String pc, String fp,
			String methodOop) {
		this.frameType = frameType;
		this.sp = sp;
		this.pc = pc;
		this.fp = fp;
		this.methodOop = methodOop;
	}

	public String getFrameType() {
		return frameType;
	}

	public void setFrameType(String frameType) {
		this.frameType = frameType;
	}

	public String getSp() {
		return sp;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public String getPc() {
		return pc;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getFp() {
		return fp;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	public String getMethodOop() {
		return methodOop;
	}

	public void setMethodOop(String methodOop) {
		this.methodOop = methodOop;
	}
}
