/*
 * Maps one row of table t_kf_cusparamtype_ref on the sys route to an object, with FID as the
 * BIGINT primary key and FINSNUMBER and FCPTNUMBER as VARCHAR columns. Each column is bound by the
 * annotation on its getter, and the setters only store the value.
 */
package kd.bos.kflow.orm;

import java.sql.Types;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/**
 * @ClassName:  KFlowCusTypeRef 
 * @Description: 自定义参数类型关联实例描述类
 *
 */
@DataEntityTypeAttribute(tableName = "t_kf_cusparamtype_ref", dbRouteKey = "sys")
public class KFlowCusTypeRef {
	private long id;
	private String insNumber;
	private String cptNumber;

	@SimplePropertyAttribute(alias = "FID", isPrimaryKey = true, dbType = Types.BIGINT)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@SimplePropertyAttribute(alias = "FINSNUMBER", dbType = Types.VARCHAR)
	public String getInsNumber() {
		return insNumber;
	}

	public void setInsNumber(String insNumber) {
		this.insNumber = insNumber;
	}

	@SimplePropertyAttribute(alias = "FCPTNUMBER", dbType = Types.VARCHAR)
	public String getCptNumber() {
		return cptNumber;
	}

	public void setCptNumber(String cptNumber) {
		this.cptNumber = cptNumber;
	}
}
