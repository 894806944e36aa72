/*
 * JAXB root for the boats element, holding the list of boat entries bound by field access.
 */
package bms.generated.boats;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "boat"
})
@XmlRootElement(name = "boats")
public class Boats {

    @XmlElement(required = true)
    protected List<Boat> boat;

    public List<Boat> getBoat() {
        // The list is created lazily so callers never receive null and can add boats to it
        // directly.
        if (boat == null) {
            boat = new ArrayList<Boat>();
        }
        return this.boat;
    }

}
