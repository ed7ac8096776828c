/*
 * One row of a status summary: a status label with its count, plus an optional service type and
 * href. BatchOperationCollection fills only status and count. Jackson writes the fields in the
 * order status, serviceType, href, count.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlRootElement;

/*
 * Rest Summary Item
 */
@JsonPropertyOrder({"status", "serviceType", "href", "count"})
@XmlRootElement(name = "cfwRESTSummaryItem")
public class CfwRESTSummaryItem extends CfwRESTfulResource {

	private String status;
	private String href;
	// Boxed, so it can be null; BatchOperationCollection sets it from the status map's Integer
	// value.
	private Integer count;
	private String serviceType;

	public CfwRESTSummaryItem() {
		super();
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getCount() {
		return count;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceType() {
		return serviceType;
	}
}
