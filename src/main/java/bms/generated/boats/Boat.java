/*
 * Describes one boat for XML binding: name and type are child elements in that order, while the id
 * and the flags are attributes of the boat element. Flag getters return the Boolean as read, so an
 * attribute missing from the XML gives null rather than false.
 */
package bms.generated.boats;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "type"
})
public class Boat {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected BoatType type;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "wide")
    protected Boolean wide;
    @XmlAttribute(name = "costal")
    protected Boolean costal;
    @XmlAttribute(name = "hasCoxswain")
    protected Boolean hasCoxswain;
    // Carries an underscore because private is a Java keyword; the XML attribute is still named
    // private.
    @XmlAttribute(name = "private")
    protected Boolean _private;
    @XmlAttribute(name = "outOfOrder")
    protected Boolean outOfOrder;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public BoatType getType() {
        return type;
    }

    public void setType(BoatType value) {
        this.type = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Returns null when the attribute was absent, and unboxing that straight into a boolean would
    // throw.
    public Boolean isWide() {
        return wide;
    }

    public void setWide(Boolean value) {
        this.wide = value;
    }

    public Boolean isCostal() {
        return costal;
    }

    public void setCostal(Boolean value) {
        this.costal = value;
    }

    public void setHasCoxswain(Boolean value) {
        this.hasCoxswain = value;
    }

    public Boolean isPrivate() {
        return _private;
    }

    public void setPrivate(Boolean value) {
        this._private = value;
    }

    public Boolean isOutOfOrder() {
        return outOfOrder;
    }

    public void setOutOfOrder(Boolean value) {
        this.outOfOrder = value;
    }

}
