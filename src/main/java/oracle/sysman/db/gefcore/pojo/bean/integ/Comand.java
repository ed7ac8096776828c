/*
 * Groups the command settings of an IntegratorJson: list-valued extract, other-extractor and
 * exclusion entries, single load and purge objects, and two strings. The three lists start empty
 * and the two single objects start null. A fresh instance can therefore be iterated over its lists
 * without null checks, but load and purge must be checked before use. Setters replace references,
 * and getters return the stored objects themselves.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class Comand {

	private ArrayList<AnalyticTypeExtract> analytic_type_extract = new ArrayList<AnalyticTypeExtract>();
	private String extract_runs_on = null;
	private ArrayList<OtherExtractor> other_extractor = new ArrayList<OtherExtractor>();
	private AnalyticTypeLoad analytic_type_load = null;
	private AnalyticTypePurge analytic_type_purge = null;
	/**
	 * The timeout is held as a string; converting it to a number of minutes, and handling text
	 * that is not numeric, is left to callers.
	 */
	private String timeout_in_mins = null;
	/**
	 * Each ExcludeSourceForExtract entry pairs a target type with a property name and value.
	 */
	private ArrayList<ExcludeSourceForExtract> exclude_from_extract = new ArrayList<ExcludeSourceForExtract>();

	public void setAnalytic_type_extract(ArrayList<AnalyticTypeExtract> analytic_type_extract) {
		this.analytic_type_extract = analytic_type_extract;
	}

	public ArrayList<AnalyticTypeExtract> getAnalytic_type_extract() {
		return analytic_type_extract;
	}

	public void setExtract_runs_on(String extract_runs_on) {
		this.extract_runs_on = extract_runs_on;
	}

	public String getExtract_runs_on() {
		return extract_runs_on;
	}

	public void setOther_extractor(ArrayList<OtherExtractor> other_extractor) {
		this.other_extractor = other_extractor;
	}

	public ArrayList<OtherExtractor> getOther_extractor() {
		return other_extractor;
	}

	public void setAnalytic_type_load(AnalyticTypeLoad analytic_type_load) {
		this.analytic_type_load = analytic_type_load;
	}

	public AnalyticTypeLoad getAnalytic_type_load() {
		return analytic_type_load;
	}

	public void setAnalytic_type_purge(AnalyticTypePurge analytic_type_purge) {
		this.analytic_type_purge = analytic_type_purge;
	}

	public AnalyticTypePurge getAnalytic_type_purge() {
		return analytic_type_purge;
	}

	public void setTimeout_in_mins(String timeout_in_mins) {
		this.timeout_in_mins = timeout_in_mins;
	}

	public String getTimeout_in_mins() {
		return timeout_in_mins;
	}

	public void setExclude_from_extract(ArrayList<ExcludeSourceForExtract> exclude_from_extract) {
		this.exclude_from_extract = exclude_from_extract;
	}

	public ArrayList<ExcludeSourceForExtract> getExclude_from_extract() {
		return exclude_from_extract;
	}

}
