package kd.bos.kflow.orm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

/**
 * @ClassName:  Column 
 * @Description: 表字段描述
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
class Column {
	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "type")
	private int type;

	/**
	 * Holds the 1-based JDBC column position. With XmlAccessType.NONE, only the annotated name and
	 * type are bound to XML.
	 */
	private int index;

	private static final String BOS_KFLOW_ORM = "bos-kflow-orm";

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		// A name that is not a Java identifier throws here, so one metadata column with a space or
		// symbol in its name aborts the whole script build.
		if (!StringUtils.isJavaIdentifier(name))
			throw new KDException(BosErrorCode.variableNotValid,
					new Object[] { name, ResManager.loadKDString("非法标识符。", "KFlowLongTextData_0",
							BOS_KFLOW_ORM, new Object[0]) });
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
