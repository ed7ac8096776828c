/*
 * Holds the per-row new name, selection flag and validity flag of an import entry, and subclasses
 * supply the name check through validateNewName. Validity is recomputed when the name changes,
 * when a name is set again on an invalid row, and when the row becomes selected. Deselecting
 * clears any error.
 */
package oracle.sysman.db.dbreplay.ui;

import javax.faces.context.FacesContext;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;

public abstract class ImportWorkloadReplay
{
	private String newName;
	private boolean selected;
	private boolean newNameValid = true;

	public ImportWorkloadReplay()
	{
		super();
	}
	
	public void setNewName(String newName)
	{
		// A null or empty name marks the row invalid and keeps the previous name.
		if (newName == null || newName.isEmpty())
		{
			setNewNameValid(false);
		}
		else
		{
			// Validate when there is a change or the row is marked invalid
			if (! newName.equals(getNewName()) || ! isNewNameValid())
			{
				setNewNameValid(validateNewName(newName));
			}
			this.newName = newName;
		}
	}
	
	public String getNewName()
	{
		return newName;
	}

	public void setSelected(boolean selected)
	{
		if (this.selected != selected)
		{
			this.selected = selected;
			if (selected)
			{
				setNewNameValid(validateNewName(getNewName()));
			}
			else
			{
				setNewNameValid(true);
			}
		}
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public void setNewNameValid(boolean newNameValid)
	{
		this.newNameValid = newNameValid;
	}
	
	public boolean isNewNameValid()
	{
		return newNameValid;
	}
	
	public String getNewNameShortDesc()
	{
		// Returns null while any JSF message is queued; otherwise returns the name or a localized
		// prompt.
		if (FacesContext.getCurrentInstance().getMessages().hasNext())
		{
			return null;
		}
		else
		{
			if (isNewNameValid())
				return getNewName();
			else
				return DbreplayUiUtil.getString("ENTER_VALID_VALUE");
		}
	}

	protected abstract boolean validateNewName(String newName);
}
