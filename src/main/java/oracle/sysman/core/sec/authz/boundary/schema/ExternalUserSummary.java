/*
 * Representation of an external user, a name plus a map of attributes, built from
 * ExternalUserModel by the two static from methods.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.pojos.ExternalUserModel;

public class ExternalUserSummary
{
	/**
	 * Name of External User
	 */
	private String name = null;

	/**
	 * Other Attributes as key-value pairs
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Map<String, String> attributes = null;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * A null map is left out of serialized JSON because of NON_NULL.
	 */
	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
	
	//convert from ExternalUserModel
	public static ExternalUserSummary from(final ExternalUserModel externalUserModel) {
		// The model must not be null; its attribute map is stored exactly as the model returns it,
		// with no copy made here.
		final ExternalUserSummary extUsrSummary = new ExternalUserSummary();
		extUsrSummary.setName(externalUserModel.getName());
		extUsrSummary.setAttributes(externalUserModel.getAttributes());
		return extUsrSummary;
	}

	//convert from List of ExternalUserModel
	public static List<ExternalUserSummary> from(final List<ExternalUserModel> externalUserModelList) {

		// A null input list gives null, while an empty one gives an empty list; each element is
		// mapped in order by the single-model from.
		List<ExternalUserSummary> extUsrSummaryList = null;

		if (externalUserModelList != null) {
			extUsrSummaryList = new ArrayList<>();
			for (ExternalUserModel extUsrModel : externalUserModelList) {
				extUsrSummaryList.add(ExternalUserSummary.from(extUsrModel));
			}
		}

		return extUsrSummaryList;
	}

}
