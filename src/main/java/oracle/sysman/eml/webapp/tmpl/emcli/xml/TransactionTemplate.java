package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import javax.xml.bind.Element;

/**
 * Provides strongly-typed API for the XMLElement.
 */
public interface TransactionTemplate  extends TransactionTemplateType,Element
{
};
