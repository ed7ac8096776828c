package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Search view object exposing its bind variables by name; the names must match the bind variables
 * declared for its query.
 */
public class SearchVOImpl extends EMViewObjectImpl {
    /**This is the default constructor.
     */
    public SearchVOImpl() {
    }


    /**
     * Returns the variable value for country.
     * @return variable value for country
     */
    public String getcountry() {
        // Returns null-typed cast, so a non-string bound value throws ClassCastException.
        return (String) getNamedWhereClauseParam("country");
    }

    /**
     * Sets <code>value</code> for variable country.
     * @param value value to bind as country
     */
    public void setcountry(String value) {
        setNamedWhereClauseParam("country", value);
    }

    /**
     * Returns the variable value for language.
     * @return variable value for language
     */
    public String getlanguage() {
        return (String) getNamedWhereClauseParam("language");
    }

    /**
     * Sets <code>value</code> for variable language.
     * @param value value to bind as language
     */
    public void setlanguage(String value) {
        setNamedWhereClauseParam("language", value);
    }
}
