/*
 * Declares the operations a comparison application module exposes to its clients, all carried by
 * the ADF ApplicationModule contract it extends. The methods create and fetch first and second
 * config entity rows keyed by strings and Raw values, draw Number sequence ids, and clear or set
 * launch context between template and result views.
 */
package oracle.sysman.core.ecm.uimodel.compare.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;

public interface ComparisonAM extends ApplicationModule {
    public oracle.jbo.domain.Number getDefaultTemplateId(String p0);

    public void beforeLaunchManageTemplates();

    public void clearLaunchContextBeforeGoingBackToCompResults();

    public void clearLaunchContextManageToEdit();

    public void createEcmComparisonVORow(String p0, String p1, String p2, String p3,
                                         String p4);

    public Row createFirstConfigEntityRow(String p0, String p1, Raw p2, Raw p3);

    public Row createSecondConfigEntityRow(String p0, String p1, Raw p2, Raw p3);

    public Row getFirstConfigEntityRow(String p0, String p1, Raw p2);

    /**
     * Takes no argument, unlike getNextSequenceId, which is told which sequence to draw from.
     */
    public oracle.jbo.domain.Number getNextCompConfigSequenceId();

    public oracle.jbo.domain.Number getNextSequenceId(String p0);

    public Row getSecondConfigEntityRow(String p0, String p1, Raw p2);

    public void launchCompTemplateViewFromCompResult(String p0, String p1, String p2,
                                                     String p3, String p4, String p5);
}
