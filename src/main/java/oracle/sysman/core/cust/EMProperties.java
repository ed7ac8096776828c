/*
 * Properties that also record removed names so removals can be written back; values wrapped
 * through the constructor act as defaults, so only names set or removed afterward count as writes.
 */
package oracle.sysman.core.cust;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

class EMProperties extends Properties {
	public EMProperties() {
		super();
	}

	public EMProperties(Properties p) {
		super(p);
	}

	/**
	 * Wrapping three loaded values gives size() 0, so hasWrites stays false until setProperty or
	 * remove is called.
	 */
	boolean hasWrites() {
		return (size() > 0 || removals.size() > 0);
	}

	Collection getRemovals() {
		return removals;
	}

	private Collection removals = new ArrayList(2);

	/**
	 * The name is recorded even when it is absent, and reads then return null although the
	 * defaults still hold a value for it.
	 */
	public synchronized String remove(Object name) {
		if (!removals.contains(name)) {
			removals.add(name);
		}
		return (String) super.remove(name);
	}

	public String getProperty(String name, String value) {
		if (removals.contains(name))
			return null;
		return super.getProperty(name, value);
	}

	public String getProperty(String name) {
		if (removals.contains(name))
			return null;
		return super.getProperty(name);
	}

	public synchronized Object setProperty(String name, String value) {
		if (removals.contains(name)) {
			removals.remove(name);
		}
		return super.setProperty(name, value);
	}

	public synchronized void clear() {
		super.clear();
		removals.clear();
	}
}
