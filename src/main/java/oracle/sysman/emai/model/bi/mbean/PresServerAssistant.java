/*
 * Keeps one setting, the WebCatalogSharedLocation attribute of the MBean tied to
 * "PresentationServerConfiguration" given to the superclass; initializeSettings reads it, save
 * writes it back, and both accessors call performLazyInitializeSettings first.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;

/**
 * Presentation server settings
 *
 */
public class PresServerAssistant extends Assistant
{
    private String catalogLocation;

    public PresServerAssistant(final InstanceModel instanceModel, final JmxUtil jmxUtil, final TargetInstance target)
            throws ModelException
    {
        super(instanceModel, jmxUtil, target, "PresentationServerConfiguration");
    }

    @Override
    protected void initializeSettings() throws ModelException
    {
        List<String> attrNames = new ArrayList<String>();
        attrNames.add("WebCatalogSharedLocation");
        // Uses the list form of getAttributes even for one name; the String cast leaves null in
        // the field when the map has no entry, rather than throwing.
        Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
        catalogLocation = (String) attrs.get("WebCatalogSharedLocation");
    }

    @Override
    public void save() throws ModelException
    {
        // Writes the field exactly as held, null included.
        getJmxUtil().setAttribute(getMBean(), new Attribute("WebCatalogSharedLocation", catalogLocation));
    }

    public String getCatalogLocation()
    {
        performLazyInitializeSettings();
        return catalogLocation;
    }

    public void setCatalogLocation(String catalogLocation)
    {
        performLazyInitializeSettings();
        this.catalogLocation = catalogLocation;
    }
}
