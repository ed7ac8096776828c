/*
 * Describes one dump together with its mandatory and optional argument descriptions, each held as
 * a map read through the ARG_NAME and ARG_DESCRIPTION keys. getParameters turns those maps into
 * DumpParameterInfo objects on its first call and caches the resulting list. compareTo orders
 * dumps by name.
 */
package oracle.sysman.emas.model.swb.fmw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DumpInfo implements Comparable<DumpInfo> {
    private static final String ARG_NAME = "ARG_NAME";
    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";

    private String name;
    private String description;
    /**
     * Each map is read only for the ARG_NAME and ARG_DESCRIPTION keys; a missing key gives a null
     * name or description.
     */
    private List<Map<String, String>> mandargs;
    private List<Map<String, String>> optargs;
    /**
     * Stays null until the first getParameters call builds it.
     */
    private List<DumpParameterInfo> params = null;

    public DumpInfo(String name, String description, List<Map<String, String>> mandargs,
                    List<Map<String, String>> optargs) {
        this.name = name;
        this.description = description;
        this.mandargs = mandargs;
        this.optargs = optargs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int compareTo(DumpInfo info) {
        // Uses case-sensitive String order; a null name on either side throws
        // NullPointerException.
        return getName().compareTo(info.getName());
    }


    public List<DumpParameterInfo> getParameters() {

        // Mandatory arguments come first, then optional ones, each with an empty third value. Both
        // lists must be non-null at this point. Later changes to them do not show, because the
        // list built here is kept.
        if (params == null) {
            params = new ArrayList<DumpParameterInfo>();
            for (Map<String, String> mandarg : mandargs) {
                params.add(new DumpParameterInfo(mandarg.get(ARG_NAME), mandarg.get(ARG_DESCRIPTION),
                                                ""));
            }
            for (Map<String, String> optarg : optargs) {
                params.add(new DumpParameterInfo(optarg.get(ARG_NAME), optarg.get(ARG_DESCRIPTION),
                                                 ""));
            }
        }
        return params;
    }

}
