package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.HashMap;
import java.util.Map;

public class MetricInfo {
	
	public enum Type {
		CUSTOM("Custom"),
		
		// Represent a generic metric - maps to a simple column of a query.
		GENERIC("Generic"),
		
		// Represent a multi-part generic metric 
		MULTIPART("Multipart");

		private String type;
		
		private Type(String type){
			this.type = type;
		}
		
		public String getType() {
			return this.type;
		}
		
		/**
		 * Case-insensitive match on the trimmed display text; unknown or null text gives null.
		 */
		public static Type getType(String text){
			if (text == null) {
				return null;
			}				
			text = text.trim();
			for(Type curType : Type.values()){
				if (curType.getType().equalsIgnoreCase(text)) 
					return curType;
			}
			return null;
		}
	};

	public enum ValueType{
		STRING("String"),
		INTEGER("Integer"),
		PERCENTAGE("Percentage"),
		NUMBER("Number"),
		MIX("Mix");
		
		private String valueType;
		
		private ValueType(String valueType){
			this.valueType = valueType;
		}
		
		public String getValueType(){
			return this.valueType;
		}
		
		/**
		 * Same lookup rule as Type.getType, against value type labels.
		 */
		public static ValueType getType(String text){
			if (text == null) {
				return null;
			}				
			text = text.trim();
			for(ValueType curType : ValueType.values()){
				if (curType.getValueType().equalsIgnoreCase(text)) 
					return curType;
			}
			return null;
		}
	};
	
	private String name = null;
	private String description = null;
	/**
	 * These defaults only hold when fields are not set; every constructor assigns type and
	 * valueType, including null.
	 */
	private MetricInfo.Type type = MetricInfo.Type.GENERIC;
	private MetricInfo.ValueType valueType = MetricInfo.ValueType.NUMBER;
	private Map<String, String> metadata = null;
	private boolean supportRange  = true;
	private String instanceTypeName  = null; //denotes the instance type to which this metric belongs
	private String providerType  = null;	 //denotes the service provider to which this metric belongs

	// optional attribute - false by default
	private boolean isTotalCountSupported = false;
	
	/**
	 * Leaves metadata null, so getMetadataValue returns null for every key.
	 */
	public MetricInfo(String metricName, String metricDescription, MetricInfo.Type metricType, MetricInfo.ValueType metricValueType, boolean range, String provider, String instance){
		this.name = metricName;
		this.description = metricDescription;
		this.type = metricType;
		this.valueType = metricValueType;
		this.supportRange = range;
		this.providerType = provider;
		this.instanceTypeName = instance;
	}
	
	public MetricInfo(String metricName, String metricDescription, MetricInfo.Type metricType, MetricInfo.ValueType metricValueType, 
					  boolean range, String provider, String instance, String metricColumnGroup, String metricColumn){
		this(metricName, metricDescription, metricType, metricValueType, range, provider, instance, metricColumnGroup, metricColumn, false);
	}

	/**
	 * Generic and multipart metrics record their column group and column in metadata, even when
	 * those are null; custom metrics get no metadata.
	 */
	public MetricInfo(String metricName, String metricDescription, MetricInfo.Type metricType, MetricInfo.ValueType metricValueType, 
						boolean range, String provider, String instance, String metricColumnGroup, String metricColumn, boolean isTotalCountSupp ){
		
		this.name = metricName;
		this.description = metricDescription;
		this.type = metricType;
		this.valueType = metricValueType;
		this.supportRange = range;
		this.providerType = provider;
		this.instanceTypeName = instance;
		
		// Comparison uses the field just assigned, so a null metricType skips metadata.
		if(type==MetricInfo.Type.GENERIC || type==MetricInfo.Type.MULTIPART){  
			if(this.metadata == null){
				this.metadata = new HashMap<String,String>();	
				}
			this.metadata.put(Metric.GenericProp.metric_group.toString(), metricColumnGroup);
			this.metadata.put(Metric.GenericProp.metric_column.toString(), metricColumn);
			}
		
		this.isTotalCountSupported = isTotalCountSupp;
		
		}

	public MetricInfo(String metricName, String metricDescription, MetricInfo.Type metricType, MetricInfo.ValueType metricValueType,
					  boolean range,String provider, String instance, String metricColumnGroup, String metricColumn, String key_parts, boolean isTotalCountsupp )
					  {
		this(metricName, metricDescription, metricType, metricValueType, range, provider, instance, 
			 metricColumnGroup, metricColumn, isTotalCountsupp);
		
		// Multipart metrics also record key parts; the delegated constructor has already created
		// the map for this type.
		if(type==MetricInfo.Type.MULTIPART){
			if(this.metadata == null){
				this.metadata = new HashMap<String,String>();	
			}
			this.metadata.put(Metric.GenericProp.key_parts.toString(), key_parts);
		}
		
	}
	
	//Copy constructor
	MetricInfo(MetricInfo metricInfo,String instanceType, String provider ){
		this.name = metricInfo.getName();
		this.description = metricInfo.getDescription();
		this.type = metricInfo.getType();
		this.valueType = metricInfo.getValueType();
		this.supportRange = metricInfo.supportRange();
		this.instanceTypeName = instanceType;
		this.providerType = provider;
		if (metricInfo.metadata != null)
			this.metadata = new HashMap<String,String>(metricInfo.metadata);
		this.isTotalCountSupported = metricInfo.isIsTotalCountSupported();
	}
	
	/**
	 * Stores the given map as is; changes made by the caller afterward are seen here.
	 */
	public void setMetadata(Map<String,String> metricMetadata ){
		this.metadata = metricMetadata;
	}
	public String getMetadataValue(String key){
		if (this.metadata != null)
			return this.metadata.get(key);
		else 
			return null;
	}
	
	/**
	 * get the name of the metric
	 * @return name of the metric
	 */
	public String getName(){
		return this.name;
	}
	
	/**
	 * get the metric description
	 * @return the metric description
	 */
	public String getDescription(){
		return this.description;
	}
	
	/**
	 * get the metric type {custom | generic | multipart}
	 * @return the metric type
	 * 
	 */
	public MetricInfo.Type getType(){
		return this.type;
	}

	/**
	 * get the value type of the metric {integer | number | percentage | string | mix}
	 * @return metric value type
	 * 
	 */
	public MetricInfo.ValueType getValueType(){
		return this.valueType;
	}
	
	/**
	 * get if a metric supports range operations
	 * @return true if metric supports range operations
	 * 
	 */
	public boolean supportRange(){
		return this.supportRange;
	}
	
	/**
	 * get the instance type for which this metric is defined
	 * @return instance type string
	 * 
	 */
	public String getInstanceTypeName(){
		return this.instanceTypeName;
	}
	
	/**
	 * get the service provider for which this metric is defined
	 * @return provider type string
	 * 
	 */
	public String getProviderType(){
		return this.providerType;
	}
	
	/**
	 * set the flag to denote if the total count of entries for a metric is supported
	 * @param isTotalCountSupported true if supports totalcount of metric entries
	 * 
	 */
	public void setIsTotalCountSupported(boolean isTotalCountSupported){
		this.isTotalCountSupported = isTotalCountSupported;
	}
	
	/**
	 * get if the total count of metric is supported
	 * @return true if supports totalcount of metric entries
	 * 
	 */
	public boolean isIsTotalCountSupported(){
		return this.isTotalCountSupported;
	}
}
