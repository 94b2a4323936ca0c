package kd.bos.kflow.orm;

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

	@SimplePropertyAttribute(alias = "FID", isPrimaryKey = true, dbType = -5)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@SimplePropertyAttribute(alias = "FINSNUMBER", dbType = 12)
	public String getInsNumber() {
		return insNumber;
	}

	public void setInsNumber(String strNumber) {
		this.insNumber = strNumber;
	}

	@SimplePropertyAttribute(alias = "FCPTNUMBER", dbType = 12)
	public String getCptNumber() {
		return cptNumber;
	}

	public void setCptNumber(String strCpttNumber) {
		this.cptNumber = strCpttNumber;
	}
}
