package oracle.sysman.core.mext.uimodel.adapter;

import oracle.jbo.AttrValException;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterPrefixCredRefVORowImpl;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterPrefixCredRef;

/**
 * MextAdapterPrefixCredRef implementation. A prefix credenial reference
 * represents a name and multiple credential assignment for the prefix
 * credential reference.
 *
 *
 */
public class MextAdapterPrefixCredRefImpl
  implements MextAdapterPrefixCredRef, Comparable
{
    /**
     * The credential reference name.
     */

    private String name = null;

    /**
     * The credential set name for this credential.
     */

    private String credSetName = null;
    private String credSetDisplayName = null;

    /**
     * The parent credential reference.
     */

    private MextAdapterCredRefImpl cred = null;

    /**
     * Builds the reference from a stored row. The display name is looked up on the parent by set
     * name, so the parent must already know its credential sets.
     */
    public MextAdapterPrefixCredRefImpl(
        MextAdapterCredRefImpl cred, EmMextAdapterPrefixCredRefVORowImpl prefixCred)
    {
        this.name = prefixCred.getCredrefName();
        this.credSetName = prefixCred.getCredsetName();
        this.credSetDisplayName = cred.getCredSetDisplayName(this.credSetName);
        this.cred = cred;
    }

    /**
     * Builds a new, unsaved reference. The set name and display name stay null until
     * setCredSetName is called.
     */
    public MextAdapterPrefixCredRefImpl(
        MextAdapterCredRefImpl cred, String prefixCredName)
    {
        this.name = prefixCredName;
        this.cred = cred;
    }

    /**
     * Get the values of the prefix credential from UIModel
     *
     * @param prefixCred The UIBean
     */

    public void getValues(
        EmMextAdapterPrefixCredRefVORowImpl prefixCred)
    {
        // Writes to the row only the fields that differ, so unchanged attributes are not set
        // again.
        if (!MextUiModelUtil.compareEquals(this.name, prefixCred.getCredrefName()))
            prefixCred.setCredrefName(this.name);
        if (!MextUiModelUtil.compareEquals(this.credSetName, prefixCred.getCredsetName()))
            prefixCred.setCredsetName(this.credSetName);
    }

    /**
     * Get the prefix.
     *
     * @return The prefix.
     */

    public String getPrefix()
    {
        return this.cred.getName();
    }

    /**
     * Get the credential reference name.
     *
     * @return The credential reference name.
     */

    public String getName()
    {
        return this.name;
    }

    /**
     * Set the credential reference name.
     */

    public void setName(
        String credRefName)
    {
        // Null and empty names are both rejected before the duplicate check, so
        // containsPrefixCredRef never sees them.
        if ((credRefName == null) || credRefName.isEmpty())
            throw new AttrValException(131,
                MextUiModelUtil.getLocalizedMsg("INVALID_CREDREF_NAME_NULL"),
                "INVALID_CREDREF",
                "MextAdapterPrefixCredRef",
                "CredrefName");

        // Setting the name a reference already has is allowed. Only a name held by another
        // reference of the same parent fails.
        if (!credRefName.equals(getName()) && cred.containsPrefixCredRef(credRefName))
        {
            throw new AttrValException(131,
                MextUiModelUtil.resolveString(true, "INVALID_CREDREF_NAME_DUPLICATE",
                new Object[]{credRefName}),
                "INVALID_CREDREF",
                "MextAdapterPrefixCredRef",
                "CredrefName");
        }

        this.name = credRefName;
    }

    /**
     * Get the credential set name.
     *
     * @return The credential set name.
     */

    public String getCredSetName()
    {
        return this.credSetName;
    }

    /**
     * Set the credential set name.
     */

    public void setCredSetName(
        String credSetName)
    {
        // A null set name clears the assignment. A non-null name must resolve to a display name on
        // the parent, or the assignment is rejected.
        String credSetDisplayName = cred.getCredSetDisplayName(credSetName);
        if ((credSetName != null) && (credSetDisplayName == null))
            throw new AttrValException(131,
                MextUiModelUtil.resolveString(true, "INVALID_CREDSET_SELECTION",
                new Object[]{credSetName, cred.getDisplayName()}),
                "INVALID_CREDSET", "MextAdapterPrefixCredRef", "CredSetName");

        // The name and display name are assigned together, so the pair always comes from the same
        // lookup.
        this.credSetName = credSetName;
        this.credSetDisplayName = credSetDisplayName;
    }

    /**
     * Get the credset display name.
     *
     * @return The credset display name.
     */

    public String getCredSetDisplayName()
    {
        return this.credSetDisplayName;
    }

    /**
     * Remove this credential reference.
     */

    public void remove()
    {
        cred.removePrefixCredRef(this);
    }

    /**
     * Interface to support ordering
     */

    public int compareTo(Object o)
    {
        if (this == o) return 0;
        // Any other type sorts before this one. This ordering is not symmetric across types.
        if (!(o instanceof MextAdapterPrefixCredRefImpl)) return -1;

        MextAdapterPrefixCredRefImpl o1 = (MextAdapterPrefixCredRefImpl) o;

        // Two null names compare equal. A null name sorts after a non-null one. A non-null name
        // compared against a null one goes to String.compareTo, which throws.
        if (getName() == null && o1.getName() == null) return 0;
        else if (getName() != null) return getName().compareTo(o1.getName());
        else return 1;
    }
}
