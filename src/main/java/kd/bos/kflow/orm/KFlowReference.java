/*
 * Describes one row of t_kf_reference on the "sys" route as a bean, with each getter naming its
 * column and JDBC type for the ORM. Each row links one user of a flow, identified by app and
 * resource id and scene, to an instance through FKFID. It also carries an enabled flag, audit ids
 * and times, and a trigger time. KFlowReader counts and filters on FKFID and FENABLED, and
 * KFlowWriter replaces rows by FID.
 */
package kd.bos.kflow.orm;

import java.sql.Types;
import java.util.Date;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

@DataEntityTypeAttribute(tableName = "t_kf_reference", dbRouteKey = "sys")
public class KFlowReference {

    public KFlowReference() {

    }

    /**
     * FID is the key KFlowWriter deletes by before each save, so two objects with the same id
     * overwrite each other, and an unset id is 0.
     */
    @SimplePropertyAttribute(alias = "FID", isPrimaryKey = true, dbType = Types.BIGINT)
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Declared with VARBINARY as its column type even though the Java value is a String.
     */
    @SimplePropertyAttribute(alias = "FAPPID", isPrimaryKey = false, dbType = Types.VARBINARY)
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Same mapping as the app id, a String typed as VARBINARY.
     */
    @SimplePropertyAttribute(alias = "FRESOURCEID", isPrimaryKey = false, dbType = Types.VARBINARY)
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @SimplePropertyAttribute(alias = "FSCENE", isPrimaryKey = false, dbType = Types.VARCHAR)
    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @SimplePropertyAttribute(alias = "FDESC", isPrimaryKey = false, dbType = Types.NVARCHAR)
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @SimplePropertyAttribute(alias = "FDATA", isPrimaryKey = false, dbType = Types.NCLOB)
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Stored in the CHAR column FENABLED; KFlowReader.isEnable reads that column back with
     * getBoolean.
     */
    @SimplePropertyAttribute(alias = "FENABLED", isPrimaryKey = false, dbType = Types.CHAR)
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Primitive long, so a missing creator id reads as 0.
     */
    @SimplePropertyAttribute(alias = "FCREATORID", isPrimaryKey = false, dbType = Types.BIGINT)
    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    /**
     * Unlike the ids, the dates are objects and stay null when unset.
     */
    @SimplePropertyAttribute(alias = "FCREATEDATE", isPrimaryKey = false, dbType = Types.TIMESTAMP)
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @SimplePropertyAttribute(alias = "FMODIFYDATE", isPrimaryKey = false, dbType = Types.TIMESTAMP)
    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    @SimplePropertyAttribute(alias = "FMODIFIERID", isPrimaryKey = false, dbType = Types.BIGINT)
    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    /**
     * Holds the instance id, the value KFlowReader groups by for counts and matches in isEnable.
     */
    @SimplePropertyAttribute(alias = "FKFID", isPrimaryKey = false, dbType = Types.BIGINT)
    public long getKfId() {
        return kfId;
    }

    public void setKfId(long kfId) {
        this.kfId = kfId;
    }
    /**
     * 流程实例的主键id
     */
    private long kfId;
    /**
     *  引用id
     */
    private long id;

    /**
     * 引用方appid
     */
    private String appId;

    /**
     * 引用方资源id
     */
    private String resourceId;

    /**
     * 场景
     */
    private String scene;

    /**
     * 描述
     */
    private String desc;

    /**
     * 流程引用信息
     */
    private String data;

    /**
     * 0:引用无效(禁用)，1:引用有效（启用）
     */
    private boolean enable;

    /**
     * 纪录的创建人
     */
    private long creator;

    /**
     * 创建日期
     */
    private Date createTime;

    /**
     * 修改日期
     */
    private Date modifyTime;

    /**
     * 修改人
     */
    private long modifier;

    /**
     * Kept as a VARCHAR string, not a Date, so any format is passed through unchecked.
     */
    @SimplePropertyAttribute(alias = "FTRIGGERTIME", dbType = Types.VARCHAR)
    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    /**
     * Declared apart from the other fields but mapped like them through its getter.
     */
    private String triggerTime;


}
