/*
 * Lets JAXB store a LocalDateTime as text with day, month and four-digit year first, followed by
 * 24-hour time with seconds. Text in any other layout makes unmarshal throw a
 * DateTimeParseException.
 */
package bms.xml.adapter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocalDateTimeXmlAdapter extends XmlAdapter<String, LocalDateTime> {

    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    @Override
    public String marshal(LocalDateTime arg) throws Exception {
        return arg.format(formatter);
    }

    @Override
    public LocalDateTime unmarshal(String arg) throws Exception {
        return LocalDateTime.parse(arg, formatter);
    }
}
