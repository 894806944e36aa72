/*
 * JAXB registry that creates empty Activities and Timeframe objects during XML binding.
 */
package bms.generated.activity;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{


    public ObjectFactory()
    {
    }

    public Timeframe createTimeframe()
    {
        return new Timeframe();
    }

    public Activities createActivities()
    {
        return new Activities();
    }

}
