package kd.bos.kflow.orm;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * @ClassName:  PKCol 
 * @Description: 主键字段描述，带主键值
 *
 */
class PKCol extends Column {
	/**
	 * Written as the value attribute, as in value="6002" beside name and type.
	 */
	@XmlAttribute(name = "value")
	private String value;

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
