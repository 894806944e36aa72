/*
 * Lets JAXB store a LocalTime as 24-hour HH:mm text. Seconds are dropped, so 14:07:09 is written
 * as "14:07" and reads back as 14:07.
 */
package bms.xml.adapter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocalTimeXmlAdapter extends XmlAdapter<String, LocalTime> {

    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");

    @Override
    public String marshal(LocalTime arg) throws Exception {
        return arg.format(formatter);
    }

    @Override
    public LocalTime unmarshal(String arg) throws Exception {
        return LocalTime.parse(arg, formatter);
    }
}
