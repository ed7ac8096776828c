/*
 * Adapts a TransactionData to TemplateItem: id, name, type, step list and the availability flag
 * are read from, or written to, the wrapped data. The include, overwrite and monitoring flags live
 * only on this object. A new instance is included by default, and the other two flags start false.
 */
package oracle.sysman.emSDK.aslm.webapp.tmpl.data;

import java.util.ArrayList;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.eml.webapp.tmpl.data.TemplateItem;

/**
 * Wraps a TransactionData as a template item.
 **/
public class Transaction implements TemplateItem
{
	private TransactionData txnData;
	private boolean includeInTemplate;
	private boolean overwriteExisting;
	private boolean monitoring;

	public Transaction(TransactionData txnData)
	{
		// A null txnData is accepted here, but every delegating getter would then throw
		// NullPointerException.
		this.txnData = txnData;
		// default to true.
		this.includeInTemplate = true;
	}

	public boolean isAvailabilityTxn() {
		// Availability is stored as the wrapped data's representative flag.
		return txnData.getIsRepresentative();
	}

	public void setAvailabilityTxn(boolean availabilityTxn) {
		txnData.setIsRepresentative(availabilityTxn);
	}

	public String getId()
	{
		return txnData.getId();
	}

	public String getName()
	{
		return txnData.getName();
	}

	public String getType()
	{
		return txnData.getType();
	}

	public ArrayList getStepFlatList()
	{
		return txnData.getStepFlatList();
	}

	public boolean isIncludeInTemplate()
	{
		return includeInTemplate;
	}

	public void setIncludeInTemplate(boolean includeInTemplate)
	{
		this.includeInTemplate = includeInTemplate;
	}

	public boolean isOverwriteExisting()
	{
		return overwriteExisting;
	}

	public void setOverwriteExisting(boolean overwriteExisting)
	{
		this.overwriteExisting = overwriteExisting;
	}


	public TransactionData getTxnData()
	{
		return txnData;
	}


	/**
	 * Replacing the data switches every delegated getter to the new object, while the three local
	 * flags keep their values.
	 */
	public void setTxnData(TransactionData td)
	{
		txnData = td;
	}


	public boolean isMonitoring()
	{
		return monitoring;
	}


	public void setMonitoring(boolean monitoring)
	{
		this.monitoring = monitoring;
	}
}
