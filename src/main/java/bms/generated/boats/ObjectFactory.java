/*
 * JAXB registry that creates empty Boats and Boat objects during binding.
 */
package bms.generated.boats;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Boats createBoats() {
        return new Boats();
    }

    public Boat createBoat() {
        return new Boat();
    }

}
