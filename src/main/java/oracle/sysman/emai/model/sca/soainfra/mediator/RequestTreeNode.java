/*
 * Models one node of a request tree: a name, a count, the minimum, maximum and average processing
 * times, and a list of child nodes of the same type. Values are stored as given, so nothing checks
 * that min ≤ avg ≤ max or that counts agree with the kids.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.List;

public class RequestTreeNode {

	private String								_name;
	private int										_count;
	private double								_minProcessTime;
	private double								_maxProcessTime;
	private double								_avgProcessTime;
	/**
	 * Stays null unless set; only the five-argument constructor starts it as an empty list, so a
	 * node built with the no-argument constructor needs setKids before kids can be added.
	 */
	private List<RequestTreeNode>	_kids			= null;

	/**
	 * Matches the property name of getKids and setKids, so the child list can be named by string.
	 */
	public static final String		CHILD_PROPERTY_NAME
																	= "kids";

	public RequestTreeNode() {

	}

	public RequestTreeNode(String name, int count, double min, double max,
			double avg) {

		setName(name);
		setCount(count);
		setMinProcessTime(min);
		setMaxProcessTime(max);
		setAvgProcessTime(avg);
		setKids(new ArrayList<RequestTreeNode>());
	}

	public void setName(String name) {
		this._name = name;
	}

	public void setCount(int count) {
		this._count = count;
	}

	public void setMinProcessTime(double min) {
		this._minProcessTime = min;
	}

	public void setMaxProcessTime(double max) {
		this._maxProcessTime = max;
	}

	public void setAvgProcessTime(double avg) {
		this._avgProcessTime = avg;

	}

	public void setKids(List<RequestTreeNode> kids) {
		this._kids = kids;
	}

	public String getName() {
		return _name;
	}

	public int getCount() {
		return _count;
	}

	public double getMinProcessTime() {
		return _minProcessTime;
	}

	public double getMaxProcessTime() {
		return _maxProcessTime;
	}

	public double getAvgProcessTime() {
		return _avgProcessTime;
	}

	public List<RequestTreeNode> getKids() {
		return _kids;
	}

}
