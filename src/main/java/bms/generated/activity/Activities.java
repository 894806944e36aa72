/*
 * JAXB root for the activities element, holding a list of timeframe entries bound by field access.
 */
package bms.generated.activity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "timeframe"
})
@XmlRootElement(name = "activities")
public class Activities
{

    @XmlElement(required = true)
    protected List<Timeframe> timeframe;

    public List<Timeframe> getTimeframe()
    {
        // The list is created lazily, so callers always get a live, mutable list to add to instead
        // of null.
        if (timeframe == null)
        {
            timeframe = new ArrayList<>();
        }
        return this.timeframe;
    }

}
