/*
 * Lets JAXB store a LocalDate as dd/MM/yyyy text: two-digit day first, then two-digit month, then
 * four-digit year. Other layouts make unmarshal throw a parse exception.
 */
package bms.xml.adapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LocalDateXmlAdapter extends XmlAdapter<String, LocalDate> {

    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Override
    public String marshal(LocalDate arg) throws Exception {
        return arg.format(formatter);
    }

    @Override
    public LocalDate unmarshal(String arg) throws Exception {
        return LocalDate.parse(arg, formatter);
    }
}
