/*
 * Holds the SQL text for the ARU reference queries, each written so the database builds the XML
 * itself and the statement returns one XML value rather than many rows. The plain lookups read the
 * mgmt$aru views and wrap every row in one aggregate element. The component queries chain WITH
 * subqueries over patch checksum, certified release and certified product tables, then nest
 * products, releases and platforms. Only the used-with query takes a bind value; every other
 * statement runs with no parameters.
 */
package oracle.sysman.csp.services.aru;

public class ARUSQL {

    /**
     * Builds one products element wrapping a productList marked source="aru", with one product
     * element per row of mgmt$aru_products carrying id, bugdb_id, type and name attributes; xmlagg
     * folds all rows into that single value.
     */
    public static final String GET_ARU_PRODUCT_SQL = "select xmlelement(\"products\",xmlelement ( \"productList\" , xmlattributes('aru' \"source\" ), xmlagg( xmlelement(\"product\", xmlattributes( product_id \"id\", bugdb_id \"bugdb_id\", product_type \"type\",product_name \"name\")))) )" +
    		                                             "from mgmt$aru_products";
    
    /**
     * Same shape as the product query, with a platformList marked source="aru", but four fixed
     * platform ids are filtered out, so those platforms never appear in the list.
     */
    public static final String GET_ARU_PLATFORM_SQL = "select  xmlelement(\"platforms\",xmlelement ( \"platformList\" , xmlattributes('aru' \"source\" ), xmlagg( xmlelement(\"platform\", xmlattributes(platform_id \"id\",   platform_name \"name\"))))   )" + 
    		                                                         "from mgmt$aru_platforms where platform_id not in (2000, 1234, 2234, 3234)";
    /**
     * Unlike the product and platform queries, the languageList here is the root element and
     * carries no source attribute; the row with language_id 0 is excluded.
     */
    public static final String GET_ARU_LANGUAGE_SQL = "select  xmlelement ( \"languageList\" , xmlagg( xmlelement(\"language\", xmlattributes( language_id \"id\", iso_code \"iso_code\" , nls_language \"name\"))))    " +   
    		                                                         "from mgmt$aru_languages where language_id != 0";
    /**
     * Returns one patchTargetList with a patch_target per row of mgmt$aru_targets, mapping
     * target_id, target_name and target_desc to id, name and description.
     */
    public static final String GET_ARU_PATCH_TARGETS_SQL = "select xmlelement(\"patchTargetList\", xmlagg(xmlelement (\"patch_target\", xmlattributes(target_id \"id\", target_name \"name\", target_desc \"description\" )))) from mgmt$aru_targets"; 
    /**
     * Joins the product-release map to products and releases and groups by product, so the outer
     * xmlagg emits one releases element per product and the inner XMLAGG lists its releases in
     * ascending release_id order. For example, product 10 mapped to releases 3 and 1 yields one
     * releases element with productId 10 holding release 1, then release 3. Because the joins are
     * inner, a product with no mapped release is left out.
     */
    public static final String GET_ARU_PRODUCT_RELEASE_SQL = " select xmlelement(\"releasesList\",\n" + 
    		                                                              "     xmlagg(\n" + 
    		                                                              "     xmlelement(\n" + 
    		                                                              "          \"releases\", \n" + 
    		                                                              "          xmlattributes(arp.product_id \"productId\" , arp.product_name \"name\"),\n" + 
    		                                                              "          XMLAGG(\n" + 
    		                                                              "              xmlelement(\"release\", xmlattributes(arr.release_id as \"id\", arr.rel_long_name as \"name\"))\n" + 
    		                                                              "              order by arr.release_id asc\n" + 
    		                                                              "             )\n" + 
    		                                                              "          )\n" + 
    		                                                              "        )\n" + 
    		                                                              "         )\n" + 
    		                                                              " from mgmt$aru_product_release_map aprm,\n" + 
    		                                                              "     mgmt$aru_products arp,\n" + 
    		                                                              "     mgmt$aru_releases arr\n" + 
    		                                                              " where aprm.product_id = arp.product_id\n" + 
    		                                                              " and   aprm.release_id = arr.release_id\n" + 
    		                                                              " group by  arp.product_id,arp.product_name";
    
    /**
     * used_with_exists takes certified releases named as parent or child in RELEASE checksum rows
     * that have both ids set; no_standalone_recom keeps those pairs whose release has no RELEASE
     * row with both ids null; releases_with_recom unions every RELEASE release with those.
     * Products get ctype 'platform' when platform_id is set, else 'product'. Each used_with flag
     * is 'true' when a match exists, and rownum = 1 caps the count at one. A release with no
     * linked platform gets an empty platformList, because xmlagg over no rows returns null.
     */
    public static final String GET_COMP_PRODUCT_RELEASES_SQL = 
    		"with used_with_exists as " + 
    		"  (select distinct r.release_comp_id as release_cid, r.product_comp_id as product_cid " + 
    		"     from mgmt_aru_patch_checksum c, mgmt_aru_cert_release r " + 
    		"    where c.checksum_type = 'RELEASE' " + 
    		"      and c.parent_cid is not null " + 
    		"      and c.child_cid is not null " + 
    		"      and r.release_comp_id in (c.parent_cid, c.child_cid))," + 
    		" no_standalone_recom as " + 
    		"   (select u.release_cid, u.product_cid " + 
    		"     from used_with_exists u " + 
    		"     where not exists (select 1 from mgmt_aru_patch_checksum c " + 
    		"                       where c.checksum_type = 'RELEASE' " + 
    		"                         and c.parent_cid is null " + 
    		"                         and c.child_cid is null " + 
    		"                         and c.release_cid = u.release_cid)), " + 
    		"releases_with_recom as " + 
    		"  (select release_cid as release_cid " + 
    		"     from mgmt_aru_patch_checksum " + 
    		"    where checksum_type = 'RELEASE' " + 
    		"   union " + 
    		"   select release_cid as release_cid " + 
    		"     from used_with_exists), " + 
    		"products_with_recom as " + 
    		"  (select p.product_comp_id as product_cid, p.name as product_name, p.aliases as product_aliases, " + 
    		"          r.release_comp_id as release_cid, r.name as release_name, r.version as version, " + 
    		"          case when (p.platform_id is null) then 'product' else 'platform' end as ctype " + 
    		"     from releases_with_recom rel, mgmt_aru_cert_release r, mgmt_aru_cert_product p " + 
    		"    where r.release_comp_id = rel.release_cid " + 
    		"      and p.product_comp_id = r.product_comp_id), " + 
    		"platforms_with_recom as " + 
    		"  (select distinct r.release_cid, pl.platform_id, apl.platform_name as platform_name " + 
    		"     from mgmt_aru_patch_checksum c, releases_with_recom r, mgmt_aru_patch_recom pl, mgmt$aru_platforms apl " + 
    		"    where c.release_cid = r.release_cid " + 
    		"      and pl.recom_uid = c.recom_uid " + 
    		"      and apl.platform_id = pl.platform_id) " + 
    		"select xmlelement(\"productList\", " + 
    		"         xmlagg(xmlelement(\"product\", " + 
    		"                xmlattributes(p.product_cid as \"cid\" , " + 
    		"                              p.ctype as \"ctype\", " + 
    		"                              p.product_name as \"name\", " + 
    		"                              p.product_aliases as \"aliases\", " + 
    		"                              (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " + 
    		"                               from used_with_exists u " + 
    		"                               where p.product_cid = u.product_cid and rownum = 1) as \"used_with_exists\", " + 
    		"                              (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " + 
    		"                               from no_standalone_recom u " + 
    		"                               where p.product_cid = u.product_cid and rownum = 1) as \"used_with_required\"), " + 
    		"                xmlelement(\"releaseList\", " + 
    		"                   xmlagg(xmlelement(\"release\", " + 
    		"                          xmlattributes(p.release_cid as \"cid\", p.release_name as \"name\", p.version as \"version\", " + 
    		"                                        (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " + 
    		"                                         from used_with_exists u " + 
    		"                                         where p.release_cid = u.release_cid and rownum = 1) as \"used_with_exists\", " + 
    		"                                        (select /*+ FIRST_ROWS */ case when count(*) = 0 then 'false' else 'true' end " + 
    		"                                         from no_standalone_recom u " + 
    		"                                         where p.release_cid = u.release_cid and rownum = 1) as \"used_with_required\"), " + 
    		"                          xmlelement(\"platformList\", " + 
    		"                             (select xmlagg(xmlelement(\"platform\", " + 
    		"                                            xmlattributes(pl.platform_id as \"id\", pl.platform_name as \"name\"))) " + 
    		"                              from platforms_with_recom pl " + 
    		"                              where p.release_cid = pl.release_cid(+)) " + 
    		"                  ))))))) " + 
    		"from products_with_recom p group by p.product_cid, p.ctype, p.product_name, p.product_aliases"
    		;
    /**
     * The single ? is turned into release_cid through a one-row select from dual, so the statement
     * takes exactly one bind value. used_with_releases gathers releases paired with it in RELEASE
     * checksum rows in either direction, and union drops duplicates. For example, rows (parent 5,
     * child 7) and (parent 9, child 5) with 5 bound give releases 7 and 9, each grouped under its
     * certified product with its platforms. Release 5 itself is included only if a row pairs it
     * with itself. Unlike the component query, there is no ctype and there are no used_with flags.
     */
    public static final String GET_USED_WITH_PRODUCT_RELEASES_SQL = 
    		"with params as " + 
    		"   (select ? as release_cid from dual), " + 
    		"used_with_releases as " + 
    		"   (select c.child_cid as release_cid " + 
    		"   from params filter1, mgmt_aru_patch_checksum c " + 
    		"   where c.checksum_type = 'RELEASE' " + 
    		"     and c.parent_cid = filter1.release_cid " + 
    		"   union " + 
    		"   select c.parent_cid as release_cid " + 
    		"   from params filter1, mgmt_aru_patch_checksum c " + 
    		"   where c.checksum_type = 'RELEASE' " + 
    		"     and c.child_cid = filter1.release_cid), " + 
    		"used_with_products as " + 
    		"   (select p.product_comp_id as product_cid, p.name as product_name, p.aliases as product_aliases, " + 
    		"           r.release_comp_id as release_cid, r.name as release_name, r.version as version " + 
    		"    from used_with_releases rel, mgmt_aru_cert_release r, mgmt_aru_cert_product p " + 
    		"    where r.release_comp_id = rel.release_cid " + 
    		"      and p.product_comp_id = r.product_comp_id), " + 
    		"platforms_with_recom as " + 
    		"   ( select distinct r.release_cid, pl.platform_id, apl.platform_name as platform_name " + 
    		"     from mgmt_aru_patch_checksum c, used_with_products r, mgmt_aru_patch_recom pl, mgmt$aru_platforms apl " + 
    		"     where c.release_cid = r.release_cid " + 
    		"       and pl.recom_uid = c.recom_uid " + 
    		"       and apl.platform_id = pl.platform_id) " + 
    		"select xmlelement(\"productList\", " + 
    		"         xmlagg(xmlelement(\"product\", " + 
    		"                xmlattributes(p.product_cid as \"cid\" , p.product_name as \"name\", p.product_aliases as \"aliases\"), " + 
    		"                xmlelement(\"releaseList\", " + 
    		"                   xmlagg(xmlelement(\"release\", " + 
    		"                                      xmlattributes(p.release_cid as \"cid\", p.release_name as \"name\", p.version as \"version\"), " + 
    		"                                     xmlelement(\"platformList\", " + 
    		"                                         (select xmlagg(xmlelement(\"platform\", " + 
    		"                                                        xmlattributes(pl.platform_id as \"id\", pl.platform_name as \"name\"))) " + 
    		"                                          from platforms_with_recom pl " + 
    		"                                          where p.release_cid = pl.release_cid(+)) " + 
    		"                   ))))))) " + 
    		"from used_with_products p group by p.product_cid, p.product_name, p.product_aliases";

}
