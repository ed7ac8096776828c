/*
 * Request bean for querying users over a period, with optional target filters, sort order and
 * paging values that JAXB writes in the listed element order.
 */
package oracle.sysman.apm.ruei.ws.types.users;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getUsers", propOrder = { "targetIDs", "targetID", "period", "periodFrom", "periodTo", "orderBy",
		"offset", "limit" })
public class GetUsers {

	// Deprecated single target, still listed in propOrder and so still marshalled whenever it is
	// set, alongside or instead of targetIDs.
	@Deprecated
	protected String targetID;
	// Unlike the lazy lists elsewhere, this stays null until setTargetIDs is called, so
	// getTargetIDs can return null.
	protected List<String> targetIDs;
	@XmlElement(required = true)
	protected String period;
	// Bound to the XML schema dateTime type on both marshal and unmarshal.
	@XmlSchemaType(name = "dateTime")
	protected Date periodFrom;
	@XmlSchemaType(name = "dateTime")
	protected Date periodTo;
	protected String orderBy;
	// Offset and limit are kept as text, and nothing here checks that they are numbers.
	protected String offset;
	protected String limit;

	@Deprecated
	public String getTargetID() {
		return targetID;
	}

	@Deprecated
	public void setTargetID(String value) {
		this.targetID = value;
	}

	public void setTargetIDs(List<String> targetIDs) {
		this.targetIDs = targetIDs;
	}

	public List<String> getTargetIDs() {
		return targetIDs;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String value) {
		this.period = value;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String value) {
		this.orderBy = value;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String value) {
		this.offset = value;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String value) {
		this.limit = value;
	}

	public void setPeriodFrom(Date periodFrom) {
		this.periodFrom = periodFrom;
	}

	public Date getPeriodFrom() {
		return periodFrom;
	}

	public void setPeriodTo(Date periodTo) {
		this.periodTo = periodTo;
	}

	public Date getPeriodTo() {
		return periodTo;
	}

}
