/*
 * Builds the text of a SQL query for a search held by a search bean. It selects the return columns
 * from the inner query, which is wrapped as a derived table, and appends a WHERE clause made from
 * the active filter positions. It then replaces locale placeholders with values taken from the
 * client locale of the request. Column ids and the inner query come from the search descriptor,
 * unless it has none or asks for a call, in which case the bean's advanced integrator computes
 * them.
 */
package oracle.sysman.eml.ecm.sc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
   This package-level class creates a SQL statement.
**/

class SqlStatement {

    /**
     * Set once by the constructor; build reads the descriptor, form filters, joining mode and
     * request from it on each call.
     */
    private SearchBean m_searchBean = null;

    SqlStatement(SearchBean sb) {
        m_searchBean = sb;
    }

    String build() {

        SearchDescriptor sd = m_searchBean.getDescriptor();

        // insert the fixed pieces

        StringBuffer statement = new StringBuffer("SELECT ");

        //insert return columns
        String[] rcids = sd.getReturnColumnIds();
        // The integrator supplies the ids when the descriptor holds none or requests a call.
        if (null == rcids || sd.callForReturnColumnIds() ) {
            ArrayList rcal 
                = m_searchBean.getAdvancedIntegrator().getReturnColumnIds(m_searchBean);
            rcids = (String[])rcal.toArray(new String[1]);
        }
        // Commas go only between ids, so ids a, b, c give "SELECT a,b,c".
        for(int j=0; j<rcids.length; j++) {
            if (0 < j) {
                statement.append(',');
            }
            statement.append(rcids[j]);
        }

        statement.append(" FROM (");
        // append the inner query
        String iq = sd.getInnerQuery();
        if (null == iq || sd.callForInnerQuery() ) {
            iq = m_searchBean.getAdvancedIntegrator().getInnerQuery(m_searchBean);
        }

        statement.append(iq);
        statement.append(") ");
        
        // now append the filters in sequence

        Filter[] filters = sd.getFilters();
        HashMap formFilters = m_searchBean.getFormFilterInstances();
        boolean appendedWhere = false;

        // Each filter has one position per form instance stored under its label id; inactive
        // positions are skipped, and a null SQL piece adds nothing, not even a joining word.
        for (int j=0; j<filters.length; j++) {
            ArrayList formFilterInfos = (ArrayList)formFilters.get( filters[j].getLabelId() );
            for (int k=0; k<formFilterInfos.size(); k++) {
                if (!m_searchBean.filterIsActive(filters[j], k)) {
                    // filter has been excluded from the search,
                    // skip to next position
                    continue;
                }
                FormFilterInfo ffi = (FormFilterInfo)formFilterInfos.get(k);
                String sqlPiece = filters[j].getSql(ffi,m_searchBean);
                if (null != sqlPiece) {
                    // filter is operative and appends to the 
                    // sql being built
                    if (!appendedWhere) {
                        // The first piece gets WHERE and later ones get the joining word, so
                        // pieces p1 and p2 with AND-ing give "WHERE p1 AND p2 ".
                        statement.append("WHERE ");
                        appendedWhere = true;
                    }
                    else {
                        statement.append( 
                           m_searchBean.getAndingFilters()
                           ? Conditions.AND : Conditions.OR );
                        statement.append(' ');
                    }
                    statement.append(sqlPiece);
                    statement.append(' ');
                }
            }
        }

        // substitute locale parameters in statement string

        String statementString = statement.toString();
        // Substitution runs after assembly, so placeholders inside the inner query or filter SQL
        // are replaced too.
        statementString = replaceLocaleParameters(statementString, 
                                                  m_searchBean.getRequest());

        return statementString;
    }


    static String replaceLocaleParameters(String templateString, HttpServletRequest hsr) {

	Locale clientLocale = NLSUtil.getClientLocale(hsr, 1);

        // Locale.toString gives forms such as "en_US" for the "SCP%locale" placeholder.
        String instantiatedString
            = Operator.replaceAll( templateString,
                                   "SCP%locale",
                                   "" + clientLocale);

        // See if c is empty for this locale.
        String l = clientLocale.getLanguage();
        String c = clientLocale.getCountry();
        
        // if country is empty for a given language, make sure that
        // this value isn't empty.
        c = ( 0 != c.length() ) ? c : " ";

        instantiatedString 
            = Operator.replaceAll( instantiatedString, 
                                   "SCP%lLanguage", l );

        instantiatedString 
            = Operator.replaceAll( instantiatedString, 
                                   "SCP%lCountry", c );

        return instantiatedString;
    }

    public static void main(String[] argv) throws Exception {
    
    }

    /**
     * Joining words that build places between filter pieces.
     */
    public interface Conditions {
        String AND = "AND";
        String OR = "OR";
    }
}
