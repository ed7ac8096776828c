/*
 * Holds one row of the ignore-details table: the ID key and an IGNORE number mapped by SQLColumn
 * annotations, plus a Boolean flag derived from that number.
 */
package oracle.sysman.core.initialsetup.dao;

import java.math.BigDecimal;

import oracle.sysman.util.jdbc.executor.SQLColumn;

/**
 * 
 * This is an Initial Setup ignore VO class. It represents the em_setup_ignore_details table
 * 
 */
public class InitialSetupIgnoreVO {

	/**
	 * Id column
	 */
	@SQLColumn(name="ID", pkColumn=true) 
	private String id;
	/**
	 * ignore attribute
	 */
	private Boolean ignore;
	/**
	 * ignore attribute
	 */
	@SQLColumn(name="IGNORE")
	private BigDecimal ignoreBigDecimal;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Setting this directly leaves ignoreBigDecimal unchanged, so the two can disagree.
	 */
	public void setIgnore(Boolean ignore) {
		this.ignore = ignore;
	}

	public Boolean getIgnore() {
		return ignore;
	}

	public void setIgnoreBigDecimal(BigDecimal ignoreBigDecimal) {
		this.ignoreBigDecimal = ignoreBigDecimal;
		// Only a value numerically equal to one gives true, so 1.00 is true while 0 or 2 are
		// false; a null argument throws NullPointerException.
		setIgnore(this.ignoreBigDecimal.compareTo(BigDecimal.ONE) == 0 ? true : false);
	}

	public BigDecimal getIgnoreBigDecimal() {
		return ignoreBigDecimal;
	}
	
	@Override
	public String toString(){
		return "id = " + this.id  + "::: ignore "  + this.ignore; 
	}
}
