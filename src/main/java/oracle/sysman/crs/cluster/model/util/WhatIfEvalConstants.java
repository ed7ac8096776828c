package oracle.sysman.crs.cluster.model.util;

/**
 *  The class {@code WhatIfEvalConstants} holds the action types,
 *  attribute names and XML tag names used for "what if" evaluation
 *  results. The information may include
 *    - how the "what if" evaluation put the resource on a different server
 *    - could the resource not be started?
 *    - or if a new pool was created
 */ 
public class WhatIfEvalConstants
{
    /* Client side values of the evaluation action type */
    public static final String EVAL_RESOURCE_ACTION_TYPE = "1";
    /**
     * Action type codes are strings rather than ints, so compare them with equals.
     */
    public static final String EVAL_SERVERMOVE_ACTION_TYPE = "2";
    public static final String EVAL_CREATE_NEWGROUP_ACTION_TYPE = "3";

    /* This is to return error case like user doesnt have access privilege or insufficient privilege */
    public static final String EVAL_ERRORCASE_ACTION_TYPE = "4";


    /* Attribute names of the evaluation result */
    public static final String EVAL_ATTRIB_RESOURCE_NAME   = "RESOURCE_NAME"  ;
    /**
     * Attribute keys name the fields of one evaluation result entry.
     */
    public static final String EVAL_ATTRIB_INSTANCE_ID   = "INSTANCE_ID"  ;
    public static final String EVAL_ATTRIB_FINAL_SERVER   = "FINAL_SERVER"  ;
    public static final String EVAL_ATTRIB_FINAL_STATE    = "FINAL_STATE"  ;
    public static final String EVAL_ATTRIB_FINAL_TARGET    = "FINAL_TARGET"  ;
    public static final String EVAL_ATTRIB_SERVER_NAME    = "SERVER_NAME"  ;
    public static final String EVAL_ATTRIB_FROM_POOLS    = "FROM_POOLS"  ;
    public static final String EVAL_ATTRIB_TO_POOLS    = "TO_POOLS"  ;

    /**
     * These keys describe a newly created pool and the stage and group it belongs to.
     */
    public static final String EVAL_ATTRIB_NEW_GROUP    = "NEW_GROUP" ;
    public static final String EVAL_ATTRIB_STAGE_NUMBER    = "STAGE_NUMBER"   ;
    public static final String EVAL_ATTRIB_GROUP_NUMBER    = "GROUP_NUMBER" ;



    /* XML tag names of the evaluation payload */
    public static final String EVAL_XML_TAG_ATTRIBUTES = "Attributes" ;
    /**
     * Tag names are case sensitive, so "Attributes" and "Action" must keep their capital letters
     * to match the payload.
     */
    public static final String EVAL_XML_TAG_SEQID = "seqid" ;
    public static final String EVAL_XML_TAG_TYPE = "type" ;
    public static final String EVAL_XML_TAG_NAME = "name" ;
    public static final String EVAL_XML_TAG_VALUE = "value" ;

    public static final String EVAL_XML_TAG_ACTION = "Action" ;
    public static final String EVAL_XML_TAG_RESULT = "result" ;



}
