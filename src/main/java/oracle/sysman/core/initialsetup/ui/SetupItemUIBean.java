/*
 * Holds one setup item's display data as a mutable bean: identity, localization keys, status, task
 * flow, icon, descriptions, ignore flags and display order. copy() builds an independent bean
 * through the setters, and compareTo orders items by display order so collections of them can be
 * sorted. The ignored state is held twice, as a Boolean and as a primitive, and setIgnored keeps
 * the two in step.
 */
package oracle.sysman.core.initialsetup.ui;

public class SetupItemUIBean implements Comparable<SetupItemUIBean>
{
    private Integer id;
    private String resourceBundle;
    private String name;
    private String nlsId;   
    /**
     * Items start in the DEFAULT status until a caller sets another.
     */
    private SetupItemStatusEnum status = SetupItemStatusEnum.DEFAULT;
    private String taskFlow;
    private String icon;
    private String shortDesc;
    private String description;
    private Boolean ignorable; 
    /**
     * Starts false, matching the primitive ignoredValue's default, so both ignore views agree
     * before any setter runs.
     */
    private Boolean ignored = false;
    private boolean ignoredValue;
    private String dbId;
    private Integer displayOrder;
    private String statusDesc;


    public SetupItemUIBean()
    {
    }

    /**
     * Copies each field through its setter; the object references themselves are shared, not
     * cloned.
     */
    public SetupItemUIBean copy()
    {
        SetupItemUIBean newObject = new SetupItemUIBean();
        newObject.setId(this.getId());
        newObject.setResourceBundle(this.getResourceBundle());
        newObject.setName(this.getName());
        newObject.setNlsId(this.getNlsId());
        newObject.setStatus(this.getStatus());
        newObject.setTaskFlow(this.getTaskFlow());
        newObject.setDbId(this.getDbId());
        newObject.setIgnorable(this.getIgnorable());
        // ignoredValue gets no copy of its own: this call derives it from the source's Boolean, so
        // a source whose primitive was changed through setIgnoredValue yields a copy whose two
        // views agree again.
        newObject.setIgnored(this.getIgnored());
        newObject.setIcon(this.getIcon());
        newObject.setShortDesc(this.getShortDesc());
        newObject.setDescription(this.getDescription());
        newObject.setDisplayOrder(this.getDisplayOrder());
        newObject.setStatusDesc(this.getStatusDesc()); 
        return newObject;
    }

    public void setStatusDesc (String statusDesc)
    {
        this.statusDesc=statusDesc;
    }

    public String getStatusDesc ()
    {
        return statusDesc;
    }
    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setNlsId(String nlsId)
    {
        this.nlsId = nlsId;
    }

    public String getNlsId()
    {
        return nlsId;
    }


    public void setStatus(SetupItemStatusEnum status)
    {
        this.status = status;
    }

    public SetupItemStatusEnum getStatus()
    {
        return status;
    }

    public void setTaskFlow(String taskFlow)
    {
        this.taskFlow = taskFlow;
    }

    public String getTaskFlow()
    {
        return taskFlow;
    }

    @Override
    public int compareTo(SetupItemUIBean o)
    {
        // A null argument compares as equal; otherwise display orders 2 and 5 give a negative
        // result, so the item with order 2 sorts first. A null display order on either side throws
        // NullPointerException.
        int rtn;
        if (o == null)
            rtn = 0;
        else
            rtn = getDisplayOrder().compareTo(o.getDisplayOrder());
        return rtn;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getIcon()
    {
        return icon;
    }

    @Override
    public String toString()
    {
        return "id = " + this.id;
    }

    public void setIgnorable(Boolean ignorable)
    {
        this.ignorable = ignorable;
    }

    public Boolean getIgnorable()
    {
        return ignorable;
    }

    public void setIgnored(Boolean ignored)
    {
        this.ignored = ignored;
    // Mirrors the Boolean into the primitive; a null argument throws NullPointerException here,
    // after the Boolean field has already been set to null.
    this.ignoredValue=ignored.booleanValue();
    }

    public Boolean getIgnored()
    {
        return ignored;
    }

    public void setDbId(String dbId)
    {
        this.dbId = dbId;
    }

    public String getDbId()
    {
        return dbId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setShortDesc(String shortDesc)
    {
        this.shortDesc = shortDesc;
    }

    public String getShortDesc()
    {
        return shortDesc;
    }

    public void setResourceBundle(String resourceBundle)
    {
        this.resourceBundle = resourceBundle;
    }

    public String getResourceBundle()
    {
        return resourceBundle;
    }

    public void setDisplayOrder(Integer displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    public Integer getDisplayOrder()
    {
        return displayOrder;
    }



    //Primitive Setter Impl
    public void setIgnoredValue(boolean ignoredValue) {
        this.ignoredValue = ignoredValue;
    }

    public boolean getIgnoredValue() {
        return ignoredValue;
    }
}
