/*
 * Serializable holder for one space's usage breakdown. It has ten String fields: a space name,
 * seven more named text entries, and used and total KB. It can be built with a no-arg constructor
 * plus setters or with an all-fields constructor. Nothing is parsed or validated, so callers read
 * and convert the text themselves.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class HeapUsageDetails implements Serializable {
	
	private String spaceName;

	private String klass;

	private String method;

	private String instance;

	private String array;

	private String constantPool;

	private String symbol;

	private String compiledICHolder;

	/**
	 * Used and total amounts are kept as text, unlike the int sizes in the summary holder, so any
	 * arithmetic needs parsing by the caller first.
	 */
	private String usedKB;

	private String totalKB;

	public HeapUsageDetails() {
		
	}

	/**
	 * All ten parameters are Strings assigned in order, so the compiler cannot catch two swapped
	 * arguments; callers must match this exact parameter order.
	 */
	public HeapUsageDetails(String spaceName, String klass, String method, String instance, String array, String constantPool, String symbol, String compiledICHolder, String usedKB, String totalKB) {
		this.spaceName = spaceName;
		this.klass = klass;
		this.method = method;
		this.instance = instance;
		this.array = array;
		this.constantPool = constantPool;
		this.symbol = symbol;
		this.compiledICHolder = compiledICHolder;
		this.usedKB = usedKB;
		this.totalKB = totalKB;
	}

	public String getSpaceName() {
		return spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public String getKlass() {
		return klass;
	}

	public void setKlass(String klass) {
		this.klass = klass;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getArray() {
		return array;
	}

	public void setArray(String array) {
		this.array = array;
	}

	public String getConstantPool() {
		return constantPool;
	}

	public void setConstantPool(String constantPool) {
		this.constantPool = constantPool;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getCompiledICHolder() {
		return compiledICHolder;
	}

	public void setCompiledICHolder(String compiledICHolder) {
		this.compiledICHolder = compiledICHolder;
	}

	public String getUsedKB() {
		return usedKB;
	}

	public void setUsedKB(String usedKB) {
		this.usedKB = usedKB;
	}

	public String getTotalKB() {
		return totalKB;
	}

	public void setTotalKB(String totalKB) {
		this.totalKB = totalKB;
	}

}
