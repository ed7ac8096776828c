/*
 * Builds and sends layer queries. getLayer asks for layer descriptions named by LayerUsage
 * entries. getData asks for rows for a time span and a set of targets, with per-layer selections,
 * equality filters and sort order. The helper methods fill a GetLayer or GetData request step by
 * step, so createGetDataRequest must run before addLayerToGetDataRequest, and the finished request
 * is passed to execute with the result class and rueiID. Lookups with exactly one layer usage are
 * cached in the ADF session scope, so repeating them within a session skips the remote call.
 */
package oracle.sysman.apm.ruei.ws.client.layer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.sysman.apm.ruei.ws.client.RUEIWSException;
import oracle.sysman.apm.ruei.ws.client.RueiServiceBase;
import oracle.sysman.apm.ruei.ws.types.common.ColumnFilter;
import oracle.sysman.apm.ruei.ws.types.layer.DataRow;
import oracle.sysman.apm.ruei.ws.types.layer.Filter;
import oracle.sysman.apm.ruei.ws.types.layer.GetData;
import oracle.sysman.apm.ruei.ws.types.layer.GetDataResponse;
import oracle.sysman.apm.ruei.ws.types.layer.GetLayer;
import oracle.sysman.apm.ruei.ws.types.layer.GetLayerResponse;
import oracle.sysman.apm.ruei.ws.types.layer.Layer;
import oracle.sysman.apm.ruei.ws.types.layer.LayerSelection;
import oracle.sysman.apm.ruei.ws.types.layer.LayerUsage;
import oracle.sysman.apm.ruei.ws.types.layer.Sort;
import oracle.sysman.apm.ruei.ws.types.layer.SortDirection;

public class RueiLayerDataServiceClient extends RueiServiceBase {

    public RueiLayerDataServiceClient() {
        super("LayerDataService","uxLayerDataService","http://model.apm.sysman.oracle/types");
    }

    public void addUsageToGetLayerRequest(GetLayer layerRequest,String layerName, String matchType,
                                          String suiteType) {
        LayerUsage layerUsage = new LayerUsage();
        layerUsage.setName(layerName);
        layerUsage.setMatchType(matchType);
        layerUsage.setSuiteType(suiteType);
        layerRequest.getUsages().add(layerUsage);
    }

    public List<Layer> getLayer(GetLayer layerRequest,String rueiID) throws RUEIWSException {
        List<Layer> layerData = null;
        String layerList = null;
        // ADFContext.getCurrent() is called before the null check, so this method needs a current
        // ADF context even when the request is null.
        Map<String, Object> session = ADFContext.getCurrent().getSessionScope();
        if(layerRequest != null && layerRequest.getUsages().size() == 1){
            // The cache key joins the usage's matchType, name and suiteType, then rueiID, then a
            // fixed suffix, with no separator; for example, "m", "n", "s" and "r1" give
            // "mnsr1layerList". Requests with zero or several usages get no key and are never
            // cached.
            layerList = ((LayerUsage)layerRequest.getUsages().get(0)).getMatchType()+((LayerUsage)layerRequest.getUsages().get(0)).getName()+((LayerUsage)layerRequest.getUsages().get(0)).getSuiteType()+rueiID+"layerList";
            layerData = (ArrayList) session.get(layerList);
        }
        if(layerData == null){
            GetLayerResponse layerResponse = (GetLayerResponse) execute(layerRequest,GetLayerResponse.class,rueiID);
            layerData = layerResponse.getLayers();
            // The response list itself is stored, so later cache hits return that same list
            // object.
            if(layerList != null){
                session.put(layerList,layerData);
            }
        }
        return layerData;
    }

    public Layer getLayer(String layerName, String matchType,String suiteType,String rueiID) throws RUEIWSException{
        GetLayer layerRequest = new GetLayer();
        addUsageToGetLayerRequest(layerRequest,layerName,matchType,suiteType);
        List<Layer> layers = getLayer(layerRequest,rueiID);
        // Returns the first layer in the reply, or null when the list is empty.
        if(layers.size()>0){
            return layers.get(0);
        }
        return null;
    }

    public GetData createGetDataRequest(Date periodFrom, Date periodTo,
                                        List<String> emGuids){
        GetData data = new GetData();
        data.setPeriodFrom(periodFrom);
        data.setPeriodTo(periodTo);
        for(String emGuid : emGuids){
            data.getEmGuids().add(emGuid);
        }
        return data;
    }

    /**
     * One LayerUsage object is shared by the selection, the filter and every sort, which ties all
     * three to the same layer; selections, columnFilters and sortings must all be non-null.
     */
    public void addLayerToGetDataRequest(GetData data,String layerName, String matchType,String suiteType,List<String> selections,
                                         Map<String, List<String>> columnFilters,List<Sort>sortings){
        LayerUsage layerUsage = new LayerUsage();
        layerUsage.setName(layerName);
        layerUsage.setMatchType(matchType);
        layerUsage.setSuiteType(suiteType);

        LayerSelection select = new LayerSelection();
        select.setLayer(layerUsage);

        for(String selection : selections){
            select.getItems().add(selection);
        }

        data.getSelects().add(select);

        Filter filter = new Filter();
        filter.setLayer(layerUsage);
        // Each value of a column becomes its own equals filter; for example, {"status": ["A",
        // "B"]} adds two ColumnFilter entries for status. The Filter is added even when the map is
        // empty.
        for(Map.Entry<String,List<String>> entry : columnFilters.entrySet()){
            String column = entry.getKey();
            List<String> values = entry.getValue();
            for(String value : values){
                ColumnFilter cf = new ColumnFilter();
                cf.setName(column);
                cf.setValue(value);
                cf.setOperator("equals");
                filter.getFilters().add(cf);
            }
        }
        data.getFilters().add(filter);

        for(Sort sort : sortings){
            // The caller's Sort objects are changed in place to point at this layer before they
            // are added.
            sort.setLayer(layerUsage);
            data.getSorts().add(sort);
        }
    }

    public List<DataRow> getData(GetData data,String rueiID) throws RUEIWSException{
        GetDataResponse dataResponse = (GetDataResponse) execute(data,GetDataResponse.class,rueiID);
        return dataResponse.getRows();
    }

    public List<DataRow> getData(String layerName, String matchType,String suiteType,List<String> selections,
                                 Map<String, List<String>> columnFilters, List<String> sortColumns,
                                 Date periodFrom, Date periodTo,
                                 List<String> emGuids,String rueiID) throws RUEIWSException{
        GetData data = createGetDataRequest(periodFrom,periodTo,emGuids);

        List<Sort> sortings = new ArrayList<Sort>();
        // Every column sorts ascending, in the order given.
        for(String sortColumn : sortColumns){
            Sort sort = new Sort();
            sort.setDir(SortDirection.ASC);
            sort.setItem(sortColumn);
            sortings.add(sort);
        }

        addLayerToGetDataRequest(data,layerName,matchType,suiteType,selections,columnFilters,sortings);
        return getData(data,rueiID);
    }
}
