/*
 * Common read accessors for configuration history rows, such as AssocHistoryVORowImpl. Callers can
 * read annotation, target, operation and time fields without knowing the concrete row class.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;

public interface BaseConfigHistoryRowInterface {

    public abstract String getAnnotation();

    public abstract String getTargetType();

    public abstract String getOperation();

    public abstract Date getDeltaTime();

    public abstract String getTargetName();

    public abstract Date getCreationTime();



}
