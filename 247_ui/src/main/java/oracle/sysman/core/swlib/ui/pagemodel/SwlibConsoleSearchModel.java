/*
 * Converts an advanced software-library search between the console's query descriptor and a small
 * XML form, and back again. getQueryString walks the saved search fields and writes a swlibsearch
 * element holding the conjunction, plus one filter element per field with values and one field
 * element per field without values; generateXML and getStorageRep produce those elements and their
 * short operator codes. getAdvancedContext parses such XML, and getFiltersList rebuilds each
 * element into a UIFilter through getFilterToAdd or getDefaultUIFilter, with getSearchRep turning
 * operator codes back into symbols. Every filter is created by a SearchManager obtained after the
 * library context has been set.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil.SearchFiltersUiMetadata;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.BaseSearch;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SavedSearchUIFilter;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SearchQueryDescriptor;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SearchQueryPageDef;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.metadata.TypeMetadataImpl;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyTypeImpl;
import oracle.sysman.swlib.impl.component.search.AbstractFilterSqlImpl;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.component.search.SearchPropertyImpl;
import oracle.sysman.swlib.spi.component.search.SearchFilter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SwlibConsoleSearchModel extends EMObject {

    private final static Logger s_log = Logger.getLogger("core.swlib.ui");
    
    /**
     * Markup pieces used to assemble the filter element in generateXML; FILTER and FIELD are also
     * the tag names getFiltersList matches when reading the XML back, so changing them stops
     * already stored searches from loading.
     */
    private String QUOTE = "\"";
    private String SPACE = " ";
    private String FILTER = "filter";
    private String FIELD = "field";
    private String STARTTAG = "<";
    private String ENDTAG = "/>";
    
    /**
     * Serializes the saved search held by the descriptor as a swlibsearch element. A failure to
     * obtain the SearchManager is passed to SWLibUtil.throwEMException with the cause's message;
     * if sm is still null the result is an empty string rather than an empty swlibsearch element.
     */
    public String getQueryString(QueryDescriptor qd) {
        StringBuilder sb = new StringBuilder();
        SearchManager sm = null ;
        try {
            
            sm = getSearchManager();
        }
        catch (Exception e) {
            SWLibUtil.throwEMException(e, "Failed to save search. Reason: " + e.getMessage());
        }
        if(sm != null) {
            Filter filter = null;
            // The cast requires a SearchQueryDescriptor; its saved search definition supplies both
            // the field list and the selected conjunction.
            SearchQueryPageDef.SavedSearchDef saveSearch  = ((SearchQueryDescriptor)qd).getSavedSearchDef();
            List<SearchQueryPageDef.SearchFieldDef> sfields = saveSearch.getSearchFields();
            ConjunctionCriterion.Conjunction conj = saveSearch.getSelectedConjunction();
            sb.append("<swlibsearch ");
            // Only AND is written as AND; any other conjunction is stored as OR, which is also how
            // getAdvancedContext reads the attribute back.
            if(conj.equals(ConjunctionCriterion.Conjunction.AND))
                sb.append(" conjunction=\"AND\" >");
            else
                sb.append(" conjunction=\"OR\" >");
            
            for (SearchQueryPageDef.SearchFieldDef sfd : sfields) {
                // A field becomes a full filter element only when it has at least one value and
                // getFilter produced a filter; otherwise just its name is kept, so the field comes
                // back empty on load.
                filter = SwlibConsolePageModel.getInstance().getFilter(sm,sfd,false);

                List<? extends Object> sfdvalues = sfd.getValues();
                if(sfdvalues !=null && sfdvalues.size()>0 &&  filter!=null)
                    sb.append(generateXML(filter,sfd));
                else
                    sb.append(generateXML(sfd));
            }
            sb.append("</swlibsearch>");
            if(s_log.isFineEnabled())s_log.fine("XML rep generated for saved search " + sb.toString());
        }
        return sb.toString();
        
    }
    
    /**
     * Writes the name-only element for a field without values; getFiltersList maps it back through
     * getDefaultUIFilter, which recognises only the names it tests for. The attribute value is
     * inserted without escapeXml.
     */
    public String generateXML(SearchQueryPageDef.SearchFieldDef sfd) {
        StringBuilder sb = new StringBuilder();
        sb.append("<field ");
        sb.append("name=\"" + sfd.getAttribute() + "\" ");
        sb.append("/>");
        
        return sb.toString();
    }

    /**
     * Writes one filter element whose values come from the filter, not from the field, each
     * followed by a comma. Strings are escaped, Doubles use toString, and values of any other type
     * are left out. Example: property P, operator IN and Double values 1.0 and 3.0 give
     * property="P" operator="IN" values="1.0,3.0,"; the trailing comma is dropped again by
     * getValuesList on load.
     */
    public String generateXML(Filter filter, SearchQueryPageDef.SearchFieldDef sfd) {
        StringBuilder sb = new StringBuilder();
        // The filter must be an AbstractFilterSqlImpl, the class that exposes the values; another
        // Filter implementation fails this cast.
        AbstractFilterSqlImpl af = (AbstractFilterSqlImpl)filter;
        String propstr = sfd.getAttributeDef().getName();
        SearchQueryPageDef.OperatorDef operator = sfd.getOperator();
        List<? extends Object> values = af.getValues();
        Object[] alllist = sfd.getAttributeDef().getListOfValues();
        // When the value count equals the size of the attribute's list of values, every choice is
        // selected and an empty list is written instead; for example 3 of 3 selected gives
        // values="". On load, maturity, status, type, subtype and tenant filters expand an empty
        // list back to every choice.
        if(alllist !=null && alllist.length==values.size()) //If all rows are selected, don't add rows while saving it in DB
            values = new ArrayList<Object>();
        sb.append(STARTTAG + FILTER + SPACE);
        sb.append("property=");
        sb.append(QUOTE + propstr + QUOTE + SPACE);
        // Without an operator the attribute is omitted; getFilterToAdd then reads an empty string
        // and leaves op null.
        if(operator != null){
            sb.append("operator=");
            sb.append(QUOTE + getStorageRep(operator) + QUOTE + SPACE);
        }
        sb.append("values=" + QUOTE);
        for (Object val : values) {
            if(val instanceof String)
                sb.append(escapeXml((String)val) + ",");
            else if(val instanceof Double)
            {
                sb.append(((Double)val).toString() + ",");
               
            }
        }
        sb.append(QUOTE + SPACE);
        sb.append(ENDTAG);
        
        return sb.toString();
    }

    // Escapes characters that would break the surrounding XML attribute
    private String escapeXml(String s) {
        // The "&" replacement must run first. Otherwise the "&" inside "&lt;" and "&quot;" would
        // be escaped a second time. Only the characters that matter inside a double-quoted
        // attribute are handled.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
    
    /**
     * Sets the software-library context before asking the factory for a SearchManager, so each
     * caller gets a manager for the current context; both steps report failure as checked
     * exceptions.
     */
    protected SearchManager getSearchManager() throws ComponentException, SQLException {
        setSwlibContext();
        SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
        return sm;
    }

    private void setSwlibContext() throws ComponentException, SQLException {
        SWLibUtil.setSwlibContext();
        
    }    
    
    /**
     * Reads a stored swlibsearch document into a map: SELECTEDCONJUNCTION is AND or OR,
     * ADVSEARCHCONTEXT wraps the rebuilt UIFilter list, and LATESTREVISION is the string true or
     * false. Only a top-level swlibsearch element is read; without one the map still gets an empty
     * filter list and false, but no conjunction entry. Any exception is logged and rethrown as an
     * EMSystemException.
     */
    public Map getAdvancedContext(InputStream ins) {
        Map returnMap = new HashMap();
        AdvanceSearchContext advContext = null;
        
        try{
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // External general and parameter entities and external DTD loading are turned off, and
        // entity references are left unexpanded, so parsing never reads content from outside the
        // given stream.
        disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
        disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document document  = db.parse(ins);
        document.getDocumentElement().normalize();
        NodeList nodes_i = document.getChildNodes();
        List<UIFilter> uifilterList = new ArrayList<UIFilter>();
        String latestRevisionFilter = "false";
        Object[] result;
        for (int i = 0; i < nodes_i.getLength(); i++) {
            Node node_i = nodes_i.item(i);
            if (node_i.getNodeType() == Node.ELEMENT_NODE) {
                if(((Element)node_i).getTagName().equals("swlibsearch")){
                    Element e = (Element)node_i;
                    String conjunction = e.getAttribute("conjunction");
                    // Any value other than exactly AND, including a missing attribute, which DOM
                    // returns as an empty string, selects OR.
                    if("AND".equals(conjunction))
                       returnMap.put("SELECTEDCONJUNCTION","AND");
                    else
                        returnMap.put("SELECTEDCONJUNCTION","OR");
                     // result holds the filter list at index 0 and the latest-revision flag string
                     // at index 1.
                     result = getFiltersList(e);
                     uifilterList = (List<UIFilter>)result[0];
                     latestRevisionFilter = (String)result[1];
               }
            }
        }
        
        advContext = new AdvanceSearchContext(uifilterList);
        returnMap.put("ADVSEARCHCONTEXT", advContext);
        returnMap.put("LATESTREVISION", latestRevisionFilter);
        }
        catch(Exception e){
            s_log.severe("Exception in getFiltersList", e);
            throwSystemException("Cannot load saved search", e);
        }
        return returnMap;
    }

    // Turns off a parser feature where the parser supports it
    private void disableFeature(DocumentBuilderFactory dbf, String feature) {
        try {
            // Parsers that do not recognise a feature throw ParserConfigurationException; it is
            // swallowed so the remaining settings and the parse still go ahead.
            dbf.setFeature(feature, false);
        } catch (ParserConfigurationException ignored) {
        }
    }
    
    /**
     * Rebuilds filters in document order: a filter element becomes a SavedSearchUIFilter with its
     * choice list filled in, and a field element becomes the default filter for that name. The
     * returned array's first slot is this same list, filled by reference as the loop runs; the
     * second slot becomes true once any filter targets the basic IS_CURRENT property.
     */
    private Object[] getFiltersList(Element searchCriteriaElement) throws ComponentException, SQLException{
        List<UIFilter> uifilterList = new ArrayList<UIFilter>();
        Object[] returnObj = new Object[]{uifilterList, "false"};
        NodeList nodes_i = searchCriteriaElement.getChildNodes();
        UIFilter uf = null;
        SavedSearchUIFilter f = null;
        for (int i = 0; i < nodes_i.getLength(); i++) {
            Node node_i = nodes_i.item(i);
            if (node_i.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element)node_i;
                if(element.getTagName().equals(FILTER)){
                    f = getFilterToAdd(element);
                    SearchFilter sf = (SearchFilter)(SearchFilter)f.getFilter();
                    boolean current = false;
                    SearchProperty sp = sf.getProperty();
                    if(sp instanceof SearchPropertyImpl){
                        SearchPropertyImpl spi = (SearchPropertyImpl)sp;
                        // A filter on the basic IS_CURRENT property marks the whole search as
                        // latest-revision, reported through the second result slot.
                        if(spi.isBasic() && spi.getBasicProperty().equals(BasicPropertiesEnum.IS_CURRENT)){
                                returnObj[1] = "true";
                            current = true;
                        }
                    }
                    
                    if(f !=null)
                        uifilterList.add(getFinalUIFilterToAdd(f));
                    
                }else if(element.getTagName().equals(FIELD)){
                    // getDefaultUIFilter returns null for names no branch handles, and that null
                    // is added to the list as returned.
                    uifilterList.add(getDefaultUIFilter(element.getAttribute("name")));
                }
            }
        }
        return returnObj;
    }
    
    /**
     * Keeps the saved filter and its saved selection, but takes the list of selectable items from
     * the default filter of the same property, so list fields offer every choice rather than only
     * the saved ones. When no default exists for the name, the filter is returned unchanged.
     */
    private UIFilter getFinalUIFilterToAdd(UIFilter uf) throws SQLException, ComponentException
    {
        Filter f = uf.getFilter();
        String propName = ((AbstractFilterSqlImpl)f).getProperty().getName();
        UIFilter defuf = getDefaultUIFilter(propName);
        if(defuf!=null){
            uf.setListItemsValues(defuf.getListItemsValues());
        }
        return uf;
    }
    
    /**
     * Builds the starting filter for a property name: string properties get a matches filter with
     * no value, list properties a filter over every choice plus that choice list, and revision a
     * greater-or-equal filter at 0.1. Names matched by no branch, SUB_TYPE among them, give null.
     * Each call obtains a new SearchManager and so sets the context again.
     */
    private UIFilter getDefaultUIFilter(String name) throws SQLException, ComponentException{
        if(name==null)
            return null;
        SearchProperty sp = null;
        Filter f = null;
        UIFilter uf = null;
        SearchManager sm = getSearchManager();
        
        if (name.equals(SearchFiltersUiMetadata.DISPLAY_NAME.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.DISPLAY_NAME);
            f = sm.createMatchesFilter(sp, null, false);
            uf = new UIFilter(f);
        } else if (name.equals(SearchFiltersUiMetadata.DESCRIPTION.getName()))
        {
            sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
            f = sm.createMatchesFilter(sp, null, false);
            uf = new UIFilter(f);
        }else if (name.equals(SearchFiltersUiMetadata.OWNER.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.OWNER);
            f = sm.createMatchesFilter(sp, null, false);
            uf = new UIFilter(f);
            // Owner and Comments are flagged SEARCH_PANEL_ADDFIELD; the other string properties
            // keep the mode UIFilter starts with.
            uf.setMode(UIFilter.MODE.SEARCH_PANEL_ADDFIELD);
        }else if (name.equals(SearchFiltersUiMetadata.FILE_NAME.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.FILE_NAME);
            f = sm.createMatchesFilter(sp, null, false);
            uf = new UIFilter(f);
        }else if (name.equals(SearchFiltersUiMetadata.COMMENTS.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.COMMENTS);
            f = sm.createMatchesFilter(sp, null, false);
            uf = new UIFilter(f);
            uf.setMode(UIFilter.MODE.SEARCH_PANEL_ADDFIELD);
        }else if (name.equals(SearchFiltersUiMetadata.MATURITY_STATUS.getName())) {
            MaturityType[] mats = MaturityType.getAllTypes();
            f = sm.createMaturityFilter(Arrays.asList(mats));
            uf = new UIFilter(f);
            uf.setListItemsValues(Arrays.asList(mats));
        }else if (name.equals(SearchFiltersUiMetadata.TENANT.getName())) {
            List<EMTenant> tlist = TenantUtil.getTenantsList();
            Filter tenantfilter = ((SearchManagerImpl)sm).createTenantFilter(tlist);
            uf = new UIFilter(tenantfilter);
            List<String> tname = new ArrayList<String>();
            for (EMTenant t : tlist) {
                tname.add(t.getName());
            }
            uf.setListItemsValues(tlist);
        }else if (name.equals(SearchFiltersUiMetadata.STATUS.getName())) {
            // The filter starts with every state, while the list of choices leaves out the state
            // whose code is 2.
            StateType[] stats = StateType.getAllTypes();
            f = sm.createStatusFilter(Arrays.asList(stats));
            uf = new UIFilter(f);
            List<StateType> stlist = new ArrayList<StateType>();
            for (StateType stat : stats) {
                if (stat.getCode() != 2){
                    stlist.add(stat);
                }
            }
            uf.setListItemsValues(stlist);
        }else if (name.equals(SearchFiltersUiMetadata.REVISION.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.REVISION);
            f = sm.createGreaterEqualFilter(sp, 0.1);
            uf = new UIFilter(f);
        }else if (name.equals(SearchFiltersUiMetadata.TYPE.getName())) {
            // Only component types that AdminUtil reports as not hidden are offered and filtered
            // on. Their subtypes are skipped when their metadata is a TypeMetadataImpl marked
            // hidden; metadata of any other class counts as visible.
            List<ComponentType> ctypelist = AdminUtil.getUnHiddenComponentTypes();
            f = sm.createTypeFilter(ctypelist);
            uf = new UIFilter(f);
            uf.setListItemsValues(ctypelist);
            List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
            Map<ComponentSubtype,List<UIFilter>> entPropMap = new HashMap<ComponentSubtype,List<UIFilter>>();
            for (int i = 0; i < ctypelist.size(); i++) {
                ComponentSubtype[] subtypes = ctypelist.get(i).getSubtypeIdentifiers();
                for (ComponentSubtype subtype : subtypes) {
                    
                    ComponentTypeMetadata ctm = subtype.getMetadata();
                    boolean hidden =false;
                    if (ctm instanceof TypeMetadataImpl) {
                        hidden = ((TypeMetadataImpl)ctm).isHidden();
                    }
                    if(!hidden)
                        subtypesList.add(subtype);
                }
                // subtypesList grows across the outer loop, so this inner loop revisits subtypes
                // of earlier types, and put replaces their map entry with a newly built list of
                // the same filters.
                for (int j = 0; j < subtypesList.size(); j++) {
                    
                    EntityPropertyDictionary epd = subtypesList.get(j).getMetadata().getEntityPropertyDictionary();
                    List<UIFilter> entPropUIFilterList = new ArrayList<UIFilter>();
                    if (epd != null) {
                        try {
                            for (String id : epd.getTypeIds()) {
                                EntityPropertyTypeImpl ept = (EntityPropertyTypeImpl) epd.getType(id);
                                // Entity properties that are not searchable or carry the hidden UI
                                // hint get no filter; each remaining one gets an equals filter on
                                // a single space, in ADD_FIELD mode.
                                if (!ept.isSearchable() || ept.isUiHintHidden()) {
                                    continue;
                                }
                                SearchProperty entProp =
                                    sm.createEntityPropertySearchProperty(id);
                                
                                Filter entPropFilter = sm.createEqualsFilter(entProp, " ");
                                UIFilter entPropui = new UIFilter(entPropFilter);
                                entPropui.setMode(UIFilter.MODE.ADD_FIELD);
                                entPropUIFilterList.add(entPropui);
                            }
                            // A subtype gets a map entry whenever it has a property dictionary,
                            // even if no property qualified and its list is empty;
                            // PropertyException from the dictionary is rethrown as
                            // ComponentException.
                            entPropMap.put(subtypesList.get(j), entPropUIFilterList);
                        }
                        catch (PropertyException pe) {
                            throw new ComponentException(pe);
                        }
                    }    
                }
            }
            uf.addSubtypes(subtypesList);
            uf.addEntityProperties(entPropMap);   
        }
        return uf;
    }
    
    
    /**
     * Turns one stored filter element back into a filter. The stored operator code is mapped to
     * its symbol, for example GE to the symbol of GREATER_THAN_EQUALS, then through
     * OperatorDef.fromKey to opDef, whose symbol becomes op and is also set as the UI operator on
     * the result.
     */
    private SavedSearchUIFilter getFilterToAdd(Element element) throws ComponentException, SQLException {
        SearchManager sm = getSearchManager();
        SearchProperty sp = null;
        List<String> values = null;
        Filter f = null;
        String name = element.getAttribute("property");
        String oprAttrib = element.getAttribute("operator");
        String opr = null;
        // DOM getAttribute returns an empty string for a missing attribute, so a filter written
        // without an operator leaves opr, opDef and op null.
        if (oprAttrib != null && oprAttrib.trim().length() != 0) {
            opr = getSearchRep(oprAttrib);
        }
        
        SearchQueryPageDef.OperatorDef opDef = null;
        if (opr != null)
            opDef = SearchQueryPageDef.OperatorDef.fromKey(opr);
        
        String op = null;
        if (opDef != null)
            op = opDef.getSymbol();
        String valattr = element.getAttribute("values");
        values = getValuesList(valattr);
        
        // String properties use only the first value; an empty values attribute makes
        // values.get(0) throw IndexOutOfBoundsException, which getAdvancedContext reports as
        // Cannot load saved search.
        if (name.equals(SearchFiltersUiMetadata.DISPLAY_NAME.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.DISPLAY_NAME);
            f = BaseSearch.createStringFilter(sm, sp, op, values.get(0));
        }else if (name.equals(SearchFiltersUiMetadata.FILE_NAME.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.FILE_NAME);
            f = BaseSearch.createStringFilter(sm, sp, op, values.get(0));
        }else if (name.equals(SearchFiltersUiMetadata.DESCRIPTION.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
            f = BaseSearch.createStringFilter(sm, sp, op, values.get(0));
        }else if (name.equals(SearchFiltersUiMetadata.REVISION.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.REVISION);
            // LATEST_REVISION ignores the values. Other operators take the first value as val1 and
            // the optional second as val2, which stays 0.0 when absent: values "1.0,2.5," with BT
            // give 1.0 and 2.5, and values "2," with GE give 2.0 and 0.0.
            if(opDef.equals(SearchQueryPageDef.OperatorDef.LATEST_REVISION))
               f = sm.createLatestRevisionFilter();
            else
            {
                double val1 = 0.0;
                double val2 = 0.0;
                if(values.size() > 1 && values.get(1)!=null)
                {
                    Double vald = Double.parseDouble(values.get(1));
                     val2 = vald;

                }
                
                Double vald1 = Double.parseDouble(values.get(0));
                 val1 = vald1;
                    f = BaseSearch.createNumberFilter(sm, sp, op, val1, val2);
                }

        }else if (name.equals(SearchFiltersUiMetadata.OWNER.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.OWNER);
            f = BaseSearch.createStringFilter(sm, sp, op, values.get(0));
        } else if (name.equals(SearchFiltersUiMetadata.COMMENTS.getName())) {
            sp = sm.createSearchProperty(BasicPropertiesEnum.COMMENTS);
            f = BaseSearch.createStringFilter(sm, sp, op, values.get(0));
        } else if (name.equals(SearchFiltersUiMetadata.MATURITY_STATUS.getName())) {
            // An empty list, written when every choice was selected, expands to every maturity
            // type; otherwise each key string is converted back.
            List<MaturityType> vals = getMaturityValsList(values);
            f = sm.createMaturityFilter(vals);
        } else if (name.equals(SearchFiltersUiMetadata.TENANT.getName())){
            // An empty list stands for every tenant, so the current tenant list is fetched;
            // otherwise each value is looked up as a tenant id.
            List<EMTenant> vals = values.isEmpty() ? TenantUtil.getTenantsList() : getEMTenantList(values);
            f = ((SearchManagerImpl) sm).createTenantFilter(vals);
        } else if (name.equals(SearchFiltersUiMetadata.STATUS.getName())) {
            // Status values are read as codes; getStatusValsList cuts a decimal form such as 3.0
            // down to 3.
            List<StateType> vals = getStatusValsList(values);
            f = sm.createStatusFilter(vals);
        }else if (name.equals(SearchFiltersUiMetadata.TYPE.getName())) {
            List<ComponentType> vals = getComponentTypeValsList(values);
            f = sm.createTypeFilter(vals);
        }else if (name.equals(SearchFiltersUiMetadata.SUB_TYPE.getName())) {
            // The type is always null here, so an empty subtype value list expands to the
            // subtypes of every type.
            ComponentType type = null;
            List<ComponentSubtype> vals = getSubTypeValsList(values, type);
            f = sm.createSubTypeFilter(vals);
        }else{
            //Entity prop
            sp = sm.createEntityPropertySearchProperty(name);
            f = BaseSearch.createStringFilter(sm,sp,op, values.get(0));
        }
        SavedSearchUIFilter suf = new SavedSearchUIFilter(f);
        suf.setUiOperator(op);
        return suf;
    }
    
    /**
     * StringTokenizer skips empty tokens, so the trailing comma written by generateXML and any
     * doubled commas produce no empty entries: "a,b," gives [a, b]. Null or blank input gives an
     * empty list.
     */
    private List<String> getValuesList(String str)
    {
        if(str!=null && str.trim().length() > 0){
            List<String> strList = new ArrayList<String>();
            StringTokenizer st = new StringTokenizer(str,",");
            while (st.hasMoreTokens()) {
                strList.add(st.nextToken());
            }
            return strList;
        }
        else
            return new ArrayList<String>();
    }

    /**
     * A null or empty list stands for all maturity types, matching generateXML dropping the values
     * when every choice was selected.
     */
    private List<MaturityType> getMaturityValsList(List<String> values) {
        List<MaturityType> res = new ArrayList<MaturityType>();
        if (values == null || values.size() == 0) {
            MaturityType[] allTypes = MaturityType.getAllTypes();
            for (MaturityType mtype : allTypes) {
                res.add(mtype);
            }
        } else {
            MaturityType mtype = null;
            for (String val : values) {
                mtype = MaturityType.fromKeyString(val);
                res.add(mtype);
            }
        }
        return res;
    }
        
    /**
     * Each id is resolved through TenantUtil.getTenantById, and its result is added exactly as
     * returned.
     */
    private List<EMTenant> getEMTenantList(List<String> values) {
        List<EMTenant> tlist = new ArrayList<EMTenant>();
            for (String id : values) {
                tlist.add(TenantUtil.getTenantById(id));
            }
        return tlist;
    }
    
    /**
     * Each value is cut at its first dot before parsing, so a code written as a Double such as 3.0
     * becomes 3 and then StateType.fromCode(3). Null or empty input yields every state, including
     * code 2, which getDefaultUIFilter leaves out of its choice list.
     */
    private List<StateType> getStatusValsList(List<String> values) {
        List<StateType> res = new ArrayList<StateType>();
        if (values==null || values.size() == 0) {
            StateType[] allTypes = StateType.getAllTypes();
            for (StateType stype : allTypes) {
                res.add(stype);
            }
        } else {
            StateType mtype =null;
            for (String val : values) {
                StringTokenizer st = new StringTokenizer(val,".");
                val = st.nextToken();
                mtype = StateType.fromCode(Integer.parseInt(val));
                res.add(mtype);
            }
        }
        return res;
    }
    
    /**
     * Values are component type internal names; a null or empty list yields every type from
     * ComponentType.getAllTypes, not only the unhidden ones getDefaultUIFilter offers.
     */
    private List<ComponentType> getComponentTypeValsList(List<String> values) {
        List<ComponentType> res = new ArrayList<ComponentType>();
        if (values==null || values.size() == 0) {
            ComponentType[] allTypes = ComponentType.getAllTypes();
            for (ComponentType ctype : allTypes) {
                res.add(ctype);
            }
        } else {
            ComponentType mtype =null;
            for (String val : values) {
                mtype = ComponentType.fromInternalName(val);
                res.add(mtype);
            }
        }
        return res;
    }
    
    /**
     * Each value is a pair of internal names joined by a colon, so T:S resolves type T and then
     * its subtype S. With no values the result is every subtype of ctype, or of every type when
     * ctype is null.
     */
    private List<ComponentSubtype> getSubTypeValsList(List<String> values, ComponentType ctype) throws ComponentException {
        List<ComponentSubtype> res = new ArrayList<ComponentSubtype>();
        if (values==null || values.size() == 0) {
            ComponentType[] types = ctype != null ? new ComponentType[]{ctype} : ComponentType.getAllTypes();
            for (ComponentType t : types) {
                ComponentSubtype[] allTypes = t.getSubtypeIdentifiers();
                for (ComponentSubtype ctype1 : allTypes) {
                    res.add(ctype1);
                }
            }
        } else {
            ComponentSubtype mtype =null;
            for (String val : values) {
                StringTokenizer st = new StringTokenizer(val,":");
                // A value without a colon leaves subtype null, and getSubType is called with it as
                // is.
                String type = st.hasMoreTokens() ? (String)st.nextToken() : null;
                String subtype = st.hasMoreTokens() ? (String)st.nextToken() : null;
                mtype = getSubType(type, subtype);
                res.add(mtype);
            }
        }
        return res;
    }
    
    /**
     * An unknown type or subtype name raises IllegalArgumentException, which is rethrown as
     * EMSystemException; because throwSystemException always throws, execution never continues
     * past a failed lookup.
     */
    private ComponentSubtype getSubType(String type, String subtype) throws ComponentException{
        ComponentType ctype = null;
        try{
            ctype = ComponentType.fromInternalName(type);
        }
        catch (IllegalArgumentException e) {
            throwSystemException("Cannot load saved search", e);
        }
        ComponentSubtype stype = null;
        try{
            stype = ctype.getSubtypeFromInternalName(subtype);
        }
        catch (IllegalArgumentException e) {
            throwSystemException("Cannot load saved search", e);
        }
        return stype;
    }
    
    /**
     * Always throws, so callers never continue after it. The first message is the given text, the
     * second points the user to the log, and e is kept as the cause.
     */
    private void throwSystemException(String message, Exception e) {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                new LocalizedMessage("Please see the log for detail."), e);
    }
    
    /**
     * Maps an operator to the short code stored in the XML, for example GREATER_THAN_EQUALS to GE;
     * operators not listed keep their display symbol. getSearchRep must map every code here back,
     * or stored searches load with the wrong operator.
     */
    private String getStorageRep(SearchQueryPageDef.OperatorDef key){
        String op = key.getSymbol();
        if(SearchQueryPageDef.OperatorDef.EQUALS.equals(key))
            op = "EQ";
        else if(SearchQueryPageDef.OperatorDef.GREATER_THAN.equals(key)){
            op = "GT";
        }
        else if(SearchQueryPageDef.OperatorDef.GREATER_THAN_EQUALS.equals(key)){
            op = "GE";
        }
        else if(SearchQueryPageDef.OperatorDef.LESS_THAN.equals(key)){
            op = "LT";
        }
        else if(SearchQueryPageDef.OperatorDef.LESS_THAN_EQUALS.equals(key)){
            op = "LE";
        }
        else if(SearchQueryPageDef.OperatorDef.NOT_EQUALS.equals(key)){
            op = "NE";
        }
        else if(SearchQueryPageDef.OperatorDef.CONTAINS.equals(key)){
            op = "CT";
        }
        else if(SearchQueryPageDef.OperatorDef.DOES_NOT_CONTAIN.equals(key)){
            op = "NCT";
        }
        else if(SearchQueryPageDef.OperatorDef.STARTS_WITH.equals(key)){
            op = "SW";
        }
        else if(SearchQueryPageDef.OperatorDef.NOT_STARTS_WITH.equals(key)){
            op = "NSW";
        }
        else if(SearchQueryPageDef.OperatorDef.ENDS_WITH.equals(key)){
            op = "EW";
        }
        else if(SearchQueryPageDef.OperatorDef.NOT_ENDS_WITH.equals(key)){
            op = "NEW";
        }
        else if(SearchQueryPageDef.OperatorDef.BETWEEN.equals(key)){
            op ="BT";
        }
        else if(SearchQueryPageDef.OperatorDef.NOT_BETWEEN.equals(key)){
            op ="NBT";
        }
        else if(SearchQueryPageDef.OperatorDef.IN.equals(key)){
            op ="IN";
        }
        else if(SearchQueryPageDef.OperatorDef.NOT_IN.equals(key)){
            op ="NIN";
        }
        else if(SearchQueryPageDef.OperatorDef.LATEST_REVISION.equals(key)){
            op ="LR";
        }
        
        return op;
    }
    
    /**
     * Reverse of getStorageRep: a stored code becomes the operator's symbol, which getFilterToAdd
     * passes to OperatorDef.fromKey. An unrecognised code, such as a symbol kept by the fallback
     * in getStorageRep, is returned unchanged.
     */
    private String getSearchRep(String lbl) {
        String op = lbl;
        if ("EQ".equals(lbl))
            op = SearchQueryPageDef.OperatorDef.EQUALS.getSymbol();
        else if ("GT".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.GREATER_THAN.getSymbol();
        } else if ("GE".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.GREATER_THAN_EQUALS.getSymbol();
        } else if ("LT".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.LESS_THAN.getSymbol();
        } else if ("LE".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.LESS_THAN_EQUALS.getSymbol();
        } else if ("NE".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.NOT_EQUALS.getSymbol();
        } else if ("CT".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.CONTAINS.getSymbol();
        } else if ("NCT".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.DOES_NOT_CONTAIN.getSymbol();
        } else if ("SW".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.STARTS_WITH.getSymbol();
        } else if ("NSW".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.NOT_STARTS_WITH.getSymbol();
        } else if ("EW".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.ENDS_WITH.getSymbol();
        } else if ("NEW".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.NOT_ENDS_WITH.getSymbol();
        } else if ("BT".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.BETWEEN.getSymbol();
        } else if ("NBT".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.NOT_BETWEEN.getSymbol();
        } else if ("IN".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.IN.getSymbol();
        } else if ("NIN".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.NOT_IN.getSymbol();
        } else if ("LR".equals(lbl)) {
            op = SearchQueryPageDef.OperatorDef.LATEST_REVISION.getSymbol();
        }
        return op;
    }    
    
    
}
