/*
 * Catalog response holding a list of any CfwRESTfulResource subtype as items, plus a goBack
 * string, built on the collection base that filters out the paging fields. The wildcard type
 * accepts, for example, a List<CfwRestAPICatalogEntity> directly, but no element can be added
 * through it.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cfwRestAPICatalogCollection")
@JsonPropertyOrder({"items", "description", "goBack"})
public class CfwRestAPICatalogCollection extends CfwRESTfulResourceCollection {
	private String goBack;
	private List<? extends CfwRESTfulResource> items;

	public CfwRestAPICatalogCollection() {
		super();
	}

	public void setGoBack(String baseCataloglink) {
		this.goBack = baseCataloglink;
	}

	public String getGoBack() {
		return goBack;
	}

	public void setItems(List<? extends CfwRESTfulResource> items) {
		this.items = items;
	}

	public List<? extends CfwRESTfulResource> getItems() {
		return items;
	}
}
