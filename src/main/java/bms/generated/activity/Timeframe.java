/*
 * Holds one named activity slot, bound to XML by field: name, start and end times must appear in
 * that element order, with an optional boat type after them.
 */
package bms.generated.activity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "name",
        "startTime",
        "endTime",
        "boatType"
})
public class Timeframe
{

    @XmlElement(required = true)
    protected String name;
    // Times stay as raw strings; nothing here parses them or checks that the end follows the
    // start.
    @XmlElement(required = true)
    protected String startTime;
    @XmlElement(required = true)
    protected String endTime;
    // Not required, so it is null when the element is absent.
    protected BoatType boatType;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String value)
    {
        this.startTime = value;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String value)
    {
        this.endTime = value;
    }

    public BoatType getBoatType()
    {
        return boatType;
    }

    public void setBoatType(BoatType value)
    {
        this.boatType = value;
    }

}
