/*
 * Lets JAXB store an AtomicInteger as its decimal text, so 42 becomes "42" and back. Non-numeric
 * text makes unmarshal throw NumberFormatException.
 */
package bms.xml.adapter;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class AtomicIntXmlAdapter extends XmlAdapter<String, AtomicInteger> {

    @Override
    public String marshal(AtomicInteger value) throws Exception {
        return Integer.toString(value.get());
    }

    @Override
    public AtomicInteger unmarshal(String arg) throws Exception {
        return new AtomicInteger(Integer.parseInt(arg));
    }
}
