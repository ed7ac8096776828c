/*
 * Names the two host utilization metrics a query can select; each name string equals its constant
 * name.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.region;

public enum CfwAdminSelfServiceZonePerfMetricEnum {

    MEMORY_UTIL("MEMORY_UTIL"), CPU_UTIL("CPU_UTIL");

    private String m_name;


    CfwAdminSelfServiceZonePerfMetricEnum(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }
}
