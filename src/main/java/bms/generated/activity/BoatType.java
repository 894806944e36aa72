/*
 * Lists the boat classes an activity timeframe can name, bound to XML enumeration values by
 * constant name.
 */
package bms.generated.activity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BoatType")
@XmlEnum
public enum BoatType
{

    SINGLE,
    DOUBLE,
    COXED_DOUBLE,
    PAIR,
    COXED_PAIR,
    FOUR,
    COXED_FOUR,
    QUAD,
    COXED_QUAD,
    OCTUPLE,
    EIGHT

}
