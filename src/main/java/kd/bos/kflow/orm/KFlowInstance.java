/*
 * Maps one row of t_kf_instance on the sys route to an object. Each persisted column is bound by
 * the SimplePropertyAttribute on its getter, and the localized rows are held as a KFlowInstanceL
 * collection. Setters only store values. Each instance also carries its own DataEntityState, built
 * from a nested subclass of DefaultDataEntityState.
 */
package kd.bos.kflow.orm;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.DataEntityState;
import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.DefaultDataEntityState;

/**
 * @ClassName:  KFlowInstance 
 * @Description: 表示流程实例，描述流程实例的代码信息
 *
 */
@DataEntityTypeAttribute(tableName="t_kf_instance",dbRouteKey="sys")
public class KFlowInstance {
	private long id;
    private String number;
    private long groupId;
    private String data;
    private String isv;
    private int version;
    private String appId;
    private boolean enable;
    private long creator;
    private Date createDate;
    private long modifier;
    private Date modifyDate;
    private String name;
    private String desc;
    /**
     * Starts as an empty list sized for three entries, so getLocaleCollection returns a list
     * before anything is set; setLocaleCollection replaces it outright, null included.
     */
    private List<KFlowInstanceL> localeCollection = new ArrayList<>(3);

    /**
     * FID is the primary key; the other getters map their columns by the alias as written, in
     * upper or lower case.
     */
    @SimplePropertyAttribute(alias = "FID", isPrimaryKey = true, dbType = Types.BIGINT)
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @SimplePropertyAttribute(alias = "FNUMBER", dbType = Types.VARCHAR)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @SimplePropertyAttribute(alias = "FGROUPID", dbType = Types.BIGINT)
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @SimplePropertyAttribute(alias = "FDATA", dbType = Types.NCLOB)
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @SimplePropertyAttribute(alias = "FISV", dbType = Types.VARCHAR)
    public String getIsv() {
        return isv;
    }

    public void setIsv(String isv) {
        this.isv = isv;
    }

    /**
     * The int property is declared with BIGINT as its database type, so this object cannot hold a
     * stored value outside int range.
     */
    @SimplePropertyAttribute(alias = "FVERSION", dbType = Types.BIGINT)
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @SimplePropertyAttribute(alias = "FAPPID", dbType = Types.VARCHAR)
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The boolean property is declared against a CHAR column.
     */
    @SimplePropertyAttribute(alias = "FENABLED", dbType = Types.CHAR)
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @SimplePropertyAttribute(alias = "fcreatorid", dbType = Types.BIGINT)
    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    @SimplePropertyAttribute(alias = "fcreatedate", dbType = Types.TIMESTAMP)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @SimplePropertyAttribute(alias = "fmodifierid", dbType = Types.BIGINT)
    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    @SimplePropertyAttribute(alias = "fmodifydate", dbType = Types.TIMESTAMP)
    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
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
     * The annotation, not the list's generic type, names KFlowInstanceL as the item type for the
     * collection.
     */
    @CollectionPropertyAttribute(collectionItemPropertyType = KFlowInstanceL.class)
    public List<KFlowInstanceL> getLocaleCollection() {
        return localeCollection;
    }

    public void setLocaleCollection(List<KFlowInstanceL> localeCollection) {
        this.localeCollection = localeCollection;
    }
	
	/**
	 * Created for each object with KFlowInstance as its type, so every instance tracks its own
	 * entity state; the field is package-visible.
	 */
	DataEntityState dataEntityState = new KFlowInstanceEntityState(KFlowInstance.class);
	
	static class KFlowInstanceEntityState extends DefaultDataEntityState {
		public KFlowInstanceEntityState(Class<?> type) {
			super(type);
		}

		/**
		 * Overridden only to return the base class result unchanged.
		 */
		@Override
		public List<IDataEntityProperty> GetDirtyProperties(boolean isHeadEntityDirty) {
			return super.GetDirtyProperties(isHeadEntityDirty);
		}
	}
}
