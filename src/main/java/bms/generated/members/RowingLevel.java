/*
 * JAXB maps these three rowing levels by name to the XML type rowingLevel.
 */
package bms.generated.members;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "rowingLevel")
@XmlEnum
public enum RowingLevel
{

    BEGINNER,
    INTERMEDIATE,
    ADVANCED

}
