/*
 * Binds one long-text record to XML through JAXB: attributes give the db key, table, column, text
 * type and encoding, a wrapped pkcols list picks out the row, and a data element carries the text.
 * Because the annotations sit on the fields and the access type is NONE, JAXB fills those fields
 * directly. The setter checks therefore run only when the setters are called in code. colType is
 * never read from XML and is set only by setTexttype.
 */
package kd.bos.kflow.orm;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

@XmlAccessorType(XmlAccessType.NONE)
class KFlowLongTextData {

    @XmlAttribute(name = "dbkey")
    private String dbKey;

    @XmlAttribute(name = "tablename")
    private String table;

    @XmlAttribute(name = "colname")
    private String colname;

    @XmlAttribute(name = "texttype")
    private String texttype;

    @XmlAttribute(name = "textencode")
    private String textencode;

    /**
     * Not annotated, so it stays 0 until setTexttype maps a recognized type name to its code.
     */
    private int colType;

    @XmlElementWrapper(name = "pkcols")
    @XmlElement(name = "pkcol")
    private List<PKCol> pkCols;

    @XmlElement(name = "data")
    private String data;

    private static final String BOS_KFLOW_ORM = "bos-kflow-orm";

    public String getDbKey() {
        return dbKey;
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        // Rejects any name that is not a Java identifier before storing it, so "t_kf_data" passes
        // while "t kf" throws KDException and leaves the old value in place.
        if (!StringUtils.isJavaIdentifier(table)) {
            throw new KDException(BosErrorCode.variableNotValid, table, ResManager.loadKDString("非法标识符。", "KFlowLongTextData_0", BOS_KFLOW_ORM));
        }
        this.table = table;
    }

    public String getColname() {
        return colname;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public String getTexttype() {
        return texttype;
    }

    public void setTexttype(String texttype) {
        // internal column type codes: nclob = 8, xml = 15, blob = 6
        if ("nclob".equalsIgnoreCase(texttype)) {
            this.colType = 8;
        } else if ("xml".equalsIgnoreCase(texttype)) {
            this.colType = 15;
        } else if ("blob".equalsIgnoreCase(texttype)) {
            this.colType = 6;
        } else {
            throw new KDException(BosErrorCode.variableNotValid, ResManager.loadKDString("类型无效，仅支持nclob和xml类型。", "KFlowLongTextData_1", BOS_KFLOW_ORM));
        }
        // Reached only after a recognized type, matched without regard to case, so "NCLOB" gives
        // colType 8, and a rejected value leaves both texttype and colType unchanged.
        this.texttype = texttype;
    }

    public List<PKCol> getPkCols() {
        return pkCols;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getPkCols.
     */
    public void setPkCol(List<PKCol> pkCols) {
        this.pkCols = pkCols;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getColType() {
        return colType;
    }

    public String getTextencode() {
        return textencode;
    }

    public void setTextencode(String textencode) {
        this.textencode = textencode;
    }
}
