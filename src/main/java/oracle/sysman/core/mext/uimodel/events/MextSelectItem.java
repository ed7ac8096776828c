/*
 * Holds a metric extension name and its target types for display, and renders the types as one
 * label string. The label string is built lazily from localized target type labels and cached
 * until the target type list is replaced through the constructor or setTargetTypes.
 */
package oracle.sysman.core.mext.uimodel.events;

import java.util.List;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class MextSelectItem
{
    private String mextName;
    private List<String> targetTypes;
    /**
     * Cached result of getTargetTypesStr; null means it must be rebuilt on the next call.
     */
    private String targetTypeStr;

    public MextSelectItem()
    {

    }

    public MextSelectItem(String mextName,
            List<String> ttypes)
    {
        this.mextName = mextName;
        this.targetTypes = ttypes;
        this.targetTypeStr = null;
    }

    public void setMextName(String mextName)
    {
        this.mextName = mextName;
    }

    public String getMextName()
    {
        return mextName;
    }

    public void setTargetTypes(List<String> targetTypes)
    {
        this.targetTypes = targetTypes;
        this.targetTypeStr = null;
    }

    public List<String> getTargetTypes()
    {
        return this.targetTypes;
    }

    /**
     * Returns null when no list is set. Changes made inside the same list after the first call are
     * not seen, because the cached string is returned until setTargetTypes is called.
     */
    public String getTargetTypesStr()
    {
        if (this.targetTypes != null)
        {
            if (this.targetTypeStr == null)
            {
                boolean trimming = false;

                int numToDisplay = this.targetTypes.size();

                // Caps output at ten labels: twelve types give ten labels joined by ";" followed
                // by "...".
                if (numToDisplay > 10)
                {
                    numToDisplay = 10;
                    trimming = true;
                }

                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < numToDisplay; i++)
                {
                    sb.append(TargetMetricUtil.getLocalizedTargetTypeLabel(targetTypes.get(i)));
                    sb.append(";");
                }

                int len = sb.length();

                // An empty list leaves the buffer empty, so the result is "" with no "...".
                if (len > 0)
                {
                    sb.setLength(len - 1);

                    if (trimming)
                    {
                        sb.append("...");
                    }
                }

                this.targetTypeStr = sb.toString();
            }

            return this.targetTypeStr;
        }

        return null;
    }
}
