/*
 * Mutable bean describing one comparison metric: a name, a display name, and the same four
 * applicability flags that ComparisonMetric exposes for test execute, explain plan, SQL set
 * conversion and hybrid. The strings stay null and the flags stay false until set. Because the
 * getters use the getIs prefix, bean introspection names the properties isValidForTestExecute,
 * isValidForHybrid and so on, rather than dropping the "is".
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

public class SPAMetricSummary {
    String name;
    String displayName;
    boolean isValidForTestExecute;
    boolean isValidForExplainPlan;
    boolean isValidForConvertSqlSet;
    boolean isValidForHybrid;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setIsValidForTestExecute(boolean isValidForTestExecute) {
        this.isValidForTestExecute = isValidForTestExecute;
    }

    public boolean getIsValidForTestExecute() {
        return isValidForTestExecute;
    }

    public void setIsValidForExplainPlan(boolean isValidForExplainPlan) {
        this.isValidForExplainPlan = isValidForExplainPlan;
    }

    public boolean getIsValidForExplainPlan() {
        return isValidForExplainPlan;
    }

    public void setIsValidForConvertSqlSet(boolean isValidForConvertSQLSet) {
        this.isValidForConvertSqlSet = isValidForConvertSQLSet;
    }

    public boolean getIsValidForConvertSqlSet() {
        return isValidForConvertSqlSet;
    }

    public void setIsValidForHybrid(boolean isValidForHybrid) {
        this.isValidForHybrid = isValidForHybrid;
    }

    public boolean getIsValidForHybrid() {
        return isValidForHybrid;
    }
}
