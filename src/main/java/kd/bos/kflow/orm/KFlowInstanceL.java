/*
 * Describes one localized row of table t_kf_instance_l on the "sys" route as a bean whose getters
 * carry the column alias and JDBC type the ORM needs. The primary key is fpkid, while fid is a
 * plain column holding the owning instance id, so several rows, one per flocaleid, can share one
 * fid.
 */
package kd.bos.kflow.orm;

import java.sql.Types;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

@DataEntityTypeAttribute(tableName = "t_kf_instance_l", dbRouteKey = "sys")
public class KFlowInstanceL {

    @SimplePropertyAttribute(alias = "fpkid", dbType = Types.VARCHAR, isPrimaryKey = true)
    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * Primitive long, so an unset owner id reads as 0 rather than null.
     */
    @SimplePropertyAttribute(alias = "fid", dbType = Types.BIGINT)
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @SimplePropertyAttribute(alias = "flocaleid", dbType = Types.VARCHAR)
    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    @SimplePropertyAttribute(alias = "fname", dbType = Types.NVARCHAR)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SimplePropertyAttribute(alias = "fdesc", dbType = Types.NVARCHAR)
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The attribute sets isDbIgnore, so the ORM is asked to leave this property out of its table
     * columns.
     */
    @SimplePropertyAttribute(alias = "fdata", dbType = Types.NCLOB, isDbIgnore = true)
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    private String pkId;

    private long id;

    private String localeId;

    private String name;

    private String desc;

    private String data;
}
