package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logcfg;

import java.util.List;
import java.util.Locale;

/**
 * What a log configuration page of a component shows: the MBean whose
 * attributes it sets, the attributes and groups in their order, and the page's
 * description. Each component's page gives its own.
 */
public abstract class LogConfigMetaData {

    public abstract String getMBeanName();

    public abstract List<AttributeMetaData> getAttributeMetaDataList();

    public abstract String getPageDescriptionID();

    public abstract String getPageDescription(Locale locale);
}
