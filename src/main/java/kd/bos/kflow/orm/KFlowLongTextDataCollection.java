/*
 * Root <xmldata> element whose entries are the collection itself: the getter returns this list for
 * JAXB to write each <longtextdata>, and the setter appends what it is given.
 */
package kd.bos.kflow.orm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "xmldata")
class KFlowLongTextDataCollection extends ArrayList<KFlowLongTextData> {

    private static final long serialVersionUID = 19905607475232273L;

    @XmlElement(name = "longtextdata")
    public List<KFlowLongTextData> getLongTextDataCollection() {
        return this;
    }

    /**
     * Appends with addAll instead of replacing, so existing entries stay, and a null list makes
     * ArrayList.addAll throw.
     */
    public void setLongTextDataCollection(List<KFlowLongTextData> ltDatas) {
        addAll(ltDatas);
    }

}
